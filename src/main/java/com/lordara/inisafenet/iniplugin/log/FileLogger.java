package com.lordara.inisafenet.iniplugin.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Appends to a file named by the base name plus a date suffix chosen by the term, and opens a new
 * file per message.
 */
public class FileLogger extends SimpleLogger
{
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int PERMANENT = 3;
    /**
     * Indexed by the term constants, so the order must stay DAY, WEEK, MONTH, PERMANENT;
     * getIntTerm returns the index.
     */
    public static final String[] TERM = {"DAY", "WEEK", "MONTH", "PERMANENT"};
    
    private File dir;
    private SimpleDateFormat format;
    private Date date;
    private int term;
    private String fileName;

    /**
     * Constructer
     * 
     * @see SimpleLogger#SimpleLogger()
     */
    public FileLogger()
    {
        fileName = "log";
        term = PERMANENT;
    }

    /**
     * Constructer
     * 
     * @param policy
     *            <code>FileLogPolicy</code>
     */
    public FileLogger(LogPolicy policy) throws LoggerException {
        super();
        // Only a FileLogPolicy carries a file name and term; any other policy falls back to "log"
        // with no date suffix.
        if(policy instanceof FileLogPolicy)
            recognizePolicy(policy);
        else {
            fileName = "log";
            term = PERMANENT;
        }
    }

    /**
     * Constructer 
     * 
     * @param fileName <code>String</code> Log File Name
     */
    public FileLogger(String fileName)
    {
        this(fileName, PERMANENT);
    }
    
    /**
     * Constructer
     * 
     * @param fileName <code>String</code> Log File Name
     * @param term <code>int</code> Log Term
     * @see FileLogger#DAY
     * @see FileLogger#WEEK
     * @see FileLogger#MONTH
     * @see FileLogger#PERMANENT
     */
    public FileLogger(String fileName, int term)
    {
        this.fileName = fileName;
        this.term = term;
    }

    /**
     * Replaces the shared default unless it is already a FileLogger; a new one writes to "log" at
     * DEBUG.
     */
    public static SimpleLogger getInstance() throws LoggerException
    {
        if(defaultLogger == null || !(defaultLogger instanceof FileLogger))
        {
            defaultLogger = new FileLogger("log");
            defaultLogger.setSeverity(SimpleLogger.DEBUG);
        }
        return defaultLogger;
    }
    
    /**
     * close the Log stream
     * 
     * @see SimpleLogger#closeLogStream()
     */
    protected void closeLogStream()
    {
        // Unlike the base class this also closes, since getLogStream opens a fresh file for every
        // message.
        log.flush();
        log.close();
    }

    /**
     * The Integer Value of Log term
     * 
     * @param term <code>String</code> special log's term
     * @return int
     * @exception LoggerException if parameter(term) isn't special term
     */
    public int getIntTerm(String term) throws LoggerException
    {
        // Case-insensitive, so "week" gives 1; a null term throws NullPointerException rather than
        // LoggerException.
        term = term.toUpperCase();
        int i = DAY;
        for(; i < TERM.length; i++)
        {
            if(TERM[i].equals(term))
                break;
        }
        if(i >= TERM.length)
            throw new LoggerException("LOG_TERM is not valid value.");
        return i;
    }

    /**
     * @see SimpleLogger#getLogClass()
     */
    public String getLogClass()
    {
        return getClass().getName();
    }

    /**
     * Return PrintWriter PrintWriter object is in rule according to the defined
     * term type.
     * 
     * @return PrintWriter
     * @exception LoggerException
     * @see SimpleLogger#getLogStream()
     */
    protected PrintWriter getLogStream() throws LoggerException
    {
        Calendar cal = Calendar.getInstance();
        PrintWriter fw = null;
        // The suffix is appended straight to the base name; PERMANENT and any other value add
        // none. Calendar months start at zero, hence the +1, and no part is zero-padded.
        String appendFileName = new String(fileName);
        switch(term)
        {
            case WEEK:
                // Gives the day of the month of this week's Sunday: a Wednesday the 10th has
                // DAY_OF_WEEK 4, so 10 - 4 + 1 = 7.
                appendFileName += cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + (cal.get(Calendar.DAY_OF_MONTH) - cal
                                .get(Calendar.DAY_OF_WEEK) + 1);
                break;
            case DAY:
                appendFileName += cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH);
                break;
            case MONTH:
                appendFileName += cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1);
                break;
        }
        
        try
        {
            FileWriter tmp = null;
            // Append mode, so reopening the same period's file keeps earlier lines.
            tmp = new FileWriter(appendFileName, true);
            fw = new PrintWriter(tmp);
        }
        catch(Exception e)
        {
            // Any open failure becomes a LoggerException; SimpleLogger then falls back to
            // System.err.
            throw new LoggerException(e.getMessage());
        }
        return fw;
    }

    /**
     * The value of Log term
     * 
     * @return <code>int</code>
     * @see FileLogger#WEEK
     * @see FileLogger#DAY
     * @see FileLogger#MONTH
     * @see FileLogger#PERMANENT
     */
    public int getTerm()
    {
        return term;
    }

    /**
     * Get Policy information
     * 
     * @exception LoggerException
     *                The log term of the policy is not valid.
     * @see SimpleLogger#recognizePolicy()
     */
    protected void recognizePolicy(LogPolicy policy) throws LoggerException
    {
        // The caller must pass a FileLogPolicy, or the cast throws ClassCastException.
        FileLogPolicy p = (FileLogPolicy)policy;
        super.recognizePolicy();
        fileName = p.getLogFile();
        // An unknown term name throws here, after fileName has already been replaced.
        setTerm(getIntTerm(p.getLogTerm()));
    }

    /**
     * The Rule of Logging Policy. If the policy's type isn't FileLogPolicy,
     * the default file name and term are used.
     * 
     * @exception LoggerException
     *                The log term of the policy is not valid.
     * @see SimpleLogger#setPolicy(LogPolicy)
     */
    protected void setLogPolicy(LogPolicy policy) throws LoggerException
    {
        // setPolicy also resets the stream to System.err; the file itself is opened per message in
        // getLogStream.
        super.setPolicy(policy);
        if(policy instanceof FileLogPolicy)
            recognizePolicy(policy);
        else {
            fileName = "log";
            term = PERMANENT;
        }            
    }

    /**
     * Set The Value of Log term
     * 
     * @param i
     *            <code>Int</code>
     * @see FileLogger#WEEK
     * @see FileLogger#DAY
     * @see FileLogger#MONTH
     * @see FileLogger#PERMANENT
     */
    public void setTerm(int i)
    {
        // Values outside 0 to 3 get no date suffix, like PERMANENT.
        term = i;
    }
}
