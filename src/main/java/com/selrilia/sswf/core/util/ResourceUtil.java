/*
 * Looks up Android resources by type and name at run time through reflection on the app's
 * generated R classes, falling back to -1, a default string or null when a resource is absent. It
 * also inflates layouts by ID.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.sswf.core.Constants;

/**
 * 장치에 설정된 언어, 화면의 레이아웃 등 IO 관련 리소스를 관리하기 위한 클래스
 */
public class ResourceUtil {
	
	public static int getResID(Context context, String type, String name) {
		Object rid = getInvokeResID(context, type, name);
		// -1 marks a missing resource; getResString tests for it.
		return rid != null?((Integer)rid).intValue():-1;
	}

	public static String getResString(Context context, String name, String def) {

		int id = getResID(context, "string", name);

		if(id == -1) {
			return def;
		}
		
		return context.getString(id);
	}

	public static Object getInvokeResID(Context context, String type,
			String fileldName) {
		String packageName = context.getPackageName();
		// Nested R classes use $ in their binary names; for example, package com.example and type
		// string give com.example.R$string.
		String resName = packageName + ".R$" + type;

		Class clazz = null;
		Object obj = null;
		try 
		{
			clazz = Class.forName(resName);
			obj = clazz.newInstance();
			// Reads the public field named fileldName; any failure, whether of the class, the
			// constructor or the field, is logged and yields null.
			return clazz.getField(fileldName).get(obj);
		} 
		catch (Exception cnf)
		{
			new Logger(ResourceUtil.class, Constants.LOG_LEVEL).error(String.format(" >>>> type : %s, fileldName : %s 의 리소스가 존재하지 않습니다.", type,fileldName));
			return null;
		}
	}
	
	public static String getResName(Context c, int rid) {
		// Returns only the entry name, without package or type.
		String fullResName = c.getResources().getResourceEntryName(rid);
		return fullResName;
	}
	

	public static View getResView(Context context, int rid) {
		return getResView(context, rid, null);
	}

	public static View getResView(Context context, int rid, ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, the inflated view is attached to it and root itself is returned.
		View view = inflater.inflate(rid, root);
		return view;
	}
}
