package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalleria.service.GetCertList;

/**
 * Creator of GetCertList.
 */
public final class GetCertListCreator implements Parcelable.Creator<GetCertList> {

	@Override
	public final GetCertList createFromParcel(Parcel in) {
		return new GetCertList(in, (byte) 0);
	}

	@Override
	public final GetCertList[] newArray(int size) {
		return new GetCertList[size];
	}
}
