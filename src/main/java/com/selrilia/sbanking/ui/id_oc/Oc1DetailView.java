/*
 * Shows a deposit product's detail screen and walks the user from it toward the product's sign-up
 * flow. On create, it resets the application's temporary transaction state to this product and
 * downloads the product's text description on a background thread, dismissing the loading dialog
 * when the text is posted to the screen. The join button runs a chain of server requests. If the
 * user is not certificate-logged-in, a login request is sent first; its handler checks
 * registration, then requests bank codes, whose handler requests currency codes, whose handler
 * calls checkCdd. The CDD response decides whether a warning dialog appears before goNextPage. The
 * handlers share mProgressDialog and the inherited dialog field, and each step that ends the chain
 * dismisses the progress dialog.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Oc1DetailView extends SBankBaseView {
	
	/**
	 * Request codes. goCddPage compares its type against GO_CDD1 to pick the CDD1 edit screen.
	 * Both startActivityForResult calls pass GO_CDD4.
	 */
	private final int GO_CDD1 = 1;
	private final int GO_CDD4 = 2;


	
	private final String TAG = "Oc1DetailView";
	
	/**
	 * Product code used in three places: the temp transaction object, the description text URL,
	 * and the rate list screen's "setFileCode" extra.
	 */
	final String fileCode = "110000501";
	
	ApplicationImpl app = null;
	
	private String IMAGE_PATH_HEAD= "http://img.bank.example/sbank/deposit/sbank_intro_";
	private String IMAGE_PATH_TAIL = ".png";
	private IdRxTo mTo;
	
	Button mTopRightBtn = null;
    private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
    private final String TXT_URL_PATH_URL1 = "/sbank_intro_";
    private final String TXT_URL_PATH_TAIL = ".txt";
    /**
     * The download thread writes these two fields, and the runnable posted to the UI thread reads
     * them.
     */
    private String mStrResponse = "";
    private String mStrTxtUrl = "";
    private boolean mIsException = false;
    private TextView mTxtDetail;
    /**
     * Shared across all handlers and buttons. Every dismiss is followed by a null assignment, so
     * the later "== null" checks create a fresh dialog rather than reuse a dismissed one.
     */
    private InLoadingDialog mProgressDialog = null;
	
    /**
     * Handles the certificate login response. On success it moves on to the bank code request; a
     * null login document or an unregistered user stops the chain.
     */
    private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
    	
		@Override
		public void handleResponse(HttpResponse pResponse) {
			Document t_Document = null;
			try {
				// When already certificate-logged-in, saving login info is skipped and control
				// falls through to the bank code request.
				if(!SBankConnection.isCertificateLoggedIn()){
					Log.e(TAG, SBankConnection.getSBankServerAddress());
					t_Document = ServerSideInfo.saveCertificateLoginInfo(pResponse, Oc1DetailView.this);
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;

					// A null document means the login info could not be saved: the login flag is
					// cleared, the spinner is closed, and no code request is sent.
					if(t_Document == null){
						Log.e(TAG, "mLoginAndAfterHandler..handleResponse");
						SBankConnection.setCertificateLoggedIn(false);
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						return;
					}
					
					 if(t_Document != null){
						// These setters fill ServerSideInfo's derived fields from the login just
						// saved, before registration status is read.
						ServerSideInfo.setOwnMoneyOutAccountNumbers();
		                ServerSideInfo.setIsReal();
						ServerSideInfo.setisCreditCardAgree();
						ServerSideInfo.setOwnSecurityMediaInfo();
						ServerSideInfo.setJuminNumber();
					 }
					 
					// An unregistered user is sent to the R1 confirm screen with the stored phone
					// number, and the rest of the chain is skipped.
					if(t_Document != null && SBankConnection.isCertificateLoggedIn()){
						mTo.setRegistrationStatus(t_Document);
						if ((mTo != null) && (!mTo.getRegistrationStatus())) {
							Intent t_intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");
							t_intent.putExtra("phoneNumber", ServerSideInfo.getPhoneNumber());
							startActivity(t_intent);
							if(mProgressDialog != null){
								mProgressDialog.dismiss();
								mProgressDialog = null;
								mProgressDialog = null;
							}
							return;
						} else {
							Log.d("telephony","PHONE NUMBER : "+ ServerSideInfo.getPhoneNumber());
						}
					}
				}
				
				// The bank code list response is handled by mBankCodeAndNameResponseHandler, the
				// next link in the chain.
				String t_StrRequestXml = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";	
				sendSBankXmlRequest(t_StrRequestXml, mBankCodeAndNameResponseHandler, "/common/smt/jsp/callSmtCodeService.jsp");
				
			} catch (TransactionParsingException e) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", e);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(e, Oc1DetailView.this);
				SBankConnection.setCertificateLoggedIn(false);

				String t_StrMessage = e.getReasonMessage();			
				if((t_StrMessage != null) && (t_StrMessage.length() > 0)){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(t_StrMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							if(mProgressDialog != null){
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}catch (Exception e) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Oc1DetailView.this);
				SBankConnection.setCertificateLoggedIn(false);

				String t_StrMessage = e.getMessage();
				if((t_StrMessage != null) && (t_StrMessage.length() > 0)){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(t_StrMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
		}

		// A transport error resets APPLICATION_LOGIN_STATUS to login mode and clears the
		// certificate flag. Both conditions send the join button back through the login dialog.
		@Override
		public void handleError(Throwable pError) {
			
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(pError, Oc1DetailView.this), pError);

		}
    };
    
    /**
     * Second link: stores the bank codes from the response, then requests the currency codes.
     */
    private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {

		public void handleResponse(HttpResponse pResponse) {
			try {
				Document t_Document = XmlUtils.analyzeHttpResponse(pResponse, Oc1DetailView.this); 
				ServerSideInfo.saveBankCodeInfo(t_Document);
			
				String t_StrRequestXml = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";	
				sendSBankXmlRequest(t_StrRequestXml, mCurrencyCodeAndNameResponseHandler, "/common/smt/jsp/callSmtCodeService.jsp");
				
			} catch (TransactionParsingException e) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(e, Oc1DetailView.this);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String t_StrMessage = e.getReasonMessage();			
				if((t_StrMessage != null) && (t_StrMessage.length() > 0)){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(t_StrMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							Oc1DetailView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}catch (Exception e) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Oc1DetailView.this);
				String t_StrMessage = e.getMessage();
				if((t_StrMessage != null) && (t_StrMessage.length() > 0)){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(t_StrMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							Oc1DetailView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
		
		}

		// The toast is shown only for a non-null, non-empty message.
		public void handleError(Throwable pError) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(pError, Oc1DetailView.this), pError);
			String t_StrErrorMessage = pError.getMessage();
			if((t_StrErrorMessage != null) && (t_StrErrorMessage.length() > 0)){
				Toast.makeText(Oc1DetailView.this, t_StrErrorMessage, Toast.LENGTH_SHORT).show();
			}
		}
    	
    };
	
	/**
	 * Third link: stores currency codes, then starts the CDD check. The progress dialog stays up
	 * until the CDD response arrives.
	 */
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {

		public void handleResponse(HttpResponse pResponse) {
			try {
				Document t_Document = XmlUtils.analyzeHttpResponse(pResponse, Oc1DetailView.this); 
				ServerSideInfo.saveCurrencyCodeAndName(t_Document);
				checkCdd();
			} catch (TransactionParsingException e) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", e);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(e, Oc1DetailView.this);
				dialog = new AlertDialog.Builder(Oc1DetailView.this)
				.setTitle("")
				.setMessage(e.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						Oc1DetailView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Oc1DetailView.this);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
				if(e.getMessage() != null){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							Oc1DetailView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
			
		
		}

		public void handleError(Throwable pError) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(pError, Oc1DetailView.this), pError);
			
			String t_StrErrorMessage = pError.getMessage();
			// This check lets an empty message through to the toast; only null is skipped.
			if(t_StrErrorMessage != null){
				Toast.makeText(Oc1DetailView.this, t_StrErrorMessage, Toast.LENGTH_SHORT).show();
			}
		}
    	
    };
    
    /**
     * Final link: asks IdSgTo to classify the CDD response and decides whether to warn before
     * moving to the confirm screen.
     */
    private SHTTPResponseHandler mCddResponseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse pResponse) {
			Document t_Document = null;
			try {
				t_Document = XmlUtils.analyzeHttpResponse(pResponse, Oc1DetailView.this);
				
				IdSgTo sg1To = new IdSgTo(Oc1DetailView.this);
				// The result is a code string. "1", "3", "4" and "6" show sg1_err04; "2" and "7"
				// show sg1_err05; anything else goes straight to goNextPage. For example, "7"
				// shows sg1_err05, and pressing its button then calls goNextPage. A null result
				// would throw on equals and land in the generic catch.
				String errorMessage = sg1To.checkCdd(t_Document);
				
				// The spinner is closed before branching because every branch ends in either a
				// dialog or leaving the screen.
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				if(errorMessage.equals("1") || errorMessage.equals("3") ||  errorMessage.equals("4")){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(R.string.sg1_err04)
					.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							goNextPage();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}else if(errorMessage.equals("6")){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(R.string.sg1_err04)
					.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							goNextPage();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}else if(errorMessage.equals("2") || errorMessage.equals("7")){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(R.string.sg1_err05)
					.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							goNextPage();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
					
				}else{
					goNextPage();
				}
				
			} catch (TransactionParsingException e) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", e);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(e, Oc1DetailView.this);
				dialog = new AlertDialog.Builder(Oc1DetailView.this)
				.setTitle("")
				.setMessage(e.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						Oc1DetailView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Oc1DetailView.this);
				
				if(e.getMessage() != null){
					dialog = new AlertDialog.Builder(Oc1DetailView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							Oc1DetailView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
		
		}

		@Override
		public void handleError(Throwable pError) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(pError, Oc1DetailView.this), pError);
			String t_StrErrorMessage = pError.getMessage();
			if(t_StrErrorMessage != null){
				Toast.makeText(Oc1DetailView.this, t_StrErrorMessage, Toast.LENGTH_SHORT).show();
			}
		}
    };
    
    
    
    /**
     * Sets up the screen, starts the description download, and wires the rate button and the join
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.uj1_list_view);
        
        app = (ApplicationImpl) getApplication();
        
        
        mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(Button.VISIBLE);
		mTopRightBtn.setText("금리조회");
    	
    	getIntent();
	    		
    	// Clears the app-level temp set, table and object, then installs a fresh SgTransUo holding
    	// this product's code and name.
    	app.setTempSet(null);
    	app.setTempTable(null);
    	app.setTempUo(null);
    	app.setTempUo(new SgTransUo());
    	app.getTempUo().setProductCode(fileCode);
    	app.getTempUo().setProductName("U드림 예금거래 전환");
    	
    	// 일련번호 STEP
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        // The step indicator is set to position 0, 0 and titled with Uj1_title.
        final TextView indicator = (TextView)findViewById(R.id.indicator_text);
        indicator.setText(R.string.Uj1_title);
        
        
        mTo = new IdRxTo(this);
        	        
        // The spinner is shown before the download thread starts; the runnable the thread posts
        // dismisses it whether or not the download succeeds.
        if(mProgressDialog == null){
			mProgressDialog = InLoadingDialog.show(this);
		}
        
        // The network read runs off the main thread; its result is delivered back through
        // mTxtDetail.post.
        Thread thread = new Thread(txtDwRunnable);
        thread.start();     
           
        // Opens the rate list screen for this product by passing fileCode as "setFileCode".
        mTopRightBtn.setOnClickListener(new View.OnClickListener() {
        	 public void onClick(View v) {   
        		 Log.d(TAG, "mTopRightBtn click...");
				 Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_SG1_1_LIST_VIEW");
				 intent.putExtra("setFileCode", fileCode);
				 startActivity(intent);
        	 }
        });
		
		
		
		// 가입하기 버튼
		Button nextBtn = (Button) findViewById(R.id.common_bottom_btn02);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Only when both cert mode and certificate login hold does the flow skip login and
				// go straight to the CDD check.
				if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE && SBankConnection.isCertificateLoggedIn()){
					
					checkCdd();
					
				}else if(!SBankConnection.isCertificateLoggedIn() || GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE){
					
					// The spinner appears behind the login prompt. The negative button closes it,
					// while the positive button leaves it up for the login request chain.
					if(mProgressDialog == null){
						mProgressDialog = InLoadingDialog.show(Oc1DetailView.this);
					}
					
					dialog = new AlertDialog.Builder(Oc1DetailView.this) 
					  .setTitle("")
					  .setMessage(R.string.cert_ment)
					  .setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener(){
						  public void onClick(DialogInterface dialog, int whichButton){
		    	    			
							  // The connection is reset before sending the A0010 login request.
							  // Its response goes to mLoginAndAfterHandler, which starts the
							  // code-request chain.
							  SBankConnection.initSBankConnection();
							  
								String t_StrRequestXML = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>"
														+ "<COM_SUBCHN_KBN value=\"03\"/>"
														+ "</S_RIBA0010>";
								try {
									SBankConnection.executeRequest(Oc1DetailView.this, t_StrRequestXML, "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=", mLoginAndAfterHandler, "A0010");
								} catch (HttpFailedException e) {
									Log.e(TAG, "executeCetificateLogin..HttpFailedException", e);
									setContentView(R.layout.main_view);

									if(mProgressDialog != null){
										mProgressDialog.dismiss();
										mProgressDialog = null;
										mProgressDialog = null;
									}
									
									GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
								}
						  }
					  })
					  .setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener(){
			    	    	public void onClick(DialogInterface dialog, int whichButton){
			  
			    	    		if(mProgressDialog != null){
									mProgressDialog.dismiss();
									mProgressDialog = null;
									mProgressDialog = null;
								}
			    	    		
			    	    	}
			    	    })
			    	    .setCancelable(false)
			    	    .create();
			    	    	dialog.show();
				}
			}
		});
		
		
    }
	
	/**
	 * Sends one XML request through SBankConnection to the given servlet path, with the handler
	 * receiving the response. A thrown failure or a false result closes the spinner and shows a
	 * dialog whose OK finishes the activity.
	 */
	public void sendSBankXmlRequest(String pStrRequestXml, SHTTPResponseHandler pSBankHttpResponseHandler, String pStrSubServletPath){
		// The flag stays false when executeRequest throws; that catch returns after its dialog, so
		// the failure block below runs only for a false result.
		boolean t_sRIBC2800Connection = false;
		try {
			// Passes null as the last argument, where the login call passes its service code
			// "A0010".
			t_sRIBC2800Connection = SBankConnection.executeRequest(this, pStrRequestXml, pStrSubServletPath, pSBankHttpResponseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, pStrSubServletPath);

		} catch (HttpFailedException e) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					Oc1DetailView.this.finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		}

		
		// 실패시
		if(!t_sRIBC2800Connection){
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					Oc1DetailView.this.finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
  		  
		}
		
	}
	
	/**
	 * Builds the C2800 request, placing the customer number from ServerSideInfo.getCostomerNo in
	 * the last element's value attribute. The other fields are fixed: business type 9, repeat
	 * count 1, bank type 1, search type 1.
	 */
	public String generateXmlText(){
		String returnVal = "<S_RIBC2800 requestMessage=\"S_RIBC2800\" responseMessage=\"R_RIBC2800\" serviceCode=\"C2800\"><COM_SUBCHN_KBN value=\"03\"/><업무구분 value=\"9\"/><반복횟수 value=\"1\"/><은행구분 value=\"1\"/><검색구분 value=\"1\"/>"+ "<고객번호 value=\""+ ServerSideInfo.getCostomerNo() +"\"/></S_RIBC2800>";
		return returnVal;
	}
	
	/**
	 * Reached from the join button when already logged in, or from the currency code handler. The
	 * response is handled by mCddResponseHandler.
	 */
	public void checkCdd(){
		String t_StrRequestXml = generateXmlText();
		sendSBankXmlRequest(t_StrRequestXml, mCddResponseHandler, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		
	}
	
	/**
	 * Opens the OC2 confirm screen and then finishes this activity, so this screen is not left on
	 * the back stack.
	 */
	public void goNextPage(){
		Intent intent = null;
		intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC2_CONFIRM_VIEW");
		startActivityForResult(intent, GO_CDD4);
		finish();
	}
	/**
	 * Only logs the result code; no result changes this screen's state.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){		
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(TAG, "RESULTCODE = " + resultCode);

		
	}
	
	
	
	/**
	 * Extracts a customer info table from the response via IdSgTo and forwards it to a CDD edit
	 * screen, passing the OC2 confirm action as "nextPage". A type equal to GO_CDD1 (1) opens
	 * CDD1; any other value, such as 2, opens CDD4.
	 */
	public void goCddPage(org.dom4j.Document xmlResponseText, int type){
		 
		
		IdSgTo sg1To = new IdSgTo(this);
		Hashtable<String, String> tempTable = sg1To.getCostomerInfo(xmlResponseText);
		
		Intent 	intent = null;
		
		if(type == GO_CDD1){
			intent = new Intent("com.selrilia.intent.action.ACTION_CDD1_EDIT_VIEW"); 
		}else{
			intent = new Intent("com.selrilia.intent.action.ACTION_CDD4_EDIT_VIEW");
		}
		
		
		intent.putExtra("dataTable", tempTable);
		intent.putExtra("nextPage", "com.selrilia.sbanking.intent.action.ACTION_OC2_CONFIRM_VIEW");
		startActivityForResult(intent, GO_CDD4);
		finish();
	}
    /**
     * Builds the description URL from the text server address plus a fixed path. With fileCode
     * 110000501, the path part is "/sbank/deposit/sbank_intro_110000501.txt".
     */
    Runnable txtDwRunnable = new Runnable() {

    	@Override
    	public void run() {	
			mTxtDetail = (TextView) findViewById(R.id.txt_product);
	    	mStrTxtUrl = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + fileCode + TXT_URL_PATH_TAIL;
	    	Log.e(TAG, "mStrTxtUrl : " + mStrTxtUrl);
	    	mStrResponse = DownloadText(mStrTxtUrl);
	    	// DownloadText returns the literal "" on every failure path, and this check uses that
	    	// to set mIsException.
	    	if(mStrResponse != ""){
	    		mIsException = false;
	    	} else{
	    		mIsException = true;
	    	}
	    	// Views must be touched on the UI thread, so the result is posted to the TextView. On
	    	// failure the text is left empty, and both branches close the spinner.
	    	mTxtDetail.post(new Runnable() {
    			@Override
    			public void run() {
    				if(mIsException){
    					mTxtDetail.setText(""); 
    					if(mProgressDialog != null){
    						mProgressDialog.dismiss();
    						mProgressDialog = null;
    					}
    				} else{
    					mTxtDetail.setText(mStrResponse); 
    					if(mProgressDialog != null){
    						mProgressDialog.dismiss();
    						mProgressDialog = null;
    					} 
    				}
        		}
        	});
    	}
	};
	
    /**
     * Opens a GET connection that follows redirects. It returns the body stream only for HTTP 200
     * and null for any other status. A non-HTTP URL throws "Not an HTTP connection", and any error
     * during connecting is rethrown as "Error connecting".
     */
    private InputStream OpenHttpConnection(String urlString) throws IOException{
        
    	InputStream in = null;
    	int response = -1;
               
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
                 
        if (!(conn instanceof HttpURLConnection))                     
            throw new IOException("Not an HTTP connection");
        
        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect(); 
            response = httpConn.getResponseCode();                 
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();                                 
            }                     
        }
        catch (Exception ex)
        {
            throw new IOException("Error connecting");      
        }
        return in;     
    }
    
    /**
     * Reads the whole body as EUC-KR text and returns it, or "" when the connection yields no
     * stream or any read fails.
     */
    private String DownloadText(String URL)
    {
        int BUFFER_SIZE = 2000;
        InputStream in = null;
        try {
            in = OpenHttpConnection(URL);
            if(in == null){
            	return "";
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return "";
        }

        String str = "";
        char[] inputBuffer = new char[BUFFER_SIZE];
        try {
            InputStreamReader isr = new InputStreamReader(in, "EUC-KR");
            int charRead;
            // Each read returns at most 2000 chars and the loop stops at end of stream (-1), so a
            // 4500-char body takes at least three reads that are appended in order.
            while ((charRead = isr.read(inputBuffer))>0)
            {
                 String readString = String.copyValueOf(inputBuffer, 0, charRead);
                 str += readString;
                 inputBuffer = new char[BUFFER_SIZE];
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }
}
