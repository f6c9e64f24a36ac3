package com.melvivio.nfilter.command.view;

/**
 * One keypad event as the keypad utilities hand it to NFilterOnClickListener: which field and
 * keypad, which key (focus), and the input so far in its encrypted forms.
 */
public class NFilterTO {
    private byte[] fieldName;
    private long keyPadType;
    private long focus;
    private String plainData;
    private int plainLength;
    private String plainNormalData;
    private String encData;
    private String AESEncData;
    private String clientEncData;
    private String dummyData;
    private boolean deleting;
    private int errorCode;

    public byte[] getFieldName() {
        return fieldName;
    }

    public void setFieldName(byte[] fieldName) {
        this.fieldName = fieldName;
    }

    public long getKeyPadType() {
        return keyPadType;
    }

    public void setKeyPadType(long keyPadType) {
        this.keyPadType = keyPadType;
    }

    public long getFocus() {
        return focus;
    }

    public void setFocus(long focus) {
        this.focus = focus;
    }

    public String getPlainData() {
        return plainData;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public int getPlainLength() {
        return plainLength;
    }

    public void setPlainLength(int plainLength) {
        this.plainLength = plainLength;
    }

    public String getPlainNormalData() {
        return plainNormalData;
    }

    public void setPlainNormalData(String plainNormalData) {
        this.plainNormalData = plainNormalData;
    }

    public String getEncData() {
        return encData;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public String getAESEncData() {
        return AESEncData;
    }

    public void setAESEncData(String AESEncData) {
        this.AESEncData = AESEncData;
    }

    public String getClientEncData() {
        return clientEncData;
    }

    public void setClientEncData(String clientEncData) {
        this.clientEncData = clientEncData;
    }

    public String getDummyData() {
        return dummyData;
    }

    public void setDummyData(String dummyData) {
        this.dummyData = dummyData;
    }

    public boolean isDeleting() {
        return deleting;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
