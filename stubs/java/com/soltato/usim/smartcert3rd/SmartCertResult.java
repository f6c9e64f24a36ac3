package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the USIM smart-certificate SDK's result: a description and a code (0 = success).
 */
public class SmartCertResult implements Parcelable {

	String description;
	int code;

	public SmartCertResult(String description, int code) {
		this.description = description;
		this.code = code;
	}

	public int getResultCode() {
		return code;
	}

	public String getResultDescription() {
		return description;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(description);
		dest.writeInt(code);
	}

	public static final Parcelable.Creator<SmartCertResult> CREATOR = new Parcelable.Creator<SmartCertResult>() {
		public SmartCertResult createFromParcel(Parcel in) {
			return new SmartCertResult(in.readString(), in.readInt());
		}

		public SmartCertResult[] newArray(int size) {
			return new SmartCertResult[size];
		}
	};
}
