/*
 * Runs a certificate e-signature screen that hides the header, signing text and body areas of its
 * layout and sends button taps to signing, cancelling, easy-login signing or the full menu. The
 * static ezData holds the bytes to sign and is set outside this class. On cancel or plain-data
 * error, the PDF sign listener singleton gets nulls; on PDF success, it gets the plain data and
 * map, and the activity finishes only when a listener is registered. Log texts and menu parameters
 * are built at runtime by decodeString from keyBytes.
 */
package com.selrilia.bank.sbank.orchestra.plugin.secure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;

import java.util.HashMap;

/**
 * My Car 전자서명 확인 화면
 */
public class MyCarCertSignActivity extends SBCertSignActivity implements
CommonInterface, View.OnClickListener{
	
    private static int keyOffset = 210;
    /**
     * Read by decodeString as a running-difference table, and single entries are also passed as
     * its arguments, so changing any byte changes every derived string.
     */
    private static final byte[] keyBytes = {49, -46, 100, -72, 9, -20, 38, -1, 18, 15, -32, 39, 29, -9, -18, 55,
        10, 7, 13, 31, -44, 39, 29, -9, -55, 36, -16, -1, 17, 18, -14, 31,
        15, 1, -1};
	/**
	 * Static, so it is shared by every instance; while it is null, the confirm and easy-login
	 * buttons do nothing.
	 */
	public static byte[] ezData = null;
	private LogInHelper mLogInHelper;
	private MenuHelper mMenuHelper;
	private Context mContext = null;
	/* View */
	protected TopTitleView mTopTileView = null;
	private View sswf컨텐츠영역L;
	private View s상단타이틀영역_메뉴I;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already in place while the base class's
		// creation runs.
		mCloseAtClearFocus = false;
		super.onCreate(savedInstanceState);
		
		
	}
	
	@Override
	public void onRegisterContentView() {
		setContentView(R.layout.sswf_cert_sign_mycar);
		mContext = this;
		// The LogInHelper is created first because MenuHelper takes it as an argument.
		mLogInHelper = new LogInHelper(mContext, log);
		mMenuHelper = new MenuHelper(mContext, log, mLogInHelper);
		
		sswf컨텐츠영역L = findViewById(R.id.sswf컨텐츠영역L);
		// The lines that follow hide the header controls, make them unclickable, and hide the
		// signing text and body.
		sswf컨텐츠영역L.setBackgroundColor(Color.TRANSPARENT); 
		(findViewById(R.id.s상단타이틀영역_서브L)).setVisibility(View.GONE);
		(findViewById(R.id.s상단타이틀영역_서브L)).setClickable(false);
		(findViewById(R.id.s상단타이틀영역_이전i)).setVisibility(View.GONE);
		(findViewById(R.id.s상단타이틀영역_이전i)).setClickable(false);
		(findViewById(R.id.s상단타이틀영역_메뉴I)).setVisibility(View.GONE);
		(findViewById(R.id.s상단타이틀영역_메뉴I)).setClickable(false);
		(findViewById(R.id.s상단타이틀영역_타이틀서브메뉴I)).setVisibility(View.GONE);
		(findViewById(R.id.s상단타이틀영역_타이틀서브메뉴I)).setClickable(false);
		(findViewById(R.id.전자서명문L)).setVisibility(View.GONE);
		(findViewById(R.id.l_body)).setVisibility(View.GONE);
		
	}
	

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.확인B:
			{
			byte b = keyBytes[9];
			// String concatenation turns a null ezData into the text "null", and non-null bytes
			// are read with the platform default charset.
			log.error(decodeString(b, b & 0x38, keyBytes[17]).intern() + (ezData != null ? new String(ezData) : null));
			}

			if(ezData != null){
				doSign(ezData);
			}
			break;
		case R.id.취소B:
			// The cancel result is reported first; the listener then gets nulls, and finish is
			// called only if a listener exists.
			goFinish(ESignCompleteType.CANCLE,null);
			if(CertSignListener.getInstance().getPdfSignListener() != null){
				CertSignListener.getInstance().getPdfSignListener().onPdfSign(null, null);
				this.finish();
				}
			break;
			
		case R.id.간편로그인B:
			//간편로그인 공인인증서 전자서명
			if(ezData != null){
				spinpadStep00(ezData);
			}
			break;
			
		case R.id.s상단타이틀영역_메뉴I:
			
			{
			// Builds one key/value pair, both from decodeString, and passes it to
			// TotalMenuActivity.
			DataSet params = new DataSet();
			
			{
			int b = keyBytes[33]-1;
			params.setData(decodeString(23, keyBytes[4]-1, keyBytes[33]-1).intern(), decodeString(23, b, b | 0x21).intern());
			}
			this.moveToNext(TotalMenuActivity.class,params);
			}
			break;
		}
		
	}

	@Override
	public void onPlainDataPdfOk(String plainData,HashMap<String, String> map){
		super.onPlainDataPdfOk(plainData,map);
		log.debug(map);
		if(CertSignListener.getInstance().getPdfSignListener() != null){
			CertSignListener.getInstance().getPdfSignListener().onPdfSign(plainData, map);
			this.finish();
			}
	}
	//플레인데이터 에러발생
	@Override
	public void onPlainDataError(Exception e)
	{
		// Both branches log the same message; only a non-null exception prints a stack trace.
		if(e == null) {byte b = keyBytes[9]; log.debug((decodeString(keyBytes[33]-1, b, b & 2).intern()));}
		else {byte b = keyBytes[9]; log.debug((decodeString(keyBytes[33]-1, b, b & 2).intern())); e.printStackTrace();}
		goFinish(ESignCompleteType.CANCLE,null);
		if(CertSignListener.getInstance().getPdfSignListener() != null){
			CertSignListener.getInstance().getPdfSignListener().onPdfSign(null, null);
			this.finish();
			}
		// The base handler runs last, after the cancel and the listener notification.
		super.onPlainDataError(e);
		
	}
	
	@Override
	public void onCompleteButtonTouch(){
		// Unlike onClick, there is no null check on ezData here.
		doSign(ezData);
	}

	@Override
	public BaseApplication getShare() {
		
		return null;
	}

	@Override
	public void moveToNext(Class<? extends Activity> cls, DataSet dataSet) {
		Intent activity = new Intent(this, cls);
		
		// With no DataSet, a plain start is used.
		if(dataSet!=null)
			this.startActivity(activity, dataSet);
		else
			this.startActivity(activity);
	}

	@Override
	public void moveToNext(Class<? extends Activity> cls, DataSet dataSet,
			int requestCode) {
		
		
	}


	@Override
	public void moveToNextHybrid(Class<? extends Activity> cls, String URL, DataSet dataSet) {
		
	}
	/**
	 * @return the mLogInHelper
	 */
	@Override
	public LogInHelper getLogInHelper() {
		return mLogInHelper;
	}


	/**
	 * @return the mMenuHelper
	 */
	@Override
	public MenuHelper getMenuHelper() {
		return mMenuHelper;
	}

	@Override
	public boolean onBackPressedOverride(){


		return false;
	}

	/**
	 * Returns length+1 chars, with the table read from index string_num+4 onward. The first value
	 * is 115-2*key, and each next value adds data[offset]-10 to the running total, cast to a byte.
	 * For example, with length 2 and start index o, the values are k, k+data[o]-10 and
	 * k+data[o]+data[o+1]-20. The indices string_num+4 through string_num+3+length must lie inside
	 * keyBytes, or the read throws ArrayIndexOutOfBoundsException.
	 */
	private static String decodeString(int string_num, int length, int key){
		int leng = length + 1;

		byte[] data = keyBytes;
		int offset = string_num + 4;
		int stringKey = 115-key*2;
		byte[] key_data = new byte[leng];

		int end = leng-1;

		if (data== null) {
			stringKey = offset + stringKey -10;
			offset++;
		}
		for (int i =0;; i++){
			key_data[i] = (byte)stringKey;
			// The break comes after the write, so every slot is filled and only leng-1 table
			// entries are read.
			if (i == end) break;
			stringKey = stringKey +data[offset] -10;
			offset++;
		}
		// The hibyte constructor maps each byte to a char equal to its unsigned value, from 0 to
		// 255.
		return new String(key_data,0);
	}

}
