/*
 * First step of a two-step card query. It shows the selected card in masked form and sets the
 * query range to run from one calendar month before the server's today through today. It forwards
 * the card and the range to the completion screen only when inputDataCheck passes. Card details
 * arrive as intent extras. Tapping or focusing the card field opens a card list under request code
 * 2, and the returned card replaces the number and name. Each failed validation shows a
 * non-cancelable notice dialog for the first rule that fails.
 */
package com.selrilia.sbanking.ui.id_df;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Calendar;

import org.dom4j.Document;

/**
 * Holds the card fields read from the launching intent. Only mCardNumber and mCardName are
 * overwritten later, by the card list result. The other fields keep their launch values.
 */
public class Df1EditView extends SBankBaseView {
	private static final String TAG = "De1ListView";
	private LayoutInflater mInflater;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private InLoadingDialog myProgressDialog = null;

	// 멤버변수
	private String mCardName = null;
	private String mCardNumber = null;
	private String mCardPassword = null;
	private String mCardType= null;
	private String mDealAccount= null;
	private String mDealBankName= null;
	private String mDealBankCode= null;
	private String mCardLimitDate= null;

	/**
	 * Stays false until the first onViewList call, so that first call never opens the card list.
	 */
	private boolean mIsFirst = false;
	
	private EditText mEdit01 = null;
	private EditText mEdit02 = null;
	private EditText mEdit03 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, or Android throws, so
		// this line has to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.df1_edit_view);
		mInflater = getLayoutInflater();
		
		// Marks this screen as step 1 of 2 in the shared indicator; the completion screen uses
		// step 2 of 2.
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		
		TextView text = (TextView) findViewById(R.id.indicator_text);
		text.setText(R.string.df_title);

		Intent intent = getIntent();
		mCardName		= intent.getStringExtra("카드명");
		mCardNumber		= intent.getStringExtra("카드번호");
		mCardPassword	= intent.getStringExtra("카드비밀번호");
		mCardType		= intent.getStringExtra("카드구분");
		mDealAccount	= intent.getStringExtra("결제계좌번호");
		mDealBankName	= intent.getStringExtra("결제은행명");
		mDealBankCode	= intent.getStringExtra("결제은행코드");
		mCardLimitDate	= intent.getStringExtra("유효기간");

		mEdit01 = (EditText)findViewById(R.id.body_middle_edit01);
		// The field shows only the masked form. The raw number stays in mCardNumber and is what
		// gets sent onward.
		mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		mEdit02 = (EditText)findViewById(R.id.body_middle_edit02);		
		// The defaults put the start before the end and the end equal to the server's today, so an
		// untouched form passes the order and not-after-today checks in inputDataCheck.
		mEdit02.setText(UiIntegrityCheck.getSpecificDayFrom(ServerSideInfo.getTodayDate(), 
				Calendar.MONTH, -1));
		mEdit03 = (EditText)findViewById(R.id.body_middle_edit03);		
		mEdit03.setText(ServerSideInfo.getTodayDate());
		
		// Click and focus gain both route to onViewList, so the list opens either way once
		// mIsFirst is set.
		mEdit01.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				onViewList();
			}
		});
		
		mEdit01.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					onViewList();
				}
			}
		});
		
		Button btn01 = (Button)findViewById(R.id.bottom_btn);
		btn01.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (inputDataCheck() == true) {
					// Activity 호출
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DF2_COMPLETE_VIEW");
					intent.putExtra("카드번호", mCardNumber);
					intent.putExtra("카드명", mCardName);
					intent.putExtra("조회시작일", mEdit02.getText().toString());
					intent.putExtra("조회종료일", mEdit03.getText().toString());
					intent.putExtra("카드구분", mCardType);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Empty here: this screen sends no request, so there is no XML to render.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return supRetVal;
	}

	/**
	 * Inflates a new indicator view with no parent on each call. It uses a local inflater, not the
	 * mInflater field.
	 */
	public View createIndicatorView() {
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.common_step_indicator_view, null); 

		return v;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Only request code 2, the card list started by onViewList, is handled. Other request
		// codes and unlisted result codes are ignored.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_OK : // 리스트조회
				// A returned card replaces both the number and the name, and the field is masked
				// again.
				mCardNumber = intent.getStringExtra("카드번호");
				mCardName = intent.getStringExtra("카드명");
				mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
				break;
			// When the list reports RESULT_FINISH, this screen closes as well.
			case UiStatic.RESULT_FINISH : // 메인메뉴
				finish();
				break;
			}
			break;		
		}

	}
	
	/**
	 * Example: the first call, from either listener, only sets mIsFirst. The second and any later
	 * call start the list with request code 2, passing the title as an int resource id extra.
	 */
	public void onViewList() {
		
		if (mIsFirst) {
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DB1_1_LIST_VIEW");
			intent.putExtra("title", R.string.df_title);
			startActivityForResult(intent, 2);
		}
		mIsFirst = true;
	}	
	
	/**
	 * Returns true only when the card field is non-blank, both dates pass checkEditTextDate, the
	 * start is not after the end, and the end is not after the server's today. Any other case
	 * returns false.
	 */
	public boolean inputDataCheck() {
		boolean 	result = false;
		String 		str1 = mEdit02.getText().toString();
		String 		str2 = mEdit03.getText().toString();
		int 		num1 = 0;
		int 		num2 = 0;
		
		if (mEdit01.getText().toString().trim().equals("")) {
			dialog = new AlertDialog.Builder(Df1EditView.this)
			.setTitle(getString(R.string.alert_notice))
			.setMessage(getString(R.string.alert_event_not_card))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			
			return result;
		}
		
		
		// The empty branches only skip the remaining checks. checkEditTextDate receives this
		// activity and a field label, and a false result leaves result false without a dialog from
		// this method.
		if (!UiIntegrityCheck.checkEditTextDate(this, str1, "조회시작일")) {
		}
		else if (!UiIntegrityCheck.checkEditTextDate(this, str2, "조회종료일")) {
		}
		else {
			// Reached only after both strings pass checkEditTextDate. The comparison is numeric,
			// so the dates must be digit strings of equal width for the order to hold.
			num1 = Integer.parseInt(str1);
			num2 = Integer.parseInt(str2);
			
			if (num1 > num2) {
				dialog = new AlertDialog.Builder(Df1EditView.this)
				.setTitle(getString(R.string.alert_notice))
				.setMessage(getString(R.string.alert_event_not_correct_1))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
			else if (num2 > Integer.parseInt(ServerSideInfo.getTodayDate())) {
				dialog = new AlertDialog.Builder(Df1EditView.this)
				.setTitle(getString(R.string.alert_notice))
				.setMessage(getString(R.string.alert_event_late_comment))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
			else {
				result = true;
			}
		}

		return result;
	}
}
