/*
 * Shows the pension plans from the application's pension list that pass an eligibility filter, and
 * passes the chosen plan's fields to the edit screen. setUiValues fills tempList, and the adapter
 * displays that same list. onItemClick indexes tempList by the tapped position, so the two must
 * stay in step. When no plan qualifies, a non-cancelable alert closes the screen on OK. The
 * indicator button opens the notice screen.
 */
package com.selrilia.sbanking.ui.id_qf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.at.Qb1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

public class Qf1ListView extends SBankBaseView implements AdapterView.OnItemClickListener{
	private final String TAG = "Qf1ListView";
	
	/**
	 * Assigned in onCreate just before setUiValues, which reads the pension list from it.
	 */
	ApplicationImpl app = null;
	
	/**
	 * Holds the filtered rows in display order; it is rebuilt on every setUiValues call.
	 */
	private ArrayList<Hashtable<String, String>> tempList;
	InLoadingDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle arg0) {
		Log.i(TAG,"startActivity");
		
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qf1_list_view);
		UiStatic.setUpCommonStepIndicator(this, 0,0);
		
		TextView textTile = (TextView) findViewById(R.id.indicator_text);
		textTile.setText("가입자부담금 입금");
		
		Button indicatorButton = (Button) findViewById(R.id.indicator_button);
		indicatorButton.setText(" 가입자부담금이란? ");
		indicatorButton.setVisibility(View.VISIBLE);
		
		indicatorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {		
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QF1_1_NOTICE_VIEW");
				startActivity(intent);
			}
		});
				
		app = (ApplicationImpl) getApplication();
		setUiValues();
		
	}

	public void setUiValues() {
		tempList = new ArrayList<Hashtable<String,String>>();
		ArrayList<Hashtable<String,String>> appList = app.getPensionList();
		
		
		for(int i = 0 ; i < appList.size() ; i++)
		{
			// Because ! covers only the OR, a row is kept when 제도구분 is neither "1" nor "4" and
			// both 플랜상태 and 가입자상태 are "0". For example, 제도구분 "2" with both states "0" is kept,
			// while 제도구분 "1" is dropped whatever its states. Each row must carry all three keys,
			// since get returns null for a missing key and calling equals on it throws.
			if( !
					(  (appList.get(i).get("제도구분").equals("1")) || (appList.get(i).get("제도구분").equals("4"))  ) 
							
					&&  appList.get(i).get("플랜상태").equals("0") 
					&&  appList.get(i).get("가입자상태").equals("0")
					
			)
			{
				tempList.add(appList.get(i));
			}
		}
		
		// An empty result, whether the source list was empty or every row was filtered out, takes
		// the alert branch instead of showing an empty list.
		if(tempList.size() != 0)
		{
			ListView qb1List = (ListView) findViewById(R.id.qf1_list);
			Qb1Adapter adapter = 
				new Qb1Adapter(Qf1ListView.this,
						R.layout.qf1_item_view, tempList);
			qb1List.setAdapter(adapter);
			
			qb1List.setOnItemClickListener(this);
			
		}else
		{
			dialog =
				new AlertDialog.Builder(Qf1ListView.this)
					.setTitle("")
					.setMessage("본 메뉴는 예시금융 퇴직연금 가입자 전용 메뉴입니다.\n가입 후 이용해주시기 바랍니다.") 
					.setPositiveButton( 
							R.string.ok,
							new DialogInterface.OnClickListener() { 
								public void onClick(
										DialogInterface dialog, int which) { 
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									} 
									finish();
								}
							}) 
			.setCancelable(false).create();
			dialog.show();	
		}
		
		
		
	}
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		
		Log.e(TAG,"GOPAGE");
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QF2_EDIT_VIEW");
		Hashtable<String, String> tempTable = tempList.get(position);
		// The extras reuse the row's own key names, and a key absent from the row is put as a null
		// extra.
		intent.putExtra("플랜번호", tempTable.get("플랜번호"));
		
		intent.putExtra("가입자번호", tempTable.get("가입자번호"));
		intent.putExtra("제도구분", tempTable.get("제도구분"));
		intent.putExtra("플랜명", tempTable.get("플랜명"));
		intent.putExtra("가입자명", tempTable.get("가입자명"));
		intent.putExtra("부담금통합계좌번호", tempTable.get("부담금통합계좌번호"));
		
		startActivity(intent);
		// Finishing here means that Back from the edit screen skips this list.
		finish();
		
		
	}
}
