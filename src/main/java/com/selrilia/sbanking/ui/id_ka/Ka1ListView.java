/*
 * Branch search screen: the user types a keyword and presses Enter, which builds an E4305 XML
 * request and sends it through SBankConnection while a loading dialog shows. The reply reaches
 * mXmlResponseHandler, which dismisses the dialog, parses the document and hands it to
 * setUiValues, where IdKaTo turns it into BranchUo rows shown by a Ka1Adapter. Tapping a row reads
 * its values back from the row's text views and opens the branch detail screen by intent action,
 * with coordinates converted to integers. mProgressDialog is shared by the request and the
 * handler; each failure path and both handler methods dismiss it and set it to null.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ka1Adapter;
import com.selrilia.sbanking.to.IdKaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BranchUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * The activity is its own item-click listener; setUiValues registers it on the list.
 */
public class Ka1ListView extends SBankBaseView  implements AdapterView.OnItemClickListener
{
    private static final String TAG = "Ka1ListView";
    private Context mContext = this;
    
    private EditText mEditText01 = null;
    /**
     * Null whenever no request is in flight; sendSBankXmlReqeust shows a new dialog only when it
     * is null.
     */
    private InLoadingDialog mProgressDialog = null;
    
    private String mBranchSearchKeyword = null;
    
    private int mLatValue = 37504430;
    private int mLotValue = 127049921;
    
    private IdKaTo mTo;
    
    private ArrayList<BranchUo> mListItems = null;
    private ListView mListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ka1_list_view);
        
        UiStatic.setUpCommonStepIndicator(this, 1, 2);
        TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
        indicatorTextView.setText(R.string.ha_view_menu_item_04);
        
        mEditText01 = (EditText)findViewById(R.id.body_middle_edittext01);
        mEditText01.setOnKeyListener(new View.OnKeyListener() 
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // Acts only on the Enter key's down event, so the matching key-up does not send a
                // second request.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&  keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    mBranchSearchKeyword = mEditText01.getText().toString();
                    // At least two characters are required; an empty or one-character keyword
                    // shows a notice instead of sending.
                    if (mBranchSearchKeyword != null && mBranchSearchKeyword.length() > 1)
                    {
                        String requestXmlText = 
                            "<S_RIBE4305 requestMessage='S_RIBE4305' responseMessage='R_RIBE4305' serviceCode='E4305'>" +
                            "<검색어 length='30' value='" + escapeXmlAttribute(mBranchSearchKeyword) + "' valueType='X'/>" +
                            "<COM_SUBCHN_KBN value='03'/>" +
                            "</S_RIBE4305>";
                        
                        // The keypad index, sign data and sign title are passed as null;
                        // sendSBankXmlReqeust does not read them.
                        sendSBankXmlReqeust("E4305", 
                                null, 
                                requestXmlText, 
                                null, 
                                null, 
                                mXmlResponseHandler);
                    }
                    else
                    {
                        dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage("최소 두글자 이상 입력하시기 바랍니다.").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int whichButton) 
                            {
                            }
                        }).setCancelable(false).create();
                        dialog.show();
                    }
                }
                // Returning false lets the EditText handle the key as well, so Enter still reaches
                // the widget after the request is sent.
                return false;
            }
        });
    }
    
    // Escapes text for use inside a single-quoted XML attribute
    private static String escapeXmlAttribute(String value)
    {
        // '&' must be replaced first, or the entities added by the later replacements would be
        // escaped again. For example, "a<b" gives "a&lt;b", but replacing '&' last would give
        // "a&amp;lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        boolean result = super.onCreateOptionsMenu(menu);
        @SuppressWarnings("unused")
        MenuManager menuManager = new MenuManager(this, menu);
        
        return result;
    }
    /**
     * Clears the search field; called after failures and from alert buttons so the user types the
     * keyword again.
     */
    public void initEditTexts()
    {
        if (mEditText01 != null)
        {
            mEditText01.setText("");
        }
    }
    /**
     * Only serviceCode, the XML text and the handler are passed on to SBankConnection; the other
     * parameters are not read here.
     */
    public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler)
    {
        Log.d(TAG, "requestXmlText: " + requestXmlText);
        
        boolean isConnectionPossible = false;
        // While a dialog is already showing, no second one is created, so repeated Enter presses
        // do not stack loading dialogs.
        if (mProgressDialog == null)
        {
            mProgressDialog = InLoadingDialog.show(this);
        }
        
        try {
            // False means no connection could be made. The other exception also leaves it false,
            // so the block below runs after it too; an HttpFailedException returns in its catch.
            isConnectionPossible = SBankConnection.executeRequest(this, 
                    requestXmlText, 
                    "/common/smt/jsp/callSmtSimpleService_Androboy.jsp?serviceCode=", 
                    xmlReponseHandler, 
                    serviceCode);
        } catch (HttpFailedException hfe) {
            hfe.printStackTrace();
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // Pressing OK on this alert clears the search field.
            dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage(hfe.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {            
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                    initEditTexts();
                }
            }).setCancelable(false).create();
            dialog.show();
            // Returning here keeps the crypto-module alert below from appearing on top of this
            // one.
            return;
        }catch(Exception e){
            e.printStackTrace();
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // The field is cleared at once here, and the alert below clears it again when
            // dismissed.
            initEditTexts();
        }
        // When true the request is under way and the loading dialog stays up until
        // mXmlResponseHandler dismisses it.
        if (!isConnectionPossible)
        {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage(getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                    initEditTexts();
                }
            }).setCancelable(false).create();
            dialog.show();
        }
    }
    
    /**
     * Callback for the E4305 request; both methods dismiss the loading dialog first, so it closes
     * whether or not the reply parses.
     */
    private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler()
    {
        public void handleResponse(HttpResponse response)
        {
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            
            Document document = null;
            try {
                document = XmlUtils.analyzeHttpResponse(response, Ka1ListView.this);
                // setUiValues can throw TransactionParsingException, which lands in the first
                // catch and shows the transaction's reason text; any other exception shows its raw
                // message.
                setUiValues(document);
            } catch (TransactionParsingException tpe) {
                tpe.printStackTrace();
                // The SBankConnection helper runs before the alert is built; the alert then shows
                // the exception's reason message.
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ka1ListView.this);
                dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage(tpe.getReasonMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                    }
                }).setCancelable(false).create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                SBankConnection.treatSHTTPResponseHandlerException(e, Ka1ListView.this);
                dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                    }
                }).setCancelable(false).create();
                dialog.show();
            }
        }
        
        public void handleError(Throwable th)
        {   
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            
            // This method shows no alert itself; it logs the text the helper returns and clears
            // the search field.
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ka1ListView.this);
            Log.e(TAG, errValue);
            initEditTexts();
        }
    };
    /**
     * Each reply builds a new IdKaTo and a new adapter, so the list shows only the latest search;
     * the click listener is registered again on every call.
     */
    public void setUiValues(Document document) throws TransactionParsingException
    {
        mTo = new IdKaTo(this);
        
        mListView = (ListView)findViewById(R.id.ka1_list);
        mListView.setOnItemClickListener(this);
        mTo.setUiValues(document);
        mListItems = mTo.getUiValues();
        // An empty result shows the branch_no_mention notice but still gets an adapter below,
        // which clears the rows of any earlier search.
        if (mListItems.size() == 0)
        {
            dialog = new AlertDialog.Builder(Ka1ListView.this).setTitle("").setMessage(getString(R.string.branch_no_mention)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                }
            }).setCancelable(false).create();
            dialog.show();
        }
        Ka1Adapter adapter = new Ka1Adapter(this, R.layout.ka1_list_item, mListItems);
        mListView.setAdapter(adapter);
    }
    /**
     * Every value is read from the tapped row's views rather than from mListItems, so it depends
     * on Ka1Adapter filling those view ids.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
    {
        TextView itemBranchNameTextView = (TextView)v.findViewById(R.id.item_branch_name);
        TextView itemBranchNumberTextView = (TextView)v.findViewById(R.id.item_branch_number);
        TextView itemBranchAddressTextView = (TextView)v.findViewById(R.id.item_branch_address);
        TextView itemBranchPhoneTextView = (TextView)v.findViewById(R.id.item_branch_phone);
        TextView itemBranchLatitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_latitude_e6);
        TextView itemBranchLongitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_longitude_e6);
        
        // The detail screen is resolved by this action string, so it has to match the action
        // declared for that activity.
        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW");
        intent.putExtra("branch_name", itemBranchNameTextView.getText().toString());
        intent.putExtra("branch_number", itemBranchNumberTextView.getText().toString());
        intent.putExtra("branch_address", itemBranchAddressTextView.getText().toString());
        intent.putExtra("branch_phone", itemBranchPhoneTextView.getText().toString());
        boolean hasLatAndLonValues = false;
        try
        {
            String latOriginalValue = itemBranchLatitudeE6TextView.getText().toString();
            Log.e(TAG, "latOriginalValue: " + latOriginalValue);
            // Latitude text must be longer than 8 characters; only the first 8 characters of the
            // converted text are parsed, the length of an E6 latitude such as 37504430.
            if (latOriginalValue != null && latOriginalValue.length() > 8)
            {
                String latE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(latOriginalValue);
                Log.e(TAG, "latE6Value: " + latE6Value);
                intent.putExtra("latitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(latE6Value.substring(0, 8)));
                hasLatAndLonValues = true;
            }
            
            String lonOrginalValue = itemBranchLongitudeE6TextView.getText().toString();
            Log.e(TAG, "lonOrginalValue: " + lonOrginalValue);
            // Longitude needs more than 9 characters and keeps the first 9, one more than
            // latitude, matching a three-digit degree part such as 127049921.
            if (lonOrginalValue != null && lonOrginalValue.length() > 9)
            {
                String lonE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(lonOrginalValue);
                Log.e(TAG, "lonE6Value: " + lonE6Value);
                intent.putExtra("longitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(lonE6Value.substring(0, 9)));
                // This check leaves the flag unchanged, so the intent starts only when the
                // latitude passed its check; the longitude extra is added only when its own check
                // passes.
                if (hasLatAndLonValues)
                {
                    hasLatAndLonValues = true;
                }
            }
            
            if (hasLatAndLonValues)
            {
                startActivity(intent);
            }
        }
        catch (Throwable t)
        {
            // Throwable is caught, so a failed number conversion is only logged and the tap opens
            // nothing.
            Log.e(TAG, "onItemClick..Throwable", t);
        }
    }
}
