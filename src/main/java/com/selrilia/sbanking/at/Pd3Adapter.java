/*
 * Renders ReportCardUo cards as rows of pd3_list_row, showing a card type label, card number, new
 * and old account numbers, issue number, and getCardReportDay. getCountCheck and getCheckingList
 * read each card's report flag from the list passed to the constructor, which also backs the
 * ArrayAdapter, so flags set on those objects elsewhere show up in their results. Binding errors
 * are logged and the row is returned as is.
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
import com.selrilia.sbanking.uo.ReportCardUo;

import java.util.ArrayList;

/**
 * pd3 adapter class
 */
public class Pd3Adapter  extends ArrayAdapter<ReportCardUo> {

	private ArrayList<ReportCardUo> mCardList;
	private Context mContext = null;

	private static final String TAG = "[Pd3Adapter]";
	
	public Pd3Adapter(Context context, int textViewResourceId, ArrayList<ReportCardUo> cardList) {
		super(context, textViewResourceId,  cardList);
		mCardList = cardList;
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
		        v = vi.inflate(R.layout.pd3_list_row, null);
		    }
		
		    // A bad position throws here and is logged below, leaving the row as it was.
		    ReportCardUo uiUo =  mCardList.get(position);
		
		    if (uiUo != null) 
		    {		    	
		    	// set card type
		        TextView card_type = (TextView) v.findViewById(R.id.pd3_item01);
		        // Known getTypeIC codes map to fixed labels, e.g. "32" gives 모바일IC; any other code
		        // leaves the label empty.
		        String temp_type = "";
		        if(uiUo.getTypeIC().equals("1"))
		        	temp_type = "현금카드";
		        else if(uiUo.getTypeIC().equals("11"))
		        	temp_type = "직불카드";
		        else if(uiUo.getTypeIC().equals("21"))
		        	temp_type = "K-CASH";
		        else if(uiUo.getTypeIC().equals("22"))
		        	temp_type = "몬덱스";
		        else if(uiUo.getTypeIC().equals("31"))
		        	temp_type = "금융IC";
		        else if(uiUo.getTypeIC().equals("32"))
		        	temp_type = "모바일IC";
		        else if(uiUo.getTypeIC().equals("51"))
		        	temp_type = "신용카드";
		        else if(uiUo.getTypeIC().equals("52"))
		        	temp_type = "신용카드IC";
		        else if(uiUo.getTypeIC().equals("53"))
		        	temp_type = "신용카드모바일IC";
		        card_type.setText(temp_type);
		        
		    	// set card number
		        TextView card_number = (TextView) v.findViewById(R.id.pd3_item02);
		        card_number.setText(uiUo.getNumber());

		    	// set account number
		        TextView account_number = (TextView) v.findViewById(R.id.pd3_item03);
		        account_number.setText(uiUo.getAccountNumber());
		        
		    	// set account number old
		        TextView account_number_old = (TextView) v.findViewById(R.id.pd3_item04);
		        account_number_old.setText(uiUo.getAccountNumberOLD());
		        
		    	// set issue number
		        TextView issue_number = (TextView) v.findViewById(R.id.pd3_item05);
		        issue_number.setText(uiUo.getIssueNumber());
		        
		    	// set card report day
		        TextView cardReportDay = (TextView) v.findViewById(R.id.pd3_item06);
		        cardReportDay.setText(uiUo.getCardReportDay());
		    }
		}catch(Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	    return v;
	}

	/**
	 * Counts the cards whose report flag is set, giving 0 for an empty list.
	 */
	public int getCountCheck()
	{
		int ret = 0;
		for(int i=0; i<mCardList.size(); i++)
		{
			if(mCardList.get(i).getIsCheckReport())
				ret++;
		}
		return ret;
	}
	
	/**
	 * Returns a new list of the flagged cards in list order; the entries are the adapter's own
	 * objects, not copies.
	 */
	public ArrayList<ReportCardUo> getCheckingList()
	{
		ArrayList<ReportCardUo> ret = new ArrayList<ReportCardUo>();
		for(int i=0; i<mCardList.size(); i++)
		{
			ReportCardUo temp = mCardList.get(i);
			if(temp.getIsCheckReport())
			{
				ret.add(temp);
			}
		}
		return ret;
	}
}
