package com.selrilia.bank.sbank.orchestra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base plugin that picks up the host's helpers and moves to other screens. It can hand a DataSet
 * over through the application.
 */
public class SHPPlugin extends Plugin {

	public static final String KEY_CALLBACK_ID = "callbackId";
    private static final byte[] encodedBytes = {0, -128, 73, -72, -21, 3, 16, 5, -5, 4, 7, 13, -29, 32, -6, 13, 5, 33, 14, -9, 7, 10, -10, 25, -9, 20, -44, 49, 4, 11, -10, 24, 1, -50};
    private static int decodeSeed = 55;
	public LogInHelper mLogInHelper = null;
	public MenuHelper mMenuHelper = null;
	public Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	public String mCallbackId;
	public AlertUtil alert = null;

	public SHPPlugin() {
	}

	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackId) {
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
		
		// The message includes the context's class name and this plugin's class name.
		log.debug(decodeString(decodeSeed & 0xef, encodedBytes[0], encodedBytes[0]).intern() + context.getClass().getName() + decodeString(encodedBytes[0], encodedBytes[25], encodedBytes[32]).intern() + getClass().getName());
		// mLogInHelper and mMenuHelper stay null unless the context implements CommonInterface, so
		// callers must check them before use.
		if (context instanceof CommonInterface) {			
			mLogInHelper = ((CommonInterface) context).getLogInHelper();
			mMenuHelper = ((CommonInterface) context).getMenuHelper();
		}
		alert = new AlertUtil(context);
	}
	
	/**
	 * Activity 로 이동하는 method<br>
	 * data set 이 있으면 전역변수에 저장한 뒤 화면이동
	 */
	public void moveToNext(Class<? extends Activity> activity, DataSet set) {
		Intent intent = new Intent(context, activity);
		// A null set skips the global store and starts the activity directly.
		if(set != null){
			startActivity(intent, set);
		}else{			
			context.startActivity(intent);
		}
	}

    /**
     * 결과를 받기 위해 Activity 로 이동하는 method<br>
     * data set 이 있으면 전역변수에 저장한 뒤 화면이동
     */
    public void moveToNext(Class<? extends Activity> activity, DataSet set, int requestCode) {

        Intent intent = new Intent(context, activity);

        if(set != null){
            startActivityForResult(intent, set, requestCode);
        }else{

            // A listener, when set, does the launch for this plugin. Otherwise context must be an
            // Activity, or the cast throws ClassCastException.
            if(listener != null){
                listener.startActivity(this, intent, requestCode);
            }else{
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

	/**
	 * startActivity 하기 전에 data set을 전역변수에 저장.
	 */
	public void startActivity(Intent intent, DataSet set) {
		try {
			// The target class name comes from the intent's component. An intent without one, or a
			// class that cannot be loaded, throws here, and then the set is not stored.
			Class<?> clazz = Class.forName(intent.getComponent().getClassName());
			BaseApplication baseApplication = BaseApplication.getBaseApplication();
			baseApplication.putGlobalDataSet(clazz, set);

			// This runs only after the set was stored, since any exception above skips it.
			baseApplication.setPlugIn(null);
		} catch (Exception e) {
			log.error(e);
		}
		// The activity starts even when storing failed, so the target may find no data set.
		context.startActivity(intent);
	}

    /**
     * startActivityForResult 하기 전에 data set을 전역변수에 저장.
     */
    public void startActivityForResult(Intent intent, DataSet set, int requestCode) {

        try {
            Class<?> clazz = Class.forName(intent.getComponent().getClassName());
            BaseApplication baseApplication = BaseApplication.getBaseApplication();
            baseApplication.putGlobalDataSet(clazz, set);

            baseApplication.setPlugIn(null);
        } catch (Exception e) {
            log.error(e);
        }

        if(listener != null){
            listener.startActivity(this, intent, requestCode);
        }else{
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Builds a string of 21 - lengthKey chars. The first char is valueKey + 44, and each next one
     * adds the following encodedBytes entry minus 5, starting after index 13 - 9*indexKey.
     */
    private static String decodeString(int valueKey, int lengthKey, int indexKey) {
        byte[] data = encodedBytes;
        int pos = -1;
        int value = valueKey + 44;
        int length = 21 - lengthKey;
        int index = 13 - indexKey * 9;
        byte[] buffer = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value + index - 5;
        }
        while (true) {
            pos++;
            buffer[pos] = (byte) value;
            if (pos == last) {
                return new String(buffer, 0);
            }
            index++;
            value = value + data[index] - 5;
        }
    }

}
