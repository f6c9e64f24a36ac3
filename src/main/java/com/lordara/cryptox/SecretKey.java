package com.lordara.cryptox;

/**
 * A secret key of the cryptox API; every one is also a javax.crypto.SecretKey.
 */
public interface SecretKey extends javax.crypto.SecretKey {
}
