/*
 * A BitmapDrawable that registers itself under a string key in a process-wide map when
 * constructed, and keeps a count of the views showing it. reference and release change the count
 * under the instance lock. When release brings the count to zero or below and the bitmap is
 * present and not recycled, the key is removed from the map. getManagedBitmapDrawable looks a
 * drawable up by that key.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

import java.util.WeakHashMap;

public class ManagedBitmapDrawable extends BitmapDrawable{
	protected Logger log = new Logger( super.getClass(), Constants.LOG_LEVEL );

	private boolean managed = false;
	private String key = "";
	private int referenceCount = 0;

	public ManagedBitmapDrawable( Resources res, String key, Bitmap bitmap ) {
		super(res, bitmap);
		this.key = key;

		this.managed = true;
		// A second drawable built with the same key replaces the first in the map.
		ImageManager.put( this.key, this );
	}
	
	public void reference() {
		if( ! this.managed ) {
			return;
		}

		synchronized( this ) {
			this.referenceCount++;
		}
	}

	public void release() {
		if( ! this.managed )
			return;

		synchronized( this ) {
			this.referenceCount--;

			// Removal only drops the map entry; the bitmap itself is not recycled here.
			if( this.referenceCount <= 0 ) {
				if( this.hasValidBitmap() ) {
					ImageManager.remove( this.key );
				}
			}
		}
	}

	public static ManagedBitmapDrawable getManagedBitmapDrawable(String url )
	{
		// Returns null when nothing is registered under the key.
		return ImageManager.get(url);
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = this.getBitmap();
		return( bitmap != null ) && ( ! bitmap.isRecycled() );		
	}

	/**
	 * NOTE : 실제 참조 관리는 ManagedImageView 객체에 있다.
	 * 주기적인 "깨진참조 데이터 청소" 작업은 없다.
	 */
	static class ImageManager 
	{
		/**
		 * WeakHashMap holds its keys weakly and its values strongly.
		 */
		private WeakHashMap <String, ManagedBitmapDrawable> map = new WeakHashMap <String, ManagedBitmapDrawable> ();
		private static volatile ImageManager instance = null;

		private ImageManager() {
			// never call from outside
		}

		public static void put( String url, ManagedBitmapDrawable object ) {
			getInstance().map.put( url, object );
		}

		public static void remove( String url ) {
			getInstance().map.remove( url );
		}

		public static ManagedBitmapDrawable get( String url ) {
			return getInstance().map.get( url );
		}

		/**
		 * Double-checked locking on a volatile field creates the single manager lazily; later
		 * calls skip the lock.
		 */
		private static ImageManager getInstance() {
			if( null == instance ) {
				synchronized( ImageManager.class ) {
					if( null == instance ) {
						instance = new ImageManager();
					}
				}
			}

			return instance;
		}
	}

}
