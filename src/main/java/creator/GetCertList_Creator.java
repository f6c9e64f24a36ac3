package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalleria.service.GetCertList_;

/**
 * Creator of GetCertList_.
 */
public final class GetCertList_Creator implements Parcelable.Creator<GetCertList_> {

	@Override
	public final GetCertList_ createFromParcel(Parcel in) {
		return new GetCertList_(in, (byte) 0);
	}

	@Override
	public final GetCertList_[] newArray(int size) {
		return new GetCertList_[size];
	}
}
