package com.selrilia.bank.sbank.orchestra.plugin.network;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page's requests to the bank server: the actions "requestInfo1", "requestInfo2",
 * "requestInfo4", "requestInfo10" and "requestInfo12" send the call's arguments through
 * SHPHTTPClietnDataService; the server's answer, as JSON, or its error message comes back to the
 * call's callback.
 */
public class SHPHTTPClient extends SHPPlugin implements DataServiceListener {

	/** How a request's data is encoded. */
	public enum SHBTRType {
		SHBTRTypeXML(1);

		private final int type;

		SHBTRType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackId) {
		mCallbackId = callbackId;
		SHPHTTPClietnDataService service = new SHPHTTPClietnDataService(this, context);
		if ("requestInfo1".equals(action)) {
			service.requestInfo1(args, callbackId);
		} else if ("requestInfo2".equals(action)) {
			service.requestInfo2(args, callbackId);
		} else if ("requestInfo4".equals(action)) {
			service.requestInfo4(args, callbackId);
		} else if ("requestInfo10".equals(action)) {
			service.requestInfo10(args, callbackId);
		} else if ("requestInfo12".equals(action)) {
			service.requestInfo12(args, callbackId);
		} else {
			applyResult(new PluginResult(PluginResult.Status.INVALID_ACTION), callbackId);
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		applyResult(new PluginResult(PluginResult.Status.OK, DataSetUtil.dataSetToJson(event.getPaseData())), mCallbackId);
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		applyResult(new PluginResult(PluginResult.Status.ERROR, String.valueOf(event.getMessage())), mCallbackId);
	}
}
