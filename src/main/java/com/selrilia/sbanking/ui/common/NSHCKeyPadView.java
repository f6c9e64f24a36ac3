/*
 * Provides a base Activity that masks password fields and opens an NFilter secure keypad for them,
 * shows a session-timeout countdown dialog, and sends the user back to the main view when the app
 * must exit or restart. addPasswordField attaches click and focus listeners that open the keypad,
 * and the onKeypad flag, cleared in onActivityResult, stops it opening twice. timerHandler
 * receives what codes 0 and 1 to open a warning with a 60-second countdown driven by a Timer, code
 * 3 for each tick and code 9 for a storage notice. The timer, the shared dialog field and
 * continueDialog link the handler, continueHandler and onPause, which cancels the countdown.
 */
package com.selrilia.sbanking.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvivio.nfilter.NFilter;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiIntegrityCheck;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * 보안 키패드 관련 공통 Activity.
 * KeyPadView Activity 를 상속받아 사용하면 보안키패드 적용된다. 
 */
public class NSHCKeyPadView extends Activity {
	private static final String REFERER = "Referer";
	private static final String VK_E2E = "_VKE2E_";
	private static final String TAG = "NSHCKeyPadView";

	private static List<NameValuePair> mRequestParamList = null;
	private Thread mLoadingThread = null;
	private boolean isPause = false;

	/** 숫자패드(특수문자 미사용) **/
	public final int NUM_PAD_NOT_TRICKEY = 1;
	
	/**숫자패드(특수문자 사용) **/
	public final int NUM_PAD_TRICKEY = 2;

	/** 쿼티패드(특수문자 미사용) **/
	public final int SEQ_PAD_DEFAULT = 3;
	
	/**Sequrity 패드  '특' 버튼 사용안함**/
	public final int SEQ_PAD_NOT_SP = 4;
	
	/** 쿼티패드(특수문자 사용)**/
	public final int SEQ_PAD_TRICKEY =5;

	/**
	 * Becomes true once a keypad is opened and returns to false only in onActivityResult, so the
	 * click and focus listeners of every field share one guard.
	 */
	public boolean onKeypad = false;

	/**
	 * Holds whichever alert is showing now; the countdown ticks, continueHandler and onPause
	 * dismiss it and set it to null, and a tick that finds null does nothing.
	 */
	public AlertDialog dialog = null;

	/**
	 * 종료 메세지 팩업 카운트
	 */
	public int count = 60;
	
	/**
	 * 카운트 중 표시할 경고 메세지
	 */
	private int countMsgId = R.string.application_timeout_message;
	
	/** 
	 * 세션 유효시간 카운트 타이머
	 */
	public Timer timer = null;
	
	/**
	 * Set when the user confirms the timeout warning and cleared by either continueHandler
	 * callback, which dismiss it before anything else.
	 */
	public InLoadingDialog continueDialog = null;
	
	/**
	 * Handles the reply to the confirm request sent from the timeout warning: success stops the
	 * countdown and closes the warning, and failure closes only this Activity.
	 */
	SHTTPResponseHandler continueHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			continueDialog.dismiss();
			continueDialog = null;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		public void handleError(Throwable t) {
			continueDialog.dismiss();
			continueDialog = null;
			String errmsg = SBankConnection.treatSHTTPResponseHandlerError(t, NSHCKeyPadView.this);
			Log.e(TAG, errmsg);
			
			NSHCKeyPadView.this.finish();
		};
	};	
	
	/**
	 * Runs on the thread that created this Activity, so the Timer thread posts what code 3 here
	 * instead of touching the dialog itself.
	 */
	public Handler timerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int timeMsgId = 0;
			if (msg.what == 0) {
				timeMsgId = R.string.application_timeout_message;
			} else if (msg.what == 1) {
				timeMsgId = R.string.application_anti_exit_message;
			}
			if (msg.what == 0 || msg.what == 1) {
				dialog = new AlertDialog.Builder(NSHCKeyPadView.this)
				.setTitle("경고")
				.setMessage(getString(timeMsgId))
				.setNegativeButton("종료", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishApplication();
					}
				}).setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming sends this request, and only its success in continueHandler
						// stops the countdown; until the reply arrives the ticks keep updating the
						// message.
						String xmlString = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
						try {
							continueDialog = InLoadingDialog.show(NSHCKeyPadView.this);
							SBankConnection.executeRequest(NSHCKeyPadView.this, xmlString, "/common/smt/jsp/callSmtCodeService.jsp", continueHandler, null);
						}
						catch(HttpFailedException e) {
							// Calls handleError directly so continueDialog, which is already
							// showing, is still dismissed when the request cannot be sent.
							continueHandler.handleError(e);
						}	
					}
				}).setCancelable(false).create();
				dialog.show();
				
				if (dialog != null) {
					// Restarts the count on each new warning; countMsgId keeps the chosen text so
					// each tick can rebuild it with the seconds left.
					count = 60;
					countMsgId = timeMsgId;
					timer = new Timer();
					// Fires at once and then every second, so the first tick shows 60 seconds
					// without delay.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							/* 1000 ms 마다 실행 */
							timerHandler.sendEmptyMessage(3);
						}
					}, 0, 1000);
				}
			} else if (msg.what == 3) {
				if (dialog != null) {
					// With count starting at 60, ticks 1 to 60 show 60 down to 1, and the 61st
					// finds zero, stops the timer and swaps the warning for a final exit dialog
					// that only ends the app.
					if (count == 0) {
						timer.cancel();
						timer = null;
						dialog.dismiss();
						dialog = null;
						dialog = new AlertDialog.Builder(NSHCKeyPadView.this)
						.setTitle("")
						.setMessage(getString(R.string.application_exit_message))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishApplication();
							}
						}).setCancelable(false).create();
						dialog.show();
					} else {
						// Shows the value first and then decrements it, so the text reads 60 while
						// count drops to 59.
						dialog.setMessage(getResources().getString(countMsgId)+ " ("+ count-- + "초)");
					}
				}
			} else if (msg.what == 9) {
				// Opens the notice only if no other alert is showing, so repeated code 9 messages
				// do not stack dialogs.
				if (dialog == null || !dialog.isShowing()) {
					dialog = new AlertDialog.Builder(NSHCKeyPadView.this).setTitle("")
					.setMessage(getString(R.string.not_sdcard))
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// This dialog is the callback parameter, which shadows the
									// field, so the field still points at the dismissed notice.
									if (dialog != null)
										dialog.dismiss();
								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this Activity with the application; onResume does it again so the Activity
		// returning to the front is registered.
		ApplicationImpl tempApp = (ApplicationImpl)getApplication();
		tempApp.setTimerCtx(this);
	}
	
	public void restartApplicationAgain() {
		Log.e(TAG, "restartApplicationAgain called");// 어플리케이션 초기화 실시
		
		// Both flags are set before the main view starts, together with the cold-restart extra.
		SBankConnection.setColdRestart(true);
		SBankConnection.setSessionIniting(this, true);
		
		finishApplication("application_cold_restart");
		UiIntegrityCheck.setIsMainDestroy(false);
	}
	
	public Intent finishApplicationForGoingToHome() {
		Log.e(TAG, "finishApplicationForGoingToHome called");
		
		SBankConnection.setSessionIniting(this, false);
		// For the go-home case the Intent is only built and returned, and the caller decides when
		// to start it.
		Intent returnIntent = finishApplication("application_go_to_home");
		UiIntegrityCheck.setIsMainDestroy(false); 
		
		return returnIntent;
	}
	
	protected Intent finishApplication(String extraValue) {
		Log.e(TAG, "finishApplication called");
		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		// NEW_TASK together with CLEAR_TOP brings the main view to the front and clears the
		// activities above it; the given extra is set to true and end_program to RESTART.
		newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra(extraValue, true);
		newMainStartIntent.putExtra("end_program", "RESTART");
		
		// 홈으로 이동하는 경우에는 메인 화면을 바로 시작하지 않고 Intent만 돌려준다
		if (extraValue != null && !extraValue.equals("application_go_to_home")) {
			startActivity(newMainStartIntent);
		}
		
		return newMainStartIntent;
	}

	public Intent finishApplication() {
		Log.e(TAG, "finishApplication called");
		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		// Unlike the overload, this one always starts the main view at once, with end_program set
		// to end and the exit-request extra.
		newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra("application_server_sider_required_to_exit", true);
		newMainStartIntent.putExtra("end_program", "end");
		startActivity(newMainStartIntent);
		
		return newMainStartIntent;
	}
	
	/**
	 * 화면상단 종료버튼에 이벤트 적용
	 */
	protected void executeFinish() {
		// The button exists only in layouts that contain it; with no such button, nothing is
		// attached.
		Button finishButton = (Button) findViewById(R.id.common_top_right_btn02);

		if (finishButton != null) {
			finishButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog = new AlertDialog.Builder(NSHCKeyPadView.this)
					.setTitle("")
					.setMessage(R.string.application_close_ment)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishApplication();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setCancelable(true).create();
					dialog.show();
				}
			});
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Calls executeFinish after the layout is set because findViewById finds no views before
		// it.
		super.setContentView(layoutResID);
		executeFinish();
	}
	
	public void onResume() {
			super.onResume();
			
			ApplicationImpl tempApp = (ApplicationImpl)getApplication();
			tempApp.setTimerCtx(this);
		
			// Closes this Activity on resume whenever the global end flag is set, so a whole stack
			// can unwind as each screen returns.
			if (GlobalStatic.endFlow == true) {
				finish();
			}
	}
	
	@Override
	protected void onPause() {
		isPause = true;
		// Stops the countdown and closes any alert while the Activity is not in front; ticks
		// already queued then find dialog null and are ignored.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		isPause = false;
		super.onStop();
	}
	
	/**
	 * 숫자패드 다이얼로그 호출
	 */
	public void addPasswordField(EditText inputText, int padType, String keyPadTitle, int maxLength, int length) {
		// Built once per process from the server address and stored in a static field, so later
		// calls reuse the first value.
		if (GlobalStatic.xmlurl == null) {
			GlobalStatic.xmlurl = "http://" + SBankConnection.getSBankServerAddress() + GlobalStatic.XMLADDRESS;
		}
		
		// TYPE_NULL keeps the system soft keyboard from opening, and the transformation masks what
		// the keypad writes into the field.
		inputText.setInputType(InputType.TYPE_NULL);
		PasswordTransformationMethod pwdTrans = new PasswordTransformationMethod();
		inputText.setTransformationMethod(pwdTrans);
		
		Log.e(TAG, SBankConnection.getSBankServerAddress() + GlobalStatic.XMLADDRESS);

		// Created once per Activity and shared by every field, so the URL and options set here
		// apply to all of them.
		if (nFilter == null) {
			nFilter = new NFilter(this);
			nFilter.setXmlURL(GlobalStatic.xmlurl);
			nFilter.setPublicKey("");
			nFilter.setPadOption(3);
		}

		// padType에 따라 숫자패드(100) 또는 쿼티패드(200)를 선택한다.
		switch(padType) {
		case NUM_PAD_NOT_TRICKEY:
			// 숫자패드[특수문자 미사용]
			inputText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns when a keypad is already open, because a tap can both focus the
					// field and click it, which would otherwise open two keypads.
					if (onKeypad) {
						return;
					}
										
					nFilter.onNFilter(v, 100, maxLength, keyPadTitle, "", length);
					onKeypad = true;
				}
			});
			// Opens the keypad when the field gains focus without a tap; losing focus returns
			// without doing anything.
			inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (onKeypad || !hasFocus)
						return;
					
					nFilter.onNFilter(view, 100, maxLength, keyPadTitle, "", length);
					onKeypad = true;
				}
			});
			break;
		case NUM_PAD_TRICKEY:
			// 숫자패드[특수문자 사용]
			inputText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onKeypad) {
						return;
					}
					
					nFilter.onNFilter(v, 100, "", maxLength, keyPadTitle, "", 0, false, true, length);
					onKeypad = true;
				}
			});

			inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (onKeypad || !hasFocus)
						return;

					nFilter.onNFilter(view, 100, "", maxLength, keyPadTitle, "", 0, false, true, length);
					onKeypad = true;
				}
			});
			break;
		case SEQ_PAD_DEFAULT:
			// 쿼티패드 [특수문자 미사용]
			inputText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onKeypad) {
						return;
					}
					// Character key mode is set again before every QWERTY open because the NFilter
					// instance is shared across fields.
					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(v, 200, maxLength, keyPadTitle, "", length);
					onKeypad = true;
				}
			});

			inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {					
					if (onKeypad || !hasFocus)
						return;
					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(view, 200, maxLength, keyPadTitle, "", length);
					onKeypad = true;
				}
			});
			break;
		case SEQ_PAD_NOT_SP:
			// 쿼티패드 '특' 버튼 사용안함 [특수문자 사용]
			inputText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onKeypad) {
						return;
					}
					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(v, 200, "", maxLength, keyPadTitle, "", 0, false, length);
					onKeypad = true;
				}
			});

			inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {					
					if (onKeypad || !hasFocus)
						return;
					
					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(view, 200, "", maxLength, keyPadTitle, "", 0, false, length);
					onKeypad = true;
				}
			});
			break;
		case SEQ_PAD_TRICKEY:
			// 쿼티패드 [특수문자 사용] 
			inputText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onKeypad) {
						return;
					}
					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(v, 200, "", maxLength, keyPadTitle, "", 0, true, true, length);
					onKeypad = true;
				}
			});

			inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {					
					if (onKeypad || !hasFocus)
						return;

					nFilter.setChaKeyMode(0);
					nFilter.onNFilter(view, 200, "", maxLength, keyPadTitle, "", 0, true, true, length);
					onKeypad = true;
				}
			});
			break;
		}
		
	}
	
	private int mLength = 0;
	
	private String mTitle = null;
	
	/**
	 * 보안키패드 클래스 인스턴스 공통 생성. 
	 */
	private NFilter nFilter = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(TAG, "resultCode : " + resultCode);

		// Clears the guard on both OK and CANCELED so the next tap can open a keypad again; any
		// other result code leaves it set.
		if (resultCode == Activity.RESULT_OK) {
			onKeypad = false;
		} else if (resultCode == Activity.RESULT_CANCELED) {
			onKeypad = false;
		}
	}
}
