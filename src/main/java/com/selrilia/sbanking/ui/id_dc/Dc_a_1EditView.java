/*
 * First of three steps for a card billing query: it shows a year-month field prefilled from
 * ServerSideInfo.getTodayMonth. The bottom button validates the field as a year-month value before
 * starting the list step with the card number and the entered value under "청구년월". The screen
 * closes itself after starting that step, and also when a result with request code 2 and
 * RESULT_FINISH arrives.
 */
package com.selrilia.sbanking.ui.id_dc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DiTransUo;

import java.util.ArrayList;

// / 청구년월 입력 View Source

public class Dc_a_1EditView extends SBankBaseView {

	private static final String TAG = "Dc_a_1EditView";
	private LayoutInflater mInflater;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Only the card number is taken from the intent, and it is passed on unchanged to the next
	 * step.
	 */
	private String mCardNumber = null;

	private ArrayList<DiTransUo> mItemList = null;
	InLoadingDialog myProgressDialog = null;
	private EditText mEdit01 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dc_a_1_edit_view);
		mInflater = getLayoutInflater();

		// Marks this as step 1 of 3 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 1, 3);

		TextView indicatior_textview = (TextView) this
				.findViewById(R.id.indicator_text);
		indicatior_textview.setText(R.string.dc_title_01);

		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");

		// //////////////////////////////////////////////////////////////
		// ///// 청구년월
		// //////////////////////////////////////////////////////////////
		mEdit01 = (EditText) this.findViewById(R.id.body_middle_edit01);
		mEdit01.setText(ServerSideInfo.getTodayMonth());
		// Starting with no input type means tapping does not bring up a text keyboard at first;
		// the first click switches the field to phone-style input, which offers digits for the
		// year-month.
		mEdit01.setInputType(InputType.TYPE_NULL);
		mEdit01.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				mEdit01.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		});

		Button btn01 = (Button) this.findViewById(R.id.bottom_btn);
		btn01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Integrity Check for mEdit01
				if (UiIntegrityCheck.checkEditTextCorrectYyyyMmDate(
						Dc_a_1EditView.this, mEdit01.getText().toString())) {

					Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_DC_A_2_LIST_VIEW");
					intent.setPackage(getPackageName());

					intent.putExtra("카드번호", mCardNumber);
					intent.putExtra("청구년월", mEdit01.getText().toString());

					startActivity(intent);
					// Finished right after starting the list, so going back from the list skips
					// this input step.
					Dc_a_1EditView.this.finish();
				}
			}
		});

	} // method onCreate()

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		MenuManager menuManager = new MenuManager(this, menu);

		return result;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.common_step_indicator_view,
				null);
		return header;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Only results for request code 2 are handled, and among those only RESULT_FINISH acts,
		// closing this screen; all other codes are ignored.
		if (requestCode == 2) {

			switch (resultCode) {
			case UiStatic.RESULT_FINISH: {
				finish();
			}
				break;
			default:
				break;
			}
		}
	}

}
