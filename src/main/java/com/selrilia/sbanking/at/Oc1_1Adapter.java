/*
 * Renders CreditAccountUo items as three-line rows from the oc1_1_row layout: product name,
 * account number, and the start date passed through UiIntegrityCheck.convertDateToWithDot. getView
 * reads items from the list handed to the constructor, which also backs the ArrayAdapter. Each
 * text view is written only if the inflated layout contains it, and any exception during binding
 * is logged and the row returned as it stands.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

/**
 * oc1_1 ADAPTER CALSS
 */
public class Oc1_1Adapter  extends ArrayAdapter<CreditAccountUo> {

	private ArrayList<CreditAccountUo> mAccountList;
	private Context mContext = null;
	private int mSelPosition = -1;

	/**
	 * Tag for the log line written by getView's catch block.
	 */
	private static final String TAG = "Aa1Adapter";
	
	public Oc1_1Adapter(Context context, int textViewResourceId, ArrayList<CreditAccountUo> accountList) {
		super(context, textViewResourceId,  accountList);
		mAccountList = accountList;
		mContext = context;
	}
	
	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try{
		    // A recycled convertView is reused as is, so every field shown must be rewritten on
		    // each bind to avoid showing another item's data.
		    if (v == null) {
		        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
		                                      Context.LAYOUT_INFLATER_SERVICE);
		        v = vi.inflate(R.layout.oc1_1_row, null);
		    }
	
		    // A position outside the list throws, and the catch block below logs it.
		    CreditAccountUo uiUo =  mAccountList.get(position);
	
		    if (uiUo != null) {
		        // The null checks let this binding run against a layout that lacks any of these
		        // three ids without throwing.
		        TextView topView = (TextView) v.findViewById(R.id.deposittoptext);
		        TextView midView = (TextView) v.findViewById(R.id.depositmiddeltext);
		        TextView botView = (TextView) v.findViewById(R.id.depositbottomtext);
		        
		        if (topView != null) {
		        	topView.setText(uiUo.getProductName());

		        }
		        
		        if (midView != null) {
		    		midView.setText(uiUo.getAccountNo());
		        }
		        
		        if (botView != null) {
		        	// The raw start date is not shown directly; the dotted form comes from
		        	// convertDateToWithDot, whose rules live in UiIntegrityCheck.
		        	botView.setText(UiIntegrityCheck.convertDateToWithDot(uiUo.getStartDate()));
		        }
		    }
		}catch(Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		return v;
	}
}
