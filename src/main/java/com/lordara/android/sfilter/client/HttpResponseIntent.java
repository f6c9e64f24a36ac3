/*
 * Packs a server response into an Intent with the response-dispatch action, tagged with the uid of
 * the request it answers so a receiver can pair them. Status code, reason phrase and headers are
 * always copied, as parallel name and value arrays.
 */
package com.lordara.android.sfilter.client;

import android.content.Intent;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpResponseIntent extends Intent {

	public HttpResponseIntent(String uid, HttpResponse serverResposne) {
		super(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH);
		
		/*
		 * Additional information => Intent Extra
		 */
		
		//1) client request uid
		putExtra("request.uid", uid);
		
		//2) response parameter to pass client
		putExtra("response.statusLineCode", serverResposne.getStatusLine().getStatusCode());
		putExtra("response.statusLineMsg", serverResposne.getStatusLine().getReasonPhrase());
		Header[] header = serverResposne.getAllHeaders();
		String[] headerNames = new String[header.length];
		String[] headerValues = new String[header.length];
		for(int i=0; i<header.length; i++) {
			headerNames[i] = header[i].getName();
			headerValues[i] = header[i].getValue();
		}
		putExtra("response.headerNames", headerNames);
		putExtra("response.headerValues", headerValues);
		
		//3) entity to pass client
		try {
			HttpEntity entity = serverResposne.getEntity();
			byte[] contentBytes = EntityUtils.toByteArray(entity);
			
			// Entity extras are added only for a non-empty body, so an empty body leaves all four
			// keys absent.
			if(contentBytes != null && contentBytes.length > 0) {
				putExtra("response.entityContentLength", entity.getContentLength());
				
				if(entity.getContentEncoding() != null)
			    	putExtra("response.entityContentEncoding", entity.getContentEncoding().getValue());
			    
			    if(entity.getContentType() != null)
			    	putExtra("response.entityContentType", entity.getContentType().getValue());
				
				putExtra("response.entityData", contentBytes);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
