/*
 * Tracks native calls grouped by a caller-supplied start time: onNativeCallStart records the
 * method name and current time under that group and returns a generated id, onNativeCallEnd
 * removes that id and logs the elapsed milliseconds, describeRemainCall lists names still pending
 * in a group, and finalizeMonitor discards the group. Every method works under the map's lock and
 * catches any Throwable; list keeps groups in creation order so the oldest can be evicted.
 */
package udk.android.reader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import o.DebugLog;
import o.ErrorLogger;

import udk.android.code.KeepName;

@KeepName
public class NativeObserver {

    private LinkedList<Long> list = new LinkedList<Long>();
    private Map<Long, Map<Long, NativeCall>> map = new HashMap<Long, Map<Long, NativeCall>>();

    /**
     * The first id issued is Integer.MIN_VALUE + 1; after Integer.MAX_VALUE the counter restarts
     * at Integer.MIN_VALUE.
     */
    private int idx = Integer.MIN_VALUE;

    public String describeRemainCall(long startTime) {
        String dsc = "";

        try {
            synchronized (this.map) {
                Map<Long, NativeCall> calls = map.get(Long.valueOf(startTime));
                if (calls != null) {
                    // Each pending name is followed by a semicolon; an unknown group or a caught
                    // error yields an empty string.
                    for (Iterator<NativeCall> iter = calls.values().iterator(); iter.hasNext();) {
                        dsc += iter.next().description + ";";
                    }
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }

        return dsc;
    }

    /**
     * Removes the group from map only; its key stays in list and still counts toward the eviction
     * limit.
     */
    public void finalizeMonitor(long startTime) {
        try {
            synchronized (this.map) {
                Map<Long, NativeCall> remainCall = map.remove(startTime);
                DebugLog.log("finalized : " + remainCall);
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    @KeepName
    public void onNativeCallEnd(long startTime, long nativeMethodId) {
        try {
            synchronized (this.map) {
                Map<Long, NativeCall> calls = map.get(Long.valueOf(startTime));
                // An unknown group makes calls null and an unknown id makes call null; either
                // NullPointerException is caught and logged below.
                NativeCall call = calls.remove(nativeMethodId);
                DebugLog.log("NE : " + call.description + " DONE : " + (System.currentTimeMillis() - call.startTime));
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    @KeepName
    public long onNativeCallStart(long startTime, String nativeMethodName) {
        try {
            synchronized (this.map) {
                // At 11 groups the oldest is evicted before adding a new group, so at most 11
                // remain after insertion.
                if (this.list.size() > 0x000A && !this.map.containsKey(Long.valueOf(startTime))) {
                    this.map.remove(this.list.removeFirst());
                }

                // A group that already exists is never evicted above, and the new call simply
                // joins it.
                Map<Long, NativeCall> calls = map.get(Long.valueOf(startTime));

                if (calls == null) {
                    calls = new HashMap<Long, NativeCall>();
                    map.put(startTime, calls);
                    list.addLast(Long.valueOf(startTime));
                }

                long nativeStartTime = System.currentTimeMillis();

                long nativeMethodId;

                if (idx < Integer.MAX_VALUE) {
                    nativeMethodId = ++idx;
                } else {
                    nativeMethodId = idx = Integer.MIN_VALUE;
                }

                NativeCall call = new NativeCall();
                call.startTime = nativeStartTime;
                call.description = nativeMethodName;

                calls.put(nativeMethodId, call);

                DebugLog.log("NS : " + nativeMethodName + " as " + startTime + ", " + nativeMethodId);

                return nativeMethodId;
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }

        // 0 is returned when anything above throws; it is also an id the counter can issue.
        return 0;
    }

    static final class NativeCall {
        String description;
        long startTime;
    }

}
