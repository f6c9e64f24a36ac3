/*
 * Builds the certificate-issue terms agreement screen. On creation it requests the first terms URL
 * through CertCenterService, and onCompleteDataService requests the second one only after the
 * first reply arrives, storing the results in yackURL1 and yackURL2. Each terms button gathers
 * both titles and URLs with createInfoDatas and opens ShbCertIssueAgreeDetailActivity for a
 * result. The boolean array that comes back marks which terms were shown, and the matching buttons
 * are then selected. The OK button goes on only when both buttons are selected and the toggle is
 * checked, and an OK result from that next step resets the selection.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.ArrayList;

/**
 * 인증서 발급 통합약관 동의
 */
public class ShbCertIssueAgreeActivity extends CommonFragmentActivity {

    /**
     * Source bytes for decodeString. Individual entries are also read as small integers to build
     * the arguments of decodeString calls, so changing any entry changes both the decoded text and
     * those call arguments.
     */
    private static final byte encodedStrings[] = {
	80, -107, -36, 86, 10, -15, -7, 13, -17, -4,
	-14, 25, -15, 8, -4, -29, 14, 6, -22, 1,
	-8, 5, -12, -7, -15, -1, -21, 9, -5, 16,
	-4, -8, -9, -20, 17, 6, -15, -8, 5, -12,
	13, -24, 8, -14, 5, 4, -6, -15, -2, 5,
	-6, -12, 2, -8, 5, -12, 13, -25, 0, 3,
	14, -16, -4, 7, -9, -2, -3, -40, -3, -9,
	-3, -2, -3, -3, -3, -5, -2, -3,
	-3, -3, -9, -15, 4, -2, -22,
	7, 0, 3, 12, -16, 2, -9, -15,
	19, 2, -30, 16, 0, -13, -4, 10,
	-15, -7, 13, -17, -4, -3, -3, -3,
	41, -3, -26, -3
    };
    private static int decodeKey = 104;
    
    /**
     * onActivityResult uses these codes to tell a detail-screen return from a next-step return.
     */
    private static final int REQUEST_CODE_DETAIL = 1000, REQUEST_CODE_NEXT = 1001;
    
    /**
     * Set only in onCompleteDataService and null until each reply arrives. createInfoDatas copies
     * whatever they hold when a terms button is tapped.
     */
    private String yackURL1, yackURL2;
    /**
     * Set by createInfoDatas to the number of sub-list entries (2). The terms buttons format
     * detail_count-1 into their text.
     */
    private int detail_count;
    /**
     * Viewed flags, one per terms entry. createInfoDatas recreates the array when
     * StringUtil.isEmptyObject reports it empty, and it is set to null after the next step returns
     * OK.
     */
    private boolean[] results;
    /**
     * Filled in the same order as results, so index 0 is the first terms button and index 1 the
     * second.
     */
    private SBButton[] buttons;
    
    @Override
    @SuppressLint("DefaultLocale")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shb_certcenter_issue_agree_activity);
        
        setTopTitle(getString(R.string.인증서발급), getString(R.string.CERT_ISSUE약관_sub_title), 0, 6);
        
        // Only the first URL request starts here, because the second request is chained from the
        // first reply.
        createInfoUrl();
        
        findViewById(R.id.btn_terms_01).setOnClickListener(new View.OnClickListener() {
            // Source values for decodeTermsFirst. Entries are also read directly as decoder
            // arguments.
            private static final short[] termsFirstChars = {113, -53, -70, -43, -3, 2, -12, 9, -13, 4, -3, -13, 9,
                    -10, -9, 76, -85, -14762, 14763, 61};
            private static int termsFirstKey = 200;
            
            @Override
            public void onClick(View v) {
                DataSet data = new DataSet();
                DataSet infos = createInfoDatas();
                
                // createInfoDatas has to run before this format call because it sets detail_count.
                // With two entries the second format argument is 1.
                String text = String.format(decodeTermsFirst(0, 11, termsFirstChars[5]).intern(), getString(R.string.CERT_ISSUE약관1), detail_count-1); 
                data.setData(decodeTermsFirst(79, 7, -termsFirstChars[4]).intern(), text);
                data.setData(decodeTermsFirst(termsFirstChars[15] - 1, 0, 0).intern(), decodeTermsFirst(11, 0, 7).intern());
                data.setData(infos);
                
                moveToNext(ShbCertIssueAgreeDetailActivity.class, data, REQUEST_CODE_DETAIL);
            }

            // Builds 8-length chars. The first is start+37, and each next one adds
            // source[index]+2, reading from source[offset+4] onward, so length must be below 8.
            private static String decodeTermsFirst(int start, int offset, int length) {
                short[] source = termsFirstChars;
                int value = start + 37;
                int count = 0;
                int size = 8 - length;
                int index = offset + 4;
                char[] chars = new char[size];
                int last = size - 1;
                if (source == null) {
                    value = last + value + 2;
                    index++;
                }
                while (true) {
                    chars[count] = (char) value;
                    if (count == last) {
                        return new String(chars);
                    }
                    count++;
                    value = value + source[index] + 2;
                    index++;
                }
            }
        });
        
        findViewById(R.id.btn_terms_02).setOnClickListener(new View.OnClickListener() {
            // Source values for decodeTermsSecond. Entries 6, 9 and 15 are also read to build its
            // arguments.
            private static final short[] termsSecondChars = {29, 102, -96, 28, -3, 2, -12, 9, -13, 4, -3, -13, 9,
                    -10, -9, 76, -85, -14762, 14763, 61};
            private static int termsSecondKey = 128;
            
            @Override
            public void onClick(View v) {
                DataSet data = new DataSet();
                DataSet infos = createInfoDatas();
                
                // The decoder arguments come from table entries, so editing those entries changes
                // which text the format string decodes to.
                int formatStart = termsSecondChars[9] + 1;
                int formatOffset = formatStart - 5;
                String text = String.format(decodeTermsSecond(formatStart, formatOffset, formatOffset).intern(), getString(R.string.CERT_ISSUE약관1), detail_count-1); 
                short textKey = termsSecondChars[9];
                data.setData(decodeTermsSecond(textKey, textKey | 0x4b, termsSecondChars[9]).intern(), text);
                int indexOffset = termsSecondChars[15] - 1;
                String indexName = decodeTermsSecond(7, indexOffset, indexOffset & 0x3f).intern();
                int valueOffset = -termsSecondChars[6];
                data.setData(indexName, decodeTermsSecond(0, valueOffset, valueOffset - 1).intern());
                data.setData(infos);
                
                moveToNext(ShbCertIssueAgreeDetailActivity.class, data, REQUEST_CODE_DETAIL);
            }

            // Builds length+1 chars. The first is start+37, and each next one adds
            // source[index]+2. index is incremented before each read, so the first value read is
            // source[15-offset].
            private static String decodeTermsSecond(int length, int start, int offset) {
                int index = 14 - offset;
                int value = start + 37;
                int size = length + 1;
                int count = 0;
                short[] source = termsSecondChars;
                char[] chars = new char[size];
                if (source == null) {
                    value = index + value + 2;
                }
                while (true) {
                    int current = count;
                    index++;
                    count++;
                    chars[current] = (char) value;
                    if (count == size) {
                        return new String(chars);
                    }
                    value = value + source[index] + 2;
                }
            }
        });
        
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                // isValidate shows its own alert on failure, so nothing more happens here when it
                // returns false.
                if(isValidate()) {
                    moveToNext(ShbCertIssueUserActivity.class, null, REQUEST_CODE_NEXT);
                }
            }
        });
        
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        logout(false);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and a cancelled return leaves the selection state as
        // it was.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_DETAIL) {
                boolean[] buffers = data.getBooleanArrayExtra(decodeString(51, 59, encodedStrings[4]));
                int i = 0;
                // Merges the returned flags by keeping true values only, so a term shown on an
                // earlier visit stays selected. i follows the returned array, which the detail
                // screen sizes to the two entries it was given.
                for(boolean buffer : buffers) {
                    if(buffer)results[i] = buffer;
                    i++;
                }
                setSelectButton();
            }else if(requestCode == REQUEST_CODE_NEXT) {
                // Once the next step returns OK, both buttons and the toggle are cleared and
                // results is dropped, so the terms must be opened again before continuing.
                log.error(decodeString(34, 102, encodedStrings[58]));
                buttons[0].setSelected(false);
                buttons[1].setSelected(false);
                ((ToggleButton)findViewById(R.id.check_terms)).setChecked(false);
                results = null;
            }
        }
    }
    
    /**
     * Sends the request for the first terms URL with tag CERT_ISSUE_AGREE01. The DataSet carries
     * several keyed fields, including the app version name from SystemInfo.
     */
    public void createInfoUrl() {
        CertCenterService service = new CertCenterService(this);
        DataSet data = new DataSet(decodeString(34, encodedStrings[17], encodedStrings[4]));
        String serviceKey = decodeString(encodedStrings[93], 82, encodedStrings[59]);
        byte serviceStart = encodedStrings[58];
        data.setData(serviceKey, decodeString(serviceStart, serviceStart | 0x3c, -encodedStrings[5]));
        data.setData(decodeString(38, 46, encodedStrings[4]), SystemInfo.getVersionName(mApplication));
        int indexStart = -encodedStrings[2];
        data.setData(decodeString(indexStart, indexStart >>> 1, encodedStrings[45]), decodeString(encodedStrings[19], -encodedStrings[95], encodedStrings[88] - 1));
        
        service.requestCertIssueAgreeUrl(data, CertCenterService.CERT_ISSUE_AGREE01);
    }
    
    @Override
    public void onCompleteDataService(RequestEvent evt) {
        DataSet data = evt.getPaseData();
        
        switch(evt.getTag()) {
            case CertCenterService.CERT_ISSUE_AGREE01:
                {
                    // The same response key is read for both tags, so each reply fills one URL
                    // field.
                    yackURL1 = data.findString(decodeString(-encodedStrings[41], encodedStrings[11], encodedStrings[27]));
                    
                    // 첫 번째 약관 URL 수신 후 두 번째 약관 URL 요청
                    CertCenterService service = new CertCenterService(this);
                    // Rebuilds the fields sent by createInfoUrl. The last value is decoded with a
                    // different offset, and the request is tagged CERT_ISSUE_AGREE02.
                    DataSet dataInfo = new DataSet(decodeString(34, encodedStrings[17], encodedStrings[4]));
                    String serviceKey = decodeString(encodedStrings[93], 82, encodedStrings[59]);
                    byte serviceStart = encodedStrings[58];
                    dataInfo.setData(serviceKey, decodeString(serviceStart, serviceStart | 0x3c, -encodedStrings[5]));
                    dataInfo.setData(decodeString(38, 46, encodedStrings[4]), SystemInfo.getVersionName(mApplication));
                    int indexStart = -encodedStrings[2];
                    String indexKey = decodeString(indexStart, indexStart >>> 1, encodedStrings[45]);
                    byte indexValueStart = encodedStrings[19];
                    dataInfo.setData(indexKey, decodeString(indexValueStart, indexValueStart | 0x22, encodedStrings[88] - 1));
                    
                    service.requestCertIssueAgreeUrl(dataInfo, CertCenterService.CERT_ISSUE_AGREE02);
                }
                break;
                
            case CertCenterService.CERT_ISSUE_AGREE02:
                yackURL2 = data.findString(decodeString(-encodedStrings[41], encodedStrings[11], encodedStrings[27]));
                break;
                
        }
    }
    
    /**
     * Copies each flag onto the button at the same index, which needs buttons to hold at least
     * results.length entries.
     */
    private void setSelectButton() {
        int i=0;
        boolean isSelect = false;
        for(boolean buffer : results) {
            isSelect = buffer;
            buttons[i].setSelected(isSelect);
            i++;
        }
    }

    /**
     * Builds the payload for the detail screen: a keyed DataSet whose sub-list holds one title and
     * URL pair per terms entry. It also sets detail_count and creates results and buttons when
     * they are empty, so every terms tap calls it before opening the detail screen.
     */
    private DataSet createInfoDatas() {
        DataSet datas = new DataSet(decodeString(57, encodedStrings[3], encodedStrings[88]));
        
        //------------------------------------- 1
        ArrayList<DataSet> subList = new ArrayList<DataSet>();
        DataSet info = new DataSet();
        info.setData(decodeString(57, 69, encodedStrings[63]), getString(R.string.CERT_ISSUE약관1));
        info.setData(decodeString(57, 53, encodedStrings[27]), yackURL1);
        subList.add(info);
        
        //------------------------------------- 2
        info = new DataSet();
        info.setData(decodeString(57, 69, encodedStrings[63]), getString(R.string.CERT_ISSUE약관4));
        info.setData(decodeString(57, 53, encodedStrings[27]), yackURL2);
        subList.add(info);
        
        datas.setSubList(subList);
        
        detail_count = subList.size();
        if(StringUtil.isEmptyObject(results)) {
            results = new boolean[detail_count];
        }
        if(StringUtil.isEmptyObject(buttons)) {
            buttons = new SBButton[detail_count];
            buttons[0] = (SBButton)findViewById(R.id.btn_terms_01);
            buttons[1] = (SBButton)findViewById(R.id.btn_terms_02);
        }
        
        return datas;
    }

    /**
     * Joins two StringUtil.getCurrentDate results, each formatted with its own decoded pattern.
     */
    public static String htmlAddCurrentDate() {
        return StringUtil.getCurrentDate(decodeString(73, encodedStrings[58], encodedStrings[27])) + StringUtil.getCurrentDate(decodeString(-encodedStrings[41], -encodedStrings[67], encodedStrings[88] - 1));
    }
    
    /**
     * Checks the first button, then the second button, then the toggle. The first check that fails
     * shows its own message and returns false.
     */
    private boolean isValidate() {
        boolean isSelect = false;
        
        isSelect = findViewById(R.id.btn_terms_01).isSelected();
        if(!isSelect) {
            alert.showAlertMsg(R.string.CERT_ISSUE통합약관CheckA1);
            return isSelect;
        }
        
        isSelect = findViewById(R.id.btn_terms_02).isSelected();
        if(!isSelect) {
            alert.showAlertMsg(R.string.CERT_ISSUE통합약관CheckA2);
            return isSelect;
        }
        
        isSelect = ((ToggleButton)findViewById(R.id.check_terms)).isChecked();
        if(!isSelect) {
            alert.showAlertMsg(R.string.CERT_ISSUE약관동의CheckA);
            return isSelect;
        }
        
        return true;
    }

	/**
	 * Builds a byte array of size 17-length. The first byte is start+48, and each next byte is the
	 * previous one minus source[index] minus 3, cut to a byte. index starts at 105-offset and is
	 * incremented before each read, so the first value read is source[106-offset]. String(byte[],
	 * 0) gives each byte a zero high byte, and the result is interned.
	 */
	private static String decodeString(int start, int offset, int length) {
		int value = start + 48;
		int size = 17 - length;
		int index = 105 - offset;
		byte[] source = encodedStrings;
		int count = 0;
		byte[] returnBytes = new byte[size];
		int last = size - 1;
		if (source == null) {
			value = index + -value - 3;
		}

		while (true) {
			returnBytes[count] = (byte) value;
			index++;
			if (count == last) {
				return new String(returnBytes, 0).intern();
			}
			count++;
			value = value + -source[index] - 3;
		}
	}
    
}
