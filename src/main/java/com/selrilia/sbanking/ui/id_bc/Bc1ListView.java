/*
 * Shows a list of fund accounts for the signed-in user, loaded when the activity is created.
 * onCreate shows a loading dialog and sends one request, service S_RIBD6010 / D6010, through
 * SBankConnection with a response handler. On success the handler parses the reply into a Document
 * and passes it to setUiValues. That method fills mIdBbTo, reads its "list" rows into mItemList
 * and binds them to the ListView. Every failure path dismisses the loading dialog and either
 * finishes the activity or shows a non-cancelable alert whose OK finishes it. Tapping a row either
 * warns about a blocked account or opens the confirm screen with the row's fields as extras.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.app.AlertDialog;
import android.content.Context;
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
import com.selrilia.sbanking.at.Bb1Adapter;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BbTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * The activity listens for its own list clicks; onCreate registers it on mDepositList, so
 * onItemClick gets taps on the rows bound in setUiValues.
 */
public class Bc1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	/*****************************
	 * Constant Variable Releated  
	 ****************************/
	private static final String TAG = "Bc1ListView";
    
	/*****************************
	 * Member Variable Releated  
	 ****************************/
	private LayoutInflater  mInflater;
    /**
     * Created in onCreate and filled by setUiValues from the response document; its Bb1 table
     * supplies the row list.
     */
    private IdBbTo          mIdBbTo = null;
    private ListView        mDepositList = null;
    private SHTTPResponseHandler  mXmlResponseHandler = null;
    /**
     * Stays null until a successful response reaches setUiValues; onItemClick reads it, which is
     * safe only because rows exist only after an adapter is set from this list.
     */
    private ArrayList<BbTransUo> mItemList = null;
    
    /**
     * Each path that dismisses the dialog also sets this to null, and the null checks before
     * dismiss keep it from being dismissed twice.
     */
    InLoadingDialog myProgressDialog=null;   

    
    /**============================================================================
     * Called when the activity is first created.
     *============================================================================
     * @param icicle   Bundle extran for passed Information
     **/
    @Override
    protected void onCreate(Bundle icicle) {
    	
    	// A window feature must be requested before content is added, so this runs ahead of
    	// setContentView.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 타이틀 삭제
    	
        super.onCreate(icicle);
        
        setContentView(R.layout.bc1_list_view);
        mInflater = getLayoutInflater();

        // Sets up the shared step indicator, then replaces its text with this screen's menu title.
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView indicatorText = (TextView) this.findViewById(R.id.indicator_text);        
        indicatorText.setText(R.string.ba_view_menu_item_03);

        // Instantiate the uo
        mIdBbTo = new IdBbTo(this);
        mDepositList    = (ListView) findViewById(R.id.ab1_list);
        mInflater = getLayoutInflater();
      
        // Add the ClickEvent handler
        mDepositList.setOnItemClickListener(this);
        
        // handleResponse runs with the server's HTTP response and handleError runs with a
        // Throwable; both first close the loading dialog.
        mXmlResponseHandler = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {            	          		
        		// The loading dialog is closed before parsing, so it is already gone when an error
        		// alert or the filled list appears.
        		if ( myProgressDialog !=null ) { 
        			myProgressDialog.dismiss();
        		}
        		myProgressDialog=null;         		
                try {
                    // XML Response Document 
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Bc1ListView.this);
                    
                    // Update the UI
                    setUiValues(responseXmlDocument);
                } catch (TransactionParsingException tpe) {
                    // Caught ahead of the general Exception branch so the alert shows the
                    // exception's reason message rather than its plain message.
                    Log.e(TAG,tpe.getMessage());
                    
                	// 거래실패 처리관련
                	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bc1ListView.this );
                	
                    // The alert is stored in dialog, which this class does not declare. Because
                    // setCancelable(false) blocks Back, pressing OK, which finishes the activity,
                    // is the only way to close it.
                    dialog = new AlertDialog.Builder(Bc1ListView.this)
                                 	.setTitle("")
                                 	.setMessage(tpe.getReasonMessage())
		                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog, int whichButton) {
		                            	finish(); // current activity close!
		                            }
		                        })
                            .setCancelable(false)
                            .create();
                    dialog.show();
                } catch (Exception e) {
                    // Catches any other failure from parsing or from setUiValues, including a
                    // missing or non-list "list" entry, and shows its plain message before
                    // finishing.
                    Log.e(TAG,e.getMessage());
                    
                	// 거래실패 처리관련
                	SBankConnection.treatSHTTPResponseHandlerException(e, Bc1ListView.this );
                    
                    // error Exception message
                    dialog = new AlertDialog.Builder(Bc1ListView.this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	finish(); // current activity close!
                        }
                    })
                    .setCancelable(false)
                    .create();
             dialog.show();
                }
            }
            
            // No alert is shown here: the text returned by SBankConnection is only logged and the
            // activity closes at once.
            public void handleError(Throwable th) {
            	if ( myProgressDialog !=null ) {
            		 myProgressDialog.dismiss();
            		 myProgressDialog=null;
            	}

            	// 거래실패 처리관련
            	String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bc1ListView.this );
                Log.e(TAG,errValue);
                finish(); // current activity close!
            }
        };
        
        // get connection        
    	String xmlCourseString = XmlUtils.generateRequestString("S_RIBD6010");

    	// This stays false when executeRequest throws; the HttpFailedException catch then returns.
    	boolean isTransactionPossible = false;
        try {
        	
        	if ( myProgressDialog == null ) {
        		myProgressDialog = InLoadingDialog.show(this);
	    	}
            // The request goes to the common service path with code D6010 and the handler built
            // above. A false return is handled after the try block.
            isTransactionPossible = SBankConnection.executeRequest(Bc1ListView.this, xmlCourseString,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, "D6010");
        } catch (HttpFailedException e) {
            // Closes the loading dialog and shows the exception message. The early return skips
            // the false-result check below, whose flag is still false.
            Log.e(TAG,e.getMessage());
    		if ( myProgressDialog != null ) { 
    			myProgressDialog.dismiss();
    		}    		
    		myProgressDialog=null;      		
            dialog = new AlertDialog.Builder(Bc1ListView.this )
            				.setTitle("")
                            .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	finish(); // current activity close!!
                            }
                        })
                        .setCancelable(false)
                        .create();
            dialog.show();            
            return;
        }      
        
        // Reached when executeRequest returns false without throwing; the alert text comes from
        // the lordara_crypto_error string resource and OK finishes the activity.
        if ( isTransactionPossible != true ) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
    		if ( myProgressDialog != null ) { 
    			myProgressDialog.dismiss();
    		}
    		myProgressDialog=null;      		
            dialog = new AlertDialog.Builder(Bc1ListView.this )
            				.setTitle("")
                            .setMessage(this.getString(R.string.lordara_crypto_error))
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
    
    /**============================================================================
     * Update the view using the data from the passed XML Response object
     *============================================================================
     * @param xmlResponseText  전달받은 XML 문서정보(XML Response String)
     **/
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
        // Parsing errors thrown here propagate to handleResponse, whose catch shows the reason and
        // finishes.
        mIdBbTo.setBa1UiValues(xmlResponseText);
        TextView unit01View = (TextView) findViewById(R.id.brUnit01);
        TextView unit02View = (TextView) findViewById(R.id.brUnit02);
        TextView unit03View = (TextView) findViewById(R.id.brUnit03);
		
        // Bb1 Table
        mItemList = (ArrayList)mIdBbTo.getBb1Table().get("list");
        
        // With zero rows no adapter is set, so the list stays empty. The alert says there are no
        // fund or beneficiary certificate accounts, and OK finishes the activity.
        if(mItemList.size()==0){
	        dialog = new AlertDialog.Builder(Bc1ListView.this )
                     				.setTitle("")
                                    .setMessage("펀드/수익 증권 계좌가 없습니다.")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    	finish(); // current activity close!!
                                    }
                                })
                                .setCancelable(false)
                                .create();
	       dialog.show();            
        } else {
		Bb1Adapter mBb1Adapter = null;
		// Each row uses the bc1_list_row layout. The adapter is built from the same list object
		// that onItemClick indexes.
		mBb1Adapter = new Bb1Adapter(this, R.layout.bc1_list_row, mItemList );

		mDepositList.setAdapter(mBb1Adapter); 
        }

    }
    
    /**============================================================================
     * Called when Menu is created 메뉴가 생성될때 호출됨
     *============================================================================
     * @param menu  메뉴 객체(Menu)
     * @return      메뉴확장 유무(boolean)
     **/
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	// The MenuManager is built with the menu and not kept; the superclass result is returned
    	// unchanged.
    	new MenuManager(this, menu);

    	return result;
    }
    
    
    public View createIndicatorView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the returned view is not attached to any layout.
        return inflater.inflate(R.layout.common_step_indicator_view, null); 
    }	
    
    
    /**============================================================================
     * View click event handler
     *============================================================================
     * parent        adapter view object
     * v             view object
     * position      position 
     * id            id
     **/
    @Override 
    public void onItemClick(AdapterView<?> parent, View v,      int position, long id) {
       // A position equal to the list size is ignored; with three items, positions 0 to 2 continue
       // and position 3 returns.
       if( position==mItemList.size()  ) return;
       BbTransUo UiUo = mItemList.get(position);
      
       // A new account number shorter than three characters leaves the prefix empty.
       String temp = "";
       // For a new account number "2541234" the prefix is "254"; null or "25" leaves it empty,
       // which matches neither blocked prefix.
       if( UiUo.getNewAccount() != null && UiUo.getNewAccount().length() >= 3 ) temp = UiUo.getNewAccount().substring(0,3);
       
         // Accounts whose new number starts with 252 or 254 get an alert saying withdrawal is not
         // possible. Its OK does nothing, so the user stays on the list.
         if( temp.equals("252")|| temp.equals("254")  ){
		dialog = new AlertDialog.Builder(Bc1ListView.this )
				.setTitle("")
				.setMessage("출금 불가능한 계좌입니다.")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(false)
				.create();
		dialog.show();            
         } else {

         
       // Opens the confirm screen by action string. The fund code goes under reservationField1 and
       // the row's fields under Korean keys for account number, period type (fixed "1"), account
       // name, old and new account numbers, new-account flag and bank code.
       Intent reserveAddIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC2_CONFIRM_VIEW");	
       reserveAddIntent.putExtra("reservationField1", UiUo.getFundCode());
       reserveAddIntent.putExtra("계좌번호", UiUo.getAccount());
       reserveAddIntent.putExtra("조회기간구분", "1"); 
       reserveAddIntent.putExtra("계좌명", UiUo.getProductName());
       reserveAddIntent.putExtra("구계좌번호", UiUo.getOldAccount());
       reserveAddIntent.putExtra("신계좌변환여부", UiUo.getIsNew());
       reserveAddIntent.putExtra("은행코드", UiUo.getBankCode());
       reserveAddIntent.putExtra("신계좌번호", UiUo.getNewAccount());
       // Launched with startActivity rather than startActivityForResult, so this launch returns no
       // result to onActivityResult.
       startActivity(reserveAddIntent);                  
         }
         
        
       
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Only request code 2 combined with UiStatic.RESULT_FINISH closes this activity; every
		// other code or result is ignored.
		switch (requestCode) {
		case 2:

			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}		
	}  
}
