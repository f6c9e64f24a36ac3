package com.selrilia.pushlib;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

import o.PushMetaData;

public class SafeOnGCMBroadcastReceiver extends GCMBroadcastReceiver {

  @Override
  protected String getGCMIntentServiceClassName(Context context) {
    String gcmIntentService = PushMetaData.gcmServiceClassName(context);
    // Falls back to the package name plus ".GCMIntentService" when
    // PushMetaData.gcmServiceClassName gives null or empty.
    if (gcmIntentService == null || gcmIntentService.length() <= 0) {
      gcmIntentService = context.getPackageName() + ".GCMIntentService";
    }
    return gcmIntentService;
  }

}
