/*
 * Validates and reformats values typed into banking screens: amounts, account and card numbers,
 * dates, fixed-length codes and memo text. Most methods that take a Context return true for
 * acceptable input and, on rejection, build a non-cancelable AlertDialog whose OK listener is
 * empty, show it, keep it in the shared static dialog field and return false, so callers only need
 * to stop on false. Number helpers strip commas and go through BigDecimal or the default-locale
 * NumberFormat, and many of them catch failures and hand back a fallback such as an empty string,
 * null, 0 or -1. Date checks parse yyyyMMdd with a lenient parser, format the result again and
 * compare it with the input, which rejects out-of-range months and days. Two static flags with
 * getters and setters are also held here for other screens to read and write.
 */
package com.selrilia.sbanking.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * < 금액, 계좌번호, 정수, 날자형식, 기타  형식체크하는 class. 입력, 출력 >
 *
 */
public class UiIntegrityCheck {

	/**
	 * Log tag used by the Log calls in this class, except the two debug calls in
	 * checkEditTextNumberOver1, which pass their own tag.
	 */
	private static final String TAG = "UiIntegrityCheck";
    /**
     * Sentinel returned by compareToBetweenNumbers when an operand is null or blank; because it is
     * negative, a caller that only tests "> 0" handles it the same way as a smaller first value.
     */
    public static final int ERROR = -9999;
    /**
     * Process-wide flag that starts true and is read and written only through isFirstPopup and
     * setFirstPopup.
     */
    private static boolean isFirst = true;
    /**
     * Process-wide flag that starts true and is read and written only through getIsMainDestroy and
     * setIsMainDestroy.
     */
    private static boolean isMainDestroy = true;
	
	//숫자형태(년월일)만 사용하는 SimpleDateFormat.
	private static final SimpleDateFormat mNumberOnlyDateFormater 	= new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	//쩜으로 날자 구분.
	private static final SimpleDateFormat mDateWithDotFormater 		= new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
	
	//3자리수 포멧에서 콤마로 분리하여서 표시 하도록 하는 문자열
	private static final String mNumberFormatWith3DigitsComma = "#,##0";

	/**
	 * Every alert shown by this class is stored here before show(), replacing the previous one, so
	 * the field refers only to the most recent dialog.
	 */
	private static AlertDialog dialog = null;
	
	//숫자입력시 3자리수 콤마 적용하여서 변경하기 위한 함수.	저장값 변경없음.	표시값만 변경.	금액관련 EditText에 사용할 것.
	public static void fixEditableMoneyWithComma(Editable editable){
		// Reformats an amount Editable in place so it reads with thousands separators. It works on
		// the text as it stands after an edit: commas already present are removed, leading zeros
		// are dropped, and then commas are inserted by walking positions from the left, with the
		// pattern chosen by the digit count modulo 3. Code that needs the number must strip the
		// commas again, for example with convertNumbersWithoutComma.
		int lengthOfDigits = 0, insertedCommaSeq = 0, remainder = 0, i = 0;
		String sStr = editable.toString();
		if( sStr != null && sStr.length() > 0 ){
			// A leading zero followed by more characters: only that one zero is removed in this
			// pass and no commas are inserted, so "05" becomes "5".
			if( (sStr.length() > 1) && sStr.startsWith("0") ){
				if( editable.toString().indexOf("0") == 0 ){
					editable.replace(0, 1, "");
				}//if( editable.toString().indexOf("0") == 0 ){
			}else{
				//0으로 시작하는 문자열 길이가 1보다 큰 문자열이 아니라면...
				boolean ret = true;
				// Every existing comma is removed, scanning from the end, so the digits can be
				// regrouped from scratch; typing a digit after "1,234" gives "1,2345", which must
				// become "12345" before regrouping.
				while( ret ){
					int st = editable.toString().lastIndexOf(",");
					if( st >= 0 ){
						editable.replace(st, st+1, "");
					}else{
						ret = false;
					}//if( st >= 0 ){
				}//while( ret ){
				
				//0으로 시작된 문자열 인경우...
				while(	(editable.toString() != null)	&& 
						(editable.toString().length() > 1) && 
						editable.toString().startsWith("0")
					)
				{
					// Strips leading zeros that comma removal may have exposed, but stops at a
					// single character, so a lone "0" is kept.
					editable.replace(0, 1, "");
				}//while( (editable.toString() != null) && (editable.toString().length() > 1) && editable.toString().startsWith("0") ){
				
				// lengthOfDigits starts as the digit count and grows by one after each insert so
				// the loop bound follows the lengthening text; insertedCommaSeq counts the commas
				// placed so far and shifts each insert index to the right.
				lengthOfDigits = editable.length();
				insertedCommaSeq = 0;
				// Three digits or fewer need no separator.
				if( lengthOfDigits > 3 ){
					remainder = lengthOfDigits % 3;
					// A remainder of 1 means the first group has one digit. Trace "1234": at i=1 a
					// comma goes in at index 1, giving "1,234"; at i=4 a second comma lands at the
					// end, giving "1,234,", which the trailing-comma step below removes.
					if ( remainder == 1 ){
						//첫자리에 콤마가 들어가는 형태인 경우...
						for(i = 0; i < lengthOfDigits; i++){
							if ( (i % 3) == 1 ){
								insertedCommaSeq++;
								// The insert index is the loop position plus the commas already
								// placed, minus one; i is then moved forward past the inserted
								// text so the same digits are not counted twice.
								editable.insert(i + insertedCommaSeq - 1, ",");
								i += insertedCommaSeq - 1;
								lengthOfDigits++;
							}//if ( (i % 3) == 1 ){
						}//for(i = 0; i < lengthOfDigits; i++){
					}else if ( remainder == 2 ){
						//두번째자리에 콤마가 들어가는 형태인 경우...
						for(i = 0; i < lengthOfDigits; i++){
							// A remainder of 2 means the first group has two digits. Trace
							// "12345": at i=2 the comma goes in at index 2, giving "12,345"; the
							// next hit at i=5 appends a trailing comma that is removed at the end.
							if ( ((i + 1) % 3) == 0 ){
								insertedCommaSeq++;
								editable.insert(i + insertedCommaSeq - 1, ",");
								i += insertedCommaSeq - 1;
								lengthOfDigits++;
							}//if ( ((i + 1) % 3) == 0 ){
						}//for(i = 0; i < lengthOfDigits; i++){
					}else{
						//세자리마다 콤마가 들어가는 형태인 경우...
						for(i = 2; i < lengthOfDigits - 2; i++){
							// A remainder of 0 means every group has three digits, and the loop
							// stops two short of the end so no trailing comma is produced. Trace
							// "123456789": i=3 inserts at 3, giving "123,456789"; i=6 inserts at
							// 7, giving "123,456,789".
							if ( (i % 3) == 0 ){
								insertedCommaSeq++;
								editable.insert(i + insertedCommaSeq - 1, ",");
								i += insertedCommaSeq - 1;
								lengthOfDigits++;
							}//if ( (i % 3) == 0 ){
						}//for(i = 2; i < lengthOfDigits - 2; i++){
					}//if ( remainder == 1 ){
				}//if( lengthOfDigits > 3 ){
				
				//문자열 끝에 붙은 콤마 제거.
				int st = editable.toString().lastIndexOf(",");
				// Removes a comma left after the last digit by the remainder-1 and remainder-2
				// loops; a comma in any other position is kept.
				if ( (st == editable.length() - 1) ){
					editable.replace(st, st + 1, "");
				}
			}//if( (sStr.length() > 1) && sStr.startsWith("0") ){
		}//if( sStr != null && sStr.length() > 0 ){
	}//public static void fixEditableMoneyWithComma(Editable editable){
	
	/**
	 * Amount-named entry point that returns exactly what convertNumbersToWithComma returns.
	 */
	public static String convertMoneyToWithComma(String numbers){
		return convertNumbersToWithComma(numbers);
	}
    
    /**
     * 1,234 or 1234 --> 1,234.	즉,	숫자 형식에 맞는 문자열을 콤마 넣어서 표시하기 위한 함수.
     */
	public static String convertNumbersToWithComma(String numbers){
		// Returns the input grouped with the "#,##0" pattern, with any fraction cut off because
		// longValue drops decimals: " 1234567.89 " becomes "1,234,567". Parsing uses NumberFormat
		// for the default locale. Null gives null. When parsing fails, for example on empty or
		// non-numeric text, the trimmed, comma-free text is returned as it is.
		String retVal = null;
        if(numbers != null){
        	retVal = numbers.trim();
            try{
            	if(retVal.length() > 0){
            		// Commas are removed before parsing, so grouped input such as "1,234" parses
            		// to 1234 even when the user's commas sit in unusual places.
            		retVal = retVal.replaceAll(",", "");
            	}
                NumberFormat nf = NumberFormat.getInstance();
                retVal = new DecimalFormat(mNumberFormatWith3DigitsComma).format(nf.parse(retVal).longValue());
            } catch (Exception e){
            	Log.e(TAG, "convertNumbersToWithComma..Exception", e);
            }
        }
        return retVal;
    }
	
	/**
	 * Turns yyyyMMdd digits, with or without dots, into yyyy.MM.dd. Null or unparseable input
	 * gives null, and a parse failure is logged. The parse is lenient, so an out-of-range value
	 * such as day 32 rolls into the following month instead of being rejected.
	 */
	public static String convertDateToWithDot(String userInputNumberOnlyDate){
		String s = userInputNumberOnlyDate;
		String retVal = null;
        if(s == null){
        	return retVal;
        }
        // Dots are stripped first so an already-dotted value parses and is formatted again
        // unchanged.
        s = s.trim().replaceAll("\\.", "");
        try{
        	// A new default-locale parser is built on each call, while output goes through the
        	// shared Locale.KOREA formatter.
        	Date date = new SimpleDateFormat("yyyyMMdd").parse(s);
        	Calendar calendar = Calendar.getInstance(Locale.KOREA);
        	calendar.setTime(date);
        	retVal = mDateWithDotFormater.format(calendar.getTime());
        } catch(ParseException e){
        	Log.e(TAG, "convertDateToWithDot..ParseException", e);
        }
        return retVal;
    }
	
	/**
	 * Amount-named entry point that returns exactly what convertNumbersWithoutComma returns.
	 */
	public static String convertMoneyWithoutComma(String numbers){
		return convertNumbersWithoutComma(numbers);
	}
	
	/**
	 *   1,234 or 1,234.5 --> 1234. 또는 1234.5 (모든 경우에 콤마만 제외한다.) 즉, 금액 같은것 콤마만 제거 하기 위한 문자열 함수
	 */
	public static String convertNumbersWithoutComma(String numbers){
		// Trims and removes every comma but keeps dots and signs, so "1,234.5" gives "1234.5".
		// Null or empty input gives "" and never null.
		String s = null;
        String retVal = "";
        if(numbers != null && numbers.length() > 0){
        	s = numbers.trim();
            try{
            	retVal = s.replaceAll(",", "");
            } catch (Exception e){
            	Log.e(TAG, "convertNumbersWithoutComma..Exception", e);
            }
        }
        return retVal;
    }
	
	/**
	 * Trims and removes every dot, so "1.234.567" gives "1234567". Null or empty input gives "".
	 */
	public static String convertNumbersWithoutPeriod(String numbers){
		String s = null;
		String retVal = "";
        if(numbers != null && numbers.length() > 0){
        	s = numbers.trim();
            try{
            	retVal = s.replaceAll("\\.", "");
            } catch (Exception e){
            	Log.e(TAG, "convertNumbersWithoutPeriod..Exception", e);
            }
        }
        return retVal;
	}
	
	/**
	 * Parses a comma-grouped whole number to an int, so "1,234" gives 1234. Null input, empty
	 * input and text that fails areTheStringNumbersOnly (such as "-5") give 0. A value with one
	 * decimal point passes that test but Integer.parseInt throws on it, as it does beyond int
	 * range; the exception is logged and 0 is returned. A return of 0 can therefore mean either
	 * zero or rejected input.
	 */
	public static int convertNumbersToIntWithoutComma(String numbers){
		String s = null;
		int retVal = 0;
	    if(numbers != null && numbers.length() > 0){
	    	s = numbers.trim();
	        try{
	        	String withoutComma = convertNumbersWithoutComma(s);
	            if(areTheStringNumbersOnly(withoutComma)){
	                retVal = Integer.parseInt(withoutComma);
	            }
	        } catch (Exception e){
	        	Log.e(TAG, "convertNumbersToIntWithoutComma..Exception", e);
	        }
	    }
	    return retVal;
	}
	
	/**
	 * Returns exactly what convertNumbersToIntWithoutComma returns.
	 */
	public static int convertMoneySubtractionComma(String numbers){
		return convertNumbersToIntWithoutComma(numbers);
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 */
	public static String convertDecimalFormat(String numbers, int scale, int roundingMode){
		// Removes commas, builds a BigDecimal and rounds it to scale digits using roundingMode,
		// which is one of the int BigDecimal.ROUND_* constants. For example, "1,234.567" at scale
		// 2 with ROUND_HALF_UP gives "1234.57". toPlainString keeps the result out of exponent
		// notation. Null input or any failure gives "".
		String retVal = "";		
		if(numbers != null){																//사용자 입력값이 null이 아닐때
			try{																			//익셉션을 잡고.
				BigDecimal bg = new BigDecimal(convertNumbersWithoutComma(numbers));			//1,000 쉼표를 없애고 1000, BigDecimal값에 넣는다						
				retVal = bg.setScale(scale, roundingMode).toPlainString();					//소수점 스케일 수, 반올림 방법, 문자열로 리턴			
			} catch (Exception e){															//익셉션을 잡으면..
				Log.e(TAG, "convertDecimalFormat..Exception", e);							//에러로그를 찍고
				retVal = "";																//빈 문자열 대입
			}
		}
		return retVal;
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 */
	public static String convertDecimalFormatWithAdd(String numbers01, String numbers02, int scale, int roundingMode){
		// Adds the two comma-free values exactly and then sets the scale: "1,000.25" plus "0.125"
		// is 1000.375, which at scale 2 with ROUND_HALF_UP gives "1000.38". A null or non-numeric
		// argument gives "".
		String retVal = "";
		if((numbers01 != null) && (numbers02 != null)){
			try{
				BigDecimal bg01 = new BigDecimal(convertNumbersWithoutComma(numbers01));
				BigDecimal bg02 = new BigDecimal(convertNumbersWithoutComma(numbers02));
				retVal = bg01.add(bg02).setScale(scale, roundingMode).toPlainString();
			} catch (Exception e){
				Log.e(TAG, "convertDecimalFormatWithAdd..Exception", e);
			}
		}
		return retVal;
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 */
	public static String convertDecimalFormatWithSubtract(String numbers01, String numbers02, int scale, int roundingMode){
		// Subtracts the second value from the first and then sets the scale: "10" minus "0.333" is
		// 9.667, which at scale 2 with ROUND_DOWN gives "9.66". A null or non-numeric argument
		// gives "".
		String retVal = "";
		if((numbers01 != null) && (numbers02 != null)){
			try{
				BigDecimal bg01 = new BigDecimal(convertNumbersWithoutComma(numbers01));
				BigDecimal bg02 = new BigDecimal(convertNumbersWithoutComma(numbers02));
				retVal = bg01.subtract(bg02).setScale(scale, roundingMode).toPlainString();
			} catch (Exception e){
				Log.e(TAG, "convertDecimalFormatWithSubtract..Exception", e);
			}
		}
		return retVal;
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 */
	public static String convertDecimalFormatWithMultiply(String numbers01, String numbers02, int scale, int roundingMode){
		// Multiplies exactly, so rounding happens only once at the end: "1.5" times "1.25" is
		// 1.875, which at scale 2 with ROUND_HALF_UP gives "1.88". A null or non-numeric argument
		// gives "".
		String retVal = "";
		if((numbers01 != null) && (numbers02 != null)){
			try{
				BigDecimal bg01 = new BigDecimal(convertNumbersWithoutComma(numbers01));
				BigDecimal bg02 = new BigDecimal(convertNumbersWithoutComma(numbers02));
				retVal = bg01.multiply(bg02).setScale(scale, roundingMode).toPlainString();
			} catch (Exception e){
				Log.e(TAG, "convertDecimalFormatWithMultiply..Exception", e);
			}
		}
		return retVal;
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 */
	public static String convertDecimalFormatWithDivide(String numbers01, String numbers02, int scale, int roundingMode){
		// Divides the first value by the second. Only the literal "0" is screened out before the
		// division. Any other zero form, such as "0.0", reaches divide, which throws
		// ArithmeticException; that is logged and "" is returned. Null arguments also give "".
		String retVal = "";
		if( (numbers01 != null) && (numbers02 != null) && (!numbers02.equals("0")) ){
			try{
				// For example, "10" divided by "3" at scale 2 with ROUND_HALF_UP yields "3.33".
				BigDecimal bg01 = new BigDecimal(convertNumbersWithoutComma(numbers01));
				BigDecimal bg02 = new BigDecimal(convertMoneyWithoutComma(numbers02));
				//나누어 떨어지지 않는 경우에도 지정된 스케일과 반올림 방법으로 계산.
				retVal = bg01.divide(bg02, scale, roundingMode).toPlainString();
			} catch (Exception e){
				Log.e(TAG, "convertDecimalFormatWithDivide..Exception", e);
			}
		}
		return retVal;
	}
	
	/*
	 * 소수점 사용하여서 BigDecimal 수정하여서 스트링으로 변환.
	 * 지정된 유효자리수를 넘을경우 강제로 절삭하기 위해 사용.
	 */
	public static String convertDecimalFormat(String numbers, int scale){
		// Cuts the value to scale decimal places with RoundingMode.DOWN, which drops digits toward
		// zero and never rounds up: "1.239" at scale 2 gives "1.23" and "-1.239" gives "-1.23". A
		// larger scale pads with zeros, so "1.5" at scale 3 gives "1.500". A negative scale, null
		// input or non-numeric text gives "".
		String retVal = "";
		if( (numbers != null) && (scale >= 0) ){
			try{
				BigDecimal bg = new BigDecimal(convertNumbersWithoutComma(numbers));
				retVal = bg.setScale(scale, RoundingMode.DOWN).toPlainString();
			} catch (Exception e){
				Log.e(TAG, "convertDecimalFormat..Exception", e);
			}
		}
		return retVal;
	}
	
	/*
	 * 숫자문자열의 소수 자리수를 알기위해 사용할 함수.
	 * arg : String - 숫자만 들어있는 문자열
	 * return : int - numbers의 소수 자리수. 숫자외의 문자가 하나라도 들어있으면 -1 반환. numbers 인자가 null(인자오류) 이면 -1 반환.
	 */
	public static int knowNumbersScale(String numbers){
		// Counts the digits after the decimal point once the text is trimmed and commas are
		// removed: "1,234.50" gives 2, while "12" and "12." give 0. A second point or any
		// character that is neither a digit nor a point, such as a sign or a letter, gives -1.
		// Null or empty input also gives -1.
		int iMaybe = -1;		//틀린 자리수 초기화
		int retVal = 0;
		if( (numbers != null) && (numbers.length() > 0) ){
			String s = convertNumbersWithoutComma(numbers);
			char c = 0;
			boolean hasOnePoint = false;
			int i = 0, len = s.length();
			for(; i < len; i++){
				c = s.charAt(i);
				if(	c == '.' ){
					if( hasOnePoint ){
						//소수점이 2개이상 여러개 들어있을경우
						retVal = iMaybe;
						break;
					}else{
						hasOnePoint = true;
					}//if( hasOnePoint ){
				}else if( '0' <= c && c <= '9' ){
					//소수점을 만났다면,
					if( hasOnePoint ){
						retVal++;
					}//if( hasOnePoint ){
				}else{
					//숫자도 아니고 쩜도 아닌 문자형식, 오류.
					retVal = iMaybe;
					break;
				}//if(	c == '.' )
			}//for(; i < len; i++){
		}else{
			//인자 오류.
			retVal = -1;
		}
		return retVal;
	}
	
	/*
	 * 나머지 계산. 오류시 -1 반환.
	 */
	public static long knowNumbersRemainder(String numbers, String divider){
		// Returns numbers modulo divider after removing commas and parsing both with the
		// default-locale NumberFormat. Both values are truncated to long first, so "1,000" and
		// "300" give 100, and "10.9" and "3" give 1. A null argument, unparseable text or a zero
		// divider gives -1; a zero divider fails because long % 0 throws ArithmeticException.
		long retVal = -1;
		if( (numbers != null) && (divider != null) ){											//인자오류 체크
			String s = numbers.trim();
			String s2 = divider.trim();
			try{
				if(s.length() > 0){
					s = s.replaceAll(",", "");
				}//if(s.length() > 0){
				if(s2.length() > 0){
					s2 = s2.replaceAll(",", "");
				}//if(s2.length() > 0){
				NumberFormat nf = NumberFormat.getInstance();
				retVal = nf.parse(s).longValue() % nf.parse(s2).longValue();
			} catch (Exception e){
				Log.e(TAG, "knowRemainder..Exception", e);
			}//try{
		}//if( (numbers != null) && (divider != null) ){
		return retVal;
	}
	
	/**
	 * Returns false and shows the excess-transfer alert when the transfer amount is larger than
	 * the balance, and true otherwise. The comparison uses compareToBetweenNumbers on comma-free
	 * strings, which looks only at the whole-number part of the difference, so "1000.5" against
	 * "1000" counts as equal and passes. A null or blank amount yields ERROR, which is negative,
	 * so that case also returns true.
	 */
	public static boolean checkAndTransferMoneyAndBalance( Context context, String transferMoney, String balance ){
		boolean retVal = true;
		String s1 = null, s2 = null;
		s1 = transferMoney;
		if( s1 != null ){
			s1 = s1.trim().replaceAll(",", "");
		}//if( s1 != null ){
		s2 = balance;
		if( s2 != null ){
			s2 = s2.trim().replaceAll(",", "");
		}//if( s2 != null ){
		// ret is 1, 0, -1 or ERROR, and only 1 raises the alert.
		int ret = compareToBetweenNumbers( s1, s2 );
		if( ret > 0 ){
			//송금금액이 잔고금액 보다 클때 팝업 뛰워주어야 함.
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_out_transfer_excess))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();			
			retVal = false;
		}//if( ret > 0 ){
		
		return retVal;
	}
	
	/*
	 * @Note 사용자 입력값(수)과 비교값(수)간 비교하기 위한 함수.
	 * 		(numbers01-numbers02)의 정수값이 0이면 0, 0보다 크면 1, 0보다 작으면 -1 반환.
	 * 		인자가 null이거나 빈 문자열이면 ERROR 반환.
	 * 		Double보다 정밀성 향상시키기 위하여 BigDecimal  사용.
	 */	
	public static int compareToBetweenNumbers(String numbers01, String numbers02){
		// Compares two numeric strings by subtracting them as BigDecimal and taking the sign of
		// the difference's long value, which truncates toward zero. So "5" against "3" gives 1,
		// "3" against "5" gives -1, and "1.9" against "1" gives 0 because 0.9 truncates to 0. Null
		// or whitespace-only input gives ERROR. Non-numeric text is not caught: the BigDecimal
		// constructor throws NumberFormatException to the caller.
		String s1 = null, s2 = null;
		int retVal = ERROR;				//비교정수값
		int n1 = 0, n2 = 0;
		if((numbers01 != null) && (numbers02 != null)){			//사용자 입력값이 null이 아닐때
			s1 = numbers01.trim();
            s2 = numbers02.trim();
			n1 = s1.length();						//좌측 사용자 입력값 문자열에 길이 정보.
			n2 = s2.length();						//우측(비교값) 사용자 입력값 문자열 길이.
			if( (n1 != 0) && (n2 != 0) ){			//좌우측 둘다 입력이 된 경우.
				BigDecimal numberBigNumber = new BigDecimal(convertNumbersWithoutComma(numbers01));
				BigDecimal s2BigNumber = new BigDecimal(convertNumbersWithoutComma(numbers02));
				//(numbers01-numbers02) 계산 결과값의 정수값 반환.
				long bigResult = numberBigNumber.subtract(s2BigNumber).longValue();
				//0일때 0, 0보다 클때 1대입, 0보다 작을때 -1을 대입.
				if(bigResult == 0){
					retVal = 0;
				}else if( bigResult > 0 ){
					retVal = 1;
				}else if( bigResult < 0 ){
					retVal = -1;
				}else{
					retVal = ERROR;
				}//if(bigResult == 0){
			}//if( (n1 != 0) && (n2 != 0) ){
		}//if((numbers01 != null) && (numbers02 != null)){
		return retVal;
	}
    
    /**
     * Runs five checks in order and stops at the first failure. Each failing check has already
     * shown its own alert, which is why those branches are empty and only one dialog ever appears.
     * Presence and eight-digit form are checked first, then the calendar validity of each date,
     * and only then the order of the two dates. By that point both strings are eight-character
     * yyyyMMdd values, so String.compareTo orders them by date, and equal start and end dates
     * pass.
     */
    public static boolean checkEditTextStartAndEndDate( Context context, String userInputStartDate, String userInputEndDate ) {
    	boolean retVal = false;
        if ( !checkEditTextValidStartDate( context, userInputStartDate ) ) {
        } else if ( !checkEditTextValidEndDate( context, userInputEndDate ) ) {
        } else if ( !UiIntegrityCheck.checkEditTextCorrectStartDate( context, userInputStartDate ) ) {
        } else if ( !UiIntegrityCheck.checkEditTextCorrectEndDate( context, userInputEndDate ) ) {
        } else if ( userInputStartDate.compareTo( userInputEndDate ) > 0 ) {
        	// Start date later than end date: the only alert raised by this method itself.
        	dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_date_search_start_and_end_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
        } else {
			retVal = true;
        }
        return retVal;
    }//public boolean checkEditTextStartAndEndDate( Context context, String userInputStartDate, String userInputEndDate ) {
    
	/**
	 * Only the trimmed length is tested, and it must be exactly eight characters. On failure, the
	 * start-date-not-valid text is shown with unitTitle in brackets in front of it.
	 */
	public static boolean checkEditTextCorrectUnitTitleDate(Context context, String userInputDate, String unitTitle){
		boolean retVal = false;
		if (userInputDate != null){
			userInputDate = userInputDate.trim();
		}
		if ((( userInputDate != null) && (userInputDate.length() == 8)) ){
			retVal = true;
		}//if ((( userInputDate != null) && (userInputDate.length() == 8)) ){
		
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " + context.getString(R.string.alert_date_search_start_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
	}//public static boolean checkEditTextCorrectUnitTitleDate(Context context, String userInputDate, String unitTitle){
	
	/**
	 * Checks a year-month value by appending "01", parsing it leniently as yyyyMMdd, formatting it
	 * back and comparing. A month of 13 parses as January of the next year and a month of 00 rolls
	 * back to the previous December, so the round-trip string differs and the check fails. Unlike
	 * the two-argument overload, length is not tested separately. Null input becomes the text
	 * "null01", which fails to parse, so the method returns false. The alert shows unitTitle in
	 * brackets followed by unitMessage.
	 */
	public static boolean checkEditTextCorrectYyyyMmDate(	Context context,
															String userInputYyyyMmDate,
															String unitTitle,
															String unitMessage
														)
	{
		boolean retVal = false;
		if (userInputYyyyMmDate != null){
			userInputYyyyMmDate = userInputYyyyMmDate.trim();
		}
		try{
			Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputYyyyMmDate + "01");
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			String convertedDate;
			convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
	        if(	(convertedDate != null)									&& 
	        	convertedDate.equals(userInputYyyyMmDate + "01")
	        )
	        {
	        	retVal = true;
			}
		}catch(ParseException e){
			e.printStackTrace();
		}//try{
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " + unitMessage)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
	}
	
	/**
	 * 청구월 6자리 yyyymm 포멧의 조건에 맞는지 맞지 않는지 체크한다.
	 *
	 */
	public static boolean checkEditTextCorrectYyyyMmDate(Context context, String userInputYyyyMmDate){
		// Uses the same round-trip test as the four-argument overload but records the kind of
		// failure in errType. Type 1 means the trimmed input is not six characters or does not
		// parse. Type 2 means it is six characters but the round trip differs, as with month 00 or
		// 13. Each type shows its own fixed Korean message instead of a string resource, and
		// errType 0 means success with no alert.
		boolean retVal = false;
		int errType = 0;
		if (userInputYyyyMmDate != null){
			userInputYyyyMmDate = userInputYyyyMmDate.trim();
		}
		try{
			Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputYyyyMmDate + "01");
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			String convertedDate;
			// The shared formatter writes the same digit pattern the parser reads, so an in-range
			// input comes back as the identical string.
			convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
	        // Length is checked after the parse, so any parse failure is reported as type 1
	        // whatever the length.
	        if(userInputYyyyMmDate.length() == 6){
	        	//6자리가 맞을때
		        if(	(convertedDate != null)								&& 
		        	convertedDate.equals(userInputYyyyMmDate + "01")
		        )
		        {
		        	retVal = true;
				}else{
					//생성된 날자포멧이 맞지 않을때...
					errType = 2;
				}
	        }else{
	        	errType = 1;
	        }//if(userInputYyyyMmDate.length() == 6){
		}catch(ParseException e){
			e.printStackTrace();
			errType = 1;
		}//try{
		if ( errType == 1 ){
			//청구월 6자리 포멧이 맞지 않는 경우...
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[청구월]- 청구월 6자리를 ‘YYYYMM’ 형태로 입력하여 주십시오.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}else if ( errType == 2 ){
			//생성된 날자가 포멧이나 값이 맞지 않는경우...
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("“[청구월] – 청구월은 1월부터 12월까지 입력하여 주십시오.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}
		return retVal;
	}//public static boolean checkEditTextCorrectYyyyMmDate(Context context, String userInputYyyyMmDate){
	
	/**
	 * Validates a full yyyyMMdd date by lenient parse, re-format and comparison, so month 13 or
	 * day 31 in a 30-day month is rejected. Only ParseException is caught. The alert names
	 * unitTitle and uses the date-not-correct text.
	 */
	public static boolean checkEditTextUnitTitleDate(Context context, String userInputDate, String unitTitle){
		boolean retVal = false;
		if (userInputDate != null){
			userInputDate = userInputDate.trim();
		}
		try{
			// The parser is lenient by default, so a day of 30 in a 28-day month still parses and
			// rolls into the next month; the equals test below is what rejects it.
			Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputDate);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			String convertedDate;
			convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
	        // The re-formatted string equals the input only when every field was in range and the
	        // input was exactly the eight digits of the pattern.
	        if(convertedDate != null && convertedDate.equals(userInputDate)){
				retVal = true;
			}//if(convertedDate != null && convertedDate.equals(userInputDate)){
		}catch(ParseException e){
			e.printStackTrace();
		}//try{
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " +
						context.getString(R.string.alert_date_not_correct)
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
	}//public static boolean checkEditTextUnitTitleDate(Context context, String userInputDate, String unitTitle){

	/**
	 * 시작일 입력박스 데이타 체크 함수.
	 */
	public static boolean checkEditTextCorrectStartDate( Context context, String userInputDate ) {
		// Same round-trip date test as checkEditTextUnitTitleDate, using the
		// start-date-not-correct message with no title prefix.
		boolean retVal = false;
		if (userInputDate != null){
			userInputDate = userInputDate.trim();
		}
		try{
			Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputDate);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			String convertedDate;
			convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
	        if(convertedDate != null && convertedDate.equals(userInputDate)){
				retVal = true;
			}//if(convertedDate != null && convertedDate.equals(userInputDate)){
		}catch(ParseException e){
			e.printStackTrace();
		}//try{

		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_date_search_start_not_correct))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
	}

	/**
	 * 종료일 입력박스 데이타 체크 함수.
	 */
	public static boolean checkEditTextCorrectEndDate( Context context, String userInputDate ) {
		// Same round-trip date test as checkEditTextCorrectStartDate, using the end-date message.
		boolean retVal = false;
		if (userInputDate != null){
			userInputDate = userInputDate.trim();
		}
		try{
			Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputDate);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			String convertedDate;
			convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
	        if(	(convertedDate != null)									&& 
	        	convertedDate.equals(userInputDate)
	        )
	        {
				retVal = true;
			}//if(convertedDate != null && convertedDate.equals(userInputDate)){
		}catch(ParseException e){
			e.printStackTrace();
		}//try{
		
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_date_search_end_not_correct))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
	}
	
	/**
     * 시작일자  입력되어 있는지 판단 체크(제약) 함수.
     */
    public static boolean checkEditTextValidStartDate( Context context, String userInputDate ) {
    	// Checks only the form of the value: eight characters after trimming that pass
    	// areTheStringNumbersOnly, which allows at most one '.'. Calendar validity is left to
    	// checkEditTextCorrectStartDate. Null or blank input fails with the start-date-not-valid
    	// alert.
    	boolean retVal = false;
    	if (userInputDate != null){
    		userInputDate = userInputDate.trim();
    	}
    	if (( userInputDate != null) 				&&
			(userInputDate.length() == 8 ) 		&& 
			(areTheStringNumbersOnly( userInputDate ))
    		) 
    	{
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_date_search_start_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    /**
     * 종료일자 입력되어 있는지 판단 체크(제약) 함수.
     */
    public static boolean checkEditTextValidEndDate( Context context, String userInputDate ) {
    	// Same form check as checkEditTextValidStartDate, applied to the end date and using its
    	// own message.
    	boolean retVal = false;
    	if (userInputDate != null){
    		userInputDate = userInputDate.trim();
    	}
    	if (( userInputDate != null) 				&&
			(userInputDate.length() == 8 ) 		&& 
			(areTheStringNumbersOnly( userInputDate ))
    		) 
    	{
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_date_search_end_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    /**
     * 4자리 입력되어 있는지 판단 체크(제약) 함수.
     */
    public static boolean checkEditText4Digits( Context context, String userInputPassword ){
    	// Uses the account-password string resource as the title shown in the alert.
    	return checkEditText4Digits( context, userInputPassword, context.getString(R.string.account_password));
    }
    
    /**
     * Passes only when the trimmed input is exactly four characters long; only the length is
     * tested. Null fails.
     */
    public static boolean checkEditText4Digits( Context context, String userInputPassword, String unitTitle ){
    	boolean retVal = false;
    	if (userInputPassword != null){
    		userInputPassword = userInputPassword.trim();
    	}
    	if (( userInputPassword != null) && (userInputPassword.length() == 4 ) ) {
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " + context.getString(R.string.alert_input_password_4_digits))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }

    /**
     * 6자리 입력되어 있는지 판단 체크(제약) 함수.
     */
    public static boolean checkEditText6Digits(	Context context,
												String userInputPassword,
												String unitTitle,
												String unitMessage
												)
	{
    	// Passes only when the trimmed input is exactly six characters long; only the length is
    	// tested. On failure, shows unitTitle and unitMessage.
    	boolean retVal = false;
    	if (userInputPassword != null){
    		userInputPassword = userInputPassword.trim();
    	}
    	if (( userInputPassword != null) && (userInputPassword.length() == 6 ) ) {
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " + unitMessage)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    /**
     * Validates a withdrawal account pair. The bank name must be non-empty. The account number
     * must be non-empty after trimming and removing hyphens, must pass areTheStringNumbersOnly,
     * and must fit a length cap that depends on the bank. The two OR clauses each switch off for
     * one side: when the bank name equals the special bank-name resource only the 14-digit cap
     * applies, and otherwise only the 16-digit cap applies. For example, 15 digits fail for that
     * bank and pass for any other. When the bank name is non-empty, the account argument must be
     * non-null, because its length is read without a null test.
     */
    public static boolean checkEditTextMoneyOutAccountNumbers(	Context context,
    															String userInputBankName,
    															String userInputAccountNumbers
																)
	{
    	boolean retVal = false;
    	if (userInputBankName != null){
    		userInputBankName = userInputBankName.trim();
    	}
    	if (userInputAccountNumbers != null){
    		// Hyphens are removed before measuring, so "123-456-789012" counts as 12 digits.
    		userInputAccountNumbers = userInputAccountNumbers.trim().replaceAll("-", "");
    	}
    	if (( userInputBankName != null) 										&& 
    		(userInputBankName.length() != 0) 									&&
			(userInputAccountNumbers.length() != 0) 							&&
			(	(!userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||	//계좌번호 유효성 체크 14 자리
				(userInputAccountNumbers.length() <= 14)								) 		&&	//계좌번호 유효성 체크 14 자리
			(	(userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||	//그 외 은행의 계좌번호에 대해 16 자리.
				(userInputAccountNumbers.length() <= 16)								) 		&&	//그 외 은행의 계좌번호에 대해 16 자리.
			(areTheStringNumbersOnly( userInputAccountNumbers ))
    		) 
    	{
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_out_account_input_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    /**
     * Same rules as checkEditTextMoneyOutAccountNumbers, applied to the deposit account and
     * reported with the deposit-account message.
     */
    public static boolean checkEditTextMoneyInAccountNumbers(	Context context,
    															String userInputBankName,
    															String userInputAccountNumbers
    															)
	{
    	boolean retVal = false;
    	if (userInputBankName != null){
    		userInputBankName = userInputBankName.trim();
    	}
    	if (userInputAccountNumbers != null){
    		userInputAccountNumbers = userInputAccountNumbers.trim().replaceAll("-", "");
    	}
    	if (( userInputBankName != null) 										&& 
    		(userInputBankName.length() != 0) 									&&
			(userInputAccountNumbers.length() != 0) 							&&
			(	(!userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||			//계좌번호 유효성 체크 14 자리
				(userInputAccountNumbers.length() <= 14)								) 				&&	//계좌번호 유효성 체크 14 자리
			(	(userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||			//그 외 은행의 계좌번호에 대해 16 자리.
				(userInputAccountNumbers.length() <= 16)								) 				&&	//그 외 은행의 계좌번호에 대해 16 자리.
			(areTheStringNumbersOnly( userInputAccountNumbers ))
    		) 
    	{
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(context.getString(R.string.alert_in_account_input_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    
    /**
     * 입력 계좌가 펀드성 상품 계좌(신/구 계좌번호)와 일치하는지 체크.
     * @param context
     * @param userInputAccountNumbers
     * @param newAccountNumbers
     * @param oldAccountNumbers
     * @return 일치하지 않으면 true
     */
    public static boolean checkEditTextFundTransfer( Context context, String userInputAccountNumbers, String newAccountNumbers, String oldAccountNumbers )
    {
    	// Returns false with an alert when the entered account equals either the new or the old
    	// fund account number, and true otherwise. Hyphens are removed from the new and old
    	// numbers, but the entered value is only trimmed, so the caller must pass it without
    	// hyphens for a match to be found. newAccountNumbers and oldAccountNumbers must be
    	// non-null; a null entered value never matches and returns true.
    	boolean valid = false;
    	
    	if (userInputAccountNumbers != null) {
    		userInputAccountNumbers = userInputAccountNumbers.trim();
    	}//if (userInputAccountNumbers != null) {
    	
    	if (newAccountNumbers != null) {
    		newAccountNumbers = newAccountNumbers.trim().replaceAll("-", "");
    	}//if (newAccountNumbers != null) {
    	
    	if (oldAccountNumbers != null) {
    		oldAccountNumbers = oldAccountNumbers.trim().replaceAll("-", "");
    	}//if (oldAccountNumbers != null) {
    	
    	if ( newAccountNumbers.replaceAll("-", "").equals( userInputAccountNumbers ) ||
    		 oldAccountNumbers.replaceAll("-", "").equals( userInputAccountNumbers ))
    	{    	    		
    		dialog = new AlertDialog.Builder( context )
            .setTitle(context.getString(R.string.alert_notice))
    		.setMessage(context.getString(R.string.alert_in_account_for_fund_not_transfer))
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

    			public void onClick(DialogInterface dialog, int which) {

    			}
    		}).setCancelable(false).create();
    		dialog.show();
    	
    	} else {
    		valid = true;
    	}
    	
    	return valid;
    }
    
    /**
     * [입금계좌복수지정] 출금계좌와 다른 입금계좌 지정 체크.
     * @param context
     * @param userInputAccountNumbers
     * @param newAccountNumbers
     * @param oldAccountNumbers
     * @return
     */
    public static boolean checkEditTextSameMoneyOutTransfer( Context context, String userInputAccountNumbers, String newAccountNumbers, String oldAccountNumbers )
    {
    	// Same comparison as checkEditTextFundTransfer, used to refuse a deposit account that
    	// matches the withdrawal account; only the message differs.
    	boolean valid = false;
    	
    	if (userInputAccountNumbers != null) {
    		userInputAccountNumbers = userInputAccountNumbers.trim();
    	}//if (userInputAccountNumbers != null) {
    	
    	if (newAccountNumbers != null) {
    		newAccountNumbers = newAccountNumbers.trim().replaceAll("-", "");
    	}//if (newAccountNumbers != null) {
    	
    	if (oldAccountNumbers != null) {
    		oldAccountNumbers = oldAccountNumbers.trim().replaceAll("-", "");
    	}//if (oldAccountNumbers != null) {
    	
    	if ( newAccountNumbers.replaceAll("-", "").equals( userInputAccountNumbers ) ||
    		 oldAccountNumbers.replaceAll("-", "").equals( userInputAccountNumbers ))
    	{
    		dialog = new AlertDialog.Builder( context )
            .setTitle(context.getString(R.string.alert_notice))
    		.setMessage(context.getString(R.string.alert_in_account_not_same_out_transfer))
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

    			public void onClick(DialogInterface dialog, int which) {

    			}
    		}).setCancelable(false).create();
    		dialog.show();
    	
    	} else {
    		valid = true;
    	}
    	
    	return valid;
    }
    
    /**
     * 송금하기 금액 유효성 체크 (제약) 함수. 
     */
    public static boolean checkEditTextTransferMoney( Context context, String userInputMoney ){
    	// Amount check whose alert title comes from the send-amount resource.
    	return checkEditTextMoney( context, userInputMoney, context.getString(R.string.send_amount));
    }
    
    /**
     * Amount check whose alert title comes from the pay-amount resource.
     */
    public static boolean checkEditTextPayMoney( Context context, String userInputMoney ){
    	return checkEditTextMoney( context, userInputMoney, context.getString(R.string.pay_amount));
    }
    
    /**
     * Validates an amount string after trimming it and removing commas. It must be 1 to 13
     * characters long, which keeps it below 10^13. "0" alone and any value starting with "0" each
     * get their own alert, and everything else passes. For example, "1,000" becomes "1000" and
     * passes, "0100" is rejected for its leading zero, and a 14-digit value is rejected as
     * invalid.
     */
    public static boolean checkEditTextMoney( Context context, String userInputMoney, String title ){
    	boolean retVal = false;
    	if (userInputMoney != null){
    		userInputMoney = userInputMoney.trim();
    	}
    	if ( userInputMoney != null && userInputMoney.length() > 0 ){		//사용자 입력값이 null이 아닐때
    		// Commas must be removed before the length test so that "1,000,000" counts as seven
    		// digits rather than nine characters.
    		userInputMoney = userInputMoney.replaceAll(",", "");
        }
    	if ( (userInputMoney != null) && 				//사용자 입력값이 null이 아닐때
			(userInputMoney.length() != 0) &&					//사용자 입력값의 길이가 0보다 클때					
			(userInputMoney.length() < 14 )						//사용자 입력값의 길이가 14 보다 작을때. 100조 미만	
			)
    	{
    		// "0" alone is reported as a zero amount.
    		if(	(userInputMoney.length() == 1)	&&
				(userInputMoney.equals("0"))						
			){
    			//스트링 길이가 1이고, 스트링값이 "0" 일때!!
    			dialog = new AlertDialog.Builder(context)
    			.setTitle(context.getString(R.string.alert_notice))
    			.setMessage("[" + title + "] - " +
    						context.getString(R.string.alert_input_zero_not_valid)
    						)
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

    				public void onClick(DialogInterface dialog, int which) {
    	        	}
    			}).setCancelable(false).create();
    			dialog.show();
    		}else if(	(userInputMoney.length() > 1)						&&
    					(userInputMoney.startsWith("0"))					
    			){
    			//스트링 길이가 1 보다 크고, 스트링값이 "0"으로 시작할때!!
    			dialog = new AlertDialog.Builder(context)
    			.setTitle(context.getString(R.string.alert_notice))
    			.setMessage("[" + title + "] - " +
    						context.getString(R.string.alert_in_money_input_zero_start)
    						)
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

    				public void onClick(DialogInterface dialog, int which) {
    	        	}
    			}).setCancelable(false).create();
    			dialog.show();
    		}else{
    			retVal = true;		
    		}//if(	(userInputMoney.length() == 1)	&&
        }else{
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + title + "] - " +
						context.getString(R.string.alert_in_transfer_input_not_valid)
						)
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
	        	}
			}).setCancelable(false).create();
			dialog.show();
		}
        return retVal;
        
    }

    /**
     * 허용안되는 특수문자 체크하는 함수.
     */
    public static boolean checkNotAllowedCharacters(Context context, String userInputEdit, String unitTitle ){
    	// Rejects text containing '&', '<' or a double quote and shows a single alert; null
    	// passes. With a null unitTitle, the alert is shown with an empty message.
    	boolean retVal = false;
    	String showedMessage = null;
    	if(	(userInputEdit != null) && 
    		((userInputEdit.indexOf("&") >= 0)   || 
    		 (userInputEdit.indexOf("<") >= 0)   ||
			 (userInputEdit.indexOf("\"") >= 0)     )
    	)
    	{
    		//사용할수 없는 특수문자를 포함한 경우.
			retVal = false;				//찾아낸 문자가 있으면 예외 메시지를 표시하고, 예외 리턴값 설정
		}else{
			retVal = true;				//예외정보 없으면 정상값 설정.
		}
        
		if ( !retVal ){
	        if( unitTitle == null ){
	        	showedMessage = "";
	        }else{
				showedMessage =	"[ " +
								unitTitle +
								" ] " +
								context.getString(R.string.alert_not_allowed_edit_text);
	        }//if( unitTitle == null ){
	        
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(showedMessage)
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

	        	}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
    	
        return retVal;
    }


    /**
     * [송금하기 보내는분] 통장메모가 euc-kr 14바이트 이내인지 체크하는 함수.
     */
    public static boolean checkEditTextSenderMemo(Context context, String userInputMemo ){
    	// Accepts a sender memo when, after trimming, it contains none of the characters refused
    	// by checkNotAllowedCharacters and fits in 14 bytes when encoded as EUC-KR. Common Hangul
    	// syllables take two bytes in that encoding and ASCII takes one, so seven syllables fit
    	// and eight do not, and "ab" plus six syllables is exactly 14 bytes and passes. A null
    	// memo passes both tests. An unsupported-encoding error shows the same message as an
    	// over-long memo.
    	boolean retVal = false;
    	if (userInputMemo != null){
    		userInputMemo = userInputMemo.trim();
    	}
    	// The character check shows its own alert, so this branch only sets the result.
    	if (!checkNotAllowedCharacters( context, userInputMemo, "보내는분통장메모")){
			retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
		}else{
			try{
				if (userInputMemo != null && userInputMemo.getBytes("euc-kr").length > 14){
					dialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_notice))
					.setMessage(
							context.getString(R.string.alert_memo_sender_not_valid)
							)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
			        	}
					}).setCancelable(false).create();
					dialog.show();
					retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
				}else{
					retVal = true;				//찾아내지 못하면 예외 정책에 해당 되지 않는다는 부분을 예외 리턴값 설정
				}
			}catch(UnsupportedEncodingException e){
				dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_notice))
				.setMessage(
						context.getString(R.string.alert_memo_sender_not_valid)
						)
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
		        	}
				}).setCancelable(false).create();
				dialog.show();
					
				retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
			}//try{
		}
        
        return retVal;
    }
    
    /**
     * [송금하기 받는분] 통장메모가 euc-kr 14바이트 이내인지 체크하는 함수.
     */
    public static boolean checkEditTextReceiverMemo(Context context, String userInputMemo ){
    	// Same rules as checkEditTextSenderMemo, applied to the receiver memo and using the
    	// receiver-memo message.
    	boolean retVal = false;
    	if (userInputMemo != null){
    		userInputMemo = userInputMemo.trim();
    	}
    	if (!checkNotAllowedCharacters( context, userInputMemo, "받는분통장메모")){
			retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
		}else{
			try{
				if (userInputMemo != null && userInputMemo.getBytes("euc-kr").length > 14){
					dialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_notice))
					.setMessage(
							context.getString(R.string.alert_memo_receiver_not_valid)
							)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
			        	}
					}).setCancelable(false).create();
					dialog.show();
					retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
				}else{
					retVal = true;				//찾아내지 못하면 예외 정책에 해당 되지 않는다는 부분을 예외 리턴값 설정
				}
			}catch(UnsupportedEncodingException e){
				dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_notice))
				.setMessage(
						context.getString(R.string.alert_memo_receiver_not_valid)
						)
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
		        	}
				}).setCancelable(false).create();
				dialog.show();
					
				retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
			}//try{
		}
        
        return retVal;
    }
    
    /**
     * 자동이체 등록,변경 CMS코드 유효성 체크 함수.
     */
    public static boolean checkEditTextCMSCode(Context context, String userInputCmsCode ){
    	// Same pattern as the memo checks, with a 19-byte EUC-KR limit: 19 ASCII characters pass
    	// and 20 fail, and nine common Hangul syllables (18 bytes) pass while ten fail.
    	boolean retVal = false;
    	if (userInputCmsCode != null){
    		userInputCmsCode = userInputCmsCode.trim();
    	}
    	if (!checkNotAllowedCharacters( context, userInputCmsCode, "CMS코드")){
			retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
		}else{
			try{
				if (userInputCmsCode != null && userInputCmsCode.getBytes("euc-kr").length > 19){
					dialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_notice))
					.setMessage(
							context.getString(R.string.alert_cms_code_not_valid)
							)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
			        	}
					}).setCancelable(false).create();
					dialog.show();
					retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
				}else{
					retVal = true;				//찾아내지 못하면 예외 정책에 해당 되지 않는다는 부분을 예외 리턴값 설정
				}
			}catch(UnsupportedEncodingException e){
				dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_notice))
				.setMessage(
						context.getString(R.string.alert_cms_code_not_valid)
						)
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
		        	}
				}).setCancelable(false).create();
				dialog.show();
					
				retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
			}//try{
		}
        
        return retVal;
    }
    
    /**
     * 자동이체 등록,변경 문자입력안내 유효성 체크. 
     */
    public static boolean checkEditTextSMSText(Context context, String inputSMSText ){
    	// Limits the text to a weight of 80 as counted by getByteSizeToComplex rather than by an
    	// actual encoding, and the text is not trimmed. Null input returns false without any
    	// alert. Any exception during the count shows the same alert as an over-long text.
    	boolean retVal = false;
    	if (inputSMSText != null){
	    	try{
	    		
				if (inputSMSText != null && getByteSizeToComplex(inputSMSText) > 80){
					// Logs the computed weight before alerting.
					Log.e(TAG, ""+getByteSizeToComplex(inputSMSText));
					dialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_notice))
					.setMessage(
							context.getString(R.string.alert_sms_code_not_valid)
							)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
					retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
				}else{
					retVal = true;				//찾아내지 못하면 예외 정책에 해당 되지 않는다는 부분을 예외 리턴값 설정
				}
			}catch(Exception e){
				
				dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_notice))
				.setMessage(
						context.getString(R.string.alert_sms_code_not_valid)
						)
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
		        	}
				}).setCancelable(false).create();
				dialog.show();
					
				retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
			}
    	
    	}
        
        return retVal;
    }
    
    /**
     * 납부자성명 유효성 체크 함수.
     */
    public static boolean checkEditTextPayerName(Context context, String userInputName ){
    	// The payer name must be non-empty after trimming, contain no refused characters, and take
    	// at most 16 EUC-KR bytes, for example eight common Hangul syllables. Empty input, an
    	// over-long name and an encoding error all show the same fb_alert_05 message; a refused
    	// character instead shows the alert from checkNotAllowedCharacters.
    	boolean retVal = false;
    	if (userInputName != null){
    		userInputName = userInputName.trim();
    	}
    	if (	    (userInputName != null) &&
		        	(userInputName.length() != 0)
					)
    	{
    		
    		if (!checkNotAllowedCharacters( context, userInputName, "납부자성명")){
				retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
			}else{
				try{
					if (userInputName != null && userInputName.getBytes("euc-kr").length > 16){
						dialog = new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.alert_notice))
						.setMessage(
								context.getString(R.string.fb_alert_05)
								)
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
				        	}
						}).setCancelable(false).create();
						dialog.show();
						retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
					}else{
						retVal = true;				//찾아내지 못하면 예외 정책에 해당 되지 않는다는 부분을 예외 리턴값 설정
					}
				}catch(UnsupportedEncodingException e){
					dialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_notice))
					.setMessage(
							context.getString(R.string.fb_alert_05)
							)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
			        	}
					}).setCancelable(false).create();
					dialog.show();
						
					retVal = false;				//찾아냈으면 예외 정책에 해당된다는 부분을 예외 리턴값 설정
				}//try{
			}
    	}else{
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage(
					context.getString(R.string.fb_alert_05)
					)
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
	        	}
			}).setCancelable(false).create();
			dialog.show();
				
			retVal = false;				//입력값이 없으면 예외 리턴값 설정
		}
        
        return retVal;
    }
    
    /**
     * Passes any non-blank input; otherwise shows unitTitle in brackets with unitMessage.
     */
    public static boolean checkValidUnitEditText(Context context, String userInputEdit, String unitTitle, String unitMessage){
    	if (userInputEdit != null){
    		userInputEdit = userInputEdit.trim();
    	}
    	boolean valid = false;
		if ( (userInputEdit != null) && (userInputEdit.length() != 0)) {
			valid = true;
		}else{
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " +
						unitMessage
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).setCancelable(false).create();
			dialog.show();
			valid = false;
		}
		return valid;
	}
    
    /**
     * Same as the four-argument overload, but shows the generic input-not-valid text.
     */
    public static boolean checkValidUnitEditText(Context context, String userInputEdit, String unitTitle){
    	if (userInputEdit != null){
    		userInputEdit = userInputEdit.trim();
    	}
    	boolean valid = false;
		if ( (userInputEdit != null) && (userInputEdit.length() != 0)) {
			valid = true;
		}else{
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + unitTitle + "] - " +
					context.getString(R.string.alert_input_not_valid)
					)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).setCancelable(false).create();
			dialog.show();
			valid = false;
		}
		return valid;
	}
    
    /**
     * The result is that of checkNotAllowedCharacters on the trimmed input; no emptiness or length
     * test is made.
     */
    public static boolean checkCorrectUnitEditText(Context context, String userInputEdit, String unitTitle, String unitMessage){
    	if (userInputEdit != null){
    		userInputEdit = userInputEdit.trim();
    	}
    	boolean retVal = false;
    	if(checkNotAllowedCharacters( context, userInputEdit, unitTitle))
    	{
			retVal = true;
    	}else{
			retVal = false;
		}//if(checkNotAllowedCharacters( context, userInputEdit, unitTitle))
    	return retVal;
    }
    
    /**
     * Checks for refused characters first, then checks that the untrimmed length is between
     * inputDigits3 and inputDigits4 inclusive. Null counts as length 0 and passes the character
     * check, so it passes only when inputDigits3 is 0 or less. The length alert uses unitTitle as
     * its dialog title instead of the notice string.
     */
    public static boolean checkCorrectUnitEditText(Context context, String userInputEdit, int inputDigits3, int inputDigits4, String unitTitle, String unitMessage){
    	int len = 0;
    	if(userInputEdit != null){
			len = userInputEdit.length();
		}//if(userInputEdit != null){
    	if(!checkNotAllowedCharacters( context, userInputEdit, unitTitle))
		{
			return false;
		}
    	// Both bounds are inclusive, so with 3 and 5, lengths 3, 4 and 5 pass.
    	if(	(len >= inputDigits3 ) &&
			(len <= inputDigits4 )		)
    	{			
    		return true;
        }else
        {
			dialog = new AlertDialog.Builder(context)
			.setTitle(unitTitle)
			.setMessage(
						"[ " + unitTitle + "] - " + unitMessage
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).setCancelable(false).create();
			dialog.show();
			return false;
		}//if((len >= inputDigits3 ) &&
    }
    
    /**
     * Same checks as the six-argument overload, but the length message is built here. Bounds of 3
     * and 5 give a range message naming both numbers, and equal bounds such as 6 and 6 give a
     * single fixed-length message.
     */
    public static boolean checkCorrectUnitEditText(Context context, String userInputEdit, int inputDigits3, int inputDigits4, String unitTitle){
    	int len = 0;
    	if(userInputEdit != null){
			len = userInputEdit.length();
		}//if(userInputEdit != null){
    	if(!checkNotAllowedCharacters( context, userInputEdit, unitTitle))
		{
			return false;
		}
    	if(	(len >= inputDigits3 ) &&
			(len <= inputDigits4 )		)
    	{			
    		return true;
        }else
        {
        	String s = "";
        	if(inputDigits3 != inputDigits4){
				s = 	"[ " + unitTitle + "]" +
						"  " +
						"입력 길이는 " + inputDigits3 + "에서 " + inputDigits4 + "까지 입니다.";
			}else{
				s = 	"[ " + unitTitle + "]" +
						"  " +
						"입력 길이는 " + inputDigits4 + "자리 입니다.";
			}//if(inputDigits3 != inputDigits4){
			dialog = new AlertDialog.Builder(context)
			.setTitle(unitTitle)
			.setMessage(
						s
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).setCancelable(false).create();
			dialog.show();
			return false;
		}//if((len >= inputDigits3 ) &&
    }
    
    /**
     * Length-only form of checkCorrectUnitEditText: no character check is made, and the message is
     * built the same way as in the five-argument overload.
     */
    public static boolean checkCorrectUnitEditTextWithNSHC(	Context context,
    														String userInputEdit,
															int inputDigits3,
															int inputDigits4,
															String unitTitle
															)
    {
    	int len = 0;
    	if(userInputEdit != null){
			len = userInputEdit.length();
		}//if(userInputEdit != null){
    	if(	(len >= inputDigits3 ) &&
			(len <= inputDigits4 )		)
    	{			
    		return true;
        }else
        {
			String showedMessage = "";
			if(inputDigits3 != inputDigits4){
				showedMessage = "[ " + unitTitle + "]" +	"  " + "입력 길이는 " + inputDigits3 + "에서 " + inputDigits4 + "까지 입니다.";
			}else{
				showedMessage = "[ " + unitTitle + "]" +	"  " + "입력 길이는 " + inputDigits4 + "자리 입니다.";
			}//if(inputDigits3 != inputDigits4){
			dialog = new AlertDialog.Builder(context)
			.setTitle(unitTitle)
			.setMessage(
						showedMessage
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).setCancelable(false).create();
			dialog.show();
			return false;
		}//if((len >= inputDigits3 ) &&
    }
    
    /**
     * True when the text is non-empty and made only of ASCII digits with at most one '.'. So "123"
     * and "12.5" pass, while "1.2.3", "-5", "1,000" and " 12" fail. A lone "." also passes. Null
     * or empty input gives false.
     */
    public static boolean areTheStringNumbersOnly(String userInputText) {
        if ( userInputText != null && userInputText.length() > 0 ) {
			//문자열 길이가 0보다 크다면
			char c = 0;
			int i = 0, len = userInputText.length();
			boolean hasOnePoint = false;
			for(; i < len; i++){
				c = userInputText.charAt(i);
				if ( c == '.' ){
					if ( hasOnePoint ){
						return false;
					}else{
						hasOnePoint = true;
					}//if ( hasOnePoint ){
				}else if( !('0' <= c && c <= '9') ){
					return false;
				}//if ( c == '.' ){
			}//for(; i < len; i++){
			return true;
        }//if ( userInputText != null && userInputText.length() > 0 ) {
        return false;
    }
    
    /**
     * Replaces the characters from startIndex up to, but not including, endIndex with '*', so
     * "1234567890" with 3 and 6 gives "123***7890". Null, empty text, or text shorter than
     * endIndex is returned unchanged. Callers must keep 0 <= startIndex <= endIndex, since
     * substring throws on a negative start.
     */
    public static String maskBankAccountNumbers( String accountNumbers, int startIndex, int endIndex ) {
    	String retVal = null, frontPart = null, rearPart = null, maskPart = "";
    	if(	(accountNumbers == null) ||
    		(accountNumbers.length() == 0) ||
			(accountNumbers.length() < endIndex) 			)
    	{
    		retVal = accountNumbers;
    	}else{
    		frontPart = accountNumbers.substring(0, startIndex);
    		rearPart = accountNumbers.substring(endIndex, accountNumbers.length());
    		// One '*' is added per masked position, so the result keeps the input's length.
    		for(int i = startIndex; i < endIndex; i++){
				maskPart += "*";
			}//for(int i = startIndex; i < endIndex; i++){
    		retVal = frontPart + maskPart + rearPart;
    	}
    	return retVal;
    }
    
    /**
     * Removes hyphens and masks by length. Sixteen digits keep positions 0-3 and 10-14, mask 4-9
     * and 15, and are regrouped 4-4-4-4, so "1234567890123456" becomes "1234-****-**12-345*".
     * Fifteen digits keep 0-3 and 10-13, mask 4-9 and 14, and are grouped 4-6-5, so
     * "123456789012345" becomes "1234-******-1234*". Any other length is returned with hyphens
     * removed after an error is logged. Null or empty input comes back as given.
     */
    public static String maskCardNumbers( String cardNumbers ) {
    	String retVal = null;
    	if(	(cardNumbers == null) ||
    		(cardNumbers.length() == 0) )
    	{
    		retVal = cardNumbers;
    	}else{
    		String onlyNumbersCardNumbers = cardNumbers.replaceAll("-", "");
    		int onlyNumberLen = onlyNumbersCardNumbers.length();
    		retVal = onlyNumbersCardNumbers;
    		if(onlyNumberLen == 16){
				retVal = onlyNumbersCardNumbers.substring(0, 4) +
						"******" +
						onlyNumbersCardNumbers.substring(10,15) +
						"*";
	    		retVal = retVal.substring(0, 4) +
	    				"-" +
	    				retVal.substring(4, 8) +
	    				"-" +
	    				retVal.substring(8, 12) +
	    				"-" +
	    				retVal.substring(12);
			}else if(onlyNumberLen == 15){
				retVal = onlyNumbersCardNumbers.substring(0, 4) +
						"******" +
						onlyNumbersCardNumbers.substring(10,14) +
						"*";
	    		retVal = retVal.substring(0, 4) +
	    				"-" +
	    				retVal.substring(4, 10) +
	    				"-" +
	    				retVal.substring(10);
			}else{
				Log.e(TAG, "the length of cardNumbers is NOT 15 or 16");
			}//if(onlyNumberLen == 16){
    	}
    	
    	return retVal;
    }
    
    /**
     * Keeps the first six characters and appends a hyphen and seven '*', whatever the input holds
     * beyond six characters, so "1234567890123" gives "123456-*******". Null input or input
     * shorter than six characters gives "".
     */
    public static String maskJuminNumbers( String juminNumbers ) {
    	String retVal = "";
    	if(	(juminNumbers == null) ||
    		(juminNumbers.length() == 0) ||
			(juminNumbers.length() < 6) )
    	{
    	}else{
			retVal = juminNumbers.substring(0, 6) + "-" + "*******";
    	}
    	return retVal;
    }
    
    /**
     * yyyyMMdd 형식의 날짜에 intervalDateType 필드를 intervalValue 만큼 더한 날짜를 리턴하는 함수.
     * 
     * @return String yyyyMMdd 형식의 날짜. 입력 양식이 맞지 않은 경우 null 리턴
     */
    public static final String getSpecificDayFrom(String givenYyyyMmDd, int intervalDateType, int intervalValue){
    	// Adds intervalValue to one Calendar field, passed as a constant such as Calendar.DATE or
    	// Calendar.MONTH, and returns the result as yyyyMMdd. The calendar is lenient by default,
    	// so overflow carries into larger fields: day 31 plus one day becomes day 1 of the next
    	// month, and a negative value moves backward. Any parse failure, including null input, is
    	// logged and gives null.
    	Calendar calendar = Calendar.getInstance();
		Date date = null;
		try{
			date = new SimpleDateFormat("yyyyMMdd").parse(givenYyyyMmDd);
		}catch(Exception e){
			Log.e(TAG, "Date parsing exception", e);
			return null;
		}//try{
		calendar.setTimeInMillis(date.getTime());
		// The field is set to its current value plus the interval, and the lenient calendar
		// normalises the result when getTime reads it. Adding one month to day 31 therefore lands
		// in the month after the next when the next month is shorter.
		calendar.set(intervalDateType, calendar.get(intervalDateType) + intervalValue );
		return mNumberOnlyDateFormater.format(calendar.getTime());			//숫자형태(yyyyMMdd)의 값 리턴.
    }
    
    /**
     * Returns false when the account string equals any of the literals below, and true otherwise.
     * The argument must be non-null because equals is called on it.
     */
    public static boolean checkStockAccount(String strAccountNo){
    	//증권 계좌 목록에 포함되지 않은 경우 true.
    	return	!strAccountNo.equals("43501001190") && !strAccountNo.equals("34401162030")
    		&&	!strAccountNo.equals("34401199090") && !strAccountNo.equals("34401093320")
    		&&	!strAccountNo.equals("34401197940") && !strAccountNo.equals("38301000178")
    		&&	!strAccountNo.equals("34401198298") && !strAccountNo.equals("36101100263")
    		&&	!strAccountNo.equals("36101102088") && !strAccountNo.equals("36101103459")
    		&&	!strAccountNo.equals("31801093322") && !strAccountNo.equals("30601236928")
    		&&	!strAccountNo.equals("34401197933") && !strAccountNo.equals("36107101326")
    		&&	!strAccountNo.equals("100018666254") && !strAccountNo.equals("100007460611")
    		&&	!strAccountNo.equals("100014301031") && !strAccountNo.equals("100001298169")
    		&&	!strAccountNo.equals("100014159385") && !strAccountNo.equals("100002114914")
    		&&	!strAccountNo.equals("100014199383") && !strAccountNo.equals("100014283415")
    		&&	!strAccountNo.equals("100014868899") && !strAccountNo.equals("100016904551")
    		&&	!strAccountNo.equals("100011897988") && !strAccountNo.equals("100013946245")
    		&&	!strAccountNo.equals("100014159378") && !strAccountNo.equals("150000497880");
    }
    
    /**
     * 계좌번호 자리수와 앞자리 구성으로 CMS 계좌인지 판단하는 함수.
     */
    public static boolean checkCMSAccount(String strAccountNo){
    	// Classifies an account number by its length and leading digits. Ten to fourteen
    	// characters starting with '0' give false. Otherwise only lengths 13 and 14 can give true:
    	// 13 characters with "81" or "82" at positions 3-4 (for example "1238100000000"), or 14
    	// characters starting with "560", or 14 characters starting with "561" but not with
    	// "561910". Every other case, including lengths 11 and 12, gives false. The argument must
    	// be non-null.
    	boolean cmsFlag = false;
    	int len = strAccountNo.length();
    	// The leading-'0' rule is tested first, so such numbers give false even when a later rule
    	// would match.
    	if( (len >= 10) && (len <= 14) && (strAccountNo.charAt(0) == '0') ){
    		cmsFlag = false;
    	}else if( (len != 11) && (len != 12) ){
    		if( len == 13 ){
    			//4,5번째 자리가 81 또는 82인 경우
    			if(	(strAccountNo.charAt(3) == '8' && strAccountNo.charAt(4) == '1')	||
    				(strAccountNo.charAt(3) == '8' && strAccountNo.charAt(4) == '2')	){
    				cmsFlag = true;
    			}else{
    				cmsFlag = false;
    			}
    		}else if( len == 14 ){
    			if( strAccountNo.charAt(0) == '5' && strAccountNo.charAt(1) == '6' && strAccountNo.charAt(2) == '0' ){
    				cmsFlag = true;
    			}else if( strAccountNo.charAt(0) == '5' && strAccountNo.charAt(1) == '6' && strAccountNo.charAt(2) == '1' ){
    				//561910으로 시작하는 계좌는 제외
    				if( strAccountNo.charAt(3) == '9' && strAccountNo.charAt(4) == '1' && strAccountNo.charAt(5) == '0' ){
    					cmsFlag = false;
    				}else{
    					cmsFlag = true;
    				}
    			}
    		}//if( len == 13 ){
    	}else{
    		cmsFlag = false;
    	}
    	return cmsFlag;
    }
    
    /**
     * Requires exactly eight characters after trimming, then applies the same lenient parse and
     * round-trip comparison as the other date checks. The input must be non-null, because its
     * length is read even when the trim was skipped.
     */
    public static boolean checkEditTextDate(Context context, String userInputDate, String title){
		boolean retVal = false;
		if (userInputDate != null){
			userInputDate = userInputDate.trim();
		}
		if (userInputDate.length() == 8){
			try{
				Date date = new SimpleDateFormat("yyyyMMdd").parse(userInputDate);
				Calendar calendar = Calendar.getInstance(Locale.KOREA);
				calendar.setTime(date);
				String convertedDate;
				convertedDate = mNumberOnlyDateFormater.format(calendar.getTime());
		        if(convertedDate != null && convertedDate.equals(userInputDate)){
					retVal = true;
				}
			}catch(ParseException e){
				e.printStackTrace();
			}//try{
		}//if (userInputDate.length() == 8){
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + title + "] - " +
						context.getString(R.string.alert_input_not_valid)
						)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
		return retVal;
    }
    
    /**
     * Same bank-dependent account rules as checkEditTextMoneyOutAccountNumbers, but the alert
     * names title and uses the generic input-not-valid text.
     */
    public static boolean checkEditTextAccountNumbers(	Context context,
    													String userInputBankName,
    													String userInputAccountNumbers,
    													String title
    													)
	{
    	boolean retVal = false;
    	if (userInputBankName != null){
    		userInputBankName = userInputBankName.trim();
    	}
    	if (userInputAccountNumbers != null){
    		userInputAccountNumbers = userInputAccountNumbers.trim().replaceAll("-", "");
    	}
    	if (( userInputBankName != null) 										&& 
    		(userInputBankName.length() != 0) 									&&
			(userInputAccountNumbers.length() != 0) 							&&
			(	(!userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||	//계좌번호 유효성 체크 14 자리
				(userInputAccountNumbers.length() <= 14)								) 		&&
			(	(userInputBankName.equals(context.getString(R.string.shinhan_bank)))		||	//그 외 은행의 계좌번호에 대해 16 자리.
				(userInputAccountNumbers.length() <= 16)								) 		&&
			(areTheStringNumbersOnly( userInputAccountNumbers ))
    		) 
    	{
    		retVal = true;
        }
    	
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + title + "] - " + context.getString(R.string.alert_input_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
        return retVal;
    }
    
    /**
     * Passes a value of 8 to 12 characters that satisfies areTheStringNumbersOnly. There is no
     * trimming or hyphen removal, so a value containing hyphens or spaces fails.
     */
    public static boolean checkEditTextPhoneNumber(Context context, String userInputNum, String title){
    	boolean retVal = false;
    	//숫자만으로 8~12자리
    	if(	(userInputNum != null)						&&
    		areTheStringNumbersOnly(userInputNum)		&&
    		(userInputNum.length() >= 8)				&&
    		(userInputNum.length() <= 12)
    	){
    		retVal = true;
    	}
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + title + "] - " + context.getString(R.string.alert_input_not_valid))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
    	return retVal;
    }
    
    /**
     * Passes only when the whole-number part of the value is at least 1, because
     * compareToBetweenNumbers truncates its difference from 0. So "1" and "2.5" pass, while "0.5"
     * and "0" fail. Null or "" fails, and non-numeric text makes compareToBetweenNumbers throw.
     * The alert shows title and message.
     */
    public static boolean checkEditTextNumberOver1(Context context, String userInputNum, String title, String message){
    	boolean retVal = true;
    	if( (userInputNum != null) && !"".equals(userInputNum) ){
    		if( compareToBetweenNumbers(userInputNum, "0") <= 0 ){
    			retVal = false;
    			Log.d("checkEditTextNumberOver1", "compareToBetweenNumbers: > 0 not");
    		}
    	}else{
    		Log.d("checkEditTextNumberOver1", "userInputNum: " + userInputNum);
    		retVal = false;
    	}
		if ( !retVal ){
			dialog = new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.alert_notice))
			.setMessage("[" + title + "] - " + message)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}//if ( !retVal ){
    	return retVal;
    }
    
    /**
     * Shows a notice alert with unitTitle in brackets followed by unitMessage; no validation is
     * done.
     */
    public static void alertEditText(Context context, String unitTitle, String unitMessage){
		dialog = new AlertDialog.Builder(context)
		.setTitle(context.getString(R.string.alert_notice))
		.setMessage("[" + unitTitle + "] - " + unitMessage)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false).create();
		dialog.show();
    }
    
    /**
     * Shows a notice alert with the message alone.
     */
    public static void alertEditText2(Context context, String unitMessage){
		dialog = new AlertDialog.Builder(context)
		.setTitle(context.getString(R.string.alert_notice))
		.setMessage(unitMessage)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false).create();
		dialog.show();
    }
    
    //팝업 표시 여부 플래그
	public static boolean isFirstPopup(){
		return isFirst;
	}
	
	/**
	 * The flag is static, so the value persists for the process and is shared by every caller.
	 */
	public static void setFirstPopup( boolean flag ){
		isFirst = flag;
	}
	
	public static boolean getIsMainDestroy(){
		return isMainDestroy;
	}
	
	public static void setIsMainDestroy( boolean flag ){
		isMainDestroy = flag;
	}
	
	/**
	 * Weights text for the SMS limit. Each Hangul syllable (U+AC00 to U+D7A3) counts 2 and every
	 * other char counts 1, so the result is the char count plus the number of Hangul syllables.
	 * For example, "abc가나" gives 3 + 4 = 7 and "안녕 hi" gives 4 + 1 + 2 = 7. The en and etc
	 * counters both add one per character, so keeping them apart does not change the total. Null
	 * input throws NullPointerException.
	 */
	public static int getByteSizeToComplex( String input ){
		int en = 0;
	    int ko = 0;
	    int etc = 0;
	    int length = 0;
	       
	    char[] chars = input.toCharArray();

	    for(int j = 0; j < chars.length; j++){
	    	if(chars[j] >= 'A' && chars[j] <= 'z'){      //영문자 계산
	            en++; 
	        } else if(chars[j] >= '\uac00' && chars[j] <= '\ud7a3'){
	        	ko++; 
	            ko++;	//한글은 한 글자당 2Byte로 계산
	        }else{	//그외 문자 처리,숫자,기호,특수문자 등...
	        	etc++;
	        }	
	    }
	    length = en+ko+etc;

	    return length;
	}
	
	/**
	 * "+82"로 시작하는 전화번호를 "0"으로 시작하는 번호로 변환한다.
	 * 
	 * @param myPhoneNumber
	 * @return 변환된 번호. "+82"로 시작하지 않으면 null
	 */
	public static String convertPhoneNumber(String myPhoneNumber){
		// Returns the number with "+82" replaced by "0", or null when it does not start with
		// "+82". String.replace changes every occurrence of "+82", not only the prefix. Both the
		// input and the result are logged at debug level.
		String retVal = null;
		if(myPhoneNumber != null && myPhoneNumber.startsWith("+82")){
			retVal = myPhoneNumber.replace("+82", "0");
			Log.d(TAG, myPhoneNumber);
			Log.d(TAG, retVal);
		}//if(myPhoneNumber != null && myPhoneNumber.startsWith("+82")){
		return retVal;
	}
	
	//숫자와 영문자가 모두 포함되어 있는지 검사
	public static boolean checkCapNum(String value) {
    	// True only when the value contains at least one ASCII digit and at least one ASCII letter
    	// of either case: "abc1" passes, while "abc" and "123" fail. Letters are searched for only
    	// after a digit has been found. Null throws NullPointerException.
    	boolean numResult = false;
    	boolean texResult = false;
    	boolean complete = false;
        // Ten indexOf scans, one per digit; any hit sets numResult.
        for (char i = '0'; i <= '9'; i++) {
            if (value.indexOf("" + i) != -1) {
            	numResult = true;
            }
        }
        if (numResult) {
            for (char i = 'A'; i <= 'Z'; i++) {
                if (value.indexOf("" + i) != -1) {
                		texResult = true;
                }
            }
            for (char i = 'a'; i <= 'z'; i++) {
                if (value.indexOf("" + i) != -1) {
                		texResult = true;
                }
            }
        }
        if (numResult && texResult) {
            complete = true;
        }
        
        return complete;

    }
	
    /**
     * Shortens the fraction of a decimal string, based on the text after the first '.'. A fraction
     * of "00" or "000" hands the whole value to ServerSideInfo.convertMoney. Otherwise, if the
     * last fraction digit is '0', convertDecimalFormat truncates one digit, so "800.50" gives
     * "800.5" and "800.500" gives "800.50", while "800.05" comes back unchanged. The input must be
     * non-null and must not end with '.', because an empty fraction makes charAt(-1) throw.
     */
    public static String fundconvert(String strNumber)
    {
    	String value = strNumber;
    	String tailStr;
    	int idx;
    	int calc;
    	
    	// idx is -1 when there is no '.', so substring(0) takes the whole string as the tail.
    	idx = value.indexOf('.');
    	tailStr = value.substring(idx+1);		//소숫점 이하 값 추출, 800.00 -> 00
    	
    	 if(tailStr.equals("00") || tailStr.equals("000")){
         	value = ServerSideInfo.convertMoney(strNumber);
    	 }else{
    		 calc = tailStr.length();
        	 if(tailStr.charAt(calc-1) == '0'){
        		 value = convertDecimalFormat(strNumber, calc - 1);    
        	 }
    	 }    	
    	return value;
    }
    
    /**
     * Converts dp to pixels using the screen density. The 0.5 is added so that a caller casting
     * the result to int gets the nearest pixel: dp 3 at density 1.5 gives 5.0, and dp 10 at
     * density 1.33 gives 13.8, which casts to 13.
     */
    public static float convertDpToPx(Context context, int dp){
    	float result = (float)(dp * context.getResources().getDisplayMetrics().density + 0.5);
    	return result;
    }
}//public class UiIntegrityCheck {
