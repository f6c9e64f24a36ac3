/*
 * Searches regions by name and lists the matches. Tapping a match opens another screen with that
 * match's area code. The search field starts with no input type, so the keyboard does not open
 * until the user taps it. Pressing Enter runs ServerSideInfo.searchArea on the trimmed text. It
 * shows matches only if the text has at least two characters and something was found. mTempUo
 * holds the current results and is what list taps index into.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Fe1_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.Fd1_1TransUo;

import java.util.ArrayList;

/**
 * @see SBankBaseView
 */
public class Fd2_1EditView extends SBankBaseView {
	private static final String TAG = "Ff1_1EditView";
	private LayoutInflater mInflater;  
	
	private EditText mEdit01 = null;
	private ListView mList01 = null;
	
	/**
	 * Null until the first search with results, and the list has no adapter until then, so item
	 * clicks always find a matching entry here.
	 */
	private ArrayList<Fd1_1TransUo> mTempUo = null;

	boolean mIsPopup = true;
  
	/** 초기화 */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fd2_1_edit_view);
        mInflater = getLayoutInflater(); 
		TextView indicatorText = null;
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText("지방세 납부");
        
		mEdit01 = (EditText)findViewById(R.id.body_top_edit01);
		mList01 = (ListView)findViewById(R.id.fd_list);
		
		// TYPE_NULL keeps the soft keyboard from opening until the field is tapped. The click
		// handler then switches the field to TYPE_CLASS_TEXT, plain text.
		mEdit01.setInputType(InputType.TYPE_NULL);
		mEdit01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looks the same view up again by id; this local variable hides the field of the
				// same name.
				EditText mEdit01 = (EditText)findViewById(R.id.body_top_edit01); 
				mEdit01.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		});

		mEdit01.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Only the key-down of Enter triggers a search, so one press runs one search
				// rather than one on press and another on release.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(),0);
					
					String areaName = mEdit01.getText().toString().trim();
					// mTempUo is replaced only when new results are shown in the list, since the
					// list click reads results from it by position.
					ArrayList<Fd1_1TransUo> found = ServerSideInfo.searchArea(areaName);
					// Length is checked on the trimmed text, e.g. " a " becomes "a" (length 1) and
					// gets the minimum-length alert; searchArea has already run by then.
					if(areaName.length() > 1){
						if(found.size() > 0 ){
							mTempUo = found;
					    	// A new adapter replaces the previous one, so the old rows vanish as
					    	// mTempUo moves to the new results.
					    	Fe1_1Adapter adapter = new Fe1_1Adapter(Fd2_1EditView.this, R.layout.fe1_1_edit_row, mTempUo);
					        mList01.setAdapter(adapter);
						}else{
							dialog = new AlertDialog.Builder(Fd2_1EditView.this)
		    				.setTitle("")
		    				.setMessage("검색결과가 존재하지 않습니다.")
		    				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
		    					public void onClick(DialogInterface dialog, int which) {
		    						// An empty result clears the typed text but keeps the previous
		    						// list and mTempUo as they were.
		    						mEdit01.setText("");
		    					}
		    				}).setCancelable(false).create();
		    				dialog.show();
						}
					}else{
		    			dialog = new AlertDialog.Builder(Fd2_1EditView.this)
	    				.setTitle("")
	    				.setMessage("최소 두글자 이상 입력하시기 바랍니다.")
	    				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
	    					public void onClick(DialogInterface dialog, int which) {
	    					}
	    				}).setCancelable(false).create();
	    				dialog.show();
					}
				}
				// Returning false leaves the key event unconsumed, so the field's default key
				// handling still runs after the search.
				return false;
			}
		});
		
		mList01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FD5_EDIT_VIEW");
				// The position maps straight into mTempUo because the adapter was built from that
				// same list; unlike Fd2EditView, this screen stays open after starting the next
				// one.
				intent.putExtra("이용기관지로번호", mTempUo.get(position).getAreaCode());
				startActivityForResult(intent, 2);
			}
		});
		
	}
         	
}
