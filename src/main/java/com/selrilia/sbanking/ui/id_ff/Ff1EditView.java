/*
 * Runs the first screen of local tax payment: it makes sure an area is chosen, then sends the user
 * to one of three follow-on screens according to the selected payment type. The chosen area lives
 * in the application's shared temp table under the keys "지자체코드" and "지자체명". That table is filled
 * with the area named "전국" either at once or after the area code list comes back from the server,
 * and is replaced when the area search screen returns a pick. The application's step counters are
 * reset here and set again before each follow-on screen starts. Request failures and parse errors
 * show a non-cancelable dialog whose OK button closes this screen.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import com.selrilia.sbanking.to.IdFdTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.Fd1_1TransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * <pre>
 * FF1.지방세 납부
 * 
 * [설명]
 * FF1 서비스
 * </pre>
 *
 */
public class Ff1EditView extends SBankBaseView {
	private static final String TAG = "Ff1EditView";
	
	/**
	 * Shared application object; its temp table and step counters carry state to the screens
	 * started from here.
	 */
	ApplicationImpl app = null;
	private EditText areaField = null;
	
	/**
	 * Loading dialog; created at most once per request in sendSBankXmlRequest, then dismissed and
	 * nulled on each failure and response path, so a later request shows a fresh one.
	 */
	InLoadingDialog mProgressDialog = null;
	/**
	 * Created and given the parsed area list only when the area list response arrives; stays null
	 * when the area list is not requested.
	 */
	IdFdTo mIdFdTo = null;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff1_edit_view);
        
        app = (ApplicationImpl) getApplication();
        // Clears area and step data left by an earlier flow, so the next button sees no area until
        // a default is set below or one is picked.
        app.setTempTable(null);
        app.setMaxStep(0);
        app.setNowStep(0);
        
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView indiText = (TextView) findViewById(R.id.indicator_text);
        indiText.setText("지방세 납부");
        
        areaField = (EditText) findViewById(R.id.areaField);
        areaField.setFocusableInTouchMode(true);
        // Tapping the field opens the area search screen, whose pick comes back through
        // onActivityResult.
        areaField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF1_1_EDIT_VIEW");
				// Request code 2 is shared by every screen started here; onActivityResult tells an
				// area pick apart by its result code instead.
				startActivityForResult(intent, 2);
			}
		});
        
        Button nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Read at click time, so it holds the default area set at creation or the last
				// pick.
				Hashtable<String, String> tempTable = app.getTempTable();
				
				// 지방체코드가 없으면 목록클릭 안한것으로 인지하고 처리함
				if(tempTable == null || tempTable.get("지자체코드") == null) {
					dialog = new AlertDialog.Builder(Ff1EditView.this)
				 	.setTitle("")
				 	.setMessage("지역선택을 입력해 주십시오.")
				 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int whichButton) {
				 			// OK sends the user straight to the area search screen.
				 			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF1_1_EDIT_VIEW");
				 			startActivityForResult(intent, 2);							
				 			
				 		}
				 	})
				 	.setCancelable(false)
				 	.create();
				 	dialog.show();
				 	return;
				}

				// 납부 유형체크
				RadioGroup rdGrp = (RadioGroup) findViewById(R.id.areaTaxType);
				// getCheckedRadioButtonId returns -1 when no button is checked, which falls to the
				// default branch.
				int selectedType = rdGrp.getCheckedRadioButtonId();
				
				
				switch (selectedType) {
				case R.id.areaTaxType01:
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF2_LIST_VIEW");
					// The FF2 list gets the resident number held by ServerSideInfo and type 1.
					intent.putExtra("주민등록번호", ServerSideInfo.getJuminNumber());
					intent.putExtra("타입", 1);
					// Max step differs by path: 3 here, 4 for the FF5 path and 3 for the FF8 path;
					// every path starts at step 1.
					app.setMaxStep(3);
					app.setNowStep(1);
					startActivityForResult(intent, 2);
					break;
					
				case R.id.areaTaxType02:
					Intent intent2 = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF5_EDIT_VIEW");
					app.setMaxStep(4);
					app.setNowStep(1);
					startActivityForResult(intent2, 2);
					break;

				case R.id.areaTaxType03:
					Intent intent3 = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF8_EDIT_VIEW");
					app.setMaxStep(3);
					app.setNowStep(1);
					startActivityForResult(intent3, 2);
					break;

				// 비정상적인 동작으로 인해 S뱅크를 종료하는 부분
				default:				
					// Reached for any id other than the three types, including -1 for no
					// selection; OK closes this screen.
					dialog = new AlertDialog.Builder(Ff1EditView.this)
				 	.setTitle("")
				 	.setMessage("비정상적인 동작으로 인해 S뱅크를 종료합니다.")
				 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int whichButton) {
				 			finish();
				 		}
				 	})
				 	.setCancelable(false)
				 	.create();
				 	dialog.show();
				 	break;
				}
			}}
        );
        
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}        	
        });
        
        // Area 리스트 조회
        String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"tax_jibang_region\" /><COM_SUBCHN_KBN value=\"03\" /></CODE>";
        // When the area list flag is set, the code list is fetched first and the default area is
        // set in mXmlResponseHandler01; otherwise the default is set right away.
        if(ServerSideInfo.isAreaList()) {
        	sendSBankXmlRequest(requestXmlText, mXmlResponseHandler01, false);
        } else {
        	// Defaults to the area named "전국", so the next button can proceed without a manual
        	// pick.
        	Fd1_1TransUo tempUo = ServerSideInfo.searchAreaName("전국");
			Hashtable<String, String> tempTable = new Hashtable<String, String>();
  			tempTable.put("지자체코드", tempUo.getAreaCode());
  			tempTable.put("지자체명", tempUo.getAreaName()); 
  			areaField.setText(tempUo.getAreaName());
  			app.setTempTable(tempTable);
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only area picks are taken; other results returning with request code 2 leave the table
		// untouched.
		if(requestCode == 2 && resultCode == UiStatic.RESULT_SELECT_AREA) {
			// A new table replaces the old one, so only the two area keys remain after a pick.
			Hashtable<String, String> tempTable = new Hashtable<String, String>();
 			tempTable.put("지자체코드", data.getStringExtra("지자체코드"));
			tempTable.put("지자체명", data.getStringExtra("지자체명"));
			areaField.setText(data.getStringExtra("지자체명"));
			app.setTempTable(tempTable);
		}
	}
	
	
    /**
     * Sends requestXmlText through SBankConnection, with the reply handed to responseHandler;
     * isVersionCheck true picks the simple-service path and false the code-service path. This
     * class calls it only with false.
     */
    public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler, boolean isVersionCheck) {
		
		// Reuses a loading dialog that is still open rather than showing a second one.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(Ff1EditView.this);
		}
		
		boolean isConnectionPossible = false;
		try {
			// Failure arrives two ways: an HttpFailedException whose message is shown, or a false
			// return value.
			isConnectionPossible = SBankConnection.executeRequest(Ff1EditView.this, 
					requestXmlText,
					(isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp"), 
					responseHandler,
					null);
		} catch (HttpFailedException e){
			// Dismissed before the error dialog so the loading dialog does not stay on top of it.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Ff1EditView.this)
		 	.setTitle("")
		 	.setMessage(e.getMessage())
		 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		 		public void onClick(DialogInterface dialog, int whichButton) {
		 			finish();
		 		}
		 	})
		 	.setCancelable(false)
		 	.create();
		 	dialog.show();
		 	return;
		}
		
		// On a false result the loading dialog is dismissed and an error message from resources is
		// shown; OK closes the screen.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Ff1EditView.this)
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
			return;
		}
	}
    
    
    
    /**
     * Handles the area code list reply: parse it, hand the document to a new IdFdTo, then set the
     * default area the same way as onCreate does.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		
		@Override
		public void handleResponse(HttpResponse response) {
			// Dismissed first, so the loading dialog closes on success and on each failure below.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			try {
				// Parses the HTTP response into a dom4j document; TransactionParsingException is
				// caught on its own so its reason message is shown.
				Document document = XmlUtils.analyzeHttpResponse(response, Ff1EditView.this);
				mIdFdTo = new IdFdTo(Ff1EditView.this);
				mIdFdTo.setAreaList(document);
				
				// The default area is looked up only after setAreaList has run on the fresh
				// document.
				Fd1_1TransUo tempUo = ServerSideInfo.searchAreaName("전국");
				Hashtable<String, String> tempTable = new Hashtable<String, String>();
	  			tempTable.put("지자체코드", tempUo.getAreaCode());
	  			tempTable.put("지자체명", tempUo.getAreaName());
	  			areaField.setText(tempUo.getAreaName());
	  			app.setTempTable(tempTable);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ff1EditView.this);
				dialog = new AlertDialog.Builder(Ff1EditView.this)
			 	.setTitle("")
			 	.setMessage(tpe.getReasonMessage())
			 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			 		public void onClick(DialogInterface dialog, int whichButton) {
			 			finish();
			 		}
			 	})
			 	.setCancelable(false)
			 	.create();
			 	dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Ff1EditView.this);
				dialog = new AlertDialog.Builder(Ff1EditView.this)
			 	.setTitle("")
			 	.setMessage(e.getMessage())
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
		
		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			// Transport errors are logged with the text returned by SBankConnection, and the
			// screen closes without a dialog.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ff1EditView.this);
			Log.e(TAG, errValue);
			finish();
		}
	};
}
