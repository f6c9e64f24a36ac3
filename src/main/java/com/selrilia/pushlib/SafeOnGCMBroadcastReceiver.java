package com.selrilia.pushlib;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

import o.u1feb;

public class SafeOnGCMBroadcastReceiver extends GCMBroadcastReceiver {

  @Override
  protected String getGCMIntentServiceClassName(Context context) {
    String gcmIntentService = u1feb.ˏ(context);
    // Falls back to the package name plus ".GCMIntentService" when u1feb.ˏ gives null or empty.
    if (gcmIntentService == null || gcmIntentService.length() <= 0) {
      gcmIntentService = context.getPackageName() + ".GCMIntentService";
    }
    return gcmIntentService;
  }

}
