/*
 * Wraps a native CryptoEngine with helpers for encryption, Base64, digests and Android screen
 * metrics. The first getInstance call builds the single instance, whose constructor creates the
 * shared static engine and installs freshly generated session keys on it. nSaferEncrypt,
 * nSaferDecrypt and permutation read that engine's cipherKey, so getInstance must have run before
 * them. The seed-based encrypt and decrypt overloads instead build a throwaway CryptoEngine and
 * use nFilterMD5 of the seed as the key. Algorithm, service and log text names are rebuilt at call
 * time by decodeString from the delta table encodedStrings.
 */
package com.melvivio.nfilter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import crypto.CryptoEngine;

public class NFilterUtils {
	/**
	 * Set lazily by getInstance, which holds the class lock while checking and assigning it.
	 */
	private static NFilterUtils instance = null;

	/**
	 * Filled by the constructor from index 0 of generateKeys; sessionSalt takes index 1.
	 */
	private static byte[] sessionKey = null;
	private static byte[] sessionSalt = null;

	private static CryptoEngine engine = null;

	/**
	 * Delta table read only by decodeString; each call walks a run of it starting at its offset
	 * plus 4.
	 */
	private static final byte[] encodedStrings = {
		25, 76, -48, 120, -32, -7, -1, -4, -15, 81, -9, 3, -58, -21, 2, -19,
		9, 69, -76, -13, 80, -61, -14, -16, 0, -4, -4, -4, -4, -4, -4, -4,
		-4, 6, -12, -4, -1, -18, -10, 6, -7, 20, 58, -72, -12, 8, -4, 0,
		-22, 16, 62, -76, -13, 80, -81, -10, 6, -3, 73, -40, -13, 0, 1, 8,
		-27, 35, -25, -20, 18, 21, -23, -16, 10, -9, -1, -16, 16, -11, -1, -18,
		45, -40, -13, 0, 1, 8, -27, 35, -25, -20, 18, 6, 12, 8, 4, 17,
		-8, -6, -4, 5, -38, -6, -11, 12, -16, 11, -8, 7, -14, -11
	};
	
	/**
	 * Used only as a seed in getRealDisplaySize, where 0xcc >>> 2 gives 51.
	 */
	private static int seedOffset = 0xcc;

	private NFilterUtils() {
		engine = new CryptoEngine();
		
        byte[][] keys = engine.generateKeys();
        sessionKey = keys[0];
        sessionSalt = keys[1];
        // Keys must be installed here before any method reads engine.cipherKey.
        engine.setKeys(sessionKey, sessionSalt);
	}

	public static synchronized NFilterUtils getInstance(){
		if (instance == null) {
			instance = new NFilterUtils();
		}

		return instance;
	}

    /**
     * Base64-decodes the input, then decrypts it in mode 5 with the singleton's session key; this
     * is the inverse of nSaferEncrypt.
     */
    public byte[] nSaferDecrypt(String data) {
        byte[] cipherText = engine.nativeCrypto.N_Base64Decode(data);
        byte[] plainText = engine.nativeCrypto.N_Decrypt(5, engine.cipherKey, cipherText);
        return plainText;
    }
    
    public String nSaferEncrypt(byte data[]) {
        byte encText[] = engine.nativeCrypto.N_Encrypt(5, engine.cipherKey, data);
        return engine.nativeCrypto.N_Base64Encode(encText);
    }
	
	/**
	 * Static and independent of the singleton: each call builds a new CryptoEngine only to reach
	 * its Base64 routine.
	 */
	public static String base64Encode(byte data[]){
		return new CryptoEngine().nativeCrypto.N_Base64Encode(data);
	}
	
	public static byte[] base64Decode(String data){
		return new CryptoEngine().nativeCrypto.N_Base64Decode(data);
	}
	
	public byte[] encrypt(String seed, byte data[]) {
	    CryptoEngine easyCrypto = new CryptoEngine();
		// The key is the digest of the seed's bytes in the platform default charset, so the same
		// seed gives the same key on every call.
		byte[] key = nFilterMD5(seed.getBytes());
        byte[] plainText = easyCrypto.nativeCrypto.N_Encrypt(5, key, data);
        return plainText;
	}

	/**
	 * Returns null instead of throwing when the algorithm is unavailable or any other exception
	 * occurs.
	 */
	public byte[] nFilterMD5(byte[] data){
		MessageDigest md5 = null;
		byte[] returnValue = null;	
		
		try {
			md5 = MessageDigest.getInstance(decodeString(0x57, encodedStrings[0x18], encodedStrings[0x18] | 0x2a));
			md5.reset();
			returnValue = md5.digest(data);
		} catch (Exception e) {
			return null;
		}
		return returnValue;
	}
	
	
	/**
	 * The argument goes to decrypt(String, String) as the Base64 data, with a seed rebuilt by
	 * decodeString; on a NullPointerException the error is logged and the exception text's bytes
	 * are returned.
	 */
	public byte[] decrypt(String seed){
		byte[] returnValue = null;
		try {
			returnValue = decrypt(decodeString(encodedStrings[0x45], encodedStrings[0x6b], encodedStrings[0x11] + 1), seed);
			
		} catch (NullPointerException e) {
			Log.e(decodeString(0x5f, encodedStrings[0x5e], 41),
					decodeString(0x1e, -encodedStrings[0x46], -encodedStrings[0x46] + 5));
			returnValue = e.toString().getBytes();
		}

		return returnValue;
	}
	
/**
 * Returns a hex digest of str's bytes under an algorithm whose name decodeString rebuilds, or null
 * if that algorithm is missing.
 */
public String getSHA256(String str){

    String SHA = null; 



    try{

        int off = encodedStrings[0x5e];
        MessageDigest sha = MessageDigest.getInstance(decodeString(0x59, off, off | 0x20));

        sha.update(str.getBytes()); 

        byte byteData[] = sha.digest();

        //convert the byte to hex format

        StringBuffer sb = new StringBuffer();

        for(int i = 0 ; i < byteData.length ; i++){

            // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading
            // zero, e.g. byte 0x0a gives "10a" then "0a".
            sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));

        }

        SHA = sb.toString();



    }catch(NoSuchAlgorithmException e){

        e.printStackTrace(); 

        SHA = null; 

    }

    return SHA;

}

	public byte[] decrypt(String seed, byte data[]) {
	    CryptoEngine easyCrypto = new CryptoEngine();

		byte[] key = nFilterMD5(seed.getBytes());
        byte[] plainText = easyCrypto.nativeCrypto.N_Decrypt(5, key, data);

        return plainText;
	}

	public String encryptBase64(String seed, byte[] data) {
		byte enc[] = encrypt(seed, data);
		return base64Encode(enc);
	}

	public int[] permutation(int size) {
	    CryptoEngine easyCrypto = engine;

        // The permutation is derived from the singleton's session key; each byte is masked below
        // so it reads 0..255, e.g. -1 becomes 255.
        byte per[] = easyCrypto.nativeCrypto.N_GenPermutation(easyCrypto.cipherKey, size);
        int ret[] = new int[size];

        for (int i = 0; i < per.length; i++) {
            ret[i] = per[i] & 0xFF;
        }

        return ret;
	}

	/**
	 * Each decoded ciphertext byte is decrypted on its own, with the seed's digest as key, and
	 * only the first output byte is kept, so the output length equals the decoded length.
	 */
	public byte[] decrypt(String seed, String data) {
	    CryptoEngine easyCrypto = new CryptoEngine();

        byte[] cipherText = easyCrypto.nativeCrypto.N_Base64Decode(data);
        byte[] plainText = new byte[cipherText.length];

        for (int i = 0; i < cipherText.length; i++) {
            byte[] temp = new byte[1];
            temp[0] = cipherText[i];

            byte[] key = nFilterMD5(seed.getBytes());
            plainText[i] = easyCrypto.nativeCrypto.N_Decrypt(5, key, temp)[0];

            temp[0] = 0;
        }

        return plainText;
	}

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the scale over the 160 dpi baseline, e.g. 480 dpi gives 3, so 10 dp
		// becomes 30 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public static int getStatusBarHeight(Activity activity) {
	    Rect rect = new Rect();
	    Window window = activity.getWindow();
	    View view = window.getDecorView();
	    view.getWindowVisibleDisplayFrame(rect);
	    // The top of the window's visible frame is used as the status bar height.
	    return rect.top;
	}

	/**
	 * Buckets an API level: 7–10 map to 2, 11–14 to 3, 15–20 to 4, above 20 to 5, and anything
	 * below 7 to 0.
	 */
	public static int getReleaseVersion(int version) {
		int forAPI = 0;
		if (version>=7 && version<=10) {
			forAPI = 2;
		} else if (version>=11 && version<=14) {
			forAPI = 3;
		} else if (version>14 && version<=20) {
			forAPI = 4;
		} else if (version>20) {
			forAPI = 5;
		}
		
		return forAPI;
	}

	@TargetApi(17)
	public static int[] getRealDisplaySize(Context context){
		int size[] = new int[2];

		try{
			// The system service name is rebuilt by decodeString.
			WindowManager windowManager = (WindowManager)context.getSystemService(decodeString(0x65, encodedStrings[0x0b], encodedStrings[0x18]));
			Display display = windowManager.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);

			size[0] = displayMetrics.widthPixels;
			size[1] = displayMetrics.heightPixels;

			// A zero dimension is rethrown as a NullPointerException so it takes the same logging
			// path as a missing service, while the values already assigned are kept.
			if(size[0] == 0 || size[1] == 0){
				throw new NullPointerException();
			}
		}catch(IllegalArgumentException ex){
			ex.printStackTrace();
		}catch(SecurityException ex){
			ex.printStackTrace();
		}catch(NullPointerException ex){
			Log.e(decodeString(0x37, 0x1e, seedOffset >>> 0x2), decodeString(encodedStrings[0x18], -encodedStrings[0x0f], 0x2f));
			ex.printStackTrace();
		}

		// Exceptions other than the three caught types propagate; after a caught one, any entry
		// not yet assigned stays 0.
		return size;
	}

	public static boolean isTablet(Context context){
		// Only the size bits of screenLayout are compared, so large and xlarge count as tablets
		// and normal or small do not.
		boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_LARGE;
		boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE;
		return (large || xlarge);
	}

    // Rebuilds a string from a run of deltas stored in encodedStrings.
    private static String decodeString(int offset, int length, int seed) {
        int index = offset + 4;
        // Output starts at 119 - seed, and each next byte subtracts the table delta plus 3, e.g.
        // value 100 and delta 10 give 87.
        int value = 119 - seed;
        // Writes length + 3 bytes, so the index reads length + 2 deltas starting at offset + 4.
        int size = length + 3;
        int pos = 0;
        byte[] enc = encodedStrings;
        byte[] data = new byte[size];

        while (true) {
            data[pos++] = (byte) value;
            if (pos == size) {
                // The hibyte-0 String constructor maps each byte to a char 0..255; intern returns
                // the pooled instance.
                return new String(data, 0).intern();
            }
            value = -enc[index++] + value - 3;
        }
    }
}
