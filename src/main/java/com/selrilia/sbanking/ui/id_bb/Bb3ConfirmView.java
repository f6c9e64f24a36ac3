/*
 * Shows a confirmation step for an account deal, using values passed in the launching intent and a
 * server query. onCreate builds the response handler, sends an S_RIBD6100 request with today's
 * date and the product code, and wires the bottom button. When the XML reply arrives, the handler
 * parses it and calls setUiValues, which shows the minimum deposit amount, the two dates and an
 * optional LT notice. The button then forwards everything to the BB4 edit screen. The loading
 * dialog is shared by the request and response paths, and whichever path ends the request
 * dismisses it.
 */
package com.selrilia.sbanking.ui.id_bb;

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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Bb3ConfirmView extends SBankBaseView {

	private static final String TAG = "Bb3ConfirmView";

	private LayoutInflater mInflater;

	BasicUo mBasicUo = null;
	IdBbTo mIdBbTo = null;

	String mAccountNo = null;
	String mServiceCode = null;
	String mAccountNameVal = null;
	String mDealStdDate = null;
	String mDealDate = null;
	String mMinSum = null;
	String mIsLt = null;
	String mSaveType = null;
	String mBankCode = null;

	/**
	 * Stays null until setUiValues runs, so the bottom button treats a non-null value as proof
	 * that server data has arrived.
	 */
	TextView mBodyMiddleText0102 = null;
	
	/**
	 * Each path that ends a request dismisses this dialog and sets it back to null, so a later
	 * check never dismisses it twice.
	 */
	InLoadingDialog myProgressDialog = null;

	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set, so this
		// call must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bb3_confirm_view);

		Intent intent = getIntent();
		// Extras are read by Korean keys; the launching screen must supply the save type and LT
		// flag, because setUiValues calls equals on both.
		mAccountNo = intent.getStringExtra("계좌번호");
		mServiceCode = intent.getStringExtra("상품코드");
		mAccountNameVal = intent.getStringExtra("계좌명");
		mIsLt = intent.getStringExtra("엘티거래");
		mSaveType = intent.getStringExtra("저축종류");
		mDealStdDate = intent.getStringExtra("기준가적용일");
		mDealDate = intent.getStringExtra("입금예정일");
		mBankCode = intent.getStringExtra("은행구분");
				
		Hashtable<String, String> queryTable = new Hashtable<String, String>();
		Log.d(TAG, "mAccountNo: " + mAccountNo);
		Log.d(TAG, "mServiceCode: " + mServiceCode);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 5);
		TextView indicatorText = (TextView) this
				.findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ba_view_menu_item_02);

		mIdBbTo = new IdBbTo(this);
        // The handler has to exist before requestServerData runs, since executeRequest is handed
        // mXmlResponseHandler at that moment.
        handlerRegister();
		
		//전송 파라미터 설정
		queryTable.put("svcTag", "S_RIBD6100");
		queryTable.put("조회일자", ServerSideInfo.getTodayDate());
		queryTable.put("상품코드", mServiceCode);
		
		String requestXmlText = XmlUtils.generateRequestString(queryTable);
		// The reply arrives later through the handler, so the UI fields stay unset when onCreate
		// returns.
		requestServerData(requestXmlText);
		
		//하단 버튼 설정
		this.periodButtonAction();
	}

	/**
	 * Called from handleResponse with the parsed reply; IdBbTo stores the parsed values, and
	 * getBb3Table returns minimum amounts keyed by save type.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mIdBbTo.setBb3UiValues(xmlResponseText);
		Hashtable<String, String> tempTable = mIdBbTo.getBb3Table();
		
		//하단 버튼 설정
		this.periodButtonAction();

		mBodyMiddleText0102 = (TextView) findViewById(R.id.bb3_unit01);
		TextView bodyMiddleText0202 = (TextView) findViewById(R.id.bb3_unit02);
		TextView bodyMiddleText0302 = (TextView) findViewById(R.id.bb3_unit03);
		final TextView bodyMiddleText0401 = (TextView) findViewById(R.id.bb3_unit04);
		final TextView minMenu = (TextView) findViewById(R.id.minMenu);
		
		//최저입금가능액 설정
		if(mSaveType.equals("적립식")){
			mBodyMiddleText0102.setText(tempTable.get("적립식")+"원");			
		}else if(mSaveType.equals("거치식")){
			mBodyMiddleText0102.setText(tempTable.get("거치식")+"원");
		}else{
			mBodyMiddleText0102.setText(tempTable.get("임의식")+"원");
		}

		
		bodyMiddleText0202.setText(mDealStdDate);
		bodyMiddleText0302.setText(mDealDate);
		
		System.out.println(mIsLt);
		// The LT notice is made visible only for flag "1"; otherwise the view keeps whatever
		// visibility the layout gives it.
		if(mIsLt.equals("1")){
			bodyMiddleText0401.setVisibility(View.VISIBLE);
			bodyMiddleText0401.setText(getString(R.string.ltMent));
		}

		// handleResponse has already dismissed the dialog before calling here, so this is normally
		// a no-op.
		if(myProgressDialog != null) {
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is built only for its effect on the menu and is not kept.
		new MenuManager(this, menu);
		return result;
	}
	
	/**
	 * Left empty so that this screen gets no header.
	 */
	protected void headerViewAdd() {
		//헤더를 추가하지 않음
	}	

	public void handlerRegister() {
        // Parse failures show an alert whose OK button only closes the alert and leaves the screen
        // open, unlike request failures, which finish the activity.
        mXmlResponseHandler = new SHTTPResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) {
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }

                try {
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Bb3ConfirmView.this);
                    setUiValues(responseXmlDocument);
                } catch (TransactionParsingException tpe) {
                  Log.e(TAG, tpe.getMessage());
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bb3ConfirmView.this);
                    dialog = new AlertDialog.Builder(Bb3ConfirmView.this)
                    	.setTitle("")
                    	.setMessage(tpe.getReasonMessage())
                    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    	    public void onClick(DialogInterface dialog, int whichButton) {
                    	    }
                    	})
                    	.setCancelable(false)
                    	.create();
                    dialog.show();
                } catch (Exception e) {
                  Log.e(TAG, e.getMessage());
                  SBankConnection.treatSHTTPResponseHandlerException(e, Bb3ConfirmView.this);
                  dialog = new AlertDialog.Builder(Bb3ConfirmView.this)
                  	.setTitle("")
                  	.setMessage(e.getMessage())
                  	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                  	    public void onClick(DialogInterface dialog, int whichButton) {
                  	    }
                  	})
                  	.setCancelable(false)
                  	.create();
                  dialog.show();
                }
            }

            @Override
            public void handleError(Throwable th) {
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }
                
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bb3ConfirmView.this);
                Log.e(TAG, errValue);
            }
        };
    }
	
	// xml 서버 연결 및 데이터 요청.
    public void requestServerData(String requestXmlText) {
        Log.d(TAG, "requestXmlText: " + requestXmlText);
        boolean isConnectionPossible = false;
        // A dialog is shown only when none is up, so repeated requests never stack loading
        // dialogs.
        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(this);
        }

        try {
            // A false result means no connection could be made; true only means the request was
            // sent, with the reply arriving through mXmlResponseHandler.
            isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
        } catch (HttpFailedException e) {
            Log.e(TAG, e.getMessage());
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Bb3ConfirmView.this.finish();
                    }
                })
                .setCancelable(false)
                .create();
            dialog.show();
            // Returning here stops the check below from showing a second alert, since
            // isConnectionPossible is still false.
            return;
        }

        // Handled like an HTTP failure, except that the message comes from a string resource;
        // pressing OK closes the screen.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.lordara_crypto_error))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Bb3ConfirmView.this.finish();
                    }
                })
                .setCancelable(false)
                .create();
            dialog.show();
        }
    }

    public void periodButtonAction() {
        Button bottomBtn = (Button) findViewById(R.id.bb_btn01);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBodyMiddleText0102 == null) {
                    return;
                }
                // Some extras are renamed for the next screen: the bank code goes out as "입금은행구분"
                // and the LT flag as "LT거래여부". The minimum amount is the displayed text with its
                // "원" suffix, for example "10000원".
                Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB4_EDIT_VIEW");
                intent.putExtra("계좌번호", mAccountNo);
                intent.putExtra("입금은행구분", mBankCode);
                intent.putExtra("계좌명", mAccountNameVal);
                intent.putExtra("기준가적용일", mDealStdDate);
                intent.putExtra("입금예정일", mDealDate);
                intent.putExtra("최저입금가능액", mBodyMiddleText0102.getText().toString());
                intent.putExtra("LT거래여부", mIsLt);

                startActivity(intent);
                // Finishing this activity removes it from the back stack, so pressing back on BB4
                // skips this confirmation step.
                finish();
            }
        });
    }

}
