/*
 * Shows a two-button menu screen and, when ServerSideInfo.isAreaList() allows it, loads a region
 * code list from the server into an IdFdTo. Each button starts the screen for its intent action
 * and closes this one. onCreate sends the XML request through sendSBankXmlRequest, which shows a
 * shared loading dialog. The mXmlResponseHandler01 callback dismisses that dialog and hands the
 * parsed document to mIdFdTo. Every failure path clears the loading dialog first. Most failure
 * paths then show a non-cancelable alert whose OK button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFdTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 지방세 납부
 * @see SBankBaseView
 */
public class Fd1MenuView extends SBankBaseView {
	private static final String TAG = "Fd1MenuView";
	/**
	 * Shared by sendSBankXmlRequest and the response handler; null means no loading dialog is
	 * showing, so the null check before show keeps a second request from stacking another one.
	 */
	private InLoadingDialog myProgressDialog = null;
	/**
	 * Created in onCreate before any request is sent, so the response handler can always store the
	 * parsed area list into it.
	 */
	IdFdTo mIdFdTo = null;

	/** 화면 초기화하는 콜백 */
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd1_menu_view);
        mIdFdTo = new IdFdTo(this);
        //* 메뉴 dynamic binding
        Button menu_item01 = (Button)findViewById(R.id.ba_menu_01);
        // Each listener starts its activity by intent action and then finishes this menu, so
        // pressing back on the next screen does not come back here.
        menu_item01 .setOnClickListener( new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FD2_EDIT_VIEW") );
        Button menu_item03 = (Button)findViewById(R.id.ba_menu_03);
        menu_item03 .setOnClickListener( new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FD2_2_EDIT_VIEW") );

        // The code-service request is sent only when ServerSideInfo.isAreaList() is true;
        // otherwise no request is made, no loading dialog appears and mIdFdTo keeps no area list
        // from this screen.
        String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"tax_jibang_region\" /><COM_SUBCHN_KBN value=\"03\" /></CODE>";
        if(ServerSideInfo.isAreaList()){
        	sendSBankXmlRequest(requestXmlText, mXmlResponseHandler01, false);
        }
	}
   
    /**
     * 옵션메뉴(Menu Key) 구성<br>
     * 앱공통메뉴와 런타임컨텍스트 메뉴를 포함함
     * @see MenuManager
     */
    @ Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class result is returned unchanged, so the framework still decides from it
        // whether to show the menu; MenuManager only adds the standard items to the same menu.
        boolean i = super.onCreateOptionsMenu(menu);

        /** 표준메뉴 추가 */
        new MenuManager(this, menu);

        return i;
    }

    /** 공통화면구성임포트 */
    public View createIndicatorView(){
        LayoutInflater factory = (LayoutInflater)getSystemService (LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller decides where the indicator view is attached.
        return factory.inflate(R.layout.common_step_indicator_view, null);
    }
    
    /**
     * 헬퍼메소드.<br/>
     * sbank 환경에 맞는 서버호출.
     * @param  isVersionCheck
     *            URL을 분기하기 위해서 사용.
     */
    public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler, boolean isVersionCheck){
    	if (myProgressDialog == null) myProgressDialog = InLoadingDialog.show(this);
    	
    	boolean isConnectionPossible = false;
    	try {
    		// isVersionCheck picks the server path: true uses the simple-service path ending in
    		// "serviceCode=", false the code-service path; this class only passes false.
    		isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
    				(isVersionCheck) ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp", 
    						responseHandler, null);
    	} catch (HttpFailedException e) {
			// 로딩정보 제거
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
    		e.printStackTrace();
    		// The alert cannot be cancelled, so OK is the only way out and it always finishes the
    		// screen; the method returns here without checking isConnectionPossible.
    		dialog = new AlertDialog.Builder(this)
    		.setTitle("")
    		.setMessage(e.getMessage())
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
    			public void onClick(DialogInterface dialog, int which) {
		    		// CLICK 시 처리내용
			    	Fd1MenuView.this.finish();
		    	}
    		}).setCancelable(false).create();
		    dialog.show();
		    return;
    	}
		// A false return from SBankConnection.executeRequest is treated as a crypto-module error:
		// the loading dialog is cleared, the error is logged and a non-cancelable alert finishes
		// the screen on OK.
		if (!isConnectionPossible) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					// CLICK 시 처리내용
					Fd1MenuView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
    }

	/** 서버요청 블럭 */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			// The loading dialog is dismissed before parsing, so it is gone whether parsing
			// succeeds or throws.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			try {
				// TransactionParsingException is caught before the general Exception, so a parsing
				// failure shows its reason message rather than the plain exception message.
				Document document = XmlUtils.analyzeHttpResponse(response, Fd1MenuView.this);
    			mIdFdTo.setAreaList(document);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				// The exception goes to the shared SBankConnection handler first; the alert that
				// finishes this screen is shown afterwards.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fd1MenuView.this);
				dialog = new AlertDialog.Builder(Fd1MenuView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						// CLICK 시 처리내용
						Fd1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Fd1MenuView.this);
				dialog = new AlertDialog.Builder(Fd1MenuView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						// CLICK 시 처리내용
						Fd1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}
		}

		public void handleError(Throwable th) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			// Transport errors are passed to SBankConnection and its returned text is only logged;
			// the screen then closes without an alert.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fd1MenuView.this);
			Log.e(TAG, errValue);
			Fd1MenuView.this.finish(); // 오류다이얼로그 미디스플레이 처리
		}
	};
      
    
    /** 버튼클릭에 따른 페이지전환 구성*/
	private class MenuOnClickListener implements View.OnClickListener {
		/**
		 * Held so the listener can start the next activity; here it is always the enclosing
		 * activity.
		 */
		Context mContext = null;
		String mAction = null;
		
		MenuOnClickListener(Context context, String action){
			mContext = context;
			mAction = action;
		} 
		
		@Override
		public void onClick(View v) {
            Log.d(TAG, "onItemClick..");
            Intent intent = new Intent(mAction);
            mContext.startActivity(intent);
            Fd1MenuView.this.finish();
		}
		 
	} 
}
