/*
 * Test entry for the pay menu. onCreate shows the customer number, then fills in the phone number
 * and carrier code in the shared pay info when the phone number is missing. onClick maps each
 * button to a pay screen; the two payment buttons tag the DataSet with the payment kind.
 * sneakyThrow lets the reflective lookup pass a failure's cause on unchanged.
 */
package com.selrilia.bank.sbank.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.selrilia.bank.sbank.activity.spay.action.SpayPaymentAccountActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayPaymentPasswordActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayReleaseInfoActivity;
import com.selrilia.bank.sbank.activity.spay.info.SpayShopInfoActivity;
import com.selrilia.bank.sbank.activity.spay.join.SpayJoinInfoActivity;
import com.selrilia.bank.sbank.activity.spay.payment.SpayPasswordActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;

import o.DeviceIdLookup;

public class TestSpayActivity extends CommonFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_spay_activity);
		// The payment ID field shows the customer number from the login helper.
		setTopTitle("신한페이", "SPAY", 1, 3);
		
		((SBTextView) findViewById(R.id.결제IDT))
		.setText(mLogInHelper.getCustomerNumber());
		
		// A null check comes first, so equals("") never runs on null; the device lookup runs only
		// when the stored number is null or empty.
		if(spay.getSPayInfo().findString("휴대폰번호") == null || spay.getSPayInfo().findString("휴대폰번호").equals("")) {
			TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			Context mApplicationContext = mApplication.getApplicationContext();
			String carrierCode;
			// The carrier code comes from a static method that takes a Context; the class and
			// method are found by name at runtime and the result is cast to String.
			try {
				// 클래스를 이름으로 찾아 리플렉션으로 호출한다.
				carrierCode = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class)
						.invoke(null, mApplicationContext);
			} catch (Throwable e) {
				// Any failure is rethrown as its cause, without wrapping; because the catch ends
				// in a throw, carrierCode is definitely assigned by the time it is used at
				// sPayInfo.setData.
				throw sneakyThrow(e.getCause());
			}
			String phoneNumber = tManager.getLine1Number();
			DataSet sPayInfo = spay.getSPayInfo();
			sPayInfo.setData("휴대폰번호", phoneNumber);
			sPayInfo.setData("이동통신사_코드", carrierCode);
			// The pay info is cleared and then set again with the DataSet that now holds the phone
			// number and carrier code.
			spay.clearSPayInfo();
			spay.setSpayInfo(sPayInfo);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.취소B:
			finish();
			break;
		case R.id.모바일결제B:
			Intent intent = new Intent(TestSpayActivity.this,
					SpayPasswordActivity.class);
			DataSet mobileParam = new DataSet();
			// Both payment buttons open the same password screen and differ only in the value
			// stored under the pay key: mobile payment here, open-market payment in the next case.
			mobileParam.addData("신한페이", "모바일결제");
			startActivity(intent, mobileParam);
			break;
		case R.id.마켓결제B:
			// The intent declared in the previous case is reused, since a switch body forms one
			// scope; it is assigned again here before use.
			intent = new Intent(TestSpayActivity.this,
					SpayPasswordActivity.class);
			DataSet marketParam = new DataSet();
			marketParam.addData("신한페이", "오픈마켓결제");
			startActivity(intent, marketParam);

			break;
		case R.id.신한페이가입B:
			intent = new Intent(TestSpayActivity.this,
					SpayJoinInfoActivity.class);

			startActivity(intent);
			break;
		case R.id.신한페이해지B:
			intent = new Intent(TestSpayActivity.this,
					SpayReleaseInfoActivity.class);

			startActivity(intent);
			break;
		case R.id.결제비밀번호변경B:
			intent = new Intent(TestSpayActivity.this,
					SpayPaymentPasswordActivity.class);

			startActivity(intent);
			break;
		case R.id.결제계좌변경B:
			intent = new Intent(TestSpayActivity.this,
					SpayPaymentAccountActivity.class);

			startActivity(intent);
			break;
		case R.id.가맹점안내B:
			intent = new Intent(TestSpayActivity.this,
					SpayShopInfoActivity.class);

			startActivity(intent);
			break;
		}

	}

	// 검사 예외를 감싸지 않고 그대로 다시 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so any Throwable, checked or not, is thrown as it is; the
		// RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
		// treats that path as ending in a throw.
		throw (T) thrown;
	}
}
