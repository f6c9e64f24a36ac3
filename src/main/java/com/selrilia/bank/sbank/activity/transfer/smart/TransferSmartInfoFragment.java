/*
 * Shows an information screen for smart transfer inside a popup-titled layout. One button opens
 * the product-detail menu with a DataSet holding a single decoded key/value pair, and the other
 * finishes the host activity. Every ITransferEntry callback is left empty, so none of the transfer
 * events do anything here.
 */
package com.selrilia.bank.sbank.activity.transfer.smart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.activity.transfer.ITransferEntry;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class TransferSmartInfoFragment extends CommonFragment implements ITransferEntry {

	// Encoded string table, read by decode()
	private static final short[] ENCODED = {10, -16, -79, -61, -5594, 10675, -10674, -4279, 1165, -5612, -5608, -5611, -5612,
			-5611, -5618, -5606, -5609};
	private static int sStringKey = 126;

	private View mMainView = null;
	private TopTitleView mTitleView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, and the view is kept in mMainView for the title lookup.
		mMainView = inflater.inflate(R.layout.transfer_smart_info_fragment, null);
		
		mTitleView = (TopTitleView)mMainView.findViewById(R.id.mainTitle);
		mTitleView.setPopupTitle(getString(R.string.스마트이체안내));
		
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.상품안내B: 
			goProductInfo();
			break;
		case R.id.확인B:
			// Finishes the whole host activity, not just this fragment.
			mBaseActivity.finish();
			break;
		}
	}
	
	private void goProductInfo() {
		DataSet 상품정보 = new DataSet();
		// decode(0, 0, 0) yields 6 characters from ENCODED[4..8], and decode(1, 1, 1) yields 9
		// characters from ENCODED[9..16], the table's last entry.
		상품정보.setData(decode(0, 0, 0).intern(), decode(1, 1, 1).intern());
		
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.상품상세안내연동, 상품정보, true);
	}

	@Override
	public void actionForTransferCompleted() { }

	@Override
	public void actionForCancel() { }

	@Override
	public void actionForBack() { }

	@Override
	public void onSuccessESign(DataSet resultData) { }

	@Override
	public void actionForAddAuthCompleted() {
	}

	/**
	 * Length is lengthFactor*3+6 and the first character is 112 - startFactor*62. Each next
	 * character subtracts ENCODED[pos] and 5611, with pos starting at index*5+4. Unlike the other
	 * decoders the result is not interned here, so callers intern it.
	 */
	private static String decode(int index, int lengthFactor, int startFactor) {
		short[] data = ENCODED;
		int pos = index * 5 + 4;
		int value = 112 - startFactor * 62;
		int size = lengthFactor * 3 + 6;
		int count = 0;
		char[] chars = new char[size];
		if (data == null) {
			value = value + -size - 5611;
			pos++;
		}
		while (true) {
			chars[count] = (char) value;
			if (++count == size) {
				return new String(chars);
			}
			value = value + -data[pos] - 5611;
			pos++;
		}
	}

}
