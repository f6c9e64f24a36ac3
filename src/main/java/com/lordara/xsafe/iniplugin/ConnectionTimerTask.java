/*
 * Watchdog run by a java.util.Timer for a single connection: if setFinished(true) has not been
 * called when the task fires, it disconnects the held connection and throws. Throwing out of run
 * ends the Timer's thread, so that timer runs no further tasks.
 */
package com.lordara.xsafe.iniplugin;

import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.net.HttpURLConnection;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionTimerTask extends TimerTask {
	private static final byte[] encodedStrings = {14, 113, -104, 83, 1, 5, -12, 1, 5, -7, 10, -45, 35, 5, -5, 10, -11, -72, 26, -26, -4, -12, 8, -6, 15, -84, 84, -11, 4, -8, 10, 6, -1, 18, 15, -46, 35, 5, -5, 10, -11, -72, 26, -26}	;
	public static INISAFEXSAFE xsafe_logger = new INISAFEXSAFE();
	
	private boolean finished = false;
	/**
	 * Only HttpsURLConnection and HttpURLConnection instances can be disconnected; anything else
	 * is just logged.
	 */
	private Object connection = null;
	
	public ConnectionTimerTask(Object input_connection){
		connection = input_connection;
	}
	
	/**
	 * Length is decoding_len + 7, start index is 33 - offset, and the first character is 115 -
	 * index0. Each later character adds the next delta.
	 */
	private static String decode(int index0, int offset, int decoding_len) {
		int ret_len = decoding_len + 7;
		index0 = 115 -  index0; 
		int start_index = 33 - offset   ;
		int base = index0 ;
		int index = start_index;
		int code = base;
		byte[] retBytes = new byte[ret_len];
		if (encodedStrings == null) {
			code = ret_len - 1 + index;
			index++;
		}
		for(int i=0; i<retBytes.length; i++) {
			retBytes[i] = (byte)code;
			if (i == retBytes.length - 1) {
				break;
			}

			code +=  encodedStrings[index++];
		}
		return new String(retBytes, 0);
	}
	
	@Override
	public void run() {
		// Logs the current finished value on every firing.
		IniSafeLog.debug(decode(encodedStrings[10], 23, encodedStrings[28]) + finished);
		if(finished == false) {
			
			if(connection instanceof HttpsURLConnection) { 
				((HttpsURLConnection)connection).disconnect();
			} else if(connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).disconnect();
			} else {
				IniSafeLog.debug(decode(37, 29, encodedStrings[4] -1 ));
			}
			
			// Thrown even after a successful disconnect, so a late completion always ends in an
			// exception.
			throw new RuntimeException(decode(encodedStrings[4] -1 , encodedStrings[4] -1 |13,  -encodedStrings[9] ));
		}
		
		
	}
	
	public void setFinished(boolean input){
		// Must be called with true before the timer fires to stop the disconnect.
		IniSafeLog.debug(decode(32, encodedStrings[4] -1 , encodedStrings[5]) + input);
		finished = input;
	}
}
