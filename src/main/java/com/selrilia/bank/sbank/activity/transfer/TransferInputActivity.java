/*
 * Picks the transfer input screen this activity hosts. A certificate login is required: without it
 * an error is logged, a finishing alert is shown, and nothing else runs. The category and two
 * extra values are read from the intent data set, and a matching extra flag can force the
 * category. Deposit and drawing categories get their own fragments. Any other category checks the
 * caller extra and a login-info field to choose between the delayed and the normal transfer
 * fragment.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.transfer.delayed.TransferDelayedInputFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 이체입력
 */
public class TransferInputActivity extends BaseTransferInputActivity {

	public static final String CATEGORY = "category";
	public static final String CATEGORY_TRANSFER = "01";
	public static final String CATEGORY_DEPOSIT = "02";
	public static final String CATEGORY_SPEED_WIDGET = "03";
	public static final String CATEGORY_DRAWING = "04";

	static final String 생애저축습관연동 = "lifehabit";

	/**
	 * Character table read by decodeString, which supplies every key and comparison value used in
	 * onCreate.
	 */
	private static final short[] encodedStrings = { 71, 26, -85, -124, -707, -728, -703, -708, -710, -704, -706, -711,
			-704, -706, -711, -638, -720, -700, -718, -688, -718, -701, -708, -703, -706, -705, -704, -1683, -319, 637,
			-2135, -3759, -704, -715, -705, -702, -744, -670, -715, -698, -786, -678, -707, -736, -629, -700, -716, -707,
			-709, -688, -722, -705, -699, -704, -700, -721, -694, -703, -720, -713, -705, -703, -712, -710, -710, -708,
			-704, -714, -706, -700, -696, -701, -719, -705, -712, -707, -728, -703, -708, -710, -704, -706, -711, -704,
			-706, -711, -638, -720, -700, -718, -688, -718, -701, -708, -785, -15603, -5338, -158, -2884, 15425,
			-19079, -3367, 5821, 13797, -11295, 9881, -15215, -910, -7532, 994, 8193, -9572, -679, 19079, -689, -700,
			-713, -732, -683, -698, -700, -751, -712 };

	private static int stringKey = 88;

	// 인코딩된 문자열 복원
	private static String decodeString(int keyA, int keyB, int keyC) {
		// The first character is 51648 - keyA. Each later character adds es[off] + 707 to the
		// previous one, starting at off = keyC + 4. The result has 23 - keyB characters, so keyB
		// must stay below 23 and the reads must stay inside the table. The result is interned.
		int value = 51648 - keyA;
		int len = 23 - keyB;
		int off = keyC + 4;
		int pos = 0;
		short[] es = encodedStrings;
		char[] out = new char[len];

		if (es == null) {
			value = len + off + 707;
			off++;
		}
		while (true) {
			int current = pos;
			pos++;
			out[current] = (char) value;
			if (pos == len) {
				return new String(out).intern();
			}
			value = value + es[off] + 707;
			off++;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_input_activity);

		// The return stops a user without a certificate login before any intent data is read.
		if (!mLogInHelper.isCertLogIn()) {
			log.error(decodeString(51540, 6, 28));
			alert.showCustomFinishAlert(decodeString(584, 5, 93));
			return;
		}

		DataSet dataSet = getIntentDataSet();
		String 카테고리 = null;
		String 추가키값 = null;
		String 추가플래그 = null;
		if (dataSet != null) {
			// With stringKey at 88, the first argument is 51549 (0xc905 with 0x58 ORed in) and the
			// last is 44.
			카테고리 = dataSet.findString(decodeString(stringKey | 0xc905, 15, stringKey >>> 1));
			추가키값 = dataSet.findString(decodeString(51539, 18, 67));
			추가플래그 = dataSet.findString(decodeString(51533, 14, 51));
		}

		// The override needs both a non-empty extra key and an equal flag. It sets the same value
		// that the next check tests, so the deposit fragment is chosen.
		if (!StringUtil.isEmptyString(추가키값) && decodeString(51540, 14, 59).equals(추가플래그)) {
			카테고리 = decodeString(51600, 21, 21);
		}

		if (decodeString(51600, 21, 21).equals(카테고리)) {
			setMainFragment(TransferDepositInputFragment.class.getName());
		} else if (decodeString(51600, 21, 19).equals(카테고리)) {
			setMainFragment(TransferDrawingInputFragment.class.getName());
		} else {
			String from = getIntent().getStringExtra(decodeString(51565, 13, 110));
			// The explicit null test and equals on the decoded value both treat a missing extra as
			// a non-match.
			if (from != null && decodeString(stringKey | 0xc926, 3, 0).equals(from)) {
				log.debug(decodeString(stringKey | 0xc926, 0, encodedStrings[0]));
				// 카테고리 값이 없으면 계좌이체입금 메뉴로 이동한다.
				if (StringUtil.isEmptyString(카테고리)) {
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금);
					finish();
					return;
				}
			}

			// 88 >>> 2 gives 22, so the decoded comparison value is 23 - 22 = 1 character long,
			// read from offset 19 + 4.
			int shift = stringKey >>> 2;
			if (decodeString(51559, shift, shift - 3).equals(getLoginInfo().findString(decodeString(0, 17, 23)))) {
				setMainFragment(TransferDelayedInputFragment.class.getName());
			} else {
				setMainFragment(TransferInputFragment.class.getName());
			}
		}
	}
}
