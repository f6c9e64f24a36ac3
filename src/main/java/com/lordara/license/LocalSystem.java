package com.lordara.license;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 이 기기의 주소와 이름.
 */
public class LocalSystem {

	/**
	 * 주어진 이름 또는 주소가 이 기기의 호스트 이름이나 네트워크 주소 중 하나이면 true.
	 */
	public static boolean isLocalHostAddress(String address) {
		if (address == null) {
			return false;
		}
		try {
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration addrs = ((NetworkInterface) interfaces.nextElement()).getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = (InetAddress) addrs.nextElement();
					if (address.equalsIgnoreCase(addr.getHostAddress()) || address.equalsIgnoreCase(addr.getHostName())) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
