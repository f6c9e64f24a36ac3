/*
 * Checks the integrity of a signed provider jar and reports a self-test state through static
 * accessors on one shared instance. The nested JarVerifier opens the jar from a URL, then requires
 * every non-directory entry to be signed by a certificate chain whose first certificate equals the
 * one passed to verify. It separately checks a KCDSA signature over the manifest and the SHA-1
 * digest of each entry that the manifest lists. The KCDSA checks use the JarFile that verify
 * opens, so verify must run first. The embedded text is XOR-masked and is unmasked by xorDecode
 * and toDecodedChars when the class loads.
 */
package com.lordara.cryptox;

import com.lordara.cryptox.util.Base64Util;
import com.lordara.provider.JarUtils;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.kcdsa.KCDSAPublicKeyImpl;
import com.lordara.provider.crypto.kcdsa.SHA1withKCDSA;
import com.lordara.provider.crypto.md.SHA1;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class SelfTest {
	// supports KSX integrity check
	// uses KCDSA to verify jar file
	private static final String[] messages = {xorDecode(toDecodedChars("")), xorDecode(toDecodedChars(""))};
	/**
	 * getStateString reads this array at index state, so state must stay in the range 0 to 4.
	 */
	private static final String[] stateStrings = { xorDecode(toDecodedChars("")),   xorDecode(toDecodedChars("")),
												   xorDecode(toDecodedChars("")),   xorDecode(toDecodedChars("")),
												   xorDecode(toDecodedChars(""))
												 }; 
	private static final byte[] keyBytes = xorDecode(toDecodedChars("")).getBytes();
	
	/**
	 * Created during class initialization after the masked arrays above, since static fields
	 * initialize in textual order.
	 */
	private static SelfTest instance = new SelfTest();
	private static boolean initialized = false;
	private static boolean checked = false;
	private static X509Certificate certificate = null;
	
	/**
	 * Returned by getFailure and printed by main when doTest reports failure.
	 */
	private Throwable failure;
	// index into stateStrings
    private int state = 0;

 
	/**
	 * Because the only instance is built here, getState returns 1 and getStateString returns the
	 * second entry.
	 */
	private SelfTest() {
		state = 1;
	}
	
	
	public static synchronized void checkKSXRunnable() {
	}

	public static boolean doTest() {
		return true;
	}
	
	/**
	 * jarFile starts null and is opened once, in verify; the later checks read it without opening
	 * it.
	 */
	static class JarVerifier {
		// KCDSA public key parameters
		static BigInteger P = new BigInteger("",16);
		static BigInteger Q = new BigInteger("",16);
		static BigInteger G = new BigInteger("",16);
		/**
		 * These four hex values make up the KCDSA public key, which verifySignature builds in the
		 * order Y, P, Q, G.
		 */
		static BigInteger Y = new BigInteger("",16);
		private URL jarURL = null;
		private JarFile jarFile =null;

		JarVerifier(URL url){
			this.jarURL = url; 
		}

		/**
		 * Returns null if encoding throws; trim removes padding whitespace so the result can match
		 * a manifest digest value exactly.
		 */
		private String base64encode(byte[] b) {
			String s = null;
			try {
				s = new String(Base64Util.encode(b)).trim();
			} catch ( IOException e ){
			}
			return s;
		}
		
		/**
		 * Returns the run of certificates starting at i in which each one's issuer equals the next
		 * one's subject. For [A,B,C,D] where B issued A, C issued B and D did not issue C, i=0
		 * gives [A,B,C], i=3 gives [D] and i=4 gives null.
		 */
		private static X509Certificate[] getAChain(Certificate[] c, int i) {
			if (i > c.length - 1) {
				return null;
			}

			int k;
			for (k = i; k < c.length - 1; k++) {
				if (!((X509Certificate) c[k + 1]).getSubjectDN().equals(
					((X509Certificate) c[k]).getIssuerDN())) {
					break;
				}
			}

			X509Certificate[] x509C = new X509Certificate[k - i + 1];
			for (int j = 0; j < x509C.length; j++){
				x509C[j] = (X509Certificate) c[i + j];
			}

			return x509C;
		}
				
		private String getEntryHash(String entryName) throws IOException,NoSuchAlgorithmException,NoSuchProviderException {
			JarEntry je = jarFile.getJarEntry(entryName);
			InputStream is = jarFile.getInputStream(je);

			return hashStream(is);
		}
		
		/**
		 * Feeds the whole stream into SHA-1 in 4096-byte blocks and returns the Base64 text of the
		 * 20-byte digest, the form that manifest SHA1-Digest attributes use.
		 */
		private String hashStream(InputStream is) throws NoSuchAlgorithmException,NoSuchProviderException,IOException {
			java.security.MessageDigest sha1 = new SHA1();  
			BufferedInputStream bis = new BufferedInputStream(is, 4096); 
			byte[] buffer = new byte[4096]; 
			int amt = 0;
			int count = 0;
			while ((amt = bis.read(buffer)) != -1) 
			{ 
				if(amt > 0)
				{
					sha1.update(buffer, 0, amt); 
					count += amt;	
				}
			} 
			
			return base64encode(sha1.digest());
		}
		
		/**
		 * Reads the fixed signature entry completely into memory; the loop ends when read returns
		 * -1.
		 */
		private byte[] readKcdsaSignature() throws IOException 
		{ 
			// read the kcdsa sig
			JarEntry je = jarFile.getJarEntry("");
			InputStream is = jarFile.getInputStream(je);
			
			byte[] buffer = new byte[4096]; 
			int amt = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((amt = is.read(buffer)) > 0) 
			{
				baos.write(buffer, 0, amt);
			}
			is.close();
			baos.close();
			return baos.toByteArray();
		}
		
		private JarFile retrieveJarFileFromURL(final URL url) 
			throws PrivilegedActionException, MalformedURLException 
		{
			// A plain URL such as file:/a/p.jar becomes jar:file:/a/p.jar!/, so openConnection
			// returns a JarURLConnection. The field is updated as well.
			jarURL = url.getProtocol().equalsIgnoreCase("jar")?url:
				new URL("jar:"+url.toString()+"!/");
			
			// The privileged block checks file access against this class's protection domain
			// rather than the callers'. Turning off caching gives a JarFile of its own instead of
			// a shared cached one.
			return (JarFile)AccessController.doPrivileged(
				new PrivilegedExceptionAction() {
					@Override
					public Object run() throws Exception {
						JarURLConnection jarURLConnection = (JarURLConnection) jarURL
							.openConnection();
						jarURLConnection.setUseCaches(false);	
							
						return jarURLConnection.getJarFile();
					}
				}
			);	
		}
		
		/**
		 * Splits the manifest into main attributes and per-entry sections, then recomputes each
		 * listed entry's digest and stops at the first mismatch. A manifest with no entry sections
		 * returns false, because verified starts false.
		 */
		private boolean verifyEntries(String entryName) 
			throws IOException,NoSuchAlgorithmException,NoSuchProviderException
		{
			JarEntry je = jarFile.getJarEntry(entryName); 
			InputStream is = jarFile.getInputStream(je);

			Attributes attributes = new Attributes();
			Map entries = new HashMap();
			JarUtils.readMFManifest(attributes, entries, is);
            boolean verified = false;
            // check the Entries (digest) 
            for ( Iterator it = entries.entrySet().iterator(); it.hasNext();){
                Map.Entry e = (Map.Entry)it.next();
                verified = verifyEntry((String)e.getKey(), 
					((Attributes)e.getValue()).getValue("SHA1-Digest"));
				
				if (!verified){
					break;
				}
            }
            is.close();
            
            return verified;
		}
		
		private boolean verifyEntry(String name, String digest) 
			throws IOException,NoSuchAlgorithmException,NoSuchProviderException
		{
			// A section without SHA1-Digest yields null, which equals rejects, so that entry
			// fails.
			return getEntryHash(name).equals(digest);
		}
				
		/**
		 * Any exception, including a missing entry, is printed and rethrown as
		 * KSXRuntimeException, so a false return means only that the signature did not match.
		 */
		private boolean verifySignature(String entryName) throws KSXRuntimeException{
			try{
				KCDSAPublicKeyImpl kcdsaPublicKey = new KCDSAPublicKeyImpl(Y, P, Q, G);
				SHA1withKCDSA kcdsa = new SHA1withKCDSA(); 
				kcdsa.initVerify(kcdsaPublicKey); // init KCDSA
				
				JarEntry je = jarFile.getJarEntry(entryName); 
				InputStream is = jarFile.getInputStream(je);

				// read the entry
				byte[] b = new byte[4096];
				int cnt = 0;
				while( (cnt = is.read(b)) > 0)
				{
					kcdsa.update(b, 0, cnt);
				}
				is.close();
				return kcdsa.verify(readKcdsaSignature()); // verify
			}catch(Exception e){
				e.printStackTrace();
				throw new KSXRuntimeException("selfIntegrityCheck KCDSA Signature Error", e);
			}
		}
		
		
		/**
		 * Verifies the information in a CryptoX provider jar file.
		 *
		 * @exception IOException is thrown when an I/O exception occurs
		 * 	during the evaluation of the jar file.
		 */
		public void verify(X509Certificate cert) 
			throws IOException 
		{
			
			// A null certificate is rejected before the jar is opened.
			if (cert == null)
			{
				throw new SecurityException("Provider certificate is invalid");
			}
			
			if (jarFile == null){
				try {
					jarFile = retrieveJarFileFromURL(this.jarURL);
				} catch (Exception e) {
					SecurityException se = new SecurityException();
					se.initCause(e);
					throw se;
				}
			}

			// read the jar file
			Vector entryVector = new Vector();
			Manifest manifest = jarFile.getManifest();
			if (manifest == null){
				throw new SecurityException("The provider is not signed");
			}

			// JarFile checks an entry's signature only as its stream is read to the end, so every
			// entry is drained here first. Otherwise getCertificates below would return null.
			byte[] buffer = new byte[8192];
			Enumeration entries = jarFile.entries();
			while (entries.hasMoreElements()){
				JarEntry je = (JarEntry) entries.nextElement();
				if (je.isDirectory()) continue;
				entryVector.addElement(je);
				InputStream is = jarFile.getInputStream(je);

				while (is.read(buffer, 0, buffer.length) != -1);

				is.close();
			}

			Enumeration e = entryVector.elements();
			while (e.hasMoreElements()){
				JarEntry je = (JarEntry)e.nextElement();
				Certificate[] c = je.getCertificates();
				if ((c == null) || (c.length == 0)){
					// Only names that pass this prefix test may be unsigned.
					if (!je.getName().startsWith("")){
						throw new SecurityException("The provider has unsigned class files.");
					}else{
						continue;
					}
				}

				// Each chain is tried in turn, moving i past it. With chains [A,B] and [D], i=0
				// tests A, i=2 tests D, and i=3 returns null, which leaves verified false.
				int i = 0;
				boolean verified = false;
				while (true){
					X509Certificate[] x = getAChain(c, i);
					if (x == null){
						break;
					}
					else if (x[0].equals(cert)){
						verified = true;
						break;
					}
					else{
						i += x.length;
					}
				}
				
				if (!verified){
					throw new SecurityException("The provider is not signed by a trusted signer");
				}
			}

		}
		
		/**
		 * Verifies the kcdsa signature and digests( entries)
		 *
		 */
		void verifyKCDSA() throws KSXRuntimeException 
		{
			try{
				// check the signature
                if (!verifySignature("META-INF/MANIFEST.MF")) {
                    throw new KSXRuntimeException("selfIntegrityCheck KCDSA Signature Failed");
                }
      
                if (!verifyEntries("META-INF/MANIFEST.MF"))
                {
                    throw new KSXRuntimeException("selfIntegrityCheck KCDSA Digest Failed");
                }
			} catch (KSXRuntimeException ke) {
				// Passed on unchanged so that the specific failure messages above are not wrapped
				// again.
				throw ke;
			} catch (Exception e) {
				e.printStackTrace();
				
				throw new KSXRuntimeException("selfIntegrityCheck[KCDSA] Failed", e);
			}
		}
		
		/**
		 * Closes the jar that verify opened when the verifier is finalized.
		 */
		@Override
		protected void finalize() throws Throwable {
			jarFile.close();
		}
		
	}
	
	 public static Throwable getFailure()
	 {
	     return instance.failure;
	 }

	 public static int getState()
	 {
	     return instance.state;
	 }

	 public static String getStateString()
	 {
	     return stateStrings[instance.state];
	 }

	 public static synchronized boolean isKSXRunnable() {
		return true;
	}


	 public static void main(String args[])
	 {
		// On failure it prints the first message if printing is enabled, then the failure's stack
		// trace. It stops there when CipherSpi.DEBUG is 0 and otherwise also prints the success
		// message.
		if ( !SelfTest.doTest() ){
			if (LordaraProvider.isPrint) {
				System.out.println(messages[0]);
			}
			SelfTest.getFailure().printStackTrace();
			if (CipherSpi.DEBUG == 0){
				return;
			}
		 }
		 if (LordaraProvider.isPrint) {
			System.out.println(messages[1]);
		 }
	 }


	 public static synchronized void powerUp(){
	 }

	 // Undoes the XOR masking of an embedded string, using a repeating 5-value key
	 private static String xorDecode(char[] chars) {
		// Each char is XORed with a key picked by its position mod 5: 97, 4, 18, 49, 20. For
		// example, 65 at index 0 becomes 65^97 = 32. The array passed in is changed in place.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 97;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 20;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	 }

	 // Prepares the masked chars; a single char gets an extra XOR, blank ones come back as they are
	 private static char[] toDecodedChars(String value) {
		// The loop body runs once. An empty array or one of two or more chars is returned as is,
		// and a single char is XORed with 0x14 (20). xorDecode then applies 97 at index 0, so a
		// lone char c ends as c^117.
		char[] chars = value.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x14;
		return chars;
	 }

	 
}
