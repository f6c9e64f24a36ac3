/*
 * Produces random letters, numbers and alphanumeric strings from Math.random.
 */
package udk.android.util;

import udk.android.code.KeepName;

@KeepName
public class RandomUtil {
	public static char getRandomAlphabet() {
		// A count of 25 from 'a' covers all 26 lowercase letters.
		return (char) getRandomInFromCount('a', 25);
	}
	
	@KeepName
	public static String getRandomAlphabetString(int length) {
		StringBuffer returnBuffer = new StringBuffer();
		for(int i=0; i<length; i++) {
			returnBuffer.append(getRandomAlphabet());
		}
		return returnBuffer.toString();
	}
	
	public static int getRandomInFromCount(int forStart, int forCount) {
		// Returns a value in forStart..forStart+forCount inclusive: for (3, 2) the product lies in
		// [0, 3), so truncation yields 3, 4 or 5.
		return (int) ((Math.random() * (forCount + 1)) + forStart);
	}
	
	public static int getRandomInFromTo(int forStart, int forEnd) {
		return getRandomInFromCount(forStart, forEnd - forStart);
	}
	
	@KeepName
	public static String getRandomWordString(int length) {
		StringBuffer ret = new StringBuffer();
		while(ret.length() < length) {
			char tmp = (char) getRandomInFromTo('0', 'z');
			// Draws from the character range '0' to 'z' and keeps only ASCII letters and digits,
			// retrying on the symbols in between, so the result has exactly length characters.
			if(RegexUtil.testEquals(String.valueOf(tmp), "[0-9a-zA-Z]{1,1}")) ret.append(tmp);
		}
		return ret.toString();
	}
	
	public static void main(String args[]) {
		System.out.println(RandomUtil.getRandomWordString(16));
	}
}
