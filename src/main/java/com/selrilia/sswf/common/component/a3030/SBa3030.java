package com.selrilia.sswf.common.component.a3030;

import android.content.Context;

import com.telsarix.a3030.a3030;

import java.io.File;

/**
 * 루팅 검사.
 * 백신 엔진(a3030)으로 검사하고, 엔진의 네이티브 라이브러리가 없는 기기에서는
 * su 실행파일과 관리 앱이 시스템 영역에 있는지로 검사한다.
 */
public class SBa3030 {

	private static final String[] SU_PATHS = {
		"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/system/app/Superuser.apk"
	};

	/**
	 * @return 루팅되지 않았으면 "", 루팅되었으면 탐지 내용
	 */
	public static String isRooting(Context context) {
		try {
			return a3030.check(context.getPackageName()) == a3030.AHNTRUE ? "a3030" : "";
		} catch (UnsatisfiedLinkError e) {
			// 엔진 라이브러리 없음
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return path;
			}
		}
		return "";
	}
}
