/*
 * Runs a 36-key character keypad. It builds four key tables and a pool of dummy characters from a
 * delta-encoded string table, places and labels NFilterButton views found by resource name, and
 * keeps track of which table is showing. getResource, and configurationChanged after a display
 * change, size the top toolbar and wire the function keys. They then call updateKeyboardMode,
 * which turns a requested action into a held state in currentKeyState and passes the matching
 * table to setKeyLayout and setKeyImage. Typed bytes sit in dataBuffer up to currentIndex. remove
 * and notifyListeners share that buffer, and notifyListeners turns it into an NFilterTO for each
 * registered NFilterOnClickListener. Static helpers give listener objects holding this instance
 * access to its private state.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Debug;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Arrays;

/**
 * Relies on inherited members for shared set-up: resources and defPackage for every name lookup,
 * context, nFilterIP (whose GenKeyGapString, remove, encrypt and GetPublicKey calls this class
 * makes), the listeners vector, keyButton, and option flags such as viewTopLayoutable,
 * bottomDoneButtonable and backgroundClickable; this class fills keyButton with the key views it
 * finds.
 */
public class NFilterDynamicCharUtil extends NFilterCommonUtil {

    /* ============================ Encoded String Table ========================= */
    static final short[] stringData = {3, -43, 124, -16, 2, -15, 38, -19, -19, 11, -13, 17, 29, -29, 4, -15, 29, -22, -17, 21,
            69, -26, 26, 8, 7, -7, -15, 7, 15, -21, 5, -1, 2, -15, 38, -19, -19, 11, -13, 17, 29, -29, 4, -15, 47, -43,
            0, -3, 12, 2, -19, 15, 1, 17, -22, -17, 21, 69, -26, 26, -1, -1, -1, -1, -1, -1, -1, -1, 9, 69, -1, 8, 7,
            -7, -15, 7, 15, -12, 6, -20, 26, -5, -11, 1, 9, -10, 83, -78, -1, -5, 84, -78, -7, 9, 0, 76, -26, 26, 5,
            -14, 17, -22, 22, -1, -10, 7, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 3, 15, -2, -2, 8, -25, 12, -1, 2,
            13, -14, -2, 9, -8, 34, -19, -15, -1, 3, 4, 5, -5, 19, -11, 44, -45, 8, -8, -2, -3, -7, 57, -26, 26, -5, 7,
            -13, 7, 2, -8, -2, 11, -1, 37, -30, 0, 30, -5, 7, -13, 7, 2, 69, -75, 6, -20, 69, -26, 8, 7, -7, -15, 7, 15,
            -12, 6, -20, 26, -5, -1, -7, 7, -15, 15, 3293, 1695, -19460, 15052, -4324, -28, -10700, 21518, -21518,
            14491, 3936, 14, -15, 36, -28, 11, -8, -5, 42, -29, -19, 19, 65, -78, -7, 9, 0, 8, 7, -3, -18, 6, 15, -12,
            6, -20, 26, -7, -15, 7, 15, -20, 11, -1, 3, 13, 13, -11, 4, 11, -2, -2, -26, 20, 6, -20, 57, -30, 0, 30, -5,
            7, -17, 82, -83, 14, -15, 84, -78, -7, 9, 0, 76, -26, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -53,
            13, -14, -2, 9, -8, 34, -19, -15, -1, 3, 4, 49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -5, 7, -17, -1, 83,
            -78, -7, 9, 0, 76, -26, 0, 26, -5, 7, -13, 7, 2, 8, 7, -12, 6, -20, 26, 8, -35, -3, -8, 15, -13, 47, -37, 7,
            -17, 29, -31, 11, -3, 76, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, -1, -5, 84, -70, -9,
            -6, 7, 10, 68, -82, 13, -14, 4, -6, 3, 15, -2, 69, -17, -9, 26, -11, 0, -3, 12, 2, -19, 11, -6, 1, 46, -45,
            8, -8, -2, -3, -7, 57, -26, 26, -1, -5, 84, -70, -9, -6, 7, 10, 68, -76, 11, -24, 10, -6, 1, 34, -29, 0, -5,
            84, -26, 0, 26, -1, -7, 7, -15, 15, 69, -75, 6, -20, 13, -11, 4, 11, -2, -2, 69, -75, 6, -20, -5, 7, -13, 7,
            2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 13, -11, 4, 11, -2, -2, 19, -19, -14, 33, -23, 2, -1, -12, 39, -20,
            -17, 11, -2, -5, 78, -30, 0, 30, -1, -1, 15, -3, 0, -5, -5, 7, 71, -68, 3, -19, 19, 8, 7, -7, -15, 7, 15,
            -12, 6, -20, 26, -17, -2, 13, 13, -11, 4, 11, -2, -2, 3, 11, 2, -6, 8, -11, 76, -75, 6, -20, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 15, -3, 0, -5, -5, 7, 71, -68, 3, -19, 19, 8, 7, -15, 11, 8, 7, -13, 12, -23, 56, -45,
            8, -8, -2, -3, -7, 57, -26, 26, 8, 7, -22, 8, 7, -20, 8, 7, -3, -18, 6, 15, -12, 6, -20, 26, -7, -15, 7, 15,
            -20, 11, -1, 3, 7, -22, 5, 0, 11, -13, -12, 13, 0, 37, -45, 8, -8, -2, -3, -7, 57, -26, 26, 2, -20, 2, 14,
            69, -66, -23, 89, -26, 26, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 11, -1, 3, -14, -12, 1, 8, -3, 2,
            -14, 3, 17, -19, 11, -6, 1, 43, -37, 7, -13, 7, 2, 1, 2, -15, 38, -19, -19, 11, -13, 17, 29, -29, 4, -15,
            42, -44, 13, 0, 18, -22, -17, 21, 69, -26, 26, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -19, 13, -11, 4, 11,
            -2, -2, 11, -24, 10, -6, 1, 84, -54, -15, -13, -1, 10, -6, 1, 78, -26, 0, 8, -35, -3, -8, 15, -13, 47, -37,
            7, -17, 29, -31, 11, -3, 76, 0, -82, 13, -14, -2, 9, -8, 34, -19, -15, -1, 3, 4, 8, 7, -7, -15, 7, 15, -12,
            6, -20, 26, -20, 3, 11, 2, -6, 8, -11, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -4, -5, 7, -13, 7, 2, 8, 7,
            -7, -15, 7, 15, -12, 6, -20, 26, -15, 9, -19, 4, 4, 40, -35, -3, -8, 15, -13, 8, -35, -3, -8, 15, -13, 47,
            -37, 7, -17, 29, -31, 11, -3, 76, -82, 13, -11, 4, 11, -2, -2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 83, -30,
            0, 11, -1, 3, -14, 84, -75, 6, -20, -3, 0, 16, -27, 0, 3, -8, 11, -7, 8, 7, -3, -18, 6, 15, -12, 6, -20, 26,
            -3, -5, -10, 83, -46, -39, 9, 0, 75, 0, 0, 0, 0, 3, 15, -2, -2, 69, -66, 1, -17, 8, 7, -7, -15, 7, 15, -3,
            -13, -5, 0, 5, 2, 14, -12, 6, -20, 26, -5, -11, 1, 9, 0, 0, 0, 0, 0, 0, 0, 0, 3, -70, -15, 7, 15, -12, 6,
            -20, 26, -21, 5, -1, 80, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 26, 14, -5, 10, -11, -8};
    /**
     * Seed folded into nearly every decodeString call of the key tables. seedValue | 0x20 is 9 |
     * 32 = 41, and 42 - 41 = 1, so each such entry decodes to a single character; (seedValue |
     * 0xa2) & 0x7d, (seedValue | 0x126) & 0xf9 and (seedValue | 0xa0) & 0x7f also reduce to 0x29 =
     * 41. It is a non-final static read while instance fields are built, so changing it alters
     * every table built afterwards.
     */
    static int seedValue = 9;

    /* ============================ Key States ========================= */
    private static final long keyStateNone = -6247240307665525874L;
    /**
     * Key states are opaque long tags compared only for equality. Three of them are held in
     * currentKeyState and choose a table: this one selects upperKeyLayouts, keyStateNone selects
     * symbolKeyLayouts or lowerKeyLayouts, and keyStateOff selects numericKeyLayouts.
     */
    private static final long keyStateLower = -4249568308525616876L;
    /**
     * Serves both as the request to show the numeric table and as the state held while it shows;
     * updateKeyboardMode skips its key-mode adjustments for this request.
     */
    private static final long keyStateOff = -7938207085153043026L;
    /**
     * Request that flips between keyStateLower and keyStateNone and redraws only tags,
     * descriptions and images, not sizes or listeners.
     */
    private static final long keyStateNumeric = 854218771530054135L;
    /**
     * Request that moves to the keyStateLower state from any of the three held states.
     */
    private static final long keyStateSymbol = -8357371130264045198L;
    /**
     * Request that redraws the held state unchanged; getResource and configurationChanged use it
     * to paint the first table.
     */
    private static final long keyStateCancel = -339311549335331991L;
    private static final long keyStateAlt = 2986451623921606016L;
    /**
     * When currentKeyMode equals this tag, finishWithError hides the key-mode button whatever the
     * pad option.
     */
    private static final long keyStateExtra = 4634733121445232331L;

    /* ============================ Dynamic Keyboard Keys ========================= */
    private final String[][] upperKeyLayouts = {
            {decodeString(122, seedValue | 0x20, 51047), decodeString(122, seedValue | 0x20, 51046), decodeString(133, seedValue | 0x20, 51045), decodeString(133, seedValue | 0x20, 51044), decodeString(133, seedValue | 0x20, 51043), decodeString(133, seedValue | 0x20, 51042), decodeString(133, seedValue | 0x20, 51041), decodeString(147, seedValue | 0x20, 51040), decodeString(160, seedValue | 0x20, seedValue | 0xc756), decodeString(122, seedValue | 0x20, 51048)},
            {decodeString(327, seedValue | 0x20, 50983), decodeString(378, seedValue | 0x20, 50977), decodeString(316, seedValue | 0x20, 50995), decodeString(327, seedValue | 0x20, 50982), decodeString(357, seedValue | 0x20, 50980), decodeString(seedValue | 0x184, seedValue | 0x20, seedValue | 0xc716), decodeString(357, seedValue | 0x20, 50979), decodeString(321, seedValue | 0x20, 0xc706 | seedValue | 0x20), decodeString(321, seedValue | 0x20, 0xc700 | seedValue | 0x20), decodeString(327, seedValue | 0x20, 50984)},
            {decodeString(316, seedValue | 0x20, 50999), decodeString(357, seedValue | 0x20, 50981), decodeString(316, seedValue | 0x20, 50996), decodeString(316, seedValue | 0x20, 50994), decodeString(316, seedValue | 0x20, 50993), decodeString(321, seedValue | 0x20, 50992), decodeString(321, seedValue | 0x20, 50990), decodeString(321, seedValue | 0x20, 0xc704 | seedValue | 0x20), decodeString(321, seedValue | 0x20, 50988)},
            {decodeString(seedValue | 0x184, seedValue | 0x20, 50974), decodeString(378, seedValue | 0x20, 50976), decodeString(316, seedValue | 0x20, 50997), decodeString(378, seedValue | 0x20, 50978), decodeString(316, seedValue | 0x20, 50998), decodeString(321, seedValue | 0x20, 50986), decodeString(321, seedValue | 0x20, 0xc702 | seedValue | 0x20)}
    };

    /**
     * Shown in the keyStateNone state when shiftNumber is false. Like every key table it has rows
     * of 10, 10, 9 and 7 entries, matching the 36 buttons setKeyLayout walks. A one-character
     * entry depends only on its seed argument, so entries with equal seeds are equal strings.
     */
    private final String[][] lowerKeyLayouts = {
            {decodeString(seedValue | 0x56, seedValue | 0x20, 51063), decodeString(seedValue | 0xa2, (seedValue | 0xa2) & 0x7d, 51032), decodeString(102, seedValue | 0x20, 51061), decodeString(102, seedValue | 0x20, 51060), decodeString(102, seedValue | 0x20, 51059), decodeString(316, seedValue | 0x20, 51002), decodeString(117, seedValue | 0x20, 51058), decodeString(117, seedValue | 0x20, 51054), decodeString(117, seedValue | 0x20, 51056), decodeString(117, seedValue | 0x20, 0xc746 | seedValue | 0x20)},
            {decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51015), decodeString(316, seedValue | 0x20, 51009), decodeString(214, seedValue | 0x20, 51027), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51014), decodeString(316, seedValue | 0x20, 51012), decodeString(316, seedValue | 0x20, 0xc716 | seedValue | 0x20), decodeString(316, seedValue | 0x20, 51011), decodeString(247, seedValue | 0x20, seedValue | 0xc746), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, seedValue | 0xc740), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51016)},
            {decodeString(198, seedValue | 0x20, 51031), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51013), decodeString(214, seedValue | 0x20, 51028), decodeString(214, seedValue | 0x20, 51026), decodeString(214, seedValue | 0x20, 51025), decodeString(247, seedValue | 0x20, 51024), decodeString(262, seedValue | 0x20, 51022), decodeString(262, seedValue | 0x20, seedValue | 0xc744), decodeString(262, seedValue | 0x20, 51020)},
            {decodeString(316, seedValue | 0x20, 51006), decodeString(316, seedValue | 0x20, 51008), decodeString(214, seedValue | 0x20, 51029), decodeString(316, seedValue | 0x20, 51010), decodeString(198, seedValue | 0x20, 51030), decodeString(262, seedValue | 0x20, 51018), decodeString(262, seedValue | 0x20, seedValue | 0xc742)}
    };

    /**
     * Shown in keyStateNone when shiftNumber is true. Its first row has the same arguments as
     * upperKeyLayouts' first row, and its other three rows match lowerKeyLayouts.
     */
    private final String[][] symbolKeyLayouts = {
            {decodeString(122, seedValue | 0x20, 51047), decodeString(122, seedValue | 0x20, 51046), decodeString(133, seedValue | 0x20, 51045), decodeString(133, seedValue | 0x20, 51044), decodeString(133, seedValue | 0x20, 51043), decodeString(133, seedValue | 0x20, 51042), decodeString(133, seedValue | 0x20, 51041), decodeString(147, seedValue | 0x20, 51040), decodeString(160, seedValue | 0x20, seedValue | 0xc756), decodeString(122, seedValue | 0x20, 51048)},
            {decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51015), decodeString(316, seedValue | 0x20, 51009), decodeString(214, seedValue | 0x20, 51027), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51014), decodeString(316, seedValue | 0x20, 51012), decodeString(316, seedValue | 0x20, 0xc716 | seedValue | 0x20), decodeString(316, seedValue | 0x20, 51011), decodeString(247, seedValue | 0x20, seedValue | 0xc746), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, seedValue | 0xc740), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51016)},
            {decodeString(198, seedValue | 0x20, 51031), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51013), decodeString(214, seedValue | 0x20, 51028), decodeString(214, seedValue | 0x20, 51026), decodeString(214, seedValue | 0x20, 51025), decodeString(247, seedValue | 0x20, 51024), decodeString(262, seedValue | 0x20, 51022), decodeString(262, seedValue | 0x20, seedValue | 0xc744), decodeString(262, seedValue | 0x20, 51020)},
            {decodeString(316, seedValue | 0x20, 51006), decodeString(316, seedValue | 0x20, 51008), decodeString(214, seedValue | 0x20, 51029), decodeString(316, seedValue | 0x20, 51010), decodeString(198, seedValue | 0x20, 51030), decodeString(262, seedValue | 0x20, 51018), decodeString(262, seedValue | 0x20, seedValue | 0xc742)}
    };

    /**
     * Shown in the keyStateOff state, where setKeyImage names images by button index instead of
     * character. Its first row repeats lowerKeyLayouts' first row, and its last row reuses seeds
     * from that row.
     */
    private final String[][] numericKeyLayouts = {
            {decodeString(seedValue | 0x56, seedValue | 0x20, 51063), decodeString(seedValue | 0xa2, (seedValue | 0xa2) & 0x7d, 51032), decodeString(102, seedValue | 0x20, 51061), decodeString(102, seedValue | 0x20, 51060), decodeString(102, seedValue | 0x20, 51059), decodeString(316, seedValue | 0x20, 51002), decodeString(117, seedValue | 0x20, 51058), decodeString(117, seedValue | 0x20, 51054), decodeString(117, seedValue | 0x20, 51056), decodeString(117, seedValue | 0x20, 0xc746 | seedValue | 0x20)},
            {decodeString(122, seedValue | 0x20, 0xc742 | seedValue | 0x20), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, seedValue | 0xc752), decodeString(122, seedValue | 0x20, 0xc744 | seedValue | 0x20), decodeString(seedValue | 0x184, seedValue | 0x20, seedValue | 0xc714), decodeString(420, seedValue | 0x20, seedValue | 0xc712), decodeString(316, seedValue | 0x20, 0xc714 | seedValue | 0x20), decodeString(316, seedValue | 0x20, 0xc712 | seedValue | 0x20), decodeString(316, seedValue | 0x20, 51004), decodeString(160, seedValue | 0x20, 51038), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, seedValue | 0xc754)},
            {decodeString(seedValue | 0x56, seedValue | 0x20, 51062), decodeString(117, seedValue | 0x20, 51057), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, 51036), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, 51034), decodeString(122, seedValue | 0x20, 51052), decodeString(122, seedValue | 0x20, 51050), decodeString(122, seedValue | 0x20, 0xc740 | seedValue | 0x20), decodeString(seedValue | 0xa2, (seedValue | 0xa2) & 0x7d, seedValue | 0xc750), decodeString(seedValue | 0x184, seedValue | 0x20, 50972)},
            {decodeString(420, seedValue | 0x20, 50970), decodeString(316, seedValue | 0x20, 51000), decodeString(316, seedValue | 0x20, 0xc710 | seedValue | 0x20), decodeString(102, seedValue | 0x20, 51060), decodeString(102, seedValue | 0x20, 51061), decodeString(seedValue | 0xa2, (seedValue | 0xa2) & 0x7d, 51032), decodeString(seedValue | 0x56, seedValue | 0x20, 51063)}
    };

    // Characters used to build the dummy data
    private final String[] randomChars = {
            decodeString(327, seedValue | 0x20, 50983), decodeString(378, seedValue | 0x20, 50977), decodeString(316, seedValue | 0x20, 50995), decodeString(327, seedValue | 0x20, 50982), decodeString(357, seedValue | 0x20, 50980), decodeString(seedValue | 0x184, seedValue | 0x20, seedValue | 0xc716), decodeString(357, seedValue | 0x20, 50979), decodeString(321, seedValue | 0x20, 0xc706 | seedValue | 0x20), decodeString(321, seedValue | 0x20, 0xc700 | seedValue | 0x20), decodeString(327, seedValue | 0x20, 50984),
            decodeString(198, seedValue | 0x20, 51031), decodeString(seedValue | 0x126, (seedValue | 0x126) & 0xf9, 51013), decodeString(214, seedValue | 0x20, 51028), decodeString(214, seedValue | 0x20, 51026), decodeString(214, seedValue | 0x20, 51025), decodeString(247, seedValue | 0x20, 51024), decodeString(262, seedValue | 0x20, 51022), decodeString(262, seedValue | 0x20, seedValue | 0xc744), decodeString(262, seedValue | 0x20, 51020),
            decodeString(420, seedValue | 0x20, 50970), decodeString(316, seedValue | 0x20, 51000), decodeString(seedValue | 0x184, seedValue | 0x20, 50972), decodeString(316, seedValue | 0x20, 0xc714 | seedValue | 0x20), decodeString(316, seedValue | 0x20, 0xc712 | seedValue | 0x20), decodeString(seedValue | 0x184, seedValue | 0x20, seedValue | 0xc714), decodeString(420, seedValue | 0x20, seedValue | 0xc712), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, 51036), decodeString(seedValue | 0xa0, (seedValue | 0xa0) & 0x7f, 51034)
    };

    /* ============================ Class Variables ============================ */
    long currentKeyState = keyStateLower;
    /**
     * Overwritten by cd.getFunctionBar() in both constructors; finishWithError compares it with
     * keyStateExtra.
     */
    long currentKeyMode = keyStateAlt;
    boolean dataInitialized = false;
    /**
     * Set by remove when masking is on and copied into each data report by notifyListeners; only
     * clearDeleting resets it.
     */
    boolean deleting = false;
    private boolean marginLogged = false;
    /**
     * Index of the last filled slot of dataBuffer, or -1 when empty, so the typed length is always
     * currentIndex + 1.
     */
    int currentIndex = -1;
    /**
     * The default of 18 is replaced by cd.getMaxLength() in both constructors before the buffers
     * are sized.
     */
    int maxLength = 18;
    /**
     * One byte per typed key in slots 0..currentIndex; notifyListeners copies that prefix and
     * remove zeroes its last slot.
     */
    byte[] dataBuffer = null;

    /* ============================ Layout Parameters ============================ */
    private int btnWidth = 0;
    private int btnHeight = 0;
    /**
     * Extra margin added per gap occurrence beside keys in setKeyLayout; together with btnWidth it
     * also sets the shift and toggle width of btnWidth + keyGap.
     */
    private int keyGap = 0;
    /**
     * Static, so all instances share it: the first 2dp right margin measured in setKeyLayout while
     * it is still 0 is kept here, and it is only logged.
     */
    private static int gapMargin = 0;
    /**
     * Static reference to the most recent params built in setKeyLayout; each key still receives
     * its own new object.
     */
    private static LinearLayout.LayoutParams sharedKeyParams = null;

    /* ============================ State Variables ============================ */
    private boolean plainNormalMode = false;
    /**
     * Cleared at the end of every updateKeyboardMode and logged there.
     */
    private boolean pendingRefresh = false;
    /**
     * Chooses symbolKeyLayouts over lowerKeyLayouts in keyStateNone and changes the first-row
     * image prefix in setKeyImage and getKeyImageId.
     */
    boolean shiftNumber = false;

    /* ============================ View Components ============================ */
    private ImageButton toggleButton = null;
    /**
     * Copy of the root view's tag taken in getResource when tooltips are on; it is only logged.
     */
    private String tooltipTag = "";
    private int lastFocusIndex = 0;
    /**
     * Created only when the tooltip option is on; showToolTip and hideToolTip use it without a
     * null check, so they must only run with that option.
     */
    NFilterToolTipView toolTipView = null;
    /**
     * Container every findViewById lookup goes through, set in getResource from
     * nFilterViewTO.getView(); the toolbar and key set-up dereference it.
     */
    ViewGroup rootView = null;
    private Bitmap tooltipBitmap = null;

    // Gesture detectors
    GestureDetector gestureDetector;
    /**
     * Both handlers receive this instance; they are connected only when finishWithError creates
     * gestureDetector for the double-tap shift option.
     */
    private GestureHandler gestureListener = new GestureHandler(this);
    private DoubleTapHandler doubleTapListener = new DoubleTapHandler(this);

    private String tagString = "";
    /**
     * Per-slot strings that remove joins from index 0 to currentIndex to rebuild the click data;
     * sized like dataBuffer.
     */
    String[] stringBuffer = null;

    /* ============================ Constructors ============================ */
    public NFilterDynamicCharUtil(Context ctx, NFilterViewTO cd) {
        // The superclass sets up context and options first; the rest copies per-field options and
        // sizes both buffers to maxLength. A maxLength of 0 gives empty buffers and canInput false
        // at once, and a negative one makes the array allocation throw.
        super(ctx, cd);
        // 36 slots, one per key across rows of 10, 10, 9 and 7; setKeyLayout fills them on first
        // use and reuses them afterwards.
        keyButton = new NFilterButton[36];
        maxLength = cd.getMaxLength();
        plainNormalMode = cd.isPlainNormalData();
        currentKeyMode = cd.getFunctionBar();
        shiftNumber = cd.isShiftNumber();
        dataBuffer = new byte[maxLength];
        stringBuffer = new String[maxLength];
    }

    /**
     * Same set-up as the other constructor, with the tag passed on to the superclass.
     */
    public NFilterDynamicCharUtil(Context ctx, String tag, NFilterViewTO cd) {
        super(ctx, tag, cd);
        keyButton = new NFilterButton[36];
        maxLength = cd.getMaxLength();
        plainNormalMode = cd.isPlainNormalData();
        currentKeyMode = cd.getFunctionBar();
        shiftNumber = cd.isShiftNumber();
        dataBuffer = new byte[maxLength];
        stringBuffer = new String[maxLength];
    }

    static void clearDeleting(NFilterDynamicCharUtil util) {
        // Ends the deletion mark that remove sets, so later reports no longer flag deleting.
        util.deleting = false;
    }

    /* ============================ Initialization Methods ============================ */
    /**
     * Get resource and initialize components.
     */
    @Override
    public boolean getResource(DisplaySizeManager utilManager) {
        // When init_nsafer fails the caller gets false and no toolbar, function keys or key images
        // are set up.
        if (!init_nsafer()) {
            return false;
        }
        rootView = (ViewGroup) nFilterViewTO.getView();
        // The tooltip view fills the whole root so showToolTip can place it with absolute X and Y
        // values.
        if (nFilterViewTO.isTooltip()) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            toolTipView = new NFilterToolTipView(context);
            toolTipView.setLayoutParams(lp);

            // Without a root the tooltip view is created but not attached, and this is only
            // logged.
            if (rootView == null) {
                NFilterLOG.i(decodeString(828, 32, 50999), decodeString(seedValue | 0x184, stringData[668], 50986));
            } else {
                rootView.addView(toolTipView, lp);
                // With a root LinearLayout, a negative top margin equal to the decor view height
                // pulls the root up; the cast needs the root's params to be MarginLayoutParams.
                if (nFilterViewTO.isUsingRootLinearLayout()) {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    p.topMargin = -activity.getWindow().getDecorView().getHeight();
                    rootView.setLayoutParams(p);
                }

                // A non-clickable background is made transparent; a clickable one closes on tap
                // only when BackgroundClickClose is also set.
                if (!backgroundClickable) {
                    rootView.setClickable(backgroundClickable);
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                }
                if (backgroundClickable) {
                    if (BackgroundClickClose) {
                        rootView.setOnClickListener(new BackgroundClickListener2(this));
                    }
                }

                tooltipTag = StringMisc.fixNull((String) rootView.getTag());
                NFilterLOG.i(decodeString(828, 32, 50999), decodeString(688, -stringData[122], 50988) + tooltipTag);
            }
        }

        // Sizes are read before setupTopToolbar and finishWithError, which build the function keys
        // from btnWidth, btnHeight and keyGap.
        btnHeight = utilManager.getBtnHeight();
        btnWidth = utilManager.getBtnWidth();
        keyGap = utilManager.getKeyGap();

        // Order matters: finishWithError assigns toggleButton, which updateKeyboardMode then sets
        // an image on. The keyStateCancel request paints the held state, keyStateLower at first,
        // unless key mode 2 turns it into keyStateNone.
        setupTopToolbar(utilManager);
        finishWithError();
        updateKeyboardMode(keyStateCancel);

        return true;
    }

    @Override
    public void configurationChanged(DisplaySizeManager utilManager) {
        // Rebuilds the toolbar and function keys for new display sizes and then redraws the held
        // state. setupTopToolbar refreshes btnWidth, btnHeight and keyGap at its end, which
        // finishWithError depends on here. Each run attaches new listener objects that replace the
        // earlier ones on the same buttons.
        setupTopToolbar(utilManager);
        finishWithError();
        NFilterLOG.i(decodeString(629, stringData[102], 50997), decodeString(147, -stringData[196], 51029) + currentKeyState);
        updateKeyboardMode(keyStateCancel);
    }

    /* ============================ Tooltip ============================ */
    static void showToolTip(NFilterDynamicCharUtil util, int resourceId, int[] position) {
        // position is the array btnXY returns: x, y, width and height in that order. The
        // background resource is looked up by name on every call.
        util.toolTipView.setVisibility(View.VISIBLE);
        util.toolTipView.setResourceID(resourceId);
        util.toolTipView.setX(position[0]);
        util.toolTipView.setY(position[1]);
        util.toolTipView.setBitmapWidth(position[2]);
        util.toolTipView.setBitmapHeight(position[3]);
        int identifier = util.resources.getIdentifier(decodeString(837, stringData[12], 50986),
                decodeString(seedValue | 0x56, stringData[131], 50996), util.defPackage);
        util.toolTipView.setBgResourceID(identifier);
    }

    static void hideToolTip(NFilterDynamicCharUtil util) {
        util.toolTipView.setVisibility(View.GONE);
    }

    /* ============================ Top Toolbar Setup ============================ */
    /**
     * Setup the top toolbar buttons (Previous, Next, Done).
     */
    private void setupTopToolbar(DisplaySizeManager utilManager) {
        // Default toolbar buttons are two keys wide.
        int buttonWidth = utilManager.getBtnWidth() << 1;
        int topHeight = funKeyTOPHeight(utilManager, 6, 0);
        // Leaves a seventh of the toolbar height free: a topHeight of 140 gives 140 - 20 = 120,
        // and the frame then defaults to 120 + 10 = 130.
        int buttonHeight = topHeight - topHeight / 7;

        // The frame's id name and the resource type below are both decoded at run time from values
        // held in the table.
        int frameLengthKey = stringData[466] - 1;
        ViewGroup frameTOP = (ViewGroup) rootView.findViewById(
                resources.getIdentifier(decodeString(stringData[139], frameLengthKey, 0xc70a | frameLengthKey),
                        decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage));

        // A missing frame is only logged; when found, its id is logged.
        if (frameTOP == null) {
            NFilterLOG.i(decodeString(seedValue | 0x370, seedValue, 51061), decodeString(849, stringData[163], seedValue | 0xc726));
        } else {
            NFilterLOG.i(decodeString(seedValue | 0x370, seedValue, 51061),
                    decodeString(stringData[254] - 1, -stringData[196], seedValue | 0xc726) + frameTOP.getId());
        }

        // With the top toolbar off, the frame is hidden and none of its three buttons is wired.
        if (!viewTopLayoutable) {
            frameTOP.setVisibility(View.GONE);
        } else {
            // A custom toolbar keeps its own frame height; otherwise a nonzero getTopToolbarHeight
            // wins over buttonHeight + 10.
            if (!nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frameTOP.getLayoutParams();
                frameParams.height = nFilterViewTO.getTopToolbarHeight() == 0 ? buttonHeight + 10 : nFilterViewTO.getTopToolbarHeight();
                frameTOP.setLayoutParams(frameParams);
            }

            int resId = resources.getIdentifier(decodeString(490, -stringData[196], 50986),
                    decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
            ImageButton previousButton = (ImageButton) rootView.findViewById(resId);
            previousButton.setOnClickListener(new PreButtonClickListener(this));
            // A null layout string means the default size. Otherwise the string must hold width
            // and height split by the same one-character separator used in key tags, or parseInt
            // or the index [1] throws.
            if (nFilterViewTO.getPreButtonLayout() == null) {
                setButtonSize(previousButton, buttonWidth, buttonHeight);
            } else {
                String[] layouts = nFilterViewTO.getPreButtonLayout().split(decodeString(122, seedValue | 0x20, 51052));
                setButtonSize(previousButton, Integer.parseInt(layouts[0]), Integer.parseInt(layouts[1]));
            }

            ViewGroup view = rootView;
            resId = resources.getIdentifier(decodeString(seedValue | 0x2f4, -stringData[835], 50986),
                    decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
            ImageButton nextButton = (ImageButton) view.findViewById(resId);
            nextButton.setOnClickListener(new NextButtonClickListener(this));
            if (nFilterViewTO.getNextButtonLayout() == null) {
                setButtonSize(nextButton, buttonWidth, buttonHeight);
            } else {
                String[] layouts = nFilterViewTO.getNextButtonLayout().split(decodeString(122, seedValue | 0x20, 51052));
                setButtonSize(nextButton, Integer.parseInt(layouts[0]), Integer.parseInt(layouts[1]));
            }

            view = rootView;
            resId = resources.getIdentifier(decodeString(-stringData[346], -stringData[835], 50986),
                    decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
            ImageButton doneButton = (ImageButton) view.findViewById(resId);
            doneButton.setOnClickListener(new DoneButtonClickListener(this));
            if (nFilterViewTO.getDoneButtonLayout() == null) {
                setButtonSize(doneButton, buttonWidth, buttonHeight);
            } else {
                String[] layouts = nFilterViewTO.getDoneButtonLayout().split(decodeString(122, seedValue | 0x20, 51052));
                setButtonSize(doneButton, Integer.parseInt(layouts[0]), Integer.parseInt(layouts[1]));
            }
        }

        // Refreshed here so that configurationChanged, which does not read the sizes itself, still
        // gives finishWithError current values.
        btnHeight = utilManager.getBtnHeight();
        btnWidth = utilManager.getBtnWidth();
        keyGap = utilManager.getKeyGap();
    }

    /**
     * Set button size if custom layout is not used.
     */
    private void setButtonSize(ImageButton button, int width, int height) {
        // Does nothing for custom toolbars; otherwise the button must sit in a RelativeLayout for
        // the cast to hold.
        if (nFilterViewTO.isCustomTopToolbar()) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        params.width = width;
        params.height = height;
        button.setLayoutParams(params);
    }

    /* ============================ Keyboard Mode Control ============================ */
    /**
     * Sets up the function keys of the bottom rows.
     */
    private void finishWithError() {
        // gestureDetector is created only for the double-tap shift option and stays null
        // otherwise.
        if (nFilterViewTO.isShiftDoubleTap()) {
            gestureDetector = new GestureDetector(this.context, this.gestureListener);
            gestureDetector.setOnDoubleTapListener(this.doubleTapListener);
        }

        // Shift is one key plus one gap wide and keeps only the right margin of its XML params;
        // the new params have no weight and no other margins.
        LinearLayout.LayoutParams shiftParams = new LinearLayout.LayoutParams(btnWidth + keyGap, btnHeight);
        ViewGroup viewGroup = rootView;
        int resId = resources.getIdentifier(decodeString(seedValue | 0xa2, -stringData[122], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton shiftButton = (ImageButton) viewGroup.findViewById(resId);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shiftButton.getLayoutParams();
        shiftParams.rightMargin = layoutParams.rightMargin;
        shiftButton.setLayoutParams(shiftParams);

        // Shift reacts to click, long click and touch, and each of the three listeners receives
        // this instance.
        shiftButton.setContentDescription(decodeString(420, 32, 50996));
        shiftButton.setOnClickListener(new ShiftClickListener2(this));
        shiftButton.setOnLongClickListener(new ShiftLongClickListener2(this));
        shiftButton.setOnTouchListener(new ShiftTouchListener(this));

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(seedValue | 0x296, -stringData[412], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton voiceButton = (ImageButton) viewGroup.findViewById(resId);
        // This button keeps its XML width and only takes the key height.
        layoutParams = (LinearLayout.LayoutParams) voiceButton.getLayoutParams();
        layoutParams.height = btnHeight;
        voiceButton.setLayoutParams(layoutParams);

        voiceButton.setContentDescription(decodeString(seedValue | 0x1a4, -stringData[342], 50982));
        voiceButton.setOnClickListener(new ToggleClickListener2(this));

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(868, stringData[244], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton bottomDoneButton = (ImageButton) viewGroup.findViewById(resId);
        // The bottom done button may be absent from the layout; when present, bottomDoneButtonable
        // decides between showing it with a listener and hiding it.
        if (bottomDoneButton != null) {
            if (bottomDoneButtonable) {
                bottomDoneButton.setVisibility(View.VISIBLE);
                layoutParams = (LinearLayout.LayoutParams) bottomDoneButton.getLayoutParams();
                layoutParams.height = btnHeight;
                bottomDoneButton.setLayoutParams(layoutParams);

                bottomDoneButton.setContentDescription(decodeString(seedValue | 0x302, stringData[784], seedValue | 0xc740));
                bottomDoneButton.setOnClickListener(new BottomDoneClickListener(this));
            } else {
                bottomDoneButton.setVisibility(View.GONE);
            }
        }

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(614, stringData[22], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        // Kept in a field because updateKeyboardMode swaps its image on every state change.
        toggleButton = (ImageButton) viewGroup.findViewById(resId);

        // Toggle gets the same width as shift and copies shift's right margin, which was itself
        // taken from shift's XML params above.
        layoutParams = (LinearLayout.LayoutParams) shiftButton.getLayoutParams();
        shiftParams = new LinearLayout.LayoutParams(btnWidth + keyGap, btnHeight);
        shiftParams.rightMargin = layoutParams.rightMargin;
        toggleButton.setLayoutParams(shiftParams);

        toggleButton.setContentDescription(decodeString(820, stringData[466], 0xc704 | stringData[466]));
        // With double tap on, the toggle reacts only through its touch listener; otherwise only
        // through click.
        if (!nFilterViewTO.isShiftDoubleTap()) {
            toggleButton.setOnClickListener(new ModeClickListener2(this));
        } else {
            toggleButton.setOnTouchListener(new ModeTouchListener(this));
        }

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(732, -stringData[412], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton padButton = (ImageButton) viewGroup.findViewById(resId);

        padButton.setContentDescription(decodeString(seedValue | 0x1f4, -stringData[342], 50981));
        layoutParams = (LinearLayout.LayoutParams) padButton.getLayoutParams();
        layoutParams.height = btnHeight;
        // Pad option 2 hides the pad button and the tag button, and, when the key mode is nonzero,
        // the key-mode button as well.
        int option = nFilterViewTO.getPadOption();
        if (option != 2) {
            padButton.setLayoutParams(layoutParams);
            padButton.setOnClickListener(new PadClickListener2(this));
        } else {
            padButton.setVisibility(View.GONE);
        }

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(seedValue | 0x2e4, -stringData[122], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton keyModeButton = (ImageButton) viewGroup.findViewById(resId);
        keyModeButton.setContentDescription(decodeString(160, 32, 50997));
        layoutParams = (LinearLayout.LayoutParams) keyModeButton.getLayoutParams();
        layoutParams.height = btnHeight;
        if ((option == 2
                && nFilterViewTO.getKeyMode() != 0)
                || currentKeyMode == keyStateExtra) {
            keyModeButton.setVisibility(View.GONE);
        } else {
            keyModeButton.setLayoutParams(layoutParams);
            keyModeButton.setOnClickListener(new KeyModeClickListener(this));
        }

        viewGroup = rootView;
        resId = resources.getIdentifier(decodeString(102, stringData[22], 50986),
                decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
        ImageButton tagButton = (ImageButton) viewGroup.findViewById(resId);

        tagButton.setContentDescription(decodeString(860, stringData[466], 0xc704 | stringData[466]));
        layoutParams = (LinearLayout.LayoutParams) tagButton.getLayoutParams();
        layoutParams.height = btnHeight;
        if (option != 2) {
            tagButton.setLayoutParams(layoutParams);
            // The tag is a one-character string (length key 41) for the button's click listener to
            // read.
            tagButton.setTag(decodeString(seedValue | 0x56, seedValue | 0x20, 51064));
            tagButton.setOnClickListener(new TagClickListener2(this));
        } else {
            tagButton.setVisibility(View.GONE);
        }
    }

    /**
     * Remove last inputted value.
     */
    @Override
    protected void remove() {
        try {
            // Empty input does nothing: no byte changes and no report is sent.
            if (currentIndex < 0) {
                return;
            } else {
                // With masking on, reports carry the deleting mark until clearDeleting resets it.
                if (nFilterViewTO.getMasking() != 0) {
                    deleting = true;
                }
                // The byte is zeroed before the index moves back, so slots above currentIndex hold
                // zero.
                dataBuffer[currentIndex] = 0;
                currentIndex--;

                // Without the no-padding option the click data is rebuilt from the start:
                // stringBuffer slots 0 to currentIndex are joined, and null slots are skipped and
                // logged. After three keys and one removal, slots 0 and 1 are joined.
                // nFilterIP.remove runs before the new data is stored.
                if (!nFilterViewTO.isNoPadding()) {
                    String clickedData = "";

                    for (int i = 0; i <= currentIndex; i++) {
                        if (stringBuffer[i] != null) {
                            clickedData += stringBuffer[i];
                        } else {
                            NFilterLOG.i(decodeString(780, -stringData[332], 50986), decodeString(seedValue | 0xb2, stringData[163], stringData[46]));
                        }
                    }

                    nFilterIP.remove();
                    // getBytes uses the platform default charset.
                    nFilterViewTO.setClickData(clickedData.getBytes());
                }

                // Focus 0 makes notifyListeners build and send the full data report with the
                // shortened input.
                notifyListeners(0L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reset all data of this object.
     */
    @Override
    public void resetData() {
        // New buffers sized to maxLength and an index of -1 empty the input; no report is sent,
        // and the key state is left as it is.
        dataBuffer = new byte[maxLength];
        stringBuffer = new String[maxLength];
        currentIndex = -1;
    }

    static void changeKeyboardMode(NFilterDynamicCharUtil util, long keyState) {
        // Static entry through which listener objects holding this instance request a state
        // change.
        util.updateKeyboardMode(keyState);
    }

    /**
     * Update the keyboard mode and redraw the keys.
     */
    private void updateKeyboardMode(long keyState) {
        // The adjustment block lets the key mode override the request. In mode 2, a keyStateSymbol
        // request becomes a keyStateCancel redraw with keyStateNone held, and a held keyStateLower
        // becomes keyStateNone. In mode 1, a held keyStateLower turns any request into
        // keyStateSymbol, so the numeric toggle cannot leave that state. With keyStateOff held in
        // mode 1, a keyStateSymbol request switches the held state to keyStateLower.
        NFilterLOG.i(decodeString(316, stringData[204], 0xc711 | stringData[204]), decodeString(519, stringData[12], seedValue | 0xc752));
        // Adjust the requested state to the configured key mode
        if (keyState != keyStateOff) {
            if (nFilterViewTO.getKeyMode() == 2 && currentKeyState == keyStateOff && keyState == keyStateSymbol) {
                keyState = keyStateCancel;
                currentKeyState = keyStateNone;
            } else if (nFilterViewTO.getKeyMode() == 2 && keyState == keyStateSymbol) {
                keyState = keyStateCancel;
                currentKeyState = keyStateNone;
            } else if (nFilterViewTO.getKeyMode() == 2 && currentKeyState == keyStateLower) {
                currentKeyState = keyStateNone;
            } else if (nFilterViewTO.getKeyMode() == 1 && currentKeyState == keyStateOff && keyState == keyStateSymbol) {
                keyState = keyStateSymbol;
                currentKeyState = keyStateLower;
            } else if (nFilterViewTO.getKeyMode() == 1 && currentKeyState == keyStateLower) {
                keyState = keyStateSymbol;
                currentKeyState = keyStateLower;
            }
        }

        String modePrefix = "";
        // keyLayout stays null when no branch applies, for example keyStateNumeric while
        // keyStateOff is held; setKeyLayout then only logs.
        String[][] keyLayout = null;
        boolean isKeyImage = true;
        int padOption = nFilterViewTO.getPadOption();

        // Pad option 2 forbids the numeric table. The request falls back to a nested
        // keyStateCancel redraw; after that returns, this call still sets the toggle image and
        // reaches setKeyLayout with a null table, which only logs.
        if (keyState == keyStateOff) {
            if (padOption != 2) {
                currentKeyState = keyStateOff;
                keyLayout = numericKeyLayouts;
                modePrefix = decodeString(564, stringData[6], 50986);
            } else {
                updateKeyboardMode(keyStateCancel);
            }
        } else if (keyState == keyStateSymbol) {
            // keyStateSymbol lands in keyStateLower from keyStateLower, keyStateNone or
            // keyStateOff; any other held value leaves the table null.
            if (currentKeyState != keyStateLower && currentKeyState != keyStateNone) {
                if (currentKeyState == keyStateOff) {
                    currentKeyState = keyStateLower;
                    keyLayout = upperKeyLayouts;
                    modePrefix = decodeString(546, stringData[6], 50986);
                }
            } else {
                currentKeyState = keyStateLower;
                keyLayout = upperKeyLayouts;
                modePrefix = decodeString(546, stringData[6], 50986);
            }
            // Toggle between the two letter states without resizing the keys
        } else if (keyState == keyStateNumeric) {
            // Worked trace in key mode 2 with keyStateLower held and keyStateNumeric requested:
            // the adjustment block sets keyStateNone, and this branch flips it back to
            // keyStateLower, so the upper table is drawn again.
            isKeyImage = false;
            if (currentKeyState == keyStateLower || currentKeyState == keyStateNone) {
                currentKeyState = (currentKeyState == keyStateLower) ? keyStateNone : keyStateLower;
                keyLayout = currentKeyState == keyStateLower ? upperKeyLayouts : shiftNumber ? symbolKeyLayouts : lowerKeyLayouts;
                modePrefix = currentKeyState == keyStateLower ? decodeString(546, stringData[6], 50986) : decodeString(561, stringData[6], 50986);
            }
            // Redraw the current state
        } else if (keyState == keyStateCancel) {
            // From keyStateOff this redraws the numeric table; from keyStateLower or keyStateNone
            // it redraws the matching letter table.
            if (currentKeyState != keyStateLower && currentKeyState != keyStateNone) {
                if (currentKeyState == keyStateOff) {
                    keyLayout = numericKeyLayouts;
                    modePrefix = decodeString(564, stringData[6], 50986);
                }
            } else {
                keyLayout = (currentKeyState == keyStateLower) ? upperKeyLayouts : shiftNumber ? symbolKeyLayouts : lowerKeyLayouts;
                modePrefix = (currentKeyState == keyStateLower) ? decodeString(546, stringData[6], 50986) : decodeString(561, stringData[6], 50986);
            }
        }

        // The toggle shows one image for keyStateNone and another for every other state; only the
        // second lookup is guarded against exceptions.
        if (currentKeyState == keyStateNone) {
            toggleButton.setImageResource(resources.getIdentifier(decodeString(567, stringData[11], 50986),
                    decodeString(seedValue | 0x56, stringData[131], 50996), defPackage));
        } else {
            try {
                toggleButton.setImageResource(resources.getIdentifier(decodeString(214, -stringData[467], 50986),
                        decodeString(seedValue | 0x56, stringData[131], 50996), defPackage));
            } catch (Exception e) {
            }
        }

        pendingRefresh = false;

        NFilterLOG.i(decodeString(316, stringData[204], 0xc711 | stringData[204]), decodeString(232, stringData[22], seedValue | 0xc730) + pendingRefresh);
        // isKeyImage decides whether setKeyLayout also rebuilds margins and listeners or only
        // updates tags, descriptions and images.
        setKeyLayout(keyLayout, modePrefix, isKeyImage);
    }

    /**
     * Change button image according to keyboard mode.
     */
    private void setKeyImage(String[][] keyLayout, String modePrefix, int index, int rowIndex, int colIndex) {
        // A null table means no layout was chosen, and the key keeps its current image.
        if (keyLayout == null) {
            NFilterLOG.i(decodeString(439, -stringData[835], 50997), decodeString(247, stringData[22], 50997) + modePrefix);
            return;
        }

        String resName;
        // Numeric images are named prefix + button index (0 to 35). Other states use prefix + the
        // character from upperKeyLayouts at the same row and column, whatever table is showing, so
        // images for one key position differ only by prefix.
        if (currentKeyState == keyStateOff) {
            resName = modePrefix + index;
        } else {
            resName = modePrefix + upperKeyLayouts[rowIndex][colIndex];
        }

        int resId = resources.getIdentifier(resName, decodeString(seedValue | 0x56, stringData[131], 50996), defPackage);
        // getIdentifier gives 0 when no resource matches. The fallback covers only first-row keys
        // (index below 10) in keyStateLower or keyStateNone; any other miss sets resId to 0.
        if (resId <= 0) {
            int fallbackId = 0;
            try {
                if ((currentKeyState == keyStateLower || currentKeyState == keyStateNone) && index < 10) {
                    // keyStateLower, or keyStateNone with shiftNumber, takes one fallback prefix.
                    // keyStateNone without shiftNumber takes the numeric prefix, whose images are
                    // named by index.
                    resName = currentKeyState != keyStateLower && (currentKeyState != keyStateNone || !shiftNumber)
                            ? decodeString(564, stringData[6], 50986)
                            : decodeString(542, stringData[6], 50986);
                    if (currentKeyState == keyStateNone && !shiftNumber) {
                        fallbackId = resources.getIdentifier(resName + index, decodeString(seedValue | 0x56, stringData[131], 50996), defPackage);
                    } else {
                        // In the first row rowIndex is 0 and index equals colIndex, so
                        // keyLayout[rowIndex][index] is the key's own character.
                        fallbackId = resources.getIdentifier(resName + keyLayout[rowIndex][index], decodeString(seedValue | 0x56, stringData[131], 50996), defPackage);
                    }
                    if (fallbackId <= 0) {
                        NFilterLOG.i(decodeString(439, -stringData[835], 50997), decodeString(357, stringData[244], 50986) + resName + keyLayout[rowIndex][colIndex]);
                        Log.e(decodeString(327, stringData[9], 51018), decodeString(357, stringData[244], 50986) + resName + keyLayout[rowIndex][colIndex]);
                    }
                }
                resId = fallbackId;
            } catch (Exception e) {
                Log.e(decodeString(327, stringData[9], 51018), decodeString(357, stringData[244], 50986) + resName + keyLayout[rowIndex][colIndex]
                        + decodeString(604, -stringData[342], 50997) + e.getMessage());
            }
        }

        // OutOfMemoryError is handled apart from other failures: it requests a garbage collection
        // and logs native and Java heap figures, with the Java ones in MiB (bytes / 1048576).
        try {
            keyButton[index].setImageResource(resId);
        } catch (OutOfMemoryError e) {
            System.gc();
            String tag = decodeString(780, -stringData[332], 50986);
            Log.e(tag, decodeString(seedValue | 0xa0, stringData[471], 50995) + e.getMessage());
            Log.d(tag, decodeString(stringData[46], stringData[102], 50993) + Debug.getNativeHeapSize());
            Log.d(tag, decodeString(648, stringData[668], 50993) + Debug.getNativeHeapFreeSize());
            Log.d(tag, decodeString(-stringData[196], stringData[126], 50993) + Debug.getNativeHeapAllocatedSize());
            Log.d(tag, decodeString(133, -stringData[835], 51012) + (Runtime.getRuntime().totalMemory() / 1048576L)
                    + decodeString(545, stringData[784], seedValue | 0xc742));
            Log.d(tag, decodeString(549, stringData[12], seedValue | 0xc742) + (Runtime.getRuntime().maxMemory() / 1048576L)
                    + decodeString(545, stringData[784], seedValue | 0xc742));
            Log.d(tag, decodeString(seedValue | 0x246, -stringData[196], 51026) + (Runtime.getRuntime().freeMemory() / 1048576L)
                    + decodeString(545, stringData[784], seedValue | 0xc742));
            Log.d(tag, decodeString(seedValue | 0x246, -stringData[196], 51026) + Runtime.getRuntime().freeMemory());
            Log.d(tag, decodeString(378, stringData[102], 0xc741 | stringData[102])
                    + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L)
                    + decodeString(545, stringData[784], seedValue | 0xc742));
        } catch (Exception e) {
            Log.e(decodeString(327, stringData[9], 51018), decodeString(357, stringData[244], 50986) + resName + keyLayout[rowIndex][colIndex]
                    + decodeString(604, -stringData[342], 50997) + e.getMessage());
        }
    }

    static boolean canInput(NFilterDynamicCharUtil util) {
        // True while a slot is free. With maxLength 18, currentIndex 16 gives 17 != 18 (true) and
        // currentIndex 17 gives 18 != 18 (false); the != test depends on currentIndex never
        // passing maxLength - 1.
        return util.maxLength != util.currentIndex + 1;
    }

    /**
     * Resolves the image resource of the given key in the current key state.
     */
    static int getKeyImageId(NFilterDynamicCharUtil util, View view, int index) {
        // Rebuilds one key's image name from the held state. Keys with index above 9 (rows two to
        // four) use that state's letter prefix. First-row keys use a separate prefix, which is the
        // numeric one in keyStateOff and in keyStateNone without shiftNumber.
        String prefix = "";
        if (util.currentKeyState == keyStateLower) {
            if (index > 9) {
                prefix = decodeString(546, stringData[6], 50986);
            } else {
                prefix = decodeString(542, stringData[6], 50986);
            }
        } else if (util.currentKeyState == keyStateNone) {
            if (util.shiftNumber) {
                if (index > 9) {
                    prefix = decodeString(561, stringData[6], 50986);
                } else {
                    prefix = decodeString(542, stringData[6], 50986);
                }
            } else if (index > 9) {
                prefix = decodeString(561, stringData[6], 50986);
            } else {
                prefix = decodeString(564, stringData[6], 50986);
            }
        } else if (util.currentKeyState == keyStateOff) {
            prefix = decodeString(564, stringData[6], 50986);
        }
        // Names with the numeric prefix end in the key index. Others end in the lowercased
        // character from the key's tag, as getTagBytes returns it; for example, tag row 1, column
        // 4 in keyStateLower gives upperKeyLayouts[1][4].
        byte[] bytes = prefix.equals(decodeString(564, stringData[6], 50986)) ? String.valueOf(index).getBytes()
                : util.getTagBytes(view.getTag());
        return util.resources.getIdentifier(prefix + new String(bytes).toLowerCase(),
                decodeString(seedValue | 0x56, stringData[131], 50996), util.defPackage);
    }

    static byte[] tagBytesOf(NFilterDynamicCharUtil util, Object object) {
        // Static entry for listener objects to read the character of a tagged key.
        return util.getTagBytes(object);
    }

    private byte[] getTagBytes(Object object) {
        // The tag must be a String of the form row, separator, column, as setKeyLayout writes it;
        // otherwise the cast or parseInt throws. The bytes come from the table for the held state
        // using the default charset, and any other state gives null.
        String[] position = ((String) object).split(decodeString(122, seedValue | 0x20, 51052));
        if (currentKeyState == keyStateLower) {
            return upperKeyLayouts[Integer.parseInt(position[0])][Integer.parseInt(position[1])].getBytes();
        } else if (currentKeyState == keyStateNone) {
            if (shiftNumber)
                return symbolKeyLayouts[Integer.parseInt(position[0])][Integer.parseInt(position[1])].getBytes();
            else
                return lowerKeyLayouts[Integer.parseInt(position[0])][Integer.parseInt(position[1])].getBytes();
        } else if (currentKeyState == keyStateOff) {
            return numericKeyLayouts[Integer.parseInt(position[0])][Integer.parseInt(position[1])].getBytes();
        } else {
            return null;
        }
    }

    /**
     * Change key layout based on current key state.
     */
    private void setKeyLayout(String[][] keyLayout, String modePrefix, boolean isKeyImage) {
        // With a null table the held state is logged and all keys stay as they are.
        if (keyLayout == null) {
            NFilterLOG.i(decodeString(503, -stringData[332], 50982), decodeString(seedValue | 0x126, -stringData[196], 50997) + currentKeyState);
            return;
        }

        // Row lengths add up to 36, matching keyButton. For each row, GenKeyGapString receives one
        // less than numGaps and one less than the row length.
        int[] rowLength = {10, 10, 9, 7};
        int[] numGaps = {2, 2, 4, 2};
        int buttonIndex = 0;

        for (int rowIndex = 0; rowIndex < 4; rowIndex++) {
            // Gap positions are requested from nFilterIP for every row on every layout, not
            // cached.
            int[] gapPositions = paramGenKeyPosString(numGaps[rowIndex], rowLength[rowIndex]);
            for (int colIndex = 0; colIndex < rowLength[rowIndex]; colIndex++) {
                // Buttons are found once by resource name prefix + (buttonIndex + 1), that is 1 to
                // 36, and then reused from keyButton.
                if (keyButton[buttonIndex] == null) {
                    int resId = resources.getIdentifier(decodeString(321, -stringData[332], 50986) + (buttonIndex + 1),
                            decodeString(94, stringData[784], 0xc707 | stringData[784]), defPackage);
                    keyButton[buttonIndex] = (NFilterButton) rootView.findViewById(resId);
                }

                // The tag format row + separator + column is what getTagBytes and getKeyImageId
                // parse back; the content description is the key's character in the held table.
                keyButton[buttonIndex].setTag(rowIndex + decodeString(122, seedValue | 0x20, 51052) + colIndex);
                keyButton[buttonIndex].setContentDescription(new String(getTagBytes(keyButton[buttonIndex].getTag())));

                setKeyImage(keyLayout, modePrefix, buttonIndex, rowIndex, colIndex);

                if (isKeyImage) {
                    ImageButton imageButton = keyButton[buttonIndex];
                    imageButton.invalidate();
                    // Each key gets a new weight-1 params object. The 2dp right margin set here
                    // only feeds gapMargin and is replaced a few lines below.
                    sharedKeyParams = new LinearLayout.LayoutParams(btnWidth, btnHeight, 1.0f);
                    sharedKeyParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(2, context);

                    // marginLogged is per instance and gapMargin is static, so the first instance
                    // that lays out keys fixes gapMargin for all of them.
                    if (!marginLogged) {
                        if (gapMargin == 0) {
                            gapMargin = sharedKeyParams.rightMargin;
                        }
                        marginLogged = true;
                        NFilterLOG.i(decodeString(786, stringData[24], 51018), decodeString(453, stringData[11], 50982) + gapMargin);
                    }
                    sharedKeyParams.leftMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1, context);
                    sharedKeyParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1, context);

                    // Widen a randomly chosen side of keys that sit at a gap position
                    int occurrenceCount = countOccurrences(gapPositions, colIndex);
                    // A column found k times in gapPositions gets k * keyGap + 1dp on one side.
                    // (int)(Math.random() * 3) is 0, 1 or 2, and integer division by 2 gives 0, 0
                    // or 1, so the right side is widened about two times in three. Example: keyGap
                    // 12, k 2 and 1dp of 3 px give a margin of 27.
                    if (occurrenceCount != 0) {
                        if (((int) (Math.random() * 3)) / 2 == 0) {
                            sharedKeyParams.rightMargin = keyGap * occurrenceCount + (int) NFilterUtils.getInstance().convertDpToPixel(1, context);
                        } else {
                            sharedKeyParams.leftMargin = keyGap * occurrenceCount + (int) NFilterUtils.getInstance().convertDpToPixel(1, context);
                        }
                    } else {
                        sharedKeyParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1, context);
                    }

                    imageButton.setLayoutParams(sharedKeyParams);
                    // Listeners are attached only on full layouts; KeyTouchListener3 also receives
                    // the button index.
                    imageButton.setOnClickListener(new KeyClickListener2(this));
                    imageButton.setOnTouchListener(new KeyTouchListener3(this, buttonIndex));
                }

                buttonIndex++;
            }
        }
    }

    /**
     * Generates the sorted gap positions of a key row.
     */
    private int[] paramGenKeyPosString(int length, int keyLength) {
        int[] mockArysTmp;

        // Bytes are read as unsigned 0 to 255 through & 0xFF, so a byte of -1 becomes 255 and
        // matches no column.
        byte[] baryBuffer = nFilterIP.GenKeyGapString(length - 1, keyLength - 1);
        mockArysTmp = new int[baryBuffer.length];

        for (int i = 0; i < baryBuffer.length; i++) {
            mockArysTmp[i] = baryBuffer[i] & 0xFF;
        }

        // Ascending order with duplicates kept; countOccurrences turns a repeated position into a
        // wider gap.
        Arrays.sort(mockArysTmp);
        return mockArysTmp;
    }

    final void notifyListeners(long focus) {
        // Builds a separate NFilterTO for each listener and repeats the copying and crypto work
        // for each one. Only focus 0 fills in data; any other focus sends just the field name, pad
        // type and focus.
        NFilterLOG.i(decodeString(704, stringData[126], 51018), decodeString(262, stringData[46], 0xc75b | stringData[46]));
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener li = listeners.elementAt(i);
            NFilterTO filterTO = new NFilterTO();

            String fieldName = nFilterViewTO.getFieldName();
            filterTO.setFieldName(fieldName);
            // Fixed keypad-type tag sent with every report.
            filterTO.setKeyPadType(6868156910171058480L);
            filterTO.setFocus(focus);
            if (focus == 0L) {
                // Empty input sends empty strings, a length of 0 and null plain data.
                if (currentIndex == -1) {
                    NFilterLOG.i(decodeString(122, stringData[163], 50982), decodeString(198, -stringData[122], 50981));

                    filterTO.setEncData("");
                    filterTO.setPlainLength(0);
                    filterTO.setDummyData("");
                    filterTO.setPlainData(null);
                } else {
                    // Copies only the typed prefix of dataBuffer, currentIndex + 1 bytes.
                    byte[] tmpBuffer = new byte[currentIndex + 1];
                    for (int i2 = 0; i2 < currentIndex + 1; i2++) {
                        tmpBuffer[i2] = dataBuffer[i2];
                    }

                    // The key string starts at a table position read from stringData[555]; its
                    // length key keeps only bits 5 to 7 of that value (& 0xe0), and the decoded
                    // length is 42 minus that.
                    short keySeed = stringData[555];
                    int keyLengthKey = keySeed & 0xe0;
                    // The copy goes through the two-argument decrypt with that key. The result
                    // goes through encryptBase64 with the same key to give plainData, and
                    // plainData goes through the one-argument decrypt to give sbtKey.
                    byte[] decrypted = NFilterUtils.getInstance().decrypt(decodeString(keySeed, keyLengthKey, 0xc747 | keyLengthKey), tmpBuffer);
                    String plainData = NFilterUtils.getInstance().encryptBase64(decodeString(keySeed, keyLengthKey, 0xc747 | keyLengthKey), decrypted);
                    byte[] sbtKey = NFilterUtils.getInstance().decrypt(plainData);
                    // With no padding the ciphertext encrypts sbtKey. Otherwise it encrypts the
                    // click data stored in nFilterViewTO, and the two base64 fields sit between
                    // the public key and the ciphertext, the one named suffix first.
                    if (nFilterViewTO.isNoPadding()) {
                        String encData = nFilterIP.encrypt(sbtKey);
                        filterTO.setEncData(nFilterIP.GetPublicKey() + encData);
                        NFilterLOG.i(decodeString(seedValue | 0x1d4, -stringData[196], 50986), encData);
                    } else {
                        String encData = nFilterIP.encrypt(nFilterViewTO.getClickData());
                        filterTO.setEncData(
                                (nFilterIP.GetPublicKey())
                                        + (encodedPublicKeySuffix) + (encodedPublicKeyPrefix)
                                        + encData);
                        NFilterLOG.i(decodeString(531, stringData[163], 50984), encData);
                    }
                    filterTO.setPlainLength(currentIndex + 1);
                    // Dummy data has one randomChars entry per typed key, so its length equals the
                    // input length.
                    String randomString = randomString(currentIndex + 1);
                    filterTO.setDummyData(randomString);
                    filterTO.setPlainData(plainData);

                    // Plain normal data is filled only when the constructor read that option as
                    // set.
                    if (plainNormalMode)
                        filterTO.setPlainNormalData(plainData);
                    filterTO.setDeleting(deleting);

                    // Wipe the decrypted bytes
                    for (int k = 0; k < sbtKey.length; k++) {
                        // Zeroes each byte of sbtKey once the report holds the values derived from
                        // it.
                        sbtKey[k] = 0;
                    }
                }
            }
            li.onNFilterClick(filterTO);
        }
    }

    /* Counts how many times the value occurs in the array */
    private static int countOccurrences(int[] arry, int myValue) {
        // Linear count; for gap positions {2, 2, 7} and column 2 it returns 2.
        int count = 0;
        for (int i = 0; i < arry.length; i++) {
            if (arry[i] == myValue) count++;
        }
        return count;
    }

    /**
     * Instance initializers run in textual order after the superclass constructor and before the
     * constructor body, so both values exist before any report. Each one base64-encodes the
     * default-charset bytes of a table string.
     */
    private String encodedPublicKeyPrefix = NFilterUtils.getInstance().base64Encode(decodeString(stringData[213], stringData[471], 50978).getBytes());
    private String encodedPublicKeySuffix = NFilterUtils.getInstance().base64Encode(decodeString(117, stringData[204], 51018).getBytes());

    public int[] btnXY(View vie) {
        // Returns {x, y, width, height} for the tooltip of view vie in screen pixels; width and
        // height are 1.5 times the key's.
        int[] location = new int[2];
        vie.getLocationOnScreen(location);

        Rect rect = new Rect(location[0], location[1], location[0] + vie.getWidth(), location[1] + vie.getHeight());
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The looked-up service must be a WindowManager for the cast to hold; its default display
        // width bounds x.
        WindowManager w = (WindowManager) (context).getSystemService(decodeString(seedValue | 0x390, stringData[204], 50977));
        int width = w.getDefaultDisplay().getWidth();

        int resX;
        // Near the right edge x moves left by half a key plus 5: a display of 1080 with key left
        // 1000 and width 100 gives 1100 > 1070, so x = 1000 - 50 - 5 = 945. Near the left edge x
        // is 5; elsewhere x = left - width/3.
        if (rect.left + vie.getWidth() > width - 10) {
            resX = rect.left - vie.getWidth() / 2 - 5;
        } else if (rect.left < 10) {
            resX = 5;
        } else {
            resX = rect.left - vie.getWidth() / 3;
        }

        // ph is the vertical offset: 20 unless getAddToolTipYPos is nonzero.
        int ph;
        if (nFilterViewTO.getAddToolTipYPos() == 0)
            ph = 20;
        else
            ph = nFilterViewTO.getAddToolTipYPos();
        // By default the tooltip sits above the key: top 1500, height 120 and ph 20 give 1500 -
        // 240 - 20 = 1240. With a root LinearLayout it goes below instead: 1500 + 120 + 20 = 1640.
        int y = (rect.top - (vie.getHeight() << 1) - ph);

        if (nFilterViewTO.isUsingRootLinearLayout()) {
            y = rect.top + vie.getHeight() + ph;
        }
        return new int[]{resX, y, vie.getWidth() + vie.getWidth() / 2, vie.getHeight() + vie.getHeight() / 2};
    }

    private String randomString(int length) {
        String res = "";
        for (int i = 0; i < length; i++) {
            // idx ranges from 0 to 26. Each randomChars entry is one character, so a length of n
            // gives n characters and a length of 0 gives an empty string.
            int idx = (int) (Math.random() * 27.0);
            if (res.equals("")) {
                res = randomChars[idx];
            } else {
                res += randomChars[idx];
            }
        }
        return res;
    }

    /**
     * Decodes a string from the delta-encoded string table.
     */
    private static String decodeString(int start, int lengthKey, int seed) {
        // Reads a delta chain: the first char code is 51096 - seed, and each later one subtracts
        // the next table value, starting at stringData[start + 4]. lengthKey 41 gives one char and
        // never reads the table, so start does not matter; lengthKey 40 reads only
        // stringData[start + 4]. lengthKey must be below 42, or the array has no room for the
        // first char. Results are interned, so equal strings share one instance.
        int index = start + 4;
        int count = 0;
        short[] data = stringData;
        int value = 51096 - seed;
        int length = 42 - lengthKey;
        char[] chars = new char[length];
        while (true) {
            // The cast keeps the low 16 bits, so values outside 0 to 65535 wrap.
            chars[count++] = (char) value;
            if (count == length) {
                return new String(chars).intern();
            }
            value -= data[index];
            index++;
        }
    }
}
