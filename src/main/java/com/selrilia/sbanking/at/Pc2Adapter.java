/*
 * Renders ReportAccountUo accounts as rows of the deposit_menu layout: account name, account
 * number, and an amount with a currency suffix. The number shown is the new or the old one
 * depending on getChangeNewAccount. The amount is picked by account type: getEvaluateMoney for
 * type "4", getExBalance for "5" or "6", and getBalance for any other type. Each row also writes
 * its own list position as text into a hidden view, and binding errors are logged with the row
 * returned as is.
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
import com.selrilia.sbanking.uo.ReportAccountUo;

import java.util.ArrayList;

/**
 * pc2 adapter class
 */
public class Pc2Adapter  extends ArrayAdapter<ReportAccountUo>{

	private ArrayList<ReportAccountUo> mAccountList;
	private Context mContext = null;
	private int  mSelPosition = -1;

	private static final String TAG = "Pc2Adapter";
	
	public Pc2Adapter(Context context, int textViewResourceId, ArrayList<ReportAccountUo> accountList) {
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
		    if (v == null) {
		        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
		                                      Context.LAYOUT_INFLATER_SERVICE);
		        v = vi.inflate(R.layout.deposit_menu, null);
		    }
		
		    // A position outside the list throws here before any view is touched, and the catch
		    // below logs it.
		    ReportAccountUo uiUo =  mAccountList.get(position);
		
		    if (uiUo != null) {
		        TextView topView = (TextView) v.findViewById(R.id.deposittoptext);
		        TextView midView = (TextView) v.findViewById(R.id.depositmiddeltext);
		        TextView botView = (TextView) v.findViewById(R.id.depositbottomtext);
		        TextView hiddenView = (TextView) v.findViewById(R.id.deposithiddentext);
		        
		        if (topView != null) {
		        	topView.setText(uiUo.getAccountName());
		        }

		        if (midView != null) 
		        {
		        	if(uiUo.getChangeNewAccount())	// 신계좌
		        		midView.setText(uiUo.getAccountNumber_NEW());
		        	else							// 구계좌
		        		midView.setText(uiUo.getAccountNumber_OLD());
		        }
		        
		        if (botView != null) 
		        {
		        	// Type and currency codes are compared as strings, so a null account type or
		        	// currency code throws here; the exception is caught and logged, and the
		        	// bottom line keeps its old text.
		        	if(uiUo.getAccountType().equals("4"))
		        	{
		        		// The suffix rule is the same in all three branches: "KRW" gives "
		        		// 원(KRW)", a blank or all-space code gives " 원" because trim leaves it
		        		// empty, and any other code is appended in parentheses, e.g. amount "100"
		        		// with "USD" shows "100 (USD)".
		        		if(uiUo.getCurrencyCode().equals("KRW"))
		        			botView.setText(uiUo.getEvaluateMoney() + " 원(KRW)");
		        		else if(uiUo.getCurrencyCode().trim().equals(""))
		        			botView.setText(uiUo.getEvaluateMoney() + " 원");
		        		else
		        			botView.setText(uiUo.getEvaluateMoney() +" (" +uiUo.getCurrencyCode() +")");
		        	}
		        	else if(uiUo.getAccountType().equals("5") ||
		        			uiUo.getAccountType().equals("6"))
		        	{
		        		if(uiUo.getCurrencyCode().equals("KRW"))
		        			botView.setText(uiUo.getExBalance() + " 원(KRW)");
		        		else if(uiUo.getCurrencyCode().trim().equals(""))
		        			botView.setText(uiUo.getExBalance() + " 원");
		        		else
		        			botView.setText(uiUo.getExBalance() +" (" +uiUo.getCurrencyCode() +")");
		        	}
		        	else
		        	{
		        		if(uiUo.getCurrencyCode().equals("KRW"))
		        			botView.setText(uiUo.getBalance() + " 원(KRW)");
		        		else if(uiUo.getCurrencyCode().trim().equals(""))
		        			botView.setText(uiUo.getBalance() + " 원");
		        		else
		        			botView.setText(uiUo.getBalance() +" (" +uiUo.getCurrencyCode() +")");
		        	}
		        }
		        // The position is written as decimal text, e.g. position 3 gives "3". This view is
		        // set after the visible fields, so if it is missing the caught exception still
		        // leaves them filled.
		        hiddenView.setText(Integer.toString(position));
		    }
		}catch(Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	    return v;
	}
}
