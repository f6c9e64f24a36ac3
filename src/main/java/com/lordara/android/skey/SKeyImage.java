package com.lordara.android.skey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lordara.android.skey.shttp.SHTTPSKeyPolicy;
import com.lordara.android.skey.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores an image to which the Changeable image technique is applied.
 */
public class SKeyImage {
    private static final char[] STRING_KEY = {62, 103, 74, 50, 34};
    private static final String[] STRINGS;

    static {
        String[] strings = new String[5];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        STRINGS = strings;
    }

    private Bitmap clearBitmap = null;
    private List<SKeyImagePiece> pieces;

    private int keyIndex = -1;
    private int keyType  = -1;
    private int width    = -1;
    private int height   = -1;

    private float scale  = 1.0f;

    /**
     * Images containing the characters required for the encryption keypad are in
     * advance stored in an instance of KeyMappingTable class.
     * Then, the characters of the specific type necessary for the encryption keypad
     * are collected through the getBitMap() method.
     * Then, a keypad image is composed in the order of the key permutation list.
     * Images of each character of the composed keypad image are composed in
     * the SKeyImagePiece class.
     * The completed keypad image and the collected characters are stored in
     * the composed keypad information.
     */
    private SKeyImage(int keyIndex, int keyType, int width, int height, float scale) {
        this.keyIndex = keyIndex ;
        this.keyType = keyType ;
        this.width = width ;
        this.height = height ;
        this.scale = scale ;

        composeFromSettings();
    }

    /**
     * Images containing the characters required for the encryption keypad are in
     * advance stored in an instance of KeyMappingTable class.
     * Then, the characters of the specific type necessary for the encryption keypad
     * are collected through the getBitMap() method.
     * Then, a keypad image is composed in the order of the key permutation list.
     * Images of each character of the composed keypad image are composed in
     * the SKeyImagePiece class.
     * The completed keypad image and the collected characters are stored in
     * the composed keypad information.
     */
    private SKeyImage(SHTTPSKeyPolicy policy,
             int keyIndex, int keyType, int width, int height, float scale) {
        this.keyIndex = keyIndex ;
        this.keyType = keyType ;
        this.width = width ;
        this.height = height ;
        this.scale = scale ;

        composeFromPolicy(policy);
    }

    /* XOR-decodes an obfuscated string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= STRING_KEY[i % STRING_KEY.length];
        }
        return new String(chars).intern();
    }

    private void composeFromSettings() {
        boolean debug = ChangeableImage.debugEnabled;
        
        SKeyPolicy policy = SKeyPolicy.getInstance();
        KeyMappingTable keyMappingTable = KeyMappingTable.getInstance();

        if (!keyMappingTable.isValid())
            return;

        int keyLimit = policy.getKeyLimit(keyIndex);
        int keyBase = policy.getKeyBase(keyIndex);
        int keyOffset = policy.getKeyOffset(keyIndex);
        int keyStride = policy.getKeyStride(keyIndex);

        if( keyLimit  == -1 &&
            keyBase   == -1 &&
            keyOffset != -1 &&
            keyStride != -1)
            return ;

        String keyId = keyIndex + "" + keyType ;

        List<String> keyPermList = null;
        Bitmap       originBitmap = null;

        keyPermList = keyMappingTable.getKeyPermList(keyId);
        if (null == keyPermList ||
            keyPermList.size() != keyLimit * keyBase)
            return ;

        originBitmap = keyMappingTable.getBitMap(keyId);
        if (originBitmap == null) {
            Context context = policy.getContext();
            if (null != context) {
                try {
                originBitmap = BitmapFactory.decodeStream(
                    context.openFileInput(
                        SKeyPolicy.fileNamePrefix + keyId));
                }
                catch (Exception e) {
                    Log.e(STRINGS[2], STRINGS[4], e);
                }
            }

            if (null == originBitmap)
                return;
        }

        int pieceWidth = width / keyBase;
        int pieceHeight = height / keyLimit;

        int cropWidth = (int)(keyOffset * scale);
        int cropHeight = (int)(keyStride * scale);

        if (cropWidth > pieceWidth) {
            Log.e(STRINGS[2], STRINGS[3]);
            return ;
        }
        if (cropHeight > pieceHeight) {
            Log.e(STRINGS[2], STRINGS[3]);
            return ;
        }

        int deltaWidth = (pieceWidth - cropWidth) / 2;
        int deltaHeight = (pieceHeight - cropHeight) / 2;

        clearBitmap = BitmapUtil.createClearBitmap(width, height);

        pieces = new ArrayList<SKeyImagePiece>();

        for( int y = 0, i = 0 ; y < keyLimit ; y++ ) {
            int startY = keyStride * y;
            int endY = startY + keyStride;
            int pieceStartY = pieceHeight * y;
            int pieceEndY = pieceStartY + pieceHeight;

            for (int x = 0 ; x < keyBase ; x++, i++) {
                int startX = keyOffset * x;
                int pieceStartX = pieceWidth * x;

                String value = keyPermList.get(i);
                Bitmap piece = BitmapUtil.cropBitmap(
                    originBitmap, startX, startY,
                    startX + keyOffset - startX,
                    endY - startY);
                Bitmap pieceClear = BitmapUtil.createClearBitmap(pieceWidth, pieceHeight);
                Bitmap stretch = BitmapUtil.generateResizeBitmap(piece, cropWidth, cropHeight);

                SKeyImagePiece newPiece = new SKeyImagePiece(piece, value,
                    pieceStartX, pieceStartY,
                    pieceStartX + pieceWidth, pieceEndY);
                pieces.add(newPiece);

                int[] pixels = new int[stretch.getWidth() * stretch.getHeight()];

                stretch.getPixels(pixels, 0,
                    stretch.getWidth(), 0, 0,
                    stretch.getWidth(), stretch.getHeight());

                pieceClear.setPixels(pixels, 0,
                    stretch.getWidth(),
                    deltaWidth, deltaHeight,
                    stretch.getWidth(), stretch.getHeight());

                pixels = new int[pieceClear.getWidth() * pieceClear.getHeight()];

                pieceClear.getPixels(pixels, 0,
                    pieceClear.getWidth(), 0, 0,
                    pieceClear.getWidth(), pieceClear.getHeight());

                clearBitmap.setPixels(pixels, 0,
                    pieceClear.getWidth(), pieceStartX, pieceStartY,
                    pieceClear.getWidth(), pieceClear.getHeight());
                if (debug)
                    break;
            }
            if (debug)
                break;
        }
    }

    private void composeFromPolicy(SHTTPSKeyPolicy policy) {
        boolean debug = ChangeableImage.debugEnabled;
        KeyMappingTable keyMappingTable = KeyMappingTable.getInstance();

        if (!keyMappingTable.isValid())
            return;

        int imgRow = policy.getImgRow(keyIndex);
        int imgCol = policy.getImgCol(keyIndex);
        int imgWidthMap = policy.getImgWidthMap(keyIndex);
        int imgHeightMap = policy.getImgHeightMap(keyIndex);

        if( imgRow  == -1 &&
            imgCol   == -1 &&
            imgWidthMap != -1 &&
            imgHeightMap != -1)
            return ;

        String keyId = keyIndex + "" + keyType ;

        List<String> keyPermList = null;
        Bitmap       originBitmap = null;

        keyPermList = keyMappingTable.getKeyPermList(keyId);
        if (null == keyPermList ||
            keyPermList.size() != imgRow * imgCol)
            return ;

        originBitmap = keyMappingTable.getBitMap(keyId);
        if (originBitmap == null) {
            Context context = policy.getContext();
            if (null != context) {
                try {
                originBitmap = BitmapFactory.decodeStream(
                    context.openFileInput(
                        SHTTPSKeyPolicy.SKEY_IMAGE_PREFIX + keyId));
                }
                catch (Exception e) {
                    Log.e(STRINGS[2], STRINGS[4], e);
                }
            }

            if (null == originBitmap)
                return;
        }

        int pieceWidth = width / imgCol;
        int pieceHeight = height / imgRow;

        int cropWidth = (int)(imgWidthMap * scale);
        int cropHeight = (int)(imgHeightMap * scale);

        if (cropWidth > pieceWidth) {
            Log.e(STRINGS[2], STRINGS[3]);
            return ;
        }
        if (cropHeight > pieceHeight) {
            Log.e(STRINGS[2], STRINGS[3]);
            return ;
        }

        int deltaWidth = (pieceWidth - cropWidth) / 2;
        int deltaHeight = (pieceHeight - cropHeight) / 2;

        clearBitmap = BitmapUtil.createClearBitmap(width, height);

        pieces = new ArrayList<SKeyImagePiece>();

        for( int y = 0, i = 0 ; y < imgRow ; y++ ) {
            int startY = imgHeightMap * y;
            int endY = startY + imgHeightMap;
            int pieceStartY = pieceHeight * y;
            int pieceEndY = pieceStartY + pieceHeight;

            for (int x = 0 ; x < imgCol ; x++, i++) {
                int startX = imgWidthMap * x;
                int pieceStartX = pieceWidth * x;

                String value = keyPermList.get(i);
                Bitmap piece = BitmapUtil.cropBitmap(
                    originBitmap, startX, startY,
                    startX + imgWidthMap - startX,
                    endY - startY);
                Bitmap pieceClear = BitmapUtil.createClearBitmap(pieceWidth, pieceHeight);
                Bitmap stretch = BitmapUtil.generateResizeBitmap(piece, cropWidth, cropHeight);

                SKeyImagePiece newPiece = new SKeyImagePiece(piece, value,
                    pieceStartX, pieceStartY,
                    pieceStartX + pieceWidth, pieceEndY);
                pieces.add(newPiece);

                int[] pixels = new int[stretch.getWidth() * stretch.getHeight()];

                stretch.getPixels(pixels, 0,
                    stretch.getWidth(), 0, 0,
                    stretch.getWidth(), stretch.getHeight());

                pieceClear.setPixels(pixels, 0,
                    stretch.getWidth(),
                    deltaWidth, deltaHeight,
                    stretch.getWidth(), stretch.getHeight());

                pixels = new int[pieceClear.getWidth() * pieceClear.getHeight()];

                pieceClear.getPixels(pixels, 0,
                    pieceClear.getWidth(), 0, 0,
                    pieceClear.getWidth(), pieceClear.getHeight());

                clearBitmap.setPixels(pixels, 0,
                    pieceClear.getWidth(), pieceStartX, pieceStartY,
                    pieceClear.getWidth(), pieceClear.getHeight());
                if (debug)
                    break;
            }
            if (debug)
                break;
        }
    }

    /**
     * SKeyImage 객체 생성
     * @param keyIndex key index
     * @param keyType 키타입
     * @param width 가로
     * @param height 세로
     * @param scale 스케일
     * @return SKeyImage 객체
     */
    public static SKeyImage generateSKeyImage(int keyIndex, int keyType, int width, int height, float scale) {
        return new SKeyImage(keyIndex, keyType, width, height, scale);
    }

    /**
     *
     * SKeyImage 객체 생성
     * @param policy SHTTPSKeyPolicy 클래스 객체
     * @param keyIndex key index
     * @param keyType 키타입
     * @param width 가로
     * @param height 세로
     * @param scale 스케일
     * @return SKeyImage 객체
     */
    public static SKeyImage generateSKeyImage(SHTTPSKeyPolicy policy, int keyIndex, int keyType,
        int width, int height, float scale) {
        return new SKeyImage(policy, keyIndex, keyType, width, height, scale);
    }

    @Override
    protected void finalize() throws Throwable {
        clearBitmap = null;
        pieces = null;

        super.finalize();
    }

    /**
     * 터치 영역의 정보를 이용하여 어떤 문자가 터치되었는지를 나타내는 SKeyImagePiece 를 확인한다.
     * @param x x 좌표
     * @param y y 좌표
     * @return SKeyImagePiece 객체
     */
    public SKeyImagePiece findSKeyImagePiece(float x,float y) {
        boolean debug = ChangeableImage.debugEnabled;
        int X = (int) x;
        int Y = (int) y;

        if (pieces == null) {
            Log.e(STRINGS[2], STRINGS[1]);
            return null;
        }
        for (SKeyImagePiece piece : pieces) {
            if (X >= piece.getStartX() && X <= piece.getEndX()) {
                if (Y >= piece.getStartY() && Y <= piece.getEndY()) {
                    return piece;
                }
            }
            if (debug)
                break;
        }
        Log.e(STRINGS[2], STRINGS[0]);
        return null;
    }

    /**
     * 조합된 키패드 Bitmap 을 반환한다.
     * @return 키패드 Bitmap
     */
    public Bitmap getClearSKeyBitmap() {
        return clearBitmap ;
    }

    /**
     * 암호 키패드에서 나타내는 글자의 Bitmap 과 글자 값 정보를 SKeyImagePiece
     * 인스턴스로 반환하여 리스트 형태로 반환한다.
     * @return 글자 정보가 담긴 Piece list
     */
    public List<SKeyImagePiece> getSKeyImagePieceList() {
        return pieces ;
    }

}
