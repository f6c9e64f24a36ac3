/*
 * Packs an HTTP request into an Intent with the request-dispatch action, carrying its parts as
 * extras. Request-line parts, the uid and port parameters and all headers are always copied;
 * entity metadata and the full body bytes only when the request encloses a non-null entity.
 */
package com.lordara.android.sfilter.client;

import android.content.Intent;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class HttpRequestIntent extends Intent {

	public HttpRequestIntent(HttpRequest clientRequest) throws IOException {
		super(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH);
		
		/*
		 * Additional Information => Intent Extra
		 */
		
		//1) client request parameter to pass server
		putExtra("request.uid", (String)clientRequest.getParams().getParameter("request.uid"));
		// -1 is stored when the request parameters carry no SHTTPLocalProxyPort value.
		putExtra("SHTTPLocalProxyPort", clientRequest.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
		putExtra("request.requestLineVersion", clientRequest.getRequestLine().getProtocolVersion());
		putExtra("request.requestLineMethod", clientRequest.getRequestLine().getMethod());
		putExtra("request.requestLineUri", clientRequest.getRequestLine().getUri());
		Header[] header = clientRequest.getAllHeaders();
		// Names and values go into two parallel arrays, so header i is headerNames[i] with
		// headerValues[i]; repeated headers keep their order.
		String[] headerNames = new String[header.length];
		String[] headerValues = new String[header.length];
		for(int i=0; i<header.length; i++) {
			headerNames[i] = header[i].getName();
			headerValues[i] = header[i].getValue();
		}
		putExtra("request.headerNames", headerNames);
		putExtra("request.headerValues", headerValues);
		putExtra("request.isuribase", clientRequest instanceof HttpUriRequest);
		
		//2) entity to pass server if this HttpRequest is Extended HttpEntityEnclosingRequest
		if(clientRequest instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest)clientRequest).getEntity() != null) {
			HttpEntity entity = ((HttpEntityEnclosingRequest)clientRequest).getEntity();
			
		    if(entity.getContentType() != null)
		    	putExtra("request.entityContentType", entity.getContentType().getValue());
		    
		    if(entity.getContentEncoding() != null)
		    	putExtra("request.entityContentEncoding", entity.getContentEncoding().getValue());
			
			// A negative length means the entity did not know its size; the real size is the
			// length of entityData.
			putExtra("request.entityContentLength", entity.getContentLength());
			
		    // EntityUtils.toByteArray reads the entity stream to its end, so a non-repeatable
		    // entity cannot be read again from the request afterwards.
		    putExtra("request.entityData", EntityUtils.toByteArray(entity));
		    
		}
		
	}

}
