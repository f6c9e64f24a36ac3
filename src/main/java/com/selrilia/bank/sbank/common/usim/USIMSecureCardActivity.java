/*
 * Overrides two steps of the secure-card screen it extends to finish cancelling USIM smart
 * certification. onScureCardOK packs values from mParams, plus the telecom from USIMCertManager,
 * into a cancellation request and returns true. onCompleteESign forwards the result DataSet to
 * USIMSmartCertCancel10Activity only when the signature succeeds. Every key and log text comes
 * from decrypt over the ENCRYPTED table.
 */
package com.selrilia.bank.sbank.common.usim;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.secure.USIMSmartService;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.core.data.DataSet;

public class USIMSecureCardActivity extends SecureCardActivity {

	@Override
	protected boolean onScureCardOK(DataSet ds) {
		log.debug(decrypt(15, 53570, 12), decrypt(0, 53574, 2)+mParams.findString(decrypt(20, 53600, 12)));
		
		USIMSmartService service = new USIMSmartService(this);
		
		// The first value is read from mParams and stored under the same key, while the third is
		// read under one key and stored under another.
		DataSet params = new DataSet();
		params.setData(decrypt(20, 53600, 12), mParams.findString(decrypt(20, 53600, 12)));
		params.setData(decrypt(45, 0, 15), USIMCertManager.getTelecom(getApplicationContext()));
		params.setData(decrypt(42, 53618, 14), mParams.findString(decrypt(47, 53605, 6)));
		
		service.requestUSIM이용해제(params);
		return true;
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet ds) {
		// The base handling runs first for every completion type, before the success check.
		super.onCompleteESign(type, ds);
		log.debug(decrypt(15, 53570, 12), decrypt(25, 53574, 0)+type);
		ds.printAllData();
		
		// Other completion types stay on this screen after logging.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS){
			ds.printAllData();
			moveToNext(USIMSmartCertCancel10Activity.class,ds);
		}
	}

	/** 암호화된 문자열을 복호화한다 */
	private static String decrypt(int start, int base, int shortening) {
		// Builds 18 - shortening characters, so shortening 12 gives six and 0 gives eighteen. The
		// first code is 53685 - base, and each next one is the previous minus table[start + 4 + i]
		// minus 8550. Results are interned.
		short[] table = ENCRYPTED;
		int count = 0;
		int value = 53685 - base;
		int length = 18 - shortening;
		int cursor = start + 4;
		char[] chars = new char[length];
		if (table == null) {
			value = length + -value - 8550;
			cursor++;
		}
		while (true) {
			chars[count++] = (char) value;
			if (count == length) {
				return new String(chars).intern();
			}
			value = value + -table[cursor] - 8550;
			cursor++;
		}
	}

	private static int keyBase = 196;
	/** 문자열 암호화를 위한 코드 */
	private static final short[] ENCRYPTED = new short[]{105,69,-54,-63,-8549,-8523,-8566,-8568,-8547,-8537,-8516,-8580,-8567,-8536,-8529,-8546,-8507,-8579,-8521,-8540,-8548,-8557,-8535,-8550,-8538,-8544,-8550,-8556,-8545,-8549,-8507,-8594,-8548,-8553,-8546,-8543,-8565,-8535,-8518,-8564,-8572,-8548,-8557,-8472,-8579,-8521,-8563,12670,-12670,-4753,-7986,-8584,-8547,-8557,-8537,-8545,-8551,-8563,-8503,-8594,-8539,-8551};
}
