/*
 * Forwards an image download (source URL, target directory, file name) to the inherited
 * requestFileDownload and tags it with TAG_DOWNLOAD_IMAGE_01.
 */
package com.selrilia.bank.sbank.dataservice.main;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class ImageDownloadDataService extends CommonDataService
{
	public static final int TAG_DOWNLOAD_IMAGE_01		= 194855;
	public static final int TAG_MAIN = 194854;
	
	
	
	public ImageDownloadDataService(DataServiceListener listener) {
		super(listener);
	}
	
	/**
	 * The three strings are passed on unchanged, and nothing here checks them for null or empty
	 * values.
	 */
	public void requestImageDownload(String url, String filePath, String fileName) {
		requestFileDownload(url, filePath, fileName, TAG_DOWNLOAD_IMAGE_01);
	};
	
	
	
	
}
