/*
 * Starts certificate renewal: OK opens ShbCertCenterCertListActivity with titles and labels, and
 * the certificate chosen there comes back as a DataSet. goCertUpdate then loads that certificate
 * through CertificateManager by its stored index. It continues to ShbCertUpdateUserActivity only
 * if the selected issuer DN and the certificate's subject DN contain the expected fixed texts;
 * otherwise a warning returns the user to the main screen.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.core.data.DataSet;

import java.security.cert.X509Certificate;

public class ShbCertUpdateActivity extends CommonFragmentActivity implements View.OnClickListener {

	private final static short[] encodedChars = {40, 118, 27, 68, -876, -906,
			-860, -893, -888, -848, -869, -880, -918, -843, -901, -887, -900,
			-894, -874, -877, -865, -13073, -3262, 2010, -848, -869, -880,
			-922, -853, -872, -881, -903, -900, -894, -874, -877, -865,
			-13073, -3262, 2010, -902, -868, -882, -892, -884, -875, -877,
			-892, -881, -863, -888, -862, -876, -894, -893, -875, -874, -874,
			-892, -901, -873, -888, -862, -887, -871, -875, -896, -333,
			-3059, 15250, -15229, -3731, 16314, -11581, -4687, 13622,
			-14977, 13213, -15726, -4158, -4298, 20654, -18294, 335,
			15313, -11834, -4810, -1725, -4959, -854, 18904, -896, -20654,
			3206, 14802, -15386, -333, -3059, -2834, 17202, -17010, 3147,
			293, 10042, -14998, -2870, 490, 13864, -848, -869, -880, -918,
			-843, -901, -887, -894, -880, -901, -853, -13073, -3262, 2010,
			-872, -882, -880, -898, -869, -848, -869, -880, -922, -853,
			-872, -881, -903, -894, -880, -901, -853, -13073, -3262, 2010,
			-876, -906, -876, -877, -888};
	private static int key = 163;

	// Decodes an obfuscated string constant from encodedChars.
	private static String decodeString(int count, int offset, int step) {
		// Produces count + 5 characters: the first is offset + 67, and each next one adds
		// encodedChars[position] + 882, with position starting at 141 - step and advancing before
		// each read. A count of 0 thus gives five characters.
		short[] chars = encodedChars;
		int value = offset + 67;
		int length = count + 5;
		int index = 0;
		int position = 141 - step;
		char[] result = new char[length];
		if (chars == null) {
			value = position + value + 882;
		}
		while (true) {
			result[index] = (char) value;
			if (++index == length)
				return new String(result).intern();
			position++;
			value = value + chars[position] + 882;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_update_activity);
		setTopTitle(getString(R.string.인증서갱신), getString(R.string.인증서갱신), 0, 4);
		
		logout(false);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_ok:
				DataSet msg = new DataSet();
				msg.setData(decodeString(12, 0, encodedChars[1]), getString(R.string.login_title));					
				msg.setData(decodeString(11, 0, 15), getString(R.string.CERT_인증서선택));
				msg.setData(decodeString(11, 0, 133), getString(R.string.login_title));	
				msg.setData(decodeString(10, 0, 34), getString(R.string.CERT_선택한인증서));	
				msg.setData(decodeString(9, 8, 92), decodeString(0, 35, 79));
				
				// REQ_CODE_CERT_LIST lets onActivityResult recognize the list's answer.
				moveToNext(ShbCertCenterCertListActivity.class, msg, REQ_CODE_CERT_LIST);
			break;
		}
	}
	
	private static final int REQ_CODE_CERT_LIST = 2000; 
	private DataSet m선택인증서;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the certificate list is handled; the selected certificate
		// is kept in m선택인증서 for goCertUpdate.
		if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CERT_LIST) {
			m선택인증서 = (DataSet)data.getSerializableExtra(SBCertPwdActivity.KEY_SELECTED_CERT);
			goCertUpdate();
		}
	}
	
	private X509Certificate mX509 = null;
	
	/**
	 * The lint suppression covers the default-locale toUpperCase calls below.
	 */
	@SuppressLint("DefaultLocale")
	private void goCertUpdate() {
		// The stored index must be a decimal integer string, otherwise Integer.parseInt throws
		// NumberFormatException.
		int certIndex = Integer.parseInt(m선택인증서.getString(decodeString(0, 38, 96)));
		CertificateManager cm = new CertificateManager(getApplicationContext());
		mX509 = cm.viewCertificateInfo(certIndex);
		// A certificate that cannot be loaded stops the flow with an alert and no navigation.
		if (mX509 == null) {
			alert.showAlertMsg(decodeString(37, 50997, 75));
			return;
        }else{
        	String certOID = x509CertificateInfo.getCertOID(mX509);
        	if (certOID != null) {
        		certOID = x509CertificateInfo.getCertOID(mX509);
        	}
		}
		
		// With key 163, key & 5 evaluates to 1, key & 0xe to 2 and (key & 0xe) | 0x14 to 22.
		String issuerDn = m선택인증서.getString(decodeString(key & 5, 38, 20));
		String subjectDN = new CertificateInfo(mX509).getSubjectDN();
		
		// Both DNs are upper-cased before searching, so the match ignores case; the issuer must
		// contain one fixed text and the subject either of two others.
		if (issuerDn.toUpperCase().indexOf(decodeString(key & 0xe, (key & 0xe) | 0x14, 102)) != -1 &&
				(subjectDN.toUpperCase().indexOf(decodeString(key & 5, 12, 0)) != -1 
				|| subjectDN.toUpperCase().indexOf(decodeString(key & 5, 12, 138)) != -1 )) {
			moveToNext(ShbCertUpdateUserActivity.class, m선택인증서);
		} else {
			// The warning's button leads to the main screen, so a rejected certificate never
			// reaches the user-info step.
			alert.showAlertMsg(getString(R.string.CERT_UPDATE_알림_인증서경고)
					, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			}, false);
			return;
		}
	}
	
}
