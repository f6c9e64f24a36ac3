/*
 * Obtains an image from the system camera, from HCameraActivity or from a gallery pick, optionally
 * runs it through a crop activity, and returns either encoded JPEG data or a file path to the
 * script through applyResult. execute reads the JSON arguments into instance fields and asks the
 * listener to start an activity under a request code. onActivityResult later branches on that code
 * and reads the same fields (quality, destination type, edit flag, camera choice, image uris,
 * callback id), so one request must finish before the next execute overwrites them. Decoded images
 * are usually downsampled to screen size, rotated per EXIF, recompressed and optionally registered
 * in the media store. Nearly every literal string is rebuilt at run time by decodeString from the
 * encodedBytes table.
 */
package com.garvarel.orchestra.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;

import com.garvarel.orchestra.core.OrchestraUtil;
import com.garvarel.orchestra.plugin.camer.HCameraActivity;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.plugin.core.PluginResult.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import util.Encoder;
import util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFCamera extends Plugin {
	/**
	 * The table is read in two ways: single entries serve as seed, length or start arguments to
	 * decodeString, and runs of entries are consumed by decodeString as per-character deltas, so
	 * editing any byte can change many strings at once.
	 */
	private static final byte[] encodedBytes = {123, 14, 46, 93, -9, -53, 26, 9, -19, 5, -21, 3, -3, -47, 11, 6, -6, -17, 0, -66,
			-34, 74, -21, 4, -4, -24, 6, -7, -57, 36, -19, -7, -48, 24, 27, -23, -3, -11, 6, -7, -10, -25, -12, -4, -16,
			-14, 13, -3, -17, -19, 5, -21, 63, -10, 7, -42, 11, -12, 3, -43, 28, -20, -2, -10, -29, 9, 11, -20, -42, 36,
			-11, -10, -32, -11, -17, -23, -5, -5, -15, -16, -18, -62, 43, 5, -18, 6, -11, -14, -13, -62, 45, 10, -11,
			-7, -12, -5, -76, 46, -3, 1, -75, 50, -4, -20, -2, -10, 37, -8, -11, -5, -90, 75, -22, -1, -15, -10, 9, -19,
			-3, -15, -79, 65, -4, -20, -2, -10, -63, -6, -19, -7, -1, -84, 18, -34, -27, 2, -14, -29, 17, -14, 9, -7,
			-11, -21, -5, -17, -12, 1, -2, -27, 11, -19, -2, -9, -11, -3, -27, 11, -23, -77, 75, -6, -26, -8, -6, 6, -8,
			-90, -8, 4, -10, -71, 43, 5, -18, 6, -11, -14, -13, -62, 45, -10, 4, -16, 5, -25, -59, 43, -6, 9, -19, -2,
			-9, -72, 13, 7, -11, -7, 37, -8, -11, -5, -90, 59, -10, 7, -4, -7, -11, -17, -3, -15, -79, 65, -4, -20, -2,
			-10, -63, -5, -5, -15, -51, 4, -9, -2, -23, 1, -2, -4, -20, -2, -10, -77, 60, -7, -6, 3, -21, -8, -77, 18,
			-34, -11, 11, -23, 7, -27, 2, -14, 1, -11, 11, -27, -4, -20, -2, -10, -62, -13, 65, 2, -91, 70, -7, 0, -95,
			77, -13, -20, -11, 11, -23, -9, -75, -8, -9, 5, -21, 75, -18, 9, -29, -51, 10, -11, -19, -10, 9, -36, 10,
			-11, -19, -10, 9, -35, 2, -13, -15, -14, -10, 10, -26, -58, 50, 3, -23, 0, 4, -10, -71, 48, -5, -3, -15,
			-10, 5, -76, 57, -5, -23, -3, -11, 6, -7, -10, -25, -59, 53, -14, 12, -34, -4, 7, -11, -7, -25, 2, -4, -20,
			-2, -10, -14, -1, -5, -5, -15, 1, -21, 4, -16, 3, -10, -7, -92, 76, -27, 2, -14, 1, -86, 65, -4, -20, -2,
			-10, -24, 21, -17, -55, -3, -11, 11, -27, -3, -11, 11, -27, -44, -30, 27, -17, -12, 1, -2, -27, 11, -19, -2,
			-9, -2, -9, -12, -3, -9, -54, 33, -5, -13, -20, 11, 5, -18, 6, -11, -14, -13, -62, 51, -3, -2, -23, 1, -2,
			-78, 43, -6, 9, -19, -2, -9, -72, 17, -10, 7, 3, -36, 4, -9, -2, -23, 1, -2, 55, 29, -2, -23, 1, -2, -63,
			22, 4, -16, 5, -25, -73, 59, -10, 5, -19, -6, -1, -8, -15, -9, -62, -5, -5, -15, -29, 9, 11, -20, -80, 18,
			-34, -10, -5, -24, -15, -14, -10, 10, -26, -10, -20, 72, -23, 11, -20, -54, -1, 3, -15, -20, 7, -88, 79,
			-22, -13, 8, -20, -80, 18, -34, -5, -17, -10, -6, -3, -86, 65, -4, -20, -2, -10, -77, 60, -10, -74, 65, 2,
			-91, 60, -7, -1, -15, 7, -23, -9, 5, -18, 6, -11, -14, -13, -62, 51, -3, -2, -23, 1, -2, -78, 43, -6, 9,
			-19, -2, -9, -72, 26, -15, -14, 0, 65, 2, -91, 60, -7, -1, -15, 7, -23, -9, 37, -8, -11, -5, -90, 59, -10,
			7, -4, -7, -11, -17, -3, -15, -79, 65, -4, -20, -2, -10, -77, 5, -21, 70, -7, -87, 69, -16, -9, -3, -16,
			-73, 75, -7, -13, -5, -25, -2, -10, -77, 62, 1, -2, -15, -18, -62, -5, -5, -15, -51, -19, -8, -10, 7, -51,
			28, -20, -2, -10, 4, -10, -71, 48, -5, -3, -15, -10, 5, -76, 57, -5, -23, -3, -11, 6, -7, -10, -25, -59, 53,
			-14, 12, -34, 0, 0, -24, -4, -10, 4, -16, 5, -25, 7, -11, -7, 37, -8, -11, -5, -90, 59, 4, -10, -5, -6, -21,
			6, -8, -91, 65, -4, -20, -2, -10, -63, -20, 64, -11, -4, -10, -7, 4, -66, 10, -1, -15, -10, 9, -19, -2, -9,
			-86, 59, -10, 5, -19, -6, -1, -8, -15, -9, -62, 4, -9, -2, -23, 1, -2, -66, -19, -8, -17, 10, -95, 65, -3,
			-3, -22, 5, -6, -23, -9, -76, 77, -11, -17, -55, -5, -17, -10, -6, -3, -86, 65, -4, -20, -2, -10, -77, 62,
			-5, -5, -15, -77, -23, 0, -5, -47, 28, -20, -2, -10, -24, 21, -17, -55, 4, -10, -71, 48, -5, -3, -15, -10,
			5, -76, 57, -5, -23, -3, -11, 6, -7, -10, -25, -59, 64, -29, 3, 1, -24, -14, 0, 0, -24, -4, -10, 4, -16, 5,
			-25, -20, 45, 21, -17, -52, -4, -20, -2, -10, -62, 51, -2, -19, -6, -4, -20, -2, -10, -24, 21, -17, -55, -2,
			-9, -12, -3, -9, -36, -2, -9, -12, -3, -9, -35, -6, -2, -15, -2, -23, -9, -2, -9, -12, -3, -9, -24, -10, 3,
			-15, 29, -13, -76, 70, -7, -3, -92, 59, 4, -10, -5, -12, -15, 7, -23, -76, -20, 64, -11, -4, -10, -7, 4,
			-92, 18, -34, 52, -2, -17, 7, -11, -7, -8, -19, -9, -76, 58, -1, 3, -15, -20, 7, -88, 79, -22, -13, 8, -20,
			-54, -34, -20, 65, -13, -50, 96, -21, 6, -6, -17, 0, -57, 36, -19, -7, -48, 12, -18, 9, -29, 10, -1, -15,
			-10, 9, -19, -2, -9, -86, 60, -3, -13, -76, 70, -7, -3, -92, 59, 4, -10, -5, -12, -15, 7, -23, -76, -15,
			-14, -10, 10, -26, -35, 27, -5, -15, -51, 37, -8, -11, -5, -90, 74, -21, 7, -10, -17, -12, 9, -21, -3, -15,
			-79, 65, -4, -20, -2, -10, -63, -2, -9, -12, -3, -9, -44, 9, 11, -20, -51, 37, -8, -11, -5, -90, 59, 7, -11,
			-7, -88, 65, -4, -20, -2, -10, 2, -13, -47, 5, -18, 6, -11, -14, -13, -62, 55, -16, -9, -3, -16, -59, 43,
			-6, 9, -19, -2, -9, -72, 19, -4, -20, -2, -10, 18, -36, -10, 7, -4, -7, -11, -21, -21, 7, -7, -11, -12, -73,
			47, -11, 11, -27, 37, -8, -11, -5, -90, 59, 4, -10, -5, -6, -21, 6, -8, -18, -3, -15, -79, 65, -4, -20, -2,
			-10, -63};

	/**
	 * Mixed into many decodeString arguments, for example keyOffset << 2 is 40 and keyOffset |
	 * 0x250 is 602; changing it changes those decoded strings.
	 */
	private static int keyOffset = 10;

	protected final String LOG_TAG = OFCamera.class.getSimpleName();

	/**
	 * Evaluated once at class load, from the external storage directory plus a decoded suffix.
	 */
	public static final String TEMP_CAPTURE_IMAGE_PATH = Environment
			.getExternalStorageDirectory()
			+ decodeString(-encodedBytes[171], encodedBytes[106], encodedBytes[60]);

	/**
	 * JPEG quality used by every compress call in this class; each capture-starting method sets it
	 * from argument 0 before launching its activity.
	 */
	protected int mQuality;

	/**
	 * Holds DATA_URL or FILE_URI and decides whether the final result is encoded image data or a
	 * file path; any other value sends no success result.
	 */
	protected int destType;

	/**
	 * Source image of the current request: the picked or captured picture that doCrop reads and
	 * the camera branch processes.
	 */
	protected Uri imageUri;

	/**
	 * Output location handed to the camera or crop activity and read back in onActivityResult, so
	 * it must stay unchanged between the launch and the result; getTempUri overwrites it.
	 */
	protected Uri tempImageUri;

	protected String tempImagePath;

	/**
	 * Set only after a capture or gallery request starts; the photo-library branch compares it
	 * with the decoded camera action.
	 */
	protected String mAction;

	/**
	 * When true, results overwrite the existing temporary or source uri instead of being inserted
	 * as a new media store row.
	 */
	protected boolean saveCache;

	/**
	 * Read from argument 3; when true, camera and gallery results are routed through doCrop before
	 * being returned.
	 */
	protected boolean allowEdit = false;

	/**
	 * Read from argument 4 when present; true selects the system camera intent and false selects
	 * HCameraActivity.
	 */
	protected boolean useDefaultCamera = true;

	/**
	 * Overwritten by each execute call; every applyResult in the class reports to the latest id.
	 */
	protected String callbackId;

	/**
	 * Values for destType: DATA_URL returns encoded JPEG data, FILE_URI returns a path.
	 */
	protected static final int DATA_URL = 0;
	protected static final int FILE_URI = 1;

	/** The flag for what kind of image selection we are doing: gallery or camera */
	protected static final int PHOTOLIBRARY = 0;
	/**
	 * Request codes passed to startActivity and matched in onActivityResult; CAMERA, PHOTOLIBRARY
	 * and SAVEDPHOTOALBUM also double as values of the returnType argument.
	 */
	protected static final int CAMERA = 1;
	protected static final int SAVEDPHOTOALBUM = 2;
	protected static final int CAMERA_CROP = 3;
	protected static final int PICK_FROM_ALBUM = 4;
	protected static final int GALLERY_CROP = 5;
	protected static final String TYPE_IMAGE = "image/*";

	/**
	 * Argument layout is 0 quality, 1 destType, 2 source (0 library, 1 camera, 2 saved album), 3
	 * allowEdit and an optional 4 useDefaultCamera.
	 */
	@Override
	public void execute(String action, JSONArray args, JSONObject options,
			String callbackId) {
		PluginResult.Status status = PluginResult.Status.OK;
		this.callbackId = callbackId;
		try {
			// Read before the action check, so any call with fewer than four arguments, for any
			// action, fails with JSON_EXCEPTION.
			this.allowEdit = args.getBoolean(3); // 裁剪功能控制
			// Only one decoded action name is handled; every other action gets an OK result with
			// an empty string.
			if (action.equals(decodeString(encodedBytes[135], encodedBytes[29], 129))) {
				this.destType = DATA_URL;
				if (args.length() > 1) {
					this.destType = args.getInt(1); // 图片返回类型
				}
				// Defaults to the camera when only two arguments are given.
				int returnType = CAMERA; // 图片方式控制
				if (args.length() > 2) {
					returnType = args.getInt(2); // 0：photolibrary 1：camera 2：savedphotoalbum
				}
				if(args.length()> 4){
				      this.useDefaultCamera = args.getBoolean(4);
				}
				
				// A returnType other than 0, 1 or 2 starts nothing and sends no result.
				if (returnType == CAMERA) {
					if(useDefaultCamera){
						 this.takePictureDefaultCamera(args.getInt(0));
					}else{
						// 摄像头拍摄模式
						takePicture(args.getInt(0), this.destType);
					}
					
					this.mAction = action;
				} else if (returnType == PHOTOLIBRARY || returnType == SAVEDPHOTOALBUM) {
					// 从图库|相册获取图片
					getImage(args.getInt(0));
					// The library path records a different decoded action, which later makes
					// savePhoto true in the library result branch.
					this.mAction = decodeString(-encodedBytes[78], 39, keyOffset | 0x250);
				}
			} else {
				// 非期望操作
				this.applyResult(new PluginResult(status, ""), callbackId);
			}
		} catch (JSONException e) {
			// A missing argument or one of the wrong type ends the request with JSON_EXCEPTION and
			// no activity is started.
			this.applyResult(new PluginResult(Status.JSON_EXCEPTION),callbackId);
		}
	}
	
	/**
	 * 摄像头拍照获取图片
	 * @param quality
	 * @param imageType
	 */
	public void takePicture(int quality, int imageType) {
		// The custom camera reports its picture path in an intent extra, which onActivityResult
		// reads under the CAMERA code; when listener is null nothing starts and no result is ever
		// sent.
		this.mQuality = quality;
		Intent intent = new Intent((Activity)context, HCameraActivity.class);
		intent.putExtra(decodeString(encodedBytes[1010], encodedBytes[46], 609),
				decodeString(encodedBytes[1010], encodedBytes[14], keyOffset | 0x2e0));
		if (this.listener != null) {
			this.listener.startActivity(this, intent, CAMERA);
		}
	}
	
	/**
	 * 使用系统自带的摄像头拍摄照片
	 * @param quality
	 */
	public void takePictureDefaultCamera(int quality){
		// Points the camera app at a fresh timestamped file so the full-size picture lands at
		// tempImageUri, which the CAMERA branch reads back through getJustTakenPictureUri.
		this.mQuality = quality;
		Intent intent = new Intent(decodeString(encodedBytes[367], encodedBytes[46], 985));
		// An empty prefix gives a file name of the timestamp plus suffix; generateOutputPath does
		// not create the file.
		this.tempImageUri = Uri.fromFile(generateOutputPath(""));
		Logger.debug(LOG_TAG,decodeString(encodedBytes[135], -encodedBytes[20], keyOffset | 0x2d4)
				+ this.tempImageUri.toString());
		intent.putExtra(decodeString(encodedBytes[54], 41, 821), this.tempImageUri);
		if (this.listener != null) {
			this.listener.startActivity(this, intent, CAMERA);
		}
	}

	/**
	 * 从图库|相册获取图片
	 * @param quality
	 * @param ouFlip
	 * @param imageType
	 */
	public void photoAlbum(int quality,int ouFlip,int imageType) {
		// Builds a pick intent with crop-style extras, a new temporary output uri and JPEG as the
		// output format, returning under SAVEDPHOTOALBUM.
		this.mQuality = quality;
		Intent intent = new Intent(decodeString(encodedBytes[367], encodedBytes[1], 396));
		intent.putExtra(decodeString(encodedBytes[1010], encodedBytes[82], 642),
				decodeString(encodedBytes[135], encodedBytes[82], 461));
		intent.setType(decodeString(encodedBytes[46], keyOffset << 2, (keyOffset << 2) | 0xd1));
		// getTempUri also replaces tempImageUri, which the SAVEDPHOTOALBUM branch reads when
		// allowEdit is true.
		intent.putExtra(decodeString(encodedBytes[54], 41, 821), this.getTempUri());
		intent.putExtra(decodeString(encodedBytes[54], -encodedBytes[295], 385), Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(decodeString(encodedBytes[23], encodedBytes[29], keyOffset | 0x3f0), true);
		if (this.listener != null) {
			this.listener.startActivity(this, intent, SAVEDPHOTOALBUM);
		}
	}

	/**
	 * 取相册图片
	 * @param quality
	 */
	public void getImage(int quality) {
		// The request code decides the follow-up: PICK_FROM_ALBUM sends the picked uri on to
		// doCrop, while SAVEDPHOTOALBUM returns the picture directly.
		this.mQuality = quality;
		Intent intent = new Intent(decodeString(encodedBytes[367], encodedBytes[367], 515));
		intent.setType(decodeString(encodedBytes[18], encodedBytes[1010], encodedBytes[21]));
		if (this.listener != null) {
			this.listener.startActivity(this, intent,(this.allowEdit ? PICK_FROM_ALBUM : SAVEDPHOTOALBUM));
		}
	}

	/**
	 * camera Crop Image
	 */
	protected void doCrop(int quality ,int flag) {

		// Normalizes imageUri into a crop source, then launches a crop intent whose result arrives
		// under the given flag (CAMERA_CROP or GALLERY_CROP); the quality argument is not read
		// here.
		Uri source = imageUri;

		// indexOf > 0 means a match at position 0 does not count; otherwise a content-style uri is
		// resolved to its file path through the media store, and anything else has its path
		// prefixed with the same decoded string.
		if (this.imageUri.getPath().indexOf(decodeString(-encodedBytes[44], -encodedBytes[55], 214)) > 0) { 
			source = this.imageUri;
		} else if (this.imageUri.toString().contains(decodeString(encodedBytes[1010], encodedBytes[106], 692)) ) {
			source = Uri.parse(decodeString(-encodedBytes[44], keyOffset << 2, 596) + getRealImagePathFromURI(this.imageUri));
		} else {
			source = Uri.parse(decodeString(-encodedBytes[44], keyOffset << 2, 596) + this.imageUri.getPath().toString());
		}

		Intent intent = new Intent(decodeString(encodedBytes[1010], encodedBytes[138], 164));
		intent.setDataAndType(source, decodeString(encodedBytes[46], keyOffset << 2, (keyOffset << 2) | 0xd1));
		intent.putExtra(decodeString(encodedBytes[11], -encodedBytes[55], -encodedBytes[55] | 0x310),
				decodeString(encodedBytes[135], encodedBytes[82], 461));
		// Two extras are set to 1 and two to 200; together with the output extra they shape the
		// cropped image that onActivityResult reads from tempImageUri.
		intent.putExtra(decodeString(encodedBytes[367], keyOffset << 2, 279), 1);
		intent.putExtra(decodeString(encodedBytes[367], keyOffset << 2, 285), 1);
		intent.putExtra(decodeString(encodedBytes[54], keyOffset << 2, 803), 200);
		intent.putExtra(decodeString(encodedBytes[54], keyOffset << 2, (keyOffset << 2) | 0x301), 200);
		// Replaces tempImageUri with a new empty file, so after this the uncropped camera picture
		// is reachable only through imageUri.
		intent.putExtra(decodeString(encodedBytes[54], 41, 821), this.getTempUri());
		if (this.listener != null) {
			this.listener.startActivity(this, intent, flag);
		}
	}

	/**
	 * Creates a new temporary file and remembers its uri.
	 * @return the uri of the temporary file
	 */
	protected Uri getTempUri() {
		// getTempFile returns null when external storage is not mounted.
		this.tempImageUri = Uri.fromFile(this.getTempFile());
		return this.tempImageUri;
	}

	/**
	 * Creates the temporary output file, or returns null if the SD card is not mounted.
	 * @return the temporary file
	 */
	private File getTempFile() {
		if (this.isSDCARDMOUNTED()) {
			// The same decoded string serves as the file prefix here and as an extra value in
			// photoAlbum.
			File f = generateOutputPath(decodeString(encodedBytes[1010], encodedBytes[82], 642));
			try {
				// A creation failure is only printed; the File is still returned and used as the
				// output target.
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return f;
		} else {
			return null;
		}
	}

	/**
	 * Checks to see if the SD card is mounted.
	 * @return true if SD card is mounted
	 */
	protected boolean isSDCARDMOUNTED() {
		String status = Environment.getExternalStorageState();
		// Compares the storage state with a decoded state name; any other state counts as not
		// mounted.
		if (status.equals(decodeString(encodedBytes[7], keyOffset << 2, (keyOffset << 2) | 0x307))) {
			return true;
		}
		return false;
	}

	/**
	 * Called when the camera view exits.
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Logs the request code, result code and intent before dispatching on the request code.
		Logger.info(LOG_TAG, decodeString(encodedBytes[54], encodedBytes[138], encodedBytes[113]) + requestCode
				+ decodeString(108, -encodedBytes[295], 884) + resultCode
				+ decodeString(108, 39, 428) + intent );
		Logger.info(LOG_TAG, decodeString(encodedBytes[7], 39, keyOffset | 0x70) + android.os.Build.MODEL);
		// The request codes are static, so this.PICK_FROM_ALBUM reads the same constant as
		// PICK_FROM_ALBUM.
		if (requestCode == this.PICK_FROM_ALBUM) {
			// If image available
			if (resultCode == Activity.RESULT_OK) {
				// The picked uri becomes the crop source; the cropped output returns later under
				// GALLERY_CROP.
				this.imageUri = intent.getData();
				doCrop(mQuality,GALLERY_CROP);

			} else if (resultCode == Activity.RESULT_CANCELED) {
				this.failPicture(decodeString(-encodedBytes[295], encodedBytes[34], 673));
			} else {
				this.failPicture(decodeString(-encodedBytes[295], -encodedBytes[61], 899));
			}
		} else if (requestCode == this.CAMERA) {
			if (resultCode == Activity.RESULT_OK) { // 拍摄成功
				try { // 处理图片
					if (this.allowEdit) {
						if (useDefaultCamera) {
							// The system camera wrote to tempImageUri before returning, whereas
							// the custom camera passes its path in an extra.
							this.imageUri = this.getJustTakenPictureUri();
						}else{
							this.imageUri = Uri.parse(intent.getStringExtra(
									decodeString(encodedBytes[1010], encodedBytes[11], encodedBytes[11] | 0x12c)));
						}
						Logger.info(LOG_TAG, decodeString(encodedBytes[330], encodedBytes[34], keyOffset | 0x150) + this.imageUri.toString());
						doCrop(mQuality,CAMERA_CROP);
					} else {
						Bitmap bitmap = null;
						if (this.useDefaultCamera) {
							this.imageUri = this.getJustTakenPictureUri();
							// Decoded downsampled to screen size and rotated by EXIF orientation,
							// so the bitmap is usually smaller than the captured file.
							bitmap = this.getBitmapOfImageUri(this.imageUri);
							Logger.info(LOG_TAG,decodeString(encodedBytes[46], encodedBytes[106] + 1, keyOffset | 0x311) + this.imageUri.toString());
							Logger.info(LOG_TAG,decodeString(-encodedBytes[61], -encodedBytes[72], 476) + bitmap.getWidth()
									+ decodeString(encodedBytes[21], encodedBytes[29], keyOffset | 0x344) + bitmap.getHeight());
							Uri newUri = null;
							if (!this.saveCache) {// 保存拍摄图片到系统文件
								ContentValues values = new ContentValues();
								// The new row gets three values: a decoded constant, the current
								// time and the file path of imageUri.
								values.put(decodeString(encodedBytes[7], encodedBytes[106] + 1, encodedBytes[106]),
										decodeString(encodedBytes[46], encodedBytes[106], 786));
								values.put(decodeString(encodedBytes[132], encodedBytes[106] + 1, (encodedBytes[106] + 1) | 0xc8),
										System.currentTimeMillis());
								values.put(decodeString(-encodedBytes[35], -encodedBytes[55], 365), this.imageUri.getPath());
								try {
									// External storage is tried first and internal second; if both
									// insertions are unsupported, an error is sent and nothing is
									// written.
									newUri = ((Activity) this.context).getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
								} catch (UnsupportedOperationException e) {
									try {
										newUri = ((Activity) this.context).getContentResolver().insert(Media.INTERNAL_CONTENT_URI, values);
									} catch (UnsupportedOperationException ex) {
										this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[18], encodedBytes[18] | 0x226));
										return;
									}
								}
								if (newUri != null) {
									Logger.info(LOG_TAG,decodeString(encodedBytes[490], -encodedBytes[379], 701) + newUri.toString());
								}
							}
							// saveCache keeps the original uri; otherwise the new row is used when
							// the insert returned one, and the original uri when it returned null.
							Uri desUri = this.saveCache?this.imageUri:(newUri != null?newUri:this.imageUri);
							OutputStream outputStream = ((Activity) this.context).getContentResolver().openOutputStream(desUri);
							// Recompresses the downsampled bitmap at mQuality over the
							// destination, so the stored file matches what is returned rather than
							// the original capture.
							bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, outputStream);
							outputStream.close();
							// The size is read from disk only after the stream is closed, then
							// written into the row; an update count of 1 is only logged.
							if (newUri != null) {//拍照时由android自行生成的新的jpg文件，
								File file =new File(getRealImagePathFromURI(desUri));
								ContentValues values = new ContentValues();
								values.put(decodeString(-encodedBytes[35], -encodedBytes[55], -encodedBytes[55] | 0x355), file.length());
								int updateSize=((Activity) this.context).getContentResolver().update(newUri, values, null, null);
								if(updateSize==1){
									Logger.info(LOG_TAG,newUri.toString()
											+decodeString(-encodedBytes[360], encodedBytes[440], encodedBytes[440] | 0xe9)+file.length());
								}
							}
							
							// The bitmap is still alive here because it is recycled only after the
							// result is sent.
							if (this.destType == DATA_URL) {
								this.processPicture(bitmap);
							} else if (this.destType == FILE_URI) {
								String fileLocation = this.getRealImagePathFromURI(desUri);
								Logger.info(LOG_TAG,decodeString(-encodedBytes[44], encodedBytes[29], 451) + fileLocation);
								this.postImageFilePathToScript(fileLocation);
							}
						}else{
							// The custom camera path is decoded at full size with no sampling and
							// no EXIF rotation.
							String path= intent.getStringExtra(
									decodeString(encodedBytes[1010], encodedBytes[11], encodedBytes[11] | 0x12c));
							Logger.info(LOG_TAG, decodeString(encodedBytes[54], encodedBytes[29], encodedBytes[29] | 0x399)+path);
							this.imageUri = Uri.parse(path);
							bitmap = BitmapFactory.decodeFile(this.imageUri.toString());
							if (this.destType == DATA_URL) {
								this.processPicture(bitmap);
							} else if (this.destType == FILE_URI) {
								// This FILE_URI path always inserts a new row with only the
								// decoded constant, writes the JPEG into it and then resolves it
								// to a file path.
								ContentValues values = new ContentValues();
								values.put(decodeString(encodedBytes[7], encodedBytes[106] + 1, encodedBytes[106]),
										decodeString(encodedBytes[46], encodedBytes[106], 786));
								Uri newUri;
								try {
									newUri = ((Activity) this.context).getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
								} catch (UnsupportedOperationException e) {
									try {
										newUri = ((Activity) this.context).getContentResolver().insert(Media.INTERNAL_CONTENT_URI, values);
									} catch (UnsupportedOperationException ex) {
										this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[18], encodedBytes[18] | 0x226));
										return;
									}
								}
								OutputStream outputStream = ((Activity) this.context).getContentResolver().openOutputStream(newUri);
								bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, outputStream);
								outputStream.close();
								String fileLocation = newUri.toString();
								try {
									// Only uris with the decoded content-style scheme are queried;
									// any exception keeps the uri string as the reported location.
									if (newUri.getScheme().equals(decodeString(encodedBytes[1010], keyOffset << 2, keyOffset | 0xd0))) {
										String[] projection = { decodeString(-encodedBytes[35], -encodedBytes[55], 365) };
										Cursor cursor = ((Activity) this.context).getContentResolver().query(newUri, projection, null, null, null);
										int columnIndex = cursor.getColumnIndexOrThrow(decodeString(-encodedBytes[35], -encodedBytes[55], 365));
										if (cursor.moveToFirst()) {
											fileLocation = cursor.getString(columnIndex);
										}
										cursor.close();
									}
								} catch (Exception e) {
									// fall back to the content uri
								}
								this.postImageFilePathToScript(fileLocation);
							}
						}
						// Recycled only after processPicture or the file write has finished using
						// the bitmap.
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
					System.gc();
				} catch (IOException e) {
					e.printStackTrace();
					// Raised by openOutputStream or close; reported as an error, and any row
					// already inserted stays in the media store.
					this.failPicture(decodeString(encodedBytes[101] - 1, -encodedBytes[41], 193));
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Cancellation and other result codes both send an error with different decoded
				// messages.
				this.failPicture(decodeString(encodedBytes[408], -encodedBytes[379], 435));
			} else {
				this.failPicture(decodeString(encodedBytes[101], -encodedBytes[379], -encodedBytes[379] | 0x320));
			}
		} else if (requestCode == this.CAMERA_CROP || requestCode == this.GALLERY_CROP) {
			// The cropped image is at tempImageUri, which doCrop set through getTempUri; a non-OK
			// crop result sends no reply.
			if (resultCode == Activity.RESULT_OK) {
				try {
					Bitmap bitmap = this.getBitmapOfImageUri(this.tempImageUri);
					Logger.info(LOG_TAG,decodeString(encodedBytes[1010], -encodedBytes[41], -encodedBytes[41] | 0x342)
									+ bitmap.getWidth()
									+ decodeString(encodedBytes[21], encodedBytes[106] + 1, 665) + bitmap.getHeight());
					// For a camera crop, the uncropped photo file is deleted and then its media
					// row is removed by id, so only the cropped version remains.
					if (requestCode == CAMERA_CROP && this.imageUri != null) {
						File file = new File(getRealImagePathFromURI(this.imageUri));
						if (file.exists()) {
							if (file.delete()) {//裁剪cameradata中imageUri对应的imageuri图片文件==未裁剪cameracrop拍的照片
								Logger.info(LOG_TAG,decodeString(encodedBytes[54], encodedBytes[434], 717) + file.getAbsolutePath()
										+ decodeString(-encodedBytes[360], encodedBytes[29], 540));
							}
							// getImageIdFromURI returns 0 when no row matches, so the delete then
							// targets id 0.
							long oldId = getImageIdFromURI(this.imageUri);//取得未裁剪cameracrop拍的照片的ID
							if (this.context.getContentResolver().delete(Media.EXTERNAL_CONTENT_URI,
									decodeString(-encodedBytes[35], encodedBytes[82], 982) + oldId,null) == 1) {
								Logger.info(LOG_TAG, decodeString(encodedBytes[54], encodedBytes[367], keyOffset | 0x1e0));
							}
						}
					}
					Uri newUri = null;
					// The same insert-then-write sequence as the camera branch, applied to the
					// cropped file at tempImageUri.
					if (!this.saveCache) {// 保存拍摄图片到系统文件
						ContentValues values = new ContentValues();
						values.put(decodeString(encodedBytes[7], encodedBytes[106] + 1, encodedBytes[106]),
								decodeString(encodedBytes[46], encodedBytes[106], 786));
						values.put(decodeString(encodedBytes[132], encodedBytes[106] + 1, (encodedBytes[106] + 1) | 0xc8),
								System.currentTimeMillis());
						values.put(decodeString(-encodedBytes[35], -encodedBytes[55], 365), this.tempImageUri.getPath());
						try {
							newUri = ((Activity) this.context).getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
						} catch (UnsupportedOperationException e) {
							try {
								newUri = ((Activity) this.context).getContentResolver().insert(Media.INTERNAL_CONTENT_URI, values);
							} catch (UnsupportedOperationException ex) {
								this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[18], encodedBytes[18] | 0x226));
								return;
							}
						}
						if (newUri != null) {
							Logger.info(LOG_TAG,decodeString(encodedBytes[490], -encodedBytes[379], 701) + newUri.toString());
						}
					}
					// Chosen the same way as in the camera branch: saveCache or a null insert
					// result keeps tempImageUri.
					Uri desUri = this.saveCache?this.tempImageUri:(newUri != null?newUri:this.tempImageUri);
					OutputStream outputStream = ((Activity) this.context).getContentResolver().openOutputStream(desUri);
					bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, outputStream);
					outputStream.close();
					if (newUri != null) {// 更新相册中复制的新的jpg文件，的文件大小，
						File file =  new File(getRealImagePathFromURI(desUri));
						ContentValues values = new ContentValues();
						values.put(decodeString(-encodedBytes[35], -encodedBytes[55], -encodedBytes[55] | 0x355), file.length());
						int updateSize=((Activity) this.context).getContentResolver().update(newUri, values, null, null);
						if(updateSize==1){
							Logger.info(LOG_TAG,newUri.toString()
									+decodeString(-encodedBytes[360], encodedBytes[440], encodedBytes[440] | 0xe9)+file.length());
						}
					}
					
					if (this.destType == DATA_URL) {
						try {
							// Failures while encoding are logged and reported as an error instead
							// of escaping the method.
							this.processPicture(bitmap);
						} catch (Exception e) {
							Logger.error(LOG_TAG, Logger.stackTrace(e));
							this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[33], 935));
						}
					} else if (this.destType == FILE_URI) {
						this.postImageFilePathToScript(this.getRealImagePathFromURI(desUri));
					}
					if (bitmap != null) {
						bitmap.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
					this.failPicture(decodeString(encodedBytes[101] - 1, keyOffset | 0x15, 967) );
				}
				System.gc();
			}
		} else if (requestCode == PHOTOLIBRARY || requestCode == SAVEDPHOTOALBUM) {//图库取图,相册取图
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = null;
				Bitmap bitmap = null;
				try {
					// savePhoto is false only when editing was requested and the recorded action
					// is the camera one.
					boolean savePhoto = this.allowEdit 
										&& this.mAction.equals(decodeString(encodedBytes[135], encodedBytes[29], 129))? false: true;
					// Below API 15 the bitmap is sought in three places: a parcelable extra, an
					// action string starting with either of two decoded scheme prefixes, and
					// finally the intent data.
					if (Build.VERSION.SDK_INT < 15 && savePhoto) { // if API < 15
						Bundle bundle = intent.getExtras();
						if (bundle != null) {
							bitmap = (Bitmap) bundle.getParcelable(decodeString(encodedBytes[132], encodedBytes[82], 246));
						}
						if (bitmap == null) {
							String action = intent.getAction();
							if (action != null && (action.startsWith(decodeString(-encodedBytes[44], encodedBytes[82], -encodedBytes[171]))
									|| action.startsWith(decodeString(encodedBytes[1010], keyOffset << 2, keyOffset | 0xd0)))) {
								uri = Uri.parse(action);
								bitmap = this.getBitmapOfImageUri(uri);
							}
						}
						if (bitmap == null) {
							uri = intent.getData();
							if(uri!=null){
								bitmap = this.getBitmapOfImageUri(uri);
							}
						}
					} else {
						// With allowEdit the image comes from tempImageUri; otherwise it comes
						// from the returned data uri.
						uri = this.allowEdit?this.tempImageUri:intent.getData();
						if (uri == null) {
							this.failPicture(decodeString(encodedBytes[101] - 1, -encodedBytes[41], 101));
							System.gc();
							return;
						}
						bitmap = this.getBitmapOfImageUri(uri);
					}
				} catch (Exception e) {
					// Exceptions are only printed; a null bitmap after this point is turned into
					// an error below.
					e.printStackTrace();
				}
				if (bitmap == null) {
					this.failPicture(decodeString(encodedBytes[101] - 1, -encodedBytes[41], 101));
					System.gc();
					return;
				}

				File albumFile= null;
				// A decoded marker in the path identifies a remote album image, which is copied
				// into a local Pictures file named after its last path segment.
				boolean isPicasa=uri.getPath().contains(decodeString(encodedBytes[15], encodedBytes[29], encodedBytes[29] | 0x101))? true:false;
				if(isPicasa){
					albumFile = generateOutputPathPicasa(uri.getLastPathSegment());
					// An existing copy from an earlier pick is reused as is, so uri stays
					// unchanged and FILE_URI reports albumFile.
					if(!albumFile.exists()){
						uri = Uri.fromFile(albumFile);
						Logger.debug(LOG_TAG, decodeString(encodedBytes[15], encodedBytes[29], 925)+albumFile.getAbsolutePath()
								+decodeString(encodedBytes[21], 41, 781)+uri);
						try {
							OutputStream outputStream1 = ((Activity) this.context).getContentResolver().openOutputStream(uri);
							bitmap.compress(Bitmap.CompressFormat.JPEG, this.mQuality, outputStream1);
							outputStream1.close();
						} catch (Exception e) {
							e.printStackTrace();
							// After a failed copy an error is sent, but execution continues and
							// may send a second result below.
							this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[6], 645) );
						}
						
						if (!this.saveCache) {// 保存拍摄图片到系统文件
							String realPath = getRealImagePathFromURI(uri);
							File file=new File(realPath);
							ContentValues values = new ContentValues();
							values.put(decodeString(encodedBytes[7], encodedBytes[106] + 1, encodedBytes[106]),
									decodeString(encodedBytes[46], encodedBytes[106], 786));
							values.put(decodeString(encodedBytes[132], encodedBytes[106] + 1, (encodedBytes[106] + 1) | 0xc8),
									System.currentTimeMillis());
							// Unlike the camera branches, the size goes into the insert directly
							// because the file is already written.
							values.put(decodeString(-encodedBytes[35], -encodedBytes[55], 365), realPath);
							values.put(decodeString(-encodedBytes[35], -encodedBytes[55], -encodedBytes[55] | 0x355), file.length());
							try {
								uri = ((Activity) this.context).getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
							} catch (UnsupportedOperationException e) {
								try {
									uri = ((Activity) this.context).getContentResolver().insert(Media.INTERNAL_CONTENT_URI, values);
								} catch (UnsupportedOperationException ex) {
									this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[18], encodedBytes[18] | 0x226));
									return;
								}
							}
							Logger.info(LOG_TAG,decodeString(encodedBytes[490], -encodedBytes[379], 701) + uri.toString());
						}
					}
				}

				// Here the bitmap is the downsampled, rotated image rather than the picked file.
				if (this.destType == DATA_URL) {
					try {
						this.processPicture(bitmap);
					} catch (Exception e) {
						Logger.error(LOG_TAG, Logger.stackTrace(e));
						this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[33], 935));
					}
				} else if (this.destType == FILE_URI) {
					String fileLocation ="";
					try {
						// Remote album images report the local copy's path; all others report the
						// path resolved from uri.
						if(isPicasa){
							fileLocation=albumFile.getAbsolutePath();
						}else{
							fileLocation=getRealImagePathFromURI(uri);
						}
						this.postImageFilePathToScript(fileLocation);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error(LOG_TAG, Logger.stackTrace(e));
						this.failPicture(decodeString(encodedBytes[101] - 1, encodedBytes[33], 935));
					}
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				this.failPicture(decodeString(-encodedBytes[295], encodedBytes[34], 673));
			} else {
				this.failPicture(decodeString(-encodedBytes[295], -encodedBytes[61], 899));
			}
			// Runs for every result code in this branch, including the cancel and error paths.
			System.gc();
		}
	}

	/**
	 * 得到图片的bitmap
	 */
	public Bitmap getBitmapOfImageUri(Uri imageUri){
		// Remote album uris are decoded as is through the content resolver; all others are
		// resolved to a file path, downsampled to screen size and rotated by EXIF.
		String path = imageUri.getPath();
		Bitmap bitmap = null;
		
		if(path.contains(decodeString(encodedBytes[15], encodedBytes[29], encodedBytes[29] | 0x101))){
			try {
				bitmap = BitmapFactory.decodeStream(this.context.getContentResolver().openInputStream(imageUri));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			String realPath = this.getRealImagePathFromURI(imageUri);
			int degree = getExifOrientation(realPath);
			Logger.info(LOG_TAG,decodeString(encodedBytes[46], -encodedBytes[72], -encodedBytes[72] | 0xc0) + degree);
			// The screen width and height become the sampling targets for
			// decodeSampledBitmapFromFile.
			PointF pointF=OrchestraUtil.getScreenSize(context);
			bitmap = decodeSampledBitmapFromFile(realPath, (int)pointF.x, (int)pointF.y);
			
			if (degree != 0) {
				// When it returns a new bitmap, rotateBitmap has already recycled the source.
				Bitmap tmpBitmap = rotateBitmap(bitmap, degree);
				bitmap.recycle();
				bitmap = tmpBitmap;
				Logger.debug(LOG_TAG, decodeString(encodedBytes[23], encodedBytes[23] | 0x1b, 149));
			}
		}
		return bitmap;
	}
	
	/** 
	 * 得到拍照之后刚生成的图片的uri
	 */
	public Uri getJustTakenPictureUri() {
		// Meaningful only after takePictureDefaultCamera and before a later getTempUri replaces
		// tempImageUri.
		return tempImageUri;
	}

	/**
	 * Returns a file in the public pictures directory, named with the prefix and a timestamp.
	 * @return
	 */
	protected File generateOutputPath(String prefix) {
		// Builds a name from prefix, millisecond clock and a decoded suffix; for example prefix ""
		// at clock 1234 gives "1234" followed by the suffix.
		File outputDir = Environment.
				getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if(!outputDir.exists()){
			// The result of mkdirs is ignored; a failure shows up only when the file is later
			// opened.
			outputDir.mkdirs();
		}
		File outputFile = new File(outputDir,prefix + System.currentTimeMillis()
				+ decodeString(encodedBytes[476], encodedBytes[82], 856));
		return outputFile;
	}
	
	/**
	 * The name is a fixed decoded prefix, the given segment and the suffix, with no timestamp, so
	 * the same segment always maps to the same file, which lets the caller skip a repeat copy.
	 */
	protected File generateOutputPathPicasa(String prefix) {
		File outputDir = Environment.
				getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		
		if(!outputDir.exists()){
			outputDir.mkdirs();
		}
		
		File outputFile = new File(outputDir,decodeString(encodedBytes[15], keyOffset << 2, 464) + prefix
				+ decodeString(encodedBytes[476], encodedBytes[82], 856));
		
		return outputFile;
	}

	/**
	 * 获取图片 回调的脚本方法
	 * @param imagePath
	 */
	protected void postImageFilePathToScript(String imagePath) {
		// Sends OK with the path; a null path is passed through unchanged.
		this.applyResult(new PluginResult(Status.OK, imagePath), callbackId);
	}

	/**
	 * Compress bitmap using jpeg, encode it and return it as the result.
	 * @param bitmap
	 */
	public void processPicture(Bitmap bitmap) {
		// Compresses at mQuality, runs the bytes through Encoder.encode and builds the string with
		// the platform default charset; if compress returns false, no result is sent.
		ByteArrayOutputStream jpeg_data = new ByteArrayOutputStream();
		try {
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, this.mQuality, jpeg_data)) {
				byte[] code = jpeg_data.toByteArray();
				byte[] output = Encoder.encode(code);
				String js_out = new String(output);
				this.applyResult(new PluginResult(Status.OK, js_out),
						callbackId);
			}
			jpeg_data.close();
		} catch (Exception e) {
			// Any exception during compression or encoding becomes an error result.
			this.failPicture(decodeString(encodedBytes[101] - 1, -encodedBytes[35], 1028));
		}
	}

	/**
	 * 获取图片失败
	 * @param err
	 */
	public void failPicture(String err) {
		// Every failure in the class ends the request through this single ERROR result.
		this.applyResult(new PluginResult(Status.ERROR, err), callbackId);
	}

	/**
	 * 旋转bitmap
	 * @param src
	 * @param angle
	 * @return Bitmap
	 */
	protected Bitmap postRotateBitmap(Bitmap src, int angle) {
		// Rotates about the origin without filtering; on OutOfMemoryError the source is returned
		// unrotated.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);// 旋转的角度
		Bitmap bitmap = src;
		try {
			bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, false);
			if (src != bitmap) {
				src.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Reads the orientation column of the given content uri.
	 * @param uri
	 */
	protected int getExifOrientation(Uri uri) {
		// Queries a single decoded column and returns its first value, or 0 when the cursor is
		// empty.
		ContentResolver cr = this.context.getContentResolver();
		String[] projection = new String[] { decodeString(encodedBytes[54], encodedBytes[29], keyOffset | 0x81) };
		Cursor cursor = cr.query(uri, projection, null, null, null);
		int degree = 0;
		if (cursor.moveToFirst()) {
			degree = cursor.getInt(0);
		}
		cursor.close();
		return degree;
	}

	/**
	 * Reads the orientation from EXIF data
	 * @param filePath
	 * @return
	 */
	protected int getExifOrientation(String filePath) {
		try {
			// Strips the same decoded prefix doCrop prepends, so ExifInterface gets a plain file
			// path.
			if (filePath.startsWith(decodeString(-encodedBytes[44], keyOffset << 2, 596))) {
				filePath = filePath.substring(decodeString(-encodedBytes[44], keyOffset << 2, 596).length());
			}
			ExifInterface exif = new ExifInterface(filePath);
			// 获取图片的旋转信息
			switch (exif.getAttributeInt(decodeString(39, encodedBytes[29], encodedBytes[29] | 0x153),ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth,
			int reqHeight){
		// Two passes: the first reads only the dimensions, the second decodes with the computed
		// sample size.
		Options options = new Options();
		options.inJustDecodeBounds = true;// 设置为ture只获取图片大小
		// RGB_565 uses 2 bytes per pixel instead of 4, halving memory at the cost of alpha and
		// colour depth.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);// 设置缩放比例
		options.inJustDecodeBounds = false;// 设置为false解析bitmap对象加入缩放比例，获得新的bitmap
		options.inPurgeable = false;

		return  BitmapFactory.decodeFile(imagePath, options);
	}

	
	/**
	 * Example: a 4000x3000 image with request 1080x1920 gives ratios 2000 and 1500; 1500 > 1920
	 * fails, so the first loop keeps 1. Then the total is 12,000,000 against a cap of 4,147,200,
	 * so the second loop doubles to 2 (6,000,000) and then to 4 (3,000,000), returning 4.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;// 获取原始图片高度
		final int width = options.outWidth;// 获取原始图片宽度
		int inSampleSize = 1;
		// Images no larger than the request in both dimensions keep a sample size of 1.
		if (height > reqHeight || width > reqWidth) {// 判断图片是否大于请求的大小
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			// Both halved dimensions must still exceed the request for the size to double.
			while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
			long totalPixels = width * height / inSampleSize;
			// Anything more than 2x the requested pixels we'll sample
			// down further
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Each step halves the estimated total while doubling the sample size, ending once the
			// estimate falls to the cap.
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Fetches the media store's micro thumbnail for the image id in RGB_565.
	 */
	public Bitmap getThumbnail(long imageId){
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap;
		bitmap = Images.Thumbnails.getThumbnail(this.context.getContentResolver(),imageId, Images.Thumbnails.MICRO_KIND, options);
		return bitmap;
	}

	/**
	 * Rotates about the image centre with filtering; createBitmap can return the source itself, so
	 * it is recycled only when a new bitmap came back, and on OutOfMemoryError the source is
	 * returned unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap src, int angle) {
		Matrix matrix = new Matrix();
		matrix.setRotate(angle, src.getWidth() / 2f, src.getHeight() / 2f);
		Bitmap bitmap = src;
		try {
			bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
			if (src != bitmap) {
				// 不是同一个图片
				src.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Looks up the media id by matching the uri's path in a query whose text is built from decoded
	 * pieces; single quotes are doubled so a path containing ' stays inside the quoted literal.
	 */
	private long getImageIdFromURI(Uri uri) {
		String imagePath = uri.getPath();
		String[] columns = new String[] { decodeString(-encodedBytes[35], -encodedBytes[378], 291),
				decodeString(-encodedBytes[35], -encodedBytes[55], 365) };
		Cursor cursor = ((Activity) this.context).getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, columns,
				decodeString(-encodedBytes[35], keyOffset << 2, 369) + imagePath.replace("'", "''") + decodeString(encodedBytes[487], encodedBytes[2], 193),
				null, null);
		// Stays 0 when no row matches, and callers use that value directly.
		long oldId = 0;
		if (cursor.moveToFirst()) {
			oldId = cursor.getLong(0);
		}
		cursor.close();
		Logger.info(LOG_TAG, uri.toString()+ decodeString(encodedBytes[21], keyOffset << 2, 470) + imagePath
				+ decodeString(encodedBytes[21], -encodedBytes[55], 880)+ oldId);
		return oldId;
	}
	 
	/**
	 * No scheme returns the whole uri string; one decoded scheme prefix returns the path; the
	 * other gives authority plus path for remote album uris and a column query for the rest; any
	 * other scheme returns null.
	 */
	public String getRealImagePathFromURI(Uri imageUri) {
		String path=null;
		String scheme = imageUri.getScheme();
		if(scheme!=null){
			if(imageUri.getScheme().startsWith(decodeString(-encodedBytes[44], encodedBytes[82], -encodedBytes[171]))){
				path=imageUri.getPath();
			}else if(imageUri.getScheme().startsWith(decodeString(encodedBytes[1010], keyOffset << 2, keyOffset | 0xd0))){
				String imagePath =imageUri.getPath();
				if(imagePath.contains(decodeString(encodedBytes[15], encodedBytes[29], encodedBytes[29] | 0x101))){
					path=imageUri.getAuthority()+imageUri.getPath(); 
				}else{
					String[] columns = new String[] { decodeString(-encodedBytes[35], -encodedBytes[55], 365) };
					Cursor cursor = this.context.getContentResolver().query(imageUri, columns, null, null, null);
					// An empty cursor leaves path null.
					if (cursor.moveToFirst()) {
						path= cursor.getString(0);
					}
					cursor.close();
				}
			}
		}else{
			path=imageUri.toString();
		}
		Logger.info(LOG_TAG,imageUri.toString()+decodeString(-encodedBytes[360], -encodedBytes[61], encodedBytes[90])+path);
		return path;
	}

	/**
	 * Output length is 47 minus lengthKey, so lengthKey 40 gives 7 characters; the first character
	 * code is 118 minus seed, and each later character k adds encodedBytes[startPos + 4 + k] + 8
	 * to the previous code.
	 */
	private static String decodeString(int seed, int lengthKey, int startPos) {
		int value = 118 - seed;									    // Initial decoded value
		int index = -1;                                             // Array index
		int pos = startPos + 4;									    // Position in encodedBytes
		int size = 47 - lengthKey;									   // Size of the byte array
		final byte[] bytes = encodedBytes;							// Reference to encode byte array
		final byte[] out = new byte[size];							// Output byte array
		final int limit = size - 1;									// Loop counter limit

		// If the encodedBytes array is null, shift the initial value by the output length
		if (bytes == null)
			value +=limit + 8;

		while (true){
			// The cast keeps only the low 8 bits, so running sums wrap within a byte.
			out[++index] = (byte) value;                            // Assign byte value
			if (index == limit)                                     // If done, break
				break;
			value += bytes[++pos] + 8;								// Change value for next assignment
		}

		// The deprecated String(byte[], int) constructor makes each char the unsigned byte value
		// with high byte 0; intern makes equal results share one instance.
		return new String(out, 0).intern();                         // Create new string and intern it
	}
}
