package com.lordara.cryptox.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Diffie-Hellman private key
 */
public interface DHPrivateKey extends DHKey, PrivateKey, javax.crypto.interfaces.DHKey, javax.crypto.interfaces.DHPrivateKey {
    /**
     * returns integer {@code x} in Diffie-Hellman key pair
     *
     * @return private value {@code x}.
     */
    @Override
    BigInteger getX();
}
