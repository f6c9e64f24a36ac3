/*
 * Keeps the bank code list. It fetches the list from the server through ComponetDataService, saves
 * the raw reply to a file and its version date to preferences, and rebuilds two in-memory lists
 * from that data. The origin list is unfiltered and is used for name lookups; the display list is
 * either filtered or taken from a saved user order. The getters load lazily: when the stored date
 * differs from the app's version info or the source file is missing, loadData starts a server
 * request, and the lists stay empty until onReceiveData rebuilds them. Completion and failure are
 * both reported to the Context when it implements DataServiceListener. The static helpers compare
 * and classify codes by their integer value.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.main.Intro;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.dataservice.ComponetDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.push.UsePreference;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class SHBBankCodeManager implements ComponetDataService.ComponentDataServiceListener {

    private static final short[] encodedShorts = { 7, -101, 9, 42, 5, 1, -6500, 2888, 3657, 4, 3657, -1589, -6776, -1, 4732, -3612, 3657, 0, 1, 12, -11, 1, -6, 19, -13, 12, -18, 5, -3, 19, -15, -6, 12, 7, -1, 13, -3, -12, 4, 12, -11, 1, -6, 13, -3, 10, 1, -21, 15, -9, 18, -24, 12, 7, -68, 70, 4, -4, -6, 20, 1436, 136, 3657, -7, 18, -11, 12, -19, 1, 10, -7, 2, 3, 2, 4, 2, 5, 2, -1, -6776, 4901, -344, 211, 2017, -2461, 3657, -3320, 3812, 3657, 0, 6, 6916, 3829, -4133, 3657, -7, 18, -11, 3, -6, 20, 20, -3, -69, 76, -7, 9, -7, 13, -12, -72, 79, -9, -70, 66, -1, 13, -3, -75, 67, 12, -11, 1, -69, 73, 10, -83, -1, 13, -3, -12, 4, 12, -11, 1, -6, 13, -3, 10, 1, -21, 22, -2, -14, 13, -19, 12, 7, -68, 70, 4, -4, 3657, -6880, -588, 5492, 4732, -3612, 3657, -21, 11, 9, -16, 3528, -2992, 3657, 3657, -6916, 8, -5, 651, -3860, 3657, 8, 0 };
	private static int decodeKey = 187;
	private Context mContext = null;
	/**
	 * Reads encodedShorts, which is declared above it. Static fields initialise in textual order,
	 * so moving this line above the array would fail with a NullPointerException.
	 */
	public static String SHINHAN_BANKCODE = decodeString(169, encodedShorts[71], encodedShorts[17]);
	private static final String CODE_REQ_DATE = "code_req_date_kr";
	private Logger mLog = new Logger(getClass(), Constants.LOG_LEVEL);

	private ArrayList<DataSet> mBankCodeDataList = new ArrayList<DataSet>();
	private ArrayList<DataSet> mOriginBankCodeDataList = new ArrayList<DataSet>();
	private UsePreference usePref = new UsePreference();

	private ComponetDataService mCompDataService = null;
	private DataSet mVersionInfo = null;
	private AlertUtil alert;
	private SHBReceiveDataUtil receive = SHBReceiveDataUtil.getInstance();

	public SHBBankCodeManager(Context context) {
		this(context, null);
	}

	/**
	 * ofDataLis may be null and is passed on to ComponetDataService. After construction
	 * mVersionInfo is never null: it falls back to an empty DataSet when the application context
	 * is not a SWFApplicationInterface or returns null. Later date lookups therefore need no null
	 * check.
	 */
	public SHBBankCodeManager(Context context, Intro.DataServiceOnFailHookingListener ofDataLis) {
		this.mContext = context;
		usePref.LoadConfig(context);
		alert = new AlertUtil(mContext);

		mBankCodeDataList = new ArrayList<DataSet>();
		mOriginBankCodeDataList = new ArrayList<DataSet>();

		mCompDataService = new ComponetDataService(null, ofDataLis);
		if (mContext.getApplicationContext() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = (SWFApplicationInterface) mContext.getApplicationContext();
			mVersionInfo = app.getVersionInfo();
		}
		if (mVersionInfo == null) {
			mVersionInfo = new DataSet();
		}
	}

	public void requestBankCode() {
		// Asynchronous; the reply comes back through onReceiveData or onFailData on this object.
		mCompDataService.reqBANK_CODE_REQUEST(this);

	}

	public static int getBankCodeIndex(String bankCode) {
		// Returns the parsed integer with two remaps: 0 and 1 become 88, and 27 becomes 53. An
		// empty or non-integer string gives -1. For example, "027" parses to 27 and returns 53,
		// while "004" returns 4.
		int index = -1;
		if (!StringUtil.isEmptyString(bankCode)) {
			int CD = 0;
			try {
				CD = Integer.parseInt(bankCode);
			} catch (Exception e) {
				return -1;
			}
			switch (CD) {
			case 0:
			case 1:
				CD = 88;
				break;
			case 27:
				CD = 53;
				break;
			}
			return CD;
		}
		return index;
	}

	// Looks up the bank name for the given bank code.
	public String getBankName(String bankCode) {
		// This may trigger loadData. If that starts a server request, the list is still empty here
		// and the lookup ends with "".
		ArrayList<DataSet> list = getOriginBankCodeDataList();
		int size = list.size();
		if (!StringUtil.isEmptyString(bankCode)) {
			// A few codes are answered with fixed names before the list is searched; matching is
			// numeric, through isEqualsBankCode.
			if (isEqualsBankCode(bankCode, decodeString(encodedShorts[35], encodedShorts[5], encodedShorts[17])) || isEqualsBankCode(bankCode, decodeString(-encodedShorts[143], encodedShorts[5], encodedShorts[17]))) {
				return decodeString(encodedShorts[45], encodedShorts[72], 49840);
			}
			else if (isEqualsBankCode(bankCode, decodeString(encodedShorts[55] + 1, encodedShorts[71], encodedShorts[17]))) {
				return decodeString(159, encodedShorts[72], 50424);
			}
			// Linear scan of the unfiltered origin list, so codes hidden by filterBankCode still
			// resolve to a name; the first match wins.
			for (int i = 0; i < size; i++) {
				DataSet data = list.get(i);
				if (SHBBankCodeManager.isEqualsBankCode(bankCode, data.findString(decodeString(encodedShorts[90], encodedShorts[72], 50960)))) {
					return data.findString(decodeString(decodeKey & 0x3E6, encodedShorts[71], 50960));
				}
			}
			return "";
		}
		return "";
	}

	public synchronized ArrayList<DataSet> getBankCodeDataList() {
		// Lazy load under the object's lock. The field itself is returned, so callers share the
		// cached list. An empty result can mean a server request is still pending.
		if (mBankCodeDataList == null || mBankCodeDataList.isEmpty()) {
			loadData();
		}
		return mBankCodeDataList;
	}

	public synchronized ArrayList<DataSet> getOriginBankCodeDataList() {
		if (mOriginBankCodeDataList == null || mOriginBankCodeDataList.isEmpty()) {
			loadData();
		}
		return mOriginBankCodeDataList;
	}

	public void clear() {
		// Empties both caches in place, so references already handed out see the change and the
		// next getter reloads through loadData.
		if (mBankCodeDataList != null) {
			mBankCodeDataList.clear();
		}

		if (mOriginBankCodeDataList != null) {
			mOriginBankCodeDataList.clear();
		}
	}

	// Drops the entries whose code is in the exclusion list.
	public ArrayList<DataSet> filterBankCode(ArrayList<DataSet> data) {
		ArrayList<DataSet> rtArr = new ArrayList<DataSet>();
		// Rows whose code numerically equals any of these seven codes are dropped; the inner loop
		// bound 7 has to match this array's length.
		String[] delBnkCds = { decodeString(164, encodedShorts[71], encodedShorts[17]), decodeString(encodedShorts[17], encodedShorts[71], encodedShorts[17]), decodeString(-encodedShorts[103], encodedShorts[71], encodedShorts[17]), decodeString(encodedShorts[119], encodedShorts[71], encodedShorts[17]), decodeString(encodedShorts[124], encodedShorts[71], encodedShorts[17]), decodeString(85, encodedShorts[71], encodedShorts[17]), decodeString(encodedShorts[55] + 1, encodedShorts[71], encodedShorts[17]) };

		decodeString(166, encodedShorts[72], 54169);
		decodeString(82, encodedShorts[72], 50468);
		decodeString(151, encodedShorts[9], 0xad38 | encodedShorts[9]);
		decodeString(decodeKey & 0x7C, encodedShorts[72], 49388);
		decodeString(87, encodedShorts[9], 0xad38 | encodedShorts[9]);
		decodeString(encodedShorts[111], encodedShorts[72], 51404);
		decodeString(encodedShorts[71], encodedShorts[72], 54572);

		// data must not be null. For an empty list nothing is filtered: a server request is
		// started and an empty list is returned. This is why setCacheBankCodeList checks for
		// emptiness before calling here when no order file exists.
		int size = data.size();
		if (!data.isEmpty()) {
			for (int i = 0; i < size; i++) {
				boolean isSave = true;
				String code = data.get(i).findString(decodeString(encodedShorts[90], encodedShorts[72], 50960));
				data.get(i).findString(decodeString(decodeKey & 0x3E6, encodedShorts[71], 50960));

				for (int j = 0; j < 7; j++) {
					if (SHBBankCodeManager.isEqualsBankCode(code, delBnkCds[j])) {
						isSave = false;
						break;
					}

				}

				if (isSave) {
					// Kept rows stay in input order, and the same DataSet objects are added rather
					// than copies.
					rtArr.add(data.get(i));
					data.get(i).printAllData();
				}
			}
		}
		else {
			requestBankCode();
		}
		return rtArr;
	}

	public boolean initLoadData() {

		// Returns true when it started a server request, and false when the stored date equals the
		// version date and the source file exists. Unlike loadData, it compares the dates even
		// when the version date is empty.
		String fileKey = getCodeDateFileKey();
		String pref_date = usePref.getValue(fileKey);
		if (pref_date.equals(mVersionInfo.findString(decodeString(-encodedShorts[118], encodedShorts[9], 0xcf20 | encodedShorts[9]))) && SHBDataStructureUtil.isExistFile(mContext, getCodeSourceFileName(mContext))) {
			return false;
		}
		else {
			requestBankCode();
			return true;
		}
	}

	private void loadData() {
		String fileKey = getCodeDateFileKey();
		String pref_date = usePref.getValue(fileKey);

		String version_date = mVersionInfo.findString(decodeString(-encodedShorts[118], encodedShorts[9], 0xcf20 | encodedShorts[9]));
		// Precedence groups this as (date known and different) or (file missing). An empty version
		// date skips the date check, but a missing source file always forces a request. After
		// requesting, the method returns without touching the lists.
		if (!StringUtil.isEmptyString(version_date) && !pref_date.equals(version_date) || !SHBDataStructureUtil.isExistFile(mContext, getCodeSourceFileName(mContext))) {
			requestBankCode();
			return;
		}

		// The file holds the raw reply written by onReceiveData, so it goes through the same
		// restructuring as a fresh reply.
		DataSet data = (DataSet) SHBDataStructureUtil.readObjectFile(mContext, getCodeSourceFileName(mContext));
		newRestructureData(data);
	}

	// Normalises a bank code according to its length.
	public String generateCode(String bankDSCd) {
		// Length decides the handling. One-character and two-character codes each get a fixed
		// prefix built by decodeString, and three characters pass unchanged. Any other length is
		// logged and returned as is, and so is an empty or null input.
		if (!StringUtil.isEmptyString(bankDSCd)) {
			if (bankDSCd.length() == 1) {
				bankDSCd = decodeString(encodedShorts[35], encodedShorts[5], encodedShorts[17]) + bankDSCd;
			}
			else if (bankDSCd.length() == 2) {
				bankDSCd = decodeString(encodedShorts[90], encodedShorts[17], encodedShorts[17]) + bankDSCd;
			}
			else if (bankDSCd.length() == 3) {
				return bankDSCd;
			}
			else {
				mLog.error(decodeString(97, decodeKey & 0x5E, 36) + bankDSCd.length());
			}
		}
		return bankDSCd;
	}

	private ArrayList<DataSet> getNewRestructureData(DataSet data) {
		// 수신된 구조를 키/값 형태의 행 목록으로 변환한다.

		ArrayList<DataSet> arrDs = data.getSubList();
		ArrayList<DataSet> rtArr = new ArrayList<DataSet>();
		int size = arrDs.size();
		for (int i = 0; i < size; i++) {
			DataSet ds = new DataSet();
			DataSet first = arrDs.get(i);
			// Each top-level sub-entry becomes one row. A named child holds the attribute nodes,
			// and each node that matches one of the two tested values adds one key/value pair; the
			// code value first goes through generateCode.
			ArrayList<DataSet> attribList = first.getData(decodeString(decodeKey & 0x7F, encodedShorts[168], encodedShorts[168] | 0x30)).getSubList();
			String key = null;
			String value = null;

			for (DataSet o : attribList) {
				if (o.getAttribute(decodeString(91, encodedShorts[90], decodeKey & 0x7C)).equals(decodeString(54, encodedShorts[71], encodedShorts[71] | 0x39))) {
					key = decodeString(encodedShorts[90], encodedShorts[72], 50960);
					value = generateCode(o.getAttribute(decodeString(decodeKey & 0x3DF, encodedShorts[9], encodedShorts[55])));
				}
				else

				if (o.getAttribute(decodeString(91, encodedShorts[90], decodeKey & 0x7C)).equals(decodeString(decodeKey & 0x3DF, encodedShorts[9], encodedShorts[55]))) {
					key = decodeString(decodeKey & 0x3E6, encodedShorts[71], 50960);
					value = o.getAttribute(decodeString(decodeKey & 0x3DF, encodedShorts[9], encodedShorts[55]));
				}
				ds.addData(new DataSet(key, value));
			}
			rtArr.add(ds);
		}

		return rtArr;
	}

	private void newRestructureData(DataSet data) {
		ArrayList<DataSet> rtArr = getNewRestructureData(data);
		setCacheBankCodeList(rtArr);
	}

	private void setCacheBankCodeList(ArrayList<DataSet> rtArr) {
		// The display list comes from the saved user order when that file exists and reads without
		// error. On any exception it falls back to the filtered server rows. The origin list is
		// set to the unfiltered rows in every branch, so getBankName can name every code.
		if (SHBDataStructureUtil.isExistFile(mContext, getCodeUserSortFileName(mContext))) {
			try {
				DataSet sorteddata = (DataSet) SHBDataStructureUtil.readObjectFile(mContext, getCodeUserSortFileName(mContext));
				ArrayList<DataSet> sortarr = sorteddata.getSubList();
				setBankCodeList(sortarr);
			} catch (Exception ex) {
				setBankCodeList(filterBankCode(rtArr));
			}
		}
		else {
			setBankCodeList(rtArr.isEmpty() ? rtArr : filterBankCode(rtArr));

		}
		setOriginBankCodeList(rtArr);
	}

	public void resetUserSortList() {
		// Deleting the order file first makes loadData build the display list from the filtered
		// server rows. If loadData starts a request instead, the old lists stay until the reply
		// arrives.
		SHBDataStructureUtil.deleteObjectFile(mContext, getCodeUserSortFileName(mContext));
		loadData();
	}

	private synchronized void setBankCodeList(ArrayList<DataSet> rtArr) {
		// Replaces the reference rather than copying, under the same lock as the getters.
		mBankCodeDataList = rtArr;
	}

	private synchronized void setOriginBankCodeList(ArrayList<DataSet> rtArr) {
		mOriginBankCodeDataList = rtArr;
	}

	@Override
	public void onReceiveData(RequestEvent revent) {
		int tag = revent.getTag();

		// Only the bank code request is handled; other tags are ignored.
		if (ComponetDataService.SERVICE_COMPONENT_BANK_CODE_REQUEST == tag) {
			final DataSet data = revent.getPaseData();
			// 서버에서 code 내려오지 않을때...code 처리 안함..
			if (data == null) {
				// 바로 호출을 한다.
				if (mContext instanceof DataServiceListener) {
					DataServiceListener listener = (DataServiceListener) mContext;
					if (listener != null) {
						listener.onCompleteDataService(revent);
					}
				}
				// Nothing is cached and no date is saved, so the next loadData or initLoadData
				// requests again.
				return;
			}

			// 원본데이타 저장
			SHBDataStructureUtil.writeObjectFile(mContext, getCodeSourceFileName(mContext), data);

			// 행값을 바꾸기
			if (SHBDataStructureUtil.isExistFile(mContext, getCodeUserSortFileName(mContext))) {
				// Must run before newRestructureData. It rewrites the user order file with the new
				// codes, and setCacheBankCodeList then reads that file to build the display list.
				sortFilterDataForUserSet(data);
			}
			newRestructureData(data);
			// Saving the version date last marks the cache as current. loadData and initLoadData
			// skip the request while this value equals the version info and the source file
			// exists.
			usePref.setValue(getCodeDateFileKey(), mVersionInfo.findString(decodeString(-encodedShorts[118], encodedShorts[9], 0xcf20 | encodedShorts[9])));
			if (mContext instanceof DataServiceListener) {
				DataServiceListener listener = (DataServiceListener) mContext;
				listener.onCompleteDataService(revent);
			}
		}
	}

	public void sortFilterDataForUserSet(DataSet maxData) {

		// Merges a fresh reply into the saved user order. Filtered new rows whose code is in the
		// old order take the old positions, codes no longer sent are dropped, and new codes are
		// appended in server order. For example, old order [B, A] with new rows [A, B, C] gives
		// [B, A, C].
		ArrayList<DataSet> newBankCdList = filterBankCode(getNewRestructureData(maxData));
		DataSet sortedBankData = (DataSet) SHBDataStructureUtil.readObjectFile(mContext, getCodeUserSortFileName(mContext));
		ArrayList<DataSet> oldSortBankCdList = sortedBankData.getSubList();
		ArrayList<DataSet> newSortBankCdList = new ArrayList<DataSet>();

		for (DataSet oldDs : oldSortBankCdList) {
			for (DataSet newDs : newBankCdList) {
				// Codes are matched here with String.equals, not numerically as elsewhere in this
				// class.
				if (oldDs.findString(decodeString(encodedShorts[90], encodedShorts[72], 50960)).equals(newDs.findString(decodeString(encodedShorts[90], encodedShorts[72], 50960)))) {
					// 기존 위치에서 비교해서 기존 위치에 넣는다.
					newSortBankCdList.add(newDs);
					// 새로 들어온 코드에서 이미 오래전 기존 코드 정보를 삭제 한다.
					newBankCdList.remove(newDs);
					// Removing from newBankCdList inside its own for-each works only because the
					// break leaves that loop at once; another iteration would throw
					// ConcurrentModificationException.
					break;
				}
			}
		}
		// 기존 자리가 없는 새로운 코드에 대한 정보는 정렬되지 않은 순서로 다시 한번 저장해 준다.
		if (newBankCdList.size() > 0) {
			newSortBankCdList.addAll(newBankCdList);
		}
		saveSortUserDataList(newSortBankCdList);
	}

	public void saveSortUserDataList(ArrayList<DataSet> list) {
		// Wraps the list as the sub-list of a DataSet, the shape that setCacheBankCodeList and
		// sortFilterDataForUserSet read back with getSubList.
		DataSet store = new DataSet();
		store.setSubList(list);
		SHBDataStructureUtil.writeObjectFile(mContext, getCodeUserSortFileName(mContext), store);
	}

	private String getCodeDateFileKey() {
		// The preference key and both file names are fixed strings built by decodeString, the same
		// on every call.
		return decodeString(encodedShorts[48], encodedShorts[48], decodeKey & 0x77);
	}

	public String getCodeSourceFileName(Context context) {
		return decodeString(30, -encodedShorts[51], decodeKey & 0x76);
	}

	public String getCodeUserSortFileName(Context context) {
		return decodeString(123, 25, 50);
	}

	public void showBankCodeList(Context context, AdapterView.OnItemClickListener li) {
		// May be empty while a server request is pending; the dialog then shows no rows.
		ArrayList<DataSet> bankList = getBankCodeDataList();
		DataSet bankCodeds = new DataSet();// list 에 담아 두고 싶을때 사용
							// sub는 셋팅해줘야 한다.
		bankCodeds.setSubList(bankList);
		alert.showCustListAlert(decodeString(148, encodedShorts[72], 50960), bankCodeds, li, R.layout.shb_bank_list_item);
	}

	@Override
	public void onFailData(RequestEvent revent) {
		// On a failed bank code request the Context listener is still told the service completed,
		// so the caller goes on without a fresh list; nothing is cached.
		int tag = revent.getTag();

		switch (tag) {
		case ComponetDataService.SERVICE_COMPONENT_BANK_CODE_REQUEST:
			if (mContext instanceof DataServiceListener) {
				DataServiceListener listener = (DataServiceListener) mContext;
				listener.onCompleteDataService(revent);
			}
			break;
		}
	}

	public static boolean isSinhanBankCode(String bankCode) {
		// True when the code numerically equals SHINHAN_BANKCODE or any of four other fixed codes.
		boolean isShinhan = false;

		if (isEqualsBankCode(SHINHAN_BANKCODE, bankCode)) {
			isShinhan = true;
		}
		else if (isEqualsBankCode(decodeString(encodedShorts[90], encodedShorts[17], encodedShorts[17]), bankCode)
			|| isEqualsBankCode(decodeString(encodedShorts[2], encodedShorts[5], encodedShorts[71]), bankCode)
			|| isEqualsBankCode(decodeString(encodedShorts[4], encodedShorts[5], encodedShorts[71]), bankCode)
			|| isEqualsBankCode(decodeString(encodedShorts[90], encodedShorts[17], encodedShorts[5]), bankCode)) {
			isShinhan = true;
		}

		return isShinhan;
	}

	// Compares two bank codes by their numeric value.
	public static boolean isEqualsBankCode(String bank1, String bank2) {
		// Compares the results of MathUtil.safeParseInt rather than the strings, so differently
		// formatted codes that parse to the same int count as equal.
		return MathUtil.safeParseInt(bank1) == MathUtil.safeParseInt(bank2);
	}

	/**
	 * 0~99값
	 */
	public static boolean isBankCode(String bankCode) {
		// A code counts only when getBankCodeIndex maps it into 0 to 99. "271" gives 271 and is
		// rejected, and an unparseable code gives -1.
		int index = getBankCodeIndex(bankCode);
		return (index >= 0 && index < 100);
	}

	/**
	 * Shows the bank code list split into bank and securities tabs.
	 */
	public void showBankTabCodeListAlert(CommonFragmentActivity fragmentActivity, final AdapterView.OnItemClickListener li) {
		final AlertUtil alert = fragmentActivity.getAlert();
		ArrayList<DataSet> list = getBankCodeDataList();

		final Context context = fragmentActivity;
		View v = LayoutInflater.from(fragmentActivity).inflate(R.layout.transfer_bank_list_alert, null);
		final ListView listView = (ListView) v.findViewById(R.id.list);
		View cancelB = v.findViewById(R.id.sswf팝업닫기B);
		RadioGroup bankTypeRG = (RadioGroup) v.findViewById(R.id.bankTypeRG);
		final ArrayList<DataSet> bankList = new ArrayList<DataSet>();
		final ArrayList<DataSet> stockList = new ArrayList<DataSet>();

		// Rows go to the bank tab when isBankCode accepts their code, and to the other tab
		// otherwise; list order is kept. The split happens once, when the dialog opens.
		for (DataSet ds : list) {
			ds.printAllData();
			if (isBankCode(ds.findString(decodeString(encodedShorts[90], encodedShorts[72], 50960)))) {
				bankList.add(ds);
			}
			else {
				stockList.add(ds);
			}
		}
		final SimpleNativeAdapter.IGetViewCB simpleCB = new SimpleNativeAdapter.IGetViewCB() {
			@Override
			public View getView(SimpleNativeAdapter adapter, int position, View cv, DataSet ds) {
				((TextView) cv.findViewById(R.id.bankName)).setText(ds.findString(decodeString(-1, 0, 0).intern()));
				adapter.goneLastLine(position, cv);
				return cv;
			}

			private final short[] encodedShorts = { 123, 14, 46, 93, 5286, -5287 };
			private int decodeKey = 16;

			// Decodes an obfuscated string from this callback's encodedShorts.
			private String decodeString(int indexKey, int lengthKey, int valueKey) {
				// Emits lengthKey*3+3 chars starting at valueKey*2+51008. Each next char adds this
				// callback's table entry minus 1629, read from indexKey+5 onward.
				int length = lengthKey * 3 + 3;
				int value = valueKey * 2 + 51008;
				int index = indexKey + 4;
				int pos = 0;
				short[] source = encodedShorts;
				char[] out = new char[length];
				int last = length - 1;
				if (source == null) {
					value = last + index - 1629;
				}
				while (true) {
					index++;
					out[pos] = (char) value;
					if (pos == last) {
						return new String(out);
					}
					pos++;
					value = value + source[index] - 1629;
				}
			}
		};

		// Each switch builds a new adapter over one of the two prebuilt lists.
		bankTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.bankR) {
					listView.setAdapter(new SimpleNativeAdapter(fragmentActivity, bankList, R.layout.shb_bank_list_item, simpleCB));
				}
				else {
					listView.setAdapter(new SimpleNativeAdapter(fragmentActivity, stockList, R.layout.shb_bank_list_item, simpleCB));

				}
			}
		});

		cancelB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is within whichever tab list is showing, so the caller's listener
				// must read the row through parent, not from getBankCodeDataList.
				if (li != null) {
					li.onItemClick(parent, view, position, id);
				}
				alert.cancel();
			}
		});
		// Called after the listener is attached, so the change of checked button runs
		// onCheckedChanged and sets the initial adapter.
		bankTypeRG.check(R.id.bankR);
		fragmentActivity.showFullCustomDialog(alert, v, true, null);
	}

	// Decodes an obfuscated string from encodedShorts.
	private static String decodeString(int indexKey, int lengthKey, int valueKey) {
		// Emits lengthKey+1 chars. The first is valueKey+48, and each next one adds the following
		// table entry, read from indexKey+4 onward. The result is interned.
		short[] source = encodedShorts;
		int index = indexKey + 4;
		int pos = 0;
		int value = valueKey + 48;
		int length = lengthKey + 1;
		char[] out = new char[length];
		int last = length - 1;
		if(source == null) {
		    value += last;
		    index++;
		}

		while(true) {
		    out[pos] = ((char)value);
		    if(pos++ == last) {
			return new String(out).intern();
		    }

		    value += source[index];
		    index++;
		}
	}
}
