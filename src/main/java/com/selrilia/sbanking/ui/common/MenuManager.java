/*
 * Fills an options menu with three items, home, guide and event, in that order, using ids and sort
 * orders 1 to 3. All of the work happens in the constructor, so the new object needs no reference.
 */
package com.selrilia.sbanking.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.selrilia.sbanking.R;

/**
 * Menu 생성 및 실행 Class
 */
public class MenuManager {

	public MenuManager(Context context, Menu menu) {
		MenuItem menuItem;
		
		menuItem = menu.add(0, 1, 1, R.string.menu_home).setIcon(R.drawable.ic_menu_home);
		// The home item gets an intent only when the context is an SBankBaseView or
		// NSHCKeyPadView; for any other context, or null, it has none.
		if (context != null) {
			if (context instanceof SBankBaseView) {
				menuItem.setIntent(((SBankBaseView) context).finishApplicationForGoingToHome());
			} else if (context instanceof NSHCKeyPadView) {
				menuItem.setIntent(((NSHCKeyPadView) context).finishApplicationForGoingToHome());
			}
		}
		menuItem = menu.add(0, 2, 2, R.string.menu_guide).setIcon(android.R.drawable.ic_menu_info_details);
		Intent goToGuideIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HC01_INFO_VIEW");
		menuItem.setIntent(goToGuideIntent);
		
		menuItem = menu.add(0, 3, 3, R.string.menu_event).setIcon(android.R.drawable.ic_menu_help);
		Intent goToEventIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW");
		menuItem.setIntent(goToEventIntent);		
	}
}
