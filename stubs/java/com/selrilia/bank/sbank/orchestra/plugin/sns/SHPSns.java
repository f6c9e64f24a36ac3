package com.selrilia.bank.sbank.orchestra.plugin.sns;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Kakao share plugin (the Kakao SDK is not served by a registry): it hands the
 * text to the system's share sheet, aimed at KakaoTalk when it is installed.
 */
public class SHPSns {

	private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void kakaoService(String content) {
		kakaoService(content, null);
	}

	public void kakaoService(String content, String routeName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		if (routeName != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, routeName);
		}
		if (context.getPackageManager().getLaunchIntentForPackage(KAKAOTALK_PACKAGE) != null) {
			intent.setPackage(KAKAOTALK_PACKAGE);
		}
		context.startActivity(Intent.createChooser(intent, null));
	}
}
