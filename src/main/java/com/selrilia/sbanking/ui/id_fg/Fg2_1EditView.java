/*
 * Collects a custom start and end date for the tax payment history list and hands them back to the
 * screen that opened it. Both fields start at the server's today. Pressing the bottom button
 * validates the pair. When the check passes, the dates are placed on the launching intent and
 * returned with RESULT_OK, and this screen finishes. When the check fails, the screen stays open.
 */
package com.selrilia.sbanking.ui.id_fg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 지방세 납부내역 조회기간 설정 Activity
 * 
 */
public class Fg2_1EditView extends SBankBaseView {
    private static final String TAG = "Fg2_1EditView";
    private LayoutInflater mInflater;
    
    // 시작일자
    EditText mStartDateEditView = null;
    // 끝날짜
    EditText mEndDateEditView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which is why it precedes the superclass call and the
        // layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fg2_1_edit_view);

        mInflater = this.getLayoutInflater();

        // step indicator 화면에 뿌리기
        UiStatic.setUpCommonStepIndicator(Fg2_1EditView.this, 0, 0);
        // 타이틀바 변경
        TextView text01 = (TextView) findViewById(R.id.indicator_text);
        text01.setText("지방세 납부내역 조회");
        // --------------1.--. 초기값 설정 ---------------
        mStartDateEditView = (EditText) findViewById(R.id.body_middle_edittext01);
        mEndDateEditView = (EditText) findViewById(R.id.body_middle_edittext02);
        // 서버시간대에 맞춘 날짜정보 보여주기
        mStartDateEditView.setText(ServerSideInfo.getTodayDate());
        mEndDateEditView.setText(ServerSideInfo.getTodayDate());
        Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
        bottomButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Log.d(TAG, "button Click..: " );
                // 조회
                setUserUiValues();
            }
        });
    }

    /**
     * Reads both fields as raw strings and leaves the format and range check entirely to
     * UiIntegrityCheck. The strings are returned unchanged, so Fg2ListView puts exactly what the
     * user typed into its request.
     */
    public void setUserUiValues() {
        String startDate = mStartDateEditView.getText().toString();
        String endDate = mEndDateEditView.getText().toString();
        // 값 체크해서 괜찬으면 날짜 던저주고 종료
        boolean isOkToInputValue = UiIntegrityCheck
                .checkEditTextStartAndEndDate(this, startDate, endDate);
        if (isOkToInputValue) {
            // The activity's own intent is reused as the result carrier. The keys startDate and
            // endDate must match what the list screen reads in onActivityResult.
            Intent intent = getIntent();
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            setResult(UiStatic.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        MenuManager manager = new MenuManager(Fg2_1EditView.this, menu);
        return result;
    }
    /**
     * Inflates the shared step indicator layout with no parent view. The caller must attach the
     * returned view itself.
     */
    public View createIndicatorView() {
        LayoutInflater layoffInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoffInflater.inflate(R.layout.common_step_indicator_view, null);
    }
}
