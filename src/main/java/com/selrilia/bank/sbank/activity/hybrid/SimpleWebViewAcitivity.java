/*
 * Shows a web page and optional buttons, all driven by the launch parameters in mParams. onCreate
 * first chooses the title style. It then shows either an agree/decline button group or a single
 * confirm button. Last, it loads the given URL with JavaScript enabled. onClick turns each button
 * into an activity result and closes the screen, so the caller reads RESULT_OK or
 * REQ_CODE_NOT_AGREE in its result callback.
 */
package com.selrilia.bank.sbank.activity.hybrid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 간단한 WebView를 로딩하는 화면
 */
public class SimpleWebViewAcitivity extends CommonFragmentActivity{
	
	/**
	 * Result code returned when the decline button is pressed, kept apart from RESULT_OK so the
	 * caller can tell a refusal from an agreement.
	 */
	public static final int REQ_CODE_NOT_AGREE=99;
	/**
	 * Parameter key names a launching screen can put into the data this activity reads.
	 */
	public static final String KEY_SIMPLE_WEB_BTN_YN="simpleWebBtnYN" ,KEY_SIMPLE_WEB_POPUP_YN="simpleWebPopupYN" ,KEY_SIMPLE_WEB_RETURN_YN="simpleWebReturnYN" ,KEY_SIMPLE_WEB_TITLE="simpleWebTitle" ,KEY_SIMPLE_WEB_SUB_TITLE="simpleWebSubTitle" ,KEY_SIMPLE_WEB_URL="simpleWebUrl" ;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_webview_activity);		
		
		//title setting
		DataSet params=mParams;
		String title=params.getString(decodeString(encodedBytes[42], encodedBytes[42] | 0x48, encodedBytes[5]));
		String subTitle=mParams.getString(decodeString(encodedBytes[42], -encodedBytes[68], encodedBytes[42]));
		// The popup flag takes priority over the subtitle. A missing flag defaults to false, so
		// the screen falls back to a top title, with or without a subtitle.
		if(mParams.getBoolean(decodeString(encodedBytes[42], encodedBytes[42], encodedBytes[42] + 1), false)){
			setPopupTitle(title);
		}else if(StringUtil.isEmptyString(subTitle)){
			setTopTitle(title);
		}else{
			setTopTitle(title, subTitle);
		}
		
		// btn setting
		LinearLayout btnGro=(LinearLayout) findViewById(R.id.layoutBtn);
		// When the button group is shown, the confirm button is not touched and keeps whatever
		// visibility the layout gives it; only the other branch sets it explicitly.
		if(mParams.getBoolean(decodeString(encodedBytes[42], encodedBytes[42] | 0x2d, encodedBytes[42]), false)){
			btnGro.setVisibility(View.VISIBLE);			
			Button openBank=(Button) findViewById(R.id.btn동의함);		
			Button closeBtn =(Button) findViewById(R.id.btn동의안함);		
			openBank.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
		}else{
			btnGro.setVisibility(View.GONE);
			boolean showConfirm=mParams.getBoolean(decodeString(encodedBytes[42], encodedBytes[42] | 0x1d, encodedBytes[5]), false);
			if(showConfirm){
				((Button)findViewById(R.id.btn확인)).setVisibility(View.VISIBLE);
			}else{
				((Button)findViewById(R.id.btn확인)).setVisibility(View.GONE);
			}
		}
		
		
		//load url
		String urlStr=mParams.getString(decodeString(encodedBytes[42], encodedBytes[42] | 0x3b, -encodedBytes[7]));
		// A missing or empty URL leaves the WebView untouched: no settings are changed and nothing
		// is loaded.
		if(!StringUtil.isEmptyString(urlStr)){
			WebView webView=(WebView)findViewById(R.id.webView);
			WebSettings settings=webView.getSettings();
			settings.setJavaScriptEnabled(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.loadUrl(urlStr);
			log.debug(decodeString(seedValue - 1, -encodedBytes[30], encodedBytes[10])+urlStr);
			
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Confirm and agree both return RESULT_OK and decline returns REQ_CODE_NOT_AGREE, each
		// closing the screen. Any other view id is ignored and the screen stays open.
		switch(v.getId()){
		case R.id.btn확인:
			setResult(RESULT_OK);
			finish();
			return;
		case R.id.btn동의안함 :
			setResult(REQ_CODE_NOT_AGREE);
			finish();
			break;
		case R.id.btn동의함:
			setResult(RESULT_OK);
			finish();
			return;
		default:
			break;
		}
	}


	private final static byte[] encodedBytes={
		100, 30, -9, 71, -11, 3, 2, -5, -8, -15, 13, -4, -15, 20, 10, -9, 
			-8, -11, 3, 2, -5, -8, -15, 13, -4, -14, 28, -7, -4, -7, -48, 
			-11, 3, 2, -5, -8, -15, 13, -4, -17, 18, 14, 0, -4, -5, -22, -12, 
			-11, 3, 2, -5, -8, -15, 13, -4, -33, 49, -7, -22, -12, -11, 3, 2, 
			-5, -8, -15, 13, -4, -16, 33, -20, -15, 20, 10, -9, -8, -11, 3, 2, 
			-5, -8, -15, 13, -4, -19, 30, 0, 4, -6, -24, -12
	};
	private static int seedValue=2;

	// Rebuilds a string from the encoded byte table
	private static String decodeString(int seed, int indexOffset, int lengthOffset) {
		// The first output byte is seed*2+115. Each later byte adds the next table entry plus one,
		// reading the table from position 76-indexOffset onward, for 17-lengthOffset bytes in
		// total.
		int value=seed*2+115;
		int length=17-lengthOffset;
		int pos=-1;
		int index=76-indexOffset;
		byte[] array=encodedBytes;
		byte[] dstBytes=new byte[length];
		int last=length-1;
		if(array==null){
			value=last+index+1;
			index++;
		}
		while(true){
			pos++;
			dstBytes[pos]=(byte)value;
			if(pos==last){
				// This String constructor takes 0 as the high byte, so each char is the unsigned
				// byte value. Interning returns the shared canonical instance for equal text.
				return new String(dstBytes,0).intern();
			}
			value=value+array[index]+1;
			index++;
		}
	}


}
