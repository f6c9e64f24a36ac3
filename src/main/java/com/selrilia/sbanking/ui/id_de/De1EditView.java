/*
 * Collects the inputs for a card history query and passes them on to the result screen. onCreate
 * reads the card details from the launching intent, shows the card number masked, pre-fills a
 * start and end date, and wires up the region toggle and the confirm button. Touching the card
 * field goes through onViewList to a card-list screen started for result with request code 2.
 * onActivityResult then copies the chosen card back into mCardNumber and mCardName. The confirm
 * button runs inputDataCheck, which shows an alert and returns false at the first rule that fails;
 * only on true does it start the DE2 complete action with the unmasked card number, name, dates
 * and region code.
 */
package com.selrilia.sbanking.ui.id_de;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.dom4j.Document;

public class De1EditView extends SBankBaseView {

	private static final String TAG = "De1ListView";

	private LayoutInflater mInflater;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	private InLoadingDialog myProgressDialog = null;
	
	/**
	 * Card details read from the launching intent. mCardNumber and mCardName are replaced when a
	 * card is picked from the list, and they are the values forwarded on confirm.
	 */
	private String						mCardName			= null;
	private String						mCardNumber			= null;
	private String						mCardPassword		= null;
	private String						mCardType			= null;
	private String						mDealAccount		= null;
	private String						mDealBankName		= null;
	private String						mDealBankCode		= null;
	private String						mCardLimitDate		= null;
	
	private final String[] selectItems = {"국내","국외"};
	/**
	 * Index 0 or 1 into selectItems, toggled by either arrow button. It is sent to the next screen
	 * as mSpinIdx+1, so "1" for the first label and "2" for the second.
	 */
	private  int mSpinIdx=0;
	private boolean mIsFirst=false;
	
	private EditText mEdit01 = null;
	private Button mSpinL = null;
	private TextView mSpinM = null;
	private Button mSpinR = null;
	private EditText mEdit02 = null;
	private EditText mEdit03 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.de1_edit_view);
		mInflater = getLayoutInflater();
		// Passes 1, 2 to the shared step indicator; De2CompleteView passes 2, 2 for the following
		// screen.
		UiStatic.setUpCommonStepIndicator(this, 1, 2); 
		TextView title = (TextView) findViewById( R.id.indicator_text );
		title.setText(R.string.de_title);
		Intent intent = getIntent();
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");	
		
		mEdit01 = (EditText) findViewById(R.id.body_middle_edit01);
		// The field shows only the masked form. The full number stays in mCardNumber, and that is
		// what gets sent on confirm.
		mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		mEdit02 = (EditText) findViewById(R.id.body_middle_edit02);
		// The default start date is derived from today by getSpecificDayFrom with field 2 and
		// offset -1, mirroring the +1 offset that inputDataCheck uses as its upper limit. The end
		// date defaults to today.
		mEdit02.setText(UiIntegrityCheck.getSpecificDayFrom(ServerSideInfo.getTodayDate(), 2, -1));
		mEdit03 = (EditText) findViewById(R.id.body_middle_edit03);
		mEdit03.setText(ServerSideInfo.getTodayDate());
		
		// Both a click and gaining focus route to onViewList, so the card picker can be reached
		// either way. The flag in onViewList decides whether a call actually opens it.
		mEdit01.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onViewList();
				
			}});
		
		mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					onViewList();
				}
				
			}
		});
				
		mSpinL = (Button) findViewById(R.id.spin_l);
		mSpinM = (TextView) findViewById(R.id.spin_m);
		mSpinM.setText(selectItems[mSpinIdx]);
		
		mSpinR = (Button) findViewById(R.id.spin_r);
		// The left and right arrows do the same thing: with two items, stepping either way flips
		// the index between 0 and 1.
		mSpinL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mSpinIdx==0) mSpinIdx=1 ;
				else mSpinIdx=0;
				mSpinM.setText(selectItems[mSpinIdx]);
			}});
		
		mSpinR.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mSpinIdx==0) mSpinIdx=1 ;
				else mSpinIdx=0;
				mSpinM.setText(selectItems[mSpinIdx]);
			}});
		
		// 확인 버튼
		Button btn01 = (Button) findViewById(R.id.bottom_btn);
		btn01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless every check passes; on failure, inputDataCheck has
				// already shown its alert.
				if(inputDataCheck()){					
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DE2_COMPLETE_VIEW");
					intent.putExtra("카드번호", mCardNumber);
					intent.putExtra("카드명", mCardName);
					intent.putExtra("조회시작일", mEdit02.getText().toString());
					intent.putExtra("조회종료일", mEdit03.getText().toString());
					intent.putExtra("사용지역", ""+(mSpinIdx+1));
					startActivity(intent);
				}
			}
		});
	}
	
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return result;
	}

	/**
	 * Returns a freshly inflated step-indicator view with no parent, so it is not attached to any
	 * layout here.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater =
			(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.common_step_indicator_view, null);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		super.onActivityResult(requestCode, resultCode, it);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Request code 2 is the one onViewList uses for the card list; other request codes are
		// ignored.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_OK: // 카드번호 정보를 받은 후
				// Both the raw number and the name are replaced so that the confirm button
				// forwards the picked card, while the field shows it masked.
				mCardNumber = it.getStringExtra("카드번호");
				mCardName = it.getStringExtra("카드명");

				mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
				break;

			// RESULT_FINISH from the card list closes this screen too.
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			}
		}
	}
	
	
	// the first call only arms the flag; the card list opens from the next call on
	public void onViewList(){
		if(mIsFirst){
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DB1_1_LIST_VIEW");
			// The title is passed as the resource id, an int, not as text.
			intent.putExtra("title", R.string.de_title);
			
			startActivityForResult(intent, 2);
		}		
		mIsFirst=true;
	}
	
	/**
	 * Returns true only when the card field is non-blank, both dates pass checkEditTextDate, start
	 * is strictly before end, end is not after today, and end is no later than one month past
	 * start. Each failure shows a single alert through the inherited dialog field and returns
	 * false.
	 */
	public boolean inputDataCheck() {
    	boolean result = false;
    	
    	String start = mEdit02.getText().toString();
    	String end = mEdit03.getText().toString();
    	
    	if(mEdit01.getText().toString().trim().equals("")){
    		dialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.alert_notice))
            .setMessage(
            		getString(R.string.alert_event_not_card))
            .setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					// The OK handler is empty, so the dialog just closes and the user stays on
					// this screen to correct the input.
					public void onClick(DialogInterface dialog,
						int whichButton) {

					}
            	}
    		).setCancelable(false).create();
    		dialog.show();
    	}else if(UiIntegrityCheck.checkEditTextDate(this, start, "조회시작일")
    			&& UiIntegrityCheck.checkEditTextDate(this, end, "조회종료일")){
    		// The dates are compared as plain integers, which orders them correctly only when both
    		// strings share one fixed-width digit layout with the most significant unit first.
    		// Because of the &&, parseInt is reached only for strings that both checkEditTextDate
    		// calls accepted.
    		int iStart = Integer.parseInt(start);
    		int iEnd = Integer
    				.parseInt(end);
    		
    		// Strict less-than: equal start and end dates fall through to the not-correct alert at
    		// the bottom.
    		if (iStart < iEnd) {
    			// end date may not be later than today
				if (iEnd <= Integer.parseInt(ServerSideInfo.getTodayDate())) {
					// period may span at most one month from the start date
					int iDate = Integer
							.parseInt(UiIntegrityCheck
									.getSpecificDayFrom(start, 2, 1));
					
					// Inclusive bound: an end date exactly at the computed one-month limit is
					// still accepted.
					if (iEnd <= iDate) {
						result = true;
					} else {
						dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert_notice))
                        .setMessage(
								getString(R.string.alert_event_1month_over))
                        .setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
								}
                        ).setCancelable(false).create();
                        dialog.show();
					}
				} else {
					dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert_notice))
                    .setMessage(
			    getString(R.string.alert_event_late_comment))
                    .setPositiveButton(R.string.ok,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					
				}
				}
                    ).setCancelable(false).create();
                    dialog.show();
				}
    		}else{
    			dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_notice))
                .setMessage(
		getString(R.string.alert_event_not_correct_1))
                .setPositiveButton(R.string.ok,
		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int whichButton) {
				
			}
			}
    		).setCancelable(false).create();
            dialog.show();
    		}
    	}    	
		
		return result;
    }
}
