/*
 * Looks up a cheque's status at the server and shows the result on a completion screen. onCreate
 * copies the cheque fields from the launching Intent into a CheckUo. generateRequestString builds
 * the request XML and picks the service code and tag from the issuing bank code, and
 * sendSBankXmlReqeust posts it through SBankConnection while a loading dialog is shown.
 * mXmlResponseHandler01 passes the parsed reply to setUiValues, which sets the layout, replaces
 * mUo with the parsed response and calls setUiData; setUiData uses checkCheckStatus to choose
 * which rows and texts appear. Parse failures and an empty result show a dialog whose OK closes
 * the activity, handleError closes it directly, and the send-time error dialogs leave it open.
 */
package com.selrilia.sbanking.ui.id_jb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CheckUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*
 * Activity showing the result of a check lookup. This class is a subclass of {@link SBankBaseView}
 */
public class Jb2CompleteView extends SBankBaseView {
    private static final String TAG = "Jb2CompleteView";
    private LayoutInflater mInflater;
    private ListView mList;
    private IdJxTo mTo;
    private String requestXmlText;
    private SHTTPResponseHandler mXmlResponseHandler = null;
    private CheckUo mUo = null;
    /**
     * Set by generateRequestString to D5220 or D5230 and read in onCreate right after it; the tag
     * is also what IdJxTo uses to read the matching response.
     */
    private String mServiceCode = null;
    private String mSvcTag = null;
    /**
     * Filled from the Intent only when no certificate login is active; while it is null, the
     * request takes the number from ServerSideInfo instead.
     */
    private String mJumin = null;
    /**
     * Issuing bank code with leading zeros removed, e.g. "088" becomes "88"; it is kept from
     * request building so checkCheckStatus picks the same branch after mUo has been replaced by
     * the response.
     */
    private String tempBankCode = null;
    /**
     * Non-null while a loading dialog is showing; each completion path dismisses it and resets it
     * to null, so the next send opens a fresh one.
     */
    InLoadingDialog myProgressDialog = null;
    /**
     * Bound only in setUiValues after the response arrives; they are null before then, so
     * setUiData must not run any earlier.
     */
    private TextView mTextView01 = null;
    private TextView mTextView02 = null;
    private TextView mTextView03 = null;
    private TextView mTextView04 = null;
    private TextView mTextView05 = null;
    private TextView mTextView06 = null;
    private TextView mTextView07 = null;
    private TextView mTextView08 = null;
    /**
     * Layouts 01 and 02 are hidden for results 0 and -1, and layout 03, holding the accident date
     * and reason, is made visible for results 1 and 4.
     */
    private LinearLayout mLayout01 = null;
    private LinearLayout mLayout02 = null;
    private LinearLayout mLayout03 = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
       
        mUo = new CheckUo();
        Intent data = getIntent();
        mUo.setcheckSerialNumberOrg(data.getStringExtra("check_serial_number"));
        mUo.setBranchGiroCode(data.getStringExtra("branch_giro_code"));
        mUo.setCheckTypeGubun(data.getStringExtra("check_type_code"));
        mUo.setCheckAmountOrgin(data.getStringExtra("check_amount_org"));
        mUo.setCheckAmount(data.getStringExtra("check_amount"));
        mUo.setPublishDateOrg(data.getStringExtra("publish_date"));
        mUo.setPublishBankCode(data.getStringExtra("publish_bank_code"));
        mUo.setPublishBankName(data.getStringExtra("publish_bank_name"));
        mUo.setVerificationCode(data.getStringExtra("verification_code"));
        // With a certificate login the number is not read from the Intent, so mJumin stays null.
        if(!SBankConnection.isCertificateLoggedIn()){
            mJumin = data.getStringExtra("주민등록번호");
        }
        
        
        // The argument is still null here; generateRequestString sets mServiceCode itself, so the
        // send on the next line must come after it to carry the chosen code.
        requestXmlText = generateRequestString(mServiceCode);
        sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
    }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // MenuManager fills the menu after the superclass has handled it, and the superclass
        // result is returned unchanged.
        new MenuManager(this, menu);
        return result;
    }

    /**
     * Puts the request fields into a Hashtable and turns it into XML through XmlUtils; as a side
     * effect it sets tempBankCode, mServiceCode and mSvcTag, which later steps depend on.
     */
    public String generateRequestString(String serviceCode) {
        Hashtable<String, String> codeTable = new Hashtable<String, String>();
        codeTable.put("수표번호", mUo.getCheckSerialNumberOrg());
        codeTable.put("발행지로코드", mUo.getBranchGiroCode());
        codeTable.put("수표권종구분", mUo.getCheckTypeGubun());
        codeTable.put("수표금액", mUo.getCheckAmount());
        // Integer.parseInt drops leading zeros, so "021" and "21" both match below; a null or
        // non-numeric code makes it throw NumberFormatException.
        tempBankCode = Integer.parseInt(mUo.getPublishBankCode()) + "";
        // Banks 88, 26 and 21 are queried with today's date, the resident number and the issue
        // date under D5220; every other bank sends issue date, bank code and verification code
        // under D5230.
        if(tempBankCode.equals("88") || tempBankCode.equals("26") || tempBankCode.equals("21")){
            codeTable.put("조회일자", ServerSideInfo.getTodayDate());
            if( mJumin != null ){
                codeTable.put("주민등록번호", mJumin);
            }else{
                codeTable.put("주민등록번호",  ServerSideInfo.getJuminNumber());
            }
            codeTable.put("발행일", mUo.getPublishDateOrg());
            mServiceCode = "D5220";
            mSvcTag = "S_RIBD5220";
            codeTable.put("svcTag", mSvcTag);
        }else{
            codeTable.put("발행일", mUo.getPublishDateOrg());
            codeTable.put("은행코드", mUo.getPublishBankCode());
            codeTable.put("검증코드", mUo.getVerificationCode());
            mServiceCode = "D5230";
            mSvcTag = "S_RIBD5230";
            codeTable.put("svcTag", mSvcTag);
        }

        String requestXmlText = XmlUtils.generateRequestString(codeTable);
        return requestXmlText;
    }
    
    /**
     * Receives the reply to the request sent in onCreate; the loading dialog is closed first so it
     * never stays over the result or an error dialog.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        @Override
        public void handleResponse(HttpResponse response) {
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            try{
                Document document = XmlUtils.analyzeHttpResponse(response, Jb2CompleteView.this);
                // setUiValues declares TransactionParsingException, so a failure while filling the
                // screen lands in the same catch as a failure while parsing.
                setUiValues(document);
                return;
            } catch (TransactionParsingException tpe) {
                tpe.printStackTrace();

                // The exception goes to SBankConnection's shared handler before the reason text is
                // shown; the dialog cannot be cancelled, so only OK, which finishes the activity,
                // dismisses it.
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Jb2CompleteView.this);
                
                dialog = new AlertDialog.Builder(Jb2CompleteView.this).setTitle("").setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).setCancelable(false).create();
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                
                SBankConnection.treatSHTTPResponseHandlerException(e, Jb2CompleteView.this);
                
                dialog = new AlertDialog.Builder(Jb2CompleteView.this).setTitle("").setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).setCancelable(false).create();
                dialog.show();
            }
        }
        @Override
        public void handleError(Throwable e) {
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;

            // No dialog is shown here: the text returned by SBankConnection is only logged and the
            // activity closes at once.
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Jb2CompleteView.this);
            Log.e(TAG, errValue);
            finish();
        }
    };
    
    /**
     * Opens the loading dialog if none is open, then calls SBankConnection.executeRequest with the
     * handler that will get the response; its boolean result says whether the request could be
     * sent. A non-null signData selects the signed-service endpoint with the sign title, otherwise
     * the guest endpoint is used; onCreate passes null.
     */
    public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle,
            SHTTPResponseHandler xmlReponseHandler) {
        // The request carries the resident registration number, so only the service code is logged
        Log.d(TAG, "requestXmlText for serviceCode: " + serviceCode);
        boolean isConnectionPossible = false;

        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(this);
        }

        try {
            if (signData != null) {
                isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);                
            } else {
                isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
                        "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);                
            }
        } catch (HttpFailedException hfe) {
            // The message is shown in a dialog whose OK only closes the dialog, and the method
            // returns so the generic failure dialog below is not shown as well.
            hfe.printStackTrace();
            
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
                
            dialog = new AlertDialog.Builder(Jb2CompleteView.this).setTitle("")
                    .setMessage(hfe.getMessage()).setPositiveButton(
                            R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            }).setCancelable(
                            false).create();
            dialog.show();
            return;
        } catch (Exception e) {
            // Other exceptions only close the loading dialog; isConnectionPossible stays false, so
            // the crypto error dialog below reports them.
            e.printStackTrace();
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
        }

        // This is reached when executeRequest returns false or throws an exception other than
        // HttpFailedException, which returns above.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;

           
            dialog = new AlertDialog.Builder(Jb2CompleteView.this).setTitle("").setMessage(
            		getString(R.string.lordara_crypto_error)).setPositiveButton(
                    R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int whichButton) {
                        }
                    }).setCancelable(false).create();
            dialog.show();
        }
    }
  
    
    public void setUiValues(Document document) throws TransactionParsingException {
        // The layout is set only once a response has been parsed, so every findViewById call must
        // come after this line.
        setContentView(R.layout.jb2_complete_view);
        mInflater = getLayoutInflater();
        UiStatic.setUpCommonStepIndicator(this, 2, 2);
        TextView mIndecatorText = (TextView)findViewById(R.id.indicator_text);
        mIndecatorText.setText(R.string.jb_title);
        Button buttonComplete = (Button) findViewById(R.id.common_bottom_btn01);
        mTextView01 = (TextView) findViewById(R.id.output_text01);        
        mTextView02 = (TextView) findViewById(R.id.output_text02);    
        mTextView03 = (TextView) findViewById(R.id.output_text03);        
        mTextView04 = (TextView) findViewById(R.id.output_text04);     
        mTextView05 = (TextView) findViewById(R.id.output_text05);        
        mTextView06 = (TextView) findViewById(R.id.output_text06);     
        mTextView07 = (TextView) findViewById(R.id.output_text07);        
        mTextView08 = (TextView) findViewById(R.id.output_text08); 
        mLayout01 = (LinearLayout) findViewById(R.id.jb2_layout01);
        mLayout02 = (LinearLayout) findViewById(R.id.jb2_layout02);
        mLayout03 = (LinearLayout) findViewById(R.id.jb2_layout03);
        

        // The caller receives UiStatic.RESULT_FINISH rather than the default result when the user
        // leaves through this button.
        buttonComplete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    setResult(UiStatic.RESULT_FINISH);
				finish();
			}
		});
        mTo = new IdJxTo(this);
        // mSvcTag from generateRequestString tells IdJxTo which response to read; after this, mUo
        // holds response values, not the Intent values used for the request.
        mTo.setJB2UiValues(document, mSvcTag);
        mUo = mTo.getJB2UiValues();
        
        // When the parser returns no object the screen stays unfilled; the dialog finishes the
        // activity on OK and setUiData is skipped.
        if(mUo == null){
            dialog = new AlertDialog.Builder(Jb2CompleteView.this).setTitle("")
            .setMessage(
            		getString(R.string.account_no_mention)).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        finish();
                    }
                }).setCancelable(false).create();
            dialog.show();
            return;
        }
    
        setUiData();
    
    }

    /*
     * Banks 88, 26 and 21 are answered with ledger and accident states (D5220),
     * the others only with a response code (D5230).
     */
    public int checkCheckStatus(){
        // -2 means no rule matched. Worked cases: ledger status 1 with accident 1 gives 1; ledger
        // 5 with accident 1 matches no pair and becomes 4 through the fallback below; ledger 5
        // with accident 0 stays -2, which setUiData has no case for, so only the common fields are
        // filled.
        int iCheckStatus = -2;
        if(tempBankCode.equals("88") || tempBankCode.equals("26") || tempBankCode.equals("21")){
            Log.e(TAG, "///////////!!!");
            String wonjangStatus = mUo.getWonjangStatus();
            String accidentStatus = mUo.getAccidentStatus();
            Log.d(TAG, "WONJANG = "+wonjangStatus+ " : ACCIDENT = "+accidentStatus);
           
            // Several ledger values share one result: 0, 3 and 14 give 3; 1 and 4 give 5; 2 and 7
            // give 2, each only when the accident status is 0.
            if(wonjangStatus.equals("0") && accidentStatus.equals("0")){
                iCheckStatus = 3;
            }else if(wonjangStatus.equals("1") && accidentStatus.equals("0")){
                iCheckStatus = 5;
            }else if(wonjangStatus.equals("1") && accidentStatus.equals("1")){
                iCheckStatus = 1;
            }else if(wonjangStatus.equals("2") && accidentStatus.equals("0")){
                iCheckStatus = 2;
            }else if(wonjangStatus.equals("3") && accidentStatus.equals("0")){
                iCheckStatus = 3;
            }else if(wonjangStatus.equals("4") && accidentStatus.equals("0")){
                iCheckStatus = 5;
            }else if(wonjangStatus.equals("7") && accidentStatus.equals("0")){
                iCheckStatus = 2;
            }else if(wonjangStatus.equals("14") && accidentStatus.equals("0")){
                iCheckStatus = 3;
            }
            if(iCheckStatus == -2 && accidentStatus.equals("1")){
                iCheckStatus = 4;
            }
        }else{
            // D5230 answers are judged only by response code: "000" gives 0 and anything else
            // gives -1, for which setUiData shows the response description.
            if(mUo.getResponseCode().equals("000")){
                iCheckStatus = 0;
            }else
                iCheckStatus = -1;
        }
        return iCheckStatus;
    }

    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {}

    public void setUiData(){
        // Texts 01, 02, 03, 05 and 06 are filled for every outcome; text 04 holds the status
        // message and texts 07 and 08 the accident data.
        mTextView01.setText(mUo.getCheckSerialNumberOrg());
        mTextView02.setText(mUo.getCheckAmount());
        mTextView03.setText(mUo.getPublishDate());
        mTextView05.setText(mUo.getPublishCode());
        mTextView06.setText(mUo.getPublishStore());
        switch(checkCheckStatus()){
        case 0:
            mLayout01.setVisibility(View.GONE);
            mLayout02.setVisibility(View.GONE);
            mTextView04.setText(getString(R.string.jb2_unit_04));
            break;
        case 1:
            mLayout03.setVisibility(View.VISIBLE);
            mTextView04.setText(getString(R.string.jb2_unit_04_1));
            mTextView07.setText(mUo.getAccidentDate());
            mTextView07.setTextColor(Color.RED);
            mTextView08.setText(accidentCode(mUo.getAccidentDescription()));
            mTextView08.setTextColor(Color.RED);
            break;
        case 2:
            mTextView04.setText(getString(R.string.jb2_unit_04_2));
            break;
        case 3:
            mTextView04.setText(getString(R.string.jb2_unit_04_3));
            break;
        // Case 4 leaves text 04 as the layout provides it and only shows the accident rows.
        case 4:
            mLayout03.setVisibility(View.VISIBLE);
            mTextView07.setText(mUo.getAccidentDate());
            mTextView07.setTextColor(Color.RED);
            mTextView08.setText(accidentCode(mUo.getAccidentDescription()));
            mTextView08.setTextColor(Color.RED);
            break;
        case 5:
            mTextView04.setText(getString(R.string.jb2_unit_04));
            break;
        case -1:
            mLayout01.setVisibility(View.GONE);
            mLayout02.setVisibility(View.GONE);
            mTextView04.setText(mUo.getResponseDescription());
            break;
        }
        
    }
    
    /**
     * Maps accident codes 1 to 5 and 11 to fixed labels and any other value to the fallback label;
     * a null argument throws NullPointerException.
     */
    public String accidentCode(String accident){
        return accident.equals("1") ? "분실,도난" : accident.equals("2") ? "위조,변조" : accident.equals("3") ? "피사취"
        		: accident.equals("4") ? "법적제한" : accident.equals("5") ? "계약불이행" : accident.equals("11") ? "서손처리" : "기타";
    }
    
}
