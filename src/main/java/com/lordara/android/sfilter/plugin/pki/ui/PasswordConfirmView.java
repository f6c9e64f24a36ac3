package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;

/**
 * The password view of a dialog: one password field made by PasswordTextCreator. Enter in the
 * field closes the dialog and runs its click listener. Subclasses build other fields in onCreate,
 * which the constructor calls.
 */
public class PasswordConfirmView extends LinearLayout {

	protected AlertDialog dialog = null;

	protected DialogInterface.OnClickListener onClick = null;

	EditText passwordField = null;

	String title = null;
	boolean noMengChk = false;
	boolean numberOnly = false;
	int maxLength = 30;

	public PasswordConfirmView(Context context, DialogInterface.OnClickListener onClick) {
		super(context);
		this.onClick = onClick;
		onCreate();
	}

	/**
	 * @param mode shown above the field when not null
	 * @param noMengChk passed to PasswordTextCreator
	 * @param numberOnly digits only
	 * @param title message of the password field
	 * @param maxLength length of the password field
	 */
	public PasswordConfirmView(String mode, boolean noMengChk, boolean numberOnly, String title, int maxLength,
			Activity activity, DialogInterface.OnClickListener onClick) {
		super(activity);
		this.onClick = onClick;
		this.noMengChk = noMengChk;
		this.numberOnly = numberOnly;
		this.title = title;
		this.maxLength = maxLength;
		if (mode != null) {
			TextView modeText = new TextView(activity);
			modeText.setText(mode);
			addView(modeText);
		}
		onCreate();
	}

	protected void onCreate() {
		setOrientation(LinearLayout.VERTICAL);
		passwordField = PasswordTextCreator.createPasswordField(getContext(), noMengChk, title, maxLength);
		if (numberOnly) {
			passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (dialog != null && onClick != null) {
						dialog.dismiss();
						onClick.onClick(dialog, 0);
					}
					return true;
				}
				return false;
			}
		});
		addView(passwordField);
	}

	public char[] getPassword() {
		if (passwordField instanceof SecureEditText) {
			return ((SecureEditText) passwordField).getRealText();
		}
		return passwordField.getText().toString().toCharArray();
	}

	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void setOnClick(DialogInterface.OnClickListener onClick) {
		this.onClick = onClick;
	}

	/**
	 * Zeroes the secure field's characters.
	 */
	public void clearRawType() {
		CertUtil.clear(passwordField);
	}
}
