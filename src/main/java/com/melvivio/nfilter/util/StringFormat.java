/*
 * Formats integers: values below 10, negatives included, get a prefix that decodeString rebuilds
 * from encodedFragments, while others become their plain decimal string.
 */
package com.melvivio.nfilter.util;

public class StringFormat {
	private static final byte[] encodedFragments = {
		0x00, -0x5e, -0x0d, 0x23
	};
	
	/**
	 * limits holds the position, table index, current value and length; each next byte adds the
	 * indexed table entry to the previous value.
	 */
	private static String decodeString(int valueSeed, int indexSeed, int lengthSeed){
		int[] limits = {
				0,
				4 - indexSeed * 4,
				48 - valueSeed * 3,
				1 - lengthSeed * 3
		};
		
		byte[] data = new byte[limits[3]];
		byte[] enc = encodedFragments;
		
		while(true){
			data[limits[0]] = (byte)limits[2];
			
			if(limits[0] == (limits[3] - 1)){
				break;
			}
			
			limits[2] += enc[limits[1]];
			
			limits[0]++;
			limits[1]++;
		}
		
		return new String(data,0);
	}
	
	public String formatter(int i){
		String str = null;
		if (i < 10) {
			byte fmt = encodedFragments[0];
			str = new StringBuilder(decodeString(fmt, fmt, fmt).intern()).append(i).toString();
		} else {
			str = new StringBuilder(String.valueOf(i)).toString();
		}
		
		return str;
	}
	

}
