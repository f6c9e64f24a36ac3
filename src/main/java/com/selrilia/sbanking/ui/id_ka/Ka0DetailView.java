/*
 * Finds bank branches and ATMs near the device's current position and shows them on a map. After
 * the user consents in the dialog built in onCreate, runView loads the search radius from the
 * database and wires the buttons, searchCrrPostion asks the LocationManager for fixes, and
 * onLocationChanged takes the first fix, builds the E4310 request XML and sends it through
 * sendSBankXmlRequest. The response handler parses the reply into positionList and calls
 * setUiValue, which draws the branch and ATM markers and wires the detail buttons. Background
 * timer threads share the findGpsTime counter and report through gpsHandler, and mProgressDialog
 * is shown and dismissed across these steps.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.selrilia.sbanking.DBAdapter;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseMapView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * The activity is itself the LocationListener that searchCrrPostion registers, so every provider
 * fix arrives in onLocationChanged.
 */
public class Ka0DetailView extends SBankBaseMapView implements LocationListener {

	private static final String TAG = "Ka2DetailView";

	private Context mContext = this;

	private String mBranchPhoneExtra = null;

	public TextView mBankName = null;

	public TextView mBankAddr = null;

	public TextView mIndexField = null;

	public LinearLayout infoLayout = null;

	public Button goPage = null;

	public Button goCustomerCountPage = null;

	public LinearLayout mMentPan = null;

	public TextView myAddr = null;

	private String mBankLat = null;

	private String mBankLon = null;

	private Thread timer = null;

	/**
	 * Set when a detail or confirm screen is opened from the map, so that onResume starts a new
	 * location search on return; searchCrrPostion clears it.
	 */
	private boolean isOpen = false;

	/**
	 * Holds one row per place from the last response, keyed by the response element names. A row's
	 * position in this list is the index passed to the overlays and later read back from
	 * mIndexField.
	 */
	private ArrayList<Hashtable<String, String>> positionList = null;

	private LocationManager mManager = null;

	String bestProvider = null;

	private MapView mMapView = null;

	InLoadingDialog mProgressDialog = null;

	Location tempLocation = null;

	/**
	 * A seconds counter shared by both timer threads. It is compared with exact values, 30 in
	 * searchCrrPostion and 10 in setUiValue, and onLocationChanged resets it to 0.
	 */
	int findGpsTime = 0;

	/**
	 * True while a location fix is still wanted. onLocationChanged clears it after handling the
	 * first fix, so later fixes are ignored.
	 */
	boolean agreeGps = true;

	/**
	 * Set by onLocationChanged so that the search timer in searchCrrPostion stops before it
	 * reports a failure.
	 */
	boolean findedGps = false;

	/**
	 * When true, runView and the current-position button call testPosition with the fixed
	 * coordinates below instead of waiting for a real fix.
	 */
	boolean isTest = false;

	/**
	 * The search radius sent as the 조회반경 value. It is 1000 unless the database or the settings
	 * screen supplies another value.
	 */
	private int distance = 1000;

	/**
	 * Fixed test coordinates in microdegrees (degrees times 1e6); for example, 37504430 is
	 * 37.50443 degrees. They are read only when isTest is true.
	 */
	private int mLatIntValueExtra = 37504430;
	
	private int mLotIntValueExtra =127049921;

	private final int mBankType = 1;

	private final int mATMType = 2;

	/**
	 * The parsed response is kept so the list button can hand it to the list screen.
	 */
	private Document mDocument = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "START!!");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ka0_detail_view);

		// The button labelled with the cancel string goes to the menu screen and finishes, and the
		// button labelled ok starts runView. The dialog cannot be dismissed any other way, so
		// nothing else is set up until the user chooses.
		dialog = new AlertDialog.Builder(Ka0DetailView.this)
				.setTitle("")
				.setMessage("위치정보 사용을 승인하시겠습니까?")
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										"com.selrilia.sbanking.intent.action.ACTION_KA1_MENU_VIEW");
								startActivity(intent);
								finish();
							}
						})
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								runView();
							}
						}).setCancelable(false).create();
		dialog.show();

	}

	/**
	 * Runs only after consent. It loads the radius, binds the views, picks a location provider,
	 * starts the first search and attaches the button handlers.
	 */
	public void runView() {

		DBAdapter dba = new DBAdapter(this);

		try {

			dba.open();

			// Map value 1 holds the radius as text. If it is missing or not a number, the catch
			// block stores "1000" and distance keeps its previous value, which is 1000 on the
			// first run.
			distance = Integer.parseInt(dba.fetchMapValue(1));

			Log.e(TAG, distance + "");

			Log.e(TAG, "//////////////////////////");

			dba.close();

		} catch (Exception e) {

			dba.createMapValue("1000");

			dba.close();

			e.printStackTrace();
		}

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		((TextView) findViewById(R.id.indicator_text))
				.setText("영업점/ATM 찾기 (현재 위치 기반)");

		mBankName = (TextView) findViewById(R.id.bank_name);

		mBankAddr = (TextView) findViewById(R.id.bank_addr);

		mIndexField = (TextView) findViewById(R.id.indexField);

		infoLayout = (LinearLayout) findViewById(R.id.infoArea);

		goPage = (Button) findViewById(R.id.bottom_btn_1);

		goCustomerCountPage = (Button) findViewById(R.id.bottom_btn_2);

		mMapView = (MapView) findViewById(R.id.ka0_mapview);

		mMentPan = (LinearLayout) findViewById(R.id.bottomMent);

		myAddr = (TextView) findViewById(R.id.myAddr);

		mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();

		// With no accuracy or power requirement, getBestProvider may return any enabled provider.
		// If no provider is enabled it returns null, and the network provider is used instead.
		criteria.setAccuracy(Criteria.NO_REQUIREMENT);

		criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

		bestProvider = mManager.getBestProvider(criteria, true);

		if (bestProvider == null) {

			bestProvider = LocationManager.NETWORK_PROVIDER;

		}

		if (!isTest) {

			searchCrrPostion();

		} else {

			testPosition();

		}

		Button crrPosBtn = (Button) findViewById(R.id.crr_btn);

		crrPosBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (!isTest) {

					searchCrrPostion();

				} else {

					testPosition();

				}

			}
		});

		Button settingBtn = (Button) findViewById(R.id.setting_btn);

		settingBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA0_1_LIST_VIEW");

				// The settings screen receives the current radius as a string. Its result comes
				// back through onActivityResult, started with request code 2.
				intent.putExtra("거리", distance + "");

				startActivityForResult(intent, 2);

			}
		});

		Button listBtn = (Button) findViewById(R.id.list_btn);

		listBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA1_1_LIST_VIEW");

				// Wrapping the parsed document in a Hashtable sends it through the Serializable
				// putExtra overload, because Hashtable implements Serializable.
				Hashtable<String, Document> tempTable = new Hashtable<String, Document>();

				tempTable.put("리스트", mDocument);

				intent.putExtra("리스트", tempTable);

				startActivity(intent);

				finish();

			}

		});

		Button searchBtn = (Button) findViewById(R.id.search_btn);

		searchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA1_MENU_VIEW");

				Hashtable<String, Document> tempTable = new Hashtable<String, Document>();

				startActivity(intent);

				finish();

			}

		});

	}

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}

	/**
	 * Builds the request body for service E4310 by string concatenation. Doubles are written with
	 * Double.toString, so a latitude of 37.50443 appears as value="37.50443".
	 */
	private String generateXml(double latitude, double longitude, int area) {

		StringBuffer resultBuffer = new StringBuffer("");

		resultBuffer
				.append("<S_RIBE4310 requestMessage=\"S_RIBE4310\" serviceCode=\"E4310\" responseMessage=\"R_RIBE4310\">");

		resultBuffer.append("<위도좌표 value=\"" + latitude + "\"/>");

		resultBuffer.append("<경도좌표 value=\"" + longitude + "\"/>");

		resultBuffer.append("<조회반경 value=\"" + area + "\"/>");

		resultBuffer.append("<COM_SUBCHN_KBN value=\"03\"/>");

		resultBuffer.append("</S_RIBE4310>");

		return resultBuffer.toString();

	}

	/**
	 * Shows the loading dialog if none is showing and hands the request to SBankConnection. The
	 * reply arrives later in responseHandler, which dismisses the dialog. Each failure path here
	 * dismisses the dialog itself and shows an alert whose button finishes the activity.
	 */
	public void sendSBankXmlRequest(final String requestXmlText,
			SHTTPResponseHandler responseHandler) {

		boolean isConnectionPossible = false;

		try {

			if (mProgressDialog == null) {

				mProgressDialog = InLoadingDialog.show(this);

			}

			// A false return means the connection could not be made. The exception path returns
			// early, so only one alert is shown.
			isConnectionPossible = SBankConnection
					.executeRequest(
							Ka0DetailView.this,
							requestXmlText,
							"/common/smt/jsp/callSmtSimpleService_Androboy.jsp?serviceCode=",
							responseHandler, "E4310");

			Log.e(TAG, ":::::SEND:::::");

		} catch (HttpFailedException e) {

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;

			}

			e.printStackTrace();

			dialog = new AlertDialog.Builder(Ka0DetailView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									Ka0DetailView.this.finish();
								}
							}).setCancelable(false).create();

			dialog.show();

			return;

		}

		if (!isConnectionPossible) {

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;
			}

			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			dialog = new AlertDialog.Builder(Ka0DetailView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									Ka0DetailView.this.finish();
								}
							}).setCancelable(false).create();

			dialog.show();
		}

	}

	private void setFlag(String latitude, String longitude, String area) {

		GeoPoint flagPoint = new GeoPoint(
				(int) (Double.parseDouble(latitude) * 1e6),
				(int) (Double.parseDouble(longitude) * 1e6));

	}

	public ArrayList<Hashtable<String, String>> getList() {

		return positionList;

	}

	public void setPosition(String lat, String lon) {

		mBankLat = lat;

		mBankLon = lon;

	}

	/**
	 * Rebuilds the map from positionList: it clears old overlays, shows the address and guidance
	 * panels, fills in the address text, adds the user marker plus one overlay for branches and
	 * one for ATMs, then starts a ten-second timer that hides the panels. Outside test mode it
	 * needs tempLocation set and positionList filled, which holds when it is called from the
	 * response handler.
	 */
	public void setUiValue() {

		mMapView.getOverlays().clear();

		myAddr.setVisibility(View.VISIBLE);

		mMentPan.setVisibility(View.VISIBLE);

		infoLayout.setVisibility(View.GONE);

		Log.e(TAG, "map start!!");

		if (!isTest) {

			GeoPoint lcationGP = new GeoPoint(
					(int) (tempLocation.getLatitude() * 1e6),
					(int) (tempLocation.getLongitude() * 1e6));

			Locale.setDefault(Locale.KOREA);

			Geocoder gc = new Geocoder(mContext, Locale.getDefault());

			StringBuffer sb = new StringBuffer("");

			String placeName = null;

			String featureName = null;

			String km = null;

			String road = null;

			try {

				// Reverse-geocodes only the single best match. An IOException leaves the address
				// text unchanged.
				List<Address> addrList = gc.getFromLocation(
						tempLocation.getLatitude(),
						tempLocation.getLongitude(), 1);

				Iterator<Address> addrs = addrList != null ? addrList
						.iterator() : null;

				if (addrs != null) {

					while (addrs.hasNext()) {

						Address nameLoc = addrs.next();

						placeName = nameLoc.getLocality();

						featureName = nameLoc.getFeatureName();

						km = nameLoc.getCountryName();

						road = nameLoc.getThoroughfare();

						// String.format writes a missing locality, thoroughfare or feature name as
						// the text null within the space-separated address.
						sb.append(String.format(("%s %s %s"), placeName, road,
								featureName));

						myAddr.setText(sb.toString());

					}

				}
			} catch (IOException e) {
			}

		} else {

			GeoPoint lcationGP = new GeoPoint(mLatIntValueExtra,
					mLotIntValueExtra);

			Locale.setDefault(Locale.KOREA);

			Geocoder gc = new Geocoder(mContext, Locale.getDefault());

			StringBuffer sb = new StringBuffer("");

			List<Address> addrs = null;

			try {

				addrs = gc.getFromLocation(mLatIntValueExtra * 1e1,
						mLotIntValueExtra, 5);

			} catch (IOException e) {

			}

			if (addrs != null && addrs.size() > 0) {

				Address addr = addrs.get(0);

				for (int i = 0; i < addr.getMaxAddressLineIndex(); i++) {

					if (i > 0) {

						sb.append(addr.getAddressLine(i));

					}
				}

				myAddr.setText(sb);

			}

		}

		MyMarker myLoc = new MyMarker(this, mMapView);

		myLoc.enableMyLocation();

		mMapView.getOverlays().add(myLoc);

		// The last argument is the marker type: 1 is used for branches and 2 for ATMs, the same
		// values as mBankType and mATMType.
		CrrItemizedOverlay bankOverlay = new CrrItemizedOverlay(

		getResources().getDrawable(R.drawable.map_shinhan), this, 1);

		CrrItemizedOverlay atmOverlay = new CrrItemizedOverlay(

		getResources().getDrawable(R.drawable.map_atm), this, 2);

		mMapView.getController().setZoom(18);

		mMapView.setClickable(true);

		mMapView.setEnabled(true);

		// Rows whose 구분 is "1" go to the branch overlay, and every other value goes to the ATM
		// overlay. Coordinates are converted from decimal degrees to microdegrees, so "37.50443"
		// becomes 37504430. The row index i is passed so that a selected marker can be traced back
		// to its row.
		for (int i = 0; i < positionList.size(); i++) {

			Hashtable<String, String> tempTable = positionList.get(i);

			if (tempTable.get("구분").equals("1")) {

				GeoPoint tempPoint = new GeoPoint(
						(int) (Double.parseDouble(tempTable.get("지점위도좌표")) * 1e6),
						(int) (Double.parseDouble(tempTable.get("지점경도좌표")) * 1e6));

				bankOverlay.addOverlay(new OverlayItem(tempPoint, "", tempTable
						.get("지점명")),

				tempTable.get("지점명"),

				tempTable.get("지점대표전화번호"),

				tempTable.get("지점주소"),

				i);

			} else {

				GeoPoint tempPoint = new GeoPoint(
						(int) (Double.parseDouble(tempTable.get("지점위도좌표")) * 1e6),
						(int) (Double.parseDouble(tempTable.get("지점경도좌표")) * 1e6));

				atmOverlay.addOverlay(new OverlayItem(tempPoint, "", tempTable
						.get("지점명")),

				tempTable.get("지점명"),

				tempTable.get("지점대표전화번호"),

				tempTable.get("지점주소"),

				i);

			}

		}

		mMapView.getOverlays().add(bankOverlay);

		mMapView.getOverlays().add(atmOverlay);

		// After ten ticks, hide the address and guidance panels
		timer = new Thread(new Runnable() {

			public void run() {

				while (true) {

					try {

						Thread.sleep(1000);

						findGpsTime++;

						Log.e("LOGO : ", findGpsTime + "");

						if (findGpsTime == 10) {

							// The panel changes are posted to gpsHandler because this background
							// thread must not touch views directly; message 1 selects the branch
							// that hides the panels.
							gpsHandler.sendEmptyMessage(1);

							break;
						}

					} catch (InterruptedException e) {
					}

				}

				return;
			}

		});

		timer.start();

		Button goPage = (Button) findViewById(R.id.bottom_btn_1);

		goPage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// The selected row is found by parsing the text of mIndexField as an index into
				// positionList. parseInt throws if the field does not hold a number.
				Hashtable<String, String> tempTable = positionList
						.get(Integer.parseInt(mIndexField.getText().toString()));

				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW");

				intent.putExtra("branch_name", tempTable.get("지점명"));

				intent.putExtra("branch_number", tempTable.get("점번호"));

				intent.putExtra("branch_address", tempTable.get("지점주소"));

				intent.putExtra("branch_phone", tempTable.get("지점대표전화번호"));

				intent.putExtra(
						"latitude_e6",
						(int) (Double.parseDouble(tempTable.get("지점위도좌표")) * 1e6));

				intent.putExtra(
						"longitude_e6",
						(int) (Double.parseDouble(tempTable.get("지점경도좌표")) * 1e6));

				intent.putExtra("타입", tempTable.get("구분").equals("1") ? "영업점"
						: "ATM");

				startActivity(intent);

				// Records that a detail screen was opened, so onResume searches again when the
				// user comes back.
				isOpen = true;

			}

		});

		Button goCustomerCountPage = (Button) findViewById(R.id.bottom_btn_2);

		goCustomerCountPage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Sends the same extras as the detail button, but to the confirm screen.
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_KA3_CONFIRM_VIEW");

				Hashtable<String, String> tempTable = positionList
						.get(Integer.parseInt(mIndexField.getText().toString()));

				intent.putExtra("branch_name", tempTable.get("지점명"));

				intent.putExtra("branch_number", tempTable.get("점번호"));

				intent.putExtra("branch_address", tempTable.get("지점주소"));

				intent.putExtra("branch_phone", tempTable.get("지점대표전화번호"));

				intent.putExtra(
						"latitude_e6",
						(int) (Double.parseDouble(tempTable.get("지점위도좌표")) * 1e6));

				intent.putExtra(
						"longitude_e6",
						(int) (Double.parseDouble(tempTable.get("지점경도좌표")) * 1e6));

				intent.putExtra("타입", tempTable.get("구분").equals("1") ? "영업점"
						: "ATM");

				startActivity(intent);

				isOpen = true;

			}

		});
	}

	/**
	 * Only the first fix after searchCrrPostion is used. It needs agreeGps to be true and the
	 * loading dialog still showing; the method then clears agreeGps, stops updates and sends the
	 * search for that position.
	 */
	public void onLocationChanged(Location location) {

		Log.e(TAG, "LOCATION=" + location);

		if (agreeGps) {

			findedGps = true;

			tempLocation = location;

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;

				agreeGps = false;

				// Reset so that the ten-second timer later started in setUiValue counts from zero.
				findGpsTime = 0;

				GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));

				mMapView.getController().setCenter(gp);

				mMapView.getController().setZoom(21);

				String requestXml = generateXml(location.getLatitude(), location
						.getLongitude(), distance);

				Log.e(TAG, requestXml);

				if (mManager != null) {

					// Stops further fixes, so a new search must call searchCrrPostion again.
					mManager.removeUpdates(this);

				}

				sendSBankXmlRequest(requestXml, mXmlResponseHandler);

			}

		}

	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Starts a fresh search. It re-arms the flags, registers for fixes at most every 40 ms with no
	 * minimum distance, and starts a 30-second watchdog. It also shows the loading dialog, which
	 * onLocationChanged checks before it uses a fix.
	 */
	public void searchCrrPostion() {

		findedGps = false;

		agreeGps = true;

		mManager.requestLocationUpdates(bestProvider, 40, 0, this);

		// Gives up on the location fix after thirty ticks
		timer = new Thread(new Runnable() {

			public void run() {

				while (true) {

					try {

						Thread.sleep(1000);

						findGpsTime++;

						// Leaves quietly once onLocationChanged has a fix, without posting to
						// gpsHandler.
						if (findedGps) {

							break;
						}

						Log.e("GPS : ", findGpsTime + "");

						if (findGpsTime == 30) {

							gpsHandler.sendEmptyMessage(0);

							break;
						}

					} catch (InterruptedException e) {
					}

				}

				return;
			}

		});

		timer.start();

		mProgressDialog = InLoadingDialog.show(this);

		isOpen = false;

	}

	/**
	 * Skips location entirely. It centres the map on the fixed microdegree coordinates, converts
	 * them back to degrees (37504430 / 1e6 = 37.50443) and sends a request with a radius of 1000.
	 */
	public void testPosition() {

		GeoPoint gp = new GeoPoint(mLatIntValueExtra, mLotIntValueExtra);

		mMapView.getController().setCenter(gp);

		mMapView.getController().setZoom(21);

		String requestXml = generateXml(mLatIntValueExtra/1e6, mLotIntValueExtra/1e6, 1000);

		mManager.removeUpdates(this);

		sendSBankXmlRequest(requestXml, mXmlResponseHandler);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Switches on the result code, not the request code. An OK result carries the new radius,
		// which defaults to 1000, and restarts the search with it.
		switch (resultCode) {

		case UiStatic.RESULT_OK:

			distance = data.getIntExtra("거리", 1000);

			searchCrrPostion();

			break;

		}

	}

	@Override
	public void onResume() {

		// isOpen is only true after a detail screen was opened, so the first resume does not start
		// a second search.
		if (isOpen) {

			searchCrrPostion();

		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// mManager is still null if the user never accepted the consent dialog, because only
		// runView sets it.
		if (mManager != null) {

			mManager.removeUpdates(this);
		}

		super.onDestroy();
	}

	/**
	 * Created on the main thread together with the activity, so messages from the timer threads
	 * are handled where views can be changed. A what value of 0 means the location search timed
	 * out; any other value hides the address panels.
	 */
	public Handler gpsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;

			}

			if (msg.what == 0) {

				showDiag();

			} else {

				myAddr.setVisibility(View.GONE);

				mMentPan.setVisibility(View.GONE);

			}

		}
	};

	/**
	 * The dialog's button is its only way out; it goes to the menu screen and finishes.
	 */
	public void showDiag() {

		dialog = new AlertDialog.Builder(Ka0DetailView.this)
				.setTitle("")
				.setMessage(
						"현재 위치 수신에 실패하였습니다.\n"
								+ "GPS 수신이  원활하지 않은 경우에는 검색어를 직접 입력하여 조회 부탁드립니다.")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										"com.selrilia.sbanking.intent.action.ACTION_KA1_MENU_VIEW");

								startActivity(intent);

								finish();
							}
						}).setCancelable(false).create();
		dialog.show();
	}

	/**
	 * Runs when the E4310 reply arrives. It dismisses the loading dialog and turns the reply into
	 * positionList.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler() {

		public void handleResponse(HttpResponse response) {

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;
			}

			try {
				mDocument = XmlUtils.analyzeHttpResponse(response,

				Ka0DetailView.this);
				positionList = new ArrayList<Hashtable<String, String>>();

				// The result attribute of the first vector node gives the row count. Each of the
				// seven lists below holds one element per row in the same order, so row i is built
				// from the i-th element of each. If a list is shorter than the count, get throws
				// and the generic catch shows the message.
				Node countNode = mDocument.selectSingleNode("//vector");

				int count = Integer.parseInt(countNode.valueOf("@result"));

				List<Element> node01 = mDocument.selectNodes("//구분");

				List<Element> node02 = mDocument.selectNodes("//지점명");

				List<Element> node03 = mDocument.selectNodes("//지점주소");

				List<Element> node04 = mDocument.selectNodes("//지점대표전화번호");

				List<Element> node05 = mDocument.selectNodes("//지점위도좌표");

				List<Element> node06 = mDocument.selectNodes("//지점경도좌표");

				List<Element> node07 = mDocument.selectNodes("//점번호");

				for (int i = 0; i < count; i++) {

					Hashtable<String, String> tempTable = new Hashtable<String, String>();

					// Each field is read from the element's value attribute and stored under the
					// element's own name, which setUiValue and the buttons use as keys.
					tempTable.put("구분", node01.get(i).valueOf("@value"));

					tempTable.put("지점명", node02.get(i).valueOf("@value"));

					tempTable.put("지점주소", node03.get(i).valueOf("@value"));

					tempTable.put("지점대표전화번호", node04.get(i).valueOf("@value"));

					tempTable.put("지점위도좌표", node05.get(i).valueOf("@value"));

					tempTable.put("지점경도좌표", node06.get(i).valueOf("@value"));

					tempTable.put("점번호", node07.get(i).valueOf("@value"));

					positionList.add(tempTable);

				}

				// positionList is fully built before setUiValue reads it.
				setUiValue();

			} catch (TransactionParsingException tpe) {

				tpe.printStackTrace();

				// A parsing failure is passed to SBankConnection and then shown in an alert whose
				// button only closes the alert, leaving the activity open.
				SBankConnection
						.treatSHTTPResponseHandlerTransactionParsingException(
								tpe, Ka0DetailView.this);

				dialog = new AlertDialog.Builder(Ka0DetailView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setCancelable(false).create();

				dialog.show();

			} catch (Exception e) {

				e.printStackTrace();

				SBankConnection
						.treatSHTTPResponseHandlerException(e,
								Ka0DetailView.this);

				dialog = new AlertDialog.Builder(Ka0DetailView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setCancelable(false).create();

				dialog.show();

			}

		}

		// A transport error only dismisses the loading dialog, passes the error to SBankConnection
		// and logs the returned text; no alert is shown here.
		public void handleError(Throwable th) {

			if (mProgressDialog != null) {

				mProgressDialog.dismiss();

				mProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th,

			Ka0DetailView.this);

			Log.e(TAG, errValue);

		}
	};
}
