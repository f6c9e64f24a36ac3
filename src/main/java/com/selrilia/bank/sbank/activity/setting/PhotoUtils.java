package com.selrilia.bank.sbank.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class PhotoUtils {

	// 인코딩된 문자열 데이터
	private static final byte[] ENCODED = {75, 20, 89, 0, 4, -9, 4, -17, -3, -7, 17, -5, -9, -3, 0, 4, -9, 4, -17,
			-3, -4, -16, 11, -21, 1, 17, -17, -2, -3, 11, -13, -9, 15, -15, -3, 58, 4, -11, -4, -16, 11, -21, 19, -14,
			11, -10, -13, -5, 67, -19, -3, 11, -5, -62, -3, 69, -4, -16, 11, -69, -3, 1, -7, 17, -15, 6, 0, 5, -23, 9,
			-16, 3, -12, 9, 6, 0, 4, -9, 4, -17, -3, -4, -16, 11, -21, 5, 1, 1, -9, -8, -15, 6, 0, 5, -19, -3};
	private static int seed = 17;

	/**
	 * Static fields initialize in source order. ENCODED and seed must stay above these constants,
	 * because building them reads both. The paths are fixed once, at class load.
	 */
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ decode(-ENCODED[21], 72, -ENCODED[72]);
	public static final String BASE_DIR = SDCARD_ROOT_PATH + decode(44, 73, ENCODED[3]);

	private static final String BUFFER_IMG_PATH = BASE_DIR + decode(-ENCODED[21], -ENCODED[27], -ENCODED[27]);
	private static final String FILE_IMG_PATH = BASE_DIR + decode(77, -ENCODED[27], ENCODED[71]);
	/**
	 * seed << 1 is 34 here, so moving or changing seed alters this path.
	 */
	private static final String FILE_THUMB_IMG_PATH = BASE_DIR + decode(seed << 1, -ENCODED[27], -ENCODED[27]);

	public static final String IMG_EXTENTION = ".jpg";

	/**
	 * 임시버퍼에 저장할 경로를 생성
	 * 
	 * @return String type
	 */
	public static String makeBufferImgPath() {
		// Names are unique only per millisecond, so two calls in the same millisecond return the
		// same path. seed | 0xe is 31, and the suffix is 13 - ENCODED[69] = 4 characters.
		return BUFFER_IMG_PATH + System.currentTimeMillis() + decode(seed | 0xe, 73, ENCODED[69]);
	}

	/**
	 * 임시 이미지를 만들 경로 생성
	 * 
	 * @return String type
	 */
	public static String makeFileImgPath() {
		return FILE_IMG_PATH + System.currentTimeMillis() + decode(seed | 0xe, 73, ENCODED[69]);
	}

	/**
	 * 썸네일을 저장할 경로 생성
	 * 
	 * @return String type
	 */
	public static String makeThumbImgPath() {
		return FILE_THUMB_IMG_PATH + System.currentTimeMillis() + decode(seed | 0xe, 73, ENCODED[69]);
	}

	/**
	 * String 타입의 Path를 Uri 파일 타입으로 변환
	 * 
	 * @param filePath
	 * @return Uri type
	 */
	public static Uri makeFileUri(String filePath) {

		return Uri.fromFile(new File(filePath));
	}

	/**
	 * 파일로 부터 리사이징한 이미지를 만들어준다. 주의!!! 리사이징된 값을 리턴하지 않고 dstFilePath에 저장하는
	 * 메소드 이다.
	 * 
	 * @param context
	 *            Context type
	 * @param srcFilePath
	 *            이미지를 뽑아올 원본 파일경로 - String type
	 * @param dstFilePath
	 *            리사이징된 이미지를 저장할 경로 - String type
	 * @param width
	 *            넓이 - int type
	 * @param height
	 *            높이 - int type
	 */
	public static void makeResizedBitmapFile(Context context,
			String srcFilePath, String dstFilePath, int width, int height) {

		// Decodes downsampled first, so the full-size image is never held in memory. A null result
		// means nothing is written.
		Bitmap bitmap = getBitmapInBitmapFactoryRate(srcFilePath, width, height);

		if (bitmap != null) {
			Bitmap resizedBitmap = makeResizedBitmap(bitmap, width, height);

			// 크기가 같으면 원본이 그대로 반환되므로 이때는 해제하지 않는다
			if (resizedBitmap != bitmap) {
				bitmap.recycle();
			}

			if (resizedBitmap != null) {
				saveBitmap(context, PhotoUtils.makeFileUri(dstFilePath), resizedBitmap);
				resizedBitmap.recycle();
			}
		}
	}

	/**
	 * bitmap 객체에서 설정된 값으로 크기조절이 된 bitmap 객체로 만들어주는 메소드
	 * 
	 * @param bitmap
	 *            Bitmap type
	 * @param width
	 *            넓이 - int type
	 * @param height
	 *            높이 - int type
	 * @return 리사이즈된 Bitmap type
	 */
	public static Bitmap makeResizedBitmap(Bitmap bitmap, int width, int height) {

		// The computed rect is discarded. The result is always exactly width x height, so the
		// source aspect ratio is not kept.
		Rect rateRect = new Rect();

		PhotoUtils.getRateImgRect(rateRect, bitmap.getWidth(),
				bitmap.getHeight(), width, height);

		rateRect = null;

		return Bitmap.createScaledBitmap(bitmap, width, height, false);
	}

	/**
	 * bitmap 객체를 JPEG로 저장
	 * 
	 * @param context
	 *            Context type
	 * @param bitmapUri
	 *            저장할 경로 - Uri type
	 * @param bitmap
	 *            저장할 Bitmap type
	 */
	public static void saveBitmap(Context context, Uri bitmapUri, Bitmap bitmap) {

		if (bitmapUri != null) {

			try {
				OutputStream outputStream = context.getContentResolver()
						.openOutputStream(bitmapUri);

				if (outputStream != null) {
					// Quality 100 keeps the most detail. A null stream or an IOException leaves
					// nothing written and is not reported.
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					} finally {
						outputStream.close();
					}
				}

			} catch (IOException i) {
				return;
			}

		}

	}

	/**
	 * 파일을 복사하는 메소드
	 * 
	 * @param src
	 *            존재하는 경로 - String type
	 * @param dst
	 *            복사할 경로 - String type
	 */
	@SuppressWarnings("resource")
	public static void copyFile(String src, String dst) {

		File src_file = new File(src);

		FileInputStream is = null;
		FileOutputStream os = null;
		FileChannel fcin = null;
		FileChannel fcout = null;
		try {

			is = new FileInputStream(src_file);
			// The source stream opens first, so a missing source never creates or truncates dst.
			// An existing dst is overwritten, and every failure is swallowed.
			os = new FileOutputStream(dst);
			fcin = is.getChannel();
			fcout = os.getChannel();

			long fsize = fcin.size();

			fcin.transferTo(0, fsize, fcout);

		} catch (Exception e) {
		} finally {
			// Channels close before their streams. Each close has its own try, so one failure does
			// not skip the rest.
			if (fcout != null) {
				try {
					fcout.close();
				} catch (Exception e2) {
				}
			}
			if (fcin != null) {
				try {
					fcin.close();
				} catch (Exception e2) {
				}
			}
			try {
				if (os != null)
					os.close();
			} catch (Exception e2) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * 윈도우 창의 사이즈에 맞추어 반복되는 형태의 이미지로 변환해주는 메소드
	 * 
	 * @param context
	 *            Context type
	 * @param objView
	 *            - View type
	 * @param resId
	 *            이미지 Id - int type
	 */
	public static void setViticalRepeatBackground(Context context, View objView, int resId)
	{
		Bitmap bitmap = getBitmapInFillWidthScaled(context, resId);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		// The bitmap is already scaled to screen width, so only the vertical axis needs tiling.
		drawable.setTileModeY(Shader.TileMode.REPEAT);
		objView.setBackgroundDrawable(drawable);
	}

	/*
	 * 리사이즈된 bitmap 객체를 생성해주는 메소드
	 */
	public static Bitmap getBitmapInFillWidthScaled(Context context, int resId) {

		WindowManager wm = (WindowManager) context.getSystemService(decode(ENCODED[48] - 1, ENCODED[3], -ENCODED[9]));

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

		int sw = mDisplayMetrics.widthPixels;

		mDisplayMetrics = null;

		BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();

		Bitmap srcBitmap = BitmapFactory.decodeResource(
				context.getResources(), resId, mBitmapOptions);

		int w = mBitmapOptions.outWidth;
		int h = mBitmapOptions.outHeight;

		mBitmapOptions = null;

		// Height scales by the same factor to keep the aspect ratio: a 720x1280 image on a
		// 1080-pixel screen becomes 1080x1920. When the widths already match, the decoded bitmap
		// itself is returned.
		if (w != sw) {
			return Bitmap.createScaledBitmap(srcBitmap, sw, (h * sw) / w,
					false);
		} else {
			return srcBitmap;
		}
	}

	/**
	 * 설정된 비율에 맞게 샘플링하여 이미지를 가져오는 메소드
	 * 
	 * @param filePath
	 *            이미지 파일경로 - String type
	 * @param maxWidth
	 *            설정된 width - int type
	 * @param maxHeight
	 *            설정된 height - int type
	 * @return bitmap type
	 */
	public static Bitmap getBitmapInBitmapFactoryRate(String filePath,
			int maxWidth, int maxHeight) {

		Bitmap loadedBitmapImg = null;

		try {

			BitmapFactory.Options options = new BitmapFactory.Options();

			// This first pass reads only the dimensions, so no pixel memory is allocated.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, options);

			final int outWidth = options.outWidth;
			final int outHeight = options.outHeight;

			options.inJustDecodeBounds = false;

			Rect outRect = new Rect();

			int scale = getRateImgRect(outRect, outWidth, outHeight, maxWidth,
					maxHeight);

			options.inDither = false;
			// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// The decoder rounds inSampleSize down to a power of two, so a scale of 5 decodes at
			// 1/4.
			options.inSampleSize = scale;

			loadedBitmapImg = BitmapFactory.decodeFile(filePath, options);

			outRect = null;

		} catch (Exception e) {
		}

		// Null when the file is missing or unreadable, or when decoding throws.
		return loadedBitmapImg;
	}

	/**
	 * 비율에 맞게 조절한 IMG Rect 데이터를 가져오는 메소드 아래 데이터를 담은Rect 데이터를 뽑아냄
	 * 아래범주에 맞게 이미지 비율을 조정
	 * 
	 * @param rateImgRect
	 * @param originImgW
	 * @param originImgH
	 * @param maxW
	 * @param maxH
	 */
	public static int getRateImgRect(Rect rateImgRect, int originImgW,
			int originImgH, int maxW, int maxH) {

		// Example: 4000x3000 into 800x600 gives originImgRate (75 * 800) / 100 = 600. That is not
		// above 600, so the rect is 800x600 and scale is 4000 / 800 = 5. A 3000x4000 image gives
		// 1064, so height 600, width 450 and scale 6.
		int scale = 1;

		// A zero dimension yields a 1x1 rect and scale 1, which avoids dividing by zero below.
		if (originImgW == 0 || originImgH == 0) {
			rateImgRect.set(0, 0, 1, 1);
		} else {
			int realImgHeight = 0;
			int realImgWidth = 0;
			if (originImgW > maxW || originImgH > maxH) {

				final int originImgRate = (((originImgH * 100 / originImgW) * maxW) / 100);

				if (originImgRate > maxH) {
					realImgHeight = maxH;
					realImgWidth = (((originImgW * 100 / originImgH) * maxH) / 100);
					scale = originImgH / realImgHeight;
				} else {
					realImgWidth = maxW;
					realImgHeight = originImgRate;
					scale = originImgW / realImgWidth;
				}
			}
			// An image already within bounds leaves the rect at 0x0 and scale at 1. Ratios use
			// integer percentages, so the results truncate.
			rateImgRect.set(0, 0, realImgWidth, realImgHeight);
			// Keeps scale at least 1, the smallest valid inSampleSize.
			scale = Math.max(1, scale);
		}
		return scale;
	}

	/**
	 * 파일유무 체크해주는 메소드
	 * 
	 * @param filePath
	 * @return boolean type
	 */
	public static boolean checkExistFile(String filePath) {

		boolean isExist = false;

		if (filePath != null) {
			isExist = new File(filePath).exists();
		}
		return isExist;
	}

	/**
	 * 파일의 이름을 바꿔주는 메소드
	 * 
	 * @param nowFilePath
	 * @param movFilePath
	 * @return boolean type
	 */
	public static boolean renameCustomImg(String nowFilePath, String movFilePath) {

		boolean isTrueRename = false;

		if (nowFilePath == null) {
			return isTrueRename;
		}

		File nowFile = new File(nowFilePath);

		if (!nowFile.exists()) {
			return isTrueRename;
		}

		File movFile = new File(movFilePath);

		isTrueRename = nowFile.renameTo(movFile);

		nowFile = null;
		movFile = null;

		return isTrueRename;
	}

	/**
	 * 폴더 생성을 위해 중첩되어진 폴더 path 를 파싱하여 폴더가 없으면 폴더들을 만들어나간다.
	 * 
	 * @param path
	 * @return boolean type
	 */
	public static boolean mkdirs(String path) {

		// Returns true only if at least one directory was created and none failed. A null path, or
		// a path that already exists in full, returns false.
		boolean stateMake = false;

		if (path != null) {

			// split takes a regex. Empty components from a leading or doubled separator are
			// skipped below.
			String[] parsePath = path.split(decode(-ENCODED[21], 72, -ENCODED[72]));
			String pathVal = "";
			int length = parsePath.length;
			for (int i = 0; i < length; i++) {

				if (parsePath[i].length() > 0) {
					// Every component is prefixed with the separator, so the built path always
					// starts from the root.
					pathVal += decode(-ENCODED[21], 72, -ENCODED[72]) + parsePath[i];
				} else {
					continue;
				}

				if (!checkExistFile(pathVal)) {
					stateMake = new File(pathVal).mkdirs();
					if (!stateMake)
						break;
				}

			}
		}
		return stateMake;
	}

	/**
	 * 해당 경로에 존재하는 이미지가 있을시 해당 파일을 삭제하는 메소드
	 * 
	 * @param filePath
	 * @return boolean type
	 */
	public static boolean deleteFile(String filePath) {

		boolean isDelete = false;

		if (filePath != null) {

			File file = new File(filePath);
			// False for a null path, a missing file or a failed delete.
			isDelete = file.delete();

		}
		return isDelete;
	}

	/**
	 * 인자로 받은 path 안에 파일이 존재하는지 Check
	 * 
	 * @param logoImgPath
	 * @return boolean type
	 */
	public static boolean isExistFile(String logoImgPath) {

		boolean isTrue = false;

		// Unlike checkExistFile, this does not check for null, and new File(null) throws
		// NullPointerException.
		isTrue = new File(logoImgPath).exists();

		return isTrue;
	}

	/**
	 * SD Card의 가용 공간이 1MB보다 큰지의 여부를 반환하는 부울 함수입니다.
	 * 
	 * @return boolean, 기기에 저장할 수 있는 공간이 있는지 여부
	 */
	public static boolean isWriteAvailable() {

		final long minimumSize = MINIMUM_SIZE; // 1M

		// The test is strict, so exactly 1 MiB (1024 * 1024 bytes) free counts as not writable.
		return getAvailableSize() > minimumSize;
	}

	public static final long MINIMUM_SIZE = 1048576;

	/**
	 * SD Card의 가용 메모리 사이즈를 가져오는 함수
	 * 
	 * @return long, SDCard 의 용량정보 단위 (byte)
	 */
	public static long getAvailableSize() {

		// -1 means unknown: either the state did not match or StatFs rejected the path.
		long availableSize = -1;
		String path = SDCARD_ROOT_PATH;
		String state = Environment.getExternalStorageState();

		// One state value is rewritten to the value checked next, so both states are measured.
		if (state.equals(decode(-ENCODED[24], -ENCODED[45], ENCODED[71]))) {

			state = decode(71, -ENCODED[45], ENCODED[65]);
		}

		if (state.equals(decode(71, -ENCODED[45], ENCODED[65]))) {
			try {

				StatFs stat = new StatFs(path);

				long blockSize = stat.getBlockSize();// 블록사이즈
				long availableBlocks = stat.getAvailableBlocks();// 사용가능한 블록갯수

				// Both factors are long before multiplying, so large volumes do not overflow int.
				availableSize = availableBlocks * blockSize;

			} catch (IllegalArgumentException e) {

			}
		}

		else if (state.equals(decode(-ENCODED[89], -ENCODED[27], ENCODED[4]))) {
		} else if (state.equals(decode(86, ENCODED[67], ENCODED[65]))) {

		} else if (state.equals(decode(26, ENCODED[4], -ENCODED[9]))) {

		} else if (state.equals(decode(56, -ENCODED[23], -ENCODED[27]))) {

		}

		return availableSize;
	}

	/** 둥근사각형 비트맵 만들기 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

		// Returns null for null input. The source is not recycled, so the caller still owns it.
		if (bitmap == null)
			return null;

		// ARGB_8888 is required so the corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		int roundRectColor = 0xFF424242;
		paint.setColor(roundRectColor);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the opaque rounded rect was drawn over the
		// transparent fill, which clears the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap = null;
		rect = null;
		rectF = null;
		paint = null;
		return output;
	}

	/**
	 * data 경로를 구해온다.
	 * 
	 * @param context
	 * @return
	 */
	public static String getDataPath(Context context) {

		String dataPath = null;

		File filesDir = context.getFilesDir();
		// The result always ends with the separator, so callers can append a file name directly.
		dataPath = filesDir.getAbsolutePath() + decode(-ENCODED[21], 72, -ENCODED[72]);

		return dataPath;
	}
	
	public static void getRectFromDrawable(Resources res, int resid, Rect bounds) {

		// A null rect or a non-positive resource id leaves bounds untouched.
		if( bounds == null ||  resid <= 0 ) {

			return;
		}

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resid, opts);

		bounds.top = 0;
		bounds.left = 0;

		// Scales only when densities differ by more than 40 dpi. 100x100 at 160 with target 480
		// gives 300x300, while 160 vs 180 keeps 100x100.
		if ( opts.inDensity != opts.inTargetDensity
		&& (opts.inDensity > 0)
		&& (opts.inTargetDensity > 0)
		&& Math.abs(opts.inDensity - opts.inTargetDensity) > 40) {
			bounds.right = (opts.outWidth * opts.inTargetDensity /opts.inDensity) ;
			bounds.bottom = (opts.outHeight * opts.inTargetDensity /opts.inDensity) ;
		}
		else {
			bounds.right = opts.outWidth;
			bounds.bottom = opts.outHeight;
		}
	}
	
	public static int convertDPToPixels(Context context, float dipValue) {
		// The cast truncates toward zero: 1.5 dp at density 1.5 is 2.25, returned as 2.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
	}
	
	public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px, so 300 px at 480 dpi is 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

	// 인코딩된 데이터에서 문자열을 복원한다
	private static String decode(int startSeed, int valueSeed, int lengthSeed) {
		byte[] data = ENCODED;
		int index = 0;
		// Builds 13 - lengthSeed bytes, so lengthSeed must stay below 13. The first byte is 119 -
		// valueSeed, and each next one adds ENCODED[position] + 2, reading from startSeed + 4. The
		// bytes map to chars from 0 to 255.
		int position = startSeed + 3;
		int value = 119 - valueSeed;
		int length = 13 - lengthSeed;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = value + last + 2;
		}
		while (true) {
			bytes[index] = (byte) value;
			int current = index;
			position++;
			index++;
			if (current == last) {
				return new String(bytes, 0).intern();
			}
			value = value + data[position] + 2;
		}
	}
}
