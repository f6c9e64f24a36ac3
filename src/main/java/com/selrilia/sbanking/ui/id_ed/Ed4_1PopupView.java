/*
 * A list popup that lets the user pick one remittance type from the list held by ServerSideInfo.
 * Picking a row returns that entry's name and code in the launching intent, with
 * UiStatic.RESULT_OK. The bottom button instead returns a fixed bank name with Activity.RESULT_OK.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.Activity;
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
import com.selrilia.sbanking.at.Ed4_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SendGubun;

import java.util.ArrayList;

public class Ed4_1PopupView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ed4_1PopupView";
	
	/**
	 * Same list object the adapter shows, so a clicked row index maps straight to an entry here.
	 */
	private ArrayList<SendGubun> mSendGubunList = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.eb2_2_popup_view);
        setTitleView();
        
        Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {
						Intent intent = getIntent();
						// This path sets no send_gubun extras; it only adds this fixed bank_name
						// before returning.
						intent.putExtra("bank_name", "example financial");
			            
			    		setResult(Activity.RESULT_OK, intent);
						Log.d(TAG, "button Click..: ");
						finish();
					}
				}
        );
        
		// Loaded before the adapter is built, because the adapter and onItemClick both read this
		// list.
		mSendGubunList = ServerSideInfo.getSendGubunList();
		
		ListView listView = (ListView)findViewById(R.id.list_list);
		listView.setOnItemClickListener(this);
		
		Ed4_1Adapter adapter = new Ed4_1Adapter(this, R.layout.currency_list_item, mSendGubunList);
		listView.setAdapter(adapter);
	}    

    private void setTitleView() {
    	TextView textView = (TextView)findViewById(R.id.alertTitle);  // 송금구분
    	textView.setText(R.string.ed4_unit_01);
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
		// The index comes from the list view, so it always matches a row built from
		// mSendGubunList.
		SendGubun sendGubun = mSendGubunList.get(index);
		Log.i("sendGubun", sendGubun.getName());
		Intent intent = getIntent();
        
		intent.putExtra("send_gubun_name", sendGubun.getName());
		intent.putExtra("send_gubun_code", sendGubun.getCode());
		
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
	
    
}
