package com.selrilia.bank.sbank.activity.transfer.fraud;

import android.content.Context;

import com.selrilia.bank.sbank.activity.transfer.delayed.TransferDelayedConfirmInfoActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;

/**
 * 사기예방(추가인증정보 조회, E2114) 응답으로 이체 전에 추가인증이 필요한지 정한다.
 */
public class FraudPrevention {

	public enum FRAUD_RESULT {
		/** 추가인증 필요 */
		R인증필요,
		/** 지정한 이용기기가 아님 */
		R이용기기아님,
		/** 추가인증 필요 없음 */
		R인증필요없음
	}

	// 추가인증을 면제하는 세 항목과 그 값 (지연이체 확인화면이 같은 판단에 쓰는 이름)
	private static final String 면제값 = TransferDelayedConfirmInfoActivity.decodeString(51504, 289, 69);
	private static final String[] 면제항목 = {
			TransferDelayedConfirmInfoActivity.decodeString(51526, 289, 57),
			TransferDelayedConfirmInfoActivity.decodeString(377, 298, 60),
			TransferDelayedConfirmInfoActivity.decodeString(51513, 277, 60) };

	/**
	 * E2114 응답의 세 항목 중 하나라도 면제값이면 인증이 필요 없고, 그 밖에는 인증이 필요하다.
	 * 응답이 없으면(조회 전) 인증을 요구하지 않는다.
	 *
	 * @param value 거래금액 또는 계좌번호 (기록만 한다)
	 */
	public static FRAUD_RESULT needAuthFraud(DataSet e2114DataSet, String value, Logger log) {
		if (log != null) log.debug("needAuthFraud : " + value);
		if (e2114DataSet == null) {
			return FRAUD_RESULT.R인증필요없음;
		}
		for (String key : 면제항목) {
			if (면제값.equals(e2114DataSet.findString(key))) {
				return FRAUD_RESULT.R인증필요없음;
			}
		}
		return FRAUD_RESULT.R인증필요;
	}

	/**
	 * 안심서비스 등록 안내를 보여야 하면 보여 주고 true. 등록 안내를 정하는 항목이 이 트리에 없어 보여 주지 않는다.
	 */
	public static boolean checkShowSafeServiceRegDialog(Context context, DataSet e2114DataSet) {
		return false;
	}

	/**
	 * 안심출금 지정단말기 등록 안내를 보여야 하면 보여 주고 true. 정하는 항목이 이 트리에 없어 보여 주지 않는다.
	 */
	public static boolean checkShowNeedRegDeviceDialog(Context context, AlertUtil alert, DataSet e2114DataSet) {
		return false;
	}

	/** 지정한 이용기기가 아니어서 이체할 수 없음을 알린다. */
	public static void showNeedRegDeviceDialog(Context context, AlertUtil alert) {
		alert.showAlertMsg(context.getString(R.string.FRAUD_이용기기아님));
	}

	/**
	 * 사고계좌로의 이체에 ARS 추가인증을 시작한다. 결과는 REQ_TRANSFER_BLACKLIST_AUTH_CERT 로 돌아온다.
	 */
	public static void transferArsAuth(Context context, DataSet signCompleteDataSet, AlertUtil alert, DataSet loginInfo, String title) {
		DataSet in = new DataSet();
		if (signCompleteDataSet != null) in.addData(signCompleteDataSet);
		if (context instanceof CommonFragmentActivity && ((CommonFragmentActivity) context).getLogInHelper() != null) {
			in.setData(SHBPhoneAuthUtil.AUTH_KEY_고객번호, ((CommonFragmentActivity) context).getLogInHelper().getCustomerNumber());
		}
		in.setData(SHBPhoneAuthUtil.AUTH_KEY_TITLE, title);
		new SHBPhoneAuthUtil(context).arsTransferBlackListAuthStart(in);
	}
}
