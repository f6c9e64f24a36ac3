/*
 * Saves a remote image into the public pictures directory and reports the outcome with a toast.
 * ImageDownload sends a URL that contains a marker string to ImageDownloadDataService, split into
 * a base part and a file name. Any other URL goes to a new instance of this task. The task's
 * doInBackground fetches the URL, decodes a bitmap, writes it as a JPEG under a timestamped name
 * and broadcasts an intent carrying the file's URI. onPostExecute then shows the toast; the
 * service path reports through the two DataServiceListener callbacks instead.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.selrilia.bank.sbank.dataservice.main.ImageDownloadDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RemoteImageDownload extends AsyncTask<String, Void, Boolean> implements DataServiceListener{
	private Context mContext;

	/**
	 * Concatenating with "" turns the directory File into its path string.
	 */
	String savePath = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

	public RemoteImageDownload(Context context){
		mContext = context;
	}
	
	public void ImageDownload( String fileurl ){

		ImageDownloadDataService imageDownloadService = new ImageDownloadDataService(this);
		// The non-service branch starts a fresh task instead of executing this one. An AsyncTask
		// can run only once, so this instance stays reusable for further calls.
		if(fileurl.contains(decodeString(encodedBytes[36], -encodedBytes[48], 44))){		
			// strUrl keeps everything up to and including the first separator, and fileName keeps
			// the rest. If the separator is absent, indexOf returns -1, so strUrl is empty and
			// fileName is the whole URL.
			String strUrl = fileurl.substring(0, fileurl.indexOf(decodeString(encodedBytes[9], encodedBytes[9] | 0x3a, encodedBytes[9]))+1);
			String fileName = fileurl.substring(fileurl.indexOf(decodeString(encodedBytes[9], encodedBytes[9] | 0x3a, encodedBytes[9]))+1);
			
			imageDownloadService.requestImageDownload(strUrl, savePath, fileName);
		}else{
			new RemoteImageDownload(mContext).execute( fileurl );
		}
	}

	@Override
	protected Boolean doInBackground(String... url)
	{
		String strUrl = url[0];

	    BufferedInputStream in = null;
	    OutputStream output = null;
	    
    	File file = new File(savePath);
	    Boolean filecheck;
    	if(!file.exists()){
    		file.mkdirs();
    	}
    	
		// The timestamp makes each save name distinct; the full name is savePath, a separator, the
		// time and a suffix.
		SimpleDateFormat sdfNow = new SimpleDateFormat(decodeString(13, encodedBytes[9], encodedBytes[9] | 0x33));
		String time = sdfNow.format(new Date(System.currentTimeMillis()));  
		File savefile = new File(savePath+decodeString(encodedBytes[9], encodedBytes[9] | 0x4a, encodedBytes[9])+time);
		savefile.exists();
	
	    String fileName = savePath+decodeString(encodedBytes[9], encodedBytes[9] | 0x4a, encodedBytes[9])+time+ decodeString(encodedBytes[26], encodedBytes[26] | 0x48, encodedBytes[10] - 1);
		try {
	        URL urlConnectionURL = new URL( strUrl );
	    	
			URLConnection connection = urlConnectionURL.openConnection();
	        
	        connection.connect();

	        // getContentLength returns -1 when the length is unknown. A buffer size of zero or
	        // less makes BufferedInputStream throw IllegalArgumentException, so the default
	        // buffer size is used then.
	        int totalLength = connection.getContentLength();

	        in = totalLength > 0 ? new BufferedInputStream(connection.getInputStream(), totalLength) : new BufferedInputStream(connection.getInputStream());
	        Bitmap bitmap;
	        // decodeStream returns null when the data is not an image. compress then throws, and
	        // the catch below turns that into a false result.
	        bitmap = BitmapFactory.decodeStream(in);
	        
	        in.close();
	        
	        File file2 = new File(fileName);
	        file2.createNewFile();
	        output = new FileOutputStream(file2);
	        // JPEG at quality 100, whatever the source format was.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

			// Sent only after the file is written, carrying the new file's URI.
			mContext.sendBroadcast(new Intent( decodeString(44, encodedBytes[62] + 1, encodedBytes[9]), Uri.fromFile(file2)));	
	        
	        filecheck = true;
		} catch (Exception e) {
			// Any failure in fetching, decoding or writing ends as a failure toast.
			filecheck = false;
		} finally{
			try {
				// A failure while closing the file marks the whole download as failed, even after
				// a successful write.
				if(output != null){
					output.close();
				}
			} catch (IOException e) {
				filecheck = false;
			}
		}
	    
	    return filecheck;
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		// Runs on the main thread, which is where the Toast is shown. result is never null because
		// every path assigns filecheck.
		if(result){
			Toast.makeText(mContext, R.string.plugin_img_download_성공toast, Toast.LENGTH_SHORT ).show();
		}else{
			Toast.makeText(mContext, R.string.plugin_img_download_실패toast, Toast.LENGTH_SHORT ).show();
		}
	}	
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Only the download tag shows a toast; events with other tags are ignored.
		if(event.getTag() == ImageDownloadDataService.TAG_DOWNLOAD_IMAGE_01){
			Toast.makeText(mContext, R.string.plugin_img_download_성공toast, Toast.LENGTH_SHORT ).show();
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		if(event.getTag() == ImageDownloadDataService.TAG_DOWNLOAD_IMAGE_01){
			Toast.makeText(mContext, R.string.plugin_img_download_실패toast, Toast.LENGTH_SHORT ).show();
		}
	}
	
	@Override
	public Context getContext() {
		return null;
	}
	private final static byte[] encodedBytes = { 98, -110, 91, 50, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -36, 3, -4, -10, 3, -35, 7, 11, -3, -18, -5, 4, -18, -18, 7, 11, -3, -18, -22, 20, -8, -8, 2, -17, -5, -1, -8, -65, -11, 4, -5, -5, -5, 39, -5, -28, -5, 23, -5, -42, -5, -11, -5 };
	private static int seed = 73;
	/**
	 * Builds a string of idx1 + 1 bytes. The first byte is 121 - idx2, and each later byte is the
	 * previous one minus the next encodedBytes entry and 5, reading from position key + 4 onward.
	 * The result is interned.
	 */
	private static String decodeString(int idx1, int idx2, int key){
		byte[] bytes = encodedBytes;
		int value = 121 - idx2;
		int length = idx1 + 1;
		int count = 0;
		int index = key + 4;
		byte[] out = new byte[length];

		if(bytes == null){
			value = value + -length - 5;
			index++;
		}
		while(true){
			out[count++] = (byte)value;
			if(count == length)
				return new String(out, 0).intern();
			value = value + -bytes[index] - 5;
			index++;
		}
	}
}
