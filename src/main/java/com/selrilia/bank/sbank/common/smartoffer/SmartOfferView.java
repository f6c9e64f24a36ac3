/*
 * A vertically sliding image banner that asks an offer server for items, shows each item's image
 * and description, and opens a menu or link when a slide is tapped. requestDp and
 * setSmartOfferData hand an input DataSet to requestSmartOffer, which runs a Processor. The
 * Processor either sends an HTTP request or returns default items built from version info. Server
 * JSON passes through SmartOffer and convertOfferData, and the listener feeds the result to
 * setSlideView. The click handler reads infoDatas by slide index, so slide order and list order
 * must stay the same.
 */
package com.selrilia.bank.sbank.common.smartoffer;

import android.content.Context;
import android.util.AttributeSet;

import com.selrilia.bank.sbank.activity.main.component.AnimatedSlideView;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageSlideView;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Vector;

import loader.DeviceIdLookup;

import org.json.JSONObject;

public class SmartOfferView extends RemoteImageSlideView {
	
	private static final String KEY_URL_PATH = "url_path";
	private static final String KEY_TEXT_MSG = "TEXT_MSG";
	private static final String KEY_CLICK_URL = "click_url";
	private static final String KEY_SCREEN_ID = "screen_id";
	private static final String KEY_IMAGE_URL = "image_url";
	private static final String KEY_IMAGE_DESC = "image_desc";
	
	private static final String KEY_PRD_CODE = "prd_code";
	private static final String KEY_PRD_GUBUN = "prd_gubun";
	private static final String KEY_PRD_LOAN_GUBUN = "prd_loan_gubun";
	
	private static final String KEY_LINK_TYPE = "link_type";
	
	/*
	 *  스마트오퍼 서버용 키값
	 */
	public static final String DATA_KEY_DPID = "dp";			// 테마ID
	public static final String DATA_KEY_CUST = "cust";			// 고객번호
	public static final String DATA_KEY_PC = "pc";				// 하드웨어ID
	public static final String DATA_KEY_PRDT_ID = "prdt_id";	// 상품ID
	public static final String DATA_KEY_CNTT_ID = "ctnt_id";	// 컨텐츠ID
	public static final String DATA_KEY_SVC_ID = "svc_id";		// 서비스ID
	public static final String DATA_KEY_CATE_ID = "cate_id";	// 카테고리ID
	
	/**
	 * Only the requestLog callbacks write to this logger; Processor builds its own.
	 */
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	/**
	 * Copy of the last list given to setSlideView, in the same order the images were added, so a
	 * slide index is also a list index. It stays null until the first setSlideView, and the click
	 * handler checks for that.
	 */
	private Vector<DataSet> infoDatas;

	public SmartOfferView(Context context) {
		super(context);
	}
	
	public SmartOfferView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartOfferView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		this.setDirection(DIRECTTION.TOP);
		this.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AnimatedSlideView view, int index) {
				// Navigation needs the menu helper of CommonFragmentActivity, so taps in any other
				// context are ignored.
				if(getContext() instanceof CommonFragmentActivity == false)
					return;
				
				CommonFragmentActivity c = (CommonFragmentActivity)getContext();
				if(infoDatas == null) return;
				// An index outside the current list is dropped rather than allowed to throw.
				if(index < 0 || index >= infoDatas.size()) return;
				DataSet data = infoDatas.get(index);
				if(data == null) return;
				
				// Each field is found under a key computed at run time from encodedShorts. Since
				// decodeKey is 158, decodeKey & 3 is 2, decodeKey & 0x28 is 8 and decodeKey & 0x73
				// is 18, so 0xb289 | 2 gives 45707.
				String logUrl = data.findString(decodeString(3, 45725, 0));
				int linkKeyLength = decodeKey & 3;
				String linkUrl = data.findString(decodeString(linkKeyLength, 0xb289 | linkKeyLength, 40));
				String menuId = data.findString(decodeString(3, 45709, 48));
				String category = data.findString(decodeString(3, 45712, 33));
				String additionalValue = data.findString(decodeString(decodeKey & 0x28, 45712, decodeKey & 0x73));
				String item = data.findString(decodeString(decodeKey & 3, 45712, 25));
				String linkType = data.findString(decodeString(3, 45716, 56));
				
				// With no link type, an item lacking both category and item goes straight to
				// menuId; otherwise it becomes a type-2 link carrying category, item and one extra
				// value. Only this branch sends the click log.
				if(StringUtil.isEmptyString(linkType)) {
					if (StringUtil.isEmptyString(category) && StringUtil.isEmptyString(item)) {
						c.getMenuHelper().goMenu(menuId);
						
					} else {
						MenuHelper.LinkStatus linkStatus = new MenuHelper.LinkStatus();
						
						linkStatus.type = 2;
						linkStatus.category = category;
						linkStatus.item = item;
						linkStatus.additional.addData(decodeString(0, 0, 5), additionalValue);
						
						c.getMenuHelper().goLink(linkStatus);
					}
					
					// requestLog returns at once when logUrl is empty.
					requestLog(logUrl); // 이미지클릭시 스티스틱 전송
					
				} else {
					MenuHelper.LinkStatus linkStatus = new MenuHelper.LinkStatus();
					
					// A non-empty link type is parsed as a decimal int; a non-numeric value throws
					// NumberFormatException out of the click handler.
					linkStatus.type = Integer.parseInt(linkType);				// 링크 구분코드
					linkStatus.link = linkUrl;
					
					c.getMenuHelper().goLink(linkStatus);
				}
			}
		});
	}
	
	/**
	 * Shows a list that was already fetched, with no network request.
	 */
	public void setSmartOffer(Vector<DataSet> list) {
		setSlideView(list);
	}
	
	/**
	 * The input's theme id is read by Processor.request and compared with version entries; if
	 * version info has entries, a missing id throws NullPointerException there.
	 */
	public void setSmartOfferData(DataSet data) {
		
		requestSmartOffer(data);
	}
	
	/**
	 * Wraps a single theme id in a new DataSet under a key computed from encodedStrings, then
	 * requests offers for it.
	 */
	public void requestDp(String dp) {
		
		DataSet data = new DataSet();
		byte key = encodedStrings[195];
		data.setData(decodeSlideString(62, key, key | 0xa3), dp);
		
		requestSmartOffer(data);
	}
	
	public void setSlideView(Vector<DataSet> list) {
		// A null list leaves the current slides and infoDatas untouched.
		if(list == null)
			return;
		
		// A fresh Vector is used so that later changes to the caller's list cannot shift the
		// indexes the click handler relies on.
		infoDatas = new Vector<DataSet>();
		infoDatas.addAll(list);

		// Old images are cleared first so slides line up with infoDatas from index 0.
		clear();
		for(DataSet ds : infoDatas) {
			// The URL lookup has no default, so every item must carry it or the replace below
			// throws NullPointerException; the description falls back to "".
			String url = ds.findString(decodeSlideString(decodeIndex | 0x40, encodedStrings[10], encodedStrings[55]));
			String desc = ds.findString(decodeSlideString(decodeIndex | 0x40, encodedStrings[39], decodeIndex | 0xc0), "");
			int key = -encodedStrings[37];
			// replace swaps every occurrence of one computed substring for another before the
			// image is loaded.
			url = url.replace(decodeSlideString(62, key, key | 0x24), decodeSlideString(decodeIndex | 0x40, -encodedStrings[37], 116));
			addURL(url, desc, 8);
		}
		// Reload runs once, after all URLs are queued.
		reload();
	}

	/**
	 * Only the first dp in the result is read; a result with no dps throws
	 * IndexOutOfBoundsException. For each item, the image URL, click URL and description are
	 * always set, and two more fields are set only when basisList holds their keys.
	 */
	static Vector<DataSet> convertOfferData(SmartOffer result) {
		Vector<DataSet> response = new Vector<DataSet>();
		for(SmartOffer.Items i : result.dps.get(0).items) {
			DataSet item = new DataSet();
			
			item.setData(decodeSlideString(decodeIndex | 0x40, encodedStrings[10], encodedStrings[55]),
					i.basisInfo.basisList.get(decodeSlideString(decodeIndex | 0x20, encodedStrings[15], decodeIndex | 0x38)));
			item.setData(decodeSlideString(61, encodedStrings[10], encodedStrings[10] - 5), i.clickUrl);
			item.setData(decodeSlideString(decodeIndex | 0x40, encodedStrings[39], decodeIndex | 0xc0),
					i.basisInfo.basisList.get(decodeSlideString(encodedStrings[26] - 1, encodedStrings[15], encodedStrings[30])));
			
			if(i.basisInfo.basisList.containsKey(decodeSlideString(-encodedStrings[25], encodedStrings[10], 153))) 
				item.setData(decodeSlideString(70, encodedStrings[10], 174),
						i.basisInfo.basisList.get(decodeSlideString(-encodedStrings[25], encodedStrings[10], 153)));

			if(i.basisInfo.basisList.containsKey(decodeSlideString(encodedStrings[26], encodedStrings[15], decodeIndex | 0x30))) 
				item.setData(decodeSlideString(decodeIndex | 0x4c, encodedStrings[15], 137),
						i.basisInfo.basisList.get(decodeSlideString(encodedStrings[26], encodedStrings[15], decodeIndex | 0x30)));
			
			// This read has no containsKey guard like the one above it, so an item without that
			// key gets a null sVal and split throws.
			String sVal = i.basisInfo.basisList.get(decodeSlideString(encodedStrings[26], encodedStrings[15], decodeIndex | 0x30));
			// String.split takes a regular expression. Each piece that contains one of four
			// markers is stored with the marker removed, and a later piece with the same marker
			// overwrites an earlier one.
			for(String s : sVal.split(decodeSlideString(decodeIndex - 3, encodedStrings[30], 201))) {
				if(s.contains(decodeSlideString(77, encodedStrings[15], encodedStrings[172]))) {
					item.setData(decodeSlideString(77, encodedStrings[10], 161), s.replace(decodeSlideString(77, encodedStrings[10], -encodedStrings[100]), ""));
				}
				if(s.contains(decodeSlideString(74, encodedStrings[15], 72))) {
					item.setData(decodeSlideString(74, encodedStrings[10], -encodedStrings[3]), s.replace(decodeSlideString(74, encodedStrings[10], 145), ""));
				}
				if(s.contains(decodeSlideString(74, encodedStrings[16], encodedStrings[16] | 0xb8))) {
					item.setData(decodeSlideString(74, decodeIndex - 3, -encodedStrings[2]), s.replace(decodeSlideString(74, encodedStrings[47], 104), ""));
				}
				if(s.contains(decodeSlideString(74, encodedStrings[12], 130))) {
					item.setData(decodeSlideString(74, encodedStrings[15], 92), s.replace(decodeSlideString(74, encodedStrings[15], encodedStrings[15] | 0x69), ""));
				}
			}
			
			response.add(item);
		}

		return response;
	}
	
	/**
	 * Receives the processor and the final list, which is either converted server items or the
	 * defaults.
	 */
	public interface OnSmartOfferListener {
		public void onSmartOfferComplete(HTTPGetProcessor processor, Vector<DataSet> datas);
	}
	
	/**
	 * A new Processor runs for each call; each one replaces the slides when it finishes, so with
	 * overlapping requests the last one to finish wins.
	 */
	private void requestSmartOffer(DataSet input) {
		SmartOfferView.Processor p = new SmartOfferView.Processor(
			new SmartOfferView.OnSmartOfferListener() {
				@Override
				public void onSmartOfferComplete(HTTPGetProcessor processor, Vector<DataSet> datas) {
					setSlideView(datas);
				}
			}
		);
		
		p.request(getContext(), input);
	}
	
	/**
	 * Sends a GET to the item's log URL without waiting; the response body is ignored and both
	 * outcomes are only logged at debug level.
	 */
	private void requestLog(String logKey) {
		if(StringUtil.isEmptyString(logKey))
			return;
		
		HTTPGetProcessor p = new HTTPGetProcessor(1) {
			@Override
			protected void onReceived(byte[] response) {
				int key = logStrings[9] - 1;
				SmartOfferView.this.log.debug(decodeLogString(key, key, logStrings[9]).intern());
			}
			
			@Override
			protected void onException(Exception e) {
				byte key = logStrings[9];
				int seed = key - 1;
				SmartOfferView.this.log.debug(decodeLogString(key, seed, seed).intern());
			}
			
			@Override
			protected byte[] getBytes() {
				// A null body means nothing is sent beyond the URL.
				return null;
			}
		};
		p.setConnectionURL(logKey);

		p.send();
	}

	// Encoded string table used by the item click listener
	private static final short[] encodedShorts = {61, 59, -115, 66, -1597, -1605, -1597, -1588, -1621, -1605, -1591, -1589,
			-1584, -1615, -1587, -1600, -1609, -1585, -1610, -1595, -1597, -1594, -1587, -1617, -1585, -1619,
			-1588, -1602, -1586, -1595, -1608, -1614, -1581, -1619, -1593, -1602, -1586, -1595, -1604, -1612,
			-1589, -1601, -1602, -1586, -1595, -1613, -1603, -1586, -1613, -1585, -1608, -1614, -1581, -1619,
			-1593, -8412, 1691, -6663, 8412, -5720, -1609, -1597, -1594, -1608, -1588, -1622, -1597, -1594};
	/**
	 * Not final; the click handler masks it to derive key lengths, so changing it changes which
	 * keys are read.
	 */
	private static int decodeKey = 158;

	/**
	 * Builds a string of extraLength + 6 chars. The first char is 45824 - base, and each next char
	 * is the previous one minus (table entry + 1600), reading encodedShorts from index 60 - start;
	 * start 0, for example, begins at index 60.
	 */
	private static String decodeString(int extraLength, int base, int start) {
		int value = 45824 - base;
		int index = 60 - start;
		short[] table = encodedShorts;
		int pos = 0;
		int length = extraLength + 6;
		char[] data = new char[length];
		int last = length - 1;
		if (table == null) {
			value = last + -index++ - 1600;
		}
		while (true) {
			data[pos] = (char) value;
			if (pos == last) {
				return new String(data).intern();
			}
			pos++;
			short step = table[index];
			index++;
			value = value + -step - 1600;
		}
	}

	// Encoded string table used by the request log processor
	private static final byte[] logStrings = {12, -126, 71, -17, 6, 33, -14, 7, 3, 1, -8, 22, 6, 6, 46, -46, 26, 3, -6,
			1, 16, -1, 6};
	private static int logDecodeKey = 64;

	/**
	 * Builds extraLength + 10 bytes. The first byte is 111 - base * 3, and each next byte adds 5
	 * minus the entry at index 13 - start * 9 onward. new String(bytes, 0) maps each byte to a
	 * char with a zero high byte.
	 */
	private static String decodeLogString(int extraLength, int base, int start) {
		int index = 13 - start * 9;
		int pos = 0;
		int value = 111 - base * 3;
		int length = extraLength + 10;
		byte[] table = logStrings;
		byte[] data = new byte[length];
		if (table == null) {
			value = length + -value + 5;
			index++;
		}
		while (true) {
			data[pos++] = (byte) value;
			if (pos == length) {
				return new String(data, 0);
			}
			value = value + -table[index] + 5;
			index++;
		}
	}

	private static final byte[] encodedStrings = {14, 80, -85, -124, 3, -13, 17, -20, 11, -4, 5, -11, 7, -1, -5, 6, 2, 15, -15, 3,
			-13, -23, 36, -13, 14, -38, 47, -18, 20, -6, 13, -2, 6, -2, -11, 22, 6, -8, -10, 4, -18, -3, 11, -4, -15,
			16, -12, 1, 10, -14, 11, -4, -2, 6, -2, 21, -10, 6, -8, -10, 3, -13, -28, 47, -18, 20, -6, -48, -2, -5, -12,
			18, -14, 20, -11, 3, -13, -32, 45, -10, 2, 3, -13, -4, 9, 15, -18, 20, -6, 5, -5, -2, 2, 18, 3, -13, -32,
			45, -10, 2, -39, 3, -13, -23, 36, -13, 14, -38, 47, -18, 20, -6, -48, 3, -13, -4, 5, 13, -10, 2, 3, -13, -4,
			14, 4, -13, 14, -14, 9, 15, -18, 20, -6, 3, -13, -28, 47, -18, 20, -6, -1, 20, -14, -5, 11, -4, 5, -5, 25,
			-14, -14, 20, -11, -12, -2, -5, 20, -14, -14, 20, -11, 2, 18, -12, 5, -5, -15, 16, -12, 1, 10, -36, 28, -38,
			19, -1, 2, -15, 16, -12, 1, 10, -36, 28, 5, -11, 7, -1, -5, 23, -2, -5, -14, 20, -3, 12, -17, 7, -11, 18,
			-5, 7, -20, 11, -4, 10, -2, -5, 9, -11, 23, -2, -5};
	/**
	 * Masked or offset to build arguments: decodeIndex | 0x40 is 67, | 0xc0 is 195, | 0x30 is 51,
	 * and decodeIndex - 3 is 0.
	 */
	private static int decodeIndex = 3;
	
	/**
	 * The string has 14 - base bytes, starting at extra + 38. index is incremented before use, so
	 * the first table entry read is at 205 - start, and each step adds that entry minus 1.
	 */
	private static String decodeSlideString(int extra, int base, int start) {
		int pos = 0;
		int value = extra + 38;
		byte[] table = encodedStrings;
		int length = 14 - base;
		int index = 204 - start;
		byte[] data = new byte[length];
		int maxIndex = length - 1;
		if (table == null)
			value = value + index - 1;
		while (true) {
			index++;
			data[pos] = (byte) value;
			if (pos++ == maxIndex)
				return new String(data, 0).intern();
			
			value = value + table[index] - 1;
		}
	}

	/**
	 * Builds one offer request from the input and the caller's login and version info, falls back
	 * to default items, and reports through the listener.
	 */
	public static class Processor implements HTTPGetProcessor.NetworkClient {
		
		private static final short[] requestStrings = {90, 114, 23, 117, -8034, -8050, -8020, -8057, -8026, -8041, -8032, -8048,
				-8030, -8038, -8042, -8031, -8035, -8022, -8052, -8024, -8039, -8031, -8039, -8048, -8015, -8031, -8045,
				-8047, -8033, -8055, -8040, -8026, -8041, -8052, -8021, -8049, -8036, -8027, -8051, -8026, -8041, -2233,
				4229, -8039, -8042, -8039, -8042, -8049, -8019, -8051, -8017, -8048, -8034, -8050, -8041, -8028, -8022,
				-8055, -8017, -8043, -1456, -12264, -10892, 12248, -8035, -8022, -8052, -1456, -12264, -10892, 12265,
				-8039, -8042, -8027, -8040, -8037, -8034, -8050, -8041, -8032, -8024, -8047, -8035, -8034, -8050, -8041,
				-8023, -8033, -8050, -8023, -8051, -8028, -8022, -8055, -8017, -8043, -8035, -2233, -10416, -4207,
				-2324, -7252, -10192, -8024, -8036, -8040, -8090, -8047, -8036, -7969, -8051, -8026, -8045, -8036,
				-8035, -8019, -8108, -7967, -8047, -8035, -8031, -8042, -8043, -8023, -8100, -7983, -8024, -8038, -8098,
				-7968, -8040, -8100, -7969, -8049, -8038, -8024, -8038, -8036, -8044, -8027, -8046, -8024, -8036, -8040,
				-8090, -8047, -8036, -7969, -8051, -8026, -8045, -8090, -7967, -8047, -8035, -8031, -8042, -8043, -8023,
				-8100, -7983, -8024, -8038, -8098, -7968, -8040, -8100, -7969, -8049, -8038, -8024, -8038, -8036, -8044,
				-8027, -8046, -8038, -8017, -8051, -8042, -8026, -8041, -8032, -8048, -8030, -8038, -8042, -8014, -8039,
				-8042, -8051, -8017, -8040, -8025, -8054, -8030, -8048, -8231, -3833, -1460, -8021, -8036, -8021, -8058,
				-8031, -8044, -8027, -8069, -7999, -8042, -8048, -8019, -8034, -8025, -8052, -8045, -8036, -8037, -8023,
				-8023, -8055, -8039, -8026, -8035, -8074, -7964, -8053, -8038, -8019, -8041, -8033, -8019, -8042, -8030,
				-8057, -8026, -8041};
		/**
		 * requestKey & 0x77 is 35, & 0x76 is 34, & 0x70 is 32, & 7 is 3, & 0x3c7 is 131 and &
		 * 0x3c0 is 128.
		 */
		private static int requestKey = 171;
		
		private OnSmartOfferListener listener;
		private Vector<DataSet> defaultData;
		
		public Processor(OnSmartOfferListener l) {
			listener = l;
		}
		
		public void request(Context c, DataSet input) {
			boolean isSend = true;
			// Starts as a fixed computed value and becomes the login info field when the user is
			// logged in; it is sent as cust.
			String sResult = decodeRequestString(38, 47505, 221);
			
			// Reset on every request, so defaults from an earlier call are never reused.
			defaultData = new Vector<DataSet>();
			if(c instanceof CommonFragmentActivity) {
				CommonFragmentActivity activity = (CommonFragmentActivity) c;
				
				if(activity.isLogin()) {
					sResult = activity.getLoginInfo().findString(decodeRequestString(requestKey & 0x77, 3297, requestKey & 0x76));
				}
				
				String dpId = input.findString(decodeRequestString(37, 47453, 212));
				// Only the first version entry whose id equals dpId is used, because of the break
				// below.
				DataSet versionList = activity.getShare().getVersionInfo().getDataKeyPath(decodeRequestString(7, 47488, 31));
				if(versionList != null) {
					for(DataSet ds : versionList.getSubList()) {
						if(dpId.equals(ds.findString(decodeRequestString(37, 47486, 135))) == false)
							continue;
						
						DataSet defaultItem = new DataSet();
						// Four fields are copied with "" as the fallback, and five more are added
						// as empty strings so that default items carry the same keys.
						defaultItem.setData(decodeRequestString(30, 47448, 49), ds.findString(decodeRequestString(requestKey & 0x70, 1729, 164), ""));
						defaultItem.setData(decodeRequestString(29, 47448, 221), ds.findString(decodeRequestString(31, 1729, requestKey), ""));
						defaultItem.setData(decodeRequestString(31, 47436, 186), ds.findString(decodeRequestString(requestKey & 0x76, 0, 190), ""));
						defaultItem.setData(decodeRequestString(30, 47445, 211), ds.findString(decodeRequestString(requestKey & 0x77, 0, 134), ""));
						defaultItem.setData(decodeRequestString(31, 47469, 41), "");
						defaultItem.setData(decodeRequestString(30, 47438, 198), "");
						defaultItem.setData(decodeRequestString(25, 47441, 148), "");
						defaultItem.setData(decodeRequestString(30, 47441, 179), "");
						defaultItem.setData(decodeRequestString(31, 47441, 155), "");
						defaultData.add(defaultItem);
						
						Logger l = new Logger(getClass(), Constants.LOG_LEVEL);
						for(DataSet in : defaultData)
							in.printAllData();

						String defaultFlag = ds.findString(decodeRequestString(requestKey & 0x77, 3381, requestKey & 0x3c7));
						// The flag is compared with the same computed string sResult starts with;
						// on a match no request is sent and the defaults are delivered instead.
						if(decodeRequestString(38, 47505, 221).equals(defaultFlag))
							isSend = false;
						
						break;
					}
				}
			}
			
			String rootUrl = "";
			// Chooses the development or production root; the system property below overrides
			// either.
			if(Constants.isDevelop) {
				rootUrl = decodeRequestString(0, 47449, requestKey & 0x3c0);
			} else {
				rootUrl = decodeRequestString(requestKey & 7, 47449, requestStrings[0]);
			}
			
			SmartOfferProcessor p = new SmartOfferProcessor();
			p.setNetworkClient(this);
			// Setting: the system property sbank.smartoffer.server, when set, names the offer
			// server to use instead.
			p.setConnectionURL(System.getProperty("sbank.smartoffer.server", rootUrl));
			p.dp = input.findString(decodeRequestString(37, 47453, 212));
			p.cust = sResult;
			
			// the device identifier is resolved reflectively
			String udid;
			try {
				// Any failure rethrows the cause unchecked; a null cause makes throw raise
				// NullPointerException.
				udid = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, new Object[] { c });
			} catch (Throwable e) {
				throw rethrow(e.getCause());
			}
			p.pc = udid;
			p.prdt_id = input.findString(decodeRequestString(requestKey & 0x70, 47441, 227));
			p.cate_id = input.findString(decodeRequestString(requestKey & 0x70, 47454, 55));
			p.svc_id = input.findString(decodeRequestString(requestKey & 0x75, 47438, 203));
			p.ctnt_id = input.findString(decodeRequestString(requestKey & 0x70, 47454, 0));
			// The format value is fixed and does not depend on the input.
			p.frmt = decodeRequestString(requestKey & 0x77, 47447, 158);
			
			// send runs the request asynchronously; otherwise the defaults go to the listener at
			// once, or are dropped if there is no listener.
			if (isSend || defaultData == null) {
				p.send();
			} else {
				if(listener != null)
					listener.onSmartOfferComplete(p, defaultData);
			}
		}
		
		@Override
		public void onExceptionThrown(HTTPGetProcessor processor, Exception e) {
			if(listener != null && defaultData != null)
				listener.onSmartOfferComplete(processor, defaultData);
		}

		@Override
		public void onTransactionReceived(HTTPGetProcessor processor, Object response) {
			
			if(response instanceof JSONObject) {
				JSONObject object = (JSONObject) response;
				
				SmartOffer o = new SmartOffer(object);
				if(listener != null) {
					
					Vector<DataSet> vec = convertOfferData(o);
					if(vec != null && vec.size() > 0 ) {
						listener.onSmartOfferComplete(processor, vec);
					}else {
						listener.onSmartOfferComplete(processor, defaultData);
					}
					
				}
					
			}
		}
		
		/**
		 * Builds a string of 39 - shorten chars; shorten 38, for example, gives a single char and
		 * reads no table entry. The first char is 47553 - base, and each next one adds the step
		 * plus 8036, reading from index 231 - start.
		 */
		private static String decodeRequestString(int shorten, int base, int start) {
			int value = 47553 - base;
			int length = 39 - shorten;
			int pos = 0;
			int index = 231 - start;
			short[] table = requestStrings;
			char[] data = new char[length];
			int last = length - 1;
			if (table == null) {
				value = last + index++ + 8036;
			}
			while (true) {
				data[pos] = (char) value;
				if (pos++ == last) {
					return new String(data).intern();
				}
				short step = table[index];
				index++;
				value = value + step + 8036;
			}
		}
		
		// Rethrows the given throwable unchanged without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The cast to T is erased, so a checked throwable passes unchecked; callers write
			// throw rethrow(...) only so the compiler sees the path end.
			throw (T) thrown;
		}
	}
}
