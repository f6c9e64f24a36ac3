/*
 * Decrypts or transforms a wrapped InputStream through a Cipher, pulling up to 512 bytes at a time
 * from the source. Each chunk goes through update, and at end of input doFinal runs once. The
 * output is served from outBuffer, with bufPos and bufLen marking what remains. All read, skip,
 * available and close paths use this state rather than the superclass's buffering.
 */
package com.lordara.core.crypto;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NullCipher;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

public class CoreCipherInputStream extends CipherInputStream {
  /**
   * Fixed 512-byte staging area, so each fillBuffer call passes at most 512 source bytes to the
   * cipher.
   */
  private byte[] inBuffer = new byte[512];
  private byte[] outBuffer;
  private boolean finished = false;
  private int bufPos = 0;
  private int bufLen = 0;
  private InputStream sourceStream;
  private Cipher activeCipher;

  /**
   * With no cipher given, a NullCipher is installed.
   */
  protected CoreCipherInputStream(InputStream in)
  {
    super(in);
    sourceStream = in;
    activeCipher = new NullCipher();
  }

  public CoreCipherInputStream(InputStream in, Cipher cipher)
  {
    super(in);
    sourceStream = in;
    activeCipher = cipher;
  }

  /**
   * Returns -1 once the stream is done, otherwise the number of output bytes now buffered. A 0
   * return means the cipher produced nothing yet, and callers loop on it. Padding or block-size
   * errors in doFinal are swallowed and reported as end of stream.
   */
  private int fillBuffer()
      throws IOException
  {
    if (finished)
      return -1;
    int readLen = sourceStream.read(inBuffer);
    if (readLen == -1)
    {
      finished = true;

      try
      {
        outBuffer = activeCipher.doFinal();
      }
      catch (IllegalBlockSizeException ibsx)
      {
        outBuffer = null;
      }
      catch (BadPaddingException bpx)
      {
        outBuffer = null;
      }

      if (outBuffer == null)
        return -1;
      bufPos = 0;
      bufLen = outBuffer.length;
      return bufLen;
    }

    try
    {
      // An IllegalStateException from update is treated as zero output, so the caller just reads
      // the next chunk.
      outBuffer = activeCipher.update(inBuffer, 0, readLen);
    }
    catch (IllegalStateException isx)
    {
      outBuffer = null;
    }
    bufPos = 0;
    if (outBuffer == null)
      bufLen = 0;
    else
      bufLen = outBuffer.length;
    return bufLen;
  }

  /**
   * Counts only bytes already decrypted. The source is never queried.
   */
  public int available()
  {

    return (bufLen - bufPos);

  }

  public void close()
      throws IOException
  {

    // The source is closed first. doFinal then runs only to reset the cipher: its output is
    // dropped and its errors ignored.
    sourceStream.close();

    try
    {
      activeCipher.doFinal();
    }
    catch (BadPaddingException localBadPaddingException)
    {
    }
    catch (IllegalBlockSizeException localIllegalBlockSizeException)
    {
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
    {
    }
    bufPos = 0;
    bufLen = 0;
  }

  public boolean markSupported()
  {

    return false;

  }

  public int read()
      throws IOException
  {

    if (bufPos >= bufLen)
    {

      int fillCount = 0;
      while (fillCount == 0)
      {
        fillCount = fillBuffer();
      }


      if (fillCount == -1)
      {


        return -1;

      }
    }

    return  0xff & (outBuffer[(bufPos++)] );

  }

  public int read(byte[] buffer)
      throws IOException
  {

    return read(buffer, 0, buffer.length);

  }

  /**
   * Refills before checking count, so even a zero-length request may consume source input. A null
   * buffer still advances bufPos, so those bytes are discarded.
   */
  public int read(byte[] buffer, int offset, int count)
      throws IOException
  {

    if (bufPos >= bufLen)
    {
      int fillCount = 0;
      while (fillCount == 0)
      {
        fillCount = fillBuffer();
      }
      if (fillCount == -1)
        return -1;
    }
    if (count <= 0)
      return 0;


    // Returns at most what is left in the current buffer, which may be fewer than count even
    // before end of stream.
    int returnCount = bufLen - bufPos;
    if (count < returnCount)
      returnCount = count;
    if (buffer != null)
      System.arraycopy(outBuffer, bufPos, buffer, offset, returnCount);
    bufPos += returnCount;
    return returnCount;
  }

  /**
   * Skips only within the current buffer and never reads the source. A negative n returns 0.
   */
  public long skip(long n)
  {

    long skipped = n;
    int available = bufLen - bufPos;
    if (skipped > available)
      skipped = available;
    if (skipped < 0L)
      return 0L;
    bufPos = (int) (bufPos + skipped);
    return skipped;

  }
}
