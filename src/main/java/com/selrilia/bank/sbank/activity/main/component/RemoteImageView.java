/*
 * Shows one remote image chosen by URL and document type, starting with CENTER scale and a forced
 * aspect ratio. load ignores a URL equal to the last one requested. It then tries a cached file
 * through setDefaultBitmap, which maps docType to a directory under the app's files directory and
 * starts a download when the file is missing. If no cached bitmap is found, RemoteImageLoader is
 * asked, and a drawable it returns at once or later through its callback is shown. Each success
 * switches to FIT_CENTER with the natural ratio and notifies the optional ResultListener.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import java.io.File;

import logging.Logger2;

public class RemoteImageView extends ManagedImageView {

	/**
	 * Set before loading begins, so a repeat call with the same URL returns at once, whether the
	 * earlier load succeeded, failed or is still pending.
	 */
	private String requestedURL;
	private ResultListener resultListener;

	/**
	 * Overwritten by every setDefaultBitmap call; null after a download was started.
	 */
	private Bitmap defaultBitmap;

	public interface ResultListener {
		void RemoteImageLoadFinished(RemoteImageView remoteImageView);
	}

	public void setResultListener(ResultListener l) {
		resultListener = l;
	}

	public RemoteImageView(Context context) {
		super(context);

		setScaleType(ScaleType.CENTER);
		setForceAspectRatio(true);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setScaleType(ScaleType.CENTER);
		setForceAspectRatio(true);
	}

	// 디폴트 bitmap set
	public Bitmap setDefaultBitmap(String url, int docType) {

		// The URL is cut at the first separator, then split, and the last segment becomes the file
		// name under a docType-specific directory. docType values outside 1 to 8 share one default
		// directory.
		String pageExtractedStr = "";
		String imagePath = "";

		if (url.contains(decodeImageString(imageStringKey & 0x39 , imageStringTable[3] + 1,
				imageStringTable[42] + 1)))
			pageExtractedStr = url.substring(
					0,
					url.indexOf(decodeImageString(imageStringKey & 0x39 , imageStringTable[3] + 1,
							imageStringTable[42] + 1)));
		else
			pageExtractedStr = url;

		String[] splitFileURLStr = pageExtractedStr
				.split(decodeImageString(imageStringKey & 0x39, imageStringKey & 0x154, imageStringTable[42] + 1));

		// Keeps the last split segment; if split returns no elements, the unsplit value stays.
		for (int i = 0; i < splitFileURLStr.length; i++)
			pageExtractedStr = splitFileURLStr[i];

		File mPath = getContext().getFilesDir();

		if (docType == 1)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(imageStringKey & 0x3b4, imageStringKey & 0x154, imageStringTable[169]);

		else if (docType == 2)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(imageStringKey & 0x39c, imageStringKey & 0x154, -imageStringTable[50]);

		else if (docType == 3)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(0x57, 0x44, -imageStringTable[50]);

		else if (docType == 4)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(0x74, 0x44, imageStringTable[51]);

		else if (docType == 5)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(0x9b, imageStringKey & 0x154, imageStringTable[59]);
		else if (docType == 6)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString((imageStringKey & 0x15e),((imageStringKey & 0x15e) & 0x1f5), imageStringTable[59]);
		else if (docType == 7)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(imageStringKey & 0x39, imageStringKey & 0x154, imageStringTable[59]);
		else if (docType == 8)
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString((imageStringKey & 0x176), ((imageStringKey & 0x176) & 0x1dd), imageStringTable[5]);
		else
			imagePath = mPath.getAbsolutePath()
					+ decodeImageString(imageStringKey & 0x3be, imageStringKey & 0x154, imageStringTable[185]);

		
		imagePath = imagePath + decodeImageString(imageStringKey & 0x39, imageStringKey & 0x154, imageStringTable[42] + 1)
				+ pageExtractedStr;

		File existFile = new File(imagePath);

		// Here docType 1 always downloads again and returns null, so load falls through to
		// RemoteImageLoader for it.
		if (!existFile.isFile() || docType == 1) {

			// 없으면 다운로드
			new RemoteImageDownloadMain(getContext(), docType).ImageDownload(url);

			defaultBitmap = null;
			
			Logger2.debug(new Object[] { decodeImageString(0xbf , imageStringTable[179], imageStringTable[179] ) 	+ imagePath
					+ decodeImageString(182, 83, imageStringTable[59]) + docType });
		} else {
			// decodeFile gives null for an unreadable file, which load treats the same as a
			// missing one.
			defaultBitmap = BitmapFactory.decodeFile(imagePath,
					new BitmapFactory.Options());
			Logger2.debug(new Object[] { decodeImageString(imageStringTable[3] - 1, imageStringTable[179], imageStringTable[19]) + imagePath
					+ decodeImageString(182, 83, imageStringTable[59]) + docType });
		}

		return defaultBitmap;

	}

	public void load(String url, int docType) {

		// Only the exact previous URL is skipped; docType is not compared, so the same URL with
		// another type is also ignored.
		if (requestedURL != null && requestedURL.equals(url))
			return;

		requestedURL = url;

		RemoteImageLoader loader = new RemoteImageLoader();
		// Handles a result that arrives later. It shows the drawable the same way as an immediate
		// one and then notifies the listener.
		loader.setResultListener(new RemoteImageLoader.ResultListener() {
			@Override
			public void RemoteImageLoadFinished(RemoteImageLoader loader,
					ManagedBitmapDrawable drawable) {
				setImageDrawable(drawable);
				setScaleType(ScaleType.FIT_CENTER);
				setForceAspectRatio(false);



				if (resultListener != null) {
					resultListener.RemoteImageLoadFinished(RemoteImageView.this);
				}

			}
		});
		
		Logger2.debug(new Object[] { decodeImageString(imageStringTable[185], imageStringTable[179], imageStringTable[7]) + url });
		// A non-null bitmap means the cached file was found and decoded, so the network loader is
		// not used.
		if (setDefaultBitmap(url, docType) == null) {

			Logger2.debug(new Object[] { decodeImageString(imageStringTable[179], imageStringTable[179], imageStringTable[44]) + url });
			// A non-null return is shown right away. A null one leaves the view unchanged until
			// the callback fires.
			ManagedBitmapDrawable drawable = loader.load(getContext(), "", url);
			if (drawable != null) {
				setImageDrawable(drawable);
				setScaleType(ScaleType.FIT_CENTER);
				setForceAspectRatio(false);
				if (resultListener != null) {
					resultListener.RemoteImageLoadFinished(RemoteImageView.this);
				}
			}


		} else {
			Logger2.debug(new Object[] { decodeImageString((imageStringKey & 0x380), imageStringTable[179], imageStringTable[51]) + url });
			// setDefaultBitmap is called again here, so the file is read a second time.
			setImageBitmap(setDefaultBitmap(url, docType));
			setScaleType(ScaleType.FIT_CENTER);
			setForceAspectRatio(false);
			if (resultListener != null) {
				resultListener.RemoteImageLoadFinished(RemoteImageView.this);
			}
		}

	}
	
	private static final byte[] imageStringTable = { 33, 110, 108, 51, -4, 15, -7, 9, 2, 12, 18, 15, -2, 5, 10, -7, 10, -8,
			36, 1, -6, 12, 18, 15, -2, -4, 15, -7, 9, 2, 12, 18, 15, -2, 5, 10, -7, 10, -8,
			36, 1, -6, 28, 2, 8, 61, 24, -10, 16, 13, -14, 17, 11, 1, -4, 15, -7, 9, 2, 20, 10, -5, 5,
			18, -6, 26, -6, 15, 9, 12, -8, -21, 43, -5, 13, 5, -8, 26, 3, 25, -80, 33, 72, 9, 4, -4, 5,
			4, 17, 11, 1, 75, -7, 20, 11, -16, 10, 6, 20, 7, -2, 20, -12, 17, 11, 1, 75, 1,
			-5, 24, 9, 2, -2, 7, 6, 20, -12, 17, 11, 1, 75, -7, 20, 11, -61, 57, 12, 12,
			-8, 17, 11, 1, -4, 15, -7, 9, 2, 20, 10, -7, 10, -8, 36, 1, 58, 6, 20, 4,
			-5, 10, 6, 20, 7, -2, 20, -12, 17, 11, 1, 72, 9, 4, -4, 4, 5, 17, 11, 1,
			59, 19, 7, 3, 5, 3, 1, 17, 11, 1, 72, 0, 1, 24, 8, 4, -6, 21, 80, 11,
			1, -12, 44, -2, -4, -62, 33, -4, 15, -7, 9, 2, 12, 18, 15, -2, 5, 10, -7, 10,
			2, 26, -6, 15, 9, 12, -8, -21, 43, -5, 13, 5, -8, 26, 3, 25  };
	private static int imageStringKey = 239;

	/**
	 * Builds a byte string of length 30-C whose first byte is 115-B. Each next byte adds
	 * imageStringTable[i] and subtracts 7, with i starting at A+4. The result is interned.
	 */
	private static String decodeImageString(int imageParameterA, int imageParameterB,
			int imageParameterC) {
		int i = imageParameterA + 4;
		int j = 0;
		int k = 115 - imageParameterB;
		int l = 30 - imageParameterC;
		byte abyte0[] = new byte[l];
		int i1 = l - 1;
		if (imageStringTable == null) {
			i++;
			k = (k + i1) - 7;
		}
		do {
			abyte0[j] = (byte) k;
			if (j == i1) {
				String s = new String(abyte0, 0);
				return s.intern();
			}
			j++;
			k = (k + imageStringTable[i]) - 7;
			i++;
		} while (true);
	}

}
