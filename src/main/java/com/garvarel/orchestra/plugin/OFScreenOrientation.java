/*
 * Lets a plugin caller change the activity's requested screen orientation. execute matches one
 * action name and passes the arguments to methodSetOrientation. That method pulls a mode name out
 * of a JSON string, maps it onto an ActivityInfo constant through setOrientation and replies OK,
 * ERROR or JSON_EXCEPTION through applyResult. setRequestedOrientation is a separate entry point
 * that takes its own Context and either frees or pins rotation, and in some cases writes a
 * Settings.System integer. Action names, JSON keys, log text and messages are rebuilt by
 * decodeString from the short table below.
 */
package com.garvarel.orchestra.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFScreenOrientation extends Plugin
{
	/**
	 * decodeString subtracts each entry after the start index from the running char code and adds
	 * 742. The first entry is also used directly as an argument in setRequestedOrientation.
	 */
	private static final short[] encodedData = {21,68,44,24,756,727,779,707,751,746,733,736,761,723,753,736,743,742,742,742,742,768,659,753,735,734,785,707,756,734,737,749,813,712,742,742,772,671,744,727,776,723,730,738,758,728,741,757,743,763,707,751,746,733,736,761,723,753,736,743,812,741,751,716,768,683,739,751,746,733,736,761,723,753,736,743,722,743,747,740,742,740,735,749,729,745,744,750,727,757,729,761,723,745,737,761,723,753,736,743,742,742,742,742,768,670,741,747,741,767,707,756,739,737,737,749,813,712,742,742,772,671,744,727,776,723,730,738,758,728,741,757,743,763,707,751,746,733,736,761,723,753,736,743,812,741,751,716,768,683,743,739,740,744,759,734,731,-2422,-1526,3010,-17630,18526,2226,-18526,16866,-1035,-13605,15586,4018,-17378,18154,-475,-15467,753,729,752,727,758,744,727,753};
	
	/**
	 * Used only as key & 0x3c, which is 16 for 81, to choose where the error message starts in the
	 * table.
	 */
	private static int key = 81;
	@Override
	public void execute(String action, JSONArray args, JSONObject callbackContext, String callbackId)
	{
		// Only one action is recognised; for any other action applyResult is never called, so the
		// caller gets no result.
		if(action.equals(decodeString(13,43917,0))){
			methodSetOrientation(args, callbackContext, callbackId);
		}
	}
	
	private void methodSetOrientation(JSONArray args, JSONObject callbackContext, String callbackId)
	{
		try
		{
			// The request is the third array element, a JSON object held as a string. args needs
			// at least three entries, or getString throws the JSONException handled below.
			String orientation = args.getString(2);
			boolean bSuccess = setOrientation((new JSONObject(orientation)).getString(decodeString(10,43921,62)));
			
			// false means setOrientation found no Activity or caught an exception.
			if(bSuccess == true){
				PluginResult result = new PluginResult(PluginResult.Status.OK);
				applyResult(result, callbackId);
			}else{
				PluginResult result = new PluginResult(PluginResult.Status.ERROR, decodeString((key & 0x3c),0,153));
				applyResult(result, callbackId);
			}
		}
		catch (JSONException e)
		{
			PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			applyResult(result, callbackId);
		}
	}
	
	
	public boolean setOrientation(String orientation)
	{
		// Three decoded mode names select SENSOR, PORTRAIT or LANDSCAPE. Any other value, null
		// included, falls through to UNSPECIFIED and still returns true.
		try
		{
			// context is the field inherited from Plugin; only an Activity can take a requested
			// orientation.
			if(!(context instanceof Activity)){
				return false;
			}else if(decodeString(3,43935,72).equals(orientation)){
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			else if(decodeString(7,43920,146).equals(orientation)){
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else if(decodeString(8,43924,169).equals(orientation)){
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else{
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}
		catch (Exception e)
		{
			// Any exception from the orientation change is absorbed here and reported to the
			// caller as false.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * With isAllow true, an unset request (-1, or a failed read) writes 1 to a system setting, and
	 * any set request switches to SENSOR. With isAllow false, a landscape configuration is pinned
	 * to LANDSCAPE; otherwise the request is cleared and the same setting gets 0.
	 */
	public void setRequestedOrientation(Context context, boolean isAllow)
	{
		if(!(context instanceof Activity)){
			return;
		}
		
		try{
			// Resources.getSystem() gives the system-wide configuration, not the activity's own
			// resources.
			int orientation = Resources.getSystem().getConfiguration().orientation;
			// -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so a failed read is handled
			// like an unset request.
			int originOrientation = -1;
			
			try{
				originOrientation = ((Activity) context).getRequestedOrientation();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			if(isAllow){
				// Logs a fresh getRequestedOrientation result between a decoded prefix and a
				// decoded suffix.
				LifecycleLogger.log(OFScreenOrientation.class.getSimpleName(), (decodeString(49, 43974, 13)+((Activity) context).getRequestedOrientation())+(decodeString(0,43939,75)));
				if(originOrientation < 0)
				{
					ContentResolver resolver = context.getContentResolver();
					short anInt = encodedData[0];
					// The else branch below passes the same arguments, so both write the same
					// setting. putInt can throw SecurityException without the write-settings
					// permission, and the outer catch absorbs it.
					Settings.System.putInt(resolver, decodeString(anInt, (43914|anInt), 75), 1);
					
				}
				else
				{
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}else{
				LifecycleLogger.log(OFScreenOrientation.class.getSimpleName(), (decodeString(50, 43974, 96)+originOrientation)+(decodeString(0,43939,75)));
				// Compares the system configuration read above, not the activity's requested
				// value.
				if(orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				else
				{
					// The inner try lets the settings write below still run if this call throws.
					try{
						((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					ContentResolver resolver = context.getContentResolver();
					short anInt = encodedData[0];
					Settings.System.putInt(resolver, decodeString(anInt, (43914|anInt), 75), 0);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


    // decodes an obfuscated string stored as differences in encodedData
    private static String decodeString(int lengthKey,int seed,int start){
        // The first code is 44032 - seed, the length is lengthKey + 1, and reading starts at start
        // + 4. Each following code is the previous one minus the entry plus 742. For example,
        // lengthKey 3 with start 0 gives 4 chars, using entries 4 to 6. The result is interned.
        int current=44032-seed;
        int length=lengthKey+1;
        int index=start+4;
        int count=0;
        short[]data=encodedData;
        char[]deData=new char[length];
        if(data==null){
            index++;
            current=length+(-current)+742;
        }
        while(true){
            deData[count]=(char) current;
            if(++count==length){
                return new String(deData).intern();
            }
            short value=data[index];
            index++;
            current=current+(-value)+742;
        }
    }
}
