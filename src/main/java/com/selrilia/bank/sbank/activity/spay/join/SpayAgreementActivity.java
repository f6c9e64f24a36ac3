/*
 * Shows the auto-transfer terms step of the sign-up flow. On create it queries the user's pay
 * info, and the guide button requests the terms content, whose reply opens a WebView popup. Two
 * flags gate the confirm button: the terms must have been viewed and the agreement checkbox must
 * be checked, and only then does it open SpayAccountSetupActivity. The viewed flag is set by
 * closing the popup or by result code 1 for request 1001. Service replies arrive in
 * onCompleteDataService keyed by request tag, and every key string comes from decodeString over
 * one static table.
 */
package com.selrilia.bank.sbank.activity.spay.join;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 신한페이 자동이체 기본 정보 입력 클래스
 * ============================================================
 * - spay_agreement.xml
 * - spay_agreement_alert.xml
 */

@SuppressLint("SetJavaScriptEnabled")
public class SpayAgreementActivity extends SpayCommonActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_agreement );
		// The service must exist before the query below, whose reply comes back through
		// onCompleteDataService.
		mSPayDataService = new SPayDataService(this);

		m자동이체안내B  = (SBButton) findViewById(R.id.자동이체안내B);

		CheckBox m자동이체약관동의Cb = (CheckBox)findViewById(R.id.자동이체약관동의CB);
		// The listener only mirrors the checkbox into m이체약관_동의여부, which is read when the confirm
		// button is pressed.
		m자동이체약관동의Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked) m이체약관_동의여부 = true;
				else  m이체약관_동의여부 = false;
			}
		});

		mSPayDataService.SERVICE_신한페이_조회(mLogInHelper.getLogInInfo(), spay.getSPayInfo() );
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.확인B:
			// Viewing is checked before agreeing, so a user who has done neither sees the
			// view-the-terms message first.
			if(m이체약관_동의여부 && m이체약관_보기여부){
				Intent detailIntent = new Intent(SpayAgreementActivity.this, SpayAccountSetupActivity.class );
				startActivity(detailIntent );
			} else if(!m이체약관_보기여부){
				alert.showAlertMsg( getString(R.string.신한페이가입_약관 ));
			}else if(!m이체약관_동의여부){
				alert.showAlertMsg( getString(R.string.신한페이가입_동의 ));
			}
			break;
		case R.id.취소B:
			finish();
			break;
		case R.id.자동이체안내B:
			// Builds a one-entry request whose key and value both come from decodeString; the
			// reply is handled in the 약관 branch of onCompleteDataService.
			DataSet 신한페이약관설정 = new DataSet();
			 신한페이약관설정.setData(decodeString( decodeKey >>> 2, 11, 31),
					decodeString( 5 & decodeKey, 3 + (5 & decodeKey), (5 & decodeKey) + 3 << 2));
			mSPayDataService.SERVICE_신한페이_약관( 신한페이약관설정 );
			break;
		}
	}

	/**
	 * Inflates the popup, loads arg as the page address and shows it in a full custom dialog. OK
	 * and close do the same thing: they mark the terms as viewed, switch the guide button to the
	 * checked drawable, then close.
	 */
	private void setAgreementPopup(String arg){
		final View layout = LayoutInflater.from(this).inflate( R.layout.spay_agreement_alert, null);

		final View okB = layout.findViewById(R.id.확인B);
		final View cancelB = layout.findViewById(R.id.sswf팝업닫기B);

		WebView web = (WebView) layout.findViewById(R.id.webView);
		web.getSettings().setJavaScriptEnabled( true);
		web.loadUrl(arg);
		// Without this client, link taps could leave the popup for another app.
		web.setWebViewClient(new WebViewClientClass());


		okB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m이체약관_보기여부 = true;
				// setBackground only exists from API 16, so older devices use
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					m자동이체안내B.setBackground(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
				else
					m자동이체안내B.setBackgroundDrawable(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
				alert.cancel();
			}
		});

		cancelB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m이체약관_보기여부 = true;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					m자동이체안내B.setBackground(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
				else
					m자동이체안내B.setBackgroundDrawable(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
				alert.cancel();
			}
		});

		showFullCustomDialog100(alert , layout, true, new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface di) {
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Only request 1001 with result code 1 counts as a finished viewing; any other result
		// leaves the flag as it was.
		if( 1001 == requestCode){
			if( resultCode == 1 ){
				// 정상적으로 보기하고 닫을때만 처리함
				m이체약관_보기여부 = true;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					m자동이체안내B.setBackground(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
				else
					m자동이체안내B.setBackgroundDrawable(getResources().getDrawable( R.drawable.common_btn_roundcheck_ok));
			}

		} // end if requestCode
	}

	@Override
	public void onCompleteDataService(RequestEvent aEvent){
		super.onCompleteDataService(aEvent);

		final int requestCode = aEvent.getTag();
		final DataSet responseData = aEvent.getPaseData();
		responseData.printAllData();

		if (requestCode == SPayDataService.SERVICE_신한페이_조회 ){
			String 응답코드 ;
			String 내부응답코드 ;


			// The reply is stored before the code checks, so it is kept even when an error alert
			// follows.
			spay.setSpayInfo(responseData);

			응답코드 = responseData.findString( decodeString( 50581, 4, 0) );
			내부응답코드 =  responseData.findString( decodeString( 44096, decodeKey & 0xe, 9));

			// Four accepted response codes pass; any other shows spayErrAlert and stops. Among
			// accepted codes, only the first one, together with the matching internal code, shows
			// the closing alert. The other three, or a different internal code, fall through with
			// no action.
			if(decodeString( 0, 2, 6).equals(응답코드)|| decodeString( 37, decodeKey & 0xe, (decodeKey & 0xe) | 0x2c).equals(응답코드) || decodeString( 37, decodeKey & 0xe, (decodeKey & 0xe) | 0x29).equals(응답코드) || decodeString( 37, decodeKey & 0xe, 28).equals(응답코드) ){
				if(decodeString( 0, 0, 5).equals(내부응답코드)){
					if( !(decodeString( 37, decodeKey & 0xe, (decodeKey & 0xe) | 0x2c).equals(응답코드)|| decodeString( 37, decodeKey & 0xe, (decodeKey & 0xe) | 0x29).equals(응답코드) || decodeString( 37, decodeKey & 0xe, 28).equals(응답코드))){
						showAlert( R.string.u726, true, 1);
						return;
					}
				}
			}else{
				spayErrAlert(응답코드 , 1 );
				return;
			}

		}else if (requestCode == SPayDataService.SERVICE_신한페이_약관 ){
			// The value read here is the page address handed to the popup's WebView.
			setAgreementPopup(responseData.findString(decodeString(24, 6, 21)  ));  // webview 화면설정

		}
	}

	@Override
	public void onFailDataService(RequestEvent aEvent) {

		// A failure whose code matches the decoded value shows its message and finishes on OK. Any
		// other failure shows the message and keeps the screen open.
		if( aEvent.getCode().equals(decodeString( decodeKey & 0x7f, decodeKey & 0x7f & 0xf, (decodeKey & 0x7f & 0xf) << 2)))
			alert.showCustomAlert(aEvent.getMessage(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}, false);
		else
			alert.showCustomAlert("", aEvent.getMessage());
	}

	@Override
	public void showAlert(int resId, boolean isCloseFlag, int flagValue) {
		alert.showAlertMsg(resId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	finish();	}}, false);
	}

	class WebViewClientClass extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView web, String str){
			// Loading in the same view and returning true keeps every followed link inside the
			// popup.
			web.loadUrl(str);
			return true;
		}
	}


	private SPayDataService mSPayDataService = null;

	/**
	 * Both flags start false, so confirm is blocked until the terms are viewed and agreed.
	 */
	private boolean m이체약관_동의여부=false;
	private boolean m이체약관_보기여부=false;

	private SBButton m자동이체안내B= null;

	private static final short[] encodedChars = { 52, -60, -39, 48, -1532, 1622, 5455, -7020, 7019, 242, 243, 243, 243, -2613, -2102, -3880, 261, 244, 243, 243, 244, 243, 243, 243, 239, 231, 250, 244, 224, 253, 246, 249, 273, 247, 245, 258, 230, 248, 237, 231, 265, 248, 216, 262, 246, 233, 242, 273, 248, 240, 273, 248, 237 };
	private static int decodeKey=147;
	/**
	 * Builds count + 2 chars. The first is seed + 48, and each next one is the previous minus
	 * data[index] plus 243, with index starting at offset + 4. For example, seed 0 gives a first
	 * char code of 48, and count 2 gives a 4-char result. Interning makes equal results share one
	 * instance.
	 */
	private static String decodeString(int seed, int count, int offset) {
		short[] data = encodedChars;
		char[] chars = new char[count + 2];
		int pos = 0;
		int index = offset + 4;
		int current = seed + 48;
		int last = chars.length - 1;
		if(data == null) {
			++index;
			current = last + -current + 243;
		}

		while(true) {
			chars[pos] = ((char)current);
			if(pos == last) {
				break;
			}

			int next = current + -data[index] + 243;
			++pos;
			++index;
			current = next;
		}

		return new String(chars).intern();
	}


}
