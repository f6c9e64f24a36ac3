package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.camera.iris.Iris;

/**
 * Creator of Iris.
 */
public final class IrisCreator implements Parcelable.Creator<Iris> {

	@Override
	public final Iris createFromParcel(Parcel in) {
		return new Iris(in, (byte) 0);
	}

	@Override
	public final Iris[] newArray(int size) {
		return new Iris[size];
	}
}
