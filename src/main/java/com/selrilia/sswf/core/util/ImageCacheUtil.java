/*
 * Loads images by URL through three tiers: an in-memory map whose entries last about 30 seconds, a
 * file in the app cache directory, and a network download that is written to that file.
 * requestCacheFile registers the listener through addAndNotify, which answers at once from memory
 * or queues the listener under its URL. A background thread then finds the cached file or
 * downloads the image and posts the result to ImageSetHandler. The handler calls addAndNotify
 * again on its own thread, which hands the bitmap to every waiting listener and stores it in
 * memory. The queue and memory maps are static and shared by all instances, while each instance
 * has its own handler.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.selrilia.sswf.core.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Cache가 있으면 cache return 
 * cache가 없으면 url로 가져와서  cache 저장
 *  
 *
 */
public class ImageCacheUtil {
	private Logger log = new Logger(ImageCacheUtil.class, Constants.LOG_LEVEL);

	private ImageSetHandler handler = null;

	/**
	 * Listeners waiting on each URL; a listener is added when it makes a request and the list is
	 * drained when the handler delivers a result.
	 */
	private static HashMap<String, ArrayList<OnImageCacheListener>> queue = null;
	/**
	 * Decoded bitmaps keyed by URL, each with the time it was last loaded or hit. Stale entries
	 * are only purged when a new result is delivered.
	 */
	private static HashMap<String, ImageCacheVO> memoryCache = null;


	public interface OnImageCacheListener {
		public void cacheFile(String strUrl, Bitmap bitmap);
	}


	/**
	 * Deletes files recursively under dir, which defaults to the app cache directory. The
	 * directories themselves are kept, and any exception, including a null file listing, silently
	 * ends the walk.
	 */
	public void clearApplicationCache(Context context, java.io.File dir){		//dir is null get cache dir
		if(dir==null){ 
			dir = context.getCacheDir();
		}
		if(dir==null) return;
		java.io.File[] children = dir.listFiles();
		try{
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()){
					// 디렉토리이면.. 
					clearApplicationCache(context, children[i]);
				}else{
					// 파일 지우기 
					children[i].delete();
				}
			}
		} catch(Exception e) {
		}
	}

	public void requestCacheFile(final Context context, final String strUrl, final OnImageCacheListener cacheListener) {
		if (StringUtil.isEmptyString(strUrl)) {
			log.debug( ">>>>>>>>>> 이미지 URL이 존재하지 않습니다. " + strUrl );
			return;
		}

		// The no-argument Handler binds to the Looper of the thread that first calls this method,
		// so that thread needs a Looper, and listener callbacks run on it.
		if (handler == null) handler = new ImageSetHandler();

		// addAndNotify returns false when memory has already answered the listener or the same
		// listener is already waiting for this URL, and then no thread is started.
		if(!addAndNotify(strUrl, cacheListener, null)) return;	// 있으면 return

		Thread th = new Thread(){
			@Override
			public void run() {
				File cacheFile = context.getCacheDir();
				String tamp = strUrl.replaceAll("http://", "").replaceAll("https://", "");
				File strFile = null;

				// systemFileNm 값이 있는 경우
				if(tamp.contains("?") && tamp.contains("systemFileNm")){
					String[] param = tamp.split("\\?")[1].split("\\&");
					for(int i=0; i< param.length; i++){
						String[] vlu = param[i].split("\\=");
						if("systemFileNm".equals(vlu[0]) && vlu.length > 1){
							File candidate = new File(cacheFile.getAbsoluteFile(), vlu[1]);
							if(isInsideDir(cacheFile, candidate)){
								strFile = candidate;
							}
							break;
						}
					}
				}
				if(strFile==null){
					// URL 경로의 끝부분으로 캐시 파일명 생성
					String[] aStrUrl = strUrl.replaceAll("\\&", "_").split("\\/");
					int maxcnt = aStrUrl.length>4 ? 4 : aStrUrl.length>3 ? 3 : 2;		// 2~4개까지만 사용

					String cacheKey = "";
					StringBuffer str = new StringBuffer();
					for(int i=maxcnt-1;i>0;i--){
						if(str.length()>0) str.append("_");
						str.append(aStrUrl[aStrUrl.length-1-i]);
					}
					cacheKey = str.toString();

					strFile = new File(cacheFile.getAbsoluteFile(), cacheKey);
				}

				// 캐쉬가 있으면.. 
				if (strFile.exists()) {
					Message msg = handler.obtainMessage();
					ImageCacheVO vo = new ImageCacheVO();
					vo.strUrl = strUrl;
					// An empty cached file yields a null bitmap without any decode attempt.
					if(strFile.length()>0){
						Bitmap bm = BitmapFactory.decodeFile(strFile.getAbsolutePath());
						vo.memory = bm;
					}else{
						vo.memory = null;
					}
					msg.obj = vo;
					handler.sendMessage(msg);
					return;
				}

				HttpURLConnection conn = null;
				InputStream inputStream = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				try {
					URL url = new URL(strUrl);

					int nRead;
					byte[] data = new byte[4096];

					// Plain HTTP requests are set to POST, while the HTTPS branch sets no request
					// method.
					if(strUrl.startsWith("https")){
						HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
						httpsConn.setDoOutput( true );

						conn = httpsConn;

					}else{
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("POST");
						conn.setDoOutput( true );
					}

					inputStream = conn.getInputStream();

					while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
						baos.write(data, 0, nRead);
					}
					byte[] imageData = baos.toByteArray();

					// Inside the anonymous Thread, this refers to the Thread itself, so the lock
					// is private to this one download.
					synchronized (this) {
						strFile.createNewFile();

						FileOutputStream outStream = new FileOutputStream(strFile);
						outStream.write(imageData);
						outStream.flush();
						outStream.close();
					}

					Message msg = handler.obtainMessage();
					ImageCacheVO vo = new ImageCacheVO();
					vo.strUrl = strUrl;
					if(strFile.length()>0){
						Bitmap bm = BitmapFactory.decodeFile(strFile.getAbsolutePath());
						vo.memory = bm;
					}else{
						vo.memory = null;
					}

					msg.obj = vo;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();

					Message msg = handler.obtainMessage();
					ImageCacheVO vo = new ImageCacheVO();
					vo.strUrl = strUrl;
					vo.memory = null;
					msg.obj = vo;
					handler.sendMessage(msg);
				} finally {
					if (inputStream != null) {
						try {inputStream.close();} catch (IOException e) {}
					}

					if (conn != null) {
						conn.disconnect();
					}

					try {baos.close();} catch (IOException e) {}

				}
			}
		};
		th.start();

	}


	/**
	 * Canonical paths resolve ".." and symbolic links, and the trailing separator keeps a sibling
	 * directory such as "cache2" from matching "cache". An IO error rejects the file.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Works in two modes: with vo null it answers from memory or queues the listener, and with vo
	 * set it delivers vo to the queued listeners and caches it. Both modes use the shared static
	 * maps under this instance's lock.
	 */
	private synchronized boolean addAndNotify(String strUrl, OnImageCacheListener cacheListener, ImageCacheVO vo){
		if(queue==null) queue = new HashMap<String, ArrayList<OnImageCacheListener>>();
		ImageCacheVO appCache = null;

		// app memory cache 확인
		if(memoryCache!=null ){
			appCache = memoryCache.get(strUrl);
			if(appCache!=null){
				appCache.loadTime = System.currentTimeMillis();
				// A memory hit refreshes loadTime, which keeps the entry alive for another 30
				// seconds, and a null bitmap can be delivered.
				cacheListener.cacheFile(strUrl, appCache.memory);
				return false;
			}
		}

		ArrayList<OnImageCacheListener> listeners = null;

		if(vo==null){
			listeners = queue.get(strUrl);
			if(listeners==null){
				listeners = new ArrayList<ImageCacheUtil.OnImageCacheListener>();
				queue.put(strUrl, listeners);
			}
			if(listeners.isEmpty() || (!listeners.contains(cacheListener))){		// 같은 리스너가 대기 중이 아니면 등록
				listeners.add(cacheListener);
			}else{	// 이미 등록된 리스너이면
				return false;
			}

		}else{
			// 대기 중인 리스너에 전달하고
			listeners = queue.get(vo.strUrl);
			if(listeners.isEmpty()) return false;

			for(OnImageCacheListener listener : listeners){
				listener.cacheFile(vo.strUrl, vo.memory);
			}

			if(memoryCache==null) memoryCache = new HashMap<String, ImageCacheVO>();
			// memory cache 저장 
			if(memoryCache.containsKey(vo.strUrl)){
				appCache = memoryCache.get(vo.strUrl);
				appCache.loadTime = System.currentTimeMillis();
			}else{
				vo.loadTime = System.currentTimeMillis();
				memoryCache.put(vo.strUrl, vo);
			}
			// 30초 지난 것들은 제거
			Iterator<String> iter = memoryCache.keySet().iterator();
			ArrayList<String> array = new ArrayList<String>();
			while(iter.hasNext()){
				String key = iter.next();
				ImageCacheVO pos = memoryCache.get(key);
				// An entry expires once more than 30,000 ms have passed since it was last loaded
				// or hit.
				if(System.currentTimeMillis() - pos.loadTime > 1000 * 30){
					array.add(key);
				}
			}
			for(String key : array){
				memoryCache.remove(key);
			}

			queue.remove(listeners);
			listeners.clear();
		}

		return true;
	}

	class ImageSetHandler extends Handler {
		private ImageSetHandler() {}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This runs on the handler's Looper thread. The URL and listener are passed as null,
			// so addAndNotify takes its delivery branch.
			addAndNotify(null, null, (ImageCacheVO)msg.obj);
		}
	}

	class ImageCacheVO {
		public String strUrl = null;
		public long loadTime = 0;
		public Bitmap memory = null;

		private ImageCacheVO() {}
	}

	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

}
