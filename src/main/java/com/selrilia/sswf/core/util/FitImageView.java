/*
 * An ImageView whose measured height follows the drawable's aspect ratio at whatever width the
 * parent offers, and which measures as zero by zero when no drawable is set.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FitImageView extends ImageView {
 
    public FitImageView(Context context) {
        super(context);
    }
 
    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public FitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	try{
	        Drawable d = getDrawable();
	
	        if(d!=null){
	            // A 200x100 drawable gives a ratio of 2, so a width of 600 measures as 600x300.
	            // The height spec is ignored, and if anything here throws, the default ImageView
	            // measurement is used instead.
	            float ratio = (float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight();
	            int width = View.MeasureSpec.getSize(widthMeasureSpec);
	            int height = (int)(width / ratio);
	            setMeasuredDimension(width, height);
	        }else{
	        	setMeasuredDimension(0, 0);
	        }
    	}catch (Exception e) {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }
 
}
