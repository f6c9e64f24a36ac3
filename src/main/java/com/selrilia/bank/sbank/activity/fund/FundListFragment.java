/*
 * Shows a list of fund accounts with totals in a header and a footer, plus a promotion area that
 * switches between the empty state and the list footer. After the activity is created, a fund-list
 * request is sent. Its response reaches onCompleteDataService, which normalises each record with
 * setFundInfo, sorts the records with a collator, fills the total views and binds
 * InquiryListAdapter. Row buttons open the detail, exchange, deposit, withdrawal or external-app
 * flows, and deposit and withdrawal first need a certificate login and a server-side time
 * validation. Every field key and fixed comparison value is rebuilt at run time from short tables
 * by the decode helpers.
 */
package com.selrilia.bank.sbank.activity.fund;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.AccountFragListActivity;
import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.fund.FundDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment that owns the list, its header and footer views, and the raw response text. Each row
 * action forwards that text to the next screen.
 */
public class FundListFragment extends InquiryFragment {
	/** 국내펀드 */
	public static final String 펀드유형_국내펀드 = "1";
	/** 해외펀드 */
	public static final String 펀드유형_해외펀드 = "2";
	/** 역외펀드 */
	public static final String 펀드유형_역외펀드 = "3";
	/** ELF */
	public static final String 펀드유형_ELF = "4";

	/** 펀드 선물환거래 254 */
	public static final String FUND_FORWARD_EXCHANGE_254 = "254";
	/** 펀드 오프쇼어 252 */
	public static final String FUND_OFFSHORE_TRADE_252 = "252";
	/** 펀드 MMF 251 */
	public static final String FUND_MMF_ACOUNT_251 = "251";

	/**
	 * Four time bounds written as six-digit HHmmss strings; for example, 233000 is 23:30:00. The
	 * deposit and withdrawal checks in this class pass their own rebuilt bounds instead of these
	 * constants.
	 */
	public static final String FUND_DEPOSITING_START_TIME = "090000";
	public static final String FUND_DEPOSITING_END_TIME = "233000";
	public static final String FUND_DRAWING_START_TIME = "090000";
	public static final String FUND_DRAWING_END_TIME = "160000";

	/** 펀드 리스트 */
	private ListView mListView = null;
	/** 데이터 서비스 */
	private FundDataService mDataService = null;
	/** 펀드 전체 정보 */
	private View mFooterView = null;

	/**
	 * Header view with the three totals, inflated on the first response. The host reads it through
	 * getTotalLayout.
	 */
	private View mTotalLayoutView = null;

	/** 수신한 원본 전문. 다음 화면으로 전달된다. */
	private String accountOriginalString = null;

	/**
	 * Promotion view shown only in the empty state, inside the fragment layout.
	 */
	private SmartOfferView mEmptySmartOfferView = null;
	/**
	 * Promotion view inside the footer. It stays null until loadFooter inflates the footer, so any
	 * call that touches it must check mFooterView first.
	 */
	private SmartOfferView mFooterSmartOfferView = null;

	/**
	 * Container shown instead of the list when the response holds no fund records.
	 */
	private View mEmptyView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}// end of onCreate()

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so root layout parameters from the XML are not
		// applied here.
		View resultView = inflater.inflate(R.layout.fund_list_fragment,
				null);

		mListView = (ListView) resultView.findViewById(R.id.list);

		mEmptySmartOfferView = (SmartOfferView) resultView.findViewById(R.id.emptySmartOfferView);

		mEmptyView = resultView.findViewById(R.id.emptyLayout);

		// The data service is created against this fragment, and its replies come back through
		// onCompleteDataService. It must exist before onActivityCreated sends the request.
		mDataService = new FundDataService(this);
		return resultView;

	}/* end of onCreateView() */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list request is sent only once the activity exists, because the response handler
		// uses mBaseActivity for dialogs and inflation.
		mDataService.requestFundListService();
	}

	/**
	 * Handles every finished request, but only the fund-list tag is processed here. Every tag,
	 * including this one, then falls through to the parent handler at the end.
	 */
	@Override
	public void onCompleteDataService(RequestEvent event) {
		int id = event.getTag();
		DataSet allDataSet = event.getPaseData();

		if (id == FundDataService.FUND_LIST_SERVICE) {
			// Argument 0 is passed to the base activity's lock-screen call before the response is
			// parsed.
			mBaseActivity.showLockScreen(0);

			allDataSet.printAllData();

			// Looks up the node that holds one child per fund. When it is missing, only the totals
			// and the empty state are shown.
			DataSet fundArray = allDataSet.findData(decodeString(54526, 22, 5));

			// The raw receive data is kept only when it is a String. Otherwise the previous value
			// stays, and detail, exchange, deposit and withdrawal all forward that value.
			if (event.getReceiveData() instanceof String) {
				accountOriginalString = (String) event.getReceiveData();
			}

			if (fundArray == null) {
				loadTotalLayout(allDataSet);
				setEmptyLayout(true);
				return;
			}

			ArrayList<DataSet> fundList = fundArray.getSubList();

			// An empty child list is treated the same as a missing node: the totals header is
			// still filled, the empty layout is shown, and the list is left untouched.
			if (fundList == null || fundList.size() == 0) {// 펀드 계좌가 없으면
				loadTotalLayout(allDataSet);
				setEmptyLayout(true);
				return;
			}

			// Switches back to the list before binding, so a later non-empty response replaces an
			// earlier empty state.
			setEmptyLayout(false);

			// 펀드 별로 정보를 셋팅한다.
			for (DataSet fund : fundList) {

				// Fills each record in place with derived fields. The sort comparator and the
				// adapter read those fields, so this loop must run before both.
				setFundInfo(fund);
			} // end of for

			// Sorts in place with a locale collator on a single field, after setFundInfo has run
			// on every record.
			Collections.sort(fundList, FundComparator);

			// Builds or reuses the footer view. This must come before reqFooterSmartOffer, which
			// does nothing while mFooterView is null.
			loadFooter(allDataSet);

			loadTotalLayout(allDataSet);

			// The footer view is created once and reused, so it is attached only when the list has
			// no footer yet. A second response would otherwise add it twice.
			if (mListView.getFooterViewsCount() == 0)
				mListView.addFooterView(mFooterView);

			reqFooterSmartOffer(true);

			// A new adapter is built on each response, so the list always shows exactly the latest
			// sorted records.
			InquiryListAdapter adapter = new InquiryListAdapter(
					mBaseActivity, fundList, R.layout.fund_list_adapter);
			mListView.setAdapter(adapter);
		}/* end of if() */

		super.onCompleteDataService(event);
	}

	/**
	 * Switches between the empty state and the list. For the empty state it hides the footer
	 * promotion and requests the empty-state promotion.
	 */
	private void setEmptyLayout(boolean isEmpty) {
		if (isEmpty) {
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptySmartOfferView.setVisibility(View.VISIBLE);

			mListView.setVisibility(View.GONE);
			// When this runs before any non-empty response, the footer does not exist yet and this
			// call returns at once.
			reqFooterSmartOffer(false);
			reqEmptySmartOffer();
		} else {
			mEmptyView.setVisibility(View.GONE);
			mEmptySmartOfferView.setVisibility(View.GONE);

			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests promotion content for the empty-state view under one rebuilt key.
	 */
	private void reqEmptySmartOffer() {
		reqSmartOfferData(mEmptySmartOfferView,
				decodeString(54579, 80, seed>>>1));
	}

	/**
	 * With true, shows the footer promotion and requests its content. With false, hides it.
	 * requestLayout is called in both cases so the list remeasures the footer height.
	 */
	private void reqFooterSmartOffer(boolean isReq) {
		if (mFooterView == null)
			return;
		if (isReq) {
			mFooterSmartOfferView.setVisibility(View.VISIBLE);
			reqSmartOfferData(mFooterSmartOfferView, decodeString(54579, 210, seed & 45));
			mFooterSmartOfferView.requestLayout();
		} else {
			mFooterSmartOfferView.setVisibility(View.GONE);
			mFooterSmartOfferView.requestLayout();
		}
	}

	/** 펀드 계좌 총합을 나타낸다. */
	private void loadFooter(DataSet ds) {
		// The footer is inflated only once; later responses only refresh its text.
		if (mFooterView == null) {
			mFooterView = mBaseActivity.getLayoutInflater().inflate(
					R.layout.fund_list_footer, null);
			mFooterSmartOfferView = (SmartOfferView)mFooterView.findViewById(R.id.smartOfferFooterView);
		}

		// When hosted by AccountFragListActivity, the totals block is hidden and left unfilled.
		// The footer itself, with its promotion view, is still returned for the list.
		if(mBaseActivity instanceof AccountFragListActivity){
			mFooterView.findViewById(R.id.footerLayout).setVisibility(View.GONE);
			return;
		}

		TextView totalInvestMoneyTV = (TextView) mFooterView
				.findViewById(R.id.fund_납입원금_합계T);
		TextView totalAssessmentPriceTV = (TextView) mFooterView
				.findViewById(R.id.fund_평가금액_합계T);
		TextView totalProfitPercentTV = (TextView) mFooterView
				.findViewById(R.id.fund_평균수익률T);

		// The same three total fields are read here and in loadTotalLayout, under identical
		// rebuilt keys.
		String totalInvestMoney = ds.findString(decodeString(4956, 135, 7));
		String totalAssessmentPrice = ds.findString(decodeString(500, 184, seed & 4));
		String totalProfitPercent = ds.findString(decodeString(9419, 194, seed >>> 2));

		// An empty total is replaced by one fixed single-character fallback, the same for all
		// three totals in the footer.
		if (StringUtil.isEmptyString(totalInvestMoney))
			totalInvestMoney = decodeString(54596, 210, 0);
		if (StringUtil.isEmptyString(totalAssessmentPrice))
			totalAssessmentPrice = decodeString(54596, 210, 0);
		if (StringUtil.isEmptyString(totalProfitPercent))
			totalProfitPercent = decodeString(54596, 210, 0);

		totalInvestMoneyTV.setText(totalInvestMoney);
		totalAssessmentPriceTV.setText(totalAssessmentPrice);
		totalProfitPercentTV.setText(totalProfitPercent);

	}/* end of loadFooter() */

	/**
	 * Fills the header totals from the response. It also runs for empty responses, so the header
	 * is always populated once a reply arrives.
	 */
	private void loadTotalLayout(DataSet ds) {
		// The header is inflated once and reused, so getTotalLayout returns null until the first
		// response has been handled.
		if (mTotalLayoutView == null) {
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(
					R.layout.fund_total_layout_header, null);
		}

		TextView totalProfitPercentTV = (TextView) mTotalLayoutView
				.findViewById(R.id.fund_평균수익률T);

		TextView totalAssessmentPriceTV = (TextView) mTotalLayoutView
				.findViewById(R.id.fund_평가금액_합계T);

		TextView totalInvestMoneyTV = (TextView) mTotalLayoutView
				.findViewById(R.id.fund_납입원금_합계T);

		String totalInvestMoney = ds.findString(decodeString(4956, 135, 7));
		String totalAssessmentPrice = ds.findString(decodeString(500, 184, seed & 4));
		String totalProfitPercent = ds.findString(decodeString(9419, 194, seed >>> 2));

		if (StringUtil.isEmptyString(totalInvestMoney))
			totalInvestMoney = decodeString(54596, 210, 0);
		if (StringUtil.isEmptyString(totalAssessmentPrice))
			totalAssessmentPrice = decodeString(54596, 210, 0);
		// Unlike the footer, the percent fallback here is the four-character default that
		// setFundInfo also uses for a zero or empty profit rate.
		if (StringUtil.isEmptyString(totalProfitPercent)) {
			totalProfitPercent = decodeString(54596, 187, 3);
		}

		totalInvestMoneyTV.setText(totalInvestMoney);
		totalAssessmentPriceTV.setText(totalAssessmentPrice);
		totalProfitPercentTV.setText(totalProfitPercent);
	}

	/**
	 * Tells the host which dimension resource sizes the totals header for fund lists.
	 */
	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_fund_height;
	}
	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}

	/** 펀드 정보를 셋팅한다. */
	public static DataSet setFundInfo(DataSet ds) {
		// Static, so it works on any record. It reads a kind field, and a match against one fixed
		// value selects which source fields supply the fund type and display name.
		String fundGubun = ds.findString(decodeString(4756, seed & 41, (seed & 41) - 3));
		String imsi_fundType = "";
		String imsi_fundGubunName = "";
		// The matching branch uses a fixed display name and another type field. The other branch
		// copies both from record fields.
		if (fundGubun != null && fundGubun.equals(decodeString(54595, 210, 0))) {
			imsi_fundType = ds.findString(decodeString(10416, 123, 3));
			imsi_fundGubunName = decodeString(54595, 210, 0);
		} else {
			imsi_fundType = ds.findString(decodeString(10248, 161, seed & 4));
			imsi_fundGubunName = ds.findString(decodeString(3636, 197, seed & 3));
		}

		// Writes the chosen name under two keys and the type under a third key. The product-code
		// check further down and goDeposit read the type back from that third key.
		ds.setData(decodeString(3636, 213, seed & 3), imsi_fundGubunName);
		ds.setData(decodeString(10416, 128, seed & 5), imsi_fundType);
		ds.setData(decodeString(3636, 174, seed & 5), imsi_fundGubunName);
		// Optional reservation date. It counts as present only when it is non-empty and differs
		// from one fixed sentinel value.
		String canReservationDate = ds.findString(decodeString(seed | 928, 105, seed & 3));

		// With a date present, the display field becomes prefix + date + suffix, a companion field
		// is cleared, and the raw date is stored. Otherwise all three fields get fixed defaults.
		if (!StringUtil.isEmptyString(canReservationDate)
				&& !decodeString(54569, 55, 2).equals(canReservationDate)) {
			ds.setData(decodeString(seed | 928, (seed | 928) & 124, seed & 5),
					new StringBuilder(decodeString(54604, 213, 0))
							.append(canReservationDate)
							.append(decodeString(54603, 213, 0)).toString());

			ds.setData(decodeString(10092, 117, 5), "");
			ds.setData(decodeString(seed | 928, (seed | 928) & 230, seed & 5), canReservationDate);
		} else {

			// The default written here is the same rebuilt value the category test compares
			// against further down. That test therefore passes only when this no-reservation
			// branch ran.
			ds.setData(decodeString(seed | 928, (seed | 928) & 124, seed & 5),
					decodeString(54604, seed & 45, (seed & 45) & 22));
			ds.setData(decodeString(10092, 117, 5), decodeString(3748, 102, 0));
			ds.setData(decodeString(seed | 928, (seed | 928) & 230, seed & 5),
					decodeString(3748, 143, 5));
		} // end of if()

		// Profit rate. An empty value, or one that parses to zero such as "0.00", is replaced by a
		// fixed default. Text that does not parse as a number is kept as is, because the exception
		// is swallowed.
		String profitPercent = ds.findString(decodeString(9072, 94, 4));

		// 수익률 값이 없거나 0이면 기본값으로 대체
		if (StringUtil.isEmptyString(profitPercent)) {
			profitPercent = decodeString(54596, 187, 3);
		}else {
			try {
				if(Double.valueOf(Double.parseDouble(profitPercent)) == 0) {
					profitPercent = decodeString(54596, 187, 3);
				}
			}catch (Exception e) {}
		}
		// Sets one display field to a fixed value and stores the possibly replaced profit rate
		// under a second key.
		ds.setData(decodeString(7080, 112, seed >>> 2), decodeString(54599, 210, 0));
		ds.setData(decodeString(9072, encodedData[3]-1, seed & 6), profitPercent);

		// Copies one source field into two target keys so that later readers find it under either
		// name.
		ds.setData(decodeString(10416, 224, seed & 2), ds.findString(decodeString(10360, 176, seed & 2)));
		ds.setData(decodeString(10416, 84, 4), ds.findString(decodeString(10360, 176, seed & 2)));

		// Takes the first three characters of the type stored above. The stored type must hold at
		// least three characters, or substring throws.
		String productKeyCode = ds.findString(decodeString(10416, 128, seed & 5)).substring(0, 3);
		String juGubunName = ds.findString(decodeString(500, 169, seed & 3));

		// Reads back the reservation display field written above, so this value is either the
		// wrapped date or the fixed default.
		String productGubunCode = ds.findString(decodeString(seed | 928, (seed | 928) & 124, seed & 5));
		String category = "";

		// Category rule: one of two product prefixes gives a fixed category. Otherwise, when no
		// reservation date was present, the category is picked from the sub-kind name, and any
		// other case falls back to the first fixed category.
		if (productKeyCode.equals(decodeString(54594, seed>>>1, seed>>>1 & 2))
				|| productKeyCode.equals(decodeString(54594, 0, 2))) {
			category = decodeString(54593, 210, 0);
		} else if (productGubunCode.equals(decodeString(54604, seed & 45, (seed & 45) & 22))) {
			if (juGubunName.equals(decodeString(54595, 210, 0))
					|| juGubunName.equals(decodeString(54592, 197, 0))) {
				category = decodeString(54595, 210, 0);
			} else if (juGubunName.equals(decodeString(54589, 210, 0))
					|| juGubunName.equals(decodeString(54588, 194, 0))) {
				category = decodeString(54592, 197, 0);
			} else {
				category = decodeString(54594, 210, 0);
			}
		} else {/* end of if() */
			category = decodeString(54593, 210, 0);
		}/* end of else */

		// The chosen category is stored on the record. The adapter computes its own category for
		// display separately.
		ds.setData(decodeString(500, 138, seed & 3), category);

		return ds;
	}/* end of setFundInfo() */

	/** 입금 */
	private void goDeposit(DataSet dataSet) {
		// getString is used here rather than findString, reading the type that setFundInfo stored.
		// Records starting with either of two prefixes are refused with an alert.
		String gubunName = dataSet.getString(decodeString(10416, 128, seed & 5));

		if (gubunName.startsWith(decodeString(54594, seed>>>1, (seed>>>1) & 2))
				|| gubunName.startsWith(decodeString(54594, 0, 2))) {
			alert.showAlertMsg(R.string.입금불가계좌E);
		} else {
			// The loading bar shown here is closed in onValidateResult, so every path through the
			// listener must reach that method.
			mBaseActivity.showLoadingBar();
			// Validation has two steps: execute runs the server-time check through the provided
			// client, and onValidateResult gets the result set back on the listener.
			executeValidate(new ValidationListener(){
				// Table of deltas that decodeDepositString walks to rebuild this listener's keys
				// and time bounds.
				private static final short[] depositData = {41, 63, 108, -25, 607, 608, 611, 608, 608, -6504, 4416,
						-1688, -3508, 595, 608, 611, 605, 595, 626, 602, 620, -4455, 6504, 4528, -2549, 776, -6504,
						3684, -5968, -6504, 3684, -5968, 599, 617, 608, 608, 608, 6268, -6504, 3628, -5944, 4812,
						2764};
				// Fixed value read by nothing in this listener.
				private static int depositSeed = 108;

				@Override
				public DataSet execute(DataSet ds, DataSet resultDs,SHBLiteHttpClient httpClient) {
					// Compares the server time field with two rebuilt bounds. An empty message
					// under the result key means deposits are allowed now, and a non-empty message
					// carries the time-limit error text.
					boolean isBizHour = SHBTimeUtil.isBizHour(httpClient.getServerData(3),decodeDepositString(49840, 3, 5),decodeDepositString(49838, 3, 33));
					if(!isBizHour)resultDs.addData(decodeDepositString(49819, 0, 24), getString(R.string.입금_시간제약오류E));
					else resultDs.addData(decodeDepositString(49819, 0, 24), "");
					return resultDs;
				}
				@Override
				public void onValidateResult(DataSet ds) {
					// The loading bar is closed before any branch, so an error alert never appears
					// under the bar.
					mBaseActivity.closeLoadingBar();
					String errorMsg = ds.getString(decodeDepositString(49819, 0, 24));
					// An empty message means validation passed. In that case four fields from the
					// selected row plus the raw response are forwarded to the deposit menu.
					if(StringUtil.isEmptyString(errorMsg)) {
						DataSet outData = new DataSet();
						outData.setData(decodeDepositString(5660, 5, 8), dataSet.findString(decodeDepositString(5660, 5, 8)));
						outData.setData(decodeDepositString(5492, 4, 12), dataSet.findString(decodeDepositString(5492, 4, 12)));
						outData.setData(decodeDepositString(0, 2, 0), dataSet.findString(decodeDepositString(0, 2, 0)));
						outData.setData(decodeDepositString(543, 4, 16), dataSet.findString(decodeDepositString(543, 4, 16)));
						// The raw response text kept by onCompleteDataService is forwarded
						// unchanged.
						outData.setData(decodeDepositString(5660, 4, 28),	accountOriginalString);
						mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FUND_입금, outData);
					}else {
						alert.showAlertMsg(errorMsg);
					}
				}

				// Rebuilds a string from depositData. The length is 9 minus lengthOffset, so 3
				// gives 6 characters. The first character is 49888 minus offset, and each next
				// character adds 608 minus the table entry that starts at index 37 minus
				// indexOffset.
				private static String decodeDepositString(int offset, int lengthOffset, int indexOffset) {
					int cipherIndex = 37 - indexOffset;
					int value = 49888 - offset;
					int pos = -1;
					short[] cipher = depositData;
					int length = 9 - lengthOffset;
					char[] charArray = new char[length];
					int last = length - 1;
					if (cipher == null) {
						cipherIndex++;
						value = last + -value + 608;
					}
					while (true) {
						pos++;
						charArray[pos] = (char) value;
						if (pos == last) {
							return new String(charArray).intern();
						}
						short delta = cipher[cipherIndex];
						cipherIndex++;
						value = value + -delta + 608;
					}
				}
			}, null);
		}
	}/* end of goDeposit() */

	/** 입금 확인 팝업 */
	private void goDepositAlert(final DataSet dataSet) {
		// Sub-kind name of the row. A match against one fixed value sends the user to an external
		// app; any other value goes through the in-app deposit flow.
		String juGubunName = dataSet.findString(decodeString(500, encodedData[0], seed & 3));

		// For the matching kind, a confirmation dialog is shown, and confirming opens an external
		// app with a link built from row fields.
		if (juGubunName.equals(decodeString(54594, 102, seed & 40))) {
			alert.showConfirmMsg(
					decodeString(0, 53, seed),
					new DialogInterface.OnClickListener() {
						// Delta table for decodeDepositConfirmString. Several of its entries are
						// also read directly as index arguments below.
						private static final short[] depositConfirmData = {83, -97, -44, 104, -3420, 117, -3576, 1670,
								6857, -8487, 7217, 87, 93, 64, 79, 70, 106, 66, 88, 91, 11011, 3077, 1033, 1432, 906,
								4569, -21484, 53, 2349, -6303, -119, 7925, -19187, 14977, 4712, -19472, -7031, 3157,
								-6495, 7925, -6695, 6857, 36, 95, 67, 81, 91, 75, 82, 64, 81, 21484, -7031, 3157,
								-6495, -10710, 74, 72, 78, 86, 93, 62, 136, 94, 103, 80, 82, 81, 80, 95, 67, 81, 91,
								75, 82, 64, 81, 21484, -7031, 3157, -6495, -10676, 14647, -3576, 10350, -4039, -17000,
								11511, 7925, -6695, 6857, -19216, 21427, -7031, 3672, -17767};
						private static int depositConfirmSeed = 215;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The link is built as a fixed start followed by alternating fixed
							// separators and row fields. One field appears twice, first with a
							// fixed substring removed and then unchanged.
							StringBuilder sb = new StringBuilder(decodeDepositConfirmString(54061, depositConfirmSeed & 63, 13));
							String url = sb
							.append(dataSet.findString(decodeDepositConfirmString(9916, 56, depositConfirmSeed & 11)).replace(decodeDepositConfirmString(54099, depositConfirmData[18], 0), "")).append(decodeDepositConfirmString(54106, 50, depositConfirmSeed & 61))
							.append(dataSet.findString(decodeDepositConfirmString(9916, 56, depositConfirmSeed & 11))).append(decodeDepositConfirmString(54106, 0, 4))
							.append(dataSet.findString(decodeDepositConfirmString(9860, depositConfirmData[18], depositConfirmSeed & 10))).append(decodeDepositConfirmString(54106, 10, 5))
							.append(dataSet.findString(decodeDepositConfirmString(3136, depositConfirmData[59], depositConfirmSeed & 13))).append(decodeDepositConfirmString(54106, depositConfirmSeed & 13, depositConfirmSeed & 13))
							.append(dataSet.findString(decodeDepositConfirmString(0, depositConfirmData[27], depositConfirmSeed & 11))).append(decodeDepositConfirmString(54106, depositConfirmData[57], depositConfirmData[57] & 62))
							.toString();
							// Writes the finished link to the debug log before the external app is
							// opened.
							log.debug(decodeDepositConfirmString(4316, depositConfirmData[13], 8) + url);

							// Passes two rebuilt identifiers and the link to the menu helper's
							// external-app launcher.
							mBaseActivity.getMenuHelper().goExternalApp(decodeDepositConfirmString(54061, depositConfirmData[45], 9), decodeDepositConfirmString(54061, 29, depositConfirmSeed & 14), url);
						}/* end of onClick() */

						// Rebuilds a string from depositConfirmData. The length is lastIndex + 1,
						// the first character is 54144 minus offset, and each next character adds
						// 81 minus the entry read from index 91 minus indexOffset onward.
						private static String decodeDepositConfirmString(int offset, int indexOffset, int lastIndex) {
							short[] cipher = depositConfirmData;
							int pos = -1;
							int value = 54144 - offset;
							int length = lastIndex + 1;
							int cipherIndex = 91 - indexOffset;
							char[] charArray = new char[length];
							int last = length - 1;
							if (cipher == null) {
								value = value + -cipherIndex + 81;
							}
							while (true) {
								pos++;
								charArray[pos] = (char) value;
								if (pos == last) {
									return new String(charArray).intern();
								}
								cipherIndex++;
								value = value + -cipher[cipherIndex] + 81;
							}
						}

					});/* end of confirm msg() */

		} else {
			// Without a certificate login, a dialog offers to log in. Only a successful login
			// continues into goDeposit, and cancelling either the dialog or the login does
			// nothing.
			if (!mBaseActivity.getLogInHelper().isCertLogIn()) {
				alert.showAlertMsg(
						getResources().getString(R.string.login_none_cert),
						getResources().getString(R.string.확인),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mBaseActivity.getLogInHelper().reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
									@Override
									public void onLogin() {
										goDeposit(dataSet);
									}
									@Override
									public void onCancel() {
									}
								});
							}
						},
						getResources().getString(R.string.취소),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, false);
			} else {
				goDeposit(dataSet);
			}

		} // end of if

	}/* end of goDepositAlert() */

	/** 출금 */
	private void goDrawingFire(final DataSet dataSet) {

		// Withdrawal path. Unless the fund type starts with one fixed prefix, the user's age is
		// checked first.
		String gubunName = dataSet.findString(decodeString(10416, 123, 3));

		// The age is derived by Util.getAge from one field of the login info. A result under 19
		// shows an alert and stops before any server call.
		String userSsn = mBaseActivity.getLoginInfo().getString(decodeString(3192, 152, seed & 5));

		if (!gubunName.startsWith(decodeString(54594, seed & 113, seed & 2))) {
			// 미성년자는 출금 불가
			if (Util.getAge(userSsn) < 19) {
				alert.showAlertMsg(R.string.출금_미성년자오류E);
				return;
			}
		} // end of if

		// The loading bar shown here is closed in onValidateResult once the server checks finish.
		mBaseActivity.showLoadingBar();
		// Runs two server checks in order: the time window first, and then, only inside that
		// window, whether today is a business day.
		executeValidate(new ValidationListener(){
			// Delta table for decodeDrawingString, separate from the deposit table.
			private static final short[] drawingData = {73, 27, -100, -14, -6504, 4416, -1688, -3508, 595, 608, 611,
					605, 595, 626, 602, 620, -4455, 6504, 4528, -2549, 776, -6504, 3684, -5968, 603, 614, 608, 608, 608,
					-6504, 3684, -5968, 599, 617, 608, 608, 608, 6268, -6504, 3628, -5944, 4812, 2764};
			private static int drawingSeed = 240;

			@Override
			public DataSet execute(DataSet ds, DataSet resultDs,SHBLiteHttpClient httpClient) {
				// A time outside the rebuilt bounds stores the time-limit message, and the
				// business-day check is skipped.
				boolean isBizHour = SHBTimeUtil.isBizHour(httpClient.getServerData(3),decodeDrawingString(3, 0, 5),decodeDrawingString(3, 1, 13));
				if(!isBizHour)resultDs.addData(decodeDrawingString(0, 21, 29), getString(R.string.출금_시간제약오류E));
				else {
					// Asks the server whether today's date is a business day. A non-business day
					// stores that error message, and an empty string means both checks passed.
					boolean isBizDay = httpClient.inqureBizDayWithDate(SHBTimeUtil.getTodayDate());
					if(isBizDay) resultDs.addData(decodeDrawingString(0, 21, 29), "");
					else resultDs.addData(decodeDrawingString(0, 21, 29), getString(R.string.영업일오류E));
				}
				return resultDs;
			}
			@Override
			public void onValidateResult(DataSet ds) {
				mBaseActivity.closeLoadingBar();
				String errorMsg = ds.getString(decodeDrawingString(0, 21, 29));
				// An empty message leads to the withdrawal menu with the same four row fields and
				// the raw response that the deposit flow forwards.
				if(StringUtil.isEmptyString(errorMsg)){
					DataSet outData = new DataSet();
					outData.setData(decodeDrawingString(5, 44180, 8), dataSet.findString(decodeDrawingString(5, 44180, 8)));
					outData.setData(decodeDrawingString(4, 44348, 17), dataSet.findString(decodeDrawingString(4, 44348, 17)));
					outData.setData(decodeDrawingString(2, 49840, 0), dataSet.findString(decodeDrawingString(2, 49840, 0)));
					outData.setData(decodeDrawingString(4, 49297, 21), dataSet.findString(decodeDrawingString(4, 49297, 21)));
					outData.setData(decodeDrawingString(4, 44180, 33),	accountOriginalString);
					mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FUND_출금,	outData);
				}else{
					alert.showAlertMsg(errorMsg);
				}
			}

			// Builds length = 9 minus lengthOffset characters. The first character is valueOffset
			// + 48, and each next character adds 608 minus the drawingData entry that follows,
			// starting after index 36 minus indexOffset.
			private static String decodeDrawingString(int lengthOffset, int valueOffset, int indexOffset) {
				int cipherIndex = 36 - indexOffset;
				int length = 9 - lengthOffset;
				int value = valueOffset + 48;
				short[] cipher = drawingData;
				int pos = 0;
				char[] charArray = new char[length];
				if (cipher == null) {
					value = value + -cipherIndex + 608;
				}
				while (true) {
					charArray[pos] = (char) value;
					pos++;
					cipherIndex++;
					if (pos == length) {
						return new String(charArray).intern();
					}
					value = value + -cipher[cipherIndex] + 608;
				}
			}
		},null);
	}

	/** 출금/해지 확인 팝업 */
	private void goDrawingFireAlert(final DataSet dataSet) {
		// The same sub-kind test as goDepositAlert. Here the matching kind is only told by an
		// alert that withdrawal or closing is not available.
		String juGubunName = dataSet.findString(decodeString(500, encodedData[0], seed & 3));

		if (juGubunName.equals(decodeString(54594, 102, seed & 40))) {
			alert.showAlertMsg(R.string.연금저축계좌출금해지);
		} else {
			// Other kinds pass the same certificate-login gate as deposits, then continue into
			// goDrawingFire.
			if (!mBaseActivity.getLogInHelper().isCertLogIn()) {
				alert.showAlertMsg(
						getResources().getString(R.string.login_none_cert),
						getResources().getString(R.string.확인),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mBaseActivity.getLogInHelper().reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
									@Override
									public void onLogin() {
										goDrawingFire(dataSet);
									}
									@Override
									public void onCancel() {
									}
								});
							}
						},
						getResources().getString(R.string.취소),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, false);
			} else {
				goDrawingFire(dataSet);
			}
		}
	}/* end of goDrawingFireAlert() */

	/**
	 * 펀드 조회 페이지로 이동한다.
	 */
	private void goDetail(DataSet ds) {

		// Builds the detail-screen input from four row fields, one flag, one more row field and
		// the raw response.
		DataSet outData = new DataSet();

		outData.setData(decodeString(10416, 123, 3), ds.findString(decodeString(10416, 123, 3)));

		outData.setData(decodeString(10248, 161, seed&4), ds.findString(decodeString(10248, 161, seed&4)));

		outData.setData(decodeString(4756, seed & 41, (seed & 41) - 3), ds.findString(decodeString(4756, seed & 41, (seed & 41) - 3)));

		outData.setData(decodeString(5299, 180, 4), ds.findString(decodeString(5299, 180, 4)));



		// The flag value depends on whether the sub-kind equals the fixed value tested in the
		// deposit and withdrawal alerts.
		if (ds.findString(decodeString(500, encodedData[0], seed&3)).equals(decodeString(54594, 102, seed & 40))) {
			outData.setData(decodeString(3556, 147, seed&4), decodeString(54555, 180, 0));

		} else {
			outData.setData(decodeString(3556, 147, seed&4), decodeString(54566, 187, 0));
		} // end of if

		outData.setData(decodeString(5299, 3, 3), ds.findString(decodeString(5299, 3, 3)));

		outData.setData(decodeString(10416, 217, seed&4), accountOriginalString);

		// Dumps the outgoing data through DataSet.printAllData before the screen is opened.
		outData.printAllData();

		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FUND_조회, outData);

	}/* end of goDetail() */

	/**
	 * 선물환 거래 내역 페이지로 이동한다.
	 */
	private void goExchange(DataSet ds) {

		// The sub-kind that the other flows send elsewhere is refused here with an alert. Only
		// other kinds build input for the exchange-history screen.
		if (ds.findString(decodeString(500, encodedData[0], seed&3)).equals(decodeString(54594, 102, seed & 40))) {
			alert.showAlertMsg(R.string.연금계좌출금오류E);
		} else {
			DataSet outData = new DataSet();

			outData.setData(decodeString(10416, 123, 3), ds.findString(decodeString(10416, 123, 3)));

			outData.setData(decodeString(10248, 161, seed&4), ds.findString(decodeString(10248, 161, seed&4)));

			outData.setData(decodeString(4756, seed & 41, (seed & 41) - 3), ds.findString(decodeString(4756, seed & 41, (seed & 41) - 3)));

			outData.setData(decodeString(5299, 180, 4), ds.findString(decodeString(5299, 180, 4)));

			if (ds.findString(decodeString(500, encodedData[0], seed&3)).equals(decodeString(54594, 102, seed & 40))) {
				outData.setData(decodeString(3556, 147, seed&4), decodeString(54555, 180, 0));

			} else {
				outData.setData(decodeString(3556, 147, seed&4), decodeString(54566, 187, 0));
			} // end of if

			outData.setData(decodeString(5299, 3, 3), ds.findString(decodeString(5299, 3, 3)));

			outData.setData(decodeString(10416, 217, seed&4), accountOriginalString);

			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FUND_선물환거래내역,	outData);
		}
	}/* end of goExchange() */

	/**
	 * 펀드 정보 변경을 위해 외부 앱을 호출한다.
	 */
	private void goUpdate(final DataSet dataSet) {
		// Shows a confirmation. Confirming opens an external app with a link made from row fields
		// and two option values, and the cancel button has no listener.
		alert.showAlertMsg(
				getResources().getString(R.string.스마트펀드센터_정보변경),
				getResources().getString(R.string.확인),
				new DialogInterface.OnClickListener() {
					// Delta table for decodeUpdateString.
					private static final short[] updateData = {58, -100, 13, -72, 4710, -9216, 5173, -15176, 6116, -279,
							-5723, 20350, 1047, 1041, 1070, 1055, 1064, 1028, 1068, 1046, 1043, 1084, 1060, 1047,
							-13885, -1103, 18138, -13849, -5067, 10645, -6791, 5841, -5807, 8165, 381, -1103, 18138,
							-6791, 8193, -1310, 8165, -2023, 7629, -6791, 7829, -5723, 1098, 1039, 1067, 1053, 1043,
							1059, 1052, 1070, 1053, -20350, 8165, -2023, 7629, 11844, 1060, 1062, 1056, 1048, 1041,
							1072, 998, 1056, 1048, 1060, 1046, 1053, 1054, 1052, 1055, 8165, -2538, 8172, -6083, 1039,
							1067, 1053, 1043, 1059, 1052, 1070, 1053, -20350, 8165, -2023, 7629, 11810, 1040, 1031,
							1053, 1053, 1056, 1058, 1098, 1039, 1067, 1053, 1043, 1059, 1052, 1070, 1053, -10434,
							-6791, -1019, 8165, -2023, 7629, 11810, -13513, 4710, -9216, 5173, 18134, -20293, 8165,
							-2538, 18901};
					private static int updateSeed = 104;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each of op1 and op1Name is one of the same two fixed values, chosen by
						// comparing a different row field with its own fixed value.
						String op1 = "";
						String op1Name = "";

						if (dataSet.findString(decodeUpdateString(39, 0, 3))
								.equals(decodeUpdateString(63, 54094, 8))) {
							op1 = decodeUpdateString(updateSeed & 30, 54055, 0);
						} else {
							op1 = decodeUpdateString(updateSeed & 30, 54066, 0);
						}

						if (dataSet.findString(decodeUpdateString(33, 0, 3)).equals(
								decodeUpdateString(updateSeed & 30, 0xd344 | (updateSeed & 30), 0))) {
							op1Name = decodeUpdateString(updateSeed & 30, 54055, 0);
						} else {
							op1Name = decodeUpdateString(updateSeed & 30, 54066, 0);
						}

						// The link starts with a fixed prefix. It then appends one row field three
						// times with a fixed substring removed, plus op1, two more row fields,
						// another field and op1Name, each after its own fixed separator.
						String url = new StringBuilder(decodeUpdateString(75, 54061, updateData[2]))
								.append(dataSet.findString(decodeUpdateString(36, 9916, 3)).replace(decodeUpdateString(3, 54099, 0), "")).append(decodeUpdateString(94, 54106, 16))
								.append(dataSet.findString(decodeUpdateString(36, 9916, 3)).replace(decodeUpdateString(3, 54099, 0), "")).append(decodeUpdateString(42, 54106, 21))
								.append(dataSet.findString(decodeUpdateString(36, 9916, 3)).replace(decodeUpdateString(3, 54099, 0), "")).append(decodeUpdateString(23, 54106, 10))
								.append(op1).append(decodeUpdateString(3, 54106, 5)).append(dataSet.findString(decodeUpdateString(39, 0, 3)))
								.append(decodeUpdateString(updateSeed | 6, 54106, 5)).append(dataSet.findString(decodeUpdateString(0, 3136, 3))).append(decodeUpdateString(115, 54106, 4))
								.append(dataSet.findString(decodeUpdateString(71, 9916, 4))).append(decodeUpdateString(17, 54106, 6)).append(op1Name).toString();

						MenuHelper menuHelper = mBaseActivity.getMenuHelper();
						// The first launcher argument is rebuilt from index and offset values
						// derived from updateSeed, not written as constants.
						int appIndex = updateSeed & 30;
						int appOffset = 0xd325 | appIndex;
						menuHelper.goExternalApp(decodeUpdateString(appIndex, appOffset, appOffset & 27), decodeUpdateString(88, 54061, 6), url);
					}

					// Rebuilds a string of lastIndex + 1 characters. The first character is 54144
					// minus offset, and each next character adds the updateData entry minus 1053,
					// reading from index indexOffset + 4.
					private static String decodeUpdateString(int indexOffset, int offset, int lastIndex) {
						int cipherIndex = indexOffset + 4;
						short[] cipher = updateData;
						int pos = 0;
						int length = lastIndex + 1;
						int value = 54144 - offset;
						char[] charArray = new char[length];
						if (cipher == null) {
							int previous = cipherIndex;
							cipherIndex++;
							value = previous + value - 1053;
						}
						while (true) {
							charArray[pos] = (char) value;
							if (++pos == length) {
								return new String(charArray).intern();
							}
							short delta = cipher[cipherIndex];
							cipherIndex++;
							value = value + delta - 1053;
						}
					}
				},
				getResources().getString(R.string.취소),
				null,
				true);
	}/* end of goUpdate() */

	/**
	 * 보유 펀드 조회를 위해 외부 앱을 호출한다.
	 */
	private void goMyFund(final DataSet dataSet) {
		// Same confirm-then-launch pattern as goUpdate. The link mixes row fields with a fixed
		// substring removed and the same fields unchanged.
		alert.showAlertMsg(getResources().getString(R.string.스마트펀드센터_보유펀드), getResources().getString(R.string.확인), new DialogInterface.OnClickListener() {
			private static final short[] myFundData = {48, 16, -35, -96, 680, 739, 711, 725, 735, 719, 726, 708, 725,
					18572, 4281, -6387, 3801, -5851, -10066, 718, 716, 722, 730, 737, 706, 780, 680, 739, 711, 725, 735,
					719, 726, 708, 725, 18572, 4281, -6387, 4316, -17123, 739, 711, 725, 735, 719, 726, 708, 725, 18572,
					4281, -6387, 3801, -5851, -10032, 731, 737, 708, 723, 714, 750, 710, 732, 735, 18515, 4281, -6387,
					4316, -17123, 18515, 4281, -6387, 3801, -5851, -10032, -6387, 3801, -5851, 8569, -6051, 7501, 680,
					739, 711, 725, 735, 719, 726, 708, 725, 17011, -4338, 2057, 7501, -18572, 738, 747, 724, 726, 725,
					722, -6387, 4316, -6394, 7861};
			private static int myFundSeed = 153;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// One row field appears three times with a fixed substring removed. Another field
				// appears twice unchanged.
				String url = new StringBuilder(decodeMyFundString(14, 60, 54061))
						.append(dataSet.findString(decodeMyFundString(3, 26, 9916)).replace(decodeMyFundString(0, 74, 54099), ""))
						.append(decodeMyFundString(22, -myFundData[3], 54106))
						.append(dataSet.findString(decodeMyFundString(3, 26, 9916)).replace(decodeMyFundString(0, 74, 54099), ""))
						.append(decodeMyFundString(14, 74, 54106))
						.append(dataSet.findString(decodeMyFundString(4, 0, 9916)))
						.append(decodeMyFundString(14, 20, 54106))
						.append(dataSet.findString(decodeMyFundString(3, 23, 0)))
						.append(decodeMyFundString(6, 32, 54106))
						.append(dataSet.findString(decodeMyFundString(3, 26, 9916)).replace(decodeMyFundString(0, 74, 54099), ""))
						.append(decodeMyFundString(5, 37, 54106))
						.append(dataSet.findString(decodeMyFundString(4, 0, 9916)))
						.toString();
				mBaseActivity.getMenuHelper().goExternalApp(decodeMyFundString(myFundSeed & 47, 46, 54061), decodeMyFundString(6, 6, 54061), url);
			}

			// Rebuilds lastIndex + 1 characters. The first character is 54144 minus offset, and
			// each next character adds 725 minus the myFundData entry that follows, starting after
			// index 99 minus indexOffset.
			private static String decodeMyFundString(int lastIndex, int indexOffset, int offset) {
				short[] cipher = myFundData;
				int value = 54144 - offset;
				int length = lastIndex + 1;
				int pos = 0;
				int cipherIndex = 99 - indexOffset;
				char[] charArray = new char[length];
				int last = length - 1;
				if (cipher == null) {
					value = last + -value + 725;
				}
				while (true) {
					charArray[pos] = (char) value;
					if (pos++ == last) {
						return new String(charArray).intern();
					}
					cipherIndex++;
					value = value + -cipher[cipherIndex] + 725;
				}
			}
		}, getResources().getString(R.string.취소), null, true);
	}/* end of goMyFund() */

	/**
	 * 펀드 리스트 정렬용 비교자.
	 */
	private static final Comparator<DataSet> FundComparator = new Comparator<DataSet>() {
		// Delta table for decodeComparatorString. With all-zero arguments it yields a
		// four-character key.
		private static final short[] comparatorData = {63, 79, -60, 24, -7492, 7492, -2011};
		private static int comparatorSeed = 161;

		// Collator.getInstance uses the default locale, so the sort order follows the device
		// language rather than raw char codes.
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(DataSet lhs, DataSet rhs) {
			// Sorts by a single field. The key is rebuilt on every comparison, so sorting n
			// records rebuilds it about n log n times.
			return collator.compare(lhs.findString(decodeComparatorString(0, 0, 0).intern()),
					rhs.findString(decodeComparatorString(0, 0, 0).intern()));
		}

		// Length is lengthSeed * 3 + 4, the first character is valueSeed * 3 + 54144, and each
		// next character adds the comparatorData entry minus 352, starting at indexSeed * 3 + 4.
		private static String decodeComparatorString(int lengthSeed, int valueSeed, int indexSeed) {
			int length = lengthSeed * 3 + 4;
			short[] cipher = comparatorData;
			int pos = 0;
			int cipherIndex = indexSeed * 3 + 4;
			int value = valueSeed * 3 + 54144;
			char[] charArray = new char[length];
			int last = length - 1;
			if (cipher == null) {
				value = last + cipherIndex - 352;
				cipherIndex++;
			}
			while (true) {
				charArray[pos] = (char) value;
				if (pos++ == last) {
					return new String(charArray);
				}
				value = value + cipher[cipherIndex] - 352;
				cipherIndex++;
			}
		}
	};/* end of FundComparator */

	/**
	 * Inner adapter: binds each record to a row, computes the row category, colours the profit
	 * rate and wires the row's buttons back to the fragment's flow methods.
	 */
	class InquiryListAdapter extends BaseAdapter {
		/**
		 * Delta table for decodeAdapterString. Some entries are read directly as arguments or
		 * values.
		 */
		private static final short[] adapterData = {1, 52, 71, -56, 954, -6218, 4962, -2908, -2856, -7945, 3014, 1038,
				-6039, -3721, -11790, 4962, 4962, -7558, -6711, -3021, -6218, 4962, -2889, -2876, -2884, -2882, -9994,
				194, -9458, -2910, 4254, 4962, -9658, 3894, -2885, -2877, -2889, -2875, -2882, -2883, -2881, -2884,
				-2871, -2906, -2872, -2888, -2881, -2861, -2892, -2887, -2874, -2888, -2871, -2901, -2867, -2895, -8511,
				-1369, -4255, -2805, -6766, 4254, -9994, 709, -10001, 4254, 11790, -4065, -1090, 3894, -11450, 4254,
				7303, -3402, -8859, -2885, -2879, -2917, -2889, -2887, -2836, -7945, -1550, 3894, -2885, -2881};
		private static int adapterSeed = 91;

		private LayoutInflater mInflater = null;
		/** 데이터 리스트 */
		private ArrayList<DataSet> mDataList = null;

		/**
		 * Row layout id, inflated for each new row.
		 */
		int mLayoutId = 0;

		/**
		 * Colours for positive, negative and zero-or-unparsable profit rates.
		 */
		private int m입금RateColor = 0;
		private int m출금RateColor = 0;
		private int mdefaultRateColor = 0;

		public InquiryListAdapter(Context context, ArrayList<DataSet> data,
				int layoutResource) {
			// The inflater is taken from getActivity(), so the adapter must be built while the
			// fragment is attached. The context argument is not used for this.
			this.mInflater = (LayoutInflater) getActivity().getSystemService(decodeAdapterString(37, 76, 14));
			mLayoutId = layoutResource;

			m입금RateColor = mBaseActivity.getResources().getColor(R.color.c_e80000);

			m출금RateColor = mBaseActivity.getResources().getColor(R.color.c_1478f3);

			mdefaultRateColor = mBaseActivity.getResources().getColor(R.color.c_333333);

			// The adapter keeps the caller's list rather than a copy, so the sorted order built in
			// onCompleteDataService is the display order.
			setDataList(data);
		}/* end of InquiryListAdapter() */

		/**
		 * 리스트 갯수를 반환한다
		 */
		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			if (mDataList == null)
				return 0;
			else
				return mDataList.size();
		}

		/**
		 * 해당 위치의 데이터 객체를 반환한다
		 */
		@Override
		public Object getItem(int position) {
			// There is no bounds check; positions come from the list view and stay below getCount.
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 어뎁터 데이터를 설정한다.
		 */
		public void setDataList(ArrayList<DataSet> data) {
			// This only swaps the reference. Callers must call notifyDataSetChanged themselves for
			// the list to redraw.
			mDataList = data;
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given and inflates a new one only when it is
			// null.
			View view = convertView;

			if (view == null) {
				view = mInflater.inflate(mLayoutId, null);
			}

			// The holder caches child views in the row tag, so lookups by id run once per row view
			// rather than on every bind.
			ListHolder holder = (ListHolder) view.getTag();

			if (holder == null) {
				holder = new ListHolder();
				holder.bgLayout = (ViewGroup) view.findViewById(R.id.bgLayout);
				
				holder.fund_카테고리T = (TextView) view
						.findViewById(R.id.fund_카테고리T);
				holder.fund_계좌명화면T = (TextView) view
						.findViewById(R.id.fund_계좌명화면T);
				holder.fund_계좌번호T = (TextView) view
						.findViewById(R.id.fund_계좌번호T);
				holder.fund_별명T = (TextView) view.findViewById(R.id.fund_별명T);
				holder.fund_수익T = (TextView) view.findViewById(R.id.fund_수익T);
				holder.fund_단위T = (TextView) view.findViewById(R.id.fund_단위T);
				holder.fund_평가금액항목T = (TextView) view
						.findViewById(R.id.fund_평가금액항목T);
				holder.fund_상세조회B = view.findViewById(R.id.fund_상세조회B);
				holder.fund_입금B = view.findViewById(R.id.fund_입금B);
				holder.fund_출금해지B = view.findViewById(R.id.fund_출금해지B);
				holder.fund_선물환거래내역B = view
						.findViewById(R.id.fund_선물환거래내역B);
				holder.fund_정보변경B = view.findViewById(R.id.fund_정보변경B);
				holder.fund_보유펀드B = view.findViewById(R.id.fund_보유펀드B);

				holder.pagerMoreB = view.findViewById(R.id.pagerMoreB);


				view.setTag(holder);
			}

			// The record is final because the click listeners below capture it, so every button
			// acts on this row's data.
			final DataSet dataSet = mDataList.get(position);

			// The first three characters of the account field. The field must hold at least three
			// characters, or substring throws.
			String imsi_productKeyCode = dataSet.findString(decodeAdapterString(21, 44196, 5)).substring(0,3);

			String imsi_productGubun3 = dataSet.findString(decodeAdapterString(adapterSeed & 47, 54112, adapterSeed & 7));

			String imsi_jugubun = dataSet.findString(decodeAdapterString(62, 53653, 5));
			String category;

			// The detailed category path needs the prefix to match neither of two fixed codes and
			// the sub-kind to equal one fixed value. Every other row uses the single fixed
			// category below.
			if (!imsi_productKeyCode.equals(decodeAdapterString(adapterData[2] - 1, adapterSeed & 54, (adapterSeed & 54) & 15))
					&& !imsi_productKeyCode.equals(decodeAdapterString(79, adapterSeed & 54, (adapterSeed & 54) & 15))
					&& imsi_jugubun.equals(decodeAdapterString(adapterSeed & 492, (adapterSeed & 492) & 62, ((adapterSeed & 492) & 62) - 4))) {
				if (imsi_productGubun3.equals(decodeAdapterString(adapterSeed & 6, adapterSeed & 53, adapterData[0] - 1))
						|| imsi_productGubun3.equals(decodeAdapterString(adapterSeed & 6, 20, adapterData[0] - 1))) {
					category = decodeAdapterString(adapterSeed & 44, 0xad45 | (adapterSeed & 44), adapterSeed & 7);
				} else if (imsi_productGubun3.equals(decodeAdapterString(adapterSeed & 6, (adapterSeed & 6) | 21, adapterData[0] - 1))
						|| imsi_productGubun3.equals(decodeAdapterString(adapterSeed & 6, adapterSeed & 60, adapterData[0] - 1))) {
					category = decodeAdapterString(adapterSeed & 53, 37, adapterSeed & 6);
				} else {
					category = decodeAdapterString(-adapterData[0], 0xd554 & -adapterData[0], adapterSeed & 7);
				}
				// Label = fixed start + sub-kind + separator + assessed value + fixed end.
				holder.fund_평가금액항목T.setText(new StringBuilder(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7))
						.append(imsi_jugubun)
						.append(decodeAdapterString(adapterSeed & 6, (adapterSeed & 6) - 2, ((adapterSeed & 6) - 2) + 2))
						.append(dataSet.findString(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7)))
						.append(decodeAdapterString(61, adapterData[0] - 1, adapterData[0]))
						.toString());
			} else {
				// For the fixed category, the label ends with a suffix only when the assessed
				// value does not already contain a fixed substring.
				category = decodeAdapterString(14, 50637, adapterSeed & 7);
				String assessValue = dataSet.findString(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7));
				if (assessValue.contains(decodeAdapterString(-adapterData[0], -adapterData[0] & 14, adapterData[0] - 1))) {
					holder.fund_평가금액항목T.setText(new StringBuilder(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7))
							.append(imsi_jugubun)
							.append(decodeAdapterString(adapterSeed & 6, (adapterSeed & 6) - 2, ((adapterSeed & 6) - 2) + 2))
							.append(dataSet.findString(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7)))
							.toString());
				} else {
					holder.fund_평가금액항목T.setText(new StringBuilder(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7))
							.append(imsi_jugubun)
							.append(decodeAdapterString(adapterSeed & 6, (adapterSeed & 6) - 2, ((adapterSeed & 6) - 2) + 2))
							.append(dataSet.findString(decodeAdapterString(adapterSeed & 487, 54185, adapterSeed & 7)))
							.append(decodeAdapterString(adapterSeed & 55, (adapterSeed & 55) - 5, ((adapterSeed & 55) - 5) & 3))
							.toString());
				}
			}
			// The category is also added to the record, and the same category decides which
			// buttons appear below.
			dataSet.addData(decodeAdapterString(76, 49313, adapterSeed & 7), category);
			holder.fund_카테고리T.setText(category);

			holder.fund_계좌명화면T.setText(dataSet.findString(decodeAdapterString(57, 44196, 4))); // 계좌명

			holder.fund_별명T.setText(dataSet.findString(decodeAdapterString(4, 49313, 4))); // 별명

			holder.fund_계좌번호T.setText(dataSet.findString(decodeAdapterString(21, 44196, 5))); // 계좌번호

			// Without an alias, the account name may wrap and the alias line is hidden. With one,
			// the name stays on a single line.
			if (holder.fund_별명T.getText().equals("")) {
				holder.fund_계좌명화면T.setSingleLine(false);
				holder.fund_별명T.setVisibility(View.GONE);
			} else {
				holder.fund_계좌명화면T.setSingleLine(true);
				holder.fund_별명T.setVisibility(View.VISIBLE);
			} // end of if

			// Colour rule: a profit value of 1.5 gives the first colour, -0.3 the second, and 0
			// the default. The default also applies when the text does not parse, because the
			// exception is swallowed.
			int styleColor = mdefaultRateColor;

			try {
				double profit = Double.parseDouble(dataSet.findString(decodeAdapterString(adapterData[1] -1, 45540, 6))); // 펀드 수익
				if (profit > 0)
					styleColor = m입금RateColor;
				else if (profit < 0)
					styleColor = m출금RateColor;
				else
					styleColor = mdefaultRateColor;
			} catch (Exception e) {
			}

			holder.fund_수익T.setTextColor(styleColor);
			holder.fund_단위T.setTextColor(styleColor);

			// The profit text is shown as stored, not reformatted from the parsed number.
			holder.fund_수익T.setText( new StringBuilder("").append(dataSet.findString(decodeAdapterString(adapterData[1] -1, 45540, 6))) .toString());

			// Every button is hidden first because recycled rows keep the visibility from their
			// last binding.
			holder.fund_상세조회B.setVisibility(View.GONE);
			holder.fund_입금B.setVisibility(View.GONE);
			holder.fund_출금해지B.setVisibility(View.GONE);
			holder.fund_선물환거래내역B.setVisibility(View.GONE);
			holder.fund_정보변경B.setVisibility(View.GONE);
			holder.fund_보유펀드B.setVisibility(View.GONE);

			// 카테고리에 따라 표시할 버튼을 정한다.
			if (category.equals(decodeAdapterString(adapterSeed & 53, 37, adapterSeed & 6))) {
				holder.fund_상세조회B.setVisibility(View.VISIBLE);
			} else if (category.equals(decodeAdapterString(14, 50637, adapterSeed & 7))) {
				holder.fund_상세조회B.setVisibility(View.VISIBLE);
				holder.fund_선물환거래내역B.setVisibility(View.VISIBLE);
			} else if (category.equals(decodeAdapterString(-adapterData[0], 0xd554 & -adapterData[0], adapterSeed & 7))) {
				holder.fund_상세조회B.setVisibility(View.VISIBLE);
				holder.fund_입금B.setVisibility(View.VISIBLE);
				holder.fund_출금해지B.setVisibility(View.VISIBLE);
			} else {
				holder.fund_상세조회B.setVisibility(View.VISIBLE);
				holder.fund_입금B.setVisibility(View.VISIBLE);
				if (dataSet.findString(decodeAdapterString(adapterSeed & 62, 54112, adapterSeed & 7)).equals(
						decodeAdapterString(29, adapterSeed & 54, adapterSeed & 44))) {
					holder.fund_보유펀드B.setVisibility(View.VISIBLE);
				} else {
					holder.fund_출금해지B.setVisibility(View.VISIBLE);
				}
			} /* end of if() */

			// The info-change button is shown on every row, whatever the category.
			holder.fund_정보변경B.setVisibility(View.VISIBLE);

			// Listeners are reassigned on each bind so a recycled row never acts on the record it
			// showed before.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(dataSet); // 상세조회
				}
			});
			
			holder.fund_상세조회B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goDetail(dataSet); // 상세조회
				}
			});

			holder.fund_입금B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goDepositAlert(dataSet); // 입금
				}
			});

			holder.fund_출금해지B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goDrawingFireAlert(dataSet); // 출금/해지
				}
			});
			
			holder.fund_선물환거래내역B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goExchange(dataSet); // 선물환거래내역

				}
			});
			
			holder.fund_정보변경B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goUpdate(dataSet); // 정보변경

				}
			});
			
			holder.fund_보유펀드B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goMyFund(dataSet); // 보유펀드

				}
			});

			return view;
		}/* end of getView() */

		/**
		 * Builds lastIndex + 1 characters. The first character is valueOffset + 32, and each next
		 * character subtracts the adapterData entry and then 2882, reading from index indexOffset
		 * + 5 onward.
		 */
		private static String decodeAdapterString(int indexOffset, int valueOffset, int lastIndex) {
			int cipherIndex = indexOffset + 4;
			short[] cipher = adapterData;
			int length = lastIndex + 1;
			int value = valueOffset + 32;
			int pos = 0;
			char[] charArray = new char[length];
			int last = length - 1;
			if (cipher == null) {
				value = cipherIndex + -value - 2882;
			}
			while (true) {
				charArray[pos] = (char) value;
				cipherIndex++;
				if (pos == last) {
					return new String(charArray).intern();
				}
				short delta = cipher[cipherIndex];
				pos++;
				value = value + -delta - 2882;
			}
		}

	}/* end of InquiryListAdapter */

	/**
	 * View cache for one row, stored in the row's tag by getView.
	 */
	class ListHolder {

		ViewGroup bgLayout;
		/** 펀드 유형 */
		TextView 펀드타입T;
		/** 펀드 계좌 명칭 */
		TextView fund_계좌명화면T;
		/** 펀드 계좌 별명 */
		TextView fund_별명T;
		/** 펀드 계좌 정보 */
		TextView fund_계좌번호T;
		/** 펀드 카테고리 */
		TextView fund_카테고리T;
		/** 펀드 수익률 */
		TextView fund_수익T;
		/** 펀드 수익률 단위 */
		TextView fund_단위T;
		/** 펀드 평가금액 항목 */
		TextView fund_평가금액항목T;
		/** 펀드 조회 페이지로 이동 */
		View fund_상세조회B;
		/** 펀드 입금 */
		View fund_입금B;
		/** 펀드 출금/해지 페이지로 이동 */
		View fund_출금해지B;
		/** 펀드 선물환거래내역 페이지로 이동 */
		View fund_선물환거래내역B;
		/** 펀드 정보 변경 */
		View fund_정보변경B;

		View fund_보유펀드B;
		View pagerMoreB;

	}/* end of ListHolder */

	/**
	 * Fixed seed, combined with masks and shifts to form many of the decode arguments in this
	 * class. Changing it changes every key and value those calls rebuild.
	 */
	private static int seed = 31;
	/**
	 * Delta table walked by decodeString. The entry at index 0 is also used directly as an index
	 * argument.
	 */
	private static final short encodedData[] = { 
		120, 43, -63, 91, 7987, -2716, 876, 875, 872, 875, 875, 7987, -2933, 3171, 4991, 4532, -9394, 4995, 890, 875, 890, 863, 858, 904, 846, 874, 888, 872, 849, 874, 877, 4532, -714, -5901, 6727, 694, -5469, 8832, -1946, 2248, -2730, 873, 877, 875, -6969, 7084, -542, 312,
		5938, -5021, -3045, 4032, 4376, 839, 4532, -714, -5901, 9443, -6261, -6969, 5551, 4704, 2058, -2660, -3010, 8295, -6261, 707, 7987, -2201, 7451, 880, 869, 875, 875, 875, -2453, -928, 1751, 1942, 7451, -5985, 7987, 203, -1281, 15555, 910, 882, 880, 829, -6969,
		8015, -1488, 2248, 1427, -6310, 1672, 6727, 2307, -1105, 7987, -2201, 7451, 903, -6261, 7987, -2201, 7451, -6969, 7651, -5901, 6852, -3854, 6023, 4795, -6261, -2097, 7351, 895, 417, 1265, 4723, -6261, 2058, -917, -5901, 878, 870, 882, 868, 875, 876, 874, 877,
		6504, -638, 2248, 798, 6504, -638, 2248, 798, 4759, -6261, 7987, -2716, 7994, -6261, 890, 875, 890, 863, 858, 904, 846, 874, 888, 872, 849, 874, 877, 920, 846, 884, 866, 875, 875, 875, 2058, -917, -5901, 9443, -6261, 882, 880, -7952, 20626, -15348, 5938, 12035,
		-13616, -5650, 7331, 15435, 877, -14867, -1393, 7259, 1075, -6969, 4043, 4959, 12893, 873, -14148, 1342, 15431, -11008, 1834, 11799, -20661, 2576, 9775, -7990, 903, 20661, 858, 873, 892, 870, 878, 878, 871, 878, 872, 910, 882, 880, 829, -4785, 7987, -2145,
		7427, -3329, -1281, 5938, -457, -5901, 878, 874
		};
	/**
	 * Rebuilds a string of lastIndex + 1 characters, for example 6 characters for lastIndex 5. The
	 * first character is 54644 minus offset, and each next character adds the table entry minus
	 * 875, starting at index 228 minus index.
	 */
	private static String decodeString(int offset, int index, int lastIndex) { // 복호화 함수
		int value = 54644 - offset;
		int length = lastIndex + 1;
		int pos = 0;
		int cipherIndex = 228 - index;
		short[] cipher = encodedData;
		char[] charArray = new char[length];
		if (cipher == null) {value = value + cipherIndex++ - 875;}
		while (true) {
			// Stores the current character before the length test, so a length of one reads no
			// table entry at all.
			charArray[pos++] = (char) value;
			if (pos == length) {  break;}
			value = value + cipher[cipherIndex] - 875;
			cipherIndex++;
		} // end of while;
		// The result is interned, so equal rebuilt strings share one instance across calls.
		String decodeValue = new String(charArray);
		return decodeValue.intern();
	} // end of decodeString;
}
