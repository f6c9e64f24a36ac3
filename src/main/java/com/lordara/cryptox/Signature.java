package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Signature engines of the cryptox API implement the _engine* hooks; the java.security.Signature
 * engine methods hand on to them.
 */
public abstract class Signature extends java.security.Signature {

	protected Signature(String algorithm) {
		super(algorithm);
	}

	protected abstract void _engineInitVerify(PublicKey publicKey) throws InvalidKeyException;

	protected abstract void _engineInitSign(PrivateKey privateKey) throws InvalidKeyException;

	protected abstract void _engineUpdate(byte b) throws SignatureException;

	protected abstract void _engineUpdate(byte[] b, int off, int len) throws SignatureException;

	protected abstract byte[] _engineSign() throws SignatureException;

	protected abstract boolean _engineVerify(byte[] sig) throws SignatureException;

	protected void _engineSetParameter(String param, Object value) throws InvalidParameterException {
		throw new InvalidParameterException("No parameter " + param);
	}

	protected void _engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("No parameters");
	}

	protected Object _engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException("No parameter " + param);
	}

	protected int _engineSign(byte[] out, int offset, int len) throws SignatureException {
		byte[] sig = _engineSign();
		if (len < sig.length)
			throw new SignatureException("Output buffer too small");
		System.arraycopy(sig, 0, out, offset, sig.length);
		return sig.length;
	}

	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		_engineInitVerify(publicKey);
	}

	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		_engineInitSign(privateKey);
	}

	protected void engineUpdate(byte b) throws SignatureException {
		_engineUpdate(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
		_engineUpdate(b, off, len);
	}

	protected byte[] engineSign() throws SignatureException {
		return _engineSign();
	}

	protected int engineSign(byte[] out, int offset, int len) throws SignatureException {
		return _engineSign(out, offset, len);
	}

	protected boolean engineVerify(byte[] sig) throws SignatureException {
		return _engineVerify(sig);
	}

	protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
		_engineSetParameter(param, value);
	}

	protected void engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
		_engineSetParameter(params);
	}

	protected Object engineGetParameter(String param) throws InvalidParameterException {
		return _engineGetParameter(param);
	}
}
