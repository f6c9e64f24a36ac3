/*
 * Shows the outcome of an automatic-transfer operation and sends the user on from there. onCreate
 * picks one of three display modes by comparing one intent value against constant strings, then
 * hides views and sets the title and subtitle to match. It then turns the transfer-period code
 * into a display name using two parallel arrays, writes that name and a few other values back into
 * the intent DataSet, and binds that DataSet to the list view. onClick chooses the next screen
 * from the same mode value and from whether certain keys are present, and the back key does
 * nothing. Every key and constant comes from decodeString, which reads the shared ENCODED table.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Arrays;

/**
 * 자동이체 결과를 보여주는 화면 Activity.
 */
public class AutoTransferResultActivity extends CommonFragmentActivity implements View.OnClickListener {

	// 인코딩된 문자열 테이블
	private static final short[] ENCODED = {10, 13, -118, -40, -6368, -316, 4963, -5103, -1428, -13248, 19163, -960, -88,
			4963, -5103, -1428, -56, 4760, 3052, -4204, -17199, -62, -89, -90, -69, -97, -80, -71, -95, -1232, -316,
			-83, -5624, -90, -85, -86, -87, 3948, -316, -1309, 21441, -6924, -89, -94, -81, -80, -73, -108, -86, -88,
			-86, -83, -70, -95, -72, -80, -98, -67, -106, -62, -95, -41, -118, -84, -63, -117, 2856, 4933, -6061, 8000,
			240, -7196, 2992, -6660, -81, -94, -85, -95, -56, -93, -87, -88, -70, -110, -55, -97, -84, -81, -77, -80,
			-97, -101, -64, -78, -104, -3564, 3080, -1428, 868, 6776, -3135, -316, -84, -80, -79, -78, -77, -20, -316,
			-76, -1428, 1344, -3913, -10910, -62, -89, -90, -69, -97, -80, -71, -95, 6441, -6540, -3741, 1505, 6692,
			-85, -95, -83, -88, -74, -95, -33, -118, -84, -63, -117, -84, 4963, -5103, -1428, -13248, 12772, 3080,
			-1292, 3364, -1428, 7768, -6061, 4963, -5103, -1428, 1008, -3696, -10743, 17179, 4015, -21446, 12787, 3080,
			21442, -6924, 21443, -6924, 21446, -6924, 4963, -5103, -1428, -13248, 19163, -960, -3643, 3364, 4963, -5103,
			-1428, -13248, 17164, 4015, -6619, 3364, 4015, -92, -84};

	/**
	 * This array runs parallel to m이체주기이름데이터: the name at index i is the label for the code at
	 * index i. Both arrays are instance fields, so each new Activity decodes them again.
	 */
	final String[] m이체주기코드데이터 = { decodeString(0, 1, 30), decodeString(0, 1, 31), decodeString(0, 1, 32),
			decodeString(0, 1, 29), decodeString(9, 1, 105), decodeString(9, 1, 102), decodeString(9, 1, 101),
			decodeString(9, 1, 100), decodeString(9, 1, 99), decodeString(9, 1, 98) };
	/**
	 * Keep the same order and count as the code array (ten entries each), because onCreate uses an
	 * index found in the code array to read this one.
	 */
	final String[] m이체주기이름데이터 = { decodeString(1, 2, 36), decodeString(2, 2, 157), decodeString(3, 2, 159),
			decodeString(6, 2, 161), decodeString(50852, 2, 103), decodeString(54820, 2, 33),
			decodeString(49640, 2, 25), decodeString(47737, 2, 96), decodeString(44504, 2, 0),
			decodeString(47540, 1, 91) };

	private TopTitleView mTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trans_vat_result);
		
		LockScrollView scroll = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout root_layout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// Both views must already be found before this call, since it links the lock layout to the
		// scroll events of the content scroll view.
		root_layout.bindScrollEventView(scroll);
		
		mTitle = (TopTitleView) findViewById(R.id.mainTitle);
		// The back image is hidden, and onBackPressed is empty as well, so the buttons are the
		// only way off this screen.
		mTitle.goneBackImage(true);
		// 이 경우 안내 문구와 변경취소 버튼을 숨긴다.
		if(decodeString(48272,1,179).equals(getIntentDataSet().findString(decodeString(51040, 16, 9)))) {
			findViewById(R.id.자동이체문구L).setVisibility(View.GONE);
			findViewById(R.id.변경취소B).setVisibility(View.GONE);
			mTitle.setTitle(decodeString(51040, 11, 146), false, true,
					true);
			mTitle.setSubTitle(decodeString(51040, 8, 171),
					2, 3);
		}else if(decodeString(52664,1,92).equals(getIntentDataSet().findString(decodeString(51040, 16, 9)))) {
			findViewById(R.id.자동이체문구L).setVisibility(View.GONE);
			findViewById(R.id.변경취소B).setVisibility(View.GONE);
			findViewById(R.id.자동이체등록확인L).setVisibility(View.GONE);
			mTitle.setTitle(decodeString(51040, 11, 146), false, true,
					true);			
			mTitle.setSubTitle(decodeString(51040, 8, 135),
					1, 2);
		} else {
			// 호출 구분에 따라 변경취소 버튼 표시 여부를 정한다.
			if (decodeString(53392,1,35).equals(getIntentDataSet().findString(decodeString(51012, 12, 106)))) {
				findViewById(R.id.변경취소B).setVisibility(View.GONE);
			} else {
				findViewById(R.id.변경취소B).setVisibility(View.VISIBLE);
			}
			mTitle.setTitle(decodeString(51040, 6, 2), false, true,
					true);
			mTitle.setSubTitle(decodeString(51040, 8, 163),
					3, 4);
		}
		// 이체주기 문자열 변환
		if (Arrays.asList(m이체주기코드데이터).indexOf(getIntentDataSet().findString(decodeString(51012, 3, 93))) >= 0) {
			int i = Arrays.asList(m이체주기코드데이터).indexOf(getIntentDataSet()
					.findString(decodeString(51012, 3, 93)));
			// The display name is stored as an attribute on the data node for the same key, not as
			// a new value.
			getIntentDataSet().findData(decodeString(51012, 3, 93)).setAttribute(
					decodeString(52, 6, 38), m이체주기이름데이터[i]);
		} else {
			// An attribute that is already present and non-empty is left untouched.
			if (StringUtil.isEmptyString(getIntentDataSet().getAttribute(decodeString(51012, 3, 93),
					decodeString(52, 6, 38)))) {
				// 특정 거래구분코드이면 이체주기를 공백으로 처리한다.
				if (decodeString(0,2,180).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						|| decodeString(0,2,46).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						|| decodeString(0,2,44).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						|| decodeString(8,1,134).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						|| decodeString(2,1,27).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						|| decodeString(2,1,8).equals(getIntentDataSet().findString(decodeString(51029, 5, 118)))
						) {
					getIntentDataSet().findData(decodeString(51012, 3, 93)).setAttribute(
							decodeString(52, 6, 38), "");
				} else {
					getIntentDataSet().findData(decodeString(51012, 3, 93)).setAttribute(
							decodeString(52, 6, 38), decodeString(1, 2, 36));
				}
			}
		}
		
		getIntentDataSet().setData(decodeString(44100,1,28), decodeString(1,0,9));
		
		// Copies the value found under one key into another key before binding.
		getIntentDataSet().setData(decodeString(52461,3,62), getIntentDataSet()
				.findString(decodeString(51012, 3, 143)));
		
		
		getIntentDataSet().printAllData();
		
		View parent = findViewById(R.id.simple_list_bind);
		// Binding runs last so that it sees every value and attribute set above.
		bind(getIntentDataSet(), parent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.확인B) {
			DataSet set = new DataSet();
			// Only one value is carried forward to the next screen, and a clone is what gets
			// passed.
			set.setData(decodeString(52588,5,65), getIntentDataSet().findString(decodeString(52588, 5, 65)));
			if(decodeString(48272,1,179).equals(getIntentDataSet().findString(decodeString(51040, 16, 9)))) {
				// If the key is present, CLEAR_TOP together with SINGLE_TOP brings back an
				// existing instance of the inquiry screen and removes the activities above it.
				// Otherwise the menu helper opens that menu.
				if (getIntentDataSet()
						.findString(decodeString(71, 14, 48))!=null) {
					Intent intent = new Intent(AutoTransferResultActivity.this,
							AutoTransferInqAndChangeActivity.class);
					intent.putExtra(decodeString(28,21,70), true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else {
					getMenuHelper().goMenu(MenuInfo.MAIN_MENU.자동이체조회변경취소,
							set.clone(), true);
				}
			}else if(decodeString(52664,1,92).equals(getIntentDataSet().findString(decodeString(51040, 16, 9)))) {
				getMenuHelper().goMenu(MenuInfo.MAIN_MENU.자동이체조회변경취소,
						set.clone(), true);
			} else {
				// Same pattern as above, but it goes to the agreement screen, and the menu
				// fallback passes no DataSet.
				if (getIntentDataSet()
						.findString(decodeString(52, 11, 123))!=null) {
					Intent intent = new Intent(AutoTransferResultActivity.this,
							AutoTransferAgreementActivity.class);
					intent.putExtra(decodeString(28,21,70), true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else {
					getMenuHelper().goMenu(MenuInfo.MAIN_MENU.자동이체등록약관동의,
							true);
				}
			}
		} else if (v.getId() == R.id.변경취소B) {
			go변경취소화면();
		}
	}
	
	/**
	 * Builds the same single-value DataSet that onClick uses for the inquiry/change menu.
	 */
	private void go변경취소화면() {
		DataSet set = new DataSet();
		set.setData(decodeString(52588,5,65), getIntentDataSet().findString(decodeString(52588, 5, 65)));
		getMenuHelper().goMenu(MenuInfo.MAIN_MENU.자동이체조회변경취소, 
				set.clone(), true);
	}
	
	/**
	 * Left empty on purpose, so the back key cannot leave this result screen.
	 */
	@Override
	public void onBackPressed() {
		// 뒤로가기를 무시한다.
	}

	// 인코딩된 문자열 테이블에서 문자열을 복원한다.
	private static String decodeString(int start, int lastIndex, int offset) {
		// Each call builds lastIndex + 1 chars. The first char is start + 48, and each later char
		// is the previous one minus data[pos] minus 84, with pos starting at offset + 4. For
		// example, start 0 with lastIndex 2 makes 3 chars, starting at code 48 and reading
		// data[offset+4] and data[offset+5].
		int index = -1;
		int pos = offset + 4;
		int value = start + 48;
		int size = lastIndex + 1;
		short[] data = ENCODED;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			value = value + -pos - 84;
			pos++;
		}
		while (true) {
			index++;
			// The char cast keeps only the low 16 bits, so a running value outside 0..65535 wraps
			// around.
			chars[index] = (char) value;
			if (index == last) {
				// intern returns one shared instance, so repeated decodes of the same text give
				// the same String object.
				return new String(chars).intern();
			}
			value = value + -data[pos] - 84;
			pos++;
		}
	}
}
