package com.selrilia.sbanking;

public class TransactionParsingException extends Exception {
	public static final int STOP_AND_DO_NOT_GO_FURTHER_ANY_MORE = 99;
	private static final long serialVersionUID = 3247009869058881592L;
	/**
	 * These fields belong to each instance. Getters return what this exception's constructor set,
	 * constructors that skip a field leave it at its default, and the command code stays -1 unless
	 * the int constructor runs.
	 */
	private int mCommandCode = -1;
	private String mReasonCode = null;
	private String mReasonMessage = null;

	public TransactionParsingException(int commandCode, String reasonCode, String reasonMessage) {
		super("Invalid Transaction parsed: CommandCode: " + commandCode + ",\nReasonCode: " + reasonCode + ",\nMessage: " + reasonMessage);
		mCommandCode = commandCode;
		mReasonCode = reasonCode;
		mReasonMessage = reasonMessage;
	}
	
	public TransactionParsingException(String transactionText, String reasonCode, String reasonMessage) {
		super("Invalid Transaction parsed: " + transactionText + ",\nReasonCode: " + reasonCode + ",\nMessage: " + reasonMessage);
		mReasonCode = reasonCode;
		mReasonMessage = reasonMessage;
	}

	public TransactionParsingException(String transactionText, Throwable t) {
		super("Invalid Transaction parsed: '" + transactionText + "'. Caused by: " + t.getMessage());
		mReasonMessage = t.getMessage();
	}

	public TransactionParsingException(String transactionText) {
		super("Invalid Transaction parsed: '" + transactionText);
	}

	public int getCommandCode() {
		return mCommandCode;
	}

	public String getReasonCode() {
		return mReasonCode;
	}

	public String getReasonMessage() {
		return mReasonMessage;
	}
}
