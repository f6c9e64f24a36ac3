/*
 * Computes HMAC over a 64-byte block with SHA-1, HAS-160 or any digest the provider offers. Init
 * takes the key and derives the inner and outer pads, then feeds them to two digests. Updates go
 * only to the inner digest. doFinal hashes the inner result through the outer digest and then
 * feeds both pads back in, so the same key can be used for the next message without calling init
 * again.
 */
package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.MacSpi;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.md.SHA1;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

public class HMAC extends MacSpi {

	private static final String[] messages = {
		// 0
		decodeChars(toDecodableChars("")),
		// 1
		decodeChars(toDecodableChars("")),
		// 2
		decodeChars(toDecodableChars("")),
		// 3
		decodeChars(toDecodableChars("")),
		// 4
		decodeChars(toDecodableChars("")),
		// 5
		decodeChars(toDecodableChars("")),
		// 6
		decodeChars(toDecodableChars("")),
	};

	/**
	 * Same XOR scheme as the other provider classes, with the index-mod-5 keys 0x4d, 0x26, 0x65,
	 * 0x68 and 0x7a.
	 */
	private static String decodeChars(char chars[]) {
		int len = chars.length;
		for(int i=0;i<len;i++) {
			switch (i%5) {
				case 0: chars[i]=(char)(chars[i]^0x4d);break;
				case 1: chars[i]=(char)(chars[i]^0x26);break;
				case 2: chars[i]=(char)(chars[i]^0x65);break;
				case 3: chars[i]=(char)(chars[i]^0x68);break;
				default: chars[i]=(char)(chars[i]^0x7a);break;
			}
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character string gets an extra XOR with 0x7a before decodeChars applies 0x4d at index
	 * 0.
	 */
	private static char[] toDecodableChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0]^0x7a);
		}
		return chars;
	}
	    
	private final static int HMAC_BLOCK_SIZE = 64;
	/**
	 * Static, so every constructor call overwrites it for all instances.
	 */
	public static String algorithm = decodeChars(toDecodableChars(""));
	private byte[] key = null;
	private byte[] ipads = new byte[HMAC_BLOCK_SIZE];
	private byte[] opads = new byte[HMAC_BLOCK_SIZE];
	public static int lcv;
	private boolean initialized = false;


	private MessageDigest inner;
	private MessageDigest outer;
	private byte[] innerh;

	/**
	 * If the name is neither of the two built-in digests, the RuntimeException in the else branch
	 * is caught by the outer handler, which then tries the provider's MessageDigest lookup. Only a
	 * failure of that lookup reaches the caller.
	 */
	public HMAC(String algo) {
		algorithm = algo;
		try {
			if (algo.equalsIgnoreCase(messages[4])) {
				inner = new SHA1();
				outer = new SHA1();
				innerh = new byte[outer.getDigestLength()];
			} else if (algo.equalsIgnoreCase(messages[3])) {
				inner = new HAS160();
				outer = new HAS160();
				innerh = new byte[outer.getDigestLength()];
			} else {
				throw new RuntimeException(algorithm+messages[6]);
				}
		} catch (Exception e) {
				try {
					inner = MessageDigest.getInstance(algo, LordaraProvider.NAME);
					outer = MessageDigest.getInstance(algo, LordaraProvider.NAME);
					innerh = new byte[outer.getDigestLength()];
				} catch (Exception e2) {
					throw new RuntimeException(algorithm+messages[5]);
				}	
			}

			
	}

	private void initPads(byte[] k) {
		byte badk[];
		// A key longer than the block is replaced by its digest. digest() also resets outer, so
		// the opads update below starts from a clean state.
		if (k.length > HMAC_BLOCK_SIZE) {
			try {
				// hashed with this MAC's own digest; the static algorithm names the last one built
				MessageDigest temp = outer;
				temp.update(k);
				badk = temp.digest();
			} catch (Exception e) {
				badk = k;
			}
		} else {
			badk = k;
		}
		// Only the first badk.length bytes are copied. The rest keep the zeros left by
		// _engineReset, so with a 20-byte key, bytes 20 to 63 become 0x36 in ipads and 0x5c in
		// opads.
		System.arraycopy(badk, 0, ipads, 0, badk.length);
		System.arraycopy(badk, 0, opads, 0, badk.length);

		for (int i=0; i < HMAC_BLOCK_SIZE; i++) {
			ipads[i] = (byte)(ipads[i]^0x36);
			opads[i] = (byte) (opads[i]^0x5c);
		}
		
		inner.update(ipads);
		outer.update(opads);
	}

	/**
	 * inner.digest resets inner, and outer.digest resets outer. Re-feeding ipads and opads
	 * afterwards restores the state that initPads leaves. Any exception yields null instead of a
	 * MAC.
	 */
	protected byte[] _engineDoFinal() {
		byte[] finalOutput = null;
		if (!initialized) {
			throw new IllegalStateException(messages[0]);
		}
		try {
			inner.digest(innerh, 0, innerh.length);
			outer.update(innerh);
			finalOutput = outer.digest();
                        inner.update(ipads);
			outer.update(opads);
		} catch (Exception e) {
			finalOutput = null;
		}
		return finalOutput;
	}

	/**
	 * The MAC is as long as one digest, for example 20 bytes with SHA-1.
	 */
	protected int _engineGetMacLength() {
		return outer.getDigestLength();
	}

	protected void _engineInit(Key k, AlgorithmParameterSpec aps)
		throws InvalidKeyException, InvalidAlgorithmParameterException {
		// This is cleared before the reset so that _engineReset does not rebuild the pads from the
		// previous key.
		this.initialized = false;
		_engineReset();
		if (k == null) {
			throw new InvalidKeyException(messages[1]);
		} else if (!((k instanceof HMACKey) || k instanceof SecretKeySpec)) {
			throw new InvalidKeyException(messages[2]);
		} else {
			this.key = k.getEncoded();
			initPads(key);
			this.initialized = true;
		}
	}

	/**
	 * Zeroing the pads first is what initPads relies on for keys shorter than 64 bytes. Once
	 * initialised, it re-keys with the stored key.
	 */
	protected void _engineReset() {
		for (int i=0; i<HMAC_BLOCK_SIZE; i++) {
			ipads[i] = opads[i] = 0;
		}
		inner.reset();
		outer.reset();
		if (this.initialized)
			initPads(key);

	}

	/**
	 * Message bytes reach only the inner digest; the outer one receives only the inner hash in
	 * _engineDoFinal.
	 */
	protected void _engineUpdate(byte input) {
		if (!this.initialized) {
			throw new IllegalStateException(messages[0]);
		} else {
			inner.update(input);
		}
	}

	protected void _engineUpdate(byte[] input, int offset, int len) {
		if (!this.initialized) {
			throw new IllegalStateException(messages[0]);
		} else {
			inner.update(input, offset, len);
		}
	}
}
