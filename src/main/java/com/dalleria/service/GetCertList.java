/*
 * Parcelable holding a list of GetCertList_Parcel entries. The list is written with writeTypedList
 * and read back by filling the list that the no-argument constructor creates.
 */
package com.dalleria.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import creator.GetCertListCreator;

public final class GetCertList implements Parcelable {

	public ArrayList<GetCertList_Parcel> certList;
	public GetCertList() {
		certList = new ArrayList<GetCertList_Parcel>();
	}
	
	public static final Parcelable.Creator<GetCertList> CREATOR = new GetCertListCreator();

	public GetCertList(Parcel in, byte b) {
		this(in);
	}

	/**
	 * Calls this() first so that certList exists before readTypedList fills it.
	 */
	private GetCertList(Parcel in) {
		this();
		
		in.readTypedList(certList, GetCertList_Parcel.CREATOR);
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		certList.size();
		dest.writeTypedList(certList);
		certList.size();
	}	
}
