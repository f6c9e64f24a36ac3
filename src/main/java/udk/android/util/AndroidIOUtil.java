/*
 * Copies data to a file or stream on a background thread while a progress dialog on the UI thread
 * shows how much has been transferred. bgDownloadWithProgress opens the URL through IOUtil and
 * hands the connection's input and a file output to bgStreamingWithProgress. That method creates
 * the dialog via ProgressDialogTask, waits for it, copies in 512KB chunks and posts progress
 * updates. The worker and the UI tasks share state only through Holder objects: the dialog, a
 * cancel flag and the running byte total.
 */
package udk.android.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import internal.CloseUtil;
import internal.ErrorLogger;
import internal.FileUtil;
import internal.Holder;
import internal.ProgressDialogTask;
import internal.ProgressUpdateTask;

import udk.android.code.KeepName;

@KeepName
public class AndroidIOUtil {
	
	
	//==============================================================================================================================
	// Variables
	//==============================================================================================================================
	
	public static boolean STREAMING_PROGRESS_CANCELABLE = true;
	
	public static final int STREAM_BUFFER_SIZE = 512 * 1024;
	
	//==============================================================================================================================
	// Functions
	//==============================================================================================================================
	
	/**
	 * url의 내용을 progress bar를 보면서 파일에 write 시킨다.
	 * UI thread가 아닌 곳에서 호출해야 한다.
	 */
	@KeepName
	public static boolean bgDownloadWithProgress(Context context, String url, String targetFilePath) {
		URLConnection urlcon = null;
		FileOutputStream fos = null;
		boolean success = false;
		try {
			urlcon = IOUtil.openURLConnection(new URL(url), null);
			
			fos = new FileOutputStream(targetFilePath);

			// getContentLength is -1 when the server does not report a length; that value goes to
			// the dialog unchanged.
			success = bgStreamingWithProgress(context, urlcon.getContentLength(), urlcon.getInputStream(), fos);
			// FileUtil.finishDownload runs only after a complete, uncancelled copy; any exception,
			// including one thrown while copying, is logged and turned into a false result.
			if(success) FileUtil.finishDownload(targetFilePath);
		} catch(Exception e) {
			ErrorLogger.log(e);
			success = false;
		} finally {
			CloseUtil.closeAll(urlcon, fos);
		}
		return success;
	}
	
	/**
	 * source input stream을 가져와서 progress bar를 보면서 output stream에 write 시킨다.
	 * UI thread에서 호출하면 IllegalAccessError를 던진다.
	 * @throws IOException 
	 */
	@KeepName
	public static boolean bgStreamingWithProgress(Context context, int contentLength, InputStream in, OutputStream out) throws IOException {
		// The method blocks while polling for the dialog and while copying, so it refuses to run
		// on the UI thread, which must stay free to create and show the dialog.
		if(ThreadUtil.isUiThread()) throw new IllegalAccessError();
		
		Holder<ProgressDialog> pdHolder = new Holder<ProgressDialog>(null);
		Holder<Boolean> cancelHolder = new Holder<Boolean>(false);
		ThreadUtil.checkAndRunOnUiThread(new ProgressDialogTask(pdHolder, context, contentLength, cancelHolder));
		
		// wait until pd is showing
		while(pdHolder.value == null || !pdHolder.value.isShowing()) {
			// Polls every 100ms until the UI-thread task has put a dialog into the holder and it
			// is showing; no progress updates are sent before that.
			ThreadUtil.sleepQuietly(100);
		}
		
		try {
			// filestream의 내용을 write
			byte[] buffer = new byte[STREAM_BUFFER_SIZE];
			int bufferLength = 0;
			Holder<Integer> totalReadHolder = new Holder<Integer>(0);
			while((bufferLength = in.read(buffer)) >= 0) {
				// The cancel flag is checked after each read, so the chunk just read is discarded
				// and false is returned; the finally block still dismisses the dialog.
				if(cancelHolder.value) return false;
				// buffer를 읽어서 쓰고 
				out.write(buffer, 0, bufferLength);
				out.flush();
				// total 읽은 양 갱신 and progress 갱신
				totalReadHolder.value += bufferLength;
				ThreadUtil.checkAndRunOnUiThread(new ProgressUpdateTask(pdHolder, totalReadHolder));
			}
			return true;
		} finally {
			pdHolder.value.dismiss();
		}
	}
}
