package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 요소(배너, 공지)를 한 번에 하나씩 보여 주고, 정해진 방향으로 밀어 넘기는 뷰.
 * 요소의 수와 뷰는 ElementListener 가 준다. 자동 넘김(setDataRolling), 손으로 밀기(setSwipeEnabled), 누르기
 * (OnItemClickListener), 커서 바뀜(OnChangeCursorListener)을 알린다.
 */
public class AnimatedSlideView extends FrameLayout {

	public enum DIRECTTION {
		LEFT, TOP
	}

	public interface ElementListener {
		int numberOfElements(AnimatedSlideView view);

		/** convertView 가 null 이 아니면 다시 쓸 수 있는 뷰 */
		View element(AnimatedSlideView view, int position, View convertView);
	}

	public interface OnItemClickListener {
		void onItemClick(AnimatedSlideView view, int position);
	}

	public interface OnChangeCursorListener {
		void onChangeCursor(AnimatedSlideView view, int position);
	}

	/** 자동 넘김 간격(ms) */
	private static final long ROLLING_INTERVAL = 3000;
	private static final long ANIMATION_DURATION = 300;

	private ElementListener elementListener;
	private OnItemClickListener itemClickListener;
	private OnChangeCursorListener changeCursorListener;
	private DIRECTTION direction = DIRECTTION.LEFT;
	private boolean dataRolling = true;
	private boolean swipeEnabled = true;
	private boolean started = false;
	private int cursor = 0;

	// 보이는 뷰와 넘길 때 쓰는 뷰, 둘을 번갈아 쓴다
	private View currentView;
	private View spareView;

	private Handler handler;
	private GestureDetector gestureDetector;

	private final Runnable rollingRunnable = new Runnable() {
		@Override
		public void run() {
			if (started && dataRolling && numberOfElements() > 1) {
				next();
			}
			scheduleRolling();
		}
	};

	public AnimatedSlideView(Context context) {
		super(context);
		initialize();
	}

	public AnimatedSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public AnimatedSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	protected void initialize() {
		handler = new Handler(Looper.getMainLooper());
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (itemClickListener != null && cursor < numberOfElements()) {
					itemClickListener.onItemClick(AnimatedSlideView.this, cursor);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (!swipeEnabled || e1 == null) return false;
				float delta = direction == DIRECTTION.TOP ? e2.getY() - e1.getY() : e2.getX() - e1.getX();
				if (delta < 0) {
					next();
				} else if (delta > 0) {
					prev();
				}
				return true;
			}
		});
	}

	public void setElementListener(ElementListener listener) {
		elementListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnChangeCursorListener(OnChangeCursorListener listener) {
		changeCursorListener = listener;
	}

	public void setDirection(DIRECTTION direction) {
		this.direction = direction;
	}

	public void setDataRolling(boolean rolling) {
		dataRolling = rolling;
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public int getCursor() {
		return cursor;
	}

	private int numberOfElements() {
		return elementListener == null ? 0 : elementListener.numberOfElements(this);
	}

	/** 자동 넘김을 시작한다. */
	public void start() {
		if (currentView == null) {
			reload();
		}
		started = true;
		scheduleRolling();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(rollingRunnable);
	}

	private void scheduleRolling() {
		handler.removeCallbacks(rollingRunnable);
		if (started && dataRolling) {
			handler.postDelayed(rollingRunnable, ROLLING_INTERVAL);
		}
	}

	/** 처음 요소부터 다시 보여 준다. */
	public void reload() {
		removeAllViews();
		currentView = null;
		spareView = null;
		cursor = 0;
		if (numberOfElements() > 0) {
			currentView = elementListener.element(this, cursor, null);
			addView(currentView);
		}
		notifyCursor();
		started = true;
		scheduleRolling();
	}

	/** position 이 보이는 요소이면 그 뷰를 다시 받는다(그림을 다 받았을 때). */
	public void refreshCursor(int position) {
		if (position != cursor || currentView == null || position >= numberOfElements()) return;
		View view = elementListener.element(this, position, currentView);
		if (view != currentView) {
			removeView(currentView);
			currentView = view;
			addView(currentView);
		}
	}

	public void next() {
		int count = numberOfElements();
		if (count <= 1) return;
		moveTo((cursor + 1) % count, true);
	}

	public void prev() {
		int count = numberOfElements();
		if (count <= 1) return;
		moveTo((cursor - 1 + count) % count, false);
	}

	private void moveTo(int position, boolean forward) {
		View old = currentView;
		View view = elementListener.element(this, position, spareView);
		if (view.getParent() == null) {
			addView(view);
		}
		spareView = old;
		currentView = view;
		cursor = position;

		boolean top = direction == DIRECTTION.TOP;
		float sign = forward ? 1f : -1f;
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, top ? 0f : sign,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, top ? sign : 0f, Animation.RELATIVE_TO_SELF, 0f);
		in.setDuration(ANIMATION_DURATION);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(in);
		if (old != null && old != view) {
			Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					top ? 0f : -sign, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, top ? -sign : 0f);
			out.setDuration(ANIMATION_DURATION);
			old.startAnimation(out);
			old.setVisibility(View.GONE);
		}
		notifyCursor();
		scheduleRolling();
	}

	private void notifyCursor() {
		if (changeCursorListener != null && numberOfElements() > 0) {
			changeCursorListener.onChangeCursor(this, cursor);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(rollingRunnable);
	}
}
