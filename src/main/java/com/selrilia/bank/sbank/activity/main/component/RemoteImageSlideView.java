/*
 * Shows a list of images as slides in an AnimatedSlideView, one slide per entry added with addURL,
 * each with a URL and a document type. initialize installs an ElementListener that, for each slide
 * index, reuses or creates a ManagedImageView and asks that entry's Status to load. It then shows
 * the loaded drawable if there is one, else the shared defaultBitmap, else the default drawable or
 * resource. Status.load first looks for a cached file through setDefaultBitmap, which also starts
 * a download when the file is missing. Otherwise it asks RemoteImageLoader, whose callback stores
 * the drawable and refreshes that slide.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selrilia.sswf.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

public class RemoteImageSlideView extends AnimatedSlideView {

	private Logger log;

	/**
	 * Applied to every slide view in element; it stays 0.0f until setDefaultAspectRatio is called.
	 */
	private float defaultAspectRatio = 0.0f;
	/**
	 * defaultDrawable and defaultResource are kept mutually exclusive by the two setters, so
	 * element only falls back to the resource when no drawable is set.
	 */
	private Drawable defaultDrawable;
	private int defaultResource;
	/**
	 * Holds the result of the most recent setDefaultBitmap call, from any entry, so a slide with
	 * no drawable of its own shows whichever cached file was looked up last.
	 */
	private Bitmap defaultBitmap = null;

	public RemoteImageSlideView(Context context) {
		super(context);
	}

	public RemoteImageSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public RemoteImageSlideView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDefaultImageDrawable(Drawable drawable) {
		defaultDrawable = drawable;
		defaultResource = 0;
	}

	public void setDefaultImageResource(int resource) {
		defaultDrawable = null;
		defaultResource = resource;
	}

	public void setDefaultAspectRatio(float ratio) {
		defaultAspectRatio = ratio;
	}

	public void Logger(Logger log) {
		this.log = log;
	}

	

	public Bitmap setDefaultBitmap(String url, int docType) {

		// Builds a local file path from the URL and docType, shows or loads from it, and returns
		// the bitmap or null. It cuts the URL at the first separator, splits the rest and keeps
		// the last segment as the file name. The directory is picked by docType 1 to 8, or a
		// default for any other value. The result is null when a download was started or when
		// BitmapFactory cannot decode the file.
		String pageExtractedStr = "";
		String imagePath = "";

		if (url.contains(decodeSlideString(31, slideStringTable[14],
				slideStringTable[14] | 0x8f)))
			pageExtractedStr = url.substring(
					0,
					url.indexOf(decodeSlideString(31, slideStringTable[14],
							slideStringTable[14] | 0x8f)));
		else
			pageExtractedStr = url;

		String[] splitFileURLStr = pageExtractedStr
				.split(decodeSlideString(slideStringTable[145],
						slideStringTable[14], slideStringTable[14] | 0x8f));

		// Leaves pageExtractedStr at the last split segment; if split returns no elements, the
		// unsplit value stays.
		for (int i = 0; i < splitFileURLStr.length; i++)
			pageExtractedStr = splitFileURLStr[i];

		File mPath = getContext().getFilesDir();

		if (docType == 1)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145],
							slideStringTable[83], -slideStringTable[60]);

		else if (docType == 2)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[145], slideStringKey + 3);

		else if (docType == 3)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[145], 0x7d);

		else if (docType == 4)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], -slideStringTable[146], slideStringTable[0]);

		else if (docType == 5)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[66], slideStringTable[66] | 0x12);
		else if (docType == 6)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[66],134);
		else if (docType == 7)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[66], slideStringTable[66] | 0x86);

		else if (docType == 8)
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[39], slideStringTable[39] | 0x60);
		else
			imagePath = mPath.getAbsolutePath()
					+ decodeSlideString(slideStringTable[145], slideStringTable[12], slideStringTable[12]);

		
		imagePath = imagePath + decodeSlideString(slideStringTable[145], slideStringTable[14], slideStringTable[14] | 0x8f)
				+ pageExtractedStr;

		Logger2.debug(new Object[] { decodeSlideString(83, slideStringTable[17], slideStringTable[2])
				+ imagePath });

		File existFile = new File(imagePath);

		// docType 7 and 8 always start a new download even when a cached file exists, and return
		// null. Status.load therefore goes on to RemoteImageLoader for them.
		if (!existFile.isFile() || docType == 7 || docType == 8) {

			// 없으면 다운로드
			new RemoteImageDownloadMain(getContext(), docType).ImageDownload(url);

			defaultBitmap = null;
			
			Logger2.debug(new Object[] { decodeSlideString(83, 20, (slideStringKey << 1)) + imagePath
					+ decodeSlideString(slideStringTable[14], slideStringTable[66], slideStringTable[14]) + docType });
		} else {
			
			defaultBitmap = BitmapFactory.decodeFile(imagePath,
					new BitmapFactory.Options());
			
			Logger2.debug(new Object[] { decodeSlideString(83, -slideStringTable[60], 96) + imagePath
					+ decodeSlideString(slideStringTable[14], slideStringTable[66], slideStringTable[14]) + docType });
		}

		return defaultBitmap;

	}

	/**
	 * List order defines the slide index: numberOfElements returns its size and element reads it
	 * by index.
	 */
	private ArrayList<RemoteImageSlideView.Status> imageURLArray = new ArrayList<RemoteImageSlideView.Status>();

	/**
	 * Duplicate URLs are allowed, each becoming its own slide; contentDescription stays "" with
	 * this overload.
	 */
	public void addURL(String url, int docType) {

		final RemoteImageSlideView.Status status = new RemoteImageSlideView.Status();

		status.url = url;
		status.imgType = docType;

		imageURLArray.add(status);
		
	}
	
	public void addURL(String url, String path, int docType) {

		final RemoteImageSlideView.Status status = new RemoteImageSlideView.Status();

		status.url = url;
		status.contentDescription = path;
		status.imgType = docType;

		imageURLArray.add(status);
		
	}

	/**
	 * Removes only the first entry whose URL matches. The break is needed because continuing a
	 * for-each after remove would throw ConcurrentModificationException.
	 */
	public void removeURL(String url) {
		for (Status status : imageURLArray) {
			if (status.url.equals(url)) {
				status.drawable = null;
				imageURLArray.remove(status);
				break;
			}
		}
	}

	/**
	 * Only empties the list; the view is not refreshed here.
	 */
	public void clear() {
		imageURLArray.clear();
	}

	/**
	 * Ignores any listener from outside, so only the one installed in initialize feeds the slides.
	 */
	@Override
	public void setElementListener(ElementListener listener) {
	}

	@Override
	protected void initialize() {
		super.initialize();

		// Goes through super because this class's own setElementListener does nothing.
		super.setElementListener(new ElementListener() {
			private final byte[] elementStringTable = { 26, 113, -21, -60, 0 };
			private int elementStringKey = 220;

			@Override
			public int numberOfElements(AnimatedSlideView view) {
				return imageURLArray.size();
			}

			@Override
			public View element(AnimatedSlideView view, int elementIndex,
					View convertView) {
				// A new view starts with CENTER scale and a forced aspect ratio. A recycled view
				// keeps its previous image and settings until a branch below overwrites them.
				if (convertView == null) {
					convertView = new ManagedImageView(getContext());
					((ManagedImageView) convertView).setForceAspectRatio(true);
					((ManagedImageView) convertView)
							.setScaleType(ImageView.ScaleType.CENTER);
				}

				final RemoteImageSlideView.Status status = imageURLArray
						.get(elementIndex);
				// Records the index so the load callback can redraw this slide through
				// refreshCursor.
				status.cursor = elementIndex;
				// load does nothing when a request is pending, a drawable exists or loading has
				// completed, so rebuilding a slide starts at most one request.
				status.load();

				((ManagedImageView) convertView)
						.setAspectRatio(defaultAspectRatio);

				// A loaded image is shown whole with its own proportions (FIT_CENTER, no forced
				// ratio).
				if (status.drawable != null) {
					((ManagedImageView) convertView)
							.setImageDrawable(status.drawable);
					((ManagedImageView) convertView).setForceAspectRatio(false);
					((ManagedImageView) convertView)
							.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else if (defaultBitmap != null) {
					((ManagedImageView) convertView)
							.setImageBitmap(defaultBitmap);
					((ManagedImageView) convertView).setForceAspectRatio(false);
					((ManagedImageView) convertView)
					.setScaleType(ImageView.ScaleType.FIT_CENTER);	
				}	
					
				else {
					// Fallback order is default drawable, then default resource, then nothing. The
					// view goes back to CENTER with a forced ratio, undoing any recycled
					// FIT_CENTER state.
					if (defaultDrawable != null)
						((ManagedImageView) convertView)
								.setImageDrawable(defaultDrawable);
					else if (defaultResource != 0)
						((ManagedImageView) convertView)
								.setImageResource(defaultResource);
					else if (defaultBitmap != null)
					{
						((ManagedImageView) convertView)
								.setImageBitmap(defaultBitmap);
						((ManagedImageView) convertView).setForceAspectRatio(false);
						((ManagedImageView) convertView)
						.setScaleType(ImageView.ScaleType.FIT_CENTER);	
					}
					
					else	
						((ManagedImageView) convertView)
								.setImageDrawable((Drawable) null);
						
					((ManagedImageView) convertView).setForceAspectRatio(true);
					((ManagedImageView) convertView)
							.setScaleType(ImageView.ScaleType.CENTER);
				}

				// Appends a fixed suffix, built from table entry 4, to the entry's description.
				byte descriptionIndex = elementStringTable[4];
				((ManagedImageView) convertView).setContentDescription(status.contentDescription
						+ decodeElementString(descriptionIndex, descriptionIndex, descriptionIndex).intern());

				return convertView;
			}

			// Builds a string of length A*4+2, starting at char C*4+48260. Each next char
			// subtracts elementStringTable[k] and adds 5688, with k starting at 4-B*3. With all
			// three arguments 0, as above, the string has two chars and reads only table entry 4.
			private String decodeElementString(int elementParameterA,
					int elementParameterB, int elementParameterC) {
				int i = -1;
				int length = elementParameterA * 4 + 2;
				int k = 4 - elementParameterB * 3;
				int c = elementParameterC * 4 + 48260;
				char[] chars = new char[length];
				int last = length - 1;
				if (elementStringTable == null) {
					c = k - c + 5688;
					k++;
				}
				while (true) {
					i++;
					chars[i] = (char) c;
					if (i == last) {
						return new String(chars);
					}
					c = c - elementStringTable[k] + 5688;
					k++;
				}
			}
		});
	}

	/**
	 * Per-entry load state: loading is true while an asynchronous result is awaited, and complete
	 * becomes true once the callback delivers it.
	 */
	public class Status {
		protected Status() {
		}

		public int cursor;
		public String url;
		public String contentDescription = "";
		public boolean loading = false;
		public boolean complete = false;
		public Drawable drawable = null;
		public int imgType = 0;


		public void load() {
			// The three flags together stop repeat requests. Once complete is set, later calls
			// never reload, even if the drawable is null.
			if (!loading && drawable == null && !complete) {
				RemoteImageLoader loader = new RemoteImageLoader();
				loader.setResultListener(new RemoteImageLoader.ResultListener() {
					@Override
					public void RemoteImageLoadFinished(
							RemoteImageLoader loader, ManagedBitmapDrawable drawable) {
						loading = false;
						complete = true;
						Status.this.drawable = drawable;
						
						// cursor holds the index from the most recent element call for this entry.
						refreshCursor(cursor);
					}
				});
				Logger2.debug(new Object[] { decodeStatusString(-statusStringTable[5],
						-statusStringTable[5] - 1, statusStringTable[6]).intern()
						+ url });
				
				// A cached file puts its bitmap in the shared defaultBitmap and leaves drawable
				// null, so element shows it through the defaultBitmap branch.
				if (setDefaultBitmap(url, imgType) == null) {
				Logger2.debug(new Object[] { decodeStatusString(statusStringTable[5] + 1,
						statusStringTable[5] + 1, statusStringTable[5] + 1).intern()
						+ url });
				// A drawable returned at once is used directly. Null means the result will arrive
				// through the callback, so loading is set to block new requests until then.
				drawable = loader.load(getContext(), "", url);
				if (drawable == null) {
					loading = true;
				}
				} else {
					Logger2.debug(new Object[] { decodeStatusString(statusStringTable[13], statusStringTable[5] + 1, (statusStringTable[5] + 1)|0x29).intern()
							+ url });
					setDefaultBitmap(url, imgType);
			    	}
			}
		}	
		
		private final byte[] statusStringTable = { 121, -39, 125, 37, 18, -1, 21, 5, 12, 2, -4, -1, 16, 9, 4, 21, 4,
				22, -22, 13, 20, 2, -4, -1, 16, 18, -1, 21, 5, 12, 2, -4, -1, 16, 9, 4, 21, 4, 22, -22, 13, 20, -14, 12, 6, 18, -1, 21, 5, 12, -6, 4, 21, 4,
				22, -22, 13  };
		private int statusStringKey = 40;

		/**
		 * Builds a byte string of length 22-A whose first byte is B*2+115. Each next byte
		 * subtracts statusStringTable[l] and adds 7, with l starting at C+4. String(byte[], int)
		 * maps each byte to a char with high byte 0.
		 */
		private String decodeStatusString(int statusParameterA,
				int statusParameterB, int statusParameterC) {
			int i = 0;
			int j = 22 - statusParameterA;
			int k = statusParameterB * 2 + 115;
			int l = statusParameterC + 4;
			byte abyte0[] = new byte[j];
			if (statusStringTable == null) {
				k = (k - j) + 7;
				l++;
			}
			do {
				abyte0[i] = (byte) k;
				if (++i == j) {
					String s = new String(abyte0, 0);
					return s;
				}
				k = (k - statusStringTable[l++]) + 7;
			} while (true);
		}

	}
	
	/**
	 * Shared by all instances; read only by decodeSlideString.
	 */
	private static final byte[] slideStringTable = { 58, 67, 46, 108, -52, -15, 19, -7, -4, 23, -8, -2, 8, -63, 0, 5, 13, 4, 5, -8,
			-2, 8, -66, 16, -11, -2, 25, -1, 3, -11, 2, 11, -11, 21, -8, -2, 8, -66, 8,
			14, -15, 0, 7, 11, 2, 3, -11, 21, -8, -2, 8, 13, -6, 16, 0, 7, -3, 1, 1, 7,-18, 11,
			-6, 52, -37, -9, 9, 14, -13, 13, -6, 16, 0, 7, -3, 1, 1, 7, -18, 11, -6,
			50, -49, 10, 3, 4, -1, 16, -1, -66, 16, -11, -2, 70, -48, -3, -3, 17, -8,
			-2, 8, 13, -6, 16, 0, -49, 3, -11, 5, 14, -1, 3, -11, 2, 11, -11, 21, -8,
			-2, 8, -63, 0, 5, 13, 5, 4, -8, -2, 8, -50, -10, 2, 6, 4, 6, 8, -8,
			-2, 8, -63, 9, 8, -15, 1, 5, 15, -12, -71, -2, 8, 21, -35, 11, 13, 71,
			-24  };
	private static int slideStringKey = 39;

	/**
	 * Builds a byte string of length B+1 whose first byte is A+32. Each next byte subtracts
	 * slideStringTable[k] and adds 2, with k starting at 147-C. The result is interned, so equal
	 * results are the same String instance.
	 */
	private static String decodeSlideString(int statusParameterA,
			int statusParameterB, int statusParameterC) {
		int i = 0;
		int j = statusParameterA + 32;
		int k = 147 - statusParameterC;
		int l = statusParameterB + 1;
		byte abyte0[] = new byte[l];
		if (slideStringTable == null)
			j = (j - k++) + 2;
		do {
			abyte0[i] = (byte) j;
			if (++i == l) {
				String s = new String(abyte0, 0);
				return s.intern();
			}
			j = (j - slideStringTable[k++]) + 2;
		} while (true);
	}	

}
