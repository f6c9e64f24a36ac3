/*
 * Shows a confirmation screen for a loan interest payment, asks for an electronic signature, sends
 * the payment request to the server, and then opens the completion screen. onCreate copies the
 * intent extras into mUo, shows a summary and registers the response handler. The confirm button
 * opens the signature screen. When it returns RESULT_SECURITY_PASS_OK, onActivityResult builds the
 * request XML, fills ESignInfo and sends everything through SBankConnection. A successful response
 * sets the loan balance and starts the completion screen with request code 2, whose result closes
 * this activity.
 */
package com.selrilia.sbanking.ui.id_ca;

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

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ca7ConfirmView extends SBankBaseView {
    private static final String TAG = "Ca7ConfirmView";
    private LayoutInflater mInflater;
    /**
     * Single holder of the payment data. Every field except the post-trade loan balance comes from
     * the incoming intent. It feeds the on-screen summary, the request XML, the signature fields
     * and the extras for the next screen.
     */
    private LoanAccountUo mUo = null;
    /**
     * Result object parsed from the server response; only its loan balance is read.
     */
    private LoanAccountUo mUoReceiver = null;
    /**
     * Created once in handlerRegister during onCreate, and handed to sendSBankXmlReqeust when the
     * request is finally sent.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null;
    private IdCaTo mIdCaTo = null;
    /**
     * Null means no loading dialog is showing. Each dismiss also resets it to null, so later null
     * checks skip a second dismiss, and sendSBankXmlReqeust only opens a new dialog when it is
     * null.
     */
    private InLoadingDialog mProgressDialog = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        super.onCreate( savedInstanceState );

        setContentView( R.layout.ca7_confirm_view );

        mInflater = getLayoutInflater();
        // Marks this as step 2 of 3; the completion screen marks step 3 of 3.
        UiStatic.setUpCommonStepIndicator( this, 2, 3 );
        ( ( TextView ) this.findViewById( R.id.indicator_text ) ).setText( R.string.main_view_menu_item_03 );

        mUo = new LoanAccountUo();
        // One fixed code serves three purposes: it is passed to the signature screen as
        // previousServiceCode, it forms the request element names, and it is sent as serviceCode.
        mUo.setServiceCode( "L1211" );
        Intent intent = getIntent();

        mIdCaTo = new IdCaTo( this );

        // Extra keys must match the sender exactly. A missing extra leaves the field null, and
        // string concatenation in generateRequestString then writes the text "null" into the XML.
        mUo.setAccountNo( intent.getStringExtra( "account_no" ) );
        mUo.setNewAccountNo( intent.getStringExtra( "new_account_no" ) );
        mUo.setProductName( intent.getStringExtra( "account_name" ) );
        mUo.setInterestReceiptsFinishDate( intent.getStringExtra( "interestReceiptsFinishDate" ) );
        mUo.setSendAccountNo( intent.getStringExtra( "sendAccountNo" ) );
        mUo.setSendNewAccountNo( intent.getStringExtra( "sendNewAccountNoOrgin" ) );
        mUo.setSendAccountPasswd( intent.getStringExtra( "sendAccountPasswd" ) );
        mUo.setInterestSumAmount( intent.getStringExtra( "interestSumAmount" ) );

        // These two amounts are neither shown nor put in the request XML; they only feed the
        // signature data in onActivityResult.
        mUo.setStandardInterestAmount( intent.getStringExtra( "standardInterestAmount" ) );
        mUo.setOverdueInterestAmount( intent.getStringExtra( "overdueInterestAmount" ) );

        // Needs the layout set and mUo filled, so it must stay after both.
        realizeData();

        // Registers the handler before the first request can be sent.
        handlerRegister();

        Button yesButton = ( Button ) findViewById( R.id.common_bottom_btn01 );
        yesButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View arg0 ) {
                // Sends nothing yet; the request goes out only after the signature screen reports
                // success in onActivityResult.
                electronicSignature(); // 전자서명 호출

            }
        } );

        Button cancelButton = ( Button ) findViewById( R.id.common_bottom_btn02 );
        cancelButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View arg0 ) {
                Intent intent = getIntent();
                // Hands the incoming intent back with RESULT_OK and closes this screen without
                // sending anything.
                setResult( UiStatic.RESULT_OK, intent );
                finish();
            }
        } );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        boolean result = super.onCreateOptionsMenu( menu );

        new MenuManager( this, menu );

        return result;
    }

    // 서버로 전송할 String 을 만듭니다
    public String generateRequestString( String serviceCode ) {
        // Builds the opening tag from the service code. For example, "L1211" gives <S_RIBL1211
        // requestMessage="S_RIBL1211" responseMessage="R_RIBL1211" useSign="true"
        // serviceCode="L1211">.
        String sampleXmlText = "<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" "
                + " responseMessage=\"R_RIB" + serviceCode + "\" " + " useSign=\"true\" " + " serviceCode=\""
                + serviceCode + "\">";

        // Six child elements, each carrying its data in a value attribute. The withdrawal element
        // gets sendNewAccountNo, while reservationField1 gets sendAccountNo.
        String returnMsg = "<계좌번호 value=\"" + mUo.getNewAccountNo() + "\"/>"
                + "<이자납입기준일 value=\"" + mUo.getInterestReceiptsFinishDate() + "\"/>"
                + "<출금계좌번호 value=\"" + mUo.getSendNewAccountNo() + "\"/>"
                + "<reservationField1 value=\"" + mUo.getSendAccountNo() + "\"/>"
                + "<출금비밀번호 value=\"" + mUo.getSendAccountPasswd() + "\"/>"
                + "<이자합계금액 value=\"" + mUo.getInterestSumAmount() + "\"/>";

        sampleXmlText += returnMsg;
        // The fixed "03" element follows the account fields, and the closing tag, built from the
        // same service code, comes last.
        sampleXmlText += "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";

        sampleXmlText += "</S_RIB" + serviceCode + ">";

        return sampleXmlText;
    }

    public void handlerRegister() {
        mXmlResponseHandler = new SHTTPResponseHandler() {

            @Override
            public void handleResponse( HttpResponse response ) {
                // Both callbacks first close the loading dialog, so it never stays open after a
                // response or an error.
                if ( mProgressDialog != null ) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                Document responseXmlDocument;
                try {
                    // Parsing can throw TransactionParsingException, and so can setUiValues. Both
                    // are handled by the first catch.
                    responseXmlDocument = XmlUtils.analyzeHttpResponse( response, Ca7ConfirmView.this );

                    setUiValues( responseXmlDocument );
                }
                catch( TransactionParsingException tpe ) {
                    Log.e( TAG, tpe.getMessage() );
                    // Lets SBankConnection handle the exception first, then shows a non-cancelable
                    // dialog. Its only button, OK, finishes this activity.
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, Ca7ConfirmView.this );
                    if ( mProgressDialog != null ) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                    dialog = new AlertDialog.Builder( Ca7ConfirmView.this ).setTitle( "" )
                            .setMessage( tpe.getReasonMessage() ).setPositiveButton( R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick( DialogInterface dialog, int which ) {
                                            finish();
                                        }
                                    } ).setCancelable( false ).create();
                    dialog.show();
                }
                catch( Exception e ) {
                    // Catches every other exception, including runtime ones thrown by setUiValues
                    // or callNextProcess.
                    Log.e( TAG, e.getMessage() );
                    if ( mProgressDialog != null ) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    SBankConnection.treatSHTTPResponseHandlerException( e, Ca7ConfirmView.this );
                    dialog = new AlertDialog.Builder( Ca7ConfirmView.this ).setTitle( "" ).setMessage( e.getMessage() )
                            .setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick( DialogInterface dialog, int which ) {
                                    finish();
                                }
                            } ).setCancelable( false ).create();
                    dialog.show();
                }
            }

            @Override
            public void handleError( Throwable th ) {
                if ( mProgressDialog != null ) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                // Shows no dialog; the error text from SBankConnection is only logged, and the
                // screen closes at once.
                String errValue = SBankConnection.treatSHTTPResponseHandlerError( th, Ca7ConfirmView.this );
                Log.e( TAG, errValue );

                finish();
                return;
            }
        };
    }

    // 전문전송 후 응답값을 화면단에 셋팅해줍니다
    public void setUiValues( Document xmlResponseText ) throws TransactionParsingException {

        // Parses the response into mIdCaTo. A parse failure propagates to the catch in
        // handleResponse, so the next screen is never opened.
        mIdCaTo.setCa7UiValues( xmlResponseText );

        mUoReceiver = mIdCaTo.getUo();

        // Copies only the loan balance. The other fields of mUo keep their values from the intent
        // for the next screen.
        mUo.setLoanBalanceAfterTrade( mUoReceiver.getLoanBalanceAfterTrade() ); // 대출잔액

        // 다음화면으로 이동하기 위한 호출
        callNextProcess();

    }

    public void requestServerData( String requestXmlText ) {
    }

    // 실제 네트워크를 이용하여 전문을 전송하는 함수
    public void sendSBankXmlReqeust( String serviceCode, String requestXmlText, String signData, String signTitle,
            SHTTPResponseHandler xmlReponseHandler ) {

        // the request text carries the account password, so only the service code is logged
        Log.d( TAG, "send request, serviceCode: " + serviceCode );
        // Stays false unless executeRequest reports that it could connect.
        boolean isConnectionPossible = false;
        // show in-loading dialog
        setContentView( R.layout.in_loading2_view );
        // The loading layout has already replaced the confirmation layout at this point. Every
        // failure path finishes the activity instead of restoring that layout.
        if ( mProgressDialog == null )
            mProgressDialog = InLoadingDialog.show( this );
        try {
            // A non-null signData selects the signView endpoint, which also receives the signature
            // data and title. The only caller here passes the text built by ESignInfo.
            if ( signData != null ) {
                isConnectionPossible = SBankConnection.executeRequest( this, requestXmlText,
                        "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData,
                        signTitle, serviceCode );
            }
            else {
                isConnectionPossible = SBankConnection.executeRequest( this, requestXmlText,
                        "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode );
            }
        }
        catch( HttpFailedException hfe ) {
            Log.e( TAG, hfe.getMessage() );
            if ( mProgressDialog != null ) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder( Ca7ConfirmView.this ).setTitle( "" ).setMessage( hfe.getMessage() )
                    .setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which ) {
                            finish();
                        }
                    } ).setCancelable( false ).create();
            dialog.show();
            return;
        }
        // Runs only when executeRequest returned false; the HttpFailedException catch returns.
        if ( !isConnectionPossible ) {
            // Reached only when executeRequest returned false without throwing.
            Log.e( TAG, "Error to connect SBank, Lordara Crypto Module Error!" );
            /* close last view and return to previous view */
            if ( mProgressDialog != null ) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder( Ca7ConfirmView.this ).setTitle( "" )
                    .setMessage( getString( R.string.lordara_crypto_error ) )
                    .setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which ) {
                            Ca7ConfirmView.this.finish();
                        }
                    } ).setCancelable( false ).create();
            dialog.show();
        }

    }

    /**
     * Shows the withdrawal account, product name, loan account and interest total. The total has
     * the won string appended: for example, a stored "12000" becomes "12000" followed by that
     * string.
     */
    public void realizeData() {
        TextView text01 = ( TextView ) this.findViewById( R.id.output_text01 );
        TextView text02 = ( TextView ) this.findViewById( R.id.output_text02 );
        TextView text02_01 = ( TextView ) this.findViewById( R.id.output_text02_01 );
        TextView text03 = ( TextView ) this.findViewById( R.id.output_text03 );

        text01.setText( mUo.getSendAccountNo() );
        text02.setText( mUo.getProductName() );
        text02_01.setText( mUo.getAccountNo() );
        text03.setText( mUo.getInterestSumAmount() + getString( R.string.won ) );
    }

    public void callNextProcess() {
        // Starts the completion screen by implicit action. The seven extra keys match the ones
        // Ca8CompleteView reads, and the withdrawal password is not forwarded.
        Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_CA8_COMPLETE_VIEW" );

        intent.putExtra( "account_no", mUo.getAccountNo() );
        intent.putExtra( "new_account_no", mUo.getNewAccountNo() );
        intent.putExtra( "account_name", mUo.getProductName() );
        intent.putExtra( "interestSumAmount", mUo.getInterestSumAmount() );
        intent.putExtra( "interestReceiptsFinishDate", mUo.getInterestReceiptsFinishDate() );
        intent.putExtra( "sendAccountNo", mUo.getSendAccountNo() );
        intent.putExtra( "loanBalanceAfterTrade", mUo.getLoanBalanceAfterTrade() );

        // Request code 2 is matched in onActivityResult.
        startActivityForResult( intent, 2 );
    }

    // 전자서명 호출
    public void electronicSignature() {
        // Opens the signature screen by implicit action and passes the service code so that screen
        // knows which transaction it signs.
        Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW" );
        /* set send parameters */
        intent.putExtra( "previousServiceCode", mUo.getServiceCode() );
        startActivityForResult( intent, UiStatic.REQUEST_SECURITY_PASS );
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        super.onActivityResult( requestCode, resultCode, intent );

        Log.d( TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode );

        // Any other request code, or a signature result other than RESULT_SECURITY_PASS_OK, falls
        // through, and this screen stays open unchanged.
        if ( requestCode == UiStatic.REQUEST_SECURITY_PASS ) {
            /* check activity returned result */
            if ( resultCode == UiStatic.RESULT_SECURITY_PASS_OK ) {

                // 서버로 전문을 전송 할 XML文字列を生成(추가)
                String requestXmlText = generateRequestString( mUo.getServiceCode() );
                Log.d( TAG, "requestXmlText generated for " + mUo.getServiceCode() );

                // 서명내용 string으로 초기화
                ESignInfo.initESignInfo();

                // 전문 전송 함수를 호출 합니다
                String serviceCode = mUo.getServiceCode();

                mUo.getSecurityKeyIndex();

                // The signature fields are set after initESignInfo and before the title and text
                // are read, because both are built from these fields.
                ESignInfo.saveTransactionDay( ServerSideInfo.getTodayDateWithDot() );
                ESignInfo.saveTransactionTime( ServerSideInfo.getTodayTimeWithColon() );

                ESignInfo.setLoanAccountNumbers( mUo.getAccountNo() ); // 대출계좌

                ESignInfo.saveMoneyOutBankAccountNumbers( mUo.getSendAccountNo() ); // 납부계좌

              
                ESignInfo.setInterestPaymentDay(mUo.getInterestReceiptsFinishDate()); // 이자납입일
                ESignInfo.setNormalInterest(mUo.getStandardInterestAmount()); // 정산이자
                ESignInfo.setDelayInterest(mUo.getOverdueInterestAmount()); // 지연배상금

                // The arguments 52 and 0 are passed as they are. The title and the text must use
                // the same pair.
                String signTitle = ESignInfo.getESignInfoTitle( 52, 0 );
                String signData = ESignInfo.getESignInfoText( 52, 0 );

                // for debug
                Log.d( TAG, "requestXmlText generated for " + serviceCode );

                // On success the handler calls setUiValues, which moves to the completion screen.
                // On failure a dialog or handleError closes this screen.
                sendSBankXmlReqeust( serviceCode, requestXmlText, signData, signTitle, mXmlResponseHandler );

            }
        }
        // 다음화면으로 이동하기 위한 호출
        else if ( requestCode == 2 ) {
            // The completion screen always returns RESULT_OK, through its button or the back key.
            // Both branches close this screen, but only RESULT_OK also passes the returned intent
            // up to the caller.
            switch( resultCode ) {
                case UiStatic.RESULT_OK:
                    setResult( UiStatic.RESULT_OK, intent );
                    finish();
                    break;
                default:
                    finish();
            }
        }
    }

}
