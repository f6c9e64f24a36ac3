/*
 * A FrameLayout that inflates widget_bullet_textview and styles two SBTextViews inside it: txtImg
 * carries the bullet icon as a left compound drawable, and txtBullet carries the text. All setup
 * happens once in init, which every constructor calls. XML attributes are applied only when an
 * AttributeSet is supplied, so a view built from code keeps the layout's own look. Afterwards,
 * setText and setHtmlFormatText forward to the text view that init looks up.
 */
package com.selrilia.bank.sbank.common.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

/**
 * 텍스트 앞에 불렛이 나오는 공통 텍스트뷰
 */
public class BulletTextView extends FrameLayout {
	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	private Context mContext = null;

	/**
	 * The inflated layout, added in init as this FrameLayout's only child.
	 */
	private View mRootView = null;

	/**
	 * Assigned only on the attribute path of init, after the early return, so it stays null for a
	 * view built without an AttributeSet; setText and setHtmlFormatText need it set.
	 */
	private SBTextView mTxtBullet = null;

	public BulletTextView(Context context) {
		super(context);
		init(context, null);
	}

	public BulletTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public BulletTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public BulletTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}
	
	/**
	 * 초기화
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		
		// The system service name is produced at runtime by decodeString, and the result is cast
		// to LayoutInflater.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(decodeString(0,0,0).intern());
		// Inflating with a null parent drops the layout root's own layout params, so the explicit
		// params below, MATCH_PARENT width and WRAP_CONTENT height, take their place.
		mRootView = inflater.inflate(R.layout.widget_bullet_textview, null);
		this.addView(mRootView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Without attributes nothing below runs, so no text, size, color or icon is applied here.
		if(attrs == null) return; 
		
		TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.BulletTextView, 0, 0);

		// Attributes are read by index into R.styleable.BulletTextView. A missing size falls back
		// to 15 px, and the later check skips only 0, so both views normally get an explicit pixel
		// size.
		int textSize = typed.getDimensionPixelSize(4, 15);
		ColorStateList textColor = typed.getColorStateList(5);
		// -1 marks "not set"; only 0 to 2 are applied further down.
		int style = typed.getInt(8, -1);
		float lineSpace = typed.getDimensionPixelSize(6, 0);

		String text = typed.getString(0);
		String htmlFormatText = typed.getString(1);
		// The default drawable means a bullet icon is shown even when the attribute is absent.
		int iconId = typed.getResourceId(2, R.drawable.common_bullet_01);
		// -1 is the sentinel for leaving txtImg's padding untouched.
		int rightIconMargin = typed.getDimensionPixelSize(3, -1);

        SBTextView txtImg = (SBTextView) mRootView.findViewById(R.id.txtImg);
		mTxtBullet = (SBTextView) mRootView.findViewById(R.id.txtBullet);

        String keyName = typed.getString(7);
        if (!StringUtil.isEmptyString(keyName)) {
            mTxtBullet.setDataSetKey(keyName);
        }

		// When both are given, the HTML text wins and the plain text is ignored.
		if (!StringUtil.isEmptyString(htmlFormatText)) {
			mTxtBullet.setHtmlFormatText(htmlFormatText);
		} else if (!StringUtil.isEmptyString(text)) {
			mTxtBullet.setText(text);
		}
		
		if (textSize != 0) {
			txtImg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			mTxtBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		if(rightIconMargin >= 0) {
			// All four sides are replaced. For example, a margin of 8 gives 8 px right padding,
			// the gap before the text, and zero on the other three sides.
			txtImg.setPadding(0, 0, rightIconMargin, 0);
		}
		
		if (lineSpace != 0) {
			// The current multiplier is kept, so only the extra pixel spacing changes.
			mTxtBullet.setLineSpacing(lineSpace, mTxtBullet
					.getLineSpacingMultiplier());
		}
		
		// With no color attribute, the text is forced to opaque black rather than left at the
		// theme default.
		if (textColor == null) {
			textColor = ColorStateList.valueOf(0xff000000);
		}
		mTxtBullet.setTextColor(textColor);
		
		// The int maps to Typeface styles 0 NORMAL, 1 BOLD and 2 ITALIC; 3 (BOLD_ITALIC) and the
		// -1 default are excluded by the range check.
		if(style >= 0 && style < 3) {
			mTxtBullet.setTypeface(Typeface.DEFAULT, style);
		}

		if (iconId != 0) {
			// The drawable goes in the left slot, sized to its intrinsic bounds, so the icon sits
			// before txtImg's content.
			txtImg.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(iconId), null, null, null);
		}
		
		// Every attribute has already been read, so recycling here is the last use of the
		// TypedArray.
		typed.recycle();
	}
	
	public void setText(CharSequence text) {
		mTxtBullet.setText(text);
	}
	
	public void setHtmlFormatText(String htmlFormatText) {
		mTxtBullet.setHtmlFormatText(htmlFormatText);
	}

	private static final byte[] encodedStrings={124,-84,7,-119,12,-23,11,-5,2,22,-9,-4,9,-5,12,-18,16,-12};
	private static int stringKey=155;

	// Decodes an obfuscated string from encodedStrings
	private static String decodeString(int offset, int start, int extra){
		// Builds extra*2+15 bytes: the first comes from start, and each later one subtracts the
		// next table entry and adds 1, reading from index offset*4+4. new String(bytes, 0) turns
		// each byte into a char with a zero high byte.
		int length = extra * 2 + 15;
		int index = offset * 4 + 4;
		int outIndex = 0;
		byte[] source = encodedStrings;
		int value = 108 - start * 3;
		byte[] out = new byte[length];
		if (source == null) {
			value = index + -value + 1;
			index++;
		}
		while(true){
			out[outIndex++] = (byte) value;
			if (outIndex == length) {
				return new String(out, 0);
			}
			value = value + -source[index] + 1;
			index++;
		}
	}
	
}
