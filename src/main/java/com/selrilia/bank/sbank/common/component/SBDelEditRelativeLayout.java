/*
 * A RelativeLayout that wraps an SBDelEditText child, named by an XML attribute, with a delete
 * button and an optional search button taken from common_edit_layout. init reads the edit text's
 * id and the search flag. onFinishInflate, which runs after the XML children exist, finds the edit
 * text, adds the button layout on top and wires the listeners. The delete button is shown only
 * while the field has focus and text, driven by both the focus listener and the TextWatcher. The
 * edit text's right padding switches between a focused and a non-focused dimension in step with
 * it.
 */
package com.selrilia.bank.sbank.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.selrilia.sbanking.R;

/**
 * 에디트 텍스트와 삭제 버튼을 붙여주는 레이아웃
 */
public class SBDelEditRelativeLayout extends RelativeLayout
{
	private static final byte[] encodedStrings={52,-60,-39,48,-9,26,-8,8,1,-19,12,7,-6,8,-9,21,-13,15,33,7,13,
			-32,21,9,-9,21,-9,15,-15,-23,23,26,-8,8,1,-82,47,42,0,3,-82,69,14,1,8,-17,10,7,
			-76,53,-15,4,35,9,-37,33,7,13,-30,19,21,-2,-82,81,-7,-68,79,-38,33,7,13,-41,29};
	private static int stringKey=163;

	// Decodes an obfuscated string from encodedStrings
	private static String decodeString(int offset, int start, int extra)
	{
		// Builds extra*41+15 bytes. Each byte after the first adds the next table entry minus 2,
		// and the table position starts at 17 - offset*14 and advances before each read.
		int index = 17 - offset * 14;
		byte[] source = encodedStrings;
		int length = extra * 41 + 15;
		int outIndex = 0;
		int value = 108 - start * 39;
		byte[] out = new byte[length];
		if (source == null) {
			value = value + index - 2;
		}
		while (true) {
			int current = outIndex;
			outIndex++;
			out[current] = (byte) value;
			index++;
			if (outIndex == length) {
				return new String(out, 0);
			}
			value = value + source[index] - 2;
		}
	}

	private LayoutInflater mInflater = null;
	private Context mContext = null;
	private View mLayout = null;
	/**
	 * 0 means unset; init rejects 0 whenever attributes are supplied.
	 */
	private int mEditId = 0;
	private SBDelEditText mEdit = null;
	private boolean mIsSearch = false;
	private View mDeleteView = null;
	private View mSearchView = null;
	
	/**
	 * Both paddings are chosen in onFinishInflate from different dimens depending on search mode.
	 */
	private int mFocusedRightPadding = 0;
	private int mNonfocusedRightPadding = 0;
	
	public SBDelEditRelativeLayout(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public SBDelEditRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public SBDelEditRelativeLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	@SuppressLint("NewApi")
	public SBDelEditRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) 
	{
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) 
	{
		// The service name comes from decodeString, whose arguments are themselves taken from the
		// table.
		mInflater = (LayoutInflater) context.getSystemService(decodeString(encodedStrings[8],encodedStrings[38],encodedStrings[38]).intern());
		
		// The layout is inflated without a parent and kept aside; it is added only in
		// onFinishInflate, after the XML children.
		mLayout = mInflater.inflate(R.layout.common_edit_layout, null);

		mDeleteView = mLayout.findViewById(R.id.editDelete);
		mSearchView = mLayout.findViewById(R.id.editSearch);
		
		if(attrs != null)
		{
			TypedArray typed = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditRelativeAttrs, 0, 0);
			
			mEditId = typed.getResourceId(0, 0);
			mIsSearch = typed.getBoolean(1, false);
			
			typed.recycle();
			
			// Missing the edit-text id attribute fails fast here, during inflation.
			if(mEditId == 0) {
				throw new IllegalStateException(decodeString(encodedStrings[38],encodedStrings[8],encodedStrings[8]).intern());
			}
		}
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// The edit text is an XML child, so it can only be found once inflation has finished, not
		// in init.
		mEdit = (SBDelEditText)findViewById(mEditId);
		
		if(mEdit == null) {
			throw new IllegalStateException(decodeString(encodedStrings[38],encodedStrings[8],encodedStrings[8]).intern());
		}
		
		// Added last so the buttons sit above the edit text, pinned to the right edge and centered
		// vertically.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		this.addView(mLayout, lp);
		
		Resources res = getResources();
		if(mIsSearch) {
			// Search mode forces a single line and the search IME action, matching the action the
			// search button replays.
			mEdit.setSingleLine(true);
			mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			
			mSearchView.setVisibility(View.VISIBLE);
			mSearchView.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// Replays the search action into the listener stored by SBDelEditText, as if
					// the keyboard had sent it, with no KeyEvent.
					mEdit.sendEditorActionEvent(EditorInfo.IME_ACTION_SEARCH, null);
				}
			});
			
			mFocusedRightPadding = res.getDimensionPixelSize(R.dimen.del_edit_search_right_padding);
			mNonfocusedRightPadding = res.getDimensionPixelSize(R.dimen.del_edit_search_right_padding_non_focused);
			
			// The search button is drawn selected while the edit text lacks focus; the focus
			// listener keeps this in sync.
			if(!mEdit.isFocused() ) {
				mSearchView.setSelected(true);
			}
		} else {
			mSearchView.setVisibility(View.GONE);
			
			mFocusedRightPadding = res.getDimensionPixelSize(R.dimen.del_edit_right_padding);
			mNonfocusedRightPadding = res.getDimensionPixelSize(R.dimen.del_edit_right_padding_non_focused);
		}
		
		// Focused padding is used only when the field already has focus and text, the same
		// condition that shows the delete button.
		setEditRightPadding(mEdit.isFocused() && mEdit.getText().length() > 0 );
		
		// This internal listener takes the view's only focus slot, then forwards through
		// sendFocusChangeEvent to any listener outside code registered, so both run.
		mEdit.setOnInternalFocusChangeListener( new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Gaining focus with empty text leaves the delete button hidden and the padding
				// unchanged.
				if(hasFocus) {
					if(mEdit.getText().length() > 0) {
						mDeleteView.setVisibility(View.VISIBLE);
						setEditRightPadding(true);
					}
				} else {
					mDeleteView.setVisibility(View.GONE);
					setEditRightPadding(false);
				}
				
				if(mIsSearch) {
					mSearchView.setSelected(!hasFocus);
				}
				
				mEdit.sendFocusChangeEvent(hasFocus);
			}
		});
		
		// 삭제
		mDeleteView.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher, which then hides the delete button.
				mEdit.setText("");
			}
		});
		
		mEdit.addTextChangedListener(mTextWatcher);
	}
	
	private void setEditRightPadding(final boolean isDelVisible)
	{
		// getHandler returns null while the view is not attached to a window, and in that case the
		// padding update is skipped. Otherwise it is posted to run later on the UI thread.
		Handler handler = getHandler();
		if(handler == null) return;
		
		handler.post( new Runnable()
		{
			@Override
			public void run() {
				// Only the right padding changes; the other three sides are read back and kept.
				mEdit.setPadding(mEdit.getPaddingLeft(), mEdit.getPaddingTop(), isDelVisible?mFocusedRightPadding:mNonfocusedRightPadding,
					mEdit.getPaddingBottom());				}
		});
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Detaches the watcher added in onFinishInflate.
		mEdit.removeTextChangedListener(mTextWatcher);
	}
	
	private TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) 
		{
			// Typing "a" while focused shows the button; clearing to "" or losing focus hides it.
			if(s.length() > 0 && mEdit.isFocused()) {
				mDeleteView.setVisibility(View.VISIBLE);
				setEditRightPadding(true);
			} else {
				mDeleteView.setVisibility(View.GONE);
				setEditRightPadding(false);
			}
		}
	};
}
