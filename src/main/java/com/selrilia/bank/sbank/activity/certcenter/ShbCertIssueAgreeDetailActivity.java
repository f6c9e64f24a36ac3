/*
 * Shows terms pages as tabs, one per entry in the sub-list passed in the intent DataSet, and loads
 * the chosen entry's URL in a WebView with JavaScript enabled. Choosing a tab marks that index in
 * result. Both the OK button and the back key return the array with RESULT_OK.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public class ShbCertIssueAgreeDetailActivity extends CommonFragmentActivity {
    
    public static final String KEY_TITLE = "title";
    public static final String KEY_POSITION = "position";
    public static final String KEY_INFOS = "infos";
    public static final String KEY_INFO_TITLE = "info_title";
    public static final String KEY_INFO_URL = "info_url";
    
    public static final String RESULT_KEY_CONFIRM = "confirm";
    /**
     * Source bytes for decodeString. Entries are also read as its call arguments.
     */
    private static final byte encodedBytes[] = {
	22, 49, -74, 30, -2, 11, -6, -1, -2, 11,
	-6, 19, -18, 14, -8, 11, 10, -9, 4, 11,
	0, -6, 8, -2, 11, -6, 19, -19, 6, 9,
	4, -1, 13, -8, 14, -3, 4, 14, -8, 11,
	10
    };
    private static int decodeKey = 35;
    
    private LinearLayout layout_tab;
    private ArrayList<DataSet> infos;
    /**
     * One flag per tab, set true once that tab has been shown. It is allocated from infos before
     * setSelection first runs.
     */
    private boolean[] result;
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shb_certcenter_issue_agree_detail_activity);
        WebView webView;
        
        DataSet dataSet = getIntentDataSet();
        byte titleStart = encodedBytes[20];
        String title = dataSet.getString(decodeString(titleStart, titleStart | 0x11, encodedBytes[20]));
        // position must parse as an int within infos, because setSelection indexes result and
        // infos with it. A non-numeric value throws NumberFormatException.
        int position = Integer.parseInt(dataSet.getString(decodeString(encodedBytes[22] - 1, encodedBytes[32], -encodedBytes[35])));
        infos = dataSet.getData(decodeString(decodeKey - 2, encodedBytes[28], encodedBytes[20])).getSubList();
        result = new boolean[infos.size()];
        
        setPopupTitle(title);
        
        layout_tab = (LinearLayout)findViewById(R.id.layout_tab);
        
        int size = infos.size(), i=0;
        DataSet info;
        for(i=0; i<size; i++) {
            info = infos.get(i);
            
            // The first tab gets the left background, the last gets the right and the rest get the
            // center. With a single entry, i==0 wins and the tab is left-styled.
            int backgroundResourceId = R.drawable.common_tab_center_x;
            if(i == 0) backgroundResourceId = R.drawable.common_tab_left_x;
            else if(i == size - 1) backgroundResourceId = R.drawable.common_tab_right_x;
            
            int textStart = encodedBytes[3] - 1;
            byte textOffset = encodedBytes[28];
            View childView = createTabView(i, info.getString(decodeString(textStart, textOffset, textOffset - 1)), backgroundResourceId);
            // Width 0 with weight 1 splits the row evenly across the tabs.
            layout_tab.addView(childView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        
        webView = (WebView)findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                result();
            }
        });
        
        // This must come after the tabs are added and result is allocated, because it reads both.
        setSelection(position);
    }
    
    /**
     * Back is treated like OK, so leaving either way still reports which tabs were shown.
     */
    @Override
    public void onBackPressed() {
        result();
    }
    
    private void result() {
        Intent intent = new Intent();
        intent.putExtra(decodeString(encodedBytes[11] + 1, encodedBytes[20], -encodedBytes[4]), result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private View createTabView(int position, String text, int backgroundResourceId) {
        Button button = (Button) View.inflate(this, R.layout.shb_certcenter_issue_agree_detail_tab_cell, null);
        // The tag holds the tab index that the click listener reads back.
        button.setTag(position);
        button.setText(text);
        
        // Paint.FAKE_BOLD_TEXT_FLAG
        button.setPaintFlags(button.getPaintFlags() | 32);
        button.setBackgroundResource(backgroundResourceId);
        
        button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                setSelection(position);
            }
        });
        
        return button;
    }
    
    /**
     * Selects only the child at position, marks it shown in result and loads that entry's URL into
     * the shared WebView.
     */
    private void setSelection(int position) {
        int i=0, size = layout_tab.getChildCount();
        View childView;
        
        for(i=0; i<size; i++) {
            childView = layout_tab.getChildAt(i);
            if(i == position) {
                childView.setSelected(true);
            }else{
                childView.setSelected(false);
            }
        }
        
        result[position] = true;
        
        DataSet info = infos.get(position);
        String urlPath = info.getString(decodeString(encodedBytes[13], encodedBytes[28], -encodedBytes[35]));
        final WebView webView = (WebView) findViewById(R.id.web_view);
        
        webView.loadUrl(urlPath);
    }

    /**
     * Builds a byte array of size length+5. The first byte is offset+99, and each next byte is the
     * previous one minus source[index] plus 3. index starts at 36-start and is incremented before
     * each read, so the first value read is source[37-start]. The result is interned.
     */
    private static String decodeString(int start, int offset, int length) {
		byte[] source = encodedBytes;
		int index = 36 - start;
		int value = offset + 99;
		int size = length + 5;
		int count = 0;
		byte[] returnBytes = new byte[size];

		if (source == null) {
			value = size + -value + 3;
		}

		while (true) {
			index++;
			returnBytes[count] = (byte) value;
			if (++count == size) {
				return new String(returnBytes, 0).intern();
			}
			value = value + -source[index] + 3;
		}
	}
    
}
