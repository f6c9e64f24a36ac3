/*
 * Parcelable holding five strings from a push message. parseIntent fills them from a JSON object
 * carried in the "spinpad" string extra of an Intent, and writeToParcel writes them in declaration
 * order.
 */
package com.selsaren.pki.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creator.PushInfoCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo implements Parcelable {
	public String token, appType, idKey;
	public String usedType, failCnt;

	public PushInfo() {

	}

	public static final Parcelable.Creator<PushInfo> CREATOR = new PushInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The order is token, appType, idKey, usedType, failCnt. A reader must take the strings
		// back in this same order.
		dest.writeString(this.token);
		dest.writeString(this.appType);
		dest.writeString(this.idKey);
		dest.writeString(this.usedType);
		dest.writeString(this.failCnt);
	}

	@Override
	public String toString() {
		return ("token:" + this.token + ", appType:" + this.appType + ", idKey:" + this.idKey + ", usedType:" + this.usedType + ", failCnt:" + this.failCnt);
	}

	public static PushInfo parseIntent(Intent intent) throws JSONException {
		JSONObject json = new JSONObject(intent.getStringExtra("spinpad"));

		PushInfo pushInfo = new PushInfo();

		// getString throws JSONException if a key is missing, so a payload lacking any of the five
		// fields yields no PushInfo at all.
		pushInfo.token = json.getString("token");
		pushInfo.appType = json.getString("appType");
		pushInfo.idKey = json.getString("idKey");
		pushInfo.usedType = json.getString("usedType");
		pushInfo.failCnt = json.getString("failCnt");

		return pushInfo;
	}
}
