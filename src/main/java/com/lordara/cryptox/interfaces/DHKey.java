package com.lordara.cryptox.interfaces;

/**
 * A Diffie-Hellman key of the cryptox API.
 */
public interface DHKey extends javax.crypto.interfaces.DHKey {
}
