/*
 * Client for a length-prefixed binary certificate status protocol over a plain TCP socket.
 * initialize opens the connection. requestRAW adds a certificate to the shared list, sends every
 * listed certificate in one frame, and parses the reply into OCSPResMsg records. close releases
 * the streams and the socket. The getters only return what the last requestRAW stored. The
 * certificate list lasts as long as the object, so certificates given to the setters or to earlier
 * requests are sent again each time.
 */
package com.lordara.core.ocsp.api;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Vector;

public class OCSPRequestApi
{
    private DataInputStream  input           = null;
    private DataOutputStream output           = null;
    /**
     * Certificates to send, in sending order; nothing in this class ever removes one.
     */
    private Vector certificates     = null;

    /**
     * Number of certificates sent in the last request, set by requestRAW.
     */
    private int recordCount;

    /**
     * Parsed records of the last accepted reply; this stays null until a reply with the matching
     * code has been read in full.
     */
    private OCSPResMsg[] resMsgs = null;
    private String responseCode = null;

    private Socket     socket    = null;
    private int    port;
    private String host;

    private static final byte[] key = { 48, 91, 72, -112, -9, -9, -10, -14, 0, -11, -7, -11, -7, -12, -46,
                                        -17, 12, -20, -6, -4, 59, -54, -33, -23, -9, 9, -15, -7, 60, -59,
                                        -28, -7, -11, -13, -22, 8, -8 };

    // Rebuilds an obfuscated string from the key table.
    private static String decodeString( int init, int key0, int ID )
    {
        // The output is 3*key0+3 bytes long. The first byte is 48+ID, and each later byte is the
        // previous one minus buff[b] minus 9, where b starts at 14-2*init. The String(byte[],int)
        // constructor turns each byte into a char whose high byte is zero.
        byte[] buff = key;
        int a = init;
        int b = 13 - 2 * a;
        int cnt = 0;

        int S = 3 * key0 + 3;
        int sum = 48 + ID;
        byte[] decoded = new byte[ S ];

        if ( buff == null ) {
            sum = S - b - 9;
        }
        while ( true )
        {
            decoded[cnt++] = ( byte ) sum;
            b++;
            if ( cnt == S ) {
                break;
            }
            sum = sum - buff[b] - 9;
        }
        return new String( decoded, 0 );
    }

    public OCSPRequestApi( String initHost, int initPort) {
        host = initHost;
        port = initPort;
        certificates = new Vector();
    }

    /**
     * Needs a successful initialize first, because all three fields are still null before it.
     */
    public void close() throws OCSPRequestApiSystemException {
        try {
            output.close();
            input.close();
            socket.close();
        } catch( IOException e ) {
            throw new OCSPRequestApiSystemException( e.toString() );
        }
    }

    public OCSPResMsg[] getOCSPResMsg()
    {
        return resMsgs;
    }

    public int getRecordNumber()
    {
        return recordCount;
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public void initialize() throws OCSPRequestApiSystemException {
        if (host == null) {
            // When no host was given, the host name is built from the key table instead.
            int a = -key[0x13];

            int b = a - 2;
            int c = b - 1;

            host = decodeString( a, b, c );
        }

        try {
            socket = new Socket( host, port );
        } catch ( IOException e ) {
            throw new OCSPRequestApiConnectException( e.toString() );
        }

        try {
            // A read blocks for at most 300000 ms (five minutes). A timeout reaches requestRAW as
            // an IOException.
            socket.setSoTimeout( 300000 );
            input = new DataInputStream( socket.getInputStream() );
            output = new DataOutputStream( socket.getOutputStream() );
        } catch ( IOException e ) {
            throw new OCSPRequestApiSystemException( e.toString() );
        }
    }

    public void requestRAW( X509Certificate x509cert )
        throws OCSPRequestApiReadException
    {
        // Every Exception raised in this block, including the format errors thrown below, reaches
        // the caller as an OCSPRequestApiReadException carrying the original's text.
        try {
            int headerLength = 4;
            // The length word leaves itself out: 4 bytes for the count, 4 per certificate length
            // prefix, plus the encodings. renewLength is taken before the add, so 4 + 4*size
            // already equals 4*recordCount. For example, one 500-byte certificate gives 4 + 4 +
            // 500 = 508.
            int renewLength = 4 + 4 * certificates.size();
            int certsLength = 0;

            // The certificate is appended to the shared list, so certificates listed earlier are
            // sent again along with it.
            certificates.add(certificates.size(), x509cert);
            recordCount = certificates.size();

            for ( int i = 0 ; i < recordCount ; i++ ) {
                certsLength = certsLength + ( ( X509Certificate ) this.certificates
                                     .get( i ) ).getEncoded().length;
            }

            // Frame layout: total length, then count, then each certificate's length followed by
            // its DER bytes.
            output.writeInt( ( headerLength + renewLength + certsLength ) );
            output.writeInt( recordCount );
            for ( int i = 0 ; i < recordCount ; i++ ) {
                X509Certificate cert = ( X509Certificate ) this.certificates
                                    .get( i );

                output.writeInt(cert.getEncoded().length);
                output.write( cert.getEncoded() );
            }

            output.flush();

            byte[] resCode = new byte[ 3 ];
            int tmpLen = 0;
            int resCount = 0;
            // The reply's leading int is read and thrown away, then a 3-byte code follows. A short
            // read is accepted; only end of stream counts as a format error.
            input.readInt();
            if ( input.read( resCode, 0, 3 ) >= 0 ) {
                responseCode = new String( resCode );
            } else {
                int a = key[ 8 ];
                int b = -key[ 10 ];
                int c = 25;
                throw new OCSPRequestApiIllegalFormatException(decodeString(a, b, c));
            }

            try {
                resCount = input.readInt();
            }
            catch ( Exception e ) {
                int a = key[ 8 ];
                int b = -key[ 10 ];
                int c = 25;
                throw new OCSPRequestApiIllegalFormatException(decodeString( a, b, c));
            }

            // A negative count is rejected. If the code does not match, the method returns early
            // and resMsgs keeps whatever an earlier call left there.
            if ( resCount >= 0 ) {
                if ( this.responseCode.equals( decodeString( 5, key[ 8 ], key[ 8 ] ) ) )
                {
                    Vector received = new Vector();
                    for ( int i = 0 ; i < resCount ; i++ ) {
                        OCSPResMsg resMsg = new OCSPResMsg();
                        received.addElement( resMsg );

                        try {
                            tmpLen = input.readInt();
                        }
                        catch ( Exception e ) {
                            int a = key[ 8 ];
                            int b = -key[ 10 ];
                            int c = 25;
                            throw new OCSPRequestApiIllegalFormatException(
                                decodeString( a, b, c));
                        }

                        if ( tmpLen >= 0 ) {
                            resMsg.putLength( Integer.toString( tmpLen ) );
                            // Each record is length-prefixed. Its body is split by character
                            // position into a 2-char status, a 14-char revocation date and a
                            // reason running up to tmpLen. A body shorter than tmpLen or shorter
                            // than 16 characters makes substring throw.
                            byte[] responseData = readResponseData( tmpLen );
                            if ( responseData == null ) {
                                int a = key[ 8 ];
                                int b = -key[ 10 ];
                                int c = 25;
                                throw new OCSPRequestApiIllegalFormatException(
                                    decodeString( a, b, c));
                            }

                            String tmpStr = new String( responseData );
                            resMsg.putStatus( tmpStr.substring( 0, 2 ) );
                            resMsg.putRevokeDate( tmpStr.substring( 2, 16 ) );
                            resMsg.putRevokeReason( tmpStr.substring(
                                16, tmpLen ) );
                        } else {
                            throw new OCSPRequestApiReadException();
                        }

                    }
                    // Records are published only after all of them have parsed, so a failure
                    // partway leaves the previous array in place.
                    resMsgs = new OCSPResMsg[ received.size() ];
                    received.copyInto( resMsgs );

                } else {
                    return;
                }
            } else {
                throw new OCSPRequestApiReadException();
            }

        } catch ( IOException e ) {
            e.printStackTrace();
            throw new OCSPRequestApiReadException( e.toString() );
        } catch ( Exception e ) {
            e.printStackTrace();
            throw new OCSPRequestApiReadException( e.toString() );
        }

    }

    private byte[] readResponseData( int length ) throws IOException
    {
        // Reads up to length bytes in chunks of at most 4096, so 10000 bytes arrive as 4096, 4096
        // and 1808. It returns null only when the stream ends before any byte arrives. An end
        // partway returns the shorter array, and a length of 0 returns an empty array.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[ 4096 ];
        while ( buffer.size() < length ) {
            int n = input.read( chunk, 0, Math.min( chunk.length, length - buffer.size() ) );
            if ( n < 0 ) {
                if ( buffer.size() == 0 ) {
                    return null;
                }
                break;
            }
            buffer.write( chunk, 0, n );
        }
        return buffer.toByteArray();
    }

    public void setX509Certificate( X509Certificate x509cert )
    {
        this.certificates.add( this.certificates.size(), x509cert );
    }

    public void setX509Certificates( X509Certificate[] certs )
    {
        for ( int i = 0 ; i < certs.length ; i++ ) {
            // Inserts from index 0 upward, so these certificates go ahead of any already held, in
            // array order.
            this.certificates.add( i, certs[ i ] );
        }
    }
}
