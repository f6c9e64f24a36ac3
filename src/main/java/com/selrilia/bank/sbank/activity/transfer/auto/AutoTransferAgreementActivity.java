/*
 * Shows the auto-transfer agreement screen, where the user must open both the terms and the guide
 * and tick a consent box before moving on to the input screen. Each view button sends a request
 * through AutoTransferDataService. onCompleteDataService sets the matching seen flag and opens a
 * dialog whose WebView loads the URL from the response. The confirm button packs the two seen
 * flags and the checkbox state into a DataSet for executeValidate. On success, _입력검증 copies the
 * values saved from the incoming intent into the result and starts AutoTransferInputActivity.
 * Every DataSet key and fixed value is rebuilt at run time by one of several table-driven decode
 * routines.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 자동이체 약관 및 안내 화면 Activity
 * 
 * 자동이체 서비스에 대한 동의 화면
 * 입력 검증 후 자동이체 입력 화면으로 이동
 */
@SuppressLint("SetJavaScriptEnabled")
public class AutoTransferAgreementActivity extends CommonFragmentActivity implements View.OnClickListener{
	
	private static int 자동이체안내_REQUEST = 19; 
	public static final String LIST_RELOAD_BOOLEAN_KEY 	= "LIST_RELOAD_BOOLEAN_KEY" ;
	public static final String LIST_FINISH_BOOLEAN_KEY 	= "LIST_FINISH_BOOLEAN_KEY" ;
	public static final String LIST_CLOSE_BOOLEAN_KEY 	= "LIST_CLOSE_BOOLEAN_KEY" ;
	
	// 암호화된 문자열 데이터
	private static final short[] STRING_DATA = {26, 100, 45, 8, 879, 866, 875, 865, 901, 873, 871, 881, 866, 887, 853, 905, 863,
			876, 879, 883, 880, 863, 859, 896, 882, 856, 880, 876, 876, 876, 873, 866, 922, 825, 891, 865, 927, 839,
			862, 891, 863, 906, 846, 893, 863, 871, 889, 877, 863, 864, 874, 870, 883, 870, 879, 866, 875, 865, 889,
			889, 869, 873, 890, 873, 849, 905, 863, 876, 879, 883, 880, 863, 859, 896, 882, 856, -468, 2723, 7145,
			-20467, 20466, -4115, 1240, 3032, 877, 876, 876, 875, 876, 5923, -4143, -468, 2776, 6144, -2260, 4656,
			-5200, 3032, 884, 867, 869, 888, 881, 864, 883, 877, 857, 886, 879, 882, 890, 865, 888, 880, 862, 893, 854,
			898, 865, 919, 842, 876, 897, 843, 866, 923, 843, 865, 877, 872, 886, 865, 927, 842, 876, 907, 839, 866,
			894, 875, 866, 883, 866, 923, 830, 893, 854, 930, 842, 876, 907, 839, 866, 894, 875, 866, 883, -468, 2723,
			7145, -20467, 18135, 4656, -5200, 3032, 879, 866, 875, 865, 904, 867, 873, 872, 890, 850, 905, 863, 876,
			879, 883, 880, 863, 859, 896, 882, 856, 891, 863, 881, 870, 864, 898, 881, 849, 895, 879, 866, 875, 875,
			865, 877, 872, 886, 865, 927, 842, 876, 897, 843, 878, 865, 876, 883, 877, 871, 881, 866, 926, 832, 874,
			870, 883, 870, 924, 839, 866, 894, 875, 866, 883};
	/**
	 * Used only as bit-mask input for decode arguments. For example, STRING_KEY | 0x14 is 118,
	 * STRING_KEY & 0xf is 2, and STRING_KEY | 0x1d is 127.
	 */
	private static int STRING_KEY = 98;
	
	private SBButton m자동이체약관보기B ;
	private SBButton m자동이체안내B ;
	private CheckBox m자동이체약관동의CB ;
	/**
	 * Mirrors the consent checkbox and is written only by its listener and by initialize.
	 * Validation reads it as text through String.valueOf.
	 */
	private boolean m이체약관_동의여부 = false ;
	
	/**
	 * Stays null when the activity was started without an intent DataSet. In that case the success
	 * path forwards nothing extra to the input screen.
	 */
	private DataSet m하이브리드 = null ;
	private AutoTransferDataService mDataService = null ;
	
	/**
	 * These two flags are set in onCompleteDataService when the matching response arrives, not
	 * when a button is pressed. They drive the green marks, the dialog's confirm branches and
	 * validation.
	 */
	private boolean is약관 = false;
	private boolean is안내 = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initialize because the listeners wired there call mDataService.
		mDataService = new AutoTransferDataService(this); 
		initialize() ;
	}
	
	/**
	 * Can run again from onNewIntent; it rebuilds the layout and clears the consent flag. It does
	 * not touch is약관 or is안내.
	 */
	private void initialize(){
		m이체약관_동의여부 = false ;
		//화면 Layout 을 설정 한다.
		setContentView(R.layout.auto_trans_agree) ;
		//view 를 가져온다.
		m자동이체약관보기B = (SBButton) findViewById(R.id.자동이체약관보기B) ;
		m자동이체안내B = (SBButton) findViewById(R.id.자동이체안내B) ;
		m자동이체약관동의CB = (CheckBox) findViewById(R.id.자동이체약관동의CB) ;
		
		// Unchecking before the listener is attached means no callback fires during setup.
		m자동이체약관동의CB.setChecked(false);
		m자동이체약관동의CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			// 암호화된 문자열 데이터
			private static final short[] CHECK_DATA = {14, 13, 29, -116, 4469, -5597, -1922, 5505, -1454, -18949, 14433, 5691,
					-2331, -5569, -186, -15506, 18949, -5569, 4469, -5597, -1922, 5505, -1454, -18949, 14433, 5691,
					-2331, -5569, -186, -15506, 18949, -5569, -4162, 2390, -14498, 14484, -1092};
			private static int CHECK_KEY = 40;
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The accessibility description is switched between two decoded texts so it
				// follows the checkbox state.
				if(isChecked){
					m이체약관_동의여부 = true ;
					String texts = decodeCheckString(1, 0, 1).intern();
					m자동이체약관동의CB.setContentDescription(texts);
				}else{
					m이체약관_동의여부 = false ;
					String texts = decodeCheckString(0, 0, 0).intern();
					m자동이체약관동의CB.setContentDescription(texts);
				}
			}
			
			// 암호화된 문자열을 복원한다.
			private static String decodeCheckString(int sizeKey, int valueKey, int indexKey) {
				int size = 20 - sizeKey * 5;
				int index = 18 - indexKey * 14;
				int value = 51088 - valueKey * 3;
				int position = -1;
				short[] data = CHECK_DATA;
				char[] chars = new char[size];
				int last = size - 1;
				if (data == null) {
					index++;
					value = last + -value - 578;
				}
				while (true) {
					position++;
					chars[position] = (char) value;
					if (position == last) {
						return new String(chars);
					}
					short delta = data[index];
					index++;
					value = value + -delta - 578;
				}
			}
		});
		
		// Each line decodes one key twice: once to read the value from the intent DataSet and once
		// to store it under the same key in m하이브리드.
		if(getIntentDataSet() != null){
			getIntentDataSet().printAllData();
			m하이브리드 = new DataSet() ;
			// STRING_DATA[3] is 8, so this call is decodeString(7, 2, 50). It builds 8 chars from
			// data[209..215].
			m하이브리드.setData(decodeString(STRING_DATA[3] - 1, STRING_DATA[3] - 1 - 5, (STRING_DATA[3] - 1 - 5) | 0x30), getIntentDataSet().findString(decodeString(STRING_DATA[3] - 1, STRING_DATA[3] - 1 - 5, (STRING_DATA[3] - 1 - 5) | 0x30)));
			m하이브리드.setData(decodeString(STRING_KEY | 0x14, 0, 60), getIntentDataSet().findString(decodeString(STRING_KEY | 0x14, 0, 60)));
			m하이브리드.setData(decodeString(STRING_KEY | 8, STRING_DATA[3] + 1, 70), getIntentDataSet().findString(decodeString(STRING_KEY | 8, STRING_DATA[3] + 1, 70)));
			m하이브리드.setData(decodeString(18, 6, 51), getIntentDataSet().findString(decodeString(18, 6, 51)));
			m하이브리드.setData(decodeString(167, 0, 48), getIntentDataSet().findString(decodeString(167, 0, 48)));
			m하이브리드.setData(decodeString(185, 13, 56), getIntentDataSet().findString(decodeString(185, 13, 56)));
			m하이브리드.setData(decodeString(74, 10, 56), getIntentDataSet().findString(decodeString(74, 10, 56)));
			m하이브리드.setData(decodeString(92, 13, 56), getIntentDataSet().findString(decodeString(92, 13, 56)));
			m하이브리드.setData(decodeString(0, 9, 56), getIntentDataSet().findString(decodeString(0, 9, 56)));
		}
	}
	
	/**
	 * type 0 checks the terms tab and type 1 checks the guide tab. Url comes from the service
	 * response and is loaded into the dialog's WebView.
	 */
	private void setAgreementPopup(int type, String Url) {
		// The parameter is copied into a final local so the anonymous listeners below can read it.
		final int type_ = type;
		final View alertView = LayoutInflater.from(this).inflate(R.layout.auto_agreement_alert, null);
        final View alertCancelB = alertView.findViewById(R.id.확인B);
        final View sswf팝업닫기B =alertView.findViewById(R.id.sswf팝업닫기B);
        RadioButton m약관B = (RadioButton)alertView.findViewById(R.id.약관B);
        RadioButton m안내B = (RadioButton)alertView.findViewById(R.id.안내B);
       if(type==0){
    	   m약관B.setChecked(true);
           m안내B.setChecked(false);
       }else{
    	   m약관B.setChecked(false);
           m안내B.setChecked(true);
       }
       final WebView mWebView = (WebView)alertView.findViewById(R.id.webView);
       WebSettings webSettings = mWebView.getSettings();
       webSettings.setJavaScriptEnabled(true);
       mWebView.loadUrl(Url);
       // With this client attached, links tapped inside the page load in the same WebView.
       mWebView.setWebViewClient(new WebViewClientClass());
       
       m약관B.setOnClickListener(new View.OnClickListener() {
			// 암호화된 문자열 데이터
			private static final byte[] TERMS_DATA = {124, -84, 7, -119, 3, 2, 2, 1, 2, 17, -11, 7, -4, -10, 24, 7, -25, 21, 5,
					-8, 1};
			private static int TERMS_KEY = 252;
			
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already shown does nothing. Otherwise the terms are
				// requested again, and the response opens a fresh popup through
				// onCompleteDataService.
				if(type_==0)return;
				m약관B.setChecked(true);
				DataSet tempDS = new DataSet();
				// TERMS_DATA[7] is 1, so the key is decodeTermsString(0,1,0) and the value is
				// decodeTermsString(1,0,1).
				tempDS.setData(decodeTermsString(TERMS_DATA[7] - 1, TERMS_DATA[7], TERMS_DATA[7] - 1).intern(), decodeTermsString(TERMS_DATA[7], TERMS_DATA[7] - 1, TERMS_DATA[7]).intern());
				// requestData
				mDataService.TRANSFER_자동이체약관(tempDS);
			}
			
			// 암호화된 문자열을 복원한다.
			private static String decodeTermsString(int valueKey, int indexKey, int sizeKey) {
				int count = 0;
				int index = indexKey * 5 + 4;
				int value = 84 - valueKey * 35;
				byte[] data = TERMS_DATA;
				int size;
				byte[] bytes = new byte[size = 13 - sizeKey * 7];
				int last = size - 1;
				if (data == null) {
					index++;
					value = value + -last + 2;
				}
				while (true) {
					bytes[count] = (byte) value;
					if (count == last) {
						return new String(bytes, 0);
					}
					count++;
					byte delta = data[index];
					index++;
					value = value + -delta + 2;
				}
			}
       });
       
       m안내B.setOnClickListener(new View.OnClickListener() {
			// 암호화된 문자열 데이터
			private static final byte[] GUIDE_DATA = {6, 62, -43, 120, -6, -2, -2, -2, 1, -17, 11, -7, 4, 10, -24, -7, 25, -21,
					-5, 8, -1};
			private static int GUIDE_KEY = 115;
			
			@Override
			public void onClick(View v) {
				// Same as the terms tab, but this one ignores taps while the guide is already
				// shown.
				if(type_==1)return;
				m안내B.setChecked(true);
				DataSet tempDS = new DataSet();
				// GUIDE_DATA[8] is 1, so the calls are decodeGuideString(1,1,0) and
				// decodeGuideString(0,0,1).
				tempDS.setData(decodeGuideString(GUIDE_DATA[8], GUIDE_DATA[8], GUIDE_DATA[8] - 1).intern(), decodeGuideString(GUIDE_DATA[8] - 1, GUIDE_DATA[8] - 1, GUIDE_DATA[8]).intern());
				// requestData
				mDataService.TRANSFER_자동이체안내(tempDS);
			}
			
			// 암호화된 문자열을 복원한다.
			private static String decodeGuideString(int valueKey, int sizeKey, int indexKey) {
				byte[] data = GUIDE_DATA;
				int index = 9 - indexKey * 5;
				int count = 0;
				int size = sizeKey * 7 + 6;
				int value = valueKey * 32 + 52;
				byte[] bytes = new byte[size];
				int last = size - 1;
				if (data == null) {
					value = last + index++ + 2;
				}
				while (true) {
					bytes[count] = (byte) value;
					if (count++ == last) {
						return new String(bytes, 0);
					}
					byte delta = data[index];
					index++;
					value = value + delta + 2;
				}
			}
       });       
       
       alertCancelB.setOnClickListener(new View.OnClickListener() {
			// 암호화된 문자열 데이터
			private static final byte[] CONFIRM_DATA = {110, 108, -20, -127, -6, -2, -2, -2, 1, -3, -2, -2, -1, -2, -17, 11, -7, 4,
					10, -24, -7, 25, -21, -5, 8, -1};
			private static int CONFIRM_KEY = 187;
			
			@Override
			public void onClick(View v) {
				// The popup opens only after one of the flags is set, so at least one flag is true
				// here. One of the three branches below always runs.
				if(is약관) {
					// 약관 버튼을 클릭했을 때 그린마크를 표시 한다.
					if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ){
						m자동이체약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}else{
						m자동이체약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}
				}
				
				if(is안내) {
					// 안내 버튼을 클릭했을 때 그린마크를 표시 한다.
					if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ){
						m자동이체안내B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}else{
						m자동이체안내B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}
				}
				
				if(is약관 && is안내) {// 안내 약관 둘 다 최초 본경우라면 그대로 알럿 팝업 닫아버림
					alert.cancel();
				}else if(is약관 && !is안내) {// 안내 버튼을 선택 안하고, 약관만 보고 온 경우는 안내 페이지를 선택한다.
					m안내B.setChecked(true);
					DataSet tempDS = new DataSet();
					// CONFIRM_DATA[8] is 1 and CONFIRM_DATA[5] is -2, so the key is
					// decodeConfirmString(0,2,0). CONFIRM_KEY & 0x60 is 32, so the value is
					// decodeConfirmString(32,0,1).
					tempDS.setData(decodeConfirmString(CONFIRM_DATA[8] - 1, -CONFIRM_DATA[5], -CONFIRM_DATA[5] - 2).intern(), decodeConfirmString(CONFIRM_KEY & 0x60, CONFIRM_DATA[8] - 1, CONFIRM_DATA[8]).intern());
					mDataService.TRANSFER_자동이체안내(tempDS);
				}else if(!is약관 && is안내) {// 약관 버튼을 선택 안하고, 안내만 보고 온 경우는 약관 페이지를 선택한다.
					m약관B.setChecked(true);
					DataSet tempDS = new DataSet();
					// CONFIRM_KEY & 0x67 is 35, so the value here is decodeConfirmString(35,1,1),
					// read from data[9..13].
					tempDS.setData(decodeConfirmString(CONFIRM_DATA[8] - 1, -CONFIRM_DATA[5], -CONFIRM_DATA[5] - 2).intern(), decodeConfirmString(CONFIRM_KEY & 0x67, CONFIRM_DATA[8], CONFIRM_DATA[8]).intern());
					mDataService.TRANSFER_자동이체약관(tempDS);
				}
			}
			
			// 암호화된 문자열을 복원한다.
			private static String decodeConfirmString(int valueKey, int indexKey, int sizeKey) {
				byte[] data = CONFIRM_DATA;
				int count = 0;
				int value = 84 - valueKey;
				int size = 13 - sizeKey * 7;
				int index = indexKey * 5 + 4;
				byte[] bytes = new byte[size];
				int last = size - 1;
				if (data == null) {
					index++;
					value = last + value + 2;
				}
				while (true) {
					bytes[count] = (byte) value;
					if (count++ == last) {
						return new String(bytes, 0);
					}
					byte delta = data[index];
					index++;
					value = value + delta + 2;
				}
			}
       });
       
       
       // Closing applies the same green marks as confirm but always dismisses, even when only one
       // document has been seen.
       sswf팝업닫기B.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(is약관) {
					// 약관 버튼을 클릭했을 때 그린마크를 표시 한다.
					if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ){
						m자동이체약관보기B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}else{
						m자동이체약관보기B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}
				}
				
				if(is안내) {
					// 안내 버튼을 클릭했을 때 그린마크를 표시 한다.
					if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ){
						m자동이체안내B.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}else{
						m자동이체안내B.setBackground(getResources().getDrawable(R.drawable.common_btn_roundcheck_ok));
					}
				}
				alert.cancel();
			}
		});

        // Alert Dialog 작성
        showFullCustomDialog100(alert,alertView, true, new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {

			}
		});
		   
	}
	
	// url 열기
    class WebViewClientClass extends WebViewClient {
          private WebViewClientClass() {}

          /**
           * Returning true after loading the URL ourselves stops the system from passing the link
           * to another app.
           */
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      view.loadUrl(url);
                      return true;
          }
    }  

	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		int tag = requestEvent.getTag();
		DataSet tempDS = requestEvent.getPaseData();
		tempDS.printAllData();
		
		if(tag == AutoTransferDataService.TRANSFER_자동이체약관){
			is약관 = true;// 약관 버튼을 클릭했을 때 그린마크를 표시 한다.
			setAgreementPopup(0, tempDS.findString(decodeString(113, STRING_KEY & 0xf, (STRING_KEY & 0xf) | 0x15)));
		}else if(tag == AutoTransferDataService.TRANSFER_자동이체안내){
			is안내 = true;// 안내 버튼을 클릭했을 때 그린마크를 표시 한다.
			setAgreementPopup(1, tempDS.findString(decodeString(113, STRING_KEY & 0xf, (STRING_KEY & 0xf) | 0x15)));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.자동이체약관보기B ){
			// 자동이체 약관을 요청한다.
			DataSet tempDS = new DataSet();
			// The key is a 13-char decode. The two buttons send different 6-char values under it,
			// decodeString(132,0,0) and decodeString(190,0,3).
			tempDS.setData(decodeString(30, 7, 35), decodeString(132, 0, 0));
			// requestData
			
			mDataService.TRANSFER_자동이체약관(tempDS);
		}else if(id == R.id.자동이체안내B ){
			// 자동이체 안내를 요청한다.
			DataSet tempDS = new DataSet();
			tempDS.setData(decodeString(30, 7, 35), decodeString(190, 0, 3));
			// requestData
			
			mDataService.TRANSFER_자동이체안내(tempDS);
		}else if(id == R.id.확인B ){
			// Consent is checked only here, through executeValidate, and never on the checkbox
			// itself.
			validateAndProcessInputData() ;
		}else if(id == R.id.취소B ){
			this.finish() ;
		}
	}
	
	
		
	/**
	 * The three states are sent as strings from String.valueOf. The middle key works out to
	 * decodeString(127, 4, 51039), because 98 | 0x1d is 127, 127 & 4 is 4, and 0xc75b | 4 is
	 * 51039.
	 */
	public void validateAndProcessInputData() {
		DataSet 입력정보 = new DataSet() ;
		입력정보.setData(decodeString(59, 3, 51011), String.valueOf(is약관));
		입력정보.setData(decodeString(STRING_KEY | 0x1d, (STRING_KEY | 0x1d) & 4, 0xc75b | ((STRING_KEY | 0x1d) & 4)), String.valueOf(is안내));
		입력정보.setData(decodeString(140, 3, 51011), String.valueOf(m이체약관_동의여부));
		
		executeValidate(_입력검증, 입력정보);
	}
	
	// 입력 검증이 완료 되고 난후 처리 한다
	private ValidationListener _입력검증 = new ValidationListener() {
		
		// 암호화된 문자열 데이터
		private static final short[] VALIDATION_DATA = {68, 52, -72, -15, 866, 922, 825, 891, 865, 927, 839, 862, 891, 863, 906, 846,
				893, 863, 871, 889, 877, 863, 864, 874, 870, 883, 870, -468, 2723, 7145, -20467, 20466, -4115, 1240,
				3032, 889, 862, 874, 885, 868, 5923, -4143, -468, 2776, 6144, -2260, 4656, -5200, 3032, 884, 867, 869,
				888, 881, 881, 865, 869, 890, 890, 865, 888, 880, 862, 893, 854, 898, 865, 919, 842, 876, 897, 843, 866,
				923, 843, 865, 877, 872, 886, 865, 927, 842, 876, 907, 839, 866, 894, 875, 866, 883, 866, 923, 830, 893,
				854, 930, 842, 876, 907, 839, 866, 894, 875, 866, 883, -468, 2723, 7145, -20467, 18135, 4656, -5200,
				3032, 863, 876, 863, 894, 870, 888, 875, 865, 877, 872, 886, 865, 927, 842, 876, 897, 843, 878, 865,
				876, 883, 877, 871, 881, 866, 926, 832, 874, 870, 883, 870, 924, 839, 866, 894, 875, 866, 883};
		private static int VALIDATION_KEY = 145;
		
		// Set in the instance initializer: VALIDATION_KEY & 7 is 1, so the call is
		// decodeValidationString(1, 0, 0). With length 0 the result is one char and no table entry
		// is read.
		private String FAILED;
		
		{
			int offset = VALIDATION_KEY & 7;
			int length = offset - 1;
			FAILED = decodeValidationString(offset, length, length);
		}
		
		// Also a one-char string. It differs from FAILED only because its offset is 0 instead of
		// 1.
		private String SUCCESS = decodeValidationString(0, 0, 0);
		
		@Override
		public DataSet execute(DataSet input, DataSet output,  SHBLiteHttpClient httpClient) {

			// The checks run in a fixed order: terms viewed, guide viewed, then consent ticked.
			// The first match stores FAILED and the matching alert text and returns, so only one
			// message is reported.
			if(input.findString(decodeValidationString(51012, 8, 101)).equals(decodeValidationString(54, 4, 50))){
				output.setData(decodeValidationString(34, 5, 31), FAILED);
				output.setData(decodeValidationString(21, 6, 109), getString(R.string.alert_자동이체_약관보기버튼미선택시));
				return output;
			}else if(input.findString(decodeValidationString(51040, 9, 36)).equals(decodeValidationString(54, 4, 50))){
				output.setData(decodeValidationString(34, 5, 31), FAILED);
				output.setData(decodeValidationString(21, 6, 109), getString(R.string.alert_자동이체안내보기미선택));
				return output;
			}else if(input.findString(decodeValidationString(51012, 8, 23)).equals(decodeValidationString(54, 4, 50))){
				output.setData(decodeValidationString(34, 5, 31), FAILED);
				output.setData(decodeValidationString(21, 6, 109), getString(R.string.alert_자동이체_약관동의체크박스미체크시));
				return output;
			}else{
				output.setData(decodeValidationString(34, 5, 31), SUCCESS);
			}
			
			
			return output;
		}

		/**
		 * 실행결과를 처리한다.
		 * 
		 * {@link #execute(DataSet, DataSet, SHBLiteHttpClient)}의 결과가 output 인자를 통해 전달된다.
		 * 
		 * @param result {@link #execute} 의 output parameter로 전달된 객체.
		 */
		@Override
		public void onValidateResult(DataSet result) {
			
			// This compares by reference. SUCCESS is the interned instance that execute stored, so
			// a match needs that same string object back from findString.
			if(result.findString(decodeValidationString(34, 5, 31)) == SUCCESS){
				
				Intent i = new Intent(AutoTransferAgreementActivity.this, AutoTransferInputActivity.class) ;
				if(m하이브리드 != null){
					
					// VALIDATION_DATA[1] is 52, VALIDATION_DATA[0] is 68 and -VALIDATION_DATA[3]
					// is 15. The nine lines copy nine saved intent values into result under the
					// same decoded keys.
					result.setData(decodeValidationString(VALIDATION_DATA[1] - 1, 7, 126), m하이브리드.findString(decodeValidationString(VALIDATION_DATA[1] - 1, 7, 126)));
					result.setData(decodeValidationString(61, 5, 45), m하이브리드.findString(decodeValidationString(61, 5, 45)));
					result.setData(decodeValidationString(71, 14, 54), m하이브리드.findString(decodeValidationString(71, 14, 54)));
					result.setData(decodeValidationString(VALIDATION_DATA[1], 11, 115), m하이브리드.findString(decodeValidationString(VALIDATION_DATA[1], 11, 115)));
					result.setData(decodeValidationString(49, 5, 18), m하이브리드.findString(decodeValidationString(49, 5, 18)));
					result.setData(decodeValidationString(57, 18, 0), m하이브리드.findString(decodeValidationString(57, 18, 0)));
					result.setData(decodeValidationString(57, -VALIDATION_DATA[3], 86), m하이브리드.findString(decodeValidationString(57, -VALIDATION_DATA[3], 86)));
					result.setData(decodeValidationString(57, 18, VALIDATION_DATA[0]), m하이브리드.findString(decodeValidationString(57, 18, VALIDATION_DATA[0])));
					result.setData(decodeValidationString(57, 14, 133), m하이브리드.findString(decodeValidationString(57, 14, 133)));
					
				}
				// The validated result, including the forwarded values, is handed to the input
				// screen through the startActivity overload that takes a DataSet.
				startActivity(i, result);
				
			}else{
				alert.showAlertMsg(result.findString(decodeValidationString(21, 6, 109)));
			}
		}
		
		// 암호화된 문자열을 복원한다.
		private static String decodeValidationString(int offset, int length, int seed) {
			int value = offset + 48;
			short[] data = VALIDATION_DATA;
			int count = 0;
			int index = seed + 4;
			int size = length + 1;
			char[] chars = new char[size];
			int last = size - 1;
			if (data == null) {
				int previous = index;
				index++;
				value = previous + -value + 876;
			}
			while (true) {
				chars[count] = (char) value;
				if (count == last) {
					return new String(chars).intern();
				}
				count++;
				short delta = data[index];
				index++;
				value = value + -delta + 876;
			}
		}
	};
	
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// The three flags are read from extras named by decodeString. Lengths 17 and 16 give 23-
		// and 22-char names.
		boolean b1 	= intent.getBooleanExtra(decodeString(162, 17, 27),false)	;
		boolean b2 	= intent.getBooleanExtra(decodeString(212, 17, 27),false)	;
		boolean b3 	= intent.getBooleanExtra(decodeString(51, 16, 27),false)	;
		// b3 finishes at once and skips the rest. If b1 and b2 are both set, the screen is rebuilt
		// and then finished.
		if(b3){ 
			this.finish() ;
			return ;
		}
		if(b1){	this.initialize(); }
		if(b2){ this.finish(); }
	}	

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the screen always clears consent. If the box was ticked, its listener
		// also resets m이체약관_동의여부.
		m자동이체약관동의CB.setChecked(false);
	}
	
	// 암호화된 문자열을 복원한다.
	private static String decodeString(int offset, int length, int seed) {
		int index = 215 - offset;
		short[] data = STRING_DATA;
		int value = seed + 49;
		int count = 0;
		int size = length + 6;
		char[] chars = new char[size];
		if (data == null) {
			value = value + -size + 876;
		}
		while (true) {
			int position = count;
			count++;
			chars[position] = (char) value;
			index++;
			if (count == size) {
				return new String(chars).intern();
			}
			value = value + -data[index] + 876;
		}
	}

}
