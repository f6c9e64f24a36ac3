/*
 * Lets the user enter a start and end date and returns them to the activity that launched this
 * screen. Both fields start at today's date from ServerSideInfo. The bottom button checks them
 * with UiIntegrityCheck, and only a passing pair is returned. The pair goes back under the extras
 * "startDate" and "endDate" with RESULT_OK, which Fe_a_2ConfirmView reads after starting this
 * screen with request code 2.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fe_a_1_1EditView extends SBankBaseView {
	
	private static final String TAG = "Fe_a_1EditView";
	
	private LayoutInflater mInflater;
	
	 EditText mStartDateEditView = null;
	 EditText mEndDateEditView = null;

	
	/** Called when the activity is first created. */
    @Override    
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fe_a_1_1_edit_view);


    	mInflater = getLayoutInflater();
    	
        // This sets up the same step indicator, with the same arguments, as the confirm screen.
        UiStatic.setUpCommonStepIndicator(this, 1, 2); 
        ((TextView)findViewById(R.id.indicator_text)).setText(R.string.fe_title);
        
        mStartDateEditView = (EditText) findViewById(R.id.body_middle_edittext01);
        mEndDateEditView = (EditText) findViewById(R.id.body_middle_edittext02);

        // With both fields at today's date, pressing the button without edits asks for a one-day
        // range.
        mStartDateEditView.setText(ServerSideInfo.getTodayDate());
        mEndDateEditView.setText(ServerSideInfo.getTodayDate());
        
        Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
        bottomButton1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Log.d(TAG, "button Click..: ");
				setUserUiValues();
			}
		});
         
    }
    
    /**
     * This runs only from the bottom button. When the check fails nothing is returned and the
     * screen stays open, so the user can correct the dates.
     */
    public void setUserUiValues() {

        String startDate = mStartDateEditView.getText().toString();
        String endDate = mEndDateEditView.getText().toString();
        // The raw field text is passed unchanged, so whatever format the user typed is what the
        // check sees and what the caller receives.
        boolean isRightUserUiInput = UiIntegrityCheck.checkEditTextStartAndEndDate(this,  startDate, endDate);
        
        if(isRightUserUiInput) {
        	 // The launching intent is reused as the result, so the date extras are added to
        	 // whatever extras it already carried.
        	 Intent intent = getIntent();
             
             intent.putExtra("startDate", startDate);
             intent.putExtra("endDate", endDate);
             
             // setResult must come before finish, or the caller's onActivityResult would not see
             // RESULT_OK and the dates.
             setResult(UiStatic.RESULT_OK, intent);
             
             Fe_a_1_1EditView.this.finish();
        }
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		MenuManager menuManager = new MenuManager(this, menu);
		
		return result;
	}
    
    public View createIndicatorView() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
        
        return indicatorView;
    }
}
