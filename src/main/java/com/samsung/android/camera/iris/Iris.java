/*
 * Parcelable carrying a text, two ints and a timestamp. The reading constructor takes a string, an
 * int, an int and a long in exactly the order writeToParcel writes them.
 */
package com.samsung.android.camera.iris;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IrisCreator;

public final class Iris implements Parcelable {
	private CharSequence text;
	private int flags;
	private int level;
	private long timestamp;
	
	public static final Parcelable.Creator<Iris> CREATOR = new IrisCreator();

	public Iris(Parcel in, byte b) {
		this(in);
	}
	
	private Iris(Parcel in) {
		text = in.readString();
		flags = in.readInt();
		level = in.readInt();
		timestamp = in.readLong();
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(text.toString());
		// this. is needed because the flags parameter hides the field of the same name.
		dest.writeInt(this.flags);
		dest.writeInt(level);
		dest.writeLong(timestamp);
	}

}
