/*
 * Shows the valuation details of one trust account. onCreate reads the intent DataSet and runs a
 * validation step whose execute method works out a business date through the HTTP client and
 * merges it with the intent data. onValidateResult then sends the trust-asset inquiry through
 * AccountDataService. When that request finishes, onCompleteDataService fills six text views with
 * response values and colours the two rate fields by sign. A failed request shows an alert whose
 * button closes the screen, and the confirm button also closes it.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 계좌평가정보
 */
public class AccountDetailVALUEActivity extends CommonFragmentActivity
{
    /**
     * Delta table read by the outer decodeString. Each character after the first adds one entry
     * plus 6314 to the previous code point.
     */
    private static final short[] encodedShorts = {
        66, 114, -19, -13, -9135, -4941, -9919, -7298, -4941, -9919,
        -6236, -2561, -15203, -337, -2761, -15163, -2530, -6318,
        -4998, -7763, -6313, -12823, -337, -4574, -7830, -4941, -1038,
        -6198, -12992, 15204
    };
    /**
     * Many decodeString calls compute their arguments from this value. For example, decodeKey >>>
     * 2 is 5 and decodeKey & 15 is 4, so changing it changes which strings are built.
     */
    private static int decodeKey = 20;
    AccountDataService mDataService = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.account_detail_value);
        
        final DataSet intentData = getIntentDataSet();
        log.debug(decodeString(1, 7173, 0));
        intentData.printAllData();
        
        ((TopTitleView) findViewById(R.id.mainTitle)).setPopupTitle(getString(R.string.계좌평가정보));
        mDataService = new AccountDataService(this);
        // The anonymous listener does two jobs. execute assembles the forwarding DataSet, and
        // onValidateResult passes a DataSet to the trust-asset request. intentData is final so
        // both callbacks can read it.
        executeValidate(new ValidationListener() {
            private static final short[] encodedShorts = {
                73, 27, -100, -14, -7507, -7052, -6553, -7507, -7052, -6553,
                7508, -6956, -6995, -6973, -7011, -7025, -6963
            };
            private static int decodeKey = 11;

            @Override
            public void onValidateResult(DataSet result)
            {
                // The reply comes back through onCompleteDataService under the tag
                // ACCOUNT_상세_신탁자산운용현황조회.
                mDataService.reqACCOUNT_상세_EACCOUNT_상세_신탁자산운용현황조회(result);
            }
            
            @Override
            public DataSet execute(DataSet initial, DataSet forwardingDataSet, SHBLiteHttpClient httpClient)
            {
                // 전영업일
                String strDate = SHBTimeUtil.getTodayDate();
                // Today's date is shifted by getCommonCalendar with offsets 0 and -1, formatted
                // for inquiry, and then given to the client to resolve the business date that is
                // sent.
                strDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(strDate, 0, -1));
                String strDateXXX = httpClient.getPreBizDayWithDate(strDate);

                // The resolved date is stored under a decoded key before the intent fields are
                // merged into the same forwarding set.
                forwardingDataSet.addData(decodeString(0, 1, 0).intern(), strDateXXX);
                log.debug(decodeString(decodeKey & 5, (decodeKey & 5) - 1, (decodeKey & 5) - 1).intern());
                forwardingDataSet.setData(intentData);
                
                forwardingDataSet.printAllData();
                
                return forwardingDataSet;
            }

            // Builds a string of start * 7 + 4 characters. start 0 gives 4 and start 1 gives 11.
            // The first code point is 51204 - decodedKey * 3. Each later character adds
            // table[index] + 6992, starting at index 7 - encodedKey * 3.
            private static String decodeString(int start, int encodedKey, int decodedKey) {
                int index = 7 - encodedKey * 3;
                int codePoint = 51204 - decodedKey * 3;
                int pos = 0;
                int n = start * 7 + 4;
                short[] table = encodedShorts;
                char[] buffer = new char[n];
                if (table == null) {
                    codePoint = index + n + 6992;
                    index++;
                }
                while (true) {
                    int current = pos;
                    pos++;
                    buffer[current] = (char) codePoint;
                    if (pos == n) {
                        return new String(buffer);
                    }
                    // index advances one entry per character, so a call reads n - 1 consecutive
                    // entries. An index outside the table throws ArrayIndexOutOfBoundsException.
                    codePoint = codePoint + table[index] + 6992;
                    index++;
                }
            }
            
        }, intentData);
    }
    
    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here. super.onClick still runs for every view id.
        switch(v.getId()) {
            case R.id.확인B: {
                finish();
                break;
            }
        }
        super.onClick(v);
    }
    
    @Override
    public void onCompleteDataService(final RequestEvent event)
    {
        DataSet paseData = event.getPaseData();
        if(paseData != null) {
            paseData.printAllData();
        }
        
        // The tag says which request finished. Tags that are not listed only reach the superclass
        // handler.
        int serviceID = event.getTag();
        switch(serviceID) {
            case AccountDataService.ACCOUNT_상세_신탁자산운용현황조회:
                // 수탁금액
                TextView 수탁금액T = (TextView)findViewById(R.id.수탁금액T);
                TextView 총이익금T = (TextView)findViewById(R.id.총이익금T);
                TextView 신탁보수T = (TextView)findViewById(R.id.신탁보수T);
                TextView 세전수익T = (TextView)findViewById(R.id.세전수익T);
                TextView 총수익률T = (TextView)findViewById(R.id.총수익률T);
                TextView 연환산수익률T = (TextView)findViewById(R.id.연환산수익률T);
                // The four amount fields share one suffix call, whose length is 6 - (decodeKey >>>
                // 2) = 1. The two rate fields below use a different one-character suffix.
                수탁금액T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(2, 2821, decodeKey - 5)))
                        + decodeString(decodeKey >>> 2, (decodeKey >>> 2) | 1608, ((decodeKey >>> 2) | 1608) & 62)).toString());
                총이익금T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(1, 0, 7))) 
                        + decodeString(decodeKey >>> 2, (decodeKey >>> 2) | 1608, ((decodeKey >>> 2) | 1608) & 62)).toString());
                신탁보수T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(0, 2621, 12)))
                        + decodeString(decodeKey >>> 2, (decodeKey >>> 2) | 1608, ((decodeKey >>> 2) | 1608) & 62)).toString());
                세전수익T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(2, 3045, +3))) 
                        + decodeString(decodeKey >>> 2, (decodeKey >>> 2) | 1608, ((decodeKey >>> 2) | 1608) & 62)).toString());
                총수익률T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(2, 0, 22)))
                        + decodeString(decodeKey >>> 2, 52472, decodeKey + 2)).toString());
                연환산수익률T.setText(new StringBuilder(String.valueOf(
                        paseData.findString(decodeString(2, 1837, -encodedShorts[2])))
                        + decodeString(decodeKey >>> 2, 52472, decodeKey + 2)).toString());
                // The colour lookups use the same keys as the rate text, so the colour always
                // matches the number shown.
                총수익률T.setTextColor(getColor(paseData.findString(decodeString(2, 0, 22))));
                연환산수익률T.setTextColor(getColor(paseData.findString(decodeString(2, 1837, -encodedShorts[2]))));
                break;
        }
        
        super.onCompleteDataService(event);
    }
    
    /**
     * Picks a text colour from the sign of a numeric string. For example, "3.5" maps to c_e80000,
     * "-0.2" to c_1478f3 and "0" to c_333333. Text that does not parse, or a null value
     * (parseDouble throws), falls through to return 0, which as an Android colour int is fully
     * transparent.
     */
    private int getColor(String value) {
        try {
            Double data = Double.parseDouble(value);
            if(data > 0) {
                return getResources().getColor(R.color.c_e80000);
            } else if( data < 0) {
                return getResources().getColor(R.color.c_1478f3);
            } else {
                return getResources().getColor(R.color.c_333333);
            }
        } catch (Exception e) {
            
        }
        return 0;
    }
    
    @Override
    public void onFailDataService(RequestEvent event)
    {
        // The decoded format string has two characters, because decodeKey & 15 is 4. String.format
        // inserts the failure message into it.
        String msg = String.format(decodeString(decodeKey & 15, 52472, 16), event.getMessage());
        alert.showCustomAlert(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        }, false);
    }
    
    private String removeDecPoint(String value) {
        try {
            if(StringUtil.isEmptyString(value)) {
                return "";
            }
            if(value.indexOf(decodeString(decodeKey >>> 2, (decodeKey >>> 2) | 52458, decodeKey + 2)) != -1) {
                return value.substring(0, value.indexOf(decodeString(decodeKey >>> 2,  (decodeKey >>> 2) | 52458, decodeKey + 2)) + 3);
            }
        } catch (Exception e) {
            return value;
        }
        return value;
    }
    /**
     * Builds a string of 6 - start characters and interns it, so equal keys share one instance.
     * The first code point is 52509 - encodedKey. index starts at 25 - decodedKey but is
     * incremented before any read. Each later character adds the entry plus 6314. start 5 yields a
     * single character and reads no entry.
     */
    private static String decodeString(int start, int encodedKey, int decodedKey) {
        short[] table = encodedShorts;
        int pos = 0;
        int codePoint = 52509 - encodedKey;
        int n = 6 - start;
        int index = 25 - decodedKey;
        char[] buffer = new char[n];
        int last = n - 1;
        if (table == null) {
            codePoint = last + codePoint + 6314;
        }
        while (true) {
            index++;
            buffer[pos] = (char) codePoint;
            if (pos == last) {
                return new String(buffer).intern();
            }
            short delta = table[index];
            pos++;
            codePoint = codePoint + delta + 6314;
        }
    }
}
