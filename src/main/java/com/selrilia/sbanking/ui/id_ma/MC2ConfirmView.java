/*
 * Asks the user to accept the terms by picking one of two buttons that act as a radio pair. Only
 * chkBtn01 sets is_checked to true, and the pair starts on the "not agreed" button. With
 * agreement, OK opens the MC3 edit view for TYPE "KOR" and the MF1 edit view for any other TYPE,
 * then finishes. Without it, an error dialog appears and the user stays on this screen. Two more
 * buttons open the clause viewer on a term's text.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class MC2ConfirmView extends SBankBaseView {

	Button chkBtn01 = null;
	Button chkBtn02 = null;
	
	private boolean is_checked = false;
	private String mAction = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_c2_confirm_view);
		
		// mAction holds the TYPE extra here, not ACTION. The OK handler calls equals on it, so the
		// screen must be started with TYPE set.
		mAction = getIntent().getStringExtra("TYPE");
		
		chkBtn01 = (Button)findViewById(R.id.is_checked1);
		// chkBtn02 is still null at this point. It is assigned a few lines below, before any click
		// can run this handler.
		chkBtn01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_checked = true;
				
				chkBtn01.setBackgroundResource(R.drawable.l_checkbox_on);
				chkBtn02.setBackgroundResource(R.drawable.l_checkbox_off);
			}
		});
		
		chkBtn02 = (Button)findViewById(R.id.is_checked2);
		// The second button starts drawn as selected, which matches the default is_checked value
		// of false.
		chkBtn02.setBackgroundResource(R.drawable.l_checkbox_on);
		chkBtn02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_checked = false;
				
				chkBtn02.setBackgroundResource(R.drawable.l_checkbox_on);
				chkBtn01.setBackgroundResource(R.drawable.l_checkbox_off);
			}
		});
		
		Button completeBtn = (Button)findViewById(R.id.btn_ok);
		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(is_checked){
					
	                		// Only the exact value "KOR" goes to MC3. "FOR", or any other value,
	                		// goes to MF1.
	                		if(mAction.equals("KOR")){
	                			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC3_EDIT_VIEW");
								startActivity(intent);
								finish();
	                		}else{
	                			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MF1_EDIT_VIEW");
								startActivity(intent);
								finish();
	                		}
					
				}else {
					// The OK handler in this dialog is empty, so the user returns to the same
					// choice with nothing changed.
					dialog = new AlertDialog.Builder(MC2ConfirmView.this)
	                .setTitle("")
	                .setMessage(R.string.c2_error_ment)
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
	                	}
	                })
	                .setCancelable(false)
	                .create();
					dialog.show();
				}
			}
		});
		
		Button viewBtn1 = (Button)findViewById(R.id.member_service_btn);
		viewBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW");
				// TITLE and CLAUSE are sent as int resource ids, so the clause viewer has to read
				// them as int extras, not as strings.
				viewIntent.putExtra("TITLE", R.string.member_service_title);
				viewIntent.putExtra("CLAUSE", R.string.member_service_clause);
				startActivity(viewIntent);
			}
		});
		
		Button viewBtn2 = (Button)findViewById(R.id.infomation_btn);
		viewBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW");
				viewIntent.putExtra("TITLE", R.string.own_caution_title);
				viewIntent.putExtra("CLAUSE", R.string.individual_clause);
				startActivity(viewIntent);
			}
		});
		
	}
}
