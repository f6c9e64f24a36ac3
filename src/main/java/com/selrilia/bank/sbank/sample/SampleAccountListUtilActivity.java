/*
 * Demonstrates the account lookups of AccountListUtil. Each button either fetches accounts at once
 * and writes a count or the first account number into a result TextView, or opens the utility's
 * picker and toasts the chosen account. onCreate asks for a certificate login when none is active
 * and then builds mAccUtil from the same mLogInHelper, so every onClick branch depends on onCreate
 * having run. Lookups use three fixed ACCOUNT_LIST_TYPE kinds plus userAccountFilter. Every fetch
 * result goes through showLogDataList or showLogFirstData, which log each DataSet with
 * printAllData before setting the text.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public class SampleAccountListUtilActivity extends CommonFragmentActivity {
	
	/**
	 * Assigned only at the end of onCreate and used by every onClick branch, both for fetches and
	 * for the picker dialogs.
	 */
	private AccountListUtil mAccUtil = null;
	
	/**
	 * Custom filter passed to getAccountList, getFirstAccount and showAccountList in place of a
	 * fixed list type. An account is kept only when both the "입금가능여부" and "예금종류" fields equal the
	 * string "1". Because the literal is the receiver of equals, a null from findString counts as
	 * a non-match instead of throwing.
	 */
	private AccountListUtil.IAccountFilter userAccountFilter =  new AccountListUtil.IAccountFilter() {
		@Override
		public boolean addAccountDataSet(DataSet ds) {
			// 입금가능여부 , 예금종류
			return "1".equals(ds.findString("입금가능여부")) && "1".equals(ds.findString("예금종류")); 
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sample_account_list_util_activity);

		// doLogIn is requested only when isLogIn reports false. Both listener callbacks are empty,
		// so mAccUtil is built on the next lines whatever the login outcome is.
		if( mLogInHelper.isLogIn() == false ){
			mLogInHelper.doLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
		}
		mAccUtil = new AccountListUtil(this, mLogInHelper);

	}
	
	@Override
	public void onClick(View v) {
		
		// The first eight cases pair a list fetch with a first-item fetch for one account kind.
		// Both write into the same result TextView, so the later press replaces the earlier text.
		switch( v.getId() ){
		// For example, a list of 3 accounts leaves "3 조회됨(로그 출력)" in the result view.
		case R.id.출금가능계좌조회B: 		showLogDataList( (TextView)findViewById(R.id.출금가능계좌조회결과T), mAccUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌)); break;
		case R.id.첫번째출금가능계좌조회B:	showLogFirstData((TextView)findViewById(R.id.출금가능계좌조회결과T), mAccUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌)); break;
		case R.id.입금가능계좌조회B: 	 	showLogDataList( (TextView)findViewById(R.id.입금가능계좌조회결과T), mAccUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌)); break;
		case R.id.첫번째입금가능계좌조회B:	showLogFirstData((TextView)findViewById(R.id.입금가능계좌조회결과T), mAccUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌)); break;
		case R.id.전체계좌조회B: 		  	showLogDataList( (TextView)findViewById(R.id.전체계좌조회결과T), mAccUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌)); break;
		case R.id.첫번째전체계좌조회B: 		showLogFirstData((TextView)findViewById(R.id.전체계좌조회결과T), mAccUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌)); break;
		case R.id.사용자계좌조회B: 			showLogDataList( (TextView)findViewById(R.id.사용자계좌조회결과T), mAccUtil.getAccountList(userAccountFilter)); break;
		case R.id.첫번째사용자계좌조회B: 	showLogFirstData((TextView)findViewById(R.id.사용자계좌조회결과T), mAccUtil.getFirstAccount(userAccountFilter)); break;
		
		// In each picker branch, showAccountList receives this activity, a type or filter, a title
		// and a click listener. The listener reads the chosen DataSet from the adapter position
		// and toasts "select " plus its account number, or " select null " when the item is null.
		case R.id.출금가능계좌ShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
					"출금계좌", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("계좌번호화면");
							showToastDataSet(result);
						}
					});
			break;
		case R.id.입금가능계좌ShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌,
					"입금계좌", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("계좌번호화면");
							showToastDataSet(result);
						}
					});
			break;
		case R.id.전체계좌ShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.전체계좌,
					"전체계좌", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("계좌번호화면");
							showToastDataSet(result);
						}
					});
			break;
		
		// Uses the same userAccountFilter as the 사용자계좌조회 fetches, so the picker and the fetch
		// buttons apply the same two-field rule.
		case R.id.사용자계좌ShowB:
			mAccUtil.showAccountList(this, userAccountFilter,
					"사용자필터계좌", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("계좌번호화면");
							showToastDataSet(result);
						}
					});
			break;
			
		// The recent-deposit picker passes an empty title. It reads "최근입금계좌번호" instead of the
		// "계좌번호화면" key used by the type-based pickers, so the key read here follows this list's
		// record fields.
		case R.id.최근입금계좌ShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌,
					"", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("최근입금계좌번호");
							showToastDataSet(result);
						}
					});
			break;
		// The frequent-account and liquid-deposit pickers read "입금계좌번호". They also dump the whole
		// selected record to the log.
		case R.id.자주쓰는계좌ShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌,
					"", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("입금계좌번호");
							showToastDataSet(result);
							// Guards printAllData against a null item; the toast text above
							// already covers null through the ternary.
							if (returnAccount != null) {
								returnAccount.printAllData();
							}
						}
					});
			break;
		case R.id.입금가능유동성계좌GroupShowB:
			mAccUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌_유동성,
					"", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DataSet returnAccount = (DataSet)parent.getItemAtPosition(position);	// 계좌선택하고 난후 결과가 넘어옵니다.
							String result = returnAccount == null ? " select null " : "select " + returnAccount.findString("입금계좌번호");
							showToastDataSet(result);
							if (returnAccount != null) {
								returnAccount.printAllData();
							}
						}
					});
			break;
		
		}
	}
	
	/**
	 * Logs every record and then shows only the size. An empty list logs nothing and shows "0
	 * 조회됨(로그 출력)".
	 */
	private void showLogDataList( TextView tv, ArrayList<DataSet> list){
		for( DataSet data : list ){
			data.printAllData();
		}
		tv.setText(list.size() + " 조회됨(로그 출력)");
	}
	
	/**
	 * A null result means no account matched. The method logs and shows "계좌없음" and returns before
	 * printAllData or findString could be called on null.
	 */
	private void showLogFirstData( TextView tv, DataSet data ){
		if( data == null ){
			log.debug("계좌없음");
			tv.setText("계좌없음");
			return ;
		}
		data.printAllData();
		tv.setText(data.findString("계좌번호화면"));
	}
	
	/**
	 * Uses the long toast duration for every picker selection result.
	 */
	private void showToastDataSet( String result ){
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

}
