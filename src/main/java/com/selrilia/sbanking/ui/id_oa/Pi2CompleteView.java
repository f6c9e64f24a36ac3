/*
 * Shows the summary screen after a deposit or savings subscription finishes, reading the
 * SgTransUo, SgDataSet and string table that ApplicationImpl holds as temporaries. onCreate fills
 * each row from the table or the data set and hides or shows layout groups according to the
 * product type, subscription flag, auto-transfer choice, redeposit mode, tax limit and coupon. The
 * confirm button ends the flow by returning UiStatic.RESULT_NEXT_FINISH and setting
 * GlobalStatic.endFlow.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.Hashtable;

/**
 * Shows the result of a completed deposit/savings subscription.
 */
public class Pi2CompleteView extends SBankBaseView {
	private static final String TAG  = "Pi1EditView";
	ApplicationImpl app = null;
	private 	String mServiceCode = "D3604";
    InLoadingDialog   mProgressDialog = null;
    SgDataSet mSet = null;
    
    SgTransUo mUo = null;
    Hashtable<String, String> mTable = null;
    String requestXmlText = null;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         // Runs before super.onCreate and setContentView, and must precede setContentView because
         // window features cannot be requested afterwards.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi2_complete_view);
        app = (ApplicationImpl)getApplication();
        // These three temporaries must already be set on ApplicationImpl before this screen
        // starts. Every row below reads from them.
        mUo = app.getTempUo();
        mSet = app.getTempSet();
        mTable = app.getTempTable();
        UiStatic.setUpCommonStepIndicator(this, 3, 3); 
        TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
        indicator_text.setText(mUo.getProductName());
        
		TextView ment01 = (TextView) findViewById(R.id.ment01);
		ment01.setText(mTable.get("상품명")+this.getString(R.string.pi2_c_ment01));
		
		TextView ment02 = (TextView) findViewById(R.id.ment02);
		
		// The second message appears for every product type except the literal shown here. For
		// that type the view is removed from the layout.
		if(!mUo.getProductType().equals("정기예금")){
        	ment02.setText(mTable.get("상품명")+this.getString(R.string.pi2_c_ment02));
        }else{
        	ment02.setVisibility(View.GONE);
        }
		
		TextView menu01 = (TextView)findViewById(R.id.menu01); //계좌번호
		menu01.setText(mTable.get("계좌번호"));
		
		TextView menu02 = (TextView)findViewById(R.id.menu02); //상품명
		String branchName = mTable.get("부기명"); 
		// A null or empty table value falls back to the product name, so this row is never left
		// blank because of a missing value.
		if(branchName == null || branchName.equals("")){
			menu02.setText(mTable.get("상품명"));
			Log.e(TAG,"PRODUCT");
		}else{
			Log.e(TAG,branchName);
			menu02.setText(branchName);
		}
		
		TextView menu03 = (TextView)findViewById(R.id.menu03); //이자지급방법
		menu03.setText(mTable.get("이자지급방법"));
		
		// Non-subscription products show the month count with a suffix appended. Subscriptions
		// hide the whole row group.
		if(mUo.isSubscription() != true){
			TextView menu04 = (TextView)findViewById(R.id.menu04); //계약기간월수
			menu04.setText(mTable.get("계약기간월수")+"개월");
		}else{
			
			LinearLayout menu04 = (LinearLayout)findViewById(R.id.pi2_layout00); //계약기간월수
			menu04.setVisibility(View.GONE);
		}
		
		TextView menu05 = (TextView)findViewById(R.id.menu05); //신규금액
		// Both views get the same new amount, formatted with commas.
		menu05.setText(UiIntegrityCheck.convertMoneyToWithComma(mSet.getNewSum())+" 원");
		
		TextView menu06 = (TextView)findViewById(R.id.menu06); //신규금액
		menu06.setText(UiIntegrityCheck.convertMoneyToWithComma(mSet.getNewSum())+" 원");
		
		LinearLayout playout = (LinearLayout)findViewById(R.id.pi2_layout01);
		LinearLayout mlayout = (LinearLayout)findViewById(R.id.pi2_layout02);
		
		// Exactly one of the two layout groups stays visible. This choice uses getDepositType,
		// while the earlier message choice uses getProductType.
		if(mUo.getDepositType().equals("정기예금")){
			playout.setVisibility(View.GONE);
			mlayout.setVisibility(View.VISIBLE);
		}else{
			playout.setVisibility(View.VISIBLE);
			mlayout.setVisibility(View.GONE);
		}
		
		TextView menu13 = (TextView)findViewById(R.id.menu13); //기본이율
		String temp = mTable.get("기본이율");
		// The last two characters of the rate string are dropped before the percent sign is added,
		// so "3.5000" becomes "3.50%".
		menu13.setText(temp.substring(0, temp.length()-2)+"%");
		
		TextView menu14 = (TextView)findViewById(R.id.menu14); //신규일
		menu14.setText(mTable.get("신규일"));

       	TextView menu15 = (TextView)findViewById(R.id.menu15); //만기일
       	menu15.setText(mTable.get("만기일"));
		
		// The transfer rows are filled only when the product supports auto-deposit and the user
		// chose it. If either is false, the three row groups are hidden.
		if(mUo.isAutodeposit() == true && mSet.isAuto() == true){
			
			TextView menu07 = (TextView)findViewById(R.id.menu07); //이체시작일자
			menu07.setText(mTable.get("이체시작일자"));
			
			TextView menu08 = (TextView)findViewById(R.id.menu08); //이체종료일자
			menu08.setText(mTable.get("이체종료일자"));
			
			TextView menu09 = (TextView)findViewById(R.id.menu09); //자동이체금액
			// getAutoSum is turned into a string by concatenating it with "" before the comma
			// formatting.
			menu09.setText(UiIntegrityCheck.convertMoneyToWithComma(mSet.getAutoSum()+"")+"원");
						
		}else{
			LinearLayout layout03 = (LinearLayout)findViewById(R.id.pi2_layout03);
			LinearLayout layout04 = (LinearLayout)findViewById(R.id.pi2_layout04);
			LinearLayout layout05 = (LinearLayout)findViewById(R.id.pi2_layout05);
			layout03.setVisibility(View.GONE);
			layout04.setVisibility(View.GONE);
			layout05.setVisibility(View.GONE);
		}
			
		// Only "1" shows the user's choice: 0 means none, 1 principal only, any other value
		// principal and interest. "2" always shows principal only, "3" principal and interest, and
		// any other value hides the row.
		if(mUo.isRedeposit().equals("1")){
			
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			int redepositVal = mSet.getReDeposit();
			if(redepositVal == 0){
				menu10.setText("신청안함(만기자동해지)");
			}else if(redepositVal == 1){
				menu10.setText("원금만 자동재예치");
			}else{
				menu10.setText("원리금 자동재예치");
			}
		}else if(mUo.isRedeposit().equals("2")){
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			menu10.setText("원금만 자동재예치");
		}else if(mUo.isRedeposit().equals("3")){
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			menu10.setText("원리금 자동재예치");
		}else{
			LinearLayout layout06 = (LinearLayout)findViewById(R.id.pi2_layout06);
			layout06.setVisibility(View.GONE);
		}
	
		TextView menu11 = (TextView)findViewById(R.id.menu11); //세금우대종류
		String taxType = mTable.get("세금우대종류");
		// Only "0" and "1" get their own labels. Any other code shows the third label.
		if(taxType.equals("0")){
			menu11.setText("일반과세");
		}else if(taxType.equals("1")){
			menu11.setText("세금우대");
		}else{
			menu11.setText("비과세(생계형)");
		}
		
		// The limit row is hidden when the value is null, empty or "0". Otherwise it is shown and
		// the amount is formatted with commas.
		if(mTable.get("세금우대한도금액") == null || mTable.get("세금우대한도금액").equals("") || mTable.get("세금우대한도금액").equals("0")){
			LinearLayout playoutTemp = (LinearLayout)findViewById(R.id.pi2_layout09);
			playoutTemp.setVisibility(View.GONE);
		}else{
			LinearLayout playoutTemp = (LinearLayout)findViewById(R.id.pi2_layout09);
			playoutTemp.setVisibility(View.VISIBLE);
			TextView taxTypeTemp = (TextView)findViewById(R.id.menu16); //세금우대한도금액
			taxTypeTemp.setText(UiIntegrityCheck.convertMoneyToWithComma(mTable.get("세금우대한도금액"))+"원");
		}	
		
		Log.e(TAG, mSet.getCouponNum());
			
		// The coupon row is shown only when a coupon was chosen and the table holds a coupon
		// number. If a coupon was chosen but the table has none, the row keeps its layout default.
		if (mSet.getCouponNum() != null && mSet.getCouponNum().equals("") != true) {
			if(mTable.get("쿠폰번호") != null){
				LinearLayout coupon = (LinearLayout) findViewById(R.id.pi2_coupon);
				coupon.setVisibility(View.VISIBLE);
				
				TextView couponNo = (TextView) findViewById(R.id.coupon_no);
				couponNo.setText(mTable.get("쿠폰번호"));
			}
						
		} else {
			LinearLayout coupon = (LinearLayout) findViewById(R.id.pi2_coupon);
			coupon.setVisibility(View.GONE);
		}	
		
		TextView menu12 = (TextView)findViewById(R.id.menu12); //출금계좌
		menu12.setText(mSet.getRealAccountNo());
		
		Button btn = (Button)findViewById(R.id.bb_btn01);
		btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {                    
            	// The result is set before finish so the calling activity receives
            	// RESULT_NEXT_FINISH, and endFlow is raised for code that checks it later.
            	setResult(UiStatic.RESULT_NEXT_FINISH);
            	GlobalStatic.endFlow = true;
				finish();
			}
		});
        
    }

}
