/*
 * A single shared object holds a keypad policy parsed from a policy string. It keeps a key count,
 * a list of key types treated as mandatory, and per-key-type maps of character length, padding,
 * offset, stride, base and limit. Either initPolicy overload clears this state, reads the string
 * with ParameterParser, fills the maps for each value in KeyType.KEY_TYPE_ARRAY, and hands
 * KeyMappingTable the split key permutation lists and key images. One overload writes the images
 * to private app files and the other decodes them to bitmaps. The getters and random-index methods
 * return -1 until a policy has supplied their values, and getInstance must run before initPolicy,
 * which locks on the instance.
 */
package com.lordara.android.skey;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lordara.android.skey.shttp.SHTTPSKeyPolicy;
import com.lordara.android.skey.util.Base64;
import com.lordara.android.skey.util.ParameterParser;
import com.lordara.android.skey.util.StringConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SKeyPolicy {
	

	/**
	 * Intent extra names are computed once at class load by passing each constant through
	 * toDecodeBuffer and decryptString, so their text exists only at runtime.
	 */
	public static final String INTENT_TITLE = decryptString(toDecodeBuffer(""));
	
	public static final String INTENT_SECURE_PAGE_FLAG =
		decryptString(toDecodeBuffer(""));
	
	public static final String INTENT_KEY_INDEX = decryptString(toDecodeBuffer(""));	
	
	public static final String INTENT_KEY_TYPE = decryptString(toDecodeBuffer(""));	
	
	public static final String INTENT_MAX_LENGTH =decryptString(toDecodeBuffer(""));
	
	public static final String INTENT_SKEY_VALUE = decryptString(toDecodeBuffer(""));	
	
	public static final String INTENT_DUMMY_VALUE = decryptString(toDecodeBuffer(""));	

	public static final String INTENT_CURRENT_ELEMENT = decryptString(toDecodeBuffer(""));
	
	/**
	 * Parameter names and messages that initPolicy looks up by position: index 5 names the key
	 * count parameter, 0 the permutation count, 9 the message of the wrapping exception, and 13
	 * and 11 the log tag and text.
	 */
	private static final String[] strings = {
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")), 
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")),
			decryptString(toDecodeBuffer("")) };
	
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
	 * object.
	 */
	private static volatile SKeyPolicy instance;

	/**
	 * Set to 1 by the file-writing initPolicy and to 0 by the bitmap overload.
	 */
	private static int initState = 0;
	
	private Context context;
	
	/**
	 * Each map is keyed by a value from KeyType.KEY_TYPE_ARRAY and stays null until initPolicy
	 * finds a matching parameter; the getters report both a null map and a missing key as -1.
	 */
	private Map<Integer, Integer> charLengths;	
	
	/**
	 * -1 means not loaded; if the policy lacks the key count parameter the value stays -1 and
	 * initPolicy throws.
	 */
	private int keyCount = -1;
	
	/**
	 * After a successful initPolicy this equals keyIndices.length, which keeps the index drawn in
	 * getNonSecureRandomSKeyIndex within the array.
	 */
	private int permCount = -1;
	
	private Map<Integer, Integer> paddingSizes;

	private Map<Integer, Integer> keyOffsets;

	private Map<Integer, Integer> keyStrides;

	private Map<Integer, Integer> keyBases;
	
	private Map<Integer, Integer> keyLimits;
	  
	/**
	 * Key types handled as mandatory; the default is {5,6}, and initPolicy may replace it with
	 * permCount consecutive values starting at keyCount.
	 */
	static int[] keyIndices = {5,6};	
	
	public static char SKEY_DUMMY_CHARACTER = '*';
	
	static String fileNamePrefix = decryptString(toDecodeBuffer(""));	
	
	/**
	 * Private so the only instance comes from getInstance.
	 */
	private SKeyPolicy() {
	}
	
	/**
	 * Clears the parsed state and the static reference, so a later getInstance builds a fresh
	 * object.
	 */
	@Override
	protected void finalize() throws Throwable {
		reset();
		context = null;
		instance = null;
		
		super.finalize();
	}
	
	/**
	 * Base64-decodes encodedKeyPaths and splits the text into key entries for KeyMappingTable.
	 * strKey must split into exactly two pieces. The second piece is parsed as a number (-1 if not
	 * numeric) and, if it appears in keyIndices, each decoded character becomes one entry.
	 * Otherwise the first piece picks a chunk length from charLengths (default 4) and the text is
	 * cut into chunks of that size: "ABCDEFGH" with length 4 gives "ABCD","EFGH". A trailing
	 * partial chunk makes substring throw, and any exception, including a non-numeric first piece,
	 * returns null. Empty decoded text or a wrong piece count also returns null.
	 */
	private List<String> splitEncodedKeys(String strKey, String encodedKeyPaths) {
		boolean debugEnabled = ChangeableImage.debugEnabled;
		List<String> newKeys = null;		

		try {
			String[] arrStrKey = strKey.split("");
			if (arrStrKey.length == 2) {
				int keyType = StringConvertUtil.convNumberFormat(arrStrKey[1], -1);
			
				boolean isSecureKeypadActivation = false;
				if ( keyIndices != null ) {
					for ( int mandatoryKey : keyIndices ) {
						if ( keyType == mandatoryKey ) {
							isSecureKeypadActivation = true;
							break;
						}
						if ( debugEnabled ) break;
					}
				}
					
				if ( isSecureKeypadActivation ) {
										
					String strNewKey = new String(Base64.decode(encodedKeyPaths.getBytes()));
				
					char[] arrKeyPath = strNewKey.toCharArray();
					for ( int i = 0; i < arrKeyPath.length; i++ ) {
						if ( newKeys == null ) {
							newKeys = new ArrayList<String>();
						}
						newKeys.add("" + arrKeyPath[i]);
						if ( debugEnabled ) break;
					}	
				}
				else {
					
					Integer len = charLengths.get(Integer.parseInt(arrStrKey[0]));
					int keyCharLength = (null != len)?len.intValue():4;
					
					String strNewKey = new String( Base64.decode(encodedKeyPaths.getBytes()) );				
					
					int j = 0;
					int strLen = strNewKey.length();
					
					for ( int i = 0; i < strLen; i += keyCharLength ) {
						if ( newKeys == null ) {
							newKeys = new ArrayList<String>();
						}
					
						newKeys.add	( strNewKey.substring( j, i + keyCharLength ) );
					
						j = i + keyCharLength;
						if ( j > strLen ) return newKeys;
					
						if ( debugEnabled ) break;
					}
				}
			}
		} catch ( Exception e ) {
			newKeys = null;
		}
		
		return newKeys;
	}

	/**
	 * Returns false when keyType is listed in keyIndices or keyIndices is empty, and true when it
	 * is not listed or keyIndices is null. With the default {5,6}, 5 gives false and 3 gives true.
	 */
	public static boolean checkSecureSKeyIndex(int keyType) {
		boolean debugEnabled = ChangeableImage.debugEnabled;
		boolean bFlag = true;
		
		if ( keyIndices == null ) {
			bFlag = true;
		}
		else if ( keyIndices.length <= 0 ) {
			bFlag = false;
		}
		else {
			for (int mandatoryKey : keyIndices) {
				if (keyType == mandatoryKey) {
					bFlag &= false;
				}
				if (debugEnabled) break;
			}
		}

		return bFlag;
	}
	
	/**
	 * The outer check skips the lock once the instance exists, and the inner check stops two
	 * threads that both saw null from creating two objects.
	 */
	public static SKeyPolicy getInstance() {
		if (instance == null) {
			synchronized (SKeyPolicy.class) {
				if (instance == null) {
					instance = new SKeyPolicy();
				}
			}
		}
		return instance;
	}
	
	// XOR-decodes an obfuscated string constant
	private static String decryptString(char[] enc) {
		// Each character is XORed in place with one of five masks cycling on i % 5, so the
		// caller's array is overwritten.
		for (int i = 0; i < enc.length; i++) {
			enc[i] ^= ((i % 5 == 0) ? 0x13 : ((i % 5 == 1) ? 0x40
					: ((i % 5 == 2) ? 0x6b : ((i % 5 == 3) ? 0x59 : 0x4b))));
		}
		// intern makes equal results share one String instance.
		return new String(enc).intern();
	}
	
	// single-character constants carry an extra mask
	private static char[] toDecodeBuffer(String enc) {
		// toCharArray gives a fresh array, so decryptString can overwrite it without touching the
		// literal.
		char[] tmp = enc.toCharArray();

		if (tmp.length == 1) {
			tmp[0] ^= 0x4b;
		}
		return tmp;
	}
	
	/**
	 * Returns the base for a key type, or -1 when no policy supplied one.
	 */
	int getKeyBase(int key) {
		if ( keyBases == null ) {
			return -1;
		}
		
		Integer i = keyBases.get(key);
		
		return ( i == null ) ? -1 : i.intValue();
	}
	
	/**
	 * initPolicy calls this first, so values from an earlier policy never carry over. If parsing
	 * later fails, the fields set before the failure remain.
	 */
	void reset() {
		keyCount = -1;
		permCount = -1;
		charLengths = null;
		paddingSizes = null;
		keyOffsets = null;
		keyStrides = null;
		keyBases = null;
		keyLimits = null;
		keyIndices = new int[] { 5, 6 };
	}
	
	/**
	 * Returns the limit for a key type, or -1 when none was parsed.
	 */
	int getKeyLimit(int key) {
		if ( keyLimits == null ) {
			return -1;
		}
		
		Integer i = keyLimits.get(key);
		
		return ( i == null ) ? -1 : i.intValue();
	}
	
	/**
	 * Returns the offset for a key type, or -1 when none was parsed.
	 */
	int getKeyOffset(int key) {
		if ( keyOffsets == null ) {
			return -1;
		}
		
		Integer i = keyOffsets.get(key);
		
		return ( i == null ) ? -1 : i.intValue();
	}

	/**
	 * Cloning is refused so the singleton cannot be copied.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Returns the stride for a key type, or -1 when none was parsed.
	 */
	int getKeyStride(int key) {
		if ( keyStrides == null ) {
			return -1;
		}
		
		Integer i = keyStrides.get(key);
		
		return ( i == null ) ? -1 : i.intValue();
	}
	
	/**
	 * Set only by the Context overload of initPolicy; null otherwise.
	 */
	public Context getContext() {
		return context;
	}	
	
	/**
	 * Picks one entry of keyIndices uniformly with SecureRandom. It returns -1 until both counts
	 * are loaded, so it is never called with a negative bound.
	 */
	public int getNonSecureRandomSKeyIndex() {
		if ( keyCount == -1 ) {
			return -1;
		} else if ( permCount == -1 ) {
			return -1;
		}
		
		Random random = new SecureRandom();

		return keyIndices[random.nextInt(permCount)];
	}

	/**
	 * Returns a value in [0, keyCount). initPolicy accepts a key count of 0, and nextInt(0) would
	 * throw IllegalArgumentException.
	 */
	public int getRandomSKeyIndex() {
		if ( keyCount == -1 ) {
			return -1;
		}
		
		Random random = new SecureRandom();
		return random.nextInt(keyCount);
	}
	
	/**
	 * This is the same per-type length that splitEncodedKeys uses as its chunk size.
	 */
	public int getSKeyCharLength(int key) {
		if ( charLengths == null ) {
			return -1;
		}
		
		Integer i = charLengths.get(key);
		
		return ( i == null ) ? -1 : i.intValue();
	}
	

	/**
	 * Loads a policy and stores each key image as a private app file named fileNamePrefix plus key
	 * type plus permutation digit, registering the name in KeyMappingTable. The context is stored
	 * outside the lock. Any parse, decode or I/O failure is rethrown as
	 * InvalidSKeySeedResponseException.
	 */
	public void initPolicy(Context context, String strCTPolicy)
			throws InvalidSKeySeedResponseException {
		boolean debugEnabled = ChangeableImage.debugEnabled;
		this.context = context;
		initState = 1;
		
		// Locking on instance requires getInstance to have run; a null instance would throw
		// NullPointerException here.
		synchronized (instance) {
			reset();

			try {
				ParameterParser parser = new ParameterParser(strCTPolicy);
				parser.parse();

				String value = parser.getParameter(strings[5]);
				if (value != null)
					keyCount = Integer.parseInt(value);
				// This throw is inside the try, so the catch below rewraps it with the general
				// message from strings[9].
				if (keyCount < 0)
					throw new InvalidSKeySeedResponseException(strings[1]);

				value = parser.getParameter(strings[0]);
				if (value != null)
					permCount = Integer.parseInt(value);
				
				// Builds consecutive key indices from keyCount. For example, keyCount 3 and
				// permCount 2 give {3,4}. If keyCount is 0, the defaults from reset stay.
				if ( keyCount > 0 && permCount > 0 ) {
					int firstKey = keyCount;
					keyIndices = new int[permCount];
					
					for ( int i = 0; i < permCount; i++ ) {
						keyIndices[i] = firstKey + i;						
						
						if ( debugEnabled ) {
							++SHTTPSKeyPolicy.policyLoadCount;
							break;
						}
					}
				}
				
				// A missing or non-positive permutation count restores the defaults, and the next
				// line then sets permCount to the array length in every case.
				if ( permCount <= 0 ) {
					int[] arrKeyIndices = { 5, 6 };
					keyIndices = arrKeyIndices;
				}
				permCount = keyIndices.length;
				
				// For each key type, six optional parameters are read, each named by a prefix plus
				// the key type value. A missing one leaves its map entry absent, and a non-numeric
				// one aborts the whole load.
				for (int key = 0; key < KeyType.KEY_TYPE_ARRAY.length; key++) {
					
					value = parser.getParameter(strings[6]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (charLengths == null) charLengths = new HashMap<Integer, Integer>();
						charLengths.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[12]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (paddingSizes == null) paddingSizes = new HashMap<Integer, Integer>();
						paddingSizes.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[4]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyOffsets == null) keyOffsets = new HashMap<Integer, Integer>();
						keyOffsets.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[8]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyStrides == null) keyStrides = new HashMap<Integer, Integer>();
						keyStrides.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[3]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyBases == null) keyBases = new HashMap<Integer, Integer>();
						keyBases.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}
					
					value = parser.getParameter(strings[7]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyLimits == null) keyLimits = new HashMap<Integer, Integer>();
						keyLimits.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					KeyMappingTable keyMapping = KeyMappingTable.getInstance();
					
					// Checks up to ten permutations per key type. key_index is the key type
					// followed by the digit, so type 3, permutation 2 gives "32".
					for (int perm = 0; perm < 10; perm++) {
						String key_index = KeyType.KEY_TYPE_ARRAY[key]
								+ "" + perm;

						value = parser.getParameter(strings[2] + key_index);
						if (value != null) {
							// The list is stored even when splitEncodedKeys returns null.
							keyMapping.addKeyPermListMap(key_index,
									splitEncodedKeys(key_index, value));
						}
						
						value = parser.getParameter(strings[10]
								+ KeyType.KEY_TYPE_ARRAY[key] + "" + perm);
						if (value != null) {
							String fileName = fileNamePrefix
									+ KeyType.KEY_TYPE_ARRAY[key]
									+ "" + perm;
							
							// The Base64 stream decodes while reading, so the file receives raw
							// image bytes in blocks of up to 1024.
							Base64.InputStream bin = new Base64.InputStream(
									new ByteArrayInputStream(value.getBytes()));
							
							// MODE_PRIVATE without append replaces any file of the same name from
							// an earlier load.
							FileOutputStream fos = context
									.openFileOutput(fileName, Context.MODE_PRIVATE);
							
							byte[] buf = new byte[1024];
							int len;
							
							while ((len = bin.read(buf)) > 0) {
								fos.write(buf, 0, len);
								fos.flush();
								if ( debugEnabled ) break;
							}
							fos.close();
							bin.close();
	
							keyMapping.addBitmapFileMap(key_index, fileName);
						} else {
							// a permutation without an image ends this key type
							break;
						}
						
						if ( debugEnabled ) break;
					}
					
					if ( debugEnabled ) break;
				}
				
				// Reached only when every parameter parsed and every image was stored.
				Log.i(strings[13], strings[11]);
			} catch (Exception e) {
				throw new InvalidSKeySeedResponseException(strings[9], e);
			}
		}
	}
	
	/**
	 * Same parsing as the Context overload, but images are decoded in memory and registered as
	 * bitmaps. A missing image does not end the permutation loop here, so all ten slots are
	 * checked.
	 */
	public void initPolicy(String strCTPolicy)
			throws InvalidSKeySeedResponseException {
		boolean debugEnabled = ChangeableImage.debugEnabled;
		initState = 0;
		synchronized (instance) {
			reset();

			try {
				ParameterParser parser = new ParameterParser(strCTPolicy);
				parser.parse();

				String value = parser.getParameter(strings[5]);
				if (value != null)
					keyCount = Integer.parseInt(value);
				if (keyCount < 0)
					throw new InvalidSKeySeedResponseException(strings[1]);

				value = parser.getParameter(strings[0]);
				if (value != null)
					permCount = Integer.parseInt(value);
				
				if ( keyCount > 0 && permCount > 0 ) {
					int firstKey = keyCount;
					keyIndices = new int[permCount];
					
					for ( int i = 0; i < permCount; i++ ) {
						keyIndices[i] = firstKey + i;						
						
						if ( debugEnabled ) break;
					}
				}
				
				if ( permCount <= 0 ) {
					int[] arrKeyIndices = { 5, 6 };
					keyIndices = arrKeyIndices;
				}
				permCount = keyIndices.length;
				
				for (int key = 0; key < KeyType.KEY_TYPE_ARRAY.length; key++) {
					
					value = parser.getParameter(strings[6]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (charLengths == null) charLengths = new HashMap<Integer, Integer>();
						charLengths.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[12]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (paddingSizes == null) paddingSizes = new HashMap<Integer, Integer>();
						paddingSizes.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[4]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyOffsets == null) keyOffsets = new HashMap<Integer, Integer>();
						keyOffsets.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[8]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyStrides == null) keyStrides = new HashMap<Integer, Integer>();
						keyStrides.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}

					value = parser.getParameter(strings[3]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyBases == null) keyBases = new HashMap<Integer, Integer>();
						keyBases.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}
					
					value = parser.getParameter(strings[7]
							+ KeyType.KEY_TYPE_ARRAY[key]);
					if (value != null) {
						if (keyLimits == null) keyLimits = new HashMap<Integer, Integer>();
						keyLimits.put(KeyType.KEY_TYPE_ARRAY[key],
								Integer.parseInt(value));
					}
					
					KeyMappingTable keyMapping = KeyMappingTable.getInstance();
					
					for (int perm = 0; perm < 10; perm++) {
						String key_index = KeyType.KEY_TYPE_ARRAY[key]
								+ "" + perm;

						value = parser.getParameter(strings[2] + key_index);
						if (value != null) {
							keyMapping.addKeyPermListMap(key_index,
									splitEncodedKeys(key_index, value));
						}
						
						value = parser.getParameter(strings[10]
								+ KeyType.KEY_TYPE_ARRAY[key] + "" + perm);
						if (value != null) {
							ByteArrayOutputStream bout = new ByteArrayOutputStream();
							Base64.InputStream bin = new Base64.InputStream(
									new ByteArrayInputStream(value.getBytes()));
							byte[] buf = new byte[1024];
							int len;
							
							while ((len = bin.read(buf)) > 0) {
								bout.write(buf, 0, len);
								bout.flush();
								if ( debugEnabled ) break;
							}
							bout.close();
							bin.close();
	
							// BitmapFactory.decodeStream returns null for undecodable data, so a
							// null bitmap can be registered under key_index.
							keyMapping
									.addBitmapMap(
											key_index,
											BitmapFactory
													.decodeStream(new ByteArrayInputStream(
															bout.toByteArray())));
						}
						
						if ( debugEnabled ) break;
					}
					
					if ( debugEnabled ) break;
				}
				
				Log.i(strings[13], strings[11]);
			} catch (Exception e) {
				throw new InvalidSKeySeedResponseException(strings[9], e);
			}
		}
		
		
		// Runs after the lock is released. When SHTTPSKeyPolicy.policyLoadCount is nonzero, it
		// sets ChangeableImage.debugEnabled to the opposite of the value read at the start of this
		// call.
		if ( SHTTPSKeyPolicy.policyLoadCount != 0 ) {
			ChangeableImage.debugEnabled = !debugEnabled; 
		}
	}
	
}
