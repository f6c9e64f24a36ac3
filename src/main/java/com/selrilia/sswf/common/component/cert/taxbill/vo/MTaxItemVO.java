/*
 * Holds one line item of a tax invoice as a serializable bean whose ten fields are all strings,
 * read and written through plain accessors with no checks; MTaxHeaderVO keeps an array of these.
 */
package com.selrilia.sswf.common.component.cert.taxbill.vo;

import java.io.Serializable;

/**
 * <pre>
 * 세금계산서 Item 데이터
 * </pre>
 */
public class MTaxItemVO implements Serializable
{
    /**
     * Quantity, unit price, supply amount and tax are kept as text, not numbers, so arithmetic
     * needs parsing, and an unset value is null rather than 0, unlike the long totals in the
     * header.
     */
    private String ITEM_SEQ;      // 일련번호
    private String ITEM_DATE;     // 거래일자
    private String ITEM_NAME;     // 품목명
    private String ITEM_CODE;     // 코드
    private String ITEM_STANDARD; // 규격
    private String ITEM_QUANTITY; // 수량
    private String ITEM_UNIT;     // 단가
    private String ITEM_SUM;      // 공급가액
    private String ITEM_TAX;      // 세액
    private String ITEM_DESC;     // 비고
    /**
     * Creates an item with all ten fields null.
     */
    public MTaxItemVO() {}

    /**
     * ITEM_SEQ is text, so if items are compared by it as strings, 10 sorts before 2 unless the
     * values are zero-padded.
     */
    public String getITEM_SEQ() { return ITEM_SEQ; }
    public void setITEM_SEQ(String ITEM_SEQ) { this.ITEM_SEQ = ITEM_SEQ;  }

    public String getITEM_DATE() { return ITEM_DATE; }
    public void setITEM_DATE(String ITEM_DATE) { this.ITEM_DATE = ITEM_DATE; }

    public String getITEM_NAME() { return ITEM_NAME; }
    public void setITEM_NAME(String ITEM_NAME) { this.ITEM_NAME = ITEM_NAME; }

    public String getITEM_CODE() { return ITEM_CODE; }
    public void setITEM_CODE(String ITEM_CODE) { this.ITEM_CODE = ITEM_CODE; }

    public String getITEM_STANDARD() { return ITEM_STANDARD;}
    public void setITEM_STANDARD(String ITEM_STANDARD) { this.ITEM_STANDARD = ITEM_STANDARD; }

    public String getITEM_QUANTITY() { return ITEM_QUANTITY; }
    public void setITEM_QUANTITY(String ITEM_QUANTITY) { this.ITEM_QUANTITY = ITEM_QUANTITY; }

    public String getITEM_UNIT() { return ITEM_UNIT; }
    public void setITEM_UNIT(String ITEM_UNIT) { this.ITEM_UNIT = ITEM_UNIT; }

    public String getITEM_SUM() { return ITEM_SUM; }
    public void setITEM_SUM(String ITEM_SUM) { this.ITEM_SUM = ITEM_SUM; }

    public String getITEM_TAX() { return ITEM_TAX; }
    public void setITEM_TAX(String ITEM_TAX) { this.ITEM_TAX = ITEM_TAX; }

    public String getITEM_DESC() { return ITEM_DESC;}
    public void setITEM_DESC(String ITEM_DESC) { this.ITEM_DESC = ITEM_DESC;}
}
