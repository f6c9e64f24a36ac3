/*
 * Shows the confirmation step where the customer opens the product description and special-terms
 * documents, ticks the agreement box and, if needed, answers the personal credit information
 * consent. onCreate wires the buttons, builds a response handler and sends an XML request. The
 * response is parsed into mUo. setUiValue then reveals the consent section unless mUo's marketing
 * clause is already "1" or "2". The OK button runs inputDataCheck, which reports the first unmet
 * requirement. When every check passes, it may store the consent choice on the application object
 * and opens the next confirmation screen.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.ui.id_oa.SgDataSet;
import com.selrilia.sbanking.uo.SgTransUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

	public class Oc2ConfirmView extends SBankBaseView
	{
		//Common Field
		private static final String TAG = "Oc2ConfirmView";

		/**
		 * Placed between the path prefix and ".txt" to name the document file for both the
		 * description and the special-terms viewers.
		 */
		private final String fileCode = "110000501";
		
		private ApplicationImpl app = null;

		//Declaration of PDF URL
		private final String URL01 = "http://m.mobilebank.example/seol/seol_"; //상품설명서
		private final String URL02 = "http://m.mobilebank.example/yak/yak_"; //특약
		private final String URL05 = "http://m.mobilebank.example/yak/yak_agree.jsp"; //전자금융약관
		
		/**
		 * These pieces are joined after the text server address, e.g. prefix + "/sbank/deposit" +
		 * "/sbank_desc_" + "110000501" + ".txt" for the description document.
		 */
		private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
		private final String TXT_URL_PATH_TAIL = ".txt";
		private final String TXT_URL_PATH_URL1 = "/sbank_desc_"; //일반거래 상품설명서
		private final String TXT_URL_PATH_URL2 = "/sbank_yak_"; //일반거래 특약
		private final String TXT_URL_PATH_URL3 = "/sbank_gsj_yak"; //개인신용정보
		private final String TXT_URL_PATH_TEST = "/sbank_yak_basic"; //테스트용 특약 
		
		/**
		 * Used both as the serviceCode attribute of the request XML and as the service code
		 * argument to executeRequest.
		 */
		private final String mServiceCode = "C2315";
			
		//Ui Field
		private ListView sgList = null;

		private InLoadingDialog mProgressDialog = null;
		
		private LayoutInflater mInflater;
		
		private SHTTPResponseHandler mResponseHandler = null;
		
		/**
		 * Taken from the application in onCreate; the response handler fills its clause agreement
		 * data, which setUiValue and inputDataCheck read.
		 */
		private SgTransUo mUo = null;
		
		private CheckBox chkBtn01 = null;
		private CheckBox chkBtn02 = null;
		private TextView title01 = null;
		private TextView title02 = null;
		
		private String errMsg = null;	
		/**
		 * These flags are set when a document button is pressed, so they record that the viewer
		 * was launched, not how far it was read.
		 */
		private boolean isClick01 = false;
		private boolean isClick02 = false;
		/**
		 * Becomes true when the consent document button is pressed; on OK it also decides whether
		 * the consent choice is stored.
		 */
		private boolean marketingAgree = false;
		/**
		 * These are assigned only in setUiValue when the consent section is shown; otherwise they
		 * keep their null value.
		 */
		TextView title07 = null;
		CheckBox chkBtn07 = null;
		CheckBox chkBtn08 = null;
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			// Window features must be requested before any content is set, so this precedes
			// setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
            
			setContentView(R.layout.uj2_confirm_view);

			app = (ApplicationImpl)getApplication();
			mUo = app.getTempUo();

			
			Button dftBtn01 = (Button) findViewById(R.id.uj2_clause_view01);
			dftBtn01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is set before launching the viewer, so pressing the button
					// satisfies the check even if the text fails to load.
					isClick01 = true;
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC2_DETAIL_VIEW");
					String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + 
							fileCode + TXT_URL_PATH_TAIL;
					intent.putExtra("TXT_URL", strIntentMsg);        	
					startActivity(intent);	
				}
			});
			
			Button dftBtn02 = (Button) findViewById(R.id.uj2_clause_view02);
			dftBtn02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isClick02 = true;
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC2_DETAIL_VIEW");
					String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL2 + 
							fileCode + TXT_URL_PATH_TAIL;
					intent.putExtra("TXT_URL", strIntentMsg);        	
					startActivity(intent);	
				}
			});
			
			// The listener only swaps the box image between on and off states.
			chkBtn02 = (CheckBox) findViewById(R.id.uj2_clause_check02);
			makeCheckEvent(chkBtn02);
			
			Button okBtn = (Button) findViewById(R.id.ok);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if(inputDataCheck())
					{									
						// marketingAgree can only be true here when the consent section was shown,
						// and inputDataCheck has passed, so one of chkBtn07/chkBtn08 is checked
						// and chkBtn07 reflects the choice; a fresh SgDataSet replaces any
						// previous temp set.
						if(marketingAgree)
       	       	        {
       	       	        	app.setTempSet(new SgDataSet());
       	       	        	app.getTempSet().setMarketingAgree(chkBtn07.isChecked());
       	       	        }
						
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC3_CONFIRM_VIEW");
						startActivity(intent);
						
						// Finishing removes this screen, so going back from the next screen does
						// not return here.
						finish();
					}
					else
					{
						// errMsg holds the message set by the last inputDataCheck call for the
						// first failed requirement; the dialog's OK only closes it.
						dialog = new AlertDialog.Builder(Oc2ConfirmView.this).setTitle("")
																						.setMessage(errMsg)
																						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																							@Override
																							public void onClick(DialogInterface dialog, int which)
																							{
																							}
																						})
																						.setCancelable(false)
																						.create();
		       			dialog.show();
					}
				}
			});

			Button cancelBtn = (Button) findViewById(R.id.cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					 finish();
				}
			});
			
			// The handler must exist before the request is sent, because the current value of
			// mResponseHandler is passed as the callback.
			registerHandler();
	      String xmlRequestText = generateXml();
	      sendSBankXmlRequest(xmlRequestText, mResponseHandler, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");	
		}
		
		public void openUrlPage(String url)
		{
			// Opens the address in any activity that can browse it.
			Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(newIntent);
		}
		
		/**
		 * Gives a checkbox the on/off images matching its checked state on every change.
		 */
		public void makeCheckEvent(final CheckBox tempBox)
		{
			tempBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean checked) 
				{
					if(checked)
					{
						tempBox.setButtonDrawable(R.drawable.l_checkbox_on);
					}
					else
					{
						tempBox.setButtonDrawable(R.drawable.l_checkbox_off);
					}
				}
			});
		}
		
		/**
		 * Checks run in order and stop at the first failure: description viewed, special terms
		 * viewed, agreement box checked, then the consent section only when the clause is neither
		 * "1" nor "2". E.g. both documents opened, box checked and clause "1" gives true. Clause
		 * "0" with the consent document never opened gives false with the consent message.
		 */
		public boolean inputDataCheck()
		{
			boolean result = false;
			if (isClick01 == false) {
				errMsg = "상품설명서를 읽고 확인버튼을 클릭하시기 바랍니다.";
				result = false;
			} else if (isClick02 == false) {
				errMsg = "U드림 저축예금 특약을 읽고 확인버튼을 클릭하시기 바랍니다.";
				result = false;
			} else {
				// A missing checkbox view is treated as agreed.
				if ((chkBtn02 != null) && (chkBtn02.isChecked() == false)) {
				errMsg = "상품 및 약관 동의하기를 체크확인 바랍니다.";
				result = false;
				} else {
					if(!mUo.getMarketingClause().equals("1") &&
							!mUo.getMarketingClause().equals("2") )
							{
							if(!marketingAgree)
							{
								errMsg = "개인신용정보의 제공 이용 동의서를 읽고 확인을 클릭하시기 바랍니다.";
								return false;
							}
							else if(!chkBtn07.isChecked() && !chkBtn08.isChecked())
								{
									errMsg = "개인신용정보의 제공 이용 동의여부를 선택하시기 바랍니다.";
									return false;
								}
							else
							{
								result = true;
							}
							}
				else
				{
					result = true;
				}
			}
			}
			return result;
		}
		
		public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler, String path)
		{
			boolean isConnectionPossible = false;
			try {
				// An existing progress dialog is reused rather than stacked.
				if (mProgressDialog == null)
				{
					mProgressDialog = InLoadingDialog.show(this);
				}
			    isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, path, responseHandler, mServiceCode);
				Log.e(TAG, ":::::SEND:::::");
			} catch (HttpFailedException e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				e.printStackTrace();
				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setCancelable(false).create();
				dialog.show();
				return;

			}
			// A false return means the request could not be made; the customer sees the crypto
			// error string, and OK closes the screen.
			if (!isConnectionPossible) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								getString(R.string.lordara_crypto_error))
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();

			}
		}
		
		public void registerHandler()
		{
			 // On success, the response is parsed into mUo, and setUiValue updates the layout and
			 // dismisses the progress dialog.
			 mResponseHandler = new SHTTPResponseHandler() {
		        @Override
		    public void handleResponse(HttpResponse response) {
		            try {
		        Document responseXmlDocument =
		                XmlUtils.analyzeHttpResponse(response, Oc2ConfirmView.this);
		        
		                IdSgTo tempTo = new IdSgTo(Oc2ConfirmView.this);
		                tempTo.setPc0ClauseAgreeInfo(responseXmlDocument, mUo);
		                setUiValue();
		        } catch (TransactionParsingException tpe) {
		            Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
		            SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Oc2ConfirmView.this);
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		                mProgressDialog = null;
		            }

		            String reasonMessage = tpe.getReasonMessage();
		            // No dialog is shown when the reason is null or empty.
		            if((reasonMessage != null) && (reasonMessage.length() > 0)) {
		                dialog = new AlertDialog.Builder(Oc2ConfirmView.this)
		                        .setTitle("")
		                        .setMessage(reasonMessage)
		                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                        			public void onClick(DialogInterface dialog, int which) {
		                                        }
		                                    })
		                        .setCancelable(false)
		                        .create();
		                dialog.show();
		            }
		          } catch (Exception e) {
	                Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
	                SBankConnection.treatSHTTPResponseHandlerException(e, Oc2ConfirmView.this);
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		                mProgressDialog = null;
		            }
	                
		            String reasonMessage = e.getMessage();
		            if((reasonMessage != null) && (reasonMessage.length() > 0)) {
		                dialog = new AlertDialog.Builder(Oc2ConfirmView.this)
		                        .setTitle("")
		                        .setMessage(reasonMessage)
		                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                                        public void onClick(DialogInterface dialog, int which) {
		                                                finish();
		                                        }
		                                })
		                        .setCancelable(false)
		                        .create();
		                dialog.show();
		            }
		          }
		        }
		        
		        // Only dismisses progress and logs the text returned by
		        // treatSHTTPResponseHandlerError; no dialog is shown from here.
		        @Override
		        public void handleError(Throwable th)
		        {        	
		    		if (mProgressDialog != null)
		    		{
		    			mProgressDialog.dismiss();
		    			mProgressDialog = null;
		    		}
		    
		  			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Oc2ConfirmView.this), th);
		        	th.getMessage();
		        }
		    };
		}
		
		/**
		 * Builds the request with fixed field values and the customer number from ServerSideInfo,
		 * tagging the request and response message names with the service code.
		 */
		public String generateXml()
		{		
			return "<S_RIBC2315 requestMessage=\"S_RIBC2315\" responseMessage=\"R_RIBC2315\" serviceCode=\""+ mServiceCode + "\"><COM_SUBCHN_KBN value=\"03\"/>"		
					+	"<업무구분 value=\"4\"/>"
					+	"<은행구분 value=\"1\"/>"
					+	"<검색구분 value=\"1\"/>"
					+	"<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>"
					+  "</S_RIBC2315>";
		}
		
		public void setUiValue()
		{
			// marketing consent section is shown only when the customer has not answered it yet
			if(!mUo.getMarketingClause().equals("1") && 
					!mUo.getMarketingClause().equals("2"))
			{
				((LinearLayout) findViewById(R.id.clause_layout07)).setVisibility(View.VISIBLE);
				title07 = (TextView) findViewById(R.id.marketingTitle);
				Button tempBtn = (Button) findViewById(R.id.clause_view07);
				tempBtn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Pressing the button counts as having read the consent document for
						// inputDataCheck.
						marketingAgree = true;
						
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC2_DETAIL_VIEW");
						String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL3 +
								TXT_URL_PATH_TAIL;
						intent.putExtra("TXT_URL", strIntentMsg);        
						startActivity(intent);
					}
				});
				
				chkBtn07 = (CheckBox) findViewById(R.id.clause_check07);
				// Checking one box unchecks the other, and unchecking one checks the other. E.g.
				// checking 07 sets 08 false; 08's listener then sets 07 true, which is already its
				// state, so no further change event fires and the loop ends.
				chkBtn07.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean checked)
					{
						if(checked)
						{
							chkBtn07.setButtonDrawable(R.drawable.l_checkbox_on);
							chkBtn08.setChecked(false);
						}
						else
						{
							chkBtn07.setButtonDrawable(R.drawable.l_checkbox_off);
							chkBtn08.setChecked(true);
						}
					}
				});
				
				chkBtn08 = (CheckBox) findViewById(R.id.clause_check08);
				chkBtn08.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean checked)
					{
						if(checked)
						{
							chkBtn08.setButtonDrawable(R.drawable.l_checkbox_on);
							chkBtn07.setChecked(false);
						}
						else
						{
							chkBtn08.setButtonDrawable(R.drawable.l_checkbox_off);
							chkBtn07.setChecked(true);
						}
					}
				});
			}

			
			// Ends the progress dialog opened by sendSBankXmlRequest, whether or not the consent
			// section was shown.
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
		}
		
	}
