package com.lordara.inisafenet.iniplugin.log;

import java.util.Properties;

/**
 * Static facade: every call returns false and does nothing until loggingStart or startLogging
 * succeeds, and again after endLogging.
 */
public class Logger {
    /** Severity Constants */
    public static final int DEBUG = 0;

    public static final int INFO = 1;

    public static final int WARNNING = 2;

    public static final int ERROR = 3;

    public static final int FATAL = 4;

    public static final int NONE = 5;
    
    /**
     * Indexed by the constants above, in the same order as SimpleLogger.SEVERITY, which is what
     * turns policy level names into these numbers.
     */
    public static final String[] SEVERITY = { "DEBUG", "INFO", "WARNNING",
            "ERROR", "FATAL", "NONE" };

    protected static SimpleLogger logger = null;

    /**
     * Set only after a logger has been built, so a failed start keeps whatever state came before
     * it.
     */
    protected static boolean canLogging = false;
    
    /**
     * <p><b>Description:</b></p>
     * DEBUG message to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @return	<code>true</code> if success else <code>false</code>.
     * @see		#error(Object, String)
     * @see		#fatal(Object, String)
     * @see		#info(Object, String)
     * @see		#warn(Object, String)
     * @see		Logger
     */
    public static boolean debug(Object object, String message) {
        // Also false when the policy filters the message out.
        if(canLogging && logger != null) {
            return logger.log(object, message, DEBUG);
        }
        return false;
    }

    /**
     * <p><b>Description:</b></p>
     * End logging system<br>
     * 
     * @see		#loggingStart(String)
     * @see		Logger
     */
    public static void endLogging() {
        // The logger instance is kept; getLogger still returns it and the next start replaces it.
        canLogging = false;
    }
    
    /**
     * <p><b>Description:</b></p>
     * ERROR message to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @return	<code>true</code> if success else <code>false</code>.
     * @see		#debug(Object, String)
     * @see		#error(Object, String, Exception)
     * @see		#fatal(Object, String)
     * @see		#info(Object, String)
     * @see		#warn(Object, String)
     * @see		Logger
     */
    public static boolean error(Object object, String message) {
        if(canLogging && logger != null) {
            return logger.log(object, message, ERROR);
        }
        return false;
    }
    
    /**
     * <p><b>Description:</b></p>
     * ERROR message and exception to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @param	e		error exception.
     * @return	<code>true</code> if success else <code>false</code>.
     * @see		#debug(Object, String)
     * @see		#error(Object, String)
     * @see		#fatal(Object, String)
     * @see		#info(Object, String)
     * @see		#warn(Object, String)
     * @see		Logger
     */
    public static boolean error(Object object, String message, Exception e) {
        if(canLogging && logger != null) {
            return logger.log(object, e, message, ERROR);
        }
        return false;
    }
    
    /**
     * <p><b>Description:</b></p>
     * FATAL message to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @return	<code>true</code> if success else <code>false</code>.
     * @see		#debug(Object, String)
     * @see		#error(Object, String)
     * @see		#error(Object, String, Exception)
     * @see		#info(Object, String)
     * @see		#warn(Object, String)
     * @see		Logger
     */
    public static boolean fatal(Object object, String message) {
        if(canLogging && logger != null) {
            return logger.log(object, message, FATAL);
        }
        return false;
    }
    
    /**
     * <p><b>Description:</b></p>
     * get logger instance.<br>
     * 
     * @return	logger instance.
     * @see		SimpleLogger
     */
    public static SimpleLogger getLogger() {
        return logger;
    }

    /**
     * <p><b>Description:</b></p>
     * INFO message to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @return	<code>true</code> if success else <code>false</code>.
     */
    public static boolean info(Object object, String message) {
        if(canLogging && logger != null) {
            return logger.log(object, message, INFO);
        }
        return false;
    }
    
    /**
     * <p><b>Description:</b></p>
     * start logging function.<br>
     * 
     * @param	cfgFile		policy file path.
     * @return	<code>String</code> object.
     * @exception LoggerException
     * @see		#endLogging()
     * @see		Logger
     */
    public static String loggingStart(String cfgFile) throws LoggerException {  
        // A missing resource, a bad LOG_DEFAULT or an unloadable LOG_CLASS throws here, before
        // logger or canLogging change.
        LogPolicy logPolicy = new LogPolicyImpl(cfgFile);
        logger = makeLogger(logPolicy);
        canLogging = true;
        // Returns the class name from the policy, not the built logger's getLogClass.
        return logPolicy.getLogClass();
    }

    /**
     * <p><b>Description:</b></p>
     * build logger object by given <code>LogPolicy</code> object.
     *
     * @param	policy	logger 의 설정 정보
     */
    public static SimpleLogger makeLogger(LogPolicy policy)
            throws LoggerException {
        String loggerName = policy.getLogClass();
        SimpleLogger inst = null;
        try {
            // LOG_CLASS needs a no-argument constructor reachable from this package; a class that
            // is not a SimpleLogger throws an unchecked ClassCastException, which is not caught
            // here.
            inst = (SimpleLogger)Class.forName(loggerName).newInstance();
            // setLogPolicy rather than setPolicy, so a FileLogger also picks up its file name and
            // term.
            inst.setLogPolicy(policy);
            return inst;
        } catch (ClassNotFoundException e1) {
            throw new LoggerException(
                    "Logger Factory LOG_CLASS not found : " + loggerName);
        } catch (IllegalAccessException e2) {
            throw new LoggerException(
                    "Logger Factory LOG_CLASS cannat access : "
                            + e2.getMessage());
        } catch (InstantiationException e3) {
            throw new LoggerException(
                    "Logger Factory LOG_CLASS cannot initiate : "
                            + e3.getMessage());
        }
    }
    
    /**
     * <p><b>Description:</b></p>
     * print system information.<br>
     * 
     * @see		Logger
     */
    public static boolean printSystemInfo() {
        if(canLogging && logger != null) {
            // True whenever logging is started, even if the stream fell back to System.err.
            logger.printSystemInfo();
            return true;
        }
        return false;
    }

    /**
     * <p><b>Description:</b></p>
     * start logging with setup.<br>
     * 
     * @param	setup
     * @return	<code>String</code> object.
     * @exception LoggerException
     * @see		#endLogging()
     * @see		Logger
     */
    public static String startLogging(Properties setup) throws LoggerException {        
        // Same as loggingStart, but the properties are given directly, so no resource lookup
        // happens.
        LogPolicy logPolicy = new LogPolicyImpl(setup);
        logger = makeLogger(logPolicy);
        canLogging = true;
        return logPolicy.getLogClass();
    }

    /**
     * <p><b>Description:</b></p>
     * WARN message to log.<br>
     *
     * @param	object	log object.
     * @param	message	log message.
     * @return	<code>true</code> if success else <code>false</code>.
     * @see		#debug(Object, String)
     * @see		#error(Object, String)
     * @see		#fatal(Object, String)
     * @see		#info(Object, String)
     * @see		Logger
     */
    public static boolean warn(Object object, String message) {
        if(canLogging && logger != null) {
            return logger.log(object, message, WARNNING);
        }
        return false;
    }
}
