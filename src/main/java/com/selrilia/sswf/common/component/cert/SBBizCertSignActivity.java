/*
 * Verifies the certificate password the user types and returns a signature to the calling activity
 * through setResult and finish. onCreate reads the sign type from the intent, picks the layout and
 * the certificate source, finds the certificate's index in SBCertManager, binds the sign text and
 * certificate details, and colours the expiry date when it is near. doSign is reached from the
 * confirm button or from the secure keypad's completion callback. For the default type it sends
 * the encrypted password to SBBizCertSignDataService and waits for onCompleteDataService or
 * onFailDataService. For tax bills it loads the certificate files, signs the XML locally and
 * finishes at once.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.crosscert.exception.InitializeException;
import com.crosscert.exception.USToolkitException;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.dataservice.SBBizCertSignDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import taxsign.CertKeyMaterial;
import taxsign.ToolkitHolder;
import taxsign.FileBytesReader;
import taxsign.XmlCertSigner;

/**
 * 인증서 전자서명 처리를 위한 공통 Activity. 일반 전자서명과 전자세금계산서 서명을 처리한다.
 */
public class SBBizCertSignActivity extends BaseActivity implements SBSecureEditText.OnSecureEditTextListener {

	/**
	 * Extra keys read from the incoming intent; KEY_CERT_PKCS7DATA and KEY_CERT_RVALUE are the
	 * keys of the result intent instead.
	 */
	public static final String KEY_CERT_SIGN_TITLE = "전자서명타이틀";
	public static final String KEY_CERT_SIGN_INFO_TITLE = "전자서명원문타이틀";
	public static final String KEY_CERT_SIGN_INFO = "전자서명문";
	public static final String KEY_CERT_SIGN_TYPE = "전자서명타입";
	/**
	 * Values for KEY_CERT_SIGN_TYPE. Any other value gets the tax-bill layout, finds no
	 * certificate info in onCreate and ends with the NONE_CERT alert.
	 */
	public static final int TYPE_SIGN_DEFAULT = 1;
	public static final int TYPE_SIGN_TAX_BILL = 2;

	public static final String KEY_CERT_TAX_BILL_XML = "세금계산서XML";
	public static final String KEY_CERT_PKCS7DATA = "PKCS7SignedData";
	public static final String KEY_CERT_RVALUE = "세금계산서RVALUE";

	public static final int REQ_CD_CERT_SIGN = 910001;

	/**
	 * Stays TYPE_SIGN_DEFAULT when the intent carries no type extra, because getIntExtra falls
	 * back to this value.
	 */
	private int type = TYPE_SIGN_DEFAULT;
	// 비밀번호
	private SBSecureEditText passwordField = null;
	private TextView certExpiryText = null;
	/**
	 * Counts failed password checks for this activity instance only; the fifth failure sends the
	 * user to the main screen.
	 */
	private int passwdInvaliedCount = 0; // 비밀번호입력오류횟수
	/**
	 * -1 means no match. Set once in onCreate and used by doSign for the password check, the user
	 * key and the certificate file path.
	 */
	private int selectedCertIndex = -1; // 선택된 공인인증서 인덱스

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		// Built from the intent extras; it is enriched with the combined sign text and bound to
		// the views.
		DataSet recvDs = new DataSet(intent);

		log.debug("*********************** [전자서명 파라메터정보] ***********************");
		log.debug(">>>>>>>>>>>>>>>>      KEY_CERT_SIGN_TITLE : " + intent.getStringExtra(KEY_CERT_SIGN_TITLE));
		log.debug(">>>>>>>>>>>>>>>> KEY_CERT_SIGN_INFO_TITLE : " + intent.getStringExtra(KEY_CERT_SIGN_INFO_TITLE));
		log.debug(">>>>>>>>>>>>>>>>       KEY_CERT_SIGN_INFO : " + intent.getStringExtra(KEY_CERT_SIGN_INFO));
		log.debug(">>>>>>>>>>>>>>>>       KEY_CERT_SIGN_TYPE : " + intent.getIntExtra(KEY_CERT_SIGN_TYPE, type));
		log.debug(">>>>>>>>>>>>>>>>    KEY_CERT_TAX_BILL_XML : " + intent.getStringExtra(KEY_CERT_TAX_BILL_XML));
		log.debug("*****************************************************************");

		type = intent.getIntExtra(KEY_CERT_SIGN_TYPE, type);

		if (type == TYPE_SIGN_DEFAULT)
			setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_sign"));
		else
			setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_sign_taxbill"));
		// Kept in a field so the expiry date can be recoloured below.
		int viewId = ResourceUtil.getResID(this, "id", "sign_confirm_Text_CertExpDt");
		certExpiryText = (TextView) findViewById(viewId);

		passwordField = (SBSecureEditText) getView("인증서비밀번호");
		// Lets keypad completion start signing through onCompleteButtonTouch.
		passwordField.setOnCompleteListener(this);

		String title = getIntent().getStringExtra(KEY_CERT_SIGN_TITLE);
		if (!StringUtil.isEmptyString(title))
			((TextView) findViewById(ResourceUtil.getResID(this, "id", "sswf인증센터타이틀T")))
					.setText(title);

		// 체크1. 선택된 공인인증서 체크
		DataSet selectedCert = null;
		if (type == TYPE_SIGN_DEFAULT) {
			selectedCert = getSelectedCertInfo();
		} else {
			SWFApplicationInterface app = (SWFApplicationInterface) getApplication();
			selectedCert = app.getSelectedTaxCertInfo();
		}
		// -1 when the stored selection matches no certificate. The alert logs out and goes to
		// main, and the return skips the rest of setup.
		selectedCertIndex = SBCertManager.getInstance(this).getSelectedIndex(selectedCert);
		if (selectedCertIndex == -1) {
			alert.showSystemAlert("로그인한 인증서가 존재하지 않습니다.\n다시 로그인 후 이용하시기 바랍니다.", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logout(false);
					goMain();
				}
			}, false);
			return;
		}

		// 체크2. 전자서명문서 체크
		if (!StringUtil.isEmptyString(intent.getStringExtra(KEY_CERT_SIGN_INFO))) {
			String desc = intent.getStringExtra(KEY_CERT_SIGN_INFO_TITLE);
			String info = intent.getStringExtra(KEY_CERT_SIGN_INFO);
			// With title "A" and text "B" the shown value is "A\nB"; with no title only "B" is
			// shown. doSign later replaces this with the raw text.
			recvDs.setData(KEY_CERT_SIGN_INFO, !StringUtil.isEmptyString(desc) ? (desc + "\n" + info) : info);
			recvDs.printAllData();
			bind(recvDs);
		} else {
			// With no sign text the whole sign-text layout is hidden.
			findViewById(ResourceUtil.getResID(this, "id", "전자서명문L")).setVisibility(View.GONE);
		}

		// 체크3. 인증서정보 화면에 바인딩
		DataSet certDataSet = null;
		// Read again from the same source as selectedCert so that the certificate details can be
		// bound to the info layout.
		if (type == TYPE_SIGN_DEFAULT) {
			certDataSet = getSelectedCertInfo();
		} else if (type == TYPE_SIGN_TAX_BILL) {
			SWFApplicationInterface app = (SWFApplicationInterface) getApplication();
			certDataSet = app.getSelectedTaxCertInfo();
		}

		if (certDataSet != null) {
			certDataSet.printAllData();
			bind(certDataSet, findViewById(ResourceUtil.getResID(this, "id", "인증서정보L")));
			String expire = certDataSet.findString("expire");
			if (!StringUtil.isEmptyString(expire)) {
				// The value must have three dot-separated numeric parts: year, month, day. The
				// month becomes Calendar's zero-based month, then one month is subtracted, so the
				// date turns red once today is later than one month before expiry.
				String strExp[] = expire.split("\\.");
				Calendar toDay = Calendar.getInstance();
				Calendar exp = Calendar.getInstance();
				exp.set(Calendar.YEAR, Integer.parseInt(strExp[0]));
				exp.set(Calendar.MONTH, Integer.parseInt(strExp[1]) - 1);
				exp.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strExp[2]));
				exp.add(Calendar.MONTH, -1);// 한달전
				if (toDay.after(exp)) {
					certExpiryText.setTextColor(Color.rgb(209, 75, 75));
				}
			}
		} else {
			// Without certificate info the activity ends with this alert.
			alert.showSystemFinishAlert("인증서 로그인 후 이용하시기 바랍니다. [NONE_CERT]");
			return;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Button ids are resolved by resource name on every click.
		if (v.getId() == ResourceUtil.getResID(this, "id", "확인B")) {
			doSign();
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "취소B")
				|| v.getId() == ResourceUtil.getResID(this, "id", "sswf이전B")) {
			// Cancel and previous both return RESULT_CANCELED, as onBackPressed does.
			setResult(RESULT_CANCELED);
			alert.showSystemFinishAlert("사용자에 의해 취소되었습니다.");
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		alert.showSystemFinishAlert("사용자에 의해 취소되었습니다.");
	}

	private void doSign() {
		// exchange gathers the form values. KEY_CERT_SIGN_INFO is overwritten with the raw extra,
		// so the title prefix added in onCreate is not submitted.
		DataSet submitData = exchange();
		submitData.setData(KEY_CERT_SIGN_INFO, getIntent().getStringExtra(KEY_CERT_SIGN_INFO));
		// Checked before verification, so an empty field does not count as a failed attempt.
		if (passwordField.isEmptyData()) {
			alert.showSystemAlert("인증서 비밀번호를 입력하여 주십시오.");
			return;
		}

		// 비밀번호체크
		CertificateManager certManager = SBCertManager.getInstance(this).getCertificateManager();
		boolean isVerify = false;
		try {
			// The check gets the keypad's AES-encrypted data. An exception is only logged and
			// leaves isVerify false, so it counts as a wrong password.
			isVerify = certManager.checkPassword(selectedCertIndex, passwordField.getAesEncData(), true);
		} catch (INIXSAFEException e) {
			e.printStackTrace();
		}
		if (!isVerify) {
			passwdInvaliedCount++;
			// Example: after the third failure the count is 3 and the message shows 2 remaining.
			// On the fifth, confirming the dialog goes to main.
			if (passwdInvaliedCount < 5) {
				alert.showSystemAlert(String.format("선택된 인증서 암호가 맞지 않습니다.\n암호를 다시 입력하십시오.\n(남은재시도횟수 : %d)",
						(5 - passwdInvaliedCount)));
			} else {
				alert.showSystemAlert("인증서 암호입력회수(5회)를 초과하였습니다.\n계속해서 서비스를 이용하시려면 처음부터 다시 거래하여 주시기 바랍니다.\n처음화면으로 이동합니다.",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								goMain();
							}
						}, false);
			}
			// The field is cleared after every failure so the next attempt starts empty.
			this.passwordField.clearData();
			return;
		} else {

			if (type == TYPE_SIGN_DEFAULT) {
				// Only the encrypted password is submitted; the key array from getSeletedUserKey
				// goes to the service alongside it.
				submitData.setData("인증서비밀번호", passwordField.getAesEncData());

				String[] issuerDNs = certManager.getSeletedUserKey(selectedCertIndex);

				submitData.setData(KEY_CERT_SIGN_INFO, getIntent().getStringExtra(KEY_CERT_SIGN_INFO));
				SBBizCertSignDataService service = new SBBizCertSignDataService(this);
				// The request is asynchronous; the result comes back in onCompleteDataService or
				// onFailDataService.
				service.requestCertSign(submitData, issuerDNs);

			} else if (type == TYPE_SIGN_TAX_BILL) {
				// 전자세금계산서 서명처리
				try {
					// An init failure is only logged and signing continues.
					ToolkitHolder.init(this, SBConst.KOREA_ELEC_CERT_KEY);
					Log.v("AndroidETTK", "toPassLicenseInfo : " + ToolkitHolder.getLicenseInfo());
				} catch (InitializeException e2) {
					e2.printStackTrace();
				}

				String certPath = SBCertManager.getInstance(this).getCertFilePath(selectedCertIndex);
				// Both paths derive from the sign certificate path: ".../X/signCert.der" gives
				// ".../X/kmCert.der" and the directory ".../X/" for CertKeyMaterial.
				String kmPath = certPath.replaceAll("signCert.der", "kmCert.der");

				// 공인인증서 키 경로
				CertKeyMaterial material = new CertKeyMaterial(certPath.replaceAll("signCert.der", ""));

				try {
					// The file bytes are Base64-encoded with Android's encoder and decoded by the
					// toolkit's decoder to fill certBytes.
					String b64EnCert = Base64.encodeToString(FileBytesReader.readBytes(new File(certPath)), Base64.DEFAULT);
					if (b64EnCert == null) {
						throw new NullPointerException("B64String is null.");
					}
					material.certBytes = ToolkitHolder.getInstance().toolkit.UST_UTIL_Base64Decode(b64EnCert);
					File kmFile = new File(kmPath);
					// The km certificate is optional; kmCertBytes stays unset when the file is
					// missing.
					if (kmFile.exists()) {
						String b64EnKmCert = Base64.encodeToString(FileBytesReader.readBytes(kmFile), Base64.DEFAULT);
						if (b64EnKmCert == null) {
							throw new NullPointerException("B64String is null.");
						}
						material.kmCertBytes = ToolkitHolder.getInstance().toolkit.UST_UTIL_Base64Decode(b64EnKmCert);
					}
					byte[] inputByBytes = material.certBytes;
					// A handle is created from the certificate bytes, and the assignments below
					// fill each material field by querying the toolkit with it. Any exception in
					// this block cancels with the error alert.
					material.handle = ToolkitHolder.getInstance().toolkit.ˊ(inputByBytes);

					material.certSerial = ToolkitHolder.getInstance().toolkit.ˋ(material.handle);
					material.certSubject = ToolkitHolder.getInstance().toolkit.ˎ(material.handle);
					material.certIssuer = ToolkitHolder.getInstance().toolkit.ˏ(material.handle);
					material.certNotBefore = ToolkitHolder.getInstance().toolkit.ᐝ(material.handle);
					material.certNotAfter = ToolkitHolder.getInstance().toolkit.ʻ(material.handle);
					material.certPolicy = ToolkitHolder.getInstance().toolkit.ʼ(material.handle);
					material.certPublicKey = ToolkitHolder.getInstance().toolkit.ʽ(material.handle);
					material.certSignature = ToolkitHolder.getInstance().toolkit.ͺ(material.handle);
					material.certExtensions = ToolkitHolder.getInstance().toolkit.ι(material.handle);
					material.certKeyUsage = ToolkitHolder.getInstance().toolkit.ˉ(material.handle);
					material.certAltName = ToolkitHolder.getInstance().toolkit.ʿ(material.handle);
					material.certCrl = ToolkitHolder.getInstance().toolkit.ʾ(material.handle);
					material.certAia = ToolkitHolder.getInstance().toolkit.ˈ(material.handle);
					material.certSubjectAltDn = ToolkitHolder.getInstance().toolkit.ˍ(material.handle);
					material.certThumbprint = ToolkitHolder.getInstance().toolkit.ˑ(material.handle);
					material.certKeyId = ToolkitHolder.getInstance().toolkit.ـ(material.handle);
					material.certSerialHex = ToolkitHolder.getInstance().toolkit.ᐧ(material.handle);
					material.certDigest = ToolkitHolder.getInstance().toolkit.ﹳ(material.handle);
					material.certValidity = ToolkitHolder.getInstance().toolkit.ᐨ(material.handle);
					material.certVersion = ToolkitHolder.getInstance().toolkit.ˌ(material.handle);
					material.certIssuerDn = ToolkitHolder.getInstance().toolkit.ﾞ(material.handle);
					material.certSubjectDn = ToolkitHolder.getInstance().toolkit.ʹ(material.handle);
				} catch (Exception e) {
					e.printStackTrace();
					setResult(RESULT_CANCELED);
					alert.showSystemFinishAlert("전자서명 처리 중 오류가 발생하였습니다.");
					return;
				}

				// Built with the same key constant passed to ToolkitHolder.init.
				XmlCertSigner signer = new XmlCertSigner(this, SBConst.KOREA_ELEC_CERT_KEY);

				log.debug("#########################################");
				log.debug(" >>> " + getIntent().getStringExtra(KEY_CERT_TAX_BILL_XML));
				log.debug("#########################################");

				// If decryption throws, signing stops and the activity ends with RESULT_CANCELED.
				String pwd = null;
				try {
					// The plaintext password is recovered by deriving an AES key with the keypad's
					// public key and decrypting the field data; both the signer and getR take it
					// in plain form.
					String aesKey = NFAESEncryptor.getInstance().getAESKey(
							"YOUR_NFILTER_AES_KEY", passwordField.getPublicKey());
					pwd = NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(),
							passwordField.getAesEncData().getBytes());
				} catch (Exception e1) {
					e1.printStackTrace();
					setResult(RESULT_CANCELED);
					alert.showSystemFinishAlert("전자서명 처리 중 오류가 발생하였습니다.");
					return;
				}

				// The signed XML is Base64-encoded from its EUC-KR bytes. If encoding throws, the
				// raw signed XML stays in pkcs7SignedData because it was initialised to that.
				String signedXML = signer.sign(getIntent().getStringExtra(KEY_CERT_TAX_BILL_XML), material, pwd);
				String pkcs7SignedData = signedXML;
				try {
					pkcs7SignedData = Base64.encodeToString(signedXML.getBytes("euc-kr"), Base64.DEFAULT);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Base64.DEFAULT wraps output lines every 76 characters, so the
				// newlines are stripped to send a single-line value.
				pkcs7SignedData = pkcs7SignedData.replaceAll("\n", "");

				// A hex string, or null when signing fails; it is returned alongside the signed
				// data.
				String R = getR(material, pwd);
				Intent intent = new Intent();
				intent.putExtra(KEY_CERT_PKCS7DATA, pkcs7SignedData);
				intent.putExtra(KEY_CERT_RVALUE, R);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Signs with the material and password through ToolkitHolder.signWith and converts the bytes
	 * to a hex string. A null result or a toolkit error returns null.
	 */
	private String getR(CertKeyMaterial material, String pwd) {
		byte[] res = ToolkitHolder.getInstance().signWith(material, pwd);
		try {
			if (res == null) {
				throw new NullPointerException("inputdata is null.");
			}
			String hex = ToolkitHolder.getInstance().toolkit.UST_UTIL_BinToHexString(res);
			return new String(hex);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (USToolkitException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);

		// Only the certificate-sign tag is handled; the PKCS7 value from the parsed response is
		// passed back to the caller.
		if (event.getTag() == SBBizCertSignDataService.TAG_REQ_CERT_SIGN) {
			Intent intent = new Intent();
			intent.putExtra(KEY_CERT_PKCS7DATA, event.getPaseData().findString(KEY_CERT_PKCS7DATA));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		super.onFailDataService(event);
		// Any service failure cancels and finishes without an alert.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCompleteButtonTouch() {
		// Keypad completion takes the same signing path as the confirm button.
		doSign();
	}
}
