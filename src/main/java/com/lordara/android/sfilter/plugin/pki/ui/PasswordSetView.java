/*
 * Builds a three-row password change form (old, new, confirm) and checks the new entries. onCreate
 * creates the fields through PasswordTextCreator and stacks labelled rows. getInputResult then
 * compares the new and confirm values against minSize and the digit-only rule, and returns one of
 * the status constants. Each value is read from SecureEditText.getRealText when the field is that
 * type, otherwise from its visible text. Pressing done or Enter in the confirm field dismisses the
 * inherited dialog and fires the inherited click listener, so callers read the results from that
 * callback.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;

public class PasswordSetView extends PasswordConfirmView{
	/**
	 * These fields are assigned only in onCreate, so the getters and clearRawType depend on
	 * onCreate having run first.
	 */
	EditText oldPasswordField;
	EditText newPasswordField;
	EditText confirmPasswordField;
	
	/**
	 * Status codes from getInputResult: zero means nothing was typed, one means the input is
	 * acceptable, and each negative value names a different rejection.
	 */
	public static final int NO_INPUT = 0;
	public static final int OK_INPUT = 1;  
	public static final int NOTMATCH_INPUT = -2;  
	public static final int NOTINCLUDE_CHARACTER = -3;
	public static final int NOTENOUGH_INPUTSIZE = -4;
	/**
	 * Minimum accepted length of the new password; the default of 0 lets any length through.
	 */
	int minSize = 0;
	/**
	 * When true, a new password made only of digits is rejected with NOTINCLUDE_CHARACTER.
	 */
	boolean checkCharFlag = false;
    public 	PasswordSetView(Context context, DialogInterface.OnClickListener onClick, int minSize, boolean firstNumCharset) {
		super(context, onClick);
		this.minSize = minSize;
		this.checkCharFlag = firstNumCharset;
	}

	@Override
	public void clearRawType() {
		CertUtil.clear(oldPasswordField);
		CertUtil.clear(newPasswordField);
		CertUtil.clear(confirmPasswordField);
	}
	
	public int getInputResult(){
		char[] newPassword;
		
		if(newPasswordField instanceof SecureEditText){
			newPassword = ((SecureEditText)newPasswordField).getRealText();
		}else{
			newPassword = newPasswordField.getText().toString().toCharArray();	
		}
		
		char[] confirmPassword;
		if(confirmPasswordField instanceof SecureEditText){
			confirmPassword = ((SecureEditText)confirmPasswordField).getRealText();
		}else{
			confirmPassword = confirmPasswordField.getText().toString().toCharArray();	
		}
			
		// The checks run in this order: both fields empty wins first; otherwise the two values
		// must be non-empty and equal or the result is NOTMATCH_INPUT; only a matching pair
		// reaches the length and character checks.
		if( CertUtil.isEmpty(newPassword) && CertUtil.isEmpty(confirmPassword)){
			return NO_INPUT;
		}else if( CertUtil.isNotEmptyAndEqual(newPassword, confirmPassword) ){
			// 입력받은 문자열의 길이를 검사한다.
			if( newPassword.length < minSize){
				// Example: with minSize 8, a matching "abc123" (6 chars) returns -4 before any
				// character check.
				return NOTENOUGH_INPUTSIZE;
			}else{
				// retFlag becomes true once any char is not a digit. Example with checkCharFlag
				// set: "12345678" leaves it false and yields -3, while "abc12345" yields OK_INPUT.
				boolean retFlag = false;
				// 숫자가 아닌 문자가 하나라도 있는지 검사한다.
				for( int i = 0; i < newPassword.length; i++){
					if( !Character.isDigit(newPassword[i]) ){
						retFlag = true;
					}
				}
				// 지금은 체크하는 조건에 따라 이 기능을 사용함.
				return (checkCharFlag &&!retFlag)? NOTINCLUDE_CHARACTER : OK_INPUT;
			}
		}else{
			return NOTMATCH_INPUT;
		}
	}
	
	public char[] getNewPassword(){
		// The real text is returned only when both the new and the confirm field are
		// SecureEditText; otherwise the visible text of the new field is used.
		if(newPasswordField instanceof SecureEditText && confirmPasswordField instanceof SecureEditText ){
			return ((SecureEditText)newPasswordField).getRealText();
		}else{
			return newPasswordField.getText().toString().toCharArray();	
		}
	}
	
	public char[] getOldPassword(){
		if(oldPasswordField instanceof SecureEditText ){
			return ((SecureEditText)oldPasswordField).getRealText();
		}else{
			return oldPasswordField.getText().toString().toCharArray();	
		}
	}
	
	@Override
	protected void onCreate() {
		
        setOrientation(LinearLayout.VERTICAL);
        
        TextView oldPasswordText = new TextView(getContext());
        oldPasswordText.setText("기존암호");
        oldPasswordText.setGravity(Gravity.LEFT);
        oldPasswordText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        oldPasswordField = PasswordTextCreator.createPasswordField(getContext(), false, null, 30);
        
        TextView newPasswordText = new TextView(getContext());
        newPasswordText.setText("변경암호");
        newPasswordText.setGravity(Gravity.LEFT);
        newPasswordText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The new and confirm fields use the focus-event variant of the creator, while the old
        // field uses the plain one.
        newPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);
        
        
        TextView confirmPasswordText = new TextView(getContext());
        confirmPasswordText.setText("변경확인");
        confirmPasswordText.setGravity(Gravity.LEFT);
        confirmPasswordText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        confirmPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);
        confirmPasswordField.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Logger.debug("PasswordSetView", "event", String.valueOf(event)+(event==null?"":event.getKeyCode()));
				// A physical Enter sends a down and an up event; the up is consumed here so that
				// the dialog action runs once, on the down event.
				if( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN ) {
					return true;
				}
				// IME done or the Enter key down dismisses the dialog and then calls onClick with
				// button index 0; with no dialog set, the event is still consumed but nothing else
				// happens.
				if( actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null &&  event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) {
	                if (dialog != null) {
	                	Logger.debug("PasswordSetView", "event", "Enter Event");
	                	dialog.dismiss();
	                	onClick.onClick(dialog, 0);
	                }
	                return true;
	            }
	            return false;
			}
        });

        // Each row is a horizontal pane holding a label and then a field, added to this vertical
        // layout in old, new, confirm order.
        LinearLayout oldPasswordPane = new LinearLayout(getContext());
        oldPasswordPane.setOrientation(LinearLayout.HORIZONTAL);
        oldPasswordPane.addView(oldPasswordText);
        oldPasswordPane.addView(oldPasswordField);
        addView(oldPasswordPane);
               
        LinearLayout newPasswordPane = new LinearLayout(getContext());
        newPasswordPane.setOrientation(LinearLayout.HORIZONTAL);
        newPasswordPane.addView(newPasswordText);
        newPasswordPane.addView(newPasswordField);
        addView(newPasswordPane);
        
        LinearLayout confirmPasswordPane = new LinearLayout(getContext());
        confirmPasswordPane.setOrientation(LinearLayout.HORIZONTAL);
        confirmPasswordPane.addView(confirmPasswordText);
        confirmPasswordPane.addView(confirmPasswordField);
        addView(confirmPasswordPane);
	}

}
