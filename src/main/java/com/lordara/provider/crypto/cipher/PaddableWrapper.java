/*
 * Adds NoPadding, PKCS#5 and TLS-style padding and input buffering on top of Wrapper, and leaves
 * the single-block transform to subclasses through engineTransformBlock. Update calls hold back
 * the most recent input, up to 256 bytes plus a partial block, in bufferedData. They transform
 * only the blocks that push the buffer past that limit, so the last block is still at hand when
 * doFinal has to add or strip padding. doFinal first runs the buffer-based update, then either
 * pads and encrypts the rest or decrypts it and strips the checked padding, and finally restores
 * iv from originalIV. _engineInit must run before update or doFinal, because it allocates both
 * buffers from blockSize.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.ShortBufferException;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public abstract class PaddableWrapper extends Wrapper {
  /**
   * Upper bound on the padding and on how much input update holds back; workBuffer is twice this
   * size and bufferedData is one block larger.
   */
  protected final int MaximunPaddedCipherText = 256;

  /**
   * Codes stored in padding by _engineSetPadding and switched on by the sizing, padding and
   * unpadding steps.
   */
  protected static final int NoPadding = 0;
  protected static final int PKCS5Padding = 1;
  protected static final int TLSPadding = 2;

  protected int padding;
  protected String paddingName;
  /**
   * Held-back input, always stored from index 0; bufferedLength counts its valid bytes.
   */
  protected byte[] bufferedData;
  protected int bufferedLength;

  public PaddableWrapper(Cipher c) {
    super(c);
  }

  /**
   * Returns the total bytes written to out from outOff, including those produced by the update
   * step. out is indexed without bounds checks, so it needs room for engineGetOutputSize(inLen).
   */
  @Override
  protected int _engineDoFinal(byte[] in, int inOff, int inLen, byte[] out, int outOff)
      throws IllegalBlockSizeException, BadPaddingException {
    int len = 0;
    int workLen;

    // update (all but last block) //
    try { len += _engineUpdate(in, inOff, inLen, out, outOff + len); }
    catch(ShortBufferException sbe) { throw new IllegalBlockSizeException(sbe.getMessage()); }

    try { // update (last block) //
      switch (cipherMode) {
        case 1: // encrypt
          // Without padding, the held-back data must already be whole blocks, since nothing is
          // added to fill the last one.
          if (padding == NoPadding && bufferedLength % blockSize != 0)
            throw new IllegalBlockSizeException("Input length not multiple of block size");
          // With blockSize 8, PKCS5 and 252 bytes held back, 252 % 8 = 4, so 4 bytes of value 4
          // are appended, giving 256 bytes or 32 blocks. An exact multiple gets a whole extra
          // block of 8 bytes of value 8.
          workLen = getPaddingLength(bufferedLength % blockSize);
          int dataLen = bufferedLength;
          // Copies the held-back bytes to the start of workBuffer and resets bufferedLength to 0,
          // so the padding is written directly after them at dataLen.
          getBufferedData(workBuffer, 0);
          getPadded(workLen, workBuffer, dataLen);
          for (int i = 0; i < workLen + dataLen; i += blockSize)
            len += engineTransformBlock(workBuffer, i, blockSize, out, outOff + len);
          // Restoring the IV lets the same cipher object start a fresh operation from the initial
          // IV.
          if (originalIV != null) {
            iv = (byte[])originalIV.clone();
          }
          break;

        case 2: // decrypt
          // When decrypting, update never consumes the held-back tail, so all of it is transformed
          // here and the last plaintext byte carries the padding length.
          for (int i = 0; i < bufferedLength; i += blockSize)
            len += engineTransformBlock(bufferedData, i, blockSize, out, outOff + len);

          // reset for new data
          bufferedLength = 0;
          if (originalIV != null) {
            iv = (byte[])originalIV.clone();
          }

          if(padding != NoPadding) {
            // The last output byte gives the padding length n. The loop then checks that the n-1
            // bytes before it also equal n, and n bytes are dropped; a plaintext ending 04 04 04
            // 04 loses 4 bytes.
            workLen = out[outOff + len - 1] & 0xFF;
            if ((workLen < 0) || (workLen > 255))
              throw new BadPaddingException(new StringBuffer("PKCS5 or TLS: ").append(workLen).toString());

            // error check
            if(len - workLen < 0)
                throw new BadPaddingException(
                        new StringBuffer("minus padding: ").append(len-workLen).
                        append(" < 0, padding length = ").append(workLen).toString());

            for(int i = 2; i <= workLen; i++)
              if ((out[(outOff + len) - i] & 0xFF) != workLen)
                throw new BadPaddingException("Padding does not match");
            len -= workLen;
          }
          break;

        default:
          return 0;
      } // end switch(): update //
    }
    catch(ShortBufferException sbe) { throw new IllegalBlockSizeException(sbe.getMessage()); }

    return len;
  }

  @Override
  protected byte[] _engineDoFinal(byte[] in, int inOff, int inLen)
      throws IllegalBlockSizeException, BadPaddingException {
    // Sized by engineGetOutputSize and then trimmed to the bytes actually written; the oversized
    // buffer is zero-filled before it is discarded.
    byte[] out = new byte[engineGetOutputSize(inLen)];

    int len;
    byte[] tmp;
    if((len = _engineDoFinal(in, inOff, inLen, out, 0)) < out.length) {
      tmp = new byte[len];
      System.arraycopy(out, 0, tmp, 0, len);
      java.util.Arrays.fill(out, (byte)0);
    } else
      tmp = out;

    return tmp;
  }

  @Override
  protected int _engineGetOutputSize(int inLen) {
    // PKCS5 rounds held-back plus new bytes up to the next block and adds a whole block when they
    // are already aligned: with blockSize 8, 13 gives 16 and 16 gives 24. TLS reserves room for
    // the largest padding on top of inLen.
    int tmp = bufferedLength + inLen;
    int td = tmp % blockSize;

    switch (padding) {
      case NoPadding: return tmp;
      case PKCS5Padding: return (td == 0) ? tmp + blockSize : tmp + (blockSize - td);
      case TLSPadding: return inLen + MaximunPaddedCipherText + blockSize;
      default: return 0;
    }
  }

  @Override
  protected void _engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom sr) {
    super._engineInit(mode, key, params, sr);
    // Both sizes depend on blockSize, so they are set after the superclass init: bufferedData
    // holds 256 bytes plus one block, and workBuffer holds up to 512 bytes of padded final data.
    workBuffer = new byte[2 * MaximunPaddedCipherText];
    bufferedData = new byte[blockSize + MaximunPaddedCipherText];
    bufferedLength = 0;
  }

  @Override
  protected final void _engineSetPadding(String paddingName) throws NoSuchPaddingException {
    // Names match case-insensitively and "PKCS#5Padding" is accepted as an alias; an unknown name
    // throws without changing padding, although paddingName has already been stored.
    this.paddingName = paddingName;

    if (paddingName.equalsIgnoreCase("NoPadding"))
      padding = NoPadding;
    else if (paddingName.equalsIgnoreCase("PKCS5Padding") ||
             paddingName.equalsIgnoreCase("PKCS#5Padding"))
           padding = PKCS5Padding;
    else if (paddingName.equalsIgnoreCase("TLSPadding"))
           padding = TLSPadding;
    else
      throw new NoSuchPaddingException(new StringBuffer("Unsupported padding ").append(paddingName).toString());
  }

  /**
   * Transforms only as many whole blocks as needed to keep about 256 bytes held back, and returns
   * the bytes written. Trace with blockSize 8, nothing buffered and 300 input bytes: workLen is
   * 44, and the first block goes through workBuffer. The loop then transforms the blocks starting
   * at 8 through 40, so 48 bytes are output and the remaining 252 are buffered.
   */
  @Override
  protected int _engineUpdate(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws ShortBufferException {
    int len = bufferedLength;
    int bs = engineGetBlockSize();
    // workLen is how far buffered plus new data exceeds the 256-byte hold-back; if it is zero or
    // less, everything is simply buffered.
    int workLen = inLen + len - MaximunPaddedCipherText;
    int outLen = 0;

    if(workLen <= 0) {
      // not enough data to process anything
      if(in != null) addToBufferedData(in, inOff, inLen);
      return 0;
    }

    // The overflow is at least as large as the buffer here. All buffered blocks but the last are
    // transformed first, then one block joining the buffered remainder with the start of the
    // input, then whole input blocks. The tail is buffered again.
    if(len <= workLen) {
      // go thru all block data and some in buffer (if any)
      int i = 0;
      if(len >= bs) {
        // full blocks exist in buffer - leave one ..
        for(i = 0; i < len - bs; i += bs)
          outLen += engineTransformBlock(bufferedData, i, bs, out, outOff + outLen);
      }

      workLen -= len;
      len -= i;
      if((bs - len) <= workLen) {
        System.arraycopy(bufferedData, i, workBuffer, 0, len);
        System.arraycopy(in, inOff, workBuffer, len, bs - len);
        outLen += engineTransformBlock(workBuffer, 0, bs, out, outOff + outLen);

        // go thru all input data
        workLen += inOff;
        i = inOff + (bs - len);
        for( ; i < workLen; i += bs)
          outLen += engineTransformBlock(in, i, bs, out, outOff + outLen);

        // reset
        bufferedLength = 0;
        addToBufferedData(in, i, inLen - (i - inOff));
      } else {
        // There is too little input to complete a block, so the unprocessed buffered bytes move to
        // the front and the input is appended.
        i = bufferedLength;
        bufferedLength = 0;
        addToBufferedData(bufferedData, i - len, len);
        addToBufferedData(in, inOff, inLen);
      }
    } else if(workLen >= bs) {
      // do as many full blocks as possible in stored buffer
      int i;
      // The buffer alone exceeds the overflow. Blocks are transformed from its start while below
      // workLen - bs, then the rest shifts to the front, which System.arraycopy handles on
      // overlapping ranges, and the input is appended. With blockSize 8, 256 buffered and 20 new
      // bytes, 16 bytes go out and 260 are held back.
      for(i = 0; i < workLen - bs; i+= bs)
        outLen += engineTransformBlock(bufferedData, i, bs, out, outOff + outLen);

      int buffered = bufferedLength;
      bufferedLength = 0;
      if(buffered > i) addToBufferedData(bufferedData, i, buffered - i);
      addToBufferedData(in, inOff, inLen);
    } else{
      //not enough data to process anything
      addToBufferedData(in, inOff, inLen);
    }

    return outLen;
  }

  @Override
  protected byte[] _engineUpdate(byte[] in, int inOff, int inLen) {
    // If the buffer-based update throws ShortBufferException, the trace is printed and len stays
    // 0, so an empty array is returned.
    byte[] out = new byte[engineGetOutputSize(inLen)];
    byte[] tmp;
    int len = 0;
    try { len = _engineUpdate(in, inOff, inLen, out, 0); }
    catch (ShortBufferException ex) { ex.printStackTrace(); }

    if (len < out.length) {
      tmp = new byte[len];
      System.arraycopy(out, 0, tmp, 0, len);
    } else
      tmp = out;

    return tmp;
  }

  /**
   * Appends at bufferedLength and returns the new length; with a null array or zero length nothing
   * is copied, but bufferedLength still grows by inLen.
   */
  protected final int addToBufferedData(byte[] in, int inOff, int inLen) {
    if((in != null) && (inLen != 0))
      System.arraycopy(in, inOff, bufferedData, bufferedLength, inLen);

    bufferedLength += inLen;
    return bufferedLength;
  }

  /**
   * Transforms exactly one block from in to out and returns the bytes written, which callers add
   * to their output offsets.
   */
  protected abstract int engineTransformBlock(byte[] in, int inOff, int inLen, byte[] out, int outOff)
      throws ShortBufferException;

  protected final void getBufferedData(byte[] buf, int off) {
    System.arraycopy(bufferedData, 0, buf, off, bufferedLength);
    bufferedLength = 0;
  }

  /**
   * Writes workLen copies of the byte value workLen starting at off; with NoPadding nothing is
   * written.
   */
  protected void getPadded(int workLen, byte[] buf, int off) {
    switch (padding) {
      case NoPadding:
        if(workLen != 0) return;
        break;
      case PKCS5Padding:
      case TLSPadding:
        byte b = (byte)workLen;
        for (int i = off; i < off + workLen; i++) buf[i] = b;
        break;
      default:
        break;
    }
  }

  /** determines padding if needed
   * @param workLen - length of data % blockSize
   */
  protected int getPaddingLength(int workLen) {
    // len is the gap to the next block boundary, from 1 when one byte is missing up to blockSize
    // when the data is aligned.
    int len = blockSize - workLen;

    switch (padding) {
      case NoPadding:
        if (workLen == 0) return workLen;

      case PKCS5Padding:
        if (len == 0) len = blockSize;
        return len;

      case TLSPadding:
        // The first TLS pad adds a random number of whole blocks: with blockSize 8 the modulus is
        // 256/8 - 1 = 31, giving 0 to 30 extra blocks of 8. The length is kept in
        // tlsPaddingLength, and later calls reuse its count of whole blocks.
        if(tlsPaddingLength == 0) {
          if(random == null) random = new SecureRandom();
          int r = random.nextInt() % (MaximunPaddedCipherText/blockSize - 1);
          len += blockSize * ((r < 0) ? -r : r);
          tlsPaddingLength = len;
        } else
          len += blockSize * ((tlsPaddingLength - 1) / blockSize);
        break;

      default:
        len = 0; // illegal!
    } // end switch()

    return len;
  }

  /**
   * Zero until the first TLS pad length has been chosen; from then on getPaddingLength reuses it.
   */
  protected int tlsPaddingLength = 0;
  /**
   * Staging area for the final blocks of an encryption and for joining buffered and new bytes in
   * update.
   */
  private byte[] workBuffer = null;
}
