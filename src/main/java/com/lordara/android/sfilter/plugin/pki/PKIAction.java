package com.lordara.android.sfilter.plugin.pki;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.util.PolicyMap;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * A PKI plugin action for a request of a PKI URL: it may start the PKI activity and wait in its
 * request thread until unlock hands over the activity's result.
 */
@SuppressWarnings("rawtypes")
public interface PKIAction {

	PluginRequestFilterResult doProcess(Context context, Class activityClass, SHTTPClient client, HttpRequest request,
			PolicyMap handShakePolicy, PolicyMap curUrlPolicy) throws IOException, Exception;

	void endOfTransaction(Context context, Class activityClass, HttpRequest request, HttpResponse response)
			throws IOException, Exception;

	void unlock(Intent intent);
}
