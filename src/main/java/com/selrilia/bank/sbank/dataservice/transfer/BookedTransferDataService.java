/*
 * Builds request messages for scheduled-transfer operations and either sends them to the server or
 * passes them to a signing screen. Each public method fills a DataSet named by a service code with
 * fields copied from its form or input DataSets. It then either calls requestData with the shared
 * URL and one of the int constants, or, for registration and cancellation, hands the message, a
 * sign title and a sign text to startSignActivity. The private builders
 * makeRequestDataSetForConfirm and makeRequestDataSetForComplete choose which fields to copy by
 * comparing the service code with known codes, and getTRANSFER_COMPLETE_예약이체Code supplies the
 * codes on which the builders, title and sign-text methods must agree. Every code, key, URL name
 * and pattern comes from decryptString, which reads the static table and stringKey.
 */
package com.selrilia.bank.sbank.dataservice.transfer;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

import java.util.ArrayList;

/**
 * The int constants are passed as the last argument of requestData or used as case labels in
 * getTRANSFER_COMPLETE_예약이체Code, so a case label there must equal the value the caller passes.
 */
public class BookedTransferDataService extends CommonDataService {
 
    /** 평생수취 수취인 조회. */
	public static final int TRANSFER_CONFIRM_평생수취인 = 12031;
	/** 예약 평생수취 수취인 조회. */
	public static final int TRANSFER_CONFIRM_예약평생수취인 = 12040;
	/**
	 * Request id that reqTRANSFER_입금불능연락처조회 passes to requestData.
	 */
	public static final int TRANSFER_입금불능연락처조회 = 12041;


    /** 경조금수취인 조회. */
    public static final int TRANSFER_CONFIRM_경조금수취인 = 12000;
    /** 경조금이체 확정. */
    public static final int TRANSFER_COMPLETE_경조금이체 = 12001;
    /** 경조금문구요청. */
    public static final int TRANSFER_경조금문구요청_XDA = 12003;
    /** 경조금이체결과조회. */
    public static final int TRANSFER_RESULT_경조금이체 = 12002;
    /** 예약당행이체 수취인 조회. */
    public static final int TRANSFER_CONFIRM_예약당행수취인 = 12004;
    /** 예약타행이체 수취인 조회. */
    public static final int TRANSFER_CONFIRM_예약타행수취인 = 12005;
    /** 예약가상계좌이체 수취인 조회. */
    public static final int TRANSFER_CONFIRM_예약가상수취인 = 12006;
    /** 예약이체등록. */
    public static final int TRANSFER_COMPLETE_예약이체등록 = 12007;
    /** 예약이체결과. */
    public static final int TRANSFER_RESULT_예약이체 = 12008;

    /** 예약이체결과조회. */
    public static final int TRANSFER_INQ_예약이체결과조회 = 12009;
    /** 예약이체조회. */
    public static final int TRANSFER_INQ_예약이체조회 = 12010;
    /** 예약이체취소. */
    public static final int TRANSFER_INQ_예약이체취소 = 12011;
    /** 마켓프리미엄 신탁 조회. */
    public static final int TRANSFER_INQ_마켓프리미엄신탁조회 = 12012;
    /** 마켓프리미엄 신탁 출금. */
    public static final int TRANSFER_INQ_마켓프리미엄신탁출금 = 12013;

    /** 적금납입 수취인 조회. */
    public static final int TRANSFER_CONFIRM_적금납입_수취인 = 12014;
    /** 적금납입실행. */
    public static final int TRANSFER_COMPLETE_적금납입실행 = 12015;
    /** 적금납입실행 - 스마트이체. */
    public static final int TRANSFER_COMPLETE_적금납입실행_스마트이체 = 12016;
    /** 비밀번호체크 */
    public static final int TRANSFER_비밀번호체크 = 12021;


    /**
     * The listener goes to CommonDataService; this class keeps no instance fields of its own, so
     * one instance can issue any of the requests below.
     */
    public BookedTransferDataService(DataServiceListener listener) {
        super(listener);
    }

    
	/**
	 * 입금불능계좌 연락처 조회 
	 */
	public void reqTRANSFER_입금불능연락처조회() {
		// The message carries only its service-code name; no fields are set on it before it is
		// sent, unlike the other inquiries.
		DataSet response = new DataSet(decryptString(55025, 234, encryptedStrings[132]));
		// Every requestData call in this class uses this same URL expression; with stringKey at
		// 185 the mask gives a length key of 9, so changing stringKey changes the URL name for all
		// of them.
		requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_입금불능연락처조회);
	}
	
	
    /**
     * 예약당행이체 수취인 조회
     */
    public void TRANSFER_CONFIRM_예약당행수취인(DataSet form, DataSet input) {
        // The code from position 665 is one of the three that makeRequestDataSetForConfirm
        // excludes from its middle branch, so this message takes the builder's final branch and
        // gets the full recipient field set.
        DataSet response = makeRequestDataSetForConfirm(decryptString(55024, 665, encryptedStrings[132]), input, form);
        response.printAllData();
        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_CONFIRM_예약당행수취인);
    }

    /**
     * 예약타행이체 수취인 조회
     */
    public void TRANSFER_CONFIRM_예약타행수취인(DataSet form, DataSet input) {
        // Position 673 is likewise excluded in the builder, so this message gets the same full
        // field set as the same-bank request and differs only in its service code.
        DataSet response = makeRequestDataSetForConfirm(decryptString(55024, 673, encryptedStrings[132]), input, form);
        response.printAllData();
        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_CONFIRM_예약타행수취인);
    }

    /**
     * 예약가상계좌이체 수취인 조회
     */
    public void TRANSFER_CONFIRM_예약가상수취인(DataSet form, DataSet input) {
        // Position 677 is the third excluded code, so the virtual-account message also goes
        // through the builder's full-copy branch.
        DataSet response = makeRequestDataSetForConfirm(decryptString(55024, 677, encryptedStrings[132]), input, form);
        response.printAllData();
        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_CONFIRM_예약가상수취인);
    }

    /**
     * 예약 평생수취 수취인 조회 (평생수취인 응답 코드로 요청)
     */
    public void TRANSFER_CONFIRM_예약평생수취인(DataSet form, DataSet input) {
        // Position 358 matches the builder's inner else-if, which copies a smaller set: one value
        // taken from another form key and renamed, plus five values passed through under their own
        // keys.
        DataSet response = makeRequestDataSetForConfirm(decryptString(55024, 358, encryptedStrings[132]), input, form);
        response.printAllData();
        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_CONFIRM_평생수취인);
    }

    /**
     * 예약이체등록
     */
    public void TRANSFER_COMPLETE_예약이체등록(DataSet input, DataSet form, DataSet dsRawForm) {
        // The code comes from the switch below, so the builder, sign title and sign text all
        // compare against the same string.
        String trcd = getTRANSFER_COMPLETE_예약이체Code(TRANSFER_COMPLETE_예약이체등록);
        // Arguments go in as (form, input) while the builder declares (input, form), so inside it
        // the form parameter is this method's input and vice versa; getSignDataForComplete
        // likewise receives this method's input as its form.
        DataSet response = makeRequestDataSetForComplete(trcd, form, input);
        response.printAllData();

        // ds carries an extra labelled value for the sign screen: the localized 예약이체 resource
        // text, stored under a key built by decryptString.
        DataSet ds = new DataSet();
        ds.setData(decryptString(55015, 402, encryptedStrings[245] + 1),
                getContext().getString(R.string.예약이체));
        // 서명화면 실행
        startSignActivity(decryptString(55045, 529, 0), trcd, response,
                getSignTitleForComplete(trcd), getSignDataForComplete(trcd, input), ds, null);
    }

    /**
     * 예약이체 서비스 코드.
     * 
     * @param trcode
     * @return
     */
    public String getTRANSFER_COMPLETE_예약이체Code(int trcode) {
        // Returns null for any trcode other than the two cases, so callers that call equals on the
        // result must pass one of those two ids; every call shown here does.
        String retStr = null;
        // The switch matches on the int constants: TRANSFER_COMPLETE_예약이체등록 (12007) yields the
        // position-669 code and TRANSFER_INQ_예약이체취소 (12011) the position-607 code.
        switch (trcode) {
            case TRANSFER_COMPLETE_예약이체등록:
                retStr = decryptString(55024, 669, encryptedStrings[132]);
                break;
            case TRANSFER_INQ_예약이체취소:
                retStr = decryptString(55024, 607, encryptedStrings[132]);
                break;
        }

        return retStr;
    }

    /**
     * 예약이체 등록 결과조회(전문없음)
     */
    public void TRANSFER_RESULT_예약이체(DataSet form, DataSet input) {

    }

    /**
     * 예약이체결과조회
     */
    public void TRANSFER_INQ_예약이체결과조회(DataSet form, DataSet input) {

        // Same shape as TRANSFER_INQ_예약이체조회 below: a fixed value under one key and two values
        // copied from form under identical keys; only the service code and the request id differ.
        DataSet response = new DataSet(decryptString(55024, 599, encryptedStrings[132]));

        // This first field gets a fixed string rather than a value from form; input is not read
        // anywhere in this method.
        response.setData(decryptString(3780, 222, encryptedStrings[43]), decryptString(55043, 575, encryptedStrings[585]));
        // The lookup key and the stored key come from the same decryptString call, so form's value
        // passes through under its own name.
        response.setData(decryptString(3780, 171, encryptedStrings[132]), form.findString(decryptString(3780, 171, encryptedStrings[132])));
        // With stringKey at 185, stringKey | 0x104 is 445, so this key also shifts if stringKey
        // changes.
        response.setData(decryptString(3780, stringKey | 0x104, encryptedStrings[132]),
                form.findString(decryptString(3780, stringKey | 0x104, encryptedStrings[132])));

        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_INQ_예약이체결과조회);
    }

    /**
     * 예약이체조회
     */
    public void TRANSFER_INQ_예약이체조회(DataSet form, DataSet input) {
        // Uses the position-603 code with exactly the fields of the result inquiry above.
        DataSet response = new DataSet(decryptString(55024, 603, encryptedStrings[132]));

        response.setData(decryptString(3780, 222, encryptedStrings[43]), decryptString(55043, 575, encryptedStrings[585]));
        response.setData(decryptString(3780, 171, encryptedStrings[132]), form.findString(decryptString(3780, 171, encryptedStrings[132])));
        response.setData(decryptString(3780, stringKey | 0x104, encryptedStrings[132]),
                form.findString(decryptString(3780, stringKey | 0x104, encryptedStrings[132])));
        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_INQ_예약이체조회);
    }

    /**
     * 예약이체취소
     */
    public void TRANSFER_INQ_예약이체취소(DataSet input, DataSet form, DataSet dsRawForm) {
        // Cancellation reuses the registration flow; the position-607 code sends
        // makeRequestDataSetForComplete into its grid-building branch.
        String trcd = getTRANSFER_COMPLETE_예약이체Code(TRANSFER_INQ_예약이체취소);
        // Same (form, input) order as in registration, so the builder reads its form fields from
        // this method's input.
        DataSet response = makeRequestDataSetForComplete(trcd, form, input);
        response.printAllData();

        DataSet ds = new DataSet();
        // The localized 예약이체조회취소 text takes the place of the registration label in the extra
        // sign-screen data.
        ds.setData(decryptString(55015, 402, encryptedStrings[245] + 1),
                getContext().getString(R.string.예약이체조회취소));
        // 서명화면 실행
        startSignActivity(decryptString(55045, stringKey & 0x3d4, stringKey & 7), trcd, response,
                getSignTitleForComplete(trcd), getSignDataForComplete(trcd, input), ds, null);
    }

    /**
     * 제목을 구한다. 
     * @param serviceCode
     * @return
     */
    public String getSignTitleForComplete(String serviceCode) {
        // Starts empty, so an unrecognised service code yields an empty title rather than null.
        String retStr = "";

        // getTRANSFER_COMPLETE_예약이체Code returns a non-null string for both ids used here, so
        // equals is called on a known string and a null serviceCode simply fails both tests.
        if (getTRANSFER_COMPLETE_예약이체Code(TRANSFER_COMPLETE_예약이체등록).equals(serviceCode)) {
            retStr = decryptString(4396, 343, encryptedStrings[100]);
        } else if (getTRANSFER_COMPLETE_예약이체Code(TRANSFER_INQ_예약이체취소).equals(serviceCode)) {
            retStr = decryptString(4396, encryptedStrings[573] + 1, encryptedStrings[245] + 1);
        }
        return retStr;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 이체 Confirm..... etc...
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * 확인 요청 메시지를 만든다.
     * @param serviceCode
     * @param input
     * @param form
     * @return
     */
    private DataSet makeRequestDataSetForConfirm(String serviceCode, DataSet input, DataSet form) {
        DataSet response = new DataSet(serviceCode); // trcode
        form.printAllData();
        CodeUtils.getBankAccountCmsType(form.findString(decryptString(2456, 334, encryptedStrings[43]))
                .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
        // Branch order matters: the first test takes the code built from table position
        // encryptedStrings[4]; the else-if takes any other code except the three recipient codes
        // 665, 673 and 677, and only those three reach the final else.
        if (serviceCode.equals(decryptString(55024, encryptedStrings[4], encryptedStrings[132]))) {
            // The stored key comes from a different decryptString call than the lookup key (334
            // against 306), so form's value is renamed, and every match of the position-578
            // pattern is removed by replaceAll; findData must return an entry here because
            // getString is called on its result.
            response.setData(decryptString(2456, 334, encryptedStrings[43]),
                    form.findData(decryptString(2456, 306, stringKey & 0x6f)).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
            response.setData(decryptString(4015, 470, encryptedStrings[43]),
                    form.findData(decryptString(4015, 288, stringKey & 0x6f)).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
        } else if (!serviceCode.equals(decryptString(55024, 665, encryptedStrings[132]))
                && !serviceCode.equals(decryptString(55024, 673, encryptedStrings[132]))
                && !serviceCode.equals(decryptString(55024, 677, encryptedStrings[132]))) {
            if (serviceCode.equals(decryptString(55024, 669, encryptedStrings[132]))) { // 예약이체등록
                response.setData(decryptString(2456, 334, encryptedStrings[43]),
                        form.findData(decryptString(2456, 306, stringKey & 0x6f)).getString()
                                .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
                response.setData(decryptString(4015, 470, encryptedStrings[43]),
                        form.findData(decryptString(4015, 288, stringKey & 0x6f)).getString()
                                .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
                // 입력값이 비어 있으면 대체 항목으로 셋팅
                if (form.findData(decryptString(0, 329, encryptedStrings[132])).getString() == null) {
                    // The null test stays ahead of the length test because calling length() on
                    // null would throw; both the null and the empty case fall back to the form
                    // field at position 455.
                    response.setData(decryptString(3888, 230, encryptedStrings[139]),
                            form.findData(decryptString(55023, 455, encryptedStrings[245])).getString());
                } else if (form.findData(decryptString(0, 329, encryptedStrings[132])).getString().length() == 0) {
                    response.setData(decryptString(3888, 230, encryptedStrings[139]),
                            form.findData(decryptString(55023, 455, encryptedStrings[245])).getString());
                } else {
                    // Only a non-empty value reaches this branch and is used as it is; for
                    // example, a length of 0 goes to the fallback above, while a length of 3 comes
                    // here.
                    response.setData(decryptString(3888, 230, encryptedStrings[139]),
                            form.findData(decryptString(0, 329, encryptedStrings[132])).getString());
                }
                // Copied through under the same key it is read from.
                response.setData(decryptString(55009, 568, encryptedStrings[100]),
                        form.findData(decryptString(55009, 568, encryptedStrings[100])).getString());
            } else if (serviceCode.equals(decryptString(55024, 358, encryptedStrings[132]))) {
                // Form's (4015, 470) value, with the pattern removed, is stored under the
                // different key (875, 419); the five fields that follow pass through unchanged via
                // findString.
                response.setData(decryptString(875, 419, encryptedStrings[43]),
                        form.findString(decryptString(4015, 470, encryptedStrings[43]))
                                .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
                response.setData(decryptString(54997, encryptedStrings[110] + 1, encryptedStrings[27]),
                        form.findString(decryptString(54997, encryptedStrings[110] + 1, encryptedStrings[27])));
                response.setData(decryptString(54997, 159, encryptedStrings[93]),
                        form.findString(decryptString(54997, 159, encryptedStrings[93])));
                response.setData(decryptString(54997, 354, encryptedStrings[245] - 1),
                        form.findString(decryptString(54997, 354, encryptedStrings[245] - 1)));
                response.setData(decryptString(54997, encryptedStrings[37], stringKey & 0x6e),
                        form.findString(decryptString(54997, encryptedStrings[37], stringKey & 0x6e)));
                response.setData(decryptString(54997, encryptedStrings[280], encryptedStrings[245] - 1),
                        form.findString(decryptString(54997, encryptedStrings[280], encryptedStrings[245] - 1)));
            }
        } else {
            // This is the only field the branch reads from input; all the others come from form.
            response.setData(decryptString(55025, 551, 35), input.findData(decryptString(55025, 551, 35)).getString());
            response.setData(decryptString(4032, 227, encryptedStrings[43]),
                    form.findData(decryptString(4032, 227, encryptedStrings[43])).getString());
            // The value is split at index 2 and a separator string is inserted: a form value ABCD
            // becomes AB, then the separator, then CD. Anything past index 4 is dropped, and a
            // value shorter than 4 characters makes substring throw
            // StringIndexOutOfBoundsException.
            response.setData(decryptString(4032, 252, encryptedStrings[43]),
                    new StringBuilder(String.valueOf(form.findString(decryptString(4032, 252, encryptedStrings[43])).substring(0, 2)))
                            .append(decryptString(55034, 568, encryptedStrings[585]))
                            .append(form.findString(decryptString(4032, 252, encryptedStrings[43])).substring(2, 4))
                            .toString());
            // The value is looked up at position 460 but stored under a key whose position is read
            // from the table, so it is renamed; the password check below reads the same
            // position-460 field.
            response.setData(decryptString(2456, encryptedStrings[15], encryptedStrings[43]),
                    form.findData(decryptString(2456, 460, encryptedStrings[43])).getString());
            response.setData(decryptString(2456, 334, encryptedStrings[43]),
                    form.findData(decryptString(2456, 334, encryptedStrings[43])).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
            response.setData(decryptString(2456, 575, 41), form.findData(decryptString(2456, 575, 41)).getString());
            response.setData(decryptString(4015, 239, encryptedStrings[43]),
                    form.findData(decryptString(4015, 239, encryptedStrings[43])).getString());
            response.setData(decryptString(4015, 470, encryptedStrings[43]),
                    form.findData(decryptString(4015, 470, encryptedStrings[43])).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
            // This replaceAll builds its pattern from seed 55048 rather than the 55047 used
            // elsewhere, so it removes a different pattern, because the seed alone fixes the first
            // character.
            response.setData(decryptString(4032, 174, encryptedStrings[139]),
                    form.findData(decryptString(4032, 174, encryptedStrings[139])).getString()
                            .replaceAll(decryptString(55048, 578, encryptedStrings[585]), ""));
            response.setData(decryptString(4015, 247, stringKey & 0x6f),
                    form.findData(decryptString(4015, 247, stringKey & 0x6f)).getString());
            response.setData(decryptString(2456, 661, stringKey & 0x6f),
                    form.findData(decryptString(2456, 661, stringKey & 0x6f)).getString());
            // findString passes its result straight through, while the findData lines around it
            // need their entries to exist.
            response.setData(decryptString(55025, 362, encryptedStrings[132]),
                    form.findString(decryptString(55025, 362, encryptedStrings[132])));
            response.setData(decryptString(54997, encryptedStrings[110] + 1, encryptedStrings[27]),
                    form.findData(decryptString(54997, encryptedStrings[110] + 1, encryptedStrings[27])).getString());
            response.setData(decryptString(54997, 159, encryptedStrings[93]),
                    form.findData(decryptString(54997, 159, encryptedStrings[93])).getString());
            response.setData(decryptString(54997, 354, encryptedStrings[245] - 1),
                    form.findData(decryptString(54997, 354, encryptedStrings[245] - 1)).getString());
            response.setData(decryptString(54997, encryptedStrings[37], stringKey & 0x6e),
                    form.findData(decryptString(54997, encryptedStrings[37], stringKey & 0x6e)).getString());
            response.setData(decryptString(54997, encryptedStrings[280], encryptedStrings[245] - 1),
                    form.findData(decryptString(54997, encryptedStrings[280], encryptedStrings[245] - 1)).getString());
        }

        return response;
    }

    /**
     * 완료 요청 메시지를 만든다.
     * @param serviceCode
     * @param input
     * @param form
     * @return
     */
    private DataSet makeRequestDataSetForComplete(String serviceCode, DataSet input, DataSet form) {
        // serviceCode both names the message and selects the branch; a code that matches neither
        // branch yields a message holding only the one input field copied at the end.
        DataSet response = new DataSet(serviceCode);
        form.printAllData();
        if (serviceCode.equals(decryptString(55024, 669, encryptedStrings[132]))) { // 예약이체등록
            response.setData(decryptString(2456, 334, encryptedStrings[43]),
                    form.findData(decryptString(2456, 334, encryptedStrings[43])).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
            response.setData(decryptString(4015, 470, encryptedStrings[43]),
                    form.findData(decryptString(4015, 470, encryptedStrings[43])).getString()
                            .replaceAll(decryptString(55047, 578, encryptedStrings[585]), ""));
            // The fallback chain just below sets this same key again.
            response.setData(decryptString(3888, 230, encryptedStrings[139]),
                    form.findData(decryptString(55023, 455, encryptedStrings[245])).getString());
            // 입력값이 비어 있으면 대체 항목으로 셋팅
            if (form.findData(decryptString(0, 329, encryptedStrings[132])).getString() == null) {
                // As in the confirm builder, the null test must come first because length() on
                // null would throw.
                response.setData(decryptString(3888, 230, encryptedStrings[139]),
                        form.findData(decryptString(55023, 455, encryptedStrings[245])).getString());
            } else if (form.findData(decryptString(0, 329, encryptedStrings[132])).getString().length() == 0) {
                response.setData(decryptString(3888, 230, encryptedStrings[139]),
                        form.findData(decryptString(55023, 455, encryptedStrings[245])).getString());
            } else {
                response.setData(decryptString(3888, 230, encryptedStrings[139]),
                        form.findData(decryptString(0, 329, encryptedStrings[132])).getString());
            }
            response.setData(decryptString(55009, 568, encryptedStrings[100]),
                    form.findData(decryptString(55009, 568, encryptedStrings[100])).getString());
        } else if (serviceCode.equals(decryptString(55024, 607, encryptedStrings[132]))) { // 예약이체취소
            // Cancellation is sent as a one-row grid: gridSet holds a sublist whose only element
            // is rowSet, and gridInfoSet refers to that grid through an attribute.
            DataSet gridSet = new DataSet(decryptString(4032, 578, encryptedStrings[139]));
            DataSet rowSet = new DataSet(decryptString(55009, 627, encryptedStrings[245] - 1));
            rowSet.setData(decryptString(8771, 465, encryptedStrings[43]),
                    form.findData(decryptString(8771, 465, encryptedStrings[43])).getString());
            // A fixed value, not one read from form.
            rowSet.setData(decryptString(5747, 240, encryptedStrings[90]), decryptString(55044, 575, encryptedStrings[585]));
            rowSet.setData(decryptString(8771, 374, encryptedStrings[139]),
                    form.findData(decryptString(8771, 374, encryptedStrings[139])).getString());
            // These two keys are the same ones getSignDataForComplete reads for the cancel sign
            // text, so the signed text and the message carry the same values.
            rowSet.setData(decryptString(4396, 424, encryptedStrings[43]),
                    form.findData(decryptString(4396, 424, encryptedStrings[43])).getString());
            rowSet.setData(decryptString(4396, encryptedStrings[91], encryptedStrings[43]),
                    form.findData(decryptString(4396, encryptedStrings[91], encryptedStrings[43])).getString());
            // A new list is made on each call, so rows are never shared between messages.
            ArrayList<DataSet> list = new ArrayList<>();
            list.add(rowSet);
            gridSet.setSubList(list);
            response.addData(gridSet);
            // gridInfoSet holds the same fixed string (55043, 575) that the inquiry methods put in
            // their first field.
            DataSet gridInfoSet = new DataSet(decryptString(9156, 292, encryptedStrings[132]),
                    decryptString(55043, 575, encryptedStrings[585]));
            // The attribute value is built by the same call as gridSet's name, so it matches that
            // name; if one changes, the other must change with it.
            gridInfoSet.setAttribute(decryptString(54976, encryptedStrings[230] + 1, encryptedStrings[43]),
                    decryptString(4032, 578, encryptedStrings[139]));
            response.addData(gridInfoSet);
        }
        // Runs for every service code, after either branch; because the public callers swap the
        // argument order, input here is the caller's form argument.
        response.setData(decryptString(55025, 551, 35), input.findData(decryptString(55025, 551, 35)).getString());
        response.printAllData();
        return response;
    }

    /**
     * 서명 데이터를 만든다.
     * @param serviceCode
     * @param form
     * @return
     */
    public String getSignDataForComplete(String serviceCode, DataSet form) {
        // Returns an empty string when serviceCode matches none of the three codes.
        String retStr = "";
        form.printAllData();
        // The first test compares with a code from a table-derived position, not one of the two
        // from getTRANSFER_COMPLETE_예약이체Code; its text interleaves literal pieces with seven form
        // values.
        if (decryptString(55024, encryptedStrings[163] + 1, encryptedStrings[132]).equals(serviceCode)) {
            form.printAllData();
            // The pieces are joined with +, so a null from findString appears as the text null in
            // the sign string instead of throwing.
            retStr += decryptString(55052, 167, stringKey & 0x6e)
                    + form.findString(decryptString(55025, encryptedStrings[56], encryptedStrings[181]))
                    + decryptString(55082, 371, encryptedStrings[245] + 1)
                    + form.findString(decryptString(55025, 414, encryptedStrings[181]))
                    + decryptString(55082, 654, encryptedStrings[245] - 1)
                    + form.findString(decryptString(2456, 334, encryptedStrings[43]))
                    + decryptString(55082, 325, encryptedStrings[93])
                    + decryptString(55082, 481, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4015, 470, encryptedStrings[43]))
                    + decryptString(55082, encryptedStrings[43], encryptedStrings[93])
                    + form.findString(decryptString(4032, 299, 41))
                    + decryptString(55082, 592, encryptedStrings[93])
                    + form.findString(decryptString(4032, 281, stringKey & 0x6f))
                    + decryptString(55082, 616, encryptedStrings[245] + 1)
                    + form.findString(decryptString(4032, 174, encryptedStrings[139]))
                    + decryptString(4196, stringKey & 0x3d7, encryptedStrings[90]);
        } else if (getTRANSFER_COMPLETE_예약이체Code(TRANSFER_COMPLETE_예약이체등록).equals(serviceCode)) { //예약이체등록
            // The registration and cancellation texts share one layout and differ only in the two
            // values after the second label: registration reads (4032, 227) and (4032, 252), the
            // keys the confirm builder sends, and cancellation reads (4396, 424) and (4396,
            // encryptedStrings[91]), as in the cancel row.
            retStr += decryptString(55052, 167, stringKey & 0x6e)
                    + form.findString(decryptString(55025, encryptedStrings[56], encryptedStrings[181]))
                    + decryptString(55082, 371, encryptedStrings[245] + 1)
                    + form.findString(decryptString(55025, 414, encryptedStrings[181]))
                    + decryptString(55082, encryptedStrings[21] - 1, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4032, 227, encryptedStrings[43]))
                    + decryptString(55082, encryptedStrings[63] - 1, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4032, 252, encryptedStrings[43]))
                    + decryptString(55082, 562, encryptedStrings[245] - 1)
                    + form.findString(decryptString(2456, 334, encryptedStrings[43]))
                    + decryptString(55082, 97, encryptedStrings[245] + 1)
                    + form.findData(decryptString(4015, 239, encryptedStrings[43]))
                            .getAttribute(decryptString(54992, -encryptedStrings[339], encryptedStrings[100]))
                    + decryptString(55082, 274, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4015, 470, encryptedStrings[43]))
                    + decryptString(55082, 393, stringKey & 0x6e)
                    + form.findString(decryptString(4015, 311, encryptedStrings[43]))
                    + decryptString(55082, 538, encryptedStrings[245] + 1)
                    + form.findString(decryptString(4032, 174, encryptedStrings[139]))
                    + decryptString(4196, 334, encryptedStrings[585])
                    + decryptString(55082, 0, encryptedStrings[181])
                    + form.findString(decryptString(4015, 247, stringKey & 0x6f))
                    + decryptString(55082, 435, encryptedStrings[245] - 1)
                    + form.findString(decryptString(2456, 661, stringKey & 0x6f))
                    + decryptString(55082, 263, encryptedStrings[245] - 1)
                    + form.findString(decryptString(55025, 362, encryptedStrings[132]));
        } else if (getTRANSFER_COMPLETE_예약이체Code(TRANSFER_INQ_예약이체취소).equals(serviceCode)) { //예약이체취소
            retStr += decryptString(55052, 167, stringKey & 0x6e)
                    + form.findString(decryptString(55025, encryptedStrings[56], encryptedStrings[181]))
                    + decryptString(55082, 371, encryptedStrings[245] + 1)
                    + form.findString(decryptString(55025, 414, encryptedStrings[181]))
                    + decryptString(55082, encryptedStrings[21] - 1, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4396, 424, encryptedStrings[43]))
                    + decryptString(55082, encryptedStrings[63] - 1, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4396, encryptedStrings[91], encryptedStrings[43]))
                    + decryptString(55082, 562, encryptedStrings[245] - 1)
                    + form.findString(decryptString(2456, 334, encryptedStrings[43]))
                    + decryptString(55082, 97, encryptedStrings[245] + 1)
                    + form.findData(decryptString(4015, 239, encryptedStrings[43]))
                            .getAttribute(decryptString(54992, -encryptedStrings[339], encryptedStrings[100]))
                    + decryptString(55082, 274, encryptedStrings[245] - 1)
                    + form.findString(decryptString(4015, 470, encryptedStrings[43]))
                    + decryptString(55082, 393, stringKey & 0x6e)
                    + form.findString(decryptString(4015, 311, encryptedStrings[43]))
                    + decryptString(55082, 538, encryptedStrings[245] + 1)
                    + form.findString(decryptString(4032, 174, encryptedStrings[139]))
                    + decryptString(4196, 334, encryptedStrings[585])
                    + decryptString(55082, 0, encryptedStrings[181])
                    + form.findString(decryptString(4015, 247, stringKey & 0x6f))
                    + decryptString(55082, 435, encryptedStrings[245] - 1)
                    + form.findString(decryptString(2456, 661, stringKey & 0x6f))
                    + decryptString(55082, 263, encryptedStrings[245] - 1)
                    + form.findString(decryptString(55025, 362, encryptedStrings[132]));
        }
        return retStr;
    }


    /**
     * 비밀번호입력체크
     */
    public void TRANSFER_비밀번호체크(DataSet form, DataSet input) {
        // Reads one field from input and the rest from form, and copies form's position-460 value
        // under a separate key, as the confirm builder does.
        DataSet response = new DataSet(decryptString(55025, 217, encryptedStrings[132]));
        response.setData(decryptString(55025, 551, 35), input.findData(decryptString(55025, 551, 35)).getString());
        response.setData(decryptString(2456, 334, encryptedStrings[43]), form.findString(decryptString(2456, 334, encryptedStrings[43])));
        response.setData(decryptString(4084, 595, encryptedStrings[139]), form.findString(decryptString(2456, 460, encryptedStrings[43])));
        response.setData(decryptString(2456, 575, 41), form.findString(decryptString(2456, 575, 41)));
        // The optional value is added only when present, through addData under its own key; when
        // it is absent the message simply lacks it.
        if (form.findString(decryptString(4032, 174, encryptedStrings[139])) != null) {
            response.addData(decryptString(9867, 337, encryptedStrings[139]), form.findString(decryptString(4032, 174, encryptedStrings[139])));
        }

        requestData(SBConst.getURL(decryptString(55045, 213, stringKey & 0xf)), null, response, TRANSFER_비밀번호체크);
    }
	/**
	 * A mutable static that is masked into several decryptString arguments; at 185, for example,
	 * stringKey & 0x6f is 41 and stringKey & 0x6e is 40, so changing it changes every key built
	 * that way.
	 */
	private static int stringKey = 185;
	/**
	 * The shared source table for decryptString: each string is read from a run of consecutive
	 * entries, and several argument expressions also read single entries, so moving or editing any
	 * entry can change other strings.
	 */
	private static final short[] encryptedStrings = {114, -7, 124, 55, 80, 63, 63, 57, 80, 63, 63, 58, 80, 63, 63, 59, 80, 63, 63, 61,
            8146, 386, -7050, -2283, 2638, 3471, -22, 32, 51, 72, 13003, 8146, 386, -7050, 3138, -6514, -10692, 88, 88,
            11, 66, 109, 81, 43, 82, 61, 61, 18, 14616, 6587, 386, -7050, 3138, -6514, 50, 75, 71, 69, 60, 80, 63, 62,
            62, 16, 108, 32, 46, 77, 13003, 8146, 62, -5915, -15003, 88, 80, 63, 62, 62, 80, 63, 62, 63, 80, 63, 62, 60,
            -3595, 10331, -4058, 32, 47, 76, 14579, 34, 6922, -5038, -16178, 14297, 4087, -3698, 42, -14444, 88, -1282,
            7230, -5371, 8146, 386, -7050, 2694, 642, -74, -6514, 68, 56, 11996, 2099, 1042, 2218, 32, 49, 74, 13003,
            8146, 386, -7050, 3138, -6514, -10692, 88, 50, 64, 44, 74, 60, 81, 61, 57, 56, 45, 82, 71, 50, 32, 45, 78,
            14579, -1282, 7914, -5915, -15003, 88, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, -6, 72,
            64, 55, 86, 43, 66, 44, 134, 10, 64, 51, 62, 87, 36, 55, 111, 18, 64, 62, 60, 63, 89, 44, 49, 58, 75, 68,
            60, 117, 2, 53, 65, 32, 49, 74, 14562, 6587, 386, -7050, 3138, -6514, -10692, 88, 6587, 386, -7050, 3138,
            -6514, -814, -3809, 3986, -1058, -6514, 8146, -6394, -3595, 1651, 6838, 81, 63, 62, 59, 19, 10601, 9330,
            -8370, 6054, -6514, -3550, 3653, 4087, -3698, 57, 52, 65, 66, 73, 38, 32, 53, 62, 70, 20403, -8387, 2638,
            3471, -22, -17748, 88, 201, -1757, 4906, -3474, 42, 4906, 5207, -7050, 3138, -6514, 50, 64, 44, 73, 64, 79,
            49, 45, 73, 73, 58, 70, 74, 54, 57, 45, 73, 73, 51, 70, 69, 32, 46, 77, 17484, 2501, -2738, -17016, 88, 32,
            51, 72, 14579, -1282, 1770, -463, 215, 42, -14444, 88, -814, -3809, 42, 32, 52, 71, 21495, -2794, -2822,
            5910, -21496, 88, 52, 56, 12605, 6838, 80, 64, 58, 57, 84, 55, 47, 92, 60, 62, 34, 86, 67, 50, 45, 201,
            -441, -1282, -13102, 19309, -814, -3225, 4022, -5915, 8146, 386, -7050, 3138, -6514, 9330, -8370, 6054,
            -6514, 32, 50, 73, 14562, 6587, -6394, -3595, -10867, 88, 15742, -4670, 3674, -3595, -10841, 6587, 386,
            -7050, 1945, 1770, 8146, 386, -7050, 3138, -6514, 34, 7198, 34, 6922, -5038, -494, -1143, 83, 42, -5062,
            -2318, 9354, -5478, 6587, 386, -7050, 3138, -6514, 34, 7198, 34, 6922, -5038, -1943, 4087, -3698, 42, 32,
            47, 76, 14562, 6587, 386, -7050, 3138, -6514, -10692, 88, 32, 53, 61, 71, 36, 52, 56, 12605, 6838, -19232,
            88, -1282, 1630, -1499, 2575, 5910, 6587, 386, -7050, -2283, 2638, 3471, -22, -4061, 6587, -6394, -3595,
            1651, 6838, 79, 61, 61, 62, -3602, 6666, -6514, -1282, 1630, -1499, 1391, 42, -3550, 10778, -14, -5346, 318,
            79, 64, 53, 71, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, 10, 64, 51, 62, 87, 36, 55,
            111, 18, 64, 62, 60, 63, 89, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65, -1282, 7914, -5915, -3550, 5102, -1143,
            83, 53, 70, 21495, -2794, -4006, 42, -14444, 88, 88, 11, 66, 109, 81, 43, 82, 61, 61, 18, 14633, -1282,
            7914, -5915, -14588, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, -6, 72, 64, 55, 86, 43,
            66, 44, 134, 10, 64, 51, 62, 87, 36, 55, 110, 80, 63, 62, 62, 28, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65,
            32, 48, 75, 14562, 6587, -6394, -3595, -10867, 88, 92, 50, 55, 51, 86, 67, 50, 45, 80, 64, 60, 61, 201,
            -1757, 4906, -2290, 5910, 50, 64, 44, 73, 64, 79, 49, 45, 89, 65, 43, 77, 8146, -6394, -3595, 10331, -4058,
            84, 55, 47, 92, 60, 62, 34, 84, 67, 42, 55, 32, 48, 75, 14579, 34, 6922, -5038, -16178, 15746, -1143, 83,
            42, -14444, 88, 201, -441, -1282, -13102, 14318, -3550, -10597, 12933, 3226, 81, 45, 73, 64, 47, 32, 50, 73,
            14579, -1282, 1770, -463, 1399, 5910, -21496, 88, 80, 64, 59, 58, 32, 53, 63, 69, 17484, 2501, -7907, 2638,
            3471, -22, -17748, 88};

	/**
	 * Decodes an obfuscated string constant from {@code encryptedStrings}.
	 */
	private static String decryptString(final int seed, final int position, final int lengthKey)
	{
		// Reading starts at index 681 - position, so a larger position starts earlier in the
		// table; position 681 starts at index 0.
		int i = 681 - position;
		final short[] encryptedStrings = BookedTransferDataService.encryptedStrings;
		// The result length is 49 - lengthKey: a lengthKey of 40 gives 9 characters and 48 gives
		// 1, while 49 or more leaves an empty or negative-size array, which throws.
		final char[] chars = new char[49 - lengthKey];
		// The first character is 55092 - seed, so the seed alone fixes it and the table never
		// affects it.
		int j = 55092 - seed;
		int k = 0;
		if (encryptedStrings == null) {
			j = i++ + -chars.length + 62;
		}
		// Each later character adds 62 minus the next table entry to the previous code, so an
		// entry of 62 repeats the previous character, and the cast to char keeps only the low 16
		// bits.
		do {
			chars[k] = (char) j;
			// The length check comes before the table read, so an n-character string reads n - 1
			// entries starting at index 681 - position.
			if (++k == chars.length) {
				// intern returns the canonical String instance, so repeated calls with the same
				// arguments return the same reference.
				return new String(chars).intern();
			}
			j += -encryptedStrings[i++] + 62;
		} while(true);
	}
    
}
