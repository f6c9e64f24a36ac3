package core;

/**
 * Stand-in for the PDF form SDK's message texts.
 */
public class Messages {
    public static final String SIGN_DATA_EMPTY = "서명 데이터가 없습니다.";
}
