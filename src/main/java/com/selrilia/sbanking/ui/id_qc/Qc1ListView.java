/*
 * Shows the pension plans from the app-wide pension list that pass three filters: 제도구분 is not "1",
 * and 가입자상태 and 플랜상태 are both "0". onCreate sets the layout and title, then calls setUiValues to
 * filter. If no plan passes, a non-cancelable alert closes the screen. Otherwise the filtered list
 * feeds a Qb1Adapter and this activity handles row clicks. onItemClick reads the clicked row from
 * the same filtered list and opens the deposit-history screen, passing the row's plan fields as
 * extras.
 */
package com.selrilia.sbanking.ui.id_qc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

/**
 * 퇴직연금 가입 플랜 목록을 보여주고, 항목을 클릭하면 입금내역 조회 화면으로 이동한다.
 */
public class Qc1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	
	final String TAG = "Qc1ListView";
	InLoadingDialog mProgressDialog = null;
	private int itemIdx = -1;
	private AdapterView tempView = null;
	ApplicationImpl app = null;
	/**
	 * Filtered plans in display order. onItemClick indexes into it by row position, so it must
	 * stay the same list that was given to the adapter.
	 */
	ArrayList<Hashtable<String, String>> tempList = null;
	/**
	 * onCreate(Bundle savedInstanceState) : 화면을 세팅하고 setUiValues() 함수를 호출한다.<br>
	 *
	 * @param savedInstanceState
	 * @return void
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG,"startActivity");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qc1_list_view);
		
		Log.i(TAG,"startActivity");
		app = (ApplicationImpl)getApplication();
		
		UiStatic.setUpCommonStepIndicator(this,0,0);
		
		//set Top Title
		TextView titleView = (TextView) findViewById(R.id.indicator_text);
		titleView.setText("퇴직연금 입금내역 조회");
		
		// Must run after app is assigned, because the filtering reads app.getPensionList().
		setUiValues();
  	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.e(TAG,"GOPAGE");
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QC2_LIST_VIEW");
		
		// arg2 is the clicked row position. No header view is added to this list, so the position
		// is also the index into tempList.
		Hashtable<String,String> tempTable = tempList.get(arg2);
		
		// These extra keys are the ones the deposit-history screen reads back with getStringExtra.
		intent.putExtra("플랜번호",tempTable.get("플랜번호"));
		intent.putExtra("가입자번호",tempTable.get("가입자번호"));
		intent.putExtra("제도구분",tempTable.get("제도구분"));
		
		intent.putExtra("플랜명",tempTable.get("플랜명"));
		intent.putExtra("가입자명",tempTable.get("가입자명"));
		intent.putExtra("제도구분코드",tempTable.get("제도구분코드"));	
		intent.putExtra("부담금통합계좌번호",tempTable.get("부담금통합계좌번호"));
		
		startActivityForResult(intent,2);
	}
	
	
	/**
	 * @return void
	 * 
	 * 실제 UI 세팅
	 */
	public void setUiValues(){
		tempList = new ArrayList<Hashtable<String,String>>();
		ArrayList<Hashtable<String,String>> appList = app.getPensionList();
		// Each condition calls equals on the looked-up value, so every pension entry must carry
		// all three keys, or a NullPointerException is thrown.
		for(int i = 0 ; i < appList.size(); i++){
			//조건 1.제도구분 "1" 제외
			//조건 2.가입자상태 "0" 만
			//조건 3.플랜상태 "0" 만
			if(
					!appList.get(i).get("제도구분").equals("1") &&
					appList.get(i).get("가입자상태").equals("0") &&
					appList.get(i).get("플랜상태").equals("0")){
				tempList.add(appList.get(i));
			}
		}
		// With no qualifying plan the list is never populated. The alert is non-cancelable, so OK
		// (which calls finish) is the only way out.
		if(tempList.size()==0){
			String alertStr = "본 메뉴는 예시은행 퇴직연금 가입자 전용 메뉴입니다.\n가입 후 이용해주시기 바랍니다.";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(alertStr)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					finish();
				}
			}).setCancelable(false).create();
			
			dialog.show();
		}else{
			// The adapter and click listener are attached only when at least one plan passed the
			// filter.
			ListView qb1List = (ListView) findViewById(R.id.qc1_list);
			 
			Qb1Adapter adapter = new Qb1Adapter(this, R.layout.qc1_item_view, tempList);
			qb1List.setAdapter(adapter);
			qb1List.setOnItemClickListener(this);
		}
		
	}	
}
