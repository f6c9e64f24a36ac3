/*
 * A RelativeLayout that stacks a plain Button and an ImageView, both filling the parent, whichever
 * constructor code or layout inflation uses. The image is added second, so it is drawn over the
 * button. Nothing here sets an image, text or click handler.
 */
package com.melvivio.nfilter.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NFilterKeyButton extends RelativeLayout {

    /**
     * Set before initLayout runs in every constructor, since initLayout builds its children from
     * it.
     */
    private Context context = null;

    public NFilterKeyButton(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public NFilterKeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public NFilterKeyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    private void initLayout(){
        // FILL_PARENT is the older name for MATCH_PARENT. One params object is shared by both
        // children, so changing it later affects both.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        Button backGroundBtn = new Button(context);
        backGroundBtn.setLayoutParams(params);

        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(params);

        this.addView(backGroundBtn);
        this.addView(imgView);
    }
}
