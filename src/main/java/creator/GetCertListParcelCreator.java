package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalleria.service.GetCertList_Parcel;

/**
 * Creator of GetCertList_Parcel.
 */
public final class GetCertListParcelCreator implements Parcelable.Creator<GetCertList_Parcel> {

	@Override
	public final GetCertList_Parcel createFromParcel(Parcel in) {
		return new GetCertList_Parcel(in, (byte) 0);
	}

	@Override
	public final GetCertList_Parcel[] newArray(int size) {
		return new GetCertList_Parcel[size];
	}
}
