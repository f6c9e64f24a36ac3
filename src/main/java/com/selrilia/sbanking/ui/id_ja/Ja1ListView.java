/*
 * Loads exchange rates for a query date from the server, shows them as a list, and opens the edit
 * screen for a tapped currency. onCreate builds a request for the server's current date and sends
 * it through sendSBankXmlReqeust. The answer arrives in mXmlResponseHandler01, which passes it to
 * setUiValues. When a response holds no items, setUiValues moves the query date back one day and
 * sends the request again, so requests chain through the handler until items arrive or the retry
 * limit is reached. The layout is set only once a non-empty list arrives, and onItemClick then
 * copies the chosen item's fields into an intent for the next step.
 */
package com.selrilia.sbanking.ui.id_ja;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.selrilia.sbanking.at.Ja1Adapter;
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CurrencyUo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ja1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {

	private static final String TAG = "Ae1ListView";
	
	private LayoutInflater mInflater;
	private ListView mList;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<CurrencyUo> mListItems = null;
	private CurrencyUo mUo = null;
	private String mServiceCode = null;	
	private String requestXmlText;
	private IdJxTo mTo;

	InLoadingDialog myProgressDialog = null;
	
	private String mQueryDate = ""; // yyyyMMdd Format
	private Calendar mCalendar = null;
	private Date queryDate = null;
	/**
	 * Writes the stepped-back date in the same eight-digit form the request uses; the parse in
	 * setUiValues uses a separate formatter with the default locale.
	 */
	private final SimpleDateFormat mNumberOnlyDateFormater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	/**
	 * Holds the number of consecutive empty responses as a negative count. The retry limit is
	 * checked against it.
	 */
	private int iCount = 0;
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		
        // The first query uses the server's date, not the device clock. setUiValues later moves
        // this value back after empty responses.
        mQueryDate = ServerSideInfo.getTodayDate();
        
		mServiceCode = "F3730";
		// The request body is built from mQueryDate, so mQueryDate has to be assigned before this
		// call.
		requestXmlText = generateRequestString(mServiceCode);
		// mXmlResponseHandler01 is assigned by its field initializer, so it is already non-null
		// when onCreate runs.
		sendSBankXmlReqeust( mServiceCode, requestXmlText, null, null, mXmlResponseHandler01 );
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		
		return result;
	}
	
	/**
	 * The body depends only on mQueryDate, and the other entries are constants. Callers change the
	 * query by changing mQueryDate before calling this.
	 */
	public String generateRequestString(String serviceCode) {
		
		Hashtable<String, String> codeTable = new Hashtable<String, String>();		
		
		Log.d( TAG, "DATE TO QUERY : " + mQueryDate );
				
		codeTable.put( "조회일자"	, mQueryDate );
		codeTable.put( "고시회차"	, "0" );
		
		codeTable.put( "svcTag"	, "S_RIBF3730" );
				
		String requestXmlText = XmlUtils.generateRequestString( codeTable );
		
		return requestXmlText;		
	}
	
	
	/**
	 * Shows a loading dialog and sends the request. A non-null signData selects the signed
	 * endpoint and passes signTitle along; otherwise the guest endpoint is used. The response or
	 * error reaches the handler later, and the handler dismisses the dialog.
	 */
	public void sendSBankXmlReqeust( String serviceCode, String requestXmlText, String signData, 
			String signTitle, SHTTPResponseHandler xmlReponseHandler ) {

		Log.d( TAG, "requestXmlText: " + requestXmlText );
		
		boolean isConnectionPossible = false;
		
		// Every failure path below dismisses and clears this dialog. On success it stays up until
		// the handler runs.
		myProgressDialog = InLoadingDialog.show(this);
		
		try {
			if ( signData != null) { // 인증서통신
				isConnectionPossible = SBankConnection.executeRequest( 
						this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler, signData, signTitle, serviceCode );				
			} else { // 비인증서 통신

				isConnectionPossible = SBankConnection.executeRequest( 
						this,
						requestXmlText,
						"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=",
						xmlReponseHandler, serviceCode );
			}
		} catch( HttpFailedException hfe ) {
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( hfe.getMessage() )
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    		@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
	    	.create();

			dialog.show();
		} catch( Exception e ) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;			
		}
		
		// isConnectionPossible stays false when either catch block ran, so this check also runs
		// after an exception, as well as when executeRequest returns false.
		if((isConnectionPossible == false)) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    		@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
	    	.create();
			
			dialog.show();
		}
		
	}
	
	/**
	 * Parses the response into list items. An empty list sends another request for one day earlier
	 * instead of showing a screen; a non-empty list builds the screen.
	 */
	public void setUiValues(Document document) throws TransactionParsingException {

		mTo = new IdJxTo(this);
		mTo.set_JA1_UiValues(document);
		mListItems = mTo.get_JA1_UiValues();
		
		// 환율정보가 없으면 조회일자를 바꿔가며 다시 조회한다. 최대 30회까지 시도한다.
		if (mListItems.size() == 0) {
			// 1개월까지만 조회시도한다.
			iCount -= 1;
			// iCount starts at 0, so this dialog appears on the 31st consecutive empty response,
			// when iCount is -31, after 30 earlier-date retries. Its OK button closes the
			// activity.
			if (iCount < -30) {
				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage( R.string.ja1_alert_03 )
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    		@Override
					public void onClick(DialogInterface dialog, int which) {
		    			finish();
					}
				})
				.setCancelable(false)
		    	.create();

				dialog.show();
				
				return;
			}

			if (mQueryDate != null) {
				try {
					queryDate = new SimpleDateFormat("yyyyMMdd").parse(mQueryDate);
				} catch (ParseException e) {
					e.printStackTrace();
					
					// A date that fails to parse ends the retry chain without any dialog.
					return;
				}
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis( queryDate.getTime() );
			// Calendar is lenient by default, so a day before the month's start rolls over. One
			// day back, March 1 becomes the last day of February.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);

			mQueryDate = mNumberOnlyDateFormater.format(calendar.getTime());
			
			requestXmlText = generateRequestString(mServiceCode);
			
			// The retry goes back through the same handler, which calls setUiValues again, so each
			// empty response adds one step to the chain.
			sendSBankXmlReqeust( mServiceCode, requestXmlText, null, null, mXmlResponseHandler01 );
		} else {
			// The layout is first set on this branch, so the views looked up below exist only
			// after a non-empty response.
			setContentView( R.layout.ja1_list_view );
			mInflater = getLayoutInflater();		
			// Marks this screen as step 1 of 3; Ja2EditView marks itself as step 2.
			UiStatic.setUpCommonStepIndicator( this, 1, 3 );
			TextView indicatorText = (TextView) findViewById( R.id.indicator_text );
			indicatorText.setText( R.string.ja_title );
			
			mList = (ListView) findViewById( R.id.ja1_list );	
			mList.setOnItemClickListener( this );
			
			Ja1Adapter adapter = new Ja1Adapter( this, R.layout.ja1_list_item, mListItems );
			mList.setAdapter( adapter );			
		}		
	}
	
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// The loading dialog is dismissed before parsing, because a retry started from
			// setUiValues opens a new one.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			try {
				Document document = XmlUtils.analyzeHttpResponse(response, Ja1ListView.this);
				setUiValues(document);
			} catch ( TransactionParsingException tpe ) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, Ja1ListView.this );
				// Parsing failures show the exception's reason message, and other exceptions below
				// show their plain message.
				dialog = new AlertDialog.Builder(Ja1ListView.this)
				.setTitle("")
				.setMessage( tpe.getReasonMessage() )
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    		@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
		    	.create();

				dialog.show();
			} catch ( Exception e ) {						
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException( e, Ja1ListView.this );	
				dialog = new AlertDialog.Builder(Ja1ListView.this)
				.setTitle("")
				.setMessage( e.getMessage() )
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    		@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
		    	.create();

				dialog.show();
			}
		}
		
		@Override
		public void handleError(Throwable e) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ja1ListView.this);		
			Log.e(TAG, errValue);
		}
	};	
	
	public void saveInfoOfCurrentView() {
	}

	@Override		
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
		
		// position indexes mListItems directly. That works because the adapter was built from this
		// same list.
		CurrencyUo uiUo = mListItems.get( position );
		Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_JA2_EDIT_VIEW" );
		
		intent.putExtra( "tt_buying_rate_org", uiUo.getTTBuyingRateOrg() );
		intent.putExtra( "tt_selling_rate_org", uiUo.getTTSellingRateOrg() );
		intent.putExtra( "bill_buying_rate_org", uiUo.getBillBuyingRateOrg() );
		intent.putExtra( "bill_selling_rate_org", uiUo.getBillSellingRateOrg() );
		intent.putExtra( "tc_buying_rate_org", uiUo.getTcBuyingRateOrg() );
		// Ja2EditView reads these extras by the same key strings, including tc_selling_rate
		// without the _org suffix, so renaming a key here needs the same change there.
		intent.putExtra( "tc_selling_rate", uiUo.getTcSellingRateOrg() );
		intent.putExtra( "exchange_rate_org", uiUo.getExchangeRateOrg() );
		intent.putExtra( "usd_exchange_rate_org", uiUo.getUSDExchangeRateOrg() );
		intent.putExtra( "announce_date", uiUo.getAnnounceDate() );
		intent.putExtra( "announce_date_org", uiUo.getAnnounceDateOrg() );
		intent.putExtra( "announce_time", uiUo.getAnnounceTime() );
		intent.putExtra( "announce_time_org", uiUo.getAnnounceTimeOrg() );
		intent.putExtra( "announce_number_of_time", uiUo.getAnnounceNumberOfTime() );
		intent.putExtra( "currency_name", uiUo.getCurrencyName() );
		intent.putExtra( "currencyCode", uiUo.getCurrencyCode() );
		
		startActivity(intent);
	}		
}
