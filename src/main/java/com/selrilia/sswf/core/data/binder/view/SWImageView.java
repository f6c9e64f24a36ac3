/*
 * An ImageView that holds data-binding settings and two image resource ids, and exposes them
 * through the getters DataBinderListener requires. The settings are a data set key, attribute key,
 * format, type, color, money type and focus length. init reads them from the ResposeDataSet
 * styleable, but only the two constructors that take an AttributeSet call it. A view built from a
 * Context alone keeps every key null and both image ids at -1. The text members exist for the
 * listener contract, and because setText ignores its argument, HTML text is stored but never
 * drawn.
 */
package com.selrilia.sswf.core.data.binder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SWImageView extends ImageView implements DataBinderListener {

	private String dataSetKey;
	private String dataAttribKey;
	private String dataFormat;
	private String dataType;
	private String dataColor;
	/**
	 * init here does not read dataMoneyType, so it stays null unless setDataMoneyType is called.
	 */
	private String dataMoneyType;
	private String nextFocusLength;

	/**
	 * -1 means no drawable resource was given; init keeps -1 for defaultImage or emptyImage when
	 * the XML omits them, because -1 is the fallback passed to getResourceId.
	 */
	public int defaultImage = -1;
	public int emptyImage = -1;

	private String htmlFormatText;
	public Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	public SWImageView(Context context) {
		super(context);
	}

	public SWImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SWImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {

		// ////////////////////// Attrbute setup /////////////////////////
		if (attrs != null) {
			try {
				// The styleable array and each index are looked up by name through ResourceUtil
				// and cast to int[] or Integer. Any exception in this block is printed, and every
				// field read after the failing line keeps its previous value.
				TypedArray a = context.obtainStyledAttributes(attrs, (int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet"));

				this.dataSetKey = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataSetKey"));

				this.dataType = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataType"));

				this.dataFormat = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataFormat"));

				this.dataAttribKey = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataAttribKey"));

				this.dataColor = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataColor"));

				this.nextFocusLength = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_nextFocusLength"));

				this.defaultImage = a.getResourceId((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_defaultImage"), -1);
				this.emptyImage = a.getResourceId((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_emptyImage"), -1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (htmlFormatText != null) {
			setHtmlFormatText(htmlFormatText);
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
	
	
	public int getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	public int getEmptyImage() {
		return emptyImage;
	}

	public void setEmptyImage(int emptyImage) {
		this.emptyImage = emptyImage;
	}

	/**
	 * setText in this class discards its argument, so the lasting effect of this method is storing
	 * htmlFormatText for getHtmlFormatText.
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

	// ImageView는 텍스트를 표시하지 않음
	@Override
	public void setText(CharSequence text) {
	}

	/**
	 * Returns null rather than the stored HTML text, so callers must use getHtmlFormatText to read
	 * back what was set.
	 */
	@Override
	public CharSequence getText() {
		return null;
	}
}
