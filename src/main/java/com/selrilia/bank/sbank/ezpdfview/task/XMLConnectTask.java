/*
 * Shared base for the XML server tasks: it runs the network and cancellation pre-check that
 * subclasses such as SINF9012ATask call through super.doInBackground, keeps the outcome text in
 * msg, and forwards each AsyncTask lifecycle step to an optional XMLCallback on the UI thread.
 */
package com.selrilia.bank.sbank.ezpdfview.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selrilia.bank.sbank.ezpdfview.conf.ServerStatus;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;

public class XMLConnectTask extends AsyncTask<String, Integer, Boolean> {

	public interface XMLCallback {
		public void onPreExecute();

		public void onCancelled();

		public void onSuccess(String xmlData);

		public void onPostExecute(boolean success, String msg);

		public void updateProgress(long progress);
	}

	protected Context context = null;
	protected XMLCallback callback = null;
	/**
	 * Set by subclasses during background work and read in onPostExecute; it stays null if nothing
	 * wrote to it.
	 */
	protected String msg = null;

	public XMLConnectTask(Context context, XMLCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setCallback(XMLCallback callback) {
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
	 * AsyncTask invokes this overload after cancel; without super, the no-argument version is
	 * skipped and the callback is told once.
	 */
	@Override
	protected void onCancelled(Boolean result) {
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {

		// The network check runs before the cancellation check, so a task cancelled while offline
		// reports the network message.
		if (!BizUtils.isEnableNetwork(context)) {
			msg = ServerStatus.getErrorMessage("Network is not connected.");
			return false;
		}

		// 사용자 취소
		if (isCancelled()) {
			msg = ServerStatus.getErrorMessage("Canceled");
			return false;
		}

		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (callback != null) {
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

}
