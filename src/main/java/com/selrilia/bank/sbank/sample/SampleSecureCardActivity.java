/*
 * Secure card sample built on SecureCardActivity. Both callbacks, onCancel and onScureCardOK,
 * simply return false. getInfoCustomView supplies an info panel inflated from
 * test_secure_card_view. The panel has four cells, cel_00 to cel_03, each holding a tv_key and a
 * tv_value text view, and all four get the same fixed label and value.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class SampleSecureCardActivity extends SecureCardActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected boolean onCancel() {
		return false;
	}

	@Override
	protected boolean onScureCardOK(DataSet initDs) {
		return false;
	}
	
	@Override
	protected View getInfoCustomView(){
		// Inflated with a null root and handed back to the base class. Each cell is found first
		// and then its child, because the same tv_key and tv_value ids repeat in every cell;
		// customView.findViewById(R.id.tv_key) alone would only reach the first match.
		View customView =  View.inflate(this, R.layout.test_secure_card_view, null);
		
		// Each cel_0x in the layout must contain both tv_key and tv_value, or the chained lookup
		// yields null and the setText call fails.
		TextView tv_secure_info_key1 = (TextView) customView.findViewById(R.id.cel_00).findViewById(R.id.tv_key);
		tv_secure_info_key1.setText("등록일자");
		
		TextView tv_secure_info_key1_value = (TextView) customView.findViewById(R.id.cel_00).findViewById(R.id.tv_value);
		tv_secure_info_key1_value.setText("2015.10.09");
		

		TextView tv_secure_info_key1_row_1 = (TextView) customView.findViewById(R.id.cel_01).findViewById(R.id.tv_key);
		tv_secure_info_key1_row_1.setText("등록일자");
		
		TextView tv_secure_info_key1_value_row_1 = (TextView) customView.findViewById(R.id.cel_01).findViewById(R.id.tv_value);
		tv_secure_info_key1_value_row_1.setText("2015.10.09");

		
		TextView tv_secure_info_key1_row_2 = (TextView) customView.findViewById(R.id.cel_02).findViewById(R.id.tv_key);
		tv_secure_info_key1_row_2.setText("등록일자");
		
		TextView tv_secure_info_key1_value_row_2 = (TextView) customView.findViewById(R.id.cel_02).findViewById(R.id.tv_value);
		tv_secure_info_key1_value_row_2.setText("2015.10.09");
		

		TextView tv_secure_info_key1_row_3 = (TextView) customView.findViewById(R.id.cel_03).findViewById(R.id.tv_key);
		tv_secure_info_key1_row_3.setText("등록일자");
		
		TextView tv_secure_info_key1_value_row_3 = (TextView) customView.findViewById(R.id.cel_03).findViewById(R.id.tv_value);
		tv_secure_info_key1_value_row_3.setText("2015.10.09");

		
		return customView;
	}
}
