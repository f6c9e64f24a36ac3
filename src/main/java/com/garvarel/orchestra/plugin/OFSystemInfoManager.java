/*
 * Serves five plugin actions about the device and the app. execute matches the action against
 * decoded names and calls one handler, and each handler replies through applyResult with the
 * callback id. getSystemInfo gathers into one JSONObject the app label, the connection flags, the
 * OS release, phone and operator data, the model, the device id, the MAC address, configured app
 * and content values, the version name, the package name, a local IPv4 address and the content
 * version. The badge, push-token and notification-setting handlers delegate to the
 * OrchestraNotification singleton. Keys, service names and messages come from decodeString, and
 * its arguments are themselves read from the byte table.
 */
package com.garvarel.orchestra.plugin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.core.OrchestraNotification;
import com.garvarel.orchestra.core.OrchestraUtil;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFSystemInfoManager extends Plugin {
    /**
     * Selectors for getLocalIpAddress; any other value matches no case, so the fallback is
     * returned.
     */
    private static final int INET4ADDRESS = 1;
	private static final int INET6ADDRESS = 2;
	
    /**
     * Serves both as the step table for decodeString and as the source of many of its arguments,
     * so editing one entry can change several strings.
     */
    private static final byte[] encodedData = {49,-46,100,-72,49,-38,42,-3,-2,-11,-4,15,-13,4,-3,-14,0,-36,33,-2,12,-15,12,-2,-10,5,-3,-11,-25,37,-10,-13,1,11,45,-2,-36,17,10,-10,13,-2,-28,13,11,-1,-12,4,-3,-17,5,-9,-4,10,-4,-44,42,-4,1,-17,11,9,17,10,-10,-25,31,3,-48,39,4,-9,-12,-33,49,-23,0,9,2,-13,4,-3,13,-2,-41,-7,-1,15,-15,-8,0,-30,-7,50,-38,42,-3,-2,-11,-4,15,-13,4,-3,-10,5,-3,-11,-26,32,-13,-1,5,-19,11,-1,-12,4,-3,-16,-5,1,-40,42,-3,-2,-11,-4,15,-13,4,-3,-10,5,-3,-11,-25,37,-10,-13,1,11,-21,5,7,1,-7,-14,17,2,-31,13,11,-1,-12,4,-3,10,-3,-2,-11,-4,15,-13,11,-15,9,3,-4,13,-52,29,1,1,-4,-25,37,-10,-13,1,11,-4,13,-35,36,-8,-1,-17,6,-38,35,-10,7,-1,-81,78,3,-4,-13,-74,82,-7,-6,-8,7,-10,5,-3,-11,13,-2,-37,36,-1,-45,25,13,-2,-34,15,0,6,-12,4,-4,-4,13,-38,35,-4,-13,-22,25,-6,-8,7,10,-3,4,-17,7,4,-3,-31,13,11,-38,29,-1,3,-13,-5,1,-8,-4,17,-13,4,-3,-28,35,-11,-13,-15,17,-13,11,-19,-8,0,13,-2,-28,13,11,-1,-12,4,-3,-4,0,-4,0,-4,0,-7,-16,13,-52,29,1,1,-4,-25,37,-10,-13,1,11,5,-49,33,-2,12,-15,12,-2,-16,-5,1,9,-9,11,0,-49,39,-15,-1,8,-9,-3,-41,-26,61,-70,81,-6,4,-9,-12,-33,39,-15,-1,8,-9,-3,-41,-26,61,-70,64,-3,1,1,-4,-34,39,-15,-1,8,-9,-3,-41,-26,61};
    /**
     * Mixed into decode arguments: with 158, key & 0x75 is 20, key - 5 is 153 and key & 0x3e0 is
     * 128.
     */
    private static int key = 158;
	
	@Override
	public void execute(String action, JSONArray args, JSONObject callbackContext, String callbackId) {
		// Unmatched actions fall through without any result being sent.
		if(action.equals(decodeString((-(encodedData[218])),177,-(encodedData[119])))) {
			getSystemInfo(args, callbackContext, callbackId);
		}else if(action.equals(decodeString(((encodedData[190])),221,-(encodedData[119])))) {
			getPushToken(args, callbackContext, callbackId);
		}else if(action.equals(decodeString(((encodedData[18])),164,-(encodedData[119])))) {
			getBadgeNumber(args, callbackContext, callbackId);
		}else if(action.equals(decodeString(((encodedData[18])),282,(encodedData[13])))){
			setBadgeNumber(args, callbackContext, callbackId);
		}else if(action.equals(decodeString(((encodedData[66])),244,(encodedData[61])))) {
			notificationType(args, callbackContext, callbackId);
		}
	}
	
	/**
	 * A JSONException from a put or a config lookup yields JSON_EXCEPTION, and a missing package
	 * yields ERROR. Other runtime exceptions are not caught here.
	 */
	public void getSystemInfo(JSONArray args, JSONObject callbackContext, String callbackId) {
		try {

			// The config manager supplies the application and contents sections read further down.
			OrchestraConfigManager configManager = OrchestraConfigManager.getInstance(this.context);
			
			JSONObject applicationJson = configManager.getApplication();
			JSONObject contentsJson = configManager.getContents();
			
			JSONObject resultInfo = new JSONObject();
			
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			// The label is looked up as a string resource through labelRes.
			resultInfo.put(decodeString((-(encodedData[122])),(-(encodedData[91])),54), context.getString(applicationInfo.labelRes));
			
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
					decodeString(((encodedData[190])),(key-5),((key & 0x75)))
			);

			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			
			// A null NetworkInfo means the device lacks that network type. It is reported as false
			// rather than omitted, so the key is always present.
			if (mWifi == null) {
				resultInfo.put(decodeString(((encodedData[18])),(0x52|(encodedData[18])),(encodedData[16])),
						false);
			} else {
				resultInfo.put(decodeString(((encodedData[18])),(0x52|(encodedData[18])),(encodedData[16])),
						mWifi.isConnected());
			}

			NetworkInfo mMobile = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (mMobile == null) {
				
				resultInfo.put(decodeString(((encodedData[190])),0x59,0x44), false);
			} else {
				
				resultInfo.put(decodeString(((encodedData[190])),0x59,0x44), mMobile.isConnected());
			}
				
			NetworkInfo mWimax = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			if (mWimax == null) {

                resultInfo.put(decodeString(((encodedData[190])),((encodedData[16])),((encodedData[16])|0x43)), false);
			} else {
                resultInfo.put(decodeString(((encodedData[190])),((encodedData[16])),((encodedData[16])|0x43)), mWimax.isConnected());
			}
			
			
			resultInfo.put(decodeString((-(encodedData[5])),0x91,(encodedData[318])), android.os.Build.VERSION.RELEASE);
			
			
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
					decodeString(((encodedData[6])),0xC9,(encodedData[144]))
			);

			// The raw number is stored as returned; org.json's put with a null value removes the
			// key instead of storing null.
			resultInfo.put(decodeString(((encodedData[184])),(key & 0x75),(encodedData[144])), telephonyManager.getLine1Number());

			// The formatted key gets an empty string when no number is known, so it is never
			// dropped.
			if (telephonyManager.getLine1Number() != null) {
				resultInfo.put(decodeString(((encodedData[171])),(key & 0x3e0),(encodedData[144])), PhoneNumberUtils.formatNumber(telephonyManager.getLine1Number()));
			} else {
				resultInfo.put(decodeString(((encodedData[171])),(key & 0x3e0),(encodedData[144])), "");
			}

			resultInfo.put(decodeString(((encodedData[18])),(encodedData[34]),(encodedData[67])), telephonyManager.getNetworkOperatorName());
			
			
			resultInfo.put(decodeString(((encodedData[29])),(encodedData[2]),(encodedData[144])), android.os.Build.MODEL);
			
			
			// The device id comes from OrchestraUtil.getUDID.
			resultInfo.put(decodeString((encodedData[69]),(encodedData[200]),(-(encodedData[113]))), OrchestraUtil.getUDID(context));

			WifiManager wifiManager = (WifiManager) context.getSystemService(
					decodeString(((encodedData[6])+1),((encodedData[6])+1)|0x104,(encodedData[16]))
			);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			// The MAC address is read from the current Wi-Fi connection info.
			resultInfo.put(decodeString(((encodedData[29])),(encodedData[33]),(encodedData[38])), wifiInfo.getMacAddress());
			
			

            // getString throws JSONException when the key is absent, which sends the whole request
            // to the JSON_EXCEPTION branch.
            resultInfo.put(decodeString(((encodedData[29])),(encodedData[184]),(-(encodedData[231]))),
					contentsJson.getString(
                            decodeString((-(encodedData[122])),((-(encodedData[122]))|0x45),(encodedData[32]))));
			
			// The same application value is stored again further down under a second result key.
			resultInfo.put(decodeString(((encodedData[6])),(encodedData[195]),(-(encodedData[231]))),
					applicationJson.getString(decodeString(((encodedData[34])),281,(-(encodedData[15])))));
			
			// Flag 0 requests basic package info; NameNotFoundException is answered below with
			// ERROR.
			PackageInfo versionInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			
			resultInfo.put(decodeString((-(encodedData[91])),259,(encodedData[61])), versionInfo.versionName);
			
			
			resultInfo.put((decodeString(((encodedData[69])),205,(-(encodedData[231])))),
					applicationJson.getString(decodeString(((encodedData[34])),281,(-(encodedData[15])))));
			
			
			resultInfo.put(decodeString(((encodedData[29])),212,(-(encodedData[231]))), context.getPackageName());
			
			
			// Reports IPv4 only, or getLocalIpAddress's decoded fallback when no such address is
			// found.
			resultInfo.put(decodeString((-(encodedData[5])),((-(encodedData[5]))|0x101),(-(encodedData[15]))),
					getLocalIpAddress(INET4ADDRESS));
			
			OrchestraContentsManager contentsManager = OrchestraContentsManager.getInstance(context);
			resultInfo.put(decodeString((-(encodedData[218])),232,(key & 0x75)),
					contentsManager.getContentsVersion(context));
			
			PluginResult result = new PluginResult(PluginResult.Status.OK,resultInfo);

			applyResult(result, callbackId);
		} catch (JSONException e) {
			e.printStackTrace();
			PluginResult result = new PluginResult(
					PluginResult.Status.JSON_EXCEPTION);

			applyResult(result, callbackId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The reply carries a decoded error message instead of the exception text.
			PluginResult result = new PluginResult(
					PluginResult.Status.ERROR,
                    decodeString((-(encodedData[108])),((-(encodedData[108]))|0x20),(-(encodedData[84]))));

			applyResult(result, callbackId);
		}
	}
	
	public void getPushToken(JSONArray args, JSONObject callbackContext, String callbackId){
		OrchestraNotification notification = OrchestraNotification.getInstance(context);
		// A null token is answered with ERROR and a decoded message; any other value goes back as
		// the OK payload.
		String deviceToken = notification.getDeviceToken(context);
		
		if(deviceToken != null){
			PluginResult result = new PluginResult(PluginResult.Status.OK,deviceToken);
			
			applyResult(result,callbackId);
		}else{
			PluginResult result = new PluginResult(PluginResult.Status.ERROR,decodeString((-(encodedData[218])),189,(encodedData[61])));
			applyResult(result,callbackId);
		}
	}
	
	public void getBadgeNumber(JSONArray args, JSONObject callbackContext, String callbackId){
		OrchestraNotification notification = OrchestraNotification.getInstance(context);
		int badgeCount = notification.getBadgeNumber(context);
		
		PluginResult result = new PluginResult(PluginResult.Status.OK,badgeCount);
		applyResult(result, callbackId);
	}
	
	public void setBadgeNumber(JSONArray args, JSONObject callbackContext, String callbackId){
		try{
			// The badge count is the first argument. A missing or non-numeric value raises
			// JSONException, which is answered with JSON_EXCEPTION and leaves the badge unchanged.
			int no = args.getInt(0);
		
			OrchestraNotification notification = OrchestraNotification.getInstance(context);
			notification.setBadgeNumber(context, no);
			
			PluginResult result = new PluginResult(PluginResult.Status.OK);
			applyResult(result, callbackId);
		}catch(JSONException e){
			PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			applyResult(result, callbackId);
		}
	}
	
	public void notificationType(JSONArray args, JSONObject callbackContext, String callbackId){
		OrchestraNotification notification = OrchestraNotification.getInstance(context);
		
		int alert = notification.getAlertEnabled(context); // 알림 여부
		int sound = notification.getSoundEnabled(context); // 소리 여부
		int badge = notification.getBadgeEnabled(context); // 배지 여부
		
		// The three ints go to String.format positionally, in alert, sound, badge order, with a
		// decoded format string.
		String result = String.format(decodeString(((encodedData[16])),306,(-(encodedData[231]))), alert,sound,badge);
		
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,result);
		
		applyResult(pluginResult, callbackId);
	}
	
/**
 * Walks every interface and each of its addresses, skips loopback, and returns the first address
 * whose family matches returnType, in enumeration order. The fallback is returned when nothing
 * matches, for an unknown returnType, or on SocketException.
 */
public static String getLocalIpAddress(int returnType) {
        
        // The fallback is decoded before the loop on every call, even when a match is found.
        String fallbackValue = decodeString((-(encodedData[122])),275,71);

        try {
        	for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if(!inetAddress.isLoopbackAddress()){
	                	switch (returnType) {
						case INET4ADDRESS:
							if (inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress().toString();
			                }
							// This break leaves only the switch, so the inner loop moves on to the
							// next address.
							break;
						case INET6ADDRESS:
							if (inetAddress instanceof Inet6Address) {
								return inetAddress.getHostAddress().toString();
							}
							break;
	                	}
                	}
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return fallbackValue;
    }


    // decodes an obfuscated string stored as differences in encodedData
    private static String decodeString(int lengthKey,int offset,int start){
        // The first code is 119 - start, the length is 47 - lengthKey, and reading starts at
        // offset + 4. Each following code is the previous one plus the entry plus 2; here the
        // entry is added rather than subtracted. For example, lengthKey 40 with offset 10 gives 7
        // chars, using entries 14 to 19. String(byte[], 0) maps each byte to a char in 0–255, and
        // the result is interned.
        int index=offset+4;
        int count=-1;
        int current=119-start;
        byte[]data=encodedData;
        int length=47-lengthKey;
        byte[]deData=new byte[length];
        int lastIndex=length-1;
        if(data==null){
            current=lastIndex+index+2;
            index++;
        }
        while(true){
            count++;
            deData[count]=(byte) current;
            if(count==lastIndex){
                return new String(deData,0).intern();
            }
            byte value=data[index];
            index++;
            current=current+value+2;
        }
    }
}
