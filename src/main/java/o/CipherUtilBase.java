package o;

/**
 * The empty common base that the e-form SDK's cipher utilities (AESUtil, DESedeUtil, RSAUtil)
 * extend.
 */
public class CipherUtilBase {
}
