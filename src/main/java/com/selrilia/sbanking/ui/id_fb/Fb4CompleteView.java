/*
 * Shows the completed giro payment using the Intent extras put in by
 * Fb3ConfirmView.proceedNextView. onCreate copies the extras into mUo, picks the layout by bill
 * type and fills the views through setUiValues. Its single button returns RESULT_FINISH, which
 * Fb3ConfirmView's onActivityResult turns into closing itself too.
 */
package com.selrilia.sbanking.ui.id_fb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.to.IdFaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

public class Fb4CompleteView extends SBankBaseView {
	private static final String TAG = "Fa4EditView";
	private LayoutInflater mInflater = null;

	private GiroUo mUo = null;
	private GiroUo mUoReceiver = null;
	private IdFaTo mTo = null;
	private TextView mTextGiroNumber = null;
	private TextView mTextOrganizationName = null;
	private TextView mTextCustomerNumber = null;
	private TextView mTextPaymentAmount = null;
	private TextView mTextPaymentYearMonth = null;
	private TextView mTextAmountVerification = null;
	private TextView mTextWithdrawAccountNumber = null;
	private TextView mTextPayerName = null;
	private TextView mTextTitleCustomerNumber = null;
	private TextView mTextPhoneNumber = null;
	
	private String strPhoneNumber = null;  //연락전화번호
	
    private String requestXmlText;
    private InLoadingDialog mProgressDialog;
    private String mServiceCode;
    private String clientKeypadPassword;
    private String securityKeyIndex = null;
    
	private String strJangpyo = null;
    
	boolean mLastStep = false; //마지막 틀의 상태
	
	private boolean mIsOnceStarted = false;
	private boolean mIsFirst = false;
	private boolean mIsInChanging = false;
	
	/**
	 * The extra keys match the ones Fb3ConfirmView.proceedNextView puts in, and there the giro
	 * number and organization name come from the server reply, not from the earlier input.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        mTo = new IdFaTo(this);
        mUo = new GiroUo();
        
        //Retrieving data from previous view
        Intent getIntentData = getIntent();
        mUo.setGiroNumber(getIntentData.getStringExtra("giro_number"));
        mUo.setPayerName(getIntentData.getStringExtra("payer_name"));
        mUo.setOrganizationName(getIntentData.getStringExtra("organization_name"));
        mUo.setJangpyoType(getIntentData.getStringExtra("jangpyo_type"));
        mUo.setCustomerQueryNumber(getIntentData.getStringExtra("customer_query_number"));
        mUo.setImposementYearMonth(getIntentData.getStringExtra("imposement_year_month"));
        mUo.setPaymentAmount(getIntentData.getStringExtra("payment_amount"));
        mUo.setPaymentAmountOrg(getIntentData.getStringExtra("payment_amount_org"));
        mUo.setAmountVerificationNumber(getIntentData.getStringExtra("amount_verification"));
        mUo.setAccountNumber(getIntentData.getStringExtra("account_no"));
        mUo.setAccountNumberOrg(getIntentData.getStringExtra("account_no_orgin"));
        strPhoneNumber = getIntentData.getStringExtra("phoneNumber");
        
    	// Throws NullPointerException if the "jangpyo_type" extra is missing. Type "M" gets the
    	// fb10 layout and every other type gets fb4.
    	strJangpyo = mUo.getJangpyoType();
    	if(!strJangpyo.equals("M"))
    		setContentView(R.layout.fb4_complete_view);
    	else
    		setContentView(R.layout.fb10_complete_view);

        mInflater = getLayoutInflater();
        
        // Marks this screen as the last step, 4 of 4.
        UiStatic.setUpCommonStepIndicator(this, 4, 4);
        TextView textTitle = (TextView) findViewById(R.id.indicator_text);
        textTitle.setText(R.string.fa_menu_02);
 
        Button buttonExec = (Button) findViewById(R.id.bottom_btn_01); 
        buttonExec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            		// RESULT_FINISH also makes the confirm screen finish, so the payment screens
            		// close together.
            		setResult(UiStatic.RESULT_FINISH);
            		finish();
            }
        });
        
        setUiValues();
	}
	
    /**
     * Looks up the output views of the chosen layout, so it must run after setContentView. The
     * amount is shown with the won suffix, and a null amount appears as "null" before it.
     */
    public void setUiValues() {
         mTextGiroNumber= (TextView) findViewById(R.id.output_text01); //지로 
         mTextOrganizationName = (TextView) findViewById(R.id.output_text02);
         mTextCustomerNumber = (TextView) findViewById(R.id.output_text03);
         mTextPaymentAmount = (TextView) findViewById(R.id.output_text04); //납부
         mTextPaymentYearMonth = (TextView) findViewById(R.id.output_text05); //납부년도
         mTextWithdrawAccountNumber = (TextView) findViewById(R.id.output_text07); //출금계좌번호
         mTextPayerName = (TextView) findViewById(R.id.output_text08); //납부자 
         mTextPhoneNumber = (TextView) findViewById(R.id.output_text09); //전화번호
       
         
         mTextGiroNumber.setText(mUo.getGiroNumber());
         mTextOrganizationName.setText(mUo.getOrganizationName());
         mTextCustomerNumber.setText(mUo.getCustomerQueryNumber());
         mTextPaymentAmount.setText(mUo.getPaymentAmount()+getString(R.string.won));
         mTextPaymentYearMonth.setText(mUo.getImposementYearMonth());
         mTextWithdrawAccountNumber.setText(mUo.getAccountNumber());
         mTextPayerName.setText(mUo.getPayerName()); 
         mTextPhoneNumber.setText(strPhoneNumber); 
         
         // The amount verification view is read and filled only for non-"M" types. Unlike the
         // confirm screen, the customer number title is left as the layout defines it.
         if(!strJangpyo.equals("M")){
        	 mTextAmountVerification = (TextView) findViewById(R.id.output_text06); //금액검증번호
        	 mTextAmountVerification.setText(mUo.getAmountVerificationNumber());
         }
    }
    
    
}
