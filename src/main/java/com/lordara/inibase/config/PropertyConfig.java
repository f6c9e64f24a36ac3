package com.lordara.inibase.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Class for managing single hierarchy of configuration information using Properties format.<br>
 *
 */
public class PropertyConfig implements Config{

	public static final String DELIM = ",";
	private final static byte encodedTable[] = {70, 95, 109, -106, -71, -23, 5, 6, -1, -15, 1, 0, 45, -72, -8, -3, -7, 5, -19, -8,
	5, -2, -20, -82, 11, -13, -41, -6, 1, -8, 0, -17, 70, -40, -51, -6, -3, 1, -2, -19, 72, -49, -32, -26, 83,
	-32, 20, -9, -9, 1, 49, -75, 8, -17, 9, -23, 11, -25, -1, -9, -66, 3, -23, -41, -6, 1, -8, 0, -17, 70, -47,
	-43, -12, 9, -8, -4, -19, 76, -49, -32, -26, 83, -32, 20, -50, -5, -11, -7, -4, -9, 12, -23, 78, -39, -55,
	5, -20, 2, 2, -15, -12, 78, -79, -16, 77, -52, -13, 3, -6, 26, 3, -27, 15, 45, -59, -15, 5, -24, -6, 63,
	-72, 9, -25, 6, -41, -6, 1, -8, 0, -17, 70, -50, -41, -5, 1, 65, -49, -32, -26, 83, -32, 20, -40, -3, -7, 5,
	-19, -8, 5, -2, -20, 77, -82, -9, 8, -9, 62, -47, -43, -8, -11, -5, 27, -39, -4, 7, -2, -18, 71, -43, -51,
	-6, -3, -9, 76, -53, -26, -6, -24, -3, 7, -15, 5, -8, 62, -13, 3, -6, -40, -3, -7, 5, -19, -8, 5, -2, -20,
	77, -44, -41, -9, 1, 63, -52, -39, -11, 78, -44, -47, -12, 1, 4, 61, 9, -25, 6, 52, -75, 8, -17, 9, -23, 11,
	-25, -1, -9};
	private static int offset = (0xb1);


	/**
	 * One static Properties is shared by every instance, so loads from any instance accumulate in
	 * the same map and later files overwrite equal keys.
	 */
	private static Properties sharedProperties = new Properties();
	private Properties properties = sharedProperties;

	/**
	 * Static cache state for locate, shared across instances: the file's modification time at
	 * load, the last requested name, and its resolved absolute path.
	 */
	private static long lastModified = 0;
	private static String lastPath = null;
	private static String resolvedPath = null;


	/**
	 * Locates and loads the configuration file with the built-in name.
	 *
	 * @throws ConfigException
	 */
	public PropertyConfig() throws ConfigException {
		// If no file is found, locate returns null and resolvedPath becomes null.
		resolvedPath = locate(decodeString(74, encodedTable[162] + 1, encodedTable[61]));
	}


	/**
	 * Locates and loads the given configuration file.
	 *
	 * @param filename Name and path to configuration file
	 * @throws ConfigException if filename is null or empty, or the file cannot be read
	 */
	public PropertyConfig(String filename) throws ConfigException {

		// Null or empty names are rejected before any lookup.
		if (filename == null || filename.length() <= 0) {
			throw new ConfigException(decodeString(35, -encodedTable[167], -encodedTable[102]));
		}

		resolvedPath = locate(filename);
	}

	/**
	 * Builds a text from encodedTable; the arguments pick the start and length, so table entries
	 * and call arguments must change together.
	 */
	private static String decodeString(int keyIndex, int length, int valStartIndex){
		byte[] encodedBytes = encodedTable;
		int currentDecodedByteIndex = 0;
		int currentKeyIndex = keyIndex + 32;
		int currentValIndex = valStartIndex + 4;
		length = 44 - length;
		byte[] decodedBytes = new byte[length];
		int lengthDecA = length - 1;
		if(encodedBytes == null){
			currentKeyIndex = lengthDecA - currentKeyIndex - 6;
		}

		while(true){
			decodedBytes[currentDecodedByteIndex] = (byte)(currentKeyIndex);
			currentValIndex++;

			if(currentDecodedByteIndex == lengthDecA){
				break;
			}
			currentDecodedByteIndex++;
			currentKeyIndex = currentKeyIndex - encodedBytes[currentValIndex] - 6;
		}

		return new String(decodedBytes, 0);
	}

	/**
	 * Opens the Properties file specified as a parameter in the form of stream. As for the resolvedPath field, the absolute path to the file is stored as String format.
	 *
	 * @param file
	 * @return	String containing path of the file
	 * @throws ConfigException
	 */
	private String loadFile(File file) throws ConfigException {
		BufferedInputStream bis = null;
		String path = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			properties.load(bis);
			// Records the modification time so locate can skip reloading an unchanged file.
			lastModified = file.lastModified();
			// Also updates the static resolvedPath that the cache check in locate reads.
			path = resolvedPath = file.getAbsolutePath();

		} catch (FileNotFoundException fe) {
			throw new ConfigException(
					decodeString(offset & 0x7c, -encodedTable[167], -encodedTable[167] | 0xa5)
					, fe);
		} catch (IOException ie) {
			throw new ConfigException(
					decodeString(offset & 0x7c, encodedTable[11], encodedTable[11] | 0x89)
					, ie);
		} finally {
			try {
				// bis stays null when opening the file fails; the resulting exception is swallowed
				// here.
				bis.close();
			} catch (Exception ig) { } // ignore
		}

		return path;
	}


	/**
	 * Opens configuration information as a Properties object.<br>
	 * If the same file path as the last loaded file exists, it is not loaded again unless the date and time is modified.<br>
	 * Otherwise, the configuration file is located through the following steps.<br>
	 *   1. If filename is a file, it reads the file.<br>
	 *   2. Otherwise it searches for filename in the directories of a path list taken from a system property.<br>
	 *
	 * @param filename Configuration file name or file path
	 * @return path String containing configuration file path, or null if not found
	 * @throws ConfigException
	 */
	private String locate(String filename) throws ConfigException {

		File file = new File(filename);

		// check lastModified
		if (lastModified > 0 && lastPath.equals(filename) && resolvedPath != null) {
			file = new File(resolvedPath);
			// Same name and unchanged time: reuse without reading, and nothing is added to
			// properties.
			if (file.exists() && file.lastModified() == lastModified) {
				return resolvedPath;
			} else if (file.exists() && file.canRead()) {
				// A changed file is loaded again into the shared map; keys removed from the file
				// stay in it.
				return loadFile(file);
			}
		}
		lastPath = filename;

		// 1. Is filename a file?
		if (file.exists() && file.canRead()) {
			return loadFile(file);
		}

		// 2. search the directories of the path list
		String pathList = System.getProperty(decodeString(74, 29, 105));
		String pathSeparator = System.getProperty(decodeString(80, 30, 208));
		String separator = System.getProperty(decodeString(encodedTable[0], 30, 42));
		StringTokenizer paths = new StringTokenizer(pathList, pathSeparator);
		while (paths.hasMoreTokens()) {
			String p = paths.nextToken();

			// for these entries the containing directory is searched
			if (p.endsWith(decodeString(encodedTable[112] - 1, -encodedTable[33], -encodedTable[167])) || p.endsWith(decodeString(encodedTable[112] - 1, -encodedTable[33], -encodedTable[94]))) {
				// An entry with no separator has no containing directory and is skipped.
				int i = p.lastIndexOf(separator);
				if (i == -1) {
					continue;
				}
				p = p.substring(0, i);
			}
			File dir = new File(p);
			if (dir.isDirectory()) {
				String dir_name = dir.getAbsolutePath();
				if (!dir_name.endsWith(separator)) {
					dir_name = dir_name + separator;
				}
				File f = new File(dir_name, filename);
				// The first readable match in path-list order wins.
				if (f.isFile() && f.canRead()) {
					return loadFile(f);
				}
			}
		}

		// Not finding the file is not an error: null is returned and nothing is loaded.
		return null;
	}

	/**
	 * Returns configuration information corresponding to key.
	 *
	 * @param 	key
	 * @return configuration information corresponding to key
	 */
	@Override
	public String get(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Converts string which contains {index} in configuration information corresponding to key into MessageFormat and arg0 is applied. Then, string is returned.
	 *
	 * @param 	key
	 * @param	arg0 argument which corresponds to {index}. Currently only accepts input of up to 1 argument.
	 * @return	String configuration information corresponding to MessageFormat is applied
	 * @see		MessageFormat
	 */
	@Override
	public String get(String key, Object arg0) {
		return get(key, new Object[]{arg0});
	}

	/**
	 * Returns information corresponding to keys as String type. If there is no information relating to specified key, defaultValue is returned.
	 *
	 * @param	key
	 * @param	defaultValue
	 * @return	Configuration information
	 */
	public String get(String key, String defaultValue) {
		// defaultValue is returned only for absent keys; an empty value is returned as is.
		if (get(key) == null) {
			return defaultValue;
		} else {
			return get(key);
		}
	}

	/**
	 * Converts string which contains information corresponding to key and {index} into  MessageFormat and applies args.
	 * @param key configuration key
	 * @param args arguments which corresponds to {index}
	 * @return configuration information corresponding to MessageFormat
	 * @see MessageFormat
	 */
	@Override
	public String get(String key, Object[] args) {
		String s = get(key);
		if (s == null) {
			return null;
		}
		String rtn = null;
		Object[] tmpargs = args;

		try {
			// Null arguments are replaced by a fixed text; args is cloned on the first null so the
			// caller's array is never changed.
			for (int i = 0; i < args.length; i++) {
				if (args[i] == null) {
					if (tmpargs == args) {
						tmpargs = args.clone();
					}
					tmpargs[i] = decodeString(encodedTable[92], -encodedTable[33], offset + 3);
				}
			}
			rtn = MessageFormat.format(s, tmpargs);
		} catch (IllegalArgumentException ie) {
			// On a malformed pattern, the raw value is returned followed by each index and
			// argument.
			StringBuffer sb = new StringBuffer();
			sb.append(s);
	
			for (int i=0; i < args.length; i++) {
				sb.append(decodeString(encodedTable[11], -encodedTable[93], encodedTable[8])+i
								+decodeString(encodedTable[212], 42, 104)+args[i]);
			}
			rtn = sb.toString();
		}
		return rtn;
	}


	/**
	 * Returns Boolean type configuration information as boolean value.
	 * If information has a value other than TRUE (including IGNORECASE), false is returned.
	 * @param	key configuration key
	 * @return	Configuration information whose value is boolean type
	 * @throws ConfigException
	 */
	@Override
	public boolean getBoolean(String key) throws ConfigException {
		try {
			// A missing key or any text other than "true" (case-insensitive) yields false rather
			// than an exception.
			return (new Boolean(properties.getProperty(key))).booleanValue();
		} catch (Exception ie) {
			throw new ConfigException(decodeString(-encodedTable[26], 22, 21)+key, ie);
		}
	}


	/**
	 * Returns integer type configuration information with int type.
	 * If error occurred at parsing, it throws an exception.
	 *
	 * @param 	key
	 * @return	Configuration information whose value is int type
	 * @throws ConfigException
	 */
	@Override
	public int getInt(String key) throws ConfigException {
		try {
			// A missing key passes null to parseInt, which throws NumberFormatException, reported
			// as ConfigException with the key appended.
			return Integer.parseInt(properties.getProperty(key));
		} catch (Exception ie) {
			throw new ConfigException(decodeString(-encodedTable[26], 22, 58)+key, ie);
		}
	}


	/**
	 * Returns configuration information corresponding to key as List.
	 * If there is no information corresponding to key or configuration information is an empty string, null is returned.
	 * @param	key configuration key
	 * @return	configuration information with List type
	 */
	@Override
	public List getList(String key) {

		String values = get(key);
		// A null or empty value gives null, not an empty list.
		if (values == null || values.length() <= 0) {
			return null;
		}

		List out = new ArrayList();
		// Tokens are trimmed; StringTokenizer drops empty tokens between adjacent delimiters.
		StringTokenizer st = new StringTokenizer(values, decodeString(encodedTable[90], -encodedTable[71], -encodedTable[71] - 1));
		while (st.hasMoreTokens()) {
			out.add(st.nextToken().trim());
		}
		return out;
	}


	/*
	 * Converts configuration information (String) in long value to Long type and returns it.
	 */
	@Override
	public long getLong(String key) throws ConfigException {
		try {
			// A missing key passes null to parseLong, which throws NumberFormatException, reported
			// as ConfigException.
			return Long.parseLong(properties.getProperty(key));
		} catch (Exception ie) {
			throw new ConfigException(decodeString(-encodedTable[26], -encodedTable[57], 119)+key, ie);
		}
	}

	@Override
	public Object getObject(String key) {
		// Returns the raw map value, which can be a non-String if added through putAll(Map).
		return properties.get(key);
	}

	@Override
	public Properties getProperties() {
		// Returns the shared live map, not a copy, so changes affect every instance.
		return properties;
	}


	public void list(PrintStream out) {
		properties.list(out);
	}


	public void list(PrintWriter out) {
		properties.list(out);
	}


	public Enumeration propertyNames() {
		return properties.propertyNames();
	}


	/**
	 * Adds configuration information read from a file to properties.<br>
	 *
	 * @param 	filename File name containing configuration information added to properties.
	 * @throws 	ConfigException
	 */
	@Override
	public void putAll(String filename) throws ConfigException {
		BufferedInputStream bis = null;
		// Reads into a separate Properties first, so a read failure adds nothing to the shared
		// map.
		Properties p = new Properties();

		try {
			bis = new BufferedInputStream(new FileInputStream(filename));
			p.load(bis);
			putAll(p);
		} catch (FileNotFoundException fe) {
			throw new ConfigException(
					decodeString(offset & 0x7c, -encodedTable[167], -encodedTable[167] | 0xa5)
					, fe);
		} catch (IOException ie) {
			throw new ConfigException(
					decodeString(offset & 0x7c, encodedTable[11], encodedTable[11] | 0x89)
					, ie);
		} finally {
			try {
				// bis stays null when opening the file fails; the resulting exception is swallowed
				// here.
				bis.close();
			} catch (Exception ig) { } // ignore
		}
	}


	@Override
	public void putAll(Map p) {
		// Entries are merged into the shared map, overwriting existing keys.
		properties.putAll(p);
	}

}
