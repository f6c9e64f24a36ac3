/*
 * An ImageView that keeps the reference counts of ManagedBitmapDrawable in step with what it
 * shows. Each image setter captures the current drawable before calling the superclass, then
 * releases that drawable afterwards. notifyDrawable also walks LayerDrawable layers recursively,
 * so managed drawables nested inside layers are counted too.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * ManagedBitmapDrawable의 참조 횟수를 관리하는 ImageView.
 */
public class ManagedImageView extends EnhancedImageView
{
	public ManagedImageView( Context context ) {
		super( context );
	}
	
	public ManagedImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void setImageBitmap( Bitmap bm ) {
		// Captured before the superclass call replaces it.
		Drawable urDrawable = this.getDrawable();

		super.setImageBitmap( bm );
		ManagedImageView.notifyDrawable( urDrawable, false );
	}
	
	@Override
	public void setImageResource( int resId ) {
		Drawable urDrawable = this.getDrawable();

		super.setImageResource( resId );
		ManagedImageView.notifyDrawable( urDrawable, false );
	}

	@Override
	public void setImageURI( Uri uri ) {
		Drawable urDrawable = this.getDrawable();

		super.setImageURI( uri );
		ManagedImageView.notifyDrawable( urDrawable, false );
	}

	@Override
	public void setImageDrawable( Drawable drawable ) {		
		Drawable urDrawable = this.getDrawable();

		super.setImageDrawable( drawable );

		// The new drawable is referenced before the old one is released. Setting the same drawable
		// again therefore goes +1 then -1, and its count never passes through zero, which would
		// drop it from the map.
		ManagedImageView.notifyDrawable( drawable, true );
		ManagedImageView.notifyDrawable( urDrawable, false );
	}

	/**
	 * Any other drawable type, including null, is ignored.
	 */
	private static void notifyDrawable(Drawable drawable, boolean isDisplayed)
	{
		if( drawable instanceof ManagedBitmapDrawable )
		{
			if( isDisplayed )
			{
				( (ManagedBitmapDrawable)drawable ).reference();
			} else {
				( (ManagedBitmapDrawable)drawable ).release();
			}
		}
		else if( drawable instanceof LayerDrawable )
		{
			LayerDrawable layerDrawable = (LayerDrawable)drawable;
			
			int length = layerDrawable.getNumberOfLayers();

			for(int i = 0; i < length; i++)
				notifyDrawable( layerDrawable.getDrawable(i), isDisplayed);
		}
	}

}
