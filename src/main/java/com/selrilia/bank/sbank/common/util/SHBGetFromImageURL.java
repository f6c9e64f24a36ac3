/*
 * Downloads an image from a URL through SHBLiteHttpClient, acting as its ValidationListener.
 * getImage stores the URL, callback and background flag in fields and can put a caller value into
 * a DataSet under a fixed key before calling executeValidate. execute then fetches and decodes the
 * bitmap, also saving it as a private PNG file in background mode, and copies the caller value
 * into home. onValidateResult wraps the bitmap in a Drawable and hands it, with that value, to the
 * listener. Because these steps share instance fields, a second getImage on the same object
 * replaces the URL, flag and listener stored by the first.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**********************************************************
 * 설		명 : 이미지 URL을 이용하여 이미지 다운로드
 **********************************************************/

public class SHBGetFromImageURL implements ValidationListener{
	private static final String PARM = "setParam";
	
	private Context context = null;
	private SHBGetFromImageListener listener = null;
	private String imgURL = "";
	
	/**
	 * Result of the last execute; null when the response did not decode into an image.
	 */
	private Bitmap m배경화면B = null;
	/**
	 * When true, execute also writes the image to app-private storage; the short getImage overload
	 * sets it to true.
	 */
	private boolean isBG = false;
	
	public interface SHBGetFromImageListener{
		/**
		 * 이미지를 다 받아와서 호출
		 * @param d Drawable
		 */
		public void onComplete(Drawable d,String param);
	}
	
	public SHBGetFromImageURL(Context context){
		this.context = context;
	}
	
	private Bitmap getSaveToImageFromURL(String img_url) throws IOException {
		Bitmap imgBitmap = null;
		URL imgURL = new URL(img_url);
		URLConnection urlConn = imgURL.openConnection();
		urlConn.connect();
		// getContentLength returns -1 when the length is unknown, so the default buffer size is
		// used unless a positive length is reported.
		int bufSize = urlConn.getContentLength();
		
		InputStream is = urlConn.getInputStream();
		BufferedInputStream bis = bufSize > 0 ? new BufferedInputStream(is, bufSize) : new BufferedInputStream(is);
		imgBitmap = BitmapFactory.decodeStream(bis);
		 
		new File(decodeString(encodedBytes[17], encodedBytes[17], encodedBytes[17]).intern());
		  
		// A response that does not decode writes no file and returns null, leaving any earlier
		// saved file in place.
		if(imgBitmap == null){
			bis.close();
			return null;
		}
		// MODE_PRIVATE replaces the file on every save, so it holds only the latest image.
		FileOutputStream outStream = context.openFileOutput(decodeString(encodedBytes[17], encodedBytes[17], encodedBytes[17]).intern(), Context.MODE_PRIVATE);
		// PNG is lossless, so the quality argument 50 does not change the output.
		imgBitmap.compress(Bitmap.CompressFormat.PNG, 50, outStream);

		outStream.flush();
		outStream.close();
		
		bis.close();
		return imgBitmap;
	}

	/**
	 * Same download as above, kept in memory without saving a file.
	 */
	private Bitmap getImageFromURL(String img_url) throws IOException {
		Bitmap imgBitmap = null;
		URL imgURL = new URL(img_url);
		URLConnection urlConn = imgURL.openConnection();
		urlConn.connect();
		int bufSize = urlConn.getContentLength();
		
		InputStream is = urlConn.getInputStream();
		BufferedInputStream bis = bufSize > 0 ? new BufferedInputStream(is, bufSize) : new BufferedInputStream(is);
		imgBitmap = BitmapFactory.decodeStream(bis);
		
		return imgBitmap;
	}
	
	public void getImage(String imgURL,SHBGetFromImageListener li, boolean isBG){
		listener = li;
		this.imgURL = imgURL;
		this.isBG = isBG;
		DataSet d = new DataSet();
		SHBLiteHttpClient client = new SHBLiteHttpClient(context);
		client.executeValidate(this, d, isBG);
	}
	
	public void getImage(String imgURL,SHBGetFromImageListener li,boolean isBG, String setParam){
		listener = li;
		this.imgURL = imgURL;
		this.isBG = isBG;
		DataSet d = new DataSet();
		// With a null setParam, no key is stored in the DataSet passed to executeValidate.
		if(setParam != null){
			d.setData(decodeString(encodedBytes[5], encodedBytes[8], encodedBytes[17]).intern(), setParam);
		}
		
		SHBLiteHttpClient client = new SHBLiteHttpClient(context);
		client.executeValidate(this, d, isBG);
	}
	public void getImage(String imgURL,SHBGetFromImageListener li){
		getImage(imgURL,li,true);
	}

	@Override
	public DataSet execute(DataSet param, DataSet home,
			SHBLiteHttpClient client) throws IOException {
		// Chooses between the saving and the in-memory download by the flag the last getImage
		// stored.
		if(isBG){
			m배경화면B = getSaveToImageFromURL(imgURL);
		}else{
			m배경화면B = getImageFromURL(imgURL);
		}
		String s = param.getString(decodeString(encodedBytes[5], encodedBytes[8], encodedBytes[17]).intern());
		// Only non-empty values are copied; otherwise home keeps whatever it already holds under
		// the key.
		if(!StringUtil.isEmptyString(s)){
			home.setData(decodeString(encodedBytes[5], encodedBytes[8], encodedBytes[17]).intern(), s);
		}
		return home;
	}

	@Override
	public void onValidateResult(DataSet home) {
		Drawable d = null;
		// A failed download still reaches the listener, but with a null Drawable.
		if(m배경화면B != null){
			d = new BitmapDrawable(m배경화면B);
		}
		String p = home.getString(decodeString(encodedBytes[5], encodedBytes[8], encodedBytes[17]).intern());
		if(listener != null){
			listener.onComplete(d,p);
		}
	}
	
	/**
	 * 720 인지 체크한다.
	 * @return
	 */
	public boolean is720(){
		byte offsetSeed = encodedBytes[12];
		// The offset seed is table entry 12, which is 4, and the length seed is 4 | 0xb, which is
		// 15, so decodeString builds a 6-byte service name starting at index 24.
		WindowManager manager = (WindowManager) context.getSystemService(decodeString(offsetSeed, offsetSeed | 0xb, encodedBytes[6]).intern());
		// Width is measured in pixels of the default display: 1080 gives true, 480 gives false,
		// and exactly 720 counts as true.
		return manager.getDefaultDisplay().getWidth() >= 720;
	}
	
	private static final byte[] encodedBytes = {26, 100, 45, 8, 17, 5, 1, 12, 13, -7, 50, -25, 4, -2, 10, -5, 9, 0, 13, 16, 60,
			-60, 8, 13, 20, 1, 16, -5, -2, 20, -9, 42, -11, -11, 23, -6};
	private static int seedValue = 28;
	
	// encodedBytes에서 문자열을 복원한다.
	private static String decodeString(int offsetSeed, int lengthSeed, int valueSeed) {
		// Produces 21 - lengthSeed bytes from index offsetSeed * 5 + 4, and each step subtracts
		// the next delta and adds 6. The key used by getImage, execute and onValidateResult passes
		// entries 5, 8 and 17, which hold 5, 13 and 0, giving 8 bytes that read the last seven
		// deltas, indexes 29 to 35.
		int value = valueSeed * 4 + 115;
		byte[] source = encodedBytes;
		int pos = 0;
		int length = 21 - lengthSeed;
		int index = offsetSeed * 5 + 4;
		byte[] result = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = last + -value + 6;
			index++;
		}
		while (true) {
			result[pos] = (byte) value;
			if (pos == last) {
				return new String(result, 0);
			}
			byte delta = source[index];
			pos++;
			value = value + -delta + 6;
			index++;
		}
	}
}
