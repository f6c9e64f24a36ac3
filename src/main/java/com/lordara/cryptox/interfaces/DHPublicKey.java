package com.lordara.cryptox.interfaces;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Diffie-Hellman public key
 *
 */
public interface DHPublicKey extends DHKey, PublicKey, javax.crypto.interfaces.DHKey, javax.crypto.interfaces.DHPublicKey {
    /**
     * returns integer {@code y} in Diffie-Hellman key pair
     *
     * @return public value {@code y}.
     */
    @Override
    BigInteger getY();
}
