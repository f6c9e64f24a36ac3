/*
 * Provides a top title bar with back, menu and sub-menu controls, a text or image title, and an
 * optional subtitle row with a TopTitleIndicator. init inflates the layout, hides every part,
 * installs default click handlers and then applies styled XML attributes. The default handlers act
 * only when the context is an Activity: back calls onBackPressed, the sub-menu opens a depth menu,
 * and menu opens the full menu. Every public setTitle overload ends in the six-argument version,
 * which picks text or image, sizes text by length, toggles the buttons and copies the title to the
 * Activity.
 */
package com.selrilia.bank.sbank.common.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.orchestra.plugin.appmanager.SHPAppManager;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

public class TopTitleView extends FrameLayout {
	/**
	 * Table read by decodeString. Each string is rebuilt from consecutive entries.
	 */
	private static final short[] ENCODED = {53, -14, 69, -6, -2964, -3125, -3037, -2964, -2964, -3125, -17934, -9126, 17934,
			-3037, -2964, -4253, -3053, -3018, -3052, -3036, -3043, -3063, -3032, -3037, -3050, -3036, -3053, -3023,
			-3057, -3029};
	/**
	 * Feeds arithmetic for some decodeString arguments.
	 */
	private static int stringKey = 11;

	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	
	private Context mContext = null;

	private View mRootView = null;
	private RelativeLayout mTopL = null;
	private FrameLayout mBackBtn = null;
	private ImageView mBackImage = null;
	private FrameLayout mMenuBtn = null;
	private ImageView mMenuImage = null;
	private SBTextView mTitleText = null;
	private ImageView mTitleSubMenuImage = null;
	private ImageView mTitleImage = null;

	
	private View mSubTitleBottomLine = null;
	private RelativeLayout mSubL = null;
	private SBTextView mSubText = null;
	private TopTitleIndicator mSubIndicator = null;
	
	public TopTitleView(Context context) {
		super(context);
		init(context, null);
	}
	
	public TopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public TopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	public TopTitleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		// The system-service name comes from decodeString.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(decodeString(stringKey + 2, 0, 45695).intern());
		mRootView = inflater.inflate(R.layout.top_title_view, null);
		addView(mRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		mTopL = (RelativeLayout) mRootView.findViewById(R.id.s상단타이틀영역_상단L);
		mBackBtn = (FrameLayout) mRootView.findViewById(R.id.s상단타이틀영역_이전B);
		mBackImage = (ImageView) mRootView.findViewById(R.id.s상단타이틀영역_이전i);
		mMenuBtn = (FrameLayout) mRootView.findViewById(R.id.s상단타이틀영역_메뉴B);
		mMenuImage = (ImageView) mRootView.findViewById(R.id.s상단타이틀영역_메뉴I);
		mTitleText = (SBTextView) mRootView.findViewById(R.id.s상단타이틀영역_타이틀T);
		mTitleSubMenuImage = (ImageView) mRootView.findViewById(R.id.s상단타이틀영역_타이틀서브메뉴I);
		mTitleImage = (ImageView) mRootView.findViewById(R.id.s상단타이틀영역_타이틀I);

		mSubL = (RelativeLayout) mRootView.findViewById(R.id.s상단타이틀영역_서브L);
		mSubText = (SBTextView) mRootView.findViewById(R.id.s상단타이틀영역_서브타이틀T);
		mSubIndicator = (TopTitleIndicator) mRootView.findViewById(R.id.s상단타이틀영역_서브Indicator);
		mSubTitleBottomLine = mRootView.findViewById(R.id.subTitleBottomLine);

		// Starts with everything hidden, so only what setTitle or setSubTitle turns on is shown.
		goneAllTitle();

		// set default button on click listener
		setBackBtnClickListener(buildDefaultBackBtnClickListener());
		setSubMenuBtnClickListener(buildDefaultSubMenuBtnClickListener());
		setMenuBtnClickListener(buildDefaultMenuBtnClickListener());

		// The format pattern comes from decodeString and is filled with two string resources.
		mBackBtn.setContentDescription(String.format(decodeString(stringKey & 7, (stringKey & 7) << 2, 45766).intern(), mContext.getString(R.string.이전), mContext.getString(R.string.버튼)));
		mMenuBtn.setContentDescription(String.format(decodeString(-ENCODED[3], -ENCODED[3] + 2, 45766).intern(), mContext.getString(R.string.전체메뉴), mContext.getString(R.string.버튼)));

		// Without attributes, the view stays hidden until a setTitle or setSubTitle call.
		if(attrs == null) return;
		// Attributes are read by raw index into R.styleable.Title, so these numbers must match the
		// declared attribute order.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Title, 0, 0);
		boolean showBackBtn = ta.getBoolean(5, true);
		boolean showMenuBtn = ta.getBoolean(4, true);
		boolean showSubMenuBtn = ta.getBoolean(6, true);

		String title = ta.getString(0);
		if(title == null) title = "";
		
		// The default is a real drawable, so setSubMenuImg runs whenever attributes are present
		// unless the attribute resolves to 0.
		int resId = ta.getResourceId(1, R.drawable.common_btn_top_title_more_x);
		String desc = ta.getString(2);

		int imgTitleResId = ta.getResourceId(3, 0);
		boolean isImgTitle = false;
		// A positive resource id switches to an image title.
		if (imgTitleResId > 0) {
			isImgTitle = true;
		}

		if(resId > 0) {
			setSubMenuImg(resId, StringUtil.notNullString(desc));
		}
		// Always called when attributes are present, so the top bar becomes visible even with an
		// empty title.
		setTitle(title, showBackBtn, showMenuBtn, isImgTitle, imgTitleResId, showSubMenuBtn);

		String subTitle = ta.getString(7);
		// An indicator needs a size above 0 and an index of 0 or more. Otherwise only a non-empty
		// subtitle is shown.
		int indicatorSize = ta.getInt(9, -1);
		int indicatorIndex = ta.getInt(8, -1);
		if(indicatorSize > 0 && indicatorIndex >= 0) {
			setSubTitle(StringUtil.notNullString(subTitle), indicatorIndex, indicatorSize);
		} else if(!StringUtil.isEmptyString(subTitle)) {
			setSubTitle(subTitle);
		}
		// Returns the TypedArray to the framework. It must not be used after this call.
		ta.recycle();
	}

	public void goneBackImage(boolean isColor) {
		mBackBtn.setVisibility(View.GONE);
	}
	
	public void setSubTitleBottomLineVisible(boolean visible) {
		mSubTitleBottomLine.setVisibility(visible?VISIBLE:GONE);
	}

	private void goneAllTitle() {
		goneTitle();
		goneSubTitle();
	}
	
	private void goneTitle() {
		mTopL.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.GONE);
		mMenuBtn.setVisibility(View.GONE);
		mTitleText.setVisibility(View.GONE);
	}
	
	private void goneSubTitle() {
		mSubL.setVisibility(View.GONE);
		mSubText.setVisibility(View.GONE);
		mSubIndicator.setVisibility(View.GONE);
	}
	
	/**
	 * Shows both back and menu buttons.
	 */
	public void setTitle(String title, boolean showSubMenuBtn) {
		setTitle(title, true, true, showSubMenuBtn);
	}

	public void setDefaultTitle(String title) {
		setTitle(title, true, true, true);
	}

	/**
	 * An empty description falls back to the generic menu label.
	 */
	public void setSubMenuImg(int resId, String desc) {
		mTitleSubMenuImage.setImageResource(resId);
		mTitleSubMenuImage.setContentDescription(StringUtil.isEmptyString(desc) ?mContext.getString(R.string.메뉴):desc);
	}

	public void setSubMenuVisible(boolean isViewable) {
		mTitleSubMenuImage.setVisibility(isViewable ? View.VISIBLE : View.GONE);
	}

	public void setDefaultImgTitle(String title, int resId) {
		setTitle(title, true, true, true, resId, false);
	}

	public void setTitle(String title, boolean showBackBtn, boolean showMenuBtn, boolean showSubMenuBtn) {
		setTitle(title, showBackBtn, showMenuBtn, false,-1, showSubMenuBtn);
	}

	/**
	 * Shows no back or sub-menu button and turns the menu button into a close button that runs the
	 * back action. Its description comes from decodeString.
	 */
	public void setPopupTitle(String title){
		setTitle(title, false, true, false, -1, false);
		mMenuImage.setBackgroundResource(R.drawable.common_btn_popup_close_x);
		mMenuBtn.setOnClickListener(buildDefaultBackBtnClickListener());
		mMenuBtn.setContentDescription(decodeString(0, 1, 0).intern());
	}

	/**
	 * Other title overloads and init delegate here. resId is used only when isImgTitle is true.
	 */
	public void setTitle(String title, boolean showBackBtn, boolean showMenuBtn, boolean isImgTitle, int resId, boolean showSubMenuBtn) {
		mTopL.setVisibility(View.VISIBLE);
		title = StringUtil.notNullString(title);
		if (isImgTitle) {
			mTitleText.setText("");
			mTitleText.setVisibility(View.GONE);

			mTitleImage.setContentDescription(title);
			mTitleImage.setImageResource(resId);
			mTitleImage.setVisibility(View.VISIBLE);
			// Image titles never show the sub-menu image.
			setSubMenuVisible(false);
		} else {
			mTitleText.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.GONE);
			int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_19);
			// Longer titles get smaller fonts: 15 or more characters use font_15, 13–14 use
			// font_17, and anything else uses font_19. A 14-character title gets font_17.
			if(title.length() >= 15) {
				textSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_15);
			} else if(title.length() >= 13) {
				textSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_17);
			}
			mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			mTitleText.setText(title);

			setSubMenuVisible(showSubMenuBtn);
			// When the sub-menu is shown, tapping the title text also opens it. Otherwise the
			// text's listener is cleared.
			mTitleText.setOnClickListener(showSubMenuBtn ? buildDefaultSubMenuBtnClickListener() : null);
		}
		mBackBtn.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
		mMenuBtn.setVisibility(showMenuBtn ? View.VISIBLE : View.GONE);

		// Mirrors the title to the Activity.
		if(mContext instanceof Activity) {
			((Activity)mContext).setTitle(title);
		}
	}
	
	public void setBackBtnClickListener(OnClickListener l) {
		mBackBtn.setOnClickListener(l);
	}
	
	private OnClickListener buildDefaultBackBtnClickListener() {
		if(!(mContext instanceof Activity)) {
			return null;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)mContext).onBackPressed();
			}
		};
	}

	/**
	 * goneSubTitle also hides the indicator, so calling this alone leaves a text-only subtitle.
	 */
	public void setSubTitle(String subTitle) {
		goneSubTitle();
		
		mSubL.setVisibility(View.VISIBLE);
		mSubText.setVisibility(View.VISIBLE);
		
		mSubText.setText(StringUtil.notNullString(subTitle));
	}

	/**
	 * The text is set first because setSubTitle hides the indicator. The indicator is shown
	 * afterwards.
	 */
	public void setSubTitle(String subTitle, int indicatorIndex, int indicatorSize) {
		setSubTitle(subTitle);
		
		mSubIndicator.setVisibility(View.VISIBLE);
		mSubIndicator.setIndicatorData(indicatorIndex, indicatorSize);
	}
	
	public void setSubMenuBtnClickListener(OnClickListener l) {
		mTitleSubMenuImage.setOnClickListener(l);
	}
	
	private OnClickListener buildDefaultSubMenuBtnClickListener() {
		if(!(mContext instanceof Activity)) {
			return null;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click creates a fresh SHPAppManager bound to this view's context.
				SHPAppManager appManager = new SHPAppManager();
				appManager.setContext(mContext);
				appManager.openDepthMenu();
			}
		};
	}
	
	public void setMenuBtnClickListener(OnClickListener l) {
		mMenuBtn.setOnClickListener(l);
	}
	
	private OnClickListener buildDefaultMenuBtnClickListener() {
		if(!(mContext instanceof Activity)) {
			return null;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SHPAppManager appManager = new SHPAppManager();
				appManager.setContext(mContext);
				appManager.totalMenuView(null, null, null);
			}
		};
	}

	// Decodes a string stored in ENCODED.
	private static String decodeString(int lengthOffset, int indexOffset, int seed) {
		// The first character comes only from the seed (45803 - seed). Each later one is the
		// previous value plus the next table entry plus 3042, read from 16 - indexOffset onward.
		// Length is lengthOffset + 2, so lengthOffset 0 gives 2 characters. The result is not
		// interned here, so callers intern it.
		int value = 45803 - seed;
		int index = 16 - indexOffset;
		int length = lengthOffset + 2;
		short[] data = ENCODED;
		int pos = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			index++;
			value = last + value + 3042;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars);
			}
			pos++;
			short delta = data[index];
			index++;
			value = value + delta + 3042;
		}
	}
}
