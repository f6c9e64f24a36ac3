package com.lordara.inisafenet.iniplugin.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * <p><b>Description:</b></p>
 *<pre>
 *   출력 결과값을 처리하는 객체
 *</pre>
 */
public class SimpleLogger implements LogPolicy
{
    /** Constant value */
    public final static int DEBUG = 0;

    public final static int INFO = 1;

    public final static int WARNNING = 2;

    public final static int ERROR = 3;

    public final static int FATAL = 4;

    public final static int NONE = 5;

    /**
     * The index equals the severity constant; getIntSeverity and getSeverityStr depend on this
     * order.
     */
    public final static String[] SEVERITY = new String[] {"DEBUG", "INFO",
            "WARNNING", "ERROR", "FATAL", "NONE"};

    /**
     * Created at class load with no policy; FileLogger.getInstance may replace it.
     */
    protected static SimpleLogger defaultLogger = new SimpleLogger(); // Default Logger Instance
    

    protected SimpleDateFormat dateFormatter;
    protected String footer;

    protected Properties setup; // 설정 Properties 를 담을 Property
    protected LogPolicy policy; // 로거의 설정 정보를 가진 Policy
    protected PrintWriter log; // 로그를 출력할 스트림
    /**
     * Used only when no policy is set: messages at or above this level are logged, so DEBUG lets
     * everything through.
     */
    protected int severity = DEBUG; // 로거의 심각도 (이 이하의 심각도 정보는 출력 하지 않는다.

    protected SimpleLogger()
    {
        // With a null policy, the severity field decides, the date pattern comes from
        // getLoggerDateFormat, and output goes to System.err.
        this(null);
    }

    /**
     * 정해진 Policy 를 기반으로 한 객체를 생성한다.
     */
    public SimpleLogger(LogPolicy policy) {
        setPolicy(policy);
    }

    /** 심각도의 문자열을 정수 값으로 변환한다. */
    public static int getIntSeverity(String str) throws LoggerException
    {
        // Case-insensitive, so "error" returns 3.
        if(str == null) 
            throw new LoggerException("getIntSeverity variable is null");
        int i = 0;
        str = str.toUpperCase();
        for (; i < SEVERITY.length; i++)
        {
            if (SEVERITY[i].equals(str)) break;
        }
        if (i >= SEVERITY.length)
        	throw new LoggerException(str + " is not recognized.");
        return i;
    }

    /** 정수값 심각도를 저장의 목적으로 저장될 문자열로 변환한다. */
    public static String getSeverityStr(int s) throws LoggerException
    {
        // Valid values are 0 to 5, the SEVERITY indexes.
        if (s >= SEVERITY.length)
            throw new LoggerException(s + " is not recognized. ");
        return SEVERITY[s];
    }

    /** 로거의 스트림을 닫는다. */
    protected void closeLogStream()
    {
        // Only flushes, because the System.err writer must stay open for later messages.
        log.flush();
    }

    /**
     * Returns the class name of the given object, or of the given class itself.
     * 
     * @param input
     * @return
     */
    public String getClassName(Object input)
    {
        String className;
        if (input instanceof Class)
        {
            Class cls = (Class)input;
            className = cls.getName();
        }
        else
        {
            // A null input throws NullPointerException; getHeader checks for null before calling.
            className = input.getClass().getName();
        }
        return className;
    }

    /**
     * Return the reference of footer.
     * 
     * @return footer <code>String</code>
     */
    protected String getFooter()
    {
        return footer;
    }

    /**
     * 날짜를 로거의 기본 포맷에 따라 마련해준다.
     */
    protected String getFormattingDate()
    {
        return getFormattingDate(dateFormatter);
    }

    /**
     * 날짜를 지정된 포맷에 따라 마련해준다.
     */
    protected String getFormattingDate(SimpleDateFormat format)
    {
        return format.format(new java.util.Date());
    }

    /**
     * @param severity
     *            The value of serverity.
     * @return header string to print
     * @exception LoggerException
     *                If getSeverityStr(int) is not recognized.
     * @see com.lordara.inisafenet.iniplugin.log.SimpleLogger#getSeverityStr(int)
     */
    protected String getHeader(int severity, Object type)
            throws LoggerException
    {
        // The header is the date, then " [ERROR] ", and for a non-throwable type the class name
        // plus a space. As a side effect, the footer is reset or filled.
        StringBuffer header = new StringBuffer(getFormattingDate());
        header.append(" [");
        header.append(getSeverityStr(severity));
        header.append("] ");

        if (type instanceof Throwable)
        {
            // A Throwable puts its stack trace in the footer and adds no class name to the header.
            setFooter(type);
        }
        else if(type != null)
        {
            setFooter();
            header.append(getClassName(type) + " ");
        }
        else
        {
            setFooter();
        }

        return header.toString();
    }

    /**
     * @see com.lordara.inisafenet.iniplugin.log.LogPolicy#getLogClass()
     */
    public String getLogClass()
    {
        return getClass().getName();
    }
    
    /**
     * 로거의 Log(Output) 스팀을 가져온다.
     * 
     * @return PrintWriter 로그를 출력할 스트림. 기본값은 System.err
     */
    protected PrintWriter getLogStream() throws LoggerException
    {
        return log;
    }

    /**
     * @see com.lordara.inisafenet.iniplugin.log.LogPolicy#getLoggerDateFormat()
     */
    public String getLoggerDateFormat()
    {
        return "yyyy-MM-dd a hh:mm:ss";
    }

    /**
     * 정의되어 있는 클래스(객체)나 심각도에 따라 내부 로깅 여부를 결정하고자 할 때 정의함 본 오브젝트의 경우 기본적으로 severity
     * 에 따라서만 로깅 여부를 결정함.
     * 
     * @param type
     *            Logger 메소드를 호출한 객체
     * @param severity
     *            로그의 심각도(DEBUG, INFO, WARNNING, ERROR, FATAL의 값중 하나)
     * @return true 주어진 객체나 심각도(즉, 정책)에 대해 로깅이 가능 false 정책에 따라 로깅이 불가능
     * @exception LoggerException
     *                정책을 정의할 수 없는 경우
     */
    public boolean isLegal(Object type, int severity) throws LoggerException
    {
        // Once a policy is set, it alone decides and the severity field is ignored.
        if (policy != null)
        {
            return policy.isLegal(type, severity);
        }
        // An INFO (1) message passes with the default DEBUG (0) level, but not with ERROR (3).
        return this.severity <= severity;
    }

    /**
     * 
     * @param type
     * @param e
     * @param message
     * @param severity
     * @return
     */
    public boolean log(Object type, Exception e, String message, int severity)
    {
        return println(type, e, message, severity);
    }

    /**
     * 
     * @param type
     * @param message
     * @param severity
     * @return
     */
    public boolean log(Object type, String message, int severity)
    {
        return println(type, null, message, severity);
    }

    public void printSystemInfo()
    {
        try
        {
            // If no stream can be opened, System.err is used and stays in log for later calls.
            log = getLogStream();
        }
        catch (LoggerException e1)
        {
            setPrintStream(System.err);
        }
        // Writes only an empty line.
        log.println();
        closeLogStream();
    }

    /**
     * 
     * @param origin
     * @param e
     * @param message
     * @param severity
     * @return
     */
    protected boolean println(Object origin, Exception e, String message,
            int severity)
    {
        boolean legal = false;
        try
        {
            // A policy error counts as not legal: a notice goes to System.err, the message is
            // dropped and false is returned.
            legal = isLegal(origin, severity);
        }
        catch (LoggerException e2)
        {
            System.err.println("[FATL] Logger did't decide policy");
            System.err.println(e2.getMessage());
        }

        if (legal)
        {
            try
            {
                log = getLogStream();
            }
            catch (LoggerException e1)
            {
                setPrintStream(System.err);
            }
            
            synchronized (log)
            {
            }
            // Runs after every message; for a FileLogger this closes the file opened above.
            closeLogStream();
            return true;
        }
        return false;
    }

    protected void recognizePolicy()
    {
        // The policy's pattern wins; SimpleDateFormat throws IllegalArgumentException on an
        // invalid pattern.
        if (policy == null)
            dateFormatter = new SimpleDateFormat(getLoggerDateFormat());
        else
            dateFormatter = new SimpleDateFormat(policy.getLoggerDateFormat());
    }

    protected void setFooter()
    {
        footer = "";
    }

    /**
     * Stores the stack trace of the given throwable as footer.
     */
    protected void setFooter(Object row)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable e = (Throwable)row;
        pw.flush();
        e.printStackTrace(pw);
        // The trace starts on a new line and ends with "--" to mark its end in the log.
        this.footer = "\n" + sw.toString() + "--";
    }

    /**
     * 상속받은 객체가 정책을 정의로 정의할 필요 있을 때 정의함
     * 
     * @param p
     *            분석 대상 정책
     * @exception LoggerException
     *                정책 정의를 위한 암묵적 Rule이 없을 경우
     */
    protected void setLogPolicy(LogPolicy p) throws LoggerException
    {
        // Unlike setPolicy, this keeps the current stream.
        policy = p;
        recognizePolicy();
    }

    /**
     * 로깅을 위한 정책 객체를 명시적으로 변경한다. 출력 스트림은 System.err 로 설정된다.
     * 
     * @param policy
     *            정책객체
     */
    public void setPolicy(LogPolicy policy)
    {
        this.policy = policy;
        recognizePolicy();
        // Output goes back to System.err on every call; the previous writer is not closed.
        setPrintStream(System.err);
    }

    /**
     * 로거의 Log(Output) 스팀을 설정한다.
     * 
     * @param stream
     */
    protected void setPrintStream(OutputStream stream)
    {
        // No autoflush, so output shows only when closeLogStream flushes it.
        PrintWriter pw = new PrintWriter(stream);
        setPrintWriter(pw);
    }

    protected void setPrintWriter(PrintWriter writer)
    {
        log = writer;
    }

    /**
     * @param w
     */
    protected void setPrintWriter(Writer w)
    {
        PrintWriter pw = new PrintWriter(w);
        setPrintWriter(pw);
    }

    /**
     * Reads a properties file into the setup properties.
     */
    public void setProperteis(File setup) throws LoggerException, FileNotFoundException
    {
        this.setup = new Properties();
        FileInputStream in = null;
        
        // A missing file throws FileNotFoundException and an unreadable one LoggerException. Load
        // errors after that are only printed, so setup may stay empty or partly filled.
        if (!setup.exists())
            throw new FileNotFoundException(setup.getName() + " is not exists. ");
        else if (!setup.canRead())
            throw new LoggerException("File Permissiton Exception");
        try
        {
            in = new FileInputStream(setup);
            this.setup.load(in);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    //
                }
            }
        }
    }

    /**
     * @param setup the setup properties
     */
    public void setProperteis(Properties setup)
    {
        this.setup = setup;
    }

    /**
     * 
     * @param severity
     * @throws LoggerException
     */
    public void setSeverity(int severity) throws LoggerException
    {
        // Accepts levels up to FATAL (4), so NONE cannot be set here.
        if (severity > FATAL)
        {
            throw new LoggerException("serverity must be less than ERROR");
        }
        this.severity = severity;
    }

    /**
     * 
     * @param format
     */
    public void setSimpleDateFormat(SimpleDateFormat format)
    {
        this.dateFormatter = format;
    }
}
