package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time ::= CHOICE { utcTime UTCTime, generalTime GeneralizedTime }. Dates from 1950 through 2049
 * are written as UTCTime, others as GeneralizedTime (RFC 5280 4.1.2.5).
 */
public class Time implements ASN1Type {
	private Date time;

	public Time() {
		this.time = new Date();
	}

	public Time(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int tag = dec.peekNextTag();
		if (tag == 23)
			time = dec.decodeUTCTime();
		else if (tag == 24)
			time = dec.decodeGeneralizedTime();
		else
			throw new ASN1Exception("Invalid Time tag : " + tag);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.setTime(time);
		int year = c.get(Calendar.YEAR);
		if (year >= 1950 && year < 2050)
			enc.encodeUTCTime(time);
		else
			enc.encodeGeneralizedTime(time);
	}

	public String toString() {
		return String.valueOf(time);
	}
}
