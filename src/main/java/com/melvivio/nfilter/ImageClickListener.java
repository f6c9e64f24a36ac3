package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageView;
import com.melvivio.nfilter.util.NFilterDataBase;

/**
 * The Wi-Fi icon of the serial keypad screen: turns the stored Wi-Fi warning on or off and shows
 * the matching image.
 */
class ImageClickListener implements View.OnClickListener {
    private final NFilterSerialNum activity;
    private final int onImage;
    private final int offImage;

    ImageClickListener(NFilterSerialNum activity, int onImage, int offImage) {
        this.activity = activity;
        this.onImage = onImage;
        this.offImage = offImage;
    }

    @Override
    public void onClick(View view) {
        NFilterDataBase dataBase = new NFilterDataBase(activity);
        boolean on;
        try {
            on = !dataBase.getFileValue();
        } catch (Exception e) {
            on = true;
        }
        dataBase.setFileValue(on);
        ((ImageView) view).setImageResource(on ? onImage : offImage);
    }
}
