package com.selrilia.sbanking.ui.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;

/**
 * 일반 로딩화면 Dialog
 */
public class InLoadingDialog extends Dialog {
	private final static String TAG = "InLoadingDialog";
	/**
	 * A single spinner is shared by all instances. show dismisses the earlier one before replacing
	 * it, so dismiss closes the latest.
	 */
	private static ProgressDialog mProgressDialog = null;
	private static InLoadingDialog retDialog = null;
	
	/**
	 * Constructor
	 * @param context Context
	 */
	public InLoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * @param context Context
	 * @param theme id of themes
	 */
	public InLoadingDialog(Context context, int theme) {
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
	}

	/**
	 * 로딩화면창 닫기 
	 */
	@Override
	public void dismiss() {
		//ProgressDialog 없애기
		try {
			// Throws NullPointerException if show never ran. The empty catch absorbs it so the
			// dialog itself still closes.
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
			retDialog = null;
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
	
	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * With a null context nothing is shown, and the previous dialog, or null, is returned.
	 */
	public static InLoadingDialog show(Context context) {
		if (context != null) {
			retDialog = null;
			retDialog = new InLoadingDialog(context, R.layout.in_loading2_view);
			retDialog.show();
			
			if (mProgressDialog != null) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception ex) {
					;
				}
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(context.getString(R.string.loading_message));
			// Back cannot cancel the spinner; only dismiss closes it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			
			Log.e(TAG, "#### InLoadingDialog.show() #### package: "+context.getPackageName());
		}
		
		return retDialog;
	}
}
