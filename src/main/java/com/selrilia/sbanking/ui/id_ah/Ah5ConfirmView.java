/*
 * Shows a notification popup whose body text depends on the launching intent's type and result
 * extras, and closes when its single bottom button is pressed. A delete with result "0" and a call
 * from the Bb1 list each get their own message, and any other combination keeps the layout's
 * default text.
 */
package com.selrilia.sbanking.ui.id_ah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ah5ConfirmView extends SBankBaseView {
    
    private static final String TAG = "Ab7ConfirmView";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah5_confirm_view);
        
        this.setTitleView();
        
        //request values from upper activity 
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String result = intent.getStringExtra("result");
        
        TextView mentView = (TextView)findViewById(R.id.body_middle_text01);
        // Both extras are expected: a missing type throws a NullPointerException here, as does a
        // missing result when type is "del". Example: type "del" with result "1" matches neither
        // branch and leaves the text unchanged.
        if(type.equals("del") && result.equals("0")){
            // delete succeeded
            mentView.setText(R.string.xpath_all_ah5_del_msg_success);
        }else if(type.equals("Bb1ListView")){
            mentView.setText(R.string.bb1_cannot_trans_ment);
        }
        
        Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
        
        button01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    
    public void setDialogText(String ment) {
        TextView mentView = (TextView)findViewById(R.id.body_middle_edittext01);
        mentView.setText(ment);
    }
    
    public void setButtonText(String buttonText) {
        Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
        button01.setText(buttonText);
    }
    
    private void setTitleView() {
        TextView alertTitle = (TextView)findViewById(R.id.alertTitle);
        alertTitle.setText(R.string.notification);
    }
}
