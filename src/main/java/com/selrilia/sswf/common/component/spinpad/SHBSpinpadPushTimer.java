/*
 * One-shot 60-second watchdog for a spinpad push. Start queues a delayed Handler message, stop
 * removes it and records success, and if the message fires first the listener's onSpinpadPushFail
 * runs. Every transition goes through the synchronized changeState, which allows NONE→WAIT,
 * WAIT→FAIL and NONE or WAIT→SUCCESS; initSpinpadPushTimer resets the state to NONE so the timer
 * can start again.
 */
package com.selrilia.sswf.common.component.spinpad;

import android.os.Handler;
import android.os.Message;

public class SHBSpinpadPushTimer {
	
	// 스핀패드 푸시 타이머
	public interface SHBSpinpadPushTimerListener {
		public void onSpinpadPushFail();
	}
	private static final int HANDLER_WHAT = 999;
	
	enum PUSH_STATE{
		NONE,
		WAIT,
		FAIL,
		SUCCESS
	}
	
	private SHBSpinpadPushTimerListener mLisenter = null;	
	private Handler	mHandler = null;
	private PUSH_STATE mPushState = PUSH_STATE.NONE;
	
	public SHBSpinpadPushTimer(SHBSpinpadPushTimerListener _lisenter){		 
		mLisenter = _lisenter;
		// The Handler is bound to the looper of the thread that runs the constructor, so the
		// failure callback runs on that thread.
		mHandler  = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg != null && msg.what == HANDLER_WHAT){
					// FAIL is allowed only from WAIT, so a message that fires after stop has set
					// SUCCESS triggers nothing.
					if(mLisenter != null && changeState(PUSH_STATE.FAIL)){
						mLisenter.onSpinpadPushFail();
					}
				}
				return;
			}
		};
	}
	
	public void initSpinpadPushTimer(){
		mHandler.removeMessages(HANDLER_WHAT);
		changeState(PUSH_STATE.NONE);
	}
	
	public boolean startSpinpadPushTimer(){
		if(mHandler == null)	return false;
		
		// A second start without init returns false here, because WAIT can only follow NONE.
		if(changeState(PUSH_STATE.WAIT) == false)	return false;
		
		mHandler.sendEmptyMessageDelayed(HANDLER_WHAT, 60 * 1000);		
		return true;
	}
	
	public boolean stopSpinpadPushTimer(){
		mHandler.removeMessages(HANDLER_WHAT);		
		
		if(changeState(PUSH_STATE.SUCCESS) == false)	return false;		
		return true;
	}
	
	synchronized private boolean changeState(PUSH_STATE _nextState){
		if(PUSH_STATE.WAIT == _nextState){							// 요청시. 없을때만 변경가능.
			if(PUSH_STATE.NONE != mPushState)	{
				return false;
			}
		}
		else if(PUSH_STATE.FAIL == _nextState){						// 실패시. 기다리고 있을때만 변경가능.
			if(PUSH_STATE.WAIT != mPushState)	{
				return false;
			}
		}
		else if(PUSH_STATE.SUCCESS == _nextState){					// 성공시. 없거나 기다리고 있을때만 변경가능.
			if(PUSH_STATE.NONE != mPushState
				&& PUSH_STATE.WAIT != mPushState){
				return false;
			}
		}			
		mPushState = _nextState;
		return true;
	}
}
