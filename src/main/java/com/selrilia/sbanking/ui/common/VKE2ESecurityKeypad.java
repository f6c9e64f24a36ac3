/*
 * Keypad activity that picks a 320 or 480 asset set from the display width and rotation, then
 * fills the superclass fields before handing control to super.onCreate. It sets the layout, the
 * resize rate and key piece size, the key views, a background bitmap per key type, and selected
 * and unselected image pairs for the key type and control buttons. Key type ids tie the work
 * together: each type button carries its id as a view tag and is stored under that same id in
 * changeKeyTypeImageBitmapInfoMap and changeKeyTypeImageViewMap. The 480 set is rescaled to fixed
 * pixel sizes, while the 320 set is used as decoded.
 */
package com.selrilia.sbanking.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordara.android.skey.ChangeableImage;
import com.lordara.android.skey.KeyType;
import com.lordara.android.skey.shttp.SHTTPSKeyActivity;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;

public class VKE2ESecurityKeypad extends SHTTPSKeyActivity {

	private static final String TAG = "SHTTPSKeySample.SKeyActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hide title bar and 
		// set full screen for exact alignment in skey screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// It yields a Surface.ROTATION_* value, tested below to choose which width threshold
		// applies.
		int mOrientation = getWindowManager().getDefaultDisplay()
				.getOrientation();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Width and height are only logged; just the width feeds the choice below.
		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();
		Log.d(TAG, "displayWidth : " + displayWidth + ", displayHeight : "
				+ displayHeight);
		
		int pivotWidth = 0;
		// In rotation 0 or 180, widths below 480 use the 320 set and widths of 480 or more
		// the 480 set.
		if (mOrientation == Surface.ROTATION_0
				|| mOrientation == Surface.ROTATION_180)
		{
			// Upright, widths below 480 take the 320 set: a 320-wide screen gets 320, and a
			// 480-wide one gets 480.
			if (displayWidth < 480) {
				pivotWidth = 320;
			} else {
				pivotWidth = 480;
			}
		} 
		else 
		{
			// Rotated 90 or 270 degrees, the cut-off is 800 instead: a landscape width of 799
			// gives the 320 set and 800 gives the 480 set.
			if (displayWidth < 800)
				pivotWidth = 320;
			else if (displayWidth >= 800)
				pivotWidth = 480;
		}
		
		if (pivotWidth == 320) {
			setContentView(R.layout.skey_width320);
		} else {
			// Only this layout has its top-right close button hidden; the 320 layout is left as it
			// is.
			setContentView(R.layout.vke2e);
			
			// Found by id in the 480 layout; if the layout lacks it, the hide is skipped.
			Button tempBtn = (Button) findViewById(R.id.common_top_right_btn02);
			if (tempBtn != null)
			{
				/*
				 * VKE2E의 경우 보안키패드의 종료버튼을 제거해야 하므로 
				 */
				tempBtn.setVisibility(View.GONE);
			}
		}

		// Both tests check pivotWidth, so a landscape screen 800 wide gets the 480 layout
		// together with the 480 resizeRate and piece size.
		if (pivotWidth == 320) {
			// The 320 set shrinks by 0.8 with 45-pixel pieces, and the 480 set grows by 1.2 with
			// 65-pixel pieces. pivotWidth is always one of the two, so one branch always runs.
			resizeRate = 0.8f;
			skeyPieceWidthHeight = 45;
		} else if (pivotWidth == 480) {
			resizeRate = 1.2f;
			skeyPieceWidthHeight = 65;
		}

		// These lookups depend on the setContentView above. Both layouts must define these ids, as
		// the button views are used below without null checks.
		skeyImagePieceView = (ImageView) findViewById(R.id.skey_image_piece_view);
		skeyPasswordField = (EditText) findViewById(R.id.skey_edit_text);
		skeyImageView = (ImageView) findViewById(R.id.skey_main_image_view);
		shiftButton = (ImageView) findViewById(R.id.skey_shift_button);
		numberButton = (ImageView) findViewById(R.id.skey_number_button);
		alphabetButton = (ImageView) findViewById(R.id.skey_alphabet_button);
		specialButton = (ImageView) findViewById(R.id.skey_special_button);
		resetButton = (ImageView) findViewById(R.id.skey_reset_button);
		backspaceButton = (ImageView) findViewById(R.id.skey_backspace_button);
		okButton = (ImageView) findViewById(R.id.skey_ok_button);
		skeyCurrentTitleView = (TextView) findViewById(R.id.skey_current_title);
		// Each key type gets a background sized for pivotWidth; a type that
		// generateBackgroundBitmap does not handle is stored as null.
		for (int i = 0; i < KeyType.KEY_TYPE_ARRAY.length; i++) {
			skeyImageBackgroundMap.put(KeyType.KEY_TYPE_ARRAY[i],
					generateBackgroundBitmap(pivotWidth, KeyType.KEY_TYPE_ARRAY[i]));
		}

		// key type ids: 0 alphabet, 2 number, 3 special, 4 shift
		Bitmap bitmap, bitmap1;
		ChangeableImage img;
		Log.d(TAG, "pivotWidth : " + pivotWidth);
		if (pivotWidth == 320) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_shift_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_shift_320_selected);
			// Each type button shows the pair's current bitmap and carries its type id as a tag,
			// the same id it is stored under in both maps.
			img = new ChangeableImage(false, bitmap, bitmap1);
			shiftButton.setImageBitmap(img.getCurrentBitmap());
			shiftButton.setTag(Integer.valueOf(4));
			changeKeyTypeImageBitmapInfoMap.put(4, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_number_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_number_320_selected);
			img = new ChangeableImage(false, bitmap, bitmap1);
			numberButton.setImageBitmap(img.getCurrentBitmap());
			numberButton.setTag(Integer.valueOf(2));
			changeKeyTypeImageBitmapInfoMap.put(2, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_alphabet_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_alphabet_320_selected);
			img = new ChangeableImage(false, bitmap, bitmap1);
			alphabetButton.setImageBitmap(img.getCurrentBitmap());
			alphabetButton.setTag(Integer.valueOf(0));
			changeKeyTypeImageBitmapInfoMap.put(0, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_special_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_special_320_selected);
			img = new ChangeableImage(false, bitmap, bitmap1);
			specialButton.setImageBitmap(img.getCurrentBitmap());
			specialButton.setTag(Integer.valueOf(3));
			changeKeyTypeImageBitmapInfoMap.put(3, img);

			// The view map uses the same four ids as the bitmap map, so an id found in one is
			// found in the other.
			changeKeyTypeImageViewMap.put(4, shiftButton);
			changeKeyTypeImageViewMap.put(2, numberButton);
			changeKeyTypeImageViewMap.put(0, alphabetButton);
			changeKeyTypeImageViewMap.put(3, specialButton);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_initialize_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_initialize_320_selected);
			// Control buttons start on the unselected bitmap and are keyed by the names "reset",
			// "backspace" and "ok" rather than by tags.
			resetButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("reset", img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_back_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_back_320_selected);
			backspaceButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("backspace", img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_ok_320);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_ok_320_selected);
			okButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("ok", img);
			Log.i("320", "320");
		} else {

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_shift_480);
			// The 480 set is scaled with filtering to fixed pixel sizes: 92x47 for shift, 57x47
			// for number, alphabet and special, 68x47 for reset and ok, and 63x50 for backspace.
			bitmap = Bitmap.createScaledBitmap(bitmap, 92, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_shift_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 92, 47, true);
			img = new ChangeableImage(false, bitmap, bitmap1);

			shiftButton.setImageBitmap(img.getCurrentBitmap());
			shiftButton.setTag(Integer.valueOf(4));
			changeKeyTypeImageBitmapInfoMap.put(4, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_number_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 57, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_number_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 57, 47, true);
			img = new ChangeableImage(false, bitmap, bitmap1);

			numberButton.setImageBitmap(img.getCurrentBitmap());
			numberButton.setTag(Integer.valueOf(2));
			changeKeyTypeImageBitmapInfoMap.put(2, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_alphabet_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 57, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_alphabet_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 57, 47, true);
			img = new ChangeableImage(false, bitmap, bitmap1);

			alphabetButton.setImageBitmap(img.getCurrentBitmap());
			alphabetButton.setTag(Integer.valueOf(0));
			changeKeyTypeImageBitmapInfoMap.put(0, img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_special_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 57, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_special_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 57, 47, true);
			img = new ChangeableImage(false, bitmap, bitmap1);

			specialButton.setImageBitmap(img.getCurrentBitmap());
			specialButton.setTag(Integer.valueOf(3));
			changeKeyTypeImageBitmapInfoMap.put(3, img);

			changeKeyTypeImageViewMap.put(4, shiftButton);
			changeKeyTypeImageViewMap.put(2, numberButton);
			changeKeyTypeImageViewMap.put(0, alphabetButton);
			changeKeyTypeImageViewMap.put(3, specialButton);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_initialize_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 68, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_initialize_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 68, 47, true);
			resetButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("reset", img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_back_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 63, 50, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_back_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 63, 50, true);
			backspaceButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("backspace", img);

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_ok_480);
			bitmap = Bitmap.createScaledBitmap(bitmap, 68, 47, true);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.skey_btn_ok_480_selected);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 68, 47, true);
			okButton.setImageBitmap(bitmap);
			img = new ChangeableImage(false, bitmap, bitmap1);
			changeControlButtonBitmapMap.put("ok", img);
			Log.i("480", "480");
		}
		// super.onCreate runs only after the layout, the views, the sizes and all the maps above
		// are filled.
		super.onCreate(savedInstanceState);
	}

	/*
	 * 화면 폭과 글자판 종류에 맞는 배경 이미지를 생성한다.
	 */
	private Bitmap generateBackgroundBitmap(int width, int imageType) {

		Bitmap bitmap = null;
		if (width == 320) {

			if (imageType == 0 || imageType == 1) {
				bitmap = Bitmap
						.createScaledBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.skey_alphabet_bg_6_5_b_294x245),
								294, 245, true);
				return bitmap;
			} else if (imageType == 2) {
				bitmap = Bitmap
						.createScaledBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.skey_number_bg_4_4_b_240x240),
								240, 240, true);
				return bitmap;
			} else if (imageType == 3) {
				bitmap = Bitmap
						.createScaledBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.skey_special_bg_7_5_b_294x210),
								294, 210, true);
				return bitmap;
			}
		} else if (width == 480) {
			// The 480 sizes are the larger counterparts: alphabet 448x373, number 360x360, special
			// 448x320.
			if (imageType == 0 || imageType == 1) {
				bitmap = Bitmap.createScaledBitmap(
						BitmapFactory
								.decodeResource(getResources(),
										R.drawable.skey_alphabet_bg_6_5_b_448x373),
						448, 373, true);
				return bitmap;
			} else if (imageType == 2) {
				bitmap = Bitmap
						.createScaledBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.skey_number_bg_4_4_b_360x360),
								360, 360, true);
				return bitmap;
			} else if (imageType == 3) {
				bitmap = Bitmap
						.createScaledBitmap(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.skey_special_bg_7_5_b_448x320),
								448, 320, true);
				return bitmap;
			}
		}

		// Any other width or type falls through to null, which onCreate stores in the background
		// map without a check.
		return null;
	}
}
