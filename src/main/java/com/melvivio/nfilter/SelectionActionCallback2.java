package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the copy and paste menu on the serial keypad screen's field.
 */
class SelectionActionCallback2 implements ActionMode.Callback {
    private final NFilterSerialNumTopLayout topLayout;

    SelectionActionCallback2(NFilterSerialNumTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
