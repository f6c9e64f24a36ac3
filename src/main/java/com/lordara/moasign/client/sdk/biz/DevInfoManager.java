/*
 * Builds a query-string fragment of encrypted device details: the first non-loopback IP, the Wi-Fi
 * MAC, the DHCP gateway, the Android API level and optional USIM bytes. Each value is
 * SEED-encrypted through CryptoUtil.doCipher with one key and IV taken from the Base64
 * keyMaterial. It is then Base64-encoded, URL-encoded with charSet and appended after its name
 * constant. Every item is gathered in its own try block, so one failure drops only that pair.
 */
package com.lordara.moasign.client.sdk.biz;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lordara.core.util.Base64Util;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DevInfoManager {
	/**
	 * Each name already ends with '=', so the encoded value is appended right after it.
	 */
	public static final String ENCRYPTED_CLIENT_IP_ADDRESS_INFO = "Encrypted_Client_IP_Address_Info=";
	public static final String ENCRYPTED_CLIENT_MAC_ADDRESS_INFO ="Encrypted_Client_MAC_Address_Info=";
	public static final String ENCRYPTED_CLIENT_GATEWAY_ADDRESS_INFO ="Encrypted_Client_Gateway_Address_Info=";
	public static final String ENCRYPTED_CLIENT_OS_INFO = "Encrypted_Client_OS_Info=";
	public static final String OS_PREFIX = "Android ";
	public static final String ENCRYPTED_USIM_UICC_INFO = "Encrypted_usim_uicc_Info_=";
	private Context context = null;
	private String keyMaterial = null;
	private String charSet = "EUC-KR";
	private CryptoUtil cryptoUtil = null;
	
	public DevInfoManager(Context context, String keyMaterial) {
		this.context = context;
		this.keyMaterial = keyMaterial;
		
		cryptoUtil = new CryptoUtil();
	}
	
    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one, IPv4 or IPv6. Returns null when none exists or the interface list cannot be read.
     */
    private static InetAddress findLocalAddress()
    {
       InetAddress retval = null; 
       try {
          for (Enumeration<NetworkInterface> networkInfoEnum = NetworkInterface.getNetworkInterfaces(); networkInfoEnum.hasMoreElements();) {
             
             NetworkInterface networkInterface = networkInfoEnum.nextElement();
             
             for (Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses(); inetAddressEnum.hasMoreElements();) {
                
                InetAddress inetAddress = inetAddressEnum.nextElement();               
                if (!inetAddress.isLoopbackAddress()) {
                	IniSafeLog.debug("inetAddress.getHostAddress() : " + inetAddress.getHostAddress().toString());
                	retval = inetAddress;
                	return retval;
                }
             }
          }             
       } catch (SocketException e) {
    	   IniSafeLog.warn(e.toString());
       }
       return null;
    }
	
	public String getEncDevInfo(byte[] usimUicc) {
		byte[] km = null;
		try {
			if (false) {
				throw (IOException) null;
			}
			// keyMaterial must decode to at least 32 bytes for the copies below, and that single
			// key and IV pair then encrypts every field.
			km = Base64Util.decode(keyMaterial.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Key Material의 앞 16바이트는 키, 다음 16바이트는 IV(Initial vector)로 사용한다.
		byte key[] = new byte[16];
		byte iv[] = new byte[16];
		System.arraycopy(km, 0, key, 0, 16);
		System.arraycopy(km, 16, iv, 0, 16);
		
		StringBuffer deviceInformation = new StringBuffer();
		String encLocalHost = null;
		String encMacAddress = null;
		String encOSInfo = null;
		String encDefaultGateway = null;
		String encUsimUicc = null;
		
		//1. 장비정보       
		try {	    		
			String localhost = null;
  			// If findLocalAddress returns null this call throws, and the catch simply leaves the
  			// IP pair out.
  			localhost = findLocalAddress().getHostAddress();
  			// Colons are stripped, so IPv6 text such as fe80::1 becomes fe801, while IPv4 text has
  			// none and stays unchanged.
  			localhost = localhost.replaceAll(":", "");
  			IniSafeLog.debug("localhost : " +  localhost);
  			
        	if (localhost != null && !localhost.equals("")) {
        		encLocalHost = new String(Base64Util.encode(cryptoUtil.doCipher(key, iv, localhost.getBytes())));
        		IniSafeLog.debug("encrypt localhost : " + encLocalHost);
        	}
    	} catch (Exception ex) {	    		
    		IniSafeLog.warn(ex.toString());
    	}	    	
    	try {
    		String localhost = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    		IniSafeLog.debug("MacAddress: " + localhost);
	    	
	    	if ( localhost != null && !localhost.equals("")) {
	    		// The MAC is encrypted without its colons, as hex digits only.
	    		localhost = localhost.replaceAll(":", "");
	    		
	    		encMacAddress =  new String(Base64Util.encode(cryptoUtil.doCipher(key, iv, localhost.getBytes())));				
	    		IniSafeLog.debug("encrypt MacAddress: " + encMacAddress);    	    		
   		} 		
    	} catch( Exception ex){
   		IniSafeLog.warn(ex.toString());
    	} 
				
		try{				
			// The plaintext is 'Android ' plus the API level, e.g. 'Android 19'.
			String osInfo = OS_PREFIX + String.valueOf(Build.VERSION.SDK_INT);					
			encOSInfo = new String(Base64Util.encode(cryptoUtil.doCipher(key, iv, osInfo.getBytes())));

			IniSafeLog.debug("encrypt osInfo : " + encOSInfo);
		} catch (Exception e) {
	    	IniSafeLog.warn(e.toString());
	    }
		
		try{
			int defaultGateway = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
			// The gateway int holds its first octet in the lowest byte: 0x04030201 becomes
			// 1.2.3.4. The last shift uses >>> so a top byte of 0x80 or more stays 128-255 instead
			// of going negative.
			String gatewayInfo = (defaultGateway & 0xFF)
				     + "." + ((defaultGateway >> 8 ) & 0xFF)
				     + "." + ((defaultGateway >> 16 ) & 0xFF)
				     + "." + (defaultGateway >>> 24);
			// This local instance shadows the field; CryptoUtil keeps no state, so the output is
			// the same.
			CryptoUtil cryptoUtil = new CryptoUtil();
			encDefaultGateway = new String(Base64Util.encode(cryptoUtil.doCipher(key, iv, gatewayInfo.getBytes())));
		} catch (Exception e) {
	    	IniSafeLog.warn(e.toString());
	    }
		
		// USIM data is optional; null skips both its encryption and its pair.
		if (usimUicc != null) {
			try {
				encUsimUicc = new String(Base64Util.encode(cryptoUtil.doCipher(key, iv, usimUicc)));
			} catch (Exception e) {
				IniSafeLog.warn(e.toString());
			}
		}
    	
    	// Pairs are appended in the order IP, MAC, gateway, OS, USIM. The first three end with
    	// '&', the OS pair ends with nothing and the USIM pair begins with '&'.
    	if ( encLocalHost != null && !encLocalHost.equals("")) {
			deviceInformation.append(ENCRYPTED_CLIENT_IP_ADDRESS_INFO );
			deviceInformation.append(MoaSignURLEncoder.encode(encLocalHost, charSet));
			deviceInformation.append("&");
		}
    	
    	if ( encMacAddress != null && !encMacAddress.equals("") ) {
    		deviceInformation.append(ENCRYPTED_CLIENT_MAC_ADDRESS_INFO );
			deviceInformation.append(MoaSignURLEncoder.encode(encMacAddress, charSet));
			deviceInformation.append("&");
		}
    	
    	if (encDefaultGateway != null && !encDefaultGateway.equals("") ) {
    		deviceInformation.append(ENCRYPTED_CLIENT_GATEWAY_ADDRESS_INFO );
    		deviceInformation.append(MoaSignURLEncoder.encode(encDefaultGateway, charSet));
			deviceInformation.append("&");
		}
    	
    	if (encOSInfo != null && !encOSInfo.equals("")) {
    		deviceInformation.append(ENCRYPTED_CLIENT_OS_INFO);
    		deviceInformation.append(MoaSignURLEncoder.encode(encOSInfo, charSet));
    		
    	}
    	
    	if (encUsimUicc != null && !encUsimUicc.equals("")) {
    		deviceInformation.append("&");
    		deviceInformation.append(ENCRYPTED_USIM_UICC_INFO);
    		deviceInformation.append(MoaSignURLEncoder.encode(encUsimUicc, charSet));
    	}
		
    	IniSafeLog.debug("단말 정보 " + deviceInformation.toString());
    	
    	// Returns an empty string when every item failed.
    	return deviceInformation.toString();
	}
}
