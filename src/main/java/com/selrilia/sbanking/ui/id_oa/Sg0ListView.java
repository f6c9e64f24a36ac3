/*
 * Shows the list of products a guest can open, loaded through two chained server calls. onCreate
 * shows the loading dialog and sends the D3602 request to mClauseResponseHandler. That handler
 * builds uiTo from the terms reply and only then sends the D3621 request to mListResponseHandler,
 * which adds the product rows to uiTo and binds them to the list. The loading dialog stays up
 * across both calls and is dismissed by the list handler or by whichever step fails. Tapping a row
 * passes the chosen product to the detail screen through the application's temporary slots, but
 * only if its product version allows it.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Sg0Adapter;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Sg0ListView extends SBankBaseView implements AdapterView.OnItemClickListener{

	private static final String TAG = "Sg1ListView";
	
	private LayoutInflater mInflater;
	
	private ListView sgList = null;
	private ApplicationImpl app = null;

	/**
	 * Loading dialog shared by both requests; each dismissal also sets it to null, so a later step
	 * never dismisses it a second time.
	 */
	public InLoadingDialog mProgressDialog = null;
	/**
	 * Rows from the second reply; the adapter is built on this same list, so onItemClick can index
	 * it by the tapped position.
	 */
	private ArrayList<SgTransUo> mProductList = null;
	/**
	 * Created only in mClauseResponseHandler; mListResponseHandler relies on it already holding
	 * the terms reply.
	 */
	private IdSgTo uiTo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sg0_list_view);
		
		mProgressDialog = InLoadingDialog.show(this);
		mInflater = getLayoutInflater();
		
		// step step view
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		// Labels the step indicator with this screen's title and marks step image 1 as on.
		TextView stepText = (TextView) findViewById(R.id.indicator_text);
		stepText.setText(R.string.sg1_title);
		ImageView stepImg = (ImageView) findViewById(R.id.common_indicator_step_img1); 
		stepImg.setImageResource(R.drawable.step_on);		
		
		app = (ApplicationImpl) this.getApplication();
		
		sgList = (ListView) this.findViewById(R.id.sg1_list);
		
		// First request, the terms inquiry. Only its reply handler sends the product-list request,
		// so the two calls never overlap.
		String requestXmlText = "<S_RIBD3602 requestMessage=\"S_RIBD3602\" responseMessage=\"R_RIBD3602\" mode=\"ECHO\" " +
								"serviceCode=\"D3602\"><COM_SUBCHN_KBN value=\"03\"/><업무구분 value=\"0\"/>" +
								"</S_RIBD3602>";
		
		sendSBankXmlRequest(requestXmlText, mClauseResponseHandler);
	}

	/**
	 * Handles the D3621 product-list reply. After a parse error, OK keeps the screen open; after
	 * any other exception, OK finishes the activity. In both cases a dialog is shown only when the
	 * message is non-empty.
	 */
	private SHTTPResponseHandler mListResponseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try
			{
				Document receivedDocument = XmlUtils.analyzeHttpResponse(response, Sg0ListView.this);
				
				// uiTo was created by the terms step; this adds the product rows to it, and
				// getSg0UiListValues then returns them.
				uiTo.setSg0UiValues(receivedDocument);		
				mProductList = uiTo.getSg0UiListValues();
				
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
				// With no products there is nothing to pick, so the user sees a no-products
				// message and its OK closes the screen.
				if(mProductList.size() != 0){
					sgList.setAdapter(new Sg0Adapter(Sg0ListView.this, R.layout.sg0_list_row, mProductList) );
					sgList.setOnItemClickListener(Sg0ListView.this);
					
				} else {
					dialog = new AlertDialog.Builder(Sg0ListView.this)
								   .setTitle("")
								   .setMessage("상품이 존재하지 않습니다.")
								   .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								    	public void onClick(DialogInterface dialog, int whichButton) {

								    		finish();
								    	}
								    })
								   .setCancelable(false)
								   .create();
					dialog.show();
				}
			}
			catch(TransactionParsingException tpe)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg0ListView.this);
				// Show the descriptive message acquired from the TransactionParsingException object
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Uses the reason text carried by the parsing exception. If it is null or empty,
				// no dialog appears and the screen is left as it is.
				String errMessage = tpe.getReasonMessage();
				if(errMessage != null && errMessage.length() > 0)
				{
					dialog = new AlertDialog.Builder(Sg0ListView.this)
												.setTitle("")
												.setMessage(errMessage)
							                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							                    	public void onClick(DialogInterface dialog, int whichButton) {
							                    	}
							                    })
							                    .setCancelable(false)
							                    .create();		
					dialog.show();
				}
			}
			catch(Exception e)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				
				SBankConnection.treatSHTTPResponseHandlerException(e, Sg0ListView.this);
				
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String errMessage = e.getMessage();
				if(errMessage != null && errMessage.length() > 0)
				{
					dialog = new AlertDialog.Builder(Sg0ListView.this)
												.setTitle("")
												.setMessage(errMessage)
							                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							                    	public void onClick(DialogInterface dialog, int whichButton) {
							                    		finish();
							                    	}
							                    })
							                    .setCancelable(false)
							                    .create();		
					dialog.show();
				}
			}
		}

		@Override
		public void handleError(Throwable error) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error, Sg0ListView.this), error);
			String errMessage = error.getMessage();
			
		}
		
	};
	
	/**
	 * Handles the D3602 terms reply and chains the product-list request. Its failure branches
	 * match mListResponseHandler's. The field is set at construction, so it already exists when
	 * onCreate passes it.
	 */
	private SHTTPResponseHandler mClauseResponseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try
			{
				Document receivedDocument = XmlUtils.analyzeHttpResponse(response, Sg0ListView.this);
				
				// Builds a fresh IdSgTo on each load, and the list handler keeps adding to this
				// same object.
				uiTo = new IdSgTo(Sg0ListView.this);
				uiTo.setSgClauseValue(receivedDocument); // 약관 조회 결과 설정
				
				// 상품 목록 조회
				String requestXmlText = "<S_RIBD3621 requestMessage=\"S_RIBD3621\" responseMessage=\"R_RIBD3621\" mode=\"ECHO\" " +
						"serviceCode=\"D3621\"><COM_SUBCHN_KBN value=\"03\"/>" +
						"</S_RIBD3621>";
	
				// The loading dialog is left open here; mListResponseHandler or a failure path
				// dismisses it.
				sendSBankXmlRequest(requestXmlText, mListResponseHandler);
				
			}
			catch(TransactionParsingException tpe)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg0ListView.this);
				// Show the descriptive message acquired from the TransactionParsingException object
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String errMessage = tpe.getReasonMessage();
				if(errMessage != null && errMessage.length() > 0)
				{
					dialog = new AlertDialog.Builder(Sg0ListView.this)
												.setTitle("")
												.setMessage(errMessage)
							                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							                    	public void onClick(DialogInterface dialog, int whichButton) {
							                    	}
							                    })
							                    .setCancelable(false)
							                    .create();		
					dialog.show();
				}
			}
			catch(Exception e)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Sg0ListView.this);
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String errMessage = e.getMessage();
				if(errMessage != null && errMessage.length() > 0)
				{
					dialog = new AlertDialog.Builder(Sg0ListView.this)
												.setTitle("")
												.setMessage(errMessage)
							                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							                    	public void onClick(DialogInterface dialog, int whichButton) {
							                    		finish();
							                    	}
							                    })
							                    .setCancelable(false)
							                    .create();		
					dialog.show();
				}
			}
		}

		@Override
		public void handleError(Throwable error) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error, Sg0ListView.this), error);
			String errMessage = error.getMessage();
		}
	};

	/**
	 * Sends a request to the guest common service path with a null service code and handles
	 * failures that occur while sending. An HttpFailedException or a false result each dismiss the
	 * loading dialog and show a dialog whose OK finishes the screen. On success nothing more
	 * happens here; the reply comes through responseHandler.
	 */
	public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler) {

		boolean result = false;
		try {
			result = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
		} catch (HttpFailedException ex) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			ex.printStackTrace();
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(ex.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returning here matters: result is still false from its initial value, so without it
			// the false-result dialog would also be shown.
			return;
		} 
		
		if (!result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}		
	}		
	
	/**
	 * Opens the detail screen for the tapped product only when its version number is at most 2.0;
	 * otherwise it shows an update notice and the user stays here. For example, "1.5" parses to
	 * 1.5 and opens the detail, while "3.0" shows the notice. If the version cannot be parsed, the
	 * exception skips both assignments, so pVer and ver stay 0.0 and the detail opens.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		double pVer = 0.0, ver = 0.0;
		
		try{
			pVer = Double.parseDouble(mProductList.get(position).getProductVersion());
			ver  = Double.parseDouble("2.0");
		}catch(Exception e){
			Log.e(TAG, e.getLocalizedMessage());	
		}		
		
		if(pVer <= ver){			
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_SG1_DETAIL_VIEW");
			
			// All three temporary slots are cleared before the selected product is stored, so the
			// next screen finds no leftover set or table.
			app.setTempSet(null);
			app.setTempTable(null);
			app.setTempUo(null);
			
			app.setTempUo(mProductList.get(position)); 				// Detailview에서 사용할 상담내용 및 약관 등 셋팅. 
			
			intent.putExtra("PRODUCT_CODE", app.getTempUo().getProductCode());	// Listview Click시 코드값 셋팅.
			
			startActivity(intent);		
		} else {
			
			String strSameVer = "해당 상품은 [3.6.3] 버전 이후부터 신규 가입이 가능합니다.\n\n" +
					"업데이트후 이용 부탁드립니다.";
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(strSameVer)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton){
								}
							}).setCancelable(false).create();
			dialog.show();			
		}
	}
	
	@Override
	public void onResume(){

		// Resets the shared endFlow flag every time this screen comes to the front, before the
		// base class resumes.
		GlobalStatic.endFlow = false;
		
		super.onResume();
	}

}
