package com.dalleria.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The certificate list the USIM token app hands over, read from the parcel as that app writes it
 * (a typed list: count, then per entry a presence mark, the length, the bytes and the name).
 */
@RunWith(RobolectricTestRunner.class)
public class GetCertListTest {

	@Test
	public void readsTheCertificatesOfTheTokenAppsParcel() {
		byte[] first = { 0x30, (byte) 0x82, 1, 2 };
		byte[] second = { 0x30, 3, 2, 1, 0 };
		Parcel p = Parcel.obtain();
		p.writeInt(2);
		p.writeInt(1);
		p.writeInt(first.length);
		p.writeByteArray(first);
		p.writeString("3");
		p.writeInt(1);
		p.writeInt(second.length);
		p.writeByteArray(second);
		p.writeString("7");
		p.setDataPosition(0);

		GetCertList list = GetCertList.CREATOR.createFromParcel(p);

		assertEquals(2, list.certList.size());
		assertEquals("3", list.certList.get(0).name);
		assertArrayEquals(first, list.certList.get(0).data);
		assertEquals("7", list.certList.get(1).name);
		assertArrayEquals(second, list.certList.get(1).data);
	}
}
