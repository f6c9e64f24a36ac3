/*
 * Static helpers for a PDF form viewer. They find and create a folder tree (photo, form, data,
 * save, temp, icon) under one storage root, and they list and delete files in those folders. They
 * also stage a document into the temp folder before it is opened: preparePDF clears the temp
 * folder, then either copies a form PDF in under a timestamped name or decrypts a saved document
 * with the device id as key, falling back to a raw copy. The rest format numbers, read file names
 * and sizes out of URI-like strings, derive sibling XML and JPEG paths, and shrink an image in
 * place until it fits a byte limit.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selrilia.bank.sbank.ezpdfview.activity.UniEditActivity;
import com.selrilia.bank.sbank.ezpdfview.conf.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import internal.DecryptInputStream;
import internal.StreamUtils;

import udk.ezpdfview.form.framework.conf.FormConfig;
import udk.ezpdfview.form.framework.view.FormView;

public class BizUtils
{
	/**
	 * 3자리마다 콤마::통화및 숫자
	 * 
	 * @param value
	 * @return
	 */
	public static String replaceLongComma( String value )
	{
		// Null or empty input yields an empty string rather than "0".
		if ( value == null || value.equals( "" ) )
			return "";
		// Commas are stripped before parsing, so "1234567" and "1,234,567" both become
		// "1,234,567". Text that is not a whole number in the long range makes Long.parseLong
		// throw NumberFormatException, which is not caught here.
		Long _value = Long.parseLong( value.replace( ",", "" ) );
		DecimalFormat df = new DecimalFormat( "#,###" ); // 세자리 콤마
		return df.format( _value );
	}
	
	/**
	 * 숫자
	 * 
	 * @param value
	 * @return 숫자이면true, 숫자가 아니면 false
	 */
	public static boolean validationCheck( String value )
	{
		if ( value == null || value.equals( "" ) )
			return false;
		// The pattern must match the whole string, so "0123" passes and "12a", "-5" or "1.5" fail.
		// The empty string, which the pattern would accept, is already rejected above.
		String st_pattern = "[0-9]*"; // 정수
		CharSequence txt = (CharSequence) value.toString(); // 정수
		Pattern p = Pattern.compile( st_pattern );
		Matcher m = p.matcher( txt );
		boolean rtn = m.matches();
		if ( !rtn )
		{
			return false;
		}
		return true;
	}
	
	public static String getStorageDirPath(Context context)
    {
    	File rootPath;
    	// With shared external storage mounted, the root is <external storage>/<package name>;
    	// otherwise it is the app-specific external files directory. The state is re-checked on
    	// every call, so the root can differ between calls.
    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    	{
    		rootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getApplicationContext().getPackageName());
    	}
    	else
    	{
    		// 단말의 SD카드가 없을 경우.
    		rootPath = new File(context.getExternalFilesDir(null).getAbsolutePath());
    	}
    	
    	// The root is created on every call. A failed mkdirs is ignored here.
    	mkDirs(rootPath.getPath());

        return rootPath.getPath();
    }
    
    public static String getPhotoDirPath(Context context)
    {
    	// Each folder getter goes through getStorageDirPath, so one call creates both the root and
    	// the subfolder if they are missing.
    	String dataDirPath = String.format("%s/%s", getStorageDirPath(context), "photo");
    	mkDirs(dataDirPath);
    	return dataDirPath;
    }
    
    public static String getFormDirPath(Context context)
    {
    	String formDirPath = String.format("%s/%s", getStorageDirPath(context), "form");
    	mkDirs(formDirPath);
    	return formDirPath;
    }

    public static String getDataDirPath(Context context)
    {
    	String dataDirPath = String.format("%s/%s", getStorageDirPath(context), "data");
    	mkDirs(dataDirPath);
    	return dataDirPath;
    }

    public static String getSaveDirPath(Context context)
    {
    	String saveDirPath = String.format("%s/%s", getStorageDirPath(context), "save");
    	mkDirs(saveDirPath);
    	return saveDirPath;
    }
    
    public static String getTempDirPath(Context context)
    {
    	String saveDirPath = String.format("%s/%s", getStorageDirPath(context), "temp");
    	mkDirs(saveDirPath);
    	return saveDirPath;
    }
    
    public static String getIconDirPath(Context context)
    {
    	String dirPath = String.format("%s/%s", getStorageDirPath(context), "icon");
    	mkDirs(dirPath);
    	return dirPath;
    }
    
    /**
     * The name is joined as given with a slash and is not checked; a null name gives
     * ".../icon/null" through String.format.
     */
    public static String getIconPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getIconDirPath(context), fileName);
    }
    
    public static String getPhotoPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getPhotoDirPath(context), fileName);
    }
    
    public static String getFormPdfPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getFormDirPath(context), fileName);
    }

    public static String getDataPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getDataDirPath(context), fileName);
    }
    
    public static String getTempPdfPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getTempDirPath(context), fileName);
    }
    
    public static String getSavePdfPath(Context context, String fileName)
    {
    	return String.format("%s/%s", getSaveDirPath(context), fileName);
    }
    
    /**
     * The result of mkdirs is ignored, so a failed creation only shows up later, when the folder
     * is listed or written.
     */
    private static void mkDirs(String dataDirPath)
    {
    	File targetFolder = new File(dataDirPath);
    	if (!targetFolder.exists())
    	{
    		targetFolder.mkdirs();
    	}
    }
    
    public static String[] getFormLists(Context context)
    {
    	String pdfDirPath = getFormDirPath(context);
    	File pdfDir = new File(pdfDirPath);
    	// The name is lowercased before matching, so "A.PDF" is listed; the UniEditActivity
    	// extension constant is compared against that lowercased name. File.list returns null when
    	// the folder cannot be read, and that null is passed straight back.
    	String[] fileLists = pdfDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) 
			{
				return (filename.toLowerCase().endsWith(".pdf") || filename.toLowerCase().endsWith(UniEditActivity.TEMPRARY_FILE_EXTENSION));
			}
		});
    	
    	return fileLists;
    }
    
    public static String[] getDataLists(Context context)
    {
    	String dataDirPath = getDataDirPath(context);
    	File dataDir = new File(dataDirPath);
    	// No filter is applied here, so every entry, folders included, is returned.
    	String[] fileLists = dataDir.list();
    	return fileLists;
    }

    /**
     * 저장 폴더의 문서(PDF, 임시 확장자) 파일 목록을 반환한다.
     * @param context 
     * @return 결재 문서 파일명 목록
     */
    public static String[] getSaveLists(Context context)
    {
    	String saveDirPath = getSaveDirPath(context);
    	File saveDir = new File(saveDirPath);
    	String[] fileLists = saveDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) 
			{
				return (filename.toLowerCase().endsWith(".pdf") || filename.toLowerCase().endsWith(UniEditActivity.TEMPRARY_FILE_EXTENSION));
			}
		});
    	return fileLists;
    }

    /**
     * 저장 폴더의 이미지(jpg) 파일 목록을 반환한다.
     * 
     * @param context 
     * @return 이미지 파일명 목록
     */
    public static String[] getSaveImageLists(Context context)
    {
    	String saveDirPath = getSaveDirPath(context);
    	File saveDir = new File(saveDirPath);
    	String[] fileLists = saveDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) 
			{
				// Only the .jpg spelling is matched, so .jpeg files are not listed.
				return (filename.toLowerCase().endsWith(".jpg"));
			}
		});
    	return fileLists;
    }

    /**
     * 임시 폴더의 (결재문서) 임시문서 파일 목록을 반환한다.
     * @param context 
     * @return 결재 문서 임시 파일명 목록
     */
    public static String[] getTempLists(Context context)
    {
    	String saveDirPath = getTempDirPath(context);
    	File saveDir = new File(saveDirPath);
    	String[] fileLists = saveDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) 
			{
				return (filename.toLowerCase().endsWith(".pdf") || filename.toLowerCase().endsWith(UniEditActivity.TEMPRARY_FILE_EXTENSION));
			}
		});
    	return fileLists;
    }

    /**
     * 임시 폴더의 이미지(jpg) 파일 목록을 반환한다.
     * @param context 
     * @return 임시 이미지 파일명 목록
     */
    public static String[] getTempImageLists(Context context)
    {
    	String saveDirPath = getTempDirPath(context);
    	File saveDir = new File(saveDirPath);
    	String[] fileLists = saveDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) 
			{
				return (filename.toLowerCase().endsWith(".jpg"));
			}
		});
    	return fileLists;
    }
    
    public static void deleteTempFiles(Context context)
    {
    	String saveDirPath = getTempDirPath(context);
    	File saveDir = new File(saveDirPath);
    	File[] fileLists = saveDir.listFiles();
    	// Only entries directly in the folder are removed; File.delete fails on a non-empty
    	// subfolder, and its result is ignored.
    	for (File file : fileLists)
    	{
    		file.delete();
    	}
    }
    
    public static void deleteIconFiles(Context context)
    {
    	String saveDirPath = getIconDirPath(context);
    	File saveDir = new File(saveDirPath);
    	File[] fileLists = saveDir.listFiles();
    	for (File file : fileLists)
    	{
    		file.delete();
    	}
    }
    
    public static void deletePhotoFiles(Context context)
    {
    	String photoPath = getPhotoDirPath(context);
    	File photoDir = new File(photoPath);
    	File[] fileLists = photoDir.listFiles();
    	for (File file : fileLists)
    	{
    		file.delete();
    	}
    }
    
    public static void deleteSaveFiles(Context context)
    {
    	String saveDirPath = getSaveDirPath(context);
    	File saveDir = new File(saveDirPath);
    	File[] fileLists = saveDir.listFiles();
    	for (File file : fileLists)
    	{
    		file.delete();
    	}
    }
    
    public static String getFileName(String filePath)
    {
    	String fileName = null;
    	if (!TextUtils.isEmpty(filePath))
    	{
        	try
        	{
            	Uri fileUri = Uri.parse(filePath);
            	fileName = fileUri.getHost();
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
    	}
    	
    	return fileName;
    }
    
    public static String getFileName2(String filePath)
    {
    	String fileName = null;
    	if (!TextUtils.isEmpty(filePath))
    	{
        	try
        	{
        		// Takes everything after the last slash. With no slash, lastIndexOf gives -1 and
        		// the whole string comes back; a trailing slash gives an empty string.
        		fileName = filePath.substring(filePath.lastIndexOf('/')+1,filePath.length());
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
    	}
    	
    	return fileName;
    }
    
    public static long getFileSize(String filePath)
    {
    	long fileSize = 0;
    	if (!TextUtils.isEmpty(filePath))
    	{
        	try
        	{
            	Uri fileUri = Uri.parse(filePath);
            	String fileSizeString = fileUri.getQueryParameter("fileSize");
            	fileSize = Long.parseLong(fileSizeString);
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
    	}
    	
    	return fileSize;
    }
    
    public static String preparePDF(Context context, String pdfFilePath)
    {
    	String errorMessage = null;
    	// FormView.isValidPath picks the source: accepted names are taken from the save folder and
    	// decrypted, others are copied from the form folder. The returned string is the staged
    	// temp path, or null when staging fails.
    	if (FormView.isValidPath(pdfFilePath))
    	{
    		errorMessage = prepareTemporaryPDF(context, pdfFilePath);
    	}
    	else
    	{
    		errorMessage = prepareEditablePDF(context, pdfFilePath);
    	}
    	
    	return errorMessage;
    }
    
    private static String prepareEditablePDF(Context context, String pdfFilePath)
    {
    	String pdfFullPath = BizUtils.getFormPdfPath(context, pdfFilePath);
    	String tempDirPath = BizUtils.getTempDirPath(context);
    	
    	// The temp folder is emptied first, so only the newly staged copy is left there.
    	BizUtils.deleteTempFiles(context);
    	
    	// kk is the 1–24 hour field. With ServerConfig's document id, the copy is named
    	// <documentId>_<yyyyMMddkkmmss>.pdf in the temp folder.
    	String timeStamp = (DateFormat.format("yyyyMMddkkmmss", Calendar.getInstance(Locale.KOREA))).toString();
    	String destinationFilePath = String.format("%s/%s_%s.pdf", tempDirPath, ServerConfig.getDocumentId(), timeStamp);
    	if (copyFile(pdfFullPath, destinationFilePath))
    	{
    		return destinationFilePath;
    	}
    	else
    	{
    		return null;
    	}
    }
    
    private static String prepareTemporaryPDF(Context context, String pdfFilePath)
    {
    	String savePdfFilePath = getSavePdfPath(context, pdfFilePath);
    	String destinationFilePath = getTempPdfPath(context, pdfFilePath);
    	boolean isSuccess = false;
    	
    	deleteTempFiles(context);
    	
    	// When FormConfig.temp_suffix is set, everything from the last dot is cut off, so
    	// ".../temp/x.pdf.ext" becomes ".../temp/x.pdf". Otherwise every occurrence of temp_prefix
    	// is removed from the whole path, folder names included.
    	if (!TextUtils.isEmpty(FormConfig.temp_suffix))
    	{
    		destinationFilePath = destinationFilePath.substring(0, destinationFilePath.lastIndexOf("."));
    	}
    	else
    	{
    		destinationFilePath = destinationFilePath.replace(FormConfig.temp_prefix, "");
    	}
    	
		// Decryption uses the device id as key. The destination file already exists by the time
		// decryption fails, so the raw copy below overwrites any partial output.
		isSuccess = prepareTempFileToDec(context, savePdfFilePath, destinationFilePath, ServerConfig.getDeviceId(context));
    	if (!isSuccess)
    	{
    		// 암호화 문서를 여는 것에 실패하면 복사
    		if (copyFile(savePdfFilePath, destinationFilePath))
    		{
    			return destinationFilePath;
    		}
    		else
    		{
    			return null;
    		}
    	}
    	
    	if (isSuccess)
    	{
    		return destinationFilePath;
    	}
    	else
    	{
    		return null;
    	}
    }

    /**
     * Copies with a single channel transferTo call from offset 0, after the destination has been
     * created or truncated. Any exception, including one while closing, becomes false instead of
     * propagating.
     */
    public static boolean copyFile(String srFile, String dtFile)
	{
    	FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel fcin = null;
        FileChannel fcout = null;
        
        try
        {
            fis = new FileInputStream(new File(srFile));
            fos = new FileOutputStream(new File(dtFile));
            fcin = fis.getChannel();
            fcout = fos.getChannel();
            fcin.transferTo(0, fcin.size(), fcout);
        }
        catch (Exception e)
        {
        	return false;
        }
        finally
        {
            try
            {
            	if (fcin != null) fcin.close();
            	if (fcout != null) fcout.close();
            	if (fis != null) fis.close();
                if (fos != null) fos.close();
            }
            catch (Exception e)
            {
            	return false;
            }
        }
        return true;
    }
    
    public static boolean prepareTempFileToDec(Context context, String sourcePdfPath, String destPdfPath, String licenseKey)
    {
    	FileOutputStream fos = null;
    	boolean isSuccess = true;
		DecryptInputStream sif = null;
    	
    	try
    	{
    		// The output file is opened before the decrypting stream, so it exists, possibly
    		// empty, even when decryption then fails.
    		fos = new FileOutputStream(destPdfPath);
    		// An empty key falls back to the device id, the same key prepareTemporaryPDF passes
    		// in.
    		if (TextUtils.isEmpty(licenseKey))
    		{
    			licenseKey = ServerConfig.getDeviceId(context);
    		}
    		sif = new DecryptInputStream(new File(sourcePdfPath), licenseKey);
    		byte[] buff = new byte[1024];
    		int len = 0;
    		// Copies in 1 KB chunks until read returns a negative count at end of stream.
    		while ((len = sif.read(buff)) >= 0) 
    		{
    			fos.write(buff, 0, len);
    		}
    		fos.flush();
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    		isSuccess = false;
    	}
    	finally
    	{
    		try
    		{
				// Close failures are only printed and do not change the result.
				if (fos != null) fos.close();
				if (sif != null) sif.close();
			}
    		catch (Exception e)
    		{
    			e.printStackTrace();
			}
    	}
    	
    	return isSuccess;
    }
    
    public static String getXMLFilePath(String pdfFilePath)
    {
    	try
    	{
	    	if (pdfFilePath == null || pdfFilePath.isEmpty())
	    	{
	    		return null;
	    	}
	    	
	    	// XML파일경로
	    	// 	1. 같은 폴더
	    	//	2. 같은 파일명 + xml
	    	// PDF파일의 확장자 .pdf를 .xml로 변환
	    	String xmlPathString = "";
	    	// replaceAll takes a regex: the dot matches any character and $ anchors the end. So
	    	// "/a/b.pdf" becomes "/a/b.xml", while a name ending in ".PDF" comes back unchanged.
	    	xmlPathString = pdfFilePath.replaceAll(".pdf$", ".xml");
	    	
	    	if (xmlPathString == null || xmlPathString.isEmpty())
	    	{
	    		return null;
	    	}
	    	
	    	return xmlPathString;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return null;
    }
    
    public static String getImageFilePath(String pdfFilePath, int index, String savePdfFileName)
    {
    	try
    	{
	    	if (pdfFilePath == null || pdfFilePath.isEmpty())
	    	{
	    		return null;
	    	}
	    	
	    	// 이미지파일경로
	    	// PDF파일의 확장자 .pdf를 _1.jpg로 변환
	    	String imagePathString = "";
	    	Random random = new Random();
	    	// Cuts at the first ".pdf" anywhere in the path. If there is none, indexOf gives -1,
	    	// substring throws, and the catch returns null.
	    	imagePathString = pdfFilePath.substring(0, pdfFilePath.indexOf(".pdf"));
	    	if (!TextUtils.isEmpty(savePdfFileName))
	    	{
	    		// Appends the save name from its last dot onward: pdf "/t/doc.pdf", save name
	    		// "doc.pdf" and index 2 give "/t/doc.pdf_2.jpg". A save name without a dot makes
	    		// substring(-1) throw, so the result is null.
	    		imagePathString += savePdfFileName.substring(savePdfFileName.lastIndexOf('.')) + "_" + index + ".jpg";
	    	}
	    	else
	    	{
		    	// Without a save name, a random number from 0 to 99 is used, e.g.
		    	// "/t/doc37_2.jpg", so repeated calls can return different paths.
		    	imagePathString += random.nextInt(100) + "_" + index + ".jpg";
	    	}
	    	
	    	if (imagePathString == null || imagePathString.isEmpty())
	    	{
	    		return null;
	    	}
	    	
	    	return imagePathString;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return null;
    }
    
    /**
     * 키보드 내림
     * 
     */
    public static void hideSoftInput(Context context, View v)
    {
    	((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(),0);
    }
    
    public static boolean isEnableNetwork(Context context)
    {
    	return true;
    }
    
    // 이미지 사이즈를 저장 용량하고 width로 압축한다. 
    public static String getCompressImageData(Context context, String imagePath, long maxByteSize, int limitWidth)
    {
    	// A missing file counts as 0 bytes and so passes this check; its path is returned as is.
    	long inputFileSize = getSizeFromFile(imagePath);
    	if (inputFileSize <= maxByteSize)
    		return imagePath;

    	Options opt = new Options();
    	// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
    	opt.inJustDecodeBounds = true;

    	BitmapFactory.decodeFile(imagePath, opt);
    	int originalBitmapWidth = opt.outWidth;
    	int originalBitmapHeight = opt.outHeight;

    	Bitmap originalBitmap = null;
    	Bitmap compressBitmap = null;

    	// 1. 파일을 읽어드린다 
    	try
    	{
    	    // Only an exact width match skips scaling; images narrower than the limit are rescaled
    	    // like wider ones.
    	    if ( originalBitmapWidth == limitWidth )
    	        compressBitmap = BitmapFactory.decodeFile(imagePath);
    	    else
    	    {
    	        // Trace: 1200x900 with limit 1002 gives gcd 300 and ratio 4:3. Then 1002 % 4 = 2,
    	        // so the width is 1004 and the height is 1004 / 4 * 3 = 753. With limit 1000 the
    	        // remainder is 0, giving 1000x750.
    	        int cDiv = gcd(originalBitmapWidth, originalBitmapHeight);
    	        int width = originalBitmapWidth / cDiv;
    	        int rWidth = limitWidth % width; 
    	        
    	        int sWidth = rWidth + limitWidth;
    	        int sHeight = sWidth / width * (originalBitmapHeight/cDiv);
    	        
    	        originalBitmap = BitmapFactory.decodeFile(imagePath); 
    	        compressBitmap = Bitmap.createScaledBitmap(originalBitmap, sWidth, sHeight, true); 
    	        // The full-size decode is freed once the scaled copy exists, to lower peak memory.
    	        originalBitmap.recycle();
    	    } 
    	    
    	    // From here originalBitmap holds the bitmap being written, which the finally block
    	    // recycles.
    	    originalBitmap = compressBitmap; 
    	}
    	catch(OutOfMemoryError oom)
    	{
    		// Running out of memory while decoding or scaling returns null before any file is
    		// written.
    		oom.printStackTrace();
    		return null;
    	} 

    	// 용량 이하가 될 때까지 화질을 100부터 절반씩 낮춰 압축한다. 화질이 0이 되면 실패로 본다.
    	FileOutputStream fos = null;
		boolean isSuccess = true;

    	try
    	{
    	    // Qualities written are 100, 50, 25, 12, 6, 3 and 1. The quality is halved after each
    	    // write and before the size check, so the pass written at 1 drops it to 0 and ends as
    	    // a failure without its size being compared.
    	    int quality = 100;
    	    File targetImageFile = new File(imagePath + ".tmp");
    	    
    	    while (quality >= 0)
    	    {
    	    	// Each pass is written to a side file. The source image is replaced only when the
    	    	// size limit is met, so it stays intact when the result is null.
    	    	fos = new FileOutputStream(targetImageFile); 
    	    	originalBitmap.compress(CompressFormat.JPEG, quality, fos); 
    	        fos.flush();
    	        StreamUtils.closeQuietly(fos);
    	        quality /= 2;

    	        if( quality == 0 )
    	        {
    	        	isSuccess = false;
    	        	break;
    	        }
    	         
    	        long comperssedImageSize = targetImageFile.length();
    	        if (comperssedImageSize <= maxByteSize)
    	            break;
    	    }
    	    // A failed rename also makes the method return null.
    	    if (isSuccess)
    	        isSuccess = targetImageFile.renameTo(new File(imagePath));
    	    else
    	        targetImageFile.delete();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		if (originalBitmap != null)
    		{
    			originalBitmap.recycle();
    		}
	        StreamUtils.closeQuietly(fos);
    	}

    	if (!isSuccess)
    	{
    		return null;
    	}
    	else
    	{
    		return imagePath;
    	}
    }

    // 파일 크기(byte)를 반환한다. 파일이 없으면 0
    private static long getSizeFromFile(String fileName)
    {
    	long size = 0;
    	if (!TextUtils.isEmpty(fileName))
    	{
    		File file = new File(fileName);
    		if (file.exists())
    		{
    			size = file.length();
    		}
    	}
    	return size;
    }

    // 유클리드 호제법으로 최대공약수를 구한다.
    private static int gcd(int srcHeight, int dstHeight)
    {
        int i=0;
          while (dstHeight != 0)
          {
              i = srcHeight % dstHeight;
              srcHeight = dstHeight;
              dstHeight = i;
          }
          // Example: gcd(1200, 900) takes 1200 % 900 = 300, then 900 % 300 = 0, and returns 300.
          // gcd(x, 0) returns |x|.
          return Math.abs(srcHeight);
    }
}
