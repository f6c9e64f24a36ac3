/*
 * Moves values between a view tree and a DataSet in both directions. bind walks the tree
 * depth-first: list views get an adapter built from the sub list of their key's DataSet, other
 * ViewGroups are descended into, and leaf DataBinderListener views get text, an image or a color
 * derived from their key, attribute, format and type settings. exchange walks the tree the same
 * way but reads text back out of edit texts, buttons and secure edit texts into a new DataSet
 * under each view's key. The click listener held here is handed to lists bound afterwards.
 */
package com.selrilia.sswf.core.data.binder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sswf.common.view.SBImageView;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.common.view.SecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseListAdapter;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.view.SWButton;
import com.selrilia.sswf.core.data.binder.view.SWEditText;
import com.selrilia.sswf.core.data.binder.view.SWListView;
import com.selrilia.sswf.core.data.binder.view.SWTextView;
import com.selrilia.sswf.core.data.binder.view.xlist.XListView;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 데이터 바인더
 * 화면에 보여지는 데이터를 교체하거나, 바뀐 데이터를 받아오는 클래스
 */
public class DataBinder{

	private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	/**
	 * Read at bind time, so changing it affects only lists bound after the change.
	 */
	private OnItemClickListener listOnClick = null;
	
	public DataBinder(){
		
	}
	
	public DataBinder(OnItemClickListener listOnClick){
		this.listOnClick = listOnClick;
	}
	
	
	/**
	 * 화면의 뷰에서 새로운데이터를 피봇에 만들어서 반환한다.
	 * @param view
	 * @return
	 */
	public DataSet exchange(View view){
		// A fresh DataSet is built on each call, so values from earlier calls never carry over.
		DataSet viewPMD = new DataSet("exchange", null);
		findExchangeData(viewPMD, view);
		return viewPMD;
	}
	
	/**
	 * 화면에 보여지는 데이터를 바꿔준다.
	 * @param viewPMD
	 * @param view
	 */
	public void bind(DataSet viewPMD, View view){
		findBindData(viewPMD, view);
	}
	
	/**
	 * 화면에 Data Bind하는 부분
	 * @param viewPMD
	 * @param view
	 */
	private void findBindData(DataSet viewPMD, View view){
		// The list check comes before the ViewGroup branch so a list view is bound as a whole
		// through its adapter instead of being walked child by child.
		if(view instanceof SWListView){
			SWListView listView = (SWListView) view;
			String setKey = listView.getDataSetKey();
			// A list without a key is left untouched and keeps whatever adapter it already had.
			if(StringUtil.isEmptyString(setKey)) return;
			
			DataSet pmd = viewPMD.findData(setKey);
			// A missing DataSet gives an empty list, so the list is reset to no rows instead of
			// keeping old ones.
			ArrayList<DataSet> list = (pmd == null)? new ArrayList<DataSet>() : pmd.getSubList();
			
			// 어댑터 생성
			BaseListAdapter adapter = null;
			String adapterClazz = listView.getAdapterClass();
			if(StringUtil.isEmptyString(adapterClazz)){
				adapter = new BaseListAdapter(
						view.getContext(), 
						list, 
						listView.getListRowResId());
			} else {
				// Reflection tries a (Context, ArrayList, int) constructor first; on any failure
				// it falls back to (Context, ArrayList) and sets the row layout afterwards.
				try {
					// 생성자 3개의 param 을 갖는 어댑터 생성
					adapter = (BaseListAdapter) Class.forName(adapterClazz).getConstructor(Context.class, ArrayList.class, int.class)
							.newInstance(view.getContext(), list, listView.getListRowResId());
				} catch (Exception e) {
					log.error(e);
				}
				
				// 생성자 2개의 param 을 갖는 어댑터 생성
				if (adapter == null){
					try {
						adapter = (BaseListAdapter) Class.forName(adapterClazz).getConstructor(Context.class, ArrayList.class).newInstance(view.getContext(), list);
						adapter.setViewResID(listView.getListRowResId());
					} catch (Exception e) {
						log.error(e);
					}
				}
				
				// If neither constructor works, the list keeps its previous adapter and click
				// listener.
				if(adapter == null){
					log.error("*******************************************");
					log.error(">>>>> 아답터 클래스를 찾지 못했습니다 ("+adapterClazz+")");
					log.error("*******************************************");
					return;
				}
			}
			adapter.setEmptyResID(listView.getListEmptyResId());
			
			// 어댑터 셋팅
			listView.setAdapter(adapter);
			
			//파라미터로 받은 아답터값의 isEmpty가 false면서(비어있지 않으면서) lisetView의 isItemClick요소가 true 면서 리스너가 null 이 아닌경우
			if(!adapter.isEmptyView() && listView.isItemClick() && listOnClick  != null){
				// When any condition fails, the else branch installs a no-op listener, replacing
				// one left from an earlier bind, so a list that became empty stops forwarding
				// clicks.
				listView.setOnItemClickListener(listOnClick);
			} else { 
				//나머지 조건의 경우는 클릭해도 아무 동작하지 않는다
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> parent,View v, int position, long id) {}
				});
			}
			
			//확장된 리스트뷰의 경우 리스너를 걸어준다.
			if (listView instanceof XListView){
				// Only a listener that also implements SWListViewListener is registered for the
				// extended list's callbacks; any other listener leaves them as they were.
				if (listOnClick instanceof XListView.SWListViewListener){
					((XListView)listView).setXListViewListener((XListView.SWListViewListener)listOnClick);
				}
			}
			
			adapter.notifyDataSetChanged();
			
		} else if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) view;
			for(int i=0; i<vg.getChildCount(); i++)
				this.findBindData(viewPMD, vg.getChildAt(i));
		} else if(view instanceof DataBinderListener){
			this.dataSet(viewPMD, (DataBinderListener) view);
		}
	}

	
	
	/**
	 * Table 의 데이타를 해당 View에 Binding해주는 부분
	 * @param newData
	 * @param xmlView
	 */
	private void dataSet(DataSet newData, DataBinderListener xmlView){
		// Two modes depend on the key: with '|' one of several values is chosen and shown,
		// otherwise ',' separated values are all fed into the format.
		String dataSetKey = xmlView.getDataSetKey();
		String dataAttribKey = xmlView.getDataAttribKey();
		String dataType = xmlView.getDataType();
		String dataFormat = xmlView.getDataFormat();
		String dataColor = xmlView.getDataColor();
		String dataMoneyType = xmlView.getDataMoneyType();
		
		if(StringUtil.isEmptyString(dataSetKey)) return;
		// get the dataSetKey
		String[] keyList = null;
		String[] keyAttribList = null;
		
		dataAttribKey = StringUtil.notNullString(dataAttribKey);
		// '|' 로 구분된 키 중 하나의 값을 선택해서 보여준다
		if(dataSetKey.indexOf("|") != -1){
			// Choose mode: each key's value is its DataSet string, or the named attribute when the
			// attribute list has a non-empty entry at the same index; a missing DataSet gives an
			// empty string.
			keyList = StringUtil.notNullString(dataSetKey).split("\\|");
			keyAttribList = StringUtil.notNullString(dataAttribKey).split("\\|");
			String[] originalDataList = new String[keyList.length];
			// Colors are picked by the same index as the winning value, so red|blue with winner
			// index 1 applies blue; an empty or absent entry leaves the color unchanged.
			String[] readerColor = StringUtil.notNullString(dataColor).split("\\|");
			for(int i=0; i<keyList.length; i++){
				DataSet pmd = newData.findData(keyList[i]);
				originalDataList[i] = StringUtil.notNullString((pmd == null)? "" : pmd.getString());  
				if(keyAttribList.length > i){
					String attribKey = keyAttribList[i];
					if(StringUtil.isEmptyString(attribKey) || pmd == null) continue;
					originalDataList[i] = StringUtil.notNullString(pmd.getAttribute(attribKey));  
				}
			}
			
			dataType = StringUtil.isEmptyString(dataType)? "string" : dataType;
			String tempData = "";
			int tempIndex=0;
			// Scanning backwards lets earlier indexes win. For number, the largest value wins and
			// ties go to the lower index: values 3, 5, 5 pick index 1 with 5. For string, the
			// first non-empty value wins: empty, x, y picks index 1 with x. A non-numeric value in
			// number mode throws NumberFormatException out of bind.
			for(int i=originalDataList.length-1; i>=0; i--){
				if(dataType.toLowerCase().equals("number")){
					Integer tempInt = Integer.parseInt(StringUtil.notNullString(originalDataList[i], "0"));
					Integer originalInt = Integer.parseInt(StringUtil.notNullString(tempData, "0"));
					if(originalInt <= tempInt) {
						tempIndex = i;
						tempData = String.valueOf(tempInt);
					}
				} else {
					if(!StringUtil.isEmptyString(originalDataList[i])){
						tempData = originalDataList[i];
						tempIndex = i;
					}
				} 
			}
			
			dataFormat = (StringUtil.isEmptyString(dataFormat))? "%s" : dataFormat;
			
			// setting dataSetKey
			if(xmlView instanceof SBImageView) ((SBImageView)xmlView).setImageURL(tempData);
			else if(xmlView instanceof ImageView) ((ImageView)xmlView).setImageURI(Uri.parse(tempData));
			else {
				//SBSecureEditText 의 경우 reloadClear 가 아니면 무시한다 
				boolean isSetData = true;
				// A secure edit text is only overwritten when it is set to clear on reload.
				if(xmlView instanceof SBSecureEditText){
					isSetData = ((SBSecureEditText)xmlView).isReloadClear();
				}
				if(isSetData){
					String data = "";
					if("true".equals(dataMoneyType)){
						data = String.format(dataFormat, StringUtil.moneyForm(StringUtil.notNullString(tempData,"0")));
					}else{
						data = String.format(dataFormat, tempData);						
					}
					if(xmlView instanceof SWTextView ){
						if(((SWTextView)xmlView).isHtmlFormat()){
							xmlView.setText(Html.fromHtml(data));
						}else{
							xmlView.setText(data);
						}
					}else{
						xmlView.setText(data);
					}
				}
			}
			//지정된 index 의 color 값에 따라서 색깔을 바꿔준다.
			if(readerColor.length > tempIndex && !StringUtil.isEmptyString(readerColor[tempIndex])){
				((TextView)xmlView).setTextColor(Color.parseColor(readerColor[tempIndex]));
			}
			return;}
		
		// ',' 로 구분된 키들의 값을 포맷에 대입한다
		keyList = dataSetKey.split(",");
		keyAttribList = dataAttribKey.split(","); 
		String[] originalDataList = new String[keyList.length];
		for(int i=0; i<keyList.length; i++){
			DataSet pmd = newData.findData(keyList[i]);
			originalDataList[i] = "";
			if(pmd != null){
				if("true".equals(dataMoneyType)){
					originalDataList[i] = StringUtil.moneyForm(StringUtil.notNullString(pmd.getString(), "0"));
				}else{
					originalDataList[i] = StringUtil.notNullString(pmd.getString());
				}				
				if(keyAttribList.length > i){
					String attribKey = keyAttribList[i];
					if(StringUtil.isEmptyString(attribKey)) continue;
					// An attribute value replaces the money-formatted string, so money formatting
					// never applies to attribute values.
					originalDataList[i] = StringUtil.notNullString(pmd.getAttribute(attribKey));  
				}
			}
		}
		dataFormat = (StringUtil.isEmptyString(dataFormat))? "%s" : dataFormat;
		
		// setting dataSetKey
		boolean isSetData = true;
		if(xmlView instanceof SBSecureEditText){
			isSetData = ((SBSecureEditText)xmlView).isReloadClear();
			// forceBinding overrides reloadClear in this mode only.
			if(((SBSecureEditText)xmlView).isForceBinding()) isSetData = true;
		}
		
		if(!isSetData) return;
		// The String array is spread as varargs, so keys a,b with format %s-%s give A-B when their
		// values are A and B; surplus values are ignored, and a format needing more values than
		// keys throws MissingFormatArgumentException.
		String value = String.format(dataFormat, originalDataList);
		if(xmlView instanceof SBImageView){
			((SBImageView) xmlView).setImageURL(value);
		} else if(xmlView instanceof SWTextView ){
			if(((SWTextView)xmlView).isHtmlFormat()){
				xmlView.setText(
						Html.fromHtml(
								value));
			}else{
				xmlView.setText(value);
			}
		} else {
			xmlView.setText(value);
			}		
	}
	
	
	/**
	 * Unlike bind, there is no list branch here, so every ViewGroup is walked into.
	 */
	private void findExchangeData(DataSet viewPMD, View view){
		if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) view;
			for(int i=0; i<vg.getChildCount(); i++)
				this.findExchangeData(viewPMD, vg.getChildAt(i));
		} else if(view instanceof DataBinderListener){
			
			getDataSet(viewPMD, (DataBinderListener) view);
		}
	}
	
	
	private void getDataSet(DataSet viewPMD, DataBinderListener xmlView){
		String key = xmlView.getDataSetKey();
		if(StringUtil.isEmptyString(key)) return;

		// Edit text values are stored as shown, including any money commas, because getText is
		// used rather than getNonCommaText; secure edit texts give getEncData instead of visible
		// text, and other view types are skipped.
		if(xmlView instanceof SWEditText){
			String text = ((SWEditText)xmlView).getText().toString();
			viewPMD.setData(key, text);
		} else if(xmlView instanceof SWButton){
			String text = ((Button)xmlView).getText().toString();
			viewPMD.setData(key, text);
		} else if(xmlView instanceof SecureEditText){
			String text = ((SecureEditText)xmlView).getEncData();
			viewPMD.setData(key, text);
		}
	}
	
	public OnItemClickListener getListOnClick() {
		return listOnClick;
	}

	public void setListOnClick(OnItemClickListener listOnClick) {
		this.listOnClick = listOnClick;
	}
}
