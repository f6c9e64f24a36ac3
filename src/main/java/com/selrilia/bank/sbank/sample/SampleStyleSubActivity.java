/*
 * Picks one of three sample layouts from the "type" value passed by SampleStyleActivity and sets a
 * matching title. Only the "02" layout gets behaviour: a focus listener on one field and a
 * search-key listener on another. Both listeners only log, and the search one also closes the
 * keyboard.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.KeyboardUtil;
import com.selrilia.sbanking.R;

/**
 * Description : 스타일 예제
 */
public class SampleStyleSubActivity extends CommonFragmentActivity{	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The value is compared against the codes "01", "02" and "03" written by
		// SampleStyleActivity; any other value matches no branch, so no layout is set.
		String type = mParams.findString("type", "01");
		if(type.equals("01")){
			setContentView(R.layout.sample_style_com01_activity);
			setTopTitle("스타일예제","com01");	
		}
		
		else if(type.equals("02")){
			setContentView(R.layout.sample_style_com02_activity);
			setTopTitle("스타일예제","com02");	
			
			//포커스변경 로그
			EditText delEdit = (EditText)findViewById(R.id.delEdit);
			// Fires both when the field gains focus and when it loses it, logging true or false.
			delEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {				
				public void onFocusChange(View v, boolean hasFocus) {
					log.debug("focus", "onFocusChange:"+hasFocus);
				}
			});
			
			//검색-엔터이벤트(조회하지않고 샘플임)
			EditText searchEdit = (EditText)findViewById(R.id.searchEdit);
			searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {				
				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					// Returning true marks the search key as handled after the keyboard is closed;
					// any other action returns false and keeps the default editor behaviour.
					if(actionId == EditorInfo.IME_ACTION_SEARCH){
						log.debug("onEditorAction:"+actionId);
						KeyboardUtil.closeKeyboard(v.getContext(), v);	
						return true;
					}
					return false;
				}
			});
		}// end of com02
		
		else if(type.equals("03")){
			setContentView(R.layout.sample_style_com03_activity);
			setTopTitle("스타일예제","com03");	
		}// end of com03
	}
}
