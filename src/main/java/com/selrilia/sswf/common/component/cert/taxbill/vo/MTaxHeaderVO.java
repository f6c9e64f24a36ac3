/*
 * Holds the header of one tax invoice as a mutable, serializable bean. It carries document
 * identifiers, supplier, receiver and a third business party's details, dates, money totals,
 * processing state codes, and an array of MTaxItemVO line items. There is no behaviour beyond
 * field access: each getter returns its field as stored and each setter overwrites it, with no
 * validation, conversion or cross-field derivation. Callers fill the fields in any order and read
 * them back later, so keeping totals, item counts and flags consistent is entirely the caller's
 * job. Because MTaxItemVO is also Serializable, the item array travels with the header when the
 * object is serialized.
 */
package com.selrilia.sswf.common.component.cert.taxbill.vo;

import java.io.Serializable;

/**
 * 세금계산서 Header 데이터
 */
public class MTaxHeaderVO implements Serializable {
    /**
     * Every String field without an initializer starts as null and stays null until its setter is
     * called. No setter trims, checks or defaults its argument, so empty strings and nulls both
     * pass through, and code reading these values must handle null before comparing or formatting
     * them.
     */
    private String DOC_ID;
    private String DTI_TYPE;
    /**
     * Nothing in the class enforces the Y/N convention noted here: any string, including null or
     * lowercase, is stored unchanged, so checks elsewhere that compare against Y must cope with
     * other values.
     */
    private String MOD_TAX_YN;         // 수정세금계산서 여부(Y:수정세금계산서, N:원본)
    private String SB_GUBUN;           // 영수/청구 구분
    private String SA_BROKER_YN;       // 수탁사업자 여부
    private String RECEIVER_BUSINESSTYPE; // 공급받는자 업태
    private String TAX_REGISTRATION;   // 종사업장번호/과세형태
    private String NTS_ISSUE_ID;       // 국세청 전송결과(승인번호)
    private String TAX_NO;
    private String NATV_NO;    //생성번호 PDF문서번호
    
    /**
     * The supplier block and the later SA block have the same thirteen fields in the same order,
     * from registration number through tax-authority ID, so one party can be copied into the other
     * field by field. The receiver block adds a second contact set that the other two lack.
     */
    private String SUPPLY_ID_NO;      // 공급자 사업자등록번호
    private String SUPPLY_NAME;       // 공급자 회사명
    private String SUPPLY_CEO;        // 공급자 대표자명
    private String SUPPLY_ADDR;       // 공급자 사업장주소
    private String SUPPLY_TYPE;       // 공급자 업태
    private String SUPPLY_CLASS;      // 공급자 업종
    private String SUPPLY_GUBUN_CODE; // 공급자 사업자 구분코드
    private String SUPPLY_ADMIN_NAME; // 공급자 담당자명
    private String SUPPLY_ADMIN_DEPT; // 공급자 담당자부서
    private String SUPPLY_ADMIN_CALL; // 공급자 담당자전화번호
    private String SUPPLY_ADMIN_CELL; // 공급자 담당자휴대전화번호
    private String SUPPLY_ADMIN_EMAIL;// 공급자 담당자이메일
    private String SUPPLY_ADMIN_ID;   // 공급자 국세청 ID
    /**
     * These receiver fields are independent of RECEIVER_BUSINESSTYPE above. Setting RECEIVER_TYPE
     * does not update it, and setting it does not update RECEIVER_TYPE, so both may need setting
     * if both are read.
     */
    private String RECEIVER_ID_NO;    // 공급받는자 사업자등록번호
    private String RECEIVER_NAME;     // 공급받는자 회사명
    private String RECEIVER_CEO;      // 공급받는자 대표자명
    private String RECEIVER_ADDR;     // 공급받는자 사업장주소
    private String RECEIVER_TYPE;     // 공급받는자 업태
    private String RECEIVER_CLASS;    // 공급받는자 업종
    private String RECEIVER_GUBUN_CODE; // 공급받는자 사업자 구분코드
    private String RECEIVER_ADMIN_NAME; // 공급받는자 담당자이름
    private String RECEIVER_ADMIN_DEPT; // 공급받는자 담당자부서
    private String RECEIVER_ADMIN_CALL; // 공급받는자 담당자전화번호
    private String RECEIVER_ADMIN_CELL; // 공급받는자 담당자휴대전화번호
    private String RECEIVER_ADMIN_EMAIL;// 공급받는자 담당자이메일
    private String RECEIVER_ADMIN_ID;   // 공급받는자 국세청 ID
    /**
     * The second receiver contact is a separate set of six fields. Leaving it unset keeps all six
     * null, and setting it never falls back to or changes the first contact's values.
     */
    private String RECEIVER_ADMIN_NAME2;       // 공급받는자 담당자2 이름
    private String RECEIVER_ADMIN_DEPT2; // 공급받는자 담당자2 부서
    private String RECEIVER_ADMIN_CALL2; // 공급받는자 담당자2 전화번호
    private String RECEIVER_ADMIN_CELL2; // 공급받는자 담당자2 휴대전화번호
    private String RECEIVER_ADMIN_EMAIL2; // 공급받는자 담당자2 이메일
    private String RECEIVER_ADMIN_ID2; // 공급받는자 담당자2 국세청아이디

    // 위탁자정보
    private String SA_ID_NO;
    private String SA_NAME;
    private String SA_CEO;
    private String SA_ADDR;
    private String SA_TYPE;
    private String SA_CLASS;
    private String SA_GUBUN_CODE;
    private String SA_ADMIN_NAME;
    private String SA_ADMIN_DEPT;
    private String SA_ADMIN_CALL;
    private String SA_ADMIN_CELL;
    private String SA_ADMIN_EMAIL;
    private String SA_ADMIN_ID;

    /**
     * All four date and time values are plain strings with no format or ordering check, so
     * comparing them as dates depends on every writer using the same fixed-width pattern.
     */
    private String PUBLISH_DATE;     // 발행일자
    private String INS_DATE;         // 생성일자
    private String CERT_DATE;        // 발행일자
    private String CERT_RVALUE;      // 발행시간
    /**
     * Money fields are primitive long, so an amount that was never set reads as 0 rather than null
     * and cannot be told apart from a real zero. The explicit = 0 matches the default the language
     * already gives.
     */
    private long TOTAL_SUM = 0;      // 총공급가액
    private long TOTAL_TAX = 0;      // 총세액
    private String MOD_REASON_CODE;  // 수정전송 사유 코드
    private String HEADER_DESC1;     // 비고1
    private String HEADER_DESC2;     // 비고2
    private String HEADER_DESC3;     // 비고3
    /**
     * The four payment parts are not summed into TOTAL_PAY: after setCASH(1000) and setCREDIT(500)
     * on a new object, getTOTAL_PAY() still returns 0 until setTOTAL_PAY(1500) is called.
     */
    private long CASH = 0;           // 현금 계
    private long CREDIT = 0;         // 신용카드
    private long BILL = 0;           // 어음
    private long AMOUNT_DUE = 0;     // 미수금
    private long TOTAL_PAY = 0;      // 총금액

    /**
     * State and acknowledgement codes are free strings. No transition order between STATE,
     * NTS_STATE and NTS_ACK_STATUS is enforced, so any value may be set at any time.
     */
    private String DR_GUBUN;         // 차변/대변(발행,역발행) 구분
    private String STATE;            // 세금계산서 상태
    private String NTS_STATE;        // 국세청 전송구분
    private String NTS_ACK_STATUS;   // 국세청 전송 응답상태
    private String NTS_ACK_MSG;      // 국세청 응답메시지
    private String RETURN_REASON;    // 역발행시 작성된 반려사유
    private String MEMO;             // 비고(메모)
    private String MAKE_GUBUN;       // 세금계산서 작성구분코드
    /**
     * TOTAL_ITEM_NUM is text and is not derived from ITEM_LIST: assigning a three-element array
     * leaves it null, so the two must be set together to agree.
     */
    private String TOTAL_ITEM_NUM;   // 총품목수
    private String OK_FLAG;          // 원본승인요청서 승인/반려

    /**
     * The no-argument constructor does nothing extra, but field initializers still run, so a new
     * instance has 0 in every long field, N in both SMS flags and null everywhere else.
     */
    public MTaxHeaderVO() {
    }

    /**
     * ITEM_LIST has no access modifier, so classes in this package can read or replace it directly
     * without going through setITEM_LIST. It is null until set, and a null, empty or partly null
     * array is accepted.
     */
    MTaxItemVO[] ITEM_LIST;

    /**
     * Each accessor pair below follows one pattern: get or set plus the exact upper-case field
     * name. java.beans introspection therefore reports property names such as DOC_ID, and renaming
     * a method changes the property name that reflection-based mapping sees.
     */
    public String getDOC_ID() {
        return DOC_ID;
    }

    public void setDOC_ID(String DOC_ID) {
        this.DOC_ID = DOC_ID;
    }

    public String getDTI_TYPE() {
        return DTI_TYPE;
    }

    public void setDTI_TYPE(String DTI_TYPE) {
        this.DTI_TYPE = DTI_TYPE;
    }

    public String getMOD_TAX_YN() {
        return MOD_TAX_YN;
    }

    public void setMOD_TAX_YN(String MOD_TAX_YN) {
        this.MOD_TAX_YN = MOD_TAX_YN;
    }

    public String getSB_GUBUN() {
        return SB_GUBUN;
    }

    public void setSB_GUBUN(String SB_GUBUN) {
        this.SB_GUBUN = SB_GUBUN;
    }

    public String getSA_BROKER_YN() {
        return SA_BROKER_YN;
    }

    public void setSA_BROKER_YN(String SA_BROKER_YN) {
        this.SA_BROKER_YN = SA_BROKER_YN;
    }

    public String getRECEIVER_BUSINESSTYPE() {
        return RECEIVER_BUSINESSTYPE;
    }

    public void setRECEIVER_BUSINESSTYPE(String RECEIVER_BUSINESSTYPE) {
        this.RECEIVER_BUSINESSTYPE = RECEIVER_BUSINESSTYPE;
    }

    public String getTAX_REGISTRATION() {
        return TAX_REGISTRATION;
    }

    public void setTAX_REGISTRATION(String TAX_REGISTRATION) {
        this.TAX_REGISTRATION = TAX_REGISTRATION;
    }

    public String getNTS_ISSUE_ID() {
        return NTS_ISSUE_ID;
    }

    public void setNTS_ISSUE_ID(String NTS_ISSUE_ID) {
        this.NTS_ISSUE_ID = NTS_ISSUE_ID;
    }

    public String getTAX_NO() {
        return TAX_NO;
    }

    public void setTAX_NO(String TAX_NO) {
        this.TAX_NO = TAX_NO;
    }

    public String getNATV_NO() {
        return NATV_NO;
    }

    public void setNATV_NO(String NATV_NO) {
        this.NATV_NO = NATV_NO;
    }

    public String getSUPPLY_ID_NO() {
        return SUPPLY_ID_NO;
    }

    public void setSUPPLY_ID_NO(String SUPPLY_ID_NO) {
        this.SUPPLY_ID_NO = SUPPLY_ID_NO;
    }

    public String getSUPPLY_NAME() {
        return SUPPLY_NAME;
    }

    public void setSUPPLY_NAME(String SUPPLY_NAME) {
        this.SUPPLY_NAME = SUPPLY_NAME;
    }

    public String getSUPPLY_CEO() {
        return SUPPLY_CEO;
    }

    public void setSUPPLY_CEO(String SUPPLY_CEO) {
        this.SUPPLY_CEO = SUPPLY_CEO;
    }

    public String getSUPPLY_ADDR() {
        return SUPPLY_ADDR;
    }

    public void setSUPPLY_ADDR(String SUPPLY_ADDR) {
        this.SUPPLY_ADDR = SUPPLY_ADDR;
    }

    public String getSUPPLY_TYPE() {
        return SUPPLY_TYPE;
    }

    public void setSUPPLY_TYPE(String SUPPLY_TYPE) {
        this.SUPPLY_TYPE = SUPPLY_TYPE;
    }

    public String getSUPPLY_CLASS() {
        return SUPPLY_CLASS;
    }

    public void setSUPPLY_CLASS(String SUPPLY_CLASS) {
        this.SUPPLY_CLASS = SUPPLY_CLASS;
    }

    public String getSUPPLY_GUBUN_CODE() {
        return SUPPLY_GUBUN_CODE;
    }

    public void setSUPPLY_GUBUN_CODE(String SUPPLY_GUBUN_CODE) {
        this.SUPPLY_GUBUN_CODE = SUPPLY_GUBUN_CODE;
    }

    public String getSUPPLY_ADMIN_NAME() {
        return SUPPLY_ADMIN_NAME;
    }

    public void setSUPPLY_ADMIN_NAME(String SUPPLY_ADMIN_NAME) {
        this.SUPPLY_ADMIN_NAME = SUPPLY_ADMIN_NAME;
    }

    public String getSUPPLY_ADMIN_DEPT() {
        return SUPPLY_ADMIN_DEPT;
    }

    public void setSUPPLY_ADMIN_DEPT(String SUPPLY_ADMIN_DEPT) {
        this.SUPPLY_ADMIN_DEPT = SUPPLY_ADMIN_DEPT;
    }

    public String getSUPPLY_ADMIN_CALL() {
        return SUPPLY_ADMIN_CALL;
    }

    public void setSUPPLY_ADMIN_CALL(String SUPPLY_ADMIN_CALL) {
        this.SUPPLY_ADMIN_CALL = SUPPLY_ADMIN_CALL;
    }

    public String getSUPPLY_ADMIN_CELL() {
        return SUPPLY_ADMIN_CELL;
    }

    public void setSUPPLY_ADMIN_CELL(String SUPPLY_ADMIN_CELL) {
        this.SUPPLY_ADMIN_CELL = SUPPLY_ADMIN_CELL;
    }

    public String getSUPPLY_ADMIN_EMAIL() {
        return SUPPLY_ADMIN_EMAIL;
    }

    public void setSUPPLY_ADMIN_EMAIL(String SUPPLY_ADMIN_EMAIL) {
        this.SUPPLY_ADMIN_EMAIL = SUPPLY_ADMIN_EMAIL;
    }

    public String getSUPPLY_ADMIN_ID() {
        return SUPPLY_ADMIN_ID;
    }

    public void setSUPPLY_ADMIN_ID(String SUPPLY_ADMIN_ID) {
        this.SUPPLY_ADMIN_ID = SUPPLY_ADMIN_ID;
    }

    public String getRECEIVER_ID_NO() {
        return RECEIVER_ID_NO;
    }

    public void setRECEIVER_ID_NO(String RECEIVER_ID_NO) {
        this.RECEIVER_ID_NO = RECEIVER_ID_NO;
    }

    public String getRECEIVER_NAME() {
        return RECEIVER_NAME;
    }

    public void setRECEIVER_NAME(String RECEIVER_NAME) {
        this.RECEIVER_NAME = RECEIVER_NAME;
    }

    public String getRECEIVER_CEO() {
        return RECEIVER_CEO;
    }

    public void setRECEIVER_CEO(String RECEIVER_CEO) {
        this.RECEIVER_CEO = RECEIVER_CEO;
    }

    public String getRECEIVER_ADDR() {
        return RECEIVER_ADDR;
    }

    public void setRECEIVER_ADDR(String RECEIVER_ADDR) {
        this.RECEIVER_ADDR = RECEIVER_ADDR;
    }

    public String getRECEIVER_TYPE() {
        return RECEIVER_TYPE;
    }

    public void setRECEIVER_TYPE(String RECEIVER_TYPE) {
        this.RECEIVER_TYPE = RECEIVER_TYPE;
    }

    public String getRECEIVER_CLASS() {
        return RECEIVER_CLASS;
    }

    public void setRECEIVER_CLASS(String RECEIVER_CLASS) {
        this.RECEIVER_CLASS = RECEIVER_CLASS;
    }

    public String getRECEIVER_GUBUN_CODE() {
        return RECEIVER_GUBUN_CODE;
    }

    public void setRECEIVER_GUBUN_CODE(String RECEIVER_GUBUN_CODE) {
        this.RECEIVER_GUBUN_CODE = RECEIVER_GUBUN_CODE;
    }

    public String getRECEIVER_ADMIN_NAME() {
        return RECEIVER_ADMIN_NAME;
    }

    public void setRECEIVER_ADMIN_NAME(String RECEIVER_ADMIN_NAME) {
        this.RECEIVER_ADMIN_NAME = RECEIVER_ADMIN_NAME;
    }

    public String getRECEIVER_ADMIN_DEPT() {
        return RECEIVER_ADMIN_DEPT;
    }

    public void setRECEIVER_ADMIN_DEPT(String RECEIVER_ADMIN_DEPT) {
        this.RECEIVER_ADMIN_DEPT = RECEIVER_ADMIN_DEPT;
    }

    public String getRECEIVER_ADMIN_CALL() {
        return RECEIVER_ADMIN_CALL;
    }

    public void setRECEIVER_ADMIN_CALL(String RECEIVER_ADMIN_CALL) {
        this.RECEIVER_ADMIN_CALL = RECEIVER_ADMIN_CALL;
    }

    public String getRECEIVER_ADMIN_CELL() {
        return RECEIVER_ADMIN_CELL;
    }

    public void setRECEIVER_ADMIN_CELL(String RECEIVER_ADMIN_CELL) {
        this.RECEIVER_ADMIN_CELL = RECEIVER_ADMIN_CELL;
    }

    public String getRECEIVER_ADMIN_EMAIL() {
        return RECEIVER_ADMIN_EMAIL;
    }

    public void setRECEIVER_ADMIN_EMAIL(String RECEIVER_ADMIN_EMAIL) {
        this.RECEIVER_ADMIN_EMAIL = RECEIVER_ADMIN_EMAIL;
    }

    public String getRECEIVER_ADMIN_ID() {
        return RECEIVER_ADMIN_ID;
    }

    public void setRECEIVER_ADMIN_ID(String RECEIVER_ADMIN_ID) {
        this.RECEIVER_ADMIN_ID = RECEIVER_ADMIN_ID;
    }

    public String getRECEIVER_ADMIN_NAME2() {
        return RECEIVER_ADMIN_NAME2;
    }

    public void setRECEIVER_ADMIN_NAME2(String RECEIVER_ADMIN_NAME2) {
        this.RECEIVER_ADMIN_NAME2 = RECEIVER_ADMIN_NAME2;
    }

    public String getRECEIVER_ADMIN_DEPT2() {
        return RECEIVER_ADMIN_DEPT2;
    }

    public void setRECEIVER_ADMIN_DEPT2(String RECEIVER_ADMIN_DEPT2) {
        this.RECEIVER_ADMIN_DEPT2 = RECEIVER_ADMIN_DEPT2;
    }

    public String getRECEIVER_ADMIN_CALL2() {
        return RECEIVER_ADMIN_CALL2;
    }

    public void setRECEIVER_ADMIN_CALL2(String RECEIVER_ADMIN_CALL2) {
        this.RECEIVER_ADMIN_CALL2 = RECEIVER_ADMIN_CALL2;
    }

    public String getRECEIVER_ADMIN_CELL2() {
        return RECEIVER_ADMIN_CELL2;
    }

    public void setRECEIVER_ADMIN_CELL2(String RECEIVER_ADMIN_CELL2) {
        this.RECEIVER_ADMIN_CELL2 = RECEIVER_ADMIN_CELL2;
    }

    public String getRECEIVER_ADMIN_EMAIL2() {
        return RECEIVER_ADMIN_EMAIL2;
    }

    public void setRECEIVER_ADMIN_EMAIL2(String RECEIVER_ADMIN_EMAIL2) {
        this.RECEIVER_ADMIN_EMAIL2 = RECEIVER_ADMIN_EMAIL2;
    }

    public String getRECEIVER_ADMIN_ID2() {
        return RECEIVER_ADMIN_ID2;
    }

    public void setRECEIVER_ADMIN_ID2(String RECEIVER_ADMIN_ID2) {
        this.RECEIVER_ADMIN_ID2 = RECEIVER_ADMIN_ID2;
    }

    public String getSA_ID_NO() {
        return SA_ID_NO;
    }

    public void setSA_ID_NO(String SA_ID_NO) {
        this.SA_ID_NO = SA_ID_NO;
    }

    public String getSA_NAME() {
        return SA_NAME;
    }

    public void setSA_NAME(String SA_NAME) {
        this.SA_NAME = SA_NAME;
    }

    public String getSA_CEO() {
        return SA_CEO;
    }

    public void setSA_CEO(String SA_CEO) {
        this.SA_CEO = SA_CEO;
    }

    public String getSA_ADDR() {
        return SA_ADDR;
    }

    public void setSA_ADDR(String SA_ADDR) {
        this.SA_ADDR = SA_ADDR;
    }

    public String getSA_TYPE() {
        return SA_TYPE;
    }

    public void setSA_TYPE(String SA_TYPE) {
        this.SA_TYPE = SA_TYPE;
    }

    public String getSA_CLASS() {
        return SA_CLASS;
    }

    public void setSA_CLASS(String SA_CLASS) {
        this.SA_CLASS = SA_CLASS;
    }

    public String getSA_GUBUN_CODE() {
        return SA_GUBUN_CODE;
    }

    public void setSA_GUBUN_CODE(String SA_GUBUN_CODE) {
        this.SA_GUBUN_CODE = SA_GUBUN_CODE;
    }

    public String getSA_ADMIN_NAME() {
        return SA_ADMIN_NAME;
    }

    public void setSA_ADMIN_NAME(String SA_ADMIN_NAME) {
        this.SA_ADMIN_NAME = SA_ADMIN_NAME;
    }

    public String getSA_ADMIN_DEPT() {
        return SA_ADMIN_DEPT;
    }

    public void setSA_ADMIN_DEPT(String SA_ADMIN_DEPT) {
        this.SA_ADMIN_DEPT = SA_ADMIN_DEPT;
    }

    public String getSA_ADMIN_CALL() {
        return SA_ADMIN_CALL;
    }

    public void setSA_ADMIN_CALL(String SA_ADMIN_CALL) {
        this.SA_ADMIN_CALL = SA_ADMIN_CALL;
    }

    public String getSA_ADMIN_CELL() {
        return SA_ADMIN_CELL;
    }

    public void setSA_ADMIN_CELL(String SA_ADMIN_CELL) {
        this.SA_ADMIN_CELL = SA_ADMIN_CELL;
    }

    public String getSA_ADMIN_EMAIL() {
        return SA_ADMIN_EMAIL;
    }

    public void setSA_ADMIN_EMAIL(String SA_ADMIN_EMAIL) {
        this.SA_ADMIN_EMAIL = SA_ADMIN_EMAIL;
    }

    public String getSA_ADMIN_ID() {
        return SA_ADMIN_ID;
    }

    public void setSA_ADMIN_ID(String SA_ADMIN_ID) {
        this.SA_ADMIN_ID = SA_ADMIN_ID;
    }

    public String getPUBLISH_DATE() {
        return PUBLISH_DATE;
    }

    public void setPUBLISH_DATE(String PUBLISH_DATE) {
        this.PUBLISH_DATE = PUBLISH_DATE;
    }

    public String getINS_DATE() {
        return INS_DATE;
    }

    public void setINS_DATE(String INS_DATE) {
        this.INS_DATE = INS_DATE;
    }

    public String getCERT_DATE() {
        return CERT_DATE;
    }

    public void setCERT_DATE(String CERT_DATE) {
        this.CERT_DATE = CERT_DATE;
    }

    public String getCERT_RVALUE() {
        return CERT_RVALUE;
    }

    public void setCERT_RVALUE(String CERT_RVALUE) {
        this.CERT_RVALUE = CERT_RVALUE;
    }

    /**
     * Returns the stored value only and does not recompute it from ITEM_LIST. For example, two
     * items with ITEM_SUM 100 and 200 leave this at 0 unless setTOTAL_SUM(300) is called.
     */
    public long getTOTAL_SUM() {
        return TOTAL_SUM;
    }

    /**
     * Any long is stored, including negative amounts, with no sign or range check, so
     * setTOTAL_SUM(-5000) reads back as -5000.
     */
    public void setTOTAL_SUM(long TOTAL_SUM) {
        this.TOTAL_SUM = TOTAL_SUM;
    }

    public long getTOTAL_TAX() {
        return TOTAL_TAX;
    }

    /**
     * As with the supply total, the tax total is not checked against TOTAL_SUM or against the
     * items' ITEM_TAX values.
     */
    public void setTOTAL_TAX(long TOTAL_TAX) {
        this.TOTAL_TAX = TOTAL_TAX;
    }

    public String getMOD_REASON_CODE() {
        return MOD_REASON_CODE;
    }

    public void setMOD_REASON_CODE(String MOD_REASON_CODE) {
        this.MOD_REASON_CODE = MOD_REASON_CODE;
    }

    public String getHEADER_DESC1() {
        return HEADER_DESC1;
    }

    public void setHEADER_DESC1(String HEADER_DESC1) {
        this.HEADER_DESC1 = HEADER_DESC1;
    }

    public String getHEADER_DESC2() {
        return HEADER_DESC2;
    }

    public void setHEADER_DESC2(String HEADER_DESC2) {
        this.HEADER_DESC2 = HEADER_DESC2;
    }

    public String getHEADER_DESC3() {
        return HEADER_DESC3;
    }

    public void setHEADER_DESC3(String HEADER_DESC3) {
        this.HEADER_DESC3 = HEADER_DESC3;
    }

    public long getCASH() {
        return CASH;
    }

    public void setCASH(long CASH) {
        this.CASH = CASH;
    }

    public long getCREDIT() {
        return CREDIT;
    }

    public void setCREDIT(long CREDIT) {
        this.CREDIT = CREDIT;
    }

    public long getBILL() {
        return BILL;
    }

    public void setBILL(long BILL) {
        this.BILL = BILL;
    }

    public long getAMOUNT_DUE() {
        return AMOUNT_DUE;
    }

    public void setAMOUNT_DUE(long AMOUNT_DUE) {
        this.AMOUNT_DUE = AMOUNT_DUE;
    }

    public long getTOTAL_PAY() {
        return TOTAL_PAY;
    }

    public void setTOTAL_PAY(long TOTAL_PAY) {
        this.TOTAL_PAY = TOTAL_PAY;
    }

    public String getDR_GUBUN() {
        return DR_GUBUN;
    }

    public void setDR_GUBUN(String DR_GUBUN) {
        this.DR_GUBUN = DR_GUBUN;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getNTS_STATE() {
        return NTS_STATE;
    }

    public void setNTS_STATE(String NTS_STATE) {
        this.NTS_STATE = NTS_STATE;
    }

    /**
     * Reading through this. returns the same field as the getters that omit it; behaviour is
     * identical.
     */
    public String getNTS_ACK_STATUS() {
        return this.NTS_ACK_STATUS;
    }

    public void setNTS_ACK_STATUS(String NTS_ACK_STATUS) {
        this.NTS_ACK_STATUS = NTS_ACK_STATUS;
    }

    public String getNTS_ACK_MSG() {
        return this.NTS_ACK_MSG;
    }

    public void setNTS_ACK_MSG(String NTS_ACK_MSG) {
        this.NTS_ACK_MSG = NTS_ACK_MSG;
    }

    /**
     * Stored independently of DR_GUBUN and STATE, and nothing clears it when the state changes, so
     * an earlier reason remains until it is overwritten.
     */
    public String getRETURN_REASON() {
        return RETURN_REASON;
    }

    public void setRETURN_REASON(String RETURN_REASON) {
        this.RETURN_REASON = RETURN_REASON;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public String getMAKE_GUBUN() {
        return MAKE_GUBUN;
    }

    public void setMAKE_GUBUN(String MAKE_GUBUN) {
        this.MAKE_GUBUN = MAKE_GUBUN;
    }

    /**
     * Returns the count as text, or null if never set; callers that need a number must parse it
     * and handle null or non-numeric text.
     */
    public String getTOTAL_ITEM_NUM() {
        return TOTAL_ITEM_NUM;
    }

    public void setTOTAL_ITEM_NUM(String TOTAL_ITEM_NUM) {
        this.TOTAL_ITEM_NUM = TOTAL_ITEM_NUM;
    }

    public String getOK_FLAG() {
        return OK_FLAG;
    }

    public void setOK_FLAG(String OK_FLAG) {
        this.OK_FLAG = OK_FLAG;
    }

    /**
     * Returns the same array reference held by the object, not a copy, so changing an element
     * through the returned array also changes this header's items.
     */
    public MTaxItemVO[] getITEM_LIST() {
        return ITEM_LIST;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show up
     * here; passing null clears the items.
     */
    public void setITEM_LIST(MTaxItemVO[] ITEM_LIST) {
        this.ITEM_LIST = ITEM_LIST;
    }

    /**
     * Unlike the other String fields, the two SMS flags start as N, so an object that never calls
     * these setters still reports N rather than null.
     */
    private String SMS_YN1="N";
    private String SMS_YN2="N";

    public String getSMS_YN1() {
        return SMS_YN1;
    }

    /**
     * Overwrites the default: passing null replaces the initial N with null, and the value is not
     * restricted to Y or N.
     */
    public void setSMS_YN1(String SMS_YN1) {
        this.SMS_YN1 = SMS_YN1;
    }

    public String getSMS_YN2() {
        return SMS_YN2;
    }

    public void setSMS_YN2(String SMS_YN2) {
        this.SMS_YN2 = SMS_YN2;
    }

}
