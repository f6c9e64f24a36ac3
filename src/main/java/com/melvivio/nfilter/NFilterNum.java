/*
 * Shows a full-screen numeric keypad whose digit buttons are reshuffled from a permutation
 * supplied by NFilterIP. It collects the digits typed on it and returns them to the calling
 * activity as an encrypted string, plus the digits as plain text or as NSafer-encrypted bytes.
 * onCreate reads the launch extras, chooses one of four key modes and prepares nftip before init
 * builds the views and applies the first shuffle. Each digit press appends a chunk to eData, a
 * byte to pData and a chunk length to v; remove pops all three together and replace clears them,
 * so these structures must always move in step. ok encrypts eData and finishes with RESULT_OK,
 * while cancel, the back key and failure alerts finish with RESULT_CANCELED.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.melvivio.NSafer;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * Implements KeyListener so the input fields swallow every hardware key, with Back cancelling the
 * activity; the keypad buttons are the only way to enter digits.
 */
public class NFilterNum extends Activity implements NFilterConf, KeyListener {
	/* 기본 변수 */

	private int WIDTH, HEIGHT;
	/**
	 * Pixel sizes computed by orientationSizeConfig from the display size; init, portrait,
	 * landscape and orientationCommon read them, so they must be recomputed before any of those
	 * run.
	 */
	private int INPUT_WIDTH, INPUT_HEIGHT, BTN_WIDTH, BTN_HEIGHT,
			TEXT_VIEW_HEIGHT, SPACE_HEIGHT, SPACE2_HEIGHT, LOGO_HEIGHT,
			TITLE_HEIGHT, REST_SPACE;

	/*---------------------------*/

	private final int XML = 0, PUBLICKEY = 1, SEED = 2, LOCAL = 3;
	private final int NUM_OBJECT = 10;
	/**
	 * Indexes 0 to 9 are the digit buttons, whose faces are chosen through matrix; index 10
	 * reshuffles and index 11 deletes the last digit.
	 */
	private OnPressButton b[] = new OnPressButton[NUM_OBJECT + 2];
	private OnPressButton btn_ok, btn_cancel;
	private TableRow trLogo, trText, trInput, trSpace, trButton, trSpace2;
	private TableRow tr[];
	private LinearLayout keyLayout;
	private EditText txtView, txtView2;
	private NFilterIP nftip = null;
	/**
	 * One entry per entered digit, holding the length of the chunk that digit appended to eData;
	 * remove uses it to cut eData back, and its size is checked against len.
	 */
	private Vector<String> v = new Vector<String>();
	private Vector<String> v_tmp = new Vector<String>();
	private TextView infoView, titleView;
	/**
	 * eData gathers the per-digit chunks later passed to nftip.encrypt; vData is the text shown in
	 * the input field, and dData holds one asterisk per digit already entered, so vData masks all
	 * but the newest digit.
	 */
	private String eData = "", vData = "", dData = "", eData_tmp = "",
			pData_tmp = "", vData_tmp = "", dData_tmp = "";
	private Intent intent;
	private Resources r;
	/* 원격지 서버 관련 변수 */
	private String xmlurl = "", desc = "", title = "", pubkey = "", name;
	private int timeout;
	/* 번호 축출에 필요한 변수 */
	private String[] dummy = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	/**
	 * Last permutation applied by setPressButton: button i shows the image for digit matrix[i],
	 * and a press on button i records matrix[i].
	 */
	private int[] matrix;
	/**
	 * preView starts false and nothing in this class sets it, so the preview row and
	 * preClickActions stay inactive; honeycomb is set only by orientationSizeConfig, for 1280-wide
	 * landscape or 800-wide portrait displays, and selects the tablet layout.
	 */
	private boolean preView = false, honeycomb = false;
	int trick_random;
	private String defPackage = "";
	/**
	 * len is the digit limit from the "len" extra, with 0 meaning no limit.
	 */
	private int orientationMode, len = 0, len_tmp = 0;
	/**
	 * Drawable ids filled by getResourceID; an id of 0 marks a missing pressed image, in which
	 * case setPressButton uses rBg_keypressed instead.
	 */
	private int rBg_keypressed, rNpreplace, rNpback, rNpreplace_on, rNpback_on;
	private int rNp[] = new int[NUM_OBJECT];
	private int rNp_on[] = new int[NUM_OBJECT];
	/**
	 * pData holds one byte per entered digit, either the ASCII digit or the first byte of NSafer's
	 * encryption of it when plainPassword is given; byteNum counts the bytes in use.
	 */
	private byte[] tmpData, pData, seed, plainPassword;
	NSafer nsafer = new NSafer();

	private TextView txt_desc, preTxt;
	private String bgColor = "", titleBgColor = "", descBgColor = "", TABIMAGE = "";

	/**
	 * isMasking 0 shows every digit, 2 masks every digit through PasswordTransformationMethod, and
	 * any other value (default 1) shows only the newest digit.
	 */
	private int gravity = Gravity.LEFT, encMode, isMasking = 1;
	private boolean isTrickKey, juminOption, isBlur = false, isShuffle = true;

	public static final int BACKSPACE_LONG_PRESS = 0;
	private int byteNum = 0;
	private Handler mHandler;

	/**
	 * The handler is created in the constructor, so it runs on the thread that constructs the
	 * activity. A BACKSPACE_LONG_PRESS message deletes one digit and at once posts itself again,
	 * so deletion repeats on every loop pass until the backspace touch listener removes the
	 * pending message on ACTION_UP.
	 */
	public NFilterNum() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case BACKSPACE_LONG_PRESS:
					remove();
					mHandler.sendEmptyMessage(BACKSPACE_LONG_PRESS);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which init calls at its end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		r = getResources();
		defPackage = getPackageName();
		// getExtra must run first: it sets encMode, timeout and the key material used by the
		// branch below, and sizes pData.
		getExtra();

		nftip = new NFilterIP();
		if (timeout != 0) {
			nftip.setTimeout(timeout);
		}
		// XML mode contacts xmlurl; if that fails, the alert's button cancels the activity, and
		// the return skips init, so no keypad is built.
		if (encMode == XML) {
			if (!nftip.ECDHProtocol(xmlurl)) {
				alert("서버연결실패",
						"잠시 후 다시 시도하여 주시기 바랍니다.");
				return;
			} else {
				nftip.Rensponder();
			}
		} else if (encMode == PUBLICKEY) {
			nftip.setServerPublicKey(pubkey);
			nftip.Rensponder();
		} else if (encMode == LOCAL) {
			nftip.ECDHProtocol();
			nftip.Rensponder();
		} else if (encMode == SEED) {
			// In SEED mode the supplied bytes are handed to nftip and Rensponder is not called.
			nftip.setSeed(seed);
		}
		init();

		if (desc != null)
			infoView.setText(desc);
		if (title != null)
			titleView.setText(title);
	}

	/**
	 * Coming back to the activity reshuffles the keys, and replace also discards any digits typed
	 * before it was left.
	 */
	public void onRestart() {
		replace(GenPermutation());

		super.onRestart();
	}

	/**
	 * Copies launch extras into fields. Key mode precedence is SEED, then a non-blank pubkey, then
	 * a non-blank xmlurl, otherwise LOCAL; for example, an intent carrying both SEED and pubkey
	 * uses SEED.
	 */
	private void getExtra() {
		intent = this.getIntent();
		name = intent.getStringExtra("name");
		xmlurl = intent.getStringExtra("xmlurl");
		desc = intent.getStringExtra("desc");
		title = intent.getStringExtra("title");
		pubkey = intent.getStringExtra("pubkey");
		seed = intent.getByteArrayExtra("SEED");
		isTrickKey = intent.getBooleanExtra("trickKey", false);
		isMasking = intent.getIntExtra("mask", 1);
		juminOption = intent.getBooleanExtra("idcardNum", false);
		isBlur = intent.getBooleanExtra("isBlur", false);
		try {
			plainPassword = intent.getByteArrayExtra("plainPassword");
		} catch (Exception e) {
		}

		try {
			bgColor = intent.getStringExtra("bgcolor");
		} catch (Exception e) {
		}
		try {
			titleBgColor = intent.getStringExtra("titleBgColor");
		} catch (Exception e) {
		}
		try {
			descBgColor = intent.getStringExtra("descBgColor");
		} catch (Exception e) {
		}
		gravity = intent.getIntExtra("gravity", Gravity.LEFT);
		timeout = intent.getIntExtra("timeout", 0);

		// A missing or non-numeric "len" makes parseInt throw, leaving both limits at 0, which
		// means no limit; "6" caps input at six digits.
		try {
			len = Integer.parseInt(intent.getStringExtra("len"));
			len_tmp = Integer.parseInt(intent.getStringExtra("len"));
		} catch (Exception e) {
			len = 0;
			len_tmp = 0;
		}

		if (seed != null) {
			encMode = SEED;
		} else if (pubkey != null && !pubkey.trim().equals("")) {
			encMode = PUBLICKEY;
		} else if (xmlurl != null && !xmlurl.trim().equals("")) {
			encMode = XML;
		} else {
			encMode = LOCAL;
		}

		// With len 0, pData starts empty and grows one byte per digit in the click handler.
		pData = new byte[len];
	}

	/**
	 * Scales layout sizes from reference dimensions (480 or 800) to the current display and gives
	 * any leftover height two-thirds to the text row and the rest to the spacer. Portrait 480x800
	 * example: rate 1, buttons 160x90, input 384x71; REST_SPACE = 800 - 360 - 142 - 60 - 30 - 90 -
	 * 6 - 39 = 73, so TEXT_VIEW_HEIGHT becomes 90 + 48 = 138 and SPACE_HEIGHT becomes 30 + 24 + 1
	 * = 55. Always returns true.
	 */
	@SuppressWarnings("deprecation")
	private boolean orientationSizeConfig(int orientation) {

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		getResources().getConfiguration();
		/* 가로 모드일때 */
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WIDTH = display.getWidth();
			HEIGHT = display.getHeight();

			// A 683x400 landscape display is laid out as if it were 480x320.
			if (WIDTH == 683 && HEIGHT == 400) {
				WIDTH = 480;
				HEIGHT = 320;
			}

			float rate;
			// A 1280-wide landscape display takes the tablet layout and the "_tab" image suffix
			// that getResourceID appends.
			if (WIDTH == 1280) {
				honeycomb = true;
				TABIMAGE = "_tab";
				float btn_rate = ((float) WIDTH - 801) / (float) 3;
				rate = (float) HEIGHT / (float) 800;
				BTN_WIDTH = (int) (160 + 107 + btn_rate);
				BTN_HEIGHT = (int) (90 * rate);
				INPUT_WIDTH = (WIDTH * 3 / 5) - (WIDTH * 3 / 5 / 2);
				INPUT_HEIGHT = (int) (90 * rate);
			} else {
				// For 800x480: btn_rate = 320 / 3 = 106.67, so BTN_WIDTH = 266, BTN_HEIGHT = 90
				// and INPUT_WIDTH = 640 - 320 = 320; REST_SPACE then comes to 480 - 691 = -211, so
				// no extra height is handed out.
				float btn_rate = ((float) WIDTH - 480) / (float) 3;
				rate = (float) HEIGHT / (float) 480;
				BTN_WIDTH = (int) (160 + btn_rate);
				BTN_HEIGHT = (int) (90 * rate);
				INPUT_WIDTH = (WIDTH * 4 / 5) - (WIDTH * 4 / 5 / 2);
				INPUT_HEIGHT = (int) (71 * rate);
			}

			TEXT_VIEW_HEIGHT = (int) (90 * rate);
			LOGO_HEIGHT = (int) (60 * rate);
			SPACE_HEIGHT = 0;
			SPACE2_HEIGHT = 0;
			TITLE_HEIGHT = (int) (39 * rate);
			REST_SPACE = HEIGHT - (BTN_HEIGHT * 4) - (INPUT_HEIGHT * 2)
					- LOGO_HEIGHT - SPACE_HEIGHT - TEXT_VIEW_HEIGHT
					- SPACE2_HEIGHT - TITLE_HEIGHT;

			// Only a positive remainder is redistributed; the % 3 term gives the spacer the pixels
			// lost to integer division.
			if (REST_SPACE > 0) {
				TEXT_VIEW_HEIGHT += (REST_SPACE) * 2 / 3;
				SPACE_HEIGHT += (REST_SPACE / 3) + (REST_SPACE % 3);
			}

		} else {
			/* 세로 모드 */
			WIDTH = display.getWidth();
			HEIGHT = display.getHeight();

			// A 400-wide portrait display is laid out as if it were 320x480.
			if (WIDTH == 400) {
				WIDTH = 320;
				HEIGHT = 480;
			}

			float rate;
			if (WIDTH == 800) {
				honeycomb = true;
				TABIMAGE = "";
				rate = (float) WIDTH / (float) 800;
				BTN_WIDTH = (int) (160 * rate + 107 * rate);
				BTN_HEIGHT = (int) (90 * rate);
				INPUT_WIDTH = WIDTH * 3 / 5;
				INPUT_HEIGHT = (int) (90 * rate);
			} else {
				rate = (float) WIDTH / (float) 480;
				BTN_WIDTH = (int) (160 * rate);
				BTN_HEIGHT = (int) (90 * rate);
				INPUT_WIDTH = WIDTH * 4 / 5;
				INPUT_HEIGHT = (int) (71 * rate);
			}

			TEXT_VIEW_HEIGHT = (int) (90 * rate);
			LOGO_HEIGHT = (int) (60 * rate);
			SPACE_HEIGHT = (int) (30 * rate);
			SPACE2_HEIGHT = (int) (6 * rate);
			TITLE_HEIGHT = (int) (39 * rate);

			// Wider portrait screens budget five button rows and four small spacers in place of
			// the two input heights.
			if (WIDTH > 480) {
				REST_SPACE = HEIGHT - (BTN_HEIGHT * 5) - LOGO_HEIGHT
						- SPACE_HEIGHT - TEXT_VIEW_HEIGHT - SPACE2_HEIGHT * 4
						- TITLE_HEIGHT;
			} else {
				REST_SPACE = HEIGHT - (BTN_HEIGHT * 4) - (INPUT_HEIGHT * 2)
						- LOGO_HEIGHT - SPACE_HEIGHT - TEXT_VIEW_HEIGHT
						- SPACE2_HEIGHT - TITLE_HEIGHT;
			}

			if (REST_SPACE > 0) {
				TEXT_VIEW_HEIGHT += (REST_SPACE) * 2 / 3;
				SPACE_HEIGHT += (REST_SPACE) / 3 + (REST_SPACE % 3);
			}
		}
		return true;
	}

	/**
	 * Builds the whole view tree in code and shows it. orientationSizeConfig must precede
	 * getResourceID because it sets TABIMAGE, which picks the image names. The phone layout stacks
	 * the logo, a text/input/buttons block and the keypad; the tablet layout puts the input and
	 * OK/Cancel inside the keypad block, with an optional description row above.
	 */
	@SuppressWarnings("deprecation")
	public void init() {
		orientationSizeConfig(this.getResources().getConfiguration().orientation);
		getResourceID();
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		lLayout.setGravity(Gravity.BOTTOM);
		lLayout.setOrientation(LinearLayout.VERTICAL);

		// An empty bgcolor uses the nf_bg_keypad2 drawable on phones only; any exception here,
		// such as an unparsable color or an absent extra, leaves the layout without this
		// background.
		try {
			if (bgColor.equals("")) {
				if (!honeycomb) {
					int i = r.getIdentifier("nf_bg_keypad2", "drawable",
							defPackage);
					lLayout.setBackgroundDrawable(r.getDrawable(i));
				}
			} else {
				lLayout.setBackgroundColor(Color.parseColor(bgColor));
			}
		} catch (Exception e) {
		}

		LinearLayout bgLayout = new LinearLayout(this);
		bgLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		bgLayout.setGravity(Gravity.BOTTOM);
		bgLayout.setOrientation(LinearLayout.VERTICAL);

		/* TableRow 3개 상단 로고+타이틀 , 글 설명 , 입력폼 */
		// Top Logo TableRow
		trLogo = new TableRow(this);
		trLogo.setOrientation(LinearLayout.HORIZONTAL);
		trLogo.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LOGO_HEIGHT));

		try {
			trLogo.setBackgroundDrawable(r.getDrawable(r.getIdentifier(
					"nf_logo", "drawable", defPackage)));
		} catch (Exception e) {
		}

		titleView = new TextView(this);
		titleView.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		titleView.setTypeface(Typeface.SANS_SERIF);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		try {
			if (!titleBgColor.equals(""))
				titleView.setTextColor(Color.parseColor(titleBgColor));
		} catch (Exception e) {
		}
		trLogo.addView(titleView);

		// Shrinks the text row by a third of a button height when the preview row is active on
		// screens shorter than 800.
		int g = 0;
		if (preView == true)
			if (HEIGHT < 800)
				g = (BTN_HEIGHT / 3);

		// TextView TableRow
		trText = new TableRow(this);
		trText.setOrientation(LinearLayout.HORIZONTAL);
		trText.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, (TEXT_VIEW_HEIGHT - g)));

		infoView = new TextView(this);
		infoView.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// A short description on a very low screen is pushed to the bottom at default size;
		// otherwise it is centred at size 25.
		if (HEIGHT < 350 && desc != null && desc.length() < 12)
			infoView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		else {
			infoView.setGravity(Gravity.CENTER);
			infoView.setTextSize(25);
		}
		try {
			if (!descBgColor.equals(""))
				infoView.setTextColor(Color.parseColor(descBgColor));
		} catch (Exception e) {
		}
		trText.addView(infoView);

		// Input Form TableRow
		trInput = new TableRow(this);
		trInput.setOrientation(LinearLayout.HORIZONTAL);
		trInput.setGravity(Gravity.CENTER);
		trInput.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		txtView = new EditText(this);
		// TYPE_NULL keeps the soft keyboard closed and setKeyListener routes hardware keys to this
		// class, so text changes only through the keypad handlers.
		txtView.setInputType(InputType.TYPE_NULL);
		txtView.setGravity(gravity | Gravity.CENTER_VERTICAL);
		txtView.setLayoutParams(new TableRow.LayoutParams(INPUT_WIDTH,
				INPUT_HEIGHT));
		if (honeycomb)
			txtView.setTextSize(30);

		// In ID-card mode the field is halved and a second field follows a white hyphen bar; the
		// click handler sends the first six digits to txtView and the rest to txtView2.
		if (juminOption)
			txtView.setLayoutParams(new TableRow.LayoutParams((INPUT_WIDTH / 2),
					INPUT_HEIGHT));

		txtView.setText(vData);
		if (isTrickKey || isMasking == 2) {
			txtView.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		txtView.setKeyListener(this);

		ImageView hyphen = null;
		if (juminOption) {
			hyphen = new ImageView(this);
			hyphen.setLayoutParams(new TableRow.LayoutParams(
					(INPUT_WIDTH / 15), (INPUT_HEIGHT / 12)));
			hyphen.setBackgroundColor(Color.WHITE);
			txtView2 = new EditText(this);
			txtView2.setInputType(InputType.TYPE_NULL);
			txtView2.setGravity(gravity | Gravity.CENTER_VERTICAL);
			txtView2.setLayoutParams(new TableRow.LayoutParams(
					(INPUT_WIDTH / 2), INPUT_HEIGHT));
			txtView2.setKeyListener(this);
			if (isTrickKey || isMasking == 2) {
				txtView2.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
		}

		trInput.addView(txtView);

		if (juminOption) {
			trInput.addView(hyphen);
			trInput.addView(txtView2);
		}
		trSpace2 = new TableRow(this);
		trSpace2.setOrientation(LinearLayout.HORIZONTAL);
		trSpace2.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, SPACE2_HEIGHT));

		trButton = new TableRow(this);
		trButton.setOrientation(LinearLayout.HORIZONTAL);
		trButton.setGravity(Gravity.CENTER);
		trButton.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		btn_ok = new OnPressButton(this);
		btn_ok.setLayoutParams(new TableRow.LayoutParams((INPUT_WIDTH / 2),
				INPUT_HEIGHT));
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ok();
			}
		});

		btn_cancel = new OnPressButton(this);
		btn_cancel.setLayoutParams(new TableRow.LayoutParams(
				(INPUT_WIDTH / 2), INPUT_HEIGHT));
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});

		// On displays wider than 480 the sizes above are overridden: phones use fixed
		// 71-pixel-high fields and 192x71 buttons, while tablets split 2/5 of the width between
		// the two buttons.
		if (WIDTH > 480) {
			if (!honeycomb) {
				if (juminOption) {
					txtView.setLayoutParams(new TableRow.LayoutParams(
							(WIDTH * 4 / 5 / 2), 71));
					txtView2.setLayoutParams(new TableRow.LayoutParams(
							(WIDTH * 4 / 5 / 2), 71));
				} else {
					txtView.setLayoutParams(new TableRow.LayoutParams(
							(WIDTH * 4 / 5), 71));

				}
			} else {
				if (juminOption) {
					txtView.setLayoutParams(new TableRow.LayoutParams(WIDTH
							- ((WIDTH * 2 / 5) / 2) * 2, BTN_HEIGHT));
					txtView2.setLayoutParams(new TableRow.LayoutParams(WIDTH
							- ((WIDTH * 2 / 5) / 2) * 2, BTN_HEIGHT));
				} else {
					txtView.setLayoutParams(new TableRow.LayoutParams(
							(WIDTH * 2 / 5), BTN_HEIGHT));
				}
			}

			if (!honeycomb) {
				btn_ok.setLayoutParams(new TableRow.LayoutParams(192, 71));
				btn_cancel.setLayoutParams(new TableRow.LayoutParams(192, 71));
			} else {
				btn_cancel.setLayoutParams(new TableRow.LayoutParams(
						(WIDTH * 2 / 5) / 2, BTN_HEIGHT));
				btn_ok.setLayoutParams(new TableRow.LayoutParams(
						(WIDTH * 2 / 5) / 2, BTN_HEIGHT));
			}
		}
		// Phones keep OK/Cancel in their own row; tablets put them beside the input field.
		if (!honeycomb) {
			trButton.addView(btn_ok);
			trButton.addView(btn_cancel);
		} else {
			trInput.addView(btn_ok);
			trInput.addView(btn_cancel);
		}
		// The bottom spacer collapses on screens shorter than 330 or exactly 427 high; portrait
		// applies the same rule.
		int s = SPACE_HEIGHT;
		if (HEIGHT < 330 || HEIGHT == 427)
			s = 0;

		trSpace = new TableRow(this);
		trSpace.setOrientation(LinearLayout.HORIZONTAL);
		trSpace.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, s));

		if (preView) {
			preTxt = new TextView(this);
			preTxt.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			preTxt.setGravity(Gravity.CENTER);
			preTxt.setTextSize(25);

			trSpace.addView(preTxt);
		}

		// If any of the four button images is missing, getDrawable throws and both buttons fall
		// back to text labels.
		try {
			int i_ok = r.getIdentifier("nf_ok", "drawable", defPackage);
			int i_ok_on = r.getIdentifier("nf_ok_on", "drawable", defPackage);
			int i_cancel = r
					.getIdentifier("nf_cancel", "drawable", defPackage);
			int i_cancel_on = r.getIdentifier("nf_cancel_on", "drawable",
					defPackage);
			btn_ok.setPress(r.getDrawable(i_ok), r.getDrawable(i_ok_on));
			btn_cancel.setPress(r.getDrawable(i_cancel),
					r.getDrawable(i_cancel_on));
		} catch (Exception e) {
			btn_ok.setText("확인");
			btn_cancel.setText("취소");
		}

		if (!honeycomb) {
			bgLayout.addView(trText);
			bgLayout.addView(trInput);
			bgLayout.addView(trSpace2);
			bgLayout.addView(trButton);
			bgLayout.addView(trSpace);
		}
		/*
		 * 이 아래단부터 0~9번까지 난수표가 출력된다
		 */
		keyLayout = new LinearLayout(this);
		keyLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		keyLayout.setGravity(Gravity.BOTTOM);
		keyLayout.setOrientation(LinearLayout.VERTICAL);

		// Four button rows on phones; tablets reserve a fifth row's height for the input row
		// placed inside this block.
		if (!honeycomb)
			keyLayout.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, (BTN_HEIGHT) * 4));
		else
			keyLayout.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, (BTN_HEIGHT) * 5));

		// Not wrapped in a try, so a missing nf_bg_keypad makes getDrawable throw out of init.
		keyLayout.setBackgroundDrawable(r.getDrawable(r.getIdentifier(
				"nf_bg_keypad", "drawable", defPackage)));
		// On tablets trInput, with OK and Cancel already in it, becomes the first row of the
		// keypad block.
		if (honeycomb)
			keyLayout.addView(trInput);

		tr = new TableRow[4];
		for (int i = 0; i < tr.length; i++) {
			tr[i] = new TableRow(this);
			tr[i].setOrientation(LinearLayout.HORIZONTAL);
			tr[i].setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tr[i].setGravity(Gravity.CENTER);
		}

		// Button positions are fixed; only their images, and the digits they stand for, change
		// through matrix.
		for (int i = 0; i < b.length - 2; i++) { // 0 ~ 9
			b[i] = new OnPressButton(this, false);
			b[i].setLayoutParams(new TableRow.LayoutParams(BTN_WIDTH,
					BTN_HEIGHT));

			onClickActions(i);

		}

		// Reshuffling also clears all input, through replace.
		b[10] = new OnPressButton(this, false); // 치환 버튼
		b[10].setLayoutParams(new TableRow.LayoutParams(BTN_WIDTH, BTN_HEIGHT));
		b[10].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				replace(GenPermutation());
			}
		});

		b[11] = new OnPressButton(this, false); // 백스페이스 버튼
		b[11].setLayoutParams(new TableRow.LayoutParams(BTN_WIDTH, BTN_HEIGHT));
		b[11].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				remove();
			}
		});

		// A long press starts the repeating delete loop; removing first keeps only one message
		// queued.
		b[11].setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mHandler.removeMessages(BACKSPACE_LONG_PRESS);
				mHandler.sendEmptyMessage(BACKSPACE_LONG_PRESS);
				return true;
			}
		});

		// Returns false so click and long-click handling still run; ACTION_UP stops the repeat.
		b[11].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mHandler.removeMessages(BACKSPACE_LONG_PRESS);
					break;
				}
				return false;
			}
		});

		// Grid is 1 2 3 / 4 5 6 / 7 8 9 / reshuffle 0 backspace by button index, not by the digit
		// shown.
		tr[0].addView(b[1]);
		tr[0].addView(b[2]);
		tr[0].addView(b[3]);
		tr[1].addView(b[4]);
		tr[1].addView(b[5]);
		tr[1].addView(b[6]);
		tr[2].addView(b[7]);
		tr[2].addView(b[8]);
		tr[2].addView(b[9]);
		tr[3].addView(b[10]);
		tr[3].addView(b[0]);
		tr[3].addView(b[11]);

		keyLayout.addView(tr[0]); // 숫자 보여질 공간
		keyLayout.addView(tr[1]);
		keyLayout.addView(tr[2]);
		keyLayout.addView(tr[3]);

		// Tablets with a non-blank description get a separate row above the keypad, with a plain
		// color if the nf_bg_desc image is missing, and blur behind the window when isBlur is set.
		if (honeycomb) {
			if (desc != null && !desc.trim().equals("")) {
				TableRow tr_desc = new TableRow(this);
				tr_desc.setOrientation(LinearLayout.HORIZONTAL);
				tr_desc.setGravity(Gravity.CENTER);
				tr_desc.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				txt_desc = new TextView(this);
				txt_desc.setLayoutParams(new TableRow.LayoutParams(WIDTH, 40));
				txt_desc.setGravity(Gravity.CENTER);
				txt_desc.setTextSize(25);
				txt_desc.setText(desc);
				try {
					txt_desc.setBackgroundDrawable(r.getDrawable(r
							.getIdentifier("nf_bg_desc", "drawable", defPackage)));
				} catch (Exception e) {
					txt_desc.setBackgroundColor(Color.parseColor("#143350"));
				}
				tr_desc.addView(txt_desc);
				lLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
				lLayout.addView(tr_desc);

				if (isBlur) {
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
							WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				}
			}
		}

		if (!honeycomb) {
			lLayout.addView(trLogo);
		}
		lLayout.addView(bgLayout);
		lLayout.addView(keyLayout);

		// The first call draws each button with its own index's image; replace then applies a
		// fresh permutation, or shows the failure alert if none can be obtained.
		setPressButton(null);
		replace(GenPermutation());

		int orientation = this.getResources().getConfiguration().orientation;
		this.getResources().getConfiguration();

		// A landscape start needs the same adjustments as a later rotation.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			landscape();
		}

		setContentView(lLayout);
	}

	/**
	 * With null, gives digit button i the image rNp[i] and gives the two control buttons their
	 * images. With a permutation, stores it as matrix and gives button i the image of digit
	 * matrix[i], so the face shown matches the digit recorded on press; matrix[0] = 3 makes button
	 * 0 show and enter 3. Pressed images with id 0 fall back to rBg_keypressed, and per-button
	 * errors are swallowed, leaving that button's previous images.
	 */
	private void setPressButton(int[] matrix) { // 버튼 눌렸을 때
		try {
			if (matrix == null) {
				for (int i = 0; i < NUM_OBJECT; i++) {
					if (rNp_on[i] != 0) {
						b[i].setPress(r.getDrawable(rNp[i]),
								r.getDrawable(rNp_on[i]));
					} else {
						b[i].setPress(r.getDrawable(rNp[i]),
								r.getDrawable(rBg_keypressed));
					}
				}

				if (rNpreplace_on != 0) {
					b[NUM_OBJECT].setPress(r.getDrawable(rNpreplace),
							r.getDrawable(rNpreplace_on));
					b[NUM_OBJECT + 1].setPress(r.getDrawable(rNpback),
							r.getDrawable(rNpback_on));
				} else {
					b[NUM_OBJECT].setPress(r.getDrawable(rNpreplace),
							r.getDrawable(rBg_keypressed));
					b[NUM_OBJECT + 1].setPress(r.getDrawable(rNpback),
							r.getDrawable(rBg_keypressed));
				}
			} else {
				this.matrix = matrix;
				for (int i = 0; i < 10; i++) {
					if (rNp_on[i] != 0) {
						try {
							b[i].setPress(r.getDrawable(rNp[matrix[i]]),
									r.getDrawable(rNp_on[matrix[i]]));
						} catch (Exception e) {
						}
					} else {
						try {
							b[i].setPress(r.getDrawable(rNp[matrix[i]]),
									r.getDrawable(rBg_keypressed));
						} catch (Exception e) {
						}
					}
				}
			}

		} catch (Exception e) {
			Log.v("t", "-2-" + e.getLocalizedMessage());
		}
	}

	/**
	 * Preview for a pressed button: on press it builds a chunk like the click handler but keeps it
	 * only in eData_tmp and shows digit matrix[k] in preTxt; on release it clears preTxt.
	 */
	private void preClickActions(final int k, boolean mode) {
		if (mode) {
			if (len_tmp == 0 || pData_tmp.length() < len_tmp) {
				byte seedData[];
				seedData = nftip.GenPadString(1, 10);
				int seedKeyLen = seedData[0] & 0xff; //seedKeyLen
				int order = seedData[1] & 0xff; //order

				int rnd[] = nftip.GenRandFromSeed(seedKeyLen);
				rnd[order] = k; //치환된 n번째 rnd배열값 = 실제값

				String tmp = "";
				for (int j = 0; j < rnd.length; j++) {
					tmp += rnd[j];
				}
				eData_tmp = tmp;
				pData_tmp = "" + matrix[k];
				if (preView)
					preTxt.setText(pData_tmp);
			}
		} else {
			if (preView)
				preTxt.setText("");
		}
	}

	/**
	 * Attaches the click and touch handlers for digit button i; k is the button index, and the
	 * digit recorded is matrix[k].
	 */
	private void onClickActions(final int i) { // 버튼 눌렸을때 - up
		final int k = i;
		b[i].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// len 0 means unlimited; otherwise presses beyond len digits are ignored.
				if (len == 0 || (v.size() < len)) {

					byte seedData[];
					// GenPadString supplies seedKeyLen, the length passed to GenRandFromSeed, and
					// order, the slot overwritten with k. The chunk is rnd's values joined as
					// decimal text, and seedKeyLen is saved in v, so remove relies on the chunk's
					// character count equalling it.
					seedData = nftip.GenPadString(1, 10);
					int seedKeyLen = seedData[0] & 0xff; //seedKeyLen
					int order = seedData[1] & 0xff; //order
					
					int rnd[] = nftip.GenRandFromSeed(seedKeyLen);
					rnd[order] = k;

					String tmp = "";
					for (int j = 0; j < rnd.length; j++) {
						tmp += rnd[j];
					}
					eData += tmp;

					// Grows pData by exactly one slot when it is full and zeroes the old array
					// before dropping it; with len 0, the first press turns a 0-byte array into a
					// 1-byte one.
					if (byteNum >= pData.length) {
						byte[] grown = Arrays.copyOf(pData, byteNum + 1);
						Arrays.fill(pData, (byte) 0);
						pData = grown;
					}
					byte[] tmpData = new byte[1];
					// Without plainPassword the byte is the ASCII digit; with it, only the first
					// byte of NSafer.encrypt's output is kept.
					if(plainPassword == null){
						tmpData = Integer.toString(matrix[k]).getBytes();
						pData[byteNum] = tmpData[0];
					}else{
						pData[byteNum] = nsafer.encrypt(plainPassword, (Integer.toString(matrix[k]).getBytes()))[0];
					}

					// earlier digits stay masked, only the newest one is shown
					if (plainPassword == null) {
						vData = dData + new String(pData).substring(byteNum,byteNum + 1);
					} else {
						tmpData = new byte[1];
						tmpData[0] = pData[byteNum];
						vData = dData + ((char) nsafer.decrypt(plainPassword, tmpData)[0]);
					}

					// Typing 4 then 7 gives vData "4", then "*7", and leaves dData "**".
					dData = dData + "*";

					// Mode 0 rebuilds the full plain text from pData, decrypting byte by byte when
					// plainPassword is set; other modes show vData, which mode 2 masks completely
					// through the transformation.
					if (isMasking == 0) {
						if (plainPassword != null) {
							String t = "";
							for (int z = 0; z < vData.length(); z++) {
								tmpData = new byte[1];
								tmpData[0] = pData[z];
								t += ((char) nsafer.decrypt(plainPassword,tmpData)[0]);
							}
							// Past six digits, the first six go to txtView and the rest to
							// txtView2, which takes focus; the fields are rewritten only while
							// txtView2 holds fewer than 8 characters.
							if (juminOption && vData.length() > 6) {
								if (txtView2.length() < 8) {
									txtView.setText(t.substring(0, 6));
									txtView2.setText(t.substring(6));
								}
								txtView2.setFocusable(true);
								txtView2.requestFocus();
								txtView2.setSelection(txtView2.length());
							} else {
								txtView.setText(t);
								txtView.setSelection(vData.length());
							}
						} else {
							if (juminOption && vData.length() > 6) {
								if (txtView2.length() < 8) {
									txtView.setText(new String(pData).substring(0,6));
									txtView2.setText(new String(pData).substring(6,vData.length()));
								}
								txtView2.setFocusable(true);
								txtView2.requestFocus();
								txtView2.setSelection(txtView2.length());
							} else {
								txtView.setText(new String(pData));
								txtView.setSelection(vData.length());
							}
						}
					} else {
						if (juminOption && vData.length() > 6) {
							if (txtView2.length() < 8) {
								txtView.setText(vData.substring(0, 6));
								txtView2.setText(vData.substring(6));
							}
							txtView2.setFocusable(true);
							txtView2.requestFocus();
							txtView2.setSelection(txtView2.length());
						} else {
							txtView.setText(vData);
							txtView.setSelection(vData.length());
						}
					}

					// v, eData and byteNum advance together here; remove and replace undo them as
					// a unit.
					v.add(seedKeyLen + "");
					tmpData[0] = 0;
					byteNum++;
				}
			}
		});

		// Returns false so the click listener still fires after these effects.
		b[i].setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					b[k].setPressed(true);

					// Trick key marks a second button as pressed as well. g is 0 to 2: k = 5 gives
					// 2 + g, one of buttons 2 to 4, and k = 2 gives buttons 4 to 6. Results above
					// the last index are pulled back by 2, and ACTION_UP releases the same
					// trick_random.
					if (isTrickKey) {
						int g = (int) (Math.random() * 3);
						if (k == b.length - 1) {
							trick_random = k - 2 + g;
						} else if (k > 3) {
							trick_random = k - 3 + g;
						} else {
							trick_random = k + 2 + g;
						}

						if (trick_random > b.length - 1) {
							trick_random -= 2;
						}

						b[trick_random].setTrickPress(true);
					}

					if (preView == true)
						preClickActions(k, true);
					break;

				case MotionEvent.ACTION_UP:
					if (isTrickKey)
						b[trick_random].setTrickPress(false);
					if (preView == true)
						preClickActions(k, false);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Undoes the newest digit. It pops that digit's chunk length from v and cuts that many
	 * characters off eData, then zeroes pData from the new byteNum on. It drops the last character
	 * of vData, sets dData to what remains (all asterisks) and calls nftip.remove once. Does
	 * nothing when no digit has been entered; returns true either way.
	 */
	private boolean remove() {
		if (v.size() > 0) {
			int i = Integer.parseInt(v.remove(v.size() - 1) + "");
			eData = eData.substring(0, eData.length() - i);
			byteNum = byteNum - 1;

			for (int z = byteNum; z < pData.length; z++) {
				pData[z] = 0;
			}
			vData = vData.substring(0, vData.length() - 1);
			dData = vData;

			nftip.remove();

			// In ID-card mode, once six or more digits remain, only txtView2 is rewritten, with
			// the digits after the sixth; dropping from 7 to 6 digits leaves it empty.
			if (isMasking == 0) {
				if (plainPassword == null) {
					if (juminOption && vData.length() >= 6) {
						txtView2.setText(new String(pData).substring(6,vData.length()));
						txtView2.requestFocus();
						txtView2.setSelection(txtView2.length());
					} else {
						txtView.requestFocus();
						txtView.setText(new String(pData));
						txtView.setSelection(vData.length());
					}
				} else {
					String t = "";
					for (int z = 0; z < byteNum; z++) {

						byte tmp[] = new byte[1];
						tmp[0] = pData[z];
						t += ((char) nsafer.decrypt(plainPassword, tmp)[0]);

					}
					if (juminOption && vData.length() >= 6) {
						txtView2.setText(t.substring(6));
						txtView2.requestFocus();
						txtView2.setSelection(txtView2.length());
					} else {
						txtView.requestFocus();
						txtView.setText(t);
						txtView.setSelection(vData.length());
					}
				}
			} else {
				if (juminOption && vData.length() >= 6) {
					txtView2.setText(vData.substring(6));
					txtView2.requestFocus();
					txtView2.setSelection(txtView2.length());
				} else {
					txtView.requestFocus();
					txtView.setText(vData);
					txtView.setSelection(vData.length());
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Applies a new permutation and wipes all entered input, since digits captured under the old
	 * layout no longer match the buttons. A null permutation, which GenPermutation returns after
	 * its retries fail, shows the failure alert, whose button cancels the activity.
	 */
	private void replace(int[] rValue) {
		if (rValue != null) {
			setPressButton(rValue);
			eData = "";
			for (int i = 0; i < pData.length; i++) {
				pData[i] = 0;
			}
			byteNum = 0;
			vData = "";
			dData = "";
			if (juminOption) {
				txtView.setText(vData);
				txtView2.setText(vData);
			} else {
				txtView.setText(vData);
			}
			v.removeAllElements();
		} else {
			alert("서버연결실패",
					"잠시 후 다시 시도하여 주시기 바랍니다.");
		}
	}

	/**
	 * Builds x random characters; g ranges from 0 to 8, so picks come from the first nine entries
	 * of dummy. ok sends the result as dummydata, with the same length as the real input.
	 */
	private String dummys(int x) {
		String str = "";
		for (int i = 0; i < x; i++) {
			int g = (int) (Math.random() * (dummy.length - 1));

			if (str.equals(""))
				str = dummy[g];
			else
				str += dummy[g];
		}
		return str;
	}

	/**
	 * Finishes with RESULT_OK only if at least one digit was entered. eData is encrypted by nftip
	 * and prefixed with nftip.GetPublicKey(), and plaintxt carries the ASCII digits, or Base64 of
	 * the NSafer bytes when plainPassword was given. The result is the launching intent itself, so
	 * its original extras come back along with these.
	 */
	private void ok() {
		Intent intent = getIntent();

		if (eData != null && !eData.equals("")) {
			eData = nftip.encrypt(eData);
			eData = nftip.GetPublicKey() + eData;

			// Copies only the bytes in use, since pData may carry zeroed slack past byteNum.
			byte[] tmp = new byte[byteNum];
			for (int v = 0; v < byteNum; v++) {
				tmp[v] = pData[v];
			}
			if (plainPassword == null) {
				intent.putExtra("plaintxt", new String(pData, 0, byteNum));
			} else {
				intent.putExtra("plaintxt", nsafer.Base64Encode(tmp));
			}
			intent.putExtra("encdata", eData);
			intent.putExtra("plaintxtlength", byteNum);
			intent.putExtra("dummydata", dummys(byteNum));
			if (name != null && !name.trim().equals(""))
				intent.putExtra("name", name);

			this.setResult(Activity.RESULT_OK, intent);
		} else {
			this.setResult(Activity.RESULT_CANCELED, intent);
		}

		finish();
	}

	private void cancel() {
		Intent intent = getIntent();
		this.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Turns nftip's byte permutation into ints 0 to 255 with & 0xff. If nftip returns null, up to
	 * five fresh NFilterIP instances are tried, each through ECDHProtocol(xmlurl) whatever the key
	 * mode, and each attempt replaces nftip for later calls. Returns null after five failures.
	 */
	private int[] GenPermutation() {
		int[] iobj = new int[NUM_OBJECT];

		byte obj[] = nftip.GenPermutation(NUM_OBJECT);
		if (obj == null) {
			for (int j = 0; j < 5; j++) {
				nftip = new NFilterIP();
				if (nftip.ECDHProtocol(xmlurl)) {
					obj = nftip.GenPermutation(NUM_OBJECT);
					if (obj != null) {
						for (int i = 0; i < obj.length; i++) {
							iobj[i] = obj[i] & 0xff;
						}
						return iobj;
					}

				}
			}
			return null;
		} else {
			for (int i = 0; i < obj.length; i++) {
				iobj[i] = obj[i] & 0xff;
			}
		}
		return iobj;
	}

	/**
	 * Its only button dismisses the dialog and ends the activity with RESULT_CANCELED.
	 */
	private void alert(String title, String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("알림", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancel();
			}
		});
		alert.show();
	}

	/**
	 * Returns one digit from 0 to 8 as text, from a Random seeded with the current time.
	 */
	private String getRandomStr() {
		Random rnd = new Random();
		rnd.setSeed(System.currentTimeMillis());
		int i = rnd.nextInt(9);
		return i + "";
	}

	/**
	 * Changes the package used for drawable lookups; onCreate overwrites defPackage with
	 * getPackageName, so only a value set afterwards affects later getResourceID calls.
	 */
	public void setParentPackage(String name) {
		defPackage = name;
	}

	/**
	 * Looks up drawable ids by name, appending TABIMAGE to the base images. Pressed digit images
	 * are looked up only on phones; tablets leave rNp_on at 0, so setPressButton uses
	 * rBg_keypressed.
	 */
	private void getResourceID() {
		// 키패드 버튼 이미지 resource id
		rBg_keypressed = r.getIdentifier("nf_bg_keypressed" + this.TABIMAGE,
				"drawable", defPackage);
		rNpreplace = r.getIdentifier("nf_npreplace" + this.TABIMAGE,
				"drawable", defPackage);
		rNpback = r.getIdentifier("nf_npback" + this.TABIMAGE, "drawable",
				defPackage);

		for (int i = 0; i < NUM_OBJECT; i++) {
			rNp[i] = r.getIdentifier("nf_np" + i + this.TABIMAGE, "drawable",
					defPackage);
		}

		try {
			rNpreplace_on = r.getIdentifier("nf_npreplace_on", "drawable",
					defPackage);
			rNpback_on = r.getIdentifier("nf_npback_on", "drawable",
					defPackage);

		} catch (Exception e) {
			rNpreplace_on = 0;
			rNpback_on = 0;
		}

		for (int i = 0; i < NUM_OBJECT; i++) {
			try {
				if (!honeycomb)
					rNp_on[i] = r.getIdentifier("nf_np" + i + "_down",
							"drawable", defPackage);
				else
					rNp_on[i] = 0;
			} catch (Exception e) {
				rNp_on[i] = 0;
			}
		}
	}

	/**
	 * Runs when the activity handles rotation itself instead of being recreated; sizes are
	 * recomputed before portrait or landscape relays out the views. On tablets the image suffix is
	 * switched, ids are reloaded, buttons are reset and keys are reshuffled, which also clears
	 * entered digits.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientationSizeConfig(newConfig.orientation);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			portrait();
			if (honeycomb) {
				TABIMAGE = "";
			}
		} else {
			landscape();
			if (honeycomb) {
				TABIMAGE = "_tab";
			}
		}

		if (honeycomb) {
			getResourceID();
			setPressButton(null);
			replace(GenPermutation());
		}
	}

	/**
	 * On phones, restores the logo, spacers and button row and moves OK/Cancel from the input row
	 * back into the button row.
	 */
	@SuppressWarnings("deprecation")
	public void portrait() {
		// setFlags changes only the bits in the mask, so a FLAG_FULLSCREEN mask with a value
		// lacking that bit clears fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (!honeycomb) {
			trLogo.setVisibility(View.VISIBLE);
			trText.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, TEXT_VIEW_HEIGHT));
			trSpace2.setVisibility(View.VISIBLE);
			trSpace.setVisibility(View.VISIBLE);

			int s = SPACE_HEIGHT;
			if (HEIGHT < 330 || HEIGHT == 427)
				s = 0;
			trSpace.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, s));

			trInput.removeView(btn_ok);
			trInput.removeView(btn_cancel);

			trButton.setVisibility(View.VISIBLE);
		}

		if (WIDTH > 480) {
			if (!honeycomb) {
				txtView.setLayoutParams(new TableRow.LayoutParams(
						WIDTH * 4 / 5, 71));
				btn_ok.setLayoutParams(new TableRow.LayoutParams(192, 71));
				btn_cancel.setLayoutParams(new TableRow.LayoutParams(192, 71));
			} else {
				btn_cancel.setLayoutParams(new TableRow.LayoutParams(
						(WIDTH * 2 / 5) / 2, BTN_HEIGHT));
				btn_ok.setLayoutParams(new TableRow.LayoutParams(
						(WIDTH * 2 / 5) / 2, BTN_HEIGHT));
				txt_desc.setLayoutParams(new TableRow.LayoutParams(WIDTH, 40));
			}
		} else {
			txtView.setLayoutParams(new TableRow.LayoutParams(INPUT_WIDTH,
					INPUT_HEIGHT));
			btn_ok.setLayoutParams(new TableRow.LayoutParams(
					(INPUT_WIDTH / 2), INPUT_HEIGHT));
			btn_cancel.setLayoutParams(new TableRow.LayoutParams(
					(INPUT_WIDTH / 2), INPUT_HEIGHT));
		}
		if (HEIGHT < 330 && desc != null && desc.length() < 12)
			infoView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		else
			infoView.setGravity(Gravity.CENTER);

		// addView throws if a button still has a parent; the exception is swallowed and the button
		// stays where it is.
		try {
			trButton.addView(btn_ok);
			trButton.addView(btn_cancel);
		} catch (Exception e) {
		}
		if (HEIGHT < 330)
			infoView.setTextSize(25);
		orientationCommon();
	}

	/**
	 * Goes fullscreen and, on phones, hides the logo, spacers and button row so the keypad fits
	 * the low screen, moving OK/Cancel beside the input field.
	 */
	@SuppressWarnings("deprecation")
	public void landscape() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (!honeycomb) {
			trLogo.setVisibility(View.GONE);
			trText.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, 50));
			trSpace2.setVisibility(View.GONE);
			trSpace.setVisibility(View.GONE);

			// Emptying the button row frees OK/Cancel to be added to trInput below.
			trButton.removeAllViews();
			trButton.setVisibility(View.GONE);
		} else {
			txt_desc.setLayoutParams(new TableRow.LayoutParams(WIDTH, 40));
		}
		if (HEIGHT < 330) {
			infoView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		} else {
			infoView.setGravity(Gravity.CENTER);
		}

		btn_ok.setLayoutParams(new TableRow.LayoutParams((INPUT_WIDTH / 2),
				INPUT_HEIGHT));
		btn_cancel.setLayoutParams(new TableRow.LayoutParams((INPUT_WIDTH / 2),
				INPUT_HEIGHT));
		try {
			trInput.addView(btn_ok);
			trInput.addView(btn_cancel);
		} catch (Exception e) {
		}
		if (HEIGHT < 330)
			infoView.setTextSize(20);
		orientationCommon();
	}

	/**
	 * Applies the freshly computed sizes to the spacer, all twelve keypad buttons and the input
	 * fields; a NullPointerException from a view not yet built is swallowed and skips the rest.
	 */
	public void orientationCommon() {
		try {
			if (WIDTH <= 480) {
				int s = SPACE_HEIGHT;
				if (HEIGHT < 330)
					s = 0;
				trSpace.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, s));
			}
			for (int i = 0; i < b.length; i++) {
				b[i].setLayoutParams(new TableRow.LayoutParams(BTN_WIDTH,
						BTN_HEIGHT));
			}

			if (juminOption) {
				txtView.setLayoutParams(new TableRow.LayoutParams(
						(INPUT_WIDTH / 2), INPUT_HEIGHT));
				txtView2.setLayoutParams(new TableRow.LayoutParams(
						(INPUT_WIDTH / 2), INPUT_HEIGHT));
			} else {
				txtView.setLayoutParams(new TableRow.LayoutParams(INPUT_WIDTH,
						INPUT_HEIGHT));
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}

	@Override
	public int getInputType() {
		// 0 equals InputType.TYPE_NULL, matching the fields' input type.
		return 0;
	}

	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode,
			KeyEvent event) {

		// Returning true consumes every key; Back, on both down and up, cancels the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
		}

		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable content, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable content, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Zeroes the entered digit bytes before the activity goes away; exceptions from either
		// loop are ignored.
		try {
			for (int i = 0; i < pData.length; i++) {
				pData[i] = 0;
			}
		} catch (Exception e) {

		}
		try {
			for (int i = 0; i < tmpData.length; i++) {
				tmpData[i] = 0;
			}
		} catch (Exception e) {

		}

		super.onDestroy();
	}
}
