package com.lordara.android.skey;

import android.graphics.Bitmap;

import com.lordara.android.skey.util.BitmapUtil;

/**
 * 암호 키패드에서 나타내는 글자의 Bitmap 과 글자 값 정보를 인스턴스로 제공한다.
 *
 */
public class SKeyImagePiece {
    private String value ;
    private Bitmap bitmap ;
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    /**
     * 암호 키패드 Bitmap 한 조각을 나타낸다.
     * @param bitmap 글자가 존재하는 Bitmap
     * @param value 글자 값
     */
    protected SKeyImagePiece(Bitmap bitmap, String value,
            int startX, int startY, int endX, int endY) {
        this.bitmap = bitmap ;
        this.value = value ;
        this.startX = startX ;
        this.startY = startY ;
        this.endX = endX ;
        this.endY = endY ;
    }

    @Override
    protected void finalize() throws Throwable {
        bitmap = null ;

        super.finalize();
    }

    /**
     * 글자 값과 글자가 존재하는 Bitmap 을 포함한다.
     * @return 글자가 존재하는 Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap ;
    }

    public int getEndX() {
        return endX ;
    }

    public int getEndY() {
        return endY ;

    }

    /**
     * 이 SKeyImagePiece 객체의 Bitmap 을 지정한 scale 로 scaling 을 적용하여 재생성한다.
     * @param desireWidth 원하는 Bitmap 의 가로 길이
     * @param scale scale 비율
     * @return scaling 된 Bitmap
     */
    public Bitmap getScaleBitmap(int desireWidth, float scale) {
        int oriWidth = bitmap.getWidth() ;
        int oriHeight = bitmap.getHeight() ;

        int cropWidth = (int)(oriWidth * scale);
        int cropHeight = (int)(oriHeight * scale);

        Bitmap cropBitmap = BitmapUtil.generateResizeBitmap(bitmap, cropWidth, cropHeight);

        int deltaWidth = (desireWidth - cropWidth) / 2 ;
        int deltaHeight = (desireWidth - cropHeight) / 2 ;

        Bitmap ret = BitmapUtil.createClearBitmap(desireWidth, desireWidth);

        int[] pixels = new int[cropBitmap.getWidth() * cropBitmap.getHeight()];

        cropBitmap.getPixels(pixels, 0,
            cropBitmap.getWidth(), 0, 0,
            cropBitmap.getWidth(), cropBitmap.getHeight());

        ret.setPixels(pixels, 0,
            cropBitmap.getWidth(), deltaWidth, deltaHeight,
            cropBitmap.getWidth(), cropBitmap.getHeight());

        return ret ;
    }

    public int getStartX() {
        return startX ;
    }

    public int getStartY() {
        return startY ;
    }

    /**
     * 글자 값을 표시한다.
     * @return 글자 값
     */
    public String getValue() {
        return value ;
    }

}
