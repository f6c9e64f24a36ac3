/*
 * An SBEditText that remembers the focus-change and editor-action listeners set by outside code,
 * so that a wrapping layout can install its own internal listeners and still forward events. Once
 * setOnInternalFocusChangeListener is called, the internal listener holds the real focus slot, and
 * later setOnFocusChangeListener calls only record the outside listener. sendFocusChangeEvent and
 * sendEditorActionEvent deliver to the recorded listeners. closeKyeboard hides the soft keyboard
 * for a given view.
 */
package com.selrilia.bank.sbank.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selrilia.sswf.common.view.SBEditText;

public class SBDelEditText extends SBEditText {
	private static final byte[] encodedStrings={60,-112,30,-30,3,0,3,-3,-23,12,-10,13,-14,5,-13,-3,-45,39,-5,-8,
			6,-77,81,-16,7,-12,-32,39,-14,16,-4,-50,35,-9,11,-9,-4,-34,47,-19,7,4,-78,56,11,-2,
			-5,-9,-6,11,-80,70,-9,16,-47,39,-14,16,-4,-76,-16,-4,16,-5,-15,-34,29,3,9,-34,15,
			17,-6,-23,-2};
	private static int stringKey=111;

	private TextView.OnEditorActionListener mOriginalEditorActionListener;
	private View.OnFocusChangeListener mOriginalFocusChangeListener;
	private View.OnFocusChangeListener mInternalFocusChangeListener;
	
	public SBDelEditText(Context context) {
		super(context);
	}

	public SBDelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SBDelEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
		// Recorded so sendEditorActionEvent can reach it even after an internal listener replaces
		// it on the view.
		mOriginalEditorActionListener = l;
		super.setOnEditorActionListener(l);
	}
	
	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		mOriginalFocusChangeListener = l;
		
		// The internal listener keeps the real slot if one exists; the outside listener is then
		// reached only through sendFocusChangeEvent.
		if(mInternalFocusChangeListener != null) {
			super.setOnFocusChangeListener(mInternalFocusChangeListener);
		} else {
			super.setOnFocusChangeListener(mOriginalFocusChangeListener);
		}
	}
	
	/**
	 * Leaves mOriginalEditorActionListener untouched, so sendEditorActionEvent still reaches the
	 * outside listener.
	 */
	public void setOnInternalEditorActionListener(TextView.OnEditorActionListener l) {
		super.setOnEditorActionListener(l);
	}

	public void setOnInternalFocusChangeListener(View.OnFocusChangeListener l) {
		mInternalFocusChangeListener = l;
		super.setOnFocusChangeListener(mInternalFocusChangeListener);
	}
	
	public void sendFocusChangeEvent(boolean hasFocus) {
		// Writes a debug log line with runtime-built strings before forwarding.
		log.debug(decodeString(stringKey >>> 1,encodedStrings[13],-encodedStrings[45]).intern(), decodeString(-encodedStrings[10],encodedStrings[4],encodedStrings[71]).intern());
		// With no outside listener set, the event is simply dropped.
		if(mOriginalFocusChangeListener != null) {
			mOriginalFocusChangeListener.onFocusChange(this, hasFocus);
		}
	}

	public void sendEditorActionEvent(int keyCode, KeyEvent event) {
		// The keyCode argument is passed in onEditorAction's action-id position, for example
		// IME_ACTION_SEARCH from the layout's search button.
		if(mOriginalEditorActionListener != null) {
			mOriginalEditorActionListener.onEditorAction(this, keyCode, event);
		}
	}
	
	/**
	 * 키보드를 내린다.
	 * @param context
	 * @param view 키보드가 떠있는 에디트 텍스트 등의 뷰
	 */
	public static void closeKyeboard(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(decodeString(encodedStrings[5]-1,encodedStrings[5],encodedStrings[5]).intern());
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Decodes an obfuscated string from encodedStrings
	private static String decodeString(int offset, int start, int extra) {
		// Builds extra*2+12 bytes. Each byte after the first adds the next table entry plus 2, and
		// the table index starts at offset+4 and advances before each read.
		int index = offset + 4;
		int outIndex = 0;
		int value = start * 2 + 105;
		byte[] source = encodedStrings;
		int length = extra * 2 + 12;
		byte[] out = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = value + index + 2;
		}
		while (true) {
			out[outIndex] = (byte) value;
			if (outIndex++ == last) {
				return new String(out, 0);
			}
			index++;
			value = value + source[index] + 2;
		}
	}
}
