/*
 * Edit text that binds to a DataSet key and adds input helpers. Inflation reads the binding
 * attributes, then installs a money watcher that reformats text with commas and, when
 * nextFocusLength is positive, a watcher that moves focus once that many characters are typed.
 * setMaxByte and setInputFilters add further limits on demand. DataBinder writes into it on bind
 * and reads getText on exchange.
 */
package com.selrilia.sswf.core.data.binder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 사용용도
 * 1) 데이터 키와 맵핑 - dataSetKey 를 설정하면 DataBinder 를 통해 텍스트박스의 입력값을
 * 해당 키로 DataSet 에 담을 수 있다
 * 
 * 2) 입력제한 - 텍스트박스에 입력할 수 있는 글자수를 제한하고 싶을때 setMaxByte 를 사용하면 된다
 */
public class SWEditText extends EditText implements DataBinderListener{
	
	public Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	
	private String dataMoneyType;
	private String dataSetKey;
	private String dataType;
	private String dataFormat;
	private String dataAttribKey;
	private String dataColor;
	private String htmlFormatText;
	private String nextFocusLength;

	
	/**
	 * Skips init, so neither watcher is installed and money formatting and auto focus are off.
	 */
	public SWEditText (Context context){
		super(context);
	}
	
	public SWEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}
	
	public SWEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}
	
	//init method
	private void init(Context context, AttributeSet attrs){
		if(attrs != null){
			try{
				TypedArray a=context.obtainStyledAttributes(attrs, 
						(int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet"));
				dataSetKey = a.getString(
						(Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataSetKey"));
				dataType = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataType"));
				dataFormat = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataFormat"));
				dataAttribKey = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataAttribKey"));
				dataMoneyType = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataMoneyType"));
				dataColor = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataColor"));
				nextFocusLength = a.getString((Integer)ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_nextFocusLength"));
			}catch(Exception e) { 
				e.printStackTrace();
			}
		}
		// The money watcher is always added and checks dataMoneyType on each change, so
		// setDataMoneyType works later; the focus watcher reads nextFocusLength only once, so that
		// value must come from XML.
		addMoneyTypeTextWatcher();
		// This call is outside init's try, so a non-numeric nextFocusLength throws
		// NumberFormatException from the constructor.
		addAutoFocusTextWatcher();
	}
	//init method -end
	
	
	/**
	 * 금액 타입이면 콤마를 제거한 텍스트를 반환한다.
	 */
	public String getNonCommaText(){
		// Only money-typed fields strip commas, so 1,234 becomes 1234; other text is returned
		// unchanged.
		if("true".equals(dataMoneyType)) {
			return StringUtil.notNullString(getText().toString())
					.replaceAll(",", "");
		} else {
			return getText().toString();
		}
	}
	
	
	/**
	 * 금액 타입 액션리스너 
	 */
	private void addMoneyTypeTextWatcher(){
		this.addTextChangedListener(new TextWatcher() {
			
			// Set before setText so the change event that setText itself raises is swallowed
			// instead of being formatted again.
			private boolean isSelfSetting = false;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isSelfSetting){
					isSelfSetting = false;
					return;
				}
				
				if("true".equals(dataMoneyType)) {
					
					// onTextChanged runs after the edit, so this already holds the new text, the
					// same as s.
					String beforeStr = getText().toString();	// 현재 text
					isSelfSetting = true;						// text 변경 알림 이벤트 무시를 위한 flag set
					
					// An emptied field is set to empty directly instead of going through
					// moneyForm.
					if(StringUtil.isEmptyString(beforeStr)){
						setText("");
						return;
					}
					
					String str = StringUtil.moneyForm(s.toString());		// 변경될 text
					
					// cursor 위치 변경을 위한 문자열의 길이 변화 체크
					int cutLength = str.length() - beforeStr.length();
					
					// text 변경
					setText(str);
					
					//cursor 위치 보정
					int cursor = start + count + cutLength;
					// The cursor shifts by the change in length: typing 4 at the end of 123 (start
					// 3, count 1) that formats to 1,234 gives cutLength 1 and cursor 5, the end. A
					// negative cursor falls back to the end, and an out-of-range one is printed
					// and ignored.
					try {
						setSelection((cursor < 0)? str.length() : cursor);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
	
	
	/**
	 * 입력 길이가 nextFocusLength 에 도달하면 다음 입력창으로 자동 포커스 이동한다.
	 */
	private void addAutoFocusTextWatcher(){
		// Parsed once; a missing attribute becomes -1, which disables the watcher, as does 0.
		final int nextFocusLength = Integer.parseInt(StringUtil.notNullString(this.nextFocusLength, "-1"));
		if(nextFocusLength > 0)
			this.addTextChangedListener(new TextWatcher() {
				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				 
				public void afterTextChanged(Editable s) {
					// Fires on every change while the length is at or above the limit, not only
					// when it is first reached.
					if(s.toString().length() >= nextFocusLength){
						// 아래 방향 포커스를 우선하고, 없으면 오른쪽 포커스를 사용한다
						int nextFocus = getNextFocusDownId();
						if(nextFocus == View.NO_ID) 
							nextFocus = getNextFocusRightId();
						if(nextFocus != View.NO_ID) {
							// The target is looked up from the root view so it can sit anywhere on
							// screen; if it is not found, nothing happens.
							EditText editText = (EditText)getRootView().findViewById(nextFocus);	
							if(editText == null) return;
							final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							editText.requestFocus();
							imm.showSoftInput(editText, 0);
						}
						
			        }
				}
	        	
	        });
	}
	
	
	
	/// 값 입력을 위한 메소드 /////////
	@Override
	public String getDataSetKey() {
		return dataSetKey;
	}
	
	public void setDataSetKey(String dataSetKey) {
		// The key is trimmed, so it must not be null.
		this.dataSetKey = dataSetKey.trim();
	}
	
	@Override
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}

	@Override
	public String getDataMoneyType() {
		return dataMoneyType;
	}

	public void setDataMoneyType(String dataMoneyType) {
		this.dataMoneyType = dataMoneyType;
	}

	@Override
	public String getDataAttribKey() {
		return dataAttribKey;
	}

	@Override
	public String getDataColor() {
		return dataColor;
	}
	
	public void setDataColor(String dataColor){
		this.dataColor =dataColor;
	}
	
	public void setDataAttribKey(String dataAttribKey) {
		this.dataAttribKey = dataAttribKey;
	}
	
	/**
	 * 기존 입력 필터 뒤에 새 입력 필터를 추가한다
	 * @param inputFilters
	 */
	public void setInputFilters(InputFilter[] inputFilters){
		if(inputFilters==null) return;
		// One existing filter plus two new ones gives an array of three with the existing one
		// first, so existing filters run before the new ones.
		InputFilter[] filter = getFilters();
		if(filter == null) filter = new InputFilter[0];
		InputFilter[] temp = new InputFilter[filter.length+inputFilters.length];
		for(int i=0; i<temp.length; i++){
			if(filter.length > i) temp[i] = filter[i];
			else temp[i] = inputFilters[i-filter.length];
		}
   
		this.setFilters(temp);
	}
	
	
	/**
	 * 입력값이 maxByte 를 넘으면 이전 값으로 되돌린다(리스너 적용)
	 */
	public void setMaxByte(final int maxByte){
		// Each call adds another watcher, so calling twice keeps both limits.
		this.addTextChangedListener(new TextWatcher() {
			
			String beforeText = null;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The limit is measured in bytes by getByteSizeToComplex, not in characters; on
				// overflow the text saved before the edit is restored and the cursor is put at the
				// edit start, clamped to the text length.
				if(maxByte < StringUtil.getByteSizeToComplex(s.toString())){
					setText(beforeText);
					setSelection(Math.min(start, length()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeText = s.toString();
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public String getHtmlFormatText() {
		return null;
	}
	
}
