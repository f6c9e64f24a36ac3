/*
 * Wraps a PKCS#7 toolkit to build and check signed and enveloped messages. The sign, authSign and
 * eb_sign families load a certificate and private key from files, bytes or objects, build a
 * SignedData with one SigningSigner and return its DER or BER encoding, while the verify family
 * decodes such bytes and checks every signer. Instance fields carry state between calls: signing
 * and verifying record the last signed bytes and decoded SignedData, and getData,
 * getSignatureObject, getSigningTimes and the other getters read them afterwards, so a sign or
 * verify call must come first. Signing may add unauthenticated attributes encrypted under a key
 * derived from the signing time, and attribute-loading verification decrypts them again. Opening
 * an envelope stores the recovered IV and session key in static fields, and every log and error
 * text is rebuilt at run time by buildString from a numeric table.
 */
package com.lordara.core.wrapper.pkcs.pkcs7;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.BEREncoder;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.asn1.useful.Time;
import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.util.StringUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.EnvelopedData;
import com.lordara.pkcs.pkcs7.PKCS7Exception;
import com.lordara.pkcs.pkcs7.PKCS7Factory;
import com.lordara.pkcs.pkcs7.PKCS7ManageCert;
import com.lordara.pkcs.pkcs7.PKCS7RSAKey;
import com.lordara.pkcs.pkcs7.PKCS7Type;
import com.lordara.pkcs.pkcs7.RecipientInfo;
import com.lordara.pkcs.pkcs7.Sealer;
import com.lordara.pkcs.pkcs7.SignedAndEnvelopedData;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SignerInfo;
import com.lordara.pkcs.pkcs7.SigningSigner;
import com.lordara.pkcs.pkcs7.VerifyingSigner;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * PKCS#7 Wrapper
 *
 * <br>Sign, verify, envelope, encrypt, decrypt and etc.
 */
public class PKCS7Manager {
    /**
     * Source table for buildString: each entry is subtracted from the running character code to
     * produce the next character. Many call sites also read single entries from it to form
     * buildString arguments, so changing or moving any entry alters every string that depends on
     * it.
     */
    private static final short[] encodedTable = {111, 71, -36, -17, 58, 21, -71, 13, 20, 1, 4, 51, -20, -10, 28, 45, -21, 23, -2,
            21, 38, 17, 8, -6, 27, 11042, 8305, -19259, 12949, 8605, -21527, 14104, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 51, -20, -10, 28, 45, -21, -6995, -2339,
            -12147, 11549, 2969, 17, -14499, 14261, 209, -3491, 2977, -13911, 15071, 670, 4086, -19, -19777, 23, -39,
            -25, 18, -4, 30, -10, 24, 78, -34, -17, -11, 69, -21, -28, 14, -2, 24, 11, 4, 20, 16, 25, 58, 21, -60, 0,
            20, -6, 2, 18, 5, 24, 10, 2, 15, -11, 69, -21, -10, 2, 18, 9, -40, 20, -5, 17, 17, 0, 3, 93, -64, -1, 92,
            -69, 8, 4, 93, -60, 0, 1, 26, 2, 6, 8, 20, 10, 41, -20, -10, 28, 74, -17, 35, -68, 21, -15, 32, 6, 78, -26,
            -35, 10, 3, 24, 0, 3, 41, -28, 18, 20, 78, -64, -1, 92, -60, -10, 24, -1, 8, 1696, -17810, 19641, -5115,
            -2483, 2921, -14919, 16141, 1696, -2126, 5857, -7015, -14499, 11325, -371, 8537, -4499, -14947, 14497, 477,
            65, -15003, 10944, 8874, -19, -19777, 23, -74, 19, 11, 2, 14, 4, 16, 28, -12, 5, 17, 49, -21, 14, 17, -7,
            37, -19, -13, 11, 2, 18, 10, 77, -27, -20, -10, 28, 74, 16204, -75, -16102, 14104, -14086, 14853, 3285,
            3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -58, 7, -4, 7, 64, -21, -8, -2, 8, 78, -31,
            21, 12, 33, 18, -39, 14, 17, -7, 60, 6, -11, 32, 16141, 1696, -17810, 21417, -7444, -13946, 19557, -5444,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, -8, -2, 8, 78, -31, 21, 12,
            33, 18, -39, 14, 17, -7, 37, 32, -45, -6, -4, 18, 12, -10, 98, -38, 13, 51, -20, -10, 28, 74, -26, -35, 10,
            3, 24, 0, 3, 41, -28, 18, 20, 78, 16028, 101, -16102, 16204, -75, -16102, 14104, -14086, 14853, 3285, 3425,
            -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 58, 21, -71, 7, 18, -4, 30, -10, 24, 35, -17, -11, 69,
            -21, 23, -4, 18, 17, -2, 39, -30, 17, 20, 6, -4, 65, 35, -20, -10, 28, 74, -71, 24, -8, 8, 23, 78, -28, -36,
            9, 65, 35, -66, 15, -11, 98, -64, -1, 92, -69, 2, 18, 9, -9, 14, 38, -11, -42, 30, 7, -2, 5, 20, 3, 10, 87,
            -61, -3, 12, 11, 86, -65, 35, 14, 17, -7, 37, 32, -58, 7, -4, 7, 64, -21, 226, -9343, -12147, 11549, 2969,
            65, -14547, 14508, 5362, -19843, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086,
            -19, -19777, 23, -71, 4, 28, -1, 12, 15, 76, -66, 15, -11, 69, -21, 8, 27, 58, 21, -60, 0, 20, -6, 2, 18, 5,
            24, 10, 2, 15, -11, 69, -21, -8, -2, 8, 78, -31, 21, 12, 33, 18, -39, 14, 17, -7, 60, 6, -11, 32, 16141,
            1696, 3708, -6953, -14547, 21417, -7444, -3002, -10935, 14513, -540, 2186, 1961, -18075, 13291, 647, -13911,
            17774, -6852, 4828, 4086, -19, -19777, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, -25, -22, -9, 23, 56, 11,
            29, -28, -32, 20, -3, 20, 4, 4, 16, 80, -32, 3, 19, -42, 30, 7, -2, 5, 20, 3, 10, 58, 21, -74, 19, 11, 2,
            35, -12, 5, 17, 49, -21, 14578, -14499, 14261, 209, -3491, 2977, -13911, 15071, 6371, -1055, -20351, 14508,
            66, -14547, 15889, -15871, 14947, 794, 4086, -19, -19777, 0, 1, 26, 2, 6, 8, 20, 10, 41, -20, -10, 28, 74,
            17204, -6458, -19, -10691, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19,
            -19777, 23, -40, 20, -5, 17, 17, 0, 3, 93, -64, -1, 92, -69, 8, 4, 93, -39, 14, 17, -7, 37, 32, -42, -13,
            11, 2, 18, 10, 41, -20, -10, 28, 74, -17, 35, -68, 21, -15, 32, 6, 78, -26, -35, 10, 3, 24, 0, 3, 41, -28,
            18, 20, 78, -64, -1, 92, -60, -10, 24, -1, 8, 14, 17, -7, 37, -19, -13, 11, 2, 18, 10, 14613, -14527, 14681,
            2977, -17631, 19641, -5115, -2483, 6077, -18075, -44, 12, 15, 17, -24, 11, -3, 20, 8, 11030, 8909, -19843,
            14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -59, 12, -10,
            28, 45, -21, 353, -6679, -14663, 11325, 6654, -3416, -14527, 14373, 125, 1661, 1696, -17810, 19641, -5115,
            -2483, -12007, 16204, -75, -16102, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828,
            4086, -19, -19777, -57, 4, 28, -1, 12, 15, 1, 15, -11, 69, -21, 11, 23, -4, 56, -25, -4, 7, 67, 35, -6458,
            -19, 1696, 1822, -5115, -2483, 6077, -18075, -25, -22, -9, 23, 56, 11, 14533, -2003, 6708, -19182, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 51,
            -20, -10, 28, 45, -21, 14, 17, -7, 37, 32, -45, -6, -4, 18, 12, -10, 98, -38, 13, 51, 58, 21, -24, -42, 9,
            11, 18, 16, -10, 10, 24, 24, -2, -2, 0, 25, 49, -21, 58, 21, -71, 7, 18, -4, 52, -17, -11, 50, -8, -9, 9, 5,
            17, 6, 23, 48, -21, -6995, -2339, -12147, 18381, 828, -19182, 14104, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -71, 7, 18, -4, 30, -10, 24, 78, -66, 15, -11, 69, -21,
            353, -6679, -14663, 11325, 6654, -3416, -14527, 16141, 1696, -17810, 19641, -5115, -2483, 2921, -14919, -26,
            -35, 10, 3, 24, 0, 3, 52, -28, 17, 0, 88, -26, -35, 10, 3, 24, 0, 3, 41, -28, 18, 20, 14634, -14547, 12949,
            8605, -10575, 8909, -19843, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19,
            -19777, -60, 19, 11, 2, 51, -20, -10, 28, 15, 17, 8, -6, 27, 58, 21, -36, -15, -5, 9, 27, 3, 11, 42, -28,
            11, 11, -5, 8, 64, -21, 11, -4, 9, 8, 4, 93, -61, 6, 4, 19, 77, -58, 7, -4, 7, 20, 12, 6, 15, 11, -10, 24,
            78, -61, 0, 6, 91, -75, 21, 12, 78, -39, -8, -2, 8, 78, -31, 21, 12, 33, 18, -39, 14, 17, -7, 60, 6, -11,
            32, -74, 19, 11, 2, 22, -10, 8, 12, 22, 78, -77, 26, -4, 18, 12, 6, 15, 11, -10, 20, 3, 10, 73, 70, -42,
            -13, 11, 2, 14, 4, 16, 28, -12, 5, 17, 78, -20, 38, -50, 58, 21, -71, 7, 18, -4, 52, -17, -11, 50, -8, -10,
            21, 52, -21, 70, -17, 9, 35, -74, 8, 28, -8, 7, 93, -42, -13, 11, 2, 14, 4, 16, 29, -13, 11, 2, 18, -4, 91,
            -58, -6, 22, 13, -10, 24, 14, 9, 88, -56, 74, -57, 2, 11, 80, -61, 6, 6, 16, 64, -15, -5, 9, 27, 3, 11, 42,
            -28, 11, 11, -6, 93, 16028, 101, -16102, 16204, -75, -16102, 14104, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -71, 13, 20, 1, 4, 51, -20, -10, 28, 45, -21, 19, 11, 2,
            14, 4, 16, 28, -12, 5, 17, 78, 16028, 101, -16102, 16204, -75, -16102, 14104, -14086, 14853, 3285, 3425,
            -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 35, -12, 5, 17, 49, -21, 11610,
            2969, 17, -14499, 14261, 209, -3491, 2977, -13911, 15071, 6371, -1055, -20351, 14508, 66, -14547, 15889,
            -15871, 14947, 794, 4086, -19, -19777, -13, 11, 2, 18, 10, 44, -36, 19, 40, -32, 1, 26, 2, 6, 8, 20, 10, 41,
            -20, -10, 28, 74, 15061, -4315, -19, -10691, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282,
            4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 22, -10, 8, 12, 22, 49, -21, 1696, 1822, -5115, -2483, 2921,
            -14919, -50, 58, 21, -71, 24, -9, 9, 5, 17, 6, 23, 48, -21, 23, 9, 10, -32, 1, 26, 2, 6, 8, 20, 10, 41, -20,
            -10, 28, 74, 14937, 1213, -16123, -26, -35, 10, 3, 24, 0, 3, 52, -28, 17, 0, 14624, -14527, -26, -35, 10, 3,
            24, 0, 3, 93, -43, -28, 18, 20, 14634, -14547, 14349, 7093, -10463, 8909, -19843, 14104, -14086, 14853,
            3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -60, 0, 1, 26, 2, 6, 8, 20, 10, 41,
            -20, -10, 28, 45, -21, 14, 17, -7, 37, 32, -42, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, 12949, 8605,
            -21527, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19,
            11, 2, 19, 12, -10, 28, 45, -21, 7, -4, 7, 45, -8, -10, 21, 55, 35, 14, 9, 88, -56, 74, -57, 2, 11, 80, -61,
            6, 6, 16, 12, 15, 17, -24, 11, -3, 20, 8, -4, 77, -45, 8, 11, -3, 20, 8, 70, 8, 18, -44, -16, 50, -42, 30,
            7, -2, 5, 20, 3, 10, 86, 23, -17, 55, 8, 10, 7, 7, 18, -4, 47, -30, 70, 35, 19, 11, 2, 18, 10, 41, -20, -10,
            28, 48, 35, -6995, -2339, -12147, 11549, 2969, 65, -14547, 14508, 5362, -19843, 14104, -14086, 14853, 3285,
            3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -39, -25, 18, -4, 30, -10, 24, 78, -34, -17,
            -11, 69, -21, 14, 17, -7, 37, 32, -42, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, -64, -1, 92, -64, 4, 1, 30,
            -2, 12, 14, 77, -61, 0, 6, 14, 21, -10, 81, 21, -74, 13, 88, -64, -2, 93, -58, 11, -4, 9, 8, 4, 93, -56, 6,
            9, 77, -75, 14, 88, -59, 4, 11, 7, -2, 28, -2, 85, -74, 19, 11, 2, 22, -10, 8, 12, 22, 64, 353, -6679,
            -14663, 11325, 6654, -3416, -14527, 14373, 125, 1661, 1696, -17810, 19641, -5115, -2483, -12007, 16204, -75,
            -16102, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, -44, 7, -4,
            7, 64, -21, 13, 20, 1, 4, 51, -20, -10, 28, 48, 35, 14, 17, -7, 37, 32, -42, -13, 11, 2, 18, 10, 41, -20,
            -10, 28, 74, -26, -35, 3, 16, 3, 93, -64, -1, 92, -50, 58, 21, -71, 7, 18, -4, 52, -17, -11, 50, -8, -9, 9,
            5, 17, 6, 23, 48, -6995, -2339, -12147, 18969, 901, -19843, 21300, 226, -9343, -12147, 11549, 2969, 65,
            -14547, 14508, 5362, -19843, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19,
            -19777, 23, -71, 4, 28, -1, 12, 15, 33, -17, -11, 69, -21, 14104, -14086, 14853, 3285, 3425, -21527, 17421,
            -1208, -5282, 4828, 4086, -19, -19777, 23, -59, 12, -10, 24, 49, -21, 12, 5, 13, -1, 13, 13, 11, 6, 9, 7, 7,
            10, 4, 20, 6, 12, 6, 12, 0, 17, 8, -6, 27, -42, 30, 7, -2, 5, 20, 3, 10, 87, -17, 35, 23, -17, 55, 8, 10, 8,
            14, 17, -7, 37, -19, -13, 11, 2, 18, 10, 14613, -14527, 14681, 2977, -17631, 19641, -5115, -2483, 6077,
            -18075, -69, 22, -3, 17, 49, -48, 30, -2, 0, 25, 10841, 4929, -1110, 3817, -18363, 11549, 4132, -4702, 8909,
            -19843, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -59, 12,
            -10, 28, 45, -21, 23, -17, 55, 8, 10, 9, 1696, 1822, -5115, -2483, -12007, 21417, -7444, -13946, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 51,
            -20, -10, 28, 45, -21, 9, 9, 9, 83, -21, 9, 39, -44, 9, 62, -16, 9, 23, -42, 9, 60, -48, 9, 70, -59, -2, 19,
            -5, 92, -69, 8, 4, 93, -60, -10, 24, -1, 8, 93, -70, 6, 91, -58, 11, -4, 9, 8, 4, 93, -73, 22, 13, 6, 77,
            -64, -2, 79, 14, 17, -7, 37, -19, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, 14937, 1213, -16123, 21025, 353,
            -6679, -14663, 11325, 6654, -3388, 3817, -18363, 18013, 1265, 1725, -20967, 14629, -3687, -10915, -26, -35,
            10, 3, 24, 0, 3, 52, -28, 17, 0, 14624, -14527, -26, -35, 10, 3, 24, 0, 3, 93, -43, -28, 18, 20, 14634,
            -14547, 14349, 7093, -10463, 8909, -19843, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282,
            4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 51, -20, -10, 28, 45, -21, 58, 21, -56, -11, 10, 21, 12, 0, 3,
            20, 15, 11, -10, 24, 10, 44, -42, 9, 11, 18, 16, -10, 10, 24, 49, -21, 23, 9, 10, -22, 10, 8, -8, -2, 8, 78,
            -31, 21, 12, 33, 18, -39, 14, 17, -7, 37, 32, -45, -6, -4, 18, 12, -10, 98, -29, -18, 1, 6, 16, 10, 76, 13,
            20, 1, 4, 51, -20, -10, 28, 45, -21, 3302, 1704, -19451, 11325, 6654, -3416, -14527, -39, 14, 17, -7, 37,
            32, -42, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, 14500, 5318, -19, -19777, 23, 16141, 1696, 1822, -5115,
            -2483, 6077, -18075, 12949, 8605, -10583, -10935, 15889, -15871, 14947, 794, 4086, -19, -19777, 23, -74, 19,
            11, 2, 19, 12, -10, 28, 45, -21, 7, 18, -4, 52, -17, -11, 50, -8, -10, 21, 55, 35, 7, 18, -4, 20, 19, -10,
            24, 35, -17, -11, 50, -8, -10, 21, 55, 35, 7, -4, 7, 20, 12, 6, 15, 11, -10, 24, 30, -8, -10, 21, 55, 35,
            -4, 87, -60, -4, 9, 12, 6, 91, -70, 21, 9, -9, 12, 9, 22, 10, 77, -59, -8, 12, 18, 4, 16, 80, -61, 6, 4, 19,
            4, 4, 16, 80, -58, 7, -4, 7, 20, 12, 6, 15, 11, -10, 24, 78, -61, 0, 6, 91, -75, 21, 12, 78, -39, -8, -2, 8,
            78, -31, 21, 12, 33, 18, -39, 14, 17, -7, 60, 6, -11, 32, -74, 19, 11, 2, 22, -10, 8, 12, 22, 78, -77, 26,
            -4, 18, 12, 6, 15, 11, -10, 20, 3, 10, 73, 23, 9, 10, 30, -11, 10, 8, 29, -24, 14, 17, -7, 39, -18, -8, 6,
            9, 4, 4, 16, -4315, -19, 7, 18, -4, 30, -10, 24, 35, -17, -11, 50, -30, 28, 51, 35, 14, 17, -7, 37, -19,
            -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, 16204, -75, -16102, 14104, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -58, 7, -4, 7, 64, -21, 0, 1, 26, 2, 6, 8, 20, 10, 41,
            -20, -10, 28, 74, 15061, -4315, -19, -10691, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282,
            4828, 4086, -19, -19777, 23, -59, 12, -10, 28, 45, -21, 226, -9343, -12147, 11549, 2969, 17, -14499, 14261,
            209, -3491, 2977, -13911, 15071, 670, 4086, -19, -19777, 23, -71, 4, 28, -1, 12, 15, 76, -66, 15, -11, 69,
            -21, 7, -4, 7, 57, 8, -4, 33, 35, 14, 17, -7, 37, 32, -42, -13, 11, 2, 18, 10, 41, -20, -10, 28, 15, 5857,
            -21523, 17257, -6543, -10687, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086,
            -19, -19777, 23, -74, 19, 11, 2, 35, -12, 5, 17, 49, -21, -13, 11, 2, 18, -4, 50, -28, 17, 0, 88, -59, -2,
            19, -5, 92, -69, 8, 4, 93, -60, -10, 24, -1, 8, 79, -1, 9, 7, 12, 22, 42, -1, 29, 35, 23, -17, 55, 9, 9, 6,
            -32, 1, 26, 2, 6, 8, 20, 10, 41, -20, -10, 28, 74, 14937, -14919, -26, -35, 10, 3, 24, 0, 3, 52, -28, 17, 0,
            88, -26, -35, 10, 3, 24, 0, 3, 41, -28, 18, 20, 14634, -14547, 12949, 8605, -10575, 8909, -19843, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, -46, 0, 1, 26, 2, 6, 8, 20,
            10, 41, -20, -10, 28, 15, -4, 87, -60, -4, 9, 12, 6, 91, -70, 21, 9, -9, 12, 9, 22, 10, 77, -59, -8, 12, 18,
            4, 16, 80, -71, 24, -8, 8, 19, 4, 16, 80, -39, 14, 17, -7, 57, -11, 32, -59, 4, 11, 7, -2, 28, -2, 85, -74,
            19, 11, 2, 22, -10, 8, 12, 22, 78, -59, 12, -10, 28, 60, 23, -17, 55, 9, 9, 4, -8, -2, 8, 78, -31, 21, 12,
            33, 18, -39, 14, 17, -7, 60, 6, -11, 32, 16141, 1696, 3708, -6953, -14547, 21417, -7444, -3002, -10935,
            14513, -540, 2186, 1961, -18075, 13291, 6579, -19843, 19557, -5444, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 0, 20, 40, -20, -10, 28, 48, 35, 58, 21, -63, 16, -9, 20, 48,
            -34, 14, 51, -21, 58, 21, -74, 19, 11, 40, -16, -9, 20, 48, -34, 14, 51, -21, 2, 18, 9, 4, 14, 15, -35, 6,
            22, 41, -42, 30, 7, -2, 5, 20, 3, 10, 87, -17, 35, 23, -17, 55, 9, 9, 9, 7, 18, -4, 52, -17, -11, 50, -8,
            -9, 9, 5, 17, 6, 23, 51, 35, -4, 87, -60, -4, 9, 12, 6, 91, -70, 21, 9, -9, 12, 9, 22, 10, 77, -59, -8, 12,
            18, 4, 16, 80, -75, 21, 12, 78, -39, -8, -2, 8, 78, -31, 21, 12, 33, 18, -39, 14, 17, -7, 60, 6, -11, 32,
            -74, 19, 11, 2, 22, -10, 8, 12, 22, 78, -77, 26, -4, 18, 12, 6, 15, 11, -10, 20, 3, 10, 73, 23, -17, 35, 23,
            -17, 55, 9, 9, 7, 23, -17, 55, 9, 9, 8, -11, -1, 15, 78, -42, -13, 11, 2, 51, -20, -10, 28, 6, 9, 26, -13,
            11, 2, 87, -71, 24, -8, 26, -3, 17, -6, 24, -4, 91, -42, -13, 11, 2, 18, 10, 41, -20, -10, 28, 74, -77, 26,
            -4, 18, 12, 6, 14, 77, -50, -6995, -2339, -12147, 11549, 2969, 65, -14547, 14508, 5362, -19843, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -71, 7, 18, -4, 30,
            -10, 24, 78, -66, 15, -11, 69, -21, 14, 17, -7, 57, -11, 32, 14373, 125, 1661, 1696, -17810, 19641, -5115,
            -2483, 6077, -18075, 11549, 4132, -4702, 8909, -19843, 19557, -5444, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, -6543, -10687, 14104, -14086, 14853, 3285, 3425, -21527,
            17421, -1208, -5282, 4828, 4086, -19, -19777, 14, 9, 88, -56, 74, -57, 2, 11, 80, -61, 6, 6, 16, 78, -74,
            19, -8, 30, 64, 70, -20, 38, -50, -13, 11, 2, 18, -4, 50, -28, 17, 0, 14624, -14527, -24, -43, 10, 21, 12,
            0, 3, 24, 10, 44, -42, 9, 11, 18, 16, -10, 10, 24, 78, 16028, 101, -16102, 16204, -75, -16102, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, 5, -2, 20, 16, 25, -61,
            23, -2, 21, 44, 11, 8, -6, 27, -42, 9, 11, 18, 16, -10, 10, 24, 78, 19, 11, 40, -16, -9, 20, 48, -34, 14,
            54, 35, -6995, -2339, -12147, 11549, 2969, 17, -14499, 14261, 209, -3491, 2977, -13911, 15071, 670, 4086,
            -19, -19777, 23, -71, 7, 18, -4, 30, -10, 24, 78, -66, 15, -11, 69, -21, 12, 4, 14, 1, 17, 6, 12, 3, 15, 6,
            12, 0, 15, 5, 14, 11, 4, 14, 4, 12, 4, 14, 1, 17, 6, 12, 3, 15, 6, 12, 0, 15, 5, 14, 11, 4, 14, 5, 12, 4,
            14, 1, 17, 6, 12, 3, 15, 6, 12, 0, 15, 5, 14, 11, 4, 14, 6, 1696, -17810, 19641, -5115, -2483, 2921, -14919,
            16141, 1696, -2126, 5857, -7015, -14499, 11325, -371, 8537, -4499, -14947, 14497, 477, 65, -15003, 10944,
            8874, -19, -19777, 23, 14578, -14499, 14261, 209, -3491, 2977, -13911, 15071, 6371, -1055, -20363, 21,
            14508, 66, -14547, 15889, -15871, 14947, 794, 4086, -19, -19777, 12, 4, 14, 1, 17, 6, 12, 3, 15, 6, 12, 0,
            15, 5, 14, 11, 4, 14, 3, 1696, -17810, 15693, 5857, -21523, 21527, -21509, 17257, -6543, -10687, 14104,
            -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5282, 4828, 4086, -19, -19777, 23, -74, 19, 11, 2, 35,
            -12, 5, 17, 49, -21, 4, 28, 32, -17, -11, 50, -8, -10, 21, 55, 35, -20, -10, 28, 74, -26, -35, 10, 3, 24, 0,
            3, 41, -28, 18, 20, 78, -60, -4, 9, 12, 6, 20, 16, 24, 6, 8, 1696, -17810, 19641, -5115, -2483, -12007,
            21417, -7444, 982, -14919, 15685, -4155, -599, 4828, 4086, -19, -19777, -25, 14, 17, -7, 37, -19, -13, 11,
            2, 18, 10, 41, -20, -10, 28, 45, -21, -6995, -2339, -12147, 18969, 901, -19843, 21300, 226, -9343, -12147,
            11549, 2969, 17, -14499, 14261, 209, -3491, 2977, -13911, 15071, 670, 4086, -19, -19777, 58, 21, -71, 14,
            17, -7, 75, -3, -21};
    /**
     * Used only as a buildString argument, most often as key | 0xb00, which is 71 | 2816 = 2887.
     * Changing it alters every string built from it, including the two separators that setProperty
     * and parseData share.
     */
    private static int key = 71;

    /**
     * Static, so shared by every instance and thread. envelop_decrypt overwrites it with the IV of
     * the envelope it last opened, and get_envelopedDataIVdata returns whatever the most recent
     * call left, or null before any call.
     */
    private static byte[] envelopedIvData = null;
    /**
     * Session key recovered by the most recent envelop_decrypt in any instance and read by
     * get_envelopedDataSKdata. Like the IV, it stays in place across instances until the next
     * decryption replaces it.
     */
    private static SecretKey envelopedSecretKeyData = null;

    /**
     * Last signed or verified message bytes. Every signing path sets it through setSignedData and
     * the verify methods set it directly; getSignatureObject, getSigningTimes and
     * getSignedDataToPem decode or encode it again.
     */
    private byte[] signedBytes;
    /**
     * Decoded SignedData from the last verify, authVerify, getSigningTimes, getSignatureObject or
     * addUnauthenticatedAttributes call. getData, getDataObject, getbyteData and parseData read it
     * and fail with a null reference if none of these ran first.
     */
    private SignedData signedDataObject;

    /**
     * Cache for getDataProperties. parseData assigns a new Properties before it parses, so after
     * the first call the field is never null, and later calls reuse it even if the signed data has
     * changed since.
     */
    private Properties dataProperties;

    /**
     * Version written into each SigningSigner and SignedData built here. authSign also copies the
     * caller's authenticated attributes only while this equals 1.
     */
    private int version = 1;

    /**
     * Set by the verify methods from the first signer and returned by getSimpleSignatureData.
     */
    private byte[] simpleSignatureData = null;
    /**
     * Signature of the last signer that passed verification. A failing signer ends the loop before
     * it can overwrite this value.
     */
    private byte[] signatureData = null;
    /**
     * Text decoded from existing content by the re-packaging sign overload; null until that
     * overload runs on a message that has content.
     */
    private String plainData = null;
    /**
     * Plaintext of the first encrypted unauthenticated attribute, recovered by
     * loadSignerAttributes; getPrivatekeyR returns it Base64-encoded.
     */
    private byte[] privatekeyR = null;
    /**
     * Decrypted bytes of the second encrypted unauthenticated attribute, which signing fills from
     * propertyBuffer. loadSignerAttributes also splits these bytes into signerAttributeValue.
     */
    private byte[] signerAttributes = null;
    /**
     * Base64 text of the re-encoded ContentInfo, produced by encodeContent after an
     * attribute-loading verification. authVerify resets it to null before it starts.
     */
    private byte[] pkcs7SignedData = null;
    /**
     * Name-to-value map parsed from signerAttributes by loadSignerAttributes. Each load replaces
     * it with a new map, so the map is empty when the message lacks that attribute.
     */
    private HashMap signerAttributeValue = null;

    /**
     * Collects the name/value pairs given to setProperty. Signing paths that write attributes
     * encrypt its whole content, and nothing clears it, so every later signature by this object
     * carries all pairs added so far.
     */
    private StringBuffer propertyBuffer = new StringBuffer();


    /**
     * Decodes a string from the encoded table by chaining character differences.
     */
    private static String buildString(int offset, int length, int indexDiff) {
        // Constant added after each subtraction when stepping to the next character code.
        int diffOffset = 9;
        // Shift added to the offset argument to form the first character code.
        int diffChar = 32;
        short[] table = encodedTable;
        int position = 0;
        // Start of the table window. index is incremented before it is first read, so the second
        // character uses table[3450 - indexDiff], the third uses table[3451 - indexDiff], and so
        // on.
        int index = 3449 - indexDiff;

        // The length argument is a complement: the result has 94 - length characters, so an
        // argument of 90 gives 4 characters. An argument of 94 or more leaves no room for the
        // first character and fails with an array exception.
        length = 94 - length;
        // The first character code is offset + 32; for example, an offset argument of 40 yields
        // code 72.
        offset = offset + diffChar;

        char[] buffer = new char[length];

        // Index of the last character. The loop returns on reaching it before reading another
        // entry, so an n-character string reads n - 1 table entries.
        int bufferLength = length - 1;

        if (table == null) {
            offset = bufferLength - index + diffOffset;
        }
        // Each pass stores the current code and advances the window. It then either returns at the
        // last position or derives the next code as previous - table[index] + 9.
        while (true) {
            buffer[position] = (char) offset;

            index++;

            if (position == bufferLength) {
                return new String(buffer);
            }
            position++;
            offset = offset - table[index] + diffOffset;
        }
    }


    /**
     * Returns the first certificate whose issuer and serial number, rebuilt as an
     * IssuerAndSerialNumber, equal the signer's, or null if none does. It drains the enumeration
     * it is given, so callers pass a fresh one from getCertificates on every call.
     */
    private static X509Certificate findCertificate(Enumeration certs, SignerInfo signerInfo) {
        IssuerAndSerialNumber ias = signerInfo.getIssuerAndSerialNumber();

        while (certs.hasMoreElements()) {
            X509Certificate cert = (X509Certificate) certs.nextElement();
            // A new object per certificate means the comparison uses the same structure and the
            // same equals as the signer's own value.
            IssuerAndSerialNumber ias2 = new IssuerAndSerialNumber();
            ias2.set(cert);

            if (ias2.equals(ias)) {
                return cert;
            }
        }
        return null;
    }


    /**
     * Finds the signer's certificate by exact serial number plus a loose issuer check: the issuer
     * name is split into parts, and every part must appear somewhere in the candidate's issuer DN
     * text. Returns null when either argument is null or nothing matches. Any failure is logged
     * and rethrown as a plain Exception carrying the cause's text.
     */
    private static X509Certificate findSignerCertificate(X509Certificate[] certs, IssuerAndSerialNumber ias)
            throws Exception {
        if (certs != null && ias != null) {
            try {
                BigInteger serialNumber = ias.getSerialNumber();
                INISAFECore.CoreLogger(4, buildString(encodedTable[1935], encodedTable[551], 3088) + serialNumber);
                Name name = ias.getName();
                INISAFECore.CoreLogger(4, buildString(encodedTable[1077], encodedTable[1629] - 1, 891) + name);
                // Each part is searched for separately with indexOf, so neither the order of the
                // parts nor the text between them matters; only each part's exact text must occur.
                String[] nameParts = name.toString().split(buildString(encodedTable[257], encodedTable[122], 2763));
                for (int i = 0; i < certs.length; i++) {
                    // The serial number must match exactly before the issuer is considered.
                    // Several certificates with the same serial are tried in array order.
                    if (certs[i].getSerialNumber().equals(serialNumber)) {
                        String issuer = certs[i].getIssuerDN().toString();
                        // count the leading name parts that appear in the certificate's issuer
                        int matched;
                        for (matched = 0; matched < nameParts.length && issuer.indexOf(nameParts[matched]) >= 0; matched++) {
                        }
                        // Only a full count is accepted. With parts A and B and an issuer that
                        // contains A but not B, matched stops at 1 and the certificate is skipped.
                        if (matched == nameParts.length) {
                            return certs[i];
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[15], 736));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                short base = encodedTable[98];
                throw new Exception(buildString(encodedTable[192], base, base | 0x4b3) + e.toString());
            }
        }
        return null;
    }


    /**
     * Turns the signed content text into Properties. It reads the text through getData, so
     * signedDataObject must already be set. Two separators decide the shape: text with neither
     * yields nothing, text with only the name/value separator after index 0 yields one pair, and
     * any other text is split into items by the list separator and each item by the name/value
     * separator. Names and values are URL-decoded, and repeated names are joined with a third
     * separator. The separators are built with the same arguments setProperty uses, so text built
     * there parses here.
     */
    private Properties parseData() {
        try {
            // Assigned before any check, so getDataProperties sees a non-null, possibly empty
            // object after this call whatever the outcome.
            dataProperties = new Properties();
            String data = getData();

            if (data == null || data.trim() == "") {
                return null;
            }
            // Neither separator is present, so the text is not treated as properties. The decode
            // here only serves to log text that is not valid URL encoding, and the method returns
            // null.
            if ((data.indexOf(buildString(encodedTable[542], encodedTable[122], 2617)) < 0) &&
                    (data.indexOf(buildString(encodedTable[135], encodedTable[122], key | 0xb00)) < 0)) {
                try {
                    URLDecoder.decode(data);
                } catch (Exception e) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[139], 2763) + data +
                            buildString(-encodedTable[414], encodedTable[122], 1997));
                    data = getData();
                }

                return null;
            }
            // Only the name/value separator is present, found after the first character. The
            // decoded text is tokenized once and only its first two tokens become a property. The
            // pair stays in dataProperties even though null is returned, so getDataProperties
            // still exposes it. A separator at index 0 fails this test and falls through to the
            // general loop.
            if ((data.indexOf(buildString(encodedTable[542], encodedTable[122], 2617)) > 0) &&
                    (data.indexOf(buildString(encodedTable[135], encodedTable[122], key | 0xb00)) < 0)) {
                try {
                    String decodeValue = URLDecoder.decode(data);
                    StringTokenizer tokenizer = new StringTokenizer(decodeValue,
                            buildString(encodedTable[542], encodedTable[122], 2617));

                    if (tokenizer.hasMoreTokens()) {
                        // The second token is taken without a check. A decoded text with a single
                        // token makes nextToken throw, and the catch below logs it and returns
                        // null.
                        dataProperties.setProperty(tokenizer.nextToken(), tokenizer.nextToken());
                    }
                } catch (Exception ee) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[258], 1616) + data +
                            buildString(-encodedTable[414], encodedTable[122], 1997));

                    data = getData();
                }

                return null;
            }

            try {
                StringTokenizer tokenizer1 = new StringTokenizer(data,
                        buildString(encodedTable[135], encodedTable[122], key | 0xb00));
                // General case: each list item is one name/value pair. For example, items a=1, b=2
                // and a=3 give a mapped to 1 and 3 joined by the third separator, and b mapped to
                // 2.
                while (tokenizer1.hasMoreTokens()) {
                    StringTokenizer tokenizer2 = new StringTokenizer(tokenizer1.nextToken(),
                            buildString(encodedTable[542], encodedTable[122], 2617));

                    // An item made only of name/value separators has no tokens and aborts the
                    // whole parse with an exception.
                    if (!tokenizer2.hasMoreTokens()) {
                        INISAFECore.CoreLogger(1, buildString(-encodedTable[2], encodedTable[789], 3075));
                        throw new Exception(buildString(-encodedTable[2], encodedTable[789], 3075));
                    }
                    String name = tokenizer2.nextToken();
                    // A name with nothing after the separator gets an empty value instead of
                    // failing.
                    String value = tokenizer2.hasMoreTokens() ? tokenizer2.nextToken() : "";
                    String decodedName;
                    String decodedValue;

                    try {
                        // Each part is decoded after splitting, so encoded separator characters
                        // inside a name or value survive as data. A decoding failure logs and
                        // returns null, and pairs already stored stay in the field.
                        decodedName = URLDecoder.decode(name);
                        decodedValue = URLDecoder.decode(value);
                    } catch (Exception e) {
                        INISAFECore.CoreLogger(1, buildString(encodedTable[3163] - 1, encodedTable[1941], 1975));
                        LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                        return null;
                    }

                    buildString(encodedTable[542], encodedTable[122], 2617);
                    buildString(encodedTable[135], encodedTable[122], key | 0xb00);
                    // Repeated names accumulate as the earlier value, the join separator and the
                    // new value, in input order.
                    if (dataProperties.containsKey(decodedName)) {
                        String joined = dataProperties.getProperty(decodedName) +
                                buildString(encodedTable[257], encodedTable[122], 2763) + decodedValue;
                        dataProperties.setProperty(decodedName, joined);
                        continue;
                    }
                    dataProperties.setProperty(decodedName, decodedValue);
                }
            } catch (INICoreException ie) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[258], 1616) + data +
                        buildString(-encodedTable[414], encodedTable[122], 1997));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, ie);
                INICoreException err = new INICoreException(ie);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1944));
                throw err;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[258], 1616) + data +
                        buildString(-encodedTable[414], encodedTable[122], 1997));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            }

            return dataProperties;
        } catch (Throwable t) {
            // sneakyThrow lets the checked INICoreException leave a method that declares none.
            throw sneakyThrow(t);
        }
    }


    /**
     * Recovers the encrypted unauthenticated attributes that signing attached to the first signer.
     * Each is decrypted in mode 2, keyed by that signer's signing time, which must therefore equal
     * the time used to encrypt it. If neither primary attribute exists, a second pair of attribute
     * names is tried with the alternate key derivation. The second attribute's plaintext is then
     * split on '&' and '=' into signerAttributeValue. Only vsLoad[0] is read, so an empty array
     * throws.
     */
    private void loadSignerAttributes(VerifyingSigner[] vsLoad) {
        // Cleared first, so values from an earlier verification do not survive when this message
        // lacks the attributes.
        privatekeyR = null;
        signerAttributes = null;
        SignerInfo signer = vsLoad[0].getSignerInfo();
        // Same attribute name under which the signing paths store the encrypted key material from
        // getVIDRandom or from the caller.
        byte[] privatekeyR_vid = signer.getUnauthenticatedAttributeValue(
                buildString(encodedTable[21], encodedTable[143], 216));
        if (privatekeyR_vid != null) {
            privatekeyR = doCipherAttribute(privatekeyR_vid, signer.getSigningTime(), 2);
        }
        // Same attribute name under which signing stores the encrypted propertyBuffer.
        byte[] privatekeyR_etc = signer.getUnauthenticatedAttributeValue(
                buildString(encodedTable[21], encodedTable[143], encodedTable[143] | 0xa1));
        if (privatekeyR_etc != null) {
            signerAttributes = doCipherAttribute(privatekeyR_etc, signer.getSigningTime(), 2);
        }

        // The fallback runs only when both primary attributes are absent; if either is present,
        // the other pair of names is never consulted.
        if ((privatekeyR_vid == null) && (privatekeyR_etc == null)) {
            byte[] wizveraVid = signer.getUnauthenticatedAttributeValue(
                    buildString(encodedTable[21], encodedTable[143], encodedTable[143] | 0xb4));
            if (wizveraVid != null) {
                // This variant derives its key from a 64-byte block digested repeatedly, not from
                // three digests of the time bytes.
                privatekeyR = doCipherAttributeWithWizvera(wizveraVid, signer.getSigningTime(), 2);
            }
            byte[] wizveraEtc = signer.getUnauthenticatedAttributeValue(
                    buildString(encodedTable[21], encodedTable[143], encodedTable[143] << 1));
            if (wizveraEtc != null) {
                signerAttributes = doCipherAttributeWithWizvera(wizveraEtc, signer.getSigningTime(), 2);
            }
        }

        signerAttributeValue = new HashMap();
        if (signerAttributes != null) {
            // Uses the platform default charset, the same as the getBytes call that encoded
            // propertyBuffer before encryption.
            String signerAttrStr = new String(signerAttributes);

            String[] attrs = StringUtil.split(signerAttrStr, '&');
            for (int i = 0; i < attrs.length; ++i) {

                // Each item is expected to contain '=': kv[1] is read without checking the array
                // length.
                String[] kv = StringUtil.split(attrs[i], '=');
                signerAttributeValue.put(kv[0], kv[1]);
            }
        }
    }


    /**
     * Re-encodes the SignedData inside cif as a BER ContentInfo and returns it Base64-encoded;
     * getPKCS7SignedData later returns this text. Encoding errors are only printed, and the result
     * is null if the final step fails.
     */
    private static byte[] encodeContent(ContentInfo cif) {
        byte[] cmsData = null;

        SignedData cmsSD = (SignedData) cif.getContent();

        DEREncoder enc = new DEREncoder();
        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            cmsSD.encode(enc);
        } catch (ASN1Exception e1) {
            e1.printStackTrace();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BEREncoder enc2 = new BEREncoder(baos);
        // A new ContentInfo around the same SignedData, so the output takes this encoder's BER
        // form rather than the bytes originally received.
        ContentInfo tempCI = new ContentInfo();
        tempCI.setContent(cmsSD);
        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            tempCI.encode(enc2);
        } catch (ASN1Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            // Reads the bytes back through the encoder's stream, which is the baos that was passed
            // to it.
            cmsData = Base64Util.encode(((ByteArrayOutputStream) enc2.getOutputStream()).toByteArray());
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return cmsData;
    }


    /**
     * Shared body of the file-based and byte-based authSign overloads. One of certFQFN and
     * certBytes and one of keyFQFN and keyBytes are used, and a non-null path wins. It signs
     * plainText with a single signer and attaches the encrypted key material and any setProperty
     * pairs as unauthenticated attributes. It then DER-encodes the ContentInfo, stores it in
     * signedBytes and returns it. Errors are logged with the password masked and rethrown as
     * INICoreException with an error code.
     */
    private byte[] signWithKeys(String certFQFN, byte[] certBytes, String keyFQFN, byte[] keyBytes, String filePwd,
                                byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        try {
            ByteArrayOutputStream baos = null;
            X509Certificate myCert = null;
            PrivateKey myKey = null;

            try {
                if (certFQFN != null)
                    myCert = x509CertificateInfo.loadCertificateFromFile(certFQFN);
                else
                    myCert = x509CertificateInfo.loadCertificate(certBytes);
                if (keyFQFN != null)
                    myKey = INIHandlerKeyPair.loadPrivateKey(keyFQFN, filePwd);
                else
                    myKey = INIHandlerKeyPair.loadPrivateKey(keyBytes, filePwd);

                // Key material derived from the private key. It goes into the signature only in
                // encrypted form, and loadSignerAttributes recovers it on verification.
                byte[] secKey = INIHandlerKeyPair.getVIDRandom(myKey, false);

                baos = new ByteArrayOutputStream();

                AlgorithmID digestAlgorithm = new AlgorithmID(algorithm, null);

                Data p7Data = new Data();
                p7Data.setContent(plainText);

                SigningSigner signer;
                signer = new SigningSigner();
                signer.setVersion(this.version);
                signer.setSigningKey(myKey, myCert);
                signer.setDigestAlgorithm(digestAlgorithm);
                Date signingTimeDate = null;

                // signingTime is Base64 of a decimal count of seconds: "MTAwMA==" decodes to
                // "1000", giving 1000 * 1000L = 1,000,000 ms. The long factor matters, because
                // 2,000,000,000 seconds times an int 1000 would overflow. Empty or null means now.
                if ((signingTime != null) && (!signingTime.equals(""))) {
                    int timeInt = Integer.parseInt(new String(Base64Util.decode(signingTime.getBytes())));

                    long signingTimeLong = timeInt * 1000L;
                    signingTimeDate = new Date(signingTimeLong);
                } else {
                    signingTimeDate = new Date();
                }

                // The same Date keys the attribute cipher below. The verifier rebuilds the key
                // from the signing time it reads back, so the two must agree.
                signer.setSigningTime(signingTimeDate);

                SignerInfo signerInfoSet = signer.getSignerInfo();
                // Mode 1 encrypts; loadSignerAttributes decrypts the same attribute with mode 2.
                byte[] privatekeyR_vidattr = doCipherAttribute(secKey, signingTimeDate, 1);
                signerInfoSet.setUnauthenticatedAttributeValue(
                        buildString(encodedTable[21], encodedTable[143], 216), privatekeyR_vidattr);
                // The properties attribute is added only when setProperty has been called at least
                // once.
                if (this.propertyBuffer.length() > 0) {
                    byte[] privatekeyR_etcattr = doCipherAttribute(this.propertyBuffer.toString().getBytes(), signingTimeDate, 1);
                    signerInfoSet.setUnauthenticatedAttributeValue(
                            buildString(encodedTable[21], encodedTable[143], encodedTable[143] | 0xa1), privatekeyR_etcattr);
                }

                SigningSigner[] signers = {signer};

                SignedData cmsData;
                cmsData = new SignedData();

                cmsData.setVersion(this.version);
                cmsData.addMessageDigestAlgorithm(digestAlgorithm);
                cmsData.setContent(p7Data);
                // vidRandom is passed straight to SignedData.sign, the step that produces the
                // signature value.
                cmsData.sign(signers, vidRandom);

                ContentInfo content = new ContentInfo();
                content.setContent(cmsData);

                DEREncoder enc = new DEREncoder();
                content.encode(enc);

                byte[] result = enc.toByteArray();
                // Keeps the result for later getters such as getSignedDataToPem and
                // getSigningTimes.
                setSignedData(result);

                return result;
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1941], 3049) + Hex.dumpHex(myCert.getEncoded())
                        + buildString(-encodedTable[414], encodedTable[3456], 1736) + "****"
                        + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (Exception e) {
                // The certificate and key may still be null here, so the message records which of
                // them loaded. The password is always masked.
                String msg = buildString(encodedTable[883], encodedTable[3163], 3238);
                if (myCert != null) {
                    msg += Hex.dumpHex(myCert.getEncoded());
                } else {
                    msg += buildString(encodedTable[80], encodedTable[1032] - 1, 655);
                }
                if (myKey != null) {
                    msg += buildString(-encodedTable[414], encodedTable[222], 2980) + "****";
                } else {
                    msg += buildString(-encodedTable[414], encodedTable[1077], 3355);
                }
                INISAFECore.CoreLogger(1, msg + buildString(-encodedTable[414], encodedTable[3456], 1736) + "****"
                        + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            } finally {
                try {
                    // baos is null when loading failed before it was created; the empty catch
                    // absorbs that along with any close error.
                    baos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            // Passes INICoreException and any other throwable on unchanged while the method
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }


    /**
     * Base64 wrapper around the byte[] overload: it decodes, wraps the bare SignedData in a
     * ContentInfo and encodes again. Input that does not decode as SignedData comes back as
     * IllegalArgumentException.
     */
    public String addContentType(String sig_base64) throws IOException {
        byte[] signedData = Base64Util.decode(sig_base64.getBytes());
        byte[] format_sigData = addContentType(signedData);

        format_sigData = Base64Util.encode(format_sigData);
        String result = new String(format_sigData);
        return result;
    }


    /**
     * Accepts a bare DER SignedData, such as eb_sign returns, and wraps it in a ContentInfo
     * encoded with BER; removeContentType does the reverse. Input that does not decode as
     * SignedData is logged in hex and rejected with IllegalArgumentException.
     */
    public byte[] addContentType(byte[] signedData) throws IOException {
        SignedData sigData = null;
        ByteArrayOutputStream baos = null;
        BEREncoder encoder = null;
        try {
            DERDecoder decoder = new DERDecoder(signedData);
            sigData = new SignedData();
            sigData.decode(decoder);
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-21016, encodedTable[133], 2532) + Hex.dumpHex(signedData)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new IllegalArgumentException(buildString(encodedTable[258], encodedTable[258], 2823));
        }

        try {
            baos = new ByteArrayOutputStream();
            encoder = new BEREncoder(baos);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContent(sigData);
            contentInfo.encode(encoder);
            byte[] result = baos.toByteArray();
            return result;
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }


    /**
     * Converts plainText with the platform default charset before delegating, so for non-ASCII
     * text the signed bytes depend on that charset.
     */
    public byte[] addSign(String derCertFileFullPath, String derPrivateKeyFileFullPath, String derPrivateKeyPW, String plainText) {
        byte[] plainTextByte = plainText.getBytes();

        return addSign(derCertFileFullPath, derPrivateKeyFileFullPath, derPrivateKeyPW, plainTextByte);
    }


    /**
     * Reads the certificate file and the encrypted private key file fully into memory and hands
     * both to the byte-array overload. A missing file or read error is logged and becomes
     * INICoreException, and the password never appears in clear in the log.
     */
    public byte[] addSign(String derCertFileFullPath, String derPrivateKeyFileFullPath, String derPrivateKeyPW, byte[] plainTextByte) {
        try {
            byte[] certByte = null;
            byte[] keyByte = null;

            FileInputStream fisCert = null;
            FileInputStream fisKey = null;
            try {
                fisCert = new FileInputStream(derCertFileFullPath);
                int available;
                if ((available = fisCert.available()) > Integer.MAX_VALUE || available < Integer.MIN_VALUE)
                    throw new INICoreException(buildString(encodedTable[1629] - 1, encodedTable[1983], 2311));
                // available() on a freshly opened file stream reports the bytes left in the file,
                // which sizes the buffer for a single read.
                certByte = new byte[available];
                fisCert.read(certByte);
                fisKey = new FileInputStream(derPrivateKeyFileFullPath);
                if ((available = fisKey.available()) > Integer.MAX_VALUE || available < Integer.MIN_VALUE)
                    throw new INICoreException();
                keyByte = new byte[available];
                fisKey.read(keyByte);
            } catch (FileNotFoundException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[789], encodedTable[1629] - 1, 1997) + derCertFileFullPath);
                INISAFECore.CoreLogger(1, buildString(encodedTable[551], encodedTable[1600], encodedTable[1600] | 0x48e) + derPrivateKeyFileFullPath);
                INISAFECore.CoreLogger(1, buildString(encodedTable[551], encodedTable[418], 1938) + "****");
                INISAFECore.CoreLogger(1, buildString(encodedTable[1935], encodedTable[1935] - 1, 1931) + Hex.dumpHex(plainTextByte));
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[84], encodedTable[79]));
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (IOException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[11], 1718) + derCertFileFullPath
                        + buildString(-encodedTable[414], encodedTable[1983], 3102) + derPrivateKeyFileFullPath
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } finally {
                try {
                    // Either stream may be null if opening failed. Each close is tried on its own,
                    // so one failure does not skip the other.
                    fisCert.close();
                } catch (Exception e) {
                }
                try {
                    fisKey.close();
                } catch (Exception e) {
                }
            }

            // Runs after both streams are closed; the key bytes are already in memory.
            return addSign(certByte, keyByte, derPrivateKeyPW, plainTextByte);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Decrypts the private key file with the password, then signs through the object overload. A
     * load failure is logged with the password masked and thrown as INICoreException.
     */
    public byte[] addSign(X509Certificate derCert, String derPrivateKeyFileFullPath, String derPrivateKeyPW, byte[] plainTextByte) {
        try {
            PrivateKey derPrivateKey = null;
            try {
                derPrivateKey = INIHandlerKeyPair.loadPrivateKey(derPrivateKeyFileFullPath, derPrivateKeyPW);
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[264], 2565) + derPrivateKeyFileFullPath
                        + buildString(-encodedTable[414], encodedTable[1600], 2132) + "****"
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 534));
                throw err;
            }
            return addSign(derCert, derPrivateKey, plainTextByte);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Adds a signing layer over an existing signed message. plainTextByte must be an encoded
     * ContentInfo whose signatures verify. Its decoded SignedData becomes the content of a new
     * SignedData signed with the given key, and the result is BER-encoded, stored through
     * setSignedData and returned.
     */
    public byte[] addSign(X509Certificate derCert, PrivateKey derPrivateKey, byte[] plainTextByte) {
        try {
            ByteArrayOutputStream baos = null;
            BEREncoder encoder = null;
            ContentInfo content = null;
            boolean verifyResult = false;
            byte[] result;
            try {
                if (false) {
                    throw (ASN1Exception) null;
                }
                // verify also replaces signedBytes, signedDataObject and signatureData with the
                // input's values. A failed check is thrown as INICoreException, and the input is
                // never signed.
                verifyResult = verify(plainTextByte);
                INISAFECore.CoreLogger(4, buildString(encodedTable[192], encodedTable[540], 516) + verifyResult
                        + buildString(-encodedTable[414], -encodedTable[2772], 2341));

                if (!verifyResult) {
                    INISAFECore.CoreLogger(1, buildString(-14472, encodedTable[145], 1305) + Hex.dumpHex(plainTextByte)
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    throw new INICoreException(buildString(encodedTable[883], encodedTable[8], 1883));
                }
                // The input is decoded a second time here; the objects decoded by verify are not
                // reused.
                ByteArrayInputStream is = new ByteArrayInputStream(plainTextByte);
                BERDecoder decoder = new BERDecoder(is);
                content = new ContentInfo();
                content.decode(decoder);

                SigningSigner signer = new SigningSigner();
                signer.setSigningKey(derPrivateKey, derCert);
                // This path takes no signingTime and adds no encrypted attributes: neither the key
                // material nor the setProperty pairs.
                signer.setSigningTime();

                SigningSigner signers[] = {
                        signer
                };

                // The version is left at the SignedData default rather than this.version.
                SignedData sigData = new SignedData();
                sigData.setContent(content.getContent());
                sigData.sign(signers);

                baos = new ByteArrayOutputStream();
                encoder = new BEREncoder(baos);
                ContentInfo newContent = new ContentInfo();
                newContent.setContent(sigData);
                newContent.encode(encoder);
                result = ((ByteArrayOutputStream) encoder.getOutputStream()).toByteArray();
                // Overwrites the signedBytes that verify stored for the input.
                setSignedData(result);
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[875], 2040) +
                        Hex.dumpHex(plainTextByte) + buildString(-encodedTable[414], encodedTable[122], 1997));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);

                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (INICoreException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[875], 2040) +
                        Hex.dumpHex(plainTextByte) + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1556));
                throw err;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[875], 2040) +
                        Hex.dumpHex(plainTextByte) + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            } finally {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Loads the certificate, decrypts the PKCS#8 EncryptedPrivateKeyInfo with a password-based key
     * spec and signs through the object overload. Every cryptographic failure type maps to one
     * shared error code, while ASN.1 and I/O failures each get their own.
     */
    public byte[] addSign(byte[] X509CertBytes, byte[] EncryptedPrivateKeybyteArray, String pwd, byte[] plainTextByte) {
        try {
            try {
                if (false) {
                    throw (InvalidKeyException) null;
                }
                if (false) {
                    throw (InvalidKeySpecException) null;
                }
                if (false) {
                    throw (NoSuchPaddingException) null;
                }
                if (false) {
                    throw (InvalidAlgorithmParameterException) null;
                }
                if (false) {
                    throw (IllegalBlockSizeException) null;
                }
                if (false) {
                    throw (NoSuchProviderException) null;
                }
                if (false) {
                    throw (BadPaddingException) null;
                }
                if (false) {
                    throw (InvalidParameterSpecException) null;
                }
                if (false) {
                    throw (ASN1Exception) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                X509Certificate derCert = x509CertificateInfo.loadCertificate(X509CertBytes);
                EncryptedPrivateKeyInfo encryptKey = new EncryptedPrivateKeyInfo(EncryptedPrivateKeybyteArray);
                // pwd must be non-null, because toCharArray is called on it directly.
                PrivateKey derPrivateKey = encryptKey.decrypt(new PBEKeySpec(pwd.toCharArray()));

                return addSign(derCert, derPrivateKey, plainTextByte);
            } catch (InvalidKeyException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (InvalidKeySpecException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (NoSuchPaddingException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (InvalidAlgorithmParameterException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (IllegalBlockSizeException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (NoSuchProviderException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (BadPaddingException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (InvalidParameterSpecException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 742));
                throw err;
            } catch (ASN1Exception e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (IOException e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (Exception e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Single-attribute form: wraps type and content in a one-entry map.
     */
    public byte[] addUnauthenticatedAttributes(byte[] signedData, String type, byte[] content) {
        HashMap attributes = new HashMap();
        attributes.put(type, content);
        return addUnauthenticatedAttributes(signedData, attributes);
    }


    /**
     * Decodes a signed ContentInfo and runs verification only for logging. It then sets each map
     * entry as an unauthenticated attribute of the first signer and re-encodes the whole
     * ContentInfo with BER. A signer that fails verification is logged, but the attributes are
     * still added. Any error, including an empty signer list, is logged and yields null.
     */
    public byte[] addUnauthenticatedAttributes(byte[] signedData, HashMap attributes) {
        this.signedBytes = signedData;
        String key = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(this.signedBytes);
            BERDecoder decoder = new BERDecoder(is);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);

            PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
            // Kept in the field, so later getters see the modified SignedData.
            this.signedDataObject = ((SignedData) contentInfo.getContent());
            VerifyingSigner[] signers = this.signedDataObject.verify(pkcs7);

            INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[789], 1762) + signers.length
                    + buildString(-encodedTable[414], encodedTable[122], 1997));
            for (int cnt = 0; cnt < signers.length; cnt++) {
                boolean verifyResult = signers[cnt].getVerifyResult();

                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                        + buildString(-encodedTable[414], encodedTable[944] + 1, 373) + verifyResult
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                        + buildString(-encodedTable[414], encodedTable[222], 2372) + signers[cnt].getSigningTime()
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                if (!verifyResult) {
                    INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[733], encodedTable[4])
                            + new String(Base64Util.encode(signedData))
                            + buildString(-encodedTable[414], encodedTable[122], 1997));
                    buildString(-16132, -encodedTable[733], encodedTable[4]);
                    Base64Util.encode(signedData);
                    buildString(-encodedTable[414], encodedTable[122], 1997);
                }
            }

            // Only the first signer receives the attributes.
            SignerInfo signerInfo = signers[0].getSignerInfo();
            // A missing signing time is only logged; the attributes are added regardless.
            if (signerInfo.getSigningTime() == null) {
                INISAFECore.CoreLogger(1, buildString(-16132, encodedTable[3163] - 1, 3278) + signerInfo.getSigningTime()
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                buildString(-16132, encodedTable[587], 197);
            }
            // Map keys are attribute type names, and values must be byte arrays. The last key
            // handled is kept for the error message.
            for (Iterator it = attributes.keySet().iterator(); it.hasNext(); ) {
                key = (String) it.next();
                signerInfo.setUnauthenticatedAttributeValue(key, (byte[]) attributes.get(key));
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEREncoder encoder = new BEREncoder(baos);
            ContentInfo newContent = new ContentInfo();
            newContent.setContent(this.signedDataObject);
            newContent.encode(encoder);
            // BER output of the modified structure. signedBytes still holds the unmodified input.
            return baos.toByteArray();
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-16132, encodedTable[418], 2139) + key
                    + buildString(-encodedTable[414], -encodedTable[2772], encodedTable[35]) + Hex.dumpHex(this.signedBytes)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            return null;
        }
    }


    /**
     * Signs with files from disk and the current time; the empty signingTime means now in
     * signWithKeys.
     */
    public byte[] authSign(String certFQFN, String keyFQFN, String filePwd, byte[] plainText, String algorithm, String vidRandom) {
        return authSign(certFQFN, keyFQFN, filePwd, plainText, algorithm, vidRandom, "");
    }


    /**
     * File-based form of signWithKeys. signingTime is Base64 of decimal seconds, or empty for now.
     */
    public byte[] authSign(String certFQFN, String keyFQFN, String filePwd, byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        return signWithKeys(certFQFN, null, keyFQFN, null, filePwd, plainText, algorithm, vidRandom, signingTime);
    }


    /**
     * Assembles a SignedData from a signature made elsewhere, without using any private key. The
     * certificate supplies the issuer and serial number, and digestValue becomes the encrypted
     * digest exactly as given. When version is 1, the DER Attributes in
     * signermessageDigestSigningTimeContentType, as setAuthentedAttributes returns them, become
     * the authenticated attributes. The certificate is embedded, and the DER ContentInfo is stored
     * and returned.
     */
    public byte[] authSign(X509Certificate derCert, byte[] plainText, byte[] signermessageDigestSigningTimeContentType, byte[] digestValue, byte[] privatekeyR, String algorithm, String signingTime) {
        try {
            ByteArrayOutputStream baos = null;
            try {
                if (false) {
                    throw (ASN1Exception) null;
                }
                baos = new ByteArrayOutputStream();
                AlgorithmID digestAlgorithm = new AlgorithmID(algorithm, null);

                Data p7Data = new Data();
                p7Data.setContent(plainText);

                SigningSigner signer;
                signer = new SigningSigner();
                signer.setVersion(this.version);
                signer.setDigestAlgorithm(digestAlgorithm);
                Date signingTimeDate = null;

                // The parsed time only keys the attribute cipher. It is not set on the signer
                // here, so any signing time in the output comes from the supplied attributes.
                if ((signingTime != null) && (!signingTime.equals(""))) {
                    int timeInt = Integer.parseInt(new String(
                            Base64Util.decode(signingTime.getBytes())));

                    long signingTimeLong = timeInt * 1000L;
                    signingTimeDate = new Date(signingTimeLong);
                } else {
                    signingTimeDate = new Date();
                }
                SignerInfo signerInfoSet = signer.getSignerInfo();
                // Issuer and serial number identify the signer and are the only link between this
                // signer info and the embedded certificate.
                signerInfoSet.getIssuerAndSerialNumber().set(derCert);

                // privatekeyR is optional; the sign overload that forwards here passes null and so
                // leaves this attribute out.
                if (privatekeyR != null) {
                    byte[] privatekeyR_vidattr = doCipherAttribute(privatekeyR, signingTimeDate, 1);
                    signerInfoSet.setUnauthenticatedAttributeValue(
                            buildString(encodedTable[21], encodedTable[143], 216), privatekeyR_vidattr);
                }
                if (this.propertyBuffer.length() > 0) {
                    byte[] privatekeyR_etcattr = doCipherAttribute(this.propertyBuffer.toString().getBytes(), signingTimeDate, 1);
                    signerInfoSet.setUnauthenticatedAttributeValue(
                            buildString(encodedTable[21], encodedTable[143], encodedTable[143] | 0xa1), privatekeyR_etcattr);
                }

                // With any other version the supplied attributes are ignored and the signer
                // carries none.
                if (this.version == 1) {
                    DERDecoder decoder = new DERDecoder(signermessageDigestSigningTimeContentType);

                    Attributes signerAttributes = new Attributes();
                    signerAttributes.decode(decoder);

                    Enumeration attrEnum = signerAttributes.elements();
                    while (attrEnum.hasMoreElements()) {
                        // Attributes are copied one by one in their encoded order. Under PKCS#7, a
                        // signature over authenticated attributes covers exactly their DER
                        // encoding, so the external signature must have been made over these
                        // bytes.
                        signerInfoSet.addAuthenticatedAttribute((Attribute) attrEnum.nextElement());
                    }
                }

                // Stored as is; nothing here checks that it matches the content or the attributes.
                signerInfoSet.setEncryptedDigest(digestValue);
                SignedData cmsData;
                cmsData = new SignedData();
                cmsData.setVersion(this.version);
                cmsData.addMessageDigestAlgorithm(digestAlgorithm);
                cmsData.setContent(p7Data);
                // The signer certificate is always embedded, so a verifier can find it by issuer
                // and serial number.
                cmsData.addCertificate(derCert);
                cmsData.addSignerInfo(signerInfoSet);
                ContentInfo content = new ContentInfo();
                content.setContent(cmsData);
                DEREncoder enc = new DEREncoder();
                content.encode(enc);
                byte[] result = enc.toByteArray();
                setSignedData(result);
                return result;
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1941], 3049) + Hex.dumpHex(derCert.getEncoded())
                        + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[789], 1376) + Hex.dumpHex(signermessageDigestSigningTimeContentType)
                        + buildString(-encodedTable[414], encodedTable[1629] - 1, encodedTable[98]) + Hex.dumpHex(digestValue)
                        + buildString(-encodedTable[414], encodedTable[1935] - 1, 680) + algorithm
                        + buildString(-encodedTable[414], encodedTable[1600], key | 0xb00) + signingTime
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                e.printStackTrace();
                throw err;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[3163], 3238) + Hex.dumpHex(derCert.getEncoded())
                        + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[789], 1376) + Hex.dumpHex(signermessageDigestSigningTimeContentType)
                        + buildString(-encodedTable[414], encodedTable[1629] - 1, encodedTable[98]) + Hex.dumpHex(digestValue)
                        + buildString(-encodedTable[414], encodedTable[1935] - 1, 680) + algorithm
                        + buildString(-encodedTable[414], encodedTable[1600], key | 0xb00) + signingTime
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            } finally {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Byte-array form of signWithKeys: the certificate and the encrypted private key come from
     * memory.
     */
    public byte[] authSign(byte[] certValue, byte[] encryptedPrivateKeyValue, String filePwd, byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        return signWithKeys(null, certValue, null, encryptedPrivateKeyValue, filePwd, plainText, algorithm, vidRandom, signingTime);
    }


    /**
     * Same steps as signWithKeys, but the password arrives as a char array and reaches the key
     * loader without a String being created.
     */
    public byte[] authSign(byte[] certValue, byte[] encryptedPrivateKeyValue, char[] filePwdchar, byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        try {
            ByteArrayOutputStream baos = null;
            X509Certificate myCert = null;
            PrivateKey myKey = null;
            try {
                if (false) {
                    throw (ASN1Exception) null;
                }
                myCert = x509CertificateInfo.loadCertificate(certValue);
                myKey = INIHandlerKeyPair.loadPrivateKey(encryptedPrivateKeyValue, filePwdchar);

                byte[] secKey = INIHandlerKeyPair.getVIDRandom(myKey, false);

                baos = new ByteArrayOutputStream();

                AlgorithmID digestAlgorithm = new AlgorithmID(algorithm, null);

                Data p7Data = new Data();
                p7Data.setContent(plainText);

                SigningSigner signer;
                signer = new SigningSigner();
                signer.setVersion(this.version);
                signer.setSigningKey(myKey, myCert);
                signer.setDigestAlgorithm(digestAlgorithm);
                Date signingTimeDate = null;

                if ((signingTime != null) && (!signingTime.equals(""))) {
                    int timeInt = Integer.parseInt(new String(Base64Util.decode(signingTime.getBytes())));

                    long signingTimeLong = timeInt * 1000L;
                    signingTimeDate = new Date(signingTimeLong);
                } else {
                    signingTimeDate = new Date();
                }

                signer.setSigningTime(signingTimeDate);

                SignerInfo signerInfoSet = signer.getSignerInfo();
                // Encrypted in mode 1 under the signing-time key, so loadSignerAttributes can
                // reverse it.
                byte[] privatekeyR_vidattr = doCipherAttribute(secKey, signingTimeDate, 1);
                signerInfoSet.setUnauthenticatedAttributeValue(
                        buildString(encodedTable[21], encodedTable[143], 216), privatekeyR_vidattr);
                if (this.propertyBuffer.length() > 0) {
                    byte[] privatekeyR_etcattr = doCipherAttribute(this.propertyBuffer.toString().getBytes(), signingTimeDate, 1);
                    signerInfoSet.setUnauthenticatedAttributeValue(
                            buildString(encodedTable[21], encodedTable[143], encodedTable[143] | 0xa1), privatekeyR_etcattr);
                }

                SigningSigner[] signers = {signer};

                SignedData cmsData;
                cmsData = new SignedData();

                cmsData.setVersion(this.version);
                cmsData.addMessageDigestAlgorithm(digestAlgorithm);
                cmsData.setContent(p7Data);
                cmsData.sign(signers, vidRandom);

                ContentInfo content = new ContentInfo();
                content.setContent(cmsData);

                DEREncoder enc = new DEREncoder();
                content.encode(enc);

                byte[] result = enc.toByteArray();
                setSignedData(result);

                return result;
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1941], 3049) + Hex.dumpHex(myCert.getEncoded())
                        + buildString(-encodedTable[414], encodedTable[3456], 1736) + filePwdchar
                        + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (Exception e) {
                String msg = buildString(encodedTable[883], encodedTable[3163], 3238);
                if (myCert != null) {
                    msg = msg + Hex.dumpHex(myCert.getEncoded());
                } else {
                    msg += buildString(encodedTable[80], encodedTable[1032] - 1, 655);
                }
                if (myKey != null) {
                    msg = msg + buildString(-encodedTable[414], encodedTable[222], 2980) + "****";
                } else {
                    msg += buildString(-encodedTable[414], encodedTable[1077], 3355);
                }
                INISAFECore.CoreLogger(1, msg + buildString(-encodedTable[414], encodedTable[3456], 1736) + filePwdchar
                        + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            } finally {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Verifies every signer like verify, then always loads the encrypted attributes and the
     * re-encoded text for getPKCS7SignedData. Version 255 messages are checked by verifyPalm
     * instead and skip attribute loading. Errors are rethrown as INICoreException with a code per
     * failure type instead of returning false.
     */
    public boolean authVerify(byte[] signedData) {
        try {
            this.signedBytes = signedData;
            boolean verifyResult = false;

            // Reset first, so a failure or an early return leaves no stale value from a previous
            // message.
            this.pkcs7SignedData = null;
            try {
                if (false) {
                    throw (ASN1Exception) null;
                }
                if (false) {
                    throw (INICoreException) null;
                }
                ByteArrayInputStream is = new ByteArrayInputStream(signedData);
                BERDecoder decoder = new BERDecoder(is);
                ContentInfo contentInfo = new ContentInfo();
                contentInfo.decode(decoder);

                PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
                this.signedDataObject = ((SignedData) contentInfo.getContent());
                // Version 255 marks a message whose single signature covers the raw content
                // directly; verifyPalm handles it.
                if (this.signedDataObject.getVersion() == 255) {
                    if (verifyPalm(this.signedDataObject)) {
                        INISAFECore.CoreLogger(4, buildString(encodedTable[883], -encodedTable[146], 3162));
                        return true;
                    }
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[249], encodedTable[249] | 0x500));
                    return false;
                }
                // Returns one result per signer rather than throwing on a mismatch, so the loop
                // below decides the outcome.
                VerifyingSigner[] signers = this.signedDataObject.verify(pkcs7);

                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[789], 1762) + signers.length
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                // All signers must pass. The first failure returns false at once and leaves
                // signatureData from the signer before it.
                for (int cnt = 0; cnt < signers.length; cnt++) {
                    verifyResult = signers[cnt].getVerifyResult();

                    INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                            + buildString(-encodedTable[414], encodedTable[944] + 1, 373) + verifyResult
                            + buildString(-encodedTable[414], encodedTable[122], 1997));
                    INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                            + buildString(-encodedTable[414], encodedTable[222], 2372) + signers[cnt].getSigningTime()
                            + buildString(-encodedTable[414], encodedTable[122], 1997));
                    if (!verifyResult) {
                        return verifyResult;
                    }
                    this.signatureData = signers[cnt].getSignature();
                }
                // Read after the loop, so an empty signer list fails here with an index error that
                // surfaces as INICoreException.
                this.simpleSignatureData = signers[0].getSimpleSignatureData();
                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[80], 2617));

                // Runs only after all signers passed, and is keyed by the first signer's signing
                // time.
                loadSignerAttributes(signers);

                // Uses the contentInfo already decoded, so the text is the parsed structure
                // re-encoded with BER.
                this.pkcs7SignedData = encodeContent(contentInfo);

                return verifyResult;
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (INICoreException e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1622));
                throw err;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Takes the signing time as Base64 of decimal seconds, with empty or null meaning now,
     * converts it to a Date and delegates. An unparsable time is logged and then passed on as
     * null.
     */
    public byte[] doCipherAttribute(byte[] contents, String time, int mode) {
        Date locDate = null;
        try {
            if ((time != null) && (!time.equals(""))) {
                int timeInt = Integer.parseInt(new String(Base64Util.decode(time.getBytes())));

                long signingTimeLong = timeInt * 1000L;
                locDate = new Date(signingTimeLong);
            } else {
                locDate = new Date();
            }
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-15684, encodedTable[249], 945) + time
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        return doCipherAttribute(contents, locDate, mode);
    }


    /**
     * Encrypts (mode 1) or decrypts (mode 2) contents with a key and IV derived only from the
     * time. The 13 bytes after the two-byte header of the DER-encoded time are digested three
     * times with a fixed algorithm. The first 16 bytes of the result become the key and the next
     * 16 the IV. The same time always gives the same key, which is how verification reverses
     * signing. Returns null when the cipher step fails.
     */
    public byte[] doCipherAttribute(byte[] contents, Date time, int mode) {
        INICipher symmetric = null;
        byte[] doByte = null;
        byte[] iv = new byte[16];
        byte[] keyValues = new byte[16];

        DEREncoder derEncode = new DEREncoder();
        Time timeObj = new Time(time);
        INIMessageDigest md = new INIMessageDigest();
        byte[] digest_pvalue = new byte[13];
        try {
            timeObj.encode(derEncode);
            timeObj.getTime();
            // Offset 2 skips the tag and length bytes, and exactly 13 content bytes are taken, so
            // the time encoding must be at least 15 bytes long.
            System.arraycopy(derEncode.toByteArray(), 2, digest_pvalue, 0, 13);

            // Each round digests the previous output. The final digest must be at least 32 bytes
            // long, because both key and IV are cut from it.
            for (int cnt = 0; cnt < 3; cnt++) {
                digest_pvalue = md.doDigest(digest_pvalue, buildString(encodedTable[11], encodedTable[944], -encodedTable[2772]));
            }
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, time + buildString(-17248, encodedTable[80], 407));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        // Bytes 0 to 15 form the key and bytes 16 to 31 the IV, so the two never overlap.
        System.arraycopy(digest_pvalue, 0, keyValues, 0, 16);
        System.arraycopy(digest_pvalue, 16, iv, 0, 16);
        try {
            symmetric = new INICipher();
            // The session key is built for a fixed algorithm name and the cipher call uses a fixed
            // mode string; the encrypting and decrypting sides must use the same ones.
            doByte = symmetric.doSymmetric(mode,
                    symmetric.Symmetric_makeSessionKey(keyValues, buildString(encodedTable[11], encodedTable[1032] - 1, 2120)), iv,
                    buildString(encodedTable[11], encodedTable[1077], -encodedTable[1866]), contents);
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1629] - 1, 305)
                    + ((mode == 1) ? buildString(-15052, encodedTable[1032], 1090) : buildString(-17195, encodedTable[1032], 2659))
                    + buildString(encodedTable[98], encodedTable[1077], 1676) + time
                    + buildString(-encodedTable[414], encodedTable[3456], 2602) + Hex.dumpHex(contents)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        return doByte;
    }


    /**
     * Alternate time-keyed cipher, used by loadSignerAttributes when the primary attributes are
     * absent. It digests the 13 time bytes once and appends the byte-reversed digest to form a
     * 64-byte block. It then digests that block seven more times and cuts key and IV from the
     * first 32 bytes, as doCipherAttribute does.
     */
    public byte[] doCipherAttributeWithWizvera(byte[] contents, Date time, int mode) {
        INICipher symmetric = null;
        byte[] doByte = null;
        byte[] iv = new byte[16];
        byte[] keyValues = new byte[16];

        DEREncoder derEncode = new DEREncoder();
        Time timeObj = new Time(time);
        INIMessageDigest md = new INIMessageDigest();
        byte[] digest_pvalue = null;
        byte[] timed = new byte[13];
        try {
            timeObj.encode(derEncode);
            System.arraycopy(derEncode.toByteArray(), 2, timed, 0, 13);
            // The copies below assume a digest of exactly 32 bytes: a shorter one fails the
            // arraycopy and a longer one overruns byte256.
            byte[] firstDigest = md.doDigest(timed, buildString(encodedTable[11], encodedTable[944], -encodedTable[2772]));

            // the digest followed by its byte-reversed copy
            byte[] byte256 = new byte[32];
            int nCnt = firstDigest.length;
            int nCounter = 0;
            // Example: a digest d0..d31 gives byte256 = d31..d0, so b512 holds d0..d31 followed by
            // d31..d0.
            for (int pos = nCnt - 1; pos >= 0; pos--) {
                byte256[nCounter++] = firstDigest[pos];
            }

            byte b512[] = new byte[64];
            System.arraycopy(firstDigest, 0, b512, 0, 32);
            System.arraycopy(byte256, 0, b512, 32, 32);

            // Seven further rounds, each over the previous output; only the first 32 bytes of the
            // last one are used.
            for (int cnt = 0; cnt < 7; cnt++) {
                b512 = md.doDigest(b512, buildString(encodedTable[11], encodedTable[944], -encodedTable[2772]));
            }
            digest_pvalue = b512;
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, time + buildString(-17248, encodedTable[80], 407));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        // If the derivation failed, digest_pvalue is still null and this copy throws straight to
        // the caller.
        System.arraycopy(digest_pvalue, 0, keyValues, 0, 16);
        System.arraycopy(digest_pvalue, 16, iv, 0, 16);
        try {
            symmetric = new INICipher();
            doByte = symmetric.doSymmetric(mode,
                    symmetric.Symmetric_makeSessionKey(keyValues, buildString(encodedTable[11], encodedTable[1032] - 1, 2120)), iv,
                    buildString(encodedTable[11], encodedTable[1077], -encodedTable[1866]), contents);
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1629] - 1, 305)
                    + ((mode == 1) ? buildString(-15052, encodedTable[1032], 1090) : buildString(-17195, encodedTable[1032], 2659))
                    + buildString(encodedTable[98], encodedTable[1077], 1676) + time
                    + buildString(-encodedTable[414], encodedTable[3456], 2602) + Hex.dumpHex(contents)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        return doByte;
    }


    /**
     * Signs with files through sign and strips the ContentInfo wrapper, returning a bare DER
     * SignedData that eb_verify accepts. Failures are logged and rethrown with the original
     * message appended.
     */
    public byte[] eb_sign(String derCertFileFullPath, String derPrivateKeyFileFullPath, String derPrivateKeyPW, byte[] plainText, String algorithm, String vidRandom) throws Exception {
        try {
            if (false) {
                throw (INICoreException) null;
            }
            // The empty signingTime means the current time.
            byte[] signdata = sign(derCertFileFullPath, derPrivateKeyFileFullPath, derPrivateKeyPW, plainText, algorithm, vidRandom, "");
            // Removing the wrapper is the only difference from what sign returns.
            return removeContentType(signdata);
        } catch (INICoreException e) {
            INISAFECore.CoreLogger(1, buildString(-21016, encodedTable[875], 2711) + derCertFileFullPath
                    + buildString(-encodedTable[414], encodedTable[80], 2356) + derPrivateKeyFileFullPath
                    + buildString(-encodedTable[414], encodedTable[143], 2584) + "****"
                    + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                    + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new INICoreException(buildString(encodedTable[139], encodedTable[3456], 652) + e.toString());
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-21016, encodedTable[875], 2711) + derCertFileFullPath
                    + buildString(-encodedTable[414], encodedTable[80], 2356) + derPrivateKeyFileFullPath
                    + buildString(-encodedTable[414], encodedTable[143], 2584) + "****"
                    + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                    + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new Exception(buildString(encodedTable[215], encodedTable[1935] - 1, 1633) + e.toString());
        }
    }


    /**
     * Same as the file form, but takes the certificate object and the encrypted private key bytes.
     */
    public byte[] eb_sign(X509Certificate derCert, byte[] EncryptedPrivateKeybyteArray, String pwd, byte[] plainText, String algorithm, String vidRandom) throws Exception {
        try {
            if (false) {
                throw (INICoreException) null;
            }
            byte[] signdata = sign(derCert, EncryptedPrivateKeybyteArray, pwd, plainText, algorithm, vidRandom, "");
            return removeContentType(signdata);
        } catch (INICoreException e) {
            INISAFECore.CoreLogger(1, buildString(-21016, encodedTable[1460], 1810) + Hex.dumpHex(derCert.getEncoded())
                    + buildString(-encodedTable[414], encodedTable[222], 2980) + Hex.dumpHex(EncryptedPrivateKeybyteArray)
                    + buildString(-encodedTable[414], encodedTable[143], 2584) + "****"
                    + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                    + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new INICoreException(buildString(encodedTable[139], encodedTable[3456], 652) + e.toString());
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-21016, encodedTable[1460], 1810) + Hex.dumpHex(derCert.getEncoded())
                    + buildString(-encodedTable[414], encodedTable[222], 2980) + Hex.dumpHex(EncryptedPrivateKeybyteArray)
                    + buildString(-encodedTable[414], encodedTable[143], 2584) + "****"
                    + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                    + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new Exception(buildString(encodedTable[215], encodedTable[1935] - 1, 1633) + e.toString());
        }
    }


    /**
     * Verifies a bare SignedData, as eb_sign produces it, by first re-wrapping it with
     * addContentType. It works only on local objects, so unlike verify it leaves signedBytes,
     * signedDataObject and the signature fields untouched. Any error is printed and reported as
     * false. true requires every signer to pass, and a message without signers yields false.
     */
    public boolean eb_verify(byte[] plainData) {
        boolean verifyResult = false;
        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            // Throws IllegalArgumentException for input that is not a bare SignedData; the catch
            // below turns that into false.
            byte[] convertPlainData = addContentType(plainData);
            ByteArrayInputStream is = new ByteArrayInputStream(convertPlainData);
            BERDecoder decoder = new BERDecoder(is);
            ContentInfo content = new ContentInfo();
            content.decode(decoder);

            new PKCS7ManageCert();
            PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
            SignedData sigData = (SignedData) content.getContent();

            // Version 255 messages go to verifyPalm, and its exceptions land in the catch below as
            // false.
            if (sigData.getVersion() == 255) {
                if (verifyPalm(sigData)) {
                    return true;
                }
                return false;
            }
            VerifyingSigner[] signers = sigData.verify(pkcs7);

            for (int cnt = 0; cnt < signers.length; cnt++) {
                verifyResult = signers[cnt].getVerifyResult();
                if (!verifyResult) {
                    return verifyResult;
                }
            }
        } catch (ASN1Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifyResult;
    }


    /**
     * Wraps a bare BER EnvelopedData in a ContentInfo; envelop_removeContentType reverses this.
     * Input that does not decode is logged and rejected with IllegalArgumentException.
     */
    public byte[] envelop_addContentType(byte[] env) throws IOException {
        EnvelopedData envelopData = null;
        ByteArrayOutputStream baos = null;
        BEREncoder encoder = null;
        try {
            BERDecoder decoder = new BERDecoder(env);
            envelopData = new EnvelopedData();
            envelopData.decode(decoder);
        } catch (Exception e) {
            e.printStackTrace();
            INISAFECore.CoreLogger(1, buildString(encodedTable[215], encodedTable[5], 876) + Hex.dumpHex(env)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new IllegalArgumentException(buildString(encodedTable[258], -encodedTable[2], 3335));
        }

        try {
            baos = new ByteArrayOutputStream();
            encoder = new BEREncoder(baos);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContent(envelopData);
            contentInfo.encode(encoder);
            byte[] result = baos.toByteArray();
            return result;
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }


    /**
     * Opens an enveloped message with a key and certificate loaded from files and returns the
     * plaintext bytes. It also records the content-encryption IV and session key in static fields
     * for get_envelopedDataIVdata and get_envelopedDataSKdata. Any failure is logged with the
     * password masked and rethrown unchanged.
     */
    public byte[] envelop_decrypt(byte[] p7, String signCertFullPathWithFileName, String signKeyFullPathWithFileName, String signKeyPW, String vidRandom) {
        try {
            INISAFECore.CoreLogger(4, buildString(encodedTable[84], encodedTable[1629], 688) + Hex.dumpHex(p7));
            INISAFECore.CoreLogger(4, buildString(encodedTable[789], encodedTable[222], 1219) + signCertFullPathWithFileName);
            INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[222], 1235) + signKeyFullPathWithFileName);
            INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1983], 1088) + "****");

            BERDecoder decoder = new BERDecoder(p7);

            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);

            contentInfo.getContentType().getName();

            // The key holder is built from paths and password in the order key file, password,
            // certificate file.
            PKCS7RSAKey key = new PKCS7RSAKey(signKeyFullPathWithFileName,
                    signKeyPW, signCertFullPathWithFileName);

            EnvelopedData envelopData = (EnvelopedData) contentInfo.getContent();
            // vidRandom goes to open together with the key holder.
            envelopData.open(key, vidRandom);
            // After opening, any content type other than data is refused before the key is stored.
            if (!envelopData.getContentType().equals(PKCS7Factory.data)) {
                INISAFECore.CoreLogger(1, buildString(-encodedTable[2], -encodedTable[2] << 1, encodedTable[1629] - 1));

                throw new INICoreException(buildString(-encodedTable[2], -encodedTable[2] << 1, encodedTable[1629] - 1));
            }

            Data p7Data = (Data) envelopData.getContent();

            // Only the first recipient's recovered key is kept, even when the message lists
            // several recipients.
            RecipientInfo recipientInfo = (RecipientInfo) envelopData.getRecipientInfos().get(0);

            String dataEncryptAlgorithm = envelopData.getEncryptedContentInfo().
                    getContentEncryptionAlgorithm().getAlgName();
            byte[] packedSK = envelopData.getEncryptedContentInfo().
                    getContentEncryptionAlgorithm().getParameter();
            // The algorithm parameter holds the IV as a DER OCTET STRING, the same form
            // envelop_encrypt writes.
            envelopedIvData = new DERDecoder(packedSK).decodeOctetString();
            byte[] secretKeyByte = recipientInfo.getRawKey();

            // Wraps the raw key bytes under the content algorithm's name through a named provider.
            // This overwrites the static value that every instance sees.
            envelopedSecretKeyData = SecretKeyFactory.getInstance(dataEncryptAlgorithm,
                    buildString(encodedTable[139], encodedTable[413], 3364))
                    .generateSecret(new SecretKeySpec(secretKeyByte, dataEncryptAlgorithm));

            // p7 now holds the plaintext. The catch below logs p7, which is still the input when
            // the failure came earlier.
            p7 = p7Data.getRawContent();
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[84], encodedTable[1941], 2854));
            INISAFECore.CoreLogger(1, buildString(encodedTable[84], encodedTable[1629], 688) + Hex.dumpHex(p7));
            INISAFECore.CoreLogger(1, buildString(encodedTable[789], encodedTable[222], 1219) + signCertFullPathWithFileName);
            INISAFECore.CoreLogger(1, buildString(encodedTable[551], encodedTable[222], 1235) + signKeyFullPathWithFileName);
            INISAFECore.CoreLogger(1, buildString(encodedTable[551], encodedTable[1983], 1088) + "****");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw sneakyThrow(e);
        }
        return p7;
    }


    /**
     * Opens with key objects and a fixed default vidRandom.
     */
    public byte[] envelop_decrypt(byte[] p7, X509Certificate myCert, PrivateKey myKey) {
        return envelop_decrypt(p7, myCert, myKey, buildString(encodedTable[11], encodedTable[1032] - 1, 3358));
    }


    /**
     * Object form of envelop_decrypt: the same steps and the same static side effects, without any
     * file access.
     */
    public byte[] envelop_decrypt(byte[] p7, X509Certificate myCert, PrivateKey myKey, String vidRandom) {
        try {
            INISAFECore.CoreLogger(4, buildString(encodedTable[84], encodedTable[1629], 688) + Hex.dumpHex(p7));

            BERDecoder decoder = new BERDecoder(p7);

            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);

            contentInfo.getContentType().getName();

            PKCS7RSAKey key = new PKCS7RSAKey(myKey, myCert);

            EnvelopedData envelopData = (EnvelopedData) contentInfo.getContent();
            envelopData.open(key, vidRandom);
            if (!envelopData.getContentType().equals(PKCS7Factory.data)) {
                INISAFECore.CoreLogger(1, buildString(-encodedTable[2], -encodedTable[2] << 1, encodedTable[1629] - 1));

                throw new INICoreException(buildString(-encodedTable[2], -encodedTable[2] << 1, encodedTable[1629] - 1));
            }
            Data p7Data = (Data) envelopData.getContent();
            RecipientInfo recipientInfo = (RecipientInfo) envelopData.getRecipientInfos().get(0);

            String dataEncryptAlgorithm = envelopData.getEncryptedContentInfo().
                    getContentEncryptionAlgorithm().getAlgName();
            byte[] packedSK = envelopData.getEncryptedContentInfo().
                    getContentEncryptionAlgorithm().getParameter();
            envelopedIvData = new DERDecoder(packedSK).decodeOctetString();
            byte[] secretKeyByte = recipientInfo.getRawKey();

            envelopedSecretKeyData = SecretKeyFactory.getInstance(dataEncryptAlgorithm,
                    buildString(encodedTable[139], encodedTable[413], 3364))
                    .generateSecret(new SecretKeySpec(secretKeyByte, dataEncryptAlgorithm));

            p7 = p7Data.getRawContent();
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[84], encodedTable[1941], 2854));
            INISAFECore.CoreLogger(1, buildString(encodedTable[84], encodedTable[1629], 688) + Hex.dumpHex(p7));
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw sneakyThrow(e);
        }
        return p7;
    }


    /**
     * Seals with a random IV; the session key is chosen inside seal.
     */
    public byte[] envelop_encrypt(byte[] plainData, X509Certificate x509Cert, String algorithm, String vidRandom) throws INICoreException {
        return envelop_encrypt(plainData, x509Cert, null, null, algorithm, vidRandom);
    }


    /**
     * Uses the given IV; the session key is still chosen inside seal.
     */
    public byte[] envelop_encrypt(byte[] plainData, X509Certificate x509Cert, byte[] ivData, String algorithm, String vidRandom) throws INICoreException {
        return envelop_encrypt(plainData, x509Cert, ivData, null, algorithm, vidRandom);
    }


    /**
     * Encrypts plainData for the holder of x509Cert and returns a BER ContentInfo around the
     * EnvelopedData. The IV goes into the content-encryption algorithm parameter as a DER OCTET
     * STRING, which envelop_decrypt reads back. With keyData the given key and IV are used;
     * without it, seal picks the key. Failures are logged with the key masked and thrown as
     * INICoreException.
     */
    public byte[] envelop_encrypt(byte[] plainData, X509Certificate x509Cert, byte[] ivData, byte[] keyData, String algorithm, String vidRandom) throws INICoreException {
        ByteArrayOutputStream baos = null;
        byte[] output;
        String defaultAlgName = buildString(encodedTable[875], encodedTable[1032], 2982);

        try {
            // The key-encryption algorithm depends on a marker inside algorithm. The test is > 0,
            // so a marker at index 0 does not count and the default name is used.
            String algName = algorithm.indexOf(buildString(encodedTable[1515], encodedTable[1032] - 1, 320)) > 0
                    ? buildString(encodedTable[21], encodedTable[143], 1656) : defaultAlgName;
            AlgorithmID digestAlgorithm = new AlgorithmID(algName);
            // Content encryption always uses one fixed algorithm, whatever algorithm says.
            AlgorithmID dataEncryptAlgorithm = new AlgorithmID(buildString(encodedTable[11], encodedTable[413], 1350));

            DEREncoder encoder = new DEREncoder();
            // Without a caller IV, 16 random bytes are generated.
            if (ivData == null) {
                SecureRandom ivSR = new SecureRandom();
                byte[] ivDataval = new byte[16];
                ivSR.nextBytes(ivDataval);
                encoder.encodeOctetString(ivDataval);
            } else {
                encoder.encodeOctetString(ivData);
            }

            // The parameter is the encoded OCTET STRING: 16 IV bytes become 18 bytes, with tag
            // 0x04 and length 0x10 in front.
            byte[] parameterData = encoder.toByteArray();
            dataEncryptAlgorithm.setParameter(parameterData);

            baos = new ByteArrayOutputStream();
            BEREncoder cmsEnvelopedData = new BEREncoder(baos);

            Data p7Data = new Data();
            p7Data.setContent(plainData);

            Sealer sealer = new Sealer();
            // The algorithm chosen above is set as the key-encryption algorithm for this
            // recipient.
            sealer.setKeyEncryptionAlgorithm(digestAlgorithm);
            sealer.setCertificate(x509Cert);
            // Exactly one recipient is sealed.
            Sealer[] sealers = {sealer};

            EnvelopedData envelopData = new EnvelopedData();
            envelopData.setContent(p7Data);

            if (keyData != null) {
                // Explicit-key path: the same ivData and a session key built from keyData under
                // the fixed algorithm name.
                envelopData.seal(dataEncryptAlgorithm, ivData,
                        new INICipher().Symmetric_makeSessionKey(keyData, buildString(encodedTable[11], encodedTable[1032] - 1, 2120)),
                        sealers, algorithm, vidRandom);
            } else {
                // No explicit key or IV is passed on this path.
                envelopData.seal(dataEncryptAlgorithm, sealers, algorithm, vidRandom);
            }
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContent(envelopData);
            contentInfo.encode(cmsEnvelopedData);

            // BER output collected through baos. The finally closes it, and absorbs the error when
            // baos is still null.
            output = baos.toByteArray();
        } catch (Exception e) {
            if (ivData != null) {
                INISAFECore.CoreLogger(4, buildString(encodedTable[84], encodedTable[1629], 688) + Hex.dumpHex(ivData));
            }
            if (keyData != null) {
                INISAFECore.CoreLogger(4, buildString(encodedTable[84], encodedTable[1629], 688) + "****");
            }
            INISAFECore.CoreLogger(1, buildString(encodedTable[84], encodedTable[540], 1036) + Hex.dumpHex(plainData)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new INICoreException(e);
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
        return output;
    }


    /**
     * Reverses envelop_addContentType: decodes a ContentInfo and returns the inner EnvelopedData
     * DER-encoded. Failures are logged and rethrown unchanged.
     */
    public byte[] envelop_removeContentType(byte[] arrayData) {
        try {
            try {
                BERDecoder derDecoder = new BERDecoder(arrayData);
                ContentInfo content = new ContentInfo();
                content.decode(derDecoder);

                EnvelopedData envelopedData = (EnvelopedData) content.getContent();
                DEREncoder derEncoder = new DEREncoder();
                envelopedData.encode(derEncoder);
                return derEncoder.toByteArray();
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[215], encodedTable[93], 2117) + Hex.dumpHex(arrayData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Content of the last decoded SignedData as text. It needs a prior call that set
     * signedDataObject, and content of the data type; otherwise the null reference or the cast
     * throws.
     */
    public String getData() {
        Data data = (Data) this.signedDataObject.getContentInfo().getContent();

        return data.toString();
    }


    public Data getDataObject() {
        ContentInfo contentInfo = this.signedDataObject.getContentInfo();

        return (Data) contentInfo.getContent();
    }


    /**
     * Parses lazily on first use. parseData always assigns the field, so later calls return that
     * first result without parsing again.
     */
    public Properties getDataProperties() {
        if (this.dataProperties == null) {
            parseData();
        }
        return this.dataProperties;
    }


    /**
     * Filled by authVerify and by verify with loadAttributes set; null otherwise.
     */
    public byte[] getPKCS7SignedData() {
        return this.pkcs7SignedData;
    }


    /**
     * Set only by the re-packaging sign overload, when the message already had content.
     */
    public String getPlainTextinSignedData() {
        return this.plainData;
    }


    /**
     * Base64 of the key material recovered by loadSignerAttributes. If encoding throws, the raw
     * bytes are returned instead.
     */
    public byte[] getPrivatekeyR() {
        try {
            return Base64Util.encode(this.privatekeyR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.privatekeyR;
    }


    /**
     * Signature of the last signer checked by the most recent successful verification.
     */
    public byte[] getSignatureData() {
        if (this.signatureData == null) {
            return null;
        }
        return this.signatureData;
    }


    /**
     * Returns one entry per signer as an Object array of certificate, signed bytes, signature and
     * algorithm name, so the signatures can be checked with another engine. It decodes signedBytes
     * again and replaces signedDataObject. Errors are printed, and the entries gathered so far are
     * returned, possibly none.
     */
    public ArrayList getSignatureObject() {
        ArrayList result = new ArrayList();
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(this.signedBytes);
            BERDecoder decoder = new BERDecoder(is);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);
            this.signedDataObject = ((SignedData) contentInfo.getContent());

            // Version 255: only the first signer is used, the raw content is the signed data, and
            // the algorithm is the same fixed name verifyPalm uses.
            if (this.signedDataObject.getVersion() == 255) {
                byte[] data = ((Data) this.signedDataObject.getContent()).getRawContent();
                Enumeration signers = this.signedDataObject.getSignerInfos();
                SignerInfo signer = null;
                if (signers.hasMoreElements()) {
                    signer = (SignerInfo) signers.nextElement();
                }
                // signer is null when there are no signer infos; this call then throws into the
                // catch, and an empty list is returned.
                byte[] signature = signer.getEncryptedDigest();
                String alg = buildString(encodedTable[11], encodedTable[1600], 317);

                X509Certificate cert = findCertificate(this.signedDataObject.getCertificates(), signer);
                result.add(new Object[]{
                        cert, data, signature, alg});
            } else {
                DEREncoder encoder = new DEREncoder();
                // The content is re-encoded with DER so its value octets can be cut out at a known
                // position.
                this.signedDataObject.getContentInfo().getContent().encode(encoder);
                byte[] encodedData = encoder.toByteArray();

                // skip the tag and length octets of the encoded content
                int skipIndex = 2;
                // Tag byte plus one length byte makes 2, both in short form and for the indefinite
                // marker 0x80, stored as -128. In long form the low seven bits count the extra
                // length bytes: 0x82 means two more, so the value starts at index 4.
                if ((encodedData[1] != -128) && ((encodedData[1] & 0x80) != 0)) {
                    skipIndex = (encodedData[1] & 0x7F) + 2;
                }
                Enumeration signers = this.signedDataObject.getSignerInfos();

                while (signers.hasMoreElements()) {
                    SignerInfo signer = (SignerInfo) signers.nextElement();

                    // The value bytes are the same for every signer, but a fresh copy is made for
                    // each one.
                    byte[] messageDigest = new byte[encodedData.length - skipIndex];

                    System.arraycopy(encodedData, skipIndex, messageDigest, 0, encodedData.length - skipIndex);

                    X509Certificate cert = findCertificate(this.signedDataObject.getCertificates(), signer);

                    byte[] data;
                    // Version 0 signers, and signers without authenticated attributes, signed the
                    // content itself. Otherwise, as PKCS#7 defines, the signature covers the DER
                    // authenticated attributes.
                    if (signer.getVersion() == 0) {
                        data = messageDigest;
                    } else if (!signer.hasAuthenticatedAttributes()) {
                        data = messageDigest;
                    } else {
                        data = signer.getDERAuthAttrs();
                    }
                    byte[] signature = signer.getEncryptedDigest();
                    String alg = null;

                    // When the certificate's key algorithm name contains a marker, the content is
                    // used even if attributes exist, and a suffix is added to the digest algorithm
                    // name. A signer with no matching certificate leaves cert null, which throws
                    // here and ends the list.
                    if (cert.getPublicKey().getAlgorithm().indexOf(buildString(-encodedTable[1370], encodedTable[944] + 1, 1637)) >= 0) {
                        data = messageDigest;
                        alg = signer.getDigestAlgorithm().getAlgName() + buildString(encodedTable[413], encodedTable[1629], 3433);
                    } else {
                        alg = signer.getDigestAlgorithm().getAlgName();
                    }
                    result.add(new Object[]{
                            cert, data, signature, alg});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public byte[] getSignedData() {
        return this.signedBytes;
    }


    public SignedData getSignedDataObject() {
        return this.signedDataObject;
    }


    public Enumeration getSignedDataObjectCertificates() {
        return getSignedDataObject().getCertificates();
    }


    public int getSignedDataObjectVersion() {
        return this.signedDataObject.getVersion();
    }


    /**
     * Base64 text of signedBytes without header lines; an encoding failure becomes
     * INICoreException.
     */
    public String getSignedDataToPem() throws INICoreException {
        try {
            if (false) {
                throw (IOException) null;
            }
            String sigPem = new String(Base64Util.encode(this.signedBytes));
            return sigPem;
        } catch (IOException e) {
            INISAFECore.CoreLogger(1, buildString(-16132, encodedTable[3163] - 1, 2657) + Hex.dumpHex(this.signedBytes)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new INICoreException(buildString(encodedTable[11], encodedTable[540], 2924));
        }
    }


    /**
     * First entry of getSigningTimes, or null.
     */
    public String getSigningTime() {
        return getSigningTime(0);
    }


    /**
     * An out-of-range num, negative ones included, gives null instead of an exception. Each call
     * decodes and verifies the message again.
     */
    public String getSigningTime(int num) {
        List signingTimes = getSigningTimes();
        if ((num >= 0) && (num < signingTimes.size())) {
            return (String) signingTimes.get(num);
        }
        return null;
    }


    /**
     * Decodes and verifies signedBytes again, then formats each signer's signing time with a fixed
     * pattern. Times are collected for every signer whose time is present, whether or not its
     * signature passed. Version 255 messages run verifyPalm and then yield no times. Errors are
     * logged and whatever was gathered is returned, and with no signedBytes the list is empty.
     */
    public List getSigningTimes() {
        List signingTimes = new ArrayList();
        if (this.signedBytes == null) {
            return signingTimes;
        }
        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            if (false) {
                throw (INICoreException) null;
            }
            ByteArrayInputStream is = new ByteArrayInputStream(this.signedBytes);
            BERDecoder decoder = new BERDecoder(is);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);

            new PKCS7ManageCert();
            PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
            this.signedDataObject = ((SignedData) contentInfo.getContent());

            if (this.signedDataObject.getVersion() == 255) {
                // A failed check returns the empty list. A passing one also ends with no entries,
                // since this path reads no times.
                if (!verifyPalm(this.signedDataObject)) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[249], encodedTable[249] | 0x500));

                    return signingTimes;
                }
                INISAFECore.CoreLogger(4, buildString(encodedTable[883], -encodedTable[146], 3162));
            } else {
                VerifyingSigner[] signers = this.signedDataObject.verify(pkcs7);

                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[789], 1762) + signers.length
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                for (int cnt = 0; cnt < signers.length; cnt++) {
                    Date signingTime = signers[cnt].getSigningTime();
                    DateFormat dformat = new SimpleDateFormat(buildString(encodedTable[944] + 1, encodedTable[3456], 1518));
                    if (signingTime != null) {
                        // Only non-null times are added, so the list can be shorter than the
                        // signer count and its positions need not match signer positions.
                        signingTimes.add(dformat.format(signingTime));
                    }
                }
            }
        } catch (ASN1Exception e) {
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException coreErr = new INICoreException(e);
            coreErr.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
        } catch (INICoreException icE) {
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, icE);
            INICoreException coreErr = new INICoreException(icE);
            coreErr.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1622));
        } catch (Exception e) {
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException coreErr = new INICoreException(e);
            coreErr.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
        }
        return signingTimes;
    }


    public byte[] getSimpleSignatureData() {
        return this.simpleSignatureData;
    }


    /**
     * Pairs parsed from the properties attribute by loadSignerAttributes; null before any load.
     */
    public HashMap getUnauthenticateAttributeValue() {
        return this.signerAttributeValue;
    }


    /**
     * Decrypted properties attribute bytes, or null when the attribute is absent or does not
     * decrypt.
     */
    public byte[] getUnauthenticateAttributes() {
        return this.signerAttributes;
    }


    /**
     * Static: returns the IV from the latest envelop_decrypt in any instance.
     */
    public byte[] get_envelopedDataIVdata() {
        return envelopedIvData;
    }


    public javax.crypto.SecretKey get_envelopedDataSKdata() {
        return envelopedSecretKeyData;
    }


    /**
     * Raw content bytes of the last decoded SignedData; like getData, it needs a prior decode.
     */
    public byte[] getbyteData() {
        Data data = (Data) this.signedDataObject.getContentInfo().getContent();

        return data.getRawContent();
    }


    /**
     * Base64 form of the byte[] overload.
     */
    public String removeContentType(String sigBase64Token) {
        byte[] signedData = Base64Util.decode(sigBase64Token.getBytes());
        byte[] format_sigData = removeContentType(signedData);

        format_sigData = Base64Util.encode(format_sigData);
        String result = new String(format_sigData);
        return result;
    }


    /**
     * Decodes a DER ContentInfo that holds SignedData and returns only the SignedData,
     * DER-encoded; addContentType restores the wrapper. Failures are logged in hex and rethrown
     * unchanged.
     */
    public byte[] removeContentType(byte[] signedData) {
        try {
            try {
                DERDecoder derDecoder = new DERDecoder(signedData);
                ContentInfo content = new ContentInfo();
                content.decode(derDecoder);

                // A ContentInfo holding any other type throws ClassCastException into the catch.
                SignedData signedDataObj = (SignedData) content.getContent();
                DEREncoder encoder = new DEREncoder();
                signedDataObj.encode(encoder);

                byte[] resultData = encoder.toByteArray();

                return resultData;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[121], 1466) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Builds the DER authenticated attributes an external signer must sign: the digest of
     * plainText with algorithm, the signing time and the data content type. A part that fails is
     * logged and left out, and null is returned if the final encoding fails. authSign decodes
     * bytes of this form from its signermessageDigestSigningTimeContentType argument when version
     * is 1.
     */
    public byte[] setAuthentedAttributes(byte[] plainText, String signingTime, String algorithm) {
        byte[] result = null;
        SignerInfo signerInfo = new SignerInfo();
        INIMessageDigest md = new INIMessageDigest();
        try {
            // The message digest attribute holds the digest of plainText, so the content later
            // given to authSign must be these same bytes.
            byte[] digest = md.doDigest(plainText, algorithm);
            signerInfo.setAttrMessageDigest(digest);
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[15], encodedTable[875], 2297) + Hex.dumpHex(plainText)
                    + buildString(-encodedTable[414], encodedTable[1935] - 1, 680) + algorithm
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (PKCS7Exception) null;
            }
            Date signingTimeDate = null;

            // Same Base64 decimal-seconds format as the signing paths. An invalid value is logged
            // and the time attribute is left out.
            if ((signingTime != null) && (!signingTime.equals(""))) {
                int timeInt = Integer.parseInt(new String(Base64Util.decode(signingTime.getBytes())));

                long signingTimeLong = timeInt * 1000L;
                signingTimeDate = new Date(signingTimeLong);
            } else {
                signingTimeDate = new Date();
            }
            signerInfo.setSigningTime(signingTimeDate);
        } catch (NumberFormatException e) {
            INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[733], 129) + signingTime
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        } catch (IOException e) {
            INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[733], 129) + signingTime
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        } catch (PKCS7Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[1935], encodedTable[872], 2254) + signingTime
                    + buildString(-encodedTable[414], encodedTable[122], 1997));
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        try {
            // The content type attribute always names data, which matches the Data content
            // authSign builds.
            signerInfo.setAttrContentType(new Data().getType());
        } catch (PKCS7Exception e) {
            INISAFECore.CoreLogger(1, buildString(-encodedTable[2], encodedTable[4], 3137));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }

        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            // DER form of the attribute set, the form a signature over authenticated attributes
            // covers.
            result = signerInfo.getDERAuthAttrs();
        } catch (ASN1Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[11], encodedTable[1265], 369));
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        return result;
    }


    /**
     * Appends one name/value pair to propertyBuffer; the next signing encrypts the whole buffer
     * into an unauthenticated attribute. A repeated name is appended again, not replaced.
     */
    public void setProperty(String name, String value) {

        String perProperty = name +
                buildString(encodedTable[542], encodedTable[122], 2617) + value;
        // The list separator goes only between pairs: after setProperty(a, 1) and setProperty(b,
        // 2), the buffer holds a, the name/value separator, 1, the list separator, b, the
        // name/value separator, 2.
        if (this.propertyBuffer.length() > 0) {
            this.propertyBuffer.append(buildString(encodedTable[135], encodedTable[122], key | 0xb00));
        }
        this.propertyBuffer.append(perProperty);
    }


    /**
     * Sets the bytes that getSignatureObject, getSigningTimes and getSignedDataToPem read; the
     * signing paths call it with their result.
     */
    public void setSignedData(byte[] signedData) {
        this.signedBytes = signedData;
    }


    /**
     * Affects only signatures created afterwards. The version goes into each new signer and
     * SignedData, and authSign copies supplied attributes only for 1.
     */
    public void setVersion(int version) {
        this.version = version;
    }


    /**
     * Re-packages an existing signed message without signing anew, keeping the ContentInfo
     * wrapper; see the seven-argument form.
     */
    public String sign(X509Certificate x509Cert, byte[] signedContent, String plainText, String signingTime, String charset, String defaultCharset) throws Exception {
        return sign(x509Cert, signedContent, plainText, signingTime, charset, defaultCharset, false);
    }


    /**
     * Takes an encoded ContentInfo holding SignedData and returns it Base64-encoded after two
     * adjustments. When it carries content, that content is decoded to text into plainData; when
     * it carries none, plainText is attached as the content. x509Cert is added if the message has
     * no certificates. No signature is computed, and useContentType true strips the ContentInfo
     * wrapper from the output.
     */
    public String sign(X509Certificate x509Cert, byte[] signedContent, String plainText, String signingTime, String charset, String defaultCharset, boolean useContentType) throws Exception {
        SignedData signedDataObject;
        ContentInfo contentInfo;
        byte[] data;
        String text;
        try {
            BERDecoder decoder = new BERDecoder(signedContent);
            contentInfo = new ContentInfo();
            contentInfo.decode(decoder);
            signedDataObject = (SignedData) contentInfo.getContent();
            data = null;
            text = null;
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[4], encodedTable[4] | 0x180));
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new Exception(buildString(encodedTable[192], -encodedTable[255], 804));
        }
        try {
            Data pkcs7Data = (Data) signedDataObject.getContent();
            if (pkcs7Data != null)
                data = pkcs7Data.getRawContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((data != null) && (data.length != 0)) {
            // charset wins only when it is non-empty and differs from defaultCharset; otherwise
            // defaultCharset is used, or the platform default when that is empty as well. If both
            // name the same set, the else branch decodes with it anyway.
            if ((charset != null) && (!charset.equals("")) && (defaultCharset == null || !defaultCharset.equals(charset))) {
                if ((charset != null) && (!charset.equals(""))) {
                    text = new String(data, charset);
                }
            } else {
                text = (defaultCharset != null) && (!defaultCharset.equals(""))
                        ? new String(data, defaultCharset) : new String(data);
            }
            this.plainData = text;
        } else {
            byte[] bytes;
            if ((charset != null) && (!charset.equals(""))) {
                bytes = plainText.getBytes(charset);
            } else {
                bytes = plainText.getBytes();
            }
            // Attaching changes only the content field; the existing signatures are not
            // recomputed.
            byte[] content = bytes == null ? new byte[0] : bytes;
            signedDataObject.setContent(new Data(content));
        }
        byte[] derCert = x509Cert.getPublicKey().getEncoded();

        Base64Util.encode(new PublicKeyInfo(derCert).getPublicKeyAsByteArray());

        // Only a message with no certificates at all receives x509Cert; an existing, different
        // certificate is left in place.
        Vector vecCert = signedDataObject.getCertificatesAsVector();
        if ((vecCert == null) || (vecCert.size() == 0)) {
            signedDataObject.addCertificate(x509Cert);
        }
        DEREncoder encoder = new DEREncoder();
        // Encodes the whole ContentInfo, so both changes above appear in the output.
        contentInfo.encode(encoder);
        byte[] resultByte = encoder.toByteArray();
        String result = null;
        if (useContentType) {
            resultByte = removeContentType(resultByte);
            result = new String(Base64Util.encode(resultByte));
        } else {
            result = new String(Base64Util.encode(resultByte));
        }
        return result;
    }


    /**
     * Reads the certificate file, after checking that it exists and is readable, then signs
     * through the certificate-bytes overload with the key file path. Missing or unreadable files
     * become INICoreException.
     */
    public byte[] sign(String derCertFileFullPath, String derPrivateKeyFileFullPath, String derPrivateKeyPW, byte[] plainTextByte, String algorithm, String vidRandom, String signingTime) {
        try {
            FileInputStream fisCert = null;
            try {
                INISAFECore.CoreLogger(4, buildString(encodedTable[15], encodedTable[1600], 528));
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[551] + 2, (encodedTable[551] + 2) | 0xd) + derCertFileFullPath);
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1600], encodedTable[1600] | 0x48e) + derPrivateKeyFileFullPath);
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[222], 628) + "****");
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1935], 1772) + Hex.dumpHex(plainTextByte));
                INISAFECore.CoreLogger(4, buildString(encodedTable[1935], encodedTable[1935] - 1, 296) + algorithm);

                File certFile = new File(derCertFileFullPath);
                // Checked before opening, so a missing or unreadable file produces a message
                // naming it rather than a stream error.
                if ((!certFile.exists()) || (!certFile.canRead())) {
                    INISAFECore.CoreLogger(1, buildString(-encodedTable[733], encodedTable[122], 2040) + derCertFileFullPath
                            + buildString(-encodedTable[414], key, 170));
                    throw new INICoreException(buildString(-encodedTable[733], encodedTable[122], 2040) + derCertFileFullPath
                            + buildString(-encodedTable[414], -encodedTable[733], 1500));
                }
                fisCert = new FileInputStream(certFile);
                int available;
                if ((available = fisCert.available()) > Integer.MAX_VALUE || available < Integer.MIN_VALUE)
                    throw new INICoreException(buildString(encodedTable[1629] - 1, encodedTable[143], 392));
                byte[] certByte = new byte[available];
                fisCert.read(certByte);
                // Returns from inside try, so the finally closes fisCert after the signature has
                // been built.
                return sign(certByte, derPrivateKeyFileFullPath, derPrivateKeyPW, plainTextByte, algorithm, vidRandom, signingTime);
            } catch (FileNotFoundException e) {
                INISAFECore.CoreLogger(1, buildString(-21291, -encodedTable[2772], key | 0x3a0) + derCertFileFullPath
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (IOException e) {
                INISAFECore.CoreLogger(1, buildString(-21291, encodedTable[2484], 3018) + derCertFileFullPath
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } finally {
                try {
                    fisCert.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Reads the encrypted private key file and signs through the byte-array form with the current
     * time.
     */
    public byte[] sign(X509Certificate derCert, String EncryptedPrivateKeyFileFullPath,
                       String filePwd, byte[] plainText, String algorithm, String vidRandom) {
        try {
            FileInputStream fisKey = null;
            try {
                INISAFECore.CoreLogger(4, buildString(encodedTable[1629], encodedTable[1629] - 1, 2668) + derCert);
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1600], encodedTable[1600] | 0x48e) + EncryptedPrivateKeyFileFullPath);
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[222], 628) + "****");
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1935], 1772) + Hex.dumpHex(plainText));
                INISAFECore.CoreLogger(4, buildString(encodedTable[1935], encodedTable[1935] - 1, 296) + algorithm);

                File keyFile = new File(EncryptedPrivateKeyFileFullPath);
                // Same existence and readability check as for the certificate, applied to the key
                // file.
                if ((!keyFile.exists()) || (!keyFile.canRead())) {
                    INISAFECore.CoreLogger(1, buildString(-encodedTable[733], encodedTable[122], 2040) + EncryptedPrivateKeyFileFullPath
                            + buildString(-encodedTable[414], key + 1, 2875));
                    throw new INICoreException(buildString(-encodedTable[733], encodedTable[122], 2040) + EncryptedPrivateKeyFileFullPath
                            + buildString(-encodedTable[414], -encodedTable[733], 1500));
                }
                fisKey = new FileInputStream(keyFile);
                int available;
                if ((available = fisKey.available()) > Integer.MAX_VALUE || available < Integer.MIN_VALUE)
                    throw new INICoreException(buildString(encodedTable[1629] - 1, encodedTable[1983], 2311));
                byte[] keyByte = new byte[available];
                fisKey.read(keyByte);
                return sign(derCert, keyByte, filePwd, plainText, algorithm, vidRandom, "");
            } catch (FileNotFoundException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[1941], 3395) + EncryptedPrivateKeyFileFullPath
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (IOException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[540], 1920) + EncryptedPrivateKeyFileFullPath
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (Exception e) {
                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw e;
            } finally {
                try {
                    fisKey.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Converts the password to a char array for the PBEKeySpec form; filePwd must be non-null.
     */
    public byte[] sign(X509Certificate derCert, byte[] EncryptedPrivateKeybyteArray, String filePwd, byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        return sign(derCert, EncryptedPrivateKeybyteArray, filePwd.toCharArray(), plainText, algorithm, vidRandom, signingTime);
    }


    /**
     * authSign without any key material attribute.
     */
    public byte[] sign(X509Certificate derCert, byte[] plainText, byte[] signermessageDigestSigningTimeContentType, byte[] digestValue, String algorithm, String signingTime) {
        return authSign(derCert, plainText, signermessageDigestSigningTimeContentType, digestValue, null, algorithm, signingTime);
    }


    /**
     * Decrypts the PKCS#8 private key with the password and signs plainTextByte with one signer,
     * using this.version and vidRandom. It then DER-encodes, stores and returns the ContentInfo.
     * Unlike signWithKeys, this path attaches no encrypted unauthenticated attributes, not even
     * the setProperty pairs.
     */
    public byte[] sign(X509Certificate derCert, byte[] EncryptedPrivateKeybyteArray, char[] filePwdchar, byte[] plainTextByte, String algorithm, String vidRandom, String signingTime) {
        try {
            PBEKeySpec pSpec = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] result;
                try {
                    if (false) {
                        throw (ASN1Exception) null;
                    }
                    EncryptedPrivateKeyInfo encryptKey = new EncryptedPrivateKeyInfo(EncryptedPrivateKeybyteArray);
                    pSpec = new PBEKeySpec(filePwdchar);
                    PrivateKey derPrivateKey = encryptKey.decrypt(pSpec);

                    baos = new ByteArrayOutputStream();

                    AlgorithmID digestAlgorithm = new AlgorithmID(algorithm, null);

                    Data p7Data = new Data();
                    p7Data.setContent(plainTextByte);

                    SigningSigner signer;
                    signer = new SigningSigner();
                    signer.setVersion(this.version);
                    signer.setSigningKey(derPrivateKey, derCert);
                    signer.setDigestAlgorithm(digestAlgorithm);
                    Date signingTimeDate = null;

                    if ((signingTime != null) && (!signingTime.equals(""))) {
                        int timeInt = Integer.parseInt(new String(
                                Base64Util.decode(signingTime.getBytes())));

                        long signingTimeLong = timeInt * 1000L;
                        signingTimeDate = new Date(signingTimeLong);
                    } else {
                        signingTimeDate = new Date();
                    }

                    signer.setSigningTime(signingTimeDate);

                    SigningSigner[] signers = {signer};

                    SignedData cmsData;
                    cmsData = new SignedData();

                    cmsData.setVersion(this.version);
                    cmsData.addMessageDigestAlgorithm(digestAlgorithm);
                    cmsData.setContent(p7Data);
                    cmsData.sign(signers, vidRandom);

                    ContentInfo content = new ContentInfo();
                    content.setContent(cmsData);

                    DEREncoder enc = new DEREncoder();
                    content.encode(enc);

                    result = enc.toByteArray();
                    setSignedData(result);
                } catch (ASN1Exception e) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1941], 3049) + Hex.dumpHex(derCert.getEncoded())
                            + buildString(-encodedTable[414], encodedTable[222], 2980) + Hex.dumpHex(EncryptedPrivateKeybyteArray)
                            + buildString(-encodedTable[414], encodedTable[3456], 1736) + filePwdchar
                            + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainTextByte)
                            + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    INICoreException err = new INICoreException(e);
                    err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                    throw err;
                } catch (Exception e) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[3163], 3238) + Hex.dumpHex(derCert.getEncoded())
                            + buildString(-encodedTable[414], encodedTable[222], 2980) + Hex.dumpHex(EncryptedPrivateKeybyteArray)
                            + buildString(-encodedTable[414], encodedTable[3456], 1736) + filePwdchar
                            + buildString(encodedTable[551], encodedTable[1935], 1315) + Hex.dumpHex(plainTextByte)
                            + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                    INICoreException err = new INICoreException(e);
                    err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                    throw err;
                }

                return result;
            } finally {
                if (pSpec != null) {
                    // Runs on success and failure alike. PBEKeySpec keeps its own clone of the
                    // password, so this clears that copy and leaves the caller's array as it was.
                    pSpec.clearPassword();
                }
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Reads the key file with readFully, so the whole file arrives even when a single read returns
     * less, then signs through the all-bytes overload.
     */
    public byte[] sign(byte[] certByte, String keyFQFN, String filePwd,
                       byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        try {
            DataInputStream dis = null;
            FileInputStream is = null;
            try {
                INISAFECore.CoreLogger(4, buildString(encodedTable[789], encodedTable[1629], 969) + Hex.dumpHex(certByte));
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1600], encodedTable[1600] | 0x48e) + keyFQFN);
                INISAFECore.CoreLogger(4, buildString(encodedTable[551], encodedTable[1935], 1772) + Hex.dumpHex(plainText));
                INISAFECore.CoreLogger(4, buildString(encodedTable[1935], encodedTable[1935] - 1, 296) + algorithm);

                File keyFile = new File(keyFQFN);
                if ((!keyFile.exists()) || (!keyFile.canRead())) {
                    INISAFECore.CoreLogger(1, buildString(-encodedTable[733], encodedTable[122], 2040) + keyFQFN
                            + buildString(-encodedTable[414], encodedTable[1078], 2213));
                    throw new INICoreException(buildString(-encodedTable[733], encodedTable[122], 2040) + keyFQFN
                            + buildString(-encodedTable[414], -encodedTable[733], 1500));
                }
                is = new FileInputStream(keyFile);

                dis = new DataInputStream(is);
                int available;
                if ((available = dis.available()) > Integer.MAX_VALUE || available < Integer.MIN_VALUE)
                    throw new INICoreException(buildString(encodedTable[1629] - 1, encodedTable[551], 1988));
                byte[] keyByte = new byte[available];
                dis.readFully(keyByte);
                return sign(certByte, keyByte, filePwd, plainText, algorithm, vidRandom, signingTime);
            } catch (FileNotFoundException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[1941], 285) + keyFQFN
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } catch (IOException e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[3327] + 1, encodedTable[540], key | 0x198) + keyFQFN
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], -encodedTable[513]));
                throw err;
            } finally {
                try {
                    dis.close();
                } catch (Exception e) {
                }
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Loads the certificate and chooses the vidRandom to hand on. When the public key algorithm
     * name contains either of two markers, a fixed value replaces the caller's; otherwise the
     * caller's value is used unchanged.
     */
    public byte[] sign(byte[] X509certByte, byte[] EncryptedPrivateKeybyteArray, String filePwd, byte[] plainText, String algorithm, String vidRandom, String signingTime) {
        try {
            try {
                X509Certificate derCert = x509CertificateInfo.loadCertificate(X509certByte);
                String tmp = null;

                if ((derCert.getPublicKey().getAlgorithm().indexOf(buildString(-encodedTable[1370], encodedTable[944] + 1, 1637)) >= 0)
                        || (derCert.getPublicKey().getAlgorithm().indexOf(buildString(encodedTable[3456], encodedTable[944] + 1, 2465)) >= 0)) {
                    tmp = buildString(-encodedTable[1370], encodedTable[944] + 1, 1637);
                } else {
                    tmp = vidRandom;
                }
                // Goes through the String-password form, which converts the password to a char
                // array and decrypts the PKCS#8 key.
                return sign(derCert, EncryptedPrivateKeybyteArray, filePwd, plainText, algorithm, tmp, signingTime);
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[1460], 1074) + Hex.dumpHex(X509certByte)
                        + buildString(-encodedTable[414], encodedTable[222], 2980) + Hex.dumpHex(EncryptedPrivateKeybyteArray)
                        + buildString(-encodedTable[414], encodedTable[143], 2584) + "****"
                        + buildString(-encodedTable[414], encodedTable[551], encodedTable[551] | 0xd26) + Hex.dumpHex(plainText)
                        + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 534));
                throw err;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Same signing steps as the char-array sign, but the content is removed before encoding,
     * giving a signature without embedded data. A verifier must obtain the content some other way.
     */
    public byte[] signAndRemovePlainData(X509Certificate derCert, byte[] EncryptedPrivateKeybyteArray, char[] filePwdchar, byte[] plainTextByte, String algorithm, String vidRandom, String signingTime) {
        try {
            PBEKeySpec pSpec = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] result;
                try {
                    if (false) {
                        throw (ASN1Exception) null;
                    }
                    EncryptedPrivateKeyInfo encryptKey = new EncryptedPrivateKeyInfo(EncryptedPrivateKeybyteArray);
                    pSpec = new PBEKeySpec(filePwdchar);
                    PrivateKey derPrivateKey = encryptKey.decrypt(pSpec);

                    baos = new ByteArrayOutputStream();

                    AlgorithmID digestAlgorithm = new AlgorithmID(algorithm, null);

                    Data p7Data = new Data();
                    p7Data.setContent(plainTextByte);

                    SigningSigner signer;
                    signer = new SigningSigner();
                    signer.setVersion(this.version);
                    signer.setSigningKey(derPrivateKey, derCert);
                    signer.setDigestAlgorithm(digestAlgorithm);
                    Date signingTimeDate = null;

                    if ((signingTime != null) && (!signingTime.equals(""))) {
                        int timeInt = Integer.parseInt(new String(
                                Base64Util.decode(signingTime.getBytes())));

                        long signingTimeLong = timeInt * 1000L;
                        signingTimeDate = new Date(signingTimeLong);
                    } else {
                        signingTimeDate = new Date();
                    }

                    signer.setSigningTime(signingTimeDate);

                    SigningSigner[] signers = {signer};

                    SignedData cmsData;
                    cmsData = new SignedData();

                    cmsData.setVersion(this.version);
                    cmsData.addMessageDigestAlgorithm(digestAlgorithm);
                    cmsData.setContent(p7Data);
                    cmsData.sign(signers, vidRandom);

                    // The signature was computed in sign above while the content was still set.
                    // Clearing it now keeps the digest over plainTextByte but leaves the data out
                    // of the output.
                    cmsData.setContent((PKCS7Type) null);

                    ContentInfo content = new ContentInfo();
                    content.setContent(cmsData);

                    DEREncoder enc = new DEREncoder();
                    content.encode(enc);

                    result = enc.toByteArray();
                    setSignedData(result);
                } catch (ASN1Exception e) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[258], encodedTable[1941], 3049) + Hex.dumpHex(derCert.getEncoded())
                            + buildString(-encodedTable[414], encodedTable[462], 2461) + Hex.dumpHex(plainTextByte)
                            + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    INICoreException err = new INICoreException(e);
                    err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                    throw err;
                } catch (Exception e) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[3163], 3238) + Hex.dumpHex(derCert.getEncoded())
                            + buildString(-encodedTable[414], encodedTable[462], 2461) + Hex.dumpHex(plainTextByte)
                            + buildString(-encodedTable[414], encodedTable[1983], encodedTable[68] - 1) + algorithm
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                    INICoreException err = new INICoreException(e);
                    err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                    throw err;
                }

                return result;
            } finally {
                if (pSpec != null) {
                    pSpec.clearPassword();
                }
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Decodes a SignedAndEnvelopedData, bare when verb equals a fixed value and wrapped in a
     * ContentInfo otherwise. It adds the certificate when the structure holds no CRLs and returns
     * the result, re-encoded in the same form, as Base64. Errors are logged and give null.
     */
    public String signedAndEnveloped_encrypt(String verb, byte[] body, X509Certificate x509Cert) {
        ContentInfo cmsSignedAndEnvelopedContentInfo = null;
        String rBody = null;
        try {
            BERDecoder decoder = new BERDecoder(body);
            SignedAndEnvelopedData cmsSignedAndEnvelopedData;
            // The bare form is both decoded and re-encoded without a ContentInfo, so the output
            // keeps the input's wrapping.
            if (buildString(encodedTable[21], encodedTable[122], 2659).equals(verb)) {
                cmsSignedAndEnvelopedData = new SignedAndEnvelopedData();
                cmsSignedAndEnvelopedData.decode(decoder);
            } else {
                cmsSignedAndEnvelopedContentInfo = new ContentInfo();
                cmsSignedAndEnvelopedContentInfo.decode(decoder);
                cmsSignedAndEnvelopedData = (SignedAndEnvelopedData) cmsSignedAndEnvelopedContentInfo.getContent();
            }
            Vector vecCrls = cmsSignedAndEnvelopedData.getCRLsAsVector();
            // The test reads the CRL list: the certificate is added only when that list is empty
            // or absent.
            if ((vecCrls == null) || (vecCrls.size() == 0)) {
                cmsSignedAndEnvelopedData.addCertificate(x509Cert);
            }
            DEREncoder encoder = new DEREncoder();
            if (buildString(encodedTable[21], encodedTable[122], 2659).equals(verb))
                cmsSignedAndEnvelopedData.encode(encoder);
            else {
                cmsSignedAndEnvelopedContentInfo.encode(encoder);
            }
            byte[] resultByte = encoder.toByteArray();
            rBody = new String(Base64Util.encode(resultByte));
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(encodedTable[11], encodedTable[998], 2190) + Hex.dumpHex(body)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }
        return rBody;
    }


    /**
     * Accepts the signature either as raw bytes in the string or as Base64. The raw attempt
     * returns false instead of throwing, and a false result leads to the Base64 attempt. Only a
     * failure on the Base64 path raises INICoreException.
     */
    public boolean verify(String sigContent) throws INICoreException {
        try {
            if (verify(sigContent.getBytes())) {
                return true;
            }
            return verify(Base64Util.decode(sigContent.getBytes()));
        } catch (Exception e) {
            try {
                // Second attempt in the catch: input that made the first call throw is retried as
                // Base64.
                return verify(Base64Util.decode(sigContent.getBytes()));
            } catch (Exception e2) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + sigContent
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw new INICoreException(e2);
            }
        }
    }


    /**
     * Verifies without loading encrypted attributes; any error gives false.
     */
    public boolean verify(byte[] signedData) {
        return verify(signedData, false);
    }


    /**
     * Verifies with vidRandom passed to SignedData.verify, and throws INICoreException on
     * malformed input instead of returning false. simpleSignatureData is taken from the first
     * signer before the loop, so it is set even when a later signer fails. Attributes are not
     * loaded.
     */
    public boolean verify(byte[] signedData, String vidRandom) {
        try {
            this.signedBytes = signedData;
            boolean verifyResult = false;
            try {
                if (false) {
                    throw (ASN1Exception) null;
                }
                if (false) {
                    throw (INICoreException) null;
                }
                ByteArrayInputStream is = new ByteArrayInputStream(signedData);
                BERDecoder decoder = new BERDecoder(is);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.decode(decoder);

                new PKCS7ManageCert();
                PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
                this.signedDataObject = ((SignedData) contentInfo.getContent());
                if (this.signedDataObject.getVersion() == 255) {
                    if (verifyPalm(this.signedDataObject)) {
                        INISAFECore.CoreLogger(4, buildString(encodedTable[883], -encodedTable[146], 3162));
                        return true;
                    }
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[249], encodedTable[249] | 0x500));
                    return false;
                }
                // vidRandom goes to the signer check together with the key holder.
                VerifyingSigner[] signers = this.signedDataObject.verify(pkcs7, vidRandom);

                this.simpleSignatureData = signers[0].getSimpleSignatureData();

                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[789], 1762) + signers.length
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                for (int cnt = 0; cnt < signers.length; cnt++) {
                    verifyResult = signers[cnt].getVerifyResult();

                    INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                            + buildString(-encodedTable[414], encodedTable[944] + 1, 373) + verifyResult
                            + buildString(-encodedTable[414], encodedTable[122], 1997));
                    INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                            + buildString(-encodedTable[414], encodedTable[222], 2372) + signers[cnt].getSigningTime()
                            + buildString(-encodedTable[414], encodedTable[122], 1997));

                    if (!verifyResult) {
                        return verifyResult;
                    }
                    this.signatureData = signers[cnt].getSignature();
                }
                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[80], 2617));
                return verifyResult;
            } catch (ASN1Exception e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
                throw err;
            } catch (INICoreException e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1622));
                throw err;
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                        + buildString(-encodedTable[414], encodedTable[122], 1997));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                INICoreException err = new INICoreException(e);
                err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
                throw err;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Main verification: decodes signedBytes into signedDataObject, checks every signer and
     * records the signature data. With loadAttributes, the encrypted attributes are decrypted and
     * getPKCS7SignedData becomes available. Any failure, malformed input included, is logged and
     * returns false.
     */
    public boolean verify(byte[] signedData, boolean loadAttributes) {
        this.signedBytes = signedData;
        boolean verifyResult = false;
        try {
            if (false) {
                throw (ASN1Exception) null;
            }
            if (false) {
                throw (INICoreException) null;
            }
            ByteArrayInputStream is = new ByteArrayInputStream(signedData);
            BERDecoder decoder = new BERDecoder(is);
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.decode(decoder);

            PKCS7RSAKey pkcs7 = new PKCS7RSAKey();
            this.signedDataObject = ((SignedData) contentInfo.getContent());
            if (this.signedDataObject.getVersion() == 255) {
                if (verifyPalm(this.signedDataObject)) {
                    INISAFECore.CoreLogger(4, buildString(encodedTable[883], -encodedTable[146], 3162));
                    return true;
                }
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[249], encodedTable[249] | 0x500));
                return false;
            }
            VerifyingSigner[] signers = this.signedDataObject.verify(pkcs7);

            INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[789], 1762) + signers.length
                    + buildString(-encodedTable[414], encodedTable[122], 1997));
            for (int cnt = 0; cnt < signers.length; cnt++) {
                verifyResult = signers[cnt].getVerifyResult();

                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                        + buildString(-encodedTable[414], encodedTable[944] + 1, 373) + verifyResult
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[222], 961) + cnt
                        + buildString(-encodedTable[414], encodedTable[222], 2372) + signers[cnt].getSigningTime()
                        + buildString(-encodedTable[414], encodedTable[122], 1997));
                if (!verifyResult) {
                    return verifyResult;
                }
                this.signatureData = signers[cnt].getSignature();
            }
            // The first signer's value, read only after every signer has passed.
            this.simpleSignatureData = signers[0].getSimpleSignatureData();
            INISAFECore.CoreLogger(4, buildString(encodedTable[883], encodedTable[80], 2617));
            // Reached only when every signer passed, so attributes are never loaded from a
            // rejected message.
            if (loadAttributes) {
                loadSignerAttributes(signers);
                this.pkcs7SignedData = encodeContent(contentInfo);
            }
            return verifyResult;
        } catch (ASN1Exception e) {
            INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException err = new INICoreException(e);
            err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 634));
            return false;
        } catch (INICoreException e) {
            INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException err = new INICoreException(e);
            err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 1622));
            return false;
        } catch (Exception e) {
            INISAFECore.CoreLogger(1, buildString(-16132, -encodedTable[414], 1550) + Hex.dumpHex(signedData)
                    + buildString(-encodedTable[414], encodedTable[122], 1997));

            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            INICoreException err = new INICoreException(e);
            err.setErrorCode(buildString(encodedTable[11], encodedTable[413], 882));
            return false;
        }
    }


    /**
     * Checks a version 255 message. The first signer's certificate is found among the embedded
     * ones by serial number and issuer parts. Its public key then verifies the encrypted digest as
     * a plain signature over the raw content with a fixed algorithm. Returns false only for a
     * signature mismatch; a missing signer, a missing certificate or any other error is logged and
     * thrown.
     */
    public boolean verifyPalm(SignedData sd) {
        try {
            try {
                Vector vecCert = sd.getCertificatesAsVector();
                // Copies the certificates into an array for findSignerCertificate; every element
                // must be an X509Certificate.
                X509Certificate[] certs = new X509Certificate[vecCert.size()];
                for (int i = 0; i < vecCert.size(); i++) {
                    certs[i] = ((X509Certificate) vecCert.elementAt(i));
                }
                Data data = (Data) sd.getContent();

                Enumeration enum1 = sd.getSignerInfos();

                SignerInfo si = null;
                if (enum1.hasMoreElements())
                    si = (SignerInfo) enum1.nextElement();
                if (si == null) {
                    throw new Exception(buildString(encodedTable[11], -encodedTable[146], 916));
                }
                IssuerAndSerialNumber ias = si.getIssuerAndSerialNumber();
                byte[] digVal = si.getEncryptedDigest();
                X509Certificate signerCert = findSignerCertificate(certs, ias);
                if (signerCert == null) {
                    INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[883] + 5, 2964));
                    throw new Exception(buildString(encodedTable[789], encodedTable[5], 2444));
                }
                // The same fixed algorithm name that getSignatureObject reports for these
                // messages.
                Signature sig = Signature.getInstance(buildString(encodedTable[11], encodedTable[1600], 317));
                sig.initVerify(signerCert.getPublicKey());

                // The raw content bytes themselves are signed; no authenticated attributes are
                // involved.
                sig.update(data.getRawContent());

                // A mismatch returns false here; the wrapping below applies only to exceptions.
                return sig.verify(digVal);
            } catch (Exception e) {
                INISAFECore.CoreLogger(1, buildString(encodedTable[883], encodedTable[540], encodedTable[540] | 0xc47));

                LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
                throw new Exception(buildString(encodedTable[192], encodedTable[5], 612) + e.toString());
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable is rethrown as is. At call sites
        // T is inferred as RuntimeException, so callers need no throws clause, and the
        // RuntimeException return type lets them write throw sneakyThrow(t) to end the method.
        throw (T) thrown;
    }
}
