/*
 * Checks a certificate password against a complexity policy picked when the object is built. The
 * constructor chooses one of three query-style policy strings: a custom one from the MoaSign
 * policy, a fixed one when "YessignCertPasswordPolicy" is "1", or the default. It parses that
 * string into policyMap and fills in missing or out-of-range entries, so every later read finds a
 * value. checkPasswordComplexity first decides whether the action and certificate type fall under
 * the policy. If they do, it runs the length, sequence, repetition and character-class checks in
 * order, using the xsafe PasswordChecker. A failed rule throws an exception whose code names the
 * rule and whose message carries the limit.
 */
package com.lordara.moasign.client.sdk.facade;

import com.lordara.moasign.client.sdk.biz.MoaSignURLDecoder;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.PasswordChecker;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.util.HashMap;

public class MoaSignPasswordChecker {
	
	/**
	 * Records which source supplied policyString; getCurrentPolicyMode exposes it.
	 */
	public static final int CUSTOM_POLICY_MODE = 0;
	public static final int YESSIGN_POLICY_MODE = 1;
	public static final int DEFAULT_POLICY_MODE = 2;

	/**
	 * Action names compared case-insensitively with the "type" entry of the policy.
	 */
	public static final String ACTION_CHANGE_PASSWORD = "chgpwd";
	public static final String ACTION_COPY = "copy";
	public static final String ACTION_EXPORT = "export";
	public static final String ACTION_IMPORT = "import";
	public static final String ACTION_ISSUE = "issue";
	public static final String ACTION_SIGN = "sign";
	public static final String ACTION_UPDATE = "update";
	
	/**
	 * Keys used in the "&"-separated policy string and in policyMap.
	 */
	public static final String CERT_TYPE_POLICY = "certtype";
	public static final String INDECREASE_COUNT_POLICY = "indecreasecount";
	public static final String MAX_LENGTH_POLICY = "maxlength";
	public static final String MIN_LENGTH_POLICY = "minlength";
	public static final String MUST_TYPE_POLICY = "musttype";
	public static final String REPEAT_COUNT_POLICY = "repeatcount";
	public static final String SPECIAL_CHAR_LIST_POLICY = "specialcharlist";
	public static final String TYPE_POLICY = "type";

	/**
	 * Read only while the constructor parses the policy, so changing it later does not alter
	 * policyMap.
	 */
	private String charSet = "EUC-KR";
	private HashMap policyMap;
	private String policyString;
	private int policyMode = DEFAULT_POLICY_MODE;
	
	public static final String EXCEPTION_NAME = "MoaSignPasswordChecker";
	
	/**
	 * Both strings keep the "&"-separated key=value format that parsePolicy reads. Their
	 * specialcharlist values are URL-encoded and are decoded during parsing.
	 */
	public static final String KYESSIGN_POLICY_STRING = "type=issue,update,chgpwd&minlength=10&maxlength=30&specialcharlist=%60%20~!%40%23%24%25%5E%26*()-%3D_%2B%5B%5D%7B%7D%3B%3A%2C.%2F%3C%3E%3F&indecreasecount=3&repeatcount=3&musttype=ANS";
	public static final String KDEFAULT_POLICY_STRING = "type=issue,update,chgpwd&minlength=8&maxlength=30&specialcharlist=%60%20~!%40%23%24%25%5E%26*()-%3D_%2B%5B%5D%7B%7D%3B%3A%2C.%2F%3C%3E%3F&indecreasecount=3&repeatcount=3&musttype=ANS,AN,AS,NS";
	
	public MoaSignPasswordChecker (MoaSignPolicy policy) {
		
		if (policy != null){
			String pPolicy = policy.getString("CertPasswordPolicy", "");
			String nPolicy = policy.getString("YessignCertPasswordPolicy", "");

			// A non-empty custom policy string takes precedence over the
			// "YessignCertPasswordPolicy" flag, which is used only when it equals "1".
			if (!"".equals(pPolicy)){ //Custom Password Policy String
				policyString = pPolicy;
				policyMode = CUSTOM_POLICY_MODE;
			}else if ("1".equals(nPolicy)){ //Yessign Password Policy
				policyString = KYESSIGN_POLICY_STRING;
				policyMode = YESSIGN_POLICY_MODE;
			}else{ //Default Password Policy
				policyString = KDEFAULT_POLICY_STRING;
				policyMode = DEFAULT_POLICY_MODE;
			}
		}else{
			policyString = KDEFAULT_POLICY_STRING;
			policyMode = DEFAULT_POLICY_MODE;
		}
		
		// Each block below normalizes one key in place, so checkPassword can call Integer.valueOf
		// without null checks on the length and count entries.
		policyMap = parsePolicy(policyString);
		String type = (String)policyMap.get(TYPE_POLICY);
		if (type == null || "".equals(type)){
			policyMap.put(TYPE_POLICY, "");
		}
		IniSafeLog.debug("PasswordPolicy -> type : "+type);
		
		//CertType 정책 처리
		String certType = (String)policyMap.get(CERT_TYPE_POLICY);
		if (type != null && !"".equals(certType)) {
			if ("0".equals(certType) || "1".equals(certType) || "2".equals(certType)) {
				
			}else{
				// Any certType other than "0", "1" or "2" is stored as "0", which
				// checkPasswordComplexity treats as applying to every certificate.
				policyMap.put(CERT_TYPE_POLICY, "0"); // Default
			}
		}else{
			policyMap.put(CERT_TYPE_POLICY, "0"); // Default
		}
		IniSafeLog.debug("PasswordPolicy -> certType : "+certType);
		
		int minLength = 0;
		int maxLength = 0;
		
		String minLengthStr = (String) policyMap.get(MIN_LENGTH_POLICY);
		if (minLengthStr != null && !"".equals(minLengthStr)){
			// Values outside 1..30, or values that are not numbers, fall back to the given
			// default; a minimum of "0" becomes 1.
			minLength = parseBoundedInt(minLengthStr, 1);
			policyMap.put(MIN_LENGTH_POLICY, String.valueOf(minLength));
		}else{
			minLength = 1;
			policyMap.put(MIN_LENGTH_POLICY, "1");
		}
		IniSafeLog.debug("PasswordPolicy -> minLength : "+minLength);
		
		String maxLengthStr = (String) policyMap.get(MAX_LENGTH_POLICY);
		if (maxLengthStr != null && !"".equals(maxLengthStr)){
			maxLength = parseBoundedInt(maxLengthStr, 30);
			policyMap.put(MAX_LENGTH_POLICY, String.valueOf(maxLength));
		}else{
			maxLength = 30;
			policyMap.put(MAX_LENGTH_POLICY, "30");
		}
		IniSafeLog.debug("PasswordPolicy -> maxLength : "+maxLength);
		
		// Conflicting bounds reset both ends; for example minlength=20 with maxlength=10 becomes 1
		// and 30.
		if (minLength > maxLength){
			minLength = 1;
			maxLength = 30;
			policyMap.put(MIN_LENGTH_POLICY, String.valueOf(minLength));
			policyMap.put(MAX_LENGTH_POLICY, String.valueOf(maxLength));
		}
		IniSafeLog.debug("PasswordPolicy -> minLength : "+minLength);
		IniSafeLog.debug("PasswordPolicy -> maxLength : "+maxLength);
		
		//SpecialCharList 정책 처리
		String specialCharList = (String) policyMap.get(SPECIAL_CHAR_LIST_POLICY);
		// A missing or empty list is replaced by the built-in encoded list, decoded with charSet.
		if (specialCharList == null || "".equals(specialCharList)){
			specialCharList = MoaSignURLDecoder.decode("%60%20~!%40%23%24%25%5E%26*()-%3D_%2B%5B%5D%7B%7D%3B%3A%2C.%2F%3C%3E%3F", this.charSet);
			policyMap.put(SPECIAL_CHAR_LIST_POLICY, specialCharList);
		}
		IniSafeLog.debug("PasswordPolicy -> specialCharList : "+specialCharList);
		
		//IndecreaseCount 정책 처리
		String indecreaseCountStr = (String) policyMap.get(INDECREASE_COUNT_POLICY);
		int indecreaseCount = 0;
		if (indecreaseCountStr != null && !"".equals(indecreaseCountStr)){
			indecreaseCount = parseBoundedInt(indecreaseCountStr, 30);
			policyMap.put(INDECREASE_COUNT_POLICY, String.valueOf(indecreaseCount));
		}else{
			// An absent count is stored as "30", the loosest value parseBoundedInt allows.
			policyMap.put(INDECREASE_COUNT_POLICY, "30");
		}
		IniSafeLog.debug("PasswordPolicy -> indecreaseCount : "+indecreaseCount);
		
		//RepeatCount 정책 처리
		String repeatedCountStr = (String) policyMap.get(REPEAT_COUNT_POLICY);
		int repeatedCount = 0;
		if (repeatedCountStr != null && !"".equals(repeatedCountStr)){
			repeatedCount = parseBoundedInt(repeatedCountStr, 30);
			policyMap.put(REPEAT_COUNT_POLICY, String.valueOf(repeatedCount));
		}else{
			policyMap.put(REPEAT_COUNT_POLICY, "30");
		}
		IniSafeLog.debug("PasswordPolicy -> repeatedCount : "+repeatedCount);
		
		//MustType 정책 처리
		String mustType = (String) policyMap.get(MUST_TYPE_POLICY);
		// With no musttype every non-empty combination of letters, numbers and specials is
		// allowed, so the character-class check accepts any password that contains at least one
		// class.
		if (mustType == null || "".equals(mustType)){
			mustType = "A,N,S,AN,AS,NS,ANS";
			policyMap.put(MUST_TYPE_POLICY, "A,N,S,AN,AS,NS,ANS");
		}
		IniSafeLog.debug("PasswordPolicy -> mustType : "+mustType);
		
		IniSafeLog.debug("SelectedPasswordPolicy : "+policyString);
	}

	/**
	 * Returns the parsed integer only if it lies in 1..30; for example "40" or "abc" give
	 * default_value, and a parse error is only logged.
	 */
	private static int parseBoundedInt(String value, int default_value) {
		int i = default_value;
		try {
			i = Integer.valueOf(value);
			if(i <= 0 || i > 30)
				i = default_value;
		} catch(Exception e) {
			IniSafeLog.debug(e.getMessage());
		}
		
		return i;
	}
	
	/**
	 * Splits on "&" and then on "=", keeping only the text between the first and second "="; a
	 * later duplicate key overwrites an earlier one.
	 */
	private HashMap parsePolicy(String sPolicy) {
		HashMap policy = new HashMap();
		String[] args = null;
		String[] vals = sPolicy.split("&");
		
		for(int i = 0; i < vals.length; i++) {
			args = vals[i].split("=");
			if (args.length>1){
				// Only the special-character list is URL-decoded, because only it holds encoded
				// characters.
				if(SPECIAL_CHAR_LIST_POLICY.equals(args[0])) {
					String decoded = MoaSignURLDecoder.decode(args[1], charSet);
					policy.put(args[0], decoded);
				} else {
					policy.put(args[0], args[1]);
				}
			}else{
				// A segment with no "=" (or an empty value) is stored with an empty string, which
				// the constructor then treats as missing.
				policy.put(args[0], "");
			}
		}
		return policy;
	}
	
	/**
	 * Works out which classes the password contains (letters, numbers, specials from the policy
	 * list) and requires that exact set to equal one musttype entry. Containing extra classes is
	 * not enough.
	 */
	private boolean checkCharTypes(PasswordChecker _checker) throws MoaSignClientSdkException {
		String specialCharList = (String) policyMap.get(SPECIAL_CHAR_LIST_POLICY);
		
		boolean passwd_type_is_a = _checker.checkAlphabetType();
		boolean passwd_type_is_n = _checker.checkNumberType();
		boolean passwd_type_is_s = false;
		try {
			passwd_type_is_s = _checker.checkSpecialCharType(specialCharList);
		} catch (INIXSAFEException e) {
			// A failure while checking special characters becomes error 3006, with the
			// special-character list as the message.
			throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3006, specialCharList);
		}
		
		String mustType = (String) policyMap.get(MUST_TYPE_POLICY);
		String[] mustTypes = mustType.split(",");
		for(int j = 0; j < mustTypes.length; j++) {
			boolean is_a = false;
			boolean is_n = false;
			boolean is_s = false;
			
			if(mustTypes[j].indexOf("A") >= 0)
				is_a = true;
			if(mustTypes[j].indexOf("N") >= 0)
				is_n = true;
			if(mustTypes[j].indexOf("S") >= 0)
				is_s = true;
			
			// For example, a letters-and-digits password gives a=true, n=true, s=false: it matches
			// "AN" in the default policy, but it fails the "ANS"-only policy.
			if(is_a == passwd_type_is_a &&
			   is_n == passwd_type_is_n &&
			   is_s == passwd_type_is_s) {
				return true;
			}
		}
		// Reached when no entry matches; error 3005 carries the whole musttype string.
		throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3005, mustType);
	}
		
	/**
	 * Rules are checked in a fixed order: minimum length, maximum length, ascending/descending
	 * runs, repeats, then character classes. The first failure throws with codes 3001 to 3004 and
	 * the limit as the message.
	 */
	private boolean checkPassword(String password, boolean replaceSpecialChar) throws MoaSignClientSdkException {
		PasswordChecker checker;
		try {
			checker = new PasswordChecker(password, replaceSpecialChar);
			
			int minLength = Integer.valueOf((String) this.policyMap.get("minlength")).intValue();
			IniSafeLog.debug("PasswordPolicy -> minLength : "+minLength);
			checker.setMinLength(minLength);
			if(!checker.checkMinLength())
				throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3001, String.valueOf(minLength));
			
			int maxLength = Integer.valueOf((String) this.policyMap.get("maxlength")).intValue();
			IniSafeLog.debug("PasswordPolicy -> maxLength : "+maxLength);
			checker.setMaxLength(maxLength);
			if(!checker.checkMaxLength())
				throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3002, String.valueOf(maxLength));
				
			int indecreaseCount = Integer.valueOf((String) this.policyMap.get("indecreasecount")).intValue();
			IniSafeLog.debug("PasswordPolicy -> indecreaseCount : "+indecreaseCount);
			if(!checker.checkContinousLetter(indecreaseCount))
				throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3003, String.valueOf(indecreaseCount));

			int repeatedCount = Integer.valueOf((String) this.policyMap.get("repeatcount")).intValue();
			IniSafeLog.debug("PasswordPolicy -> repeatedCount : "+repeatedCount);
			if(!checker.checkRepeatedLetter(repeatedCount))
				throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3004, String.valueOf(repeatedCount));
			
			return checkCharTypes(checker);
			
		} catch(MoaSignClientSdkException e) {
			throw e;
		} catch (Exception e) {
			IniSafeLog.debug(e.getMessage());
			return false;
		}
	}
	
	public boolean checkPasswordComplexity(String password, String action, boolean isYessignCert) throws MoaSignClientSdkException{
		return checkPasswordComplexity(password, action, isYessignCert, false);
	}	
	
	public boolean checkPasswordComplexity(String password, String action, boolean isYessignCert, boolean replaceSpecialChar) throws MoaSignClientSdkException{
				
		// A null or empty password is rejected with error 3007 before any policy lookup.
		if(password != null && !"".equals(password)){
			
			// A null action becomes "", which matches any type string, so the password is then
			// checked.
			if (action != null)
				action = action.toLowerCase();
			else 
				action = "";
			
			String typePolicy = (String) this.policyMap.get(TYPE_POLICY);
			if (typePolicy != null)
				typePolicy = typePolicy.toLowerCase();
			else 
				typePolicy = "";
			
			// The action is used as a substring pattern; for example type "issue,update,chgpwd"
			// matches action "UPDATE" but not "sign", which returns true without any check.
			String checkPattern = ".*"+action+".*";
			
			if (typePolicy.matches(checkPattern)){
			
				//CertType 별 조건처리 하기
				boolean bCheckCertType = false;
				String certType = (String) this.policyMap.get(CERT_TYPE_POLICY);
				if (certType != null && !"".equals(certType)) {
					// "0" applies to all certificates, "1" only when isYessignCert is true, and
					// "2" only when it is false.
					if ("0".equals(certType)) { //공인인증서와 범용사설 인증서 모두 적용
						bCheckCertType = true;
					}else if (isYessignCert && "1".equals(certType)){ //공인인증서에만 적용
						bCheckCertType = true;
					}else if (!isYessignCert && "2".equals(certType)){ //범용사설인증서에만 적용
						bCheckCertType = true;
					}
				}else{
					bCheckCertType = true; // Default, 공인인증서와 범용사설 인증서 모두 적용
				}
				if (bCheckCertType){
					IniSafeLog.debug("checkCertType is Success : Call checkCertPasswordPolicy()");
					return checkPassword(password, replaceSpecialChar);
				}else 
					IniSafeLog.debug("checkCertType is Fail : return");
				
			}else{
				IniSafeLog.debug("No Matches Action : "+checkPattern);
				return true;
			}
			
			
		}else{
			throw new MoaSignClientSdkException(new Exception("MoaSignPasswordChecker"), 3007, "");
		}
		// Reached when the certificate type excludes this certificate, so the password is accepted
		// without checks.
		return true;
	}
	
	public int getCurrentPolicyMode(){
		return this.policyMode;
	}
	
	/**
	 * Returns the internal map itself, so changes a caller makes affect later checks.
	 */
	public HashMap getPasswordPolicy(){
		return this.policyMap;
	}
	
	public String getPasswordPolicyValue(String key){
		return (String) this.policyMap.get(key);
	}
	
	
	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
}
