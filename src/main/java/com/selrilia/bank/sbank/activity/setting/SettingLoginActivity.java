/*
 * Settings screen where the user picks a login method through a radio group and then confirms it.
 * Each method is an int code kept in preferences. On setup it reads the stored code and reflects
 * it in the radio buttons. For designated-certificate login (code 2) it first verifies the stored
 * certificate through a Ubikey, USIM or certificate-manager path before adopting it. Radio changes
 * only update mSettingType and the picker button; preferences are written only when the confirm
 * button is pressed. Preference keys and several UI strings are built at run time from numeric
 * tables by small decode helpers.
 */
package com.selrilia.bank.sbank.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.CommonCertFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.cert.CommonCertAdapter;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.bio.BioAuthManager;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class SettingLoginActivity extends CommonCertFragmentActivity implements SHBRadioGroupListener {
	/**
	 * Delta table read by decodeString; each call consumes one contiguous run of entries, chosen
	 * by its offset and length arguments.
	 */
	private static final short[] ENCODED = { 120, 36, 11, -9, 747, 768, 754, 759, 778, 740, 765, 763, 774, 763, 740,
			783, 759, 747, 774, 757, 748, 773, 753, 747, 768, 754, 759, 778, 740, 765, 763, 774, 763, 740, 766, 762,
			768, 754, 776, 746, 803, 770, 760, 767, 677, 828, 773, 758, 764, 764, 708, 739, 757, 826, 710, 764, 807,
			715, 807, 702, 784, 790, 755, 742, 768, 763, 755, 781, 765, 728, 748, 816, 770, 760, 767, 707, 731, 761,
			761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 732, 820, -20274, 7485, 15013,
			-13607, 670, 4296, -8424, 6310, 15321, -13743, 1310, -1416, 16893, -13495, 4373, 11466, 700, 790, 761, 761,
			761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 803, 770, 760, 767, 677, 828, 773,
			758, 764, 764, 708, 739, 757, 826, 710, 764, 807, 715, 807, 702, 784, 790, 755, 759, 751, 765, 777, 728,
			748, 816, 770, 760, 767, 707, 731, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761,
			761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761,
			761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761, 761,
			761, 747, 768, 754, 759, 778, 740, 765, 763, 774, 763, 740, 783, 742, 768, 763, 755, 781, 756, 772, 768,
			747, 791, 761, 761, 761, 761, 731, 761, 824, -13670, 670, -4240, 5717, 1310, -1416, 2385, -2807, 18837,
			787, 735, 747, 768, 754, 759, 778, 740, 765, 763, 774, 763, 740, 783, 759, 751, 765, 751, 770, 750, 779,
			761, 759, 764, 745, 791, 761, 761, 761, 761, 731, 824, -13894, -1507, 5465, -1587, 1310, -1416, 649, 2294,
			15472, 787, 735, 791, 761, 761, 761, 761, 731, 824, -13670, 782, -4352, 20274, 759, 751, 765, -11488,
			-5603, 3589, 16501, 787, 735, 764, 753, 763, 766, 746, 782, 766, 752, 750 };
	/**
	 * Used only in arithmetic that forms decodeString arguments, so changing it changes which keys
	 * and strings those calls produce.
	 */
	private static int sKey = 85;

	private SHBRadioGroup mRbtnG로그인설정;
	private RadioButton mRbtn기본로그인 = null;
	private RadioButton mRbtn간편비밀번호로그인 = null;
	private RadioButton mRbtn인증서로그인 = null;
	private RadioButton mRbtn지정인증서로그인 = null;
	private RadioButton mRbtn홍채로그인 = null;

	private SBButton mBtn지정인증서선택 = null;

	/**
	 * Container shown together with the iris radio button when the device check in setContentView
	 * passes.
	 */
	private View mView홍채로그인 = null;

	/**
	 * Login code chosen on screen but not yet saved. It starts at 0, becomes 4 when the stored
	 * code is 4 (the default), and is read by onClick to pick what to persist.
	 */
	private int mSettingType = 0;
	/**
	 * Pending designated certificate name, USIM class and Ubikey flag. They are filled by the
	 * picker callbacks or by a successful check in selectCertCheck, and are saved only by the
	 * code-2 branch of onClick.
	 */
	private String m지정로그인이름 = null;
	private String m지정USIM클래스 = null;
	private boolean mIsUbikey = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_login_activity);
	}

	@Override
	public void setContentView(int layoutResID) {
		// All view lookup and wiring happens here after the layout is inflated, so it runs
		// whenever this layout is set, not only from onCreate.
		super.setContentView(layoutResID);

		final BioAuthManager mBioAuthManager = BioAuthManager.createInstance(getApplicationContext());
		// Only the result of the check with argument 1 is kept; it decides whether the iris option
		// becomes visible.
		final boolean is미지원단말_앱사용불가 = mBioAuthManager.isServiceDevice(1);
		mBioAuthManager.isServiceDevice(2);

		setTopTitle(R.string.setting_로그인설정, true, true, false);
		mRbtnG로그인설정 = new SHBRadioGroup((ViewGroup) findViewById(R.id.rbtnG로그인설정));
		mRbtnG로그인설정.setOnRadioGroupListener(this);

		mBtn지정인증서선택 = (SBButton) findViewById(R.id.btn지정인증서선택);
		mBtn지정인증서선택.setOnClickListener(this);

		mRbtn기본로그인 = (RadioButton) findViewById(R.id.rbtn기본로그인);
		mRbtn간편비밀번호로그인 = (RadioButton) findViewById(R.id.rbtn간편비밀번호);
		mRbtn인증서로그인 = (RadioButton) findViewById(R.id.rbtn공인인증서로그인);
		mRbtn지정인증서로그인 = (RadioButton) findViewById(R.id.rbtn공인인증서지정로그인);
		mRbtn홍채로그인 = (RadioButton) findViewById(R.id.rbtn홍채로그인);
		mView홍채로그인 = findViewById(R.id.view홍채로그인);

		// When the check is false, the iris views keep whatever visibility the layout gives them.
		if (is미지원단말_앱사용불가) {
			mRbtn홍채로그인.setVisibility(View.VISIBLE);
			mView홍채로그인.setVisibility(View.VISIBLE);
		}

		// Must follow the findViewById calls, because checkLoginType touches the buttons looked up
		// above.
		checkLoginType(getLoginType());

		// A stored marker value triggers the lost-certificate alert once; the entry is then
		// overwritten with a different decoded value.
		String save = usePref.getString(decodeString(299, 1, 14));
		if (save.equals(decodeString(41, 0, 0))) {
			alert.showAlertMsg(getString(R.string.sswf_지정로그인인증서유실2));
			usePref.putData(decodeString(299, 1, 14), decodeString(sKey - 1, 14, sKey & 3));
		}

	}

	public int getLoginType() {

		// Code 4 is returned when no login type has been stored. The same decoded key is written
		// by clearSetting and by onClick.
		return usePref.getInt(decodeString(0, 8, 6), 4);
	}

	/**
	 * Maps a stored code onto the UI. Code 2 delegates to selectCertCheck. Code 4 checks no button
	 * and only sets mSettingType. Unknown codes change nothing.
	 */
	private void checkLoginType(int loginType) {
		switch (loginType) {
			case 0:
				mRbtn기본로그인.setChecked(true);
				mBtn지정인증서선택.setEnabled(false);
				break;
			case 1:
				mRbtn인증서로그인.setChecked(true);
				mBtn지정인증서선택.setEnabled(false);
				break;
			case 2:
				selectCertCheck();
				break;
			case 3:
				mRbtn간편비밀번호로그인.setChecked(true);
				mBtn지정인증서선택.setEnabled(false);
				break;
			case 4:
				mSettingType = 4;
				break;
			case 5:
				mRbtn홍채로그인.setChecked(true);
				mBtn지정인증서선택.setEnabled(false);
				break;
			default:
				break;
		}

	}

	/**
	 * Builds length + 4 chars. The first char is 116 - base, and each following char adds
	 * ENCODED[index] - 761, with index starting at 322 - offset. For example, offset 0 and length
	 * 6 give 10 chars and read nine entries starting at index 322. The result is interned, so
	 * equal keys share one instance.
	 */
	private static String decodeString(int offset, int base, int length) {
		int index = 322 - offset;
		int size = length + 4;
		short[] data = ENCODED;
		int pos = 0;
		int value = 116 - base;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			int previous = index;
			index++;
			value = previous + value - 761;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			short delta = data[index];
			index++;
			value = value + delta - 761;
		}
	}

	/**
	 * Loads the certificate list asynchronously and shows it in a list dialog. Tapping an entry
	 * only records it in the pending fields and relabels the picker button; nothing is persisted
	 * here.
	 */
	private void certSelectPopup() {
		SBCertManager.getInstance(this).loadCertList(new SBCertManager.OnCertLoadedListener() {
			// Input for the local decode below, which supplies the dialog's divider and padding
			// values.
			private final byte[] encoded = { 66, 114, -19, -13 };
			private int key = 113;

			@Override
			public void onCertLoaded(DataSet certResult) {

				ArrayList<DataSet> arrListCert = certResult.getSubList();

				// With an empty list the button keeps its current text. If that is still the
				// placeholder, onClick's code-2 branch later refuses to save.
				if (arrListCert.size() == 0) {
					alert.showAlertMsg(R.string.sswf_지정로그인인증서없음);
					return;
				}

				CommonCertAdapter adapter = new CommonCertAdapter(SettingLoginActivity.this, arrListCert,
						R.layout.sswf_cert_list_pop_row);

				DataSet set = new DataSet();
				set.addData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT,
						decode(key & 7, -(key & 7), -(key & 7) + 1).intern());
				set.addData(SBCustomDialog.KEY_ALERT_LIST_PADDING_TOP, decode(0, -1, 0).intern());
				set.addData(SBCustomDialog.KEY_ALERT_LIST_PADDING_BOTTOM, decode(0, -1, 0).intern());

				alert.showCustListAlert(getString(R.string.setting_인증서목록POPUP_TITLE), adapter,
						new AdapterView.OnItemClickListener() {
							// Input table for the item listener's own decode helper.
							private final byte[] encoded = { 51, 102, 11, -18, 50, 17, 7, 14, -76, 75, 20, 5, 11,
									11, -45, -14, 4, 73, -43, 11, 54, -38, 54, -51, 31, 37, 2, -11, 15, 10, 2, 28, 12,
									-25, -5, 63, 17, 7, 14, -46, -22, 50, 17, 7, 14, -76, 75, 20, 5, 11, 11, -45, -14,
									4, 73, -43, 11, 54, -38, 54, -51, 31, 37, 2, 6, -2, 12, 24, -25, -5, 63, 17, 7, 14,
									-46, -22, 27, 0, 1, 17, -5, 7, 10, 21, 10, -41, 49, -3, 26, 8, 6, -6, 21 };
							private int key = 2;

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								// Assumes the adapter's items are DataSet rows, as built from
								// certResult above.
								DataSet currentItem = (DataSet) parent.getAdapter().getItem(position);

								// A decoded field of the row must equal a decoded expected value.
								// Because the decoded string is the receiver, a null field makes
								// equals return false, so the row is treated as expired.
								if (!decode(encoded[77], encoded[77] | 0x45, encoded[86]).equals(currentItem
										.getString(decode(encoded[64], encoded[5] - 1, encoded[7])))) {
									alert.showAlertMsg(R.string.CERT_만료된인증서);
									return;
								}

								SBCertManager.ESignCertType enCertType = SBCertManager.getCertType(currentItem);

								// The name is taken before branching so all three branches can
								// label the button with it.
								m지정로그인이름 = currentItem.getString(decode(-encoded[87], encoded[77], encoded[77]));
								if (enCertType == SBCertManager.ESignCertType.USIM) {
									mIsUbikey = false;
									m지정USIM클래스 = currentItem.getString(decode(encoded[89], -encoded[3], encoded[89]),
											"");
									// USIM and Ubikey labels prepend a decoded HTML fragment
									// rendered with Html.fromHtml; a plain certificate shows the
									// bare name.
									mBtn지정인증서선택.setText(Html.fromHtml(decode(key | 0x21, 57, encoded[86])
											+ m지정로그인이름));
								} else if (enCertType == SBCertManager.ESignCertType.UBIKEY) {
									// The Ubikey branch clears m지정USIM클래스.
									mIsUbikey = true;
									m지정USIM클래스 = "";
									mBtn지정인증서선택.setText(Html.fromHtml(decode(encoded[25], 57, key | 0x54)
											+ m지정로그인이름));
								} else {
									mIsUbikey = false;
									m지정USIM클래스 = "";
									mBtn지정인증서선택.setText(m지정로그인이름);
								}
							}

							// Builds length + 1 bytes. Starting from 117 - base, each next byte
							// adds encoded[index] - 8, with index pre-incremented from 89 - start.
							// String(bytes, 0) uses the hibyte constructor, so each byte becomes a
							// char with a zero high byte.
							private String decode(int length, int base, int start) {
								int pos = 0;
								int index = 89 - start;
								int size = length + 1;
								int value = 117 - base;
								byte[] data = encoded;
								byte[] bytes = new byte[size];
								int last = size - 1;
								if (data == null) {
									value = last + value - 8;
								}
								while (true) {
									bytes[pos] = (byte) value;
									if (pos++ == last) {
										return new String(bytes, 0).intern();
									}
									index++;
									value = value + data[index] - 8;
								}
							}
						}, set);
			}

			// Builds 1 - 2 * length bytes, so only a length of zero or less yields a non-empty
			// array. Starting from 54 - 6 * base, each next byte subtracts the table entry after
			// start + 4.
			private String decode(int base, int start, int length) {
				byte[] data = encoded;
				int size = 1 - length * 2;
				int value = 54 - base * 6;
				int pos = 0;
				int index = start + 4;
				byte[] bytes = new byte[size];
				int last = size - 1;
				if (data == null) {
					value = last + -value;
				}
				while (true) {
					bytes[pos] = (byte) value;
					index++;
					if (pos == last) {
						return new String(bytes, 0);
					}
					byte delta = data[index];
					pos++;
					value += -delta;
				}
			}
		}, 0, true, false, true, false, mUbikeyCertManager);
	}

	/**
	 * Re-validates the saved designated certificate. On success it copies the stored values into
	 * the pending fields, so a later confirm saves them again. When the certificate is reported
	 * lost, it resets to basic login via clearSetting(0); other failures show an error and go to
	 * the main screen.
	 */
	private void selectCertCheck() {
		final String str저장된인증서이름 = usePref.getString(decodeString(318, sKey & 3, sKey & 0x38));
		final String str저정된USIM클래스 = usePref.getString(decodeString(61, 1, 17));
		final boolean isUbikey = usePref.getBoolean(decodeString(101, 1, 14), false);
		log.debug(decodeString(sKey | 0xa0, 55, 49));
		log.debug(decodeString(sKey - 5, sKey - 1, (sKey - 1) & 0x38) + str저장된인증서이름);
		log.debug(decodeString(sKey & 0x3e, (sKey & 0x3e) | 0x40, sKey & 0x3b) + str저정된USIM클래스);
		log.debug(decodeString(38, sKey - 1, 15) + isUbikey);
		log.debug(decodeString(158, 55, 54));
		// Read back from preferences. Because this method is reached only through checkLoginType
		// case 2 with the stored code, the value here is 2.
		final int type저장된로그인유형 = usePref.getInt(decodeString(0, 8, 6), 4);

		mRbtn지정인증서로그인.setChecked(true);
		// The label depends on the stored data: a non-empty USIM class gets the USIM prefix, an
		// empty class with the Ubikey flag gets the Ubikey prefix, and anything else shows the
		// plain name.
		if (StringUtil.isEmptyString(str저정된USIM클래스)) {
			if (isUbikey) {
				mBtn지정인증서선택.setText(Html.fromHtml(decodeString(282, 56, 34) + str저장된인증서이름));
			} else {
				mBtn지정인증서선택.setText(str저장된인증서이름);
			}
		} else {
			mBtn지정인증서선택.setText(Html.fromHtml(decodeString(193, 56, 32) + str저장된인증서이름));
		}
		mBtn지정인증서선택.setEnabled(true);

		if (isUbikey) {
			UbikeyCertManager ubikeyManager = getUbikeyCertManager();
			// If no Ubikey manager is returned, no check runs and mSettingType keeps its prior
			// value. Confirming would then take that value's branch.
			if (ubikeyManager != null)
				ubikeyManager.checkSaveLogin(str저장된인증서이름, new UbikeyCertManager.UbikeyCertListener() {

					@Override
					public void onUbikeySuccess(UbikeyInfo ubikeyInfo) {
						m지정로그인이름 = str저장된인증서이름;
						m지정USIM클래스 = str저정된USIM클래스;
						mSettingType = type저장된로그인유형;
						mIsUbikey = true;
					}

					@Override
					public void onUbikeyFail(int code) {
						// Code 106 is handled as a lost certificate and resets the setting; every
						// other code ends at the main screen.
						if (code == 106) {
							alert.showAlertMsg(getString(R.string.sswf_지정로그인인증서유실2),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											clearSetting(0);
										}
									});

						} else {
							alert.showAlertMsg(getString(R.string.error_code_certification),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											goMain();
										}
									});
						}
					}
				});
		} else {
			if (!StringUtil.isEmptyString(str저정된USIM클래스)) {
				USIMCertManager manager = USIMCertLoader.getInstance().getLoadUSIMManager(str저정된USIM클래스);
				// A non-zero result from the direct USIM check returns without adopting the stored
				// values or showing anything here.
				USIMResult result = verificationUSIMDirect(manager);
				if (result.getResultCode() != 0) {
					return;
				}
				result = manager.checkSaveLogin(str저장된인증서이름);
				if (result.getResultCode() == 0) {
					m지정로그인이름 = str저장된인증서이름;
					m지정USIM클래스 = str저정된USIM클래스;
					mSettingType = type저장된로그인유형;
					mIsUbikey = false;

				} else if (result.getResultCode() == 2001) {
					alert.showAlertMsg(getString(R.string.sswf_지정로그인인증서유실2),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									clearSetting(0);
								}
							});
				} else {
					alert.showAlertMsg(getString(R.string.setting_usim_인증서앱사용불가),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									clearSetting(0);
								}
							});
				}

			} else {
				SBCertManager.getInstance(this).checkSelectCert(this, str저장된인증서이름,
						new SBCertManager.OnSelectCertListener() {
							private final short[] encoded = { 58, 67, 46, 108, 10698, 10698, -10698, 7396, 7448 };
							private int key = 59;

							@Override
							public void onSelectCert(DataSet certResult) {
								// A non-empty value under this decoded key signals failure. Its
								// text, compared with the certification-error string, chooses
								// between going to the main screen and resetting the setting.
								if (!StringUtil.isEmptyString(certResult
										.getString(decode(key & 5, (key & 5) - 1, (key & 5) - 2).intern()))) {
									log.error(decode(0, 0, 0).intern() + certResult
											.getString(decode(key & 5, (key & 5) - 1, (key & 5) - 2).intern()));
									if (getString(R.string.error_code_certification).equals(certResult
											.getString(decode(key & 5, (key & 5) - 1, (key & 5) - 2).intern()))) {
										alert.showAlertMsg(getString(R.string.error_code_certification),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														goMain();
													}
												});

									} else {
										alert.showAlertMsg(getString(R.string.sswf_지정로그인인증서유실2),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														clearSetting(0);
													}
												});

									}

									return;
								}

								m지정로그인이름 = str저장된인증서이름;
								m지정USIM클래스 = str저정된USIM클래스;
								mSettingType = type저장된로그인유형;
								mIsUbikey = false;
								return;
							}

							// Builds 5 - 3 * shrink chars. It starts at base * 2 + 50724, and each
							// next char subtracts data[index] and adds 7422, so the results can
							// fall outside ASCII.
							private String decode(int shrink, int base, int start) {
								int pos = -1;
								int size = 5 - shrink * 3;
								short[] data = encoded;
								int value = base * 2 + 50724;
								int index = start + 4;
								char[] chars = new char[size];
								int last = size - 1;
								if (data == null) {
									value = value + -index + 7422;
								}
								while (true) {
									pos++;
									index++;
									chars[pos] = (char) value;
									if (pos == last) {
										return new String(chars);
									}
									value = value + -data[index] + 7422;
								}
							}
						});
				return;

			}

		}
	}

	/**
	 * Writes the code and blanks the certificate name, USIM class and Ubikey flag, then re-reads
	 * the code to refresh the radio state. Failure paths pass 0, which falls back to basic login.
	 */
	private void clearSetting(int type) {
		usePref.putData(decodeString(0, 8, 6), type);
		usePref.putData(decodeString(318, sKey & 3, sKey & 0x38), "");
		usePref.putData(decodeString(61, 1, 17), "");
		usePref.putData(decodeString(101, 1, 14), false);

		checkLoginType(getLoginType());
	}

	@Override
	public void sbRadioButtonChecked(SHBRadioGroupEvent radioEvent) {
		switch (radioEvent.getId()) {
			case R.id.rbtn기본로그인:
				mSettingType = 0;
				mBtn지정인증서선택.setEnabled(false);
				mBtn지정인증서선택.setText(R.string.setting_지정인증서선택);
				break;
			case R.id.rbtn공인인증서로그인:
				mSettingType = 1;
				mBtn지정인증서선택.setEnabled(false);
				mBtn지정인증서선택.setText(R.string.setting_지정인증서선택);
				break;
			case R.id.rbtn공인인증서지정로그인:
				// If designated login is already active, the handler returns before setting
				// mSettingType and without reopening the picker.
				if (mBtn지정인증서선택.isEnabled())
					return;
				mSettingType = 2;
				mBtn지정인증서선택.setEnabled(true);
				certSelectPopup();
				break;
			case R.id.rbtn간편비밀번호:
				mSettingType = 3;
				mBtn지정인증서선택.setEnabled(false);
				mBtn지정인증서선택.setText(R.string.setting_지정인증서선택);
				break;
			case R.id.rbtn홍채로그인:

				mSettingType = 5;
				mBtn지정인증서선택.setEnabled(false);
				mBtn지정인증서선택.setText(R.string.setting_지정인증서선택);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn취소:
				finish();
				break;
			case R.id.btn확인:

				if (mSettingType == 0) {
					clearSetting(0);

				} else if (mSettingType == 3) {

					if (!Login.isSavePinYn(getContext())) {

						alert.showConfirmMsgYesNo(getString(R.string.setting_로그인설정_alert_간편비밀번호설정),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편비밀번호로그인설정);
									}
								});
						return;
					}
					clearSetting(3);
				} else if (mSettingType == 1) {
					clearSetting(1);
				} else if (mSettingType == 2) {
					// Placeholder text means nothing was picked, which relies on every other
					// option restoring that text.
					String str확인버튼 = mBtn지정인증서선택.getText().toString();
					if (str확인버튼.equals(getString(R.string.setting_지정인증서선택))) {
						alert.showAlertMsg(R.string.setting_로그인설정_선택하세요);
						return;
					}
					// Written directly rather than through clearSetting, because the chosen
					// certificate values must be stored instead of blanked.
					usePref.putData(decodeString(0, 8, 6), 2);
					usePref.putData(decodeString(318, sKey & 3, sKey & 0x38), m지정로그인이름);
					usePref.putData(decodeString(61, 1, 17), m지정USIM클래스);
					usePref.putData(decodeString(101, 1, 14), mIsUbikey);
				} else if (mSettingType == 5) {

					if (!Login.isSaveIrisLogInYn(getContext())) {

						alert.showConfirmMsgYesNo(getString(R.string.setting_로그인설정_alert_바이오인증로그인설정),
								new DialogInterface.OnClickListener() {
									private final short[] encoded = { 58, 67, 46, 108, 3646, 2305, 528, 6369, 201,
											-1835, 1413, 737, 528, 6369, 201, -6370, 4073 };
									private int key = 90;

									@Override
									public void onClick(DialogInterface dialog, int which) {
										DataSet set = new DataSet();
										// Passes one decoded key/value pair to the bio-login setup
										// menu.
										set.setData(decode(1, 1, 0).intern(), decode(0, 0, 1).intern());
										mMenuHelper.goMenu(MenuInfo.MAIN_MENU.바이오인증로그인설정, set);
									}

									// Builds 9 - 3 * shrink chars. It starts at 54861 - base *
									// 6713 and reads from index start * 5 + 4; each next char
									// subtracts the entry and adds 1077.
									private String decode(int start, int base, int shrink) {
										int value = 54861 - base * 6713;
										int index = start * 5 + 4;
										short[] data = encoded;
										int pos = -1;
										int size = 9 - shrink * 3;
										char[] chars = new char[size];
										int last = size - 1;
										if (data == null) {
											value = last + -index + 1077;
											index++;
										}
										while (true) {
											pos++;
											chars[pos] = (char) value;
											if (pos == last) {
												return new String(chars);
											}
											value = value + -data[index] + 1077;
											index++;
										}
									}
								});
						return;
					}

					clearSetting(5);
				} else if (mSettingType == 6) {

					if (!Login.isSaveFingerPrintLogInYn(getContext())) {

						alert.showConfirmMsgYesNo(getString(R.string.setting_로그인설정_alert_간편비밀번호설정),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편비밀번호로그인설정);
									}
								});
						return;
					}
					clearSetting(6);
				}

				// Reached after every confirm branch that did not return early. Tapping it closes
				// the alert, finishes this screen and opens the main screen.
				alert.showAlertMsg(R.string.setting_로그인설정_alert_설정완료, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.cancel();
						finish();
						goMain();
					}

				}, false);
				break;
			case R.id.btnUBKEY:
				alert.showConfirmMsgYesNo(R.string.setting_로그인설정_alert_휴대폰인증서서비스,
						new DialogInterface.OnClickListener() {
							private final byte[] encoded = { 51, 102, 11, -18, -10, 11, 3, 19, -63, 43, -5, -23, 43,
									-5, -25, 8, 8, -1, 8, 7, 1, 63, 17, -2, 4 };
							private int key = 144;

							@Override
							public void onClick(DialogInterface dialog, int which) {

								SHPPopup popup = new SHPPopup();
								popup.setContext(getContext());
								// The decode arguments are derived from one table entry rather
								// than written as literals.
								byte start = encoded[17];
								int next = start + 1;
								popup.openNativeFullPopup(decode(start, next, next).intern(), "");
							}

							// Builds grow * 2 + 22 bytes. It starts at base * 4 + 112, and each
							// next byte adds the entry after start + 4 and subtracts 5, using the
							// hibyte String constructor.
							private String decode(int start, int grow, int base) {
								int index = start + 4;
								int size = grow * 2 + 22;
								byte[] data = encoded;
								int pos = 0;
								int value = base * 4 + 112;
								byte[] bytes = new byte[size];
								if (data == null) {
									value = size + index - 5;
								}
								while (true) {
									index++;
									bytes[pos] = (byte) value;
									if (++pos == size) {
										return new String(bytes, 0);
									}
									value = value + data[index] - 5;
								}
							}
						});
				break;
			case R.id.btn지정인증서선택:

				// Lets the user reopen the certificate list after the designated option is already
				// selected.
				certSelectPopup();

				break;
			case R.id.btn스마트인증:

				alert.showConfirmMsgYesNo(R.string.setting_로그인설정_alert_스마트인증서서비스,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스마트인증_서비스_이용등록);
							}
						});
				break;
			default:
				break;
		}

	}

}
