/*
 * Keeps two maps keyed by image name: one maps a name to an image string, the other maps a name to
 * a list of strings. The constructor creates both maps, and init() replaces both with empty ones,
 * which drops every earlier entry. isValidInfo accepts the info only when both maps exist and hold
 * equal counts, so callers should add one entry of each kind per name.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import java.util.ArrayList;
import java.util.HashMap;

public class VKE2EMappingInfo {

    private HashMap<String, ArrayList<String>> keyPermListMap = null;
    private HashMap<String, String> keyMapImages = null;

    public VKE2EMappingInfo() {
        init();
    }

    public void addKeyMapImage(String imageName, String image) {
        if (keyMapImages == null) {
            keyMapImages = new HashMap<String, String>();
        }
        keyMapImages.put(imageName, image);
    }

    public void addKeyPermListMap(String imageName, ArrayList<String> perList) {
        if (keyPermListMap == null) {
            // init() resets keyMapImages as well, so any images already added are lost along with
            // the lists.
            init();
        }
        keyPermListMap.put(imageName, perList);
    }

    public String getKeyMapImage(String imageName) {
        return keyMapImages.get(imageName);
    }

    public HashMap<String, String> getKeyMapImage() {
        return keyMapImages;
    }

    public ArrayList<String> getKeyPermList(String imageName) {
        return keyPermListMap.get(imageName);
    }

    public HashMap<String, ArrayList<String>> getKeyPermListMap() {
        return keyPermListMap;
    }

    public int getKeyPermListMapSize() {
        return keyPermListMap != null ? keyPermListMap.size() : 0;
    }


    public void init() {
        keyPermListMap = new HashMap<String, ArrayList<String>>();
        keyMapImages = new HashMap<String, String>();
    }

    /**
     * Only the sizes are compared, not the keys, so two maps with different names but equal sizes
     * still pass.
     */
    public boolean isValidInfo() {
        return keyPermListMap != null && keyMapImages != null
                && keyPermListMap.size() == keyMapImages.size();
    }
}
