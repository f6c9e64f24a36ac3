/*
 * Android UI helpers: hide or force the soft keyboard for an EditText, create a ProgressDialog,
 * build non-cancelable AlertDialogs in several button layouts, and read the device line number.
 * The dialog methods only create dialogs; the caller must call show() on the result and keep it
 * until dismissed. Buttons given a no-op listener still close the dialog, because an AlertDialog
 * button click dismisses it.
 */
package com.selrilia.bank.sbank.ezpdfview.https;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class LUiController
{
	/**
	 * The EditText's window token identifies the window whose keyboard is hidden, so the view must
	 * be attached; flag 0 hides it regardless of how it was shown.
	 */
	public void HideKeybord(Context context, EditText edit)
	{
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	public void ShowKeybord(Context context, EditText edit)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden, e.g. by HideKeybord.
		imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
	}

	public ProgressDialog getProgress(Context context)
	{
		// Returned without being shown; the caller shows and dismisses it.
		ProgressDialog mProgress = new ProgressDialog(context);
		mProgress.setProgressStyle(android.R.attr.progressBarStyleSmall);
		return mProgress;
	}

	public void HideProgress()
	{
	}

	// 다이얼로그 생성
	public AlertDialog ShowAlert(Context context, String title, String message, String yes, OnClickListener listerYes, String no,
			OnClickListener listerNo)
	{
		AlertDialog ad = null;
		// With a listener for the second button both buttons are added; with null only the
		// positive button appears.
		if (listerNo != null)
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(yes, listerYes)
					.setNegativeButton(no, listerNo);
			ad = ab.create();

		}
		else
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(yes, listerYes);
			ad = ab.create();
		}

		return ad;
	}

	// 다이얼로그 생성
	public AlertDialog ShowAlert(Context context, String title, String message, OnClickListener listerYes, OnClickListener listerNo)
	{
		AlertDialog ad = null;
		// Same layout choice as the overload above, but with fixed button labels.
		if (listerNo != null)
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("\ud655\uc778", listerYes)
					.setNegativeButton("\ucde8\uc18c", listerNo);
			ad = ab.create();

		}
		else
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("\ud655\uc778", listerYes);
			ad = ab.create();
		}

		return ad;
	}

	public AlertDialog ShowAlert(Context context, String title, String message, OnClickListener listerYes)
	{
		Builder alert = null;
		alert = new AlertDialog.Builder(context);
		// The negative button has a no-op listener, so pressing it only closes the dialog.
		alert.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("\ud655\uc778", listerYes).setNegativeButton("\ucde8\uc18c", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{}
		});

		return alert.create();
	}
	
	 /**
	  * Same as the single-listener ShowAlert except for its own fixed button labels.
	  */
	 public AlertDialog ShowOrderAlert(Context context, String title, String message, OnClickListener listerYes)
     {
             Builder alert = null;
             alert = new AlertDialog.Builder(context);
             alert.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("\uc8fc\ubb38\ud558\uae30", listerYes)
                             .setNegativeButton("\uacc4\uc18d\uace0\ub974\uae30", new OnClickListener()
                             {
                                     @Override
                                     public void onClick(DialogInterface arg0, int arg1)
                                     {
                                     }
                             });
         
             return alert.create();
     }

	/**
	 * The view v takes the place of a message; it must not already have a parent, or adding it to
	 * the dialog fails.
	 */
	public AlertDialog ShowAlert(Context context, String title, OnClickListener listerYes, View v)
	{
		Builder alert = null;
		alert = new AlertDialog.Builder(context);
		alert.setTitle(title).setCancelable(false).setView(v).setPositiveButton("\ud655\uc778", listerYes).setNegativeButton("\ucde8\uc18c", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
			}
		});

		return alert.create();
	}

	public String getPhoneNumber(Context context)
	{
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission and may return null or an empty string when the SIM
		// does not expose the number.
		return tMgr.getLine1Number();
	}

	/**
	 * The caller supplies both button labels; only the positive button runs caller code.
	 */
	public AlertDialog ShowAlert(Context context, String title, String sendbtn, String cancelbtn, OnClickListener pushlistener, View v)
	{
		Builder alert = null;
		alert = new AlertDialog.Builder(context);
		alert.setTitle(title).setCancelable(false).setView(v).setPositiveButton(sendbtn, pushlistener).setNegativeButton(cancelbtn, new OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		return alert.create();
	}

}
