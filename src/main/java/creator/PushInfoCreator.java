package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsaren.pki.data.PushInfo;

/**
 * Creator of PushInfo; reads the fields in the order PushInfo.writeToParcel writes them.
 */
public final class PushInfoCreator implements Parcelable.Creator<PushInfo> {

	@Override
	public final PushInfo createFromParcel(Parcel in) {
		PushInfo info = new PushInfo();
		info.token = in.readString();
		info.appType = in.readString();
		info.idKey = in.readString();
		info.usedType = in.readString();
		info.failCnt = in.readString();
		return info;
	}

	@Override
	public final PushInfo[] newArray(int size) {
		return new PushInfo[size];
	}
}
