package com.lordara.cryptox;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Cipher engines of the cryptox API implement the _engine* hooks; the JCA engine* methods hand
 * on to them, so such an engine also works as a javax.crypto.CipherSpi.
 */
public abstract class CipherSpi extends javax.crypto.CipherSpi {
	/** Nonzero turns on debug output of the engines. */
	public static int DEBUG = 0;

	protected abstract void _engineSetMode(String mode) throws NoSuchAlgorithmException;

	protected abstract void _engineSetPadding(String padding) throws NoSuchPaddingException;

	protected abstract int _engineGetBlockSize();

	protected abstract int _engineGetOutputSize(int inputLen);

	protected abstract byte[] _engineGetIV();

	protected abstract AlgorithmParameters _engineGetParameters();

	protected abstract void _engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException;

	protected abstract void _engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException;

	protected abstract void _engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException;

	protected abstract byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen);

	protected abstract int _engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws ShortBufferException;

	protected abstract byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen)
			throws IllegalBlockSizeException, BadPaddingException;

	protected abstract int _engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws ShortBufferException, IllegalBlockSizeException, BadPaddingException;

	protected int _engineGetKeySize(Key key) throws InvalidKeyException {
		byte[] enc = key.getEncoded();
		if (enc == null)
			throw new InvalidKeyException("The key has no encoding");
		return enc.length * 8;
	}

	protected byte[] _engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
		throw new UnsupportedOperationException("wrap");
	}

	protected Key _engineUnwrap(byte[] wrappedKey, String algorithm, int wrappedKeyType)
			throws InvalidKeyException, NoSuchAlgorithmException {
		throw new UnsupportedOperationException("unwrap");
	}

	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		_engineSetMode(mode);
	}

	protected void engineSetPadding(String padding) throws javax.crypto.NoSuchPaddingException {
		_engineSetPadding(padding);
	}

	protected int engineGetBlockSize() {
		return _engineGetBlockSize();
	}

	protected int engineGetOutputSize(int inputLen) {
		return _engineGetOutputSize(inputLen);
	}

	protected byte[] engineGetIV() {
		return _engineGetIV();
	}

	protected AlgorithmParameters engineGetParameters() {
		return _engineGetParameters();
	}

	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		_engineInit(opmode, key, random);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		_engineInit(opmode, key, params, random);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		_engineInit(opmode, key, params, random);
	}

	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		return _engineUpdate(input, inputOffset, inputLen);
	}

	protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws javax.crypto.ShortBufferException {
		return _engineUpdate(input, inputOffset, inputLen, output, outputOffset);
	}

	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
			throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
		return _engineDoFinal(input, inputOffset, inputLen);
	}

	protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException,
			javax.crypto.BadPaddingException {
		return _engineDoFinal(input, inputOffset, inputLen, output, outputOffset);
	}

	protected int engineGetKeySize(Key key) throws InvalidKeyException {
		return _engineGetKeySize(key);
	}

	protected byte[] engineWrap(Key key) throws javax.crypto.IllegalBlockSizeException, InvalidKeyException {
		return _engineWrap(key);
	}

	protected Key engineUnwrap(byte[] wrappedKey, String algorithm, int wrappedKeyType)
			throws InvalidKeyException, NoSuchAlgorithmException {
		return _engineUnwrap(wrappedKey, algorithm, wrappedKeyType);
	}
}
