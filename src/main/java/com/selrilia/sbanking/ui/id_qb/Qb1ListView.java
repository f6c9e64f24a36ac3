/*
 * Lists the user's pension plans and opens a detail screen for the one tapped. It keeps only the
 * rows from the application's pension list that pass a status filter and shows them in a list. A
 * tap sends that row's plan fields as extras to the ACTION_QB2_LIST_VIEW screen. When no row
 * passes the filter, a dialog is shown instead, and its OK button closes this screen.
 */
package com.selrilia.sbanking.ui.id_qb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class Qb1ListView extends SBankBaseView implements OnItemClickListener {
	final String TAG = "Qb1ListView";
	InLoadingDialog mProgressDialog = null;
	private int itemIdx = -1;
	private View tempView = null;
	ApplicationImpl app = null;

	/**
	 * Holds the filtered rows in display order. The adapter is built on this same list, so a click
	 * position indexes straight into it.
	 */
	ArrayList<Hashtable<String, String>> tempList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "startActivity");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qb1_list_view);

		Log.i(TAG, "startActivity");
		app = (ApplicationImpl) getApplication();		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView app_page_name_tv = (TextView) findViewById(R.id.indicator_text);
		app_page_name_tv.setText("운용상품현황조회");
		setUiValues();
	}

	/**
	 * arg2 is the tapped row's position. No header view is added to this list, so the position
	 * equals the index into tempList.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.e(TAG, "GOPAGE");

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QB2_LIST_VIEW");
		Hashtable<String, String> tempTable = tempList.get(arg2);
		// The extras use the same Korean keys that the detail screen reads back with
		// getStringExtra.
		intent.putExtra("플랜번호",	tempTable.get("플랜번호"));
		intent.putExtra("가입자번호",	tempTable.get("가입자번호"));
		intent.putExtra("제도구분", tempTable.get("제도구분"));
		intent.putExtra("플랜명", tempTable.get("플랜명"));
		intent.putExtra("가입자명", tempTable.get("가입자명"));
		intent.putExtra("제도구분코드", tempTable.get("제도구분코드"));
		intent.putExtra("부담금통합계좌번호", tempTable.get("부담금통합계좌번호"));
		startActivityForResult(intent, 2);
	}

	public void setUiValues() {
		tempList = new ArrayList<Hashtable<String, String>>();
		ArrayList<Hashtable<String, String>> appList  = app.getPensionList();
		
		for (int i = 0; i < appList.size(); i++) {
			// Rows whose 제도구분 is "1" are dropped whatever their status. For example, a row with
			// 제도구분 "2", 가입자상태 "0" and 플랜상태 "0" is kept. The same row with 플랜상태 "1" is skipped.
			if(!appList.get(i).get("제도구분").equals("1")){
				if(appList.get(i).get("가입자상태").equals("0") && appList.get(i).get("플랜상태").equals("0")){
					tempList.add(appList.get(i));					
				}
			}
		}
		
		// The adapter and click listener are set only when at least one row passed, so an empty
		// result leaves the list unbound.
		if(tempList.size() != 0) {
		ListView g_ListView = (ListView) findViewById(R.id.qb1_list);
		Qb1Adapter mAdapter = new Qb1Adapter(this, R.layout.qb1_item_view,	tempList);
		g_ListView.setAdapter(mAdapter);
		g_ListView.setOnItemClickListener(this);
		}else{
			// The dialog cannot be cancelled, so pressing OK is the only way out of it, and OK
			// finishes the activity.
			dialog =  new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("본 메뉴는 신한은행 퇴직연금 가입자 전용 메뉴입니다.\n가입 후 이용해주시기 바랍니다.")
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int whichButton) {
							if (mProgressDialog != null) {// 한번 더 확인
								mProgressDialog.dismiss();
								mProgressDialog = null;
								mProgressDialog = null;
							}

							Qb1ListView.this.finish();
						}
					})
			.setCancelable(false)
			.create();

			dialog.show();
		}
	}

}
