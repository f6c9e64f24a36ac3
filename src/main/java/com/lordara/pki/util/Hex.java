package com.lordara.pki.util;

/**
 * The same hex helper as com.lordara.core.wrapper.util.Hex, under the name this package's callers use.
 */
public class Hex extends com.lordara.core.wrapper.util.Hex {
}
