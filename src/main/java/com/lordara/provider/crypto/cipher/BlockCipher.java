/*
 * Gives block ciphers a shared CipherSpi engine that accepts only encrypt or decrypt mode, cuts
 * input into whole blocks and passes each block to the subclass's encryptBlock or decryptBlock.
 * Init stores the mode, lets the subclass install the key, then resets a one-block carry buffer.
 * Update and final share that buffer, so bytes left over from one call are joined to the front of
 * the next call's input. Wrapping runs the final step over a key's encoding, and unwrapping
 * reverses it and rebuilds a key.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class BlockCipher extends CipherSpi {
		protected SecureRandom random = null; // randomness
		protected int cipherMode;
		/**
		 * Holds input bytes that did not fill a whole block; bufferedLength says how many of them
		 * are valid.
		 */
		protected byte[] bufferedData;
		protected int bufferedLength;
		protected int blockSize;
		
		
	    /**
	     * Called during init before the carry buffer is reset; throwing InvalidKeyException here
	     * ends the init.
	     */
	    protected abstract void setKey(Key key) throws InvalidKeyException;
		
		
		
		

		protected void _engineInit(int opmode, Key key, SecureRandom random)
				throws InvalidKeyException {
			try {
				_engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
			}catch( InvalidAlgorithmParameterException e ) {}
		}
		protected void _engineInit(int opmode, Key key,
				AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {

			// Any other mode, such as a wrap mode, is refused with an unchecked
			// InvalidParameterException; the params argument is not read.
			cipherMode = opmode;
			if(  (cipherMode != Cipher.DECRYPT_MODE)
			  && (cipherMode != Cipher.ENCRYPT_MODE) ) {
				throw new InvalidParameterException(strings[1]);
			}

			this.random = random;
			
			// Because checkBufferedData runs after setKey, the buffer is sized by the blockSize in
			// effect once the key is installed, and earlier buffered bytes are dropped.
			setKey(key);
			checkBufferedData();
		}

		protected AlgorithmParameters _engineGetParameters() {
			return null;
		}

		protected void _engineInit(int opmode, Key key,
				AlgorithmParameters params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {

			// The AlgorithmParameters argument is not passed on, so init proceeds as with a null
			// spec.
			try {
				_engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
			} catch( InvalidAlgorithmParameterException e ) {
			}
		}
		/**
		 * Accepts only keys whose encoding is exactly one block long and reports bits; a 16-byte
		 * block and key give 128.
		 */
		protected int _engineGetKeySize( Key key ) throws InvalidKeyException {
			if( key.getEncoded().length != blockSize )
				throw new InvalidKeyException();
			
			return blockSize*8;
		}
		/**
		 * Only the mode name in strings[3] or an empty string passes; anything else raises
		 * NoSuchAlgorithmException naming the requested mode.
		 */
		protected void _engineSetMode(String mode)
				throws NoSuchAlgorithmException {
			if( !(mode.equals(strings[3])	|| mode.equals("")) )
				throw new NoSuchAlgorithmException(strings[2] + mode);
		}
	
		protected void _engineSetPadding(String padding)
		            throws NoSuchPaddingException {
		    if( !padding.equals(strings[5]) && padding != null)
		        throw new NoSuchPaddingException(strings[4]
		                                               + padding);
		}
	
		protected byte[] _engineGetIV() {
			return null;
		}
		protected int _engineGetBlockSize() {
			return blockSize;
		}

		/**
		 * Returns buffered plus new bytes only when that is a whole number of blocks, otherwise 0.
		 * With 16-byte blocks, 5 buffered and 27 new give 32, while 5 and 20 give 0.
		 */
		protected int _engineGetOutputSize(int size) {
			int blockSize = _engineGetBlockSize();
			size += getBufferedDataLength();
			if ( size == 0 )
				return 0;
			
			if ( size % blockSize != 0 )
				return 0;
			
			return size;
		}

		/**
		 * Processes every complete block of carry plus input and keeps the tail as the new carry.
		 * With 16-byte blocks, 5 buffered and 30 new bytes make 35: two blocks (32 bytes) are
		 * processed and 3 are carried. Each block call's return is added to total and also places
		 * the next output, so it has to be the count of bytes that call wrote.
		 */
		protected int _engineUpdate(byte[] input, int inputOffset, int length,
				byte[] output, int outputOffset) throws ShortBufferException {


			// buffered data + new data.
			int bufferedLen = getBufferedDataLength();
			byte[] data = new byte[bufferedLen + length];
			
			// Copy to local buffer
			System.arraycopy(bufferedData, 0, data, 0, bufferedLength);
			bufferedLength = 0;

			System.arraycopy(input, inputOffset, data, bufferedLen, length );
			

			int blockSize = this._engineGetBlockSize(); 
			
			// Saving the tail before processing is fine because the old carry already lives in
			// data.
			int remain = data.length % blockSize;
			int upperbound = data.length - remain;
			System.arraycopy(data, upperbound, bufferedData, 0, remain);
			bufferedLength = remain;

			int total = 0;
			
			if (cipherMode == Cipher.ENCRYPT_MODE) {
				for (int i = 0; i < upperbound;) {
					try {
						total += this.encryptBlock( data,
													i,
													blockSize,
													output,
													total+outputOffset 
													);
					} catch( IllegalBlockSizeException e ) {
						throw new ShortBufferException(e.toString());	
					}
					i += blockSize;
				}
			}
			if (cipherMode == Cipher.DECRYPT_MODE) {
				for (int i = 0; i < upperbound; ) {
					total += this.decryptBlock( data,
												i, 
												blockSize,
												output,
												total+outputOffset
												);
					i += blockSize;
				}
			}

			return total; 
		}

		/**
		 * Completes a partly filled carry block first, then processes the rest block by block. If
		 * carry plus input is still short of a block, the bytes are appended and 0 is returned.
		 * With 16-byte blocks, 10 carried and 22 new bytes: 6 fill and flush the carry, then the
		 * remaining 16 form one more block.
		 */
		protected int _engineDoFinal(byte[] input,
				int inputOffset, int length, byte[] output, int outputOffset)
				throws IllegalBlockSizeException, BadPaddingException {

			int total = 0;
			int dataEndOffset = inputOffset + length;

			// Buffer에 자료가 조금이라도 있으면, 지정된 Block Size를 만든다.
			// 만들고 Encrypt/ Decrypt한다.
			if (getBufferedDataLength() > 0) {

				int remainBuffer = (blockSize - getBufferedDataLength());
				if( remainBuffer > length ) {
					// Buffer에 완성되지 않고 그냥 저장해 두는 경우.
					System.arraycopy(input, 
									 inputOffset, 
									 bufferedData, 
									 getBufferedDataLength(), 
									 length
									 );
					bufferedLength += length;
					return 0;
				} else {
					System.arraycopy(input, 
									 inputOffset, 
									 bufferedData, 
									 getBufferedDataLength(), 
									 remainBuffer
									 );						
				}
			
				// total is assigned rather than added because this is the first block written in
				// this call.
				if (cipherMode == Cipher.ENCRYPT_MODE) {
					total = encryptBlock(bufferedData, 0, blockSize,
										 output, outputOffset);
					
				}

				if (this.cipherMode == Cipher.DECRYPT_MODE) {
					total = decryptBlock( bufferedData,
										  0, 
										  blockSize, 
										  output,
										  outputOffset 
										  );
				} 
				
				// Advancing outputOffset past the written block and inputOffset past the bytes
				// used to fill it lets the loops below continue from there.
				bufferedLength = 0;
				outputOffset += blockSize;
				inputOffset += remainBuffer;
			}
		
			if (cipherMode == Cipher.ENCRYPT_MODE) {
				for (int offset = inputOffset; offset < dataEndOffset; ) {
					total += encryptBlock(input, offset, blockSize, output, outputOffset);
					offset += blockSize;
					outputOffset += blockSize;
				}
			}

			if (this.cipherMode == Cipher.DECRYPT_MODE) {
				for (int offset = inputOffset; offset < dataEndOffset; ) {
					total += decryptBlock(input, offset, blockSize, output, outputOffset);
					offset += blockSize;
					outputOffset += blockSize;
				}
			} 
			
			return total;
		}
		/**
		 * Allocates by _engineGetOutputSize, runs the offset-taking final, and copies into a
		 * shorter array when fewer bytes were written.
		 */
		protected byte[] _engineDoFinal(byte[] input, int inputOffset, int length)
				throws IllegalBlockSizeException, BadPaddingException {
			byte[] output;

			output = new byte[_engineGetOutputSize(length)];
		
			int realLength = _engineDoFinal(input, inputOffset, length, output, 0);
			
			if( realLength < output.length ) {
				byte[] resultData = new byte[realLength];
				System.arraycopy(output, 0, resultData, 0, realLength);
				return resultData;
			}
			
			return output;
		}
		/**
		 * Runs the key's encoding through the final step in the current mode; an absent or empty
		 * encoding raises InvalidKeyException, and BadPaddingException yields null.
		 */
		protected byte[] _engineWrap(Key key) throws IllegalBlockSizeException,
		 InvalidKeyException {
			byte[] ret = null;
			try {
				byte[] keybytes = key.getEncoded();
				if( keybytes == null || keybytes.length == 0 )
				throw new InvalidKeyException( strings[0] );
				return _engineDoFinal(keybytes, 0, keybytes.length);
			} catch ( BadPaddingException e ) {
				return ret;
			}
		}

		/**
		 * Runs the input through the final step, mapping both checked failures to
		 * InvalidKeyException, then reads the bytes as X.509, PKCS#8 or raw secret bytes by key
		 * type, using factories from this provider.
		 */
		protected Key _engineUnwrap(byte[] input, String algorithm, int wrappedkeytype)
				throws InvalidKeyException, NoSuchAlgorithmException {
			byte[] buffer;

			try {
				buffer = _engineDoFinal(input, 0, input.length);
			} catch( BadPaddingException e ) {
				throw new InvalidKeyException();
			} catch( IllegalBlockSizeException  e ) {
				throw new InvalidKeyException();
			}
			
			Key key = null;
			
			// if other error say - invalid key ..
			try {
				// A wrappedkeytype matching none of the cases leaves key null, which is returned.
				switch( wrappedkeytype ) {
				case javax.crypto.Cipher.PUBLIC_KEY:
				{
				    X509EncodedKeySpec keySpec = new X509EncodedKeySpec( buffer );
				    KeyFactory factory = KeyFactory.getInstance(algorithm,LordaraProvider.NAME);
				    key = factory.generatePublic(keySpec);
				}
				break;
				case javax.crypto.Cipher.PRIVATE_KEY:
				{
				    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec( buffer );
				    KeyFactory factory = KeyFactory.getInstance(algorithm,LordaraProvider.NAME);
				    key = factory.generatePrivate(keySpec);
				}
				break;
				case javax.crypto.Cipher.SECRET_KEY:
				{
					SecretKeySpec keySpec = new SecretKeySpec ( buffer, algorithm );
					SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm,LordaraProvider.NAME);
    				key = factory.generateSecret(keySpec);
				}
				break;
				}
			} catch( InvalidKeySpecException	 e ) {
				// Bad encodings and a missing provider both become InvalidKeyException, while
				// NoSuchAlgorithmException from the lookup propagates.
				throw new InvalidKeyException() ;
			} catch( NoSuchProviderException	e ) {
				throw new InvalidKeyException() ;
			}
			
			return key;
		}

		

		/** buffer Data Length .. */
		protected final int getBufferedDataLength() {
			return bufferedLength;
		}

		/** initialize buffer ..  */
		protected void checkBufferedData() {
			// Reallocates only when the buffer is absent or no longer one block long; either way
			// the valid count returns to 0.
			if( bufferedData == null || bufferedData.length != _engineGetBlockSize() ) {
				bufferedData = new byte[_engineGetBlockSize()];
				bufferedLength = 0; 
			}
			bufferedLength = 0;
		}
		
		/**
		 * The carry buffer is resized only when checkBufferedData next runs, which happens at
		 * init.
		 */
		protected void setBlockSize(int blk) {
			blockSize=blk;
		}
		
		
		/**
		 * 각 블록을 한 블록씩 암호화해주는함수 (내부 함수)
		 * 이 함수가 이 클래스의 핵심 함수입니다.
		 * 각알고리즘마다 다른부분만 떼어낸것이라 생각하셔도 무방합니다.
		 * @param input 입력블럭
		 * @param start 입력블럭에서 시작할위치
		 * @param length 입력블럭의길이
		 * @param output 출력블럭
		 * @param outoffset 출력블럭에서 시작할 위치
		 */
		protected abstract int encryptBlock(byte[] input, int start, int length, byte[] output, int outoffset) throws IllegalBlockSizeException;
		/**
		 * 각 블록을 한 블록씩 복호화해주는 함수 (내부함수)
		 * operation mode별로 달라질 수 있으므로 각각의 Spi클래스에서 직접 구현
		 * @param input 입력블럭
		 * @param start 입력블럭에서 시작할위치
		 * @param length 입력블럭의길이
		 * @param output 출력블럭
		 * @param outoffset 출력블럭에서 시작할위치
		 */
		protected abstract int decryptBlock(byte[] input, int start, int length, byte[] output, int outoffset);
		
		
				
		
		/**
		 * Message and name strings for the exceptions and the mode and padding checks, filled once
		 * at class load.
		 */
		private static final String[] strings; 
		
		static {
			strings = new String[6];
			char[] cA =   
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[0] = new String(cA).intern();
			cA =   
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[1] = new String(cA).intern();
			cA =   
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[2] = new String(cA).intern();
			cA =  
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[3] = new String(cA).intern();
			cA =  
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[4] = new String(cA).intern();
			cA =  
				"".toCharArray(); 
			for (int i=0; i<cA.length; i++) { 
				cA[i] ^= (i%5==4?43:i%5==3?53:i%5==2?13:i%5==1?50:81); 
				if (cA.length<=i+1) 
					break; 
			} 
			strings[5] = new String(cA).intern();
		}

}
