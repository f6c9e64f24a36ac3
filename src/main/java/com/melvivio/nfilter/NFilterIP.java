/*
 * Wraps one NSafer to set up a seed and then draw key arrangements, random values and ciphertext
 * from it. The peer public key comes from setServerPublicKey, from ECDHProtocol() or from an XML
 * document read by ECDHProtocol(String). Rensponder then makes a fresh key pair and passes its
 * second element, together with that peer key, to NF_DeriveZ. A key fetched from XML is cached in
 * static fields, so every instance in the process reuses it and skips the network after the first
 * success.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.util.Log;

import com.melvivio.NSafer;
import com.melvivio.util.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NFilterIP {

	public NFilterIP() {
		nsafer = new NSafer();
	}

	public NFilterIP(Context context) {
		this();
	}

	private NSafer nsafer = null;
	private int timeout = 300000;
	private byte[] sPublickey = null;
	private byte[][] ecckeypair;
	private static byte[] serverPublicKeySave = null;
	private static boolean serverPublicKeyCheck = false;

	public void setServerPublicKey(String pKey) {
		sPublickey = nsafer.Base64Decode(pKey);
	}

	/*
	 * ECDH 키쌍 생성
	 */
	public boolean ECDHProtocol() {
		boolean isSuccess = true;

		// This local array hides the ecckeypair field, so only sPublickey changes. The result is
		// false only when the first element of the pair comes back null.
		byte[][] ecckeypair = nsafer.GenerateKeypair();
		if (ecckeypair[0] == null) {
			isSuccess = false;
		} else {
			sPublickey = ecckeypair[0];
		}

		return isSuccess;
	}
	
	/*
	 * XML URL에서 공개키 읽어오기
	 */
	public boolean ECDHProtocol(String sUrl) {
		boolean isSuccess = true;
		InputStream is = null;
		
		// A key cached by an earlier successful fetch returns true straight away, without reading
		// the URL or touching sPublickey.
		if(serverPublicKeyCheck) {
			isSuccess = true;
		} else {
			try {
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				SAXParser parser = parserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader(); // SAX XMLReader
				// 외부 엔티티는 읽지 않음
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				NFilterXmlHandler xmlHandler = new NFilterXmlHandler();
				xmlReader.setContentHandler(xmlHandler);

				HttpConnection httpConn = new HttpConnection();
				// timeout is read here, so setTimeout affects only fetches that start after it.
				httpConn.setTimeout(timeout);
				xmlReader.parse(new InputSource(httpConn.getInputStream(sUrl)));

				String pubkey = xmlHandler.getParsedData();
				sPublickey = nsafer.Base64Decode(pubkey);
				// The cache and its flag are set only after decoding returns. Any exception caught
				// below clears the flag, so the next call fetches again.
				serverPublicKeySave = sPublickey;
				serverPublicKeyCheck = true;
				
		    } catch (SAXException e)  				   { isSuccess = false; serverPublicKeyCheck = false; println("ECDHProtocol::SAXException",  e.getMessage()); e.printStackTrace(); } 
		    catch (MalformedURLException e)            { isSuccess = false; serverPublicKeyCheck = false; e.printStackTrace(); println("ECDHProtocol::MalformedURLException",  e.getMessage()); } 
		    catch (IOException e) 					   { isSuccess = false; serverPublicKeyCheck = false; e.printStackTrace(); println("ECDHProtocol::IOException",  e.getMessage()); } 
		    catch (ParserConfigurationException e)     { isSuccess = false; serverPublicKeyCheck = false; e.printStackTrace(); println("ECDHProtocol::ParserConfigurationException",  e.getMessage()); } 
		    catch (Exception e)              		   { isSuccess = false; serverPublicKeyCheck = false; e.printStackTrace(); println("ECDHProtocol::Exception",  e.getMessage()); } 
		    finally { 	
				try {
					if(is != null)
						is.close();
				} catch(Exception e) { }
		    }
		}	
	
		return isSuccess;
	}

	/*
	 * seed 값 생성
	 */
	public void Rensponder() {
		
		// With no cached key, the peer key is sPublickey, which must already be set by
		// setServerPublicKey or ECDHProtocol(). Otherwise the cached XML key is used.
		if(!serverPublicKeyCheck) {
			ecckeypair = nsafer.GenerateKeypair();
			nsafer.NF_DeriveZ(sPublickey, ecckeypair[1]);
		} else {
			ecckeypair = nsafer.GenerateKeypair();
			nsafer.NF_DeriveZ(serverPublicKeySave, ecckeypair[1]);
		}

	}

	/*
	 * 키보드 배열 생성
	 */
	public byte[] GenPermutation(int shuffleSize) {
		// Each call makes a new key pair and seed first, so consecutive calls give unrelated
		// arrangements. reGenPermutation depends on this, and GetPublicKey needs at least one such
		// call because only Rensponder fills ecckeypair.
		Rensponder();
		return nsafer.GenPermutation(shuffleSize);
	}

	/*
	 * 키보드 재배열: 새 키쌍으로 seed 를 다시 만든다
	 */
	public byte[] reGenPermutation(int shuffleSize) {
		return GenPermutation(shuffleSize);
	}

	/*
	 * 특문 키맵을 위한 배열 생성
	 */
	public byte[] GenPermutationChar(int shuffleSize) {
		// Unlike GenPermutation, this method and the pad and gap generators below do not call
		// Rensponder. They use whatever seed nsafer already holds.
		return nsafer.GenPermutationChar(shuffleSize);
	}

	/*
	 * 패딩 키값 생성
	 */
	public byte[] GenPadString(int stringLength, int startPos) {
		return nsafer.GenPadString(stringLength, startPos);
	}

	/*
	 * 키 간격 문자열 생성
	 */
	public byte[] GenKeyGapString(int stringLength, int startPos) {
		return nsafer.GenKeyGapString(stringLength, startPos);
	}

	public void remove() {
		nsafer.DecrSeed(17);
	}

	/*
	 * 공개키 조회
	 */
	public String GetPublicKey() {
		return nsafer.Base64Encode(ecckeypair[0]);
	}

	/*
	 * 서버 공개키 조회 (Base64)
	 */
	public String getServerPublicKey() {
		// Prefers the static cached key, and returns null when neither source has been set.
		byte[] key = serverPublicKeyCheck ? serverPublicKeySave : sPublickey;
		return key == null ? null : nsafer.Base64Encode(key);
	}

	/*
	 * 일정길이의 랜덤값 생성
	 */
	public byte[] GenRandFromSeedtoByteAry(int length) {
		byte[] rand = nsafer.GenRandFromSeed(length);
		for (int i = 0; i < rand.length; i++) {
			// Maps each byte to a printable character from 0x21 to 0x7C: the unsigned value modulo
			// 92 gives 0 to 91, and 0x21 is added. For example, 0xFF is 255, 255 % 92 = 71, and 71
			// + 33 = 104, which is 'h'.
			rand[i] = (byte) ((((rand[i] & 0x000000FF) % 92) + 0x21) & 0x000000FF);
		}
		return rand;
	}

	/*
	 * 일정길이의 랜덤값 생성(숫자용)
	 */
	public int[] GenRandFromSeed(int length) {
		byte[] rand = nsafer.GenRandFromSeed(length);
		int[] randNum = new int[rand.length];
		for (int i = 0; i < rand.length; i++) {
			// Keeps the last decimal digit of each unsigned byte, so 0xC8 (200) becomes 0 and 0xFF
			// (255) becomes 5.
			randNum[i] = (rand[i] & 0x000000FF) % 10;
		}
		return randNum;
	}
	
	/*
	 * 일정길이의 랜덤값 생성(키패드 숫자함수용)
	 */
	public int[] GenRandFromSeed2(int length) {
		byte[] rand = nsafer.GenRandFromSeed(length);
		int[] randNum = new int[rand.length];
		for (int i = 0; i < rand.length; i++) {
			// Takes the unsigned value modulo 100, giving 0 to 99; for example, 0xFF (255) becomes
			// 55.
			randNum[i] = (rand[i] & 0x000000FF) % 100;
		}
		return randNum;
	}

	/*
	 * 문자열 암호화
	 */
	public String encrypt(String plain) {
		// getBytes uses the platform default charset. A null plain throws NullPointerException
		// before nsafer is reached.
		return nsafer.Base64Encode(nsafer.encrypt(plain.getBytes()));
	}
	
	/*
	 * 바이트 배열 암호화
	 */
	public String encrypt(byte[] plain){
		return nsafer.Base64Encode(nsafer.encrypt(plain));
	}
	
	public void setSeed(byte[] seed) {
		nsafer.setSeed(seed);
	}

	private void println(String tag, String message) {
		String TAG = "############### N-Filter::" + tag + " ###############";
		Log.d(TAG, message);
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
