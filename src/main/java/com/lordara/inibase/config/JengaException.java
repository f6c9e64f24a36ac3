package com.lordara.inibase.config;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is an exception used in JENGA.<br>
 * getErrorMessage() looks up the message for the error code in a resource bundle.<br>
 * The field causeException is used to store an exception which caused an exception.<br>
 *
 */
public class JengaException extends Exception {

	private static final byte[] encodedTable =
					{120, -70, -14, -65, 26, -26, 46, 33, -79, 84, -15, 19, -4, -84, 65, 21, -21, 8, 3,
					-11, 1, 10, -7, 27, 9, -7, -6, -28, 51, -21, 2, 11, 4, -11, 6, -1, -78, 26, -26, 12, -2, -63, 59, 5, -5, 11,
					-15, -2, 5, -58, 60, -5, 9, -7, -6, -51, 31, 24, 14, 0, -18, 6, -2, 27, 9, -7, -6, -65, 45, 24, 14, 0, -18,
					6, -2, -69, 73, 10, -83, 69, 8, 3, 4, 5};

	private String errorCode = null;
	private String errorMessage = null;
	private Exception cause = null;
	private String detail = null;
	private String hint = null;

	private static ResourceBundle messages = null;

	static {
		// Loaded once at class initialisation for the default locale; getBundle throws
		// MissingResourceException if no bundle is found, which fails loading this class.
		messages = ResourceBundle.getBundle(decodeString(67, encodedTable[59], encodedTable[59] | 0x22), Locale.getDefault());
	}

	/**
	 * Creates a JengaException
	 *
	 */
	public JengaException() {
		super();
	}

	/**
	 * Creates a JengaException added with a cause exception.
	 *
	 */
	public JengaException(Exception cause) {
		// The cause's message becomes this exception's message, so cause must not be null here.
		super(cause.getMessage());
		this.cause = cause;
	}

	/**
	 * Creates a JengaException with an error message.
	 *
	 * @param message  errorMessage
	 */
	public JengaException(String message) {
		super(message);
	}

	/**
	 * Creates a JengaException with an error message added with a cause exception exception.
	 *
	 * @param message   error messages
	 * @param cause     exception causing an exception message
	 */
	public JengaException(String message, Exception cause) {
		this(message);
		this.cause = cause;
	}


	/**
	 * Builds a text from encodedTable; the arguments pick the start and length, so table entries
	 * and call arguments must change together.
	 */
	private static String decodeString(int keyIndex, int length, int valStartIndex){
		length = 25 - length;
		byte[] encodedBytes = encodedTable;
		int currentDecodedByteIndex = 0;
		int currentKeyIndex = keyIndex + 32;
		int currentValIndex = valStartIndex + 4;
		byte[] decodedBytes = new byte[length];
		int lengthDecA = length - 1;
		if(encodedBytes == null){
			currentKeyIndex = currentValIndex + currentKeyIndex;
		}

		while(true){
			// Keeps the low 8 bits of the running value; String(byte[], 0) maps each byte to a
			// char from 0 to 255.
			decodedBytes[currentDecodedByteIndex] = (byte)(currentKeyIndex);
			currentValIndex++;

			if(currentDecodedByteIndex == lengthDecA){
				break;
			}
			currentDecodedByteIndex++;
			currentKeyIndex += encodedBytes[currentValIndex];
		}

		return new String(decodedBytes, 0);
	}

	/**
	 * Returns the error caused exception object.
	 * This field is used to contain the exception object which caused this error, when there are other errors occur while processing.
	 *
	 * @return Fields containing Exception
	 */
	public Throwable causeException(){
		return cause;
	}

	/**
	 * Returns the cause of error, included in the cause exception category.<br>
	 * Currently always returns null.
	 *
	 * @return  The cause exception
	 */
	public String causeExceptionInfo(){
		String causeExceptionInfo = null;

		return causeExceptionInfo;
	}

	/**
	 * Returns the error code.
	 *
	 * @return Field including the error code
	 */
	public String getErrorCode(){
		// Null unless setErrorCode was called.
		return errorCode;
	}

	/**
	 * Returns the error message for the error code, looked up in the resource bundle.
	 *
	 * @return Field including the error message
	 */
	public String getErrorMessage(){

		String errorMessage = null;

		if (messages == null){
			return decodeString(42, encodedTable[18], -encodedTable[49]);
		}

		if (getErrorCode() == null) {
			return this.errorMessage;
		}

		try {
			// An unknown code makes getString throw MissingResourceException, handled below.
			errorMessage = messages.getString(getErrorCode());

			if (errorMessage != null) {
				return errorMessage;
			} else {
				if (getErrorMessage() == null || getErrorMessage().equals("")) {
					return decodeString(42, encodedTable[17], -encodedTable[60])
							+ getErrorCode()
							+ decodeString(encodedTable[59], encodedTable[43], encodedTable[35]);
	
				} else {
					return getErrorMessage();
				}
			}
		} catch (MissingResourceException mre) {
			mre.printStackTrace();
			// Prints the trace and returns the bare error code in place of a message.
			return getErrorCode();
		}
	}

	/**
	 * Sets the error code.
	 *
	 * @param errorCode Error code to set
	 */
	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	/**
	 * Sets the error message.
	 *
	 * @param errorMessage Error message to set
	 */
	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
	}

}
