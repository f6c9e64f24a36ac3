/*
 * Builds and shows popups for one Context, tracking the most recent dialog in alert and dismissing
 * it before the next one is shown. The showAlertMsg, showConfirmMsg, showConfirmMsgYesNo and
 * showFinishAlertMsg overloads resolve string ids and default button labels, then funnel into the
 * nine-argument showAlertMsg. That method hands off to the SBCustomDialog path when the
 * application's helper asks for custom alerts, and otherwise builds a platform AlertDialog. The
 * AlertInfo-based showCustomAlert and showSystemAlert inflate a layout and bind title, message and
 * buttons by hand, falling back to showAlertMsg when the layout id is -1. Labels and titles come
 * from AppCustomContext.CustomAlertInfo when the application supplies one, else from string
 * resources looked up by name.
 */
package com.selrilia.sswf.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sswf.common.AppCustomContext;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AlertUtil {
	
	private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	/**
	 * Keys of the map returned by showCustomTimeout and showSystemTimeout. KEY_TEXT_COUNT is
	 * present only when the platform-dialog fallback built a separate countdown view, so callers
	 * must expect get to return null for it.
	 */
	public static String KEY_TEXT_COUNT = "TXT_CNT";
	public static String KEY_TEXT_MSG = "TXT_MSG";
	/**
	 * Used for resources, builders and the Activity casts below. setContext swaps it for later
	 * dialogs only; the dialog already held in alert keeps the Context it was built with.
	 */
	private Context context;
	
	// Normal Mode
	private Dialog alert;
	/**
	 * alert is the single tracked dialog slot. builder (platform) and cBuilder (SBCustomDialog)
	 * hold whichever builder produced it. Most show paths reset these before building, so a new
	 * popup replaces the previous one rather than stacking on it.
	 */
	private AlertDialog.Builder builder;
	private SBCustomDialog.Builder cBuilder;
	/**
	 * Root view of the layout inflated for the AlertInfo paths. The timeout methods read the
	 * message view from it right after showCustomAlert or showSystemAlert returns, so it must be
	 * assigned by then.
	 */
	private View systemView = null;
	
	public AlertUtil(Context context) {
		this.context = context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Dismisses any tracked dialog, then leaves builder as a fresh platform AlertDialog.Builder
	 * and alert as an empty dialog created from it. That placeholder is never shown here; callers
	 * replace alert once they create the real dialog. cBuilder is not reset by this method.
	 */
	private void initAlert() {
		
		if(alert != null) alert.dismiss();
		alert = null; builder = null; systemView = null;
		builder = new AlertDialog.Builder(context);
		alert = builder.create();
	}

	/**
	 * Finishes the host when the button is pressed. context must be an Activity at that moment or
	 * the cast throws ClassCastException. It serves as the OK action of the finish variants and as
	 * the substitute when an AlertInfo asks for OK-finish without a listener.
	 */
	private DialogInterface.OnClickListener finish = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			((Activity)context).finish();
		}
	};
	
	/**
	 * Installed only when isOKFinish is true, so cancelling the dialog also finishes the Activity.
	 * On a cancelable dialog this includes the back key or an outside touch. The same Activity
	 * cast rule as finish applies.
	 */
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			((Activity)context).finish();
		}
	};

	/**
	 * Shorthand chain. For example, showAlertMsg("Saved") becomes the two-argument form with
	 * isCancleable true, then the three-argument form. That form supplies the general OK/Cancel
	 * labels and calls the hub with flg false, so only the OK button appears.
	 */
	public final void showAlertMsg(String msg) {
		showAlertMsg(msg, true);
	}
	
	public final void showAlertMsg(String msg, String okStr) {
		showAlertMsg(msg, okStr, true);
	}
	
	/**
	 * Passes flg true, so a cancel button labelled canStr is added. isOKFinish stays false, so
	 * cancelling does not finish the Activity.
	 */
	public final void showAlertMsg(String msg, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, boolean isCancleable) {
		showAlertMsg(null, msg, okStr, okListener, canStr, canListener, false, isCancleable, true);
	}

	/**
	 * Same as the previous overload but with a title; a null title shows no title on the platform
	 * path.
	 */
	public final void showAlertMsg(String title, String msg, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, boolean isCancleable) {
		showAlertMsg(title, msg, okStr, okListener, canStr, canListener, false, isCancleable, true);
	}
	
	public final void showAlertMsg(String msg, boolean isCancleable) {
		showAlertMsg(null, msg, isCancleable);
	}
	
	/**
	 * Single OK button with null listeners, so pressing OK only closes the dialog. The negative
	 * label is passed through but not used, because flg is false.
	 */
	public final void showAlertMsg(String title, String msg, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, null, txt.mNegString, null, false, isCancleable, false);
	}	
	
	/**
	 * Not cancelable: the back key does nothing, and only OK closes the dialog. A null okListener
	 * still closes it.
	 */
	public final void showAlertMsg(String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, null, false, false, false);
	}
	
	public final void showAlertMsg(String title, String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, null, false, false, false);
	}
	
	/**
	 * Two buttons but isCancleable false, so the user must choose one of them. Either listener may
	 * be null, in which case that button only closes the dialog.
	 */
	public final void showAlertMsg(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, canListener, false, false, true);
	}

	public final void showAlertMsg(String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, canListener, false, false, true);
	}
	
	public final void showAlertMsg(int strId) {
		showAlertMsg(strId, true);
	}
	
	public final void showAlertMsg(int titleId, int strId) {
		showAlertMsg(titleId, strId, true);
	}

	/**
	 * -1 is the marker the next overload reads as "no title".
	 */
	public final void showAlertMsg(int strId, boolean isCancleable) {
		showAlertMsg(-1, strId, isCancleable);
	}

	/**
	 * A titleId of -1 takes the title-less path. Any other value is resolved with getString, which
	 * throws Resources.NotFoundException for an id that does not exist. strId is always resolved.
	 */
	public final void showAlertMsg(int titleId, int strId, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		if(titleId != -1)
			showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, null, txt.mNegString, null, false, isCancleable, false);
		else
			showAlertMsg(context.getString(strId), txt.mPosString, null, txt.mNegString, null, false, isCancleable, false);
	}
	
	/**
	 * Resolves strId and forwards to the String form, which shows OK only, with the given
	 * cancelability.
	 */
	public final void showAlertMsg(int strId, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		showAlertMsg(context.getString(strId), okListener, isCancleable);
	}

	public final void showAlertMsg(int titleId, int strId, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		showAlertMsg(context.getString(titleId), context.getString(strId), okListener, isCancleable);
	}
	
	
	/**
	 * Unlike the String overloads with two listeners, this passes isOKFinish true and isCancleable
	 * true. Cancelling the dialog by back key or outside touch therefore finishes the Activity
	 * through cancelListener, while the buttons run their own listeners.
	 */
	public final void showAlertMsg(int strId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(context.getString(strId), txt.mPosString, okListener, txt.mNegString, canListener, true, true, true);
	}

	/**
	 * OK-only dialog whose cancelability is chosen by the caller; the negative label is ignored
	 * because flg is false.
	 */
	public final void showAlertMsg(String msg, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, null, false, isCancleable, false);
	}
	
	public final void showAlertMsg(String title, String msg, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, null, false, isCancleable, false);
	}
	
	/**
	 * OK runs finish, closing the Activity. The dialog is not cancelable, so OK is the only way
	 * out.
	 */
	public final void showFinishAlertMsg(String msg) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, finish, txt.mNegString, null, false, false, false);
	}
	
	public final void showFinishAlertMsg(String title, String msg) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, finish, txt.mNegString, null, false, false, false);
	}
	
	public final void showFinishAlertMsg(int strId) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(context.getString(strId), txt.mPosString, finish, txt.mNegString, null, false, false, false);
	}
	
	public final void showFinishAlertMsg(int titleId, int strId) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, finish, txt.mNegString, null, false, false, false);
	}
	
	/**
	 * Confirm overloads show both buttons (flg true) and are cancelable. A null canListener makes
	 * Cancel simply close the dialog; cancelling does not finish the Activity.
	 */
	public final void showConfirmMsg(String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsg(String title, String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsg(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	public final void showConfirmMsg(String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	public final void showConfirmMsg(int strId, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(context.getString(strId), txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsg(int titleId, int strId, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}

	/**
	 * Same as showConfirmMsg, except the labels come from getGeneralYesNoString, giving the yes/no
	 * pair instead of OK/Cancel.
	 */
	public final void showConfirmMsgYesNo(String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(msg, txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsgYesNo(String title, String msg, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsgYesNo(int strId, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(strId), txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}
	
	public final void showConfirmMsgYesNo(int titleId, int strId, DialogInterface.OnClickListener okListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, okListener, txt.mNegString, null, false, true, true);
	}

	public final void showConfirmMsgYesNo(int strId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(strId), txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	public final void showConfirmMsgYesNo(int titleId, int strId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	/**
	 * These overloads let the caller choose isCancleable; both buttons still appear.
	 */
	public final void showConfirmMsgYesNo(int strId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener,
			boolean isCancleable) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(strId), txt.mPosString, okListener, txt.mNegString, canListener, false, isCancleable, true);
	}
	
	public final void showConfirmMsgYesNo(int titleId, int strId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener,
			boolean isCancleable) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(context.getString(titleId), context.getString(strId), txt.mPosString, okListener, txt.mNegString, canListener, false, isCancleable, true);
	}
	
	public final void showConfirmMsgYesNo(String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener,
			boolean isCancleable) {
		AlertCustomText txt = getGeneralYesNoString();
		showAlertMsg(title, msg, txt.mPosString, okListener, txt.mNegString, canListener, false, isCancleable, true);
	}

	/**	
	 * 확인 버튼을 누르면 앱을 종료하는 Alert을 보여준다.
	 * 
	 * @param message
	 */
	public void showAlertKillApp(String message) {
		showAlertKillApp(null, message);
	}
	
	/**
	 * initAlert drops any tracked dialog first. A non-cancelable OK-only dialog is then shown,
	 * whose OK calls exitApp when context implements BaseActivityInterface.
	 */
	public void showAlertKillApp(String title, String message) {
		
		initAlert();
		
        showAlertMsg(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Guarded cast: with any other context the click only closes the dialog.
                if (context instanceof BaseActivityInterface) {
                    ((BaseActivityInterface)context).exitApp();                }
            }
        });
	}

	public void showAlertKillApp(int strId) {
		showAlertKillApp(context.getString(strId));
	}
	
    public void showAlertKillApp(int titleId, int strId) {
        showAlertKillApp(context.getString(titleId), context.getString(strId));
    }

	/**	
	 * 빌더()를 이용하는 경우 OS기본창 Dialog가 나온다. 
	 * 
	 * @param message
	 */
	public void showAlertMsg(String message, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, boolean isOKFinish, boolean isCancleable, boolean flg) {
		// Title-less form of the hub below; passes a null title.
		showAlertMsg(null, message, okStr, okListener, canStr, canListener, isOKFinish, isCancleable, flg);
	}

	/**
	 * Hub of the platform path. When the application's AppCustomContextHelper reports
	 * isDefaultCustomAlert, the same arguments go to showCustomAlert and nothing below runs.
	 * Otherwise initAlert dismisses the previous dialog, flg decides whether the negative button
	 * is added, and isOKFinish installs cancelListener so that a cancel finishes the Activity.
	 */
	public void showAlertMsg(String title, String message, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, boolean isOKFinish, boolean isCancleable, boolean flg) {
		
		AppCustomContextHelper mContext = getAppCustomContextHelper();
		if (mContext != null && mContext.isDefaultCustomAlert()) {
			showCustomAlert(title, message, okStr, okListener, canStr, canListener, isOKFinish, isCancleable, flg);
			return;
		}
		
		initAlert();
		builder.setMessage(message);

		// Only a null title is skipped; an empty string is still passed to setTitle.
		if(title != null)
			builder.setTitle(title);

		builder.setPositiveButton(okStr, okListener);
		builder.setCancelable(isCancleable);
		if(flg) builder.setNegativeButton(canStr, canListener);
		
		if(isOKFinish) builder.setOnCancelListener(cancelListener);
		
		// Replaces the placeholder from initAlert, so cancel() and the next show call dismiss this
		// dialog.
		alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Hands out a fresh builder after dismissing the tracked dialog. The caller creates and shows
	 * its own dialog from it, and alert does not track that dialog; alert keeps the unshown
	 * placeholder from initAlert.
	 */
	public AlertDialog.Builder getAlertBuilder() {
		initAlert();
		return builder;
	}

	/**
	 * OK-only custom dialog, cancelable, with no listener.
	 */
	public void showCustomAlert(String title, String message) {
		showCustomAlert(title, message, null, true);
	}
	
	/**
	 * An empty title falls back to the configured title, which is itself empty when no
	 * CustomAlertInfo supplies one. In that case the title passed on is empty.
	 */
	public void showCustomAlert(String title, String message, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		if (StringUtil.isEmptyString(title)) title = txt.mTitle; 
		showCustomAlert(title, message, txt.mPosString, okListener, null, null, false, isCancleable, false);
	}
	
	public void showCustomAlert(int titleId, int strId) {
		showCustomAlert(titleId, strId, null, true);
	}
	
	/**
	 * Only positive ids are resolved. 0 or -1 leave the title empty, so the configured title is
	 * used instead.
	 */
	public void showCustomAlert(int titleId, int strId, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		String title = "";
		if(titleId > 0)
			title = context.getString(titleId);
		
		if (StringUtil.isEmptyString(title)) title = txt.mTitle;
		showCustomAlert(title, context.getString(strId), txt.mPosString, okListener, null, null, false, isCancleable, false);
	}
	
	/**
	 * Two-button cancelable custom confirm with OK/Cancel labels; an empty title is replaced by
	 * the configured one.
	 */
	public final void showCustomConfirmMsg(String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralOKCancelString();
		if (StringUtil.isEmptyString(title)) title = txt.mTitle;
		showCustomAlert(title, msg, txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	/**
	 * Yes/no counterpart of showCustomConfirmMsg.
	 */
	public final void showCustomConfirmMsgYesNo(String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener) {
		AlertCustomText txt = getGeneralYesNoString();
		if (StringUtil.isEmptyString(title)) title = txt.mTitle;
		showCustomAlert(title, msg, txt.mPosString, okListener, txt.mNegString, canListener, false, true, true);
	}
	
	public void showCustomAlert(String title, String message, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, 
			boolean isOKFinish, boolean isCancleable, boolean flg) {
		showCustomAlert(title, message, okStr, okListener, canStr, canListener, isOKFinish, isCancleable, flg, null);
	}
	
	public void showCustomAlert(String title, String message, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, 
			boolean isOKFinish, boolean isCancleable, boolean flg, DataSet ssBox) {
		showCustomAlert(title, message, okStr, okListener, canStr, canListener, isOKFinish, isCancleable, flg, ssBox, null, null);
	}	
	
	/**
	 * Builds an SBCustomDialog with the same button rules as the platform path: flg adds the
	 * negative button, and isOKFinish installs cancelListener. The banner listener and drawable
	 * are applied only when non-null. ssBox is handed to create unchanged.
	 */
	public void showCustomAlert(String title, String message, String okStr, DialogInterface.OnClickListener okListener, String canStr, DialogInterface.OnClickListener canListener, 
			boolean isOKFinish, boolean isCancleable, boolean flg, DataSet ssBox, SBCustomDialog.Builder.OnBannerClickListener bannerListener, Drawable bannerDr) {
		
		// Only a showing dialog is dismissed here; a tracked but hidden one is just dropped.
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null;
		// Custom Mode
		cBuilder = null;
		cBuilder = new SBCustomDialog.Builder(context);
		cBuilder.setTitle(title);
		cBuilder.setMessage(message);
		cBuilder.setPositiveButton(okStr, okListener);
		cBuilder.setCancelable(isCancleable);
		if(flg) cBuilder.setNegativeButton(canStr, canListener);
		if(isOKFinish) cBuilder.setOnCancelListener(cancelListener);
		if(bannerListener != null) cBuilder.setBannerClickListener(bannerListener);
		if(bannerDr != null) cBuilder.setBannerDrawable(bannerDr);
		
		alert = cBuilder.create(ssBox);
		// Shown only on a live Activity. With a non-Activity context, or an Activity that is
		// finishing, the dialog is still built and stored in alert but never shown.
		if(context instanceof Activity) {
			if(!((Activity)context).isFinishing()) {
				alert.show();
			}
		}
	}
	
	/** 
	 * Banner가 있는 Alert 팝업 (타이틀 없음)
	 **/
	public void showBannerPopup(String msg, DialogInterface.OnClickListener okListener
			, SBCustomDialog.Builder.OnBannerClickListener bannerListener, Drawable bannerDr, DataSet ssBox) {
		// Title-less, cancelable yes/no dialog with a banner. The negative button has no listener,
		// so it only closes the dialog.
		AlertCustomText txt = getGeneralYesNoString();
		showCustomAlert(null, msg, txt.mPosString, okListener, txt.mNegString,
				null, false, true, true, ssBox, bannerListener, bannerDr);
	}
	
	/** List Alert 팝업 생성함수 **/
	public ListView showCustListAlert(String title, DataSet data, AdapterView.OnItemClickListener listener) {
		return showCustListAlert(title,data,listener,null);
	}
	
	/**
	 * List mode: setListView fills the dialog from data and returns the ListView, so the caller
	 * can work with it directly. Unlike the message paths, the dialog is shown without checking
	 * whether the Activity is finishing.
	 */
	public ListView showCustListAlert(String title, DataSet data, AdapterView.OnItemClickListener listener, DataSet ssBox) {
		// List Mode
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null; cBuilder = null;
		cBuilder = new SBCustomDialog.Builder(context);

		ListView list = cBuilder.setListView(title, data, listener, ssBox);

		alert = cBuilder.create(ssBox);
		alert.show();

		return list;
	}
	
	public ListView showCustListAlert(String title, DataSet data, AdapterView.OnItemClickListener listener, int headerId) {
		return showCustListAlert(title,data,listener,headerId,null);
	}

	/**
	 * Same flow as the DataSet overload, with headerId forwarded to setListView.
	 */
	public ListView showCustListAlert(String title, DataSet data, AdapterView.OnItemClickListener listener, int headerId, DataSet ssBox) {	

		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null; 
		cBuilder = new SBCustomDialog.Builder(context);

		ListView list = cBuilder.setListView(title, data, listener, headerId, ssBox);
		alert = cBuilder.create(ssBox);
		alert.show();	
		return list;

	}
	
	public ListView showCustListAlert(String title, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		return showCustListAlert(title,adapter,listener,null);
	}
	
	/**
	 * Adapter variant: the caller supplies the ListAdapter instead of a DataSet. ssBox only
	 * reaches setListView and create.
	 */
	public ListView showCustListAlert(String title, ListAdapter adapter, AdapterView.OnItemClickListener listener, DataSet ssBox) {	
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null; 
		cBuilder = new SBCustomDialog.Builder(context);

		ListView list = cBuilder.setListView(title, adapter, listener, ssBox);

		alert = cBuilder.create(ssBox);
		alert.show();	
		return list;

	}
	
	/** Custom 화면 View를 이용하여 alert을 보여주는 함수 **/
	
	public void showCustAlert(View view) {
		showCustAlert(view, true);
	}
	
	public void showCustAlert(View view, boolean isCancleable) {
		showCustAlert(view, isCancleable, null);
	}
	
	/**
	 * Wraps a caller-built view. Cancelability is set on the created dialog rather than on the
	 * builder, and the dialog is shown without the finishing check.
	 */
	public void showCustAlert(View view, boolean isCancleable, DataSet ssBox) {

		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null; 
		cBuilder = new SBCustomDialog.Builder(context);

		cBuilder.setContentView(view);

		alert = cBuilder.create(ssBox);
		alert.setCancelable(isCancleable);	
		alert.show();
	}
	
	/** Custom 화면 Resource를 이용하여 alert을 보여주는 함수 **/
	
	public View showCustAlert(int strId) {
		return showCustAlert(strId,true);
	}

	public View showCustAlert(int strId, boolean isCancleable) {
		return showCustAlert(strId, isCancleable, null);
	}
	
	/**
	 * strId goes to setContentView, so it must be a layout resource; the AlertInfo paths pass
	 * their layout id here. The content view is returned even when the dialog was not shown,
	 * letting callers bind views either way.
	 */
	public View showCustAlert(int strId, boolean isCancleable, DataSet ssBox) {

		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		alert = null; builder = null; systemView = null;
		cBuilder = new SBCustomDialog.Builder(context);

		cBuilder.setContentView(strId);

		alert = cBuilder.create(ssBox);
		alert.setCancelable(isCancleable);	
		if(context instanceof Activity) {
			if(!((Activity)context).isFinishing()) {
				alert.show();
			}
		}

		return cBuilder.getContentView();

	}
	
	/**
	 * Returns the content of the last SBCustomDialog builder. cancel() clears it, but the platform
	 * paths leave cBuilder as it was, so after a platform dialog this can still be the previous
	 * custom dialog's view.
	 */
	public View getContentView() {
		
		if(cBuilder == null)
			return null;
		return cBuilder.getContentView();
	}
	
	/**	
	 * 자체제작 DIalog를 Alert창에 보여주고자 할 때 사용함.
	 */
	public void showDialog(Dialog dialog) {
		// cancel() dismisses the tracked dialog first. The external dialog then becomes alert, so
		// later show calls or cancel() dismiss it too.
		cancel();
		alert = dialog;
		alert.show();
	}
	
	/**
	 * Dismisses the tracked dialog but keeps the reference, so OnClickAdapter can still pass it to
	 * listeners after calling this. Both builders are dropped, and getContentView returns null
	 * afterwards.
	 */
	public void cancel() {
		if (alert != null)
			alert.dismiss();
		
		cBuilder = null; builder = null;
	}

	public void showCustomKillAlert(int strId) {
		showCustomKillAlert(context.getString(strId));
	}
	
	/**	
	 * SBCustomDialog를 이용하는 경우 어플 공통의 Dialog가 나온다. 
	 * 확인 버튼을 누르면 앱을 종료한다.
	 * 
	 * @param message
	 */
	public void showCustomKillAlert(String message) {
		// Title is the configured one, else SBCustomDialog.ALERT_DEFAULT_TITLE when that is
		// non-empty, else none. The dialog is not cancelable and has only OK, so it closes only
		// through that button, which calls exitApp.
		AlertCustomText txt = getGeneralOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setCancleable(false);
		info.setOkListener(new DialogInterface.OnClickListener() {
			
			// Unguarded cast: here context must implement BaseActivityInterface, unlike in
			// showAlertKillApp.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((BaseActivityInterface)context).exitApp();
			}
		});
		showCustomAlert(info);
	}
	
	public void showCustomAlert(int strId) {
		showCustomAlert(context.getString(strId));
	}
	
	/**
	 * Reads the general labels and title but hands the info to showSystemAlert. The system layout
	 * is used, and an empty title may be filled from the system text there.
	 */
	public void showCustomAlert(String message) {
		AlertCustomText txt = getGeneralOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		
		showSystemAlert(info);
	}
	
	public void showCustomAlert(int strId, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		showCustomAlert(context.getString(strId), okListener, isCancleable);
	}
	
	/**
	 * Single OK button: AlertInfo leaves btnNameCancel null, so the cancel button is hidden in the
	 * inflated layout.
	 */
	public void showCustomAlert(String message, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setOkListener(okListener);
		info.setCancleable(isCancleable);
		
		showCustomAlert(info);
	}

	/**
	 * Two buttons bound to the given listeners through OnClickAdapter; either may be null, in
	 * which case that button only closes the dialog.
	 */
	public void showCustomAlert(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener, boolean isCancleable) {
		AlertCustomText txt = getGeneralOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setBtnNameCancel(txt.mNegString);
		info.setOkListener(okListener);
		info.setCancelListener(canListener);
		info.setCancleable(isCancleable);
		
		showCustomAlert(info);
	}

	/**
	 * isOKFinish without an okListener makes showCustomAlert(AlertInfo) use finish as the OK
	 * action. The dialog is not cancelable, so pressing OK ends the Activity.
	 */
	public void showCustomFinishAlert(String message) {
		AlertCustomText txt = getGeneralOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setOKFinish(true);
		info.setCancleable(false);
		
		showCustomAlert(info);
	}

	/**
	 * Takes the layout from the app's CustomAlertInfo when present, else the sswf_alert resource
	 * looked up by name. A layout id of -1 falls back to the nine-argument showAlertMsg with flg
	 * true, using finish when OK-finish is set without a listener. Otherwise the layout is
	 * inflated through showCustAlert and its views are bound by hand.
	 */
	public void showCustomAlert(AlertInfo info) {
		int layoutId = -1;
		AppCustomContext.CustomAlertInfo cInfo = getAppCustomAlertInfo();
		if (cInfo == null)
			layoutId = ResourceUtil.getResID(context, "layout", "sswf_alert");
		else
			layoutId = cInfo.mLayoutId;
		
		if (layoutId == -1) {
			if (info.isOKFinish && info.okListener == null)
				showAlertMsg(info.title, info.message, info.btnNameOK, finish, info.btnNameCancel, info.cancelListener, info.isOKFinish, info.isCancleable, true);
			else
				showAlertMsg(info.title, info.message, info.btnNameOK, info.okListener, info.btnNameCancel, info.cancelListener, info.isOKFinish, info.isCancleable, true);
		} else {
			// Fills in finish so the OK button wired below closes the Activity.
			if (info.isOKFinish && info.okListener == null)
				info.okListener = finish;
			
			// systemView must be set here, before the lookups below. The layout must contain each
			// id looked up next: a missing one yields a null view, and the visibility calls then
			// throw NullPointerException.
			systemView = showCustAlert(layoutId, info.isCancleable);
			
            TextView msgTitle = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업타이틀T"));
            TextView msg = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업메시지T"));
            Button btnOK = (Button)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업확인B"));
            Button btnCancel = (Button)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업취소B"));
            View line = systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업하단L"));

            // An empty title hides the title view with GONE, so it takes no space.
            if (StringUtil.isEmptyObject(info.title))
                msgTitle.setVisibility(View.GONE);
            else {
                msgTitle.setVisibility(View.VISIBLE);
                msgTitle.setText(info.title);
            }

            // A button with no label is hidden. This is how single-button dialogs drop Cancel.
            if (StringUtil.isEmptyObject(info.btnNameOK))
                btnOK.setVisibility(View.GONE);
            else {
                btnOK.setVisibility(View.VISIBLE);
                btnOK.setText(info.btnNameOK);
                if (info.isOKFinish && info.okListener == null)
                    btnOK.setOnClickListener(new OnClickAdapter(finish));
                else
                    btnOK.setOnClickListener(new OnClickAdapter(info.okListener));
            }
            if (StringUtil.isEmptyObject(info.btnNameCancel))
                btnCancel.setVisibility(View.GONE);
            else {
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setText(info.btnNameCancel);
                // The cancel button also goes through OnClickAdapter, so it dismisses the dialog
                // before its listener runs.
                btnCancel.setOnClickListener(new OnClickAdapter(info.cancelListener));
            }
            
            // The view bound to line is made visible unconditionally on this path.
            line.setVisibility(View.VISIBLE);
            
            // The message is parsed with Html.fromHtml, so tags in it are rendered and a literal
            // "<" must be escaped to appear as text.
            SBCustomDialog.setMsgText(msg, Html.fromHtml(info.message));
		}
	}

	/** 로그인 시간 만료 전 연장/종료 팝업 **/
	public HashMap<String, View> showCustomTimeout(int cutTime, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Returns the views the caller can update during the countdown. The fallback layout
		// supplies both KEY_TEXT_COUNT and KEY_TEXT_MSG; the custom layout supplies only
		// KEY_TEXT_MSG, where a single message carries both numbers.
		HashMap<String, View> result = new HashMap<String, View>();
		
		// Unchecked cast: this method needs an Activity context for getLayoutInflater and
		// getString.
		Activity act = (Activity)context;
		// Whole minutes of Constants.LOGOUT_TIME, read as milliseconds and truncated. A value of
		// 630000 gives 630000 / 1000.0 = 630.0, then / 60.0 = 10.5, cast to 10.
		int limitMin = (int) (Constants.LOGOUT_TIME / 1000.0 / 60.0);
        
        int layoutId = -1;
        AppCustomContext.CustomAlertInfo cInfo = getAppCustomAlertInfo();
		if (cInfo == null)
			layoutId = ResourceUtil.getResID(context, "layout", "sswf_alert");
		else
			layoutId = cInfo.mLayoutId;
		
		// With no layout id, a platform AlertDialog is built with sswf_loginout_dialog as its
		// view.
		if (layoutId == -1) {

            initAlert();
            
            int tmpLayoutId = ResourceUtil.getResID(context, "layout", "sswf_loginout_dialog");
            int tmpCountId = ResourceUtil.getResID(context, "id", "textCount");
            int tmpMsgId = ResourceUtil.getResID(context, "id", "textMessage");
            
            int tmpTimeoutId = ResourceUtil.getResID(context, "string", "login_time_out");
            int tmpContinueId = ResourceUtil.getResID(context, "string", "login_btn_expention");
            int tmpCloseId = ResourceUtil.getResID(context, "string", "login_btn_exit");
            
            
			LayoutInflater inflater = act.getLayoutInflater();
			View layout = inflater.inflate(tmpLayoutId, null);
			TextView msg = (TextView)layout.findViewById(tmpMsgId);
			TextView count = (TextView)layout.findViewById(tmpCountId);
			
			// cutTime fills the login_time_sec format and limitMin fills login_time_out. The count
			// therefore lives in its own view and can be rewritten through the returned map
			// without touching the message.
			count.setText(String.format(act.getString(ResourceUtil.getResID(context, "string", "login_time_sec")), cutTime));
			msg.setText(String.format(act.getString(tmpTimeoutId), limitMin));
			builder.setView(layout);
            if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
                builder.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
            builder.setCancelable(false);
            // Button labels are passed as resource ids. With setCancelable(false), only these two
            // buttons close the dialog.
            builder.setPositiveButton(tmpContinueId, okListener);
            builder.setNegativeButton(tmpCloseId, cancelListener);
            builder.setCancelable(false);
            
            alert = builder.create();
            alert.show();
            
            result.put(KEY_TEXT_COUNT, count);
            result.put(KEY_TEXT_MSG, msg);
            
		} else {
		    
		    // Texts come from the helper's CustomLogoutTxtInfo when one is provided, else from
		    // resources looked up by name. The format receives cutTime first and limitMin second,
		    // e.g. 60 then 10.
		    AppCustomContextHelper ctx = getAppCustomContextHelper();
		    
		    AppCustomContext.CustomLogoutTxtInfo i = null;
		    if (ctx != null)
		        i = ctx.getLogoutTxtInfo();
		    
            String msg = null;
            if (i == null)
                msg = String.format(act.getString(ResourceUtil.getResID(context, "string", "sswf_개인뱅크용로그아웃")), cutTime, limitMin);
            else
                msg = String.format(i.sswf_개인뱅크용로그아웃, cutTime, limitMin);
		    
    		AlertInfo info = new AlertInfo();
            if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
                info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
    		info.setMessage(msg);
    		info.setBtnNameOK(i == null ? act.getString(ResourceUtil.getResID(context, "string", "login_btn_expention")) : i.login_btn_expention);
    		info.setBtnNameCancel(i == null ? act.getString(ResourceUtil.getResID(context, "string", "login_btn_exit")) : i.login_btn_exit);
    		info.setCancleable(false);
    		info.setOkListener(okListener);
    		info.setCancelListener(cancelListener);
    
    		// showCustomAlert repeats the same layout lookup, so it takes the inflating branch and
    		// sets systemView, which is read right after.
    		showCustomAlert(info);
    		
    		TextView txtView = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업메시지T"));
    		result.put(KEY_TEXT_MSG, txtView);
		}
		return result;
	}
	
	/**	
	 * 시스템 Alert을 보여주고 확인 버튼을 누르면 앱을 종료한다.
	 * 
	 * @param strId
	 */
	public void showSystemKillAlert(int strId) {
		showSystemKillAlert(context.getString(strId));
	}
	
	/**
	 * Uses the system label set. Unlike showSystemAlert(String), it has no ALERT_DEFAULT_TITLE
	 * fallback, though showSystemAlert(AlertInfo) still fills an empty title from the system text.
	 * The dialog is not cancelable, and OK calls exitApp through an unguarded cast.
	 */
	public void showSystemKillAlert(String message) {
		AlertCustomText txt = getSystemOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setCancleable(false);
		info.setOkListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((BaseActivityInterface)context).exitApp();
			}
		});
		showSystemAlert(info);
	}
	
	public void showSystemAlert(int strId) {
		showSystemAlert(context.getString(strId));
	}
	
	/**
	 * OK-only system dialog, cancelable by default; its title is the system title, else
	 * ALERT_DEFAULT_TITLE when non-empty.
	 */
	public void showSystemAlert(String message) {
		AlertCustomText txt = getSystemOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		
		showSystemAlert(info);
	}
	
	public void showSystemAlert(int strId, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		showSystemAlert(context.getString(strId), okListener, isCancleable);
	}
	
	public void showSystemAlert(String message, DialogInterface.OnClickListener okListener, boolean isCancleable) {
		AlertCustomText txt = getSystemOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		else if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
			info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setOkListener(okListener);
		info.setCancleable(isCancleable);
		
		showSystemAlert(info);
	}

	/**
	 * OK-finish with no listener: the OK button runs finish. The dialog is not cancelable, so the
	 * Activity closes once OK is pressed.
	 */
	public void showSystemFinishAlert(String message) {
		AlertCustomText txt = getSystemOKCancelString();
		
		AlertInfo info = new AlertInfo();
		
		if (!StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		
		info.setMessage(message);
		info.setBtnNameOK(txt.mPosString);
		info.setOKFinish(true);
		info.setCancleable(false);
		
		showSystemAlert(info);
	}
	
	/**
	 * System counterpart of showCustomAlert(AlertInfo). The layout comes from the system
	 * CustomAlertInfo or the sswf_alert_system resource, with the same -1 fallback to
	 * showAlertMsg. Here info.okListener is left unchanged; finish is substituted only when wiring
	 * the OK button. The line view is not touched.
	 */
	public void showSystemAlert(AlertInfo info) {
		int layoutId = -1;
		AppCustomContext.CustomAlertInfo cInfo = getAppCustomSystemAlertInfo();
		if (cInfo == null)
			layoutId = ResourceUtil.getResID(context, "layout", "sswf_alert_system");
		else
			layoutId = cInfo.mLayoutId;

		AlertCustomText txt = getSystemOKCancelString();
		
		// Runs for every caller before either branch, so an info with no title still gets the
		// system title when one is configured.
		if (StringUtil.isEmptyString(info.title) && !StringUtil.isEmptyString(txt.mTitle))
			info.setTitle(txt.mTitle);
		
		if (layoutId == -1) {
			if (info.isOKFinish && info.okListener == null)
				showAlertMsg(info.title, info.message, info.btnNameOK, finish, info.btnNameCancel, info.cancelListener, info.isOKFinish, info.isCancleable, true);
			else
				showAlertMsg(info.title, info.message, info.btnNameOK, info.okListener, info.btnNameCancel, info.cancelListener, info.isOKFinish, info.isCancleable, true);
		} else {
			// Same id requirements as the custom path, minus the line view; a missing id leads to
			// a NullPointerException below.
			systemView = showCustAlert(layoutId, info.isCancleable);
			
            TextView msgTitle = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업타이틀T"));
            TextView msg = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업메시지T"));
            Button btnOK = (Button)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업확인B"));
            Button btnCancel = (Button)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업취소B"));
            
            String strTitle = info.title;
            if (StringUtil.isEmptyObject(strTitle))
                msgTitle.setVisibility(View.GONE);
            else {
                msgTitle.setVisibility(View.VISIBLE);
                msgTitle.setText(strTitle);
            }

            if (StringUtil.isEmptyObject(info.btnNameOK))
                btnOK.setVisibility(View.GONE);
            else {
                btnOK.setVisibility(View.VISIBLE);
                btnOK.setText(info.btnNameOK);
                if (info.isOKFinish && info.okListener == null)
                    btnOK.setOnClickListener(new OnClickAdapter(finish));
                else
                    btnOK.setOnClickListener(new OnClickAdapter(info.okListener));
            }
            if (StringUtil.isEmptyObject(info.btnNameCancel))
                btnCancel.setVisibility(View.GONE);
            else {
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setText(info.btnNameCancel);
                btnCancel.setOnClickListener(new OnClickAdapter(info.cancelListener));
            }
            // The message is parsed as HTML, as in showCustomAlert.
            SBCustomDialog.setMsgText(msg, Html.fromHtml(info.message));
		}
	}

	/** 일정시간 뒤 자동 종료 **/
	public void showAutoAlertMsg(String msg, final int showTime, final SBCustomDialog.Builder.TimeoutListener listener) {

		// initAlert dismisses the tracked dialog; its placeholder is then overwritten by the
		// SBCustomDialog built next.
		initAlert();
		
		cBuilder = new SBCustomDialog.Builder(context);
        if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
            cBuilder.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
        cBuilder.setMessage(msg);
        alert = cBuilder.create();
        alert.show();
        // Captured so the timer dismisses this exact dialog even if alert is replaced before the
        // timer fires.
        final Dialog autoAlert = alert;
        
        // A new java.util.Timer is created on each call and runs the task once, after showTime
        // milliseconds, on that Timer's own thread rather than the main thread. onTimeout is
        // called before the dismissal.
        new Timer().schedule(new TimerTask() {
			
			@Override
			public void run() {
				if(listener != null) {
					listener.onTimeout();
				}
				
				autoAlert.dismiss();
			}
		}, showTime);
	}

	/** 로그인 시간 만료 전 연장/종료 팝업 (시스템 Alert) **/
	public HashMap<String, View> showSystemTimeout(int cutTime, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Same contract as showCustomTimeout, but with the system layout, system labels and
        // showSystemAlert; the fallback dialog here gets no title.
        HashMap<String, View> result = new HashMap<String, View>();
		
		Activity act = (Activity)context;
		int limitMin = (int) (Constants.LOGOUT_TIME / 1000.0 / 60.0);
		
		int layoutId = -1;
		AppCustomContext.CustomAlertInfo cInfo = getAppCustomSystemAlertInfo();
		if (cInfo == null)
			layoutId = ResourceUtil.getResID(context, "layout", "sswf_alert_system");
		else
			layoutId = cInfo.mLayoutId;
		
		if (layoutId == -1) {

			initAlert();
            
            int tmpLayoutId = ResourceUtil.getResID(context, "layout", "sswf_loginout_dialog");
            int tmpCountId = ResourceUtil.getResID(context, "id", "textCount");
            int tmpMsgId = ResourceUtil.getResID(context, "id", "textMessage");
            
            int tmpTimeoutId = ResourceUtil.getResID(context, "string", "login_time_out");
            int tmpContinueId = ResourceUtil.getResID(context, "string", "login_btn_expention");
            int tmpCloseId = ResourceUtil.getResID(context, "string", "login_btn_exit");
            
            
			LayoutInflater inflater = act.getLayoutInflater();
			View layout = inflater.inflate(tmpLayoutId, null);
			TextView msg = (TextView)layout.findViewById(tmpMsgId);
			TextView count = (TextView)layout.findViewById(tmpCountId);
			
			count.setText(String.format(act.getString(ResourceUtil.getResID(context, "string", "login_time_sec")), cutTime));
			msg.setText(String.format(act.getString(tmpTimeoutId), limitMin));
			builder.setView(layout);
            builder.setCancelable(false);
            builder.setPositiveButton(tmpContinueId, okListener);
            builder.setNegativeButton(tmpCloseId, cancelListener);
            builder.setCancelable(false);
            
            alert = builder.create();
            alert.show();
            
            result.put(KEY_TEXT_COUNT, count);
            result.put(KEY_TEXT_MSG, msg);
            
		} else {
            
            AppCustomContextHelper ctx = getAppCustomContextHelper();
            
            AppCustomContext.CustomLogoutTxtInfo i = null;
            if (ctx != null)
                i = ctx.getLogoutTxtInfo();
            
            String msg = null;
            if (i == null)
                msg = String.format(act.getString(ResourceUtil.getResID(context, "string", "sswf_개인뱅크용로그아웃")), cutTime, limitMin);
            else
                msg = String.format(i.sswf_개인뱅크용로그아웃, cutTime, limitMin);
            
    		AlertInfo info = new AlertInfo();
            if (!StringUtil.isEmptyString(SBCustomDialog.ALERT_DEFAULT_TITLE))
                info.setTitle(SBCustomDialog.ALERT_DEFAULT_TITLE);
    		info.setMessage(msg);
    		info.setBtnNameOK(i == null ? act.getString(ResourceUtil.getResID(context, "string", "login_btn_expention")) : i.login_btn_expention);
    		info.setBtnNameCancel(i == null ? act.getString(ResourceUtil.getResID(context, "string", "login_btn_exit")) : i.login_btn_exit);
    		info.setCancleable(false);
    		info.setOkListener(okListener);
    		info.setCancelListener(cancelListener);
    
    		// showSystemAlert repeats the same system layout lookup and takes the inflating
    		// branch, so systemView is set before the read below.
    		showSystemAlert(info);
    		
            TextView txtView = (TextView)systemView.findViewById(ResourceUtil.getResID(context, "id", "sswf팝업메시지T"));
            result.put(KEY_TEXT_MSG, txtView);
		}
        return result;
	}
	
	/**
	 * Holds the positive and negative labels and the title resolved for one dialog by
	 * getOKCancelString or getYesNoString.
	 */
	class AlertCustomText {
		String mPosString = null;
		String mNegString = null;
		String mTitle = null;

		private AlertCustomText() {}
	}
	
	/**
	 * General (non-system) labels: the custom alert info first, else resources.
	 */
	private AlertCustomText getGeneralOKCancelString() {
		AppCustomContext.CustomAlertInfo info = getAppCustomAlertInfo();
		return getOKCancelString(info);
	}
	
	private AlertCustomText getGeneralYesNoString() {
		AppCustomContext.CustomAlertInfo info = getAppCustomAlertInfo();
		return getYesNoString(info);
	}
	
	/**
	 * System labels: the custom system alert info first, else resources.
	 */
	private AlertCustomText getSystemOKCancelString() {
		AppCustomContext.CustomAlertInfo info = getAppCustomSystemAlertInfo();
		return getOKCancelString(info);
	}
	
	private AlertCustomText getSystemYesNoString() {
		AppCustomContext.CustomAlertInfo info = getAppCustomSystemAlertInfo();
		return getYesNoString(info);
	}
	
	/**
	 * With no CustomAlertInfo, labels come from the string resources named sswf_확인 and sswf_취소,
	 * and the title is empty, so callers fall back to ALERT_DEFAULT_TITLE or show no title.
	 * Otherwise the info's mOK and mCancel are copied as given.
	 */
	private AlertCustomText getOKCancelString(AppCustomContext.CustomAlertInfo info) {
		AlertCustomText txt = new AlertCustomText();
		if (info == null) {
			int id1 = ResourceUtil.getResID(context, "string", "sswf_확인");
			int id2 = ResourceUtil.getResID(context, "string", "sswf_취소");
			txt.mPosString = context.getString(id1);
			txt.mNegString = context.getString(id2);
			txt.mTitle = "";
		} else {
			txt.mPosString = info.mOK;
			txt.mNegString = info.mCancel;
			if (StringUtil.isEmptyString(info.mTitle))
				txt.mTitle = "";
			else
				txt.mTitle = info.mTitle;
		}
		return txt;
	}
	
	/**
	 * Same shape as getOKCancelString, using the resources named sswf_예 and sswf_아니오, or info.mYES
	 * and info.mNO.
	 */
	private AlertCustomText getYesNoString(AppCustomContext.CustomAlertInfo info) {
		AlertCustomText txt = new AlertCustomText();
		if (info == null) {
			int id1 = ResourceUtil.getResID(context, "string", "sswf_예");
			int id2 = ResourceUtil.getResID(context, "string", "sswf_아니오");
			txt.mPosString = context.getString(id1);
			txt.mNegString = context.getString(id2);
			txt.mTitle = "";
		} else {
			txt.mPosString = info.mYES;
			txt.mNegString = info.mNO;
			if (StringUtil.isEmptyString(info.mTitle))
				txt.mTitle = "";
			else
				txt.mTitle = info.mTitle;
		}
		return txt;
	}
	
	/**
	 * Null when there is no context or no helper. Every caller treats null as "use the resource
	 * defaults".
	 */
	private AppCustomContext.CustomAlertInfo getAppCustomSystemAlertInfo() {
		AppCustomContextHelper ctx = getAppCustomContextHelper();
		if (ctx == null)
			return null;
		return ctx.getCustomSystemAlertInfo();
	}
	
	private AppCustomContext.CustomAlertInfo getAppCustomAlertInfo() {
		AppCustomContextHelper ctx = getAppCustomContextHelper();
		if (ctx == null)
			return null;
		return ctx.getCustomAlertInfo();
	}
	
	/**
	 * Casts the application context to SWFApplicationInterface, so the Application class must
	 * implement it or this throws ClassCastException. Only a null context yields null here.
	 */
	private AppCustomContextHelper getAppCustomContextHelper() {
		if (context == null)
			return null;

		SWFApplicationInterface appInf = (SWFApplicationInterface)context.getApplicationContext();
		return appInf.getAppCustomContextHelper();
	}
	
	/**
	 * Describes one AlertInfo-based dialog. Defaults are cancelable true, isOKFinish false, and
	 * null texts and listeners. A null or empty button label hides that button in the inflated
	 * layouts. The enclosing class reads the fields directly.
	 */
	public static class AlertInfo {
		private String title = null;
		private String message = null;
		private String btnNameOK = null;
		private String btnNameCancel = null;
		private DialogInterface.OnClickListener okListener = null;
		private DialogInterface.OnClickListener cancelListener = null;
		private boolean isCancleable = true;
		private boolean isOKFinish = false;
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public String getBtnNameOK() {
			return btnNameOK;
		}
		public void setBtnNameOK(String btnNameOK) {
			this.btnNameOK = btnNameOK;
		}
		public String getBtnNameCancel() {
			return btnNameCancel;
		}
		public void setBtnNameCancel(String btnNameCancel) {
			this.btnNameCancel = btnNameCancel;
		}
		public DialogInterface.OnClickListener getOkListener() {
			return okListener;
		}
		public void setOkListener(DialogInterface.OnClickListener okListener) {
			this.okListener = okListener;
		}
		public DialogInterface.OnClickListener getCancelListener() {
			return cancelListener;
		}
		public void setCancelListener(
				DialogInterface.OnClickListener cancelListener) {
			this.cancelListener = cancelListener;
		}
		public boolean isCancleable() {
			return isCancleable;
		}
		public void setCancleable(boolean isCancleable) {
			this.isCancleable = isCancleable;
		}
		public boolean isOKFinish() {
			return isOKFinish;
		}
		public void setOKFinish(boolean isOKButtonFinished) {
			this.isOKFinish = isOKButtonFinished;
		}		
	}
	
    /**
     * Alert 화면 열린 후 버튼 클릭시 Custom 화면 닫는 Listener Class
     */
    public class OnClickAdapter implements View.OnClickListener {
        
        private DialogInterface.OnClickListener listener;
        public OnClickAdapter(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            // cancel() runs first, so the dialog is dismissed before the listener runs. The
            // listener then receives the dismissed alert and BUTTON_POSITIVE for both the OK and
            // the cancel button, so its which argument cannot tell them apart. With a null
            // listener, the click only closes the dialog.
            cancel();
            
            if (listener != null)
                listener.onClick(alert, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
