/*
 * Derives a key of dkLen bytes from a password and salt by repeating an HMAC, in the PBKDF2
 * block-and-iteration scheme. Each constructor fills the inherited salt, iteration count,
 * derived-key length, Mac and password in the same order, and process() then builds the output one
 * MAC-sized block at a time. The Mac is either supplied by the caller or looked up by a name that
 * the static initializer builds. The Mac instance is shared state, and process() re-initializes it
 * with the password key before every HMAC call.
 */
package com.lordara.provider.pkcs.pkcs5;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.mac.HMACKey;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;

public class PBKDF2 extends PBKDF
{

/**
 * Set once by the static initializer and passed to Mac.getInstance by the constructors that take
 * no Mac.
 */
private static final String macAlgorithmName;
/**
 * Holds the PRF; process() reads its MAC length to size the blocks.
 */
protected Mac mac;

/**
 * Looks up the Mac in the library's own provider, so this throws if that provider or algorithm is
 * not registered.
 */
public PBKDF2(PBEKey pbeKey, PBEParameterSpec paramSpec, int derivedKeyLength)
    throws NoSuchAlgorithmException, NoSuchProviderException
{
    mac = null;
    setSalt(paramSpec.getSalt());
    setIterationCount(paramSpec.getIterationCount());
    setDerivedKeyLength(derivedKeyLength);
    setMac(Mac.getInstance(macAlgorithmName, LordaraProvider.NAME));
    setPassword(pbeKey);
}

/**
 * Uses the caller's Mac as given, with no lookup, so no checked exception can arise.
 */
public PBKDF2(PBEKey pbeKey, PBEParameterSpec paramSpec, Mac prfMac, int derivedKeyLength)
{
    mac = null;
    setSalt(paramSpec.getSalt());
    setIterationCount(paramSpec.getIterationCount());
    setDerivedKeyLength(derivedKeyLength);
    setMac(prfMac);
    setPassword(pbeKey);
}

/**
 * Converts the standard JCE parameter spec through AutoJCE.toJCEX, then delegates.
 */
public PBKDF2(PBEKey pbeKey, javax.crypto.spec.PBEParameterSpec paramSpec, int derivedKeyLength)
    throws NoSuchAlgorithmException, NoSuchProviderException
{
    this(pbeKey, (PBEParameterSpec)AutoJCE.toJCEX(paramSpec), derivedKeyLength);
}

public PBKDF2(PBEKey pbeKey, javax.crypto.spec.PBEParameterSpec paramSpec, Mac prfMac, int derivedKeyLength)
{
    this(pbeKey, (PBEParameterSpec)AutoJCE.toJCEX(paramSpec), prfMac, derivedKeyLength);
}

@Override
public byte[] process()
{
    int flow = PBKDF.flowCounter;
    // Block count is the ceiling of dkLen / macLength: for dkLen 32 and a 20-byte MAC, 32 / 20 = 1
    // with remainder 12, so 2 blocks.
    int macLength = mac.getMacLength();
    int remainder = dkLen % macLength;
    int blockCount = dkLen / macLength;
    if(remainder != 0)
        blockCount++;
    byte derivedKey[] = new byte[dkLen];
    byte block[] = new byte[macLength];
    // One key object wraps the password and is reused for every init.
    HMACKey hmacKey = new HMACKey(password);
    int blockIndex = 0;
    while(blockIndex < blockCount)
    {
        try
        {
            // init also resets the Mac, so each HMAC starts clean; an InvalidKeyException is
            // ignored here.
            mac.init(hmacKey);
        }
        catch(InvalidKeyException e) { }
        mac.update(salt);
        // U_1 = PRF(password, salt || INT(blockIndex + 1)), block number in big-endian order
        byte counter[] = new byte[4];
        // For blockIndex 299 the counter is 300 = 0x12C, written as bytes 00 00 01 2C.
        counter[3] = (byte)(blockIndex + 1 & 0xff);
        counter[2] = (byte)((blockIndex + 1 & 0xff00) >> 8);
        counter[1] = (byte)((blockIndex + 1 & 0xff0000) >> 16);
        counter[0] = (byte)((blockIndex + 1 & 0xff000000) >> 24);
        byte u[] = mac.doFinal(counter);
        // The block accumulator starts as U_1.
        System.arraycopy(u, 0, block, 0, macLength);
        int iteration = 1;
        // Each further round computes U_i = HMAC(U_{i-1}) and XORs it into the block; with
        // iterationCount 1 the block stays U_1.
        while(iteration < iterationCount)
        {
            try
            {
                mac.init(hmacKey);
            }
            catch(InvalidKeyException e) { }
            u = mac.doFinal(u);
            int k = 0;
            while(k < macLength)
            {
                block[k] ^= u[k];
                k++;
                if(flow != 0)
                    break;
            }
            iteration++;
            if(flow != 0)
                break;
        }
        // Only the last block may be partial: for dkLen 32 and a 20-byte MAC, block 1 copies 32 -
        // 20 = 12 bytes at offset 20.
        if(blockIndex + 1 == blockCount)
        {
            // last block: copy only the bytes still needed
            System.arraycopy(block, 0, derivedKey, macLength * blockIndex, dkLen - macLength * blockIndex);
            if(flow != 0)
                System.arraycopy(block, 0, derivedKey, macLength * blockIndex, macLength);
        } else
        {
            System.arraycopy(block, 0, derivedKey, macLength * blockIndex, macLength);
        }
        blockIndex++;
        if(flow != 0)
            return derivedKey;
    }
    return derivedKey;
}

/**
 * process() reads the length from this Mac, so block size follows whichever Mac is set.
 */
public void setMac(Mac prfMac)
{
    mac = prfMac;
}

/**
 * Each char is XORed with one of five masks, chosen by its index mod 5, and the result is
 * interned.
 */
static 
{
    // XOR-unmask the string constant
    char chars[] = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if(length <= 1 || length > index)
    {
        do
        {
            char saved[] = chars;
            int pos = index;
            while(true)
            {
                char c = chars[pos];
                int mask;
                switch(index % 5)
                {
                case 0:
                    mask = 30;
                    break;

                case 1:
                    mask = 113;
                    break;

                case 2:
                    mask = 72;
                    break;

                case 3:
                    mask = 56;
                    break;

                default:
                    mask = 18;
                    break;
                }
                chars[pos] = (char)(c ^ mask);
                index++;
                if(length != 0)
                    break;
                chars = saved;
                pos = length;
            }
            chars = saved;
        } while(length > index);
    }
    macAlgorithmName = (new String(chars)).intern();
}
}
