/*
 * Shows the details of one automatic transfer from the DataSet this activity was started with, and
 * sends the screen's buttons to a change, cancel or re-register flow. onCreate reads entries from
 * that DataSet, chooses which layout sections are visible and which subtitle to show, writes
 * derived entries back, and then passes the DataSet to bind. onClick uses the same shared DataSet:
 * it either finishes, shows an alert whose confirm button calls mMenuHelper.goExternalApp, or adds
 * entries before starting the next activity with it. DataSet keys and most compared values are
 * rebuilt at run time by the decode helpers from their encoded tables.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * <pre>
 * 업무명 :  자동이체 조회/결과화면
 * 설명 : 자동이체 조회/결과화면
 * </pre>
 * 
 */
public class AutoTransferDetailActivity extends CommonFragmentActivity implements View.OnClickListener{

	/** 인코딩된 문자열 데이터 */
	private static final short[] ENCODED = {6, 62, -43, 120, 2223, 2202, 2205, 2192, 2214, 2211, 2184, 2225, 2206, 2190, 2216,
			-791, -3939, 6169, 1137, 2196, 2224, 2201, 2172, 2208, 2186, 2170, 329, 7504, -791, -5047, 6325, 19320,
			2183, 2210, 2211, 2190, 2218, 2201, 2192, 2216, -2842, 7224, 3549, 2177, -2639, -931, 6325, 19320, 2183,
			2210, 2211, 2190, 2218, 2201, 2192, 2216, -2842, 7224, 3549, -854, 2324, -3287, 8886, -4320, 1881, 9317,
			-871, 8781, 3549, 1134, -1820, 5965, 2225, 2205, -4320, 1881, 9317, -871, 8781, 3430, -19320, 9045, 2210,
			2215, 2202, 2201, 2194, 2229, 2207, 2209, 2187, 2205, 2204, 2206, 2187, 2205, 2204, 2205, 9017, 2207, 2204,
			2349, 5869, -4931, 2196, 2223, 2213, 2192, 2192, 2207, 2229, 2176, 2218, 2205, 2202, 2198, 2201, 2218, 2222,
			2185, 2199, 2225, 2193, 2228, 2180, 2225, 2206, 2190, 2216, -5879, 1881, 9317, -871, 8781, -959, -5879,
			1881, 9317, -871, 8781, 2233, -4931, 2194, 2216, 2197, 2198, 3549, 1253, -4655, -5639, -4320, 1881, 9317,
			-871, 8781, 2233, -4931, 3549, 777, 6034, 13031, 2183, 2210, 2211, 2190, 2218, 2201, 2192, 2216, -4320,
			8661, 5862, 616, -4571, -791, -927, 19257, -14018, 2324, 8886, -4320, 1881, 9317, -871, 8781, -4320, 1881,
			9317, 210, 7268, -4454, 8886, -4320, 1881, 9317, -871, 8781, 2233, -4931, 11053, -5879, 8661, 5862, -8064,
			6325, 329, 1376, 19257, -14018, 2324, 2213, 2205};
	/** 문자열 복원에 쓰이는 키 */
	private static int KEY = 77;

	/** 입금계좌번호 */
	private String m입금계좌번호화면 = "";
	/** 상단 타이틀 */
	private TopTitleView mTitle = null;

	/**
	 * The order of steps matters: the entries rewritten near the end of this method must be in
	 * place before the DataSet is handed to bind.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.auto_trans_inq_detail);
		getIntentDataSet().printAllData();

		String val = null;
		//현재 입금계좌번호를 담는다.
		m입금계좌번호화면 = getIntentDataSet().findString(decode(11, 146, 51029));
		// val takes the first entry unless it is exactly empty, in which case the fallback entry
		// is used. A null first entry is not equal to "", so val stays null.
		if("".equals(getIntentDataSet().findString(decode(KEY & 0x3f, 70, 51029)))){
		val = getIntentDataSet().findString(decode(KEY & 0x3e, (KEY & 0x3e) | 0xa3, 44348));
		}else{
			val = getIntentDataSet().findString(decode(KEY & 0x3f, 70, 51029));
		}
		
		// When the code entry equals this literal, another entry is appended to val. Java string
		// concatenation turns a null entry into the text null.
		if(decode(16, 206, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029))))
		val = val + getIntentDataSet().findString(decode(KEY & 0x3e, 181, 51029));

		// findString is dereferenced directly here, so a null result throws NullPointerException.
		// One match shows 대출계좌문구L and hides the bottom buttons, and any other value does the
		// reverse.
		if(getIntentDataSet().findString(decode(15, 12, 50648)).equals(decode(17, 94, 45776))){
			
			findViewById(R.id.대출계좌문구L).setVisibility(View.VISIBLE);
			findViewById(R.id.하단버튼들L).setVisibility(View.GONE);
		}else{
			findViewById(R.id.대출계좌문구L).setVisibility(View.GONE);
			findViewById(R.id.하단버튼들L).setVisibility(View.VISIBLE);
		}
		
		// 펀드계좌문구L shows only when the type entry matches this second literal and the status entry
		// does not match the literal that also selects the branch below.
		if (getIntentDataSet().findString(decode(15, 12, 50648)).equals(decode(17, 145, 54096))){
			
			if(!decode(17, 11, 54596).equals(getIntentDataSet().findString(decode(KEY & 0x16, (KEY & 0x16) | 0x12, 51173))))
				findViewById(R.id.펀드계좌문구L).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.펀드계좌문구L).setVisibility(View.GONE);
		}else{
			findViewById(R.id.펀드계좌문구L).setVisibility(View.GONE);
		}
		

		mTitle = (TopTitleView)findViewById(R.id.mainTitle);

		// Hidden by default, and only the re-registration check below can reveal it.
		findViewById(R.id.자동이체재등록L).setVisibility(View.GONE);

		// This branch hides the bottom buttons again, overriding the choice made above.
		if(decode(17, 11, 54596).equals(getIntentDataSet().findString(decode(KEY & 0x16, (KEY & 0x16) | 0x12, 51173)))){
			mTitle.setSubTitle(decode(KEY & 0x3f, 170, 54596));
			findViewById(R.id.하단버튼들L).setVisibility(View.GONE);
			// Both of the following are needed: the code entry must be one of three literals, and
			// val must be non-empty. val.substring(0,3) then needs at least three characters, and
			// parseInt needs them to be digits, or an exception ends onCreate.
			if((decode(16, 206, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029)))||
					decode(16, 95, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029)))
					||decode(16, 84, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029)))) &&
					!val.equals("")
					){
				// 계좌번호 앞 세 자리가 100~159일 때만 재등록 가능
				int codeNo=Integer.parseInt(val.substring(0,3));
				// For example, a val starting with 123 reveals both views, while one starting with
				// 099 or 160 leaves them hidden.
				if(codeNo>=100 && codeNo<=159){
				findViewById(R.id.자동이체재등록L).setVisibility(View.VISIBLE);
				findViewById(R.id.재등록계좌문구L).setVisibility(View.VISIBLE);
				}
				
			}
		}
		else{
			mTitle.setSubTitle(decode(KEY & 0x3f, 201, 51173));
			
			// When TransferUtil.is만기예정 returns true for the looked-up entry, both period labels
			// are recolored with shb_font_color_입금.
			if(TransferUtil.is만기예정(getIntentDataSet().findString(decode(KEY & 0x3f, KEY & 0x1f0, 0xc704 | (KEY & 0x1f0))))){
				TextView 이체기간LT = (TextView) findViewById(R.id.이체기간LT);
				TextView 이체기간T = (TextView) findViewById(R.id.이체기간T);
				
				int 입금색 = getResources().getColor(R.color.shb_font_color_입금);
				
				이체기간LT.setTextColor(입금색);
				이체기간T.setTextColor(입금색);
				
			}
		}

		// The attribute is set when this entry equals the literal. The check after it can set the
		// same attribute to the same value again.
		if(decode(17, KEY & 0x1f7, 0).equals(getIntentDataSet().findString(decode(15, 142, 51012)))){
			getIntentDataSet().findData(decode(15, 142, 51012)).setAttribute(decode(KEY & 0x3e, (KEY & 0x3e) | 0x42, 52), decode(16, KEY - 1, KEY & 3));
		}

		// The attribute is also filled when it is still empty and the code entry matches none of
		// the three literals used by the re-registration check.
		if(StringUtil.isEmptyString(getIntentDataSet().getAttribute(decode(15, 142, 51012), decode(KEY & 0x3e, (KEY & 0x3e) | 0x42, 52)))	&&
				!decode(16, 206, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029))) &&
				!decode(16, 95, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029))) &&
				!decode(16, 84, 0).equals(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029))) ){
			getIntentDataSet().findData(decode(15, 142, 51012)).setAttribute(decode(KEY & 0x3e, (KEY & 0x3e) | 0x42, 52), decode(16, KEY - 1, KEY & 3));
		}

		getIntentDataSet().setData(decode(11, 57, 49840), getIntentDataSet().findString(decode(11, 57, 49840)));
		// This copy is made after val was built, so val keeps the value it read earlier.
		getIntentDataSet().setData(decode(KEY & 0x3e, 181, 51029), getIntentDataSet().findString(decode(11, 57, 49840)));
		// Replaces the deposit account entry with val. The original value was saved in m입금계좌번호화면
		// first, so the change button can put it back.
		getIntentDataSet().setData(decode(11, 146, 51029),val);
		// The label shows only for a non-null, non-empty entry.
		if(getIntentDataSet().findString(decode(10, 187, 44348))!=null&&
				!getIntentDataSet().findString(decode(10, 187, 44348)).equals("")){
			findViewById(R.id.구입금계좌T).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.구입금계좌T).setVisibility(View.GONE);
		}
		// Tests the copy written just above.
		if(getIntentDataSet().findString(decode(KEY & 0x3e, 181, 51029))!=null&&
				!getIntentDataSet().findString(decode(KEY & 0x3e, 181, 51029)).equals("")){
			findViewById(R.id.입금계좌상품명T).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.입금계좌상품명T).setVisibility(View.GONE);
		}
		
		View contentView = findViewById(R.id.simple_list_bind);
		// Runs last so that bind receives every entry rewritten above.
		bind(getIntentDataSet(), contentView);

	}

	/**
	 * Both numbered buttons follow one pattern. If the type entry matches the same literal as the
	 * 펀드계좌문구L check, only the alert is shown and the method returns. Otherwise the DataSet is
	 * extended and the next activity is started.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.확인B){
			finish();
		}
		else if(v.getId() == R.id.버튼1B){
			if(getIntentDataSet().findString(decode(15, 12, 50648)).equals(decode(17, 145, 54096))){
				
				alert.showAlertMsg(
						getResources().getString(R.string.펀드센터_자동이체변경및취소)
	        			, getResources().getString(R.string.확인)
	        			, new DialogInterface.OnClickListener() {
							private static final byte[] CHANGE_ENCODED = {101, -89, -125, 7, -1, 5, -24, -9, -18, 18, -22, 0, 3, -10, 25, -7,
									-7, -7, -7};
							private static int CHANGE_KEY = 227;

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// With arguments -1, 0 and 1, decodeChange produces 10 bytes and
								// reads table entries 4 through 12. The second call produces 7
								// bytes and reads entries 13 through 18.
								mMenuHelper.goExternalApp(decodeChange(CHANGE_ENCODED[4], CHANGE_ENCODED[11], -CHANGE_ENCODED[4]).intern(),
										decodeChange(CHANGE_ENCODED[3] + 1, -CHANGE_ENCODED[4], CHANGE_ENCODED[11]).intern(), null);

							}

							// 인코딩된 문자열 복원
							private static String decodeChange(int start, int lengthSeed, int valueSeed) {
								// Builds length bytes. The first byte comes from valueSeed, and
								// each later byte subtracts the next table entry and 7 after index
								// has advanced from start + 4.
								int value = valueSeed * 6 + 77;
								int length = 10 - lengthSeed * 3;
								int index = start + 4;
								byte[] data = CHANGE_ENCODED;
								int pos = 0;
								byte[] out = new byte[length];
								if (data == null) {
									value = length + -value - 7;
								}
								while (true) {
									out[pos++] = (byte) value;
									if (pos == length) {
										// The String(byte[], int) constructor uses 0 as the high
										// byte, so each byte becomes a char from 0 to 255.
										return new String(out, 0);
									}
									index++;
									value = value + -data[index] - 7;
								}
							}
						}
	        			, getResources().getString(R.string.취소)
	        			, null
	        			, true);
				
				return;
			}else{
				Intent intent = new Intent(this, AutoTransferChangeActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an instance of the target already in the task is
				// reused: the activities above it are cleared, and it receives the intent instead
				// of a new instance being created.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				//자동이체 변경 정보 전송
				getIntentDataSet().setData(decode(KEY & 0x3f, 196, 52588), getIntentDataSet().findString(decode(KEY & 0x3f, 196, 52588)));
				getIntentDataSet().setData(decode(11, 131, 52588), getIntentDataSet().findString(decode(KEY & 0x3f, (KEY & 0x3f) | 0x70, 52588)));
				// Restores the deposit account value saved in onCreate, replacing the val written
				// there.
				getIntentDataSet().setData(decode(11, 146, 51029), m입금계좌번호화면);
				getIntentDataSet().setData(decode(15, 97, 51012), decode(KEY & 0x3f, (KEY & 0x3f) << 2, 51040));

				startActivity(intent, getIntentDataSet());
			}
		}else if(v.getId() == R.id.버튼2B){
			if(getIntentDataSet().findString(decode(15, 12, 50648)).equals(decode(17, 145, 54096))){
				
				alert.showAlertMsg(
						getResources().getString(R.string.펀드센터_자동이체변경및취소)
						, getResources().getString(R.string.확인)
						, new DialogInterface.OnClickListener() {
							private static final byte[] CANCEL_ENCODED = {58, 67, 46, 108, 1, -5, 24, 9, 18, -18, 22, 0, -3, 10, -25, 7, 7,
									7, 7};
							private static int CANCEL_KEY = 157;

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both calls read the cancel table the same way decodeChange reads
								// its table: first entries 4 through 12 for 10 bytes, then entries
								// 13 through 18 for 7 bytes.
								mMenuHelper.goExternalApp(decodeCancel(CANCEL_ENCODED[11], CANCEL_ENCODED[11], CANCEL_ENCODED[11]).intern(),
										decodeCancel(CANCEL_ENCODED[4], CANCEL_ENCODED[4], CANCEL_ENCODED[4]).intern(), null);
								
							}

							// 인코딩된 문자열 복원
							private static String decodeCancel(int start, int valueSeed, int lengthSeed) {
								// Each step adds the table entry minus 7, where decodeChange
								// subtracts the entry.
								int index = start * 9 + 4;
								int pos = 0;
								int value = 83 - valueSeed * 6;
								int length = 10 - lengthSeed * 3;
								byte[] data = CANCEL_ENCODED;
								byte[] out = new byte[length];
								if (data == null) {
									index++;
									value = value + length - 7;
								}
								while (true) {
									out[pos++] = (byte) value;
									if (pos == length) {
										return new String(out, 0);
									}
									byte step = data[index];
									index++;
									value = value + step - 7;
								}
							}
						}
						, getResources().getString(R.string.취소)
						, null
						, true);				
				return;							
			}else{
			// Account types 1 and 3 store the same value and type 2 stores another. Any other
			// result leaves the entry unchanged.
			int bankType = CodeUtils.getBankAccountType(getIntentDataSet().findString(decode(KEY & 0x3f, 165, 51029)), getIntentDataSet().findString(decode(KEY & 0x3f, 70, 51029)));
			if(bankType == 1) getIntentDataSet().setData(decode(ENCODED[0], 153, 51012), decode(17, 195, 45769));
			else if(bankType == 2) getIntentDataSet().setData(decode(ENCODED[0], 153, 51012), decode(17, KEY - 2, 53392));
			else if(bankType == 3) getIntentDataSet().setData(decode(ENCODED[0], 153, 51012), decode(17, 195, 45769));

			String val = null;
			// The preference is reversed from onCreate: this fallback entry is used unless it is
			// empty.
			if("".equals(getIntentDataSet().findString(decode(KEY & 0x3e, (KEY & 0x3e) | 0xa3, 44348)))){
			val = getIntentDataSet().findString(decode(KEY & 0x3f, 70, 51029));
			}else{
			val = getIntentDataSet().findString(decode(KEY & 0x3e, (KEY & 0x3e) | 0xa3, 44348));
			}

			getIntentDataSet().setData(decode(2, 36, 51040), decode(17, 130, 52664));
			getIntentDataSet().setData(decode(KEY & 0x3f, 196, 52588), getIntentDataSet().findString(
					decode(KEY & 0x3f, 196, 52588)));
			getIntentDataSet().setData(decode(11, 131, 52588), getIntentDataSet().findString(
					decode(KEY & 0x3f, (KEY & 0x3f) | 0x70, 52588)));
			getIntentDataSet().setData(decode(11, 146, 51029), val);

			getIntentDataSet().printAllData();
			Intent intent = new Intent(this, AutoTransferConfirmActivity.class);
			getIntentDataSet().setData(decode(14, 138, KEY & 0x1f6), getString(R.string.자동이체조회취소));
			// Same type mapping as above. Types 1 and 3 share a value, and other types leave the
			// entry unset.
			if(bankType == 1)   getIntentDataSet().setData(decode(11, 15, ENCODED[1]), decode(14, 90, 20));
			else if(bankType == 2) getIntentDataSet().setData(decode(11, 15, ENCODED[1]), decode(14, 86, 20));
			else if(bankType == 3) getIntentDataSet().setData(decode(11, 15, ENCODED[1]), decode(14, 90, 20));
			getIntentDataSet().setData(decode(ENCODED[0] + 1, 0, 51), decode(18, 52, 0));
			getIntentDataSet().setData(decode(11, 118, ENCODED[1] - 1),
					decode(18, 36, 2));
			
			startActivity(intent, getIntentDataSet());
		}
		}else if(v.getId() == R.id.자동이체재등록B){
			Intent intent2 = new Intent(this, AutoTransferInputActivity.class);
			// Starts input with a boolean extra set to true, passing the unchanged DataSet.
			intent2.putExtra(decode(0, 100, 30), true);
			startActivity(intent2, getIntentDataSet());
		}
	}

	// 인코딩된 문자열 복원
	private static String decode(int lengthSeed, int start, int valueSeed) {
		// Output length is 19 - lengthSeed, and the first char is valueSeed + 48. Each later char
		// adds ENCODED[index] - 2205, with index starting at start + 4. For example, decode(11,
		// 146, 51029) gives 8 chars and reads entries 150 through 156.
		int index = start + 4;
		int value = valueSeed + 48;
		// With KEY at 77, KEY & 0x3f is 13 and KEY & 0x3e is 12, which give keys 6 and 7 chars
		// long. Because KEY is not final, changing it changes every key derived from it.
		int length = 19 - lengthSeed;
		short[] data = ENCODED;
		int pos = 0;
		char[] out = new char[length];
		if (data == null) {
			value = index + length - 2205;
			index++;
		}
		while (true) {
			out[pos++] = (char) value;
			if (pos == length) {
				// intern makes repeated decodes of the same key return one shared instance.
				return new String(out).intern();
			}
			value = value + data[index] - 2205;
			index++;
		}
	}
			
}
