/*
 * Shows one branch on a map with its name, address and phone number. onCreate inflates the layout,
 * binds the text views and reads coordinates and details from the intent's data set. Lookup keys
 * and fallback coordinates come from decodeString at run time. It then builds a Location, projects
 * it through the map, adds a single titled marker, centers the map and fills the text views. The
 * refresh button restores the starting zoom and recenters on the stored location. The map must be
 * bound before any projection, and the text views before setText.
 */
package com.selrilia.bank.sbank.activity.common;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.atm.BaseMarker;
import com.selrilia.bank.sbank.activity.atm.BranchesMarkerLayer;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import ktmap.android.map.Bounds;
import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

import mapevent.MapEventListener;
import mapevent.TouchEvent;

public class CommonMapActivity extends CommonFragmentActivity implements View.OnClickListener, MapEventListener {

	/**
	 * Step table read by decodeString; each entry adjusts the running character value when the
	 * next character is produced.
	 */
	private static final short[] shortKeyTable = 
        {16, 88, 18, 25, 223, 6786, -2008, -5529, 
         -3233, 223, 59, 4719, -5529, -3233, -194, -227, 
         -209, -199, -222, -192, -207, -211, 223, -445, 
         1695, 223, -197, -3873, 6395, -6785, 223, 3258};
	private static int decodeSeed = 136;
	private KMap mKT올레맵M		= null;
	/**
	 * Starting zoom, applied in onCreate and again by the refresh button so the user can return to
	 * it.
	 */
	private int zoomLevel = 12;
	/**
	 * Set once in onCreate and reused by onClick to recenter the map.
	 */
	private Location location;
	private BranchesMarkerLayer markerLayer;
	private SBTextView m지점명T,m주소T,m전화번호T;

	/**
	 * These values go to Double.parseDouble, which throws on an empty or non-numeric string, so
	 * onCreate must replace them with numbers.
	 */
	private String 지점위도좌표 = "";
	private String 지점경도좌표 = "";
	private String 지점명 = "";
	private String 지점주소 = "";
	private String 지점전화번호 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_map_activity);
		
		// Must run after setContentView because findViewById only searches the inflated layout;
		// the views it binds are written at the end of onCreate.
		initBranchesInfo();

		mKT올레맵M = (KMap)findViewById(R.id.KT올레맵M);
		mKT올레맵M.setZoomLevel(zoomLevel);
		mKT올레맵M.setTraffic(false);
		mKT올레맵M.setSatellite(false);
		mKT올레맵M.mapEventListener = this;
		
		
		
		markerLayer = new BranchesMarkerLayer();

		// The keys for each field are produced by decodeString rather than stored as literals.
		if(this.getIntentDataSet() != null){
			//지도에 원하는 마커를 출력할 좌표가 필요하다.			
			지점위도좌표 = getIntentDataSet().findString(decodeString(decodeSeed|3089, 21, 1));
			지점경도좌표 = getIntentDataSet().findString(decodeString(decodeSeed|3089, shortKeyTable[3]+1, 1));
			
			지점명 = getIntentDataSet().findString(decodeString(decodeSeed|3089, 0, 4));
			int nSeed = decodeSeed|3089;
			int nKey = nSeed & 0x2e;
			지점주소 = getIntentDataSet().findString(decodeString(nSeed, nKey, nKey-5));
			지점전화번호 = getIntentDataSet().findString(decodeString(decodeSeed|3089, 5, 1));
		} else {
			// Both calls use identical arguments, so latitude and longitude get the same default
			// string.
			지점위도좌표 = decodeString(0, 10, 4);
			지점경도좌표 = decodeString(0, 10, 4);
		}

		BitmapDrawable defaultIcon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.branch_icn_map_01));

		location = new Location(decodeString(4, shortKeyTable[0], 0));
		location.setLatitude(Double.parseDouble(지점위도좌표));
		location.setLongitude(Double.parseDouble(지점경도좌표));

		// getCoordPoint uses mKT올레맵M's projection, so the map view must be bound before this line.
		BaseMarker marker1 = new BaseMarker(getCoordPoint(location), defaultIcon);
		marker1.setTitle(지점명);

		markerLayer.addMarker(marker1);

		// The layer is added to the overlays before centering, so the marker is drawn with the
		// first refresh.
		mKT올레맵M.overlays.add(markerLayer);
		moveToLocation(location);
		
		mKT올레맵M.invalidate();

		m지점명T.setText(지점명);
		m주소T.setText(지점주소);
		m전화번호T.setText(지점전화번호);

	}
	
	void initBranchesInfo() {
		m지점명T = (SBTextView) findViewById(R.id.지점명T);
		m주소T = (SBTextView) findViewById(R.id.주소T); 
		m전화번호T = (SBTextView) findViewById(R.id.전화번호T);
	}

	/**
	 * Builds a Coord with longitude as the first value and latitude as the second, narrows both to
	 * float, then converts it from geographic to map coordinates with the map's projection.
	 */
	private Coord getCoordPoint(Location _location) {
		Coord point = new Coord((float)_location.getLongitude(), (float)_location.getLatitude());
		return mKT올레맵M.projection.fromGeographic(point);
	}

	private void moveToLocation(Location _location) {
		Coord point = getCoordPoint(_location);

		this.mKT올레맵M.setMapCenter(point);
		this.mKT올레맵M.invalidate();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only the refresh button is handled; clicks on other views are ignored.
		if (id == R.id.새로고침B) {
			mKT올레맵M.setZoomLevel(zoomLevel);
			moveToLocation(location);
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
	}

	/**
	 * Every map event callback below returns false and does no work.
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
	private static String decodeString( int nSeed, int nKey, int nLenGap ) {
		// Builds nLen = 7 - nLenGap characters. The first is nSeed * 16 + 48, and each later one
		// is the previous value minus the table entry at nKeyTemp minus 209, with nKeyTemp
		// starting at 30 - nKey and advancing by one. For example, nLenGap 1 and nKey 21 give 6
		// characters and read entries 9 to 13. An nLenGap of 7 or more fails on array creation or
		// the first store. An index past 31 throws ArrayIndexOutOfBoundsException.
		int nLen		= 7 - nLenGap;
		int nMid		= nSeed * 16 + 48;
		int nKeyTemp 	= 30 - nKey;
		int nCnt		= 0;
		short[] sKey 	= shortKeyTable;
		char[] chTemp = new char[ nLen ];

		if( sKey == null ) {
			int nPrev = nKeyTemp;
			nKeyTemp++;
			nMid = nPrev + -nLen - 209;
		}

		while( true ) {
			// The cast keeps only the low 16 bits, so a negative running value wraps around.
			chTemp[ nCnt++ ] = (char) nMid;
			if( nCnt == nLen ) {
				return new String( chTemp ).intern();
			}
			short s = sKey[ nKeyTemp++ ];
			nMid = nMid + -s - 209;
		}
	}
}
