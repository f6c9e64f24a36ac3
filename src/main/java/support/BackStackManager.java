package support;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment manager of a screen whose fragments are stacked in one container. Besides the back
 * stack it keeps the fragments in stack order (bottom first), which the support library of this
 * build does not list.
 */
public class BackStackManager {

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private final FragmentManager manager;
    private final int containerId;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public BackStackManager(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
        // Registered first, so the list is up to date before any other listener runs.
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                sync();
            }
        });
    }

    /** Index i holds the fragment shown while the back stack had i entries. */
    private void sync() {
        int count = manager.getBackStackEntryCount();
        Fragment top = manager.findFragmentById(containerId);
        while (fragments.size() > count + 1) {
            fragments.remove(fragments.size() - 1);
        }
        if (fragments.size() == count + 1) {
            fragments.set(count, top);
        } else {
            fragments.add(top);
        }
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.onBackStackChanged();
            }
        });
    }

    public List<Fragment> getFragments() {
        if (fragments.size() <= manager.getBackStackEntryCount()) {
            sync();
        }
        return fragments;
    }
}
