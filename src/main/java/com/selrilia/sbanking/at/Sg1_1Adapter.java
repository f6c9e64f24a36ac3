/*
 * Binds each SgTransUo in the backing list to a row of a list view, painting alternate rows light
 * gray and white. getView inflates sg1_1_row_view only when no recycled view is passed in, then
 * fills the text views from the item at that position. A row with a non-empty period shows the
 * pattern and period fields and hides the sixth pair. Otherwise, a non-empty sum rate hides those
 * fields and shows the sixth pair instead. Any exception raised while binding is logged, and the
 * row is returned as it stands.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

public class Sg1_1Adapter extends ArrayAdapter<SgTransUo>
{
  /**
   * Holds the list passed to the constructor; getView reads items from it by position.
   */
  private ArrayList<SgTransUo> interestList = null;

  private Context mContext = null;

  private static final String TAG = "Sg1_1Adapter"; 
  
  public Sg1_1Adapter( Context context, int textViewResourceId, ArrayList<SgTransUo> object )
  {
    super( context, textViewResourceId, object );
    this.interestList = object;
    this.mContext = context;


  }

  @Override
  public View getView( int position, View convertView, ViewGroup parent)
  {
    View row = convertView;
    try
    {
      // Reuses the recycled row when one is given, so the layout is inflated only for new rows.
      if (row == null)
      {
       LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        row = inflater.inflate(R.layout.sg1_1_row_view, null);
      }

      final SgTransUo uiUo = interestList.get( position );
              
      if (uiUo != null)
      {
        int _position = position % 2;
        // Odd positions are gray and even ones white, so position 3 gives 3 % 2 == 1 and is gray.
        // Both branches set a colour, so a recycled row never keeps the shade from its previous
        // item.
        if (position % 2 == 1) {
          row.setBackgroundColor(Color.LTGRAY); // change background color
        } else {
          row.setBackgroundColor(Color.WHITE); // change background color
        }

        TextView sg1_1View01 = (TextView) row.findViewById( R.id.mText01 );
        TextView sg1_1View02 = (TextView) row.findViewById( R.id.mText02 );
        TextView sg1_1View03 = (TextView) row.findViewById( R.id.mText03 );
        TextView sg1_1View04 = (TextView) row.findViewById( R.id.mText04 );
        TextView sg1_1View05 = (TextView) row.findViewById( R.id.mText05 );
        TextView sg1_1View06 = (TextView) row.findViewById( R.id.mText06 );

        TextView sg1_1TitleView01 = (TextView) row.findViewById( R.id.mView01 );
        TextView sg1_1TitleView02 = (TextView) row.findViewById( R.id.mView02 );
        TextView sg1_1TitleView03 = (TextView) row.findViewById( R.id.mView03 );
        TextView sg1_1TitleView04 = (TextView) row.findViewById( R.id.mView04 );
        TextView sg1_1TitleView05 = (TextView) row.findViewById( R.id.mView05 );
        TextView sg1_1TitleView06 = (TextView) row.findViewById( R.id.mView06 );
        
        if (sg1_1View01 != null)
        {
          sg1_1View01.setText( uiUo.getInterestRegular() + " " );
        }
        // A period takes precedence over the sum rate. If neither is non-empty, no visibility is
        // set, and the recycled row keeps whatever it showed for its earlier item.
        if (uiUo.getPeriod() != null && !uiUo.getPeriod().equals("")) {
          sg1_1View02.setVisibility(View.VISIBLE);
          sg1_1View03.setVisibility(View.VISIBLE);

          sg1_1TitleView02.setVisibility(View.VISIBLE);
          sg1_1TitleView03.setVisibility(View.VISIBLE);
          sg1_1View06.setVisibility(View.GONE);
          sg1_1TitleView06.setVisibility(View.GONE);
            if (sg1_1View02 != null) {
                sg1_1View02.setText(uiUo.getInterestPattern() + " ");
            }

            if (sg1_1View03 != null) {
                sg1_1View03.setText(uiUo.getPeriod() + " ");
            }

        } else if (uiUo.getSumRate() != null && !uiUo.getSumRate().equals("")) {
          sg1_1View02.setVisibility(View.GONE);
          sg1_1View03.setVisibility(View.GONE);
          sg1_1TitleView02.setVisibility(View.GONE);
          sg1_1TitleView03.setVisibility(View.GONE);
         
          sg1_1View06.setVisibility(View.VISIBLE);
          sg1_1TitleView06.setVisibility(View.VISIBLE);
          sg1_1View06.setText(uiUo.getSumRate());

        }
        if (sg1_1View04 != null) {
            // The interest values always get a percent suffix, so "2.5" is shown as "2.5 % ".
            sg1_1View04.setText(uiUo.getInterest() + " % ");
        }
        if (sg1_1View05 != null) {
            sg1_1View05.setText(uiUo.getInternetInterest() + " % ");
        }
       
      }
    }
    catch (Exception ex)
    {
      // Errors are only logged. The returned row may be partly filled, or null if inflation itself
      // failed.
      Log.e( TAG, "Exception message: " + ex.getMessage() );
    }
    return row;
  }
}
