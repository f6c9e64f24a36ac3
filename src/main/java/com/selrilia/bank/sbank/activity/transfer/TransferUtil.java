package com.selrilia.bank.sbank.activity.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferInputActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.StringLengthLimitTextWatcher;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 이체 입력화면들이 함께 쓰는 도구: 입력 길이(바이트), 금액 입력, 검증 오류 알림, 스피드이체 목록, 간편통장메모, 보안키패드 값.
 */
public class TransferUtil {

	/** 통장표시 등 길이를 바이트로 세는 문자셋 */
	private static final String CHARSET = "EUC-KR";

	/** 간편통장메모 */
	public enum SIMPLE_MY_MEMO {
		직접입력("직접입력", "", "");

		/** 버튼에 보이는 글 */
		public final String mBtnText;
		/** 내통장표시 칸에 넣는 글 */
		public final String mUIText;
		/** 서버에 보내는 코드 */
		public final String mCode;

		SIMPLE_MY_MEMO(String btnText, String uiText, String code) {
			mBtnText = btnText;
			mUIText = uiText;
			mCode = code;
		}
	}

	public interface IOnSelectSimpleMyMemo {
		void onSelect(SIMPLE_MY_MEMO simpleMyMemo);
	}

	// ==== 길이

	public static int getByteLength(String text) {
		if (text == null) return 0;
		try {
			return text.getBytes(CHARSET).length;
		} catch (UnsupportedEncodingException e) {
			return text.length();
		}
	}

	public static boolean isOverByteLength(String text, int maxByte) {
		return getByteLength(text) > maxByte;
	}

	public static boolean isOverByteLength(TextView view, int maxByte) {
		return isOverByteLength(view.getText().toString(), maxByte);
	}

	/** maxByte 를 넘지 않게 뒤를 자른 글 */
	public static String makeMaxByteString(String text, int maxByte) {
		if (text == null) return null;
		String result = text;
		while (isOverByteLength(result, maxByte)) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/** 입력 중 maxByte 를 넘지 않게 막는다 (천지인 조합 중 2 바이트 여유). */
	public static void setLengthLimitWatcher(EditText editText, int maxByte) {
		editText.addTextChangedListener(new StringLengthLimitTextWatcher(editText, maxByte, CHARSET, true, true));
	}

	public static String trim(TextView view) {
		return view.getText().toString().trim();
	}

	// ==== 입력칸

	/** 보안키패드 칸은 입력값까지, 그 밖의 칸은 글을 지운다. */
	public static void clearData(TextView view) {
		if (view == null) return;
		if (view instanceof SBSecureEditText) {
			((SBSecureEditText) view).clearData();
		}
		view.setText("");
	}

	/** 금액을 적으면 한글 금액을 보여 준다. */
	public static void bindMoneyTextEvent(final SBEditText moneyView, final TextView hangulView) {
		moneyView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String number = moneyView.getNonCommaText();
				if (hangulView == null) return;
				if (StringUtil.isEmptyString(number) || MathUtil.safeParseLong(number) == 0) {
					hangulView.setText("");
					hangulView.setVisibility(View.GONE);
				} else {
					hangulView.setText(SHBStringUtil.convertDigit2HangulForAmount(number));
					hangulView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/** 금액칸의 금액에 money 를 더한 값 */
	public static long addMoney(SBEditText moneyView, long money) {
		return MathUtil.safeParseLong(moneyView.getNonCommaText()) + money;
	}

	/** 마지막 입력칸: 포커스를 잃거나 키보드를 내리면 화면을 끝까지 내린다. */
	public static void setLastComponentAction(SBEditText lastView, ScrollView scrollView) {
		lastView.setOnFocusChangeListener(new ScrollFocusListener(scrollView));
	}

	public static void doLastScrollAction(final ScrollView scrollView) {
		if (scrollView == null) return;
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	// ==== 검증

	public static void showValidationErrorProcess(Context context, AlertUtil alert, String message, View focusView) {
		showValidationErrorProcess(context, alert, message, focusView, null);
	}

	/** 오류를 알리고, 확인을 누르면 그 칸으로 간다. */
	public static void showValidationErrorProcess(Context context, AlertUtil alert, String message, final View focusView,
			final DialogInterface.OnClickListener listener) {
		alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (focusView != null) {
					focusView.requestFocus();
				}
				if (listener != null) {
					listener.onClick(dialog, which);
				}
			}
		});
	}

	/** 만기예정: 만기일(yyyyMMdd, 구분자 무시)이 오늘부터 한 달 안 */
	public static boolean is만기예정(String date) {
		String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
		if (digits.length() != 8) return false;
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
		java.util.Calendar today = java.util.Calendar.getInstance();
		String now = format.format(today.getTime());
		today.add(java.util.Calendar.MONTH, 1);
		String limit = format.format(today.getTime());
		return digits.compareTo(now) >= 0 && digits.compareTo(limit) <= 0;
	}

	/** 휴대전화번호: 숫자만, 01 로 시작 */
	public static boolean checkTelNumber(String tel) {
		return tel != null && tel.matches("01[0-9]{6,13}");
	}

	/**
	 * 이 은행 계좌만 받는 업무에서 다른 은행 코드이면 알리고 true.
	 */
	public static boolean checkAndShowDialogExcpetSinhanBankCode(Context context, String title, String bankCode) {
		if (StringUtil.isEmptyString(bankCode) || SHBBankCodeManager.SHINHAN_BANKCODE.equals(bankCode)) {
			return false;
		}
		new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_당행계좌만가능, title));
		return true;
	}

	/** 끝난 뒤 돌아갈 화면(클래스 이름)을 다시 연다. */
	public static void goReloadActivity(Activity activity, String className) {
		Intent intent = new Intent();
		intent.setClassName(activity, className);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	// ==== 스피드이체

	public static void reqSpeedTransferList(CommonFragmentActivity activity, TransferMgrDataService service) {
		service.start(TransferMgrDataService.TRANSFER_자주쓰는이체_조회, activity.getLogInHelper().getLogInInfo());
	}

	public static void showResponse스피드이체리스트(CommonFragmentActivity activity, DataSet response, SHBBankCodeManager bankCodeMgr,
			AdapterView.OnItemClickListener listener) {
		showResponse스피드이체리스트(activity, response, bankCodeMgr, listener, true);
	}

	/**
	 * 스피드이체 목록에서 고르게 한다. 목록이 비었으면 등록을 권한다(offerRegister).
	 * 행의 이름은 예약이체 입력화면이 같은 목록을 보일 때 쓰는 것과 같다.
	 */
	public static void showResponse스피드이체리스트(final CommonFragmentActivity activity, DataSet response, SHBBankCodeManager bankCodeMgr,
			AdapterView.OnItemClickListener listener, boolean offerRegister) {
		ArrayList<DataSet> totalList = response == null ? new ArrayList<DataSet>() : response.getSubList();
		if (totalList.size() == 0) {
			if (offerRegister) {
				activity.getAlert().showConfirmMsg(activity.getString(R.string.alert_등록된스피드이체업무없음), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.스피드이체등록);
					}
				}, null);
			}
			return;
		}
		String detailKey = BookedTransferInputActivity.decodeString(458, 3, 3888);
		String bankCodeKey = BookedTransferInputActivity.decodeString(626, 5, 5 | 0xfaa);
		String bankNameAttr = BookedTransferInputActivity.decodeString(281, 6, 54992);
		ArrayList<DataSet> rows = new ArrayList<DataSet>();
		for (DataSet entry : totalList) {
			DataSet detail = entry.findData(detailKey);
			if (detail == null) continue;
			DataSet bankCode = detail.findData(bankCodeKey);
			if (bankCode != null) {
				bankCode.setAttribute(bankNameAttr, bankCodeMgr.getBankName(detail.findString(bankCodeKey)));
			}
			rows.add(detail);
		}
		DataSet list = new DataSet();
		list.setSubList(rows);
		activity.getAlert().showCustListAlert(BookedTransferInputActivity.decodeString(674, 4, 5264), list, listener,
				R.layout.account_often_management_adapter_pop);
	}

	// ==== 간편통장메모

	public static void showSimpleMyMemoList(Context context, final IOnSelectSimpleMyMemo listener) {
		final SIMPLE_MY_MEMO[] items = SIMPLE_MY_MEMO.values();
		ArrayList<String> texts = new ArrayList<String>();
		for (SIMPLE_MY_MEMO item : items) {
			texts.add(item.mBtnText);
		}
		new AlertUtil(context).showCustListAlert(context.getString(R.string.간편통장메모),
				new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						listener.onSelect(items[position]);
					}
				});
	}

	// ==== 보안키패드

	public static class NFilterUtil {

		/** 보안키패드 칸에 입력한 값 */
		public static String decodeString(SBSecureEditText view) {
			byte[] data = view.getPlainDataByte();
			if (data == null) return "";
			return new String(Base64.decode(data, Base64.NO_WRAP));
		}

		/** plain 을 공개키로 암호화해 보안키패드 칸이 보내는 모양(&lt;E2K_NUM=..&gt;)으로 */
		public static String encryptString(Context context, String publicKey, String plain, boolean isNumber) {
			if (StringUtil.isEmptyString(plain)) return "";
			NFilter nFilter = new NFilter(context);
			nFilter.setPublicKey(publicKey);
			nFilter.setNoPadding(true);
			String enc = nFilter.getLocalEncdata(isNumber ? "num" : "char", plain.getBytes());
			return String.format("<%s=%s>", isNumber ? "E2K_NUM" : "E2K_CHAR", enc);
		}
	}
}
