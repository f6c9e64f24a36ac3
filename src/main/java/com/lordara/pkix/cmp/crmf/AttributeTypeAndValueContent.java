/*
 * Supplies an already-encoded value for an attribute or control pair.
 */
package com.lordara.pkix.cmp.crmf;

public interface AttributeTypeAndValueContent
{
    public byte[] getEncoded();
}
