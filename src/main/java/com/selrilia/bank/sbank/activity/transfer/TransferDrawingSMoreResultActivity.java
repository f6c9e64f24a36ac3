/*
 * Shows the completion screen after a withdrawal-style transfer. It reads the intent DataSet, sets
 * the title and a subtitle chosen by product code, and binds the data into the deposit-info area.
 * onCreate must run init, initLayout and initProcess in that order. The confirm button returns to
 * the activity whose class name arrived in the launching intent, and falls back to the transfer
 * menu if that start fails. The history button opens the transfer-result inquiry for the
 * withdrawal account, while back presses are ignored; field keys and log texts are rebuilt at
 * runtime by decodeString.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class TransferDrawingSMoreResultActivity extends CommonFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_drawing_smore_result_activity);
		// The step-one activity's class name is kept for goAccountList; getStringExtra yields null
		// when the extra is absent.
		m1StepActivity = getIntent().getStringExtra(decodeString(79, 52563, 19));
		// Order matters here: initProcess reads mIntentDataSet set by init and 상단타이틀 set by
		// initLayout.
		init();
		initLayout();
		initProcess();
	}

    private DataSet mIntentDataSet = null;
    private View 입금정보L = null;

	private TopTitleView 상단타이틀 = null;

    private AccountListUtil mAccountUtil = null;
    private String m1StepActivity = null;

	private void init() {
        mIntentDataSet = getIntentDataSet();
        // The helper receives the login helper so goTransferHistory can look the withdrawal
        // account up among the user's accounts.
        mAccountUtil = new AccountListUtil(this, mLogInHelper);
	}
	
	private void initLayout() {
		상단타이틀 = (TopTitleView)findViewById(R.id.mainTitle);
		LockScrollView bodyScrollView = (LockScrollView)findViewById(R.id.contentLayout);
		LockTopLinearLayout lmTopWrapper = (LockTopLinearLayout)findViewById(R.id.lockLayout);
		// Registers bodyScrollView as the scroll source of the lock wrapper.
		lmTopWrapper.bindScrollEventView(bodyScrollView);
        입금정보L = findViewById(R.id.입금정보L);
	}
	
	private void initProcess() {
		상단타이틀.setTitle(getString(R.string.계좌이체입금), false, true, true);

        // The subtitle depends on the product code in the intent data: an SMore point product gets
        // a fixed completion string, and any other product gets a data field followed by a decoded
        // suffix.
        if(CodeUtils.isSMore포인트_상품CODE(mIntentDataSet.findString(decodeString(122, cipherKey | 0xc0b, 44)))) {
            상단타이틀.setSubTitle(getString(R.string.SMore포인트출금완료), 2, 3);
        } else {
            상단타이틀.setSubTitle(mIntentDataSet.findString(decodeString(70, 8352, 45)) + decodeString(117, 52604, 42), 2, 3);
        }

        // Only the 입금정보L subtree is bound, so only views inside it receive intent values.
        setBindContent(mIntentDataSet);

		log.debug(decodeString(0, 52575, 0));
		mIntentDataSet.printAllData();
	}

	private void setBindContent(DataSet dsIntent) {
		bind(dsIntent, 입금정보L);
	}

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.확인B) {
            goAccountList();
        }
        else if(v.getId() == R.id.이체결과조회B) {
            goTransferHistory();
        }
    }

    private void goTransferHistory() {
        String 출금계좌번호 = mIntentDataSet.findString(decodeString(72, 0, 40));

        // The account number from the intent is matched in the 출금가능계좌 list, and the DataSet found
        // there is what the inquiry menu receives.
        DataSet dsSend = mAccountUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, 출금계좌번호, true);
        log.debug(decodeString(107, 52539, 37) + 출금계좌번호);
        mMenuHelper.goMenu(MenuInfo.MAIN_MENU.이체결과조회, dsSend, true);
    }

    @Override
    public void onBackPressed() {

    }

    private void goAccountList() {
        Intent intent = new Intent();
        intent.setClassName(this, m1StepActivity);
        // CLEAR_TOP with SINGLE_TOP reuses an existing step-one activity and removes the screens
        // above it, including this one, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(decodeString(47, 52552, 24), true);

        try {
            startActivity(intent);
        } catch (Exception e) {
            log.error(e);
            mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
        }
    }

    /**
     * Table read by decodeString; each entry, plus 3102, is the step from one character code to
     * the next.
     */
    private static final short[] encodedData = { 103, -71, -101, 115, -3102, -3102, -3102, -3102, -3102, -3102,
            -3102, -3102, -3131, -3050, -3072, -3119, -3089, -3097, -3115, -3103, -3089, -3148, -3069, -3091, -3103,
            -3098, -3112, -3091, -3136, -3083, -3088, -3100, -3111, -3094, -3153, -3068, -3085, -3113, -3089, -3115,
            -3091, -3097, -3191, -3073, -3102, -3102, -3102, -3102, -3102, -3102, -3102, -3104, -3119, -3089, -3097,
            -3115, -3103, -3089, -3089, -3128, -3093, -3112, -3075, -3131, -3089, -3102, -3105, -3109, -3106, -3089,
            -3085, -3122, -3108, -3082, 399, -3138, -11186, -3426, 4010, -6178, 3474, -3074, -10238, -3097, -3100,
            -3097, -3103, -3091, -3148, -3068, -3101, -3117, -3091, -3087, -3132, -3100, -3085, -3113, -3089, -3115,
            -3091, -3097, -3096, -3119, -3115, -3090, -3110, -3076, -3122, -3108, -3082, -3100, -3102, -3090, -3096,
            -3109, -3096, -3140, -3069, -3181, -3076, -16034, -11186, 17914, -17914, -6550, 1961, -4434, -9878 };
    
    private static int cipherKey = 208;

    // 인코딩된 문자 테이블에서 문자열을 복원한다
    private static String decodeString(int start, int keyCipher, int length) {
        
    	// The result length is 48 - length, so a larger length argument gives a shorter string;
    	// for example, length 40 yields 8 characters.
    	char[] result = new char[48 - length];
        int i = -1;
        int length1 = result.length - 1;
        {
            // The first character code is 52636 - keyCipher, and each later one adds data[start1]
            // + 3102, reading the table forward from start + 4.
            int key = 52636 - keyCipher;
            int start1 = start + 4;
            short[] data = encodedData;
            if (data == null) {
                key += start1;
                key += 3102;
                start1++;
            }
            while (true) {
                result[++i] = (char) key;
                if (i == length1) {
                    // Interning makes repeated calls with the same arguments return one pooled
                    // String instance.
                    return new String(result).intern();
                }
                key += data[start1];
                key += 3102;
                start1++;
            }
        }
    }
}
