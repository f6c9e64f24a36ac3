package com.selvetra.ks;

import java.lang.reflect.Field;

import internal.ErrorMessageProvider;

/**
 * 사용자용 예외처리 함수로 발생한 예외에 대한 처리를 제공한다.
 * 
 */
public class KSException extends Exception {

	/**
	 * Starts empty so the code-only constructors fall through to the error-code lookup in
	 * getMessage. It is null only when the String constructor is given null.
	 */
	private String message = "";
	public int errorCode;
	/**
	 * KSException 기본 생성자
	 */
	public KSException () {
		super();
	}
	/**
	 * KSException custom 생성자
	 * @param pErrorCode 초기화 될 에러코드
	 */
	public KSException (int pErrorCode){
		super();
		errorCode = pErrorCode;
	}
	/**
	 * KSException 메시지 생성자
	 * @param pMessage 생성될 exception 의 메시지
	 */
	public KSException(String pMessage){
		super(pMessage);
		message = pMessage;
	}

	@Override
	public String getMessage(){
		// A null message defers to the superclass, which holds that same null.
		if(this.message == null){
			return super.getMessage();
		}
		if(this.message.length() > 0){
			return this.message;
		}
		String errMsg="";
		//코드인 경우 전체 에러 int 형변수 이름을 validate한다.
		switch ( errorCode )
		{
			case -1000:
			case -1001:
			case -1002:
			case -1003:
			case -1004:
			case -1005:
			case -1006:
			case -1007:
			case -1101:
			case -1102:
			case -1201:
			case -1501:
			case -1502:
			case -1503:
			case -1504:
			case -1505:
			case -2000:
			case -3001:
			case -3002:
			case -3003:
			case -3004:
			case -3005:
			case -3006:
			case -3007:
			case -3008:
				errMsg=ErrorMessageProvider.getInstance().getMessage(errorCode);;
				break;
			default:
				//해당 코드가 없다면 정수 변수를 갖고있는 변수 name을 매핑 후 복사한다. 
				errMsg=ErrorMessageProvider.getInstance().getMessage(errorCode);
				Field[] fields = KSException.class.getDeclaredFields();
				for (Field field : fields) {
					try{
						if (field != null) {
							if ("errorCode".equals(field.getName()) && field.getInt(this) == errorCode) {
								errMsg = field.getName();
								break;
							}
						}
					}catch(IllegalArgumentException e){
						//do nothing
					}catch(IllegalAccessException e1){
						//do nothing
					}
				}
				break;
		}
		// Every code-based message ends with the code in brackets. For example, code -1001 gives
		// the provider's text followed by "[-1001]".
		errMsg+="["+String.valueOf(errorCode)+"]";
		return errMsg;
	}
}
