package com.selrilia.bank.sbank.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 앱 시작 공지 팝업의 바탕. "7일간 보지 않기", "다시 보지 않기"는 공지 버전과 읽은 상태를 MainActivity 가 다음에 읽는
 * 설정에 남기고, 어느 버튼이든 누르면 취소(cancel)로 닫아 MainActivity 가 다음 단계로 간다.
 */
abstract class MainNoticeDialog extends Dialog implements View.OnClickListener {

	private final String mPrefsName;
	protected final DataSet mDataSet;

	MainNoticeDialog(Activity activity, DataSet dataSet, String prefsName, int layoutId) {
		super(activity);
		mDataSet = dataSet;
		mPrefsName = prefsName;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		findViewById(R.id.notice_7일간보지않기B).setOnClickListener(this);
		findViewById(R.id.notice_다시보지않기B).setOnClickListener(this);
		findViewById(R.id.notice_닫기B).setOnClickListener(this);
	}

	static String key(int base, int start, int length) {
		return MainActivity.decodeString(base, start, length);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.notice_7일간보지않기B || id == R.id.notice_다시보지않기B) {
			short[] es = MainActivity.encodedStrings;
			SharedPreferences.Editor editor = getContext().getSharedPreferences(mPrefsName, Activity.MODE_PRIVATE).edit();
			editor.putString(key(9723, 213, es[81]), mDataSet.findString(key(9723, 631, es[9]), ""));
			if (id == R.id.notice_다시보지않기B) {
				editor.putString(key(9723, 1218, es[81]), key(MainActivity.decodeKey | 0xd212, 1766, es[67]));
			} else {
				editor.putString(key(9723, 1218, es[81]), key(53950, 1766, es[67]));
				editor.putString(key(9723, 1514, es[94]), new SimpleDateFormat(key(53879, 1139, es[11])).format(new Date()));
			}
			editor.commit();
		}
		cancel();
	}
}
