package com.lordara.android.skey.shttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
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
 * themselves, and OK hands the keypad's value back as the screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPSKeyActivityTest {

	static void touch(ImageView button) {
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void numberButtonShowsTheNumberKeypadAndOkReturnsTheValue() {
		VKE2ESecurityKeypad keypad = Robolectric.buildActivity(VKE2ESecurityKeypad.class).setup().get();
		assertEquals(KeyType.TYPE_ALPHABET_LOWER, ((SHTTPSKeyActivity) keypad).keyType);

		ImageView number = (ImageView) keypad.findViewById(R.id.skey_number_button);
		number.performClick();
		assertEquals(KeyType.TYPE_NUMBER, ((SHTTPSKeyActivity) keypad).keyType);
		assertSame(keypad.changeKeyTypeImageBitmapInfoMap.get(KeyType.TYPE_NUMBER).getSelectedBitmap(),
				((BitmapDrawable) number.getDrawable()).getBitmap());
		assertSame(keypad.skeyImageBackgroundMap.get(KeyType.TYPE_NUMBER),
				((BitmapDrawable) keypad.findViewById(R.id.skey_main_image_view).getBackground()).getBitmap());

		touch((ImageView) keypad.findViewById(R.id.skey_ok_button));
		assertTrue(keypad.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
		assertEquals("", shadowOf(keypad).getResultIntent().getStringExtra(SHTTPSKeyPolicy.INTENT_SKEY_VALUE));
	}
}
