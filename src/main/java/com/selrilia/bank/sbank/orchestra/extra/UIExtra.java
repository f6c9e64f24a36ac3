package com.selrilia.bank.sbank.orchestra.extra;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an id, title, callback id, an optional bitmap and an arbitrary object, so
 * they can travel inside an Intent or Bundle.
 */
public class UIExtra implements Parcelable {

    public static final String KEY = "ui_extra";
    private static final byte[] encodedBytes = {63, 79, -60, 24, -13, -11, 5, 18, -5, -3, -18};
    private static int decodeSeed = 210;
    public static final Parcelable.Creator<UIExtra> CREATOR = new Parcelable.Creator<UIExtra>()
    {
        @Override
        public UIExtra createFromParcel(Parcel in) {
            return new UIExtra(in);
        }

        @Override
        public UIExtra[] newArray(int size) {
            return new UIExtra[size];
        }
    };
    private int id;
    private Bitmap bitmap = null;
    private String title;
    private String callbackId;
    private Object object = null;

    public UIExtra() {

    }

    public UIExtra(Parcel in) {
        super();
        readFromParcel(in);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the fixed order id, title, callbackId, bitmap, object, and
     * readFromParcel must read them in exactly this order. writeValue adds a type tag, so object
     * must be a type Parcel can write, or writing throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.callbackId);
        dest.writeValue(this.bitmap);
        dest.writeValue(this.object);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.callbackId = in.readString();
        // When null was written, readValue returns null and the cast lets it through.
        this.bitmap = Bitmap.class.cast(in.readValue(Bitmap.class.getClassLoader()));
        this.object = Object.class.cast(in.readValue(Object.class.getClassLoader()));
    }

    /**
     * Builds a string of 8 - 2*lengthKey chars. The first char is 117 - 3*valueKey, and each next
     * one adds the following encodedBytes entry plus 1. lengthKey above 3 leaves no room for the
     * first char and throws.
     */
    private static String decodeString(int lengthKey, int valueKey, int indexKey) {
        int length = 8 - lengthKey * 2;
        int value = 117 - valueKey * 3;
        int pos = 0;
        int index = 3 - indexKey * 3;
        byte[] data = encodedBytes;
        byte[] buffer = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = index + value + 1;
        }
        while (true) {
            index++;
            buffer[pos] = (byte) value;
            if (pos++ == last) {
                return new String(buffer, 0);
            }
            value = value + data[index] + 1;
        }
    }
}
