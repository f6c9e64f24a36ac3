/*
 * Sends one login request as soon as the activity is created and shows a progress dialog until
 * that request ends. testLoginWithCertificate builds the request XML, opens the dialog, and passes
 * the request with its service code to SBankConnection. The anonymous handler dismisses and clears
 * the dialog on either a response or an error. Every path that dismisses the dialog also sets the
 * field to null, so the null check can open a fresh dialog next time.
 */
package com.selrilia.sbanking.ui.id_ic;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

public class Ic1ListView extends SBankBaseView {

	private static String TAG = "Ic1ListView";

	private ProgressDialog mProgressDialog = null;

	/**
	 * The handler only ends the loading state, and both callbacks do the same thing, so the screen
	 * looks the same after a success or a failure.
	 */
	private SHTTPResponseHandler mCertificateLoginHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		@Override
		public void handleError(Throwable error) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		testLoginWithCertificate();

	}

	/**
	 *  로그인 테스트용 메소드
	 */
	private void testLoginWithCertificate() {
		try {
			String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>"
					+ "<COM_SUBCHN_KBN value=\"03\"/> " + "</S_RIBA0010>";
			try {
				// The null check avoids stacking a second dialog if one from an earlier call is
				// still on screen.
				if (mProgressDialog == null) {
					mProgressDialog = ProgressDialog.show(this, "",
							getString(R.string.loading_message));
				}
				SBankConnection.executeRequest(this, reqXmlText,
						"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
						mCertificateLoginHandler, "A0010");
			} catch (HttpFailedException e) {
				// Only the message is logged for an HTTP failure, and the dialog is closed because
				// no callback will come to close it.
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

		} catch (Exception e) {
			// Any other exception, such as one thrown while showing the dialog, is logged with its
			// stack trace, and the dialog is cleaned up if it was opened.
			Log.e(TAG, "testLoginWithCertificate", e);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

}
