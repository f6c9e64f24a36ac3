package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class SHBDataStructureUtil {

	/**
	 * 설명: 인자로 넘어온 String문자열로 파일로 생성
	 * 
	 * @param context
	 * @param fname
	 * @param string
	 * @return
	 */
	public static boolean writeFile(Context context, String fname, String string) {
		// Defaults to MODE_PRIVATE, so the file is private to the app and an existing file is
		// replaced.
		return writeFile(context, fname, string, Context.MODE_PRIVATE);
	}

	/**
	 * 설명: 인자로 넘어온 String문자열로 파일로 생성
	 * 
	 * @param context
	 * @param fname
	 * @param string
	 * @return
	 */
	public static boolean writeFile(Context context, String fname, String string, int mode) {
		FileOutputStream fos = null;
		boolean rtn = true;
		try {

			fos = context.openFileOutput(fname, mode);

			// getBytes uses the platform default charset, and readFile decodes with the same
			// default, so the two stay paired.
			byte[] data = string.getBytes();

			fos.write(data);
			fos.close();
		} catch (Exception e) {
			// Any failure, including a null string, is reported only as false.
			rtn = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return rtn;
	}

	/**
	 * 설명: 인자로 넘어온 filename에 해당하는 파일의 내용을 읽어서
	 * 
	 * @param context
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	public static String readFile(Context context, String filename) throws IOException {
		FileInputStream fis = context.openFileInput(filename);
		byte[] buf = new byte[2048];
		int len = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads the whole file in 2048-byte chunks. A missing file throws FileNotFoundException to
		// the caller instead of returning null.
		while ((len = fis.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		fis.close();
		return baos.toString();
	}

	/**
	 * 설명: 인자로 넘어온 filename으로 파일이 존재하는지 체크
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public static boolean isExistFile(Context context, String filename) {
		FileInputStream fis = null;
		boolean rtn = true;
		try {
			// Existence is judged by whether the file opens, so any other open error also returns
			// false.
			fis = context.openFileInput(filename);
			if (fis != null) {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			rtn = false;
		} catch (Exception e) {
			rtn = false;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}
		return rtn;
	}

	/**
	 * 설명: 인자로 넘어온 Object를 파일로 저장
	 * 
	 * @param context
	 * @param fname
	 * @param obj
	 * @return
	 */
	public static boolean writeObjectFile(Context context, String fname, Object obj) {
		return writeObjectFile(context, fname, obj, Context.MODE_PRIVATE);
	}

	/**
	 * 설명: 인자로 넘어온 Object를 파일로 저장
	 * 
	 * @param context
	 * @param fname
	 * @param obj
	 * @return
	 */
	public static boolean writeObjectFile(Context context, String fname, Object obj, int mode) {
		ObjectOutputStream oos = null;
		boolean rtn = true;
		try {

			oos = new ObjectOutputStream(context.openFileOutput(fname, mode));
			// obj and everything it references must be Serializable, or writeObject throws and
			// false is returned.
			oos.writeObject(obj);
			oos.close();

		} catch (Exception e) {
			rtn = false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
			}
		}
		return rtn;
	}

	/**
	 * 설명: 인자로 넘어온 파일 내용을 Object로 로드
	 * 
	 * @param context
	 * @param fname
	 * @return
	 */
	public static Object readObjectFile(Context context, String fname) {
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			// A missing or unreadable file leaves ois null and the method returns null. This looks
			// the same as a stored null or an unknown class.
			ois = new ObjectInputStream(context.openFileInput(fname));
		} catch (IOException e) {
		}
		try {
			if (ois != null) {
				obj = ois.readObject();

			}

		} 
		catch (ClassNotFoundException e) {
		} 
		catch (IOException e) {

		}
		return obj;
	}

	/**
	 * 설명: 인자로 넘어온 파일을 삭제
	 * 
	 * @param context
	 * @param fname
	 */
	public static void deleteObjectFile(Context context, String fname) {
		try {
			// The result of deleteFile is discarded, so a missing file and a failed delete look
			// alike.
			context.deleteFile(fname);
		} catch (Exception e) {
		}
	}

	/**
	 * 설명: 인자로 넘어온 파일을 맵으로 변환하여 리턴
	 * 
	 * @param context
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	public static HashMap<String, String> fileToMap(Context context, String filename) throws IOException {
		String read = readFile(context, filename);
		HashMap<String, String> rtn = new HashMap<String, String>();
		decodeString(0, 0, 79).intern();
		decodeString(0, 0, 81).intern();
		// split takes a regular expression, so the decoded separators are matched as patterns.
		String[] lines = read.split(decodeString(0, 0, 0).intern());
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			String[] keys = line.split(decodeString(0, 0, 17).intern());
			// Only the first two parts of a line are used, and a repeated key keeps the last
			// value.
			if (keys.length > 1) {
				rtn.put(keys[0], keys[1]);
			}
		}
		return rtn;
	}
	
	private static final byte[] encodedBytes = {115, -70, 95, -63};
	private static int seedValue = 127;
	
	// encodedBytes에서 문자열을 복원한다.
	private static String decodeString(int offsetSeed, int lengthSeed, int valueSeed) {
		byte[] source = encodedBytes;
		// With lengthSeed 0, as in every call here, the result is one character. No encodedBytes
		// entry is read, and the char comes from valueSeed + 44 alone.
		int length = 1 - lengthSeed * 3;
		int index = offsetSeed * 4 + 4;
		int pos = -1;
		int value = valueSeed + 44;
		byte[] result = new byte[length];
		int last = length - 1;
		if (source == null) {
			index++;
			value = last + -value;
		}
		while (true) {
			pos++;
			result[pos] = (byte) value;
			if (pos == last) {
				return new String(result, 0);
			}
			byte delta = source[index];
			index++;
			value += -delta;
		}
	}
}
