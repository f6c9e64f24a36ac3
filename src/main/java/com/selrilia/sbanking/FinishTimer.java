package com.selrilia.sbanking;

import android.content.Context;

import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.ui.common.SBankBaseMapView;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.TimerTask;

/**
 * 마지막 요청 후 5분 동안 쓰지 않으면 ApplicationImpl 의 Timer 가 실행한다. 마지막으로 등록된 화면의
 * timerHandler 에 0(시간 초과)을 보내, 그 화면이 경고와 종료 카운트다운을 띄운다.
 */
public class FinishTimer extends TimerTask {
	private static final String TAG = "FinishTimer";

	private Context mContext = null;

	public FinishTimer(Context context) {
		mContext = context;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void run() {
		Log.e(TAG, "idle timeout: " + mContext);
		if (mContext instanceof SBankBaseView) {
			((SBankBaseView) mContext).timerHandler.sendEmptyMessage(0);
		} else if (mContext instanceof NSHCKeyPadView) {
			((NSHCKeyPadView) mContext).timerHandler.sendEmptyMessage(0);
		} else if (mContext instanceof SBankBaseMapView) {
			((SBankBaseMapView) mContext).timerHandler.sendEmptyMessage(0);
		}
	}
}
