/*
 * Sends requests through one MoaSignHttpClient created per instance, and reports a result back to
 * the server. The execute overloads pass their arguments straight to the client. sendResult packs
 * the code and data into a single returnValue string, adding Action=setResult and the policy's
 * reqID. The charSet field, EUC-KR unless setCharSet changes it, is used only to encode retdata in
 * sendResult.
 */
package com.lordara.moasign.client.sdk.biz;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;
import com.lordara.moasign.client.sdk.out.MoaSignHttpClient;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MoaSignConnection {

	public static final String ACTION = "Action";
	public static final String SET_RESULT = "setResult";
	public static final String RETURN_VALUE = "returnValue";
	public static final String RET = "ret=";
	public static final String RET_DATA = "retdata=";
	
	private MoaSignHttpClient httpClient = null;
	private String charSet = "EUC-KR";
	
	public MoaSignConnection() {
		httpClient = new MoaSignHttpClient();
	}
	
	public void execute(MoaSignPolicy policy, ArrayList paramList, MoaSignResponseHandler handler) {
		httpClient.execute(policy, paramList, handler);
	}
	
	public void execute(String url, String ip, ArrayList paramList, MoaSignResponseHandler handler) {
		httpClient.execute(url, ip, paramList, handler);
	}
	
	public void execute(String url, ArrayList paramList, MoaSignResponseHandler handler) {
		// Passes an empty string as the ip argument of the four-argument overload.
		execute(url, "", paramList, handler);
	}
	
	public void sendResult(int ret, String retdata, MoaSignPolicy policy, MoaSignResponseHandler handler)  {
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(RET).append(ret).append("&");
		// Only retdata is URL-encoded; for ret 0 the buffer becomes "ret=0&retdata=" followed by
		// the encoded text.
		buffer.append("retdata=").append(MoaSignURLEncoder.encode(retdata, charSet));
		
		String reqId = policy.getString("reqID");
		
		ArrayList paramList = new ArrayList();
		paramList.add(new BasicNameValuePair(ACTION, SET_RESULT));
		paramList.add(new BasicNameValuePair("reqID", reqId));
		paramList.add(new BasicNameValuePair(RETURN_VALUE, buffer.toString()));
		
		httpClient.execute(policy, paramList, handler);
	}
	
	/**
	 * Takes effect only for sendResult calls made after it.
	 */
	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
}
