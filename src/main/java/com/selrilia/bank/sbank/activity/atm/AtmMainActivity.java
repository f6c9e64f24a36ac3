package com.selrilia.bank.sbank.activity.atm;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.common.RoughMapActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.atm.AtmFindService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

import common.Overlay;
import common.OverlayEventListener;
import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

/**
 * 영업점/ATM 찾기: 위치정보 이용 동의(AtmAgreementActivity) 뒤에 열린다. 영업점 또는 ATM 을 검색해 지도에 표시하고,
 * 표시를 누르면 그 곳의 약도(RoughMapActivity)를 연다.
 */
public class AtmMainActivity extends CommonFragmentActivity implements View.OnClickListener, OverlayEventListener {

	// 약도 화면이 위치를 읽는 이름 (위도, 경도, 지점명)
	private static final String KEY_LATITUDE = RoughMapActivity.decodeString(6, 13, 8);
	private static final String KEY_LONGITUDE = RoughMapActivity.decodeString(5, 40, 8);
	private static final String KEY_NAME = RoughMapActivity.decodeString(6, 30, 18);

	private AtmFindService mAtmFindService = null;
	private KMap mMap = null;
	private BranchesMarkerLayer mMarkerLayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atm_main_activity);

		mAtmFindService = new AtmFindService(this);
		mMap = (KMap) findViewById(R.id.atmMap);
		mMap.setTraffic(false);
		mMap.setSatellite(false);
		mMarkerLayer = new BranchesMarkerLayer();
		mMarkerLayer.dispatchOverlayEvent(this);
		mMap.overlays.add(mMarkerLayer);

		findViewById(R.id.영업점검색B).setOnClickListener(this);
		findViewById(R.id.ATM검색B).setOnClickListener(this);

		mAtmFindService.REQ_영업점검색(new DataSet());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.영업점검색B:
			mAtmFindService.REQ_영업점검색(new DataSet());
			break;
		case R.id.ATM검색B:
			mAtmFindService.REQ_ATM검색(new DataSet());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		if (event.getTag() == AtmFindService.REQ_영업점검색 || event.getTag() == AtmFindService.REQ_ATM검색) {
			showMarkers(event.getPaseData());
			return;
		}
		super.onCompleteDataService(event);
	}

	/** 응답에서 위치가 있는 곳마다 표시를 단다. */
	private void showMarkers(DataSet result) {
		mMarkerLayer.removeAllMarker();
		ArrayList<DataSet> places = new ArrayList<DataSet>();
		collectPlaces(result, places);
		BitmapDrawable icon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.branch_icn_map_01));
		Coord first = null;
		for (DataSet place : places) {
			Coord point = mMap.projection.fromGeographic(new Coord(Float.parseFloat(place.findString(KEY_LONGITUDE)), Float.parseFloat(place.findString(KEY_LATITUDE))));
			BaseMarker marker = new BaseMarker(point, icon);
			marker.setTitle(place.findString(KEY_NAME));
			marker.setMarkerInfo(place);
			mMarkerLayer.addMarker(marker);
			if (first == null) first = point;
		}
		if (first != null) mMap.setMapCenter(first);
		findViewById(R.id.emptyLayout).setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
		mMap.invalidate();
	}

	private static void collectPlaces(DataSet ds, ArrayList<DataSet> out) {
		if (ds == null) return;
		if (StringUtil.isNumber(ds.getString(KEY_LATITUDE, "").replace(".", ""))
				&& StringUtil.isNumber(ds.getString(KEY_LONGITUDE, "").replace(".", ""))) {
			out.add(ds);
			return;
		}
		for (DataSet child : ds.getSubList()) {
			collectPlaces(child, out);
		}
	}

	@Override
	public boolean onTouch(Overlay overlay, float x, float y) {
		// 표시층은 눌린 표시를 넘긴다
		if (!(overlay instanceof BaseMarker) || ((BaseMarker) overlay).getMarkerInfo() == null) return false;
		BaseMarker marker = (BaseMarker) overlay;
		Intent intent = new Intent(this, RoughMapActivity.class);
		intent.putExtra(RoughMapActivity.KEY_MAP_DETA, marker.getMarkerInfo());
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onDoubleTouch(Overlay overlay, float x, float y) {
		return false;
	}

	@Override
	public boolean onLongTouch(Overlay overlay, float x, float y) {
		return false;
	}
}
