/*
 * Converts between KCDSA key objects and key specifications. Private and public keys are built
 * either from their numeric components (x, y, p, q, g) or from PKCS#8 and X.509 encodings, and
 * specs are extracted back out of existing keys. Translating a key from another KCDSA
 * implementation makes a round trip: _engineGetKeySpec pulls its components out, then the matching
 * generate method rebuilds it as this package's Impl class. The Class objects used to match
 * requested spec types are resolved by name once, in static initializers, and every error message
 * comes from the strings table.
 */
package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.KeyFactorySpi;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;
import com.lordara.provider.crypto.spec.KCDSAPrivateKeySpec;
import com.lordara.provider.crypto.spec.KCDSAPublicKeySpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KCDSAKeyFactory extends KeyFactorySpi {
	
	private final static String[] strings = new String[]{
		decrypt(toDecryptChars("")),
		decrypt(toDecryptChars("")),
		decrypt(toDecryptChars("")),
		decrypt(toDecryptChars(""))
	};
	
	@Override
	protected PrivateKey _engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
		try {
			// A component spec is checked before the encoded form, and a null spec falls through
			// to the final else. InvalidKeyException thrown by the Impl constructors is rethrown
			// as InvalidKeySpecException with the original message appended.
			if (spec instanceof KCDSAPrivateKeySpec) {
				KCDSAPrivateKeySpec privateSpec = (KCDSAPrivateKeySpec)spec;
				return new KCDSAPrivateKeyImpl(privateSpec.getX(), privateSpec.getY(), privateSpec.getP(), privateSpec.getQ(), privateSpec.getG());
			} else if (spec instanceof PKCS8EncodedKeySpec) {
				return new KCDSAPrivateKeyImpl(((PKCS8EncodedKeySpec)spec).getEncoded());
			} else {
				throw new InvalidKeySpecException(strings[2]);
			}
		} catch (InvalidKeyException e) {
			throw new InvalidKeySpecException(strings[3] + e.getMessage());
		} 
	}
	
	@Override
	protected PublicKey _engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
		try {
			// Mirrors _engineGeneratePrivate but without x. X.509 encodings are accepted only on
			// this public side.
			if (spec instanceof KCDSAPublicKeySpec) {
				KCDSAPublicKeySpec publicSpec = (KCDSAPublicKeySpec)spec;
				return new KCDSAPublicKeyImpl(publicSpec.getY(), publicSpec.getP(), publicSpec.getQ(), publicSpec.getG());
			} else if (spec instanceof X509EncodedKeySpec) {
				return new KCDSAPublicKeyImpl(((X509EncodedKeySpec)spec).getEncoded());
			} else {
				throw new InvalidKeySpecException(strings[2]);
			}
		} catch (InvalidKeyException e) {
			throw new InvalidKeySpecException(strings[3] + e.getMessage());
		} 
	}
	
	@Override
	protected KeySpec _engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
		KCDSAParams params;
		// The key's own type picks the branch before the requested class is checked. A null key,
		// or any other key type, reaches the last else. A null specClass would make
		// isAssignableFrom throw NullPointerException.
		if (key instanceof KCDSAPublicKey) {
			// True when specClass is the resolved class or a subtype of it, so asking for a
			// subclass still yields this plain component spec.
			if (publicKeyClass.isAssignableFrom(specClass)) {
				KCDSAPublicKey publicKey = (KCDSAPublicKey)key;
				params = publicKey.getParams();
				return new KCDSAPublicKeySpec(publicKey.getY(), params.getP(), params.getQ(), params.getG());
			} else if (x509SpecClass.isAssignableFrom(specClass)) {
				return new X509EncodedKeySpec(key.getEncoded());
			} else {
				throw new InvalidKeySpecException(strings[2]);
			}
		} else if (key instanceof KCDSAPrivateKey) {
			if (privateKeyClass.isAssignableFrom(specClass)) {
				KCDSAPrivateKey privateKey = (KCDSAPrivateKey)key;
				params = privateKey.getParams();
				return new KCDSAPrivateKeySpec(privateKey.getX(), privateKey.getY(), params.getP(), params.getQ(), params.getG());
			} else if (pkcs8SpecClass.isAssignableFrom(specClass)) {
				return new PKCS8EncodedKeySpec(key.getEncoded());
			} else {
				throw new InvalidKeySpecException(strings[2]);
			}
		} else {
			throw new InvalidKeySpecException(strings[2]);
		}
	}
	
	@Override
	protected Key _engineTranslateKey(Key key) throws InvalidKeyException {
		try {
			if (key instanceof KCDSAPublicKey) {
				// Keys that are already this package's Impl objects come back as the same
				// instance, with no copy.
				if (key instanceof KCDSAPublicKeyImpl) {
					return key;
				} else {
					// The cast always holds: publicKeyClass is assignable from itself, so
					// _engineGetKeySpec takes its first public branch and returns a
					// KCDSAPublicKeySpec.
					KCDSAPublicKeySpec publicSpec = (KCDSAPublicKeySpec)_engineGetKeySpec(key, publicKeyClass);
					return _engineGeneratePublic(publicSpec);
				}
			} else {
				// A key that implements both interfaces never gets here, because the public check
				// above runs first.
				if (key instanceof KCDSAPrivateKey) {
					if (key instanceof KCDSAPrivateKeyImpl) {
						return key;
					}
					KCDSAPrivateKeySpec privateSpec = (KCDSAPrivateKeySpec)_engineGetKeySpec(key, privateKeyClass);
					return _engineGeneratePrivate(privateSpec);
				} else {
					throw new InvalidKeyException(strings[0]);
				}
			}
		} catch (InvalidKeySpecException e) {
			// Any spec failure along the round trip is rethrown as InvalidKeyException, as the
			// overridden signature requires.
			throw new InvalidKeyException(strings[1] + e.getMessage());
		}
	}
	
	static Class publicKeyClassCache; 
	static Class publicKeyClass; 
	static {
		// While the class is being initialized the cache field is still null, so the name lookup
		// runs here. A name that cannot be resolved makes class initialization fail with
		// NoClassDefFoundError.
		Class cc= publicKeyClassCache; 
		if(cc == null) {
			 cc= classForName(decrypt(toDecryptChars(""))); 
			 publicKeyClassCache=cc; 
		} 
		publicKeyClass = cc; 
	}

	static Class privateKeyClassCache; 
	static Class privateKeyClass; 
	static {
		Class cc= privateKeyClassCache; 
		if(cc == null) {
			 cc= classForName(decrypt(toDecryptChars(""))); 
			 privateKeyClassCache=cc; 
		} 
		privateKeyClass = cc; 
	}

	static Class x509SpecClassCache; 
	static Class x509SpecClass; 
	static {
		Class cc= x509SpecClassCache; 
		if(cc == null) {
			 cc= classForName(decrypt(toDecryptChars(""))); 
			 x509SpecClassCache=cc; 
		} 
		x509SpecClass = cc; 
	}

	static Class pkcs8SpecClassCache; 
	static Class pkcs8SpecClass; 
	static {
		Class cc= pkcs8SpecClassCache; 
		if(cc == null) {
			 cc= classForName(decrypt(toDecryptChars(""))); 
			 pkcs8SpecClassCache=cc; 
		} 
		pkcs8SpecClass = cc; 
	}

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping the original exception as
	 * its cause.
	 */
	static Class classForName(String v) {  try {  return Class.forName(v); } catch (ClassNotFoundException cnfe) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe); }
	}

	// XORs each character with a repeating five-value key
	private static String decrypt(char[] chars) {
		// XOR is its own inverse. The index picks the key by i % 5, so index 7 uses 88. The input
		// array is overwritten in place.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 117;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// single-character strings get an extra XOR before decryption
	private static char[] toDecryptChars(String s) {
		// A single character is XORed with 5 here and then with 117 at index 0 in decrypt, which
		// comes to one XOR with 112.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 5;
		}
		return chars;
	}

}
