/*
 * Registers, changes or cancels an anti-phishing picture and phrase. onCreate sets the layout and
 * data service, and initData builds a 20-icon grid, limits the phrase input and sends a query.
 * onCompleteDataService switches to the change/cancel layout when the reply shows an existing
 * setting, and preselects its icon and phrase. Grid taps and the reply both write mPosition and
 * m이미지ID, which the inner adapter and the activity share. The buttons fill mDataSet and send it;
 * after the signing step, success opens the completion screen and cancel or error returns here.
 */
package com.selrilia.bank.sbank.activity.setting;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBStringLengthLimitUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.settings.SettingsDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SettingAntiphishingActivity extends CommonFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String 변경_설정 = "1";
    private static final String 해지 = "2";

    protected DataSet m선택공인증서;

    private GridView m피싱방지GV = null;

    private SBEditText m피싱방지문구ET = null;

    private ImageView m선택된아이콘IV = null, m선택라인IV = null;

    /**
     * Upper-cased resource entry name of the chosen icon. It stays null until a grid tap or a
     * reply sets it, and isVaildate rejects null.
     */
    private String m이미지ID = null;
    /**
     * One request object reused across button taps; setData overwrites keys. On signing success it
     * is handed to the completion screen.
     */
    private DataSet mDataSet = new DataSet();
	/**
	 * -1 means no icon selected; the adapter shows the selection line only at this index.
	 */
	private int mPosition = -1;

	private GridAdapter adapter = null;


    private SettingsDataService mDataService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	setContentView(R.layout.setting_anti_phishing);
    	setTopTitle(R.string.피싱방지보안설정타이틀
    			, R.string.피싱방지보안설정서브타이틀1, 0, 2);
    	
    	mDataService = new SettingsDataService(this);

    	initData();
    }


    private void initData() {

    	m피싱방지GV = (GridView) findViewById(R.id.피싱방지GridView);
    	m피싱방지GV.setOnItemClickListener(this);

    	adapter = new GridAdapter();
    	m피싱방지GV.setAdapter(adapter);
    	
    	
    	// The AT_MOST spec with a huge size lets the grid measure its full content height, which
    	// is then fixed as its layout height so every row is laid out. The shift keeps the size
    	// clear of the two mode bits. A width spec of 0 is UNSPECIFIED.
    	int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    	m피싱방지GV.measure(0, height);
    	m피싱방지GV.getLayoutParams().height = m피싱방지GV.getMeasuredHeight();
    	
    	
    	m피싱방지문구ET = (SBEditText) findViewById(R.id.피싱방지문구T);
    	// The length limit allows 16 chars here, but isVaildate separately requires 5 to 8.
    	m피싱방지문구ET.setInputFilters(new InputFilter[] { SHBStringUtil.filterLetterNum2, new SHBStringLengthLimitUtil(16, decodeString(37, 6, seed >>> 2)) });


    	m선택된아이콘IV = (ImageView) findViewById(R.id.선택된아이콘IV);


		
		m선택공인증서 = mApplication.getSelectedCertInfo();
		
		// Query request. Unlike the requests in onClick, it is sent with null instead of the login
		// info.
		DataSet dataSet = new DataSet(decodeString(seed & 0x1d, (seed & 0x1d) - 5, ((seed & 0x1d) - 5) | 0x10));
		dataSet.setData(decodeString(6, 3, 50580), decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2 + 3));
		dataSet.setData(decodeString(16, 8, seed & 0x1d6), getString(R.string.피싱방지보안설정타이틀));
		mDataService.SERVICE_피싱방지보안설정(dataSet, null);
    }


    @Override
	public void onCompleteDataService(RequestEvent evt) {

		int tag = evt.getTag();
		final DataSet dataset = evt.getPaseData();
		if (tag == SettingsDataService.SERVICE_피싱방지보안설정) {

			// Both reply fields must equal the same decoded value; only then is the screen put
			// into the registered state.
			if (decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2).equals(dataset.getString(decodeString(13, 3, 43983)))
					&& decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2).equals(dataset.getString(decodeString(seed & 0xb6, seed & 7, 0xc078 | (seed & 7))))) {
				findViewById(R.id.피싱방지변경_해지L).setVisibility(View.VISIBLE);
				findViewById(R.id.피싱방지설정L).setVisibility(View.GONE);

				int index = 0;
				
				// Compares each drawable's upper-cased entry name with the reply's image field.
				// notNullString gives equals a non-null argument, and a match moves the selection
				// and redraws the grid.
				for (int image : m피싱방지이미지ID) {
				    String picName = getResources().getResourceEntryName(image).toUpperCase();
					if ( picName.equals(SHBStringUtil.notNullString(dataset.getString(decodeString(seed & 6, (seed & 6) + 2, 51011))))) {
				        m선택된아이콘IV.setBackgroundResource(image);
				        mPosition = index;
				        adapter.notifyDataSetChanged();
					}
					index ++;
				}
				
				View iv = findViewById(R.id.활성비활성배경);
				iv.setBackgroundResource(R.drawable.imoti_bg_setting_line_b);
				
				// Set from the reply even when no drawable matched, so isVaildate's null check
				// then passes.
				m이미지ID = dataset.getString(decodeString(seed & 6, (seed & 6) + 2, 51011));
				m피싱방지문구ET.setText(dataset.getString(decodeString(29, 5, 48327)));
			}
		}
	}

	private int[] m피싱방지이미지ID = {
			R.drawable.antph001,
			R.drawable.antph002,
			R.drawable.antph003,
			R.drawable.antph004,
			R.drawable.antph005,
			R.drawable.antph006,
			R.drawable.antph007,
			R.drawable.antph008,
			R.drawable.antph009,
			R.drawable.antph010,
			R.drawable.antph011,
			R.drawable.antph012,
			R.drawable.antph013,
			R.drawable.antph014,
			R.drawable.antph015,
			R.drawable.antph016,
			R.drawable.antph017,
			R.drawable.antph018,
			R.drawable.antph019,
			R.drawable.antph020,
	};

	/**
	 * A non-static inner class that reads and writes the activity's fields: the icon array,
	 * mPosition, m이미지ID and the view references.
	 */
	public class GridAdapter extends BaseAdapter implements View.OnTouchListener, View.OnClickListener {

        private static final byte[] encodedBytes = {14, 13, 29, -116, 12, -23, 11, -5, 2, 22, -9, -4, 9, -5, 12, -18,
                16, -12};
        private static int seed = 36;

		private DataSet 선택YN = new DataSet();
        private LayoutInflater inflater;


        public GridAdapter() {
            // Gets the LayoutInflater through getSystemService, with the service name built by
            // this class's own decodeString.
            inflater = (LayoutInflater) getSystemService(decodeString(0, 0, 0).intern());
        }

        @Override
        public int getCount(){
            return m피싱방지이미지ID.length;
        }

        @Override
        public Object getItem(int position) {
            return m피싱방지이미지ID[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.setting_anti_phishing_item, parent, false);
            }

            // The activity field is overwritten on every getView call, so it holds only the most
            // recently bound row's line view.
            m선택라인IV = (ImageView) v.findViewById(R.id.선택라인IV);
            m선택라인IV.setTag(position);

        	if(position == mPosition){
    			m선택라인IV.setVisibility(View.VISIBLE);
    		}else{
    			m선택라인IV.setVisibility(View.INVISIBLE);
    		}

            SBButton button = (SBButton) v.findViewById(R.id.피싱방지IV);
            button.setTag(position);
            // getItem returns the boxed drawable id, which is unboxed here.
            button.setBackgroundResource((Integer) getItem(position));
            button.setOnTouchListener(this);
            
            button.setOnClickListener(this);

			return v;
        }

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pressing shrinks the icon by 2px padding and darkens it with a multiply filter; up
			// or cancel restores both. Returning false lets the click listener still fire.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setPadding(2, 2, 2, 2);
				v.getBackground().setColorFilter(0xFF838B83, PorterDuff.Mode.MULTIPLY);
			}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				v.setPadding(0, 0, 0, 0);
				v.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
			}
			return false;
		}

		@Override
		public void onClick(View v) {

			// The tag is the position stored in getView.
			mPosition = (Integer) v.getTag();
			m이미지ID = getResources().getResourceEntryName(m피싱방지이미지ID[(mPosition)]).toUpperCase();

			View iv = findViewById(R.id.활성비활성배경);
			iv.setBackgroundResource(R.drawable.imoti_bg_setting_line_b);
			m선택된아이콘IV.setBackgroundResource(m피싱방지이미지ID[mPosition]);
			// The redraw moves the selection line to the new mPosition.
			this.notifyDataSetChanged();
		}

        // 암호화된 문자열 상수를 복원한다.
        private static String decodeString(int lengthOffset, int baseOffset, int startOffset) {
            // Builds 2*lengthOffset + 15 chars. The first char is 108 - 3*baseOffset; keyIndex
            // starts at 3 - 3*startOffset and is incremented before use, and each next char is
            // current - encoded[keyIndex] + 1. The call (0, 0, 0) yields 15 chars and reads
            // indices 4 to 17, the end of the table.
            byte[] encoded = encodedBytes;
            int keyIndex = 3 - startOffset * 3;
            int current = 108 - baseOffset * 3;
            int outIndex = 0;
            int resultLength = lengthOffset * 2 + 15;
            byte[] resultBytes = new byte[resultLength];
            if (encoded == null) {
                current = resultLength + -current + 1;
            }
            while (true) {
                keyIndex++;
                int index = outIndex;
                outIndex++;
                resultBytes[index] = (byte) current;
                if (outIndex == resultLength) {
                    return new String(resultBytes, 0);
                }
                current = current + -encoded[keyIndex] + 1;
            }
        }

    }

	@Override
	public void onClick(View v) {

		// Both shared fields get the same value first. 해지B then overwrites the second one with a
		// value from a different offset.
		mDataSet.setData(decodeString(6, 3, 50580), decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2));
		mDataSet.setData(decodeString(seed & 0xb6, seed & 7, 0xc078 | (seed & 7)), decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2));
		// Fetched before the switch; every branch sends it with the request.
		DataSet logInInfo = mLogInHelper.getLogInInfo();

		switch (v.getId()) {
		case R.id.설정B:


			mDataSet.setData(decodeString(seed & 6, (seed & 6) + 2, 51011), m이미지ID);
			mDataSet.setData(decodeString(29, 5, 48327), m피싱방지문구ET.getText().toString());
			// The third field carries the request type, and each button writes a different decoded
			// value into it.
			mDataSet.setData(decodeString(24, 5, 50580), decodeString(0, 1, 49395));

			// 설정B and 변경B send only after isVaildate; 해지B sends empty image and phrase without
			// validation.
			if (isVaildate()) {
				mDataService.SERVICE_피싱방지보안설정(mDataSet, logInInfo);
			}

			break;

		case R.id.변경B:

			mDataSet.setData(decodeString(seed & 6, (seed & 6) + 2, 51011), m이미지ID);
			mDataSet.setData(decodeString(29, 5, 48327), m피싱방지문구ET.getText().toString());
			mDataSet.setData(decodeString(24, 5, 50580), decodeString(seed & 0xbf, (seed & 0xbf) & 5, 0xbc8e | ((seed & 0xbf) & 5)));

			if (isVaildate()) {
				mDataService.SERVICE_피싱방지보안설정(mDataSet, logInInfo);
			}
			break;

		case R.id.해지B:

			mDataSet.setData(decodeString(seed & 0xb6, seed & 7, 0xc078 | (seed & 7)), decodeString(seed & 6, (seed & 6) - 2, (seed & 6) - 2 + 1));
			mDataSet.setData(decodeString(seed & 6, (seed & 6) + 2, 51011), "");
			mDataSet.setData(decodeString(29, 5, 48327), "");
			mDataSet.setData(decodeString(24, 5, 50580), decodeString(seed & 5, seed & 5, 0xd542 | (seed & 5)));

			mDataService.SERVICE_피싱방지보안설정(mDataSet, logInInfo);

			break;
		}

	}

	/**
	 * Checks in order: an image is chosen, the phrase is non-empty, and its length is 5 to 8. For
	 * example, "abcd" (4) and a 9-char phrase both get the limit alert. Lengths 9 to 16 can reach
	 * this check because the input filter allows 16.
	 */
	private boolean isVaildate() {

		//이미지는 선택해 주시기 바랍니다.
		if(m이미지ID == null){
			this.alert.showAlertMsg(R.string.피싱방지보안설정아이콘미선택);
			return false;
		}
		//문구는 5~8자까지 설정 가능합니다.
		else if (SHBStringUtil.isEmptyString(m피싱방지문구ET.getText())) {
			this.alert.showAlertMsg(R.string.피싱방지보안설정문구미설정);
			return false;
		} else if (m피싱방지문구ET.getText().length() < 5) {
			this.alert.showAlertMsg(R.string.피싱방지보안설정문구제한알럿);
			return false;
		} else if ( m피싱방지문구ET.getText().length() > 8 ) {
			this.alert.showAlertMsg(R.string.피싱방지보안설정문구제한알럿);
			return false;
		}

		return true;
	}



    private static final short[] encodedShorts = {80, -107, -36, 86, -1863, -6636, -6580, -112, 10321, -3645, -6345,
            -7168, 480, -3657, -3643, -3639, -3638, 3405, -10321, 480, -3650, -3642, -3633, -3666, -3619, -3629,
            -3648, -3647, -6345, -7168, 480, -2811, -3521, -952, 165, -7445, -6776, -7172, -2107, -3829, -5796,
            -3632, -3656, -3654, -3639, -3646, -3639, -7739};
    /**
     * Read only in argument expressions. With 107, seed & 6 is 2, so decodeString(seed & 6, (seed
     * & 6) - 2, (seed & 6) - 2) is decodeString(2, 0, 0), a one-char result.
     */
    private static int seed = 107;

    // 암호화된 문자열 상수를 복원한다.
    private static String decodeString(int startOffset, int lengthOffset, int baseValue) {
        // Builds lengthOffset + 1 chars. The first char is baseValue + 49; each next char adds
        // encodedShorts[keyIndex] + 3640, starting at startOffset + 4. For example, (6, 3, …)
        // yields 4 chars reading indices 10, 11 and 12. The result is interned.
        int resultLength = lengthOffset + 1;
        int current = baseValue + 49;
        int outIndex = 0;

        short[] encoded = encodedShorts;
        int keyIndex = startOffset + 4;

        char[] resultChars = new char[resultLength];
        int lastIndex = resultLength - 1;

        if (encoded == null) {
            int previousIndex = keyIndex;
            keyIndex++;
            current = previousIndex + current + 3640;
        }

        while (true) {
            resultChars[outIndex] = (char) current;
            if (outIndex == lastIndex) {
                return new String(resultChars).intern();
            }
            short delta = encoded[keyIndex];
            outIndex++;
            keyIndex++;
            current = current + delta + 3640;
        }


    }

    @Override
    public void onCompleteESign(SBCertSignActivity.ESignCompleteType completeType, DataSet dataSet) {

		super.onCompleteESign(completeType, dataSet);

		// On success, mDataSet travels with the intent to the completion screen and this screen
		// finishes.
		if (SBCertSignActivity.ESignCompleteType.SUCCESS == completeType) {
			Intent intent = new Intent(this, SettingAntiphishingCompleteActivity.class);

			startActivity(intent, mDataSet);

			finish();

		} else if (SBCertSignActivity.ESignCompleteType.CANCLE == completeType) {
			Intent i = new Intent(SettingAntiphishingActivity.this, SettingAntiphishingActivity.class);
			// CLEAR_TOP removes what sits above this activity, and SINGLE_TOP delivers the intent
			// to the existing instance rather than creating a new one.
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		} else if (SBCertSignActivity.ESignCompleteType.ERROR == completeType) {
			Intent i = new Intent(SettingAntiphishingActivity.this, SettingAntiphishingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
	}

}
