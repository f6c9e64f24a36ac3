/*
 * Area search screen: the user types a name, presses Enter to search the area data held by
 * ServerSideInfo, and taps a row to return it. Matches are kept in mTempUo and shown through
 * Fe1_1Adapter, so list positions line up with mTempUo indexes. A tap sends back "지자체코드" and
 * "지자체명" with RESULT_SELECT_AREA, which Ff1EditView.onActivityResult reads into the shared temp
 * table.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
 * <pre>
 * 
 * [설명]
 * ff1_1 지역 검색 화면. 선택한 지자체를 결과로 돌려준다.
 * </pre>
 *
 */
public class Ff1_1EditView extends SBankBaseView {
	
	private static final String TAG = "Ff1_1EditView";
	
	private LayoutInflater mInflater;
	private EditText mEdit01 = null;
	private ListView mList01 = null;
	
	/**
	 * Null until a search returns at least one match; the row click handler indexes it by
	 * position.
	 */
	private ArrayList<Fd1_1TransUo> mTempUo = null;
	
	boolean mIsPopup = true;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fd2_1_edit_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indiText = (TextView) findViewById(R.id.indicator_text);
		indiText.setText("지방세 납부");
		
		
		mEdit01 = (EditText) findViewById(R.id.body_top_edit01);
		mList01 = (ListView) findViewById(R.id.fd_list);
		
		mEdit01.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Enter key-down runs the search; the key-up and every other key pass
				// through untouched.
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
     				// 키보드 숨김
     				InputMethodManager mgr = (InputMethodManager) Ff1_1EditView.this.getSystemService(Context.INPUT_METHOD_SERVICE);
     				mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(), 0);
     				
     				String areaName = mEdit01.getText().toString().trim();
     				// The search runs before the length check; mTempUo is replaced only when the
     				// list is given the new results.
     				ArrayList<Fd1_1TransUo> result = ServerSideInfo.searchArea(areaName); 
     				
     				// Names need at least two characters after trimming: "a " trims to length 1
     				// and gets the warning, while "ab" is searched.
     				if(areaName.length() > 1) {
	     				// An empty result keeps the previous list and mTempUo, and OK clears the
	     				// input.
	     				if(result.size()>0) {
	     					mTempUo = result;
	     					Fe1_1Adapter adapter = new Fe1_1Adapter(Ff1_1EditView.this, R.layout.fe1_1_edit_row, mTempUo);
	     					mList01.setAdapter(adapter);
	     				} else {
	     					dialog = new AlertDialog.Builder(Ff1_1EditView.this)
	     				 	.setTitle("")
	     				 	.setMessage("검색결과가 존재하지 않습니다.")
	     				 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	     				 		public void onClick(DialogInterface dialog, int whichButton) {
	     				 			mEdit01.setText("");
	     				 		}
	     				 	})
	     				 	.setCancelable(false)
	     				 	.create();
	     				 	dialog.show();
	     				}
     				} else {
     					dialog = new AlertDialog.Builder(Ff1_1EditView.this)
     				 	.setTitle("")
     				 	.setMessage("최소 두글자 이상 입력하시기 바랍니다.")
     				 	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
     				 		public void onClick(DialogInterface dialog, int whichButton) {
     				 		}
     				 	})
     				 	.setCancelable(false)
     				 	.create();
     				 	dialog.show();
     				}
     			}
     			
     			// Returning false leaves the key event unconsumed, so the EditText still gets its
     			// default handling.
     			return false;
			}
		});		
		
		mList01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
	    		// arg2 is the clicked row position, which matches the index in mTempUo because the
	    		// adapter was built from that list.
	    		Fd1_1TransUo tempUo = mTempUo.get(arg2);
	    		intent.putExtra("지자체코드", tempUo.getAreaCode());
	    		intent.putExtra("지자체명", tempUo.getAreaName());
	    		// The result code, not the request code, is what the caller checks before
	    		// accepting the pick.
	    		setResult(UiStatic.RESULT_SELECT_AREA, intent);
	    		finish();
			}
		});
	}
}
