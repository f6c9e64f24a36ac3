/*
 * Opens the mobile talk screen. onCreate sets the title, builds a DataSet holding one key and
 * value, both produced by decodeString, and passes it to the data service's login check request.
 * Session keep-alive calls are forwarded to the same service, which is created with this activity
 * as a field initializer.
 */
package com.selrilia.bank.sbank.activity.common;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.dataservice.common.MobileTalkDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class MobileTalkActivity extends SessionFragmentActivity implements View.OnClickListener {
	
    private static final byte[] byteKeyTable = 
        {98, -110, 91, 50, -27, 20, 0, 4, 
         14, 24, -6, -4, 8, 26, -4, 8, 
         30, -30, 16, 18};
	private static int decodeSeed = 246;
    /**
     * Built when the instance is created, so it exists before onCreate and before
     * requestkeepSessioin can be called.
     */
    MobileTalkDataService dataService = new MobileTalkDataService(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTopTitle(R.string.Talk_Mobile_상담_타이틀);
		
		DataSet dataSet = new DataSet();
		// Key and value are both decoded at run time, and intern is applied to each before they
		// are added.
		dataSet.addData(decodeString(byteKeyTable[12], byteKeyTable[6], byteKeyTable[6]).intern(), decodeString(byteKeyTable[6]-1, -(byteKeyTable[6]-1) , -(byteKeyTable[6]-1)).intern());

		dataService.requestLoginCheckInfo(dataSet);

	}
	@Override
	public void requestkeepSessioin() {
		dataService.requestkeepSessioin();
	}
	// Decodes an obfuscated string from the key table
	private static String decodeString(int nKey, int nSeed, int nLenGap) {
        int nLen           = nLenGap * 2 + 8;
        int nCnt           = -1;
        int nKeyTemp       = nKey + 4;
        int nMid           = 116 - nSeed * 39;
        byte[] chByteKey   = byteKeyTable;
        byte[] chByteTemp  = new byte[nLen];
        int nLast          = nLen - 1;
        
        if (chByteKey == null) {
            nMid = nKeyTemp + -nMid + 7;
        }
        while (true) {
            nCnt++;
            nKeyTemp++;
            chByteTemp[nCnt] = (byte) nMid;
            if (nCnt == nLast) {
                // This String constructor takes each byte as the low eight bits of a char with a
                // zero high byte, so every byte maps to a char from 0 to 255.
                return new String(chByteTemp, 0);
            }
            nMid = nMid + -chByteKey[nKeyTemp] + 7;
        }
    }
}
