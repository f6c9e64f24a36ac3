/*
 * Sends DER-encoded certificates to a status server over a TCP socket and parses each
 * certificate's status, revocation date and revocation reason from a length-prefixed binary reply.
 * The static verify overloads turn PEM strings, X509Certificate objects or a single certificate
 * into a byte[][] and pass it to the byte[][] overload. That overload creates a client, calls
 * initialize, then requestRAW, reads the status array and closes the client in a finally block.
 * Instance calls must keep that order, because requestRAW writes to and reads from the streams
 * that initialize opens. All text constants and messages come from decodeString reading the shared
 * obfData table.
 */
package com.lordara.cpv.vfsvf;

import com.lordara.core.INISAFECore;
import com.lordara.core.util.Base64Util;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.cpv.util.SocketManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class VFSVRClient {

    /**
     * Read by every decodeString call. Each character after the first depends on one entry at a
     * fixed position, so changing or inserting an element changes the text of every call whose
     * range covers it.
     */
    private static final short[] obfData = {73, -32, 59, 40, 284, 284, 296, 268, 287, 297, 283, 312, 210, 297, 272, 280, 300, 270, 283, 318, 301, 262, 330, 293, 233, 256, 296, 276, 290, 269, 368, 234, 265, 270, 287, 285, 285, 279, 298, 327, 310, 344, 293, 230, 300, 271, 281, 288, 334, 16416, 1460, 1348, -18088, 17340, -4756, -11732, 14788, -265, 2461, -15848, 14540, -3328, -10360, 14827, 5496, -4915, -14272, 17697, -1406, 4361, 256, -19502, 282, 271, 282, 332, 251, 271, 283, 367, 258, 310, 18665, -18088, 15180, 6748, -6520, -14272, 15968, 4148, -8329, 9149, 256, -19502, 284, 284, 284, 314, 18740, -5680, 7060, -18984, 16164, -15596, 284, 258, 310, -17020, 14788, -265, 2461, -15848, 11628, 9916, -20692, 16528, -1368, -14308, 258, 310, 345, 293, 14788, -265, 2461, -15848, 14540, -3328, -10360, 14827, 5496, -4915, -14272, 17336, -637, -1291, -14272, 14519, 4309, -7041, 9149, 256, -19502, 296, 268, 287, 297, 283, 312, 206, 301, 271, 293, 287, 265, 364, 293, 228, 319, 289, 275, 274, 250, 271, 282, 295, 287, 281, 290, 286, 265, 299, 339, 227, 286, 269, 331, 243, 295, 272, 295, 283, 285, 326, 310, 5496, -1603, -1900, -1480, 7900, -21252, 20532, -2320, -17360, 21250, 296, 268, 287, 297, 283, 312, 206, 301, 271, 293, 287, 265, 364, 267, 310, 346, 293, 230, 300, 271, 281, 288, 334, 16416, 1460, -2208, -14532, 15180, 6748, -6520, -14272, 14519, 4309, -7041, 9149, 256, -19502, -5680, 7060, -18984, 16164, 5940, -21252, 20532, -2320, -17360, 21250, 284, 314, 14827, 5496, -19471, 18152, -1900, -1480, -13636, 21252, -6176, -14224, 258, 310, 284, 314, -5680, 7060, -18984, 21252, -6176, 7312, -21252, 20532, -2320, -17360, 21250, 341, 293, 230, 300, 271, 281, 288, 334, 16416, 1460, 1348, -18088, 15180, 6748, -1612, -4244, 1071, 4361, 256, -19502, 284, 314, 14827, 5496, -19471, 18152, -1900, -1480, -13636, 284, 258, 310, -17020, 14788, -265, 2461, -15848, 11628, 9916, -20692, 15968, 6132, -21248, 258, 310, 250, 271, 282, 324, 259, 275, 291, 355, 258, 310, 296, 268, 287, 297, 283, 312, 244, 295, 276, 245, 289, 327, 283, 271, 325, 267, 310, -17020, 14788, -265, 2461, -15848, 16507, -3839, -11816, 258, 310, 18665, -18088, 15180, 6748, -6148, -14644, 15960, -3880, -324, 5103, 4361, 256, -19502, 284, 284, 284, 284, 263, 281, 282, 282, 279, 330, 249, 282, 271, 282, 295, 287, 281, 290, 286, 265, 299, 308, 284, 284, 284, 284, 340, 293, 230, 300, 271, 281, 288, 334, 16416, 1460, -17032, 284, 314, 14827, 5496, -19471, 12776, 7060, -18984, 258, 310, 296, 268, 287, 297, 283, 312, 219, 279, 289, 273, 295, 292, 273, 287, 267, 305, 344, 293, 233, 256, 296, 276, 290, 269, 342, 310, 342, 293, 14788, -265, 2461, -15848, 16507, -3839, -11816, 14540, -3328, -10360, 15016, -1277, -12895, 245, 296, 268, 287, 332, 234, 265, 272, 280, 300, 270, 283, 359, 293, 14648, 3560, -2800, -14272, 16479, 200, -4892, 9149, 256, -19502, 283, 279, 293, 282, 286, 282, 286, 281, 296, 268, 287, 297, 283, 312, 210, 297, 272, 280, 300, 270, 283, 318, 301, 262, 330, 293, 233, 256, 296, 276, 290, 269, 368, 234, 265, 272, 280, 300, 270, 283, 342, 310, 284, 284, 284, 284, 260, 275, 294, 320, 249, 282, 271, 282, 295, 287, 281, 290, 286, 265, 299, 308, 284, 284, 284, 284, 296, 268, 287, 297, 283, 312, 225, 275, 281, 280, 298, 344, 293, 233, 256, 296, 276, 290, 269, 368, 243, 278, 305, 310, 343, 293, 230, 300, 271, 281, 288, 334, 16416, 1460, 1348, -18088, 14788, -265, 2461, -15848, 14540, -3328, -10360, 15016, -1277, 1669, -14272, 17480, 3403, -231, 256, -19502, 296, 268, 287, 297, 283, 312, 219, 279, 289, 273, 295, 292, 273, 287, 267, 305, 344, 293, 233, 256, 296, 276, 275, 299, 353, 243, 278, 305, 310};
    /**
     * Feeds the offset, length and seed arithmetic of many decodeString calls. It is declared
     * before pemHeader because that field's initializer reads it.
     */
    private static int key = 18;
    /**
     * key | 8 is 26, so the header has 27 characters. DERtoPEM and PEMtoDER compare exactly that
     * many leading characters against it.
     */
    private static String pemHeader = decodeString(obfData[464] + 1, key | 8, 35);
    private static String pemFooter = decodeString(514, 24, 35);

    public static String OCSP_ERRCODE = decodeString(0, 2, 47);

    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    private String clientName = null;
    private String clientInfo = null;

    private String host;
    private int port;
    private Socket socket;

    private String resCode = null;
    private String resultMessage = null;
    private String[] status = null;
    private String[] revokeReasons = null;
    private String[] revokedDates = null;

    /**
     * Only stores the settings; no connection is made until initialize. new String(host) throws
     * NullPointerException on a null host, so initialize's null-host default is never reached
     * through this constructor.
     */
    public VFSVRClient(String clientName, String clientInfo, String host, int port) {
        this.clientName = clientName;
        this.clientInfo = clientInfo;
        socket = null;
        this.host = new String(host);
        this.port = port;
    }

    /**
     * Base64-encodes the DER bytes and wraps them in header, one separator character and footer,
     * unless the encoded text already starts with the header. If the encoded text is shorter than
     * the 27-character header, substring throws an unchecked StringIndexOutOfBoundsException that
     * the IOException catch does not wrap; for example, 18 DER bytes encode to 24 characters.
     */
    public static String DERtoPEM(byte[] der)
            throws VFSVRException {
        try {
            String strPemData;

            String strBase64Value;

            ByteArrayOutputStream baout = new ByteArrayOutputStream();
            // OutputStream.write(byte[]) declares IOException, which is the only checked failure
            // mapped to ERR_DERtoPEM.
            baout.write(Base64Util.encode(der));

            strBase64Value = new String(baout.toByteArray());

            strPemData = strBase64Value;

            String strHead = pemHeader;
            String strTail = strBase64Value.substring(0, strHead.length());

            if (!strHead.equals(strTail)) {
                // decodeString(0, 0, 0) yields one character (length 0 + 1). The footer is
                // appended with no separator of its own.
                strPemData = strHead + decodeString(0, 0, 0) + strBase64Value + pemFooter;
            }
            return strPemData;
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_DERtoPEM, decodeString(obfData[525], key - 1, 69) + e.getMessage());
        }
    }

    /**
     * Inverse of DERtoPEM: strips the header, one character after it and one character before the
     * footer, then Base64-decodes what remains. Input that does not start with the header is
     * decoded whole.
     */
    public static byte[] PEMtoDER(String pem)
            throws VFSVRException {
        try {
            String strBase64Value = pem;

            String strHead = pemHeader;
            String strTail = pem.substring(0, strHead.length());

            if (true == strHead.equals(strTail)) {
                // With a 27-character header the body starts at index 28. If the footer is absent,
                // indexOf gives -1 and the end index -2, which throws
                // StringIndexOutOfBoundsException.
                strBase64Value = pem.substring(strHead.length() + 1, pem.indexOf(pemFooter) - 1);
            }

            ByteArrayOutputStream baout = new ByteArrayOutputStream();
            Base64Util.decode(new ByteArrayInputStream(strBase64Value.getBytes()), baout);

            return baout.toByteArray();
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_PEMtoDER, decodeString(obfData[525], key - 1, 69) + e.getMessage());
        }
    }

    // Builds a string of length + 1 chars, each derived from the previous one and the table entry at offset + 4 onwards.
    private static String decodeString(int offset, int length, int seed) {
        short[] table = obfData;
        char[] chars = new char[length + 1];
        // The first character is seed + 10. Reading starts at offset + 4, so a call never touches
        // the four entries just before that point.
        int value = seed + 10, count = 0, index = offset + 4;
        if (table == null)
            value = chars.length - index++ + 284;
        while (true) {
            chars[count] = (char) value;
            if (++count == chars.length)
                return new String(chars);
            // Each next character is the previous value minus the entry plus 284; for example, a
            // previous value of 100 and an entry of 280 give 104. An entry of 284 repeats the
            // previous character, and the char cast wraps values outside 0–65535.
            value = value - table[index++] + 284;
        }
    }

    /**
     * A malformed PEM fails in PEMtoDER before any connection is opened.
     */
    public static String verify(String clientName, String clientInfo,
                                String host, int port, String pem)
            throws VFSVRException {
        byte[] cert = PEMtoDER(pem);
        return verify(clientName, clientInfo, host, port, cert);
    }

    /**
     * getEncoded failures are reported under ERR_X509CERT with the cause's message appended.
     */
    public static String verify(String clientName, String clientInfo,
                                String host, int port, X509Certificate certificate)
            throws VFSVRException {
        try {
            return verify(clientName, clientInfo, host, port, certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new VFSVRException(VFSVRCode.ERR_X509CERT, decodeString(53 * 2 + 33, 2 * 3 * 7, 8 * 8 + 5) + e.getMessage());
        }
    }

    /**
     * Sends a one-element array and returns that element's status. The element can be null when
     * the server reported a non-positive status length for it.
     */
    public static String verify(String clientName, String clientInfo,
                                String host, int port, byte[] certificate)
            throws VFSVRException {
        String[] result = verify(clientName, clientInfo, host, port, new byte[][]{certificate});

        if (result == null) return null;
        else return result[0];
    }

    public static String[] verify(String clientName, String clientInfo,
                                  String host, int port, String[] pems)
            throws VFSVRException {
        byte[][] certs = new byte[pems.length][];

        // The first PEM that fails conversion aborts the whole call, so no request is sent.
        for (int i = 0; i < certs.length; i++) certs[i] = PEMtoDER(pems[i]);

        return verify(clientName, clientInfo, host, port, certs);
    }

    public static String[] verify(String clientName, String clientInfo,
                                  String host, int port, X509Certificate[] certificates)
            throws VFSVRException {
        byte[][] certs = new byte[certificates.length][];

        try {
            // As with PEM input, the first certificate that cannot be encoded aborts the batch.
            for (int i = 0; i < certs.length; i++) certs[i] = certificates[i].getEncoded();
        } catch (CertificateEncodingException e) {
            throw new VFSVRException(VFSVRCode.ERR_X509CERT, decodeString(53 * 2 + 33, 2 * 3 * 7, 8 * 8 + 5) + e.getMessage());
        }

        return verify(clientName, clientInfo, host, port, certs);
    }

    /**
     * Core path used by every overload. The returned array is parallel to the input order, with
     * one slot per entry count the server reports.
     */
    public static String[] verify(String clientName, String clientInfo,
                                  String host, int port, byte[][] certificates)
            throws VFSVRException {
        VFSVRClient client = null;

        String[] result;

        try {
            client = new VFSVRClient(clientName, clientInfo, host, port);

            client.initialize();
            client.requestRAW(certificates);
            client.getResCode();

            // Only the status array is returned. Revocation dates and reasons are parsed into the
            // client but are not part of this method's result.
            result = client.getStatus();

            client.getRevokedDate();
            client.getRevokeReason();
        } catch (NullPointerException ne) {
            // Both branches rethrow with code ERR_NULLPOINTER. For a server error, the original
            // exception's message already contains the server code and text, so they survive only
            // inside the new message.
            throw new VFSVRException(VFSVRCode.ERR_NULLPOINTER, decodeString(key | 0xad, (key | 0xad) & 0xf, 69) + ne.getMessage());
        } catch (VFSVRException e) {
            throw new VFSVRException(VFSVRCode.ERR_NULLPOINTER, decodeString(key | 0xad, (key | 0xad) & 0xf, 69) + e.getMessage());
        } finally {
            try {
                // client is still null only if the constructor threw. The resulting
                // NullPointerException is swallowed here, so the original exception propagates.
                client.close();
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    /**
     * Closes output, input and socket in that order. An IOException is reported as ERR_SocketIO,
     * but the finally block still tries each close again and ignores their errors, so one failing
     * close does not leave the others open.
     */
    public void close() throws VFSVRException {
        try {
            INISAFECore.CoreLogger(4, decodeString(obfData[149], key + 4, 93));
            if (outputStream != null)
                outputStream.close();
            if (inputStream != null)
                inputStream.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_SocketIO, decodeString(key | 0x208, (key | 0x208) & 0x7c, 69) + e.getMessage());
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception ignore) {
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ignore) {
            }
            try {
                if (socket != null)
                    socket.close();
            } catch (Exception ignore) {
            }
        }
    }

    public String getResCode() {
        return resCode;
    }

    public String[] getRevokeReason() {
        return revokeReasons;
    }

    public String[] getRevokedDate() {
        return revokedDates;
    }

    public String[] getStatus() {
        return status;
    }

    public void initialize() throws VFSVRException {
        // Only reachable when host was set to null after construction. The default has 9
        // characters (length 8 + 1).
        if (null == host)
            host = decodeString(472, 8, obfData[3] - 1);
        try {
            INISAFECore.CoreLogger(4, decodeString(386, 11, key | 0x45) + host + decodeString(139, 0, 48) + port + decodeString(78, 12, 31));
            // Connection failures are logged with host and port before being rethrown as
            // ERR_Socket.
            socket = SocketManager.getSocket(host, port);
            INISAFECore.CoreLogger(4, decodeString(obfData[32], key + 2, 88));
        } catch (IOException e) {
            INISAFECore.CoreLogger(4, decodeString(386, 11, key | 0x45) + host + decodeString(139, 0, 48) + port + decodeString(key | 0x149, key - 5, (key - 5) | 0x12));
            throw new VFSVRException(VFSVRCode.ERR_Socket, decodeString(key | 0x185, key | 8, 69) + e.getMessage());
        }
        try {
            // A 20,000 ms read timeout. A reply that stalls longer raises SocketTimeoutException,
            // an IOException, which requestRAW reports as ERR_SocketResponse.
            socket.setSoTimeout(20000);
            inputStream = new DataInputStream(socket.getInputStream());
            outputStream = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_SocketIO, decodeString(590, 29, 69) + e.getMessage());
        }
    }

    /**
     * Writes one request and parses one reply on the open streams, storing the result code,
     * message, statuses, dates and reasons in fields. Must follow initialize; otherwise
     * outputStream is null.
     */
    public void requestRAW(byte[][] certificates)
            throws VFSVRException {
        int[] certLengthes = new int[certificates.length];
        // The 8 counts the zero field and the certificate-count field, not the length field
        // itself. Each certificate adds its size plus 4 for its own length prefix; certificates of
        // 500 and 700 bytes give 8 + 504 + 704 = 1216.
        int totalLength = 8;

        try {
            INISAFECore.CoreLogger(4, decodeString(216 * 2 + 1, obfData[3] - 1, 6 * 15 - 1));
            for (int i = 0; i < certificates.length; i++) {
                certLengthes[i] = certificates[i].length;
                totalLength += certLengthes[i] + 4;
            }

            // Request: total length, a zero field, certificate count, then each certificate prefixed by its length
            outputStream.writeInt(totalLength);
            outputStream.writeInt(0);
            outputStream.writeInt(certificates.length);
            for (int i = 0; i < certificates.length; i++) {
                INISAFECore.CoreLogger(4, decodeString(obfData[40], 10, 57) + certLengthes[i]);
                // Logs every certificate in full as hex at level 4.
                INISAFECore.CoreLogger(4, decodeString(68, 10, 89) + Hex.dumpHex(certificates[i]));
                outputStream.writeInt(certLengthes[i]);
                outputStream.write(certificates[i]);
            }

            INISAFECore.CoreLogger(4, decodeString(key | 0x220, 28, key | 0x48));
            outputStream.flush();
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_SocketRequest, decodeString(480, 34, 69) + e.getMessage());
        }

        try {
            INISAFECore.CoreLogger(4, decodeString(37, key | 0xd, key | 0x49));

            // The reply starts with a 4-byte big-endian body length. Only a negative value is
            // rejected before reading.
            totalLength = inputStream.readInt();

            if (totalLength < 0)
                throw new IOException(decodeString(key | 0xec, 11, key | 0xffffb7ec));

            int offset = 0;

            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
            // The body is read in chunks of at most 4 bytes. read may return fewer bytes than
            // asked, so offset advances by the actual count, and -1 before totalLength is reached
            // becomes EOFException.
            byte[] buffer = new byte[4];
            int readLength = 0;

            while (offset < totalLength) {
                readLength = inputStream.read(buffer, 0, Math.min(buffer.length, totalLength - offset));
                if (readLength < 0)
                    throw new EOFException();
                bodyStream.write(buffer, 0, readLength);
                offset += readLength;
            }

            byte[] responseBody = bodyStream.toByteArray();


            DataInputStream bufferInputStream = new DataInputStream(new ByteArrayInputStream(responseBody));

            // Body layout: a 3-byte result code, a 4-byte message length and the message, then a
            // 4-byte entry count and the entries. ByteArrayInputStream.read returns fewer bytes on
            // a short body instead of failing, which leaves the remaining array bytes zero.
            byte[] bytResCode = new byte[3];
            bufferInputStream.read(bytResCode);

            String strResCode = new String(bytResCode);
            INISAFECore.CoreLogger(4, decodeString(397, 10, 4 * 13) + strResCode);

            int resMsgLen = bufferInputStream.readInt();
            INISAFECore.CoreLogger(4, decodeString(256 - 18, 14, 52) + resMsgLen);

            // This VFSVRException is not an IOException, so it leaves requestRAW directly with the
            // default error code, not ERR_SocketResponse.
            if (resMsgLen < 0 || resMsgLen > bufferInputStream.available())
                throw new VFSVRException(decodeString(54 * 2 + 73, 11 - 1, -14521));


            byte[] bytResMsg = new byte[resMsgLen];
            bufferInputStream.read(bytResMsg);

            String strResMsg = new String(bytResMsg);
            INISAFECore.CoreLogger(4, decodeString(obfData[35], obfData[35] & 0x2e, 4 * 13) + strResMsg);

            int certCount = bufferInputStream.readInt();
            INISAFECore.CoreLogger(4, decodeString(286 - 194, 11, 16 * 3 + 4) + certCount);

            // Each entry needs at least its 4-byte length, so 12 remaining bytes allow at most 3
            // entries.
            if (certCount < 0 || certCount > bufferInputStream.available() / 4)
                throw new VFSVRException(decodeString(obfData[157], 11 - 1, -18434));


            int[] certStatusLen = new int[certCount];
            String[] arrPureCertStatus = new String[certCount];
            String[] arrRevokedDate = new String[certCount];
            String[] arrRevokedReason = new String[certCount];

            // Each entry: 2-byte status, optionally a 14-byte revocation date followed by the revocation reason
            for (int i = 0; i < certCount; i++) {
                // A length of zero or less leaves that entry's status, date and reason null.
                certStatusLen[i] = bufferInputStream.readInt();

                if (certStatusLen[i] > 0) {
                    byte[] bytPureCertStatus = new byte[2];
                    bufferInputStream.read(bytPureCertStatus);

                    arrPureCertStatus[i] = new String(bytPureCertStatus);
                    INISAFECore.CoreLogger(4, decodeString(obfData[76] + 1, key & 0xf, 52) + (i + 1) + decodeString(337, 10, -17282) + arrPureCertStatus[i]);

                    // Any length above 2 is taken to mean a 14-byte revocation date follows the
                    // 2-byte status.
                    if (certStatusLen[i] > 2) {
                        byte[] bytRevokedDate = new byte[14];
                        bufferInputStream.read(bytRevokedDate);

                        arrRevokedDate[i] = new String(bytRevokedDate);
                        INISAFECore.CoreLogger(4, decodeString(obfData[76] + 1, key & 0xf, 52) + (i + 1) + decodeString(obfData[9], key - 5, key | 0xffffbc6c) + arrRevokedDate[i]);

                        // The reason takes whatever remains after 2 status and 14 date bytes; a
                        // length of 20 gives a 4-byte reason. Lengths from 3 to 15 give a negative
                        // value, so no reason is read although the date was.
                        int revokedReasonLen = (certStatusLen[i] - 2 - 14);
                        if (certStatusLen[i] > revokedReasonLen && revokedReasonLen >= 0
                                && revokedReasonLen <= bufferInputStream.available()) {
                            byte[] bytRevokedReason = new byte[revokedReasonLen];
                            bufferInputStream.read(bytRevokedReason);

                            arrRevokedReason[i] = new String(bytRevokedReason);
                            INISAFECore.CoreLogger(4, decodeString(obfData[76] + 1, key & 0xf, 52) + (i + 1) + decodeString(8 * 10 + 23, key - 5, key | 0xffffbc6c) + arrRevokedReason[i]);
                        }
                    }
                }
            }

            // The fields are assigned only after the whole body parses, so a parse failure leaves
            // the previous values, which are null on a fresh client.
            resCode = strResCode;
            resultMessage = strResMsg;
            status = arrPureCertStatus;
            revokedDates = arrRevokedDate;
            revokeReasons = arrRevokedReason;
        } catch (IOException e) {
            throw new VFSVRException(VFSVRCode.ERR_SocketResponse, decodeString(key & 0xf, (key & 0xf) | 0x21, 69) + e.getMessage());
        } finally {
            // Runs on success and on failure, including the bound-check exceptions.
            INISAFECore.CoreLogger(4, decodeString(116, key + 5, (key + 5) << 2));
        }

        // The expected code has 3 characters ((18 | 72) & 7 is 2, plus 1), matching the 3 bytes
        // read. Any other code throws with the server's code and message after the fields are set,
        // so the getters still return the parsed values.
        if (!resCode.equals(decodeString(key | 0x48, (key | 0x48) & 7, ((key | 0x48) & 7) | 0x24))) {
            throw new VFSVRException(resCode, resultMessage);
        }
    }

    public void setClientInfo(String clientName, String clientInfo) {
        this.clientName = clientName;
        this.clientInfo = clientInfo;
    }
}
