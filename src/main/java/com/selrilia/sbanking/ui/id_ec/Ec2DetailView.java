/*
 * Shows the details of one exchange record that the list screen passes in as intent extras.
 * onCreate copies the extras into a TradeUo, wires the bottom button, then calls realizeData to
 * fill the text fields, hiding the second and third entry blocks when their currency is an empty
 * string. Both the bottom button and the back key finish the screen with RESULT_OK and the
 * launching intent.
 */
package com.selrilia.sbanking.ui.id_ec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.TradeUo;

public class Ec2DetailView extends SBankBaseView {

    private static final String TAG = "Ec2DetailView";
  
    //Screen DataMember
    private LayoutInflater mInflater;
    
    //Screen UIMember
    private TradeUo mUo = null;
  
    //View Life Cycle Methond
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //DO NOT DELETE THIS CODE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec2_detail_view);
  
        /**Initialization for Screen
         */
        mInflater = this.getLayoutInflater();
        
        // Step 2 of 2, following the list screen's step 1 of 2.
        UiStatic.setUpCommonStepIndicator(this,2,2);
        TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
        indicatorText.setText(R.string.ea_view_menu_item_03);
        
        // The row is rebuilt field by field because it arrives as separate string extras. The keys
        // must match the ones written by Ec1ListView.onItemClick, including the "curency"
        // spelling.
        mUo = new TradeUo();
        
        Intent intent = this.getIntent();
        
        mUo.setExchangeGubun1(intent.getStringExtra("exchange_gubun1"));
        mUo.setCurrency1(intent.getStringExtra("curency1"));
        mUo.setExchangeAmount1(intent.getStringExtra("exchange_amount1"));
        mUo.setCurrencyRate1(intent.getStringExtra("currency_rate1"));
        mUo.setWonAmount1(intent.getStringExtra("won_amount1"));
        
        mUo.setExchangeGubun2(intent.getStringExtra("exchange_gubun2"));
        mUo.setCurrency2(intent.getStringExtra("curency2"));
        mUo.setExchangeAmount2(intent.getStringExtra("exchange_amount2"));
        mUo.setCurrencyRate2(intent.getStringExtra("currency_rate2"));
        mUo.setWonAmount2(intent.getStringExtra("won_amount2"));
        
        mUo.setExchangeGubun3(intent.getStringExtra("exchange_gubun3"));
        mUo.setCurrency3(intent.getStringExtra("curency3"));
        mUo.setExchangeAmount3(intent.getStringExtra("exchange_amount3"));
        mUo.setCurrencyRate3(intent.getStringExtra("currency_rate3"));
        mUo.setWonAmount3(intent.getStringExtra("won_amount3"));
        
        mUo.setGubun(intent.getStringExtra("gubun"));
        
        // Returns RESULT_OK with the launching intent unchanged, the same result onBackPressed
        // gives.
        Button yesButton= (Button)findViewById(R.id.common_bottom_btn01);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Intent intent = getIntent();
                
                setResult(UiStatic.RESULT_OK, intent);
                finish();
            }
        });
        
        // Called only after mUo has been filled, because realizeData reads every value from it.
        realizeData();
        
    }
  
    /* Option Menu Configuration */
    
    //MUST DEFINE HERE OPTION_MENUS
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        MenuManager manager = new MenuManager(this, menu);
        return result;
    }
  
    /**
     * Inflates the shared step-indicator layout with no parent and returns it unattached, so the
     * caller has to add it to a view.
     */
    public View createIndicatorView() {
        LayoutInflater li 
        = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return li.inflate(R.layout.common_step_indicator_view, null);
    }
    
    /**
     * Fills fixed text fields: 01 to 05 for entry 1, 06 to 10 for entry 2, 11 to 15 for entry 3,
     * and 16 for the gubun value.
     */
    public void realizeData() {
        
        LinearLayout view02 = (LinearLayout)findViewById(R.id.layout_view2);
        LinearLayout view03 = (LinearLayout)findViewById(R.id.layout_view3);
        
        TextView text01 = (TextView)findViewById(R.id.output_text01);
        text01.setText(mUo.getExchangeGubun1());
        TextView text02 = (TextView)findViewById(R.id.output_text02);
        text02.setText(mUo.getCurrency1());
        TextView text03 = (TextView)findViewById(R.id.output_text03);
        text03.setText(mUo.getExchangeAmount1());
        TextView text04 = (TextView)findViewById(R.id.output_text04);
        text04.setText(mUo.getCurrencyRate1());
        TextView text05 = (TextView)findViewById(R.id.output_text05);
        text05.setText(mUo.getWonAmount1());
        
        // The block is hidden only when the currency equals the empty string; any other value,
        // including null, leaves it shown and fills its fields.
        if ("".equals(mUo.getCurrency2())) {
            view02.setVisibility(View.GONE);
        } else {
            TextView text06 = (TextView)findViewById(R.id.output_text06);
            text06.setText(mUo.getExchangeGubun2());
            TextView text07 = (TextView)findViewById(R.id.output_text07);
            text07.setText(mUo.getCurrency2());
            TextView text08 = (TextView)findViewById(R.id.output_text08);
            text08.setText(mUo.getExchangeAmount2());
            TextView text09 = (TextView)findViewById(R.id.output_text09);
            text09.setText(mUo.getCurrencyRate2());
            TextView text10 = (TextView)findViewById(R.id.output_text10);
            text10.setText(mUo.getWonAmount2());
        }
        
        // The third entry follows the same rule as the second.
        if ("".equals(mUo.getCurrency3())) {
            view03.setVisibility(View.GONE);
        } else {
            TextView text11 = (TextView)findViewById(R.id.output_text11);
            text11.setText(mUo.getExchangeGubun3());
            TextView text12 = (TextView)findViewById(R.id.output_text12);
            text12.setText(mUo.getCurrency3());
            TextView text13 = (TextView)findViewById(R.id.output_text13);
            text13.setText(mUo.getExchangeAmount3());
            TextView text14 = (TextView)findViewById(R.id.output_text14);
            text14.setText(mUo.getCurrencyRate3());
            TextView text15 = (TextView)findViewById(R.id.output_text15);
            text15.setText(mUo.getWonAmount3());
        }
        
        TextView text16 = (TextView)findViewById(R.id.output_text16);
        text16.setText(mUo.getGubun());
    }
    
    /**
     * Overrides the default back behaviour to return RESULT_OK with the launching intent, the same
     * outcome as the bottom button.
     */
    @Override
    public void onBackPressed() {

        Intent intent = getIntent();
        setResult(UiStatic.RESULT_OK, intent);
        this.finish();
    }
}
