/*
 * Drives the confirmation step for a deposit-secured loan request: it loads and shows the quoted
 * loan terms, gets an electronic signature, submits the request and hands the results to a
 * completion screen. On creation it reads the prior screen's extras, then sends L1311, whose
 * handler fills the first block of fields and chains D3607, whose handler fills the second block
 * and the stamp duty. The confirm button opens a signature screen; on a passing result,
 * onActivityResult signs and sends L1312, whose handler records results and chains D3608, whose
 * handler calls goNextPage. One loading dialog is shared across these calls, and the result array
 * is filled in two stages before it is forwarded.
 */
package com.selrilia.sbanking.ui.id_od;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdOdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 예금담보대출 건별거래 신청 확인
 *
 */
public class Yg4ConfirmView extends SBankBaseView {
	
    private Button mButton_Confirm;
    private Button mButton_View01;
    private Button mButton_View02;
    /**
     * mText_Yg01 to mText_Yg08 are written by setUiValues1 from the L1311 reply and the intent
     * extras; mText_Yg09 to mText_Yg14 are written by setUiValues2 from the D3607 reply.
     */
    private TextView mText_Yg01;
    private TextView mText_Yg02;
    private TextView mText_Yg03;
    private TextView mText_Yg04;
    private TextView mText_Yg05;
    private TextView mText_Yg06;
    private TextView mText_Yg07;
    private TextView mText_Yg08;
    private TextView mText_Yg09;
    private TextView mText_Yg10;
    private TextView mText_Yg11;
    private TextView mText_Yg12;
    private TextView mText_Yg13;
    private TextView mText_Yg14;
    /**
     * Each handler is created in init, so connectNetwork and the confirm flow must not run before
     * init has finished.
     */
    private SHTTPResponseHandler mHandler_D3607;
    private SHTTPResponseHandler mHandler_D3608;
    private SHTTPResponseHandler mHandler_L1311;
    
    private SHTTPResponseHandler mHandler_L1312;

    /**
     * Set by setUiValues1 from the L1311 reply; createESign later reads entries 0 and 1, so it
     * stays null until that reply has been handled.
     */
    private String[] m_strUiText = null;
    /**
     * Set by setUiValues2 from the D3607 reply; entries 0 to 5 go to the six lower text views.
     */
    private String[] m_strUiText2 = null;
    /**
     * Twelve result slots sent to the completion screen: setResult1 fills slots 0 to 10 after
     * L1312, and setResult2 fills slot 11 after D3608.
     */
    private String[] m_strResult = null;
    /**
     * Stamp duty taken from the D3607 reply, forced to "0" by setUiValues2 for small amounts, then
     * printed in the signed text and passed on in goNextPage.
     */
    private String mStampDuty = null;

    private final String TAG = "[Yg4ConfirmView]";

    /**
     * Single loading dialog shared by every request in this screen; each error path and the D3607
     * and D3608 success paths dismiss it and set it to null so the next show starts from a clean
     * state.
     */
    private InLoadingDialog mProgressDialog = null;

    /**
     * Values copied once in init from the launching intent and reused by every request builder and
     * by the signature text.
     */
    private String m_strCustomerNo = null;
    private String m_strAccountName = null;
    /**
     * The _S account numbers go into the request XML, while the _G forms are used only for
     * display, the rate label test and the signed text.
     */
    private String m_strD_AccountNo_S = null;
    private String m_strD_AccountNo_G = null;
    private String m_strPassword = null;
    private String m_strNeedMoney = null;
    private String m_strI_AccountNo_S = null;
    private String m_strI_AccountNo_G = null;
    private String m_strHelper = null;

    private final String URL_1 = "http://m.bank.example/yak/yak_delaycompensation.jsp";
    private final String URL_2 = "http://m.bank.example/yak/yak_personaltrust.jsp";

    /**
     * The two clause buttons join these pieces in order, HEAD, then URL1 or URL2, then TAIL, after
     * the text server address, to build the TXT_URL extra.
     */
    private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
    private final String TXT_URL_PATH_TAIL = ".txt";
    private final String TXT_URL_PATH_URL1 = "/sbank_yak_delaycompensation";
    private final String TXT_URL_PATH_URL2 = "/sbank_yak_personaltrust";

    /**
     * Used both as previousServiceCode for the signature screen and as the service code in
     * sendSBankXmlReqeust, so the two always name the same transaction.
     */
    private String mServiceCode = "L1312";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this call
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yg4_confirm_view);
        init();
        // Runs after init because the L1311 request needs mHandler_L1311 and the fields read from
        // the intent to be in place.
        connectNetwork();
    }

    public void init() {
        // The loading dialog stays up through L1311 and is only dismissed when D3607 succeeds or
        // when an error path closes it.
        if (mProgressDialog == null) {
            mProgressDialog = InLoadingDialog.show(this);
        }

        
        // getExtras() is dereferenced directly on each of the following lines, so this screen must
        // be launched with extras carrying I_OD_1 to I_OD_8; I_OD_8 in particular must be non-null
        // because the request builders call equals on it.
        Intent tempIntent = getIntent();
        
        m_strCustomerNo = ServerSideInfo.getCostomerNo();
        m_strAccountName = tempIntent.getExtras().getString("I_OD_1");
        m_strD_AccountNo_S = tempIntent.getExtras().getString("I_OD_2");
        m_strD_AccountNo_G = tempIntent.getExtras().getString("I_OD_3");
        m_strPassword = tempIntent.getExtras().getString("I_OD_4");
        m_strNeedMoney = tempIntent.getExtras().getString("I_OD_5");
        m_strI_AccountNo_S = tempIntent.getExtras().getString("I_OD_6");
        m_strI_AccountNo_G = tempIntent.getExtras().getString("I_OD_7");
        m_strHelper = tempIntent.getExtras().getString("I_OD_8");

        // Sized to the twelve slots written by setResult1 and setResult2.
        m_strResult = new String[12];
        
        UiStatic.setUpCommonStepIndicator(this, 3, 3);
		// 제목 설정
        TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
        stepIndicatorText.setText(getString(R.string.od4_title));
        //indicator 이미지 설정
        ImageView step1 = (ImageView)findViewById(R.id.common_indicator_step_img1);
        step1.setImageResource(R.drawable.step_on);

        mText_Yg01 = (TextView) findViewById(R.id.yg4_outputtext01); //고객명
        mText_Yg02 = (TextView) findViewById(R.id.yg4_outputtext02);
        mText_Yg03 = (TextView) findViewById(R.id.yg4_outputtext03); //담보계좌
        mText_Yg04 = (TextView) findViewById(R.id.yg4_outputtext04); //입금계좌
        mText_Yg05 = (TextView) findViewById(R.id.yg4_outputtext05); //대출금액
        mText_Yg06 = (TextView) findViewById(R.id.yg4_outputtext06); //대출금리
        mText_Yg07 = (TextView) findViewById(R.id.yg4_outputtext07);
        mText_Yg08 = (TextView) findViewById(R.id.yg4_outputtext08); //권유자
        mText_Yg09 = (TextView) findViewById(R.id.yg4_outputtext09);
        mText_Yg10 = (TextView) findViewById(R.id.yg4_outputtext10);
        mText_Yg11 = (TextView) findViewById(R.id.yg4_outputtext11);
        mText_Yg12 = (TextView) findViewById(R.id.yg4_outputtext12);
        mText_Yg13 = (TextView) findViewById(R.id.yg4_outputtext13);
        mText_Yg14 = (TextView) findViewById(R.id.yg4_outputtext14);
        
       

        mButton_View01 = (Button) findViewById(R.id.yg4_clause_view01); //보기 창
        
        // Opens the detail screen for the first clause text; the second button does the same with
        // URL2 in place of URL1.
        mButton_View01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_YG4_DETAIL_VIEW");
            	String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + TXT_URL_PATH_TAIL;
           		intent.putExtra("TXT_URL",strIntentMsg);
                startActivity(intent);
            }
        });

        mButton_View02 = (Button) findViewById(R.id.yg4_clause_view02); //보기창
       
        mButton_View02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_YG4_DETAIL_VIEW");
            	String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL2 + TXT_URL_PATH_TAIL;
           		intent.putExtra("TXT_URL",strIntentMsg);
                startActivity(intent);
            }
        });

        mButton_Confirm = (Button) findViewById(R.id.loanaccept_btn);

        // The loan is not sent here: this only starts the signature screen, and the request is
        // sent from onActivityResult once that screen returns a passing result.
        mButton_Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	electronicSignature();
               
            }
        });
        
        // Second step of the loading chain; its reply holds the lower block of terms and the stamp
        // duty.
        mHandler_D3607 = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
                try {
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Yg4ConfirmView.this);

                   
                    
                    // Only this handler closes the dialog on the success path of the loading
                    // chain, because it is the last request before the user can act.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    	mProgressDialog = null;                    	
                    }
                    
                    // The parsed transfer object is passed whole because setUiValues2 needs both
                    // its text array and its stamp duty.
                    IdOdTo tempTo = new IdOdTo(Yg4ConfirmView.this);
                    tempTo.setOd4_2UiValues(responseXmlDocument);
                    setUiValues2(tempTo);

                    
                } catch (TransactionParsingException tpe) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg4ConfirmView.this);
                    String reasonMessage = tpe.getReasonMessage();

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    	mProgressDialog = null;                    	
                    }

                    // An empty or null reason shows no dialog, so the screen stays open; with a
                    // reason, the only button closes the screen and the dialog cannot be
                    // cancelled.
                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
                    SBankConnection.treatSHTTPResponseHandlerException(e, Yg4ConfirmView.this);
                    String reasonMessage = e.getMessage();
                    
                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }
                }
            }

            // A transport failure dismisses the dialog and reports through SBankConnection; unlike
            // the L1312 handler, this one leaves the screen open.
            public void handleError(Throwable th) 
            {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                	mProgressDialog = null;                    	
                }

                String rc = SBankConnection.treatSHTTPResponseHandlerError(th, Yg4ConfirmView.this);
                Log.e(TAG, rc, th);
                String reasonMessage = th.getMessage();
            }
        };
        
        // First step of the loading chain, started by connectNetwork; it fills the upper block and
        // then starts D3607 from inside the same try block.
        mHandler_L1311 = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
                try {
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Yg4ConfirmView.this);

                    IdOdTo tempTo = new IdOdTo(Yg4ConfirmView.this);
                    tempTo.setOd4_1UiValues(responseXmlDocument);
                    // setUiValues1 runs inside the try, so a bad or short reply array, or a
                    // collateral account under three characters, lands in the catch blocks below.
                    setUiValues1(tempTo.getOd4_Text1());

                    Log.d(TAG, "UiStatic.RESULT_PASS_PWD:  ok ");

                    // D3607 is sent only after L1311 parsed cleanly, so the two blocks are always
                    // filled in this order.
                    sendD3607XmlRequest(getD3607RequestXml(), mHandler_D3607);
                    
                } catch (TransactionParsingException tpe) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg4ConfirmView.this);
                    String reasonMessage = tpe.getReasonMessage();

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    	mProgressDialog = null;                    	
                    }

                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
                    SBankConnection.treatSHTTPResponseHandlerException(e, Yg4ConfirmView.this);
                    String reasonMessage = e.getMessage();
                    
                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }
                }
            }

            public void handleError(Throwable th) 
            {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                	mProgressDialog = null;                    	
                }

                String rc = SBankConnection.treatSHTTPResponseHandlerError(th, Yg4ConfirmView.this);
                Log.e(TAG, rc, th);

                String reasonMessage = th.getMessage();
            }
        };
        
        // Last step of the submit chain, started by the L1312 handler; on success it stores the
        // final result slot and moves on.
        mHandler_D3608 = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
                try {
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Yg4ConfirmView.this);

                   
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    	mProgressDialog = null;                    	
                    }
                    
                    IdOdTo tempTo = new IdOdTo(Yg4ConfirmView.this);
                    tempTo.setOd5_2UiValues(responseXmlDocument);
                    // Slot 11 is filled here just before goNextPage, so the forwarded array is
                    // complete only on this path.
                    setResult2(tempTo.getOd5_Text2());

                    goNextPage();
                    
                    
                } catch (TransactionParsingException tpe) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg4ConfirmView.this);
                    String reasonMessage = tpe.getReasonMessage();

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    	mProgressDialog = null;                    	
                    }

                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
                    SBankConnection.treatSHTTPResponseHandlerException(e, Yg4ConfirmView.this);
                    String reasonMessage = e.getMessage();
                    
                    if (reasonMessage != null && reasonMessage.length() > 0) {
                        dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                .setTitle("")
                                .setMessage(reasonMessage)
                                .setPositiveButton(R.string.ok, 
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                                )
                                .setCancelable(false)
                                .create();
                        dialog.show();
                    }
                }
            }

            public void handleError(Throwable th) 
            {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                	mProgressDialog = null;                    	
                }

                String rc = SBankConnection.treatSHTTPResponseHandlerError(th, Yg4ConfirmView.this);
                Log.e(TAG, rc, th);

                String reasonMessage = th.getMessage();
            }
        };
        
        // Receives the reply to the signed L1312 submission, records slots 0 to 10 from it and
        // then chains D3608.
        mHandler_L1312 = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
            	 try {
                 	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Yg4ConfirmView.this);
                 	
                 	IdOdTo tempTo = new IdOdTo(Yg4ConfirmView.this);
                 	tempTo.setOd5_1UiValues(responseXmlDocument);
                 	// setResult1 also reads the text views filled by setUiValues1, so this depends
                 	// on the L1311 reply having been shown earlier.
                 	setResult1(tempTo.getOd5_Text1());
                 	
                 	sendD3608XmlRequest(getD3608RequestXml(), mHandler_D3608);
                 	
                 	
                 } catch (TransactionParsingException tpe) {
                     Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
                     SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg4ConfirmView.this);
                     String reasonMessage = tpe.getReasonMessage();

                     if (mProgressDialog != null) {
                         mProgressDialog.dismiss();
                         mProgressDialog = null;
                     	mProgressDialog = null;                    	
                     }

                     if (reasonMessage != null && reasonMessage.length() > 0) {
                         dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                 .setTitle("")
                                 .setMessage(reasonMessage)
                                 .setPositiveButton(R.string.ok, 
                                     new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int which) {
                                             finish();
                                         }
                                     }
                                 )
                                 .setCancelable(false)
                                 .create();
                         dialog.show();
                     }

                 } catch (Exception e) {
                     Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
                     SBankConnection.treatSHTTPResponseHandlerException(e, Yg4ConfirmView.this);
                     String reasonMessage = e.getMessage();
                     
                     if (reasonMessage != null && reasonMessage.length() > 0) {
                         dialog = new AlertDialog.Builder(Yg4ConfirmView.this)
                                 .setTitle("")
                                 .setMessage(reasonMessage)
                                 .setPositiveButton(R.string.ok, 
                                     new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int which) {
                                             finish();
                                         }
                                     }
                                 )
                                 .setCancelable(false)
                                 .create();
                         dialog.show();
                     }
                 }
            }

            public void handleError(Throwable th) 
            {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                	mProgressDialog = null;                    	
                }

                String rc = SBankConnection.treatSHTTPResponseHandlerError(th, Yg4ConfirmView.this);
                Log.e(TAG, rc, th);
                
                String reasonMessage = th.getMessage();

                // After the signed request fails in transport, this screen is closed, unlike the
                // error handlers of the other three requests.
                finish();
            }        
        };
    }
    
    /**
     * Starts the loading chain; everything that follows is driven by the response handlers.
     */
    public void connectNetwork() {
        sendL1311XmlRequest(getL1311RequestXml(), mHandler_L1311);     
    }
    
    /**
     * Opens the given address with an ACTION_VIEW intent marked browsable, so any browser-capable
     * app may handle it.
     */
    public void openUrlPage(String url) {
		Intent newIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		startActivity(newIntent);
	}
    
    /**
     * Sends a request without a signature through the common service path. A thrown
     * HttpFailedException dismisses the dialog, shows its message and returns, and a false return
     * shows the crypto error resource; in both cases pressing the button ends the screen.
     * sendD3607XmlRequest and sendD3608XmlRequest follow the same pattern.
     */
    public void sendL1311XmlRequest(String requestXmlText, 
    		SHTTPResponseHandler responseHandler) 
	{
        boolean isConnectionPossible = false;

        try {
            isConnectionPossible = SBankConnection.executeRequest(
                this, //context
                requestXmlText, //SBankio xml 
                "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                responseHandler, //handler
                null
            );
            
            
            // These logs run whenever executeRequest returns without throwing, including when it
            // returns false.
            Log.e(TAG, ":::::SEND:::::");
            Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
        } catch (HttpFailedException e) {
            // Any failure to send closes the screen through the dialog, because the later steps
            // all depend on this reply.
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
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        } 

        // The catch above returns, so this branch runs only when executeRequest returns false.
        if (!isConnectionPossible) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            	mProgressDialog = null;                    	
            }

            String errMsg = "Error to connect SBank, Lordara Crypto Module Error!";
            Log.e(TAG, errMsg);

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    } /***** End of sendL1311XmlRequest() *****/
	
    /**
     * Builds the L1311 request by string concatenation from the intent values and the current
     * customer number; values are inserted as they stand.
     */
    public String getL1311RequestXml() {
        String requestXml = "";
        
        requestXml = "<S_RIBL1311 requestMessage=\"S_RIBL1311\" serviceCode=\"L1311\" responseMessage=\"R_RIBL1311\">";
        requestXml += "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>";
        requestXml += "<담보계좌번호 value=\""+ m_strD_AccountNo_S + "\"/>";
        requestXml += "<담보계좌은행구분 value=\"1\"/>";
        // The password is wrapped inside an E2K_NUM marker in the attribute value rather than
        // written as plain text.
        requestXml += "<담보계좌비밀번호 value=\"<E2K_NUM=" + m_strPassword +">\"/>";
        requestXml += "<대출신청금액 value=\"" + m_strNeedMoney + "\"/>";
        requestXml += "<업무구분 value=\"51\"/>";
        requestXml += "<입금계좌번호 value=\"" + m_strI_AccountNo_S + "\"/>";
        requestXml += "<입금계좌은행구분 value=\"1\"/>";
        // The referrer element is left out when m_strHelper is empty; for example "" adds nothing,
        // while "A1" adds one element holding "A1".
        if (!m_strHelper.equals("")){
        	requestXml += "<권유자 value=\"" + m_strHelper + "\"/>";
        }
        requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";
        requestXml += "</S_RIBL1311>";
        	
        return requestXml;
    }         
    
    /**
     * Same send and error pattern as sendL1311XmlRequest, used for the second step of the loading
     * chain.
     */
    public void sendD3607XmlRequest(String requestXmlText, 
    		SHTTPResponseHandler responseHandler) 
	{
        boolean isConnectionPossible = false;

        try {
            isConnectionPossible = SBankConnection.executeRequest(
                this, //context
                requestXmlText, //SBankio xml 
                "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                responseHandler, //handler
                null
            );
            
            
            Log.e(TAG, ":::::SEND:::::");
            Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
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
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        } 

        if (!isConnectionPossible) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            	mProgressDialog = null;                    	
            }

            String errMsg = "Error to connect SBank, Lordara Crypto Module Error!";
            Log.e(TAG, errMsg);

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    } /***** End of sendD3607XmlRequest() *****/
    
    /**
     * The D3607 body carries only the sub-channel element and mode="ECHO"; it takes no values from
     * this screen.
     */
    public String getD3607RequestXml() {
        String requestXml = "";
        
        requestXml = "<S_RIBD3607 requestMessage=\"S_RIBD3607\" serviceCode=\"D3607\" responseMessage=\"R_RIBD3607\" mode=\"ECHO\">";
        requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";
        requestXml += "</S_RIBD3607>";
        	
        return requestXml;
    }
    
    /**
     * Sends with or without a signature, choosing the path by whether signData is null. In this
     * file it is called only from onActivityResult with the text built by createESign.
     */
    public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, 
    		String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) 
	{
        // Any dialog still showing is replaced with a fresh one, so exactly one loading dialog is
        // up while the signed request runs.
        if (mProgressDialog == null) {
            mProgressDialog = InLoadingDialog.show(this);
        } else {
        	mProgressDialog.dismiss();
        	mProgressDialog = null;   	
            mProgressDialog = InLoadingDialog.show(this);
        }

        boolean isConnectionPossible = false;
        try {
        	// A non-null signData uses the signature-view service path and also passes the title
        	// and service code; the else branch uses the common path with no signature.
        	if(signData != null){
        		isConnectionPossible = 
            		SBankConnection.executeRequest(
                		this, //context
                		requestXmlText, //SBankio xml 
                		"/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", //전자서명이 포함된 파라미터
                		xmlReponseHandler, //handler
                		signData,
                		signTitle,
                		serviceCode
                		); 
        	} else{
        		isConnectionPossible = 
                	SBankConnection.executeRequest(
                		this, //context
                		requestXmlText, //SBankio xml 
                		"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", //일반요청
                		xmlReponseHandler, //handler
                		serviceCode
                	);
        	}
        } 
        catch (HttpFailedException hfe) {
        	// A send failure dismisses the dialog and shows the message; its button sets
        	// RESULT_ERROR_FINISH before finishing, so the caller receives that code.
        	Log.e(TAG, hfe.getMessage());
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(hfe.getMessage())
                    .setPositiveButton(R.string.ok, 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	// Only this failure path sets a result code; the false-return path
                            	// below finishes without setting one.
                            	setResult(UiStatic.RESULT_ERROR_FINISH);
                                finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        }

        // A false return from executeRequest means nothing was sent, so no handler will run, and
        // the dialog is the only way out of the screen.
        if (!isConnectionPossible) {
            String errMsg = "Error to connect SBank, Lordara Crypto Module Error!";
            Log.e(TAG, errMsg);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
        } 
    } /***** End of sendSBankXmlReqeust() *****/

    /**
     * Same fields as the L1311 request plus the repeat-count element with value 1, and with
     * business code 10 instead of 51; it is the body that gets signed and submitted.
     */
    public String getL1312RequestXml() {
        String requestXml = "";
        
        requestXml = "<S_RIBL1312 requestMessage=\"S_RIBL1312\" serviceCode=\"L1312\" responseMessage=\"R_RIBL1312\">";
        requestXml += "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>";
        // The repeat count is fixed at 1 because exactly one collateral account is sent in this
        // body.
        requestXml += "<반복횟수 value=\"1"+ "\"/>";
        requestXml += "<담보계좌번호 value=\""+ m_strD_AccountNo_S + "\"/>";
        requestXml += "<담보계좌은행구분 value=\"1\"/>";
        requestXml += "<담보계좌비밀번호 value=\"<E2K_NUM=" + m_strPassword +">\"/>";
        requestXml += "<대출신청금액 value=\"" + m_strNeedMoney + "\"/>";
        requestXml += "<업무구분 value=\"10\"/>";
        requestXml += "<입금계좌번호 value=\"" + m_strI_AccountNo_S + "\"/>";
        requestXml += "<입금계좌은행구분 value=\"1\"/>";
        if (!m_strHelper.equals("")){	
        	requestXml += "<권유자 value=\"" + m_strHelper + "\"/>";
        }
        requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";
        requestXml += "</S_RIBL1312>";
        	

        return requestXml;
    }
    
    /**
     * Same send and error pattern as sendL1311XmlRequest, used after the signed submission has
     * succeeded.
     */
    public void sendD3608XmlRequest(String requestXmlText, 
    		SHTTPResponseHandler responseHandler) 
	{
        boolean isConnectionPossible = false;

        try {
            isConnectionPossible = SBankConnection.executeRequest(
                this, //context
                requestXmlText, //SBankio xml 
                "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                responseHandler, //handler
                null
            );
            
            
            Log.e(TAG, ":::::SEND:::::");
            Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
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
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        } 

        if (!isConnectionPossible) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            	mProgressDialog = null;                    	
            }

            String errMsg = "Error to connect SBank, Lordara Crypto Module Error!";
            Log.e(TAG, errMsg);

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                    )
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    } /***** End of sendD3608XmlRequest() *****/
    
    /**
     * Like getD3607RequestXml, this body holds only the sub-channel element and the ECHO mode.
     */
    public String getD3608RequestXml() {
        String requestXml = "";
        
        requestXml = "<S_RIBD3608 requestMessage=\"S_RIBD3608\" serviceCode=\"D3608\" responseMessage=\"R_RIBD3608\" mode=\"ECHO\">";
        requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";
        requestXml += "</S_RIBD3608>";
        
        return requestXml;
    }
    
    
    // 조회 화면 UI 세팅 메소드
    void setUiValues1(String[] value) {
        // Expects at least four entries: 0 name, 1 amount, 2 rate and 3 one more field; the rest
        // of the upper block comes from the intent values.
        m_strUiText = value;
        StringBuilder temp = new StringBuilder();
        
        mText_Yg01.setText(m_strUiText[0]);		//고객명
        mText_Yg02.setText("<가계>일반자금대출 예금담보대출");
        mText_Yg03.setText(m_strD_AccountNo_G + " ("+m_strAccountName+")");		//담보계좌(이름 텍스트와 합치기)
        mText_Yg04.setText(m_strI_AccountNo_G);		//입금계좌
        mText_Yg05.setText(m_strUiText[1]+" 원");		//대출금액
        
        // The first three characters of the display collateral account pick the rate label, so an
        // account shorter than three characters makes substring throw.
        if (m_strD_AccountNo_G.substring(0, 3).compareTo("223") == 0){
        	temp.append("CD금리플러스");		
        }
        else {
        	temp.append("예금금리플러스");
        }
        // The rate line is label, space, rate and percent sign; for example a rate of "3.5" on an
        // account starting "223" gives the first label followed by " 3.5%".
        temp.append(" ").append(m_strUiText[2]).append("%");
        
        
        mText_Yg06.setText(temp);		//대출금리
        mText_Yg07.setText(m_strUiText[3]);
        mText_Yg08.setText(m_strHelper);		//권유자
    }
    
    // 조회 화면 UI 세팅 메소드
    void setUiValues2(IdOdTo tempTo) {
    	
    	// Expects at least six entries, one for each lower text view below.
    	m_strUiText2= tempTo.getOd4_Text2();
    	// The server value is kept only when the amount is above the threshold tested next; the
    	// amount must parse as an int after commas are removed, or parseInt throws into the D3607
    	// handler's catch.
    	mStampDuty = tempTo.getStampDuty();
    	//대출금액 4000만원 이하는 인지세 면제
    	if ((Integer.parseInt(UiIntegrityCheck.convertMoneyWithoutComma(m_strNeedMoney))<=40000000 ))
    	{
    		// Worked case: an amount of "30,000,000" becomes 30000000, which is at most 40000000,
    		// so the duty is set to "0" and shown as exempt in the signed text.
    		mStampDuty = "0";   		
    	}
    	mText_Yg09.setText(m_strUiText2[0]);
    	mText_Yg10.setText(m_strUiText2[1]);
    	mText_Yg11.setText(m_strUiText2[2]);
    	mText_Yg12.setText(m_strUiText2[3]);
    	mText_Yg13.setText(m_strUiText2[4]);
    	mText_Yg14.setText(m_strUiText2[5]);
    	// This view is looked up here instead of in init because only this method writes to it.
    	TextView stampText = (TextView) findViewById(R.id.yg4_outputtext15);
    	stampText.setText((UiIntegrityCheck.convertMoneyToWithComma(mStampDuty))+"원");		//인지세 
    	
    }
    
    // 조회 화면 result 값 세팅 메소드
    void setResult1(String[] value) {
        // Slot 0 is today's date and time joined by one space, taken when the L1312 reply arrives
        // rather than when the user confirmed.
        m_strResult[0] = ServerSideInfo.getTodayDateWithDot() + " " + ServerSideInfo.getTodayTimeWithColon();
       	// value must have at least five entries; slots 3, 5, 8 and 10 are copied from the
       	// on-screen text instead of the reply, so they reflect what the user saw.
       	m_strResult[1] = value[0];
       	m_strResult[2] = "<가계>일반자금대출 예금담보대출";
       	m_strResult[3] = mText_Yg03.getText().toString().trim();
       	m_strResult[4] = value[1];
       	m_strResult[5] = mText_Yg04.getText().toString().trim();
       	m_strResult[6] = value[2] +" 원";
       	m_strResult[7] = value[3] +" 까지";
       	m_strResult[8] = mText_Yg06.getText().toString().trim();
       	m_strResult[9] = value[4];
       	m_strResult[10] = mText_Yg08.getText().toString().trim();
    }
    
    void setResult2(String value) {
       	// Kept separate because it comes from the D3608 reply, which arrives after setResult1 has
       	// run.
       	m_strResult[11] = value;
    }
    
    /**
     * The request code lets onActivityResult tell this return apart, and previousServiceCode tells
     * the signature screen which transaction it is for.
     */
    public void electronicSignature(){
    	Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
    	intent.putExtra("previousServiceCode", mServiceCode);
    	startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);	//전자서명을 받은후 전문전송
    }
    
    public void goNextPage()
    {
		// The next screen reads the result array and the stamp duty under these exact extra keys,
		// so renaming either key breaks it.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_YG5_COMPLETE_VIEW");
		intent.putExtra("I_OD_9", m_strResult);	//다음 Activity의 요청 코드가 같아야하고 Extra 값을 이름이 같아야한다
		intent.putExtra("인지세", mStampDuty);
		startActivityForResult(intent, 2);
		// Finishing right after the launch removes this screen from the back stack, so going back
		// does not return to an already submitted request.
		finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult call... req: " + requestCode +", result: " + resultCode);
        // Other request codes are ignored here, including the code 2 used by goNextPage.
        if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
        	// Only a passing signature result builds the signed text and submits L1312 with the
        	// L1312 handler.
        	if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
        		String eSignData = createESign();
        		sendSBankXmlReqeust(mServiceCode, getL1312RequestXml(), eSignData, "예금담보대출 건별거래 신청", mHandler_L1312);
        	} else {
        		// Any other result closes the screen without sending anything.
        		finish();
        	}
        }
    }
        
    
    /**
     * Builds the text that is signed and sent with L1312. It reads m_strUiText and mText_Yg06 from
     * setUiValues1 and mStampDuty from setUiValues2, so both loading replies must have been
     * handled before the user confirms.
     */
    public String createESign(){
    	StringBuffer eSignText = new StringBuffer("");
        eSignText.append("<내용>\n");
        eSignText.append("예금담보대출 건별거래를 신청합니다.\n");
        eSignText.append("다음 사항을 충분히 이해하고 본인 신용정보의 제공 및 조회에 동의하며 약정합니다.\n");
        eSignText.append("1. 은행여신거래기본약관(통장한도거래대출 및 가계당좌대출의 경우 관련 수신거래약관 포함)이 적용됨을 승인하고 본 약관 및 대출거래약정서(가계용)의 모든 내용에 대하여 충분히 이해하였음.\n");
        //개인신용정보 제공, 조회 동의
        eSignText.append("2. 개인신용정보의 제공, 조회 동의\n");
        //신청내용
        eSignText.append("3. 신청내용\n");
        // Date and time are taken again here, so they can differ from the values placed in slot 0
        // after the reply.
        eSignText.append( "(1)거래일자 : " +ServerSideInfo.getTodayDateWithDot()+"\n");
        eSignText.append( "(2)거래시간 : " +ServerSideInfo.getTodayTimeWithColon()+"\n");
        eSignText.append( "(3)성명 : " +m_strUiText[0]+"\n");
        // The resident number comes from ServerSideInfo, not from the intent, and is placed as
        // returned.
        eSignText.append( "(4)실명번호 : " +ServerSideInfo.getJuminNumber() + "\n");
        eSignText.append( "(5)고객ID : " +m_strCustomerNo + "\n");   
        
    
        eSignText.append( "(6)신청정보 : 예금담보대출 건별거래 신규\n");
        eSignText.append( "(7)담보계좌 : " +m_strD_AccountNo_G+"\n");
        eSignText.append( "(8)입금계좌 : " +m_strI_AccountNo_G + "\n");
        eSignText.append( "(9)대출금액 : " +m_strUiText[1] + " 원\n");   
        eSignText.append( "(10)대출이율 : " +mText_Yg06.getText().toString()+"\n");   
        
        //인지세가 0이면 비과세 안내
        int StampDuty=0;
        // A null or non-numeric mStampDuty makes parseInt throw; the catch only logs, so item 11
        // is left out of the signed text.
        try{
        	// "0" gives the exemption line; any other number, for example "70000", gives a line
        	// with the amount formatted with commas.
        	StampDuty = Integer.parseInt(mStampDuty);
        	if ( StampDuty == 0)
        	{
        		eSignText.append( "(11)인지세가 비과세 되었습니다.\n");
        	}
        	else
        	{
        		eSignText.append( "(11)인지세 : " +UiIntegrityCheck.convertMoneyToWithComma(mStampDuty)+"원"+"\n");
        	}
        } catch(Exception e){
        	Log.e(TAG, "STAMP_DUTY _ERROR");
        }

        
        
        
    // The result is never null, so sendSBankXmlReqeust always takes its signature path for this
    // call.
    return eSignText.toString();
    }
}
