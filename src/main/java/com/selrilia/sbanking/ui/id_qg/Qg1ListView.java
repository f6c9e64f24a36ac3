/*
 * Lists the pension plan entries from the application's pension list, keeping only entries whose
 * "플랜상태" and "가입자상태" are both "0". setUiValues filters the entries and binds them through
 * Qg1Adapter, with this activity as the click listener. Tapping a row sends that entry's fields to
 * the ACTION_QG2_EDIT_VIEW screen, started for result with request code 2. If no entry passes the
 * filter, a non-cancelable alert appears whose OK button closes the activity.
 */
package com.selrilia.sbanking.ui.id_qg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.at.Qg1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

public class Qg1ListView extends SBankBaseView implements
		android.widget.AdapterView.OnItemClickListener {
	final String TAG = "Qg1ListView";
	InLoadingDialog mProcessDialog = null;
	ArrayList<Hashtable<String, String>> tempList = null;
	ApplicationImpl app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "StartActivity");

		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qg1_list_view);
		app = (ApplicationImpl) getApplication();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text))
				.setText("E-mail, SMS \ud1b5\uc9c0/\uc815\ubcf4\ubcc0\uacbd");
		setUiValues();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Log.e(TAG, "GOPAGE");
		Intent intent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_QG2_EDIT_VIEW");
		// position indexes tempList, the same filtered list the adapter shows, so the tapped row
		// and the entry match.
		Hashtable<String, String> tempTable = tempList.get(position);
		// Only the name is added conditionally; the other keys are copied even when absent, giving
		// null extras.
		if (tempTable.containsKey("가입자명")) {
			intent.putExtra("가입자명", tempTable.get("가입자명"));
		}
		intent.putExtra("플랜번호", tempTable.get("플랜번호"));
		intent.putExtra("가입자번호", tempTable.get("가입자번호"));
		intent.putExtra("제도구분", tempTable.get("제도구분"));
		intent.putExtra("플랜명", tempTable.get("플랜명"));
		intent.putExtra("제도구분명", tempTable.get("제도구분명"));
		intent.putExtra("부담금통합계좌번호", tempTable.get("부담금통합계좌번호"));
		startActivityForResult(intent, 2);
	}

	public void setUiValues() {
		// A fresh list on each call keeps a repeated call from duplicating rows.
		tempList = new ArrayList<Hashtable<String, String>>();
		ArrayList<Hashtable<String, String>> appList = app.getPensionList();

		for (int i = 0; i < appList.size(); i++) {
			// Each entry must hold both status keys, because equals is called on their values.
			if (appList.get(i).get("플랜상태").equals("0")
					&& appList.get(i).get("가입자상태").equals("0")) {
				tempList.add(appList.get(i));
			}
		}

		if (tempList.size() > 0) {
			ListView list = (ListView) findViewById(R.id.qg1_list);
			Qg1Adapter adapter = new Qg1Adapter(this, R.layout.qg1_item_view,
					tempList);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
		} else {
			// dialog is not declared here, so it comes from SBankBaseView.
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(
							"본 메뉴는 샘플은행 퇴직연금 가입자 전용 메뉴입니다.\n가입 후 이용해주시기 바랍니다.")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Any loading dialog is dismissed before finishing.
									if (mProcessDialog != null) {
										mProcessDialog.dismiss();
										mProcessDialog = null;
									}
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

}
