/*
 * Mirrors XMLConnectTask with a TaskCallback: each AsyncTask lifecycle step is forwarded to the
 * callback when one is set, doInBackground only checks network and cancellation, and msg carries
 * the text passed to onPostExecute. A static helper renders bytes as uppercase hex.
 */
package com.selrilia.bank.sbank.ezpdfview.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selrilia.bank.sbank.ezpdfview.conf.ServerStatus;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;

public class ServerConnectTask extends AsyncTask<String, Integer, Boolean> {

	public interface TaskCallback {
		public void onPreExecute();

		public void onCancelled();

		public void onSuccess(String pdfFilePath);

		public void onPostExecute(boolean success, String msg);

		public void updateProgress(long progress);
	}

	protected Context context = null;
	protected TaskCallback callback = null;

	/**
	 * Written during doInBackground and handed to the callback in onPostExecute together with the
	 * result.
	 */
	protected String msg = null;

	public ServerConnectTask(Context context, TaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onPreExecute();
		}
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancelled();
		}
	}

	/**
	 * AsyncTask calls this overload after cancellation; because it does not call super, the
	 * no-argument onCancelled is not reached too, so the callback fires once.
	 */
	@Override
	protected void onCancelled(Boolean result) {
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {

		if (!BizUtils.isEnableNetwork(context)) {
			msg = ServerStatus.getErrorMessage("Network is not connected.");
			return false;
		}

		// 사용자 취소
		if (isCancelled()) {
			msg = ServerStatus.getErrorMessage("Canceled");
			return false;
		}

		// true means only that the pre-checks passed; a subclass does the real work after calling
		// this.
		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (callback != null) {
			// The Integer percent is widened to long for the callback, and only the first value is
			// used.
			callback.updateProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onPostExecute(result, msg);
		}
	}

	public static String BinaryToHexString(byte[] bytes) {
		StringBuffer stringBuffer = null;

		if (null != bytes) {
			stringBuffer = new StringBuffer();
			for (int indx = 0; indx < bytes.length; indx++) {
				// [주의] 일대일 매핑 함수를 만들때는 바이트를 int형으로 접근시 양수로만 처리해야 함.
				int decimal = (int) bytes[indx] & 0xff;
				if (decimal < 16) {
					stringBuffer.append("0");
				}
				stringBuffer.append(Integer.toHexString(decimal).toUpperCase());
			}
		}
		return stringBuffer.toString();
	}
}
