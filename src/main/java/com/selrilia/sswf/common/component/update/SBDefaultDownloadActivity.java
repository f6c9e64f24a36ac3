/*
 * Default update screen. It fills its layout from intent extras, shows whether the update is
 * forced, starts the download at once, and reflects each download state on a percent label and a
 * progress bar. The parent class supplies the url, the file name and m강제여부, and calls onDownload
 * on the main thread.
 */
package com.selrilia.sswf.common.component.update;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.module.v3.V3Launcher;

public class SBDefaultDownloadActivity extends SBAppDownloadActivity {

	/** 다운로드명을 전달하기 위한 intent key 값 */
	public static final String KEY_UPDATE_NAME = "다운로드명";

	private TextView downloadNameText = null;
	private TextView updateNoticeText = null;
	private TextView percentText = null;

	private ProgressBar progressBar = null;

	/*
	 * Activity생성시 호출
	 *
	 * @param 저장된 상태 값
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		V3Launcher.getInstance().addNotV3RunningContext(SBDefaultDownloadActivity.this);

		// 화면 구성
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_app_download"));

		downloadNameText = (TextView) findViewById(ResourceUtil.getResID(this,"id", "다운로드명T"));
		updateNoticeText = (TextView) findViewById(ResourceUtil.getResID(this,"id", "업데이트안내문구T"));
		percentText = (TextView) findViewById(ResourceUtil.getResID(this,"id", "퍼센트T"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResID(this,"id", "프로그래스바PB"));

		String downloadName = getIntent().getStringExtra(KEY_UPDATE_NAME);

		// Falls back to a default title when the extra is missing or empty.
		if (StringUtil.isEmptyString(downloadName)) {
			downloadName = "어플리케이션 다운로드";
		}

		downloadNameText.setText(downloadName);

		// getUpdateMost returns the raw intent extra, so this call needs KEY_UPDATE_MOST to be
		// present.
		if (this.getUpdateMost().equals("Y")) {
			updateNoticeText.setText("필수 업데이트 중 입니다.");
		} else {
			updateNoticeText.setText("업데이트 중 입니다.");
		}

		// 다운로드 시작
		startDownload();
	};

	@Override
	protected void onDownload(int stateCode, int progress) {
		if (stateCode == DL_STATE_START) {
			percentText.setText("(" + progress + "%)");
		} else if (stateCode == DL_STATE_DOWNLOADING) {
			percentText.setText("(" + progress + "%)");
		} else if (stateCode == DL_STATE_END) {
			updateNoticeText.setText(progress + "% 완료");
			percentText.setVisibility(View.GONE);
		} else if (stateCode == DL_STATE_PAUSE) {

		} else if (stateCode == DL_STATE_RESUME) {

		} else if (stateCode == DL_STATE_CANCEL) {
			// Cancelling a forced update exits the app; for an optional one, the worker's finish()
			// closes this screen.
			if ("Y".equals(m강제여부)) {
				exitApp();
			}
		}

		// Runs for every state, so pause, resume and cancel also redraw the bar at the last
		// progress value.
		progressBar.setProgress(progress);
	}
}
