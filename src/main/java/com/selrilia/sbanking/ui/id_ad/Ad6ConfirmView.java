/*
 * Shows a notice screen, opened by Ad5ModifyView once its fax request parses, with a title set
 * from a string resource and a single button that closes it.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ad6ConfirmView extends SBankBaseView {
    
    private static final String TAG                         = "Ad6ConfirmView";
    
    private LayoutInflater mInflater;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ad6_confirm_view);
        
        // set title view
        setTitleView();
        
        // set button1
        Button button01 = (Button) findViewById(R.id.btn_popup_bottom01);
        
        // set the button 1 listener.
        button01.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The only button just closes the screen.
                finish();
            }
        });
    }
    
    /** set title view */
    private void setTitleView() {
        
        // The title text comes from a string resource rather than from the layout.
        TextView title_text = (TextView) findViewById(R.id.alertTitle);
        title_text.setText(R.string.notification);
    }
    
}
