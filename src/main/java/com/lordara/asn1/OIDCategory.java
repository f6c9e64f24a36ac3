package com.lordara.asn1;

/**
 * Categories an OID of the dictionary may belong to.
 */
public interface OIDCategory {
}
