/*
 * Static helpers wrap java.io.File for a plugin layer: they list a directory as a JSON array
 * string, query size, type and existence, copy, replace, move, rename and delete files and
 * folders, read text, write strings, bytes or bitmaps, and build external storage paths. Nearly
 * every operation logs first, and its log text and fixed path segments come from decryptString,
 * which rebuilds them from the shared encryptedBytes table using arguments derived from that table
 * and from decryptKey. Failures mostly come back as false, -1, "" or null rather than exceptions.
 * The private copy(File, File) throws and relies on its public Object wrapper to catch, and the
 * stream copy throws to its caller. copyToDirectory, replace and the private copy share the same
 * 1024-byte copy loop, bounded by the source length.
 */
package com.selrilia.bank.sbank.orchestra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONArray;

public class FileUtil {
	private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Used only as an operand in bitwise expressions that form decryptString arguments, so
     * changing this value changes which log texts and folder names are produced.
     */
    private static int decryptKey = 117;
    /**
     * Read by decryptString as a run of deltas, and also indexed directly by callers to compute
     * arguments, so editing or reordering any entry changes every string derived from it.
     */
    private static final byte[] encryptedBytes = new byte[]{(byte) 16, (byte) 88, (byte) 18, (byte) 25, (byte) 3, (byte) 7, (byte) -7, (byte) -11, (byte) 54, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) -37, (byte) 13, (byte) -7, (byte) 1, (byte) -16, (byte) -3, (byte) 0, (byte) 15, (byte) 10, (byte) -70, (byte) -17, (byte) -3, (byte) 46, (byte) -39, (byte) -11, (byte) 51, (byte) 1, (byte) -21, (byte) 17, (byte) 10, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 41, (byte) -22, (byte) 1, (byte) 67, (byte) -85, (byte) -1, (byte) 13, (byte) 27, (byte) -37, (byte) -5, (byte) 5, (byte) 67, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) 68, (byte) -22, (byte) 1, (byte) 67, (byte) -85, (byte) -1, (byte) 13, (byte) 17, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) 56, (byte) 24, (byte) -13, (byte) 10, (byte) -20, (byte) 6, (byte) 6, (byte) -11, (byte) -8, (byte) -1, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -69, (byte) -14, (byte) -8, (byte) 7, (byte) 6, (byte) 66, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -68, (byte) -5, (byte) -2, (byte) -11, (byte) 76, (byte) -69, (byte) -17, (byte) 11, (byte) 2, (byte) -21, (byte) 13, (byte) -1, (byte) 66, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -69, (byte) 0, (byte) -15, (byte) 76, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -70, (byte) -3, (byte) -9, (byte) 5, (byte) -17, (byte) 13, (byte) 0, (byte) 5, (byte) -7, (byte) -11, (byte) 54, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) -4, (byte) -9, (byte) 15, (byte) 41, (byte) 24, (byte) -85, (byte) -1, (byte) 13, (byte) 17, (byte) -19, (byte) -21, (byte) 10, (byte) 41, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -70, (byte) -7, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9, (byte) -12, (byte) 43, (byte) -37, (byte) -5, (byte) 5, (byte) 41, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -67, (byte) -13, (byte) -8, (byte) 11, (byte) 2, (byte) -5, (byte) -23, (byte) 87, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) -22, (byte) 1, (byte) 67, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -67, (byte) -13, (byte) -8, (byte) 11, (byte) 2, (byte) -5, (byte) -23, (byte) 87, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) -45, (byte) 82, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -72, (byte) -5, (byte) -5, (byte) 5, (byte) 67, (byte) -86, (byte) -7, (byte) 7, (byte) 9, (byte) 53, (byte) -3, (byte) -9, (byte) 5, (byte) -17, (byte) 13, (byte) 41, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 11, (byte) 2, (byte) -5, (byte) 40, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 10, (byte) -70, (byte) -17, (byte) -3, (byte) 44, (byte) -37, (byte) -5, (byte) 5, (byte) 38, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) 56, (byte) 24, (byte) -22, (byte) 1, (byte) 67, (byte) -85, (byte) -1, (byte) 13, (byte) 27, (byte) -37, (byte) -5, (byte) 5, (byte) 67, (byte) -75, (byte) -12, (byte) 81, (byte) -70, (byte) -7, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 44, (byte) -37, (byte) -5, (byte) 5, (byte) 67, (byte) -75, (byte) -12, (byte) 81, (byte) -71, (byte) -21, (byte) 13, (byte) -12, (byte) -3, (byte) 68, (byte) -12, (byte) 44, (byte) -53, (byte) 13, (byte) -12, (byte) -3, (byte) 56, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 11, (byte) 0, (byte) -20, (byte) 1, (byte) -3, (byte) 8, (byte) -15, (byte) 15, (byte) 67, (byte) -84, (byte) 3, (byte) 7, (byte) -7, (byte) -11, (byte) 80, (byte) -72, (byte) 3, (byte) -10, (byte) -5, (byte) 5, (byte) -1, (byte) 66, (byte) -67, (byte) -21, (byte) 82, (byte) 0, (byte) -17, (byte) 38, (byte) -31, (byte) -12, (byte) -3, (byte) 56, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -70, (byte) -7, (byte) -11, (byte) 11, (byte) 0, (byte) -14, (byte) -7, (byte) 0, (byte) -9, (byte) 73, (byte) 3, (byte) 7, (byte) -7, (byte) -11, (byte) 80, (byte) -72, (byte) -5, (byte) -5, (byte) 5, (byte) 67, (byte) -70, (byte) -3, (byte) -9, (byte) 5, (byte) -17, (byte) 13, (byte) 67, (byte) -72, (byte) 3, (byte) -10, (byte) -5, (byte) 5, (byte) -1, (byte) 66, (byte) -67, (byte) -21, (byte) 82, (byte) -14, (byte) -3, (byte) -11, (byte) 61, (byte) 24, (byte) -85, (byte) -1, (byte) 13, (byte) 27, (byte) -37, (byte) -5, (byte) 5, (byte) 38, (byte) -12, (byte) 45, (byte) -39, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9, (byte) 61, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 0, (byte) 5, (byte) -7, (byte) -11, (byte) -3, (byte) 55, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 0, (byte) -4, (byte) -7, (byte) 1, (byte) -22, (byte) 1, (byte) 67, (byte) -85, (byte) -1, (byte) 13, (byte) 17, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -70, (byte) -7, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9, (byte) -14, (byte) -3, (byte) -11, (byte) 61, (byte) 24, (byte) -85, (byte) -1, (byte) 13, (byte) 17, (byte) -19, (byte) -21, (byte) 10, (byte) 41, (byte) 0, (byte) -17, (byte) 44, (byte) -37, (byte) -5, (byte) 5, (byte) 16, (byte) -24, (byte) -19, (byte) 19, (byte) 41, (byte) 24, (byte) -82, (byte) 13, (byte) -21, (byte) 10, (byte) 41, (byte) 2, (byte) -8, (byte) 1, (byte) 13, (byte) -4, (byte) 67, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -67, (byte) 63, (byte) -70, (byte) -7, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9, (byte) 11, (byte) -11, (byte) 11, (byte) -14, (byte) 6, (byte) 41, (byte) 24, (byte) -85, (byte) -1, (byte) 13, (byte) 17, (byte) -19, (byte) -21, (byte) 10, (byte) 41, (byte) -22, (byte) 1, (byte) 67, (byte) -70, (byte) -17, (byte) -3, (byte) 34, (byte) -19, (byte) -21, (byte) 10, (byte) 70, (byte) -75, (byte) -12, (byte) 81, (byte) -80, (byte) -3, (byte) -7, (byte) 82, (byte) -38, (byte) -39, (byte) -11, (byte) 11, (byte) 0, (byte) -19, (byte) 3, (byte) -5, (byte) -9};

    // Decodes an obfuscated string from the byte table
    private static String decryptString(int f_key, int l_key, int length){
		int index = -1;
		byte[] table = encryptedBytes;
		// The three arguments arrive as offsets: the first output byte is 115 - f_key, the output
		// length is 35 - length, and the table cursor starts at 626 - l_key. For example, length
		// 30 gives a 5-byte result, and l_key 600 puts the cursor at 26, so the first delta read
		// is table[27].
		f_key =115 -f_key;
		length = 35 -length;
		l_key =626 -l_key;
		// A length argument of 35 yields a zero-size array, and the first store below then throws
		// ArrayIndexOutOfBoundsException; above 35 the allocation throws
		// NegativeArraySizeException.
		byte[] output = new byte[length];
		int lastIndex = length - 1;
		if (table == null) {
			f_key = lastIndex +(-l_key -2);
		}
		// Each pass stores the running value as one byte, returns once the last slot is filled,
		// and otherwise advances the cursor and subtracts table[cursor] + 2; the byte cast keeps
		// only the low 8 bits.
		while (true) {
			int nextIndex = index + 1;
			output[nextIndex] = (byte) f_key;
			if (nextIndex == lastIndex) {
				// The (bytes, hibyte) String constructor with hibyte 0 maps each byte straight to
				// a char from 0 to 255 with no charset decoding; intern lets equal results share
				// one instance.
				return new String(output, 0).intern();
			}
			l_key++;
			// Table entries are signed, so a negative entry raises the running value.
			f_key += -table[l_key] - 2;
			index = nextIndex;
		}
	}

	static public long getLastModified(String path) {
		// Returns 0 when the path does not exist or cannot be read, so 0 cannot be told apart from
		// a real timestamp of 0.
		return new File(path).lastModified();
	}

	/**
	 * Get JSON list from given path
	 */
	static public String getList(String path) {
		Log.d(TAG, decryptString(-encryptedBytes[55], 202, -encryptedBytes[12]) + path);

		// list() returns null when the path is missing, is not a directory, or cannot be read;
		// entries are bare names, not full paths.
		String[] l = new File(path).list();

		// A missing path, a non-directory and an empty folder all give "", not "[]", so callers
		// cannot tell these cases apart.
		if (l == null || l.length == 0) {
			return "";
		}

		JSONArray jsonFolderList = new JSONArray();
		for (int i = 0; i < l.length; i++) {
			jsonFolderList.put(l[i]);
		}
        // A folder holding a.txt and sub gives ["a.txt","sub"], in whatever order list() returned
        // them.
        return jsonFolderList.toString();
	}
	
	static public long getFileSize(String path) {
		Log.d(TAG, decryptString(-encryptedBytes[55], encryptedBytes[90], encryptedBytes[33]) + path);

		File file = new File(path);
		// -1 marks a directory, a missing path or any non-regular file, which keeps it distinct
		// from 0 for an empty file.
		if (!file.isFile()) {
			Log.d(TAG, decryptString(encryptedBytes[211] - 1, 354, encryptedBytes[22]));
			return -1;
		}

		return file.length();
	}

	static public boolean isDirectory(String path) {
		Log.d(TAG, decryptString(encryptedBytes[13], decryptKey|8, encryptedBytes[33]) + path);

		File file = new File(path);
		// Also false when nothing exists at the path.
		return file.isDirectory();
	}

	static public boolean isFile(String path) {
		Log.d(TAG, decryptString(encryptedBytes[13], 417, -encryptedBytes[43]) + path);

		File file = new File(path);
		return file.isFile();
	}

	static public boolean isExist(String path) {
		Log.d(TAG, decryptString(encryptedBytes[13], 240, -encryptedBytes[12]) + path);

		File file = new File(path);
		// True for both files and directories.
		return file.exists();
	}

	/**
	 * If targetDirectoryPath is an existing directory, the file is copied into it under the
	 * source's own name. If the path does not exist, it is taken as the full target file path, and
	 * its parent folder must already exist.
	 */
	static public boolean copyToDirectory(String sourceFilePath, String targetDirectoryPath) {
		Log.d(TAG, decryptString(encryptedBytes[0], -encryptedBytes[111], -encryptedBytes[12]) + sourceFilePath + decryptString(-encryptedBytes[61], 604, encryptedBytes[49] - 1) + targetDirectoryPath);

		File sourceFile = new File(sourceFilePath);
		File targetFile = new File(targetDirectoryPath);

		// Directories are refused before the existence check, so a missing source reaches the
		// second branch instead.
		if (sourceFile.isDirectory()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 92, encryptedBytes[128]));
			return false;
		}

		if (!sourceFile.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 560, encryptedBytes[290]));
			return false;
		}

		// An existing plain file at the target is refused rather than overwritten, which differs
		// from replace and the private copy.
		if (targetFile.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 304, encryptedBytes[11]));
			if (targetFile.isFile()) {
				Log.d(TAG, decryptString(-encryptedBytes[428], 444, encryptedBytes[5]));
				return false;
			} else {
				targetFile = new File(targetFile, sourceFile.getName());
				if (targetFile.exists()) {
					Log.d(TAG, decryptString(-encryptedBytes[428], 405, encryptedBytes[5]));
					return false;
				}
			}
		}

		try {
			// createNewFile's boolean result is ignored; an IOException, for example from a
			// missing parent folder, ends the call with false.
			targetFile.createNewFile();
		} catch (Exception e) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 527, encryptedBytes[21]));
			return false;
		}

		try {
			FileInputStream fis = new FileInputStream(sourceFile);
			FileOutputStream fos = new FileOutputStream(targetFile);

			// The loop runs until the byte count taken before copying is used up, in 1024-byte
			// chunks. For a 2500-byte file it reads 1024, 1024 and 452 bytes, then size reaches 0
			// and the loop stops.
			long size = sourceFile.length();
			int length_read;
			byte[] buf = new byte[1024];

			while (size > 0) {
				length_read = fis.read(buf);
				fos.write(buf, 0, length_read);

				if (length_read < 0) {
					break;
				}

				size = size - length_read;
			}

			fis.close();
			fos.close();

		} catch (Exception e) {
			// Any failure while copying returns false, and the target file already created above
			// stays in place with whatever was written.
			return false;
		}

		return true;
	}
	
	/**
	 * Either argument may be a String path or a File. Any other type leaves the variable null, and
	 * the NullPointerException this causes in the private overload is caught here, as is its
	 * IOException, so both give false.
	 */
	static public boolean copy(Object f1, Object f2) {
		File source = null;
		File target = null;
		
		try {
			if (f1 instanceof String) {
				source = new File(f1.toString());
			} else if (f1 instanceof File) {
				source = (File)f1;
			}
			if (f2 instanceof String) {
				target = new File(f2.toString());
			} else if (f2 instanceof File) {
				target = (File)f2;
			}
			
			// source and target are declared as File, so this resolves to the private copy(File,
			// File) and not back to this method.
			return copy(source, target);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Here f2 names the target file itself. An existing file is deleted and recreated so that it
	 * is overwritten, and an existing directory is refused. I/O exceptions propagate to the public
	 * wrapper.
	 */
	static private boolean copy(File f1, File f2) throws IOException {
		Log.i(TAG, decryptString(encryptedBytes[0], 138, -encryptedBytes[12]) + f1.getPath() + decryptString(-encryptedBytes[61], 313, encryptedBytes[3]) + f2.getPath());

		if (f1.isDirectory()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 283, encryptedBytes[128]));
			return false;
		}

		if (!f1.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 584, encryptedBytes[13]));
			return false;
		}

		if (f2.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 260, -encryptedBytes[112]));
			if (f2.isDirectory()) {
				Log.d(TAG, decryptString(-encryptedBytes[428], 189, encryptedBytes[13]));
				return false;
			} else {
				// The delete result is ignored; if deletion fails, the FileOutputStream below
				// still opens the existing file and truncates it.
				f2.delete(); // remove target
			}
		}

		f2.createNewFile(); // create target

		FileInputStream fis = new FileInputStream(f1);
		FileOutputStream fos = new FileOutputStream(f2);

		long size = f1.length();
		int length_read;
		byte[] buf = new byte[1024];

		while (size > 0) {
			length_read = fis.read(buf);
			fos.write(buf, 0, length_read);

			if (length_read < 0) {
				break;
			}

			size = size - length_read;
		}

		fis.close();
		fos.close();

		return true;
	}

	/**
	 * Copies until read returns -1 and neither closes nor flushes either stream, so the caller
	 * keeps ownership of both; empty input writes nothing.
	 */
	static public void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int read = inputStream.read(buffer);
			if (read != -1) {
				outputStream.write(buffer, 0, read);
			} else {
				return;
			}
		}
	}

	/**
	 * targetFilePath is the exact destination file. Whatever exists there is deleted first, and
	 * then the source bytes are copied in.
	 */
	static public boolean replace(String sourceFilePath, String targetFilePath) {
		Log.d(TAG, decryptString(encryptedBytes[0], -encryptedBytes[111], -encryptedBytes[12]) + sourceFilePath + decryptString(-encryptedBytes[61], 593, encryptedBytes[3]) + targetFilePath);

		File sourceFile = new File(sourceFilePath);
		File targetFile = new File(targetFilePath);

		if (sourceFile.isDirectory()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 92, encryptedBytes[128]));
			return false;
		}

		if (!sourceFile.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 560, encryptedBytes[290]));
			return false;
		}

		if (targetFile.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 304, encryptedBytes[11]));
			// File.delete fails on a non-empty directory or when permissions forbid it; either
			// case stops the replace before anything is written.
			if (targetFile.delete() == false) {
				Log.e(TAG, decryptString(-encryptedBytes[428], 493, encryptedBytes[290]));
				return false;
			}
		}

		try {
			targetFile.createNewFile();
		} catch (Exception e) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 527, encryptedBytes[21]));
			return false;
		}

		try {
			FileInputStream fis = new FileInputStream(sourceFile);
			FileOutputStream fos = new FileOutputStream(targetFile);

			long size = sourceFile.length();
			int length_read;
			byte[] buf = new byte[1024];

			while (size > 0) {
				length_read = fis.read(buf);
				fos.write(buf, 0, length_read);

				if (length_read < 0) {
					break;
				}

				size = size - length_read;
			}

			fis.close();
			fos.close();

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * The target rules match copyToDirectory: an existing directory receives the source under its
	 * own name, and a missing path becomes the new full path. Unlike copy, a directory is accepted
	 * as the source.
	 */
	static public boolean move(String sourceFilePath, String targetDirectoryPath) {
		Log.d(TAG, decryptString(encryptedBytes[95], 457, -encryptedBytes[12]) + sourceFilePath + decryptString(-encryptedBytes[61], 593, encryptedBytes[3]) + targetDirectoryPath);

		File sourceFile = new File(sourceFilePath);
		File targetFile = new File(targetDirectoryPath);

		if (!sourceFile.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 560, encryptedBytes[290]));
			return false;
		} else {
			if (targetFile.exists()) {
				Log.d(TAG, decryptString(-encryptedBytes[428], 304, encryptedBytes[11]));
				if (!targetFile.isDirectory()) {
					Log.d(TAG, decryptString(-encryptedBytes[428], encryptedBytes[21], encryptedBytes[5]));
					return false;
				} else {
					targetFile = new File(targetFile, sourceFile.getName());
					if (targetFile.exists()) {
						Log.d(TAG, decryptString(-encryptedBytes[428], 405, encryptedBytes[5]));
						return false;
					}
				}
			}
		}

		// renameTo does not copy data, and it may fail across file systems; there is no fallback,
		// so failure is just false.
		return sourceFile.renameTo(targetFile);
	}

	/**
	 * Refuses any existing target, whether file or directory; a missing source is not checked here
	 * and simply makes renameTo return false.
	 */
	static public boolean rename(String sourceFilePath, String targetFilePath) {
		Log.d(TAG, decryptString(encryptedBytes[18], encryptedBytes[22], encryptedBytes[580]) + sourceFilePath + decryptString(-encryptedBytes[61], 593, encryptedBytes[3]) + targetFilePath);

		File targetFile = new File(targetFilePath);

		if (targetFile.exists()) {
			return false;
		} else {
			File sourceFile = new File(sourceFilePath);
			return sourceFile.renameTo(targetFile);
		}
	}

	static public boolean delete(String path) {
		Log.d(TAG, decryptString(encryptedBytes[22], encryptedBytes[22]|320, -encryptedBytes[43]) + path);

		File file = new File(path);
		// Removes a file or an empty directory only; a non-empty directory returns false, so use
		// rmdir for those.
		return file.delete();
	}

	static public boolean mkdir(String path) {
		Log.d(TAG, decryptString(encryptedBytes[95], decryptKey << 2, -encryptedBytes[242]) + path);

		File file = new File(path);
		// Any existing entry, file or directory, gives false, so false does not mean the path is
		// absent. mkdir also needs the parent folder to exist, unlike mkdirs below.
		if (file.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 378, encryptedBytes[13]));
			return false;
		} else
			return file.mkdir();
	}

	static public boolean mkdirs(String path) {
		Log.d(TAG, decryptString(encryptedBytes[95], 108, -encryptedBytes[43]) + path);

		File file = new File(path);
		if (file.exists()) {
			Log.d(TAG, decryptString(-encryptedBytes[428], 378, encryptedBytes[13]));
			return false;
		} else
			return file.mkdirs();
	}

	/**
	 * Deletes depth-first: each subdirectory is emptied by recursion, files are deleted directly,
	 * and then the folder itself. The first failure returns false, and entries already removed
	 * stay deleted.
	 */
	static public boolean rmdir(String path) {
		Log.d(TAG, decryptString(encryptedBytes[18], encryptedBytes[18]|622, -encryptedBytes[242]) + path);

		// if is not a folder then return false
		File folder = new File(path);
		if (!folder.isDirectory()) {
			Log.d(TAG, decryptString(encryptedBytes[21], -encryptedBytes[28], encryptedBytes[13]));
			return false;
		}

		String[] subFileFolder = folder.list();
		// When the listing is null the loop is skipped and the final delete decides the result; it
		// succeeds only if the folder is already empty.
		if (subFileFolder != null) {
			for (int i = 0; i < subFileFolder.length; i++) {
				File f = new File(folder, subFileFolder[i]);
				if (f.isDirectory() == true) {
					if (rmdir(f.getPath()) == false) {
						Log.d(TAG, decryptString(encryptedBytes[18], encryptedBytes[18]|226, encryptedBytes[290]) + subFileFolder[i]);
						return false;
					}
				} else if (f.delete() == false) {
					Log.d(TAG, decryptString(encryptedBytes[18], encryptedBytes[18]|164, encryptedBytes[5]) + subFileFolder[i]);
					return false;
				}

			}
		}
		return folder.delete();
	}

	/**
	 * Decodes with the platform default charset and joins lines without their terminators, so
	 * "a\nb\n" becomes "ab". A missing file or read error gives null, and an empty file gives "".
	 */
	static public String read(String path) {
		Log.d(TAG, decryptString(encryptedBytes[18], encryptedBytes[18]|322, encryptedBytes[9]) + path);

		String result = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String line;
			while ((line = in.readLine()) != null) {
				result +=  line;
			}
			in.close();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return result;
	}

	/**
	 * Encodes data with the platform default charset; appended true adds to the end, otherwise the
	 * file is truncated. Returns path on success, and null on any exception, including null data.
	 */
	static public String write(String path, String data, boolean appended) {
		try {
			byte[] buf = data.getBytes();
			ByteArrayInputStream in = new ByteArrayInputStream(buf);
			FileOutputStream out = new FileOutputStream(path, appended);
			byte[] _buf = new byte[buf.length];
			// The bytes pass through a ByteArrayInputStream into a buffer of the same size, so
			// exactly buf.length bytes are written.
			in.read(_buf, 0, _buf.length);
			out.write(_buf, 0, buf.length);
			out.flush();
			out.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same as the String overload, but writes the given bytes with no charset encoding.
	 */
	static public String write(String path, byte[] data, boolean appended) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			FileOutputStream out = new FileOutputStream(path, appended);
			byte[] _buf = new byte[data.length];
			in.read(_buf, 0, _buf.length);
			out.write(_buf, 0, data.length);
			out.flush();
			out.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Always truncates and overwrites f; returns its path, or null on any exception.
	 */
	static public String write(File f, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(f);
			out.write(data);
			out.flush();
			out.close();
			return f.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same as the File overload, but takes a path string and creates or truncates the file there.
	 */
	static public String write(String path, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(data);
			out.flush();
			out.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	static public String write(File f, Bitmap data) {
		try {
			FileOutputStream out = new FileOutputStream(f);
			// Always JPEG at quality 100, whatever the file's extension; JPEG keeps no alpha
			// channel. compress's boolean result is ignored, so the path is returned even if
			// encoding reported failure.
			data.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return f.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	static public String getExternalCacheDirPath(Context context) {
		// getExternalCacheDir returns null when external storage is unavailable, which makes this
		// call throw NullPointerException.
		return context.getExternalCacheDir().getPath();
	}

	static public String getExternalDocumentsDirPath(Context context) {
		// Takes the parent of the app-specific external files folder and adds a fixed segment; the
		// same decryptString arguments are used in getExternalApplicationDocumentsDirPath.
		return context.getExternalFilesDir((String) null).getParent() + File.separator + decryptString(encryptedBytes[22], 535, encryptedBytes[49] - 1);
	}

	static public String getExternalParentDirPath() {
		// Public external storage root plus a fixed folder name; decryptKey feeds both of the
		// first two arguments, so changing it changes this folder.
		return Environment.getExternalStorageDirectory().getPath() + File.separator + decryptString(decryptKey&174, (decryptKey&174)|576, encryptedBytes[49] - 1);
	}

	static public String getExternalApplicationDirPath() {
		// Paths build in a chain, parent then application then cache or documents, one segment
		// each. Nothing is created on disk, so callers need mkdirs before writing.
		return getExternalParentDirPath() + File.separator + decryptString(encryptedBytes[22], 596, -encryptedBytes[428]);
	}

	static public String getExternalApplicationCacheDirPath(Context context) {
		return getExternalApplicationDirPath() + File.separator + decryptString(encryptedBytes[0], decryptKey&488, 30);
	}

	static public String getExternalApplicationDocumentsDirPath(Context context) {
		return getExternalApplicationDirPath() + File.separator + decryptString(encryptedBytes[22], 535, encryptedBytes[49] - 1);
	}
}
