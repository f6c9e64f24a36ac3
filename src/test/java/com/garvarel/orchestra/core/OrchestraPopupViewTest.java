package com.garvarel.orchestra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A popup covers the views it is fitted over, and closing it takes it off its parent, the view
 * manager and the context's popup list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrchestraApplication.class)
public class OrchestraPopupViewTest {

    private Activity activity;
    private FrameLayout parent;
    private OrchestraViewManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        manager = OrchestraViewManager.getInstance(activity);
    }

    private OrchestraView addView(String id, int left, int top, int width, int height) {
        OrchestraView view = new OrchestraView(activity);
        view.setViewId(id);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        parent.addView(view, lp);
        view.layout(left, top, left + width, top + height);
        manager.addView(view);
        return view;
    }

    @Test
    public void aPopupCoversTheUnionOfTheViewsItIsFittedOver() {
        addView("a", 10, 20, 100, 50);
        addView("b", 80, 5, 40, 40);
        addView("elsewhere", 500, 500, 10, 10);
        OrchestraPopupView popup = new OrchestraPopupView(activity);
        parent.addView(popup, new FrameLayout.LayoutParams(1, 1));

        popup.setFits(new String[]{"a", " b", "unknown"});
        popup.doFits();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popup.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(5, lp.topMargin);
        assertEquals(110, lp.width);
        assertEquals(65, lp.height);
    }

    @Test
    public void closingAPopupTakesItOffItsParentTheManagerAndTheList() {
        OrchestraPopupView popup = new OrchestraPopupView(activity);
        popup.setViewId("popup");
        parent.addView(popup);
        manager.addView(popup);
        View dim = new View(activity);
        parent.addView(dim);
        popup.setDimView(dim);
        assertSame(popup, OrchestraPopupView.getPopupList(activity).get(0));

        popup.close();

        assertNull(popup.getParent());
        assertNull(dim.getParent());
        assertNull(manager.findViewByViewId("popup"));
        assertTrue(OrchestraPopupView.getPopupList(activity).isEmpty());
        assertFalse(manager.getViews().contains(popup));
    }

    @Test
    public void clearingAContextsManagerDropsItsOwnEntryNotTheLastAskedFor() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        OrchestraViewManager otherManager = OrchestraViewManager.getInstance(other);

        manager.clear();

        assertNotSame(manager, OrchestraViewManager.getInstance(activity));
        assertSame(otherManager, OrchestraViewManager.getInstance(other));
    }
}
