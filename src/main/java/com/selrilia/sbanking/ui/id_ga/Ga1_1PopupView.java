/*
 * Lists the user's accounts so one can be picked as the withdrawal account, and returns the pick
 * to the caller. The data_type extra chooses which filter is applied to ServerSideInfo's account
 * list. A tap on an item puts its account fields into the launching intent and returns it with
 * UiStatic.RESULT_OK, while the bottom button returns UiStatic.RESULT_ERROR_FINISH.
 */
package com.selrilia.sbanking.ui.id_ga;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Ga1_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

public class Ga1_1PopupView extends SBankBaseView implements AdapterView.OnItemClickListener {
  private static final String TAG = "Ga1_1PopupView";

  private ListView mDepositList = null;
  private ArrayList<CreditAccountUo> mAb1List = null;
  private ProgressDialog mProgressDialog = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ab2_1_list_view);

		setTitleView();

		Intent intent = this.getIntent();
		// Ga1EditView starts this screen without a data_type extra, so for it the "0" filter
		// applies.
		String dataType = intent.getStringExtra("data_type");
		if ((dataType == null) || "".equals(dataType)) {
			dataType = "0";
    }

		Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Ga1_1PopupView.this.setResult(UiStatic.RESULT_ERROR_FINISH);
				Ga1_1PopupView.this.finish();
			}
		});

		mDepositList = (ListView) findViewById(R.id.list_list);
    mDepositList.setOnItemClickListener(this);

    // The list is built synchronously between show and dismiss, so the dialog closes as soon as
    // setUiValues returns.
    mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading_message), true);

		Log.d(TAG, "dataType: " + dataType);
		setUiValues(dataType);

    mProgressDialog.dismiss();
    mProgressDialog = null;

	}


	private void setTitleView() {
		TextView textView = (TextView)findViewById(R.id.alertTitle);
		textView.setText(R.string.withdraw_account2);
	}

	public void setUiValues(String dataType) {
		if ("1".equals(dataType)) {
			mAb1List = getUiListValuesType1();
		} else {
			mAb1List = getUiListValuesType0();
		}

		// With no matching accounts, the dialog's OK closes the popup without calling setResult
		// here.
		if (mAb1List.size() == 0) {
      dialog = new AlertDialog.Builder(Ga1_1PopupView.this).setTitle("")
          .setMessage("계좌가 없습니다.")
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              finish();
            }
          }).setCancelable(false).create();
      dialog.show();
		} else {
			Ga1_1Adapter adapter = new Ga1_1Adapter(this,
					R.layout.output_account_list_item, mAb1List);
			mDepositList.setAdapter(adapter);
    }
	}


	public ArrayList<CreditAccountUo> getUiListValuesType1() {

		ArrayList<CreditAccountUo> allAccountList = ServerSideInfo.getMyaccountList();
		int count = allAccountList.size();
		ArrayList<CreditAccountUo> accountList = new ArrayList<CreditAccountUo>();
		for (int i = 0; i < count; i++) {
			CreditAccountUo cao = allAccountList.get(i);
			// Keeps accounts whose new account number starts with a three-digit value below 160:
			// "123..." is kept, "160..." is dropped. A number shorter than three characters
			// throws, as does a prefix that is not a number.
			if (Integer.parseInt(cao.getNewAccountNoOrgin().substring(0, 3)) < 160) {
				accountList.add(cao);
      }
    }
		return accountList;
	}

    public ArrayList<CreditAccountUo> getUiListValuesType0() {
        ArrayList<CreditAccountUo> allAccountList = ServerSideInfo.getMyaccountList();
        int count = allAccountList.size();
        ArrayList<CreditAccountUo> accountList     = new ArrayList<CreditAccountUo>();
        for(int i = 0; i < count; i++) {
            CreditAccountUo cao     = allAccountList.get(i);
            // Keeps only accounts whose getWithdrawInternetAccount is "1"; a null value is
            // skipped, not thrown on.
            if ("1".equals(cao.getWithdrawInternetAccount())) {
                accountList.add(cao);
            }
        }

        return accountList;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with mAb1List because the adapter was built from that same list.
        CreditAccountUo uiUo = mAb1List.get(position);
        uiUo.getTradeType();
        Log.d(TAG, "account No" + uiUo.getAccountNo());
        // Extras are added to the intent that started this screen, so the caller also gets back
        // the extras it sent; Ga1EditView reads account_no, new_account_no_orgin and bankGubun.
        Intent intent = getIntent();

        intent.putExtra("account_no", uiUo.getAccountNo());
        intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
        intent.putExtra("account_type", uiUo.getAccountType());
        intent.putExtra("bankGubun", uiUo.getBankGubun());
        intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());

        setResult(UiStatic.RESULT_OK, intent);
        finish();

    }

}
