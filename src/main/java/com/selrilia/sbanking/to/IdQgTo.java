/*
 * Maps a dom4j customer-detail document onto a QgCustomerUo, choosing between two layouts by the
 * 제도구분 value. getE3735List checks for an R_RIBE3735 element, then calls one set method, which
 * builds a fresh QgCustomerUo into m_Qg, and returns that field through the matching get method.
 * The set call must come first because m_Qg starts as null. Both layouts share the address,
 * mobile, phone and email fields and differ only in the size and content of the flag array.
 */
package com.selrilia.sbanking.to;

import com.selrilia.sbanking.uo.QgCustomerUo;

import org.dom4j.Document;
import org.dom4j.Node;

public class IdQgTo {

    /**
     * Holds the object built by the latest set call. It is replaced on each getE3735List call that
     * passes the null check.
     */
    private QgCustomerUo m_Qg = null;

    public QgCustomerUo getE3735List(Document document) {


        // Returns null before any parsing when the document has no R_RIBE3735 element.
        Node node = document.selectSingleNode("//R_RIBE3735");
        if(node==null) return null;

        String type = (document.selectSingleNode("//제도구분")).valueOf("@value");
        // Because of Integer.parseInt, both "1" and "01" pick the DB layout and every other number
        // picks the DC/IRA layout. A non-numeric value throws NumberFormatException, and a missing
        // element throws NullPointerException on the line above.
        int iType = Integer.parseInt(type);

        if( iType == 1){
            setDB_List(document);
            return getBD_list();
        }else {
            setDC_IRA_List(document);
            return getDC_IRA_List();
        }

    }


    /**
     * Returns the same m_Qg field as getBD_list; the two names only mark which set method filled
     * it.
     */
    private QgCustomerUo getDC_IRA_List() {
        return m_Qg;
    }


    private QgCustomerUo getBD_list() {
        return m_Qg;
    }


    /**
     * Every lookup is dereferenced directly, so a missing element throws NullPointerException
     * partway through, after m_Qg has already been replaced. address holds the two postal-code
     * parts, the postal-code address and the detail address at indexes 0 to 3, and mobile and
     * phone hold their three parts in order.
     */
    private void setDC_IRA_List(Document document) {
        m_Qg = new QgCustomerUo();
        String[] address = new String[4];
        String[] phone = new String[3];
        String[] mobile = new String[3];
        String[] dc_ira = new String[11];

        Node zipcode1 = document.selectSingleNode("//우편번호1");
        address[0] = zipcode1.valueOf("@value");

        Node zipcode2 = document.selectSingleNode("//우편번호2");
        address[1] = zipcode2.valueOf("@value");

        Node zipcode = document.selectSingleNode("//우편번호주소");
        address[2] = zipcode.valueOf("@value");

        Node detailAddress = document.selectSingleNode("//상세주소");
        address[3] = detailAddress.valueOf("@value");

        Node mobile1 = document.selectSingleNode("//휴대전화번호_1");
        mobile[0] = mobile1.valueOf("@value");

        Node mobile2 = document.selectSingleNode("//휴대전화번호_2");
        mobile[1] = mobile2.valueOf("@value");

        Node mobile3 = document.selectSingleNode("//휴대전화번호_3");
        mobile[2] = mobile3.valueOf("@value");

        Node phone1 = document.selectSingleNode("//전화번호_1");
        phone[0] = phone1.valueOf("@value");

        Node phone2 = document.selectSingleNode("//전화번호_2");
        phone[1] = phone2.valueOf("@value");

        Node phone3 = document.selectSingleNode("//전화번호_3");
        phone[2] = phone3.valueOf("@value");

        m_Qg.setQg2_address(address);
        m_Qg.setQg2_mobile(mobile);
        m_Qg.setQg2_phone(phone);

        Node email = document.selectSingleNode("//email주소");
        m_Qg.setQg2_email(email.valueOf("@value"));

        // The eleven flags fill dc_ira 0 to 10 in the order read here, and each value is
        // identified only by its index in the array passed to setQg2_DC_IRA.
        Node dc_ira_1 = document.selectSingleNode("//email수신여부");
        dc_ira[0] = dc_ira_1.valueOf("@value");

        Node dc_ira_2 = document.selectSingleNode("//가입자교육자료");
        dc_ira[1] = dc_ira_2.valueOf("@value");

        Node dc_ira_3 = document.selectSingleNode("//운용현황통보주기");
        dc_ira[2] = dc_ira_3.valueOf("@value");

        Node dc_ira_4 = document.selectSingleNode("//펀드운용보고서");
        dc_ira[3] = dc_ira_4.valueOf("@value");

        Node dc_ira_5 = document.selectSingleNode("//월간펀드리포트");
        dc_ira[4] = dc_ira_5.valueOf("@value");

        Node dc_ira_6 = document.selectSingleNode("//신한경제브리프");
        dc_ira[5] = dc_ira_6.valueOf("@value");

        Node dc_ira_7 = document.selectSingleNode("//sms수신여부");
        dc_ira[6] = dc_ira_7.valueOf("@value");

        Node dc_ira_8 = document.selectSingleNode("//부담금납부현황");
        dc_ira[7] = dc_ira_8.valueOf("@value");

        Node dc_ira_9 = document.selectSingleNode("//운용수익률통보주기");
        dc_ira[8] = dc_ira_9.valueOf("@value");

        Node dc_ira_10 = document.selectSingleNode("//운용현황");
        dc_ira[9] = dc_ira_10.valueOf("@value");

        Node dc_ira_11 = document.selectSingleNode("//운용수익률");
        dc_ira[10] = dc_ira_11.valueOf("@value");

        m_Qg.setQg2_DC_IRA(dc_ira);


    }


    /**
     * Makes the same contact reads as setDC_IRA_List, but passes only a three-value array to
     * setQg2_DB.
     */
    private void setDB_List(Document document) {
        m_Qg = new QgCustomerUo();
        String[] address = new String[4];
        String[] phone = new String[3];
        String[] mobile = new String[3];
        String[] db = new String[3];

        Node zipcode1 = document.selectSingleNode("//우편번호1");
        address[0] = zipcode1.valueOf("@value");

        Node zipcode2 = document.selectSingleNode("//우편번호2");
        address[1] = zipcode2.valueOf("@value");

        Node zipcode = document.selectSingleNode("//우편번호주소");
        address[2] = zipcode.valueOf("@value");

        Node detailAddress = document.selectSingleNode("//상세주소");
        address[3] = detailAddress.valueOf("@value");

        Node mobile1 = document.selectSingleNode("//휴대전화번호_1");
        mobile[0] = mobile1.valueOf("@value");

        Node mobile2 = document.selectSingleNode("//휴대전화번호_2");
        mobile[1] = mobile2.valueOf("@value");

        Node mobile3 = document.selectSingleNode("//휴대전화번호_3");
        mobile[2] = mobile3.valueOf("@value");

        Node phone1 = document.selectSingleNode("//전화번호_1");
        phone[0] = phone1.valueOf("@value");

        Node phone2 = document.selectSingleNode("//전화번호_2");
        phone[1] = phone2.valueOf("@value");

        Node phone3 = document.selectSingleNode("//전화번호_3");
        phone[2] = phone3.valueOf("@value");

        m_Qg.setQg2_address(address);
        m_Qg.setQg2_mobile(mobile);
        m_Qg.setQg2_phone(phone);

        Node email = document.selectSingleNode("//email주소");
        m_Qg.setQg2_email(email.valueOf("@value"));

        Node db_1 = document.selectSingleNode("//email수신여부");
        db[0] = db_1.valueOf("@value");

        Node db_2 = document.selectSingleNode("//가입자교육자료");
        db[1] = db_2.valueOf("@value");

        // db[2] reads the element that setDC_IRA_List stores at dc_ira[5], so this shared flag
        // sits at different indexes in the two layouts. db[0] and db[1] match dc_ira[0] and
        // dc_ira[1].
        Node db_3 = document.selectSingleNode("//신한경제브리프");
        db[2] = db_3.valueOf("@value");

        m_Qg.setQg2_DB(db);


    }

}
