/*
 * Lists ReportCardUo cards as rows of pc4_row, each with a card type label, card number, new and
 * old account numbers, issue number, and a check box that mirrors the card's report flag. The
 * check box cannot take clicks or focus, so the selection state lives in the items. getIsCheck
 * flips an item's flag, and the box shows the new state the next time that row is bound.
 * getCountCheck and getCheckingList read the flags back to count or collect the flagged cards. All
 * of these share the list passed to the constructor, which also backs the ArrayAdapter.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.ReportCardUo;

import java.util.ArrayList;

/**
 * pc4 ADAPTER CLASS
 */
public class Pc4Adapter  extends ArrayAdapter<ReportCardUo> {

	private ArrayList<ReportCardUo> mCardList;
	private Context mContext = null;

	private static final String TAG = "[Pc4Adapter]";
	
	public Pc4Adapter(Context context, int textViewResourceId, ArrayList<ReportCardUo> cardList) {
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
		        v = vi.inflate(R.layout.pc4_row, null);
		    }
		
		    // A bad position throws here and is logged by the catch block, so no field of the row
		    // is rewritten.
		    ReportCardUo uiUo =  mCardList.get(position);
		
		    if (uiUo != null) 
		    {
		    	// set card type
		        TextView card_type = (TextView) v.findViewById(R.id.pc4_row_text01);
		        // getTypeIC codes map to fixed labels, e.g. "51" gives 신용카드; an unlisted code such
		        // as "99" leaves the label empty, and a null code throws and is caught below.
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
		        TextView card_number = (TextView) v.findViewById(R.id.pc4_row_text02);
		        card_number.setText(uiUo.getNumber());
		        
		    	// set account number
		        TextView account_number = (TextView) v.findViewById(R.id.pc4_row_text03);
		        account_number.setText(uiUo.getAccountNumber());
		        
		    	// set account number old
		        TextView account_number_old = (TextView) v.findViewById(R.id.pc4_row_text04);
		        account_number_old.setText(uiUo.getAccountNumberOLD());
		        
		    	// set issue number
		        TextView issue_number = (TextView) v.findViewById(R.id.pc4_row_text05);
		        issue_number.setText(uiUo.getIssueNumber());
		        
		    	// set check box
		        CheckBox report = (CheckBox) v.findViewById(R.id.pc4_row_checkbox);
		        // A listener is attached on every bind, replacing the one already on a recycled
		        // box. It is attached before setChecked so that a change of state during binding
		        // swaps the drawable; if the state does not change, the listener does not fire and
		        // the box keeps its current drawable.
		        this.makeCheckEvent(report);
		        report.setChecked(uiUo.getIsCheckReport());
		        // Because the box cannot take clicks or focus itself, its checked state changes
		        // only when binding calls setChecked from the item's flag.
		        report.setClickable(false);
		        report.setFocusable(false);
		    }
		}catch(Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	    return v;
	}

    /**
     * Installs a listener that swaps the box's button image between l_checkbox_on and
     * l_checkbox_off on each state change. The final copy lets the anonymous listener refer to the
     * box.
     */
    public void makeCheckEvent(CheckBox tempBox)
	{
		final CheckBox tempFinalBox  = tempBox;

		tempFinalBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean ischecked)
			{
				if(ischecked)
					tempFinalBox.setButtonDrawable(R.drawable.l_checkbox_on);
				else
					tempFinalBox.setButtonDrawable(R.drawable.l_checkbox_off);
			}
		});
	}
    
	/**
	 * Toggles the report flag of the item at position and returns the new value, e.g. false
	 * becomes true and true is returned. set writes back the same object, so only the flag
	 * changes, and an out-of-range position throws IndexOutOfBoundsException.
	 */
	public boolean getIsCheck(int position)
	{
		ReportCardUo uiUo =  mCardList.get(position);
		uiUo.setIsCheckReport(!uiUo.getIsCheckReport());
		mCardList.set(position, uiUo);

		return uiUo.getIsCheckReport();
	}
	
	/**
	 * Counts the items whose report flag is set, giving 0 for an empty list.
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
	 * Builds a new list of the flagged items in list order; the entries are the adapter's own
	 * objects, so changing them changes the adapter's data.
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
