/*
 * Builds a java.security.Provider whose property table is filled from a static table of strings
 * decoded at class initialization, and resolves algorithm names in that table to implementation
 * objects. Class initialization runs in textual order: the strings array is decoded first, then
 * NAME and info, then the static block, so every constructor call can read them. The constructor
 * passes NAME and info to the superclass and then runs registerAliases. registerAliases makes
 * single put calls and calls registerAlias, which writes a fixed set of keys per algorithm.
 * getImplementation later reads those same properties, follows an alias key when a direct entry is
 * missing, and instantiates the named class by reflection.
 */
package com.lordara.provider.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Security;

/**
 * Since java.security.Provider extends Properties, each put below stores a string key and value
 * that getProperty lookups read back.
 */
public final class Provider extends java.security.Provider {

    /**
     * Holds 238 decoded values, read only by index from 0 to 237. Each element passes through
     * toDecodeChars and then decodeString, and those methods touch no static field, so calling
     * them while this array is still being built works. Reordering entries changes the meaning of
     * every index used below.
     */
    private static final String[] strings = {
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),

            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),

            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),

            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),

            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),

            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),
            decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))};
    /**
     * Has no initializer, so it is null when the static block first tests it, and that block sets
     * it to the loaded Class.
     */
    static Class providerClass;

    /**
     * Each new instance repeats every put in registerAliases into its own table. NAME and info are
     * already set by class initialization before any instance exists.
     */
    public Provider() {
        // Uses the superclass constructor that takes the version as the double 2.0.
        super(Provider.NAME, 2.0, Provider.info);
        this.registerAliases();
    }

    /**
     * put replaces any earlier value for an equal key, so a later entry with the same key wins and
     * moving lines can change the final table. registerAlias calls write a whole family of keys
     * per algorithm, while plain put calls write one key each.
     */
    private void registerAliases() {
        registerAlias(strings[94], strings[104]);
        put(strings[77], strings[123]);
        // When algo and handler are the same index, the generated keys and values are both built
        // from that one name.
        registerAlias(strings[140], strings[140]);
        put(strings[15], strings[105]);
        put(strings[10], strings[76]);
        // strings[25] is given the same handler as strings[140], so both algorithms get identical
        // implementation values under different keys.
        registerAlias(strings[25], strings[140]);
        put(strings[14], strings[105]);
        put(strings[85], strings[76]);
        registerAlias(strings[20], strings[20]);
        registerAlias(strings[48], strings[48]);
        registerAlias(strings[178], strings[178]);
        registerAlias(strings[144], strings[144]);
        registerAlias(strings[89], strings[89]);
        registerAlias(strings[41], strings[89]);
        registerAlias(strings[70], strings[211]);

        put(strings[107], strings[203]);
        put(strings[65], strings[59]);

        put(strings[60], strings[16]);
        put(strings[188], strings[115]);
        put(strings[43], strings[17]);

        put(strings[196], strings[152]);
        put(strings[109], strings[56]);
        put(strings[191], strings[68]);

        put(strings[90], strings[36]);
        put(strings[170], strings[119]);
        put(strings[13], strings[133]);
        put(strings[197], strings[183]);
        put(strings[58], strings[95]);

        put(strings[168], strings[130]);
        put(strings[172], strings[12]);

        put(strings[111], strings[139]);

        put(strings[200], strings[37]);
        put(strings[98], strings[126]);
        put(strings[81], strings[147]);
        put(strings[124], strings[9]);
        put(strings[120], strings[132]);
        put(strings[53], strings[97]);
        put(strings[19], strings[186]);

        // Two keys share one value here, and later groups do the same with values such as
        // strings[69], strings[141] and strings[210].
        put(strings[193], strings[184]);
        put(strings[8], strings[184]);

        put(strings[35], strings[171]);
        put(strings[189], strings[69]);
        put(strings[108], strings[69]);
        put(strings[212], strings[69]);
        put(strings[87], strings[69]);
        put(strings[100], strings[69]);

        put(strings[163], strings[67]);

        put(strings[194], strings[18]);

        put(strings[103], strings[190]);

        put(strings[199], strings[101]);

        // Eleven different keys all receive strings[141].
        put(strings[54], strings[141]);
        put(strings[117], strings[141]);
        put(strings[155], strings[141]);
        put(strings[99], strings[141]);
        put(strings[215], strings[141]);
        put(strings[102], strings[141]);
        put(strings[160], strings[141]);
        put(strings[122], strings[141]);
        put(strings[30], strings[141]);
        put(strings[74], strings[141]);
        put(strings[55], strings[141]);

        put(strings[187], strings[42]);

        put(strings[93], strings[210]);
        put(strings[135], strings[210]);
        put(strings[72], strings[210]);

        put(strings[61], strings[20]);
        put(strings[62], strings[48]);

        put(strings[57], strings[114]);
        put(strings[23], strings[198]);
        put(strings[134], strings[198]);

        put(strings[153], strings[82]);

        put(strings[201], strings[79]);

        put(strings[66], strings[118]);

        put(strings[128], strings[177]);

        put(strings[159], strings[138]);

        put(strings[169], strings[209]);

        put(strings[156], strings[121]);

        put(strings[162], strings[116]);

        put(strings[202], strings[78]);
        put(strings[165], strings[78]);

        put(strings[40], strings[175]);
        put(strings[7], strings[175]);

        put(strings[137], strings[150]);

        put(strings[49], strings[52]);
        put(strings[51], strings[38]);

        put(strings[22], strings[64]);
        put(strings[63], strings[34]);

        put(strings[174], strings[129]);

        put(strings[164], strings[45]);

        put(strings[39], strings[20]);
        put(strings[181], strings[20]);
        put(strings[213], strings[20]);

        put(strings[46], strings[73]);
        put(strings[47], strings[94]);
        put(strings[112], strings[94]);
        put(strings[158], strings[94]);
        put(strings[80], strings[94]);

        put(strings[84], strings[113]);

        put(strings[110], strings[48]);
        put(strings[24], strings[48]);
        put(strings[192], strings[48]);

        put(strings[21], strings[91]);

        put(strings[146], strings[178]);
        put(strings[161], strings[178]);
        put(strings[29], strings[178]);

        put(strings[127], strings[148]);

        // Repeats the keys strings[146], strings[161] and strings[29] written a few lines above,
        // so after this group those keys hold strings[144] and the strings[178] values no longer
        // remain.
        put(strings[146], strings[144]);
        put(strings[161], strings[144]);
        put(strings[29], strings[144]);

        put(strings[154], strings[149]);

        put(strings[185], strings[176]);

        put(strings[208], strings[11]);

        put(strings[182], strings[75]);

        put(strings[27], strings[88]);

        put(strings[125], strings[157]);
        put(strings[214], strings[173]);
        put(strings[28], strings[173]);

        put(strings[131], strings[143]);

        put(strings[142], strings[44]);

        put(strings[204], strings[166]);

        put(strings[145], strings[167]);

        put(strings[136], strings[71]);
        put(strings[32], strings[180]);
        put(strings[86], strings[96]);
        put(strings[31], strings[206]);
        put(strings[6], strings[106]);
        put(strings[92], strings[33]);
        put(strings[50], strings[206]);
        put(strings[179], strings[33]);
        put(strings[205], strings[26]);
        put(strings[151], strings[207]);

        put(strings[195], strings[83]);
    }

    // Registers the implementation and alias entries of one algorithm.
    private void registerAlias(String algo, String handler) {

        // Each call makes 32 puts whose keys depend only on algo, so a second call with the same
        // algo overwrites all of them. These six implementation entries map strings[236] + algo +
        // suffix to strings[220] + handler + suffix. The bare key gets the bare handler, and key
        // suffixes 234, 216, 218, 224 and 225 pair with value suffixes 233, 237, 222, 219 and 231
        // in that order.
        put(strings[236] + algo + strings[232],
                strings[220] + handler);
        put(strings[236] + algo + strings[234],
                strings[220] + handler + strings[233]);
        put(strings[236] + algo + strings[216],
                strings[220] + handler + strings[237]);

        put(strings[236] + algo + strings[218],
                strings[220] + handler + strings[222]);
        put(strings[236] + algo + strings[224],
                strings[220] + handler + strings[219]);
        put(strings[236] + algo + strings[225],
                strings[220] + handler + strings[231]);

        // Eight entries under prefix strings[227] map algo with one suffix to algo with another.
        // Suffixes 233, 237, 222, 219 and 231 map to 234, 216, 218, 224 and 225, the reverse of
        // the pairing above, while 235 and 230 map to 224 and the bare algo maps to 234.
        put(strings[227] + algo + strings[235],
                algo + strings[224]);
        put(strings[227] + algo,
                algo + strings[234]);
        put(strings[227] + algo + strings[233],
                algo + strings[234]);
        put(strings[227] + algo + strings[237],
                algo + strings[216]);
        put(strings[227] + algo + strings[222],
                algo + strings[218]);
        put(strings[227] + algo + strings[219],
                algo + strings[224]);
        put(strings[227] + algo + strings[230],
                algo + strings[224]);
        put(strings[227] + algo + strings[231],
                algo + strings[225]);

        // A single entry under prefix strings[221] points at handler plus strings[223], with no
        // per-suffix variants.
        put(strings[221] + algo,
                strings[220] + handler + strings[223]);

        // Eight entries under prefix strings[217], one for each of the suffixes 234, 216, 218,
        // 225, 233, 237, 222 and 231, all map back to the bare algo.
        put(strings[217] + algo + strings[234],
                algo);
        put(strings[217] + algo + strings[216],
                algo);
        put(strings[217] + algo + strings[218],
                algo);
        put(strings[217] + algo + strings[225],
                algo);
        put(strings[217] + algo + strings[233],
                algo);
        put(strings[217] + algo + strings[237],
                algo);
        put(strings[217] + algo + strings[222],
                algo);
        put(strings[217] + algo + strings[231],
                algo);

        // A single entry under prefix strings[228] points at handler plus strings[229], built like
        // the strings[221] entry.
        put(strings[228] + algo,
                strings[220] + handler + strings[229]);

        // The same eight suffixes as the strings[217] group, now under prefix strings[226], again
        // map to the bare algo.
        put(strings[226] + algo + strings[234],
                algo);
        put(strings[226] + algo + strings[216],
                algo);
        put(strings[226] + algo + strings[218],
                algo);
        put(strings[226] + algo + strings[225],
                algo);
        put(strings[226] + algo + strings[233],
                algo);
        put(strings[226] + algo + strings[237],
                algo);
        put(strings[226] + algo + strings[222],
                algo);
        put(strings[226] + algo + strings[231],
                algo);

    }

    /**
     * Read by the constructor. Though declared after the methods, it is initialized after strings
     * and before the static block, because static initializers run in textual order.
     */
    public static String NAME = decodeString(toDecodeChars(""));
    /**
     * Passed to the superclass as the provider's info text.
     */
    public static String info = decodeString(toDecodeChars(""));

    static {

        // On first class initialization this branch loads the named class. classForName turns a
        // missing class into NoClassDefFoundError, so initialization of Provider then fails with
        // that error.
        if (providerClass == null)
            providerClass = classForName(
                    decodeString(toDecodeChars("")));
        else {
            Class loadedClass = providerClass;
        }

        // Assigns LordaraProvider.NAME, a field of another class, not this class's NAME.
        LordaraProvider.NAME = decodeString(toDecodeChars(""));
    }

    /**
     * Class.forName also initializes the loaded class. The checked ClassNotFoundException is
     * converted to an unchecked error so the static block can use this without a try.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause, and the cast is needed
            // because initCause returns Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public static void addAsProvider() {
        // Position 1 is the most preferred slot in the provider list, so lookups without an
        // explicit provider try this one first. If a provider with the same name is already
        // installed, insertProviderAt leaves the list unchanged and returns -1, and that result is
        // discarded here.
        Security.insertProviderAt(new Provider(), 1);
    }

    /**
     * Resolves an algorithm of a service type using only prov's properties, and returns a new
     * object on every successful call.
     */
    public static final Object getImplementation(String algorithm, String type, Provider prov)
            throws NoSuchAlgorithmException {
        Object implementation;

        // The key is built from type followed by algorithm, and a hit means the value is a class
        // name to instantiate.
        String className = prov.getProperty(type + "" + algorithm);
        if (className == null) {
            // Without a direct entry, the same key with prefix strings[0] may name another
            // algorithm, and the lookup restarts with that name. A chain of aliases is followed
            // one step per call and must end at a direct entry, since a loop of aliases would
            // recurse without end.
            String aliasedName = prov.getProperty(strings[0] + type + "" + algorithm);
            if (aliasedName == null) {
                // Neither key exists, so the message combines strings[1] with type and algorithm.
                throw new NoSuchAlgorithmException(strings[1] + type + ""
                        + algorithm);
            }

            implementation = getImplementation(aliasedName, type, prov);
        } else {

            try {
                // Class.forName resolves the name through the class loader of Provider, so the
                // class must be visible to that loader.
                Class implClass = Class.forName(className);
                // newInstance needs an accessible no-argument constructor on the named class.
                implementation = implClass.newInstance();
            } catch (Exception e) {
                // Any exception from loading or instantiating becomes NoSuchAlgorithmException,
                // and the message adds strings[3] and the class name.
                throw new NoSuchAlgorithmException(strings[2] + type + ""
                        + algorithm + strings[3] + className);
            }
        }
        return implementation;
    }

    /**
     * Returns a fixed table entry, so every call gives the same interned string.
     */
    public static String getKryptonVersion() {
        return strings[4];
    }

    public static void main(String[] args) {
        // Prints strings[5] and then the version only when LordaraProvider.isPrint is true;
        // otherwise main does nothing.
        if (LordaraProvider.isPrint) {
            System.out.println(strings[5]);
            System.out.println(getKryptonVersion());
        }
    }

    // XORs every character with a repeating five-value key.
    private static String decodeString(char[] chars) {
        // The result keeps the input length, and each character is changed only by the key for its
        // own position.
        int len = chars.length;
        // decoding is the same array as chars, so the input is overwritten in place. toDecodeChars
        // hands over an array from toCharArray, which is new on each call.
        char[] decoding = chars;
        int i = 0;
        do {
            int c = decoding[i];
            int d;

            // The key repeats every five positions. For example, i = 7 gives 7 % 5 = 2 and selects
            // 52, while i = 0, 5 and 10 all use 37.
            switch (i % 5) {
                case 0:
                    d = 37;
                    break;
                case 1:
                    d = 125;
                    break;
                case 2:
                    d = 52;
                    break;
                case 3:
                    d = 89;
                    break;
                default:
                    d = 11;
            }
            // XOR undoes itself, so applying the same key twice restores a character: 65 ^ 37 =
            // 100, and 100 ^ 37 = 65.
            decoding[i] = (char) (c ^ d);
            i++;
        } while (len > i);
        // intern returns the canonical String instance, so equal decoded values share one object.
        return new String(decoding).intern();
    }

    // Single-character inputs get an extra mask on their only character.
    private static char[] toDecodeChars(String encodedString) {

        // toCharArray gives a new array, so decodeString can change it without affecting the
        // literal.
        char[] arrayOfDecodeChar = encodedString.toCharArray();
        int length;
        do {
            length = arrayOfDecodeChar.length;
            // Two or more characters pass through unchanged, and only the position key in
            // decodeString applies to them.
            if (length >= 2) {
                return arrayOfDecodeChar;
            }
        } while (length == 0);

        // A single character is XORed with 0xB, which is 11, here and then with 37 at index 0 in
        // decodeString, so its total mask is 11 ^ 37 = 46.
        arrayOfDecodeChar[0] ^= 0xB;
        return arrayOfDecodeChar;
    }
}
