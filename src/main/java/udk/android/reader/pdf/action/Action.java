/*
 * Wraps a native PDF action, obtained from an annotation in an open PDF, and forwards nearly every
 * getter to a JNI call keyed by the pair (procHandle, actionHandle). Instances come only from the
 * static factories or from getNextActions. The constructor reads the kind once and records the
 * PDF's open-time UID, so isValid can reject handles after the document is closed or reopened. The
 * multimedia helpers combine several native queries: getMediaContentUri saves an embedded stream
 * to a cache file under a per-instance lock, and getScreen and getScreenRect resolve the target
 * screen annotation, loading the page's annotations first when needed. dispose releases the native
 * handle and zeroes the handle fields.
 */
package udk.android.reader.pdf.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.ActionCaller;
import support.AnnotationLoadMode;
import support.AnnotationService;
import support.DateParser;
import support.ErrorLogger;
import support.FileCopier;
import support.FileIndexer;
import support.IntArrays;
import support.MediaSubtitleInfo;
import support.Streams;
import support.UiStrings;

import udk.android.code.KeepName;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;

@KeepName
public class Action {

	/**
	 * Keys for an annotation's additional actions, passed as additionalAction to
	 * actionGetAnnotationActionHandle; fromAnnotationWithLockState passes null instead of one of
	 * these.
	 */
	public static final String ADDITIONAL_ACTION_BLUR = "Bl";
	public static final String ADDITIONAL_ACTION_FOCUS = "Fo";
	public static final String ADDITIONAL_ACTION_PAGE_CLOSE = "PC";
	public static final String ADDITIONAL_ACTION_PAGE_INVISIBLE = "PI";
	public static final String ADDITIONAL_ACTION_PAGE_OPEN = "PO";
	public static final String ADDITIONAL_ACTION_PAGE_VISIBLE = "PV";
	public static final String ADDITIONAL_ACTION_UP = "U";
	public static final String ADDITIONAL_ACTION_DOWN = "D";
	/**
	 * Kind codes compared against the value actionGetType returns; KIND_UNKNOWN is 100, so an
	 * unknown kind still passes the kind > 0 test in isValid.
	 */
	public static final int KIND_UNKNOWN = 100;
	public static final int KIND_GOTO = 1;
	public static final int KIND_GOTO_R = 2;
	public static final int KIND_LAUNCH = 3;
	public static final int KIND_URI = 4;
	public static final int KIND_NAMED = 5;
	public static final int KIND_MOVIE = 6;
	public static final int KIND_RENDITION = 7;
	public static final int KIND_SOUND = 8;
	public static final int KIND_SIGN = 9;
	public static final int KIND_ARTICLE = 10;
	public static final int KIND_SLIDEIMAGES = 11;
	public static final int KIND_MEDIAEXECUTE = 12;
	public static final int KIND_JAVASCRIPT = 13;
	public static final int KIND_HIDE = 14;
	public static final int KIND_SUBMITFORM = 15;
	public static final int KIND_RESETFORM = 16;
	public static final int KIND_FILEATTACHMENT = 17;
	public static final int KIND_SETOCGSTATE = 18;

	/**
	 * Codes for the rendition operation that getRenditionOP reads; this class returns that value
	 * and does not compare it against these constants itself.
	 */
	public static final int RENDITION_OP_DEFAULT = 0;
	public static final int RENDITION_OP_STOP = 1;
	public static final int RENDITION_OP_PAUSE = 2;
	public static final int RENDITION_OP_RESUME = 3;
	public static final int RENDITION_OP_PLAY = 4;

	public static final String ACTION_NAME_FIRST_PAGE = "FirstPage";
	public static final String ACTION_NAME_PREV_PAGE = "PrevPage";
	public static final String ACTION_NAME_NEXT_PAGE = "NextPage";
	public static final String ACTION_NAME_LAST_PAGE = "LastPage";

	/**
	 * 액션의 미디어 데이터를 파일로 임시 저장할 때 사용하는 파일명 접두사
	 */
	public static final String MEDIAFILE_SAVE_PREFIX = "ezm_";

	public static final String ACTION_COMMAND_MULTIMEDIA_CLOSE = "multimedia_close";

	public static final String ACTION_COMMAND_MULTIMEDIA_PLAY = "multimedia_play";

	public static final String ACTION_COMMAND_MULTIMEDIA_PAUSE = "multimedia_pause";

	// JNI 프로시져 핸들
	private int procHandle;
	// Action 핸들
	private int actionHandle;
	// 생성 시점의 PDF 오픈 UID
	private String actionFor;
	// Action 종류
	private int kind;
	// 연관PDF(Action이 발생된 PDF)
	private PDF pdf;

	/**
	 * Annotation for actions built by fromAnnotation, null for fromAnnotationWithLockState, and
	 * copied unchanged into chained actions; getScreen and getScreenRect fall back to it when the
	 * action has no screen reference.
	 */
	private ActionCaller caller;

	/**
	 * The additional-action key this handle was fetched with; chained actions from getNextActions
	 * always get null here.
	 */
	private String additionalAction;

	/**
	 * Per-instance lock that makes the file-exists check and the stream write in
	 * getMediaContentUri one step; two Action objects for the same stream do not share it.
	 */
	private Object lockForContentStreamAccess;

	/**
	 * Private, so every instance comes from the factories or getNextActions, which only call it
	 * with an actionHandle greater than 0.
	 */
	private Action(int procHandle, int actionHandle, PDF pdf, ActionCaller caller, String additionalAction) {
		this.procHandle = procHandle;
		this.actionHandle = actionHandle;
		// The kind is read from native code once and cached, so getKind still answers after
		// dispose has zeroed the handles.
		this.kind = this.actionGetType(this.procHandle, this.actionHandle);
		this.pdf = pdf;
		// Remembers which opening of the PDF produced this handle; isValid compares it with the
		// PDF's current UID.
		this.actionFor = pdf.getUnsafeUidForOpenTime();
		this.caller = caller;
		this.additionalAction = additionalAction;
		this.lockForContentStreamAccess = new Object();
	}

	/**
	 * Locks the annotations of annot.page, resolves the annotation's index from annotRef, and
	 * fetches the action handle while the lock holds, so the index still refers to the same
	 * annotation. Returns null when the annotation is not found (index below 0) or when native
	 * code returns a handle of 0 or less, for example when the annotation has no action under the
	 * given key.
	 */
	public static Action fromAnnotation(PDF pdf, Annotation annot, String additionalAction) {
		Action action = null;

		pdf.annotLockAnnotsInPageSL(annot.page);
		int annotIndex = pdf.annotFindAnnot(annot.annotRef);
		if (annotIndex >= 0) {
			int procHandle = pdf.getProcHandle();
			int actionHandle = Action.actionGetAnnotationActionHandle(procHandle, annotIndex, additionalAction);

			if (actionHandle > 0) {
				action = new Action(procHandle, actionHandle, pdf, annot, additionalAction);
			}
		}
		// Reached on both the found and the not-found paths, so the page lock taken above is
		// always released before returning.
		pdf.annotUnlockAnnotsInPageSL();

		return action;
	}

	/**
	 * Takes no lock: the caller supplies an annotation index and already holds the annotation
	 * lock. The action gets no caller and no additional-action key, so getScreen cannot fall back
	 * to an annotation and getMediaExecuteDestAnnotation needs a non-null caller.
	 */
	public static Action fromAnnotationWithLockState(PDF pdf, int annotIndex) {
		Action action = null;

		int procHandle = pdf.getProcHandle();
		int actionHandle = Action.actionGetAnnotationActionHandle(procHandle, annotIndex, null);
		if (actionHandle > 0) {
			action = new Action(procHandle, actionHandle, pdf, null, null);
		}

		return action;
	}

	/**
	 * Native reference numbers; getMediaContentUri names its cache file after getMediaFileRef, or
	 * after getActionRef when the media file reference is 0 or less.
	 */
	private int getActionRef() {
		return this.actionGetActionRefNo(this.procHandle, this.actionHandle);
	}

	private int getMediaClipRef() {
		return this.actionGetMediaClipRef(this.procHandle, this.actionHandle);
	}

	private int getMediaFileRef() {
		return this.actionGetMediaFileRef(this.procHandle, this.actionHandle);
	}

	private int getScreenRef() {
		return this.actionGetScreenRef(this.procHandle, this.actionHandle);
	}

	/**
	 * Only acts while isValid holds. Afterwards procHandle is 0, so isValid short-circuits before
	 * it reaches actionFor.equals on the now-null actionFor, and a second dispose does nothing.
	 */
	public void dispose() {
		if (this.isValid()) {
			this.actionReleaseActionHandle(this.procHandle, this.actionHandle);
			this.actionHandle = 0;
			this.procHandle = 0;
			this.actionFor = null;
		}
	}

	/**
	 * Only delegates to the superclass; the native handle is not released here, so dispose must be
	 * called explicitly.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getAdditionalAction() {
		return this.additionalAction;
	}

	public ActionCaller getCaller() {
		return this.caller;
	}

	public String getContentType() {
		return this.actionGetContentType(this.procHandle, this.actionHandle);
	}

	public int getDestPage() {
		return this.actionGetDestPage(this.procHandle, this.actionHandle);
	}

	public String getDestURI() {
		return this.actionGetDestURI(this.procHandle, this.actionHandle);
	}

	/**
	 * Any exception from the native read or from DateParser is logged, and the method returns
	 * null.
	 */
	public Date getFileCreationDate() {
		Date date = null;
		try {
			date = DateParser.parse(this.actionGetFileCreationDate(this.procHandle, this.actionHandle));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return date;
	}

	public String getFileDesc() {
		return this.actionGetFileDesc(this.procHandle, this.actionHandle);
	}

	public Date getFileModDate() {
		Date date = null;
		try {
			date = DateParser.parse(this.actionGetFileModDate(this.procHandle, this.actionHandle));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return date;
	}

	public long getFileSize() {
		return this.actionGetFileSize(this.procHandle, this.actionHandle);
	}

	public String getJavaScript() {
		return this.actionGetJavaScript(this.procHandle, this.actionHandle);
	}

	public int getKind() {
		return this.kind;
	}

	public String getMediaClipName() {
		return this.actionGetMediaClipName(this.procHandle, this.actionHandle);
	}

	/**
	 * 멀티미디어 액션시 데이터 접근에 사용할 Uri 를 반환한다.
	 *
	 * 내용 스트림이 있으면 파일로 저장하여(같은 이름의 파일이 이미 있으면 그것을 사용) 그 파일의 Uri 를,
	 * 없으면 getDestURI() 값으로 만든 Uri 를 반환한다.
	 */
	public Uri getMediaContentUri(Context context, boolean changeCacheOnWrite) {
		// Holding the lock covers the exists check and the write, so two threads using the same
		// Action do not both write the cache file.
		synchronized (this.lockForContentStreamAccess) {
			String destUri = this.getDestURI();
			if (this.hasContentStream()) {

				// Extension taken from destUri when it is non-blank, not the text "null", contains
				// a dot and does not end with one: "clips/intro.mp4" gives "mp4". Otherwise
				// rendition and movie kinds get "avi", and every other kind gets "unknown".
				String ext = (destUri == null || destUri.trim().length() <= 0 || destUri.equalsIgnoreCase("null") ? false : true)
						&& destUri.indexOf('.') >= 0 && !destUri.endsWith(".")
						? destUri.substring(destUri.lastIndexOf('.') + 1)
						: IntArrays.contains(this.kind, Action.KIND_RENDITION, Action.KIND_MOVIE)
							? "avi"
							: "unknown";
				// Cache file name is the prefix, the PDF's open-time UID, the stream id and the
				// extension; with a media file ref of 0 and an action ref of 42, the name ends in
				// "_42.mp4".
				int streamId = this.getMediaFileRef();
				if (streamId <= 0) {
					streamId = this.getActionRef();
				}
				String filename = Action.MEDIAFILE_SAVE_PREFIX + pdf.getUnsafeUidForOpenTime() + "_" + streamId + "." + ext;
				// The app-private files directory is used only when the configuration flag is set
				// and a context was given. Otherwise the PDF's media temp path is used and created
				// if missing.
				boolean useInnerDirByTerm = LibConfiguration.USE_INNER_FILEDIR_FOR_PROGRAM_DATA_ROOT && context != null;
				String streamFilePath;
				if (useInnerDirByTerm) {
					streamFilePath = context.getFilesDir().getAbsolutePath() + File.separator + filename;
				} else {
					File tempDir = new File(pdf.getMediaTempPath());
					if (!tempDir.exists()) {
						tempDir.mkdirs();
					}
					streamFilePath = tempDir.getAbsolutePath() + "/" + filename;
				}
				File streamFile = new File(streamFilePath);

				// 스트림 파일 쓰기 필요가 있어야 하며 실제 파일이 아직 저장되지 않았을 경우에만 저장 처리
				if (changeCacheOnWrite && !streamFile.exists()) {

					// Reached only when writing is allowed and the file is absent. For the private
					// directory, openFileOutput writes to the same path as getFilesDir plus
					// filename, so streamFile still points at the written file.
					FileOutputStream fos = null;
					try {
						fos = useInnerDirByTerm ? context.openFileOutput(filename, Context.MODE_PRIVATE) : new FileOutputStream(streamFile);
						this.writeContentToStream(fos);
					} catch (IOException e) {
						// A failed write clears streamFile, so the method returns null instead of
						// a Uri for a partial file.
						ErrorLogger.log(e);
						streamFile = null;
					} finally {
						Streams.close(fos);
					}
					// A successfully written file is passed to FileIndexer. For the zip-html
					// content type it is also copied to a sibling ending in ".ext", and that copy
					// is returned; if the copy fails, the original file is returned.
					if (streamFile != null && streamFile.exists()) {
						FileIndexer.scan(streamFile.getAbsolutePath());

						if ("application/vnd.ezpdf.zip-html".equals(this.getContentType())) {
							try {
								File dest = new File(streamFile.getAbsolutePath() + ".ext");
								FileCopier.copy(streamFile, dest);
								streamFile = dest;
							} catch (Exception e) {
								ErrorLogger.log(e);
							}
						}
					}
				} else if (streamFile.exists() && "application/vnd.ezpdf.zip-html".equals(this.getContentType())) {
					// Without a write, an existing ".ext" sibling is reused for zip-html content.
					// When changeCacheOnWrite is false and the file is absent, a Uri for the
					// absent path is still returned.
					File dest = new File(streamFile.getAbsolutePath() + ".ext");
					if (dest.exists()) {
						streamFile = dest;
					}
				}

				// result
				return streamFile == null ? null : Uri.fromFile(streamFile);

			} else if (destUri == null || destUri.trim().length() <= 0 || destUri.equalsIgnoreCase("null")) {
				// No embedded stream and no usable destUri means there is nothing to play.
				return null;
			}

			// 상대 경로는 PDF 파일이 있는 폴더를 기준으로 찾는다.
			if (!destUri.startsWith(File.separator) && pdf.getFilePath() != null) {
				// A relative destUri is resolved against the PDF's folder: with the PDF at
				// /sdcard/docs/a.pdf, "media/v.mp4" becomes /sdcard/docs/media/v.mp4 if that file
				// exists. If no such file exists, as with a web URL, destUri is parsed unchanged.
				File destFile = new File(new File(pdf.getFilePath()).getParentFile() + File.separator + destUri);
				if (destFile.exists()) {
					destUri = destFile.getAbsolutePath();
				}
			}

			return Uri.parse(destUri);
		}
	}

	/**
	 * 스크립트 액션이 수행해야할 명령을 가져온다.
	 */
	public String getMediaExecuteCommand() {
		return this.actionGetActionScript(this.procHandle, this.actionHandle);
	}

	/**
	 * The target reference is looked up on the caller's page, so a positive reference requires a
	 * non-null caller. The method returns null when the reference is 0 or less, or when the
	 * service has no matching annotation.
	 */
	public Annotation getMediaExecuteDestAnnotation() {
		Annotation destAnnot = null;
		int actionScriptDestRef = this.actionGetActionScriptDestRef(this.procHandle, this.actionHandle);
		if (actionScriptDestRef > 0) {
			destAnnot = this.pdf.getAnnotationService().getAnnotation(this.caller.getPage(), actionScriptDestRef);
		}
		return destAnnot;
	}

	/**
	 * 미디어 섹션을 가져온다.
	 */
	public double[] getMediaSection() {
		return this.actionGetMediaSection(this.procHandle, this.actionHandle);
	}

	/**
	 * 동영상 액션에 포함되어 있는 자막 정보 리스트를 가져온다.
	 */
	public List<MediaSubtitleInfo> getMediaSubtitleInfos() {
		// Returns null, not an empty list, when the subtitle count is 0 or less. Entries with a
		// negative page or no media range are skipped. mediaRange[0] and mediaRange[1] become the
		// start and end of the entry, and path points are turned into quadrangle selections on
		// that page.
		List<MediaSubtitleInfo> subtitleList = null;
		int renditionSubtitleCount = this.actionGetNumRenditionSubtitles(this.procHandle, this.actionHandle);
		if (renditionSubtitleCount > 0) {
			subtitleList = new ArrayList<MediaSubtitleInfo>();
			for (int subtitleIndex = 0; subtitleIndex < renditionSubtitleCount; subtitleIndex++) {
				int[] mediaRange = this.actionGetRenditionSubtitleMediaRange(this.procHandle, this.actionHandle, subtitleIndex);
				int pageIndex = this.actionGetRenditionSubtitlePage(this.procHandle, this.actionHandle, subtitleIndex);
				double[] points = this.actionGetRenditionSubtitlePathPoints(this.procHandle, this.actionHandle, subtitleIndex);
				String subtitleText = this.actionGetRenditionSubtitleText(this.procHandle, this.actionHandle, subtitleIndex);
				if (pageIndex >= 0 && mediaRange != null) {
					/* Normal Context */
					MediaSubtitleInfo mediaSubtitleContainer = new MediaSubtitleInfo(
							pageIndex, points == null ? null : this.pdf.toQuadrangleSelectionsList(pageIndex, points), mediaRange[0], mediaRange[1], subtitleText
					);
					/* Animations */
					int animationRef = this.actionGetRenditionSubtitleAnimationRefNum(this.procHandle, this.actionHandle, subtitleIndex);
					// An animation is attached only when the subtitle has a non-zero animation
					// reference; its duration is read separately.
					if (animationRef != 0) {
						int duration = this.actionGetRenditionSubtitleAnimationDuration(this.procHandle, this.actionHandle, subtitleIndex);
						mediaSubtitleContainer.animation = new MediaSubtitleInfo.SubtitleAnimation(animationRef, duration);
					}
					subtitleList.add(mediaSubtitleContainer);
				}
			}
		}
		return subtitleList;
	}

	/**
	 * Fallback chain: destURI, then the media clip name, then the untitled string; blank values
	 * and the literal text "null" count as missing.
	 */
	public String getMediaTitle() {
		String mediaTitle = this.getDestURI();
		if (!(mediaTitle != null && mediaTitle.trim().length() > 0 && !mediaTitle.equalsIgnoreCase("null"))) {
			mediaTitle = this.getMediaClipName();
		}
		if (!(mediaTitle != null && mediaTitle.trim().length() > 0 && !mediaTitle.equalsIgnoreCase("null"))) {
			mediaTitle = UiStrings.UNTITLED;
		}
		return mediaTitle;
	}

	/**
	 * Each next action with a handle above 0 becomes its own Action that shares this one's
	 * procHandle, PDF and caller, so each needs its own dispose. Returns an empty list when the
	 * count is 0.
	 */
	public List<Action> getNextActions() {
		List<Action> nextActionList = new ArrayList<Action>();
		int actionCount = this.actionGetNextActionCount(this.procHandle, this.actionHandle);
		for (int i = 0; i < actionCount; i++) {
			int nextActionHandle = this.actionGetNextActionHandle(this.procHandle, this.actionHandle, i);
			if (nextActionHandle > 0) {
				Action action = new Action(this.procHandle, nextActionHandle, this.pdf, this.caller, null);
				nextActionList.add(action);
			}
		}
		return nextActionList;
	}

	public int getRenditionAnimationRef(boolean started) {
		return this.actionGetRenditionAnimationRefNum(this.procHandle, this.actionHandle, started);
	}

	public String getRenditionName() {
		return this.actionGetRenditionName(this.procHandle, this.actionHandle);
	}

	public int getRenditionOP() {
		return this.actionGetRenditionOP(this.procHandle, this.actionHandle);
	}

	public int getRenditionWinHeight() {
		return this.actionGetRenditionWinHeight(this.procHandle, this.actionHandle);
	}

	public int getRenditionWinPos() {
		return this.actionGetRenditionWinPos(this.procHandle, this.actionHandle);
	}

	public int getRenditionWinWidth() {
		return this.actionGetRenditionWinWidth(this.procHandle, this.actionHandle);
	}

	/**
	 * With a screen reference, the page's annotations are loaded if needed and searched, with
	 * instantGetAnnotation as the fallback. Without one, the caller is used if it is an
	 * Annotation; otherwise the result is null.
	 */
	public Annotation getScreen(int pageIndex) {
		Annotation screen = null;
		int screenRef = this.actionGetScreenRef(this.procHandle, this.actionHandle);
		if (screenRef > 0) {
			AnnotationService annotationService = this.pdf.getAnnotationService();
			if (!annotationService.isPageLoaded(pageIndex)) {
				annotationService.loadAnnotations(pageIndex, AnnotationLoadMode.DEFAULT, true);
			}
			screen = this.pdf.getAnnotationService().getAnnotation(pageIndex, screenRef);
			if (screen == null) {
				screen = this.pdf.instantGetAnnotation(pageIndex, screenRef);
			}
		} else if (this.caller instanceof Annotation) {
			screen = (Annotation) this.caller;
		}
		return screen;
	}

	/**
	 * Components in the range 0 to 1 are scaled to 0 to 255 and truncated: {1.0, 0.5, 0.0} gives
	 * argb(255, 255, 127, 0). A null array or any negative component means no color, and the
	 * method returns null.
	 */
	public Integer getScreenColor() {
		Integer color = null;
		double[] rgb = this.actionGetScreenColor(this.procHandle, this.actionHandle);
		if (rgb != null && rgb[0] >= 0 && rgb[1] >= 0 && rgb[2] >= 0) {
			color = Color.argb(255, (int) (rgb[0] * 255), (int) (rgb[1] * 255), (int) (rgb[2] * 255));
		}
		return color;
	}

	public int getScreenMode() {
		return this.actionGetScreenMode(this.procHandle, this.actionHandle);
	}

	/**
	 * Resolves the screen annotation the same way as getScreen, then returns its bounds at the
	 * given scale, or null when no screen is found.
	 */
	public RectF getScreenRect(int pageIndex, float scale) {
		Annotation screen = null;
		int screenRef = this.actionGetScreenRef(this.procHandle, this.actionHandle);
		if (screenRef > 0) {
			AnnotationService annotationService = this.pdf.getAnnotationService();
			if (!annotationService.isPageLoaded(pageIndex)) {
				annotationService.loadAnnotations(pageIndex, AnnotationLoadMode.DEFAULT, true);
			}
			screen = this.pdf.getAnnotationService().getAnnotation(pageIndex, screenRef);
			if (screen == null) {
				screen = this.pdf.instantGetAnnotation(pageIndex, screenRef);
			}
		} else if (this.caller instanceof Annotation) {
			screen = (Annotation) this.caller;
		}
		return screen == null ? null : screen.getBounds(scale);
	}

	public boolean hasContentStream() {
		return this.actionHasStream(this.procHandle, this.actionHandle);
	}

	public boolean hasRenditionController() {
		return this.actionHasRenditionController(this.procHandle, this.actionHandle);
	}

	/**
	 * Checks in order: sound kind, a content type containing "audio", then the MIME type for
	 * destURI's extension. For example, "track.mp3" maps to audio/mpeg, which gives true.
	 */
	public boolean isAudio() {
		boolean isAudio = this.kind == Action.KIND_SOUND;
		if (!isAudio) {
			String contentType = this.getContentType();
			isAudio = contentType != null && contentType.indexOf("audio") >= 0;

			if (!isAudio) {
				String destURI = this.getDestURI();
				if (destURI != null) {
					MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
					String fileExt = MimeTypeMap.getFileExtensionFromUrl(destURI.toString());
					String mediaType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
					return mediaType != null && mediaType.trim().length() > 0 && !mediaType.equalsIgnoreCase("null")
							&& mediaType.toLowerCase().indexOf("audio") >= 0;
				}
			}
		}

		return isAudio;
	}

	/**
	 * Only movie, sound and rendition kinds count; the content type is not consulted.
	 */
	public boolean isMultimedia() {
		boolean isMovie = this.kind == Action.KIND_MOVIE
				|| this.kind == Action.KIND_SOUND
				|| this.kind == Action.KIND_RENDITION;
		return isMovie;
	}

	public boolean isScreenColorExists() {
		return this.getScreenColor() != null;
	}

	/**
	 * All conditions must hold: a known kind, a non-zero procHandle equal to the PDF's current
	 * one, a positive actionHandle, the PDF still open, and the same open-time UID as at
	 * construction.
	 */
	public boolean isValid() {
		return this.kind > 0 && this.procHandle != 0 && this.procHandle == this.pdf.getProcHandle() && this.actionHandle > 0 && this.pdf.isOpened()
				&& this.actionFor.equals(this.pdf.getUnsafeUidForOpenTime());
	}

	/**
	 * A sound kind is never video. Otherwise the content type is matched case-sensitively against
	 * "video", and then the lower-cased MIME type for destURI's extension is checked the same way.
	 */
	public boolean isVideo() {
		boolean isVideo = this.kind != Action.KIND_SOUND;
		if (isVideo) {
			String contentType = this.getContentType();
			isVideo = contentType != null && contentType.indexOf("video") >= 0;

			if (!isVideo) {
				String destURI = this.getDestURI();
				if (destURI != null) {
					MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
					String fileExt = MimeTypeMap.getFileExtensionFromUrl(destURI.toString());
					String mediaType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
					return mediaType != null && mediaType.trim().length() > 0 && !mediaType.equalsIgnoreCase("null")
							&& mediaType.toLowerCase().indexOf("video") >= 0;
				}
			}
		}
		return isVideo;
	}

	/**
	 * Locks the native content stream, copies it into the given stream through the PDF, unlocks it
	 * and flushes. The stream is left open; getMediaContentUri closes it in its finally block.
	 */
	public void writeContentToStream(OutputStream stream) throws IOException {
		int contentStream = this.actionLockStream(this.procHandle, this.actionHandle);
		this.pdf.readFromStream(contentStream, stream, false);
		this.actionUnlockStream(this.procHandle, contentStream);
		stream.flush();
	}

	/** JNI FUNCTION - Start */

	private static native int actionGetAnnotationActionHandle(int procHandle, int annotIndex, String additionalAction);
	private native int actionReleaseActionHandle(int procHandle, int actionHandle);

	private native String actionGetContentType(int procHandle, int actionHandle);
	private native int actionGetDestPage(int procHandle, int actionHandle);
	private native String actionGetDestURI(int procHandle, int actionHandle);
	private native String actionGetFileCreationDate(int procHandle, int actionHandle);
	private native String actionGetFileDesc(int procHandle, int actionHandle);
	private native String actionGetFileModDate(int procHandle, int actionHandle);
	private native long actionGetFileSize(int procHandle, int actionHandle);
	private native String actionGetJavaScript(int procHandle, int actionHandle);
	private native String actionGetMediaClipName(int procHandle, int actionHandle);

	private native int actionGetActionRefNo(int procHandle, int actionHandle);
	private native String actionGetActionScript(int procHandle, int actionHandle);
	private native int actionGetActionScriptDestRef(int procHandle, int actionHandle);
	private native int actionGetMediaClipRef(int procHandle, int actionHandle);
	private native int actionGetMediaFileRef(int procHandle, int actionHandle);
	private native double[] actionGetMediaSection(int procHandle, int actionHandle);

	private native int actionGetNextActionCount(int procHandle, int actionHandle);
	private native int actionGetNextActionHandle(int procHandle, int actionHandle, int actionIndex);
	private native int actionGetRenditionAnimationRefNum(int procHandle, int actionHandle, boolean useStartRef);
	private native String actionGetRenditionName(int procHandle, int actionHandle);
	private native int actionGetRenditionOP(int procHandle, int actionHandle);
	private native int actionGetRenditionRef(int procHandle, int actionHandle);
	private native int actionGetRenditionWinHeight(int procHandle, int actionHandle);
	private native int actionGetRenditionWinPos(int procHandle, int actionHandle);
	private native int actionGetRenditionWinWidth(int procHandle, int actionHandle);
	private native int actionGetScreenRef(int procHandle, int actionHandle);
	private native double[] actionGetScreenColor(int procHandle, int actionHandle);
	private native int actionGetScreenMode(int procHandle, int actionHandle);
	private native int actionGetType(int procHandle, int actionHandle);
	private native boolean actionHasRenditionController(int procHandle, int actionHandle);
	private native boolean actionHasStream(int procHandle, int actionHandle);
	/**
	 * actionLockStream returns a stream handle that is passed both to pdf.readFromStream and to
	 * actionUnlockStream, so the two calls must be paired around each read.
	 */
	private native int actionLockStream(int procHandle, int actionHandle);
	private native int actionUnlockStream(int procHandle, int actionHandle);

	private native int actionGetNumRenditionSubtitles(int procHandle, int actionHandle);
	private native int[] actionGetRenditionSubtitleMediaRange(int procHandle, int actionHandle, int subtitleIndex);
	private native int actionGetRenditionSubtitlePage(int procHandle, int actionHandle, int subtitleIndex);
	private native double[] actionGetRenditionSubtitlePathPoints(int procHandle, int actionHandle, int subtitleIndex);
	private native String actionGetRenditionSubtitleText(int procHandle, int actionHandle, int subtitleIndex);

	private native int actionGetRenditionSubtitleAnimationRefNum(int procHandle, int actionHandle, int subtitleIndex);
	private native int actionGetRenditionSubtitleAnimationDuration(int procHandle, int actionHandle, int subtitleIndex);

	/** JNI FUNCTION - End */

}
