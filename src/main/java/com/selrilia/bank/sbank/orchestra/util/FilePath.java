/*
 * Wraps one path string and splits it with lastIndexOf on a path separator (default
 * File.separatorChar) and an extension separator (default '.'). Each getter recomputes its answer
 * from the stored path, and the setters change how later calls split. With '/' as the separator,
 * "dir/a.txt" gives file name "a.txt", base name "a", extension "txt" and directory "dir".
 */
package com.selrilia.bank.sbank.orchestra.util;

import java.io.File;

public class FilePath {

    private static final char DEFAULT_EXTENSION_SEPARATOR = '.';
    private static final char DEFAULT_PATH_SEPARATOR = File.separatorChar;

    private String path;
    private char pathSeparator;
    private char extensionSeparator;

    public FilePath(String path) {
        this(path, DEFAULT_PATH_SEPARATOR, DEFAULT_EXTENSION_SEPARATOR);
    }

    public FilePath(String path, char pathSeparator, char extensionSeparator) {
        this.path = path;
        this.pathSeparator = pathSeparator;
        this.extensionSeparator = extensionSeparator;
    }

    public void setPathSeparator(char sep) {
        pathSeparator = sep;
    }

    public void setExtensionSeparator(char sep) {
        extensionSeparator = sep;
    }

    /**
     * Returns null when the path ends in a separator. With no separator, p is -1 and the whole
     * path is returned.
     */
    public String getFileName() {
        int p = path.lastIndexOf(pathSeparator);
        if (p == path.length() - 1) {
            return null;
        }
        return path.substring(p + 1);
    }

    /**
     * A dot that sits before the last separator is ignored, so "x.d/file" gives "file". ".bashrc"
     * gives an empty string because the dot is at index 0.
     */
    public String getBaseName() {
        String fileName;
        int lastSeparator;
        int lastExtension;

        lastSeparator = path.lastIndexOf(pathSeparator);
        lastExtension = path.lastIndexOf(extensionSeparator);

        if (lastSeparator == path.length() - 1) {
            fileName = null;
        } else if (lastExtension < 0) {
            fileName = path.substring(lastSeparator + 1);
        } else if (lastExtension < lastSeparator) {
            fileName = path.substring(lastSeparator + 1);
        } else {
            fileName = path.substring(lastSeparator + 1, lastExtension);
        }
        return fileName;
    }

    /**
     * Returns null when there is no dot, when the dot is the last character, or when the dot
     * belongs to a directory name. "a.tar.gz" gives "gz".
     */
    public String getFileExtension() {
        int lastSep = path.lastIndexOf(pathSeparator);
        int lastExt = path.lastIndexOf(extensionSeparator);

        if (lastExt < 0) {
            return null;
        }
        if (lastExt == path.length() - 1) {
            return null;
        }
        if (lastExt < lastSep) {
            return null;
        }
        return path.substring(lastExt + 1);
    }

    /**
     * Returns null when there is no separator. "/a" gives an empty string, because the separator
     * is at index 0.
     */
    public String getDirectoryPath() {
        int lastSep = path.lastIndexOf(pathSeparator);

        if (lastSep < 0) {
            return null;
        }
        return path.substring(0, lastSep);
    }

}
