/*
 * Screen for choosing a search radius of 1, 2 or 3 km. It preselects the radio button matching the
 * distance string passed in the launching intent. When the confirm button is pressed it stores the
 * chosen value through DBAdapter, returns it as an int extra under the same key with RESULT_OK,
 * and finishes. setResult only reaches a caller that started this activity for a result.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.sbanking.DBAdapter;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

@SuppressWarnings("deprecation")
public class Ka0_1ListView extends SBankBaseView {
    private static final String TAG = "Kc3CompleteView";

    private LayoutInflater mInflater;
    
    /**
     * Distance in metres as a string; onCreate replaces it with the intent's value and the confirm
     * handler with the chosen radius.
     */
    private String distance = "1000";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.ka0_1_list_view);
		
		mInflater = getLayoutInflater();
		

        UiStatic.setUpCommonStepIndicator(this, 0, 0);        

        TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
        indicatorTextView.setText("영업점/ATM찾기");    
        
        // Only "1000", "2000" and "3000" check a button; any other string leaves the group as the
        // layout defines it.
        distance = getIntent().getStringExtra("거리");

        if (distance.equals("1000")) {
        	RadioButton tempBtn = (RadioButton)findViewById(R.id.btn01);
        	tempBtn.setChecked(true);
        }
        else if (distance.equals("2000")) {
        	RadioButton tempBtn = (RadioButton)findViewById(R.id.btn02);
        	tempBtn.setChecked(true);
        }
        else if (distance.equals("3000")) {
        	RadioButton tempBtn = (RadioButton)findViewById(R.id.btn03);
        	tempBtn.setChecked(true);
        }
        
        final Button yesButton = (Button) findViewById(R.id.body_btn_1);
        yesButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	RadioGroup grp = (RadioGroup)findViewById(R.id.distances);
            	// The checked button is looked up by id from the group, but its label text, not
            	// its id, decides the distance below.
            	RadioButton tempBtn = (RadioButton)findViewById(grp.getCheckedRadioButtonId());
            	
            	// Any label other than "1km" and "2km" falls through to the 3000 branch, so the
            	// third option maps to 3 km.
            	if (tempBtn.getText().toString().equals("1km"))
            	{
            		distance = "1000";
                	
                    try {
                    	// Each branch opens and closes its own DBAdapter; a failure there is only
                    	// logged and the selection still goes back to the caller.
                    	DBAdapter dba = new DBAdapter(Ka0_1ListView.this);
                    	dba.open();
                    	dba.updateMapValue(1, "1000");
                    	dba.close();
                    }
                    catch(Exception e) {
                    	Log.e(TAG, e.getMessage());
                    }
            	}
            	else if (tempBtn.getText().toString().equals("2km")) {
            		distance = "2000";
            		
                    try {
                    	DBAdapter dba = new DBAdapter(Ka0_1ListView.this);
                    	dba.open();
                    	dba.updateMapValue(1, "2000");
                    	dba.close();
                    }
                    catch(Exception e) {
                    	Log.e(TAG, e.getMessage());
                    }
            	}
            	else
            	{
            		distance = "3000";
            		
                    try {
                    	DBAdapter dba = new DBAdapter(Ka0_1ListView.this);
                    	dba.open();
                    	dba.updateMapValue(1, "3000");
                    	dba.close();
                    }
                    catch(Exception e) {
                    	Log.e(TAG, e.getMessage());
                    }
            	}
            	
                try 
                {
                	
                    Intent tempIntent = new Intent();
                    // After the branches above distance holds "1000", "2000" or "3000", so
                    // parseInt yields 1000, 2000 or 3000; the catch falls back to 1000 metres.
                    tempIntent.putExtra("거리", Integer.parseInt(distance));
                    
    		        setResult(UiStatic.RESULT_OK, tempIntent);
				} 
                catch (Exception e) 
                {
					Log.e(TAG, e.getLocalizedMessage());
					
                    Intent tempIntent = new Intent();
                    tempIntent.putExtra("거리", 1000);
                    
    		        setResult(UiStatic.RESULT_OK, tempIntent);
				}

	           	// finish comes after setResult so the stored result is the one delivered to the
	           	// caller.
	           	finish();
            }
        });
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}    
}
