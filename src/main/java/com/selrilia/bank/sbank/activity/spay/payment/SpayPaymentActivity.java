/*
 * Shows a payment barcode with a three-minute countdown, and lets the user ask for a new barcode.
 * Half a second after the layout loads, the view fields are bound and the payment ID, daily limit
 * and barcode are drawn from the current payment info. When five seconds or fewer remain, a dialog
 * offers a new barcode. Asking for one, from that dialog or the regenerate button, stops the timer
 * and sends a service request; onCompleteDataService checks its result codes and draws again. The
 * DataSet keys and the timer's markup are rebuilt at runtime from short tables by the static
 * decode helpers.
 */
package com.selrilia.bank.sbank.activity.spay.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.BarcodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 신한페이 결제바코드 화면
 */
public class SpayPaymentActivity extends SpayCommonActivity implements View.OnClickListener {

	private ImageView barCodeImage = null;
	
	/**
	 * Holds -1 until restored on the home key; on Android a screenBrightness below zero drops the
	 * window's brightness override and goes back to the system level.
	 */
	private float curBright = -1;

	/** 결제ID **/
	private SBTextView m결제IDT = null;
	/** 일일한도금액 **/
	private SBTextView 일일한도금액T = null;

	/** 타이머 **/
	private SBTextView m타이머t = null;

	/** 바코드재생성 **/
	private FrameLayout m바코드재생성B = null;

	/** 카운트 다운 타이머 */
	private CountDownTimer mCountDown = null;

	/** 바코드 유효 시간(ms) */
	private long mTimerM = 3 * 60 * 1000;

	/**
	 * Stays null until init runs, so any click that needs the service before then does nothing.
	 */
	private SPayDataService mSPayDataService = null;

	/**
	 * Sets brightness only on the given activity's window; 1f is full brightness, and the value
	 * lasts while that window is shown.
	 */
	private void setBright(float brightness, Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness;
		window.setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_payment);
		barCodeImage = (ImageView) this.findViewById(R.id.신한페이바코드G);
		// Delays init by 500 ms through the handler below, so the views are bound and the barcode
		// is drawn only after the first layout.
		handler.sendEmptyMessageDelayed(0, 500);
		barCodeImage.setImageBitmap(null);
		
		m바코드재생성B = (FrameLayout) findViewById(R.id.바코드재생성B);
		m바코드재생성B.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards the half second before init has created the service.
				if (mSPayDataService == null) {
					return;
				}
				// The timer is stopped before the request, so a screen whose request fails keeps
				// no running countdown.
				stopTimer();
				mSPayDataService.SERVICE_신한페이_결제바코드(
						mLogInHelper.getLogInInfo(), spay.getSPayInfo());
			}
		});
	}

	/**
	 * Any message, whatever its what value, runs init on the thread that created the handler.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			init();
		}
	};

	private void init() {
		mSPayDataService = new SPayDataService(this);

		m결제IDT = (SBTextView) findViewById(R.id.결제IDT);
		일일한도금액T = (SBTextView) findViewById(R.id.일일한도금액T);
		m타이머t = (SBTextView) findViewById(R.id.spay_barcode_타이머t);
		// Brightens the current activity's window to full so the barcode is easier to scan.
		setBright(1f, mApplication.getCurrentActivity());

		spay.getSPayInfo().printAllData();
		setTimerAndBarcode(spay.getSPayInfo());
	}
	
	private static final short[] encodedChars = new short[] { 41, 63, 108, -25, 2338, -816, -4649, 7826, -6213, 15071, -16857, 5491, -6213, -21, 20415, 591, 605, 572, 562, 569, 479, 630, 575, 560, 566, 566, 510, 541, 559, 580, 562, 567, 610, 560, 566, 500, 586, 552, 570, 553, 563, 575, 550, 618, 572, 562, 569, 509, -20415, 7591, 14483, -14029, 4539, 244, -8302, 591, 20349, 567, 569, 563, 563, 563, 563, 3419, 2908, 4686, 5491, -6213, -3465, -2069, 7139, 563, 4115, -8037, -905, 6540 };
	private static int cipherKey = 40;
	/**
	 * Restarts the countdown and fills all three fields from pData, so it works both for the first
	 * draw and for a service reply.
	 */
	private void setTimerAndBarcode(DataSet pData) {

		stopTimer();
		startTimer(); // 타이머 동작
		mCountDown.start();

				
		/*결제ID*/			
		m결제IDT.setText(pData.findString(decodeString(encodedChars[1], 0, 3)));								
		
		/*일일한도금액*/
		String 일일한도금액 = pData.findString(decodeString(66, 3856, 5));         					
		// An empty limit leaves the old text on screen; otherwise the text is cut from the index
		// that startPosiMoney returns.
		if(!"".equals(일일한도금액)){
			일일한도금액 = 일일한도금액.substring(SHBStringUtil.startPosiMoney(일일한도금액));
			일일한도금액T.setText(일일한도금액);
		}

		
		BarcodeManager barcodeMan = new BarcodeManager();
		/*결제바코드*/							
		Bitmap bitmap = barcodeMan.createBarcode(pData.findString(decodeString(cipherKey | 0x15, cipherKey | 0x1a50, 2)), 0);		
		barCodeImage.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed() {
		// moveBack already calls finish, and super then handles the back press as usual.
		moveBack();
		super.onBackPressed();
	}

	private void moveBack() {
		stopTimer();
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 홈버튼눌렀을때 처리
		if(event.getKeyCode() == KeyEvent.KEYCODE_HOME)
		{
			// Brings back the system brightness before leaving, as curBright is still -1.
			setBright(curBright, mApplication.getCurrentActivity());
			stopTimer();
			finish();
			return true;
		}
		else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.신한페이위젯등록B:
			alert.showAlertMsg(
					getResources().getString(R.string.신한페이바로가기알럿문구),
					getResources().getString(R.string.확인), new DialogInterface.OnClickListener() {
						
						private static final short[] shortcutChars = { 85, 25, -83, 5, 4648, -536, -3192, -6936, 6936, -79, -79, -83,
								-103, -73, -84, -72, -90, -95, -84, -112, -80, -85 };
						private static int shortcutKey = 28;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Each argument is rebuilt by decodeShortcutString with different
							// lengths and start points in the same table.
							ShortCutUtil.shortcutIntent(SpayPaymentActivity.this
									, decodeShortcutString(2, 0, 0).intern()
									, decodeShortcutString(1, 49815, shortcutKey >>> 1).intern()
									, decodeShortcutString(3, 36, 3).intern()
									, decodeShortcutString(0, 32, 9).intern()
									, false, R.drawable.shortcut_e_shinhanpay);
						}

						/** 바로가기 문자열 복원 */
						private static String decodeShortcutString(int shorten, int base, int start) {
							short[] data = shortcutChars;
							// Reading starts one past 17 - start, so with shorten 2 and start 0
							// the five chars use table entries 18 to 21, the last ones in the
							// table.
							int index = 17 - start;
							int value = base + 73;
							int pos = 0;
							int length;
							char[] chars = new char[length = 7 - shorten];
							if (data == null) {
								value = index + value + 84;
							}
							while (true) {
								int current = pos;
								pos++;
								chars[current] = (char) value;
								if (pos == length) {
									return new String(chars);
								}
								index++;
								// Each char is the previous one plus the next table entry plus 84;
								// the first is base + 73.
								value = value + data[index] + 84;
							}
						}
					}, getResources().getString(R.string.취소), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, false);
			break;
		case R.id.이용방법및가맹점안내B: 
			stopTimer();
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한페이가맹점안내 , false);
			break;
		}
	}

	private void startTimer() {
		stopTimer();

		// The same call runs again on the next line for the text it sets; this one's result goes
		// unused.
		decodeString(4, 3864, 48);
		m타이머t.setText(Html.fromHtml(decodeString(4, 3864, 48)));
		mCountDown = new CountDownTimer(mTimerM, 1000) {

			private static final short[] timerChars = { 126, -104, 60, -36, 550, 618, 572, 562, 569, 509, -20415, 7591, 14483,
					-14029, 4539, 244, -8302, 591, 20349, 626, 521, 542, 574, 565, 613, 15071, -16857, 5491, -6213, -21,
					20415, 591, 605, 572, 562, 569, 479, 630, 575, 560, 566, 566, 510, 541, 559, 580, 562, 567, 610,
					560, 566, 500, 586, 549, 573, 553, 563, 575, 550, 618, 572, 562, 569, 509, -20415, 7591, 14483,
					-14029, 4539, 244, -8302, 591, 20349, 15071, -16857, 5491, -6213, -21, 20415, 591, 605, 572, 562,
					569, 479, 630, 575, 560, 566, 566, 510, 541, 559, 580, 562, 567, 610, 560, 566, 500, 586 };
			private static int timerKey = 168;

			@Override
			public void onTick(long millisUntilFinished) {
				
				// For example, 125400 ms left gives totalTime 125, so minute 2 and second 5.
				int totalTime = (int) (millisUntilFinished / 1000);
				int minute = totalTime / 60;
				int second = totalTime % 60;
				
				String time = decodeTimerString(0, 22, 0).intern() + String.format(decodeTimerString(51023, 0, 18).intern(), minute, second) + decodeTimerString(51000, 9, 23).intern();
				m타이머t.setText(Html.fromHtml(time));
				
				// This runs on each of the last ticks, but showTimerAlert builds the dialog only
				// once; later ticks just update its seconds text.
				if (totalTime <= 5) {
					showTimerAlert();
					mTimerText.setText(getString(R.string.spay_time_out, totalTime));
				}
			}

			@Override
			public void onFinish() {
				String time = decodeTimerString(0, 42, 16).intern();
				m타이머t.setText(Html.fromHtml(time));
				// When the time runs out, the screen closes.
				moveBack();
			}

			/** 타이머 표시 문자열 복원 */
			private static String decodeTimerString(int offset, int extraLength, int start) {
				int length = extraLength + 7;
				int value = 51060 - offset;
				// The start point moves three entries back per unit of start, so start 0 begins at
				// entry 73 and start 18 at entry 19.
				int index = 73 - start * 3;
				short[] data = timerChars;
				int pos = 0;
				char[] chars = new char[length];
				if (data == null) {
					value = value + index++ - 563;
				}
				while (true) {
					chars[pos++] = (char) value;
					if (pos == length) {
						return new String(chars);
					}
					short step = data[index];
					index++;
					// Each step is the table entry minus 563, added to the running char value that
					// starts at 51060 - offset.
					value = value + step - 563;
				}
			}
		};
		mCountDown.start();
	}

	public void stopTimer() {
		// Any exception from cancel or dismiss is logged, not thrown, so callers can call this at
		// any time.
		try {
			if (mCountDown != null) {
				mCountDown.cancel();
				mCountDown = null;
			}

			if (mTimerAlert != null) {
				mTimerAlert.dismiss();
				mTimerAlert = null;
			}
		} catch (Exception e) {
			log.error(e);
		}
	}

	private Dialog mTimerAlert;
	private TextView mTimerText;

	private void showTimerAlert() {
		if (isFinishing()) {
			return;
		}
		// Returns if a dialog is already up, so repeated ticks never stack dialogs.
		if (null != mTimerAlert) {
			return;
		}

		// mTimerText is bound here, before onTick sets its text, because the dialog is created
		// first in the same tick.
		View layout = LayoutInflater.from(this).inflate(R.layout.spay_barcode_activity_alert, null);
		mTimerText = (TextView) layout.findViewById(R.id.spay_text);
		layout.findViewById(R.id.spay_btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining closes the screen.
				moveBack();
			}
		});
		layout.findViewById(R.id.spay_btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopTimer();
				mSPayDataService.SERVICE_신한페이_결제바코드(
						mLogInHelper.getLogInInfo(), spay.getSPayInfo());
			}
		});

		try {
			mTimerAlert = new Dialog(this, R.style.CustomAlertNoFrame);
			mTimerAlert.setContentView(layout);
			// Not cancelable, so the user must pick one of the two buttons.
			mTimerAlert.setCancelable(false);
			alert.showDialog(mTimerAlert);
		} catch (Exception e) {
			log.error(e);
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		DataSet pData = event.getPaseData();
		pData.printAllData();
		// Reads the system result first; a mismatch with the decoded success code stops all
		// further checks.
		String systemResult = pData.findString(decodeString(-1, 4295, 5));
		// 40 | 0x12 is 58, the start point for this key.
		String ApiResult = pData.findString(decodeString(cipherKey | 0x12, 10780, 3));
		
		/*1. 처리결과 실패*/
		if(!decodeString(55, 54876, 3).equals(systemResult))
		{
			spayErrAlert(systemResult, 6);
			return;
		}
		/*2. API처리결과 실패*/
		/*사고신고*/
		if(decodeString(53, 54876, 1).equals(ApiResult))
		{
			showAlert(R.string.신한페이사고신고, true, 6);
			return;
		}
		/*u720*/
		if(decodeString(52, 54876, 1).equals(ApiResult))
		{
			showAlert(R.string.u720, true, 6);
			return;
		}
		/*미가입고객*/
		if(decodeString(54, 54876, 1).equals(ApiResult))
		{
			showAlert(R.string.미가입고객, true, 6);
			return;
		}

		// Only a non-empty limit reaches setTimerAndBarcode; with an empty one, the barcode stays
		// as it was and the timer stays stopped from the request.
		String 일일한도금액 = pData.findString(decodeString(66, 3856, 5));
		if(!"".equals(일일한도금액))
		{
			/*일일한도 문자 => 숫자금액 도튜 부분 제거하고 금액부분부터*/
			일일한도금액 = 일일한도금액.substring(SHBStringUtil.startPosiMoney(일일한도금액));
			// Deletes every match of one more decoded string, so that only digits are left to
			// parse.
			일일한도금액 = 일일한도금액.replace(decodeString(4, 54880, 0), "");
			int 일일한도 = Integer.valueOf(일일한도금액);
			// A limit of zero means the daily limit is used up, and confirming the alert closes
			// the screen.
			if(일일한도==0)
			{
				alert.showAlertMsg(R.string.신한페이일일사용한도초과, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						moveBack();
					}
				}, false);
				return;
			}
			setTimerAndBarcode(pData);	
		}
	}

	@Override
	protected void onDestroy() {
		// Nulls the dialog field first, so stopTimer below only cancels the countdown.
		mTimerAlert = null;
		super.onDestroy();
		stopTimer();
	}

	/** 전문 키 문자열 복원 */
	private static String decodeString(int start, int base, int last) {
		int pos = 0;
		int value = 54924 - base;
		// The index moves forward before each read, so the first entry used is start + 5; a call
		// with last 3 builds four chars from three entries.
		int index = start + 4;
		int length = last + 1;
		short[] data = encodedChars;
		char[] chars = new char[length];
		int end = length - 1;
		if (data == null) {
			value = index + value - 563;
		}
		while (true) {
			chars[pos] = (char) value;
			index++;
			if (pos == end) {
				return new String(chars).intern();
			}
			pos++;
			// Each next char is the previous one plus the table entry minus 563, starting from
			// 54924 - base.
			value = value + data[index] - 563;
		}
	}

}
