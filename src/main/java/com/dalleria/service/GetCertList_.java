/*
 * Parcelable wrapping a list of GetCertList objects, so one parcel carries lists of lists of
 * GetCertList_Parcel entries. Writing and reading use the typed-list calls in matching order.
 */
package com.dalleria.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import creator.GetCertList_Creator;

public final class GetCertList_ implements Parcelable {

	public ArrayList<GetCertList> certList;
	public GetCertList_() {
		certList = new ArrayList<GetCertList>();
	}
	
	public static final Parcelable.Creator<GetCertList_> CREATOR = new GetCertList_Creator();

	public GetCertList_(Parcel in, byte b) {
		this(in);
	}

	/**
	 * this() must run first so that readTypedList has a list to fill.
	 */
	private GetCertList_(Parcel in) {
		this();
		
		in.readTypedList(certList, GetCertList.CREATOR);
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
