/*
 * A button that draws its own text label at given coordinates and swaps between two background
 * drawables. btn_off is shown while the button is pressed and btn_on otherwise, but in stealth
 * mode btn_on is kept at all times. setPress must run before setTrickPress, because the trick only
 * copies from the original drawables that setPress stores.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class OnPressButton extends Button {

    private String text = null;
    private float x = 0 , y = 0;
    private int size = 0;
    private Drawable btn_on = null , btn_off = null,org_btn_on = null , org_btn_off = null;
    private boolean isSTEALTH = false;
    private boolean isSelected = false;
    
    public OnPressButton(Context context) {
        super(context);
    }

    public OnPressButton(Context context, AttributeSet attrs) {
        super(context, attrs);         
    }
    
    public OnPressButton(Context context , boolean isSTEALTH) {
        super(context);        
        this.isSTEALTH = isSTEALTH;
    }
        
    public void setPress(Drawable on, Drawable off) {
    	/* 키맵 위한 변수 초기화 */
    	this.org_btn_on = on;
    	this.btn_on = on;
    	this.org_btn_off = off;
        this.btn_off = off;
    }
    
    /* true이면 눌린 상태 이미지를 기본 이미지로 사용 */
    public void setTrickPress(boolean istrick) {
    
    	// With istrick true, both states show the pressed drawable; false restores the normal one.
    	if(istrick) {
    		btn_on = org_btn_off;
    	} else {
    		btn_on = org_btn_on;
    	}
    }
    
    public void setDrawTtext(String text, int size, float x, float y) {        
        this.text = text;
        this.x = x; this.y = y;
        this.size = size;
    }
 
    
    public Paint setPaint() {
        // text paint create
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This undoes the flag passed to the Paint constructor, so text is drawn without
        // antialiasing, in gray while the button is pressed.
        paint.setAntiAlias(false);
        paint.setTextSize(size);
        paint.setColor(isPressed() ? Color.GRAY : Color.WHITE);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return paint;
    }   

	@Override
	protected void onDraw(Canvas canvas)
	{
        // set background
		if(btn_on != null && btn_off != null) {
			// This runs only when setPress supplied both drawables, and the background is reset on
			// every draw.
			if(isSTEALTH) {
				setBackgroundDrawable(btn_on);
			} else { 
				setBackgroundDrawable(isPressed() ? btn_off : btn_on);
			}
		}
        // text draw
        if (text != null)canvas.drawText(text + "", x, y, setPaint());

        super.onDraw(canvas);
	}
}
