/*
 * Relays straight to another screen without showing its own layout. onCreate fills a DataSet with
 * titles from string resources, the class name of CertExportCertNoActivity, and one value stored
 * under two keys, all keys and that value coming from sE. It then opens CommonCertListActivity
 * with the DataSet and finishes at once.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class CertExportCertNoLinkActivity extends CommonFragmentActivity {


	/**
	 * 화면을 생성할 때
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataSet params = new DataSet();
		params.setData(sE(31, 0, 12), getString(R.string.login_title));
		// encodedShorts[2] is 11, so this key and the next are each 16 chars long. This one reads
		// entries 95 through 109, the last; the next reads 4 through 18.
		params.setData(sE(90, 0, encodedShorts[2]), getString(R.string.CERT_PC_EXPORT_서브타이틀1));
		params.setData(sE(-1, 0, encodedShorts[2]), getString(R.string.login_title));

		// With shortKey at 111, the mask gives 76 here and 14 on the next key.
		params.setData(sE(shortKey & 0x1dc, 0, 10), getString(R.string.CERT_PC_EXPORT_서브타이틀2));

		params.setData(sE(shortKey & 0x1e, 0, 13), CertExportCertNoActivity.class.getName());

		// int14 is 111 & 0xbf = 47 and int8 is 47 & 0x18 = 8. The shared value uses 111 & 0x1d8 =
		// 72 and 111 & 0xb3 = 35.
		int int14 = shortKey & 0xbf;
		int int8 = int14 & 0x18;
		params.setData(sE(int14, int8, int8), sE(shortKey & 0x1d8, shortKey & 0xb3, 0));
		// encodedShorts[3] is -9, so this key is 14 chars long; it receives the same value as the
		// previous key.
		params.setData(sE(59, 8, -encodedShorts[3]), sE(shortKey & 0x1d8, shortKey & 0xb3, 0));

		moveToNext(CommonCertListActivity.class, params);

		// Ends this activity once the list screen is requested, so going back does not return to
		// it.
		finish();



	}



	/**
	 * Set to 111 in the static block before any instance exists; onCreate masks it to derive
	 * several sE arguments.
	 */
	private static int shortKey;
	private static final short[] encodedShorts = new short[]
    {120,36,11,-9,1608,1587,1576,1538,1613,1555
    ,1569,1556,1562,1582,1579,1591,-10617,-806,4466,1608
    ,1587,1576,1538,1613,1555,1569,-19897,9027,717,-1874
    ,19897,-12853,-3826,9134,-4790,4402,1608,1587,1576,1534
    ,1603,1584,1575,1553,1556,1562,1582,1579,1591,-10617
    ,-806,4466,1568,1594,1580,1562,1563,1581,1582,1582
    ,1564,1572,1564,1578,1568,1594,1580,1562,1563,1581
    ,1582,1582,1564,1555,1583,1568,1594,1569,1585,1581
    ,1560,1608,1587,1576,1538,1613,1555,1569,1562,1576
    ,1555,1603,-10617,-806,4466,1608,1587,1576,1534,1603
    ,1584,1575,1553,1562,1576,1555,1603,-10617,-806,4466};
    static {
      shortKey = 111;
    }
    
    /**
     * Returns an interned string of charCount+5 chars. The first is charBase+67, and each next is
     * the previous plus the next table entry minus 1574, reading from index keyOffset+5. For
     * example, sE(31, 0, 12) gives 17 chars from entries 36 through 51.
     */
    private static String sE(int keyOffset, int charBase, int charCount) 
    {
      int i = 0;
      int length = charCount + 5;
      short k[] = encodedShorts;
      int charIndex = keyOffset + 4;
      int value = charBase + 67;
      char c[] = new char[length];
      if(k == null) 
        value = value + length - 1574;
      do 
        {
          charIndex++;
          c[i++] = (char) value;
          if(i == length)
            return new String(c).intern();
          value = value + k[charIndex] - 1574;
        } while(true);
    }
}
