/*
 * Lets the user enter a start date and an end date for an inquiry and returns them to the activity
 * that launched it. The launcher may pass a title, a body message and step numbers as Intent
 * extras, which customise the indicator and texts. Both date fields start at today's date.
 * Pressing the bottom button runs setUserUiValues, which validates the range and then finishes
 * with RESULT_OK, returning the dates.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 
 * 조회기간입력 화면 클래스
 */
public class Ad2_1EditView extends SBankBaseView {

	private static final String TAG = "Ad2_1EditView";
	private LayoutInflater mInflater;
	
	/*
	 * 조회기간 변수.
	 */
	EditText mStartDateEditView = null;
	EditText mEndDateEditView = null;

	@Override
	protected void onCreate(Bundle icicle) {
		// 타이틀바 삭제
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.ad2_1_edit_view);
		mInflater = getLayoutInflater();

		/*
		 * 기간 선택 화면에서 호출한 callee-class로부터 Intent를 전달받아 Title과 body message를
		 * 가져온다.
		 */
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String bodyMessage = intent.getStringExtra("body_message");
		// When pageNumber is given, maxPageNumber must also be a decimal string, because both go
		// through Integer.parseInt; for example "2" and "3" show step 2 of 3, while a missing
		// pageNumber shows step 1 of 1.
		String pageNumber = intent.getStringExtra("pageNumber");
		String maxPageNumber = intent.getStringExtra("maxPageNumber");

		// action bar를 위한 초기설정
		if (pageNumber == null)
			UiStatic.setUpCommonStepIndicator(this, 1, 1);
		else
			UiStatic.setUpCommonStepIndicator(this, Integer.parseInt(pageNumber), Integer.parseInt(maxPageNumber));

		// 컨텐츠 텍스트 설정 : 조회기간
		TextView titleTV = (TextView) findViewById(R.id.indicator_text);
		// Without a "title" extra the indicator shows the default period-inquiry string.
		if (title != null)
			titleTV.setText(title);
		else
			titleTV.setText(R.string.period_inquery);

		/* View부분 Layout의 요소 초기화. */
		mStartDateEditView = (EditText) findViewById(R.id.body_middle_edittext01);
		mEndDateEditView = (EditText) findViewById(R.id.body_middle_edittext02);
		TextView text03 = (TextView) findViewById(R.id.body_middle_text03);
		// The middle text keeps its layout visibility unless a "body_message" extra is supplied,
		// in which case it is filled and made visible.
		if (bodyMessage != null) {
			// middle 텍스트 설정
			text03.setText(bodyMessage);
			text03.setVisibility(View.VISIBLE);
		}

		// bottom_button: 조회
		Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);

		/*
		 * 조회기간 기본값으로 오늘 날짜를 표시한다.
		 */
		mStartDateEditView.setText(ServerSideInfo.getTodayDate());
		// Both fields default to the same date, so pressing the button unchanged asks for a
		// one-day range.
		mEndDateEditView.setText(ServerSideInfo.getTodayDate());

		/*
		 * 조회 버튼 리스너 생성
		 */
		bottomButton1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Log.d(TAG, "button Click..: ");
				// intent 반환
				setUserUiValues();
			}
		});
	}

	/**
	 * If UiIntegrityCheck rejects the two strings, the method returns and the screen stays open
	 * for correction; nothing is returned to the caller.
	 */
	public void setUserUiValues() {
		String uiStartDate = mStartDateEditView.getText().toString();
		String uiEndDate = mEndDateEditView.getText().toString();
		if (!(UiIntegrityCheck.checkEditTextStartAndEndDate(this, uiStartDate,
				uiEndDate))) {
			return;
		}

		// The incoming Intent is reused, so any extras the caller sent, such as title or
		// pageNumber, come back along with startDate and endDate.
		Intent resultIntent = getIntent();
		resultIntent.putExtra("startDate", uiStartDate);
		resultIntent.putExtra("endDate", uiEndDate);
		// The caller reads the dates only with this result code; finish then returns control to
		// it.
		setResult(UiStatic.RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// As in the list screen, only the constructor is called, and the base class's menu result
		// is returned.
		MenuManager menuManager = new MenuManager(this, menu);
		return result;
	}

	public View createIndicatorView() {
		// The same parentless step-indicator inflation as in Ad1ListView.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(
				R.layout.common_step_indicator_view, null);
		return indicatorView;

	}
}
