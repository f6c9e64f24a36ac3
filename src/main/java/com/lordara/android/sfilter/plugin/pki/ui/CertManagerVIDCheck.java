/*
 * Verifies a typed resident or business registration number against the virtual ID (VID) stored in
 * a Korean-policy certificate. doCheck(pass, id) does this without a UI, and doCheck() does it
 * through dialogs. Both first load the certificate's token through a password challenger, whose
 * success callback stores it in loadedToken. checkVID then combines the token's random value with
 * the typed number, hashes the result and compares it with the VID that getVID decodes from the
 * subjectAltName extension. Because loadedToken is shared state, checkVID only gives a meaningful
 * answer after a load has succeeded.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.SubjectAltName;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Enumeration;

/**
 *	 인증서 관리자 - 본인확인(주민등록번호비교)
 */
public class CertManagerVIDCheck {
	LocalWebService lcs = null; 
	Activity act = null; 
	CertificateEntry entry = null;
	/**
	 * Written by the challenger callbacks in both doCheck overloads and read by checkVID for its
	 * VIDR random value; it is null after a failed load.
	 */
	X509Token loadedToken = null;
	
	public CertManagerVIDCheck(LocalWebService lcs, Activity act,
			CertificateEntry entry) {
		super();
		this.lcs = lcs;
		this.act = act;
		this.entry = entry;
	}

	
	/**
	 * Rebuilds hash(hash(DER sequence of PrintableString id and BIT STRING random)) with the VID's
	 * hash algorithm and compares it byte for byte with the stored value. Any exception gives
	 * false, including a null VID or a null loadedToken.
	 */
	boolean checkVID(String id) {
		try {
			byte[] certBytes = entry.getCertificate().getEncoded();
			VID vid = getVID(certBytes);
		
			byte[] vidData = vid.getVirtualID();
			byte[] random = loadedToken.getVIDR();
			
			entry.getCertificate().getExtensionValue("2.5.29.17");
			
			DEREncoder encoder = new DEREncoder();
			int index0 = encoder.encodeSequenceOf();
			encoder.encodePrintableString(id);
			encoder.encodeBitString(new ASN1BitString(0, random));
			
			encoder.endOf(index0);
			
			byte[] bytes = encoder.toByteArray();
			MessageDigest md = MessageDigest.getInstance(vid.getHashAlgorithmName());
			md.update(bytes);
			// digest() returns the first hash and resets md, so that hash becomes the only input
			// to the second digest.
			md.update(md.digest());
			
			return Arrays.equals(vidData, md.digest());
		} catch (Exception ex) {
			Log.e("","",ex);
			return false;
		}
	}
	/**
	 * Returns -1 when the certificate has no Korean policy OID or the storage rejects this
	 * challenger, -2 when the token did not load, -3 on a mismatch and 1 on a match.
	 */
	public int doCheck(String pass, String id) {
		int ret = -1;
		
		if (CertUtil.isKROID(entry.getCertificate()) == false) {
			return ret;
		}
		try {
			entry.tryLoadToken(new DefaultNPKIX509TokenChallenger(pass.toCharArray()) {
				@Override
				public void onLoadSuccess(X509Token token) {
					loadedToken = token;
				}
				@Override
				public void onLoadFailed(CertificateEntry entry) {
					loadedToken = null;
				}});
			// Read as soon as tryLoadToken returns, so the status depends on the callback having
			// run by then.
			if (loadedToken == null) {
				ret = -2;
			} else {
				if (checkVID(id) == false)  {
					ret = -3;
				} else {
					ret = 1;
				}
			}
		} catch (InvalidChallengerException e) {
		}
		return ret;
	}
	public void doCheck() {
		if (CertUtil.isKROID(entry.getCertificate()) == false) {
			simpleAlert("본인확인 불가", lcs.getProperty("CHECKVID_NOTSUPPORT"));			
			return;
		} 
		
		if (CertificateEntrySupport.canSupportStorageType(entry) == false) {
			simpleAlert("지원되지 않는 인증서 저장 장치", "지원할 수 없는 인증서 저장장치입니다. " + entry.getStorageType());
			return;
		}
		
		AndroidNPKIX509TokenChallenger challenger = new AndroidNPKIX509TokenChallenger(act) {
			@Override
			public void onLoadSuccess(final X509Token token) {
				Logger.debug("CertManagerVIDCheck", "onLoadSuccess", String.valueOf(token));
				
				loadedToken = token;
				
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle("주민(사업자)등록번호 입력");
				builder.setMessage(lcs.getProperty("CHECKVID_ALERT"));
				final EditText ed_ssn = PasswordTextCreator.createPasswordField(act, true, "주민(사업자)등록번호 입력", 13);
				builder.setView(ed_ssn);
				builder.setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String ssn = ed_ssn.getText().toString();
						// When the field is a SecureEditText, the non-null array from getRealText
						// replaces the displayed text.
						if (ed_ssn instanceof SecureEditText) {
							char[] data = ((SecureEditText)ed_ssn).getRealText();
							if (data != null) {
								ssn = new String(data);
							}
						}
						// Blank input shows a notice, and its OK button reopens this same prompt
						// by calling onLoadSuccess again with the stored token.
						if (ssn != null && ssn.trim().equals("") == false) {
							if (checkVID(ssn) == true) {
								simpleAlert("본인 확인 성공",lcs.getProperty("CHECKVID_OK"));
							} else {
								simpleAlert("본인 확인 실패",lcs.getProperty("CHECKVID_NOMATCH"));
							}
						} else {
							AlertDialog.Builder alert2 = new AlertDialog.Builder(act);
							alert2.setTitle("");
							alert2.setMessage("주민(사업자)등록번호를 입력하여 주십시오");
							alert2.setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 번호 입력 창 다시 띄우기
									onLoadSuccess(loadedToken);
								}});
							alert2.show();
						}
					}});
				builder.setNegativeButton("취소", null);
				builder.show();
			}
			@Override
			public void onLoadFailed(CertificateEntry entry) {
				simpleAlert("","인증서 암호가 맞지 않습니다");
			}};
			try {
				entry.tryLoadToken(challenger);
			} catch (InvalidChallengerException e) {
				simpleAlert("본인확인 오류", "이 저장장치(" + entry.getStorageType() + ")는 본인확인을 지원하지 않습니다");
			}
	}
	
	/**
	 * Returns the VID from the first otherName entry (GeneralName type 0) whose OID is
	 * 1.2.410.200004.10.1.1, decoded as IdentifyData, or null when no entry matches. A certificate
	 * without the extension ends in an exception.
	 */
	VID getVID(byte[] certData) throws Exception{
		X509CertImpl cert = new X509CertImpl(certData);
		Extension ext = cert.getExtension("2.5.29.17");
		SubjectAltName altname = new SubjectAltName(ext.getExtValue());
		
		VID vid = null;
		for (Enumeration ge = altname.elements(); ge.hasMoreElements();) {
			GeneralName gname = (GeneralName) ge.nextElement();
			if (gname.getType() != 0) {
				continue;
			}
			AnotherName an = (AnotherName) gname.getGeneralNameInterface();
			if (an.getOID().equals("1.2.410.200004.10.1.1") == false) {
				continue;
			}
			IdentifyData idData = new IdentifyData();
			idData.decode(an.getBytes());
			return idData.getUserInfo().getVID();
		}
		return vid;
	}
	/**
	 * Shows a message whose single OK button only dismisses it.
	 */
	void simpleAlert(String title, String msg) {
		AlertDialog.Builder alert2 = new AlertDialog.Builder(act);
		alert2.setTitle(title);
		alert2.setMessage(msg);
		alert2.setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}});
		alert2.show();
	}
}
