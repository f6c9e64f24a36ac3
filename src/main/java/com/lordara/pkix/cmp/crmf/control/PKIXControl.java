package com.lordara.pkix.cmp.crmf.control;

import com.lordara.pkix.cmp.crmf.AttributeTypeAndValueContent;

/**
 * CRMF 제어 값(Control의 value). getEncoded는 값 전체의 DER 인코딩이다.
 */
public interface PKIXControl extends AttributeTypeAndValueContent {
}
