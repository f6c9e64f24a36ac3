/*
 * A row of page dots. setNumberOfPage rebuilds one ImageView per page using the background
 * drawable, and setCurrentPage puts the current drawable on one dot and the background drawable on
 * the rest. Both drawables should be set before setNumberOfPage, which does nothing while the
 * background drawable is null. The current page index survives rebuilds and is clamped to the new
 * dot count.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 페이지 인디케이터 뷰.
 */
public class PageIndicator extends LinearLayout {
	/**
	 * Index into imageViews; it keeps its value across rebuilds.
	 */
	private int currentPage = 0;
	private Drawable indicatorBackgroundDrawable = null;
	private Drawable indicatorCurrentDrawable = null;
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	
	public PageIndicator( Context context ) 
	{
		super( context );
		initialize();		
	}
	public PageIndicator( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initialize();
	}

	@SuppressLint("NewApi")
	public PageIndicator( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initialize();
	}
	
	protected void initialize() {
		
	}
	
	public void setIndicatorBackgroundDrawable( Drawable indicatorDrawable )
	{
		this.indicatorBackgroundDrawable = indicatorDrawable;
	}
	
	public void setIndicatorCurrentDrawable( Drawable indicatorDrawable )
	{
		this.indicatorCurrentDrawable = indicatorDrawable;
	}
	
	public void setNumberOfPage(int numberOfPage)
	{
		// Returns before the old dots are removed, so any existing indicator stays as it was.
		if( this.indicatorBackgroundDrawable == null ) return;
		
		for( ImageView view : imageViews )
		{
			this.removeView(view);
		}
		imageViews.clear();
		
		// A single page shows no dots. The old dots are already gone, so getNumberOfPage then
		// returns 0.
		if(numberOfPage == 1) return;
		
		for( int i = 0; i < numberOfPage; i++ )
		{
			ImageView imageView = new ImageView( getContext() );
			imageView.setImageDrawable( indicatorBackgroundDrawable );
			LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			// 2dp on each side puts a 4dp gap between neighboring dots.
			int l = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics() );
			int r = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics() );
			layoutParams.leftMargin = l;
			layoutParams.rightMargin = r;
			// Each dot is inserted at index 0 of both the layout and the list, so the list order
			// matches the child order and the dots sit before any other children.
			this.addView( imageView, 0, layoutParams );
			imageViews.add( 0, imageView );
		}

		// For example, page 4 rebuilt with 3 pages becomes page 2. With 0 pages, currentPage
		// becomes -1 and setCurrentPage returns at once.
		if( currentPage >= imageViews.size() )
		{
			currentPage = imageViews.size() - 1;
		}
		
		setCurrentPage( currentPage );
	}
	
	public int getNumberOfPage()
	{
		return imageViews.size();
	}
	
	public void setCurrentPage( int currentPage )
	{
		// With no dots there is nothing to mark, so currentPage is left unchanged.
		if( imageViews.size() <= 0 ) return;
				
		if( currentPage < 0 ) currentPage = 0;
		
		if( currentPage >= imageViews.size() ) currentPage = imageViews.size() - 1;
		
		// Resets every dot first, so exactly one ends up showing the current drawable.
		for( ImageView view : this.imageViews )
		{
			view.setImageDrawable( this.indicatorBackgroundDrawable );
		}
		
		this.currentPage = currentPage;

		this.imageViews.get( this.currentPage ).setImageDrawable( this.indicatorCurrentDrawable );
	}
	
	public int getCurrentPage()
	{
		return currentPage;
	}
}
