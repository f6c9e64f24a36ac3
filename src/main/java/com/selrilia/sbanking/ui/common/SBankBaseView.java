/*
 * Base activity for the app's screens, supplying four shared behaviours: ways to end or restart
 * the session by relaunching the main view, an idle or exit warning with a countdown, error
 * popups, and paging controls added to a list view. The finishApplication variants set session
 * flags on SBankConnection and start the main-view action with a reason extra. The no-arg variant
 * marks a plain exit. Warnings arrive as messages on timerHandler: codes 0 and 1 open a warning
 * whose countdown is driven by a Timer posting code 3 each second, and choosing to continue sends
 * a server request whose reply, through continueHandler, either closes the warning or finishes the
 * activity. The dialog, timer and count fields are shared by all of these paths. Subclasses must
 * set mYourOwnListViw before calling the paging methods.
 */
package com.selrilia.sbanking.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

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

public class SBankBaseView extends Activity {
	
	private static final String TAG = "SBankBaseView";
	
	/**
	 * Starts empty and is replaced only by a non-null argument, so finishApplication(String)
	 * always attaches it as an extra.
	 */
	private String mNoticeMessageFromServer = "";
	
	private String mReasonMessage = null;
	
	private boolean isPause = true;
	
	/**
	 * Remembers which warning text (timeout or anti-exit) is on screen, because each countdown
	 * tick rebuilds the message from this id.
	 */
	private int mWarningMsgId = R.string.application_timeout_message;
	
    /**
     * Holds whichever dialog was created most recently by any path here: error popup, close
     * confirmation, warning, exit notice or storage notice. Most paths overwrite it without
     * dismissing what it held.
     */
    public AlertDialog dialog = null;
	/**
	 * Seconds left on the warning countdown. It is reset to 60 when a warning opens and is
	 * decremented by each tick message.
	 */
	public int count = 60;
	/**
	 * The Timer that posts tick messages. It is cancelled and nulled by the exit button, by a
	 * continue reply of either kind, and when the countdown reaches zero.
	 */
	public Timer timer = null;
	public InLoadingDialog continueDialog = null;
	private PowerManager manager = null;
	private PowerManager.WakeLock wakeLock = null;
	
    /**
     * Receives the reply to the continue request sent from the warning dialog.
     */
    SHTTPResponseHandler continueHandler = new SHTTPResponseHandler() {
		
		@Override
		public void handleResponse(HttpResponse response) {
			// continueDialog was assigned just before the request went out, so it is non-null
			// here.
			continueDialog.dismiss();
			continueDialog = null;
			
			if ( timer != null ) {
				timer.cancel();
				timer = null;
			}
    		// A successful reply closes the warning, so later ticks find no dialog and the session
    		// carries on.
    		if ( dialog != null ) {
    			dialog.dismiss();
    			dialog = null;
    		}
		}
		
		@Override
		public void handleError(Throwable e) {
			continueDialog.dismiss();
			continueDialog = null;
			// The error is turned into a message text and logged. No dialog is raised from it
			// here.
			String resultMsg = SBankConnection.treatSHTTPResponseHandlerError(e, SBankBaseView.this);
            Log.e(TAG, resultMsg);
            
            // A failed continue request closes only this activity. The warning dialog is not
            // touched here, but its countdown is stopped first.
            if ( timer != null ) {
            	timer.cancel();
            	timer = null;
            }
            finish();
		}
	};
	
	/**
	 * Reads mReasonMessage only when the message is handled, not when it was posted.
	 */
	private Handler errHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, mReasonMessage);
			dialog = new AlertDialog.Builder(SBankBaseView.this)
			.setTitle("")
			.setMessage(mReasonMessage)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismissing the error is not offered. The only button restarts the
					// application.
					restartApplicationAgain();
				}
			})
			.setCancelable(false)
			.create();
			
			dialog.show();
		}
		
	};
	
	/**
	 * Marks a cold restart and a new session init, then relaunches the main view. The main-destroy
	 * flag is cleared after the launch request.
	 */
	public void restartApplicationAgain(){
		Log.e(TAG, "restartApplicationAgain called");
		SBankConnection.setColdRestart(true);
		SBankConnection.setSessionIniting(SBankBaseView.this, true);
		finishApplication("application_cold_restart");
		UiIntegrityCheck.setIsMainDestroy(false);
	}
	
	/**
	 * This method and the idle, another-login and server-side variants below follow the same
	 * pattern: flag the session for re-init, then relaunch the main view with a reason key that
	 * tells it why.
	 */
	public void finishApplicationFromStartNetworkCheck(){
		Log.e(TAG, "finishApplicationFromStartNetworkCheck called");
    	SBankConnection.setSessionIniting(SBankBaseView.this, true);
    	finishApplication("application_start_failed_and_end");
	}
	
    public void finishApplicationByIdle(){
    	Log.e(TAG, "finishApplicationCausedByIdle called");
    	
    	SBankConnection.setSessionIniting(SBankBaseView.this, true);
    	finishApplication("application_end_by_idle_reason");
    }
    
    public void finishApplicationByAnotherLoggedIn(){
    	Log.e(TAG, "finishApplicationByAnotherLoggedIn called");
    	SBankConnection.setSessionIniting(SBankBaseView.this, true);
    	finishApplication("application_another_logged_in");
    }
    
    public void finishApplicationByServerSide(String strNoticeMessageFromServer){
    	Log.e(TAG, "finishApplicationByServerSide called");
    	// A null notice keeps whatever notice was stored before.
    	if(strNoticeMessageFromServer != null)mNoticeMessageFromServer = strNoticeMessageFromServer;
    	SBankConnection.setSessionIniting(SBankBaseView.this, true);
    	finishApplication("application_server_sider_required_to_exit");
    }
    
	/**
	 * Unlike the other variants, this one leaves session init off. It returns the intent without
	 * starting it, so the caller decides how to use it.
	 */
	public Intent finishApplicationForGoingToHome(){
		Log.e(TAG, "finishApplicationForGoingToHome called");
		SBankConnection.setSessionIniting(SBankBaseView.this, false);
		Intent returnIntent = finishApplication("application_go_to_home");
		UiIntegrityCheck.setIsMainDestroy(false);
		return returnIntent;
	}
    
    /**
     * Builds the main-view intent with CLEAR_TOP and NEW_TASK, the reason key set to true, and
     * end_program set to RESTART. It never calls finish() on this activity itself.
     */
    protected Intent finishApplication(String reasonExtra){
    	Log.e(TAG, "finishApplication called");
    	Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
    	newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    	newMainStartIntent.putExtra(reasonExtra, true);
    	newMainStartIntent.putExtra("end_program", "RESTART");
    	if(mNoticeMessageFromServer != null)newMainStartIntent.putExtra("notice_message_from_server", mNoticeMessageFromServer);
    	// Going home only builds the intent; every other reason restarts the main view
    	if(reasonExtra != null && !reasonExtra.equals("application_go_to_home"))startActivity(newMainStartIntent);
    	return newMainStartIntent;
    }
    
    /**
     * Plain exit: only CLEAR_TOP, the server-side-exit key, and end_program set to end. It is
     * always started and changes no session flags.
     */
    public Intent finishApplication(){
    	Log.e(TAG, "finishApplication called");
    	Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
    	newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	newMainStartIntent.putExtra("application_server_sider_required_to_exit", true);
    	newMainStartIntent.putExtra("end_program", "end");
    	startActivity(newMainStartIntent);
    	return newMainStartIntent;
    }
    
    /**
     * Must be set by the subclass before any paging method runs, since header and footer views are
     * added to and removed from it.
     */
    protected ListView mYourOwnListViw = null;
    protected View mListItems50LessView = null;
    protected View mListItems50MoreView = null;
    protected Button mListItems50MoreButton = null;
    protected Button mListItems50LessButton = null;
    private ArrayList<SBankBaseUo> mAllList = null;
    private List<SBankBaseUo> mNowList = null;
    /**
     * Keeps the current paging position. The paging methods ask it whether earlier or later items
     * exist and for the slice of mAllList to show.
     */
    private SBankBaseTo mSBankBaseTo = new SBankBaseTo(this);
    /**
     * Rebuilds the paging controls from scratch: it removes any existing header and footer, takes
     * the current slice, then adds a header if earlier items exist and a footer if later ones do.
     * Each button moves the index and calls this method again.
     */
    public void setUpListItems50LessButton(){
    	Log.e(TAG, "DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");
		// The old views must be removed first, or every click would stack another header or footer
		// onto the list.
		if(mListItems50LessView != null){
			mYourOwnListViw.removeHeaderView(mListItems50LessView);
			mListItems50LessView = null;
		}
		if(mListItems50MoreView != null){
			mYourOwnListViw.removeFooterView(mListItems50MoreView);
			Log.d(TAG, "removeFooterView..");
			mListItems50MoreView = null;
		}
		Log.e(TAG, "setUpListItems50LessButton#start..");
		Log.e(TAG, "adapter setting..");
		mNowList = mSBankBaseTo.getListItems50Values(mAllList);
		
    	if(mSBankBaseTo.areThereListItems50Less()){
    		mListItems50LessView = getLayoutInflater().inflate(R.layout.common_list_50_items_less, null);
			mYourOwnListViw.addHeaderView(mListItems50LessView);
			mListItems50LessButton = (Button)mListItems50LessView.findViewById(R.id.common_list_50_items_less_btn);
			mListItems50LessButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Log.e(TAG, "mListItems50LessButton#onClick..");
					
					mSBankBaseTo.decreaseListItems50NowIndex();
					// Going back rebuilds both header and footer, as does going forward.
					setUpListItems50LessButton();
					
				}
			});
		}
		if(mSBankBaseTo.areThereListItems50More()){
			mListItems50MoreView = getLayoutInflater().inflate(R.layout.common_list_50_items_more, null);
			mYourOwnListViw.addFooterView(mListItems50MoreView);
			mListItems50MoreButton = (Button)mListItems50MoreView.findViewById(R.id.common_list_50_items_more_btn);
			mListItems50MoreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e(TAG, "mListItems50MoreButton#onClick..");
						
						mSBankBaseTo.increaseListItems50NowIndex();
						// Header and footer are rebuilt, so the header appears once earlier pages exist.
						setUpListItems50LessButton();
						
					}
			});
		}
	}
	/**
	 * Unlike the method above, this does not rebuild anything. It only shows or hides the existing
	 * earlier-items button and later-items footer, then takes the new slice.
	 */
	public void setUpListItems50MoreButton(){
		Log.e(TAG, "DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");
		if(mSBankBaseTo.areThereListItems50Less()){
			if(mListItems50LessButton != null)mListItems50LessButton.setVisibility(View.VISIBLE);
		}else{
			if(mListItems50LessButton != null)mListItems50LessButton.setVisibility(View.GONE);
		}
		if(mSBankBaseTo.areThereListItems50More()){
			if(mListItems50MoreView != null)mListItems50MoreView.setVisibility(View.VISIBLE);
		}else{
			if(mListItems50MoreView != null)mListItems50MoreView.setVisibility(View.GONE);
		}
		Log.e(TAG, "adapter setting..");
		mNowList = mSBankBaseTo.getListItems50Values(mAllList);
	}
    /**
     * Mixed setup: the earlier-items button is looked up in the activity's own layout rather than
     * in a list header, while the later-items footer is rebuilt. Clicks after that only toggle
     * visibility through setUpListItems50MoreButton.
     */
    public void setUpListItems50Button(){
    	Log.e(TAG, "DO NOT USE THE METHOD ON THIS CLASS! DEFINE YOUR ONE!");
		// Returns null when the current layout has no such button, so the listener is attached
		// only when it is found.
		mListItems50LessButton = (Button)findViewById(R.id.common_list_50_items_less_btn);
		if(mListItems50LessButton != null){
			mListItems50LessButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Log.e(TAG, "mListItems50LessButton#onClick..");
					
					mSBankBaseTo.decreaseListItems50NowIndex();
					setUpListItems50MoreButton();
				}
			});
		}
		if(mListItems50MoreView != null){
			mYourOwnListViw.removeFooterView(mListItems50MoreView);
			mListItems50MoreView = null;
		}
		Log.e(TAG, "setUpListItems50MoreButton#check..");
		if(mSBankBaseTo.areThereListItems50More()){
			mListItems50MoreView = getLayoutInflater().inflate(R.layout.common_list_50_items_more, null);
			mYourOwnListViw.addFooterView(mListItems50MoreView);
			mListItems50MoreButton = (Button)mListItems50MoreView.findViewById(R.id.common_list_50_items_more_btn);
			mListItems50MoreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "mListItems50MoreButton#onClick..");
						
						mSBankBaseTo.increaseListItems50NowIndex();
						setUpListItems50MoreButton();
						
					}
			});
		}
	}
    
    /**
     * Wires the top-right button, if the current layout has one, to a cancelable confirmation. Its
     * OK button exits through finishApplication().
     */
    protected void executeFinish(){
    	Button finishButton = (Button)findViewById(R.id.common_top_right_btn02);
    	if(finishButton != null){
    		finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dialog = new AlertDialog.Builder(SBankBaseView.this)
					.setTitle("")
					.setMessage(R.string.application_close_ment)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishApplication();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setCancelable(true)
					.create();
					dialog.show();
					
				}
			});
    	}
    }
    
    @Override
  	public void setContentView(View view) {
  		// The lookup in executeFinish works only after the layout is installed, hence the call
  		// after super in both overloads.
  		super.setContentView(view);    		  		
  		executeFinish();
  	}
    
    @Override
  	public void setContentView(int layoutResID) {
  		super.setContentView(layoutResID);
  		executeFinish();
  	}
    
    /**
     * Goes through errHandler, so the dialog is built on the handler's thread. If this is called
     * twice before handling, both popups show the later message.
     */
    public void popupErrorDialog(String reasonMessage){
    	this.mReasonMessage = reasonMessage;
    	errHandler.sendEmptyMessage(0);
    }
    
	// what: 0 = timeout, 1 = anti-exit warning, 3 = countdown tick, 9 = missing SD card
	public Handler timerHandler =  new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int msgId = 0;
			// Codes 0 and 1 pick the warning text. Code 3 is a countdown tick and code 9 is the
			// storage notice.
			if ( msg.what == 0 ) {
				msgId = R.string.application_timeout_message;
			} else if ( msg.what == 1 ) {
				msgId = R.string.application_anti_exit_message;
			}
			if ( msg.what == 0 || msg.what == 1) {
	    		mWarningMsgId = msgId;
	    		dialog = new AlertDialog.Builder(SBankBaseView.this)
	    		.setTitle("경고")
	    		.setMessage(getString(msgId))
	    		.setNegativeButton("종료", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				// The timer was created right after this dialog was shown, so it exists by
	    				// the time a button can be clicked.
	    				timer.cancel();
	    				timer = null;
	    				finishApplication();
	    			}
	    		})
	    		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {

	    				// Fixed request body sent to the code service as a keep-alive. Its reply
	    				// goes to continueHandler.
	    				String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
	    				try {
	    					// The loading dialog is assigned before the request so that
	    					// handleError, called directly in the catch below, has a dialog to
	    					// dismiss.
	    					continueDialog = InLoadingDialog.show(SBankBaseView.this);
	    					SBankConnection.executeRequest(SBankBaseView.this, requestXmlText, 
	    							"/common/smt/jsp/callSmtCodeService.jsp", continueHandler, null);
	    				} catch ( HttpFailedException e ) {
	    					continueHandler.handleError(e);
	    				}
	    			}
	    		})
	    		.setCancelable(false)
	    		.create()
	    		;
	    		dialog.show();
	
	    		if ( dialog != null ) {
	    			// The first tick fires immediately and shows "(60초)", leaving count at 59. The
	    			// 60th tick shows "(1초)" and leaves 0, so the 61st tick, about a minute after
	    			// the first, ends the countdown.
	    			count = 60;
	
	    			// tick once a second to update the countdown
	    			if ( timer != null ) {
	    				// A warning opened while another is counting down replaces its timer, so
	    				// only one tick stream runs at a time.
	    				timer.cancel();
	    			}
	    			timer = new Timer();
	    			timer.schedule(new TimerTask() {
	    				@Override
	    				public void run() {
	    					timerHandler.sendEmptyMessage(3);
	    				}
	    			}, 0, 1000);
	    		}
			} else if ( msg.what == 3 ) {
	    		if ( dialog != null ) {
	    			// At zero the warning is replaced by a non-cancelable exit notice whose only
	    			// button ends the application.
	    			if ( count == 0 ) {
	    				timer.cancel();
	    				timer = null;
	    				
	    				dialog.dismiss();
	    				dialog = null;
	    				
	    				dialog = new AlertDialog.Builder(SBankBaseView.this)
	    	    		.setTitle("")
	    	    		.setMessage(getString(R.string.application_exit_message))
	    	    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    	    			@Override
	    	    			public void onClick(DialogInterface dialog, int which) {
	    	    				finishApplication();
	    	    			}
	    	    		})
	    	    		.setCancelable(false)
	    	    		.create()
	    	    		;
	    	    		
	    	    		dialog.show();
	    			} else {
	    				// Post-decrement: the current value is shown first, then count is lowered
	    				// for the next tick.
	    				dialog.setMessage(getResources().getString(mWarningMsgId)+" ("+ count-- +"초)");
	    			}
	    		}
			} else if ( msg.what == 9 ) {
				Log.e(TAG, "DIALOG POT");
				// Shown only while no other dialog held in the field is showing.
				if ( dialog == null || !dialog.isShowing() ) {
					dialog = new AlertDialog.Builder(SBankBaseView.this)
		    		.setTitle("")
		    		.setMessage(getString(R.string.not_sdcard))
		    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				if ( dialog != null ) {
		    					dialog.dismiss();
		    				}
		    			}
		    		})
		    		.setCancelable(false)
		    		.create()
		    		;
		    		dialog.show();
				}
				
			}
		}
    	
    };
    
	@Override
	protected void onPause() {
		Log.e(TAG, "::::::::::::::::::::PAUSE:::::::::::::::::::::");
		super.onPause();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands this activity to the application as its timer context.
		ApplicationImpl tempApp = (ApplicationImpl)getApplication();
		tempApp.setTimerCtx(this);
		Log.e(TAG, "::::::::::::::::::::::CREATE::::::::::::::::::::::");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers again on resume, so the activity most recently resumed is the one held by the
		// application.
		ApplicationImpl tempApp = (ApplicationImpl)getApplication();
		tempApp.setTimerCtx(this);
		Log.i(TAG, "RESUME");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "::::::::::STOP::::::::::");
		
		isPause = false;
		
	}
	
}
