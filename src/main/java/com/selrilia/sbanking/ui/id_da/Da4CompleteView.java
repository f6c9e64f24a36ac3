/*
 * Shows the closing screen of a four-step flow: it marks step 4 of 4 in the shared step indicator,
 * shows the amount passed in the launching intent under the "거래금액" extra, and closes when the
 * bottom button is pressed. The amount string goes through
 * UiIntegrityCheck.convertMoneyToWithComma and gets "원" appended before display, and no request is
 * sent from this screen.
 */
package com.selrilia.sbanking.ui.id_da;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdDaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

public class Da4CompleteView extends SBankBaseView {
    private static final String TAG = "Da1ConfirmView";

    private LayoutInflater mInflater;

    BasicUo mBasicUo = null;
    IdDaTo mIdDaTo = null;

    InLoadingDialog myProgressDialog = null;
    private SHTTPResponseHandler mXmlResponseHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da4_complete_view);

        // To.
        mIdDaTo = new IdDaTo(this);
        
        // set layout inflater.
        mInflater = getLayoutInflater();
        
        // set Indicator.
        UiStatic.setUpCommonStepIndicator(this, 4, 4);
        TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
        stepIndicatorText.setText(R.string.da4_title);
        
        Intent intent = getIntent();
        
        TextView text01 = (TextView)findViewById(R.id.body_top_text04);
        // The extra is read as a string; when the launching intent lacks "거래금액", getStringExtra
        // yields null and that null is what convertMoneyToWithComma receives.
        text01.setText(UiIntegrityCheck.convertMoneyToWithComma(intent.getStringExtra("거래금액")) + "원");

        Button btn = (Button)findViewById(R.id.bottom_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // setResult is never called, so a caller that started this screen for a result
                // gets RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The MenuManager is built around the menu and not stored; the value returned is the base
        // class's, so its decision on whether the menu shows stands.
        new MenuManager(this, menu);
        return result;
    }
}
