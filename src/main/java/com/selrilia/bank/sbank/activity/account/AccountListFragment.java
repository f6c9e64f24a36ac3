/*
 * Loads and shows the account list. The list is requested through mDataService, optionally gated
 * by NetFunnelHelper, and the nested reply is parsed into rows. From those rows the fragment fills
 * a total-balance header, a footer and a ListView adapter whose row buttons open detail, transfer,
 * deposit, withdrawal and resale screens. Every service reply arrives in onCompleteDataService and
 * is routed by request tag to list parsing, simple-menu detail handling or shortcut steps. Launch
 * data from the intent is queued in a PendingAction by reserveRelation before the list loads, and
 * it runs at the end of parseDataSet, so links resolve against a filled mAccountList. String
 * literals are rebuilt at run time by small per-class decode functions that walk delta tables.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.adapter.BaseNativeAdapter;
import com.selrilia.bank.sbank.common.smartoffer.HTTPGetProcessor;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.push.UsePreference;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import o.NetFunnelHelper;
import o.NetFunnelListener;

/**
 * Fragment state lives in instance fields that onCreateView sets up. The list data, the pending
 * link and the simple-menu request all pass through these fields between asynchronous replies, so
 * the methods here assume onCreateView has already run.
 */
public class AccountListFragment extends InquiryFragment {
	public static final String ACC_TYPE_입출금 = "1";
	public static final String ACC_TYPE_정기적금신탁1 = "2";
	public static final String ACC_TYPE_정기적금신탁2 = "3";
	public static final String ACC_TYPE_대출 = "7";
	
	public static final String SORT_TYPE_입출금 = "A";
	public static final String SORT_TYPE_대출 = "B";
	/**
	 * Delta table for the outer decode(). A call starts at entry 340 - indexSeed and adds each
	 * following entry, negated and offset by 893, to a running character value. Editing one entry
	 * therefore changes every later character of every string read across it.
	 */
	private static final short[] ENCODED = {120, 43, -63, 91, -1963, -3580, 718, 8313, -6219, 7037, -3071, 1961, 878, 893,
			878, 905, 910, 864, 922, 894, 880, 896, 919, 894, 892, -5919, 4184, -4170, 7552, -6226, 8029, 878, 893, 878,
			905, 910, 864, 922, 894, 880, 896, 919, 894, 892, 847, 922, 3865, -5583, 873, -666, 8977, -5647, 1456, 881,
			7037, -4443, -2660, -2608, 929, 888, 890, 889, 909, 880, 886, 919, 939, 7037, 1217, -6219, 3853, 984, 5894,
			-18567, 15240, 3742, 5233, -20643, 15831, 1678, 4970, 865, -18893, 929, 20643, -3195, -14791, 11592, 4698,
			3445, -4036, 8034, -356, 2674, 865, -18893, 894, 935, 860, 878, 912, 885, 890, 933, 864, 874, 912, 923, 849,
			895, 890, 897, 900, 878, 908, 894, 961, 816, 920, 874, 881, 923, 871, 889, 890, 897, 900, 917, 869, 884,
			886, 978, 864, 893, 922, 815, 886, 902, 893, 969, 801, 893, 985, 816, 920, 874, 881, 923, 871, 889, 890,
			897, 900, 926, 864, 874, 912, 907, 875, 878, 977, 864, 893, 922, 815, 886, 902, 893, 969, 801, 893, 985,
			825, 892, 878, 912, 885, 890, 933, 864, 874, 912, 907, 875, 878, 977, 864, 893, 922, 815, 886, 902, 893,
			-5919, 9301, -6219, 3969, -5683, 1061, -6219, 3969, -5683, 7522, -5211, 7037, -4443, -2660, 3242, 1456, 907,
			880, 889, 906, 899, 891, 899, 936, 3865, -3860, -4170, 6929, -2383, 2035, 6807, -6219, 7837, -3227, 910,
			892, 849, 894, 888, 892, 963, 838, 884, 906, 892, 883, 900, 894, 915, 870, 878, 939, 846, 900, 893, 902,
			886, 969, 823, 898, 882, 886, 907, -5919, 9301, -6219, 7837, -3227, -6219, 3969, -5683, 865, 8029, -5919,
			9245, -2608, 929, -6219, 3969, -5683, 7037, -4443, -2660, 6770, 3865, 1257, -6219, 4701, -1403, -3223,
			-5919, 4093, 1621, -227, -2355, 7669, 3161, -5491, 4113, -2523, 7037, -7064, -1231, 11298, 890, 902, 895,
			891, 888, 906, 882, 915, 882, 882, 884, 909, 888, 903, 892, 874, 891, 893, 914, 860, 910, 895, 876, 898,
			890, 889, 890, 889, 891, 6553, -6219, 3913, -5659, 5097, 3049, 893, 893, 893, 937, 893, 870, 893, 15416,
			-3019, -5919, 4184, -4170, 7552};
	/**
	 * Mixed into several decode arguments below (sKey | 0xc702, sKey | 0xc704, sKey & 0x38, sKey |
	 * 0x14, sKey & 0x17f), so changing it changes which strings those calls produce.
	 */
	private static int sKey = 225;
	/**
	 * Orders rows by one text field using the default-locale Collator, in descending order.
	 * showExpectAccountClosePro sorts the near-maturity rows with it before marking the first one.
	 */
	private static final Comparator<DataSet> AccComparator = new Comparator<DataSet>() {
		private static final short[] ENCODED = {90, 114, 23, 117, -4724, 4724, -1732};
		private static int sKey = 48;
		final Collator collator = Collator.getInstance();

		// Passing rhs first reverses the Collator's order, so larger keys come first. The field
		// name is rebuilt by decode on every comparison.
		public int compare(DataSet lhs, DataSet rhs) {
			return collator.compare(rhs
					.findString(decode(0, 0, 0).intern()), 
					lhs.findString(decode(0, 0, 0).intern()));
		}

		// Builds lengthSeed*4 + 4 chars. The first comes from 47564 - 2*valueSeed, and each next
		// one adds the following table entry plus 1752. With all seeds 0 the start index is 3, and
		// the four chars read entries 4 to 6, which is exactly the end of the seven-entry table.
		private static String decode(int indexSeed, int lengthSeed, int valueSeed) {
			int value = 47564 - valueSeed * 2;
			int index = 3 - indexSeed * 3;
			int length = lengthSeed * 4 + 4;
			short[] data = ENCODED;
			int pos = 0;
			char[] chars = new char[length];
			if (data == null) {
				value = length + index + 1752;
			}
			while (true) {
				chars[pos++] = (char) value;
				index++;
				if (pos == length) {
					return new String(chars);
				}
				value = value + data[index] + 1752;
			}
		}
	};
	private ListView mListView = null;
	private SmartOfferView mEmptySmartOfferView = null;
	private SmartOfferView mFooterSmartOfferView = null;
	private View mEmptyView = null;
	private View mFooterView = null;
	private View mTotalLayoutView = null;
	private AccountDataService mDataService = null;
	/**
	 * Resolves a per-row IAccPolicy that decides which buttons and simple menus each list row
	 * offers.
	 */
	private AccPolicyPool mPool = null;
	private Handler mHandler = null;
	/**
	 * Its output goes through Integer.parseInt in showCloseProListAlert and
	 * showExpectAccountClosePro, so the pattern must produce digits only; any other output throws
	 * NumberFormatException.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(decode(9, 51100, 7));
	protected UsePreference mUsePref = null;
	/**
	 * Holds actions queued by reserveRelation under PENDING_SCHEME_LINK until doPendingAction runs
	 * them at the end of parseDataSet.
	 */
	private PendingAction mPending = null;
	/**
	 * The same list object is handed to InquiryListAdapter and searched by doAccountRelation;
	 * parseDataSet replaces it on every parse.
	 */
	private ArrayList<DataSet> mAccountList = null;
	/**
	 * True once reserveRelation has queued an intent link; parseDataSet shows the maturity alert
	 * only while this is false.
	 */
	private boolean mIsRelationLoad = false;
	/**
	 * Offers for the inline row slot. They are cleared at each parse and filled by the
	 * reqSmartOfferAdapterData callback, which may arrive after the adapter is built.
	 */
	private Vector<DataSet> mSmartOfferAdapterData = null;
	private InquiryListAdapter mAdapter = null;
	/**
	 * Pixel height for the inline offer; initSmartOfferAdapterHeight rescales it from the screen
	 * width by the ratio 174/660.
	 */
	private int mSmartOfferAdapterHeight = 174; // 기본값.
	/**
	 * Set true only by the inline offer callback. getView shows the inline offer only after this
	 * flips, even if the received list is null.
	 */
	private boolean mIsLoadSmartOfferAdapterData = false;
	/**
	 * Menu choice and row remembered while an account detail request is in flight;
	 * onDetailDataCompletedForSimpleMenu reads both when the reply arrives. A second choice made
	 * before that reply overwrites them.
	 */
	private AccPolicyPool.SIMPLE_MENU mReqSimpleMenu = null;
	private DataSet mReqDataSet = null;
	/**
	 * Name typed for a new shortcut, kept until the ACCOUNT_상세_위젯ID암호화 reply reaches
	 * AccountUtil.regShortCut.
	 */
	private String mShortCutName = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Inflates the layout and creates the service, policy pool, handler, preferences and pending
	 * queue. Every later method relies on these fields, so nothing that touches them may run
	 * before this.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflaterView = inflater.inflate(R.layout.account_list_fragment,
				null);
		mListView = (ListView) inflaterView.findViewById(R.id.list);
		mEmptySmartOfferView = (SmartOfferView) inflaterView.findViewById(R.id.emptySmartOfferView);
		mEmptyView = inflaterView.findViewById(R.id.emptyLayout);
		
		mDataService = new AccountDataService(this);
		mPool = new AccPolicyPool(mBaseActivity, //
				new LogInHelper(mBaseActivity, //
						log));
		mHandler = new Handler();
		mUsePref = new UsePreference();
		mUsePref.LoadConfig(mBaseActivity);		
		mPending = new PendingAction();
		// Reset so a recreated view does not show the inline offer until a fresh reply arrives.
		mIsLoadSmartOfferAdapterData = false;
		
		return inflaterView;
	}
	
	/**
	 * Queues any intent link first, then fills the list either from a cached login reply or from
	 * the network. reserveRelation must run before parseDataSet, because parseDataSet ends by
	 * running the queued action.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be an AccountFragListActivity; any other activity makes this cast throw
		// ClassCastException.
		AccountFragListActivity actv = (AccountFragListActivity)mBaseActivity;
		DataSet loginCache = actv.getLoginCacheDataSet();
		reserveRelation(actv);
		if(loginCache != null){
			parseDataSet(loginCache);
			// The cached reply is used once; clearing it makes the next creation load from the
			// network.
			actv.clearLoginCacheDataSet();
			return;
		}
		
		loadDataList();
	}

	/**
	 * Both branches end in requestAccountListService. Its reply comes back tagged
	 * ACCOUNT_LIST_SERVICE and is parsed by parseDataSet, and the lock screen is shown before the
	 * request starts.
	 */
	private void loadDataList(){
		mBaseActivity.showLockScreen(0);
		// With SBConst.enabledNetFunnel set, the request waits for NetFunnelHelper; the listener
		// sends it only if checkFunnel accepts the given index, and otherwise nothing is requested
		// here.
		if (SBConst.enabledNetFunnel) {
			NetFunnelHelper.startFunnel(decode(132, 51106, 8)
					,decode(282, 51116, 8),
					new NetFunnelListener() {
				private static final byte[] ENCODED = {90, 114, 23, 117, -21, -3, 40, -5, 1, -3, -74, 51, 5, -17, -3, 6, -11,
						-5, -26, 19, 11, -50, 43, -11, -4, -13, 3, -80, 80, -6, -1, -20};
				private static int sKey = 99;

				// Called by NetFunnelHelper with an index; only when checkFunnel accepts that
				// index is the list requested, with the lock screen shown again.
				public void listener(int index) {
					if (NetFunnelHelper.checkFunnel(getActivity(),
							index,
							AccountListFragment.this.alert)) {
						int seed = ENCODED[8] - 1;
						log.debug(decode(seed, seed, ENCODED[30]).intern());
						mBaseActivity.showLockScreen(0);
						mDataService.requestAccountListService();
					}
				}

				// Byte variant that builds 29 - 3*lengthSeed bytes. It starts from valueSeed*4 +
				// 83 and adds each following table entry plus 4. It then uses the String(byte[],
				// int hibyte) constructor with hibyte 0, which maps each byte's unsigned value to
				// a char from 0 to 255.
				private static String decode(int valueSeed, int lengthSeed, int indexSeed) {
					int value = valueSeed * 4 + 83;
					byte[] data = ENCODED;
					int length = 29 - lengthSeed * 3;
					int index = indexSeed + 4;
					int pos = 0;
					byte[] out = new byte[length];
					int last = length - 1;
					if (data == null) {
						value = index + last + 4;
					}
					while (true) {
						out[pos] = (byte) value;
						index++;
						if (pos == last) {
							return new String(out, 0);
						}
						pos++;
						value = value + data[index] + 4;
					}
				}
			});
		} else {
			log.debug(decode(114, 51138, 29));
			mDataService.requestAccountListService();
		}
	}
	
	/**
	 * Runs the launch link only once per activity. A shortcut ID in the intent takes precedence
	 * over a plain account number, and whichever is found is queued rather than run, because the
	 * list is not loaded yet. hasDoneInitRelation is called even when the intent carries neither.
	 */
	private void reserveRelation(AccountFragListActivity bact){
		
		if(bact.doInitRelation() == false){
			// 실행해야 함
			DataSet initData = mBaseActivity.getIntentDataSet();
			if(initData != null){
				final String shortCut = initData.findString(ShortCutUtil.SPEED_TRANS_SHORTCUT_ID);
				final String accNo = initData.findString(decode(28, 51124, 4));
				if(StringUtil.isEmptyString(shortCut) == false){
					// 위젯인 경우임.
					mIsRelationLoad  = true;
					// The shortcut ID is first sent to the service. Its reply, tagged
					// ACCOUNT_상세_위젯ID복호화, carries the account number that then goes to
					// doAccountRelation.
					mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, new PendingAction.IActionCB() {
						public void doAction() {
							mDataService.requestACCOUNT_상세_위젯ID복호화(shortCut);
						}
					});
				} else if(StringUtil.isEmptyString(accNo) == false){
					mIsRelationLoad = true;
					mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, new PendingAction.IActionCB() {
						public void doAction() {
							doAccountRelation(accNo);
						}
					});
				}
			}
			// 이후에는 관계 실행하지 않도록 조치.
			bact.hasDoneInitRelation();
		}
	}

	/**
	 * Called at the end of parseDataSet, after mAccountList and the adapter are set.
	 */
	private void doPendingAction(){
		mPending.doAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK);
	}
		
	/**
	 * Every reply from mDataService lands here and is routed by its request tag; tags not listed
	 * are ignored.
	 */
	public void onCompleteDataService(RequestEvent evt) {
		int requestType = evt.getTag();
		DataSet row = evt.getPaseData();
		row.printAllData();
		switch (requestType) {
		case AccountDataService.ACCOUNT_LIST_SERVICE:
			parseDataSet(row);
			break;
		// All detail tags share one handler. In this class the detail request is sent only from
		// the simple-menu listener, and the stored mReqSimpleMenu decides what to do with the
		// result.
		case AccountDataService.ACCOUNT_상세_요구불_보통예금:
		case AccountDataService.ACCOUNT_상세_정기예금:
		case AccountDataService.ACCOUNT_상세_정기적금:
		case AccountDataService.ACCOUNT_상세_주택청약예금:
		case AccountDataService.ACCOUNT_상세_주택청약부금:
		case AccountDataService.ACCOUNT_상세_개인연금신탁:
		case AccountDataService.ACCOUNT_상세_금전채권신탁:
		case AccountDataService.ACCOUNT_상세_양동성예금환매채:
		case AccountDataService.ACCOUNT_상세_국공채_금융채:
		case AccountDataService.ACCOUNT_DETAIL_D1121:
		case AccountDataService.ACCOUNT_상세_당좌예금:
			onDetailDataCompletedForSimpleMenu(row);
			break;
		case AccountDataService.ACCOUNT_상세_위젯ID암호화:
			AccountUtil.regShortCut(mBaseActivity, mShortCutName, row);
			break;
		case AccountDataService.ACCOUNT_상세_위젯ID복호화://위젯으로 들어오는 정보.
			// The ACCOUNT_상세_위젯ID복호화 reply carries the account number under the same key that
			// parseDataSet reads from each row (decode(71, 6993, 3)).
			doAccountRelation(row.findString(decode(71, 6993, 3)));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 위젯 등으로 들어오는 계좌 정보를 기초로 화면연관을 한다.
	 * */
	private void doAccountRelation(String accountNo){
		// An empty number and a number missing from mAccountList both lead to the dialog that
		// closes the activity; a match opens its detail screen.
		if(StringUtil.isEmptyString(accountNo)){
			showNoMatchAccnoDialog();
			return;
		}
		//1. 리스트 보유 상태임.
		DataSet linkDS = AccountListUtil.findAccountDataSet(mAccountList, accountNo, true);
		if(linkDS == null){
			showNoMatchAccnoDialog();
			return;
		}
		//2. 화면을 이동함.
		goDetail(linkDS);
	}

	/**
	 * 일치하는 계좌가 없음을 알리고 화면을 닫는다.
	 * */
	private void showNoMatchAccnoDialog(){
		alert.showCustomAlert(
			decode(271, 713, 1),
			decode(270, 21, 25),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mBaseActivity.finish();
				}
			}, false
		);
	}

	/**
	 * Switches between the list and the empty state. In the empty case the footer offer is hidden
	 * and the empty-view offer is requested; in the non-empty case parseDataSet chooses between
	 * the footer and inline offer itself.
	 */
	private void setEmptyLayout(boolean isEmpty){
		if(isEmpty){
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptySmartOfferView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			// Harmless when the footer has not been inflated yet, because reqFooterSmartOffer
			// returns early.
			reqFooterSmartOffer(false);
			//EmptyView SmartOffer 조회 요청. 
			reqEmptySmartOffer();
		}else{
			mEmptyView.setVisibility(View.GONE);
			mEmptySmartOfferView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scales the base 660 by 174 ratio to the usable width. Example: a 1080 px visible frame minus
	 * a 60 px margin gives 1020, and 1020 * 174 / 660 = 268 with integer division. Multiplying
	 * first keeps the fraction from being lost early.
	 */
	private void initSmartOfferAdapterHeight(){
		Rect frame = new Rect();
		mBaseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int screenWidth = frame.width();
		int deviceWidthDpId = R.dimen.account_adapter_width_margin;
		int sm = mBaseActivity.getResources().getDimensionPixelSize(deviceWidthDpId);
		screenWidth = screenWidth - sm;
		mSmartOfferAdapterHeight = screenWidth * 174 / 660;
	}

	/**
	 * 엠프티뷰에 있는 스마트오퍼 조회를 요청한다.
	 * */
	private void reqEmptySmartOffer(){
		reqSmartOfferData(mEmptySmartOfferView, decode(310, 51156, 15));
	}

	/**
	 * 푸터의 스마트오퍼 노출 여부를 설정하고, 노출 시 조회를 요청한다.
	 * */
	private void reqFooterSmartOffer(boolean req){
		if(mFooterView == null)
			return; // view가 만들어지기 전에 들어온다면.. 조용히 리턴한다.
		if(req){
			mFooterSmartOfferView.setVisibility(View.VISIBLE);
			reqSmartOfferData(mFooterSmartOfferView, decode(329, 51156, 13));
			// requestLayout after each visibility change makes the ListView remeasure the footer.
			mFooterSmartOfferView.requestLayout();
		}else{
			mFooterSmartOfferView.setVisibility(View.GONE);
			mFooterSmartOfferView.requestLayout();
		}
	}

	/**
	 * 어댑터에 표시할 스마트오퍼 데이터를 조회하고, 완료되면 목록을 갱신한다.
	 * */
	private void reqSmartOfferAdapterData(){
		// The request is asynchronous. The callback may arrive after the fragment is detached, so
		// it checks isDetached, and it redraws rows only if mAdapter exists by then.
		SmartOfferView.Processor hp = //
				new SmartOfferView.Processor(
						new SmartOfferView.OnSmartOfferListener() {
							public void onSmartOfferComplete(
									HTTPGetProcessor processor,
									Vector<DataSet> scheduleList) {
								if(isDetached())
									return;
								mSmartOfferAdapterData = scheduleList;
								mIsLoadSmartOfferAdapterData = true;
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						});
		DataSet queryData = new DataSet();
		// Sends the same decoded value as the footer request in reqFooterSmartOffer, since both
		// pass decode(329, 51156, 13).
		queryData.setData(decode(288, 51121, 1), decode(329, 51156, 13));
		hp.request(getContext(), queryData);
	}

	/**
	 * Turns the list reply into screen state. Two nested DataSet levels hold the rows; a missing
	 * level or an empty result leads to the empty layout, with the totals still filled.
	 */
	private void parseDataSet(DataSet row) {
		mBaseActivity.showLockScreen(0);
		mSmartOfferAdapterData = null;
		DataSet e = row.findData(decode(274, 525, 3));
		if(e == null){
			loadTotalLayout(row);
			setEmptyLayout(true);
			return;
		}
		DataSet t1 = e.findData(decode(24, 51103, 5));
		if(t1 == null){
			loadTotalLayout(row);
			setEmptyLayout(true);
			return;
		}
		mAccountList = t1.getSubList();
		boolean hasClose = false;
		DataSet excluded = null;
		// excluded ends as the last row whose number starts with either decoded prefix, or as
		// null, and ArrayList.remove(null) leaves the list unchanged when none matched. hasClose
		// becomes true if any product name contains the decoded marker.
		for(DataSet data : mAccountList){
			String accNo = data.findString(decode(71, 6993, 3));
			// With sKey 225, key is 0xC7E3 and key & 0xe is 2, so each prefix lookup asks decode
			// for three characters.
			int key = sKey | 0xc702;
			if(accNo.startsWith(decode(17, key, key & 0xe))){
				excluded = data;
			}else if(accNo.startsWith(decode(19, key, key & 0xe))){
				excluded = data;
			}
			String prdCodename = data.findString(decode(284, 6937, 2));
			if( prdCodename.indexOf(decode(337, 7077, 5)) >= 0)
				hasClose = true;
		}
		
		mAccountList.remove(excluded); // 해당 계좌는 목록에서 제외
		if(mAccountList == null || mAccountList.size() == 0){
			loadTotalLayout(row);
			setEmptyLayout(true);
			return;
		}
		setEmptyLayout(false);
		// Only the first row with a non-empty maturity string is marked; later rows still go
		// through AccountListUtil.generate but are not checked.
		boolean hasRepayTodayProduct = false;
		for (DataSet data : mAccountList) {
			AccountListUtil.generate(data);
			if(hasRepayTodayProduct == false){
				String mtData = AccountUtil.get만기String(data, decode(295, 3657, 3));
				if(StringUtil.isEmptyString(mtData ) == false){
					hasRepayTodayProduct = true;
					data.setData(decode(52, 1393, 4), decode(288, 51132, 0));
				}
			}
		}
		loadFooter(row, hasClose);
		loadTotalLayout(row);

		// Added once per ListView, so repeated parses do not stack footers. It is added before
		// setAdapter, which Android releases before API 19 require for footer views.
		if(mListView.getFooterViewsCount() == 0){
			mListView.addFooterView(mFooterView);
		}
		// The inline offer is used only when some row has maturity text and there are at least two
		// accounts. A single account with maturity text still gets the footer offer.
		if (hasRepayTodayProduct && mAccountList.size() != 1) {
			reqFooterSmartOffer(false);
			reqSmartOfferAdapterData();
		}			
		else
			reqFooterSmartOffer(true);
		// The maturity rows come from a second section of the reply, looked up with a different
		// key from the list. Any missing level passes null, which showExpectAccountClosePro treats
		// as no rows.
		if(mIsRelationLoad == false){
			DataSet inquiryRow = row.findData(decode(68, 525, 10));
			DataSet inquiryT1 = (inquiryRow!=null)?inquiryRow.findData(decode(24, 51103, 5)):null;
			ArrayList<DataSet> inquiryList = (inquiryT1!=null)?inquiryT1.getSubList():null;
			showExpectAccountClosePro(inquiryList);
			mIsRelationLoad  = false;
		}
		
		// A new adapter is built on every parse, so mAdapter always wraps the current
		// mAccountList.
		mAdapter = new InquiryListAdapter(mBaseActivity, //
				mAccountList, //
				R.layout.account_list_adapter);
		mListView.setAdapter(mAdapter);
		// 전체 슬라이드의 노출을 위해서 ...
		showTotalSlideIfNeed();

		// 목록 구성이 끝난 뒤 예약된 동작을 실행한다.
		doPendingAction();
	}
	
	/**
	 * Shows the total panel once per activity. It opens after 500 ms and closes at 2000 ms, so it
	 * stays for about 1.5 s, and each step is skipped if the slide has been cancelled in the
	 * meantime.
	 */
	private void showTotalSlideIfNeed(){
		if(mBaseActivity instanceof AccountFragListActivity == false)
			return;
		final AccountFragListActivity act = (AccountFragListActivity)mBaseActivity;
		if(act.isShownTotalSlide() || act.isShowSlideCancel())
			return;
		// Marked before the delays start, so a second parse within that window does not schedule
		// another round.
		act.hasDoneShownTotalSlide();
		int showMSec = 500;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(act.isShowSlideCancel() == false)
					act.showTotalLayout(false);
			}
		}, showMSec);
		int closeMSec = 2000;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The close step also stops once the activity is finishing, because the Runnable
				// can still be on the Handler queue after that.
				if(act.isFinishing())
					return;
				if(act.isShowSlideCancel() == false)
					act.closeTotalLayout();
			}
		}, closeMSec);
	}
	
	/**
	 * Same two-level lookup as parseDataSet, returning null when either level is missing.
	 */
	private ArrayList<DataSet> getSubList(DataSet row){
		DataSet e = row.findData(decode(274, 525, 3));
		if(e == null)
			return null;
		DataSet t1 = e.findData(decode(24, 51103, 5));
		if(t1 == null)
			return null;
		return t1.getSubList();
	}

	/**
	 * 디데이 계좌 얼럿창을띄위준다!!
	 * */
	private void showCloseProListAlert(ArrayList<DataSet> selectedList//
			, final String account_doNotShowKey
			, final String account_after7DayKey
			, AdapterView.OnItemClickListener onClickListener) {
		
		// Builds the dialog view. Its list uses CloseProductListAdapter, whose rows open the
		// detail screen when tapped.
		View view = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.inquiry_close_product_alert, null);
		ListView listview = (ListView) view.findViewById(android.R.id.list);
		
		listview.setAdapter(new CloseProductListAdapter(getActivity(),
				selectedList, R.layout.inquiry_close_product_adapter));
		
		CheckBox cb = (CheckBox) view.findViewById(R.id.디데이체크CB);
		// Any change of the box, on or off, stores the flag and a cutoff date and then closes the
		// dialog. showExpectAccountClosePro suppresses the alert while the flag is set and the
		// cutoff is not before today.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton,
					boolean isChecked) {
				mUsePref.setBooleanValue(account_doNotShowKey, isChecked);
				// The cutoff is SHBTimeUtil.getStrDateMove(0, 7) formatted by sdf and parsed as an
				// int, so it can be compared as a number with today's date later.
				mUsePref.setIntValue(account_after7DayKey, //
						Integer.parseInt(sdf.format(SHBTimeUtil.getStrDateMove(0, 7))));
				
				alert.cancel();
			}
		});
		// 디데이 창 닫기 버튼
		setOnClickListener(view, R.id.닫기B,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alert.cancel();
					}
				});
		mBaseActivity.showFullCustomDialog(alert, view, true);
	}
	
	/**
	 * Normalises loan fields on the given row in place and returns the same object; a null input
	 * gives null. The account number falls back to a second key only when the first key yields an
	 * empty string.
	 */
	public static DataSet setLoanInfo(DataSet data) {
		if(data == null)
			return null;
		String accountNo = data.findString(decode(0, 5397, 4));
		if("".equals(accountNo)){
			accountNo = data.findString(decode(75, 5397, 4));
		}
		data.setData(decode(316, 5397, 6), accountNo);
		
		String newAccountNo = null;
		String prdGubn = data.findString(decode(15, 1333, 6));
		String accountNumber = data.findString(decode(148, 5397, 5));
		String altAccountNo = decode(329, 51172, 0);
		// When the product code equals the decoded constant, the plain account number is reused
		// and the constant itself becomes the alternate value; otherwise both come from other
		// fields of the row.
		if(decode(329, 51172, 0).equals(prdGubn)){
			newAccountNo = accountNumber;
		}else{
			newAccountNo = data.findString(decode(143, 6825, 4));
			altAccountNo = data.findString(decode(117, 6993, 3));
		}
		// Writes the key that onDetailDataCompletedForSimpleMenu and showExpectAccountClosePro
		// also use for the displayed account number, since all three pass decode(80, 6993, 5).
		data.setData(decode(80, 6993, 5), newAccountNo);
		data.setData(decode(85, 5397, 5), altAccountNo);
		
		String idCa4ServiceCode= CodeUtils.getIdCa4ServiceCode(accountNumber);
		data.setData(decode(58, 5397, 6), idCa4ServiceCode);
		return data;
	}
	
	/**
	 * 만기가 임박한 상품이 있으면 알림창을 띄운다.
	 * */
	public void showExpectAccountClosePro(ArrayList<DataSet> inquiryData){
		// Both preference keys must match the ones handed to showCloseProListAlert, which writes
		// them.
		String account_doNotShowKey =	decode(124, 3657, 7);
		String account_after7DayKey = 	decode(2, 51166, 2);
		boolean doNotShowKey = mUsePref.getBooleanValue(account_doNotShowKey);
		
		int after7Date = mUsePref.getIntValue(account_after7DayKey);
		// The stored cutoff and today's date are compared as integers, so both must use the same
		// digit layout for this to order dates correctly.
		if( doNotShowKey == true && after7Date >= Integer.parseInt(SHBTimeUtil.getTodayDate())){
			return;
		}
		ArrayList<DataSet> closeProAlertList = new ArrayList<DataSet>();
		// Rows whose date attribute is on or before this bound are collected. Integer.parseInt
		// throws on an empty or non-numeric attribute, so each row's date must be numeric.
		int expectDate = Integer.parseInt(sdf.format(SHBTimeUtil.getStrDateMove(1, 0)));
		if(inquiryData != null){
			for(DataSet data : inquiryData){
				String ecpDate = data.findAttribute(decode(295, 3657, 3), decode(ENCODED[1] + 1, 51110, 12));
				if(Integer.parseInt(ecpDate) <= expectDate){
					// Each collected row is marked and given a dashed account number built by
					// CodeUtils from three fields, written under the same key that setLoanInfo
					// uses.
					data.setData(decode(332, 525, 3), decode(287, 525, 3));
					String accNo = CodeUtils.getBankAccountNumbersByNewOneWithDash(
									data.findString(decode(15, 1333, 6)), 
									data.findString(decode(71, 6993, 3)),
									data.findString(decode(143, 6825, 4)));
					data.setData(decode(80, 6993, 5), accNo);
					closeProAlertList.add(data);
				}
			}
		}
		// Sorted with AccComparator into descending collation order of its key, before the first
		// row is flagged.
		Collections.sort(closeProAlertList, AccComparator);
		ArrayList<DataSet> arrayList = new ArrayList<DataSet>();
		// 첫 항목에만 표시를 남긴다.
		for(int i=0; i<closeProAlertList.size(); i++){
			DataSet data = closeProAlertList.get(i);
			if(i == 0){
				data.setData(decode(sKey & 0x38, 51148, 4), decode(316, 51151, 0));
			}
			arrayList.add(closeProAlertList.get(i));
		}
		
		// The dialog appears only if at least one row qualified.
		if(arrayList.size() > 0)
			showCloseProListAlert(
				arrayList, //
				account_doNotShowKey, //
				account_after7DayKey, new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
					};
			});
		return;
	}
	
	/**
	 * 상세 조회 화면으로 이동한다.
	 * */
	private void goPopupDetail(DataSet item){
		// Unlike goDetail, no lock screen is shown before the detail activity starts from the
		// dialog.
		Intent it = new Intent(mBaseActivity, AccountDetailListActivity.class);
		startActivity(it, item.clone());
	}
	
	/**
	 * The footer is inflated once. hasClose sets the stop notice only at that first inflation, so
	 * later parses keep the first visibility.
	 */
	private void loadFooter(DataSet row, final boolean hasClose){
		if(mFooterView == null){
			mFooterView = mBaseActivity.getLayoutInflater().inflate(
							R.layout.account_list_footer, null);
			mFooterSmartOfferView = //
					(SmartOfferView)mFooterView.findViewById( //
							R.id.smartOfferFooterView);
			// footer layout setting
			if(hasClose){
				View anv = mFooterView.findViewById(R.id.accountStopView);
				anv.setVisibility(View.VISIBLE);
			}else{
				View anv = mFooterView.findViewById(R.id.accountStopView);
				anv.setVisibility(View.GONE);
			}
		}
	}
			
	/**
	 * 토탈 부분...
	 * */
	private void loadTotalLayout(DataSet row){
		// The header is inflated once and reused; every call rewrites its three text fields.
		if(mTotalLayoutView == null){
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.account_total_layout_header, null);
		}
		
		TextView totalBalance = (TextView)mTotalLayoutView.findViewById(R.id.account_총잔액T);
		TextView totalInBalance = (TextView)mTotalLayoutView.findViewById(R.id.account_입출금총잔액T);
		TextView totalBankBalance = (TextView)mTotalLayoutView.findViewById(R.id.account_정기적금신탁총잔액T);
		
		// A null row shows the decoded default for all three totals, and getMoney applies the same
		// default to empty values.
		String total = row == null ? decode(329, sKey | 0xc704, 0) : row.findString(decode(48, 525, 4));
		String inOutTotal = row == null ? decode(329, sKey | 0xc704, 0) : row.findString(decode(292, 144, 4));
		String inOutRiskTotal= row == null ? decode(329, sKey | 0xc704, 0) : row.findString(decode(139, 0, 7));
		total = getMoney(total);
		inOutTotal = getMoney(inOutTotal);
		inOutRiskTotal = getMoney(inOutRiskTotal);
		
		// The overall total is shown as received, while the two partial totals go through
		// StringUtil.moneyForm.
		totalBalance.setText(total);
		// 금액 형식으로 표시한다.
		totalInBalance.setText(StringUtil.moneyForm(inOutTotal));
		totalBankBalance.setText(StringUtil.moneyForm(inOutRiskTotal));
	}
	
	private String getMoney(String money){
		return StringUtil.isEmptyString(money) ? decode(329, sKey | 0xc704, 0) : money;
	}
	
	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_account_height;
	}

	@Override
	public View getTotalLayout() {
		// Returns null until loadTotalLayout has run once.
		return mTotalLayoutView;
	}

	/**
	 * 이체를 위해 상품별 이체 메뉴로 이동한다.
	 * */
	private void goTransfer(DataSet item){
		AccountUtil.goTransfer(mBaseActivity, item
				, AccountFragListActivity.class.getName());
	}
	
	/**
	 * 이체결과를 조회하기 위해서 결과 조회로 이동한다.
	 * */
	private void goTransferHistory(DataSet item){
		mBaseActivity.showLockScreen(0);
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.이체결과조회, item.clone(), false);
	}
	
	/**
	 * 입금을 하기위해서 입금 액티비티로 이동한다.
	 * */
	private void goDeposit(DataSet item){
		AccountUtil.goDeposit(mBaseActivity, item
				, AccountFragListActivity.class.getName());
	}
	
	/**
	 * 출금을 하기위해서 출금 액티비티로 이동한다.
	 * */
	private void goDrawing(DataSet item){
		AccountUtil.goDrawing(mBaseActivity, item
				, AccountFragListActivity.class.getName());
	}
	
	/**
	 * 환매를 예약하기위해서 조회/환매 예약으로 이동한다.
	 * */
	private void goReSale(final DataSet dataSet){
		// Asks for confirmation first. The menu opens only from the dialog's button, with a clone
		// of a nested DataSet taken from the row.
		alert.showAlertMsg(getString(R.string.alert_환매예약알림), 
				
			new DialogInterface.OnClickListener() {
				private static final short[] ENCODED = {0, -20, -66, 113, 510, 482, 482, 453, -10470, -3074, -1926, -638, -750,
						19750, -19750, -262, 1606, -1184, 495, 469, 473, 475, 484, 462, 482, 483, 482, 528, 436};
				private static int sKey = 125;

				public void onClick(DialogInterface dialog, int which) {
					log.debug(decode(sKey & 3, ENCODED[0], ENCODED[0]).intern());
					dataSet.printAllData();
					int seed = ENCODED[0] + 1;
					DataSet clone = dataSet.findData(decode(ENCODED[0], seed, seed).intern()).clone();
					mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.조회_환매예약, clone);
				}

				// Char variant with length 15 - 3*lengthSeed and start index 17 - 14*indexSeed.
				// The first char comes from valueSeed*49 + 33, and each next one adds the
				// following entry minus 482. For example, indexSeed 1 starts reading at entry 4.
				private static String decode(int indexSeed, int valueSeed, int lengthSeed) {
					int pos = 0;
					int index = 17 - indexSeed * 14;
					int value = valueSeed * 49 + 33;
					int length = 15 - lengthSeed * 3;
					short[] data = ENCODED;
					char[] chars = new char[length];
					int last = length - 1;
					if (data == null) {
						value = index + last - 482;
					}
					while (true) {
						index++;
						chars[pos] = (char) value;
						if (pos == last) {
							return new String(chars);
						}
						pos++;
						value = value + data[index] - 482;
					}
				}
			});
	}
	
	/**
	 * 상세 조회로 이동한다.
	 * */
	private void goDetail(DataSet item){
		mBaseActivity.showLockScreen(0);
		Intent it = new Intent(mBaseActivity, AccountDetailListActivity.class);
		startActivity(it, item.clone());
	}
	
	/**
	 * The row's pager button opens this menu. Most choices go straight to an AccountUtil screen,
	 * while two need fresh account detail first.
	 */
	private void showAccountMenu(View debugView, final AccPolicyPool.SIMPLE_MENU[] menus,
			DataSet accntDataSet) {
		AccountUtil.showAccountMenu(mBaseActivity, debugView, menus, accntDataSet,
			new AccountUtil.ISimpleMenuListener() {
				private static final byte[] ENCODED = {116, 122, 15, 83, 0};
				private static int sKey = 11;

				public void onSelectSimpleMenu(
						CommonFragmentActivity activity,
						AccPolicyPool.SIMPLE_MENU item, DataSet data) {
					switch(item){
					case 예금담보대출신청:
						AccountUtil.go예금담보대출신청(activity, data);
						break;
					case 상품설명보기:
						AccountUtil.go상품설명보기(activity, data);
						break;
					case 카카오톡전송:
					case 계좌번호복사:
						// 이 메뉴들만 계좌 상세를 한번 조회해야 함.
						mReqSimpleMenu = item;
						mReqDataSet = data;
						mDataService.requestAccountDetailListService(data,
								decode(sKey & 5, ENCODED[4], ENCODED[4]).intern(), "", "",
								decode(ENCODED[4], ENCODED[4], ENCODED[4]).intern() );
						break;
					case 계좌위젯등록:
						showShortCurtInputAlert(data);
						break;
					case 예금별명관리:
						AccountUtil.go예금별명관리(activity);
						break;
					case 해지예상조회:
						AccountUtil.go해지예상조회(activity, data);
						break;
					case 계좌순서변경:
						AccountUtil.go계좌순서변경(activity);
						break;
					case 우대통장전환:
						AccountUtil.go우대통장전환(activity);
						break;
					default:
						break;
					}
				}

				// Byte variant with 2 - lengthSeed bytes, so lengthSeed 0 gives two bytes and 1
				// gives one. The start value is 49 - 4*valueSeed, and each next byte adds the
				// entry at the current index minus 1, read before the index moves.
				private static String decode(int lengthSeed, int indexSeed, int valueSeed) {
					byte[] data = ENCODED;
					int pos = 0;
					int length = 2 - lengthSeed;
					int index = 4 - indexSeed * 3;
					int value = 49 - valueSeed * 4;
					byte[] out = new byte[length];
					int last = length - 1;
					if (data == null) {
						value = value + index++ - 1;
					}
					while (true) {
						out[pos] = (byte) value;
						if (pos == last) {
							return new String(out, 0);
						}
						byte step = data[index];
						pos++;
						index++;
						value = value + step - 1;
					}
				}
			});
	}
	
	/**
	 * 위젯 등록을 선택하면 나타난다.
	 * 입력받은 이름으로 위젯 ID 암호화를 요청한다.
	 * */
	private void showShortCurtInputAlert(final DataSet tDataSet){
		// AccountUtil.processShortCut runs the name dialog. Once a name is given, the row and name
		// are stored for the ACCOUNT_상세_위젯ID암호화 reply, which onCompleteDataService passes to
		// AccountUtil.regShortCut.
		AccountUtil.processShortCut(mBaseActivity, new AccountUtil.IShortCutEvent() {
			public void onMakeShortCutName(final String shortCutName, final DataSet dataSet) {
				mReqDataSet = dataSet;
				mShortCutName = shortCutName;
				mDataService.requestACCOUNT_상세_위젯ID암호화(dataSet);
			}
		}, tDataSet);
	}
	
	/**
	 * Completes a pending simple menu; without a stored menu, row or reply it logs an error and
	 * stops. The displayed account number from the selected row replaces the one in the detail
	 * reply before copying or sending, and the stored menu is kept afterwards.
	 */
	private void onDetailDataCompletedForSimpleMenu(DataSet detailDataSet) {
		if(mReqSimpleMenu == null ||
				mReqDataSet == null || detailDataSet == null){
			log.error(decode(sKey | 0x14, 51110, sKey & 0x17f));
			return;
		}
		// 계좌를 제대로 가지고 있도록 해준다. ...
		String changeAccounNo = mReqDataSet.findString(decode(80, 6993, 5));
		detailDataSet.setData(decode(80, 6993, 5), changeAccounNo);
		switch(mReqSimpleMenu){
		case 계좌번호복사:
			AccountUtil.copyAccountInfo(mBaseActivity, detailDataSet);
			break;
		case 카카오톡전송:
			AccountUtil.sendToKakoAccountInfo(mBaseActivity, detailDataSet);
			break;
		default:
			break;
		}
	}

	// 인코딩된 문자열을 복원한다.
	private static String decode(int indexSeed, int valueSeed, int lengthSeed) {
		int index = 340 - indexSeed;
		int pos = 0;
		int length = lengthSeed + 1;
		int value = 51221 - valueSeed;
		short[] data = ENCODED;
		char[] chars = new char[length];
		if (data == null) {
			value = index + -value + 893;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length) {
				return new String(chars).intern();
			}
			index++;
			value = value + -data[index] + 893;
		}
	}
	
	/**
	 * Row adapter over mAccountList. Each row's IAccPolicy from mPool decides which action buttons
	 * and menus are live, and row clicks call the fragment's navigation methods.
	 */
	class InquiryListAdapter extends BaseNativeAdapter {
		private static final short[] ENCODED = {26, -72, 81, -60, -1125, -10573, -4117, -9160, 1799, -177, -7254, -7598,
				-4061, -1829, -10481, -15721, 10747, -7513, -15525, 15535, -9221, -6589, -16142, -4097, -4097, -4097,
				-4096, -1829, -10481, -15721, 10747, -7513, -15525, 15535, -9221, -6589, -16142, -4097, -4097, -4097,
				-4098, -11209, -1021, -10673, -4125, 3039, -3534, -1829, -10481, -877, -7513, -4100, -4088, -4095,
				-4099, -4102, -4084, -4108, -4075, -4108, -4108, -4106, -4081, -4082, -4116, -4093, -4108, -4079, -4103,
				-4085, -1829, -10481, -15721, 10747, -7513, -15525, 16143, -4097, -4097};
		private static int sKey = 180;
		private int m입금RateColor = 0;
		private int m출금RateColor = 0;

		public InquiryListAdapter(Context ctx, ArrayList<DataSet> list,
				int ly_res_id) {
			super(ctx, list, ly_res_id);
			// Balance colours are resolved once; getView uses m출금RateColor for negative amounts
			// and m입금RateColor otherwise.
			m입금RateColor = mBaseActivity.getResources().getColor(
					R.color.shb_font_color_입금);
			m출금RateColor = mBaseActivity.getResources().getColor(
					R.color.shb_font_color_출금);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = convertView;
			if (layout == null) {
				layout = makeLayout();
			}
			// Views are looked up once per inflated row and cached in the tag, so recycled rows
			// reuse their ListHolder.
			ListHolder holder = (ListHolder) layout.getTag();
			if (holder == null) {
				holder = new ListHolder();
				holder.bgLayout = (ViewGroup) layout.findViewById(R.id.bgLayout);
				holder.account_계좌명화면T = (TextView) layout
						.findViewById(R.id.account_계좌명화면T);
				holder.account_계좌번호T = (TextView) layout
						.findViewById(R.id.account_계좌번호T);
				holder.account_별명T = (TextView) layout
						.findViewById(R.id.account_별명T);
				holder.account_단위T = (TextView) layout
						.findViewById(R.id.account_단위T);
				holder.account_잔액T = (TextView) layout
						.findViewById(R.id.account_잔액T);
				holder.account_상세조회B = layout
						.findViewById(R.id.account_상세조회B);
				holder.account_입금B = layout.findViewById(R.id.account_입금B);
				holder.account_출금B = layout.findViewById(R.id.account_출금B);
				holder.account_이체B = layout.findViewById(R.id.account_이체B);
				holder.account_이체결과조회B = layout.findViewById(R.id.account_이체결과조회B);
				holder.account_환매예약B = layout.findViewById(R.id.account_환매예약B);
				holder.pagerMoreB = layout.findViewById(R.id.pagerMoreB);
				holder.pagerMoreEmptyLayout = layout.findViewById(R.id.pagerMoreEmptyLayout);
				holder.smartOfferAdapterLayout = layout.findViewById(R.id.smartOfferAdapterLayout);
		
				holder.smartOfferView = (SmartOfferView)layout.findViewById(R.id.smartOfferAdapterView);
				layout.setTag(holder);
			}
			final DataSet dataSet = mDataList.get(position);
			holder.account_계좌명화면T.setText(dataSet.findString(decode(6808, 6, 2)));
			holder.account_계좌번호T.setText(dataSet.findString(decode(6864, sKey & 0x6f, 5)));
			String account_type = dataSet.findString(decode(1747, 2, 4));
			String pagerTitle = AccountUtil.get만기String(dataSet, decode(3528, -1, 3));
			// Without maturity text, the alias line shows the plain alias or is hidden. With it,
			// alias and maturity text are joined and rendered through Html.fromHtml, so the
			// maturity text may carry markup.
			if(StringUtil.isEmptyString(pagerTitle)){
				if(StringUtil.isEmptyString(account_type))
					holder.account_별명T.setVisibility(View.GONE);
				else{
					holder.account_별명T.setVisibility(View.VISIBLE);
					holder.account_별명T.setText(account_type);
				}
			}else{
				account_type += pagerTitle;
				holder.account_별명T.setVisibility(View.VISIBLE);
				holder.account_별명T.setText(Html.fromHtml(account_type));
			}

			//pager adapter 그리기
			AccPolicyPool.IAccPolicy accPolicy = mPool.getPolicyInPool(dataSet);
			// A null menu list shows the empty placeholder and clears the old click listener, so a
			// recycled row cannot open another account's menu.
			final AccPolicyPool.SIMPLE_MENU[] simpleMenuList = accPolicy.getSimpleMenuList();
			if(simpleMenuList == null){
				holder.pagerMoreEmptyLayout.setVisibility(View.VISIBLE);
				holder.pagerMoreB.setVisibility(View.GONE);
				holder.pagerMoreB.setOnClickListener(null);
			}else{
				holder.pagerMoreEmptyLayout.setVisibility(View.GONE);
				holder.pagerMoreB.setVisibility(View.VISIBLE);
				final View debugView = holder.pagerMoreB;
				holder.pagerMoreB.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showAccountMenu(debugView, simpleMenuList, dataSet);
					}
				});
			}
			
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goDetail(dataSet);
				}
			});
			
			// Inline offer for a marked row. Before the offer reply it is hidden and given a
			// content description from the row; afterwards it is shown with whatever list arrived,
			// even null.
			String stored = dataSet.findString(decode(1264, 42, sKey & 0xf));
			if(decode(51003, 2, 0).equals(stored)){
				if(mIsLoadSmartOfferAdapterData){
					if(mSmartOfferAdapterData != null){
						log.debug(decode(1264, 22, 14));
						for(DataSet data : mSmartOfferAdapterData){
							data.printAllData();
						}
						log.debug(decode(1264, 8, 14));
					}else{
						log.debug(decode(1264, 65, 9));
					}
					holder.smartOfferView.setVisibility(View.VISIBLE);
					holder.smartOfferAdapterLayout.setVisibility(View.VISIBLE);
					holder.smartOfferView.setSmartOffer(mSmartOfferAdapterData);
				}else{
					holder.smartOfferView.setVisibility(View.GONE);
					holder.smartOfferAdapterLayout.setVisibility(View.GONE);
					holder.smartOfferView.setContentDescription(dataSet.findString(decode(51008, 58, 7), ""));
				}
			}else{
				holder.smartOfferView.setVisibility(View.GONE);
				holder.smartOfferAdapterLayout.setVisibility(View.GONE);
			}
			
			// Example: an amount attribute of -1500 parses below zero and selects m출금RateColor,
			// while 0 keeps m입금RateColor.
			int color = m입금RateColor;
			if(MathUtil.safeParseLong(dataSet.findAttribute(decode(0, 41, 1), decode(50981, 46, 12))) < 0){
				color = m출금RateColor;
			}
			
			holder.account_잔액T.setTextColor(color);
			holder.account_잔액T.setText(dataSet.findString(decode(0, 41, 1)));
			holder.account_상세조회B.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goDetail(dataSet);
				}
			});
			
			// Each button is set on both paths, with a null listener when hidden, so recycled rows
			// do not keep a listener from another account.
			if (accPolicy.isTransferEnable()) {
				setLayout(holder.account_이체B, true,
					new View.OnClickListener() {
						public void onClick(View v) {
							goTransfer(dataSet);
						}
					});
				setLayout(holder.account_이체결과조회B, true,
						new View.OnClickListener() {
							public void onClick(View v) {
								goTransferHistory(dataSet);
							}
						});
			} else {
				setLayout(holder.account_이체B, false, null);
				setLayout(holder.account_이체결과조회B, false, null);
			}

			if (accPolicy.isDepositEnable()) {
				setLayout(holder.account_입금B, true,
						new View.OnClickListener() {
							public void onClick(View v) {
								goDeposit(dataSet);
							}
						});
			} else {
				setLayout(holder.account_입금B, false, null);
			}
			
			if (accPolicy.isDrawingEnable()) {
				setLayout(holder.account_출금B, true,
					new View.OnClickListener() {
						public void onClick(View v) {
							goDrawing(dataSet);
						}
					});
			} else {
				setLayout(holder.account_출금B, false, null);
			}
			
			if(accPolicy.isReSaleEnable()){
				setLayout(holder.account_환매예약B, true,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goReSale(dataSet);
						}
					});
			}else{
				setLayout(holder.account_환매예약B, false, null);
			}
			
			return layout;
		}
		
		/**
		 * Visibility and listener always change together; passing null clears any listener left on
		 * a reused view.
		 */
		private void setLayout(View v, boolean isShow, View.OnClickListener onCl){
			v.setVisibility( isShow ? View.VISIBLE : View.GONE);
			v.setOnClickListener(onCl);
		}

		/**
		 * Start value 51092 - valueSeed, start index indexSeed + 4, and lengthSeed + 1 chars; each
		 * step adds the negated next entry minus 4097.
		 */
		private static String decode(int valueSeed, int indexSeed, int lengthSeed) {
			short[] data = ENCODED;
			int length = lengthSeed + 1;
			int pos = 0;
			int value = 51092 - valueSeed;
			int index = indexSeed + 4;
			char[] chars = new char[length];
			if (data == null) {
				value = index + -value - 4097;
			}
			while (true) {
				chars[pos] = (char) value;
				pos++;
				index++;
				if (pos == length) {
					return new String(chars).intern();
				}
				value = value + -data[index] - 4097;
			}
		}
	}

	/**
	 * View cache stored with setTag on each inflated row of InquiryListAdapter.
	 */
	class ListHolder {
		ViewGroup bgLayout;
		TextView account_계좌명화면T;
		TextView account_계좌번호T;
		TextView account_별명T;
		TextView account_단위T;
		TextView account_잔액T;
		View account_상세조회B;
		View account_입금B;
		View account_출금B;
		View account_이체B;
		View account_이체결과조회B;
		View account_환매예약B;
		View pagerMoreEmptyLayout;
		View pagerMoreB;
		View smartOfferAdapterLayout;
		SmartOfferView smartOfferView;
	}
	
	/**
	 * View cache for the rows of CloseProductListAdapter.
	 */
	class PopupListHolder{
		ViewGroup bgLayout;
		ViewGroup inquiry_제목영역T;
		TextView inquiry_계좌분류명T;
		TextView inquiry_과목명T;
		TextView inquiry_계좌번호T;
		TextView inquiry_만기일T;
		FrameLayout inquiry_만기일F;
	}
	
	/**
	 * Adapter for the maturity dialog. It keeps the list reference it is given and colours each
	 * row by comparing its date with today.
	 */
	public class CloseProductListAdapter extends BaseAdapter {
		private static final short[] ENCODED = {101, -124, -60, 43, 9826, -282, 4750, 6654, -2794, 3662, 6654, -2794, -10818,
				181, 3718, -3430, 6758, -2894, 3654, 10818, 3693, 3658, 3692, 3676, 3683, 3703, 3672, 3677, 3690, 3676,
				3693, 3663, 3697, 3669, 3679, 3691, 3684, 3680, 3677, 3695, 3671, 3704, 3671, 3671, 3673, 3698, 3677,
				3692, 3681, 3663};
		private static int sKey = 60;
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		int mLayoutId = 0;

		public CloseProductListAdapter(Context ctx, ArrayList<DataSet> list,
				int ly_res_id) {
			// The inflater comes from the fragment's activity via a decoded service name, not from
			// ctx.
			mInflater = (LayoutInflater) getActivity().getSystemService(
					decode(26, sKey & 0xf, 35));
			mLayoutId = ly_res_id;
			setDataList(list);
		}

		/**
		 * A null list counts as empty.
		 */
		public int getCount() {
			if (mDataList == null) {
				return 0;
			}
			return mDataList.size();
		}

		public Object getItem(int position) {
			return mDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void setDataList(ArrayList<DataSet> list) {
			mDataList = list;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = convertView;
			if (layout == null) {
				layout = mInflater.inflate(mLayoutId, null);
			}
			PopupListHolder holder = (PopupListHolder) layout.getTag();
			if (holder == null) {
				holder = new PopupListHolder();
				
				holder.bgLayout = (ViewGroup) layout.findViewById(R.id.bgLayout);
				holder.inquiry_제목영역T = (ViewGroup) layout.findViewById(R.id.inquiry_제목영역T);
				holder.inquiry_계좌분류명T = (TextView)layout.findViewById(R.id.inquiry_계좌분류명T);
				holder.inquiry_과목명T = (TextView) layout.findViewById(R.id.inquiry_과목명T);
				holder.inquiry_계좌번호T = (TextView) layout.findViewById(R.id.inquiry_계좌번호T);
				holder.inquiry_만기일T = (TextView) layout.findViewById(R.id.inquiry_만기일T);
				holder.inquiry_만기일F = (FrameLayout) layout.findViewById(R.id.inquiry_만기일F);
				layout.setTag(holder);
			}

			final DataSet dataSet = (DataSet) getItem(position);
			String dateKey = decode(39, 1, 47491);
			int seed = sKey & 0xf;
			// Dates are compared as integers. A repay date on or before today gets blue text and
			// the served-out background, and later dates get black text with no background; both
			// paths set both, because rows are recycled.
			int repayDate = Integer.parseInt(
					dataSet.findAttribute(dateKey, decode(seed, seed - 2, 38)));
			int toDay = Integer.parseInt(SHBTimeUtil.getTodayDate());
			// 당일 상환인 경우와 경과 된 경우에는 색상또한 파란색으로 채워야 한다.
			if(repayDate <= toDay){
				holder.inquiry_만기일T.setTextColor(
						mBaseActivity.getResources().getColor(
						R.color.c_437fcf));
				// setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					holder.inquiry_만기일F.setBackground(
							mBaseActivity.getResources().getDrawable(
									R.drawable.account_icon_servedout_blue));
				} else {
					holder.inquiry_만기일F.setBackgroundDrawable(
							mBaseActivity.getResources().getDrawable(
									R.drawable.account_icon_servedout_blue));
				}
			}else{
				holder.inquiry_만기일T.setTextColor(
						mBaseActivity.getResources().getColor(
						R.color.black));
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					holder.inquiry_만기일F.setBackground(null);
				} else {
					holder.inquiry_만기일F.setBackgroundDrawable(null);
				}
			}
			
			String accountCategory = dataSet.findString(decode(0, 2, 0));
			// The category header shows whenever the field is non-null, even if it is empty.
			if (accountCategory != null) {
				holder.inquiry_제목영역T.setVisibility(View.VISIBLE);
				holder.inquiry_계좌분류명T.setText(dataSet.findString(decode(ENCODED[3] - 1, 1, 50623)));
			} else {
				holder.inquiry_제목영역T.setVisibility(View.GONE);
			}
			
			holder.inquiry_과목명T.setText(dataSet.findString(decode(33, 0, 44211)));
			holder.inquiry_계좌번호T.setText(dataSet.findString(decode(31, 3, 44155)));
			// The date text is a decoded prefix followed by the same date field parsed above.
			holder.inquiry_만기일T.setText(new StringBuilder(decode(sKey & 0xe7, 1, 47491))
					.append(dataSet.findString(decode(39, 1, 47491))).toString());
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						goPopupDetail(dataSet);
					}
			});
			return layout;
		}

		/**
		 * Start index 45 - indexSeed, start value valueSeed + 73, and lengthSeed + 3 chars; each
		 * step adds the negated next entry plus 3682.
		 */
		private static String decode(int indexSeed, int lengthSeed, int valueSeed) {
			int index = 45 - indexSeed;
			int pos = 0;
			int value = valueSeed + 73;
			short[] data = ENCODED;
			int length = lengthSeed + 3;
			char[] chars = new char[length];
			int last = length - 1;
			if (data == null) {
				value = index + -last + 3682;
			}
			while (true) {
				chars[pos] = (char) value;
				index++;
				if (pos == last) {
					return new String(chars).intern();
				}
				pos++;
				value = value + -data[index] + 3682;
			}
		}
	}
}
