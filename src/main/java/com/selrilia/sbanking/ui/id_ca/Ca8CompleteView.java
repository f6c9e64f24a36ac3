/*
 * Final screen of the loan interest payment: it shows the values sent by Ca7ConfirmView, including
 * the interest due date and the loan balance after the trade. onCreate copies the intent extras
 * into mUo and then fills the text views. Both the confirm button and the back key return the
 * incoming intent with RESULT_OK and close the screen, which makes the confirmation screen pass
 * RESULT_OK on to its own caller.
 */
package com.selrilia.sbanking.ui.id_ca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

public class Ca8CompleteView extends SBankBaseView {
    private static final String TAG = "Ca8CompleteView";
    private LayoutInflater mInflater;
    private LoanAccountUo mUo = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        super.onCreate( savedInstanceState );

        setContentView( R.layout.ca8_complete_view );

        mInflater = getLayoutInflater();
        // Marks this as step 3 of 3, after the confirmation screen's step 2.
        UiStatic.setUpCommonStepIndicator( this, 3, 3 );
        ( ( TextView ) this.findViewById( R.id.indicator_text ) ).setText( R.string.main_view_menu_item_03 );

        mUo = new LoanAccountUo();

        Intent intent = getIntent();
        // These keys match the ones put by Ca7ConfirmView.callNextProcess. new_account_no is
        // stored but not displayed.
        mUo.setAccountNo( intent.getStringExtra( "account_no" ) );
        mUo.setNewAccountNo( intent.getStringExtra( "new_account_no" ) );
        mUo.setProductName( intent.getStringExtra( "account_name" ) );
        mUo.setInterestReceiptsFinishDate( intent.getStringExtra( "interestReceiptsFinishDate" ) );
        mUo.setLoanBalanceAfterTrade( intent.getStringExtra( "loanBalanceAfterTrade" ) );
        mUo.setSendAccountNo( intent.getStringExtra( "sendAccountNo" ) );
        mUo.setInterestSumAmount( intent.getStringExtra( "interestSumAmount" ) );

        Button yesButton = ( Button ) findViewById( R.id.common_bottom_btn01 );
        yesButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View arg0 ) {
                // Same result as onBackPressed, so the caller cannot tell the two exits apart.
                Intent intent = getIntent();
                setResult( UiStatic.RESULT_OK, intent );
                finish();

            }
        } );

        realizeData();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        boolean result = super.onCreateOptionsMenu( menu );

        new MenuManager( this, menu );

        return result;
    }

    public View createIndicatorView() {

        // Inflates a new step indicator with no parent on each call; the caller must attach it.
        return ( ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.common_step_indicator_view, null );
    }

    public void realizeData() {

        TextView text01 = ( TextView ) this.findViewById( R.id.output_text01 );
        TextView text02 = ( TextView ) this.findViewById( R.id.output_text02 );
        TextView text02_01 = ( TextView ) this.findViewById( R.id.output_text02_01 );
        TextView text03 = ( TextView ) this.findViewById( R.id.output_text03 );
        TextView text04 = ( TextView ) this.findViewById( R.id.output_text04 );
        TextView text05 = ( TextView ) this.findViewById( R.id.output_text05 );

        text01.setText( mUo.getSendAccountNo() );
        text02.setText( mUo.getProductName() );
        text02_01.setText( mUo.getAccountNo() );
        text03.setText( mUo.getInterestSumAmount() + getString( R.string.won ) );
        text04.setText( mUo.getInterestReceiptsFinishDate() );
        // Appends the won string to the loan balance text in the same way as the interest total,
        // so a null balance shows as the text "null" followed by that string.
        text05.setText( mUo.getLoanBalanceAfterTrade() + getString( R.string.won ) );
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behavior so it returns RESULT_OK with the incoming intent,
        // exactly like the confirm button.
        Intent intent = getIntent();
        setResult( UiStatic.RESULT_OK, intent );
        finish();
    }

}
