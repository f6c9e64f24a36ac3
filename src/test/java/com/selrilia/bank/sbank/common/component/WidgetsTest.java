package com.selrilia.bank.sbank.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.component.draglist.DragSortController;
import com.selrilia.bank.sbank.common.component.draglist.DragSortListView;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void radioGroupKeepsOneButtonCheckedAcrossNestedLayouts() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(act);
        LinearLayout row = new LinearLayout(act);
        RadioButton a = new RadioButton(act);
        a.setId(11);
        RadioButton b = new RadioButton(act);
        b.setId(12);
        root.addView(a);
        root.addView(row);
        row.addView(b);
        final ArrayList<Integer> events = new ArrayList<Integer>();
        new SHBRadioGroup(root).setOnRadioGroupListener(new SHBRadioGroupListener() {
            @Override
            public void sbRadioButtonChecked(SHBRadioGroupEvent event) {
                events.add(event.getId());
            }
        });

        a.setChecked(true);
        b.setChecked(true);

        assertFalse(a.isChecked());
        assertTrue(b.isChecked());
        assertEquals(Arrays.asList(11, 12), events);
    }

    /** Dropping a row reorders the adapter that listens for drops, as the order-change screens do. */
    @Test
    public void dragListMovesTheDraggedRowWhereItIsDropped() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final DragSortListView list = new DragSortListView(act);
        final ArrayList<String> rows = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        class Adapter extends ArrayAdapter<String> implements DragSortListView.DropListener {
            Adapter() {
                super(act, android.R.layout.simple_list_item_1, rows);
            }

            @Override
            public void drop(int from, int to) {
                String item = getItem(from);
                remove(item);
                insert(item, to);
            }
        }
        list.setAdapter(new Adapter());
        DragSortController controller = new DragSortController(list);
        list.setOnTouchListener(controller);
        act.setContentView(list, new ViewGroup.LayoutParams(300, 600));
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        View first = list.getChildAt(0);
        View last = list.getChildAt(2);
        float downY = first.getTop() + first.getHeight() / 2f;
        float upY = last.getTop() + last.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        controller.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, downY, 0));
        controller.onTouch(list, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, upY, 0));
        controller.onTouch(list, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, upY, 0));

        assertEquals(Arrays.asList("b", "c", "a"), rows);
    }
}
