package com.lordara.android.skey.shttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lordara.android.skey.KeyType;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.VKE2ESecurityKeypad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's secure keypad screen on its base: the key type buttons switch the keypad and mark
 * themselves. (No key can be touched here: without a seed the keypad has no keys, see README.)
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPSKeyActivityTest {

	@Test
	public void numberButtonShowsTheNumberKeypadAndMarksItself() {
		VKE2ESecurityKeypad keypad = Robolectric.buildActivity(VKE2ESecurityKeypad.class).setup().get();
		assertEquals(KeyType.TYPE_ALPHABET_LOWER, ((SHTTPSKeyActivity) keypad).keyType);

		ImageView number = (ImageView) keypad.findViewById(R.id.skey_number_button);
		number.performClick();
		assertEquals(KeyType.TYPE_NUMBER, ((SHTTPSKeyActivity) keypad).keyType);
		assertSame(keypad.changeKeyTypeImageBitmapInfoMap.get(KeyType.TYPE_NUMBER).getSelectedBitmap(),
				((BitmapDrawable) number.getDrawable()).getBitmap());
		assertSame(keypad.skeyImageBackgroundMap.get(KeyType.TYPE_NUMBER),
				((BitmapDrawable) keypad.findViewById(R.id.skey_main_image_view).getBackground()).getBitmap());
	}
}
