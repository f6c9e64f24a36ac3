/*
 * Builds a tree of keyed nodes, where each node holds a key, an optional string value, an optional
 * attribute map and an ordered list of child nodes; it can be filled from Android Intent extras
 * and written out as XML-like text. The get* accessors look only at this node and its immediate
 * children, while the find* methods search the whole subtree depth-first, and the key-path lookups
 * match on the separately stored keyPath field instead of the key. The set* methods replace
 * same-key children, while the add* methods append, so duplicate keys can coexist. Text output
 * uses the key as the tag name, the attributes as tag attributes and the string as the body,
 * recursing through children in list order.
 */
package com.selrilia.sswf.core.data;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DataSet implements Serializable {

	private static final long serialVersionUID = 4539750938243889042L;

	/**
	 * Node kinds stored in type. Within this class only ARRAY is ever assigned (by addArray and
	 * setArray), and type is read back only through getType.
	 */
	public final static int NONE = 0;
	public final static int ARRAY = 1;
	public final static int MAP = 2;
	public final static int STRING = 3;
	
	private int type = NONE;
	private String key;
	private String string;
	/**
	 * Starts as an empty list, but setSubList can replace it with null, which is why most methods
	 * null-check it before use.
	 */
	private ArrayList<DataSet> subList = new ArrayList<DataSet>();
	/**
	 * Stays null until setAttribute(String, String) first creates it; getAttribute(String) returns
	 * null while it is absent.
	 */
	private HashMap<String, String> attribute;

	/**
	 * keyPath and depth are never computed here; they change only through their setters and are
	 * read by the key-path lookups, toString(int), printAllData(String) and clone.
	 */
	private String keyPath;
	private int depth;

	public DataSet() {

	}

	/**
	 * @param i intent whose extras are copied into this data set
	 */
	public DataSet(Intent i) {
		// A freshly constructed node has no key, so the root built from an intent is always keyed
		// "Intent" before its extras are added beneath it.
		if (this.key == null) {
			this.key = "Intent";
		}
		initIntent(i);
	}

	/**
	 * @param key
	 */
	public DataSet(String key) {
		this.key = key;
	}

	/**
	 * @param key
	 * @param string
	 */
	public DataSet(String key, String string) {
		this.key = key;
		this.string = string;
	}

	/**
	 * @param intent
	 */
	public void initIntent(Intent intent) {
		// Intent.getExtras returns null when the intent carries no extras, leaving this node with
		// no children.
		Bundle b = intent.getExtras();
		if (b == null) {
			return;
		}
		Iterator<?> iterator = b.keySet().iterator();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object o = b.get(key);
			// Strings are stored as they are, and boxed numbers become their decimal text, e.g.
			// Integer 42 becomes "42". A nested DataSet is renamed to the extra's key. Map entries
			// are flattened into this level, so a map key can overwrite another extra with the
			// same key. Other types, such as Boolean, are skipped.
			if (o instanceof String) {
				this.setData(key, (String) o);
			} else if (o instanceof Integer || o instanceof Double || o instanceof Float || o instanceof Long) {
				this.setData(key, String.valueOf(o));
			} else if (o instanceof DataSet) {
				DataSet value = (DataSet) o;
				// Renames the DataSet instance taken from the Bundle itself, then replaces any
				// child with the same key.
				value.setKey(key);
				this.setData(value);
			} else if (o instanceof Map) {
				Map<?, ?> mapValues = (Map<?, ?>) o;
				Set<?> keySet = mapValues.keySet();
				Iterator<?> it = keySet.iterator();
				while (it.hasNext()) {
					// Map keys are cast to String, so a map with non-String keys throws
					// ClassCastException here.
					String key1 = (String) it.next();
					this.setData(key1, String.valueOf(mapValues.get(key1)));
				}
			} else {
				continue;
			}
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Searches depth-first on keyPath, not key, so it finds only nodes whose keyPath was set
	 * through setKeyPath; otherwise it returns null.
	 */
	public DataSet getDataKeyPath(String path) {
		return findDataForKeyPath(this, path);
	}

	public String getStringKeyPath(String path) {
		DataSet data = findDataForKeyPath(this, path);
		if (data != null) {
			return data.getString();
		}

		return null;
	}

	public String getAttribute(String key) {
		if (key == null || attribute == null) {
			return null;
		}
		return attribute.get(key);
	}

	/**
	 * Reads the attribute from the matching immediate child, or from this node when its own key
	 * matches (see getData); it returns null when no such node exists.
	 */
	public String getAttribute(String key, String attribute) {
		DataSet data = this.getData(key);
		if (data == null) {
			return null;
		}

		return data.getAttribute(attribute);
	}

	/**
	 * @param data
	 */
	public void addData(DataSet data) {
		// Appends without checking keys, so several children may share a key; getData then returns
		// the first of them.
		if (data == null) {
			return;
		}
		if (this.subList == null) {
			this.subList = new ArrayList<DataSet>();
		}
		this.subList.add(data);
	}

	/**
	 * @param key
	 * @param string
	 */
	public void addData(String key, String string) {
		// Only a null key is rejected; unlike setData, an empty key and a null string are
		// accepted.
		if (key == null) {
			return;
		}
		if (this.subList == null) {
			this.subList = new ArrayList<DataSet>();
		}
		this.subList.add(new DataSet(key, string));
	}

	/**
	 * @param key
	 * @param array
	 */
	public void addArray(String key, ArrayList<DataSet> array) {
		// The given list becomes the new ARRAY node's children by reference, so later changes to
		// the caller's list show up in the tree.
		if (array == null) {
			return;
		}
		DataSet d = new DataSet(key);
		d.setType(DataSet.ARRAY);
		d.setSubList(array);
		this.addData(d);
	}

	/**
	 * Replaces all children that have the same key as the given data.
	 * @param data
	 */
	public void setData(DataSet data) {
		// Matches are collected first and removed afterwards, because removing during iteration
		// would throw ConcurrentModificationException. The new node is appended, so a replaced
		// child moves to the end: [a, b, a] plus a new a gives [b, newA].
		if (data == null || StringUtil.isEmptyString(data.getKey())) {
			return;
		}
		if (this.subList == null) {
			this.subList = new ArrayList<DataSet>();
		}
		ArrayList<DataSet> deleteList = new ArrayList<DataSet>();
		Iterator<DataSet> it = this.subList.iterator();
		while (it.hasNext()) {
			DataSet d = it.next();
			if (data.getKey().equals(d.getKey())) {
				deleteList.add(d);
			}
		}
		if (deleteList.isEmpty() == false) {
			this.subList.removeAll(deleteList);
		}

		this.subList.add(data);
	}

	/**
	 * Sets the value of the first child with the key and drops further duplicates.
	 * @param key
	 * @param string
	 */
	public void setData(String key, String string) {
		// The first child with the key is updated in place, keeping its position and its own
		// children. Later duplicates are dropped, and a new node is appended only when none
		// matched. Example: [a="1", b, a="2"] with setData("a", "3") gives [a="3", b].
		if (StringUtil.isEmptyString(key)) {
			return;
		}
		if (this.subList == null) {
			this.subList = new ArrayList<DataSet>();
		}
		Iterator<DataSet> it = this.subList.iterator();

		int i = 0;
		ArrayList<DataSet> deleteList = new ArrayList<DataSet>();
		while (it.hasNext()) {
			DataSet d = it.next();
			if (key.equals(d.getKey())) {
				// i is a flag that records whether the first match has already been updated.
				if (i == 0) {
					d.setString(string);
					i = 1;
				} else {
					deleteList.add(d);
				}
			}
		}
		if (deleteList.isEmpty() == false) {
			this.subList.removeAll(deleteList);
		}

		if (i == 0) {
			DataSet data = new DataSet(key, string);
			this.subList.add(data);
		}
	}

	/**
	 * @param key
	 * @param b
	 */
	public void setData(String key, boolean b) {
		// Booleans are stored as "true" or "false", the text that getBoolean and findBoolean
		// compare against.
		setData(key, String.valueOf(b));
	}

	/**
	 * @param key
	 * @param i
	 */
	public void setData(String key, int i) {
		setData(key, String.valueOf(i));
	}

	/**
	 * @param key
	 * @param array
	 */
	public void setArray(String key, ArrayList<DataSet> array) {
		if (array == null) {
			return;
		}
		DataSet d = new DataSet(key);
		d.setType(DataSet.ARRAY);
		d.setSubList(array);
		this.setData(d);
	}

	/**
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, String value) {
		// put overwrites any earlier value for the same key.
		if (this.attribute == null) {
			this.attribute = new HashMap<String, String>();
		}
		this.attribute.put(key, value);
	}

	/**
	 * @param data
	 */
	public void removeData(DataSet data) {
		if (data == null || this.subList == null) {
			return;
		}
		// List.remove uses equals, which DataSet does not override, so this removes only the first
		// occurrence of this exact instance.
		this.subList.remove(data);
	}

	/**
	 * @param key
	 * @return DataSet object
	 */
	public DataSet getData(String key) {
		// The null-list check comes first, so a node whose children list was set to null returns
		// null even when its own key matches.
		if (key == null || this.subList == null) {
			return null;
		}
		
		// A node whose own key matches returns itself, so getString("k") on a node keyed "k"
		// yields its own string.
		if(!StringUtil.isEmptyString(this.key) && this.key.equals(key)) {
			return this;
		}

		Iterator<DataSet> it = this.subList.iterator();
		while (it.hasNext()) {
			DataSet data = it.next();
			if (key.equals(data.getKey())) {
				return data;
			}
		}
		return null;
	}

	/**
	 * @param key
	 * @return String
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return String
	 */
	public String getString(String key, String defaultValue) {
		// The default applies only when no node is found; an existing node with a null string
		// returns null, unlike findString(key, defaultValue).
		DataSet data = getData(key);
		if (data == null) {
			return defaultValue;
		}
		return data.getString();
	}

	/**
	 * @return the "originalValue" attribute
	 */
	public String getOriginalValue() {
		return getAttribute("originalValue");
	}

	/**
	 * Returns "" when no child matches, but null when the child exists without an "originalValue"
	 * attribute.
	 */
	public String getOriginalValue(String key) {
		DataSet data = getData(key);
		if (data == null) {
			return "";
		}
		return data.getAttribute("originalValue");
	}

	/**
	 * Behaves like getOriginalValue(String), but searches the whole subtree through findData.
	 */
	public String findOriginalValue(String key) {
		DataSet d = findData(key);
		if (d == null) {
			return "";
		}
		return d.getAttribute("originalValue");
	}

	/**
	 * @param key
	 * @return boolean
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return boolean
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		String value = this.getString(key);
		if (StringUtil.isEmptyString(value)) {
			return defaultValue;
		}
		// The comparison ignores case, so "TRUE" gives true here but false in findBoolean, which
		// is case-sensitive; any other non-empty text gives false.
		return value.equalsIgnoreCase("true") ? true : false;
	}

	/**
	 * @param key
	 * @return int
	 */
	public int getInt(String key) {
		// Integer.parseInt throws NumberFormatException both for a missing key (null text) and for
		// non-numeric text.
		return Integer.parseInt(this.getString(key));
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return int
	 */
	public int getInt(String key, int defaultValue) {
		// The default is returned for a missing key, a null value, or text such as "3.5" or a
		// number beyond the int range.
		try {
			return Integer.parseInt(this.getString(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * @param key
	 * @return int
	 */
	public int findInt(String key) {
		// Same parsing as getInt, but the value comes from the depth-first findString search.
		return Integer.parseInt(this.findString(key));
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return int
	 */
	public int findInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(this.findString(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * @param key
	 * @return DataSet object
	 */
	public DataSet findData(String key) {
		// The search tests this node first, so a root whose own key matches is returned before any
		// child.
		return findData(this, key);
	}

	/**
	 * @param key
	 * @return String
	 */
	public String findString(String key) {
		DataSet data = findData(key);
		if (data == null) {
			return null;
		}
		return data.getString();
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return String
	 */
	public String findString(String key, String defaultValue) {
		String string = this.findString(key);
		// Both a missing node and an empty string fall back to the default.
		if (StringUtil.isEmptyString(string)) {
			return defaultValue;
		}
		return string;
	}

	/**
	 * @param key
	 * @return boolean
	 */
	public boolean findBoolean(String key) {
		return findBoolean(key, false);
	}

	/**
	 * @param key
	 * @param defaultValue
	 * @return boolean
	 */
	public boolean findBoolean(String key, boolean defaultValue) {
		String string = this.findString(key);
		if (StringUtil.isEmptyString(string)) {
			return defaultValue;
		}
		// This match is case-sensitive, unlike getBoolean.
		return string.equals("true") ? true : false;
	}

	/**
	 * @param key
	 * @param attribute
	 * @return String
	 */
	public String findAttribute(String key, String attribute) {
		DataSet d = findData(key);
		if (d == null) {
			return null;
		}
		return d.getAttribute(attribute);
	}

	/**
	 * Depth-first search for the first data set with the key.
	 * @param dataSet
	 * @param key
	 * @return DataSet object
	 */
	private DataSet findData(DataSet dataSet, String key) {
		// Pre-order depth-first search: a match deep inside an earlier child wins over a later
		// direct child with the same key. The recursion depth equals the tree depth.
		if (dataSet == null || key == null) {
			return null;
		}

		if (key.equals(dataSet.getKey())) {
			return dataSet;
		}

		if (dataSet.getSubList() == null || dataSet.getSubList().isEmpty() == true) {
			return null;
		}

		DataSet result = null;
		Iterator<DataSet> it = dataSet.getSubList().iterator();
		while (it.hasNext()) {
			DataSet data = it.next();
			result = findData(data, key);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * @param key
	 */
	public void removeData(String key) {
		// Removes every immediate child with the key; deeper descendants and this node's own key
		// are left alone.
		if (key == null || this.subList == null) {
			return;
		}
		ArrayList<DataSet> deleteList = new ArrayList<DataSet>();
		Iterator<DataSet> it = this.subList.iterator();
		while (it.hasNext()) {
			DataSet data = it.next();
			if (key.equals(data.getKey())) {
				deleteList.add(data);
			}
		}
		this.subList.removeAll(deleteList);
	}

	/**
	 * remove all sub data
	 *
	 */
	public void removeAll() {
		// Clears the list in place, so a list handed over through setSubList or addArray is
		// emptied for its other holders too.
		if (this.subList == null) {
			return;
		}
		this.subList.clear();
	}

	/**
	 * @return child Count
	 */
	public int getChildCount() {
		// Counts immediate children only, not the whole subtree.
		if (this.subList == null) {
			return 0;
		}
		return this.subList.size();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	/**
	 * Returns the live list, so changes made through it alter this node.
	 */
	public ArrayList<DataSet> getSubList() {
		return subList;
	}

	public void setSubList(ArrayList<DataSet> subList) {
		this.subList = subList;
	}

	public HashMap<String, String> getAttribute() {
		return attribute;
	}

	public void setAttribute(HashMap<String, String> attribute) {
		this.attribute = attribute;
	}

	public String getKeyPath() {
		return keyPath;
	}

	public void setKeyPath(String keyPath) {
		this.keyPath = keyPath;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * @return the subList is empty
	 */
	public boolean isEmptySubList() {
		if (this.subList == null) {
			return true;
		}
		return this.subList.isEmpty();
	}

	/**
	 * @param dataSet
	 * @param keyPath
	 * @return DataSet object
	 */
	private DataSet findDataForKeyPath(DataSet dataSet, String keyPath) {
		// Uses the same pre-order traversal as findData(DataSet, String), but compares each node's
		// keyPath.
		if (dataSet == null || keyPath == null) {
			return null;
		}

		if (keyPath.equals(dataSet.getKeyPath())) {
			return dataSet;
		}

		if (dataSet.getSubList() == null || dataSet.getSubList().isEmpty() == true) {
			return null;
		}

		DataSet result = null;
		Iterator<DataSet> it = dataSet.getSubList().iterator();
		while (it.hasNext()) {
			DataSet data = it.next();
			result = findDataForKeyPath(data, keyPath);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	private ArrayList<DataSet> findListForKeyPath(DataSet dataSet, String keyPath) {
		// The result is never null; it is an empty list when dataSet or keyPath is null or when
		// nothing matches.
		ArrayList<DataSet> resultList = new ArrayList<DataSet>();

		if (dataSet == null || keyPath == null) {
			return resultList;
		}

		// This compares against the receiving node's key, not dataSet's key.
		if (keyPath.equals(this.key)) {
			resultList.add(this);
			return resultList;
		}

		for (int i = 0; dataSet.getSubList() != null && i < dataSet.getSubList().size(); i++) {
			DataSet data = dataSet.getSubList().get(i);

			if (keyPath.equals(data.getKeyPath())) {
				resultList.add(data);
			} else {
				if (data.getSubList() != null && data.getSubList().isEmpty() == false) {
					Iterator<DataSet> it = data.getSubList().iterator();
					while (it.hasNext()) {
						DataSet subData = it.next();
						ArrayList<DataSet> foundSubList = findListForKeyPath(subData, keyPath);
						resultList.addAll(foundSubList);
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * @return deep copy of this data set
	 * @see java.lang.Object#clone()
	 */
	@Override
	public DataSet clone() {
		// The attribute map and every child are copied recursively, so edits to the clone leave
		// this tree untouched. type is not copied, so the clone's type is NONE.
		DataSet dataSet = new DataSet();
		if (this.attribute != null) {
			dataSet.setAttribute(new HashMap<String, String>(this.attribute));
		}
		dataSet.setDepth(this.depth);
		if (this.key != null) {
			dataSet.setKey(new String(this.key));
		}
		if (this.keyPath != null) {
			dataSet.setKeyPath(new String(this.keyPath));
		}
		if (this.string != null) {
			dataSet.setString(new String(this.string));
		}
		// When this node's list is null, the clone keeps the empty list created by its
		// constructor.
		if (this.subList != null) {
			ArrayList<DataSet> newList = new ArrayList<DataSet>();
			Iterator<DataSet> it = this.subList.iterator();
			while (it.hasNext()) {
				DataSet origin = it.next();
				newList.add(origin.clone());
			}
			dataSet.setSubList(newList);
		}
		return dataSet;
	}

	/**
	 * @return All DataSet Information for String
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A node without children prints "<key>string</key>", with a null string printed as empty.
		// A node with children prints only its children between its tags and drops its own string.
		// Nothing is escaped here.
		if (this.subList == null || this.subList.isEmpty()) {
			return printStartTag() + StringUtil.notNullString(this.string) + printEndTag();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(printStartTag());
		for (int i = 0; i < this.subList.size(); i++) {
			builder.append(this.subList.get(i).toString());
		}
		builder.append(printEndTag());
		return builder.toString();
	}

	public String toString(int space) {
		String blank = "";
		// The indent width is depth times space, e.g. depth 2 and space 4 give "%8s", or eight
		// blanks. The parent applies it, using its own depth, before the first line of each child.
		// With the default depth of 0 there is no indent.
		if (this.depth * space > 0) {
			blank = String.format("%" + this.depth * space + "s", "");
		}
		if (this.subList == null || this.subList.isEmpty()) {
			return printStartTag() + StringUtil.notNullString(this.string) + printEndTag() + "\n";
		}
		StringBuilder builder = new StringBuilder();
		builder.append(printStartTag()).append("\n");
		for (int i = 0; i < this.subList.size(); i++) {
			// Each child's text already ends in "\n" and another is appended, so a blank line
			// follows every child.
			builder.append(blank).append(this.subList.get(i).toString(space)).append("\n");
		}
		builder.append(printEndTag()).append("\n");
		return builder.toString();
	}

	/**
	 * print all dataSet
	 */
	public void printAllData() {
		// Nothing is logged when LOG_LEVEL is Logger.LEVEL_NONE. Otherwise every node creates its
		// own Logger and writes each tag as a separate debug line.
		if(Constants.LOG_LEVEL == Logger.LEVEL_NONE) {
			return;
		}

		Logger logger = new Logger(this.getClass(), Constants.LOG_LEVEL);

		if (this.subList == null || this.subList.isEmpty()) {
			logger.debug(printStartTag() + StringUtil.notNullString(this.string) + printEndTag());
			return;
		}
		logger.debug(printStartTag());
		for (int i = 0; i < this.subList.size(); i++) {
			this.subList.get(i).printAllData();
		}
		logger.debug(printEndTag());
	}

	/**
	 * print all dataSet
	 */
	public void printAllData(String depth) {
		if(Constants.LOG_LEVEL == Logger.LEVEL_NONE) {
			return;
		}

		Logger logger = new Logger(this.getClass(), Constants.LOG_LEVEL);

		if (this.subList == null || this.subList.isEmpty()) {
			// The prefix grows by "...." per level, and each start line also shows the node's
			// keyPath.
			logger.debug(depth + printStartTag() + StringUtil.notNullString(this.string) + printEndTag() + " ->" + getKeyPath());
			return;
		}
		logger.debug(depth + printStartTag() + " ->" + getKeyPath());
		for (int i = 0; i < this.subList.size(); i++) {
			this.subList.get(i).printAllData(depth + "....");
		}
		logger.debug(depth + printEndTag());
	}

	/**
	 * @return DataSet xml format string
	 */
	public String getXMLString() {
		// Produces the same text as toString(), but every node appends to one shared StringBuffer
		// instead of concatenating its children's strings.
		StringBuffer buffer = new StringBuffer();
		generateXML(buffer);
		return buffer.toString();
	}

	/**
	 * @param buffer
	 */
	private void generateXML(StringBuffer buffer) {
		if (subList == null || subList.isEmpty()) {
			buffer.append(printStartTag() + StringUtil.notNullString(this.string) + printEndTag());
			return;
		}
		buffer.append(printStartTag());
		for (int i = 0; i < subList.size(); i++) {
			subList.get(i).generateXML(buffer);
		}
		buffer.append(printEndTag());
	}

	private String printStartTag() {
		// A null key is printed as the text "null" by string concatenation.
		return "<" + key + printAttribute() + ">";
	}

	private String printEndTag() {
		return "</" + key + ">";
	}

	private String printAttribute() {
		if (attribute == null || attribute.isEmpty()) {
			return "";
		}

		// Attributes come out in HashMap iteration order, which is unspecified, and their values
		// are not escaped.
		String att = "";
		Set<String> keys = attribute.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = attribute.get(key);
			att += " " + key + "=\"" + value + "\"";
		}
		return att;
	}

	/**
	 * @return DataSet xml string
	 */
	public String getEscapeXMLString() {
		StringBuffer buffer = new StringBuffer();
		generateEscapeXML(buffer);
		return buffer.toString();
	}

	private String escapeHtml(String html) {
		// "&" must be replaced first, or the "&" produced by "&lt;" would become "&amp;lt;". For
		// example "a<b&c" becomes "a&lt;b&amp;c".
		return StringUtil.notNullString(html).replace("&", "&amp;").replace("'", "&apos;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * @param buffer
	 */
	private void generateEscapeXML(StringBuffer buffer) {
		// The body text and attribute values are escaped, but tag names and attribute names are
		// written as they are.
		if (subList == null || subList.isEmpty()) {
			buffer.append(printEscapeStartTag() + escapeHtml(string) + printEscapeEndTag());
			return;
		}
		buffer.append(printEscapeStartTag());
		for (int i = 0; i < subList.size(); i++) {
			subList.get(i).generateEscapeXML(buffer);
		}
		buffer.append(printEscapeEndTag());
	}

	/**
	 * print start tag
	 * xml escape처리 함 
	 */
	private String printEscapeStartTag() {
		return "<" + key + printEscapeAttribute() + ">";
	}

	/**
	 * print end tag
	 */
	private String printEscapeEndTag() {
		return "</" + key + ">";
	}

	/**
	 * get attribute
	 * xml escape처리 함 
	 */
	private String printEscapeAttribute() {
		if (attribute == null || attribute.isEmpty()) {
			return "";
		}

		String att = "";
		Set<String> keys = attribute.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = attribute.get(key);
			att += " " + key + "=\"" + escapeHtml(value) + "\"";
		}
		return att;
	}
}
