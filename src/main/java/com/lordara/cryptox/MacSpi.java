package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * MAC engines of the cryptox API implement the _engine* hooks; the JCA engine methods hand on to
 * them.
 */
public abstract class MacSpi extends javax.crypto.MacSpi {

	protected abstract int _engineGetMacLength();

	protected abstract void _engineInit(Key key, AlgorithmParameterSpec params)
			throws InvalidKeyException, InvalidAlgorithmParameterException;

	protected abstract void _engineUpdate(byte input);

	protected abstract void _engineUpdate(byte[] input, int offset, int len);

	protected abstract byte[] _engineDoFinal();

	protected abstract void _engineReset();

	protected int engineGetMacLength() {
		return _engineGetMacLength();
	}

	protected void engineInit(Key key, AlgorithmParameterSpec params)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		_engineInit(key, params);
	}

	protected void engineUpdate(byte input) {
		_engineUpdate(input);
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		_engineUpdate(input, offset, len);
	}

	protected byte[] engineDoFinal() {
		return _engineDoFinal();
	}

	protected void engineReset() {
		_engineReset();
	}
}
