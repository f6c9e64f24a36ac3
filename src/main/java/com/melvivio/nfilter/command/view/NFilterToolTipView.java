package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Overlay over the whole keypad that draws the pressed key enlarged above it: the background
 * image, the key image on it, and, for a fake press, the same pair at a second place.
 */
public class NFilterToolTipView extends View {
    private int resourceID = 0;
    private int bgResourceID = 0;
    private int fakeResourceID = 0;
    private int x = 0;
    private int y = 0;
    private int fakeX = 0;
    private int fakeY = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    public NFilterToolTipView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public void setBgResourceID(int bgResourceID) {
        this.bgResourceID = bgResourceID;
    }

    public void setFakeResourceID(int fakeResourceID) {
        this.fakeResourceID = fakeResourceID;
    }

    /** Where the tooltip is drawn inside this overlay (the overlay itself does not move). */
    public void setX(int x) {
        this.x = x;
        invalidate();
    }

    public void setY(int y) {
        this.y = y;
        invalidate();
    }

    public void setFakeX(int fakeX) {
        this.fakeX = fakeX;
    }

    public void setFakeY(int fakeY) {
        this.fakeY = fakeY;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resourceID == 0) {
            return;
        }
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        drawKey(canvas, resourceID, x - origin[0], y - origin[1]);
        if (fakeResourceID != 0) {
            drawKey(canvas, fakeResourceID, fakeX - origin[0], fakeY - origin[1]);
        }
    }

    private void drawKey(Canvas canvas, int keyID, int left, int top) {
        if (bgResourceID != 0) {
            draw(canvas, bgResourceID, left, top);
        }
        draw(canvas, keyID, left, top);
    }

    private void draw(Canvas canvas, int id, int left, int top) {
        try {
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(left, top, left + bitmapWidth, top + bitmapHeight);
            drawable.draw(canvas);
        } catch (Exception e) {
            // an id that is not a drawable leaves that layer out
        }
    }
}
