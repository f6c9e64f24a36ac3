/*
 * Offers date, time and single-choice dialogs through the plugin interface: execute compares the
 * action with five decoded names and hands off to one method. The date and time pickers and the
 * date-picker cancel draw nothing themselves; they build a parameter object, ask the inherited
 * listener for a PluginResult and send it through applyResult under the caller's callbackId.
 * showSelectBox parses the items and the initial choice, then posts to a main-thread Handler. That
 * Handler builds, shows and stores the AlertDialog in a static field, and the dialog's buttons and
 * cancel listener answer the same callbackId. cancelSelectBox also posts to the main thread and
 * dismisses whatever dialog the static field still holds.
 */
package com.garvarel.orchestra.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.util.StringUtil;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFUIControls extends Plugin {

	private static final byte[] encodedBytes;
	private static int decodeSeed;

	static {
		encodedBytes = new byte[] { 58, -100, 13, -72, 11, -10, 4, -1, -20, 45, -40, 5, -14, -6, 5, 8, -10, -11,
				48, -32, -22, 12, 18, -28, 3, -11, 3, -16, -1, -14, -3, 7, -2, -5, -11, 31, -30, 8, -10, -11, 33,
				-21, -10, 4, -1, -20, 47, -48, -12, 8, -10, -11, 33, -21, -10, 4, -1, -20, 45, -32, -22, 12, 18,
				-28, 3, -11, 3, -16, 8, -10, -11, 33, -21, -10, 4, -1, -20, 29, -24, -7, 5, 18, -28, 3, -11, 3, -16,
				8, -10, -11, 32, -24, -7, 5, 18, -28, 3, -11, 3, -16, -3, -3, -3, -1, -16, 8, -5, -10, 37, -32, -22,
				12, 18, -28, 3, -11, 3, -16, -14, 12, -11, -9, -1, -16, 8, -5, -10, 22, -21, -10, 4, -1, -20, 47,
				-48, -12, 11, -10, 4, -1, -20, 12, -2, 24, -40, 7, -4, -22, 12, -20, 14, -15, -9 };
		decodeSeed = 0;
	}

	/**
	 * Static, so it is shared by every instance: one open select box blocks a second one from any
	 * instance.
	 */
	private static AlertDialog mSelectDialog = null;
	/**
	 * Index of the checked row, seeded from the request's initial value and updated on each row
	 * tap; the OK button reports it.
	 */
	private int mSelectedItem = -1;

	/**
	 * Builds a byte array of length 20 - n: the first byte is 115 - startValue, and each next byte
	 * is the previous one minus the next table entry (starting at offset + 5) minus 3. The
	 * String(byte[], int) constructor maps each byte to a char with high byte 0, and the result is
	 * interned.
	 */
	private static String decodeString(int offset, int startValue, int n) {
		byte[] array = encodedBytes;
		int i = 20 - n;
		int n2 = offset + 4;
		int n3 = 0;
		int n4 = 115 - startValue;
		byte[] array2;
		final int length = (array2 = new byte[i]).length;
		int n5 = n4;
		int n6 = n2;
		if (array == null) {
			n5 = n2 + -length - 3;
		}
		while (true) {
			array2[n3] = (byte) n5;
			if (++n3 == length) {
				return new String(array2, 0).intern();
			}
			n5 = n5 + -array[n6 + 1] - 3;
			++n6;
		}
	}

	@Override
	public void execute(String action, JSONArray args, JSONObject optionInfo, String callbackId) {
		// Branches are tried in order, and the first match wins; an action matching none sends no
		// result, so its callback never fires.
		if (decodeString(-encodedBytes[5], decodeSeed, -encodedBytes[13]).equals(action)) {
			showDatePicker(args, callbackId);
		} else if (decodeString(decodeSeed | 0x52, decodeSeed, -encodedBytes[13]).equals(action)) {
			showTimePicker(args, callbackId);
		} else if (decodeString(decodeSeed | 0x62, -encodedBytes[27], encodedBytes[6]).equals(action)) {
			cancelDatePicker(args, callbackId);
		} else if (decodeString(encodedBytes[90], decodeSeed, encodedBytes[31]).equals(action)) {
			showSelectBox(args, callbackId);
		} else if (decodeString(decodeSeed | 0x75, -encodedBytes[27], encodedBytes[11]).equals(action)) {
			cancelSelectBox(callbackId);
		}
	}

	public void showDatePicker(JSONArray args, String callbackId) {
		try {
			String initDate = "";
			JSONObject param;
			String on;
			// The initial value is optional and is read only when a third argument exists;
			// otherwise it stays empty.
			if (args.length() > 2) {
				initDate = args.getString(2);
			}

			param = new JSONObject();
			param.put(decodeString(decodeSeed | 0x17, -encodedBytes[27], -encodedBytes[5]), callbackId);
			// A non-empty initial value is added to the parameters and selects a different event
			// name. Without it, the event name comes from the same decode call as the first action
			// check in execute.
			if (!StringUtil.isEmptyString(initDate)) {
				param.put(decodeString(decodeSeed | 0x8f, encodedBytes[24], encodedBytes[150]), initDate);
				on = decodeString(decodeSeed | 0x2c, decodeSeed, decodeSeed);
			} else {
				on = decodeString(-encodedBytes[5], decodeSeed, -encodedBytes[13]);
			}

			// With no listener, or a null result from it, nothing is sent back for this
			// callbackId.
			if (listener != null) {
				PluginResult result = listener.getResult(this, on, param);
				if (result != null) {
					applyResult(result, callbackId);
				}
			}
		} catch (JSONException e) {
			// Any JSON error, including a non-string third argument, is answered with
			// JSON_EXCEPTION instead of a listener result.
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	/**
	 * Same flow as showDatePicker, with its own pair of event names; the two parameter keys come
	 * from the same decode calls.
	 */
	public void showTimePicker(JSONArray args, String callbackId) {
		try {
			String initDate = "";
			JSONObject param;
			String args2;

			if (args.length() > 2) {
				initDate = args.getString(2);
			}
			param = new JSONObject();
			param.put(decodeString(decodeSeed | 0x17, -encodedBytes[27], -encodedBytes[5]), callbackId);

			if (!StringUtil.isEmptyString(initDate)) {
				param.put(decodeString(decodeSeed | 0x8f, encodedBytes[24], encodedBytes[150]), initDate);
				args2 = decodeString(decodeSeed | 0x3f, decodeSeed, decodeSeed);
			} else {
				args2 = decodeString(decodeSeed | 0x52, decodeSeed, -encodedBytes[13]);
			}

			if (listener != null) {
				PluginResult result = listener.getResult(this, args2, param);
				if (result != null) {
					applyResult(result, callbackId);
				}
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	public void cancelDatePicker(JSONArray args, String callbackId) {

		if (listener != null) {

			// No parameters are passed, and args is not read at all.
			PluginResult result = listener.getResult(this, decodeString(decodeSeed | 0x62, -encodedBytes[27], encodedBytes[6]), null);
			if (result != null) {
				applyResult(result, callbackId);
			}
		}
	}

	public void showSelectBox(JSONArray args, final String callbackId) {
		// While a dialog is showing, the request is only logged; its callbackId gets no answer.
		if (mSelectDialog != null && mSelectDialog.isShowing()) {
			LifecycleLogger.log(decodeString(decodeSeed | 0x5f, decodeSeed | 0x35, -encodedBytes[27]), decodeString(encodedBytes[7], decodeSeed, encodedBytes[15]));
			return;
		}

		try {
			// The third argument must be a JSON object text holding an int for the initial choice
			// and a string that itself holds a JSON array of item labels.
			String jsonStr = args.getString(2);

			final JSONObject params = new JSONObject(jsonStr);
			int initChecked = params.getInt(decodeString(decodeSeed | 0x83, decodeSeed, encodedBytes[31]));
			final JSONArray jsonItems = new JSONArray(params.getString(decodeString(decodeSeed | 0x71, -encodedBytes[5], -encodedBytes[151])));

			// Dialogs must be built on the UI thread, so the work is queued on the main Looper
			// instead of running on the calling thread.
			android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {
				private static final short[] handlerCodes = { 100, -128, -105, 126, 3276, -3917, 3917 };
				private static int handlerSeed = 41;

				@Override
				public void handleMessage(Message msg) {
					final String MSG_TITLE = decodeString(0, 5429, 1).intern();
					final String BTN_POSITIVE = decodeString(0, 0, 0).intern();
					final String BTN_NEGATIVE = decodeString(0, 2157, 2).intern();

					// optString turns non-string entries into text and gives an empty string for
					// null ones, so every array slot becomes a row.
					CharSequence[] items = new CharSequence[jsonItems.length()];
					for (int i = 0, j = jsonItems.length(); i < j; ++i) {
						items[i] = jsonItems.optString(i);
					}

					// The plugin context must be an Activity here; the cast throws otherwise.
					AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
					builder.setTitle(MSG_TITLE);
					// Taps only record the index; nothing is reported until a button is pressed.
					builder.setSingleChoiceItems(items, mSelectedItem, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mSelectedItem = which;
						}
					});
					builder.setPositiveButton(BTN_POSITIVE, new DialogInterface.OnClickListener() {
						private static final byte[] positiveCodes = { 20, 125, -27, 57, 10, -1, -15, -10, 9, -23, -9, -35, 35, -23, 0 };
						private static int positiveSeed = 193;

						// Byte array of length 12 + 3n, the first byte offset * 2 + 83, each next
						// byte adding the table entry (starting at 4 - 3 * startValue) plus 8.
						private static String decodeString(int offset, int startValue, int n) {
							byte[] array = positiveCodes;
							int i = 12 + n * 3;
							int n2 = offset * 2 + 83;
							int n3 = 0;
							int n4 = 4 - startValue * 3;
							byte[] array2;
							final int length = (array2 = new byte[i]).length;
							int n5 = n2;
							int n6 = n4;
							if (array == null) {
								n6 = n4 + 1;
								n5 = n2 + length + 8;
							}
							while (true) {
								array2[n3] = (byte) n5;
								if (++n3 == length) {
									return new String(array2, 0);
								}
								n5 = n5 + array[n6] + 8;
								++n6;
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								JSONObject res = new JSONObject();
								// The same table entry is passed as all three decode arguments to
								// produce the result key.
								byte b = positiveCodes[14];
								res.put(decodeString(b, b, b).intern(), mSelectedItem);
								// The result is sent before dismiss; dismiss does not fire the
								// cancel listener, so the callback gets exactly one answer on this
								// path.
								applyResult(new PluginResult(PluginResult.Status.OK, res), callbackId);
								mSelectDialog.dismiss();
							} catch (JSONException e) {
								applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
							}
						}
					});
					builder.setNegativeButton(BTN_NEGATIVE, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// cancel() fires the OnCancelListener below, which reports ERROR, and
							// then dismisses, which clears the static field.
							mSelectDialog.cancel();
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						private static final byte[] cancelCodes = { 5, -21, -107, 82, 0 };
						private static int cancelSeed = 240;

						// Char array of length 2 - 3 * offset, the first char n * 4 + 52712, each
						// next char adding the table entry (starting at 4 - 4 * startValue) minus
						// 3164.
						private static String decodeString(int offset, int startValue, int n) {
							byte[] array = cancelCodes;
							int n3 = 0;
							int n5 = n * 4 + 52712;
							int n6 = 4 - startValue * 4;
							int length = 2 - offset * 3;
							char[] array2 = new char[length];
							int last = length - 1;
							if (array == null) {
								n5 = last + n5 - 3164;
								n6++;
							}
							while (true) {
								array2[n3] = (char) n5;
								if (n3++ == last) {
									return new String(array2);
								}
								n5 = n5 + array[n6] - 3164;
								++n6;
							}
						}

						@Override
						public void onCancel(DialogInterface dialog) {
							byte b = cancelCodes[4];
							// Both the negative button and a back press or outside tap end here
							// with an ERROR result.
							applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(b, b, b).intern()), callbackId);
						}
					});
					// Kept static so that the guard above and cancelSelectBox can reach it. It is
					// set back to null once the dialog is dismissed or cancelled, or once its
					// window goes with a destroyed Activity, which dismisses nothing.
					mSelectDialog = builder.create();
					mSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// The identity check keeps a late event from an older dialog from
							// clearing the reference to a newer one.
							if (mSelectDialog == dialog) {
								mSelectDialog = null;
							}
						}
					});
					mSelectDialog.show();
					final AlertDialog shown = mSelectDialog;
					shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
						@Override
						public void onViewAttachedToWindow(View v) {
						}

						@Override
						public void onViewDetachedFromWindow(View v) {
							if (mSelectDialog == shown) {
								mSelectDialog = null;
							}
						}
					});
				}

				// Char array of length count * 4 + 2, the first char 54869 - startValue, each next
				// char subtracting the table entry (starting at 6 - offset) and adding 112; the
				// three callers use count 0, so each label has two chars.
				private static String decodeString(int count, int startValue, int offset) {
					short[] array = handlerCodes;
					int n5 = 54869 - startValue;
					int n4 = 0;
					int length = count * 4 + 2;
					int n3 = 5 - offset;
					char[] array2 = new char[length];
					if (array == null) {
						n5 = length + -n5 + 112;
					}
					while (true) {
						array2[n4] = (char) n5;
						if (++n4 == length) {
							return new String(array2);
						}
						n3++;
						n5 = n5 + -array[n3] + 112;
					}
				}
			};
			// Set before the message is queued, so handleMessage sees the initial choice as the
			// checked row.
			mSelectedItem = initChecked;

			mHandler.sendEmptyMessage(0);

		} catch (JSONException e) {
			// Bad or missing JSON is reported before any dialog is queued.
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}

	}

	/**
	 * Dismisses on the main thread and answers OK whenever a dialog is still held, that is, not
	 * yet dismissed, cancelled or gone with its Activity. Dismissing sends nothing to the
	 * showSelectBox callback.
	 */
	public void cancelSelectBox(final String callbackId) {
		// Messages on the main Looper run in send order. A cancel sent from the same thread after
		// showSelectBox therefore runs after that dialog has been created.
		android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// With no held dialog, nothing is sent for this callbackId.
				if (mSelectDialog != null) {
					applyResult(new PluginResult(PluginResult.Status.OK), callbackId);
					mSelectDialog.dismiss();
				}
			}
		};

		mHandler.sendEmptyMessage(0);
	}
}
