/*
 * Wraps an IniPluginProtocol object for string and byte encryption, decryption and signed
 * encryption, and manages server certificate files kept in one directory. The constructor loads a
 * properties file, applies the logging and crypto-mode switches, and reads certificate and
 * private-key settings into fields that the later calls depend on. Certificate files are read back
 * as Base64 text, checked for expiry, and handed to the plugin as its server certificate. Writing
 * a certificate by name first copies any existing file into a timestamped backup and then
 * overwrites it.
 */
package com.lordara.inisafenet;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.util.URLDecoder;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.iniplugin.CertAndPrivateKey;
import com.lordara.inisafenet.iniplugin.IniPluginProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Every public failure path logs the stack trace and rethrows as INISAFENetException, most with a
 * numeric code string that identifies the failing step.
 */
public class SHBNetManager implements NetManagerIF {
	/**
	 * Also handed to INISAFECore as its logger when isCoreLog is true.
	 */
	private static Logger logger = Logger.getLogger(SHBNetManager.class);
	/**
	 * Filled by loadProperties; later used for logger configuration, the settings read in the
	 * constructor, and iniPlugin.init.
	 */
	private Properties prop = null;
	private String sPath = null;
	private String servercert = null;
	/**
	 * Directory holding certificate files named <name>.der; getMPList, getCertValidityList and the
	 * by-name methods all build paths from it.
	 */
	private String CertFileDir = null;
	
	private String ServerCertFile = null;
	private String PrivateKeyFile = null;
	private String PrivateKeyPassword = null;
	/**
	 * Trimmed in the constructor and set to "DER" when absent; any other value, including
	 * lowercase "der", takes the PEM branches.
	 */
	private String PrivateKeyType = null;
	
	/**
	 * Property keys, not values; their defaults are applied in the constructor.
	 */
	private String CHANGE_MODE = "CryptoChangeMode";
	 
	private String ISCORELOG = "isCoreLog";
	private IniPluginProtocol iniPlugin;
	
	static {
		try{
			// The first three characters of each version string are parsed as a float, so "4.0.1"
			// becomes 4.0 and "2.1.3" becomes 2.1.
			String CryptoVer = INISAFECore.getCryptoVersion().substring(0, 3);
			String PKIVer    = INISAFECore.getPKIVersion().substring(0, 3);
			String CoreVer   = INISAFECore.getVersion().substring(0, 3);		
			float version_crypto = Float.parseFloat(CryptoVer);
			float version_pki = Float.parseFloat(PKIVer);
			float version_core = Float.parseFloat(CoreVer);
			
			// Too-old versions only print a notice; class loading continues and the version banner
			// below still prints.
			if(version_crypto < 4 || version_pki < 1.1F || version_core < 2.1F){
				System.out.println("");
				System.out.println("[확인 사항]");				
				System.out.println("INISAFE Crypto v4.0.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE PKI v1.1.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE Core v2.1.0 이상을 적용하셔야 합니다.");
				System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");				
				System.out.println("현재 INISAFE Crypto 버전: "+ version_crypto);
				System.out.println("현재 INISAFE PKI 버전: "+ version_pki);
				System.out.println("현재 INISAFE Core 버전: "+ version_core);
				System.out.println("");
			}
			
		}catch (Exception e){
			// Reached when a version call or the float parse throws an Exception; only a notice is
			// printed.
			System.out.println("[확인 사항]");	
			System.out.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
		}
	
		INISAFENetVersion.printVersion("SHBNetManager");
	}
		
	/**
	 * Properties must load first, because every later step reads prop. A value of CryptoChangeMode
	 * other than true or false ends construction with an unchecked IllegalArgumentException rather
	 * than INISAFENetException.
	 */
	public SHBNetManager(String sPath) throws INISAFENetException {				 			 		 
		this.sPath = sPath;
			
		loadProperties(sPath);
		
		PropertyConfigurator.configure(prop);
		// Comparison is case-insensitive and a missing key counts as true.
		String mode = prop.getProperty(CHANGE_MODE, "true"); 
		// 암호화모드
		if(mode.equalsIgnoreCase("true")){
			INISAFECore.setChangeMode(true);
		} else if (mode.equalsIgnoreCase("false")){ 
			INISAFECore.setChangeMode(false);
		} else { 
			throw new IllegalArgumentException(CHANGE_MODE +"의 설정 값은 true/false를 사용하세요");
		}
		// isCoreLog
		String isCoreLog = prop.getProperty(ISCORELOG, "false");
		if(isCoreLog.equalsIgnoreCase("true")){
			INISAFECore.setCoreLogger(logger);
		}
			
		// The plugin is obtained here but only receives the properties when init is called.
		iniPlugin = IniPluginProtocol.getInstance();
		
		//pk 복호화 키 관련 
		CertFileDir          = prop.getProperty("CertFileDir");
		ServerCertFile       = prop.getProperty("ServerCertFile");
		PrivateKeyFile       = prop.getProperty("PrivateKeyFile");
		PrivateKeyPassword   = prop.getProperty("PrivateKeyPassword");
		PrivateKeyType       = (String) prop.get("PrivateKeyType");
		
		if( PrivateKeyType != null){
			PrivateKeyType = PrivateKeyType.trim();
		}
		
		// A missing PrivateKeyType is logged as null before it defaults to DER.
		if(PrivateKeyType == null){
			logger.debug("PrivateKeyType:"+PrivateKeyType);
			PrivateKeyType = "DER";
		}
	}
	
	/**
	 * Reads b[0] and b[1] as an unsigned big-endian 16-bit value; {0x01, 0x02} gives 258 and
	 * {0xFF, 0x00} gives 65280. The array needs at least two elements.
	 */
	public static int byteToInt(byte[] b){
		return (((b[0]&0xff) << 8) + (b[1]&0xff));
	}
	
	/**
	 * Inverse of byteToInt that keeps only the low 16 bits, so 258 gives {0x01, 0x02} and 65537
	 * gives {0x00, 0x01}.
	 */
	public static byte[] intToByte(int i){
		byte[] buf = new byte[2];	
				
		buf[0]=(byte)(i>>8);
		buf[1]=(byte)i;
		
		return buf;
	}
	
	/**
	 * Builds a manager from a fixed properties path and prints how many certificates
	 * getCertValidityList found.
	 */
	public static void main(String[] args) throws INISAFENetException{
		
		SHBNetManager nm = new SHBNetManager("D:/lordaraSource/WSAD/CVSProject/INISAFENet_v6.x/properties/INISAFENet.properties");
		
		Hashtable certList = nm.getCertValidityList();
		System.out.println(certList.size());
	}
	
	/**
	 * Overwrites the target. Errors are printed and false is returned, so a failed write can be
	 * seen.
	 */
	public static boolean writeFile(byte[] nByte, String name) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(name);
			fos.write(nByte);
			// true is returned before finally runs, and a failure while closing is ignored.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				fos.close();
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Delegates to x509CertificateInfo.binraryCert; any failure is rethrown carrying only the
	 * cause text and no code.
	 */
	public String binraryCert(String PEM_CERT) throws INISAFENetException {
		try{
			logger.debug("pemCert: " + PEM_CERT);
			String rv = x509CertificateInfo.binraryCert(PEM_CERT);
			return rv;
		} catch (Exception e){
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.toString());
		}
	}
	
	/**
	 * Input is URL-decoded before decryption, and a decode failure is rethrown without a code.
	 * With DER the plugin's own key is used; otherwise the PEM key is loaded from PrivateKeyFile
	 * on every call.
	 */
	public String decrypt(String encDatafromServer) throws INISAFENetException {
		
	 	String Enc = null;
		try{
			Enc = URLDecoder.decode(encDatafromServer);
		} catch(Exception e){
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.toString());
		}
		
		// Checked after URL decoding, so a malformed input reports the decode error rather than
		// 2720.
		if(iniPlugin == null) {
			logger.error("IniPluginProtocol이 초기화 되지 않았습니다");
			throw new INISAFENetException("SHBNetManager :: decrypt(String encDatafromServer) :: IniPluginProtocol이 초기화되지 않았습니다.", "2720");
		}
		
		try{
			String returnValue = null;		
			if(PrivateKeyType.equals("DER")){
				logger.debug("private key type is DER");
				returnValue = iniPlugin.getDec(Enc);
			}
			else{
				logger.debug("private key type is PEM");
				PrivateKey privatekey = INIHandlerKeyPair.loadPrivateKeyOfPEM(PrivateKeyFile, PrivateKeyPassword);
				returnValue = iniPlugin.getDec(Enc, privatekey);
			}
			logger.debug("decrypt returnValue >> " + returnValue);
	 		return returnValue;
	 	} catch(Exception e){
			logger.error("SHBNetManager :: decrypt(String encDatafromServer)");
			LogUtil.writeStackTrace(logger, e);
	 		throw new INISAFENetException("복호화중 문제가 발생하였습니다.", "2721");
	 	}
	}
	
	@Override
	public byte[] decrypt(String headerYes, byte[] encData) {
		return null;
	}
	
	@Override
	public byte[] decrypt(byte[] encData) {
		return null;
	}
	
	/**
	 * Passes the input to getDecVerify without URL decoding it, unlike decrypt(String).
	 */
	public String decryptVerify(String encData) throws INISAFENetException {
		if(iniPlugin == null) {
			logger.error("SHBNetManager :: decryptVerify(String encDatafromServer) :: IniPluginProtocol이 초기화 되지 않았습니다");
			throw new INISAFENetException("IniPluginProtocol이 초기화되지 않았습니다.", "2722");
		}		
		try{
			return iniPlugin.getDecVerify(encData);
			
		} catch (Exception e){
			logger.error("SHBNetManager :: decryptVerify(String encDatafromServer)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("데이터를 복호화 하는데 실패하였습니다.", "2723");
		}				
	}
	
	/**
	 * Always asks the plugin for the total-URL-encoded form.
	 */
	public String encrypt(String plainText) throws INISAFENetException {
		if(iniPlugin == null) {
			logger.error("SHBNetManager :: encrypt(String plainText) :: IniPluginProtocol이 초기화 되지 않았습니다");
			throw new INISAFENetException("IniPluginProtocol이 초기화되지 않았습니다.", "2712");
		}
		
		try{
			return iniPlugin.getEnc(plainText, true);
			
		} catch (Exception e){
			logger.error("SHBNetManager :: encrypt(String plainText)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot ecrypt", "2713");
		}		
	}
	
	public String encrypt(byte[] plainText, boolean totalURLEncoded) throws INISAFENetException {
		
		if(iniPlugin == null) {
			logger.error("SHBNetManager :: encrypt(byte[] plainText, boolean totalURLEncoded) :: IniPluginProtocol이 초기화 되지 않았습니다");
			throw new INISAFENetException("IniPluginProtocol이 초기화되지 않았습니다.", "2714");
		}
		try{	
			return iniPlugin.getEnc(plainText, totalURLEncoded);		
		} catch (Exception e){
			logger.error("SHBNetManager :: encrypt(byte[] plainText, boolean totalURLEncoded)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot ecrypt", "2715");
		}
	}
	
	@Override
	public byte[] encrypt(String headerYes, byte[] plainText) {
		return null;
	}
	
	/**
	 * The String result becomes bytes in the platform default charset.
	 */
	@Override
	public byte[] encrypt(byte[] plainText) throws INISAFENetException {
		String rv = null;
		rv = encrypt(plainText, true);
		return rv.getBytes();
	}
	
	/**
	 * Signs with the certificate in ServerCertFile and the key in PrivateKeyFile, selecting the
	 * loader by PrivateKeyType. Any load or parse failure becomes 2718, and the server time passed
	 * on is null.
	 */
	public String encryptVerify(String plainText) throws INISAFENetException {
		String rv = null;
		CertAndPrivateKey certandprivatekey = new CertAndPrivateKey();
		String sUserCert = null;
		
		try {
			// loadServerCert returns either PEM text or Base64 of raw DER, and both forms are
			// passed as bytes to loadCertificate.
			sUserCert = loadServerCert(ServerCertFile);
			X509Certificate usercert = x509CertificateInfo.loadCertificate(sUserCert.getBytes());		
			certandprivatekey.setUserCert(usercert);
			
			PrivateKey privatekey = null;		
			if(PrivateKeyType.equals("DER")){
				logger.debug("private key type is DER");
				privatekey = INIHandlerKeyPair.loadPrivateKey(PrivateKeyFile, PrivateKeyPassword);
			}
			else{
				logger.debug("private key type is PEM");
				privatekey = INIHandlerKeyPair.loadPrivateKeyOfPEM(PrivateKeyFile, PrivateKeyPassword);
			}
			certandprivatekey.setUserPrivateKey(privatekey);
		}
		catch (Exception e) {
			logger.error("SHBNetManager :: encryptVerify(String data) :: ServerCertFile, PrivateKeyFile 을 찾을 수 없습니다.");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("ServerCertFile, PrivateKeyFile 을 찾을 수 없습니다.", "2718");
		}
		// Outside the try, so failures here keep the codes of the overloads (2716, 2717 or 2719).
		rv = encryptVerify(plainText.getBytes(), certandprivatekey, null);
				
		logger.debug("encryptVerify returnValue >> " + rv);		
		return rv;
	}
	
	public String encryptVerify(String data, CertAndPrivateKey certandprivatekey, String serverTime) throws INISAFENetException {
		return encryptVerify(data.getBytes(), certandprivatekey, serverTime);
	}
	
	public String encryptVerify(String data, X509Certificate usercert, PrivateKey priv, String serverTime) throws INISAFENetException {		
		return encryptVerify(data.getBytes(), usercert, priv, serverTime);
	}
	
	/**
	 * INISAFENetException from the inner overload passes through unchanged. Other exceptions, such
	 * as a null certandprivatekey, become 2719.
	 */
	public String encryptVerify(byte[] data, CertAndPrivateKey certandprivatekey, String serverTime) throws INISAFENetException {
	 	String Enc = null;
	 	
	 	try {
			Enc = encryptVerify(data, certandprivatekey.getUserCert(), certandprivatekey.getUserPrivateKey(), serverTime);
	 	}
	 	catch(INISAFENetException e){
	 		LogUtil.writeStackTrace(logger, e);
	 		throw e;
	 	}
		catch(Exception e){
			logger.error("SHBNetManager :: encryptVerify(byte[] data, CertAndPrivateKey certandprivatekey, String serverTime)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("데이터를 암호화하고 개인키로 서명을 실패하였습니다.", "2719");
		}
		return Enc;
	}
	
	/**
	 * The key, certificate and server time are set on iniPlugin first, and getEncVerify then works
	 * from that plugin state. The call order must therefore stay as written.
	 */
	public String encryptVerify(byte[] data, X509Certificate usercert, PrivateKey priv, String serverTime) throws INISAFENetException {
		if(iniPlugin == null) {
			logger.error("SHBNetManager :: encryptVerify(byte[] data, X509Certificate usercert, PrivateKey priv, String serverTime) :: IniPluginProtocol이 초기화 되지 않았습니다");
			throw new INISAFENetException("IniPluginProtocol이 초기화되지 않았습니다.", "2716");
		}		
		try {
			String sUserCert = x509CertificateInfo.X509CertificateToStr(usercert);
			String sEnc = null;				
			iniPlugin.setUserPrivateKey(priv);
			iniPlugin.setUserCert(sUserCert);
			iniPlugin.setServerTime(serverTime);			
			// The plugin's byte result is turned into a String using the platform default charset.
			sEnc = new String(iniPlugin.getEncVerify(data, true));	
			
			return sEnc;
		} catch (Exception e) {
			logger.error("SHBNetManager :: encryptVerify(byte[] data, X509Certificate usercert, PrivateKey priv, String serverTime)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot ecrypt and sign verify", "2717");
		}
	}
	
	/**
	 * Like writeFile, but errors are only printed, so the caller cannot tell whether the write
	 * succeeded.
	 */
	public void fileSave(String filename, byte[] nByte) {
		File fos = new File(filename);
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(fos);
			fo.write(nByte);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fo.close();
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Only files whose names are exactly 14 characters are read. One unreadable or unparsable file
	 * aborts the whole list with 2725 instead of being skipped.
	 */
	public Hashtable getCertValidityList() throws INISAFENetException{
		Hashtable retVal = new Hashtable(); //key = name, value = validity
		
		X509Certificate x509Cert = null;		
		
		try{
			// A null CertFileDir makes the File constructor throw NullPointerException, which ends
			// as 2726.
			File dir = new File(CertFileDir);
			File[] fileArray = dir.listFiles();
			
			// Thrown without a code; the outer catch logs it and rethrows it unchanged.
			if(fileArray == null)
				throw new INISAFENetException("file not exist in [" + CertFileDir + "]");
			
			// Each value has the form yyyy/MM/dd~yyyy/MM/dd, from notBefore to notAfter.
			SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd");
			for (int i = 0; i < fileArray.length ; i ++) {
				try {
					String name = fileArray[i].getName();
					
					// The 14-character rule matches a 10-character name plus ".der", e.g.
					// "ABCDEFGHIJ.der" is stored under the key "ABCDEFGHIJ".
					if(name.length() == 14 ){
						String content = loadServerCert(CertFileDir + "/"+ name);
						name = fileArray[i].getName();
						
						if ( name.indexOf(".der") >= 0){
							name = name.substring(0, name.indexOf(".der"));
						}
					
						x509Cert = x509CertificateInfo.loadCertificate(content.getBytes());						
												
						String val = fm.format( x509Cert.getNotBefore() ) + "~" + fm.format(x509Cert.getNotAfter());
						retVal.put(name, val);						
						
						logger.debug("name : "+name);
						logger.debug("value : "+retVal.get(name));
					}					
					
				}catch(Exception e){
					// This inner catch also wraps the 2725 it throws, and the outer
					// INISAFENetException catch then logs it a second time before rethrowing.
					logger.error("SHBNetManager :: getCertValidityList :: 인증서 검증(유효기간 가져오기) 실패 ::");
					LogUtil.writeStackTrace(logger, e);
					throw new INISAFENetException("인증서 검증(유효기간 가져오기) 실패.", "2725");
				}		
			}		
		}catch(INISAFENetException e){
			logger.error("SHBNetManager :: getCertValidityList :: 인증서 검증 실패 하였습니다 ::");
			LogUtil.writeStackTrace(logger, e);			
			throw e;
		}catch(Exception e){
			logger.error("SHBNetManager :: getCertValidityList :: 인증서 검증 실패 하였습니다 ::");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("인증서 검증 실패 하였습니다.", "2726");
		}
		
		return retVal;
	}
	
	/**
	 * Uses the same 14-character filter as getCertValidityList but returns the first 10 characters
	 * without opening any file. The order follows File.listFiles, which is not guaranteed.
	 */
	public String[] getMPList() throws INISAFENetException{
		if(CertFileDir == null){
			logger.error("SHBNetManager :: getMPList :: CertFileDir 경로를 찾을수 없습니다.");
			throw new INISAFENetException("CertFileDir 경로를 찾을수 없습니다.", "2726");
		}
		try{			
			File dir = new File(CertFileDir);
			File[] files = dir.listFiles();
			
			Vector MPs = new Vector();
			// This exception is caught by the method's own catch below and surfaces as 2727.
			if(files == null)
				throw new INISAFENetException("files not exist in " + CertFileDir);
			logger.debug(">>> " + files.length);
			for(int i=0; i < files.length; i++){

				logger.debug("files[i].getName().length() " + files[i].getName().length());
				if(files[i].getName().length() == 14){
					MPs.addElement(files[i].getName().substring(0, 10));
				}
			}
			
			String[] retString = new String[MPs.size()];
			
			for(int i=0; i < MPs.size();i++){
				retString[i] = (String)MPs.elementAt(i);
			}
			
			return retString;				
		}catch(Exception e){
			logger.error("SHBNetManager :: getMPList :: MP List를 가져오기 실패 ::");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("MP List를 가져오기 실패.", "2727");
		}		
	}
	
	/**
	 * Passes the loaded properties and the timeout to the plugin; a failure of any kind becomes
	 * 2700.
	 */
	public void init(int iTimeOut) throws INISAFENetException {
		
		try {	
			iniPlugin.init(prop, iTimeOut);			
			logger.debug("SHBNetManager constructor success");			
		} catch (Exception e) {
			logger.error("SHBNetManager :: init :: SHBNetManager constructor fail");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("Net Manager 초기화에 실패 하였습니다.", "2700");
		}
	}
	
	public void loadProperties(String sPath) throws INISAFENetException {
		
		logger.debug("configPath: " + sPath);
		// Replaces any earlier properties, even when loading then fails.
		prop = new Properties();
		FileInputStream propfile = null;
		try {
			propfile = new FileInputStream(sPath);
			prop.load(propfile);
			
		} catch (Exception e) {	
			logger.error("SHBNetManager :: loadProperties(String configPath)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("설정 파일을 찾을수 없습니다.", "2724");
		} finally {
			try {
				propfile.close();
			}catch(Exception e) {}
		}
	}
	
	/**
	 * Reads the whole file in a single read sized by available(). Text that starts with the PEM
	 * header is returned as it is, and any other content is treated as raw DER and returned
	 * Base64-encoded without header lines.
	 */
	public String loadServerCert(String sFile) throws INISAFENetException {
		
		String ret = null;
		FileInputStream fis = null;
		int nSize = 0;
		byte[] buf;
		byte[] bytBase64_Cert;
		
        try {
        	logger.debug("sFile: " + sFile);
            fis = new FileInputStream(sFile);
            if(fis.available() > Integer.MAX_VALUE)
			{
				throw new INISAFENetException("파일의 크기가 최대 사이즈를 초과했습니다."+"input length="+fis.available()+", IntegerMax length="+Integer.MAX_VALUE);
			}else{
				nSize = (int)fis.available();
			}			
            buf = new byte[nSize];
            // Only IOException is wrapped as 2707 below; the INISAFENetException thrown here
            // reaches the caller without a code.
            if(fis.read(buf) < 0)
			{
				throw new INISAFENetException("file content not exist. ");
			}
            fis.close();
            ret = new String(buf);
			
            // The check is on the start of the decoded text, so a PEM file with leading whitespace
            // or a byte-order mark is Base64-encoded again as if it were DER.
            if(!ret.startsWith("-----BEGIN CERTIFICATE-----")){	// DER -> PEM
            	bytBase64_Cert = Base64Util.encode(buf);
    			ret = new String(bytBase64_Cert);
            }
			
        } catch (IOException ex) {
        	logger.error("sFile: " + sFile);
        	logger.error("SHBNetManager :: loadServerCert :: 인증서를 로딩에 실패 하였습니다.");
        	LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("SHBNetManager :: loadServerCert :: 인증서를 로딩에 실패 하였습니다.", "2707");
        } finally {
        	try {
				fis.close();
				fis = null;
        	} catch(Exception e) {}
        }
		
 		return ret;
	}
	
	/**
	 * Resolves <CertFileDir>/<sName>.der and rejects an expired certificate with 2706. It returns
	 * the text produced by binraryCert, which setPubCert passes to the plugin.
	 */
	public String loadServerCertByName(String sName) throws INISAFENetException {
		if(CertFileDir == null){
			logger.error("SHBNetManager :: loadServerCertByName :: CertFileDir 경로를 찾을수 없습니다: " + sName);
			throw new INISAFENetException("CertFileDir 경로를 찾을수 없습니다.", "2704");
		}
			
		String ret = null;
		String sFile = CertFileDir + "/" + sName + ".der";
		String sPem = loadServerCert(sFile);
		
		logger.debug("sPem: " + sPem);
		X509Certificate x509Cert;
		try{
			
			x509Cert = x509CertificateInfo.loadCertificate(sPem.getBytes());
			logger.debug("IssuerDN: " + x509Cert.getIssuerDN());
			
		}catch(Exception e){
			logger.error("SHBNetManager :: loadServerCertByName :: 인증서 검증에 실패 하였습니다.");
        	LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("인증서 검증에 실패 하였습니다.", "2705"); 
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm ss");
		Date NotBefore = x509Cert.getNotBefore();	// Start Date
		Date NotAfter = x509Cert.getNotAfter();		// End Date
		Date currentTime = new Date();				// Current Date
		
		// remaining validity in whole days
		long date = 0;
		// Both times are cut to whole UTC days since the epoch, so a notAfter on day 19000 and now
		// on day 18990 give 10. When both fall on the same UTC day the result is 0, which passes.
		// Only notAfter is compared; notBefore is only logged.
		date = (NotAfter.getTime() / 86400000) - (currentTime.getTime() / 86400000);
		logger.debug(" NotBefore.getTime() [" +  NotBefore.getTime() / 86400000 + "]");
		logger.debug(" NotAfter.getTime() [" + NotAfter.getTime() / 86400000 + "]");
		logger.debug(" currentTime.getTime() [" + currentTime.getTime() / 86400000 + "]");
		logger.debug(" date ["+ date +"]");
		
		if (date < 0){
			logger.error("SHBNetManager :: loadServerCertByName :: date < 0");
			throw new INISAFENetException("만료된 인증서(Subject DN :"+x509Cert.getSubjectDN()+") 입니다.유효한 서버 인증서를 설정 하시기 바랍니다", "2706");
		}

		// Errors from binraryCert keep that method's code-less exception.
		ret = binraryCert(sPem);		
        
		return ret;		
	}
	
	/**
	 * The key is a certificate name without ".der", looked up in CertFileDir.
	 */
	public void setPubCert(String sKey) throws INISAFENetException {

		setServerCert(loadServerCertByName(sKey));

	}
	
	/**
	 * A null iniPlugin or a null certificate is rejected before any state changes.
	 */
	public void setServerCert(String servercert) throws INISAFENetException {
		
		if(iniPlugin == null)
		{
			logger.error("SHBNetManager :: setServerCert :: IniPluginProtocol이 초기화 되지 않았습니다.");
			throw new INISAFENetException("IniPluginProtocol이 초기화되지 않았습니다.", "2701");		
		}
		if(servercert == null)
		{
			logger.error("SHBNetManager :: setServerCert :: ServerCert가 null 입니다.");
			throw new INISAFENetException("ServerCert가 null 입니다.", "2702");
		}
		try {
			// The field is updated before the plugin call, so it holds the new value even when the
			// plugin then fails.
			this.servercert = servercert;
			iniPlugin.setServerCert(servercert);

		} catch (Exception e) {
			logger.error("SHBNetManager :: setServerCert :: setServerCert(String servercert)");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("iniplugin.setSercert 실패", "2073");
		}
	}
	
	public void writeServerCert(String sServerPubkey, String sCertificate) throws INISAFENetException {
		try {
			// sCertificate is Base64 text and is stored decoded as raw DER bytes, which
			// loadServerCert re-encodes on reading. A failed write ends as 2710.
			if(!writeFile(Base64Util.decode(sCertificate.getBytes()), sServerPubkey))
				throw new INISAFENetException("인증서를 저장에 실패 하였습니다.", "2710");
		} catch (Exception e){
			// This also catches the 2710 raised just above, so that path is logged and rethrown as
			// a new 2710.
			logger.error("SHBNetManager :: writeServerCert :: 인증서를 서버에 저장하다가 에러가 발생하였습니다.");
	    	LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("인증서를 저장에 실패 하였습니다.", "2710");
		}
	}
	
	/**
	 * When <CertFileDir>/<sName>.der already exists, it is first copied to the backup folder and
	 * then overwritten with the decoded certificate. A backup failure that raises an exception
	 * stops the overwrite.
	 */
	public void writeServerCertByName(String sName, String sCertificate) throws INISAFENetException {
		if(CertFileDir == null){
			logger.error("CertFileDir 경로를 찾을수 없습니다: " + sName);
			throw new INISAFENetException("CertFileDir 경로를 찾을수 없습니다.", "2708");
		}
			
		File fileCheck = null; 
		try {
				// The backup folder is not created here; writeFile only opens the path.
				String backupFile  = CertFileDir + "/backup/" + sName + ".der";
				String sServerPubkey = CertFileDir + "/" + sName + ".der";
			
				fileCheck = new File(sServerPubkey);
				// isFile is false for a missing path and for a directory, so a first save skips
				// the backup.
				if(fileCheck.isFile())
					writeServerCert_backup(sServerPubkey, backupFile, sCertificate);
				writeServerCert(sServerPubkey, sCertificate);
		} catch(INISAFENetException e) { 
			LogUtil.writeStackTrace(logger, e);
			throw e;
		} catch (Exception e){
			logger.error("SHBNetManager :: writeServerCertByName :: 인증서를 서버에 저장하다가 에러가 발생하였습니다.");
	    	LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("인증서를 서버에 저장하다가 에러가 발생하였습니다.", "2709");
		}
	}
	
	/**
	 * Copies the current file byte for byte; sCertificate is not used. The target is backupFile
	 * plus "_" and a minute-precision timestamp, so two backups in the same minute share one name
	 * and the second overwrites the first.
	 */
	public void writeServerCert_backup(String sServerPubkey, String backupFile, String sCertificate) throws INISAFENetException {
		int nSize = 0;
		byte[] nByte;
		FileInputStream inFile = null;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm");
		long currentTime = System.currentTimeMillis();
		String strTime  = formatter.format(new Date(currentTime));
		
		try {
			inFile = new FileInputStream (sServerPubkey);
			if(inFile.available() > Integer.MAX_VALUE)
			{
				throw new Exception("파일의 크기가 최대 사이즈를 초과했습니다."+"input length="+inFile.available()+", IntegerMax length="+Integer.MAX_VALUE);
			}else{
				nSize = (int)inFile.available();
			}		
			nByte = new byte[nSize];
			// A single read fills the buffer, relying on available() having given the whole file
			// size.
			int index = inFile.read(nByte);
			if(index < 0)
			{
				throw new INISAFENetException("file content not exist. ");
			}
			backupFile = backupFile + "_" + strTime;	// add time
			// The boolean result is not checked, so the caller goes on to overwrite whether or not
			// the backup copy was written.
			writeFile(nByte, backupFile); 
        	
		} catch(INISAFENetException e) {
			logger.error("SHBNetManager :: writeServerCert_backup :: 인증서를 서버에 저장하다가 에러가 발생하였습니다. :: Msg :: " + e.getMessage(), e);
			LogUtil.writeStackTrace(logger, e);
			throw e;
		} catch (Exception e) {
			logger.error("SHBNetManager :: writeServerCert_backup :: 인증서를 서버에 저장하다가 에러가 발생하였습니다");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("인증서를 저장에 실패 하였습니다.", "2711");
		} finally {
			try {
				inFile.close();
				inFile = null;
			} catch(Exception e) {}
		}
	}
}
