/*
 * Times named sections of a run in nanoseconds, all measured from the partTime mark that begin()
 * sets; begin() also clears earlier records. set(name) stores an Info with its start, end(name)
 * completes it and appends it to result in call order, and pivot records an instant mark of zero
 * length. Every overload with a trigger argument runs only if that trigger was added first.
 * toString and printAll turn result into aligned lines showing each section's share of the total,
 * which finish() freezes. Instances come from one lazily created shared profiler or from a static
 * map keyed by name.
 */
package com.selrilia.sswf.core.util;

import android.util.Log;

import com.selrilia.sswf.core.Constants;

import java.util.HashMap;
import java.util.Vector;

public class Profiler {
	private Logger log = new Logger(getClass(),Constants.LOG_LEVEL);
	
	/**
	 * Ended sections in the order end() was called; an Info ended twice appears twice.
	 */
	public Vector<Info> result = new Vector<Info>();
	/**
	 * Latest Info per name from set or pivot; a repeated name replaces the earlier entry.
	 */
	public HashMap<String,Object> infos = new HashMap<String,Object>();
	/**
	 * Used as a set of enabled trigger names; only key presence matters.
	 */
	public HashMap<String,Object> triggers = new HashMap<String,Object>();
	/**
	 * System.nanoTime() at begin(); zero before begin() runs.
	 */
	public long partTime;
	public boolean progressLogEnabled = false;
	public boolean forceLogging = false;
	public String name = "";
	
	// 매번 생성해서 사용 할 경우에이 값을 setting하여 사용 
	public double total = -1.0;
	
	public boolean isBegin = false;
	
	/**
	 * Named profilers shared across the process; getProfiler(name) fills it on demand.
	 */
	private static volatile HashMap<String,Profiler> profilers = new HashMap<String,Profiler>();
	private static volatile boolean defaultForceLogging = false;

	public Profiler() {
		// Copies the default at construction, so setDefaultForceLogging affects only profilers
		// created afterwards.
		forceLogging = defaultForceLogging;
	}

	public static void setDefaultForceLogging(boolean forceLogging) {
		defaultForceLogging = forceLogging;
	}

	private static volatile Profiler uniqueInstance;
	

	public static Profiler getProfiler() {
		// Double-checked locking on a volatile field, so concurrent first calls still create only
		// one shared instance.
		if (uniqueInstance == null) {
			synchronized (Profiler.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new Profiler();
				}
			}
		}
		return uniqueInstance;
	}

	public static void registerProfiler(String name) {
		
		Profiler instance = new Profiler();
		instance.name = name;
		// Replaces any profiler already registered under the same name.
		profilers.put(name,instance);
	}
	
	public static void removeProfiler(String name) {
		
		profilers.remove(name);
	}
	
	public static Profiler getProfiler(String name) {
		if (profilers.get(name) == null) {
			registerProfiler(name);
		}

		return profilers.get(name);
	}
	
	public void setProgressLogEnabled(boolean enable) {
		progressLogEnabled = enable;		
	}
	
	public void begin() {
		isBegin = true;
		// Resets total to the unfinished sentinel, so reports measure up to the moment they are
		// printed until finish() runs.
		total = -1;
		result.removeAllElements();
		infos.clear();
		triggers.clear();
		partTime = System.nanoTime();
		if (progressLogEnabled) {
			if(forceLogging) {
				Log.i("PROFILER","<PROFILER> -- [BEGIN]");
			} else {
				log.debug("<PROFILER> -- [BEGIN]");
			}
		}
	}
	
	public void addTrigger(String name) {
		triggers.put(name,"");
	}
	
	public void removeTrigger(String name) {
		triggers.remove(name);
	}	
	
	public void set(String name) {
		Info info = new Info(name);
		info.time = System.nanoTime();
		// begin is the section's start offset from begin(); time keeps the absolute start that
		// end() subtracts from.
		info.begin = System.nanoTime() - partTime;
		infos.put(name, info);
		if (progressLogEnabled) {
			// Converted to seconds for the log; for example, 1,500,000,000 ns prints as 1.50000.
			double dumpTime = info.begin/1000000000.0;
			String msg = String.format("<PROFILER> -- [SET] ["+name+"] %4.5f", dumpTime);
			if(forceLogging) {
				Log.i("PROFILER",msg);
			} else {
				log.debug(msg);
			}
		}
	}
	
	public void set(String name,String trigger) {
		// Skips unless the trigger was added; the same gate guards every trigger overload below.
		if (triggers.get(trigger) == null) {
			return;
		}
		set(name);
	}
	
	public void pivot(String name) {
		Info info = new Info(name);
		info.time = System.nanoTime();
		info.begin = System.nanoTime() - partTime;
		info.pivot = true;
		infos.put(name, info);
		// Ending at once leaves result near zero, which is why reports show a pivot as a point at
		// its begin offset.
		end(name);
	}
	
	public void pivot(String name,String trigger) {
		if (triggers.get(trigger) == null) {
			return;
		}
		pivot(name);
	}
	
	public Info getInfo(String name) {
		return (Info) infos.get(name);
	}
	
	public void end(String name) {
		Info info = getInfo(name);
		// Silently ignores names with no Info since the last begin() cleared infos.
		if (info == null) {
			return;
		}
		// result is the section's length and spend is its end offset from begin(). For example,
		// begin() at 0 s, set at 2 s and end at 5 s give begin 2, result 3 and spend 5.
		info.result = System.nanoTime() - info.time;
		info.spend = System.nanoTime() - partTime;
		// sequence is the Info's index in result.
		info.sequence = result.size();
		result.add(info);
		if (progressLogEnabled) {
			double dumpTime = info.result/1000000000.0;
			double beginTime = info.begin/1000000000.0;
			double spendTime = info.spend/1000000000.0;
			if (info.pivot) {
				String msg = String.format("<PROFILER> -- [PVT] ["+name+"] %4.5f", beginTime);
				if(forceLogging) {
					Log.e("PROFILER", msg);
				} else {
					// Without forceLogging, end lines go through the error level, so they still
					// appear under a stricter Logger threshold that hides the begin and set lines.
					log.error(msg);
				}
				
			} else {
				String msg = String.format("<PROFILER> -- [END] ["+name+"] %4.5f (%4.5f)", spendTime,dumpTime);
				if(forceLogging) {
					Log.e("PROFILER", msg);
				} else {
					log.error(msg);
				}
			}
		}
	}
	
	public void end(String name,String trigger) {
		if (triggers.get(trigger) == null) {
			return;
		}
		end(name);
	}
	
	public void finish() {
		isBegin = false;
		// Freezes total in seconds; later reports use it instead of the current time.
		total = (System.nanoTime() - partTime)/1000000000.0;
	}
	
	public String toString() {
		isBegin = false;
		double dtotal = 0.0;
		// -1.0 means finish() has not run, so the total runs until now.
		if(total == -1.0) {
			dtotal = (System.nanoTime() - partTime)/1000000000.0;
		} else {
			dtotal = total;
		}
		int maxWidth = 0;
		
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<result.size();i++) {
			Info info = result.get(i);
			if (info.name.length() > maxWidth) {
				maxWidth = info.name.length();
			}
		}
		for (int i=0;i<result.size();i++) {
			Info info = result.get(i);
			// Each line is rebuilt from the Info stored in infos under that name, padded to the
			// longest name in result.
			buffer.append(toString(info.name,maxWidth,dtotal)+"\n");
		}
		buffer.append("<PROFILER> -- [TOTAL] "+dtotal);
		return buffer.toString();
	}
	
	public String toString(String name) {
		return toString(name,0, 0);
	}
	
	public String toString(String name,int maxWidth, double total) {
		Info info = getInfo(name);
		if (info == null) {
			return "";
		}
		double dumpTime = info.result/1000000000.0;
		double beginTime = info.begin/1000000000.0;		
		double spendTime = info.spend/1000000000.0;
		StringBuffer nameStr = new StringBuffer(name);
		// Pads the name with spaces up to maxWidth so columns align; names that are already longer
		// are left as they are.
		int nameLen = maxWidth-nameStr.length();
		if (nameLen < 0) {
			nameLen = 0;
		}
		for (int i=0;i<nameLen;i++) {
			nameStr.append(" ");
		}
		if (info.pivot) {
			// Pivots always show a length of 0 and the same start and end offset.
			if (total != 0.0) {
				return String.format("<PROFILER> -- [PVT] ["+nameStr+"] %4.5f(%1.4f) (%4.5f ~ %4.5f)", 0.0,0.0,beginTime,beginTime);
			} else {
				return String.format("<PROFILER> -- [PVT] ["+nameStr+"] %4.5f (%4.5f ~ %4.5f)", 0.0,beginTime,beginTime);
			}
		} else {
			if (total != 0.0) {
				// With a total, the second number is the section's fraction of it. For example, 3
				// s of 10 s prints (0.3000) before the range 2.00000 ~ 5.00000.
				return String.format("<PROFILER> -- [END] ["+nameStr+"] %4.5f(%1.4f) (%4.5f ~ %4.5f)", dumpTime,dumpTime/total,beginTime,spendTime);
			} else {
				return String.format("<PROFILER> -- [END] ["+nameStr+"] %4.5f (%4.5f ~ %4.5f)", dumpTime,beginTime,spendTime);
			}
		}
		
	}
	
	public void print(String name) {
		Info info = getInfo(name);
		if (info == null) {
			return;
		}
		if(forceLogging) {
			// toString(name) passes a total of 0, so single prints omit the fraction.
			Log.d("PROFILER", toString(info.name));
		} else {
			log.debug(toString(info.name));
		}
	}
	
	public void print(String name,String trigger) {
		if (triggers.get(trigger) == null) {
			return;
		}
		print(name);
	}
	
	/**
	 * Builds the same table as toString() and logs it between banners carrying this profiler's
	 * name; like toString(), it clears isBegin.
	 */
	public void printAll() {
		isBegin = false;
		double dtotal = 0.0;
		if(total == -1.0) {
			dtotal = (System.nanoTime() - partTime)/1000000000.0;
		} else {
			dtotal = total;
		}
		int maxWidth = 0;
		
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<result.size();i++) {
			Info info = result.get(i);
			if (info.name.length() > maxWidth) {
				maxWidth = info.name.length();
			}
		}
		for (int i=0;i<result.size();i++) {
			Info info = result.get(i);
			buffer.append(toString(info.name,maxWidth,dtotal)+"\n");
		}
		buffer.append("<PROFILER> -- [TOTAL] "+dtotal);
		if(forceLogging) {
			Log.d("PROFILER","<----------------------------PROFILER("+name+")---------------------------->");
			Log.d("PROFILER",buffer.toString());
			Log.d("PROFILER","<----------------------------PROFILER("+name+")---------------------------->");
		} else {
			log.debug("<----------------------------PROFILER("+name+")---------------------------->");
			log.debug(buffer.toString());
			log.debug("<----------------------------PROFILER("+name+")---------------------------->");
		}
	}

	public void printAll(String trigger) {
		if (triggers.get(trigger) == null) {
			return;
		}
		printAll();
	}
	
	/**
	 * One timed section. time is an absolute nanoTime, while begin, result and spend are
	 * nanosecond offsets or lengths filled in by set, pivot and end.
	 */
	public class Info {
		
		public String name;
		public long time;
		public long result;
		public long begin;
		public long spend;
		public boolean pivot;
		public int sequence;
		
		public Info(String name) {
			this.name = name;
			this.pivot = false;
		}
	}
	
}
