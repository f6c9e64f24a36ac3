/*
 * A camera preview surface: once the surface exists it opens a back-facing camera and binds it to
 * the surface, then it sets preview and picture sizes each time the surface size changes, and it
 * releases the camera when the surface is destroyed. The three SurfaceHolder callbacks share
 * mCamera, so the work in surfaceChanged runs only between a successful surfaceCreated and
 * surfaceDestroyed. The preview size is either matched to the reduced width-to-height pair of the
 * current picture size, or chosen as the largest size that fits the view.
 */
package com.garvarel.orchestra.plugin.camer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import logging.LifecycleLogger;

@SuppressWarnings("deprecation")
public class HPreview extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Byte table read by decodeString below to build the log labels.
	 */
	private static final byte[] encodedBytes = {26, -72, 81, -60, 4, -1, -10, -3, 4, 4, -32, 39, -5, 15, -5, 0, 1, -40, -24, 89,
			-85, 31, -27, 2, -90, 74, -70, 31, -27};
	private static int decodeSeed = 32;
	final String TAG = getClass().getSimpleName();
	public Camera mCamera;
	final int IMAGE_WIDTH = 640;
	final int IMAGE_HEIGHT = 480;
	private boolean mSizeYn = true;
	
	private SurfaceHolder mHolder;

	@SuppressWarnings("deprecation")
	public HPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The holder callbacks drive the camera lifecycle, so the view must be registered before
		// the surface is created.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public HPreview(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	@SuppressLint("NewApi")
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The per-camera index API is used only at API level 9 and above; otherwise, or if no
			// back-facing camera is found, the default Camera.open() is used.
			if (Build.VERSION.SDK_INT >= 9) {
				// 후면 카메라를 찾아 연다.
				int cameraCount = 0;
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				cameraCount = Camera.getNumberOfCameras();
				for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
					Camera.getCameraInfo( camIdx, cameraInfo );
					if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
						mCamera = Camera.open( camIdx );
						break;
					}
				}
			}
			if(mCamera == null){
				mCamera = Camera.open();
			}
			// Binds the preview output to this surface; the preview itself starts in
			// surfaceChanged.
			mCamera.setPreviewDisplay(holder);

		} catch (IOException e) {
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera == null) return;
		//프리뷰 카메라 중지
		mCamera.stopPreview();
		//카메라 리소스 해제
		mCamera.release();
		// Cleared so that a later surfaceChanged call returns early instead of using a released
		// camera.
		mCamera = null;
	}

	/**
	 * Picks the largest-area supported preview size that fits within width by height, or null if
	 * none fits; for a view of 800x600 with 1280x720, 640x480 and 320x240 supported, 640x480 is
	 * returned.
	 */
	private Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
		Size result = null;
		for (Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width <= width && size.height <= height) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;
					if (newArea > resultArea) {
						result = size;
					}
				}
			}
		}
		return result;
	}
	/**
	 * Returns the supported picture size with the smallest area, or null if the list is empty; on
	 * a tie the first one found is kept.
	 */
	private Size getSmallestPictureSize(Camera.Parameters parameters) {
		Size result = null;
		for (Size size : parameters.getSupportedPictureSizes()) {
			if (result == null) {
				result = size;
			} else {
				int resultArea = result.width * result.height;
				int newArea = size.width * size.height;
				if (newArea < resultArea) result = size;
			}
		}
		return result;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {		
		LifecycleLogger.debug(TAG, decodeString(encodedBytes[16],encodedBytes[5],encodedBytes[16]).intern()+width+decodeString(encodedBytes[15],encodedBytes[15]|18,encodedBytes[15]).intern()+height);
		// Nothing to configure until surfaceCreated has opened a camera.
		if (mCamera == null) return;
		Parameters parameters = mCamera.getParameters();
		if(mSizeYn){
			// The preview is stopped before setParameters so that the new preview size is applied,
			// and then restarted.
			mCamera.stopPreview();
			
			parameters = setSize(parameters);
			parameters.setPictureFormat(ImageFormat.JPEG);			
				
			mCamera.setParameters(parameters);
			mCamera.startPreview();
		}else{
			Size previewSize = getBestPreviewSize(width, height, parameters);
			Size pictureSize = getSmallestPictureSize(parameters);
			// If either lookup finds nothing, the camera keeps its current parameters and its
			// preview state.
			if(previewSize != null && pictureSize != null){
				mCamera.stopPreview();
				parameters.setPreviewSize(previewSize.width, previewSize.height);
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
				parameters.setPictureFormat(ImageFormat.JPEG);				
				mCamera.setParameters(parameters);
				mCamera.startPreview();
			}
		}
		
	}
	

	/**
	 * Divides the picture size by each common factor it finds, which gives its reduced pair
	 * (640x480 gives 4x3 and 1280x720 gives 16x9), then sets the first supported preview size with
	 * the same reduced pair; if no size matches, the parameters are returned unchanged.
	 */
	private Parameters setSize(Parameters parameters){
		Size pictureResolution = parameters.getPictureSize();
        int w = pictureResolution.width;
        int h= pictureResolution.height;

        
        // These stay 0 when the two sides share no factor, so sizes with no common factor all
        // match one another below.
        int rw=0,rh=0;//resolutionWidth, resolutionHeight
        int ratio = 2;

        while(true){
        	// The divisor is not reset after a division, so 640x480 is divided by 2 down to 20x15,
        	// then 3 and 4 fail, 5 gives 4x3, and the loop stops once 5 exceeds a side.
        	if(w >= ratio && h >= ratio ){
        		int tempW = w % ratio;
        		int tempH = h % ratio;
        		if( tempW == 0 && tempH == 0){
        			rw = w / ratio;
        			rh = h / ratio;
        			w /= ratio;
        			h /= ratio;
        		}else
        			ratio++;
        	}else
        		break;
        }

        //Find a supported preview size with the same reduced resolution as the picture size
        List<Size> sizes = parameters.getSupportedPreviewSizes();
        for(Size size : sizes){
        	w = size.width;
        	h = size.height;
        	
        
            int sliceW = 0,sliceH = 0;
            ratio = 2;
            while(true){
                if(w >= ratio && h >= ratio){
                    int tempW = w % ratio;
                    int tempH = h % ratio;
                    if(tempW == 0 && tempH == 0){
                        sliceW = w / ratio;
                        sliceH = h / ratio;
                        w /= ratio;
                        h /= ratio;
                    }else
                        ratio++;
                }else
                    break;
            }
            // The first supported size in list order that has the same reduced pair wins.
            if(rw==sliceW && rh==sliceH){
                parameters.setPreviewSize(size.width, size.height);
                return parameters;
            }
        }
		return parameters;
	}
	
	// 인코딩된 문자열을 테이블에서 복원한다.
	private static String decodeString(int lengthKey, int offset, int seed){
		int count = 0;
		int value = 124 - seed * 9;
		int length = lengthKey * 13 + 7;
		int index = offset + 4;
		byte[] table = encodedBytes;
		byte[] result = new byte[length];
		if (table == null){
			value = value + length - 2;
		}
		while (true){
			int position = count;
			index++;
			count++;
			result[position] = (byte) value;
			if (count == length)
				return new String(result, 0);
			value = value + table[index] - 2;
		}
	}
}
