/*
 * Carries a stored certificate's CertInfo fields across Android components as a Parcelable. The
 * Parcel constructor reads fields in the same order writeToParcel writes them, and CREATOR
 * rebuilds instances on the receiving side.
 */
package com.lordara.moasign.client.sdk.facade;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordara.xsafe.cert.CertInfo;

public class CertItem extends CertInfo implements Parcelable {
	public static final Creator CREATOR = new CertItemCreator();
	
	public CertItem(CertInfo certInfo) {
		// Copies the fields of an existing CertInfo; expireDate is not among these constructor
		// arguments.
		super(certInfo.index, certInfo.user, certInfo.issuer, certInfo.type, certInfo.expire, certInfo.path, certInfo.certPath, certInfo.privKeyPath);
	}
	
	/**
	 * Reads must match writeToParcel field for field, with index first and expireDate last;
	 * reordering either side alone would swap string fields.
	 */
	public CertItem(Parcel in) {
		this.index = in.readInt();
		this.path = in.readString();
		this.certPath = in.readString();
		this.privKeyPath = in.readString();
		this.user = in.readString();
		this.issuer = in.readString();
		this.type = in.readString();
		this.expire = in.readString();
		this.expireDate = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt( this.index );
		dest.writeString( this.path );
		dest.writeString( this.certPath );
		dest.writeString( this.privKeyPath );
		dest.writeString( this.user );
		dest.writeString( this.issuer );
		dest.writeString( this.type );
		dest.writeString( this.expire );
		dest.writeString( this.expireDate );
	}

	/**
	 * Creator used by the framework: createFromParcel delegates to the Parcel constructor, and
	 * newArray allocates a CertItem array of the requested size.
	 */
	static class CertItemCreator implements Creator {
		public Object createFromParcel(Parcel in) {
			return new CertItem(in);
		}

		public Object[] newArray(int size) {
			return new CertItem[size];
		}
	}
}
