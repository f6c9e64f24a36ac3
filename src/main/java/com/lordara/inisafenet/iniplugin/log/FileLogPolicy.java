/*
 * Adds to LogPolicy a base log file name and a rotation-term string.
 */
package com.lordara.inisafenet.iniplugin.log;

public interface FileLogPolicy extends LogPolicy
{
    public String getLogFile();

    public String getLogTerm();

}
