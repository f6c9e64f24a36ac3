/*
 * Lets the user pick one of two values for a stored search setting with radio buttons and saves it
 * on confirm. onCreate loads the preference store, copies the stored value into settingType and
 * builds the screen. Radio events only change settingType; 확인B writes it through clearSetting,
 * which rebuilds the screen, and 취소B closes it.
 */
package com.selrilia.bank.sbank.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.sbanking.R;

/**
 * <pre>
 * com.selrilia.bank.sbank.activity.setting
 *    |_ SettingAllMenuPopupActivity
 * 
 * </pre>
 */
public class SettingAllMenuPopupActivity extends CommonFragmentActivity
		implements View.OnClickListener, SHBRadioGroupListener {

	private SHBRadioGroup m검색설정RG = null;

	private RadioButton m설정확인RB = null;
	private RadioButton m설정안함확인RB = null;

	UsePreference usePref = new UsePreference();

	/**
	 * Pending choice: 0 for 설정확인RB and 1 for 설정안함확인RB. It starts from the stored value and reaches
	 * the preference only when 확인B is tapped.
	 */
	private int settingType = 0;

	private void initData() {
		setContentView(R.layout.setting_allmenu_popup_view);

		setTopTitle(R.string.setting전체메뉴팝업설정타이틀);

		m검색설정RG = new SHBRadioGroup(
				(ViewGroup) findViewById(R.id.검색설정RG));
		m검색설정RG.setOnRadioGroupListener(this);

		m설정확인RB = (RadioButton) findViewById(R.id.설정확인RB);
		m설정안함확인RB = (RadioButton) findViewById(R.id.설정안함확인RB);

		// Checks the button for the value usePref reports, not for settingType, so after
		// clearSetting rebuilds the screen the radio reflects what was stored.
		checkSearchType(usePref.getSearchType());

	}

	/**
	 * Any value other than 0 or 1 leaves both buttons unchecked.
	 */
	private void checkSearchType(int searchType) {
		switch (searchType) {
		case 0:
			m설정확인RB.setChecked(true);
			break;
		case 1:
			m설정안함확인RB.setChecked(true);
			break;
		default:
			break;
		}
	}

	private void clearSetting(int tpye) {

		usePref.setIntValue(decodeString(0, 0, 0).intern(), tpye);

		// initData calls setContentView again, so every view field is rebound from a fresh layout.
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before getSearchType so the stored value is read.
		usePref.LoadConfig(this);

		settingType = usePref.getSearchType();

		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B: {

			// Only 0 or 1 is written; any other starting value skips the save, but the completion
			// alert still appears.
			if (settingType == 0) {
				clearSetting(0);
			} else if (settingType == 1) {
				clearSetting(1);
			}

			alert.showFinishAlertMsg(R.string.setting전체메뉴팝업설정완료);

			break;
		}
		case R.id.취소B:
			finish();
			break;
		}

	}

	@Override
	public void sbRadioButtonChecked(SHBRadioGroupEvent evt) {

		switch (evt.getId()) {
		case R.id.설정확인RB:
			settingType = 0;
			break;

		case R.id.설정안함확인RB:
			settingType = 1;
			break;
		}
	}


    private static final byte[] encodedBytes = {66, 114, -19, -13, -16, -6, 15, -17, 3, -11, 18, -16, 13, -2, -13, 3,
            -9};
    private static int seed = 36;

    // 암호화된 문자열 상수를 복원한다.
    private static String decodeString(int charOffset, int lengthOffset, int indexOffset) {
        // Builds 14 - 2*lengthOffset bytes. The first byte is 115 - 3*charOffset, and each later
        // byte adds encodedBytes[keyIndex] + 2, starting at index 4 - 2*indexOffset. The call (0,
        // 0, 0) yields 14 bytes and reads indices 4 to 16, the end of the table. new String(bytes,
        // 0) turns each byte into one char with a zero high byte.
        byte[] encoded = encodedBytes;
        int outIndex = 0;
        int keyIndex = 4 - indexOffset * 2;
        int resultLength = 14 - lengthOffset * 2;
        int current = 115 - charOffset * 3;
        byte[] resultBytes = new byte[resultLength];
        int lastIndex = resultLength - 1;
        if (encoded == null) {
            current = current + lastIndex + 2;
            keyIndex++;
        }

        while (true) {
            resultBytes[outIndex] = (byte) current;
            if (outIndex == lastIndex) {
                return new String(resultBytes, 0);
            }
            outIndex++;
            current = current + encoded[keyIndex] + 2;
            keyIndex++;
        }
    }
}
