package com.lordara.android.skey.shttp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordara.android.skey.KeyType;
import com.lordara.android.skey.SKeyPasswordFieldWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A form screen whose password fields are filled by the secure keypad activity set with
 * setExtendsActivityClass. It picks the keypad's key index on creation and keeps each keypad
 * result; getRequestParamList gives them as request parameters.
 */
public class SHTTPSKeyOldFormActivity extends Activity {

	protected int secKeyIDX = -1;

	Class<?> extendsActivityClass = null;

	ArrayList<SKeyPasswordFieldWrapper> fields = new ArrayList<SKeyPasswordFieldWrapper>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadVKE2ESecurityKeypadFormIndex();
	}

	/**
	 * The keypad activity of the form's password fields.
	 */
	public void setExtendsActivityClass(Class<?> activityClass) {
		extendsActivityClass = activityClass;
	}

	/**
	 * A key index of the loaded seed, or -1 when none is loaded.
	 */
	public int getRandomSecKeyIDX() {
		return SHTTPSKeyPolicy.getInstance().getRandomSKeyIndex();
	}

	/**
	 * Picks the key index the keypad uses.
	 */
	protected int loadVKE2ESecurityKeypadFormIndex() {
		secKeyIDX = getRandomSecKeyIDX();
		return secKeyIDX;
	}

	/**
	 * The keypad protocol parameter, the key index and the value of each field the keypad filled.
	 */
	public List<NameValuePair> getRequestParamList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(SHTTPSKeyPolicy.getEssentialSKeyRequestParamater());
		list.add(new BasicNameValuePair(SHTTPSKeyPolicy.getSHTTPSKeyIndexFieldName(), String.valueOf(secKeyIDX)));
		for (int i = 0; i < fields.size(); i++) {
			SKeyPasswordFieldWrapper field = fields.get(i);
			list.add(new BasicNameValuePair(field.getTag(), field.getSKeyFormatData()));
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SHTTPSKeyPolicy.getSHTTPSKeyActivityRequestCode() || resultCode != RESULT_OK || data == null)
			return;
		SKeyPasswordFieldWrapper field = new SKeyPasswordFieldWrapper(null,
				data.getIntExtra(SHTTPSKeyPolicy.INTENT_KEY_INDEX, secKeyIDX), KeyType.TYPE_ALPHABET_LOWER,
				data.getStringExtra(SHTTPSKeyPolicy.INTENT_CURRENT_ELEMENT), null, -1);
		field.setSKeyValue(data.getStringExtra(SHTTPSKeyPolicy.INTENT_SKEY_VALUE));
		for (int i = fields.size() - 1; i >= 0; i--) {
			String tag = fields.get(i).getTag();
			if (tag != null && tag.equals(field.getTag()))
				fields.remove(i);
		}
		fields.add(field);
	}
}
