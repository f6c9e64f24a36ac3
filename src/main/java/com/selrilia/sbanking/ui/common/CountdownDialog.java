/*
 * Provides a full-screen dialog with the loading2 background and a text view added in a dialog
 * frame. The static show builds a new dialog, displays it and keeps it in retDialog until dismiss
 * clears the field. Unlike InLoadingDialog, onBackPressed keeps the default Dialog behaviour, so
 * the back key can close this dialog.
 */
package com.selrilia.sbanking.ui.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;

/**
 * 일반 로딩화면 Dialog
 */
public class CountdownDialog extends Dialog {
	private final static String TAG = "InLoadingDialog";
	private static ProgressDialog mProgressDialog = null;
	private static CountdownDialog retDialog = null;
	
	/**
	 * Constructor
	 * @param context Context
	 */
	public CountdownDialog(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * @param context Context
	 * @param theme id of themes
	 */
	public CountdownDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 로딩화면창 생성 시
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.loading2);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT, android.view.WindowManager.LayoutParams.FILL_PARENT);
		
        getWindow().setGravity(Gravity.CENTER);
        
        TextView view = new TextView(getContext());
        view.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.dialog_frame));
        view.setText("testTESTtestTESTtestTESTtestTEST");
        
        // The text view is added on top of the window, filling the dialog in both directions, and
        // its text is logged once it is set.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Log.e(TAG, view.getText().toString());
	}

	/**
	 * 로딩화면창 닫기 
	 */
	@Override
	public void dismiss() {
		//ProgressDialog 없애기
		try {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
		} catch (Exception ex) {
			;
		}
		
		try {
			super.dismiss();
			// retDialog is cleared only after the close succeeds; if super.dismiss throws, the
			// static reference stays and the message is logged.
			retDialog = null;
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	public static CountdownDialog show(Context context) {
		// If context is null, nothing is shown and the value already stored in retDialog is
		// returned, which is either an earlier dialog or null.
		if (context != null) {
			retDialog = null;
			retDialog = new CountdownDialog(context, R.layout.in_loading2_view);
			retDialog.show();
			
			Log.e(TAG, "#### InLoadingDialog.show() #### package: "+context.getPackageName());
		}
		
		return retDialog;
	}
}
