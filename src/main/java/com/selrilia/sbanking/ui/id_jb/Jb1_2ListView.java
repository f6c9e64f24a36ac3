/*
 * Lists the fixed check types and returns the tapped one to the screen that started this one for a
 * result. Each row of listElement holds a label, a type code, a comma-formatted amount and a plain
 * amount. setUiValues copies the rows into mListItems for Jb1_2Adapter. onItemClick sends the
 * tapped row back under the extra keys that Jb1EditView reads for request 3, then finishes.
 */
package com.selrilia.sbanking.ui.id_jb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.at.Jb1_2Adapter;
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;

public class Jb1_2ListView extends SBankBaseView implements
AdapterView.OnItemClickListener {
	private static final String TAG = "Ae1ListView";
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<String[]> mListItems = null;
	private LayoutInflater mInflater;
	private String requestXmlText;
	private String mServiceCode = null;
	private ListView mList;
	private IdJxTo mTo;
	InLoadingDialog myProgressDialog = null;
	private  String mAnnounceDate = null;
	
	/**
	 * The last row, type code "19", has empty amounts, which tells the entry screen to let the
	 * user type the amount.
	 */
	String listElement[][] = {
		{"10만원권" , "13" , "100,000" , "100000" },
		{"30만원권" , "14" , "300,000" , "300000" },
		{"50만원권" , "15" , "500,000" , "500000" },
		{"100만원권", "16" , "1,000,000" , "1000000" },
		{"일반수표", "19" , "" , "" }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb1_2_list_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.jb_title);
		setUiValues();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	public void setUiValues()
	{
		mList = (ListView) findViewById(R.id.jb1_2_list);
		mList.setOnItemClickListener(this);
		mListItems = new ArrayList<String[]>();
		// Copies exactly 5 rows, the full length of listElement; this bound has to grow with the
		// array.
		for(int i=0 ;i<5;i++)
		{
			mListItems.add(i, listElement[i]);
		}
		Jb1_2Adapter adapter = new Jb1_2Adapter(
				this, R.layout.ja1_list_item,
				mListItems);
		
				mList.setAdapter(adapter);				
	}	

	/**
	 * Overridden with an empty body, so results are not passed on to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		String arrayItem[] = mListItems.get(position);
		Log.d(TAG, "ARRAYITEM 0: "+ arrayItem[0] + "  1: "+  arrayItem[1] + "  2: "+  arrayItem[2] + "  3: "+  arrayItem[3]);

		// Reuses the Intent that started this screen as the result, adding the row's four fields
		// as extras.
		Intent intent = getIntent();
		intent.putExtra("check_type_text", arrayItem[0].toString());
		intent.putExtra("check_type_code", arrayItem[1].toString());
		intent.putExtra("check_amount", arrayItem[2].toString());
		intent.putExtra("check_amount_org", arrayItem[3].toString());
		// Uses UiStatic.RESULT_OK, the code Jb1EditView's onActivityResult checks for, rather than
		// Activity.RESULT_OK.
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}

}
