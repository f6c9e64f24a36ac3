/*
 * An Android activity shows the details of one payment, looked up by the 전자납부번호 and 이용기관지로번호
 * extras of its launching intent. onCreate builds a request XML from those extras and passes it to
 * requestServerData, which opens a loading dialog and sends the request through SBankConnection
 * with mXmlResponseHandler01 as the callback. On success the handler turns the response into a
 * Document and setUiValues fills the text views and wires the close button. Every exit path (HTTP
 * failure, a false return, a parse error, a handler error) dismisses the shared myProgressDialog
 * and sets it back to null.
 */
package com.selrilia.sbanking.ui.id_fg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFgTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fg3DetailView extends SBankBaseView {

    private static final String TAG = "Ff4CompleteView";
    
    private ApplicationImpl app = null;
    private LayoutInflater mInflater;
    private InLoadingDialog myProgressDialog = null;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE is requested after super.onCreate but before setContentView; Android
        // rejects window features requested after content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fg3_detail_view);
        
        app = (ApplicationImpl)getApplication();
        mInflater = getLayoutInflater();

        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        
        TextView indicatorText = (TextView)findViewById(R.id.indicator_text); 
        indicatorText.setText("지방세 납부 상세조회");
        
        Intent intent = getIntent();
        
        // mServiceCode is declared further down but is a field initializer, so it already holds
        // "G1422" when onCreate runs.
        String requestXml = generateRequestXml(mServiceCode, intent.getStringExtra("전자납부번호"), intent.getStringExtra("이용기관지로번호"));
        
        requestServerData(requestXml);        
    }
    
    /**
     * Runs from the response handler, so any exception thrown here reaches that handler's catch
     * blocks instead of crashing the activity.
     */
    public void setUiValues(Document document){
		IdFgTo tempTo = new IdFgTo();
		Hashtable<String,String> tempTable = tempTo.parsingXml(document);
		
		TextView text03 = (TextView)findViewById(R.id.body_top_text03);
		text03.setText(tempTable.get("납부자성명"));
		
		TextView text01 = (TextView)findViewById(R.id.body_top_text01);
		// The amount is parsed to a long and formatted again, which drops leading zeros; for
		// example, a stripped value of "0005000" becomes 5000. A non-numeric or out-of-range value
		// throws NumberFormatException, which the catch-all in handleResponse turns into a dialog
		// that finishes the screen.
		long tempInt = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(tempTable.get("과세표준금액")));
		String stdSum = UiIntegrityCheck.convertMoneyToWithComma(tempInt + "");
		// A zero base amount is shown as blank instead of "0원", while the other amount fields
		// always get the "원" suffix.
		if (!stdSum.equals("0")) {
			text01.setText(stdSum+"원");
		} else {
			text01.setText("");
		}
		
		TextView taxTitle = (TextView)findViewById(R.id.tax_title_text01);
		taxTitle.setText(tempTable.get("세목명"));

		TextView text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(tempTable.get("전자납부번호"));
		
		TextView text04 = (TextView)findViewById(R.id.body_top_text04);
		text04.setText(tempTable.get("과세대상"));
		
		TextView text05 = (TextView)findViewById(R.id.body_top_text05);
		text05.setText(tempTable.get("납기내납기일"));

		TextView text06 = (TextView)findViewById(R.id.body_top_text06);
		text06.setText(tempTable.get("납기후납기일"));

		TextView text07 = (TextView)findViewById(R.id.body_top_text07);
		text07.setText(tempTable.get("납부금액")+"원");

		TextView text08 = (TextView)findViewById(R.id.body_top_text08);
		text08.setText(tempTable.get("세목1금액")+"원");

		TextView text09 = (TextView)findViewById(R.id.body_top_text09);
		text09.setText(tempTable.get("세목2금액")+"원");

		TextView text10 = (TextView)findViewById(R.id.body_top_text10);
		text10.setText(tempTable.get("세목3금액")+"원");

		TextView text11 = (TextView)findViewById(R.id.body_top_text11);
		text11.setText(tempTable.get("세목4금액")+"원");

		TextView text18 = (TextView)findViewById(R.id.body_top_text18);
		text18.setText(tempTable.get("세목5금액")+"원");

		TextView text12 = (TextView)findViewById(R.id.body_top_text12);
		text12.setText(tempTable.get("납기내금액")+"원");

		TextView text13 = (TextView)findViewById(R.id.body_top_text13);
		text13.setText(tempTable.get("세목1가산금액")+"원");

		TextView text14 = (TextView)findViewById(R.id.body_top_text14);
		text14.setText(tempTable.get("세목2가산금액")+"원");

		TextView text15 = (TextView)findViewById(R.id.body_top_text15);
		text15.setText(tempTable.get("세목3가산금액")+"원");

		TextView text16 = (TextView)findViewById(R.id.body_top_text16);
		text16.setText(tempTable.get("세목4가산금액")+"원");

		TextView text19 = (TextView)findViewById(R.id.body_top_text19);
		text19.setText(tempTable.get("세목5가산금액")+"원");

		TextView text17 = (TextView)findViewById(R.id.body_top_text17);
		text17.setText(tempTable.get("납기후금액")+"원");

		TextView text20 = (TextView)findViewById(R.id.body_top_text20);
		// Shows the two parts as "납부일시1(납부일시2)", with the second part in parentheses.
		text20.setText(tempTable.get("납부일시1")+"("+tempTable.get("납부일시2")+")");

		Button btn1 = (Button) findViewById(R.id.bottom_btn1);
		// The close button gets its listener only after a successful parse, so until then the
		// button does nothing.
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

    }
    
    /**
	 * 서버 전송 xml 생성.
	 * 
	 * @return 서버로 전송할 xml 전문
	 */
	public String generateRequestXml(String serviceCode, String 전자납부번호, String 이용기관지로번호) {
		
		StringBuffer buffer = new StringBuffer(""); 
		// With serviceCode "G1422" the root element becomes S_RIBG1422, with requestMessage
		// "S_RIBG1422", responseMessage "R_RIBG1422" and serviceCode "G1422"; the closing tag is
		// built from the same value so the two match.
		buffer.append("<" + "S_RIB" + serviceCode + " requestMessage=\"" + "S_RIB" + serviceCode + "\" responseMessage=\"" + "R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
		buffer.append("<" + "COM_SUBCHN_KBN" + " value=\"" + "03" + "\"/>");
		buffer.append("<" + "전문종별코드" + " value=\"" + "0200" + "\"/>");
		buffer.append("<" + "거래구분코드" + " value=\"" + "533002" + "\"/>");
		// Only the two values taken from the intent are escaped; the other child values are fixed
		// literals.
		buffer.append("<" + "이용기관지로번호" + " value=\"" + escapeXmlValue(이용기관지로번호) + "\"/>");
		buffer.append("<" + "조회구분" + " value=\"" + "E" + "\"/>");
		buffer.append("<" + "전자납부번호" + " value=\"" + escapeXmlValue(전자납부번호) + "\"/>");
		buffer.append("</" + "S_RIB" + serviceCode + ">");
		
		return buffer.toString();
	}
	
	// Escapes characters that would break out of an XML attribute value.
	private static String escapeXmlValue(String value) {
		// String.valueOf turns a null argument into the text "null", so a missing extra is sent as
		// that word. "&" is replaced first so the ampersands added by the later replacements are
		// not escaped twice; for example a<b becomes a&lt;b and not a&amp;lt;b.
		return String.valueOf(value)
				.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
	
	private String mServiceCode = "G1422";
	
	public void requestServerData(String requestXmlText) {
		
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		boolean isConnectionPossible = false;
		
		// A loading dialog is created only if none is showing, so repeated calls do not stack
		// dialogs; each completion path nulls the field so the next request shows a fresh one.
		if (myProgressDialog == null) 
			myProgressDialog = InLoadingDialog.show(this);

		try {
			// The return value only says whether the request could be sent; the response itself
			// reaches the screen through mXmlResponseHandler01.
			isConnectionPossible = SBankConnection.executeRequest(this, 
										requestXmlText, 
										"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
										mXmlResponseHandler01, 
										mServiceCode);
		}
		catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			// The OK button here only closes the alert and leaves the activity open. The handler's
			// error paths instead finish it.
			dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(hfe.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
							public void onClick(DialogInterface dialog, int which) {
								return;								
							}
						})
						.setCancelable(false)
						.create();
			dialog.show();
			// Returning here keeps the false-result branch below from showing a second dialog.
			return;
		}
		
		// Reached when executeRequest returned false; an HttpFailedException has returned above
		// with its own dialog.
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
							public void onClick(DialogInterface dialog, int which) {
								return;								
							}
						})
						.setCancelable(false)
						.create();
			dialog.show();
		}
	}
	
	/**
	 * 서버 전송 xml Handle.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        
    	public void handleResponse(HttpResponse response) {
        	
            // Dismissed before parsing so the loading dialog is gone whether parsing succeeds or
            // fails.
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }

    		try {
            	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fg3DetailView.this);
            	
        		setUiValues(responseXmlDocument);
        		
            } catch (TransactionParsingException tpe) {
            	tpe.printStackTrace();
            	// The shared handling runs first, and then this screen shows the exception's
            	// reason message in its own non-cancelable dialog.
            	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fg3DetailView.this);
            	
            	dialog = new AlertDialog.Builder(Fg3DetailView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// RESULT_STAY is set only on this parse-failure path; the generic failure
						// below finishes without setting a result.
						Fg3DetailView.this.setResult(UiStatic.RESULT_STAY);
						Fg3DetailView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();

            } catch (Exception e) {
            	e.printStackTrace();

            	// This catches anything else thrown while analysing the response or filling the
            	// views, such as the amount parse in setUiValues.
            	dialog = new AlertDialog.Builder(Fg3DetailView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Fg3DetailView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();

            }
        }
        
        public void handleError(Throwable ex) {
        
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            // Unlike the response failures, a transport error shows no dialog here: the text from
            // treatSHTTPResponseHandlerError is only logged, and the screen closes at once.
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(ex, Fg3DetailView.this);
			Log.e(TAG, errValue);
			Fg3DetailView.this.finish();
        }
    };
}
