/*
 * Handles file-system requests from a plugin bridge. execute compares the action name with
 * literals decoded from the encodedChars table and calls one handler. Most handlers parse a JSON
 * options string from args index 2, act on the file system through java.io, and reply through
 * applyResult with the caller's callback id. The only shared state is the static delta table and
 * seedOffset, and decodeString rebuilds every action name, option key and message text on each
 * use. Paths are a directory option joined to a file-name option, and the transfer helpers return
 * a getEntry description, or null after they fail.
 */
package com.garvarel.orchestra.plugin;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.garvarel.orchestra.core.OrchestraDirectoryManager;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import util.Base64Helper;
import util.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Plugin, which supplies applyResult and the context used here to read the package name;
 * bridge calls enter only through execute.
 */
public class OFFileUtils extends Plugin {

    /**
     * Delta table read by decodeString. Each entry minus 36 is added to the running character code
     * to give the next character. Calls start at different offsets, so one table serves every
     * literal in the class. Changing an entry changes every string whose span covers it.
     */
    private static final short[] encodedChars = {21, 68, 44, 24, 39, 39, 29, 47, 21, 55, 24, 39, 39, 29, 47, 21, 55, 24, -21572,
            21572, -14902, -749, -4041, 64, 19822, 27, 54, 19, 39, 39, 29, 45, 23, 48, 28, 23, 32, 39, 1, 86, 5, 53, 55,
            32, 66, 49, -35, 113, -48, 103, 48, 37, 45, -53, 101, -29, 106, 39, 39, 29, -33, 115, 35, 42, 31, -43, 109,
            47, 35, 22, 43, 30, 75, 35, 54, 22, -11, 34, 28, 31, 27, 47, 21, 0, 86, 5, 53, 55, 32, 71, 39, 29, -7, 10,
            104, 47, 26, 50, -47, 114, 37, 41, -48, 105, 55, 21, 46, 37, -34, 53, 25, 48, -47, 62, 10, 27, 54, 19, 39,
            39, 29, 47, 21, 55, 24, 88, 34, 38, 41, 33, -18, 58, 42, -49, 103, 34, 49, -35, 113, -48, 104, 37, 43, 29,
            51, 21, -33, 101, -29, 104, 41, 45, 23, 34, 53, 31, 39, 43, -53, 120, 24, 29, 55, -48, 109, 46, -47, 114,
            37, 41, -48, 105, 44, 39, 40, 41, -39, 33, 55, 17, -3, 88, 34, 38, 41, 33, 71, 39, 29, -33, 104, 37, 43, 29,
            51, 21, -33, 105, 49, 36, 33, 39, -32, 21, 50, 37, 3, 50, 57, 19, 11, 71, 24, 34, 55, 25, 42, 35, -5, 87,
            21, 46, 37, 35, 23, 44, 38, 43, 19, 33, 55, 17, 48, 37, 45, -1, 63, 45, 25, 48, 25, 41, 41, 29, 23, 32, 39,
            5, 77, 42, 34, 27, 32, 50, 43, 27, 36, 66, 49, -35, 113, -48, 103, 48, 37, 45, -53, 109, 47, 35, 22, 43, 30,
            -34, 109, 41, 42, 31, -43, 109, 47, 35, 22, 43, 30, 71, 39, 29, -33, 72, 73, 45, 23, 34, 53, 31, 39, 43,
            -53, 104, 37, 43, 29, 51, 21, -33, 105, 49, 36, 33, 39, -32, 34, 39, 20, 25, 49, 37, 26, 46, 37, 21, 45, 42,
            71, 39, 29, 13, 69, 41, -10, 77, 42, 29, 26, 5, 87, 15, 38, 47, 40, 25, 42, 35, -42, -17376, 1253, 34, 51,
            -3, 60, 51, 17, 39, 33, 55, 17, 42, 26, 87, 15, 38, 47, 40, 25, 42, 35, -42, -17376, 1253, 16245, 80, 42,
            27, 28, 46, -35, 113, -48, 103, 51, 23, 32, 55, 21, -33, 120, 24, 33, -33, 104, 37, 50, 37, 25, 41, 23, 55,
            25, 42, 35, -42, 104, 41, 45, 23, 34, 48, 41, 34, 43, 33, 36, 41, 23, 32, 39, 1, 86, -13, 67, 54, 22, -11,
            34, 68, 53, 55, 32, 41, 27, 25, 34, 51, -10, 80, 23, 36, 3, 73, 46, 28, 12, 65, 21, 38, 38, 54, 81, 26, 50,
            33, 30, 31, -17, 89, 33, 55, 17, -14, 51, 27, 36, 8, 53, 55, 24, 58, 42, -49, 103, 34, 49, -35, 113, -48,
            104, 37, 43, 29, 51, 21, -33, 120, 24, 33, -33, 118, 33, 36, 41, -48, 104, 41, 45, 23, 34, 53, 31, 39, 43,
            34, 39, 29, 25, 34, 55, 21, 5, 71, 39, 29, 51, 36, 25, 45, 26, -8791, 19787, -10900, -4908, -3936, 19888,
            -14902, -749, -4041, 64, 19822, 26, 53, 15, 21, 50, 37, -12, 73, 45, 23, 34, 53, 31, 39, 43, -16, 87, 21,
            46, 37, 35, 38, 42, 29, 42, 21, 35, 41, 41, 45, 23, 34, 53, 31, 39, 43, -53, 109, 46, -47, 114, 37, 41, -48,
            105, 44, 39, 40, 41, 45, 25, 48, 25, 41, 41, 29, -35, -12092, -2327, 19, 14544, -14902, -749, -4041, 64,
            19822, 21, 44, 39, 35, 39, 19, 53, 43, 66, 49, -35, 113, -48, 118, 23, 45, 23, 48, 28, -33, 101, -29, 106,
            39, 39, 29, -33, 120, 31, -43, 101, -29, 104, 41, 45, 23, 34, 53, 31, 39, 43, 23, 48, 28, 21, 50, 37, -10,
            71, 39, 29, 4, 87, 21, 46, 37, 35, 38, 43, 19, 19, 63, 51, 36, 32, 33, 30, 34, 55, 25, 42, 35, 23, 50, 32,
            42, 33, 21, 38, 23, 44, 38, 43, 19, 3, 73, 45, 23, 34, 53, 31, 39, 43, 39, 39, 29, 45, 23, 48, 28, -14541,
            14544, -14902, -749, -4041, 64, 19822, 56, 33, -33, 119, 32, 42, 33, 21, 38, -33, 104, 47, 26, 50, -47, 114,
            37, 41, -48, 105, 55, 21, 46, 37, 46, -11, 73, 45, 23, 34, 53, 31, 39, 43, 46, -9, 71, 39, 29, 25, 54, 37,
            -3, 70, 25, 41, 33, 39, 32, 35, 4, 65, 55, 21, 33, 55, 17, -21565, 21572, -14902, -749, -4041, 64, 19822,
            39, 39, 29, 45, 23, 48, 28, 71, 39, 29, 13, 69, 41, -10, 77, 42, 29, 26, 5, 87, 15, 38, 47, 40, 25, 42, 35,
            -42, -17376, 1253, 16245, 56, 33, -33, 119, 32, 42, 33, 21, 38, -33, 104, 47, 26, 50, -47, 114, 37, 41, -48,
            109, 46, -11, 73, 45, 23, 34, 53, 31, 39, 43};

    /**
     * Mutable static mixed into some decodeString arguments, as seedOffset + 1 or ANDed with a
     * mask. Assigning it a new value moves the span those calls read, and so changes the strings
     * they yield.
     */
    private static int seedOffset = 218;

    /**
     * Log tag passed to LifecycleLogger, taken from the simple class name.
     */
    private static final String TAG = OFFileUtils.class.getSimpleName();

    /**
     * Numeric error codes 1 through 12, public and non-final. The handlers in this class report
     * errors as decoded text messages instead of these numbers.
     */
    public static int NOT_FOUND_ERR = 1;
    public static int SECURITY_ERR = 2;
    public static int ABORT_ERR = 3;

    public static int NOT_READABLE_ERR = 4;
    public static int ENCODING_ERR = 5;
    public static int NO_MODIFICATION_ALLOWED_ERR = 6;
    public static int INVALID_STATE_ERR = 7;
    public static int SYNTAX_ERR = 8;
    public static int INVALID_MODIFICATION_ERR = 9;
    public static int QUOTA_EXCEEDED_ERR = 10;
    public static int TYPE_MISMATCH_ERR = 11;
    public static int PATH_EXISTS_ERR = 12;

    /**
     * Type selectors that requestFileSystem compares against in order; any other value makes it
     * return null.
     */
    public static int TEMPORARY = 0;
    public static int PERSISTENT = 1;
    public static int RESOURCE = 2;
    public static int APPLICATION = 3;

    /**
     * Runs one bridge call. The action string is compared in order with decoded action names, and
     * the first match runs. Copy and move share transferTo and differ only in the boolean flag.
     * The options parameter is not read; each handler takes its settings from args itself.
     */
    @Override
    public void execute(String action, JSONArray args, JSONObject options, String callbackId) {

        // Logs a decoded prefix and the text form of the whole args array before dispatch, so
        // every call is traced, including unknown actions.
        LifecycleLogger.log(TAG, decodeString(encodedChars[174], encodedChars[174] | 0x287, 54547) + args);

        // Each test decodes its literal afresh and calls equals on the decoded value, so a null
        // action matches nothing and falls through to the final error reply.
        if (decodeString(encodedChars[110], 593, 54528).equals(action))
            testSaveLocationExists(args, callbackId);
        else if (decodeString(encodedChars[64], 364, 54541).equals(action))
            getFreeDiskSpace(args, callbackId);
        else if (decodeString(encodedChars[129], 158, 54528).equals(action))
            testFileExists(args, callbackId);
        else if (decodeString(encodedChars[34], 265, 54528).equals(action))
            testDirectoryExists(args, callbackId);
        else if (decodeString(encodedChars[51], 761, 54530).equals(action))
            readAsText(args, callbackId);
        else if (decodeString(encodedChars[64], 382, 54530).equals(action))
            readAsBase64Text(args, callbackId);
        else if (decodeString(encodedChars[199], 717, 54525).equals(action))
            writeAsText(args, callbackId);
        else if (decodeString(encodedChars[62], encodedChars[62] | 0x104, 54528).equals(action))
            truncateFile(args, callbackId);
        else if (decodeString(encodedChars[199], 449, 54541).equals(action))
            getMetadata(args, callbackId);
        else if (decodeString(encodedChars[101], 572, 54530).equals(action))
            remove(args, callbackId);
        else if (decodeString(encodedChars[36], encodedChars[36] | 0x5b, 54530).equals(action))
            removeDirectory(args, callbackId);
        else if (decodeString(encodedChars[101], 145, 54535).equals(action))
            transferTo(args, callbackId, true);
        else if (decodeString(encodedChars[101], 564, 54545).equals(action))
            transferTo(args, callbackId, false);
        else if (decodeString(encodedChars[199], 552, 54530).equals(action))
            readEntries(args, callbackId);
        else {
            // Fallback for an action that matched none of the literals above: an ERROR result
            // carrying a decoded message.
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[62], 279, encodedChars[83])), callbackId);
        }
    }

    /**
     * Replies OK with the boolean from OrchestraDirectoryManager.testSaveLocationExists; args is
     * not read.
     */
    private void testSaveLocationExists(JSONArray args, String callbackId) {
        boolean sdCardExists = OrchestraDirectoryManager.testSaveLocationExists();
        applyResult(new PluginResult(PluginResult.Status.OK, sdCardExists), callbackId);
    }

    /**
     * Replies OK with the free-space figure from OrchestraDirectoryManager as a long, with no unit
     * conversion done here.
     */
    private void getFreeDiskSpace(JSONArray args, String callbackId) {
        long freeSpace = OrchestraDirectoryManager.getFreeDiskSpace();
        applyResult(new PluginResult(PluginResult.Status.OK, freeSpace), callbackId);
    }

    /**
     * Replies OK with true only when the directory option names an existing directory. A missing
     * path or a regular file gives OK with false, not an error.
     */
    private void testDirectoryExists(JSONArray args, String callbackId) {
        try {
            // args index 2 must hold a JSON object serialized as a string. A missing index or
            // malformed text throws JSONException, which is answered with JSON_EXCEPTION below.
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            // Every handler decodes this key with the same arguments, so it is one shared
            // directory option across all actions.
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                File fp = new File(dir);
                // isDirectory returns false both for a missing path and for a regular file, so the
                // caller cannot tell those two cases apart from this reply.
                applyResult(new PluginResult(PluginResult.Status.OK, fp.isDirectory()), callbackId);
            } else {
                // Missing directory key: the same decoded message is reused by every handler for
                // this case.
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    /**
     * Checks whether anything exists at directory plus file name. exists() is true for directories
     * as well as files, so a directory name also yields true.
     */
    private void testFileExists(JSONArray args, String callbackId) {
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    // Plain concatenation with no separator added, so the directory value must end
                    // with one. Directory /data/docs/ with name a.txt gives /data/docs/a.txt,
                    // while /data/docs gives /data/docsa.txt.
                    File fp = new File(dir + fileName);
                    applyResult(new PluginResult(PluginResult.Status.OK, fp.exists()), callbackId);
                } else {
                    // A missing file-name key gets its own decoded message, separate from the
                    // missing-directory one.
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            // The stack trace goes to the log, and the caller still gets a JSON_EXCEPTION reply on
            // the same callback id.
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }

    }

    /**
     * Reads a whole file into memory and decodes it with a charset the caller names. Directory,
     * file name and encoding keys are checked in that order. Each missing key gets its own error
     * reply before any file is opened.
     */
    public void readAsText(JSONArray args, String callbackId) {
        BufferedInputStream fis = null;
        ByteArrayOutputStream buffer = null;
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    if(options.has(decodeString(encodedChars[4], encodedChars[4] | 0x208, 54543))) {
                        String enc = options.getString(decodeString(encodedChars[4], encodedChars[4] | 0x208, 54543));

                        int numRead = 0;
                        // Bytes arrive through a 1000-byte chunk read from a 1024-byte buffered
                        // stream. The loop ends only when read returns -1.
                        byte[] chunk = new byte[1000];

                        fis = new BufferedInputStream(getPathFromUri(dir + fileName), 1024);

                        buffer = new ByteArrayOutputStream();

                        // For example, a 2500-byte file is read as 1000, 1000 and 500 bytes. The
                        // next read returns -1, which leaves all 2500 bytes in buffer; an empty
                        // file exits at once and decodes to an empty string.
                        while ((numRead = fis.read(chunk, 0, chunk.length)) >= 0) {
                            buffer.write(chunk, 0, numRead);
                        }

                        // The charset name comes straight from the options. An unknown name throws
                        // UnsupportedEncodingException, a subclass of IOException, so the generic
                        // IO error reply is sent.
                        String result = new String(buffer.toByteArray(), enc);

                        // Closing and nulling both streams here leaves the finally block nothing
                        // to do after success. The finally block only closes what an exception
                        // left open.
                        fis.close();
                        fis = null;

                        buffer.close();
                        buffer = null;

                        applyResult(new PluginResult(PluginResult.Status.OK, result), callbackId);
                    } else {
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[6], seedOffset + 1, 54543)), callbackId);
                    }
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // FileNotFoundException is caught before its parent IOException, so a missing or
            // unopenable file gets the not-found message rather than the generic one.
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[3], 54574)), callbackId);
        } catch (IOException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
        }
        finally {
            // Runs on every exit. After a normal read both references are already null and this
            // block does nothing.
            try {
                if(fis!=null) fis.close();
                if(buffer!=null) buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
            }
        }
    }

    /**
     * Treats the string as a plain file path and opens it with FileInputStream; no URI parsing
     * happens. A missing or unreadable file throws FileNotFoundException to the caller.
     */
    private InputStream getPathFromUri(String uriString) throws FileNotFoundException {
        return new FileInputStream(uriString);
    }

    /**
     * Reads a file the same way as readAsText, with no encoding key. It replies with a decoded
     * prefix, the MIME type guessed from the file name, a decoded separator, and the Base64 text
     * of the bytes.
     */
    public void readAsBase64Text(JSONArray args, String callbackId) {
        BufferedInputStream fis = null;
        ByteArrayOutputStream buffer = null;
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));

                    int numRead = 0;
                    byte[] chunk = new byte[1000];

                    fis = new BufferedInputStream(getPathFromUri(dir + fileName), 1024);

                    buffer = new ByteArrayOutputStream();

                    // Same chunked loop as readAsText: it accumulates until end of stream, so the
                    // whole file is held in memory before encoding.
                    while ((numRead = fis.read(chunk, 0, chunk.length)) >= 0) {
                        buffer.write(chunk, 0, numRead);
                    }

                    // The input is closed as soon as all bytes are in memory, before the encoding
                    // work begins.
                    fis.close();
                    fis = null;

                    // The type is guessed from the file-name option alone, never from the
                    // contents. When MimeTypeMap has no type, the null is concatenated into the
                    // result as the text null.
                    String mimeType = getMimeType(fileName);

                    byte[] code = buffer.toByteArray();
                    // Base64Helper.encode returns encoded bytes, which are turned into a String
                    // with the platform default charset.
                    code = Base64Helper.encode(code);
                    String result = decodeString(encodedChars[63], encodedChars[63] | 0x241, 54544) + mimeType
                            + decodeString(encodedChars[4], 724, 54585) + new String(code);

                    buffer.close();
                    buffer = null;

                    applyResult(new PluginResult(PluginResult.Status.OK, result), callbackId);
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[3], 54574)), callbackId);
        } catch (IOException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
        }
        finally {
            try {
                if(fis!=null) fis.close();
                if(buffer!=null) buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
            }
        }
    }

    /**
     * Extracts an extension with MimeTypeMap.getFileExtensionFromUrl and looks it up in the
     * singleton map. Returns null when no extension was found or the map has no type for it.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Writes the data option to directory plus file name. Directory, file name and data keys are
     * required in that order; the append flag key is optional.
     */
    public void writeAsText(JSONArray args, String callbackId) {
        FileOutputStream fos = null;
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    if(options.has(decodeString(encodedChars[70], 567, 54544))) {
                        String data = options.getString(decodeString(encodedChars[70], 567, 54544));
                        // Append defaults to true. When the flag key is present, append stays true
                        // only if its value equals one decoded literal. Any other value, including
                        // an empty string, overwrites the file.
                        boolean append = true;
                        if(options.has(decodeString(encodedChars[101], 284, 54547)))
                            append = options.getString(decodeString(encodedChars[101], 284, 54547)).equals(decodeString(encodedChars[70], 484, 54528));

                        // getBytes uses the platform default charset, so the bytes written depend
                        // on the device setting, not on any option.
                        byte[] rawData = data.getBytes();

                        // The bytes pass through a ByteArrayInputStream into a buffer of the same
                        // size. One read copies them all, because the in-memory stream returns
                        // every remaining byte up to the requested length.
                        ByteArrayInputStream in = new ByteArrayInputStream(rawData);
                        // The second argument selects append mode. With false, an existing file is
                        // truncated on open. A missing file is created when its directory exists;
                        // otherwise FileNotFoundException is thrown.
                        fos = new FileOutputStream(dir + fileName, append);

                        byte[] buff = new byte[rawData.length];
                        in.read(buff, 0, buff.length);
                        fos.write(buff, 0, rawData.length);
                        // Flushed and closed before replying, so the bytes are handed to the file
                        // system before the caller hears OK.
                        fos.flush();
                        fos.close();
                        fos = null;

                        in.close();

                        // Success carries no payload, only the OK status.
                        applyResult(new PluginResult(PluginResult.Status.OK), callbackId);
                    } else {
                        // Missing data key: no file is opened or created.
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[199], encodedChars[101], 54544)), callbackId);
                    }
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[3], 54574)), callbackId);
        } catch (IOException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
        }
        finally {
            try {
                if(fos!=null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
            }
        }
    }

    /**
     * Shrinks a file to a requested size and replies with the resulting length. A file at or below
     * the size is left as is. For a 100-byte file, size 40 truncates and replies 40, while size
     * 150 changes nothing and replies 100.
     */
    private void truncateFile(JSONArray args, String callbackId) {
        RandomAccessFile file = null;
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    // Without a size key the target is 0, so the file is emptied.
                    long size = 0;
                    if(options.has(decodeString(encodedChars[70], 268, 54529)))
                        size = options.getLong(decodeString(encodedChars[70], 268, 54529));

                    // The open mode is a decoded literal. A missing file, or one that cannot be
                    // opened in that mode, throws FileNotFoundException and gets the not-found
                    // reply.
                    file = new RandomAccessFile(dir + fileName, decodeString(encodedChars[31], 241, 54530));
                    // Truncation only runs when the file is at least size bytes long.
                    // FileChannel.truncate never extends a file, and an equal length leaves it
                    // unchanged.
                    if (file.length() >= size) {
                        FileChannel outChannel = file.getChannel();
                        outChannel.truncate(size);
                    }
                    // The length is read after truncation and before close, so the reply gives the
                    // file's current size rather than the requested one.
                    long newLength = file.length();
                    file.close();
                    file = null;
                    applyResult(new PluginResult(PluginResult.Status.OK, newLength), callbackId);
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[3], 54574)), callbackId);
        } catch (IOException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
        }
        finally {
            try {
                if(file!=null) file.close();
            } catch (IOException e) {
                e.printStackTrace();
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[36] | 0x197, 54571)), callbackId);
            }
        }
    }

    /**
     * Builds a JSON description of a file-system root for one of the four type constants.
     * TEMPORARY and PERSISTENT need external storage to be in one decoded state and return null
     * otherwise. Unknown types and JSON failures also give null.
     */
    private JSONObject requestFileSystem(int type) {
        try {
            if(type == TEMPORARY) {
                JSONObject fs = new JSONObject();
                // The external storage state is compared with a decoded literal; in any other
                // state no object is built.
                if(Environment.getExternalStorageState().equals(decodeString(encodedChars[174], 247, 54535))) {
                    fs.put(decodeString(encodedChars[70], 161, 54534), decodeString(encodedChars[127], seedOffset & 0x3ef, 54528));
                    // The root entry is a package-specific folder. Its path joins the external
                    // storage root, a decoded segment, the package name from context and another
                    // decoded segment.
                    fs.put(decodeString(encodedChars[70], 385, 54530), getEntry(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString(encodedChars[129], 349, 54597) + context.getPackageName() + decodeString(encodedChars[174], 671, 54597)));
                    File fp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString(encodedChars[129], 349, 54597) + context.getPackageName() + decodeString(encodedChars[174], 671, 54597));
                    // Makes sure that folder and any missing parents exist before the object is
                    // returned.
                    fp.mkdirs();
                    return fs;
                } else {
                    return null;
                }
            } else if (type == PERSISTENT) {
                JSONObject fs = new JSONObject();
                if(Environment.getExternalStorageState().equals(decodeString(encodedChars[174], 247, 54535))) {
                    fs.put(decodeString(encodedChars[70], 161, 54534), decodeString(encodedChars[51], 481, 54532));
                    // The persistent root entry describes the external storage directory itself.
                    fs.put(decodeString(encodedChars[70], 385, 54530), getEntry(Environment.getExternalStorageDirectory()));
                    return fs;
                } else {
                    return null;
                }
            } else if (type == RESOURCE) {
                JSONObject fs = new JSONObject();
                // RESOURCE and APPLICATION objects carry only a decoded name, with no root entry.
                fs.put(decodeString(encodedChars[70], 161, 54534), decodeString(encodedChars[4], seedOffset & 0x3a7, 54530));
                return fs;
            }  else if (type == APPLICATION) {
                JSONObject fs = new JSONObject();
                fs.put(decodeString(encodedChars[70], 161, 54534), decodeString(encodedChars[199], 140, 54547));
                return fs;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overload that wraps the path string in a File and delegates.
     */
    private JSONObject getEntry(String path) throws JSONException {
        return getEntry(new File(path));
    }

    /**
     * Describes a path without reading its contents: its file flag, directory flag, name and
     * absolute path, under decoded keys. A missing path gives false for both flags rather than an
     * error.
     */
    private JSONObject getEntry(File file) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put(decodeString(encodedChars[101], encodedChars[101] | 0x14, 54539), file.isFile());
        entry.put(decodeString(encodedChars[199], encodedChars[89], 54539), file.isDirectory());
        entry.put(decodeString(encodedChars[70], 161, 54534), file.getName());
        entry.put(decodeString(encodedChars[4], 336, 54542), file.getAbsolutePath());
        return entry;
    }

    /**
     * Replies with size, type, name, absolute path and last-modified time for directory plus file
     * name. A missing file is raised as FileNotFoundException, so it shares the catch below that
     * sends the not-found reply.
     */
    private void getMetadata(JSONArray args, String callbackId) {
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    File file = new File(dir + fileName);
                    if(!file.exists())
                        throw new FileNotFoundException(decodeString(encodedChars[101], 707, 54574) + dir + decodeString(encodedChars[64], 702, 54612));

                    JSONObject metadata = new JSONObject();
                    // File.length is in bytes, and lastModified below is milliseconds since the
                    // epoch, both passed on unchanged.
                    metadata.put(decodeString(encodedChars[70], 268, 54529), file.length());
                    metadata.put(decodeString(encodedChars[70], encodedChars[70] | 0x144, 54528), getMimeType(dir));
                    metadata.put(decodeString(encodedChars[70], 161, 54534), file.getName());
                    metadata.put(decodeString(encodedChars[4], 336, 54542), file.getAbsolutePath());
                    metadata.put(decodeString(encodedChars[64], encodedChars[701], 54536), file.lastModified());

                    applyResult(new PluginResult(PluginResult.Status.OK, metadata), callbackId);
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[3], 54574)), callbackId);
        }
    }

    /**
     * Guards deletions. Returns true when the path equals the external storage root, or the
     * package folder under it built from decoded segments. This is exact string equality, so a
     * trailing separator or another spelling of the same folder does not match.
     */
    private boolean atRootDirectory(String path) {
        return path.equals(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString(encodedChars[129], 349, 54597) + context.getPackageName() + decodeString(encodedChars[101], 615, 54597))
                || path.equals(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Deletes one file or one empty directory at directory plus file name. The protected roots and
     * non-empty directories are refused, each with its own message.
     */
    private void remove(JSONArray args, String callbackId) {
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    File file = new File(dir + fileName);
                    // Checked before any delete. The absolute path is used, so relative input is
                    // resolved against the working directory before comparison.
                    if (atRootDirectory(file.getAbsolutePath())) {
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[442], 329, 54555)), callbackId);
                        return;
                    }
                    // isDirectory is tested first, so list() is only called on an actual
                    // directory.
                    if(file.isDirectory() && file.list().length > 0) {
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[83], encodedChars[83] | 0x299, 54555)), callbackId);
                    } else if(file.delete()) {
                        applyResult(new PluginResult(PluginResult.Status.OK), callbackId);
                    } else {
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[6], 610, 54574)), callbackId);
                    }
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], encodedChars[66], 54542)), callbackId);
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    /**
     * Deletes a whole directory tree named by the directory option alone; no file-name key is read
     * here.
     */
    private void removeDirectory(JSONArray args, String callbackId) {
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))==false) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
                return;
            }

            String directory = options.getString(decodeString(encodedChars[4], 792, 54542));
            File dir = new File(directory);
            // The raw option string, not an absolute path, is compared with the roots, so it must
            // be spelled exactly as those paths are built to match.
            if (atRootDirectory(directory)) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[442], 329, 54555)), callbackId);
                return;
            }
            // If anything inside the tree cannot be removed, its parent stays non-empty and the
            // final delete fails. The caller then gets the error reply, though some contents may
            // already be gone.
            if (removeDirRecursively(dir)) {
                applyResult(new PluginResult(PluginResult.Status.OK), callbackId);
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[27], encodedChars[27] | 0x1ec, 54574)), callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    /**
     * Deletes depth first, removing children before their parent, because File.delete only removes
     * empty directories. For a/b/c.txt the order is c.txt, then b, then a. A plain file is a
     * single delete. The child results are ignored, and the return value is the outcome of the
     * last delete.
     */
    private boolean removeDirRecursively(File directory) {
        if (directory.isDirectory()) {
            for (File child : directory.listFiles()) {
                removeDirRecursively(child);
            }
        }
        return directory.delete();
    }

    /**
     * Copies or moves one file or directory, according to the move flag. Directory, file name, new
     * parent and new name keys are required. It then checks that the source exists, the new parent
     * is a directory, and the destination differs from the source, and only then hands off to a
     * helper.
     */
    private void transferTo(JSONArray args, String callbackId, boolean move) {
        try {
            String opts = args.getString(2);
            JSONObject options = new JSONObject(opts);
            if(options.has(decodeString(encodedChars[4], 792, 54542))) {
                String dir = options.getString(decodeString(encodedChars[4], 792, 54542));
                if(options.has(decodeString(encodedChars[4], encodedChars[64], 54542))) {
                    String fileName = options.getString(decodeString(encodedChars[4], encodedChars[64], 54542));
                    if(options.has(decodeString(encodedChars[199], 681, 54534))) {
                        String newParent = options.getString(decodeString(encodedChars[199], 681, 54534));
                        if(options.has(decodeString(encodedChars[199], 771, 54534))) {
                            String newName = options.getString(decodeString(encodedChars[199], 771, 54534));
                            File file = new File(dir + fileName);
                            // A missing source is rejected here, before the destination is
                            // examined.
                            if(!file.exists()) {
                                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[69], encodedChars[69] | 0x49, 54560)), callbackId);
                                return;
                            }

                            File newParentFp = new File(newParent);
                            // The new parent must already exist as a directory; nothing is created
                            // at this level.
                            if(!newParentFp.isDirectory()) {
                                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(-encodedChars[543], encodedChars[83], 0xd520 | encodedChars[83])), callbackId);
                                return;
                            }

                            // createDestination joins the new parent to the new name, or to the
                            // source's own name when no usable name is given.
                            File newFile = createDestination(newName, file, newParentFp);
                            // Absolute paths are compared so a no-op transfer is refused. For
                            // example, moving /a/f.txt into /a with an empty new name resolves to
                            // /a/f.txt and is rejected.
                            if(file.getAbsolutePath().equals(newFile.getAbsolutePath())) {
                                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(-encodedChars[130], 752, 54577)), callbackId);
                                return;
                            }

                            JSONObject entry = null;
                            // Files and directories take separate helpers, because directories
                            // need either a whole-tree rename or a recursive copy.
                            if(!file.isDirectory())
                                entry = (move) ? moveFile(file, newFile, callbackId) : copyFile(file, newFile, callbackId);
                            else
                                entry = (move) ? moveDirectory(file, newFile, callbackId) : copyDirectory(file, newFile, callbackId);

                            // A null entry means the helper did not succeed; the OK reply is sent
                            // only with a real entry.
                            if(entry != null)
                                applyResult(new PluginResult(PluginResult.Status.OK, entry), callbackId);
                        } else {
                            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
                            return;
                        }
                    } else {
                        applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
                        return;
                    }
                } else {
                    applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
                    return;
                }
            } else {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[36], 785, 54542)), callbackId);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    /**
     * Forms the destination as the new parent's absolute path, a separator and a name. A new name
     * that is empty or equals one decoded literal is dropped in favour of the source's name.
     * Parent /b with source /a/f.txt and an empty name gives /b/f.txt; the name g.txt gives
     * /b/g.txt.
     */
    private File createDestination(String newName, File srcFile, File destRoot) {
        File destFile = null;
        if(decodeString(encodedChars[70], 542, 54534).equals(newName) || "".equals(newName))
            newName = null;
        if(newName != null)
            destFile = new File(destRoot.getAbsolutePath() + File.separator + newName);
        else
            destFile = new File(destRoot.getAbsolutePath() + File.separator + srcFile.getName());

        return destFile;
    }

    /**
     * Renames a whole directory in one step after three checks. Each failed check replies with its
     * own error and returns null. The checks are: the destination is an existing file, the
     * destination lies under the source, or the destination is a non-empty directory.
     */
    private JSONObject moveDirectory(File atDir, File toDir, String callbackId) {
        try {
            if(toDir.exists() && toDir.isFile()) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[327], seedOffset & 0x3e7, 54577)), callbackId);
                return null;
            }
            // Prefix test on absolute path strings: moving /x/d to /x/d/sub is refused, since a
            // directory cannot be moved inside itself.
            if(toDir.getAbsolutePath().startsWith(atDir.getAbsolutePath())) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(-encodedChars[130], -encodedChars[130] | 0x209, 54577)), callbackId);
                return null;
            }
            // An existing empty directory is accepted as the target; list() is only reached when
            // the destination exists.
            if(toDir.exists() && toDir.list().length > 0) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[110], 240, 54544)), callbackId);
                return null;
            }
            // The returned entry is built from toDir through getEntry.
            atDir.renameTo(toDir);
            return getEntry(toDir);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a tree by creating toDir when missing, then copying each child: subdirectories by
     * recursion, files through copyFile. It shares the file-destination and nested-destination
     * checks with moveDirectory, but accepts an existing non-empty destination and merges into it.
     */
    private JSONObject copyDirectory(File atDir, File toDir, String callbackId) {
        try {
            if(toDir.exists() && toDir.isFile()) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[327], seedOffset & 0x3e7, 54577)), callbackId);
                return null;
            }
            if(toDir.getAbsolutePath().startsWith(atDir.getAbsolutePath())) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(-encodedChars[130], -encodedChars[130] | 0x209, 54577)), callbackId);
                return null;
            }
            // mkdir creates one level only. That is enough here, because transferTo confirmed the
            // new parent, and each recursive level creates its own parent first.
            if(!toDir.exists() && toDir.mkdir() == false) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[40] + 1, 425, 54577)), callbackId);
                return null;
            }
            for (File src : atDir.listFiles()) {
                if (src.isDirectory()) {
                    // Each child target is the new directory plus the child's name, so the source
                    // layout is mirrored level by level.
                    copyDirectory(src, new File(toDir.getAbsoluteFile() + File.separator + src.getName()), callbackId);
                } else {
                    copyFile(src, new File(toDir.getAbsoluteFile() + File.separator + src.getName()), callbackId);
                }
            }
            return getEntry(toDir);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies bytes with FileChannel.transferTo, from offset 0 for the source's full size.
     * FileOutputStream creates the destination or truncates an existing file, so a regular file
     * there is overwritten; only a directory there is refused.
     */
    private JSONObject copyFile(File srcFile, File destFile, String callbackId) {
        try {
            if(destFile.exists() && destFile.isDirectory()) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[327], seedOffset & 0x3e7, 54577)), callbackId);
                return null;
            }
            // Source and destination channels are opened here and closed right after the transfer,
            // before the entry is built.
            FileChannel src = new FileInputStream(srcFile).getChannel();
            FileChannel dst = new FileOutputStream(destFile).getChannel();
            src.transferTo(0, src.size(), dst);
            src.close();
            dst.close();
            return getEntry(destFile);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves a file with File.renameTo and refuses a destination that is an existing directory. The
     * entry describes destFile.
     */
    private JSONObject moveFile(File srcFile, File destFile, String callbackId) {
        try {
            if(destFile.exists() && destFile.isDirectory()) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[327], seedOffset & 0x3e7, 54577)), callbackId);
                return null;
            }
            srcFile.renameTo(destFile);
            return getEntry(destFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists a directory's immediate children as getEntry objects. Unlike the other handlers it
     * reads the path directly from args index 0, not from a JSON options string.
     */
    private void readEntries(JSONArray args, String callbackId) {
        try {
            String directory = args.getString(0);
            File dir = new File(directory);
            // A missing path gets the not-found style error, and nothing is listed.
            if(!dir.exists()) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(encodedChars[32], 472, 54574)), callbackId);
                return;
            }
            JSONArray entries = new JSONArray();
            // An existing regular file skips the listing and gets OK with an empty array, the same
            // reply as an empty directory.
            if(dir.isDirectory()) {
                File[] files = dir.listFiles();
                // Entries follow the order listFiles returns them, which this code does not sort.
                for (int i = 0; i < files.length; i++) {
                    entries.put(getEntry(files[i]));
                }
            }
            applyResult(new PluginResult(PluginResult.Status.OK, entries), callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    // Decodes a string from the table: each character is the previous one plus a table delta minus 36.
    private static String decodeString(int start_index, int end_index, int magic_key) {
        short[] encoded_chars = encodedChars;
        // Deltas are read starting one past 795 minus end_index, because key_index is incremented
        // before each use. For example, an end_index of 790 reads from index 6 onward.
        int key_index = 795 - end_index;
        // The first character's code is 54644 minus magic_key and is stored unchanged; only the
        // characters after it use deltas.
        int current = 54644 - magic_key;
        int position = 0;
        // The result length is 47 minus start_index, so start_index must stay below 47. A
        // start_index of 46 gives one character, and the loop returns on its first pass. Values of
        // 47 or more leave no valid array slot and end in an exception.
        int length = 47 - start_index;
        char[] decoded_char_array = new char[length];
        int last = length - 1;
        if (encoded_chars == null) {
            current = current + last - 36;
        }
        // Each pass stores the current code, returns once the last slot is filled, and only then
        // advances. A string of length n therefore uses n minus 1 deltas.
        while (true) {
            key_index++;
            decoded_char_array[position] = (char) current;
            if (position == last) {
                // intern returns the pooled instance, so repeated decodes of one literal give the
                // same String object.
                return new String(decoded_char_array).intern();
            }
            position++;
            // The cast to char on the next store keeps the low 16 bits, so large positive or
            // negative deltas wrap around the char range.
            current = current + encoded_chars[key_index] - 36;
        }
    }
}
