package com.lordara.moasign.client.sdk.out;

import com.lordara.moasign.client.sdk.biz.MoaSignURLEncoder;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 중계 서버에 이름-값 쌍을 form(application/x-www-form-urlencoded, charSet)으로 POST하고 응답 본문을
 * handler에 넘긴다. 요청은 호출한 스레드에서 끝까지 처리된다.
 */
public class MoaSignHttpClient {
	private String charSet = "EUC-KR";

	/**
	 * 정책의 "url" 로 보낸다.
	 */
	public void execute(MoaSignPolicy policy, ArrayList paramList, MoaSignResponseHandler handler) {
		execute(policy.getString("url"), "", paramList, handler);
	}

	/**
	 * url로 보낸다. ip가 주어지면 그 주소로 접속하고 url의 호스트 이름은 Host 헤더로 보낸다.
	 */
	public void execute(String url, String ip, ArrayList paramList, MoaSignResponseHandler handler) {
		if (url == null || url.length() == 0) {
			handler.handleError("no server url");
			return;
		}
		HttpURLConnection con = null;
		try {
			StringBuffer form = new StringBuffer();
			for (int i = 0; i < paramList.size(); i++) {
				NameValuePair pair = (NameValuePair) paramList.get(i);
				if (i > 0) {
					form.append('&');
				}
				form.append(MoaSignURLEncoder.encode(pair.getName(), charSet)).append('=')
						.append(MoaSignURLEncoder.encode(pair.getValue(), charSet));
			}
			byte[] body = form.toString().getBytes(charSet);

			URL target = new URL(url);
			if (ip != null && ip.length() > 0) {
				con = (HttpURLConnection) new URL(target.getProtocol(), ip, target.getPort(), target.getFile()).openConnection();
				con.setRequestProperty("Host", target.getHost());
			} else {
				con = (HttpURLConnection) target.openConnection();
			}
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charSet);
			con.setFixedLengthStreamingMode(body.length);
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.close();

			int status = con.getResponseCode();
			InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				in.close();
			}
			String text = new String(buf.toByteArray(), charSet);
			if (status >= 300) {
				handler.handleError(status + " " + text);
				return;
			}
			handler.handleResponse(text);
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			handler.handleError(e.toString());
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
