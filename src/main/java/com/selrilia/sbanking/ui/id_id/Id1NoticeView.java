/*
 * Shows the fixed id01 notice layout with a close button that finishes the activity. It keeps the
 * title bar and builds no menu of its own.
 */
package com.selrilia.sbanking.ui.id_id;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Id1NoticeView extends SBankBaseView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.id01_notice_view);

		// 닫기 버튼 클릭
		Button close_btn = (Button) findViewById(R.id.id_btn01);
		close_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
}
