package thirdparty;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Stand-in for the code-guard (app integrity) SDK's engine agent. The real agent downloads its
 * engine update from the given server and checks the app's dex file. Here there is no engine to
 * update: startUpdate answers the caller's handler with the given message at once, and the dex
 * is valid while the installed package file is there and no watcher saw it change.
 */
public class CodeGuardAgent {

	private static CodeGuardAgent sInstance;

	private boolean dexChanged = false;

	public static synchronized CodeGuardAgent getInstance() {
		if (sInstance == null) {
			sInstance = new CodeGuardAgent();
		}
		return sInstance;
	}

	public void startUpdate(Context context, String packageName, String url, Handler handler, int what, int timeoutMillis) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	public void completeUpdate() {
	}

	/** A watcher saw the dex file change or disappear. */
	void onDexChanged() {
		dexChanged = true;
	}

	public static boolean isDexValid(Context context) {
		return !getInstance().dexChanged && getDexFile(context) != null;
	}

	/** The installed package file, or null when there is none. */
	public static File getDexFile(Context context) {
		String path = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
		if (path == null) return null;
		File file = new File(path);
		return file.exists() ? file : null;
	}
}
