/*
 * Resizes registered views on every measure pass, using the offered height, which shrinks while
 * the soft keyboard is up. Inside an OrchestraActivity, onMeasure walks OrchestraViewManager's
 * views, sets each eligible view's layout height and records keyboard mode in
 * OrchestraConfigManager. It then runs the normal FrameLayout measure.
 */
package com.garvarel.orchestra.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SizeMeasureLayout extends FrameLayout {

    public SizeMeasureLayout(Context context) {
        super(context);
    }

    public SizeMeasureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeMeasureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec); // this measure change by keypad mode // and re-layout
        if(getContext() instanceof OrchestraActivity) {
            OrchestraConfigManager configManager = OrchestraConfigManager.getInstance(getContext());
            OrchestraViewManager viewManager = OrchestraViewManager.getInstance(getContext());
            // Every view is first reset with resizeByKeyboardHide. Only views that are not GONE
            // and that have an infinite layoutHeight or are popups get resized, and the last such
            // view decides the keyboard_mode flag.
            for(OrchestraView orchestraView:viewManager.getViews()){
                orchestraView.resizeByKeyboardHide();
                // The cast requires FrameLayout.LayoutParams and throws ClassCastException for any
                // other type.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)orchestraView.getLayoutParams();

                if(orchestraView.getVisibility() != android.view.View.GONE
                        &&
                        (
                                orchestraView.layoutHeight == Float.POSITIVE_INFINITY
                                || orchestraView instanceof OrchestraPopupView
                        )
                ) {
                    int willHeight = contentHeight - orchestraView.getTop();
                    // Example with a willRect 1800 px tall: an offered height of 1920 restores
                    // 1800 and clears keyboard mode. An offered height of 1200, with the view's
                    // top at 100, shrinks the view to 1100, tells the activity the keyboard is
                    // showing and sets keyboard mode.
                    if (((int) orchestraView.willRect.height()) <= contentHeight) {
                        layoutParams.height = ((int) orchestraView.willRect.height());
                        configManager.setKeyboard_mode(false);
                    } else {
                        layoutParams.height = willHeight;
                        ((OrchestraActivity) getContext()).onKeyboardShow(true);

                        configManager.setKeyboard_mode(true);
                    }
                    orchestraView.setLayoutParams(layoutParams);
                }
            }
        }


        // Runs after the params change, so children are measured with the new heights in this same
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Looks up a dimension resource by the name, type and package from decodeString and returns
     * its pixel size. It returns 0 when the identifier is 0 or the lookup throws.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(decodeString(encodedBytes[4] - 1, -encodedBytes[28], encodedBytes[4] - 1).intern(), decodeString(encodedBytes[16], encodedBytes[16] - 4, encodedBytes[20]).intern(), decodeString(encodedBytes[20], encodedBytes[4], -encodedBytes[28]).intern());
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }

        return result;
    }
    private static final byte[] encodedBytes = new byte[]{17, 23, 54, 48, 1, -19, 19, 1, -2, -20, 3, -1, 17, -19, 9, -3, 4, -2, 1, 12, 5, 4, -8, 9, 13, -10, 14, -3, -6, -5};
    private static int seedValue = 198;

    /**
     * Builds lengthOffset*2+5 characters, starting at 115-valueOffset*3 and adding successive
     * entries from encodedBytes[4+indexOffset*4]; each value is truncated to a byte.
     */
    private static String decodeString(int indexOffset, int lengthOffset, int valueOffset) {
        byte[] source = encodedBytes;
        int value = 115 - valueOffset * 3;
        int size = lengthOffset * 2 + 5;
        int index = 4 + indexOffset * 4;
        int pos = 0;
        byte[] result = new byte[size];
        if(source == null) {
            value = size + value;
            ++index;
        }

        while(true) {
            int current = pos;
            ++pos;
            result[current] = (byte)value;
            if(pos == size) {
                return (new String(result, 0));
            }

            value += source[index];
            ++index;
        }
    }
}
