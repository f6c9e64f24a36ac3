package com.lordara.android.skey.shttp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordara.android.skey.ChangeableImage;
import com.lordara.android.skey.KeyType;
import com.lordara.android.skey.SKeyImage;
import com.lordara.android.skey.SKeyImagePiece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The secure keypad screen. A subclass sets the content view, the views and the bitmaps below and
 * then calls onCreate. The keypad shows the scrambled key image of the seed (key index and type
 * from the intent) over the background of the key type; a touch takes the value of the piece
 * under it and shows a mask character in the password field. OK returns the values as the
 * activity's result.
 */
public class SHTTPSKeyActivity extends Activity {

	protected ImageView alphabetButton;
	protected ImageView numberButton;
	protected ImageView shiftButton;
	protected ImageView specialButton;
	protected ImageView backspaceButton;
	protected ImageView okButton;
	protected ImageView resetButton;
	protected ImageView skeyImageView;
	protected ImageView skeyImagePieceView;
	protected EditText skeyPasswordField;
	protected TextView skeyCurrentTitleView;

	/** key type => background of the keypad */
	protected Map<Integer, Bitmap> skeyImageBackgroundMap = new HashMap<Integer, Bitmap>();
	/** key type (the buttons' tag) => image of the key type button */
	protected Map<Integer, ChangeableImage> changeKeyTypeImageBitmapInfoMap = new HashMap<Integer, ChangeableImage>();
	/** key type (the buttons' tag) => key type button */
	protected Map<Integer, ImageView> changeKeyTypeImageViewMap = new HashMap<Integer, ImageView>();
	/** "reset", "backspace", "ok" => image of the control button */
	protected Map<String, ChangeableImage> changeControlButtonBitmapMap = new HashMap<String, ChangeableImage>();

	protected float resizeRate = 1.0f;
	protected int skeyPieceWidthHeight = 65;

	int keyIndex = -1;
	int keyType = KeyType.TYPE_ALPHABET_LOWER;
	int maxLength = -1;
	SKeyImage skeyImage = null;
	ArrayList<String> values = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		keyIndex = intent.getIntExtra(SHTTPSKeyPolicy.INTENT_KEY_INDEX, SHTTPSKeyPolicy.getInstance().getRandomSKeyIndex());
		keyType = intent.getIntExtra(SHTTPSKeyPolicy.INTENT_KEY_TYPE, KeyType.TYPE_ALPHABET_LOWER);
		maxLength = intent.getIntExtra(SHTTPSKeyPolicy.INTENT_MAX_LENGTH, -1);
		String title = intent.getStringExtra(SHTTPSKeyPolicy.INTENT_TITLE);
		if (skeyCurrentTitleView != null && title != null)
			skeyCurrentTitleView.setText(title);

		View.OnClickListener typeListener = new View.OnClickListener() {
			public void onClick(View v) {
				int type = ((Integer) v.getTag()).intValue();
				if (type == KeyType.TYPE_SHIFT) {
					if (keyType == KeyType.TYPE_ALPHABET_LOWER)
						changeKeyType(KeyType.TYPE_ALPHABET_UPPER);
					else if (keyType == KeyType.TYPE_ALPHABET_UPPER)
						changeKeyType(KeyType.TYPE_ALPHABET_LOWER);
				} else {
					changeKeyType(type);
				}
			}
		};
		for (ImageView button : changeKeyTypeImageViewMap.values()) {
			button.setOnClickListener(typeListener);
		}

		setControlButton(resetButton, "reset", new Runnable() {
			public void run() {
				values.clear();
				updatePasswordField();
			}
		});
		setControlButton(backspaceButton, "backspace", new Runnable() {
			public void run() {
				if (values.size() > 0)
					values.remove(values.size() - 1);
				updatePasswordField();
			}
		});
		setControlButton(okButton, "ok", new Runnable() {
			public void run() {
				finishWithValue();
			}
		});

		if (skeyImageView != null) {
			skeyImageView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						inputAt(event.getX(), event.getY());
					return true;
				}
			});
		}

		changeKeyType(keyType);
	}

	private void setControlButton(final ImageView button, final String name, final Runnable action) {
		if (button == null)
			return;
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ChangeableImage img = changeControlButtonBitmapMap.get(name);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (img != null)
						button.setImageBitmap(img.getSelectedBitmap());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (img != null)
						button.setImageBitmap(img.getNormalBitmap());
					action.run();
				}
				return true;
			}
		});
	}

	/**
	 * Shows the keypad of the key type and marks its button.
	 */
	protected void changeKeyType(int type) {
		keyType = type;
		int buttonType = type == KeyType.TYPE_ALPHABET_UPPER ? KeyType.TYPE_SHIFT : type;
		for (Map.Entry<Integer, ChangeableImage> e : changeKeyTypeImageBitmapInfoMap.entrySet()) {
			boolean selected = e.getKey().intValue() == buttonType
					|| (type == KeyType.TYPE_ALPHABET_UPPER && e.getKey().intValue() == KeyType.TYPE_ALPHABET_LOWER);
			e.getValue().setSelected(selected);
			ImageView view = changeKeyTypeImageViewMap.get(e.getKey());
			if (view != null)
				view.setImageBitmap(e.getValue().getCurrentBitmap());
		}

		Bitmap background = skeyImageBackgroundMap.get(type);
		if (skeyImageView == null || background == null)
			return;
		skeyImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		skeyImage = SKeyImage.generateSKeyImage(SHTTPSKeyPolicy.getInstance(), keyIndex, type,
				background.getWidth(), background.getHeight(), resizeRate);
		skeyImageView.setImageBitmap(skeyImage.getClearSKeyBitmap());
	}

	/**
	 * Takes the value of the key at the point.
	 */
	protected void inputAt(float x, float y) {
		if (skeyImage == null)
			return;
		SKeyImagePiece piece = skeyImage.findSKeyImagePiece(x, y);
		if (piece == null)
			return;
		if (maxLength > 0 && values.size() >= maxLength)
			return;
		values.add(piece.getValue());
		if (skeyImagePieceView != null)
			skeyImagePieceView.setImageBitmap(piece.getScaleBitmap(skeyPieceWidthHeight, resizeRate));
		updatePasswordField();
	}

	void updatePasswordField() {
		if (skeyPasswordField == null)
			return;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.size(); i++)
			sb.append(SHTTPSKeyPolicy.SKEY_DUMMY_CHARACTER);
		skeyPasswordField.setText(sb.toString());
	}

	/**
	 * The joined values of the keys touched.
	 */
	protected String getSKeyValue() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.size(); i++)
			sb.append(values.get(i));
		return sb.toString();
	}

	void finishWithValue() {
		Intent result = new Intent();
		result.putExtra(SHTTPSKeyPolicy.INTENT_KEY_INDEX, keyIndex);
		result.putExtra(SHTTPSKeyPolicy.INTENT_CURRENT_ELEMENT, getIntent().getStringExtra(SHTTPSKeyPolicy.INTENT_CURRENT_ELEMENT));
		result.putExtra(SHTTPSKeyPolicy.INTENT_DUMMY_VALUE, skeyPasswordField == null ? "" : skeyPasswordField.getText().toString());
		result.putExtra(SHTTPSKeyPolicy.INTENT_SKEY_VALUE, getSKeyValue());
		setResult(RESULT_OK, result);
		finish();
	}
}
