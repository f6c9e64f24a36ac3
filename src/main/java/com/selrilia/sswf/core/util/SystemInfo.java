/*
 * Static helpers that read device, app and network facts from the Android framework: screen size,
 * package version and label, build fields, a persistent device id, the Wi-Fi MAC address, IP
 * addresses, connection state, the debug flag and the carrier name. getUUID and getMacAddress
 * share the private preference file device_info.pref and cache their first result under the keys
 * uuid and MacAddress, so later calls return the stored value. Most lookups catch their
 * exceptions, log them and return a fallback such as null, an empty string or a zero address.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selrilia.sswf.core.Constants;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class SystemInfo {

	private static Logger log = new Logger(SystemInfo.class, Constants.LOG_LEVEL);
	
	/**
	 * 현재 디바이스가 타블릿인지 체크
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context){
		  // Dividing the shorter side in pixels by the density truncates to whole inches. A 1080
		  // px side at 480 dpi gives 2, which is not a tablet, while 1600 px at 213 dpi gives 7,
		  // which is a tablet; only 3 or more counts.
		  int minDimens = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels );
		  return (minDimens / context.getResources().getDisplayMetrics().densityDpi) > 2;
	}
	
	/**
	 * 현재 버전 명칭 가져오기
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (NameNotFoundException e) {
			log.error(e);
			// Returns null when the own package can't be found, while getAppName returns an empty
			// string in that case.
			return null;
		}
	}
	
	public static String getAppName(Context context){
		PackageManager pm = context.getPackageManager();
		try
		{
			return (String)pm.getApplicationLabel(pm.getApplicationInfo( getPackageName(context), PackageManager.GET_UNINSTALLED_PACKAGES));
		}
		catch (NameNotFoundException e )
		{
			return "";
		}		

	}	

	/**
	 * 특정 앱의 버전명 가져오기
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getVersionName(Context context, String packageName ){
		PackageManager pm1 = context.getPackageManager();
	 	String versionName = null;
		try {
			versionName = pm1.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName;
		} catch (NameNotFoundException e) {
			log.error(e);
		}
		 // Stays null when packageName is not installed; the error is only logged.
		 return versionName;
	}
	
	/**
	 * 버전명을 정수형으로 변환 ( 예 2.5.45 -> 20545 )
	 * @param versionName
	 * @return
	 */
	public static int convertIntVersion(String versionName){
		
		if(StringUtil.isEmptyString(versionName)) 
			return 0;
		String ret = "";
		// Each dot-separated part is zero-padded to at least two digits, so 2.5.45 becomes 02, 05
		// and 45, joined to 020545 and parsed to 20545. A part of three digits is appended
		// unchanged, and a non-numeric part makes parseInt throw NumberFormatException.
		for(String v : versionName.split("\\.")){
			ret += String.format("%02d", Integer.parseInt(StringUtil.notNullString(v, "0"))); 
		}
		// parseInt also throws if the joined digits exceed the int range.
		return Integer.parseInt( StringUtil.notNullString( ret, "0") );
	}
	
	/**
	 * 기기명 가져오기
	 * @return
	 */
    public static String getDeviceModel(){
		return StringUtil.notNullString(Build.MODEL);
    }
    
    /**
     * 기기명 가져오기
     * @return
     */
    public static String getDevice(){
		return StringUtil.notNullString(Build.DEVICE);
    }
	
	/**
	 * 안드로이드 버전 가져오기 ( 예 : 4.3.2 )
	 * @return
	 */
    public static String getVersoinRelease(){
		return StringUtil.notNullString(Build.VERSION.RELEASE);
    }
    
    /************************************
     * UUID GET 구현
     ************************************/
    private static final String ANDROID_MOCKUP_ID = "9774d56d682e549c";
	
	/**
	 * UUID 구하기
	 * @param context
	 * @return
	 */
    public static String getUUID( Context context ){
        // 1st try with prefered_device file
        synchronized (SystemInfo.class) {
            // The class lock makes concurrent first calls read one stored id instead of each
            // generating and saving its own.
            final SharedPreferences sp = context.getSharedPreferences("device_info.pref", Context.MODE_PRIVATE );
            String id = sp.getString("uuid", null);

            // not stored yet: generate it from the device identifiers
            if (id == null) {
                final String androidID = Settings.Secure.getString (context.getContentResolver(), Settings.Secure.ANDROID_ID);
                
                try {
                	
                    // An ANDROID_ID equal to ANDROID_MOCKUP_ID is handled like a missing one.
                    // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to
                    // the same UUID.
                    if(androidID != null && !ANDROID_MOCKUP_ID.equals(androidID) ) {
                        final UUID uuid = UUID.nameUUIDFromBytes(androidID .getBytes("utf8"));
                        id      = uuid .toString();
                    }else {
                    	
                        // ... if any not read it from telephonyManager
                        final String deviceId   = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        if(deviceId != null ) {
                            final UUID uuid     = UUID.nameUUIDFromBytes(deviceId .getBytes("utf8"));
                            id                  = uuid .toString();
                        } else {
                            // Only this last fallback is random, so this id lasts only as long as
                            // the stored preference does.
                            id                  = UUID.randomUUID() .toString();
                        }
                        
                    }
                    // Finally we write generated id into preference
                    sp .edit()  .putString("uuid", id)  .commit();
                } catch (UnsupportedEncodingException ex) {
                    // Turns the checked encoding exception into an unchecked one, and nothing is
                    // stored in that case.
                    throw new RuntimeException(ex);
                }
            }
        
            return id;
        }
    }
    
	/**
	 * 패키지 명칭 가져오기
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context){
		try {
			// Reads the name back through PackageInfo; on failure it logs and returns null, which
			// getAppName passes on.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).packageName;
		} catch (NameNotFoundException e) {
			log.error(e);
			return null;
		}
	}
	
	/**
	 * 맥 어드레스 가져오기
	 * @param context
	 * @return
	 */
    public static String getMacAddress(Context context){
    	
    	SharedPreferences sp = context.getSharedPreferences("device_info.pref", Context.MODE_PRIVATE );
    	
    	String ret = sp.getString("MacAddress", null);
    	// A cached address is returned without touching Wi-Fi.
    	if (ret != null) 
    		return ret;
    	
    	// On the SDK emulator the zero address is returned at once and is not cached.
    	if("google_sdk".equals(getDeviceModel()) && "generic".equals(getDevice()) )
    		return "00:00:00:00:00:00";
    	
        WifiManager _wifi    = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
    	ret = _wifi .getConnectionInfo().getMacAddress();
    	if ( StringUtil.isEmptyString(ret) == true ){
	    	// If no address is readable and Wi-Fi is off, Wi-Fi is switched on, polled every 100 ms
	    	// until enabled, read, then switched off again.
	    	if (_wifi.isWifiEnabled() == false && _wifi.setWifiEnabled(true)) {
	    	// This loop has no time limit; it waits only until isWifiEnabled reports true.
	    	while(true){
	            
	    		try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    		if(_wifi.isWifiEnabled() == true) break;
			}    
	    	ret = _wifi .getConnectionInfo().getMacAddress();
	    	
	    	// If setWifiEnabled(false) is refused, the do-while sleeps once and stops instead of
	    	// waiting for Wi-Fi to go off.
	    	boolean disabling = _wifi.setWifiEnabled(false);
	    	do {
	            
	    		try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	} while(disabling && _wifi.isWifiEnabled() != false );
	    	}
	    	
	    	// An address that is still empty yields the zero address without caching it, so the
	    	// next call tries again.
	    	if ( StringUtil.isEmptyString(ret) == true ) return "00:00:00:00:00:00";
    	}
    	// Only a readable address reaches the cache.
    	sp .edit().putString("MacAddress", ret).commit();
		return ret;
    }
    
	/**
	 * IP Address를 가져온다.
	 * @return
	 */
	public static String getIPAddress(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				// Returns the first non-loopback address in enumeration order, which may be IPv6
				// or link-local. If none is found or a SocketException occurs, it returns 0.0.0.0.
				for (Enumeration<InetAddress> enumIpAddr = intf .getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				 }
			 }
		} catch (SocketException e) {
			log.error(e);
		}
		return "0.0.0.0";
	}	
	
	/**
	 * IP Address를 가져온다.2
	 * @return
	 */
	public static String getIPAddress2(){
		try {
			// 설정 sbank.ip.host / sbank.ip.port 가 있으면 그 서버로 연결해 본다
			Socket socket = new Socket(System.getProperty("sbank.ip.host", "www.google.com"), Integer.getInteger("sbank.ip.port", 80));
			// For an address without a host name, toString yields /address, so removing the slash
			// leaves only the address text.
			return socket.getLocalAddress().toString().replace("/", "");
		} catch ( Exception e ){
			log.error(e);
		}
		// Any failure, such as an unreachable host, returns this placeholder.
		return "000.000.000.000";
	}	
	
	/**
	 * 현재 네트웍에 연결되어있는지.
	 * @param context
	 * @return
	 */
	public static boolean isOnNetwork( Context context){
	    ConnectivityManager connectivity = (ConnectivityManager)context .getSystemService(Context.CONNECTIVITY_SERVICE);   
	     
	    boolean is3GOnly = false;
	    boolean isWifiOnly = false;
	    // Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. A null mobile
	    // entry is read as UNKNOWN, so it counts as offline.
	    NetworkInfo mobileInfo = connectivity.getNetworkInfo(0);
	    NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
	    NetworkInfo.State wifiState   = connectivity.getNetworkInfo(1).getState();
	     
	    log.debug(">>> Network   mobileState : " + mobileState );
	    log.debug(">>> wifiState mobileState : " + wifiState );

	     
	    // Both flags start false, so this block always runs. CONNECTING counts as online too.
	    if ( is3GOnly == false && isWifiOnly == false) {
	        if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING){
	        	is3GOnly = true;
	        }
	        if ( wifiState  == NetworkInfo.State.CONNECTED || wifiState  == NetworkInfo.State.CONNECTING) {
	        	isWifiOnly = true;
	        }   
	    }
	    return (is3GOnly || isWifiOnly);
	}
	

	/**
	 * 3G 네트웍에 연결되어 있는지
	 * @param context
	 * @return
	 */
	public static boolean isCheck3GNetwork( Context context){
	    ConnectivityManager connectivity = (ConnectivityManager)context .getSystemService(Context.CONNECTIVITY_SERVICE);   
	     
	    boolean is3GOnly = false;
	    boolean isWifiOnly = false;
	    NetworkInfo mobileInfo = connectivity.getNetworkInfo(0);
	    NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
	    NetworkInfo.State wifiState   = connectivity.getNetworkInfo(1).getState();
	     
	    log.debug(">>> Network   mobileState : " + mobileState );
	    log.debug(">>> wifiState mobileState : " + wifiState );

		if (wifiState   == NetworkInfo.State.CONNECTED || wifiState   == NetworkInfo.State.CONNECTING ) isWifiOnly = true; // Only WiFi Connection
	    if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING ) is3GOnly = true;   // Only 3G Connection


	    // True only when mobile data is connected or connecting while Wi-Fi is neither. With both
	    // up, the result is false.
	    return (is3GOnly && isWifiOnly == false);
	}	
	
	/**
	 * 빌드 모드 가져오기
	 * @return 디버드 모드이면 반드시 2를, 릴리즈 모드이면 반드시 0임
	 */
	public static int getBuildMode(Context context) {
		// FLAG_DEBUGGABLE is the bit 1 << 1, so masking it out of the flags gives exactly 2 or 0.
		return context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
	}

	public static String gettelecom(Context context) {
		// Any exception, including a missing telephony service, returns unknown. An empty operator
		// name is returned unchanged.
		try { 
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			return  telManager.getNetworkOperatorName(); 
		} catch (Exception e) {
			log.error("Exception : " + e.toString());
			return "unknown"; 
		} 
	}
}
