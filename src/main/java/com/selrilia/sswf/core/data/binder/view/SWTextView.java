/*
 * A TextView that reads data-binding settings from the ResposeDataSet styleable, can reparse its
 * XML text as HTML, and records android:maxLength. It exposes these through DataBinderListener
 * getters. init runs only from the AttributeSet constructors, after TextView has applied the XML
 * text, which is what lets the isHtmlFormat branch reparse that text. maxLength is read outside
 * the styleable try block, so it is set even when the styleable lookup fails.
 */
package com.selrilia.sswf.core.data.binder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * TextView 객체를 상속받은 Package
 * 
 * <p>
 * 
 * <pre>
 *                 기존 구성되어 있는 Data Type과 Data Format, Attribute Key, DataSet Key에 대한 
 *             사용자 지정 사항을 정의하여 자동적으로 Data Binding을 처리합니다.
 * </pre>
 */

public class SWTextView extends TextView implements DataBinderListener {

	private String dataSetKey;
	private String dataAttribKey;
	private String dataFormat;
	private String dataType;
	private String dataColor;
	private String dataMoneyType;
	private String nextFocusLength;
	private String htmlFormatText;
	/**
	 * Reflects the XML isHtmlFormat attribute after init; setHtmlFormat only changes this flag and
	 * does not reparse the current text.
	 */
	private boolean isHtmlFormat = false;
	/**
	 * -1 when android:maxLength is absent or init did not run; init is the only place that assigns
	 * it, so it only ever holds the XML value.
	 */
	private int maxLength = -1;

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public SWTextView(Context context) {
		super(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param attrs
	 */
	public SWTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SWTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Class 초기화 함수
	 * 
	 * @param context
	 * @param attrs
	 */
	protected void init(Context context, AttributeSet attrs) {

		// ////////////////////// Attrbute setup /////////////////////////
		if (attrs != null) {
			try {
				// Each lookup goes through ResourceUtil by name, with a cast to int[] or Integer.
				// An exception anywhere here is printed and leaves the later fields and
				// isHtmlFormat at their prior values.
				TypedArray a = context.obtainStyledAttributes(attrs, (int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet"));

				this.dataSetKey = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataSetKey"));

				this.dataType = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataType"));

				this.dataFormat = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataFormat"));

				this.dataMoneyType = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataMoneyType"));

				this.dataAttribKey = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataAttribKey"));

				this.dataColor = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataColor"));

				this.nextFocusLength = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_nextFocusLength"));

				// Read as a string and matched case-sensitively against "true", so only that exact
				// text enables HTML. For example, a text of <b>Hi</b> then becomes htmlFormatText
				// and is shown as a bold Hi.
				String htmlFormat = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_isHtmlFormat"));

				if ("true".equals(htmlFormat)) {
					// getText returns the text TextView's constructor already set from the XML,
					// and toString drops any styling that text had before it is parsed as HTML.
					setHtmlFormatText(getText().toString());
					this.isHtmlFormat = true;
				} else {
					this.isHtmlFormat = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// android:maxLength 는 네임스페이스 URI로 조회해야 함
			this.maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
		}

	}

	@Override
	public String getDataSetKey() {
		return dataSetKey;
	}

	public void setDataSetKey(String dataSetKey) {
		this.dataSetKey = dataSetKey;
	}

	@Override
	public String getDataAttribKey() {
		return dataAttribKey;
	}

	public void setDataAttribKey(String dataAttribKey) {
		this.dataAttribKey = dataAttribKey;
	}

	@Override
	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String getDataColor() {
		return dataColor;
	}

	public void setDataColor(String dataColor) {
		this.dataColor = dataColor;
	}

	@Override
	public String getDataMoneyType() {
		return dataMoneyType;
	}

	public void setDataMoneyType(String dataMoneyType) {
		this.dataMoneyType = dataMoneyType;
	}

	@Override
	public String getHtmlFormatText() {
		return htmlFormatText;
	}

	/**
	 * A null argument clears the view to an empty string, and if Html.fromHtml throws, the raw
	 * string is shown instead. htmlFormatText keeps the argument either way.
	 */
	public void setHtmlFormatText(String htmlFormatText) {
		this.htmlFormatText = htmlFormatText;

		// HTML Tag를 파싱하여 출력
		if (htmlFormatText != null)
			try {
				setText(Html.fromHtml(htmlFormatText));
			} catch (Exception e) {
				setText(htmlFormatText);
				e.printStackTrace();
			}
		else {
			setText("");
		}
	}

	public String getNextFocusLength() {
		return nextFocusLength;
	}

	public void setNextFocusLength(String nextFocusLength) {
		this.nextFocusLength = nextFocusLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * @return the isHtmlFormat
	 */
	public boolean isHtmlFormat() {
		return isHtmlFormat;
	}

	/**
	 * @param isHtmlFormat
	 *            the isHtmlFormat to set
	 */
	public void setHtmlFormat(boolean isHtmlFormat) {
		this.isHtmlFormat = isHtmlFormat;
	}

	/**
	 * Initialized after super returns and before init runs, though init in this class does not
	 * log.
	 */
	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
}
