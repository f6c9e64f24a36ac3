package com.selrilia.bank.sbank.orchestra.plugin.popup;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.core.OrchestraPopupView;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.core.OrchestraViewManager;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;

import org.json.JSONObject;

/**
 * Opens a page of the contents in a popup over the current screen. The popup's options give its
 * margins ("margin_top", "margin_bottom"); a script set with setScript runs on the page once it
 * has loaded.
 */
public class SHPPopup extends SHPPlugin {

	private String mScript;

	public void setScript(String script) {
		mScript = script;
	}

	public void openPopup(String id, JSONObject options, String url, String param) {
		openPopup(id, options, url, param, null);
	}

	/**
	 * Opens url under id, with param as the page's parameter. A callback id, when given, is
	 * answered with ERROR when the popup is closed by its close button.
	 */
	public void openPopup(String id, JSONObject options, String url, String param, String callbackId) {
		Activity activity = (Activity) context;
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

		OrchestraPopupView popup = new OrchestraPopupView(activity);
		popup.setViewId(id);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.topMargin = options.optInt("margin_top");
		lp.bottomMargin = options.optInt("margin_bottom");
		content.addView(popup, lp);
		OrchestraViewManager.getInstance(activity).addView(popup);

		if (callbackId != null) {
			try {
				JSONObject cancel = new JSONObject();
				cancel.put("viewId", id);
				cancel.put("callbackId", callbackId);
				popup.setCancel(cancel);
			} catch (Exception e) {
				log.error(e);
			}
		}
		final String script = mScript;
		if (script != null) {
			final OrchestraView view = popup;
			popup.setOnLoadFinishedListener(new OrchestraView.OnLoadFinishedListener() {
				@Override
				public void onLoadFinished(WebView webView, String loadedUrl) {
					view.evaluatingJavaScript(script);
				}
			});
		}
		popup.loadStartUrl(OrchestraContentsManager.getInstance(activity).getContentURL(activity, url), param);
	}

	/** Opens url in a popup over the whole screen, under url as its id. */
	public void openNativeFullPopup(String url, String param) {
		openPopup(url, new JSONObject(), url, param, null);
	}
}
