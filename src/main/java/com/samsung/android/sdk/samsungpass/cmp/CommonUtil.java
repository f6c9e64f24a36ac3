/*
 * Static helpers used around certificate handling: password rule checks that turn failures into
 * numeric codes, parsing and reformatting of distinguished names and date strings, and display
 * text for certificate fields. It also provides recursive folder deletion and a process restart
 * helper. checkPasswd is the entry point for password validation and relies on checkChar throwing
 * exceptions whose messages it maps back to codes. The helpers keep no state, and several string
 * helpers catch index errors and return an empty string instead.
 */
package com.samsung.android.sdk.samsungpass.cmp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    /**
     * Scans each character once, rejecting any outside the digits, the listed symbols and ASCII
     * letters, and rejecting three identical characters in a row. It also counts digits; after the
     * scan it rejects all-digit input or input with no digit, otherwise returning 0. For example,
     * "abcdefghij" ends with numbercount 0 and throws allcahrs, while "abc1234567" returns 0.
     */
    public static int checkChar(String passwd) throws Exception {
        char[] number = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        char[] allchars = passwd.toCharArray();
        int numbercount = 0;
        char[] loopcharcount = new char[3];
        int loopcharcounttotal = 0;
        String form = "1234567890`~!@#$%^&*()_+-=[]{}|;:,./<>?";
        // The case calls only yield the two ASCII alphabets; a space or a non-ASCII letter is
        // absent from this set and triggers unknowchar.
        char[] allowed = (form + "abcdefghijklmnopqrstuvwxyz".toLowerCase() + "abcdefghijklmnopqrstuvwxyz".toUpperCase()).toCharArray();
        for (int i = 0; allchars.length > i; i++) {
            boolean chkcode = false;
            for (int jj = 0; allowed.length > jj; jj++) {
                if (allchars[i] == allowed[jj]) {
                    chkcode = true;
                    break;
                }
            }
            if (!chkcode) {
                throw new Exception("unknowchar");
            }
            for (int j = 0; number.length > j; j++) {
                if (number[j] == allchars[i]) {
                    numbercount++;
                }
            }
            // Keeps the last three characters to detect a character repeated three times in a row
            loopcharcount[i % 3] = allchars[i];
            // Counts how many of the three slots equal the current character, resetting on any
            // mismatch, so the exception fires only when all three hold it. For example, "xaaa"
            // puts a in slots 1, 2 and then 0 at index 3 and throws there. The slots start as the
            // zero char, so the first two characters cannot trigger it.
            for (int k = 0; k < 3; k++) {
                if (loopcharcount[k] == allchars[i]) {
                    loopcharcounttotal++;
                } else if (loopcharcount[k] != allchars[i]) {
                    loopcharcounttotal = 0;
                }
                if (loopcharcounttotal == 3) {
                    throw new Exception("loopcount");
                }
            }
            loopcharcounttotal = 0;
        }
        // An empty array would also reach the allnumber exception because 0 equals 0, but
        // checkPasswd turns short input away first.
        if (numbercount != allchars.length) {
            if (numbercount == 0) {
                throw new Exception("allcahrs");
            }
            return 0;
        }
        throw new Exception("allnumber");
    }

    /**
     * Returns 0 when accepted, 1 when the confirmation differs (including a null confirm), and 3
     * for null or fewer than 10 characters. It returns 4, 5, 6 or 7 for a triple repeat, all
     * digits, no digit or a disallowed character. The equality check runs before the length check,
     * so a short mismatched pair reports 1.
     */
    public static int checkPasswd(String passwd, String confirm) {
        int res = 0;
        if (passwd == null) {
            return 3;
        }
        if (!passwd.equals(confirm)) {
            return 1;
        }
        if (passwd.length() < 10) {
            return 3;
        }
        try {
            return checkChar(passwd);
        } catch (Exception e) {
            // Prints the message to standard output, then maps each of checkChar's four messages
            // to its code.
            System.out.println(e.getMessage());
            res = 0;
            String msg = e.getMessage();
            if (msg.equals("loopcount")) {
                res = 4;
            }
            if (msg.equals("allnumber")) {
                res = 5;
            }
            if (msg.equals("allcahrs")) {
                res = 6;
            }
            if (msg.equals("unknowchar")) {
                return 7;
            }
            return res;
        }
    }

    /**
     * Drops everything up to and including the first comma, e.g. "E1,denied" becomes "denied";
     * text without a comma is returned unchanged.
     */
    public static String getIssueErrorMsg(String errorMsg) {
        if (errorMsg.indexOf(",") >= 0) {
            return errorMsg.substring(errorMsg.indexOf(",") + 1);
        }
        return errorMsg;
    }

    /**
     * Takes the value between the CN= key (or lowercase cn=) and the first comma, e.g.
     * "CN=user,O=x" gives "user". With no comma the end index is -1, substring throws, and the
     * catch returns an empty string.
     */
    public static String getName(String dn) {
        try {
            if (dn.startsWith("CN=")) {
                return dn.substring(dn.indexOf("CN=") + 3, dn.indexOf(","));
            }
            return dn.substring(dn.indexOf("cn=") + 3, dn.indexOf(","));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lowercases only the six uppercase attribute keys CN, OU, O, C, L and ST written with '=';
     * attribute values are left as they are.
     */
    public static String getSpLowerCase(String dn) {
        return dn.replace("CN=", "cn=").replace("OU=", "ou=").replace("O=", "o=").replace("C=", "c=").replace("L=", "l=").replace("ST=", "st=");
    }

    /**
     * Matches the DN case-insensitively against six fixed o= values in order and returns the
     * Korean display label of the first match, or an empty string. getOrgName checks the same
     * values but returns Latin-script names and falls back to "test".
     */
    public static String getCertOrg(String spDN) {
        if (spDN.toLowerCase().indexOf("o=kica") >= 0) {
            return "한국정보인증";
        }
        if (spDN.toLowerCase().indexOf("o=crosscert") >= 0) {
            return "한국전자인증";
        }
        if (spDN.toLowerCase().indexOf("o=ncasign") >= 0) {
            return "한국전산원";
        }
        if (spDN.toLowerCase().indexOf("o=signkorea") >= 0) {
            return "코스콤";
        }
        if (spDN.toLowerCase().indexOf("o=tradesign") >= 0) {
            return "KTNET";
        }
        if (spDN.toLowerCase().indexOf("o=yessign") >= 0) {
            return "금융결제원";
        }
        return "";
    }

    /**
     * Lowercases the input and looks for the fixed dotted identifier anywhere in it, so
     * identifiers that merely start with it also match.
     */
    public static boolean isKICACert(String cp) {
        return cp.toLowerCase().indexOf("1.2.410.200004.5.2") >= 0;
    }

    /**
     * Reads characters 0–3, 4–5 and 6–7 as year, month and day and appends Korean unit markers and
     * a valid-until phrase. Input shorter than 8 characters makes substring throw and yields an
     * empty string.
     */
    public static String getLastDate(String orgDate) {
        try {
            String year = orgDate.substring(0, 4);
            String month = orgDate.substring(4, 6);
            String day = orgDate.substring(6, 8);
            StringBuilder sb = new StringBuilder();
            sb.append(year);
            sb.append("년");
            sb.append(month);
            sb.append("월");
            sb.append(day);
            sb.append("일 까지 유효함");
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps the first 10 characters, such as the date part of a yyyy-MM-dd HH:mm:ss string;
     * shorter input returns an empty string.
     */
    public static String getDateString(String orgDate) {
        try {
            return orgDate.substring(0, 10);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOrgName(String orgDN) {
        if (orgDN.toLowerCase().indexOf("o=kica") >= 0) {
            return "KICA";
        }
        if (orgDN.toLowerCase().indexOf("o=crosscert") >= 0) {
            return "CrossCert";
        }
        if (orgDN.toLowerCase().indexOf("o=ncasign") >= 0) {
            return "NCASign";
        }
        if (orgDN.toLowerCase().indexOf("o=signkorea") >= 0) {
            return "SignKorea";
        }
        if (orgDN.toLowerCase().indexOf("o=tradesign") >= 0) {
            return "TradeSign";
        }
        if (orgDN.toLowerCase().indexOf("o=yessign") >= 0) {
            return "yessign";
        }
        return "test";
    }

    /**
     * Converts a 14-digit yyyyMMddHHmmss timestamp into yyyy-MM-dd HH:mm:ss text, creating new
     * formatters on each call.
     */
    public static String getDate(String ca) {
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyyMMddHHmmss").parse(ca);
        } catch (ParseException e) {
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /**
     * Element i is read in the order of the standard X.509 key usage bits, as returned by
     * X509Certificate.getKeyUsage. For example, {true, false, true} gives
     * "DigitalSignature,KeyEncipherment". The array may have at most nine entries, and an
     * all-false or empty array gives an empty string.
     */
    public static String getKeyUsage(boolean[] key) {
        String ret = "";
        String[] str = new String[]{"DigitalSignature", "NonRepudiation", "KeyEncipherment", "DataEncipherment", "KeyAgreement", "KeyCertSign", "CRLSign", "EncipherOnly", "DecipherOnly"};
        for (int i = 0; key.length > i; i++) {
            if (key[i]) {
                ret = ret + str[i] + ",";
            }
        }
        if (ret.endsWith(",")) {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
     * Formats one value as an indented block labelled [1] with CRLF line breaks, as do the two
     * builders below it.
     */
    public static String getPolicyString(String policy) {
        return "[1]Certificate Policy:\r\n     Policy Identifier=" + policy;
    }

    /**
     * The access method label names the online certificate status protocol by its identifier; only
     * the URL varies.
     */
    public static String getAuthorityInfoAccessString(String auInfo) {
        return "[1]Authority Info Access\r\n     Access Method=온라인 인증서 상태 프로토콜 (1.3.6.1.5.5.7.48.1)\r\n     Alternative Name:\r\n          URL=" + auInfo;
    }

    public static String getCrlDPString(String crlDP) {
        return "[1]CRL Distribution Point\r\n     Distribution Point Name:\r\n          Full Name:\r\n               URL=" + crlDP;
    }

    /**
     * Deletes depth-first: the files in this directory, then each subdirectory recursively, then
     * the path itself, reporting success as the path no longer existing. For a plain file,
     * listFiles gives null, so only the path itself is deleted; failed child deletions are not
     * reported separately.
     */
    public static boolean deleteFolder(File file) {
        File[] childFileList = file.listFiles();
        int cnt = 0;
        if (childFileList != null) {
            cnt = childFileList.length;
        }
        if (cnt > 0) {
            for (int i = 0; i < cnt; i++) {
                if (childFileList[i].isFile()) {
                    childFileList[i].delete();
                } else {
                    deleteFolder(childFileList[i]);
                }
            }
        }
        file.delete();
        return !file.exists();
    }

    /**
     * On SDK versions below 8 it asks ActivityManager to restart the package at once and returns;
     * later versions start a background thread instead. The service name "activity" is the value
     * of Context.ACTIVITY_SERVICE.
     */
    public static void requestKillProcess(Context context) {
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            ((ActivityManager) context.getSystemService("activity")).restartPackage(context.getPackageName());
            return;
        }
        // Keeps polling and restarts the package whenever the process is in the background
        new Thread(new Runnable() {
            public final void run() {
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                String packageName = context.getApplicationInfo().processName;
                // The loop has no exit and no pause besides Thread.yield, so the thread runs for
                // as long as the process does.
                while (true) {
                    for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                        if (process.processName.equals(packageName)) {
                            // Larger importance values mean less important processes, so any value
                            // of 400 or more triggers the restart.
                            if (process.importance >= 400) {
                                am.restartPackage(context.getPackageName());
                            }
                            Thread.yield();
                            // Stops scanning once the app's own process entry is found; the outer
                            // loop then fetches a fresh list.
                            break;
                        }
                    }
                }
            }
        }, "Process Killer").start();
    }
}
