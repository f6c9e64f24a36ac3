package com.selrilia.bank.sbank.ezpdfview.https;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * HTTP 통신 결과를 파싱합니다.
 */
public abstract class HttpData  implements Parcelable {
	
	private static final String TAG = HttpData.class.getSimpleName();
	
	/**
	 * Stored as 1 or 0 rather than a boolean so that writeToParcel can write it with writeInt.
	 */
	private int success;
	/**
	 * 자식 클래스는 이 message 에 xml이나, html , 설명을 넣어서 가져갈 수 있다.
	 */
	private String message;
	/**
	 * true : 기본 값은 xml response
	 * false : html 같이 일반 파싱이 필요할때
	 */
	private boolean responseXml = true; 
	
	/**
	 * Rebuilds an anonymous subclass whose setDatas does nothing. After unparcelling, only success
	 * and message come back. Subclass fields are not restored, and responseXml falls back to its
	 * default of true.
	 */
	public static final Creator<HttpData> CREATOR = new Creator<HttpData>() {
		
		@Override
		public HttpData[] newArray(int size) {
			 return new HttpData[size];
		}
	
		@Override
		public HttpData createFromParcel(Parcel source) {
			// 값 들어가기 
			HttpData vo = new HttpData() {
				
				@Override
				protected void setDatas(ArrayList<Map<String, String>> datas) {
				}
			};
			vo.readFromParcel(source);
			
			return vo;
		}
	};

	/**
	 * 통신 결과 성공 여부를 세팅합니다.
	 * @param success 통신 결과 성공 여부
	 */
	public void setSuccess(boolean success) {
		this.success = (success ? 1 : 0);
	}

	/**
	 * 통신 결과의 성공 여부를 반환합니다.
	 * @return 통신 결과 성공 여부
	 */
	public boolean isSuccess() {
		return this.success == 1;
	}

	/**
	 * 통신 메세지 결과를 반환합니다.
	 * @return 통신 메세지 결과
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 통신 메세지 결과를 설정합니다.
	 * @param message 통신 메세지 결과
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 자식 클래스가 xml인 경우
	 */
	public boolean isResponseXml() {
		return responseXml;
	}

	public void setResponseXml(boolean responseXml) {
		this.responseXml = responseXml;
	}
	
	/**
	 * 임의의 문자열을 파싱하여 객체 내부 멤버 변수에 설정합니다.
	 * @param response 임의의 문자열을 문자열
	 * @throws ParseException 입력된 문자열이 정의된 형식과 맞지 않을 경우.
	 */
	public void parse(String response) throws ParseException {		
		// 입력 값 검증 및 처리
		if(response == null) {
			throw new ParseException("입력값의 구조가 정의된 구조와 다릅니다.", 0);
		} else if(response.startsWith("ACK")) {
			setSuccess(true);
			// This removes every "ACK," in the body, not only the leading one. A reply of
			// "ACK,<root/>" becomes "<root/>".
			response = response.replaceAll("ACK,", "");
		} else if(response.startsWith("DNY")) {
			setSuccess(false);
			response = response.replaceAll("DNY,", "");

		} else {
			throw new ParseException("입력값의 구조가 정의된 구조와 다릅니다.", 0);
		}
		
		// The body is kept even for DNY replies. It is parsed as XML only when the reply was ACK
		// and responseXml is true.
		message = response;
		// XML Parse
		if(isSuccess()) {
			// 자식이 xml인 경우
			if(isResponseXml()){
				xmlParse();
			}
		}
		
	}
	
	/**
	 * XML 파싱을 처리합니다.
	 */
	private void xmlParse() {
		try {
			SAXParserFactory oFactory = SAXParserFactory.newInstance();
			SAXParser parser = oFactory.newSAXParser();			
			
			InputSource input = new InputSource( new StringReader(message) );

			XMLReader reader = parser.getXMLReader();
			HttpDataHandler handler = new HttpDataHandler();
			reader.setContentHandler(handler);		

			reader.parse(input);
			
			// 파싱된 데이타를 setDatas 콜백 메소드를 이용해서 각각의 자식 클래스에 전달함.
			setDatas(handler.getDatas());
			
		} catch(Exception e) {
			e.printStackTrace();
			this.setSuccess(false);
			this.message = e.getMessage();			
		}	
	}
	
	/**
	 * 파싱된 데이타를 자식 클래스에서 사용할 수 있도록 처리하는 콜백 메소드입니다.
	 * @param datas 파싱된 개별 데이타들
	 */
	protected abstract void setDatas(ArrayList<Map<String, String>> datas);
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The read order must match writeToParcel: the int first, then the string.
	 */
	protected void readFromParcel(Parcel source) {
		success = source.readInt();
		message = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(success);
		dest.writeString(message);
	}
	

}
