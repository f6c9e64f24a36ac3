/*
 * Drives a form screen that loads the current transfer-rule settings for the account given by the
 * host activity, lets the user change them or switch the rule off, and sends a registration, a
 * cancellation, or a cancellation followed by a new registration. onActivityCreated takes the
 * product DataSet from the host activity, fills the header and sends an inquiry;
 * onCompleteDataService stores the reply in mE5082_조회DataSet, and loadUI refills the form from it.
 * The radio listeners rewrite three shared mode strings (m이체방식타입, m이체방식설정타입, m스마트이체알림설정), which
 * isValidate, checkAndRequest and make등록DataSet read later. Submitting needs the inquiry reply
 * first, and onSuccessESign needs mRequestDataSet, which one of the req methods sets, before it
 * opens TransferSmartResultActivity. Keys and codes come from decodeString helpers, and calls with
 * the same arguments always give the same string, so a field is written and read under one key.
 */
package com.selrilia.bank.sbank.activity.transfer.smart;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.ITransferEntry;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

/**
 * The host must be TransferSmartSettingActivity to supply the product DataSet; under any other
 * host, onActivityCreated finishes the activity. The ITransferEntry callbacks are empty, so the
 * only forward path is onSuccessESign calling goResult.
 */
public class TransferSmartSettingInputFragment extends CommonFragment implements ITransferEntry {
    // 인코딩된 문자열 테이블 (decodeString 으로 복원)
    private static final short[] ENCODED = {66, 114, -19, -13, 1358, 6398, 426, 925, 9351, -310, 5674, -3774, 2682, 17219,
            5674, -3774, 2682, 2701, 2694, 2712, 2702, 7322, 8246, -4410, 5778, -3874, 4739, -11218, 18386, 8550, -1421,
            11774, -1418, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2732, 2625, 17839, 5662, 6022, -4410, 5778,
            -3874, -8026, 2676, 2728, 2702, 2702, 2702, 2702, 2702, 2732, 2625, 2702, 17839, 5662, 6022, -4410, 5778,
            -3874, -8026, 2676, 2728, 2690, 2704, 2684, 2714, 2699, 2721, 2674, 2730, 2690, 2713, 2701, 2870, -4410,
            5778, -3874, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2732, 2625, 18463, 8550, -18830,
            2676, 2702, 2728, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2732, 2625, 17279, 2682,
            -11778, 2676, 2702, 2728, 2690, 2704, 2684, 2713, 2704, 2719, 2689, 2685, 2713, 2713, 2698, 2710, 2818,
            4354, 4389, -2989, 5082, -190, 1358, 10514, -4162, 9606, -3275, 9227, -3254, 5662, -810, 1358, 6937, 986,
            2712, 2704, 2695, 2745, 2658, 2713, 2701, 4739, 3282, 2682, 10786, 3026, -4410, 9331, -3214, 5662, -810,
            1358, 6937, 986, 5698, 4462, 8362, -4410, 5778, -3874, -4410, 5778, -3874, 2674, 9838, 2702, 2702, 2702,
            2702, 2702, 2702, 2652, 2703, 2729, 2668, 2720, 2702, 2700, 2688, 2702, 2748, 2688, 2680, 2704, 2695, 2751,
            2702, 2702, 2702, 2702, 2702, 2702, 2702, 2702, 2704, 17219, -4410, 5778, -3874, 2682, 9351, 3026, -4410,
            5778, -3874, 8082, -3858, 2682, 4739, 4466, 8550, 1358, 10554, -3275, 3787, 925, 9527, -1418, 2702, 2702,
            2702, 2702, 2702, 2732, 2625, 2702, 17839, 5662, 362, 8362, -4410, 5778, -3874, -8026, 2676, 2728, 7322,
            2586, 8362, -4410, 5778, -3874, -778, 2713, 2691, 2710, 2709, 2710, 2711, 2705, 17218, 1358, 6937, 986,
            3143, 925, 4970, -3682, 5586, 1358, 5662, 925, 1358, 10554, -3275, 1358, 6937, 986, 2718, 2707, 2694, 2709,
            2656, 2730, 2718, 2707, 2694, 2709, 2656, 2731, 2718, 2707, 2694, 2709, 2656, 2732, 2718, 2707, 2694, 2707,
            2718, 2707, 2694, 2709, 2695, 17227, 6118, 4739, -11218, 17202, 2682, -4410, 6558, -15382, 18830, -1327,
            1527, 5894, 4690, 1330, -12044, 2702, 2702, 2702, 2702, 2702, 2732, 2625, 2702, 17839, 5662, 5854, 2870,
            -4410, 5778, -3874, -8026, 2676, 2728, 2690, 2704, 2684, 2713, 2704, 2719, 2689, 2685, 2729, 2705, 2683,
            2717, 7322, 8078, 2870, -4410, 5778, -3874, -610, 6034, -798, 2712, 2702, 8550, 2702, 2702, 2702, 2702,
            2702, 2702, 2702, 2702, 2732, 13626, 5698, 4462, 8362, -4410, 5778, -3874, -8026, 2676, 2728};
    /**
     * The outer decodeString calls mask this value to form their lengths, offsets and seeds (153 &
     * 0x77 = 17, 153 & 7 = 1, 153 & 0x7e = 24). Changing it changes every string built that way.
     */
    private static int sEncodeKey = 153;

    /**
     * The root view inflated in onCreateView; every view lookup in initBaseLayout goes through it.
     */
    private View mMainView = null;

    private LockScrollView mContentLayout        = null;
    private TopTitleView   mTitleView            = null;

    /**
     * setDrwAccount fills these from the chosen account DataSet. make등록DataSet sends both, and
     * make해지DataSet(true) sends m알림신계좌번호.
     */
    private String m알림신계좌번호 = "";
    private String m알림구계좌번호 = "";
    /**
     * loadUI sets this to the account number stored in the inquiry reply. make해지DataSet(false)
     * sends it, so a cancel-plus-registration cancels against the stored account, not a newly
     * chosen one.
     */
    private String m해지신계좌번호= "";

    /**
     * The inquiry reply, null until onCompleteDataService runs. loadUI, checkAndRequest and both
     * request builders dereference it, so none of them may run before the reply arrives.
     */
    private DataSet mE5082_조회DataSet                 = null;
    /**
     * The request last built by a req method. onSuccessESign adds signature fields to it and
     * passes it on, so it must be set before a signature completes.
     */
    private DataSet mRequestDataSet                   = null;

    private TextView m생애저축적금계좌번호T              = null;
    private TextView m신규일T   = null;
    private TextView m만기일T   = null;

    private Button          m알림계좌번호B  = null;
    private Button          m통지일자B      = null;
    private Button          m통지시간B      = null;
    private RadioGroup      m스마트이체설정RG = null;
    private RadioButton     m이체방식_입금RB = null;
    private RadioButton     m이체방식_정기RB = null;

    private RadioButton     m이체설정_비율RB = null;
    private RadioButton     m이체설정_금액RB = null;

    private EditText        m기준금액ET       = null;
    private EditText        m비율설정ET       = null;
    private EditText        m금액설정ET       = null;
    private EditText        m이체금액ET 		= null;

    /**
     * Each starts as the outer decodeString(0, 9, 4) code. Listeners and loadUI switch them
     * between that code and decodeString(0, 9, 5). isValidate treats any m이체방식타입 other than the
     * (0, 9, 4) code through its branch for 통지일자B, 통지시간B and 이체금액ET.
     */
    private String     m이체방식타입      = decodeString(0, 9, 4);
    private String     m이체방식설정타입    = decodeString(0, 9, 4);
    private String     m스마트이체알림설정   = decodeString(0, 9, 4);

    /**
     * init loads these once from string-array resources; showDayList and showTimeList build their
     * dialog rows from them.
     */
    private String[]   m통지시간List;
    private String[]   m통지일자List;

    /**
     * Supplied by TransferSmartSettingActivity. It provides the header texts and the product
     * fields that make등록DataSet copies.
     */
    private DataSet    m저축습관만들기상품DataSet = null;

    private TransferDataService mTransferService = null;

    /**
     * The method pair and the ratio/amount pair are plain RadioButtons, so a RadioGroupAction
     * keeps each pair exclusive and reports the newly checked button.
     */
    private RadioGroupAction m이체방식RGAction = null;

    private RadioGroupAction m입금알림RGAction = null;

    private AccountListUtil  mAccountUtils     = null;


    /**
     * 알림계좌로 선택된 출금가능계좌
     */
    private DataSet          mBaseDrwAccDataSet            = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates with a null parent, creates the service, helper and option arrays in init, then
     * binds views and listeners before returning the root. Data loading waits for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.transfer_smart_setting_input_fragment, null);
        init();
        initBaseLayout();
        return mMainView;
    }

    /**
     * Builds the data service with this fragment and the account helper from the host activity's
     * login helper, then reads both option arrays.
     */
    private void init() {
        mTransferService = new TransferDataService(this);
        mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
        Resources resources = this.getResources();
        m통지시간List = resources.getStringArray(R.array.스마트이체_time_list);
        m통지일자List = resources.getStringArray(R.array.스마트이체_day_list);
    }

    private void initBaseLayout() {
        mContentLayout =(LockScrollView) mMainView.findViewById(R.id.contentLayout);
        LockTopLinearLayout lockLayout = (LockTopLinearLayout) mMainView.findViewById(R.id.lockLayout);
        lockLayout.bindScrollEventView(mContentLayout);
        mTitleView = (TopTitleView) mMainView.findViewById(R.id.mainTitle);
        m생애저축적금계좌번호T = (TextView) mMainView.findViewById(R.id.생애저축적금계좌번호T);
        m신규일T = (TextView) mMainView.findViewById(R.id.생애저축신규일T);
        m만기일T = (TextView) mMainView.findViewById(R.id.생애저축만기일T);

        m알림계좌번호B= (Button) mMainView.findViewById(R.id.알림계좌번호B);
        m통지일자B= (Button) mMainView.findViewById(R.id.통지일자B);
        m통지시간B= (Button) mMainView.findViewById(R.id.통지시간B);
        m스마트이체설정RG= (RadioGroup) mMainView.findViewById(R.id.스마트이체설정RG);
        m이체방식_입금RB= (RadioButton) mMainView.findViewById(R.id.입금알림이체방식RB);
        m이체방식_정기RB= (RadioButton) mMainView.findViewById(R.id.정기알림이체방식RB);
        m이체설정_비율RB= (RadioButton) mMainView.findViewById(R.id.입금알림이체비율설정RB);
        m이체설정_금액RB= (RadioButton) mMainView.findViewById(R.id.입금알림이체금액설정RB);
        m기준금액ET= (EditText) mMainView.findViewById(R.id.기준금액설정E);
        m비율설정ET= (EditText) mMainView.findViewById(R.id.비율설정E);
        m금액설정ET= (EditText) mMainView.findViewById(R.id.금액설정E);
        m이체금액ET= (EditText) mMainView.findViewById(R.id.이체금액E);

        m이체방식RGAction = new RadioGroupAction();
        m이체방식RGAction.addRadioButton(m이체방식_입금RB);
        m이체방식RGAction.addRadioButton(m이체방식_정기RB);

        // This registration is needed: checkAndButton's counterpart, RadioGroupAction.checkButton,
        // returns early when no listener is set, so without it the pair would not be kept
        // exclusive.
        m이체방식RGAction.setOnRadioButtonChangeListener(mOnTransTypeListener);

        m입금알림RGAction= new RadioGroupAction();

        m입금알림RGAction.addRadioButton(m이체설정_비율RB);

        m입금알림RGAction.addRadioButton(m이체설정_금액RB);

        m입금알림RGAction.setOnRadioButtonChangeListener(mOnEarnTransSetupListener);

        // The real RadioGroup that switches the rule on and off is handled by
        // mOnSmartTransSetupListener.
        m스마트이체설정RG.setOnCheckedChangeListener(mOnSmartTransSetupListener);
    }

    /**
     * Reads the product DataSet only when the host is TransferSmartSettingActivity. If none is
     * found, it finishes the activity and returns before setBaseUI, which would otherwise
     * dereference null. After that it fills the header and sends the inquiry.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mBaseActivity instanceof TransferSmartSettingActivity) m저축습관만들기상품DataSet = ((TransferSmartSettingActivity) mBaseActivity).getSmartTransferDataSet();
        if(m저축습관만들기상품DataSet==null) {
            mBaseActivity.finish();
            return;
        }
        setBaseUI();
       // onCompleteDataService loads the form when a reply tagged TRANSFER_INQUIRY_스마트이체_저축습관조회
       // arrives.
       mTransferService.reqTRANSFER_INQUIRY_적금납입_스마트이체_저축습관조회(m저축습관만들기상품DataSet, mBaseActivity.getLoginInfo());

    }

    private void setBaseUI(){
    	// setDrwAccount uses the same key, decodeString(5, 171, 44183), for the account text it
    	// shows.
    	m생애저축적금계좌번호T.setText(m저축습관만들기상품DataSet.findString(decodeString(5, 171, 44183)));
        m신규일T.setText(m저축습관만들기상품DataSet.findString(decodeString(3, 216, 49843)));
        // With sEncodeKey 153 the mask is 9, so this reads key decodeString(3, 9, 0xb99f).
        // make등록DataSet rebuilds the same key to send this value without dots.
        int mask = sEncodeKey & 0x2f;
        m만기일T.setText(m저축습관만들기상품DataSet.findString(decodeString(3, mask, 0xb996 | mask)));
    }

    /**
     * Handles only the inquiry reply tag; every other tag goes to the base class.
     */
    @Override
    public void onCompleteDataService(RequestEvent reqEvent) {
        int actionTag = reqEvent.getTag();
        DataSet resValue = reqEvent.getPaseData();
        switch (actionTag) {

        case TransferDataService.TRANSFER_INQUIRY_스마트이체_저축습관조회:
        {
            // Stored before loadUI because loadUI and every later request builder read from this
            // field.
            mE5082_조회DataSet = resValue;
            loadUI();
        }
        break;

        default:
            super.onCompleteDataService(reqEvent);
            break;
        }
    }

    /**
     * Falls back to the first account of type 출금가능계좌. If the helper returns null, setDrwAccount
     * shows the no-account text, and isValidate then blocks submission.
     */
    private void initDrwAccount() {
    	setDrwAccount(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true));
    }

    /**
     * Looks up the stored number in the current account list. If it is absent, the user is alerted
     * and, after confirming, the first available account is selected. A found account is applied
     * directly.
     */
    private void checkAndSetDrwAccount(String 계좌번호) {
        DataSet ds = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, 계좌번호, true);
        if(ds==null) {
            alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initDrwAccount();
                }
            }, false);
        } else {
        	setDrwAccount(ds);
        }
    }

    /**
     * Shows a prompt on the account button and clears the selection, so isValidate rejects
     * submission until the user picks an account.
     */
    private void setSelectTextInDrwAccount() {
    	m알림계좌번호B.setText(decodeString(10, 312, 44183));
    	mBaseDrwAccDataSet = null;
    }

    /**
     * A null account leaves m알림신계좌번호 and m알림구계좌번호 at their previous values and shows the
     * no-account string, which isValidate also rejects by its text.
     */
    private void setDrwAccount(DataSet setDrwAccount) {
    	mBaseDrwAccDataSet = setDrwAccount;
        String 계좌번호T = mBaseDrwAccDataSet==null ? getString(R.string.출금계좌정보가없음) : setDrwAccount.findString(decodeString(5, 171, 44183));
        m알림계좌번호B.setText(계좌번호T);
        if(mBaseDrwAccDataSet!=null) {
            m알림신계좌번호 = mBaseDrwAccDataSet.findString(decodeString(3, 207, 44183));
            m알림구계좌번호 = mBaseDrwAccDataSet.findString(decodeString(4, 75, 44351));
        }
        // These log prefixes use length 18 and seed 153 & 0x77 = 17.
        log.error(decodeString(18, 229, sEncodeKey & 0x77) + m알림신계좌번호);
        log.error(decodeString(18, 322, sEncodeKey & 0x77) + m알림구계좌번호);
    }

    /**
     * Refills the form from the inquiry reply. If the status field is not the decodeString(0, 9,
     * 4) code, the form starts empty with the first method and ratio preselected. Otherwise the
     * account and method are restored, along with either the ratio or amount fields or the day,
     * time and amount fields.
     */
    private void loadUI() {
        // 153 & 0x7f is 25, so the key is decodeString(3, 25, 49300). checkAndRequest reads the
        // same key to choose between a new registration and a cancel-plus-registration.
        String 등록상태 = mE5082_조회DataSet.findString(decodeString(3, sEncodeKey & 0x7f, 49300));
        if(!decodeString(0, 9, 4).equals(등록상태)) {
        	setSelectTextInDrwAccount();
        	valid입금알림이체방식(true);
        	// check() fires mOnSmartTransSetupListener only when the checked id actually changes.
        	m스마트이체설정RG.check(R.id.스마트이체설정RB);
        } else {
        String 알림계좌번호 = mE5082_조회DataSet.findString(decodeString(5, sEncodeKey & 0x74, 54347));

        // Checked before the fields are restored, because mOnSmartTransSetupListener resets the
        // method buttons and mode strings. Restoring afterwards keeps the stored values.
        m스마트이체설정RG.check(R.id.스마트이체설정RB);

        log.error(decodeString(sEncodeKey & 0x77, 47, sEncodeKey & 0x77)+알림계좌번호);

        // This may show an alert and switch to the first account; m해지신계좌번호 still keeps the stored
        // number for the cancel request.
        checkAndSetDrwAccount(알림계좌번호);
        m해지신계좌번호 = 알림계좌번호;

        // The stored method code picks the branch. The (0, 9, 4) code restores the base amount
        // plus either ratio or amount. The (0, 9, 5) code restores day, time and amount. Any other
        // code falls back to the first mode with the second disabled.
        String 이체방식코드 = mE5082_조회DataSet.findString(decodeString(5, 262, 51015));
        if(decodeString(0, 9, 4).equals(이체방식코드)) {
        	//입금알림이체방식
            m이체방식타입 = decodeString(0, 9, 4);
            m이체방식_입금RB.setChecked(true);
            m기준금액ET.setText(mE5082_조회DataSet.findString(decodeString(5, 133, 51015)));
            // The stored setting code decides ratio versus amount; any value other than the (0, 9,
            // 4) code is treated as amount.
            if(decodeString(0, 9, 4).equals(mE5082_조회DataSet.findString(decodeString(7, 222, 51015)))) {
            //비율설정
            m이체방식설정타입 = decodeString(0, 9, 4);
            m이체설정_비율RB.setChecked(true);
            m비율설정ET.setEnabled(true);
            m금액설정ET.setEnabled(false);
            m비율설정ET.setText(mE5082_조회DataSet.findString(decodeString(3, -1, 51015)));
            } else {
            //금액설정
            m이체방식설정타입 = decodeString(0, 9, 5);
            m이체설정_비율RB.setChecked(false);
            m이체설정_금액RB.setChecked(true);
            m비율설정ET.setEnabled(false);
            m금액설정ET.setEnabled(true);
            m금액설정ET.setText(mE5082_조회DataSet.findString(decodeString(3, 273, 51015)));
            }
            valid정기알림이체방식(false);
        } else if(decodeString(0, 9, 5).equals(이체방식코드)) {
            //정기알림이체방식
            m이체방식타입 = decodeString(0, 9, 5);
            m이체방식_입금RB.setChecked(false);
            m이체방식_정기RB.setChecked(true);
            valid입금알림이체방식(false);
            // The key is decodeString(3, 152, 53640), the same one make등록DataSet writes. Two
            // special stored values get fixed labels. Any other value loses one leading char equal
            // to decodeString(0, 9, 3) and gets the decodeString(0, 25, 51023) suffix, which
            // make등록DataSet strips again.
            String 통지일자 = mE5082_조회DataSet.findString(decodeString(3, sEncodeKey - 1, 53640));
            // With key 153, dayMask is 1, so the first comparison uses decodeString(1, 259, 12)
            // and its label is decodeString(1, 253, 47543).
            int dayMask = sEncodeKey & 7;
          if(decodeString(dayMask, dayMask | 0x102, 12).equals(통지일자)) {
              m통지일자B.setText(decodeString(dayMask, dayMask | 0xfc, 47543));
          } else if(decodeString(sEncodeKey & 7, 258, 12).equals(통지일자)) {
              m통지일자B.setText(decodeString(3, 358, 47543));
          } else {
              if(통지일자.startsWith(decodeString(0, 9, 3))) 통지일자=통지일자.substring(1);
              m통지일자B.setText(통지일자+decodeString(0, 25, 51023));
          }

            String  msghhmmssT = mE5082_조회DataSet.getString(decodeString(3, 219, 53640));
            String 통지시간 = msghhmmssT;
            // Keeps the first two characters and appends the suffix that make등록DataSet removes. A
            // six-character value keeps characters 0 and 1; values of length 0 or 1 are shown
            // unchanged.
            if (msghhmmssT.length()>1) {
            	통지시간 = msghhmmssT.substring(0,2)+decodeString(2, ENCODED[244] - 1, -ENCODED[3]);
            }
            m통지시간B.setText(통지시간);
            m이체금액ET.setText(mE5082_조회DataSet.getString(decodeString(3, 273, 51015)));

        } else {
            // An unknown code falls back to the first mode code with the second-mode controls
            // disabled.
            m이체방식타입 = decodeString(0, 9, 4);
            valid정기알림이체방식(false);
        }
        }
    }

    /**
     * Enables or disables the ratio/amount buttons and all three edit fields together. It always
     * unchecks the amount button and sets the method and ratio buttons to value. These setChecked
     * calls can fire RadioGroupAction listeners, which rewrite m이체방식타입 and m이체방식설정타입.
     */
    private void valid입금알림이체방식(boolean value){
    	m이체설정_비율RB.setEnabled(value);
    	m이체설정_금액RB.setEnabled(value);

    	m이체방식_입금RB.setChecked(value);
    	m이체설정_비율RB.setChecked(value);
    	m이체설정_금액RB.setChecked(false);

    	m기준금액ET.setEnabled(value);
    	m비율설정ET.setEnabled(value);
    	m금액설정ET.setEnabled(value);


    }
    /**
     * Run when switching to the second mode, so first-mode texts, which make등록DataSet reads, are
     * not sent with it.
     */
    private void valid입금알림이체필드clear(){
    	m기준금액ET.setText("");
    	m비율설정ET.setText("");
    	m금액설정ET.setText("");


    }
    /**
     * With key 153, lengthMask is 1 and offsetMask is 8, so the day button resets to
     * decodeString(1, 8, 4) and the time button to decodeString(4, 12, 4).
     */
    private void valid정기알림이체clear(){
    	m이체금액ET.setText("");
    	int lengthMask = sEncodeKey & 7;
    	int offsetMask = sEncodeKey & 0x2e;
    	m통지일자B.setText(decodeString(lengthMask, offsetMask, offsetMask - 4));
    	m통지시간B.setText(decodeString(4, 12, 4));


    }
    /**
     * Changes only the enabled state of the second-mode controls and the check state of their
     * radio button.
     */
    private void valid정기알림이체방식(boolean valid) {
    	m이체방식_정기RB.setChecked(valid);
    	m통지일자B.setEnabled(valid);
    	m통지시간B.setEnabled(valid);
    	m이체금액ET.setEnabled(valid);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an alert through
     * validAlertMsg and returns false. An account must be selected. The first mode then needs a
     * base amount of at least 10000 plus a valid ratio or fixed amount; the other mode needs a
     * day, a time and an amount of at least 1000.
     */
    private boolean isValidate() {
        log.error(decodeString(-ENCODED[2], 28, sEncodeKey & 0x77)+m알림계좌번호B.getText().toString());
        if(mBaseDrwAccDataSet==null) {
            validAlertMsg(R.string.스마트이체_알림계좌선택알럿, m알림계좌번호B);
            return false;
        }
        log.error(decodeString(-ENCODED[2], 28, sEncodeKey & 0x77)+m알림계좌번호B.getText().toString());
        // Rejects the button text when it is empty or equals the no-account string that
        // setDrwAccount shows for a null account.
        if("".equals(m알림계좌번호B.getText().toString()) || getString(R.string.출금계좌정보가없음).equals(m알림계좌번호B.getText().toString())){
            validAlertMsg(R.string.스마트이체_알림계좌선택알럿, m알림계좌번호B);
            return false;

        } else if(decodeString(0, 9, 4).equals(m이체방식타입)){

        	if("".equals(m기준금액ET.getText().toString())){
                validAlertMsg(R.string.스마트이체_기준금액알럿, m기준금액ET);
                return false;

            } else {
                // The text is passed through convertPureNumber before parsing, and the base amount
                // must be at least 10000.
                long 기준금액 = Long.valueOf(SHBStringUtil.convertPureNumber(m기준금액ET.getText().toString()));
                if(기준금액<10000){
                    validAlertMsg(R.string.스마트이체_기준금액알럿_02, m기준금액ET);
                    return false;

                } else if(decodeString(0, 9, 4).equals(m이체방식설정타입)){
                  // Rejects empty text or text equal to decodeString(0, 9, 3). Integer.valueOf
                  // then parses the raw text, which is not passed through convertPureNumber.
                  if(decodeString(0, 9, 3).equals(m비율설정ET.getText().toString()) || "".equals(m비율설정ET.getText().toString())){
                        validAlertMsg(R.string.스마트이체_비율설정알럿1, m비율설정ET);
                        return false;

                    } else {

                        int ratio = Integer.valueOf(m비율설정ET.getText().toString());
                        if(ratio>100) {
                            validAlertMsg(R.string.스마트이체_비율설정알럿, m비율설정ET);
                            return false;
                        } else {

                          // The division happens before the multiply. Base 15000 with ratio 6
                          // gives 150 * 6 = 900 and is rejected; ratio 7 gives 1050 and passes. A
                          // base of 10099 counts as 100 per percent.
                          if(((Long)(기준금액)/100)*ratio<1000) {
                                validAlertMsg(R.string.스마트이체_비율설정알럿2, m비율설정ET);
                                return false;
                            }
                        }
                    }
                }

                if(decodeString(0, 9, 5).equals(m이체방식설정타입) ){
                    if( "".equals(m금액설정ET.getText().toString())){
                        validAlertMsg(R.string.스마트이체_금액설정알럿, m금액설정ET);
                        return false;
                    } else { // 금액설정값 1000 이상 조건
                          // The fixed amount must be at least 1000 after convertPureNumber.
                          if(Integer.valueOf(SHBStringUtil.convertPureNumber(m금액설정ET.getText().toString()))<1000) {
                            validAlertMsg(R.string.스마트이체_금액설정알럿_02, m금액설정ET);
                            return false;
                        }
                    }
                }
            }
        } else {

            // In the second mode, the day and time buttons must be non-empty and the transfer
            // amount must be at least 1000 after convertPureNumber.
            if("".equals(m통지일자B.getText())){
                validAlertMsg(R.string.스마트이체_통지일자알럿, m기준금액ET);
                return false;
            } else {
                if("".equals(m통지시간B.getText())){
                    validAlertMsg(R.string.스마트이체_통지시간알럿, m기준금액ET);
                    return false;
                } else {

                    if( "".equals(m이체금액ET.getText().toString())){
                        validAlertMsg(R.string.스마트이체_이체금액알럿, m기준금액ET);
                        return false;
                    } else { // 이체금액값 1000 이상 조건
                          if(Integer.valueOf(SHBStringUtil.convertPureNumber(m이체금액ET.getText().toString()))<1000) {
                            validAlertMsg(R.string.스마트이체_이체금액알럿_02, m이체금액ET);
                            return false;
                        }
                    }
                }
            }
         }

        return true;
    }

    /**
     * 유효성 검사에서 실패한 경우에 대한 알림 메시지 및 해당 뷰로 포커스 처리
     * @param msgid		메시지 ID
     * @param view		포커스 처리될 뷰(View)
     */
    private void validAlertMsg(int msgid, View view) {
        TransferUtil.showValidationErrorProcess(mBaseActivity, alert, getString(msgid), view);
    }


    /**
     * 생애저축적금 해지 DataSet 생성
     */
    private DataSet make해지DataSet(boolean bRegUpdate) {
        // Copies the two 13-char keys straight from the inquiry reply, then adds the
        // decodeString(5, 211, 51156) field with every decodeString(0, 9, 0) char removed.
        DataSet reqDataSet = new DataSet();

        reqDataSet.setData(decodeString(12, ENCODED[1] + 1, 22), mE5082_조회DataSet.findString(decodeString(12, ENCODED[1] + 1, 22)));
        reqDataSet.setData(decodeString(12, 340, 22), mE5082_조회DataSet.findString(decodeString(12, 340, 22)));
        reqDataSet.setData(decodeString(5, 211, 51156), mE5082_조회DataSet.findString(decodeString(5, 211, 51156)).replace(decodeString(0, 9, 0), ""));
        // true 이면 알림신계좌번호, false 이면 해지신계좌번호 사용
        reqDataSet.setData(decodeString(6, 165, 54599), bRegUpdate ? SHBStringUtil.dotReplace(m알림신계좌번호) : SHBStringUtil.dotReplace(m해지신계좌번호));
        // 153 & 0x3f7 is 145 and 153 & 0x7e is 24, so this writes code decodeString(4, 297, 24)
        // under key decodeString(7, 145, 70). onSuccessESign compares the signature code against
        // the same decodeString(4, 297, 24).
        reqDataSet.setData(decodeString(7, sEncodeKey & 0x3f7, 70), decodeString(4, 297, sEncodeKey & 0x7e));
        return reqDataSet;
    }

    /**
     * 생애저축적금 등록을 위한 DataSet 생성
     */
    private DataSet make등록DataSet() {
        // Builds the full registration payload: the two inquiry fields (copied as in
        // make해지DataSet), account numbers from the button text and the chosen account, product
        // fields, mode codes, and form texts with their display suffixes removed.
        DataSet reqDataSet = new DataSet();

        reqDataSet.setData(decodeString(12, ENCODED[1] + 1, 22), mE5082_조회DataSet.findString(decodeString(12, ENCODED[1] + 1, 22)));
        reqDataSet.setData(decodeString(12, 340, 22), mE5082_조회DataSet.findString(decodeString(12, 340, 22)));

        // 153 & 0x74 is 16, so this is key decodeString(5, 16, 54347), the key loadUI reads the
        // stored account number from.
        reqDataSet.setData(decodeString(5, sEncodeKey & 0x74, 54347), SHBStringUtil.dotReplace(m알림계좌번호B.getText().toString()));
        reqDataSet.setData(decodeString(6, 247, 54347), SHBStringUtil.dotReplace(m알림신계좌번호));
        reqDataSet.setData(decodeString(6, 352, 54347), SHBStringUtil.dotReplace(m알림구계좌번호));

        // Product fields come from m저축습관만들기상품DataSet. The second field uses the same masked key as
        // setBaseUI, with dots removed by removeDot.
        reqDataSet.setData(decodeString(5, 211, 51156), SHBStringUtil.dotReplace(m저축습관만들기상품DataSet.findString(decodeString(3, 207, 44183))));
        String 만기일키 = decodeString(5, 3, 51156);
        int mask = sEncodeKey & 0x2f;
        reqDataSet.setData(만기일키, SHBStringUtil.removeDot(m저축습관만들기상품DataSet.findString(decodeString(3, mask, 0xb996 | mask))));

        // These three keys match the ones loadUI reads for the method code, the base amount and
        // the setting code.
        reqDataSet.setData(decodeString(5, 262, 51015), m이체방식타입);
        reqDataSet.setData(decodeString(5, 133, 51015), m기준금액ET.getText().toString());
        reqDataSet.setData(decodeString(7, 222, 51015), m이체방식설정타입);

        // Removes the suffix loadUI appended, so a restored day is sent in its stored form.
        reqDataSet.setData(decodeString(3, sEncodeKey - 1, 53640), m통지일자B.getText().toString().replace(decodeString(0, 25, 51023), ""));

        // Removes at most one kind of suffix: decodeString(0, 262, 49839) is tried first, and the
        // suffix loadUI appends only if that one is absent. An empty time is sent as empty.
        String 통지시간 = m통지시간B.getText().toString();
        if(!"".equals(통지시간) && 통지시간.contains(decodeString(0, 262, 49839))) {
            통지시간 = 통지시간.replace(decodeString(0, 262, 49839), "");
        }  else if(!"".equals(통지시간) && 통지시간.contains(decodeString(2, ENCODED[244] - 1, -ENCODED[3]))) {
            통지시간 = 통지시간.replace(decodeString(2, ENCODED[244] - 1, -ENCODED[3]), "");
        }
        reqDataSet.setData(decodeString(3, 219, 53640), 통지시간);
        // The ratio text is sent in every mode, including when amount or the other mode is
        // selected.
        reqDataSet.setData(decodeString(3, -1, 51015), m비율설정ET.getText().toString());
        // One amount key serves both modes. The first mode sends 금액설정ET and the other sends
        // 이체금액ET, matching loadUI, which fills either field from that key.
        String 이체금액설정 = "";
        if(decodeString(0, 9, 4).equals(m이체방식타입)) {
        	이체금액설정 = m금액설정ET.getText().toString();
        } else {
        	이체금액설정 = m이체금액ET.getText().toString();
        }
        reqDataSet.setData(decodeString(3, 273, 51015), 이체금액설정);

        // Maps the two mode strings to one of three length-7 codes, written under the key
        // make해지DataSet also uses. The first mode splits by ratio (offset 291) or not (offset
        // 285); any other mode uses offset 279.
        String 이체방식타입 = "";
        if(decodeString(0, 9, 4).equals(m이체방식타입)) {
            if(decodeString(0, 9, 4).equals(m이체방식설정타입)) {
            이체방식타입 = decodeString(6, 291, sEncodeKey & 0x7e);
            } else {
            이체방식타입 = decodeString(6, 285, 24);
            }
        } else {
        이체방식타입 = decodeString(6, 279, sEncodeKey & 0x7e);
        }

        reqDataSet.setData(decodeString(7, sEncodeKey & 0x3f7, 70), 이체방식타입);
        reqDataSet.setData(decodeString(6, 127, 51159), getString(R.string.타이틀_스마트이체));
        return reqDataSet;
    }


    @Override
    public void onFailDataService(RequestEvent reqEvent) {
        super.onFailDataService(reqEvent);
    }

    /**
     * Routes clicks by view id; 등록변경B is the only path to the submit requests.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.취소B:{
        	mBaseActivity.finish();
        } break;

        case R.id.안내B :{
        	showInfoMsg();
        } break;

        case R.id.알림계좌번호B: {
        	showDrawingAccountList();
        } break;

        case R.id.통지일자B: {
        	showDayList();
        } break;


        case R.id.통지시간B: {
        	showTimeList();
        } break;

        case R.id.등록변경B: {
        	checkAndRequest();
        } break;
        default:
            break;
        }
    }

    private void showInfoMsg() {
        alert.showCustomAlert(getString(R.string.스마트이체_설정안내문구));
    }

    /**
     * 출금가능계좌 목록 창 보여주기
     */
    private void showDrawingAccountList() {
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decodeString(3, 155, 52591), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dialog rows are account DataSets, passed straight to setDrwAccount, which
                // updates the button text and both account numbers.
                DataSet accountDS = (DataSet) parent.getItemAtPosition(position);
                setDrwAccount(accountDS);
                }
        });
    }

    /**
     * 통지일자 확장 목록 창 보여주기
     */
    private void showDayList() {
        final String[] arrDay = m통지일자List;
        ArrayList<DataSet> dsL = new ArrayList<DataSet>();
        for(String day : arrDay) {
            // getView and onItemClick find this text only if their local helpers produce this same
            // key.
            dsL.add(new DataSet(decodeString(4, 254, 71), day));
        }
        DataSet etcDS = new DataSet();
        etcDS.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(0, 9, 3));
        etcDS.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(0, 9, 8));
        SimpleNativeAdapter.IGetViewCB iCB = new SimpleNativeAdapter.IGetViewCB() {
            // The call below reads only entries 4 to 7 of this table.
            private static final byte[] ENCODED = {109, 120, -44, -25, -11, 11, -8, -7};

            @Override
            public View getView(SimpleNativeAdapter adapter, final int i, View view, DataSet ds) {
             TextView titleT = (TextView) view.findViewById(R.id.titleT);
                // With arguments (0, -1, 0) the local helper returns five bytes built by adding
                // entries 4 to 7.
                titleT.setText(ds.findString(decodeString(0, -1, 0).intern()));
                return view;
            }

            // Builds a byte string of length 5 - 3 * lengthParam. The first byte is 116 - 2 *
            // seed, and each later byte is the previous one plus the next table entry, starting at
            // offset + 5. new String(bytes, 0) is the hibyte constructor, so each char holds the
            // byte's low 8 bits with a zero high byte.
            private static String decodeString(int lengthParam, int offset, int seed) {
                int value = 116 - seed * 2;
                int index = 0;
                byte[] table = ENCODED;
                int length = 5 - lengthParam * 3;
                int position = offset + 4;
                byte[] out = new byte[length];
                int last = length - 1;
                if (table == null) {
                    value = last + value;
                }
                while (true) {
                    out[index] = (byte) value;
                    if (index++ == last) {
                        return new String(out, 0);
                    }
                    position++;
                    value += table[position];
                }
            }
        };

        SimpleNativeAdapter simpleNativeAdapter = new SimpleNativeAdapter(mBaseActivity, dsL, R.layout.account_simple_list_adapter, iCB);
        alert.showCustListAlert(decodeString(4, 308, 53640), simpleNativeAdapter, new AdapterView.OnItemClickListener() {
            // Its entries 4 to 7 and its start value match the getView helper's, so (0, 0, -1)
            // here and (0, -1, 0) there give the same row key.
            private static final byte[] ENCODED = {126, 103, 55, -33, -11, 11, -8, -7};

            @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DataSet ds = (DataSet)parent.getItemAtPosition(position);
                    // The selected row's text goes through setDay, which may ask for confirmation
                    // first.
                    setDay(ds.findString(decodeString(0, 0, -1).intern()));
                }

            // Uses the same scheme as the getView helper, with length 2 * lengthParam + 5 and
            // start 116 - 3 * valueParam. The position advances before the length check, so the
            // first entry read is still offset + 5.
            private static String decodeString(int valueParam, int lengthParam, int offset) {
                int length = lengthParam * 2 + 5;
                int position = offset + 4;
                int value = 116 - valueParam * 3;
                byte[] table = ENCODED;
                int index = 0;
                byte[] out = new byte[length];
                int last = length - 1;
                if (table == null) {
                    value = last + value;
                }
                while (true) {
                    out[index] = (byte) value;
                    position++;
                    if (index == last) {
                        return new String(out, 0);
                    }
                    index++;
                    value += table[position];
                }
            }
        }, etcDS);
    }

    /**
     * Three length-3 day values show a notice first and set the button only when it is confirmed.
     * Any other value, including null, is set at once.
     */
    private void setDay(String day) {
        if(day!=null &&
                (decodeString(2, 305, 5) .equals(day) ||
                        decodeString(2, 260, 6) .equals(day) ||
                        decodeString(2, 205, 6) .equals(day))) {

        	alert.showAlertMsg(R.string.alert_스마트이체_푸쉬안내,new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			m통지일자B.setText(day);
        		}
        	},false);
        } else {
        	m통지일자B.setText(day);
        }
    }
    /**
     * 통지시간 확장 목록 창 보여주기
     */
    private void showTimeList() {
        // Mirrors showDayList using the time array; the picked text goes straight onto 통지시간B.
        final String[] arrTime = m통지시간List;
        ArrayList<DataSet> dsL = new ArrayList<DataSet>();
        for(String time : arrTime) {
            dsL.add(new DataSet(decodeString(4, 254, 71), time));
        }
        DataSet etcDS = new DataSet();
        etcDS.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT,decodeString(0, 9, 3));
        etcDS.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(0, 9, 8));
        SimpleNativeAdapter.IGetViewCB iCB = new SimpleNativeAdapter.IGetViewCB() {
            // The helper below subtracts, rather than adds, entries 4 to 7 of this table for (0,
            // 0, 0).
            private static final byte[] ENCODED = {100, -128, -105, 126, 11, -11, 8, 7};

            @Override
            public View getView(SimpleNativeAdapter adapter, final int i, View view, DataSet ds) {
             TextView titleT = (TextView) view.findViewById(R.id.titleT);
                titleT.setText(ds.findString(decodeString(0, 0, 0).intern()));
                return view;
            }

            // Length is 4 * lengthParam + 5, start is 116 - 4 * valueParam and position is 3 *
            // offset + 4. Each later byte subtracts the next entry, so (0, 0, 0) gives five bytes
            // from entries 4 to 7.
            private static String decodeString(int valueParam, int offset, int lengthParam) {
                int length = lengthParam * 4 + 5;
                int value = 116 - valueParam * 4;
                int position = offset * 3 + 4;
                byte[] table = ENCODED;
                int index = 0;
                byte[] out = new byte[length];
                if (table == null) {
                    value = position + -length;
                    position++;
                }
                while (true) {
                    int current = index;
                    index++;
                    out[current] = (byte) value;
                    if (index == length) {
                        return new String(out, 0);
                    }
                    value += -table[position];
                    position++;
                }
            }
        };

        SimpleNativeAdapter simpleNativeAdapter = new SimpleNativeAdapter(mBaseActivity, dsL, R.layout.account_simple_list_adapter, iCB);
        alert.showCustListAlert(decodeString(4, 21, 53640), simpleNativeAdapter, new AdapterView.OnItemClickListener() {
            // Entries 4 to 7 equal the getView table's, and this helper also subtracts them from
            // the same start, so both rebuild the same row key.
            private static final byte[] ENCODED = {58, -86, -64, -63, 11, -11, 8, 7};

            @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DataSet ds = (DataSet)parent.getItemAtPosition(position);
                    	m통지시간B.setText(ds.findString(decodeString(0, 0, 0).intern()));
                }

            // Length is 5 - 2 * lengthParam, start is 116 + 2 * seed and position is 4 - 2 *
            // offset. Reads begin at that position, not one past it.
            private static String decodeString(int lengthParam, int offset, int seed) {
                int value = seed * 2 + 116;
                int position = 4 - offset * 2;
                int index = 0;
                byte[] table = ENCODED;
                int length = 5 - lengthParam * 2;
                byte[] out = new byte[length];
                int last = length - 1;
                if (table == null) {
                    position++;
                    value += -last;
                }
                while (true) {
                    out[index] = (byte) value;
                    if (index == last) {
                        return new String(out, 0);
                    }
                    index++;
                    byte step = table[position];
                    position++;
                    value += -step;
                }
            }
        }, etcDS);
    }
    /**
     * 스마트이체 설정 등록/해지/변경 처리 요청
     */
    private void checkAndRequest() {
        // When the rule is switched on, input is validated, and the stored status picks
        // cancel-plus-registration for an existing rule or a plain registration otherwise. When it
        // is switched off, only an existing rule is cancelled; otherwise an alert is shown.
        if(decodeString(0, 9, 4).equals(m스마트이체알림설정)) {
            if(isValidate()) {
              if(decodeString(0, 9, 4).equals(mE5082_조회DataSet.getString(decodeString(3, sEncodeKey & 0x7f, 49300)))){
            // 해지 후 새로 등록
                req생애저측습관해지후재등록();
              } else {
            // 새로 등록
                req저축습관등록();
              }
            }
        } else {
            if(decodeString(0, 9, 4).equals(mE5082_조회DataSet.getString(decodeString(3, sEncodeKey & 0x7f, 49300)))){
            req생애저측습관해지();
          } else {
            alert.showAlertMsg(R.string.스마트이체_해제알럿, false);
          }
        }
    }
    /**
     * 생애저축적금 해지
     */
    private void req생애저측습관해지() {
        // Passing true makes the request carry m알림신계좌번호, the number taken from the selected
        // account.
        log.error(decodeString(-ENCODED[2], 364, sEncodeKey & 0x77) +  SHBStringUtil.dotReplace(m해지신계좌번호));
    	mRequestDataSet = make해지DataSet(true);
		mTransferService.reqTRANSFER_COMPLETED_스마트이체_저축습관해지(mRequestDataSet, mBaseActivity.getLoginInfo());
    }
    /**
     * 생애저축적금 해지 후 재등록
     */
    private void req생애저측습관해지후재등록() {
    	// Builds the registration set from the form and a cancel set with false, so the cancel
    	// side uses the account stored in the inquiry reply. Both go in one service call; only the
    	// registration set is kept for onSuccessESign.
    	mRequestDataSet = make등록DataSet();
        DataSet scrlDS = make해지DataSet(false);
        mTransferService.reqTRANSFER_COMPLETED_스마트이체_저축습관재등록해지(mRequestDataSet, scrlDS, mBaseActivity.getLoginInfo());
    }


    /**
     * 생애저축적금 등록
     */
    private void req저축습관등록() {
		// Kept in mRequestDataSet so onSuccessESign can complete and forward it.
		mRequestDataSet = make등록DataSet();
		mTransferService.reqTRANSFER_COMPLETED_스마트이체_저축습관등록(mRequestDataSet, mBaseActivity.getLoginInfo());
    }


   @Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * These ITransferEntry callbacks have no effect on this screen.
	 */
	@Override
	public void actionForCancel() {
	}

	@Override
	public void actionForBack() {
	}

	@Override
	public void actionForTransferCompleted() {
	}


	@Override
	public void actionForAddAuthCompleted() {
	}

	/**
	 * Copies two signature values into mRequestDataSet, adds result fields chosen by the returned
	 * code, and opens the result screen. mRequestDataSet must already have been set by a req
	 * method.
	 */
	@Override
	public void onSuccessESign(DataSet scrlValue) {
       log.debug(decodeString(29, 176, 16));
		//response 완료
		scrlValue.printAllData();
        String esignCode = scrlValue.findString(decodeString(11, 64, 22));
        log.error(decodeString(18, 97, sEncodeKey & 0x77)+scrlValue.findString(decodeString(12, 340, 22)));
        log.error(decodeString(18, 79, sEncodeKey & 0x77)+scrlValue.findString(decodeString(12, ENCODED[1] + 1, 22)));
        String esignValue = scrlValue.findString(decodeString(12, 340, 22));

        String esignDigits = scrlValue.findString(decodeString(12, ENCODED[1] + 1, 22));
        // 6자리 값이면 2자리씩 구분자를 넣어 표시
        String formattedDigits = esignDigits.length() == 6 ?
                esignDigits.substring(0, 2) + decodeString(0, 9, -ENCODED[3]) +
                esignDigits.substring(2, 4) + decodeString(0, 9, -ENCODED[3]) +
                esignDigits.substring(4) :
                	esignDigits;

       // With key 153, keyMask is 1, so the raw value goes under decodeString(1, 210, 51023) and
       // the formatted digits under decodeString(1, 363, 49839).
       mRequestDataSet.setData(decodeString(sEncodeKey & 7, 210, 51023), esignValue);
       int keyMask = sEncodeKey & 7;
       mRequestDataSet.setData(decodeString(keyMask, keyMask | 0x16a, 49839), formattedDigits);
       // Code decodeString(4, 301, 24) adds a text chosen by the request's method key and then a
       // result field. Code decodeString(4, 297, 24), the one make해지DataSet writes, adds only the
       // result field. Any other code adds neither.
       if(decodeString(4, 301, sEncodeKey & 0x7e).equals(esignCode)){
    	   String 이체방식코드 = mRequestDataSet.findString(decodeString(5, 262, 51015));
    	   if(decodeString(0, 9, 4).equals(이체방식코드)) {
    		   mRequestDataSet.setData(decodeString(3, 276, 51015), decodeString(7, 138, 51032));
    	   } else {
    		   mRequestDataSet.setData(decodeString(3, 276, 51015), decodeString(7, sEncodeKey + 5, 51176));
    	   }
    	   // valueMask 1 and valueOffset 2 give decodeString(1, 2, 0xc0f7).
    	   int valueMask = sEncodeKey & 7;
    	   int valueOffset = valueMask + 1;
    	   mRequestDataSet.setData(decodeString(6, 267, 49783), decodeString(valueMask, valueOffset, 0xc0f5 | valueOffset));
       } else if(decodeString(4, 297, sEncodeKey & 0x7e).equals(esignCode)){
    	   int valueMask = sEncodeKey & 7;
    	   // 1 | 0x132 is 0x133, so this writes decodeString(1, 0x133, 54599).
    	   mRequestDataSet.setData(decodeString(6, 267, 49783), decodeString(valueMask, valueMask | 0x132, 54599));

       }

        goResult(mRequestDataSet);
	}

    /**
     * Passes the request DataSet to TransferSmartResultActivity through CommonFragment's
     * startActivity overload.
     */
    private void goResult(DataSet resDS) {
        Intent intent = new Intent(mBaseActivity, TransferSmartResultActivity.class);
        startActivity(intent, resDS);
    }

    /**
     * Builds lengthParam + 1 chars. The first is seed + 45; each next one is the previous minus
     * the next table entry plus 2702, reading from ENCODED[offset + 5] on. For (3, 207, s) that
     * gives four chars using entries 212, 213 and 214. The result is interned.
     */
    private static String decodeString(int lengthParam, int offset, int seed) {
        int length = lengthParam + 1;
        short[] table = ENCODED;
        int value = seed + 45;
        int index = -1;
        int position = offset + 4;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = value + -last + 2702;
        }
        while (true) {
            index++;
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            position++;
            value = value + -table[position] + 2702;
        }
    }
    /**
     * RadioGroupAction calls this with the button that has just become checked.
     */
    public interface RadioButtonChangeListener {
        void onSelected(View view);
    }
    /**
     * Keeps a set of RadioButtons mutually exclusive without a RadioGroup: checking one unchecks
     * the others, then notifies the listener.
     */
    class RadioGroupAction{
        private ArrayList<RadioButton> mButtons = null;
        private RadioButtonChangeListener mListener = null;

        RadioGroupAction() {
            mButtons = new ArrayList<RadioButton>();
        }

        public void setOnRadioButtonChangeListener(RadioButtonChangeListener listener) {
            mListener = listener;
        }

        /**
         * Replaces any checked-change listener on the button. Only changes to the checked state
         * are acted on, so the unchecking in checkButton does not recurse.
         */
        public void addRadioButton(RadioButton button) {
            mButtons.add(button);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        checkButton(buttonView);
                    }
                }
            });
        }

        /**
         * Returns before unchecking anything when no listener is set, so
         * setOnRadioButtonChangeListener must be called for exclusivity to work.
         */
        private void checkButton(CompoundButton chkButton) {
            if(mListener==null) return;
            for(RadioButton button : mButtons) {
                if(button!=chkButton) {
                    button.setChecked(false);
                }
            }
            mListener.onSelected(chkButton);
        }

    }

    // 입금알림/정기알림 이체방식 선택
    private RadioButtonChangeListener mOnTransTypeListener = new RadioButtonChangeListener() {
        // The helper reads from index 4 on. (-1, 1, 0) reads entry 4, (0, 4, 0) reads entries 5 to
        // 8, and the length-1 calls read nothing.
        private static final short[] ENCODED = {120, 43, -63, 91, -7263, 7255, 7262, 7244, 7254};

        // Selecting the first mode enables its fields, disables and resets the second-mode ones,
        // and keeps ratio or switches to amount based on m이체방식설정타입. Selecting the second mode
        // clears the first-mode fields and fills default day and time only when both buttons are
        // empty.
        @Override
        public void onSelected(View view) {
            switch (view.getId()) {
                case R.id.입금알림이체방식RB:
                {
                    // decodeString(0, 0, 0) here gives the same one-char string as the outer
                    // decodeString(0, 9, 4), and (0, 0, 1) matches the outer (0, 9, 5); isValidate
                    // and make등록DataSet compare against those.
                    m이체방식타입 = decodeString(0, 0, 0).intern();
                valid입금알림이체방식(true);
                valid정기알림이체방식(false);
                valid정기알림이체clear();
                if(decodeString(0, 0, 0).intern().equals(m이체방식설정타입)) {
                    m금액설정ET.setEnabled(false);

                 } else {
                     m이체설정_비율RB.setChecked(false);
                     m이체설정_금액RB.setChecked(true);
                     m비율설정ET.setEnabled(false);
                     m금액설정ET.setEnabled(true);
                 }
                }
                break;
                case R.id.정기알림이체방식RB:
                {
                    m이체방식타입 = decodeString(0, 0, 1).intern();
                valid입금알림이체방식(false);
                valid정기알림이체방식(true);
                valid입금알림이체필드clear();
                if("".equals(m통지일자B.getText()) && "".equals(m통지시간B.getText())) {
                m통지일자B.setText(decodeString(-1, 1, 0).intern());
                m통지시간B.setText(decodeString(0, 4, 0).intern());
                  }
                }
                break;

               default:
                    break;
            }
        }

        // Length is lengthParam + 1 and start is seed + 49; each later char adds the next entry
        // minus 7254. With lengthParam 0 the result is the start value alone.
        private static String decodeString(int offset, int lengthParam, int seed) {
            int position = offset + 4;
            short[] table = ENCODED;
            int value = seed + 49;
            int length = lengthParam + 1;
            int count = 0;
            char[] chars = new char[length];
            if (table == null) {
                value = length + position - 7254;
            }
            while (true) {
                int current = count;
                position++;
                count++;
                chars[current] = (char) value;
                if (count == length) {
                    return new String(chars);
                }
                value = value + table[position] - 7254;
            }
        }
    };

    // 예금알림이체 비율/금액설정
    private RadioButtonChangeListener mOnEarnTransSetupListener = new RadioButtonChangeListener() {
        private static final byte[] ENCODED = {12, -126, 71, -17};
        // Shadows the outer sEncodeKey inside this listener; 217 & 7 is 1.
        private static int sEncodeKey = 217;

        @Override
        public void onSelected(View view) {
            switch (view.getId()) {
                case R.id.입금알림이체비율설정RB:
                {
                    // valueMask 1 gives offset -1 and lengthParam 0, so the helper returns one
                    // char equal to the outer decodeString(0, 9, 4), the setting code for which
                    // isValidate checks m비율설정ET. The amount case's (0, -1, 0) equals the outer (0,
                    // 9, 5).
                    int valueMask = sEncodeKey & 7;
                    int offset = -valueMask;
                    m이체방식설정타입 = decodeString(valueMask, offset, offset + 1).intern();

            	    m비율설정ET.setEnabled(true);
            	    m금액설정ET.setEnabled(false);
                }
                break;
                case R.id.입금알림이체금액설정RB:
                    m이체방식설정타입 = decodeString(0, -1, 0).intern();
            	    m비율설정ET.setEnabled(false);
            	    m금액설정ET.setEnabled(true);
                    break;
                default:
                    break;
            }
        }

        // Length is 1 - 3 * lengthParam and start is 50 - valueParam; each later byte subtracts
        // the next entry. Only length-1 results are requested here.
        private static String decodeString(int valueParam, int offset, int lengthParam) {
            int length = 1 - lengthParam * 3;
            int index = 0;
            int value = 50 - valueParam;
            int position = offset + 4;
            byte[] table = ENCODED;
            byte[] out = new byte[length];
            int last = length - 1;
            if (table == null) {
                value = last + -value;
            }
            while (true) {
                out[index] = (byte) value;
                if (index == last) {
                    return new String(out, 0);
                }
                position++;
                index++;
                value += -table[position];
            }
        }
    };


    // 스마트이체 설정/해제
    private RadioGroup.OnCheckedChangeListener mOnSmartTransSetupListener = new RadioGroup.OnCheckedChangeListener() {
        // Not read by the calls here, which all produce length 1.
        private static final byte[] ENCODED = {110, 108, -20, -127};

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Switching on sets m스마트이체알림설정 and m이체방식타입 to a code equal to the outer
            // decodeString(0, 9, 4) and resets the form to the first mode with ratio preselected.
            // Switching off shows a notice, stores the code equal to the outer (0, 9, 5) and
            // disables both method buttons, which sends checkAndRequest down its cancel path.
            switch (checkedId) {
                case R.id.스마트이체설정RB:
                    m스마트이체알림설정 = decodeString(0, 0, -1).intern();
                    m이체방식타입 = decodeString(0, 0, -1).intern();
                    valid입금알림이체방식(true);
                    valid정기알림이체방식(false);
                    m이체방식_입금RB.setChecked(true);
                    m이체방식_정기RB.setChecked(false);
                    m이체방식_입금RB.setEnabled(true);
                    m이체방식_정기RB.setEnabled(true);
                    // valid입금알림이체방식(true) enables every first-mode field, so the amount field is
                    // disabled again to match the preselected ratio.
                    m금액설정ET.setEnabled(false);
                    break;
                case R.id.스마트이체해제RB:
                {
                    alert.showAlertMsg(R.string.스마트이체_해제안내문구);
                    m스마트이체알림설정 = decodeString(1, 0, -1).intern();
                    valid입금알림이체방식(false);
                    valid정기알림이체방식(false);
                	m이체방식_입금RB.setChecked(false);
                	m이체방식_정기RB.setChecked(false);
                	m이체방식_입금RB.setEnabled(false);
                	m이체방식_정기RB.setEnabled(false);
                }
                break;
                default:
                    break;
            }
        }

        // Length is 1 - 2 * lengthParam and start is valueParam + 49; each later byte subtracts
        // the next entry.
        private static String decodeString(int valueParam, int lengthParam, int offset) {
            int value = valueParam + 49;
            int length = 1 - lengthParam * 2;
            byte[] table = ENCODED;
            int index = 0;
            int position = offset + 4;
            byte[] out = new byte[length];
            int last = length - 1;
            if (table == null) {
                value = position + -value;
            }
            while (true) {
                out[index] = (byte) value;
                if (index == last) {
                    return new String(out, 0);
                }
                position++;
                index++;
                value += -table[position];
            }
        }
    };
}
