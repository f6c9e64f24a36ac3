package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrilia.bank.sbank.activity.account.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The rules the transfer inputs rest on: byte lengths of what goes on a passbook (Hangul counts
 * two), the expiry-soon mark of auto transfers, phone numbers, and the bank codes of accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {

	@Test
	public void passbookTextIsMeasuredAndCutInBytes() {
		assertEquals(14, TransferUtil.getByteLength("홍길동축의금ab"));
		assertFalse(TransferUtil.isOverByteLength("홍길동축의금ab", 14));
		assertTrue(TransferUtil.isOverByteLength("홍길동축의금abc", 14));
		// a Hangul syllable is never split: the cut stays under the limit
		assertEquals("가나다라마바사", TransferUtil.makeMaxByteString("가나다라마바사아", 15));
	}

	@Test
	public void expirySoonMeansWithinAMonthFromToday() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
		Calendar c = Calendar.getInstance();
		assertTrue(TransferUtil.is만기예정(f.format(c.getTime())));
		c.add(Calendar.DAY_OF_MONTH, 20);
		assertTrue(TransferUtil.is만기예정(f.format(c.getTime())));
		c.add(Calendar.MONTH, 2);
		assertFalse(TransferUtil.is만기예정(f.format(c.getTime())));
		c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		assertFalse(TransferUtil.is만기예정(f.format(c.getTime())));
		assertFalse(TransferUtil.is만기예정(null));
	}

	@Test
	public void phoneNumbersAreMobileDigits() {
		assertTrue(TransferUtil.checkTelNumber("01012345678"));
		assertFalse(TransferUtil.checkTelNumber("010-1234-5678"));
		assertFalse(TransferUtil.checkTelNumber("0212345678"));
	}

	@Test
	public void bankCodeOfAnAccountFollowsItsSystem() {
		assertEquals("088", CodeUtils.getBankCode("1", "026"));
		assertEquals("026", CodeUtils.getBankCode("0", "026"));
		assertNull(CodeUtils.getBankCode(null, "026"));
		// the older rules still decide the account type
		assertEquals(2, CodeUtils.getBankAccountType("004", "12345678901"));
		assertTrue(CodeUtils.is한달애통장("한달애 저금통"));
		assertFalse(CodeUtils.is한달애통장(null));
	}
}
