/*
 * Sends text fields and an optional file to the server as a multipart POST, then reports the
 * parsed outcome to a subclass. Callers queue parameters with addData and may set a file path and
 * part name with setPdfURL and setPdfValue, and must do this before StartGetJSON. The background
 * task reads those values while it builds the request. The task posts to the configured host plus
 * a sub-path, then extracts err_c, err_c_ctnt and bpr_img_key from the response on the UI thread.
 * It passes them to ResultData and dismisses any progress dialog.
 */
package com.selrilia.bank.sbank.ezpdfview.https;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selrilia.bank.sbank.ezpdfview.conf.ServerConfig;
import com.selrilia.bank.sbank.ezpdfview.util.XMLUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;


import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class HttpMultipart {

	private final String LOG_TAG = "[ 멀티파트 ]";
	private String result = ""; //서버로 부터 받은 응답을 저장하기 위한 변수
	private String PdfURL ="";
	private String PdfValue ="";
	/**
	 * The host is read once, when the object is constructed, so later configuration changes do not
	 * affect this instance.
	 */
	private String Host =  ServerConfig.getHttpUrl();
	private ProgressDialog progressDialog=null;
	private Context activity=null;
	/**
	 * Pairs are sent in insertion order. Duplicate parameter names are kept, and each one becomes
	 * its own part.
	 */
	private ArrayList<addData> arrayList; //Param - Value Pair

	class addData{
		String param;
		String value;

		public addData(String param,String value){
			this.param=param;
			this.value=value;
		}
	}
	
	public HttpMultipart(Context activity) {
		this.progressDialog = new LUiController().getProgress(activity);
		this.activity = activity;
		arrayList = new ArrayList<addData>();
	}

	// 멀티파트 전송 => 기본 프로그래스바 쓸 때
	public void StartGetJSON(String title,String message, String SUBURL,String AlertTitle){
		// The dialog is shown only if one was created, and it cannot be cancelled, so it stays up
		// until onPostExecute dismisses it.
		if ( progressDialog!=null ) {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.show();
			progressDialog.setCancelable(false);
		}
		// The task receives the sub-path as urls[0] and the alert title as urls[1].
		new GetInfoTask().execute(SUBURL,AlertTitle);
	}
	
	//멀티파트 전송
	public void StartGetJSON(String SUBURL,String AlertTitle){
		new GetInfoTask().execute(SUBURL,AlertTitle);
	}
	
	/**
	 * Called on the UI thread after each request. On success the code is "0000" with the BPR key.
	 * If the key is missing, the code is "9999" with a message in place of the response. Otherwise
	 * the server's error code and text are passed through.
	 */
	protected abstract void ResultData(String result, String Err_code,String Err_Contxt, String BPRImage);

	class GetInfoTask extends AsyncTask<String, Void, String> {
		private String AlertTitle="";
		private boolean failed = false;
		@Override
		protected String doInBackground(String... urls) {					
			try {
				result = "";
				// Plain concatenation, so the sub-path must supply its own separator after the
				// host.
				String URL = Host+urls[0];
				AlertTitle = urls[1];
				HttpClient     client = new DefaultHttpClient();
				HttpPost       post   = new HttpPost(URL);
				
				MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
				multipart.setCharset(Charset.forName("UTF-8"));
				multipart.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				ContentType contentType = ContentType.create( "text/plain" , "UTF-8");
				
				// 서버로 보내는 Param 처리를 위한 반복문 (Multipart형식의 Text형태 데이터 추가)
				for (int i = 0; i < arrayList.size(); i++)
				{
					// Pairs with a null value are skipped, while empty strings are still sent as
					// parts.
					if(arrayList.get(i).value!=null){
						String param = arrayList.get(i).param;
						String value = arrayList.get(i).value;
						StringBody contentBody = new StringBody(value, contentType);
						multipart.addPart(param, contentBody);
					}
				}
				
				String URLStr = getPdfURL();				
				
				// The default path "" means no file part is added. The part name comes from
				// getPdfValue.
				if(URLStr!=null&&!URLStr.equals("")){
					String PdfValue = getPdfValue();
					FileBody contentBody = new FileBody(new File(URLStr));
					multipart.addPart(PdfValue, contentBody);
				}
				
				post.setEntity(multipart.build());

				// Multipart를 post로 전송
				HttpResponse response = client.execute(post); // 실제로 서버로 전송하는 부분입니다.

				HttpEntity resEntity = response.getEntity(); // 서버로 부터 받은 응답을 받을 Entity.

				result = EntityUtils.toString(resEntity); // entity (응답) 를 String형태로 얻어옵니다.

			} catch (Exception e) {
				// Any failure, whether connection, I/O or building a part, ends here and flags the
				// task so onPostExecute takes the error path.
				result = "";
				failed = true;
			}
			// On an error above, result is "" and failed is set, so onPostExecute reports a failure.
			return result; //주의: return값은 onPostExcute로 넘어갑니다.

		}
		
		@Override
		protected void onPostExecute(String result) {
			String Err_code = "";
			String Err_Contxt = "";
			String BPRImage = "";
			super.onPostExecute(result);					
			try{
				// Throwing here sends the failure through the same catch block as a malformed
				// response: one callback, then the alert.
				if (failed) {
					throw new Exception("request failed");
				}
				Err_code  = XMLUtil.ValueFromValueXML(result,"err_c");
				Err_Contxt = XMLUtil.ValueFromValueXML(result,"err_c_ctnt");
				BPRImage =  XMLUtil.ValueFromValueXML(result,"bpr_img_key");
				
				// An empty err_c_ctnt is treated as success, but a BPR key is still required. For
				// example, with err_c_ctnt empty and bpr_img_key "K1", ResultData receives
				// (result, "0000", "", "K1").
				if ( Err_Contxt==null||  Err_Contxt.equals("") ) {     
					//data가 있을경우엔 이쪽으로 넘어온다
					//이미지 값을 받지 못한 경우 (커브서비스 키오류)
					if(BPRImage==null || "".equals(BPRImage)){
						ResultData("BPR 키가 존재하지 않습니다.", "9999", "", "");
	            	}else{
	            		ResultData(result, "0000", "", BPRImage); 
	            	}
				}            
				else {
					ResultData(result, Err_code, Err_Contxt, BPRImage); 
				}
			}catch (Exception e) {
				//이쪽으로 올경우 서버로부터 받은 값이 이상하다는 뜻 (제대로 된 값을 보지 못함).
				ResultData(result, Err_code, "", BPRImage);
				new LUiController().ShowAlert(HttpMultipart.this.activity, AlertTitle, "실패", null, null).show();
			}finally{
				// The dismiss sits in finally so the dialog closes on every outcome, including an
				// exception thrown by a ResultData callback.
				if ( progressDialog!=null ) {
					progressDialog.dismiss();
				}						
			}
		}
	}

	public String getPdfValue() {
		return PdfValue;
	}

	public void setPdfValue(String pdfValue) {
		PdfValue = pdfValue;
	}

	public String getPdfURL() {
		return PdfURL;
	}

	public void setPdfURL(String pdfURL) {
		PdfURL = pdfURL;
	}
	
	//Multipart로 보낼 값을 (파라미터, 값) 쌍으로 추가한다.
	public void addData(String param, String value) {
		// Each call appends a pair and never replaces an earlier one with the same name.
		arrayList.add(new addData(param, value));
	}

	
}
