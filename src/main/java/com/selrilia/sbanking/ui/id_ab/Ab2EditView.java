/*
 * Collects the details of a transfer from the account passed in the launching intent and forwards
 * them to a confirmation screen. The bank field and the deposit account field can be filled by
 * picker activities started for result. onActivityResult copies their answers into mBankCode,
 * mBankName and the fields, then clears isPopup so another picker may open. The password field
 * gets its input through addPasswordField, and the encrypted value returned under request code 1
 * is kept in mPwd. The bottom button runs inputDataCheck and starts the confirmation screen with
 * every value as an extra; that screen's result decides whether this screen stays or finishes.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.BasicUo;

public class Ab2EditView extends NSHCKeyPadView {
    private static final String TAG = "Ab2EditView";

    /**
     * The seven fields, as the submit handler maps them: 01 password, 02 deposit bank name, 03
     * deposit account number, 04 withdrawal amount, 05 deposit memo, 06 sending memo, 07 cmsCode.
     */
    EditText mEditView01 = null;
    EditText mEditView02 = null;
    EditText mEditView03 = null;
    EditText mEditView04 = null;
    EditText mEditView05 = null;
    EditText mEditView06 = null;
    EditText mEditView07 = null;
    Button mButton03_1 = null;
    Button mButton03_2 = null;
    /**
     * Set when a picker activity is launched and cleared in onActivityResult on any result code of
     * that request, so repeated taps cannot stack two pickers.
     */
    boolean isPopup = false;
	
    // Management main ui data
    BasicUo mBasicUo = null;
    IdAbTo mIdAbTo = null;
    /**
     * Account number shown in the header; the same-account check in inputDataCheck compares it
     * with hyphens removed.
     */
    String mAccountNo = null;
    String mAccountNoOrgin = null;
    String mServiceCode = null;
    TextView mAccountName = null;
    /**
     * Start from the resource values set in onCreate and are replaced by whatever a picker
     * returns; both are sent to the confirmation screen unchanged.
     */
    String mBankCode = null;
    String mBankName = null;
    String mNewAccountNoOrgin = null;
    String mBankGubun = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab2_edit_view);

        // intent handling
        final Intent intent = getIntent();
        // The account number extras come from the caller and are forwarded as they are on
        // submission; a missing extra leaves the field null.
        mAccountNo = intent.getStringExtra("account_no");
        mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
        mServiceCode = intent.getStringExtra("service_code");
        mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
        mNewAccountNoOrgin = intent.getStringExtra("new_account_no_orgin");
        mBankGubun = intent.getStringExtra("bankGubun");
        intent.getIntExtra("top_side_link", -1);

        mBankName = getString(R.string.shinhan_bank);
        mBankCode = getString(R.string.shinhan_bank_code);

        mIdAbTo = new IdAbTo(this);

        UiStatic.setUpCommonStepIndicator(this, 1, 3);

        TextView sTextView = (TextView) this.findViewById(R.id.indicator_text);
        sTextView.setText(R.string.spot_transfer);

        final TextView accountNumberText = (TextView) this.findViewById(R.id.body_top_text02);
        accountNumberText.setText(mAccountNo);
        Log.d(TAG, "accountInfo :" + mAccountNo); 

        mEditView01 = (EditText) this.findViewById(R.id.body_middle_edittext01);
        mEditView02 = (EditText) this.findViewById(R.id.body_middle_edittext02);
        // Shows the default bank before any picker has run, matching the default mBankCode.
        mEditView02.setText(mBankName);
        mEditView03 = (EditText) this.findViewById(R.id.body_middle_edittext03);
        mEditView04 = (EditText) this.findViewById(R.id.body_middle_edittext04);
        mEditView05 = (EditText) this.findViewById(R.id.body_middle_edittext05);
        mEditView06 = (EditText) this.findViewById(R.id.body_middle_edittext06);
        mEditView07 = (EditText) this.findViewById(R.id.body_middle_edittext07);

        // Cleared here so the password input is attached the first time the user taps field 01 or
        // leaves it.
        mIsOnceStarted = false;
        // TYPE_NULL keeps the system keyboard from opening, so this field gets its input only
        // through the password input set up by addPasswordField.
        mEditView01.setInputType(android.text.InputType.TYPE_NULL);
        mEditView01.setClickable(true);
        mEditView01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsOnceStarted == false) {
						// Attaches the password input once. The performClick that follows fires
						// this listener again, but that call does nothing because the flag is
						// already set.
						addPasswordField(mEditView01, 1, "출금계좌비밀번호", 4, 1);
                        mIsOnceStarted = true;
                        mEditView01.performClick();
                    }
                }
            });
        
        // Covers the user moving past field 01 without tapping it: losing focus also attaches the
        // password input, but without the extra click.
        mEditView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if ( hasFocus == false ) {
                        if (mIsOnceStarted == false) {
                            Log.d(TAG, "editView01 focus lost");
							addPasswordField(mEditView01, 1, "출금계좌비밀번호", 4, 1);
                            mIsOnceStarted = true;
                        }
                    }
                }
            });

        mEditView02.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d(TAG, "editView02 click...");
                    // Tapping the bank field opens the bank list under request code 2.
                    onViewList();
                }
            });

        mEditView04.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) { 
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // If fixEditableMoneyWithComma edits s, that edit calls afterTextChanged
                    // again. The flag makes the nested call skip, so formatting runs once per user
                    // edit and cannot recurse.
                    if ( mIsInChanging == false ) {
                        mIsInChanging = true;
                        UiIntegrityCheck.fixEditableMoneyWithComma(s);
                        mIsInChanging = false;
                    }
                }
            });

        mButton03_1 = (Button) this.findViewById(R.id.body_middle_btn03_1);
        mButton03_2 = (Button) this.findViewById(R.id.body_middle_btn03_2);
        // Both picker buttons share isPopup with the bank field, so only one of the three pickers
        // can be open at a time.
        mButton03_1.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    Log.d(TAG, "mButton03_2 click...");
                    if ( isPopup == false ) {
                        isPopup = true;
                        // The list started here replies under REQUEST_RECENT_ACCOUNT, and the
                        // other button's list under REQUEST_FREQUENTLY_ACCOUNT; both branches read
                        // account_no, bank_code and bank_name.
                        final Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_3_LIST_VIEW");
                        Ab2EditView.this.startActivityForResult(intent, UiStatic.REQUEST_RECENT_ACCOUNT);
                    }
                }   
            });
        mButton03_2.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    Log.d(TAG, "mButton03_1 click...");
                    if ( isPopup == false ) {
                        isPopup = true;
                        final Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_2_LIST_VIEW");
                        Ab2EditView.this.startActivityForResult(intent, UiStatic.REQUEST_FREQUENTLY_ACCOUNT);
                    }
                }   
            });

        // Account information Bottom button
        Button bottomButton = (Button) this.findViewById(R.id.common_bottom_btn01);
        bottomButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // form validation

                    if (!inputDataCheck()) 
                        return;

                    // mPwd is the encrypted value set from the request-code-1 result; it is
                    // wrapped in this marker before being sent.
                    String password = "<E2K_NUM=" + mPwd + ">";
                    
                    Log.d(TAG, "mBankCode: " + mBankCode);

                    final Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB3_CONFIRM_VIEW");
                    // Limiting the intent to this app's package means only a component of this app
                    // can take the confirm action.
                    intent.setPackage(Ab2EditView.this.getPackageName());
                    intent.putExtra("sendAccountNo", mAccountNo);
                    intent.putExtra("sendAccountNoOrgin", mAccountNoOrgin);
                    intent.putExtra("sendNewAccountNoOrgin", mNewAccountNoOrgin);
                    intent.putExtra("sendAccountPasswd", password);
                    intent.putExtra("depositBankCode", mBankCode);
                    intent.putExtra("depositBankName", mBankName);
                    intent.putExtra("depositAccountNo", mEditView03.getText().toString());
                    // The watcher above shows the amount with commas, and they are removed again
                    // before sending.
                    intent.putExtra("withdrawalAmount", UiIntegrityCheck.convertMoneyWithoutComma(mEditView04.getText().toString()));
                    intent.putExtra("depositAccountMemo", mEditView05.getText().toString());
                    intent.putExtra("sendAccountMemo", mEditView06.getText().toString());
                    intent.putExtra("cmsCode", mEditView07.getText().toString());
                    intent.putExtra("sendBankGubun", mBankGubun);

                    // Started for result, so its answer comes back to onActivityResult under
                    // REQUEST_FINISH_NEXT.
                    Ab2EditView.this.startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
                }       
            });

    } // onCreate

    public void setUiValues() {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        
        // Branches are tried in order. Any RESULT_OK result, whatever its request code, enters
        // this first branch, where only request code 1 acts; the later branches see the other
        // result codes.
        if ( resultCode == RESULT_OK ) {
            switch(requestCode) {
            case 1:
                // encdata is kept for submission, while dummydata only fills the visible field.
                // The text that inputDataCheck validates is therefore not the value that is sent.
                mPwd = data.getStringExtra("encdata");
                mEditView01.setText(data.getStringExtra("dummydata"));
                break;
            }
        } else if ( requestCode == 2 ) {
            switch(resultCode) {
            case UiStatic.RESULT_OK:
                mBankName = data.getStringExtra("bank_name");
                mBankCode = data.getStringExtra("bank_code");

                Log.d(TAG, "bank name: " + mBankName);
                Log.d(TAG, "mBankCode: " + mBankCode);
                // Looks the view up again if the reference is null, so the chosen bank can still
                // be shown.
                if ( mEditView02 == null ) {
                    mEditView02 = (EditText) this.findViewById(R.id.body_middle_edittext02);
                }
                mEditView02.setText(mBankName);
                isPopup = false;
                break;
            // Cancel and any other result code only reopen the way for a picker; the bank stays as
            // it was.
            case UiStatic.RESULT_CANCEL_POPUP:
                isPopup = false;
                break;
            default:
                isPopup = false;
                break;
            }
        } else if ( requestCode == UiStatic.REQUEST_FREQUENTLY_ACCOUNT ) {
            switch(resultCode){
            case UiStatic.RESULT_OK:
                {
                    // A chosen entry fills the account field and also replaces the bank code, the
                    // bank name and the bank field text, overriding any bank picked earlier.
                    final String accountNo = data.getStringExtra("account_no");
                    mBankCode = data.getStringExtra("bank_code");
                    mBankName = data.getStringExtra("bank_name");

                    Log.d(TAG, "accountNo: " + accountNo + ":" + mBankName + ":" + mBankName);
                    if ( mEditView03 == null ) {
                        mEditView03 = (EditText) this.findViewById(R.id.body_middle_edittext03);
                    }
                    mEditView03.setText(accountNo);
                    if ( mEditView02 == null ) {
                        mEditView02 = (EditText) this.findViewById(R.id.body_middle_edittext02);
                    }
                    mEditView02.setText(mBankName);
                    isPopup = false;
                }
                break;
            case UiStatic.RESULT_CANCEL_POPUP:
                isPopup = false;
                break;
            default:
                isPopup = false;
                break;
            }
        } else if ( requestCode == UiStatic.REQUEST_RECENT_ACCOUNT ) {
            switch(resultCode){
            case UiStatic.RESULT_OK:
                {
                    // Handled the same way as the frequent-account branch, but for the
                    // recent-account list.
                    final String accountNo = data.getStringExtra("account_no");
                    mBankCode = data.getStringExtra("bank_code");
                    mBankName = data.getStringExtra("bank_name");

                    Log.d(TAG, "accountNo: " + accountNo + ":" + mBankName + ":" + mBankName);
                    if ( mEditView03 == null ) {
                        mEditView03 = (EditText) this.findViewById(R.id.body_middle_edittext03);
                    }
                    mEditView03.setText(accountNo);
                    if ( mEditView02 == null ) {
                        mEditView02 = (EditText) this.findViewById(R.id.body_middle_edittext02);
                    }
                    mEditView02.setText(mBankName);
                    isPopup = false;
                }
                break;
            case UiStatic.RESULT_CANCEL_POPUP:
                isPopup = false;
                break;
            default:
                isPopup = false;
                break;
            }
        } else if ( requestCode == UiStatic.REQUEST_FINISH_NEXT ) {
            // RESULT_STAY keeps this screen for another try; any other result closes it.
            switch ( resultCode ) {
                case UiStatic.RESULT_STAY :
                    {
                        // Clears only the shown password text so the user enters it again; mPwd
                        // keeps its earlier value until a new request-code-1 result replaces it.
                        mEditView01.setText("");
                    }
                    break;
                default:
                {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The MenuManager instance is not kept; it gets the activity and the menu in its
        // constructor, and the value from super decides whether the menu is shown.
        new MenuManager(this, menu);
        return result;
    }

    /**
     * Runs the checks in order and returns false at the first failure; the last check rejects a
     * deposit account equal to the withdrawal account. Example: mAccountNo "110-123-456789"
     * becomes "110123456789" once its hyphens are removed, so it matches a field 03 value of
     * "110123456789" and an alert blocks the transfer.
     */
    public boolean inputDataCheck() {
        if (!UiIntegrityCheck.checkEditText4Digits(this, mEditView01.getText().toString().trim()))
            return false;
        // The bank name and the account number are validated together in one call.
        if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(
                this, mEditView02.getText().toString().trim(), mEditView03.getText().toString().trim() ) )
            return false;
        if (!UiIntegrityCheck.checkEditTextTransferMoney(this, mEditView04.getText().toString().trim()))
            return false;
        if (!UiIntegrityCheck.checkEditTextReceiverMemo(this, mEditView05.getText().toString().trim()))
            return false;
        if (!UiIntegrityCheck.checkEditTextSenderMemo(this, mEditView06.getText().toString().trim()))
            return false;
        if (!UiIntegrityCheck.checkEditTextCMSCode(this, mEditView07.getText().toString()))
            return false;

        if (mAccountNo.replaceAll("-", "").equals(mEditView03.getText().toString().trim())) {
            // OK only closes the alert, leaving the user here to change the account;
            // setCancelable(false) stops the back key from dismissing it.
            dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.alert_notice))
                .setMessage("[입금계좌] - 출금계좌와 동일계좌로 이체하실수 없습니다.")
                .setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        }).setCancelable(false).create();
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * Opens the bank list only when no picker is open; its answer returns under request code 2.
     */
    public void onViewList() {
        if ( isPopup == false ) {
            isPopup = true;
            final Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
            this.startActivityForResult(intent, 2);
        }
    }

    /**
     * mIsOnceStarted is set only in the field 01 listeners and cleared only in onCreate, so the
     * password input is attached at most once per screen instance. mPwd holds the encrypted
     * password from the request-code-1 result.
     */
    private boolean mIsOnceStarted = false;
    private boolean mIsFirst = true;
    private boolean mIsInChanging = false;
    private String mPwd = null;
}
