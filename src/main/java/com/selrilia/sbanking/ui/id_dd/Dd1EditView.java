/*
 * Collects a query period for a card chosen on the previous screen. The card name and masked
 * number come from the launching Intent. The start field is prefilled from the server-side today
 * date via UiIntegrityCheck.getSpecificDayFrom, and the end field with today itself. Pressing the
 * bottom button runs inputDataCheck, and only when it passes is the next step started through the
 * ACTION_DD2_COMPLETE_VIEW action, carrying the card number, type, name and both field texts. A
 * failed check shows a one-button notice dialog and keeps the user on this screen.
 */
package com.selrilia.sbanking.ui.id_dd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.to.IdDiTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.dom4j.Document;

/**
 * Purpose : 기간 입력 화면
 */
public class Dd1EditView extends SBankBaseView {
	private static final String TAG = "Bc1ListView";

	private LayoutInflater mInflater;
	private IdDiTo         mIdDiTo    = null; // Transfer Object
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private InLoadingDialog myProgressDialog = null;

	// 앞 화면에서 넘어온 parameter
	private String mCardName = null;          //카드명
	private String mCardNumber = null;        //카드번호
	private String mCardPassword = null;      //카드비밀번호
	private String mCardType = null;          //카드구분
	private String mDealAccount = null;		  //결제계좌
	private String mDealBankName = null;      //결제은행명
	private String mDealBankCode = null;      //결제은행코드
	private String mCardLimitDate = null;     //유효기간

	private final String[] selectItems = { "국내", "국외" };
	private int mSpinIdx = 0; // 선택한 국내|국외 값 저장
	private boolean mIsFirst = false;

	// member변수
	private EditText  mEdit02 = null;    // 조회시작일
	private EditText  mEdit03 = null;    // 조회종료일

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd1_edit_view);
		mInflater = getLayoutInflater();

		// title바 등록
		UiStatic.setUpCommonStepIndicator(this, 1, 2);

		((TextView) findViewById(R.id.indicator_text)).setText(R.string.dd_title);
		
		// 앞 화면에서 Intent 에 넣은 Extra 파라미터 가져오기
		Intent intent = getIntent();
		// Each value is null when the launching Intent lacks that key; the button below forwards
		// only the card number, type and name.
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");
		
		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		text01.setText(mCardName);
		
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		// Only the masked form of the card number is displayed; the raw number stays in
		// mCardNumber for the next screen.
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		
		//Default 입력시작일 셋팅
		mEdit02 = (EditText) findViewById(R.id.body_middle_edit02);
		mEdit02.setText(UiIntegrityCheck.getSpecificDayFrom(ServerSideInfo.getTodayDate(), 2, -1));
		// TYPE_NULL keeps the soft keyboard from opening on focus; the first tap switches the
		// field to the phone-style numeric keyboard so digits can be typed.
		mEdit02.setInputType(InputType.TYPE_NULL);
		mEdit02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mEdit02.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		});
		
		//Default 입력종료일 셋팅
		mEdit03 = (EditText) findViewById(R.id.body_middle_edit03);
		// The end date defaults to the server-side today date, which inputDataCheck also uses as
		// the upper bound for the end date.
		mEdit03.setText(ServerSideInfo.getTodayDate());

		Button btn01 = (Button) findViewById(R.id.bottom_btn);
		btn01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 입력값 체크
				if (inputDataCheck()) {
					// Intent 객체 생성.
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DD2_COMPLETE_VIEW");
					intent.putExtra("카드번호", mCardNumber);
					intent.putExtra("카드구분", mCardType);
					intent.putExtra("카드명", mCardName);
					intent.putExtra("조회시작일", mEdit02.getText().toString());
					intent.putExtra("조회종료일", mEdit03.getText().toString());
					
					Dd1EditView.this.startActivity(intent);
				}
			}
		});
	}

	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return supRetVal;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return indView;
	}

	// start activity 결과도 핸들링
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Only request code 2 with RESULT_FINISH closes this screen; any other request code or
		// result is ignored.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			}
			break;
		}
	}
	
	/**
	 * Returns true only when both texts pass checkEditTextDate, start is strictly before end, end
	 * is not after today, and end is no later than getSpecificDayFrom(start, 2, 2). Each rule
	 * failing after the format check shows its own notice and returns false.
	 */
	public boolean inputDataCheck() {
		boolean isSucess = false;
		
		String startDt = mEdit02.getText().toString();
		String endDt = mEdit03.getText().toString();
		
		if (UiIntegrityCheck.checkEditTextDate(this, startDt, "조회시작일") && 
				UiIntegrityCheck.checkEditTextDate(this, endDt, "조회종료일")) {
			
			//조회시작일이 종료일보다 크면 경고
			int tempVal01 = Integer.parseInt(startDt);
			int tempVal02 = Integer.parseInt(endDt);
			
			// The test is strict, so equal start and end values fail and show
			// alert_event_not_correct_1.
			if (tempVal01 < tempVal02) {
				//조회종료일이 현재일 보다 크면 경고
				if (tempVal02 <= Integer.parseInt(ServerSideInfo.getTodayDate())) {
					
					//2개월이 넘으면 경고
					int tempVal03 = Integer.parseInt(UiIntegrityCheck.getSpecificDayFrom(startDt, 2, 2));
					
					// An end date equal to the computed limit still passes because the comparison
					// is <=.
					if (tempVal02 <= tempVal03) {
						isSucess = true;
					} else  {
						dialog = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.alert_notice))
						.setMessage(getString(R.string.alert_event_2month_over))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();
						dialog.show();
					}
				} else {
					dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.alert_notice))
					.setMessage(getString(R.string.alert_event_late_comment))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
				}
			} else {
				dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.alert_notice))
				.setMessage(getString(R.string.alert_event_not_correct_1))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).create();
				dialog.show();
			}
		}
		
		return isSucess;
	}
	
}
