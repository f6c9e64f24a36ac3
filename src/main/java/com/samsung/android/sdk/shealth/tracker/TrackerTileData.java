/*
 * Holds a tracker tile's texts, update time, type, sort order, an optional launch intent and an
 * optional array of actions, and carries them across a Parcel. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them. An int presence marker comes before the optional
 * intent and before the actions, so the two methods must always change together. The nested
 * InternalAction and InternalIntent follow the same write/read pairing, and each has a clone that
 * builds a new object from the same references. Only the Parcel constructor fills actionList, by
 * copying the actions it read.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import creators.InternalActionCreator;
import creators.InternalIntentCreator;
import creators.TrackerTileDataCreator;

public final class TrackerTileData implements Parcelable {
    public static final Parcelable.Creator<TrackerTileData> CREATOR = new TrackerTileDataCreator();
    public String actionUrl;
    /**
     * Filled only by the Parcel constructor from actions. writeToParcel and clone both ignore it,
     * so a cloned or freshly built tile starts with an empty list.
     */
    public ArrayList<InternalAction> actionList = new ArrayList<>(1);
    public String badge;
    public InternalAction[] actions;

    public static class InternalAction implements Parcelable {
        public static final Parcelable.Creator<InternalAction> CREATOR = new InternalActionCreator();
        public CharSequence label;
        public InternalIntent targetIntent;

        /**
         * The unused byte parameter gives this public overload a signature distinct from the
         * private Parcel constructor, which does the actual reading.
         */
        public InternalAction(Parcel inputParcel, byte ignored) {
            this(inputParcel);
        }

        @Override
        public Object clone() {
            // The copy shares the same targetIntent instance. The label passes through
            // sanitizeSequence again via the public constructor.
            return new InternalAction(this.label, this.targetIntent);
        }

        private InternalAction() {
        }

        private InternalAction(Parcel inputParcel) {
            // Reads label and then targetIntent, matching the write order. targetIntent has no
            // presence marker, so it is always read.
            this.label = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(inputParcel);
            this.targetIntent = InternalIntent.CREATOR.createFromParcel(inputParcel);
        }

        public InternalAction(CharSequence label2, InternalIntent targetIntent2) {
            this.label = TrackerTileData.sanitizeSequence(label2);
            this.targetIntent = targetIntent2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            TextUtils.writeToParcel(this.label, dest, flags);
            // targetIntent is written without a presence marker, so it must be non-null when the
            // action is parcelled.
            this.targetIntent.writeToParcel(dest, flags);
        }
    }

    public static class InternalIntent implements Parcelable {
        public static final Parcelable.Creator<InternalIntent> CREATOR = new InternalIntentCreator();
        public Intent androidIntent;
        public int flag;

        @Override
        public Object clone() {
            // The copy shares the Intent object. Passing the flag back through the constructor
            // keeps it at 0 or 1.
            return new InternalIntent(this.flag, this.androidIntent);
        }

        public InternalIntent(Parcel inputParcel) {
            // Unlike the public constructor, the Parcel path keeps whatever int was written,
            // without mapping it to 0 or 1.
            this.flag = inputParcel.readInt();
            this.androidIntent = Intent.CREATOR.createFromParcel(inputParcel);
        }

        public InternalIntent(int flag2, Intent androidIntent2) {
            // Any value other than 1 is stored as 0; for example, 2 or -1 both become 0.
            this.flag = flag2 == 1 ? 1 : 0;
            this.androidIntent = androidIntent2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.flag);
            // The Intent is always written with flags 0, whatever flags the caller passed, and it
            // must be non-null.
            this.androidIntent.writeToParcel(dest, 0);
        }
    }

    public CharSequence description;
    public String footer;
    public InternalIntent intent;
    public String subtitle;
    public String summary;
    public int tileType;
    public String title;
    public Date updateTime;

    @Override
    public final Object clone() {
        // Shallow copy: strings, description, updateTime and intent are shared with the source.
        // Only the actions array is rebuilt element by element, and actionList is left empty.
        TrackerTileData clonedObj = new TrackerTileData();
        clonedObj.title = this.title;
        clonedObj.subtitle = this.subtitle;
        clonedObj.summary = this.summary;
        clonedObj.description = this.description;
        clonedObj.footer = this.footer;
        clonedObj.badge = this.badge;
        clonedObj.actionUrl = this.actionUrl;
        clonedObj.updateTime = this.updateTime;
        clonedObj.tileType = this.tileType;
        clonedObj.intent = this.intent;
        // A null actions array stays null in the copy. Otherwise each element is cloned through
        // InternalAction.clone.
        if (this.actions != null) {
            clonedObj.actions = new InternalAction[this.actions.length];
            for (int i = 0; i < this.actions.length; i++) {
                clonedObj.actions[i] = (InternalAction) this.actions[i].clone();
            }
        }
        clonedObj.sortOrder = this.sortOrder;
        return clonedObj;
    }

    public int sortOrder;

    public TrackerTileData() {
    }

    public TrackerTileData(Parcel inputParcel) {
        this.title = inputParcel.readString();
        this.subtitle = inputParcel.readString();
        this.summary = inputParcel.readString();
        this.description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(inputParcel);
        this.footer = inputParcel.readString();
        this.badge = inputParcel.readString();
        this.actionUrl = inputParcel.readString();
        // Always rebuilt as a new Date from the written milliseconds, so updateTime is non-null
        // after unparcelling even if the tile had been built by hand.
        this.updateTime = new Date(inputParcel.readLong());
        this.tileType = inputParcel.readInt();
        // A marker of 0 means the intent was absent at write time, so intent stays null. Any other
        // value means an InternalIntent follows.
        if (inputParcel.readInt() != 0) {
            this.intent = InternalIntent.CREATOR.createFromParcel(inputParcel);
        }
        if (inputParcel.readInt() != 0) {
            this.actions = inputParcel.createTypedArray(InternalAction.CREATOR);
        }
        // sortOrder is written last, after both optional sections, so it must be read last here
        // too.
        this.sortOrder = inputParcel.readInt();
        // actionList mirrors the actions array so callers can use a list view of the same action
        // objects.
        if (this.actions != null) {
            for (InternalAction action : this.actions) {
                this.actionList.add(action);
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.summary);
        TextUtils.writeToParcel(this.description, dest, flags);
        dest.writeString(this.footer);
        dest.writeString(this.badge);
        dest.writeString(this.actionUrl);
        // updateTime must be set before parcelling, because its millisecond value is written
        // unconditionally.
        dest.writeLong(this.updateTime.getTime());
        dest.writeInt(this.tileType);
        // Writes 1 before a present intent and 0 for null. The reader only checks for non-zero.
        if (this.intent != null) {
            dest.writeInt(1);
            this.intent.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
        if (this.actions != null) {
            dest.writeInt(1);
            // writeTypedArray writes the length and each element, which createTypedArray on the
            // read side expects.
            dest.writeTypedArray(this.actions, 0);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(this.sortOrder);
    }

    // Parcelable char sequences are flattened to plain strings.
    public static CharSequence sanitizeSequence(CharSequence source) {
        // For example, a styled CharSequence that implements Parcelable is turned into a String,
        // while a plain String or other non-Parcelable sequence is returned as is.
        return source instanceof Parcelable ? source.toString() : source;
    }
}
