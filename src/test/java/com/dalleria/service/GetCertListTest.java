package com.dalleria.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The certificate list the USIM token app hands over survives the parcel that carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class GetCertListTest {

	@Test
	public void certListCrossesAParcel() {
		GetCertList list = new GetCertList();
		GetCertList_Parcel cert = new GetCertList_Parcel();
		cert.data = new byte[] { 0x30, (byte) 0x82, 1, 2 };
		cert.name = "signCert";
		list.certList.add(cert);

		Parcel p = Parcel.obtain();
		list.writeToParcel(p, 0);
		p.setDataPosition(0);
		GetCertList back = GetCertList.CREATOR.createFromParcel(p);

		assertEquals(1, back.certList.size());
		assertEquals("signCert", back.certList.get(0).name);
		assertArrayEquals(cert.data, back.certList.get(0).data);
	}
}
