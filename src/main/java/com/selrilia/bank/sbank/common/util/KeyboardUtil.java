/*
 * Hides, shows and resets the soft keyboard through an InputMethodManager fetched with
 * getSystemService on each call. Every method silently does nothing when that lookup returns null.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	private static final byte[] encodedBytes = { 83, -97, -44, 104, -8, -5, -8, -2, 18, -17, 5, -18, 9, -10, 8 };
	private static int decodeKey = 220;	
	public static void closeKeyboard(Context ctx, View view){
		InputMethodManager inputMethodManager = (InputMethodManager)ctx.getSystemService(decodeString(0, -1, 0).intern());
		if(inputMethodManager != null){
			// Hiding needs the window token of a view that is attached to a window; the flags
			// value 0 adds no extra hide conditions.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}		
	
	}
	
	public static void showKeyboard(Context ctx, View view){
		
		InputMethodManager inputMethodManager =(InputMethodManager)ctx.getSystemService(decodeString(0, -1, 0).intern());
		
		if(inputMethodManager != null){
			// toggleSoftInput flips the current state, so calling this while the keyboard is
			// already up can hide it rather than show it.
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}		
	
	}
	
	/*
	 * 햔재 바인드되어 있는 입력을 취소한다. 
	 * */
	public static void clearKeyBuffer(EditText v){
		if(v != null && v.getContext() != null){
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(decodeString(0, -1, 0).intern());
			if(imm != null){
				// restartInput makes the input method start over on v, dropping whatever it was
				// composing for the current connection.
				imm.restartInput(v);
			}
		}
	}
	
	public static void showDelayKeyboard(final Context context, final View view){
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread. showKeyboard then runs on that thread 100 ms
		// later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				KeyboardUtil.showKeyboard(context, view);
			}
		}, 100);
	}
	
	
	
	// Decodes an obfuscated string from encodedBytes.
	private static String decodeString(int valueKey, int indexKey, int lengthKey) {
		int length = 12 - lengthKey * 3;
		int index = indexKey + 4;
		int pos = 0;
		int value = 105 - valueKey * 4;
		byte[] source = encodedBytes;
		byte[] out = new byte[length];
		if(source == null) {
			value = length + -value - 3;
		}
		while(true) {
			index++;
			out[pos] = (byte)value;
			if(++pos == length) {
				return new String(out, 0);
			}
			value = value + -source[index] - 3;
		}
	}
}
