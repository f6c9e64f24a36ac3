/*
 * Extends the framework AlertDialog so that the title and message show as plain TextViews with
 * white text and 20-pixel padding on every side. It also adds positive and negative button setters
 * that take a string resource id or a string. The resource-id overloads resolve the text through
 * the stored context and pass it on to the string versions, which register the button with
 * setButton.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * * Class Name : CustomAlertDialog
 * 
 * @Description : 커스텀 AlertDilaog의 입니다.
 **/
public class CustomAlertDialog extends AlertDialog {
    
    /**
     * Used to resolve string resources and to build the title and message TextViews.
     */
    private Context mContext;
    
    /**
     * 
     * @param context
     */
    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(mContext.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Replaces the framework title rather than styling it, so any later setCustomTitle call
        // discards this view.
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setPadding(20, 20, 20, 20);
        titleView.setTextColor(Color.WHITE);
        setCustomTitle(titleView);
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        super.setCustomTitle(customTitleView);
    }

    /**
     * The message is installed as the dialog's content view, so a later setView call replaces it,
     * and setMessage replaces any view set before it.
     */
    public void setMessage(String message) {
        TextView msgView = new TextView(mContext);
        msgView.setText(message);
        msgView.setPadding(20, 20, 20, 20);
        msgView.setTextColor(Color.WHITE);
        setView(msgView);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }
    
    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton(mContext.getString(resId), listener);
    }
    
    public void setPositiveButton(String msg, DialogInterface.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_POSITIVE, msg, listener);
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton(mContext.getString(resId), listener);
    }
    
    public void setNegativeButton(String msg, DialogInterface.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_NEGATIVE, msg, listener);
    }
    
    
    @Override
    public void show() {
        super.show();
        setButtonFont(AlertDialog.BUTTON_POSITIVE);
        setButtonFont(AlertDialog.BUTTON_NEGATIVE);
        setButtonFont(AlertDialog.BUTTON_NEUTRAL);
    }
    
    private void setButtonFont(int btnPos) {
        getButton(btnPos);
    }
    
}
