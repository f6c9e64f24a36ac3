/*
 * Lets the user pick a card, a date range and a region before moving on to the step-2 result
 * screen. Card details arrive as intent extras, and the card field shows a masked number while the
 * real number stays in mCardNumber. Tapping or focusing the card field opens the card list under
 * request code 2, and onActivityResult replaces the card number and name with the pick. The two
 * spin buttons flip mSpinIdx between the two labels. The bottom button runs inputDataCheck and,
 * only when it returns true, starts the complete view with the unmasked number, the typed dates
 * and the region code.
 */
package com.selrilia.sbanking.ui.id_db;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.to.IdDiTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.dom4j.Document;

public class Db1EditView extends SBankBaseView {
    private static final String TAG = "Db1EditView";

    private LayoutInflater mInflater;

    private IdDiTo mIdDiTo = null;

    private SHTTPResponseHandler mXmlResponseHandler = null;
    private InLoadingDialog myProgressDialog = null;

    /**
     * Filled from the launching intent's extras in onCreate; only the card number and name change
     * later, through the list screen's result.
     */
    private String mCardName = null;
    private String mCardNumber = null;
    private String mCardPassword = null;
    private String mCardType = null;
    private String mDealAccount = null;
    private String mDealBankName = null;
    private String mDealBankCode = null;
    private String mCardLimitDate = null;

    // spinner addition.
    private final String[] selectItems = { "국내", "국외" };
    /**
     * Index into selectItems, always 0 or 1; it is sent on as mSpinIdx + 1.
     */
    private int mSpinIdx = 0;
    /**
     * Starts false, so the first onViewList call only sets it and each later call opens the card
     * list.
     */
    private boolean mIsFirst = false;
    private EditText mEdit01 = null;

    private Button mSpinL = null;
    private TextView mSpinM = null;
    private Button mSpinR = null;

    private EditText mEdit02 = null;
    private EditText mEdit03 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db1_edit_view);

        // set layout inflater.
        mInflater = getLayoutInflater();

        // set Indicator.
        UiStatic.setUpCommonStepIndicator(this, 1, 2);
        TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
        stepIndicatorText.setText(R.string.db1_title);

        Intent intent = getIntent();
        mCardName = intent.getStringExtra("카드명");
        mCardNumber = intent.getStringExtra("카드번호");
        mCardPassword = intent.getStringExtra("카드비밀번호");
        mCardType = intent.getStringExtra("카드구분");
        mDealAccount = intent.getStringExtra("결제계좌번호");
        mDealBankName = intent.getStringExtra("결제은행명");
        mDealBankCode = intent.getStringExtra("결제은행코드");
        mCardLimitDate = intent.getStringExtra("유효기간");

        mEdit01 = (EditText)findViewById(R.id.body_middle_edit01);
        // The field shows only the masked form; the number sent on submit comes from mCardNumber,
        // not from this text.
        mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));

        mEdit02 = (EditText)findViewById(R.id.body_middle_edit02);
        // The default start date is the server date passed through getSpecificDayFrom with the
        // arguments 2 and -1, and the end date is the server date itself; both must be digit
        // strings because inputDataCheck parses them with Integer.parseInt.
        mEdit02.setText(UiIntegrityCheck.getSpecificDayFrom(ServerSideInfo.getTodayDate(), 2, -1));

        mEdit03 = (EditText)findViewById(R.id.body_middle_edit03);
        mEdit03.setText(ServerSideInfo.getTodayDate());

        // Both the click and the focus listener go through onViewList, whose mIsFirst flag
        // swallows the first of these calls.
        mEdit01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onViewList();
            }
        });

        mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    onViewList();
                }
            }
        });

        mSpinL = (Button)findViewById(R.id.spin_l);
        mSpinM = (TextView)findViewById(R.id.spin_m);
        mSpinM.setText(selectItems[mSpinIdx]);

        mSpinR = (Button)findViewById(R.id.spin_r);

        // With only two items, moving left or right is the same flip: index 0 becomes 1 and 1
        // becomes 0, then the middle label is refreshed.
        mSpinL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(mSpinIdx == 0) {
                    mSpinIdx = 1;
                } else {
                    mSpinIdx = 0;
                }
                mSpinM.setText(selectItems[mSpinIdx]);
            }
        });

        // Does exactly what the left button does.
        mSpinR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(mSpinIdx == 0) {
                    mSpinIdx = 1;
                } else {
                    mSpinIdx = 0;
                }
                mSpinM.setText(selectItems[mSpinIdx]);
            }
        });

        Button btn01 = (Button)findViewById(R.id.bottom_btn);
        btn01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (inputDataCheck()){
                    // setPackage limits resolution of this custom action to components inside this
                    // app.
                    Intent requestIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DB2_COMPLETE_VIEW");
                    requestIntent.setPackage(getPackageName());
                    requestIntent.putExtra("카드번호", mCardNumber);
                    requestIntent.putExtra("카드명", mCardName);
                    requestIntent.putExtra("조회시작일", mEdit02.getText().toString());
                    requestIntent.putExtra("조회종료일", mEdit03.getText().toString());
                    // The region goes as text: the first label gives "1", the second "2".
                    requestIntent.putExtra("사용지역", (mSpinIdx + 1) + "");
                    startActivity(requestIntent);
                }
            }
        });
    }

    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }

    public View createIndicatorView () {
        LayoutInflater factory = (LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View stepIndicatorView = factory.inflate(R.layout.common_step_indicator_view, null);
        return stepIndicatorView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        // Request code 2 is the one onViewList uses to start the card list.
        switch (requestCode){
            case 2:
                switch (resultCode){
                    case UiStatic.RESULT_OK:
                        // The list screen returns its chosen card under "카드번호" and "카드명"; the
                        // masked number is redrawn from the new value.
                        mCardNumber = intent.getStringExtra("카드번호");
                        mCardName = intent.getStringExtra("카드명");
                        mEdit01.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
                        break;
                    case UiStatic.RESULT_FINISH:
                        // A RESULT_FINISH from the list closes this form as well, so the flow
                        // unwinds past it.
                        this.finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 카드 리스트로 이동한다.
     */
    public void onViewList() {
        // For example, the first focus event only sets mIsFirst, and the next tap or focus opens
        // the list.
        if (mIsFirst){
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DB1_1_LIST_VIEW");
            startActivityForResult(intent, 2);
        }
        mIsFirst = true;
    }

    /**
     * 입력값에 대한 검증을 수행한다.
     * @return 검증 결과(오류사항 없으면 true)
     */
    public boolean inputDataCheck(){
        // Checks run in a fixed order: card field, both date formats, start before end, end not
        // after today, then range length. The first failure stops the chain with a dialog (or, for
        // the format checks, with whatever UiIntegrityCheck.checkEditTextDate does) and leaves
        // result false.
        boolean result = false;

        // The dates are compared as integers, so the fields must hold digits of the same width for
        // numeric order to match date order.
        String startDt = mEdit02.getText().toString();
        String endDt = mEdit03.getText().toString();

        // 1. text 입력여부 체크.
        if(!mEdit01.getText().toString().trim().equals("")) {
            // 2. 날짜 validation(2개).
            if(UiIntegrityCheck.checkEditTextDate(this, startDt, "조회시작일") &&
                    UiIntegrityCheck.checkEditTextDate(this, endDt, "조회종료일")) {
                // (시작일자가 종료일자와 같거나 큰 경우에 대한 validation)
                if(Integer.parseInt(startDt) < Integer.parseInt(endDt)) {
                    // (조회종료일이 현재보다 큰 경우에 대한 validation)
                    if(Integer.parseInt(endDt) <= Integer.parseInt(ServerSideInfo.getTodayDate())) {
                        // (조회시작일과 조회종료일이 1개월이 넘는 경우에 대한 validation)
                        String tempDate = UiIntegrityCheck.getSpecificDayFrom(startDt, 2, 1);
                        // The upper bound for the end date is the start date passed through
                        // getSpecificDayFrom with the arguments 2 and 1; an end date equal to that
                        // bound still passes.
                        int tempVal = Integer.parseInt(tempDate);
                        Log.i(TAG, tempVal + "");
                        if(Integer.parseInt(endDt) <= tempVal) {
                            result = true;
                        } else {
                            // dialog is not declared in this class, so it is the field inherited
                            // from SBankBaseView, and every alert here replaces it. The dialog
                            // can't be cancelled and its OK button does nothing, so the user stays
                            // on the form to correct the dates.
                            dialog = new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.alert_notice))
                                    .setMessage(getString(R.string.alert_event_1month_over))
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) { /* do nothing */ }
                                    }).setCancelable(false).create();
                            dialog.show();
                        }
                    } else {
                        // Reached when the end date is later than ServerSideInfo.getTodayDate.
                        dialog = new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.alert_notice))
                                .setMessage(getString(R.string.alert_event_late_comment))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) { /* do nothing */ }
                                }).setCancelable(false).create();
                        dialog.show();
                    }
                } else {
                    // Reached when the start date equals or follows the end date; identical values
                    // fail the strict less-than test.
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.alert_notice))
                            .setMessage(getString(R.string.alert_event_not_correct_1))
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) { /* do nothing */ }
                            }).setCancelable(false).create();
                    dialog.show();
                }
            }
        } else {
            // Reached when the card field is empty or holds only spaces, since trim makes a blank
            // field count as empty.
            dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert_notice))
                    .setMessage(getString(R.string.alert_event_not_card))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) { /* do nothing */ }
                    }).setCancelable(false).create();
            dialog.show();
        }

        // False whenever any check failed, including a date rejected by checkEditTextDate.
        return result;
    }
}
