/*
 * Collects a start and end date for a query and hands them back to the activity that launched this
 * screen. Both fields start out filled with the server-side date for today. The bottom button
 * calls setUserUiValues, which checks the pair with UiIntegrityCheck. If the check passes, it puts
 * the dates on the result intent and closes the screen; if it fails, the screen stays open with
 * the entered text kept.
 */
package com.selrilia.sbanking.ui.id_qc;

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
 * Lets the user enter the start and end date of a pension deposit history query.
 */
public class Qc2_1EditView extends SBankBaseView {
    /** The Constant TAG. */
    private static final String TAG = "Ad2_1EditView";
    /** Data entry views. */
    EditText mStartDateEditView = null;
    EditText mEndDateEditView = null;
    /** The layout inflator. */
    private LayoutInflater mInflater;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added; here it even precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc2_1_edit_view);

        this.mInflater = this.getLayoutInflater();

        Intent intent = this.getIntent();
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView textTile = (TextView) findViewById(R.id.indicator_text);
        textTile.setText("퇴직연금 입금내역 조회");

        // StartDate
        mStartDateEditView = (EditText) this
                .findViewById(R.id.body_middle_edittext01);
        // EndDate
        mEndDateEditView = (EditText) this
                .findViewById(R.id.body_middle_edittext02);

        // Both fields get the same value, so submitting without edits yields a one-day range where
        // start equals end.
        mStartDateEditView.setText(ServerSideInfo.getTodayDate());
        mEndDateEditView.setText(ServerSideInfo.getTodayDate());

        Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
        bottomButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Log.d(TAG, "button Click..: ");

                setUserUiValues();
            }
        });

    }

    // Returns the entered date range to the caller if it is valid
    public void setUserUiValues() {
        String startDate = mStartDateEditView.getText().toString();
        String endDate = mEndDateEditView.getText().toString();

        // Only a passing check returns anything; on failure nothing is set as result and the
        // activity is not finished, so the user can correct the dates.
        if (UiIntegrityCheck.checkEditTextStartAndEndDate(this, startDate,
                endDate)) {
            // The launching intent is reused as result data, so any extras it already carried go
            // back to the caller together with "startDate" and "endDate".
            Intent intent = this.getIntent();
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            setResult(UiStatic.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnVal = super.onCreateOptionsMenu(menu);
        // MenuManager is built only for its effect on the given menu; the instance is not kept.
        new MenuManager(this, menu);
        return returnVal;
    }

    /**
     * Inflating with a null parent means the root's layout_* attributes are not applied, and the
     * returned view is not attached anywhere.
     */
    public View createIndicatorView() {
        LayoutInflater li = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return li.inflate(R.layout.common_step_indicator_view, null);
    }

}
