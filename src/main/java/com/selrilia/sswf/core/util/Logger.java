/*
 * Wraps android.util.Log with a per-instance threshold. Each error, debug and info overload, and
 * endPerformance, writes only when the instance's logLevel is at or below the level of that call,
 * so a lower threshold lets more messages through. Messages without an explicit tag use the owning
 * class's fully qualified name as their tag. startPerformance and endPerformance share startTime,
 * and collection walks nested lists and maps into info lines.
 */
package com.selrilia.sswf.core.util;

import android.util.Log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Logger implements Serializable{
	
	/**
	 * LEVEL_NONE sits far above every call level, so a logger set to it writes nothing;
	 * LEVEL_INFO, the lowest, lets every call through.
	 */
	public static int LEVEL_NONE = 9999;
	public static int LEVEL_INFO = 0;
	public static int LEVEL_DEBUG = 1;
	public static int LEVEL_ERROR = 2;
	public static int LEVEL_PERF = 3;
	
	private Class clazz = null;
	/**
	 * Threshold compared against each call's level. For example, with LEVEL_ERROR (2), error calls
	 * (2<=2) and endPerformance (2<=3) log, while debug and info calls are dropped.
	 */
	private int logLevel = LEVEL_INFO;
	/**
	 * Wall-clock milliseconds of the last startPerformance call; -1 until then.
	 */
	private long startTime = -1;
	
	public Logger(Class clazz, int level){
		this.clazz = clazz;
		this.logLevel = level;
	}
	
	public void setLogLevel(int level) {
		this.logLevel = level;
	}
	
	/**
	 * Maps a level value to its display label; any other value gives an empty string.
	 */
	public static String getLogName(int level) {
		if(level == LEVEL_NONE) 	return "없음";
		if(level == LEVEL_INFO) 	return "전체";
		if(level == LEVEL_DEBUG) 	return "디버그";
		if(level == LEVEL_ERROR) 	return "에러";
		if(level == LEVEL_PERF) 	return "퍼포먼스";
		return "";
	}

	/***************************************************************************************/
	/** 성능 로깅관련 **/
	/***************************************************************************************/
	public void startPerformance() {
		startTime = System.currentTimeMillis();
	}

	public void endPerformance(String message) {
		// Converts elapsed milliseconds to seconds. For example, a start of 1000 and a current
		// time of 3500 give 2.5, printed as 2.500 under the fixed Performance tag.
		double elapsedTimeSecond = (System.currentTimeMillis() - startTime) / 1000.0;
		if(logLevel <= LEVEL_PERF)
			Log.i("Performance", String.format("[걸린시간:%.03f초] - %s", elapsedTimeSecond, message));
	}

	/***************************************************************************************/
	/** 각종 로깅관련 **/
	/***************************************************************************************/

	public void error(String tag, String message) {
		// Tagged overloads use the caller's tag instead of the class name; a null message is
		// written as the text null.
		if(logLevel <= LEVEL_ERROR)
			Log.e(tag, message==null?"null":message);		
	}

	public void error(String message) {
		if(logLevel <= LEVEL_ERROR)
			Log.e(clazz.getName(), message==null?"null":message);
	}

	/**
	 * Logs the throwable's stack trace with an empty message.
	 */
	public void error(Throwable message) {
		if(logLevel <= LEVEL_ERROR)
			Log.e(clazz.getName(), "", message);
	}

	public void error(String message, Throwable throwable) {
		if(logLevel <= LEVEL_ERROR)
			Log.e(clazz.getName(), message==null?"null":message, throwable);
	}
	/**
	 * Object overloads log message.toString(), so the object's own string form decides the text.
	 */
	public void error(Object message) {
		if(logLevel <= LEVEL_ERROR)
			Log.e(clazz.getName(), message.toString());
	}

	public void error(Object message, Throwable throwable) {
		if(logLevel <= LEVEL_ERROR)
			Log.e(clazz.getName(), message.toString(), throwable);
	}

	public void debug(String tag, String message) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(tag, message==null?"null":message);
	}
	public void debug(String message) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(clazz.getName(), message==null?"null":message);
	}
	public void debug(Throwable message) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(clazz.getName(), "", message);
	}

	public void debug(String message, Throwable throwable) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(clazz.getName(), message==null?"null":message, throwable);

	}

	public void debug(Object message) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(clazz.getName(), message.toString());
	}

	public void debug(Object message, Throwable throwable) {
		if(logLevel <= LEVEL_DEBUG)
			Log.d(clazz.getName(), message.toString(), throwable);
	}

	public void info(String tag, String message) {
		if(logLevel <= LEVEL_INFO)
			Log.i(tag, message==null?"null":message);
	}
	public void info(String message) {
		if(logLevel <= LEVEL_INFO)
			Log.i(clazz.getName(), message==null?"null":message);
	}
	public void info(Throwable message) {
		if(logLevel <= LEVEL_INFO)
			Log.i(clazz.getName(), "", message);
	}
	public void info(String message, Throwable throwable) {
		if(logLevel <= LEVEL_INFO)
			Log.i(clazz.getName(), message==null?"null":message, throwable);
	}
	/**
	 * Here a null object is logged as null instead of being converted.
	 */
	public void info(Object message) {
		if(logLevel <= LEVEL_INFO)
			Log.i(clazz.getName(), message==null?"null":message.toString());
	}
	public void info(Object message, Throwable throwable) {
		if(logLevel <= LEVEL_INFO)
			Log.i(clazz.getName(), message==null?"null":message.toString(), throwable);
	}

	/**
	 * 전송된 콜렉션을 자세히 출력해주는 메소드
	 * @param collection
	 */
	@SuppressWarnings("rawtypes")
	public void collection(Object collection) {
		
		// Only List and Map are walked, both starting at depth 0; anything else is logged once
		// through info. All output from this method therefore obeys the INFO threshold.
		if(collection instanceof List) {
			printList((List)collection, 0);
		} else if(collection instanceof Map) {
			printMap((Map)collection, 0);
		} else {
			info("[NONE COLLECTION] - " + collection.toString());
		}
	}
	
	/**
	 * Logs each element as [depth:index] - value; a nested list is walked one depth deeper, and a
	 * nested map at the same depth. For example, ["a", ["b"]] gives [0:0] - a, then [1:0] - b.
	 */
	@SuppressWarnings("rawtypes")
	private void printList(List list, int level) {
		for (int i = 0; i < list.size(); i++) {
			Object tempObject = list.get(i);
			if(tempObject instanceof List) {
				printList((List)tempObject, level + 1);
			} else if(tempObject instanceof Map) {
				printMap((Map)tempObject, level);
			} else {
				info("["+level+":"+i+"] - " + tempObject.toString());
			}
		}
	}
	
	/**
	 * Logs entries in the map's own key order. Plain values print as [depth][key] - value, with
	 * null values printing as null through concatenation. A list prints under a [depth:key:LIST]
	 * header one depth deeper; a map prints under a [depth:key:MAP] header at the same depth.
	 */
	@SuppressWarnings("rawtypes")
	private void printMap(Map map, int level) {
		
		Iterator it = map.keySet().iterator();

		while (it.hasNext()) {
			Object key = it.next();
			Object value = map.get(key);
			if(value instanceof List) {
				info("["+level+":"+key+":LIST]");
				printList((List)value, level + 1);
			} else if(value instanceof Map) {
				info("["+level+":"+key+":MAP]");
				printMap((Map)value, level);
			} else {
				info("["+level+"]["+key+"] - " + value);
			}
		}
	}
}
