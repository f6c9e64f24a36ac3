/*
 * Base fragment for account inquiry screens. It holds smart-offer ID constants, layout hooks that
 * default to 0 and null, and a helper that wraps an offer ID in a new DataSet under a decoded key
 * and hands it to a SmartOfferView.
 */
package com.selrilia.bank.sbank.activity.account;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.sswf.core.data.DataSet;

public class InquiryFragment extends CommonFragment
{
    /**
     * Byte deltas for decodeString. Each byte after the first adds one entry plus 8.
     */
    private static final byte[] encodedBytes = {
        117, 58, -44, 10, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11,
        -34, -9, -4, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11, -34,
        -9, -5, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11, -34, -9,
        -6, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11, -34, -9, -7,
        7, -8, 7, -20, -25, 21, -37, -9, 5, -11, -34, -9, -3, 7,
        -8, 7, -20, -25, 21, -37, -9, 5, -11, -34, -9, -7, 38,
        -37, 4, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11, -34, -9,
        -3, 34, -37, 7, -8, 7, -20, -25, 21, -37, -9, 5, -11,
        -34, -9, -4, 35, -37, 7, -8, 7, -20, -25, 21, -37, -9, 5,
        -11, -34, -9, -6, 37, -37, 7, -8, 7, -20, -25, 21, -37,
        -9, 5, -11, -34, -9, -5, 36, -37
    };
    private static int decodeKey = 165;
    protected static final boolean IS_OFFER_TEST = false;
    
    protected static final String OFFER_ACCOUNT_SMALL_ID = "APP_SB_BANK101";
    protected static final String OFFER_ACCOUNT_BIG_ID = "APP_SB_BANK101_B";
    protected static final String OFFER_FUND_SMALL_ID = "APP_SB_BANK102";
    protected static final String OFFER_FUND_BIG_ID = "APP_SB_BANK102_B";
    protected static final String OFFER_FOREX_SMALL_ID = "APP_SB_BANK104";
    protected static final String OFFER_FOREX_BIG_ID = "APP_SB_BANK104_B";
    protected static final String OFFER_LOAN_SMALL_ID = "APP_SB_BANK103";
    protected static final String OFFER_LOAN_BIG_ID = "APP_SB_BANK103_B";
    protected static final String OFFER_GOLD_SMALL_ID = "APP_SB_BANK105";
    protected static final String OFFER_GOLD_BIG_ID = "APP_SB_BANK105_B";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Default meaning no total-layout dimension. Subclasses can override it.
     */
    public int getTotalLayoutDimentionId()
    {
        return 0;
    }

    public View getTotalLayout()
    {
        return null;
    }
    
    /**
     * The offer ID is the only entry in a new DataSet, which replaces whatever offer data the view
     * is given to show.
     */
    public void reqSmartOfferData(SmartOfferView offerView, String offerID) {
        DataSet data = new DataSet();
        data.setData(decodeString(0, 46, 0), offerID);
        offerView.setSmartOfferData(data);
        
    }
    
    /**
     * Builds decodedKey * 2 + 2 bytes, so decodedKey 0 gives 2. The first byte is 100 - start *
     * 35, and deltas are read from index 130 - encodedKey. The String(byte[], int) constructor
     * with hibyte 0 turns each byte into one character from its low 8 bits.
     */
    private static String decodeString(int start, int encodedKey, int decodedKey) {
        int n = decodedKey * 2 + 2;
        byte[] table = encodedBytes;
        int index = 130 - encodedKey;
        int pos = 0;
        int codePoint = 100 - start * 35;
        byte[] buffer = new byte[n];
        int last = n - 1;
        if (table == null) {
            codePoint = last + index++ + 8;
        }
        while (true) {
            buffer[pos] = (byte) codePoint;
            if (pos++ == last) {
                return new String(buffer, 0).intern();
            }
            byte delta = table[index];
            index++;
            codePoint = codePoint + delta + 8;
        }
    }
}
