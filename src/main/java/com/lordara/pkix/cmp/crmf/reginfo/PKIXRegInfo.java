package com.lordara.pkix.cmp.crmf.reginfo;

import com.lordara.pkix.cmp.crmf.AttributeTypeAndValueContent;

/**
 * CRMF 등록 정보 값(RegInfo의 value). getEncoded는 값 전체의 DER 인코딩이다.
 */
public interface PKIXRegInfo extends AttributeTypeAndValueContent {
}
