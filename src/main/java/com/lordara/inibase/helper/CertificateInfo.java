/*
 * Wraps one X509Certificate and exposes its contents as strings: issuer and subject DN attributes,
 * validity dates, serial numbers, signature algorithm data, and bank and policy codes. Each
 * attribute getter takes the DN's toString form and passes it, with a decoded attribute name, to
 * findDnValue, which cuts out the value and may turn a hex-encoded form into text. Attribute
 * names, separators, charset names and bundle keys are rebuilt at runtime by decodeString from the
 * shared encodedData table. Bank and policy lookups read a ResourceBundle resolved once per class.
 * Bank tables load lazily into two parallel lists on the first bank lookup, and policy names load
 * into a map on the first getPolicyOID call, which getPolicyCode relies on.
 */
package com.lordara.inibase.helper;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.inibase.misc.DateUtil;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class CertificateInfo {
    /**
     * Maps each policy OID listed in the bundle to its code. It stays null until getPolicyOID
     * first runs, and getPolicyCode depends on that call having happened.
     */
    private HashMap policyNames = null;

    /**
     * The certificate every getter reads.
     */
    private X509Certificate certificate = null;
    /**
     * Mutable static that feeds both the position and start arguments of one decodeString call in
     * findDnValue, so changing it changes the prefix that call produces.
     */
    private static int seed = 3;
    /**
     * Shared table of running differences read by decodeString. Many call sites also pass single
     * entries of it as arguments, so editing any byte can change strings elsewhere in the class.
     */
    private static final byte[] encodedData = new byte[] { 80, 49, 7, 99, 0, -37, -8, 21, -11, 3, 5, 68, -35, -44, 11, -1, -16, 18, -28, 20,
            -7, -40, 12, -8, -3, 43, -35, 0, -14, 13, -14, 0, -2, -13, -2, 70, -69, -2, 19, -8, 5, 2, -17, 16, -10, 64,
            -52, 1, -13, 3, 61, -1, -2, -13, -2, 70, -66, 1, 3, 3, 6, -22, 75, -65, 6, 5, 54, -53, -12, -6, 7, -6, 4,
            -7, 7, -4, -7, 11, -5, 1, -16, 18, 22, -30, -7, -11, -11, -13, -19, -2, -13, -2, 70, -69, -2, 19, -8, 5, 2,
            -17, 16, -10, 64, -52, 1, -13, 3, 61, -53, -12, -6, 7, -6, -2, -13, -2, 70, -66, 1, 3, 3, 6, -22, 75, -65,
            6, 5, 54, 12, -8, -3, 10, 2, -7, 3, -4, -3, 13, 4, 20, -14, 0, 10, 2, -7, 1, 14, 14, -12, 2, 63, -59, -5, 5,
            -11, 15, 2, -5, 58, -59, -5, 5, 7, 1, -18, 14, 55, -58, 3, -7, -4, 11, -13, 68, -21, -34, -13, -2, 11, 3,
            -3, 6, 2, -19, 15, 21, -31, 3, 3, 6, -22, 42, 6, 5, -12, 2, 63, -59, -5, 5, -11, 15, 2, -5, 58, -59, -5, 5,
            7, 1, -18, 14, 55, -58, 3, -7, -4, 11, -13, 68, -21, -34, -13, -2, 11, 3, -3, 6, 2, -19, 15, 28, -37, 8, -9,
            79, -26, 26, -73, -5, -8, 21, -11, 3, 5, 68, -78, 13, -12, 8, 69, -2, -6, 0, 0, 0, 44, 0, -23, 0, 0, 3, -4,
            -38, 46, -37, -8, 21, -11, 3, 5, 68, -46, -19, -12, 8 };
    /**
     * Resolved once at class initialization with the default locale. A missing bundle leaves it
     * null, and the bank and policy tables then stay empty.
     */
    private static ResourceBundle messages = null;

    static {
        try {
            // The bundle base name is itself decoded, and a missing bundle is swallowed so that
            // class initialization still succeeds.
            messages = ResourceBundle.getBundle(decodeString(0x90, encodedData[22], 3 | 0x40), Locale.getDefault());
        } catch (MissingResourceException e) {
        }
    }

    /**
     * Parallel to bankNames: the code at index i belongs to the name at index i. It stays null
     * until loadBankTables runs.
     */
    private ArrayList bankCodes = null;

    private ArrayList bankNames = null;

    public CertificateInfo(X509Certificate cert) {
        this.certificate = cert;
    }

    // Rebuilds a string from the running differences stored in encodedData.
    private static String decodeString(int position, int lengthKey, int startKey) {
        // The first output character is startKey plus 32, and each later one subtracts the next
        // table byte from the previous value.
        int value = startKey + 32;
        int count = 0;
        // Reading starts four entries past position.
        int pos = position + 4;
        byte[] data = encodedData;
        int length;
        // Output length is 59 minus lengthKey, so a lengthKey of 50 gives nine characters. A
        // lengthKey of exactly 59 makes the first store throw, and a larger one gives a negative
        // array size.
        byte[] out = new byte[length = 59 - lengthKey];
        if (data == null) {
            value -= length;
            ++pos;
        }

        while(true) {
            out[count] = (byte)value;
            if (++count == length) {
                // With a high byte of 0, each stored byte becomes a char whose high byte is zero,
                // so only the low 8 bits of each value survive.
                return new String(out, 0);
            }

            // Because differences are subtracted, a positive byte lowers the next character and a
            // negative byte raises it.
            value -= data[pos];
            ++pos;
        }
    }

    /**
     * Returns the value of attribute name within dn, or "" when the name followed by the decoded
     * separator does not occur.
     */
    private static String findDnValue(String dn, String name) {
        byte[] decoded = null;
        byte sepPos = encodedData[231];
        byte sepKey = encodedData[158];
        int start;
        if ((start = dn.indexOf(name + decodeString(sepPos, sepKey, sepKey >>> 1))) >= 0) {
            // Skips the attribute name plus one character, so the value starts immediately after.
            start = start + name.length() + 1;
            int end;
            // The value ends at the next decoded delimiter at or after start. When no delimiter
            // follows, it runs to the end of the DN.
            if ((end = dn.indexOf(decodeString(-encodedData[42], encodedData[158], encodedData[22]), start)) < start) {
                end = dn.length();
            }

            String value = dn.substring(start, end);
            // A value that begins with a decoded marker carries a hex payload: characters 3 and 4
            // give a byte count, and the hex pairs start at index 5.
            if (value.startsWith(decodeString(seed | 80, encodedData[166] + 1, seed))) {
                int size;
                String hex;
                // Example: the digits "0A" give 10 and "1F" give 31, and a buffer of that size is
                // allocated. "80" or higher gives 128 or more, and the raw value is returned
                // untouched.
                if ((size = (byte)(Integer.parseInt(value.substring(3, 4), 16) * 16 + Integer.parseInt(value.substring(4, 5), 16)) & 255) >= 128) {
                    hex = null;
                    return value;
                } else {
                    decoded = new byte[size];
                    hex = value.substring(5);
                }

                int pos = 0;
                if (decoded != null) {
                    // Each pair of hex digits becomes one byte, filled in order from index 0.
                    for(int i = 0; i < hex.length(); i += 2) {
                        decoded[pos] = (byte)(Integer.parseInt(hex.substring(i, i + 1), 16) * 16 + Integer.parseInt(hex.substring(i + 1, i + 2), 16));
                        ++pos;
                    }
                }

                try {
                    // The bytes are read with one decoded charset, re-encoded with a second, and
                    // rebuilt with the platform default charset. If either charset name is
                    // unsupported, the marker-prefixed value is returned as is.
                    String text = new String(decoded, decodeString(141, encodedData[166], -encodedData[67]));
                    value = new String(text.getBytes(decodeString(encodedData[22], -encodedData[67], -encodedData[5])));
                    return value;
                } catch (UnsupportedEncodingException e) {
                    return value;
                }
            }

            return value;
        } else {
            return "";
        }
    }

    /**
     * Refills bankCodes and bankNames from the bundle. It reads an entry count under one key, then
     * entries under a prefix followed by 1 through count, and it replaces both lists on every
     * call.
     */
    private void loadBankTables() {
        this.bankCodes = new ArrayList();
        this.bankNames = new ArrayList();
        // Without a bundle the count is 0 and the lists stay empty. A non-numeric count throws
        // NumberFormatException.
        int count = messages == null ? 0 : Integer.parseInt(messages.getString(decodeString(85, -encodedData[175], 3 | 0x40)));

        for(int i = 1; i <= count; ++i) {
            String entry = messages.getString(decodeString(encodedData[231], 3 | 36, 3 | 0x40) + i);
            // Each entry is split at the first decoded separator: the text before it is the code
            // and the text after it is the name.
            int sep = entry.indexOf(decodeString(-encodedData[42], encodedData[158], encodedData[72]));
            this.bankCodes.add(entry.substring(0, sep));
            this.bankNames.add(entry.substring(sep + 1, entry.length()));
        }

    }

    /**
     * Checks the certificate against the current time. Either failure is printed and reported as
     * false rather than thrown.
     */
    public boolean checkValidity() {
        try {
            this.certificate.checkValidity(new Date(System.currentTimeMillis()));
            return true;
        } catch (CertificateExpiredException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateNotYetValidException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scans the subject DN token by token. The first token that holds either of two decoded
     * markers and also a third decoded marker yields the four characters after the last occurrence
     * of that third marker; otherwise the result is "".
     */
    public String getBankCode() {
        String subjectDN = this.getSubjectDN();
        StringTokenizer st = new StringTokenizer(subjectDN, decodeString(-encodedData[42], encodedData[158], encodedData[22]));

        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            int index;
            if ((token.indexOf(decodeString(encodedData[0] + 1, encodedData[158] - 1, 3 | 0x40)) >= 0 || token.indexOf(decodeString(82, encodedData[158] - 1, -encodedData[12])) >= 0)
                    && (index = token.lastIndexOf(decodeString(-encodedData[42], encodedData[158], -encodedData[234]))) >= 0) {
                return token.substring(index + 1, index + 5);
            }
        }

        return "";
    }

    /**
     * Reverse lookup: searches bankNames for the argument and returns the code at the same index.
     * Null, empty or unknown input gets a decoded default. The tables load on first use.
     */
    public String getBankCodeAsName(String bankCode) {
        int bl = 3 | 44;
        String bankName = decodeString(261, bl, bl & 249);
        if (bankCode != null && bankCode.length() > 0) {
            if (this.bankCodes == null) {
                this.loadBankTables();
            }

            int index = this.bankNames.indexOf(bankCode);
            return index >= 0 ? (String)this.bankCodes.get(index) : bankName;
        } else {
            return bankName;
        }
    }

    /**
     * Resolves the subject's bank code through getBankNameAsCode, and returns "" when the subject
     * DN yields no code.
     */
    public String getBankName() {
        String bankCode = this.getBankCode();
        return bankCode != null && bankCode.length() > 0 ? this.getBankNameAsCode(bankCode) : "";
    }

    public String getBankNameAsCode(String bankCode) {
        int bl = encodedData[47] | 46;
        String bankName = decodeString(encodedData[47], bl, bl & 249);
        // Only a four-character code is looked up; any other argument gets the decoded default
        // without charset conversion.
        if (bankCode != null && bankCode.length() == 4) {
            if (this.bankCodes == null) {
                this.loadBankTables();
            }

            int index;
            if ((index = this.bankCodes.indexOf(bankCode)) >= 0) {
                bankName = (String)this.bankNames.get(index);
            }

            // The result, whether found or the default, is re-encoded from one decoded charset to
            // another. An unsupported charset is printed and the unconverted name is returned.
            try {
                bankName = new String(bankName.getBytes(decodeString(256, -encodedData[67], 24)), decodeString(encodedData[62] + 1, -encodedData[67], -encodedData[5]));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return bankName;
        } else {
            return bankName;
        }
    }

    /**
     * The two CA checks at the end of the class compare against this value after lowercasing it.
     */
    public String getCaName() {
        return this.getIssuerO();
    }

    public String getIssuerC() {
        // Each issuer getter and the subject getter with the same suffix pass identical
        // decodeString arguments, so they read the same attribute from different DNs.
        return findDnValue(this.getIssuerDN(), decodeString(3 | 44, encodedData[158], -encodedData[12]));
    }

    public String getIssuerCN() {
        return findDnValue(this.getIssuerDN(), decodeString(82, encodedData[158] - 1, -encodedData[12]));
    }

    public String getIssuerDN() {
        // Uses the Principal's toString form, so attribute order and spelling come from that
        // rendering, which findDnValue then parses.
        return this.certificate.getIssuerDN().toString();
    }

    public String getIssuerEmail() {
        String issuerDN = this.getIssuerDN();
        // Tries one decoded attribute name first and falls back to a second when the first yields
        // "".
        String issuerEmail = findDnValue(issuerDN, decodeString(-encodedData[42], 3 | 44, -encodedData[5]));
        return issuerEmail != null && issuerEmail.length() > 0 ? issuerEmail : findDnValue(issuerDN, decodeString(124, encodedData[166], 77));
    }

    public String getIssuerL() {
        return findDnValue(this.getIssuerDN(), decodeString(3 | 44, encodedData[158], encodedData[256]));
    }

    public String getIssuerO() {
        return findDnValue(this.getIssuerDN(), decodeString(3 | 44, encodedData[158], 3 | 44));
    }

    public String getIssuerOU() {
        return findDnValue(this.getIssuerDN(), decodeString(248, encodedData[158] - 1, 3 | 44));
    }

    public String getIssuerST() {
        return findDnValue(this.getIssuerDN(), decodeString(3 | 44, encodedData[158] - 1, 3 | 48));
    }

    public String getNotAfter() {
        return this.certificate.getNotAfter().toString();
    }

    public String getNotAfter(String dateFormat) {
        // SimpleDateFormat applies the pattern in the default locale and time zone, and an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat dFormat = new SimpleDateFormat(dateFormat);
        return dFormat.format(this.certificate.getNotAfter());
    }

    public String getNotBefore() {
        return this.certificate.getNotBefore().toString();
    }

    public String getNotBefore(String dateFormat) {
        SimpleDateFormat dFormat = new SimpleDateFormat(dateFormat);
        return dFormat.format(this.certificate.getNotBefore());
    }

    /**
     * Rebuilds a DN string with each key upper- or lower-cased and decoded separators between key
     * and value and between entries. When blank is true, a second decoded string follows each
     * entry separator.
     */
    protected String getOptionalDN(String dn, boolean upperCase, boolean blank) {
        StringBuffer optionalDN = new StringBuffer();
        StringTokenizer tokens = new StringTokenizer(dn, decodeString(-encodedData[42], encodedData[158], encodedData[22]));

        while(tokens.hasMoreElements()) {
            String element = tokens.nextToken();
            // 61 is the character '='. Only the first '=' splits key from value, so a value may
            // itself contain '='.
            int curIndex = element.indexOf(61);
            String value;
            String key;
            // An element with no '=' or with nothing after it is printed to standard output and
            // left out. If that element is the last one, the output ends with the separator
            // appended after the previous entry.
            if (curIndex != -1 && curIndex + 1 < element.length()) {
                key = element.substring(0, curIndex);
                value = element.substring(curIndex + 1, element.length());
                if (upperCase) {
                    optionalDN.append(key.toUpperCase());
                } else {
                    optionalDN.append(key.toLowerCase());
                }

                byte sepPos = encodedData[231];
                byte sepKey = encodedData[158];
                optionalDN.append(decodeString(sepPos, sepKey, sepKey >>> 1));
                optionalDN.append(value);
                // Separators are added only when more tokens remain, so none is appended after the
                // final token.
                if (tokens.hasMoreTokens()) {
                    optionalDN.append(decodeString(-encodedData[42], encodedData[158], encodedData[22]));
                    if (blank) {
                        optionalDN.append(decodeString(-encodedData[42], encodedData[158], encodedData[4]));
                    }
                }
            } else {
                PrintStream out = System.out;
                byte messageKey = encodedData[4];
                out.println(decodeString(190, messageKey, messageKey | 67) + element + decodeString(-encodedData[42], encodedData[158], encodedData[41]));
            }
        }

        return optionalDN.toString();
    }

    public String getOptionalIssuerDN(boolean upperCase, boolean blank) {
        return this.getOptionalDN(this.getIssuerDN(), upperCase, blank);
    }

    public String getOptionalSubjectDN(boolean upperCase, boolean blank) {
        return this.getOptionalDN(this.getSubjectDN(), upperCase, blank);
    }

    public String getPolicyCode() {
        // getPolicyOID runs first and builds policyNames, so the map is non-null when it is read
        // here. The result is the mapped code, or "" when no policy matched.
        String policyOID = this.getPolicyOID();
        return policyOID != null && policyOID.length() > 0 && this.policyNames.get(policyOID) != null ? (String)this.policyNames.get(policyOID) : "";
    }

    public String getPolicyOID() {
        // The map is built once per instance from the bundle, and an OID that appears twice keeps
        // the code from its later entry.
        if (this.policyNames == null) {
            this.policyNames = new HashMap();
            int count = messages == null ? 0 : Integer.parseInt(messages.getString(decodeString(encodedData[1] - 1, -encodedData[263], 3 | 64)));

            for(int i = 1; i <= count; ++i) {
                String entry = messages.getString(decodeString(109, encodedData[25], 3 | 0x40) + i);
                int sep = entry.indexOf(decodeString(-encodedData[42], encodedData[158], encodedData[72]));
                this.policyNames.put(entry.substring(0, sep), entry.substring(sep + 1, entry.length()));
            }
        }

        // The extension is fetched by a decoded OID string. When the certificate lacks it,
        // getExtensionValue returns null and the method returns "".
        byte[] extensionVal = this.certificate.getExtensionValue(decodeString(encodedData[11], encodedData[1] + 1, encodedData[17]));
        if (extensionVal != null && extensionVal.length > 0) {
            try {
                CertificatePolicies cp = new CertificatePolicies(extensionVal);
                Enumeration enume = cp.elements();

                // Policies are checked in certificate order and the first OID present in the map
                // wins. A parse failure also yields "".
                while(enume.hasMoreElements()) {
                    ASN1OID oid = ((PolicyInfo)enume.nextElement()).getPolicyID();
                    if (this.policyNames.containsKey(oid.getName())) {
                        return oid.getName();
                    }
                }

                return "";
            } catch (ASN1Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getSerialEvenNumberHex() {
        String serialHex = this.getSerialNumberHex().toUpperCase();
        // The hex from getSerialNumberHex is upper-cased. An odd-length result gets a decoded
        // prefix, and an even-length one is returned unchanged.
        return serialHex.length() % 2 == 0 ? serialHex : decodeString(encodedData[231], encodedData[158], encodedData[43]) + serialHex;
    }

    public String getSerialNumber() {
        return this.certificate.getSerialNumber().toString();
    }

    public String getSerialNumber12() {
        String padding = decodeString(encodedData[231], encodedData[158], encodedData[43]);
        String serialNumber = this.getSerialNumber();
        // The decoded padding is prepended once per character short of 12. For example, a serial
        // "12345" has length 5, so the padding is prepended 7 times; a serial of 12 or more
        // characters skips the loop and is returned unchanged.
        int padCount = 12 - serialNumber.length();

        for(int i = 0; i < padCount; ++i) {
            serialNumber = padding + serialNumber;
        }

        return serialNumber;
    }

    public String getSerialNumberHex() {
        // BigInteger.toString(16) gives lowercase digits without leading zeros, and a leading '-'
        // for a negative serial.
        return this.certificate.getSerialNumber().toString(16);
    }

    public String getSigAlgName() {
        return this.certificate.getSigAlgName();
    }

    public String getSigAlgOID() {
        return this.certificate.getSigAlgOID();
    }

    public byte[] getSigAlgParams() {
        return this.certificate.getSigAlgParams();
    }

    public String getSubjectC() {
        return findDnValue(this.getSubjectDN(), decodeString(3 | 44, encodedData[158], -encodedData[12]));
    }

    public String getSubjectCN() {
        return findDnValue(this.getSubjectDN(), decodeString(82, encodedData[158] - 1, -encodedData[12]));
    }

    public String getSubjectDN() {
        return this.certificate.getSubjectDN().toString();
    }

    public String getSubjectEmail() {
        String subjectDN = this.getSubjectDN();
        String subjectEmail = findDnValue(subjectDN, decodeString(-encodedData[42], 3 | 44, -encodedData[5]));
        return subjectEmail != null && subjectEmail.length() > 0 ? subjectEmail : findDnValue(subjectDN, decodeString(124, encodedData[166], 77));
    }

    public String getSubjectL() {
        return findDnValue(this.getSubjectDN(), decodeString(3 | 44, encodedData[158], encodedData[256]));
    }

    public String getSubjectO() {
        return findDnValue(this.getSubjectDN(), decodeString(3 | 44, encodedData[158], 3 | 44));
    }

    public String getSubjectOU() {
        return findDnValue(this.getSubjectDN(), decodeString(248, encodedData[158] - 1, 3 | 44));
    }

    public String getSubjectST() {
        return findDnValue(this.getSubjectDN(), decodeString(3 | 44, encodedData[158] - 1, 3 | 48));
    }

    public String getUserEngName() {
        String subjectCN = this.getSubjectCN();
        // Takes the CN text between the last occurrences of two decoded markers, and returns the
        // whole CN when either marker is missing.
        int openIndex = subjectCN.lastIndexOf(decodeString(-encodedData[42], encodedData[158], encodedData[233]));
        int closeIndex = subjectCN.lastIndexOf(decodeString(-encodedData[42], encodedData[158], -encodedData[234]));
        return openIndex >= 0 && closeIndex >= 0 ? subjectCN.substring(openIndex + 1, closeIndex) : subjectCN;
    }

    public String getUserName() {
        String subjectCN = this.getSubjectCN();
        int index;
        // Returns the CN text before the last occurrence of the same opening marker that
        // getUserEngName uses, or the whole CN when that marker is absent.
        return (index = subjectCN.lastIndexOf(decodeString(-encodedData[42], encodedData[158], encodedData[233]))) < 0 ? subjectCN : subjectCN.substring(0, index);
    }

    public int getVersion() {
        return this.certificate.getVersion();
    }

    public X509Certificate getX509Certificate() {
        return this.certificate;
    }

    public boolean isCrossCertificate() {
        String policyCode = this.getPolicyCode();
        // True for any non-empty policy code other than one decoded constant, so a certificate
        // with no matched policy gives false.
        return policyCode != null && policyCode.length() > 0 && !policyCode.equals(decodeString(encodedData[4], encodedData[4] | 57, encodedData[43])) ? true : false;
    }

    public boolean isRenewable() {
        // A certificate that is not currently valid is never renewable; checkValidity also prints
        // why.
        if (!this.checkValidity()) {
            return false;
        } else {
            // All three calls use one decoded date pattern. The notAfter date and a span of -30 go
            // to DateUtil.getDatewithSpan, and the result is compared with today's date.
            String renewStart = DateUtil.getDatewithSpan(this.getNotAfter(decodeString(249, 3 | 48, 89)), -30, decodeString(249, 3 | 48, 89));
            String today = DateUtil.getLocalDateTime(decodeString(249, 3 | 48, 89));
            // Both strings are parsed as int, so the pattern must produce only digits within int
            // range or NumberFormatException is thrown.
            int renewStartValue = Integer.parseInt(renewStart);
            int todayValue = Integer.parseInt(today);
            return renewStartValue <= todayValue;
        }
    }

    public boolean isSelfbank(String bankcode) {
        if (this.getBankCode() == null) {
            return false;
        } else {
            // A null argument gives false, because equals on a non-null code never matches null.
            return this.getBankCode().equals(bankcode) ? true : false;
        }
    }

    public boolean isSignKorea() {
        String caName = this.getCaName().toLowerCase();
        int key = 3 | 124;
        // Compares the lowercased CA name with a decoded constant; isYessign does the same with a
        // different constant.
        return caName.equals(decodeString(key, key & 178, 3 | 80)) ? true : false;
    }

    public boolean isYessign() {
        String caName = this.getCaName().toLowerCase();
        return caName.equals(decodeString(3 | 132, -encodedData[46], 89)) ? true : false;
    }

    public void setX509Certificate(X509Certificate cert) {
        // Replaces the certificate. policyNames and the bank lists are kept, because they are
        // built from the bundle and not from the certificate.
        this.certificate = cert;
    }
}
