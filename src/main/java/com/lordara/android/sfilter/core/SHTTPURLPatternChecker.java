/*
 * Decides whether a URL string is selected, using three lists: exact entries, substring entries
 * and prefix-based exceptions. match first asks isInclude whether the URL equals an exact entry or
 * contains a partial entry, then rejects it if it starts with any excepted entry. The add and
 * remove methods rebuild a list through a HashSet, so its entries stay unique but lose their
 * order, and then store it through the matching setter. A static string table, built once when the
 * class loads, supplies the labels and separator that toString uses.
 */
package com.lordara.android.sfilter.core;

import java.util.HashSet;

public class SHTTPURLPatternChecker {
	private static final String[] decodedStrings;
	// Decodes the XOR-obfuscated string table
	static {
		String[] arrStr = new String[4];
		char[] firstChars = "".toCharArray();
		int firstLength = firstChars.length;
		int firstIndex = 0;
		if (firstLength > 0) {
			for (; firstLength > firstIndex; firstIndex++) {
				char c = firstChars[firstIndex];
				switch (firstIndex % 5) {
				case 0:
					firstChars[firstIndex] = (char) (c ^ 0x7b);
					break;
				case 1:
					firstChars[firstIndex] = (char) (c ^ 0x72);
					break;
				case 2:
					firstChars[firstIndex] = (char) (c ^ 0x62);
					break;
				case 3:
					firstChars[firstIndex] = (char) (c ^ 0x3d);
					break;
				default:
					firstChars[firstIndex] = (char) (c ^ 0x5c);
					break;
				}
			}
		}
		arrStr[0] = new String(firstChars).intern();

		char[] secondChars = "".toCharArray();
		int secondLength = secondChars.length;
		int secondIndex = 0;
		if (secondLength > 0) {
			for (; secondLength > secondIndex; secondIndex++) {
				char c = secondChars[secondIndex];
				switch (secondIndex % 5) {
				case 0:
					secondChars[secondIndex] = (char) (c ^ 0x7b);
					break;
				case 1:
					secondChars[secondIndex] = (char) (c ^ 0x72);
					break;
				case 2:
					secondChars[secondIndex] = (char) (c ^ 0x62);
					break;
				case 3:
					secondChars[secondIndex] = (char) (c ^ 0x3d);
					break;
				default:
					secondChars[secondIndex] = (char) (c ^ 0x5c);
					break;
				}
			}
		}
		arrStr[1] = new String(secondChars).intern();

		char[] thirdChars = "".toCharArray();
		int thirdLength = thirdChars.length;
		int thirdIndex = 0;
		if (thirdLength > 0) {
			for (; thirdLength > thirdIndex; thirdIndex++) {
				char c = thirdChars[thirdIndex];
				switch (thirdIndex % 5) {
				case 0:
					thirdChars[thirdIndex] = (char) (c ^ 0x7b);
					break;
				case 1:
					thirdChars[thirdIndex] = (char) (c ^ 0x72);
					break;
				case 2:
					thirdChars[thirdIndex] = (char) (c ^ 0x62);
					break;
				case 3:
					thirdChars[thirdIndex] = (char) (c ^ 0x3d);
					break;
				default:
					thirdChars[thirdIndex] = (char) (c ^ 0x5c);
					break;
				}
			}
		}
		arrStr[2] = new String(thirdChars).intern();

		char[] fourthChars = "".toCharArray();
		int fourthLength = fourthChars.length;
		int fourthIndex = 0;
		if (fourthLength > 0) {
			for (; fourthLength > fourthIndex; fourthIndex++) {
				char c = fourthChars[fourthIndex];
				switch (fourthIndex % 5) {
				case 0:
					fourthChars[fourthIndex] = (char) (c ^ 0x7b);
					break;
				case 1:
					fourthChars[fourthIndex] = (char) (c ^ 0x72);
					break;
				case 2:
					fourthChars[fourthIndex] = (char) (c ^ 0x62);
					break;
				case 3:
					fourthChars[fourthIndex] = (char) (c ^ 0x3d);
					break;
				default:
					fourthChars[fourthIndex] = (char) (c ^ 0x5c);
					break;
				}
			}
		}
		arrStr[3] = new String(fourthChars).intern();

		decodedStrings = arrStr;
	}

	/**
	 * The three lists are public and are read directly by isInclude and match. The setters store
	 * the caller's array reference without copying it, so later writes into that array change
	 * matching.
	 */
	public String[] FullURLFilters = null;
	public String[] PartURLFilters = null;
	public String[] ExceptedURLFilters = null;

	public SHTTPURLPatternChecker() {
	}

	/**
	 * concate may reorder the list, which is harmless because matching returns on the first hit in
	 * any position.
	 */
	public void addExactMatchUrls(String url) {
		String[] tmp = this.concate(this.FullURLFilters, url);
		setExactMatchUrls(tmp);
	}

	public void addExceptedMatchUrls(String url) {
		String[] tmp = this.concate(this.ExceptedURLFilters, url);
		setExceptedMatchUrls(tmp);
	}

	public void addPartMatchUrls(String url) {
		String[] tmp = this.concate(this.PartURLFilters, url);
		setPartMatchUrls(tmp);
	}

	/**
	 * With all three lists null, isInclude returns false, so match rejects every URL until filters
	 * are added again.
	 */
	public void clear() {
		setExactMatchUrls(null);
		setPartMatchUrls(null);
		setExceptedMatchUrls(null);
	}

	/**
	 * Copies the old entries into a HashSet so that adding a URL already present leaves the list
	 * unchanged. A null array is treated as empty, so the result always has at least one entry.
	 */
	protected String[] concate(String[] arr, String url) {
		HashSet set = new HashSet();
		if (arr != null) {
			for (int j = 0; j < arr.length; j++) {
				set.add(arr[j]);
			}
		}
		set.add(url);

		return (String[]) set.toArray(new String[set.size()]);
	}

	protected boolean isInclude(String url) {
		if ((this.FullURLFilters != null) && (this.FullURLFilters.length > 0)) {
			for (int j = 0; j < this.FullURLFilters.length; j++) {
				// An entry equal to the empty string acts as a wildcard and includes every URL.
				if (this.FullURLFilters[j].equals("")) {
					return true;
				}
				if (this.FullURLFilters[j].equals(url)) {
					return true;
				}
			}
		}
		if ((this.PartURLFilters != null) && (this.PartURLFilters.length > 0)) {
			for (int j = 0; j < this.PartURLFilters.length; j++) {
				// This is a substring test, so an entry matches anywhere in the URL, not only at
				// its start.
				if (url.indexOf(this.PartURLFilters[j]) != -1) return true;
			}
			return false;
		}
		return false;
	}

	public boolean match(String url) {
		boolean isURLMatch = isInclude(url);
		if ((isURLMatch) && (this.ExceptedURLFilters != null) && (this.ExceptedURLFilters.length > 0)) {
			for (int j = 0; j < this.ExceptedURLFilters.length; j++) {
				// An empty excepted entry rejects every included URL.
				if (this.ExceptedURLFilters[j].equals("")) {
					return false;
				}
				// This is a prefix test, unlike the substring test used for partial entries.
				if (url.startsWith(this.ExceptedURLFilters[j])) return false;
			}
		}
		return isURLMatch;
	}

	/**
	 * Returns an empty array, not null, when arr is null or becomes empty. isInclude and match
	 * treat an empty array the same as null.
	 */
	protected String[] remove(String[] arr, String url) {
		HashSet set = new HashSet();
		if (arr != null) {
			for (int j = 0; j < arr.length; j++) {
				set.add(arr[j]);
			}
		}
		set.remove(url);

		return (String[]) set.toArray(new String[set.size()]);
	}

	public void removeExactMatchUrls(String url) {
		String[] tmp = remove(this.FullURLFilters, url);
		setExactMatchUrls(tmp);
	}

	public void removeExceptedMatchUrls(String url) {
		String[] tmp = remove(this.ExceptedURLFilters, url);
		setExceptedMatchUrls(tmp);
	}

	public void removePartMatchUrls(String url) {
		String[] tmp = remove(this.PartURLFilters, url);
		setPartMatchUrls(tmp);
	}

	public void setExactMatchUrls(String[] arr) {
		this.FullURLFilters = arr;
	}

	public void setExceptedMatchUrls(String[] arr) {
		this.ExceptedURLFilters = arr;
	}

	public void setPartMatchUrls(String[] arr) {
		this.PartURLFilters = arr;
	}

	/**
	 * Writes a section only for each non-empty list, in the order exact, partial, excepted. Each
	 * section takes its label from the string table and puts the separator from decodedStrings[2]
	 * after every entry.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if ((this.FullURLFilters != null) && (this.FullURLFilters.length > 0)) {
			sb.append(decodedStrings[1]);
			for (int j = 0; j < this.FullURLFilters.length; j++) {
				sb.append(this.FullURLFilters[j] + decodedStrings[2]);
			}
		}
		if ((this.PartURLFilters != null) && (this.PartURLFilters.length > 0)) {
			sb.append(decodedStrings[3]);
			for (int j = 0; j < this.PartURLFilters.length; j++) {
				sb.append(this.PartURLFilters[j] + decodedStrings[2]);
			}
		}
		if ((this.ExceptedURLFilters != null) && (this.ExceptedURLFilters.length > 0)) {
			sb.append(decodedStrings[0]);
			for (int j = 0; j < this.ExceptedURLFilters.length; j++) {
				sb.append(this.ExceptedURLFilters[j] + decodedStrings[2]);
			}
		}
		return sb.toString();
	}
}
