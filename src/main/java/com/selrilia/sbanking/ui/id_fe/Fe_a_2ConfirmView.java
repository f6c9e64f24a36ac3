/*
 * Fetches a list of tax payment records for a date range from the server and shows them, with a
 * header naming the range and the row count. onCreate sends a request for the past month at once.
 * The buttons resend it for one or three months, or open the date edit screen, whose result comes
 * back through onActivityResult. Each request goes through requestServerData, which shows a
 * loading dialog and hands the XML to SBankConnection. The response comes back to
 * mXmlResponseHandler01, which removes the dialog and fills the list through setUiValues. mStartDt
 * and mEndDt are shared state: they are set before each request and read when the header is built,
 * so they must match the dates sent.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.selrilia.sbanking.at.Fe2Adapter;
import com.selrilia.sbanking.to.IdFeTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.Fe2TransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fe_a_2ConfirmView extends SBankBaseView {
	
	private static final String TAG = "Fe_a_2ConfirmView";
	
	private LayoutInflater mInflater;
	
	/**
	 * Null means no loading dialog is showing. Every exit path dismisses it and resets it to null,
	 * so the next request opens a fresh one.
	 */
	private InLoadingDialog myProgressDialog = null;
	
	/**
	 * This is passed to executeRequest next to the path that ends in "serviceCode=".
	 */
	private String mServiceCode = null;
	/**
	 * These hold the range of the request in flight; setUiValues puts them in the header, so they
	 * are assigned before each request is sent.
	 */
	private String mStartDt = null;
	private String mEndDt = null;
	
	private ListView mListView = null;
	
	/**
	 * This stays null until the first response is parsed. Row clicks index into it, so it must be
	 * the same list the adapter shows.
	 */
	private ArrayList<Fe2TransUo> mResultList = null;
	
	/** Called when the activity is first created. */
    @Override    
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fe_a_2_confirm_view);

    	mInflater = getLayoutInflater();
    	
        UiStatic.setUpCommonStepIndicator(this, 1, 2); 
        ((TextView)findViewById(R.id.indicator_text)).setText(R.string.fe_title);
        
        mServiceCode = "G0321";
        mStartDt = ServerSideInfo.getPast1MonthDate();
        mEndDt = ServerSideInfo.getTodayDate();

        // The request is a key/value table that XmlUtils.generateRequestString turns into XML. The
        // same five entries are built again in the two button handlers and in onActivityResult, so
        // a key changed here must change in all four places.
        Hashtable<String, String> tempTable = new Hashtable<String, String>();
        
        tempTable.put("svcTag", "S_RIBG0321");
        tempTable.put("\ub0a9\ubd80\uc790\uc8fc\ubbfc\ubc88\ud638", ServerSideInfo.getJuminNumber());
        tempTable.put("\uc870\ud68c\uc2dc\uc791\uc77c\uc790", mStartDt);
        tempTable.put("\uc870\ud68c\uc885\ub8cc\uc77c\uc790", mEndDt);
        tempTable.put("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", "111000135");

        String requestXmlText = XmlUtils.generateRequestString(tempTable);
        
        // mXmlResponseHandler01 is an instance field set at construction, so it already exists
        // when onCreate sends this first request.
        requestServerData(requestXmlText);
        
        //최근 1개월
        Button btn01 = (Button) findViewById(R.id.fe_one_month);
        btn01.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

		        Hashtable<String, String> tempTable = new Hashtable<String, String>();
		        
		        mServiceCode = "G0321";
		        // The fields are updated before the request so the header reflects the new range
		        // once the response is parsed.
		        mStartDt = ServerSideInfo.getPast1MonthDate();
		        mEndDt = ServerSideInfo.getTodayDate();
		        
		        tempTable.put("svcTag", "S_RIBG0321");
		        tempTable.put("\ub0a9\ubd80\uc790\uc8fc\ubbfc\ubc88\ud638", ServerSideInfo.getJuminNumber());
		        tempTable.put("\uc870\ud68c\uc2dc\uc791\uc77c\uc790", ServerSideInfo.getPast1MonthDate());
		        tempTable.put("\uc870\ud68c\uc885\ub8cc\uc77c\uc790", ServerSideInfo.getTodayDate());
		        tempTable.put("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", "111000135");

		        String requestXmlText = XmlUtils.generateRequestString(tempTable);
				
				requestServerData(requestXmlText);
			}
		});
        
        //최근 3개월
        Button btn02 = (Button) findViewById(R.id.fe_three_month);
        btn02.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

		        Hashtable<String, String> tempTable = new Hashtable<String, String>();
		        
		        mServiceCode = "G0321";
		        // This mirrors the one-month handler, except that the start date is three months
		        // back.
		        mStartDt = ServerSideInfo.getPast3MonthsDate();
		        mEndDt = ServerSideInfo.getTodayDate();
		        
		        tempTable.put("svcTag", "S_RIBG0321");
		        tempTable.put("\ub0a9\ubd80\uc790\uc8fc\ubbfc\ubc88\ud638", ServerSideInfo.getJuminNumber());
		        tempTable.put("\uc870\ud68c\uc2dc\uc791\uc77c\uc790", ServerSideInfo.getPast3MonthsDate());
		        tempTable.put("\uc870\ud68c\uc885\ub8cc\uc77c\uc790", ServerSideInfo.getTodayDate());
		        tempTable.put("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", "111000135");

		        String requestXmlText = XmlUtils.generateRequestString(tempTable);
				
				requestServerData(requestXmlText);
			}
		});
        
        //직접조회
        Button btn03 = (Button) findViewById(R.id.fe_custom_search);
        btn03.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FE_A_1_1_EDIT_VIEW");
		        // Request code 2 is the only code onActivityResult acts on.
		        startActivityForResult(intent, 2);
			}
		});
        
        mListView = (ListView) findViewById(R.id.ba3_list);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	//리스트를 클릭했을때 해당 영수증에 대한 상세화면을 보여줌
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The click position is used directly as an index, which holds because the adapter
            	// was built from mResultList itself.
            	Fe2TransUo tempUo = mResultList.get(position);
            	
        		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FE_A_3_COMPLETE_VIEW");
        		// Both extras come from the clicked row, taken from its getTaxNumber and
        		// getTaxENumber values.
        		intent.putExtra("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", tempUo.getTaxNumber());
        		intent.putExtra("\uc804\uc790\ub0a9\ubd80\ubc88\ud638", tempUo.getTaxENumber());
        		
        		startActivity(intent);
            }
        });
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		MenuManager menuManager = new MenuManager(this, menu);
		
		return result;
	}
    
    public void requestServerData(String requestXmlText) {
    	Log.d(TAG, "requestXmlText: " + requestXmlText);
    	
    	boolean isConnectionPossible = false;
    	
        // The null check keeps a second dialog from stacking on top when a request starts while
        // the previous one is still loading.
        if(myProgressDialog == null) {
        	myProgressDialog = InLoadingDialog.show(this);
        }

        try {
			// There are two failure paths here: an HttpFailedException shows its own message and
			// returns, while a false return falls through to the crypto error alert below.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtTaxService.jsp?serviceCode=", mXmlResponseHandler01, mServiceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();
			
        	// The dialog is dismissed before the alert so the spinner does not stay behind it.
        	// Resetting it to null lets the next request show one again.
        	if(myProgressDialog != null) {
	    		myProgressDialog.dismiss();
	    		  
	    		myProgressDialog = null;
	    	}
        	
        	dialog = new AlertDialog.Builder(Fe_a_2ConfirmView.this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		}
        
        // An HttpFailedException returns above with its own alert, so this branch runs only when
        // executeRequest returned false.
        if(!isConnectionPossible) {
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	
        	if(myProgressDialog != null) {
	    		myProgressDialog.dismiss();
	    		  
	    		myProgressDialog = null;
	    	}
        	
        	dialog = new AlertDialog.Builder(Fe_a_2ConfirmView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
        }
    }
    
    /**
     * Only request code 2 with RESULT_OK starts a new query; a cancel or any other code leaves the
     * dates and the list unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        
        switch(requestCode) {
	        case 2:
	        	
	        	switch(resultCode) {
	        		case UiStatic.RESULT_OK:
	        			
	        			// The edit screen returns these as the text the user typed, after its own
	        			// check, and they are stored before the request so the header shows them.
	        			mStartDt = data.getStringExtra("startDate");
	        			mEndDt = data.getStringExtra("endDate");
	        			
	        			Log.d(TAG, "startDate: "+mStartDt);
	        			Log.d(TAG, "endDate: "+mEndDt);
	        			
	        	        Hashtable<String, String> tempTable = new Hashtable<String, String>();
	        	        
	        	        tempTable.put("svcTag", "S_RIBG0321");
	        	        tempTable.put("\ub0a9\ubd80\uc790\uc8fc\ubbfc\ubc88\ud638", ServerSideInfo.getJuminNumber());
	        	        tempTable.put("\uc870\ud68c\uc2dc\uc791\uc77c\uc790", mStartDt);
		    	        tempTable.put("\uc870\ud68c\uc885\ub8cc\uc77c\uc790", mEndDt);
	        	        tempTable.put("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", "111000135");

	        	        String requestXmlText = XmlUtils.generateRequestString(tempTable);
	        			
	        			requestServerData(requestXmlText);

	        		break;
	        	}
	        	
	        break;
        }
    }
    
	/**
	 * Both callbacks dismiss the loading dialog first, so it closes whether the exchange succeeds
	 * or fails.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = 
			new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			
			if(myProgressDialog != null) {
	    		myProgressDialog.dismiss();
	    		  
	    		myProgressDialog = null;
	    	}
			
			Document responseXmlDocument = null;
			
			try {
				responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fe_a_2ConfirmView.this);
				
				// An exception thrown while filling the screen is also caught by the general
				// handler below.
				setUiValues(responseXmlDocument);
				
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				// After the shared treatment, OK sets RESULT_STAY and closes this screen, unlike a
				// connection failure, which keeps it open.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe_a_2ConfirmView.this);
				
				dialog = new AlertDialog.Builder(Fe_a_2ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
			        	setResult(UiStatic.RESULT_STAY);
						Fe_a_2ConfirmView.this.finish();
						
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
				
			} catch (Exception e) {
				e.printStackTrace();
				
				// Any other failure, including one raised inside setUiValues, shows the
				// exception's message and then closes the screen.
				dialog = new AlertDialog.Builder(Fe_a_2ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						Fe_a_2ConfirmView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
		}

		// No alert is shown on this path; the text from treatSHTTPResponseHandlerError is only
		// logged before the screen closes.
		public void handleError(Throwable th) {
			if(myProgressDialog != null) {
	    		myProgressDialog.dismiss();
	    		  
	    		myProgressDialog = null;
	    	}
			
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fe_a_2ConfirmView.this);

			Log.e(TAG, errValue);
			Fe_a_2ConfirmView.this.finish();
		}

	};
	
	/**
	 * The parsed rows replace mResultList. The header then shows both dates, converted by
	 * convertDateToWithDot, followed by the row count in brackets, so three rows end in "[3" plus
	 * the count suffix.
	 */
	public void setUiValues(Document xmlResponseText) {
		
		IdFeTo tempTo = new IdFeTo(this);
		
		tempTo.setFe_a_2Values(xmlResponseText);
		
		mResultList = tempTo.getTaxResultList();
		
		TextView text01 = (TextView)findViewById(R.id.trade_content);
		text01.setText("조회기간: "+ UiIntegrityCheck.convertDateToWithDot(mStartDt) + "~"+ UiIntegrityCheck.convertDateToWithDot(mEndDt)+ "["+mResultList.size()+"건]");
		
		// Either the list or the empty-result text is visible, never both. A new adapter is built
		// for each non-empty response, while an empty one leaves the old adapter attached but
		// hidden.
		if(mResultList.size() > 0) {
			Fe2Adapter adapter = new Fe2Adapter(this, R.layout.fe_a_2_row, mResultList); 
	        mListView.setAdapter(adapter); 
	        
	        TextView bottomView = (TextView) findViewById(R.id.no_trade_content);
	        
	        bottomView.setVisibility(View.GONE);
	        mListView.setVisibility(View.VISIBLE);
		} else {
			
			TextView bottomView = (TextView) findViewById(R.id.no_trade_content);
	        
	        bottomView.setVisibility(View.VISIBLE);
	        mListView.setVisibility(View.GONE);
		}

	}
}
