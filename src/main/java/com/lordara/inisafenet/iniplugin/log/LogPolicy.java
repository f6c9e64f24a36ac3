package com.lordara.inisafenet.iniplugin.log;

/**
 * Supplies a logger's class name, date pattern and per-class severity filter.
 */
public interface LogPolicy
{
    /**
             * @return <code>String</code> the class(name like a string) of <code>Logger</code> 
             */
    public String getLogClass();

    public String getLoggerDateFormat();

    /**
             * Decides whether a message of the given severity from the given object may be logged.
             */
    public boolean isLegal(Object loggerClass, int serverity) throws LoggerException;
    
}
