/*
 * Posts ten sld_* values as an ampersand-joined body over a connection obtained from HttpUtils and
 * stores the server's reply. doInBackground checks the network, builds the body from params in
 * fixed order, sends it, and on status 200 reads the reply into the inherited msg. Any other
 * status, or any exception, puts an error message there instead. The boolean result goes to the
 * base class's onPostExecute, which passes it with msg to the callback.
 */
package com.selrilia.bank.sbank.ezpdfview.task;

import android.content.Context;

import com.selrilia.bank.sbank.ezpdfview.conf.ServerConfig;
import com.selrilia.bank.sbank.ezpdfview.conf.ServerStatus;
import com.selrilia.bank.sbank.ezpdfview.https.HttpUtils;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

// sld_* 파라미터를 서버로 POST 하는 SINF9013ATask
public class SINF9013ATask extends XMLConnectTask {

	/**
	 * Hides the base class's context field; the constructor sets both, and the network check below
	 * reads this one.
	 */
	private Context context;

	public SINF9013ATask(Context context, XMLCallback callback) {
		super(context, callback);
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {

		// Only the network is checked here; the base class's cancellation check is not called.
		if (!BizUtils.isEnableNetwork(context)) {
			msg = ServerStatus.getErrorMessage("Network is not connected.");
			return false;
		}

		// 파라미터 설정
		String sld_doc_code = params[0];
		// params must hold at least ten entries in this order; fewer throws an index exception
		// before the try block is entered.
		String sld_req_no = params[1];
		String sld_cust_no = params[2];
		String sld_product_c = params[3];
		String sld_hwnno = params[4];
		String sld_brno = params[5];
		String sld_user_name = params[6];
		String sld_proc_caller = params[7];
		String sld_proc_sys_g = params[8];
		String sld_server = params[9];

		boolean rtnVal = false;

		HttpURLConnection connection = null;
		InputStream result = null;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			String http = ServerConfig.getHttpUrl();
			String URL = http + ServerConfig.SINF9013A;

			// Values are appended exactly as passed, and the whole body is sent as UTF-8 bytes.
			String body = "sld_doc_code=" + sld_doc_code;
			body += "&sld_req_no=" + sld_req_no;
			body += "&sld_cust_no=" + sld_cust_no;
			body += "&sld_product_c=" + sld_product_c;
			body += "&sld_hwnno=" + sld_hwnno;
			body += "&sld_brno=" + sld_brno;
			body += "&sld_user_name=" + sld_user_name;
			body += "&sld_proc_caller=" + sld_proc_caller;
			body += "&sld_proc_sys_g=" + sld_proc_sys_g;
			body += "&sld_server=" + sld_server;

			connection = HttpUtils.getHttps(new URL(URL));

			// request method set
			connection.setRequestMethod("POST");

			connection.setUseCaches(false);
			// The body is written below: the connection must be open for output.
			connection.setDoOutput(true);

			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(body.getBytes("utf-8"));
			outputStream.flush();
			outputStream.close();

			int responseCode = connection.getResponseCode();
			
			switch (responseCode) {
			// connection ok
			case HttpURLConnection.HTTP_OK:
				result = new BufferedInputStream(connection.getInputStream());

				byte[] bytes = new byte[1024];
				int len;
				while ((len = result.read(bytes)) != -1) {
					stringBuilder.append(EncodingUtils.getString(bytes, 0, len, "UTF-8"));
				}

				if (stringBuilder.length() > 0) {
					msg = stringBuilder.toString();
				}
				// Success is reported only through the return value and msg; onSuccess is not
				// called by this task.
				rtnVal = true;
				break;
			default:
				msg = ServerStatus.getErrorMessage(responseCode);
				rtnVal = false;
				break;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, including a malformed URL, becomes an error message and a false
			// result.
			msg = ServerStatus.getErrorMessage(e.toString());
			rtnVal = false;	
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (IOException e) {
					e.printStackTrace();
					msg = ServerStatus.getErrorMessage(e.toString());
					// A failure while closing the reply stream turns even a 200 response into
					// false.
					rtnVal = false;
				}
			}
			connection.disconnect();

		}

		return rtnVal;

	}

}
