/*
 * Matches a slash-separated tag path such as a/b against the end of the SAX context's tag stack,
 * so a/b matches whenever the innermost two tags are a then b, whatever encloses them.
 */
package com.lordara.pki.util;

import java.util.StringTokenizer;

class PathMatch implements XmlMatch {
    String[] names = new String[64];
    int pos = 0;

    public PathMatch(String tagName) {
        // StringTokenizer skips empty segments, so a//b gives two names; the array holds 64.
        StringTokenizer st = new StringTokenizer(tagName, "/");

        while (st.hasMoreTokens()) {
            names[pos] = st.nextToken();
            pos++;
        }
    }

    public boolean match(SaxContext ctx) {
        int depth = ctx.getTagCount();

        // compare the path segments from the innermost tag outwards
        for (int j = pos - 1; j >= 0; j--) {
            // Fails when the path has more segments than open tags; an empty path matches any
            // context.
            if (depth < 1) {
                return false;
            }

            String tag = ctx.getTag(depth - 1);

            if (!names[j].equals(tag)) {
                return false;
            }

            depth--;
        }

        return true;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Tag(");
        for (int i = 0; i < pos; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(names[i]);
        }
        return sb.append(")").toString();
    }
}
