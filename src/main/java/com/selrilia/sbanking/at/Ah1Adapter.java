/*
 * Shows AhTransUo accounts as ah1_list_row rows with a radio button, keeping single-choice
 * selection state on the owning Ah1ListView. The constructor casts the context to Ah1ListView, so
 * the adapter can only be built from that screen. On each bind the row's button is checked only if
 * its position equals the screen's mSelectedIdx, and that button is recorded in mPosBtn. A tap
 * unchecks the previously recorded button when it differs, records the tapped one and stores its
 * position, so at most one visible button stays checked.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.id_ah.Ah1ListView;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.ArrayList;

public class Ah1Adapter extends ArrayAdapter<AhTransUo> {
	private static final String TAG = "AhAdapter";

	Context mCtx = null;
	Ah1ListView mParentView = null;

	private ArrayList<AhTransUo> accountList;

	public Ah1Adapter(Context context, int textViewResourceId,
			ArrayList<AhTransUo> objects) {
		super(context, textViewResourceId, objects);
		mCtx = context;
		accountList = objects;
		// The cast is outside getView's try block, so a context of another type fails at
		// construction.
		mParentView = (Ah1ListView) mCtx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int tempPosition = position;
		
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.ah1_list_row, null);
			}

			AhTransUo uiUo = accountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder
						.findViewById(R.id.bankInfo);
				final TextView middle = (TextView) ViewHolder
						.findViewById(R.id.account_val);
				final TextView bottom = (TextView) ViewHolder
						.findViewById(R.id.nickName_val);
				final RadioButton selectBtn = (RadioButton) ViewHolder
						.findViewById(R.id.selectButton);

				Log.i("itemIdx : ",""+position);
				Log.i("ViewIdx : ",""+mParentView.mSelectedIdx);
				// Because rows are recycled, the checked state must be set on every bind; a
				// recycled button keeps its old state otherwise.
				if(position != mParentView.mSelectedIdx) {
					selectBtn.setChecked(false);
				} else {
					selectBtn.setChecked(true);
					// Recording the button here lets a later tap uncheck the selected row even
					// after the row was recreated by scrolling.
					mParentView.mPosBtn = selectBtn;
				}
				
				if (top != null) {
					top.setText("["+uiUo.getSdBankName()+"]"+uiUo.getReciever());
				}

				if (middle != null) {
					Log.i("AccNumber",uiUo.getSdAccNumber());
					middle.setText(uiUo.getSdAccNumber());
				}

				if (bottom != null) {
					bottom.setText(uiUo.getNickName());
					
				}

				selectBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Example: with row 2 selected, tapping row 5 unchecks the button stored
						// for row 2, stores row 5's button and sets mSelectedIdx to 5; tapping row
						// 5 again only stores it again.
						if(mParentView.mPosBtn != null && mParentView.mPosBtn != selectBtn) {
							mParentView.mPosBtn.setChecked(false);
							mParentView.mPosBtn = selectBtn;
						} else {
							mParentView.mPosBtn = selectBtn;
						}
						mParentView.mSelectedIdx = tempPosition;
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}

}
