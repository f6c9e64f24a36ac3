/*
 * Builds a file-logging policy from a Properties set, either passed in or loaded as a classpath
 * resource. Each constructor fills the properties and then calls makePolicy. makePolicy reads the
 * LOG_ settings with defaults and copies the remaining keys into a class-to-severity table.
 * isLegal checks a caller against that table, or against the LOG_DEFAULT level when the caller is
 * not listed.
 */
package com.lordara.inisafenet.iniplugin.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class LogPolicyImpl implements FileLogPolicy {
    protected Properties policy;
    protected String policyFile;
    protected String logClass;
    protected String loggerDateFormat;
    protected String loggerClassName;
    protected String logTerm;
    protected String logFile;
    /**
     * Maps fully qualified class names to severity names; isLegal parses each value on every
     * lookup.
     */
    protected Hashtable classHash;
    /**
     * Severity index taken from LOG_DEFAULT; with the fallback NONE (5), unlisted classes are
     * refused for DEBUG through FATAL.
     */
    protected int DEFAULT_LEVEL;

    public LogPolicyImpl(String policyFile) throws LoggerException {
        this.policyFile = policyFile;
        loadProperty(policyFile);
        makePolicy();
    }

    public LogPolicyImpl(Properties policy) throws LoggerException {
        this.policy = policy;
        makePolicy();
    }

    public String getLogClass() {
        return logClass;
    }
    
    public String getLoggerDateFormat() {
        return loggerDateFormat;
    }
    
    /**
     * A Class argument is looked up by its own name, any other object by its runtime class. For
     * example, a class mapped to WARNNING gives 2, so ERROR (3) passes and INFO (1) is refused. A
     * severity name in the table that is not recognised throws here.
     */
    public boolean isLegal(Object loggerClass, int severity)
            throws LoggerException {
        String tmp = null;
        if (loggerClass != null) {
            String name = "";
            if (loggerClass instanceof Class) {
                Class cls = (Class)loggerClass;
                name = cls.getName();
            } else {
                name = loggerClass.getClass().getName();
            }
            tmp = (String)classHash.get(name);
        }
        if (tmp == null) {
            return DEFAULT_LEVEL <= severity;
        } else {
            int tmpKey = SimpleLogger.getIntSeverity(tmp);
            return tmpKey <= severity;
        }
    }
    
    public String getLogFile() {
        return logFile;
    }
    
    public String getLogTerm() {
        return logTerm;
    }

    public void loadProperty(String fileName) throws LoggerException {
        policy = new Properties();
        // Resolved relative to this class's package unless the name starts with a slash.
        InputStream in = getClass().getResourceAsStream(fileName);
        try {
            if (in == null)
                throw new LoggerException("Policy file not found");
            policy.load(in);
        } catch (IOException e) {
            throw new LoggerException("Policy File IOException "
                    + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }
    
    protected void makePolicy() throws LoggerException {
        Enumeration en = policy.propertyNames();
        classHash = new Hashtable();
        
        logClass = policy.getProperty("LOG_CLASS",
                "com.lordara.inisafenet.iniplugin.log.SimpleLogger");
        logFile = policy.getProperty("LOG_FILE", "logfile");
        logTerm = policy.getProperty("LOG_TERM", "DAY");
        loggerDateFormat = policy.getProperty("LOG_DATE_FORMAT", "yyyy-MM-dd a hh:mm:ss");
        // An unrecognised LOG_DEFAULT name makes getIntSeverity throw, so construction fails.
        DEFAULT_LEVEL = SimpleLogger.getIntSeverity(policy.getProperty(
                "LOG_DEFAULT", "NONE"));
        // keys not starting with LOG map a class name to its severity
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            if (!key.startsWith("LOG")) {
                classHash.put(key, policy.getProperty(key));
            }
        }
    }
}
