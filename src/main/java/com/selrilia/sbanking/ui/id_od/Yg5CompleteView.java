/*
 * Shows the completed loan summary: the strings in the "I_OD_9" array extra fill the text views
 * listed in TEXT_ID in order, and the "인지세" extra is formatted by
 * UiIntegrityCheck.convertMoneyToWithComma with a 원 suffix. The close button just finishes the
 * screen.
 */
package com.selrilia.sbanking.ui.id_od;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Yg5CompleteView extends SBankBaseView{

	private Button mButton_Close;
	
	/**
	 * Order matters: the array extra's entry i is written to the view at index i.
	 */
	private final int[] TEXT_ID = {R.id.yg5_date,
			R.id.yg5_outputtext01,
			R.id.yg5_outputtext02,
			R.id.yg5_outputtext03,
			R.id.yg5_outputtext04,
			R.id.yg5_outputtext05,
			R.id.yg5_outputtext06,
			R.id.yg5_outputtext07,
			R.id.yg5_outputtext08,
			R.id.yg5_outputtext09,
			R.id.yg5_outputtext10,
			R.id.yg5_info};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.yg5_complete_view);

        init();
	}
	
	void init() {
		final Intent tempIntent = getIntent();
		final String[] tempText = tempIntent.getExtras().getStringArray("I_OD_9");
		
		// An array longer than the twelve TEXT_ID entries runs past the end and throws; a shorter
		// one leaves the remaining views unchanged.
		for (int i = 0; i < tempText.length; i++) {
			TextView textView = (TextView)findViewById(TEXT_ID[i]);
			textView.setText(tempText[i]);
		}
		
		String stampDuty = tempIntent.getStringExtra("인지세");
		TextView stampText = (TextView)findViewById(R.id.yg4_outputtext15);
		stampText.setText(UiIntegrityCheck.convertMoneyToWithComma(stampDuty)+"원");
		
		mButton_Close = (Button)findViewById(R.id.loanaccept_btn);
		mButton_Close.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) {
				finish();
			}
		});
	}
}
