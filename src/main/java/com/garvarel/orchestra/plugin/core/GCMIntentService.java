package com.garvarel.orchestra.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.garvarel.orchestra.core.OrchestraNotification;
import com.google.android.gcm.GCMBaseIntentService;

import com.google.android.gcm.GcmRegistration;

/**
 * The framework's push service: it keeps the registration id, tells the registering activity
 * (what 0 = registered, 1 = error) and posts each push message to the pages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static Handler handler;

    public static void registerHandler(Handler registrationHandler) {
        handler = registrationHandler;
    }

    public GCMIntentService() {
        super();
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        GcmRegistration.setRegistrationId(context, registrationId);
        if (handler != null) handler.sendEmptyMessage(0);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        GcmRegistration.setRegistrationId(context, "");
    }

    @Override
    protected void onError(Context context, String errorId) {
        if (handler != null) handler.sendEmptyMessage(1);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        OrchestraNotification.getInstance(context).postNotification(context, OrchestraNotification.TYPE_PUSH, intent.getExtras());
    }
}
