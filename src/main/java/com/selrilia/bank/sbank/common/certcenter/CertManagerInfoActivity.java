/*
 * Shows the details of one certificate, chosen by an index taken from the intent's DataSet. An
 * empty USIM field selects device storage: the X509 certificate is read through
 * CertificateManager, and nine text views are filled from CertificateInfo and the certificate
 * itself. Otherwise the field value picks a USIM manager, whose detail DataSet supplies the same
 * nine fields by key. Static helpers list the key usage names and compute a hex digest of the
 * encoded certificate. A click finishes the screen.
 */
package com.selrilia.bank.sbank.common.certcenter;

import android.os.Bundle;
import android.view.View;

import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.cert.CertPwdFragment;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CertManagerInfoActivity extends CommonFragmentActivity implements View.OnClickListener {
	
	/**
	 * The same index addresses the certificate in CertificateManager and in the USIM manager.
	 */
	private int mCertIndex;
	private DataSet mCertInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_cert_info_view);
		
		setTopTitle(getString(R.string.CERT_인증서관리_타이틀));
		
		// The intent must carry a DataSet, because it is read at once for the index and the USIM
		// field.
		mCertInfo = getIntentDataSet();
		
		mCertIndex = mCertInfo.getInt(decodeString(189 & decodeKey, 493 & decodeKey, 14 & decodeKey));
		
		View certListForm = findViewById(R.id.layoutCertInfo);
		// bind and setCertInfoView both fill the same layout from mCertInfo.
		bind(mCertInfo, certListForm);
		
		// 인증서 정보 세팅.
		CertPwdFragment.setCertInfoView(certListForm, mCertInfo);
		
		// This value selects the data source below: empty means device storage, otherwise it is
		// passed to the USIM loader.
		String isUSIM = mCertInfo.getString(decodeString((183 & decodeKey), ((183 & decodeKey) - 1), (10 & decodeKey)));
		
		SBTextView S1 = (SBTextView) findViewById(R.id.CERT인증서상세정보T01);
		SBTextView S2 = (SBTextView) findViewById(R.id.CERT인증서상세정보T02);
		SBTextView S3 = (SBTextView) findViewById(R.id.CERT인증서상세정보T03);
		SBTextView S4 = (SBTextView) findViewById(R.id.CERT인증서상세정보T04);
		SBTextView S5 = (SBTextView) findViewById(R.id.CERT인증서상세정보T05);
		SBTextView S6 = (SBTextView) findViewById(R.id.CERT인증서상세정보T06);
		SBTextView S7 = (SBTextView) findViewById(R.id.CERT인증서상세정보T07);
		SBTextView S8 = (SBTextView) findViewById(R.id.CERT인증서상세정보T08);
		SBTextView S9 = (SBTextView) findViewById(R.id.CERT인증서상세정보T09);
		
		
		
		if (StringUtil.isEmptyString(isUSIM))
		{
			new CertificateManager(this);
			// viewCertificateInfo returns the certificate at mCertIndex, and CertificateInfo wraps
			// it to give formatted fields.
			X509Certificate cert = new CertificateManager(this).viewCertificateInfo(mCertIndex);
			String s ;
			CertificateInfo info = new CertificateInfo(cert);
			CertificateManager.CertStorage.get(mCertIndex);
			s = info.getSubjectDN();
			s = decodeString(0, 133, 18 & decodeKey);
			S1.setText(String.valueOf(info.getVersion()));
			S2.setText(info.getSerialNumber());
			S3.setText(info.getSigAlgName());
			S4.setText(info.getIssuerDN());
			// Both validity dates are formatted with the same pattern argument.
			S5.setText(info.getNotBefore(decodeString((461 & decodeKey), -encodedChars[53], 0)));
			S6.setText(info.getNotAfter(decodeString((461 & decodeKey), -encodedChars[53], 0)));
			S7.setText(info.getSubjectDN());
			// Key algorithm and key usage come straight from the certificate and not from
			// CertificateInfo.
			S8.setText(cert.getPublicKey().getAlgorithm());
			S9.setText(getKeyUsage(cert));
			// Returns so the USIM branch below does not overwrite the fields.
			return;
		}
		
		// Each detail field is read by its own key from the DataSet returned for this index.
		DataSet rset = USIMCertLoader.getInstance().getLoadUSIMManager(isUSIM).getCertDetailInfo(mCertIndex);
		
		S1.setText(rset.getString(decodeString(48216, (28 & decodeKey), (17 & decodeKey))));
		S2.setText(rset.getString(decodeString(49840, (464 & decodeKey), (14 & decodeKey))));
		S3.setText(rset.getString(decodeString(50464, (19 & decodeKey), (19 & decodeKey) - 5)));
		S4.setText(rset.getString(decodeString(48112, (0-encodedChars[16]), (0-encodedChars[16]) & 116)));
		S5.setText(rset.getString(decodeString(47520, (23 & decodeKey), (14 & decodeKey))));
		S6.setText(rset.getString(decodeString(47520, (27 & decodeKey), (14 & decodeKey))));
		S7.setText(rset.getString(decodeString(51408, (460 & decodeKey), (17 & decodeKey))));
		S8.setText(rset.getString(decodeString(50464, (186 & decodeKey), (15 & decodeKey))));
		S9.setText(rset.getString(decodeString((decodeKey>>>2), (174 & decodeKey), ((174 & decodeKey)>>>2))));
	}
	
	/**
	 * 인증서의 KeyUsage 정보를 문자열로 반환.
	 */
	public String getKeyUsage(X509Certificate cert){
		// The nine names follow the bit positions of the X.509 KeyUsage extension, so bit i is
		// labelled by str[i]; each set bit appends a separator and then its name.
		StringBuffer buf = new StringBuffer();

		String str[] = new String[]
		{
				decodeString((184 & decodeKey), (479 & decodeKey), (3 & decodeKey)), 
				decodeString((450 & decodeKey), (-encodedChars[30]), (5 & decodeKey)), 
				decodeString((decodeKey>>>1), (-encodedChars[14]), ((-encodedChars[14])&28)), 
				decodeString((184 & decodeKey), ((15 & decodeKey)), ((15 & decodeKey)>>>2)), 
				decodeString((decodeKey>>>1), (453 & decodeKey), (7 & decodeKey)), 
				decodeString((decodeKey>>>1), (-encodedChars[36]), ((-encodedChars[36])&30)),
				decodeString((183 & decodeKey), (459 & decodeKey), ((12 & decodeKey))), 
				decodeString((185 & decodeKey), (423 & decodeKey), ((7 & decodeKey)&31)), 
				decodeString((184 & decodeKey), (133), (7 & decodeKey))
		};
	
       // Per the JDK, getKeyUsage returns null when the certificate has no KeyUsage extension,
       // which gives an empty result.
       boolean[] ba = cert.getKeyUsage();
       if (ba == null)
         return "";
       for(int i=0;i<ba.length;i++){
         if(ba[i])
          buf.append(decodeString(0, 55, 17) + str[i]);
       }
       
       // The separator is built with incr 17 and is 19 - 17 = 2 chars long, and substring(1)
       // removes only its first char; an array with no true entry leaves the buffer empty, and
       // substring(1) then throws.
       String ss = buf.toString();
       
       return ss.substring(1);
	}
	
	public static String getThumbPrint(X509Certificate cert) throws NoSuchAlgorithmException, CertificateEncodingException {

		// The digest is taken over the certificate's DER encoding from getEncoded, and the
		// algorithm and encoding exceptions pass to the caller.
		MessageDigest md = MessageDigest.getInstance(decodeString((167 & decodeKey), 0, (7 & decodeKey)+7));
		md.update(cert.getEncoded());
		return hexify(md.digest());
	}
	
	/**
	 * Uppercase hex digits indexed by nibble value.
	 */
	private static char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7',	'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Writes two chars per byte, high nibble first; masking before the shift avoids sign
	 * extension, so byte -1 gives (0xF0 >> 4) = 15 and then 15, which is "FF", and 0x3C gives
	 * "3C".
	 */
	public static String hexify(byte bytes[]) {
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; ++i) {
			buf.append(digits[(bytes[i] & 0xf0) >> 4]);
			buf.append(digits[bytes[i] & 0x0f]);
		}
		return buf.toString();
	}

	@Override
	public void onClick(View v) {		
		
		// Any click registered to this activity closes the screen.
		finish();		
	}
	
	private static final short[] encodedChars = new short[] { 33, 110, 108, 51, -168, -142, -214, -121, -173, -156, -155, -170, -165, -149, -167, -170, -153, -156, -3765, 6373, -162, -162, -162, -238, -130, -162, -194, -107, -162, -230, -122, -162, -176, -111, -162, -213, -105, -162, -161, -164, -156, -155, -170, -165, -149, -197, -131, -164, -149, -161, -163, -190, -143, -151, -157, -179, -157, -170, -143, -173, -156, -163, -157, -172, -161, -143, -168, -142, -216, -128, -149, -160, -195, -140, -164, -155, -157, -164, -160, -151, -181, -151, -187, -140, -164, -155, -175, -143, -161, -165, -175, -2514, 2926, -2518, 6414, 790, -179, -168, -155, -140, -164, -155, -168, -142, -218, -124, -151, -175, -162, -154, -170, -153, -156, -6414, 3114, 3914, -174, -160, -149, -160, -211, -121, -173, -144, -162, -168, -142, -166, -164, -180, -156, -164, -153, -173, -156, -155, -170, -165, -149, -197, -131, -164, -149, 2782, -418, 3863, -4187, 3598, -418, 2414, 1043, -183, -6414, 3114, 3914, -4021, -165, -143, -181, -190, -121, -173, -156, -155, -170, -165, -149, -167, -170, -153, -156, -173, -169, -182, -158 };
	/**
	 * The string has 19 - incr chars: the first char is length + 44, and each next one adds the
	 * following table entry plus 162, starting from index 170 - start; the result is interned.
	 */
	private static String decodeString(int length, int start, int incr)
	{
		short[] chars = encodedChars;
		int index = 170 - start;
		int count = 0;
		int key = length + 44;
		int size;
		char[] value = new char[size = 19 - incr];
		int last = size - 1;
		if (chars == null)
			key = index + last + 162;
		while (true) {
			value[count] = (char) key;
			if (count++ == last)
				return new String(value).intern();
			index++;
			key = key + chars[index] + 162;
		}
	}
	
	/**
	 * Masks the call arguments, for example 189 & 127 = 61.
	 */
	private static int decodeKey = 127;

} // end Activity.
