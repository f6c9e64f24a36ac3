/*
 * Lets the user accept or decline location terms before the ATM map screen opens. onCreate colours
 * the terms button from stored flags and then either shows a confirm message or goes straight to
 * the map. Tapping the terms button sends a request through AtmFindService, and the reply supplies
 * a URL shown in a WebView dialog. The agree and disagree buttons only set m결과구분. The confirm
 * button combines that choice with locationAgreeView to store flags through setInfo and to pick
 * between an alert, a yes/no popup and goMap.
 */
package com.selrilia.bank.sbank.activity.atm;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.atm.AtmFindService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

@SuppressLint("SetJavaScriptEnabled") public class AtmAgreementActivity extends CommonFragmentActivity implements View.OnClickListener{
	/**
	 * Starts equal to the value the agree button assigns, so agreeing is the default choice until
	 * the disagree button is tapped.
	 */
	private String m결과구분 = sE(2, 45992, 71);

	private AtmFindService mAtmFindService = null;
	private WebView mWebView;
	/**
	 * Holds the intent value only when it equals the constant goMap compares against; otherwise it
	 * stays empty, and goMap then always opens the map.
	 */
	private String m맵 = "";
	private SBButton m위치정보이용약관보기B;
	String menuId = "";
	/**
	 * 화면 초기화 작업 및 필요 사항 진행 하는 함수 입니다.
	 */
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.atm_agreement_activity);
		mAtmFindService = new AtmFindService(this);
		if(getIntentDataSet() != null && getIntentDataSet().findString(sE(2, 28, 2)) != null
				&& getIntentDataSet().findString(sE(2, 28, 2)).equals(sE(3, 35, 5))){
			m맵 = getIntentDataSet().findString(sE(2, 28, 2));
		}

		m위치정보이용약관보기B = (SBButton)findViewById(R.id.위치정보이용약관보기B);

		// The tested value is the same one onClick writes for a positive answer; a missing key
		// reads as the empty default and gives the unviewed drawable.
		if(getInfo(sE(22, encodedChars[0] + 1, (encodedChars[0] + 1) & 0x5f), "").equals(sE(0, 40, 69))){
			// setBackground exists only from API 16, so older releases fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= 16)m위치정보이용약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
			else m위치정보이용약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
		}else{
			if(Build.VERSION.SDK_INT >= 16)
				m위치정보이용약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_view));
			else
				m위치정보이용약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_view));
		}

		// Kept so goMap can forward the menu id to AtmMainActivity.
		if(getIntent() != null && getIntent().getStringExtra(sE(9, 34, 0)) != null)
			menuId = getIntent().getStringExtra(sE(9, 34, 0));

		// When this flag is unset, only the confirm message is shown; otherwise the map opens at
		// once with goMap(true), but only if both other flags are also set.
		if(!getInfo(sE(15, 60, 69), "").equals(sE(0, 40, 69))){

			alert.showConfirmMsg(R.string.batm_위치승인, new DialogInterface.OnClickListener(){
				private final byte[] encodedBytes = {39, -64, -13, -118, -15, 23, -23, 11, -16, -7, 10, 3, -5, 3, -5,
						-9, -14, 10, -3};
				private int byteKey = 124;

				@Override
				public void onClick(DialogInterface dialog, int which){
					// Stores a key built by decodeBytes that is 16 characters long, with a value
					// one character long.
					setInfo(decodeBytes(1, 0, 0).intern(), decodeBytes(0, 0, 1).intern());
				}

				// Builds blocks*15+1 bytes. The first is 109 - charOffset*20, and each later one
				// is the previous minus the next table entry minus 3, reading from index 4 -
				// keyOffset*2. For (1, 0, 0) that reads entries 4 through 18, the last one; for
				// (0, 0, 1) the single byte needs no table read.
				private String decodeBytes(int blocks, int keyOffset, int charOffset){
					int rIndex = 0;
					int kIndex = 3 - keyOffset * 2;
					int value = 109 - charOffset * 20;
					int rLength = blocks * 15 + 1;
					byte[] k = encodedBytes;
					byte[] r = new byte[rLength];
					int lastIndex = rLength - 1;
					if(k == null)
						value = value - kIndex - 3;
					while(true){
						r[rIndex] = (byte)value;
						int current = rIndex;
						kIndex++;
						rIndex++;
						if(current == lastIndex)
							return new String(r, 0);
						value = value - k[kIndex] - 3;
					}
				}
			});
		}else{
			if(getInfo(sE(21, encodedChars[0] + 1, 92), "").equals(sE(0, 40, 69))){
				if(getInfo(sE(22, encodedChars[0] + 1, (encodedChars[0] + 1) & 0x5f), "").equals(sE(0, 40, 69)))
					goMap(true);
			}
		}

	}
	/**
	 * When b is true the map always opens. Otherwise a screen started with the matching m맵 value
	 * just closes. finish runs on both paths, so this screen never stays underneath.
	 */
	private void goMap(boolean b)
	{
		if(b || !m맵.equals(sE(3, 35, 5)))
		{
			Intent intent = new Intent(this, AtmMainActivity.class);
			intent.putExtra(sE(9, 34, 0), menuId);
			startActivity(intent);
			finish();
		}
		else
			finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	/**
	 * 위치서비스 약관을 보여주는 함수 입니다.
	 * @param url
	 */
	private boolean locationAgreeView = false;
	/**
	 * Both dialog buttons do the same thing: mark the terms button as viewed, set
	 * locationAgreeView, and cancel the shared alert that showFullCustomDialog100 displays.
	 */
	private void setLocationAgreement(String url){
		// 위치서비스 동의
		// 위치정보이용약관 동의 Alert
		final View view = LayoutInflater.from(this).inflate(R.layout.atm_location_alert, null);
		View 확인B = view.findViewById(R.id.확인B);
		View sswf팝업닫기B = view.findViewById(R.id.sswf팝업닫기B);
		mWebView = (WebView)view.findViewById(R.id.webView);
		// WebView에서 자바스크립트실행가능
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		// Keeps followed links inside this WebView rather than opening them elsewhere.
		mWebView.setWebViewClient(new WebViewClientClass());

		// 확인버튼 클릭이벤트
		// 버튼이 클릭되면 팝업창을 종료합니다
		확인B.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View clicked){
				if(Build.VERSION.SDK_INT >= 16) m위치정보이용약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
				else m위치정보이용약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
				locationAgreeView = true;
				alert.cancel();
			}
		});
		sswf팝업닫기B.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View clicked){
				if(Build.VERSION.SDK_INT >= 16) m위치정보이용약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
				else m위치정보이용약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
				locationAgreeView = true;
				alert.cancel();
			}
		});
		showFullCustomDialog100(alert, view, true, new DialogInterface.OnShowListener(){
			@Override
			public void onShow(DialogInterface dialog){
			}
		});
	}

	/**
	 * Server 로 부터 받은 데이터를 처리하는 함수 입니다.
	 */
	@Override
	public void onCompleteDataService(RequestEvent event){
		// Only the terms request is handled; replies with any other tag are printed and then
		// ignored.
		int service = event.getTag();
		DataSet pdata = event.getPaseData();
		pdata.printAllData();
		switch(service){
		// The reply carries the page URL as a string field, which is passed straight to
		// setLocationAgreement.
		case AtmFindService.REQ_위치정보서비스약관:
			// 위치서비스 약관 데이터 처리
			setLocationAgreement(pdata.findString(sE(7, 23, 49)));
			break;
		}
	}

	/**
	 * The first listener does nothing, leaving the user on this screen; the second runs
	 * goMap(false).
	 */
	private void showPopup(){
		alert.showConfirmMsgYesNo(R.string.ATM_동의여부, //
				new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
			}
		}, //
				new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				goMap(false);
			}
		}, false);
	}
	/**
	 * View 클릭 이벤트 함수 입니다.
	 */
	@Override
	public void onClick(View v){
		// The choice flag is written before branching, so it is stored even when an alert stops
		// navigation. Agree without viewing shows an alert, and disagree after viewing goes to
		// showPopup; the other two cases reach goMap(false). For example, agree then confirm
		// without opening the terms stores the positive flag, shows the alert and stays here.
		if(v.getId() == R.id.확인B){
			if(sE(2, 45992, 71).equals(m결과구분)) setInfo(sE(21, encodedChars[0] + 1, 92), sE(0, 40, 69));
			else setInfo(sE(21, encodedChars[0] + 1, 92), sE(0, 29, 69));

			if(sE(2, 45992, 71).equals(m결과구분) && !locationAgreeView)
				alert.showAlertMsg(R.string.ATM_약관보기);
			else if(!sE(2, 45992, 71).equals(m결과구분) && locationAgreeView){
				showPopup();
			}else{
				// The second flag is set only when the first was just stored as positive, so a
				// disagree leaves it unchanged.
				if(getInfo(sE(21, encodedChars[0] + 1, 92), "").equals(sE(0, 40, 69)))
					setInfo(sE(22, encodedChars[0] + 1, (encodedChars[0] + 1) & 0x5f), sE(0, 40, 69));

				goMap(false);
			}
		}else if(v.getId() == R.id.위치정보이용약관보기B){
			// The reply to this request arrives in onCompleteDataService under the matching tag.
			DataSet data = new DataSet();
			data.setData(sE(12, 35, 39), sE(5, 0, 54));
			mAtmFindService.REQ_위치정보서비스약관(data);
		}else if(v.getId() == R.id.동의안함B){
			// Choosing only updates the field; nothing is stored until confirm is tapped.
			m결과구분 = sE(3, 45992, 42);
		}else if(v.getId() == R.id.동의함B){
			m결과구분 = sE(2, 45992, 71);
		}else if(v.getId() == R.id.취소B){
			goMain();
		}

	}

	// WebViewClient 클래스 상속
	class WebViewClientClass extends WebViewClient{
		private WebViewClientClass(){
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
	}

	static private int charKey;
	private static final short[] encodedChars = new short[]
			{58,67,46,108,2228,2243,2233,2212,2242,2225
			,2232,2246,2211,2245,2218,2227,2244,2237,2229,2237
			,2229,2225,2220,2244,2231,-2760,-1369,2219,2257,2211
			,2245,2218,2227,2244,2237,2229,2237,2229,2225,2220
			,2244,2231,2232,2231,2231,2231,2228,2219,2238,2232
			,2212,2241,2234,2237,-2760,2759,-1897,2246,2218,2236
			,2225,2219,2253,2236,2204,2250,2234,2221,2230,2228
			,2243,2233,2212,2242,2225,2232,2246,2229,2225,2220
			,2244,2231,2223,2239,2222,2225,2252,2208,2244,2235
			,2213,2233,2228,2247,2243,2216,2213,2224,2237,2256
			,2207,2222,2224,2275,2236};
	static
	{
	charKey = 192;
	}
	/**
	 * Returns an interned string of charCount+1 chars. The first is keyOffset+49, and each next is
	 * the previous minus the next table entry plus 2231, reading from index 96-charOffset. For
	 * example, sE(2, 28, 2) reads entries 94 and 95, and sE(0, 40, 69) needs no table read.
	 */
	private static String sE(int charCount, int keyOffset, int charOffset){
		final short k[] = encodedChars;
		final int rLength = charCount + 1;
		int kIndex = 95 - charOffset;
		int rIndex = 0;
		int value = keyOffset + 49;
		final char r[] = new char[rLength];
		if(k == null)
			value = kIndex - value + 2231;
		while(true){
			r[rIndex] = (char)value;
			if(++rIndex == rLength)
				return new String(r).intern();
			kIndex++;
			value = value - k[kIndex] + 2231;
		}
	}
}
