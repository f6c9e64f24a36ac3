/*
 * Loads and shows the user's fund accounts. onCreate shows a loading dialog and sends service
 * request S_RIBD6010, and the anonymous SHTTPResponseHandler dismisses that dialog, passes the XML
 * reply through IdBaTo and fills three total fields plus a ListView of BaTransUo rows. Tapping a
 * row starts the confirm view with that account's data under request code 2, and onActivityResult
 * closes this screen when that view returns RESULT_FINISH. A send exception, a false connection
 * result, a parse error or an empty list each ends in a non-cancelable alert whose OK button
 * finishes the activity, while handleError finishes at once without an alert.
 */
package com.selrilia.sbanking.ui.id_ba;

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
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ba1Adapter;
import com.selrilia.sbanking.to.IdBaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BaTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Ba1ListView : 펀드/수익 증권 계좌 목록을 ListView로 표시하는 화면
 */
public class Ba1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
    
    private static final String TAG = "BaListView";
    
    /**
     * Parses the reply document and keeps the totals and the row list in the table that
     * setUiValues reads.
     */
    private IdBaTo mIdBaTo = null;// Ba1to;
    
    private ListView mDepositList = null;
    
    private LayoutInflater mInflater;// inflater
                                     
    private SHTTPResponseHandler mXmlResponseHandler = null;
    
    /**
     * Loading dialog shown while the request is in flight; each path that dismisses it also sets
     * it back to null, so a later dismissal path finds null and skips it.
     */
    InLoadingDialog myProgressDialog = null;
    
    /**
     * Stays null until setUiValues has applied a reply; it holds only account rows, never the
     * footer.
     */
    private ArrayList<BaTransUo> mItemList;
    
    /**
     * The footer sits after the adapter rows, so its position equals the item count. Example: with
     * 3 accounts, positions 0 to 2 are accounts and position 3 is the footer, which does nothing
     * when tapped.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // the footer row has no item
        if (position == mItemList.size()) {
            
        }
        else {
            BaTransUo uiUo = mItemList.get(position);
            // Each extra copies a field of the tapped row, except 조회기간구분, which is fixed at "1".
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BA3_CONFIRM_VIEW");
            // 변수값 전달
            intent.putExtra("reservationField1", uiUo.getFundCode());
            intent.putExtra("계좌번호", uiUo.getAccount());
            intent.putExtra("조회기간구분", "1");
            intent.putExtra("계좌명", uiUo.getProductName());
            intent.putExtra("구계좌번호", uiUo.getOldAccount());
            intent.putExtra("신계좌번호", uiUo.getNewAccount());
            intent.putExtra("신계좌변환여부", uiUo.getIsNew());
            intent.putExtra("은행코드", uiUo.getBankCode());
            
            // Request code 2 is the value onActivityResult checks before acting on RESULT_FINISH.
            startActivityForResult(intent, 2);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba1_list_view);
        mInflater = this.getLayoutInflater();
        
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        
        TextView title = (TextView)findViewById(R.id.indicator_text);
        title.setText(R.string.ba_view_menu_item_01);
        
        this.mIdBaTo = new IdBaTo(this);
        
        // connect list view
        mDepositList = (ListView)findViewById(R.id.ab1_list);
        
        // controller 정의
        mXmlResponseHandler = new SHTTPResponseHandler() {
            
            // The progress dialog is closed first so it never stays on top of an error alert, then
            // the reply is parsed and applied to the views.
            @Override
            public void handleResponse(HttpResponse response) {
                
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }
                
                try {
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ba1ListView.this);
                    setUiValues(responseXmlDocument);
                }
                catch (TransactionParsingException tpe) {
                    Log.e(TAG, tpe.getMessage());
                    
                    // The shared SBankConnection handling runs first, then a non-cancelable alert
                    // leaves OK as the only way out, and OK finishes the activity. This catch
                    // precedes the generic one so the alert can show the exception's reason
                    // message.
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ba1ListView.this);
                    dialog = new AlertDialog.Builder(Ba1ListView.this).setTitle("")
                            .setMessage(tpe.getReasonMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    dialog.show();
                }
                catch (Exception e) {
                    // Any other failure, including one thrown from setUiValues, gets the same
                    // alert but with the exception's own message.
                    Log.e(TAG, e.getMessage());
                    SBankConnection.treatSHTTPResponseHandlerException(e, Ba1ListView.this);
                    dialog = new AlertDialog.Builder(Ba1ListView.this).setTitle("")
                            .setMessage(e.getMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    dialog.show();
                }
            }
            
            // Transport-level errors close the screen directly; the string returned by the shared
            // handler is only logged.
            @Override
            public void handleError(Throwable th) {
                
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }
                
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ba1ListView.this);
                
                Log.e(TAG, errValue);
                
                finish();
            }
        }; // anonymous class
           
        // service 호출 request to server
        String requestXmlText = XmlUtils.generateRequestString("S_RIBD6010");
        // This stays false when executeRequest throws; the HttpFailedException branch then returns.
        boolean isConnectionPossible = false;
        
        // The dialog is shown before executeRequest so it covers the whole round trip; the handler
        // callbacks or the failure branches below dismiss it.
        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(this);
        }
        
        try {
            // The reply is delivered to mXmlResponseHandler; the boolean returned here only
            // decides whether the crypto error branch below runs.
            isConnectionPossible = SBankConnection.executeRequest(this,
                                                                  requestXmlText,
                                                                  "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                                                                  mXmlResponseHandler,
                                                                  "D0010");
        }
        catch (HttpFailedException e) {
            Log.e(TAG, e.getMessage());
            
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            
            dialog = new AlertDialog.Builder(this).setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
            // Returning skips attaching the item listener and the footer, since the alert's OK
            // will finish the activity.
            return;
            
        }
        
        // Unlike the exception branch, this one does not return, so the listener and footer are
        // still attached behind the alert.
        if (isConnectionPossible == false) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            
            dialog = new AlertDialog.Builder(this).setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
        
        // ListView 에 OnItemClickListener 등록
        mDepositList.setOnItemClickListener(this);
        
        // Adding the footer here puts it after the adapter's rows, which is what the position
        // check in onItemClick relies on.
        footerViewAdd();
    }
    
    /**
     * Called from handleResponse with the parsed reply. The keys 납입원금합계, 평가금액합계 and 평균수익률 fill
     * brUnit01 to brUnit03, and "list" must hold an ArrayList of BaTransUo, since size() is called
     * on it. Any exception thrown here reaches handleResponse, which shows it in an alert.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
        // List set
        mIdBaTo.setBa1UiValues(xmlResponseText);
        
        TextView brUnit01 = (TextView)findViewById(R.id.brUnit01);
        TextView brUnit02 = (TextView)findViewById(R.id.brUnit02);
        TextView brUnit03 = (TextView)findViewById(R.id.brUnit03);
        
        Hashtable resultTable = mIdBaTo.getBa1Table();
        
        brUnit01.setText((String)resultTable.get("납입원금합계"));
        brUnit02.setText((String)resultTable.get("평가금액합계"));
        brUnit03.setText((String)resultTable.get("평균수익률"));
        mItemList = (ArrayList<BaTransUo>)resultTable.get("list");
        
        // With no accounts there is nothing to select, so the user gets a message whose OK closes
        // the screen, and no adapter is set.
        if (mItemList.size() == 0) {
            dialog = new AlertDialog.Builder(this).setTitle("").setMessage("펀드/수익 증권 계좌가 없습니다.")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
        else {
            // CUSTOM ADAPTER 사용
            Ba1Adapter adapter = new Ba1Adapter(this, R.layout.ba1_list_row, mItemList);
            
            // 아답터를 리스트뷰와 연결
            mDepositList.setAdapter(adapter);
        }
    }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base result is kept and returned unchanged, and MenuManager is handed this activity
        // and the menu.
        boolean result = super.onCreateOptionsMenu(menu);
        
        new MenuManager(Ba1ListView.this, menu);
        
        return result;
    }
    
    protected void footerViewAdd() {
        
        // Inflated with a null parent, so the layout attributes on the footer's root element are
        // not applied.
        View footerView = mInflater.inflate(R.layout.ba1_footer, null);
        
        // 뷰를 ListView에 추가
        mDepositList.addFooterView(footerView);
        
    }
    
    // finishes this activity when the sub activity returns result code 203
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 from onItemClick is handled: UiStatic.RESULT_FINISH closes this list
        // as well, and any other result code leaves it open.
        if (requestCode == 2) {
            switch (resultCode) {
                case UiStatic.RESULT_FINISH:
                    finish();
                    break;
            }
        }
    }
}
