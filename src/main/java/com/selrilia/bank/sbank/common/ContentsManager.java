/*
 * Installs a zip of web contents bundled in the app assets into a directory tree, either on first
 * run or when the configured contents version is newer than the one recorded on disk, and later
 * downloads and extracts update zips one version at a time. initialize and update each store the
 * context and a listener, then start a worker thread (installProcess or updatePorcess). That
 * thread builds contentsPath, wwwPath, tempPath and encryptedPath from the OrchestraConfigManager
 * contents JSON, does the file work, and posts listener callbacks to the main looper. Both flows
 * write the same path, context and listener fields, and each run sets them before it uses them.
 * The installed version is a text file under contentsPath: writeVersion writes it and isInstalled
 * compares it. JSON keys, path formats and log text come from decodeString over the static byte
 * table.
 */
package com.selrilia.bank.sbank.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.AppFiles;

import org.json.JSONObject;

/**
 * One instance holds the paths and listeners of the run that last set them, so the private helpers
 * depend on installProcess or updatePorcess having filled wwwPath, tempPath and encryptedPath
 * first.
 */
public class ContentsManager {
	/** returned when the update file could not be downloaded. */
	public static final int ERROR_REMOTE_FILE_NOT_EXIST					= 100;

	/**
	 * All callbacks except onInstallUnzip are posted to the main looper. onInstallUnzip is called
	 * directly on the worker thread from inside unzipFromAssets.
	 */
	public interface OnInstallEventListener {
		/** called when the install process starts */
		public void onInstallStart(ContentsManager contentsManager);
		/**
		 * current is the 1-based count of entries handled so far. totalfile is the entry count
		 * from a first pass over the zip, directories included, so current reaches totalfile on
		 * the last entry.
		 */
		public void onInstallUnzip(ContentsManager contentsManager, long current, long totalfile);
		public void onInstallCompleted(ContentsManager contentsManager);
		/**
		 * error is 0 when a directory could not be prepared (userInfo holds the path) or when the
		 * worker threw a RuntimeException (userInfo is null). It is 1 when free space is short
		 * (userInfo holds the size in MiB), 2 when extraction failed and 6 when the version file
		 * could not be written.
		 */
		public void onInstallFailed(ContentsManager contentsManager, int error, JSONObject userInfo);
	}

	/**
	 * For each version, onUpdateStart is followed by onUpdateEnd or onUpdateFailed. All callbacks
	 * are posted in order to the main looper, so one version's events arrive before the next
	 * version's start.
	 */
	public interface OnUpdateEventListener {
		/** called when the update of a version starts 
		 * @param version the version being updated */
		public void onUpdateStart(ContentsManager contentsManager, String version);
		/**
		 * Posted once after every version has succeeded, or at once when the contents-path flag
		 * check in updatePorcess does not match. It is never posted after onUpdateFailed.
		 */
		public void onUpdateCompleted(ContentsManager contentsManager);
		/**
		 * Posted after the version's zip has been extracted and its temporary file deleted.
		 */
		public void onUpdateEnd(ContentsManager contentsManager, String version);
		/** called when writing the contents of a version fails.
		 * @param errorCode ERROR_REMOTE_FILE_NOT_EXIST or another error code 
		 * @param userInfo detail info, may be null */
		public void onUpdateFailed(ContentsManager contentsManager, int errorCode, JSONObject userInfo);
	}

	private Logger log = new Logger(ContentsManager.class, Constants.LOG_LEVEL);

	/**
	 * Set by initialize, update and nothing else, and read later by the worker threads and by
	 * helpers such as isEncrypted.
	 */
	private Context context;

	/** the base path of the installed contents */
	private String contentsPath;
	/** the path the contents are extracted to */
	private String wwwPath;
	/** the path for downloaded update archives */
	private String tempPath;
	/** the path for encrypted files */
	private String encryptedPath;

	/**
	 * Either listener may be null, and then the events meant for it are dropped. Every callback
	 * site checks for null.
	 */
	private OnInstallEventListener onInstallEventListener;
	private OnUpdateEventListener onUpdateEventListener;

	/**
	 * Processed in list order. The first version whose writeContents result is not -1 stops the
	 * loop, so later entries are never tried.
	 */
	private ArrayList<DataSet> updateInfo;		// used by updatePorcess()

	/**
	 * checks whether the contents are installed and not older than the configured version
	 */
	private boolean isInstalled(Context context) {
		// version stays null when the file is missing. result starts true and is cleared by every
		// failing step.
		String version = null;
		boolean result = true;

		// Built with the same format string and name arguments as writeVersion, so this reads
		// exactly the file that writeVersion writes.
		File file = new File(String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, decodeString(encodedStrings[99], encodedStrings[38], encodedStrings[243])));

		// read the installed version
		if (file.exists() == false) {
			result = false;
		} else {
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
				// The whole file is read into one array sized by its length, so a version file is
				// expected to be small.
				int fileLength = (int) file.length();

				byte[] b = new byte[fileLength];
				{
					int index = 0;

					// read may return fewer bytes than asked, so the loop continues until the
					// array is full. A return of 0 or -1 before that throws, so a truncated file
					// counts as not installed.
					while (index < fileLength) {
						int len = fis.read(b, index, fileLength - index);

						if (len <= 0) {
							throw new Exception();
						}

						index += len;
					}
				}
				{
					// The text is trimmed and two decoded substrings are removed before
					// Integer.parseInt is tried below.
					version = new String(b).trim();
					version = version.replace(decodeString(encodedStrings[6], encodedStrings[6] | 0x70, 329), "");
					version = version.replace(decodeString(encodedStrings[6], encodedStrings[6] | 0x6d, 329), "");
				}
			} catch (Exception e) {
				log.debug(decodeString(encodedStrings[208], encodedStrings[66], 182));
				result = false;
			} finally {
				try {
					// If the FileInputStream constructor threw, fis is null here and the resulting
					// NullPointerException is swallowed by the empty catch.
					fis.close();
				} catch (Exception e) {
				}
			}
		}

		// than check version
		if (result == true) {
			OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);
			JSONObject contents = orchestraConfigManager.getContents();
			// The defaults force a reinstall when parsing fails: a bad file value leaves installed
			// 0 against current 1. If the file parses as 5 but the config value does not, current
			// stays 1 and 5 >= 1 counts as installed.
			int installed = 0;
			int current = 1;

			try {
				installed = Integer.parseInt(version);
				current = Integer.parseInt(contents.optString(decodeString(encodedStrings[94], encodedStrings[38], encodedStrings[38] | 0x7a)));
			} catch (Exception e) {
			}

			// Equal versions count as installed. A file holding 3 with config 4 gives 3 < 4, so
			// result becomes false and the contents are extracted again.
			if (installed < current) {
				log.debug(decodeString(encodedStrings[328], encodedStrings[66], 232) + installed + decodeString(encodedStrings[83], 90, 138) + current + decodeString(encodedStrings[6], encodedStrings[205], 321));
				result = false;
			} else {
				log.debug(decodeString(stringKey & 0xee, encodedStrings[66], 289) + installed + decodeString(encodedStrings[6], encodedStrings[78], encodedStrings[78] | 0x101) + current + decodeString(encodedStrings[6], encodedStrings[205], 321));
			}
		}

		return result;
	}

	/**
	 * 이부분에서부터 시작한다.
	 */
	public void initialize(Context context, OnInstallEventListener onInstallEventListener) {
		// Returns at once. The install runs on a new thread and reports only through the listener,
		// so callers must wait for onInstallCompleted or onInstallFailed.
		this.context = context;
		this.onInstallEventListener = onInstallEventListener;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					installProcess();
				} catch (RuntimeException e) {
					// The contents config is read under hidden names; when it can't be read the
					// install fails instead of ending the thread with no callback.
					log.error(e);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (onInstallEventListener != null) {
								onInstallEventListener.onInstallFailed(ContentsManager.this, 0, null);
							}
						}
					});
				}
			}
		});

		thread.start();
	}

	/**
	 * isCompress
	 */
	private boolean isCompressed(Context context) {
		OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);
		JSONObject contents = orchestraConfigManager.getContents();

		// optString gives an empty string for a missing key, so a missing key yields false rather
		// than an exception.
		return contents.optString(decodeString(encodedStrings[107], encodedStrings[336], stringKey & 0xef)).equals(decodeString(encodedStrings[83], encodedStrings[94], encodedStrings[73]));
	}

	/**
	 * Uses the same comparison value as isCompressed. unzipFromAssets and unzipFromFile call it
	 * for every matching entry, which reads the config again each time.
	 */
	private boolean isEncrypted(Context context) {
		OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);
		JSONObject contents = orchestraConfigManager.getContents();

		return contents.optString(decodeString(encodedStrings[4], -encodedStrings[28], -encodedStrings[192])).equals(decodeString(encodedStrings[83], encodedStrings[94], encodedStrings[73]));
	}

	/**
	 * initialize install process
	 */
	private void installProcess() {
		// Bound to the main looper so every posted callback runs on the UI thread, whatever thread
		// runs this method.
		Handler handler = new Handler(Looper.getMainLooper());

		OrchestraContentsManager orchestraContentsManager = OrchestraContentsManager.getInstance(context);
		OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);

		// get contents path
		{
			// optJSONObject returns null for a missing nested object, and optString on null then
			// throws a NullPointerException. initialize catches that and reports failure code 0.
			// When the flag matches, the base is AppFiles.directory; otherwise the base is an
			// empty string.
			if (orchestraConfigManager.getContents().optJSONObject(decodeString(encodedStrings[248], encodedStrings[248], 243)).optString(decodeString(encodedStrings[38], encodedStrings[38], stringKey & 0xf3)).equals(decodeString(encodedStrings[83], encodedStrings[94], encodedStrings[73]))) {
				if (AppFiles.directory == null) {
					// A NullPointerException is a RuntimeException, so in the install flow this
					// surfaces as onInstallFailed with code 0.
					throw new NullPointerException("u forget call? FU.CREATE(context)");
				}

				contentsPath = AppFiles.directory.getPath();
			} else {
				contentsPath = "";
			}

		}

		// get paths
		JSONObject contents = orchestraConfigManager.getContents();

		// All three paths use one format with contentsPath and a name from the same nested config
		// object. wwwPath receives the extracted files, tempPath the downloaded update zips, and
		// encryptedPath the entries routed aside on old SDKs.
		wwwPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[75], encodedStrings[83], 238)));
		tempPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[83], encodedStrings[94], 324)));
		encryptedPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[4], -encodedStrings[28], -encodedStrings[192])));
		log.debug("", new StringBuilder(decodeString(encodedStrings[9], encodedStrings[336], 120)).append(contentsPath).toString());
		log.debug("", new StringBuilder(decodeString(encodedStrings[107], encodedStrings[83], encodedStrings[83] | 0x84)).append(wwwPath).toString());
		log.debug("", new StringBuilder(decodeString(encodedStrings[145], encodedStrings[94], encodedStrings[34] - 1)).append(tempPath).toString());
		log.debug("", new StringBuilder(decodeString(encodedStrings[260], -encodedStrings[28], 197)).append(encryptedPath).toString());

		// check installed and version
		if (orchestraContentsManager.isFromAsset(context)) {
			// install completed
			handler.post(new Runnable() {
				// When OrchestraContentsManager reports that contents come from assets, nothing is
				// extracted and isInstalled is not consulted.
				@Override
				public void run() {
					if (onInstallEventListener != null) {
						onInstallEventListener.onInstallCompleted(ContentsManager.this);
					}
				}
			});
			
		} else if (isInstalled(context) == true) {
			// install completed
			handler.post(new Runnable() {
				// The recorded version is current, so completion is posted without touching the
				// disk.
				@Override
				public void run() {
					if (onInstallEventListener != null) {
						onInstallEventListener.onInstallCompleted(ContentsManager.this);
					}
				}
			});
		} else {
			// install!!
			handler.post(new Runnable() {
				// From here every path posts exactly one later event, failed or completed, so a
				// listener sees start followed by one outcome.
				@Override
				public void run() {
					if (onInstallEventListener != null) {
						onInstallEventListener.onInstallStart(ContentsManager.this);
					}
				}
			});

			// path maker
			if (makeDirectory(wwwPath) == false) {
				// makeDirectory deletes whatever is already at the path, so a reinstall wipes the
				// previous www tree. On failure, userInfo carries the path under a decoded key
				// with code 0.
				final JSONObject userInfo = new JSONObject();

				try {
					userInfo.putOpt(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208]), wwwPath);
				} catch (Exception e) {
					log.error(e);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 0, userInfo);
						}
					}
				});

				return;
			}

			// Same handling as for wwwPath: the temp directory is emptied and recreated, and its
			// path is reported on failure.
			if (makeDirectory(tempPath) == false) {
				final JSONObject userInfo = new JSONObject();

				try {
					userInfo.putOpt(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208]), tempPath);
				} catch (Exception e) {
					log.error(e);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 0, userInfo);
						}
					}
				});

				return;
			}

			// The encrypted directory is prepared even when isEncrypted is false, so a failure
			// here still stops the install.
			if (makeDirectory(encryptedPath) == false) {
				final JSONObject userInfo = new JSONObject();

				try {
					userInfo.putOpt(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208]), encryptedPath);
				} catch (Exception e) {
					log.error(e);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 0, userInfo);
						}
					}
				});

				return;
			}

			// The asset name comes from the same nested config object as the paths. The free-space
			// check and the extraction both open this asset.
			String zipFileName = contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[75], encodedStrings[6], encodedStrings[38]));

			// check free space
			final long rquired = checkFreeSpaceForExtract(context, zipFileName);

			// checkFreeSpaceForExtract returns 0 when space suffices or the check itself failed,
			// and otherwise the bytes needed. For a 10 MiB asset with 20 MiB free, it returns
			// 31457280, which is reported as 30.0.
			if (rquired > 0) {
				// not enough free space
				final JSONObject userInfo = new JSONObject();

				try {
					// Dividing by 1048576f turns bytes into MiB as a float.
					userInfo.put(decodeString(encodedStrings[4], encodedStrings[30], 337), rquired / 1048576f);
				} catch (Exception e) {
					log.error(e);
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 1, userInfo);
						}
					}
				});

				return;
			}

			// unzip from assets
			if (unzipFromAssets(context, zipFileName) != true) {
				// unzip failed
				handler.post(new Runnable() {
					// Code 2 covers any extraction error, including an entry that resolves outside
					// its base directory. Files already written stay in place.
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 2, null);
						}
					}
				});

				return;
			}

			// version write
			if (writeVersion(context) == false) {
				// write version failed
				handler.post(new Runnable() {
					// The version is written only after a full extraction. A failed run leaves
					// whatever file was there before, which isInstalled had already judged stale
					// or unreadable, so the next run installs again.
					@Override
					public void run() {
						if (onInstallEventListener != null) {
							onInstallEventListener.onInstallFailed(ContentsManager.this, 6, null);
						}
					}
				});

				return;
			}

			// installed successfully!
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (onInstallEventListener != null) {
						onInstallEventListener.onInstallCompleted(ContentsManager.this);
					}
				}
			});
		}
	}

	/**
	 * initialize update process
	 */
	public void update(Context context, ArrayList<DataSet> updateInfo, OnUpdateEventListener onUpdateListener) {
		// Returns at once and shares context and the path fields with initialize. The list is kept
		// by reference and iterated later on the worker thread.
		this.context = context;
		this.onUpdateEventListener = onUpdateListener;
		this.updateInfo = updateInfo;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				updatePorcess();
			}
		});

		thread.start();
	}

	private void updatePorcess() {
		Handler handler = new Handler(Looper.getMainLooper());

		OrchestraContentsManager.getInstance(context);
		OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);

		// get contents path
		{
			// Unlike the install, a non-matching flag ends the update with onUpdateCompleted and
			// no downloads.
			if (orchestraConfigManager.getContents().optJSONObject(decodeString(encodedStrings[248], encodedStrings[248], 243)).optString(decodeString(encodedStrings[38], encodedStrings[38], stringKey & 0xf3)).equals(decodeString(encodedStrings[83], encodedStrings[94], encodedStrings[73]))) {
				if (AppFiles.directory == null) {
					throw new NullPointerException("u forget call? FU.CREATE(context)");
				}

				contentsPath = AppFiles.directory.getPath();
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (onUpdateEventListener != null) {
							onUpdateEventListener.onUpdateCompleted(ContentsManager.this);
						}
					}
				});
				
				return;
			}
		}

		// get paths
		{
			// The paths are recomputed exactly as in installProcess. tempPath must exist for
			// writeContents to create its zip file.
			JSONObject contents = orchestraConfigManager.getContents();

			wwwPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[75], encodedStrings[83], 238)));
			tempPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[83], encodedStrings[94], 324)));
			encryptedPath = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, contents.optJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208])).optString(decodeString(encodedStrings[4], -encodedStrings[28], -encodedStrings[192])));
			log.debug("", new StringBuilder(decodeString(encodedStrings[9], encodedStrings[336], 120)).append(contentsPath).toString());
			log.debug("", new StringBuilder(decodeString(encodedStrings[107], encodedStrings[83], encodedStrings[83] | 0x84)).append(wwwPath).toString());
			log.debug("", new StringBuilder(decodeString(encodedStrings[145], encodedStrings[94], encodedStrings[34] - 1)).append(tempPath).toString());
			log.debug("", new StringBuilder(decodeString(encodedStrings[260], -encodedStrings[28], 197)).append(encryptedPath).toString());
		}

		// update
		for (DataSet dataSet : updateInfo) {
			// The URL is SBConst.getURL applied to a decoded prefix plus a field of the DataSet.
			// version is another field, used for the temp file name and the callbacks.
			String url = SBConst.getURL(new StringBuilder(decodeString(encodedStrings[336], encodedStrings[3], 106)).append(dataSet.findString(decodeString(encodedStrings[99], stringKey & 0xe4, encodedStrings[6]))).toString());
			final String version = dataSet.findString(decodeString(encodedStrings[248], stringKey & 0xe4, 329));

			handler.post(new Runnable() 
			{
				// This runnable declares its own table, key and decodeString, which shadow the
				// outer ones inside its body, so its log text is decoded from this table.
				private static final byte[] encodedStrings = { 103, -71, -101, 115, 44, -1, 6, -15, 9, 6, -1, -38, 20, 13,
						-13, 6, -2, 13, -56, -26, 83, 1, -19, 17, 2, -84, 85, -5, -12, -3, 19, -15, -10, };
				private static int stringKey = 25;
				
				// Builds a byte array of length*29+1 bytes. The first byte is 93 - seed*26, and
				// each next byte adds the table entry that starts at index 4 - offset*4. byteArray
				// is a non-null static final, so the null branch never runs.
				private static String decodeString(int seed, int offset, int length)
				{
					byte[] byteArray = encodedStrings;
					int position = 0;
					int size = length * 29 + 1;
					int index = 4 - offset * 4;
					int value = 93 - seed * 26;
					byte[] bArray = new byte[size];
					int last = size - 1;

					if (byteArray == null) {
						index++;
						value = last + value;
					}

					while (true) {
						bArray[position] = (byte) value;

						if (position == last) {
							return new String(bArray, 0);
						}

						position++;
						byte key = byteArray[index];
						index++;
						value += key;
					}
				}

				@Override
				public void run() {
					log.debug(decodeString(encodedStrings[21], encodedStrings[21] - 1, encodedStrings[21]).intern() + version + decodeString(encodedStrings[21] - 1, encodedStrings[21] - 1, encodedStrings[21] - 1).intern());

					if (onUpdateEventListener != null) {
						onUpdateEventListener.onUpdateStart(ContentsManager.this, version);
					}
				}
			});

			// write contents
			{
				// The download, file write and extraction all run synchronously on the worker
				// thread. -1 means success, and any other value is an error code.
				int result = writeContents(context, url, version);

				if (result != -1) {
					// On failure the loop returns after this post, so neither onUpdateEnd for this
					// version nor onUpdateCompleted is posted.
					handler.post(new Runnable() 
					{
						private static final byte[] encodedStrings = { 21, 68, 44, 24, 36, -9, -2, -23, 1, -2, -9, -46,
								12, 5, -21, -2, -10, 5, -64, -34, 62, -13, 0, -5, -15, -9, -76, 77, -13, -20, -11, 11,
								-23, -18, };
						private static int stringKey = 191;
						
						// Same scheme with different constants: size is 31 - length*30, the start
						// is 93 - seed*26, and each next byte adds the table entry plus 8,
						// starting after index offset+4.
						private static String decodeString(int offset, int length, int seed)
						{
							int value = 93 - seed * 26;
							int position = -1;
							int index = offset + 4;
							byte[] byteArray = encodedStrings;
							int size = 31 - length * 30;
							byte[] bArray = new byte[size];
							int last = size - 1;

							if (byteArray == null) {
								value = index + value + 8;
							}

							while (true) {
								position++;
								index++;
								bArray[position] = (byte) value;

								if (position == last) {
									return new String(bArray, 0);
								}

								value = value + byteArray[index] + 8;
							}
						}

						@Override
						public void run() {
							if (onUpdateEventListener != null) {
								log.debug(decodeString(-encodedStrings[8], encodedStrings[22], encodedStrings[8]).intern() + version + decodeString(-encodedStrings[8], encodedStrings[8], encodedStrings[22]).intern());
								// result is effectively final inside the loop body, so the
								// runnable captures the code writeContents returned.
								onUpdateEventListener.onUpdateFailed(ContentsManager.this, result, null);
							}
						}
					});

					return;
				}
			}

			handler.post(new Runnable() 
			{
				private static final byte[] encodedStrings = { 90, 114, 23, 117, -36, 9, 2, 23, -1, 2, 9, 46, -12, -5, 21,
						2, 10, -5, 64, 34, -61, -1, 18, 76, -77, 13, 20, 11, -11, 23, 18, };
				private static int stringKey = 190;
				
				// Same scheme again: size is 28 - length*27, the index starts at offset*3+4, and
				// each next byte subtracts the table entry and adds 8.
				private static String decodeString(int seed, int length, int offset)
				{
					int index = offset * 3 + 4;
					int size = 28 - length * 27;
					int position = 0;
					byte[] byteArray = encodedStrings;
					int value = 93 - seed * 26;
					byte[] bArray = new byte[size];

					if (byteArray == null) {
						index++;
						value = size + -value + 8;
					}

					while (true) {
						bArray[position++] = (byte) value;

						if (position == size) {
							return new String(bArray, 0);
						}

						byte key = byteArray[index];
						index++;
						value = value + -key + 8;
					}
				}

				@Override
				public void run() {
					log.debug(decodeString(-encodedStrings[8], -encodedStrings[8] - 1, -encodedStrings[8] - 1).intern() + version + decodeString(encodedStrings[8] + 1, -encodedStrings[8], -encodedStrings[8] - 1).intern());

					if (onUpdateEventListener != null) {
						onUpdateEventListener.onUpdateEnd(ContentsManager.this, version);
					}
				}
			});
		}

		// Posted only when every version reached onUpdateEnd, after all per-version posts in the
		// queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onUpdateEventListener != null) {
					onUpdateEventListener.onUpdateCompleted(ContentsManager.this);
				}
			}
		});
	}

	/**
	 * write update files to temp folder and extract to www folder
	 */
	private int writeContents(Context context, String url, String version) {
		log.debug(new StringBuilder(decodeString(encodedStrings[264], encodedStrings[66], encodedStrings[66] & 0xeb)).append(version).append(decodeString(encodedStrings[6], encodedStrings[205], 321)).append(decodeString(encodedStrings[83], 90, 138)).append(url).toString());

		// The whole download is buffered in memory before any file is written.
		byte[] data = null;
		{
			try {
				URL networkURL = new URL(url);
				URLConnection urlConnection = networkURL.openConnection();

				urlConnection.connect();

				BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				final int BUFFER_SIZE = 1024 * 16;
				byte[] buffer = new byte[BUFFER_SIZE];

				int size = 0;

				// Reads 16 KiB chunks until the stream returns -1.
				while ((size = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
					baos.write(buffer, 0, size);
				}

				baos.flush();

				data = baos.toByteArray();
			} catch (Exception e) {
				// a failed download is reported as a missing remote file below
			}

			// Any exception leaves data null and yields ERROR_REMOTE_FILE_NOT_EXIST. A response
			// with an empty body gives an empty array, not null, so it continues to the zip steps.
			if (data == null) {
				return ERROR_REMOTE_FILE_NOT_EXIST;
			}
		}

		// zip write
		try {
			// getJSONObject throws when the object is missing, and the outer catch turns that into
			// code 4.
			JSONObject jsonObject = OrchestraConfigManager.getInstance(context).getContents().getJSONObject(decodeString(encodedStrings[83], encodedStrings[145], encodedStrings[208]));

			// The temp name combines tempPath, the version and the configured zip name, so each
			// version gets its own file.
			String zipFileName = String.format(decodeString(encodedStrings[94], -encodedStrings[43], 144), tempPath, version, jsonObject.get(decodeString(encodedStrings[75], encodedStrings[6], encodedStrings[38])));

			File file = new File(zipFileName);

			// A stale file is removed first, so createNewFile fails only when the file truly
			// cannot be created.
			if (file.exists() == true) {
				file.delete();
			}

			if (file.createNewFile() == false) {
				return 4;
			}

			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(zipFileName);
				fos.write(data);
			} catch (Exception e) {
				return 4;
			} finally {
				try {
					// If the FileOutputStream constructor threw, fos is null and the
					// NullPointerException is swallowed. The return of 4 from the catch still
					// applies because this finally does not return.
					fos.close();
				} catch (Exception e) {
				}
			}

			// unzip from data
			if (unzipFromFile(context, zipFileName) != true) {
				// Extraction writes over existing files in wwwPath. When it fails, the temp zip is
				// left on disk.
				return 4;
			}

			// delete update file
			file.delete();

			// The only value updatePorcess treats as success.
			return -1;
		} catch (Exception e) {
			log.error(e);
			return 4;
		}
	}

	private static boolean isInsideDirectory(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();

		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * mkdir creates only the last path level, so the parent must already exist. If deleteAll left
	 * something behind, exists() makes this return true anyway. Errors from deleteAll are ignored.
	 */
	private boolean makeDirectory(String path) {
		File file = new File(path);

		try {
			deleteAll(file);
		} catch (Exception e) {
		}

		return file.exists() || file.mkdir();
	}

	/**
	 * Deletes depth-first so each directory is empty before its own delete. listFiles can return
	 * null on an I/O error, and the resulting exception is caught by makeDirectory.
	 */
	private void deleteAll(File file) {
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteAll(f);
			}
		}

		file.delete();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressWarnings("deprecation")
	private long getFreeSpace() {
		// Free space is available blocks times block size on the data partition. The long getters
		// are used from API 18 on.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		} else {
			// Both ints are cast before multiplying: 4096 * 1000000 overflows int but fits in
			// long.
			return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		}
	}

	private long checkFreeSpaceForExtract(Context context, String zipFileName) {
		try {
			long freeSpace = getFreeSpace();
			// openFd throws for an asset stored compressed in the package. The error is then
			// logged and 0 returned, so the install proceeds without a space check.
			long requiredSpace = context.getAssets().openFd(zipFileName).getLength();

			// The zip size times three is the allowance for the extracted contents.
			requiredSpace *= 3; // multiple 3

			if (freeSpace < requiredSpace) {
				return requiredSpace;
			}
		} catch (Exception e) {
			log.error(e);
		}

		return 0;
	}

	/**
	 * Makes two passes over the asset: the first only counts entries for total, and the second
	 * extracts them and reports progress.
	 */
	private boolean unzipFromAssets(Context context, String zipFileName) {
		long progress = 0;
		long total = 0;
		InputStream is = null;
		ZipInputStream zis = null;

		String filename;

		try {
			is = context.getAssets().open(zipFileName);
			zis = new ZipInputStream(is);

			// get total
			byte[] buffer = new byte[8192];
			ZipEntry ze;

			while ((ze = zis.getNextEntry()) != null) {
				total++;
			}

			is = context.getAssets().open(zipFileName);
			// A ZipInputStream cannot rewind, so the asset is opened again for the extracting
			// pass.
			zis = new ZipInputStream(is);

			int count;

			while ((ze = zis.getNextEntry()) != null) {
				// progress counts directory entries too, so it matches total from the counting
				// pass.
				progress++;
				filename = ze.getName();

				String baseDir = wwwPath;
				String newFile = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), wwwPath, filename);

				// Below Honeycomb, an entry whose lower-cased name ends with a decoded suffix goes
				// to encryptedPath instead when isEncrypted is true.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					if (filename.toLowerCase().endsWith(decodeString(encodedStrings[75], encodedStrings[132] - 1, 199)) == true) {
						if (isEncrypted(context) == true) {
							baseDir = encryptedPath;
							newFile = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), encryptedPath, filename);
						}
					}
				}

				// The check uses whichever base was chosen above. Throwing aborts the whole
				// extraction, and the method returns false.
				if (isInsideDirectory(baseDir, newFile) == false) {
					throw new IOException("zip entry outside target directory: " + filename);
				}

				File file = new File(newFile);

				if (ze.isDirectory()) {
					if (file.exists() == false) {
						file.mkdirs();
					}
				} else {
					File fmd = new File(newFile);

					// The entry name is split on a decoded separator, and each segment but the
					// last is appended under wwwPath in turn, so all parent directories exist
					// before the file is created.
					String[] path = filename.split(decodeString(encodedStrings[32], -encodedStrings[8], encodedStrings[75]));
					String fullPath = wwwPath;

					for (int i = 0; i < path.length - 1; i++) {
						fullPath += decodeString(encodedStrings[6], encodedStrings[3], 329) + path[i];

						File subfmd = new File(fullPath);

						if (subfmd.exists() == false) {
							subfmd.mkdirs();
						}
					}

					// Routed entries need the same parent directories under encryptedPath.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						if (filename.toLowerCase().endsWith(decodeString(encodedStrings[75], encodedStrings[132] - 1, 199)) == true) {
							if (isEncrypted(context) == true) {
								fullPath = encryptedPath;

								for (int i = 0; i < path.length - 1; i++) {
									fullPath += decodeString(encodedStrings[6], encodedStrings[3], 329) + path[i];

									File subfmd = new File(fullPath);

									if (subfmd.exists() == false) {
										subfmd.mkdirs();
									}
								}
							}
						}
					}

					// An existing file is replaced, not appended to.
					if (fmd.exists()) {
						fmd.delete();
					}

					fmd.createNewFile();

					FileOutputStream out = null;

					try {
						out = new FileOutputStream(newFile);

						// read returns -1 at the end of the current entry, not the end of the
						// archive.
						while ((count = zis.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} catch (Exception e) {
						// Rethrown so the outer catch logs it and the method returns false.
						throw e;
					} finally {
						try {
							out.close();
						} catch (Exception e) {
						}
					}
				}

				zis.closeEntry();

				// Runs on the worker thread, not posted, so listener code here must not touch UI
				// objects directly.
				if (onInstallEventListener != null) {
					onInstallEventListener.onInstallUnzip(ContentsManager.this, progress, total);
				}
			}
		} catch (Exception e) {
			log.error(e);

			return false;
		} finally {
			// Closing the ZipInputStream also closes the asset stream it wraps.
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					log.error(e);
				}
			}
		}

		return true;
	}

	/**
	 * Same routing and path checks as unzipFromAssets, in a single pass with no progress
	 * callbacks. Each written path is logged, and failures are logged at debug level.
	 */
	private boolean unzipFromFile(Context context, String zipFileName) {
		FileInputStream is = null;
		ZipInputStream zis = null;

		String filename;

		try {
			is = new FileInputStream(zipFileName);
			zis = new ZipInputStream(is);

			byte[] buffer = new byte[8192];
			ZipEntry ze;

			int count;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				String baseDir = wwwPath;
				String newFile = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), wwwPath, filename);

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					if (filename.toLowerCase().endsWith(decodeString(encodedStrings[75], encodedStrings[132] - 1, 199)) == true) {
						if (isEncrypted(context) == true) {
							baseDir = encryptedPath;
							newFile = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), encryptedPath, filename);
						}
					}
				}

				// An entry resolving outside its base makes the update fail with code 4.
				if (isInsideDirectory(baseDir, newFile) == false) {
					throw new IOException("zip entry outside target directory: " + filename);
				}

				File file = new File(newFile);

				if (ze.isDirectory()) {
					if (file.exists() == false) {
						file.mkdirs();
					}
				} else {
					File fmd = new File(newFile);

					String[] path = filename.split(decodeString(encodedStrings[32], -encodedStrings[8], encodedStrings[75]));
					String fullPath = wwwPath;

					for (int i = 0; i < path.length - 1; i++) {
						fullPath += decodeString(encodedStrings[6], encodedStrings[3], 329) + path[i];

						File subfmd = new File(fullPath);

						if (subfmd.exists() == false) {
							subfmd.mkdirs();
						}
					}

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						if (filename.toLowerCase().endsWith(decodeString(encodedStrings[75], encodedStrings[132] - 1, 199)) == true) {
							if (isEncrypted(context) == true) {
								fullPath = encryptedPath;

								for (int i = 0; i < path.length - 1; i++) {
									fullPath += decodeString(encodedStrings[6], encodedStrings[3], 329) + path[i];

									File subfmd = new File(fullPath);

									if (subfmd.exists() == false) {
										subfmd.mkdirs();
									}
								}
							}
						}
					}

					if (fmd.exists()) {
						fmd.delete();
					}

					fmd.createNewFile();

					FileOutputStream out = null;

					try {
						out = new FileOutputStream(newFile);

						while ((count = zis.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} catch (Exception e) {
						throw e;
					} finally {
						try {
							out.close();
						} catch (Exception e) {
						}
					}
				}

				zis.closeEntry();
				log.debug(new StringBuilder(decodeString(encodedStrings[47], encodedStrings[66], 321)).append(newFile).toString());
			}
		} catch (Exception e) {
			log.debug(e);

			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Writes the config version string, encoded with a decoded charset name, to the same path that
	 * isInstalled reads. contentsPath must already be set by installProcess.
	 */
	private boolean writeVersion(Context context) {
		FileOutputStream fos = null;

		try 
		{
			String path = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, decodeString(encodedStrings[99], encodedStrings[38], encodedStrings[243]));
			File file = new File(path);

			if (file.exists() == true) {
				file.delete();
			}

			if (file.createNewFile() == false) {
				return false;
			}

			OrchestraConfigManager orchestraconfigManager = OrchestraConfigManager.getInstance(context);
			JSONObject contents = orchestraconfigManager.getContents();
			byte[] bytes = contents.optString(decodeString(encodedStrings[94], encodedStrings[38], encodedStrings[38] | 0x7a)).getBytes(decodeString(encodedStrings[38], encodedStrings[27], encodedStrings[27] | 0x100));

			fos = new FileOutputStream(path);
			fos.write(bytes);
		} catch (Exception e) {
			log.error(e);

			return false;
		} finally {
			try {
				// fos is still null when an earlier step threw, and that NullPointerException is
				// swallowed.
				fos.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * Writes the given version to the version file.
	 */
	public boolean writeVersion(Context context, String version) {
		// Works out contentsPath itself, so it can be called without initialize. It still needs
		// AppFiles.directory when the flag matches, and throws otherwise.
		OrchestraConfigManager orchestraConfigManager = OrchestraConfigManager.getInstance(context);
		JSONObject contents = orchestraConfigManager.getContents();

		if (contents.optJSONObject(decodeString(encodedStrings[248], encodedStrings[248], 243)).optString(decodeString(encodedStrings[38], encodedStrings[38], stringKey & 0xf3)).equals(decodeString(encodedStrings[83], encodedStrings[94], encodedStrings[73]))) {
			if (AppFiles.directory == null) {
				throw new NullPointerException("u forget call? FU.CREATE(context)");
			}

			contentsPath = AppFiles.directory.getPath();
		} else {
			contentsPath = "";
		}

		FileOutputStream fos = null;

		try 
		{
			String path = String.format(decodeString(encodedStrings[38], -encodedStrings[43], 236), contentsPath, decodeString(encodedStrings[99], encodedStrings[38], encodedStrings[243]));
			File file = new File(path);

			// The result of delete is ignored. createNewFile below returns false if the file still
			// exists, and the method then returns false.
			file.delete();

			if (file.createNewFile() == false) {
				return false;
			}

			byte[] bytes = version.getBytes(decodeString(encodedStrings[38], encodedStrings[27], encodedStrings[27] | 0x100));

			fos = new FileOutputStream(path);
			fos.write(bytes);
		} catch (Exception e) {
			// Any exception, including an unknown charset, returns false without logging.
			return false;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * Null or empty input gives 0.
	 */
	private static int convertVersionToInt(String version) {
		if (version == null || version.length() == 0) {
			return 0;
		}

		int result = 0;
		// Packs up to three parts as first*65536 + second*256 + third, so parts 1, 2, 3 give
		// 66051. A part that does not parse adds 0, parts past the third are ignored, and a second
		// part of 256 or more spills into the first: 0, 256, 0 equals 1, 0, 0.
		String[] token = version.split(decodeString(encodedStrings[32], -encodedStrings[8], encodedStrings[32]));

		if (token.length > 0) {
			try {
				int n1 = Integer.parseInt(token[0]);

				result = n1 * 65536 + result;
			} catch (Exception e) {
			}
		}

		if (token.length > 1) {
			try {
				int n2 = Integer.parseInt(token[1]);

				result = n2 * 256 + result;
			} catch (Exception e) {
			}
		}

		if (token.length > 2) {
			try {
				int n3 = Integer.parseInt(token[2]);

				result = n3 + result;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * decodes a string out of encodedStrings
	 */
	private static String decodeString(int lastIndex, int seed, int offset) {
		int index = 341 - offset;
		int position = 0;
		int value = 122 - seed;
		byte[] byteArray = encodedStrings;
		int size = lastIndex + 1;
		byte[] bArray = new byte[size];

		// encodedStrings is a non-null static final, so this branch never runs.
		if (byteArray == null) {
			value = size + -index - 1;
			index++;
		}

		while (true) {
			bArray[position++] = (byte) value;

			if (position == size) {
				// The String(byte[], int) constructor with high byte 0 turns each byte into one
				// char from 0 to 255. The result is interned, so equal decodes share one instance.
				return new String(bArray, 0).intern();
			}

			value = value + -byteArray[index] - 1;
			index++;
		}
	}
	
	/**
	 * Values decodeString walks through. Several entries also serve as numeric arguments to
	 * decodeString calls, so changing one entry changes both the decoded text and the arguments
	 * read from that entry.
	 */
	private static final byte[] encodedStrings = { 98, -107, -94, 75, 8, -1, 0, 16, -30, 14, -3, -3, 16, -14, -14, 16,
			0, 14, -9, -4, -45, 0, -7, 14, -10, -7, 0, 37, -21, -14, 12, -7, 1, -14, 81, -27, 25, -86, 4, -11, 16, -8,
			79, -85, 4, 78, -30, 28, 0, 13, 24, -12, -45, 0, -7, 14, -10, -7, 0, 37, -21, -14, 12, -7, 1, -14, 55, 25,
			-66, -19, -1, 13, -16, 83, -69, 2, -20, 18, 64, -66, -12, -7, 12, 3, -4, -22, 88, -74, -6, -6, -2, 18, -12,
			-1, 6, 0, 67, -60, 4, 11, 2, -20, 14, -1, -1, -79, 67, 9, -79, -45, 0, -7, 14, -10, -7, 0, 37, -21, -14,
			12, -7, 1, -14, 55, 25, -87, 16, -14, -2, 9, -7, 0, 77, -86, 4, 11, 2, -20, 14, 0, 67, -60, -61, -10, -10,
			10, -16, -8, 8, -5, 14, 0, 19, -18, -20, 11, 71, -30, 28, -45, 0, -7, 14, -10, -7, 0, 37, -21, -14, 12, -7,
			1, -14, 55, 25, -87, 16, -14, -2, 9, -7, 0, 63, -60, -6, 7, -10, 78, -79, -2, -6, 83, -70, -20, 14, -11, -2,
			-79, 67, 9, -79, 77, -79, -14, -18, 29, -1, -1, 38, -18, -20, 11, 71, -30, 28, 16, -14, -2, 9, -7, 0, -13,
			0, -7, 14, -10, -7, 0, 34, -18, -20, 11, 71, -30, 28, -63, -8, 6, -7, 67, -53, -13, 1, 62, -70, 10, -2, -6,
			5, 6, -14, 63, -70, 16, 0, -14, 2, 59, 1, -4, 15, 14, -9, -4, 31, -18, -20, 11, 71, -30, 28, -10, 10, -16,
			-8, 8, -5, 14, 0, 16, -14, -2, 9, -7, 0, 63, -60, -6, 7, -10, 20, -12, -10, 15, -13, 1, -4, -3, 12, -15, -1,
			13, 0, 14, -20, 11, -45, 0, -7, 14, -10, -7, 0, 37, -21, -14, 12, -7, 1, -14, 81, -27, 25, -88, 4, 8, -12,
			14, 33, -45, 0, -7, 14, -10, -7, 0, 23, 16, -8, 44, 45, 16, -14, -14, 26, -12, -9, 8, -18, 29, -4, -1, };
	/**
	 * Masked with constants to form decodeString arguments in a few calls.
	 */
	private static int stringKey = 63;
}
