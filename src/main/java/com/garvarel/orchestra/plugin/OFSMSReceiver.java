/*
 * Handles an incoming broadcast whose action matches a string rebuilt at runtime. It turns the
 * byte arrays bundled in the extras into SmsMessage objects through createFromPdu, logs the first
 * message's timestamp and hands that message to the OrchestraNotification singleton. The action
 * name, the extras key and the log and notification texts all come from decodeString, which
 * rebuilds them from the byte table below on every call.
 */
package com.garvarel.orchestra.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.garvarel.orchestra.core.OrchestraNotification;
import com.garvarel.orchestra.plugin.core.Plugin;

import java.util.Date;

import logging.LifecycleLogger;

public class OFSMSReceiver extends BroadcastReceiver
{
	/**
	 * Each entry is a step from one character code to the next, not a character itself;
	 * decodeString walks it from an index derived from its first argument.
	 */
	private static final byte[] encodedData = {85,25,-83,5,-17,6,-18,-1,2,1,50,-70,-6,-1,-11,9,1,-5,-17,64,-42,-21,-11,3,-15,4,-11,-3,-15,71,-41,2,-10,-16,9,9,-2,-6,-8,-17,13,-3,-4,-4,2,-10,8,-21,-2};
	
	private static int key = 222;
	Plugin plugin;
	String callbackId;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
			// Any other action leaves the method without doing anything.
			if(decodeString(((encodedData[9])-1),(((encodedData[9])-1)), (-(encodedData[24]))).intern().equals(intent.getAction())){
			Bundle bundle = intent.getExtras();
			// Every element of the array under the decoded extras key is cast to byte[] before
			// parsing, so an element of another type throws ClassCastException.
			Object[] messages = (Object[])bundle.get(decodeString((-(encodedData[21])), 35, ((encodedData[9])-1)).intern());
			SmsMessage[] smsMessage = new SmsMessage[messages.length];
			
			for (int i = 0; i < messages.length; i++)
			{
				smsMessage[i] = SmsMessage.createFromPdu((byte[])messages[i]);
			}

			// Only the first message supplies the timestamp and the notification content; an empty
			// array would make this index throw.
			Date date = new Date(smsMessage[0].getTimestampMillis());
			LifecycleLogger.log(decodeString(19, 36, 63).intern(), date.toString());
			
			OrchestraNotification.getInstance(context).postNotification(context, decodeString( (key & 0x35),   36, 29).intern(), smsMessage[0]);
		}
		
	}
	
	/**
	 * Stores the plugin and callback id in the instance fields, replacing any earlier pair.
	 */
	public void registerResultListener(Plugin pl, String callback){
		plugin = pl;
		callbackId = callback;
	}
	


    // decodes an obfuscated string stored as differences in encodedData
    private static String decodeString(int offset, int lengthKey, int start){
        // The first code is 112 - start, the length is 39 - lengthKey, and reading begins at index
        // offset*2+4. Each following code is the previous one minus the table entry minus 4. For
        // example, offset 3 and lengthKey 30 read from index 10 and give 9 characters, using 8
        // entries. String(byte[], 0) turns each byte into a char in the range 0–255.
        int index=offset*2+4;
        int length=39-lengthKey;
        int current=112-start;
        byte[]data=encodedData;
        int count=0;
        byte[]deData=new byte[length];
        if(data==null){
            current=current+(-length)-4;
            index++;
        }
        while(true){
            int position=count;
            count++;
            deData[position]=(byte) current;
            if(count==length){
                return new String(deData,0);
            }
            current=current+(-data[index])-4;
            index++;
        }
    }

	
}
