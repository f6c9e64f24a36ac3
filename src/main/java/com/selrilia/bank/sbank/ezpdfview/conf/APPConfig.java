package com.selrilia.bank.sbank.ezpdfview.conf;

import android.graphics.Typeface;

/**
 * @Description : Config
 */
public class APPConfig {

    public static final String PATH_SAVE_DIR        = "save";                           // 저장동록 DIR
    public static final String PATH_TEMP_DIR        = "temp";                           // 임시등록 DIR
    public static final String PATH_FORM_DIR        = "form";                           // 양식문서 DIR
    public static final String PATH_DATA_DIR        = "data";                           // 데이터 DIR
    public static final String PATH_ICON_DIR        = "icon";                           // 아이콘 DIR
    public static final String PATH_PHOTO_DIR       = "photo";                          // 사진 DIR

    /**
     * Byte counts: 100 * 1024 = 102,400 bytes.
     */
    public static final int MAX_IMAGE_SIZE          = 100 * 1024;                       // 스탬프 이미지 최대 크기
    /**
     * 48 * 1024 = 49,152 bytes.
     */
    public static final int MAX_ID_CARD_IMAGE_SIZE  = 48 * 1024;                        // ID 카드 이미지 최대 크기

    /**
     * 1134 x 756 keeps a 3:2 width-to-height ratio.
     */
    public static final int ID_CARD_GUIDE_WIDTH     = 1134;                             // 주민등록증, 운전면허 인식시 교정 사이즈
    public static final int ID_CARD_GUIDE_HEIGHT    = 756;                              // 주민등록증, 운전면허 인식시 교정 사이즈

    /**
     * Not final and null by default, so every reader must handle null.
     */
    public static Typeface mTypeface     = null;
    public static Typeface mTypefaceBold = null;

    public static final boolean USE_SELF_CERT                           = false;         // 자체 서버 인증서 사용
    public static final boolean USE_CHECK_NETWORK_ENABLE_WIFI           = false;        // wifi 사용시 안내
    public static final boolean USE_CHECK_NETWORK_ENABLE_MOBILE         = false;        // mobile 사용시 안내
    public static final boolean USE_IMAGE_UPLOAD                        = false;        // 이미지업로드 사용 여부

    public enum CameraMode {
        NONE,   // 이미지추가
        IDCARD, // ID 카드
        STAMP,  // 인감
        AUTO;   // 문서자동인식
    };

    public static final String CHAR_SET     = "UTF-8";
}
