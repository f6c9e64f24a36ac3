/*
 * Base map activity that passes itself to the application's setTimerCtx and shows idle-timeout and
 * anti-exit warnings through timerHandler. Message 0 or 1 builds a warning dialog and starts a
 * one-second Timer that posts message 3. Each tick rewrites the countdown text, and at zero the
 * warning is replaced by an exit dialog. Confirming the warning sends a keep-alive request whose
 * handler cancels the timer. The dialog, timer and count fields are shared by the handler, the
 * timer callbacks and the button listeners, and the paging helpers use mSBankBaseTo to show the
 * list one page at a time.
 */
package com.selrilia.sbanking.ui.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.maps.MapActivity;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.SBankBaseUo;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiIntegrityCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;

public class SBankBaseMapView extends MapActivity {

	private static final String TAG = "SBankBaseMapView";

	private boolean isPause = false;

	/**
	 * The one held dialog, shared by the warning, exit, SD card and close-confirm dialogs; each
	 * new dialog overwrites the reference.
	 */
	public AlertDialog dialog = null;

	/**
	 * Seconds left in the countdown; reset to 60 when a warning appears and decremented once per
	 * tick.
	 */
	public int count = 60;

	public Timer timer = null;

	/**
	 * Tracks the last warning shown, so each tick rewrites the text of that same warning.
	 */
	private int mWarningMsgId = R.string.application_timeout_message;

	/**
	 * Loading indicator shown while the keep-alive request is pending.
	 */
	public InLoadingDialog continueDialog = null;

	/**
	 * On success, dismisses the loader and stops the countdown; the warning itself has already
	 * closed on its button click, as AlertDialog buttons do.
	 */
	SHTTPResponseHandler continueHandler = new SHTTPResponseHandler() {

		public void handleResponse(HttpResponse response) {
			continueDialog.dismiss();
			continueDialog = null;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		// Also called directly when executeRequest throws, so the loader is dismissed and this
		// activity finishes on either kind of failure.
		public void handleError(Throwable retValue) {
			continueDialog.dismiss();
			continueDialog = null;

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					retValue, SBankBaseMapView.this);

			Log.e(TAG, errValue);

			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			finish();

		}
	};

	/*
	 * 0: timeout warning, 1: anti-exit warning, 3: countdown tick,
	 * 9: SD card error.
	 */
	public Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {

			int msgId = 0;

			if (msg.what == 0)
				msgId = R.string.application_timeout_message;
			else if (msg.what == 1)
				msgId = R.string.application_anti_exit_message;

			// Both warnings share one non-cancelable dialog; only their text differs.
			if (msg.what == 0 || msg.what == 1) {

				mWarningMsgId = msgId;
				dialog = new AlertDialog.Builder(SBankBaseMapView.this)
						.setTitle("경고")
						.setMessage(getString(msgId))
						.setNegativeButton("종료",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finishApplication();
									}
								})
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// Keeps the session alive with a lightweight server request
										String requestXmlText = "<CODE language=\"ko\" type=\"vector\">"
												+ "<codeKey value=\"bank_code_smart\"/>"
												+ "<COM_SUBCHN_KBN value=\"03\"/>"
												+ "</CODE>";

										// The loader is shown before the request so that both
										// handler paths have a dialog to dismiss.
										try {
											continueDialog = InLoadingDialog
													.show(SBankBaseMapView.this);
											SBankConnection
													.executeRequest(
															SBankBaseMapView.this,
															requestXmlText,
															"/common/smt/jsp/callSmtCodeService.jsp",
															continueHandler,
															null);
										} catch (HttpFailedException e) {
											continueHandler.handleError(e);
										}

									}
								}).setCancelable(false).create();

				dialog.show();

				if (dialog != null) {

					// Any running timer is cancelled before a new one starts; otherwise two timers
					// would each post ticks and the count would drop twice per second.
					count = 60;
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					// Runs on the Timer thread with no delay and a 1000 ms period, so it posts
					// message 3 back to the handler instead of touching the dialog directly.
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							timerHandler
									.sendEmptyMessage(3);
						}

					}, 0, 1000);

				}

			} else if (msg.what == 3) {

				// Ticks are ignored while no dialog is held.
				if (dialog != null) {

					// Trace: the first tick shows "(60초)" and leaves count at 59; the 60th shows
					// "(1초)" and leaves 0; the 61st, about 60 s after the start, takes this
					// branch.
					if (count == 0) {
						// The timer is stopped first so that no later tick rewrites the exit
						// dialog's text.
						timer.cancel();
						timer = null;

						dialog.dismiss();
						dialog = null;

						// The exit dialog offers no way back: its only button leaves through
						// finishApplication().
						dialog = new AlertDialog.Builder(SBankBaseMapView.this)
								.setTitle("")
								.setMessage(
										getString(R.string.application_exit_message))
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finishApplication();
											}
										}).setCancelable(false).create();
						dialog.show();

					} else {
						// Post-decrement: the number shown is the value before this tick.
						dialog.setMessage(getResources().getString(
								mWarningMsgId)
								+ " ("
								+ count--
								+ "초)");
					}
				}

			} else if(msg.what == 9){
				// The SD card notice appears only when no other held dialog is showing, so it never
				// replaces a timeout or exit dialog.
				if(dialog == null || !dialog.isShowing()){
						dialog = new AlertDialog.Builder(SBankBaseMapView.this)
							.setTitle("")
							.setMessage(getString(R.string.not_sdcard))
							.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
										DialogInterface dialog,
										int which) {
										// Closes only the notice; the app keeps running.
										if (dialog != null)
											dialog.dismiss();
									}
								}).setCancelable(false).create();
						dialog.show();
				}
			}
		}
	};

	/**
	 * A subclass must set mYourOwnListViw before the paging methods run; they use it without a
	 * null check.
	 */
	protected ListView mYourOwnListViw = null;
	protected View mListItems50LessView = null;
	protected View mListItems50MoreView = null;
	protected Button mListItems50MoreButton = null;
	protected Button mListItems50LessButton = null;

	/**
	 * mAllList holds every row; mNowList receives the current page from getListItems50Values.
	 */
	private ArrayList<SBankBaseUo> mAllList = null;
	private List<SBankBaseUo> mNowList = null;

	/**
	 * Keeps the current page index and answers whether earlier or later pages exist.
	 */
	private SBankBaseTo mSBankBaseTo = new SBankBaseTo(this);

	/**
	 * Registering again on every resume makes the most recently resumed activity the one held by
	 * setTimerCtx.
	 */
	@Override
	public void onResume() {
		super.onResume();

		ApplicationImpl tempApp = (ApplicationImpl) getApplication();
		tempApp.setTimerCtx(this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ApplicationImpl tempApp = (ApplicationImpl) getApplication();
		tempApp.setTimerCtx(this);
	}

	/**
	 * Marks a cold restart and session re-init, opens the main view with the restart reason, then
	 * clears the main-destroy flag.
	 */
	public void restartApplicationAgain() {
		Log.e(TAG, "restartApplicationAgain called");

		SBankConnection.setColdRestart(true);
		SBankConnection.setSessionIniting(this, true);

		finishApplication("application_cold_restart");

		UiIntegrityCheck.setIsMainDestroy(false);
	}

	/**
	 * Like the idle, login and server-side exits below: marks the session for re-init, then opens
	 * the main view with its own reason key set to true.
	 */
	public void finishApplicationFromStartNetworkCheck() {
		Log.e(TAG, "finishApplicationFromStartNetworkCheck called");

		SBankConnection.setSessionIniting(this, true);
		finishApplication("application_start_failed_and_end");
	}

	public void finishApplicationByIdle() {
		Log.e(TAG, "finishApplicationCausedByIdle called");

		SBankConnection.setSessionIniting(this, true);
		finishApplication("application_end_by_idle_reason");
	}

	public void finishApplicationByAnotherLoggedIn() {
		Log.e(TAG, "finishApplicationByAnotherLoggedIn called");

		SBankConnection.setSessionIniting(this, true);
		finishApplication("application_another_logged_in");
	}

	public void finishApplicationByServerSide() {
		Log.e(TAG, "finishApplicationByServerSide called");

		SBankConnection.setSessionIniting(this, true);
		finishApplication("application_server_sider_required_to_exit");
	}

	/**
	 * The only exit that leaves session re-init off; the intent is returned unstarted.
	 */
	public Intent finishApplicationForGoingToHome() {
		Log.e(TAG, "finishApplicationForGoingToHome called");

		SBankConnection.setSessionIniting(this, false);
		return finishApplication("application_go_to_home");
	}

	/**
	 * Builds a main-view intent with CLEAR_TOP and NEW_TASK and the reason as a boolean extra. It
	 * starts the intent unless the reason is the go-home key or null.
	 */
	protected Intent finishApplication(String reasonExtra) {
		Log.e(TAG, "finishApplication called");

		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		newMainStartIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
		newMainStartIntent.putExtra(reasonExtra, true);

		// Going home only builds the intent; the caller decides what to do with it
		if (reasonExtra != null
				&& !reasonExtra
						.equals("application_go_to_home"))
			startActivity(newMainStartIntent);

		return newMainStartIntent;
	}

	/**
	 * Used by the warning, countdown and close dialogs; it sets only CLEAR_TOP, adds the
	 * server-side exit and end_program extras, and always starts the main view.
	 */
	public Intent finishApplication() {
		Log.e(TAG, "finishApplication called");

		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		newMainStartIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra(
				"application_server_sider_required_to_exit", true);
		newMainStartIntent.putExtra("end_program",
				"end");

		startActivity(newMainStartIntent);

		return newMainStartIntent;
	}

	/**
	 * Rebuilds the paging chrome: it removes any header and footer, recomputes the page, then adds
	 * a "less" header if an earlier page exists and a "more" footer if a later one does. A "less"
	 * click rebuilds it all again, while a "more" click only toggles visibility.
	 */
	public void setUpListItems50LessButton() {

		Log.e(TAG,
				"DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");

		if (mListItems50LessView != null) {
			mYourOwnListViw.removeHeaderView(mListItems50LessView);
			mListItems50LessView = null;
		}

		if (mListItems50MoreView != null) {
			mYourOwnListViw.removeFooterView(mListItems50MoreView);
			Log.d(TAG, "removeFooterView..");
			mListItems50MoreView = null;
		}

		Log.e(TAG, "setUpListItems50LessButton#start..");

		Log.e(TAG, "adapter setting..");

		mNowList = mSBankBaseTo.getListItems50Values(mAllList);

		if (mSBankBaseTo.areThereListItems50Less() == true) {

			mListItems50LessView = getLayoutInflater().inflate(
					R.layout.common_list_50_items_less, null);
			mYourOwnListViw.addHeaderView(mListItems50LessView);

			// The button is looked up in its own layout after that layout has been added to the
			// list.
			mListItems50LessButton = (Button) mListItems50LessView.findViewById(R.id.common_list_50_items_less_btn);
			mListItems50LessButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e(TAG, "mListItems50LessButton#onClick..");

					mSBankBaseTo.decreaseListItems50NowIndex();

					setUpListItems50LessButton();
				}
			});
		}

		if (mSBankBaseTo.areThereListItems50More() == true) {

			mListItems50MoreView = getLayoutInflater().inflate(
					R.layout.common_list_50_items_more, null);
			mYourOwnListViw.addFooterView(mListItems50MoreView);

			mListItems50MoreButton = (Button) findViewById(R.id.common_list_50_items_more_btn);
			mListItems50MoreButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e(TAG, "mListItems50MoreButton#onClick..");
					mSBankBaseTo.increaseListItems50NowIndex();
					setUpListItems50MoreButton();
				}
			});
		}

	}

	/**
	 * Adds or removes no views: it shows or hides the existing "less" button and "more" footer for
	 * the current index, then recomputes the page.
	 */
	public void setUpListItems50MoreButton() {

		Log.e(TAG, "DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");

		if (mSBankBaseTo.areThereListItems50Less() == true) {
			if (mListItems50LessButton != null)
				mListItems50LessButton.setVisibility(View.VISIBLE);
		} else {
			if (mListItems50LessButton != null)
				mListItems50LessButton.setVisibility(View.GONE);
		}

		if (mSBankBaseTo.areThereListItems50More() == true) {
			if (mListItems50MoreView != null)
				mListItems50MoreView.setVisibility(View.VISIBLE);
		} else {
			if (mListItems50MoreView != null)
				mListItems50MoreView.setVisibility(View.GONE);
		}

		Log.e(TAG, "adapter setting..");

		mNowList = mSBankBaseTo.getListItems50Values(mAllList);
	}

	/**
	 * Initial setup: the "less" button comes from the content layout itself, while the "more"
	 * footer is replaced by a fresh one when a later page exists.
	 */
	public void setUpListItems50Button() {
		Log.e(TAG,
				"DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");

		mListItems50LessButton = (Button) findViewById(R.id.common_list_50_items_less_btn);
		if (mListItems50LessButton != null) {
			mListItems50LessButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e(TAG, "mListItems50LessButton#onClick..");

					mSBankBaseTo.decreaseListItems50NowIndex();

					setUpListItems50MoreButton();
				}
			});
		}

		if (mListItems50MoreView != null) {
			mYourOwnListViw.removeFooterView(mListItems50MoreView);
			mListItems50MoreView = null;
		}

		Log.e(TAG, "setUpListItems50MoreButton#check..");
		if (mSBankBaseTo.areThereListItems50More() == true) {
			mListItems50MoreView = getLayoutInflater().inflate(
					R.layout.common_list_50_items_more, null);
			mYourOwnListViw.addFooterView(mListItems50MoreView);

			// Looked up inside the footer just inflated, so the listener attaches to that footer's
			// button.
			mListItems50MoreButton = (Button) mListItems50MoreView.findViewById(R.id.common_list_50_items_more_btn);
			mListItems50MoreButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d(TAG, "mListItems50MoreButton#onClick..");

					mSBankBaseTo.increaseListItems50NowIndex();

					setUpListItems50MoreButton();
				}
			});
		}

	}

	/**
	 * Required by MapActivity; false reports that no route information is displayed.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Wires the top-right button, if the current layout has one, to a cancelable confirm dialog
	 * that exits through finishApplication().
	 */
	protected void executeFinish() {

		Button finishButton = (Button) this
				.findViewById(R.id.common_top_right_btn02);
		if (finishButton != null) {
			finishButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog = new AlertDialog.Builder(SBankBaseMapView.this)
							.setTitle("")
							.setMessage(R.string.application_close_ment)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finishApplication();
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setCancelable(true).create();
					dialog.show();
				}
			});
		}

	}
	
	/**
	 * executeFinish runs after each layout is set, because findViewById can find the button only
	 * once the content view exists.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		executeFinish();
	}

	@Override
	protected void onPause() {
		// isPause is true only between onPause and onStop.
		isPause = true;
		super.onPause();
	}

	@Override
	protected void onStop() {

		isPause = false;
		super.onStop();
	}
}
