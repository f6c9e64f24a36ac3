/*
 * Checked exception carrying a reason message for logging setup and policy failures.
 */
package com.lordara.inisafenet.iniplugin.log;

public class LoggerException extends Exception
{

    /**
     * Constructor
     * 
     * @param reason
     */
    public LoggerException(String reason)
    {
        super(reason);
    }

}
