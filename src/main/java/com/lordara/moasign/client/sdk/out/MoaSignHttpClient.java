package com.lordara.moasign.client.sdk.out;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 중계 서버에 이름-값 쌍을 form으로 POST하고 응답 본문을 handler에 넘긴다.
 * 요청은 호출한 스레드에서 끝까지 처리된다.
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
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(paramList, charSet));
			HttpResponse response;
			if (ip != null && ip.length() > 0) {
				URI uri = new URI(url);
				response = client.execute(new HttpHost(ip, uri.getPort(), uri.getScheme()), post);
			} else {
				response = client.execute(post);
			}
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charSet);
			if (status >= 300) {
				handler.handleError(status + " " + body);
				return;
			}
			handler.handleResponse(body);
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			handler.handleError(e.toString());
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}
}
