package com.lordara.xsafe.iniplugin;

import com.lordara.core.util.Base64Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is a supporting tool used to modify or transform data indirectly from outside the plug-in,
 * such as HTML page or Applet.
 */

public class INIPluginDataUtil 
{
	// Table from which the string constants of this class are decoded
	private static final byte[] encodedTable = {
    		            
   (byte)120,(byte)38,(byte)208,(byte)194,(byte)217,(byte)244,(byte)13,(byte)195,(byte)60,
   (byte)252,(byte)228,(byte)230,(byte)245,(byte)238,(byte)245,(byte)253,(byte)6,(byte)168,
   (byte)13,(byte)195,(byte)242,(byte)252,(byte)1,(byte)13,(byte)195,(byte)58,(byte)247,(byte)247,
   (byte)237,(byte)175,(byte)66,(byte)245,(byte)249,(byte)160,(byte)58,(byte)253,
   (byte)250,(byte)237,(byte)234,(byte)244,(byte)241,(byte)248,(byte)26,(byte)198,(byte)6,(byte)217,
   (byte)16,(byte)242,(byte)231,(byte)56,(byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)190,(byte)192,(byte)241,(byte)249,
   (byte)235,(byte)189,(byte)57,(byte)230,(byte)255,(byte)229,(byte)5,(byte)227,(byte)7,(byte)239,
   (byte)247,(byte)255,(byte)250,(byte)239,(byte)252,(byte)247,(byte)168,
   (byte)72,(byte)239,(byte)165,(byte)64,(byte)247,(byte)230,(byte)247,(byte)176,(byte)29,(byte)25,
   (byte)246,(byte)249,(byte)243,(byte)211,(byte)21,(byte)242,(byte)231,(byte)240,(byte)0,
   (byte)43,(byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)160,(byte)64,(byte)233,(byte)1,
   (byte)237,(byte)2,(byte)224,(byte)250,(byte)242,(byte)204,(byte)217,(byte)60,(byte)235,(byte)9,
   (byte)223,(byte)6,(byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)162,(byte)16,(byte)192,
   (byte)96,(byte)223,(byte)5,(byte)162,(byte)71,(byte)190,(byte)217,(byte)244,(byte)13,(byte)195,
   (byte)43,(byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)160,(byte)64,(byte)233,(byte)1,
   (byte)237,(byte)2,(byte)224,(byte)250,(byte)242,(byte)204,(byte)33,(byte)235,(byte)9,(byte)223,
   (byte)6,(byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)160,(byte)71,(byte)243,(byte)229,
   (byte)206,(byte)217,(byte)161,(byte)255,(byte)6,(byte)217,(byte)255,(byte)250,(byte)189,(byte)255,
   (byte)232,(byte)6,(byte)236,(byte)236,(byte)253,(byte)250,(byte)174,(byte)61,(byte)239,(byte)235,
   (byte)255,(byte)229,(byte)183,(byte)21,(byte)15,(byte)245,(byte)242,(byte)3,(byte)251,(byte)235,
   (byte)248,(byte)168,(byte)63,(byte)170,(byte)244,(byte)6,(byte)195,(byte)38,(byte)231,(byte)56,
   (byte)228,(byte)3,(byte)235,(byte)251,(byte)248,(byte)190
    		            
    };
	
	/**
	 * Evaluates to 125. It is used only through bitwise AND to form decodeText arguments.
	 */
	private static int seed = 250 / 2;
	
	/**
	 * Decodes the given Base64 data
	 * 
	 * @param src Base64 data to decode
	 * @return Decoded bytes
	 */
	public byte[] base64Decode(byte[] src)
	{
		return Base64Util.decode(src);
	}
	
	/**
	 * Encodes the given bytes in Base64
	 * 
	 * @param src Bytes to encode
	 * @return Base64 data
	 */
	public byte[] base64Encode(byte[] src)
	{
		return Base64Util.encode(src);
	}
	
	/**
	 * Appoint given server names and address and confirm it
	 * 
	 * @param ipArray Specified the array of server IP address
	 * @return <code>null</code> if the check succeeds, or return error message
	 */
	public String checkServerIP(String[] ipArray)
	{
		// Succeeds when any address of the local host name equals an entry as text, in the exact
		// form getHostAddress gives. A lookup failure returns the exception text.
		try {
			String localAddr;
			InetAddress addressList[] = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName()); 			
			
			for(int i=0; i<addressList.length; i++) {				
				localAddr = addressList[i].getHostAddress();
		        for(int j=0; j<ipArray.length; j++) {
		        	if(localAddr.equals(ipArray[j])) return null;	// Confirmation success!
		        }
			}

		}catch(Exception e) { return e.toString(); }
		
		// Reached only when nothing matched. An empty ipArray returns "" rather than null, so
		// callers testing for null see a failure.
		String temp = "";
		
		for(int i=0; i<ipArray.length; i++) {		
			temp += decodeText(encodedTable[94], encodedTable[94] | 0x3b, encodedTable[65])
				 + ipArray[i]
			     + decodeText(encodedTable[94], encodedTable[182], encodedTable[65])
			     ;
		}
		
		return temp;
	}
	
	/**
	 * It is a reverse-order conversion process of reconvertHex() method.
	 * 
	 * @param src Byte array in string format
	 * @return The result of conversion
	 */	
	public byte[] convertHex(byte[] src)
	{
		final char[] hexChars = {
				'0', '1', '2', '3',	'4', '5',
				'6', '7', '8', '9',	'a', 'b',
				'c', 'd', 'e', 'f'
		};
				
		int len = src.length;
		int i;
		int j = 0;

		byte[] dst = new byte[len<<1];

		for (i = 0; i < len; i++) {
			// The unsigned shift plus the 0x0f mask keeps negative bytes in range. For example,
			// (byte)0xF0 gives 'f','0'.
			dst[j++] = (byte) hexChars[(src[i]>>>4) & 0x0f];
			dst[j++] = (byte) hexChars[src[i] & 0x0f];
		}
		return dst;
	}
	
	/**
	 * Convert charset
	 *
	 * @param src Text to convert
	 * @return Converted text
	 */
	public String etk(String src) throws UnsupportedEncodingException
	{
		// Encodes with one charset and decodes the bytes as another. kte uses the same pair in
		// reverse order.
		return new String(src.getBytes(decodeText(encodedTable[65], -encodedTable[175], 35)), 
				decodeText(encodedTable[16], encodedTable[95], encodedTable[65]));
	}
	 
	/*! \skip */ 
	public String getInputString(InputStream in) throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		 
		 int c;

		 while((c=in.read())!=-1) buffer.append((char)c);
		 
		 return buffer.toString();
	}
	 
	/**
	 * Convert charset
	 *
	 * @param src Text to convert 
	 * @return Converted text 
	 */
	public String kte(String src) throws UnsupportedEncodingException 
	{
		return new String(src.getBytes(decodeText(encodedTable[16], encodedTable[95], encodedTable[65])), 
				decodeText(encodedTable[65], -encodedTable[175], 35));
	}
	 
	/**
	 * Return <code>InputStream</code> from the caller class
	 * 
	 * @param c Calling class
	 * @param urn File url
	 * @return Inputstream object
	 */
	public InputStream loadInputStream(Object c, String urn) throws Exception
	{
		InputStream in = null;
	 
		 in = c.getClass().getResourceAsStream(urn);
	 
		 if(in==null) throw new Exception(decodeText(
				 -encodedTable[103],
				 encodedTable[129] - 1,
				 encodedTable[129] - 3));
		 
		 return in;
	}
	 
	/**
	 * Return <code>InputStream</code>
	 *
	 * @param urn File url
	 * @return Inputstream object 
	 */
	public InputStream loadInputStream(String urn) throws Exception
	{
		return loadInputStream(this,urn);
	}
	 
	/**
	 *  Return <code>Properties</code>  item
	 *  
	 *  @param filePathName File path
	 *  @return Property object
	 */
	public Properties loadProperties(String filePathName) throws IOException
	{
		File f = new File(filePathName);
		
		InputStream is = null;

		Properties prop = null;		
		
		BufferedInputStream bis = null;
		
		// exists() is also true for a directory, which then fails in FileInputStream.
		if(!f.exists()) throw new IllegalArgumentException(null+decodeText(-encodedTable[20], encodedTable[94], encodedTable[90]));
		
		try {
			
			prop = new Properties();
			
			is = new FileInputStream(f);
			
			bis = new BufferedInputStream(is);
			
			prop.load(bis);
		
		}finally {

			// bis is null if FileInputStream throws, and that exception is swallowed here. Closing
			// bis already closes is, so the second close is redundant but harmless.
			try{ bis.close(); }catch(Exception e) {}
			
			try{ is.close(); }catch(Exception e) {}
		
		}
		
		return prop;
	}
	 
	/**
	 *  Convert input parameter byte unit into string
	 *  
	 *  @param src Byte array segment
	 *  @return Conversion string
	 *  @see #makeByteToHexa
	 */
	public String make5BitToString(byte[] src)
	{
		int len1 = src.length;		
	
		int len2 = len1 / 5;

		int check = len1 % 5;

		byte[] temp = null;

		int len3 = 0;
		
		StringBuffer buffer = new StringBuffer();
		
		byte[] b = null;

		// Pads with zero bytes up to a multiple of 5. For example, 1 byte becomes 5 bytes and
		// gives 8 values; empty input gives an empty string.
		if (check != 0) {
			temp = new byte[(len2 + 1)*5];
			len3 = (len2 + 1)*5;
			System.arraycopy(src, 0, temp, 0, len1);

			for(int i=len1; i<len3; i++) {
				temp[i] = 0x0;
			}
			
			src = temp;
			len2 = (len2 + 1) << 3;
		}else {
			len2 = len2 << 3;
		}

		b = new byte[len2];

		int j = 0, k = 0;

		// Every 5 input bytes are split into 8 groups of 5 bits
		while (j < len2) {
			// Each round reads 5 bytes (k advances 5) and writes 8 values of 0 to 31. The padding
			// above guarantees src[k+4] always exists.
			b[j++] = (byte) ((src[k] & 0xF8) >>> 3);
			b[j++] = (byte) (((src[k] & 7) << 2) | ((src[++k] & 0xC0) >>> 6));
			b[j++] = (byte) ((src[k] & 0x3E) >> 1);
			b[j++] = (byte) (((src[k] & 1) << 4) | ((src[++k] & 0xF0) >>> 4));
			b[j++] = (byte) (((src[k] & 0xF) << 1) | ((src[++k] & 0x80) >>> 7));
			b[j++] = (byte) ((src[k] & 0x7C) >> 2);
			b[j++] = (byte) (((src[k] & 3) << 3) | ((src[++k] & 0xE0) >>> 5));
			b[j++] = (byte) (src[k] & 0x1F);
			k++;
		}

		int size = b.length;

		for (int i = 0; i < size; i++) {
				// Values 16 to 31 print as two hex digits and 0 to 15 as one, so output length
				// varies. For example, {0xFF} gives "1f1c000000".
				buffer.append(Integer.toString(b[i], 16));
		}
		
		return buffer.toString();
	}
	 
	/**
	 * Convert input parameter byte unit into Hexa-string
	 *
	 * @param src Target to be converted
	 * @return Returns string of Hexa type
	 * @use 컨버트 char
	 */
	public String makeByteToHexa(byte[] src)
	{
		int len = src.length << 1;
		
		int k = 0, j = 0;
		
		StringBuffer buffer = new StringBuffer();

		byte[] b = new byte[len];

		while (k < len) {
			// Each nibble is 0 to 15, so Integer.toString always gives exactly one lowercase
			// digit. For example, {0x0A, (byte)0xC3} gives "0ac3".
			b[k++] = (byte) (((src[j] & 0xF0) >>> 4) & 0xF);
			b[k++] = (byte) (src[j++] & 0x0F);
		}

		int size = b.length;

		for (int i = 0; i < size; i++) {
			buffer.append(Integer.toString(b[i], 16));
		}
		
		return buffer.toString();
	}
	 
	/**
	 * Using access of fragment of URL(hidden field) transfer value data
	 *
	 * @param values Value of the hidden field   
	 * @return A value of a format being able to make fragment
	 * @use 하이든 필드
	 */
	public String makeFileToFormData(String values)
	{
		final String AND = decodeText(encodedTable[94], encodedTable[16], encodedTable[94]);
		final String EQUAL = decodeText(encodedTable[94], encodedTable[84], encodedTable[94]);
		
		String token = System.getProperty(
				decodeText(encodedTable[6], seed & 460, seed & 183));
		
		StringTokenizer stoken = new StringTokenizer(values, token);
		StringBuffer tildeBuffer = new StringBuffer();
		String val;
		String nm;
		int iptLoc;		
		
		while(stoken.hasMoreElements()) {
			val = stoken.nextToken();
			if( (iptLoc=val.indexOf(EQUAL))==-1 ) {
				nm = val;
				val = "";
			}else {
				nm = val.substring(0, iptLoc);
				// Only the value is URL-encoded, using the platform default charset; the name is
				// appended unchanged. Splitting stops at the first EQUAL, so a value may contain
				// it.
				val = URLEncoder.encode(val.substring(iptLoc+1));
			}
			tildeBuffer.append(nm);
			tildeBuffer.append(EQUAL);
			tildeBuffer.append(val);
			tildeBuffer.append(AND);
		}
		
		String tempStr = tildeBuffer.toString();
		int size = tempStr.length();
		
		// Removes the last character, which belongs to the separator appended after the final
		// pair. An empty buffer is left as it is.
		if(size>1) tempStr = tempStr.substring(0, size-1);			
			
		return tempStr;
	}
	 
	/*! \skip */ 
	public String makeJavaScript(String v, String id, String dlmt)
	{
		return makeJavaScript(v, id, dlmt, true);
	}
	 
	
	/**
	 * 지정된 변수명 하나를 자바스크립트 배열변수 포맷에 맞게 정해진 변수 값들을 포맷화한 스트링을 리턴한다.
	 * 
	 * @param v				Values separated by the delimiter
	 * @param id			Variable name
	 * @param dlmt			Delimiter of the values
	 * @param onObject		Whether the part with the variable name is written first
	 * @return Formatted script string
	 */
	public String makeJavaScript(String v, String id, String dlmt, boolean onObject)
	{		
		StringBuffer buffer = new StringBuffer();
		
		final String name_open	= decodeText(-encodedTable[9], 83, 163);
		final String name_close	= decodeText(-encodedTable[9],
						encodedTable[8],
						-encodedTable[5]);	
		final String assumed_open	= decodeText(-encodedTable[107], -encodedTable[10], 131) + id + decodeText(-encodedTable[12], encodedTable[106], encodedTable[106] | 40);
		final String assumed_close	= decodeText(seed & 170, -encodedTable[10], -encodedTable[78]);
		final String endLine 	 	= decodeText(seed & 167, seed & 454, 170);
			
		StringTokenizer token = new StringTokenizer(v, dlmt);
		
		// With onObject false, id is built into assumed_open but never written.
		if(onObject) {
			buffer.append(assumed_open);
		}
		
		// make array
		buffer.append(assumed_close);
			
		while(token.hasMoreTokens()) {
			buffer.append(name_open);
			// Tokens are inserted exactly as given, without escaping. Empty v still yields the
			// fixed parts and endLine.
			buffer.append(token.nextToken());
			buffer.append(name_close);
		}
		
		buffer.append(endLine);
		
		return buffer.toString();
	}
	 
	/**
	 * This is a default function.
	 * 
	 * @param str   Character string for which script code is created
	 * @param col   Variable name
	 * @return Returns script code streams
	 */
	public String makeScriptString(String str, String col) 
	{
		return makeScriptString(str, col, 64);
	}

	/**
	 * Window.open Method 가트콜시 열리는 페이지의 값을 스크립트 문으로 랩핑할때 사용한다.
	 * 
	 * @param str	String to wrap
	 * @param col	Variable name
	 * @param size	Length of each wrapped piece
	 * @return Returns script code streams finished with wrapping
	 * @use 윈도우 오프닝
	 */
	public String makeScriptString(String str, String col, int size)
	{
		int len1 = str.length();
		// Splits str into size-long pieces, plus one shorter piece for the remainder. For example,
		// length 150 with size 64 gives 64, 64, 22. size 0 throws ArithmeticException.
		int len2 = len1/size;
		int check= len1%size;
		int i=0;
		
		StringBuffer buffer = new StringBuffer();
		
		final String quot1 = decodeText(encodedTable[106], -encodedTable[12], seed & 170);
		final String quot2 = decodeText(encodedTable[106], encodedTable[106], -encodedTable[28]);
		buffer.append(col);            
		buffer.append(decodeText(-encodedTable[9], encodedTable[84], encodedTable[94]));

		for(i=0; i<len2; i++) {
			buffer.append(col);	buffer.append(quot1)
				  .append(str.substring(i*size, (i+1)*size))	.append(quot2);
		}
		
		if(check != 0) {
			buffer.append(col);	buffer.append(quot1)
				  .append(str.substring(i*size))
				  .append(quot2);			
		}
		
		return buffer.toString();
	}

	/**
	 * Extract  text-field of the HTML document and parse values 
	 * 
	 * @param s          Imposs string of the parsing target
	 * @param isEncoded  Not used
	 * @param nmTkn      Tokening name string for transferring delimiter 
	 * @param dataTkn    Tokening array string for transferring delimiter    
	 * @return Applicable value of properties for HTML property file 
	 * @use 양도 전용 스트링
	 */
	public Properties parseFileToken(String s, boolean isEncoded, String nmTkn, String dataTkn)
	{
		Properties props = new Properties();
		int mod;
		
		String propt = decodeText(encodedTable[22], encodedTable[22] | 0x44, -encodedTable[12]);
		
		String idt = decodeText(encodedTable[22], encodedTable[129] - 1,
				-encodedTable[68]);
		
		String ec1 = decodeText(encodedTable[22], encodedTable[129] - 1,
				encodedTable[46]);
		
		String encCert = decodeText(encodedTable[22], encodedTable[129] - 1,
				-encodedTable[13]);
		
		int portLen = 4;
		int nmLen = s.indexOf(decodeText(encodedTable[51], -encodedTable[60], 167));

		int spaceLoc = s.indexOf(nmTkn, nmLen);

		String nmLoc = s.substring(nmLen + portLen, spaceLoc);

		props.put(decodeText(encodedTable[106], -encodedTable[60], encodedTable[30]),
				nmLoc);

		// A non-numeric count throws NumberFormatException. isEncoded is never read.
		mod = Integer.parseInt(nmLoc);

		// Each of the mod entries has four fields, stored under a prefix plus a 1-based index.
		// Starting at spaceLoc + 1 likewise assumes nmTkn is one character.
		for (int i = 0, monLoc = spaceLoc + 1, nLoc, lLoc; i < mod; i++) {

			String ary1    = propt + (i + 1);
			String ary2    = idt   + (i + 1);
			String ary3    = ec1   + (i + 1);
			String certPwd = encCert + (i + 1);
			
			// The + 1 skips exactly one character, so dataTkn must be one character long for each
			// field to start right after it.
			nLoc = s.indexOf(dataTkn, monLoc) + 1;
			lLoc = s.indexOf(nmTkn, nLoc);
			String name = s.substring(nLoc, lLoc);
			props.put(ary1, name);

			nLoc = s.indexOf(dataTkn, nLoc) + 1;
			lLoc = s.indexOf(nmTkn, nLoc);
			String data = s.substring(nLoc, lLoc);
			props.put(ary2, data);

			nLoc = s.indexOf(dataTkn, nLoc) + 1;
			lLoc = s.indexOf(nmTkn, nLoc);
			String cert = s.substring(nLoc, lLoc);
			props.put(ary3, cert);

			monLoc = s.indexOf(dataTkn, nLoc) + 1;
			lLoc = s.indexOf(nmTkn, monLoc);
			
			// Only the fourth field of an entry may run to the end of s. The other fields need a
			// following nmTkn, or substring throws.
			if (lLoc == -1) {
				lLoc = s.length();
			}
			props.put(certPwd, s.substring(monLoc, lLoc));
		}
		return props;
	}
	 
	/*! \skip */
	public Properties parseToken(String v, String entName, String nmTkn)
	{
		return parseToken(v, false, entName, nmTkn);
	}
	 
	/**
	 * Specified and entire token into first string received through parameter.   <br>
	 * After that, tokenize again based on space and divide into a size of string array <br>
	 * It puts into vector type container after that <br>
	 * and conversion process is done <br>
	 *   <br>
	 *    <br>
	 * <div aligh=left><b>-SAMPLE-</b><br>
	 * <p>
	 * var v = "" + <br>
	 *    "AAA=1 AAA=2 AAA=3 AAA=4 AAA=5 AAA=6 AAA=7 AAA=8 AAA=9 AAA=10 AAA=11 AAA=12 BBB=1234<br>
	 *    BBB=5678 BBB=AAAA BBB=AAAA BBB=AAAAAA BBB=AAAAAA CCC=AAAA"; <br>
	 *   <br>
	 *   parseToken(v, " ", "=")<br>
	 *</div>
	 *   <br>
	 * @param src            String value to tokenizing
	 * @param isEncoding     Whether the values are URL-decoded
	 * @param entName        Delimiter between entries
	 * @param nmTkn          Delimiter between name and value
	 * @return props Object  Properties object returned applied to Elements value
	 */
	public Properties parseToken(String src, boolean isEncoding, String entName, String nmTkn)
	{
		Properties props = new Properties();
		
		StringTokenizer enterToken = new StringTokenizer(src, entName);
		
		StringTokenizer nmVlToken;
		
		String data;
		String nm;
		String vlNm;
		
		for(Object obj;enterToken.hasMoreTokens();) {
			data = enterToken.nextToken();
			
			nmVlToken = new StringTokenizer(data, nmTkn);
			
			// StringTokenizer splits on any character of nmTkn and skips empty tokens. So "a=b=c"
			// yields the value "b", and a leading delimiter shifts the name.
			nm = nmVlToken.nextToken();		
		
			if(nmVlToken.hasMoreTokens())	vlNm = nmVlToken.nextToken();
			else							vlNm = "";
			
			if(isEncoding) vlNm = URLDecoder.decode(vlNm);
			
			obj = props.get(nm);
			
			// The first value for a name is stored as a String. A repeated name turns the entry
			// into a Vector that keeps the values in input order.
			if(obj==null) {
				props.put(nm,vlNm);
			}else if(obj instanceof String) {
				Vector tempVector = new Vector();
				tempVector.addElement(obj);
				tempVector.addElement(vlNm);
				props.put(nm, tempVector);
			}else {
				((Vector)obj).addElement(vlNm);
				props.put(nm,obj);
			}
		}
		return props;
	}
	
	/**
	 * Print and display segmental information of Hexa system.
	 *
	 * @param msg Segmental information to be printed
	 */
	public void printHex(byte[] msg)
	{
		for(int i=0; i<msg.length; i++) {
			// Bytes print as unsigned hex without zero padding, so 0x05 prints as "5".
			System.out.print(decodeText(encodedTable[22], encodedTable[46], -encodedTable[9]) + Integer.toHexString(msg[i] & 
					0xff) + decodeText(encodedTable[94], -encodedTable[5], encodedTable[94]));
		}
		System.out.println();
		
	}
	
	/**
	 * Return segmental array changed from twice length to length of half size.
	 *
	 * @param b Segmental array to be conversion target
	 * @return byte Segmental array changed to half size length
	 */
	public byte[] reconvertHex(byte[] b)
	{
		// Reads pairs of characters, so an odd trailing character is ignored. For example, "3a"
		// gives 0x3A.
		int len = b.length / 2;
		byte outC1;
		byte outC2;
		byte xy;
		
		byte[] b2 = new byte[len];
		
		int j=0;
		
		for (int i=0; i<len; i++) {
			outC1 = b[j++];
			outC2 = b[j++];
			
			// Uppercase and lowercase digits both work. An invalid character gives -1, which the
			// masks below turn into the nibble 0xF.
			outC1 = (byte) Character.digit((char) outC1, 16);
			outC2 = (byte) Character.digit((char) outC2, 16);

			xy = (byte) ((outC1 << 4) & 0xf0 | outC2 & 0xf);

			b2[i] = xy;
		}
		return b2;
	}
	
	/**
	 * Replaces predetermined string from the source text into another string. 
	 * 
	 * @param scrVal Original string containing predetermined string 
	 * @param befVal Predetermined string to replace 
	 * @param aftVal Replaced string
	 * @return Changed string
	 */
	public String replaceString(String scrVal, String befVal, String aftVal)
	{
		int i = 0;
		int befValLen = befVal.length();
		int index = 0;
		StringBuffer bf = new StringBuffer();
		
		// befVal must be non-empty: an empty one matches at i every time and i never advances.
		// Matches do not overlap, so replacing "aa" in "aaa" with "b" gives "ba".
		for(; (index=scrVal.indexOf(befVal, i)) != -1; i = index + befValLen) {
			bf.append(scrVal.substring(i,index));
			bf.append(aftVal);
		}
		
		bf.append(scrVal.substring(i));
		
		return bf.toString();
	}
	
	// Decodes lastIndex + 1 characters, starting from first + 32 and adding the table entries from offset + 4
	private static String decodeText(int lastIndex, int first, int offset) {
		
		int i = offset + 4;
		
		int len = lastIndex + 1;
		
		int j = 0;
		
		byte[] buffer;
		
		byte[] table = encodedTable;
		
		int base = first + 32;
		
		byte[] b1 = buffer = new byte[len];
		
		if (table == null) { i++; base = base + len + 12;}
		
		while (true) {
			// The deprecated String(byte[], int) constructor with hibyte 0 maps each byte to the
			// char 0 to 255, with no charset involved.
			b1[j++] = (byte) base;
			
			// Returns as soon as len characters are written, so lastIndex 0 reads no table entry
			// at all. Each call with lastIndex n reads exactly n entries.
			if (j == len) return new String(buffer, 0);
			
			base += table[i++] + 12;
		}
		
	}
}
