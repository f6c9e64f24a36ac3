/*
 * Shows one account's transaction inquiry screen. It sends an XML inquiry for the service code
 * passed in the launching intent, parses the reply through mIdAaTo, and fills a ListView and a
 * block of summary text rows. Control runs from onCreate to generateRequestString,
 * requestServerData, the shared response handler, setUiValues and realizeMiddle, which picks one
 * realizeD renderer by mServiceCode. The period buttons and the date-picker result switch
 * mQueryType from count mode to period mode and run the same cycle again. Paging of long lists
 * keeps its state in mIdAaTo and in the 50-item header and footer views inherited from the base
 * class.
 */
package com.selrilia.sbanking.ui.id_aa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Aa3Adapter;
import com.selrilia.sbanking.at.Aa3_D1143_Adapter;
import com.selrilia.sbanking.at.Aa3_d1121Adapter;
import com.selrilia.sbanking.at.Aa3_d1140_Adapter;
import com.selrilia.sbanking.to.IdAaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Aa3InqueryView extends SBankBaseView
{
	private static final String TAG = "Aa3InqueryView";
	/**
	 * Holds the summary values of the latest parsed response. Each realizeD method replaces it
	 * except realizeD1121, which reads the instance left by the D1120 response that triggered it.
	 */
	BasicUo mBasicUo = null;
    ListView mDepositList = null;
    private LayoutInflater mInflater;
    IdAaTo mIdAaTo = new IdAaTo(this);
    String mAccountNo = null;
    /**
     * The form of the account number that generateRequestString puts in the request, while
     * mAccountNo is only displayed and forwarded to other screens.
     */
    String mAccountNoOrgin = null;
    /**
     * Chooses both the request element names and the renderer in realizeMiddle. It must be
     * non-null, because it is compared with equals. The isMint path rewrites it at runtime,
     * switching between D1120 and D1121.
     */
    String mServiceCode = null;
    TextView mAccountName = null;
    String mAccountNameStr = null;
    String mAccountType = null;
    String mBankCode = null;
    String mNewAccountNoOrgin = null;
    
    /**
     * Only onCreate sets this to 1; every period button sets it to 0, and nothing in this screen
     * sets it back to 1, so every later response is rendered in period mode.
     */
    int mQueryType = 1; // 1 : 횟수기준조회, 0 : 기간기준조회
    
    Button mTopRightBtn = null;
    
    /**
     * Null whenever no loading dialog is open. requestServerData reuses a non-null one, and every
     * dismissal in this class also sets the field back to null, so that check stays valid.
     */
    InLoadingDialog myProgressDialog = null;
    
    /**
     * The code of the last rendered response. periodButtonAction's listeners read it to choose the
     * date range, so it must be set before any of those buttons can be clicked.
     */
    String mSearchType = null;
    
    /**
     * Picks the top-right button's label and target screen; -1 when the intent has no such extra,
     * which falls to the hiding default case in checkTopSideLink.
     */
    int mSideLinkValue = -1;
    /**
     * Only consulted for side-link values 2 and 3; false leaves the button's visibility as the
     * layout set it.
     */
    boolean mSideLinkView = true;
    
    /**
     * One handler instance serves every request this screen sends, so handlerRegister must run
     * before the first requestServerData call or a null handler would be passed on.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature has to be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa3_inquery_view);
        
        mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
        
        Intent intent = getIntent();
        // Missing extras come back as null. mServiceCode and mAccountNameStr are later
        // dereferenced with equals and indexOf, so callers must supply both.
        mAccountNo = intent.getStringExtra("account_no");
        mAccountNameStr = intent.getStringExtra("account_name");
        mAccountType = intent.getStringExtra("account_type");
        mServiceCode = intent.getStringExtra("service_code");
        
        mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
        mBankCode = intent.getStringExtra("bank_code");
        mNewAccountNoOrgin = intent.getStringExtra("new_account_no_orgin");
        
        // Read here so that checkTopSideLink and the button listener below can act on it after the
        // first request has been sent.
        mSideLinkValue = intent.getIntExtra("top_side_link", -1);
        mSideLinkView = intent.getBooleanExtra("top_side_link_view", true);
        mQueryType = 1;
        
        
        Log.d(TAG,"mAccountNo: " + mAccountNo);
        Log.d(TAG,"mAccountNoOrgin: " + mAccountNoOrgin);
        Log.d(TAG,"mServiceCode: " + mServiceCode);
        Log.d(TAG,"mBankCode: " + mBankCode);
        Log.d(TAG,"mNewAccountNoOrgin: " + mNewAccountNoOrgin);
        
        mInflater = getLayoutInflater();
        
        mDepositList = (ListView) findViewById(R.id.aa3_list);
        
        UiStatic.setUpCommonStepIndicator(this, 1, 1);
        
        TextView aa2Txt = (TextView) findViewById(R.id.indicator_text);
        aa2Txt.setText(R.string.deposit_enquiry);
        
        mAccountName = (TextView) findViewById(R.id.body_top_text01);   
        mAccountName.setText(mAccountNameStr);
        
        TextView accountNoTxt = (TextView) findViewById(R.id.body_top_text02);
        accountNoTxt.setText(mAccountNo);
     
        // Replaces the instance created by the field initializer; all parsed lists, totals and
        // 50-item paging indexes live in this object from now on.
        mIdAaTo = new IdAaTo(this);
        
        // The handler is built first because requestServerData hands mXmlResponseHandler to the
        // connection on the very next call.
        handlerRegister();
        // Null dates are harmless here: mQueryType is 1, so generateRequestString takes the count
        // branch and never reads strFrom or strTo.
        String requestXmlText = generateRequestString(null,null);
        requestServerData(requestXmlText);
      
        Log.d(TAG, "mSideLinkValue: "+mSideLinkValue);
        checkTopSideLink(mSideLinkValue);
        mTopRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a login in the mode equal to APPLICATION_CERT_MODE may jump to the transfer
                // or payment screens; any other login status gets the dialog that sends the user
                // back to the menu.
                if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE) {
                	Log.d(TAG,"mTopRightBtn click...");
                	Intent intent = null;
                	// Side-link values 2 and 3 open the same action. Any other value leaves intent
                	// null, which the guard below keeps from being used.
                	if(mSideLinkValue == 1) {
                        intent = new Intent("com.selrilia.sbanking.intent.action.AB2_EDIT_VIEW");
                    } else if(mSideLinkValue == 2) {
                        intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
                    }else if(mSideLinkValue == 3) {
                        intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
                    } 
                	
                	// Both a known side-link value and a live certificate session are required; if
                	// either fails, the click does nothing and the screen stays open.
                	if((mSideLinkValue == 1
                        		|| mSideLinkValue == 2
                        		|| mSideLinkValue == 3) && SBankConnection.isCertificateLoggedIn()) {
                        	intent.putExtra("account_no", mAccountNo);
                        	intent.putExtra("account_no_orgin", mAccountNoOrgin);
                        	intent.putExtra("account_type", mAccountType);
                        	intent.putExtra("bankGubun", mBankCode);
                        	intent.putExtra("new_account_no_orgin", mNewAccountNoOrgin);
                        	intent.putExtra("top_side_link", mSideLinkValue);
                        	intent.putExtra("account_name", mAccountNameStr);
                			// Forwards the isMint flag as it stands at click time; before the
                			// first D1120 response has been handled it is still false.
                			intent.putExtra("민트여부", isMint);
                        	startActivity(intent);
                    		// Finishing here removes this inquiry screen from the back stack, so
                    		// returning from the opened screen skips it.
                    		finish();
                    	}
                }
                else {
                    // The dialog cannot be cancelled, so the user must pick one of the two
                    // buttons.
                    dialog = new AlertDialog.Builder(Aa3InqueryView.this).setTitle("")
                            .setMessage(R.string.cert_ment)
                            .setPositiveButton(R.string.cert_center, 
                                    new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog, int which) {
                                            //기존 로그아웃 프로세스 처리
                                            SBankConnection.initSBankConnection(Aa3InqueryView.this);
                                            
                                            //처리할 데이터 셋팅
                                            Intent newMainStartIntent = getIntent();
                                            // The launching intent is reused as the result, with
                                            // an mAction extra naming the menu view; the caller
                                            // receives it together with RESULT_FINISH when this
                                            // screen finishes.
                                            newMainStartIntent.putExtra("mAction"
                                                    ,"com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
                                            setResult(UiStatic.RESULT_FINISH, newMainStartIntent);
                                            finish();
                                        }
                                })
                            .setNegativeButton(R.string.cert_cancel,
                                    new DialogInterface.OnClickListener(){
                                        // Cancelling only closes the dialog and keeps the inquiry
                                        // screen as it is.
                                        public void onClick(DialogInterface dialog, int which) {
                                            
                                        }
                                })
                            .setCancelable(false)
                            .create();
                    dialog.show();
                }
            }
        });
        
    }

    /**
     * Entry point the response handler calls with the parsed document; all rendering work is
     * delegated to realizeMiddle.
     */
    public void setUiValues(Document responseXmlDocument)
    throws TransactionParsingException
    {
        realizeMiddle(responseXmlDocument);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The base result is kept and returned, so MenuManager only fills the given menu and does
        // not decide whether it is shown.
        boolean result = super.onCreateOptionsMenu(menu);

        new MenuManager(this, menu);
        return result;
    }

    protected void headerViewAdd()
    {
    
    }

    /**
     * Builds the request XML by string concatenation; values are inserted exactly as stored,
     * without escaping. In count mode strFrom and strTo are ignored, and in period mode they are
     * inserted even if null, which yields the text "null".
     */
    public String generateRequestString(String strFrom, String strTo)
    {
    	String inquiryOrder = "1";
    	// D1121 requests use sort order 3 and every other code uses 1; this must stay in step with
    	// the D1121-only employee flag added further down.
    	if(mServiceCode.equals("D1121")) {
    		inquiryOrder = "3";
    	}
    	String defaultCount = "10";
        // For mServiceCode D1110 this opens an element named S_RIBD1110 whose requestMessage
        // attribute is S_RIBD1110, whose responseMessage is R_RIBD1110 and whose serviceCode is
        // D1110; the closing tag built below must use the same name.
        String sampleXmlText =
            "<S_RIB"+ mServiceCode + " requestMessage=\"S_RIB"+ mServiceCode + "\""+                "  responseMessage=\"R_RIB"+ mServiceCode + "\""+
            "  serviceCode=\"" + mServiceCode + "\">";
        
        String returnMsg = 
        "<계좌번호 value=\""+ mAccountNoOrgin +"\"/>" +
        "<은행구분 value=\"" + mBankCode + "\"/>" +
        "<정렬구분 value=\""+ inquiryOrder +"\"/>";
        
        // Count mode asks for the latest defaultCount rows, that is 10, with period kind 1; period
        // mode sends the start and end dates instead and no count.
        if(mQueryType == 1) {
        	//횟수기준조회
        	returnMsg += "<조회기간구분 value=\"1\" />" +
        	"<조회건수 value=\"" + defaultCount + "\" />";
        }
        else {
        	//기간기준조회
        	returnMsg += 
        	"<조회시작일  value=\""+ strFrom +"\" />" +
        	"<조회종료일 value=\"" + strTo + "\" />";
        }
        
        // Only the D1121 request carries this extra element, matching the sort order chosen at the
        // top of the method.
        if(mServiceCode.equals("D1121")) {
        	returnMsg += "<직원여부 value=\"1\"/>";
        }
        
        // Appends the fixed channel element with value 03 and closes the root element opened in
        // sampleXmlText.
        String returnMsg2 = 
        "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + 
        "</S_RIB"+ mServiceCode + ">";
        
        String message = sampleXmlText 
         					+ returnMsg 
         					+ returnMsg2;
        
        return message;
    }

    /**
     * Dispatches on the current mServiceCode. A code missing from the chain renders nothing, but
     * the loading dialog is still closed. D1160 reaches the D1150 renderer through realizeD1160.
     */
    public void realizeMiddle(Document responseXmlDocument)
    throws TransactionParsingException
    {
        if (mServiceCode.equals("D1110"))
        {
            realizeD1110(responseXmlDocument);
        }else if (mServiceCode.equals("D1170"))
        {
            realizeD1170(responseXmlDocument);
        }else if (mServiceCode.equals("D1140"))
        {
            realizeD1140(responseXmlDocument);
        }else if (mServiceCode.equals("D1143"))
        {
           realizeD1143(responseXmlDocument);
        }else if (mServiceCode.equals("D1120"))
        {
            realizeD1120(responseXmlDocument);
        }else if (mServiceCode.equals("D1150"))
        {
            realizeD1150(responseXmlDocument);
        }else if (mServiceCode.equals("D1160"))
        {
            realizeD1160(responseXmlDocument);
        }else if (mServiceCode.equals("D1180"))
        {
            realizeD1180(responseXmlDocument);
        }else if (mServiceCode.equals("D1185"))
        {
            realizeD1185(responseXmlDocument);
        }else if (mServiceCode.equals("D1130"))
        {
            realizeD1130(responseXmlDocument);
        }else if (mServiceCode.equals("D1143"))
        {
            realizeD1143(responseXmlDocument);
        }else if (mServiceCode.equals("D1121"))
        {
        	realizeD1121(responseXmlDocument);
        }
        
        // Runs after rendering. When realizeD1120 has just started the chained D1121 request, this
        // also closes the loading dialog that requestServerData opened for it.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
        
    }
    
    
    /**
     * Only records D0010 as the search type; it parses nothing and changes no views.
     */
    public void realizeD0010() {
        mSearchType = "D0010";
    }
    
    
    
    /**
     * The full parsed transaction list of the latest response; the paging hooks cut 50-item pages
     * out of it through mIdAaTo.
     */
    private ArrayList<TradeUo> mAllList = null;
    /**
     * The rows currently bound to the adapter. When taken with subList it is a view backed by
     * mAllList, not a separate copy.
     */
    private List<TradeUo>mNowList = null;
    Button mMoreButton = null;
    Button mLessButton = null;
    
    
    /**
     * Renders D1110 responses: parses the document, binds at most 50 rows to the list, fills the
     * summary rows, and writes the result message.
     */
    public void realizeD1110(Document responseXmlDocument) throws TransactionParsingException{
    	
    	Log.d(TAG,"realizeD1110().. ");
    	mSearchType = "D1110";
    	
        mIdAaTo.setAa3UiValues(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        // The total used for the 50-row cap below comes from the parsed list size, not from the
        // server's total-number field.
        mBasicUo.setTotalCount(mAllList.size());
        
        // Count mode adds a header with the period buttons. Every button there sets mQueryType to
        // 0 before sending, so later responses take the paging branch and no second header is
        // added.
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1110_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else{
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
    	        
        
        // Caps the first page at 50 rows: a list of 73 items shows items 0 to 49, and a list of 12
        // items is bound whole.
        if(mBasicUo.getTotalCount() > 50){
               mNowList = mAllList.subList(0, 50);               
        }else{
               mNowList = (List<TradeUo>)mAllList;
        }

        Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
        mDepositList.setAdapter(adapter);
        
        
        //history data        
        TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
        TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
        TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
		TextView bodyMiddleText0401 = (TextView) findViewById(R.id.body_middle_text04_01);
        TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
        TextView bodyMiddleText0501 = (TextView) findViewById(R.id.body_middle_text05_01);
        TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
        TextView bodyMiddleHiddenText01 = (TextView) findViewById(R.id.body_middle_hidden01_text01);
        TextView bodyMiddleHiddenText02 = (TextView) findViewById(R.id.body_middle_hidden01_text02);
        

        TextView tradeContent = (TextView) findViewById(R.id.trade_content);
        
        
        bodyMiddleText0102.setText(mBasicUo.getStartDate());
        bodyMiddleText0202.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
        bodyMiddleText0302.setText(mBasicUo.getWithdrawPossibleAmount() + getString(R.string.won));
        
        
        // An approval amount that is null, empty or "0" marks a plain deposit and leaves the loan
        // rows as the layout set them; any other value shows the four loan rows with the amount in
        // won and the rate with a percent sign.
        if(mBasicUo.getLoanApprovalAmount() == null 
        		|| "".equals(mBasicUo.getLoanApprovalAmount())
        		|| "0".equals(mBasicUo.getLoanApprovalAmount())){
        	//예금
        }else{
        	//대출
        	bodyMiddleText0401.setVisibility(View.VISIBLE);
        	bodyMiddleText0402.setVisibility(View.VISIBLE);
        	bodyMiddleText0501.setVisibility(View.VISIBLE);
        	bodyMiddleText0502.setVisibility(View.VISIBLE);
        	
        	bodyMiddleText0402.setText(mBasicUo.getLoanApprovalAmount() + "원");
        	bodyMiddleText0502.setText(mBasicUo.getLoanApprovalRate() + "%");
        }
        
        
        LinearLayout bodyMiddleHidden01 = (LinearLayout)findViewById(R.id.body_middle_hidden01);
        
        // The linked securities block is shown only when a company name is present; otherwise it
        // keeps the layout's visibility.
        if (mBasicUo.getFnaStockCompany() == null 
        		|| "".equals(mBasicUo.getFnaStockCompany())){
        }else{		
        	bodyMiddleHiddenText01.setText(mBasicUo.getFnaStockCompany());
        	bodyMiddleHiddenText02.setText(mBasicUo.getFnaStockAccountNo());
        	bodyMiddleHidden01.setVisibility(View.VISIBLE);
        }
        // Integer.parseInt throws NumberFormatException on a null or non-numeric total; that
        // escapes this method and is caught by the response handler's generic Exception branch,
        // which shows a dialog and then finishes the screen.
        int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
        
        String queryStartDate = mBasicUo.getQueryStartDate();
        String queryEndDate = mBasicUo.getQueryEndDate();
        String contentData;
        
        // Count mode reports how many recent transactions were retrieved; period mode shows the
        // query start and end dates with the count in brackets.
        if(mQueryType == 1){
        	/*최근거래내역 10건이 조회되었습니다.*/
        	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
        }else{
        	// A breakdown flag of "2" adds a suffix saying the count is a lower bound; any other
        	// value shows the plain count.
        	if("2".equals(mBasicUo.getTradeBreakdownYn())){
                contentData = "조회기간: "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건이상]";
            }else{
                contentData = "조회기간: "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
            }
        }
        
        
        tradeContent.setText(contentData);
        
        // The empty-data panel depends only on the server total, so a total of 0 shows it even if
        // the parsed list is not empty.
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }   

        
    }
    
    
    /**
     * Renders D1170 responses with the same parser, header layout, adapter and summary rows as
     * realizeD1110; only the recorded search type differs.
     */
    public void realizeD1170(Document responseXmlDocument) throws TransactionParsingException{
    	
    	Log.d(TAG,"realizeD1170().. ");
    	mSearchType = "D1170";
    	
        mIdAaTo.setAa3UiValues(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        mBasicUo.setTotalCount(mAllList.size());
        
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1110_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else{
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
    	        
        
        if(mBasicUo.getTotalCount() > 50){
               mNowList = mAllList.subList(0, 50);               
        }else{
               mNowList = (List<TradeUo>)mAllList;
        }

        Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
        mDepositList.setAdapter(adapter);
        
        
        //history data        
        TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
        TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
        TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
		TextView bodyMiddleText0401 = (TextView) findViewById(R.id.body_middle_text04_01);
        TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
        TextView bodyMiddleText0501 = (TextView) findViewById(R.id.body_middle_text05_01);
        TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
        TextView bodyMiddleHiddenText01 = (TextView) findViewById(R.id.body_middle_hidden01_text01);
        TextView bodyMiddleHiddenText02 = (TextView) findViewById(R.id.body_middle_hidden01_text02);
        
        TextView tradeContent = (TextView) findViewById(R.id.trade_content);
        
        
        bodyMiddleText0102.setText(mBasicUo.getStartDate());
        bodyMiddleText0202.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
        bodyMiddleText0302.setText(mBasicUo.getWithdrawPossibleAmount() + getString(R.string.won));
        
        
        if(mBasicUo.getLoanApprovalAmount() == null 
        		|| "".equals(mBasicUo.getLoanApprovalAmount())
        		|| "0".equals(mBasicUo.getLoanApprovalAmount())){
        	//예금
        }else{
        	//대출
        	bodyMiddleText0401.setVisibility(View.VISIBLE);
        	bodyMiddleText0402.setVisibility(View.VISIBLE);
        	bodyMiddleText0501.setVisibility(View.VISIBLE);
        	bodyMiddleText0502.setVisibility(View.VISIBLE);
        	
        	bodyMiddleText0402.setText(mBasicUo.getLoanApprovalAmount() + "원");
        	bodyMiddleText0502.setText(mBasicUo.getLoanApprovalRate() + "%");
        }
        
        
        LinearLayout bodyMiddleHidden01 = (LinearLayout)findViewById(R.id.body_middle_hidden01);
        
        if (mBasicUo.getFnaStockCompany() == null 
        		|| "".equals(mBasicUo.getFnaStockCompany())){
        }else{		
        	bodyMiddleHiddenText01.setText(mBasicUo.getFnaStockCompany());
        	bodyMiddleHiddenText02.setText(mBasicUo.getFnaStockAccountNo());
        	bodyMiddleHidden01.setVisibility(View.VISIBLE);
        }
        int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
        
        String queryStartDate = mBasicUo.getQueryStartDate();
        String queryEndDate = mBasicUo.getQueryEndDate();
        String contentData;
        
        if(mQueryType == 1){
        	/*최근거래내역 10건이 조회되었습니다.*/
        	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
        }else{
        	if("2".equals(mBasicUo.getTradeBreakdownYn())){
                contentData = "조회기간: "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건이상]";
            }else{
                contentData = "조회기간: "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
            }
        }
        
        
        tradeContent.setText(contentData);
        
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }   

        
    }
    
    
    
	/**
	 * Renders D1140 responses with a dedicated parser, header layout and row adapter, and a
	 * summary of balance, rate, start and end dates, payment type and optional tax row.
	 */
	public void realizeD1140(Document responseXmlDocument)  throws TransactionParsingException {
		
		Log.d(TAG,"realizeD1140().. ");
		mSearchType = "D1140";
		mIdAaTo.setAa3UiValues_D1140(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1140_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
				
		// Unlike D1110 and D1170, the 50-row cap here is based on the total reported by mIdAaTo
		// instead of the parsed list size.
		if(mIdAaTo.getAllItemsTotalCount() > 50){
		       mNowList = mAllList.subList(0, 50);               
		}
		else{
		       mNowList = (List<TradeUo>)mAllList;
		}

		Aa3_d1140_Adapter adapter = new Aa3_d1140_Adapter(this, R.layout.aa3_d1140_row, mNowList);
		mDepositList.setAdapter(adapter);
		
		
		// The account name from the response replaces the one passed in the intent.
		mAccountName.setText(mBasicUo.getAccountName());
		
		
		//history data        
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
	    TextView bodyMiddleText0601 = (TextView) findViewById(R.id.body_middle_text06_01);
	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
	    
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);
	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
	    bodyMiddleText0202.setText(mBasicUo.getRate());
	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
	    bodyMiddleText0502.setText(mBasicUo.getInstallmentSavingsPayType());
	    
	    String taxApplyContent = mBasicUo.getTaxApplyContent();        
	    
	    // A null or empty tax text hides both tax rows; otherwise both are shown and the text is
	    // filled in.
	    if(taxApplyContent == null || taxApplyContent.equals("")){
	    	bodyMiddleText0601.setVisibility(View.GONE);
        	bodyMiddleText0602.setVisibility(View.GONE);
        }else{
        	bodyMiddleText0601.setVisibility(View.VISIBLE);
        	bodyMiddleText0602.setVisibility(View.VISIBLE);
        	bodyMiddleText0602.setText(taxApplyContent);
        }
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;	    
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	// This code path has no lower-bound suffix; the bracketed count is always shown as
	    	// exact.
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
    
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Renders D1143 responses with their own parser, header, row layout and adapter; the summary
	 * shows balance, start and end dates and a store name.
	 */
	public void realizeD1143(Document responseXmlDocument)  throws TransactionParsingException {
		
		Log.d(TAG,"realizeD1143().. ");
		mSearchType = "D1143";
		mIdAaTo.setAa3UiValues_D1143(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1143_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
				
		if(mIdAaTo.getAllItemsTotalCount() > 50){
		       mNowList = mAllList.subList(0, 50);               
		}
		else{
		       mNowList = (List<TradeUo>)mAllList;
		}

		Aa3_D1143_Adapter adapter = new Aa3_D1143_Adapter(this, R.layout.trade_menu_d1143, mNowList);
		mDepositList.setAdapter(adapter);
		
		mAccountName.setText(mBasicUo.getAccountName());
		
		//history data        
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);
	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
	    bodyMiddleText0202.setText(mBasicUo.getStartDate());
	    bodyMiddleText0302.setText(mBasicUo.getEndDate());
	    bodyMiddleText0402.setText(mBasicUo.getTradeStoreName());
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
    
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Set to true by realizeD1120 when the account name has the term-deposit prefix tested there.
	 * Nothing sets it back to false, and the top-right button forwards it to the next screen.
	 */
	private boolean isMint = false;
	/**
	 * Renders D1120 responses, unless the account name marks the isMint product, in which case it
	 * sends a D1121 inquiry and leaves the rendering to realizeD1121.
	 */
	public void realizeD1120(Document responseXmlDocument) throws TransactionParsingException
    {
    	Log.d(TAG,"realizeD1120().. ");
    	mSearchType = "D1120";
    	mIdAaTo.setAa3UiValues_D1120(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        // indexOf equal to 0 means the name starts with the prefix; a prefix found later in the
        // name does not count. mAccountNameStr must not be null here.
        if(mAccountNameStr.indexOf("Mint(민트) 정기예금") == 0){
        	isMint = true;
        	mServiceCode = "D1121";
            // strip the date separators
            String startDate = mBasicUo.getStartDate().replace(".", "");
            String endDate = mBasicUo.getEndDate().replace(".", "");
            // The product's start and end dates are passed as the range, but while mQueryType is
            // still 1 generateRequestString takes the count branch and the dates are not sent.
            String requestXml = generateRequestString(startDate,endDate);
            requestServerData(requestXml);
        }
        else{
        	// Non-isMint accounts follow the common pattern: list, header or paging buttons, first
        	// 50 rows, then the summary.
        	mAllList = mIdAaTo.getAa3UiListValues();
        	
        	if(mQueryType == 1) {
            	View headerView = mInflater.inflate(R.layout.aa3_d1120_header, null);
                mDepositList.addHeaderView(headerView);
                
                //buttonAction
                periodButtonAction();
                
            }else {
            	Log.d(TAG,"mQueryType : " + mQueryType);
            	//기간기준조회
            	setUpListItems50Button();
            }
    				
    		if(mIdAaTo.getAllItemsTotalCount() > 50){
    		       mNowList = mAllList.subList(0, 50);               
    		}
    		else{
    		       mNowList = (List<TradeUo>)mAllList;
    		}

    		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
    		mDepositList.setAdapter(adapter);
    		
    		mAccountName.setText(mBasicUo.getAccountName());
    		
    		//history data
    	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
    	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
    	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
    	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
    	    TextView bodyMiddleText0501 = (TextView) findViewById(R.id.body_middle_text05_01);
    	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
    	    TextView bodyMiddleText0601 = (TextView) findViewById(R.id.body_middle_text06_01);
    	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
    	    
    	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);
    	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
    	    // The rate cell combines rate and rate type, so a rate of 3.1 with type X reads
    	    // 3.1%(X).
    	    bodyMiddleText0202.setText(mBasicUo.getRate() + "%(" + mBasicUo.getInterestRateType() + ")");
    	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
    	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
    	    
    	    //과세적용 내용
    	    if(mBasicUo.getTaxApplyContent() == null || "".equals(mBasicUo.getTaxApplyContent())){
    	    	bodyMiddleText0501.setVisibility(View.GONE);
            	bodyMiddleText0502.setVisibility(View.GONE);
            }else{
            	bodyMiddleText0501.setVisibility(View.VISIBLE);
            	bodyMiddleText0502.setVisibility(View.VISIBLE);
            	
            	bodyMiddleText0502.setText(mBasicUo.getTaxApplyContent());
            }
    	    
    	    
    	    // Row 6 always shows the interest payment type, with no visibility test.
    	    bodyMiddleText0602.setText(mBasicUo.getInterestPayType());
    	    
    	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
    	    String queryStartDate = mBasicUo.getQueryStartDate();
    	    String queryEndDate = mBasicUo.getQueryEndDate();
    	    String contentData;
    	    
    	    if(mQueryType == 1){
    	    	/*최근거래내역 10건이 조회되었습니다.*/
    	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
    	    } else {
    	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
    	    }
    	    
    	    tradeContent.setText(contentData);
        
            if ( totalCount ==0 ){
                LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
                noTradeData.setVisibility(View.VISIBLE);
            }else{
                LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
                noTradeData.setVisibility(View.GONE);
            }
    	}
	}
	
	/**
	 * Renders the D1121 reply that realizeD1120 requested. The rows arrive as hashtables instead
	 * of TradeUo objects and use their own adapter and row layout.
	 */
	public void realizeD1121(Document responseXmlDocument)  throws TransactionParsingException {
		
		Log.d(TAG,"realizeD1120().. ");
		mSearchType = "D1121";
		// Setting the code back to D1120 means the next period request goes out as D1120; its
		// response runs realizeD1120 again, which sends another D1121 request over the product's
		// own start-to-end dates.
		mServiceCode = "D1120";
		// This parser only returns rows; the summary rows below read mBasicUo as it was left by
		// the preceding D1120 response.
		ArrayList<Hashtable<String,String>> mintList = mIdAaTo.getAa3UiValues_D1121(responseXmlDocument);
		
		if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1120_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
				
		ArrayList<Hashtable<String,String>> nowList;
		// The first 50 rows are copied into a new ArrayList, because subList returns a List view
		// and nowList is declared as an ArrayList.
		if(mintList.size() > 50){
			nowList = new ArrayList<Hashtable<String, String>>(mintList.subList(0, 50));
		}
		else{
			nowList = mintList;
		}

		Aa3_d1121Adapter adapter = new Aa3_d1121Adapter(this, R.layout.aa3_d1121_row, nowList);
		mDepositList.setAdapter(adapter);
		
		// The summary values come from the earlier D1120 parse, because nothing in this method
		// refreshes mBasicUo.
		mAccountName.setText(mBasicUo.getAccountName());
        
        
        //history data        
        TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
        TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
        TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
        TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
        TextView bodyMiddleText0501 = (TextView) findViewById(R.id.body_middle_text05_01);
        TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
        TextView bodyMiddleText0601 = (TextView) findViewById(R.id.body_middle_text06_01);
        TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
        
        TextView tradeContent = (TextView) findViewById(R.id.trade_content);
        bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
        // Instead of a single rate, the rate cell gets a fixed notice referring the user to the
        // per-deposit rates shown in the rows.
        bodyMiddleText0202.setText("(입금회차별 금리 참조)");
        bodyMiddleText0302.setText(mBasicUo.getStartDate());
        bodyMiddleText0402.setText(mBasicUo.getEndDate());
        
        if(mBasicUo.getTaxApplyContent() == null || "".equals(mBasicUo.getTaxApplyContent())){
        	bodyMiddleText0501.setVisibility(View.GONE);
        	bodyMiddleText0502.setVisibility(View.GONE);
        }else{
        	bodyMiddleText0501.setVisibility(View.VISIBLE);
        	bodyMiddleText0502.setVisibility(View.VISIBLE);
        	
        	bodyMiddleText0502.setText(mBasicUo.getTaxApplyContent());
        }
        
        bodyMiddleText0602.setText(mBasicUo.getInterestPayType());
        // The count is the number of parsed rows, not a server total, so the lower-bound suffix
        // never applies and the empty panel matches the list.
        int totalCount = mintList.size();
        String queryStartDate = mBasicUo.getQueryStartDate();
        String queryEndDate = mBasicUo.getQueryEndDate();
        String contentData;
        
        if(mQueryType == 1){
        	/*최근거래내역 10건이 조회되었습니다.*/
        	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
        }else{
        	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
        }
        
        
        tradeContent.setText(contentData);
        
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }
        
	}
    
	/**
	 * Renders D1150 responses; it is also the renderer for D1160. The summary begins with a
	 * contract amount and a received amount instead of a balance.
	 */
	public void realizeD1150(Document responseXmlDocument) throws TransactionParsingException
    {
    	Log.d(TAG,"realizeD1150().. ");
    	mSearchType = "D1150";
    	mIdAaTo.setAa3UiValues_D1150(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1150_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
        
        if(mIdAaTo.getAllItemsTotalCount() > 50){
            mNowList = mAllList.subList(0, 50);               
        }
        else{
            mNowList = (List<TradeUo>)mAllList;
        }

		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
		
		mAccountName.setText(mBasicUo.getAccountName());
		
        //history data
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);
	    TextView bodyMiddleText0701 = (TextView) findViewById(R.id.body_middle_text07_01);
	    TextView bodyMiddleText0702 = (TextView) findViewById(R.id.body_middle_text07_02);
	    
	    // Both amounts get the localized won suffix from resources.
	    bodyMiddleText0102.setText(mBasicUo.getContactAmount() + getString(R.string.won));
	    bodyMiddleText0202.setText(mBasicUo.getReceiptAmount() + getString(R.string.won));
	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
	    bodyMiddleText0502.setText(mBasicUo.getRate() + "%(" + mBasicUo.getInterestRateType() + ")");
	    
	    bodyMiddleText0602.setText(mBasicUo.getInterestPayType());
	    
	    String taxApplyContent = mBasicUo.getTaxApplyContent();        
	    
	    // Only the empty case changes visibility; with tax text present, the text is set and the
	    // rows keep whatever visibility the layout gave them.
	    if(taxApplyContent == null || taxApplyContent.equals("")){
	    	
	        bodyMiddleText0701.setVisibility(View.GONE);
	        bodyMiddleText0702.setVisibility(View.GONE);
	    }else{
	    	bodyMiddleText0702.setText(taxApplyContent);
	    }
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;	    
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
    
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }   
        
    }
	
	
	/**
	 * realizeD1150 sets mSearchType to D1150 again, so the D1160 value assigned here does not
	 * survive; both codes choose the same range in periodButtonAction.
	 */
	public void realizeD1160(Document responseXmlDocument) throws TransactionParsingException
	{
	    mSearchType = "D1160";
	    realizeD1150(responseXmlDocument);
	}
    
	
	/**
	 * Renders D1180 responses. The summary adds an interest payment account, and the tax text goes
	 * into the separate reference rows instead of a numbered row.
	 */
	public void realizeD1180(Document responseXmlDocument) throws TransactionParsingException
    {
    	Log.d(TAG,"realizeD1180().. ");
    	mSearchType = "D1180";
    	mIdAaTo.setAa3UiValues_D1180(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        
        mAllList = mIdAaTo.getAa3UiListValues();
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1180_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
        
        
        if(mIdAaTo.getAllItemsTotalCount() > 50){
            mNowList = mAllList.subList(0, 50);               
        }
        else{
            mNowList = (List<TradeUo>)mAllList;
        }

		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
		
		mAccountName.setText(mBasicUo.getAccountName());
		
        //history data
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0201_ref = (TextView) findViewById(R.id.body_middle_text02_01_ref);
	    TextView bodyMiddleText0202_ref = (TextView) findViewById(R.id.body_middle_text02_02_ref);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);

	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
	    bodyMiddleText0202.setText(mBasicUo.getRate() + "%(" + mBasicUo.getInterestRateType() + ")");
	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
	    bodyMiddleText0502.setText(mBasicUo.getInterestPayType());
	    bodyMiddleText0602.setText(mBasicUo.getInterestPayAccountNo());
	    
	    String taxApplyContent = mBasicUo.getTaxApplyContent();        
	    // A missing or empty tax text hides both reference rows; otherwise both are shown with the
	    // text.
	    if(taxApplyContent == null || taxApplyContent.equals("")){
	    	bodyMiddleText0201_ref.setVisibility(View.GONE);
	    	bodyMiddleText0202_ref.setVisibility(View.GONE);
	    }else{
	    	bodyMiddleText0201_ref.setVisibility(View.VISIBLE);
	    	bodyMiddleText0202_ref.setVisibility(View.VISIBLE);
	    	bodyMiddleText0202_ref.setText(taxApplyContent);
	    }
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;	    
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
      
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }   
        
    }
	
	/**
	 * Renders D1185 responses: balance, optional tax reference rows, rate with type, dates,
	 * payment type, and a transfer account.
	 */
	public void realizeD1185(Document responseXmlDocument) throws TransactionParsingException
    {
    	Log.d(TAG,"realizeD1185().. ");
    	mSearchType = "D1185";
    	mIdAaTo.setAa3UiValues_D1185(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1185_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
        
        
        if(mIdAaTo.getAllItemsTotalCount() > 50){
            mNowList = mAllList.subList(0, 50);               
        }
        else{
            mNowList = (List<TradeUo>)mAllList;
        }

		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
		
		mAccountName.setText(mBasicUo.getAccountName());
		
        //history data
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0201ref = (TextView) findViewById(R.id.body_middle_text02_01_ref);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0202ref = (TextView) findViewById(R.id.body_middle_text02_02_ref);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);

	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
	    
	    String taxApplyContent = mBasicUo.getTaxApplyContent();        
	    if(taxApplyContent == null || taxApplyContent.equals("")){
		   	bodyMiddleText0201ref.setVisibility(View.GONE);
		   	bodyMiddleText0202ref.setVisibility(View.GONE);
	    }else{
	    	bodyMiddleText0201ref.setVisibility(View.VISIBLE);
	    	bodyMiddleText0202ref.setVisibility(View.VISIBLE);
	    	bodyMiddleText0202ref.setText(mBasicUo.getTaxApplyContent());
	    }
	    
	    bodyMiddleText0202.setText(mBasicUo.getRate() + "%(" + mBasicUo.getInterestRateType() + ")");
	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
	    bodyMiddleText0502.setText(mBasicUo.getInstallmentSavingsPayType());
	    bodyMiddleText0602.setText(mBasicUo.getSavingTransferAccount());
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;	    
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
      
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }   
        
    }
	
	/**
	 * Renders D1130 responses. The summary adds counts of paid and unpaid installments, and the
	 * rows for the unpaid count and the tax text can be hidden.
	 */
	public void realizeD1130(Document responseXmlDocument) throws TransactionParsingException
    {
    	Log.d(TAG,"realizeD1130().. ");
    	mSearchType = "D1130";
    	mIdAaTo.setAa3UiValues_D1130(responseXmlDocument);
        mBasicUo = mIdAaTo.getBasicUo();
        
        mAllList = mIdAaTo.getAa3UiListValues();
        if(mQueryType == 1) {
        	View headerView = mInflater.inflate(R.layout.aa3_d1130_header, null);
            mDepositList.addHeaderView(headerView);
            
            //buttonAction
            periodButtonAction();
            
        }else {
        	Log.d(TAG,"mQueryType : " + mQueryType);
        	//기간기준조회
        	setUpListItems50Button();
        }
        
        if(mIdAaTo.getAllItemsTotalCount() > 50){
            mNowList = mAllList.subList(0, 50);               
        }
        else{
            mNowList = (List<TradeUo>)mAllList;
        }
             
		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
		mAccountName.setText(mBasicUo.getAccountName());
		
        //history data
	    TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
	    TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
	    TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
	    TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
	    TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
	    TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
	    TextView bodyMiddleText0702 = (TextView) findViewById(R.id.body_middle_text07_02);
	    TextView bodyMiddleText0802 = (TextView) findViewById(R.id.body_middle_text08_02);
	    
	    TextView bodyMiddleText0701 = (TextView) findViewById(R.id.body_middle_text07_01);
	    TextView bodyMiddleText0801 = (TextView) findViewById(R.id.body_middle_text08_01);
	    TextView tradeContent = (TextView) findViewById(R.id.trade_content);

	    bodyMiddleText0102.setText(mBasicUo.getAccountBalance() + getString(R.string.won));
	    bodyMiddleText0202.setText(mBasicUo.getRate() + "%(" + mBasicUo.getInterestRateType() + ")");
	    bodyMiddleText0302.setText(mBasicUo.getStartDate());
	    bodyMiddleText0402.setText(mBasicUo.getEndDate());
	    bodyMiddleText0502.setText(mBasicUo.getInstallmentSavingsPayType());
	    bodyMiddleText0602.setText(mBasicUo.getPayNumber());
	    bodyMiddleText0702.setText(mBasicUo.getUnpayNumber());
	    // These rows are filled in unconditionally first; the checks below may hide them again or
	    // overwrite them with the same values.
	    bodyMiddleText0802.setText(mBasicUo.getTaxApplyContent());
	    
	    String unpayNumber = mBasicUo.getUnpayNumber();
	    String taxApplyContent = mBasicUo.getTaxApplyContent();
	    
	    // A null or "0" unpaid count hides its rows. Any other string, including an empty one,
	    // shows them.
	    if(unpayNumber == null || unpayNumber.equals("0")){
	        bodyMiddleText0701.setVisibility(View.GONE);
	        bodyMiddleText0702.setVisibility(View.GONE);
	    }else{
	    	bodyMiddleText0701.setVisibility(View.VISIBLE);
	    	bodyMiddleText0702.setVisibility(View.VISIBLE);
	    	bodyMiddleText0702.setText(unpayNumber);
	    }
	    
	    if(taxApplyContent == null || taxApplyContent.equals("")){
	    	bodyMiddleText0801.setVisibility(View.GONE);
	    	bodyMiddleText0802.setVisibility(View.GONE);
	    }else{
	    	bodyMiddleText0801.setVisibility(View.VISIBLE);
	    	bodyMiddleText0802.setVisibility(View.VISIBLE);
	    	bodyMiddleText0802.setText(taxApplyContent);
	    }
	    
	    int totalCount = Integer.parseInt(mBasicUo.getTotalNumber());
	    String queryStartDate = mBasicUo.getQueryStartDate();
	    String queryEndDate = mBasicUo.getQueryEndDate();
	    String contentData;	    
	    
	    if(mQueryType == 1){
	    	/*최근거래내역 10건이 조회되었습니다.*/
	    	contentData = "최근거래내역 "+totalCount+"건이 조회되었습니다";
	    } else {
	    	contentData = "조회기간 : "+queryStartDate+" ~ "+queryEndDate+"["+totalCount+"건]";
	    }
	    
	    tradeContent.setText(contentData);
      
        if ( totalCount ==0 ){
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.VISIBLE);
        }else{
            LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
            noTradeData.setVisibility(View.GONE);
        }
        
        
    }


    
    
    /**
     * Builds the single response handler shared by every request this screen sends; nothing else
     * assigns mXmlResponseHandler.
     */
    public void handlerRegister()
    {
        // XML response handler
        mXmlResponseHandler = new SHTTPResponseHandler()
        {
            public void handleResponse(HttpResponse httpResponse)
            {
            	
            	// The loading dialog is closed before parsing, so a parse failure below never
            	// leaves it open.
            	if (myProgressDialog != null) {
	                myProgressDialog.dismiss();
	                myProgressDialog = null;
	            }
            	
                try
                {
                    Document responseXmlDocument =
                        XmlUtils.analyzeHttpResponse(httpResponse, Aa3InqueryView.this);

                    // Any exception thrown while rendering, such as a non-numeric total passed to
                    // parseInt, lands in one of the catch blocks below.
                    setUiValues(responseXmlDocument);
                }
                catch (TransactionParsingException tpe)
                {
                	
                	// The connection layer gets the exception first, before the dialog; then the
                	// reason text from the exception is shown to the user.
                	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
                            Aa3InqueryView.this);
                	
                    Log.e(TAG,tpe.getMessage());
                    
                    dialog = new AlertDialog.Builder(Aa3InqueryView.this).setTitle("")
                    .setMessage(tpe.getReasonMessage())
                    .setPositiveButton(R.string.ok, 
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming any error dialog closes the inquiry screen; none
                                    // of them offers a retry.
                                    finish();
                                }
                        })
                    .setCancelable(false)
                    .create();
                    
                    dialog.show();
                    return;
                }
                catch (Exception e)
                {
                	// Catches every other failure during parsing or rendering; the exception's
                	// message is used as the dialog text.
                	Log.e(TAG,e.getMessage());
                    
                    SBankConnection.treatSHTTPResponseHandlerException(e,
                            Aa3InqueryView.this);
                    
                    dialog = new AlertDialog.Builder(Aa3InqueryView.this).setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, 
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                        })
                    .setCancelable(false)
                    .create();
                    
                    dialog.show();
                    return;
                }
            }
            
            // Transport-level errors skip the dialog entirely: the text returned by the connection
            // layer is only logged, and the screen finishes at once.
            public void handleError(Throwable anyError)
            {
                String errValue = 
                SBankConnection.treatSHTTPResponseHandlerError(anyError,
                        Aa3InqueryView.this);
                Log.e(TAG, errValue);
                
                if (myProgressDialog != null) {
	                myProgressDialog.dismiss();
	                myProgressDialog = null;
	            }
                
                finish();    
            }
        };
    }

    /**
     * Sends the given XML to the common service endpoint through the shared handler, which
     * receives the response later. Failures found while starting the request are shown here in a
     * dialog that finishes the screen.
     */
    public void requestServerData(String requestXmlText)
    {
        Log.d(TAG,"requestXmlText: " + requestXmlText);
        
        boolean isConnectionPossible = false;
        
        // An open loading dialog is reused, so a request sent while one is showing does not stack
        // a second dialog.
        if(myProgressDialog==null){
			myProgressDialog = InLoadingDialog.show(this);
		}
        
        try {
            // A false return means the request could not be started; a thrown HttpFailedException
            // is handled separately with the exception message.
            isConnectionPossible =  SBankConnection.executeRequest(this,
                    requestXmlText,
                    "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    mXmlResponseHandler,
                    null);
        } catch (HttpFailedException e) {
            Log.e(TAG,e.getMessage());
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(Aa3InqueryView.this).setTitle("")
            .setMessage(e.getMessage())
            .setPositiveButton(R.string.ok, 
                    new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                })
            .setCancelable(false)
            .create();
            
            dialog.show();
            return;
        }
        
        
        // Entered only when executeRequest returned false; the HttpFailedException catch returns.
        if(!isConnectionPossible) {
            Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(Aa3InqueryView.this).setTitle("")
            .setMessage(getString(R.string.lordara_crypto_error))
            .setPositiveButton(R.string.ok, 
                    new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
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
     * Only request code 2, which comes from the custom-period button, is handled; any other
     * request code or result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        
        switch (requestCode) {
        case 2:
            switch (resultCode) {
            case UiStatic.RESULT_OK:
                // With RESULT_OK the picker must return an intent; its dates are used as given,
                // and the button already set mQueryType to 0, so they are sent as a period query.
                String startDate = data.getStringExtra("startDate");
                String endDate = data.getStringExtra("endDate");
                Log.d(TAG,"startDate: " + startDate);
                Log.d(TAG,"endDate: " + endDate);
                
                String requestXmlText = generateRequestString(startDate, endDate);
                requestServerData(requestXmlText);
                
                
                break;
            }
            break;
        }
    }
    
    /**
     * Wires up the three period buttons inside the just-added header. It must run after
     * addHeaderView, because the buttons are looked up by id in the header.
     */
    public void periodButtonAction(){
    	Button oneWeekBtn = (Button) findViewById(R.id.ad3_one_week);
        Button oneMonthBtn = (Button) findViewById(R.id.ad3_one_month);
        Button customBtn = (Button) findViewById(R.id.ad3_custom_search);
        
        // Side link 2 only changes the labels to three and six months; the range actually
        // requested is chosen by mSearchType in the listeners.
        if ( mSideLinkValue == 2) {
            oneWeekBtn.setText(R.string.three_month);
            oneMonthBtn.setText(R.string.six_month);
        }
        
        //1주일
        oneWeekBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Switching to period mode before building the request makes generateRequestString
                // send the dates instead of a row count.
                mQueryType = 0;
                // Every listed code gets the three-month range. The others, D1110 and D1170 in
                // practice, get the one-week range. mSearchType must be set, because equals is
                // called on it.
                if((mSearchType.equals("D1120") || mSearchType.equals("D1130") || mSearchType.equals("D1140") || mSearchType.equals("D1143")
                        || mSearchType.equals("D1150")|| mSearchType.equals("D1160") || mSearchType.equals("D1180")
                        || mSearchType.equals("D1185") || mSearchType.equals("D1121"))){ /*예금*/
                    String requestXmlText = generateRequestString(ServerSideInfo.getPast3MonthsDate(),ServerSideInfo.getTodayDate());  
                    requestServerData(requestXmlText);
                }
                else{
                    String requestXmlText = generateRequestString(ServerSideInfo.getPast1WeekDate(),ServerSideInfo.getTodayDate());  
                    requestServerData(requestXmlText);
                }
                
            }
        });
        
        
        //1개월
        oneMonthBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mQueryType = 0;
                if((mSearchType.equals("D1120") || mSearchType.equals("D1130") || mSearchType.equals("D1140") || mSearchType.equals("D1143")
                        || mSearchType.equals("D1150")|| mSearchType.equals("D1160") || mSearchType.equals("D1180")
                        || mSearchType.equals("D1185") || mSearchType.equals("D1121"))){/*예금*/
                    // The same split as the first button: listed codes ask for six months and the
                    // rest for one month, always ending today.
                    String requestXmlText = generateRequestString(ServerSideInfo.getPast6MonthsDate(),ServerSideInfo.getTodayDate());  
                    requestServerData(requestXmlText);
                }
                else{
                    String requestXmlText = generateRequestString(ServerSideInfo.getPast1MonthDate(),ServerSideInfo.getTodayDate());  
                    requestServerData(requestXmlText);
                }
            }
        });
        
        //조회기간지정
        customBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Period mode is set now so that the dates returned by the picker are sent as a
            	// range in onActivityResult.
            	mQueryType = 0;
                Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
                intent.putExtra("title", getString(R.string.aa_view_menu_item_01));        
                startActivityForResult(intent, 2);
            }
        });
    }
    
    /**
     * Sets the top-right button from the side-link value: 0 or an unknown value hides it, 1 shows
     * the send label, 2 shows payment, and 3 shows payment only on a business day.
     */
    public void checkTopSideLink(int sideLinkValue) {
        switch (sideLinkValue) {
        case 0:
            mTopRightBtn.setVisibility(View.GONE);
            break;
        case 1:
            mTopRightBtn.setVisibility(View.VISIBLE);
            mTopRightBtn.setText(R.string.send);
            break;
        case 2:
        case 3:
            // With mSideLinkView false, values 2 and 3 leave the button as it is, neither shown
            // nor hidden.
            if(mSideLinkView) {
                if(sideLinkValue == 2 ||
                        ( sideLinkValue == 3 && ServerSideInfo.isBusinessDay()) ) {
                    mTopRightBtn.setVisibility(View.VISIBLE);
                    mTopRightBtn.setText(R.string.payment);
                }
                else {
                    mTopRightBtn.setVisibility(View.GONE);
                }
            }
            break;
        default:
            mTopRightBtn.setVisibility(View.GONE);
            break;
        }
    }
    
    
    
    public String getSearchType() {
        return mSearchType;
    }

	/**
	 * Rebuilds the list after the less button is clicked. Both existing paging views are removed,
	 * the current page from mIdAaTo is bound, and then the less header and more footer are added
	 * again only if there are pages before or after it.
	 */
	@Override
	public void setUpListItems50LessButton() {
		if(mListItems50LessView != null)
		 {
             mDepositList.removeHeaderView(mListItems50LessView);
             mListItems50LessView = null;
		 }
		 if(mListItems50MoreView != null)
		 {
			 mDepositList.removeFooterView(mListItems50MoreView);
             Log.d(TAG,"removeFooterView..");
             mListItems50MoreView = null;
		 }
		 
		 Log.e(TAG, "setUpListItems50LessButton#start..");
		 // The page comes from mIdAaTo's current index over mAllList; this method always binds it
		 // through Aa3Adapter, whatever the service code.
		 mNowList = mIdAaTo.getListItems50Values(mAllList);
		 
		 Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		 mDepositList.setAdapter(adapter);
	         
	     // The less header is added again only when earlier pages exist; its click moves the index
	     // back and repeats this full rebuild.
	     if(mIdAaTo.areThereListItems50Less())
	     {
	     	mListItems50LessView = getLayoutInflater().inflate(R.layout.common_list_50_items_less, null);
	        mDepositList.addHeaderView(mListItems50LessView);
	        mLessButton = (Button) findViewById(R.id.common_list_50_items_less_btn);
	        
	        mLessButton.setOnClickListener(new OnClickListener(){
	        	@Override
                public void onClick(View v){
	        		Log.e(TAG, "setUpListItems50LessButton#onClick..");
					mIdAaTo.decreaseListItems50NowIndex();
				    setUpListItems50LessButton();
					Log.d(TAG, "less button click");
				}
			});
	     }
	        
	     // The more footer's click moves the index forward and calls setUpListItems50MoreButton,
	     // which only toggles visibility and rebinds without adding views.
	     if(mIdAaTo.areThereListItems50More())
	     {
	         mListItems50MoreView = getLayoutInflater().inflate(R.layout.common_list_50_items_more, null);
	         mDepositList.addFooterView(mListItems50MoreView);
	         
	         mMoreButton = (Button) findViewById(R.id.common_list_50_items_more_btn);
	            
	            mMoreButton.setOnClickListener(new OnClickListener(){
	            	@Override
                    public void onClick(View v){
	            		Log.d(TAG, "moreButton click..");
					    mIdAaTo.increaseListItems50NowIndex();
					    setUpListItems50MoreButton();
					    Log.d(TAG, "moreButton process cmoplete..");
					}
				});
	     }
		
	}

	/**
	 * Refreshes after a page change without adding or removing views: it toggles the less button
	 * and the more footer from mIdAaTo's flags, then binds the current page.
	 */
	@Override
	public void setUpListItems50MoreButton() {

		if(mIdAaTo.areThereListItems50Less())
	    {
	        if(mLessButton != null){ mLessButton.setVisibility(View.VISIBLE); }
	    }
	    else
	    {
	        if(mLessButton != null){ mLessButton.setVisibility(View.GONE); }
	    }
	        
	    if(mIdAaTo.areThereListItems50More())
	    {
	    	if(mListItems50MoreView != null){ mListItems50MoreView.setVisibility(View.VISIBLE);  }
	    }
	    else
	    {
	    	if(mListItems50MoreView != null){ mListItems50MoreView.setVisibility(View.GONE); }
	    }
	        
	    Log.e(TAG, "adapter setting...");
	    // The index was changed by the caller before this call, so the page read here is already
	    // the new one.
	    mNowList = mIdAaTo.getListItems50Values(mAllList);
	    
		Aa3Adapter adapter = new Aa3Adapter(this, R.layout.trade_menu, mNowList);
		mDepositList.setAdapter(adapter);			 
	}

	/**
	 * Prepares paging for a period-mode response: the less button starts hidden with its listener
	 * set, any old more footer is replaced, and a new footer is added only when more pages exist.
	 */
	@Override
	public void setUpListItems50Button() {
		
		// The less button is looked up in the activity's views rather than inflated here.
		mLessButton = (Button) findViewById(R.id.common_list_50_items_less_btn);
        mLessButton.setVisibility(View.GONE);
        
        if(mLessButton != null)
        {
            mLessButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v){
                	Log.e(TAG, "setUpListItems50LessButton#onClick..");
                    mIdAaTo.decreaseListItems50NowIndex();
                    setUpListItems50MoreButton();
                    Log.d(TAG, "less button click");
                }
            });
        }
        
        // The old footer is removed first, so repeated period responses do not stack more footers
        // at the end of the list.
        if(mListItems50MoreView != null)
        {
        	mDepositList.removeFooterView(mListItems50MoreView);
        	mListItems50MoreView = null;
        }
        Log.e(TAG, "setUpListItems50MoreButton#check..");
        if(mIdAaTo.areThereListItems50More())
        {
        	mListItems50MoreView = getLayoutInflater().inflate(R.layout.common_list_50_items_more, null);
        	mDepositList.addFooterView(mListItems50MoreView);
            
        	mMoreButton = (Button) findViewById(R.id.common_list_50_items_more_btn);
               
        	mMoreButton.setOnClickListener(new OnClickListener(){
        		@Override
        		public void onClick(View v){
        			Log.d(TAG, "moreButton click..");
          
        			mIdAaTo.increaseListItems50NowIndex();
        			setUpListItems50MoreButton();
            
        			Log.d(TAG, "moreButton process cmoplete..");
            
        			// When the breakdown flag is "2", mIdAaTo's limit check runs after each
        			// forward page move.
        			if("2".equals(mBasicUo.getTradeBreakdownYn())){
        				mIdAaTo.checkLimitCount();
        			}
        		}
        	});
        }
		
	}

	/**
	 * Back always returns RESULT_CANCELED together with the launching intent, so the caller can
	 * tell this exit from the RESULT_FINISH path of the certificate dialog.
	 */
	@Override
    public void onBackPressed() {    
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
    
    
}
