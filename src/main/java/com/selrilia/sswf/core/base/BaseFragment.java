/*
 * A fragment base class that ties data-service callbacks, view binding and application-wide state
 * together. Parameters arrive either from the arguments bundle on attach or through setParams.
 * Results of a data-service request are bound into the fragment's view, and every pull-to-refresh
 * list in the activity window is then reset. Lookups of list views and bound views walk the whole
 * activity window, not only this fragment's own layout. Login, certificate and global data are
 * read and written on the Application, which must implement SWFApplicationInterface, so every
 * screen of the app shares them.
 */
package com.selrilia.sswf.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.DataBinder;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.data.binder.view.SWListView;
import com.selrilia.sswf.core.data.binder.view.xlist.XListView;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ViewFinder;

import java.io.File;
import java.util.ArrayList;

public class BaseFragment extends Fragment implements DataServiceListener, AdapterView.OnItemClickListener, XListView.SWListViewListener{

	/**
	 * Key under which getDataSet reads the serialized DataSet from the arguments bundle, so
	 * callers must put the data set under this same key.
	 */
	public static String KEY_BUNDLE_DATA	= "bundleDataSet";

	public Logger 		log 				= new Logger(this.getClass(), Constants.LOG_LEVEL);

	public View 		mView				= null;
	public AlertUtil 	alert 				= null;
	public DataSet   	mParams 			= null;
	public BaseFragmentActivity mBaseActivity = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseFragmentActivity and also implement BaseActivityInterface,
		// otherwise these casts throw ClassCastException while attaching.
		mBaseActivity				= (BaseFragmentActivity)activity;
		alert 						= ((BaseActivityInterface)getActivity()).getAlert();
		// This is set from the arguments bundle on attach when it holds a data set. Otherwise a
		// value given earlier through setParams is kept.
		DataSet argParams			= getDataSet();
		if (argParams != null) mParams = argParams;  // initialize
	}

	public DataSet  getDataSet() {
		Bundle data 				= getArguments();
		// A fragment created without arguments yields null here, which leaves mParams untouched in
		// onAttach.
		if (data == null) return null;
		return (DataSet)data.getSerializable(KEY_BUNDLE_DATA);
	}

	public void setParams(DataSet params) {
		mParams						= params;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Binding happens only for events marked for super processing that carry parsed data,
		// while the pull reset below runs on every completion, so the list indicators stop even
		// when nothing is bound.
		if (event.getPaseData() != null && event.isSuperProcess()) bind(event.getPaseData());
		listViewPullReset();
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		if (event.isSuperProcess()) {
			// The failure message is shown through the alert obtained in onAttach, so this
			// callback relies on the fragment having been attached.
			alert.showSystemAlert(String.format("%s", event.getMessage()));
		}
		listViewPullReset();
	}

	public void listViewPullReset() {
		 // Searches the entire window decor, so refresh and load-more are stopped on every
		 // XListView in the activity, including ones that belong to other fragments.
		 ArrayList<View>   listViews 	= ViewFinder.findListByClass( (ViewGroup)getActivity().getWindow().getDecorView() , XListView.class );
		 XListView         listItem 	= null;
		 for (View v : listViews) {
			listItem 					= (XListView)v;
			listItem.stopRefresh();
			listItem.stopLoadMore();
		 }
	}

	@Override
	public Context getContext() {
		// Returns the host activity, so it is null before attach and after detach; the login and
		// global-data helpers below check for that null.
		return getActivity();
	}

	public void bind(DataSet dataSet) {
		// A new DataBinder is built for each call with this fragment passed in; getView() is still
		// null before onCreateView has returned.
		new DataBinder(this).bind(dataSet, getView());
	}

	public void bind(DataSet dataSet, View view) {
		new DataBinder(this).bind(dataSet, view);
	}

	public DataSet exchange() {
		return exchange(getView());
	}

	public DataSet exchange(View rootView) {
		return new DataBinder(this).exchange(rootView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public BaseAdapter getAdapter(String dataKey) {
		SWListView listView				= (SWListView)getListView(dataKey);
		// Null when no SWListView in the window carries dataKey.
		if (listView == null) return null;
        ListAdapter listAdapter 		= listView.getAdapter();
        BaseAdapter dataAdapter			= null;
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so the data adapter is unwrapped from it; without headers the adapter is cast directly.
        if (listAdapter != null && listAdapter instanceof HeaderViewListAdapter) {
        	dataAdapter					= (BaseAdapter) ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        } else {
        	dataAdapter					= (BaseAdapter) listAdapter;
        }
        return dataAdapter;
	}

	public ListView getListView(String dataKey) {
		if (dataKey == null) return null;
		 ArrayList<View>	listViews 	= ViewFinder.findListByClass( (ViewGroup)getActivity().getWindow().getDecorView() , ListView.class );
		 if (listViews == null || listViews.isEmpty()) return null;

		 SWListView         listItem 	= null;
		 // Returns the first SWListView, in the order ViewFinder lists them, whose data set key
		 // equals dataKey; plain ListViews are skipped.
		 for (View v : listViews) {
			 if (v instanceof SWListView) {
				 listItem 						= (SWListView)v;
				 if (dataKey.equals(listItem.getDataSetKey())) {
					 return listItem;
				 }
			 }
		 }
		return null;
	}

	public View getView(String dataKey) {
		return getView(getActivity().getWindow().getDecorView() , dataKey);
	}

	public View getView(View view, String dataKey) {
		return findListByClass(view, dataKey);
	}

	/**
	 * Depth-first search: a ViewGroup is only descended into and never matched itself, so only
	 * leaf views that implement DataBinderListener can be returned, and the first match in child
	 * order wins.
	 */
	private View findListByClass(View view, String dataKey) {
		if (view instanceof android.view.ViewGroup) {
			ViewGroup viewGroup 			= (ViewGroup) view;
			View v 							= null;
			for (int i=0; i < viewGroup.getChildCount(); i++) {
				v 							= findListByClass(viewGroup.getChildAt(i), dataKey);
				if (v != null) {
					return v;
				}
			}
		} else {
			if (view instanceof DataBinderListener) {
				DataBinderListener dbl 		= (DataBinderListener)view;
				if (dataKey.equals(dbl.getDataSetKey())) {
					return view;
				}
			}
		}
		return null;
	}

    public boolean isLogin() {
    	Application application = getActivity().getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
    	// Logged in means the application holds non-null login info; the cast fails if the
    	// Application does not implement SWFApplicationInterface.
    	return (swfApplication.getLoginInfo() != null);
    }

    public void setLoginInfo(DataSet loginInfo) {
		Context context						= getContext();
    	// Without an attached activity the call is only logged, so login info set while the
    	// fragment is detached is not stored.
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return;
		}
		Application application = ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
    	swfApplication.setLoginInfo(loginInfo);
    }

	public DataSet getLoginInfo() {
		Context context						= getContext();
    	// Returns null both when detached and when no login info is stored, so callers cannot tell
    	// the two cases apart.
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return null;
		}
		Application application 				= ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication 	= (SWFApplicationInterface) application;
		return swfApplication.getLoginInfo();
	}

	public void setSelectedCertInfo(DataSet selectedCertInfo) {
		Context context						= getContext();
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return;
		}
		Application application = ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
    	swfApplication.setSelectedCertInfo(selectedCertInfo);
	}

	public DataSet getSelectedCertInfo() {
		Context context						= getContext();
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return null;
		}
		Application application = ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
		return swfApplication.getSelectedCertInfo();
	}

	public void setGlobalData(String key, DataSet data) {
    	Context context						= getContext();
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return;
		}
		Application application = ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
    	swfApplication.setGlobalData(key,  data);
    }

    public Object getGlobalData(String key) {
		Context context						= getContext();
    	if(context == null)
		{
			log.debug("============== [ERROR] ==============");
			log.debug(" >> Context가 생성되지 않았습니다.");
			log.debug("=====================================");
			return null;
		}
		Application application = ((Activity) context).getApplication();
    	SWFApplicationInterface swfApplication = (SWFApplicationInterface) application;
    	return swfApplication.getGlobalData(key);
    }

    public DataSet getGlobalDataSet(String key) {
    	// Casts whatever was stored under key: a value of another type throws ClassCastException,
    	// and a missing key gives null.
    	return (DataSet)getGlobalData(key);
    }

    @SuppressWarnings("unchecked")
	public ArrayList<DataSet> getGlobalDataList(String key) {
    	// The unchecked cast only checks that the value is an ArrayList; elements of another type
    	// fail later, when they are read as DataSet.
    	return (ArrayList<DataSet>)getGlobalData(key);
    }

    /**
     * Empty hooks for pull-to-refresh and load-more that subclasses override; the indicators are
     * stopped through listViewPullReset when a data-service request completes or fails.
     */
    @Override
	public void onRefresh() { }

	@Override
	public void onLoadMore() { }

	public void removeFileAll() {
		File f 					= getContext().getFilesDir();
		String thisPackage		= getClass().getName();
		// Uses the simple class name as the entry under the files directory; for example, a class
		// named a.b.LoginFragment clears files/LoginFragment.
		String[] modName 		= thisPackage.split("\\.");
		removeFile(new File(f.getAbsolutePath(), modName[modName.length-1]));
	}

	public void removeFile(String key) {
		File f 					= getContext().getFilesDir();
		removeFile(new File(f.getAbsolutePath(), key));
	}

	private void removeFile(File f) {
		if (f == null) return;
		// Walks directories recursively and deletes each plain file, but the directories
		// themselves are not deleted.
		if (f.isDirectory()) {
			File[] listFile = f.listFiles();
			for (File xf : listFile) {
				removeFile(xf);
			}
		} else {
			f.delete();
		}
	}

	public void putIntentDataSet(Class<?> clz, DataSet dataSet) {
		// The data set is kept on the application under the target class; when the application
		// does not implement SWFApplicationInterface, the data set is not stored.
		if (getActivity().getApplication()  instanceof SWFApplicationInterface) {
			((SWFApplicationInterface)getActivity().getApplication()).putGlobalDataSet(clz, dataSet);
		}
	}

	public void startActivity(Intent intent, DataSet dataSet) {
		try {
			// The target class comes from the intent's explicit component. If that component is
			// missing or its class can't be loaded, the exception is printed and the activity
			// still starts without the data set.
			Class<?> clz 								= Class.forName(intent.getComponent().getClassName());
			if (getActivity().getApplication()  instanceof SWFApplicationInterface) {
				((SWFApplicationInterface)getActivity().getApplication()).putGlobalDataSet(clz, dataSet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	public void startActivityForResult(Intent intent, DataSet dataSet, int requestCode) {
		try {
			Class<?> clz 								= Class.forName(intent.getComponent().getClassName());
			if (getActivity().getApplication()  instanceof SWFApplicationInterface) {
				((SWFApplicationInterface)getActivity().getApplication()).putGlobalDataSet(clz, dataSet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Works like startActivity above, except that the result comes back to onActivityResult
		// with requestCode.
		startActivityForResult(intent,requestCode);
	}
}
