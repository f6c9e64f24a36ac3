/*
 * Lets the user choose the withdrawal account for SPay and confirm it with the account's 4-digit
 * password. onCreate fills the account button and the SHBTotalAmountLayout with the first
 * withdrawable account, and picking from the account list replaces both and clears the password.
 * On confirm, isValidate checks the password, then the account, a fixed value and the encrypted
 * password go to SPayDataService. The chosen number is kept in _신출금계좌 until onCompleteDataService
 * stores it in the SPay info and opens SpayJoinPasswordActivity.
 */
package com.selrilia.bank.sbank.activity.spay.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpayAccountSetupActivity extends SpayCommonActivity {

	private Button 출금계좌번호B;
	private SBSecureEditText 출금계좌비밀번호ET;

	private AccountListUtil mAccountUtils = null;
	private SPayDataService mSPayDataService = null;
	/**
	 * Copied from the button when confirm is pressed, because the completion callback only
	 * receives the request event and needs this number afterwards.
	 */
	private String _신출금계좌 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_account_setup);
		mSPayDataService = new SPayDataService(this);
		mAccountUtils = new AccountListUtil(this, mLogInHelper);

		출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
		출금계좌비밀번호ET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);

		setDefault출금계좌();
	}

	private void setDefault출금계좌() {
		String 첫번째계좌번호 = "";
		// When there is no withdrawable account, the button text and the layout's account both get
		// an empty string.
		if (mAccountUtils.getFirstAccount(
				AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true) != null) {
			첫번째계좌번호 = mAccountUtils
					.getFirstAccount(
							AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true)
					.findString(decodeString(15, 36, 44180));
		}
		Button 출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
		출금계좌번호B.setText(첫번째계좌번호);
		// setupStrings[0] - 1 is 17, so the layout's DataSet key is 21 - 17 = 4 chars long.
		int lengthKey = setupStrings[0] - 1;
		SHBTotalAmountLayout 출금가능계좌 = (SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L);
		출금가능계좌.setAccountNo(new DataSet(
				decodeString(lengthKey, lengthKey | 0xe, 44180),
				첫번째계좌번호));

	}

	private boolean isValidate() {
		// The trimmed input must pass the 4-digit check. On failure both the secure buffer and the
		// visible text are cleared before focus returns to the field.
		if (!UiIntegrityCheck.checkEditText4Digits(SpayAccountSetupActivity.this, 출금계좌비밀번호ET.getText().toString().trim())) {
			alert.showAlertMsg(decodeString(0, 20, 44180));
			출금계좌비밀번호ET.clearData();
			출금계좌비밀번호ET.setText("");
			SBSecureEditText 출금계좌비밀번호ET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
			출금계좌비밀번호ET.requestFocus();
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.출금계좌번호B:
			// The title length key is setupStrings[0], which is 18, giving a 3-char title.
			mAccountUtils.showAccountList(this,
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
					decodeString(setupStrings[0], setupStrings[0] + 4, 45188),
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							DataSet val = (DataSet) parent
									.getItemAtPosition(position);
							Button 출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
							// The three fields of the picked DataSet are joined into a dashed
							// account number. That text is then written back into the same DataSet
							// under one of the three keys, so the layout below shows the formatted
							// number.
							출금계좌번호B
									.setText(CodeUtils
											.getBankAccountNumbersByNewOneWithDash(
													val.findString(decodeItemString(
															6, 0, 0).intern()),
													val.findString(decodeItemString(
															3, 1415, 3).intern()),
													val.findString(decodeItemString(
															-1, 1373, itemKey & 0xf).intern())));

							val.setData(
									decodeItemString(3, 1415, 3).intern(),
									출금계좌번호B.getText().toString());
							// The password belonged to the previously shown account, so it is
							// cleared.
							출금계좌비밀번호ET.clearData();
							SHBTotalAmountLayout 출금가능계좌 = (SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L);
							출금가능계좌.setAccountNo(val);
						}

						// Encoded string table read by decodeItemString
						private final short[] valStringKeys = new short[]{
								40, 118, 27, 68, 894, -6386, 3802, -5850, -6386, 3802,
								-5850, 6386, -6386, 3746, -5826, 4930, 2882
						};
						private static final int itemKey = 40 + 90;

						// The first char is 49888 - valueKey * 4, and each next one is the
						// previous char minus table[index] plus 726. The index starts at indexKey
						// + 4 and is advanced before every read. The length is 7 - lengthKey, so
						// lengthKey 0 gives 7 chars and 3 gives 4. The result is not interned
						// here, so callers intern it.
						private String decodeItemString(int indexKey, int valueKey, int lengthKey) {
							int index = indexKey + 4;
							int value = 49888 - valueKey * 4;
							short[] table = valStringKeys;
							int length = 7 - lengthKey;
							int pos = -1;
							char[] chars = new char[length];
							int last = length - 1;
							if (table == null) {
								value = value + -index + 726;
							}
							do {
								pos++;
								chars[pos] = (char) value;
								index++;
								if (pos == last)
									return new String(chars);
								value = value + -table[index] + 726;
							} while (true);
						}
					});
			break;
		case R.id.확인B:
			// A failed check has already shown its alert. The else branch ends with its own break,
			// so it never falls through to the cancel case.
			if (!isValidate()) {
				break;
			} else {
				DataSet data = new DataSet();
				_신출금계좌 = 출금계좌번호B.getText()
						.toString();
				data.setData(
						decodeString(14, 28, 52588),
						출금계좌번호B.getText().toString());
				data.setData(
						decodeString(15, 45, 52588),
						decodeString(setupStrings[0], 0, 0));
				data.setData(
						decodeString(13, 56, 52588),
						출금계좌비밀번호ET.getEncData());
				// Only a success reaches onCompleteDataService, which then uses the saved _신출금계좌.
				mSPayDataService.SERVICE_신한페이_비밀번호체크(
						mLogInHelper.getLogInInfo(), data);
				break;
			}
		case R.id.취소B:
			finish();
			break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		if (event.getTag() == SPayDataService.SERVICE_신한페이_비밀번호체크) {
			// 84 & 0x38 is 16, so the SPay info key is 21 - 16 = 5 chars long.
			int lengthKey = setupKey & 0x38;
			spay.getSPayInfo().setData(
					decodeString(lengthKey, lengthKey | 0x21, 49840),
					_신출금계좌);
			startActivity(new Intent(this, SpayJoinPasswordActivity.class));
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {

		// One decoded error code ends the screen after the alert is dismissed. Any other code
		// shows the message and leaves the screen open.
		if (event.getCode().equals(
				decodeString(setupKey & 0x38, 40, setupStrings[0] + 1))) {
			alert.showCustomAlert(event.getMessage(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}, false);
		} else {
			alert.showCustomAlert("", event.getMessage());
		}
	}

	// Encoded string table read by decodeString
	private static final short[] setupStrings = {
			18, -101, -103, -8, 9876, 2116, -5320, 4424, 2372, 1656,
			-4784, -956, 9876, 2116, -5320, 9876, -4664, -1865, 3381, 8568,
			1810, 1793, 1792, 1792, -5320, 4868, -4784, 1764, 8928, -5320,
			4868, -4784, 9876, 2116, -5320, 4868, -4784, -8982, 2800, -5320,
			-5320, 4424, 2372, 1656, -4784, -8936, 1772, 16292, 5348,
			1840, -16292, 16283, 5728, -5711, -9132, 15908, 3343, 1809,
			952, -13066, 1784, 1792
	};
	private static final int setupKey = 40 + 44;

	/**
	 * Each char is the previous one minus table[index] plus 1792, starting from valueKey + 48. The
	 * index starts at 60 - indexKey, and the length is 21 - lengthKey; for example, 15 gives 6
	 * chars. The (char) cast keeps the low 16 bits, so 52588 + 48 = 52636 fits unchanged.
	 */
	private static String decodeString(int lengthKey, int indexKey, int valueKey) {
		int pos = 0;
		short[] table = setupStrings;
		int index = 60 - indexKey;
		int value = valueKey + 48;
		int length;
		char[] chars = new char[length = 21 - lengthKey];
		if (table == null) {
			value = length + -index + 1792;
			index++;
		}
		do {
			chars[pos++] = (char) value;
			if (pos == length)
				return new String(chars).intern();
			value = value + -table[index] + 1792;
			index++;
		} while (true);
	}

}
