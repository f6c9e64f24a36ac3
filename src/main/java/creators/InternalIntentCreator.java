package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.shealth.tracker.TrackerTileData;

/**
 * Creator of TrackerTileData.InternalIntent.
 */
public final class InternalIntentCreator implements Parcelable.Creator<TrackerTileData.InternalIntent> {

	@Override
	public final TrackerTileData.InternalIntent createFromParcel(Parcel in) {
		return new TrackerTileData.InternalIntent(in);
	}

	@Override
	public final TrackerTileData.InternalIntent[] newArray(int size) {
		return new TrackerTileData.InternalIntent[size];
	}
}
