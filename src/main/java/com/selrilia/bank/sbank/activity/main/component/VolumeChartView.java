/*
 * Draws a vertical bar chart of dated values with a value column on the left, a cut-off caption
 * across the top and a row of date labels along the bottom. Callers add points with put() and then
 * call reload(), which copies them into renderedElements, computes highest and lowest, pads the
 * list with earlier-month placeholder items and formats each date label. onDraw() reads only
 * renderedElements, highest and lowest, so points added after the last reload() are not drawn. The
 * setters store values without redrawing, so their effect appears on the next draw.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selrilia.sbanking.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VolumeChartView extends View{
	/**
	 * Both static fields are filled in the static block and read by decodeString(); instance field
	 * initializers that call decodeString() depend on that block having run during class
	 * initialization.
	 */
	private static int decodeKey;
	private static final short[] decodeTable;

	private Paint textPaint;
	private Paint strokePaint;
	private Paint itemPaint;
	private Paint itemBackgroundPaint;
	
	/**
	 * Source list filled by put(); onDraw never reads it directly.
	 */
	private ArrayList<Item> elements = new ArrayList<Item>();
	/**
	 * Working copy rebuilt by reload(), including placeholder items; every drawing pass iterates
	 * this list.
	 */
	private ArrayList<Item> renderedElements = new ArrayList<Item>();
	
	private PointF point = new PointF();
	private RectF current = new RectF();
	private Path axisPath = new Path();
	
	/**
	 * reload() pads renderedElements with placeholders until it holds this many items, provided it
	 * holds at least one.
	 */
	private int minimumVisibleValue = 5;
	/**
	 * 1 draws only the top label, 2 adds the bottom label, and n above 2 adds n minus 2 evenly
	 * spaced grid lines with labels.
	 */
	private int numberOfVisibleValue = 4;
	private int valueFontColor = 0xff666666;
	private int dateFontColor = 0xff666666;
	private int cutOffFontColor = 0xff333333;
	private float valueFontSize;
	private float valuePadding;
	private float dateFontSize;
	private float datePadding;
	private float cutOffFontSize;
	private float cutOffPadding;
	
	private float currectValueSize;
	/**
	 * Fraction of each column slot filled by a bar; 0.25 on a 100 px slot gives a 25 px bar.
	 */
	private float itemRatio = 0.25f;
	private float minimumValueSize;
	/**
	 * -1 means the left column uses minimumValueSize; any other value is a fraction of the
	 * measured view width.
	 */
	private float minimumValueRatio = -1;
	
	private String cutOffText = decodeString(decodeKey & 0xc, decodeKey & 1, 0xb2c4 | (decodeKey & 1));
	/**
	 * Divisor applied to value labels, so with 1000 a value of 60000 is labelled 60; 0 leaves
	 * labels undivided.
	 */
	private long cutOff = 1000;
	private long maximumValue = Long.MAX_VALUE;
	private long minimumValue = 0;
	
	/**
	 * Computed by calculateRange() and used by onDraw() to map values to y positions.
	 */
	private long highest;
	private long lowest;
	
	SimpleDateFormat defaultFormat = new SimpleDateFormat(decodeString(decodeKey & 1, (decodeKey & 1) + 4, decodeKey & 234));
	SimpleDateFormat changedFormat = new SimpleDateFormat(decodeString(decodeKey & 7, 0, 86));
	
	public VolumeChartView(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Attributes are applied after initialize(), so XML values override the coded defaults.
	 */
	public VolumeChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
		initializeAttribute(attrs);
	}

	@SuppressLint("NewApi")
	public VolumeChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
		initializeAttribute(attrs);
	}
	
	static {
	    decodeKey = 63;
	    decodeTable = new short[] { 10, -16, -79, -61, 733, 751, 742, 729, -4406, -13886, 13938, 2226, -13939, 742, 742, 742, 817, 711, 742, 742, 742, 742, 742 };
	}
	
	protected void initialize() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xffe5e5e5);
		strokePaint.setStrokeWidth(dpToPix(1));
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);

		itemPaint = new Paint();
		itemPaint.setAntiAlias(true);
		itemPaint.setStyle(Paint.Style.FILL);
		itemPaint.setColor(0xfff4b548);
		itemPaint.setStrokeWidth(dpToPix(1));
		
		itemBackgroundPaint = new Paint();
		itemBackgroundPaint.setAntiAlias(true);
		itemBackgroundPaint.setStyle(Paint.Style.FILL);
		itemBackgroundPaint.setColor(0xffe5e5e5);
		itemBackgroundPaint.setStrokeWidth(dpToPix(1));
		
		minimumValueSize = dpToPix(55);
		valueFontSize = dpToPix(12);
		valuePadding = dpToPix(10);
		
		dateFontSize = dpToPix(12);
		datePadding  = dpToPix(10);
		
		cutOffFontSize = dpToPix(12);
		cutOffPadding = dpToPix(15);
	}
	
	/**
	 * The numeric indices follow the attribute order of R.styleable.VolumeChartView. The long
	 * fields pass through int casts, so the default (int) Long.MAX_VALUE reaches getInteger as -1,
	 * and when that attribute is absent maximumValue becomes -1.
	 */
	protected void initializeAttribute(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
										R.styleable.VolumeChartView, 0, 0);

			valueFontSize = typedArray.getDimension(0, valueFontSize);
			valueFontColor = typedArray.getInt(1, valueFontColor);
			valuePadding = typedArray.getDimension(2, valuePadding);

			dateFontSize = typedArray.getDimension(3, dateFontSize);
			dateFontColor = typedArray.getInt(4, dateFontColor);
			datePadding = typedArray.getDimension(5, datePadding);
			
			cutOffFontSize = typedArray.getDimension(6, cutOffFontSize);
			cutOffFontColor = typedArray.getInt(7, cutOffFontColor);
			cutOffPadding = typedArray.getDimension(8, cutOffPadding);
			
			itemRatio = typedArray.getFloat(9, itemRatio);
			minimumValueSize = typedArray.getDimension(10, minimumValueSize);
			minimumValueRatio = typedArray.getFloat(11, minimumValueRatio);
			
			String cutOffTextAttr = typedArray.getString(12);
			if(cutOffTextAttr != null) {
				cutOffText = cutOffTextAttr;
			}
			
			cutOff = typedArray.getInteger(13, (int) cutOff);
			maximumValue = typedArray.getInteger(14, (int) maximumValue);
			minimumValue = typedArray.getInteger(15, (int) minimumValue);
			
			String defaultFormatAttr = typedArray.getString(16);
			if(defaultFormatAttr != null) {
				defaultFormat = new SimpleDateFormat(defaultFormatAttr);
			}

			String changedFormatAttr = typedArray.getString(17);
			if(changedFormatAttr != null) {
				changedFormat = new SimpleDateFormat(changedFormatAttr);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The left column width is the larger of this base size and the width of the top label
		// plus valuePadding.
		if(minimumValueRatio == -1) {
			currectValueSize = minimumValueSize;
		} else {
			currectValueSize = getMeasuredWidth() * minimumValueRatio;
		}
		
		long highestCalc = highest;
		if(cutOff != 0) {
			highestCalc = highest / cutOff;
		}
		textPaint.setTextSize(valueFontSize);
		float valuePos = textPaint.measureText(toCurrencyString(highestCalc));
		currectValueSize = Math.max(valuePos + valuePadding, currectValueSize);
		
		float width = getWidth();
		float height = getHeight();
		
		// Vertical bands: the cut-off caption and a 5 dp gap at the top, the date row at the
		// bottom, and the plot area (gap) in between.
		float dateDrawingHeight = dateFontSize + datePadding * 2;
		float cutOffDrawingHeight = cutOffFontSize + cutOffPadding;
		float reservedHeight = dpToPix(5);
		
		float gap = height - dateDrawingHeight - cutOffDrawingHeight - reservedHeight;
		// Pixels per value unit. A value v is drawn at top + (highest - v) * verticalGap, so
		// highest lands on the top line and lowest lands gap pixels lower, on the baseline.
		float verticalGap = gap / (highest - lowest);
		float horizontalGap = (width - currectValueSize) / renderedElements.size();
		float rectWidth = horizontalGap * itemRatio;
		// Centers the bar in its slot: with a 100 px slot and a 25 px bar, rectGap is 37.5.
		float rectGap = (0.5f * horizontalGap) - (0.5f * rectWidth);
		float gapStart = currectValueSize;
		
		textPaint.setTextSize(cutOffFontSize);
		textPaint.setColor(cutOffFontColor);
		
		// ascent() is negative, so subtracting it places the caption's top edge at y 0.
		float cutOffDescent = textPaint.ascent();
		canvas.drawText(cutOffText, 0, 0 - cutOffDescent , textPaint);
		strokePaint.setColor(0xffF2F2F2);
		strokePaint.setStrokeWidth(dpToPix(1));
		canvas.drawLine(currectValueSize, cutOffDrawingHeight + reservedHeight, width, cutOffDrawingHeight + reservedHeight, strokePaint);
		
		textPaint.setTextSize(valueFontSize);
		textPaint.setColor(valueFontColor);
		
		float valueDescent = textPaint.ascent();
		if(numberOfVisibleValue > 0) {
			long highestVal = highest;
			if(cutOff != 0) {
				highestVal = highestVal / cutOff; 
			}
			
			String value = toCurrencyString(highestVal);
			// Always 0, which places the top label on the top grid line.
			float yPosition = (highest - highest);
			float y = cutOffDrawingHeight + reservedHeight + yPosition * -verticalGap;
			float valueX = textPaint.measureText(value);
			
			canvas.drawText(value, gapStart - valuePadding - valueX, y - 0.5f * valueDescent, textPaint);
		}
		
		if(numberOfVisibleValue > 1) {
			long lowestVal = lowest;
			
			String value = toCurrencyString(lowestVal);
			float yPosition = (lowest - highest);
			float y = cutOffDrawingHeight + reservedHeight + yPosition * -verticalGap;
			float valueX = textPaint.measureText(value);
			
			canvas.drawText(value, gapStart - valuePadding - valueX, y - 0.5f * valueDescent, textPaint);
		}
		
		if(numberOfVisibleValue > 2) {
			strokePaint.setColor(0xffF2F2F2);
			strokePaint.setStrokeWidth(dpToPix(1));
			
			// For n = 4, ratio is 1/3 and the loop draws lines at one third and two thirds of
			// highest. The fractions apply to highest, not to the span from lowest.
			double ratio = 1D / (numberOfVisibleValue - 1);
			for(int i = 0; i < numberOfVisibleValue - 2; i++) {
				double current = highest * ((i + 1) * ratio);
				// label is rounded in cut-off units, the line stays at the exact value
				double label = current;
				if(cutOff != 0) {
					// Rounds up to the next multiple of 10 in cut-off units: 33333 with cutOff
					// 1000 gives 33.3, then 3.33, then ceiling 4, then 40.
					label = Math.ceil(((label / cutOff) * 0.10D)) * 10;
				}
				
				String value = toCurrencyString(label);
				double yPosition = (current - highest);
				float y = cutOffDrawingHeight + reservedHeight + (float) yPosition * -verticalGap;
				float valueX = textPaint.measureText(value);
				
				canvas.drawText(value, gapStart - valuePadding - valueX, y - 0.5f * valueDescent, textPaint);
				canvas.drawLine(gapStart, y, width, y, strokePaint);
			}
		}
		
		textPaint.setTextSize(dateFontSize);
		textPaint.setColor(dateFontColor);
		
		
		float paddingDateFontSize = 0.5f * dateFontSize;
		float dateDescent = textPaint.ascent();
		for(int i = 0; i < renderedElements.size(); i++) {
			Item item = renderedElements.get(i); 
			
			// Each item owns a slot of width horizontalGap starting at the left column edge.
			float x = (horizontalGap * i) + gapStart;
			long yPosition = item.value;
			float y = cutOffDrawingHeight + reservedHeight + (yPosition - highest) * -verticalGap;
			
			point.set(x, y);
			
			// Placeholders get no bars but still show their date label, so the slot spacing stays
			// uniform.
			if(!item.dummy) {
				// A full-height background bar runs from the caption band to the baseline, and the
				// value bar is drawn over it from the item's y down.
				current.set(point.x + rectGap, cutOffDrawingHeight, point.x + rectGap + rectWidth, height - dateDrawingHeight);
				canvas.drawRect(current, itemBackgroundPaint);
				
				current.set(point.x + rectGap, point.y, point.x + rectGap + rectWidth, height - dateDrawingHeight);
				canvas.drawRect(current, itemPaint);
			}
			
			// Horizontally centers the date label within its slot.
			float textPadding = (0.5f * horizontalGap) - (0.5f * (textPaint.measureText(item.dateString)));
			float textY = (0.5f * dateDrawingHeight) - (paddingDateFontSize);
			
			canvas.drawText(item.dateString, point.x + textPadding, height - dateDrawingHeight + textY - dateDescent, textPaint);
		}
		
		strokePaint.setColor(0xffe5e5e5);
		strokePaint.setStrokeWidth(dpToPix(2));

		// Redraws the L-shaped axis last, at 2 dp, so it covers bar and line edges at the column
		// boundary and baseline.
		axisPath.reset();
		axisPath.moveTo(currectValueSize, cutOffDrawingHeight);
		axisPath.lineTo(currectValueSize, height - dateDrawingHeight);
		axisPath.lineTo(width, height - dateDrawingHeight);
		canvas.drawPath(axisPath, strokePaint);
	}
	
	/**
	 * Starts from the extreme long values so the first item sets both bounds. maximumValue can
	 * only raise highest and minimumValue can only lower lowest; with the default minimumValue of
	 * 0, lowest never exceeds 0.
	 */
	protected void calculateRange() {
		highest = Long.MIN_VALUE;
		lowest = Long.MAX_VALUE;

		for(Item item : renderedElements) {
			highest = Math.max(item.value, highest);
			lowest  = Math.min(item.value, lowest);
		}
		
		if(maximumValue != Long.MAX_VALUE) {
			highest = Math.max(maximumValue, highest);
		}
		
		if(minimumValue != Long.MIN_VALUE) {
			lowest = Math.min(minimumValue, lowest);
		}
		
		// A flat range would make verticalGap divide by zero. All values at 100 with no minimum
		// give highest 150 and lowest 100; all values at 0 give 0 and 0, and the second check then
		// sets highest to 1.
		if(highest == lowest) {
			highest = highest + (long) (highest * 0.5F);
			lowest = highest - (long) (lowest * 0.5F);
			if(lowest < 0) {
				lowest = 0;
			}
			if(highest == lowest) {
				highest = lowest + 1;
			}
		}
	}
		
	/**
	 * Only buffers the point; nothing is drawn until reload().
	 */
	public void put(Date date, long value) {
		Item item  = new Item();
		item.date  = date;
		item.value = value;
		
		elements.add(item);
	}
	
	public void reload() {
		renderedElements.clear();
		renderedElements.addAll(elements);
		
		// Runs before placeholders are added, so their value of 0 does not affect the range.
		calculateRange();
		// Each placeholder is dated one month before the current first item and inserted at the
		// front. With two items and a minimum of 5, three are added, dated 3, 2 and 1 months
		// before the first real item.
		if(renderedElements.size() > 0 && renderedElements.size() < minimumVisibleValue) {
			int dummyElement = minimumVisibleValue - renderedElements.size();
			Calendar cal = Calendar.getInstance();
			
			Date date = renderedElements.get(0).date;
			for(int i = 0; i < dummyElement; i++) {
			    cal.setTime(date);
			    cal.add(Calendar.MONTH, -1);
			    date = cal.getTime();
			    
			    Item item = new Item();
			    item.dummy = true;
			    item.date = date;
				renderedElements.add(0, item);
			}
		}
		
		SimpleDateFormat format = new SimpleDateFormat(decodeString(0, 3, 86));
		
		// Every label, including the first, comes from defaultFormat.
		for(int i = 0; i < renderedElements.size(); i++) {
			Item item = renderedElements.get(i);
			if(i == 0) {
				item.dateString = defaultFormat.format(item.date);
				
				format.format(item.date);
			} else {
				format.format(item.date);
				item.dateString = defaultFormat.format(item.date);
			}
		}
		
		invalidate();
	}
	
	/**
	 * Only the source list is emptied; the drawn items stay until reload() rebuilds
	 * renderedElements.
	 */
	public void clear() {
		elements.clear();
		invalidate();
	}
	
	/**
	 * None of these setters calls invalidate(). The formats and the minimum and maximum values act
	 * only through reload(), so they need a reload() to take effect.
	 */
	public void setMinimumVisibleValue(int minimumVisibleValue) {
		this.minimumVisibleValue = minimumVisibleValue;
	}

	public void setNumberOfVisibleValue(int numberOfVisibleValue) {
		this.numberOfVisibleValue = numberOfVisibleValue;
	}
	
	public void setValueFontSize(float valueFontSize) {
		this.valueFontSize = valueFontSize;
	}
	
	public void setValueFontColor(int valueFontColor) {
		this.valueFontColor = valueFontColor;
	}
	
	public void setValuePadding(float valuePadding) {
		this.valuePadding = valuePadding;
	}

	public void setDateFontSize(float dateFontSize) {
		this.dateFontSize = dateFontSize;
	}
	
	public void setDateFontColor(int dateFontColor) {
		this.dateFontColor = dateFontColor;
	}
	
	public void setDatePadding(float datePadding) {
		this.datePadding = datePadding;
	}
	
	public void setCutOffFontSize(float cutOffFontSize) {
		this.cutOffFontSize = cutOffFontSize;
	}
	
	public void setCutOffFontColor(int cutOffFontColor) {
		this.cutOffFontColor = cutOffFontColor;
	}

	public void setCutOffPadding(float cutOffPadding) {
		this.cutOffPadding = cutOffPadding;
	}
	
	public void setItemRatio(float itemRatio) {
		this.itemRatio = itemRatio;
	}

	/**
	 * Resets the ratio to -1 so this fixed size is the one used.
	 */
	public void setMinimumValueSize(int minimumValueSize) {
		this.minimumValueSize = minimumValueSize;
		this.minimumValueRatio = -1;
	}

	public void setMinimumValueRatio(float minimumValueRatio) {
		this.minimumValueRatio = minimumValueRatio;
	}
	
	public void setCutOffText(String cutOffText) {
		this.cutOffText = cutOffText;
	}
	
	public void setCutOff(long cutOff) {
		this.cutOff = cutOff;
	}
	
	public void setMaximumValue(long maximumValue) {
		this.maximumValue = maximumValue;
	}

	public void setMinimumValue(long minimumValue) {
		this.minimumValue = minimumValue;
	}
	
	public void setDefaultFormat(SimpleDateFormat defaultFormat) {
		this.defaultFormat = defaultFormat;
	}

	public void setChangedFormat(SimpleDateFormat changedFormat) {
		this.changedFormat = changedFormat;
	}
	
	/**
	 * Truncates toward zero: 1 dp at a density of 2.625 gives 2 px.
	 */
	public int dpToPix(int dp) {
	   return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Long arguments widen to double. Grouping is forced to commas every three digits, whatever
	 * the default locale symbols are.
	 */
	public String toCurrencyString(double value) {
    	char group_seperator = ',';
    	int grouping_size = 3;
    	
    	DecimalFormat nf = new DecimalFormat(decodeString(-decodeTable[1], (decodeKey & 2), (decodeKey & 2) - 2));
    	DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setGroupingSeparator(group_seperator);
		
		nf.setGroupingSize(grouping_size);
		nf.setDecimalFormatSymbols(dfs);
        return nf.format(value).toString();
    }

	/**
	 * One slot on the chart; dummy marks a placeholder that has a date but no bar.
	 */
	class Item {
		public Date   date;
		public String dateString;
		
		public long value;
		public boolean dummy = false;

		private Item() {}
	}

	// Builds an obfuscated string from the decode table
	private static String decodeString(int decodeIndex, int stringSize, int keyIndex) {
		    short[] arrayOfShort = decodeTable;
		    int i = -1;
		    // j holds the next character code, k the table position and l the result length, so
		    // stringSize 4 yields 3 characters.
		    int j = keyIndex + 35;
		    int k = 20 - decodeIndex;
		    int l = 7 - stringSize;
		    char[] arrayOfChar = new char[l];
		    int i1 = l - 1;
		    if (arrayOfShort == null) {
		      j = k + -i1 + 742;
		      k++;
		    }
		    // Writes j, stops after index l - 1, and otherwise adds 742 minus table[k] to j for
		    // the next character.
		    while (true)
		    {
		      i++;
		      
		      arrayOfChar[i] = (char)j;
		      if (i == i1)
		        break;
		      j += -arrayOfShort[k] + 742;
		      k++;
		    }
		    // Interning makes equal results share one instance.
		    return new String(arrayOfChar).intern();
	}
}
