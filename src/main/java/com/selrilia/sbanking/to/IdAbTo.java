/*
 * Turns dom4j response XML documents into UI value objects for an account-list and transfer flow.
 * Most nodes are selected with XPath expressions read from Android string resources through the
 * stored Context, and a few with literal XPath strings. Each setter parses one kind of response
 * into one holder: the CreditAccountUo list, the recent-deposit CreditTransferUo list, or one of
 * two single CreditTransferUo objects, while a shared BasicUo carries a row total or term details.
 * Callers must run the matching setter before its getter, since each list and transfer holder
 * starts as null. Getters hand back the field itself, and most setters assign a fresh object, so a
 * reference taken earlier keeps the old data; the list setters instead update mBasicUo in place.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAbTo extends SBankBaseTo {
    /**
     * Log tag passed to every Log.d call in this class.
     */
    private static String TAG = "IdAbTo";
    /**
     * Supplies getString for the XPath expressions and the currency suffix; every parsing method
     * dereferences it, so it must be set before any setter runs.
     */
    private Context mContext = null;

    /**
     * Holds the kept-row total from the account-list setters and the term and rate details from
     * setAb12UiValues. It is created by the two-argument constructor, or lazily by the list
     * setters when the one-argument constructor left it null.
     */
    private BasicUo mBasicUo = null;
    /**
     * Filled by setAb1UiValues, setAb9_1UiValues and setAb13_1UiValues; each call replaces the
     * list, and the three differ only in which rows they keep.
     */
    private ArrayList<CreditAccountUo> mAb1List = null;
    /**
     * Recent deposit destinations built by setAb2_3UiValues.
     */
    private ArrayList<CreditTransferUo> mAb2_3List = null;
    /**
     * Single transfer object replaced by each setAb3_ method and by setAb6UiValues, and read
     * through getAb3UiListValues.
     */
    private CreditTransferUo mAb3Uo = null;
    /**
     * Replaced by setAb13UiValues, setAb14UiValues and setAbUiValuesComplete, and read through
     * getAbUo.
     */
    private CreditTransferUo mAbUo = null;

    private String mCommand = null;

    /**
     * Leaves mBasicUo null. The list setters and setAb12UiValues create it, and until one of them
     * runs getBasicUo returns null.
     */
    public IdAbTo(Context context) {
        mContext = context;
    }

    public IdAbTo(Context context, String command) {
        mContext = context;
        mCommand = command;
        // Created up front, so getBasicUo is non-null even before any setter runs.
        mBasicUo = new BasicUo();
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb1UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Builds the account list from parallel node lists, where entry i of every list describes
        // row i, and keeps the rows that CodeUtils.isOneOfIdAbListItem accepts. A fresh list
        // replaces the old one on each call, so rows from a previous call never carry over.
        mAb1List = new ArrayList<CreditAccountUo>();

        // selectSingleNode returns null when nothing matches, so both the count node and the total
        // node must exist; valueOf on a missing one throws NullPointerException before any row is
        // read.
        Node itemCountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_aa1_list_items_count));
        Node totalAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_all_total_amount));

        // The reported count and total are only logged. The loop bound comes from the size of the
        // product-name node list instead.
        String resultCount = itemCountNode.valueOf("@result");
        String totalAmount = totalAmountNode.valueOf("@value");
        Log.d(TAG, "예금계좌..resultCount: " + resultCount + ", totalAmount: " + totalAmount);

        // The second list is a per-row fallback for the product name, read only when the first
        // list's entry at the same index is empty.
        List<Element> productNameListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
        List<Element> productNameLinkListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));

        // These three lists serve each row together: the first holds the flag that chooses which
        // number to use, and the other two supply the number, each read as both @value and
        // @originalValue.
        List<Element> accountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
        List<Element> newAccountNoListNodes = responseXmlDocument // 새로운 계좌번호리스트
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
        List<Element> originalAccountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));

        List<Element> accountAmountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
        List<Element> accountTypeListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
        List<Element> depositPossibleListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
        List<Element> withdrawInternetAccountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));
        List<Element> bankGubunListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));

        // The product-name list sets the row count. Only the flag list and the amount list are
        // checked against it, so the remaining lists are read by the same index on the assumption
        // that they line up row for row.
        int itemCount = productNameListNodes.size();

        // A response with zero rows or mismatched list sizes skips the loop and
        // setUpListItems50Config, leaving the list empty and totalCount at 0. Example: 3 names, 3
        // flags and 2 amounts yield an empty list. When the check passes, setUpListItems50Config
        // after the loop gets the raw itemCount, not the number of rows kept.
        if (itemCount != 0 && itemCount == accountNoListNodes.size()
                && itemCount == accountAmountListNodes.size()) {

            for (int i = 0; i < itemCount; i++) {
                // valueOf returns an empty string when the attribute is absent, which routes the
                // name to the fallback list at the same index.
                String productNameValueOrigin = productNameListNodes.get(i).valueOf("@value");
                String productName = null;
                if (productNameValueOrigin == null || productNameValueOrigin.length() <= 0) {
                    productName = productNameLinkListNodes.get(i).valueOf("@value");
                } else {
                    productName = productNameListNodes.get(i).valueOf("@value");
                }

                // "1" selects the new account number, otherwise the original one is used
                String newAccountNoCheck = accountNoListNodes.get(i).valueOf("@value");
                // newAccountNo is always taken from @originalValue of the new-number entry,
                // whatever the flag says. It feeds the trade-type lookup, the row filter and
                // setNewAccountNoOrgin.
                String newAccountNo = newAccountNoListNodes.get(i).valueOf("@originalValue");
                String accountNoKb;
                String accountNoOrigin;

                // The row's own bank code is the default, and choosing the new number overwrites
                // it with "1".
                String bankGubun = bankGubunListNodes.get(i).valueOf("@value");
                // Example: flag "1" takes both number forms from the new-number entry and sets
                // bankGubun to "1"; flag "0" or "" takes them from the original-number entry and
                // keeps the node's bank code.
                if (newAccountNoCheck != null && newAccountNoCheck.equals("1")) {
                    accountNoKb = newAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = newAccountNoListNodes.get(i).valueOf("@originalValue");
                    bankGubun = "1";
                } else {
                    accountNoKb = originalAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = originalAccountNoListNodes.get(i).valueOf("@originalValue");
                }

                // The amount stays the server's string with the localized suffix from R.string.won
                // appended. Nothing is parsed as a number, so an empty amount becomes the suffix
                // alone.
                String accountAmount = accountAmountListNodes.get(i).valueOf("@value");
                accountAmount += mContext.getString(R.string.won);
                String accountType = accountTypeListNodes.get(i).valueOf("@value");
                String depositPossible = depositPossibleListNodes.get(i).valueOf("@value");
                String withdrawInternetAccount = withdrawInternetAccountListNodes.get(i).valueOf(
                        "@value");

                // The trade type is computed for every row, including rows that the filter below
                // drops.
                int tradeType = CodeUtils.getIdAbSideBizLink(withdrawInternetAccount,
                        depositPossible, newAccountNo, productName);

                // CodeUtils decides from the withdrawal flag, the deposit flag, the new-number
                // original value and the account type whether the row is listed.
                if (CodeUtils.isOneOfIdAbListItem(withdrawInternetAccount, depositPossible,
                        newAccountNo, accountType)) {
                    CreditAccountUo uo = new CreditAccountUo();

                    uo.setProductName(productName);
                    uo.setAccountNo(accountNoKb);
                    uo.setAccountNoOrgin(accountNoOrigin);
                    uo.setAccountAmount(accountAmount);
                    uo.setAccountType(accountType);
                    uo.setDepositPossible(depositPossible);
                    // Reads the withdrawal flag again from the node instead of the local variable;
                    // both give the same string.
                    uo.setWithdrawInternetAccount(withdrawInternetAccountListNodes.get(i).valueOf(
                            "@value"));
                    uo.setBankGubun(bankGubun);
                    uo.setNewAccountNoOrgin(newAccountNo);
                    uo.setTradeType(tradeType);
                    mAb1List.add(uo);
                }
            }

            // 타임아웃설정처리
            setUpListItems50Config(itemCount);
        }

        // The one-argument constructor leaves mBasicUo null, so it is created here. An existing
        // BasicUo is updated in place and keeps any fields set earlier.
        if (null == mBasicUo) {
            mBasicUo = new BasicUo();
        }
        Log.d(TAG, "mBasicUo " + mBasicUo);
        Log.d(TAG, "mAb1List.size()() " + mAb1List.size());
        Log.d(TAG, "mBasicUo " + mBasicUo);
        // totalCount is the number of rows kept after filtering, not the server's count or
        // itemCount. Example: 5 rows with 2 accepted gives 2.
        mBasicUo.setTotalCount(mAb1List.size());
    }

    /**
     * Returns the list from the most recent account-list setter, or null if none has run.
     */
    public ArrayList<CreditAccountUo> getAb1UiListValues() {
        return mAb1List;
    }

    /**
     * Null after the one-argument constructor until a list setter or setAb12UiValues creates it.
     */
    public BasicUo getBasicUo() {
        return mBasicUo;
    }

    /**
     * Null until setAb13UiValues, setAb14UiValues or setAbUiValuesComplete has run.
     */
    public CreditTransferUo getAbUo() {
        return mAbUo;
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb2_3UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Builds the recent-deposit destination list. Each row combines a bank code, an account
        // number and a customer name taken by the same index from three node lists.
        mAb2_3List = new ArrayList<CreditTransferUo>();

        // The count node must exist, because valueOf on a null node throws NullPointerException,
        // but its @result is only logged.
        Node countNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_ab2_3_data_count));
        String resultCount = countNode.valueOf("@result");
        Log.d(TAG, "resultCount: " + resultCount);

        List<Element> depositBankCodeNodes = responseXmlDocument.selectNodes(mContext
                .getString(R.string.xpath_recent_deposit_bank_code));
        List<Element> depositAccountNoNodes = responseXmlDocument.selectNodes(mContext
                .getString(R.string.xpath_recent_deposit_account_no));
        List<Element> depositAccountCustomerNames = responseXmlDocument.selectNodes(mContext
                .getString(R.string.xpath_recent_deposit_account_customer_name));

        int itemCount = depositBankCodeNodes.size();
        // All three lists must share one non-zero size. Otherwise no rows are added and the list
        // stays empty rather than null.
        if (itemCount != 0 && itemCount == depositAccountNoNodes.size()
                && itemCount == depositAccountCustomerNames.size()) {

            for (int i = 0; i < itemCount; i++) {
                String depositBankCode = depositBankCodeNodes.get(i).valueOf("@value");
                String depositAccountNo = depositAccountNoNodes.get(i).valueOf("@value");
                String depositAccountCustomerName = depositAccountCustomerNames.get(i).valueOf(
                        "@value");
                // The name comes from the ServerSideInfo code lookup, and the override below
                // replaces whatever that lookup returned for its one code.
                String depositBankName = ServerSideInfo.getBankName(depositBankCode);
                // 은행코드 012는 농협회원으로 표시
                if ("012".equals(depositBankCode)) {
                    depositBankName = "\ub18d\ud611\ud68c\uc6d0";
                }

                CreditTransferUo uo = new CreditTransferUo();
                uo.setDepositBankCode(depositBankCode);
                uo.setDepositBankName(depositBankName);
                uo.setDepositAccountNo(depositAccountNo);
                uo.setDepositAccountCustomerName(depositAccountCustomerName);
                mAb2_3List.add(uo);
            }
        }
    }

    /**
     * Null until setAb2_3UiValues runs.
     */
    public ArrayList<CreditTransferUo> getAb2_3UiListValues() {
        return mAb2_3List;
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb3_D2001_UiValues(Document responseXmlDocument)
            throws TransactionParsingException {
        // Parses the transfer confirmation response into a fresh mAb3Uo. All six nodes must be
        // present, because valueOf on a null result from selectSingleNode throws
        // NullPointerException.
        mAb3Uo = new CreditTransferUo();

        Node nameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_deposit_account_customer_name));
        Node amountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_withdraw_amount));
        Node applyCommissionAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_apply_commission_amount));

        Node sendAccountCustomerNameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_send_account_customer_name));

        Node overlapOkNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_overlap_ok));
        Node payableBalanceNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_payable_balance));

        // The amount and the commission are each read twice, as @value and as @originalValue, and
        // each form goes to its own setter.
        String name = nameNode.valueOf("@value");
        String transferAmount = amountNode.valueOf("@value");
        String transferAmountOrgin = amountNode.valueOf("@originalValue");
        String commissionAmount = applyCommissionAmountNode.valueOf("@value");
        String commissionAmountOrgin = applyCommissionAmountNode.valueOf("@originalValue");

        String sendAccountCustomerName = sendAccountCustomerNameNode.valueOf("@value");

        String overlapOk = overlapOkNode.valueOf("@value");
        String payableBalanceOrigin = payableBalanceNode.valueOf("@originalValue");

        mAb3Uo.setWithdrawalAmount(transferAmount);
        mAb3Uo.setWithdrawalAmountOrgin(transferAmountOrgin);

        mAb3Uo.setDepositAccountCustomerName(name);
        // A comma is inserted after the first character once the string is longer than three
        // characters. Example: "1000" becomes "1,000", while "500" and "" are stored unchanged.
        if (commissionAmount.length() <= 3) {
            mAb3Uo.setCommissionAmount(commissionAmount);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(commissionAmount.charAt(0));
            sb.append(",");
            sb.append(commissionAmount.substring(1));
            mAb3Uo.setCommissionAmount(sb.toString());
        }
        // Of the setAb3_ parsers, only this one stores the commission's @originalValue.
        mAb3Uo.setCommissionAmountOrgin(commissionAmountOrgin);

        mAb3Uo.setSendAccountCustomerName(sendAccountCustomerName);
        mAb3Uo.setOverlapOk(overlapOk);
        // The payable balance is stored from @originalValue only; setAb3_D2041_UiValues switches
        // to @value when that is empty.
        mAb3Uo.setPayableBalance(payableBalanceOrigin);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb3_D2011_UiValues(Document responseXmlDocument)
            throws TransactionParsingException {
        // Same node set and steps as setAb3_D2001_UiValues, except that setCommissionAmountOrgin
        // is not called, so that field stays as a new CreditTransferUo has it.
        mAb3Uo = new CreditTransferUo();

        Node nameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_deposit_account_customer_name));
        Node amountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_withdraw_amount));
        Node applyCommissionAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_apply_commission_amount));

        Node sendAccountCustomerNameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_send_account_customer_name));

        Node overlapOkNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_overlap_ok));
        Node payableBalanceNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_payable_balance));

        String name = nameNode.valueOf("@value");
        String transferAmount = amountNode.valueOf("@value");
        String transferAmountOrgin = amountNode.valueOf("@originalValue");
        String commissionAmount = applyCommissionAmountNode.valueOf("@value");
        String commissionAmountOrgin = applyCommissionAmountNode.valueOf("@originalValue");

        String sendAccountCustomerName = sendAccountCustomerNameNode.valueOf("@value");

        String overlapOk = overlapOkNode.valueOf("@value");
        String payableBalanceOrigin = payableBalanceNode.valueOf("@originalValue");

        mAb3Uo.setWithdrawalAmount(transferAmount);
        mAb3Uo.setWithdrawalAmountOrgin(transferAmountOrgin);

        mAb3Uo.setDepositAccountCustomerName(name);
        // Same comma rule as setAb3_D2001_UiValues: "2500" becomes "2,500".
        if (commissionAmount.length() <= 3) {
            mAb3Uo.setCommissionAmount(commissionAmount);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(commissionAmount.charAt(0));
            sb.append(",");
            sb.append(commissionAmount.substring(1));
            mAb3Uo.setCommissionAmount(sb.toString());
        }

        mAb3Uo.setSendAccountCustomerName(sendAccountCustomerName);
        mAb3Uo.setOverlapOk(overlapOk);
        mAb3Uo.setPayableBalance(payableBalanceOrigin);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb3_D2041_UiValues(Document responseXmlDocument)
            throws TransactionParsingException {
        // Follows the other confirmation parsers, but takes the commission from
        // xpath_commission_amount instead of xpath_apply_commission_amount and does not call
        // setCommissionAmountOrgin.
        mAb3Uo = new CreditTransferUo();

        Node nameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_deposit_account_customer_name));
        Node amountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_withdraw_amount));
        Node applyCommissionAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_commission_amount));

        Node sendAccountCustomerNameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_send_account_customer_name));

        Node overlapOkNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_overlap_ok));
        Node payableBalanceNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_payable_balance));

        String name = nameNode.valueOf("@value");
        String transferAmount = amountNode.valueOf("@value");
        String transferAmountOrgin = amountNode.valueOf("@originalValue");
        String commissionAmount = applyCommissionAmountNode.valueOf("@value");
        String commissionAmountOrgin = applyCommissionAmountNode.valueOf("@originalValue");

        String sendAccountCustomerName = sendAccountCustomerNameNode.valueOf("@value");

        String overlapOk = overlapOkNode.valueOf("@value");
        String payableBalanceOrigin = payableBalanceNode.valueOf("@originalValue");
        // An absent @originalValue comes back as an empty string, and the @value form is stored in
        // its place. Example: no originalValue and value "5000" stores "5000".
        if (payableBalanceOrigin == null || payableBalanceOrigin.length() == 0) {
            payableBalanceOrigin = payableBalanceNode.valueOf("@value");
        }

        mAb3Uo.setWithdrawalAmount(transferAmount);
        mAb3Uo.setWithdrawalAmountOrgin(transferAmountOrgin);

        mAb3Uo.setDepositAccountCustomerName(name);
        // Same comma rule as the other confirmation parsers.
        if (commissionAmount.length() <= 3) {
            mAb3Uo.setCommissionAmount(commissionAmount);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(commissionAmount.charAt(0));
            sb.append(",");
            sb.append(commissionAmount.substring(1));
            mAb3Uo.setCommissionAmount(sb.toString());
        }

        mAb3Uo.setSendAccountCustomerName(sendAccountCustomerName);

        mAb3Uo.setOverlapOk(overlapOk);
        mAb3Uo.setPayableBalance(payableBalanceOrigin);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb3_D2049_UiValues(Document responseXmlDocument)
            throws TransactionParsingException {
        // Replaces mAb3Uo with an object holding only the deposit high account number, so fields
        // set by an earlier setAb3_ call no longer appear in getAb3UiListValues.
        mAb3Uo = new CreditTransferUo();

        Node depositHighAccountNoNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_deposit_high_account_no));
        String depositHighAccountNo = depositHighAccountNoNode.valueOf("@value");
        mAb3Uo.setDepositHighAccountNo(depositHighAccountNo);
    }

    /**
     * Returns the object from the most recent setAb3_ or setAb6UiValues call, or null before any
     * of them.
     */
    public CreditTransferUo getAb3UiListValues() {
        return mAb3Uo;
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb6UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Ignores the document and resets mAb3Uo to a new CreditTransferUo with nothing set.
        mAb3Uo = new CreditTransferUo();
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb9_1UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Same row parsing as setAb1UiValues, but a row is kept only when its withdrawal flag is
        // exactly "1", and setUpListItems50Config is not called.
        mAb1List = new ArrayList<CreditAccountUo>();

        Node itemCountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_aa1_list_items_count));
        Node totalAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_all_total_amount));

        String resultCount = itemCountNode.valueOf("@result");
        String totalAmount = totalAmountNode.valueOf("@value");
        Log.d(TAG, "예금계좌..resultCount: " + resultCount + ", totalAmount: " + totalAmount);

        List<Element> productNameListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
        List<Element> productNameLinkListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));

        List<Element> accountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
        List<Element> newAccountNoListNodes = responseXmlDocument // 새로운 계좌번호리스트
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));

        List<Element> originalAccountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));

        List<Element> accountAmountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
        List<Element> accountTypeListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
        List<Element> depositPossibleListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
        List<Element> withdrawInternetAccountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));
        List<Element> bankGubunListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));

        // Rows are read only when the name, flag and amount lists share one non-zero size;
        // otherwise the list stays empty.
        int itemCount = productNameListNodes.size();

        if (itemCount != 0 && itemCount == accountNoListNodes.size()
                && itemCount == accountAmountListNodes.size()) {

            for (int i = 0; i < itemCount; i++) {
                String productNameValueOrigin = productNameListNodes.get(i).valueOf("@value");
                String productName = null;
                if (productNameValueOrigin == null || productNameValueOrigin.length() <= 0) {
                    productName = productNameLinkListNodes.get(i).valueOf("@value");
                } else {
                    productName = productNameListNodes.get(i).valueOf("@value");
                }

                // "1" selects the new account number, otherwise the original one is used
                String newAccountNoCheck = accountNoListNodes.get(i).valueOf("@value");
                // Taken from the new-number entry's @originalValue whatever the flag says.
                String newAccountNo = newAccountNoListNodes.get(i).valueOf("@originalValue");
                String accountNoKb;
                String accountNoOrigin;

                String bankGubun = bankGubunListNodes.get(i).valueOf("@value");
                // Example: flag "1" takes the new-number entry and sets bankGubun to "1"; any
                // other value uses the original-number entry.
                if (newAccountNoCheck != null && newAccountNoCheck.equals("1")) {
                    accountNoKb = newAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = newAccountNoListNodes.get(i).valueOf("@originalValue");
                    bankGubun = "1";

                } else {
                    accountNoKb = originalAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = originalAccountNoListNodes.get(i).valueOf("@originalValue");
                }

                String accountAmount = accountAmountListNodes.get(i).valueOf("@value");
                accountAmount += mContext.getString(R.string.won);
                String accountType = accountTypeListNodes.get(i).valueOf("@value");
                String depositPossible = depositPossibleListNodes.get(i).valueOf("@value");
                String withDrawInternetAccount = withdrawInternetAccountListNodes.get(i).valueOf(
                        "@value");

                // Here the fourth argument is the account type, and the result is computed even
                // for rows dropped below.
                int tradeType = CodeUtils.getIdAbSideBizLink(withDrawInternetAccount,
                        depositPossible, newAccountNo, accountType);

                // 지정계좌(제3자대체Gubun)
                if ("1".equals(withDrawInternetAccount)) {
                    // Only a withdrawal flag of exactly "1" keeps the row, and
                    // CodeUtils.isOneOfIdAbListItem is not consulted. Example: flags "1", "0" and
                    // "" keep one row.
                    CreditAccountUo uo = new CreditAccountUo();

                    uo.setProductName(productName);
                    uo.setAccountNo(accountNoKb);
                    uo.setAccountNoOrgin(accountNoOrigin);
                    uo.setAccountAmount(accountAmount);
                    uo.setAccountType(accountType);
                    uo.setDepositPossible(depositPossible);
                    uo.setWithdrawInternetAccount(withdrawInternetAccountListNodes.get(i).valueOf(
                            "@value"));
                    uo.setBankGubun(bankGubun);
                    uo.setNewAccountNoOrgin(newAccountNo);
                    uo.setTradeType(tradeType);
                    mAb1List.add(uo);
                }
            }
        }

        // Created lazily as in setAb1UiValues; totalCount then equals the number of rows whose
        // flag was "1".
        if (null == mBasicUo) {
            mBasicUo = new BasicUo();
        }
        Log.d(TAG, "mBasicUo " + mBasicUo);
        Log.d(TAG, "mAb1List.size()() " + mAb1List.size());
        Log.d(TAG, "mBasicUo " + mBasicUo);
        mBasicUo.setTotalCount(mAb1List.size());
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb12UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Replaces mBasicUo outright, so a totalCount stored by an earlier list setter is lost,
        // and getBasicUo returns only the fields set here.
        mBasicUo = new BasicUo();
        // Every node looked up in this method must exist, or valueOf on the null result throws
        // NullPointerException.
        Node consignmentBalanceNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_consignment_balance));
        Node startDayNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_start_day));
        Node endDayNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_end_day));
        Node rateBeforeTaxNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_rate_before_tax));
        Node trustPayRateNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_trust_pay_rate));
        Node accountNameNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_account_name));
        // Unlike the lookups above, this node uses a literal XPath instead of a string resource,
        // so a change to that element name must be made here.
        Node payAmountAfterTaxNode = responseXmlDocument.selectSingleNode("//세후만기지급금액");

        String consignmentBalance = consignmentBalanceNode.valueOf("@value");
        String startDay = startDayNode.valueOf("@value");
        String endDay = endDayNode.valueOf("@value");
        String rateBeforeTax = rateBeforeTaxNode.valueOf("@value");
        String trustPayRate = trustPayRateNode.valueOf("@value");
        String accountName = accountNameNode.valueOf("@value");
        String payAmountAfterTax = payAmountAfterTaxNode.valueOf("@value");
        // Both the @value and the @originalValue of the after-tax payout are kept, each through
        // its own setter.
        String payAmountAfterTaxOrgin = payAmountAfterTaxNode.valueOf("@originalValue");

        mBasicUo.setStartDate(startDay);
        mBasicUo.setEndDate(endDay);
        mBasicUo.setRateBeforeTax(rateBeforeTax);
        mBasicUo.setTrustPayRate(trustPayRate);
        // The consignment balance node fills the account balance field.
        mBasicUo.setAccountBalance(consignmentBalance);
        mBasicUo.setAccountName(accountName);
        mBasicUo.setPayAmountAfterTax(payAmountAfterTax);
        mBasicUo.setPayAmountAfterTaxOrgin(payAmountAfterTaxOrgin);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb13UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Replaces mAbUo with an object holding only the withdrawal-side customer name, dropping
        // fields set by an earlier call.
        mAbUo = new CreditTransferUo();

        // Literal XPath; if the element is missing, the null node makes the valueOf below throw
        // NullPointerException.
        Node sendAccountCustomerNameNode = responseXmlDocument.selectSingleNode("//출금계좌성명");

        // 반환값 세팅..
        String sendAccountCustomerName = sendAccountCustomerNameNode.valueOf("@value");

        mAbUo.setSendAccountCustomerName(sendAccountCustomerName);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb14UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Replaces mAbUo with a trade date, an interest period and a balance. All four elements
        // are found by literal XPath and must be present.
        mAbUo = new CreditTransferUo();

        Node tradeDateNode = responseXmlDocument.selectSingleNode("//거래일자");
        Node interestStartDateNode = responseXmlDocument.selectSingleNode("//이자계산시작일자");
        Node interestEndDateNode = responseXmlDocument.selectSingleNode("//이자계산종료일자");
        Node balanceAfterWithdrawNode = responseXmlDocument.selectSingleNode("//수탁잔액");

        // 반환값 세팅..
        String tradeDate = tradeDateNode.valueOf("@value");
        String interestStartDate = interestStartDateNode.valueOf("@value");
        String interestEndDate = interestEndDateNode.valueOf("@value");
        String balanceAfterWithdraw = balanceAfterWithdrawNode.valueOf("@value");

        mAbUo.setTradeDate(tradeDate);
        mAbUo.setInterestStartDate(interestStartDate);
        mAbUo.setInterestEndDate(interestEndDate);
        // The balance read from the fourth node is stored through setBalanceAfterWithdraw.
        mAbUo.setBalanceAfterWithdraw(balanceAfterWithdraw);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAbUiValuesComplete(Document responseXmlDocument)
            throws TransactionParsingException {
        // Parses the completion response into a fresh mAbUo, dropping fields set by
        // setAb13UiValues or setAb14UiValues.
        mAbUo = new CreditTransferUo();

        // The balance node is required, while the reply-code node may be absent.
        Node balanceAfterWithdrawNode = responseXmlDocument.selectSingleNode("//거래후잔액");
        Node replyCodeNode = responseXmlDocument.selectSingleNode("//응답코드");

        // 반환값 세팅..
        String balanceAfterWithdraw = balanceAfterWithdrawNode.valueOf("@value");
        // A missing reply-code element leaves replyCode as the empty string instead of throwing,
        // so setReplyCode always receives a non-null string.
        String replyCode = "";
        if (replyCodeNode != null) {
            replyCode = replyCodeNode.valueOf("@value");
        }

        mAbUo.setBalanceAfterWithdraw(balanceAfterWithdraw);
        mAbUo.setReplyCode(replyCode);
    }

    /**
     * @param responseXmlDocument
     * @throws TransactionParsingException
     */
    public void setAb13_1UiValues(Document responseXmlDocument) throws TransactionParsingException {
        // Same row parsing as setAb1UiValues, but a row is kept only when its account type is
        // exactly "1", and setUpListItems50Config is not called.
        mAb1List = new ArrayList<CreditAccountUo>();

        Node itemCountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_aa1_list_items_count));
        Node totalAmountNode = responseXmlDocument.selectSingleNode(mContext
                .getString(R.string.xpath_all_total_amount));

        String resultCount = itemCountNode.valueOf("@result");
        String totalAmount = totalAmountNode.valueOf("@value");
        Log.d(TAG, "예금계좌..resultCount: " + resultCount + ", totalAmount: " + totalAmount);

        List<Element> productNameListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
        List<Element> productNameLinkListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));

        List<Element> accountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
        List<Element> newAccountNoListNodes = responseXmlDocument // 새로운 계좌번호리스트
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));

        List<Element> originalAccountNoListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));

        List<Element> accountAmountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
        List<Element> accountTypeListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
        List<Element> depositPossibleListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
        List<Element> withdrawInternetAccountListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));
        List<Element> bankGubunListNodes = responseXmlDocument
                .selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));

        int itemCount = productNameListNodes.size();

        // Rows are read only when the name, flag and amount lists share one non-zero size;
        // otherwise the list stays empty and totalCount becomes 0.
        if (itemCount != 0 && itemCount == accountNoListNodes.size()
                && itemCount == accountAmountListNodes.size()) {

            for (int i = 0; i < itemCount; i++) {
                String productNameValueOrigin = productNameListNodes.get(i).valueOf("@value");
                String productName = null;
                if (productNameValueOrigin == null || productNameValueOrigin.length() <= 0) {
                    productName = productNameLinkListNodes.get(i).valueOf("@value");
                } else {
                    productName = productNameListNodes.get(i).valueOf("@value");
                }

                // "1" selects the new account number, otherwise the original one is used
                String newAccountNoCheck = accountNoListNodes.get(i).valueOf("@value");
                String newAccountNo = newAccountNoListNodes.get(i).valueOf("@originalValue");
                String accountNoKb;
                String accountNoOrigin;

                String bankGubun = bankGubunListNodes.get(i).valueOf("@value");
                // Example: flag "1" takes the new-number entry and sets bankGubun to "1"; any
                // other value keeps the original-number entry and the node's bank code.
                if (newAccountNoCheck != null && newAccountNoCheck.equals("1")) {
                    accountNoKb = newAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = newAccountNoListNodes.get(i).valueOf("@originalValue");
                    bankGubun = "1";

                } else {
                    accountNoKb = originalAccountNoListNodes.get(i).valueOf("@value");
                    accountNoOrigin = originalAccountNoListNodes.get(i).valueOf("@originalValue");
                }

                String accountAmount = accountAmountListNodes.get(i).valueOf("@value");
                accountAmount += mContext.getString(R.string.won);
                String accountType = accountTypeListNodes.get(i).valueOf("@value");
                String depositPossible = depositPossibleListNodes.get(i).valueOf("@value");
                String withDrawInternetAccount = withdrawInternetAccountListNodes.get(i).valueOf(
                        "@value");

                // The fourth argument is the account type, and the trade type is computed even for
                // rows that the type check drops.
                int tradeType = CodeUtils.getIdAbSideBizLink(withDrawInternetAccount,
                        depositPossible, newAccountNo, accountType);

                // Example: account types "1", "2" and "1" keep two rows, so totalCount becomes 2.
                if ("1".equals(accountType)) {
                    CreditAccountUo uo = new CreditAccountUo();

                    uo.setProductName(productName);
                    uo.setAccountNo(accountNoKb);
                    uo.setAccountNoOrgin(accountNoOrigin);
                    uo.setAccountAmount(accountAmount);
                    uo.setAccountType(accountType);
                    uo.setDepositPossible(depositPossible);
                    uo.setWithdrawInternetAccount(withdrawInternetAccountListNodes.get(i).valueOf(
                            "@value"));
                    uo.setBankGubun(bankGubun);
                    uo.setNewAccountNoOrgin(newAccountNo);
                    uo.setTradeType(tradeType);
                    mAb1List.add(uo);
                }

            }
        }

        // Created lazily as in the other list setters, and an existing BasicUo keeps its other
        // fields.
        if (null == mBasicUo) {
            mBasicUo = new BasicUo();
        }
        Log.d(TAG, "mBasicUo " + mBasicUo);
        Log.d(TAG, "mAb1List.size()() " + mAb1List.size());
        Log.d(TAG, "mBasicUo " + mBasicUo);
        mBasicUo.setTotalCount(mAb1List.size());
    }

}
