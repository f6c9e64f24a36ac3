/*
 * Parcelable pairing a byte array with a name. Each record is written as an explicit length, then
 * the platform's own length-prefixed byte array, then the string.
 */
package com.dalleria.service;

import android.os.Parcel;
import android.os.Parcelable;

import creator.GetCertListParcelCreator;

public final class GetCertList_Parcel implements Parcelable{

	public byte[] data;
	public String name;
	
	
	public static final Parcelable.Creator<GetCertList_Parcel> CREATOR = new GetCertListParcelCreator();

	public GetCertList_Parcel() {
	}

	private GetCertList_Parcel(Parcel in) {
		super();
		
		// The size read here allocates the array that readByteArray fills, so it must equal the
		// length that writeToParcel put before the bytes.
		int size = in.readInt();
		this.data = new byte[size];
		in.readByteArray(data);
		this.name = in.readString();
	}

	public GetCertList_Parcel(Parcel in, byte b) {
		this(in);
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.data.length);
		dest.writeByteArray(this.data);
		dest.writeString(this.name);
	}
	
}
