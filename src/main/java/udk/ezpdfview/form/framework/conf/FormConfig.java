/*
 * Holds the form viewer's settings and runtime flags as mutable public static fields, shared
 * across the process with no synchronization, so any code can read or change them directly. Two
 * values are computed once when the class loads: printScale from printDpi, and audioFilePath from
 * the external storage root. isFlattenOnSaveForDevice combines flattenOnSave with hasDeviceQuirk
 * and the build manufacturer. The nested enums name save stages, signing modes, shape kinds and
 * audio formats.
 */
package udk.ezpdfview.form.framework.conf;

import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 애플리케이션 설정
 */
public final class FormConfig {

    public static float defaultPenWidth = 3f;
    public static float minPenWidth = 1f;
    public static float mediumPenWidth = 2f;
    public static long pressTimeoutMs = 300;
    public static int screenDpi = 72;
    public static int printDpi = 300;
    /**
     * Evaluated once at class initialization, so with printDpi at 300 this is about 1003.94, and
     * assigning printDpi afterwards leaves printScale unchanged.
     */
    public static float printScale = FormConfig.printDpi * 3.34645669291338f;
    public static float defaultZoom = 1.0f;
    public static float touchSlop = 5f;
    public static int defaultInkColor = Color.BLACK;
    public static int highlightColor = Color.GREEN;
    public static boolean signatureEnabled = false;
    public static boolean debugMode = false;
    public static boolean autoSave = false;
    public static boolean readOnly = false;
    public static boolean showToolbar = true;
    public static boolean showGrid = true;
    public static boolean enableUndo = true;
    public static boolean enableZoom = true;
    public static boolean enablePanning = true;
    public static boolean allowMultiSign = false;
    public static boolean useSystemFonts = false;
    public static boolean confirmDelete = true;
    public static boolean recordAudio = false;
    public static boolean playAudio = true;
    public static boolean autoFit = true;

    public static boolean flattenOnSave = false;
    public static boolean hasDeviceQuirk = false;
    public static boolean showSignatureHint = false;
    public static int jpegQuality = 100;
    /** Shows the page map when the document is ready. */
    public static boolean onPdfReadyListener = false;
    /** Burns light-pen strokes into the saved pages too. */
    public static boolean includeLightPen = false;
    /** A page must be complete before the next page can be entered. */
    public static boolean requirePageCompletion = false;

    /**
     * Returns flattenOnSave as is unless hasDeviceQuirk is set and Build.MANUFACTURER is
     * non-empty; in that case it is true only when flattenOnSave is true and the manufacturer
     * equals the one name checked below, ignoring case. An empty manufacturer skips the check, so
     * the plain flag decides.
     */
    public static boolean isFlattenOnSaveForDevice() {
        boolean ret = FormConfig.flattenOnSave;

        if (FormConfig.hasDeviceQuirk && !TextUtils.isEmpty(Build.MANUFACTURER)) {
            // 제조사가 samsung이 아니면 사용하지 않음
            ret = ret && Build.MANUFACTURER.equalsIgnoreCase("samsung");
        }

        return ret;
    }

    public static boolean isLandscapeLocked = false;

    /**
     * 저장대기상태 설정
     */
    public static boolean pendingSave = false;
    public static boolean saveInProgress = false;

    /**
     * save 처리 단계
     */
    public static enum Save {
        START,

        FLATTEN,

        OVERLAY,

        TIMESTAMP,

        WRITEFILE,

        COMPLETE;

        private Save() {
        }
    }

    /**
     * 기본 Signing Mode
     */
    public static enum SignMode {
        NONE,
        LIGHTPEN,
        ERASER,
        SIGNPEN_LOCK,
        SIGNPEN,
        BLOCK;

        private SignMode() {
        }
    }

    /**
     * 도형 type
     */
    public static enum DrawType {
        FREE, // 자유곡선
        LINE, // 직선
        RECT, // 사각형
        CIRCLE; // 원

        private DrawType() {
        }
    }

    /**
     * 오디오관련 설정
     */
    public static String temp_suffix = ".tmp";
    public static String temp_prefix = "tmp_";
    /**
     * Built once when the class loads, from the external storage root, the platform file separator
     * and a fixed file name, so a later change of storage location is not picked up.
     */
    public static String audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp.mp4";
    public static String savefileAudioPath = null;
    /**
     * Defaults to MPEG4, which matches the .mp4 extension of audioFilePath.
     */
    public static AUDIO_TYPE audioType = AUDIO_TYPE.MPEG4;
    public static boolean audioEnabled = false;
    public static boolean isRecording = false;
    public static boolean isPlaying = false;
    public static boolean voiceRecordingEnabled = false;
    public static String voiceFileName = "voice";


    /**
     * AUDIO type
     */
    public static enum AUDIO_TYPE {
        AAC,
        AMR,
        MPEG4,
        THREEGPP;

        private AUDIO_TYPE() {
        }
    }

    public static boolean keepScreenOn = false;
    public static boolean useHardwareAcceleration = false;
    public static boolean showPageNumbers = false;
    public static boolean reduceMotion = false;


    /**
     * 기타 설정
     */
    public static int maxUndoSteps = 5;

    /**
     * 기타 동작 및 기타 상태 설정
     */
    public static boolean drawingLocked = false;
    public static boolean erasingMode = false;
    public static boolean documentModified = false;
    public static boolean formLocked = false;
}
