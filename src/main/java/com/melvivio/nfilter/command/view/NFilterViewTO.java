package com.melvivio.nfilter.command.view;

import android.view.View;

/**
 * NFilter가정하는 TransferObject
 */
public class NFilterViewTO {
    /**
     * Plain holder with no checks: setters store whatever they get, including null, and nothing is
     * synchronized. NFilterView reads it while building the keypad and writes runMode back.
     */
    private View view;
    /**
     * Stays 0 unless set. NFilterView handles only three exact values, so this must be set before
     * the view is built.
     */
    private long keypadType;
    private int buttonHeight;
    private int maxLength;
    private int padOption;
    private NFilterOnClickListener nFilterOnClickListener;
    private boolean shiftDoubleTap;
    /**
     * Arrays in this class are kept by reference, so later changes by the caller show through the
     * getters.
     */
    private byte[] fieldName;
    private boolean ASCII;
    private boolean shiftNumber;
    /**
     * These byte and string fields start empty rather than null, so their getters return non-null
     * until a setter stores null.
     */
    private byte[] serverPublickKey = "".getBytes();
    private String serverXMLPublickKey = "";
    private byte[] clickData = "".getBytes();

    private boolean plainData;
    private boolean plainNormalData;

    private boolean tooltip;
    private boolean IDCardNum;

    private String clickStrData = "";

    private int keyMode;
    private long functionBar;
    /**
     * NFilterView overwrites this during setup, so a value set earlier does not survive it.
     */
    private String runMode;
    private boolean honeycombFullscreen;
    private int maxKeyPadHeight;
    private int marginHeight;
    private boolean backgroundClickable;
    private boolean viewTopLayoutable;
    private boolean bottomDoneButtonable;
    private boolean okCancelChange;
    private boolean backgroundClickClose;
    /**
     * Not set in the constructor; stays null until setLocale is called.
     */
    private String locale;
    private boolean customDisplaySize;
    private int customHeight;
    private int customWidth;
    private int masking;
    private String rootLayoutName;
    private int addToolTipYPos;
    private boolean originalKeyPad;
    private String okButtonParam;
    private String cancelButtonParam;
    private String okCancelLayoutParam;
    private String numPadBackground;
    private int numKeyPadButtonHeight;
    private String numPadSrc;
    private boolean noPadding;
    private boolean usingRootLinearLayout;
    private boolean customTopToolbar;
    private int topToolbarHeight;
    private String preButtonLayout;
    private String nextButtonLayout;
    private String doneButtonLayout;
    private int charKeyPadButtonHeight;
    private boolean anyDensity;
    private boolean showPopup ;
    private boolean supportCertKeypad;
    /**
     * 0 keeps the default keypad width. Any other value is a percentage of the real display width,
     * and only then are the margin and rule fields below applied.
     */
    private int customKeypadWidthPercent;
    /**
     * For each margin, 0 leaves the layout's own margin unchanged.
     */
    private int customKeypadLeftMargin;
    private int customKeypadRightMargin;
    private int customKeypadBottomMargin;

    /**
     * Null or empty adds no rules. Each entry is passed to RelativeLayout.addRule as a rule verb.
     */
    private int [] customKeypadGravityArr;
    private String emptyMessage;
    private boolean fakeBtnPress;

    /**
     * 아래는 NFilterViewTO의 기본 설정이다.
     */
    public NFilterViewTO (){
        this.ASCII = false;
        this.shiftNumber = false;

        this.keyMode = 0;
        this.backgroundClickable = true;
        this.viewTopLayoutable = true;
        this.bottomDoneButtonable = false;
        this.backgroundClickClose = false;
        this.customDisplaySize = false;
        this.customHeight = 0;
        this.customWidth = 0;
        this.rootLayoutName = "";
        this.addToolTipYPos = 0;
        this.originalKeyPad = false;
        this.okButtonParam = null;
        this.cancelButtonParam = null;
        this.okCancelLayoutParam = null;
        this.numPadBackground = null;
        this.numKeyPadButtonHeight = 0;
        this.numPadSrc = null;
        this.noPadding = false;
        this.usingRootLinearLayout = false;
        this.customTopToolbar = false;
        this.topToolbarHeight = 0;
        this.preButtonLayout = null;
        this.nextButtonLayout = null;
        this.doneButtonLayout = null;
        this.charKeyPadButtonHeight = 0;

        // With this true, NFilterView never switches to the doubled button grid, whatever the
        // display size.
        this.anyDensity = true;
        this.showPopup = true;

        this.supportCertKeypad = false;

        this.customKeypadWidthPercent = 0;
        this.customKeypadLeftMargin = 0;
        this.customKeypadRightMargin = 0;
        this.customKeypadBottomMargin = 0;
        this.customKeypadGravityArr = null;

        this.padOption = 1;
        this.tooltip = true;
        this.masking = 0;
        // buttonHeight starts at 10, while the other sizes in this class start at 0.
        this.buttonHeight = 10;

        this.maxKeyPadHeight = 0;
        this.marginHeight = 0;
        this.shiftDoubleTap = false;
        this.IDCardNum = false;

        this.functionBar = 2986451623921606016L;
        this.runMode = "";
        this.honeycombFullscreen = false;
        this.okCancelChange = false;
        this.emptyMessage = null;
        this.fakeBtnPress = false;
    }

    /**
     * Service mode로 작동여부를 반환하는 메소드
     */
    public boolean isBottomDoneButtonable() {
        return bottomDoneButtonable;
    }

    /**
     * Service mode로 작동여부를 설정하는 메소드
     */
    public void setBottomDoneButtonable(boolean layoutButton) {
        this.bottomDoneButtonable = layoutButton;
    }

    /**
     * 키패드가 View의 중앙이 아니라 상단 혹은 하단에 집중되는 경우에 그 여부를 반환하는 메소드
     */
    public boolean isViewTopLayoutable() {
        return viewTopLayoutable;
    }

    /**
     * 키패드가 View의 중앙이 아니라 상단 혹은 하단에 집중되는 경우에 그 여부를 설정하는 메소드
     */
    public void setViewTopLayoutable(boolean viewTopLayoutable) {
        this.viewTopLayoutable = viewTopLayoutable;
    }

    /**
     * back key 클릭 비 허용 여부를 반환하는 메소드
     */
    public boolean isBackgroundClickable() {
        return backgroundClickable;
    }

    /**
     * back key 클릭 비 허용 여부를 설정하는 메소드
     */
    public void setBackgroundClickable(boolean backgroundClickable) {
        this.backgroundClickable = backgroundClickable;
    }

    /**
     * 검증 데이터값의 숫자/영문 혼합여부를 반환하는 메소드
     * Not used: always false.
     */
    public boolean isASCII() {
        return false;
    }

    /**
     * 검증 데이터값의 숫자/영문 혼합여부를 설정하는 메소드
     */
    public void setASCII(boolean aSCII) {
        // not used
    }

    /**
     * 대쉬키의 클릭 허용 여부를 반환하는 메소드
     */
    public boolean isShiftNumber() {
        return shiftNumber;
    }

    /**
     * 대쉬키의 클릭 허용 여부를 설정하는 메소드
     */
    public void setShiftNumber(boolean shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    /**
     * 서버 세션 정보를 반환하는 메소드
     */
    public byte[] getServerPublickKey() {
        return serverPublickKey;
    }

    /**
     * 서버 세션 정보를 설정하는 메소드
     */
    public void setServerPublickKey(byte[] serverPublickKey) {
        this.serverPublickKey = serverPublickKey;
    }

    /**
     * 서버 세션의 XML 정보를 반환하는 메소드
     */
    public String getServerXMLPublickKey() {
        return serverXMLPublickKey;
    }

    /**
     * 서버 세션의 XML 정보를 설정하는 메소드
     */
    public void setServerXMLPublickKey(String serverXMLPublickKey) {
        this.serverXMLPublickKey = serverXMLPublickKey;
    }

    /**
     * No default is set, so this returns null until setFieldName is called. The returned array is
     * the stored one itself.
     */
    public byte[] getFieldName() {
        return fieldName;
    }

    public void setFieldName(byte[] fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getClickData() {
        return clickData;
    }

    public void setClickData(byte[] clickData) {
        this.clickData = clickData;
    }

    /**
     * 기존에 쓰던 wrappingData 값을 그대로 반환하는 메소드
     */
    public boolean isPlainNormalData() {
        return plainNormalData;
    }

    /**
     * 매립하지 않을 데이터 값을 설정하는 메소드
     */
    public void setPlainNormalData(boolean plainNormalData) {
        this.plainNormalData = plainNormalData;
    }

    /**
     * 평문 관련 설정의 경우 여부를 반환하는 메소드
     */
    public boolean isPlainData() {
        return plainData;
    }

    /**
     * 평문 관련 설정의 경우 여부를 설정하는 메소드
     */
    public void setPlainData(boolean plainData) {
        this.plainData = plainData;
    }

    /**
     * Must be set before NFilterView is built. When a width percent is set, the view must hold
     * RelativeLayout.LayoutParams.
     */
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * NFilterView compares this by exact value against its three handled types.
     */
    public long getKeypadType() {
        return keypadType;
    }

    /**
     * 키패드의 타입을 설정하는 메소드
     * (KEYPAD_TYPE_CHAR, KEYPAD_TYPE_NUM, KEYPAD_TYPE_SERIAL_NUMBER)
     */
    public void setKeypadType(long keypadType) {
        this.keypadType = keypadType;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    /**
     * 키 버튼의 크기를 설정하는 메소드
     */
    public void setButtonHeight(int buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 검증 데이터의 길이를 내려주는 메소드
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getPadOption() {
        return padOption;
    }

    public void setPadOption(int padOption) {
        this.padOption = padOption;
    }

    public NFilterOnClickListener getnFilterOnClickListener() {
        return nFilterOnClickListener;
    }

    public void setnFilterOnClickListener(NFilterOnClickListener nFilterOnClickListener) {
        this.nFilterOnClickListener = nFilterOnClickListener;
    }

    /**
     * 한글 키패드에서 sgift키의 두번 눌림 여부를 반환하는 메소드
     */
    public boolean isShiftDoubleTap() {
        return shiftDoubleTap;
    }

    /**
     * 한글 키패드에서 sgift키의 두번 눌림 여부를 설정하는 메소드
     */
    public void setShiftDoubleTap(boolean shiftDoubleTap) {
        this.shiftDoubleTap = shiftDoubleTap;
    }

    /**
     * 입력숫자 일부를 보여줄지 설정값을 반환하는 메소드
     */
    public boolean isTooltip() {
        return tooltip;
    }

    /**
     * 입력숫자 일부를 보여줄지 설정값을 설정하는 메소드
     */
    public void setTooltip(boolean tooltip) {
        this.tooltip = tooltip;
    }


    /**
     * 입력 숫자의 원문을 보여줄지 위장을 보여줄지 설정값을 반환하는 메소드
     */
    public boolean isIDCardNum() {
        return IDCardNum;
    }

    /**
      * 입력 숫자의 원문을 보여줄지 위장을 보여줄지 설정값을 설정하는 메소드
     */
    public void setIDCardNum(boolean IDCardNum) {
        this.IDCardNum = IDCardNum;
    }

    /**
     * 서버와 협의한 데이터를 String형태로 반환하는 메소드
     */
    public String getClickStrData() {
        return clickStrData;
    }

    /**
     * 서버와 협의한 데이터를 String형태로 설정할지 byte 형태로 설정할지 구분
     */
    public void setClickStrData(String clickStrData) {
        this.clickStrData = clickStrData;
    }

    /**
     * 키보드의 대쉬키, 한글 키의 동작 상태를 반환하는 메소드
     */
    public int getKeyMode() {
        return keyMode;
    }

    /**
     * 키보드의 대쉬키, 한글 키의 동작 상태를 설정하는 메소드
     */
    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    /**
     * main view flow값을 반환하는 메소드
     */
    public String getRunMode() {
        return runMode;
    }

    /**
     * main view flow값을 설정하는 메소드
     */
    public void setRunMode(String runMode) {
        // NFilterView calls this during its own setup, replacing any value set by the caller.
        this.runMode = runMode;
    }

    /**
     * 하단 바 기능의 노출여부를 반환하는 메소드
     */
    public long getFunctionBar() {
        return functionBar;
    }

    /**
     * 하단 바 기능의 노출여부를 설정하는 메소드 (definition 참고)
     */
    public void setFunctionBar(long functionBar) {
        this.functionBar = functionBar;
    }

    /**
     * 전체화면 적용을 반환하는 메소드
     */
    public boolean isHoneycombFullscreen() {
        return honeycombFullscreen;
    }

    /**
     * 전체화면 적용을 설정하는 메소드
     */
    public void setHoneycombFullscreen(boolean honeycombFullscreen) {
        this.honeycombFullscreen = honeycombFullscreen;
    }

    /**
     * 취소/확인 버튼의 위치 변경 여부를 반환하는 메소드
     */
    public boolean isOkCancelChange() {
        return okCancelChange;
    }

    /**
     * 취소/확인 버튼의 위치 변경을 설정하는 메소드
     */
    public void setOkCancelChange(boolean okCancelChange) {
        this.okCancelChange = okCancelChange;
    }

    /**
     * 메인 뷰의 사이즈를 반환하는 메소드
     */
    public int getMaxKeyPadHeight() {
        return maxKeyPadHeight;
    }

    /**
     * 메인 뷰의 사이즈를 설정하는 메소드
     */
    public void setMaxKeyPadHeight(int maxKeyPadHeight) {
        this.maxKeyPadHeight = maxKeyPadHeight;
    }

    /**
     * margin 길이를 반환하는 메소드
     */
    public int getMarginHeight() {
        return marginHeight;
    }

    /**
     * margin 길이를 설정하는 메소드
     */
    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
    }

    /**
     * 커스텀 뷰 backgound 클릭 가능 여부를 반환하는 메소드
     */
    public boolean isBackgroundClickClose() {
        return backgroundClickClose;
    }

    /**
     * 커스텀 뷰 backgound 클릭 가능 여부를 설정하는 메소드
     */
    public void setBackgroundClickClose(boolean backgroundClickClose) {
        this.backgroundClickClose = backgroundClickClose;
    }

    /**
     * NFilter SDK 언어 설정을 반환하는 메소드
     */
    public String getLocale() {
        return locale;
    }

    /**
     * NFilter SDK 언어 설정을 설정하는 메소드
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * 커스텀 뷰의 사용여부를 반환하는 메소드
     */
    public boolean isCustomDisplaySize() {
        return customDisplaySize;
    }

    /**
     * 커스텀 뷰의 사용여부를 설정하는 메소드
     */
    public void setCustomDisplaySize(boolean customDisplaySize) {
        this.customDisplaySize = customDisplaySize;
    }

    /**
     * 커스텀 뷰의 design height를 반환하는 메소드
     */
    public int getCustomHeight() {
        return customHeight;
    }

    /**
     * 커스텀 뷰의 design height를 설정하는 메소드
     */
    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    /**
     * 커스텀 뷰의 design width를 반환하는 메소드
     */
    public int getCustomWidth() {
        return customWidth;
    }

    /**
     * 커스텀 뷰의 design width를 설정하는 메소드
     */
    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    /**
     * 위장키패드의 masking을 반환하는 메소드
     */
    public int getMasking() {
        return masking;
    }

    /**
     * 위장키패드의 masking을 설정하는 메소드
     */
    public void setMasking(int masking) {
        this.masking = masking;
    }
    
    /**
     * 커스텀 뷰의 루트레이아웃 명을 반환하는 메소드
     */
    public String getRootLayoutName() {
        return rootLayoutName;
    }

    /**
     * 커스텀 뷰의 루트레이아웃 명을 설정하는 메소드
     */
    public void setRootLayoutName(String rootLayoutName) {
        this.rootLayoutName = rootLayoutName;
    }

    /**
     * tooltip의 y pos를 반환하는 메소드(입력길이 표시를 뷰의 위로 높이고 싶은 경우 해당 사용)
     */
    public int getAddToolTipYPos() {
        return addToolTipYPos;
    }

    public void setAddToolTipYPos(int addToolTipYPos) {
        this.addToolTipYPos = addToolTipYPos;
    }

    public boolean isOriginalKeyPad() {
        return originalKeyPad;
    }

    public void setOriginalKeyPad(boolean originalKeyPad) {
        this.originalKeyPad = originalKeyPad;
    }

    public String getOkButtonParam() {
        return okButtonParam;
    }

    public void setOkButtonParam(String okButtonParam) {
        this.okButtonParam = okButtonParam;
    }


    public String getCancelButtonParam() {
        return cancelButtonParam;
    }

    public void setCancelButtonParam(String cancelButtonParam) {
        this.cancelButtonParam = cancelButtonParam;
    }

    public String getOkCancelLayoutParam() {
        return okCancelLayoutParam;
    }

    public void setOkCancelLayoutParam(String okCancelLayoutParam) {
        this.okCancelLayoutParam = okCancelLayoutParam;
    }


    public String getNumPadBackground() {
        return numPadBackground;
    }

    public void setNumPadBackground(String numPadBackground) {
        this.numPadBackground = numPadBackground;
    }

    public int getNumKeyPadButtonHeight() {
        return numKeyPadButtonHeight;
    }

    public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight) {
        this.numKeyPadButtonHeight = numKeyPadButtonHeight;
    }

    public String getNumPadSrc() {
        return numPadSrc;
    }

    public void setNumPadSrc(String numPadSrc) {
        this.numPadSrc = numPadSrc;
    }

    public boolean isNoPadding() {
        return noPadding;
    }

    public void setNoPadding(boolean noPadding) {
        this.noPadding = noPadding;
    }

    public boolean isUsingRootLinearLayout() {
        return usingRootLinearLayout;
    }

    public void setUsingRootLinearLayout(boolean usingRootLinearLayout) {
        this.usingRootLinearLayout = usingRootLinearLayout;
    }

    public boolean isCustomTopToolbar() {
        return customTopToolbar;
    }

    public void setCustomTopToolbar(boolean customTopToolbar) {
        this.customTopToolbar = customTopToolbar;
    }

    public int getTopToolbarHeight() {
        return topToolbarHeight;
    }

    public void setTopToolbarHeight(int topToolbarHeight) {
        this.topToolbarHeight = topToolbarHeight;
    }

    public String getPreButtonLayout() {
        return preButtonLayout;
    }

    public void setPreButtonLayout(String preButtonLayout) {
        this.preButtonLayout = preButtonLayout;
    }

    public String getNextButtonLayout() {
        return nextButtonLayout;
    }

    public void setNextButtonLayout(String nextButtonLayout) {
        this.nextButtonLayout = nextButtonLayout;
    }

    public String getDoneButtonLayout() {
        return doneButtonLayout;
    }

    public void setDoneButtonLayout(String doneButtonLayout) {
        this.doneButtonLayout = doneButtonLayout;
    }

    /**
     * Only when this is false can a display whose width plus height is above 2080 get the doubled
     * button grid.
     */
    public void setAnyDensity(boolean anyDensity) {
        this.anyDensity = anyDensity;
    }

    public boolean isAnyDensity() {
        return anyDensity;
    }

    public void setShowPopup(boolean isShow) {
        this.showPopup = isShow;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public int getCharKeyPadButtonHeight() {
        return charKeyPadButtonHeight;
    }

    /**
     * 키버튼 높이 설정
     */
    public void setCharKeyPadButtonHeight(int charKeyPadButtonHeight) {
        this.charKeyPadButtonHeight = charKeyPadButtonHeight;
    }

    public void setSupportCertKeypad(boolean supportCertKeypad) {
        this.supportCertKeypad = supportCertKeypad;
    }

    public boolean isSupportCertKeypad() {
        return supportCertKeypad;
    }

    public int getCustomKeypadWidthPercent() {
        return customKeypadWidthPercent;
    }

    /**
     * No range check is made. 100 gives the full display width; larger values make the keypad
     * wider than the display.
     */
    public void setCustomKeypadWidthPercent(int customKeypadWidth) {
        this.customKeypadWidthPercent = customKeypadWidth;
    }

    public int getCustomKeypadLeftMargin() {
        return customKeypadLeftMargin;
    }

    /**
     * Only used when the width percent is not 0; a value of 0 is ignored.
     */
    public void setCustomKeypadLeftMargin(int customKeypadLeftMargin) {
        this.customKeypadLeftMargin = customKeypadLeftMargin;
    }

    public int getCustomKeypadRightMargin() {
        return customKeypadRightMargin;
    }

    public void setCustomKeypadRightMargin(int customKeypadRightMargin) {
        this.customKeypadRightMargin = customKeypadRightMargin;
    }

    public int getCustomKeypadBottomMargin() {
        return customKeypadBottomMargin;
    }

    public void setCustomKeypadBottomMargin(int customKeypadBottomMargin) {
        this.customKeypadBottomMargin = customKeypadBottomMargin;
    }

    /**
     * Returns the stored array itself; changes to it affect the rules NFilterView adds.
     */
    public int[] getCustomKeypadGravityArr() {
        return customKeypadGravityArr;
    }

    /**
     * The array is stored as given, not copied.
     */
    public void setCustomKeypadGravityArr(int [] customKeypadGravityArr) {
        this.customKeypadGravityArr = customKeypadGravityArr;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public boolean isFakeBtnPress() {
        return fakeBtnPress;
    }

    public void setFakeBtnPress(boolean fakeBtnPress) {
        this.fakeBtnPress = fakeBtnPress;
    }
}
