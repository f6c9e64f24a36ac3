/*
 * Collects a start and end date from two text fields and returns them as "startDate" and "endDate"
 * extras with UiStatic.RESULT_OK, which is the pair Ag2ListView.onActivityResult reads to run a
 * custom-range query. The confirm button builds the result and closes the screen. Closing it any
 * other way returns no dates.
 */
package com.selrilia.sbanking.ui.id_ag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ag2_1EditView extends SBankBaseView {

	private static final String TAG = "Ad2_1EditView";

	// Method call when activity create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate..");
		// Still valid after super.onCreate because it comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ag2_1_edit_view);

		/*
		 * ****************************************** Setup Step indicator for
		 * common ************************************
		 */
		LinearLayout ll = (LinearLayout) findViewById(R.id.common_indicator_layout);
		// The step indicator is inflated separately and appended to the common indicator layout.
		View siv = createIndicatorView();
		ll.addView(siv);

		/*
		 * **************************************** Change Title Text for common

		 * ****************************************
		 */
		TextView tv = (TextView) findViewById(R.id.indicator_text);

		tv.setText(R.string.ad_title_text);

		/*
		 * ******************************************** Setup Click event for
		 * step 1 button
		 * ************************************
		 */
		Button btn = (Button) findViewById(R.id.common_bottom_btn01);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				TextView mEditStartDate = (TextView) Ag2_1EditView.this
						.findViewById(R.id.body_middle_edittext01);
				TextView mEditEndDate = (TextView) Ag2_1EditView.this
						.findViewById(R.id.body_middle_edittext02);

				String strStartDate = mEditStartDate.getText().toString();
				String strEndDate = mEditEndDate.getText().toString();

				if (strStartDate.length() == 8) {
					if (strEndDate.length() == 8) {
					}
				}

				// The intent that started this activity is reused as the result. Empty fields are
				// returned as empty strings.
				Intent intent = Ag2_1EditView.this.getIntent();
				intent.putExtra("startDate", strStartDate);
				intent.putExtra("endDate", strEndDate);

				// Ag2ListView only acts on this result code and ignores any other code apart from
				// logging a cancel.
				Ag2_1EditView.this.setResult(UiStatic.RESULT_OK, intent);
				Log.d(TAG, "button Click..: ");
				finish();
			}
		});

	}

	public void setUserUiValues() {

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// 생성된 메뉴옵션을 setting
		boolean result = super.onCreateOptionsMenu(menu);

		new MenuManager(this, menu);

		return result;
	}

	public View createIndicatorView() {
		LayoutInflater myInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The null parent leaves placement to the caller, which adds the view to the indicator
		// layout.
		View v = myInflater.inflate(R.layout.common_step_indicator_view, null);
		return v;
	}

}
