/*
 * Shows a one-month calendar grid in a dialog and reports the chosen date through Callbacks when
 * the dialog closes. GridAdapter reads start, end and selected dates plus three flags from the
 * fragment arguments, then fills a flat list of 49 encoded cell strings: a weekday header row,
 * padding days from the previous month, the month's own days, and padding days from the next
 * month. The header buttons move the adapter between months and years, and each rebuild refreshes
 * the header text and the button states. Clicking a day writes the date into the adapter's
 * Calendar, clears mIsCanceled and dismisses, which triggers onDismiss. Log text, date patterns,
 * bundle keys and colour strings are built at runtime by decode and decodeCell from the short
 * tables.
 */
package com.selrilia.bank.sbank.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CommonAlertCalendar extends DialogFragment implements View.OnClickListener
{
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	
	/** 선택/취소 시 호출되는 콜백. */
	public interface Callbacks{
		/**
		 * isCanceled stays true unless a day cell was clicked and its tag parsed; date is the
		 * adapter's getCurrentDate at dismissal time.
		 */
		public void onDateSelected(boolean isCanceled, String date);
	}
	//사용자정의 콜백
	private Callbacks mCallbacks;
	/**
	 * Starts true, so the close button, a back press or an outside touch all report a cancel; only
	 * GridAdapter.onClick sets it to false.
	 */
	private boolean mIsCanceled = true;
	
	/**
	 * These public key names are not read inside this class; GridAdapter builds its bundle keys
	 * through decodeCell.
	 */
	public static final String KEY_기준일시작 = "KEY_기준일시작";
	public static final String KEY_기준일종료 = "KEY_기준일종료";
	public static final String KEY_선택일 = "KEY_선택일";
	public static final String KEY_과거일자불가 = "KEY_과거일자불가";
	public static final String KEY_미래일자불가 = "KEY_미래일자불가";
	public static final String KEY_오늘날짜표시 = "KEY_오늘날짜표시";
	/**
	 * Created in onCreateView; onDismiss and setTop현재년월 both read it, so it must exist before
	 * either runs.
	 */
	private GridAdapter mGridAdapter;

	private GridView mCalendarView;
	private TextView mTop현재년T, mTop현재월T;
	private ImageButton mTop이전년B, mTop이전월B, mTop다음월B, mTop다음년B;
	private static final String DATE_FORMAT = "yyyy.MM.dd";

	// 인코딩된 문자열 테이블
	private static final short[] ENCODED = {1, 52, 71, -56, -7205, -7231, -7217, 7696, -2207, -6707, -13671, -9899, -2731,
			-7210, -7168, -7258, -7198, -7207, -7230, -7196, -7196, -7230, -7207, -7229, -7150, -7185, -7205, -7231,
			-7217, 10300, -6091, -11279, -7231, -4643, -2723, -7222, -7213, -7261, -7211, -7211, -7211, -7136, -7242,
			-7211, -7180, -7265, -7211, -7274, -7210, -7169, -7248, -7221, -7205, -7207, -7221, -7211, -7154, -7185,
			-7210, -7168, -7252, -7208, -7205, -7219, -7162, -7185, -7284, -7206, -7172, -7205, -7231, -7217, 14136,
			-7071, -14135, -7231, -4643, -2723, -7210, -7168, -7258, -7198, -7207, -7230, -7196, -7178, -7248, -7203,
			-7222, -7214, -7203, -7166, -7185, -7205, -7231, -7217, 8980, -11240, -4810, -7205, -7231, -7217, 13828,
			-14075, -6823, -7476, -3186, -7205, -7231, -7217, 13828, -14075, -6823, -6027, -8416};
	/**
	 * With 253, the masks used below give sSeed & 7 = 5, & 6 = 4, & 0x33 = 49, & 0x3e = 60, & 0xe
	 * = 12 and & 0x14a = 72.
	 */
	private static int sSeed = 253;

	/**
	 * Without a callback, onDismiss still runs but reports nothing.
	 */
	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		log.info(decode(sSeed & 7, 59, sSeed & 7));
		// The callback is skipped while the fragment is detached or being removed, so dismissals
		// caused by teardown do not report a date.
		if( mCallbacks != null && !isDetached() && !isRemoving() ) {
			// On cancel this returns whatever the adapter's Calendar last held, which is the
			// parsed selected date (or the last date parsed before it), not necessarily today.
			mCallbacks.onDateSelected(mIsCanceled, mGridAdapter.getCurrentDate());	//callback 을 호출해준다.
		}
		super.onDismiss(dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ENCODED[0] is 1, so lengthOffset is 2, start is 2 | 0x5c = 94 and seed is 5, which gives
		// a 14-character log string.
		int lengthOffset = ENCODED[0] + 1;
		log.info(decode(lengthOffset, lengthOffset | 0x5c, sSeed & 7));
		View view = inflater.inflate(R.layout.common_alert_calendar, container, false);

		// 화면 변수 초기화
		mCalendarView = (GridView) view.findViewById(R.id.cac_calendar);
		mTop현재년T = (TextView) view.findViewById(R.id.cac_top_t현재년);
		mTop현재월T = (TextView) view.findViewById(R.id.cac_top_t현재월);
		mTop이전년B = (ImageButton) view.findViewById(R.id.cac_top_b이전년);
		mTop이전월B = (ImageButton) view.findViewById(R.id.cac_top_b이전월);
		mTop다음월B = (ImageButton) view.findViewById(R.id.cac_top_b다음월);
		mTop다음년B = (ImageButton) view.findViewById(R.id.cac_top_b다음년);
		mTop이전년B.setOnClickListener(this);
		mTop이전월B.setOnClickListener(this);
		mTop다음월B.setOnClickListener(this);
		mTop다음년B.setOnClickListener(this);
		
        // Close 버튼
		view.findViewById(R.id.cac_top_bclose).setOnClickListener(this);

        // Adapter
        Bundle bundle = getArguments();
        // A missing arguments bundle becomes empty, so the adapter's getBoolean calls return false
        // and its getString calls return null, leaving every date at its default.
        if(bundle == null) bundle = new Bundle();
        mGridAdapter = new GridAdapter(getActivity(), bundle);
        mCalendarView.setAdapter(mGridAdapter);
		// buildCalendar calls setTop현재년월, which reads the mGridAdapter field, so this call must
		// come after the field is assigned and cannot move into the adapter's constructor.
		mGridAdapter.setDefaultDate();
        return view;
	}

	@Override
	public void onClick(View v) {
		log.info(decode(sSeed & 6, sSeed & 0x33, sSeed & 7) + v.getId());
    	// Only the close button dismisses. The four navigation cases return, and the adapter
    	// itself skips any move whose bound is reached.
    	switch( v.getId() ) {
    	case R.id.cac_top_bclose:	// 닫기
    		dismiss();
    	break;
    	case R.id.cac_top_b이전년:	// 이전년
    		mGridAdapter.setPrevYear();
    	return;
    	case R.id.cac_top_b다음년:	// 다음년
    		mGridAdapter.setNextYear();
		return;
    	case R.id.cac_top_b이전월:	// 이전월
    		mGridAdapter.setPrevMonth();
    	return;
    	case R.id.cac_top_b다음월:	// 다음월
    		mGridAdapter.setNextMonth();
    	return;
    	}
	}

	/** 제목 없는 스타일의 Dialog 를 생성한다.
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// ENCODED[0] - 1 is 0, and start is 0 | 0x1d = 29, so decode is called with length offset
		// 0, start 29 and seed 29 & 7 = 5, which gives a 16-character string.
		int lengthOffset = ENCODED[0] - 1;
		int start = lengthOffset | 0x1d;
		log.info(decode(lengthOffset, start, start & 7));
		return new Dialog(getActivity(), R.style.CustomAlertNoFrame);
	}

	/**
	 * 화면상단 달력부분의 년/월 표시 및 이전/다음 버튼 활성화 처리
	 */
	private void setTop현재년월(int current_year, int current_month) {
		// Calendar months are zero-based, so the month label adds 1. Each button is disabled by
		// the matching adapter predicate, which reads mCurrentYear and mCurrentMonth, so the
		// adapter must set those first.
		mTop현재년T.setText(String.format(decode(14, sSeed & 0x3e, 42), Integer.valueOf(current_year)));
		mTop현재월T.setText(String.format(decode(sSeed & 0xe, sSeed & 0x14a, 42), Integer.valueOf(current_month+1)));
		mTop이전년B.setEnabled(!mGridAdapter.is과거년불가());
		mTop이전월B.setEnabled(!mGridAdapter.is과거월불가());
		mTop다음월B.setEnabled(!mGridAdapter.is미래월불가());
		mTop다음년B.setEnabled(!mGridAdapter.is미래년불가());
	}
	
	/** dp를 pixel로 환산하여 길이를 리턴한다. */
	public int dp2px(float dp) {
	    // GridAdapter.getView uses this to pad today's cell by 1dp.
	    int padding_in_px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics() );
		return padding_in_px;
	}

	/**
	 * Builds a string of 16 - lengthOffset characters. The first character is 121 - 2 * seed; each
	 * later one is the previous value minus table[index] minus 7211, with index advanced before
	 * each read, starting at 106 - start. For example, onDismiss passes (5, 59, 5), which gives 11
	 * characters and reads entries 48 through 57.
	 */
	private static String decode(int lengthOffset, int start, int seed) {
		int index = 106 - start;
		short[] table = ENCODED;
		int ch = 121 - seed * 2;
		int pos = 0;
		int length;
		char[] chars = new char[length = 16 - lengthOffset];
		int last = length - 1;
		if (table == null) {
			ch = ch + -last - 7211;
		}
		while (true) {
			chars[pos] = (char) ch;
			index++;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			// The arithmetic is done in int and only narrowed to char when stored, so intermediate
			// values never wrap.
			ch = ch + -table[index] - 7211;
		}
	}

	/**
	 * Holds the month grid as mList strings of type, year, zero-based month and day joined by a
	 * delimiter. getView splits each string and styles the cell; the navigation methods rebuild
	 * the list and notify the GridView.
	 */
	class GridAdapter extends BaseAdapter implements View.OnClickListener
	{
		// 인코딩된 문자열 테이블
		private static final short[] CELL_ENCODED = {114, -7, 124, 55, -7205, -7231, -7217, 7696, -2207, -6707, -13671, -9899,
				-2731, -7205, -7231, -7217, 10300, -6091, -11279, -7231, -4643, -2723, -7289, -7202, -7230, -7207,
				-7184, -7223, -7207, -7228, -7158, -7230, -7199, -7214, -7203, -7178, -7241, -7222, -7204, -7220, -7201,
				-7208, -7228, -7155, -7185, -7284, -7221, -7172, -7236, -7207, -7226, -7188, -7223, -7207, -7228, -7158,
				-7266, -7209, -7214, -7195, -7230, -7199, -7214, -7203, -7178, -7241, -7222, -7204, -7220, -7201, -7208,
				-7228, -7155, -7185, -7300, -7191, -7207, -7228, -7155, -7185, -7177, -7202, -7222, -7215, -7259, -7157,
				-7202, -7222, -7213, -7261, -7157, -7202, -7222, -7213, -7261, -7230, -7199, -7214, -7203, -7178, -7241,
				-7222, -7204, -7220, -7201, -7208, -7228, -7155, -7185, -7295, -7209, -7194, -7219, -7214, -7208, -7216,
				-7204, -7191, -7240, -7196, -7213, -7213, -7225, -7157, -7222, -7213, -7261, -7211, -7211, -7211, -7136,
				-7242, -7211, -7180, -7265, -7211, -7179, -7202, -7222, -7215, -7259, -7157, -7202, -7222, -7213, -7261,
				-7157, -7202, -7222, -7213, -7261, -7222, -7215, -7259, -7157, -7202, -7222, -7213, -7261, -7157, -7202,
				-7222, -7213, -7261, -7205, -7231, -7217, 14136, -7071, -14135, -7231, -4643, -2723, -7230, -7199,
				-7214, -7203, -7178, -7241, -7222, -7204, -7220, -7201, -7208, -7228, -7155, -7185, -7279, -7208, -7235,
				-7205, -7169, -7248, -7178, -7245, -7210, -7217, -7199, -7168, -7230, -7199, -7214, -7203, -7178, -7241,
				-7222, -7204, -7220, -7201, -7208, -7228, -7155, -7185, -7291, -7213, -7198, -7228, -7182, -7223, -7207,
				-7228, -7158, -7227, -7211, -7211, -7211, -7211, -7211, -7278, -7211, -7162, -7207, -7213, -7257, -7190,
				-7202, -7222, -7215, -7259, -7157, -7202, -7222, -7213, -7261, -7157, -7202, -7222, -7213, -7261, -7209,
				-7202, -7222, -7215, -7259, -7157, -7202, -7222, -7213, -7261, -7157, -7202, -7289, -7213, -7210, -7217,
				-7199, -7165, -7185, -7276, -7211, -7211, -7211, -7211, -7211, -7210, -7168, -7252, -7208, -7205, -7219,
				-7162, -7185, -7295, -7192, -7217, -7169, -7230, -7199, -7214, -7203, -7178, -7241, -7222, -7204, -7220,
				-7201, -7208, -7228, -7155, -7185, -7279, -7208, -7235, -7205, -7169, -7248, -7181, -7245, -7198, -7228,
				-7170, -7245, -7210, -7217, -7199, -7168, -7278, -7211, -7211, -7211, -7211, -7211, -7291, -7213, -7198,
				-7228, -7170, -7245, -7210, -7217, -7199, -7168, -7173, -7202, -7222, -7215, -7259, -7157, -7202, -7222,
				-7213, -7261, -7157, -7202, -7222, -7213, -7261, -7289, -7202, -7230, -7207, -7172, -7245, -7210, -7217,
				-7199, -7168, -7205, -7231, -7217, 8980, -11240, -4810, -7274, -7165, -7258, -7214, -7211, -7164, -7278,
				-7208, -7212, -7164, -7257, -7212, -7205, -7231, -7217, 13828, -14075, -6823, -7476, -3186, -7254,
				-7202, -7206, -7176, -7246, -7208, -7226, -7215, -7196, -7224, -7155, -7185, -7276, -7228, -7200, -7223,
				-7157, -7165, -7205, -7231, -7217, 13828, -14075, -6823, -6027, -8416, -7229, -7212, -7214, -7254,
				-7213, -7161, -7278, -7206, -7216, -7206, -7216, -7206};
		/**
		 * With 53, the masks used below give & 0x5f = 21, & 0xf = 5, & 0x5b = 17, >>> 2 = 13, &
		 * 0x58 = 16, | 0x80 = 181 and & 3 = 1.
		 */
		private static int sCellSeed = 53;

		private final Context mContext;
		/**
		 * Used in three ways: as a scratch parser for the bundle dates, as the holder of the
		 * selected date in the constructor, and as the clicked date in onClick. getCurrentDate
		 * formats whatever it holds last.
		 */
		private Calendar mCalendar;
		private boolean mIs과거불가, mIs미래불가, mIs오늘날짜표시;
		
		private final int mStartYear, mStartMonth, mStartDay;
		private final int mEndYear, mEndMonth, mEndDay;
		private final int mSelYear, mSelMonth, mSelDay;
		private int mCurrentYear, mCurrentMonth;
		
		private final String m기준일시작, m기준일종료;
		/**
		 * Seven header labels in grid column order. getView checks index 0 and index 6 for the two
		 * edge-column colours.
		 */
		private final String[] mWeekdays = { decodeCell(51036, 291, 30), decodeCell(50868, 147, 30), decodeCell(54836, 288, 30), decodeCell(49656, 68, 30),
				decodeCell(47753, 291, 30), decodeCell(44520, GridAdapter.sCellSeed + 5, 30), decodeCell(53632, GridAdapter.sCellSeed | 0x80, 30)}; 
		/**
		 * February is stored as 28; buildCalendar adds the leap day when needed.
		 */
		private final int[] mDaysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		
		private final List<String> mList = new ArrayList<String>();
		/**
		 * The same pattern parses the start, end and selected argument strings and formats
		 * getCurrentDate.
		 */
		private final SimpleDateFormat mDateFormat = new SimpleDateFormat(decodeCell(89, 288, GridAdapter.sCellSeed & 0x5f),Locale.getDefault());
		private String mToDay;
		
		public GridAdapter(Context context, Bundle b) {
			log.info(decodeCell(39, 32, sCellSeed >>> 2) + b);
			mContext = context;
			mCalendar = Calendar.getInstance(Locale.getDefault());
			
			mIs과거불가 = b.getBoolean(decodeCell(43, 251, sCellSeed & 0x5f));
			mIs미래불가 = b.getBoolean(decodeCell(43, 402, sCellSeed & 0x5f));
			mIs오늘날짜표시 = b.getBoolean(decodeCell(43, 411, sCellSeed & 0x5f));
			
			// 기준일시작 조회
			String start = b.getString(decodeCell(43, 14, 22));
			// An absent or unparsable start leaves mCalendar at the current time; parse errors are
			// only logged.
			try { if( start != null ) mCalendar.setTime(mDateFormat.parse(start)); }
			catch(ParseException e) { log.error(e); }
			
			// If past dates are allowed, any start later than 0001.01.01 is replaced by that date
			// and mIs과거불가 is forced true. Navigation then stops at year 1 instead of running
			// unbounded. If past dates are not allowed, only a start before year 1 is clamped.
			GregorianCalendar calendar = new GregorianCalendar(1, 0, 1);	//0001.1.1
			// 과거일자를 허용하지 않는 경우, 과거 1년 1월 1일 이전 달력은 생성하지 않도록 한다.
			if( mIs과거불가 ) { if( mCalendar.before(calendar) ) { mCalendar = new GregorianCalendar(1, 0, 1); } }
			else { if( mCalendar.after(calendar) ) { mCalendar = new GregorianCalendar(1, 0, 1); mIs과거불가 = true; } }
					
			// The start month is kept zero-based, both here and in m기준일시작, so it matches the month
			// field of the list entries.
			mStartYear = mCalendar.get(Calendar.YEAR);
			mStartMonth = mCalendar.get(Calendar.MONTH);
			mStartDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			m기준일시작 = String.format(Locale.getDefault(), decodeCell(sCellSeed & 0xf, 264, sCellSeed & 0x5b), mStartYear, mStartMonth, mStartDay);
				
			// 기준일종료 조회
			String end = b.getString(decodeCell(43, 40, 22));
			// Without a parsable end string, the end fields take the date mCalendar already holds
			// from the start step.
			try { if( end != null ) mCalendar.setTime(mDateFormat.parse(end)); }
			catch(ParseException e) { log.error(e); }
			
			mEndYear = mCalendar.get(Calendar.YEAR);
			mEndMonth = mCalendar.get(Calendar.MONTH);
			mEndDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			
			// 미래일자를 허용하지 않는 경우, 오늘날짜가 종료일자를 넘지 못하게 한다.
			m기준일종료 = String.format(Locale.getDefault(), decodeCell(sCellSeed & 0xf, 264, sCellSeed & 0x5b), mEndYear, mEndMonth, mEndDay);
			
			// 선택일 조회
			int selKeyStart = sCellSeed + 5;
			// 53 + 5 = 58 and 58 & 0x5c = 24, so this key string is 7 characters read from index
			// 357 onward.
			String current = b.getString(decodeCell(43, selKeyStart, selKeyStart & 0x5c));
			try { if( current != null ) mCalendar.setTime(mDateFormat.parse(current)); }
			catch(ParseException e) { log.error(e); }
			
			// mCalendar is left at this selected date, which is what getCurrentDate returns if the
			// user cancels.
			mSelYear = mCalendar.get(Calendar.YEAR);
			mSelMonth = mCalendar.get(Calendar.MONTH);
			mSelDay = mCalendar.get(Calendar.DAY_OF_MONTH);

			// getActivity here is the enclosing fragment's host activity, whose application is
			// cast to BaseApplication. The replaceAll reshapes the value for the string comparison
			// in getView.
			mToDay = ((BaseApplication)getActivity().getApplication()).getToday();
			if( !StringUtil.isEmptyString(mToDay) ) mToDay = mToDay.replaceAll(decodeCell(sCellSeed >>> 2, 402, 30), decodeCell(14, 402, 30));
		}
		
		// 관련 getters
		public String getCurrentDate() {
			return mDateFormat.format(mCalendar.getTime());
		}
		public boolean is과거년불가() {
			// Year 1 is always a hard floor. Beyond that, the button is blocked only when the past
			// is disallowed and the current year is at or before the start year.
			return mCurrentYear <= 1 ? true : mIs과거불가 && mCurrentYear <= mStartYear;
		}
		public boolean is과거월불가() {
			// Example: start month 2020-05 (index 4) and current month 2020-05 give true, so the
			// button is blocked; current month 2020-06 gives false.
			return mCurrentYear <= 1 && mCurrentMonth <= 0 ? true : mIs과거불가 && mCurrentYear <= mStartYear && mCurrentMonth <= mStartMonth;
		}
		public boolean is미래월불가() {
			return mIs미래불가 && mCurrentYear >= mEndYear && mCurrentMonth >= mEndMonth;
		}
		public boolean is미래년불가() {
			return mIs미래불가 && mCurrentYear >= mEndYear;
		}
		public void setPrevYear() {
			if( is과거년불가() ) return;
			int prevYear = mCurrentYear - 1;
			int prevMonth = mCurrentMonth;
			// 작년으로 갔을때, 기준일시작일보다 작은 경우
			if( mIs과거불가 && prevYear <= mStartYear && prevMonth <= mStartMonth ) {
				prevYear = mStartYear;
				prevMonth = mStartMonth;
			}
			buildCalendar(prevYear, prevMonth);
			notifyDataSetChanged();
		}
		public void setPrevMonth() {
			if( is과거월불가() ) return;
			int prevYear = mCurrentYear;
			int prevMonth = mCurrentMonth - 1;
			// January wraps to December of the previous year.
			if( mCurrentMonth == 0 ) {
				prevYear = mCurrentYear - 1;
				prevMonth = 11;
			}
			buildCalendar(prevYear, prevMonth);
			notifyDataSetChanged();
		}
		public void setNextMonth() {
			if( is미래월불가() ) return;
			int nextYear = mCurrentYear;
			int nextMonth = mCurrentMonth + 1;
			// December wraps to January of the following year.
			if( mCurrentMonth == 11 ) {
				nextYear = mCurrentYear + 1;
				nextMonth = 0;
			}
			buildCalendar(nextYear, nextMonth);
			notifyDataSetChanged();
		}
		public void setNextYear() {
			if( is미래년불가() ) return;
			int nextYear = mCurrentYear + 1;
			int nextMonth = mCurrentMonth;
			// 내년으로 갔을때, 기준일종료일보다 큰 경우
			if( mIs미래불가 && nextYear >= mEndYear && nextMonth >= mEndMonth) {
				nextYear = mEndYear;
				nextMonth = mEndMonth;
			}
			buildCalendar(nextYear, nextMonth);
			notifyDataSetChanged();
		}
		
		public void setDefaultDate() {
			buildCalendar(mSelYear, mSelMonth);
			notifyDataSetChanged();
		}
		
		/**
		 * Sets mCurrentYear and mCurrentMonth before setTop현재년월, because the header's button
		 * predicates read them.
		 */
		private void buildCalendar(int year, int month) {
			mCurrentYear = year;
			mCurrentMonth = month;
			log.info(decodeCell(66, 355, 10) + year + decodeCell(0, 402, 30) + decodeCell(77, 153, 24) + month);
			
			setTop현재년월(year, month);
			
			mList.clear();
			
			// Month is a zero-based index from 0 to 11; any other value would throw here.
			int day_of_month = mDaysOfMonth[month];
			
			GregorianCalendar calendar = new GregorianCalendar(year, month, 1);
			
			int pre_year, prev_month, next_month, next_year;
			int pre_month_days;
			// December and January need special handling because their neighbouring months lie in
			// another year.
			if(month == 11) {
				pre_year = year; prev_month = month - 1; next_month = 0; next_year = year + 1;
				pre_month_days = mDaysOfMonth[prev_month];
			}
			else if(month == 0) {
				// January's previous month is December of the year before, with 31 days.
				pre_year = year - 1; prev_month = 11; next_month = 1; next_year = year;
				pre_month_days = mDaysOfMonth[11];
			}
			else {
				pre_year = year; prev_month = month - 1; next_month = month + 1; next_year = year;
				pre_month_days = mDaysOfMonth[prev_month];
			}
			log.debug(decodeCell(66, 216, -CELL_ENCODED[1]) + pre_year + decodeCell(0, 93, 20) + prev_month + decodeCell(0, 68, sCellSeed & 0x5e)
					+ next_month + decodeCell(0, 393, sCellSeed & 0x5f) + next_year);
			// 달력의 첫 시작 요일 구하기
			int start_pos = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so Monday gives 1 leading cell. Sunday gives
			// 0, which becomes 7, filling a whole row with previous-month days so the 1st still
			// lands in column 0.
			start_pos--;
			if(start_pos == 0) start_pos = 7;
			
			//윤년체크
			if(calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
				log.debug(decodeCell(66, 384, sCellSeed & 3));
				// In a leap year February (index 1) gets 29 days, and March (index 2) counts 29
				// days for its preceding February.
				if(month == 1) {
					day_of_month++;
				}
				else if(month == 2) {
					pre_month_days++;
				}
			}
			log.debug(decodeCell(66, 320, sCellSeed & 3) + start_pos);
			log.debug(decodeCell(66, 242, sCellSeed & 0xe) + day_of_month);
			log.debug(decodeCell(66, 129, 0) + pre_month_days);
			
			for(String weekday : mWeekdays) {
				String item = String.format(Locale.getDefault(), decodeCell(sCellSeed & 0x58, 166, sCellSeed & 0x5b), pre_year, prev_month, weekday);
				mList.add(item);
			}
			
			// Example: a month starting on Wednesday gives start_pos 3. With a 31-day previous
			// month, positions 7, 8 and 9 hold days 29, 30 and 31.
			for(int w=0; w<start_pos; w++) {
				String item = String.format(Locale.getDefault(), decodeCell(sCellSeed - 5, 335, 15), pre_year, prev_month, pre_month_days-start_pos+1+w);
				mList.add(item);
			}
								
			for(int d=1; d <= day_of_month; d++) {
				String item;
				// Only the selected day gets the distinct type code, and only when this year and
				// month match the selected date.
				if(mSelYear == year && mSelMonth == month && mSelDay == d) {
					item = String.format(Locale.getDefault(), decodeCell(sCellSeed - 1, 83, 15), year, month, d);
				}
				else {
					item = String.format(Locale.getDefault(), decodeCell(35, sCellSeed | 0x80, 15), year, month, d);
				}
				mList.add(item);
			}
			
			// At most 7 + 7 + 31 = 45 entries exist before this step, so at least 4 next-month
			// days are added and the list always totals 49, which is seven rows of seven.
			int end_pos = 49 - mList.size();
			for(int e=0; e<(end_pos); e++) {
				String item = String.format(Locale.getDefault(), decodeCell(46, 279, 15), next_year, next_month, e+1);
				mList.add(item);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the list return null rather than throwing.
			if(position >= getCount()) return null;
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// A new cell looks up its TextView; a recycled cell gets it from the tag set at the
			// end of this method.
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.common_alert_calendar_cell, parent, false);
				tv = (TextView)convertView.findViewById(R.id.cac_cell);
			} else {
				tv = (TextView)convertView.getTag();
			}
                        
			// The fields are type, year, month and day. For header entries the fourth field is the
			// weekday label rather than a number.
			String[] datemap = mList.get(position).split(decodeCell(60, 15, 29));
			String type = datemap[0];
			String year = datemap[1];
			String month = datemap[2];
			String day = datemap[3];
			// The month stays zero-based here, so currentDay lines up with m기준일시작 and m기준일종료 in
			// the string comparisons below.
			String currentDay = new StringBuilder(year).append(decodeCell(14, 402, 30)).append(month).append(decodeCell(14, 402, 30)).append(day).toString();
			tv.setTag(currentDay);

			//--------------------------------------------------
			// 오늘날짜오늘표시 셋팅 ( String comprare )
			//--------------------------------------------------
			if( mIs오늘날짜표시 ) {
				// Adds 1 to the month so it matches mToDay. The 1dp padding is applied only to
				// today's cell and reset to 0 on recycled cells.
				String monthFormat = String.format(Locale.getDefault(), decodeCell(sCellSeed & 0xf, 291, 27), Integer.parseInt(month) + 1 );
				String displayDay = new StringBuilder(year).append(decodeCell(14, 402, 30)).append(monthFormat).append(decodeCell(14, 402, 30)).append(day).toString();
				int dp = 0;
				if( mToDay.equals(displayDay) ) dp = dp2px(1.0F);
				convertView.setPadding(dp, dp, dp, dp);
			}
			//--------------------------------------------------
			
			int headerKey = sCellSeed & 0x58;
			// The header row shows the label itself, colours labels 0 and 6 differently from the
			// rest, and is never clickable.
			if( decodeCell(headerKey, headerKey | 0x182, 30).equals(type) ) {
				tv.setText(day);
				if( mWeekdays[0].equals(day) ) {
					tv.setTextColor(Color.parseColor(decodeCell(3, 187, 24)));
					tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				}
				else if( mWeekdays[6].equals(day) ) {
					tv.setTextColor(Color.parseColor(decodeCell(3, 6, 24)));
					tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				}
				else {
					tv.setTextColor(Color.parseColor(decodeCell(3, 193, 24)));
					tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				}
				tv.setOnClickListener(null);
			} else {
				// Parsing to int and back drops any padding that the day format adds.
				tv.setText(Integer.parseInt(day)+"");	// 날짜표시
				int pos = position % 7;
				// Padding cells from the previous and next months keep their position but are
				// hidden, and the comparisons below skip them.
				if( decodeCell(sCellSeed - 5, 384, 30).equals(type) ) {
					pos = position % 7;
					tv.setVisibility(View.INVISIBLE);
				} else if( decodeCell(46, 384, 30).equals(type) ){
					pos = position % 7;
					tv.setVisibility(View.INVISIBLE);
				} else {
					pos = position % 7;
					// Column 0 holds Sundays and column 6 holds Saturdays, given the start_pos
					// rule in buildCalendar.
					if(pos == 0) {
						tv.setTextColor(Color.parseColor(decodeCell(3, 187, 24)));
					}
					else if(pos == 6) {
						tv.setTextColor(Color.parseColor(decodeCell(3, 6, 24)));
					}
					else {
						tv.setTextColor(Color.parseColor(decodeCell(3, 193, 24)));
					}
					tv.setVisibility(View.VISIBLE);
				} // end --> 기본 날짜 출력
				
				// Days before the start bound get disabled colours and lose their click listener.
				// The same branch logic applies to days after the end bound in the else-if below.
				if( mIs과거불가 && m기준일시작.compareTo(currentDay) > 0 ) {		//과거 불가, 과거일자
					if( decodeCell(sCellSeed - 5, 384, 30).equals(type) || decodeCell(46, 384, 30).equals(type) ) {
						// 보이지 않는 날짜는 처리하지 않는다.
					} else {
						if(pos == 0) {
							tv.setTextColor(Color.parseColor(decodeCell(3, 46, 24)));
						}
						else if(pos == 6) {
							tv.setTextColor(Color.parseColor(decodeCell(3, sCellSeed - 1, 24)));
						}
						else {
							tv.setTextColor(Color.parseColor(decodeCell(3, 147, 24)));
						}
						tv.setBackgroundColor(Color.parseColor(decodeCell(3, 0, 24)));
						tv.setOnClickListener(null);
						tv.setVisibility(View.VISIBLE);
					}
				} else if( mIs미래불가 && m기준일종료.compareTo(currentDay) < 0 ) {	//미래 불가, 미래일자
					// The padding-type check is repeated so that hidden cells are never made
					// visible by the disabled styling.
					if( decodeCell(sCellSeed - 5, 384, 30).equals(type) || decodeCell(46, 384, 30).equals(type) ) {
						// 보이지 않는 날짜는 처리하지 않는다.
					} else {
						if(pos == 0) {
							tv.setTextColor(Color.parseColor(decodeCell(3, 46, 24)));
						}
						else if(pos == 6) {
							tv.setTextColor(Color.parseColor(decodeCell(3, sCellSeed - 1, 24)));
						}
						else {
							tv.setTextColor(Color.parseColor(decodeCell(3, 147, 24)));
						}
						tv.setBackgroundColor(Color.parseColor(decodeCell(3, 0, 24)));
						tv.setOnClickListener(null);
						tv.setVisibility(View.VISIBLE);
					}
				} else {	
					// In-range days become clickable; the selected day also gets the focus
					// background.
					if( decodeCell(sCellSeed - 1, 384, 30).equals(type) ) {
						tv.setBackgroundResource(R.drawable.common_bg_calen_focus);
						tv.setTextColor(Color.parseColor(decodeCell(3, 99, 24)));
						tv.setOnClickListener(this);	//항목별로 처리한다.
					} else {
						tv.setBackgroundColor(Color.WHITE);
						tv.setOnClickListener(this);	//항목별로 처리한다.
					}
				}
			}
			
			// Stored last so that a recycled view always returns the same TextView.
			convertView.setTag(tv);

			return convertView;
		}

		/** Grid의 Item에 대한 클릭처리 */
		@Override
		public void onClick(View v) {
			log.info(decodeCell(79, 141, 18) + v.getTag());
			try {
				// The tag is the year, zero-based month and day string from getView, so it can be
				// passed straight to Calendar.set.
				String[] date = ((String)v.getTag()).split(decodeCell(60, 15, 29));
				mCalendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
				// Set only after a successful parse. On failure the error is logged and the dialog
				// still closes with mIsCanceled unchanged.
				mIsCanceled = false;
			} catch(Exception e) { log.error(e); }				
			// Dismissing runs onDismiss, which passes the new mCalendar value to the callback.
			dismiss();
		}

		/**
		 * Produces 31 - lengthOffset characters. The first is base + 32; each later one subtracts
		 * table[index] and 7211, reading from 415 - start forward, and the index advances after
		 * each read. For example, (43, 14, 22) gives 9 characters using entries 401 through 408.
		 */
		private static String decodeCell(int base, int start, int lengthOffset) {
			int index = 415 - start;
			int ch = base + 32;
			int length = 31 - lengthOffset;
			int pos = 0;
			short[] table = CELL_ENCODED;
			char[] chars = new char[length];
			if (table == null) {
				int previous = index;
				index++;
				ch = previous + -ch - 7211;
			}
			while (true) {
				chars[pos++] = (char) ch;
				if (pos == length) {
					return new String(chars).intern();
				}
				short delta = table[index];
				index++;
				ch = ch + -delta - 7211;
			}
		}
		
	}
}
