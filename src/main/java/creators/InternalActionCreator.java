package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.shealth.tracker.TrackerTileData;

/**
 * Creator of TrackerTileData.InternalAction.
 */
public final class InternalActionCreator implements Parcelable.Creator<TrackerTileData.InternalAction> {

	@Override
	public final TrackerTileData.InternalAction createFromParcel(Parcel in) {
		return new TrackerTileData.InternalAction(in, (byte) 0);
	}

	@Override
	public final TrackerTileData.InternalAction[] newArray(int size) {
		return new TrackerTileData.InternalAction[size];
	}
}
