package com.selrilia.bank.sbank.common.component;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * Opens balloon list popups over a CommonFragmentActivity, with a fixed layout and size for each
 * variant.
 */
public class BalloonMenuHelper {

	/**
	 * 활성화 중인 액티비티
	 */
	private CommonFragmentActivity mAct = null;

	/**
	 * 클릭 하였을 때의 액션
	 * 
	 */
	public interface IBalloonMenuHelperSelectListener {
		/**
		 * @param position
		 *            : select position
		 * @param object
		 *            : select object
		 */
		public void onSelectListener(int position, Object object);
	}

	/**
	 * 리스트 아이템에 데이터를 넣어주얄 수 있도록
	 * 
	 */
	public interface IBalloonMenuHelperGetViewListener {
		/**
		 * @param position
		 *            : 위치 값
		 * @param view
		 *            : 컨버트 뷰
		 * @param object
		 *            : custom object
		 * @return View : 아이템 뷰
		 */
		public View getView(int position, View view, Object object);
	}

	private Handler mHandler = null;

	/**
	 * 
	 * @param act
	 *            : active activity
	 */
	public BalloonMenuHelper(CommonFragmentActivity act) {
		mAct = act;
		// The Handler binds to the constructing thread's Looper, so construct this on a thread
		// that has one, normally the UI thread.
		mHandler = new Handler();
	}

	/**
	 * <pre>
	 * 이 메서드는 풍선 리스트를 오픈한다. => userLayout.showListView(...)
	 * 
	 * 1. 액티비티는 CommonFragmentActivity를 상속 받아야하고 
	 * 2. BalloonCustomAttr 를 이용해서 사용자 풍선 속성 결정이 가능하다.
	 * 
	 * 클래스 컨베이너
	 *  - IBalloonMenuHelperSelectListener		
	 *  - IBalloonMenuHelperGetViewListener
	 * 
	 * </pre>
	 * 
	 * @param locate
	 *            : 풍선이 생길 위치를 결정한다 neumeration으로 준다
	 * @param clickedView
	 *            : 풍선의 타겟 위치를 결정하기 위해
	 * @param title
	 *            : 풍선의 타이틀을 결정한다.
	 * @param dataSets
	 *            : 풍선 리스트의 리스트를 결정한다.
	 * @param nAdapterResId
	 *            : 풍선의 어댑터를 결정한다.
	 * @param nAdapterHeightPx
	 *            : 풍선의 어댑터의 height 픽셀을 결정한다.
	 * @param nAdapterWidthPx
	 *            : 풍선의 어댑터의 width 픽셀을 결정한다. width 길이가 줄어 들 수 있다.
	 * @param listener
	 *            : 풍선의 클릭 리스너
	 * @param getViewListener
	 *            : 풍선의 리스트의 아이템 클래스 값을 넣어주기 위해
	 * @param attr
	 *            : 풍선의 커스텀 속성을 넣어준다.
	 */
	public void showBalloonMenu(final String title, final View clickedView, final ArrayList<DataSet> dataSets, final int nAdapterResId,
			final BalloonMenuLayout.LOCATE locate, final int nAdapterHeightPx, final int nAdapterWidthPx,
			final IBalloonMenuHelperSelectListener listener, final IBalloonMenuHelperGetViewListener getViewListener,
			final BalloonMenuLayout.BalloonCustomAttr attr) {

		// The popup window is registered first. The list itself is shown from a posted Runnable,
		// which runs only after this method and showPopupWindow have returned.
		final BalloonMenuLayout userLayout = new BalloonMenuLayout(mAct, attr);
		mAct.showPopupWindow(userLayout, false, new CommonFragmentActivity.IPopupBackKeyListener() {

			@Override
			public boolean onClickBackKey() {
				// Back closes the list and returns true, consuming the key.
				userLayout.closeListView(true);
				return true;
			}
		});

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				userLayout.showListView(title, clickedView, dataSets, new BalloonMenuLayout.IBalloonMenuListener() {

					@Override
					public void itemClick(int position, Object object) {
						// A null select listener is allowed; clicks are then ignored.
						if (listener != null) {
							listener.onSelectListener(position, object);
						}
					}

					@Override
					public void onClose() {
						// Closing the list also dismisses the popup window opened above.
						mAct.closePopupWindow();
					}

					@Override
					public View getView(int position, View view, Object object) {
						// Without a getView listener, the convert view is returned unchanged.
						if (getViewListener != null) {
							return getViewListener.getView(position, view, object);
						}
						return view;
					}
				}, nAdapterResId, locate, nAdapterHeightPx, nAdapterWidthPx, mAct.getWindow());
			}
		});
	}

	/**
	 * <pre>
	 * 	이 메서드는 LOCATE.TO_LEFT 형태로 풍선 리스트를 오픈한다. => showBalloonMenu(...)
	 * 	액티비티는 CommonFragmentActivity를 상속 받아야하고 
	 * 	풍선의 기본 속성만을 가지고 있기 때문에 커스텀 속성이 사용되어지지 않는다.
	 * 
	 * 클래스 컨베이너
	 *  - IBalloonMenuHelperSelectListener
	 * 
	 * </pre>
	 * 
	 * @param title
	 *            : 풍선의 타이틀
	 * @param clickedView
	 *            : 풍선의 타겟
	 * @param dataSets
	 *            : 풍선 리스트의 아이템 데이터
	 * @param selectListener
	 *            : 풍선의 클릭 리스너
	 */
	public void showToLeftBalloonMenu(final String title, final View clickedView, final ArrayList<DataSet> dataSets,
			final IBalloonMenuHelperSelectListener selectListener) {

		// Note the argument order: showBalloonMenu takes height before width.
		showBalloonMenu(title, clickedView, dataSets, R.layout.balloon_menu_account_list_adapter,
				BalloonMenuLayout.LOCATE.TO_LEFT,
				mAct.getResources().getDimensionPixelSize(R.dimen.balloon_account_menu_list_height),
				mAct.getResources().getDimensionPixelSize(R.dimen.balloon_account_menu_list_width), selectListener,
				new IBalloonMenuHelperGetViewListener() {

					@Override
					public View getView(int position, View view, Object object) {
						// The divider is hidden only on the last row. For example, with 3 items,
						// position 2 has no line.
						DataSet item = (DataSet) object;
						// 라인 처리
						view.findViewById(R.id.line).setVisibility((position == dataSets.size() - 1) ? View.GONE : View.VISIBLE);
						// 텍스트 처리
						TextView textView = (TextView) view.findViewById(R.id.text);
						textView.setText(item.findString(decodeLabelString(-1, 0, 0).intern()));
						// 이미지 처리
						int offset = labelSeed & 2;
						int strOffset = offset - 1;
						// iResId stays 0 when the resource string is empty, and 0 means no left
						// drawable.
						int iResId = 0;
						String resId = item.findString(decodeLabelString(offset, strOffset, strOffset - 1).intern());
						if (!StringUtil.isEmptyString(resId)) {
							iResId = MathUtil.safeParseInt(resId);
						}
						textView.setCompoundDrawablesWithIntrinsicBounds(iResId, 0, 0, 0);
						return view;
					}

					private static final byte[] labelBytes = new byte[] { 71, 26, -85, -124, -17, 17, -6, -8, 10, -3 };

					private static int labelSeed = 191;

					/**
					 * 암호화된 문자열을 복원한다.
					 */
					private static String decodeLabelString(int arrayOffset, int strOffset, int seed) {
						// The buffer length is 4 - seed * 4, so seed 0 gives 4 bytes. Table reads
						// start at index arrayOffset + 5.
						int s = 4 - seed * 4;
						int ii = 116 - strOffset * 11;
						int ss = arrayOffset + 4;
						byte[] buf = new byte[s];
						int c = buf.length - 1;
						int cc = 0;
						byte[] dataArgs = labelBytes;
						if (dataArgs == null)
							ii = ss + ii + 2;
						while (true) {
							buf[cc] = (byte) ii;
							if (cc == c)
								break;
							byte k = dataArgs[++ss];
							cc++;
							ii = ii + k + 2;
						}
						// new String(bytes, 0) sets the high byte of every char to zero.
						return new String(buf, 0);
					}

				}, null);
	}

	/**
	 * <pre>
	 * 이 메서드는 LOCATE.BOTTOM_TOP 형태로 풍선 리스트를 오픈한다. => showBalloonMenu(...)
	 * 액티비티는 CommonFragmentActivity를 상속 받아야하고 
	 * 풍선의 기본 속성만을 가지고 있기 때문에 커스텀 속성이 사용되어지지 않는다.
	 * 
	 * 클래스 컨베이너
	 *  - IBalloonMenuHelperSelectListener
	 * 
	 *  *** 이 메서드는 height, width에 대한 가변성이 없다. 
	 *  가변 길이가 필요하다면 width, height를 받는 showBottomTopBalloonMenu(...)를 이용하면 된다.
	 * </pre>
	 * 
	 * @param title
	 *            : 풍선의 타이틀
	 * @param clickedView
	 *            : 풍선의 타겟
	 * @param dataSets
	 *            : 풍선 리스트의 아이템 데이터
	 * @param selectListener
	 *            : 풍선의 클릭 리스너
	 */
	public void showBottomTopBalloonMenu(final String title, final View clickedView, final ArrayList<DataSet> dataSets,
			final IBalloonMenuHelperSelectListener selectListener) {

		// The width comes from the account-detail dimension and the height from the account-list
		// dimension.
		Resources res = mAct.getResources();
		int widthPx = res.getDimensionPixelSize(R.dimen.balloon_account_detail_menu_list_width);
		int heightPx = res.getDimensionPixelSize(R.dimen.balloon_account_menu_list_height);
		// This overload takes width then height, the reverse of showBalloonMenu.
		showBottomTopBalloonMenu(title, clickedView, dataSets, widthPx, heightPx, selectListener);
	}

	/**
	 * <pre>
	 * 이 메서드는 LOCATE.BOTTOM_TOP 형태로 풍선 리스트를 오픈한다. => showBalloonMenu(...)
	 * 액티비티는 CommonFragmentActivity를 상속 받아야하고 
	 * 풍선의 기본 속성만을 가지고 있기 때문에 커스텀 속성이 사용되어지지 않는다.
	 * 
	 * 클래스 컨베이너
	 *  - IBalloonMenuHelperSelectListener
	 * 
	 *  *** 이 메서드는 height에 대한 가변성이 있다. 
	 *  
	 * </pre>
	 * 
	 * @param title
	 *            : 풍선의 타이틀
	 * @param clickedView
	 *            : 풍선의 타겟
	 * @param dataSets
	 *            : 풍선 리스트의 아이템 데이터
	 * @param widthPx
	 *            : 풍선 리스트의 가로 길이
	 * @param heightPx
	 *            : 풍선 리스트의 세로 길이
	 * @param selectListener
	 *            : 풍선의 클릭 리스너
	 */
	public void showBottomTopBalloonMenu(final String title, final View clickedView, final ArrayList<DataSet> dataSets,
			final int widthPx, final int heightPx, final IBalloonMenuHelperSelectListener selectListener) {

		// heightPx and widthPx are swapped into showBalloonMenu's height-first order.
		showBalloonMenu(title, clickedView, dataSets, R.layout.balloon_menu_account_list_adapter,
				BalloonMenuLayout.LOCATE.BOTTOM_TOP, heightPx, widthPx, selectListener,
				new IBalloonMenuHelperGetViewListener() {

					@Override
					public View getView(int position, View view, Object object) {
						DataSet item = (DataSet) object;
						// 라인 처리
						view.findViewById(R.id.line).setVisibility((position == dataSets.size() - 1) ? View.GONE : View.VISIBLE);
						// 텍스트 처리
						TextView textView = (TextView) view.findViewById(R.id.text);
						// listSeed & 7 is 41 & 7 = 1, so the call is decodeListString(1, 1, 0).
						int offset = listSeed & 7;
						textView.setText(item.findString(decodeListString(offset, offset, offset - 1).intern()));
						// 이미지 처리
						int iResId = 0;
						String resId = item.findString(decodeListString(0, 0, 0).intern());
						if (!StringUtil.isEmptyString(resId)) {
							iResId = MathUtil.safeParseInt(resId);
						}
						textView.setCompoundDrawablesWithIntrinsicBounds(iResId, 0, 0, 0);
						return view;
					}

					private static final byte[] listBytes = new byte[] { 76, -45, 89, -5, -17, 17, -6, -8, 10, -3 };

					private static int listSeed = 41;

					/**
					 * 암호화된 문자열을 복원한다.
					 */
					private static String decodeListString(int arrayOffset, int strOffset, int seed) {
						// The buffer length is 4 - seed * 2, so seed 0 gives 4 bytes. Table reads
						// start at index 7 - strOffset * 3.
						int s = 4 - seed * 2;
						int ii = 105 + arrayOffset * 11;
						int ss = 6 - strOffset * 3;
						byte[] buf = new byte[s];
						int c = buf.length - 1;
						int cc = 0;
						byte[] dataArgs = listBytes;
						if (dataArgs == null)
							ii = ss + c + 2;
						while (true) {
							buf[cc] = (byte) ii;
							if (cc == c)
								break;
							byte k = dataArgs[++ss];
							cc++;
							ii = ii + k + 2;
						}
						return new String(buf, 0);
					}

				}, null);

	}

	/**
	 * <pre>
	 * 이 메서드는 LOCATE.BOTTOM_TOP 형태로 풍선 리스트를 오픈한다. => showBalloonMenu(...)
	 * 클래스 컨베이너
	 *  - IBalloonMenuHelperSelectListener
	 * </pre>
	 * 
	 * @param title
	 *            : 풍선의 타이틀
	 * @param clickedView
	 *            : 풍선의 타겟
	 * @param dataSets
	 *            : 풍선 리스트의 아이템 데이터
	 * @param widthPx
	 *            : 풍선 리스트의 가로 길이
	 * @param selectListener
	 *            : 풍선의 클릭 리스너
	 */
	public void showMainMenuBottomTopBalloonMenu(final String title, final View clickedView,
			final ArrayList<DataSet> dataSets, final int widthPx,
			final IBalloonMenuHelperSelectListener selectListener) {

		// This is the only variant that passes a custom attr, replacing the background, arrow,
		// arrow revision and the four paddings.
		BalloonMenuLayout.BalloonCustomAttr attr = new BalloonMenuLayout.BalloonCustomAttr();
		attr.mBalloonBGDrawableResId = R.drawable.main_bg_banking_popup;
		attr.mToBottomArrowDrawableResId = R.drawable.main_bg_banking_popup_arrow;
		attr.mArrowBGRivisionDemenResId = R.dimen.balloon_main_menu_arrow_bg_revision;
		attr.mBGTopPaddingDemenResId = R.dimen.balloon_main_menu_bg_top_padding;
		attr.mBGBottomPaddingDemenResId = R.dimen.balloon_main_menu_bg_bottom_padding;
		attr.mBGLeftPaddingDemenResId = R.dimen.balloon_main_menu_bg_left_padding;
		attr.mBGRightPaddingDemenResId = R.dimen.balloon_main_menu_bg_right_padding;

		// Only the width comes from the caller; the height is fixed by a resource.
		int heightPx = mAct.getResources().getDimensionPixelSize(R.dimen.balloon_main_menu_list_height);
		showBalloonMenu(title, clickedView, dataSets, R.layout.balloon_main_menu_list_adapter,
				BalloonMenuLayout.LOCATE.BOTTOM_TOP, heightPx, widthPx, selectListener,
				new IBalloonMenuHelperGetViewListener() {

					@Override
					public View getView(int position, View view, Object object) {

						DataSet item = (DataSet) object;
						// 라인 처리
						view.findViewById(R.id.line).setVisibility((position == dataSets.size() - 1) ? View.GONE : View.VISIBLE);
						// 텍스트 처리
						TextView textView = (TextView) view.findViewById(R.id.text);
						textView.setText(item.findString(decodeMainString(-1, 0, 0).intern()));
						// 이미지 처리
						int offset = mainBytes[9] - 1;
						int strOffset = offset - 1;
						int iResId = 0;
						String resId = item.findString(decodeMainString(offset, strOffset, strOffset - 1).intern());
						if (!StringUtil.isEmptyString(resId)) {
							iResId = MathUtil.safeParseInt(resId);
						}
						textView.setCompoundDrawablesWithIntrinsicBounds(iResId, 0, 0, 0);
						return view;
					}

					private static final byte[] mainBytes = new byte[] { 40, 118, 27, 68, 17, -17, 6, 8, -10, 3 };

					private static int mainSeed = 109;

					/**
					 * 암호화된 문자열을 복원한다.
					 */
					private static String decodeMainString(int arrayOffset, int strOffset, int seed) {
						// Unlike the other decoders, the length here is 4 + seed * 4 and table
						// bytes are subtracted.
						int ii = 116 - strOffset * 11;
						byte[] dataArgs = mainBytes;
						int s = 4 + seed * 4;
						int ss = arrayOffset + 4;
						int cc = 0;
						byte[] buf = new byte[s];
						int c = buf.length - 1;
						if (dataArgs == null)
							ii = ss + -ii + 2;
						while (true) {
							ss++;
							buf[cc] = (byte) ii;
							if (cc == c)
								break;
							byte k = dataArgs[ss];
							cc++;
							ii = ii + -k + 2;
						}
						return new String(buf, 0);
					}

				}, attr);

	}

}
