/*
 * Turns dom4j XML response documents for foreign-currency accounts into value objects held in this
 * instance's fields, which screens read back through the getters. Each setter first replaces its
 * target fields with fresh objects. It then reads the row count from the result attribute of the
 * first vector element, and each value from the value attribute of elements found by name anywhere
 * in the document. Repeated fields are gathered as separate node lists and zipped by index, so row
 * i takes the i-th match of every list. Several setters write the same fields, so a getter
 * reflects whichever of them ran last. mBasicUo, mUo and the lists start as null and stay null
 * until a setter that fills them has run.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 외환 계좌목록, 계좌거래내역, 환전우대율 안내 응답 전문을 파싱하여 UO로 담는다.
 */
public class IdEaTo extends SBankBaseTo {
    /**
     * Log tag for the debug lines written while the account list is parsed.
     */
    private static String TAG = "IdEaTo";

    private Context mContext = null;

    /**
     * Holds the row count from the vector result attribute and, for the two transaction list
     * setters, the query period. setEa1UiValues, setEa3ListUiValues and setEa4ListUiValues each
     * replace it.
     */
    private BasicUo mBasicUo = null;

    /**
     * Account rows built by setEa1UiValues, one per counted row, in document order.
     */
    private ArrayList<ForeignExchangeUo> mLoanList = null;
    /**
     * Transaction rows built by setEa3ListUiValues or setEa4ListUiValues. The two fill different
     * TradeUo fields, and whichever ran last owns the list.
     */
    private ArrayList<TradeUo> mTradeList = null;
    /**
     * Single-record result of setEa3UiValues or setEa4UiValues. setEaPrimeRateValues also replaces
     * it, with an empty ForeignExchangeUo.
     */
    private ForeignExchangeUo mUo = null;

    private String mCommand = null;
    /**
     * Exchange preference notice rows built by setEaPrimeRateValues.
     */
    private ArrayList<ForeignExchangeUo> mPrimeRateList = null;
    private Hashtable mEaPrimeRateTable = null;

    public IdEaTo(Context ctx){
        // Stores the context only, so mCommand stays null with this constructor.
        mContext = ctx;
    }

    public IdEaTo(Context ctx, String cmd){
        mContext = ctx;
        mCommand = cmd;
    }

    public BasicUo getBasicUo(){
        // Returns the BasicUo instance that the last counting setter created, not a copy.
        return mBasicUo;
    }
    public ForeignExchangeUo getUo(){
        return mUo;
    }

    /**
     * 외화 계좌목록.
     *
     * @return the arrayList
     */
    public ArrayList<ForeignExchangeUo> getUiListValues() {
        // Returns the live list, so changes made by the caller show in later reads. It is empty
        // rather than null after a zero-count response.
        return this.mLoanList;
    }

    /**
     * 계좌거래내역 목록.
     *
     * @return the arrayList
     */
    public ArrayList<TradeUo> getEa3UiListValues() {
        // Rows from setEa4ListUiValues carry currency, rate and balance instead of trade type and
        // round fields, so check which setter last ran.
        return this.mTradeList;
    }

    public Hashtable getEaPrimeRateTable(){
        return this.mEaPrimeRateTable;
    }

    public ArrayList<ForeignExchangeUo> getEaPrimeRateValues(){
    	return this.mPrimeRateList;
    }
    
    /**
     * Sets the ea1 ui values.
     *
     * @param xmlResponseText
     *            the new ea1 ui values
     * @throws TransactionParsingException
     *       the transaction parsing exception
     */
    public void setEa1UiValues(Document xmlResponseText) throws TransactionParsingException {
        //자바에서 공유할 데이터 담을 UO생성
        mBasicUo = new BasicUo();
        // Created before the count is read, so the list is empty rather than null when the count
        // turns out to be zero.
        mLoanList = new ArrayList<ForeignExchangeUo>();

        //1. 응답 데이터를 파싱하여 data에 대입
        // data output: 전문건수
        Node node = xmlResponseText.selectSingleNode("//vector");
        // A missing vector element leaves node null and this call throws. A blank or non-numeric
        // result makes the parseInt below throw NumberFormatException.
        String resultCount = node.valueOf("@result");
        Log.d(TAG, "외환계좌..resultCount: " + resultCount);
        mBasicUo.setTotalCount(Integer.parseInt(resultCount));

        // data output: 계좌번호
        List<Element> dataAccountNoNodes = xmlResponseText.selectNodes("//계좌번호");
        // data output: 구계좌번호
        List<Element> dataOldAccountNoNodes = xmlResponseText.selectNodes("//구계좌번호");
        // data output: 과목명
        List<Element> dataSubjectNameNodes = xmlResponseText.selectNodes("//과목명");
        // data output: 은행구분
        List<Element> dataBankGubunNodes = xmlResponseText.selectNodes("//은행구분");
        // data output: 옵셋여부
        List<Element> dataOffsetYnNodes = xmlResponseText.selectNodes("//옵셋여부");
        // data output: 신계좌변환여부
        List<Element> dataNewAccountChangeYnNodes = xmlResponseText.selectNodes("//신계좌변환여부");
        // data output: 상품부기명
        List<Element> dataProductBookkeepingNameNodes = xmlResponseText.selectNodes("//상품부기명");
        // data output: 통화코드
        List<Element> dataCurrencyCodeNodes = xmlResponseText.selectNodes("//통화코드");
        // data output: 외화잔액
        List<Element> dataBalanceNodes = xmlResponseText.selectNodes("//외화잔액");
        // data output: 회차
        List<Element> dataNumberNodes = xmlResponseText.selectNodes("//회차");

        // The declared count, not the list sizes, drives the loop. If any name list holds fewer
        // than loopCount elements, get(i) throws IndexOutOfBoundsException, and elements beyond
        // the count are ignored.
        int loopCount = mBasicUo.getTotalCount();

        // A zero count leaves the total at zero and mLoanList empty.
        if(loopCount == 0)
            return;

        String accountNo, oldAccountNo, subjectName, bankGubun, offsetYn, newAccountChangeYn, productBookkeepingName, currencyCode, balance, balanceConvert, accountNameOrigin, accountName;
        String number, newAccountNo;
        int accountNo3;

        // Row i combines the i-th match of each element name in document order, which assumes
        // every row carries all ten fields.
        for(int i=0 ; i<loopCount ; i++) {
            accountNo = dataAccountNoNodes.get(i).valueOf("@value");
            oldAccountNo = dataOldAccountNoNodes.get(i).valueOf("@value");
            subjectName = dataSubjectNameNodes.get(i).valueOf("@value");
            bankGubun = dataBankGubunNodes.get(i).valueOf("@value");
            offsetYn = dataOffsetYnNodes.get(i).valueOf("@value");
            newAccountChangeYn = dataNewAccountChangeYnNodes.get(i).valueOf("@value");
            productBookkeepingName = dataProductBookkeepingNameNodes.get(i).valueOf("@value");
            currencyCode = dataCurrencyCodeNodes.get(i).valueOf("@value");
            balance = dataBalanceNodes.get(i).valueOf("@value");
            // Keeps the value read from 계좌번호 before accountNo may be swapped for the old number
            // below.
            newAccountNo = accountNo;
            number = dataNumberNodes.get(i).valueOf("@value");

            // Offset rows show the name alone, and other rows append the currency code, while
            // accountNameOrigin always keeps the bare name. For example, subject X with an empty
            // product name, currency USD and offsetYn 0 gives accountName X(USD) and
            // accountNameOrigin X.
            if ("1".equals(offsetYn)) {
                // The product name wins whenever it is non-empty, and the subject name is the
                // fallback.
                if (productBookkeepingName == null || "".equals(productBookkeepingName)) {
                    accountName = subjectName;
                    accountNameOrigin = subjectName;
                } else {
                    accountName = productBookkeepingName;
                    accountNameOrigin = productBookkeepingName;
                }
            } else {
                if (productBookkeepingName == null || "".equals(productBookkeepingName)) {
                    accountName = subjectName + "(" + currencyCode + ")";
                    accountNameOrigin = subjectName;
                } else {
                    accountName = productBookkeepingName + "(" + currencyCode + ")";
                    accountNameOrigin = productBookkeepingName;
                }
            }

            // Requires at least three leading characters that parse as an int, or substring or
            // parseInt throws. A leading zero is dropped, so a prefix of 012 yields 12.
            accountNo3 = Integer.parseInt(accountNo.substring(0,3));
            Log.d(TAG, "accountNo3: " + accountNo3);
            // 계좌번호 앞 3자리 186~188은 그램 단위 잔량으로 표시
            if ("1".equals(offsetYn)) {
                // Prefixes 186 to 188 show the balance as a gram quantity whatever the offset flag
                // is. For example, prefix 187 with balance 10 gives 잔량:10(g). Other offset rows
                // show a dash.
                if (accountNo3 >= 186 && accountNo3 <= 188) {
                    balanceConvert = "잔량:" + balance + "(g)";
                } else {
                    balanceConvert = "-";
                }
            } else {
                // Non-offset rows outside 186 to 188 show the balance with its currency. For
                // example, 1500 with USD gives 1500(USD).
                if (accountNo3 >= 186 && accountNo3 <= 188) {
                    balanceConvert = "잔량:" + balance + "(g)";
                } else {
                    balanceConvert = balance + "(" + currencyCode + ")";
                }
            }

            // Unless the conversion flag is exactly 1, the stored account number becomes the old
            // one, while newAccountNo still holds the value originally read.
            if (!"1".equals(newAccountChangeYn)) {
                accountNo = oldAccountNo;
            }

            ForeignExchangeUo listItem;
            // balance keeps the raw string, and balanceConvert holds the display form built above.
            listItem = new ForeignExchangeUo();
            listItem.setAccountName(accountName);
            listItem.setAccountNo(accountNo);
            listItem.setBalance(balance);
            listItem.setBalanceConvert(balanceConvert);
            listItem.setOffsetYn(offsetYn);
            listItem.setAccountNo3(accountNo3);
            listItem.setNewAccountNo(newAccountNo);
            listItem.setOldAccountNo(oldAccountNo);
            listItem.setNewAccountChangeYn(newAccountChangeYn);
            listItem.setBankGubun(bankGubun);
            listItem.setNumber(number);
            listItem.setCurrencyCode(currencyCode);
            listItem.setAccountNameOrigin(accountNameOrigin);

            mLoanList.add(listItem);
        }
    }

    /**
     * Sets the ea3 ui values.
     *
     * @param xmlResponseText
     *            the new ea3 ui values
     * @throws TransactionParsingException
     *       the transaction parsing exception
     */
    public void setEa3UiValues(Document xmlResponseText) throws TransactionParsingException {
        //자바에서 공유할 데이터 담을 UO생성
        mUo = new ForeignExchangeUo();

        //응답 데이터를 파싱하여 data에 대입
        // data output: 정기_적용이율
        Node  dataRegularApplyrateNode= xmlResponseText.selectSingleNode("//정기_적용이율");
        // data output: 공통_신규일자
        Node  dataCommonStartDateNode= xmlResponseText.selectSingleNode("//공통_신규일자");
        // data output: 공통_만기일자
        Node  dataCommonEndDateNode= xmlResponseText.selectSingleNode("//공통_만기일자");

         // data output: 정기_자동재예치여부
         Node  dataRegularAutoReDepositYnNode= xmlResponseText.selectSingleNode("//정기_자동재예치여부");
         // data output: 정기_자동해지신청여부
         Node  dataRegularAutoCancelYnNode= xmlResponseText.selectSingleNode("//정기_자동해지신청여부");

         // data output: 거래종류
         Node dataTradeTypeNode= xmlResponseText.selectSingleNode("//거래종류");


        //output데이터 String 변환및 공백처리
        String regularApplyrate			= dataRegularApplyrateNode.valueOf("@value");
        // Like the applied-rate read above, the dates and the two flags are read without a null
        // check. A response lacking any of these elements throws NullPointerException.
        String commonStartDate			= dataCommonStartDateNode.valueOf("@value");
        String commonEndDate			= dataCommonEndDateNode.valueOf("@value");
        String regularAutoReDepositYn  	= dataRegularAutoReDepositYnNode.valueOf("@value");
        String regularAutoCancelYn 		= dataRegularAutoCancelYnNode.valueOf("@value");
        // Only the trade type is optional here. When its element is absent, the value stays an
        // empty string instead of throwing.
        String tradeTypeNumber = "";
        if (dataTradeTypeNode != null) tradeTypeNumber = dataTradeTypeNode.valueOf("@value");

        //UO에 데이터포장
        mUo.setRegularApplyrate(regularApplyrate);
        // These values fill the mUo created at the top of this method, so fields from an earlier
        // setEa4UiValues result are not carried over.
        mUo.setCommonStartDate(commonStartDate);
        mUo.setCommonEndDate(commonEndDate);
        mUo.setRegularAutoReDepositYn(regularAutoReDepositYn);
        mUo.setRegularAutoCancelYn(regularAutoCancelYn);
        mUo.setTradeTypeNumber(tradeTypeNumber);
    }

    /**
     * Sets the ea4 ui values.
     *
     * @param xmlResponseText
     *            the new ea4 ui values
     * @throws TransactionParsingException
     *       the transaction parsing exception
     */
    public void setEa4UiValues(Document xmlResponseText) throws TransactionParsingException {
        //자바에서 공유할 데이터 담을 UO생성
        mUo = new ForeignExchangeUo();

        //응답 데이터를 파싱하여 data에 대입
        // data output: 잔고량
        Node  dataBalanceAmountNode= xmlResponseText.selectSingleNode("//잔고량");
        // data output: 평가금액
        Node  dataEvaluationAmountNode= xmlResponseText.selectSingleNode("//평가금액");
        // data output: 전체투자금액
        Node  dataTotalInvestAmountNode= xmlResponseText.selectSingleNode("//전체투자금액");
        // data output: 수익률
        Node  dataProfitRateNode= xmlResponseText.selectSingleNode("//수익률");

        // data output: 신규일
        Node dataCommonStartDateNode= xmlResponseText.selectSingleNode("//신규일");
        // data output: 만기일
        Node  dataCommonEndDateNode= xmlResponseText.selectSingleNode("//만기일");

        // data output: 선물환_가입건수
        Node  dataForwardExchangeJoinCountNode= xmlResponseText.selectSingleNode("//선물환가입건수");
        // data output: 선물환_정산금액
        Node  dataForwardExchangeCalculationAmountNode= xmlResponseText.selectSingleNode("//선물환정산금액");
        // data output: 선물환_포함평가금액
        Node  dataForwardExchangeEvaluationAmountNode= xmlResponseText.selectSingleNode("//선물환포함평가금액");
        // data output: 선물환_포함수익률
        Node  dataForwardExchangeProfitRateNode= xmlResponseText.selectSingleNode("//선물환포함수익률");


        //output데이터 String 변환및 공백처리
        String commonStartDate = "";
        // Every field in this response defaults to an empty string when its element is missing.
        // Unlike in setEa3UiValues, an absent element does not cause a throw here.
        if (dataCommonStartDateNode != null) commonStartDate = dataCommonStartDateNode.valueOf("@value");
        String commonEndDate= "";
        if (dataCommonEndDateNode != null) commonEndDate= dataCommonEndDateNode.valueOf("@value");

        String balanceAmount = "";
        if (dataBalanceAmountNode != null) balanceAmount = dataBalanceAmountNode.valueOf("@value");
        String evaluationAmount = "";
        if (dataEvaluationAmountNode != null) evaluationAmount = dataEvaluationAmountNode.valueOf("@value");
        String totalInvestAmount = "";
        if (dataTotalInvestAmountNode != null)  totalInvestAmount = dataTotalInvestAmountNode.valueOf("@value");
        String profitRate = "";
        if (dataProfitRateNode != null) profitRate = dataProfitRateNode.valueOf("@value");
        String forwardExchangeJoinCount = "";
        if (dataForwardExchangeJoinCountNode != null) forwardExchangeJoinCount = dataForwardExchangeJoinCountNode.valueOf("@value");
        String forwardExchangeCalculationAmount = "";
        if (dataForwardExchangeCalculationAmountNode != null) forwardExchangeCalculationAmount = dataForwardExchangeCalculationAmountNode.valueOf("@value");
        String forwardExchangeEvaluationAmount = "";
        if (dataForwardExchangeEvaluationAmountNode != null) forwardExchangeEvaluationAmount = dataForwardExchangeEvaluationAmountNode.valueOf("@value");
        String forwardExchangeProfitRate = "";
        if (dataForwardExchangeProfitRateNode != null) forwardExchangeProfitRate = dataForwardExchangeProfitRateNode.valueOf("@value");

        //UO에 데이터포장
        mUo.setCommonStartDate(commonStartDate);
        mUo.setCommonEndDate(commonEndDate);
        mUo.setBalanceAmount(balanceAmount);
        mUo.setEvaluationAmount(evaluationAmount);
        mUo.setTotalInvestAmount(totalInvestAmount);
        mUo.setProfitRate(profitRate);
        // The forward-exchange values stay empty strings when the response has no forward-exchange
        // elements.
        mUo.setForwardExchangeJoinCount(forwardExchangeJoinCount);
        mUo.setForwardExchangeCalculationAmount(forwardExchangeCalculationAmount);
        mUo.setForwardExchangeEvaluationAmount(forwardExchangeEvaluationAmount);
        mUo.setForwardExchangeProfitRate(forwardExchangeProfitRate);
    }
    
    /**
     * Sets the ea3 list ui values.
     *
     * @param xmlResponseText
     *            the new ea3 list ui values
     * @throws TransactionParsingException
     *       the transaction parsing exception
     */
    public void setEa3ListUiValues(Document xmlResponseText) throws TransactionParsingException {
        //자바에서 공유할 데이터 담을 UO생성
        mBasicUo = new BasicUo();
        // Both holders are recreated first, so any earlier list is discarded even if the count is
        // zero or a later read throws.
        mTradeList = new ArrayList<TradeUo>();

        // 응답 데이터를 파싱하여 data에 대입
        // data output: 전문건수
        Node dataResultCountNode = xmlResponseText.selectSingleNode("//vector");
        // data : 조회시작일
        Node dataStartDateNode = xmlResponseText.selectSingleNode("//조회시작일");
        // data : 조회종료일
        Node dataEndDateNode = xmlResponseText.selectSingleNode("//조회종료일");

        //output데이터 String 변환
        String resultCount = dataResultCountNode.valueOf("@result");
        // Query dates stay null, not empty, when their elements are absent, so readers of BasicUo
        // must handle null.
        String queryStartDate=null;
        String queryEndDate=null;
        if(dataStartDateNode!=null)
            queryStartDate = dataStartDateNode.valueOf("@value");
        if(dataEndDateNode!=null)
            queryEndDate = dataEndDateNode.valueOf("@value");

        //BasicUo에 JavaBean방식으로 데이터 포장
        mBasicUo.setTotalCount(Integer.parseInt(resultCount));
        mBasicUo.setQueryStartDate(queryStartDate);
        mBasicUo.setQueryEndDate(queryEndDate);

        // data output: 거래일자
        List<Element> dataTradeDateNode = xmlResponseText.selectNodes("//거래일자");
        // data output: 지급금액
        List<Element> dataPayAmountNode = xmlResponseText.selectNodes("//지급금액");
        // data output: 입금금액
        List<Element> dataDepositAmountNode = xmlResponseText.selectNodes("//입금금액");
        // data output: 거래종류
        List<Element> dataTradeTypeNode = xmlResponseText.selectNodes("//거래종류");
        // data output: 회차
        List<Element> dataNumberNode = xmlResponseText.selectNodes("//회차");
        // data output: 회차별만기이율
        List<Element> dataExpirationRateByNumberNode = xmlResponseText.selectNodes("//회차별만기이율");
        // data output: 정정취소구분
        List<Element> dataModifyCancelGubunNode = xmlResponseText.selectNodes("//정정취소구분");
        // data output: 거래원화금액
        List<Element> dataTradeWonAmountNode = xmlResponseText.selectNodes("//거래원화금액");

        // The count was parsed with parseInt above, so a blank or non-numeric result throws before
        // any rows are read. As in setEa1UiValues, each row list must hold at least this many
        // elements.
        int loopCount = mBasicUo.getTotalCount();

       // 건별 데이터 변수
        String tradeDate, payAmount, depositAmount, tradeType, number, expirationRateByNumber, modifyCancelGubun, tradeWonAmount;

        // A zero count still leaves the query period stored in mBasicUo and mTradeList empty.
        if(loopCount == 0)
                return;

            // Row i takes the i-th match of each of the eight names. The rows carry trade type,
            // round and per-round maturity rate, and leave currency, exchange rate and balance
            // unset.
            for(int i=0; i<loopCount; i++) {
                tradeDate = dataTradeDateNode.get(i).valueOf("@value");
                payAmount = dataPayAmountNode.get(i).valueOf("@value");
                depositAmount = dataDepositAmountNode.get(i).valueOf("@value");
                tradeType = dataTradeTypeNode.get(i).valueOf("@value");
                number = dataNumberNode.get(i).valueOf("@value");
                expirationRateByNumber = dataExpirationRateByNumberNode.get(i).valueOf("@value");
                modifyCancelGubun = dataModifyCancelGubunNode.get(i).valueOf("@value");
                tradeWonAmount = dataTradeWonAmountNode.get(i).valueOf("@value");

                TradeUo listItem;
                listItem = new TradeUo();
                listItem.setTradeDate(tradeDate);
                listItem.setPayAmount(payAmount);
                listItem.setDepositAmount(depositAmount);
                listItem.setTradeType(tradeType);
                listItem.setNumber(number);
                listItem.setExpirationRateByNumber(expirationRateByNumber);
                listItem.setModifyCancelGubun(modifyCancelGubun);
                listItem.setTradeWonAmount(tradeWonAmount);

                mTradeList.add(listItem);
            }
    }

    /**
     * Sets the ea4 list ui values.
     *
     * @param xmlResponseText
     *            the new ea4 list ui values
     * @throws TransactionParsingException
     *       the transaction parsing exception
     */
    public void setEa4ListUiValues(Document xmlResponseText) throws TransactionParsingException {
        //자바에서 공유할 데이터 담을 UO생성
        mBasicUo = new BasicUo();
        // Replaces any list that setEa3ListUiValues filled, since both methods share mTradeList.
        mTradeList = new ArrayList<TradeUo>();

        // 응답 데이터를 파싱하여 data에 대입
        // data output: 전문건수
        Node dataResultCountNode = xmlResponseText.selectSingleNode("//vector");
        // data : 조회시작일
        Node dataStartDateNode = xmlResponseText.selectSingleNode("//조회시작일");
        // data : 조회종료일
        Node dataEndDateNode = xmlResponseText.selectSingleNode("//조회종료일");


        //output데이터 String 변환
        String resultCount = dataResultCountNode.valueOf("@result");
        // Uses the same null default for a missing query period as setEa3ListUiValues.
        String queryStartDate=null;
        String queryEndDate=null;
        if(dataStartDateNode!=null)
            queryStartDate = dataStartDateNode.valueOf("@value");
        if(dataEndDateNode!=null)
            queryEndDate = dataEndDateNode.valueOf("@value");

        //BasicUo에 데이터 포장
        mBasicUo.setTotalCount(Integer.parseInt(resultCount));
        mBasicUo.setQueryStartDate(queryStartDate);
        mBasicUo.setQueryEndDate(queryEndDate);

        // data output: 거래일자
        List<Element> dataTradeDateNode = xmlResponseText.selectNodes("//거래일자");
        // data output: 지급금액
        List<Element> dataPayAmountNode = xmlResponseText.selectNodes("//지급금액");
        // data output: 입금금액
        List<Element> dataDepositAmountNode = xmlResponseText.selectNodes("//입금금액");
        // data output: 통화코드
        List<Element> dataCurrencyCodeNode = xmlResponseText.selectNodes("//통화코드");
        // data output: 적용환율
        List<Element> dataApplyExchangeRateNode = xmlResponseText.selectNodes("//적용환율");
        // data output: 잔고량
        List<Element> dataBalanceAmountNode = xmlResponseText.selectNodes("//잔고량");
        // data output: 거래원화금액
        List<Element> dataTradeWonAmountNode = xmlResponseText.selectNodes("//거래원화금액");

        // The count drives the loop just as in the other list setters, so a shorter name list
        // throws IndexOutOfBoundsException.
        int loopCount = mBasicUo.getTotalCount();

        // 건별 데이터 변수
        String tradeDate, payAmount, depositAmount, currencyCode, applyExchangeRate, balanceAmount, tradeWonAmount;

        if(loopCount == 0)
            return;

            // Each row holds the amounts, currency code, applied exchange rate and balance
            // quantity. Trade type and round fields stay unset on these TradeUo objects.
            for(int i=0; i<loopCount; i++) {
                tradeDate = dataTradeDateNode.get(i).valueOf("@value");
                payAmount = dataPayAmountNode.get(i).valueOf("@value");
                depositAmount = dataDepositAmountNode.get(i).valueOf("@value");
                currencyCode = dataCurrencyCodeNode.get(i).valueOf("@value");
                applyExchangeRate = dataApplyExchangeRateNode.get(i).valueOf("@value");
                balanceAmount = dataBalanceAmountNode.get(i).valueOf("@value");
                tradeWonAmount = dataTradeWonAmountNode.get(i).valueOf("@value");

                TradeUo listItem;
                listItem = new TradeUo();
                listItem.setTradeDate(tradeDate);
                listItem.setPayAmount(payAmount);
                listItem.setDepositAmount(depositAmount);
                listItem.setCurrencyCode(currencyCode);
                listItem.setApplyExchangeRate(applyExchangeRate);
                listItem.setBalanceAmount(balanceAmount);
                listItem.setTradeWonAmount(tradeWonAmount);

                mTradeList.add(listItem);
            }

    }

    /**
     * 환전우대율 안내 목록을 설정한다.
     *
     * @param xmlResponseText - the new EaPrime rate values
     * @throws TransactionParsingException
     *   the transaction parsing exception
     */
    public void setEaPrimeRateValues(Document xmlResponseText) throws TransactionParsingException{
        //자바에서 공유할 데이터 담을 UO생성
        mUo =  new ForeignExchangeUo();
        // mUo is swapped for an empty object, so a detail result from setEa3UiValues or
        // setEaPrimeRateValues no longer shows through getUo after this call.
        mPrimeRateList = new ArrayList<ForeignExchangeUo>();

        //1. 응답 데이터를 파싱하여 data에 대입
        // data output: 전문건수
        Node             node            = xmlResponseText.selectSingleNode("//vector");
        // The count is used below without being stored in mBasicUo, so getBasicUo keeps whatever
        // an earlier setter left.
        String           resultCount      = node.valueOf("@result");

        // data output: 안내1
        List<Element> dataNoticesPrimeText01          = xmlResponseText.selectNodes("//환전우대율_안내1");
        // data output: 안내2
        List<Element> dataNoticesPrimeText02        = xmlResponseText.selectNodes("//환전우대율_안내2");
        // data output: 안내3
        List<Element> dataNoticesPrimeText03          = xmlResponseText.selectNodes("//환전우대율_안내3");
        // data output: 안내4
        List<Element> dataNoticesPrimeText04       = xmlResponseText.selectNodes("//환전우대율_안내4");
        
        // 건별 데이터 변수
        String mPrimeText01 = ""; // 안내1
        String mPrimeText02	= "";  // 안내2
        String mPrimeText03	= "";  // 안내3
        String mPrimeText04	= "";  // 안내4

        // parseInt throws on a blank or non-numeric count. A negative count, like zero, skips the
        // loop and leaves the list empty.
        int loopCount = Integer.parseInt(resultCount);

        if(loopCount != 0) {
            for (int nSubIndex = 0; nSubIndex < loopCount; nSubIndex++) {
                // Notice row n pairs the n-th element of each of the four notice names. Every row
                // therefore needs all four, or get throws IndexOutOfBoundsException.
                Element dataIndex01 = dataNoticesPrimeText01.get(nSubIndex);
                Element dataIndex02 = dataNoticesPrimeText02.get(nSubIndex);
                Element dataIndex03 = dataNoticesPrimeText03.get(nSubIndex);
                Element dataIndex04 = dataNoticesPrimeText04.get(nSubIndex);

                ForeignExchangeUo listItem;
                listItem 	= 	new ForeignExchangeUo();

                // These locals are overwritten on every pass, so their empty-string initial values
                // never reach a list item.
                mPrimeText01 = dataIndex01.valueOf("@value");
                mPrimeText02 = dataIndex02.valueOf("@value");
                mPrimeText03 = dataIndex03.valueOf("@value");
                mPrimeText04 = dataIndex04.valueOf("@value");

                listItem.setmPrimeRate01(mPrimeText01);
                listItem.setmPrimeRate02(mPrimeText02);
                listItem.setmPrimeRate03(mPrimeText03);
                listItem.setmPrimeRate04(mPrimeText04);
                
                mPrimeRateList.add(listItem);
            } // 반복문 end.
        } //조회건수 종료 if문 end.
    }
}
