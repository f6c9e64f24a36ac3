/*
 * Reports whether the current process is being debugged. One check asks the platform whether a
 * debugger is connected. The other reads the TracerPid field of the process's /proc status file,
 * where a positive value means another process is tracing it.
 */
package com.selrilia.sswf.core.util.os;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FindDebugger {
	private static String tracerpid = "TracerPid";
	public static boolean isBeingDebugged()
	{
	  return android.os.Debug.isDebuggerConnected();
	}

	public static boolean hasTracerPid()
	{
		BufferedReader br = null;
		Logger l = new Logger(FindDebugger.class, Constants.LOG_LEVEL);
		try
		{
			int pid = android.os.Process.myPid();
			l.debug("pid :" + pid);
			br = new BufferedReader(new InputStreamReader(new FileInputStream(String.format("/proc/%s/status", pid))));
			String line;
			while ((line = br.readLine()) != null)
			{

				if(line.length() > tracerpid.length())
				{
					l.debug("hasTracerPid : " + line);
					if (line.substring(0, tracerpid.length()).equalsIgnoreCase(tracerpid))
					{
						// For "TracerPid:\t123" the colon is skipped and the trimmed "123" is
						// decoded, so the result is true. A zero value ends the scan and gives
						// false.
						if (Integer.decode(line.substring(tracerpid.length()+1).trim()) > 0)
						{
							return true;
						}
						break;
					}
				}
			}
		}
		catch(Exception e)
		{
			// A failure to open, read or decode the file is logged, and the method returns false.
			l.error(e);
		}
		finally
		{
			// the reader is null when the status file could not be opened
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					l.error(e);
				}
			}
		}
		return false;
	}
}
