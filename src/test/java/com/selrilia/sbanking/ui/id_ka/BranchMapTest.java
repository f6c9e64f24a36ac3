package com.selrilia.sbanking.ui.id_ka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.HAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Branches near by, without login: the branch map, once allowed, takes the phone's location and asks the bank for
 * the branches and cash machine corners within its radius (E4310), then marks them on the map; its search finds
 * a branch by a word of its name (E4307), whose page shows the customers waiting at its counters (E4308).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class BranchMapTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** The branch map from the main screen, its use of the location allowed. */
	private static Ka0DetailView openMap() throws Exception {
		MainView main = OldBank.startMain();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		main.findViewById(R.id.main_menu_05).performClick();
		HAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW"));
		menu.findViewById(R.id.ha_menu_04).performClick();
		Ka0DetailView map = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_KA0_DETAIL_VIEW"));

		// the screen asks first whether it may use the location ("확인" is its negative button)
		assertEquals("위치정보 사용을 승인하시겠습니까?", OldBank.alert());
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return map;
	}

	@Test
	public void findsABranchByNameAndItsQueue() throws Exception {
		Ka0DetailView map = openMap();
		map.findViewById(R.id.search_btn).performClick();
		android.app.Activity search = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_KA1_MENU_VIEW"));
		search.findViewById(R.id.ka_menu_01).performClick();
		final android.app.Activity found = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_KA1_2_LIST_VIEW"));
		android.widget.EditText word = (android.widget.EditText) found.findViewById(R.id.body_middle_edittext01);
		word.setText("강남");
		word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		OldBank.await(() -> OldBank.count((android.widget.ListView) found.findViewById(R.id.ka1_list)) == 1);
		android.widget.ListView list = (android.widget.ListView) found.findViewById(R.id.ka1_list);
		list.performItemClick(list.getChildAt(0), 0, 0);

		android.app.Activity branch = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW"));
		branch.findViewById(R.id.bottom_btn_4).performClick();
		final android.app.Activity queue = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_KA3_CONFIRM_VIEW"));
		// six at the first counter, four at the second
		OldBank.await(() -> "10 명".equals(((android.widget.TextView) queue.findViewById(R.id.customer_counter)).getText().toString()));
		// no fix came: ends the map's thirty-second wait, whose warning would otherwise show in a later test
		map.findedGps = true;
	}

	@Test
	public void marksTheBranchesNearThePhone() throws Exception {
		Ka0DetailView map = openMap();

		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		String provider = (String) OldBank.field(map, "bestProvider");
		Location here = new Location(provider);
		here.setLatitude(37.5663);
		here.setLongitude(126.9779);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);

		final MapView view = (MapView) map.findViewById(R.id.ka0_mapview);
		OldBank.await(() -> view.getOverlays().size() >= 2);
		CrrItemizedOverlay branches = null, corners = null;
		for (Overlay o : view.getOverlays()) {
			if (o instanceof CrrItemizedOverlay) {
				if (branches == null) branches = (CrrItemizedOverlay) o; else corners = (CrrItemizedOverlay) o;
			}
		}
		// within 1,000 m: the head office and the corner; the Euljiro branch (about 1 km) and Gangnam are not
		assertEquals(1, branches.size());
		assertEquals("예시은행 본점", branches.getItem(0).getSnippet());
		assertEquals(1, corners.size());
		assertEquals("예시은행 시청역 자동화코너", corners.getItem(0).getSnippet());
	}
}
