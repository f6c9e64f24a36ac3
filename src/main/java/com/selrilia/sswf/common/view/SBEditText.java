/*
 * Edit field that rejects any input containing one of a fixed set of characters, and reports a
 * back-key release to a registered listener. Each constructor installs the view itself as its only
 * input filter. Registering a listener also installs a touch handler that marks the keyboard as
 * active. onKeyPreIme calls the listener only while that flag is set, then clears it, so at most
 * one back release is reported per touch.
 */
package com.selrilia.sswf.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selrilia.sswf.core.data.binder.view.SWEditText;
import com.selrilia.sswf.core.util.StringUtil;

public class SBEditText extends SWEditText implements InputFilter
{
	/** 특수문자 차단. */
	private String specialText = "￦$£¥&<\"|^₩";

	/** 키 리스너. */
	private KeyboardDownListener listener = null;
	
	/** 키보드 활성여부. */
	private boolean isKeyboardActive = false;

	public SBEditText(Context context)
	{
		super(context);
		setInputFilters(new InputFilter[] { this });
	}
	
	public SBEditText(Context context, AttributeSet aset)
	{
		super(context, aset);
		setInputFilters(new InputFilter[] { this });
	}
	
	public SBEditText(Context context, AttributeSet aset, int defst)
    {
        super(context, aset, defst);
        setInputFilters(new InputFilter[] { this });
    }

	/**
	 * Replaces any touch listener already set on this view. The handler returns false, so normal
	 * touch handling still runs after the flag is set.
	 */
	public void setOnKeyboardDownListener(KeyboardDownListener listener)
	{
		this.listener = listener;
		
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				isKeyboardActive = true;
				return false;
			}
		});
		
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// If a null listener was registered, the flag stays set after a back release, because it
		// is cleared only after a callback.
		if(isKeyboardActive)
		{
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
			{
				KeyboardDownEvent eventData = new KeyboardDownEvent(event);
				
				if(listener != null)
				{
					listener.keyboardDown(eventData);
					isKeyboardActive = false;
				}
			}
		}

		// The key event always reaches the parent, so the back key keeps its usual effect after
		// the callback.
		return super.onKeyPreIme(keyCode, event);
	}
	
	public static class KeyboardDownEvent
	{
		private int keyCode = 0;
		private int action = 0;
		
		public KeyboardDownEvent(KeyEvent event)
		{
			keyCode = event.getKeyCode();
			action = event.getAction();
		}
		
		public int getKeyCode()
		{
			return keyCode;
		}
		
		public int getAction()
		{
			return action;
		}
		
	}
	
	public static interface KeyboardDownListener
	{
		public void keyboardDown(KeyboardDownEvent event);
	}

	/**
	 * Rejects the whole insertion if any character of source is in specialText. Returning "" drops
	 * the insertion, and returning source keeps it unchanged. For example, typing "a$b" inserts
	 * nothing, while "ab" goes in as is.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		char[] spcCharList = specialText.toCharArray();
		String spcText = source.toString();
		String re = "";
		char ch = 0;
		for (char c : spcText.toCharArray())
		{
			for (char spc : spcCharList)
			{
				if (c == spc)
				{
					ch = c;
					re += String.valueOf(ch);
				}
			}
		}

		if (!StringUtil.isEmptyString(re))
			return "";
		else
			return source;
	}

}
