/*
 * Builds RC2Key objects from RC2KeySpec or raw SecretKeySpec data and turns them back into specs,
 * as a secret-key factory SPI. Both generate entry points share engineGenerateSecretX.
 * engineGetKeySpec resolves the two supported spec classes by name on first use and keeps them in
 * static fields. Translation re-wraps another RC2 key's encoded bytes in a new RC2Key.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.RC2KeySpec;

public class RC2KeyFactory extends SecretKeyFactorySpi {
  private static Class secretKeySpecClass;
  private static Class rc2KeySpecClass;

  static private Class loadClass(String name) throws Throwable {
    Class c;
    try {
      c = Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
    return c;
  }

  @Override
  protected javax.crypto.SecretKey engineGenerateSecret(java.security.spec.KeySpec keySpec)
    throws java.security.spec.InvalidKeySpecException {
    return engineGenerateSecretX(keySpec);
  }

  @Override
  protected com.lordara.cryptox.SecretKey engineGenerateSecretX(java.security.spec.KeySpec keySpec)
    throws java.security.spec.InvalidKeySpecException {
    if (keySpec instanceof RC2KeySpec){
      return new RC2Key(((RC2KeySpec)keySpec).getKey());
    } else if (keySpec instanceof javax.crypto.spec.SecretKeySpec) {
      com.lordara.cryptox.spec.SecretKeySpec  x_spec =
              (com.lordara.cryptox.spec.SecretKeySpec) AutoJCE.toJCEX(keySpec);

      String algo = x_spec.getAlgorithm();
      // Any algorithm name containing "RC2" is accepted here, so "RC2/CBC" passes, whereas
      // engineTranslateKey requires exactly "RC2".
      if( algo.indexOf("RC2") == -1) {
        throw new java.security.spec.InvalidKeySpecException("SecretKeySpec not for RC2");
      }
      if( !"RAW".equals( x_spec.getFormat() ) ) {
         throw new java.security.spec.InvalidKeySpecException("Unknown encoding format in KeySpec");
      }

      return new RC2Key(x_spec.getEncoded());
    }
    throw new java.security.spec.InvalidKeySpecException(
        keySpec.getClass().getName() + " not valid for " + "RC2" + ".");
  }

  /**
   * Returns a cryptox SecretKeySpec under algorithm "RC2" when the requested class is that type or
   * a subclass of it, and otherwise an RC2KeySpec. Other targets, and keys that are not an RC2Key,
   * raise InvalidKeySpecException.
   */
  protected java.security.spec.KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key, Class keySpec)
      throws Throwable {
    if (!(key instanceof RC2Key))
      throw new java.security.spec.InvalidKeySpecException("not implemented");

    Class c;
    if ((secretKeySpecClass == null)) {
      c = loadClass("com.lordara.cryptox.spec.SecretKeySpec");
      secretKeySpecClass = c;
    } else {
      c = secretKeySpecClass;
    }


    if (c.isAssignableFrom(keySpec)) {
      com.lordara.cryptox.spec.SecretKeySpec  x_spec =
        new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(),"RC2");
      return x_spec;
    }

    if ((rc2KeySpecClass == null)) {
      c = loadClass("com.lordara.provider.crypto.spec.RC2KeySpec");
      rc2KeySpecClass = c;
    } else {
      c = rc2KeySpecClass;
    }

    if (c.isAssignableFrom(keySpec)) {
      // The RC2KeySpec constructor can throw InvalidKeyException, which is rewrapped because this
      // method reports its failures as InvalidKeySpecException.
      try {
        return new RC2KeySpec(key.getEncoded());
      } catch(java.security.InvalidKeyException ike) {
        throw new java.security.spec.InvalidKeySpecException(ike.toString());
      }
    }

    throw new java.security.spec.InvalidKeySpecException("not implemented");
  }

  protected com.lordara.cryptox.SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key) throws java.security.InvalidKeyException {
    if (!key.getAlgorithm().equals("RC2")) {
      throw new java.security.InvalidKeyException("not a RC2 key");
    }

    return new RC2Key(key.getEncoded());
  }

  @Override
  protected javax.crypto.SecretKey engineTranslateKey(javax.crypto.SecretKey key)
      throws java.security.InvalidKeyException {
    if (!key.getAlgorithm().equals("RC2")) {
      throw new java.security.InvalidKeyException("not a RC2 key");
    }

    return new RC2Key(key.getEncoded());
  }
}
