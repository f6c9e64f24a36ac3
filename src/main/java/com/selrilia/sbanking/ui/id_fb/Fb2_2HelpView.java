/*
 * Shows a help image chosen by the "jangpyo_type" extra that Fb2EditView sends, under the same
 * step indicator and title. The confirm button closes the screen.
 */
package com.selrilia.sbanking.ui.id_fb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fb2_2HelpView extends SBankBaseView {

	private String strJangpyo = null;
	
	private LayoutInflater mInflater = null;
	private ImageView imgHelpImage = null; //HELP이미지  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fb2_2_help_view);        //레이아웃 지정 
		
		// This extra must be present, because changeImageView calls equals on it.
		strJangpyo = getIntent().getStringExtra("jangpyo_type"); //장표구분
		
		mInflater = getLayoutInflater();
		
		//단계 Image
		UiStatic.setUpCommonStepIndicator(this, 2, 4);
		
		//1. 거래업무명 변경
		TextView textIndicator = (TextView) findViewById(R.id.indicator_text);
		textIndicator.setText(R.string.fa_menu_02);

		imgHelpImage = (ImageView)findViewById(R.id.ImageView02);
		changeImageView();
		
		//2. 확인 버튼 
		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new Button.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * "O" shows text_jiro04, while "Q" and "M" both show text_jiro03. Any other type keeps the
	 * layout's own image.
	 */
	public void changeImageView(){
	
		if(strJangpyo.equals("O")){
			imgHelpImage.setImageResource(R.drawable.text_jiro04);
		}else if(strJangpyo.equals("Q")){
			imgHelpImage.setImageResource(R.drawable.text_jiro03);
		}else if(strJangpyo.equals("M")){
			imgHelpImage.setImageResource(R.drawable.text_jiro03);
		}
		
	}
}
