/*
 * Queries and switches the registered Lordara provider between two modes. Loading the class
 * registers the provider with addAsProvider(false, false) and clears INISAFECore.cryptoMode.
 * queryCryptoMode reads the current mode by reflection, in a way that depends on
 * LordaraProvider.VERSION_DOUBLE. Each change method consults that result and re-registers the
 * provider only when the mode differs from the requested one. All user-facing text comes from
 * decodeString.
 */
package com.lordara.core.crypto;

import com.lordara.core.INISAFECore;
import com.lordara.provider.crypto.LordaraProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CryptoVerification {

  private static final short[] encodedTable = {20, 121, -4, -9, -2832, 15292, 875, 887, 847, 831, 844, 835, -17323, 18924, 899, -16079, -3708, 8293, 14795, -16944, -644, 20169, -17593, 19212, -13524, 4508, 601, -8025, 868, 20626, 850, 805, 874, 837, 847, 823, 849, 807, 874, 829, 841, 842, 829, 841, 816, 877, 837, 838, 848, 841, 837, 850, 841, 817, 852, 838, 777, 899, 845, 835, 851, 825, 838, 845, 782, 906, 842, 837, 847, 827, 835, 841, 853, 772, 893, 855, 847, 831, 844, 835, 775, 867, 877, 835, 851, 825, 838, 845, 816, 874, 837, 847, 827, 835, 841, 853, 887, 847, 831, 844, 835, 761, 926, 823, 853, 841, 830, 846, 839, 762, 860, 834, 842, 838, 914, 752, -20568, 8293, -2989, -644, 20108, -15383, 4963, 12948, 902, 835, 851, 847, 826, 800, -16049, -3708, 8293, 14807, 828, 924, 838, 843, 824, 800, -20597, 8293, 14804, 831, 840, 866, 814, -2832, 15292, 875, 887, 847, 831, 844, 835, -17323, 18924, 899, -20627, 8293, 14795, -16944, -644, 20169, -17593, 19212, -13524, 4508, 601, -8025, 868, 20626, 880, 838, 841, 756, 905, 855, 840, 836, 853, 751, 919, 847, 823, 853, 758, 926, 823, 853, 841, 830, 846, 839, 762, 860, 834, 842, 838, 846, 820, 919, 831, 770, 881, 845, 835, 850, 822, 845, 839, 803, 875, 887, 847, 831, 844, 835, 775, 880, 838, 841, 756, 925, 838, 826, 771, 919, 847, 823, 853, 758, 926, 823, 853, 841, 830, 846, 839, 762, 857, 837, 846, 820, 919, 831, 770, 882, 834, 847, 812, 867, 848, 827, 817, 887, 847, 831, 844, 835, 761, 926, 823, 853, 841, 830, 846, 839, 762, 860, 834, 843, 837, 914, 752, -20568, 8293, -2989, -644, 20108, -15383, 4963, 12940, 866, 814};
  /**
   * Only used to compute decodeString arguments. It is never reassigned.
   */
  private static int keyMask = 31;

  static {
    LordaraProvider.addAsProvider(false, false);
    INISAFECore.cryptoMode = false;
  }

  // each table entry holds the step to the next character, offset by 840
  private static String decodeString(int offset, int seed, int count) {
    short[] bbuf = encodedTable;
    // Produces count + 4 characters. The first is seed + 67, narrowed to a char so negative seeds
    // wrap. Table entries are read from offset + 4 onward.
    int size = count + 4;
    int c = seed + 67;
    int bi = offset + 4;
    int n = 0;
    char[] ca = new char[size];
    if (bbuf == null) {
      int prev = bi;
      bi++;
      c = prev + size - 840;
    }
    while (true) {
      ca[n] = (char) c;
      if (++n == size) return new String(ca);
      short step = bbuf[bi];
      bi++;
      c = c + step - 840;
    }
  }

  /**
   * Versions 4.1 and 4.0 read the mode differently: through a static no-argument method or through
   * a static boolean field. Any other version, or any reflection failure, yields false. The ==
   * tests on doubles match only exact values.
   */
  private static boolean queryCryptoMode() {
    try {
      Class<?> proclaim = Class.forName(decodeString(50, 32, 39));

      if ( LordaraProvider.VERSION_DOUBLE == 4.1 ) {
        // A null parameter-type array means a method taking no arguments, and invoke(null, ...)
        // calls it statically.
        Method concealRevealMethod = proclaim.getMethod(decodeString(keyMask-5,38,keyMask&0x28), null);
        boolean b =  (Boolean) concealRevealMethod.invoke(null, null);
        System.out.println(decodeString(251, 0, 27) + b);
        return b;
      }else if ( LordaraProvider.VERSION_DOUBLE == 4.0 ){
        Field field = proclaim.getField(decodeString(37,42,0));
        boolean b = field.getBoolean(null);
        System.out.println(decodeString(92, 0, 48) + b);
        return b;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Acts only when the queried mode is true, re-registering with addAsProvider(false, false). A
   * NoSuchMethodError from the provider call is caught and reported as printed text instead of
   * propagating.
   */
  public static void changeNoProvenMode() {

    boolean mode = queryCryptoMode();

    if(mode) {

      try {
        LordaraProvider.addAsProvider(false, false);
        INISAFECore.cryptoMode = false;
        System.out.println(decodeString(0, -10815, keyMask&0x77));
      } catch (NoSuchMethodError e){
        System.out.println("");
        System.out.println(decodeString(40, keyMask&0x78, keyMask>>>2));
        System.out.println(decodeString(168, keyMask&0x2a, 44));
        System.out.println(decodeString(215, keyMask&0x2a, keyMask+2));
        System.out.println("");
      }

    }

  }

  /**
   * Mirror of changeNoProvenMode: acts only when the queried mode is false, and registers with
   * addAsProvider(true, true). INISAFECore.cryptoMode is still set to false here, just as in the
   * other method.
   */
  public static void changeProvenMode() {

    boolean mode = queryCryptoMode();

    if(!mode) {

      try {
        LordaraProvider.addAsProvider(true, true);
        INISAFECore.cryptoMode = false;
        System.out.println(decodeString(143, -10815, keyMask&0x76));

      } catch (NoSuchMethodError e){
        System.out.println("");
        System.out.println(decodeString(40, keyMask&0x78, keyMask>>>2));
        System.out.println(decodeString(168, keyMask&0x2a, 44));
        System.out.println(decodeString(215, keyMask&0x2a, keyMask+2));
        System.out.println("");
      }

    }

  }

}
