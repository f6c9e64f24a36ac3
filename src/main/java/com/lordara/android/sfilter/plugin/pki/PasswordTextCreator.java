/*
 * Builds password input fields through a shared, replaceable instance. The static methods always
 * delegate to whatever object setCreator last installed, so a subclass can change every field the
 * program creates by overriding the protected hooks. The base implementation ignores noMengChk,
 * msg and createOpt.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PasswordTextCreator {
	public static interface PasswordCallBackRunner {
		public void callBack(final String newPassword);
	}
	
	/**
	 * One instance serves all callers, and setCreator swaps it for the whole process.
	 */
	private static PasswordTextCreator STATIC_OBJ = new PasswordTextCreator();
	
	public static EditText createPasswordField(final Context ctx, final boolean noMengChk, final String msg, final int createOpt) {
		return STATIC_OBJ.getKRPKIPasswordField(ctx, noMengChk, msg, createOpt);
	}
	
	public static EditText createPasswordFocusEventField(final Context ctx, final boolean noMengChk, final String msg, final int createOpt) {
		return STATIC_OBJ.getKRPKIPasswordFocusEventField(ctx, noMengChk, msg, createOpt);
	}
	
	public static void callBackPassword(final Context ctx, final boolean noMengChk, final String msg, final int createOpt, final PasswordCallBackRunner runner) {
		STATIC_OBJ._callBackPassword(ctx, noMengChk, msg, createOpt, runner);
	}
	
	public static void setCreator(final PasswordTextCreator creator) {
		STATIC_OBJ = creator;
	}
	
	/**
	 * The base body is empty, so the runner is only called by an override installed through
	 * setCreator.
	 */
	protected void _callBackPassword(final Context ctx, final boolean noMengChk, final String msg, final int createOpt, final PasswordCallBackRunner runner) {
	}
	
	protected EditText getKRPKIPasswordField(final Context ctx, final boolean noMengChk, final String msg, final int createOpt) {
		EditText pwddTv = new EditText(ctx);
		pwddTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwddTv.setMaxLines(1);
		// The transformation method hides the typed characters on screen.
		pwddTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The layout gives the field full parent width and content height.
		pwddTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return pwddTv;
	}
	
	/**
	 * In the base class the focus-event variant is identical to the plain field.
	 */
	protected EditText getKRPKIPasswordFocusEventField(final Context ctx, final boolean noMengChk, final String msg, final int createOpt) {
		return getKRPKIPasswordField(ctx, noMengChk, msg, createOpt);
	}
}
