/*
 * Shows a horizontal row of child views, a fixed number at a time, with optional previous and next
 * image buttons taken from styled attributes. Each child is wrapped in a centred cell of
 * elementSize pixels, which is the visible scroll width divided by numberOfVisibleElements. Paging
 * moves the scroll offset by numberOfScrollElements cells, clamped to the row's ends. The row sits
 * either in a swipeable HorizontalScrollView or, when swipe is off, in a FrameLayout whose offset
 * is animated. After each offset change the buttons are enabled or disabled against the largest
 * offset.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrilia.sbanking.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SlideMenuView extends RelativeLayout {
	private static final byte[] encodedStrings = new byte[] {26, 100, 45, 8, -14, 17, -1, -1, 2, -18};
	private static int decodeKey = 0x78;

	private ImageView previousButton;
	private ImageView nextButton;
	private LinearLayout elementsLayout;
	private InnerScrollView scrollView;
	private FrameLayout scrollLayout;

	private int numberOfVisibleElements = 4;
	private int numberOfScrollElements = 2;
	private int elementSize = 0;
	private int scrollSize = 0;
	private int leftPadding = 0;
	private int rightPadding = 0;
	/**
	 * Read only in the constructor, and it decides which container exists, so getOffset, setOffset
	 * and moveOffset branch on it.
	 */
	private boolean swipeEnabled = false;
	/**
	 * True while the non-swipe animation runs, and previous and next return false during it.
	 */
	private boolean scrollAnimation = false;
	
	private ArrayList<View> elements = new ArrayList<View>();
	
	public int getOffset() {
		if(swipeEnabled) {
			return scrollView.getScrollX();
		} else {
			return elementsLayout.getScrollX();
		}
	}
	
	public void setOffset(int offset) {
		if(swipeEnabled) {
			scrollView.setScrollX(offset);
		} else {
			elementsLayout.setScrollX(offset);
		}
	}

	/**
	 * The swipe container scrolls smoothly by itself, while the other one runs a 250 ms
	 * ObjectAnimator on elementsLayout and ignores new requests until it finishes.
	 */
	public void moveOffset(int offset) {
		if(swipeEnabled) {
			scrollView.smoothScrollTo(offset, 0);
		} else {
			if(scrollAnimation) return;

			scrollAnimation = true;
			int index = encodedStrings[6] + 1;
			// The animated property name is built by decodeString.
			ObjectAnimator animator = ObjectAnimator.ofInt(elementsLayout, decodeString(index, index, index).intern(), offset);
			animator.setDuration(250);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { }
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) {
					scrollAnimation = false; 
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					scrollAnimation = false; 
				}
			});
			animator.start();
		}
	}

	@SuppressLint("NewApi")
	public SlideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		if(attrs != null) {
			// Attribute indices in order: previous drawable, next drawable, their two content
			// descriptions, then the swipe flag.
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SlideMenuView, 0, 0);
			Drawable previousDrawable = array.getDrawable(0);
			Drawable nextDrawable = array.getDrawable(1);
			String previousContentDescription = array.getString(2);
			String nextContentDescription = array.getString(3);
			swipeEnabled = array.getBoolean(4, swipeEnabled);
			if(previousDrawable != null) {
				// Each button is as wide as its drawable, and that width is reserved on its side
				// of the row.
				leftPadding = previousDrawable.getIntrinsicWidth();
			} else {
				leftPadding = 0;
			}
			if(nextDrawable != null) {
				rightPadding = nextDrawable.getIntrinsicWidth();
			} else {
				rightPadding = 0;
			}
			array.recycle();
			
			//LOAD LEFT-WING
			previousButton = new ImageView(getContext());
			previousButton.setBackgroundDrawable(previousDrawable);
			previousButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					previous();
				}
			});
			if(previousContentDescription != null) {
				previousButton.setContentDescription(previousContentDescription);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(leftPadding, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(previousButton, params);

			//LOAD RIGHT-WING
			nextButton = new ImageView(getContext());
			nextButton.setBackgroundDrawable(nextDrawable);
			nextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					next();
				}
			});
			if(nextContentDescription != null) {
				nextButton.setContentDescription(nextContentDescription);
			}
			params = new RelativeLayout.LayoutParams(rightPadding, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(nextButton, params);
			
			// Both buttons start disabled, and updateButtonStatus enables them once the offset
			// allows.
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
		}
		
		// A first estimate from screen width, which onMeasure replaces with the measured width,
		// e.g. 1080 minus two 60-pixel buttons gives 960, or 240 per cell with 4 visible.
		scrollSize = getResources().getDisplayMetrics().widthPixels - leftPadding - rightPadding;
		elementSize = scrollSize / numberOfVisibleElements;
		elementsLayout = new LinearLayout(getContext());
		elementsLayout.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams params = null;
		if(swipeEnabled) {
			//SCROLL LAYOUT - SWIPEABLE
			scrollView = new InnerScrollView(context);
			scrollView.addView(elementsLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			scrollView.setHorizontalScrollBarEnabled(false);
			params = new RelativeLayout.LayoutParams(scrollSize, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			scrollView.setLayoutParams(params);
			addView(scrollView);
		} else {
			//SCROLL LAYOUT - NOT SWIPEABLE
			scrollLayout = new FrameLayout(context);
			scrollLayout.addView(elementsLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params = new RelativeLayout.LayoutParams(scrollSize, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			scrollLayout.setLayoutParams(params);
			addView(scrollLayout);
		}
		
		// Returns at once when no attributes were given, since the buttons then do not exist.
		updateButtonStatus(0);
	}
	
	public SlideMenuView(Context context) {
		this(context, null, 0);
	}

	public SlideMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Takes effect at the next onMeasure, which divides by this value, so it must not be zero.
	 */
	public void setNumberOfVisibleElements(int numberOfVisibleElements) {
		this.numberOfVisibleElements = numberOfVisibleElements;
	}
	
	public void setNumberOfScrollElements(int numberOfScrollElements) {
		this.numberOfScrollElements = numberOfScrollElements;
	}

    /**
     * remove and onMeasure reach the cell through v.getParent(), so a view must stay inside the
     * wrapper created here.
     */
    public void addElement(View v) {
    	elements.add(v);
    	LinearLayout layout = new LinearLayout(getContext());
    	layout.setGravity(Gravity.CENTER);
    	layout.addView(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(elementSize, LayoutParams.MATCH_PARENT));
    	elementsLayout.addView(layout);

    	updateButtonStatus(getOffset());
    }
    
    public void remove(View v) {
    	if(v == null) return;
    	if(elements.contains(v) == false) return;
    	
    	// Removes the wrapping cell, not just the view.
    	elementsLayout.removeView((View)v.getParent());
    	elements.remove(v);
		// The largest offset is element count times elementSize minus scrollSize, and at least 0.
		// The offset is pulled back to it so the row does not scroll past its last element.
		int maxOffset = Math.max(0, elements.size() * elementSize - scrollSize);
		if(getOffset() >= maxOffset) {
			setOffset(maxOffset);
		}
		updateButtonStatus(getOffset());
    }

    public void remove(int index) {
    	// Indexes outside the list are ignored.
    	if(index < 0 || index >= elements.size()) return;
    	
    	elementsLayout.removeView((View)(elements.get(index).getParent()));
    	elements.remove(index);
		int maxOffset = Math.max(0, elements.size() * elementSize - scrollSize);
		if(getOffset() >= maxOffset) {
			setOffset(maxOffset);
		}
		updateButtonStatus(getOffset());
    }
    
    /**
     * Clears every cell and returns to the start of the row.
     */
    public void removeAllElements() {
    	for(View v : elements) {
        	elementsLayout.removeView((View)v.getParent());
    	}
    	elements.clear();
    	setOffset(0);
    	updateButtonStatus(0);
    }

    public boolean previous() {
		if(scrollAnimation) return false;

		boolean isLast = false;
		
		// With offset 480, 2 scroll elements and 240-pixel cells, this gives 0, so it reports the
		// first page.
		int offset = getOffset() - (numberOfScrollElements * elementSize);
		if(offset <= 0) {
			isLast = true;
			offset = 0;
		}
		moveOffset(offset);
		updateButtonStatus(offset);

		return isLast;
    }
    
    public boolean next() {
		if(scrollAnimation) return false;
		
		boolean isLast = false;
		
		int currentOffset = getOffset();
		int offset = currentOffset + (numberOfScrollElements * elementSize);
		// With 6 cells of 240 in a 960 view the maximum is 480, so one step of 480 from 0 reaches
		// it and returns true.
		int maxOffset = elements.size() * elementSize - scrollSize;
		if(offset >= maxOffset) {
			isLast = true;
			offset = maxOffset;
		}
		moveOffset(offset);
		updateButtonStatus(offset);
		
		return isLast;
    }
    
	/**
	 * Previous is enabled only past offset 0, and next only below the row width minus the view
	 * width.
	 */
	private void updateButtonStatus(int offset) {
		if(previousButton == null || nextButton == null) return;
		if(offset <= 0) {
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}
		if(offset >= elements.size() * elementSize - scrollSize) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Recomputes sizes from the measured width and writes them directly into the existing
		// layout params of the container and every cell.
		scrollSize = getMeasuredWidth() - leftPadding - rightPadding;
		elementSize = scrollSize / numberOfVisibleElements;
		if(swipeEnabled) {
			scrollView.getLayoutParams().width = scrollSize;
		} else {
			scrollLayout.getLayoutParams().width = scrollSize;
		}
		Iterator<View> iterator = elements.iterator();
		while(iterator.hasNext()) {
			((View)iterator.next().getParent()).getLayoutParams().width = elementSize;
		}
	}

	// Builds a string from the encoded byte table
	private static String decodeString(int start, int lengthParam, int offsetParam) {
	    // Output length is 7 - 2 * lengthParam. The first byte derives from start, and each later
	    // byte adds the next table byte, read from offsetParam * 3 + 4 on, minus 2.
	    int length = 7 - lengthParam * 2;
	    int value = start * 2 + 115;
	    int index = offsetParam * 3 + 4;
	    int count = 0;
	    byte[] key = SlideMenuView.encodedStrings;
	    byte[] chars = new byte[length];
	    int last = length - 1;

	    if(key == null) {
	        value = value + index++ - 2;
	    }
	    
	    while(true) {
	        chars[count] = (byte)value;
	        if(count++ == last) {
	            break;
	        }
	        byte b = key[index];
	        index++;
	        value = value + b - 2;
	    }

	    // This constructor turns each byte into a char whose high byte is 0.
	    return new String(chars, 0);    
	}

	class InnerScrollView extends HorizontalScrollView {
		public InnerScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// Keeps the buttons in step with swipes, which change the offset without passing
			// through previous or next.
			if(l != oldl) {
				updateButtonStatus(l);
			}
		}
	}
}
