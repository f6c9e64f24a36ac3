/*
 * Binds a list of MessageUo items to rows that show each item's message text, and turns a row tap
 * into a selection result for the screen that opened this one. getView reuses a recycled row when
 * one is offered, otherwise inflates message_list_item, then fills the text field and attaches a
 * click handler. Tapping a row stores the shown text in the activity's own intent, sets it as the
 * result and closes the activity, so the context given to the constructor must be an Activity.
 */
package com.selrilia.sbanking.at;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.uo.MessageUo;

import java.util.ArrayList;

public class Ac2_1Adapter extends ArrayAdapter<MessageUo> {
	private static final String TAG = "Ac2_1Adapter";

	private ArrayList<MessageUo> mAccountList;

	Context mContext = null;

	public Ac2_1Adapter(Context context, int textViewResourceId,
			ArrayList<MessageUo> accountList) {
		super(context, textViewResourceId, accountList);
		mAccountList = accountList;
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a row the list recycled; its old text and listener are
		// overwritten below rather than rebuilt.
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.message_list_item, null);
			}

			MessageUo uiUo = mAccountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder.findViewById(R.id.data_text);

				if (top != null) {
					top.setText(uiUo.getMessage());
					Log.d(TAG, "setText: " + uiUo.getMessage());
				}

				// The handler reads the text back from the tapped row instead of from uiUo, so it
				// returns whatever this row last displayed; rebinding replaces the handler left
				// from the row's previous item.
				ViewHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView message = (TextView) v.findViewById(R.id.data_text);
						Log.d(TAG, "onItemClick..: " + message.getText());
						Activity activity = (Activity) mContext;
						Intent itemIntent = activity.getIntent();
						itemIntent.putExtra("family_event_message", message.getText());
						activity.setResult(UiStatic.RESULT_OK, itemIntent);
						activity.finish();
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}

}
