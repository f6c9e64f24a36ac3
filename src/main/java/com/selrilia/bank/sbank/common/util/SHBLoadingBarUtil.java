/*
 * Keeps one app-wide loading dialog that shows a looping frame animation over a transparent
 * background. Both show methods reuse the current dialog when called again with the same Context;
 * for a different Context they dismiss it and build a new one. closeLoadingBar dismisses the
 * dialog and drops it, so the next show builds a fresh one. showCustomLoadingBar also inflates the
 * layout itself so it can set a centered message.
 */
package com.selrilia.bank.sbank.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

/**********************************************************
 * 설		명 : 로딩바 프로그레스 다이얼로그 
 **********************************************************/
public class SHBLoadingBarUtil {
	private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	
	private static SHBLoadingBarUtil instance = null;
	/**
	 * Looked up again each time a dialog is built, so it refers to the current dialog's view.
	 */
	protected ImageView m프로그래스바IV;
	protected Dialog progDialog;
	/**
	 * Compared by reference to decide whether the existing dialog belongs to the caller's screen.
	 */
	private Context progContext;
	
	private SHBLoadingBarUtil() {}
	
	/**
	 * There is one shared dialog for the whole app; a screen other than the one it was made for
	 * gets a new one.
	 */
	public static SHBLoadingBarUtil getInstance() {
		if (instance == null) {
			instance = new SHBLoadingBarUtil();
		}
		return instance;
	}
	
	/**
	 * 로딩바를 보여준다.
	 * @param _context 화면 context
	 */
	public void showLoadingBar(Context _context){
		showLoadingBar(_context, decodeString(0, 1, 1).intern());
	}

	/**
	 * 로딩바를 보여준다.
	 * @param context 화면 context
	 */
	public void showLoadingBar(Context context, String message){
		// An existing dialog of this screen is shown again unchanged, so a new message is not applied.
		if(progDialog != null && progContext != context){
			closeLoadingBar();
		}
		if(progDialog == null){
			progContext = context;
			progDialog = new Dialog(context);
			progDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// The back key and outside touches do not dismiss it.
			progDialog.setCancelable(false);
			
			progDialog.setContentView(R.layout.shb_loadingbar);
			m프로그래스바IV = (ImageView)progDialog.findViewById(R.id.프로그래스바IV);
			// The dialog is shown before the animation is set, and start is posted to the view's
			// queue so it runs after this call returns rather than while the window is still being
			// attached.
			progDialog.show();
			
			m프로그래스바IV.setBackgroundResource(R.anim.loading_bar_ani);
			final AnimationDrawable anidrawable = (AnimationDrawable)m프로그래스바IV.getBackground();
			m프로그래스바IV.post(new Runnable() {
				
				@Override
				public void run() {
					anidrawable.start();		
				}
			});
		}else{
			progDialog.show();
		}
	}

	/**
	 * 로딩바를 닫는다.
	 */
	public void closeLoadingBar(){
		// A dialog that is no longer showing is left in place, so a later show with the same
		// Context reuses it. The finally block clears the reference even if dismiss throws.
		if(progDialog != null && progDialog.isShowing()){
			try{
				  progDialog.dismiss();
				} catch (Exception e) {
			  } finally {
			   progDialog = null;
			  }
		}
	}
	
	/**
	 * 커스텀 로딩다이얼로그 후다닥 만듬
	 * @param msg
	 */
	public void showCustomLoadingBar(Context _context,String msg){
		if(progDialog != null && progContext != _context){
			closeLoadingBar();
		}
		if(progDialog == null){
			progContext = _context;
			progDialog = new Dialog(_context);
			progDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progDialog.setCancelable(false);
			
			// 195 & 5 is 1, so lengthSeed is 1 and offsetSeed is 0, and decodeString builds a
			// 15-char service name starting at index 4.
			int lengthSeed = seedValue & 5;
			int offsetSeed = lengthSeed - 1;
			LayoutInflater inflater = (LayoutInflater)_context.getSystemService(decodeString(lengthSeed, offsetSeed, offsetSeed).intern());
			View layout = inflater.inflate(R.layout.shb_loadingbar, null);

			TextView tx로딩제목 = (TextView)layout.findViewById(R.id.tx로딩1);
			// The message is set only when a dialog is built here; reusing the dialog for the same
			// Context keeps the earlier text.
			tx로딩제목.setText(msg);
			tx로딩제목.setGravity(Gravity.CENTER);
			progDialog.setContentView(layout);
			m프로그래스바IV = (ImageView)progDialog.findViewById(R.id.프로그래스바IV);
			progDialog.show();
			
			m프로그래스바IV.setBackgroundResource(R.anim.loading_bar_ani);
			final AnimationDrawable anidrawable = (AnimationDrawable)m프로그래스바IV.getBackground();
			m프로그래스바IV.post(new Runnable() {
				
				@Override
				public void run() {
					anidrawable.start();		
				}
			});
		}else{
			progDialog.show();
		}
	}
	
	/**
	 * Callers rely on exact positions in this table, such as the start points at index 4 and index
	 * 18.
	 */
	private static final short encodedChars[] = new short[]{120,36,11,-9,-718,-683,-717,-701,-708,-728,-697,-702,-715,
		-701,-718,-688,-722,-694,4417,1785,11309,-19079,-1526,4389,13388,-15198,
		-6016,-679,19079
	};
	private static int seedValue = 195;
	
	// encodedChars에서 문자열을 복원한다.
	private static String decodeString(int lengthSeed, int offsetSeed, int valueSeed) {
		// Builds lengthSeed * 3 + 12 chars starting at index offsetSeed * 14 + 4. Each next char
		// adds the table delta plus 707 to a running value, and the char cast keeps only the low
		// 16 bits, so large seeds wrap. The default message call (0, 1, 1) yields 12 chars from
		// index 18, using the table through its last entry.
		int pos = 0;
		int length = lengthSeed * 3 + 12;
		int index = offsetSeed * 14 + 4;
		int value = valueSeed * 45828 + 108;
		short[] source = encodedChars;
		char[] result = new char[length];
		if (source == null) {
			index++;
			value = value + length + 707;
		}
		while (true) {
			result[pos++] = (char) value;
			if (pos == length) {
				return new String(result);
			}
			short delta = source[index];
			index++;
			value = value + delta + 707;
		}
	}

    private static final String MESSAGE = "데이터 로딩중 입니다.";
}
