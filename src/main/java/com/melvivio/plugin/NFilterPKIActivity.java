/*
 * A certificate activity that turns password fields into SecureEditText views, which open the
 * N-Filter secure keypad instead of the system keyboard. A click, a focus gain or a callback
 * request launches the keypad. Its result arrives in onActivityResult as the extras plaintxt and
 * dummydata. It is written into activeText, or, when activeText is null, passed as a String to the
 * stored callback runner. disablePauseEvent marks the pause caused by the keypad, so onPause runs
 * only superPause for it.
 */
package com.melvivio.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordara.android.sfilter.plugin.pki.PKIBasicActivity;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.ui.SecureEditText;
import com.melvivio.nfilter.NFilter;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.SBankConnection;

public class NFilterPKIActivity extends PKIBasicActivity {

    /**
     * Evaluated once, when the class is initialized, from the server address and XMLADDRESS.
     */
    static final String NFilterURL = "http://" + SBankConnection.getSBankServerAddress() +  GlobalStatic.XMLADDRESS;
	SecureEditText activeText = null;
	String pubKeyUrl = null;
	private PasswordTextCreator.PasswordCallBackRunner runner = null;
	/**
	 * true이면 onPause에서 superPause()만 호출함.
	 */
	boolean disablePauseEvent = false;
	
	@Override
    protected void onPause(){
    	// The flag works once: it is cleared after the reduced pause, so later pauses take the
    	// full path.
    	if(disablePauseEvent)
    	{
    		superPause();
    		disablePauseEvent = false;
    	}
    	else {
    		super.onPause();
    	}
    }
	
	private PasswordTextCreator pwdFieldCreator = new PasswordTextCreator()
	{
		/**
		 * 텍스트폼 생성 메소드. 여기서는 SecureEditText 사용.
		 */
		SecureEditText createRawTypeEditText(Context c)
		{	
			SecureEditText et = new SecureEditText(c);
			et.setInputType(InputType.TYPE_NULL); // 시스템 키패드를 무조건 띄우지 않음.
			et.setMaxLines(1);
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
			return et;
		}
		
		/**
		 * SecureEditText가 클릭이 되었을 때 이 메소드를 호출하게 됨.
		 * @param et 클릭이 되게 된 대상이 될 SecureEditText
		 * @param numeric 숫자만 입력인지 여부.(true= 숫자만, false = 일반 문자)
		 * @param title 패스워드 키보드 title 정보.(null 또는 빈 문자열일 경우에는 "공인인증서 패스워드"로 설정)
		 * @param maxLen 최대 길이 설정.
		 */
		void onSecClick(SecureEditText et, boolean numeric, String title, int maxLen)
		{
			// 현재 포커스 되었던 텍스트폼을 보관함. 이때 재설정된 데이터 내용을 merge할 때 필수 정보가 됨.
			activeText = et;
			// 데이터는 초기화 처리
			et.setText("");
			et.setInputType(InputType.TYPE_NULL);
			// A new NFilter is built for every click. disablePauseEvent is raised just before
			// launch, so the pause the keypad causes skips the normal handling.
			NFilter m_NF = new NFilter(NFilterPKIActivity.this);
			
			m_NF.setXmlURL(NFilterURL);
			m_NF.setPublicKey("");
			m_NF.setPadOption(3);
			// 없는 경우는 "공인인증서 패스워드"로 표시되도록 함. 
			disablePauseEvent = true;
			String desc = null;
			// desc gets the default label only for a null or empty title; for any other title it
			// stays null.
			if(title == null || "".equals(title)) desc = "공인인증서 패스워드";
			// The numeric flag selects 100 or 200 as the second onNFilter argument, and the
			// clicked field is the target view.
			if (numeric == true) {
				m_NF.onNFilter(et, 100,	maxLen, desc, "", 2);
			} else {
				m_NF.onNFilter(et, 200, maxLen, desc, "", 2);
			}
		}
		
		/**
		 * 생성된 SecureEditText에 클릭 리스너 처리.
		 */
		@Override
		protected EditText getKRPKIPasswordField(final Context context,
				final boolean numeric, final String title, final int maxLength) {
			final SecureEditText et = createRawTypeEditText(context);
			et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSecClick(et, numeric, title, maxLength);
				}
			});
			return et;
		}
		
		/**
		 * 생성된 SecureEditText 및 포커스 이벤트 리스너 처리.
		 */
		@Override
		protected EditText getKRPKIPasswordFocusEventField(final Context context,
				final boolean numeric, final String title, final int maxLength) {
			final SecureEditText et = createRawTypeEditText(context);
			et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSecClick(et, numeric, title, maxLength);
				}
			});
			et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				// 포커스 이벤트가 발생되는 경우에도 추가적으로 onSecClick 호출
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Only this same field gaining focus opens the keypad; losing focus does
					// nothing.
					if (v.equals(et) && hasFocus) {
						onSecClick(et, numeric, title, maxLength);
					}
				}
			});
			return et;
		}
		
		/**
		 * 현재 포커스된 필드에 대해 보안키패드를 띄우고 결과는 콜백으로 전달.
		 */
		@Override
		protected void _callBackPassword(final Context context,
				final boolean numeric, final String title, final int maxLength,
				PasswordCallBackRunner pcbr)
		{
			// A non-null runner clears activeText, so onActivityResult hands the plaintext to the
			// runner instead of a field. A null pcbr keeps any earlier runner.
			if (pcbr != null) {
				runner = pcbr;
				activeText = null;
			}
			
			final Activity act = NFilterPKIActivity.this;
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);  
            // Any open system keyboard is hidden first. The null check is needed because no view
            // may have focus.
            if (act.getCurrentFocus() != null) {                 
            	imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
			
			NFilter m_NF = new NFilter(NFilterPKIActivity.this);
			
			m_NF.setXmlURL(NFilterURL);
			m_NF.setPublicKey("");
			m_NF.setPadOption(3);
			// 없는 경우는 "공인인증서 패스워드"로 표시되도록 함. 
			disablePauseEvent = true;
			String desc = null;
			if(title == null || "".equals(title)) desc = "공인인증서 패스워드";
			if (numeric == true) {
				m_NF.onNFilter(act.getCurrentFocus(), 100,	maxLength, desc, "", 1);
			} else {
				// Text mode uses the longer onNFilter overload with extra flags. Both calls target
				// whichever view has focus at this moment.
				m_NF.onNFilter(act.getCurrentFocus(), 200, "", maxLength, desc, "", 0,true,false,1);
			}
			
			
		};
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// This must run before super.onCreate, so that the base activity builds its password
    	// fields through this creator.
    	PasswordTextCreator.setCreator(pwdFieldCreator);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Cleared on every result, including a cancel, so the flag never outlives one keypad
    	// round.
    	disablePauseEvent = false;
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a RESULT_OK result is applied; any other result leaves the fields and the runner
    	// untouched.
    	if (resultCode == Activity.RESULT_OK) {
    		
    		final char[] realData = data.getStringExtra("plaintxt").toCharArray();
    		final String dummydata = data.getStringExtra("dummydata");
    		
	    	if (activeText != null) {
	    		Runnable r = new Runnable() {
	    			@Override
	    			public void run() {
	    				// 실제 데이터와 표시용 더미 데이터 설정
	    				activeText.setRealText(realData);
	    				activeText.setText(dummydata);
	    				activeText.onEditorAction(EditorInfo.IME_ACTION_DONE);
	    			}
	    		};
	    		// Posted through the field's handler, so the real text, the dummy text and the
	    		// done action all run on the thread that owns the view.
	    		activeText.getHandler().post(r);
	    	} else {
	    		// With no active field, the characters become a String for the runner; if no
	    		// runner was stored, the result is dropped.
	    		String plainText = new String(realData);
	    		if (runner != null) 
	    			runner.callBack(plainText);
	    	}
    	}
    }
    
    @Override
	public void setDefaultProperties() {
    	super.setDefaultProperties();
		setProperty("LOADTOKEN_LIMIT_RESETFLAG", "true"); // 가져오기 제한 횟수 초과 걸린경우 가져오기 버튼을 비활성화 하지 않는 정책
		
		// Import and export each get a version and an 8-character auth code length, but only
		// export asks for the password to be verified.
		setProperty("IMPORTCERT_VERSION", "1.1.1");
		setProperty("IMPORTCERT_AUTHCODE_LENGTH", "8");
		setProperty("IMPORTCERT_VERIFY_PASSWORD", "false");
		
		setProperty("EXPORTCERT_VERSION", "1.2.1");
		setProperty("EXPORTCERT_AUTHCODE_LENGTH", "8");
		setProperty("EXPORTCERT_VERIFY_PASSWORD", "true");
		
		// Both branches build the same URL: the base comes from the sbanking.cert.server system
		// property, or its fallback, with the same check page appended.
		if (SBankConnection.isSBankServerAddressReal()) {
			setProperty("IMPORTCERT_URL", System.getProperty("sbanking.cert.server", "http://certupdate.example") + "/ChkClientVer.jsp");
			setProperty("EXPORTCERT_URL", System.getProperty("sbanking.cert.server", "http://certupdate.example") + "/ChkClientVer.jsp");
		} else {
			setProperty("IMPORTCERT_URL", System.getProperty("sbanking.cert.server", "http://certupdate.example") + "/ChkClientVer.jsp");
			setProperty("EXPORTCERT_URL", System.getProperty("sbanking.cert.server", "http://certupdate.example") + "/ChkClientVer.jsp");
		}
	}
    	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    }
