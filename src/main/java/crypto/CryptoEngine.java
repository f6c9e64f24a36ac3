package crypto;

import com.melvivio.NSaferJNI;

import java.security.SecureRandom;

/**
 * Holds the nSafer natives and the cipher key NFilterUtils encrypts with. generateKeys makes a
 * random key and salt; setKeys turns them into the cipher key.
 */
public class CryptoEngine {
	public NSaferJNI nativeCrypto = new NSaferJNI();
	public byte[] cipherKey = null;

	public byte[][] generateKeys() {
		SecureRandom random = new SecureRandom();
		byte[] key = new byte[16];
		byte[] salt = new byte[16];
		random.nextBytes(key);
		random.nextBytes(salt);
		return new byte[][] { key, salt };
	}

	public void setKeys(byte[] key, byte[] salt) {
		// The salt keys the MAC over the key, so the same key with another salt gives another
		// cipher key.
		cipherKey = nativeCrypto.N_Sign(7, salt, key);
	}
}
