/*
 * Shows a confirmation screen whose search button forwards to one of three list screens, chosen by
 * the integer ACTION extra of the launching intent. Values 1, 2 and 3 map to the QA2, QB1 and QC1
 * list intent actions. The screen finishes after starting the target, so Back does not return to
 * it.
 */
package com.selrilia.sbanking.ui.id_qa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Qa1ConfirmView extends SBankBaseView implements View.OnClickListener {
   final int QATYPE = 1;
   final int QBTYPE = 2;
   final int QCTYPE = 3;

   final String TAG = "Qa1ConfirmView";

   @Override  
   protected void onCreate(Bundle savedInstanceState) {
      // Must come before setContentView, since Android rejects window feature requests once
      // content has been set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.qa1_confirm_view);
      Log.i(TAG, "startActivity");

      // Top banner
      UiStatic.setUpCommonStepIndicator(this, 0, 0);
      TextView t = (TextView) findViewById(R.id.indicator_text);
      t.setText("퇴직연금 적립금 조회");

      Button nextBtn = (Button) findViewById(R.id.search_btn);
      nextBtn.setOnClickListener(this);
      
   }

   public void onClick(View v) {
      int action = getIntent().getIntExtra("ACTION", -1); 
      switch (action) {
      case QATYPE: {
         Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QA2_LIST_VIEW");
         startActivity(intent);
         finish();
         break;
      }      
      case QBTYPE: {
         Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QB1_LIST_VIEW"); 
         startActivity(intent);
         finish();
         break;
      }      
      case QCTYPE: {
         Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QC1_LIST_VIEW");
         startActivity(intent);
         finish();
         break;
      }      
      // Reached when the extra is missing (default -1) or outside 1 to 3. The dialog is not
      // cancelable, so OK, which closes the screen, is the only way out.
      default:
         dialog = new AlertDialog.Builder(Qa1ConfirmView.this).setTitle("").setMessage("잘못된 동작을 실행하였습니다.")
         .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
               finish();
            }
         }).setCancelable(false).create();      
      dialog.show();
      
      }
   }

}
