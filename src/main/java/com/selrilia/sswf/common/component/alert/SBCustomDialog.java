/*
 * Builds and shows a custom alert dialog. SBCustomDialog is a Dialog with a transparent window
 * background and an optional dim amount taken from static settings. The nested Builder collects a
 * title, a message, up to four button captions with their listeners, an optional list and an
 * optional banner. Its create() picks or reuses a content view, places it directly in the window's
 * decor view, and shows or hides each part through resource ids looked up by name. Button, row and
 * banner clicks dismiss the dialog and then forward to the stored listener. Setters, including
 * setListView, must run before create(), and the static fields are read when create() runs.
 */
package com.selrilia.sswf.common.component.alert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sswf.common.AppCustomContext;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.view.SBListView;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseListAdapter;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.view.SWListView;
import com.selrilia.sswf.core.util.FitImageView;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * SBCustomDialog
 */
public class SBCustomDialog extends Dialog {

	/**
	 * 팝업을 뛰웠을때 바탕 화면 흐림 정도(0f~1f)
	 */
	public static float DIALOG_WINDOW_DIM_ACOUNT = 0;

	/**
	 * ListView가 팝업화면에서 height를 match_parent 로 줄지 여부 설정(기본은 false로 화면 40% 높이값)
	 */
	public static boolean ALERT_LIST_HEIGHT_MATCH_PARENT = false;

	/**
	 * 알럿팝업의 contents의 상/하 padding 외에 상단 마진만 추가(단위 DP)
	 */
	public static float ALERT_CONTENTS_TOP_MARGIN_ADD = 0;

	/**
	 * 알럿팝업의 contents의 메세지 정렬값(default(left,right) or center)
	 */
	public static String ALERT_CONTENTS_GRAVITY = "center";

	/**
	 * 알럿팝업의 default title
	 */
	public static String ALERT_DEFAULT_TITLE = null;

	/**
	 * ScrollBar Fading 여부 설정( 기본값: true)
	 */
	public static boolean ALERT_LIST_SCROLLBAR_FADING_ENABLED = true;

	/**
	 * ListView 의 dividerHeight 를 변경
	 */
	public static String KEY_ALERT_LIST_DIVIDER_HEIGHT = "listDividerHeight";

	/**
	 * ListView 의 PaddingTop 를 변경
	 */
	public static String KEY_ALERT_LIST_PADDING_TOP = "listPaddingTop";

	/**
	 * ListView 의 PaddingBottom 를 변경
	 */
	public static String KEY_ALERT_LIST_PADDING_BOTTOM = "listPaddingBottom";

	/**
	 * ListView 가 ALERT_LIST_HEIGHT_MATCH_PARENT=true일때 최소로 보여 줘야 할 Row 수를 변경
	 * 
	 * @see #ALERT_LIST_HEIGHT_MATCH_PARENT
	 */
	public static String KEY_ALERT_LIST_MINIMUM_SHOW_ROW_COUNT = "listMinimum_show_row_count";

	/**
	 * ListView 가 ALERT_LIST_HEIGHT_MATCH_PARENT=true일때 실제 보여줄 Row 수를 변경
	 * 
	 * @see #ALERT_LIST_HEIGHT_MATCH_PARENT
	 */
	public static String KEY_ALERT_LIST_SHOW_ROW_COUNT = "list_show_row_count";

	private Logger log = new Logger(SBCustomDialog.class, Constants.LOG_LEVEL);

	public SBCustomDialog(Context context) {
		super(context);
		init(context);
	}

	public SBCustomDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	protected SBCustomDialog(Context context,
			boolean cancelable, OnCancelListener cancelListener){
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * Each constructor calls this after super. The static dim setting in effect at construction is
	 * applied, and a value of 0 or below leaves the window's default dim amount.
	 */
	@SuppressLint("NewApi")
	private void init(Context context) {

		getWindow().setBackgroundDrawable(new ColorDrawable(0));// 투명 배경

		if (DIALOG_WINDOW_DIM_ACOUNT > 0) {
			getWindow().setDimAmount(DIALOG_WINDOW_DIM_ACOUNT);// Dialog 배경
																// 뿌옇게 하는 정도
		}

	}

	/**
	 * Alert 팝업의 메세지를 설정한다.
	 * 
	 * @param msg_TextView
	 * @param msg
	 */
	public static void setMsgText(final TextView msg_TextView, final CharSequence msg) {
		// The text is set first. For any gravity other than center, the alignment change is posted
		// so it runs after layout, when getLineCount reflects the wrapped text. For example, with
		// "left", a message wrapping to 3 lines is left-aligned, while a one-line message keeps
		// the layout's gravity; values other than left or right change nothing.
		msg_TextView.setText(msg);
		if (!ALERT_CONTENTS_GRAVITY.equalsIgnoreCase("center")) {
			msg_TextView.post(new Runnable() {
				public void run() {
					if (msg_TextView.getLineCount() > 1) {
						if (ALERT_CONTENTS_GRAVITY.equalsIgnoreCase("left")) {
							msg_TextView.setGravity(Gravity.LEFT);
						} else if (ALERT_CONTENTS_GRAVITY.equalsIgnoreCase("right")) {
							msg_TextView.setGravity(Gravity.RIGHT);
						}
					}
				}
			});
		}
	}

	/**
	 * Alert 팝업 Builder
	 * 
	 */
	public static class Builder implements View.OnClickListener {

		private Logger log = new Logger(Builder.class, Constants.LOG_LEVEL);

		/**
		 * Passed as the which argument to the 닫기 listener. 9998 lies outside DialogInterface's
		 * negative BUTTON_POSITIVE, BUTTON_NEUTRAL and BUTTON_NEGATIVE values, so listeners can
		 * tell it apart.
		 */
		public static int BUTTON_CLOSE = 9998;

		/**
		 * The last dialog built. create() dismisses and replaces it, and the button, row and
		 * banner handlers all dismiss this instance.
		 */
		SBCustomDialog dialog = null;
		private boolean isCalcelable = true;
		private OnCancelListener cancelListener = null;
		OnBannerClickListener bannerClickListener = null;
		private Drawable bannerDrawable = null;
		/**
		 * Null until setContentView or the first create(). Once inflated it is kept, so a later
		 * create() reuses it and skips inflating again and wiring the button listeners again.
		 */
		private View contentView = null;
		/**
		 * Set only by setListView. A non-null value makes create() prefer the list layout and add
		 * this view into the content area.
		 */
		private SWListView listView = null;
		private Context context = null;

		// 팝업컨트롤 리스너
		private DialogInterface.OnClickListener m팝업닫기L = null;
		/**
		 * Listeners for the 확인, 중간 and 취소 buttons, each run by onClick after the dialog is
		 * dismissed; a null listener means the button only dismisses.
		 */
		private DialogInterface.OnClickListener m팝업확인L = null;
		private DialogInterface.OnClickListener m팝업중간L = null;
		private DialogInterface.OnClickListener m팝업취소L = null;

		// 팝업 컨트롤값들
		private String title = null;
		private String message = null;
		/**
		 * A null or empty caption hides its button in create(). 닫기 becomes INVISIBLE and keeps its
		 * space, while the other three become GONE.
		 */
		private String btnTitle닫기 = null;
		private String btnTitle확인 = null;
		private String btnTitle중간 = null;
		private String btnTitle취소 = null;

		// 팝업 레이아웃
		private TextView mTxt타이틀 = null;
		/**
		 * These text views are filled by create(); before that, setTitle and setMessage only store
		 * the text.
		 */
		private TextView mTxt메시지 = null;
		OnItemClickListener listViewOnItemListener = null;


		/**
		 * Dialog용 Timeout Listener
		 */
		public interface TimeoutListener {
			public void onTimeout();
		}

		/**
		 * 팝업속의 배너가 클릭되었을때 호출
		 * 
		 * 
		 */
		public interface OnBannerClickListener {

			/**
			 * 팝업속의 배너가 클릭되었을때 호출
			 * 
			 * @param options
			 */
			void onBannerClick(DataSet options);
		}

		/**
		 * Builder
		 * 
		 * @param context
		 */
		public Builder(Context context) {
			// For setListView the context must be an Activity, because it is cast to read the
			// screen height. Its application context must implement SWFApplicationInterface for
			// getAppCustomContextHelper.
			this.context = context;
		}

		/**
		 * AlertDialog를 생성 하는것
		 * 
		 * @return
		 */
		public SBCustomDialog create() {
			// With null options there are no list padding overrides and no banner content
			// description.
			return create(null);
		}

		/**
		 * AlertDialog를 생성 하는것
		 * 
		 * @return
		 */
		public SBCustomDialog create(DataSet options) {
			// A dialog from an earlier create() is dismissed before it is replaced, so a second
			// call does not leave the first one on screen.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new SBCustomDialog(context);

			AppCustomContextHelper appCustomContextHelper = getAppCustomContextHelper();
			// Outside-touch cancel comes from the app's helper when one exists; without a helper
			// it is off.
			if (appCustomContextHelper != null) {
				dialog.setCanceledOnTouchOutside(appCustomContextHelper.isCanceledOnTouchOutsideCustomAlert());
			} else {
				dialog.setCanceledOnTouchOutside(false);
			}

			// 레이아웃을 설정한다.
			if (contentView == null) {
				// Layout choice: the app's list layout when a list is set and one is configured,
				// otherwise the app's alert layout, otherwise the bundled sswf_alert. For example,
				// a list with no CustomListAlertInfo but with a CustomAlertInfo falls back to the
				// alert layout.
				int layoutId = -1;
				// 레이아웃을 결정한다.
				AppCustomContext.CustomAlertInfo customAlertInfo = null;
				AppCustomContext.CustomListAlertInfo customListInfo = null;
				if (appCustomContextHelper != null) {
					customAlertInfo = appCustomContextHelper.getCustomAlertInfo();
					customListInfo = appCustomContextHelper.getCustomListAlertInfo();
				}
				if (listView != null && customListInfo != null) {
					layoutId = customListInfo.mLayoutId;
				} else {
					if (customAlertInfo != null) {
						layoutId = customAlertInfo.mLayoutId;
					} else {
						layoutId = ResourceUtil.getResID(context, "layout", "sswf_alert");
					}
				}

				// 레이아웃 로딩
				contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						layoutId, null);

				// 하단 버튼들
				int btn닫기 = ResourceUtil.getResID(context, "id", "sswf팝업닫기B");
				int btn확인 = ResourceUtil.getResID(context, "id", "sswf팝업확인B");
				int btn중간 = ResourceUtil.getResID(context, "id", "sswf팝업중간B");
				int btn취소 = ResourceUtil.getResID(context, "id", "sswf팝업취소B");

				// Listeners are attached only on this first inflation. A view passed to
				// setContentView is not routed to onClick by this block.
				contentView.findViewById(btn닫기).setOnClickListener(this);
				contentView.findViewById(btn확인).setOnClickListener(this);
				contentView.findViewById(btn중간).setOnClickListener(this);
				contentView.findViewById(btn취소).setOnClickListener(this);
			}

			// 윈도우의 레이아웃
			ViewGroup group = (ViewGroup) dialog.getWindow().getDecorView();
			// A View can have only one parent, so it is detached from any earlier parent, such as
			// a replaced dialog's decor view, before addView. Otherwise addView would throw
			// IllegalStateException.
			if (contentView.getParent() instanceof ViewGroup) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			// Clearing the decor view removes the Dialog's own frame, so the inflated layout
			// becomes the whole window content.
			group.removeAllViews();
			group.addView(contentView);// 데코레이션뷰에

			// 타이틀 & 메세지
			int txt타이틀 = ResourceUtil.getResID(context, "id", "sswf팝업타이틀T");
			int txt메시지 = ResourceUtil.getResID(context, "id", "sswf팝업메시지T");
			int btn닫기 = ResourceUtil.getResID(context, "id", "sswf팝업닫기B");
			int btn확인 = ResourceUtil.getResID(context, "id", "sswf팝업확인B");
			int btn중간 = ResourceUtil.getResID(context, "id", "sswf팝업중간B");
			int btn취소 = ResourceUtil.getResID(context, "id", "sswf팝업취소B");
			// The title row is looked up separately; create() only ever makes it visible and never
			// hides it.
			int hiddenId = ResourceUtil.getResID(context, "id", "sswf팝업타이틀L");
			ViewGroup hidden = null;
			if (hiddenId > 0) {
				hidden = (ViewGroup) contentView.findViewById(hiddenId);
			}

			mTxt타이틀 = (TextView) contentView.findViewById(txt타이틀);
			mTxt메시지 = (TextView) contentView.findViewById(txt메시지);

			// 버튼
			View b닫기 = contentView.findViewById(btn닫기);
			View b확인 = contentView.findViewById(btn확인);
			View b중간 = contentView.findViewById(btn중간);
			View b취소 = contentView.findViewById(btn취소);

			// A layout missing any of these six views is returned after only the window and
			// outside-touch setup: no text, buttons, list, cancel settings or banner.
			if (mTxt타이틀 == null || mTxt메시지 == null || b닫기 == null || b확인 == null || b중간 == null
					|| b취소 == null) {
				// 필수 ID가 없는 레이아웃이면 설정 없이 반환
				return dialog;
			}

			if (listView != null) {// 리스트형태의 알럿일경우
				int contentTop = ResourceUtil.getResID(context, "id", "sswf컨텐츠상위L");
				ViewGroup contentTopView = (ViewGroup) contentView.findViewById(contentTop);

				if (options != null) {
					// Option paddings are in dp, and a negative or missing value keeps the
					// layout's padding. For example, listPaddingTop 8 on a density 2.0 screen
					// gives 16 px top padding with the bottom unchanged.
					final int optListPaddingTop = options.getInt(KEY_ALERT_LIST_PADDING_TOP, -1);
					final int optListPaddingBottom = options.getInt(KEY_ALERT_LIST_PADDING_BOTTOM, -1);
					int paddingTop = (optListPaddingTop >= 0) ? dp2px(optListPaddingTop) : contentTopView
							.getPaddingTop();
					int paddingBottom = (optListPaddingBottom >= 0) ? dp2px(optListPaddingBottom) : contentTopView
							.getPaddingBottom();
					contentTopView.setPadding(contentTopView.getPaddingLeft(), paddingTop,
							contentTopView.getPaddingRight(), paddingBottom);
				}

				contentTopView.addView(listView);
				// A list dialog always shows the 닫기 button, captioned 닫기 unless the caller set a
				// caption.
				if (StringUtil.isEmptyString(btnTitle닫기)) {
					btnTitle닫기 = "닫기";
				}
			}

			if (b닫기 != null) {
				if (!StringUtil.isEmptyString(btnTitle닫기)) {
					if (b닫기 instanceof TextView) {
						((TextView) b닫기).setText(btnTitle닫기);
					}
					b닫기.setVisibility(View.VISIBLE);
				} else {
					b닫기.setVisibility(View.INVISIBLE);
				}
			}

			// Counts the visible 확인, 중간 and 취소 buttons; 닫기 is not counted.
			int buttonCount = 0;
			if (b확인 != null) {
				if (!StringUtil.isEmptyString(btnTitle확인)) {
					if (b확인 instanceof TextView) {
						((TextView) b확인).setText(btnTitle확인);
					}
					b확인.setVisibility(View.VISIBLE);
					buttonCount++;
				} else {
					b확인.setVisibility(View.GONE);
				}
			}

			if (b중간 != null) {
				if (!StringUtil.isEmptyString(btnTitle중간)) {
					if (b중간 instanceof TextView) {
						((TextView) b중간).setText(btnTitle중간);
					}
					b중간.setVisibility(View.VISIBLE);
					buttonCount++;
				} else {
					b중간.setVisibility(View.GONE);
				}
			}

			if (b취소 != null) {
				if (!StringUtil.isEmptyString(btnTitle취소)) {
					if (b취소 instanceof TextView) {
						((TextView) b취소).setText(btnTitle취소);
					}
					b취소.setVisibility(View.VISIBLE);
					buttonCount++;
				} else {
					b취소.setVisibility(View.GONE);
				}
			}

			// When 확인 is the only counted button shown, it gets the sswf_alert_btn_x drawable if
			// that resource resolves. With 취소 alone, no background changes.
			if (buttonCount == 1) {
				if (b확인.getVisibility() == View.VISIBLE) {
					int x_boutton_res = ResourceUtil.getResID(context, "drawable", "sswf_alert_btn_x");
					if (x_boutton_res > 0) {
						b확인.setBackgroundResource(x_boutton_res);
					}
				}
			}

			// The bottom bar sswf팝업하단L is hidden when none of the three is shown, for example a
			// list dialog with only 닫기.
			int btnHiddenId = ResourceUtil.getResID(context, "id", "sswf팝업하단L");
			if (buttonCount == 0) {
				contentView.findViewById(btnHiddenId).setVisibility(View.GONE);
			} else {
				contentView.findViewById(btnHiddenId).setVisibility(View.VISIBLE);
			}

			mTxt타이틀.setText(StringUtil.notNullString(title));

			// An empty title adds ALERT_CONTENTS_TOP_MARGIN_ADD dp to the top padding of sswf컨텐츠L
			// instead of showing the title. For example, 10 dp at density 3.0 adds 30 px.
			if (StringUtil.isEmptyString(mTxt타이틀.getText())) {// 타이틀이 없으면 상단 여백 추가

				if (ALERT_CONTENTS_TOP_MARGIN_ADD > 0) {
					int contentInfoId = ResourceUtil.getResID(context, "id", "sswf컨텐츠L");
					ViewGroup contentInfo = (ViewGroup) contentView.findViewById(contentInfoId);
					int newPaddingTop = contentInfo.getPaddingTop() + dp2px(ALERT_CONTENTS_TOP_MARGIN_ADD);
					contentInfo.setPadding(contentInfo.getPaddingLeft(), newPaddingTop, contentInfo.getPaddingRight(),
							contentInfo.getPaddingBottom());

				}
			} else {
				if (hidden != null) {
					hidden.setVisibility(View.VISIBLE);
				}
				// A non-empty title makes both the title row and its text view visible.
				mTxt타이틀.setVisibility(View.VISIBLE);
			}
			message = StringUtil.notNullString(message);
			setMsgText(mTxt메시지, message);

			// Cancel settings are applied only here. setCancelable and setOnCancelListener calls
			// made after create() take effect only at the next create().
			dialog.setCancelable(this.isCalcelable);
			dialog.setOnCancelListener(this.cancelListener);

			// The banner appears only when a drawable was set, and the view with id sswf배너 is cast
			// to FitImageView.
			if (bannerDrawable != null) {

				int resID = ResourceUtil.getResID(context, "id", "sswf배너");
				if (resID >= 0) {
					FitImageView bannerImageView = (FitImageView) contentView.findViewById(resID);
					bannerImageView.setVisibility(View.VISIBLE);
					bannerImageView.setImageDrawable(bannerDrawable);
					// Captured so that the click handler passes the same options DataSet that was
					// given to create().
					final DataSet finalOptions = options;
					if (options != null) {
						options.findData("티거제목");
						options.printAllData();
						// The options' 티커제목 string becomes the banner's content description for
						// accessibility.
						bannerImageView.setContentDescription(options.findString("티커제목"));
					}
					bannerImageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Without a banner listener a click does nothing, not even dismiss.
							// With one, the dialog closes before the listener runs.
							if (bannerClickListener != null) {
								dialog.dismiss();
								bannerClickListener.onBannerClick(finalOptions);
							}
						}
					});
					// Layout is requested again because the banner went from hidden to visible
					// with a new image.
					contentView.requestLayout();
				}

			}

			return dialog;
		}

		/**
		 * Dialog Title & Message 설정
		 * 
		 * @param title
		 * @param message
		 */
		public Builder setTitleMessage(String title, String message) {
			// Unlike setTitle, this stores the title as given, with no ALERT_DEFAULT_TITLE
			// fallback, and does not touch the views of an existing dialog.
			this.title = title;
			this.message = message;
			return this;
		}

		/**
		 * ListView를 Setter 1개 메서드로 처리함
		 * 
		 * @param listTitle
		 * @param data
		 * @param listener
		 */
		public ListView setListView(String listTitle, DataSet data, OnItemClickListener listener) {
			return setListView(listTitle, data, listener, null);
		}

		/**
		 * ListView를 Setter 1개 메서드로 처리함
		 * 
		 * @param listTitle
		 * @param data
		 * @param listener
		 * @param options
		 */
		public ListView setListView(String listTitle, DataSet data, OnItemClickListener listener, DataSet options) {
			this.title = listTitle;

			// Uses the bundled row layout sswf_list_adapter.
			return setListView(listTitle, data, listener, ResourceUtil.getResID(context, "layout", "sswf_list_adapter"),
					options);
		}

		/**
		 * listItemLayout 레이아웃을 받아서 설정
		 * 
		 * @param listTitle
		 * @param data
		 * @param listener
		 * @param listItemViewResId
		 */
		public ListView setListView(String listTitle, DataSet data, OnItemClickListener listener,
				int listItemViewResId) {
			return setListView(listTitle, data, listener, listItemViewResId, null);
		}

		/**
		 * listItemLayout 레이아웃을 받아서 설정
		 * 
		 * @param listTitle
		 * @param data
		 * @param listener
		 * @param listItemViewResId
		 * @param options
		 */
		public ListView setListView(String listTitle, DataSet data, OnItemClickListener listener,
				int listItemViewResId, DataSet options) {
			this.title = listTitle;
			// Rows come from data.getSubList(), so data must be non-null. The empty-state layout
			// sswf_list_empty is used only when that resource resolves.
			BaseListAdapter adapter = new BaseListAdapter(context, data.getSubList());
			adapter.setViewResID(listItemViewResId);
			int nEmptyResId = ResourceUtil.getResID(context, "layout", "sswf_list_empty");
			if (nEmptyResId > 0) {
				adapter.setEmptyResID(nEmptyResId);
			}
			return setListView(listTitle, adapter, listener, options);
		}

		/**
		 * ListAdapter로 리스트를 설정
		 * 
		 * @param listTitle
		 * @param adapter
		 * @param listener
		 */
		public ListView setListView(String listTitle, ListAdapter adapter, OnItemClickListener listener) {
			return setListView(listTitle, adapter, listener, null);
		}

		public ListView setListView(String listTitle, ListAdapter adapter, OnItemClickListener listener,
				DataSet options) {
			this.title = listTitle;
			// The caller's listener is stored, while the list itself gets realOnItemListener, so
			// each row tap dismisses first.
			this.listViewOnItemListener = listener;
			// 리스트 높이는 화면 높이의 40%로 지정한다.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) this.context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The default list height is 40% of the display height. For example, a 2000 px tall
			// display gives an 800 px list.
			float ListHeight = dm.heightPixels * 0.4f;
			int count = adapter.getCount();
			// The divider defaults to 2 px, because setDividerHeight takes pixels, and it is also
			// added per row in the height sums below.
			int dividerHeight = 2;
			if (options != null) {
				dividerHeight = options.getInt(KEY_ALERT_LIST_DIVIDER_HEIGHT, dividerHeight);
			}
			LayoutParams lp = null;

			// 팝업의 리스트 높이가 컨텐츠만큼 채우기
			if (ALERT_LIST_HEIGHT_MATCH_PARENT) {
				// useCount starts as the item count, but options replace it with
				// listMinimum_show_row_count or -1. showRowCount comes from list_show_row_count
				// and becomes 5 when unset and fewer than 3 items exist.
				int useCount = count;
				int showRowCount = -1;
				if (options != null) {
					useCount = options.getInt(KEY_ALERT_LIST_MINIMUM_SHOW_ROW_COUNT, -1);// 리스트의
																							// 최소라인
																							// 유지
																							// -1은
																							// 디폴트
					showRowCount = options.getInt(KEY_ALERT_LIST_SHOW_ROW_COUNT, -1);// 리스트의
																						// 유지
																						// 라인
					if (showRowCount == -1 && count < 3) {// 리스트줄이 3미만이고 최대치 지정이 안되었다면 5줄 높이로
															// 나오도록 한다
						showRowCount = 5;
					}
				}

				// 리스트의 줄 높이만큼 리스트를 늘려준다
				// 맨 윗줄 한줄높이만큼 구함 & 전체리스트 높이 설정
				View render = adapter.getView(0, null, listView);
				// Measures the first row with no constraints to get one row's height, so
				// getView(0) is called even when count is 0.
				render.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int onRowHeight = render.getMeasuredHeight();
				// For example, a row height of 100 px, divider 2 and showRowCount 5 give 5*100+5*2
				// = 510 px. With no options and 10 items, useCount is 10, so count < useCount
				// fails and the list fills its parent.
				if (showRowCount > 0) {
					// 설정된 카운트만큼
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, onRowHeight * showRowCount + dividerHeight
							* showRowCount);
				} else if (count > 0 && count < useCount) {// 현재 데이터 카운트가 최소라인수만큼 없다면
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, onRowHeight * useCount + dividerHeight * useCount);
				} else {
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}

			} else {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ListHeight);
			}
			// A new SBListView is built on each call and replaces any list the builder held;
			// pull-load and pull-refresh are both disabled.
			listView = new SBListView(this.context);
			listView.setDividerHeight(dividerHeight);
			listView.setDrawingCacheEnabled(false);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			listView.setAdapter(adapter);
			listView.setLayoutParams(lp);
			listView.setOnItemClickListener(this.realOnItemListener);

			if (!ALERT_LIST_SCROLLBAR_FADING_ENABLED) {// 스크롤바 사라짐 효과 끔
				listView.setScrollbarFadingEnabled(false);
			}
			// Returned so callers can adjust the list before create(), which adds this same
			// instance.
			return listView;
		}

		/**
		 * 
		 * @param resId
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(final int resId, DialogInterface.OnClickListener listener) {
			// The string resource is resolved now with the builder's context, and the call is then
			// delegated.
			return setPositiveButton(this.context.getString(resId), listener);
		}

		/**
		 * 
		 * @param buttonTitle
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String buttonTitle, DialogInterface.OnClickListener listener) {
			// A non-empty caption shows the 확인 button at create(). A null or empty caption keeps
			// it hidden even when a listener is set.
			this.btnTitle확인 = buttonTitle;
			this.m팝업확인L = listener;
			return this;
		}

		/**
		 * 중간버튼
		 * 
		 * @param buttonTitle
		 * @param listener
		 * @return
		 */
		public Builder setNeutralButton(String buttonTitle, DialogInterface.OnClickListener listener) {
			this.btnTitle중간 = buttonTitle;
			this.m팝업중간L = listener;
			return this;
		}

		public Builder setNeutralButton(final int resId, DialogInterface.OnClickListener listener) {
			return setNeutralButton(this.context.getString(resId), listener);
		}

		/**
		 * 
		 * @param buttonTitle
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String buttonTitle, DialogInterface.OnClickListener listener) {
			this.btnTitle취소 = buttonTitle;
			this.m팝업취소L = listener;
			return this;
		}

		/**
		 * 
		 * @param resId
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(final int resId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(this.context.getString(resId), listener);
		}
		
		/**
		 * 
		 * @param buttonTitle
		 * @param listener
		 * @return
		 */
		public Builder setTopCloseListener(String buttonTitle, DialogInterface.OnClickListener listener) {
			// The caption controls whether the 닫기 button is visible, and its listener receives
			// BUTTON_CLOSE as which.
			this.btnTitle닫기 = buttonTitle;
			this.m팝업닫기L = listener;
			return this;
		}

		/**
		 * 
		 * @param resId
		 * @param listener
		 * @return
		 */
		public Builder setTopCloseListener(final int resId, DialogInterface.OnClickListener listener) {
			return setTopCloseListener(this.context.getString(resId), listener);
		}

		/**
		 * 
		 * 버튼 처리하는것
		 */
		@Override
		public void onClick(View v) {
			// 팝업부터 닫고 실행
			dialog.dismiss();
			// The dialog is already dismissed here, so every button closes it even without a
			// listener. The clicked view's id is compared with each of the four ids, and a view
			// matching none of them only dismisses.
			int b닫기 = ResourceUtil.getResID(context, "id", "sswf팝업닫기B");
			int b확인 = ResourceUtil.getResID(context, "id", "sswf팝업확인B");
			int b중간 = ResourceUtil.getResID(context, "id", "sswf팝업중간B");
			int b취소 = ResourceUtil.getResID(context, "id", "sswf팝업취소B");

			// 닫기버튼
			if (b닫기 == v.getId()) {
				if (this.m팝업닫기L != null) {
					this.m팝업닫기L.onClick(dialog, BUTTON_CLOSE);
				}
			}
			// 확인
			else if (b확인 == v.getId()) {
				if (this.m팝업확인L != null) {
					this.m팝업확인L.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
			// 중간
			else if (b중간 == v.getId()) {
				if (this.m팝업중간L != null) {
					this.m팝업중간L.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
				}
			}
			// 취소
			else if (b취소 == v.getId()) {
				if (this.m팝업취소L != null) {
					this.m팝업취소L.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		}

		/**
		 * Reads listViewOnItemListener at tap time, so the listener from the latest setListView
		 * call is the one that runs.
		 */
		private OnItemClickListener realOnItemListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();// 선택시 종료 처리
				if (listViewOnItemListener != null) {// 리스너 뽑기
					listViewOnItemListener.onItemClick(parent, view, position, id);
				}
			}

		};

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public Builder setTitle(String title) {
			// An empty title falls back to ALERT_DEFAULT_TITLE when that is non-empty; otherwise
			// it is stored as given. After create(), the title view is also updated in place.
			this.title = StringUtil.isEmptyString(title) && !StringUtil.isEmptyString(ALERT_DEFAULT_TITLE) ? ALERT_DEFAULT_TITLE
					: title;
			if (this.mTxt타이틀 != null) {
				this.mTxt타이틀.setText(this.title);
			}
			return this;
		}

		/**
		 * @return the message
		 */
		public String getMessage() {
			return message;
		}

		/**
		 * @param message
		 *            the message to set
		 */
		public Builder setMessage(String message) {
			// After create(), the message view updates at once. It uses setText directly, so the
			// ALERT_CONTENTS_GRAVITY handling in setMsgText is not applied again.
			this.message = message;
			if (this.mTxt메시지 != null) {
				this.mTxt메시지.setText(this.message);
			}
			return this;
		}

		/**
		 * @return the contentView
		 */
		public View getContentView() {
			return contentView;
		}

		/**
		 * @param contentView
		 *            the contentView to set
		 */
		public Builder setContentView(View contentView) {
			// A caller-supplied view skips layout selection and button-listener wiring in
			// create().
			this.contentView = contentView;
			return this;
		}

		/**
		 * @param contentResId
		 *            the content resId to set
		 */
		public Builder setContentView(int contentResId) {
			// Inflated with a null root, so the root element's layout_ attributes are not applied
			// when create() adds it to the decor view.
			View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(contentResId, null);
			this.contentView = contentView;
			return this;
		}

		/**
		 * @param contentView
		 *            the contentView to set
		 */
		public Builder setContentView(View contentView, ViewGroup.LayoutParams params) {
			this.contentView = contentView;
			return this;
		}

		/**
		 * @return the listView
		 */
		public SWListView getListView() {
			return listView;
		}

		/**
		 * @param cancelable
		 */
		public Builder setCancelable(boolean cancelable) {
			this.isCalcelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener onCancelListener) {
			this.cancelListener = onCancelListener;
			return this;
		}

		/**
		 * Creates only when no dialog exists, so setter changes after an earlier create() are not
		 * picked up; call create() again to rebuild.
		 */
		public void show() {
			if (this.dialog == null) {
				this.create();
			}
			this.dialog.show();
		}

		/**
		 * Returns null only when context is null. Otherwise the application context is cast to
		 * SWFApplicationInterface, which throws ClassCastException if it does not implement it.
		 */
		private AppCustomContextHelper getAppCustomContextHelper() {
			if (this.context == null)
				return null;
			return ((SWFApplicationInterface) this.context.getApplicationContext()).getAppCustomContextHelper();
		}

		/**
		 * Converts dp to pixels with the display density and truncates. For example, 10 dp at
		 * density 1.5 gives 15, and 7 dp gives 10 (10.5 truncated).
		 */
		public int dp2px(float dpValue) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.context.getResources()
					.getDisplayMetrics());
		}

		/**
		 * @return the bannerClickListener
		 */
		public OnBannerClickListener getBannerClickListener() {
			return bannerClickListener;
		}

		/**
		 * @param bannerClickListener
		 *            the bannerClickListener to set
		 */
		public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
			// The banner click handler reads this field at click time, so setting it after
			// create() still takes effect.
			this.bannerClickListener = bannerClickListener;
		}

		/**
		 * @return the bannerDrawable
		 */
		public Drawable getBannerDrawable() {
			return bannerDrawable;
		}

		/**
		 * @param bannerDrawable
		 *            the bannerDrawable to set
		 */
		public void setBannerDrawable(Drawable bannerDrawable) {
			// Must be set before create() for the banner to appear.
			this.bannerDrawable = bannerDrawable;
		}
	}
}
