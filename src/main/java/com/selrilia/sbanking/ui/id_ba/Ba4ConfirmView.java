/*
 * Shows the details of one fund transaction, with every value read from the extras of the
 * launching Intent. init fills the shared header fields. It then reads back the trimmed
 * transaction-type text and picks one of five detail panels, makes that panel visible and fills
 * it. The two reservation panels also show a cancel button. Its click runs a chain of date and
 * channel checks, and if every check passes, goNextPage forwards selected extras to the next
 * confirmation screen and closes this one. A failed check shows an alert through showDialog and
 * onCreateDialog, keyed by the DIALOG_ERR ids.
 */
package com.selrilia.sbanking.ui.id_ba;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ba4ConfirmView extends SBankBaseView {
	/**
	 * Log tag used by some of the Log.e calls below; others pass literal tags instead.
	 */
	private String TAG = "Ba4ConfirmView";
	
	/**
	 * Dialog ids passed to showDialog by the cancel checks and matched again in onCreateDialog;
	 * they only need to be distinct from each other.
	 */
	private static final int DIALOG_ERR01 = 100;
	private static final int DIALOG_ERR02 = 101;
	private static final int DIALOG_ERR03 = 102;
	private static final int DIALOG_ERR04 = 103;
	private static final int DIALOG_ERR05 = 104;
	private static final int DIALOG_ERR06 = 105;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ba4_confirm_view);
        UiStatic.setUpCommonStepIndicator(this, 1, 2);
        // The label of the common step indicator is overwritten here, after the shared setup call
        // has run.
        TextView tv = (TextView)this.findViewById(R.id.indicator_text);
        tv.setText("상세조회");
										
        // Runs only after setContentView, since every findViewById in init and its helpers needs
        // the inflated layout.
        init();
	}

	/**
	 * Header extras are shown as they are. A missing extra gives null, which TextView displays as
	 * empty. The type check below reads t8 back rather than the extra, so it sees the same text
	 * the user sees. Example: " 재투자 " trims to 재투자 and selects the reinvest panel. A type matching
	 * no branch leaves every detail panel and the cancel button as the layout declares them.
	 */
	public void init() {
		Intent mintent = this.getIntent();
		TextView t1		= (TextView) findViewById(R.id.ba4_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_outtext04);
		TextView t5		= (TextView) findViewById(R.id.ba4_outtext05);
		TextView t6		= (TextView) findViewById(R.id.ba4_outtext06);
		TextView t7		= (TextView) findViewById(R.id.ba4_outtext07);
		TextView t8		= (TextView) findViewById(R.id.ba4_outtext08);
		TextView t9		= (TextView) findViewById(R.id.ba4_outtext09);
		TextView t10	= (TextView) findViewById(R.id.ba4_outtext10);
		TextView t11	= (TextView) findViewById(R.id.ba4_outtext11);
		TextView footerText	= (TextView) findViewById(R.id.ba4_footerText);
		Button bCancel	= (Button)findViewById(R.id.cancel);
				
		// These Korean keys are shared with goNextPage and the cancel checks, which read several
		// of them again.
		t1.setText(mintent.getStringExtra("펀드명"));
		t2.setText(mintent.getStringExtra("계좌번호"));
		t3.setText(mintent.getStringExtra("고객성명"));
		t4.setText(mintent.getStringExtra("저축종류"));
		t5.setText(mintent.getStringExtra("신규일"));
		t6.setText(mintent.getStringExtra("통화종류"));
		t7.setText(mintent.getStringExtra("연결계좌번호"));
		t8.setText(mintent.getStringExtra("거래종류"));
		t9.setText(mintent.getStringExtra("거래일자"));
		t10.setText(mintent.getStringExtra("거래번호"));
		t11.setText(mintent.getStringExtra("취소여부"));
		
		// close the screen
		bCancel.setOnClickListener(new View.OnClickListener() {
			// Closes only this screen; nothing is saved or sent.
			public void onClick(View v) {
				finish();
			}
		});						
		
		// 일반신규/입금 -> 신규 입금용 디자인.
		if (t8.getText().toString().trim().equals("일반신규") || t8.getText().toString().trim().equals("일반입금") || t8.getText().toString().trim().equals("전환입금")) {
			// Deposit-type transactions get no cancel button, so the cancel footer is hidden
			// altogether.
			depositView();
			footerText.setVisibility(View.GONE);
			
		// 일반지급/전환지급/배당금/일반해지 -> 출금,해지 전용 디자인.
		} else if (t8.getText().toString().trim().equals("일반지급") || t8.getText().toString().trim().equals("전환지급") || t8.getText().toString().trim().equals("배당금") || t8.getText().toString().trim().equals("일반해지")) {
			// Withdrawal types show a detail panel and a note, but no branch in this path reveals
			// the cancel button.
			withdrawView();
			footerText.setText(Html.fromHtml("<font color=#575757>취소 가능한 거래만 취소 버튼이 생성됩니다."));
			
		// 재투자 -> 재투자용 디자인.
		} else if (t8.getText().toString().trim().equals("재투자")) {
			reinvestView();
			footerText.setText(Html.fromHtml("<font color=#575757>취소 가능한 거래만 취소 버튼이 생성됩니다."));
		
		// 취소(신규예약/입금예약)
		} else if (t8.getText().toString().trim().equals("신규예약") || 
				   t8.getText().toString().trim().equals("입금예약")    
				   ) {
			// Only this branch and the next one make ba4_cancelAccept visible and give it a
			// listener. The footer HTML is identical in both branches.
			depositCancelView();
			footerText.setText(Html.fromHtml("<font color=#1f1f1f>▶ 신규/입금취소<br></font>" 
					+ "<font color=#575757> - LT기준시간 이전 거래는 거래당일 LT기준시간 이전까지 가능<br>" 
					+" - LT기준시간 이후 거래는 익영업일 LT기준시간 이전까지 가능<br>"
					+"</font>"
					+ "<font color=#1f1f1f>▶ 출금/해지취소<br>" 
					+ "</font>"
					+ "<font color=#575757>"  
					+ "- LT기준시간 이전 거래는 거래당일 LT기준시간 이전까지 가능(즉시출금 거래는 취소 불가)<br>"
					+ "- LT기준시간 이후 거래는 거래당일 16:00까지 가능"
					+ "</font>"
					));
			
		} else if (t8.getText().toString().trim().equals("전환예약") || 
						           t8.getText().toString().trim().equals("지급예약") || 
						           t8.getText().toString().trim().equals("해지예약") 
						          ) {
			// Same footer text as the deposit-reservation branch; only the panel and the cancel
			// handler differ.
			withdrawCancelView();
			footerText.setText(Html.fromHtml("<font color=#1f1f1f>▶ 신규/입금취소<br></font>" 
					+ "<font color=#575757> - LT기준시간 이전 거래는 거래당일 LT기준시간 이전까지 가능<br>" 
					+" - LT기준시간 이후 거래는 익영업일 LT기준시간 이전까지 가능<br>"
					+"</font>"
					+ "<font color=#1f1f1f>▶ 출금/해지취소<br>" 
					+ "</font>"
					+ "<font color=#575757>"  
					+ "- LT기준시간 이전 거래는 거래당일 LT기준시간 이전까지 가능(즉시출금 거래는 취소 불가)<br>"
					+ "- LT기준시간 이후 거래는 거래당일 16:00까지 가능"
					+ "</font>"
					));
		}
	}
	/**
	 * Shows the deposit panel. Each numeric field passes through fundconvert before display, while
	 * the linked account (mBa4txt12) and the front-end fee extra are shown raw.
	 */
	public void depositView() {
		Intent mintent = this.getIntent();
		
		LinearLayout l1 = (LinearLayout) findViewById(R.id.ba4_deposit_layout);
		l1.setVisibility(View.VISIBLE);
		
		TextView t1		= (TextView) findViewById(R.id.ba4_deposit_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_deposit_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_deposit_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_deposit_outtext04);
		TextView t5		= (TextView) findViewById(R.id.ba4_deposit_outtext05);
		TextView t6		= (TextView) findViewById(R.id.ba4_deposit_outtext06);
		TextView t7		= (TextView) findViewById(R.id.ba4_deposit_outtext07);
		TextView t8		= (TextView) findViewById(R.id.ba4_deposit_outtext08);
		
		t1.setText(mintent.getStringExtra("mBa4txt12"));
		t2.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));	//거래금액
		t3.setText(mintent.getStringExtra("선취판매수수료"));								//선취판매수수료
		t4.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("거래좌수")));		//거래좌수
		t5.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("기준가")));		//기준가
		t6.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("과표가")));		//과표가
		t7.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("잔고좌수")));		//잔고좌수
		t8.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("거래후평가금액")));  //거래후평가금액
	}
	
	/**
	 * Fills the seventeen withdrawal fields. Most numbers go through fundconvert only, but the two
	 * income and corporate tax fields also pass through convertNumbersToWithComma after
	 * fundconvert.
	 */
	public void withdrawView() {
		Intent mintent = this.getIntent();
		
		LinearLayout l1 = (LinearLayout) findViewById(R.id.ba4_withdraw_layout);
		l1.setVisibility(View.VISIBLE);
		
		TextView t1		= (TextView) findViewById(R.id.ba4_withdraw_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_withdraw_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_withdraw_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_withdraw_outtext04);
		TextView t5		= (TextView) findViewById(R.id.ba4_withdraw_outtext05);
		TextView t6		= (TextView) findViewById(R.id.ba4_withdraw_outtext06);
		TextView t7		= (TextView) findViewById(R.id.ba4_withdraw_outtext07);
		TextView t8		= (TextView) findViewById(R.id.ba4_withdraw_outtext08);
		TextView t9		= (TextView) findViewById(R.id.ba4_withdraw_outtext09);
		TextView t10	= (TextView) findViewById(R.id.ba4_withdraw_outtext10);
		TextView t11	= (TextView) findViewById(R.id.ba4_withdraw_outtext11);
		TextView t12	= (TextView) findViewById(R.id.ba4_withdraw_outtext12);
		TextView t13	= (TextView) findViewById(R.id.ba4_withdraw_outtext13);
		TextView t14	= (TextView) findViewById(R.id.ba4_withdraw_outtext14);
		TextView t15	= (TextView) findViewById(R.id.ba4_withdraw_outtext15);
		TextView t16	= (TextView) findViewById(R.id.ba4_withdraw_outtext16);
		TextView t17	= (TextView) findViewById(R.id.ba4_withdraw_outtext17);
		
		t1.setText(mintent.getStringExtra("mBa4txt12"));
		t2.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("출금평가금액")));	//출금평가금액
		t3.setText(mintent.getStringExtra("출금구분"));			//출금구분
		t4.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("거래좌수")));		//거래좌수
		t5.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));	//거래금액
		t6.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("환매수수료")));		//환매수수료
		t7.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("과세표준")));		//과세표준
		t8.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수세금합계")));	//징수세금합계
		t9.setText(UiIntegrityCheck.convertNumbersToWithComma(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수소득법인세"))));			//징수소득법인세
		t10.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수주민세")));		//징수주민세
		t11.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수농특세")));		//징수농특세
		t12.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("환출세금합계")));	//환출세금합계
		t13.setText(UiIntegrityCheck.convertNumbersToWithComma(UiIntegrityCheck.fundconvert(mintent.getStringExtra("환출소득법인세"))));		//환출소득법인세
		t14.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("환출주민세")));		//환출주민세
		t15.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("환출농특세")));		//환출농특세
		t16.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("기준가")));		//기준가
		t17.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("과표가")));		//과표가		
	}
	
	/**
	 * Reinvest panel with thirteen fields. Every field goes through fundconvert, and the withheld
	 * income and corporate tax field is also comma-formatted.
	 */
	public void reinvestView() {
		Intent mintent = this.getIntent();
		
		LinearLayout l1 = (LinearLayout) findViewById(R.id.ba4_reinvest_layout);
		l1.setVisibility(View.VISIBLE);
		
		TextView t1		= (TextView) findViewById(R.id.ba4_reinvest_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_reinvest_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_reinvest_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_reinvest_outtext04);
		TextView t5		= (TextView) findViewById(R.id.ba4_reinvest_outtext05);
		TextView t6		= (TextView) findViewById(R.id.ba4_reinvest_outtext06);
		TextView t7		= (TextView) findViewById(R.id.ba4_reinvest_outtext07);
		TextView t8		= (TextView) findViewById(R.id.ba4_reinvest_outtext08);
		TextView t9		= (TextView) findViewById(R.id.ba4_reinvest_outtext09);
		TextView t10	= (TextView) findViewById(R.id.ba4_reinvest_outtext10);
		TextView t11	= (TextView) findViewById(R.id.ba4_reinvest_outtext11);
		TextView t12	= (TextView) findViewById(R.id.ba4_reinvest_outtext12);
		TextView t13	= (TextView) findViewById(R.id.ba4_reinvest_outtext13);
		
		t1.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("결산전잔고좌수")));	//결산전잔고좌수
		t2.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("이익분배금")));		//이익분배금
		t3.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("과세표준")));		//과세표준
		t4.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수세금합계")));	//징수세금합계
		t5.setText(UiIntegrityCheck.convertNumbersToWithComma(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수소득법인세"))));			//징수소득법인세
		t6.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수주민세")));		//징수주민세
		t7.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("징수농특세")));		//징수농특세
		t8.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));		//거래금액
		t9.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("기준가")));		//기준가
		t10.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("과표가")));		//과표가
		t11.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("거래좌수")));		//거래좌수
		t12.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("잔고좌수")));		//잔고좌수
		t13.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("거래후평가금액")));		//거래후평가금액
	}

	/**
	 * Shows the deposit-reservation panel and wires the shared cancel button to depositCancelNext.
	 * Because init runs at most one reservation branch, the button gets only one listener.
	 */
	public void depositCancelView() {	                             // 신규예약 입금예약 일때...
		Intent mintent = this.getIntent();
		
		LinearLayout l1 = (LinearLayout) findViewById(R.id.ba4_ic0_layout);
		l1.setVisibility(View.VISIBLE);
		
		Button mCancelAccept = (Button)this.findViewById(R.id.ba4_cancelAccept);
		mCancelAccept.setVisibility(View.VISIBLE);
		
		TextView t1		= (TextView) findViewById(R.id.ba4_ic_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_ic_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_ic_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_ic_outtext04);
		
		t1.setText(mintent.getStringExtra("mBa4txt12"));
		t2.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));	//거래금액
		t3.setText(mintent.getStringExtra("mBa4txt14"));		//입금신청일자
		t4.setText(mintent.getStringExtra("mBa4txt15"));		//출금예정일자
	        
	        //취소버튼 처리
		mCancelAccept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				depositCancelNext();
			}
		});		

	}
	
	/**
	 * Same button id as depositCancelView, but wired to withdrawCancelNext. mBa4txt12 and
	 * mBa4txt14 have no inline label here, unlike in the other panels.
	 */
	public void withdrawCancelView() {	                             // 전환예약 지급예약 해지예약 일때...
		Intent mintent = this.getIntent();
		
		LinearLayout l1 = (LinearLayout) findViewById(R.id.ba4_oc0_layout);
		l1.setVisibility(View.VISIBLE);
		
		Button mCancelAccept = (Button)this.findViewById(R.id.ba4_cancelAccept);
		mCancelAccept.setVisibility(View.VISIBLE);
		
		TextView t1		= (TextView) findViewById(R.id.ba4_oc_outtext01);
		TextView t2		= (TextView) findViewById(R.id.ba4_oc_outtext02);
		TextView t3		= (TextView) findViewById(R.id.ba4_oc_outtext03);
		TextView t4		= (TextView) findViewById(R.id.ba4_oc_outtext04);
		TextView t5		= (TextView) findViewById(R.id.ba4_oc_outtext05);
		TextView t6		= (TextView) findViewById(R.id.ba4_oc_outtext06);
		
		t1.setText(mintent.getStringExtra("출금구분"));						            		//출금구분
		t2.setText(UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));          //거래금액
		t3.setText(mintent.getStringExtra("mBa4txt14"));
		t4.setText(mintent.getStringExtra("기준가적용일자"));									//기준가적용일자
		t5.setText(mintent.getStringExtra("mBa4txt15"));									    //출금예정일자 
		t6.setText(mintent.getStringExtra("mBa4txt12"));
	        
	        //취소버튼 처리
		mCancelAccept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				withdrawCancelNext();
			}
		});		

		
	}

	/**
	 * Builds an implicit Intent by action string. Most keys are copied unchanged, while the
	 * mBa4txt extras are renamed: 13 becomes 거래금액 (after fundconvert), 12 becomes 입금연결계좌번호, 14
	 * becomes 입금신청일자 and 15 becomes 출금예정일자. finish() after startActivity removes this screen, so
	 * going back from the next screen skips it.
	 */
	public void goNextPage() {
		
		Intent mintent = this.getIntent();
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BA5_CONFIRM_VIEW");

		intent.putExtra("펀드명", mintent.getStringExtra("펀드명"));
		intent.putExtra("계좌번호", mintent.getStringExtra("계좌번호"));
		intent.putExtra("거래일자", mintent.getStringExtra("거래일자"));
		intent.putExtra("거래번호", mintent.getStringExtra("거래번호"));
		intent.putExtra("거래종류", mintent.getStringExtra("거래종류"));
		intent.putExtra("거래금액", UiIntegrityCheck.fundconvert(mintent.getStringExtra("mBa4txt13")));		
		intent.putExtra("입금연결계좌번호", mintent.getStringExtra("mBa4txt12"));
		intent.putExtra("입금신청일자", mintent.getStringExtra("mBa4txt14"));
		intent.putExtra("출금예정일자", mintent.getStringExtra("mBa4txt15"));
		intent.putExtra("은행구분", mintent.getStringExtra("은행구분"));
		intent.putExtra("거래구분코드", mintent.getStringExtra("거래구분코드"));
			
		startActivity(intent);
		finish();
	}
	

	/**
	 * Checks run in order and the first failure shows its dialog, so the user sees only one error.
	 * The non-business-day check comes before the channel check, and both come before the date
	 * rules.
	 */
	public void depositCancelNext() {	                             // 신규예약 입금예약 일때...
		Intent mintent = this.getIntent();	
		 
		Boolean next = true;

		String chanelType = mintent.getStringExtra("채널유형");
		String endBusinessDay = mintent.getStringExtra("마감후거래여부");
		// Takes the first three characters of the account number for the prefix test below; the
		// account extra must be present and at least three characters long.
		String checkAccount = mintent.getStringExtra("계좌번호").substring(0, 3);
		Log.e("chanelType",chanelType);
		Log.e("SubStringAccount",checkAccount);
		
		Integer.parseInt(ServerSideInfo.getCrrTime());
		
		//영업일여부 판단
		if (ServerSideInfo.inqureBizDayWithDate(ServerSideInfo.getTodayDate())== false) {
			showDialog(DIALOG_ERR01);
			next = false;
			
		// -> 역외펀드 or 영업점거래
		} else if (chanelType.equals("A") || checkAccount.equals("252") || checkAccount.equals("254")) {
			showDialog(DIALOG_ERR02);
			next = false;
		} else {
	    	Log.e(TAG,"endBusinessDay : "+endBusinessDay);
        	if (endBusinessDay.equals("Y")) {
        	    Log.e(TAG,mintent.getStringExtra("mBa4txt14"));
        	    Log.e(TAG, ServerSideInfo.getPreBizDayWithDate(ServerSideInfo.getDateBefore1Month(ServerSideInfo.getTodayDate())));
        	    
            	    // For after-close transactions, 입금신청일자 must equal either today in dotted form
            	    // or the previous business day before today. Any other
            	    // value fails.
            	    if ((mintent.getStringExtra("mBa4txt14").equals(ServerSideInfo.getPreBizDayWithDate(ServerSideInfo.getTodayDate())) == false) 
	        		&& (mintent.getStringExtra("mBa4txt14").equals(ServerSideInfo.getTodayDateWithDot()) == false)) {
            	        showDialog(DIALOG_ERR03);
            	        next = false;
            	        // Returns at once; next is not used after this point on this path.
            	        return;
            	    }
        	}
        	
                Log.e(TAG,"getTodayDate : "+ServerSideInfo.getTodayDateWithDot()+"getDate : "+mintent.getStringExtra("거래일자"));
        	//마감후거래여부가 비어 있을 때만....
        	if (endBusinessDay.equals("")) {
		    	// Compares plain strings, so 거래일자 matches only if it has the same dotted format as
		    	// getTodayDateWithDot returns.
		    	if (ServerSideInfo.getTodayDateWithDot().equals(mintent.getStringExtra("거래일자")) == false) {
		    		// 정정거래가 가능한 날짜가 아닙니다. 정정은 거래당일에만 가능합니다.
		    		showDialog(DIALOG_ERR05);
		    		next = false;
		    	}
        	}
		
	        // Inside this else-branch, next can only have been cleared by the DIALOG_ERR05 check
	        // just above.
	        if (next!= false) {
		    goNextPage();
		}
	        
		}
	}

	/**
	 * Same business-day and channel checks as depositCancelNext, but there is no after-close
	 * exception: 거래일자 must always equal today's dotted date.
	 */
	public void withdrawCancelNext() {	                              // 전환예약 지급예약 해지예약 일때...

		Intent mintent = this.getIntent();

		Boolean next = true;
		
		String chanelType = mintent.getStringExtra("채널유형");
		mintent.getStringExtra("마감후거래여부");
		String checkAccount = mintent.getStringExtra("계좌번호").substring(0, 3);
		Log.e("chanelType",chanelType);
		Log.e("SubStringAccount",checkAccount);
		
		Integer.parseInt(ServerSideInfo.getCrrTime());
		
		//영업일여부 판단
		if (ServerSideInfo.inqureBizDayWithDate(ServerSideInfo.getTodayDate())== false) {
			showDialog(DIALOG_ERR01);
			next = false;
			
		// -> 역외펀드 or 영업점거래
		} else if (chanelType.equals("A") || checkAccount.equals("252") || checkAccount.equals("254")) {
			showDialog(DIALOG_ERR02);
			next = false;
		} else {
		    if (ServerSideInfo.getTodayDateWithDot().equals(mintent.getStringExtra("거래일자")) == false) {
		    	// 정정거래가 가능한 날짜가 아닙니다. 정정은 거래당일에만 가능합니다.
		    	showDialog(DIALOG_ERR05);
		    	next = false;
		    }
		    
	            if (next!= false) {
			goNextPage();
		    }
		}
	        
	}

	/**
	 * Managed-dialog callback that Activity calls the first time showDialog is used with an id.
	 * The outer switch limits which ids build an AlertDialog, and the inner switch picks the
	 * message text.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder retDialog;

		// An id outside the six listed constants falls through, and null is returned.
		switch (id ) {

		case DIALOG_ERR01:
		case DIALOG_ERR02:
		case DIALOG_ERR03:
		case DIALOG_ERR04:
		case DIALOG_ERR05:
		case DIALOG_ERR06:

			retDialog = new AlertDialog.Builder(this);

			String tempMessage = null;

			switch (id) {
			case DIALOG_ERR01:
				tempMessage = "토요일 및 공휴일은 불가능한 서비스입니다.";
				break;
			case DIALOG_ERR02:
				tempMessage = "역외펀드나 영업점거래는 신한S뱅크에서 취소 할 수 없습니다.";
				break;
			case DIALOG_ERR03:
				tempMessage = "정정거래가 가능한 날짜가 아닙니다. 마감후거래 정정은 거래일 익일 기준시간까지 가능합니다.";
				break;
			case DIALOG_ERR05:
				tempMessage = "정정거래가 가능한 날짜가 아닙니다. 정정은 거래당일에만 가능합니다.";
				break;
			}

			retDialog.setMessage(tempMessage);
			retDialog.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// removeDialog drops the cached instance, so the next showDialog with
							// this id calls onCreateDialog again and builds a fresh dialog.
							removeDialog(id);
						}
					});

			// Activity keeps the dialog returned here and reuses it for later showDialog calls
			// with the same id, until removeDialog discards it.
			dialog = retDialog.create();
	    	break;

		}
		return dialog;
	}
}
