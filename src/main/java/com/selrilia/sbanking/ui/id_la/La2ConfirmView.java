/*
 * Shows the application version and build info, with two bottom buttons. common_bottom_btn01 just
 * closes the screen. common_bottom_btn02 opens a confirmation dialog that cannot be cancelled; its
 * OK button returns UiStatic.RESULT_GO_UPDATE to the calling activity and finishes, and its Cancel
 * button only dismisses the dialog. The options menu is handed to MenuManager. startWeb is a
 * separate entry point that reopens the main view through an intent action with CLEAR_TOP and a
 * boolean extra set to true.
 */
package com.selrilia.sbanking.ui.id_la;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

public class La2ConfirmView extends SBankBaseView {
	
	private static final String TAG = "Ba7ConfirmView";
	
	private LayoutInflater mInflater;
	
	BasicUo mBasicUo = null;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The window feature is requested before super.onCreate and setContentView, which is the
	    // order Android needs for window features to take effect.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.la2_confirm_view);
		mInflater = getLayoutInflater();
		
		mInflater = getLayoutInflater();
		
		// Both step values are 0 here, unlike the numbered steps on the other screens.
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.la_view_menu_item02);
		
        TextView menu01 = (TextView)findViewById(R.id.menu01);
		menu01.setText(GlobalStatic.getApplicationVersion());
		
		TextView menu02 = (TextView)findViewById(R.id.menu02);
		menu02.setText(GlobalStatic.getApplicationBuildInfo());
		
		Button completeBtn = (Button)findViewById(R.id.common_bottom_btn01);
		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button updateBtn = (Button)findViewById(R.id.common_bottom_btn02);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog field is not declared in this class, so it comes from SBankBaseView;
				// the dialog shown here is kept in that shared field.
				dialog = new AlertDialog.Builder(La2ConfirmView.this)
                .setTitle("")
                .setMessage("신한 모바일웹으로 이동하시면 이용중인 신한S뱅크는 자동으로 종료됩니다. 진행하시겠습니까?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int whichButton) {
                		// The result code is set only on OK, and the calling activity acts on it
                		// in onActivityResult. Leaving by the other button or the back key sets no
                		// result.
                		setResult(UiStatic.RESULT_GO_UPDATE);
                		finish();
                	}
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                	// The handler is empty, so Cancel only closes the dialog and the user stays on
                	// this screen.
                	public void onClick(DialogInterface dialog, int whichButton) {
                		
                	}
                })
                .setCancelable(false)
                .create();
				dialog.show();
			}
		});
		
	} // end of onCreate()

	@Override
    public boolean onCreateOptionsMenu(Menu menu){
        boolean result = super.onCreateOptionsMenu(menu);
        // The menu is built by MenuManager from this activity and the menu. The superclass's
        // return value is passed back unchanged.
        new MenuManager(this,menu);
        return result;
    }
	
	public void startWeb(){
		
		Log.e(TAG,"finishApplication called");

		// The main view is started through its custom intent action rather than by naming the
		// class.
		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		// With CLEAR_TOP, if the main view is already in the task, every activity above it is
		// closed and that existing instance receives the intent.
		newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra("shinhan_mobiel_web",true);
		
        startActivity(newMainStartIntent); 
        
	}

}
