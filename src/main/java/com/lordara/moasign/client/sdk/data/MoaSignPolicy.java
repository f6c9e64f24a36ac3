package com.lordara.moasign.client.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * MoaSign 정책: 이름-값(String) 쌍. 화면 사이에 Intent로 넘길 수 있다.
 */
public class MoaSignPolicy implements Parcelable {
	private HashMap data = new HashMap();

	public static final Creator CREATOR = new Creator() {
		public Object createFromParcel(Parcel in) {
			MoaSignPolicy policy = new MoaSignPolicy();
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				String key = in.readString();
				policy.setString(key, in.readString());
			}
			return policy;
		}

		public Object[] newArray(int size) {
			return new MoaSignPolicy[size];
		}
	};

	public MoaSignPolicy() {
	}

	public String getString(String key) {
		return (String) data.get(key);
	}

	public String getString(String key, String defaultValue) {
		String value = (String) data.get(key);
		return value == null ? defaultValue : value;
	}

	public void setString(String key, String value) {
		data.put(key, value);
	}

	/**
	 * 주어진 이름-값 쌍을 모두 정책에 넣는다. 값은 문자열로 바꾸어 넣는다.
	 */
	public void setData(HashMap map) {
		if (map == null) {
			return;
		}
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			Object value = map.get(key);
			data.put(String.valueOf(key), value == null ? null : String.valueOf(value));
		}
	}

	public int getSize() {
		return data.size();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(data.size());
		for (Iterator it = data.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			dest.writeString(key);
			dest.writeString((String) data.get(key));
		}
	}
}
