/*
 * Lets the user type a place name, searches ServerSideInfo area data for it, lists the matches and
 * opens a confirm screen for the tapped row. The search runs when Enter is pressed in the edit
 * box. Matches are kept in mTempUo and shown through Fe1_1Adapter, and a row click reads that same
 * list by position to pass the entry's area code on. Input containing 서울, or shorter than two
 * characters, is refused with a dialog.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.Context;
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

public class Fe1_1EditView extends SBankBaseView {
	private static final String TAG = "Fe1_1EditView";

	private LayoutInflater mInflater;
	private EditText mEdit01 = null;
	private ListView mList01 = null;
	private ArrayList<Fd1_1TransUo> mTempUo = null;

	private boolean mIsPopup = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fe1_1_edit_view);

		mInflater = this.getLayoutInflater();

		//Step Indictor
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView stepIndicatorText = (TextView) this.findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.fe_title);

		mEdit01 = (EditText) this.findViewById(R.id.body_top_edit01);
		mList01 = (ListView) this.findViewById(R.id.fd_list);

		// TYPE_NULL keeps the soft keyboard from opening when the field first gets focus; the
		// click listener below switches it to plain text input.
		mEdit01.setInputType(InputType.TYPE_NULL);
		
		mEdit01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				EditText edit = (EditText) Fe1_1EditView.this.findViewById(R.id.body_top_edit01);
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		});

		mEdit01.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter triggers a search, so the matching key-up does not
				// run it a second time.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_ENTER) {
						//키패드 숨김
						InputMethodManager mgr = (InputMethodManager) Fe1_1EditView.this.getSystemService(
								Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(), 0);
						//입력값으로부터 지방코드 가져오기
						String searchWord = mEdit01.getText().toString().trim();
						// Checked before anything else, so any word containing 서울, such as 서울시,
						// goes to the branch below, which shows a dialog while mIsPopup is true.
						if(searchWord.indexOf("서울") == -1){
							//'서울'이 아닌경우
							ArrayList<Fd1_1TransUo> found = ServerSideInfo.searchArea(searchWord);
							// The search above has already run, but its result is used only for
							// words of two or more characters; a one-character word such as 부 gets
							// the minimum-length dialog instead.
							if(searchWord.length() > 1){
							if(found.size() > 0){
								// mTempUo must stay the list given to the adapter, because the
								// item click listener indexes it by row position.
								mTempUo = found;
								Fe1_1Adapter adapter = new Fe1_1Adapter(
										Fe1_1EditView.this,
										R.layout.fe1_1_edit_row,
										mTempUo);
								mList01.setAdapter(adapter);
							} else {
								dialog = new AlertDialog.Builder(Fe1_1EditView.this).setTitle("")
								.setMessage("검색결과가 존재하지 않습니다.").setPositiveButton(R.string.ok, 
										new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										// Clearing the text on OK lets the user type a new word;
										// the minimum-length dialog leaves the text as it was.
										mEdit01.setText("");
									}
								}).setCancelable(false).create();
								dialog.show();
							}		
							} else {
							dialog = new AlertDialog.Builder(Fe1_1EditView.this).setTitle("")
							.setMessage("최소 두글자 이상 입력하시기 바랍니다.").setPositiveButton(R.string.ok, 
									new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
							dialog.show();
							}
						} else {
							//'서울'에 대한 처리
							if(mIsPopup){
								dialog = new AlertDialog.Builder(Fe1_1EditView.this).setTitle("")
								.setMessage("서울은 검색하실수 없습니다.").setPositiveButton(R.string.ok, 
										new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										mEdit01.setText("");
									}
								}).setCancelable(false).create();
								dialog.show();
							}							
						}
						
					}
				}
				// Returning false leaves the key event unconsumed, so the EditText's own handling
				// of the key still runs.
				return false;
			}
		});

		mList01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The confirm screen is reached by implicit action, like the menu buttons, and is
				// started for a result with request code 2.
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_FE3_CONFIRM_VIEW");
				//선택한 지방의 기관지로번호를 넘긴다.
				intent.putExtra("이용기관지로번호", mTempUo.get(position).getAreaCode());
				
				startActivityForResult(intent, 2);
			}
		});
	}
	
}
