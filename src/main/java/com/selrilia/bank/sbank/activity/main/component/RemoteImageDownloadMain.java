/*
 * Downloads a remote image and stores it as a PNG in a subdirectory of the app's internal files
 * directory, chosen by an integer image type. The constructor fixes that directory once.
 * ImageDownload then either hands URLs that contain a marker to ImageDownloadDataService, with the
 * directory and a file name split from the URL, or runs a fresh instance of this task. That task's
 * doInBackground fetches, decodes and re-encodes the bitmap, then announces the saved file by
 * broadcast. Every literal string comes from decodeString over the static byte table, so the table
 * and the call arguments must stay in step.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.selrilia.bank.sbank.dataservice.main.ImageDownloadDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import logging.Logger2;

public class RemoteImageDownloadMain extends AsyncTask<String, Void, Boolean> implements DataServiceListener {

	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	
	private Context mContext;
	private String savePath = null;
	/**
	 * Kept so that ImageDownload can build a new task that saves into the same directory.
	 */
	private int mImgType;
	

	/**
	 * Types 1 to 8 each append their own decoded suffix to the files-directory path; any other
	 * value, including 0 or a negative number, falls through to the last branch. getFilesDir is
	 * called here, so the context must already be usable at construction.
	 */
	public RemoteImageDownloadMain(Context context, int imgType) {
		mContext = context;
		mImgType = imgType;
		File f = mContext.getFilesDir();
		if(imgType == 1) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,173,-stringData[36]);
		}else if(imgType == 2) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,122,-stringData[71]);
		}else if(imgType == 3) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,stringData[70] + 1 - 2,-stringData[71]);
		}else if(imgType == 4) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,(stringData[70] + 1) | 0x1b,stringData[4]);
		}else if(imgType == 5) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,137,stringData[58]);
		}else if(imgType == 6) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,stringData[11] - 1,stringData[58]);
		}else if(imgType == 7) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,stringData[1] - 1,stringData[58]);
		}else if(imgType == 8) {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,stringKey >>> 1,-stringData[156]);	
		}else {
			this.savePath = f.getAbsolutePath()+decodeString(stringData[70] + 1,stringKey | 0x15,stringData[15]);	
		}

		Logger2.log(new Object[] {decodeString(stringData[191],stringData[191] | 0x6b,stringData[12])+savePath});
	}
	
	public void ImageDownload(String url) {
		
		ImageDownloadDataService service = new ImageDownloadDataService(this);
		
		// URLs containing the decoded marker go through the data service, which was given this
		// object as its listener.
		if(url.contains(decodeString(stringData[48],stringData[48] << 2,stringData[12]))) {

			// targetUrl keeps everything up to and including the first character of the first
			// match, and targetFile takes the rest, so the two parts rejoin to the full URL; if
			// indexOf returned -1, targetUrl would be empty and targetFile the whole URL.
			String targetUrl = url.substring(0,url.indexOf(decodeString(stringData[52] - 1,stringData[191],stringData[191])) +1 );
	    	String targetFile = url.substring(url.indexOf(decodeString(stringData[52] - 1,stringData[191],stringData[191])) +1 );
	    	
	    	service.requestImageDownload(targetUrl,savePath,targetFile);
			
		}else {
			// A new instance is executed rather than this one, since an AsyncTask instance can be
			// executed only once; this lets the same object accept repeated calls.
			new RemoteImageDownloadMain(mContext,mImgType).execute(new String[] {url});
			
			log.debug(decodeString(stringData[191],stringData[191] | 0x92,27)+url);
		}
		

		
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
	}

	
	@Override
	public void onFailDataService(RequestEvent event) {
	}

	@Override
	public Context getContext() {
		return null;
	}


    @Override
    protected Boolean doInBackground(String... url) {    	
    	
    	// url[0] is both the download address and the source of the saved file name.
    	String fileName = url[0];
    	
    	// The name is cut before the same marker that ImageDownload splits on, then split on the
    	// decoded string also used at fileSave to join savePath and the name; the loop leaves the
    	// last piece, or the name unchanged if split yields no pieces.
    	if(fileName.contains(decodeString(stringData[52] - 1,stringData[191],stringData[191]))) {
    		fileName = fileName.substring(0,fileName.indexOf(decodeString(stringData[52] - 1,stringData[191],stringData[191])));
    	}
    	String tmp[] = fileName.split(decodeString(stringData[70] + 1,stringData[191],stringData[191]));
    	
        for(int i = 0; i < tmp.length;i++) {
        	fileName = tmp[i];
        }
        
        OutputStream output = null;
        boolean result = false;
        
        // The result of mkdirs is not checked; if the directory is still missing, the failure
        // surfaces as an exception when the file is created.
        File dir = new File(this.savePath);
        if (!dir.exists()){
            dir.mkdirs();
        }
        String fileSave = this.savePath+decodeString(stringData[70] + 1,stringData[191],stringData[191])+fileName;
        
        
        try {
            URL newURL = new URL(url[0]);
            URLConnection conn = newURL.openConnection();
            conn.connect();
    
            // getContentLength is -1 when the length is unknown. A buffer size of 0 or less makes
            // BufferedInputStream throw, so the default buffer size is used then.
            int LENGTH = conn.getContentLength();
            log.debug(decodeString(stringData[191],stringData[191] | 0x6f,stringData[48])+LENGTH);
            
            InputStream  inputStream  = LENGTH > 0 ? new BufferedInputStream(conn.getInputStream(), LENGTH) : new BufferedInputStream(conn.getInputStream());
            // decodeStream returns null for data it cannot decode; bm.compress then throws, the
            // catch leaves result false, the file created below stays empty and no broadcast is
            // sent.
            Bitmap bm = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            
            File fileCacheItem = new File(fileSave);
            // createNewFile returns false without error when the file already exists, and
            // FileOutputStream then overwrites it.
            fileCacheItem.createNewFile();
            
            output = new FileOutputStream(fileCacheItem);
            
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, output);
            
            // The intent carries a decoded action string and the saved file's Uri, and it is sent
            // only after compress returns.
            mContext.sendBroadcast(new Intent(decodeString(stringData[155],stringData[191],stringData[191] | 0x2c), Uri.fromFile(fileCacheItem)));
            
            result = true;
        } catch (Exception e) {
        	
        } finally {
            // Closing runs on every path; a close failure reports false even after a successful
            // write.
            try {
                if (output != null) {
                    output.close();
                }              
            } catch (IOException e) {
            	result = false;
            }  
        }
    	return result;
    }

    @Override 
    protected void onPostExecute(Boolean result) {
    }
    /**
     * Source bytes for every literal string in this class; several call sites also pass single
     * entries as arguments, so changing one entry can change many strings.
     */
    private static final byte[] stringData = { 22, 49, -74, 30, 12, -11, 13, -4, -7, -6, -55, 58, 4, 5, -16, 8, 5, -71, 50, 1, 16, -12, 5, -2, -65, 30, -9, -2, 4, -9, 29, -13, -17, -3, 12, -1, -10, 12, 12, -13, -17, -3, 12, 16, -26, 2, 2, -8, 11, -1, -5, 2, 53, 16, -18, 8, 5, -22, 9, 3, -7, 64, 1, -4, -12, -3, -4, 9, 3, -7, 67, -15, 12, 3, -24, 2, -2, 12, -1, -10, 12, -20, 9, 3, -7, 67, -7, -13, 16, 1, -6, -10, -1, -2, 12, -20, 9, 3, -7, 67, -15, 12, 3, -69, 49, 4, 4, -16, 9, 3, -7, -12, 7, -15, 1, -12, 7, -15, 1, -58, 71, -11, 16, -22, -41, -1, 50, -2, 12, -4, -13, 2, -2, 12, -1, -10, 12, -20, 9, 3, -7, 64, 1, -4, -12, -4, -3, 9, 3, -7, -12, 7, -15, 1, -6, 18, -14, 7, 1, 4, -16, -29, 35, -13, 5, -36, 42, 7, -10, -3, 2, -15, 2, -24, 19, 7, 4, 51, 11, -1, -5, -3, -5, -7, 9, 3, -7, 64, -8, -7, 16, 0, -4, -14, 13 };
    /**
     * Feeds only the argument arithmetic for type 8 and the default branch in the constructor.
     */
    private static int stringKey = 162;
    // Rebuilds a string from the delta-encoded byte table.
    private static String decodeString(int offset, int index, int length) {
    // The first byte is 115 minus offset, and each later byte adds data[position] plus 1 to the
    // one before, reading from index plus 4 onward until length plus 1 bytes exist; for length 2
    // and index 10 the bytes are v, v+data[14]+1, then that plus data[15]+1.
    int position = index + 4;
    int size = length + 1;
    int value = 115 - offset;
    int count = 0;
    byte[] data = stringData;
    byte[] decoded = new byte[size];
    int last = size - 1;
    if (data == null) {
        value = position + last + 1;
        position++;
    }
    while (true) {
      decoded[count] = (byte) value;
      if (count == last) {
        // The two-argument String constructor uses 0 as the high byte, so each byte becomes a char
        // from 0 to 255 and negative bytes give 128 to 255.
        return new String(decoded, 0).intern();
      }
      count++;
      value = value + data[position] + 1;
      position++;
    }
}
}
