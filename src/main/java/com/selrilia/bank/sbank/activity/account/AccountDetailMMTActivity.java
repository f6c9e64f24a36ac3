/*
 * Requests a detail inquiry for the account in the intent and shows the result on a popup screen.
 * It colours one result field by its leading text. onCreate logs and prints the intent data, sets
 * the popup title and sends the request. The reply's tag selects the colouring branch, and the
 * superclass handler then runs as well. A failed request shows a formatted message and closes the
 * screen, and the confirm button also closes it.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**************************************************
 * 
 * TITLE : 상세조회 특정금전신탁 
 * 
 **************************************************/
public class AccountDetailMMTActivity extends CommonFragmentActivity {

    /**
     * Step table for decode: each next character is the previous one minus an entry plus 7420.
     */
    private static final short[] STRING_DATA = {113, -53, -70, -43, 7342, 8628, 5680, 8936, 6047, 7497, 2144, 7304,
            14098, -14098};
    private static int sDecodeKey = 53;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_mmt);

        DataSet intentDataSet = getIntentDataSet();

        log.debug(decode(6, 4, 5336).intern());
        intentDataSet.printAllData();

        ((TopTitleView) findViewById(R.id.mainTitle)).setPopupTitle(getString(R.string.평가정보));

        AccountDataService service = new AccountDataService(this);
        service.reqACCOUNT_상세_특정금전신탁조회(intentDataSet);
    }

    @Override
    public void onCompleteDataService(RequestEvent aEvent) {
        DataSet paseData = aEvent.getPaseData();

        if (paseData != null) {
            paseData.printAllData();
        }

        switch (aEvent.getTag()) {
        case AccountDataService.ACCOUNT_상세_특정금전신탁조회:

            // Masking with 3 limits keyIndex to 0..3. With sDecodeKey at 53, keyIndex is 1 and
            // keyLength is 5, so the lookup key is decode(1, 5, 0).
            int keyIndex = sDecodeKey & 3;
            int keyLength = keyIndex + 4;

            // One colour is used only when the field begins with the decoded prefix (indexOf
            // returns 0). A match later in the string, or no match, gives the other colour.
            if (paseData.findString(decode(keyIndex, keyLength, keyLength - 5).intern())
                    .indexOf(decode(0, 0, 50627).intern()) == 0) {
                TextView textView = (TextView) findViewById(R.id.세전수익률T);
                textView.setTextColor(getResources().getColor(R.color.shb_font_color_출금));
            } else {
                TextView textView = (TextView) findViewById(R.id.세전수익률T);
                textView.setTextColor(getResources().getColor(R.color.shb_font_color_입금));
            }
            break;
        }

        // The superclass handler runs after the local handling, for every tag.
        super.onCompleteDataService(aEvent);
    }

    @Override
    public void onClick(View aViewId) {
        switch (aViewId.getId()) {
        case R.id.확인B:
            finish();
            break;
        }

        // The superclass handler also receives every click, including the confirm button after
        // finish().
        super.onClick(aViewId);
    }

    @Override
    public void onFailDataService(RequestEvent aEvent) {
        // The message is a decoded format pattern filled with the event's message.
        String msg = String.format(decode(0, 1, 50635).intern(), aEvent.getMessage());

        DialogInterface.OnClickListener nagListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        // Closing the alert through this listener ends the screen, so a failed inquiry never
        // leaves an empty popup.
        alert.showCustomAlert(msg, nagListener, false);
    }

    // Decodes an obfuscated string constant.
    private static String decode(int offsetSeed, int lengthSeed, int valueSeed) {
        // The first character is 50672 - valueSeed, and reading starts at table index offsetSeed +
        // 4. The post-increment in the check means a length of lengthSeed + 1 uses lengthSeed
        // table entries.
        int pos = offsetSeed + 4;
        int len = lengthSeed + 1;
        int value = 50672 - valueSeed;
        short[] data = STRING_DATA;
        int out = 0;
        char[] chars = new char[len];
        int last = len - 1;
        if (data == null) {
            pos++;
            value = value + -last + 7420;
        }
        while (true) {
            chars[out] = (char) value;
            if (out++ == last) {
                return new String(chars);
            }
            short step = data[pos];
            pos++;
            value = value + -step + 7420;
        }
    }
}
