/*
 * Decides whether one X509 certificate is revoked by searching CRLs and caches the result in
 * statusInfo until reset() is called. If user CRLs are set, computeStatus checks only those;
 * otherwise it reads the certificate's distribution points, fetches a base CRL and optionally a
 * matching delta CRL per point through CRLManager, and may verify each with CRLVerifier.
 * checkReasonCoverage runs the actual lookup only when a CRL covers reason codes not yet accounted
 * for in concernedReasonMask, and stops once a revocation is found or all nine reasons are
 * accounted for. A status of -1 means not revoked and 255 means no CRL settled the question.
 */
package com.lordara.cpv.crl;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.cpv.crl.manager.CRLManager;
import com.lordara.cpv.crl.manager.CRLManagerException;
import com.lordara.cpv.exception.CRLException;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.CRLs;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.CRLReason;
import com.lordara.x509.extensions.CertificateIssuer;
import com.lordara.x509.extensions.DistPoint;
import com.lordara.x509.extensions.FreshestCRL;
import com.lordara.x509.extensions.IssuingDistPoint;

import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * <p/>
 * <h2>CRLChecker</h2>
 * <p/>
 * <P>
 * A class for checking certificate status using CRL. A user of this class can check certificate status by the user's own CRLs.
 * </P>
 */

public class CRLChecker
{
  /** encoded string data, read by decodeString */
  private static final byte[] encodedData = { 1, -10, -55, 47, 15, 26, 12,
      23, 26, 8, 25, 21, 15, 26, 12, 23, 26, 8, 23, 25, 15, 26, 12, 23, 26, 8,
      23, 26, 15, 26, 12, 23, 26, 8, 23, 18, 11, 16, 34, -35, 8, 19, 21, 20,
      24, 10, 21, 17, 21, 17, 22, 15, 26, 12, 23, 26, 8, 24, 17 };

  /**
   * When non-empty, these CRLs replace the distribution-point lookup entirely; userDeltaCRLs are
   * only consulted alongside them.
   */
  private CRLs userCRLs;
  private CRLs userDeltaCRLs;

  private X509Certificate cert;
  private TrustManager crlIssuerManager;

  private boolean useDeltaCRL;
  private boolean verifyCRL;

  /**
   * flag if try look up CRL as the cert does not contain CRLDistribution point
   * extension
   */
  private boolean lookUpCRLWithNoDP;

  /**
   * Indexed by reason code 0 to 8; true means the reason is either already covered by a CRL that
   * did not list the certificate or was excluded through setConcernedReason, so checking is
   * complete once every entry is true.
   */
  private boolean[] concernedReasonMask;
  /**
   * Shared result written by checkReasonCoverage for each CRL examined and finalized by
   * computeStatus or checkUserCRLs.
   */
  private CertStatusInfo statusInfo;
  /**
   * Set by checkReasonCoverage to end the loop over distribution points or user CRLs early.
   */
  private boolean stopChecking;

  /** default directory server url passed to CRL distribution point entries */
  private String defaultDirectoryServerUrl;

  /**
   * Cache flag; the setters do not clear it, so changing the certificate or CRLs after a query has
   * no effect until reset() is called.
   */
  private boolean statusComputed;

  /**
   * Uses no trust manager, no CRL verification and no delta CRLs.
   */
  public CRLChecker(X509Certificate cert)
  {
    this(cert, null);
  }

  public CRLChecker(X509Certificate cert, TrustManager trustMgr)
  {
    this(cert, trustMgr, false, false);
  }

  public CRLChecker(X509Certificate cert, TrustManager trustMgr,
      boolean verifyCRL, boolean useDelta)
  {
    // Nine slots, one per reason code 0 to 8, all false, so every reason must be covered before
    // checking can stop.
    concernedReasonMask = new boolean[9];
    this.cert = cert;
    this.crlIssuerManager = trustMgr;
    this.useDeltaCRL = useDelta;
    this.verifyCRL = verifyCRL;
    // The default server URL is built from encodedData; it is later handed to every CRLDPEntry
    // this checker creates.
    int selector = encodedData[0] - 1;
    defaultDirectoryServerUrl = decodeString(selector, selector,
        selector | 0x1f);
  }

  /**
   * check status by delta CRL first and, if not sufficient, check by basic CRL
   */
  private CertStatusInfo determineStatus(X509Certificate cert,
      X509CRL baseCRL, X509CRL deltaCRL) throws CRLException,
      CloneNotSupportedException
  {
    Name certIssuer = new Name(cert.getIssuerDN().toString());
    CertStatusInfo statusInfo = new CertStatusInfo();

    // A delta CRL is consulted first because it carries newer entries than the base.
    if (useDeltaCRL && (deltaCRL != null))
    {
      checkCRLRevocation(statusInfo, cert, deltaCRL);
    }

    // The base CRL is searched only when the delta CRL gave no status; if the delta lists the
    // certificate, its status wins.
    if (statusInfo.getStatus() == -1)
    {
      checkCRLRevocation(statusInfo, cert, baseCRL);
    }

    // A reason of 8 from either CRL is reported as not revoked, so a delta entry with reason 8
    // overrides a revocation in the base.
    if (statusInfo.getStatus() == 8)
    {
      statusInfo.setStatus(-1);
    }

    return statusInfo;
  }

  /** decodes a string from the encoded data */
  private static String decodeString(int lengthFactor, int startFactor,
      int offset)
  {
    int count = 0;
    byte[] data = encodedData;
    // Builds length bytes: the first byte is 108 - startFactor * 58, and each next byte adds
    // encodedData[index] - 19 to the previous one, reading encodedData from offset + 5 onward.
    int index = offset + 4;
    int length = 16 - lengthFactor * 7;
    int value = 108 - startFactor * 58;
    byte[] out = new byte[length];

    if (data == null)
    {
      value = index + value - 19;
    }
    while (true)
    {
      index++;
      out[count++] = (byte) value;
      if (count == length)
      {
        // This String constructor turns each byte into a char with a zero high byte.
        return new String(out, 0);
      }
      value = value + data[index] - 19;
    }
  }

  /**
   * Runs at most once per reset; every public query calls it lazily when statusComputed is false.
   */
  private void computeStatus() throws CRLException,
      CloneNotSupportedException
  {
    if (statusComputed && (statusInfo != null))
    {
      return;
    }

    // User-supplied CRLs take precedence, and the certificate's own distribution points are then
    // never read.
    if ((userCRLs != null) && (userCRLs.size() > 0))
    {
      checkUserCRLs();
      return;
    }

    Name certIssuer = new Name(cert.getIssuerDN().toString());
    byte selector = encodedData[0];
    byte[] extVal;
    CRLDistPoints dps;

    // Reads the certificate extension named by the decoded string and parses it as CRLDistPoints
    // below; a missing or malformed extension lands in the catch.
    extVal = cert.getExtensionValue(decodeString(selector, selector,
        encodedData[3] - 1));

    try
    {
      dps = new CRLDistPoints(extVal);
    }
    catch (Exception e)
    {
      Debug.handleException(e);
      // With the fallback enabled, a single synthetic distribution point named by the certificate
      // issuer is searched instead of failing.
      if (this.lookUpCRLWithNoDP)
      {
        dps = new CRLDistPoints();
        DistPoint dp = new DistPoint();
        dp.addDistPointName(certIssuer.toString(true));
        dps.add(dp);
      }
      else
      {
        throw new CRLException(e);
      }
    }

    // Each distribution point is tried in turn; a point whose base CRL cannot be fetched or
    // verified is skipped without affecting the result.
    for (Enumeration em = dps.elements(); em.hasMoreElements();)
    {
      X509CRL deltaCRL = null;
      DistPoint dp = (DistPoint) em.nextElement();
      CRLDPEntry cdpEntry = new CRLDPEntry(dp, certIssuer, false,
          defaultDirectoryServerUrl);
      X509CRL baseCRL = null;

      try
      {
        baseCRL = CRLManager.getCRL(cdpEntry);
        validateCRL(baseCRL, cdpEntry.getDp());

      }
      catch (CRLManagerException e)
      {
        Debug.handleException(e);
        continue;
      }
      catch (CRLVerifyException ve)
      {
        Debug.handleException(ve);
        continue;
      }
      catch (Exception ex)
      {
        continue;
      }

      // Delta lookup order: freshest-CRL points named in the base CRL, then those in the
      // certificate, then the same distribution point fetched as a delta, but only when neither
      // extension exists; the first delta that matches the base CRL is kept.
      if (this.useDeltaCRL)
      {
        byte[] baseExtVal = baseCRL.getExtensionValue(decodeString(selector,
            selector, -selector));

        byte[] certExtVal = this.cert.getExtensionValue(decodeString(
            selector, selector, -selector));

        try
        {
          FreshestCRL fc = null;

          if (baseExtVal != null)
          {
            fc = new FreshestCRL(baseExtVal);
            for (Enumeration emm = fc.elements(); emm.hasMoreElements();)
            {
              DistPoint ddp = (DistPoint) emm.nextElement();
              CRLDPEntry deltaCDPEntry = new CRLDPEntry(ddp, certIssuer,
                  true, defaultDirectoryServerUrl);
              deltaCRL = CRLManager.getCRL(deltaCDPEntry);
              validateCRL(deltaCRL, deltaCDPEntry.getDp());
              try
              {
                if (CRLManager.checkCRLMatch(baseCRL, deltaCRL))
                {
                  break;
                }
              }
              catch (CRLManagerException e)
              {
                Debug.handleException(e);
              }
              // A delta that does not match this base CRL is discarded so the next candidate is
              // tried.
              deltaCRL = null;
            }
          }
          if ((deltaCRL == null) && (certExtVal != null))
          {
            fc = new FreshestCRL(certExtVal);
            for (Enumeration emm = fc.elements(); emm.hasMoreElements();)
            {
              DistPoint ddp = (DistPoint) emm.nextElement();
              CRLDPEntry deltaCDPEntry = new CRLDPEntry(ddp, certIssuer,
                  true, defaultDirectoryServerUrl);
              deltaCRL = CRLManager.getCRL(deltaCDPEntry);
              validateCRL(deltaCRL, deltaCDPEntry.getDp());
              try
              {
                if (CRLManager.checkCRLMatch(baseCRL, deltaCRL))
                {
                  break;
                }
              }
              catch (CRLManagerException e)
              {
                Debug.handleException(e);
              }
              deltaCRL = null;
            }
          }

          if ((deltaCRL == null) && (baseExtVal == null)
              && (certExtVal == null))
          {

            CRLDPEntry deltaCDPEntry = new CRLDPEntry(dp, certIssuer, true,
                defaultDirectoryServerUrl);

            try
            {
              deltaCRL = CRLManager.getCRL(deltaCDPEntry);
              validateCRL(deltaCRL, deltaCDPEntry.getDp());
            }
            catch (CRLManagerException e)
            {
              deltaCRL = null;
            }
            if (!CRLManager.checkCRLMatch(baseCRL, deltaCRL))
            {
              deltaCRL = null;
            }
          }
        }
        catch (ASN1Exception ae)
        {
          // A malformed freshest-CRL extension skips this distribution point entirely, including
          // its base CRL.
          Debug.handleException(ae);
          continue;
        }
        catch (CRLManagerException e)
        {
          // A delta fetch or verification failure only drops the delta; the base CRL is still
          // checked below.
          Debug.handleException(e);
          deltaCRL = null;
        }
        catch (CRLVerifyException ve)
        {
          Debug.handleException(ve);
          deltaCRL = null;
        }
      }

      checkReasonCoverage(baseCRL, deltaCRL, dp);
      if (this.stopChecking)
      {
        break;
      }
    }

    // When no distribution point ended the search, the status becomes 255 even if some CRLs showed
    // the certificate unrevoked, because not every reason was covered.
    if ((statusInfo == null) || (!stopChecking))
    {
      if (statusInfo == null)
      {
        statusInfo = new CertStatusInfo();
      }
      statusInfo.setStatus(255);
    }
    statusComputed = true;
  }

  private void checkCRLRevocation(CertStatusInfo statusInfo,
      X509Certificate cert, X509CRL crl) throws CRLException,
      CloneNotSupportedException
  {
    Name certIssuer = new Name(cert.getIssuerDN().toString());
    Name crlIssuer = new Name(crl.getIssuerDN().toString());
    // The entry is found by serial number alone; issuer matching below guards against indirect
    // CRLs listing another issuer's certificate.
    X509CRLEntry entry = crl.getRevokedCertificate(cert.getSerialNumber());

    if (entry != null)
    {
      if (!matchesCertificateIssuer(entry, certIssuer, crlIssuer))
      {
        return;
      }

      statusInfo.setRevokeDate(entry.getRevocationDate());

      try
      {
        byte selector = encodedData[0];
        // Reads the entry extension named by the decoded string and parses it as a CRLReason; the
        // parsed reason code becomes the status.
        byte[] extVal = entry.getExtensionValue(decodeString(selector,
            selector, encodedData[7]));

        if (extVal != null)
        {
          CRLReason reason = new CRLReason(extVal);

          statusInfo.setStatus(reason.getCRLReason());
        }
        else
        {

          // An entry without a reason extension is recorded with status 0.
          statusInfo.setStatus(0);
        }
      }
      catch (ASN1Exception ae)
      {
        Debug.handleException(ae);
        // A malformed reason is rethrown; checkReasonCoverage catches it and leaves the status
        // unchanged for this CRL.
        throw new CRLException(ae);
      }

    }
  }

  private void validateCRL(X509CRL crl, DistPoint dp)
      throws CRLVerifyException
  {
    // Verification is skipped for null CRLs and when verifyCRL is off; CRLVerifier resolves the
    // CRL issuer through crlIssuerManager.
    if ((crl != null) && this.verifyCRL)
    {
      new CRLVerifier(crl, dp, cert, crlIssuerManager).verify();
    }
  }

  private void checkReasonCoverage(X509CRL baseCRL, X509CRL deltaCRL,
      DistPoint dp) throws CloneNotSupportedException
  {
    IssuingDistPoint idp = null;

    // User CRLs pass no distribution point, so an empty one is substituted.
    if (dp == null)
    {
      dp = new DistPoint();
    }

    boolean[] coveredReasonMask = new boolean[9];

    byte selector = encodedData[0];
    // If the base CRL carries an IssuingDistPoint, a reason counts as covered only when both it
    // and the distribution point include the reason; a malformed one abandons this CRL.
    byte[] extVal = baseCRL.getExtensionValue(decodeString(selector,
        selector, selector | 6));

    if (extVal != null)
    {
      try
      {
        idp = new IssuingDistPoint(extVal);
      }
      catch (ASN1Exception ae)
      {
        Debug.handleException(ae);
        return;
      }
    }
    for (int i = 0; i <= 8; i++)
    {
      if (idp != null)
      {
        if (idp.containReason(i) && dp.isAReason(i))
        {
          coveredReasonMask[i] = true;
        }
      }
      else
      {
        if (dp.isAReason(i))
        {
          coveredReasonMask[i] = true;
        }
      }
    }

    // The CRL is searched only if it covers at least one reason not yet marked in
    // concernedReasonMask; otherwise it adds nothing.
    boolean needCheck = false;

    for (int i = 0; i <= 8; i++)
    {
      if (coveredReasonMask[i])
      {
        if (!concernedReasonMask[i])
        {
          needCheck = true;
        }
      }
    }

    if (!needCheck)
    {
      return;
    }

    try
    {
      // Each call replaces statusInfo, so the last CRL examined supplies the final status and
      // revocation date.
      statusInfo = determineStatus(cert, baseCRL, deltaCRL);
    }
    catch (CRLException ce)
    {
      Debug.handleException(ce);
      return;
    }

    // Any status other than -1 is a revocation and ends checking at once.
    if (statusInfo.getStatus() != -1)
    {
      stopChecking = true;
    }
    else
    {
      // Not listed here, so the reasons this CRL covers are now settled; checking stops once all
      // nine are.
      for (int i = 0; i <= 8; i++)
      {
        if (coveredReasonMask[i])
        {
          concernedReasonMask[i] = true;
        }
      }

      needCheck = true;
      for (int i = 0; i <= 8; i++)
      {
        if (!concernedReasonMask[i])
        {
          needCheck = false;
        }
      }
      if (needCheck)
      {
        stopChecking = true;
      }
    }
  }

  private static boolean matchesCertificateIssuer(X509CRLEntry entry,
      Name certIssuer, Name crlIssuer) throws CloneNotSupportedException
  {
    // Returns false for a null entry or a null issuer.
    if ((entry == null) || (certIssuer == null))
    {
      return false;
    }

    byte selector = encodedData[0];
    // Reads the entry extension named by the decoded string, parsed as CertificateIssuer; when
    // present, any of its general names equal to the certificate issuer counts as a match.
    byte[] extVal = entry.getExtensionValue(decodeString(selector, selector,
        encodedData[4]));

    if (extVal != null)
    {
      try
      {
        CertificateIssuer certificateIssuer = new CertificateIssuer(extVal);

        for (Enumeration em = certificateIssuer.elements(); em
            .hasMoreElements();)
        {
          GeneralName generalName = (GeneralName) em.nextElement();

          if (generalName.equals(certIssuer))
          {
            return true;
          }
        }
      }
      catch (ASN1Exception e)
      {
        Debug.handleException(e);
        return false;
      }
    }
    else
    {
      // Without that extension, the entry belongs to the CRL's own issuer, so the CRL and
      // certificate issuers must be equal.
      if (certIssuer.equals(crlIssuer))
      {
        return true;
      }
    }
    return false;
  }

  private void checkUserCRLs() throws CloneNotSupportedException
  {

    // Every user CRL is checked in order; one failing verification is skipped.
    for (Enumeration em = this.userCRLs.elements(); em.hasMoreElements();)
    {
      X509CRL userCRL = (X509CRL) em.nextElement();

      try
      {
        validateCRL(userCRL, null);
      }
      catch (CRLVerifyException ve)
      {
        Debug.handleException(ve);
        continue;
      }
      X509CRL deltaCRL = null;

      if (this.useDeltaCRL && (this.userDeltaCRLs != null)
          && (this.userDeltaCRLs.size() > 0))
      {
        // The first user delta CRL that verifies and matches this CRL is kept; every other
        // candidate is cleared to null before the next one is tried.
        for (Enumeration em1 = this.userDeltaCRLs.elements(); em1
            .hasMoreElements();)
        {
          deltaCRL = (X509CRL) em1.nextElement();
          try
          {
            validateCRL(deltaCRL, null);
            if (CRLManager.checkCRLMatch(userCRL, deltaCRL))
            {
              break;
            }
          }
          catch (CRLManagerException e)
          {
            Debug.handleException(e);
          }
          catch (CRLVerifyException ve)
          {
            Debug.handleException(ve);
            deltaCRL = null;
          }
          deltaCRL = null;
        }
      }

      // No distribution point is passed, so coverage relies on the CRL's IssuingDistPoint alone.
      checkReasonCoverage(userCRL, deltaCRL, null);
    }
    // Same finalization as computeStatus: 255 unless a CRL ended the search.
    if ((statusInfo == null) || (!stopChecking))
    {

      if (statusInfo == null)
      {
        statusInfo = new CertStatusInfo();
      }
      statusInfo.setStatus(255);
    }
    statusComputed = true;
  }

  public TrustManager getCRLIssuerManager()
  {
    return crlIssuerManager;
  }

  public X509Certificate getCert()
  {
    return cert;
  }

  public int getCertStatus() throws CRLException,
      CloneNotSupportedException
  {
    if (!statusComputed)
    {
      computeStatus();
    }
    // -1 is returned here only if status computation left no result.
    if (statusInfo == null)
    {
      return -1;
    }
    return statusInfo.getStatus();
  }

  public String getDefaultDirectoryServerUrl()
  {
    return defaultDirectoryServerUrl;
  }

  public Date getRevokeDate() throws CRLException,
      CloneNotSupportedException
  {
    if (!statusComputed)
    {
      computeStatus();
    }
    // Unlike the other getters this has no null check on statusInfo.
    return statusInfo.getRevokeDate();
  }

  /**
   * Returns status of a 'Certificate' with some more detail information
   */
  public CertStatusInfo getStatusInfo() throws CRLException,
      CloneNotSupportedException
  {
    if (!statusComputed)
    {
      computeStatus();
    }
    return statusInfo;
  }

  public CRLs getUserCRLs()
  {
    return userCRLs;
  }

  public CRLs getUserDeltaCRLs()
  {
    return userDeltaCRLs;
  }

  public boolean isLookUpCRLWithNoDP()
  {
    return lookUpCRLWithNoDP;
  }

  public boolean isRevoked() throws CRLException,
      CloneNotSupportedException
  {
    if (!statusComputed)
    {
      computeStatus();
    }
    if (statusInfo == null)
    {
      return false;
    }
    else
    {
      // Both -1 (not revoked) and 255 (unsettled) count as not revoked; every other code is a
      // revocation reason.
      return (statusInfo.getStatus() != -1)
          && (statusInfo.getStatus() != 255);
    }
  }

  public boolean isUseDeltaCRL()
  {
    return useDeltaCRL;
  }

  public boolean isVerifyCRL()
  {
    return verifyCRL;
  }

  /**
   * Clears only the cached result and reason progress; certificate, CRLs and flags are kept for
   * the next query.
   */
  public void reset()
  {
    this.statusInfo = null;
    this.stopChecking = false;
    this.concernedReasonMask = new boolean[9];
    this.statusComputed = false;
  }

  public void setCRLIssuerManager(TrustManager crlIssuerManager)
  {
    this.crlIssuerManager = crlIssuerManager;
  }

  public void setCert(X509Certificate cert)
  {
    this.cert = cert;
  }

  /**
   * Marks reasonCode as still to be checked; the first call marks all other reasons as done, so
   * repeated calls build up a set of pending reasons. For example, calling with 1 then 3 leaves
   * only reasons 1 and 3 false. A code outside 0 to 8 throws an ArrayIndexOutOfBoundsException.
   */
  public void setConcernedReason(int reasonCode)
  {
    boolean isReset = false;

    for (int i = 0; i < concernedReasonMask.length; i++)
    {
      if (concernedReasonMask[i])
      {
        isReset = true;
        break;
      }
    }

    if (!isReset)
    {
      for (int i = 0; i < concernedReasonMask.length; i++)
      {
        this.concernedReasonMask[i] = true;
      }
    }

    concernedReasonMask[reasonCode] = false;

  }

  /**
   * The array is stored as passed, not copied, so it should have nine entries and later edits by
   * the caller affect checking.
   */
  public void setConcernedReasonMask(boolean[] reasonMask)
  {
    this.concernedReasonMask = reasonMask;
  }

  public void setDefaultDirectoryServerUrl(String defaultDirectoryServerUrl)
  {
    this.defaultDirectoryServerUrl = defaultDirectoryServerUrl;
  }

  public void setLookUpCRLWithNoDP(boolean lookUpWithNoDP)
  {
    this.lookUpCRLWithNoDP = lookUpWithNoDP;
  }

  public void setUseDeltaCRL(boolean useDeltaCRL)
  {
    this.useDeltaCRL = useDeltaCRL;
  }

  public void setUserCRLs(CRLs userCRLs)
  {
    this.userCRLs = userCRLs;
  }

  public void setUserDeltaCRLs(CRLs userDeltaCRLs)
  {
    this.userDeltaCRLs = userDeltaCRLs;
  }

  public void setVerifyCRL(boolean verifyCRL)
  {
    this.verifyCRL = verifyCRL;
  }
}// end of class
