/*
 * Shows a popup with a checkbox and yes/no buttons, and keeps the checkbox state as "1" or "0" in
 * a local database row through DBAdapter. Each button returns its own UiStatic result code and
 * closes the screen.
 */
package com.selrilia.sbanking.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selrilia.sbanking.DBAdapter;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class FirstPopupView extends SBankBaseView {
	final String TAG = "FirstPopupView";
	
	@Override
	protected void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		
		setContentView(R.layout.first_view);
		
		// Every showing starts with the stored value at "0", so an earlier tick is not carried
		// over unless the user ticks the box again.
		setDBAdapter("0");
		
		LinearLayout popupLayout = (LinearLayout) findViewById(R.id.popupLayout);
		popupLayout.setBackgroundResource(android.R.drawable.alert_dark_frame);
		popupLayout.setPadding(30, 30, 30, 30);
		
		final CheckBox oneMoreCheck = (CheckBox) findViewById(R.id.one_more_check); 
		oneMoreCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					oneMoreCheck.setButtonDrawable(R.drawable.l_checkbox_on);
					setDBAdapter("1");
				}else{
					oneMoreCheck.setButtonDrawable(R.drawable.l_checkbox_off);
					setDBAdapter("0");
				}
			}
		});
		
		Button yesBtn = (Button) findViewById(R.id.btn_yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The caller tells the two answers apart only by this result code.
				setResult(UiStatic.RESULT_POPUP_OK);
				finish();
			}
		});

        //버튼2만들기
        Button noBtn = (Button) findViewById(R.id.btn_no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(UiStatic.RESULT_POPUP_CANCEL);
                finish();
            }
        });

    }

    
	protected void setDBAdapter(String value){
		DBAdapter dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		Cursor cursor = null;
		
		try {
			cursor = dbAdapter.fetchAllBooks();
			// If any row exists, the value is updated in place on row id 1; an empty result
			// inserts the first row instead.
			if(cursor.getCount() != 0){
				dbAdapter.updatePopupValue(1L, value);
				Log.e(TAG, "UPDATE");
			} else {
				dbAdapter.createPopupValue(value);
				Log.e(TAG, "INSERT");
			}
			

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
			// On any failure, onCreateTable is called and this call's value is not written; the
			// finally block still closes the cursor and the adapter.
			dbAdapter.onCreateTable();
			return; 
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbAdapter.close();
		}
	}
}
