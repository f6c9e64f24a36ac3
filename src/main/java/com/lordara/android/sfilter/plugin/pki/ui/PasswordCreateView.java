package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;

/**
 * The password of a new certificate: a password and its confirmation, checked by the rules of
 * PasswordSetView.
 */
public class PasswordCreateView extends PasswordSetView {

	public PasswordCreateView(Activity activity, DialogInterface.OnClickListener onClick, int minSize,
			boolean checkChar) {
		super(activity, onClick, minSize, checkChar);
	}

	@Override
	protected void onCreate() {
		setOrientation(LinearLayout.VERTICAL);

		TextView newPasswordText = new TextView(getContext());
		newPasswordText.setText("암호");
		newPasswordText.setGravity(Gravity.LEFT);
		newPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);

		TextView confirmPasswordText = new TextView(getContext());
		confirmPasswordText.setText("암호확인");
		confirmPasswordText.setGravity(Gravity.LEFT);
		confirmPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);

		addView(newPasswordText);
		addView(newPasswordField);
		addView(confirmPasswordText);
		addView(confirmPasswordField);
	}

	/**
	 * Empties both fields for a new try.
	 */
	public void reset() {
		clearRawType();
		newPasswordField.setText("");
		confirmPasswordField.setText("");
	}
}
