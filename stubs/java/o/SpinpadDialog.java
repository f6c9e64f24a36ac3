package o;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the spinpad SDK PIN dialog: a plain dialog with a numeric password field.
 * OK hands the PIN to Listener.onInputPw, cancel calls Listener.onCanceled.
 */
public class SpinpadDialog {

	public interface Listener {
		public void onStep1Finished(SpinpadDialog dialog);

		public void onInvalidInput(SpinpadDialog dialog, int reason);

		public void onInputPw(SpinpadDialog dialog, String password);

		public void onCanceled(SpinpadDialog dialog);
	}

	/** Minimum PIN length */
	public static final int MIN_LENGTH = 6;
	/** onInvalidInput reason: the PIN is too short */
	public static final int INVALID_LENGTH = 1;

	public String password = "";
	public String inputValue = "";
	public String inputPw = "";

	private final Context context;
	private final Listener listener;
	private final EditText input;
	private final TextView detail;
	private final AlertDialog dialog;

	private SpinpadDialog(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		detail = new TextView(context);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		layout.addView(detail);
		layout.addView(input);
		dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						SpinpadDialog.this.listener.onCanceled(SpinpadDialog.this);
					}
				}).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						submit();
					}
				});
			}
		});
	}

	public static SpinpadDialog create(Context context, Listener listener) {
		return new SpinpadDialog(context, listener);
	}

	public static SpinpadDialog newInstance(Context context, Listener listener) {
		return new SpinpadDialog(context, listener);
	}

	private void submit() {
		String pin = input.getText().toString();
		if (pin.length() < MIN_LENGTH) {
			listener.onInvalidInput(this, INVALID_LENGTH);
			return;
		}
		password = pin;
		inputValue = pin;
		inputPw = pin;
		listener.onStep1Finished(this);
		listener.onInputPw(this, pin);
	}

	public SpinpadDialog setTitle(String title) {
		dialog.setTitle(title);
		return this;
	}

	public SpinpadDialog setSubtitle(String subtitle) {
		dialog.setMessage(subtitle);
		return this;
	}

	public SpinpadDialog setDetail(String text) {
		detail.setText(text);
		return this;
	}

	public SpinpadDialog setHint(String hint) {
		input.setHint(hint);
		return this;
	}

	public SpinpadDialog setMessage(String message) {
		return setSubtitle(message);
	}

	public SpinpadDialog setDetailMessage(String message) {
		return setDetail(message);
	}

	public SpinpadDialog show() {
		dialog.show();
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/** Clears the typed PIN for another try. */
	public void reset() {
		input.setText("");
	}

	public void clearInput() {
		reset();
	}

	public void clear() {
		reset();
	}

	/** The subtitle under the name some callers use. */
	public SpinpadDialog setCurrentText(String text) {
		return setSubtitle(text);
	}

	/** The detail text under the name some callers use. */
	public SpinpadDialog setDetailText(String text) {
		return setDetail(text);
	}
}
