package com.soltato.usim.smartcert3rd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the USIM smart-certificate SDK's signing options, passed to its app as a Parcelable.
 */
public enum SmartCertSignOption implements Parcelable {
	OPTION_NONE;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}

	public static final Parcelable.Creator<SmartCertSignOption> CREATOR = new Parcelable.Creator<SmartCertSignOption>() {
		public SmartCertSignOption createFromParcel(Parcel in) {
			return valueOf(in.readString());
		}

		public SmartCertSignOption[] newArray(int size) {
			return new SmartCertSignOption[size];
		}
	};
}
