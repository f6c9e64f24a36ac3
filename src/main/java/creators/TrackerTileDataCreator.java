package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.shealth.tracker.TrackerTileData;

/**
 * Creator of TrackerTileData.
 */
public final class TrackerTileDataCreator implements Parcelable.Creator<TrackerTileData> {

	@Override
	public final TrackerTileData createFromParcel(Parcel in) {
		return new TrackerTileData(in);
	}

	@Override
	public final TrackerTileData[] newArray(int size) {
		return new TrackerTileData[size];
	}
}
