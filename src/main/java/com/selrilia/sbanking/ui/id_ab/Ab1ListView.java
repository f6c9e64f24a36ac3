/*
 * Loads a list of accounts from the server and lets the user pick one. onCreate shows a loading
 * dialog and sends the request built for service id S_RIBD0010 through SBankConnection.
 * mXmlResponseHandler later dismisses that dialog, parses the reply and calls setUiValues, which
 * fills mIdAbTo, copies its CreditAccountUo list into mAb1AllItems and binds it to the ListView. A
 * tap in onItemClick reads the account at that position, picks the next screen from its trade type
 * and closes this one. Every failure path that shows a dialog makes it non-cancelable and finishes
 * the activity on OK.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ab1Adapter;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab1ListView extends SBankBaseView implements AdapterView.OnItemClickListener{
	private static final String	TAG	= "Ab1ListView";

	private LayoutInflater mInflater;
	private TextView mCommonAddText2;
	private IdAbTo mIdAbTo = null;
    private ListView mDepositList = null;
    
    /**
     * Stays null until a response reaches setUiValues; onItemClick indexes it by list position.
     */
    private ArrayList<CreditAccountUo> mAb1AllItems = null;
    private ArrayList<CreditAccountUo> mAb1Items50 = null;
    private int mSelPosition = -1;
	/**
	 * Shared by onCreate and both handler callbacks: whichever path ends the request dismisses it
	 * and sets it to null, so later null checks skip a second dismiss.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ab1_list_view);  
        mInflater = getLayoutInflater();
        
        UiStatic.setUpCommonStepIndicator(this, 0, 0);

        ((TextView)findViewById(R.id.indicator_text)).setText(R.string.spot_transfer);
        
        ((ImageView)findViewById(R.id.common_indicator_step_img1)).setImageResource(R.drawable.step_on);

        // Must run before the request is sent, because setUiValues, reached from the response
        // handler, sets the adapter on the mDepositList looked up here.
        setBizUiEvents();
        
        mIdAbTo = new IdAbTo(this);
        
        // request 전문 생성 
        String requestXmlText = XmlUtils.generateRequestString("S_RIBD0010");
        
    	// Stays false if executeRequest throws; that path returns early, so the check below only
    	// sees a value actually returned by executeRequest.
    	boolean isConnectionPossible = false;
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
		mProgressDialog = InLoadingDialog.show(this);
        try {
        	// http connection, send
        	isConnectionPossible = SBankConnection.executeRequest(
				this
				, requestXmlText
				, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode="
				, mXmlResponseHandler
				, "D0010"
            );
        }catch(HttpFailedException e) {
            // http 에러 발생, 사용자에게 에러 메시지 노출
            Log.e(TAG, e.getMessage());
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
            // dialog is the field inherited from SBankBaseView. The return after show is needed:
            // without it isConnectionPossible would still be false and the check below would open
            // a second dialog.
            dialog = new AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(e.getMessage())
            .setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(
						DialogInterface dialog, int whichButton) 
                    {
                        finish();
                    }
                    
                })
                .setCancelable(false)
                .create();
            
                dialog.show();
                return;
        }
        
        // A false return gets its own fixed message resource, unlike the exception path, which
        // shows the exception's message.
        if(!isConnectionPossible) {
	            // 연결 되지 않음
	            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
	            dialog = new AlertDialog.Builder(this)
	            .setTitle("")
	            .setMessage(getString(R.string.lordara_crypto_error))
	            .setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                    public void onClick(
							DialogInterface dialog
							, int whichButton) 
	                    {
	                        finish();
	                    }
	                    
	                })
	                .setCancelable(false)
	                .create();

	                dialog.show();
        }
	}
	
    
    ////////// 아래의 XML 응답 핸들러는 특정 중계서버(smt 등)에 종속된 부분입니다.
    private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler() {
        @Override
        public void handleResponse(HttpResponse response) {
    		// The loading dialog is dismissed before parsing so that error dialogs or the filled
    		// list are not left underneath it.
    		if(mProgressDialog != null) {
    			mProgressDialog.dismiss();
    			mProgressDialog = null;
    		}
            // TransactionParsingException is caught first and shows its reason message. Any other
            // exception, including one thrown while setUiValues binds the list, shows getMessage.
            // Both are first passed to the matching SBankConnection treat method, then end in a
            // dialog whose OK finishes the activity.
            try{
                //response 문서 analyze
                Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab1ListView.this);
                
                setUiValues(responseXmlDocument);
            }catch(TransactionParsingException tpe) {
                Log.e(TAG, tpe.getMessage());
                // 중계서버 에러 코드들을 분석함
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab1ListView.this);
                
                dialog = new AlertDialog.Builder(Ab1ListView.this)
                    .setTitle("")
                    .setMessage(tpe.getReasonMessage())
                    .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                        		 finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
                dialog.show();
                
            }catch(Exception e) {
                Log.e(TAG, e.getMessage());
                // 중계서버 에러 코드들을 분석함
                SBankConnection.treatSHTTPResponseHandlerException(e, Ab1ListView.this);
                
                dialog = new AlertDialog.Builder(Ab1ListView.this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok,
                    		new DialogInterface.OnClickListener() {
                    			public void onClick(DialogInterface dialog, int whichButton) {
                    				finish();
                    			}
                    		}
                    		)
                    		.setCancelable(false)
                    		.create();
                dialog.show();
                
            }
            
        }
        
        // Unlike handleResponse, this shows no dialog and does not finish; it only dismisses the
        // loading dialog and logs the text returned by treatSHTTPResponseHandlerError.
        @Override
		public void handleError(Throwable e) {
    		if(mProgressDialog != null) {
    			mProgressDialog.dismiss();
    			mProgressDialog = null;
    		}
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ab1ListView.this);                
            
            Log.e(TAG, errValue);
        }

    };

    
    private void setBizUiEvents(){
    	mCommonAddText2 = (TextView) findViewById(R.id.common_add2);
        
        mDepositList = (ListView) findViewById(R.id.ab1_list);
        mDepositList.setOnItemClickListener(this);
    }
    
    /**
     * A TransactionParsingException from setAb1UiValues propagates to handleResponse, which
     * catches it; in that case the list is not bound.
     */
    public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
    	mIdAbTo.setAb1UiValues(responseXmlDocument);
		mAb1AllItems = mIdAbTo.getAb1UiListValues();
		
		/*
		 *  서비스 거래 계좌의 계좌중 성공적으로 받아온 계좌가 없을 경우
		 */
		if(mAb1AllItems.size() == 0){
			// With no accounts the dialog is shown, but the method still goes on to bind an empty
			// adapter; the screen closes only when the user presses OK.
			dialog = new AlertDialog.Builder(Ab1ListView.this)
            .setTitle("")
            .setMessage(getString(R.string.account_no_mention))
            .setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                		 finish();
                    }
                }
            )
            .setCancelable(false)
            .create();
        dialog.show();
		}
        // The adapter wraps mAb1AllItems itself, one deposit_menu row per account, which is why
        // onItemClick can use the click position as an index into that list.
        Ab1Adapter adapter = new Ab1Adapter(this, R.layout.deposit_menu, mAb1AllItems);
        mDepositList.setAdapter(adapter);

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
    	return result;
    }

    protected void footerViewAdd( ) {
		View footer = mInflater.inflate( R.layout.aa1_list_footer,  null );
		mDepositList.addFooterView( footer);

	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		CreditAccountUo uiUo = mAb1AllItems.get(position);
		
		/*
		 *   계좌에서 업무별 링크 구분 값 가져오기
		 */
		
		int sideLinkValue = uiUo.getTradeType();
		Log.d(TAG, "sideLinkValue: "+ sideLinkValue);
		Log.d(TAG, "account No"+ uiUo.getAccountNo());
		
		// The service code is derived from getNewAccountNoOrgin via CodeUtils and is only passed
		// on as the service_code extra.
		String serviceCode = CodeUtils.getIdAbServiceCode( uiUo.getNewAccountNoOrgin());
		Log.d(TAG, "serviceCode"+ serviceCode);
		
		Intent intent = null;
		
		// Trade type picks the next screen: 1 opens the AB2 edit action, 2 the AB9 edit action and
		// 3 the AB12 list action. For example, a type 2 account goes to ACTION_AB9_EDIT_VIEW. Any
		// other value leaves intent null.
		if( sideLinkValue == 1){
			intent = new Intent( "com.selrilia.sbanking.intent.action.AB2_EDIT_VIEW");
		}else if(sideLinkValue == 2){
			intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
		}else if(sideLinkValue == 3){
			intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_AB12_LIST_VIEW");
			
		}
		
    	// This tests the same three values as above, so intent is never null inside. For any other
    	// type the tap does nothing and the screen stays open.
    	if( sideLinkValue == 1 || sideLinkValue == 2 || sideLinkValue == 3  ){
    		// account
			intent.putExtra("account_no", uiUo.getAccountNo());
			intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
			intent.putExtra("account_type", uiUo.getAccountType());
			intent.putExtra("service_code", serviceCode);
			intent.putExtra("bankGubun", uiUo.getBankGubun());
			intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());
			intent.putExtra("top_side_link", sideLinkValue);
			intent.putExtra("account_name", uiUo.getProductName());
			  
			// Finishing right after starting the next screen removes this list from the back
			// stack, so Back on that screen will not return here.
			startActivity(intent);
			finish();
		}
		
	}
	
}
