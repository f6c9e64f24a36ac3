/*
 * Runs the smart-care talk screen on top of the session activity. onCreate sets the title and
 * sends a login-check request holding one key/value pair built by decodeString. Each keep-alive
 * tick from the parent's timer calls requestkeepSessioin, which is forwarded to the same data
 * service.
 */
package com.selrilia.bank.sbank.activity.common;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.dataservice.common.MobileTalkDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class SmartCareTalkActivity extends SessionFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTopTitle(R.string.Talk_SmartCare_상담_타이틀);
		
		DataSet dataSet = new DataSet();
		
		// Uses this class's own stringKey of 39, so keyBit is 1 and seed is 0. The key is
		// decodeString(1, 0, 0) and the value is decodeString(0, 1, 0).
		int keyBit = stringKey & 1;
		int seed = keyBit - 1;
		dataSet.addData(decodeString(keyBit, seed, seed).intern(),  decodeString(0, 1, 0).intern());
		dataService.requestLoginCheckInfo(dataSet);
	}
	
	@Override
	public void requestkeepSessioin(){
		dataService.requestkeepSessioin ();
	}
	
	/**
	 * The field initializer runs while the object is built, so the service exists before onCreate
	 * uses it.
	 */
	MobileTalkDataService dataService = new MobileTalkDataService(this);

	/**
	 * Produces 8 - 3 * lengthSeed bytes. The first byte is 116 - 49 * valueSeed, and each next one
	 * subtracts the next constBytes entry and adds 7. For example, decodeString(1, 0, 0) reads
	 * constBytes[4] to [10], and decodeString(0, 1, 0) reads [11] to [17], the last entry.
	 */
	private static String decodeString(int indexSeed, int valueSeed, int lengthSeed)
    {
        int j = 0;
        int index = 10 - indexSeed * 7;
        int length = 8 - lengthSeed * 3;
        int value = 116 - valueSeed * 49;
        byte[] abyte0 = constBytes;
        byte abyte1[] = new byte[length];
        int last = length - 1;
        if(abyte0 == null)
        {
            value = value + -index + 7;
        }
        while(true)
        {
            index++;
            abyte1[j] = (byte)value;
            if(j == last)
                return new String(abyte1, 0);
            byte b = abyte0[index];
            j++;
            value = value + -b + 7;
        }
    }

   private static final byte[] constBytes = {
        51, 102, 11, -18, 26, -4, 8, 30, -30, 16, 
        18, -23, -10, 20, 24, -6, -4, 8
    };
    private static int stringKey = 39;


}
