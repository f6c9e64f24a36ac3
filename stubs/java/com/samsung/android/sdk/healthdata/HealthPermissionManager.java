package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Samsung Health SDK's permission manager (the SDK is not served by a registry).
 * It needs a connected store; no permission is granted here, so every key reads as not acquired
 * and a request is answered with every key refused.
 */
public class HealthPermissionManager {

    public enum PermissionType {
        READ,
        WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).dataType.equals(dataType)
                    && ((PermissionKey) o).permissionType == permissionType;
        }

        @Override
        public int hashCode() {
            return dataType.hashCode() * 31 + permissionType.hashCode();
        }
    }

    public static class PermissionResult {
        /** Each key with whether it was granted. */
        public final Map<PermissionKey, Boolean> granted;

        public PermissionResult(Map<PermissionKey, Boolean> granted) {
            this.granted = granted;
        }
    }

    private final HealthStore store;

    public HealthPermissionManager(HealthStore store) {
        this.store = store;
    }

    /** The result's keys with whether each was granted. */
    public static Map<PermissionKey, Boolean> getResultMap(Map<PermissionKey, Boolean> granted) {
        return granted;
    }

    public Map<PermissionKey, Boolean> getIsPermissionAcquired(Set<PermissionKey> keys) {
        checkConnected();
        Map<PermissionKey, Boolean> acquired = new HashMap<PermissionKey, Boolean>();
        for (PermissionKey key : keys) {
            acquired.put(key, Boolean.FALSE);
        }
        return acquired;
    }

    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        HealthResultHolder<PermissionResult> holder = new HealthResultHolder<PermissionResult>();
        holder.setResult(new PermissionResult(getIsPermissionAcquired(keys)));
        return holder;
    }

    private void checkConnected() {
        if (!store.connected) throw new IllegalStateException("The health data store is not connected.");
    }
}
