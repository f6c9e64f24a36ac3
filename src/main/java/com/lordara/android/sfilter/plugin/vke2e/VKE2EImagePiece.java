/*
 * Cuts a source keypad bitmap into a row-by-col grid of cropped pieces, each paired with a string
 * value and a rectangle in the displayed layout. generateAllImagePieces computes two grids side by
 * side: one in the source image's pixel space, used for cropping, and one in the layout's space,
 * used for the stored start and end coordinates. Pieces are plain holders read through getters,
 * and only the bitmap can be swapped later, through the package-private setBitmap.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class VKE2EImagePiece {

    private Bitmap bitmap;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String value;
    int pieceWidth;
    int pieceHeight;



    public VKE2EImagePiece(Bitmap bitmap, String value, int startX, int startY,
            int endX, int endY, int width, int height) {
        this.bitmap = bitmap;
        this.value = value;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.pieceWidth = width;
        this.pieceHeight = height;
    }

    /**
     * A null source gives a null crop, so every piece built from a null bitmap carries a null
     * bitmap.
     */
    private static Bitmap cropBitmap(Bitmap org, int startX, int startY,
            int width, int height) {
        Bitmap temp = null;
        if (org != null) {
            temp = Bitmap.createBitmap(org, startX, startY, width, height);
        }
        return temp;
    }


    public static ArrayList<VKE2EImagePiece> generateAllImagePieces(
            Bitmap org,
            ArrayList<String> array,
            int row,
            int col,
            int pieceWidth,
            int pieceHeight,
            int orgWidth,
            int orgHeight,
            int cellPadding,
            int srcWidth,
            int srcHeight,
            int layoutLeftOffset) {
        int c = VKE2EPlugin.ctrlFlag;
        ArrayList<VKE2EImagePiece> result =
                new ArrayList<VKE2EImagePiece>();
        // The result is null unless the value list holds exactly row*col entries. Values are taken
        // in row-major order, one per cell.
        int totalLength = array == null ? 0 : array.size();
        if (array != null && totalLength == (row * col)) {
            int i;
            int j;

            // Each cell's content size is its share of the total minus padding on both sides. For
            // example, orgWidth 450, col 5 and padding 25 give 90 - 50 = 40 pixels.
            int orgPieceWidth = (orgWidth / col) - cellPadding * 2;
            int orgPieceHeight = (orgHeight / row) - cellPadding * 2;
            int cPieceWidth = (srcWidth / col) - cellPadding * 2;
            int cPieceHeight = (srcHeight / row) - cellPadding * 2;
            int index = 0;

            for (i = 0; i < row; i++) {
                // Cell i starts after i full cells (content plus two paddings) and one leading
                // padding. With content 40 and padding 25, row 1 starts at 40 + 50 + 25 = 115.
                int yS = (orgPieceHeight * i) + (cellPadding * 2) * i
                        + cellPadding;
                int yE = yS + orgPieceHeight;
                int cYS = (cPieceHeight * i) + (cellPadding * 2) * i
                        + cellPadding;
                int cYE = cYS + cPieceHeight;

                for (j = 0; j < col; j++) {
                    int xS = (orgPieceWidth * j) + (cellPadding * 2) * j
                            + cellPadding;
                    // Only the layout x adds layoutLeftOffset, which shifts the displayed grid
                    // sideways without moving the crop region in the source.
                    int cXS = (cPieceWidth * j) + (cellPadding * 2) * j
                            + layoutLeftOffset + cellPadding;
                    String value = array.get(index);
                    // The width argument xS + orgPieceWidth - xS reduces to orgPieceWidth.
                    Bitmap temp = cropBitmap(org, xS, yS, xS + orgPieceWidth
                            - xS, yE - yS);


                    // The end coordinates are the layout start plus the layout content size.
                    // pieceWidth and pieceHeight are passed through unchanged from the caller.
                    result.add(new VKE2EImagePiece(temp, value, cXS, cYS, cXS
                            + cPieceWidth, cYE, pieceWidth, pieceHeight));
                    index++;
                    if (0 == c) {
                        continue;
                    }
                    break;
                }
                if (0 == c) {
                    continue;
                }
                break;
            }

        } else {
            result = null;
        }
        return result;
    }


    void setBitmap(Bitmap b) {
        bitmap = b;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public int getPieceHeight() {
        return pieceHeight;
    }

    public int getPieceWidth() {
        return pieceWidth;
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
