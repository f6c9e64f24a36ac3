package com.lordara.asn1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.security.MessageDigest;
import java.util.Stack;

public class DigestedInputStream
	extends PushbackInputStream
{
    /** the stream buffer */
    protected byte buf[];
	
    /** the current read position for the stream */
    protected int pos;
	
    /** a stack for holding digest instance */
    private Stack digestStack;

    /** a boolean value which indicate digesting mode or not */
    private boolean digesting;
    
    private FileOutputStream digestFile;
    
	public DigestedInputStream(InputStream in) {
		this(in, 1);
	}
    /**
     * Constructs a new PushbackInputStream on the InputStream in
     * with a pushback buffer size of size.
     *
     * @param in the InputStream from which this object should read.
     * @param size the size of the pushback buffer.
     */
    public DigestedInputStream(InputStream in, int size) {
		super(in);
		if (size <= 0) {
			throw new IllegalArgumentException(strings[3]);
		}
		this.buf = new byte[size];
		this.pos = size;
		
		this.digestStack = new Stack();
		this.digesting = false;
    }
	
    /**
     * Check to make sure that this stream has not been closed.
     */
    private void ensureOpen() throws IOException {
		if (in == null)
			throw new IOException(strings[1]);
    }
	
    /** 
     * Returns the number of bytes that can be read without blocking.
     */
    public int available() throws IOException {
		ensureOpen();
		return (buf.length - pos) + super.available();
    }
	
    /**
     * Closes this input stream and releases any system resources associated
     * with the stream.
     *
     * @exception  IOException  if an I/O error occurs.
     */
    public synchronized void close() throws IOException {
		if (in != null) {
			in.close();
			in = null;
			buf = null;
		}
    }
	
    /**
     * Designates the beginning of an embedded scope for the
     * computation of the message digest.
     */
    public boolean digestStart()
	{
		try{
			this.digestFile = new FileOutputStream(strings[0]);
			// at first, store unread bytes into digest file
			int skipped = this.buf.length - this.pos;
			if(skipped > 0){
				try{
					this.digestFile.write(buf, pos, skipped);
					// at first, store unread bytes into existing digest instances
					for(int j=0; j<this.digestStack.size(); j++){
						MessageDigest[] temp = (MessageDigest[])this.digestStack.elementAt(j);
						for(int i=0; i<temp.length; i++){
							temp[i].update(buf, pos, skipped);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					throw new IOException(e.toString());
				}
			}
		}catch(Exception e){ return false; }
		this.digesting = true;
		return true;
	}
    
    /**
     * Designates the end of an embedded scope for the
     * computation of the message digest.
     */
    public void digestStop()
	{
		digestNesting--;
		try{
			this.digestFile.close();
		}catch(Exception e){}
		this.digesting = false;
	}
    
    /**
     * Tests if this InputStream supports mark/reset. The markSupported
     * method of DigestedInputStream always returns false.
     */
    public boolean markSupported()
	{
		return false;
    }
    
    /**
     * Removes an existing MessageDigest instance from the stack.
     */
    public MessageDigest[] popMessageDigest()
	{
		return (MessageDigest[])this.digestStack.pop();
    }
    
    /**
     * Pushes an existing MessageDigest instance into the stack.
     */
    public void pushMessageDigest(MessageDigest[] digest)
	{
		this.digestStack.push(digest);
    }
    
    /**
     * Reads the next byte of data from this input stream. The value byte is 
     * returned as an int in the range 0 to 255. If no byte is available 
     * because the end of the stream has been reached, the value -1 is returned
     * This method blocks until input data is available, the end of the stream is 
     * detected, or an exception is thrown.
     * 
     * This method returns the single byte from the pushback buffer until there 
     * are no more remaining bytes in the buffer. Subsequent calls are handed off to
     * the underlying input stream.
     *
     * @return     the next byte of data, or -1 if the end of the stream is reached.
     * @exception  IOException  if this input stream has been closed by
     *                      invoking its close method, or an I/O error occurs.
     */
    public int read() throws IOException
	{
		ensureOpen();
		int tmp;
		if (pos < buf.length){
			tmp = buf[pos++] & 0xff;
		}else{
			tmp = super.read();
			if(this.digesting && tmp != -1){
				try{
					this.digestFile.write(tmp);
					// store the read byte into existing digest instances
					for(int j=0; j<this.digestStack.size(); j++){
						MessageDigest[] temp = (MessageDigest[])this.digestStack.elementAt(j);
						for(int i=0; i<temp.length; i++){
							temp[i].update((byte)(tmp & 0xff));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					throw new IOException(e.toString());
				}
			}
		}
		return tmp;
    }
    
    /**
     * Reads up to len bytes of data from this input stream into an array of bytes.
     * If len is not zero, the method blocks until some input is available; otherwise, 
     * no bytes are read and 0 is returned. 
     * The read method of DigestedInputStream always returns bytes from the pushback buffer before
     * reading from the underlying stream.
     * The number of bytes actually read from the pushback buffer followed by the number of bytes 
     * read from the underlying stream is returned as an integer. If the number of bytes is zero, 
     * then the value -1 is returned to indicate the end of the stream.
     * This method blocks until input data is available, end of file is detected, or an exception is thrown.
     */
    public int read(byte[] b, int off, int len) throws IOException
	{
		ensureOpen();
		if (off < 0 || off > b.length || len < 0 ||
			(off + len) > b.length || (off + len) < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return 0;
		}
		
		int avail = buf.length - pos;
		if (avail > 0) {
			if (len < avail) {
				avail = len;
			}
			System.arraycopy(buf, pos, b, off, avail);
			pos += avail;
			off += avail;
			len -= avail;
		}
		if (len > 0) {
			int temps = super.read(b, off, len);
			if(this.digesting && temps > 0){
				try{
					this.digestFile.write(b, off, temps);
					for(int j=0; j<this.digestStack.size(); j++){
						MessageDigest[] temp = (MessageDigest[])this.digestStack.elementAt(j);
						for(int i=0; i<temp.length; i++){
							temp[i].update(b, off, temps);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					throw new IOException(e.toString());
				}
			}
			if (temps < 0){
				if(avail == 0 ){
					return -1;
				}else{
					return avail;
				}
			}
			avail += temps;
		}
		return avail;
    }
    
    /** 
     * Skips n bytes of input from this input stream. Fewer bytes might be skipped.
     * If n is not greater than zero, no bytes are skipped.
     */
    public long skip(long n) throws IOException
	{
		ensureOpen();
		if (n <= 0) {
			return 0;
		}

		long avail = buf.length - pos;
		if (avail > 0) {
			if (n < avail) {
				avail = n;
			}
			pos += avail;
			n -= avail;
		}
		if (n > 0) {
			avail += super.skip(n);
		}
		return avail;
    }
    
    /**
     * Pushes a byte back into the pushback buffer by copying it to the front of the pushback buffer.
     * After this method returns, the next byte to be read will have the value <CODE>(byte)b</CODE>.
     */
    public void unread(int b) throws IOException
	{
		ensureOpen();
		if (pos == 0) {
			throw new IOException(strings[2]);
		}
		buf[--pos] = (byte)b;
    }
	
	
    
    /**
     * Pushes back an array of bytes by copying it to the front of the pushback buffer. 
     * After this method returns, the next byte to be read will have the value b[0], 
     * followed by b[1], etc.
     */
    public void unread(byte[] b) throws IOException
	{
		unread(b, 0, b.length);
    }
    
    /**
     * Pushes back a portion of an array of bytes by copying it to the front of the pushback buffer. 
     * After this method returns, the next byte to be read will have the value b[off],
     * followed by b[off+1], etc.
     */
    public void unread(byte[] b, int off, int len) throws IOException
	{
		ensureOpen();
		if (len > pos) {
			throw new IOException(strings[2]);
		}
		pos -= len;
		System.arraycopy(b, off, buf, pos, len);
    }

	// decodes a string stored XOR-masked in the class file
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for(int i=0; i<cs.length; i++){
			int key;
			switch(i % 5){
				case 0: key = 72; break;
				case 1: key = 5; break;
				case 2: key = 90; break;
				case 3: key = 108; break;
				default: key = 51; break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}
	
	private int digestNesting;
	private static final String[] strings = {
		/* 0 */ decode(""),
		/* 1 */ decode(""),
		/* 2 */ decode(""),
		/* 3 */ decode("")
	};
}
