/*
 * Reads Android assets, raw resources and filesystem files into a single string, and the DataSet
 * loaders then parse that string as XML with XMLDataParser. Every path goes through readFile. The
 * DataSet loaders catch every exception, log it or print its stack trace, and return null on any
 * failure, so callers must null-check the result. The string loaders instead pass IOException on
 * to the caller.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	public Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	public Context context = null;
	
	public FileUtil(Context context) {this.context = context;}
	
	public String getAssetsFileString(String fileName) throws IOException {
		AssetManager am = context.getResources().getAssets();
		InputStream is = am.open(fileName);
		
		return readFile(is);
	}
	
	public String getResFileString(int res_id) throws IOException {
		InputStream is = context.getResources().openRawResource(res_id);
		
		return readFile(is);
	}
	
	/**
	 * Lines are read with readLine in the platform default charset and appended without their
	 * terminators, so "a\nb" yields "ab". Closing the reader also closes the stream that was
	 * passed in.
	 */
	private String readFile(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		
		try{
			String str = null;
			
			while((str=reader.readLine()) != null){
				sb.append(str);
			}
		}finally{
			reader.close();
		}
		
		return sb.toString();
	}
	
	
	public DataSet getAssetDataSet(String fileName) {
		InputStream is = null;
		DataSet ds = null;
		
		try {
			// AssetManager paths are relative, so a leading slash is stripped: "/data/x.xml" opens
			// "data/x.xml".
			if(fileName.startsWith("/")) fileName=fileName.substring(1);
			is = context.getAssets().open(fileName);
			
			String xmlData = readFile(is);
			ds = new XMLDataParser().parse(xmlData);
		} catch (IOException e){
			log.error("IOException="+e);
		} catch (Exception e) {
			log.error("Exception="+e);
		} finally{
			try{
				if(is != null){
					is.close();
				}
			}catch (Exception e) {}
		}
		
		return ds;
	}
	
	public DataSet getFilePathDataSet(String filePath) {
		FileInputStream is = null;
		DataSet ds = null;
		
		try{
			is = new FileInputStream(filePath);
			
			String xmlData = readFile(is);
			ds = new XMLDataParser().parse(xmlData);
		} catch (IOException e){
			log.error("IOException="+e);
		} catch (Exception e) {
			log.error("Exception="+e);
		} finally {
			try{
				if(is != null)is.close();
			}catch (Exception e) {}
		}
		
		return ds;
	}
	
	public DataSet getRawFileDataSet(int res_id) {
		InputStream is = null;
		DataSet ds = null;
		
		try{
			is = context.getResources().openRawResource(res_id);

			String xmlData = readFile(is);
			ds = new XMLDataParser().parse(xmlData);
			
			
		} catch (IOException e){
			// Unlike the other two loaders, this one prints failures to the stack trace instead of
			// sending them to the logger, and still returns null.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try{
				if(is != null)is.close();
			}catch (Exception e) {}
		}
		
		return ds;
	}
	
}
