/*
 * Holds a value with a rectangle given by its start and end corners, and renders it as text
 * through convertHTMLMapArea. That text is assembled from six fixed fragments built once at class
 * load. Changing the output means changing those fragments or the order in which they are
 * appended.
 */
package com.lordara.android.sfilter.plugin.vke2e;

public class VKE2EImagePieceArea {

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String value;

    /**
     * Leaves every coordinate at 0 and the value null, so convertHTMLMapArea would append them as
     * "0" and "null".
     */
    public VKE2EImagePieceArea() {

    }

    public VKE2EImagePieceArea(String value, int startX, int startY, int endX,
            int endY) {
        this.value = value;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    private static final String[] htmlParts = new String[] {
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray())
    };

    // decodes an XOR-obfuscated string
    private static String decodeString(char[] chars) {
        // Each char is XOR-ed with one of five keys picked by its index modulo 5, and the result
        // is interned. Running the same pass twice restores the input.
        int len = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 49;
                break;
            case 1:
                key = 62;
                break;
            case 2:
                key = 43;
                break;
            case 3:
                key = 110;
                break;
            default:
                key = 79;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (len > i);
        return new String(chars).intern();
    }

    public static String convertHTMLMapArea(VKE2EImagePieceArea area) {
        StringBuilder result = new StringBuilder();
        // The coordinates go in the order startX, startY, endX, endY, separated by fragment 1,
        // opened by fragment 2 and closed by fragment 5. The value then appears twice, between
        // fragments 0, 4 and 3.
        result.append(htmlParts[2]).append(area.startX)
                .append(htmlParts[1])
                .append(area.startY).append(htmlParts[1])
                .append(area.endX).append(htmlParts[1])
                .append(area.endY).append(htmlParts[5]);
        result.append(htmlParts[0]
                + area.value
                + htmlParts[4]
                + area.value
                + htmlParts[3]);
        return result.toString();
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }


    public String getValue() {
        return value;
    }

}
