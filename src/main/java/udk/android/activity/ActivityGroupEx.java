/*
 * Hosts child activities inside one ActivityGroup and handles Back with a stack of intents: with
 * two or more entries the top is popped and the entry beneath is restarted as the content view,
 * otherwise the group finishes.
 */
package udk.android.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityGroupEx extends ActivityGroup {
    private LinkedList<Intent> intentStack;

    @Override
    public void onBackPressed() {
        if (intentStack.size() > 1) {
            Intent intentOld = intentStack.removeLast();
            // Only API level 11 and above destroy the popped child's record in the local activity
            // manager.
            if (Build.VERSION.SDK_INT >= 11) {
                getLocalActivityManager().destroyActivity(intentOld.toURI(),
                        true);
            }
            Intent intent = intentStack.getLast();
            setContentView(getLocalActivityManager().startActivity(
                    intent.toURI(), intent).getDecorView());
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentStack = new LinkedList<Intent>();
    }
}
