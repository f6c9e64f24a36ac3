/*
 * Turns dom4j response documents into plain Java collections of attribute strings. Each list
 * method selects, for each field, every matching element under one record element. It then walks
 * an index from 0 up to a row count read from the document, building one Hashtable per row from
 * the i-th element of every field list, so the lists act as parallel columns. Every cell is the
 * element's value attribute. getQc2List and getQb2List wrap the rows with summary totals in a raw
 * Hashtable under the 리스트 key, while parsingXml flattens the root's direct children into one
 * name-to-value map.
 */
package com.selrilia.sbanking.to;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdQaTo {
    /**
     * Returns one map per R_RIBE3925_1 record, each keyed by the same names as the child elements
     * it reads.
     */
    public ArrayList<Hashtable<String,String>> getE3925List(Document document) {
        ArrayList<Hashtable<String,String>> resultList = new ArrayList<Hashtable<String,String>>();

        // Each query collects matches across the whole document in document order, and row i pairs
        // the i-th match of every query. A record that lacks one child therefore shifts that
        // column against the others.
        List<Element> plan_no = document.selectNodes("//R_RIBE3925_1/플랜번호");
        List<Element> plan_name = document.selectNodes("//R_RIBE3925_1/플랜명");
        List<Element> use_no = document.selectNodes("//R_RIBE3925_1/가입자번호");
        List<Element> gubun = document.selectNodes("//R_RIBE3925_1/제도구분");
        List<Element> gubun_name = document.selectNodes("//R_RIBE3925_1/제도구분명");
        List<Element> account_no = document.selectNodes("//R_RIBE3925_1/부담금통합계좌번호");
        List<Element> plan_status = document.selectNodes("//R_RIBE3925_1/플랜상태");
        List<Element> use_status = document.selectNodes("//R_RIBE3925_1/가입자상태");

        // The row count comes from the 반복횟수 element rather than from the sizes of the lists. A
        // count larger than any list makes get(i) throw IndexOutOfBoundsException, and 0 yields an
        // empty list. An absent 반복횟수 makes selectSingleNode return null, so this line throws
        // NullPointerException, and a non-numeric value throws NumberFormatException.
        int resultCount = Integer.parseInt(document.selectSingleNode("//반복횟수").valueOf("@value"));
        for(int i=0;i<resultCount;i++){
            Hashtable<String,String> tempTable = new Hashtable<String,String>();
            tempTable.put("플랜번호", plan_no.get(i).valueOf("@value"));
            tempTable.put("플랜명", plan_name.get(i).valueOf("@value"));
            tempTable.put("가입자번호", use_no.get(i).valueOf("@value"));
            tempTable.put("제도구분", gubun.get(i).valueOf("@value"));
            tempTable.put("제도구분명", gubun_name.get(i).valueOf("@value"));
            tempTable.put("부담금통합계좌번호", account_no.get(i).valueOf("@value"));
            tempTable.put("플랜상태", plan_status.get(i).valueOf("@value"));
            tempTable.put("가입자상태", use_status.get(i).valueOf("@value"));

            resultList.add(tempTable);

        }

        return resultList;

    }


    /**
     * Uses the same parallel-column reading as getE3925List, over R_RIBE3946_1 records, but takes
     * the row count from the result attribute of the first vector element.
     */
    public ArrayList<Hashtable<String,String>> getE3946List(Document document) {
        ArrayList<Hashtable<String,String>> resultList = new ArrayList<Hashtable<String,String>>();
        Node vector = document.selectSingleNode("//vector");
        // For example, result="2" reads indexes 0 and 1 of each list, and any matches beyond the
        // count are ignored.
        int count = Integer.parseInt(vector.valueOf("@result"));
        List<Element> plan_name = document.selectNodes("//R_RIBE3946_1/플랜명");
        List<Element> plan_no = document.selectNodes("//R_RIBE3946_1/플랜번호");
        List<Element> gubun_code = document.selectNodes("//R_RIBE3946_1/제도구분코드");
        List<Element> use_no = document.selectNodes("//R_RIBE3946_1/가입자번호");
        List<Element> use_name = document.selectNodes("//R_RIBE3946_1/가입자명");
        List<Element> gubun_name = document.selectNodes("//R_RIBE3946_1/제도구분명");
        List<Element> account_no = document.selectNodes("//R_RIBE3946_1/계좌번호");
        List<Element> mature_date = document.selectNodes("//R_RIBE3946_1/계약일");
        List<Element> sum = document.selectNodes("//R_RIBE3946_1/적립금예상수급금액");
        for(int i=0;i<count;i++){
            Hashtable<String,String> tempTable = new Hashtable<String,String>();
            tempTable.put("플랜명", plan_name.get(i).valueOf("@value"));
            tempTable.put("플랜번호", plan_no.get(i).valueOf("@value"));
            tempTable.put("제도구분코드", gubun_code.get(i).valueOf("@value"));
            tempTable.put("가입자번호", use_no.get(i).valueOf("@value"));
            tempTable.put("가입자명", use_name.get(i).valueOf("@value"));
            tempTable.put("제도구분명", gubun_name.get(i).valueOf("@value"));
            tempTable.put("계좌번호", account_no.get(i).valueOf("@value"));
            tempTable.put("계약일", mature_date.get(i).valueOf("@value"));
            tempTable.put("적립금예상수급금액", sum.get(i).valueOf("@value"));

            resultList.add(tempTable);

        }

        return resultList;

    }

    public Hashtable<String, String> parsingXml(Document document) {


        Hashtable<String,String> resultTable = new Hashtable<String,String>();
        Element root = document.getRootElement();
        // Only the root's direct children are visited, not deeper descendants. Because
        // Hashtable.put replaces, two children with the same name keep only the later value, so <A
        // value="1"/><A value="2"/> leaves A mapped to 2.
        for (Iterator i = root.elementIterator(); i.hasNext(); ){
            Node element = (Node)i.next();
            String nodeName = element.getName();
            resultTable.put(nodeName, element.valueOf("@value"));

            // The display attribute is stored beside the value entry under the name with _display
            // appended, so a child named X yields the keys X and X_display.
            String nodeDis = element.valueOf("@display");
            if(nodeDis!=null)
                resultTable.put(nodeName+"_display", nodeDis);
        }



        return resultTable ;

    }

    /**
     * Returns a raw Hashtable with mixed values: both totals are Strings and 리스트 is an ArrayList
     * of row maps, so callers must cast each entry by key. The suppression covers these raw puts.
     */
    @SuppressWarnings("unchecked")
    public Hashtable getQc2List(Document document) {
        Hashtable resultTable = new Hashtable();
        ArrayList<Hashtable<String,String>> resultList = new ArrayList<Hashtable<String,String>>();
        // Each total is read from the first matching element anywhere in the document, and a
        // missing one makes the later valueOf call throw NullPointerException.
        Node totalSum = document.selectSingleNode("//부담금총합계");
        Node totalCount = document.selectSingleNode("//전체조회건수");
        Node vector = document.selectSingleNode("//vector");
        String sum =  totalSum.valueOf("@value");
        // The loop bound comes from vector's result attribute. The 전체조회건수 entry is copied as a
        // string and never compared with it.
        int count = Integer.parseInt(vector.valueOf("@result"));


        List<Element> in_date = document.selectNodes("//R_RIBE3710_1/입금일자");
        List<Element> use_sum = document.selectNodes("//R_RIBE3710_1/사용자부담금");
        List<Element> join_sum = document.selectNodes("//R_RIBE3710_1/가입자부담금");
        List<Element> join_total_sum = document.selectNodes("//R_RIBE3710_1/부담금합계");
        for(int i=0;i<count;i++){
            Hashtable<String,String> tempTable = new Hashtable<String,String>();
            tempTable.put("입금일자", in_date.get(i).valueOf("@value"));
            tempTable.put("사용자부담금", use_sum.get(i).valueOf("@value"));
            tempTable.put("가입자부담금", join_sum.get(i).valueOf("@value"));
            tempTable.put("부담금합계", join_total_sum.get(i).valueOf("@value"));
            resultList.add(tempTable);
        }

        resultTable.put("전체조회건수", totalCount.valueOf("@value"));
        resultTable.put("부담금총합계", sum);
        resultTable.put("리스트", resultList);

        return resultTable ;

    }

    /**
     * Works like getQc2List, but for R_RIBE3715_1 records with three totals and five columns per
     * row; the returned map again mixes String totals with the row list under 리스트.
     */
    @SuppressWarnings("unchecked")
    public Hashtable getQb2List(Document document) {

        ArrayList<Hashtable<String,String>> resultList = new ArrayList<Hashtable<String,String>>();
        Node totalAmountSum = document.selectSingleNode("//운용상품평가금액합계");
        Node principalTotalSum = document.selectSingleNode("//원금합계");
        Node evalProfitSum = document.selectSingleNode("//평가손익합계");

        Node vector = document.selectSingleNode("//vector");

        // All three totals are read before the loop, so a missing total element fails with
        // NullPointerException before any row is built.
        String amountSum =  totalAmountSum.valueOf("@value");
        String principalSum = principalTotalSum.valueOf("@value");
        String evalSum = evalProfitSum.valueOf("@value");
        int count = Integer.parseInt(vector.valueOf("@result"));

        List<Element> product_name = document.selectNodes("//R_RIBE3715_1/상품명");
        List<Element> profit = document.selectNodes("//R_RIBE3715_1/수익률");
        List<Element> amount = document.selectNodes("//R_RIBE3715_1/운용상품평가금액");
        List<Element> principal = document.selectNodes("//R_RIBE3715_1/원금");
        List<Element> evalProfit = document.selectNodes("//R_RIBE3715_1/평가손익");
        for(int i=0;i<count;i++){
            Hashtable<String,String> tempTable = new Hashtable<String,String>();
            tempTable.put("상품명", product_name.get(i).valueOf("@value"));
            tempTable.put("운용상품평가금액", amount.get(i).valueOf("@value"));
            tempTable.put("수익률", profit.get(i).valueOf("@value"));
            tempTable.put("원금", principal.get(i).valueOf("@value"));
            tempTable.put("평가손익", evalProfit.get(i).valueOf("@value"));

            resultList.add(tempTable);
        }

        Hashtable resultTable = new Hashtable();
        resultTable.put("운용상품평가금액합계", amountSum);
        resultTable.put("원금합계", principalSum);
        resultTable.put("평가손익합계", evalSum);

        resultTable.put("리스트", resultList);

        return resultTable ;

    }


}
