/*
 * Static helpers for views. They cover null-tolerant text, hint, color and visibility setters,
 * underline and HTML color styling of a target substring, and keyboard hiding and focus moves on
 * input length. They also cover a dial intent, account-number masking, grayscale filters and
 * accessibility text built from a view tree. Separators, service names, intent values and IME
 * option strings are rebuilt at run time by the private decodeString from textTable. Each call
 * site's arguments must therefore stay consistent with that table.
 */
package com.selrilia.bank.sbank.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;

public class UtilView extends Util {
	
	/** TextView에 Text를 setting아여 준다. 
	 * @param TextView 
	 * @param Text */
	public static TextView setText(View view, String string) {
		// A null view returns null without any change, and a view that is not a TextView throws
		// ClassCastException at the cast.
		if ( view == null ) return null;
		
		// A null text clears the view rather than showing anything.
		if ( string != null ) {
			((TextView)view).setText(string);
		}else {
			((TextView)view).setText("");
		}
		
		return (TextView)view;
	}
	
	/** TextView에 Text를 setting아여 준다. 
	 * @param TextView 
	 * @param Text */
	public static TextView setText(View view, int string) {
		// String.valueOf(int) never returns null, so the number is always shown as decimal digits,
		// for example 42 as "42".
		String strString = String.valueOf(string);
		if ( view == null ) return null;
		
		if ( strString != null ) {
			((TextView)view).setText(strString);
		}else {
			((TextView)view).setText("");
		}
		
		return (TextView)view;
	}
	
	/** TextView에 Text를 setting아여 준다.(append지원) 
	 * @param TextView 
	 * @param Text 
	 * @param 적용 여부(true 이기존값에 추가,false 이기존값에 대체) */
	public static TextView setText(View view, String string, boolean append) {
		// String.valueOf on a null String gives the four-character text "null", so a null argument
		// is written or appended as that text.
		String strString = String.valueOf(string);
		if ( view == null ) return null;
		
		if (strString != null) {
			if (append) {
				((TextView)view).append(strString);
			}else {
				((TextView)view).setText(strString);
			}
		}else {
			((TextView)view).setText("");
		}
		
		return (TextView)view;
	}
	
	
	/** TextView에 Time Text를 setting아여 준다. 
	 * @param TextView 
	 * @param Text */
	public static TextView setTextTime(View view, String string) {
		if ( view == null ) return null;
		
		if ( string != null ) {
			StringBuffer sb = new StringBuffer();
			String time = null;
			// Only the first four characters are used. Both "0930" and "093015" become "09", a
			// decoded string, and "30". Input shorter than four characters makes substring throw
			// StringIndexOutOfBoundsException.
			if(string.length()>4) time = string.substring(0,4);
			else time = string;
			
			sb.append(time.substring(0, 2))
			.append(decodeString(80, textKeyOffset | 0x22, textTable[33]))
			.append(time.substring(2, 4));
			
			((TextView)view).setText(sb.toString());
		}else {
			((TextView)view).setText("");
		}
		
		return (TextView)view;
	}
	
	/** TextView에 Hint Text를 setting아여 준다. 
	 * @param TextView 
	 * @param Text */
	public static TextView setTextHint(View view, String string) {
		if ( view == null ) return null;
		
		if ( string != null ) {
			((TextView)view).setHint(string);
		}else {
			((TextView)view).setHint("");
		}
		
		return (TextView)view;
	}
	
	/** View에 배경 리소스를 설정한다.
	 * @param View
	 * @param Resource*/
	public static void setBackgroundResource(View view, int string) {
		if(view == null) return;
		
		view.setBackgroundResource(string);
	}
	
	/** TextView에 Text Color를 setting아여 준다. 
	 * @param View 
	 * @param Color */
	public static void setTextColor(View view, int color) {
		if(view == null) return;
		
		// Views that are not TextViews are left unchanged.
		if(view instanceof TextView) {
			((TextView)view).setTextColor(color);
		}else if(view instanceof Button) {
			((Button)view).setTextColor(color);
		}

	}
	
	/** 현재 상태와 다를 때만 Visibility를 설정한다. 알 수 없는 값은 VISIBLE로 처리한다.
	 * @param View 
	 * @param Visibility */
	public static void setVisibility(View view, int styleCode) {
		if(view == null) return;
		
		switch(styleCode) {
		case View.VISIBLE:
			if(view.getVisibility() != View.VISIBLE)
				view.setVisibility(View.VISIBLE);
			break;
		case View.INVISIBLE:
			if(view.getVisibility() != View.INVISIBLE)
				view.setVisibility(View.INVISIBLE);
			break;
		case View.GONE:
			if(view.getVisibility() != View.GONE)
				view.setVisibility(View.GONE);
			break;
		default:
			if(view.getVisibility() != View.VISIBLE)
				view.setVisibility(View.VISIBLE);
			break;
		}

	}
	
	/** Text 밑줄 설정
	 * @param Text 
	 * @param Text Value */
	public static void setTextSpanUnderLine(TextView view, String texts, String target) {
		isNull(texts);
		isNull(target);
		
		// Only the first match is underlined; for "Pay now" and "now" the span is 4 to 7. A target
		// that is absent gives indexOf -1 and a negative span start, and setSpan throws.
		int strPosSt = texts.indexOf(target);
		int strPosEnd = strPosSt + target.length();
		
		Spannable spanText = Spannable.Factory.getInstance().newSpannable(texts);
		// With the inclusive-inclusive flag, text later inserted at either end of the span is
		// underlined as well.
		spanText.setSpan(new UnderlineSpan(), strPosSt, strPosEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		view.setText(spanText);
	}
	
	/** Text Color 설정
	 * @param Text 
	 * @param Text Value
	 * @param Color */
	public static void setTextSpanColor(TextView view, String texts, String target, String color) {
		isNull(texts);
		isNull(target);
		
		// An absent target gives -1, and substring(0, -1) below then throws.
		int strPosSt = texts.indexOf(target);
		int strPosEnd = strPosSt + target.length();
		
		StringBuilder strBuild = new StringBuilder();
		
		// Joins the text before the target, the target wrapped in decoded fragments around the
		// color argument, and the text after. The pieces go in unescaped, so any markup characters
		// in texts are read by Html.fromHtml.
		strBuild.append(decodeString(textTable[33], -textTable[85], textTable[62]))
		.append(texts.substring(0, strPosSt))
		.append(decodeString(86, -textTable[85], textTable[87]))
		.append(decodeString(77, -textTable[85], textTable[21]))
		.append(color)
		.append(decodeString(80, 54, textTable[33]))
		.append(texts.subSequence(strPosSt, strPosEnd))
		.append(decodeString(86, -textTable[85], textTable[87]))
		.append(decodeString(textTable[33], -textTable[85], textTable[62]))
		.append(texts.subSequence(strPosEnd, texts.length()))
		.append(decodeString(86, -textTable[85], textTable[87]));
		
		Spanned template = Html.fromHtml(strBuild.toString());
		
		view.setText(template);
	}
	
	/** Keyboard 가리기
	 * @param context
	 * @param View(Edittext)*/
	public static void hideSoftKeyBoard(Context context, EditText editText) {
		if(editText == null) return;
		
		// Only editText is checked for null, so context must be non-null. The decoded service name
		// must name the input method service for the cast to succeed.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString(textTable[5], textTable[21], textTable[21]));
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/** Keyboard 가리기
	 * @param context
	 * @param View(Edittext)*/
	public static void hideSoftKeyBoard(Context context, SBSecureEditText editText) {
		if(editText == null) return;
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString(textTable[5], textTable[21], textTable[21]));
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/** 첫 번째 버전이 두 번째 버전보다 높은지 비교한다.
	 * @param originVersion
	 * @param compareVersion */
	public static boolean isEqualVersionInfo(String originVersion, String compareVersion) {
		isNull(originVersion);
		isNull(compareVersion);
		
		// Every occurrence of the decoded string is removed from both versions, and the remainders
		// are compared as integers. Equal versions return false. Anything left that
		// Integer.valueOf cannot parse throws NumberFormatException.
		String ReName = decodeString(86, 70, textTable[33]);
		String currentVersion = originVersion.replace(ReName, "");
		String updateVersion = compareVersion.replace(ReName, "");
		
		return (Integer.valueOf(currentVersion).intValue() > Integer.valueOf(updateVersion).intValue()) ? true : false;
	}
	
	/** 전화 걸기
	 * @param Activity
	 * @param phoneNumber */
	public static void call(Activity activity, String phoneNumber) {
		try {
			Intent intent = new Intent(decodeString(textTable[81], textTable[62], textTable[81]));
			// phoneNumber is appended to the decoded prefix as-is. If no activity handles the
			// intent, the exception is ignored and nothing happens.
			intent.setData(Uri.parse(decodeString(textTable[72] - 1, textTable[33], textTable[40]) + phoneNumber));
			
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {}
	}
	
	
	/** 계좌번호의 두 번째 구간을 가려서 표시 
	 * @param account */
	public static String convertAccountNum (String accountNo) {
		StringBuffer sendAcctNo = new StringBuffer();
		// String.split reads the decoded separator as a regular expression and drops trailing
		// empty groups. Only the second group is masked, one decoded character per character. For
		// groups of 3, 2 and 6 characters, the first and third are kept and the middle two are
		// replaced.
		String[] acctArray = accountNo.split(decodeString(86, 71, textTable[33]));
		for(int i=0; i<acctArray.length; i++){
			if(i==1) {
				int prevArrayLen = acctArray[i].length();
				for(int j=0; j<prevArrayLen; j++){
					sendAcctNo.append(decodeString(86, textTable[18] - 1, textTable[33]));
				}
			} else {
				sendAcctNo.append(acctArray[i]);
			}
			// No separator follows the last group, so groups are rejoined exactly as split divided
			// them.
			if(i<acctArray.length-1)sendAcctNo.append(decodeString(86, 71, textTable[33]));
		}
		
		return sendAcctNo.toString();
	}
	
	/** Edittext에 EnglishKeyboard 설정
	 * @param Edittext */
	public static void setEditTextEngKeyboard (EditText editText) {
		// textKeyOffset is passed as the count argument, so it sets the length of the option
		// string.
		if(editText != null) editText.setPrivateImeOptions(decodeString(52, textTable[43], textKeyOffset));
	}
	
	/** Edittext 초기화
	 * @param Edittext */
	public static void clearEditText (EditText editText) {
		if(editText != null) editText.setText("");
	}
	
	/** SecureEditText 초기화
	 * @param Edittext */
	public static void clearEditText(SBSecureEditText editText) {
		// Secure fields are cleared through clearData instead of setText.
		if(editText != null) editText.clearData();
	}

	/** ImageView를 흑백으로 표시
	 * @param ImageView */	
	public static void setGrayScale(ImageView image) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		image.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
	/** ImageView를 기본 색상으로 표시
	 * @param ImageView */	
	public static void setDefaultColor(ImageView image) {
		ColorMatrix matrix = new ColorMatrix();
		// A new ColorMatrix is the identity, so this undoes setGrayScale by applying a filter that
		// changes nothing, rather than removing the filter.
		image.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
	/** Drawable을 흑백으로 변환
	 * @param Drawable */	
	public static Drawable convertGrayScale(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		// Changes the passed Drawable itself and returns it for chaining.
		drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		
		return drawable;
	}
	
	/** TextView에 Text를 setting아여 준다. 
	 * @param Activity
	 * @param TextView id 
	 * @param Text */
	public static TextView setText(Activity activity, int viewId, String value) {
		// findViewById can return null, which setText passes back as null. An id that names a
		// non-TextView fails the cast here.
		TextView bodyTextView = (TextView) activity.findViewById(viewId);
		return setText(bodyTextView, value);
	}
	
	
	/** TextView에 setting되어 있는 String을 읽어서 ContentDescription을 설정한다.
	 * @param TextView
	 * @param Text */
	public static void setContentDescription(ViewGroup view, String value) {
		String originString = getAllText(view);
		// The description is the collected child text, then a decoded string, then value.
		view.setContentDescription(originString + decodeString(86, 84, textTable[33]) + value);
	}
	
	/**
	 * Walks children depth-first. Each TextView's text, including buttons and edit fields, is
	 * followed by the decoded string. Each nested group's collected text gets one more copy after
	 * its own, and other views add nothing.
	 */
	private static String getAllText(ViewGroup view) {
		StringBuffer textString = new StringBuffer();
		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			View curView = view.getChildAt(i);
			if (curView instanceof ViewGroup) {
				textString.append(getAllText((ViewGroup) curView));
				textString.append(decodeString(86, 84, textTable[33]));
			} else {
				if (curView instanceof TextView) {
					textString.append(((TextView) curView).getText());
					textString.append(decodeString(86, 84, textTable[33]));
				}
			}
		}
		
		return textString.toString();
	}
	
	/** 입력 길이가 maxLength에 도달하면 지정된 동작을 수행한다.
	 * @param Context
	 * @param View(Edittext) 
	 * @param imeOptions
	 * @param maxLength
	 * @param nextView */
	public static void setEditViewLimitAction(final Context ctx, final EditText editText, final String imeOptions, final int maxLength, final View nextView) {
		if ( editText == null || ctx == null ) return;
		
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the length equals maxLength exactly. Input that skips past it,
				// such as a paste, does not trigger the action, and each later return to that
				// length triggers it again.
				if(s.toString().length() == maxLength ) {
					performEditViewLimitAction(ctx, editText, imeOptions, nextView); 
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Matches imeOptions against two decoded values. On the first, an SBEditText gets focus with
	 * the keyboard hidden, another EditText gets focus with the keyboard shown, and any other view
	 * gets focus with the keyboard hidden. On the second, the keyboard is only hidden, and other
	 * values do nothing. A null nextView with the first value throws at requestFocus.
	 */
	private static void performEditViewLimitAction(Context context, EditText editText, String imeOptions, View nextView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString(textTable[5], textTable[21], textTable[21]));
		if(decodeString(80, textTable[87], textTable[40]).equals(imeOptions)) {
			if(nextView instanceof SBEditText) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				((SBEditText)nextView).requestFocus();
		    }else {
		    	
		    	if(nextView instanceof EditText)
				{
		    		
					EditText next = (EditText)nextView;
					next.requestFocus();
					imm.showSoftInput(next, 0);
				}
				else
				{
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					nextView.requestFocus();
				}
		    }
		}else if(decodeString(textTable[41], textTable[43], textTable[40]).equals(imeOptions)) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Serves as the delta source for decodeString. Callers also read entries such as
	 * textTable[33], [21] and [85] directly as arguments, so editing one byte can alter several
	 * strings.
	 */
	private static final byte[] textTable = {97, 109, 105, 120, -5, 63, 17, 7, 14, -46, -1, 27, 4, 50, 17, 7, 14, -76, 75, 20,
			5, 11, 11, -45, -7, 15, -42, 13, 10, 13, 7, -13, 22, 0, 23, -4, 15, -3, 9, 9, 3, 28, -1, 16, -35, 45, 10,
			13, 7, 1, 10, -3, 9, -32, 48, 17, 1, 13, 5, 18, -3, -37, 19, 7, -1, 21, -2, 22, 5, 2, 3, -46, 67, 13, 14,
			-7, 17, 14, -62, 59, 10, 25, -3, 14, 7, -56, 29, 6, 19, 8, 50, 17, 7, 14, -76, 75, 20, 5, 11, 11, -45, -18,
			27, 8, 8, 8, 8, 8, 16};
	/**
	 * Passed to decodeString and never changed in this class.
	 */
	private static int textKeyOffset = 24;

	/**
	 * Builds count + 1 bytes. The first byte is 116 - cipherEnd, and each later byte adds
	 * textTable[j] - 8 to the one before, with j starting at 90 - cipherStart. count must be at
	 * least 0 and j must stay inside the table. The high byte 0 maps each byte to a char from 0 to
	 * 255, and interning makes repeated calls share one instance.
	 */
	private static String decodeString(final int cipherStart, final int cipherEnd, final int count) {
		int value = 116 - cipherEnd;
		int k = 0;
		int length = count + 1;
		byte[] cipher = textTable;
		int j = 90 - cipherStart;
		byte[] out = new byte[length];
		int last = length - 1;

		if (cipher == null) {
			value = j + value - 8;
			j++;
		}
		while (true) {
			out[k] = (byte) value;
			if (k == last) {
				return new String(out, 0).intern();
			}
			k++;
			value = value + cipher[j] - 8;
			j++;
		}
	}
}
