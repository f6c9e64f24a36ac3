/*
 * Shows a row of seven date cells inflated from a layout, each with a date label and a schedule
 * marker. Callers fill the labels with setDates and the markers with setSchedule, set the today
 * and selected indexes, then call changeDate to repaint. Tapping a cell makes its index the
 * selection and calls changeDate. changeDate resets every cell's background and text color,
 * highlights the today and selected cells, and passes the selected index to the SelectListener
 * when one is set.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;

public class MainCalenderLayout extends LinearLayout {
	/**
	 * Arrays indexed 0..6 by cell position; init fills all three.
	 */
	private View[] view_date_cells = new View[ 7 ];
	private TextView[] tv_dates = new TextView[ 7 ];
	private ImageView[] iv_schedules = new ImageView[ 7 ];
	
	/**
	 * Both indexes are only compared against cell positions inside changeDate; setting them does
	 * not redraw anything.
	 */
	private int today = 0;
	private int select = 1;
	
	private SelectListener selectListener;
	
	public MainCalenderLayout( Context context ) {
		super( context );
		init();
	}
	
	public MainCalenderLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init();
	}
	
	public MainCalenderLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		init();
	}
	
	private void init() {
		LayoutInflater.from( getContext() ).inflate( R.layout.main_service_calender_view, this );
		
		for( int i = 0; i < 7; i++ ) {
			// Adding i to R.id.main_calender_0 relies on the seven cell ids being numbered
			// consecutively.
			view_date_cells[ i ] = this.findViewById( R.id.main_calender_0 + i ).findViewById( R.id.layout_cell );
			view_date_cells[ i ].setOnClickListener( listener );
			// The tag holds the position, so the one shared click listener can tell which cell was
			// tapped.
			view_date_cells[ i ].setTag( i );
			
			tv_dates[ i ] = (TextView)(this.findViewById( R.id.main_calender_0 + i ).findViewById( R.id.tv_date ));
			// Gives each label a placeholder formatted from i until setDates replaces it.
			tv_dates[ i ].setText( String.format( decodeString(1, 1, 13), i ) );
			
			iv_schedules[ i ] = (ImageView)(this.findViewById( R.id.main_calender_0 + i ).findViewById( R.id.iv_schedule ));
		}
	}
	
	public void setDates( String... dates ) {
		// Only as many labels as there are arguments are written, so any remaining cells keep
		// their old text. More than seven arguments throws ArrayIndexOutOfBoundsException.
		for( int i = 0; i < dates.length; i++ ) {
			tv_dates[ i ].setText( dates[ i ] );
		}
	}
	
	public void setSchedule( boolean... schedules ) {
		// Same length rule as setDates; INVISIBLE keeps the marker's space, so the cell layout
		// does not shift.
		for( int i = 0; i < schedules.length; i++ ) {
			iv_schedules[ i ].setVisibility( schedules[ i ] ? View.VISIBLE : View.INVISIBLE );
		}
	}
	
	public void setToday( int idx ) {
		today = idx;
	}
	
	public void setSelectDate( int idx ) {
		select = idx;
	}
	
	public void setSelectListener( SelectListener listener ) {
		selectListener = listener;
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick( View v ) {
			// Reads back the position stored by setTag in init.
			int idx = (Integer)v.getTag();
			setSelectDate( idx );
			changeDate();
		}
	};
	
	public void changeDate() {
		for( int i = 0; i < 7; i++ ) {
			// Clears every cell first, so the highlight from an earlier selection does not remain.
			view_date_cells[ i ].setBackgroundResource( 0 );
			
			// Positions 0 and 6 each get their own text color, and the middle five share another.
			if( i == 0 ) tv_dates[ i ].setTextColor( Color.parseColor(decodeString(0, 0, 25)) );
			else if( i == 6 ) tv_dates[ i ].setTextColor( Color.parseColor(decodeString(0, 0, encodedBytes[15])) );
			else tv_dates[ i ].setTextColor( Color.parseColor(decodeString(0, 0, 0)) );
			
			// 오늘 날짜 셀.
			if( i == today ) {
				view_date_cells[ i ].setBackgroundResource( R.drawable.main_bg_calendar_today );
				tv_dates[ i ].setTextColor( Color.parseColor(decodeString(0, 0, 19)) );
			}
			
			// 선택된 셀.
			if( i == select ) {
				view_date_cells[ i ].setBackgroundResource( R.drawable.main_bg_calendar_select );
				tv_dates[ i ].setTextColor( Color.parseColor(decodeString(0, 0, 6)) );
				
				if( selectListener != null ) {
					selectListener.calenderLayoutSelected( i );
				}
			}
		}
	}
	
	public interface SelectListener {
		public void calenderLayoutSelected( int idx );
	}
	private final static byte[] encodedBytes = { 121, -78, -93, -4, -57, 56, 9, -38, 58, -36, -7, -38, 10, 5, 10, 12, -54, -7, -37, 51, -34, 7, 58, -58, 9, 9, 9, 9, 9, -9, 9, 9, 9, 9, 9 };
	private static int seed = 190;
	/**
	 * Builds a string of 7 - idx2 * 5 bytes. The first byte is idx1 * 2 + 35, and each later byte
	 * is the previous one minus the next encodedBytes entry plus 9, reading from position 29 - key
	 * onward. The result is interned.
	 */
	private static String decodeString(int idx1, int idx2, int key){
		byte[] bytes = encodedBytes;
		int index = 28 - key;
		int count = 0;
		int value = idx1 * 2 + 35;
		int length = 7 - idx2 * 5;
		byte[] out = new byte[length];

		if(bytes == null)
			value = index + -length + 9;
		while(true){
			index++;
			out[count++] = (byte)value;
			if(count == length)
				return new String(out, 0).intern();
			value = value + -bytes[index] + 9;
		}
	}
}
