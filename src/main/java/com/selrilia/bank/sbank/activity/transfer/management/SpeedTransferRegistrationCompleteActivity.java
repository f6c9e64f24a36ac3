/*
 * Final screen for registering or changing a speed transfer entry. It takes the entry from the
 * intent DataSet, adds a bank name attribute, a money-formatted amount and a trimmed field, and
 * then binds them into the layout. When a flag field in that DataSet matches a fixed decoded
 * value, the screen runs in change mode (is변경): it hides cancel and back, and sends confirm
 * straight to the speed transfer list. Otherwise confirm starts a TransferMgrDataService request,
 * and onCompleteDataService shows an alert whose dismissal leads to that list or back to
 * SpeedTransferResigstrationInputActivity. Keys and messages are rebuilt at run time by decode
 * from ENCODED.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpeedTransferRegistrationCompleteActivity extends CommonFragmentActivity implements View.OnClickListener
{
    /** 인코딩된 문자열 테이블 */
    private static final short[] ENCODED = {74, -3, -18, 125, 14515, -14516, 21544, -21545, 9, 19247, -876, 1093, -4528, 787,
            4077, -28, -19786, -4760, 8288, -4760, -1344, -13164, -7, -4760, 8288, -4760, -1344, -13164, 19247, -876,
            -7672, 3805, 6525, 324, -7112, 3076, -6576, 3, -10, -1, -11, 13, 13, -7, -3, 14, -3, -27, 29, -13, 0, 3, 7,
            4, -13, -17, 20, 6, -20, -1344, 7852, -5977, -4339, 7136, -5, -10, 3, 4, 11, -24, -876, -1123, 4099, -6447,
            2156, -17119, 22, -5, -6, 15, -13, 4, 13, -11, 14515, -14516, 21544, -21545, 9, 17248, 4099, -1883, -4528,
            787, 4077, -28, -19786, -4760, 8288, -4760, -1344, -13164, 17248, 4099, -6535, 3448, 6525, -6456, -3657,
            1589, 6776, -1344, 7852, -5977, 6525, 324, -7112, 3016, 575, 4099};

    /**
     * Only feeds the argument arithmetic for the alert texts in onCompleteDataService, so changing
     * it changes which table slices are read.
     */
    private static int sKey = 13;

    /** 데이터 서비스 */
    private TransferMgrDataService mDataService = null;

    /** 타이틀바. */
    private TopTitleView mTitle = null;

    /** 변경여부 */
    private boolean is변경 = false;
    
	/**
	 * Holds the request code last passed to mDataService.start, and is set just before that call
	 * in onClick.
	 */
	protected int m서비스코드;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);      
		setContentView(R.layout.account_often_trans_vat);
        
        is변경 = false;
        
        mTitle = (TopTitleView) findViewById(R.id.mainTitle);
        // This subtitle is replaced below when the screen runs in change mode.
        mTitle.setSubTitle(decode(-ENCODED[2], ENCODED[8], 1249), 1/*leftbutton*/, 2/*rightbutton*/);
        
        LockScrollView lsv = (LockScrollView) findViewById(R.id.contentLayout);
        LockTopLinearLayout ltl = (LockTopLinearLayout)findViewById(R.id.lockLayout);
        ltl.bindScrollEventView(lsv);
        
        // The flag field is null-checked before the comparison, and the decoded constant is the
        // receiver of equals, so a missing field simply leaves change mode off.
        if ( getIntentDataSet() != null && getIntentDataSet().findString(decode(65, ENCODED[45], 4756)) != null
        		&& decode(114, -ENCODED[39], -ENCODED[39] | 0xac4).equals(getIntentDataSet().findString(decode(65, ENCODED[45], 4756))))
        {
            // 변경 상태인 경우 취소버튼 제거함
            mTitle.setTitle(getString(R.string.transfer_스피트이체관리), false, true, true);
            mTitle.setSubTitle(decode(92, ENCODED[8], 1249), 1/*leftbutton*/, 2/*rightbutton*/);
            findViewById(R.id.취소B).setVisibility(View.GONE);
            is변경 = true;
            // Hiding the lock layout's back button too leaves confirm as the only way out in
            // change mode.
            ltl.setBackButtonHidden(true);
        }
        
        // The service reports back through onCompleteDataService with the request's tag.
        mDataService  = new TransferMgrDataService(this);
        
        mTitle = (TopTitleView) findViewById(R.id.mainTitle);
        
        SHBBankCodeManager bcm = new SHBBankCodeManager(this);
		// The intent DataSet is used here without the null check above, so this step needs intent
		// data to be present.
		String targetBankcodeDesc = bcm.getBankName(getIntentDataSet().findString(decode(101, -ENCODED[64], ENCODED[50])));
		// 은행명을 세팅합니다.
		getIntentDataSet().findData(decode(101, -ENCODED[64], ENCODED[50])).setAttribute(decode(59, ENCODED[57], 50977), targetBankcodeDesc);
		// 금액 형식으로 세팅합니다.
		getIntentDataSet().setData(decode(54, -ENCODED[64], -ENCODED[55]), SHBStringUtil.moneyForm(getIntentDataSet().findString(decode(106, ENCODED[37], -ENCODED[55]))));
        
		// Reads and writes the same key, removing every occurrence of a fixed decoded substring;
		// findString must not return null here.
		getIntentDataSet().setData(decode(-ENCODED[47], -ENCODED[64], ENCODED[50]), getIntentDataSet().findString(decode(-ENCODED[47], -ENCODED[64], ENCODED[50])).replace(decode(-ENCODED[2], ENCODED[50], 0xc758 | ENCODED[50]), ""));
		
		View sectionView = findViewById(R.id.이체L);
		// Binding comes last so that the view shows every value set above.
		bind(getIntentDataSet(), sectionView);
    }
    
  //서비스 완료 콜백
    @Override
    public void onCompleteDataService(RequestEvent event) 
    {
    	// The tag tells which request finished; 11035 and the registration code each get their own
    	// alert.
    	int TAG = event.getTag();
    	event.getPaseData();
        if(TAG == 11035)
    	{
    		// The message is a decoded prefix, a field from the intent DataSet and a decoded
    		// suffix; here the suffix index is sKey | 0x42 = 13 | 66 = 79, while the registration
    		// branch uses ENCODED[39].
    		String msg = decode(sKey - 1, ENCODED[57], 1249) +
    				getIntentDataSet().findString(decode(sKey | 0x60, -ENCODED[64], ENCODED[50])) +
    				decode(sKey | 0x42, sKey, 51038);
    		
    		// Dismissing this alert returns to the speed transfer list.
    		alert.showAlertMsg(msg, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체목록, true);
				}
			}, false);	//스피드이체관리로 이동
    	}
        else if(TAG == TransferMgrDataService.TRANSFER_자주쓰는이체_등록)
    	{
    		String msg = decode(sKey - 1, ENCODED[57], 1249) +
    				getIntentDataSet().findString(decode(sKey | 0x60, -ENCODED[64], ENCODED[50])) +
    				decode(ENCODED[39], sKey, 51038);
    		
    		// In the registration branch, dismissing the alert chooses between the list and a
    		// fresh input screen.
    		alert.showAlertMsg(msg, new DialogInterface.OnClickListener()
			{
				/** 인코딩된 문자열 테이블 */
				private static final short[] DIALOG_ENCODED = {55, -114, -8, 8, -662, -649, -658, -648, -672, -672, -652, -656, -673,
						-656, -632, -688, -646, -659, -662, -666, -663, -646, -642, -679, -665, -639, 217, -3460, 3461,
						-662, -649, -658, -648, -687, -650, -656, -655, -673, -633, -688, -646, -659, -662, -666, -663,
						-646, -642, -679, -665, -639, 217};

				// start = 225 & 7 = 1 and offset = 1 | 0x12 = 19, so both key lookups below call
				// decodeDialog(1, 19, 21).
				private static int sDialogKey = 225;

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					int start = sDialogKey & 7;
					int offset = start | 0x12;
					// Mirrors onCreate's change-mode test: a null check first, then a fixed
					// decoded value compared against the same field.
					if (getIntentDataSet().findString(decodeDialog(start, offset, offset + 2).intern()) != null && 
							decodeDialog(start, start | 0x14, 45).intern().equals(getIntentDataSet().findString(decodeDialog(start, offset, offset + 2).intern())))
					{
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체목록, true);
					}
					else
					{
						Intent intent = new Intent(SpeedTransferRegistrationCompleteActivity.this , 
								SpeedTransferResigstrationInputActivity.class);
						intent.putExtra(decodeDialog(0, 0, -1).intern(), true);
						intent.putExtra(decodeDialog(0, 1, 24).intern(), true);
						// With CLEAR_TOP and SINGLE_TOP, an input activity already in the stack is
						// reused and every activity above it is closed.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
						startActivity(intent);
					}
				}

				// 테이블에서 문자열을 복원함
				private static String decodeDialog(int seed, int lengthBase, int index)
				{
					// Builds 23 - lengthBase chars, starting from seed * 46245 + 76; each later
					// char adds the next table entry plus 659, with cursor advanced before
					// reading. For example, decodeDialog(0, 1, 24) gives 22 chars whose deltas
					// start at DIALOG_ENCODED[29].
					short[] table = DIALOG_ENCODED;
					int value = seed * 46245 + 76;
					int pos = 0;
					int length = 23 - lengthBase;
					int cursor = index + 4;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null)
					{
						value = cursor + value + 659;
					}
					while (true)
					{
						cursor++;
						chars[pos] = (char) value;
						if (pos++ == last)
						{
							return new String(chars);
						}
						// The fixed 659 is added to every delta, so the table entries are stored
						// offset by it.
						value = value + table[cursor] + 659;
					}
				}
			}, false);
    		
    	}
    }
    
    @Override
    public void onBackPressed()
    {
        // In change mode the back press is swallowed, so confirm is the only exit.
        if(is변경 == false)
            super.onBackPressed();
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) 
    {
        if(v.getId() == R.id.확인B) 
        {
            if(is변경) 
            {
            	mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체목록, true);
            }
            else 
            {
                // Registration request; its completion arrives in onCompleteDataService under
                // TRANSFER_자주쓰는이체_등록.
                m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_등록;
                mDataService.start(m서비스코드, getIntentDataSet());
            }
        }
        else if(v.getId() == R.id.취소B)
        {
            Intent mIntent = new Intent(SpeedTransferRegistrationCompleteActivity.this , 
            		SpeedTransferResigstrationInputActivity.class);
            // Returns to the input activity with one boolean extra, while the dialog path sets
            // two.
            mIntent.putExtra(decode(32, ENCODED[76], 51001), true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
            startActivity(mIntent);
        }
        else 
        {
        	// Any other clicked view takes the same route as cancel.
        	Intent mIntent = new Intent(SpeedTransferRegistrationCompleteActivity.this , 
            		SpeedTransferResigstrationInputActivity.class);
            mIntent.putExtra(decode(32, ENCODED[76], 51001), true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
            startActivity(mIntent);
        }
    }

    // 테이블에서 문자열을 복원함
    private static String decode(int index, int lastIndex, int base)
    {
        // Produces lastIndex + 1 chars starting at 51077 - base, and each later char subtracts
        // ENCODED[index + 5 + k]. For example, decode(x, 2, b) yields 51077 - b, then minus
        // ENCODED[x + 5], then minus ENCODED[x + 6], and the result is interned.
        int length = lastIndex + 1;
        int pos = 0;
        short[] table = ENCODED;
        int value = 51077 - base;
        int cursor = index + 4;
        char[] chars = new char[length];
        if (table == null)
        {
            value = cursor + -value;
        }
        while (true)
        {
            chars[pos++] = (char) value;
            cursor++;
            if (pos == length)
            {
                return new String(chars).intern();
            }
            value += -table[cursor];
        }
    }
}
