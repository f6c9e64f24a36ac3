package com.selrilia.bank.sbank.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public abstract class BaseNativeAdapter extends BaseAdapter {
	private static final byte[] encodedBytes = {52, -60, -39, 48, -12, 23, -11, 5, -2, -22, 9, 4, -9, 5, -12, 18, -16, 12};
	private static int seedValue = 240;

	public Context mContext = null; // Activity Context
	protected LayoutInflater mInflater = null; // LayoutInflater
	public ArrayList<DataSet> mDataList = null; // Data List
	protected int mLayoutId = 0; // List Layout

	/**
	 * 생성자.
	 * @param context Context
	 * @param data_list 데이터 리스트
	 * @param layout_id R.layout.??????.xml
     */
	public BaseNativeAdapter(Context context, ArrayList<DataSet> data_list,
                             int layout_id) {
        super();
		init(context, data_list, layout_id);
	}

	/**
	 * 변수 초기화.
	 *
	 * @param context
	 * @param data_list
	 * @param layout_id
	 */
	private void init(Context context, ArrayList<DataSet> data_list,
                      int layout_id) {
		mContext = context;
		// The inflater is fetched once here, so the context must be non-null when the adapter is
		// built.
		mInflater = (LayoutInflater) mContext.getSystemService(decodeString(0, 0, 0).intern()); // Layout Inflater
		mLayoutId = layout_id;
		setDataList(data_list);
	}

	/**
	 * 데이터 리스트 셋팅 및 갱신.
	 *
	 * @param data_list
     */
	public void setDataList(ArrayList<DataSet> data_list) {
		// Keeps the caller's list itself. Later changes to that list show after
		// notifyDataSetChanged.
		mDataList = data_list;
	}

	/**
	 * LayoutID 반환.
	 *
	 * @return
     */
	public int getLayoutId() {
        return mLayoutId;
    }

	/**
     * Layout생성.
	 *
	 * @return
     */
    public View makeLayout() {
        // With a null root, the row layout's own root layout params are not applied.
        return mInflater.inflate(mLayoutId, null);
    }

    /**
     * Adapter의 ROW COUNT 반환.
     *
     * @return int
     */
    @Override
    public int getCount() {
        if (mDataList == null || mDataList.size() == 0) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    /**
     * Adapter가 보여주는 Item 객체 반환.
     *
     * @param position
     * @return Object
     */
    @Override
    public Object getItem(int position) {
		// The position must be a valid index into mDataList. BaseMoreAdapter may report fewer rows
		// than the list holds.
		return mDataList.get(position);
    }

    /*
     * Item 고유 id 반환
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when the list changes.
        return position;
    }


	// 인코딩된 문자열 복원.
	private static String decodeString(int rowIndex, int columnIndex, int trailIndex) {
		byte[] dataArray = encodedBytes;
		int key = 108 + (columnIndex << 2);
		int index = 0;
		int length = 15 - (rowIndex * 3);
		int ptr = 4 + (trailIndex << 2);
		byte[] convertedBytes = new byte[length];

		if (dataArray == null) {
			ptr++;
			key += (length + 1);
		}

		while (true) {
			convertedBytes[index++] = (byte)key;
			if (index == length) {
				break;
			} else {
				key += (dataArray[ptr++] + 1);
			}
		}
		// The hibyte constructor maps each byte to one char with a zero high byte, with no charset
		// decoding.
		return new String(convertedBytes, 0);
	}
}
