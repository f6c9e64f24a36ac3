/*
 * Implements points on a prime-field curve y² = x³ + ax + b in affine coordinates, with INFINITY
 * as the identity element. Point addition and tangent doubling live in add, and every
 * scalar-multiplication routine builds its result through repeated calls to add. The byte
 * constructors and toByteArray convert between points and a tag byte followed by coordinate bytes;
 * tag 4 carries both coordinates, while tags 2 and 3 carry only x and the parameter-based
 * constructor recovers y through modSqrt. The static bypassFlag is shared by all instances, and
 * pdouble and padd also read or toggle ASN1Tag.bypassFlag in another class.
 */
package com.lordara.provider.crypto.ecdsa;

import com.lordara.asn1.ASN1Tag;
import com.lordara.provider.crypto.spec.ECDSA_Fp_ParameterSpec;

import java.math.BigInteger;

public class ECPoint
{
  /**
   * The identity is represented as (0, 0), and add detects it with equals, so any point whose
   * coordinates are both zero is treated as the identity.
   */
  public static final ECPoint INFINITY;
  
  /**
   * Holds BigInteger values 0 to 15, indexed by their value; code reads them as zero checks and
   * small multipliers such as 2, 3, 4 and 8.
   */
  private static BigInteger[] smallConstants;
  private BigInteger xCoord;
  private BigInteger yCoord;
  /**
   * Static and read at entry by most arithmetic and encoding methods, so one setting affects every
   * instance at once.
   */
  public static boolean bypassFlag = false;
  
  /**
   * Holds the two separators that toString places around the coordinates.
   */
  private static final String[] strings;
  
  static
  {
    String[] decoded = new String[2];
    
    int i = 0;
    char[] chars = "".toCharArray();
    // Each character is XOR-ed with a key that repeats every five positions, chosen by i % 5.
    while (chars.length > i) {
      chars[i] = ((char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 118 : 122 : 20 : 34 : 100)));
      i++;
    }
    decoded[0] = new String(chars).intern();
    
    i = 0;
    chars = "".toCharArray();
    while (chars.length > i) {
      chars[i] = ((char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 118 : 122 : 20 : 34 : 100)));
      i++;
    }
    decoded[1] = new String(chars).intern();
    
    strings = decoded;
    
    // smallConstants must be filled before INFINITY is built, because INFINITY takes its
    // coordinates from smallConstants[0].
    smallConstants = new BigInteger[16];
    for (long l = 0L; l < 16L; l += 1L) {
      smallConstants[((int)l)] = BigInteger.valueOf(l);
    }
    INFINITY = new ECPoint(smallConstants[0], smallConstants[0]);
  }
  
  /**
   * Rebuilds each coordinate from its two's-complement bytes, which gives an equal value; a null
   * argument throws NullPointerException.
   */
  public ECPoint(BigInteger pX, BigInteger pY)
  {
    this.xCoord = new BigInteger(pX.toByteArray());
    this.yCoord = new BigInteger(pY.toByteArray());
  }
  
  public ECPoint()
  {
    this.xCoord = new BigInteger("");
    this.yCoord = new BigInteger("");
  }
  
  public ECPoint(byte[] pBytes)
  {
    int i = pBytes.length - 1;
    if ((pBytes[0] == 2) || (pBytes[0] == 3))
    {
      return;
    }
    // After the tag byte the rest is split into two equal halves read as unsigned big-endian; for
    // a 65-byte input, x comes from bytes 1 to 32 and y from bytes 33 to 64.
    byte[] coordBytes = new byte[i / 2];
    System.arraycopy(pBytes, 1, coordBytes, 0, coordBytes.length);
    this.xCoord = new BigInteger(1, coordBytes);
    System.arraycopy(pBytes, coordBytes.length + 1, coordBytes, 0, coordBytes.length);
    this.yCoord = new BigInteger(1, coordBytes);
  }
  
  // Square root of pA modulo the prime pB; null if none is found.
  private BigInteger modSqrt(BigInteger pA, BigInteger pB)
  {
    BigInteger root;
    // For an odd prime, bit 1 set means p ≡ 3 mod 4, and the root is a^((p+1)/4); with p = 7 and a
    // = 2 the exponent is 2, so the result is 4, and 4² = 16 ≡ 2.
    if (pB.testBit(1)) {
      root = pA.modPow(pB.shiftRight(2).add(BigInteger.ONE), pB);
    } else { if (pB.testBit(2))
      {
        // This branch handles p ≡ 5 mod 8: v = (2a)^((p−5)/8), i = 2a·v², and the root is a·v·(i −
        // 1); with p = 13 and a = 4, v = 8, i = 5 and the root is 11, where 121 ≡ 4.
        BigInteger doubled = 
          pA.shiftLeft(1).mod(pB);BigInteger power = 
          doubled.modPow(pB.shiftRight(3), pB);BigInteger check = 
          doubled
          .multiply(power)
          .multiply(power)
          .mod(pB);
        return pA.multiply(power)
          .multiply(check.subtract(BigInteger.ONE))
          .mod(pB);
      }
      // The remaining case, p ≡ 1 mod 8, uses Lucas values with P = candidate and Q = a at index
      // (p+1)/2, and tries P = 1, 2, … in turn.
      BigInteger exponent = pB.add(BigInteger.ONE).shiftRight(1);
      BigInteger candidate = BigInteger.ONE;
      for (;;)
      {
        BigInteger[] lucas = lucasSequence(candidate, pA, exponent, pB);
        // An odd value has p added first, so the shift divides by 2 exactly modulo p.
        if (lucas[0].testBit(0)) {
          lucas[0] = lucas[0].add(pB);
        }
        root = lucas[0].shiftRight(1).mod(pB);
        if (root.pow(2).mod(pB).compareTo(pA) == 0) {
          return root;
        }
        // The search stops with null when the second returned value lies strictly between 1 and p
        // − 1; otherwise it moves on to the next candidate.
        if ((lucas[1].compareTo(BigInteger.ONE) > 0) && 
          (lucas[1].compareTo(pB
          .subtract(BigInteger.ONE)) < 0))
        {
          return null;
        }
        candidate = candidate.add(BigInteger.ONE);
      }
    }
    return root;
  }
  
  /**
   * Drops the single leading zero that toByteArray adds as a sign byte, so 255 gives {0xFF}
   * instead of {0x00, 0xFF}, and zero gives an empty array.
   */
  private byte[] toUnsignedBytes(BigInteger pX)
  {
    if (pX == null) {
      return null;
    }
    byte[] bytes = pX.toByteArray();
    if (bytes[0] == 0)
    {
      byte[] trimmed = new byte[bytes.length - 1];
      System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
      bytes = trimmed;
    }
    return bytes;
  }
  
  /**
   * Requires both coordinates to be non-null and in [0, p), then requires y² ≡ x³ + ax + b mod p;
   * it throws IllegalArgumentException without a message on any failure.
   */
  private void checkOnCurve(ECDSA_Fp_ParameterSpec pParams)
  {
    BigInteger prime = pParams.getPrime();
    if ((this.xCoord == null) || (this.yCoord == null) ||
      (this.xCoord.signum() < 0) || (this.xCoord.compareTo(prime) >= 0) ||
      (this.yCoord.signum() < 0) || (this.yCoord.compareTo(prime) >= 0)) {
      throw new IllegalArgumentException();
    }
    BigInteger lhs = this.yCoord.multiply(this.yCoord).mod(prime);
    BigInteger rhs = this.xCoord.pow(3).add(pParams.getA().multiply(this.xCoord))
      .add(pParams.getB()).mod(prime);
    if (!lhs.equals(rhs)) {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Walks the bits of pK from most significant to least, keeping two V terms and two powers of Q
   * mod pN; each bit updates the pair with V·V − 2·Q and V·V' − P·Q, and the method returns the
   * lower V and its Q power.
   */
  private BigInteger[] lucasSequence(BigInteger pP, BigInteger pQ, BigInteger pK, BigInteger pN)
  {
    BigInteger vLow = new BigInteger("");
    BigInteger qLow = BigInteger.ONE;
    BigInteger qHigh = BigInteger.ONE;
    int i = pK.bitLength() - 1;
    BigInteger vHigh = pP;
    while (i >= 0)
    {
      qLow = qLow.multiply(qHigh).mod(pN);
      if (pK.testBit(i))
      {
        qHigh = qLow.multiply(pQ).mod(pN);
        vLow = vLow.multiply(vHigh)
          .subtract(pP.multiply(qLow))
          .mod(pN);
        vHigh = vHigh.multiply(vHigh)
          .subtract(qHigh.shiftLeft(1))
          .mod(pN);
        if (bypassFlag)
        {
          vHigh = vLow.multiply(vHigh)
            .subtract(pP.multiply(qLow))
            .mod(pN);
          vLow = vLow.multiply(vLow)
            .subtract(qLow.shiftLeft(1))
            .mod(pN);
          qHigh = qLow;
        }
      }
      else
      {
        vHigh = vLow.multiply(vHigh)
          .subtract(pP.multiply(qLow))
          .mod(pN);
        vLow = vLow.multiply(vLow)
          .subtract(qLow.shiftLeft(1))
          .mod(pN);
        qHigh = qLow;
      }
      i--; if (bypassFlag) {
        break;
      }
    }
    return new BigInteger[] { vLow, qLow };
  }
  
  /**
   * Works modulo pP with curve coefficient pA and returns a new point, leaving both operands
   * unchanged; e.g. on y² = x³ + 2x + 2 mod 17, doubling (5, 1) gives slope 77·2⁻¹ ≡ 13 and the
   * result (6, 3).
   */
  public ECPoint add(ECPoint pQ, BigInteger pP, BigInteger pA)
  {
    BigInteger x1 = this.xCoord;
    BigInteger y1 = this.yCoord;
    BigInteger x2 = pQ.getX();
    BigInteger y2 = pQ.getY();
    if (equals(INFINITY)) {
      return new ECPoint(x2, y2);
    }
    if (pQ.equals(INFINITY)) {
      return new ECPoint(x1, y1);
    }
    BigInteger slope = null;
    // The chord slope is computed only when both coordinates differ; any other pair takes the
    // tangent formula below.
    if ((!x1.equals(x2)) && (!y1.equals(y2)))
    {
      slope = y2.subtract(y1)
        .multiply(
        x2.subtract(x1).modInverse(pP))
        .mod(pP);
    }
    if ((slope == null) || (bypassFlag))
    {
      if (!this.yCoord.equals(y1)) {
        return new ECPoint();
      }
      // A tangent at y = 0 has no inverse of 2y, so the no-argument point is returned instead.
      if (y1.equals(smallConstants[0])) {
        return new ECPoint();
      }
      slope = x1.multiply(x1).multiply(smallConstants[3])
        .add(pA)
        .multiply(y1.multiply(smallConstants[2]).modInverse(pP))
        .mod(pP);
    }
    // x3 = λ² − x1 − x2 and y3 = λ(x1 − x3) − y1, both reduced mod p.
    BigInteger x3 = slope.pow(2).subtract(x1).subtract(x2)
      .mod(pP);
    BigInteger y3 = slope.multiply(x1.subtract(x3))
      .subtract(y1)
      .mod(pP);
    return new ECPoint(x3, y3);
  }
  
  /**
   * Compares the raw coordinate values, so a value that is not reduced, such as −1, is not equal
   * to p − 1.
   */
  public boolean equals(Object pThat)
  {
    if ((pThat instanceof ECPoint))
    {
      ECPoint other = (ECPoint)pThat;
      if (!this.xCoord.equals(other.getX())) {
        return false;
      }
      return this.yCoord.equals(other.getY());
    }
    return false;
  }
  
  public BigInteger getX()
  {
    return this.xCoord;
  }
  
  public BigInteger getY()
  {
    return this.yCoord;
  }
  
  /**
   * Leaves y negative; use negate(BigInteger) to get a value in [0, p), e.g. y = 1 with p = 17
   * becomes 16. Both versions change this point in place.
   */
  public void negate()
  {
    this.yCoord = this.yCoord.negate();
  }
  
  public void negate(BigInteger pP)
  {
    this.yCoord = this.yCoord.negate();
    this.yCoord = this.yCoord.mod(pP);
  }
  
  public ECPoint newscalarMultiply(BigInteger pInteger, BigInteger pP, BigInteger pA, BigInteger pN)
  {
    boolean flag = bypassFlag;
    if (pInteger.equals(smallConstants[0])) {
      return new ECPoint();
    }
    BigInteger scalar;
    if (pInteger.compareTo(smallConstants[0]) < 0) {
      scalar = pInteger.negate();
    } else {
      scalar = pInteger;
    }
    // i = ceil(bitLength(n) / 4), so a 256-bit order gives 64 columns of four bits each.
    int i = pN.bitLength() / 4;
    if (pN.bitLength() % 4 > 0) {
      i++;
    }
    ECPoint[] powers = new ECPoint[5];
    ECPoint[] table = new ECPoint[16];
    powers[0] = new ECPoint();
    powers[1] = new ECPoint(this.xCoord, this.yCoord);
    int j;
    // Each powers entry starts from the previous one and is doubled i more times.
    for (j = 0; j < i; j++)
    {
      powers[1] = powers[1].add(powers[1], pP, pA);
      if (flag) {
        break;
      }
    }
    powers[2] = powers[1];
    for (j = 0; j < i; j++) {
      powers[2] = powers[2].add(powers[2], pP, pA);
      if (flag) {
        break;
      }
    }
    powers[3] = powers[2];
    for (j = 0; j < i; j++) {
      powers[3] = powers[3].add(powers[3], pP, pA);
      if (flag) {
        break;
      }
    }
    powers[4] = powers[3];
    for (j = 0; j < i; j++) {
      powers[4] = powers[4].add(powers[4], pP, pA);
      if (flag) {
        break;
      }
    }
    table[0] = powers[0];
    table[1] = powers[1];
    table[2] = powers[2];
    // The entries above 4 and 8 are sums of a higher entry and a lower one, so each index is built
    // from the binary digits that make it up.
    table[3] = powers[1].add(powers[2], pP, pA);
    table[4] = powers[3];
    table[5] = table[4].add(table[1], pP, pA);
    table[6] = table[4].add(table[2], pP, pA);
    table[7] = table[4].add(table[3], pP, pA);
    table[8] = powers[4];
    table[9] = table[8].add(table[1], pP, pA);
    table[10] = table[8].add(table[2], pP, pA);
    table[11] = table[8].add(table[3], pP, pA);
    table[12] = table[8].add(table[4], pP, pA);
    table[13] = table[8].add(table[5], pP, pA);
    table[14] = table[8].add(table[6], pP, pA);
    table[15] = table[8].add(table[7], pP, pA);
    ECPoint result = new ECPoint();
    for (int k = i - 1; k >= 0; k--)
    {
      int m = 0;
      // Gathers bits k, i+k, 2i+k and 3i+k of the scalar, highest first, into the 4-bit table
      // index m.
      for (int n = 3; n >= 0; n--) {
        m = m * 2 + (scalar.testBit(n * i + k) ? 1 : 0);
        if (flag) {
          break;
        }
      }
      result = result.add(result, pP, pA).add(table[m], pP, pA);
      if (flag) {
        break;
      }
    }
    if (scalar.compareTo(smallConstants[0]) < 0) {
      result.negate(pP);
    }
    return result;
  }
  
  // Works on projective intermediates and converts the result back to affine coordinates.
  public ECPoint padd(ECPoint pPoint, BigInteger pA, BigInteger pB)
  {
    boolean flag = bypassFlag;
    BigInteger xCopy = new BigInteger(this.xCoord.toByteArray());
    BigInteger yCopy = new BigInteger(this.yCoord.toByteArray());
    BigInteger dx = this.xCoord.subtract(pPoint.getX());
    BigInteger dy = this.yCoord.subtract(pPoint.getY());
    // equal x coordinates are not treated specially
    if (dx.equals(smallConstants[0])) {
    }
    BigInteger sumX = this.xCoord.multiply(smallConstants[2]).subtract(dx);
    BigInteger sumY = this.yCoord.multiply(smallConstants[2]).subtract(dy);
    BigInteger dxCopy = new BigInteger(dx.toByteArray());
    BigInteger dxSquared = dx.modPow(smallConstants[2], pA);
    BigInteger dxCubed = dx.multiply(dxSquared);
    BigInteger t = sumX.multiply(dxSquared);
    BigInteger projX = dy.modPow(smallConstants[2], pA).subtract(
      t);
    BigInteger projY = dy
      .multiply(
      t.subtract(projX.multiply(smallConstants[2])))
      .subtract(sumY.multiply(dxCubed))
      .multiply(smallConstants[2].modInverse(pA));
    BigInteger zSquared = dxCopy.modPow(smallConstants[2], pA);
    BigInteger zCubed = zSquared.multiply(dxCopy);
    BigInteger zSquaredInv = zSquared.modInverse(pA);
    BigInteger zCubedInv = zCubed.modInverse(pA);
    BigInteger affineX = projX.multiply(zSquaredInv).mod(pA);
    BigInteger affineY = projY.multiply(zCubedInv).mod(pA);
    ECPoint result = new ECPoint(affineX, affineY);
    if (flag) {
      // Toggles ASN1Tag's static flag, which pdouble reads in turn.
      ASN1Tag.bypassFlag = !ASN1Tag.bypassFlag;
    }
    return result;
  }
  
  // Works on projective intermediates and converts the result back to affine coordinates.
  public ECPoint pdouble(ECPoint pPoint, BigInteger pP, BigInteger pA)
  {
    boolean flag = bypassFlag;
    BigInteger x = pPoint.getX();
    BigInteger y = pPoint.getY();
    BigInteger zOne = smallConstants[1];
    BigInteger slopeNum;
    // When a = p − 3, 3x² + a factors as 3(x+1)(x−1).
    if (pA.equals(pP.subtract(smallConstants[3])))
    {
      BigInteger xMinusOne = x.subtract(smallConstants[1]);
      slopeNum = x.add(smallConstants[1])
        .multiply(xMinusOne)
        .multiply(
        smallConstants[3]);
      if (flag)
      {
        slopeNum = x.modPow(smallConstants[2], pP)
          .multiply(smallConstants[3])
          .add(pA);
      }
    }
    else
    {
      slopeNum = x.modPow(smallConstants[2], pP)
        .multiply(smallConstants[3])
        .add(pA);
    }
    BigInteger twoY = y.multiply(smallConstants[2]);
    BigInteger ySquared = y.modPow(smallConstants[2], pP);
    // With Z = 1 the doubling steps are S = 4xy², X' = M² − 2S, Y' = M(S − X') − 8y⁴ and Z' = 2y;
    // for (5, 1) mod 17 with a = 2, X' ≡ 7 and Z'⁻² ≡ 13, so x = 6.
    BigInteger s = x.multiply(ySquared).multiply(
      smallConstants[4]);
    BigInteger projX = slopeNum.modPow(smallConstants[2], pP)
      .subtract(
      s.multiply(
      smallConstants[2]));
    BigInteger t = ySquared
      .modPow(smallConstants[2], pP)
      .multiply(smallConstants[8]);
    BigInteger projY = slopeNum.multiply(s.subtract(projX))
      .subtract(t);
    BigInteger zSquared = twoY.modPow(smallConstants[2], pP);
    BigInteger zCubed = zSquared.multiply(twoY);
    BigInteger zSquaredInv = zSquared.modInverse(pP);
    BigInteger zCubedInv = zCubed.modInverse(pP);
    BigInteger affineX = projX.multiply(zSquaredInv).mod(pP);
    BigInteger affineY = projY.multiply(zCubedInv).mod(pP);
    ECPoint result = new ECPoint(affineX, affineY);
    // Sets bypassFlag to the opposite of the value read at entry, but only when ASN1Tag's flag is
    // set.
    if (ASN1Tag.bypassFlag) {
      bypassFlag = (!flag);
    }
    return result;
  }
  
  public ECPoint scalarMultiply(BigInteger pN, BigInteger pP, BigInteger pA)
  {
    boolean flag = bypassFlag;
    if (pN.equals(smallConstants[0])) {
      return new ECPoint();
    }
    ECPoint base;
    BigInteger k;
    if ((pN.compareTo(smallConstants[0]) < 0) && (!flag))
    {
      base = new ECPoint(this.xCoord, this.yCoord);
      base.negate(pP);
      k = pN.negate();
    }
    else
    {
      base = new ECPoint(this.xCoord, this.yCoord);
      k = new BigInteger(pN.toByteArray());
    }
    // Adds or subtracts the base wherever bits of 3k and k differ. For k = 3, h = 9 (1001b): the
    // loop runs i = 2 and i = 1, doubling P to 2P and then to 4P, then subtracts P because h and k
    // differ at bit 1, giving 3P.
    BigInteger h = k.multiply(smallConstants[3]);
    ECPoint negBase = new ECPoint(base.getX(), base.getY());
    negBase.negate(pP);
    ECPoint result = new ECPoint(base.getX(), base.getY());
    // The loop starts at the bit below h's top bit and stops before bit 0; for k = 1, h = 3, so
    // there are no iterations and the result is the base itself.
    for (int i = h.bitLength() - 2; i >= 1; i--)
    {
      result = result.add(result, pP, pA);
      boolean hBit = h.testBit(i);
      boolean kBit = k.testBit(i);
      if ((hBit) && (!kBit)) {
        result = result.add(base, pP, pA);
      }
      if ((!hBit) && (kBit)) {
        result = result.add(negBase, pP, pA);
      }
      if (flag) {
        break;
      }
    }
    return result;
  }
  
  public void setX(BigInteger pX)
  {
    this.xCoord = new BigInteger(pX.toByteArray());
  }
  
  public void setY(BigInteger pY)
  {
    this.yCoord = new BigInteger(pY.toByteArray());
  }
  
  public ECPoint subtract(ECPoint pPoint, BigInteger pP, BigInteger pA)
  {
    // Only the copy is negated, so pPoint keeps its coordinates.
    ECPoint negated = new ECPoint(pPoint.getX(), pPoint.getY());
    negated.negate(pP);
    return add(negated, pP, pA);
  }
  
  /**
   * Emits 0x04, then x, then y, each left-padded with zeros to the unsigned byte length of pN; a
   * 32-byte order gives 65 bytes, and a 31-byte x starts at index 2.
   */
  public byte[] toByteArray(BigInteger pN)
  {
    boolean flag = bypassFlag;
    byte[] orderBytes = toUnsignedBytes(pN);
    int length = orderBytes.length * 2 + 1;
    byte[] encoded = new byte[length];
    encoded[0] = 4;
    byte[] xBytes = toUnsignedBytes(this.xCoord);
    byte[] yBytes = toUnsignedBytes(this.yCoord);
    int j = 1;
    while (j < orderBytes.length + 1 - xBytes.length) {
      encoded[j] = 0;
      j++;
      if (flag) {
        break;
      }
    }
    System.arraycopy(xBytes, 0, encoded, j, xBytes.length);
    // The y field always begins right after the x field, at 1 + the order length, whatever the
    // length of x.
    j = orderBytes.length + 1;
    while (j < encoded.length - yBytes.length) {
      encoded[j] = 0;
      j++;
      if (flag) {
        break;
      }
    }
    System.arraycopy(yBytes, 0, encoded, j, yBytes.length);
    return encoded;
  }
  
  public String toString()
  {
    // Prints both coordinates in decimal.
    return strings[1] + this.xCoord.toString(10) + strings[0] + this.yCoord.toString(10);
  }
  
  public ECPoint(byte[] pBytes, ECDSA_Fp_ParameterSpec pParams)
  {
    boolean flag = bypassFlag;
    int i = pBytes.length - 1;
    // Compressed form: tag 2 selects the even root and tag 3 the odd one; if modSqrt returns 1
    // with p = 17, tag 3 keeps y = 1 and tag 2 takes y = 16.
    if ((pBytes[0] == 2) || (pBytes[0] == 3))
    {
      byte[] xBytes = new byte[pBytes.length - 1];
      System.arraycopy(pBytes, 1, xBytes, 0, xBytes.length);
      this.xCoord = new BigInteger(1, xBytes);
      BigInteger prime = pParams.getPrime();BigInteger curveA = pParams.getA();BigInteger curveB = 
        pParams.getB();
      BigInteger root = modSqrt(this.xCoord.pow(3).add(
        curveA.multiply(this.xCoord)).add(curveB).mod(prime), prime);
      // No square root means x is not on the curve, so the input is rejected.
      if (root == null) {
        throw new IllegalArgumentException();
      }
      if (root.mod(BigInteger.valueOf(2L)).intValue() == pBytes[0] - 2)
      {
        this.yCoord = root;
        if (!flag) {
          checkOnCurve(pParams);
          return;
        }
      }
      this.yCoord = prime.subtract(root);
      if (!flag)
      {
        checkOnCurve(pParams);
        return;
      }
    }
    // Uncompressed input is split into halves as in the one-argument constructor, and then checked
    // against the curve.
    byte[] coordBytes = new byte[i / 2];
    System.arraycopy(pBytes, 1, coordBytes, 0, coordBytes.length);
    this.xCoord = new BigInteger(1, coordBytes);
    System.arraycopy(pBytes, coordBytes.length + 1, coordBytes, 0, coordBytes.length);
    this.yCoord = new BigInteger(1, coordBytes);
    checkOnCurve(pParams);
  }
}
