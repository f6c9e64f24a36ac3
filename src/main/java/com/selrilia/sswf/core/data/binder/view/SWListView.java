/*
 * A list view built on XListView that reads its settings from XML and keeps them in protected
 * fields. The settings are a row layout, an empty layout, an item-click flag, an adapter class
 * name, pull refresh and load options, and a data set key. init reads two styleables,
 * ResposeListView then ResposeDataSet, and only after both reads succeed does it pass the pull
 * flags to the XListView setters. Only the AttributeSet constructors call init.
 */
package com.selrilia.sswf.core.data.binder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.binder.view.xlist.XListView;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * ListView 객체를 상속받은 Package
 * 
 * <p>
 * 
 * <pre>
 *        리스트 Row에 대한 항목을 자동으로 반복 처리하게 됩니다.
 * </pre>
 */
public class SWListView extends XListView {

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public SWListView(Context context) {
		// init does not run here, so listRowResId and listEmptyResId stay 0 rather than the
		// default layout and -1 that init would give, adapterClass and dataSetKey stay null, and
		// isItemClick stays true.
		super(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param attrs
	 */
	public SWListView(Context context, AttributeSet attrs) {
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
	public SWListView(Context context, AttributeSet attrs, int defStyle) {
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

		if (attrs != null) {
			try {
				
				// Any exception in this try block, including a failed cast of a ResourceUtil
				// lookup, is printed and skips every later step in the block.
				TypedArray a = getContext().obtainStyledAttributes(attrs, (int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView"));

				// [@ListView]
				// Row 항목에 대한 Resource ID(Layout Resource)
				// 기본값(sswf_list_adapter)
				int defRespId = ResourceUtil.getResID(context, "layout", "sswf_list_adapter");
				this.listRowResId = a.getResourceId((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_listRowResId"), defRespId);

				// 데이터가 존재하지 않을 경우 보여줄(Empty View)에 대한 Resource ID(Layout Resource)
				this.listEmptyResId = a.getResourceId((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_listEmptyResId"), -1);

				// 리스트 항목에 대해 Click Event 처리를 할지에 대한 설정여부
				this.isItemClick = a.getBoolean((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_itemClick"), true);

				// 당겨서 새로고침 사용여부
				boolean isPullRefresh = a.getBoolean((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_pullRefresh"), false);
				boolean isPullLoad = a.getBoolean((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_pullLoad"), false);
				boolean isPullLoadOnlyView = a.getBoolean((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_pullLoadOnlyView"), false);
				// -1 marks that no pullLoadView resource was given; the value reaches
				// setPullLoadView only when it differs from -1.
				int pullLoadView = a.getResourceId((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_pullLoadView"), -1);
				
				
				// This check cannot tell an omitted listRowResId from one that names
				// sswf_list_adapter explicitly, so both cases log the default-layout notice.
				if(this.listRowResId==defRespId){
					log.debug("*******************************************");	
					log.debug(">>>>> 리스트뷰에 설정된 ROW View는 sswf_list_adapter 입니다.");
					log.debug("*******************************************");					
				}
				if(this.listEmptyResId==-1){
					log.debug("*******************************************");	
					log.debug(">>>>> 리스트뷰에 설정된 Empty View는 설정되어 있지 않습니다.");
					log.debug("*******************************************");					
				}

				// [ View Adapter Class name ]
				this.adapterClass = a.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeListView_adapterClass"));

				// [@DataSet]
				TypedArray b = getContext().obtainStyledAttributes(attrs, (int[]) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet"));
				this.dataSetKey = b.getString((Integer) ResourceUtil.getInvokeResID(context, "styleable", "ResposeDataSet_dataSetKey"));

				// These calls come after the ResposeDataSet read, so an exception while reading
				// dataSetKey leaves the three pull flags read above unapplied to the view.
				setPullRefreshEnable(isPullRefresh);
				setPullLoadEnable(isPullLoad);
				setPullLoadOnlyView(isPullLoadOnlyView);

				log.debug("******************** [ ListView Data Setting] ********************");
				log.debug(">>>>   listRowResId : " + this.listRowResId);
				log.debug(">>>> listEmptyResId : " + this.listEmptyResId);
				log.debug(">>>>    isItemClick : " + this.isItemClick);
				log.debug(">>>>   adapterClass : " + this.adapterClass);
				log.debug(">>>>     dataSetKey : " + this.dataSetKey);
				log.debug(">>>>  isPullRefresh : " + isPullRefresh);
				log.debug(">>>>     isPullLoad : " + isPullLoad);
				log.debug(">>>>   pullLoadView : " + pullLoadView);
				log.debug(">>>> isPullLoadView : " + isPullLoadOnlyView);
				log.debug("******************************************************************");
				if(pullLoadView!=-1){
					setPullLoadView(pullLoadView);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getAdapterClass() {
		return adapterClass;
	}

	public void setAdapterClass(String adapterClass) {
		this.adapterClass = adapterClass;
	}

	public int getListRowResId() {
		return listRowResId;
	}

	public void setListRowResId(int listRowResId) {
		this.listRowResId = listRowResId;
	}

	public int getListEmptyResId() {
		return listEmptyResId;
	}

	public void setListEmptyResId(int listEmptyResId) {
		this.listEmptyResId = listEmptyResId;
	}

	public String getDataSetKey() {
		return dataSetKey;
	}

	public void setDataSetKey(String dataSetKey) {
		this.dataSetKey = dataSetKey;
	}

	public boolean isItemClick() {
		return isItemClick;
	}

	public void setItemClick(boolean isItemClick) {
		this.isItemClick = isItemClick;
	}

	// Field 정의
	protected String adapterClass;
	protected int listRowResId;
	/**
	 * 0 when init did not run, -1 when init ran without a listEmptyResId attribute, otherwise the
	 * empty-view layout id.
	 */
	protected int listEmptyResId;
	protected String dataSetKey;
	/**
	 * true is the value both for the one-argument constructor and, through getBoolean's fallback,
	 * when the XML omits itemClick.
	 */
	protected boolean isItemClick = true;

	/**
	 * Field initializers run right after the XListView constructor returns and before init, so log
	 * is non-null when init writes its debug output.
	 */
	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
}
