/*
 * Keeps a registry of OrchestraView instances by view id, plus named dim views, layout listeners
 * and a list of other views, and forwards lifecycle calls to every registered view. getInstance
 * looks a registry up on the application object through reflection, under a key built from the
 * class name and the context's toString, and creates and stores a new one when the lookup fails,
 * so a registry lives on until clear removes it. The private sort and fill-area helpers read
 * positions from willRect, adding the screen size for views aligned to the right or bottom edge.
 */
package com.garvarel.orchestra.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import logging.LifecycleLogger;

public class OrchestraViewManager {
	/**
	 * OrchestraView들을 관리하는 클래스입니다.
	 */

	private HashMap<String, OrchestraView> mViewManager;
	private Vector<View> mNLViews;
	/**
	 * Dim views keyed by name; adding under an existing name replaces the earlier view.
	 */
	private HashMap<String, View> dimViewMap;
	private Vector<OnLayoutListener> layoutListeners;
	/**
	 * mContext and mViewManagerName are static, so each getInstance call overwrites them for every
	 * instance. clear() acts on the name the instance was returned under.
	 */
	private static Context mContext;
	
	private static String mViewManagerName;
	
	/**
	 * Key this instance was last returned under by getInstance; it stays null for an instance made
	 * with the public constructor, and clear then falls back to the static name.
	 */
	private String mStoredName;
	
	public static OrchestraViewManager getInstance(Context context) {
		mContext = context;
		Context appContext = context.getApplicationContext();
		OrchestraViewManager orchestraViewManager = null;
		
		// The key ends with the context's toString, so two contexts share a registry only when
		// their toString results are equal.
		mViewManagerName = OrchestraViewManager.class.getName()+decodeViewString(viewDecodeSeed - 1, (viewDecodeSeed - 1) | 0x47, viewEncodedBytes[25])+mContext;
		
		LifecycleLogger.log(decodeViewString(viewDecodeSeed | 0x2c, 38, viewEncodedBytes[18]),decodeViewString(viewEncodedBytes[45], 72, viewEncodedBytes[77])+mViewManagerName);
		try {
			// The application class must have a public one-String method of the built name; if it
			// is missing, returns another type, or throws, the exception is swallowed and a new
			// registry is made below.
			Method method = appContext.getClass().getMethod(decodeViewString(viewEncodedBytes[88], viewEncodedBytes[88] | 0x42, viewEncodedBytes[45]),
					String.class);
			Object instance = method.invoke(appContext,
					mViewManagerName);
			if(instance instanceof OrchestraViewManager) {
				orchestraViewManager = (OrchestraViewManager) instance;
			}
			LifecycleLogger.log(decodeViewString(viewDecodeSeed | 0x2c, 38, viewEncodedBytes[18]),decodeViewString(viewEncodedBytes[88], viewDecodeSeed | 0x64, viewEncodedBytes[77])+mViewManagerName);
		} catch (Exception e) {
		}

		if(orchestraViewManager == null){
			orchestraViewManager = new OrchestraViewManager();
			try {
				// If storing through the two-argument method fails as well, the new instance still
				// works but is not kept, so the next call builds another one.
				Method method = appContext.getClass().getMethod(decodeViewString(viewEncodedBytes[26], 116, viewDecodeSeed),String.class, Object.class);
				method.invoke(appContext, mViewManagerName, orchestraViewManager);
				LifecycleLogger.log(decodeViewString(viewDecodeSeed | 0x2c, 38, viewEncodedBytes[18]),decodeViewString(viewEncodedBytes[26], viewEncodedBytes[25] - 1, viewDecodeSeed - 1)+mViewManagerName);
			} catch (Exception e) {
			}
		}

		orchestraViewManager.mStoredName = mViewManagerName;
		return orchestraViewManager;
	}

	public OrchestraViewManager() {
		mViewManager = new HashMap<String, OrchestraView>();
		mNLViews = new Vector<View>();
		dimViewMap = new HashMap<String, View>();
		layoutListeners = new Vector<OrchestraViewManager.OnLayoutListener>();
	}

	/**
	 * Empties every collection, then drops the stored entry under this instance's name. Reflection
	 * errors are ignored.
	 */
	public void clear(){
		mViewManager.clear();
		mNLViews.clear();
		dimViewMap.clear();
		layoutListeners.clear();
		
		try {
			Context appContext = mContext.getApplicationContext();
			Method method = appContext.getClass().getMethod(decodeViewString(viewEncodedBytes[26], 54, -viewEncodedBytes[52]),
					String.class);
			method.invoke(appContext,mStoredName != null ? mStoredName : mViewManagerName);
			// The log uses the static name, which a later getInstance call may have changed from
			// the key just removed.
			LifecycleLogger.log(decodeViewString(viewDecodeSeed | 0x2c, 38, viewEncodedBytes[18]),decodeViewString(viewEncodedBytes[26], viewDecodeSeed - 1, viewDecodeSeed - 1 + 2)+mViewManagerName);
		} catch (Exception e) {
		}
	}

	public void addOnLayoutListener(OnLayoutListener onLayoutListener) {
		layoutListeners.add(onLayoutListener);
	}

	public void removeOnLayoutListener(OnLayoutListener onLayoutListener) {
		layoutListeners.remove(onLayoutListener);
	}
	@SuppressLint("WrongCall")
	public void notifyLayout() {
		// Iterating a copy lets a listener add or remove listeners inside onLayout without a
		// ConcurrentModificationException; such changes take effect on the next call.
		Vector<OnLayoutListener> listeners = new Vector<OnLayoutListener>();
		listeners.addAll(layoutListeners);
		for (OnLayoutListener listener : listeners) {
			listener.onLayout();
		}
	}

	public List<OrchestraView> getViews(){
		// A new list is returned, so changing it does not touch the registry; its order follows
		// HashMap iteration and is unspecified.
		List<OrchestraView> views = new ArrayList<OrchestraView>();
		for(OrchestraView view : mViewManager.values()){
			views.add(view);
		}
		return views;
	}
	
	public void addDimView(String name, View dimView) {
		dimViewMap.put(name, dimView);
	}
	
	public View getDimView(String name) {
		return dimViewMap.get(name);
	}
	
	public View removeDimView(String name) {
		return dimViewMap.remove(name);
	}
	
	public void addView(OrchestraView view) {
		// A view whose id is already registered replaces the earlier entry, and the layout pass
		// runs only once the view has a parent ViewGroup.
		mViewManager.put(view.getViewId(), view);
		
		if (view.getParent() != null) {
			layout(view.getContext(), (ViewGroup)view.getParent());
		}
	}

	public OrchestraView findViewByViewId(String viewId) {
		return mViewManager.get(viewId);
	}

	public void removeViewById(String viewId) {
		// The id must be registered: for an unknown id remove returns null and the next line
		// throws NullPointerException before either cleanup call runs.
		OrchestraView orchestraView = mViewManager.remove(viewId);
		orchestraView.freeAnimationFrameBitmap();
		orchestraView.removeCache();
	}

	protected void onPause() {
		// Views get the call in HashMap key order, which is unspecified.
		for (String viewId : mViewManager.keySet()) {
			mViewManager.get(viewId).onPause();
		}
	}

	protected void onResume() {
		for (String viewId : mViewManager.keySet()) {
			mViewManager.get(viewId).onResume();
		}
	}

	protected void onNewIntent() {
		for (String viewId : mViewManager.keySet()) {
			mViewManager.get(viewId).onNewIntent();
		}
	}

	public void layout(Context context, ViewGroup parent) {
	}

	private ArrayList<View> getNormalViewsUsingX(ArrayList<View> views, final PointF screenSize) {
		// Sorts the list in place and returns it, by left edge and then by width, narrower first.
		// A right-aligned view counts from the right edge: on a 1080-wide screen, willRect.left of
		// -200 gives 880. Other views use leftMargin only with FrameLayout params, else 0, and
		// layoutParams.width, where MATCH_PARENT (-1) and WRAP_CONTENT (-2) sort ahead of real
		// widths.
		Collections.sort(views, new Comparator<View>() {
			@Override
			public int compare(View v1, View v2) {
				float v1Left = 0, v2Left = 0, v1Width = 0, v2Width = 0;
				if (v1 instanceof OrchestraView) {
					OrchestraView orchestraView = (OrchestraView) v1;
					v1Left 	= orchestraView.alignRight?screenSize.x + orchestraView.willRect.left: orchestraView.willRect.left;
					v1Width = orchestraView.willRect.width();
				} else {
					ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						v1Left = ((FrameLayout.LayoutParams) layoutParams).leftMargin;
					}
					v1Width = layoutParams.width;
				}
				if (v2 instanceof OrchestraView) {
					OrchestraView orchestraView = (OrchestraView) v2;
					v2Left 	= orchestraView.alignRight?screenSize.x + orchestraView.willRect.left: orchestraView.willRect.left;
					v2Width = orchestraView.willRect.width();
				} else {
					ViewGroup.LayoutParams layoutParams = v2.getLayoutParams();
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						v2Left = ((FrameLayout.LayoutParams) layoutParams).leftMargin;
					}
					v2Width = layoutParams.width;
				}
				if (v1Left == v2Left) {
					if(v1Width - v2Width < 0){
						return -1;
					} else {
						return 1;
					}
				}
				if(v1Left - v2Left < 0){
					return -1;
				} else {
					return 1;
				}
			}
        });
		return views;
	}

	private ArrayList<View> getNormalViewsUsingY(ArrayList<View> views, final PointF screenSize) {
		// Same ordering on the vertical axis: top edge, then height, with bottom-aligned views
		// offset by the screen height.
		Collections.sort(views, new Comparator<View>() {
			@Override
			public int compare(View v1, View v2) {
				float v1Left = 0, v2Left = 0, v1Width = 0, v2Width = 0;
				if (v1 instanceof OrchestraView) {
					OrchestraView orchestraView = (OrchestraView) v1;
					v1Left 	= orchestraView.alignBottom?screenSize.y + orchestraView.willRect.top: orchestraView.willRect.top;
					v1Width = orchestraView.willRect.height();
				} else {
					ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						v1Left = ((FrameLayout.LayoutParams) layoutParams).topMargin;
					}
					v1Width = layoutParams.height;
				}
				if (v2 instanceof OrchestraView) {
					OrchestraView orchestraView = (OrchestraView) v2;
					v2Left 	= orchestraView.alignBottom?screenSize.y + orchestraView.willRect.top: orchestraView.willRect.top;
					v2Width = orchestraView.willRect.height();
				} else {
					ViewGroup.LayoutParams layoutParams = v2.getLayoutParams();
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						v2Left = ((FrameLayout.LayoutParams) layoutParams).topMargin;
					}
					v2Width = layoutParams.height;
				}
				if (v1Left == v2Left) {
					if(v1Width - v2Width < 0){
						return -1;
					} else {
						return 1;
					}
				}
				if(v1Left - v2Left < 0){
					return -1;
				} else {
					return 1;
				}
			}
        });
		return views;
	}

	private RectF getDefaultFillArea(ArrayList<View> horizonsViews, ArrayList<View> verticalViews, PointF screenSize) {

		// Starts from the whole screen and narrows it along the sorted lists: a view starting at
		// or before the current left edge moves that edge, and the first view starting beyond it
		// becomes the right edge and ends the walk. On a 1080-wide screen, a FrameLayout view at
		// leftMargin 0 and 100 wide moves left to 100; a next one at leftMargin 500 sets right to
		// 500.
		RectF rect = new RectF();
		rect.left = 0;
		rect.top = 0;
		rect.right = screenSize.x;
		rect.bottom = screenSize.y;

		for (View view : horizonsViews) {
			if (view instanceof OrchestraView) {
				OrchestraView orchestraView = (OrchestraView) view;
				float left = 0, width = 0;
				left 	= orchestraView.alignRight?screenSize.x + orchestraView.willRect.left: orchestraView.willRect.left;
				width 	= orchestraView.willRect.width();
				if(rect.left >= left){
					rect.left = width;
				} else {
					rect.right = left;
					break;
				}
			} else {
				// Plain views without FrameLayout params leave the area as it is.
				ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();
				if (originLayoutParams instanceof FrameLayout.LayoutParams) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) originLayoutParams;
					if(rect.left >= layoutParams.leftMargin){
						// getWidth is 0 until the view has been laid out, so an unmeasured view
						// moves the edge only to its margin.
						rect.left = layoutParams.leftMargin + view.getWidth();
					} else {
						rect.right = layoutParams.leftMargin;
						break;
					}
				}
			}
		}

		// The vertical pass repeats this with top edges; for plain views it compares against
		// bottomMargin and adds the measured height.
		for (View view : verticalViews) {
			if (view instanceof OrchestraView) {
				OrchestraView orchestraView = (OrchestraView) view;
				float top = 0, height = 0;
				top 	= orchestraView.alignBottom?screenSize.y + orchestraView.willRect.top: orchestraView.willRect.top;
				height 	= orchestraView.willRect.height();
				if(rect.top >=  top){
					rect.top = height;
				} else {
					rect.bottom = top;
					break;
				}
			} else {
				ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();
				if (originLayoutParams instanceof FrameLayout.LayoutParams) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) originLayoutParams;
					if(rect.top >= layoutParams.bottomMargin){
						rect.top = layoutParams.bottomMargin + view.getHeight();
					} else {
						rect.bottom = layoutParams.bottomMargin;
						break;
					}
				}
			}
		}

		return rect;
	}

	public interface OnLayoutListener {
		public void onLayout();
	}

	public void addNLView(View v) {
		// The contains check keeps each view in the list at most once.
		if (!mNLViews.contains(v)) {
			mNLViews.add(v);
		}
	}

	public void removeNLView(View v) {
		mNLViews.remove(v);
	}

	/**
	 * Table read by decodeViewString; each entry minus 9 is added to the previous output byte.
	 */
	private final static byte[] viewEncodedBytes = {70,63,59,-28,-4,17,11,16,-8,-21,46,12,-4,8,20,-20,28,17,4,7,26,-46,-4,11,11,19,10,-6,22,-34,46,12,-4,8,20,-20,28,17,4,7,26,-46,44,-6,14,6,23,10,7,-8,7,23,-3,22,-4,15,7,22,-4,17,11,16,-8,-21,46,12,-4,8,20,-20,28,17,4,7,26,9,-4,5,27,-33,29,22,-4,15,7,22,-27,28,21,1,-31,7,24,-36,46,12,-4,8,20,-20,28,17,4,7,26,7,24,-36,46,12,-4,8,20,-20,28,17,4,7,26,-46,-4,11,11,19,10,-6,22,-34,46,12,-4,8,20,-20,28,17,4,7,26};
	private static int viewDecodeSeed = 1;
	
	// Builds a string from the encoded byte table.
	private static String decodeViewString(int seed, int seed2, int seed3) {
		// Output is 21 - seed3 bytes, starting at 124 - seed, with the differences read from index
		// seed2 + 4 onward; seed3 of 21 or more leaves no room for the first byte and throws.
		int length = 21 - seed3;
		int pos = 124 - seed;
		byte[] data = viewEncodedBytes;
		int count = 0;
		int i = seed2 + 4;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			i++;
			pos = last + pos - 9;
		}
		while (true) {
			result[count] = (byte) pos;
			if (count == last) {
				return new String(result, 0).intern();
			}
			count++;
			byte b = data[i];
			i++;
			pos = pos + b - 9;
		}
	}
}
