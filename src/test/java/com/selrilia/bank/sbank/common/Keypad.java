package com.selrilia.bank.sbank.common;

import com.lordara.xsafe.util.NFilterXSafePublicKey;
import com.melvivio.nfilter.NFilterCharUtil;
import com.melvivio.nfilter.NFilterCommonUtil;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.view.SBSecureEditText;

import java.lang.reflect.Method;
import java.security.PublicKey;
import java.util.Base64;

/**
 * Test helper: what the secure keypad hands its field when the user has typed a text (dummy
 * characters, encrypted data, and the AES form under the key made from the bank's keypad key).
 */
public class Keypad {

	public static void type(SBSecureEditText field, String text, PublicKey bankKeypadKey) throws Exception {
		String pub = Base64.getEncoder().encodeToString(bankKeypadKey.getEncoded());
		NFilterXSafePublicKey.setPublicKey(pub);
		Method keyOf = NFilterCommonUtil.class.getDeclaredMethod("AESKeyGenerator", String.class);
		keyOf.setAccessible(true);
		byte[] key = (byte[]) keyOf.invoke(new NFilterCharUtil(field.getContext(), new NFilterViewTO()), pub);
		NFilterTO to = new NFilterTO();
		to.setEncData("ENC" + text.length());
		to.setDummyData(text.replaceAll(".", "*"));
		to.setAESEncData(NFAESEncryptor.getInstance().encrypt(key, text.getBytes()));
		field.onNFilterClick(to);
	}

	/** Only the length counts: a field the screen checks but nothing decrypts. */
	public static void type(SBSecureEditText field, String dummy) {
		NFilterTO to = new NFilterTO();
		to.setEncData("ENC" + dummy.length());
		to.setDummyData(dummy);
		field.onNFilterClick(to);
	}
}
