package com.selrilia.bank.sbank.activity.main;

import android.app.Activity;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 버전정보의 공지 글을 보이는 공지 팝업.
 */
public class MainNoticeTermDialog extends MainNoticeDialog {

	public MainNoticeTermDialog(Activity activity, DataSet dataSet) {
		super(activity, dataSet, key(53890, 1276, MainActivity.encodedStrings[15]), R.layout.main_notice_term_dialog);
		((TextView) findViewById(R.id.notice_message)).setText(dataSet.findString(key(9723, 992, MainActivity.encodedStrings[81]), ""));
	}
}
