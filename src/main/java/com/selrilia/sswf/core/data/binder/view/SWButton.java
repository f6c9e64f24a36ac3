/*
 * Button that can take part in data binding and can render its XML text as HTML. Inflation reads
 * the binding attributes by name through ResourceUtil into fields that DataBinder later reads
 * through the listener getters; bind writes its text and exchange reads it back. When the
 * isHtmlFormat attribute is true, the inflated text is kept as htmlFormatText and re-rendered
 * through Html.fromHtml.
 */
package com.selrilia.sswf.core.data.binder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 사용용도
 * 1) xml 에서 html text 사용 - dataSetKey 가 없이 html 형식으로 텍스트를 입력할때 해당 클래스를 사용하면
 * 
 * textView.setText(Html.fromHtml(xml값)); 을 지원한다. 
 */
public class SWButton extends Button implements DataBinderListener{
	
	protected Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
		
	private String dataSetKey;
	private String dataAttribKey;
	private String dataType;
	private String dataFormat;
	private String dataColor;
	private String dataMoneyType;
	private String htmlFormatText;
	private String nextFocusLength;
	
	/**
	 * This constructor skips init, so every attribute stays null until set and DataBinder ignores
	 * the button while its key is empty.
	 */
	public SWButton (Context context){
		super(context);
	}
	
	public SWButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}
	
	public SWButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs){
		// A lookup failure is printed and stops reading, leaving later fields null; dataMoneyType
		// and nextFocusLength are not read from XML here, only through their setters.
		if(attrs != null){
			try{
				TypedArray a=context.obtainStyledAttributes(attrs, 
						(int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet"));
				dataSetKey = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataSetKey"));
				dataType = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataType"));
				dataFormat = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataFormat"));
				dataAttribKey = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataAttribKey"));
				dataColor =a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataColor"));
				// Only the exact string true enables HTML; the current text is captured before it
				// is replaced.
				if("true".equals(a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_isHtmlFormat"))))
					htmlFormatText = getText().toString();
			}catch(Exception e) { 
				e.printStackTrace();
			}
		}
		
		// Runs after the try so the captured text is rendered once the attributes are read.
		if(this.htmlFormatText!=null) setHtmlFormatText(this.htmlFormatText);
	}
	
	public String getDataSetKey() {
		return dataSetKey;
	}

	public void setDataSetKey(String dataSetKey) {
		this.dataSetKey = dataSetKey;
	}

	public String getDataAttribKey() {
		return dataAttribKey;
	}

	public void setDataAttribKey(String dataAttribKey) {
		this.dataAttribKey = dataAttribKey;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
	
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	public String getDataColor(){
		return dataColor;
	}
	
	public void setDataColor(String dataColor){
		this.dataColor = dataColor;
	}

	public String getDataMoneyType() {
		return dataMoneyType;
	}

	public void setDataMoneyType(String dataMoneyType) {
		this.dataMoneyType = dataMoneyType;
	}
	
	public String getHtmlFormatText() {
		return htmlFormatText;
	}
	
	/**
	 * Setting null clears the text; if parsing throws, the raw string is shown instead so the text
	 * still appears.
	 */
	public void setHtmlFormatText(String htmlFormatText) {
		this.htmlFormatText = htmlFormatText;
		if(htmlFormatText != null){
			try{
				this.setText(Html.fromHtml(htmlFormatText));
			} catch(Exception e) {
				this.setText(htmlFormatText);
				e.printStackTrace();
			}
		} else {
			this.setText("");
		}
	}
	
	public String getNextFocusLength() {
		return nextFocusLength;
	}
	
	public void setNextFocusLength(String nextFocusLength) {
		this.nextFocusLength = nextFocusLength;
	}
}
