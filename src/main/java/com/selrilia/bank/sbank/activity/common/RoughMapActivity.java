/*
 * Shows a branch on a map from a DataSet passed in the intent under KEY_MAP_DETA. onCreate reads
 * that DataSet, fills the name and address, and lets initResource decide from one field whether
 * the call button and phone number appear. It then places one untitled marker and centers the map
 * on the branch. Tapping the call button reads the phone number and shows an alert when it is
 * empty. Otherwise it shows a confirmation whose positive action starts an intent built from the
 * number. The anonymous dialog listener has its own key table and decoder, and every lookup key
 * comes from a decodeString.
 */
package com.selrilia.bank.sbank.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.atm.BaseMarker;
import com.selrilia.bank.sbank.activity.atm.BranchesMarkerLayer;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import ktmap.android.map.Bounds;
import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

import mapevent.MapEventListener;
import mapevent.TouchEvent;

public class RoughMapActivity extends CommonFragmentActivity implements View.OnClickListener, MapEventListener {
    
    private static final byte[] byteKeyTable = 
        {90, 7, 95, 56, -7, 11, 12, -48, 
         48, 3, 4, -5, 2, 21, -28, 21, 
         11, -7, 23, -7, 15, 5, -13, 5, 
         -11, 11, -26, 37, -11, 22, 4, -6, 
         17, -13, 3, 17, 1, -25, 23, 16, 
         -4, 7, 4, 18, 7, 3, -3, 6, 
         15, 5, -13, 5, 13, -17, 18, -8, 
         19, -13, 14, 9, -4, 13};
    private static int decodeSeed = 16;
    /**
     * Computed during class initialization. byteKeyTable is declared above it, so the table is
     * already set; moving this line above the table would give decodeString a null table. Being
     * public and static, it lets the caller put the extra under the same key.
     */
    public static String KEY_MAP_DETA = decodeString(byteKeyTable[9], byteKeyTable[8], byteKeyTable[59]); 

    private KMap mKtMap         = null;
    private int zoomLevel       = 11;
    private Location location;

    private BranchesMarkerLayer markerLayer;
    
    private TextView m지점명T, m주소T, m전화번호T;
    private Button m전화걸기B;

    private DataSet branchesInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, in which case the next line
        // throws NullPointerException.
        branchesInfo = (DataSet) getIntent().getSerializableExtra(KEY_MAP_DETA);
        branchesInfo.printAllData();
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.kt_map_find_activity);
        
        setPopupTitle(getString(R.string.kt_map_약도보기타이틀));

        m지점명T = (TextView) findViewById(R.id.지점명T);
        m주소T  = (TextView) findViewById(R.id.주소T); 
        m지점명T.setText(branchesInfo.findString(decodeString(byteKeyTable[47], byteKeyTable[47] | 0x18, byteKeyTable[43])));
        m주소T.setText(branchesInfo.findString(decodeString(byteKeyTable[5] - 1, byteKeyTable[27], byteKeyTable[56])));
        
        // Called after setContentView and after branchesInfo is read, because it looks up views
        // and compares a DataSet field.
        initResource();
        
        markerLayer = new BranchesMarkerLayer();
        mKtMap = (KMap)findViewById(R.id.KT올레맵M);
        mKtMap.setZoomLevel(zoomLevel);
        mKtMap.setTraffic(false);
        mKtMap.setSatellite(false);
        mKtMap.mapEventListener = this;
        
        BitmapDrawable defaultIcon = 
            new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.branch_icn_map_01));

        location = new Location(decodeString(byteKeyTable[1], decodeSeed | 8, byteKeyTable[10]));

        // parseDouble throws if the looked-up value is null or not a number, so the DataSet must
        // carry numeric coordinates.
        location.setLatitude(Double.parseDouble(
                                 branchesInfo.findString(
                                     decodeString(byteKeyTable[47], byteKeyTable[52], -byteKeyTable[55]))));
        location.setLongitude(Double.parseDouble(
                                  branchesInfo.findString(
                                      decodeString(byteKeyTable[21], 40, -byteKeyTable[55]))));

        BaseMarker marker1 = new BaseMarker(getCoordPoint(location), defaultIcon);
        markerLayer.addMarker(marker1);
        mKtMap.overlays.add(markerLayer);
        moveToLocation(location);
        
        mKtMap.invalidate();
        
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the call button is handled, and initResource attaches this listener to it only in
        // its second branch.
        if (id == R.id.전화걸기B) {
            // Declared final so the anonymous dialog listener below can capture it.
            final String telNo = branchesInfo.findString(
                                     decodeString(byteKeyTable[59], decodeSeed + 4, byteKeyTable[36] - 1));
            if(StringUtil.isEmptyString(telNo)){
                alert.showAlertMsg(getString(R.string.branches해당지점의대표전화번호가없음));
            } else {
                alert.showAlertMsg(                    
                        telNo
                        ,getResources().getString(R.string.branches통화)
                        , new DialogInterface.OnClickListener() {
                                // These members shadow the outer table, seed and decodeString
                                // inside the listener, so its calls decode from this table.
                                private static final byte[] byteKeyTable = 
                                    {68, 52, -72, -15, 10, -12, 45, -18, 
                                     5, -19, -2, 1, 0, 49, -64, -10, 
                                     -11, 10, -14, -11, 65, -56, -7, -22, 
                                     6, -11, -4, 59, -45, 8, -1, -23};
                                private static int decodeSeed = 218;
				
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    // The URI is a decoded prefix followed by the raw phone number,
							    // and the intent action is decoded too.
							    Uri uri = Uri.parse(
							                  decodeString(byteKeyTable[12], byteKeyTable[12], byteKeyTable[11]).intern()
							                  + telNo);
							    Intent intent = new Intent(
							                        decodeString(byteKeyTable[11], byteKeyTable[11], byteKeyTable[12]).intern(),
							                        uri);
							    startActivity(intent);
							}
				
							// Decodes an obfuscated string from the key table
							private static String decodeString(int nKey, int nLenGap, int nSeed) {
		                        int nCnt           = 0;
		                        int nLen           = nLenGap * 22 + 4;
		                        int nMid           = nSeed * 19 + 97;
		                        int nKeyTemp       = nKey * 3 + 4;
		                        byte[] chByteKey   = byteKeyTable;
		                        byte[] chByteTemp  = new byte[nLen];
		                        int nLast          = nLen - 1;
		                        
		                        if (chByteKey == null) {
		                            nMid = nLast + -nKeyTemp++ - 5;
		                        }
		                        while (true) {
		                            chByteTemp[nCnt] = (byte) nMid;
		                            if (nCnt++ == nLast) {
		                                return new String(chByteTemp, 0);
		                            }
		                            byte b = chByteKey[nKeyTemp];
		                            nKeyTemp++;
		                            nMid = nMid + -b - 5;
		                        }
		                    }
		                    }, getResources().getString(R.string.branches취소)
		        , null
		        , true);
            }
        }
    }

    /**
     * Compares one DataSet field with two decoded values. The first match hides the call button
     * and phone number. The second shows them, wires the button and fills the formatted number. If
     * neither matches, both fields stay null and the views keep their layout visibility.
     */
    void initResource() {
        // equals is called on the decoded string, so a null lookup result only yields false
        // instead of throwing.
        if (decodeString(byteKeyTable[52], byteKeyTable[52], 68)
            .equals(branchesInfo.findString(decodeString(byteKeyTable[36] - 1, 
                                                         byteKeyTable[36] - 1, 
                                                         byteKeyTable[36])))) {
            m전화걸기B = (Button) findViewById(R.id.전화걸기B);
            m전화번호T = (TextView) findViewById(R.id.전화번호T);

            m전화걸기B.setVisibility(View.GONE);
            m전화번호T.setVisibility(View.GONE);
        } else if (decodeString(byteKeyTable[52], byteKeyTable[52], 67)
            .equals(branchesInfo.findString(decodeString(byteKeyTable[36] - 1, 
                                                         byteKeyTable[36] - 1, 
                                                         byteKeyTable[36])))) {
            m전화걸기B = (Button) findViewById(R.id.전화걸기B);
            m전화번호T = (TextView) findViewById(R.id.전화번호T);
            
            m전화걸기B.setVisibility(View.VISIBLE);
            m전화번호T.setVisibility(View.VISIBLE);
            
            m전화걸기B.setOnClickListener(this);

            // The number is formatted for display, while onClick later reads the raw value again
            // for the call.
            m전화번호T.setText(
                PhoneNumberUtils.formatNumber(
                    branchesInfo.findString(
                        decodeString(byteKeyTable[59], decodeSeed + 4, byteKeyTable[36] - 1))));
        }
    }

    private void moveToLocation(Location location) {
        Coord point = getCoordPoint(location);
        this.mKtMap.setMapCenter(point);
        this.mKtMap.invalidate();
    }

    /**
     * Uses the same order as CommonMapActivity: longitude first, narrowed to float, then projected
     * into map coordinates.
     */
    private Coord getCoordPoint(Location location) {
        Coord point = new Coord((float)location.getLongitude(), (float)location.getLatitude());
        return mKtMap.projection.fromGeographic(point);
    }

    /**
     * All map event callbacks return false and do no work.
     */
    @Override
    public boolean onBoundsChange(Bounds arg0) {
        return false;
    }

    @Override
    public boolean onChangeZoomLevel(boolean arg0, int arg1) {
        return false;
    }

    @Override
    public boolean onDoubleTouch(TouchEvent arg0) {
        return false;
    }

    @Override
    public boolean onLongTouch(TouchEvent arg0) {
        return false;
    }

    @Override
    public boolean onMapInitializing(boolean arg0) {
        return false;
    }

    @Override
    public boolean onMultiTouch(TouchEvent[] arg0) {
        return false;
    }

    @Override
    public boolean onTouch(TouchEvent arg0) {
        return false;
    }

    // Decodes an obfuscated string from the key table
    public static String decodeString(int nLen, int nKey, int nKeyGap) {
        byte[] chByteTemp  = new byte[14 - nLen];
        int nCnt           = 0;
        byte bty_s4        = (byte) 4;
        byte[] chByteKey   = byteKeyTable;
        int nKeyTemp       = nKey + bty_s4;
        int nMid           = 116 - nKeyGap;

        if (chByteKey == null) {
            nMid = nKeyTemp + (chByteTemp.length - 1) - bty_s4;
            nKeyTemp++;
        }        
        do {
            chByteTemp[nCnt] = (byte) nMid;
            
            if (nCnt++ == (chByteTemp.length - 1)) {
                break;
            }
            nMid += chByteKey[nKeyTemp++] - bty_s4;
        } while (true);
        
        return new String(chByteTemp, 0).intern();
    }
}
