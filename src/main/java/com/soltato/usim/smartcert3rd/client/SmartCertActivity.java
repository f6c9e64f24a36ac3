/*
 * Launches screens of a separate certificate app through Activity intents, and reads that app's
 * results back from the returned intents. Each start method sends the same action with the
 * certificate name, the index, an operation value and the vaccine flag, and differs only in the
 * operation value and a few extra keys. The signing call also carries state built up first through
 * addUnSignedAttribute, setOIDPolicy and setFilter, so those must run before startSignData. Every
 * key and action string comes from decodeText over one static byte table.
 */
package com.soltato.usim.smartcert3rd.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.soltato.usim.smartcert3rd.SmartCertFilterType;
import com.soltato.usim.smartcert3rd.SmartCertResult;
import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;

import java.util.ArrayList;

public class SmartCertActivity {
    private static final byte[] encodedBytes = {31, 88, -98, -42, -4, -15, -4, -7, 7, 9, -9, -14, 0, 61, -56, -16, 11, 2, -14, -8, 12, 0, -20, 1, 7, -13, -7, 73, -73, 5, 3, -8, -1, 62, -73, 0, 8, -6, 61, -34, 7, -20, 39, -40, 10, -3, -11, 12, -14, 13, -19, -4, -1, -20, 12, 45, 0, -64, 15, -15, 8, -13, 0, 55, -68, 11, 3, -3, 0, 28, -23, -6, 6, 8, 0, -9, 29, -35, -6, 9, -8, -1, 8, 0, -9, 7, -1, -2, 1, -21, 17, 3, 11, -5, -16, 8, 0, -9, 7, -1, -2, 1, -21, 17, 15, -15, 8, -13, 0, 55, -68, 11, 3, -7, 5, -15, 5, 0, 19, -27, -7, -21, -16, -4, 7, -10, 47, -46, 9, -3, -33, -5, -4, 0, 12, 13, -13, -4, -2, -8, -7, 7, -1, -20, 12, 45, 0, -65, 8, 0, -9, 7, -1, -2, 1, -21, 17, 5, 25, -24, 0, -9, 7, -1, 33, -53, -2, 0, 7, 5, -21, -1, 13, 12, -15, 7, 6, -13, 28, -41, 6, 9, -5, -15, 0, -17, -1, 8, 0, -9, 8, 1, -21, 17, 19, 15, -15, -3, 8, -8, -1, 35, -39, 6, -11, 18, 17, 16, 10, -15, 11, -8, 0, 0, -4, -15, -4, -4, -9, 15, 0, -4, -15, -4, 0, 8, -6, 12, -12, -7, 3, -13, 9, 6, -13, 1, -19, 19, -1, -20, 12, 45, 0, -49, -4, -15, -4, 13, -4, -10, 8, -8, 0, 21, -21, -14, 6, -4, 17, -10, 3, 0, -19, 14, -12, 8, 0, -9, -8, -7, 7, 9, -4, 17, -10, 3, 0, -19, 49, -45, -10, 36, -21, -14, 6};
    private static int seed = 18;
    public Context mContext;
    /**
     * Starts true and can only be turned off; every start method forwards its current value.
     */
    private boolean vaccineEnabled = true;
    private String certName = "";
    private int certIndex = -1;
    /**
     * Created lazily by addUnSignedAttribute; it stays null, and is sent as null, if no attribute
     * is ever added.
     */
    private ArrayList<unSignedAttrList> unSignedAttributes = null;
    /**
     * Set only by setOIDPolicy; a later setFilter with the OID type merges these policies into its
     * value.
     */
    private String[] oidPolicies = null;
    /**
     * All four filters start null and are read only by startSignData, which sends them even when
     * unset.
     */
    private String oidFilter = null;
    private String caFilter = null;
    private String specificFilter = null;
    private String expireFilter = null;

    /**
     * With this constructor the name stays empty and the index stays -1. The context must be an
     * Activity, because each start method casts it to one.
     */
    public SmartCertActivity(Context context) {
        this.mContext = context;
    }

    public SmartCertActivity(Context context, String certName, int certIndex) {
        this.mContext = context;
        this.certName = certName;
        this.certIndex = certIndex;
    }

    public void disableVaccine() {
        this.vaccineEnabled = false;
    }

    /**
     * The caller receives the outcome in onActivityResult under requestCode and reads it with the
     * getter methods below.
     */
    public void startManageCert(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(decodeText(encodedBytes[158], encodedBytes[12], encodedBytes[12] | 261));
        intent.putExtra(decodeText(seed | 33, -encodedBytes[43], 262), this.certName);
        intent.putExtra(decodeText(encodedBytes[55] - 1, encodedBytes[42] - 1, 142), this.certIndex);
        // The value stored under this key picks the operation; the other start methods change only
        // this value.
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[42] - 1, 265), decodeText(encodedBytes[58], encodedBytes[164] - 1, -encodedBytes[57]));
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[164] - 1, 139), this.vaccineEnabled);
        ((Activity) this.mContext).startActivityForResult(intent, requestCode);
    }

    public void startMoveCert(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(decodeText(encodedBytes[158], encodedBytes[12], encodedBytes[12] | 261));
        intent.putExtra(decodeText(seed | 33, -encodedBytes[43], 262), this.certName);
        intent.putExtra(decodeText(encodedBytes[55] - 1, encodedBytes[42] - 1, 142), this.certIndex);
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[42] - 1, 265), decodeText(encodedBytes[58], -encodedBytes[39], encodedBytes[63]));
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[164] - 1, 139), this.vaccineEnabled);
        ((Activity) this.mContext).startActivityForResult(intent, requestCode);
    }

    public void startResetSmartCert(int requestCode) {
        // Read before the intent is built and sent as an extra, so the target app can see which
        // package asked for the reset.
        String packageName = this.mContext.getApplicationContext().getPackageName();
        Intent intent = new Intent();
        intent.setAction(decodeText(encodedBytes[158], encodedBytes[12], encodedBytes[12] | 261));
        intent.putExtra(decodeText(seed | 33, -encodedBytes[43], 262), this.certName);
        intent.putExtra(decodeText(encodedBytes[55] - 1, encodedBytes[42] - 1, 142), this.certIndex);
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[42] - 1, 265), decodeText(encodedBytes[8], -encodedBytes[119], encodedBytes[278] - 1));
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[164] - 1, 139), this.vaccineEnabled);
        intent.putExtra(decodeText(encodedBytes[20], encodedBytes[0], encodedBytes[158]), packageName);
        ((Activity) this.mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * signType and signOpt are cast to Parcelable, which throws ClassCastException if those types
     * do not implement it. dataToSign goes in unchanged.
     */
    public void startSignData(int requestCode, SmartCertSignType signType, SmartCertSignOption signOpt, byte[] dataToSign, String purpose) {
        Intent intent = new Intent();
        intent.setAction(decodeText(encodedBytes[158], encodedBytes[12], encodedBytes[12] | 261));
        intent.putExtra(decodeText(seed | 33, -encodedBytes[43], 262), this.certName);
        intent.putExtra(decodeText(encodedBytes[55] - 1, encodedBytes[42] - 1, 142), this.certIndex);
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[42] - 1, 265), decodeText(encodedBytes[253], encodedBytes[0], encodedBytes[1]));
        intent.putExtra(decodeText(encodedBytes[9], -encodedBytes[39], encodedBytes[8]), (Parcelable) signType);
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[69], 181), dataToSign);
        intent.putExtra(decodeText(encodedBytes[9], encodedBytes[164] - 1, 199), (Parcelable) signOpt);
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[164] - 1, 139), this.vaccineEnabled);
        intent.putExtra(decodeText(encodedBytes[9], encodedBytes[201], 205), purpose);
        // An ArrayList resolves to the Serializable overload of putExtra, so the list is sent
        // whole and its elements must be serializable too.
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[158], seed | 97), this.unSignedAttributes);
        // Four filter extras share the same first two key arguments and differ only in the offset
        // argument.
        intent.putExtra(decodeText(seed | 36, -encodedBytes[43], 78), this.expireFilter);
        intent.putExtra(decodeText(seed | 36, -encodedBytes[43], 67), this.oidFilter);
        intent.putExtra(decodeText(seed | 36, -encodedBytes[43], 66), this.caFilter);
        intent.putExtra(decodeText(seed | 36, -encodedBytes[43], -encodedBytes[147]), this.specificFilter);
        ((Activity) this.mContext).startActivityForResult(intent, requestCode);
    }

    public void startChangePIN(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(decodeText(encodedBytes[158], encodedBytes[12], encodedBytes[12] | 261));
        intent.putExtra(decodeText(seed | 33, -encodedBytes[43], 262), this.certName);
        intent.putExtra(decodeText(encodedBytes[55] - 1, encodedBytes[42] - 1, 142), this.certIndex);
        intent.putExtra(decodeText(encodedBytes[36], encodedBytes[42] - 1, 265), decodeText(encodedBytes[158], encodedBytes[164], seed | 141));
        intent.putExtra(decodeText(encodedBytes[8], encodedBytes[164] - 1, 139), this.vaccineEnabled);
        ((Activity) this.mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * Like the other getters, it reads the intent passed back to onActivityResult; a missing extra
     * yields null.
     */
    public byte[] getSignedData(Intent intent) {
        return intent.getByteArrayExtra(decodeText(encodedBytes[9], encodedBytes[164] - 1, (encodedBytes[164] - 1) | 158));
    }

    public String getSignedDataBase64(Intent intent) {
        return intent.getStringExtra(decodeText(seed | 8, seed | 8, 130));
    }

    public byte[] getVIDRandom(Intent intent) {
        return intent.getByteArrayExtra(decodeText(encodedBytes[44], encodedBytes[164] - 1, (encodedBytes[164] - 1) | 136));
    }

    public String getVIDRandomBase64(Intent intent) {
        return intent.getStringExtra(decodeText(seed | 8, seed | 8, 220));
    }

    public String getSignerSubjectDN(Intent intent) {
        return intent.getStringExtra(decodeText(encodedBytes[9], encodedBytes[164], encodedBytes[58]));
    }

    public byte[] getSignerCertificate(Intent intent) {
        return intent.getByteArrayExtra(decodeText(encodedBytes[158], encodedBytes[42] - 1, 268));
    }

    public String getSignerCertificateBase64(Intent intent) {
        return intent.getStringExtra(decodeText(seed | 8, encodedBytes[164] - 1, -encodedBytes[39]));
    }

    public SmartCertResult getResultCode(Intent intent) {
        // The key is built from one table byte, negated and then masked with 240; a missing extra
        // gives null.
        return (SmartCertResult) intent.getParcelableExtra(decodeText(-encodedBytes[3], -encodedBytes[3] & 240, seed | 133));
    }

    /**
     * Attributes keep their insertion order, and duplicate OIDs are kept as separate entries.
     */
    public void addUnSignedAttribute(String oid, byte[] attrValue) {
        if (this.unSignedAttributes == null) {
            this.unSignedAttributes = new ArrayList<>();
        }
        this.unSignedAttributes.add(new unSignedAttrList(oid, attrValue));
    }

    @Deprecated
    public void setOIDPolicy(String policyList) {
        // split treats the decoded separator as a regular expression.
        String separator = decodeText(66, -encodedBytes[179], 220);
        String separator2 = decodeText(92, -encodedBytes[179], 262);
        String separator3 = decodeText(encodedBytes[12], -encodedBytes[179], seed | 133);
        // A null policyList throws NullPointerException. An empty one gives a single empty policy,
        // because split returns one empty string.
        String[] policies = policyList.split(separator);
        for (int i = 0; i < policies.length; i++) {
            policies[i] = policies[i].replace(separator2, "");
        }
        this.oidPolicies = policies;
        // Each policy is followed by separator3; for example, policies a and b with separator S
        // give "aSbS".
        String oidArrayStr = String.valueOf(this.oidPolicies[0]) + separator3;
        for (int i2 = 1; i2 < this.oidPolicies.length; i2++) {
            oidArrayStr = String.valueOf(oidArrayStr) + this.oidPolicies[i2] + separator3;
        }
        // The existing filter is not empty at the later branches, so substring(length-1) is safe
        // there. With filter "x" the result is "xSaSbS"; with "xS" it is also "xSaSbS", since no
        // second separator is added.
        if (this.oidFilter == null || this.oidFilter.equalsIgnoreCase("")) {
            this.oidFilter = oidArrayStr;
        } else if (this.oidFilter.substring(this.oidFilter.length() - 1).equals(separator3)) {
            this.oidFilter = String.valueOf(this.oidFilter) + oidArrayStr;
        } else {
            this.oidFilter = String.valueOf(this.oidFilter) + separator3 + oidArrayStr;
        }
    }

    public void setFilter(SmartCertFilterType filterType, String filterValue) {
        // A null value becomes the empty string; for OID this clears the caller part, for CA and
        // SPECIFIC it stores "".
        if (filterValue == null) {
            filterValue = "";
        }
        if (SmartCertFilterType.OID == filterType) {
            // The policies are merged into the new value, and the result replaces oidFilter rather
            // than adding to it.
            if (this.oidPolicies != null) {
                String separator = decodeText(encodedBytes[12], -encodedBytes[179], seed | 133);
                String oidArrayStr = String.valueOf(this.oidPolicies[0]) + separator;
                for (int i = 1; i < this.oidPolicies.length; i++) {
                    oidArrayStr = String.valueOf(oidArrayStr) + this.oidPolicies[i] + separator;
                }
                // The empty case is checked first, so the substring call on the next branch never
                // sees an empty string.
                if (filterValue.equalsIgnoreCase("")) {
                    filterValue = oidArrayStr;
                } else if (filterValue.substring(filterValue.length() - 1).equals(separator)) {
                    filterValue = String.valueOf(filterValue) + oidArrayStr;
                } else {
                    filterValue = String.valueOf(filterValue) + separator + oidArrayStr;
                }
            }
            this.oidFilter = filterValue;
        } else if (SmartCertFilterType.CA == filterType) {
            this.caFilter = filterValue;
        } else if (SmartCertFilterType.SPECIFIC == filterType) {
            this.specificFilter = filterValue;
        } else if (SmartCertFilterType.EXPIRE == filterType && Integer.parseInt(filterValue) >= 0 && Integer.parseInt(filterValue) < 2) {
            this.expireFilter = filterValue;
        }
    }

    public String getSubjectAltName(Intent intent) {
        return intent.getStringExtra(decodeText(encodedBytes[9], encodedBytes[69], encodedBytes[12]));
    }

    public String getSignerSerialNumber(Intent intent) {
        return intent.getStringExtra(decodeText(encodedBytes[9], seed | 12, 99));
    }

    public String getVersionInfo(Intent intent) {
        return intent.getStringExtra(decodeText(encodedBytes[72], encodedBytes[0], 77));
    }

    // Decodes an obfuscated string from the encoded byte table.
    private static String decodeText(int startSeed, int lengthSeed, int offsetSeed) {
        byte[] source = encodedBytes;
        int current = 124 - startSeed;
        int offset = 271 - offsetSeed;
        int count = 0;
        int length;
        byte[] decoded = new byte[length = 42 - lengthSeed];
        if (source == null) {
            current = length + -offset - 2;
        }
        while (true) {
            int position = count;
            count++;
            // The cast keeps only the low 8 bits, so values outside the byte range wrap around.
            decoded[position] = (byte) current;
            offset++;
            if (count == length) {
                // The String(byte[], int) constructor with hibyte 0 maps each byte to a char from
                // 0 to 255. Interning lets repeated decodes of the same key share one instance.
                return new String(decoded, 0).intern();
            }
            current = current + -source[offset] - 2;
        }
    }
}
