/*
 * Installs a tree of web content on the device and keeps it current, driven by settings read
 * through OrchestraConfigManager. A caller sets a Listener and calls process. On a worker thread
 * this checks for a newer app release, installs the bundled content into wwwPath (copying an asset
 * directory or extracting a zip asset), and can then download and extract content updates listed
 * by a server. Installed content and app versions are kept in small files under contentsPath and
 * compared with the configured and package versions to decide when to reinstall. Results reach the
 * Listener as posts to the main looper, and string constants are built on demand by decodeString.
 */
package com.garvarel.orchestra.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.garvarel.orchestra.multiplatform.util.KISACrypto;
import com.garvarel.orchestra.plugin.OFHTTP;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.AppFiles;
import util.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the four content directory paths and the listener for one application; obtain it through
 * getInstance so that process, checkContentsUpdate and the URL helpers share the same paths. Disk
 * and network work runs on threads this class starts, or on the caller's thread when
 * installProcess is called directly. Every result other than the two start callbacks is posted to
 * the main looper.
 */
public class OrchestraContentsManager {
    
    /**
     * Mixed with bit masks and offsets into many decodeString arguments, so changing it changes
     * the string that every such call returns; the anonymous Runnable in updateContentProcess
     * declares its own seed, which hides this one inside that class.
     */
    static private int seed = 90;
    /**
     * Table read by decodeString: after the first character, each output character is the previous
     * one plus an entry minus 7186, and the walk starts at index 1759 minus the from argument.
     * Entries are positional, so inserting or removing one changes every string whose walk crosses
     * that spot.
     */
    static private short[] encodedStrings = {101, 8, 115, 5, 7187, 7184, 7173, 7182, 7198, 7136, 7159, 7253, 7191, 7179, 7203,
            7187, 7172, 7201, 7131, 7242, 7185, 7172, 7129, 7197, 7196, 7176, 7249, 7201, 7186, 7169, 7191, 7191, 7199,
            7102, 7210, 7162, 7217, 7155, 7196, 7176, 7249, 7201, 7186, 7169, 7209, 7169, 7199, 7167, 7201, 7185, 7111,
            7210, 7162, 7177, 7186, 7185, 7169, 7215, 7171, 7188, 7188, 7201, 7186, 7169, 7191, 7191, 7199, -9089, 9089,
            7182, 7195, 7172, 7188, 7191, 7174, 7209, 7131, 7233, 7186, 7160, 7201, 7199, 7246, 7195, 7097, 7219, 7198,
            7184, 7186, 7188, 7185, 7203, 7174, 7189, 7167, 7153, 7210, 7251, 7097, 7218, 7239, 7174, 7146, 7218, 7187,
            7120, 7210, 7162, 7235, 7169, 7154, 7196, 7174, 7188, 7218, 7239, 7174, 7147, 7234, 7178, 7193, 7138, 7218,
            7187, 7120, 7210, 7162, 7229, 7189, 7172, 7154, 7196, 7174, 7188, 7235, 7202, 7197, 7149, 7181, 7152, 7210,
            7162, 7186, 7196, 7174, 7188, 7228, 7207, 7199, 7179, 7167, 7214, 7108, 7210, 7162, 7227, 7190, 7141, 7196,
            7174, 7188, 7221, 7227, 7188, 7140, 7227, 7182, 7148, 7220, 7194, 7144, 7233, 7186, 7188, 7156, 7216, 7169,
            7199, 7165, 7207, 7110, 7210, 7162, 7200, 7172, 7196, 7174, 7188, 7222, 7231, 7187, 7153, 7215, 7173, 7209,
            7143, 7221, 7171, 7164, 7209, 7156, 7192, 7175, 7192, 7149, 7210, 7162, 7236, 7136, 7196, 7174, 7188, 7235,
            7215, 7173, 7209, 7134, 7227, 7189, 7181, 7147, 7224, 7194, 7104, 7210, 7162, 7186, 7196, 7174, 7188, 7234,
            7219, 7183, 7184, 7191, 7138, 7219, 7120, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7215, 7173, 7209, 7148,
            7216, 7187, 7139, 7215, 7210, 7099, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7215, 7173, 7209, 7148, 7216,
            7187, 7155, 7211, 7111, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7215, 7173, 7209, 7148, 7216, 7171, 7188,
            7163, 7219, 7109, 7210, 7162, 7186, 7196, 7174, 7188, 7218, 7230, 7183, 7162, 7215, 7173, 7209, 7141, 7212,
            7199, 7148, 7219, 7109, 7210, 7162, 7186, 7196, 7174, 7188, 7236, 7203, 7199, 7181, 7185, 7162, 7216, 7169,
            7199, 7149, 7213, 7188, 7162, 7219, 7109, 7210, 7162, 7200, 7186, 7186, 7186, 7186, 7186, 7186, 7186, 7172,
            7196, 7174, 7188, 7221, 7227, 7175, 7201, 7193, 7154, 7207, 7110, 7210, 7162, 7230, 7142, 7196, 7174, 7188,
            7235, 7215, 7173, 7209, 7148, 7214, 7108, 7210, 7162, 7201, 7171, 7196, 7174, 7188, 7234, 7219, 7183, 7151,
            7224, 7174, 7117, 7210, 7162, 7186, 7196, 7174, 7188, 7221, 7225, 7194, 7140, 7226, 7175, 7172, 7216, 7172,
            7199, 7150, 7219, 7109, 7210, 7162, 7186, 7196, 7174, 7188, 7225, 7181, 7198, 7225, 7167, 7162, 7221, 7178,
            7188, 7191, 7161, 7216, 7172, 7199, 7145, 7181, 7152, 7210, 7162, 7186, 7196, 7174, 7188, 7228, 7221, 7178,
            7188, 7191, 7159, 7219, 7185, 7105, 7210, 7162, 7230, 7142, 7196, 7174, 7188, 7218, 7227, 7182, 7168, 7216,
            7174, 7150, 7227, 7193, 7105, 7210, 7162, 7201, 7171, 7196, 7174, 7188, 7221, 7227, 7188, 7140, 7227, 7182,
            7168, 7216, 7172, 7199, 7139, 7227, 7193, 7105, 7210, 7162, 7200, 7172, 7196, 7174, 7188, 7221, 7227, 7188,
            7139, 7233, 7186, 7188, 7152, 7225, 7167, 7171, 7211, 7162, 7214, 7174, 7205, 7154, 7207, 7110, 7210, 7162,
            7200, 7172, 7196, 7174, 7188, 7235, 7202, 7201, 7193, 7142, 7209, 7153, 7227, 7193, 7105, 7210, 7162, 7186,
            7196, 7174, 7188, 7235, 7202, 7201, 7193, 7132, 7216, 7203, 7172, 7165, 7191, 7182, 7173, 7227, 7187, 7155,
            7219, 7109, 7210, 7162, 7186, 7196, 7174, 7188, 7219, 7236, 7184, 7187, 7143, 7181, 7152, 7210, 7162, 7186,
            7196, 7174, 7188, 7234, 7222, 7171, 7148, 7220, 7197, 7159, 7211, 7180, 7173, 7207, 7110, 7210, 7162, 7186,
            7196, 7174, 7188, 7229, 7209, 7135, 7205, 7215, 7210, 7149, 7216, 7182, 7161, 7216, 7174, 7148, 7230, 7193,
            7104, 7210, 7162, 7186, 7196, 7174, 7188, 7231, 7191, 7182, 7188, 7219, 7183, 7152, 7219, 7109, 7210, 7162,
            7186, 7196, 7174, 7188, 7235, 7202, 7201, 7193, 7140, 7212, 7206, 7177, 7171, 7189, 7152, 7225, 7203, 7165,
            7152, 7219, 7120, 7210, 7162, 7201, 7171, 7196, 7174, 7188, 7235, 7202, 7201, 7193, 7132, 7216, 7203, 7172,
            7168, 7219, 7183, 7152, 7219, 7124, 7171, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7202, 7201, 7193, 7132,
            7216, 7203, 7172, 7168, 7219, 7183, 7152, 7219, 7125, 7170, 7210, 7162, 7186, 7196, 7174, 7188, 7221, 7225,
            7194, 7140, 7226, 7175, 7167, 7225, 7167, 7120, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7215, 7188, 7156,
            7216, 7169, 7199, 7160, 7203, 7193, 7181, 7192, 7161, 7216, 7169, 7188, 7194, 7157, 7219, 7109, 7210, 7162,
            7186, 7196, 7174, 7188, 7217, 7233, 7184, 7176, 7169, 7211, 7180, 7151, 7220, 7199, 7141, 7237, 7167, 7169,
            7203, 7193, 7181, 7192, 7161, 7216, 7169, 7188, 7194, 7157, 7219, 7109, 7210, 7162, 7186, 7196, 7174, 7188,
            7236, 7203, 7193, 7188, 7187, 7109, 7210, 7162, 7186, 7196, 7174, 7188, 7225, 7225, 7139, 7221, 7186, 7200,
            7106, 7210, 7162, 7186, 7196, 7174, 7188, 7225, 7225, 7139, 7221, 7186, 7200, 7143, 7234, 7101, 7210, 7162,
            7186, 7196, 7174, 7188, 7232, 7221, 7170, 7195, 7155, 7174, 7188, 7153, 7210, 7162, 7186, 7196, 7174, 7188,
            7235, 7202, 7201, 7193, 7148, 7218, 7181, 7149, 7181, 7152, 7210, 7162, 7186, 7196, 7174, 7188, 7235, 7208,
            7184, 7193, 7177, 7185, 7154, 7215, 7205, 7167, 7123, 7210, 7162, 7186, 7277, 7105, 7174, 7188, 7249, 7201,
            7186, 7169, 7196, 7181, 7120, 7210, 7162, 7181, 7197, 7193, 7172, 7156, 7263, 7174, 7209, 7161, 7188, 7201,
            7186, 7169, 7209, 7169, 7199, 7104, 7163, 7238, 7157, 7245, 7264, 7118, 7176, 7264, 7108, 7264, 7156, 7251,
            7201, 7186, 7160, 7201, 7199, 7150, 7217, 7109, 7215, 7157, 7173, 7200, 7188, 7177, 7194, 7147, 7206, 7201,
            7186, 7186, 7186, 7186, 7186, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7166, 7203, 7188, 7183, 7195, 7187,
            7160, 7208, 7183, 7180, 7191, 7179, 7203, 7187, 7172, 7201, 7201, 7186, 7169, 7200, 7192, 7187, 7165, 7196,
            7181, 7156, 7253, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7139, 7229, 7194, 7177, 7141, 7221, 7186, 7118,
            7215, 7157, 7160, 7199, 7186, 7183, 7189, 7187, 7198, 7201, 7186, 7142, 7229, 7194, 7177, 7161, 7215, 7180,
            7198, 7185, 7192, 7171, 7195, 7192, 7185, 7151, 7220, 7183, 7195, 7187, 7150, 7183, 7180, 7184, 7201, 7156,
            7253, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7157, 7201, 7199, 7150, 7217, 7109, 7215, 7157, 7173, 7200,
            7188, 7177, 7194, 7146, 7215, 7196, 7187, 7171, 7194, 7189, 7201, 7186, 7169, 7196, 7181, 7183, 7205, 7167,
            7156, 7251, 7201, 7186, 7147, 7213, 7118, 7215, 7157, 7156, 7272, 7169, 7199, 7167, 7193, 7195, 7189, 7171,
            7188, 7180, 7191, 7197, 7194, 7177, 7108, 7163, 7238, 7157, 7245, 7169, 7199, 7187, 7176, 7192, 7185, 7205,
            7198, 7190, 7170, 7200, 7187, 7102, 7238, 7213, 7107, 7156, 7251, 7201, 7186, 7142, 7229, 7194, 7177, 7161,
            7215, 7180, 7110, 7215, 7157, 7156, 7239, 7183, 7180, 7142, 7215, 7157, 7198, 7185, 7192, 7171, 7195, 7192,
            7185, 7141, 7221, 7189, 7179, 7168, 7208, 7203, 7165, 7193, 7177, 7186, 7199, 7175, 7207, 7148, 7219, 7184,
            7177, 7191, 7179, 7115, 7212, 7160, 7245, 7185, 7199, 7183, 7174, 7191, 7191, 7199, 7184, 7189, 7170, 7169,
            7199, 7167, 7191, 7197, 7194, 7177, 7171, 7188, 7189, 7186, 7156, 7263, 7174, 7209, 7131, 7233, 7186, 7160,
            7201, 7199, 7104, 7215, 7157, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7166, 7193, 7189, 7189, 7179, 7180,
            7206, 7176, 7203, 7165, 7195, 7175, 7201, 7193, 7177, 7190, 7171, 7185, 7189, 7189, 7179, 7143, 7175, 7186,
            7198, 7184, 7186, 7188, 7185, 7203, 7174, 7189, 7167, 7201, 7169, 7182, 7139, 7187, 7172, 7199, 7190, 7173,
            7180, 7188, 7180, 7196, 7181, 7219, 7183, 7184, 7191, 7138, 7219, 7264, 7132, 7162, 7264, 7109, 7184, 7201,
            7141, 7223, 7189, 7173, 7185, 7197, 7157, 7205, 7194, 7181, 7184, 7203, 7174, 7196, 7196, 7176, 7249, 7201,
            7186, 7169, 7191, 7191, 7199, 7102, 7210, 7162, 7217, 7155, 7196, 7176, 7251, 7198, 7185, 7192, 7171, 7195,
            7192, 7185, 7166, 7209, 7169, 7199, 7167, 7201, 7185, 7111, 7210, 7162, 7195, 7169, 7199, 7167, 7193, 7195,
            7189, 7171, 7188, 7180, 7191, 7197, 7194, 7177, 7201, 7186, 7151, 7224, 7187, 7143, 7213, 7169, 7199, 7187,
            7176, 7192, 7185, 7122, 7245, 7191, 7178, 7195, 7162, 7223, 7183, 7184, 7194, 7111, 7219, 7233, 7186, 7182,
            7183, 7180, 7184, 7205, 7175, 7192, 7185, 7108, 7239, 7213, 7177, 7197, 7169, 7189, 7187, 7178, 7201, 7186,
            7169, 7209, 7169, 7199, 7167, 7201, 7185, 7156, 7253, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7141, 7221,
            7189, 7179, 7168, 7208, 7203, 7165, 7117, 7215, 7157, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7157, 7201,
            7199, 7150, 7217, 7183, 7193, 7179, 7192, 7198, 7140, 7185, 7186, 7188, 7218, 7169, 7156, 7251, 7201, 7186,
            7169, 7191, 7197, 7194, 7177, 7171, 7208, 7183, 7180, 7110, 7163, 7238, 7157, 7245, 7165, 7197, 7195, 7170,
            7173, 7188, 7188, 7196, 7187, 7171, 7199, 7143, 7223, 7189, 7173, 7185, 7197, 7157, 7205, 7194, 7181, 7184,
            7203, 7162, 7223, 7183, 7184, 7194, 7111, 7221, 7230, 7185, 7192, 7171, 7195, 7192, 7185, 7103, 7239, 7213,
            7174, 7183, 7205, 7171, 7178, 7185, 7172, 7161, 7197, 7191, 7176, 7187, 7205, 7198, 7175, 7187, 7183, 7180,
            7198, 7184, 7189, 7188, 7173, 7200, 7186, 7172, 7185, 7156, 7251, 7201, 7186, 7142, 7223, 7199, 7100, 7215,
            7157, 7219, 7183, 7193, 7179, 7192, 7198, 7140, 7185, 7186, 7187, 7219, 7169, 7185, 7178, 7201, 7169, 7135,
            7187, 7230, 7185, 7192, 7171, 7195, 7192, 7115, 7225, 7223, 7177, 7175, 7181, 7174, 7183, 7205, 7171, 7185,
            7172, 7129, 7197, 7156, 7223, 7199, 7186, 7183, 7189, 7201, 7186, 7147, 7213, 7198, 7185, 7192, 7171, 7195,
            7192, 7185, 7166, 7191, 7197, 7194, 7177, 7171, 7188, 7189, 7186, 7186, 7186, 7264, 7118, 7176, 7264, 7169,
            7199, 7142, 7227, 7189, 7171, 7188, 7153, 7229, 7194, 7177, 7198, 7185, 7192, 7171, 7195, 7192, 7185, 7166,
            7209, 7169, 7199, 7167, 7201, 7185, 7181, 7156, 7272, 7169, 7199, 7142, 7227, 7189, 7171, 7188, 7153, 7229,
            7194, 7177, 7108, 7215, 7157, 7156, 7232, 7187, 7139, 7239, 7181, 7174, 7183, 7205, 7171, 7197, 7194, 7177,
            7184, 7189, 7172, 7189, 7181, 7208, 7183, 7180, 7171, 7205, 7174, 7277, 7184, 7172, 7199, 7145, 7223, 7178,
            7195, 7156, 7223, 7199, 7186, 7183, 7189, 7136, 7212, 7160, 7236, 7219, 7183, 7184, 7191, 7138, 7219, 7118,
            7216, 7156, 7245, 7169, 7193, 7201, 7186, 7142, 7223, 7199, 7191, 7183, 7184, 7194, 7183, 7188, 7184, 7188,
            7198, 7185, 7192, 7171, 7195, 7192, 7185, 7139, 7229, 7194, 7177, 7141, 7221, 7186, 7198, 7185, 7192, 7171,
            7195, 7192, 7185, 7166, 7209, 7169, 7199, 7167, 7200, 7186, 7189, 7189, 7179, 7143, 7175, 7186, 7186, 7236,
            7199, 7176, 7200, 7183, 7180, 7181, 7181, 7188, 7204, 7186, 7172, 7201, 7141, 7185, 7190, 7187, 7140, 7201,
            7186, 7169, 7209, 7169, 7199, 7187, 7176, 7192, 7185, 7122, 7245, 7191, 7178, 7195, 7201, 7186, 7160, 7201,
            7199, 7150, 7217, 7205, 7200, 7183, 7185, 7185, 7191, 7172, 7117, 7224, 7230, 7183, 7184, 7109, 7156, 7223,
            7199, 7186, 7183, 7189, 7136, 7212, 7160, 7254, 7183, 7205, 7167, 7121, 7264, 7193, 7177, 7186, 7169};
    
    /**
     * Receives the progress of process and checkContentsUpdate. onStarted and onUpdateCheckStarted
     * run synchronously on the thread that called those methods; every other callback is posted to
     * the main looper. A run of process normally ends with one of onNeedUpgrade, onInstallFailed,
     * onUpdateFailed or onCompleted, and onUpdated, when it occurs, is posted before onCompleted.
     */
    public static interface Listener {
        public void onStarted(OrchestraContentsManager manager);
        public void onInstallFailed(OrchestraContentsManager manager, int errorCode, JSONObject userInfo);
        /**
         * Also used as a failure signal: when the upgrade query fails or its reply cannot be used,
         * isMust is false and apiVersion and downloadURL are null, so implementations must accept
         * null values.
         */
        public void onNeedUpgrade(OrchestraContentsManager manager, boolean isMust, String apiVersion, String downloadURL);
        public void onCompleted(OrchestraContentsManager manager);
        
        public void onUpdateCheckStarted(OrchestraContentsManager manager);
        
        public void onUpdated(OrchestraContentsManager manager);
        /**
         * errorCode and userInfo are read from the error object that updateContents returns;
         * userInfo is null when that object carries no nested object under the key being read.
         */
        public void onUpdateFailed(OrchestraContentsManager manager, int errorCode, JSONObject userInfo);
        
        /**
         * hasUpdate is true only when the server list was fetched and holds at least one entry; a
         * failed fetch reports false, just like an empty list.
         */
        public void onUpdateCheckEnded(OrchestraContentsManager manager, boolean hasUpdate);
    }
    
    /**
     * Values passed as errorCode to onInstallFailed and onUpdateFailed; installProcess reports 0
     * to 3, 6 and 7, while updateContents produces 4, 5 and 6.
     */
    public static final int ERROR_CANNOT_MAKE_DIRECTORY = 0;
    public static final int ERROR_IS_NOT_SUFFICIENT_FREESPACE = 1;
    public static final int ERROR_CANNOT_EXTRACT_COMPRESSED_FILE = 2;
    public static final int ERROR_CANNOT_COPY_FILES = 3;
    /**
     * updateContents writes the literal numbers 4, 5 and 6 rather than these names, so this value
     * and the next two cannot change unless those literals change with them.
     */
    public static final int ERROR_CANNOT_UPDATE_CONTENTS = 4;
    public static final int ERROR_IS_NOT_SUFFICIENT_FREESPACE_CONTENTS_UPDATE = 5;
    public static final int ERROR_CANNOT_WRITE_VERSION = 6;
    public static final int ERROR_UNKNOWN = 7;

    /**
     * Looks up a public method taking one String on the application context's class and calls it
     * with this class's name to fetch a stored manager. A reflection failure, or a result of any
     * other type, leaves manager null.
     */
    public static OrchestraContentsManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        
        OrchestraContentsManager manager = null;
        try {
            Method getObjectMethod = applicationContext.getClass().getMethod(decodeString(540,20,752),String.class);
            Object obj = getObjectMethod.invoke(applicationContext, OrchestraContentsManager.class.getName());
            if (obj instanceof OrchestraContentsManager) {
                manager = (OrchestraContentsManager) obj;
            }
        } catch (Exception e) {
        }
        
        // When nothing was stored, a new manager is built and handed to the application through a
        // public method taking a String key and an Object. If that method is missing the failure
        // is ignored, and then every call creates a separate manager with its own listener.
        if (manager == null) {
            manager = new OrchestraContentsManager(context);
            try {
                Method setObjectMethod = applicationContext.getClass().getMethod(decodeString(358,encodedStrings[1] + 1,(encodedStrings[1] + 1) | 0x2e2),String.class,Object.class);
                setObjectMethod.invoke(applicationContext,OrchestraContentsManager.class.getName(),manager);
            } catch (Exception e) {
            }
            
        }
        
        return manager;
    }
    
    /**
     * Removes f and everything below it depth first, because File.delete fails on a directory that
     * still has entries. listFiles returns null for an unreadable directory, which throws a
     * NullPointerException here; makeDirectory catches it.
     */
    static private void deleteAll(File f) {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteAll(child);
                LifecycleLogger.log(decodeString(1692,59,764));
                Exception e = new Exception();
                e.printStackTrace();
            }
        }
        f.delete();
    }
    
    /**
     * On API levels below 11 with encrypted content, removes the files ending in the fixed suffix
     * from wwwPath; decryptNCopyJavascript recreates such a file from its counterpart under
     * encryptedPath.
     */
    public void deleteJSInWWW(Context context) {
        if (Build.VERSION.SDK_INT < 11 && this.isEncrypted(context)) {
            deleteJS(new File(wwwPath));
        }
    }
    
    /**
     * Walks f depth first and deletes only paths whose lowercased form ends with the fixed suffix.
     * Directories are kept unless their own name also matches, and File.delete removes one only if
     * it is empty by then.
     */
    public static void deleteJS(File f) {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteJS(child);
                LifecycleLogger.log(decodeString(1692,59,764));
            }
        }
        if (f.getPath().toLowerCase().endsWith(decodeString(1677,77,764))) {
            f.delete();
        }
    }
    
    /**
     * Recreates filePath as an empty directory. Whatever was there, including installed content,
     * is deleted first, so calling it on wwwPath wipes the installed tree before a reinstall.
     * Returns false when the directory cannot be created.
     */
    static private boolean makeDirectory(String filePath) {
        File f = new File(filePath);
        try {
            deleteAll(f);
        } catch(Exception e) {
        }
        // mkdir, unlike mkdirs, creates only the last level, so the parent of filePath must
        // already exist; the exists check covers a delete that failed and left the directory in
        // place.
        return f.exists() || f.mkdir();
    }
    
    /**
     * Packs up to three numeric components into one int for ordering: the first times 0x10000, the
     * second times 0x100 and the third as is. Components 2, 10 and 3 give 2*65536 + 10*256 + 3 =
     * 133635. Null or empty input gives 0, missing components count as 0, a component that does
     * not parse adds nothing, and anything past the third is ignored. The second and third
     * components fit their slots only below 256.
     */
    static private int convertVersionToInt(String versionString) {
        if (versionString == null || versionString.length() == 0) return 0;
        String[] compWithVersion = versionString.split(decodeString(54,31,765));
        int compVer = 0;
        if (compWithVersion.length > 0) {
            try {
                compVer = Integer.parseInt(compWithVersion[0]);
                compVer *= 0x10000;
            } catch (Exception e) {
            }
        }
        if (compWithVersion.length > 1) {
            try {
                compVer += Integer.parseInt(compWithVersion[1])*0x100;
            } catch (Exception e) {
            }
        }
        if (compWithVersion.length > 2) {
            try {
                compVer += Integer.parseInt(compWithVersion[2]);
            } catch (Exception e) {
            }
        }
        return compVer;
    }
    
    /**
     * Returns the text after the last separator match, or the whole string when there is none; it
     * splits on the same separator as convertVersionToInt. copyFiles compares this result with its
     * filter.
     */
    static private String getExtension(String str) {
        String[] tmp = str.split(decodeString(54,31,765));
        return tmp[tmp.length - 1];
    }
    
    /**
     * Bytes currently available on the data partition.
     */
    @TargetApi(18)
    private long getFreeSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long result = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            result = statFs.getBlockSizeLong()*statFs.getAvailableBlocksLong();
        } else {
            // Both factors are widened to long before multiplying so that large partitions cannot
            // overflow an int product; API 18 and later return long values directly.
            result = (long) statFs.getBlockSize()*(long)statFs.getAvailableBlocks();
        }
        return result;
    }
    
    /**
     * Root under which the version files and the three content directories live; empty when
     * content is served straight from assets.
     */
    private String contentsPath;
    /**
     * Directory holding the installed web content; every URL helper and both extractors build
     * their paths from it.
     */
    private String wwwPath;
    /**
     * Receives the suffix-matched files that stay encrypted on API levels below 11 when content is
     * encrypted; decryptNCopyJavascript maps paths under wwwPath onto it.
     */
    private String encryptedPath;
    /**
     * Holds downloaded update archives until writeContents has extracted them.
     */
    private String tempPath;
    
    /**
     * Read each time a posted callback runs, not when the callback was posted, so a listener set
     * or cleared later still affects callbacks already queued.
     */
    private Listener listener;
    
    /**
     * Fixes all four paths once from the configuration; a later configuration change does not move
     * them for an existing manager.
     */
    private OrchestraContentsManager(Context context) {
        OrchestraConfigManager configManager = OrchestraConfigManager.getInstance(context);
        
        // With neither updates nor a compressed archive configured, content is read in place from
        // assets, so no writable directory is needed and the root stays empty.
        if (isFromAsset(context)) {
            contentsPath = "";
        } else {
            // The other modes need AppFiles.directory to be set before the first getInstance call;
            // without it, construction fails with this exception.
            if (AppFiles.directory == null) throw new NullPointerException("u forget call? FU.CREATE(context)");
            contentsPath = AppFiles.directory.getPath();
        }
        
        LifecycleLogger.log(decodeString(739,59, seed | 0x2a4),contentsPath);
        
        JSONObject contents = configManager.getContents();
        // Contents Body
        wwwPath = String.format(decodeString(seed | 0x81,seed-4, seed | 0x2a0),contentsPath,contents.optJSONObject(decodeString(152,11,763)).optString(decodeString(221,4,764)));
        tempPath = String.format(decodeString( seed | 0x81,seed-4, seed | 0x2a0), contentsPath, contents.optJSONObject(decodeString(152,11,763)).optString(decodeString(747,encodedStrings[1] - 1, seed | 0x2a1)));
        encryptedPath = String.format(decodeString( seed | 0x81, seed-4, seed | 0x2a0), contentsPath, contents.optJSONObject(decodeString(152,11,763)).optString(decodeString(588,seed >>> 2, (seed >>> 2) | 0x2e0)));
    }
    
    /**
     * May be called before or after process, because callbacks read the field when they are
     * delivered.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    
    /**
     * True when content is neither updatable nor compressed. The constructor, getContentURL and
     * installProcess all branch on it, and the paths were chosen from it, so the result has to
     * stay the same for the life of a manager.
     */
    public boolean isFromAsset(Context context) {
        return !isContentsUpdate(context) && !isCompressed(context);
    }
    
    /**
     * Compares a string from a nested object of the application configuration with a fixed value;
     * if that nested object is absent, optJSONObject gives null and the call throws a
     * NullPointerException. isContentsUpdate applies the same test to the contents configuration.
     */
    public boolean isApplicationUpdate(Context context) {
        return OrchestraConfigManager.getInstance(context).getApplication().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(362, encodedStrings[3], seed | 0x2a0)).equals(decodeString(632, encodedStrings[1] - 1, seed | 0x2a1));
    }
    
    /**
     * Reads the upgrade endpoint; getContentsUpdateURL reads the same key from the contents
     * configuration instead.
     */
    public String getApplicationUpdateURL(Context context) {
        return OrchestraConfigManager.getInstance(context).getApplication().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(306,encodedStrings[3] + 1,764));
    }
    
    /**
     * Base that updateContents puts in front of each item path; empty when not configured.
     */
    public String getContentsDownloadURL(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(163,23,755));
    }
    /**
     * When non-empty, updateContentsList and writeContents send their requests to this address and
     * pass the real target inside the request parameters.
     */
    public String getContentsProxyURL(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(857,24,749));
    }
    public boolean isContentsUpdate(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(362, encodedStrings[3], seed | 0x2a0)).equals(decodeString(632, encodedStrings[1] - 1, seed | 0x2a1));
    }
    
    /**
     * Parses a long from the contents configuration, using a fixed default string when the key is
     * absent; a value that does not parse, or a missing nested object, yields 0.
     */
    public long getCheckDuration(Context context) {
        try {
            return Long.parseLong(OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(encodedStrings[2] - 1,seed & 0x3c,seed & 0x3c | 0x2e2),decodeString(775,75,seed | 0x2a4)));
        } catch (Exception e) {}
        return 0;
    }
    public String getContentsUpdateURL(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(306,encodedStrings[3] + 1,764));
    }
    /**
     * Makes installProcess extract a zip asset instead of copying an asset directory.
     */
    public boolean isCompressed(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optString(decodeString(304,seed & 0x3c,757)).equals(decodeString(632, encodedStrings[1] - 1, seed | 0x2a1));
    }
    /**
     * Together with an API level below 11, sends suffix-matched files to encryptedPath and allows
     * their deletion from wwwPath.
     */
    public boolean isEncrypted(Context context) {
        return OrchestraConfigManager.getInstance(context).getContents().optString(decodeString(588, seed >>> 2, seed >>> 2 | 0x2e0)).equals(decodeString(632, encodedStrings[1] - 1, seed | 0x2a1));
    }
    
    /**
     * Builds the entry page URL from a name in the contents configuration, going through
     * getContentURL so that an absolute URL passes through unchanged.
     */
    public String getIndexURL(Context context) {
        return getContentURL(context, OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(152,11,763)).optString(decodeString(313,seed & 0x37,(seed & 0x37) | 0x2e8)));
    }
    
    /**
     * Returns uri unchanged when it already has a scheme. Otherwise it joins one of two fixed
     * prefixes, chosen by whether content is read from assets, with wwwPath, a separator and uri.
     */
    public String getContentURL(Context context, String uri) {
        try {
            // A uri that cannot be parsed throws here and is treated as relative, falling through
            // to the joined form.
            String scheme = new URI(uri).getScheme();
            if (scheme != null && scheme.length() > 0) {
                return uri;
            }
        } catch(Exception e) {}
        if (isFromAsset(context)) {
            return new StringBuilder(decodeString(78,21,746)).append(wwwPath).append(decodeString(825,76,766)).append(uri).toString();
        } else {
            return new StringBuilder(decodeString(580,21,760)).append(wwwPath).append(decodeString(825,76,766)).append(uri).toString();
        }
    }
    
    /**
     * Same join as getContentURL but with no prefix, giving a filesystem-style path under wwwPath.
     */
    public String getContentPath(Context context, String uri) {
        return new StringBuilder(wwwPath).append(decodeString(825,76,766)).append(uri).toString();
    }
    
    /**
     * Inverse of the joins above: with wwwPath W, an input containing W returns everything after W
     * and the one separator character that follows it, so prefix + W + separator + rest gives
     * rest. The first occurrence of W is used, and input without W is returned unchanged.
     */
    public String getPath(String uri) {
        int idx = uri.indexOf(wwwPath);
        if (idx >= 0) {
            return uri.substring(idx + wwwPath.length() + 1);
        }
        return uri;
    }
    
    /**
     * Entry point at startup. onStarted fires synchronously, then the upgrade check, install and
     * update all run on a new thread, so the caller never waits on network or disk. Each call
     * starts its own thread, so overlapping calls work on the same directories at the same time.
     */
    public void process(final Context context) {
        if (listener != null) {
            listener.onStarted(this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateApplicationProcess(context);
            }
        }).start();
    }
    
    /**
     * Runs the stages in order: it first removes suffix files on old API levels, then runs the
     * upgrade check. installProcess runs only when isCurrentApplicationVersion returns true,
     * because a false result has already posted onNeedUpgrade.
     */
    private void updateApplicationProcess(Context context) {
        deleteJSInWWW(context);
        if (isCurrentApplicationVersion(context)) {
            // The update-check flag is true only when a value in the nested contents configuration
            // equals a fixed string, so the download step can be switched off separately from
            // isContentsUpdate.
            installProcess(context, OrchestraConfigManager.getInstance(context).getContents().optJSONObject(decodeString(256,encodedStrings[3] + 1,761)).optString(decodeString(1690,11,761)).equals(decodeString(909,21,seed | 0x2a0)));
        }
    }
    
    /**
     * Installs the bundled content when needed and then moves on to updateContentProcess. Every
     * failure posts onInstallFailed with a code and returns, so no update is attempted over a
     * failed install; any exception not handled below is reported as ERROR_UNKNOWN. It blocks on
     * disk and network, so callers other than process must run it off the main thread.
     */
    public void installProcess(Context context, boolean isUpdateCheck) {
        try {
            OrchestraConfigManager configManager = OrchestraConfigManager.getInstance(context);
            
            // Callbacks go through the main looper because this method runs on a worker thread
            // when started by process.
            final Handler handler = new Handler(Looper.getMainLooper());
            
            // Content read from assets needs no install and is never updated, so completion is
            // reported at once without looking at isUpdateCheck.
            if (isFromAsset(context)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompleted(OrchestraContentsManager.this);
                        }
                    }
                });
                return;
            }
            
            // Reinstalls when the stored content version is older than the configured one, or the
            // stored app version is older than the package version. On first launch the app
            // version file does not exist yet, so isAppUpdated returns true and the install runs.
            // When both checks are false, the installed content is kept and only the update step
            // runs.
            if (isInstalled(context) || isAppUpdated(context)) {
                // wwwPath, tempPath and encryptedPath are wiped and recreated in that order, so a
                // reinstall also discards previously downloaded updates; the first failure is
                // reported with the offending path in userInfo.
                if (!makeDirectory(wwwPath)) {
                    final JSONObject userInfo = new JSONObject();
                    userInfo.put(decodeString(152,11,763),wwwPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_MAKE_DIRECTORY,userInfo);
                            }
                        }
                    });
                    return;
                }
                if (!makeDirectory(tempPath)) {
                    final JSONObject userInfo = new JSONObject();
                    userInfo.put(decodeString(152,11,763),tempPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_MAKE_DIRECTORY,userInfo);
                            }
                        }
                    });
                    return;
                }
                if (!makeDirectory(encryptedPath)) {
                    final JSONObject userInfo = new JSONObject();
                    userInfo.put(decodeString(152,11,763),encryptedPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_MAKE_DIRECTORY,userInfo);
                            }
                        }
                    });
                    return;
                }

                // Compressed mode extracts one zip asset named in the configuration; otherwise a
                // whole asset directory is copied.
                if (isCompressed(context)) {
                    String fileName = configManager.getContents().optJSONObject(decodeString(152,11,763)).optString(decodeString(121,1,764));

                    // A non-zero result is the number of bytes needed, reported in userInfo in
                    // mebibytes: a 10,485,760-byte asset needs 31,457,280 bytes, shown as 30.0.
                    long additionalSize = checkFreeSpaceForExtract(context,fileName);
                    if (additionalSize > 0) {
                        final JSONObject userInfo = new JSONObject();
                        userInfo.put(decodeString(1706,13,758),((float)additionalSize)/(1024*1024));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInstallFailed(OrchestraContentsManager.this,ERROR_IS_NOT_SUFFICIENT_FREESPACE,userInfo);
                                }
                            }
                        });
                        return;
                    }

                    // A failed extraction leaves whatever was already written in wwwPath. The
                    // version files are not written, so the next launch sees an outdated or
                    // missing version and runs the install again.
                    if (!unzipFromAssets(context,fileName)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_EXTRACT_COMPRESSED_FILE,null);
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // The source asset directory is the same configured name that forms wwwPath,
                    // so the asset tree is mirrored under contentsPath.
                    String from = configManager.getContents().optJSONObject(decodeString(152,11,763)).optString(decodeString(221,4,764));
                    String to = wwwPath;

                    // Compares free space with the estimate from sizeOfPath; a positive result is
                    // that estimate, reported in mebibytes.
                    long additionalSize = checkFreeSpaceForCopy(context,from);
                    if (additionalSize > 0) {
                        final JSONObject userInfo = new JSONObject();
                        userInfo.put(decodeString(1706,13,758),((float)additionalSize)/(1024*1024));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInstallFailed(OrchestraContentsManager.this,ERROR_IS_NOT_SUFFICIENT_FREESPACE,userInfo);
                                }
                            }
                        });
                        return;
                    }

                    // A null filter copies every file, whatever its extension.
                    if (!copyFiles(context,from,to,null)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_COPY_FILES,null);
                                }
                            }
                        });
                        return;
                    }
                    // Runs after the copy because the copy has just restored the suffix files that
                    // are removed on old API levels when content is encrypted.
                    deleteJSInWWW(context);

                    // On those API levels a second pass copies only files whose extension equals
                    // the fixed filter into encryptedPath, which gives decryptNCopyJavascript its
                    // sources.
                    if (Build.VERSION.SDK_INT < 11 && isEncrypted(context)) {
                        if (!copyFiles(context,from,encryptedPath,decodeString(490,17,765))) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_COPY_FILES,null);
                                    }
                                }
                            });
                            return;
                        }
                    }

                }

                // The version files are written last, so they mark a completed install; the ||
                // stops after a failed content-version write and leaves the app version file
                // untouched.
                if (!this.writeVersion(context) || !this.writeAppVersion(context)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInstallFailed(OrchestraContentsManager.this,ERROR_CANNOT_WRITE_VERSION,null);
                            }
                        }
                    });
                    return;
                }
            }
            
            // Reached both after a fresh install and when no install was needed.
            updateContentProcess(context,isUpdateCheck);
        } catch (Exception e) {
            // A new Handler is built here because handler is declared inside the try block and is
            // out of scope in the catch.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInstallFailed(OrchestraContentsManager.this,ERROR_UNKNOWN,null);
                    }
                }
            });
        }
    }
    
    /**
     * Sends the app upgrade query synchronously with a 10-second timeout and returns the raw
     * PluginResult for isCurrentApplicationVersion to interpret. The configured update type
     * selects one of two request shapes; the key-value form is used when the type is absent or
     * different.
     */
    public PluginResult checkApplicationUpgrade(Context context, String appKey, String appVersion) throws JSONException {
        OFHTTP http = new OFHTTP();
        JSONObject param = new JSONObject();

        String updateType = OrchestraConfigManager.getInstance(context).getApplication().optString(decodeString(seed | 0x225,(seed | 0x225) & 0x19,759),"");

        // For the matching type, a JSON text body is assembled by concatenating fixed fragments
        // around appKey and appVersion, and the makeParam entries are passed alongside it.
        if (decodeString(273,48,764).equals(updateType)) {
            JSONObject makeParam = new JSONObject();
            makeParam.put(decodeString(267,56,755),decodeString(seed | 0x681,encodedStrings[1],encodedStrings[1] | 0x2e2));
            makeParam.put(decodeString(840,seed & 0x3c,(seed & 0x3c) | 0x2e0),decodeString(seed | 0xa1,encodedStrings[3] + 1,seed |0x2a0));
            makeParam.put(decodeString(744,seed & 0x3f,761),decodeString(0,40,765));
            makeParam.put(decodeString(560,encodedStrings[1],757),decodeString(391,43,755));
            String json = new StringBuilder(decodeString(1675,0,0)).append(appKey).append(decodeString(1735,seed - 1,737)).append(appVersion).append(decodeString(149,seed - 1, (seed - 1) | 0x2a4)).toString();
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(652,25,753)).append(json).append(decodeString(670,30,766)).toString());

            String updateURL = getApplicationUpdateURL(context);
            // A single trailing separator is removed from the URL before the request.
            if (updateURL != null && updateURL.endsWith(decodeString(825,76,766))) {
                updateURL = updateURL.substring(0,updateURL.length() - 1);
            }

            PluginResult pluginResult = null;
            pluginResult = http.sendSyncRequestTo(updateURL, decodeString(57,43,763), json, makeParam, 10000);
            return pluginResult;
        }
        
        
        // The key-value form sends appKey under two keys and appVersion under two keys, plus two
        // fixed values.
        param.put(decodeString(241,seed & 0x3f,(seed & 0x3f) | 0x2e0),appKey);
        
        param.put(decodeString(744,seed & 0x3f,761),appKey);
        param.put(decodeString(119,seed & 0x3f,761),decodeString(739,58,766));
        param.put(decodeString(1698,seed & 0x3f,760),decodeString(739,58,766));
        param.put(decodeString(38,seed & 0x3f,759),appVersion);
        param.put(decodeString(432,seed & 0x3f,757),appVersion );

        // The query text is built by formatting each key and value with one pattern and appending
        // the result; it is only logged, while the request itself receives param.
        String result = "";
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = param.optString(key);
            result = new StringBuilder(result).append(String.format(decodeString(545,seed - 4,761), key, value)).toString();
        }

        LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(677,61,759)).append(getApplicationUpdateURL(context)).append(decodeString(739,60,766)).append(result).toString());
        LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
        
        // The configured URL is used as it is; only the JSON branch trims a trailing separator.
        return http.sendSyncRequestTo(getApplicationUpdateURL(context), decodeString(775,52,764), param, null, 10000);
    }
    
    /**
     * Returns true when the app may go on to install content, and false once onNeedUpgrade has
     * been posted. It blocks on the network, so it runs on process's worker thread. Any failure,
     * including a reply that cannot be parsed, ends in onNeedUpgrade with no details instead of
     * letting startup continue.
     */
    public boolean isCurrentApplicationVersion(Context context) {
        // With app updates switched off, no request is made and the install always goes ahead.
        if (!isApplicationUpdate(context)) return true;

        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            // orchestra option get
            String version = decodeString(110,74,762);
            String updateType = OrchestraConfigManager.getInstance(context).getApplication().optString(decodeString(seed | 0x225,(seed | 0x225) & 0x19,759),"");
            // getString throws when the key is missing, which sends control to the catch below
            // even though the package name would normally replace this value.
            String appKey = OrchestraConfigManager.getInstance(context).getApplication().getString(decodeString(190,18,765)); 

            // resource option get
            try {
                // The installed package's versionName and packageName replace the configured
                // fallbacks; a NameNotFoundException keeps the configured values.
                PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = i.versionName;
                appKey  = i.packageName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(458,32,740));
            LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(840,seed + 1,seed | 0x2a4));
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(701,41,756)).append(getApplicationUpdateURL(context)).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(736,61,757)).append(appKey).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(295,61,755));
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(882,61,754)).append(version).toString());

            PluginResult result = checkApplicationUpgrade(context,appKey,version);
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(31,41,753)).append(getApplicationUpdateURL(context)).toString());

            // A transport failure or a non-OK status stops startup: onNeedUpgrade is posted with
            // false and nulls, and false is returned so that installProcess does not run.
            if (result.getStatus() != PluginResult.Status.OK.ordinal()) {
                LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                        }
                    }
                });
                return false;
            }
            JSONObject resultObj = new JSONObject(result.getMessage());

            // For the matching update type, the reply holds a nested JSON string under a fixed
            // key; a missing string is treated like a failed request.
            if (decodeString(273,48,764).equals(updateType)) {
                String ret = resultObj.optString(decodeString(739,23, seed | 0x2a1),null);
                if (ret == null) {
                    LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                            }
                        }
                    });
                    return false;
                }

                // Inside it, a dto object is parsed from a string field, and its result field must
                // equal a fixed value; otherwise the reply counts as failed.
                JSONObject resultJson = new JSONObject(ret);

                JSONObject dto = new JSONObject(resultJson.getString(decodeString(574,56,757)));
                if (!decodeString(seed | 0x304,75,761).equals(dto.optString(decodeString(551,41,760),""))) {
                    LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                            }
                        }
                    });
                    return false;
                }
                // isMust is true only when the field equals a fixed string; a missing field throws
                // and ends in the catch, which also reports an upgrade with no details.
                final boolean isMust = decodeString(670,34,766).equals(resultJson.getString(decodeString(489,encodedStrings[3],753)));
                final String apiVersionTmp = resultJson.optString(decodeString(432,seed & 0x3f,757), "");
                // optString returns the empty default when the key is absent. A value equal to a
                // fixed marker string is also mapped to empty, and an empty apiVersion converts to
                // 0 below.
                final String apiVersion = (apiVersionTmp == null || decodeString(655,13, seed | 0x2a1).equals(apiVersionTmp)) ? "" : apiVersionTmp;
                final String downloadURLTmp = resultJson.optString(decodeString(629,encodedStrings[3],755) , "");
                final String downloadURL = (downloadURLTmp == null || decodeString(655,13, seed | 0x2a1).equals(downloadURLTmp)) ? "" : downloadURLTmp;

                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(727,61,746)).append(isMust).append(decodeString(670,30,766)).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(905,61,749)).append(apiVersion).append(decodeString(670,30,766)).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(380,61,748)).append(downloadURL).append(decodeString(670,30,766)).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
                
                LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
                // Worked case: installed components 1, 2, 0 give 66048 and server components 1, 3
                // give 66304, so an upgrade is announced even when isMust is false. Equal versions
                // go ahead unless isMust is set.
                int currentVersion = convertVersionToInt(version);
                int apiVersionNumber = convertVersionToInt(apiVersion);
                if (isMust || currentVersion < apiVersionNumber) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNeedUpgrade(OrchestraContentsManager.this,isMust,apiVersion,downloadURL);
                            }
                        }
                    });
                    return false;
                } else {
                    return true;
                }
            }

            // The default reply format also holds a nested JSON string under the same fixed key;
            // the presence of a fixed error key inside it is handled as a failure.
            JSONObject resultJson = new JSONObject(resultObj.getString(decodeString(739,23, seed | 0x2a1)));

            if (resultJson.has(decodeString(806,28,759))) {
                LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                        }
                    }
                });
                return false;
            }

            // A missing contents object is also a failure. Within it the must flag and the version
            // are required, since getString throws when they are absent, while the download URL is
            // optional.
            JSONObject contentsJson = resultJson.optJSONObject(decodeString(870,encodedStrings[1] + 1,758));
            if(contentsJson == null) {
                LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                        }
                    }
                });
                return false;
            }

            final boolean isMust = decodeString(670,34,766).equals(contentsJson.getString(decodeString(215,encodedStrings[3],755)));
            final String apiVersion = contentsJson.getString(decodeString(1685,14,758));
            final String downloadURL = contentsJson.optString(decodeString(799,26,757));
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(189,61,750)).append(isMust).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(618,61,753)).append(apiVersion).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(691,61,752)).append(downloadURL).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));

            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
            int currentVersion = convertVersionToInt(version);
            int apiVersionNumber = convertVersionToInt(apiVersion);
            // Same decision as in the other format: a mandatory flag or a newer server version
            // posts onNeedUpgrade with the details and blocks the install.
            if (isMust || currentVersion < apiVersionNumber) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNeedUpgrade(OrchestraContentsManager.this,isMust,apiVersion,downloadURL);
                        }
                    }
                });
                return false;
            } else {
                return true;
            }
        } catch(Exception e) {
            LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(247,61,760));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNeedUpgrade(OrchestraContentsManager.this,false,null,null);
                    }
                }
            });
        }

        // Reached only from the catch.
        return false;
    }
    
    /**
     * Returns the installed content version from the version file under contentsPath, or the
     * version in the configuration when the file is absent or cannot be read. updateContentsList
     * sends this value with its request.
     */
    public String getContentsVersion(Context context) {
        String versionPath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0),contentsPath,decodeString(469,encodedStrings[3],755));
        File versionFile = new File(versionPath);
        if (!versionFile.exists()) return OrchestraConfigManager.getInstance(context).getContents().optString(decodeString(707,encodedStrings[3],760));
        
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(versionFile);
            // The whole file is read into an array of its length; a read that returns 0 or -1
            // before the array fills throws, which falls back to the configured version.
            byte[] body = new byte[(int) versionFile.length()];
            int receiveSize = 0;
            while (receiveSize < body.length) {
                int len = fis.read(body,receiveSize,(body.length - receiveSize));
                if (len <= 0) throw new Exception();
                receiveSize += len;
            }
            // Surrounding whitespace is trimmed and two fixed substrings are removed wherever they
            // occur before the value is used.
            return new String(body).trim().replace(decodeString(1690,113,seed | 0x2a4),"").replace(decodeString(1690,110,766),"");
        } catch (Exception e) {
            return OrchestraConfigManager.getInstance(context).getContents().optString(decodeString(707,encodedStrings[3],760));
        } finally {
            try {
                // fis is still null when opening failed; the NullPointerException from close is
                // absorbed by this catch.
                fis.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Returns true when the stored content version is older than the configured version, which
     * makes installProcess reinstall; a missing or unreadable version file returns false.
     */
    private boolean isInstalled(Context context) {
        String versionPath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0),contentsPath,decodeString(469,encodedStrings[3],755));
        File versionFile = new File(versionPath);
        if (!versionFile.exists()) return false;
        
        String version = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(versionFile);
            byte[] body = new byte[(int) versionFile.length()];
            int receiveSize = 0;
            while (receiveSize < body.length) {
                int len = fis.read(body,receiveSize,(body.length - receiveSize));
                if (len <= 0) throw new Exception();
                receiveSize += len;
            }
            version = new String(body).trim().replace(decodeString(1690,113,seed | 0x2a4),"").replace(decodeString(1690,110,766),"");
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {}
        }
        
        JSONObject contents = OrchestraConfigManager.getInstance(context).getContents();
        
        // Example: stored components 1, 0, 0 (65536) against configured 1, 1 (65792) returns true;
        // an equal or newer stored version returns false.
        return convertVersionToInt(version) < convertVersionToInt(contents.optString(decodeString(707,encodedStrings[3],760)));
    }
    
    /**
     * Returns true when the stored app version is older than the installed package's versionName,
     * or when no app version file exists yet, which is what triggers the first install. An
     * unreadable file or an unknown package returns false.
     */
    private boolean isAppUpdated(Context context) {
        String versionPath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0),contentsPath,decodeString(53,26,751));
        File versionFile = new File(versionPath);
        if (!versionFile.exists()) return true;
        
        String version = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(versionFile);
            byte[] body = new byte[(int) versionFile.length()];
            int receiveSize = 0;
            while (receiveSize < body.length) {
                int len = fis.read(body,receiveSize,(body.length - receiveSize));
                if (len <= 0) throw new Exception();
                receiveSize += len;
            }
            version = new String(body).trim().replace(decodeString(1690,113,seed | 0x2a4),"").replace(decodeString(1690,110,766),"");
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {}
        }
        
        try {
            String curVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return convertVersionToInt(version) < convertVersionToInt(curVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Requires free space of three times the zip asset's length and returns that amount when space
     * is short, or 0 when there is enough. Any exception, including openFd failing for an asset
     * stored compressed in the package, also returns 0, so the install goes ahead unchecked.
     */
    private long checkFreeSpaceForExtract(Context context, String fileName) {
        try {
            long freeSpace = getFreeSpace();
            AssetFileDescriptor fd = context.getAssets().openFd(fileName);

            if (freeSpace < fd.getLength()*3) return fd.getLength()*3;
        } catch (Exception e) {}
        return 0;
    }

    /**
     * Extracts every entry of a zip asset into wwwPath and returns false on any I/O failure. On
     * API levels below 11 with encrypted content, entries ending in the fixed suffix go to
     * encryptedPath instead. Each entry is streamed through one 8 KiB buffer and replaces any
     * existing file of the same name.
     */
    private boolean unzipFromAssets(Context context,String fileName) {
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            String zipPath = null;

            is = context.getAssets().open(fileName);
            zis = new ZipInputStream(is);

            ZipEntry entry = null;
            byte[] buffer = new byte[8192];

            while ((entry = zis.getNextEntry()) != null) {
                zipPath = entry.getName();

                // Entry names are joined to the root with the shared two-argument format pattern,
                // so each entry keeps its relative path.
                String filePath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), this.wwwPath,zipPath);
                if (Build.VERSION.SDK_INT < 11 && zipPath.toLowerCase().endsWith(decodeString(1677,77,764)) && isEncrypted(context)) {
                    filePath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0),this.encryptedPath,zipPath);
                }
                File file = new File(filePath);
                // Directory entries only create their directory. File entries create any missing
                // parents themselves, so archives without directory entries still extract.
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    zis.closeEntry();
                    continue;
                }
                else {
                    // Parents are built one component at a time under wwwPath; the last component
                    // is the file name and is skipped.
                    String[] dirs = zipPath.split(decodeString(58,31,765));
                    String currentDir = this.wwwPath;
                    for (int i = 0; i < dirs.length - 1; i++) {
                        currentDir = new StringBuilder(currentDir).append(decodeString(825,76,766)).append(dirs[i]).toString();

                        File tmp = new File(currentDir);
                        if (!tmp.exists()) {
                            tmp.mkdirs();
                        }
                    }

                    // For entries sent to encryptedPath, the same parents are also built under
                    // encryptedPath, where the file is actually written; the parents under wwwPath
                    // are still created as well.
                    if (Build.VERSION.SDK_INT < 11 && zipPath.toLowerCase().endsWith(decodeString(1677,77,764)) && isEncrypted(context)) {
                        currentDir = this.encryptedPath;
                        for (int i = 0; i < dirs.length - 1; i++) {
                            currentDir = new StringBuilder(currentDir).append(decodeString(825,76,766)).append(dirs[i]).toString();

                            File tmp = new File(currentDir);
                            if (!tmp.exists()) {
                                tmp.mkdirs();
                            }
                        }
                    }
                }

                if (file.exists()) {
                    file.delete();
                }

                // create new empty file
                file.createNewFile();

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath);
                    int len = 0;
                    // zis.read returns -1 at the end of the current entry, not of the whole
                    // archive, so each file receives only its own bytes.
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    try {
                        fos.close();
                    } catch (Exception e) {}
                }
                zis.closeEntry();
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                zis.close();
            } catch (IOException e) {}
        }

        // Reached only when every entry was written.
        return true;
    }

    /**
     * Same extraction as unzipFromAssets, but reading an archive file on disk and checking where
     * every entry lands; writeContents calls it with the downloaded temporary archive.
     */
    private boolean unzipFromFile(Context context, String fileName) {
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            String zipPath = null;

            is = new FileInputStream(fileName);
            zis = new ZipInputStream(is);

            ZipEntry entry = null;
            byte[] buffer = new byte[8192];

            while ((entry = zis.getNextEntry()) != null) {
                zipPath = entry.getName();

                String filePath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), this.wwwPath,zipPath);
                if (Build.VERSION.SDK_INT < 11 && zipPath.toLowerCase().endsWith(decodeString(1677,77,764)) && isEncrypted(context)) {
                    filePath = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0),this.encryptedPath,zipPath);
                }
                File file = new File(filePath);
                // reject entries that would end up outside the contents directories
                String canonicalPath = file.getCanonicalPath();
                // The separator is appended before comparing so that a sibling directory such as
                // W2 does not count as inside W; canonical paths resolve parent references and
                // symbolic links first.
                if (!canonicalPath.startsWith(new File(this.wwwPath).getCanonicalPath() + File.separator)
                        && !canonicalPath.startsWith(new File(this.encryptedPath).getCanonicalPath() + File.separator)) {
                    // Rejection ends the whole archive with false; files already extracted from
                    // earlier entries stay in place.
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    zis.closeEntry();
                    continue;
                }
                else {
                    String[] dirs = zipPath.split(decodeString(58,31,765));
                    String currentDir = this.wwwPath;
                    for (int i = 0; i < dirs.length - 1; i++) {
                        currentDir = new StringBuilder(currentDir).append(decodeString(825,76,766)).append(dirs[i]).toString();

                        File tmp = new File(currentDir);
                        if (!tmp.exists()) {
                            tmp.mkdirs();
                        }
                    }

                    if (Build.VERSION.SDK_INT < 11 && zipPath.toLowerCase().endsWith(decodeString(1677,77,764)) && isEncrypted(context)) {
                        currentDir = this.encryptedPath;
                        for (int i = 0; i < dirs.length - 1; i++) {
                            currentDir = new StringBuilder(currentDir).append(decodeString(825,76,766)).append(dirs[i]).toString();

                            File tmp = new File(currentDir);
                            if (!tmp.exists()) {
                                tmp.mkdirs();
                            }
                        }
                    }
                }

                if (file.exists()) {
                    file.delete();
                }

                // create new empty file
                file.createNewFile();

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath);
                    int len = 0;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    try {
                        fos.close();
                    } catch (Exception e) {}
                }
                zis.closeEntry();
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                zis.close();
            } catch (IOException e) {}
        }

        return true;
    }
    
    private long sizeOfPath(Context context,String fileName) {
        return 20000000;
    }
    
    /**
     * Returns the required byte count when it exceeds free space, and 0 otherwise; installProcess
     * treats any positive value as insufficient space.
     */
    private long checkFreeSpaceForCopy(Context context, String path) {
        long reqSize = sizeOfPath(context,path);
        long freeSpace = getFreeSpace();
        
        if (reqSize > freeSpace) return reqSize;
        
        return 0;
    }
    
    /**
     * Copies the asset path from to the filesystem path to, recursing through asset directories.
     * AssetManager.list returns an empty array for a plain file, which is how a leaf is
     * recognised. With a non-null filter only files whose extension equals it are written, but
     * skipped files still count as success. Returns false at the first failure; files copied
     * before it remain.
     */
    private boolean copyFiles(Context context, String from, String to, String filter) {
        try {
            File toFile = new File(to);
            String[] fileList = context.getAssets().list(from);
            if (fileList.length == 0) {
                String extName = getExtension(from);
                // The extension is the text after the last separator match in from.
                if (filter == null || filter.equals(extName)) {
                    if (toFile.exists()) {
                        toFile.delete();
                    }

                    // create new empty file
                    toFile.createNewFile();

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = context.getAssets().open(from);
                        fos = new FileOutputStream(to);
                        byte[] buffer = new byte[1024*64];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        try {
                            is.close();
                        } catch (Exception e) {}
                        try {
                            fos.close();
                        } catch (Exception e) {}
                    }
                }
                return true;
            }

            // Target directories are created together with any missing parents; an existing
            // directory is reused.
            if (!toFile.exists() && !toFile.mkdirs()) {
                return false;
            }

            // Child paths are formed with the same two-argument format pattern on both sides,
            // which keeps the asset layout.
            for (String name : fileList) {
                if (!copyFiles(context, String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), from, name),
                        String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), to, name), filter)) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * Records the configured content version in the version file under contentsPath, replacing any
     * earlier file. Returns false if the file cannot be recreated or written. getContentsVersion
     * and isInstalled read the file back.
     */
    private boolean writeVersion(Context context) {
        FileOutputStream fos = null;
        try {
            String snippet = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), this.contentsPath,decodeString(469,encodedStrings[3],755));
            File file = new File(snippet);

            // Because the file is deleted first, a false from createNewFile means the location
            // cannot be written, not that the file already existed.
            file.delete();
            if (file.createNewFile()) {
                JSONObject contents = OrchestraConfigManager.getInstance(context).getContents();
                byte[] bytes = contents.optString(decodeString(707,encodedStrings[3],760)).getBytes(decodeString(317,38, seed | 0x2a0));
                fos = new FileOutputStream(snippet);
                fos.write(bytes);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {}
        }

        return true;
    }
    
    /**
     * Stores the package's versionName so that isAppUpdated can detect an app upgrade on later
     * launches.
     */
    private boolean writeAppVersion(Context context) {
        FileOutputStream fos = null;
        try {
            String snippet = String.format(decodeString(seed | 0x81,seed - 4, seed | 0x2a0), this.contentsPath,decodeString(53,26,751));
            File file = new File(snippet);

            file.delete();
            if (file.createNewFile()) {
                String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                byte[] bytes = appVersion.getBytes(decodeString(317,38, seed | 0x2a0));
                fos = new FileOutputStream(snippet);
                fos.write(bytes);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {}
        }

        return true;     
    }
    
    /**
     * Overload used by updateContents to record the version of each downloaded item as soon as it
     * is applied.
     */
    private boolean writeVersion(Context context, String version) {
        FileOutputStream fos = null;
        try {
            String snippet = String.format(decodeString( seed | 0x81,seed-4, seed | 0x2a0), this.contentsPath,decodeString(469,encodedStrings[3],755));
            File file = new File(snippet);

            file.delete();
            if (file.createNewFile()) {
                byte[] bytes = version.getBytes(decodeString(317,38, seed | 0x2a0));
                fos = new FileOutputStream(snippet);
                fos.write(bytes);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {}
        }

        return true;
    }
    
    /**
     * Runs the download-based update only when the configuration enables updates and the caller
     * asked for the check; otherwise, or after a successful update, it posts onCompleted. A failed
     * update posts onUpdateFailed and skips onCompleted.
     */
    private void updateContentProcess(final Context context, boolean isUpdateCheck) {
        
        final Handler handler = new Handler(Looper.getMainLooper());
        if (isContentsUpdate(context) && isUpdateCheck) {
            final JSONObject error = updateContents(context);
            if (error != null) {
                handler.post(new Runnable() {
                    
                    // Local table for this Runnable's own decodeString, which produces the keys
                    // read from the error object.
                    private static final byte[] encodedBytes = {101, 8 ,115 ,5 ,14, -9 ,3 ,0 ,-12, 15, -39, 39, -6 , 11};
                    private static int seed = 106;
                    
                    @Override
                    public void run() {
                        if (listener != null) {
                            // optInt gives 0 and optJSONObject gives null when error lacks the
                            // corresponding key.
                            listener.onUpdateFailed(OrchestraContentsManager.this,error.optInt(decodeString(encodedBytes[7] + 1,- (encodedBytes[7] + 1),(encodedBytes[7] + 1) & (- (encodedBytes[7] + 1))).intern()),error.optJSONObject(decodeString(encodedBytes[7],encodedBytes[7] + 2,encodedBytes[7]).intern()));
                        }
                    }
                    
                    // Builds a byte string of length 8 - cnt*4. The first byte is 117 - mask*18,
                    // and each later byte adds an entry of encodedBytes minus 2, starting at index
                    // from + 5. new String(bytes, 0) uses each byte as the low half of a char
                    // whose high half is zero.
                    private static String decodeString(int cnt, int from, int mask) {
                        int to = 8 - cnt*4;
                        int offset = 117 - (mask*18);
                        int i = from + 4;
                        int j = 0;
                        int t = to - 1;
                        byte[] value = new byte[to];
                        if (encodedBytes == null) {
                            offset += t;
                            offset -= 2;
                        }
                        for (;;) {
                            value[j] = (byte) offset;
                            if (j == t) return new String(value, 0);
                            i++;
                            j++;
                            offset += encodedBytes[i];
                            offset -= 2;
                        }
                    }
                });
                // Returning here keeps onCompleted from following a failure.
                return;
            }
        }
        // Posted after any onUpdated that updateContents queued on the same looper, so listeners
        // see onUpdated first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompleted(OrchestraContentsManager.this);
                }
            }
        });
    }
    
    /**
     * Only asks the server whether content updates exist; nothing is downloaded or installed.
     * onUpdateCheckStarted fires synchronously, the request runs on a new thread, and the answer
     * is posted to the main looper.
     */
    public void checkContentsUpdate(final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        
        if (listener != null) {
            listener.onUpdateCheckStarted(this);
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both null from a failed request and an empty array make hasUpdate false.
                final JSONArray contents = updateContentsList(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUpdateCheckEnded(OrchestraContentsManager.this,contents != null && contents.length() > 0);
                        }
                    }
                });
            }
        }).start();
    }
    
    /**
     * Fetches the update list and applies its items in order, downloading and extracting each one
     * and then recording its version. Returns null on success, or an error object with code 4
     * (general failure), 5 (low space, with an info object) or 6 (version write failure). The
     * version file is updated after every item, so a failure partway leaves the earlier items
     * installed and recorded.
     */
    private JSONObject updateContents(Context context) {
        try {
            String updateType = OrchestraConfigManager.getInstance(context).getApplication().optString(decodeString(seed | 0x225,(seed | 0x225) & 0x19,759),"");

            String proxyURL = getContentsDownloadURL(context);
            JSONArray list = updateContentsList(context);
            // A failed list request is reported as a content update failure with code 4.
            if (list == null) {
                JSONObject error = new JSONObject();
                error.put(decodeString(309,seed & 0x3c,(seed & 0x3c) | 0x2e3), 4);
                return error;
            }

            for (int i = 0; i < list.length(); i++) {
                JSONObject cont = list.getJSONObject(i);

                String path = null;
                String version = null;
                long size = 0;

                // Field names differ between the two server formats; for the matching type,
                // updateContentsList rewrites some field names before this point.
                if (decodeString(273,48,764).equals(updateType)) {
                    path = cont.getString(decodeString(237,seed & 0x3c,750));
                    version = String.valueOf(cont.getInt(decodeString(204,seed & 0x3c,752)));
                    // The advertised size is multiplied by four to get the space to reserve: an
                    // advertised 5242880 needs 20,971,520 free bytes and is reported as 20.0 in
                    // the error info. getInt, getString and parseLong throw on missing or
                    // malformed fields, which ends in code 4.
                    size = Long.parseLong(cont.getString(decodeString(605,24,749)))*4;
                } else {
                    path = cont.getString(decodeString(106,seed & 0x3c,752));
                    version = String.valueOf(cont.getInt(decodeString(403,seed & 0x3c,754)));
                    size = Long.parseLong(cont.getString(decodeString(670,24,751)))*4;
                }

                // When a download base is configured, the item path is appended to it; otherwise
                // the path must already be a full URL.
                if (proxyURL != null && !"".equals(proxyURL)) {
                    path = new StringBuilder(proxyURL).append(path).toString();
                }

                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(825,61,747)).append(path).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(773,61,749)).append(version).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(423,61,746)).append(size).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));

                if (size > getFreeSpace()) {
                    JSONObject error = new JSONObject();
                    error.put(decodeString(309,seed & 0x3c,(seed & 0x3c) | 0x2e3), 5);
                    JSONObject error_info = new JSONObject();
                    error_info.put(decodeString(1706,13,758), ((float)(size)/(float)(1024*1024)));
                    error.put(decodeString(148,encodedStrings[3] + 1,(encodedStrings[3] + 1) | 0x2f1), error_info);
                    return error;
                }

                // A writeContents failure covers download, write and extraction errors alike, all
                // reported as code 4.
                if(!writeContents(context,path, version)) {
                    JSONObject error = new JSONObject();
                    error.put(decodeString(309,seed & 0x3c,(seed & 0x3c) | 0x2e3), 4);
                    return error;
                }
                // Recording the version per item means that getContentsVersion, which is sent with
                // the next list request, reflects the last applied item.
                if(!writeVersion(context,version)) {
                    JSONObject error = new JSONObject();
                    error.put(decodeString(309,seed & 0x3c,(seed & 0x3c) | 0x2e3), 6);
                    return error;
                }
            }
            
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));
            // onUpdated is posted only when at least one item was applied, and it is queued before
            // updateContentProcess posts onCompleted.
            if (list.length() > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUpdated(OrchestraContentsManager.this);
                        }
                    }
                });
            }
        } catch(Exception e) {
            JSONObject error = new JSONObject();
            try {
                error.put(decodeString(309,seed & 0x3c,(seed & 0x3c) | 0x2e3), 4);
            } catch (Exception e1) {}
            return error;
        }
        return null;
    }
    
    /**
     * Asks the update server for content items, sending getContentsVersion. Returns the item
     * array, an empty array when there is nothing to apply, or null when the request or reply
     * fails. Each request waits up to 180 seconds, so this runs only on worker threads.
     */
    private JSONArray updateContentsList(Context context) {
        try {
            // orchestra option get
            String updateType = OrchestraConfigManager.getInstance(context).getApplication().optString(decodeString(seed | 0x225,(seed | 0x225) & 0x19,759),"");
            // getString throws when the app key is missing from the configuration, which returns
            // null before any request is sent.
            String appKey = OrchestraConfigManager.getInstance(context).getApplication().getString(decodeString(190,18,765)); 

            // resource option get
            try {
                // The installed package name replaces the configured app key when it is available.
                PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appKey = i.packageName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(339,32,744));
            LifecycleLogger.logMessage(decodeString(526,44,764),decodeString(840,seed + 1,seed | 0x2a4));
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(701,41,756)).append(getContentsUpdateURL(context)).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(736,61,757)).append(appKey).toString());
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(295,61,755));
            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(773,61,749)).append(getContentsVersion(context)).toString());

            OFHTTP http = new OFHTTP();

            PluginResult result = null;
            // Default format: a key-value request carrying the app key, a fixed value and the
            // current content version.
            if (!decodeString(273,48,764).equals(updateType)) {
                JSONObject param = new JSONObject();
                param.put(decodeString(241,seed & 0x3f,(seed & 0x3f) | 0x2e0),appKey);
                param.put(decodeString(119,seed & 0x3f,761),decodeString(739,58,766));
                param.put(decodeString(403,seed & 0x3c,754),getContentsVersion(context));


                // paramString is the query text used for logging and, when a proxy is set, as part
                // of the forwarded URL.
                String paramString = "";
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = param.optString(key);
                    paramString = new StringBuilder(paramString).append(String.format(decodeString(545,seed - 4,761), key, value)).toString();
                }

                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(677,61,759)).append(getContentsUpdateURL(context)).append(decodeString(739,60,766)).append(paramString).toString());
                LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(840,seed + 1, seed | 0x2a4));

                // With a proxy configured, the request goes to the proxy and param is replaced by
                // a single entry holding the full update URL with the query text appended; without
                // one, param goes straight to the update URL.
                String updateURL = getContentsProxyURL(context);
                if (updateURL != null && !"".equals(updateURL)) {
                    JSONObject proxy = new JSONObject();
                    proxy.put(decodeString(790,seed & 0x3c,751), new StringBuilder(getContentsUpdateURL(context)).append(decodeString(739,60,766)).append(paramString).toString());
                    param = proxy;
                } else {
                    updateURL = getContentsUpdateURL(context);
                }

                result = http.sendSyncRequestTo(updateURL, decodeString(775,52,764), param, null, 180000);
            } else {
                JSONObject makeParam = new JSONObject();
                makeParam.put(decodeString(267,56,755),decodeString(seed | 0x681,encodedStrings[1],encodedStrings[1] | 0x2e2));
                makeParam.put(decodeString(840,seed & 0x3c,(seed & 0x3c) | 0x2e0),decodeString(seed | 0xa1,encodedStrings[3] + 1, seed |0x2a0));
                makeParam.put(decodeString(744,seed & 0x3f,761),decodeString(0,40,765));
                makeParam.put(decodeString(560,encodedStrings[1],757),decodeString(284,43,755));

                // The other format sends a JSON text body built by concatenation, trimming a
                // trailing separator from the URL as checkApplicationUpgrade does; no proxy is
                // used on this path.
                String updateURL = getContentsUpdateURL(context);
                if (updateURL != null && updateURL.endsWith(decodeString(825,76,766))) {
                    updateURL = updateURL.substring(0,updateURL.length() - 1);
                }

                String json = new StringBuilder(decodeString(1675,0,0)).append(appKey).append(decodeString(524,seed - 1,732)).append(getContentsVersion(context)).append(decodeString(149,seed - 1, (seed - 1) | 0x2a4)).toString();
                LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(652,25,753)).append(json).append(decodeString(670,30,766)).toString());
                result = http.sendSyncRequestTo(updateURL, decodeString(57,43,763), json, makeParam, 180000);
            }

            LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(31,41,753)).append(getContentsUpdateURL(context)).toString());

            // Any non-OK status is a failure and yields null.
            if (result.getStatus() != PluginResult.Status.OK.ordinal()) {
                LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(247,61,760));
                return null;
            }

            JSONObject resultObj = new JSONObject(result.getMessage());

            if (decodeString(273,48,764).equals(updateType)) {
                String ret = resultObj.optString(decodeString(739,23,seed | 0x2a1),null);
                if (ret == null) {
                    LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(seed & 0x37,61,748));
                    return null;
                }

                JSONObject resultJson = new JSONObject(ret);

                JSONObject dto = new JSONObject(resultJson.getString(decodeString(574,56,757)));
                // The dto result field must equal a fixed success value. If that field is missing,
                // the getString inside the log message throws, and the catch also returns null.
                if (!decodeString(seed | 0x304,75,761).equals(dto.optString(decodeString(551,41,760)))) {
                    LifecycleLogger.logMessage(decodeString(526,44,764),new StringBuilder(decodeString(141,61,746)).append(dto.getString(decodeString(551,41,760))).append(decodeString(670,30,766)).toString());
                    return null;
                }

                // A missing item array falls through to the empty result, which means no update.
                JSONArray clst = resultJson.optJSONArray(decodeString(756,encodedStrings[1] + 1,757));
                if (clst != null) {
                    // The renames run String.replace on the serialized array text, so every
                    // occurrence is rewritten, in keys and values alike, before the text is parsed
                    // back.
                    String json = clst.toString().replace(decodeString(119,seed & 0x3f,761), decodeString(1698,seed & 0x3f,760));
                    json = json.replace(decodeString(403,seed & 0x3c,754), decodeString(seed + 2,(seed + 2) & 0x3a,752));
                    json = json.replace(decodeString(271,seed >>> 2,seed | 0x2a0), decodeString(565,seed >>> 2 ,761));
                    json = json.replace(decodeString(106,seed & 0x3c,752), decodeString(237,seed & 0x3c,750));
                    json = json.replace(decodeString(476,seed & 0x3f,759), decodeString(834,seed & 0x3f,757));
                    json = json.replace(decodeString(670,24,751), decodeString(605,24,749));
                    JSONArray retList = new JSONArray(json);
                    if (retList.length() == 0) LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(173,61,756));
                    return retList;
                }
            } else {
                // Default reply: a nested JSON string under a fixed key. An error key inside it
                // means failure, and the items are in an array inside a contents object.
                JSONObject resultJson = new JSONObject(resultObj.getString(decodeString(739,23,seed | 0x2a1)));

                if (resultJson.has(decodeString(806,28,759))) {
                    LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(247,61,760));
                    return null;
                }

                JSONObject contentsJson = resultJson.optJSONObject(decodeString(870,encodedStrings[1] + 1,758));
                if (contentsJson != null) {
                    JSONArray clst = contentsJson.optJSONArray(decodeString(756,encodedStrings[1] + 1,757));
                    if (clst != null) {
                        if (clst.length() == 0) LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(173,61,756));
                        return clst;
                    }
                }
            }
            // The reply was parsed but held no item array, so it is treated as up to date.
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(173,61,756));
            return new JSONArray();
        } catch (Exception e) {
            LifecycleLogger.logMessage(decodeString(526,44,764), decodeString(247,61,760));
        }
        // Reached only from the catch, so callers can tell a failure (null) apart from no updates
        // (an empty array).
        return null;
    }
    
    /**
     * Downloads one update archive and extracts it into wwwPath. The contentsPath parameter hides
     * the field of the same name and holds the download URL here. Returns false for any failed
     * step; on success the temporary archive is deleted.
     */
    private boolean writeContents(Context context, String contentsPath, String version) {
        OFHTTP http = new OFHTTP();
        
        PluginResult result = null;
        // Through a proxy, the real URL travels as a request parameter; otherwise the URL is
        // requested directly. Both requests wait up to 180 seconds.
        String proxyURL = getContentsProxyURL(context);
        if (proxyURL != null && !"".equals(proxyURL)) {
            JSONObject proxy = new JSONObject();
            try {
                proxy.put(decodeString(790,seed & 0x3c,751), contentsPath);
            } catch (JSONException e) {
                return false;
            }
            
            result = http.sendSyncRequestTo(proxyURL, decodeString(775,52,764), proxy, null, 180000);
        } else {
            result = http.sendSyncRequestTo(contentsPath, decodeString(775,52,764), null, null, 180000);
        }
        
        if (result.getStatus() != PluginResult.Status.OK.ordinal()) {
            return false;
        }
        
        Object value = null;
        try {
            // The archive bytes are expected as a byte array under a fixed key in the result's
            // map; any other shape, including a result object that is not a map, returns false.
            value = ((Map<String,Object>) result.getObject()).get(decodeString(739,23,seed | 0x2a1));
        } catch (Exception e) {
            return false;
        }
        if (!(value instanceof byte[])) {
            return false;
        }
        
        FileOutputStream fos = null;
        try {
            byte[] body = (byte[]) value;
            JSONObject obj = OrchestraConfigManager.getInstance(context).getContents().getJSONObject(decodeString(152,11,763));
            // The temporary file name combines tempPath, the item version and the configured
            // archive name, so items with different versions get different files.
            String tempFile = String.format(decodeString(888,seed - 4,760), this.tempPath,version,obj.get(decodeString(121,1,764)));
            File file = new File(tempFile);

            file.delete();
            if (file.createNewFile()) {
                fos = new FileOutputStream(tempFile);
                fos.write(body);
            } else {
                return false;
            }

            // the downloaded archive is closed before it is extracted
            try {
                fos.close();
            } catch (Exception e) {}
            
            // After a failed extraction the temporary file is not removed here.
            if (!unzipFromFile(context,tempFile)) return false;
            file.delete();
        } catch (Exception e) {
            return false;
        } finally {
            // Closing again after the early close is harmless, and it releases the stream when an
            // exception interrupted the write.
            try {
                fos.close();
            } catch (Exception e) {}
        }
        
        return true;
    }
    
    /**
     * Reads a file in full, decodes it with KISACrypto, and returns the decoded bytes minus their
     * last 32 as a stream. Returns null when the file is missing or unreadable. The stream holds
     * the whole content in memory.
     */
    public ByteArrayInputStream decryptJavascript(Context context, String url) {
        File file = new File(url);
        if (!file.exists()) return null;
        FileInputStream fis = null;
        byte[] body = null;
        try {
            fis = new FileInputStream(file);
            body = new byte[(int) file.length()];
            int receiveSize = 0;
            while (receiveSize < body.length) {
                int len = fis.read(body,receiveSize,(body.length - receiveSize));
                if (len <= 0) throw new Exception();
                receiveSize += len;
            }
        } catch (Exception e) {
            return null;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {}
        }
        
        byte[] retBody = (new KISACrypto(context)).deCodeByte(body);
        // The final 32 bytes of the decoded data are left out, the same as in
        // decryptNCopyJavascript.
        ByteArrayInputStream bais = new ByteArrayInputStream(retBody,0,retBody.length - 32);
        return bais;
    }
    
    /**
     * Creates a plain file at url from its encrypted counterpart and returns its text. When url
     * already exists it returns null without reading anything, so null means either already
     * present or failed. The source path is url with wwwPath replaced by encryptedPath.
     */
    public String decryptNCopyJavascript(Context context, String url) {
        File file = new File(url);
        try {
            if (file.exists()) {
                return null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        // replaceAll treats wwwPath as a regular expression and encryptedPath as a replacement
        // pattern, and it replaces every match in url.
        String encryptedURL = url.replaceAll(this.wwwPath,this.encryptedPath);
        File encryptedFile = new File(encryptedURL);
        FileInputStream fis = null;
        
        byte[] body = null;
        try {
            fis = new FileInputStream(encryptedFile);
            body = new byte[(int) encryptedFile.length()];
            int receiveSize = 0;
            while (receiveSize < body.length) {
                int len = fis.read(body,receiveSize,(body.length - receiveSize));
                if (len <= 0) throw new Exception();
                receiveSize += len;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {}
        }

        byte[] retBody = (new KISACrypto(context)).deCodeByte(body);
        // Same 32-byte trim as decryptJavascript; the written file and the returned string both
        // hold retLength bytes.
        int retLength = retBody.length - 32;
        
        FileOutputStream fos = null;
        try {
            // The parent directory of url must exist; otherwise createNewFile throws and null is
            // returned.
            file.createNewFile();
            fos = new FileOutputStream(url);
            fos.write(retBody,0,retLength);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {}
        }
        try {
            // The text is decoded with a fixed charset name; an unsupported name returns null even
            // though the file has already been written.
            return new String(retBody,0,retLength,decodeString(317,38, seed | 0x2a0));
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Builds a string of 767 - up characters. The first character's code is 123 - count, and each
     * later one adds an entry of encodedStrings minus 7186, starting at index 1759 - from. Results
     * are interned, so repeated calls with the same arguments return the same String instance. The
     * arguments must keep the walk inside the table, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private static String decodeString(int from, int count, int up) {
        int j = 0;
        int size = 767 - up;
        int offset = 123 - count;
        int i = 1758 - from;
        short[] values = encodedStrings;
        char[] output = new char[size];
        if (values == null) {
            offset = offset + size - 7186;
        }
        for (;;) {
            int k = j;
            i++;
            j++;
            output[k] = (char) offset;
            // With up 760 the loop stops after writing 7 characters; size must be at least 1,
            // because the first character is written before the length check.
            if (j == size) return new String(output).intern();
            offset = offset + values[i] - 7186;
        }
    }
}
