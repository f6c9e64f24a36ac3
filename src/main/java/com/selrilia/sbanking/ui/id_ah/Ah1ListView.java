/*
 * Shows the user's saved frequently used deposit accounts, loads them from the server, and lets
 * the user edit the list or carry one chosen account on to a confirmation screen. onCreate builds
 * a response handler and then sends a single service request behind a loading dialog. The handler
 * parses the reply and passes it to setUiValues, which fills the ListView through an Ah1Adapter.
 * The two bottom buttons work only when the login status differs from APPLICATION_LOGIN_MODE, and
 * both screens they open use request code 2, which onActivityResult uses to decide whether this
 * screen stays open.
 */
package com.selrilia.sbanking.ui.id_ah;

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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ah1Adapter;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*
 * 개요: 자주 쓰는 계좌에 대한 리스트를 보여 주는 화면.
 * 주요로직 : 
 * 		-> 현재 사용자가  자주 쓰는 계좌 등록 해 놓은 상태에 대하여 리스트를 조회함. 
 * 		-> 편집 버튼을 누르면 자주쓰는 계좌 편집 화면으로, 선택 후 다음 버튼을 누르면 확인 화면으로 이동.
 */

public class Ah1ListView extends SBankBaseView {
	/**
	 * Tag used for every Log call in this class.
	 */
	private static final String TAG = "Ah1ListView";
	private LayoutInflater mInflater;

	private IdAhTo mIdAhTo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	public ListView mAccountList = null;
	AhTransUo mUo = null;
	/**
	 * Index of the chosen row; -1 means nothing is chosen, and the next button refuses to go on
	 * while it holds that value.
	 */
	public int mSelectedIdx = -1;
	public RadioButton mPosBtn = null;
	/**
	 * Loading dialog for the pending request, or null when none is showing; every path that ends
	 * the request dismisses it and sets it back to null so it is never dismissed twice.
	 */
	InLoadingDialog myProgressDialog = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ah1_list_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepIndicatorText = (TextView)this.findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.oftenAccount);
		
		mIdAhTo = new IdAhTo(this);
		mAccountList = (ListView) findViewById(R.id.ah1_list);
				
		/*
		 * 개요: 서버에서 받은 자주 쓰는 계좌 목록 응답을 처리함.
		 * 주요로직: 로딩 화면을 닫고, 응답 xml 을 분석하여 화면에 반영함. 
		 * 	-> 오류가 나면 알림창을 띄우고 화면을 종료함. 
		 */
		
		mXmlResponseHandler = new SHTTPResponseHandler() {
			// On a reply, the loading dialog is closed first so it cannot outlive a failure. Any
			// parsing or UI error then shows an alert that cannot be cancelled, and its OK button
			// closes this screen.
			public void handleResponse(HttpResponse response) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try{					
					// If XmlUtils judges the reply a failed transaction, it throws
					// TransactionParsingException, which the first catch below handles.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ah1ListView.this);
					setUiValues(responseXmlDocument);
				}
				catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ah1ListView.this);
					
					// The alert shows the exception's reason message rather than getMessage, which
					// is only logged.
					dialog = new AlertDialog.Builder(Ah1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							})
							.setCancelable(false).create();
					dialog.show();
					
				}
				catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ah1ListView.this);
					
					dialog = new AlertDialog.Builder(Ah1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							})
							.setCancelable(false).create();
					dialog.show();
				}
			}

			// On a transport error no alert is shown; the text returned by
			// treatSHTTPResponseHandlerError is logged and the screen closes at once.
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				String	errValue	= SBankConnection.treatSHTTPResponseHandlerError(th, Ah1ListView.this);			
				Log.e(TAG, errValue);

				finish();
			}
		};
		
		
		// 서버에, 요청 보냄.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		// The service tag is the only entry, so the request XML names just the service to call.
		codeTable.put("svcTag", "S_RIBC2210");
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		Log.i(TAG, requestXmlText);
				
		boolean isConnectionPossible = false;
		// On a fresh create the dialog is always null here, so the loading dialog is showing
		// before the request goes out.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		
		// The reply arrives later through mXmlResponseHandler, which closes the loading dialog;
		// this call only reports whether the request could be sent.
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						mXmlResponseHandler, "D0010");
		}
		catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(Ah1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					})
					.setCancelable(false).create();
			dialog.show();
			// Returning here skips the connection check and also leaves both bottom buttons
			// without click listeners; the alert's OK closes the screen in any case.
			return;
		}
		
		// A false result uses the same alert pattern but with the crypto error text, and unlike
		// the exception path, execution continues so the buttons still get their listeners.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(Ah1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					})
					.setCancelable(false).create();
			dialog.show();
		}
		
		
		/*
		 * 개요: 편집 버튼 클릭시의 상황을 반영하는 부분이다. 
		 * 주요로직: 로그인 상태이면 계좌 편집 화면으로 이동하고, 
		 * 그렇지 않으면 인증센터로 이동할지 묻는 알림창을 띄움. 
		 */
		Button bottomBtn01 = (Button)findViewById(R.id.common_bottom_btn01);
		bottomBtn01.setOnClickListener(new Button.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// When the status equals APPLICATION_LOGIN_MODE, the user is offered the
				// certificate center instead of the edit screen.
				if (GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_LOGIN_MODE) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AH2_EDIT_VIEW");
					// Request code 2 is shared with the confirmation screen, so onActivityResult
					// treats both results the same way.
					startActivityForResult(intent, 2);
				}
				else {
					dialog = new AlertDialog.Builder(Ah1ListView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Choosing the certificate center resets the connection,
									// returns RESULT_FINISH to the caller with this screen's own
									// intent, and closes this screen.
									SBankConnection.initSBankConnection();
									
									setResult(UiStatic.RESULT_FINISH, getIntent());
									finish();
								}
							})
							.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								// Cancel only closes the alert and leaves the list screen as it
								// is.
								public void onClick(DialogInterface dialog, int whichButton) {
									
								}
							})
							.setCancelable(false).create();
					dialog.show();
				}
			}
		});

		Button bottomBtn02 = (Button)findViewById(R.id.common_bottom_btn02);
		bottomBtn02.setOnClickListener(new Button.OnClickListener() {	
			
			
			
			@Override
			public void onClick(View v) {
				if (GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_LOGIN_MODE) {
					if (mSelectedIdx != -1) {
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AH4_CONFIRM_VIEW");
						
						// The adapter is the Ah1Adapter that setUiValues installs, and
						// mSelectedIdx indexes into its items.
						Ah1Adapter adapter = (Ah1Adapter) mAccountList.getAdapter();
						mUo = adapter.getItem(mSelectedIdx);
						
						// 선택한 계좌 정보를 확인 화면으로 전달 
						intent.putExtra("bankCode", mUo.getSdBankCode());	//	입금은행
						intent.putExtra("dpstName", mUo.getReciever());		//	받는분
						intent.putExtra("account", mUo.getSdAccNumber());	//	입금계좌
						intent.putExtra("nickName", mUo.getNickName());		//	계좌명
						
						startActivityForResult(intent, 2);
					}
					else {
						dialog = new AlertDialog.Builder(Ah1ListView.this)
								.setTitle("")
								.setMessage(getResources().getString(R.string.alert_no_select_item))
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								})
								.setCancelable(false).create();
						dialog.show();
					}
				}
				else {
					dialog = new AlertDialog.Builder(Ah1ListView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									SBankConnection.initSBankConnection();
									
									setResult(UiStatic.RESULT_FINISH, getIntent());
									finish();
								}
							})
							.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									
								}
							})
							.setCancelable(false).create();
					dialog.show();
				}
			}
		});
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Any result for code 2 other than RESULT_STAY, including a cancel, also closes this list.
		// For example, RESULT_FINISH from the confirmation screen ends both screens, while
		// RESULT_STAY keeps the list open. Results for other request codes are ignored.
		if (requestCode == 2) {
			switch (resultCode) {
			default :
				finish();
				break;
			case UiStatic.RESULT_STAY:
				break;
			}
		}
	}


	/**
	 * Loads the document into mIdAhTo and reads back its parsed list. A
	 * TransactionParsingException from that step reaches handleResponse, which shows the reason
	 * and closes the screen.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

		 mIdAhTo.setUiValues(xmlResponseText);
		 ArrayList<AhTransUo> tempList = mIdAhTo.getUiListValues();
		 
		 
		 /*
		  *개요: 서버에서 받은 계좌 목록에 대한 처리 부분임.		  
		  *주요로직: 계좌 리스트가 없을 경우와, 있을경우 나눠서, 처리하는 부분이 구현됨. 
		  *전체 시나리오: -> 계좌 리스트가 없는 경우: 계좌가 없다는 알림창을 띄움.
		  *                    -> 계좌 리스트 있는 경우: 계좌 리스트를 화면에 뿌려 줌.
		  */
		 if (tempList.size() < 1) {
				dialog = new AlertDialog.Builder(Ah1ListView.this)
						.setTitle("")
						.setMessage("자주쓰는 입금계좌가 없습니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.setCancelable(false).create();
				dialog.show();
			}
			else {
				// Each AhTransUo becomes a row built from the ah1_list_row layout.
				Ah1Adapter adapter = new Ah1Adapter(Ah1ListView.this, R.layout.ah1_list_row, tempList);
			  mAccountList.setAdapter(adapter);
			}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// The menu is passed to MenuManager, and the superclass's result is returned unchanged.
		MenuManager mm = new MenuManager(this, menu);
		
		return result;
	}

	/**
	 * Inflates the shared step indicator layout with no parent view and returns it for the caller
	 * to attach.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		return inflater.inflate(R.layout.common_step_indicator_view, null);
	}

	
	
	
}
