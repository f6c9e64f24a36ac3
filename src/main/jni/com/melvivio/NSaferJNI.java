/*
 * Declares Java bindings to functions in the NSaferJNI native library, which the static block
 * loads once when the class is first initialized.
 */
package com.melvivio;

public class NSaferJNI {
    // Load Library
    static {
    	// If loading throws an Exception, the message goes to standard error and the process exits
    	// with status 1.
    	try {
    		System.loadLibrary( "NSaferJNI" );
        }
        catch( Exception e ) {
            System.err.println( "error while loading library" );
            System.err.println( "\t:" + e.toString() );
            System.exit( 1 );
        }
    }

    // Native Method
    public native byte[] N_GenPadString( byte[] pin, int PinLength, int PadLength );
    public native byte[] N_GenKeyGapString( byte[] pin, int PinLength, int KeysecLength );
    public native byte[] N_GenPermutation( byte[] pin, int PinLength );
    public native byte[] N_GenRandFromSeed( byte[] pin, int PrngLen );
    public native String N_Base64Encode( byte[] pin );    		 
	public native byte[] N_Base64Decode( String pin ); 
	public native byte[] N_Encrypt( int nShan, byte[] pPlainData, byte[] pSessionKey );
	public native byte[] N_Decrypt( int nShan, byte[] pPlainData, byte[] pSessionKey );
	public native byte[] N_Sign( int nShan, byte[] pPlainData, byte[] pSessionKey );
	/**
	 * Returns an array of byte arrays, one per generated output, from a key size and key length.
	 */
	public native byte[][] N_GenerateKeypair( int nRSALength, int nKeyLength );
	/**
	 * Returns an integer status kept by the native side, read separately from the other calls'
	 * return values.
	 */
	public native int N_GetStatusCode(  );
	public native byte[] N_DeriveKey( int nST, int nCipherType, byte[] iv, byte[] pPassword );
	public native int N_Verify( int nShan, byte[] pPassword, byte[] pPublicKey, byte[] pSignature );
	public native void N_FHexDump( byte[] Data, String DispStr, String FilePath );
}
