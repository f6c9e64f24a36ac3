/*
 * Wraps the NSaferJNI native calls for key pair generation, key derivation, signing, verification,
 * symmetric encryption and Base64, and logs failures with the native status code. DeriveKey stores
 * its result in securekey, which the one-argument encrypt/decrypt and GenPermutation read.
 * NF_DeriveZ or setSeed must run before the seed-based generators: they copy securekey into seed
 * and derive hseed by signing seed with nf_passwd. GenPermutationChar rebuilds hseed from seed on
 * each call, while GenKeyGapString chains hseed forward and GenPadString changes seed, so the
 * order of calls changes their outputs.
 */
package com.melvivio;

public class NSafer {
	/**
	 * Log thresholds: LOG prints only when the given level is at or above LEVEL, so under the
	 * default INFO an ERROR message (40000) prints and a DEBUG one (10000) does not.
	 */
	public final int FATAL = 50000;
	public final int ERROR = 40000;
	public final int WARN = 30000;
	public final int INFO = 20000;
	public final int DEBUG = 10000;
	
	private int LEVEL = INFO;
	private NSaferJNI nsaferJNI = new NSaferJNI();
	/**
	 * Holds the last result of DeriveKey or setSeed, and is null before either runs or after a
	 * failed derivation.
	 */
	private byte[] securekey;
	
	private byte[] seed = null;
	private byte[] hseed = null;
	private byte[] nf_passwd = "0123456789abcdef".getBytes();	
	
	public NSafer() {
		
	}
	
	public byte[][] GenerateKeypair() {
		// Callers treat index 0 as the public key and index 1 as the private key.
		byte[][] ecckeypair = nsaferJNI.N_GenerateKeypair(3, 2);	
		// A missing half counts as total failure, so callers only have to test the returned array
		// for null.
		if (ecckeypair[0] == null || ecckeypair[1] ==null) {
			LOG(ERROR,"fail to N_GenerateKeypair" +" - "+"Status code: " + nsaferJNI.N_GetStatusCode());
			ecckeypair = null;
		}
		return ecckeypair;
	}
	
	public void DeriveKey(byte[] publickey, byte[] privatekey) {
		securekey = nsaferJNI.N_DeriveKey(3,
												2,
												publickey,
												privatekey);
		// On failure securekey stays null, which NF_DeriveZ checks before it builds seed.
		if ( securekey == null )
			LOG(ERROR,"fail to N_DeriveKey" +" - "+"Status code: " + nsaferJNI.N_GetStatusCode() );

	}
	
	public byte[] Sign(byte[] password, byte[] data) {
		byte[] signature = nsaferJNI.N_Sign(7, password, data);
		
		if ( signature == null )
			LOG(ERROR,"fail to N_Sign" +" - "+"Status code: " + nsaferJNI.N_GetStatusCode() );
		
		return signature;
	}
	
	
	public int Verify(byte[] password, byte[] publickey, byte[] signature) {

		int ret = nsaferJNI.N_Verify(7, password, publickey, signature);
		
		LOG(DEBUG,"Server's publickey authentication result:"+ret);
		
		return ret;
	}
	
	public byte[] encrypt(byte[] securekey, byte[] srcdata){
		byte[] encdata = nsaferJNI.N_Encrypt(5, securekey, srcdata);

		return encdata;
	}

	/**
	 * Uses the key from the latest DeriveKey or setSeed.
	 */
	public byte[] encrypt(byte[] srcdata){
		return encrypt(securekey, srcdata);
	}

	
	public byte[] decrypt(byte[] securekey, byte[] encdata){
		byte[] decdata = nsaferJNI.N_Decrypt(5, securekey, encdata);

		return decdata;
	}
	
	public byte[] decrypt(byte[] encdata){
		return decrypt(securekey, encdata);
	}
	
	public byte[] getSecureKey(){
		return securekey;
	}


	public byte[] Base64Decode(String StrData)
	{
		return nsaferJNI.N_Base64Decode(StrData);
	}

	
	public String Base64Encode(byte[] ByteData)
	{
		return nsaferJNI.N_Base64Encode(ByteData);
	}

	public void FHexDump(byte[] Data, String DispStr, String FilePath){
		nsaferJNI.N_FHexDump(Data, DispStr, FilePath);
	}

	public void LOG(int level, String message) {

		if ( level >= LEVEL ){
			System.out.println(message);
		}

	}
	
	public void setLogLevel(int level) {
		
		LEVEL = level;
	
	}
	

	/**
	 * Both seeds are cleared first, so a failed derivation leaves them null rather than holding
	 * values from an earlier call.
	 */
	public void NF_DeriveZ(byte[] publickey, byte[] privatekey){
		// 0. instance init
		seed = null;
		hseed = null;		
		// 1. generate Z (=seed)
		DeriveKey(publickey, privatekey);
		if (securekey == null)
			return;
		// set state
		seed = securekey.clone();
		// 2. hash(seed)
		hseed = Sign(nf_passwd, seed);
	}

	public byte[] GenPermutation(int numObject){
		return 	nsaferJNI.N_GenPermutation(securekey, numObject);
	}

	public  byte[] GenPermutationChar(int numObject){
		// Rebuilt from the current seed on every call, so it follows IncrSeed/DecrSeed changes and
		// discards any chaining done by GenKeyGapString.
		hseed = Sign(nf_passwd, seed);
		return 	nsaferJNI.N_GenPermutation(hseed, numObject);
	}


	public byte[] GenRandFromSeed(int num){
		return nsaferJNI.N_GenRandFromSeed(seed, num);
	}

	public byte[] GenPadString(int numObject, int maxPadSize){
		// Seed is bumped before use, so two calls in a row pass different seeds.
		IncrSeed(17);
		return nsaferJNI.N_GenPadString(seed, numObject, maxPadSize);
	}

	public byte[] GenKeyGapString(int numObject, int numGap){
		// Replaces hseed with its own signature, so each call hands the next one a new value.
		hseed = nsaferJNI.N_Sign(7, nf_passwd, hseed);
		byte[] ret = nsaferJNI.N_GenKeyGapString(hseed, numObject, numGap);
		if ( ret == null )
		{
			LOG(ERROR,"N_GetStatusCode: " + nsaferJNI.N_GetStatusCode());
		}
		return ret;
	}

	public void IncrSeed(int num){
		if (seed != null){
			// num%7 picks one of the first seven bytes, e.g. IncrSeed(17) changes index 3; the
			// byte wraps, so 127 becomes -128.
			seed[num%7]++;
		}
	}

	public void DecrSeed(int num){
		if (seed != null){
			seed[num%7]--;
		}
	}

	public void setSeed(byte[] key){
		// The array is kept as given, not copied, while seed gets its own copy; a null key throws
		// NullPointerException at clone.
		securekey = key;
		seed = securekey.clone();
		hseed = Sign(nf_passwd, seed);
	}
	
}
