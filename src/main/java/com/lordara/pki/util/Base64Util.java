package com.lordara.pki.util;

/**
 * The same Base64 helper as com.lordara.core.util.Base64Util, under the name this package's callers use.
 */
public class Base64Util extends com.lordara.core.util.Base64Util {
}
