/*
 * Holds what CRLManager needs to fetch one CRL: a distribution point, the certificate issuer name
 * used with it, whether a delta or base CRL is wanted, and a directory server URL used by default.
 * CRLChecker creates one per distribution point it tries and reads the point back through getDp
 * for verification.
 */
package com.lordara.cpv.crl;

import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.DistPoint;

/**
 * <p>
 * <h2>CRLDPEntry</h2>
 * 
 * <p> A class for CDP entry.
 * <p>
 * To get CRL referred to by CDP, it should contain some more information other
 * than CDP.
 * </p>
 */

public class CRLDPEntry
{
  /** CRL DistributionPoint */
  private DistPoint dp;
  /** certificate issuer name */
  private Name issuerName;
  /**
   * deltaCRL flag
   * <p>
   * CRL or DeltaCRL
   * </p>
   */
  private boolean forDeltaCRL;
  /**
   * Default Directory Server Url
   */
  private String defaultDirectoryServer;

  /** encoded string data, read by decodeString */
  private static final byte[] encodedData = { 120, 38,
      -48, -62, 11, 16, 34, -35, 8, 19, 21, 20, 24,
      10, 21, 17, 21, 17, 22 };

  // default constructor
  public CRLDPEntry()
  {

  }

  /**
   * Builds a base-CRL entry whose default server is the string decoded from encodedData.
   */
  public CRLDPEntry(DistPoint dp, Name issuerName)
  {
    this(dp, issuerName, false, decodeString(0, 0, -1));
  }

  public CRLDPEntry(DistPoint dp, Name issuerName, boolean forDeltaCRL,
      String defaultDirectoryServer)
  {
    this.dp = dp;
    this.issuerName = issuerName;
    this.forDeltaCRL = forDeltaCRL;
    this.defaultDirectoryServer = defaultDirectoryServer;
  }

  /** decodes a string from the encoded data */
  private static String decodeString(int lengthFactor, int startFactor, int offset) {
	  // Builds len = 16 - lengthFactor * 7 bytes; the first is 108 - startFactor * 58 and each
	  // next one adds encodedData[offset + 5 + i] - 19 to the previous value.
	  int off = offset+4+0;
	  int len = 16-lengthFactor*7;
	  int val = 108-startFactor*58;
	  int i = 0;
	  
	  byte[] out = new byte[len];
	  byte[] data = encodedData;
	  
	  if (data==null) val = val+len-1-19;
	  
	  for(;;) {
		  out[i] = (byte) val;
		  if (i == (len-1)) break;
		  val = val+data[1+off+i++]-19;
	  }
  	  // This String constructor turns each byte into a char with a zero high byte.
  	  return new String(out, 0);
	  
  }

  public String getDefaultDirectoryServer()
  {
    return defaultDirectoryServer;
  }

  public DistPoint getDp()
  {
    return dp;
  }

  public Name getIssuerName()
  {
    return issuerName;
  }

  public boolean isForDeltaCRL()
  {
    return forDeltaCRL;
  }

  public void setDefaultDirectoryServer(String defaultDirectoryServer)
  {
    this.defaultDirectoryServer = defaultDirectoryServer;
  }

  public void setDp(DistPoint dp)
  {
    this.dp = dp;
  }

  public void setForDeltaCRL(boolean forDeltaCRL)
  {
    this.forDeltaCRL = forDeltaCRL;
  }

  public void setIssuerName(Name issuerName)
  {
    this.issuerName = issuerName;
  }

}// end of class
