package com.selrilia.sswf.core.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 화면(View 트리)에서 View 를 찾는다.
 */
public class ViewFinder {

	/**
	 * root 아래의 모든 하위 View 중 clazz 의 인스턴스를 트리 순서대로 반환한다.
	 */
	public static ArrayList<View> findListByClass(ViewGroup root, Class<?> clazz) {
		ArrayList<View> result = new ArrayList<View>();
		if (root != null) {
			find(root, clazz, result);
		}
		return result;
	}

	private static void find(ViewGroup parent, Class<?> clazz, ArrayList<View> result) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (clazz.isInstance(child)) {
				result.add(child);
			}
			if (child instanceof ViewGroup) {
				find((ViewGroup) child, clazz, result);
			}
		}
	}
}
