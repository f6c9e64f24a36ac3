package com.selrilia.bank.sbank.common.adapter;

import android.content.Context;

import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

/**
 * 페이징 카운트를 생성자로 받는다. 생성자에서 받지 않을 경우 50으로 자동 설정됨.
 *******************************************************************************
 *
 * @Class Description 더보기 기능이 있는 List 를 위한 BaseAdapter 클래스.
 *
 *******************************************************************************
 */
public abstract class BaseMoreAdapter extends BaseNativeAdapter {
    private static final int MORE_COUNT = 50;

    protected int mPagingIndex = 0; // 페이징 index.
    protected int mMoreCount = MORE_COUNT; // 페이징 count

    /**
     * 생성자. - 지정한 count 로 페이징 처리 됩니다.
     *
     * @param context
     *            context
     * @param data_list
     *            data_list
     * @param layout_id
     *            layout_id
     * @param more_count
     *            페이징 카운트.
     */
    public BaseMoreAdapter(Context context, ArrayList<DataSet> data_list,
            int layout_id, int more_count) {
        super(context, data_list, layout_id);
        init(more_count);
    }

    /**
     * 생성자. - 50 카운트로 페이징 처리 됩니다.
     *
     * @param context
     *            context
     * @param data_list
     *            data_list
     * @param layout_id
     *            layout_id
     */
    public BaseMoreAdapter(Context context, ArrayList<DataSet> data_list,
            int layout_id) {
        super(context, data_list, layout_id);
        init(MORE_COUNT);
    }

    /**
     * 변수 초기화!
     *
     * @param more_count
     */
    private void init(int more_count) {
        mPagingIndex = 0;
        mMoreCount = more_count;
    }

    /**
     * 페이징 처리된 카운트를 반환한다. - 카운트는 리스트의 사이즈보다 크지 않으며, (현재 페이지 * 설정된 more count) 와
     * 같거나 작게 반환한다.
     */
    @Override
    public int getCount() {
        if (mDataList == null || mDataList.size() == 0) {
            return 0;
        } else {
            // Shows at most (mPagingIndex + 1) pages of mMoreCount rows. With 50 per page, index 1
            // and 120 items, this is min(120, 100) = 100.
            return Math.min(mDataList.size(), mMoreCount * (mPagingIndex + 1));
        }
    }

    /**
     * 다음페이지의 데이터가 있는지 여부를 반환한다. - 전체 리스트의 데이터 크기보다 현재 불러온 카운트보다 크면 true를 반환한다. -
     * 그렇지 않으면 false를 반환한다.
     *
     * @Return boolean [true=다음 페이지 있음. 더보기 하십시오. / false=다음 페이지 없음. 못 불러와요.]
     */
    public boolean isNextPaging() {
        // True only while items remain beyond the rows shown. With 100 items, 50 per page and
        // index 1, 100 > 100 is false.
        if (mDataList.size() > (mMoreCount * (mPagingIndex + 1))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 다음 페이지가 있을경우 index 1증가 , 다음 페이지의 여부를 반환한다.
     */
    public boolean reqNextMore() {
        // The index never moves past the last page, so repeated calls at the end change nothing.
        if (isNextPaging()) {
            mPagingIndex++;
        }
        // Notifies even when no page was added.
        notifyDataSetChanged();
        return isNextPaging();
    };

}
