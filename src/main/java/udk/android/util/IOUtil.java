/*
 * Static helpers for file, stream and URL I/O. Most overloads only turn a path into a File or fill
 * in a default charset or append flag, then delegate to one core method. All byte copying goes
 * through streamBytes, and all URL reads go through openURLConnection. The public static
 * hostnameVerifier and sslSocketFactory are shared process-wide and applied to each HTTPS
 * connection opened here while they are non-null.
 */
package udk.android.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import udk.android.code.KeepName;

@KeepName
public class IOUtil {

	//==============================================================================================================================
	// Variables
	//==============================================================================================================================
			
	/** https 연결에 사용할 verifier */
	public static HostnameVerifier hostnameVerifier = null;
	
	/** https connection 처리용 */
	public static SSLSocketFactory sslSocketFactory = null;
	
	public static final String MIMETYPE_UNKNOWN = "application/octet-stream";

	//==============================================================================================================================
	// Functions
	//==============================================================================================================================

	/** byte 크기를 보기 쉬운 포맷으로 변경 */
	public static String getFormatedSize(long originalSize) {
		// Thresholds are strict and division truncates: 1024 gives 1024Bytes, 1048576 gives
		// 1024KB, and 1572864 (1.5 MB) gives 1MB.
		if (originalSize > 1024 * 1024)
			return originalSize / (1024 * 1024) + "MB";
		else if (originalSize > 1024)
			return originalSize / 1024 + "KB";
		return originalSize + "Bytes";
	}
	
	/** 파일 크기를 보기 쉬운 포맷으로 변경 */
	public static String getFormatedSize(File file) {
		return getFormatedSize(file.length());
	}

	public static void main(String args[]) {
	}

	//==============================================================================================================================
	// File IO
	//==============================================================================================================================

	public static void writeBytesToFile(File targetFile, byte[] bytesToWrite,
			boolean append) throws IOException {
		// With append false the target file is replaced; closing the buffered stream first flushes
		// its remaining bytes into the file before the in-memory source is closed.
		ByteArrayInputStream bais = null;
		BufferedOutputStream bos = null;
		try {
			bais = new ByteArrayInputStream(bytesToWrite);
			bos = new BufferedOutputStream(new FileOutputStream(targetFile,
					append));
			streamBytes(bais, bos);
		} finally {
			if (bos != null) bos.close();
			if (bais != null) bais.close();
		}
	}

	public static void writeBytesToFile(File targetFile, byte[] bytesToWrite)
			throws IOException {
		writeBytesToFile(targetFile, bytesToWrite, false);
	}

	public static void writeBytesToFile(String targetFilePath,
			byte[] bytesToWrite) throws IOException {
		writeBytesToFile(new File(targetFilePath), bytesToWrite);
	}

	public static void writeBytesToFile(String targetFilePath,
			byte[] bytesToWrite, boolean append) throws IOException {
		writeBytesToFile(new File(targetFilePath), bytesToWrite, append);
	}

	public static void writeStringToOutputStream(String stringToWrite,
			String charset, OutputStream out) throws IOException {
		// Closing the BufferedOutputStream also closes the caller's out, so that stream cannot be
		// written to after this returns.
		ByteArrayInputStream bais = null;
		BufferedOutputStream bos = null;
		try {
			bais = new ByteArrayInputStream(stringToWrite.getBytes(charset));
			bos = new BufferedOutputStream(out);
			streamBytes(bais, bos);
		} finally {
			if (bos != null) bos.close();
			if (bais != null) bais.close();
		}
	}

	public static void writeStringToFile(File targetFile, String String,
			String charset, boolean append) throws IOException {
		// A null charset falls back to String.getBytes() with the platform default encoding.
		if (charset == null) {
			writeBytesToFile(targetFile, String.getBytes(), append);
		} else {
			writeBytesToFile(targetFile, String.getBytes(charset), append);
		}
	}

	public static void writeStringToFile(File targetFile, String stringToWrite,
			String charset) throws IOException {
		writeStringToFile(targetFile, stringToWrite, charset, false);
	}

	public static void writeStringToFile(String targetFilePath,
			String stringToWrite, String charset) throws IOException {
		writeStringToFile(new File(targetFilePath), stringToWrite, charset);
	}

	public static void writeStringToFile(String targetFilePath,
			String stringToWrite, String charset, boolean append)
			throws IOException {
		writeStringToFile(new File(targetFilePath), stringToWrite, charset,
				append);
	}

	public static void writeStreamToFile(File targetFile, InputStream fileStream)
			throws IOException {
		// Closing the buffered input also closes fileStream, so the caller's stream is consumed
		// and closed; the target file is always overwritten, never appended.
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(fileStream);
			bos = new BufferedOutputStream(new FileOutputStream(targetFile));
			IOUtil.streamBytes(bis, bos);
		} finally {
			if (bis != null) bis.close();
			if (bos != null) bos.close();
		}
	}

	public static void writeStreamToFile(String filePath, InputStream fileStream)
			throws IOException {
		writeStreamToFile(new File(filePath), fileStream);
	}

	public static void writeListToTextFile(List lines, File targetFile)
			throws IOException {
		// Each element is written via toString followed by a newline, in the platform default
		// encoding through FileWriter, replacing any existing file; an empty list yields an empty
		// file.
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(targetFile));

			for (int i = 0; i < lines.size(); i++) {
				writer.write(lines.get(i).toString() + "\n");
			}
			writer.flush();
		} finally {
			if (writer != null) writer.close();
		}
	}

	public static void writeListToTextFile(List lines, String targetFilePath)
			throws IOException {
		writeListToTextFile(lines, new File(targetFilePath));
	}

	public static byte[] readBytesFromInputStream(InputStream stream)
			throws IOException {
		// Reads the stream to its end into memory; the finally block closes the wrapper around
		// stream, which closes stream itself.
		ByteArrayOutputStream baos = null;
		BufferedInputStream sis = null;
		try {
			baos = new ByteArrayOutputStream();
			sis = new BufferedInputStream(stream);
			streamBytes(stream, baos);
			return baos.toByteArray();
		} finally {
			if (baos != null) baos.close();
			if (sis != null) sis.close();
		}
	}

	public static byte[] readBytesFromFile(File bytesFile) throws IOException {
		// The whole file is loaded into memory, so a large file costs its full size in heap.
		ByteArrayOutputStream baos = null;
		BufferedInputStream sis = null;
		try {
			baos = new ByteArrayOutputStream();
			sis = new BufferedInputStream(new FileInputStream(bytesFile));
			streamBytes(sis, baos);
			return baos.toByteArray();
		} finally {
			if (baos != null) baos.close();
			if (sis != null) sis.close();
		}
	}
	
	public static byte[] readBytesFromFile(String bytesFilePath) throws IOException {
		return readBytesFromFile(new File(bytesFilePath));
	}

	public static String readStringFromInputStream(InputStream stream,
			String charset) throws IOException {
		// A null charset decodes with the platform default, matching the write side.
		if (charset == null) {
			return new String(readBytesFromInputStream(stream));
		} else {
			return new String(readBytesFromInputStream(stream), charset);
		}
	}

	public static String readStringFromFile(File stringFile, String charset) throws IOException {
		if (charset == null) {
			return new String(readBytesFromFile(stringFile));
		} else {
			return new String(readBytesFromFile(stringFile), charset);
		}
	}

	public static String readStringFromFile(String stringFilePath,
			String charset) throws IOException {
		return readStringFromFile(new File(stringFilePath), charset);
	}

	public static List readListFromInputStream(InputStream stream,
			String charset) throws IOException {
		// Unlike the methods above, charset goes straight to InputStreamReader with no null
		// fallback; line terminators are stripped and the stream is closed afterwards.
		List result = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(stream, charset));
			String line;

			while ((line = reader.readLine()) != null) {
				result.add(line);
			}
		} finally {
			if (reader != null) reader.close();
		}
		return result;
	}

	public static List readListFromTextFile(File targetFile) throws IOException {
		List result = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(targetFile));
			String line;

			while ((line = reader.readLine()) != null) {
				result.add(line);
			}
		} finally {
			if (reader != null) reader.close();
		}
		return result;
	}

	public static List readListFromTextFile(String targetFilePath)
			throws IOException {
		return readListFromTextFile(new File(targetFilePath));
	}

	public static String[] readStringArrayFromTextFile(File targetFile)
			throws IOException {
		// Returns one array element per line, in file order; an empty file gives an empty array.
		List result = readListFromTextFile(targetFile);
		return (String[]) result.toArray(new String[0]);
	}

	public static String[] readStringArrayFromTextFile(String targetFilePath)
			throws IOException {
		List result = readListFromTextFile(targetFilePath);
		return (String[]) result.toArray(new String[0]);
	}
	
	/**
	 * fileSize is taken as the number of bytes to keep from the end: the read starts at length
	 * minus fileSize, clamped to 0 so a larger value returns the whole file. The start may fall
	 * inside a line, so the first returned line can be partial, and every line gets a newline
	 * appended, including the last.
	 */
	public static String readTailStringFromTextFile(String filePath, long fileSize) throws IOException {
		RandomAccessFile rf = new RandomAccessFile(filePath, "r");
		try {
			long seekSize = rf.length() - fileSize;
			if(seekSize < 0) seekSize = 0;
			rf.seek(seekSize);
			
			StringBuffer sb = new StringBuffer();
			
			while (rf.getFilePointer() < rf.length()) {
				sb.append(rf.readLine() + "\n");
			}
			
			return sb.toString();
		} finally {
			rf.close();
		}
	}

	//==============================================================================================================================
	// Stream IO
	//==============================================================================================================================

	public static void streamBytes(InputStream is, OutputStream os)
			throws IOException {
		// Copies in 1MB chunks until read returns -1 and flushes at the end; neither stream is
		// closed here, which is left to callers.
		byte[] buffer = new byte[1024 * 1024];
		int read;
		while ((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
		os.flush();
	}
	
	//==============================================================================================================================
	// HTTP IO
	//==============================================================================================================================
	
	public static String readStringFromURL(String urlStr, String charset) throws IOException {
		return readStringFromURL(new URL(urlStr), charset);
	}
	
	@KeepName
	public static String readStringFromURL(String urlStr) throws IOException {
		// Passing a null charset decodes the body with the platform default encoding.
		return readStringFromURL(urlStr, null);
	}
	
	public static String readStringFromURL(URL url, String charset) throws IOException {
		// No POST data is sent, so an HTTP URL is fetched with a plain request; the stream is
		// closed once its contents are read.
		return readStringFromInputStream(openInputStream(url, null), charset);
	}
	
	public static InputStream openInputStream(URL url, String postData) throws IOException {
		URLConnection urlCon = openURLConnection(url, postData);
		return urlCon.getInputStream();
	}
	
	public static URLConnection openURLConnection(URL url, String postData) throws IOException {
		// openConnection does not connect yet, which is why the redirect and HTTPS settings below
		// can still be applied.
		URLConnection urlconn = url.openConnection();
		
		if(urlconn instanceof HttpURLConnection) {
			((HttpURLConnection)urlconn).setInstanceFollowRedirects(true);
		}
		// HttpsURLConnection extends HttpURLConnection, so HTTPS connections get both the redirect
		// setting and these overrides; each override applies only when its static field is
		// non-null.
		if(urlconn instanceof HttpsURLConnection) {
			HttpsURLConnection hcc = (HttpsURLConnection)urlconn;
			if(hostnameVerifier != null) hcc.setHostnameVerifier(hostnameVerifier);
			if(sslSocketFactory != null) hcc.setSSLSocketFactory(sslSocketFactory);
		}
		
		// http 계열이고 post 데이터가 있으면 body로 전송
		if(url.getProtocol().toLowerCase().startsWith("http")) {
			// Blank strings and the literal text null in any case count as no data. Calling
			// getOutputStream after setDoOutput(true) turns an HTTP request into a POST and
			// connects, so the body is written before the caller reads the response.
			if(postData != null && postData.trim().length() > 0 && !postData.equalsIgnoreCase("null")) {
				urlconn.setDoOutput(true);
				OutputStreamWriter out = new OutputStreamWriter(urlconn.getOutputStream());
				out.write(postData);
				out.flush();
				out.close();
			}
		}
		
		return urlconn;
	}
}
