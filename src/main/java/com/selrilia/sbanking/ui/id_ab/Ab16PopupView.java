/*
 * Shows a two-button popup: the first button returns UiStatic.RESULT_CONTINUE_OK with the
 * launching intent and closes, while the second closes without setting any result.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ab16PopupView extends SBankBaseView{
	private static final String TAG = "Ab16PopupView";
	
	@Override
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle); 
		setContentView(R.layout.ab16_popup_view);

        Button button01 = (Button) findViewById(R.id.btn_popup_bottom01);
        Button button02 = (Button) findViewById(R.id.btn_popup_bottom02);
        
        button01.setOnClickListener(new View.OnClickListener() {
        	@Override
    		public void onClick(View v) {
        		EditText editText01 = (EditText)findViewById(R.id.body_middle_edittext01);
        		Intent intent = getIntent();
        		// The caller tells the two buttons apart by this result code alone, since the data
        		// is just its own launching intent.
        		setResult(UiStatic.RESULT_CONTINUE_OK, intent);
        		Log.d(TAG, "button Click..: ");
        		finish();
        		
    		}	
		});

        button02.setOnClickListener(new View.OnClickListener() {
        	@Override
    		public void onClick(View v) {
        		// There is no setResult call here, so the caller gets the activity's default
        		// result, RESULT_CANCELED, with no data.
        		finish();
    		}	
		});
    }
	
	private void setTitleView(){
		TextView title = (TextView) findViewById(R.id.alertTitle);
		title.setText(R.string.name_change);
	}

}
