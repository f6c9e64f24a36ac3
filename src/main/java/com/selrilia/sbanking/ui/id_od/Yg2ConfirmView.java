/*
 * Presents two loan agreement documents, each with a view button and an agree checkbox, and moves
 * on only once both have been opened and checked. Each view button raises its own opened flag and
 * launches the shared detail screen through an action intent, passing the document's text address
 * in the "TXT_URL" extra. The OK handler tests the flags and checkboxes in a fixed order and shows
 * the notice for the first unmet condition. When all four pass, goNextPage starts the edit screen
 * and closes this one.
 */
package com.selrilia.sbanking.ui.id_od;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Yg2ConfirmView extends SBankBaseView{

	private static final String URL_DOCUMENT1 			= "http://m.bank.example/yak/yak_loanbasic.jsp"; //은행 여신거래 기본약관
	private static final String URL_DOCUMENT2 			= "http://m.bank.example/yak/yak_loan01.jsp"; //은행 담보대출 건별거래약정서
	
	/**
	 * Joined with the path pieces below, this builds the first document's text address: server
	 * address + "/sbank/deposit" + "/sbank_yak_" + fileCode + ".txt", giving
	 * ".../sbank/deposit/sbank_yak_621111100.txt".
	 */
	private final String fileCode = "621111100";
	private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
	private final String TXT_URL_PATH_TAIL = ".txt";
	private final String TXT_URL_PATH_URL1 = "/sbank_yak_";
	private final String TXT_URL_PATH_URL2 = "/sbank_yak_loan01";
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; any other id yields a null dialog.
	 */
	private static final int DIALOG_ID_LOAN_BASIC = 501;
	private static final int DIALOG_ID_LOAN_PAPER = 502;
	
	/**
	 * Set to true when the matching view button is tapped and not cleared again while this screen
	 * lives; the OK handler treats false as "document not yet opened".
	 */
	private boolean m_bDocument1;
	private boolean m_bDocument2;
	
	private Button mButton_ViewDocument1;
	private Button mButton_ViewDocument2;
	private Button mButton_Ok;
	private Button mButton_Cancel;
	
	private CheckBox mCheckBox_Document1;
	private CheckBox mCheckBox_Document2;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView adds content, since Android rejects window features
        // requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.yg2_confirm_view);
        
		UiStatic.setUpCommonStepIndicator(this, 1, 3);	
		
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.od4_title));
		
		((ImageView)findViewById(R.id.common_indicator_step_img1)).setImageResource(R.drawable.step_on);

		m_bDocument1 = false;
		m_bDocument2 = false;
		
		//보기 버튼 (은행 여신거래 기본약관)
		mButton_ViewDocument1 = (Button)findViewById(R.id.yg3_clause_view01);
		mButton_ViewDocument1.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) {
				// The flag is raised on the tap itself, whether or not the detail screen later
				// manages to load the text.
				m_bDocument1 = true;
				
				final String intentActionLink = "com.selrilia.sbanking.intent.action.ACTION_YG2_DETAIL_VIEW";
				Intent intent = new Intent(intentActionLink);   
				//RX TXT URL 저장 
                String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + fileCode +TXT_URL_PATH_TAIL;
                intent.putExtra("TXT_URL", strIntentMsg);
                startActivity(intent);  
			}
		});
		
		//보기 버튼 (은행 담보대출 건별거래약정서)
		mButton_ViewDocument2 = (Button)findViewById(R.id.yg3_clause_view02);
		mButton_ViewDocument2.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) {
				m_bDocument2 = true;
				
				final String intentActionLink = "com.selrilia.sbanking.intent.action.ACTION_YG2_DETAIL_VIEW";
				Intent intent = new Intent(intentActionLink);
				//RX TXT URL 저장 
                String strIntentMsg = SBankConnection.getSBankTxtServerAddress() + TXT_URL_PATH_HEAD + TXT_URL_PATH_URL2 + TXT_URL_PATH_TAIL;
                intent.putExtra("TXT_URL", strIntentMsg);
                startActivity(intent);  
			}
		});
		
		//확인 버튼
		mButton_Ok = (Button)findViewById(R.id.ok);
		mButton_Ok.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) {
				// Checks run for document 1 and then document 2, opened before checked, and stop
				// at the first failure; for example, with both boxes checked but only the first
				// document opened, the third check fails and dialog 502 appears.
				if (m_bDocument1 != true) {
					showDialog(DIALOG_ID_LOAN_BASIC);
					return;
				}
				
				// The checkbox fields are assigned at the end of onCreate, which always completes
				// before any click can reach this handler.
				if (mCheckBox_Document1.isChecked() != true) {
					showDialog(DIALOG_ID_LOAN_BASIC);
					return;
				}
				
				if (m_bDocument2 != true) {
					showDialog(DIALOG_ID_LOAN_PAPER);
					return;
				}
				
				if (mCheckBox_Document2.isChecked() != true) {
					showDialog(DIALOG_ID_LOAN_PAPER);
					return;
				}
				
				goNextPage();
			}
		});
		
		//취소 버튼
		mButton_Cancel = (Button)findViewById(R.id.cancel);
		mButton_Cancel.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) {
				finish();
			}
		});
		
		mCheckBox_Document1 = (CheckBox)findViewById(R.id.yg3_clause_check01);
		makeCheckEvent(mCheckBox_Document1);
		mCheckBox_Document2 = (CheckBox)findViewById(R.id.yg3_clause_check02);
		makeCheckEvent(mCheckBox_Document2);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		if (id == DIALOG_ID_LOAN_BASIC) {
			AlertDialog.Builder retDialog = new AlertDialog.Builder(this);
			retDialog.setMessage("은행 여신거래 기본약관을 읽고 동의를 클릭하시기 바랍니다.");
			DialogInterface.OnClickListener btn_1 = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			retDialog.setPositiveButton("확인", btn_1);
			// With cancelling disabled, the back key cannot close the notice, so only the confirm
			// button dismisses it; its empty listener is enough because an AlertDialog button
			// closes the dialog itself.
			retDialog.setCancelable(false);	//취소방지
			dialog = retDialog.create();
			
		} else if (id == DIALOG_ID_LOAN_PAPER) {
			AlertDialog.Builder retDialog = new AlertDialog.Builder(this);
			retDialog.setMessage("은행 담보대출 건별거래 약정서를 읽고 동의를 클릭하시기 바랍니다.");
			DialogInterface.OnClickListener btn_1 = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			retDialog.setPositiveButton("확인", btn_1);
			retDialog.setCancelable(false);	//취소방지
			dialog = retDialog.create();
		}
		
		return dialog;
	}
	
	public void openUrlPage(String url) {
		Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		startActivity(newIntent);
	}
	
	/**
	 * Only the drawable follows the check state; the OK handler reads isChecked() directly, so the
	 * drawable has no effect on validation.
	 */
	public void makeCheckEvent(final CheckBox tempBox) {
		tempBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					tempBox.setButtonDrawable(R.drawable.l_checkbox_on);
				} else {
					tempBox.setButtonDrawable(R.drawable.l_checkbox_off);
				}
			}
		});
	}
	
	public void goNextPage() {
		final String intentActionLink = "com.selrilia.sbanking.intent.action.ACTION_YG3_EDIT_VIEW";
		Intent intent = new Intent(intentActionLink);   

		// This screen finishes right after starting the next one, so leaving the edit screen does
		// not return here.
		startActivityForResult(intent, 2);
		finish();

	}
	
}
