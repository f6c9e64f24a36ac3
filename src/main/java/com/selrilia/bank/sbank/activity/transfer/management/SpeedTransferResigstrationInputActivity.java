/*
 * Runs a screen for adding, changing or deleting a saved transfer entry made of a withdrawal
 * account, a deposit bank and account, an alias, an amount and two passbook memos. onCreate reads
 * the intent DataSet to choose a screen mode (m모드) and labels the two action buttons to match.
 * onClick then opens pickers or adjusts the amount, or stores a processing mode (m처리모드) and calls
 * validateAndProcessInputData. That method snapshots the bound views into mExchange데이터, which the
 * validator and the service callbacks all read and overwrite. A valid entry first sends one of two
 * account-type requests through TransferMgrDataService; onCompleteDataService then either chains a
 * change request or opens the completion screen, while deletion waits for a confirmation dialog.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Hosts this screen's click handling, and uses the deprecated Html.fromHtml(String) overload when
 * setting the alias hint.
 */
@SuppressWarnings("deprecation")
public class SpeedTransferResigstrationInputActivity extends CommonFragmentActivity implements View.OnClickListener {

	// 목록 화면 리스트 갱신여부
	public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
	
	// 화면 닫기 여부
	public static final String LIST_CLOSE_BOOLEAN_KEY = "LIST_CLOSE_BOOLEAN_KEY";
	
	// 스피드 이체 목록에서 진입했는지 여부
	static final String FROM_SPEED_INQUIRY_BOOLEAN_KEY = "FROM_SPEED_INQUIRY_BOOLEAN_KEY";

	/* 암호화된 문자열 테이블 */
	private static final short[] STRING_TABLE = {49, -46, 100, -72, 5334, -7714, 5334, 1918, 13738, 581, 938, -462, -4126, 5935,
			-5951, 250, 7686, -22119, 15090, -20970, 22119, 565, -15669, 2477, -4550, 5102, -213, -3503, 602, 20360,
			938, -462, -4126, -914, 7686, 5334, -7714, 5334, 1918, 13738, -16674, -3525, 3598, -1074, 571, 584, 575,
			585, 561, 561, 581, 577, 560, 577, 601, 545, 587, 574, 571, 567, 570, 587, 591, 554, 568, 594, -7458, 7111,
			-5951, 250, 7686, -1569, 1089, 7150, 652, 1450, 1697, -3525, 7021, -1582, 17693, 552, 579, 580, 559, 587,
			570, 561, 585, 1450, -2227, 4694, 561, 642, 568, 562, 585, 574, 528, 7686, 455, -2275, -3766, 22110, -14364,
			-211, -3503, 602, 20360, 7686, -2502, 7150, 602, -6562, 629, 568, 562, 585, 574, 528, 571, 584, 575, 585,
			546, 583, 577, 578, 560, 600, 545, 587, 574, 571, 567, 570, 587, 591, 554, 568, 594, 5334, -7714, 5334,
			1918, 13738, -18673, 1450, -5951, 7030, 4231, -1015, -6202, 2477, -14098, -434, 7686, 1450, -5951, 250,
			7686, -2442, -1, -7510, 54, 2275, -931, 7686, -3525, 586, 571, 572, 592, 562, 571, 563, 574, 573, 601, 552,
			579, 577, 578, 562, 583, 581, 580, 545, 587, 574, 571, 567, 570, 587, 591, 554, 568, 594};
	/**
	 * Not final, so every expression masked from it (such as STRING_SEED & 0xf) is computed at
	 * call time and changes if this field is reassigned.
	 */
	private static int STRING_SEED = 147;
	
	/* 은행구분 코드 매니저 */
	private SHBBankCodeManager mBankCodeMgr = null;
	/* AccountListUtil */
	private AccountListUtil mAccListUtil = null;
	/* 데이터 서비스 */
	private TransferMgrDataService mDataService = null;

	/* 서비스 코드 */
	protected int m서비스코드;

	/**
	 * The deposit bank code that validateAndProcessInputData writes into the request data. It is
	 * set in adjustAndInitUI and replaced by every bank or account picker.
	 */
	private String m입금은행코드;
	@SuppressWarnings("unused")
	private String m입금은행명;
	
	/**
	 * Despite its name, this field holds the deposit bank selector, looked up from R.id.입금은행ET;
	 * its text shows the resolved bank name.
	 */
	private Button m입금은행구분B;
	private Button m출금계좌번호B;
	
	// <<계좌별명>>
	private SBEditText m이체계좌별명ET;
	
	// <<계좌별명>>
	// <<계좌번호>>
	private EditText m입금은행계좌B;
	// <<계좌번호>>
	
	// <<이체금액 - 금액 입력, 검증>>
	/** 이체금액 */
	private SBEditText m이체금액;
	/** 이체금액 한글 처리 */
	private TextView m이체금액한글T;
	// <<이체금액>>

	// 받는분 통장표시
	private SBEditText m받는통장표시ET;
	// 내통장 표시
	private SBEditText m내통장표시ET;

	// 화면 모드
	private String m모드;
	
	/**
	 * Assigned in each onCreate branch that sets a subtitle; left null when the intent carries a
	 * mode value that matches neither known mode.
	 */
	private TopTitleView mTitle = null;
	
	/* 화면 입력 데이터 임시 저장용 */
	DataSet mExchange데이터;

	// 처리구분
	private String m처리모드;
	
	/**
	 * Read in onNewIntent to decide whether a close request goes back to the list menu or just
	 * finishes this activity.
	 */
	private boolean mIsFromSpeedInquiry = false;	

	/**
	 * The mode must be decided before adjustAndInitUI runs, because that method branches on m모드
	 * when choosing where the deposit bank code comes from.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_often_trans_input);
		
		// Binds the lock-top layout to the scroll view so the top area follows scroll events from
		// the content.
		LockScrollView scrollview = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout topView = (LockTopLinearLayout) findViewById(R.id.lockLayout);      
		topView.bindScrollEventView(scrollview);
		
		// Both helpers are needed before the mode branches below, which ask mAccListUtil for the
		// first withdrawable account.
		mAccListUtil = new AccountListUtil(this, mLogInHelper);
		mDataService = new TransferMgrDataService(this);
		
		Intent intent = getIntent();
		if(intent != null) {
			// Defaults to false when the extra is absent, so the screen then behaves as if it was
			// not opened from the list.
			mIsFromSpeedInquiry = intent.getBooleanExtra(decode(38, 29, STRING_TABLE[162] + 1), false);
		}

		// 은행구분 코드 매니저
		mBankCodeMgr = new SHBBankCodeManager(this);
		
		// Three cases follow: the DataSet carries a mode value, the DataSet lacks one, or there is
		// no DataSet at all.
		if (getIntentDataSet() != null) {
			// The decoded mode key is looked up here and again on the next line; a value that
			// matches neither comparison leaves m모드 null and the buttons keep their layout text.
			if(getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)) != null){
	
				// New-entry case: cancel and confirm labels, plus the first withdrawable account
				// shown on the withdrawal button.
				if(getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)).equals(decode(46289, -STRING_TABLE[162], 12))){
					mTitle = (TopTitleView) findViewById(R.id.mainTitle);
					mTitle.setSubTitle(decode(49796, 7, 28), 0, 2);
					
					((Button) findViewById(R.id.추가이체B)).setText(getString(R.string.취소));
			   		((Button) findViewById(R.id.버튼2B)).setText(getString(R.string.확인));
	
		   			// When no withdrawable account exists, the button gets a hint instead of text,
		   			// and validation later fails on the empty withdrawal account.
		   			DataSet dsFirstAccount = mAccListUtil.getFirstAccount(
		   					AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
		   			
		   			if (dsFirstAccount == null) {
		   				((Button) findViewById(R.id.출금계좌번호B)).setHint(getString(R.string.계좌없음));
		   			}
		   			else {
		   				((Button) findViewById(R.id.출금계좌번호B))
		   					.setText(dsFirstAccount.findString(decode(44196, 5, 60)));
		   			}
		   			
		   			// Same decoded value that onClick and onCompleteDataService compare against
		   			// when they tell new-entry mode from edit mode.
		   			m모드 = decode(46289, -STRING_TABLE[162], 12);
	
				}else if(getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)).equals(decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]))){
					// Edit case: the incoming entry is bound into the views, and the two buttons
					// are relabelled so that the first saves changes and the second deletes.
					mTitle = (TopTitleView) findViewById(R.id.mainTitle);
					mTitle.setSubTitle(decode(49796, 7, 134), 0, 2);
					View root = findViewById(R.id.simple_list_bind);
					// bind fills the views under simple_list_bind from the DataSet's fields;
					// exchange later reads the same tree back in validateAndProcessInputData.
					bind(getIntentDataSet(),root);
					
					((Button) findViewById(R.id.추가이체B)).setText(getString(R.string.변경));
			   		((Button) findViewById(R.id.버튼2B)).setText(getString(R.string.삭제));
					
		   			// This value makes onClick route the first button to validation and the second
		   			// to the delete path.
		   			m모드 = decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]);
	
				}
			}else{
				// Writes a mode value into the intent DataSet itself, so later reads of that key,
				// such as the copy in onCompleteDataService, find it.
				getIntentDataSet().setData(decode(46289, STRING_SEED & 0xf, 80), decode(51056, 7, 159));
				
				mTitle = (TopTitleView) findViewById(R.id.mainTitle);
				mTitle.setSubTitle(decode(49796, 7, 28), 0, 2);
				
				// 전달받은 데이터를 화면에 표시
				View root = findViewById(R.id.simple_list_bind);
				// Data passed in without a mode is shown on screen, and the screen still runs in
				// new-entry mode.
				bind(getIntentDataSet(), root);
		   		
		   		((Button) findViewById(R.id.추가이체B)).setText(getString(R.string.취소));
		   		((Button) findViewById(R.id.버튼2B)).setText(getString(R.string.확인));

		   		/* 출금계좌번호 - 최초 계좌 설정 */
		   		DataSet dsFirstAccount = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
		   		if (dsFirstAccount == null) {
		   			((Button) findViewById(R.id.출금계좌번호B)).setHint(getString(R.string.계좌없음));
		   		} else {
		   			((Button) findViewById(R.id.출금계좌번호B)).setText(dsFirstAccount.findString(decode(44196, 5, 60)));
		   		}
		   		
		   		// Same new-entry value as in the first branch.
		   		m모드 = decode(46289, -STRING_TABLE[162], 12);
			}
		} 
		else {
			// No DataSet: the fields start empty apart from the first withdrawable account.
			mTitle = (TopTitleView) findViewById(R.id.mainTitle);
			mTitle.setSubTitle(decode(49796, 7, 28), 0, 2);
			((Button) findViewById(R.id.추가이체B)).setText(getString(R.string.취소));
	   		((Button) findViewById(R.id.버튼2B)).setText(getString(R.string.확인));

	   		/* 출금계좌번호 - 최초 계좌 설정 */
	   		DataSet dsFirstAccount = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
	   		if (dsFirstAccount == null) {
	   			((Button) findViewById(R.id.출금계좌번호B)).setHint(getString(R.string.계좌없음));
	   		} else {
	   			((Button) findViewById(R.id.출금계좌번호B)).setText(dsFirstAccount.findString(decode(44196, 5, 60)));
	   		}
	   		
	   		m모드 = decode(46289, -STRING_TABLE[162], 12);
		}
		
		// adjustAndInitUI also sets the bank selector text, and initDataSetting may end the
		// activity when no account exists.
		adjustAndInitUI();
		initDataSetting();
	}

	/**
	 * 계좌 정보가 없으면 화면 종료
	 */
	private void initDataSetting() {
		// Only the no-DataSet case is checked; with any intent DataSet the screen stays open.
		DataSet ds조회 = getIntentDataSet();
		if (ds조회 == null) {
			// Falls back to the first account of any type; finding none at all means the screen
			// cannot work, so a toast is shown and the activity ends.
			ds조회 = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌);
			if (ds조회 == null) {
				Toast.makeText(SpeedTransferResigstrationInputActivity.this, 
						decode(44196, 10, 70), Toast.LENGTH_SHORT).show();
				// return stops the method after finish, so nothing else runs for this call.
				finish();
				return;
			}
		}
	}
	/**
	 * 입력 데이터 초기화
	 */
	private void clearData() {
		// <<계좌별명>>
		((EditText)findViewById(R.id.이체계좌별명ET)).setText("");
		// <<계좌별명>>
		
		// <<계좌번호>>
		m입금은행계좌B.setText("");
		// <<계좌번호>>
		
		// <<이체금액>>
		m이체금액.setText("");
		// Clears the Hangul amount text together with the amount, so the two never disagree after
		// a reset.
		m이체금액한글T.setText("");
		m받는통장표시ET.setText("");
		m내통장표시ET.setText("");
		// <<이체금액>>
	}

	/**
	 * 이체금액 삭제
	 */
	private void delMoney() {
		((EditText)findViewById(R.id.이체금액ET)).setText("");
    	((TextView)findViewById(R.id.이체금액한글T)).setText("");
	}
	
	/**
	 * Adds a preset sum to the amount field. Text that fails to parse counts as 0: with "abc" in
	 * the field, adding 10,000 gives 10,000.
	 */
	private void addMoney(long money) {
		
		EditText obj = (EditText)findViewById(R.id.이체금액ET);
		String 이체금액 = obj.getText().toString();
		// Starts at 0 so that an empty field plus the added sum equals that sum alone.
		long check_이체금액 = 0L;
		if (!StringUtil.isEmptyString(이체금액)) {
			// Strips every match of a decoded pattern before parsing, so formatted text can reach
			// Long.parseLong.
			이체금액 = 이체금액.replaceAll(decode(12, STRING_TABLE[162] + 1, (STRING_TABLE[162] + 1) | 0x9f), "");
			
			// Any parse error is swallowed and the current amount stays 0.
			try {
				check_이체금액 = Long.parseLong(이체금액);
			} catch (Exception e) {}
		}
		// Example: a field holding 50,000 plus the 10,000 button becomes 60,000.
		check_이체금액 = check_이체금액 + money;
		// A total at or above 100,000,000,000 leaves the field unchanged and shows no message.
		if (check_이체금액 < 100000000000L) {
			obj.setText(String.valueOf(check_이체금액));
			// Refreshes the Hangul reading, because setText here does not pass through the focus
			// or IME listeners that normally refresh it.
			setMoneyText((TextView)findViewById(R.id.이체금액한글T), R.id.이체금액ET);
		}
	}

	/**
	 * 금액입력 데이터를 한글로 바꾸는 작업
	 * @param keyId 금액 입력 EditText id
	 */
	private void setMoneyText(TextView obj, int keyId) {
		// Does nothing when the target TextView is missing.
		if (obj == null) return;
		
		// An empty or missing amount field clears the Hangul reading.
		EditText editObj = (EditText)findViewById(keyId);
    	if (editObj != null 
    			&& !StringUtil.isEmptyString(editObj.getText().toString())) {
    		String 이체금액 = editObj.getText().toString();
    		// One decoded value is treated as no amount and clears the reading instead of
    		// converting it.
    		if (!decode(STRING_SEED & 0x7c, STRING_TABLE[162] + 1, (STRING_TABLE[162] + 1) | 0x9f).equals(이체금액)) {
    			// Converts the digits to a Hangul amount with
    			// StringUtil.convertDigit2HangulForAmount and appends a decoded suffix.
    			obj.setText(StringUtil.convertDigit2HangulForAmount(editObj.getText().toString())
    					+ decode(STRING_TABLE[162] + 1, -STRING_TABLE[162], -STRING_TABLE[162] | 0xe));
    		} else {
    			obj.setText("");
    		}
    	} else {
    		obj.setText("");
    	}
	}	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The tag identifies which request finished, and ds holds that request's parsed reply.
		int nTag = event.getTag();
		DataSet ds = event.getPaseData();
		
		// 삭제 완료
		if (nTag == TransferMgrDataService.TRANSFER_자주쓰는이체_삭제) {
			// The resource message is the fallback when no submitted data exists to build a
			// message from.
			String completeMsg = getResources().getString(R.string.alert_자주쓰는이체_삭제시_정상처리);
			// The message combines a decoded prefix, one field from the submitted data and a
			// decoded suffix.
			if (mExchange데이터 != null) {
				completeMsg = decode(49796, 6, 165) + mExchange데이터.findString(decode(51045, 5, 11))
						+ decode(8185, 13, STRING_SEED + 5);
			}
			// The final false argument is passed to showAlertMsg along with the OK listener.
			alert.showAlertMsg(
					completeMsg, 
					new DialogInterface.OnClickListener() {
						// These static members shadow the activity's STRING_TABLE and decode
						// inside this listener, so STRING_TABLE[17] below reads this byte table,
						// not the outer one.
						private static final byte[] STRING_TABLE = {71, 26, -85, -124, -2, 11, 2, 12, -12, -12, 8, 4,
								-13, 4, 28, -28, 14, 1, -2, -6, -3, 14, 18, -19, -5, 21};
						private static int STRING_SEED = 171;

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// CLEAR_TOP with SINGLE_TOP delivers the intent to an existing list
							// activity through onNewIntent and removes the activities stacked
							// above it.
							Intent intent = new Intent(SpeedTransferResigstrationInputActivity.this, SpeedTransferInquiryActivity.class);
							// Puts a true boolean extra under a decoded key for the list screen to
							// read.
							intent.putExtra(decode(STRING_TABLE[17] - 1, STRING_TABLE[17] - 1, STRING_TABLE[17] - 1).intern(), true);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}

						// Builds 23 - lengthSeed*3 bytes: the first is 76 - charSeed*4, and each
						// next one adds table[index] - 1, starting at index 4 - indexSeed*3.
						private static String decode(int lengthSeed, int charSeed, int indexSeed) {
							byte[] table = STRING_TABLE;
							int index = 4 - indexSeed * 3;
							int current = 76 - charSeed * 4;
							int position = 0;
							int length;
							// The String(byte[], int) constructor with a high byte of 0 turns each
							// byte into one char.
							byte[] bytes = new byte[length = 23 - lengthSeed * 3];
							int last = length - 1;
							if (table == null) {
								current = last + index - 1;
								index++;
							}
							while (true) {
								bytes[position] = (byte) current;
								if (position++ == last) {
									return new String(bytes, 0);
								}
								current = current + table[index] - 1;
								index++;
							}
						}
					},
					false
				);
		}
		else if (nTag == TransferMgrDataService.TRANSFER_자주쓰는이체_수취인당행) {
			// Both account-type replies take the same path: two fields are copied from the reply
			// into mExchange데이터 under the same keys.
			mExchange데이터.setData(decode(49656, STRING_SEED & 0xe, (STRING_SEED & 0xe) | 0x7d),
					ds.findString(decode(49656, STRING_SEED & 0xe, (STRING_SEED & 0xe) | 0x7d)));
			mExchange데이터.setData(decode(49860, STRING_SEED & 0xf, 98), ds.findString(decode(49860, STRING_SEED & 0xf, 98)));
			// Stores the screen mode in the data passed onward, next to the processing mode copied
			// below when the intent DataSet carries one.
			mExchange데이터.setData(decode(46289, 14, 94), m모드);
			
			if(getIntentDataSet() != null){
				if(getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)) != null){
					mExchange데이터.setData(decode(46289, STRING_SEED & 0xf, 80),
							getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)));
				}
			}
			
			// In edit mode the change request is chained, and its own completion opens the
			// completion screen; in new-entry mode that screen opens at once.
			if(decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]).equals(m모드)){
				mDataService.start(TransferMgrDataService.TRANSFER_자주쓰는이체_변경, mExchange데이터.clone());
			} else {
				// Passes a clone of mExchange데이터 along with the intent through the base class
				// overload.
				startActivity(new Intent(this, SpeedTransferRegistrationCompleteActivity.class), mExchange데이터.clone());
			}
		}
		else if(nTag == TransferMgrDataService.TRANSFER_자주쓰는이체_수취인타행) {
			// Repeats the same-bank branch above, with the other account-type reply.
			mExchange데이터.setData(decode(49656, STRING_SEED & 0xe, (STRING_SEED & 0xe) | 0x7d),
					ds.findString(decode(49656, STRING_SEED & 0xe, (STRING_SEED & 0xe) | 0x7d)));
			mExchange데이터.setData(decode(49860, STRING_SEED & 0xf, 98), ds.findString(decode(49860, STRING_SEED & 0xf, 98)));
			
			mExchange데이터.setData(decode(46289, 14, 94), m모드);
			
			if(getIntentDataSet() != null){
				if(getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)) != null){
					mExchange데이터.setData(decode(46289, STRING_SEED & 0xf, 80),
							getIntentDataSet().findString(decode(46289, STRING_SEED & 0xf, 80)));
				}
			}
			
			if(decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]).equals(m모드)){
				mDataService.start(TransferMgrDataService.TRANSFER_자주쓰는이체_변경, mExchange데이터.clone());
			} else {
				startActivity(new Intent(this, SpeedTransferRegistrationCompleteActivity.class), mExchange데이터.clone());
			}
		}
		else if(nTag == TransferMgrDataService.TRANSFER_자주쓰는이체_변경) {
			// The chained change request has finished, so the completion screen opens with the
			// data gathered earlier.
			startActivity(new Intent(this, SpeedTransferRegistrationCompleteActivity.class), mExchange데이터.clone());
		}
	}
		
	@Override
	public void onFailDataService(RequestEvent event) {

		// Clears the secure password field, if the layout has one, before the error is shown.
		SBSecureEditText et = (SBSecureEditText)findViewById(R.id.출금계좌비밀번호ET);
		if (et != null) {
			et.clearData();
		}
		// Formats the failure message from the service into a decoded template;
		// showSystemFinishAlert receives that text.
		alert.showSystemFinishAlert(String.format(decode(5, -STRING_TABLE[162], -STRING_TABLE[162] | 0x5e), event.getMessage()));
	}

	/**
	 * Keeps the Hangul reading of an amount field current: on focus loss, on the keyboard being
	 * hidden, and on IME Done.
	 */
	private void setMoneyFocusEvent(final SBEditText obj, final TextView hangulObj) {
		obj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss the reading is refreshed and the keyboard-down listener is
				// removed, so it only acts while the field is focused.
				if (!hasFocus) {
		    		setMoneyText(hangulObj, obj.getId());
		    		SBEditText edit = (SBEditText)v;
			        edit.setOnKeyboardDownListener(null);
				} else {
					// On focus gain a listener is installed that refreshes the reading when the
					// keyboard goes down.
					SBEditText edit = (SBEditText)v;
			        edit.setOnKeyboardDownListener(new SBEditText.KeyboardDownListener() {
						
						@Override
						public void keyboardDown(SBEditText.KeyboardDownEvent event) {
							setMoneyText(hangulObj, obj.getId());
						}
					});
				}
			}
    	});
		// Refreshes the reading when the IME Done action is sent.
		obj.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    	@Override
	    	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    		if (actionId == EditorInfo.IME_ACTION_DONE) {
	    			setMoneyText(hangulObj, obj.getId());
	    		}
	    		// Returning false lets the default editor action, such as closing the keyboard,
	    		// still run.
	    		return false;
	    	}
    	});
	}
	
	/**
	 * Looks up the views, sets the deposit bank code and its name, and installs input limits and
	 * amount listeners. onNewIntent calls it again to rebuild the screen.
	 */
	private void adjustAndInitUI() {
		/* View */
		m입금은행구분B = (Button) findViewById(R.id.입금은행ET);
		m출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
		m입금은행계좌B = (EditText) findViewById(R.id.입금계좌ET);
		m이체계좌별명ET = (SBEditText) findViewById(R.id.이체계좌별명ET);
		
		// 이체계좌별명 Hint
		m이체계좌별명ET.setHint(Html.fromHtml(decode(28, 6, 55) + getString(R.string.이체계좌별명_힌트) + decode(28, 7, 77)));
		
		// The Next IME action on the alias moves focus to the deposit account field.
		m이체계좌별명ET.setImeOptions(EditorInfo.IME_ACTION_NEXT);  
		m이체계좌별명ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					m입금은행계좌B.requestFocus();
				}
				return false;
			}
		});
		
		// 변경 모드 여부
		SHBBankCodeManager manager;
		// Edit mode takes the bank code straight from the intent DataSet without checking it.
		if(decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]).equals(m모드)){
			m입금은행코드 = getIntentDataSet().findString(decode(51045, 5, 21));
			manager = new SHBBankCodeManager(SpeedTransferResigstrationInputActivity.this);
		// 그 외
		}else{
			manager = new SHBBankCodeManager(SpeedTransferResigstrationInputActivity.this);
			// Otherwise a code from the DataSet is kept only if SHBBankCodeManager knows its name;
			// an empty or unknown code falls back to the default bank code constant.
			if (getIntentDataSet() != null) {
				// 은행코드
				m입금은행코드 = getIntentDataSet().findString(decode(51045, 5, 21));
				// 은행코드가 없을시에
				if (StringUtil.isEmptyString(m입금은행코드)) {
					// Empty code: the default constant is used.
					m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
				} else {
					// 코드값을 넘김->은행명을 내보내는 작업
					String _ret = manager.getBankName(m입금은행코드);
					// 은행명이 없을시에
					if (StringUtil.isEmptyString(_ret)) {
						// Code with no known bank name: the default constant is used, so the
						// selector never shows an empty name for it.
						m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
					}
				}
			} 
			else {
				/* 계좌정보 존재하지 않을 시 "신한" 으로 설정 */
				m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
			}
		}

		// 입금 은행명 설정
		String 은행명 = manager.getBankName(m입금은행코드);
		// The selector text is set here and later replaced by each picker callback.
		m입금은행구분B.setText(은행명);

		// Caps the alias field with a 20 limit through TransferUtil, the same number that
		// validation checks in bytes.
		if((EditText)findViewById(R.id.이체계좌별명ET) != null){
			TransferUtil.setLengthLimitWatcher((EditText)findViewById(R.id.이체계좌별명ET), 20);
		}
		
		m이체금액 = (SBEditText) findViewById(R.id.이체금액ET);
		m이체금액한글T = (TextView) findViewById(R.id.이체금액한글T);
		
		// Also installs the IME Done listener; the focus listener it sets is replaced just below.
		setMoneyFocusEvent(m이체금액, m이체금액한글T);
    	setMoneyText((TextView)findViewById(R.id.이체금액한글T), R.id.이체금액ET);
		
		// Android keeps one focus-change listener per view, so this listener replaces the one set
		// in setMoneyFocusEvent. It behaves the same, using the stored fields instead of
		// parameters.
		m이체금액.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
		    		setMoneyText(m이체금액한글T, R.id.이체금액ET);
		    		SBEditText edit = (SBEditText)v;
			        edit.setOnKeyboardDownListener(null);
				} else {
					SBEditText edit = (SBEditText)v;
			        edit.setOnKeyboardDownListener(new SBEditText.KeyboardDownListener() {
						
						@Override
						public void keyboardDown(SBEditText.KeyboardDownEvent event) {
							setMoneyText(m이체금액한글T, R.id.이체금액ET);
						}
					});
				}
			}
    	});
		
		// 받는분 통장표시
		m받는통장표시ET = (SBEditText) findViewById(R.id.받는통장표시ET);
		// 내통장표시
		m내통장표시ET = (SBEditText) findViewById(R.id.내통장표시ET);

		// Both memo fields get a limit of 14, the same number validation checks in bytes.
		TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
		TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Marks the list menu as current every time the screen comes back to the front.
		setCurrentMenuId(MenuInfo.MAIN_MENU.스피드이체목록);
	}

	// 전달받은 DataSet 으로 변경 요청
	private void reqChangeSpeedTransfer() {
			// Sends a change request with the intent DataSet exactly as received, without
			// validating the on-screen input first.
			m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_변경;
			mDataService.start(m서비스코드, getIntentDataSet());
	}
	@Override
	public void onClick(View v) {
		
		// The meaning of each button depends on m모드: in edit mode the first saves changes and the
		// second deletes; otherwise the first closes the screen and the second confirms.
		if (v.getId() == R.id.추가이체B) {
			
			// 추가이체B : 변경(변경 모드인 경우)
			// 추가이체B : 취소(그 외)
			if (decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]).equals(m모드)) {
				// A processing mode is set before validation, because onValidateResult picks its
				// action by comparing m처리모드.
				m처리모드 = decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]);
				validateAndProcessInputData();
				
			} else {
				finish();
			}
		} else if (v.getId() == R.id.버튼2B) {
			// 버튼2B : 삭제(변경 모드인 경우)
			// 버튼2B : 확인(그 외)
			if (decode(48288, -STRING_TABLE[162], -STRING_TABLE[162]).equals(m모드)) {
				// The delete path also runs full validation before the confirmation dialog
				// appears.
				m처리모드 = decode(49293, -STRING_TABLE[162], STRING_SEED & 0x7c);
				validateAndProcessInputData();
				
			} else {
				// New-entry confirm: the new-entry value is used as the processing mode.
				m처리모드 = decode(46289, -STRING_TABLE[162], 12);
				validateAndProcessInputData();
			}
			
		} else if (v.getId() == R.id.본인계좌B) {
			// Picking one of the user's own deposit accounts sets the bank to the default bank
			// code constant and fills the account number.
			mAccListUtil.showAccountList(
					SpeedTransferResigstrationInputActivity.this, 
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌, 
					decode(45204, STRING_SEED & 0xe, (STRING_SEED & 0xe) | 0xc), 
					new AdapterView.OnItemClickListener() {
						// This listener's own table and decode shadow the activity's members
						// inside onItemClick.
						private static final short[] STRING_TABLE = {8, 19, -117, -15, -894, 6386, -3802, 5850, 6386,
								-3802, 5850, -6386, 6386, -3746, 5826, -4930, -2882};
						private static int STRING_SEED = 130;

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {

							DataSet ds = (DataSet) adapterView.getItemAtPosition(position);
							// A new SHBBankCodeManager is built for each pick, and the name is
							// applied only when it is non-null.
							String _bankname = new SHBBankCodeManager (SpeedTransferResigstrationInputActivity.this).getBankName(SHBBankCodeManager.SHINHAN_BANKCODE);
							if (_bankname != null) {
								m입금은행명 = _bankname;
								m입금은행구분B.setText(_bankname);
							}
							
							// Joins three item fields into a dashed account number with CodeUtils,
							// then removes every match of a decoded pattern.
							m입금은행계좌B.setText(CodeUtils.getBankAccountNumbersByNewOneWithDash(
									ds.findString(decode(0, 0, 0).intern()),
									ds.findString(decode(5660, 3, 3).intern()),
									ds.findString(decode(5492, STRING_SEED & 0xf, (STRING_SEED & 0xf) + 5).intern()))
									.replaceAll(decode(STRING_SEED | 0xc231, 6, 7).intern(), ""));
							// The bank code is set together with the account, so validation and
							// the account-type check see a matching pair.
							m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
						}

						// Builds 7 - lengthSeed chars: the first is 49888 - charSeed, and each
						// next one adds table[index] + 726, starting at index 11 - indexSeed.
						private static String decode(int charSeed, int lengthSeed, int indexSeed) {
							int index = 11 - indexSeed;
							int length = 7 - lengthSeed;
							short[] table = STRING_TABLE;
							int current = 49888 - charSeed;
							int position = 0;
							char[] chars = new char[length];
							int last = length - 1;
							if (table == null) {
								index++;
								current = last + current + 726;
							}
							while (true) {
								chars[position] = (char) current;
								if (position++ == last) {
									return new String(chars);
								}
								short delta = table[index];
								index++;
								current = current + delta + 726;
							}
						}
					});
			
		} else if (v.getId() == R.id.최근입금계좌B) {
			// Recent deposit accounts: the bank code, bank name and account number all come from
			// the picked item.
			mAccListUtil.showAccountList(
					SpeedTransferResigstrationInputActivity.this, 
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, 
					decode(52540, 5, 103), 
					new AdapterView.OnItemClickListener() {
						private static final short[] STRING_TABLE = {97, 109, 105, 120, 7572, -6997, 6065, -6916, -4117,
								1129, 6316, 7572, -6997, 6065, -136, -7572, 2616, -7036};
						private static int STRING_SEED = 121;

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {

							DataSet ds = (DataSet) adapterView.getItemAtPosition(position);
							
							// The item's bank code is read once for the name lookup and again
							// below for m입금은행코드.
							String _bankcode = ds.findString(decode(0, 0, -1).intern());
							String _bankname = new SHBBankCodeManager (SpeedTransferResigstrationInputActivity.this).getBankName(_bankcode);
							if (_bankname != null) {
								m입금은행명 = _bankname;
								m입금은행구분B.setText(_bankname);
							}
							// The account text is left unchanged when the item has no account
							// value.
							if (ds.findString(decode(0, 0, 6).intern()) != null)
								m입금은행계좌B.setText(ds.findString(decode(0, 0, 6).intern()));
							// The code is stored even when the name lookup returned null, so the
							// selector text and the stored code can differ.
							m입금은행코드 = ds.findString(decode(0, 0, -1).intern());
							
						}

						// Builds 8 - lengthSeed*3 chars from 52572 - charSeed*3; index is
						// incremented before each read, so the first delta comes from indexSeed +
						// 5, and each step subtracts it and 460.
						private static String decode(int lengthSeed, int charSeed, int indexSeed) {
							int position = 0;
							int index = indexSeed + 4;
							int current = 52572 - charSeed * 3;
							short[] table = STRING_TABLE;
							int length;
							char[] chars = new char[length = 8 - lengthSeed * 3];
							int last = length - 1;
							if (table == null) {
								current = index + -current - 460;
							}
							while (true) {
								index++;
								chars[position] = (char) current;
								if (position == last) {
									return new String(chars);
								}
								short delta = table[index];
								position++;
								current = current + -delta - 460;
							}
						}
					});
		// 자주 쓰는 계좌 불러오기
		} else if (v.getId() == R.id.자주쓰는계좌B) {
			// Saved accounts: the bank code comes from the item, and its name is looked up only
			// when the code is non-null.
			mAccListUtil.showAccountList(
					SpeedTransferResigstrationInputActivity.this, 
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, 
					decode(51056, 5, 139), 
					new AdapterView.OnItemClickListener() {
						private static final short[] STRING_TABLE = {53, -14, 69, -6, 8875, 2674, -4762, 5426, -4226,
								16918, 8875, -4106, -1307, 3939, 9126, -16918, 2324, 2376, 8875, -4106, -1307, 3939,
								9126};
						private static int STRING_SEED = 90;

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {

							DataSet ds = (DataSet) adapterView.getItemAtPosition(position);
							
							// A missing code leaves m입금은행코드 null, and later validation then sees
							// no bank code.
							m입금은행코드 = ds.findString(decode(0, 0, 0).intern());
							log.debug(decode(1, 1, 9).intern() + m입금은행코드);
							SHBBankCodeManager manager = new SHBBankCodeManager(SpeedTransferResigstrationInputActivity.this);
							// Starts as "" rather than null, so a null code still reaches setText
							// below and blanks the selector text.
							String _bankname = "";
							
							if (m입금은행코드 != null) {
								_bankname = manager.getBankName(m입금은행코드);
							}
							
							if (_bankname != null) {
								m입금은행명 = _bankname;
								m입금은행구분B.setText(_bankname);
							}
							// The account text is set from the item with no null check, unlike the
							// recent-accounts picker.
							m입금은행계좌B.setText(ds.findString(decode(0, 0, -STRING_TABLE[1]).intern()));
						}

						// Builds lengthSeed*4 + 6 chars from 51077 - charSeed*50968; index is
						// incremented before each read, starting at 17 - indexSeed, and each step
						// subtracts the delta and adds 2350.
						private static String decode(int charSeed, int lengthSeed, int indexSeed) {
							int position = 0;
							int length = lengthSeed * 4 + 6;
							int current = 51077 - charSeed * 50968;
							int index = 17 - indexSeed;
							short[] table = STRING_TABLE;
							char[] chars = new char[length];
							if (table == null) {
								current = current + -length + 2350;
							}
							while (true) {
								int written = position;
								position++;
								chars[written] = (char) current;
								index++;
								if (position == length) {
									return new String(chars);
								}
								current = current + -table[index] + 2350;
							}
						}
					});
		} else if (v.getId() == R.id.입금은행ET) {
			// Bank list: sets the bank name and code from the picked row.
			mBankCodeMgr.showBankTabCodeListAlert(SpeedTransferResigstrationInputActivity.this, new AdapterView.OnItemClickListener() {
					private static final short[] STRING_TABLE = {90, 7, 95, 56, -5286, -40, 5147, -5286, 5287};
					private static int STRING_SEED = 155;

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						// The previous code is kept so the account can be cleared only when the
						// bank actually changes.
						String beforeBankCode = m입금은행코드;
						DataSet ds = (DataSet) adapterView.getItemAtPosition(position);
						m입금은행명 = ds.findString(decode(0, 1, 0).intern());
						m입금은행코드 = ds.findString(decode(STRING_SEED & 5, (STRING_SEED & 5) - 1, (STRING_SEED & 5) - 1).intern());
						m입금은행구분B.setText(ds.findString(decode(0, 1, 0).intern()));
						
						// 은행을 바꾸려 할 경우 - 입금계좌를 지움
						if (!m입금은행코드.equals(beforeBankCode)) {
							// An account number typed for another bank is discarded, and focus
							// moves to the account field for new input.
							m입금은행계좌B.setText("");
							m입금은행계좌B.requestFocus();
						}
					}

					// Builds 4 - lengthSeed chars from 51008 - charSeed*4, starting at index 7 -
					// indexSeed*3; each step subtracts the table value and 1629.
					private static String decode(int indexSeed, int lengthSeed, int charSeed) {
						short[] table = STRING_TABLE;
						int length = 4 - lengthSeed;
						int position = 0;
						int index = 7 - indexSeed * 3;
						int current = 51008 - charSeed * 4;
						char[] chars = new char[length];
						int last = length - 1;
						if (table == null) {
							current = current + -index - 1629;
							index++;
						}
						while (true) {
							chars[position] = (char) current;
							if (position == last) {
								return new String(chars);
							}
							position++;
							current = current + -table[index] - 1629;
							index++;
						}
					}
				});
		} else if (v.getId() == R.id.출금계좌번호B) {
			// The withdrawal picker only changes the button text, which exchange then reads back
			// as the withdrawal account.
			mAccListUtil.showAccountList(
					SpeedTransferResigstrationInputActivity.this, 
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, 
					decode(52604, 5, 6), 
					new AdapterView.OnItemClickListener() {
						private static final short[] STRING_TABLE = {118, 99, 24, -18, -894, 6386, -3802, 5850, 6386,
								-3802, 5850, -6386, 6386, -3746, 5826, -4930, -2882};
						private static int STRING_SEED = 30;

						@Override
						public void onItemClick(
								AdapterView<?> parent,
								View view,
								int position,
								long id) {
							DataSet ds = (DataSet) parent.getItemAtPosition(position);
							// Formats three item fields into a dashed account number with
							// CodeUtils.
							m출금계좌번호B.setText(
									CodeUtils.getBankAccountNumbersByNewOneWithDash(
											ds.findString(decode(0, 0, 0).intern()), 
											ds.findString(decode(3, 3, 1415).intern()), 
											ds.findString(decode(STRING_SEED & 3, (STRING_SEED & 3) + 5, 1373).intern())
											));
						}

						// Same scheme as the own-account picker's decode, except that the first
						// char is 49888 - charSeed*4.
						private static String decode(int lengthSeed, int indexSeed, int charSeed) {
							int current = 49888 - charSeed * 4;
							int position = 0;
							int index = 11 - indexSeed;
							short[] table = STRING_TABLE;
							int length;
							char[] chars = new char[length = 7 - lengthSeed];
							int last = length - 1;
							if (table == null) {
								current = last + index + 726;
								index++;
							}
							while (true) {
								chars[position] = (char) current;
								if (position == last) {
									return new String(chars);
								}
								position++;
								current = current + table[index] + 726;
								index++;
							}
						}
				
					});
		} else if (v.getId() == R.id.delB) {
			// The amount buttons add 1,000,000, 100,000, 50,000 or 10,000 through addMoney, while
			// delB clears both the amount and its reading.
			delMoney();
		} else if (v.getId() == R.id.만100B) {
			addMoney(1000000L);
		} else if (v.getId() == R.id.만10B) {
			addMoney(100000L);
		} else if (v.getId() == R.id.만5B) {
			addMoney(50000L);
		} else if (v.getId() == R.id.만1B) {
			addMoney(10000L);
		} 

	}
	
	/**
	 * <pre>
	 * 입력 데이터 검증 후 처리
	 * </pre>
	 */
	public void validateAndProcessInputData() {
		
		// Snapshots the bound views into a new DataSet, replacing any previous mExchange데이터.
		mExchange데이터 = exchange(findViewById(R.id.simple_list_bind));
		// The bank code is not a bound view, so it is added to the snapshot by hand.
		mExchange데이터.setData(decode(51045, 5, 21), m입금은행코드);
		// executeValidate runs _입력검증Listener on the snapshot; its execute fills the output, and
		// onValidateResult acts on it.
		executeValidate(_입력검증Listener, mExchange데이터);
		
	}
	
	/**
	 * Checks the input in a fixed order and stops at the first failure, recording a result flag, a
	 * message and, for most checks, a view id to focus.
	 */
	private ValidationListener _입력검증Listener = new ValidationListener() {
			private static final short[] STRING_TABLE = {26, 113, -21, -60, -3078, -3052, -3085, -3076, -3054, -3064, -3094, -3077,
					-3073, -3070, -3074, -3069, -3074, -3067, -3074, -3068, -3081, -9597, -3396, 4040, -6148, 3504, -3085,
					-3058, -3070, -3081, -3064, -3073, -3070, -3074, -3069, -3074, -3067, -3074, -3077, -3066, -1728,
					-11248, 4040, -6088, -3647, 187, 11488, -14020, -13148, 17952, -3055, -3073, -17568, 11420, -3084,
					-17951, -4054, -1691, 11408, -3054, -3074, -17568, -9540, 3956, 10848, -17563, -7008, -6181, -1371,
					5828, -11937, -3044, 16714, -11156, -3396, 4040, -6148, 3504, -3059, -3072, -3059, -3090, -3066, -3084,
					-3073, -3070, -3074, -3069, -3074, -3067, -3074, -3076, -3072, -9597, 3384, 585, -4661, -9848, -1169,
					-3073, -3070, -3074, -3069, -3074, -3067, -3074, -3069, -3073, -3073, -3070, -3074, -3069, -3074, -3067,
					-3074, -3070, -3072, -2196, -3073, -3070, -3074, -3069, -3074, -3067, -3074, -3071, -3069, -9597, -3396,
					4040, -6088, -3647, -7171};
			private static int STRING_SEED = 142;

			// SUCCESS and FAILED are decoded from the same table with different char seeds;
			// onValidateResult tests the result flag against the SUCCESS object.
			private String SUCCESS = decode(STRING_SEED & 0x3e0, 52588, 33);
			private String FAILED = decode(STRING_SEED & 0x3e0, 52587, 33);

			// Checks, in order: withdrawal account present, alias present, alias at most 20 bytes,
			// deposit account longer than 5 chars, accounts not identical for a matching bank,
			// amount present, and each memo at most 14 bytes.
			@Override
			public DataSet execute(DataSet input, DataSet output, SHBLiteHttpClient connection) {

				// An empty withdrawal account fails with the no-account message.
				if (SHBStringUtil.isEmptyString(input.findString(decode(59, 0, 28)))) {
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.계좌없음));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(48, 52586, 24));
					return output;

				} else if (SHBStringUtil.isEmptyString(input.findString(decode(5, 1559, 28)))) {
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.alert_계좌별명미입력));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(STRING_SEED & 0x3f, 52586, 24));
					return output;
				}

				// 20 byte 제한
				if (TransferUtil.isOverByteLength(input.findString(decode(5, 1559, 28)), 20)) {
					// The alias limit counts bytes through TransferUtil.isOverByteLength, so
					// multibyte characters can exceed it with fewer than 20 chars.
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), decode(92, 1576, 0));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(STRING_SEED & 0x3f, 52586, 24));
					return output;
				}

				// 계좌번호 자릿수 에러
				if (input.findString(decode(111, 1559, 28)).length() <= 5) {
					// A deposit account of 5 chars or fewer fails; for example, "12345" fails and
					// "123456" passes this step.
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.alert_자동이체_입금계좌자릿수오류));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(101, 52586, 24));
					return output;
				}

				// 출금계좌와 입금계좌 번호가 같으면 오류
				if(SHBBankCodeManager.isSinhanBankCode(input.findString(decode(39, 1559, 28)))){
					// When the bank-code check in SHBBankCodeManager accepts the code, both
					// accounts are compared after removing a decoded substring; identical numbers
					// fail. This failure sets no view id, so no field gets focus.
					if (input.findString(decode(59, 0, 28)).replace(decode(STRING_SEED & 0x3e0, 52591, 33), "")
						.equals(input.findString(decode(111, 1559, 28)).replace(decode(STRING_SEED & 0x3e0, 52591, 33), ""))) {
						output.setData(decode(106, 52554, 28), FAILED);
						output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.출금계좌이체계좌동일));
						return output;
					}
				}
				// 이체금액
				if(m이체금액.getText().toString().equals("") || (m이체금액.getText().length() == 1 && m이체금액.getText().toString().equals(decode(STRING_SEED & 0x3e0, 52588, 33)))) {
					// Reads the amount view directly instead of the snapshot. An empty amount
					// fails, as does a one-char amount equal to the decoded value SUCCESS also
					// holds.
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getResources().getString(R.string.alert_자동이체_이체금액0미입력));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(24, 52586, 24));
					return output;
				}
				
				// 받는분 표시
				if (TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
					// The recipient memo fails above 14 bytes, again measured by TransferUtil.
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.받는분통장메모오류));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(33, 52586, 24));
					return output;
				}
				// 보내는분 표시
				if (TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
					// The sender memo gets the same 14-byte check.
					output.setData(decode(106, 52554, 28), FAILED);
					output.setData(decode(54, 52567, STRING_TABLE[0] + 1), getString(R.string.보내는분통장메모오류));
					output.setData(decode(126, 52550, STRING_TABLE[0] + 1), decode(120, 52586, 24));
					return output;
				}
				
				// Only input that passed every check above reaches this line.
				output.setData(decode(106, 52554, 28), SUCCESS);
				return output;
			}
			
			// On success it acts on m처리모드; on failure it passes the message and the view to focus
			// to TransferUtil.
			@Override
			public void onValidateResult(DataSet output) {
				// A reference comparison; it holds when the flag is the very object execute
				// stored, and decode interns its strings.
				if (output.findString(decode(106, 52554, 28)) == SUCCESS) {

					// This branch also copies a value from the intent DataSet, so it needs that
					// DataSet to be non-null.
					if (decode(0, 4316, 32).equals(m처리모드)) {
						View root = findViewById(R.id.simple_list_bind);
						mExchange데이터 = exchange(root);
						mExchange데이터.setData(decode(39, 1559, 28), m입금은행코드);
						mExchange데이터.setData(decode(STRING_SEED & 0x3e0, 52561, 31),
								getIntentDataSet().findString(decode(STRING_SEED & 0x3e0, 52561, 31)));

						// CodeUtils.getBankAccountType chooses the request: types 1, 3 and 4 send
						// the same-bank request, type 2 the other-bank one, and any other type
						// sends nothing and shows no message.
						int accountType = CodeUtils.getBankAccountType(m입금은행코드, m입금은행계좌B.getText().toString());

						if (accountType == 1 || accountType == 3 || accountType == 4) {
							m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_수취인당행;
							mDataService.start(m서비스코드, mExchange데이터);
							
						} else if (accountType == 2) {
							m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_수취인타행;
							mDataService.start(m서비스코드, mExchange데이터);
						}

					}
					else if (decode(15, 6315, 32).equals(m처리모드)) {
						// Same as the branch above, but without the extra value from the intent
						// DataSet.
						View root = findViewById(R.id.simple_list_bind);
						mExchange데이터 = exchange(root);
						mExchange데이터.setData(decode(39, 1559, 28), m입금은행코드);

						int accountType = CodeUtils.getBankAccountType(m입금은행코드, m입금은행계좌B.getText().toString());
						
						if (accountType == 1 || accountType == 3 || accountType == 4) {
							m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_수취인당행;
							mDataService.start(m서비스코드, mExchange데이터);
							
						} else if (accountType == 2) {
							m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_수취인타행;
							mDataService.start(m서비스코드, mExchange데이터);
						}						
					}
					/* 삭제 확인 후 삭제 요청 */
					else if (decode(34, 3311, 32).equals(m처리모드)) {
						// The delete request runs only after the user confirms; the cancel choice
						// has no listener, so it just closes the dialog.
						alert.showAlertMsg(
								getResources().getString(R.string.alert_자주쓰는이체_삭제시_정보복원), 
								getResources().getString(R.string.확인), 
								new DialogInterface.OnClickListener() {
									private static final short[] STRING_TABLE = {86, 59, 9, -122, 94, 120, -6425, 6556,
											3757, -1489, -6676, -95, 4303, 6676};
									private static int STRING_SEED = 231;
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 자주보내는계좌 삭제 서비스 호출
										View root = findViewById(R.id.simple_list_bind);
										// The views are snapshotted again at confirm time, so any
										// edits made while the dialog was open are included.
										mExchange데이터 = exchange(root);
										mExchange데이터.setData(decode(0, 5, 0).intern(), m입금은행코드);
										mExchange데이터.setData(decode(51002, STRING_SEED & 0x1f, (STRING_SEED & 0x1f) - 4).intern(),
												getIntentDataSet().findString(decode(51002, STRING_SEED & 0x1f, (STRING_SEED & 0x1f) - 4).intern()));
										// addData attaches the customer number from mLogInHelper,
										// alongside the bank code and the value copied from the
										// intent DataSet.
										mExchange데이터.addData(decode(6821, 0, 2).intern(), mLogInHelper.getCustomerNumber());
										m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_삭제;
										mDataService.start(m서비스코드, mExchange데이터);
									}

									// Builds 6 - lengthSeed chars from 51077 - charSeed; index is
									// incremented before each read, so the first delta comes from
									// 11 - indexSeed, and each step adds it minus 100.
									private static String decode(int charSeed, int indexSeed, int lengthSeed) {
										int current = 51077 - charSeed;
										int length = 6 - lengthSeed;
										int index = 10 - indexSeed;
										short[] table = STRING_TABLE;
										int position = 0;
										char[] chars = new char[length];
										int last = length - 1;
										if (table == null) {
											current = current + last - 100;
										}
										while (true) {
											chars[position] = (char) current;
											if (position++ == last) {
												return new String(chars);
											}
											index++;
											current = current + table[index] - 100;
										}
									}
								}, 
								getResources().getString(R.string.취소), 
								null, 
								true
								);
						
					}
				} else {
					View view = null;
					// The focus target is stored as a string id; an empty one leaves view null, so
					// no field is focused.
					if (!StringUtil.isEmptyString(output.findString(decode(126, 52550, STRING_TABLE[0] + 1)))) {
						
						// MathUtil.safeParseInt converts the stored id before the view is looked
						// up.
						view = findViewById(MathUtil.safeParseInt(output.findString(decode(126, 52550, STRING_TABLE[0] + 1))));
					}
					TransferUtil.showValidationErrorProcess(SpeedTransferResigstrationInputActivity.this, alert, output.findString(decode(54, 52567, STRING_TABLE[0] + 1)), view);
				}
			}

			// Builds 34 - lengthSeed chars from 52636 - charSeed, starting at index 132 -
			// indexSeed; each step adds delta + 3072, and the result is interned.
			private static String decode(int indexSeed, int charSeed, int lengthSeed) {
				int current = 52636 - charSeed;
				int position = -1;
				int length = 34 - lengthSeed;
				int index = 132 - indexSeed;
				short[] table = STRING_TABLE;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null) {
					current = current + index++ + 3072;
				}
				while (true) {
					position++;
					chars[position] = (char) current;
					if (position == last) {
						return new String(chars).intern();
					}
					short delta = table[index];
					index++;
					current = current + delta + 3072;
				}
			}
		 
	 };
	
	 /**
	  * An intent reaching the running instance either closes the screen or resets it, depending on
	  * which decoded boolean extra is true.
	  */
	 @Override
	protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 
		// The close flag is checked first, so an intent carrying both flags never reaches the
		// reset.
		if (intent.getBooleanExtra(decode(44, 21, STRING_TABLE[0]), false)) {
			
			// Opened from the list: navigates to the list menu, which the true argument passes to
			// goMenu. Otherwise the screen just finishes.
			if(mIsFromSpeedInquiry) {
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체목록, true);
			}
			else {
				finish();
			}
		} 
		else if (intent.getBooleanExtra(decode(44, 22, 125), false)) {
			
			// Reset: the views and bank code are rebuilt for the current m모드, the no-account check
			// is repeated, and every input field is emptied.
			adjustAndInitUI();
			initDataSetting();
			clearData();
		}
	}

	// 문자열 테이블 복호화
	private static String decode(int charSeed, int lengthSeed, int indexSeed) {
		// Builds lengthSeed + 1 chars: the first is charSeed + 32, and each next one adds
		// table[index] - 574, starting at index 169 - indexSeed.
		int index = 169 - indexSeed;
		short[] table = STRING_TABLE;
		int length = lengthSeed + 1;
		int current = charSeed + 32;
		int position = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			int previous = index;
			index++;
			current = previous + current - 574;
		}
		while (true) {
			chars[position] = (char) current;
			if (position++ == last) {
				// Interned, so equal decoded strings from this method are the same String object.
				return new String(chars).intern();
			}
			// The index must stay inside STRING_TABLE; seeds that reach past its end throw
			// ArrayIndexOutOfBoundsException.
			short delta = table[index];
			index++;
			current = current + delta - 574;
		}
	}
}
