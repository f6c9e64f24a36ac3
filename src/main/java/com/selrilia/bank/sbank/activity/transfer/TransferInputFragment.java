/*
 * Drives the account-transfer input screen: it gathers the withdrawal account, password, receiving
 * bank and account, amount and memos, checks them locally, and sends a recipient lookup through
 * TransferDataService. The answer comes back in onCompleteDataService, which sends it either to
 * the single-transfer path or to the multi-transfer path. The single-transfer path checks the
 * balance and opens TransferConfirmActivity. The multi-transfer path keeps up to five receivers in
 * mAddTransferDataList, with running totals and per-account sums, and confirms them as one batch.
 * Setup follows a fixed chain: the server-side batch is cleared, its reply starts the
 * fraud-prevention lookup, and only a passing fraud reply runs the pending intent handling.
 * mDataSet_이체용 is rebuilt for each lookup and is read again when its response arrives, so one
 * lookup is in flight at a time.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import netfunnel.NetFunnelCallback;
import netfunnel.NetFunnelHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the whole input flow. The host reaches it through the ITransferEntry
 * callbacks actionForBack, actionForCancel, actionForTransferCompleted and
 * actionForAddAuthCompleted, and through the data-service completion and failure hooks inherited
 * from CommonFragment.
 */
public class TransferInputFragment extends CommonFragment implements ITransferEntry{
	private View mMainView = null;
	private SHBTotalAmountLayout mTotalAmountL = null;
	/**
	 * The text of m출금계좌번호B is more than a label: beforeProcessValidateFor수취인 reads it back, with
	 * separators removed, as the withdrawal account of the request. setDrwAccount must therefore
	 * keep it in step with mBaseDrwAccDataSet.
	 */
	private Button m입금은행구분B, m출금계좌번호B;
	/**
	 * The password field gives two values. getDumyData is only used for the four-digit check in
	 * isValidate, and getEncData is what goes into the request payload in beforeProcess수취인조회.
	 */
	private SBSecureEditText m출금계좌비밀번호ET = null, m입금계좌ET = null;
	// 추가이체 탭 컴포넌트
	private View m추가이체BL = null, m추가이체입력RB = null;
	/**
	 * The RadioGroup's checked id is set from mAddTransferRadioList, so each tab id must belong to
	 * a button in that list.
	 */
	private RadioGroup m추가이체탭RG = null;
	/**
	 * There are five tab buttons to match MAX_ADD_TRANSFER. Tab i shows the receiver stored at
	 * mAddTransferDataList index i.
	 */
	private RadioButton m추가이체1RB = null, m추가이체2RB = null, m추가이체3RB = null, m추가이체4RB = null, m추가이체5RB = null;
	
	// 공통입력영역
	private View m입금영역L = null;
	/**
	 * Holds the amount as typed. TransferUtil.bindMoneyTextEvent ties it to m이체금액한글T, and
	 * setAmount both writes it and moves focus to it.
	 */
	private SBEditText m이체금액ET;
	private TextView m이체금액한글T;
	
	// 즉시이체 전용입력
	private Button m간편통장메모B = null;
	private SBEditText m내통장표시ET = null, m받는통장표시ET = null, mCMS코드ET = null;
	private View m일반이체안내문구L = null, m일반이체버튼L = null;
	
	//추가이체 전용 
	private View m추가이체L = null, m추가이체수취인L = null;  //추가이체입력영역
	private View m추가이체취소B = null; //추가이체수취인정보 내 버튼
	private View m추가이체건수수수료L = null; //추가이체 건수 및 수수료 
	private TextView m추가이체건수ET, m추가이체금액합계T, m추가이체수수료합계T;
	private View m추가이체안내문구L = null, m추가이체하단버튼L = null;

	private LockScrollView mContentLayout = null;
	private TopTitleView mTitleView = null;
	
	/**
	 * Upper bound on queued receivers. reqAddTransfer수취인From다계좌이체 refuses a sixth entry, and there
	 * are exactly five tab buttons to show them.
	 */
	private static final int MAX_ADD_TRANSFER = 5;
    /**
     * Mask source used to build decodeString arguments, for example stringKey & 0x17f. Changing it
     * changes every key derived from it.
     */
    private static int stringKey = 0xce;
    /**
     * Lookup table read by the static decodeString. Some call sites also pass single entries of
     * it, such as encodedShorts[947] or encodedShorts[1163], as arguments, so both its contents
     * and its order must stay as they are.
     */
    private static final short[] encodedShorts = {71, 26, -85, -124, -44, -19, -27, -47, -17, -30, -70, -7, -17, -31, -49, -25, -33,
            -3703, -87, 1313, 2181, -7507, -1455, -1195, 5946, 15071, -68, -13, -34, -31, -44, -22, -25, -52, -11, -30,
            -46, -20, -3131, 2264, -2187, 6325, -7167, -8115, -355, 7081, 2314, -2607, -3440, 53, -40, -12, -35, -64,
            -28, -50, -66, -8115, -551, 1670, -1212, 5946, 15071, -68, -8115, -355, 7081, -2663, -611, 105, 6545, -3167,
            449, 2769, 5138, -2607, -3440, 53, -32, -31, -74, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -13119, 2093, 10904, -21371, 7081, -3047, 6278, -5336, -4807, 5946, 15008, 46, -19880, -1599,
            7081, -7143, 7081, -3047, 6278, -10436, 21335, -57, -17900, -619, 7405, -10436, 293, 5946, 15034, -26, -34,
            -33, -23, -56, -12, -17, -34, -32, -32, -26, -45, -19872, -1599, 7081, 1341, -3195, 15989, 24, -14, -14,
            -120, 46, -75, 4, -31, -47, -1, -48, -18, -26, -44, -32, -18, -72, 6, -41, -30, -12, -119, -1, -61, -18,
            -27, -48, -25, -31, -37, 46, -75, 4, -31, -47, -1, -48, -18, -26, -44, -32, -18, -77, -2, -12, -50, -52, -2,
            -21, -30, -101, 38, -41, -14, -52, -92, -30, -40, -1, -61, -15, -375, -1200, -31, -2411, -2787, 5946, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -61, -14539, 1313, -7883, 5946, 15008, -5, -57, -46, -25, -33, -17, -99, -12, -31, -50, -12, -31,
            -52, -27, -32, -34, -28, -30, -35, -28, -29, -35, 27, -19, -38, -32, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -10840,
            -3703, 14421, -19803, -1599, 7081, 14197, -21371, 7081, -3047, 17213, -21047, 5946, 15037, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -8627, 21568, -14585, -6556, 6425, 3626, -1620, -6807, -20,
            -42, 14505, -14539, 1313, -7199, 5590, 124, 14525, -12887, -3195, 5037, -4763, -5723, 5622, -4108, -1179,
            20948, 333, -1067, -4731, -1519, 7081, -8115, 5305, -5691, 7081, -3107, 6545, -31, -31, 23, -29, -50, -13,
            -33, -48, -29, -14, -80, -1, -13, -45, -67, 3, -31, -19, -25, -38, -25, -64, 3, -39, -100, 3626, -1620,
            -6807, 8537, -7167, 10133, -6531, 53, 5261, -6807, -2281, -6556, 6425, 3626, -6556, -355, 7081, -3107, 6545,
            -45, -16, -82, 4, -31, -47, -1, -48, -18, -26, -44, -32, -18, -72, 6, -39, -22, -110, 47, -68, 6, -41, -30,
            -12, -111, -8115, -355, 7081, -3887, 18053, -16159, 3998, 1144, 10893, -14147, -1582, -48, 809, 14827, 1313,
            -18, -44, 2993, -1679, 217, 3581, 10631, -29, -21559, 6809, -2811, 1173, 1502, -220, -2187, -8063, 6506,
            -6556, -355, 7081, -8115, 6425, 3626, -1620, -6807, -6556, 3201, -3783, 5282, -5148, 7081, -3107, 6545,
            -8627, 6997, 1313, -6719, 19821, -13027, -6779, 19713, -10, -21472, 3385, 17973, -21567, 1670, 8869, -8896,
            -3, 19755, -37, -11, -87, 3, -31, -19, -25, -38, -25, -89, -19, -33, -13, -43, -28, -50, -3, -59, -19, -42,
            -30, 47, -26, -21, -34, -35, -42, -7, -3159, -4519, 1670, 5328, -594, 15034, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -61, -19803, -1599, 7081, -311, 1313,
            13133, -3, -14567, 1313, -1459, 3798, 10762, -61, -5, -57, -31, -2411, -6556, 6425, 3626, 172, -7167,
            -15911, -31, -2411, 18255, -45, -18, -27, -44, -37, -29, -37, -74, -37, -26, -34, -37, -77, -1007, 357,
            1313, -1459, -3083, -36, -30, -48, -10, -42, -20, -39, -38, -8627, 21568, -14585, -6556, -355, 7081, -1914,
            -1739, -44, -17, -29, -40, -23, -19880, -1599, 7081, -311, 1313, -6499, 5093, 2461, -5798, -619, 18354, 38,
            -41, -14, -52, -92, -30, -40, -5, -57, -19880, -1599, 7081, -7143, 7081, -3047, 6278, -10436, 21335, -1599,
            7081, -3586, -619, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -13000, -8627, 7001, 518, 13924, -21439, 7422, -1760, 15653, -11003, -3791,
            14701, -19663, 5093, 2461, 12014, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -2411, 7294, -10436, 21309, -5, -57, 3470, -67,
            7088, -7167, -8627, 21568, -14602, 1313, -7883, 5946, -619, 7405, -10436, 293, 5946, -8115, -355, 7081, -26,
            -29, -26, -32, -52, -17, -39, -16, -43, -24, -42, -8627, 21568, -14585, -6556, 6425, 3626, -6947, -2470,
            2769, 5138, -2607, -3440, 53, -21, -25, -12574, -6807, 7081, -3107, 6545, -3, -7167, -43, -8, -56, -11, -30,
            -46, -20, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -10840, -3703, 14421, -19803,
            -1599, 7081, 14197, -21371, 7081, -3047, 17213, -21047, 5946, 15008, -5, -57, -15, -759, 1089, 3217, -6807,
            -49, -33, -27, -32, 7081, -3107, 6545, -45, -18, -27, -44, -37, -29, -49, -13, -19, -8115, -355, 7081,
            -3107, 6545, -10839, 21505, -17279, -4130, 1852, 4497, -818, -4108, -3, 19755, -2470, 7938, -2607, 3224,
            -4511, -18, -44, -40, -38, -45, -20, -43, -35, -17, -48, -9, -53, -20, -74, 3, -31, -52, 2, -14398, -375,
            -1200, -31, -2411, -2787, 5946, 15034, 1313, -8287, 5509, -31, -31, 5, -28, -31, -64, -1, -13, -45, -67, 3,
            -31, -19, -25, -38, -25, -64, 3, -39, -100, -10436, 21309, -5, -57, -14602, 1313, -1459, 3798, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, 5, -26, -17, -46, -18, -65, 3, -34, -43, -29,
            -17, -31, -76, 10, -28, -13053, -8627, 6997, 1313, -2747, 2993, -1679, 14502, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -8115, -355, 7081, -3107, 6545, -42, -7, -41, -25, -32, -52, -21, -26,
            -39, -25, -42, -12, -46, -18, 1313, 2181, -7507, -1455, 19821, -21047, 5946, 500, 14477, -12963, -8115,
            -551, 1670, 5328, -594, 452, 14525, -13111, -8235, 10318, -8896, -3, 19755, -3131, 2656, 1313, -2586, 1184,
            3537, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -19832, -1599, 7081, 14197, -16274, 1872, 14338, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, 845, 7388, -4759, 15649, -12963, -8115, -355, 7081, -7339, 21505,
            -14283, -231, 3469, -2999, 13889, -15093, -37, 15037, -19803, 1653, 18057, -12963, -8115, -355, 7081, -4175,
            18341, -17279, -4130, 21316, -19495, 4497, -818, -4108, -3, 46, -19880, -1599, 7081, 14260, -14602, 1313,
            -7883, 5946, 4073, -10436, 21335, -57, -6556, -355, 7081, -1914, -1739, -44, -17, -34, -32, -32, -26, -45,
            -55, -7, -17, -31, -49, -25, -33, -8115, -355, 7081, -3107, 6545, -3, -7167, -21, -14478, 77, 3581, -42,
            -20, -39, -38, -35, -34, -16, -53, -36, -11, -28, -32, -38, -76, -8627, 6997, 1313, -1767, -2187, -6556,
            6425, 3626, -10300, 4089, -6556, -355, 7081, -3107, 6545, -3, -7167, -40, -1, -32, -60, 46, -19880, -1599,
            7081, -311, 1313, -6499, 5093, 2461, -5798, -619, 18354, 38, -41, -14, -52, -92, -30, -32, -49, -14, -33,
            -28, -47, -28, -40, -33, -29, -26, -44, -20, -53, -20, -20, -22, -47, -6556, -355, 7081, 2314, -2607, -3440,
            53, -3131, 2264, -2187, -6556, 6425, 3626, -1620, -6807, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, 13, -26, -36, -20,
            -80, -1, -13, -45, -67, 3, -19, -25, -38, -25, -64, 3, -39, -100, -30, -11, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -1039, 7081, -21, -14478, 77, 3581, 10631, -49, -2, -60, -21, -14478, 77,
            3581, 10630, -48, -2, -60, -49, -33, -31, -28, 6549, -7883, 5946, 1313, -7883, 5946, -26, -41, -30, -12,
            1313, -59, -4875, 3413, 3798, 10795, -53, -26, -25, -46, -18, -35, -44, -20, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -13000, -8627,
            7001, 518, 13924, -21439, 7422, 13932, 32, -23, -77, 4, -31, -26, -20, -42, -25, -32, -76, 21, -32, -43,
            -94, -15724, 15653, -11003, -3791, 14701, -19663, 5093, 2461, 12014, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -226, 4172, 6545, -45, -18, -27, -44, -37, -29, -65, 13, -42, -30, 47, -14617,
            1313, -7883, 5946, 15034, -49, -33, -30, -29, -8627, 21568, -14585, -6556, -355, 7081, -3107, 6545, -8627,
            7001, 518, -5820, 3490, 1292, -2187, -19, -44, -40, -38, -8858, 4782, 359, -31, -31, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -14568, 1313, 193, -8627, 21534, -31, -31, -31, -31,
            -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -1459, 8418, -2607, 3224, -4511, -3307, -3563, 4089, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31,
            -31, -31, -59, -12971, -8627, 6997, 1313, 13133, -21539, 5597, 15849, -5, -57, -14029, -3159, -4519, 1670,
            5328, -594, 15034, -57, -3159, -4519, 1670, 5328, -594, -6556, 6425, 3626, -6947, -8115, 6425, 3626, -10300,
            4089, 5032, -1363, -6807};

	/**
	 * Sends recipient lookups, batch cancels and the fraud-info request. Each request's response
	 * comes back to onCompleteDataService or onFailDataService under the matching tag.
	 */
	private TransferDataService mTransferService = null;
	/**
	 * Used for the speed-transfer list and the shortcut lookup, whose tags are also handled in
	 * onCompleteDataService.
	 */
	private TransferMgrDataService mAccMgrService = null;
	/**
	 * Source of the withdrawable and depositable account lists. Account datasets are always found
	 * again through it, so they come from its current list.
	 */
	private AccountListUtil mAccountUtils = null;
	private SHBBankCodeManager mBankCodeMgr = null;
	private DataSet mBaseDrwAccDataSet = null;  // 출금계좌 정보 
	/**
	 * Last single-transfer recipient response, kept after the lookup so that
	 * afterProcessE2114for수취인 and actionForAddAuthCompleted can build the confirm request from it
	 * later.
	 */
	private DataSet mRequestDataSet = null;
	/**
	 * Shortcut id from the launching intent. The shortcut response stamps it into the bound data,
	 * and bindSpeedTransferData sets it back to null so it is used once.
	 */
	private String m바로가기ID = null;
	/**
	 * Launch parameters for prefill and locks. actionForCancel nulls it so a later pending run
	 * falls back to the first account.
	 */
	private DataSet mIntentDataSet = null;
	
    /**
     * Request payload of the current recipient lookup. It is written in beforeProcess수취인조회 and
     * read again by the response handlers, such as set이체수취인공통Data and afterProcessFor평생수취인, so a
     * second lookup started before the first returns would overwrite it.
     */
    private DataSet mDataSet_이체용 = null;
    
	/**
	 * Filled once in initBaseLayout, in tab order 1 to 5. A list index doubles as the receiver
	 * index.
	 */
	private ArrayList<RadioButton> mAddTransferRadioList = null;
	/**
	 * Receivers accepted into the batch, in the order the server registered them. The cancel
	 * request sends the list index, so entries must not be reordered.
	 */
	private ArrayList<DataSet> mAddTransferDataList = null;
	 
	/**
	 * True while the screen works in multi-transfer mode. It decides which branch a recipient
	 * response takes, and it is reset to false whenever the batch becomes empty.
	 */
	private boolean mIsAddTransfer = false;
	/**
	 * Index of the receiver shown in the detail area, or -1 when none is shown. cancelAddTransfer
	 * and afterProcessFor다계좌취소 both act on this index.
	 */
	private int mAddTransferIndex = -1;
	/**
	 * Sum of the amounts of all accepted receivers. It is added to in afterProcessFor추가이체수취인 and
	 * subtracted from in afterProcessFor다계좌취소.
	 */
	private long mAddTransferTotalAmount = 0L;
	/**
	 * Running fee total, kept as an int and parsed with Integer.parseInt on every change.
	 */
	private int mAddTransferTotalFee = 0;
	/**
	 * Set when the user accepts a local duplicate warning in isValidate.
	 * checkResponseDuplicated수취인 then skips the second, server-side duplicate prompt.
	 */
	private boolean mAddTransferDuplicatedCheck = false;
	
	/**
	 * Memo code chosen in the simple-memo picker. beforeProcess수취인조회 sends it with each lookup.
	 */
	private String mSimpleMemoCode = null;
	/**
	 * Selected receiving bank. Every bank change goes through initBankCode, setBankCode or the
	 * bank picker, so the name and the code stay paired.
	 */
	private String m입금은행명, m입금은행코드;
	
	/**
	 * Fraud-prevention response stored by afterProcessE2114ForInit. It is read by needAuthFraud
	 * and attached to the additional-auth request, and it is null until the init response has
	 * passed.
	 */
	private DataSet mE2114사기예방DataSet = null;
	
	//여러계좌이체시 출금계좌별 사용금액 check
	private HashMap<String, String> mAddTransferAccountAmountMap = null;
	
 	/**
 	 * Holds the intent-handling callback until the fraud-info response arrives, so prefill runs
 	 * only after that check.
 	 */
 	private PendingAction mPending = null;
	private boolean mIsInitSetAccount = false;
	
	/**
	 * Set from intent flags. When true, actionForCancel keeps the deposit fields instead of
	 * clearing them.
	 */
	private boolean mIsDepositLock = false;
	private boolean mIsAmountLock = false;
	
	/**
	 * Activity name from the intent. If it is present, actionForTransferCompleted reloads it
	 * instead of going to the main transfer menu.
	 */
	private String mBeforeActivity = null;

	/**
	 * When set from the intent, the host activity finishes after a completed transfer instead of
	 * navigating.
	 */
	private boolean mIsAfterTransferExit = false;
	
	/**
	 * Records where the receiver was picked from (speed transfer, own account, recent or
	 * frequent). getE2EData reads it when a lookup is built.
	 */
	private AddFuncExtE2E mFuncExtE2E;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * init must run first: it creates mAddTransferRadioList and the services, and initBaseLayout
	 * fills that list. initDataForTransfer needs mBaseActivity to create AddFuncExtE2E.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent view given, the layout root's layout parameters are not resolved against
		// the container at inflate time.
		mMainView = inflater.inflate(R.layout.transfer_input_fragment, null);
		
		init();
		initDataForTransfer();
		
		initBaseLayout();
		
		return mMainView;
	}

	/**
	 * Runs once the activity exists. It sets the single-transfer layout and the default bank,
	 * applies a preset withdrawal account, then either stops with a finishing alert or starts the
	 * session-clearing request chain.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTransferLayout(false);
		
		initBankCode();
		// Only a withdrawable account that matches the intent is used here. The full intent
		// handling waits in the pending action.
		entryAccountIfNeed();
		initSimpleMyMemo();
		// Any exception while reading login info is swallowed, so setup goes on as if the check
		// had not matched.
		try {
			// When the login-info value equals the fixed flag, the screen ends with
			// R.string.지연이체미가입오류문구 before any request is sent.
			if (decodeString(342, 54699, 81).equals(getLoginInfo().findString(decodeString(599, 3140, -encodedShorts[947])))) {
				alert.showFinishAlertMsg(getString(R.string.지연이체미가입오류문구));
				return;
			}
		} catch (Exception e) {
		}
		// With no withdrawable account the button shows R.string.출금계좌정보가없음 and the screen
		// finishes. Neither the pending action nor the session clear is started.
		DataSet 출금가능계좌 = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
		if (출금가능계좌 == null) {
			setDrwAccount(null, false);
			alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
			return;
		}
		
		// Registers the intent handling first, because the reply to the next call eventually
		// triggers doPendingAction.
		reserveRelationAction();
		// Clears any batch left on the server. Its TRANSFER_CANCEL_ALL_다계좌이체 reply calls
		// startFraudService, whose reply runs the pending action if the fraud checks pass.
		clearAllAddTransferSession();
	}

    /**
     * Creates the per-screen helpers and resets the lock flags. It does not touch the transfer
     * data, which initDataForTransfer owns.
     */
    private void init() {
		mAddTransferRadioList = new ArrayList<RadioButton>();
		mTransferService = new TransferDataService(this);
		mAccMgrService = new TransferMgrDataService(this);
		mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
		mIntentDataSet = mBaseActivity.getIntentDataSet();
		mBankCodeMgr = new SHBBankCodeManager(mBaseActivity);
		mPending = new PendingAction();
		mIsInitSetAccount = false;
		mIsDepositLock = false;
		mIsAmountLock = false;
	}

	/**
	 * Puts the screen back into single-transfer mode with an empty batch, zero totals, cleared
	 * source data and an empty per-account map. The list and the helper are created only on the
	 * first call and reused afterwards.
	 */
	private void initDataForTransfer() {
		if (mAddTransferDataList == null) {
			mAddTransferDataList = new ArrayList<DataSet>();
		}
		mAddTransferDataList.clear();
		
		if(mFuncExtE2E == null){
			mFuncExtE2E = new AddFuncExtE2E(mBaseActivity);
		}
		mFuncExtE2E.initData();
		
		mIsAddTransfer = false;
		mAddTransferIndex = -1;
		mAddTransferTotalAmount = 0L;
		mAddTransferTotalFee = 0;
		initCaseAcountSum();
	}
	
	/**
	 * Starts a fresh batch but keeps the recorded source data, and it turns multi-transfer mode
	 * on. It is called before the first receiver is appended, and it relies on
	 * mAddTransferDataList already existing.
	 */
	private void initDataForAddTransfer() {
		mAddTransferDataList.clear();
		
		mIsAddTransfer = true;
		mAddTransferIndex = -1;
		mAddTransferTotalAmount = 0L;
		mAddTransferTotalFee = 0;
		initCaseAcountSum();
	}
	
	/**
	 * Looks up every view once and sets up the field behaviour. The 14- and 20-character limits
	 * set here match the byte-length checks in isValidate.
	 */
	private void initBaseLayout() {
		mContentLayout = (LockScrollView)mMainView.findViewById(R.id.contentLayout);
		LockTopLinearLayout lockTopL = (LockTopLinearLayout)mMainView.findViewById(R.id.lockLayout);
		// Ties the pinned header to the scroll view so it reacts to scrolling of mContentLayout.
		lockTopL.bindScrollEventView(mContentLayout);
		
		mTitleView = (TopTitleView)mMainView.findViewById(R.id.mainTitle);
		
		m출금계좌번호B = (Button)mMainView.findViewById(R.id.출금계좌번호B);
		mTotalAmountL = (SHBTotalAmountLayout)mMainView.findViewById(R.id.totalAmount);
		m출금계좌비밀번호ET = (SBSecureEditText)mMainView.findViewById(R.id.출금계좌비밀번호ET);
		
		m추가이체BL = mMainView.findViewById(R.id.추가이체BL);
		m추가이체입력RB = mMainView.findViewById(R.id.추가이체입력RB);
		m추가이체탭RG = (RadioGroup)mMainView.findViewById(R.id.추가이체탭RG);
		m추가이체1RB = (RadioButton)mMainView.findViewById(R.id.추가이체1RB);
		m추가이체2RB = (RadioButton)mMainView.findViewById(R.id.추가이체2RB);
		m추가이체3RB = (RadioButton)mMainView.findViewById(R.id.추가이체3RB);
		m추가이체4RB = (RadioButton)mMainView.findViewById(R.id.추가이체4RB);
		m추가이체5RB = (RadioButton)mMainView.findViewById(R.id.추가이체5RB);
		
		// The order of these calls defines the mapping: position i in the list is tab i and
		// receiver index i.
		mAddTransferRadioList.add(m추가이체1RB);
		mAddTransferRadioList.add(m추가이체2RB);
		mAddTransferRadioList.add(m추가이체3RB);
		mAddTransferRadioList.add(m추가이체4RB);
		mAddTransferRadioList.add(m추가이체5RB);
		
		m입금영역L = mMainView.findViewById(R.id.입금영역L);
		m입금은행구분B = (Button)mMainView.findViewById(R.id.입금은행B);
		m입금계좌ET = (SBSecureEditText)mMainView.findViewById(R.id.입금계좌ET);
		m이체금액ET = (SBEditText)mMainView.findViewById(R.id.이체금액ET);
		m이체금액한글T = (TextView)mMainView.findViewById(R.id.이체금액한글T);
		m간편통장메모B = (Button)mMainView.findViewById(R.id.간편통장메모B);
		m내통장표시ET = (SBEditText)mMainView.findViewById(R.id.내통장표시ET);
		m받는통장표시ET = (SBEditText)mMainView.findViewById(R.id.받는통장표시ET);
		mCMS코드ET = (SBEditText)mMainView.findViewById(R.id.CMS코드ET);
		m일반이체안내문구L = mMainView.findViewById(R.id.일반이체안내문구L);
		m일반이체버튼L = mMainView.findViewById(R.id.일반이체버튼L);
		
		m추가이체L = mMainView.findViewById(R.id.추가이체L);
		m추가이체수취인L = mMainView.findViewById(R.id.추가이체수취인L);
		m추가이체취소B = mMainView.findViewById(R.id.추가이체취소B);
		m추가이체건수수수료L = mMainView.findViewById(R.id.이체건수수수료L);
		m추가이체건수ET = (TextView)mMainView.findViewById(R.id.이체건수ET);
		
		m추가이체금액합계T = (TextView)mMainView.findViewById(R.id.이체금액합계T);
		m추가이체수수료합계T = (TextView)mMainView.findViewById(R.id.수수료합계T);
		m추가이체안내문구L = mMainView.findViewById(R.id.이체안내문구_추가L);
		m추가이체하단버튼L = mMainView.findViewById(R.id.추가이체하단버튼L);
		
		// Lets the deposit account be pasted and shown in plain text, unlike the password field.
		m입금계좌ET.setPasteAvailable(true);
		m입금계좌ET.setForceBinding(true);
		m입금계좌ET.setSecureDisplayEnabled(false);
		m출금계좌비밀번호ET.setLimitAction(2);
		m출금계좌비밀번호ET.setShowDoneButton(false);
		
		// UI 세팅 
		TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);
		// These limits match the isValidate checks: 20 for the CMS code and 14 for each passbook
		// memo.
		TransferUtil.setLengthLimitWatcher(mCMS코드ET, 20);
		TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
		TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);
		
		// Marks each of these fields as the last input before the content scroll area, through
		// TransferUtil.
		TransferUtil.setLastComponentAction(mCMS코드ET, mContentLayout);
		TransferUtil.setLastComponentAction(m받는통장표시ET, mContentLayout);
		TransferUtil.setLastComponentAction(m내통장표시ET, mContentLayout);
	}
	
	/**
	 * Reads a withdrawal account from the intent under one key, falling back to a second key when
	 * the first is empty. It only switches accounts when the number is among the withdrawable
	 * accounts, and it does nothing otherwise.
	 */
	private void entryAccountIfNeed() {
		if (mIntentDataSet != null) {
			String strDrwAcc = mIntentDataSet.findString(decodeString(777, 10560, -encodedShorts[947]));
			if (StringUtil.isEmptyString(strDrwAcc)) {
				strDrwAcc = mIntentDataSet.findString(decodeString(863, 54669, -encodedShorts[390]));
			}
			if (!StringUtil.isEmptyString(strDrwAcc)) {
				DataSet account = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, strDrwAcc, true);
				if (account != null) {
					setDrwAccount(account, true);
				}
			}
		}
	}
	
	/**
	 * Builds the deferred intent handler and parks it under PENDING_SCHEME_LINK. doPendingAction
	 * runs it once the fraud-info response has passed afterProcessE2114ForInit.
	 */
	private void reserveRelationAction() {
		PendingAction.IActionCB actionCB2 = new PendingAction.IActionCB() {
			// These fields hide the outer encodedShorts and stringKey inside this anonymous class.
			// Every encodedShorts[...] index and stringKey mask in doAction reads these local
			// values, not the fragment's.
			private final short[] encodedShorts = {67, -5, 125, 72, 5348, -7700, 5348, 1932, -4031, 0, 598, 542, 639, 573,
					599, 537, 625, 602, 573, 601, 558, 618, 571, 601, 593, 575, 587, 601, 13, 588, -6093, 600, 590, 594,
					581, 594, 5781, 1063, 5348, -7700, 5348, 1932, 7700, -2488, 7164, 616, -6548, 591, 589, 597, 591,
					575, 552, 622, 605, 577, 601, 575, 599, 593, 574, 599, 576, 584, 602, 571, 610, 566, 599, 545, 622,
					588, 567, 621, 598, 541, 621, 599, 587, 592, 578, 599, 537, 622, 588, 557, 625, 598, 570, 589, 598,
					581, 585, 603, 566, 583, 608, 589, 599, 587, 592, 578, 599, 537, 622, 588, 567, 621, 589, 599, 587,
					592, 578, 599, 538, 619, 601, 585, 548, 632, 577, 589, 598, 538, 632, 590, 594, 581, 594, 540, 625,
					598, 570, 589, 598, 581};
			private int stringKey = 246;

			@Override
			public void doAction() {
				if (mIntentDataSet == null) {
					initDrwAccount();
					return;
				}
				// A non-empty shortcut id wins over every other intent field.
				m바로가기ID = mIntentDataSet.findString(ShortCutUtil.SPEED_TRANS_SHORTCUT_ID);
				if (!StringUtil.isEmptyString(m바로가기ID)) {
					DataSet searchData = new DataSet();
					short keyIndex = encodedShorts[28];
					short keyBase = encodedShorts[9];
					searchData.setData(decodeString(keyIndex, keyBase, keyBase | 0x1e), m바로가기ID);
					// The reply arrives as TRANSFER_자주쓰는이체_바로가기: success stamps the id into the
					// data and binds it, and failure falls back to initDrwAccount.
					mAccMgrService.reqTRANSFER_자주쓰는이체_바로가기(searchData);
					return;
				}
				// The intent dataset itself is bound as a speed-transfer entry, so it must carry
				// the same keys a server speed-transfer item has.
				if (decodeString(encodedShorts[28] - 1, 49745, stringKey & 0x17f).equals(mIntentDataSet.findString(decodeString(15, 51569, 94)))) {
					bindSpeedTransferData(mIntentDataSet);
				} else {
					int searchIndex = encodedShorts[28] - 1;
					if (decodeString(searchIndex, 0xac21 | searchIndex, stringKey & 0x15f).equals(mIntentDataSet.findString(decodeString(15, 51569, 94)))) {
						setSpeedTransferForSearch(mIntentDataSet);
					} else {
						// If the first withdrawal-account key is empty, a second key is tried. The
						// index and base for that second key come from stringKey masks.
						String 출금계좌 = mIntentDataSet.findString(decodeString(encodedShorts[28], 44145, 80));
						if (StringUtil.isEmptyString(출금계좌)) {
							int drwIndex = stringKey & 0xd;
							int drwBase = drwIndex | 0x20;
							출금계좌 = mIntentDataSet.findString(decodeString(drwIndex, drwBase, drwBase | 0x1a));
						}
						
						if (!StringUtil.isEmptyString(출금계좌)) {
							// Unlike entryAccountIfNeed, an unknown number here shows an alert and
							// falls back to the first account.
							checkAndSetDrwAccount(출금계좌);
						}
						
						String 입금계좌 = mIntentDataSet.findString(decodeString(7, 17, 25));
						if (!StringUtil.isEmptyString(입금계좌)) {
							m입금계좌ET.setText(SHBStringUtil.convertPureNumber(입금계좌));
						}
						
						String 입금은행코드 = mIntentDataSet.findString(decodeString(stringKey & 0xd, 17, 14));
						if (!StringUtil.isEmptyString(입금은행코드)) {
							// An unknown bank code makes setBankCode fall back to the default
							// bank, so a bad value never leaves an empty bank label.
							setBankCode(입금은행코드);
						}
						
						short amountIndex = encodedShorts[28];
						String 입금금액 = mIntentDataSet.findString(decodeString(amountIndex, amountIndex + 1, 91));
						if (!StringUtil.isEmptyString(입금금액)) {
							// Going through setAmount also moves focus to the amount field.
							// Because the text is not empty, no keyboard is forced open.
							setAmount(SHBStringUtil.convertPureNumber(입금금액));
						}
						
						short depositLockIndex = encodedShorts[9];
						String 입금잠금 = mIntentDataSet.findString(decodeString(depositLockIndex, depositLockIndex | 0x16, stringKey & 0x38));
						if (!StringUtil.isEmptyString(입금잠금)) {
							// The lock is applied only when the value equals one fixed flag
							// string. Any other non-empty value is ignored. The amount-lock and
							// exit flags below use the same comparison.
							if (decodeString(stringKey & 0x1b, stringKey & 0xf, stringKey & 0x178).equals(입금잠금)) {
								mIsDepositLock = true;
								setDepositLock();
							}
						}
						
						int amountLockIndex = stringKey & 0xd;
						String 금액고정 = mIntentDataSet.findString(decodeString(amountLockIndex, amountLockIndex | 0x12, encodedShorts[9]));
						if (!StringUtil.isEmptyString(금액고정)) {
							if (decodeString(stringKey & 0x1b, stringKey & 0xf, stringKey & 0x178).equals(금액고정)) {
								mIsAmountLock = true;
								setAmountLock();
							}
						}
						
						short exitIndex = encodedShorts[9];
						String 이체후종료 = mIntentDataSet.findString(decodeString(exitIndex, exitIndex | 0x16, stringKey & 0x178));
						if (!StringUtil.isEmptyString(이체후종료)) {
							if (decodeString(stringKey & 0x1b, stringKey & 0xf, stringKey & 0x178).equals(이체후종료)) {
								mIsAfterTransferExit = true;
							}
						}
						
						// Stored for actionForTransferCompleted, which prefers reloading this
						// activity over the default menu.
						int beforeIndex = -encodedShorts[1];
						mBeforeActivity = mIntentDataSet.findString(decodeString(beforeIndex, beforeIndex | 0xa, 75));
						
						// The first account is only a default: an account chosen earlier through
						// the intent is kept.
						if (mBaseDrwAccDataSet == null) {
							initDrwAccount();
						}
					}
				}
				
				// Changes the keyboard "next" order around disabled fields. With the deposit area
				// locked, the password moves to the amount, or to the recipient memo if the amount
				// is locked too. With only the amount locked, the deposit account jumps to the
				// recipient memo.
				if (mIsDepositLock) {
					m출금계좌비밀번호ET.setNextFocusDownId(mIsAmountLock ? R.id.받는통장표시ET : R.id.이체금액ET);
				} else if (mIsAmountLock) {
					m입금계좌ET.setNextFocusDownId(R.id.받는통장표시ET);
				}
			}

			// Builds a string of 19 - lengthKey chars from this class's own table. The first char
			// is base + 83, and each further char adds data[index] - 588, with index starting at
			// 122 - startKey and rising by one. The result is interned.
			private String decodeString(int lengthKey, int base, int startKey) {
				short[] data = encodedShorts;
				int pos = 0;
				int count = 19 - lengthKey;
				int index = 122 - startKey;
				int value = base + 83;
				char[] chars = new char[count];
				if (data == null) {
					int previous = index;
					index++;
					value = previous + value - 588;
				}
				while (true) {
					chars[pos++] = (char) value;
					if (pos == count) {
						return new String(chars).intern();
					}
					short delta = data[index];
					index++;
					value = value + delta - 588;
				}
			}
		};
		// Only stored here. Nothing happens until doPendingAction asks for this type.
		mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, actionCB2);
	}
	
	/**
	 * Runs the intent handler stored by reserveRelationAction.
	 */
	private void doPendingAction() {
		mPending.doAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK);
	}
	
	/**
	 * Disables every child of the deposit row plus the bank button and the account field, and
	 * hides the single-transfer guide. 추가이체B is disabled too, so a locked receiver cannot be
	 * turned into a batch.
	 */
	private void setDepositLock() {
		View 입금계좌BL = mMainView.findViewById(R.id.입금계좌BL);
		ViewGroup 입금계좌VG = (ViewGroup)입금계좌BL;
		for (int i = 0, len = 입금계좌VG.getChildCount(); i < len; i++) {
			View 입금계좌하위컨트롤 = 입금계좌VG.getChildAt(i);
			입금계좌하위컨트롤.setEnabled(false);
		}
		m입금은행구분B.setEnabled(false);
		m입금계좌ET.setEnabled(false);
		m일반이체안내문구L.setVisibility(View.GONE);
		
		Button 추가이체B = (Button)mMainView.findViewById(R.id.추가이체B);
		추가이체B.setEnabled(false);
	}
	
	/**
	 * Disables the amount row and the field itself, so the quick-amount buttons in that row cannot
	 * change a fixed amount.
	 */
	private void setAmountLock() {
		View 이체금액BL = mMainView.findViewById(R.id.이체금액BL);
		ViewGroup 이체금액VG = (ViewGroup)이체금액BL;
		for (int i = 0, len = 이체금액VG.getChildCount(); i < len; i++) {
			View 이체금액하위컨트롤 = 이체금액VG.getChildAt(i);
			이체금액하위컨트롤.setEnabled(false);
		}
		m이체금액ET.setEnabled(false);
	}
	
	/**
	 * Fills the withdrawal account, bank, deposit account and amount from a search result. It uses
	 * the same keys that beforeProcessValidateFor수취인 writes.
	 */
	private void setSpeedTransferForSearch(DataSet setResult) {
		checkAndSetDrwAccount(setResult.findString(decodeString(966, 2152, -encodedShorts[947])));
		setBankCode(setResult.findString(decodeString(1241, 3711, -encodedShorts[947])));
		m입금계좌ET.setText(setResult.findString(decodeString(410, 3711, -encodedShorts[947])));
		setAmount(setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)));
	}
	
	/**
	 * Switches between the single-transfer layout (guide and confirm button) and the batch layout
	 * (tabs, batch area and bottom buttons). The deposit input stays visible in both, and the
	 * subtitle follows the mode.
	 */
	private void setTransferLayout(boolean isAddTransferMode) {
		m일반이체안내문구L.setVisibility(isAddTransferMode ? View.GONE : View.VISIBLE);
		m일반이체버튼L.setVisibility(isAddTransferMode ? View.GONE : View.VISIBLE);

		m입금영역L.setVisibility(View.VISIBLE);
		m추가이체BL.setVisibility(isAddTransferMode ? View.VISIBLE : View.GONE);
		
		m추가이체L.setVisibility(isAddTransferMode ? View.VISIBLE : View.GONE);
		m추가이체하단버튼L.setVisibility(isAddTransferMode ? View.VISIBLE : View.GONE);
		
		mTitleView.setSubTitle(getString(isAddTransferMode ? R.string.추가이체 : R.string.즉시이체), 0, 3);
	}
	
	// 추가이체 활성화 시 입금 영역 레이아웃 처리 
	private void setAddTransferInputLayout() {
		// Returns the batch screen to "enter next receiver": no tab is checked, the receiver
		// details and count/fee summary are hidden, and the input area is shown.
		setTransferLayout(isAddTransferMode());
		m추가이체탭RG.clearCheck();
		m추가이체수취인L.setVisibility(View.GONE);
		m추가이체건수수수료L.setVisibility(View.GONE);
		m입금영역L.setVisibility(View.VISIBLE);
	}
	
	private boolean isAddTransferMode() {
		return mIsAddTransfer;
	}
	
	/**
	 * All five tabs stay visible, but only those with a queued receiver are enabled. With two
	 * entries, tabs 0 and 1 can be pressed and tabs 2 to 4 cannot.
	 */
	private void updateAddTransferTabLayout() {
		int tabSize = mAddTransferRadioList.size();
		int addedTransferSize = mAddTransferDataList.size();
		for (int i = 0; i < tabSize; i++) {
			RadioButton tabRB = mAddTransferRadioList.get(i);
			tabRB.setVisibility(View.VISIBLE);
			tabRB.setEnabled(i < addedTransferSize ? true : false);
		}
	}
	
	// 추가이체 수취인 내 내역 셋팅 
	private void setAddTransferInfoLayout(int addTransferPosition) {
		// Only the upper bound is checked. A position at or past the list size logs an error and
		// leaves the layout and mAddTransferIndex unchanged.
		if (addTransferPosition >= mAddTransferDataList.size()) {
			log.error(new StringBuilder(decodeString(415, 54673, -encodedShorts[127])).append(addTransferPosition).append(decodeString(1191, 54747, 58)).append(mAddTransferDataList.size()).append(decodeString(-encodedShorts[134], 54747, 81)).toString());
			return;
		}
		// Remembered so that the cancel button acts on the receiver currently shown.
		mAddTransferIndex = addTransferPosition;
		DataSet addTransferData = mAddTransferDataList.get(addTransferPosition);
		// Fills the receiver-detail views from the dataset's keys and attributes, the same ones
		// that afterProcessFor추가이체수취인 set.
		bind(addTransferData, m추가이체수취인L);
		
		// Uses the tab's view id because RadioGroup.check takes an id, not a position.
		int radioIndex = mAddTransferRadioList.get(addTransferPosition).getId();
		m추가이체탭RG.check(radioIndex);
		
		m추가이체수취인L.setVisibility(View.VISIBLE);
		m추가이체건수수수료L.setVisibility(View.VISIBLE);
		m입금영역L.setVisibility(View.GONE);
	}
	
	/**
	 * Selects the first withdrawable account, which clears the password, and forgets the recorded
	 * receiver source.
	 */
	private void initDrwAccount() {
		DataSet firstAcc = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
		setDrwAccount(firstAcc, true);
		mFuncExtE2E.initData();
	}
	
	/**
	 * Looks up the current account again by number, so the account and balance data come from the
	 * util's current list. isAmountClear is passed on as the password-clear flag. If the number is
	 * no longer listed, setDrwAccount gets null and the button shows the no-account text.
	 */
	private void initBaseDrwAccDataSet(boolean isAmountClear) {
		if (mBaseDrwAccDataSet == null) {
			// 계좌 정보를 첫번째 출금가능계좌로 셋팅한다.
			initDrwAccount();
			return;
		}
		DataSet oldAccData = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, mBaseDrwAccDataSet.findString(decodeString(777, 10560, -encodedShorts[947])), true);
		setDrwAccount(oldAccData, isAmountClear);
		mFuncExtE2E.initData();
	}
	
	/**
	 * A number missing from the withdrawable list produces an alert, and only after the user
	 * dismisses it does the first account get chosen.
	 */
	private void checkAndSetDrwAccount(String accNo) {
		DataSet accData = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, accNo, true);
		if (accData == null) {
			alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					initDrwAccount();
				}
			}, false);
			return;
		}
		
		setDrwAccount(accData, true);
	}
	
	/**
	 * Stores the account, shows its number (or the no-account text when it is null) and hands it
	 * to the total-amount view. The password is cleared only when asked, so keeping the same
	 * account can keep the typed password.
	 */
	private void setDrwAccount(DataSet drawingAcc, boolean isClearPwd) {
		mBaseDrwAccDataSet = drawingAcc;
		String btnText = (mBaseDrwAccDataSet == null) ? getString(R.string.출금계좌정보가없음) : mBaseDrwAccDataSet.findString(decodeString(777, 10560, -encodedShorts[947]));
		m출금계좌번호B.setText(btnText);
		mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);
		
		if (isClearPwd) {
			clearPwd();
		}
	}
	
	/**
	 * Clears the receiver side (default bank, account, amount, recipient memo, CMS code, my memo)
	 * but keeps the withdrawal account and password, so a batch can go on from the same account.
	 */
	private void clearInputLayoutWithoutDrawing() {
		initBankCode();
		TransferUtil.clearData(m입금계좌ET);
		setAmount("");
		m받는통장표시ET.setText("");
		mCMS코드ET.setText("");
		initSimpleMyMemo();
	}
	
	private void initSimpleMyMemo() {
		setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO.직접입력);
	}
	
	private void clearPwd() {
		TransferUtil.clearData(m출금계좌비밀번호ET);
	}
	
	/**
	 * The default receiving bank is SHBBankCodeManager.SHINHAN_BANKCODE, and the label shows its
	 * name from the code manager.
	 */
	private void initBankCode() {
		m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
		m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
		m입금은행구분B.setText(m입금은행명);
	}
	
	/**
	 * If the code manager has no name for the code, the default bank is used instead, so the code
	 * and the label stay matched.
	 */
	private void setBankCode(String bankCode) {
		m입금은행코드 = bankCode;
		m입금은행명 = mBankCodeMgr.getBankName(bankCode);
		if (StringUtil.isEmptyString(m입금은행명)) {
			initBankCode();
		} else {
			m입금은행구분B.setText(m입금은행명);
		}
	}
	
	/**
	 * Keeps the chosen memo's code, which beforeProcess수취인조회 later sends as part of the lookup.
	 */
	private void setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO simpleMemo) {
		m간편통장메모B.setText(simpleMemo.mBtnText);
		m내통장표시ET.setText(simpleMemo.mUIText);
		mSimpleMemoCode = simpleMemo.mCode;
	}
	
	/**
	 * Every write also focuses the amount field. The soft keyboard is opened only when the field
	 * is cleared, so the user can type a new amount.
	 */
	private void setAmount(String amountTxt) {
		m이체금액ET.setText(amountTxt);
		m이체금액ET.requestFocus();
		if ("".equals(amountTxt)) {
			// Gets the system input service under a name built by decodeString and uses it to show
			// the keyboard for the amount field.
			InputMethodManager inputManager = (InputMethodManager)mBaseActivity.getSystemService(decodeString(749, 54683, -encodedShorts[10]));
			inputManager.showSoftInput(m이체금액ET, 0);
		}
	}
	
	private void delAmount() {
		setAmount("");
	}
	
	/**
	 * The buttons pass fixed increments (for example 만10B passes 100000). TransferUtil.addMoney
	 * works out the new value from the field, and the result goes back through setAmount.
	 */
	private void addMoney(long addAmount) {
		long amount = TransferUtil.addMoney(m이체금액ET, addAmount);
		setAmount(amount + "");
	}
	
	/**
	 * Collects the form into targetData, with separators stripped from both account numbers, and
	 * validates it. On success it goes to the lookup, after a confirmation first when the receiver
	 * is one of the user's own 저축습관만들기 accounts.
	 */
	public void beforeProcessValidateFor수취인() {
		final DataSet targetData = new DataSet();
		// Removes separator characters so that later comparisons, such as the same-account check,
		// see bare digits.
		String 입금계좌 = StringUtil.notNullString(m입금계좌ET.getText().toString().trim().replaceAll(decodeString(-encodedShorts[528], 54743, 81), ""));
		targetData.setData(decodeString(966, 2152, -encodedShorts[947]), m출금계좌번호B.getText().toString().trim().replaceAll(decodeString(-encodedShorts[528], 54743, 81), ""));
		targetData.setData(decodeString(410, 3711, -encodedShorts[947]), 입금계좌);
		// The dummy value is enough for the four-digit check in isValidate. The encrypted value is
		// added only when the request payload is built.
		targetData.setData(decodeString(-encodedShorts[528], 2152, -encodedShorts[80]), m출금계좌비밀번호ET.getDumyData());
		targetData.setData(decodeString(1352, 3728, stringKey & 0x17f), m이체금액ET.getText().toString());
		targetData.setData(decodeString(854, 6633, -encodedShorts[947]), m받는통장표시ET.getText().toString().trim());
		targetData.setData(decodeString(1536, 9552, encodedShorts[1163]), m내통장표시ET.getText().toString().trim());
		targetData.setData(decodeString(-encodedShorts[363], 3711, -encodedShorts[947]), m입금은행코드);
		targetData.setData(decodeString(577, 3711, -encodedShorts[947]), m입금은행명);
		targetData.setData(decodeString(773, 54721, encodedShorts[1163]), mCMS코드ET.getText().toString());
		// Marks a batch lookup with a flag value. beforeProcess수취인조회 copies the flag into the
		// request only in batch mode.
		if (mIsAddTransfer) {
			targetData.setData(decodeString(1156, 54683, encodedShorts[1163]), decodeString(1216, 54672, stringKey & 0x17f));
		}
		
		// Cleared on each attempt, so an earlier "yes, duplicate is fine" does not carry over to
		// another receiver.
		mAddTransferDuplicatedCheck = false;
		if (isValidate(targetData)) {
			if (is저축습관만들기(targetData)) {
				alert.showAlertMsg(R.string.alert_이체_저축습관만들기안내, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						beforeProcess수취인조회(targetData);
					}
				}, false);
			} else {
				beforeProcess수취인조회(targetData);
			}
		} else {
			// If the very first batch attempt fails validation, the screen drops back to single
			// mode instead of staying in an empty batch mode.
			if (mIsAddTransfer && mAddTransferDataList.size() == 0) {
				mIsAddTransfer = false;
			}
		}
	}
	
	/**
	 * True only when the bank is Shinhan and the account is one of the user's depositable accounts
	 * whose product code CodeUtils.is저축습관만들기 accepts.
	 */
	private boolean is저축습관만들기(DataSet targetData) {
		String 입금은행코드 = targetData.findString(decodeString(-encodedShorts[363], 3711, -encodedShorts[947]));
		String 입금계좌 = targetData.findString(decodeString(410, 3711, -encodedShorts[947]));
		if (SHBBankCodeManager.isSinhanBankCode(입금은행코드)) {
			DataSet findDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌, 입금계좌, true);
			if (findDataSet != null && CodeUtils.is저축습관만들기(findDataSet.findString(decodeString(1588, 5443, stringKey & 0x17f)))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks run in a fixed order and the first failure shows its message and returns false. For a
	 * duplicate within the batch it also returns false, but the lookup can still go on from the
	 * confirm dialog's "yes" button.
	 */
	private boolean isValidate(final DataSet targetData) {
		// 1. 출금계좌, 출금계좌 비밀번호, 입금계좌, 입금금액 필수 입력 
		if (mBaseDrwAccDataSet == null) {
			showValidationError(decodeString(440, 2152, -encodedShorts[390]), m출금계좌번호B);
			return false;
		}
		
		String drwAccPwd = targetData.findString(decodeString(-encodedShorts[528], 2152, -encodedShorts[80]));
		if (!UiIntegrityCheck.checkEditText4Digits(mBaseActivity, drwAccPwd)) {
			showValidationError(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
			return false;
		}
		
		String 입금은행코드 = targetData.findString(decodeString(-encodedShorts[363], 3711, -encodedShorts[947]));
		String 입금은행명 = targetData.findString(decodeString(577, 3711, -encodedShorts[947]));
		String 입금계좌 = targetData.findString(decodeString(410, 3711, -encodedShorts[947]));
		if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(mBaseActivity, 입금은행명, 입금계좌)) {
			showValidationError(getString(R.string.alert_in_account_input_not_valid), m입금계좌ET);
			return false;
		}
		
		// For a 12-digit Shinhan account whose first three digits fall between 250 and 259, only
		// account types 2, 3 or 4 pass. For example, a "255…" account that CodeUtils reports as
		// type 1 is refused with R.string.신한펀드계좌즉시이체.
		if (SHBBankCodeManager.isSinhanBankCode(입금은행코드) && 입금계좌.length() == 12) {
			int acctType = CodeUtils.getBankAccountType(입금은행코드, 입금계좌);
			log.debug(new StringBuilder(decodeString(912, 54693, encodedShorts[1163])).append(acctType).toString());
			
			int accountFirst3 = Integer.parseInt(입금계좌.substring(0, 3));
			if (accountFirst3 >= 250 && accountFirst3 <= 259) {
				if (!(acctType == 2 || acctType == 3 || acctType == 4)) {
					showValidationError(getString(R.string.신한펀드계좌즉시이체), m입금계좌ET);
					return false;
				}
			}
		}
		
		String inMoney = targetData.findString(decodeString(1352, 3728, stringKey & 0x17f));
		log.debug(new StringBuilder(decodeString(stringKey - 3, 54726, -encodedShorts[14])).append(inMoney).toString());
		if (!UiIntegrityCheck.checkEditTextTransferMoney(mBaseActivity, inMoney, null)) {
			// Only three shapes get their own message: empty or 14 or more characters, a lone
			// zero, and a leading zero. Any other failure returns false with no message.
			if (inMoney == null || inMoney.length() == 0 || inMoney.length() >= 14) {
				showValidationError(getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
			} else if (inMoney.length() == 1 && inMoney.equals(decodeString(-encodedShorts[528], 54740, 81))) {
				showValidationError(getString(R.string.alert_input_zero_not_valid), m이체금액ET);
			} else if (inMoney.length() > 1 && inMoney.startsWith(decodeString(-encodedShorts[528], 54740, 81))) {
				showValidationError(getString(R.string.alert_in_money_input_zero_start), m이체금액ET);
			}
			return false;
		}
		
		// A Shinhan deposit to the same number as the withdrawal account is refused. Both values
		// have had their separators removed by this point.
		if (SHBBankCodeManager.isSinhanBankCode(입금은행코드) && targetData.findString(decodeString(966, 2152, -encodedShorts[947])).equals(입금계좌)) {
			showValidationError(getString(R.string.출금계좌이체계좌동일), null);
			return false;
		}

		// These byte-length limits match the 14/14/20 watchers set in initBaseLayout.
		if (TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
			showValidationError(getString(R.string.받는분통장메모오류), m받는통장표시ET);
			return false;
		}
		
		if (TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
			showValidationError(getString(R.string.보내는분통장메모오류), m내통장표시ET);
			return false;
		}
		
		if (TransferUtil.isOverByteLength(mCMS코드ET, 20)) {
			showValidationError(getString(R.string.CMS코드오류), mCMS코드ET);
			return false;
		}
		
		// For other banks the CMS code must pass isValidCMSStringfor타행. Shinhan receivers skip
		// this check.
		if (!SHBBankCodeManager.isSinhanBankCode(입금은행코드) && !SHBStringUtil.isValidCMSStringfor타행(targetData.findString(decodeString(773, 54721, encodedShorts[1163])))) {
			showValidationError(getString(R.string.alert_cms_code_타행_한글입력불가), mCMS코드ET);
			return false;
		}
		
		// "Yes" sets mAddTransferDuplicatedCheck and starts the lookup, which later suppresses the
		// server's duplicate prompt. "No" clears the input and returns to the batch input layout.
		if (isAddTransferMode() && check중복For다계좌이체(targetData)) {
			alert.showCustomConfirmMsgYesNo("", getString(R.string.중복메시지), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mAddTransferDuplicatedCheck = true;
					beforeProcess수취인조회(targetData);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clearInputLayoutWithoutDrawing();
					setAddTransferInputLayout();
				}
			});
			return false;
		}
		
		return true;
	}
	
	/**
	 * After the error dialog closes, the batch input layout comes back, so a failed batch entry
	 * does not leave the detail view showing.
	 */
	private void showValidationError(String errorMsg, View focusView) {
		TransferUtil.showValidationErrorProcess(mBaseActivity, alert, errorMsg, focusView, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setAddTransferInputLayoutIfNeed();
			}
		});
	}
	
	/**
	 * Translates targetData into the request keys. The withdrawal account's extra fields come from
	 * mBaseDrwAccDataSet, the password is the encrypted value, and the total-amount key is set.
	 * When NetFunnel is enabled the request waits for a pass, and the loading bar is closed if
	 * none is given.
	 */
	private void beforeProcess수취인조회(DataSet targetData) {
		mDataSet_이체용 = new DataSet();
		// Only this encrypted value ever reaches the server. The dummy value in targetData was for
		// local checking only.
		mDataSet_이체용.setData(decodeString(-encodedShorts[528], 2152, -encodedShorts[80]), m출금계좌비밀번호ET.getEncData());
		mDataSet_이체용.setData(decodeString(475, 2152, -encodedShorts[947]), mBaseDrwAccDataSet.findString(decodeString(396, 3780, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(966, 2152, -encodedShorts[947]), targetData.findString(decodeString(966, 2152, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(410, 3711, -encodedShorts[947]), targetData.findString(decodeString(410, 3711, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(1579, 3711, encodedShorts[1163]), targetData.findString(decodeString(577, 3711, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(1241, 3711, -encodedShorts[947]), targetData.findString(decodeString(-encodedShorts[363], 3711, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(1352, 3728, stringKey & 0x17f), targetData.findString(decodeString(1352, 3728, stringKey & 0x17f)));
		mDataSet_이체용.setData(decodeString(stringKey | 0x401, 3711, -encodedShorts[80]), targetData.findString(decodeString(854, 6633, -encodedShorts[947])));
		mDataSet_이체용.setData(decodeString(encodedShorts[192], 2152, -encodedShorts[80]), targetData.findString(decodeString(1536, 9552, encodedShorts[1163])));
		mDataSet_이체용.setData(decodeString(773, 54721, encodedShorts[1163]), targetData.findString(decodeString(773, 54721, encodedShorts[1163])));
		mDataSet_이체용.setData(decodeString(731, 10504, encodedShorts[1163]), mBaseDrwAccDataSet.findString(decodeString(731, 10504, encodedShorts[1163])));
		log.debug(new StringBuilder(decodeString(1337, 54683, 73)).append(mIsAddTransfer).toString());
		log.debug(new StringBuilder(decodeString(1329, 54683, 73)).append(targetData.findString(decodeString(1156, 54683, encodedShorts[1163]))).toString());
		// The batch flag is copied only in batch mode and only when it has the expected value.
		if (mIsAddTransfer && decodeString(1216, 54672, stringKey & 0x17f).equals(targetData.findString(decodeString(1156, 54683, encodedShorts[1163])))) {
			mDataSet_이체용.setData(decodeString(1156, 54683, encodedShorts[1163]), targetData.findString(decodeString(1156, 54683, encodedShorts[1163])));
		}
		if (isAddTransferMode()) {
			// In batch mode the total is the running total plus this amount. For example, 300000
			// already queued plus 200000 typed gives "500000". In single mode the total is just
			// the amount.
			mDataSet_이체용.setData(decodeString(741, 7003, -encodedShorts[947]), Long.toString(mAddTransferTotalAmount + MathUtil.safeParseLong(mDataSet_이체용.findString(decodeString(1352, 3728, stringKey & 0x17f)).replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""))));
		} else {
			mDataSet_이체용.setData(decodeString(741, 7003, -encodedShorts[947]), mDataSet_이체용.findString(decodeString(1352, 3728, stringKey & 0x17f)));
		}
		mDataSet_이체용.setData(decodeString(401, 10752, -encodedShorts[146]), mSimpleMemoCode);
		mDataSet_이체용.printAllData();
		
		// The lookup is sent only after NetFunnelHelper passes. The loading bar shown here is
		// closed on refusal, and otherwise stays up for the request.
		if (SBConst.enabledNetFunnel) {
			mBaseActivity.showLoadingBar();
			NetFunnelHelper.start(decodeString(586, 54673, 73), decodeString(-encodedShorts[543], 54683, -encodedShorts[947]), new NetFunnelCallback() {
				@Override
				public void listener(int data) {
					if (NetFunnelHelper.isPassed(mBaseActivity, data, alert)) {
						req수취인조회(mDataSet_이체용);
					} else {
						mBaseActivity.closeLoadingBar();
					}
				}
			});
		} else {
			req수취인조회(mDataSet_이체용);
		}
	}
	
	/**
	 * The account type chooses the service tag: 1 own-bank, 2 other bank, 3 virtual, 4 a fourth
	 * kind sent without E2E data. Any other type sends nothing. The response comes back under that
	 * same tag.
	 */
	private boolean req수취인조회(DataSet target이체용Data) {
		String targetBankCode = target이체용Data.findString(decodeString(1241, 3711, -encodedShorts[947]));
		String 입금계좌번호 = mDataSet_이체용.findString(decodeString(410, 3711, -encodedShorts[947]));
		int acctType = CodeUtils.getBankAccountType(targetBankCode, 입금계좌번호);
		
		DataSet loginInfo = mBaseActivity.getLoginInfo();
		log.debug(new StringBuilder(decodeString(540, 54726, encodedShorts[105])).append(acctType).toString());
		if (acctType == 1) {
			mTransferService.reqTRANSFER_CONFIRM_수취인(target이체용Data, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_당행수취인);
		} else if (acctType == 2) {
			mTransferService.reqTRANSFER_CONFIRM_수취인(target이체용Data, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_타행수취인);
		} else if (acctType == 3) {
			mTransferService.reqTRANSFER_CONFIRM_수취인(target이체용Data, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_가상수취인);
		} else if (acctType == 4) {
            mTransferService.reqTRANSFER_CONFIRM_수취인(target이체용Data, loginInfo, null, TransferDataService.TRANSFER_CONFIRM_평생수취인);
        } else {
			return false;
		}
		return false;
	}

	/**
	 * Gives AddFuncExtE2E the current bank code, account field and amount field, so it can return
	 * data for the receiver source recorded earlier.
	 */
	private DataSet getE2EData(String 입금은행코드) {
		return mFuncExtE2E.get선택한계좌데이터(mBaseActivity, 입금은행코드, m입금계좌ET, m이체금액ET);
	}
	
	// ==== 스피드 이체 
	private void reqSpeedTransferList() {
		// The list arrives as TRANSFER_자주쓰는이체_조회 and is shown by showResponse스피드이체리스트.
		TransferUtil.reqSpeedTransferList(mBaseActivity, mAccMgrService);
	}
	
	private void showResponse스피드이체리스트(DataSet setResult) {
		if (setResult != null) {
			setResult.printAllData();
		}
		// Picking an entry binds it to the form and, in batch mode, returns to the input layout.
		AdapterView.OnItemClickListener selectListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet 스피드이체DataSet = (DataSet) parent.getItemAtPosition(position);
				bindSpeedTransferData(스피드이체DataSet);
				setAddTransferInputLayoutIfNeed();
			}
		};
		
		TransferUtil.showResponse스피드이체리스트(mBaseActivity, setResult, mBankCodeMgr, selectListener, true);
	}
	
	/**
	 * Fills the form from a speed-transfer entry. It copies both memo fields into the keys used by
	 * bind, resolves the bank name, formats the withdrawal account the same way as the account
	 * list, then checks that account exists. It records the source for E2E and binds the deposit
	 * area.
	 */
	private void bindSpeedTransferData(DataSet source) {
		source.printAllData();
		
		String strAbrvMemo = source.findString(decodeString(-encodedShorts[56], 6416, -encodedShorts[80]));
		String strInpMemo1 = source.findString(decodeString(stringKey | 0x231, 6633, -encodedShorts[146]));
		
        // notNullString makes sure both memo keys exist, even if empty, before bind reads them.
        source.setData(decodeString(encodedShorts[192], 2152, -encodedShorts[80]), StringUtil.notNullString(strAbrvMemo));
        source.setData(decodeString(stringKey | 0x401, 3711, -encodedShorts[80]), StringUtil.notNullString(strInpMemo1));
        
		setBankCode(source.findString(decodeString(1241, 3711, -encodedShorts[947])));
		source.setData(decodeString(407, 3711, 78), m입금은행명);
		
		String targetAccount = null;
		// A number that already contains the separator is kept as is. Otherwise it is formatted
		// with accountFormat and written back under both keys, so the lookup below matches the
		// list's formatting.
		if (source.findString(decodeString(966, 2152, -encodedShorts[947])).contains(decodeString(-encodedShorts[528], 54743, 81))) {
			source.setData(decodeString(827, 10560, stringKey & 0x17f), source.findString(decodeString(966, 2152, -encodedShorts[947])));
			targetAccount = source.findString(decodeString(827, 10560, stringKey & 0x17f));
		} else {
			source.setData(decodeString(827, 10560, stringKey & 0x17f), SHBStringUtil.accountFormat(source.findString(decodeString(966, 2152, -encodedShorts[947]))));
			source.setData(decodeString(966, 2152, -encodedShorts[947]), source.findString(decodeString(827, 10560, stringKey & 0x17f)));
			targetAccount = source.findString(decodeString(827, 10560, stringKey & 0x17f));
		}
		
		DataSet accountDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, targetAccount);
		// If the entry's withdrawal account is not withdrawable, an alert is shown and the current
		// account is kept (password cleared), or the first account is used when none is set.
		if (accountDataSet == null) {
			alert.showCustomAlert(decodeString(1082, 8467, encodedShorts[105]));
			if (mBaseDrwAccDataSet != null)
				setDrwAccount(mBaseDrwAccDataSet, true);
			else
				initDrwAccount();
		} else {
			boolean isAccountChangedMsg = false;
			// An alert is shown only when the entry switches to a different account than the one
			// selected. That same flag decides whether the password is cleared, so staying on the
			// same account keeps the typed password.
			if (mBaseDrwAccDataSet != null) {
				if (!accountDataSet.findString(decodeString(827, 10560, stringKey & 0x17f)).equals(mBaseDrwAccDataSet.findString(decodeString(827, 10560, stringKey & 0x17f)))) {
					isAccountChangedMsg = true;
					alert.showCustomAlert(decodeString(839, 2152, -encodedShorts[56]));
				}
			}
			setDrwAccount(accountDataSet, isAccountChangedMsg);
			
			mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.스피드이체, source, source.findString(decodeString(1165, 54705, -encodedShorts[947])));
		}
		
		bind(source, m입금영역L);
		
		// The shortcut id is used once. Clearing it stops a later bind from being treated as the
		// shortcut result again.
		if (m바로가기ID != null) {
			m바로가기ID = null;
		}
		
		setPasswdFocusedIfNeed();
	}
	
	/**
	 * Gives focus to the password only when mIsInitSetAccount is set, and then resets it.
	 */
	private void setPasswdFocusedIfNeed() {
		if (mIsInitSetAccount) {
			m출금계좌비밀번호ET.requestFocus();
			mIsInitSetAccount = false;
		}
	}
	// ==== 스피드 이체 

	private void reqAddTransfer수취인From일반이체() {
		// Batch mode is turned on before validation, so targetData carries the batch flag and the
		// response takes the batch path. If validation fails with an empty batch,
		// beforeProcessValidateFor수취인 turns it off again.
		mIsAddTransfer = true;
		beforeProcessValidateFor수취인();
	}
	
	private void reqAddTransfer수취인From다계좌이체() {
		// A sixth receiver is refused with an alert before any validation.
		if (mAddTransferDataList.size() >= MAX_ADD_TRANSFER) {
			alert.showCustomAlert(decodeString(488, 2160, 63));
			return;
		}
		
		beforeProcessValidateFor수취인();
	}

	/**
	 * Single click handler for the screen. The quick-amount buttons add fixed amounts, and tabs
	 * 1RB to 5RB map to receiver indices 0 to 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:
			mBaseActivity.showLockScreen(0);
			beforeProcessValidateFor수취인();
			break;
		case R.id.delB: delAmount(); break;
		case R.id.스피드이체B: reqSpeedTransferList(); break;
		case R.id.출금계좌번호B: showDrawingAccountList(); break;
		case R.id.입금은행B: showBankCodeList(); break;
		case R.id.최근입금계좌B: showRecentAccountList(); break;
		case R.id.본인계좌B: showMyAccountList(); break;
		case R.id.자주쓰는계좌B: showFrequentlyAccountList(); break;
		// Quick-amount increments: 만100B adds 1000000, 만10B 100000, 만5B 50000 and 만1B 10000.
		case R.id.만100B: addMoney(1000000L); break; 
		case R.id.만10B: addMoney(100000L); break; 
		case R.id.만5B: addMoney(50000L); break; 
		case R.id.만1B: addMoney(10000L); break; 
		case R.id.추가이체B: mBaseActivity.showLockScreen(0); reqAddTransfer수취인From일반이체(); break;
		case R.id.추가이체취소B: mBaseActivity.showLockScreen(0); cancelAddTransfer(); break;
		case R.id.추가이체1RB: setAddTransferInfoLayout(0); break;
		case R.id.추가이체2RB: setAddTransferInfoLayout(1); break;
		case R.id.추가이체3RB: setAddTransferInfoLayout(2); break;
		case R.id.추가이체4RB: setAddTransferInfoLayout(3); break;
		case R.id.추가이체5RB: setAddTransferInfoLayout(4); break;
		case R.id.수수료면제횟수B: mBaseActivity.showLockScreen(0); goFreeCount(); break;
		case R.id.간편통장메모B: showSimpleMyMemoList(); break;
		case R.id.추가이체입력RB: setAddTransferInputLayout(); break;
		case R.id.추가이체B_추가: mBaseActivity.showLockScreen(0); reqAddTransfer수취인From다계좌이체(); break;
		case R.id.이체실행B: mBaseActivity.showLockScreen(0); validateGoConfirmForAddTransfer(); break;
		default: break;
		}
	}

	/**
	 * The confirmation shows the 1-based position of the receiver on screen (index 2 is shown as
	 * 3). On "yes" a cancel for that index goes to the server, and the local list changes only
	 * when TRANSFER_CANCEL_다계좌이체 reports success.
	 */
	private void cancelAddTransfer() {
		alert.showCustomConfirmMsg("", new StringBuilder(decodeString(stringKey | 0x531, 5096, -encodedShorts[386])).append(Integer.toString(mAddTransferIndex + 1)).append(decodeString(344, 3756, -encodedShorts[940])).toString(), new DialogInterface.OnClickListener() {
			// These fields hide the outer stringKey inside this listener. The byte array is read
			// only by the decodeString below.
			private final byte[] encodedBytes = {79, 7, 81, 77, 1, -14, -3, 15};
			private int stringKey = 209;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				int keyIndex = encodedBytes[4] - 1;
				// The request key comes from the local decodeString. The value is the 0-based
				// index, the same one the list uses.
				DataSet requestData = new DataSet(decodeString(keyIndex, keyIndex, keyIndex).intern(), Integer.toString(mAddTransferIndex));
				mTransferService.reqTRANSFER_CANCEL_다계좌이체(requestData);
			}

			// Builds lengthKey * 4 + 5 bytes. The first byte is valueKey * 4 + 73, and each
			// further byte adds data[index] + 4, with index starting at 4 - startKey * 3. The
			// String(byte[], int) constructor turns each byte into a char with a zero high byte.
			private String decodeString(int startKey, int lengthKey, int valueKey) {
				int count = lengthKey * 4 + 5;
				int value = valueKey * 4 + 73;
				byte[] data = encodedBytes;
				int index = 3 - startKey * 3;
				int pos = 0;
				byte[] result = new byte[count];
				if (data == null) {
					value = value + index + 4;
				}
				while (true) {
					int current = pos;
					index++;
					pos++;
					result[current] = (byte) value;
					if (pos == count) {
						return new String(result, 0);
					}
					value = value + data[index] + 4;
				}
			}
		}, null);
	}
	
	/**
	 * Sends the current withdrawal account's two identifying fields as JSON to a native
	 * full-screen popup. A JSON error is only logged.
	 */
	private void goFreeCount() {
		mBaseActivity.showLoadingBar();
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(decodeString(365, 2152, -encodedShorts[146]), mBaseDrwAccDataSet.findString(decodeString(827, 10560, stringKey & 0x17f)));
			jsonObject.put(decodeString(1149, 2152, -encodedShorts[80]), mBaseDrwAccDataSet.findString(decodeString(777, 10560, -encodedShorts[947])));
			SHPPopup shpPopup = new SHPPopup();
			shpPopup.setContext(getContext());
			shpPopup.openNativeFullPopup(decodeString(235, 54676, -encodedShorts[115]), jsonObject.toString());
		} catch (JSONException e) {
			log.error(e);
		}
	}
	
	/**
	 * The chosen memo goes straight to setSimpleMemo, which stores the code sent with the next
	 * lookup.
	 */
	private void showSimpleMyMemoList() {
		TransferUtil.IOnSelectSimpleMyMemo listener = new TransferUtil.IOnSelectSimpleMyMemo() {
			@Override
			public void onSelect(TransferUtil.SIMPLE_MY_MEMO simpleMyMemo) {
				setSimpleMemo(simpleMyMemo);
			}
		};
		
		TransferUtil.showSimpleMyMemoList(mBaseActivity, listener);
	}
	
	/**
	 * On selection the button text and m입금은행명 are read from the same key and m입금은행코드 from another.
	 * stringKey is 105 here, so 105 & 7 gives 1 and both name lookups call decodeString(1, 0, 0).
	 */
	private void showBankCodeList() {
		AdapterView.OnItemClickListener listerner = new AdapterView.OnItemClickListener() {
			private final short[] encodedShorts = {65, -125, 58, 20, 5286, 40, -5147, 5286, -5287};
			private int stringKey = 105;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet item = (DataSet)parent.getItemAtPosition(position);
				int nameIndex = stringKey & 7;
				int nameBase = nameIndex - 1;
				m입금은행구분B.setText(item.findString(decodeString(nameIndex, nameBase, nameBase).intern()));
				int bankNameIndex = stringKey & 7;
				int bankNameBase = bankNameIndex - 1;
				m입금은행명 = item.findString(decodeString(bankNameIndex, bankNameBase, bankNameBase).intern());
				m입금은행코드 = item.findString(decodeString(0, 1, 0).intern());
			}

			// Builds lengthKey + 3 chars from this listener's table. The first is 51008 - valueKey
			// * 4, and each further char adds data[index] - 1629, with index starting at startKey
			// * 3 + 4.
			private String decodeString(int startKey, int lengthKey, int valueKey) {
				int index = startKey * 3 + 4;
				int count = lengthKey + 3;
				int pos = 0;
				int value = 51008 - valueKey * 4;
				short[] data = encodedShorts;
				char[] chars = new char[count];
				int last = count - 1;
				if (data == null) {
					value = last + value - 1629;
					index++;
				}
				while (true) {
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					short delta = data[index];
					pos++;
					value = value + delta - 1629;
					index++;
				}
			}
		};
		
		mBankCodeMgr.showBankTabCodeListAlert(mBaseActivity, listerner);
	}
	
	/**
	 * Used after any dialog or selection that may have changed the layout, so batch mode always
	 * returns to the input view.
	 */
	private void setAddTransferInputLayoutIfNeed() {
		if (isAddTransferMode()) {
			setAddTransferInputLayout();
		}
	}
	
	/**
	 * Own accounts always use the default bank. The cleaned number is written back into the picked
	 * dataset before it is recorded for E2E, so the recorded account matches the field.
	 */
	private void showMyAccountList() {
		mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌, decodeString(1327, 9552, 79), new AdapterView.OnItemClickListener() {
			private final short[] encodedShorts = {22, 49, -74, 30, -4863, 8118, 5319, -8775, 8774, -1414, 8238, 8774, -1414,
					8238, 1690, -5474, 1648, 1675, 1666, 1645, 1675, 1675, 1640, 1657, 1682};
			private int stringKey = 190;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet account = (DataSet) parent.getItemAtPosition(position);
				
				initBankCode();
				String 입금계좌 = account.findString(decodeString(5, 44183, 4).intern()).replaceAll(decodeString(stringKey & 0xd, 0, 9).intern(), "");
				m입금계좌ET.setText(입금계좌);
				
				account.setData(decodeString(stringKey & 0xd, 51032, stringKey & 3).intern(), 입금계좌);
				mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.본인계좌, account, account.findString(decodeString(0, 38, 0).intern()));
				
				setAddTransferInputLayoutIfNeed();
			}

			// Builds 10 - lengthKey chars. The first is valueKey + 45, and each further char adds
			// data[index] - 1662, with the first delta taken at 16 - startKey.
			private String decodeString(int startKey, int valueKey, int lengthKey) {
				int value = valueKey + 45;
				int index = 15 - startKey;
				short[] data = encodedShorts;
				int pos = -1;
				int count;
				char[] chars = new char[count = 10 - lengthKey];
				int last = count - 1;
				if (data == null) {
					value = last + index - 1662;
				}
				while (true) {
					index++;
					pos++;
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					value = value + data[index] - 1662;
				}
			}
		});
	}
	
	/**
	 * Sets the bank from the picked recent entry, fills the account only when that key exists, and
	 * records the entry's E2E key.
	 */
	private void showRecentAccountList() {
		mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, decodeString(470, 2216, -encodedShorts[947]), new AdapterView.OnItemClickListener() {
			private final short[] encodedShorts = {90, 114, 23, 117, 7572, -6997, 6065, -6916, -4117, 1129, 6316, 7572,
					-6997, 6065, -136, -7572, 2616, -7036, -446, -473, -464, -443, -473, -473, -438, -455, -480, -449,
					-467, -468, -423, -479, -458, -462, -469, -466, -409, -494, -460, -472, -466, -453, -466, -420,
					-489, -470, -461, -376, -533, -465, -450, -461, -479, -398};
			private int stringKey = 248;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet account = (DataSet) parent.getItemAtPosition(position);
				setBankCode(account.findString(decodeString(0, 0, 10).intern()));
				
				if (account.findString(decodeString(7, 0, 10).intern()) != null) {
					m입금계좌ET.setText(account.findString(decodeString(7, 0, 10).intern()));
				}
				
				String e2eKey = account.findString(decodeString(14, 52489, 9).intern());
				log.debug(new StringBuilder(decodeString(encodedShorts[2], 52457, 0).intern()).append(e2eKey).toString());
				
				mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.최근입금계좌, account, e2eKey);
				setAddTransferInputLayoutIfNeed();
			}

			// Builds 28 - 2 * lengthKey chars from 52572 - valueKey. Each further char subtracts
			// data[index] and 460, with index starting at startKey + 4.
			private String decodeString(int startKey, int valueKey, int lengthKey) {
				short[] data = encodedShorts;
				int count = 28 - lengthKey * 2;
				int value = 52572 - valueKey;
				int pos = -1;
				int index = startKey + 4;
				char[] chars = new char[count];
				int last = count - 1;
				if (data == null) {
					value = last + -index - 460;
					index++;
				}
				while (true) {
					pos++;
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					value = value + -data[index] - 460;
					index++;
				}
			}
		});
	}
	
	private void showFrequentlyAccountList() {
		// The list title comes from the fragment's own encodedShorts. Inside the listener, the
		// local table hides it.
		mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, decodeString(encodedShorts[1491] + 1, 3700, -encodedShorts[947]), new AdapterView.OnItemClickListener() {
			private final short[] encodedShorts = {83, -97, -44, 104, -179, -161, -160, -217, -124, -181, -156, -164, -184,
					-159, -162, -176, -155, -224, -134, -168, -156, -162, -175, -162, -208, -139, -158, -167, -252, -95,
					-163, -178, -167, -149, -230, -6693, -492, 6944, -3244, 6408, -6693, 6288, 3489, -1757, -6944, -182,
					-155, -164, -185, -155, -155, -190, -173, -148};
			private int stringKey = 139;

            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet account = (DataSet)parent.getItemAtPosition(position);
				setBankCode(account.findString(decodeString(13, 35, 25497).intern()));
				m입금계좌ET.setText(account.findString(decodeString(13, 30, 25497).intern()));
				
				// The E2E helper is null-checked here, unlike the other pickers. It is created in
				// initDataForTransfer, which runs in onCreateView.
				if(mFuncExtE2E != null){
					String e2eKey = account.findString(decodeString(stringKey & 0x3f, 40, 0).intern());
					log.debug(new StringBuilder(decodeString(0, -1, 16).intern()).append(e2eKey).toString());
					mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.자주쓰는계좌, account, e2eKey);
				}
				
				setAddTransferInputLayoutIfNeed();
			}

			// Builds 32 - 2 * lengthKey chars starting at valueKey * 2 + 83. Each further char
			// adds data[index] + 168, and index is raised before each read, so the first delta
			// comes from startKey + 5.
			private String decodeString(int lengthKey, int startKey, int valueKey) {
				short[] data = encodedShorts;
				int count = 32 - lengthKey * 2;
				int value = valueKey * 2 + 83;
				int pos = 0;
				int index = startKey + 4;
				char[] chars = new char[count];
				if (data == null) {
					value = count + value + 168;
				}
				while (true) {
					int current = pos;
					pos++;
					chars[current] = (char) value;
					if (pos == count) {
						return new String(chars);
					}
					index++;
					value = value + data[index] + 168;
				}
			}
		});
	}
	
	private void showDrawingAccountList() {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet account = (DataSet) parent.getItemAtPosition(position);
				// Choosing a withdrawal account always clears the password.
				setDrwAccount(account, true);
			}
		};
		
		mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decodeString(746, 2152, stringKey & 0x17f), listener);
	}
	
	/**
	 * With both the deposit account and the amount empty it goes straight to the fraud check.
	 * Otherwise it first shows R.string.추가이체_이체실행시Alert. Either way only the queued receivers are
	 * sent, never the values still in the form.
	 */
	private void validateGoConfirmForAddTransfer() {
		if (StringUtil.isEmptyString(m입금계좌ET.getText().toString().replaceAll(decodeString(-encodedShorts[528], 54743, 81), "")) && StringUtil.isEmptyString(m이체금액ET.getText().toString().trim())) {
			check2114AndGoAddTransferComfirm();
		} else {
			alert.showCustomAlert(getString(R.string.추가이체_이체실행시Alert), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					check2114AndGoAddTransferComfirm();
				}
			}, null, false);
		}
	}
	
	/**
	 * Goes to confirmation only when no fraud authentication is needed. Otherwise
	 * actionForAddAuthCompleted resumes later.
	 */
	private void check2114AndGoAddTransferComfirm() {
		if(!afterProcessE2114for수취인()){
			return;
		}
		
		goAddTransferConfirmActivity();
	}
	
	/**
	 * Sends the whole batch as the request's sub-list, with the service code for
	 * TRANSFER_COMPLETE_당행이체.
	 */
	private void goAddTransferConfirmActivity() {
		DataSet requestData = new DataSet(decodeString(654, 8992, encodedShorts[1163]), decodeString(654, 8992, encodedShorts[1163]));
		requestData.setSubList(mAddTransferDataList);
		final String serviceCode = mTransferService.getTRANSFER_COMPLETE_이체Code(TransferDataService.TRANSFER_COMPLETE_당행이체);
		
		goConfirmActivity(requestData, serviceCode);
	}
	
	/**
	 * Routes each response by tag. Setup runs as a chain: the batch clear leads to the fraud
	 * lookup, and the fraud lookup to the pending intent handling. Recipient lookups go to the
	 * duplicate check, the fourth account type gets a second lookup, and list and shortcut
	 * responses fill the form.
	 */
	@Override
	public void onCompleteDataService(RequestEvent event) {
		final DataSet dataSet = event.getPaseData();
		final int nTag = event.getTag();
		
		switch (nTag) {
		case TransferDataService.TRANSFER_추가인증정보조회:
			// The intent prefill runs only when neither fraud-prevention dialog was needed.
			if (afterProcessE2114ForInit(event.getPaseData())) {
				doPendingAction();
			}
			break;
		case TransferDataService.TRANSFER_CONFIRM_당행수취인:
		case TransferDataService.TRANSFER_CONFIRM_타행수취인:
		case TransferDataService.TRANSFER_CONFIRM_가상수취인:
			// All three regular lookup tags share the duplicate check, and the tag is passed on to
			// pick the fee field and label.
			checkResponseDuplicated수취인(dataSet, nTag);
			break;
		case TransferDataService.TRANSFER_CONFIRM_평생수취인:
			afterProcessFor평생수취인(dataSet);
			break;
		case TransferDataService.TRANSFER_CANCEL_다계좌이체:
			afterProcessFor다계좌취소(dataSet);
			break;
		case TransferDataService.TRANSFER_CANCEL_ALL_다계좌이체:
			startFraudService();
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는이체_조회:
			showResponse스피드이체리스트(dataSet);
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는이체_바로가기:
			// The shortcut id is stamped in before binding so AddFuncExtE2E records it as the
			// entry's key.
			dataSet.setData(decodeString(1165, 54705, -encodedShorts[947]), m바로가기ID);
			bindSpeedTransferData(dataSet);
			break;
		default:
			super.onCompleteDataService(event);
			break;
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		// Any failed request clears the password, so the user must type it again.
		m출금계좌비밀번호ET.clearData();
		switch (event.getTag()) {
		case TransferDataService.TRANSFER_추가인증정보조회:
		case TransferDataService.TRANSFER_CANCEL_ALL_다계좌이체:
			// Failure of the fraud lookup or of the batch clear ends the screen, because the setup
			// chain cannot go on.
			alert.showSystemFinishAlert(String.format(decodeString(527, stringKey | 0xd511, -encodedShorts[386]), event.getMessage()));
			break;
			
		case TransferDataService.TRANSFER_CONFIRM_당행수취인:
		case TransferDataService.TRANSFER_CONFIRM_타행수취인:
		case TransferDataService.TRANSFER_CONFIRM_가상수취인:
		case TransferDataService.TRANSFER_CONFIRM_평생수취인:
			// A failed lookup with an empty batch drops batch mode, as a failed validation does.
			if (mAddTransferDataList.size() == 0) {
				mIsAddTransfer = false;
			}
			super.onFailDataService(event);
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는이체_바로가기:
			initDrwAccount();
			super.onFailDataService(event);
			break;
		default:
			super.onFailDataService(event);
			break;
		}
	}
	
	/**
	 * A fourth-type lookup is answered with a second lookup: as an own-bank receiver when the
	 * response lacks the field read here, or as a virtual receiver after that field is copied into
	 * mDataSet_이체용. Its reply takes the normal path.
	 */
	private void afterProcessFor평생수취인(DataSet setResult) {
		DataSet loginInfo = mBaseActivity.getLoginInfo();
		if (StringUtil.isEmptyString(setResult.findString(decodeString(480, 3711, 73)))) {
			mTransferService.reqTRANSFER_CONFIRM_수취인(mDataSet_이체용, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_당행수취인);
		} else {
			mDataSet_이체용.setData(decodeString(480, 3711, 73), setResult.findString(decodeString(480, 3711, 73)));
			mTransferService.reqTRANSFER_CONFIRM_수취인(mDataSet_이체용, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_가상수취인);
		}
	}
	
	/**
	 * If the response carries the duplicate marker, the lookup goes on at once when the user
	 * already accepted the local duplicate warning. Otherwise a confirm dialog is shown, and "No"
	 * in batch mode queues the receiver and cancels it on the server. Without the marker, a local
	 * acceptance is written into the response as the marker value.
	 */
	private void checkResponseDuplicated수취인(final DataSet dataSet, final int nTag) {
		if (decodeString(-encodedShorts[528], 54739, 81).equals(dataSet.findString(decodeString(1238, 3315, stringKey & 0x17f)))) {
			if (mAddTransferDuplicatedCheck) {
				afterProcessFor수취인(dataSet, nTag);
			} else {
				alert.showConfirmMsg(getString(R.string.중복메시지), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						afterProcessFor수취인(dataSet, nTag);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isAddTransferMode()) {
							req추가이체수취인처리중_이체취소(dataSet);
						}
					}
				});
			}
		} else {
			if (mAddTransferDuplicatedCheck) {
				dataSet.setData(decodeString(1238, 3315, stringKey & 0x17f), decodeString(-encodedShorts[528], 54739, 81));
			}
			afterProcessFor수취인(dataSet, nTag);
		}
	}
	
	/**
	 * mIsAddTransfer at response time decides which flow handles the reply.
	 */
	private void afterProcessFor수취인(DataSet setResult, int nTag) {
		if (isAddTransferMode()) {
			afterProcessFor추가이체수취인(setResult, nTag);
		} else {
			afterProcessFor일반이체수취인(setResult, nTag);
		}
	}
	
	/**
	 * The withdrawable amount comes from an attribute, or else from the field with separators
	 * removed, and it is compared with the amount. For example, 150000 available against 200000
	 * requested shows an alert and stops.
	 */
	private void afterProcessFor일반이체수취인(DataSet setResult, int nTag) {
		setResult.printAllData();
		
		String 출금가능금액 = setResult.findAttribute(decodeString(1574, 3140, -encodedShorts[947]), decodeString(1219, 54677, 69));
		String 출금가능금액2 = StringUtil.isEmptyString(출금가능금액)?setResult.findString(decodeString(1574, 3140, -encodedShorts[947])).replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""):출금가능금액;
		String 이체금액 = SHBStringUtil.convertPureNumber(setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)));
		long 출금가능금액이 = parseLong(출금가능금액2);
		long 이체금액이 = parseLong(이체금액);
		
		log.debug(new StringBuilder(decodeString(1566, 54678, 73)).append(출금가능금액이).append(decodeString(-encodedShorts[22], 54756, -encodedShorts[146])).append(이체금액이).toString());
		if((출금가능금액이 < 이체금액이)){
			alert.showCustomAlert(decodeString(985, 3728, 58));
			return;
		}

		set이체수취인공통Data(setResult, nTag);
		// Adds a fixed flag to the response before it becomes the confirm request.
		setResult.setData(decodeString(1359, 3728, -encodedShorts[390]), decodeString(454, 3728, -encodedShorts[386]));
		
		mRequestDataSet = setResult;
		// If authentication is needed, confirmation waits for actionForAddAuthCompleted, which
		// uses the same mRequestDataSet.
		if(afterProcessE2114for수취인()){
			goConfirmActivity(mRequestDataSet, mTransferService.getTranferCompletedServiceCode(mRequestDataSet));			
		}
	}

	/**
	 * Queues the refused receiver so its index lines up with the server-side entry, then cancels
	 * that index. Amount and both fee fields are blanked first because these were never added to
	 * the totals, so afterProcessFor다계좌취소 subtracts nothing for them.
	 */
	private void req추가이체수취인처리중_이체취소(DataSet targetData) {
		mAddTransferDataList.add(targetData);
		mAddTransferIndex = mAddTransferDataList.indexOf(targetData);
		
		DataSet 이체금액dataSet = targetData.findData(decodeString(1352, 3728, stringKey & 0x17f));
		DataSet 이체수수료dataSet = targetData.findData(decodeString(197, 3587, -encodedShorts[146]));
		DataSet 수수료dataSet = targetData.findData(decodeString(575, 5100, 79));
		
		if (이체금액dataSet != null) {
			이체금액dataSet.setString("");
		}
		if (이체수수료dataSet != null) {
			이체수수료dataSet.setString("");
		}
		if (수수료dataSet != null) {
			수수료dataSet.setString("");
		}

		DataSet requestData = new DataSet(decodeString(1355, 54715, encodedShorts[1163]), Integer.toString(mAddTransferIndex));
		mTransferService.reqTRANSFER_CANCEL_다계좌이체(requestData);
	}
	
	/**
	 * Brings a lookup response into the common confirm shape. The fee is read from a field chosen
	 * by the tag, with a default when it is empty. The response also gets a duplicate label,
	 * withdrawal and deposit details from mDataSet_이체용 and the current account, the memo code, and
	 * a default bank code if none was given.
	 */
	private void set이체수취인공통Data(DataSet setResult, int nTag) {
		String 수수료 = decodeString(-encodedShorts[528], 54740, 81);
		// Own-bank and other-bank lookups read one fee field, and virtual lookups read another.
		// Any other tag keeps the default value.
		if (nTag == TransferDataService.TRANSFER_CONFIRM_당행수취인) {
			setResult.setData(decodeString(731, 10504, encodedShorts[1163]), mBaseDrwAccDataSet.findString(decodeString(731, 10504, encodedShorts[1163])));
			수수료 = setResult.findString(decodeString(197, 3587, -encodedShorts[146]));
		} else if (nTag == TransferDataService.TRANSFER_CONFIRM_타행수취인) {
			수수료 = setResult.findString(decodeString(197, 3587, -encodedShorts[146]));
		} else if (nTag == TransferDataService.TRANSFER_CONFIRM_가상수취인) {
            수수료 = setResult.findString(decodeString(575, 5100, 79));
        }
		log.debug(new StringBuilder(decodeString(73, 54686, stringKey & 0x17f)).append(수수료).append(decodeString(877, 54756, 73)).append(setResult.findString(decodeString(197, 3587, -encodedShorts[146]))).append(decodeString(582, 54756, encodedShorts[1163])).append(setResult.findString(decodeString(575, 5100, 79))).toString());

		if (StringUtil.isEmptyString(수수료)) {
			수수료 = decodeString(-encodedShorts[528], 54740, 81);
		}
		setResult.setData(decodeString(575, 5100, 79), 수수료);
		
		int duplicateKeyIndex = -encodedShorts[16];
		setResult.setData(decodeString(duplicateKeyIndex, duplicateKeyIndex | 0xcd2, -encodedShorts[947]), decodeString(-encodedShorts[528], 54739, 81).equals(setResult.findString(decodeString(1238, 3315, stringKey & 0x17f))) ? decodeString(1008, 3315, -encodedShorts[146]) : decodeString(1484, 144, stringKey & 0x17f));
		setResult.setData(decodeString(1583, 2152, -encodedShorts[947]), mDataSet_이체용.findString(decodeString(475, 2152, -encodedShorts[947])));
		setResult.setData(decodeString(1149, 2152, -encodedShorts[80]), mBaseDrwAccDataSet.findString(decodeString(777, 10560, -encodedShorts[947])));
		setResult.setData(decodeString(encodedShorts[1017], 3711, -encodedShorts[80]), mDataSet_이체용.findString(decodeString(410, 3711, -encodedShorts[947])));
		setResult.setData(decodeString(966, 2152, -encodedShorts[947]), mDataSet_이체용.findString(decodeString(966, 2152, -encodedShorts[947])));
		setResult.setData(decodeString(410, 3711, -encodedShorts[947]), mDataSet_이체용.findString(decodeString(410, 3711, -encodedShorts[947])));
		setResult.setData(decodeString(401, 10752, -encodedShorts[146]), mDataSet_이체용.findString(decodeString(401, 10752, -encodedShorts[146])));
		// With no bank code in the response, the Shinhan default is stored so the name lookup
		// below always has a code.
		if (StringUtil.isEmptyString(setResult.findString(decodeString(1241, 3711, -encodedShorts[947])))) {
			setResult.setData(decodeString(1241, 3711, -encodedShorts[947]), SHBBankCodeManager.SHINHAN_BANKCODE);
		}
		String 은행명 = mBankCodeMgr.getBankName(setResult.findString(decodeString(1241, 3711, -encodedShorts[947])));
		// The bank name is stored as an attribute on the bank-code entry. goAdditionAuth later
		// reads it there.
		setResult.findData(decodeString(1241, 3711, -encodedShorts[947])).setAttribute(decodeString(528, 54688, -encodedShorts[146]), 은행명);
	}
	
	/**
	 * Handles a batch receiver: the per-account overdraw check, storing the receiver, updating
	 * totals, a summary popup, and clearing the form for the next receiver. The withdrawal account
	 * is looked up again at the end without clearing the password, so several receivers can share
	 * one password entry.
	 */
	private void afterProcessFor추가이체수취인(final DataSet setResult, int nTag) {
		log.debug(decodeString(916, 54727, -encodedShorts[13]));
		setResult.printAllData();
		
		// An empty batch means this is the first receiver, so the totals and per-account sums are
		// reset before anything is added.
		if (mAddTransferDataList.size() == 0) {
			initDataForAddTransfer();
		}
		
		// 출금 가능 금액 체크를 위한 부분 
		long 출금가능금액 = 0;
		// The withdrawable amount is parsed with separators removed, and stays 0 when the field is
		// empty.
		String 출금가능금액Str = setResult.findString(decodeString(1574, 3140, -encodedShorts[947]));
		if (!StringUtil.isEmptyString(출금가능금액Str)) {
			출금가능금액 = MathUtil.safeParseLong(출금가능금액Str.replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
		}
		
		long 이체금액 = 0;
		String 이체금액Str = mDataSet_이체용.findString(decodeString(741, 7003, -encodedShorts[947]));
		if (!StringUtil.isEmptyString(이체금액Str)) {
			이체금액 = MathUtil.safeParseLong(이체금액Str.replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
		}
		
		log.debug(new StringBuilder(decodeString(534, 3140, -encodedShorts[146])).append(출금가능금액Str).append(decodeString(1170, 54680, encodedShorts[1163])).append(출금가능금액).toString());
		log.debug(new StringBuilder(decodeString(-encodedShorts[444], 54670, -encodedShorts[80])).append(이체금액Str).append(decodeString(1170, 54680, encodedShorts[1163])).append(이체금액).toString());
		// Compares the sum already queued for this withdrawal account plus this amount against the
		// withdrawable amount. For example, 70000 queued plus 40000 against 100000 gives 110000 >
		// 100000, so an alert is shown and the receiver is cancelled on the server.
		if (isOverCaseAccountMoney(mDataSet_이체용.findString(decodeString(966, 2152, -encodedShorts[947])), setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)).replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""), 출금가능금액Str)) {
			alert.showCustomAlert(getString(R.string.alert_출금잔액을초과), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					req추가이체수취인처리중_이체취소(setResult);
				}
			}, false);
			return;
		}
		
		LayoutInflater inflater = (LayoutInflater)mBaseActivity.getSystemService(decodeString(971, 54680, -encodedShorts[390]));
		View addTransferLayout = inflater.inflate(R.layout.transfer_add_receiver_popup_info, null);
		
		set이체수취인공통Data(setResult, nTag);
		// Appended before the totals change, so the list size shown below already counts this
		// receiver.
		mAddTransferDataList.add(setResult);
		
		String 구분값 = "";
		// The type label depends on the tag. The fourth type gets the same label as own-bank.
		if (nTag == TransferDataService.TRANSFER_CONFIRM_당행수취인) {
			구분값 = decodeString(1345, 54720, encodedShorts[1163]);
		} else if (nTag == TransferDataService.TRANSFER_CONFIRM_타행수취인) {
			구분값 = decodeString(1461, 54720, encodedShorts[1163]);
		} else if (nTag == TransferDataService.TRANSFER_CONFIRM_가상수취인) {
			// For virtual receivers the amount is also copied into another field, for the popup
			// layout.
			setResult.setData(decodeString(1349, 8964, stringKey & 0x17f), setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)));
			구분값 = decodeString(823, 54720, encodedShorts[1163]);
		} else if (nTag == TransferDataService.TRANSFER_CONFIRM_평생수취인) {
            구분값 = decodeString(1345, 54720, encodedShorts[1163]);
        }
		
		setResult.setAttribute(decodeString(1445, 54673, encodedShorts[0]), 구분값);
		short attributeIndex = encodedShorts[150];
		setResult.setAttribute(decodeString(attributeIndex, 0xd592 & attributeIndex, -encodedShorts[26]), new StringBuilder(decodeString(1480, 54705, encodedShorts[1163])).append(구분값).append(decodeString(1214, 54693, -encodedShorts[386])).toString());
		setResult.setAttribute(decodeString(1135, 54674, -encodedShorts[390]), new StringBuilder(decodeString(859, 54706, encodedShorts[1163])).append(구분값).append(decodeString(1214, 54693, -encodedShorts[386])).toString());
		// Each queued receiver carries the encrypted password from the lookup request.
		setResult.setData(decodeString(-encodedShorts[528], 2152, -encodedShorts[80]), mDataSet_이체용.findString(decodeString(-encodedShorts[528], 2152, -encodedShorts[80])));
		setResult.setData(decodeString(516, 54721, -encodedShorts[10]), 구분값);
		setResult.setData(decodeString(1540, 3584, stringKey & 0x17f), decodeString(-encodedShorts[528], 54739, 81));
		
		// The amount goes into the running total and into the per-account map under the same key.
		// The fee is added next only when present.
		if (!StringUtil.isEmptyString(setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)))) {
			mAddTransferTotalAmount += Long.parseLong(setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)).replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
			addCaseAccountSum(setResult.findString(decodeString(1149, 2152, -encodedShorts[80])), setResult.findString(decodeString(1352, 3728, stringKey & 0x17f)));
			log.debug(decodeString(stringKey | 0x501, 54727, -encodedShorts[16]));
			printAllMutilAcountLog();
		}
		
		if (!StringUtil.isEmptyString(setResult.findString(decodeString(575, 5100, 79)))) {
			mAddTransferTotalFee += Integer.parseInt(setResult.findString(decodeString(575, 5100, 79)).replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
		}

		setResult.printAllData();
		bind(setResult, addTransferLayout);
		
		// The summary popup's close button dismisses the alert and scrolls the content back to the
		// top.
		alert.showCustAlert(addTransferLayout, false);
		View closeB = addTransferLayout.findViewById(R.id.sswf팝업닫기B);
		if (closeB != null) {
			closeB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alert != null) {
						alert.cancel();
					}
					mContentLayout.goTop();
				}
			});
		}
		
		log.debug(new StringBuilder(decodeString(625, 54679, -encodedShorts[164])).append(mAddTransferDataList.size()).toString());
		log.debug(new StringBuilder(decodeString(908, 155, encodedShorts[1163])).append(mAddTransferTotalAmount).toString());
		log.debug(new StringBuilder(decodeString(724, 5100, -encodedShorts[80])).append(mAddTransferTotalFee).toString());
		
		m추가이체건수ET.setText(Integer.toString(mAddTransferDataList.size()));
		m추가이체금액합계T.setText(StringUtil.moneyForm(Long.toString(mAddTransferTotalAmount)));
		m추가이체수수료합계T.setText(StringUtil.moneyForm(Long.toString(mAddTransferTotalFee)));
		
		// The form is cleared first, then the tabs, then the input layout. The account refresh
		// uses false, so the password is kept.
		clearInputLayoutWithoutDrawing();
		updateAddTransferTabLayout();
		setAddTransferInputLayout();
		
		initBaseDrwAccDataSet(false);
	}
	
	/**
	 * Removing the last receiver leaves batch mode. The caller must pass a valid index.
	 */
	private void removeAddTransferDataList(int removeIdx) {
		//추가이체 데이터 제거 
		if (mAddTransferDataList != null) {
			log.debug(new StringBuilder(decodeString(1543, 54728, 58)).append(mAddTransferDataList.size()).toString());
			mAddTransferDataList.remove(removeIdx);
			
			if (mAddTransferDataList.size() == 0) {
				mIsAddTransfer = false;
			}
		}
	}
	
	/**
	 * Acts only on a success marker. It subtracts the receiver's amount, per-account sum and both
	 * fee fields, removes it, and updates the counters. An empty batch returns to single mode.
	 * Otherwise the neighbouring receiver is shown.
	 */
	private void afterProcessFor다계좌취소(DataSet setResult) {
		String passResult = setResult.findString(decodeString(620, 54706, -encodedShorts[947]));
		if (decodeString(1164, 54709, -encodedShorts[386]).equals(passResult)) {
			// Nothing is removed without a selected index and a non-empty list. Only the error is
			// logged.
			if (mAddTransferIndex < 0 || mAddTransferDataList.size() <= 0) {
				log.error(decodeString(118, 54689, encodedShorts[881]));
			} else {
				printAllMutilAcountLog();
				
				DataSet 추가이체_dataset = mAddTransferDataList.get(mAddTransferIndex);
				String mStrAmount = 추가이체_dataset.findString(decodeString(1352, 3728, stringKey & 0x17f));
				
				if (!StringUtil.isEmptyString(mStrAmount)) {
					mAddTransferTotalAmount -= Long.parseLong(mStrAmount.replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
					subtractCaseAccountSum(추가이체_dataset.findString(decodeString(1149, 2152, -encodedShorts[80])), 추가이체_dataset.findString(decodeString(1352, 3728, stringKey & 0x17f)));
				}
				
				String mStrFree = 추가이체_dataset.findString(decodeString(197, 3587, -encodedShorts[146]));
				if (!StringUtil.isEmptyString(mStrFree)) {
					mAddTransferTotalFee -= Integer.parseInt(mStrFree.replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
				}
				
				String mStrFee = 추가이체_dataset.findString(decodeString(575, 5100, 79));
				if (!StringUtil.isEmptyString(mStrFee)) {
					mAddTransferTotalFee -= Integer.parseInt(mStrFee.replaceAll(decodeString(-encodedShorts[528], 54744, 81), ""));
				}
				
				removeAddTransferDataList(mAddTransferIndex);
				m추가이체건수ET.setText(Integer.toString(mAddTransferDataList.size()));
				m추가이체금액합계T.setText(StringUtil.moneyForm(Long.toString(mAddTransferTotalAmount)));
				m추가이체수수료합계T.setText(StringUtil.moneyForm(Long.toString(mAddTransferTotalFee)));
				log.debug(decodeString(1014, 54727, encodedShorts[1279]));
				printAllMutilAcountLog();
			}
			
			// The last receiver is gone: all batch state is reset, the form cleared, the layout
			// switched and the account looked up again with the password kept.
			if (mAddTransferDataList.size() == 0) {
				initDataForTransfer();
				clearInputLayoutWithoutDrawing();
				setTransferLayout(false);
				initBaseDrwAccDataSet(false);
				
				mContentLayout.goTop();
			} else {
				// After removing the last entry the index points past the end, so the previous
				// entry is shown. For example, with three entries and index 2 cancelled, the size
				// becomes 2 and index 1 is shown. Otherwise the entry that moved into the same
				// index is shown.
				if (mAddTransferDataList.size() <= mAddTransferIndex) {
					setAddTransferInfoLayout(mAddTransferIndex - 1);
				} else {
					setAddTransferInfoLayout(mAddTransferIndex);
				}
				
				updateAddTransferTabLayout();
			}
		}
	}
	
	/**
	 * Wraps the request with a title, two fixed flags and the service code, and opens
	 * TransferConfirmActivity through the CommonFragment overload that takes a DataSet.
	 */
	private void goConfirmActivity(DataSet requestData, String serviceCode) {
		Intent intent = new Intent(mBaseActivity, TransferConfirmActivity.class);
		DataSet informationData = new DataSet();
		informationData.setData(decodeString(1160, 54672, encodedShorts[1163]), getString(R.string.계좌이체입금));
		informationData.setData(decodeString(-encodedShorts[31], 54689, -encodedShorts[10]), decodeString(-encodedShorts[528], 54739, 81));
		informationData.setData(decodeString(782, 54679, -encodedShorts[80]), decodeString(-encodedShorts[528], 54737, 81));
		informationData.setData(decodeString(-encodedShorts[134], 54678, -encodedShorts[80]), serviceCode);
		informationData.addData(requestData);
		
		startActivity(intent, informationData);
	}
	
	/**
	 * Removes separators so the same account always maps to one key. Empty input gives null, which
	 * the callers treat as "skip".
	 */
	private String transCaseAccountKey(String dataStr) {
		if (StringUtil.isEmptyString(dataStr)) {
			return null;
		}
		return dataStr.replaceAll(decodeString(-encodedShorts[528], 54743, 81), "");
	}
	
	/**
	 * Commas are removed before MathUtil.safeParseLong, so formatted amounts such as the stored
	 * running totals parse.
	 */
	private long parseLong(String dataStr) {
		return MathUtil.safeParseLong(StringUtil.setCommaDelete(dataStr));
	}
	
	/**
	 * A receiver counts as a duplicate only when the withdrawal account (ignoring separators),
	 * deposit account, bank code (compared through isEqualsBankCode), amount (compared as numbers)
	 * and recipient memo all match one queued entry. Each compared pair is logged.
	 */
	private boolean check중복For다계좌이체(DataSet targetData) {
		if (mAddTransferDataList != null) {
			DataSet addTransferDataSet = null;
			Iterator<DataSet> addTransferIter = mAddTransferDataList.iterator();
			while (addTransferIter.hasNext()) {
				addTransferDataSet = addTransferIter.next();

				log.error(new StringBuilder(String.valueOf(addTransferDataSet.findString(decodeString(966, 2152, -encodedShorts[947])))).append(decodeString(-encodedShorts[134], 54756, 81)).append(targetData.findString(decodeString(966, 2152, -encodedShorts[947]))).toString());
				log.error(new StringBuilder(String.valueOf(addTransferDataSet.findString(decodeString(410, 3711, -encodedShorts[947])))).append(decodeString(-encodedShorts[134], 54756, 81)).append(targetData.findString(decodeString(410, 3711, -encodedShorts[947]))).toString());
				log.error(new StringBuilder(String.valueOf(addTransferDataSet.findString(decodeString(1241, 3711, -encodedShorts[947])))).append(decodeString(-encodedShorts[134], 54756, 81)).append(targetData.findString(decodeString(-encodedShorts[363], 3711, -encodedShorts[947]))).toString());
				log.error(new StringBuilder(String.valueOf(addTransferDataSet.findString(decodeString(1352, 3728, stringKey & 0x17f)))).append(decodeString(-encodedShorts[134], 54756, 81)).append(targetData.findString(decodeString(1352, 3728, stringKey & 0x17f))).toString());
				log.error(new StringBuilder(String.valueOf(addTransferDataSet.findString(decodeString(stringKey | 0x401, 3711, -encodedShorts[80])))).append(decodeString(-encodedShorts[134], 54756, 81)).append(targetData.findString(decodeString(854, 6633, -encodedShorts[947]))).toString());
				
				if ((addTransferDataSet.findString(decodeString(966, 2152, -encodedShorts[947])).replace(decodeString(-encodedShorts[528], 54743, 81), "").equals(targetData.findString(decodeString(966, 2152, -encodedShorts[947])).replace(decodeString(-encodedShorts[528], 54743, 81), ""))) &&
						(addTransferDataSet.findString(decodeString(410, 3711, -encodedShorts[947])).equals(targetData.findString(decodeString(410, 3711, -encodedShorts[947])))) &&
						(SHBBankCodeManager.isEqualsBankCode(addTransferDataSet.findString(decodeString(1241, 3711, -encodedShorts[947])), targetData.findString(decodeString(-encodedShorts[363], 3711, -encodedShorts[947])))) &&
						(parseLong(addTransferDataSet.findString(decodeString(1352, 3728, stringKey & 0x17f)).replace(decodeString(-encodedShorts[528], 54744, 81), "")) == parseLong(targetData.findString(decodeString(1352, 3728, stringKey & 0x17f)).replace(decodeString(-encodedShorts[528], 54744, 81), ""))) &&
						addTransferDataSet.findString(decodeString(stringKey | 0x401, 3711, -encodedShorts[80])).equals(targetData.findString(decodeString(854, 6633, -encodedShorts[947])))) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Creates the map lazily and empties it. It is called whenever a batch starts or the screen is
	 * reset.
	 */
	private void initCaseAcountSum() {
		if( mAddTransferAccountAmountMap == null){
			mAddTransferAccountAmountMap = new HashMap<String, String>();
		}
		mAddTransferAccountAmountMap.clear();
		log.debug(decodeString(stringKey | 0x410, 54727, encodedShorts[150] + 1));
	}
	
	/**
	 * Adds the amount to the sum stored for this account and stores the result as a decimal
	 * string. For example, "70000" stored plus "30000" stores "100000". The first addition for an
	 * account passes a null previous value to parseLong.
	 */
	protected void addCaseAccountSum(String productNum, String strAmount) {
		String key = transCaseAccountKey(productNum);
		if(key == null){
			return;
		}
		String prevValue = mAddTransferAccountAmountMap.get(key);
		long prevAmount = parseLong(prevValue);
		long amount = parseLong(strAmount);
		prevAmount += amount;
		mAddTransferAccountAmountMap.put(key, prevAmount+"");
		
		log.debug(new StringBuilder(decodeString(888, 54727, -encodedShorts[164])).append(productNum).append(decodeString(1215, 54747, -encodedShorts[386])).append(prevAmount).append(decodeString(73, 54727, 81)).append(prevValue).append(decodeString(342, 54756, 79)).append(strAmount).toString());
	}
	
	/**
	 * Mirror of addCaseAccountSum, called when a cancelled receiver is removed, so the map keeps
	 * matching the queued entries.
	 */
	protected void subtractCaseAccountSum(String productNum, String strAmount) {
		String key = transCaseAccountKey(productNum);
		if(key == null){
			return;
		}
		String prevValue = mAddTransferAccountAmountMap.get(key);
		long prevAmount = parseLong(prevValue);
		long amount = parseLong(strAmount);
		prevAmount -= amount;
		mAddTransferAccountAmountMap.put(key, prevAmount+"");
		
		log.debug(new StringBuilder(decodeString(371, 54727, -encodedShorts[127])).append(productNum).append(decodeString(1215, 54747, -encodedShorts[386])).append(prevAmount).append(decodeString(73, 54727, 81)).append(prevValue).append(decodeString(455, 54756, 79)).append(strAmount).toString());
	}
	
	/**
	 * Returns true when the withdrawable amount is less than the amount already queued for this
	 * account plus the new amount. An empty account number skips the check and returns false.
	 */
	private boolean isOverCaseAccountMoney(String accoutNo, String inMoney, String outAmount) {
		String key = transCaseAccountKey(accoutNo);
		if(key == null){
			return false;
		}
		boolean isOut = false;
		String prevAmount = mAddTransferAccountAmountMap.get(key);
		
		log.debug(new StringBuilder(decodeString(506, 54681, encodedShorts[0])).append(key).toString());
		log.debug(new StringBuilder(decodeString(-encodedShorts[51], encodedShorts[150] + 1, encodedShorts[0])).append(inMoney).toString());
		log.debug(new StringBuilder(decodeString(645, 54679, -encodedShorts[157])).append(prevAmount).toString());
		log.debug(new StringBuilder(decodeString(-encodedShorts[33], 2152, -encodedShorts[80])).append(outAmount).toString());
		isOut = parseLong(outAmount) < parseLong(prevAmount) + parseLong(inMoney);
		return isOut;
	}
	
	//======================================== Fraud Logic
	
	private boolean afterProcessE2114ForInit(DataSet dataSet) {
		if (FraudPrevention.checkShowSafeServiceRegDialog(mBaseActivity, dataSet)) {
			return false;
		}
		if (FraudPrevention.checkShowNeedRegDeviceDialog(mBaseActivity, alert, dataSet)) {
			return false;
		}
		
		mE2114사기예방DataSet = dataSet;
		return true;
	}
	
	/**
	 * Uses the first batch entry's service code and the batch total, or the single response's code
	 * and amount. A device result shows the registration dialog, and an auth result starts
	 * additional authentication. Finally, any entry carrying the flag value also needs
	 * authentication. It returns true only when nothing is required.
	 */
	private boolean afterProcessE2114for수취인() {
		String serviceCode = null;
		String amount = null;
		if (isAddTransferMode()) {
			serviceCode = mTransferService.getTranferCompletedServiceCode(mAddTransferDataList.get(0));
			amount = Long.toString(mAddTransferTotalAmount);
		} else {
			serviceCode = mTransferService.getTranferCompletedServiceCode(mRequestDataSet);
			amount = mRequestDataSet.findString(decodeString(1352, 3728, stringKey & 0x17f));
		}
		
		FraudPrevention.FRAUD_RESULT fraudResult = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, amount, log);
		if (fraudResult == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
			FraudPrevention.showNeedRegDeviceDialog(mBaseActivity, alert);
			return false;
		} else if (fraudResult == FraudPrevention.FRAUD_RESULT.R인증필요) {
			goAdditionAuth(serviceCode, decodeString(stringKey - 3, 54710, 81));
			return false;
		}

		boolean needStrongAuth = false;
		String checkValue;

		if (isAddTransferMode()) {
			for (DataSet addTransferData : mAddTransferDataList) {
				checkValue = addTransferData.getString(decodeString(1473, 2160, -encodedShorts[80]));
				if (!StringUtil.isEmptyString(checkValue) && checkValue.equals(decodeString(342, 54699, 81))) {
					needStrongAuth = true;
					break;
				}
			}
		} else {
			checkValue = mRequestDataSet.findString(decodeString(1473, 2160, -encodedShorts[80]));
			if (decodeString(342, 54699, 81).equals(checkValue)) {
				needStrongAuth = true;
			}
		}
		if (needStrongAuth) {
			goAdditionAuth(serviceCode, decodeString(342, 54699, 81));
			return false;
		}
		return true;
	}
	
	/**
	 * Builds the auth request from the service code, the customer number and the stored fraud
	 * data. A batch adds the receiver count and the first receiver's details. The flag-value auth
	 * type first shows an explanatory alert and starts SHBPhoneAuthUtil on confirm, and other
	 * types start it at once.
	 */
	private void goAdditionAuth(String serviceCode, String authType) {
		final DataSet dataSet = new DataSet();
		dataSet.setData(decodeString(830, 54673, -encodedShorts[157]), "9");
		dataSet.setData(decodeString(819, 5352, encodedShorts[1163]), serviceCode);
		dataSet.setData(decodeString(1442, 10532, stringKey & 0x17f), mBaseActivity.getLogInHelper().getCustomerNumber());
		dataSet.addData(mE2114사기예방DataSet);
		
		if (isAddTransferMode()) {
			DataSet firstTransferData = mAddTransferDataList.get(0);
			dataSet.setData(decodeString(604, 54672, 73), getString(R.string.계좌이체입금));
			dataSet.setData(decodeString(encodedShorts[471] + 1, 2160, -encodedShorts[947]), decodeString(342, 54699, 81));
			
			dataSet.setData(decodeString(885, 3728, stringKey & 0x17f), Integer.toString(mAddTransferDataList.size()));
			dataSet.setData(decodeString(encodedShorts[365] + 1, 2160, 73), firstTransferData.findString(decodeString(1241, 3711, -encodedShorts[947])));
			// Reads the bank-name attribute that set이체수취인공통Data put on the bank-code entry.
			dataSet.setData(decodeString(760, 2160, -encodedShorts[80]), firstTransferData.findData(decodeString(1241, 3711, -encodedShorts[947])).getAttribute(decodeString(528, 54688, -encodedShorts[146])));
			dataSet.setData(decodeString(1465, 2160, 73), firstTransferData.findString(decodeString(410, 3711, -encodedShorts[947])));
			dataSet.setData(decodeString(612, 2160, 73), firstTransferData.findString(decodeString(1130, 3711, -encodedShorts[947])));
			dataSet.setData(decodeString(stringKey | 0x211, 2160, -encodedShorts[146]), firstTransferData.findString(decodeString(1352, 3728, stringKey & 0x17f)));
		} else {
			dataSet.setData(decodeString(604, 54672, 73), getString(R.string.계좌이체입금));
			dataSet.setData(decodeString(1579, 3711, encodedShorts[1163]), mRequestDataSet.findData(decodeString(1241, 3711, -encodedShorts[947])).getAttribute(decodeString(528, 54688, -encodedShorts[146])));
		}
		
		DialogInterface.OnClickListener callBack = null;
		if (decodeString(342, 54699, 81).equals(authType)) {
			dataSet.setData(decodeString(604, 54672, 73), getString(R.string.본인확인절차강화서비스Title));
			dataSet.setData(decodeString(457, 5100, -encodedShorts[26]), decodeString(342, 54699, 81));
			callBack = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(getContext());
					authUtil.selectAuthFraud(dataSet);
				}
			};
			alert.showAlertMsg(getString(R.string.본인확인절차강화수취인조회문구), callBack);
		} else {
			SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(getContext());
			authUtil.selectAuthFraud(dataSet);
		}

		log.error(decodeString(1373, 54727, -encodedShorts[51]));
		dataSet.printAllData();
		log.error(decodeString(658, 54727, -encodedShorts[201]));
	}
	
	@Override
	public void onSuccessESign(DataSet responseData) {
		
	}
	
	/**
	 * Asks the server to drop the whole batch. Its reply starts the fraud-info lookup through
	 * onCompleteDataService.
	 */
	private void clearAllAddTransferSession() {
		mTransferService.reqTRANSFER_CANCEL_다계좌이체All();
	}
	
	private void startFraudService() {
		mTransferService.reqSERVICE_추가인증정보조회();
	}
	
	/**
	 * Always clears the password. A batch is kept and only the fraud info is fetched again.
	 * Otherwise the server batch is cleared, and that reply also leads to the fraud lookup.
	 */
	@Override
	public void actionForBack() {
		clearPwd();
		
		if (isAddTransferMode()) {
            startFraudService();
        } else {
			clearAllAddTransferSession();
		}
	}
	
	/**
	 * Drops the intent data and local batch state, resets the form (keeping locked fields when any
	 * lock is set) and clears the server batch.
	 */
	@Override
	public void actionForCancel() {
		mIntentDataSet = null;
		initDataForTransfer();
		
		if (!mIsDepositLock && !mIsAmountLock) {
			initAllUIForCancel();
		} else {
			initAllUIWithoutLockForCancel();
		}
		
		clearAllAddTransferSession();
	}
	
	/**
	 * Full reset: the first or re-found account with the password cleared, an empty receiver side
	 * and the single-transfer layout.
	 */
	private void initAllUIForCancel() {
		mIsAddTransfer = false;
		
		initBaseDrwAccDataSet(true);
		clearInputLayoutWithoutDrawing();
		setTransferLayout(false);
	}
	
	/**
	 * Keeps whichever of the deposit side or the amount is locked and clears the rest. The layout
	 * is left as it is.
	 */
	private void initAllUIWithoutLockForCancel() {
		initBaseDrwAccDataSet(true);
		mIsAddTransfer = false;
		
		if (!mIsDepositLock) {
			initBankCode();
			TransferUtil.clearData(m입금계좌ET);
		}
		
		if (!mIsAmountLock) {
			setAmount("");
		}
		
		m받는통장표시ET.setText("");
		mCMS코드ET.setText("");
		initSimpleMyMemo();
	}
	
	/**
	 * Checked in priority order: finish when the intent asked for it, then reload the activity
	 * named by the intent, and otherwise open the transfer menu.
	 */
	@Override
	public void actionForTransferCompleted() {
		if (mIsAfterTransferExit) {
			mBaseActivity.finish();
			return;
		}
		
		if (!StringUtil.isEmptyString(mBeforeActivity)) {
			TransferUtil.goReloadActivity(mBaseActivity, mBeforeActivity);
			return;
		}
		
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
	}
	
	/**
	 * Resumes after additional authentication with the same path that needed it: the stored batch,
	 * or the stored single response.
	 */
	@Override
	public void actionForAddAuthCompleted() {
        if (isAddTransferMode()) {
			goAddTransferConfirmActivity();
		} else {
			goConfirmActivity(mRequestDataSet, mTransferService.getTranferCompletedServiceCode(mRequestDataSet));
		}
	}
	
	/**
	 * Development builds only: logs every per-account sum and compares their total with
	 * mAddTransferTotalAmount. After any add or cancel the two should match.
	 */
	private void printAllMutilAcountLog() {
		if (!SBConst.isDevelop) return;
		
		log.debug(decodeString(259, 54727, encodedShorts[158]));
		
		if (mAddTransferAccountAmountMap == null) {
			log.debug(decodeString(789, 54727, stringKey >>> 2));
		}
		
		Set<String> keys = mAddTransferAccountAmountMap.keySet();
        long tempTotalAmount = 0;
		for (String key : keys) {
			log.debug(new StringBuilder(decodeString(342, 54697, 81)).append(key).append(decodeString(encodedShorts[365] + 1, 54695, 81)).append(mAddTransferAccountAmountMap.get(key)).toString());
			tempTotalAmount += parseLong(mAddTransferAccountAmountMap.get(key));
		}
		
		log.debug(new StringBuilder(decodeString(-encodedShorts[947], 54727, encodedShorts[105])).append(tempTotalAmount).append(decodeString(1117, 54756, -encodedShorts[26])).append(mAddTransferTotalAmount).toString());
	}

    @Override
    public void onResume() {
        super.onResume();
		// Marks the transfer menu as current each time the screen comes back.
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
    }

    /**
     * Builds the fragment's string keys: 82 - lengthKey chars, the first being 54788 - base. Each
     * further char adds data[index] + 31, with index starting at offset + 5 because it is raised
     * before each read. Interning lets repeated calls with the same arguments share one instance.
     */
    private static String decodeString(int offset, int base, int lengthKey) {
        int count = 82 - lengthKey;
        int value = 54788 - base;
        short[] data = encodedShorts;
        int index = offset + 4;
        int pos = 0;
        char[] chars = new char[count];
        if (data == null) {
            value = index + count + 31;
        }
        while (true) {
            int current = pos;
            pos++;
            chars[current] = (char) value;
            index++;
            if (pos == count) {
                return new String(chars).intern();
            }
            value = value + data[index] + 31;
        }
    }
}
