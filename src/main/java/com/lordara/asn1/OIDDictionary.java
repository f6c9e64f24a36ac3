/*
 * Keeps process-wide lookup tables between OID strings, names and numeric categories, filled from
 * a properties resource when the class is initialized. The static initializer resolves a loader
 * class and reads the resource through it; each entry maps an OID to a primary name, optional
 * aliases and category tokens. The lookup methods then only read the three shared tables. Later
 * calls to loadDictionary add to the same tables, and a later entry overwrites an earlier one with
 * the same key.
 */
package com.lordara.asn1;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * OID dictionary loader.
 */
public class OIDDictionary
        implements OIDCategory {
    /**
     * Despite its name, this value is used as a class name: loadDictionary(String) passes it to
     * Class.forName to get the class that locates the resource.
     */
    private static final String dictionaryPath = decodeString(decodeToChars(
            ""));
    /**
     * Cached after the first successful lookup. Assigning it beforehand skips the Class.forName
     * step.
     */
    static Class loaderClass;

    private static Hashtable oidByName = new Hashtable();
    private static Hashtable nameByOid = new Hashtable();
    private static Hashtable categoryByOid = new Hashtable();

    static {
        // If error, then ignore.
        String s = decodeString(decodeToChars(
                ""));

        // Any failure leaves the tables empty or partly filled, so lookups return null or -1
        // instead of the class failing to initialize.
        try {
            loadDictionary(s);
        } catch (Exception | LinkageError e) { // the blank loader class name throws NoClassDefFoundError
            System.err.println(decodeString(decodeToChars(
                    ""
            )));
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error that keeps it as the cause, so the
     * initializer's LinkageError clause catches it.
     */
    static Class loadClass(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().
                    initCause(e);
        }
    }

    /**
     * Gets category value for OID.
     *
     * @param oid : oid string
     */
    public static int getCategorybyOID(String oid) {
        Integer value;

        value = (Integer) categoryByOid.get(oid);
        // An unknown OID and an OID whose category letter was not recognized both give -1.
        if (value == null) {
            return -1;
        }
        return value.intValue();
    }

    /**
     * Gets name for OID.
     *
     * @param oid OID.
     */
    public static String getNamebyOID(String oid) {
        return (String) nameByOid.get(oid);
    }

    /**
     * Gets OID for name.
     *
     * @param name OID name.
     */
    public static String getOIDbyName(String name) {
        return (String) oidByName.get(name);
    }

    /**
     * Dictionary load routine.
     */
    public static synchronized void loadDictionary(Class loaderClass,
            String dictionaryPath)
            throws Exception {
        // A missing resource, or one that fails to parse, adds nothing; read errors are swallowed.
        InputStream is;
        is = loaderClass.getResourceAsStream(dictionaryPath);

        Properties prop = new Properties();

        if (is != null) {
            try {
                prop.load(is);
                is.close();
            } catch (Exception e) {
                // If error, then ignore.
            }
        }

        // Each property key is an OID. Its first token becomes the primary name in both
        // directions, and later tokens are either category markers or extra names that map back to
        // the OID only.
        for (Enumeration en = prop.propertyNames(); en.hasMoreElements(); ) {
            String oid = (String) en.nextElement();
            String value = prop.getProperty(oid);
            StringTokenizer tokenizer = new StringTokenizer(value,
                    "");
            String name;

            if (tokenizer.hasMoreTokens()) {
                name = tokenizer.nextToken();
                nameByOid.put(oid, name);
                oidByName.put(name, oid);
            }

            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();

                // A category token needs at least two characters, because its second character
                // picks the category.
                if (token.charAt(0) == '<') {
                    int category = -1;

                    // For example, a token beginning "<K" stores category 4, and any unlisted
                    // letter stores -1.
                    switch (token.charAt(1)) {
                        case 'A':
                            category = 0;
                            break;
                        case 'C':
                            category = 1;
                            break;
                        case 'E':
                            category = 2;
                            break;
                        case 'H':
                            category = 3;
                            break;
                        case 'K':
                            category = 4;
                            break;
                        case 'M':
                            category = 5;
                            break;
                        case 'S':
                            category = 6;
                            break;
                        default:
                            category = -1;
                            break;
                    }
                    categoryByOid.put(oid, new Integer(category));
                } else {
                    // An alias that already belongs to another OID is moved to this one.
                    oidByName.put(token, oid);
                }
            }
        }
    }

    /**
     * Dictionary load routine.
     */
    public static void loadDictionary(String dictionaryPath)
            throws Exception {
        Class clazz = null;

        if (loaderClass == null) {
            clazz = loadClass(OIDDictionary.dictionaryPath);
            loaderClass = clazz;
        } else {
            clazz = loaderClass;
        }
        loadDictionary(clazz, dictionaryPath);
    }

    /**
     * Unmasks the array in place with five repeating XOR values, then interns the result.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= ((char) 0x3b);
                    break;
                case 1:
                    chars[i] ^= ((char) 0x48);
                    break;
                case 2:
                    chars[i] ^= ((char) 0x6c);
                    break;
                case 3:
                    chars[i] ^= ((char) 0x4d);
                    break;
                default:
                    chars[i] ^= ((char) 0x5c);
                    break;
            }
        }
        return new String(chars).intern();
    }

    private static char[] decodeToChars(String str) {
        char[] decoded = str.toCharArray();

        // Only single-character strings carry this extra mask
        if (decoded.length == 1) {
            decoded[0] ^= ((char) 0x5c);
        }
        return decoded;
    }
}

/* End of OIDDictionary.java */
