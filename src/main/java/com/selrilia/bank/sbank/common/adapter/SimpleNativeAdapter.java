/*
 * Binds each DataSet row to a view inflated from the base adapter's layout, either through the
 * hosting CommonFragmentActivity's bind method or through an optional IGetViewCB callback that
 * builds the row itself. goneLastLine hides a divider view on the final row.
 */
package com.selrilia.bank.sbank.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

/**
 *******************************************************************************
 *
 * @Class Description DataSet 리스트를 위한 기본 아답터
 *
 *
 *******************************************************************************
 */
public class SimpleNativeAdapter extends BaseNativeAdapter {

    /**
     * Optional; when null, getView hands binding to the activity passed to the constructor, which
     * is why the constructor takes a CommonFragmentActivity.
     */
    private IGetViewCB mCB = null;

    /**
     * 기본 생성자.
     *
     * @param context
     * @param data_list
     * @param layout_id
     * @param cb
     */
    public SimpleNativeAdapter(CommonFragmentActivity context,
                               ArrayList<DataSet> data_list, int layout_id, IGetViewCB cb) {
        super(context, data_list, layout_id);
        mCB = cb;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // 1. Layout Component Holding View.
        if (view == null) {
            // A recycled view is reused as is; inflation happens only when the list supplies none.
            view = makeLayout();
        }
        // 2. 데이터 바인딩.
        DataSet data = (DataSet) getItem(position);
        if (mCB == null) {
            ((CommonFragmentActivity) mContext).bind(data, view);
            return view;
        } else {
            // Whatever view the callback returns is what the list shows, so it may return a view
            // other than the one passed in.
            return mCB.getView(this, position, view, data);
        }

    }

    public void goneLastLine(int position, View view) {
        View line = view.findViewById(R.id.line);
        // Layouts without a view of id line are left untouched.
        if (line == null) {
            return;
        }

        // The double negation reduces to position + 1 == getCount(); with 5 rows, position 4 gets
        // GONE and positions 0 to 3 get VISIBLE.
        line.setVisibility(!(getCount() != (position + 1)) ? View.GONE : View.VISIBLE);
    }

    public static interface IGetViewCB {
        public View getView(SimpleNativeAdapter adapter, int position,
                            View view, DataSet data);
    }

}
