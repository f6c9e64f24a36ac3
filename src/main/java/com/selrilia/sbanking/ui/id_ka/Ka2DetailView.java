/*
 * Shows one branch or ATM on a map with its name, address and phone, all read from the launching
 * Intent's extras. The type extra picks the marker icon and the bottom buttons: an ATM keeps only
 * a re-center button, while a branch can also dial its phone and open the next screen.
 * Re-centering reads the coordinate fields that onCreate fills, and the forward button passes
 * every extra on unchanged.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseItemizedOverlay;

public class Ka2DetailView extends MapActivity {
	static final private String TAG = "Ka2DetailView";
	
	/**
	 * Context
	 */
	private Context mContext = this;

	/**
	 * Branch phone number
	 */
	private String mBranchPhoneExtra = null;

	/**
	 * Branch/ATM latitude location
	 */
	private int mLatIntValueExtra = 37504430;

	/**
	 * Branch/ATM longitude location
	 */
	private int mLotIntValueExtra = 127049921;

	/**
	 * MapActivity requires this override; false reports that no route is drawn.
	 */
	protected boolean isRouteDisplayed() {

		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ka2_detail_view);

		// initialize common components among views
		// includes setting UI processing callbacks
		UiStatic.setUpCommonStepIndicator(this, 2, 2);

		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.ha_view_menu_item_04);

		Intent intent = this.getIntent();
		String branchNameExtra = intent.getStringExtra("branch_name");
		String branchAddressExtra = intent.getStringExtra("branch_address");
		mBranchPhoneExtra = intent.getStringExtra("branch_phone");
		// Coordinates are integer microdegrees, as GeoPoint expects; a missing extra falls back to
		// the same defaults as the field initializers, so the map always has a center.
		mLatIntValueExtra = intent.getIntExtra("latitude_e6", 37504430);
		mLotIntValueExtra = intent.getIntExtra("longitude_e6", 127049921);
		String type = intent.getStringExtra("타입");
		// A missing type counts as a branch, which enables the dial button below; a type that is
		// neither "ATM" nor the branch value hides button 2 but keeps buttons 1 and 4.
		if (type == null) {
			type = "영업점";
		}

		GeoPoint point = new GeoPoint(mLatIntValueExtra, mLotIntValueExtra);
		MapView mapView = (MapView) findViewById(R.id.ka2_mapview);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(21);
		mapView.getController().setCenter(point);

		int iconId = R.drawable.map_shinhan;

		if (type.equals("ATM")) {
			iconId = R.drawable.map_atm;
		}

		SBankBaseItemizedOverlay itemizedOverlay = new SBankBaseItemizedOverlay(
				getResources().getDrawable(iconId), this);
		// The item has an empty title and the branch name as snippet; the marker draws only once
		// the overlay is added to the map's overlay list.
		itemizedOverlay.addOverlay(new OverlayItem(point, "", branchNameExtra));

		mapView.getOverlays().add(itemizedOverlay);

		TextView branchNameTextView = (TextView) findViewById(R.id.branch_name);
		TextView addressTextView = (TextView) findViewById(R.id.address);
		TextView phoneTextView = (TextView) findViewById(R.id.phone);

		branchNameTextView.setText(branchNameExtra);
		addressTextView.setText(branchAddressExtra);
		phoneTextView.setText(mBranchPhoneExtra);

		Button Button01 = (Button) findViewById(R.id.bottom_btn_1);
		Button Button03 = (Button) findViewById(R.id.bottom_btn_3);
		Button Button04 = (Button) findViewById(R.id.bottom_btn_4);
		// For an ATM, button 3 replaces buttons 1 and 4 and the phone row is removed; 1 and 3
		// share the same re-center action, so either layout can return to the marker.
		if (type.equals("ATM")) {

			Button01.setVisibility(View.GONE);
			Button04.setVisibility(View.GONE);

			phoneTextView.setVisibility(View.GONE);

			Button03.setVisibility(View.VISIBLE);
		}

		Button01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Rebuilds the point from the fields so the map snaps back after the user pans;
				// postInvalidate requests a redraw.
				GeoPoint point = new GeoPoint(mLatIntValueExtra,
						mLotIntValueExtra);
				MapView mapView = (MapView) findViewById(R.id.ka2_mapview);
				mapView.getController().setCenter(point);
				mapView.postInvalidate();

			}
		});
		Button03.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				GeoPoint point = new GeoPoint(mLatIntValueExtra,
						mLotIntValueExtra);
				MapView mapView = (MapView) findViewById(R.id.ka2_mapview);
				mapView.getController().setCenter(point);
				mapView.postInvalidate();

			}
		});
		

		Button Button02 = (Button) findViewById(R.id.bottom_btn_2);
		if (type.equals("영업점")) {
			Button02.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// A null or empty phone makes the click do nothing. ServerSideInfo.isPhone()
					// picks between the dialer, which only pre-fills the number, and a
					// non-cancelable notice whose OK just closes it.
					if (mBranchPhoneExtra != null && mBranchPhoneExtra.length()>0){

						if (ServerSideInfo.isPhone()) {
							startActivity(new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + mBranchPhoneExtra)));
						} else {
							new AlertDialog.Builder(Ka2DetailView.this)
									.setTitle("")
									.setMessage(
											getString(R.string.no_phone))
									.setPositiveButton(
											R.string.ok,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											})
									.setCancelable(false).create().show();
						}
					}
				}
			});
		} else {
			Button02.setVisibility(View.GONE);

		}

		// Set even for ATMs, where the button is GONE and receives no clicks.
		Button04.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA3_CONFIRM_VIEW");
				// Forwards every received extra, including branch_name, branch_phone and
				// branch_number, the keys Ka3ConfirmView reads.
				intent.putExtras(getIntent().getExtras());
				startActivity(intent);

			}
		});

	}

}
