package com.selvetra.qrrelay;

/**
 * Stand-in for the QR certificate-copy SDK's error.
 */
public class QRRelayException extends Exception {
	public QRRelayException(String message) {
		super(message);
	}
}
