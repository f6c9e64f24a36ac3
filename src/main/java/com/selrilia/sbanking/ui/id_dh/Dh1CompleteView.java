/*
 * Shows the limit summary for one card. onCreate copies card details from the launching Intent and
 * builds an S_RIBE2901 request with the card number, the password and transaction type "1". It
 * then registers the response handler and sends the request as service E2901. sendSBankXmlReqeust
 * shows a loading dialog, picks the signed or plain service path depending on signData, and
 * reports connection failures in alerts that finish the screen. On a response, the handler parses
 * the reply and setUiValues writes six amounts into the layout; response and transport errors
 * leave the screen open.
 */
package com.selrilia.sbanking.ui.id_dh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdDhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DhTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Dh1CompleteView extends SBankBaseView{
	private static final String TAG = "Dh1CompleteView";
	private LayoutInflater mInflater;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Loading dialog, non-null only while a request is outstanding; each path that ends a request
	 * dismisses it and sets it back to null.
	 */
	InLoadingDialog myProgressDialog = null;
	
	//ID_Dh1Complete용 uo
	DhTransUo mUiUo = null;
	/**
	 * Parses the response document; it is created first in onCreate so setUiValues can rely on it.
	 */
	IdDhTo mIdDhTo = null;

	//필드변수
	// 신한카드명
	String mCardName = null;
	// 신한카드번호
	String mCardNumber = null;
	// 카드비밀번호
	String mCardPassword = null;
	// 카드구분
	String mCardType = null;
	// 결제계좌번호 
	String mDealAccount = null;
	// 결제은행명
	String mDealBankName = null;
	// 결제은행코드
	String mDealBankCode = null;
	// 유효기간
	String mCardLimitDate = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dh1_complete_view);
		// ID_Dh1CompleteView의 uo설정.
		mIdDhTo = new IdDhTo(this);
		
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView tv = (TextView)findViewById(R.id.indicator_text);
		tv.setText(R.string.dh_title);
		
		// Each extra is read by its key; a missing extra leaves its field null.
		Intent intent = this.getIntent();
		
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");
		
		
		// Hashtable rejects null values, so a missing card number or password throws
		// NullPointerException before anything is sent.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBE2901");	//전문번호
		codeTable.put("신한카드번호", mCardNumber);
		codeTable.put("카드비밀번호", mCardPassword);
		// Transaction type is fixed to "1" and reservationField9 carries a fixed label for every
		// request from this screen.
		codeTable.put("거래구분", "1");	
		codeTable.put("reservationField9", "이용한도조회");
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		//xml 핸들러 등록
		handlerRegister();
		
		// handlerRegister must run before this call, or a null handler would be passed; the null
		// signData and signTitle select the plain service path.
		this.sendSBankXmlReqeust("E2901", requestXmlText, null, null, mXmlResponseHandler);
			
		// The bottom button only finishes the activity and does not wait for the outstanding
		// request.
		Button btn = (Button)findViewById(R.id.bottom_btn);
		btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {						
				Dh1CompleteView.this.finish();
			}
		});	
	}	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// MenuManager is built for its effect on the menu; the superclass result is returned
		// unchanged.
		MenuManager menuManager = new MenuManager(this, menu);
					
		return result;
	}
	
	/**
	 *  UO List 에 있는 값을 UI 에 셋팅.
	 */
	public void setUiValues(Document xmlResponseText) {  
		
		// setUiValues declares no checked exception, so only runtime errors from here reach the
		// handler's generic catch.
		mIdDhTo.setDh1Values(xmlResponseText);
		mUiUo = mIdDhTo.getResult();
			
		TextView text01 = null;		
		text01 = (TextView)findViewById(R.id.body_top_text01);
		// Each amount goes through String.valueOf and gets a " 원" suffix; a null reference from a
		// getter would display as "null 원".
		text01.setText(new StringBuilder(String.valueOf(mUiUo.getTotalLimitAmount())).append(" 원").toString());
		
		TextView text02 = null;		
		text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(new StringBuilder(String.valueOf(mUiUo.getUsedAmount())).append(" 원").toString());
		
		TextView text03 = null;		
		text03 = (TextView)findViewById(R.id.body_top_text03);
		text03.setText(new StringBuilder(String.valueOf(mUiUo.getCanUseAmount())).append(" 원").toString());
		
		TextView text04 = null;		
		text04 = (TextView)findViewById(R.id.body_top_text04);
		text04.setText(new StringBuilder(String.valueOf(mUiUo.getTotalLimitCash())).append(" 원").toString());
		
		TextView text05 = null;		
		text05 = (TextView)findViewById(R.id.body_top_text05);
		text05.setText(new StringBuilder(String.valueOf(mUiUo.getUsedLimitCash())).append(" 원").toString());
		
		TextView text06 = null;		
		text06 = (TextView)findViewById(R.id.body_top_text06);
		text06.setText(new StringBuilder(String.valueOf(mUiUo.getLimitCash())).append(" 원").toString());
	
	}
	
	//xml request 전송
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler){
		// 요청 본문에는 카드비밀번호가 포함되므로 서비스코드만 기록
		Log.d(TAG, "serviceCode: "+serviceCode);
		
		// Starts false and stays false if any exception escapes executeRequest.
		boolean isConnectionPossible = false;
				
		// An existing loading dialog is reused rather than stacking a second one.
		if(myProgressDialog==null){
    		myProgressDialog = InLoadingDialog.show(this);
    	} 	
		try {
			// A non-null signData selects the signView service path and also passes the signature
			// data and title; onCreate always passes null.
			if(signData!=null) {
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText, 
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", 
						xmlReponseHandler,
						signData, signTitle, serviceCode);
			}
			else {
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText, 
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
						xmlReponseHandler,serviceCode);
			}
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			
			if(myProgressDialog!=null){
        		myProgressDialog.dismiss();	        		
        		myProgressDialog=null;
			}
			
			dialog = new AlertDialog.Builder(this)				       
			   .setTitle("")				       
			   .setMessage(hfe.getMessage())					       
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int which) {							
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();				
			// Returning here skips the crypto-error alert below.
			return;
		} catch (Exception e) {
			// Other exceptions are printed and the loading dialog is cleared; no alert is built in
			// this catch.
			e.printStackTrace();
			if(myProgressDialog!=null){
        		myProgressDialog.dismiss();	        		
        		myProgressDialog=null;
			}
		}
		
		// Other exceptions leave the flag false, so this dialog follows them; an
		// HttpFailedException has returned above with its own dialog.
		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog!=null){
        		myProgressDialog.dismiss();	        		
        		myProgressDialog=null;
			}
			dialog = new AlertDialog.Builder(this)				       
			   .setTitle("")				       
			   .setMessage(getString(R.string.lordara_crypto_error))					       
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int which) {							
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();	
		}		
	}
	
	
	public void handlerRegister(){
		// Both callbacks clear the loading dialog first; unlike the connection-failure alerts, the
		// alerts built here do not finish the activity.
		mXmlResponseHandler = new SHTTPResponseHandler(){
			
			@Override
			public void handleResponse(HttpResponse response) {
				if(myProgressDialog!=null){
            		myProgressDialog.dismiss();	        		
            		myProgressDialog=null;
            	}				
				// 응답에 대한 스트링을 XML Document 로 변환
				Document responseXmlDocument=null;
				try{
					responseXmlDocument=
							XmlUtils.analyzeHttpResponse(
									response, Dh1CompleteView.this);					
					// view 관련 data setting
					setUiValues(responseXmlDocument);
					
				}catch(TransactionParsingException tpe){
					// The OK listener is empty, so confirming only closes the alert and leaves the
					// limit screen open with its amounts unfilled.
					tpe.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dh1CompleteView.this);
					dialog = new AlertDialog.Builder(Dh1CompleteView.this)				       
					   .setTitle("")				       
					   .setMessage(tpe.getReasonMessage())
				       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int which) {							
						}
					}).setCancelable(false).create();
					dialog.show();
				}catch(Exception e){
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Dh1CompleteView.this);
					
					dialog = new AlertDialog.Builder(Dh1CompleteView.this)				       
					   .setTitle("")				       
					   .setMessage(e.getMessage())					       
				       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int which) {							
						}
					}).setCancelable(false).create();
					dialog.show();							
				}		
			}		
			@Override
			public void handleError(Throwable th) {
            	if(myProgressDialog!=null){
            		myProgressDialog.dismiss();	        		
            		myProgressDialog=null;
            	}				
				// A transport error is only logged; no alert is shown and the screen stays open.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Dh1CompleteView.this);
				Log.e(TAG, errValue);
			}
		};
	}
	
}
