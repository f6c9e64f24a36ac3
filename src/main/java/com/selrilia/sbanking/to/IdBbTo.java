/*
 * Turns parsed XML inquiry responses about fund holdings into tables and a list that screens read
 * through the getters. Each setter takes a dom4j Document, looks up nodes by XPath, reads each
 * node's "value" attribute and stores it under a fixed Korean key. Most XPath expressions come
 * from string resources read through the stored Context, while setBb6UiValues uses literal paths.
 * setBa1UiValues fills mBb1Table and mBb1List, and setBb2UiValues fills mBb2Table. setBb3UiValues
 * and setBb6UiValues each build a fresh mBb3Table, so whichever ran last decides its contents, and
 * a getter returns null until its setter has run.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BbTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdBbTo extends SBankBaseTo {
    private static String TAG = "IdBaTo";

    private Context mContext = null;
    private String mCommand = null;

    /**
     * Rows built by setBa1UiValues; the same list object is also stored in mBb1Table under "list".
     */
    private ArrayList<BbTransUo> mBb1List = null;
    private BbTransUo mBbTransUo = null;

    /**
     * Raw Hashtable because it mixes String totals with the ArrayList under "list", so callers
     * must cast each value according to its key.
     */
    private Hashtable mBb1Table = null;
    private Hashtable<String, String> mBb2Table = null;
    private Hashtable<String, String> mBb3Table = null;

    public IdBbTo(Context context) {
        mContext = context;
    }

    /**
     * The command string is only stored; none of the methods here read it.
     */
    public IdBbTo(Context context, String command) {
        mContext = context;
        mCommand = command;
    }

    /**
     * Returns the list also reachable as getBb1Table().get("list"), or null before setBa1UiValues
     * has run.
     */
    public ArrayList<BbTransUo> getBb1UiListValues() {
        return mBb1List;
    }

    public Hashtable getBb1Table() {
        return mBb1Table;
    }

    public BbTransUo getUo() {
        return mBbTransUo;
    }

    public Hashtable<String, String> getBb2Table() {
        return mBb2Table;
    }

    /**
     * Holds whatever setBb3UiValues or setBb6UiValues stored last; the two use different keys, so
     * callers must know which one ran.
     */
    public Hashtable<String, String> getBb3Table() {
        return mBb3Table;
    }

    /**
     * 펀드/수익증권 합계와 목록을 mBb1Table, mBb1List에 채운다.
     *
     * @param xmlResponseText
     * @throws TransactionParsingException
     */
    @SuppressWarnings("unchecked")
    public void setBa1UiValues(Document xmlResponseText) throws TransactionParsingException {
        // Both collections are recreated on every call, so earlier results are dropped here, while
        // references handed out before keep the old data.
        mBb1List = new ArrayList<BbTransUo>();
        mBb1Table = new Hashtable();

        // The count is only logged; the row loop below takes its size from the first node list
        // instead.
        Node node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit04));
        String resultCount = node.valueOf("@value");

        Log.d(TAG, "펀드/수익증권..resultCount: " + resultCount);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit01));
        // dom4j's valueOf returns an empty string when the attribute is absent, so the suffix is
        // always appended; e.g. "1,500,000" becomes "1,500,000" followed by the won resource text.
        String original = node.valueOf("@value") + mContext.getString(R.string.won);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit02));
        String total = node.valueOf("@value") + mContext.getString(R.string.won);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit03));
        // The rate gets a literal percent sign, so "4.25" is stored as "4.25%".
        String rate = node.valueOf("@value") + "%";

        // Hashtable rejects null, but valueOf never returns null, so these puts only need each
        // node above to have been found.
        mBb1Table.put("납입원금합계", original);
        mBb1Table.put("평가금액합계", total);
        mBb1Table.put("평균수익률", rate);

        // Each XPath yields one node per holding, and index i in every list is read as describing
        // the same holding.
        List<Element> nodes01 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit05));
        List<Element> nodes02 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit06));
        List<Element> nodes03 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit07));
        List<Element> nodes04 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit08));
        List<Element> nodes05 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit09));
        List<Element> nodes06 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit10));
        List<Element> nodes07 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit11));
        List<Element> nodes08 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit12));

        // Worked case: three nodes in each of lists one to four gives loopCount 3 and three rows;
        // two names but three rates leaves mBb1List empty.
        int loopCount = nodes01.size();
        // 목록이 비어 있거나 노드 수가 맞지 않으면 목록을 채우지 않는다
        if (loopCount != 0 && loopCount == nodes01.size() && loopCount == nodes02.size()
                && loopCount == nodes03.size() && loopCount == nodes04.size()) {
            for (int i = 0; i < loopCount; i++) {
                String str01 = nodes01.get(i).valueOf("@value");
                // The display account comes from CodeUtils given the values of lists five, two and
                // six, the same three values that are stored unchanged below as isNew, newAccount
                // and oldAccount.
                String str02 = CodeUtils.getBankAccountNumbersByNewOneWithDash(nodes05.get(i).valueOf("@value"),
                        nodes02.get(i).valueOf("@value"),
                        nodes06.get(i).valueOf("@value"));
                String str03 = nodes03.get(i).valueOf("@value");
                String str04 = nodes04.get(i).valueOf("@value");
                String str05 = nodes07.get(i).valueOf("@value");
                String str06 = nodes08.get(i).valueOf("@value");
                String str07 = nodes02.get(i).valueOf("@value");
                String str08 = nodes06.get(i).valueOf("@value");
                String str09 = nodes05.get(i).valueOf("@value");

                BbTransUo uo = new BbTransUo();
                uo.setProductName(str01);
                uo.setAccount(str02);
                uo.setNewAccount(str07);
                uo.setOldAccount(str08);
                uo.setRate(str03);
                uo.setAssessmentSum(str04);
                uo.setFundCode(str05);
                uo.setBankCode(str06);
                uo.setIsNew(str09);

                // Rows keep the document order of the first node list.
                mBb1List.add(uo);
                Log.d(TAG, "LIST ITEM: " + str01 + ", "
                        + str02 + ", " + str03);
            }
        }

        // Stored even when no rows were added, so "list" is present after every completed call.
        mBb1Table.put("list", mBb1List);
    }

    /**
     * 상세 항목들을 mBb2Table에 채운다.
     *
     * @param xmlResponseText
     * @throws TransactionParsingException
     */
    @SuppressWarnings("unchecked")
    public void setBb2UiValues(Document xmlResponseText) throws TransactionParsingException {
        // Every call starts from an empty table, and each of the thirteen lookups below expects a
        // matching node in the response.
        mBb2Table = new Hashtable();
        String value = "";

        Node node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit01));
        value = node.valueOf("@value");
        mBb2Table.put("신규일자", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit02));
        value = node.valueOf("@value");
        mBb2Table.put("저축종류", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit03));
        value = node.valueOf("@value");
        mBb2Table.put("만기일자", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit04));
        value = node.valueOf("@value");
        mBb2Table.put("입금방식", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit05));
        value = node.valueOf("@value");
        mBb2Table.put("평가금액", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit06));
        value = node.valueOf("@value");
        mBb2Table.put("납입원금잔액", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit07));
        value = node.valueOf("@value");
        mBb2Table.put("납입원금수익률", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit08));
        value = node.valueOf("@value");
        mBb2Table.put("통화종류", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb2_header_unit09));
        value = node.valueOf("@value");
        mBb2Table.put("잔고좌수", value);

        // These four XPath resources carry the bb3 item prefix, but their values still go into
        // mBb2Table alongside the header values.
        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit01));
        value = node.valueOf("@value");
        mBb2Table.put("매입기준가일", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit02));
        value = node.valueOf("@value");
        mBb2Table.put("매입예정일자", value);

        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit03));
        value = node.valueOf("@value");
        mBb2Table.put("엘티거래", value);

        // "저축종류" was already set from the second header lookup; this later put replaces it, so the
        // table ends with twelve keys holding the item value here.
        node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit04));
        value = node.valueOf("@value");
        mBb2Table.put("저축종류", value);
    }

    /**
     * 적립식/거치식/임의식 값을 mBb3Table에 채운다.
     *
     * @param xmlResponseText
     * @throws TransactionParsingException
     */
    @SuppressWarnings("unchecked")
    public void setBb3UiValues(Document xmlResponseText) throws TransactionParsingException {
        // Discards any table built by setBb6UiValues; the resources are read in the order 3, 2, 1
        // for the three keys.
        mBb3Table = new Hashtable();
        String value = "";

        // The lookup and the attribute read are chained in one expression, so the node must exist
        // in the response.
        value = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit05_3)).valueOf("@value");
        mBb3Table.put("적립식", value);

        value = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit05_2)).valueOf("@value");
        mBb3Table.put("거치식", value);

        value = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bb3_item_unit05_1)).valueOf("@value");
        mBb3Table.put("임의식", value);
    }


    /**
     * 예약 관련 항목들을 mBb3Table에 채운다.
     *
     * @param xmlResponseText
     * @throws TransactionParsingException
     */
    @SuppressWarnings("unchecked")
    public void setBb6UiValues(Document xmlResponseText) throws TransactionParsingException {
        // Replaces mBb3Table, so keys from setBb3UiValues are gone after this runs and getBb3Table
        // returns only these nine entries.
        mBb3Table = new Hashtable();
        String value = "";

        // Literal "//name" paths match the first element with that name anywhere in the document,
        // and each stored key equals its element name.
        Node node = xmlResponseText.selectSingleNode("//예약금액");
        value = node.valueOf("@value");
        mBb3Table.put("예약금액", value);

        node = xmlResponseText.selectSingleNode("//출금계좌번호");
        value = node.valueOf("@value");
        mBb3Table.put("출금계좌번호", value);

        node = xmlResponseText.selectSingleNode("//신청일자");
        value = node.valueOf("@value");
        mBb3Table.put("신청일자", value);

        node = xmlResponseText.selectSingleNode("//처리예정일자");
        value = node.valueOf("@value");
        mBb3Table.put("처리예정일자", value);

        node = xmlResponseText.selectSingleNode("//거래좌수");
        value = node.valueOf("@value");
        mBb3Table.put("거래좌수", value);

        node = xmlResponseText.selectSingleNode("//거래기준가");
        value = node.valueOf("@value");
        mBb3Table.put("거래기준가", value);

        node = xmlResponseText.selectSingleNode("//잔고좌수");
        value = node.valueOf("@value");
        mBb3Table.put("잔고좌수", value);

        node = xmlResponseText.selectSingleNode("//평가금액");
        value = node.valueOf("@value");
        mBb3Table.put("평가금액", value);

        node = xmlResponseText.selectSingleNode("//입금방식");
        value = node.valueOf("@value");
        mBb3Table.put("입금방식", value);
    }
}
