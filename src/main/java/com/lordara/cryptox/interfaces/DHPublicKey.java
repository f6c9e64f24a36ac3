package com.lordara.cryptox.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Diffie-Hellman public key
 *
 */
public interface DHPublicKey extends DHKey, PrivateKey, javax.crypto.interfaces.DHKey, javax.crypto.interfaces.DHPublicKey {
    /**
     * returns integer {@code y} in Diffie-Hellman key pair
     *
     * @return public value {@code y}.
     */
    @Override
    BigInteger getY();
}
