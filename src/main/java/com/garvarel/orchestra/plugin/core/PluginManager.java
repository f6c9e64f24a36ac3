package com.garvarel.orchestra.plugin.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins a page may call, by name. One instance serves every call to a name; it is made when
 * registered with loadOnStart, else on its first call.
 */
public class PluginManager {

    private static PluginManager instance;

    private final Map<String, Class<? extends Plugin>> classes = new HashMap<String, Class<? extends Plugin>>();
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Registers pluginClass under name, replacing an earlier registration of that name.
     */
    public synchronized void addPlugin(String name, Class<? extends Plugin> pluginClass, boolean loadOnStart) {
        classes.put(name, pluginClass);
        plugins.remove(name);
        if (loadOnStart) {
            getPlugin(name);
        }
    }

    /**
     * The instance registered under name, or null when no class is registered under it or the
     * class cannot be made.
     */
    public synchronized Plugin getPlugin(String name) {
        Plugin plugin = plugins.get(name);
        if (plugin == null && name != null) {
            Class<? extends Plugin> pluginClass = classes.get(name);
            if (pluginClass == null) return null;
            try {
                plugin = pluginClass.newInstance();
            } catch (Exception e) {
                return null;
            }
            plugins.put(name, plugin);
        }
        return plugin;
    }

    /** The name plugin was registered under, or null. */
    public synchronized String getName(Plugin plugin) {
        for (Map.Entry<String, Plugin> entry : plugins.entrySet()) {
            if (entry.getValue() == plugin) return entry.getKey();
        }
        return null;
    }
}
