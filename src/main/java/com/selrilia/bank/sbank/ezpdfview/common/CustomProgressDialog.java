/*
 * Subclass of the framework ProgressDialog that keeps the constructing context in a field and
 * passes setView straight through to the parent unchanged.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * * Class Name : CustomProgressDialog
 * 
 * @Description : 커스텀 ProgressDialog입니다.
 **/
public class CustomProgressDialog extends ProgressDialog{
    
    private Context mContext;
    
    /**
     * 
     * @param context
     */
    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

}
