package com.selrilia.bank.sbank.ezpdfview.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResourceUtil {

    /**
     * 리소스ID 값을 반환, 찾지 못하면 -1
     * 
     * @param type : 리소스타입("id","raw","drawable" 등), packageName.R$type 형태로 클래스 생성 후 리소스 호출
     * @param resName : 리소스이름
     * 
     * <pre>
     * <!-- 호출 예시 -->
     * int resId = ResourceUtil.getResID(this, "drawable", "ic_launcher");
     * int resId = ResourceUtil.getResID(this, "string", "app_name");
     * </pre>
     */
    public static int getResID(Context context, String type, String resName) {

        int resId = -1;
        Object res = ResourceUtil.getInvokeResID(context, type, resName);

        if (res != null) {
            // An R field is an int constant, so a found value unboxes; any lookup failure leaves
            // null and -1 is returned.
            resId = (Integer) res;
        }
        return resId;
    }

    public static Object getInvokeResID(Context context, String type, String resName) {

        String packageName = context.getPackageName();
        // Nested R classes use '$': package "pkg" with type "drawable" gives "pkg.R$drawable".
        String className = packageName + ".R$" + type;
        Class<?> rClass = null;
        Object res = null;

        Object obj = null;
        try {
            rClass = Class.forName(className);
            obj = rClass.newInstance();

            // Field.get ignores the instance for a static field, so obj only matters if the class
            // cannot be instantiated, which also ends in the catch.
            res = rClass.getField(resName).get(obj);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * 리소스이름 값을 반환
     * 
     * @param resid : 대상 리소스ID
     * 
     *            <pre>
     * <!-- 호출 예시 -->
     * String resName = ResourceUtil.getResName(context, R.drawable.ic_launcher);
     * </pre>
     */
    public static String getResName(Context context, int resid) {
        Resources resources = context.getResources();
        // Throws Resources.NotFoundException for an ID that does not exist.
        String resName = resources.getResourceEntryName(resid);
        return resName;
    }

    public static View getResView(Context context, int resid) {
        View view = getResView(context, resid, null);
        return view;
    }

    public static View getResView(Context context, int resid, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null parent the view is attached and the parent is returned; with null
        // nothing is attached.
        View view = inflater.inflate(resid, parent);
        return view;
    }
}
