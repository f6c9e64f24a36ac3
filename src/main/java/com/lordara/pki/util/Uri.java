package com.lordara.pki.util;

import java.net.MalformedURLException;

public class Uri {
    protected String uri;
    protected String scheme;
    protected String host = null;
    protected int port = -1;
    protected String path;
    protected String query = null;
    protected boolean hasAuthority;

    public Uri (String s) throws MalformedURLException {
        init (s);
    }

    protected Uri() {
    }

    protected void init (String s) throws MalformedURLException {
        uri = s;
        parse(uri);
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    public String toString () {
        return uri;
    }

    private void parse (String uri) throws MalformedURLException {
        int i;

        i = uri.indexOf(':');
        if (i < 0) {
            throw new MalformedURLException("Invalid URI: " + uri);
        }

        scheme = uri.substring(0, i);
        i++;

        // Authority is read only when // directly follows the scheme colon; otherwise host stays
        // null and port -1, e.g. mailto:a?b gives path a and query ?b.
        hasAuthority = uri.startsWith("//", i);
        if (hasAuthority) {
            i += 2;
            int j = uri.indexOf('/', i);

            if (j < 0) j = uri.length();

            // bracketed IPv6 literal host
            if (uri.startsWith("[", i)) {
                int l = uri.indexOf(']', i+1);
                if (l < 0 || l > j) {
                    throw new MalformedURLException("Invalid URI: " + uri);
                }
                // host keeps the brackets
                host = uri.substring(i, l+1); 
                i = l + 1;
            } else {
                int i1 = uri.indexOf(':', i);
                if (i1 < 0 || i1 > j) i1 = j;
                if (i < i1) host = uri.substring(i, i1);
                i = i1;
            }

            // A port needs at least one character after the colon; Integer.parseInt throws
            // NumberFormatException, not MalformedURLException, on non-digits.
            if (i+1 < j && uri.startsWith(":", i)) {
                i++;
                port = Integer.parseInt(uri.substring(i, j));
            }

            i = j;
        }

        // query keeps its leading '?'
        int j = uri.indexOf('?', i);
        if (j < 0) {
            path = uri.substring(i);
        } else {
            path = uri.substring(i, j);
            query = uri.substring(j);
        }
    }
}
