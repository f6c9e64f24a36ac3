/*
 * Builds a read-only confirmation screen entirely from string extras on the launching Intent.
 * Fixed TextViews from the layout receive single values, and the top, middle and bottom
 * LinearLayouts each get a caption/value pair of TextViews for every numbered extra that is
 * present. Generated rows copy padding and colors from the XML views sub01 (captions) and menu03
 * (values), so those views must be set up before any row is built. The middle section always ends
 * with a total row. The only actions are the bottom button, which closes the screen, and the
 * options menu, which is handed to MenuManager.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

/**
 * The caller sets which rows appear: numbered extras that are missing or empty produce no row, and
 * no extra is required for the screen to open.
 */
public class Bc7ConfirmView extends SBankBaseView {

	private static final String TAG = "Bc7ConfirmView";

	private LayoutInflater mInflater;
	private CreditTransferUo mUo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bc7_confirm_view);
		mInflater = this.getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 5, 5);

		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		// Replaces the indicator label set up by the call above with this screen's own string
		// resource.
		stepIndicatorText.setText(R.string.ba_view_menu_item_03); // 텍스트 변경

		Intent intent = getIntent();
		String menu01Val = intent.getStringExtra("계좌명");
		String menu02Val = intent.getStringExtra("계좌번호");
		String menu03Val = intent.getStringExtra("연결계좌");
		String menu13Val = intent.getStringExtra("공제합계");
		String menu14Val = intent.getStringExtra("실수령액");
		intent.getStringExtra("예상평가금액");

		// 맨 위 텍스트
		TextView menu01 = (TextView) findViewById(R.id.menu01);
		menu01.setText(menu01Val);

		TextView menu02 = (TextView) findViewById(R.id.menu02);
		menu02.setText(menu02Val);

		TextView menu03 = (TextView) findViewById(R.id.menu03);
		menu03.setText(menu03Val);

		TextView sub01 = (TextView) findViewById(R.id.sub01);
		// sub01 is filled here and is also the style template for every generated caption row
		// below.
		String sub01Val = intent.getStringExtra("항목내용3");
		sub01.setText(sub01Val);

		LinearLayout.LayoutParams TextParams00;

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.topMenu);
		// Sets vertical orientation so each caption/value pair stacks as two full-width lines
		// instead of sitting side by side.
		topLayout.setOrientation(LinearLayout.VERTICAL);
		TextParams00 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayout.setLayoutParams(TextParams00);

		LinearLayout.LayoutParams TextParams;
		LinearLayout.LayoutParams TextParams2;

		String caption;
		String content;

		// Checks keys 항목01 to 항목07 (i runs 1 to 7). For example, if only 항목02 and 항목05 hold text,
		// exactly four views are added: two captions, each followed by its value.
		for (int i = 1; i < 8; i++) {
			// Empty strings are skipped like null, so a caller can blank out a slot without
			// removing the key.
			if (intent.getStringExtra("항목0" + i) != null && !intent.getStringExtra("항목0" + i).equals("") ) {
				TextView tempSubView = new TextView(this);
				TextParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempSubView.setLayoutParams(TextParams2);
				tempSubView.setGravity(Gravity.LEFT);
				// Copies sub01's left and bottom padding with zero top and right, so generated
				// captions line up with the XML caption.
				tempSubView.setPadding(sub01.getPaddingLeft(), 0, 0,
						sub01.getPaddingBottom());
				caption = intent.getStringExtra("항목0" + i);
				tempSubView.setText(caption);
				tempSubView.setTextColor(sub01.getTextColors());
				tempSubView.setTextSize(14.0f);

				topLayout.addView(tempSubView);

				TextView tempMenuView = new TextView(this);
				TextParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempMenuView.setLayoutParams(TextParams);
				tempMenuView.setGravity(Gravity.RIGHT);
				tempMenuView.setPadding(menu03.getPaddingLeft(), 0, 0,
						menu03.getPaddingBottom());
				// The value comes from the matching 내용0i key, but only the caption key is checked,
				// so a caption can appear over an empty value.
				content = intent.getStringExtra("내용0" + i);
				tempMenuView.setText(content);
				tempMenuView.setTextColor(menu03.getTextColors());
				tempMenuView.setTextSize(14.0f);

				topLayout.addView(tempMenuView);

			}
		}

		LinearLayout middleLayout = (LinearLayout) findViewById(R.id.middleMenu);
		middleLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams TextParams01 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		middleLayout.setLayoutParams(TextParams01);

		// Payment rows use keys 지급항목1 to 지급항목9 with no leading zero (i runs 1 to 9), unlike the
		// top section's 항목0i keys.
		for (int i = 1; i < 10; i++) {
			if (intent.getStringExtra("지급항목" + i) != null && !intent.getStringExtra("지급항목" + i).equals("") ) {
				TextView tempSubView = new TextView(this);
				TextParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempSubView.setLayoutParams(TextParams2);
				tempSubView.setGravity(Gravity.LEFT);
				tempSubView.setPadding(sub01.getPaddingLeft(), 0, 0,
						sub01.getPaddingBottom());
				caption = intent.getStringExtra("지급항목" + i);
				tempSubView.setText(caption);
				tempSubView.setTextColor(sub01.getTextColors());
				tempSubView.setTextSize(14.0f);

				middleLayout.addView(tempSubView);
				Log.e("1 : ",caption);

				TextView tempMenuView = new TextView(this);
				TextParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempMenuView.setLayoutParams(TextParams);
				tempMenuView.setGravity(Gravity.RIGHT);
				tempMenuView.setPadding(menu03.getPaddingLeft(), 0, 0,
						menu03.getPaddingBottom());
				content = intent.getStringExtra("지급내용" + i);
				tempMenuView.setText(content);
				tempMenuView.setTextColor(menu03.getTextColors());
				tempMenuView.setTextSize(14.0f);

				middleLayout.addView(tempMenuView);
				Log.e("2 : ",content);

			}
		}

		// The total row goes after the loop so it always sits below every payment row in the
		// middle section.
		TextView sumView = new TextView(this);
		LinearLayout.LayoutParams TextParams0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sumView.setLayoutParams(TextParams0);
		sumView.setGravity(Gravity.LEFT);
		sumView.setPadding(sub01.getPaddingLeft(), 0, 0,
				sub01.getPaddingBottom());
		caption = "받으시는합계";
		sumView.setText(caption);
		sumView.setTextColor(sub01.getTextColors());
		sumView.setTextSize(14.0f);

		TextView sumView1 = new TextView(this);
		// The caption is added before sumView1, even though sumView1 is created first, so the
		// label line appears above its amount.
		middleLayout.addView(sumView);
		TextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sumView1.setLayoutParams(TextParams);
		sumView1.setGravity(Gravity.RIGHT);
		sumView1.setPadding(menu03.getPaddingLeft(), 0, 0,
				menu03.getPaddingBottom());
		// The total shows the 실수령액 extra as passed in. It is not computed from the payment rows
		// above.
		sumView1.setText(menu14Val);
		// Uses a color resource instead of menu03's colors, so the total is styled differently
		// from the other value lines.
		sumView1.setTextColor(getResources().getColor(R.color.transparent_rgb_ff_74_59));
		sumView1.setTextSize(14.0f);
		middleLayout.addView(sumView1);

		LinearLayout.LayoutParams TextParams02;

		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomMenu);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		TextParams02 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLayout.setLayoutParams(TextParams02);

		// Deduction rows read 공제항목1 to 공제항목9 and 공제내용1 to 공제내용9 and go into the bottom section,
		// using the same skip rule as the other loops.
		for (int i = 1; i < 10; i++) {
			if (intent.getStringExtra("공제항목" + i) != null  && !intent.getStringExtra("공제항목" + i).equals("") ) {
				TextView tempSubView = new TextView(this);
				TextParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempSubView.setLayoutParams(TextParams2);
				tempSubView.setGravity(Gravity.LEFT);
				tempSubView.setPadding(sub01.getPaddingLeft(), 0, 0,
						sub01.getPaddingBottom());
				caption = intent.getStringExtra("공제항목" + i);
				tempSubView.setText(caption);
				tempSubView.setTextColor(sub01.getTextColors());
				tempSubView.setTextSize(14.0f);

				bottomLayout.addView(tempSubView);
				Log.e("1 : ",caption);

				TextView tempMenuView = new TextView(this);
				LinearLayout.LayoutParams TextParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempMenuView.setLayoutParams(TextParams3);
				tempMenuView.setGravity(Gravity.RIGHT);
				tempMenuView.setPadding(menu03.getPaddingLeft(), 0, 0,
						menu03.getPaddingBottom());
				content = intent.getStringExtra("공제내용" + i);
				tempMenuView.setText(content);
				tempMenuView.setTextColor(menu03.getTextColors());
				tempMenuView.setTextSize(14.0f);

				bottomLayout.addView(tempMenuView);
				Log.e("1 : ",content);

			}
		}

		// 중간 텍스트 2
		TextView menu15 = (TextView) findViewById(R.id.menu15);
		// menu15 shows the 공제합계 extra as a separate fixed field beside the generated deduction
		// rows.
		menu15.setText(menu13Val);

		Button button1 = (Button) findViewById(R.id.common_bottom_btn01);
		button1.setOnClickListener(new View.OnClickListener() {

			// finish() closes this activity and returns to the one below it on the back stack.
			// Nothing is sent back to it.
			public void onClick(View v) {
				// 전 화면으로 돌이 간다
				finish();
			}

		});

	}

	/**
	 * Keeps the superclass result so menu visibility follows the base class, and builds the menu
	 * entries through a MenuManager created with this activity and the menu. The instance is not
	 * stored.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

}
