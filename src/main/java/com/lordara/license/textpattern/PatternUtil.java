package com.lordara.license.textpattern;

/**
 * 와일드카드가 들어간 패턴의 일치 여부를 검사하는 유틸리티 입니다.
 *
 */
public class PatternUtil {
	
	
	/**
	 * 문자열 디코딩에 사용되는 byte array
	 */
	private static final byte[] patternBytes = 
	{68, -75, 117, -18, -1, -5, 9, 4, -4, -2, 2, -3, -1, -5, 9, -2, 2, -2, 2, -3, 3, 4, -11, 0, 62, -3, -1, -5, 9, -2, 2, -2, 2, -3, 4, -1, -5, 9, -2, 2, -2, 2, -3, -12, 2, 63, -59, -5, 5, -11, 15, 2, -5, 58, -68, 17, 51, -36, 17, -18, 14, -13, -4, 17, -13, 36, 4, -12, 2, 63, -59, -5, 5, -11, 15, 2, -5, 58, -68, 17, 51, -36, 17, -18, 14, -13, -4, 17, -13, -2, -31, -1, -5, 13, -4, -2, 2, -2, 2, -3, 3, 4, -74, 0, 0, 0, 0, 0, 74, -60, 0, 0, 0, 56, 4, -1, -5, 9, -2, 2, -2, 2, -3, 7
	};
	
	/**
	 * Byte Array에 들어가있는 값으로부터 String을 만든다.
	 */
	private static String decodeString(int fromFactor, int toFactor, int maskFactor){
		int i0 = 0; 
		int i2 = toFactor+4;
		// The first output byte is fromFactor + 46, and each later byte subtracts
		// patternBytes[i2], with i2 starting at toFactor + 4. maskFactor must stay under 25,
		// because at 25 the array is empty and writing b3[0] throws.
		byte b[] = patternBytes; int i5 = fromFactor+50-4;
		byte b3[] = new byte[25-maskFactor];
		int j = b3.length-1;
		
		if(b == null) { 
			i5 = i2++ - j;
		}
		
		do { 
			b3[i0] = (byte)i5;
			// This constructor gives every char a zero high byte, so each byte becomes one char
			// from 0 to 255.
			if(i0 == j)
				return new String(b3, 0);
			i0++;
			i5 += (-b[i2++]);
		} 
		while(true);
	}
	
	/**
	 * 문자열의 각 와일드 카드(*)를 변환한다.<br>
	 * 앞글자가 .으로 되어있는 경우 *문자를 그대로 두고
	 * 다른 경우는 *를 디코딩된 문자열로 치환한다.
	 * &#64;param s 변환할 문자열
	 * 
	 * &#64;return 변환된 문자열
	 */
	private static String expandPattern(String s) {
		StringBuffer sb=null;
		int idx = 0, prevIdx = 0;
		// The search starts at index 1, so a '*' at position 0 is never replaced, and idx - 1
		// below is always a valid index.
		while ((idx=s.indexOf('*', idx+1)) != -1){
			if(sb==null)
				sb=new StringBuffer();

			// A ".*" is copied unchanged, and only a bare '*' is replaced, so "a.*b" returns
			// "a.*b".
			if(s.charAt(idx-1)=='.') {
				sb=(sb==null)?(new StringBuffer()):sb;
				sb.append(s.substring(prevIdx, idx+1));
			}
			else{
				sb.append(s.substring(prevIdx, idx));
				int factor = patternBytes[23];
                  sb.append(decodeString(factor, factor | 0x1e , 23));
			}
			prevIdx = idx + 1;
		}
		// sb stays null when no '*' was found after index 0, so the input is returned as given.
		if(sb!=null){
			if(sb!=null)
				return sb.append(s.substring(prevIdx, s.length())).toString();
		}
		return s;
	}

	/**
	 * 문자열에서 와일드카드가 들어간 값을 전처리하고
	 * 이를 lex로 체크해서 일치여부를 반환한다.
	 * &#64;param pattern 와일드카트가 들어간 체크 문자열
	 * &#64;param input 실제 체크 대상
	 * 
	 * &#64;return 일치 여부
	 */
	public static synchronized boolean isPatternMatch(String pattern, String input) {
		return PatternMatcher.matches(expandPattern(pattern), input);
	}
	
	/**
	 * 값을 전처리한 패턴이 올바른지 체크한다.
	 */
	public static synchronized boolean isRightPattern(String value){
		try{
			// Any exception from compile counts as an invalid pattern and yields false.
			PatternMatcher.compile(expandPattern(value));
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	public static void main(String args[]){
		System.out.println(isPatternMatch(decodeString(patternBytes[20], patternBytes[20] | 0x6c, patternBytes[50]), decodeString(patternBytes[20], -patternBytes[90], -patternBytes[90] & 0x70)));
		System.out.println(isPatternMatch(decodeString(patternBytes[20], patternBytes[23], patternBytes[23] | 0x10), decodeString(patternBytes[20], -patternBytes[90], -patternBytes[90] & 0x70)));
		System.out.println(isPatternMatch(decodeString(patternBytes[23], patternBytes[23] | 0x1e, 23), decodeString(patternBytes[56], -patternBytes[3], -patternBytes[43])));
		System.out.println(isPatternMatch(decodeString(53, 39, patternBytes[23]), decodeString(53, patternBytes[45], patternBytes[23])));
		
		System.out.println(expandPattern(decodeString(patternBytes[20], patternBytes[20] | 0x6c, patternBytes[50])));		
		System.out.println(expandPattern(decodeString(patternBytes[20], patternBytes[20] + 5, patternBytes[60])));
		System.out.println(expandPattern(decodeString(patternBytes[20], patternBytes[20] | 0x54, patternBytes[23])));
	}
}
