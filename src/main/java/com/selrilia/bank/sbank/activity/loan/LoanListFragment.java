/*
 * Shows a user's loan accounts as a list and sends each row's buttons to the matching loan menu
 * screen. Control starts in onActivityCreated, which asks LoanDataService for the loan list.
 * onCompleteDataService receives the reply, normalizes each account with setLoanInfo and fills the
 * totals header and footer. It then decides where smart-offer banners go, may open a popup of
 * accounts near maturity, and binds InquiryListAdapter. Row taps and buttons build a fresh DataSet
 * from the row's fields plus the raw reply kept in accountOriginalString, and pass it to the menu
 * helper. Data keys and fixed values come at run time from four static string builders that walk
 * short tables.
 */
package com.selrilia.bank.sbank.activity.loan;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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

import com.selrilia.bank.sbank.activity.account.AccountFragListActivity;
import com.selrilia.bank.sbank.activity.account.AccountUtil;
import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.smartoffer.HTTPGetProcessor;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.loan.LoanDataService;
import com.selrilia.sbanking.R;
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

/**
 * Subclass of InquiryFragment that uses the inherited mBaseActivity for inflation, dialogs and
 * menu navigation, and overrides the total-layout hooks so the parent can place mTotalLayoutView.
 */
public class LoanListFragment extends InquiryFragment {

	public final static String LOAN_일반대출계좌 = "L1110";
	public final static String LOAN_한도대출계좌 = "L1120";
	public final static String LOAN_당좌대출계좌 = "D1170";

	// decodeString 에서 사용하는 인코딩 테이블
	private static final short[] ENCODED_STRINGS = {121, -78, -93, -4, -7202, 2038, -8210, 302, -10514, -3575, -2285, -3139, -10814,
			106, -5998, -7818, 2442, -7666, -2634, -3717, -3702, -3717, -3690, -3685, -3731, -3673, -3701, -3715, -3699,
			-3676, -3701, -3705, -10514, -411, -8765, 2957, -10821, 3434, -730, -10178, -3722, -3675, -3702, -3702,
			-3701, -3127, 2979, -7822, -3714, -3675, -3702, -3703, -3700, -10514, 4650, -7203, -4181, -10278, -10514,
			4706, -10814, -626, -10278, -3534, -10814, -626, -10278, -10514, -7878, -1202, -10514, -3575, -2285, -3139,
			-730, -8455, -8765, 2334, -6978, -2560, 2212, -10814, 3242, -7822, -10514, -2158, -3139, -10514, 4706,
			-10814, 3242, -7822, -10814, -626, -10278, -3730, 3434, -10514, 4650, -7203, -3666, -10814, -626, -10278,
			-10514, -502, -2974, -4822, -6950, 3074, -3683, -3702, -3708, -3695, -1434, -10086, -482, -7118, -3705,
			-3693, -3700, -3704, -3707, -3689, -3713, -3680, -3713, -3713, -3711, -3686, -10514, 1370, -730, -3338,
			-10814, 106, -5998, -7818, -10514, 1370, -730, -10178, 4898, -7531, -4917, -3167, -3707, -3692, -3703,
			-3721, -3717, -3702, -3717, -3690, -3685, -3731, -3673, -3701, -3715, -3699, -3676, -3701, -3705, -3746,
			-3673, -3685, -3700, -3719, -3697, -3705, 1958, -10814, -682, -10254, 502, -1546, -8765, -2370, 3074,
			-10514, -3575, 4255, -9679, -3702, -3702, -3702, -3658, -3702, -3725, -3702, 10821, -7614, -10514, -411,
			-8765, 2957};
	/**
	 * Seed mixed into many decodeString arguments; for example sKeySeed >>> 1 is 10 and sKeySeed |
	 * 0x4a is 95. The field is not final, so assigning it would change every key derived from it.
	 */
	private static int sKeySeed = 21;

	
	private ListView	mListView			= null;
	/**
	 * Sends the loan list request; it is created in onCreateView, so onActivityCreated must run
	 * after that.
	 */
	private LoanDataService		mDataService	= null;

	/**
	 * Footer holding the loan total and a footer smart offer. loadFooter inflates it lazily and
	 * reuses it on later replies; it stays null until the first non-empty list arrives.
	 */
	private View		mFooterView			= null;
	/**
	 * Header view with three totals. loadTotalLayout inflates it lazily and getTotalLayout returns
	 * it; it stays null until the first reply.
	 */
	private View		mTotalLayoutView	= null;

	/**
	 * Raw text of the last list reply, passed under the same key to the increase, interest,
	 * revoke, repay and detail screens. It stays unchanged when the reply data is not a String.
	 */
	private String					accountOriginalString      = null;
	
	/**
	 * Offer data for in-row banners; each new list reply clears it and the
	 * reqSmartOfferAdapterData callback sets it.
	 */
	private Vector<DataSet>         mSmartOfferAdapterData     = null;
	
	
	private InquiryListAdapter 		mAdapter                   = null;
	/**
	 * Pixel height for in-row offers; 174*660/660 evaluates to 174. initSmartOfferAdapterHeight
	 * computes a width-based value with the same 174:660 ratio.
	 */
	private int                     mSmartOfferAdapterHeight   = 174*660/660;
	
	private SmartOfferView          mEmptySmartOfferView       = null;
	private SmartOfferView          mFooterSmartOfferView      = null;
	private View                    mEmptyView				   = null;
	
	/**
	 * Becomes true once offer data for rows has arrived; getView shows row banners only while it
	 * is true. onCreateView resets it to false.
	 */
	private boolean                 mIsLoadSmartOfferAdapterData = false;
	
	/**
	 * Turns SHBTimeUtil dates into digit strings. Every result is fed to Integer.parseInt, so the
	 * pattern must produce only digits that fit in an int.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(decodeString(9, 73, 8));
	
	protected UsePreference mUsePref = null;
	
	/**
	 * Guards the maturity popup in onCompleteDataService. It starts false and the code there
	 * writes false again, so the popup check runs on every non-empty list reply.
	 */
	private boolean mIsRelationLoad = false;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.loan_list_fragment, null);
		mListView = (ListView) v.findViewById(R.id.list);
		mEmptySmartOfferView = (SmartOfferView) v.findViewById(R.id.emptySmartOfferView);
		mEmptyView = v.findViewById(R.id.emptyLayout);
		// The service receives this fragment, so its replies come back through
		// onCompleteDataService.
		mDataService = new LoanDataService(this);
		mUsePref = new UsePreference();
		// Preferences are loaded before any reply can reach showExpectAccountClosePro, which reads
		// the popup opt-out keys from them.
		mUsePref.LoadConfig(mBaseActivity);
		
		mIsLoadSmartOfferAdapterData = false;

		return v;
	}

	
	/**
	 * 전달받은 계좌 리스트로 만기 도래 알림 팝업을 보여줌.
	 */
	private void showCloseProListAlert(ArrayList<DataSet> list, final String loan_doNotShowKey, final String loan_after7DayKey, AdapterView.OnItemClickListener itemClickListener) {
		// Popup body; its list shows the accounts passed in through CloseProductListAdapter, and
		// tapping a row opens goPopupDetail.
		final View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.inquiry_close_product_alert, null);
		ListView dateList = (ListView) dialogView.findViewById(android.R.id.list);
		
		CloseProductListAdapter adapter = new CloseProductListAdapter(getActivity(), list, R.layout.inquiry_close_product_adapter);
		
		dateList.setAdapter(adapter);
		
		CheckBox dDayCheck = (CheckBox)dialogView.findViewById(R.id.디데이체크CB);
		dDayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mUsePref.setBooleanValue(loan_doNotShowKey, isChecked);
				// Any change of the check box, on or off, does three things: it stores the flag,
				// closes the popup, and stores a suppress-until number. That number is
				// SHBTimeUtil.getStrDateMove(0, 7), formatted with sdf and parsed to int;
				// showExpectAccountClosePro compares it with today's number.
				mUsePref.setIntValue(loan_after7DayKey, Integer.parseInt(sdf.format(SHBTimeUtil.getStrDateMove(0, 7))));
				alert.cancel();
			}
		});
		
		// The close button only cancels the dialog; the preferences keep their values.
		setOnClickListener(dialogView, R.id.닫기B, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});
		
		// 알림창 setting
		mBaseActivity.showFullCustomDialog(alert, dialogView, true);
		
	}
	
	// 만기 도래 계좌가 있으면 알림창을 보여준다.
	public void showExpectAccountClosePro(ArrayList<DataSet> list) {
		// Preference keys for the opt-out flag and the stored suppress-until number. Both are
		// passed to the popup, so its check box writes what this method reads.
		String  loan_doNotShowKey  =  decodeString(118, 47516, 8);
		String  loan_after7DayKey  =  decodeString(2, 7, 13);
		// preference에 저장 할 키.
		
		
		// 만일 해당 날짜를 보지 않음 체크해있으면  해당 날짜의 키 값을 가져와서 오늘보다 날짜가 크면 7일 안본다
		if (!mUsePref.getBooleanValue(loan_doNotShowKey) || mUsePref.getIntValue(loan_after7DayKey) < Integer.parseInt(SHBTimeUtil.getTodayDate())) {

			// Reached when the opt-out flag is false or the stored number is below today's parsed
			// date, so an opt-out ends once today passes the stored value.
			ArrayList<DataSet> originList = new ArrayList<DataSet>();  // 자식들 중에서 만기 도례한 리스트 
			// Inclusion cutoff, from SHBTimeUtil.getStrDateMove(1, 0) formatted with sdf and
			// parsed. Entries whose date attribute is at or below it are collected.
			int nextDate = Integer.parseInt(sdf.format(SHBTimeUtil.getStrDateMove(1, 0)));
			// 도래 리스트 빌딩
	 		if(list != null){
	 			// A null list skips collection, which leaves originList empty, so no popup opens.
	 			for(DataSet dataSet : list){
	 				// 21 | 0x2a is 63, and 63 & 3 is 3; both values feed the attribute-name
	 				// argument on this line and the next ones.
	 				int attributeSeed = sKeySeed | 0x2a;
	 				// Each entry must carry this attribute as an int string. Otherwise
	 				// Integer.parseInt throws NumberFormatException, which leaves the method
	 				// before any popup is built.
	 				if(Integer.parseInt(dataSet.findAttribute(decodeString(54, 45776, 11), decodeString(74, attributeSeed, attributeSeed & 3))) <= nextDate){
	 					dataSet.setData(decodeString(176, 50648, 12), decodeString(sKeySeed | 0x68, 45776, 14));
	 					// Copies the date string into a child DataSet under a second key. The next
	 					// two lines copy the same attribute onto that child.
	 					dataSet.setData(decodeString(154, 47516, 12), dataSet.findString(decodeString(54, 45776, 11)));
	 					DataSet childSet = dataSet.findData(decodeString(154, 47516, 12));
	 					childSet.setAttribute(decodeString(74, attributeSeed, attributeSeed & 3), dataSet.findAttribute(decodeString(54, 45776, 11), decodeString(74, attributeSeed, attributeSeed & 3)));
	 					// setLoanInfo changes the entry in place and returns it, so originList
	 					// holds the caller's objects rather than copies.
	 					originList.add(setLoanInfo(dataSet));
	 				}
	  			}
	  		}
			
			// Sorts in descending order by the collator key; see AccComparator.
			Collections.sort(originList, AccComparator); // 사전 역순으로 정렬 
 			ArrayList<DataSet> finalList = new ArrayList<DataSet>();
 			// After sorting, only the first entry gets the extra marker field. The rest are copied
 			// unchanged, so finalList has the same order and size as originList.
 			for(int i = 0 ; i < originList.size();i++){
 				if(i == 0){
 					originList.get(i).setData(decodeString(46, sKeySeed + 4, 11), decodeString(160, sKeySeed + 1, 15));
 				}
 				finalList.add(originList.get(i));
 			}
 			// The popup opens only when at least one account is at or below the cutoff.
 			if(finalList.size() >0)
 				showCloseProListAlert(finalList, loan_doNotShowKey, loan_after7DayKey, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					}});
			
		}

	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts the asynchronous list request once the activity exists; the reply arrives in
		// onCompleteDataService.
		mDataService.requestLoanListService();
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The tag identifies which request finished. Only LOAN_LIST_SERVICE is handled here; other
		// tags go straight to the superclass call at the end.
		final int serviceId = event.getTag();
		DataSet ds = event.getPaseData();
		
		if (serviceId == LoanDataService.LOAN_LIST_SERVICE) {
			mBaseActivity.showLockScreen(0);
			
			// 초기화
			mSmartOfferAdapterData = null;
			
			
			// Account node of the reply; sKeySeed >>> 1 gives a length offset of 10.
			DataSet accountDs = ds.findData(decodeString(27, 70, sKeySeed >>> 1));

			// Kept only when the raw reply is a String; otherwise the previous value remains.
			if (event.getReceiveData() instanceof String) {
				accountOriginalString = (String) event.getReceiveData(); 
			}
			
			// 반환된 내용이 없을때는 총잔액하고 데이터가 없다고만 표시를 한다.
			if (accountDs == null) {
				// With no account node, only the totals are shown, each falling back to its
				// default, and the empty layout replaces the list.
				loadTotalLayout(ds);
				setEmptyLayout(true);
				return;
				
				// 목록이 없어도 Empty
			} else {
				ArrayList<DataSet> accountList = accountDs.getSubList();
				// A node whose sub-list is null or empty is treated the same as a missing node.
				if (accountList == null || accountList.size() == 0) {
					loadTotalLayout(ds);
					setEmptyLayout(true);
					return;
				}
				// Shows the list area before rows are bound; the footer offer is decided below.
				setEmptyLayout(false);
				
				// 총잔액 푸터 붙이기 + 리스트 붙이기
				boolean isAddOfferWithLabel = false;
				for (DataSet childSet : accountList) {
					
					// Normalizes each row in place, so getView and the go* methods find the
					// display name, account number and category id keys.
					setLoanInfo(childSet);
					// 만기 도래 임박 라벨, 광고를 붙어있는지 확인
					if (!isAddOfferWithLabel && !StringUtil.isEmptyString(AccountUtil.get만기String(childSet, decodeString(54, 45776, 11)))) {
						// Only the first account whose maturity string from AccountUtil is
						// non-empty gets marked. For example, with rows A (empty), B (set) and C
						// (set), only B is marked.
						isAddOfferWithLabel = true;
						childSet.setData(decodeString(-ENCODED_STRINGS[1], 49780, 11), decodeString(144, 41, 15));
					}
				}
				
				// 푸터 붙이기
				loadFooter(ds); // 총잔액 나오는 푸터
				loadTotalLayout(ds); // 총잔액 나오는 layout
				
				// The guard keeps repeated replies from adding the footer twice. On the first
				// reply the footer is added before setAdapter.
				if (mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(mFooterView);
				}
				
				// A single account, or no marked account, shows the footer offer. Otherwise the
				// footer offer is hidden and banner data for rows is requested. For example, three
				// accounts with one marked take the else branch.
				if (!isAddOfferWithLabel || accountList.size() == 1) {
					reqFooterSmartOffer(true);
				} else {
					reqFooterSmartOffer(false);
					reqSmartOfferAdapterData();
				}
				
				if(!mIsRelationLoad){
					// The related-accounts node feeds the maturity popup. When it or its account
					// node is missing, null is passed and no popup opens.
					DataSet relation = ds.findData(decodeString(62, 45776, 7));
					ArrayList<DataSet> expectList = null;
					DataSet expectT1 = (relation != null) ? relation.findData(decodeString(27, 70, sKeySeed >>> 1)) : null;
					if(expectT1 != null)
						expectList = expectT1.getSubList();
					showExpectAccountClosePro(expectList);
					mIsRelationLoad = false;
				}
					
				
				// A new adapter is built on every reply. The offer callback notifies whichever
				// adapter is current when it finishes.
				mAdapter = new InquiryListAdapter(mBaseActivity, accountList, R.layout.loan_list_adapter);
				
				mListView.setAdapter(mAdapter);
			}

		}
		
		// The empty-list branches above return before this call, so the superclass sees only
		// non-empty list replies and other service ids.
		super.onCompleteDataService(event);
	}
	
	// pager형태의 팝업 호출.
	private void goPopupDetail(DataSet accData) {
		// Copies chosen fields of a popup row, the category id first, then opens one of three loan
		// menus chosen by that id.
		DataSet set = new DataSet();
		set.setData(decodeString(139, 45776, sKeySeed >>> 1), accData.findString(decodeString(88, 45776, 9)));
		set.setData(decodeString(91, 44180, 12), accData.findString(decodeString(134, 45776, sKeySeed >>> 1)));
		
		set.setData(decodeString(129, 44348, 11), accData.findString(decodeString(129, 44348, 11)));
		set.setData(decodeString(sKeySeed + 1, 49840, 9), accData.findString(decodeString(sKeySeed + 1, 49840, 9)));
		set.setData(decodeString(54, 45776, 11), accData.findString(decodeString(54, 45776, 11)));
		
		// Only an empty string switches to the fallback key; a null result is stored as it is.
		String accountNo = accData.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = accData.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		
		set.setData(decodeString(0, 45776, 11), accountNo);
		String categoryId = accData.findString(decodeString(88, 45776, 9));
		
		// The constant is on the left of equals, so a null category id reaches the general-loan
		// branch without an exception.
		if(decodeString(143, 28, 11).equals(categoryId)){
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_한도대출계좌, set);
		}else if(decodeString(82, 20, 11).equals(categoryId)){
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_당좌대출계좌, set);
		}else{
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_일반대출계좌, set);
		}
	}
	
	
	// 정보가 없으면 데이터없음을 표시한다. Visible
	private void setEmptyLayout(boolean isEmpty) {
		// Switches between the empty layout with its own offer and the list. When empty, it also
		// hides the footer offer before requesting the empty-view offer.
		if (isEmpty) {
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptySmartOfferView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			
			reqFooterSmartOffer(false);
			reqEmptySmartOffer();
		} else {
			mEmptyView.setVisibility(View.GONE);
			mEmptySmartOfferView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	private void reqEmptySmartOffer() {
		// sKeySeed << 1 is 42 and sKeySeed - 4 is 17.
		reqSmartOfferData(mEmptySmartOfferView, decodeString(sKeySeed << 1, sKeySeed - 4, 0));
	}
	
	private void reqFooterSmartOffer(boolean isVisible) {
		// mFooterSmartOfferView is assigned only together with mFooterView in loadFooter, so this
		// check also covers it. For example, a first reply with no accounts returns here.
		if (mFooterView == null) {
			return;
		}
		
		if (isVisible) {
			mFooterSmartOfferView.setVisibility(View.VISIBLE);
			reqSmartOfferData(mFooterSmartOfferView, decodeString(173, sKeySeed - 4, 2));
			// Layout is requested in both branches so the footer is measured again after the
			// banner's visibility changes.
			mFooterSmartOfferView.requestLayout();
		} else {
			mFooterSmartOfferView.setVisibility(View.GONE);
			mFooterSmartOfferView.requestLayout();
		}
	}
	
	private void initSmartOfferAdapterHeight(){
		Rect rect = new Rect();
		mBaseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Visible window width minus the side margin, scaled by 174/660. For example, a 1080 px
		// frame with a 40 px margin gives 1040 * 174 / 660 = 274 after integer division;
		// multiplying first keeps the precision.
		mSmartOfferAdapterHeight = (rect.width()-mBaseActivity.getResources().getDimensionPixelSize(R.dimen.account_adapter_width_margin)) * 174 / 660;
	}
	
	private void reqSmartOfferAdapterData(){
		SmartOfferView.Processor mainSmartOfferProcessor = new SmartOfferView.Processor(new SmartOfferView.OnSmartOfferListener() {
			@Override
			public void onSmartOfferComplete(HTTPGetProcessor processor, Vector<DataSet> SmartOfferData) {
				// The callback can arrive after the fragment has left its activity. The result is
				// then dropped and the flag keeps its value.
				if (isDetached()) { 
					return;
				}
				
				mSmartOfferAdapterData = SmartOfferData;
				// Data and flag are set before notifying, so rebound rows see both.
				mIsLoadSmartOfferAdapterData = true;
				
				if(mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		});
		
		DataSet params = new DataSet();
		// Uses the same offer id value as the footer request in reqFooterSmartOffer.
		params.setData(decodeString(144, 52, 14), decodeString(173, sKeySeed - 4, 2));
		
		// The request is asynchronous; rows are drawn without banners until the callback fires.
		mainSmartOfferProcessor.request(getContext(), params);
	}
	
	private void loadFooter(DataSet ds) { // 총잔액 나오는 푸터
		// Inflated once; later calls only refresh its contents.
		if(mFooterView == null){
			mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.loan_list_footer, null);
			mFooterSmartOfferView = (SmartOfferView) mFooterView.findViewById(R.id.smartOfferFooterView);
		}
		// When hosted in AccountFragListActivity, the total section is hidden and the total is not
		// read.
		if (mBaseActivity instanceof AccountFragListActivity) {
			mFooterView.findViewById(R.id.footerLayout).setVisibility(View.GONE);
		} else {
			TextView loan_대출_총잔액TV = (TextView) mFooterView.findViewById(R.id.loan_대출_총잔액T);
			String 대출_총잔액 = ds.findString(decodeString(13, 45776, 11));
			// Empty or missing total text is replaced with a fixed default string.
			대출_총잔액 = StringUtil.isEmptyString(대출_총잔액) ? decodeString(173, 0, 15) : 대출_총잔액;
			loan_대출_총잔액TV.setText(대출_총잔액);
		}
	}
	
	private void loadTotalLayout(DataSet ds) { // 총잔액 나오는 layout
		if (mTotalLayoutView == null) {
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.loan_total_layout_header, null);
		}
		TextView 예적금총잔액Text = (TextView)mTotalLayoutView.findViewById(R.id.loan_마이너스_대출_총잔액T);
		TextView 투자상품총잔액Text = (TextView)mTotalLayoutView.findViewById(R.id.loan_건별대출_총잔액T);
		TextView 펀드총잔액Text = (TextView)mTotalLayoutView.findViewById(R.id.loan_대출_총잔액T);
		
		// The three totals come from the top level of the reply, not from the account node.
		String 마이너스_대출_총잔액 = ds.findString(decodeString(188, 47512, 7));
		String 건별대출_총잔액 = ds.findString(decodeString(124, 44100, 9));
		String 대출_총잔액 = ds.findString(decodeString(13, 45776, 11));
		
		// Each total falls back to the same default when it is empty.
		마이너스_대출_총잔액 = StringUtil.isEmptyString(마이너스_대출_총잔액) ? decodeString(173, 0, 15) : 마이너스_대출_총잔액;
		건별대출_총잔액 = StringUtil.isEmptyString(건별대출_총잔액) ? decodeString(173, 0, 15) : 건별대출_총잔액;
		대출_총잔액 = StringUtil.isEmptyString(대출_총잔액) ? decodeString(173, 0, 15) : 대출_총잔액;
		
		예적금총잔액Text.setText(마이너스_대출_총잔액);
		투자상품총잔액Text.setText(건별대출_총잔액);
		펀드총잔액Text.setText(대출_총잔액);
	}
	
	@Override
	public int getTotalLayoutDimentionId() {
		// Tells the parent the height resource reserved for the loan totals header.
		return R.dimen.inquiry_total_layout_loan_height;
	}

	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}
	
	/**
	 * Normalizes an account DataSet in place and returns the same object, or null for null. It
	 * derives the display account number, product name, display product name and category id that
	 * the list, popup and navigation methods read.
	 */
	public static DataSet setLoanInfo(DataSet childSet) {
		if (childSet == null) {
			return null;
		}
		String accNo = childSet.findString(decodeString(0, 45776, 11)); 		   // 대출 자식계좌 키
		// Only an empty string switches to the fallback account key.
		if("".equals(accNo)) 
			accNo = childSet.findString(decodeString(sKeySeed | 0x4a, 45776, 11)); 
		
		childSet.setData(decodeString(160, 45776, 9),     accNo);
		String 대출상품코드 = childSet.findString(decodeString(sKeySeed + 1, 49840, 9)); 
		String 대출과목코드 = childSet.findString(decodeString(134, 45776, sKeySeed >>> 1)); // 파싱하여 "계좌 종류"코드가 되는 필드이다.
		String 대출상품명 = "";
		String 대출화면상품명 = decodeString(173, 1, 15);
		
		// When the product code equals the fixed value, the subject code becomes the name and the
		// fixed value stays as the display name. Other products read both names from their own
		// fields.
		if (decodeString(173, 1, 15).equals(대출상품코드)) {
			대출상품명 = 대출과목코드;
		} else {
			대출상품명 = childSet.findString(decodeString(129, 44348, 11));
			대출화면상품명 = childSet.findString(decodeString(111, 44180, 12));
		}
		
		childSet.setData(decodeString(100, 44180, sKeySeed >>> 1)    , 대출상품명        );    
		childSet.setData(decodeString(ENCODED_STRINGS[13] - 1, 45776, sKeySeed >>> 1), 대출화면상품명  );
		
		// CodeUtils maps the subject code to a category id; goDetail, goPayment and goPopupDetail
		// branch on the key written here.
		String idForCa4ServiceId = CodeUtils.getIdCa4ServiceCode(대출과목코드);
		childSet.setData(decodeString(88, 45776, 9), idForCa4ServiceId);
		
		
		return childSet;
	}
	
	/**
	 * Builds the increase screen's input from the row's fields, the resolved account number and
	 * the raw reply string, logs it with printAllData, and opens LOAN_증액.
	 */
	private void goAccPayment(DataSet itemDS) {
		DataSet set = new DataSet();
		 
		set.setData(decodeString(91, 44180, 12), itemDS.findString(decodeString(134, 45776, sKeySeed >>> 1))); 
		set.setData(decodeString(129, 44348, 11),     itemDS.findString(decodeString(129, 44348, 11)));
		set.setData(decodeString(sKeySeed + 1, 49840, 9),     itemDS.findString(decodeString(sKeySeed + 1, 49840, 9)));
		set.setData(decodeString(54, 45776, 11)  ,   itemDS.findString(decodeString(54, 45776, 11)));
		// 0xc081 | 16 is 49297, the value base for this key.
		set.setData(decodeString(sKeySeed - 5, 0xc081 | (sKeySeed - 5), 12), itemDS.findString(decodeString(sKeySeed - 5, 0xc081 | (sKeySeed - 5), 12)));
		set.setData(decodeString(50, 54572, 11), itemDS.findString(decodeString(50, 54572, 11)));
		String accountNo = itemDS.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = itemDS.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		set.setData(decodeString(0, 45776, 11), accountNo);
		set.setData(decodeString(180, 44180, 11)	      , accountOriginalString);
		set.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_증액, set);
	}
	
	/**
	 * Builds the same kind of input as goAccPayment without two of its fields. It opens
	 * LOAN_이자납입_일반 when the category id equals the constant, and LOAN_이자납입 otherwise.
	 */
	private void goPayment(DataSet itemDS) {
		DataSet set = new DataSet();
		 
		set.setData(decodeString(91, 44180, 12), itemDS.findString(decodeString(134, 45776, sKeySeed >>> 1))); 
		set.setData(decodeString(129, 44348, 11),     itemDS.findString(decodeString(129, 44348, 11)));
		set.setData(decodeString(sKeySeed + 1, 49840, 9),     itemDS.findString(decodeString(sKeySeed + 1, 49840, 9)));
		set.setData(decodeString(54, 45776, 11)  ,   itemDS.findString(decodeString(54, 45776, 11)));
		String accountNo = itemDS.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = itemDS.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		set.setData(decodeString(0, 45776, 11), accountNo);
		set.setData(decodeString(180, 44180, 11), accountOriginalString);
		
		
		set.printAllData();
		String categoryId = itemDS.findString(decodeString(88, 45776, 9));
		// sKeySeed | 0x82 is 151.
		if(decodeString(sKeySeed | 0x82, 28, 11).equals(categoryId)){
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_이자납입_일반, set);
			
			
		}else{
			
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_이자납입, set);
		}
	}
	
	/**
	 * Builds input like goAccPayment and adds one field set to the same fixed value that
	 * setLoanInfo compares product codes with, then opens LOAN_한도해지.
	 */
	private void goRevoke(DataSet itemDS) {
		DataSet set = new DataSet();
				
		set.setData(decodeString(91, 44180, 12), itemDS.findString(decodeString(134, 45776, sKeySeed >>> 1))); 
		set.setData(decodeString(129, 44348, 11),     itemDS.findString(decodeString(129, 44348, 11)));
		set.setData(decodeString(sKeySeed + 1, 49840, 9),     itemDS.findString(decodeString(sKeySeed + 1, 49840, 9)));
		set.setData(decodeString(54, 45776, 11),      itemDS.findString(decodeString(54, 45776, 11)));
		set.setData(decodeString(sKeySeed - 5, 0xc081 | (sKeySeed - 5), 12), itemDS.findString(decodeString(sKeySeed - 5, 0xc081 | (sKeySeed - 5), 12)));
		set.setData(decodeString(50, 54572, 11), itemDS.findString(decodeString(50, 54572, 11)));
		set.setData(decodeString(147, 51604, 12), decodeString(173, 1, 15));
		String accountNo = itemDS.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = itemDS.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		set.setData(decodeString(0, 45776, 11), accountNo);
		set.setData(decodeString(180, 44180, 11)	, accountOriginalString);
		set.printAllData();
		
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_한도해지, set);
	}
	
	// 상환 화면으로 이동
	private void goRepay(DataSet accountData){
		 
		// Repay input also carries the category id and one more field from the row before LOAN_상환
		// opens.
		DataSet maindata = new DataSet();
		maindata.setData(decodeString(139, 45776, sKeySeed >>> 1), accountData.findString(decodeString(88, 45776, 9))); 
		maindata.setData(decodeString(91, 44180, 12), accountData.findString(decodeString(134, 45776, sKeySeed >>> 1)));
		maindata.setData(decodeString(129, 44348, 11), accountData.findString(decodeString(129, 44348, 11)));
		maindata.setData(decodeString(sKeySeed + 1, 49840, 9), accountData.findString(decodeString(sKeySeed + 1, 49840, 9)));
		maindata.setData(decodeString(54, 45776, 11), accountData.findString(decodeString(54, 45776, 11)));
		maindata.setData(decodeString(108, 45776, 12), accountData.findString(decodeString(108, 45776, 12)));
		
		String accountNo = accountData.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = accountData.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		
		maindata.setData(decodeString(0, 45776, 11),     accountNo);
		maindata.setData(decodeString(180, 44180, 11)	, accountOriginalString);
		maindata.printAllData();
		
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_상환, maindata);
	}
	
	/**
	 * Uses the same three-way routing as goPopupDetail, but the detail input also carries the raw
	 * reply string.
	 */
	private void goDetail(DataSet itemDS) {
		
		DataSet set = new DataSet();
		set.setData(decodeString(139, 45776, sKeySeed >>> 1),         itemDS.findString(decodeString(88, 45776, 9)));
		set.setData(decodeString(91, 44180, 12), itemDS.findString(decodeString(134, 45776, sKeySeed >>> 1))); 
		set.setData(decodeString(129, 44348, 11),     itemDS.findString(decodeString(129, 44348, 11)));
		set.setData(decodeString(sKeySeed + 1, 49840, 9),     itemDS.findString(decodeString(sKeySeed + 1, 49840, 9)));
		set.setData(decodeString(54, 45776, 11)  ,   itemDS.findString(decodeString(54, 45776, 11)));
		String accountNo = itemDS.findString(decodeString(0, 45776, 11)); 
		if("".equals(accountNo)) 
			accountNo = itemDS.findString(decodeString(sKeySeed | 0x4a, 45776, 11));
		set.setData(decodeString(0, 45776, 11), accountNo);
		set.setData(decodeString(180, 44180, 11), accountOriginalString);

		set.printAllData();
		
		String categoryId = itemDS.findString(decodeString(88, 45776, 9));
		
		
		if(decodeString(143, 28, 11).equals(categoryId)){
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_한도대출계좌, set);
		} else if(decodeString(82, 20, 11).equals(categoryId)){
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_당좌대출계좌, set);
		} else {
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_일반대출계좌, set);
		}
	}
	
	
	/**
	 * Child views of a row, cached in the view tag so findViewById runs only once per inflated
	 * row.
	 */
	class ListHolder {
		ViewGroup bgLayout;
		TextView  loan_대출상품명화면T;
		TextView  loan_계좌번호T;
		TextView  loan_단위T;
		TextView  loanRateT;
		TextView  loan_만기T;
		TextView  loan_잔액T;
		
		View smartOfferAdapterLayout;
		SmartOfferView smartOfferView;
		
		View loan_상세조회B; // 조회
		View loan_이자납입B;// 이자납입
		View loan_상환B;// 상환
		View loan_증액B;// 증액
		View loan_한도해지B;// 한도해지

		View pagerMoreB;
		
	}
	
	/**
	 * Binds the normalized loan rows. It reads the enclosing fragment's offer flag and data at
	 * bind time, so notifyDataSetChanged is enough to show banners once they arrive.
	 */
	class InquiryListAdapter extends BaseAdapter {

		// decodeListString 에서 사용하는 인코딩 테이블
		private static final short[] LIST_CHARS = {39, -64, -13, -118, 3, 9, 8, 10, 5, 15, 0, 8, 6820, -3283, 5071, -6651, 7127,
				-7128, -19, 8, 9, 6, 6820, -1536, -555, 7120, -3068, 6584, 36, -7128, 6820, -3192, -720, 1128, 3256,
				-6768, -3, 32, -2, 14, 7, -13, 18, 13, 0, 14, -3, 27, -7, 21, -11, 8, 14, 1, 3, 9, 10, 8, 5, 14, 1, 8,
				6820, -2740, -5372, 6568, -2260, 6392, -3212, 3424, 11, -1, 6, 10, 13, -5, 19, -14, 19, 19, 17, -8,
				6820, -5064, -2964, 6484, 3, 9, 8, 10, 6, 7, 7, 8, 3, 9, 8, 10, 6, 8, 6, 8, 3, 9, 8, 10, 6, 11, 3, 8, 3,
				9, 8, 10, 5, 12, 3, 8, 3, 9, 8, 10, 5, 13, 2, 8, 5071, -1324, -6768, 3, 9, 8, 10, 5, 8, 7, 8};
		private static int sListKeySeed = 216;

		private LayoutInflater      mInflater = null;
		private ArrayList<DataSet>  mDataList = null;

		int                         mLayoutId = 0;

		public InquiryListAdapter(Context c, ArrayList<DataSet> list, int layoutId) {
			// The inflater comes from the host activity's system service, looked up by a name
			// built with decodeListString.
			mInflater = (LayoutInflater) getActivity().getSystemService(decodeListString(LIST_CHARS[10], LIST_CHARS[10] | 0x5d, 49720));
			mLayoutId = layoutId;
			setDataList(list);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			if (mDataList == null)
				return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// There is no bounds check; position must be below getCount.
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDataList(ArrayList<DataSet> list) {
			mDataList = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = convertView;
			
			if (v == null) {
				v = mInflater.inflate(mLayoutId, null);
			}
			
			// The tag is null only for a newly inflated view, which then gets its holder once.
			ListHolder holder = (ListHolder) v.getTag();
			if (holder == null) {
				holder = new ListHolder();
				
				holder.bgLayout           = (ViewGroup) v.findViewById(R.id.bgLayout); // 배경
				holder.loan_대출상품명화면T = (TextView)  v.findViewById(R.id.loan_대출상품명화면T); // 대출상품명화면T 이름
				holder.loan_계좌번호T      = (TextView)  v.findViewById(R.id.loan_계좌번호T); // 계좌번호
				holder.loan_만기T          = (TextView)  v.findViewById(R.id.loan_만기T);// 만기
				holder.loan_단위T          = (TextView)  v.findViewById(R.id.loan_단위T); // 단위
				holder.loan_잔액T          = (TextView)  v.findViewById(R.id.loan_잔액T);// 잔액
				holder.loan_상세조회B       = v.findViewById(R.id.loan_상세조회B);// 조회
				holder.loan_이자납입B       = v.findViewById(R.id.loan_이자납입B);// 이자납입
				holder.loan_상환B        	= v.findViewById(R.id.loan_상환B);// 상환
				holder.loan_증액B          = v.findViewById(R.id.loan_증액B);	// 증액
				holder.loan_한도해지B       = v.findViewById(R.id.loan_한도해지B);// 한도해지
				holder.pagerMoreB          = v.findViewById(R.id.pagerMoreB);

				holder.smartOfferAdapterLayout = v.findViewById(R.id.smartOfferAdapterLayout);
				holder.smartOfferView = (SmartOfferView) v.findViewById(R.id.smartOfferAdapterView);
				
				v.setTag(holder);
			}

			// The button listeners below capture this same mutable DataSet.
			final DataSet dataSet = mDataList.get(position);
			dataSet.printAllData();
			
			// 계좌이름.
			holder.loan_대출상품명화면T.setText(dataSet.findString(decodeListString(LIST_CHARS[6], 117, 4004)));
			// 계좌번호.
			holder.loan_계좌번호T.setText(dataSet.findString(decodeListString(LIST_CHARS[5], 104, 5600)));
			// 잔액
			holder.loan_잔액T.setTextColor(mBaseActivity.getResources().getColor(R.color.c_ff0000));
			// The balance text is set to red on every bind.
			holder.loan_잔액T.setText(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[70] | 0x60, 4004)));
			// 만기일
			holder.loan_만기T.setText(Html.fromHtml(AccountUtil.get만기String(dataSet, decodeListString(LIST_CHARS[7], LIST_CHARS[7] | 0x25, 4004))));
			

			// 버튼제어
			String 계좌종류 = dataSet.findString(decodeListString(LIST_CHARS[6], 99, 4004));
			// 모든 버튼을 GONE형태로 비활성화 시키고, 조건처리 시에 VISIBLE로 활성화 시킨다.
			holder.loan_상세조회B.setVisibility(View.GONE);
			// All five action buttons are hidden first, because a recycled row keeps the
			// visibility it had for its previous item.
			holder.loan_이자납입B.setVisibility(View.GONE);
			holder.loan_상환B.setVisibility(View.GONE);
			
			holder.loan_증액B.setVisibility(View.GONE);
			holder.loan_한도해지B.setVisibility(View.GONE);
			
				// The account kind decides the buttons. The first kind gets detail, interest and
				// revoke, and possibly increase. The second kind gets detail, interest and revoke.
				// Any other kind, including a missing one, gets detail, interest and repay.
				if(decodeListString(LIST_CHARS[7], LIST_CHARS[7] | 0x65, 49752).equals(계좌종류)){
					holder.loan_상세조회B.setVisibility(View.VISIBLE);
					holder.loan_이자납입B.setVisibility(View.VISIBLE);
					holder.loan_한도해지B.setVisibility(View.VISIBLE);					
					
					// Increase is considered only when this field equals one of eight fixed
					// values; a match on any one of them is enough.
					if(decodeListString(LIST_CHARS[21], LIST_CHARS[10], 0xc26e | LIST_CHARS[10]).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], LIST_CHARS[76], 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], LIST_CHARS[70], 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], 125, 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], 75, 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], LIST_CHARS[28] - 1, 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], 43, 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0)))
						|| decodeListString(LIST_CHARS[21], LIST_CHARS[47], 49774).equals(dataSet.findString(decodeListString(LIST_CHARS[70], LIST_CHARS[4], LIST_CHARS[4] | 0x1e0))))	{
						
						// 오늘이 기간 안에 있으면 증액 버튼 노출
						String possibleIncreaseLoanPeriodStartDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(dataSet.findAttribute(decodeListString(LIST_CHARS[7], 67, 4004), decodeListString(LIST_CHARS[124], LIST_CHARS[124] | 0x39, 49717)), 1, 0));
						// The window end comes from a second date attribute shifted by
						// getCommonCalendar(..., -1, 0). The start comes from another attribute
						// shifted by (..., 1, 0).
						String possibleIncreaseLoanPeriodEndDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(dataSet.findAttribute(decodeListString(LIST_CHARS[7], LIST_CHARS[7] | 0x25, 4004), decodeListString(LIST_CHARS[124], LIST_CHARS[124] | 0x39, 49717)), -1, 0));
						int startDate = MathUtil.safeParseInt(possibleIncreaseLoanPeriodStartDate);
						int endDate = MathUtil.safeParseInt(possibleIncreaseLoanPeriodEndDate);
						// MathUtil.safeParseInt turns the three formatted dates into ints for a
						// numeric comparison.
						int today = MathUtil.safeParseInt(SHBTimeUtil.getTodayDate());
						
						// The window is inclusive at both ends; today equal to the start or the
						// end still shows the button.
						if(today >= startDate && today <= endDate){
							holder.loan_증액B.setVisibility(View.VISIBLE);
						}
					}
					
				} else if(decodeListString(LIST_CHARS[7], LIST_CHARS[7] | 0x45, 49760).equals(계좌종류)){
					holder.loan_상세조회B.setVisibility(View.VISIBLE);
					holder.loan_이자납입B.setVisibility(View.VISIBLE);
					holder.loan_한도해지B.setVisibility(View.VISIBLE);
					
				} else {
					holder.loan_상세조회B.setVisibility(View.VISIBLE);
					holder.loan_이자납입B.setVisibility(View.VISIBLE);
					holder.loan_상환B.setVisibility(View.VISIBLE);
				}
			
			// Listeners are set again on every bind so a recycled row acts on its current DataSet.
			// Hidden buttons get listeners too, but they cannot be tapped while GONE.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					goDetail(dataSet);
				}
			});
			
			holder.loan_증액B.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					goAccPayment(dataSet);
				}
			});		
			
			holder.loan_이자납입B.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					goPayment(dataSet);
				}
			});

			holder.loan_한도해지B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goRevoke(dataSet);
				}
			});

			holder.loan_상환B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goRepay(dataSet);
				}
			});
			
			holder.loan_상세조회B.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					goDetail(dataSet);
				}
			});
			
			// The in-row banner shows only when this field matches and offer data has arrived.
			// Every other case hides both views, which also clears recycled rows.
			if (decodeListString(LIST_CHARS[39], LIST_CHARS[39] | 0x61, 49739).equals(dataSet.findString(decodeListString(LIST_CHARS[7], LIST_CHARS[7] | 0x35, LIST_CHARS[10])))) {
				if (mIsLoadSmartOfferAdapterData) {
						holder.smartOfferView.setVisibility(View.VISIBLE);
						holder.smartOfferAdapterLayout.setVisibility(View.VISIBLE);
					holder.smartOfferView.setSmartOffer(mSmartOfferAdapterData);
					
				} else {
					holder.smartOfferView.setVisibility(View.GONE);
					holder.smartOfferAdapterLayout.setVisibility(View.GONE);
				}
				
			} else {
				holder.smartOfferView.setVisibility(View.GONE);
				holder.smartOfferAdapterLayout.setVisibility(View.GONE);
			}
						
			return v;
		}

		// 인코딩 테이블을 풀어 문자열을 만든다.
		private static String decodeListString(int lengthOffset, int indexBase, int valueBase) {
			// Builds a string of 15 - lengthOffset chars. The first char is 49828 - valueBase;
			// each later one adds data[index] - 8, with index stepping forward from 128 -
			// indexBase. For example, indexBase 117 starts index at 11, so the second char uses
			// entry 12. lengthOffset must be at most 14, and the last index read must stay inside
			// LIST_CHARS.
			short[] data = LIST_CHARS;
			int index = 128 - indexBase;
			int pos = 0;
			int value = 49828 - valueBase;
			int length;
			char[] chars = new char[length = 15 - lengthOffset];
			int last = length - 1;
			if (data == null) {
				value = last + value - 8;
			}
			while (true) {
				chars[pos] = (char) value;
				index++;
				if (pos == last) {
					// intern returns the canonical String, so equal results share one instance.
					return new String(chars).intern();
				}
				pos++;
				value = value + data[index] - 8;
			}
		}
	}
	
	/**
	 * Cached child views of one maturity-popup row.
	 */
	class PopupListHolder{
		ViewGroup bgLayout;
		ViewGroup inquiry_제목영역T;
		TextView  inquiry_계좌분류명T;
		TextView  inquiry_과목명T;
		TextView  inquiry_계좌번호T;
		TextView  inquiry_만기일T;
		FrameLayout inquiry_만기일F;
	}
	
	/**
	 * Binds the maturity popup's rows. Each row colors its date by whether it has passed and opens
	 * goPopupDetail on tap.
	 */
	public class CloseProductListAdapter extends BaseAdapter {

		// decodeCloseProductString 에서 사용하는 인코딩 테이블
		private static final short[] CLOSE_PRODUCT_CHARS = {6, 62, -43, 120, 9190, -918, 4114, -3766, 6337, -2017, 9705, -4073, 10182,
				6018, -3430, 3026, 6018, -3430, -11454, -455, 3082, 9190, -2290, -507, -3766, 11454, -4066, 6122, -3530,
				-4066, 6122, -3530, 3057, 3022, 3056, 3040, 3047, 3067, 3036, 3041, 3054, 3040, 3057, 3027, 3061, 3033,
				3043, 3055, 3048, 3044, 3041, 3059, 3035, 3068, 3035, 3035, 3037, 3062, 3041, 3056, 3045, 3027};
		private static int sCloseProductKeySeed = 255;

		private LayoutInflater      mInflater = null;
		private ArrayList<DataSet>  mDataList = null;

		int mLayoutId = 0;

		public CloseProductListAdapter(Context c ,ArrayList<DataSet> list, int layoutId) {
			// The seed 255 keeps every low bit, so sCloseProductKeySeed & 0x1b is 27. The same
			// holds for the masks below; for example, & 0xb is 11 and & 0x18 is 24.
			mInflater = (LayoutInflater) getActivity().getSystemService(decodeCloseProductString(0, 50588, sCloseProductKeySeed & 0x1b));

			mLayoutId = layoutId;
			setDataList(list);
			

		}

		@Override
		public int getCount() {
			if (mDataList == null)
				return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDataList(ArrayList<DataSet> list) {
			mDataList = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				v = mInflater.inflate(mLayoutId, null);
			}
			
			PopupListHolder holder = (PopupListHolder) v.getTag();
			if (holder == null) {
				holder = new PopupListHolder();

				holder.bgLayout       = (ViewGroup) v.findViewById(R.id.bgLayout); // 배경
				holder.inquiry_제목영역T   = (ViewGroup) v.findViewById(R.id.inquiry_제목영역T); // 제목영역
				holder.inquiry_계좌분류명T = (TextView) v.findViewById(R.id.inquiry_계좌분류명T); // 계좌분류명
				holder.inquiry_과목명T    = (TextView) v.findViewById(R.id.inquiry_과목명T); // 과목명T 이름
				holder.inquiry_계좌번호T   = (TextView) v.findViewById(R.id.inquiry_계좌번호T); // 계좌번호
				holder.inquiry_만기일T    = (TextView) v.findViewById(R.id.inquiry_만기일T);// 만기일 값
				holder.inquiry_만기일F = (FrameLayout) v.findViewById(R.id.inquiry_만기일F);// 만기일 FrameLayout

				v.setTag(holder);
			}
			
			final DataSet dataSet = (DataSet)getItem(position);

			// 만기일 포멧 처리
			boolean isYesterday = Integer.parseInt(dataSet.findAttribute(decodeCloseProductString(sCloseProductKeySeed & 0xb, 3132, 8), decodeCloseProductString(sCloseProductKeySeed & 2, 50585, sCloseProductKeySeed & 0x29))) <= Integer.parseInt(SHBTimeUtil.getTodayDate());
			// True when the date attribute is today or earlier: the text turns blue with an icon
			// background. Otherwise the text is black and the background is cleared, which also
			// resets recycled rows.
			if (isYesterday) {
				holder.inquiry_만기일T.setTextColor(mBaseActivity.getResources().getColor(R.color.c_437fcf));
				
				// setBackground exists from API 16 (Jelly Bean); older versions need
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					holder.inquiry_만기일F.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.account_icon_servedout_blue));
				} else {
					holder.inquiry_만기일F.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.account_icon_servedout_blue));
				}
			} else {
				holder.inquiry_만기일T.setTextColor(mBaseActivity.getResources().getColor(R.color.black));
				
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					holder.inquiry_만기일F.setBackground(null);
				} else {
					holder.inquiry_만기일F.setBackgroundDrawable(null);
				}
			}
			
			
			// 대분류 명 처리.
			int titleSeed = sCloseProductKeySeed & 0xa;
			// 0xc5b5 | 10 is 0xc5bf, and 0xc5bf & 0x75 is 0x35 (53).
			int titleBase = 0xc5b5 | titleSeed;
			// The title area shows only when the row carries this field, and its text comes from
			// the code read on the following lines.
			if (dataSet.findString(decodeCloseProductString(titleSeed, titleBase, titleBase & 0x75)) != null) {
				holder.inquiry_제목영역T.setVisibility(View.VISIBLE);
				holder.inquiry_계좌분류명T.setText(dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 0xb, 0, -1)));
			} else {
				holder.inquiry_제목영역T.setVisibility(View.GONE);
			} 
			// 계좌 구분에 따라 과목명, 계좌번호 표시
			String isFundAccountCd = dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 0xb, 0, -1));
			// The code picks one of two key pairs for the name and number. Both branches build the
			// date line as a fixed prefix plus the date string.
			if (isFundAccountCd.equals(decodeCloseProductString(sCloseProductKeySeed & 0xb, 0, 16))) {
				int nameSeed = sCloseProductKeySeed & 0xc;
				holder.inquiry_과목명T.setText(dataSet.findString(decodeCloseProductString(nameSeed, nameSeed | 0x1900, sCloseProductKeySeed & 0xe)));
				holder.inquiry_계좌번호T.setText(dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 0xb, 6468, sCloseProductKeySeed & 0x18)));	
				
				holder.inquiry_만기일T.setText(decodeCloseProductString(sCloseProductKeySeed & 0xb, 3132, sCloseProductKeySeed & 0xb) + dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 0xb, 3132, 8)));
			} else {
				int nameSeed = sCloseProductKeySeed & 8;
				holder.inquiry_과목명T.setText(dataSet.findString(decodeCloseProductString(nameSeed, nameSeed | 0x1300, sCloseProductKeySeed & 2)));
				holder.inquiry_계좌번호T.setText(dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 9, 4872, sCloseProductKeySeed & 0x13)));
				holder.inquiry_만기일T.setText(decodeCloseProductString(sCloseProductKeySeed & 0xb, 3132, sCloseProductKeySeed & 0xb) + dataSet.findString(decodeCloseProductString(sCloseProductKeySeed & 0xb, 3132, 8)));
			}
			// 페이지 리스너 처리
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					goPopupDetail(dataSet);
				}
			});

			return v;
			
		}

		// 인코딩 테이블을 풀어 문자열을 만든다.
		private static String decodeCloseProductString(int lengthOffset, int valueBase, int indexBase) {
			// Builds 15 - lengthOffset chars starting at 50696 - valueBase. Each later char
			// subtracts data[index] and adds 3046, with index stepping forward from indexBase + 4.
			// For example, indexBase -1, as on the title lines, starts index at 3, so the first
			// step reads entry 4. lengthOffset must be at most 14.
			int index = indexBase + 4;
			int value = 50696 - valueBase;
			int length = 15 - lengthOffset;
			short[] data = CLOSE_PRODUCT_CHARS;
			int pos = 0;
			char[] chars = new char[length];
			if (data == null) {
				value = index + -value + 3046;
			}
			while (true) {
				chars[pos++] = (char) value;
				index++;
				if (pos == length) {
					return new String(chars).intern();
				}
				value = value + -data[index] + 3046;
			}
		}
		
	}
	
	// 인코딩 테이블을 풀어 문자열을 만든다.
	private static String decodeString(int indexOffset, int valueBase, int lengthOffset) {
		// Builds 16 - lengthOffset chars. The first is valueBase + 48; each later one subtracts
		// data[index] + 3702, with index stepping forward from 191 - indexOffset. For example,
		// decodeString(9, 73, 8) makes 8 chars and reads entries 183 through 189. lengthOffset
		// must stay below 16, because the first char is written before the length check.
		int pos = 0;
		int value = valueBase + 48;
		int length = 16 - lengthOffset;
		int index = 191 - indexOffset;
		short[] data = ENCODED_STRINGS;
		char[] chars = new char[length];
		if (data == null) {
			value = length + -index - 3702;
		}
		while (true) {
			chars[pos++] = (char) value;
			index++;
			if (pos == length) {
				return new String(chars).intern();
			}
			value = value + -data[index] - 3702;
		}
	}
	
	
	 // 사전 순 비교, 인자를 뒤집어 내림차순으로 정렬
	 private static final Comparator<DataSet> AccComparator = new Comparator<DataSet>() {
			// decodeSortKey 에서 사용하는 인코딩 테이블
			private static final short[] SORT_KEY_CHARS = {39, -64, -13, -118, -4724, 4724, -1732};
			private static int sSortKeySeed = 59;
			// Collator for the default locale, so ordering follows that locale's rules rather than
			// raw char codes.
			private final Collator collator = Collator.getInstance();
			@Override
			public int compare(DataSet set1, DataSet set2) {
				// Reading the key from set2 first and set1 second reverses the natural order, so
				// Collections.sort produces descending order.
				String key1 = set2.findString(decodeSortKey(0, 0, 0).intern());
				String key2 = set1.findString(decodeSortKey(0, 0, 0).intern());
				return collator.compare(key1, key2);
			}

			// 인코딩 테이블을 풀어 문자열을 만든다.
			private static String decodeSortKey(int indexOffset, int valueBase, int lengthBase) {
				// For the only call, decodeSortKey(0, 0, 0), the length is 4, value starts at
				// 47564 and index at 4. The steps read entries 4, 5 and 6, the last three of the
				// seven-entry table, each adding step + 1752.
				int value = 47564 - valueBase * 3;
				int pos = -1;
				int length = lengthBase * 3 + 4;
				short[] data = SORT_KEY_CHARS;
				int index = 4 - indexOffset * 4;
				char[] chars = new char[length];
				int last = length - 1;
				if (data == null) {
					value = value + index++ + 1752;
				}
				while (true) {
					pos++;
					chars[pos] = (char) value;
					if (pos == last) {
						// The result is not interned here; compare interns it at the call site.
						return new String(chars);
					}
					short step = data[index];
					index++;
					value = value + step + 1752;
				}
			}
		};
}
