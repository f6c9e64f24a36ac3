/*
 * Shows a screen for choosing how a user completes an extra authentication step, then hands a
 * parameter DataSet to the hosting AuthActivity. The DataSet passed to newInstance travels through
 * the fragment arguments and is read back by getAuthInfo in onCreateView. That method also reads a
 * flag and a nested record from the DataSet, and setInitAuth uses the record to show or hide a
 * layout section. The radio listener stores the chosen option in mAuthType, and the OK handler
 * combines it with the flag to pick one of four move methods. Each move method fills authParam
 * from the auth info and login info, then calls one AuthActivity method.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * The stack hooks let the activity restore the titles when this fragment is shown again; pause and
 * back press add no behaviour.
 */
public class AuthFraudSelectedFragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {

    private AuthActivity mActivity = null;
    private View mBaseView = null;
    private DataSet mAuthInfo = null;
    /**
     * Copied from the activity once, in onCreateView, and sent as a string by the SMS, default ARS
     * and foreign paths.
     */
    private int mServiceSeq;

    private SHBRadioGroup m추가인증RL = null;
    /**
     * Starts as a one-character default and is replaced in onCreateView by the auth info value
     * unless that value is empty; both the OK handler and setInitAuth compare it against fixed
     * codes.
     */
    private String m수취인조회24개월미사용여부 = decodeString(stringTable[79] - 1, 0, -1);

    public static AuthFraudSelectedFragment newInstance(DataSet authInfo) {
        AuthFraudSelectedFragment f = new AuthFraudSelectedFragment();

        Bundle args = new Bundle();

        // getAuthInfo reads the DataSet back under this same decoded key, so the two key
        // expressions must stay identical.
        args.putSerializable(decodeString(stringKey & 0x140, 7, stringTable[20]), authInfo);

        f.setArguments(args);
        return f;
    }

    /**
     * Inflating with a null root means the layout's root keeps no parent-based layout params,
     * which is what the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mActivity = (AuthActivity) this.getActivity();
        this.mBaseView = inflater.inflate(R.layout.auth_fraud_selected_fragment, null);

        // Expects arguments set by newInstance; getAuthInfo returns null when the key is missing,
        // and the next lines dereference the result.
        this.mAuthInfo = this.getAuthInfo();
        this.mServiceSeq = mActivity.mServiceSeq;

        this.mActivity.setTopTitle(true, true, true);
        this.mActivity.setSubTitle(this.getString(R.string.AUTH_서브타이틀_인증선택));

        this.m수취인조회24개월미사용여부 = this.mAuthInfo.getString(decodeString(49655, stringTable[78] - 1, stringTable[109]));
        // An empty value falls back to the same default the field initializer uses, so the later
        // equals calls get a non-null receiver whenever the auth info returns null or empty.
        if (StringUtil.isEmptyString(this.m수취인조회24개월미사용여부)) this.m수취인조회24개월미사용여부 = decodeString(stringTable[79] - 1, 0, -1);

        this.m추가인증RL = new SHBRadioGroup((ViewGroup) mBaseView.findViewById(R.id.추가인증RL));
        // The listener is attached before any user input, so mAuthType changes only through
        // sbRadioButtonChecked.
        this.m추가인증RL.setOnRadioGroupListener(onAuthTypeChangeListener);

        this.mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the SMS code, then the foreign code, then the 24-month
                // flag, and otherwise ARS. A selection that matches neither code therefore goes to
                // the 24-month ARS path when the flag matches, and to plain ARS otherwise.
                if (mAuthType.equals(decodeOkButtonString(13, 0, 0).intern()))
                    movePhoneAuth();
                else if (mAuthType.equals(decodeOkButtonString(0, 0, 0).intern()))
                    moveForeign();
                else if (m수취인조회24개월미사용여부.equals(decodeOkButtonString(okButtonKey & 0x3f, 0, 0).intern()))
                    move24MARSAuth();
                else
                    moveARSAuth();
            }
        });
        this.mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel goes through the activity's back handling instead of closing the fragment
                // directly.
                mActivity.onBackPressed();
            }
        });


        // Runs last because it needs mBaseView, mAuthInfo and the flag to be set already, and it
        // may leave this screen at once through move24MARSAuth.
        setInitAuth();
        return this.mBaseView;
    }

    @Override
    public void onFragmetResume() {
        // Repeats the title setup from onCreateView, because returning to this fragment from the
        // stack does not recreate its view.
        this.mActivity.setTopTitle(true, true, true);
        this.mActivity.setSubTitle(this.getString(R.string.AUTH_서브타이틀_인증선택));
    }


    @Override
    public void onFragmetPause() {

    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    /**
     * Holds a one-character code and keeps its initial value until a radio button is checked, so
     * pressing OK with no selection is judged on this initial code.
     */
    private String mAuthType = decodeString(stringTable[108] + 1, 0, 4);
    private SHBRadioGroupListener onAuthTypeChangeListener = new SHBRadioGroupListener() {

        @Override
        public void sbRadioButtonChecked(SHBRadioGroupEvent event) {

            // Each known button writes its own one-character code, and other IDs leave mAuthType
            // unchanged. These codes come from decodeRadioString while the OK handler compares
            // against decodeOkButtonString output, so a change to one side must be matched on the
            // other.
            switch (event.getId()) {
                case R.id.휴대폰SMS인증RB:
                    mAuthType = decodeRadioString(0, 0, 0).intern();
                    break;
                case R.id.유선ARS인증RB:
                    mAuthType = decodeRadioString(18, 0, 0).intern();
                    break;
                case R.id.해외체류확인여부RB:
                    mAuthType = decodeRadioString(13, 0, 0).intern();

                    break;
            }
        }
    };


    private void setInitAuth() {
        // Uses the same key that the move methods pass to getData, so the record read here is the
        // one they later fill.
        DataSet outRec = this.mAuthInfo.findData(decodeString(stringTable[108], stringTable[140] - 1, 115));

        String 조회결과코드 = outRec.getString(decodeString(54611, 5, stringTable[24] + 1));
        log.debug(decodeString(0, stringTable[40], stringTable[40]) + 조회결과코드);
        // The overseas-stay section is shown only when the result code equals this constant, and
        // it is hidden for every other code, including null.
        if(decodeString(stringKey & 0x3a, 0, stringTable[20]).equals(조회결과코드)){
            this.mBaseView.findViewById(R.id.layout_해외체류).setVisibility(View.VISIBLE);
        }else{
            this.mBaseView.findViewById(R.id.layout_해외체류).setVisibility(View.GONE);
        }

        // When the flag equals the same constant, the screen skips user choice and starts the
        // 24-month ARS flow while the view is still being created.
        if (this.m수취인조회24개월미사용여부.equals(decodeString(stringKey & 0x3a, 0, stringTable[20]))) {
            this.move24MARSAuth();
        }
    }

    /**
     * Returns null instead of throwing when the argument key is absent.
     */
    private DataSet getAuthInfo() {
        if (this.getArguments().containsKey(decodeString(stringKey & 0x140, 7, stringTable[20]))) {
            return (DataSet) this.getArguments().getSerializable(decodeString(stringKey & 0x140, 7, stringTable[20]));
        } else {
            return null;
        }
    }

    private void movePhoneAuth() {
        // The nested record becomes the parameter set, and the setData calls below write into it
        // in place.
        DataSet authParam = this.mAuthInfo.getData(decodeString(stringTable[108], stringTable[140] - 1, 115));

        // The first five fields are always set: one value copied under its own key, the service
        // sequence as a string, another copied value, and two values taken from login info, the
        // first of them read under a different key.
        authParam.setData(decodeString(83, stringKey & 0xa, 70), this.mAuthInfo.getString(decodeString(83, stringKey & 0xa, 70)));
        authParam.setData(decodeString(82, stringTable[140] - 1, 103), String.valueOf(this.mServiceSeq));
        authParam.setData(decodeString(49403, stringKey & 7, stringTable[1]), this.mAuthInfo.getString(decodeString(49403, stringKey & 7, stringTable[1])));
        authParam.setData(decodeString(44223, 3, 138), this.getLoginInfo().getString(decodeString(stringTable[76], stringTable[140] - 1, 129)));
        authParam.setData(decodeString(44223, 3, 12), this.getLoginInfo().getString(decodeString(44223, 3, 12)));

        // Each optional field is copied only when it is non-empty in the auth info, so an empty or
        // missing source value leaves whatever the record already held.
        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 5, stringKey & 0x17f)))) {
            authParam.setData(decodeString(52595, 5, stringKey & 0x17f), this.mAuthInfo.getString(decodeString(52595, 5, stringKey & 0x17f)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(51027, 3, stringKey & 0x170)))) {
            authParam.setData(decodeString(51027, 3, stringKey & 0x170), this.mAuthInfo.getString(decodeString(51027, 3, stringKey & 0x170)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 7, stringKey & 0x15f)))) {
            authParam.setData(decodeString(52595, 7, stringKey & 0x15f), this.mAuthInfo.getString(decodeString(52595, 7, stringKey & 0x15f)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 6, 86)))) {
            authParam.setData(decodeString(52595, 6, 86), this.mAuthInfo.getString(decodeString(52595, 6, 86)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(51044, 4, 149)))) {
            authParam.setData(decodeString(51044, 4, 149), this.mAuthInfo.getString(decodeString(51044, 4, 149)));
        }


        // The SMS flow receives the record with all base and optional fields filled.
        this.mActivity.moveAuthSMS01(authParam);

    }

    /**
     * Builds exactly the same fields as movePhoneAuth; keep both lists in step when a field is
     * added or removed.
     */
    private void moveARSAuth() {

        DataSet authParam = this.mAuthInfo.getData(decodeString(stringTable[108], stringTable[140] - 1, 115));

        authParam.setData(decodeString(83, stringKey & 0xa, 70), this.mAuthInfo.getString(decodeString(83, stringKey & 0xa, 70)));
        authParam.setData(decodeString(82, stringTable[140] - 1, 103), String.valueOf(this.mServiceSeq));
        authParam.setData(decodeString(49403, stringKey & 7, stringTable[1]), this.mAuthInfo.getString(decodeString(49403, stringKey & 7, stringTable[1])));
        authParam.setData(decodeString(44223, 3, 138), this.getLoginInfo().getString(decodeString(stringTable[76], stringTable[140] - 1, 129)));
        authParam.setData(decodeString(44223, 3, 12), this.getLoginInfo().getString(decodeString(44223, 3, 12)));

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 5, stringKey & 0x17f)))) {
            authParam.setData(decodeString(52595, 5, stringKey & 0x17f), this.mAuthInfo.getString(decodeString(52595, 5, stringKey & 0x17f)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(51027, 3, stringKey & 0x170)))) {
            authParam.setData(decodeString(51027, 3, stringKey & 0x170), this.mAuthInfo.getString(decodeString(51027, 3, stringKey & 0x170)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) - 4)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 7, stringKey & 0x15f)))) {
            authParam.setData(decodeString(52595, 7, stringKey & 0x15f), this.mAuthInfo.getString(decodeString(52595, 7, stringKey & 0x15f)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x85)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46)))) {
            authParam.setData(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46), this.mAuthInfo.getString(decodeString(52595, stringKey & 0xa, (stringKey & 0xa) | 0x46)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(52595, 6, 86)))) {
            authParam.setData(decodeString(52595, 6, 86), this.mAuthInfo.getString(decodeString(52595, 6, 86)));
        }

        if (!StringUtil.isEmptyString(this.mAuthInfo.getString(decodeString(51044, 4, 149)))) {
            authParam.setData(decodeString(51044, 4, 149), this.mAuthInfo.getString(decodeString(51044, 4, 149)));
        }

        // Only the target activity method differs from movePhoneAuth.
        this.mActivity.moveAuthArs01(authParam);
    }

    private void move24MARSAuth() {
        // Starts from an empty DataSet, so none of the nested record's fields or the optional
        // fields are carried over.
        DataSet authParam = new DataSet();
        authParam.setData(decodeString(83, stringKey & 0xa, 70), this.mAuthInfo.getString(decodeString(83, stringKey & 0xa, 70)));
        // Uses the fixed string "51" where the other paths use mServiceSeq.
        authParam.setData(decodeString(82, stringTable[140] - 1, 103), "51");
        authParam.setData(decodeString(49403, stringKey & 7, stringTable[1]), this.mAuthInfo.getString(decodeString(49403, stringKey & 7, stringTable[1])));
        authParam.setData(decodeString(44223, 3, 138), this.getLoginInfo().getString(decodeString(stringTable[76], stringTable[140] - 1, 129)));
        authParam.setData(decodeString(44223, 3, 12), this.getLoginInfo().getString(decodeString(44223, 3, 12)));
        mActivity.moveAuthArs01(authParam);

    }

    private void moveForeign() {
        // Sets only the five base fields on the nested record; the optional fields are not copied.
        DataSet authParam = this.mAuthInfo.getData(decodeString(stringTable[108], stringTable[140] - 1, 115));

        authParam.setData(decodeString(83, stringKey & 0xa, 70), this.mAuthInfo.getString(decodeString(83, stringKey & 0xa, 70)));
        authParam.setData(decodeString(82, stringTable[140] - 1, 103), String.valueOf(this.mServiceSeq));
        authParam.setData(decodeString(49403, stringKey & 7, stringTable[1]), this.mAuthInfo.getString(decodeString(49403, stringKey & 7, stringTable[1])));
        authParam.setData(decodeString(44223, 3, 138), this.getLoginInfo().getString(decodeString(stringTable[76], stringTable[140] - 1, 129)));
        authParam.setData(decodeString(44223, 3, 12), this.getLoginInfo().getString(decodeString(44223, 3, 12)));

        this.mActivity.moveAuthForeign(authParam);
    }

    /**
     * Read only by decodeString, starting at offset + 5. Each entry after the seed adjusts the
     * previous character to give the next one.
     */
    private static final short[] stringTable = { 118,99,24,-18,3871,-14766,28,14983,2191,8631,-21564,14589,6560,-6421,-3622,1624,6811,230,-5361,1743,15,36,47,66,-2,43,26,-2989,1683,-213,-3577,-10627,33,21563,-6805,2815,-1169,-1498,224,2191,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,35,10960,3871,-14766,28,14983,2191,-17021,40,34,52,14,46,24,43,42,8631,-21564,14589,6560,359,-7077,1918,1743,8631,-21564,14606,-1309,7887,-5942,8631,-21564,14589,6560,-6421,-3622,6951,763,-1085,-3213,6811,49,22,31,48,41,33,53,17,23,-1309,8291,-5505,22,48,44,42,32,54,36,35,32,8631,-6993,-1309,1771,2191,23,37,17,63,29,38,10,52,34,230,-4168,-6541,8631,-21564,14589,6560,359,-7077,3111,-6541,6560,-6421,-3622,6951 };

    /**
     * Not final, and only used after masking with constant bit patterns to form arguments.
     */
    private static int stringKey = 252;

    /**
     * Read only by decodeRadioString. Every call here passes lengthFactor 0, which returns before
     * any entry is read.
     */
    private static final byte[] byteTable = { 20,125,-27,57 };

    private static int byteKey = 172;

    /**
     * Read only by decodeOkButtonString. Every call here passes lengthFactor 0, which returns
     * before any entry is read.
     */
    private static final byte[] okButtonTable = { 79,15,120,54 };

    private static int okButtonKey = 83;

    // Builds a string from the running sum of the deltas in stringTable.
    private static String decodeString(int seed, int lastIndex, int offset) {
        // The result has lastIndex + 1 characters, so a lastIndex of 0 gives a single character
        // equal to seed + 33 with no table read, and a lastIndex of 7 gives eight characters.
        int position = offset + 4;
        int length = lastIndex + 1;
        int index = -1;
        int value = seed + 33;
        short[] table = stringTable;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = last + -position + 35;
        }
        while (true) {
            index++;
            // The character is written before the end test, so the seed always becomes the first
            // character.
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            position++;
            // Each later character is the previous value minus the table entry plus 35, cast to
            // char, which keeps only the low 16 bits.
            value = value + -table[position] + 35;
        }
    }

    // Builds a string from the running sum of the deltas in byteTable.
    private static String decodeRadioString(int seed, int lengthFactor, int offsetFactor) {
        byte[] table = byteTable;
        int index = 0;
        // With lengthFactor 0 the length is 1; a lengthFactor of 1 would give a length of -2 and
        // the array allocation would throw.
        int length = 1 - lengthFactor * 3;
        int position = 4 - offsetFactor * 2;
        // Different seeds give different one-character codes, which is what lets the radio
        // listener tell the three buttons apart.
        int value = 83 - seed;
        byte[] bytes = new byte[length];
        int last = length - 1;
        if (table == null) {
            int previous = position;
            position++;
            value = previous + -value;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // This constructor turns each byte into a char with a zero high byte, so a
                // negative byte becomes a char in the range 128 to 255.
                return new String(bytes, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            value += -delta;
        }
    }

    // Builds a string from the running sum of the deltas in okButtonTable.
    private static String decodeOkButtonString(int seed, int lengthFactor, int offsetFactor) {
        int index = 0;
        byte[] table = okButtonTable;
        // With lengthFactor 0 the length is 1, and offsetFactor then has no effect because the
        // table is never indexed.
        int length = lengthFactor * 3 + 1;
        // The seed plus 70 becomes the only byte, so the three seeds used in onClick must stay
        // distinct to keep the branches separate.
        int value = seed + 70;
        int position = offsetFactor * 2 + 4;
        byte[] bytes = new byte[length];
        if (table == null) {
            value += position;
            position++;
        }
        while (true) {
            int current = index;
            index++;
            bytes[current] = (byte) value;
            // Unlike decodeRadioString, the index is advanced before the length check, but the
            // first byte still ends the loop when the length is 1.
            if (index == length) {
                return new String(bytes, 0);
            }
            // For longer results, each table entry is added to the running value, whereas
            // decodeRadioString subtracts its entries.
            value += table[position];
            position++;
        }
    }
}
