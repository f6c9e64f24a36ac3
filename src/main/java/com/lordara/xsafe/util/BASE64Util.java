package com.lordara.xsafe.util;

/**
 * xsafe에서 쓰는 이름의 Base64 부호화. com.lordara.core.util.Base64Util과 같다.
 */
public class BASE64Util extends com.lordara.core.util.Base64Util {
}
