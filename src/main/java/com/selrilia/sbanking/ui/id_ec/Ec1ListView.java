/*
 * Shows a list of currency exchange records for a date range fetched from the server, and opens a
 * detail screen for a tapped row. onCreate sets the default range of today through one week ahead,
 * builds the request XML with generateRequestString and sends it through requestServerData. The
 * handler created in handlerRegister parses the reply and calls setUiValues to fill the list. The
 * period buttons, and the custom-range screen whose result arrives in onActivityResult, repeat the
 * same build-and-send path with new dates, storing them in mBasicUo so the summary line shows the
 * range that was asked for. handlerRegister has to run before the first request so that a handler
 * exists when requestServerData passes it on.
 */
package com.selrilia.sbanking.ui.id_ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.selrilia.sbanking.at.Ec1Adapter;
import com.selrilia.sbanking.to.IdEcTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*****************************************************************
 * 프로그램명   : Ec1ListView.java
 * 설명          : 환전내역조회를 위한 class
 ****************************************************************/

public class Ec1ListView extends SBankBaseView implements OnItemClickListener {

    /**
     * Tag passed to every Log call in this class.
     */
    private static final String TAG = "Ec1ListView";
    
    //Screen DataMember
    private LayoutInflater mInflater;
    /**
     * Holds the current query start and end dates and the row count of the last reply; setUiValues
     * reads all three to build the summary line.
     */
    BasicUo mBasicUo = null;
    
    //Screen UIMember
    ListView mDepositList = null;
    /**
     * Replaced in onCreate by a new instance; it parses the server reply into the list of TradeUo
     * rows.
     */
    IdEcTo mIdEcTo = new IdEcTo(this);   
    /**
     * Shared loading dialog. requestServerData shows one only when this is null, and each success
     * or error path dismisses it and sets it back to null so the next request can show a new one.
     */
    InLoadingDialog myProgressDialog = null;

    String mSearchType = null;
    /**
     * Assigned by handlerRegister and handed to SBankConnection.executeRequest with every request
     * from this screen.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null; 
    
    /**
     * Rows from the last reply, in the same order as the adapter; onItemClick indexes it with the
     * list position minus one to account for the header.
     */
    ArrayList<TradeUo> mAllList = null;
    Button mMoreButton = null;
    Button mLessButton = null;
    TradeUo mUo = null;
    TradeUo mReceiver = null;
    
    /**
     * Used both in the request XML tag names and as the last argument to executeRequest.
     */
    String mServiceCode = null;
    String mServiceCode2 = null;
    
    //View Life Cycle Methond
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //DO NOT DELETE THIS CODE 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec1_list_view);
  
        mInflater = this.getLayoutInflater();       
        mDepositList = (ListView)findViewById(R.id.trade_list);
        // Must be set before the first generateRequestString call, because every request tag is
        // built from it.
        mServiceCode = "F3120";
        
        //Initialization for Screen
        UiStatic.setUpCommonStepIndicator(this,1,2);
        TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
        indicatorText.setText(R.string.ea_view_menu_item_03);
        
        // Default range is today through one week ahead, the same range the one-week button
        // requests.
        mBasicUo = new BasicUo();
        String startDate = ServerSideInfo.getTodayDate();
        String endDate = ServerSideInfo.getFuture1WeekDate();
        mBasicUo.setStartDate(startDate);
        mBasicUo.setEndDate(endDate);
        mIdEcTo = new IdEcTo(this);
        
        // The header holding the period buttons becomes list position 0, which is why onItemClick
        // ignores position 0 and subtracts one from the others.
        View v = mInflater.inflate(R.layout.ec1_header, null);
        mDepositList.addHeaderView(v);
        
        //Set Action For Button in Header
        periodButtonAction();
        
        // 환전내역 리스트 클릭시 상세조회 호출
        mDepositList.setOnItemClickListener(this);
        
        //Handler Register For Server Connection
        handlerRegister();
        
        //Generate Xml
        String requestXmlText = generateRequestString(startDate, endDate);
        // Sends the first request at once; the list is filled later, when the handler receives the
        // reply.
        requestServerData(requestXmlText);
    }
    
    //Creating for updating UI when create new Data.
    public void setUiValues(Document xmlFormatTest) throws TransactionParsingException {
        // build UI List using Data
        mIdEcTo.setEc1UiListValues(xmlFormatTest);
        //TO->UI Data Assignment for ListAdapter Data 
        mAllList = mIdEcTo.getUiListValues();
        // The count comes from the parsed rows, so the summary line and the empty-state panel both
        // reflect what the reply contained.
        mBasicUo.setTotalCount(mAllList.size());
        Ec1Adapter adapter = new Ec1Adapter(this, R.layout.ec1_trade_menu, mAllList);
        mDepositList.setAdapter(adapter);
        
        TextView tradeContent = (TextView)findViewById(R.id.trade_content);
        
        int totalCount = mBasicUo.getTotalCount();
        // Dates are stored in the form they were sent; convertDateToWithDot reformats them only
        // for display.
        String queryStartDate = UiIntegrityCheck.convertDateToWithDot(mBasicUo.getStartDate());
        String queryEndDate = UiIntegrityCheck.convertDateToWithDot(mBasicUo.getEndDate());
        // Example: a reply with 3 rows gives "조회기간: <start> ~ <end>[3건]", where start and end are
        // the dot-formatted dates.
        String contentData = "조회기간: " + queryStartDate + " ~ " + queryEndDate + "[" + totalCount + "건]";
        
        tradeContent.setText(contentData);
        
        // Zero rows shows the no-data panel; any other count hides it, so a later query with
        // results clears a message left by an earlier empty one.
        if ( totalCount == 0 ) {
            // 환전 내역이 없을 경우 메시지 출력 
            final LinearLayout trade_no_data = (LinearLayout)findViewById(R.id.no_trade_data);
            trade_no_data.setVisibility(View.VISIBLE);
        } else {
            final LinearLayout trade_no_data = (LinearLayout)findViewById(R.id.no_trade_data);
            trade_no_data.setVisibility(View.GONE);
        }
    }
  
    /* OPTION MENU CONFIGURATION */
    
    //MUST DEFINE HERE OPTION_MENUS
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        MenuManager manager = new MenuManager(this, menu);
        return result;
    }
    
    protected void headerViewAdd(){
        
    }
    
    /**
     * Builds the request by string concatenation. A root element named S_RIB plus the service
     * code, carrying request, response and service-code attributes, wraps the start date, the end
     * date and a fixed COM_SUBCHN_KBN value. For example, with mServiceCode "F3120" the root is
     * S_RIBF3120, the response name is R_RIBF3120 and serviceCode is "F3120". The dates are
     * inserted exactly as passed.
     */
    public String generateRequestString(String strFrom, String strTo) {
        
        String sampleXmlText = "<S_RIB" + mServiceCode + " requestMessage=\""
                                    +  "S_RIB" + mServiceCode + "\""
                                    + "  responseMessage=\""
                                    + "R_RIB" + mServiceCode + "\""
                                    + "  serviceCode=\"" + (mServiceCode) + "\">";
        
        String returnMsg = "";
        returnMsg += "<조회시작일  value=\"" + strFrom + "\" />";
        returnMsg += "<조회종료일 value=\"" + strTo + "\" />";
        returnMsg += "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";
        
        sampleXmlText += returnMsg;
        sampleXmlText += "</S_RIB" + mServiceCode + ">";
        
        return sampleXmlText;
    }
    
    /**
     * Creates the reply handler shared by every request from this screen. On success it turns the
     * HTTP reply into a dom4j Document and passes it to setUiValues. A
     * TransactionParsingException, or any other exception thrown while parsing or filling the
     * list, is first passed to the matching SBankConnection helper. The handler then shows a
     * dialog that cannot be cancelled, and its OK button closes the screen.
     */
    public void handlerRegister() {
        
        mXmlResponseHandler = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
                // Dismissed before parsing, so the dialog is gone whether setUiValues succeeds or
                // throws.
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                }
                myProgressDialog = null;
                try { 
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ec1ListView.this);
                    setUiValues(responseXmlDocument);
                    
                } catch (TransactionParsingException tpe) {
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ec1ListView.this);
                    tpe.printStackTrace(); 
                    if (myProgressDialog != null) {
                        myProgressDialog.dismiss();
                    }
                    
                    myProgressDialog = null;
                    // Shows the exception's reason message; because the dialog cannot be
                    // cancelled, OK is the only way out, and it finishes the activity.
                    dialog = new AlertDialog.Builder(Ec1ListView.this)
                    .setTitle("")
                    .setMessage(tpe.getReasonMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface dialog, int which) {
                            Ec1ListView.this.finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                    dialog.show();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myProgressDialog != null) {
                        myProgressDialog.dismiss();
                    }
                    myProgressDialog = null;
                    
                    SBankConnection.treatSHTTPResponseHandlerException(e, Ec1ListView.this);
                    
                    // Same closing dialog as above, but it shows the exception's own message.
                    dialog = new AlertDialog.Builder(Ec1ListView.this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface dialog, int which) {
                            Ec1ListView.this.finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                    dialog.show();
                } 
            }

            // Transport-level failure. The helper returns an error text that is only logged, and
            // the screen closes with no dialog.
            public void handleError(Throwable e) {
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ec1ListView.this);
                Log.e(TAG, errValue);

                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                }
                myProgressDialog = null;

                Ec1ListView.this.finish();
            }
        };
    }
    
    /**
     * Shows the loading dialog if none is open, then passes the XML, the service path, the handler
     * and the service code to SBankConnection.executeRequest. The reply arrives later through
     * mXmlResponseHandler; this method itself handles only failures raised while sending.
     */
    public void requestServerData(String requestXmlText) {
        
        Log.d(TAG, "requestXmlText: " + requestXmlText);
        
        boolean isConnectionPossible = false;
        // Repeated button taps while a request is pending reuse the open dialog instead of
        // stacking new ones.
        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(this);
        }
        
        try {
            isConnectionPossible = SBankConnection.executeRequest(this, 
                                                                 requestXmlText,
                                                                 "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                                                                 mXmlResponseHandler,
                                                                 mServiceCode);
            
        } catch (HttpFailedException e) {
            e.printStackTrace();
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            // HttpFailedException means the send failed. Its message is shown, OK closes the
            // screen, and the return skips the connection check below.
            dialog = new AlertDialog.Builder(Ec1ListView.this)
            .setTitle("")
            .setMessage(e.getMessage())
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    Ec1ListView.this.finish();
                }
            })
            .setCancelable(false)
            .create();
            dialog.show();
            return;
        }
        
        // A false result from executeRequest shows the lordara_crypto_error string resource, and
        // OK closes the screen.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            // Display error dialog
            dialog = new AlertDialog.Builder(Ec1ListView.this)
            .setTitle("")
            .setMessage(getString(R.string.lordara_crypto_error))
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Ec1ListView.this.finish();
                }
            })
            .setCancelable(false)
            .create();
            dialog.show();    
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Request code 40 matches the custom-period screen started in periodButtonAction. Other
        // request codes and results other than RESULT_OK fall through and are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        
        switch (requestCode) {
            // 기간 직접 설정 화면 요청
            case 40:
                switch (resultCode) {
                    // 기간 설정 화면에서 조회 기간을 받아 온 경우
                    case UiStatic.RESULT_OK:
                        // The chosen dates come back as extras. They are stored in mBasicUo before
                        // the request is sent, so the summary line shows this range.
                        String startDate = data.getStringExtra("startDate");
                        String endDate = data.getStringExtra("endDate");
                        
                        Log.d(TAG, "startDate: " + startDate);
                        Log.d(TAG, "endDate: " + endDate);
                        
                        mBasicUo.setStartDate(startDate);
                        mBasicUo.setEndDate(endDate);
                        
                        //Generate Xml
                        String requestXmlText = generateRequestString(startDate, endDate);
                        requestServerData(requestXmlText);
                        break;
                }
                break;
        }
    }
    
    /**
     * Wires the three header buttons. One week and one month each set a range starting today and
     * resend the request. The custom button opens a separate range screen and waits for its result
     * in onActivityResult.
     */
    public void periodButtonAction() {
        Button oneWeekBtn = (Button)findViewById(R.id.one_week);
        Button oneMonthBtn = (Button)findViewById(R.id.one_month);
        Button customBtn = (Button)findViewById(R.id.ea3_custom_search);
       
        oneWeekBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dates are stored in mBasicUo before sending, so setUiValues labels the reply
                // with this range.
                mBasicUo.setStartDate(ServerSideInfo.getTodayDate());
                mBasicUo.setEndDate(ServerSideInfo.getFuture1WeekDate());
                
                String requestXmlText = generateRequestString(ServerSideInfo.getTodayDate(),
                                                              ServerSideInfo.getFuture1WeekDate());
                requestServerData(requestXmlText);
            }
        });
        
        oneMonthBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBasicUo.setStartDate(ServerSideInfo.getTodayDate());
                mBasicUo.setEndDate(ServerSideInfo.getFuture1MonthDate());
                
                String requestXmlText = generateRequestString(ServerSideInfo.getTodayDate(),
                                                              ServerSideInfo.getFuture1MonthDate());
                requestServerData(requestXmlText);
            }
        });
        
        customBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The extras give the range screen its title, step 1 of 2 for its indicator, and a
                // body message.
                Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
                intent.putExtra("title", getString(R.string.ea_view_menu_item_03));
                intent.putExtra("pageNumber", "1");
                intent.putExtra("maxPageNumber", "2");
                intent.putExtra("body_message", getString(R.string.ec1_unit_2));
                
                // 40 is the request code that onActivityResult checks.
                startActivityForResult(intent, 40);
            }
        });
    }

    /**
     * Position 0 is the header view, so row n of mAllList sits at position n+1; for example, a tap
     * at position 3 opens mAllList.get(2). The detail screen receives the row's three exchange
     * entries, five fields each, plus its gubun value as string extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {

        Log.d(TAG, "click: " + position);
        
        // 헤더정보는 건너뛰기
        if ( position == 0 ) {
            return;
        }
               
        TradeUo uiUo = mAllList.get(position - 1);
        Log.d(TAG, "uiUo.getCurrencyRate1(): " + uiUo.getCurrencyRate1());
        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EC2_DETAIL_VIEW");
        
        intent.putExtra("exchange_gubun1", uiUo.getExchangeGubun1());
        // The key is spelled "curency", and Ec2DetailView reads it under that same spelling; both
        // must change together.
        intent.putExtra("curency1", uiUo.getCurrency1());
        intent.putExtra("exchange_amount1", uiUo.getExchangeAmount1());
        intent.putExtra("currency_rate1", uiUo.getCurrencyRate1());
        intent.putExtra("won_amount1", uiUo.getWonAmount1());
        
        intent.putExtra("exchange_gubun2", uiUo.getExchangeGubun2());
        intent.putExtra("curency2", uiUo.getCurrency2());
        intent.putExtra("exchange_amount2", uiUo.getExchangeAmount2());
        intent.putExtra("currency_rate2", uiUo.getCurrencyRate2());
        intent.putExtra("won_amount2", uiUo.getWonAmount2());
        
        intent.putExtra("exchange_gubun3", uiUo.getExchangeGubun3());
        intent.putExtra("curency3", uiUo.getCurrency3());
        intent.putExtra("exchange_amount3", uiUo.getExchangeAmount3());
        intent.putExtra("currency_rate3", uiUo.getCurrencyRate3());
        intent.putExtra("won_amount3", uiUo.getWonAmount3());
        
        intent.putExtra("gubun", uiUo.getGubun());
        
        startActivity(intent);
    }
}
