/*
 * Android application class that initialises app files, registers the plugins listed in the
 * configuration with the PluginManager, and releases the HTTP plugin's resources on termination.
 * It also keeps a per-process map of named objects that other code registers, reads and removes by
 * key, with each key accepted once until it is removed.
 */
package com.garvarel.orchestra.core;

import android.app.Application;

import com.garvarel.orchestra.plugin.OFHTTP;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Iterator;

import util.AppFiles;
import util.LifecycleLogger;

import org.json.JSONObject;

public class OrchestraApplication extends Application {

    private static final byte[] encodedBytes = new byte[]{100, -128, -105, 126, -5, -22, -3, -1, 16, -23, 7, -8, 4, -8, 4, -18, 2, -2, -76, -13, 80, -68, -14, -9, 10, 1, -6, -24, 86, -85, 10, -5, -5, -13, -4, 12, -16, 10, -2, -1, -6, 13, -12, 8, -21, -3};
    private static int keySeed = 161;
    /**
     * Keys are unique: registerGlobalObject refuses an existing key, so replacing a value means
     * calling removeGlobalObject first.
     */
    private final HashMap<String, Object> globalStorageMap = new HashMap<>();
    public Class<?> mMainClass;

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int offsetLeft, int offsetMiddle, int position) {
        // Output length is 22 - offsetLeft and the first byte is 116 - position; each later byte
        // subtracts source[index] + 3, with index advanced before each read so the first read is
        // at 42 - offsetMiddle.
        int current = 116 - position;
        int index = 41 - offsetMiddle;
        int length = 22 - offsetLeft;
        byte[] source = encodedBytes;
        byte[] decodedChars = new byte[length];
        int lastPos = decodedChars.length - 1;
        if (source == null) {
            current = current + -lastPos - 3;
        }
        int decodedPos = 0;

        while (true) {
            ++index;
            decodedChars[decodedPos] = (byte) current;
            if (decodedPos == lastPos) {
                return new String(decodedChars, 0);
            }

            ++decodedPos;
            current = current + -source[index] - 3;
        }
    }

    public final Object getGlobalObject(String string) {
        // Returns null both for an absent key and for a key stored with a null value.
        return globalStorageMap.get(string);
    }

    public final void registerGlobalObject(String string, Object object) {
        // containsKey rather than get, so a key registered with a null value still counts as
        // taken.
        if (globalStorageMap.containsKey(string)) {
            // The message is the key followed by a fixed decoded suffix; String.valueOf renders a
            // null key as "null".
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(string)).append(decodeString(encodedBytes[25] - 1, -encodedBytes[27], 84).intern()).toString());
        }
        globalStorageMap.put(string, object);
    }

    public final Object removeGlobalObject(String string) {
        // Returns the removed object or null, and frees the key for a later registerGlobalObject.
        return globalStorageMap.remove(string);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppFiles.init(this);
        registerPlugin();
    }

    /**
     * Subclasses can override this hook; an override that does not call super.registerPlugin()
     * skips the configured default plugins.
     */
    protected void registerPlugin() {
        registerDefaultPlugin();
    }

    private void registerDefaultPlugin() {
        PluginManager pluginManager = PluginManager.getInstance(getApplicationContext());
        JSONObject defaultPlugins;
        try {
            defaultPlugins = OrchestraConfigManager.getInstance(getApplicationContext()).getPlugins();
        } catch (RuntimeException e) {
            // The configuration asset could not be read: no plugin is registered.
            LifecycleLogger.log(getClass().getName(), e.toString());
            return;
        }
        // Each key of the plugins object becomes the plugin name passed to addPlugin.
        for (Iterator<String> pluginEntries = defaultPlugins.keys(); pluginEntries.hasNext(); ) {
            String entryName = pluginEntries.next();
            JSONObject entryObject = defaultPlugins.optJSONObject(entryName);
            // Entries without the class key are skipped; the same decodeString arguments on the
            // next line read that key's value.
            if (entryObject.has(decodeString(encodedBytes[8] + 1, encodedBytes[25] - 1, encodedBytes[25] - 1 | 17).intern())) {
                String entryClass = entryObject.optString(decodeString(encodedBytes[8] + 1, encodedBytes[25] - 1, encodedBytes[25] - 1 | 17).intern(), null);
                String entryLoadOnStart = entryObject.optString(decodeString(encodedBytes[10], 38, -encodedBytes[44]).intern());
                // optString returns an empty string when the load flag is missing, so loadOnStart
                // is true only when the value equals the decoded literal exactly.
                boolean loadOnStart = entryLoadOnStart.equals(decodeString(-encodedBytes[15], -encodedBytes[6], -encodedBytes[6] - 3).intern());
                try {
                    // forName throws for an unknown class and asSubclass throws ClassCastException
                    // for a class that is not a Plugin; either is logged and the loop moves on to
                    // the next entry.
                    pluginManager.addPlugin(entryName, Class.forName(entryClass).asSubclass(Plugin.class), loadOnStart);
                } catch (Exception e) {
                    LifecycleLogger.log(getClass().getName(), e.toString());
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this release does not run on
        // production devices.
        OFHTTP.release(getApplicationContext());
        super.onTerminate();
    }

    public Class<?> getMainClass() {
        // No code in this class assigns mMainClass, so this returns null until another class sets
        // the public field.
        return mMainClass;
    }
}
