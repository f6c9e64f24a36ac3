package com.garvarel.orchestra.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvarel.orchestra.core.OrchestraNotification;

/**
 * Receives the alarm OFLocalNotification schedules and posts its payload, the intent's one text
 * extra, to the pages as a local notification.
 */
public class LocalNotificaionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        for (String key : extras.keySet()) {
            Object payload = extras.get(key);
            if (payload instanceof String) {
                OrchestraNotification.getInstance(context).postNotification(context, OrchestraNotification.TYPE_LOCAL, payload);
            }
        }
    }
}
