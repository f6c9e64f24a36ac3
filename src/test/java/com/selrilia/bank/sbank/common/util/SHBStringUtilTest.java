package com.selrilia.bank.sbank.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The display rules the transfer and account screens use: an amount spelled in Korean, account
 * and phone numbers split by length, a resident number with its back half hidden.
 */
public class SHBStringUtilTest {

    @Test
    public void spellsAnAmountInKorean() {
        assertEquals("일백이십만", SHBStringUtil.convertDigit2HangulForAmount("1,200,000"));
        assertEquals("일억삼천", SHBStringUtil.convertDigit2HangulForAmount("100003000"));
        assertEquals("이만오", SHBStringUtil.convertDigit2HangulForAmount("20005"));
    }

    /** A group unit goes with a group that has a nonzero digit, the top group's too. */
    @Test
    public void spellsOnlyTheGroupsOfALargeAmountThatHoldADigit() {
        assertEquals("일조", SHBStringUtil.convertDigit2HangulForAmount("1,000,000,000,000"));
        assertEquals("일십일억", SHBStringUtil.convertDigit2HangulForAmount("1,100,000,000"));
    }

    @Test
    public void splitsAccountAndPhoneNumbersByLength() {
        assertEquals("110-123-456789", SHBStringUtil.accountFormat("110123456789"));
        assertEquals("562-12-345678", SHBStringUtil.accountFormat("56212345678"));
        assertEquals("1234", SHBStringUtil.accountFormat("1234"));
        assertEquals("010-1234-5678", SHBStringUtil.getStrPhoneNum("01012345678"));
        assertEquals("031-234-5678", SHBStringUtil.getStrPhoneNum("0312345678"));
        assertEquals("021234567", SHBStringUtil.getStrPhoneNum("021234567"));
    }

    @Test
    public void hidesTheBackOfAResidentNumber() {
        assertEquals("800101-*******", SHBStringUtil.changeSocialToStar("8001011234567"));
        assertEquals("", SHBStringUtil.changeSocialToStar("80010"));
        assertEquals("800101-*******", SHBStringUtil.changeSocialInDashToStar("800101-1234567"));
    }
}
