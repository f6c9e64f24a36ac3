/*
 * Map overlay that keeps a list of markers and, in parallel, a table of text details for each
 * marker. Tapping a marker copies that marker's details into text views owned by the hosting
 * Ka0DetailView screen and shows its info panel. addOverlay appends to both lists and calls
 * populate, so a marker's position in mOverlays matches its details in mItems and the index the
 * map passes to onTap. The type given at construction decides whether a tap shows the
 * customer-count button.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.selrilia.sbanking.Log;

import java.util.ArrayList;
import java.util.Hashtable;

class CrrItemizedOverlay extends ItemizedOverlay<OverlayItem> 
{
    
    /**
     * Backing list for createItem and size; index i here pairs with index i in mItems.
     */
    private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
    
    /**
     * One table per marker holding the name, phone, address and index strings under fixed keys,
     * kept in the same order as mOverlays.
     */
    private ArrayList<Hashtable<String, String>> mItems = new ArrayList<Hashtable<String, String>>();
    
    
    private Context mContext = null;
    private TextView mBankName = null;
    private TextView mBankAddr = null;
    private TextView mIndexField = null;
    
    @SuppressWarnings("unused")
	private final int mBankType = 1;
    private int mOverlayType = -1;
    
    private Button mGoCustomerCountPage = null;
    
    private LinearLayout mInfoLayout = null;
    
    public CrrItemizedOverlay(Drawable defaultMarker) 
    {
        super(boundCenterBottom(defaultMarker));
    }
    
    /**
     * The context must be a Ka0DetailView or the cast throws; the overlay then keeps that
     * activity's views and writes to them on each tap.
     */
    public CrrItemizedOverlay(Drawable defaultMarker, Context context, int type) 
    {
        super(boundCenterBottom(defaultMarker));
        
        Ka0DetailView ka0View = (Ka0DetailView)context;
        
        mContext = context;
        mBankName = ka0View.mBankName;
        mBankAddr = ka0View.mBankAddr;
        mIndexField = ka0View.mIndexField;
        
    	mInfoLayout = ka0View.infoLayout;

        mGoCustomerCountPage = ka0View.goCustomerCountPage;
        
        mOverlayType = type;
        
        Log.e("aaa", mOverlayType + "");
        Log.e("bbb", mOverlayType + "");
    }
    
    @Override
    protected OverlayItem createItem(int i) 
    {
        return mOverlays.get(i);
    }
    
    @Override
    public int size() 
    {
        return mOverlays.size();
    }
    
    public void addOverlay(OverlayItem overlay, String bankName, String phoneNo, String addr, int index) 
    {
        mOverlays.add(overlay);
        
        Hashtable<String, String> tempTable = new Hashtable<String, String>();
        tempTable.put("은행명", bankName);
        tempTable.put("은행전화번호", phoneNo);
        tempTable.put("은행주소", addr);
        tempTable.put("idx", "" + index);
        
        mItems.add(tempTable);
        // populate makes the base class read size and createItem again, so it runs only after both
        // lists have grown.
        populate();
    }
    
    @Override
    protected boolean onTap(int index) 
    {
        Log.e("mapTab", ":::::" + index);
        Log.e("BankType", ";;;;" + mOverlayType);
        
        // The first tap reveals the detail panel; later taps leave it visible and only change its
        // text.
        if (mInfoLayout.getVisibility() == View.GONE)
        {
        	mInfoLayout.setVisibility(View.VISIBLE);
        }
        
        Log.e("=======", mOverlayType + "");
        
        // Only type 1 shows the customer-count button; any other type, including the default -1,
        // hides it.
        if (mOverlayType == 1)
        {
        	mGoCustomerCountPage.setVisibility(View.VISIBLE);
        }
        else
        {
        	mGoCustomerCountPage.setVisibility(View.GONE);
        }
        
        Hashtable<String, String> tempTable = mItems.get(index);
        
        // Name and phone are joined as "name (phone)", so a name A with phone 123 shows "A (123)".
        mBankName.setText(tempTable.get("은행명") + " (" + tempTable.get("은행전화번호") + ")");
        mBankAddr.setText(tempTable.get("은행주소"));
        mIndexField.setText("" + tempTable.get("idx"));
      
        // Returning true tells the map the tap was handled.
        return true;
    }
    
    
    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow flag is always forwarded as false, so the shadow pass draws markers like the
        // normal pass and no marker shadow is drawn.
        super.draw(canvas, mapView, false);
    }
}
