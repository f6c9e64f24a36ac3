/*
 * Turns a parsed JSON response into a tree of plain objects that can be printed for debugging. The
 * SmartOffer constructor reads its own fields, then builds one Dps per element of a nested array;
 * each Dps builds ScenarioResultList entries and Items, each ScenarioResultList builds a Display,
 * and each Items builds a BasisInfo. Every JSON key and every toString label is rebuilt at run
 * time by the decodeString of the class that uses it, from that class's own byte table. Missing
 * objects and arrays are replaced by empty ones through the shared opt helpers, so a sparse
 * response yields default values rather than nulls.
 */
package com.selrilia.bank.sbank.common.smartoffer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartOffer {
	/**
	 * Inner (non-static) class, so it can only be created through a SmartOffer instance and it
	 * calls that instance's optJSONArray and optJSONObject helpers; it is built from the nested
	 * object that Items passes in.
	 */
	class BasisInfo {
		/**
		 * Read only by this class's decodeString. Each call walks a run of these bytes, and runs
		 * overlap, so changing one byte can alter several keys and labels at once.
		 */
		private static final byte[] encodedBytes = {'_', '5', -104, 'B', -26, -45, -17, -37, 12, -56, -37, -28, -21, -47, -26, -45, -17, -37, 12, -56, -37, -28, '9', -53, -1, -29, -24, -28, -16, -40, -29, -32, 18, -56, -37, -28, '9', -53, -1, -29, -24, -28, -16, -40, -29, -32, 18, -56, -37, -28, -6, -38, -36, -11, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27};
		/**
		 * Never written; it only feeds the arithmetic that produces decodeString arguments, so
		 * changing it changes which keys are read.
		 */
		private static int mask = 119;

		// Decodes an obfuscated string from encodedBytes.
		private static String decodeString(int index, int value, int length) {

			// The first output byte comes straight from value; offset picks where in the table the
			// walk starts, and len is length plus 3.
			int i = ('v' - value);
			int len = 3 + length;
			int offset = ('5' - index);
			byte[] data = encodedBytes;

			int j = 0;
			byte[] result = new byte[len];
			int last = len - 1;
			if (data == null) {
				i = -i + offset - 27;
			}

			// Running sum: each further byte is the previous byte minus the next table byte minus
			// 27, truncated to a byte. The first byte is written before the end check, so a len of
			// zero or less would fail.
			while (true) {
				result[j] = (byte) i;
				if (j++ == last) {
					break;
				}
				offset++;
				i = i + -data[offset] - 27;
			}

			// String(byte[], int) with a high byte of 0 maps each byte to one char in the 0 to 255
			// range, so no charset is involved. intern() makes every decoding of the same key
			// share one String.
			return new String(result, 0).intern();
		}

		HashMap<String, String> basisList;
		HashMap<String, String> propertyList;

		public BasisInfo(JSONObject obj) {
			JSONArray array = optJSONArray(
					obj,
					decodeString(mask & 0xba, mask & 0x1c,
							-encodedBytes[50]));
			// optJSONArray never returns null, so both maps are always created, even when the key
			// is absent.
			if (array != null) {
				basisList = new HashMap<String, String>();
				for (int i = 0; i < array.length(); ++i) {
					// Each element gives one entry built from two of its string fields. A missing
					// element becomes an empty object, which adds an entry with empty key and
					// value; for duplicate keys, the later element wins.
					basisList.put(optJSONObject(array, i).optString(decodeString(42,
							-encodedBytes[53], 1 + encodedBytes[24])), optJSONObject(array, i).optString(decodeString(mask & 0xc, (mask & 0xc) - 4, (mask & 0xc) - 4 + 2)));

				}
			}

			// The second array uses the same per-element key and value fields as the first; only
			// the array key differs.
			array = optJSONArray(obj, decodeString(15, -encodedBytes[50],
					3 + -encodedBytes[50]));
			if (array != null) {
				propertyList = new HashMap<String, String>();

				for (int i = 0; i < array.length(); ++i) {
					propertyList.put(optJSONObject(array, i).optString(decodeString(42,
							-encodedBytes[53], 1 + encodedBytes[24])), optJSONObject(array, i).optString(decodeString(
							mask & 0xc, (mask & 0xc) - 4, (mask & 0xc) - 4 + 2)));

				}

			}
		}

		@Override
		public String toString() {
			// Builds a class-name header, then the two maps. Both maps always exist, so their
			// toString calls do not fail.
			StringBuffer sbf = new StringBuffer();
			sbf.append(new StringBuilder(decodeString(1 + encodedBytes[24],
					encodedBytes[22], 10)).append(getClass().getSimpleName())
					.append(
							decodeString(1 + encodedBytes[24],
									encodedBytes[22], 10)).toString());
			sbf.append(new StringBuilder(decodeString(-encodedBytes[29], (-encodedBytes[29]) >>> 1, 9)).append(
							basisList.toString()).toString());
			sbf.append(
					new StringBuilder(decodeString(-encodedBytes[25],
							-encodedBytes[50], encodedBytes[8])).append(
							propertyList.toString()).toString());

			return sbf.toString();
		}

	}

	/**
	 * Built by ScenarioResultList from its nested object; holds flat fields only.
	 */
	class Display {
		private static final byte[] encodedBytes = {3, 'u', 5, '9', 9, 36, -14, 36, 23, 8, 29, 26, 24, 6, 19, -1, 37, 19, 16, -65, 44, -8, 4, 23, 8, 29, 26, -36, 69, 18, 16, 9, 11, 37, 17, 3, 4, 23, 8, 29, 26, -36, 69, 18, 16, 9, 11, 37, 17, 3, -51, 44, -8, 9, 36, -14, 36, 23, 8, 29, 26, -69, 44, -8, 7, 29, 10, 11, 7, 29, 10, 11, -51, 44, -8, 19, -1, 37, 19, 16, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 24, 6, -53, 44, -8};
		private static int mask = 60;

		// Decodes an obfuscated string from encodedBytes.
		private static String decodeString(int value, int length, int index) {

			// The same running-sum scheme as BasisInfo's, but it adds each table byte and
			// subtracts 18, starting at offset '\\' minus index.
			int i = value + 61;
			int len = 3 + length;
			int offset = ('\\' - index);
			byte[] data = encodedBytes;

			int j = 0;
			byte[] result = new byte[len];
			int last = len - 1;
			if (data == null) {
				i = offset + last - 18;
				offset++;
			}

			while (true) {
				result[j] = (byte) i;
				if (j++ == last)
					break;
				i = i + data[offset] - 18;
				offset++;
			}

			return new String(result, 0).intern();
		}

		String status;
		boolean newWindow;
		String title; // : 타이틀명
		String msg;
		String windowAttribute;

		public Display(JSONObject obj) {
			// optString and optBoolean return an empty string or false when a key is absent, so a
			// missing nested object yields a Display of defaults.
			status = obj.optString(decodeString((-6 + mask),
					encodedBytes[0], encodedBytes[34]));
			newWindow = obj.optBoolean(decodeString(49,
					encodedBytes[13], 88));
			title = obj.optString(decodeString((mask - 5), (mask - 5) & 0xa,
					mask & 0x5f));
			msg = obj.optString(decodeString((0xf0 & mask),
					encodedBytes[15] + 1, (encodedBytes[15] + 1) | 0x50));
			windowAttribute = obj.optString(decodeString((-2 + mask),
					0xf & mask, 1 + encodedBytes[28]));
		}

		@Override
		public String toString() {
			StringBuffer sbf = new StringBuffer();
			sbf.append(
					new StringBuilder(decodeString(1 + encodedBytes[15], encodedBytes[66], 2 + encodedBytes[66])).append(
							getClass().getSimpleName()).append(decodeString(1 + encodedBytes[15], encodedBytes[66], 2 + encodedBytes[66])).toString());
			sbf.append(
					new StringBuilder(decodeString(54, encodedBytes[13], encodedBytes[13] | 0x48)).append(status)
							.toString());
			sbf.append(
					new StringBuilder(decodeString(49,
							encodedBytes[4], 39)).append(
							String.valueOf(newWindow)).toString());
			sbf.append(
					new StringBuilder(decodeString((mask - 5),
							encodedBytes[2], encodedBytes[12])).append(title)
							.toString());
			sbf.append(
					new StringBuilder(decodeString((0xf0 & mask), encodedBytes[0], encodedBytes[0] - 3))
							.append(msg).toString());
			sbf.append(
					new StringBuilder(decodeString((-2 + mask), mask >>> 2,
							-4 + mask)).append(windowAttribute).toString());

			return sbf.toString();
		}
	}

	/**
	 * One element of the top-level array. It owns the scenario results read from its own object
	 * and the items read from a nested object.
	 */
	class Dps {
		private static final byte[] encodedBytes = {'D', -18, -101, 17, -11, -29, -36, -14, -44, -18, -33, '\002', -46, -41, -29, -18, -35, '\r', -56, -37, -28, -39, '\f', -54, -38, -12, -35, '\006', -56, -37, -28, -11, -29, -36, -14, -44, -18, -33, '\002', -46, -41, -29, -18, -35, '\r', -56, -37, -28, '9', -53, -1, -38, -12, -35, -33, -28, -8, -46, -28, -25, '8', -53, -1, -39, '\f', -54, ')', -53, -1, -38, -12, -35, -33, '8', -53, -1, -28, -8, -46, -28, -25, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27, -27};
		private static int mask = 108;

		// Decodes an obfuscated string from encodedBytes.
		private static String decodeString(int index, int length, int value) {

			// Start byte is 's' minus value and the length is length plus 4; each step subtracts
			// the table byte and 27.
			int i = ('s' - value);
			int len = length + 4;
			int offset = (index + 4);
			byte[] data = encodedBytes;

			int j = 0;
			byte[] result = new byte[len];
			if (data == null) {
				i = -i + offset - 27;
				offset++;
			}

			while (true) {
				result[j++] = (byte) i;
				if (j == len) {
					break;
				}
				i = i + -data[offset] - 27;
				offset++;
			}

			return new String(result, 0).intern();
		}

		String dpId;
		String status;
		ArrayList<ScenarioResultList> scenarioResultList;
		ArrayList<Items> items;

		public Dps(JSONObject obj) {
			// dpId and status must be read before obj is reassigned below, because afterwards obj
			// points at the nested object.
			dpId = obj.optString(decodeString(encodedBytes[3],
					encodedBytes[50] + 1, (encodedBytes[50] + 1) | 0xf));
			status = obj.optString(decodeString((mask & 0x1da),
					encodedBytes[11], encodedBytes[11] - 2));
			JSONArray array = optJSONArray(
					obj,
					decodeString(1 + encodedBytes[50],
							-encodedBytes[7], 1 + encodedBytes[50]));
			scenarioResultList = new ArrayList<ScenarioResultList>();
			// A missing array is replaced by an empty one, so the lists are always non-null and
			// may be empty.
			for (int i = 0; i < array.length(); ++i) {
				scenarioResultList.add(new ScenarioResultList(optJSONObject(
						array, i)));
			}

			// From here on, obj is the nested object that holds the items array; if that object is
			// absent, an empty one is used and items stays empty.
			obj = optJSONObject(obj, decodeString(20, 4, 10));

			array = optJSONArray(obj, decodeString(47,
					-encodedBytes[50], 10));
			items = new ArrayList<Items>();
			for (int i = 0; i < array.length(); ++i) {
				items.add(new Items(optJSONObject(array, i)));
			}
		}

		@Override
		public String toString() {
			StringBuffer sbf = new StringBuffer();
			// Header, then the scalar fields, then both lists, each with its own decoded label.
			sbf.append(
					new StringBuilder(decodeString(77,
							9, -encodedBytes[23])).append(
							getClass().getSimpleName()).append(
							decodeString(77, 9, -encodedBytes[23]))
							.toString());
			sbf.append(
					new StringBuilder(decodeString(59, 3,
							15)).append(dpId).toString());
			sbf.append(
					new StringBuilder(
							decodeString(51,
									encodedBytes[27] - 1, encodedBytes[27] - 1 - 5)).append(
							status).toString());
			sbf.append(
					new StringBuilder(decodeString(-encodedBytes[81],
							encodedBytes[3], encodedBytes[50] + 1)).append(
							scenarioResultList.toString()).toString());
			sbf.append(
					new StringBuilder(decodeString(65,
							mask & 0x17, 10)).append(items.toString())
							.toString());

			for (int i = 0; i < items.size(); ++i) {
				sbf.append(
						new StringBuilder(decodeString(
								65,
								(mask & 0x17),
								10)).append(items.get(i).toString())
										.toString());
			}

			return sbf.toString();
		}
	}

	/**
	 * One item inside a Dps; reads two ints and a URL, then builds a BasisInfo from a nested
	 * object.
	 */
	class Items {
		private static final byte[] encodedBytes = {'\032', 'q', -21, -60, -5, -23, -30, -8, -38, -12, -27, '\021', -48, '/', -47, '\005', -5, -23, -30, -8, -38, -12, -27, '\021', -48, -30, -18, -15, -29, '\001', -50, -15, -30, -18, -15, -29, '\001', -50, -15, '7', -47, '\005', -20, -39, -11, -31, '\025', -58, -13, -30, ':', -47, '\005', -32, -6, -29, '\005', -39, -36, '\026', -48, '/', -47, '\005', -32, -6, -29, '\005', -39, -36, '\026', -48, -21, -21, -21, -21, -21, -21, -21, -21, -21, -21, -21, -21, -20, -39, -11, -31, '\025', -58, -13, -30};
		private static int mask = 240;

		// Decodes an obfuscated string from encodedBytes.
		private static String decodeString(int length, int index, int value) {

			int i = value + 61;
			int offset = index + 4;
			// The length here is length plus 8; the start byte is value plus 61, and each step
			// subtracts the table byte and 21.
			int len = length + 8;
			byte[] data = encodedBytes;

			int j = 0;
			byte[] result = new byte[len];
			if (data == null) {
				i = -len + offset - 21;
				offset++;
			}

			while (true) {
				result[j++] = (byte) i;
				if (j == len)
					break;
				i = i + -data[offset] - 21;
				offset++;
			}

			return new String(result, 0).intern();
		}

		int itemSetId;
		int scenarioId;
		String clickUrl;
		BasisInfo basisInfo;

		public Items(JSONObject obj) {
			// optInt returns 0 when the key is absent or not numeric, so 0 cannot be told apart
			// from a missing id.
			itemSetId = obj.optInt(decodeString(encodedBytes[29], -encodedBytes[3], -encodedBytes[3] & 0xef));
			scenarioId = obj.optInt(decodeString(1 + encodedBytes[29],
					-encodedBytes[9], -1 + encodedBytes[39]));
			clickUrl = obj.optString(decodeString(-1 + encodedBytes[29],
					encodedBytes[46], -encodedBytes[8]));

			// The nested object replaces obj only after the scalar fields are read; BasisInfo
			// always receives a non-null object.
			obj = optJSONObject(obj, decodeString(encodedBytes[29],
					(0x15c & mask), 37));
			basisInfo = new BasisInfo(obj);
		}

		@Override
		public String toString() {
			StringBuffer sbf = new StringBuffer();
			sbf.append(
					new StringBuilder(decodeString(encodedBytes[15],
							4 + 64, -1 + encodedBytes[29])).append(
							getClass().getSimpleName()).append(
							decodeString(encodedBytes[15], 4 + 64,
									-1 + encodedBytes[29])).toString());
			sbf.append(
					new StringBuilder(decodeString(-1 + encodedBytes[15],
							47 + 2, 46 - 2)).append(itemSetId).toString());
			sbf.append(
					new StringBuilder(decodeString(encodedBytes[15],
							encodedBytes[15] - 5,
							(encodedBytes[15] - 5) | 0x36)).append(scenarioId)
							.toString());
			sbf.append(
					new StringBuilder(decodeString(3, 28, -encodedBytes[8]))
							.append(clickUrl).toString());
			sbf.append(
					new StringBuilder(decodeString(-1 + encodedBytes[15],
							-encodedBytes[8], -encodedBytes[8] - 1)).append(
							basisInfo.toString()).toString());

			return sbf.toString();
		}
	}

	/**
	 * One scenario result inside a Dps: two strings, two ints, and a Display from a nested object.
	 */
	class ScenarioResultList {
		private static final byte[] encodedBytes = {'^', 'w', -67, 'D', -32, -30, -20, -33, -15, -33, -40, -18, -48, -22, -37, '\007', -58, '%', -57, -5, -15, -33, -40, -18, -48, -22, -37, '\007', -58, -36, -41, -28, -27, -20, -55, -12, -48, -20, -29, -46, '\f', -58, -36, -41, -28, -27, -20, -55, ':', -57, -5, -12, -48, -20, -29, -46, '\f', -58, '%', -57, -5, -32, -12, -50, -32, -29, '4', -57, -5, -32, -30, -20, -33, '&', -57, -5, -32, -12, -50, -32, -29, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31, -31};
		private static int mask = 58;

		// Decodes an obfuscated string from encodedBytes.
		private static String decodeString(int value, int index, int length) {

			int offset = index + 4;
			// len shrinks as length grows, for example a length of 8 gives 5 bytes. The first byte
			// is written unconditionally, so length must stay below 13.
			int len = (13 - length);
			int key = (value + 61);
			byte[] data = encodedBytes;

			int i = 0;
			byte[] result = new byte[len];
			if (data == null) {
				key = offset + -key - 31;
			}

			while (true) {
				result[i] = (byte) key;
				offset++;
				i++;
				if (i == len) {
					break;
				}
				// Each step subtracts the table byte and 31 from the running key.
				key = key + -data[offset] - 31;
			}

			return new String(result, 0).intern();
		}

		String status;
		String nonce;
		int scenarioId;
		int targetId;
		Display display;

		public ScenarioResultList(JSONObject obj) {
			status = obj.optString(decodeString(((-4 + mask)),
					71, encodedBytes[15]));
			nonce = obj.optString(decodeString(49, -1, 8));
			scenarioId = obj.optInt(decodeString((-4 + mask),
					-encodedBytes[8], (-encodedBytes[8] >>> 2)));
			targetId = obj.optInt(decodeString(-encodedBytes[34],
					-encodedBytes[5], -encodedBytes[19]));

			// The scalars are read first because obj is then replaced by the nested display
			// object, or an empty one.
			obj = optJSONObject(obj,
					decodeString(1 + encodedBytes[73], (0x5c & mask), (0x5c & mask) >>> 2));
			display = new Display(obj);
		}

		@Override
		public String toString() {
			StringBuffer sbf = new StringBuffer();
			// A length of 0 gives a 13-byte label, used on both sides of the class name.
			sbf.append(
					new StringBuilder(decodeString(0, 76, 0)).append(
							getClass().getSimpleName()).append(
							decodeString(0, 76, 0)).toString());
			sbf.append(
					new StringBuilder(decodeString((-4 + mask),
							(-4 + mask) + 2, 4)).append(status).toString());
			sbf.append(
					new StringBuilder(decodeString(49, 64,
							-encodedBytes[19])).append(nonce).toString());
			sbf.append(
					new StringBuilder(decodeString((-4 + mask), 4 - 1,
							4 - 4)).append(scenarioId).toString());
			sbf.append(
					new StringBuilder(decodeString(-encodedBytes[34],
							-encodedBytes[39], -encodedBytes[39] & 3)).append(
							targetId).toString());
			sbf.append(
					new StringBuilder(decodeString(1 + encodedBytes[73],
							encodedBytes[17], 3)).append(display.toString())
							.toString());

			return sbf.toString();
		}
	}

	// Decodes an obfuscated string from encodedBytes.
	private static String decodeString(int length, int index, int value) {

		// The top-level decoder adds each table byte and subtracts 27, starting at offset 77 minus
		// index, with len equal to length plus 3.
		int i = (value + 61);
		int len = length + 3;
		int offset = (77 - index);
		byte[] data = encodedBytes;

		int j = 0;
		byte[] result = new byte[len];
		if (data == null) {
			i = len + i - 27;
			offset++;
		}

		while (true) {
			result[j] = (byte) i;
			if (++j == len)
				break;
			i = i + data[offset] - 27;
			offset++;
		}

		return new String(result, 0).intern();
	}

	/**
	 * Read by the top-level decodeString, and its entries are also used as numeric arguments to
	 * that decoder.
	 */
	private static final byte[] encodedBytes = {'!', 'n', 'l', '3', '\'', 30, '-', '\031', 28, 22, '\031', 19, '(', -14, 54, '-', '\031', 28, 22, '\031', 19, '(', -14, 54, -41, 53, 1, 26, -13, 54, -41, 53, 1, 28, 8, 46, 28, '\031', -56, 53, 1, 14, 1, 54, -41, 53, 1, '\'', 30, -56, 53, 1, '\'', -9, 56, '%', 28, 28, 8, 46, 28, '\031', 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 14, 1, 54, 26, -13, 54};
	/**
	 * Only used to compute decodeString arguments in toString.
	 */
	private static int mask = 164;
	/**
	 * Public and filled only by the constructor; absent keys leave empty strings.
	 */
	public String status;
	public String pcId;
	public String rqId;
	public String customerId;
	public ArrayList<Dps> dps;

	/**
	 * jsonObj must be non-null; the four scalar fields are read before it is replaced by a nested
	 * object.
	 */
	public SmartOffer(JSONObject jsonObj) {
		this.status = jsonObj.optString(decodeString(3, encodedBytes[11]+1,
				encodedBytes[14]));
		this.pcId = jsonObj.optString(decodeString(encodedBytes[26],
				encodedBytes[26] + 2, encodedBytes[3]));
		this.rqId = jsonObj.optString(decodeString(encodedBytes[26], -1
				+ encodedBytes[26], encodedBytes[25]));
		this.customerId = jsonObj.optString(decodeString(-1
				+ encodedBytes[34], (encodedBytes[34] - 1) | (1 << 6),
				encodedBytes[4] - 1));

		// If the nested object is missing, an empty one is used, so the array lookup below yields
		// an empty array and dps is empty.
		jsonObj = optJSONObject(jsonObj, decodeString(3,
				encodedBytes[7], encodedBytes[4]));
		JSONArray array = optJSONArray(jsonObj, decodeString(
				(encodedBytes[26] - 1), ((encodedBytes[26] - 1)) | 73,
				encodedBytes[4]));
		dps = new ArrayList<SmartOffer.Dps>();
		for (int i = 0; i < array.length(); ++i) {
			dps.add(new Dps(optJSONObject(array, i)));
		}
	}

	@Override
	public String toString() {
		// Header, the four scalar fields, then each Dps with the same label before it.
		StringBuffer sbf = new StringBuffer();

		sbf.append(new StringBuilder(
				decodeString(10, 15, (encodedBytes[26] - 1)))
				.append(getClass().getSimpleName())
				.append(
						decodeString(10, 15, (encodedBytes[26] - 1)))
				.toString());
		sbf.append(new StringBuilder(
				decodeString(6, encodedBytes[6] - 1, encodedBytes[14]))
				.append(status).toString());
		sbf.append(new StringBuilder(decodeString(mask & 0x1f,
				(mask & 0x1f) | 0x20, encodedBytes[3])).append(pcId).toString());
		sbf.append(new StringBuilder(decodeString(mask & 0x1f,
				encodedBytes[3]-1, encodedBytes[25]))
				.append(rqId).toString());
		sbf.append(new StringBuilder(decodeString(10, 62, 38))
				.append(customerId).toString());

		for (int i = 0; i < dps.size(); ++i) {
			sbf.append(new StringBuilder(
					decodeString(3, encodedBytes[5], encodedBytes[4]))
					.append(dps.get(i).toString()).toString());
		}

		return sbf.toString();
	}

	/**
	 * Returns an empty array instead of null so callers can loop on length() without checks; obj
	 * itself must be non-null.
	 */
	private JSONArray optJSONArray(JSONObject obj, String name) {
		JSONArray array = obj.optJSONArray(name);
		if (array == null) {
			array = new JSONArray();
		}
		return array;
	}

	/**
	 * Returns an empty object instead of null, so nested constructors read defaults.
	 */
	private JSONObject optJSONObject(JSONObject obj, String name) {
		JSONObject obj0 = obj.optJSONObject(name);
		if (obj0 == null) {
			obj0 = new JSONObject();
		}
		return obj0;
	}

	/**
	 * Covers an index out of range and a non-object element alike, returning an empty object in
	 * both cases.
	 */
	private JSONObject optJSONObject(JSONArray array, int index) {
		JSONObject obj = array.optJSONObject(index);
		if (obj == null) {
			obj = new JSONObject();
		}
		return obj;
	}
}
