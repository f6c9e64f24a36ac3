/*
 * Runs the V3Launcher module from a bare activity and closes it once the install finishes.
 * onCreate registers this activity, then starts the module with the device serial number, using
 * itself as the listener. Only OnInstallCompleted acts: it waits one second on the UI thread, then
 * calls finish. The start and patch callbacks are ignored.
 */
package com.selrilia.sswf.common.component.v3;

import android.os.Bundle;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.module.v3.V3Launcher;

public class V3ExecuteInstallActivity extends BaseActivity implements V3MobilePlusResultListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V3Launcher.getInstance().addNotV3RunningContext(this);
        V3Launcher.getInstance().executeV3Module(this, V3Launcher.getInstance().getSerialNumber(this), this);
    }

    @Override
    public void OnV3MobilePlusStarted() {

    }

    @Override
    public void OnPatchState(boolean b) {

    }

    @Override
    public void OnInstallCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                finish();
            }
        });
    }
}
