package com.lordara.android.sfilter.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * A form body made of the original request body and the parameters added to it; build() joins
 * them, encoding the added ones in the request's charset.
 */
public class DynamicParamEntity extends AbstractHttpEntity {

	HttpEntity original = null;

	String charset = null;

	List<NameValuePair> added = new ArrayList<NameValuePair>();

	byte[] content = null;

	/**
	 * @param original the request body, or null
	 * @param cache keep a copy of the original so it can be read more than once
	 * @param charset charset of the added parameters
	 */
	public DynamicParamEntity(HttpEntity original, boolean cache, String charset) throws IOException {
		if (original != null && cache && !original.isRepeatable()) {
			original = new BufferedHttpEntity(original);
		}
		this.original = original;
		this.charset = charset == null ? "euc-kr" : charset;
		if (original != null && original.getContentType() != null) {
			setContentType(original.getContentType());
		} else {
			setContentType("application/x-www-form-urlencoded; charset=" + this.charset);
		}
	}

	public HttpEntity getOriginal() {
		return original;
	}

	public void addParameter(NameValuePair pair) {
		added.add(pair);
		content = null;
	}

	public void build() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (original != null) {
			bos.write(EntityUtils.toByteArray(original));
		}
		if (added.size() > 0) {
			if (bos.size() > 0)
				bos.write('&');
			bos.write(URLEncodedUtils.format(added, charset).getBytes("ISO-8859-1"));
		}
		content = bos.toByteArray();
	}

	private byte[] getBytes() throws IOException {
		if (content == null)
			build();
		return content;
	}

	public InputStream getContent() throws IOException {
		return new ByteArrayInputStream(getBytes());
	}

	public long getContentLength() {
		try {
			return getBytes().length;
		} catch (IOException e) {
			return -1;
		}
	}

	public boolean isRepeatable() {
		return true;
	}

	public boolean isStreaming() {
		return false;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(getBytes());
		out.flush();
	}
}
