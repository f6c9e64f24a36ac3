/*
 * Shows one menu page as web content in an OrchestraView. The factory stores a menu id in the
 * arguments. On the first onCreateView, setOrchestraViewDelegate gives the view that id and some
 * custom properties, registers it with OrchestraViewManager and sets this fragment as its
 * delegate. appStart then loads a start URL looked up from the menu's data set. Alert and confirm
 * calls from the page open the app's own dialogs, whose buttons settle the JsResult, and load
 * errors show a finishing alert.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.core.OrchestraViewManager;
import com.garvarel.orchestra.util.BooleanResult;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuMyBankBaseFragment extends CommonFragment implements OrchestraView.Delegate,
		OrchestraView.OrchestraWebViewErrDelegate {
	private OrchestraView orchestra;

	/**
	 * The argument key is built with the same decode arguments as in getMenuId, so the two calls
	 * must change together.
	 */
	public static MenuMyBankBaseFragment newInstance(String menuId) {
		MenuMyBankBaseFragment fragment = new MenuMyBankBaseFragment();
		Bundle bundle = new Bundle();
		bundle.putString(decode(encodedBytes[10], 51, encodedBytes[10]), menuId);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// mView outlives view recreation, so inflation, delegate setup and the first URL load
		// happen only once per fragment instance. setOrchestraViewDelegate must come before
		// appStart, which uses the orchestra field it assigns.
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_mybank_base_fragment, container, false);
			setOrchestraViewDelegate(R.id.orchestraView);
			appStart();
		}

		return mView;
	}

	public void appStart() {
		// A menu data set is only reachable through a CommonFragmentActivity host; with any other
		// host no URL is loaded.
		if (getActivity() instanceof CommonFragmentActivity) {
			CommonFragmentActivity mActivity = (CommonFragmentActivity) getActivity();

			DataSet menuInfo = mActivity.getMenuHelper().getMenuInfoLoader().getMenuDataSet(getMenuId());

			OrchestraContentsManager orManager = OrchestraContentsManager.getInstance(getContext());
			// The content manager turns one string field of this menu's data set into the URL to
			// open.
			String startUrl = orManager.getContentURL(getContext(),
					menuInfo.getString(decode(encodedBytes[47], encodedBytes[47] | 0x47, encodedBytes[30])));

			try {
				// A one-entry JSON object, passed as a string alongside the start URL.
				JSONObject params = new JSONObject();
				params.put(decode(encodedBytes[3], encodedBytes[3] | 0x11, encodedBytes[68]),
						decode(encodedBytes[19], encodedBytes[19] | 0x28, encodedBytes[17]));
				orchestra.loadStartUrl(startUrl, params.toString());

			} catch (JSONException e) {
				// start URL is not loaded when the parameters cannot be built
			}
		}
	}

	protected void setOrchestraViewDelegate(int orchestraViewId) {
		OrchestraViewManager orManager = OrchestraViewManager.getInstance(getContext());

		orchestra = (OrchestraView) mView.findViewById(orchestraViewId);
		orchestra.setViewId(getMenuId());
		// Four properties are attached before the view is registered: the shared server date, the
		// shared server time, a fixed string and the app version name.
		orchestra.addCustomProperties(decode(50, encodedBytes[3], encodedBytes[19]), mBaseActivity.getShare().getServerDate());
		orchestra.addCustomProperties(decode(50, 69, encodedBytes[19]), mBaseActivity.getShare().getServerTime());
		orchestra.addCustomProperties(decode(50, 85, encodedBytes[47]), decode(69, 72, encodedBytes[3]));
		orchestra.addCustomProperties(decode(52, encodedBytes[47], encodedBytes[59]), SystemInfo.getVersionName(getContext()));

		orManager.addView(orchestra);
		orchestra.setDelegate(this);
		orchestra.setWebViewErrDelegate(this);
	}

	private String getMenuId() {
		// With no stored key this returns "" instead of null, so setViewId and the menu lookup get
		// an empty id.
		if (getArguments().containsKey(decode(encodedBytes[10], 51, encodedBytes[10]))) {
			return getArguments().getString(decode(encodedBytes[10], 51, encodedBytes[10]));

		} else {
			return "";
		}
	}

	@Override
	public boolean shouldOverrideJsAlert(OrchestraView view, String superMessage, String subMessage, String param, final JsResult result) {
		String title = getString(R.string.알림);
		String mainMessage = param;
		String aliasMessage = getString(R.string.확인);

		try {
			JSONObject jsonObject = new JSONObject(param);
			title = jsonObject.optString(decode(encodedBytes[19], encodedBytes[19] | 0x2c, encodedBytes[8]), title);
			mainMessage = jsonObject.optString(decode(encodedBytes[10], encodedBytes[10] | 0x31, encodedBytes[34]), title);
			aliasMessage = jsonObject.optString(decode(encodedBytes[45], encodedBytes[89], encodedBytes[59]), aliasMessage);
		} catch (JSONException e) {
			// not JSON: the raw message is shown
		}

		alert.showAlertMsg(title, mainMessage, aliasMessage, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		}, aliasMessage, null, false, false, false);

		return true;
	}

	@Override
	public boolean shouldOverrideJsConfirm(OrchestraView view, String superMessage, String subMessage, String param, final JsResult result) {
		String title = getString(R.string.알림);
		String mainMessage = param;
		String cancelMessage = getString(R.string.취소);
		String aliasMessage = getString(R.string.확인);

		try {
			JSONObject jsonObject = new JSONObject(param);
			title = jsonObject.optString(decode(encodedBytes[19], encodedBytes[19] | 0x2c, encodedBytes[8]), title);
			mainMessage = jsonObject.optString(decode(encodedBytes[10], encodedBytes[10] | 0x31, encodedBytes[34]), title);
			cancelMessage = jsonObject.optString(decode(encodedBytes[45], encodedBytes[43] + 1, encodedBytes[18]), cancelMessage);
			aliasMessage = jsonObject.optString(decode(encodedBytes[45], encodedBytes[89], encodedBytes[59]), aliasMessage);
		} catch (JSONException e) {
			// not JSON: the raw message is shown
		}

		alert.showAlertMsg(title, mainMessage, aliasMessage, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}, cancelMessage, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}, false, false, true);

		return true;
	}

	@Override
	public View makePopupDimView(OrchestraView view, BooleanResult result) {
		// No dim view is supplied for popups.
		return null;
	}

	@Override
	public boolean onReceivedErrorOrchestra(WebView view, int errorCode, String description, String failingUrl) {
		// The message is built as description, separator, failing URL, separator, error code and a
		// suffix, with the separators produced by decode.
		alert.showFinishAlertMsg(description + decode(107, 85, encodedBytes[2]) + failingUrl + decode(107, 46, encodedBytes[3])
				+ errorCode + decode(-encodedBytes[1], 85, encodedBytes[2]));
		return false;
	}

	/**
	 * Delta table read by decode. Several call sites also take their key arguments from entries of
	 * this array, so editing one entry can change several strings.
	 */
	private static final byte[] encodedBytes = { 97, -76, 13, 12, 19, 5, 25, -5, 9, -12, 8, 12, 13,
		24, -13, -2, 19, 10, 4, 1, 19, 5, 25, -4, 5, -10, 20, 24, -4, -4, 11, -1, -1, 21, 7, -11,
		13, 5, -1, 16, 14, -37, 34, 37, -4, 18, -1, 0, 5, 10, -9, 5, 20, -4, 9, 14, -17, 24, 26,
		3, 17, -30, 26, 26, -4, 20, -10, 19, 6, -1, 10, 16, 2, -18, 24, 26, 3, 19, 5, 25, -4, 5,
		-10, 20, 24, -20, 4, 26, -8, 22, 7, 22, -2, -10, 20, 8, -3, 13, 6 };
	private static int seed = 176;

	// Builds a string from the encoded table: each byte is the previous one plus a table delta.
	private static String decode(int firstKey, int startKey, int sizeKey) {
		byte[] data = encodedBytes;
		// Example of the arithmetic: sizeKey 4 gives length 10, startKey 80 gives start index 8,
		// and firstKey 0 gives first byte 117. Each later byte adds the next table entry minus 7.
		int length = 14 - sizeKey;
		int index = 88 - startKey;
		int value = 117 - firstKey;
		int pos = 0;
		byte[] out = new byte[length];
		if (data == null) {
			value = length + index - 7;
		}
		while (true) {
			out[pos] = (byte) value;
			if (++pos == length) {
				// The hibyte constructor with 0 maps each byte to a char with a zero high byte.
				// intern makes repeated calls return the same instance.
				return new String(out, 0).intern();
			}
			index++;
			value = value + data[index] - 7;
		}
	}

}
