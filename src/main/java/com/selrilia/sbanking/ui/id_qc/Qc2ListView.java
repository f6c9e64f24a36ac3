/*
 * Fetches and shows the deposit history for one pension plan whose identifiers arrive as intent
 * extras. A query can come from the initial load, the 3-month or 6-month buttons, or a custom
 * range returned by the edit screen through onActivityResult. Each one builds an E3710 request
 * with generateRequestXml, resets mListIdx to 0, stores dot-formatted display dates and calls
 * sendRequestXml. On success the response handler parses the document into resultTable and calls
 * setUiValues. setUiValues fills the plan name, account and total, then pages the rows 20 at a
 * time with previous/next buttons. Failures dismiss the loading dialog and show an alert whose OK
 * button closes the screen.
 */
package com.selrilia.sbanking.ui.id_qc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Qc2Adapter;
import com.selrilia.sbanking.to.IdQaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 퇴직연금 입금내역 조회 화면
 */
public class Qc2ListView extends SBankBaseView{
	
	private static final String TAG = "Qc2ListView";
	private LayoutInflater mInflater;
	private InLoadingDialog mProgressDialog = null;
	/**
	 * Parsed response. The "부담금총합계" key holds the total as a string and "리스트" holds the row list.
	 * setUiValues reads both, so this must be set before it runs.
	 */
	Hashtable resultTable = null;
	/**
	 * Launching intent. It supplies the plan number, subscriber number and 제도구분 for every request,
	 * plus the plan name and account shown on screen.
	 */
	private Intent bfrIntent = null;
	/**
	 * Zero-based index of the first row on the current page. It moves in steps of 20 and returns
	 * to 0 on every new query.
	 */
	private int mListIdx = 0;
	ListView qc2List = null;
	
	/**
	 * When true, sendRequestXml skips the request entirely. The success handler sets it back to
	 * false.
	 */
	boolean isConnected = false;
	/**
	 * Dot-formatted dates used only in the summary line. The request itself carries the undotted
	 * forms.
	 */
	private String startDate = null;
	private String endDate = null;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc2_list_view);
        
        UiStatic.setUpCommonStepIndicator(this,0,0);
        //set Top Title
        TextView titleView = (TextView) findViewById(R.id.indicator_text);
        titleView.setText("퇴직연금 입금내역 조회");
        
        bfrIntent = getIntent();
        mInflater = getLayoutInflater();
        qc2List = (ListView) findViewById(R.id.qc2_list);
        
        // The header and footer are added once, before setUiValues first calls setAdapter. Older
        // platform versions require header views to be added before setAdapter, and they persist
        // across the later setAdapter calls made during paging.
        View header = mInflater.inflate(R.layout.qc2_header, null);
        qc2List.addHeaderView(header);
        View footer = mInflater.inflate(R.layout.qc2_footer_view, null);
        qc2List.addFooterView(footer);
        
        //onCreate시 디폴트로 쓰이는 최근3개월
        Button threeBtn = (Button) findViewById(R.id.qc2_three_month);
        threeBtn.setOnClickListener(new View.OnClickListener(){
        	
			@Override
			public void onClick(View v) {
				String data = generateRequestXml("E3710", 
						bfrIntent.getStringExtra("플랜번호"), 
						bfrIntent.getStringExtra("가입자번호"), 
						bfrIntent.getStringExtra("제도구분"),
						ServerSideInfo.getPast3MonthsDate(),
						ServerSideInfo.getTodayDate());
				// Resetting to 0 makes the new range start from its first page.
				mListIdx = 0;
				startDate = ServerSideInfo.getPast3MonthsDateWithDot();
				endDate = ServerSideInfo.getTodayDateWithDot();
				
				sendRequestXml("E3710", data, mXmlResponseHandler01);
			}
        });
        
        Button sixBtn = (Button) findViewById(R.id.qc2_six_month);
        sixBtn.setOnClickListener(new View.OnClickListener(){
        	
			@Override
			public void onClick(View v) {
				String data = generateRequestXml("E3710", 
						bfrIntent.getStringExtra("플랜번호"), 
						bfrIntent.getStringExtra("가입자번호"), 
						bfrIntent.getStringExtra("제도구분"),
						ServerSideInfo.getPast6MonthsDate(),
						ServerSideInfo.getTodayDate());
				mListIdx = 0;
				startDate = ServerSideInfo.getPast6MonthsDateWithDot();
				endDate = ServerSideInfo.getTodayDateWithDot();
				
				sendRequestXml("E3710", data, mXmlResponseHandler01);
			}
        });
        
        Button customBtn = (Button) findViewById(R.id.qc2_custom_search);
        customBtn.setOnClickListener(new View.OnClickListener(){
        	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QC2_1_EDIT_VIEW");
				startActivityForResult(intent,2);
			}
        });
        
        Log.i(TAG,"startActivity");
        // The initial load uses the same 3-month range as the 3-month button.
        String data = generateRequestXml("E3710", 
				bfrIntent.getStringExtra("플랜번호"), 
				bfrIntent.getStringExtra("가입자번호"), 
				bfrIntent.getStringExtra("제도구분"),
				ServerSideInfo.getPast3MonthsDate(),
				ServerSideInfo.getTodayDate());
        mListIdx = 0;
        startDate = ServerSideInfo.getPast3MonthsDateWithDot();
		endDate = ServerSideInfo.getTodayDateWithDot();
        
        sendRequestXml("E3710", data, mXmlResponseHandler01);
    }   
	
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document document;
				document = XmlUtils.analyzeHttpResponse(response, Qc2ListView.this);
				
				IdQaTo tempTo = new IdQaTo();
				// setUiValues on the next line depends on resultTable being replaced here.
				resultTable  = tempTo.getQc2List(document);
				
				setUiValues();
				
				isConnected = false;
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
			} catch (TransactionParsingException tpe) {
			        tpe.printStackTrace();
			        if(mProgressDialog != null) {
			        	mProgressDialog.dismiss();
			        	mProgressDialog = null;
			        	mProgressDialog = null;
			        }
		        
			        // The shared parsing-error treatment runs first. Then an alert shows the
			        // exception's reason message, and its OK button finishes the activity.
			        SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qc2ListView.this);		        
			        dialog = new AlertDialog.Builder(Qc2ListView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
					
					dialog.show();
			} catch (Exception e) {
				if(mProgressDialog != null) {
		        	mProgressDialog.dismiss();
		        	mProgressDialog = null;
		        	mProgressDialog = null;
		        }
				Log.e(TAG, "mLoginAndAfterHandler..handleResponse", e);
				
				dialog = new AlertDialog.Builder(Qc2ListView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).create();
				
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable th) {
			if(mProgressDialog != null) {
	        	mProgressDialog.dismiss();
	        	mProgressDialog = null;
	        	mProgressDialog = null;
	        }
			// finish only schedules the close, so the log call after it still runs.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Qc2ListView.this);
			
			finish();
			Log.e(TAG, errValue);
		}

	    };
	    
	    public void sendRequestXml(String serviceCode, final String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
			// Stays false unless executeRequest returns true. The HttpFailedException branch sets
			// it to true so the crypto-module alert below is not shown on top of the HTTP failure
			// alert.
			boolean isConnectionPossible = false;
			if(!isConnected){
				Log.d(TAG,"requestXmlText: " + requestXmlText);
				
				// An existing loading dialog is reused, so repeated requests do not stack dialogs.
				if(mProgressDialog == null)
				{
					mProgressDialog = InLoadingDialog.show(this);
				}
				
				try {
					isConnectionPossible = SBankConnection.executeRequest(this,
	                        requestXmlText, 
					   "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
					   xmlResponseHandler, serviceCode);
				} catch (HttpFailedException e) {
					isConnectionPossible = true;
					Log.e(TAG,e.getMessage());			
		            if(mProgressDialog != null) {
			        	mProgressDialog.dismiss();
			        	mProgressDialog = null;
			        	mProgressDialog = null;
			        }
		            dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
					
					dialog.show();
				}
				
				if(!isConnectionPossible){
					Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
		    		if(mProgressDialog != null) {
			        	mProgressDialog.dismiss();
			        	mProgressDialog = null;
			        	mProgressDialog = null;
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
		}
	
	 /**
	  * @param serviceCode
	  * @return String 요청 XML 전문
	  */
	 private String generateRequestXml(String serviceCode, 
			 String 은행입금서비스플랜번호, //플랜번호
			 String 퇴직연금가입자번호, 
			 String 제도구분, 
			 String 조회시작일자,
			 String 조회종료일자){
     	StringBuffer data = new StringBuffer("");
     	
     	// For "E3710" this opens with <S_RIBE3710 requestMessage="S_RIBE3710"
     	// responseMessage="R_RIBE3710" serviceCode="E3710">, and the matching closing tag is
     	// appended after the fields.
     	data.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
         //채널코드
         data.append("<COM_SUBCHN_KBN value=\"" + "03" + "\"/>");
         //E3710 요청 필드
         if(serviceCode.equals("E3710")){
        	data.append("<서비스ID value=\"" + "SRPW765010Q0" + "\"/>");
         	data.append("<고객구분 value=\"" + "3" + "\"/>");
         	// Arguments are concatenated as-is, so a null argument becomes the text "null" inside
         	// the value attribute.
         	data.append("<플랜번호 value=\"" + 은행입금서비스플랜번호 + "\"/>");
         	data.append("<가입자번호 value=\"" + 퇴직연금가입자번호 + "\"/>");
 	       	data.append("<제도구분 value=\"" + 제도구분 + "\"/>");
 	       	data.append("<예비필드 value=\"" + "" + "\"/>");
 	       	data.append("<조회시작일자 value=\"" + 조회시작일자 + "\"/>");
 	       	data.append("<조회종료일자 value=\"" + 조회종료일자 + "\"/>");
        }
     	data.append("</S_RIB" + serviceCode + ">");

     return data.toString();
	}
	
	 public void setUiValues(){
		 TextView titleView = (TextView) findViewById(R.id.body_top_text01);
		 titleView.setText(bfrIntent.getStringExtra("플랜명"));
		 titleView.setSelected(true);
         
		 TextView accountView = (TextView) findViewById(R.id.body_top_text02);
		 accountView.setText(bfrIntent.getStringExtra("부담금통합계좌번호"));
		 
         TextView inputSumView = (TextView) findViewById(R.id.sum);
         // The comma-formatted total gets the won suffix, for example "1500000" displayed as
         // 1,500,000원.
         inputSumView.setText(UiIntegrityCheck.convertMoneyToWithComma((String)resultTable.get("부담금총합계"))+"원");
         
         @SuppressWarnings("unchecked")
		 ArrayList<Hashtable<String,String>> resultList = (ArrayList<Hashtable<String, String>>) resultTable.get("리스트");
         
         TextView dateView = (TextView) findViewById(R.id.total_count);
         // The period text and count use the full result size, not the size of the current page.
         dateView.setText("조회기간:"+startDate + "~" + endDate + " [" + resultList.size() + "건]");
         
         // An empty result is shown as one placeholder row under the "ment" key with its own item
         // layout. This branch does not change the previous/next buttons.
         if(resultList.size() == 0){
        	 final ArrayList<Hashtable<String,String>> tempList = new ArrayList<Hashtable<String,String>>();
        	 Hashtable<String,String> tempTable = new Hashtable<String,String>();
        	 tempTable.put("ment","조회된 거래내역이 없습니다.");
        	 tempList.add(tempTable);
        	 
        	 Qc2Adapter adapter = new Qc2Adapter(this, R.layout.qc2_no_item_view, tempList);
	         qc2List.setAdapter(adapter);
         }else{
        	 ArrayList<Hashtable<String,String>> tempList = new ArrayList<Hashtable<String,String>>();
        	 // Example with 45 rows. At mListIdx 0 the page is rows 0–19. At mListIdx 40 the loop
        	 // tries rows 40–59, get(45) throws IndexOutOfBoundsException, the catch breaks, and
        	 // the page holds rows 40–44. Lists of 20 or fewer skip paging and are shown whole.
        	 if(resultList.size() > 20){
	        	 for(int i = mListIdx; i< mListIdx + 20; i++){
	        		 try{
	        			 Hashtable<String,String> tempTable = resultList.get(i);
	        			 if(tempTable != null){
	        				 tempList.add(resultList.get(i));
	        			 }
	        		 }catch(Exception e){
	        			 Log.e(TAG,e.getMessage());
	        			 break;
	        		 }
	        	 }
        	 }else{
        		 // With 20 rows or fewer, the result list itself is handed to the adapter.
        		 tempList = resultList;
        	 }
        	 
        	 // The previous button appears from the second page onward.
        	 if(mListIdx >= 20){
        		 Button preBtn = (Button) findViewById(R.id.pre_btn);
	        	 preBtn.setVisibility(View.VISIBLE);
	        	 preBtn.setOnClickListener(new View.OnClickListener(){
	        		 @Override
	        		 public void onClick(View v) {
	        			 // Paging re-renders from the stored resultTable without sending a new
	        			 // request.
	        			 mListIdx -= 20;
	        			 setUiValues();
	        		 }
	        	 });
        	 }else{
        		 Button preBtn = (Button) findViewById(R.id.pre_btn);
        		 preBtn.setVisibility(View.GONE);
        	 }
	         
	         // With 45 rows, at mListIdx 20 the test is 45 > 40, so next is shown. At mListIdx 40
	         // it is 45 > 60, so next is hidden.
	         if(resultList.size() > mListIdx+20){
	        	 Button nextBtn = (Button) findViewById(R.id.next_btn);
	        	 nextBtn.setVisibility(View.VISIBLE);
	        	 nextBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					mListIdx += 20;
					setUiValues();
				}
	        	 });
	         }else{
				Button nextBtn = (Button) findViewById(R.id.next_btn);
				nextBtn.setVisibility(View.GONE);
	         }
	         
	         // A new adapter is set on every render. The header and footer added in onCreate stay
	         // in place.
	         Qc2Adapter adapter = new Qc2Adapter(this, R.layout.qc2_item_view, tempList);
	         qc2List.setAdapter(adapter);
         }
	 }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		    
		/*
		 * Intent가 어떤 타입의 이벤트인가를 확인 
		 */
		if (resultCode == UiStatic.RESULT_OK) {
			String data01 = generateRequestXml("E3710", bfrIntent.getStringExtra("플랜번호"), bfrIntent.getStringExtra("가입자번호"), bfrIntent.getStringExtra("제도구분"),
					data.getStringExtra("startDate"), data.getStringExtra("endDate"));
			startDate = UiIntegrityCheck.convertDateToWithDot(data.getStringExtra("startDate"));
			endDate = UiIntegrityCheck.convertDateToWithDot(data.getStringExtra("endDate"));
			mListIdx = 0;
			sendRequestXml("E3710", data01, mXmlResponseHandler01);
		}
	}
}
