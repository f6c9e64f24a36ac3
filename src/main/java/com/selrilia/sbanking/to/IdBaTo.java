/*
 * Parses dom4j XML banking responses into BaTransUo rows and a label-keyed Hashtable for display.
 * Each setter resolves XPath expressions through the stored Context's string resources, and
 * setBa3UiValues also uses fixed paths. It reads each matched element's value attribute and pairs
 * parallel node lists by index, so one index i gives one row. All three setters replace the shared
 * mBa1List, which getBa3UiListValues returns. setBa1UiValues and setBa3UiValues also replace
 * mBa1Table and store that list in it under "list", but setBa7UiValues leaves the table as it was.
 * Callers run one setter and then read the getters.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BaTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdBaTo extends SBankBaseTo {

    private static String TAG = "IdBaTo";

    /***** Default value to present 펀드 tab UI component *****/
    private Context mContext = null;
    private String mCommand = null;

    /**
     * Row list shared by every setter. Each setter replaces it with a new list, so rows from a
     * previous response are never carried over into the next one.
     */
    private ArrayList<BaTransUo> mBa1List = null;
    private ArrayList<BaTransUo> mBa3ListItems50 = null;

    /**
     * Raw Hashtable that maps fixed Korean labels to String values, plus the key "list" mapped to
     * mBa1List. Hashtable throws NullPointerException on a null key or value, so every value put
     * here must be non-null.
     */
    private Hashtable mBa1Table = null;
    private BaTransUo mBa3DepositUo = null;

    private Hashtable mBa5Table = null;

    /**
     * Every setter calls mContext.getString to look up its XPath expressions, so the context
     * passed here must be non-null before any setter runs.
     */
    public IdBaTo(Context ctx) {
        super();
        mContext =  ctx;
    }

    public IdBaTo(Context ctx, String command) {
        mContext =  ctx;
        mCommand = command;
    }

    /**
     * Returns the list built by the most recent setter, whichever of the BA1, BA3 or BA7 parsers
     * that was, despite the BA3 in the name.
     */
    public ArrayList<BaTransUo> getBa3UiListValues() {
        return mBa1List;
    }

    /**
     * Returns the table built by the last setBa1UiValues or setBa3UiValues call. It is null if
     * neither has run, because setBa7UiValues never assigns it.
     */
    public Hashtable getBa1Table() {
        return mBa1Table;
    }

    /**
     * BA1 (펀드/수익증권 잔액) 응답을 parsing하여 UI 에 필요한 값을 세팅한다.
     * 수신 응답에서 각 필드는 List 형태이다.
     * @param xmlResponseText
     * @throws com.selrilia.sbanking.TransactionParsingException
     */
    public void setBa1UiValues(Document xmlResponseText) throws
            TransactionParsingException {

        // result 거래 건수 추출
        mBa1List = new ArrayList<BaTransUo>();
        // Both fields are replaced before any node is read. If parsing then throws, the getters
        // return these new, partly filled objects, and the table may lack the "list" key.
        mBa1Table = new Hashtable();

        // The count is only logged. The loop size comes from the node lists below. If the XPath
        // matches nothing, selectSingleNode returns null, and the valueOf call throws
        // NullPointerException, not TransactionParsingException.
        Node node_bntBalanceCnt =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba1_unit04));
        String resultCount = node_bntBalanceCnt.valueOf("@value");
        Log.d(TAG, "펀드/수익증권..resultCount: " +resultCount);

        // 합산 원금 합계 추출
        Node node_assessmentOriginalSum =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba1_unit01));
        // The raw attribute text is kept as it is, with the won resource string appended. No
        // number formatting is applied, so a value of 1000 becomes "1000" followed by the suffix.
        String assessmentOriginalSum =
                node_assessmentOriginalSum.valueOf("@value") + mContext.getString(R.string.won);

        // result 합산 평가 금액 합계 추출
        Node node_assessmentSum =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba1_unit02));
        String assessmentSum =
                node_assessmentSum.valueOf("@value") + mContext.getString(R.string.won);

        Node node_assessmentProfitRate =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba1_unit03));
        // Only a "%" is appended, so an attribute of 3.5 is stored as "3.5%".
        String assessmentProfitRate =
                node_assessmentProfitRate.valueOf("@value") + "%";


        // Consumers look these three summary strings up by these exact label keys. The row list is
        // added afterwards under "list".
        mBa1Table.put("납입원금합계", assessmentOriginalSum);
        mBa1Table.put("평가금액합계", assessmentSum);
        mBa1Table.put("평균수익률", assessmentProfitRate);

        List<Element> node_fundNames = null;
        List<Element> node_accountNumberItems01 = null;
        List<Element> node_recentDealDate = null;
        List<Element> node_assessmentOriginalSumItems = null;
        List<Element> node_assessmentSumItems = null;
        List<Element> node_profitRate = null;

        List<Element> node_fundCodes = null;
        List<Element> node_isNewList = null;

        // selectNodes returns every match in document order. Index i is treated as the same row in
        // every list, so the response must give each row's fields in the same order.
        node_fundNames = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit05));
        node_accountNumberItems01 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit06));
        node_recentDealDate = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit07));
        node_assessmentOriginalSumItems = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit08));
        node_assessmentSumItems = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit09));
        node_profitRate = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit10));

        node_fundCodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit11));
        node_isNewList = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit12));

        // No rows are built when unit05 matches nothing, but the empty list is still stored under
        // "list". The guard compares only the unit05 to unit08 list sizes. The unit09 to unit12
        // lists are also read at index i, so each needs at least listSize entries, or get throws
        // IndexOutOfBoundsException.
        int listSize = node_fundNames.size();
        if (listSize != 0 && listSize == node_fundNames.size()
                && listSize == node_accountNumberItems01.size()
                && listSize == node_recentDealDate.size()
                && listSize == node_assessmentOriginalSumItems.size()) {
            for (int i = 0; i < listSize; i++) {
                // The displayed account is built by CodeUtils from the unit09, unit06 and unit10
                // values, in that argument order.
                String fundNames = node_fundNames.get(i).valueOf("@value");

                // 계좌번호를 새 계좌번호로 만든다..
                String sericalNumber = CodeUtils.getBankAccountNumbersByNewOneWithDash(
                        node_assessmentSumItems.get(i).valueOf("@value"),
                        node_accountNumberItems01.get(i).valueOf("@value"),
                        node_profitRate.get(i).valueOf("@value"));

                // The row's rate is set from the unit07 list and its assessment sum from the
                // unit08 list. Go by the XPath resource here, not by the local variable names.
                String profitRate = node_recentDealDate.get(i).valueOf("@value");
                String assessmentSumItem = node_assessmentOriginalSumItems.get(i).valueOf("@value");

                String fundCodes = node_fundCodes.get(i).valueOf("@value");
                // The bank code comes from the unit12 list, held in node_isNewList. The isNew flag
                // comes from the unit09 list, the same value passed first to CodeUtils above.
                String bankCode = node_isNewList.get(i).valueOf("@value");

                // The raw unit06 and unit10 values are also stored unchanged, next to the dashed
                // form built from them.
                String newAccountNumber = node_accountNumberItems01.get(i).valueOf("@value");
                String oldAccountNumber = node_profitRate.get(i).valueOf("@value");

                String isNewList = node_assessmentSumItems.get(i).valueOf("@value");

                BaTransUo baTransUo = new BaTransUo();
                baTransUo.setProductName(fundNames);
                baTransUo.setAccount(sericalNumber);
                baTransUo.setNewAccount(newAccountNumber);
                baTransUo.setOldAccount(oldAccountNumber);
                baTransUo.setRate(profitRate);
                baTransUo.setAssessmentSum(assessmentSumItem);
                baTransUo.setFundCode(fundCodes);
                baTransUo.setBankCode(bankCode);
                baTransUo.setIsNew(isNewList);

                // Add new item..
                mBa1List.add(baTransUo);

                // Logs the product name, the dashed account and the unit07 value for each row.
                Log.d(TAG,
                        "LIST ITEM: " + fundNames + ", " + sericalNumber + ", "
                                + profitRate);
            }
        }

        // List 보관
        mBa1Table.put("list", mBa1List);
    }

    /* 계좌 정보와 거래 내역 목록을 세팅한다. */
    public void setBa3UiValues(Document xmlResponseText) throws
            TransactionParsingException {

        // result 거래 건수 추출
        mBa1List = new ArrayList<BaTransUo>();
        // As in setBa1UiValues, the list and table are replaced before parsing. A parse failure
        // therefore leaves them partly filled.
        mBa1Table = new Hashtable();

        // This count uses the BA1 XPath resource unit04, not a BA3 one, and is only logged. A
        // missing node throws NullPointerException here.
        Node node_bntBalanceCnt =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba1_unit04));
        String resultCount = node_bntBalanceCnt.valueOf("@value");
        Log.d(TAG, "펀드/수익증권..resultCount: " +resultCount);

        // Each header field is a single node read from the BA3 header XPaths unit01 to unit17. Any
        // one that is missing makes its valueOf call throw NullPointerException.
        Node node_productName =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit01));
        String productName = node_productName.valueOf("@value");

        Node node_oldAccount2 =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit02));
        String oldAccount2 = node_oldAccount2.valueOf("@value");

        Node node_oldAccount =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit03));
        String oldAccount = node_oldAccount.valueOf("@value");

        Node node_account =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit04));
        String account = node_account.valueOf("@value");

        Node node_startDate =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit05));
        String startDate = node_startDate.valueOf("@value");

        Node node_expireDate =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit06));
        String expireDate = node_expireDate.valueOf("@value");

        Node node_inputCycle =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit07));
        String inputCycle = node_inputCycle.valueOf("@value");

        Node node_outputCycle =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit08));
        String outputCycle = node_outputCycle.valueOf("@value");

        Node node_balanceCount =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit09));
        String balanceCount = node_balanceCount.valueOf("@value");

        Node node_moneySum =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit10));
        String moneySum = node_moneySum.valueOf("@value");

        Node node_originalMoney =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit11));
        String originalMoney = node_originalMoney.valueOf("@value");

        Node node_accountProductTypeCode =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit12));
        String accountProductTypeCode = node_accountProductTypeCode.valueOf("@value");

        Node node_newAccount =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit13));
        String newAccount = node_newAccount.valueOf("@value");

        Node node_customerName =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit14));
        String customerName = node_customerName.valueOf("@value");

        Node node_bankType =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit15));
        String bankType = node_bankType.valueOf("@value");

        Node node_accountHolder =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit16));
        String accountHolder = node_accountHolder.valueOf("@value");

        Node node_bankDivision =
                xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba3_header_unit17));
        String bankDivision = node_bankDivision.valueOf("@value");

        // The keys from 신규일자 onward take header units 05 through 17 in order. The local variable
        // names do not match the keys, so the XPath unit number decides what each label holds. For
        // example, 저축종류 gets unit06.
        mBa1Table.put("계좌명", productName);
        // The account is built by CodeUtils from header unit04, unit02 and unit03, in that
        // argument order.
        mBa1Table.put("계좌번호", CodeUtils.getBankAccountNumbersByNewOneWithDash(account, oldAccount2, oldAccount));
        mBa1Table.put("신규일자", startDate);
        mBa1Table.put("저축종류", expireDate);
        mBa1Table.put("만기일자", inputCycle);
        mBa1Table.put("입금방식", outputCycle);
        mBa1Table.put("출금방식", balanceCount);
        mBa1Table.put("잔고좌수", moneySum);
        mBa1Table.put("평가금액", originalMoney);
        mBa1Table.put("납입원금잔액", accountProductTypeCode);
        mBa1Table.put("납입원금수익률", newAccount);
        mBa1Table.put("통화종류", customerName);
        mBa1Table.put("연결계좌번호", bankType);
        mBa1Table.put("고객명", accountHolder);
        mBa1Table.put("은행구분", bankDivision);


        List<Element> node_fundNames = null;
        List<Element> node_accountNumberItems01 = null;
        List<Element> node_recentDealDate = null;
        List<Element> node_assessmentOriginalSumItems = null;
        List<Element> node_assessmentSumItems = null;
        List<Element> node_profitRate = null;


        node_fundNames = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit01));
        node_accountNumberItems01 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit02));
        node_recentDealDate = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit03));
        node_assessmentOriginalSumItems = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit04));
        node_assessmentSumItems = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit05));
        node_profitRate = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit06));

        // These 28 paths are fixed strings rather than resources. Each one selects one named child
        // field of every R_RIBD6020_1 element under data, in document order.
        List<Element> node_id01 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/거래번호");
        List<Element> node_id02 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/연동상대계좌번호");
        List<Element> node_id03 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/신청일자");
        List<Element> node_id04 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/처리예정일자");
        List<Element> node_id05 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/선취수수료");
        List<Element> node_id06 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/거래기준가");
        List<Element> node_id07 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/과표기준가");
        List<Element> node_id08 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/거래후평가금액");
        List<Element> node_id09 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/평가금액");
        List<Element> node_id10 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/지급기준구분");
        List<Element> node_id11 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환매수수료");
        List<Element> node_id12 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/과세표준금액");
        List<Element> node_id13 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/징수세금합계");
        List<Element> node_id14 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/소득세");
        List<Element> node_id15 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/법인세");
        List<Element> node_id16 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/주민세");
        List<Element> node_id17 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/농특세");
        List<Element> node_id18 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환출세금합계");
        List<Element> node_id19 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환출소득세");
        List<Element> node_id20 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환출법인세");
        List<Element> node_id21 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환출주민세");
        List<Element> node_id22 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/환출농특세");
        List<Element> node_id23 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/결산전잔고좌수");
        List<Element> node_id24 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/이익분배금");
        List<Element> node_id25 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/기준가적용일자");
        List<Element> node_id26 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/채널유형");
        List<Element> node_id27 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/마감후거래여부");
        List<Element> node_id28 = xmlResponseText.selectNodes("//data/R_RIBD6020_1/거래구분코드");

        // The guard checks only item lists unit01 to unit04. Item lists unit05 and unit06 and all
        // 28 R_RIBD6020_1 lists are read at the same index, so each must have at least listSize
        // entries, or get throws IndexOutOfBoundsException.
        int listSize = node_fundNames.size();
        if (listSize != 0 && listSize == node_fundNames.size()
                && listSize == node_accountNumberItems01.size()
                && listSize == node_recentDealDate.size()
                && listSize == node_assessmentOriginalSumItems.size()) {
            for (int i = 0; i < listSize; i++) {
                String tempId01 = node_id01.get(i).valueOf("@value");
                String tempId02 = node_id02.get(i).valueOf("@value");
                String tempId03 = node_id03.get(i).valueOf("@value");
                String tempId04 = node_id04.get(i).valueOf("@value");
                String tempId05 = node_id05.get(i).valueOf("@value");
                String tempId06 = node_id06.get(i).valueOf("@value");
                String tempId07 = node_id07.get(i).valueOf("@value");
                String tempId08 = node_id08.get(i).valueOf("@value");
                String tempId09 = node_id09.get(i).valueOf("@value");
                String tempId10 = node_id10.get(i).valueOf("@value");
                String tempId11 = node_id11.get(i).valueOf("@value");
                String tempId12 = node_id12.get(i).valueOf("@value");
                String tempId13 = node_id13.get(i).valueOf("@value");
                // 소득세 + 법인세
                String tempId14 = node_id14.get(i).valueOf("@originalValue");
                // The 소득세 and 법인세 values are read from @originalValue and summed as doubles. For
                // example, "1200" and "300" give 1500.0, stored as "1500.00". A missing or
                // non-numeric attribute makes parseDouble throw NumberFormatException, which is
                // not caught here.
                Double temp01 = Double.parseDouble(tempId14)
                        + Double.parseDouble(node_id15.get(i).valueOf("@originalValue"));
                String temp02 = node_id16.get(i).valueOf("@value");
                String temp03 = node_id17.get(i).valueOf("@value");
                String tempId18 = node_id18.get(i).valueOf("@value");
                // 환출소득세 + 환출법인세
                String tempId19 = node_id19.get(i).valueOf("@originalValue");
                // The two refund tax fields are summed the same way, and they fail the same way on
                // a non-numeric @originalValue.
                Double temp04 = Double.parseDouble(tempId19)
                        + Double.parseDouble(node_id20.get(i).valueOf("@originalValue"));
                String temp05 = node_id21.get(i).valueOf("@value");
                String temp06 = node_id22.get(i).valueOf("@value");
                String tempId23 = node_id23.get(i).valueOf("@value");
                String tempId24 = node_id24.get(i).valueOf("@value");
                String tempId25 = node_id25.get(i).valueOf("@value");
                String tempId26 = node_id26.get(i).valueOf("@value");
                String tempId27 = node_id27.get(i).valueOf("@value");
                String tempId28 = node_id28.get(i).valueOf("@value");



                String fundNames = node_fundNames.get(i).valueOf("@value");
                String sericalNumber = node_accountNumberItems01.get(i).valueOf("@value");
                String recentDealDate = node_recentDealDate.get(i).valueOf("@value");
                String assessmentOriginalSum = node_assessmentOriginalSumItems.get(i).valueOf("@value");
                String assessmentSum = node_assessmentSumItems.get(i).valueOf("@value");
                String profitRate = node_profitRate.get(i).valueOf("@value");


                BaTransUo baTransUo = new BaTransUo();
                baTransUo.setDealDate(fundNames);   // 거래일자
                // The category joins item unit02 and item unit06 with one space. For example,
                // values A and B give "A B", while the two values are also stored separately
                // below.
                baTransUo.setDealCategoty(sericalNumber + " " + profitRate);  // 거래구분
                baTransUo.setDealSum(recentDealDate);    // 거래금액
                baTransUo.setDealCount(assessmentOriginalSum);  // 거래좌수
                baTransUo.setBalaceCount(assessmentSum);// 잔액좌수
                baTransUo.setDealType(sericalNumber);   // 거래구분1
                baTransUo.setCancelType(profitRate); // 매수/매도/소멸
                baTransUo.setDealNumber(tempId01); // 거래번호
                baTransUo.setGiveAccount(tempId02);// 입금/출금계좌번호
                baTransUo.setApplyDate(tempId03);
                baTransUo.setExpectDate(tempId04);
                baTransUo.setTempUnit11(tempId05);
                baTransUo.setTempUnit12(tempId06);
                baTransUo.setTempUnit13(tempId07);
                baTransUo.setTempUnit14(tempId08);
                baTransUo.setTempUnit15(tempId09);
                baTransUo.setTempUnit16(tempId10);
                baTransUo.setTempUnit17(tempId11);
                baTransUo.setTempUnit18(tempId12);
                baTransUo.setTempUnit19(tempId13);
                // String.format without a Locale uses the device's default locale. The decimal
                // separator of the two-decimal sums therefore follows that locale.
                baTransUo.setTempUnit20(String.format("%.2f", temp01));
                baTransUo.setTempUnit21(temp02);
                baTransUo.setTempUnit22(temp03);
                baTransUo.setTempUnit23(tempId18);
                baTransUo.setTempUnit24(String.format("%.2f", temp04));
                baTransUo.setTempUnit25(temp05);
                baTransUo.setTempUnit26(temp06);
                baTransUo.setTempUnit27(tempId23);
                baTransUo.setTempUnit28(tempId24);
                baTransUo.setStandardDate(tempId25);
                baTransUo.setChanelType(tempId26);
                baTransUo.setEndBusinessDay(tempId27);
                baTransUo.setDealCode(tempId28);

                // Add new item..
                mBa1List.add(baTransUo);

                // Logs only the 평가금액 field of each row.
                Log.d(TAG,
                        "LIST ITEM: tempUnit15 =>" + tempId09);
            }
        }

        // List 보관
        mBa1Table.put("list", mBa1List);
    }

    /* 펀드 ACC_DATA 설명 */
    public void setBa7UiValues(Document xmlResponseText) throws
            TransactionParsingException {

        // result 거래 건수 추출
        mBa1List = new ArrayList<BaTransUo>();

        // Only the list is replaced. mBa1Table keeps whatever the last BA1 or BA3 call stored,
        // including that call's old list under "list", while getBa3UiListValues returns this new
        // list. The count is logged only, and a missing node throws NullPointerException.
        Node node_bntBalanceCnt =
                xmlResponseText.selectSingleNode(mContext
                        .getString(R.string.xpath_all_ba7_item_unit04));
        String resultCount = node_bntBalanceCnt.valueOf("@value");
        Log.d(TAG, "펀드/수익증권..resultCount: " +resultCount);

        List<Element> node_confirmDateList = null;
        List<Element> node_baseAccount = null;
        List<Element> node_take = null;

        node_confirmDateList = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba7_item_unit01));
        node_baseAccount = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba7_item_unit02));
        node_take = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba7_item_unit03));


        // This guard covers every list the loop reads, so each get(i) is within bounds when the
        // three lists have equal, non-zero sizes.
        int listSize = node_confirmDateList.size();
        if (listSize != 0 && listSize == node_confirmDateList.size()
                && listSize == node_baseAccount.size()
                && listSize == node_take.size()) {
            // The rows are added in reverse document order. With three matches the indices run 2,
            // 1, 0, so the last XML entry becomes the first list row.
            for (int i = listSize - 1; i >= 0; i--) {
                // 역순으로 세팅
                String confirmDate = node_confirmDateList.get(i).valueOf("@value");
                String baseAccount = node_baseAccount.get(i).valueOf("@value");
                String take = node_take.get(i).valueOf("@value");

                BaTransUo baTransUo = new BaTransUo();
                // Item unit01 fills the confirm date, unit02 the deal sum and unit03 the
                // before-increase field. No other BaTransUo fields are set for these rows.
                baTransUo.setConfirmDate(confirmDate);
                baTransUo.setDealStSum(baseAccount);
                baTransUo.setBfrIncrease(take);
                // Add new item..
                mBa1List.add(baTransUo);
                // Logs the three raw values of each row in the order they are added.
                Log.d(TAG,
                        "LIST ITEM: " + confirmDate + ", " + baseAccount + ", "
                                + take);
            }
        }
    }


}
