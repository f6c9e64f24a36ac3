package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the USIM smart-certificate SDK's kinds of signature, passed to its app as a Parcelable.
 */
public enum SmartCertSignType implements Parcelable {
	SIGNATURE, SIGNEDDATA_PKCS7;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}

	public static final Parcelable.Creator<SmartCertSignType> CREATOR = new Parcelable.Creator<SmartCertSignType>() {
		public SmartCertSignType createFromParcel(Parcel in) {
			return valueOf(in.readString());
		}

		public SmartCertSignType[] newArray(int size) {
			return new SmartCertSignType[size];
		}
	};
}
