/*
 * Drives an on-screen character keypad of 36 image buttons in four rows of 10, 10, 9 and 7 keys,
 * switching between an upper-case table, a lower-case table and a symbol table, and it places
 * random gaps between keys. getResource must run first. It gets a 95-entry permutation from
 * nFilterIP, sets up an optional tooltip overlay and sizes the toolbar and function buttons, then
 * calls changeMode, which picks a label table and passes it to applyLayout to tag, label and space
 * every key. Typed keys live in digitBytes up to lastIndex; remove drops the newest one, and
 * notifyListeners turns the held bytes into encrypted, hashed and optional plain values on an
 * NFilterTO for each registered listener. Resource names, log text and separators are rebuilt at
 * runtime from encodedTable by decodeString.
 */
package com.melvivio.nfilter;

import android.content.Context;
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
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Arrays;

/**
 * Builds on NFilterCommonUtil: keyButton, listeners, nFilterIP, resources, activity, context,
 * defPackage and nFilterViewTO are not declared here, so they come from that superclass, and the
 * constructors must hand it the view settings before anything below reads them.
 */
public class NFilterCharUtil extends NFilterCommonUtil {

    /**
     * Delta table read by decodeString, where a string is a start character followed by running
     * sums over a run of these entries; some single entries are also read directly as lengths, for
     * example encodedTable[46] and encodedTable[47] passed as stringLength, or encodedTable[782]
     * negated. Editing any entry changes every string whose run covers it.
     */
    static final short[] encodedTable = {42, -38, 56, 36, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -29, 22, 17, -21,
            -69, 26, -26, -8, -7, 7, 15, -7, -15, 21, -5, 1, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -47,
            43, 0, 3, -12, -2, 19, -15, -1, -17, 22, 17, -21, -69, 26, -26, 1, 1, 1, 1, 1, 1, 1, 1, -9, -69, 1, -8, -7,
            7, 15, -7, -15, 12, -6, 20, -26, 5, 11, -1, -9, 1903, -69, 2, -5, 14, -17, 22, -22, 1, 10, -7, -8, -7, 7,
            15, -7, -15, 12, -6, 20, -26, 20, -3, -15, 2, 2, 12, 13, -4, -8, 25, -12, 1, -2, 1, 5, -84, 78, -8, -7, 4,
            5, -7, 17, -19, 2, 2, 17, -11, 13, -13, 11, 5, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -5, 5, -19, 11,
            -44, 45, -8, 8, 2, 3, 7, -57, 26, -26, 5, -7, 13, -7, -2, 8, 2, -11, 1, -37, 30, 0, -30, -69, 26, -8, -7, 7,
            15, -7, -15, 12, -6, 20, -26, 5, 1, 7, -7, 15, -15, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518,
            21518, -14491, -3936, -14, 15, -36, 28, -11, 8, 5, -42, 29, 19, -19, -65, 78, 7, -9, 0, 2, 17, -11, 13, -13,
            11, 5, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 7, 15, -7, -15, 20, -11, 1, -3, 5, -7, 17, -82, 83, -14, 15,
            -84, 78, 7, -9, 0, -76, 26, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53, -13, 14, 2, -9, 8, -34, 19,
            15, 1, -3, -4, -49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, -7, 17, 1, -83, 78, 7, -9, 0, -76, 26, 0, -26,
            -4257, -8, -7, 12, -6, 20, -26, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17, -29, 31, -11, 3, -76, 67, 5, -7, 13,
            -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -2940, 2500, 1, 5, -84, 70, 9, 6, -7, -10, -68, 82, -13, 14, -4,
            6, -3, -15, 2, -69, 17, 9, -26, 11, 0, 3, -12, -2, 19, -11, 6, -1, -46, 45, -8, 8, 2, 3, 7, -57, 26, -26, 5,
            -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -13, 11, -4, -11, 2, 2, -19, 19, 14, -33, 23, -2, 1, 12,
            -39, 20, 17, -11, 2, 5, -78, 30, 0, -30, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 17, 2, -13, -13, 11, -4,
            -11, 2, 2, 6552, -8, -7, 15, -11, -8, -7, 13, -12, 23, -56, 45, -8, 8, 2, 3, 7, -57, 26, -26, -8, -7, 22,
            -8, -7, 20, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 7, 15, -7, -15, 20, -11, 1, -3, -7, 22, -5, 0, -11, 13,
            21, 1, -3, 14, 12, -13, 0, -37, 45, -8, 8, 2, 3, 7, -57, 26, -26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26,
            17, -15, 18, 1, -15, -2, 20, -2, -14, -69, 66, 23, -89, 26, -26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26,
            20, -11, 1, -3, 14, 12, -1, -8, 3, -2, 14, -3, -17, 19, -11, 6, -1, -43, 37, -7, 13, -7, -2, -1, -2, 15,
            -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -42, 44, -13, 0, -18, 22, 17, -21, -69, 26, -26, -8, -7, 7, 15,
            -7, -15, 12, -6, 20, -26, 19, -13, 11, -4, -11, 2, 2, -11, 24, -10, 6, -1, -84, 54, 15, 13, 1, -10, 6, -1,
            -78, 26, 0, 3900, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17, -29, 31, -11, 3, -76, 0, 82, -13, 14, 2, -9, 8,
            -34, 19, 15, 1, -3, -4, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -3, -11, -2, 6, -8, 11, -8, -7, 7, 15,
            -7, -15, 12, -6, 20, -26, 4, 5, -7, 13, -7, -2, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 15, -9, 19, -4, 1,
            5, -84, 78, -8, -7, 4, 5, -7, 17, -19, 23, -13, -4, 18, -3805, -8, -7, 4, 5, -7, 17, -19, 2, 2, 17, -11, 13,
            -13, 11, 5, -40, 35, 3, 8, -15, 13, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17, -29, 31, -11, 3, -76, 82, -13,
            11, -4, -11, 2, 2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -83, 30, 0, 3, 0, -16, 27, 0, -3, 8, -11, 7, -8, -7,
            3, 18, -6, -15, 12, -6, 20, -26, 3, 5, 1, 5, -84, 82, -13, 14, -4, 6, -3, -15, 2, -28, -5, -36, 26, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3, 26, -26, -8, -7, 7, 15, -7, -15, 3, 13, 5, 0, -5, -2, -14, 12, -6, 20,
            -26, 5, 11, -1, -9, -8, -7, 4, 5, -7, 17, -19, 23, -13, -4, 18, -14, 5, -10, 11, 8};
    /**
     * Mixed into decodeString arguments with bit operators, so it must stay 204 for those
     * arguments to keep their values: keySeed | 0x200 is 716, keySeed | 0x223 is 751, keySeed |
     * 0xd520 is 54764, keySeed & 0x3bf is 140 and keySeed - 1 is 203.
     */
    private static int keySeed = 204;
    /**
     * Equals 10 + 10 + 9 + 7, the key counts per row that applyLayout walks, so keyButton has
     * exactly one slot per letter or symbol key.
     */
    private final int keyCount = 36;
    /**
     * Static, so it is shared by every instance; setupKey fills it once, from the first freshly
     * made params it sees, and only while it is still 0.
     */
    private static int sharedRightMargin = 0;
    /**
     * Also static; setupKey replaces it with a new LayoutParams for each key, so each button ends
     * up holding its own instance even though the field is shared.
     */
    private static LinearLayout.LayoutParams sharedParams = null;
    GestureDetector gestureDetector;
    /**
     * Mode codes held in currentMode. They are arbitrary 64-bit values that are only ever compared
     * for equality, so any distinct values would serve as long as every comparison uses these
     * fields.
     */
    private final long modeLowerCase = -6247240307665525874L;
    private final long modeUpperCase = -4249568308525616876L;
    private final long modeSymbol = -7938207085153043026L;
    /**
     * Action codes passed to changeMode as requests rather than stored modes: toggle flips the
     * case without new gaps, shift forces upper case, and refresh redraws the current mode with
     * new gaps.
     */
    private final long actionToggleCase = 854218771530054135L;
    private final long actionShift = -8357371130264045198L;
    private final long actionRefresh = -339311549335331991L;
    private boolean layoutDirty = false;
    /**
     * The keypad starts in upper case; changeMode may rewrite this before the first draw,
     * depending on keyMode.
     */
    long currentMode = modeUpperCase;
    private final long defaultFunctionBar = 2986451623921606016L;
    private final long functionBarHidden = 4634733121445232331L;
    /**
     * Copied from the view settings in the constructor; when it equals functionBarHidden,
     * finishWithError hides the mode button.
     */
    long functionBar = defaultFunctionBar;
    /**
     * Table ids stored in currentTableId; toCharIndex switches on them to choose the offset that
     * turns a key index into a character index.
     */
    private final int idAlphaUpper = 1001;
    private final int idAlphaLower = 2001;
    private final int idAlphaShift = 2002;
    private final int idSymbols = 3001;
    private final int charCount = 95;
    private int currentTableId = idAlphaUpper;
    /**
     * Upper-case labels indexed [row][column] with rows of 10, 10, 9 and 7, matching the key
     * layout. setKeyImage builds image names from this table in both letter modes, so lower-case
     * keys also use these names.
     */
    private final String[][] upperLabels = {
            {
                    decodeString(746, encodedTable[46], 0xd624 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd623 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd622 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd621 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd620 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd61f | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd61e | encodedTable[46]),
                    decodeString(702, encodedTable[46], 0xd61d | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd61c | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd625 | encodedTable[46])
            },
            {
                    decodeString(543, encodedTable[46], 0xd5e4 | encodedTable[46]),
                    decodeString(490, encodedTable[46], 0xd5de | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f0 | encodedTable[46]),
                    decodeString(543, encodedTable[46], 0xd5e3 | encodedTable[46]),
                    decodeString(513, encodedTable[46], 0xd5e1 | encodedTable[46]),
                    decodeString(471, encodedTable[46], 0xd5dc | encodedTable[46]),
                    decodeString(513, encodedTable[46], 0xd5e0 | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5ec | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5e6 | encodedTable[46]),
                    decodeString(543, encodedTable[46], 0xd5e5 | encodedTable[46])
            },
            {
                    decodeString(550, encodedTable[46], 0xd5f4 | encodedTable[46]),
                    decodeString(513, encodedTable[46], 0xd5e2 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f1 | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5ef | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5ee | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5ed | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5eb | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5ea | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5e9 | encodedTable[46])
            },
            {
                    decodeString(471, encodedTable[46], 0xd5db | encodedTable[46]),
                    decodeString(490, encodedTable[46], 0xd5dd | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f2 | encodedTable[46]),
                    decodeString(490, encodedTable[46], 0xd5df | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f3 | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5e7 | encodedTable[46]),
                    decodeString(549, encodedTable[46], 0xd5e8 | encodedTable[46])
            }
    };
    /**
     * Lower-case labels in the same 10, 10, 9, 7 shape; row 0 is built from the same arguments as
     * row 0 of symbolLabels, so the top row shows the same entries in both tables.
     */
    private final String[][] lowerLabels = {
            {
                    decodeString(776, encodedTable[46], 0xd634 | encodedTable[46]),
                    decodeString(687, encodedTable[46], 0xd615 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd632 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd631 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd630 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f7 | encodedTable[46]),
                    decodeString(754, encodedTable[46], 0xd62f | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62b | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62d | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62c | encodedTable[46])
            },
            {
                    decodeString(563, encodedTable[46], 0xd604 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fe | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd610 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd603 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd601 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fc | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd600 | encodedTable[46]),
                    decodeString(619, encodedTable[46], 0xd60c | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd606 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd605 | encodedTable[46])
            },
            {
                    decodeString(660, encodedTable[46], 0xd614 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd602 | encodedTable[46]),
                    decodeString(644, encodedTable[46], 0xd611 | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd60f | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd60e | encodedTable[46]),
                    decodeString(619, encodedTable[46], 0xd60d | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd60b | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd60a | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd609 | encodedTable[46])
            },
            {
                    decodeString(550, encodedTable[46], 0xd5fb | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fd | encodedTable[46]),
                    decodeString(644, encodedTable[46], 0xd612 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5ff | encodedTable[46]),
                    decodeString(660, encodedTable[46], 0xd613 | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd607 | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd608 | encodedTable[46])
            }
    };
    /**
     * Chosen instead of lowerLabels when shiftNumber is set: row 0 repeats upperLabels row 0 and
     * rows 1 to 3 repeat lowerLabels, so the top row keeps its upper-table entries while the
     * letters are lower case.
     */
    private final String[][] shiftLabels = {
            {
                    decodeString(746, encodedTable[46], 0xd624 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd623 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd622 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd621 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd620 | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd61f | encodedTable[46]),
                    decodeString(keySeed | 0x200, encodedTable[46], 0xd61e | encodedTable[46]),
                    decodeString(702, encodedTable[46], 0xd61d | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd61c | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd625 | encodedTable[46])
            },
            {
                    decodeString(563, encodedTable[46], 0xd604 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fe | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd610 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd603 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd601 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fc | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd600 | encodedTable[46]),
                    decodeString(619, encodedTable[46], 0xd60c | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd606 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd605 | encodedTable[46])
            },
            {
                    decodeString(660, encodedTable[46], 0xd614 | encodedTable[46]),
                    decodeString(563, encodedTable[46], 0xd602 | encodedTable[46]),
                    decodeString(644, encodedTable[46], 0xd611 | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd60f | encodedTable[46]),
                    decodeString(637, encodedTable[46], 0xd60e | encodedTable[46]),
                    decodeString(619, encodedTable[46], 0xd60d | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd60b | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd60a | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd609 | encodedTable[46])
            },
            {
                    decodeString(550, encodedTable[46], 0xd5fb | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fd | encodedTable[46]),
                    decodeString(644, encodedTable[46], 0xd612 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5ff | encodedTable[46]),
                    decodeString(660, encodedTable[46], 0xd613 | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd607 | encodedTable[46]),
                    decodeString(604, encodedTable[46], 0xd608 | encodedTable[46])
            }
    };
    /**
     * Symbol labels in the same shape. Row 3's last three entries repeat row 0's first three in
     * reverse order, which matches toCharIndex folding key indices 33, 34 and 35 onto 2, 1 and 0.
     */
    private final String[][] symbolLabels = {
            {
                    decodeString(776, encodedTable[46], 0xd634 | encodedTable[46]),
                    decodeString(687, encodedTable[46], 0xd615 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd632 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd631 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd630 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f7 | encodedTable[46]),
                    decodeString(754, encodedTable[46], 0xd62f | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62b | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62d | encodedTable[46]),
                    decodeString(keySeed | 0x223, encodedTable[46], 0xd62c | encodedTable[46])
            },
            {
                    decodeString(746, encodedTable[46], 0xd628 | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd618 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd62a | encodedTable[46]),
                    decodeString(471, encodedTable[46], 0xd5da | encodedTable[46]),
                    decodeString(471, encodedTable[46], 0xd5d8 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5fa | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f8 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f9 | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd61b | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd61a | encodedTable[46])
            },
            {
                    decodeString(776, encodedTable[46], 0xd633 | encodedTable[46]),
                    decodeString(754, encodedTable[46], 0xd62e | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd619 | encodedTable[46]),
                    decodeString(689, encodedTable[46], 0xd617 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd629 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd627 | encodedTable[46]),
                    decodeString(746, encodedTable[46], 0xd626 | encodedTable[46]),
                    decodeString(687, encodedTable[46], 0xd616 | encodedTable[46]),
                    decodeString(471, encodedTable[46], 0xd5d9 | encodedTable[46])
            },
            {
                    decodeString(471, encodedTable[46], 0xd5d7 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f5 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f6 | encodedTable[46]),
                    decodeString(550, encodedTable[46], 0xd5f9 | encodedTable[46]),
                    decodeString(769, encodedTable[46], 0xd632 | encodedTable[46]),
                    decodeString(687, encodedTable[46], 0xd615 | encodedTable[46]),
                    decodeString(776, encodedTable[46], 0xd634 | encodedTable[46])
            }
    };
    /**
     * Twenty-eight entries copied from the other tables: the first ten match upperLabels row 1,
     * the next nine match lowerLabels row 2 and the last nine match entries of symbolLabels rows 1
     * to 3.
     */
    private final String[] keyTags = {
            decodeString(543, encodedTable[46], 0xd5e4 | encodedTable[46]),
            decodeString(490, encodedTable[46], 0xd5de | encodedTable[46]),
            decodeString(550, encodedTable[46], 0xd5f0 | encodedTable[46]),
            decodeString(543, encodedTable[46], 0xd5e3 | encodedTable[46]),
            decodeString(513, encodedTable[46], 0xd5e1 | encodedTable[46]),
            decodeString(471, encodedTable[46], 0xd5dc | encodedTable[46]),
            decodeString(513, encodedTable[46], 0xd5e0 | encodedTable[46]),
            decodeString(549, encodedTable[46], 0xd5ec | encodedTable[46]),
            decodeString(549, encodedTable[46], 0xd5e6 | encodedTable[46]),
            decodeString(543, encodedTable[46], 0xd5e5 | encodedTable[46]),
            decodeString(660, encodedTable[46], 0xd614 | encodedTable[46]),
            decodeString(563, encodedTable[46], 0xd602 | encodedTable[46]),
            decodeString(644, encodedTable[46], 0xd611 | encodedTable[46]),
            decodeString(637, encodedTable[46], 0xd60f | encodedTable[46]),
            decodeString(637, encodedTable[46], 0xd60e | encodedTable[46]),
            decodeString(619, encodedTable[46], 0xd60d | encodedTable[46]),
            decodeString(604, encodedTable[46], 0xd60b | encodedTable[46]),
            decodeString(604, encodedTable[46], 0xd60a | encodedTable[46]),
            decodeString(604, encodedTable[46], 0xd609 | encodedTable[46]),
            decodeString(471, encodedTable[46], 0xd5d7 | encodedTable[46]),
            decodeString(550, encodedTable[46], 0xd5f5 | encodedTable[46]),
            decodeString(471, encodedTable[46], 0xd5d9 | encodedTable[46]),
            decodeString(550, encodedTable[46], 0xd5fa | encodedTable[46]),
            decodeString(550, encodedTable[46], 0xd5f8 | encodedTable[46]),
            decodeString(471, encodedTable[46], 0xd5da | encodedTable[46]),
            decodeString(471, encodedTable[46], 0xd5d8 | encodedTable[46]),
            decodeString(689, encodedTable[46], 0xd619 | encodedTable[46]),
            decodeString(689, encodedTable[46], 0xd617 | encodedTable[46])
    };
    /**
     * Key size in pixels, taken from the button height setting or else from DisplaySizeManager;
     * keyGap is the unit that setupKey multiplies by the number of gaps before a column.
     */
    private int keyHeight = 0;
    private int keyWidth = 0;
    private int keyGap = 0;
    private int pressCount = 0;
    /**
     * Starts at 18 but is replaced in the constructor; it sets the length of digitBytes and
     * keyStrings and the limit checked by hasRoomForInput.
     */
    int maxLength = 18;
    /**
     * Base64 of a decoded string that notifyListeners puts in front of the wrapped click data;
     * both constructors overwrite it according to plainData, and this initial value equals the
     * plainData choice.
     */
    private String encodedPlainTag = NFilterUtils.base64Encode(decodeString(796, encodedTable[87], 0xd5dd | encodedTable[87]).getBytes());
    /**
     * Base64 tag placed between the public key and encodedPlainTag in the padded form of the
     * encrypted data.
     */
    private String encodedClientTag = NFilterUtils.base64Encode(decodeString(keySeed | 0x223, encodedTable[81], 0xd602 | encodedTable[81]).getBytes());
    boolean tooltipPending = false;
    /**
     * One byte per typed key. Positions 0 to lastIndex hold input, and remove zeroes the slot it
     * drops.
     */
    byte[] digitBytes = null;
    /**
     * Kept alongside digitBytes; remove joins entries 0 to lastIndex to rebuild the click data,
     * and a null entry is logged and skipped.
     */
    String[] keyStrings = null;
    /**
     * Index of the newest typed key; -1 means nothing is typed, so lastIndex + 1 is always the
     * input length.
     */
    int lastIndex = -1;
    private String prefix = "";
    private boolean plainNormalData = false;
    /**
     * Set by remove when masking is on, copied onto each NFilterTO, and cleared only through
     * clearDeleting.
     */
    boolean deleting = false;
    /**
     * Stays null until finishWithError looks it up; configurationChanged uses that null to tell
     * that the keypad was never laid out.
     */
    private ImageButton toggleButton = null;
    private String rootTag = "";
    /**
     * When set, lower-case mode uses shiftLabels and table id idAlphaShift instead of lowerLabels
     * and idAlphaLower.
     */
    boolean shiftNumber = false;
    boolean plainData = false;
    private boolean supportCertKeypad = false;
    /**
     * Filled by getResource with unsigned values; getPermutedChar searches it for a key's
     * character index.
     */
    int[] keyPermutation = null;
    /**
     * Created and attached only when the view settings ask for tooltips and the root layout is
     * found; showTooltip and hideTooltip expect it to be non-null.
     */
    NFilterToolTipView tooltipView = null;
    ViewGroup rootLayout = null;
    /**
     * Per instance, so only the first setupKey call of each keypad logs the shared right margin.
     */
    private boolean gapInitialized = false;
    int lastKeyIndex = -1;
    private GestureListener gestureListener = null;
    private DoubleTapListener doubleTapListener = null;

    /**
     * Reads every setting that sizing and encoding rely on from nFilterViewTO right after the
     * superclass has been set up, so methods that run later never see the field defaults.
     */
    public NFilterCharUtil(Context context, NFilterViewTO nFilterViewTO) {
        super(context, nFilterViewTO);

        this.gestureListener = new GestureListener(NFilterCharUtil.this);
        this.doubleTapListener = new DoubleTapListener(NFilterCharUtil.this);
        // Only the array is made here; applyLayout finds each button by name the first time it
        // meets a null slot.
        this.keyButton = new ImageButton[this.keyCount];
        this.maxLength = nFilterViewTO.getMaxLength();
        this.plainNormalData = nFilterViewTO.isPlainNormalData();
        this.functionBar = nFilterViewTO.getFunctionBar();
        this.shiftNumber = nFilterViewTO.isShiftNumber();

        // Both buffers take the configured maxLength; with a maxLength of 0 they are empty, and
        // hasRoomForInput returns false from the start because 0 equals lastIndex + 1.
        this.digitBytes = new byte[this.maxLength];
        this.keyStrings = new String[this.maxLength];
        this.plainData = nFilterViewTO.isPlainData();
        // The same decodeString call with a different first argument yields a different tag, so
        // notifyListeners tells the receiver through this tag whether plain data is enabled.
        if (this.plainData) {
            short length = NFilterCharUtil.encodedTable[87];
            this.encodedPlainTag = NFilterUtils.base64Encode(decodeString(796, length, 0xd5dd | length).getBytes());
        } else {
            short length = NFilterCharUtil.encodedTable[87];
            this.encodedPlainTag = NFilterUtils.base64Encode(decodeString(779, length, 0xd5dd | length).getBytes());
        }

        this.supportCertKeypad = nFilterViewTO.isSupportCertKeypad();
    }

    /**
     * Same setup as the other constructor; the only difference is that prefix is passed on to the
     * superclass.
     */
    public NFilterCharUtil(Context context, String prefix, NFilterViewTO nFilterViewTO) {
        super(context, prefix, nFilterViewTO);

        this.gestureListener = new GestureListener(NFilterCharUtil.this);
        this.doubleTapListener = new DoubleTapListener(NFilterCharUtil.this);
        this.keyButton = new ImageButton[this.keyCount];
        this.maxLength = nFilterViewTO.getMaxLength();
        this.plainNormalData = nFilterViewTO.isPlainNormalData();
        this.functionBar = nFilterViewTO.getFunctionBar();
        this.shiftNumber = nFilterViewTO.isShiftNumber();

        this.digitBytes = new byte[this.maxLength];
        this.keyStrings = new String[this.maxLength];
        this.plainData = nFilterViewTO.isPlainData();
        if (this.plainData) {
            short length = NFilterCharUtil.encodedTable[87];
            this.encodedPlainTag = NFilterUtils.base64Encode(decodeString(796, length, 0xd5dd | length).getBytes());
        } else {
            short length = NFilterCharUtil.encodedTable[87];
            this.encodedPlainTag = NFilterUtils.base64Encode(decodeString(779, length, 0xd5dd | length).getBytes());
        }

        this.supportCertKeypad = nFilterViewTO.isSupportCertKeypad();
    }

    /**
     * Static entry point that takes the instance explicitly and clears the flag that remove sets.
     */
    static void clearDeleting(NFilterCharUtil util) {
        util.deleting = false;
    }

    /**
     * Encrypts a typed key under the seed that notifyListeners decrypts digitBytes with.
     */
    static byte[] encryptKey(NFilterCharUtil util, byte[] key) {
        // The seed string is rebuilt from the same decodeString arguments that notifyListeners
        // uses, and decodeString interns its result, so both sides get the identical key text.
        return NFilterUtils.getInstance().encrypt(decodeString(805, NFilterCharUtil.encodedTable[358], 54820), key);
    }

    /**
     * Prepares the keypad and reports whether it can be shown. It returns false when the engine
     * fails to start or when the layout lacks the top bar view; otherwise it finishes with a full
     * draw in the current mode.
     */
    @Override
    public boolean getResource(DisplaySizeManager displaySizeManager) {

        // Without a working nFilterIP there is no permutation and no key-gap source, so nothing
        // further is built.
        if (!init_nsafer()) {
            return false;
        }

        // permutation used to map key tags to characters
        int[] permutation = new int[95];
        // GenPermutation returns signed bytes, and the & 0xff mask turns a byte such as -1 into
        // 255, so every stored entry lies in 0 to 255.
        byte[] generated = this.nFilterIP.GenPermutation(95);
        for (int i = 0; i < generated.length; i++) {
            permutation[i] = generated[i] & 0xff;
        }
        this.keyPermutation = permutation;

        // The tooltip overlay is optional; when it is off, tooltipView and rootLayout stay null.
        if (nFilterViewTO.isTooltip()) {
            int viewId = 0;
            ViewGroup.LayoutParams toolTipParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.tooltipView = new NFilterToolTipView(context);
            this.tooltipView.setLayoutParams(toolTipParams);

            // One run mode resolves the root view from a fixed decoded name; every other mode uses
            // the configured root layout name.
            if (nFilterViewTO.getRunMode().equals(decodeString(644, NFilterCharUtil.encodedTable[25], 54772))) {
                viewId = resources.getIdentifier(decodeString(keySeed & 0x3bf, NFilterCharUtil.encodedTable[5], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), defPackage);
                if (viewId == 0) {
                    NFilterLOG.i(decodeString(85, NFilterCharUtil.encodedTable[358], 54772), decodeString(746, NFilterCharUtil.encodedTable[7], 54759));
                }
            } else {
                String rootTagValue;
                // An empty configured name falls back to a decoded default name, built by passing
                // the same table entry as both size and length.
                if (nFilterViewTO.getRootLayoutName().equals("")) {
                    short length = NFilterCharUtil.encodedTable[82];
                    rootTagValue = decodeString(length, length, 54759);
                } else {
                    rootTagValue = nFilterViewTO.getRootLayoutName();
                }

                viewId = resources.getIdentifier(rootTagValue, decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), defPackage);
                if (viewId == 0) {
                    NFilterLOG.i(decodeString(85, NFilterCharUtil.encodedTable[358], 54772), decodeString(156, NFilterCharUtil.encodedTable[5], 54759));
                }
            }

            // A root layout that is not in this activity's layout is treated as not found.
            if (viewId == 0 || activity.findViewById(viewId) == null) {
                NFilterLOG.i(decodeString(85, NFilterCharUtil.encodedTable[358], 54772), decodeString(keySeed & 0x170, -NFilterCharUtil.encodedTable[782], 54759) + viewId);
            } else {
                this.rootLayout = (ViewGroup) activity.findViewById(viewId);
                this.rootLayout.addView(this.tooltipView, toolTipParams);

                // In run modes other than the one checked above, a root that uses a LinearLayout
                // is moved up by the full decor view height: a decor height of 2000 gives
                // topMargin -2000.
                if (!nFilterViewTO.getRunMode().equals(decodeString(644, NFilterCharUtil.encodedTable[25], 54772))) {
                    if (nFilterViewTO.isUsingRootLinearLayout()) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.rootLayout.getLayoutParams();
                        params.topMargin = -this.activity.getWindow().getDecorView().getHeight();
                        this.rootLayout.setLayoutParams(params);
                    }
                }

                if (!nFilterViewTO.getRunMode().equals(decodeString(644, NFilterCharUtil.encodedTable[25], 54772))) {
                    // A clickable background makes the root itself not clickable, since !true is
                    // false, and turns it transparent.
                    if (this.backgroundClickable) {
                        this.rootLayout.setClickable(!this.backgroundClickable);
                        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // The close-on-tap listener goes on the root only when the background is not
                // clickable.
                if (this.backgroundClickable == false && this.BackgroundClickClose) {
                    this.rootLayout.setOnClickListener(new BackgroundClickListener(NFilterCharUtil.this));
                }

                // fixNull keeps rootTag non-null even when the root layout has no tag.
                this.rootTag = StringMisc.fixNull((String) this.rootLayout.getTag());

                NFilterLOG.i(decodeString(85, NFilterCharUtil.encodedTable[358], 54772), decodeString(248, -NFilterCharUtil.encodedTable[782], 54761) + this.rootTag);
            }
        }

        // A non-zero button height from the view settings takes priority over the height that
        // DisplaySizeManager reports.
        this.keyHeight = nFilterViewTO.getCharKeyPadButtonHeight() == 0 ? displaySizeManager.getBtnHeight() : nFilterViewTO.getCharKeyPadButtonHeight();
        this.keyWidth = displaySizeManager.getBtnWidth();
        this.keyGap = displaySizeManager.getKeyGap();

        // The keypad's views are found by hidden names; when the layout lacks them there is
        // nothing to lay out.
        if (this.activity.findViewById(this.resources.getIdentifier(decodeString(842, NFilterCharUtil.encodedTable[358], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage)) == null) {
            return false;
        }

        // The order matters: layoutButtons sizes the toolbar, finishWithError finds toggleButton
        // and wires the function keys, and only then can changeMode set the toggle image and lay
        // out the keys with the sizes computed here.
        layoutButtons(displaySizeManager);
        finishWithError();

        changeMode(actionRefresh);

        return true;
    }

    /**
     * Repeats the layout after a configuration change with fresh display sizes, keeping the
     * current mode and drawing new gaps through actionRefresh.
     */
    @Override
    public void configurationChanged(DisplaySizeManager displaySizeManager) {
        // Nothing was laid out when getResource found no keypad views.
        if (this.toggleButton == null) {
            return;
        }
        layoutButtons(displaySizeManager);
        finishWithError();

        NFilterLOG.i(decodeString(307, NFilterCharUtil.encodedTable[7], 54770), decodeString(702, NFilterCharUtil.encodedTable[10], 54802) + this.currentMode);
        changeMode(actionRefresh);
    }

    /**
     * Static entry point that shows the tooltip image with no second image; the key sequence
     * resource id of 0 clears it.
     */
    static void showKeyTooltip(NFilterCharUtil util, int tooltipResourceID, int[] tooltipPositions) {
        util.showTooltip(tooltipResourceID, 0, tooltipPositions);
    }

    /**
     * Static entry point that also shows a second image at positions 4 and 5 of the bounds array.
     */
    static void showKeyTooltipWithFake(NFilterCharUtil util, int tooltipResourceID, int keySequenceResourceID, int[] tooltipPositions) {
        util.showTooltip(tooltipResourceID, keySequenceResourceID, tooltipPositions);
    }

    /**
     * Expects tooltipPositions in the order computeTooltipBounds returns: x, y, width, height,
     * then the x and y of the second image. It reads indices 4 and 5 only when
     * keySequenceResourceID is not 0.
     */
    private void showTooltip(int tooltipResourceID, int keySequenceResourceID, int[] tooltipPositions) {
        int bgTooltipID = 0;
        bgTooltipID = resources.getIdentifier(decodeString(-NFilterCharUtil.encodedTable[258], NFilterCharUtil.encodedTable[77], 54759), decodeString(776, NFilterCharUtil.encodedTable[25], 54769), defPackage);
        this.tooltipView.setVisibility(View.VISIBLE);

        this.tooltipView.setResourceID(tooltipResourceID);
        this.tooltipView.setBgResourceID(bgTooltipID);
        this.tooltipView.setX(tooltipPositions[0]);
        this.tooltipView.setY(tooltipPositions[1]);
        this.tooltipView.setBitmapWidth(tooltipPositions[2]);
        this.tooltipView.setBitmapHeight(tooltipPositions[3]);

        if (keySequenceResourceID != 0) {
            this.tooltipView.setFakeResourceID(keySequenceResourceID);
            this.tooltipView.setFakeX(tooltipPositions[4]);
            this.tooltipView.setFakeY(tooltipPositions[5]);
        } else {
            this.tooltipView.setFakeResourceID(0);
            this.tooltipView.setFakeX(0);
            this.tooltipView.setFakeY(0);
        }
    }

    /**
     * Static entry point that hides the overlay and asks it to redraw.
     */
    static void hideTooltip(NFilterCharUtil util) {
        util.tooltipView.setVisibility(View.GONE);
        util.tooltipView.invalidate();
    }

    /**
     * Sizes the top toolbar and its four buttons from the display metrics, then refreshes the key
     * size fields. When the top bar is switched off it is hidden and its buttons are left as they
     * are.
     */
    private void layoutButtons(DisplaySizeManager displaySizeManager) {
        int currentBtnWidth = displaySizeManager.getBtnWidth();
        int currentBtnHeight = displaySizeManager.getBtnHeight();
        // Toolbar buttons are twice the key width and one seventh shorter than a key: with a 90 by
        // 70 key they come out 180 wide and 70 - 10 = 60 high, and the default toolbar height is
        // then 60 + 10 = 70.
        int adjustedBtnWidth = currentBtnWidth << 1;
        int adjustedBtnHeight = currentBtnHeight - (currentBtnHeight / 7);

        RelativeLayout topFunctionBar = (RelativeLayout) this.activity.findViewById(this.resources.getIdentifier(decodeString(842, NFilterCharUtil.encodedTable[358], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));

        if (!this.viewTopLayoutable) {
            topFunctionBar.setVisibility(View.GONE);
        } else {
            // A custom toolbar keeps its own height; setButtonSize also returns early in that
            // case.
            if (!nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) topFunctionBar.getLayoutParams();
                rlParams.height = nFilterViewTO.getTopToolbarHeight() == 0 ? adjustedBtnHeight + 10 : nFilterViewTO.getTopToolbarHeight();
                topFunctionBar.setLayoutParams(rlParams);
            }

            ImageButton prevButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(433, NFilterCharUtil.encodedTable[10], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
            prevButton.setOnClickListener(new ToolbarPrevListener(NFilterCharUtil.this));
            // A custom layout string holds width and height around a decoded separator and is
            // parsed with Integer.parseInt, so text that is not a number throws
            // NumberFormatException.
            if (nFilterViewTO.getPreButtonLayout() == null) {
                setButtonSize(prevButton, adjustedBtnWidth, adjustedBtnHeight);
            } else {
                short length = NFilterCharUtil.encodedTable[46];
                String[] parts = nFilterViewTO.getPreButtonLayout().split(decodeString(746, length, 0xd629 | length));
                setButtonSize(prevButton, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }

            ImageButton nextButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(170, NFilterCharUtil.encodedTable[89], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
            nextButton.setOnClickListener(new ToolbarNextListener(NFilterCharUtil.this));
            if (nFilterViewTO.getNextButtonLayout() == null) {
                setButtonSize(nextButton, adjustedBtnWidth, adjustedBtnHeight);
            } else {
                short length = NFilterCharUtil.encodedTable[46];
                String[] parts = nFilterViewTO.getNextButtonLayout().split(decodeString(746, length, 0xd629 | length));
                setButtonSize(nextButton, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }

            ImageButton doneButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(347, NFilterCharUtil.encodedTable[5], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
            doneButton.setOnClickListener(new ToolbarDoneListener(NFilterCharUtil.this));
            if (nFilterViewTO.getDoneButtonLayout() == null) {
                // The done button is 1.5 times as wide, truncated to int: a doubled width of 180
                // gives 270.
                setButtonSize(doneButton, (int) (adjustedBtnWidth * 1.5), adjustedBtnHeight);
            } else {
                short length = NFilterCharUtil.encodedTable[46];
                String[] parts = nFilterViewTO.getDoneButtonLayout().split(decodeString(746, length, 0xd629 | length));
                setButtonSize(doneButton, (int) (Integer.parseInt(parts[0]) * 1.5), Integer.parseInt(parts[1]));
            }

            ImageButton checkButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(794, NFilterCharUtil.encodedTable[89], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
            checkButton.setOnClickListener(new ToolbarCheckListener(NFilterCharUtil.this));
            // The check button reads the done button's layout string, not one of its own.
            if (nFilterViewTO.getDoneButtonLayout() == null) {
                setButtonSize(checkButton, adjustedBtnWidth, adjustedBtnHeight);
            } else {
                short length = NFilterCharUtil.encodedTable[46];
                String[] parts = nFilterViewTO.getDoneButtonLayout().split(decodeString(746, length, 0xd629 | length));
                setButtonSize(checkButton, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
        }

        // Recomputed with the same rule as getResource, so configurationChanged picks up the new
        // display sizes.
        this.keyHeight = nFilterViewTO.getCharKeyPadButtonHeight() == 0 ? displaySizeManager.getBtnHeight() : nFilterViewTO.getCharKeyPadButtonHeight();
        this.keyWidth = displaySizeManager.getBtnWidth();
        this.keyGap = displaySizeManager.getKeyGap();
    }

    /**
     * Does nothing when the toolbar is custom, so a custom layout keeps its own button sizes.
     */
    private void setButtonSize(ImageButton imageBtn, int width, int height) {
        if (nFilterViewTO.isCustomTopToolbar()) {
            return;
        }
        ViewGroup.LayoutParams params = imageBtn.getLayoutParams();
        params.width = width;
        params.height = height;
        imageBtn.setLayoutParams(params);
    }

    /**
     * Wires the function keys (shift, symbol, bottom done, toggle, pad, mode and tag) with sizes,
     * accessibility text and listeners. Its name says nothing about errors; it has to run before
     * changeMode because it assigns toggleButton.
     */
    private void finishWithError() {
        ImageButton btnTemp = null;

        // A gesture detector exists only in double-tap mode; the toggle button then gets a touch
        // listener instead of a click listener.
        if (nFilterViewTO.isShiftDoubleTap()) {
            this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
            this.gestureDetector.setOnDoubleTapListener(this.doubleTapListener);
        }

        // Shift and toggle are one gap wider than a letter key, keyWidth + keyGap, and keep the
        // right margin set in the layout.
        LinearLayout.LayoutParams fillRowParams = new LinearLayout.LayoutParams(this.keyWidth + this.keyGap, this.keyHeight);

        ImageButton shiftButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(687, -NFilterCharUtil.encodedTable[782], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shiftButton.getLayoutParams();
        fillRowParams.rightMargin = layoutParams.rightMargin;
        shiftButton.setLayoutParams(fillRowParams);
        shiftButton.setContentDescription(decodeString(780, NFilterCharUtil.encodedTable[31], 5544));
        shiftButton.setOnClickListener(new ShiftClickListener(NFilterCharUtil.this));
        shiftButton.setOnLongClickListener(new ShiftLongClickListener(NFilterCharUtil.this));
        shiftButton.setOnTouchListener(new ShiftTouchListener2(NFilterCharUtil.this));


        btnTemp = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(265, NFilterCharUtil.encodedTable[18], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        layoutParams = (LinearLayout.LayoutParams) btnTemp.getLayoutParams();
        layoutParams.height = this.keyHeight;
        btnTemp.setLayoutParams(layoutParams);
        btnTemp.setContentDescription(decodeString(513, NFilterCharUtil.encodedTable[87], 3753));
        btnTemp.setOnClickListener(new SymbolClickListener(NFilterCharUtil.this));


        // This button may be missing from the layout, so it is null-checked; the other lookups
        // here assume their views exist.
        btnTemp = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(NFilterCharUtil.encodedTable[333] + 1, NFilterCharUtil.encodedTable[29], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        if (btnTemp != null) {
            if (this.bottomDoneButtonable) {
                btnTemp.setVisibility(View.VISIBLE);
                layoutParams = (LinearLayout.LayoutParams) btnTemp.getLayoutParams();
                layoutParams.height = this.keyHeight;
                btnTemp.setLayoutParams(layoutParams);
                btnTemp.setContentDescription(decodeString(141, NFilterCharUtil.encodedTable[31], NFilterCharUtil.encodedTable[46]));
                btnTemp.setOnClickListener(new BottomDoneListener(NFilterCharUtil.this));
            } else {
                btnTemp.setVisibility(View.GONE);
            }
        }

        // the toggle button takes the right margin of the first function button
        this.toggleButton = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(322, NFilterCharUtil.encodedTable[5], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        // At this point the shift button's params are the fillRowParams set above, so the toggle
        // button inherits the shift button's original right margin.
        layoutParams = (LinearLayout.LayoutParams) shiftButton.getLayoutParams();
        fillRowParams = new LinearLayout.LayoutParams(this.keyWidth + this.keyGap, this.keyHeight);
        fillRowParams.rightMargin = layoutParams.rightMargin;
        this.toggleButton.setLayoutParams(fillRowParams);
        this.toggleButton.setContentDescription(decodeString(364, NFilterCharUtil.encodedTable[125], 54786));
        if (!nFilterViewTO.isShiftDoubleTap()) {
            this.toggleButton.setOnClickListener(new ToggleClickListener(NFilterCharUtil.this));
        } else {
            this.toggleButton.setOnTouchListener(new ToggleTouchListener(NFilterCharUtil.this));
        }


        btnTemp = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(NFilterCharUtil.keySeed - 1, NFilterCharUtil.encodedTable[18], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        btnTemp.setContentDescription(decodeString(550, NFilterCharUtil.encodedTable[31], 924));

        layoutParams = (LinearLayout.LayoutParams) btnTemp.getLayoutParams();
        layoutParams.height = this.keyHeight;

        // Pad option 2 hides the pad and tag buttons; the mode button hides only when the key mode
        // is also non-zero.
        int padOption = nFilterViewTO.getPadOption();
        if (padOption != 2) {
            btnTemp.setLayoutParams(layoutParams);
            btnTemp.setOnClickListener(new PadClickListener(NFilterCharUtil.this));
        } else {
            btnTemp.setVisibility(View.GONE);
        }


        btnTemp = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(186, -NFilterCharUtil.encodedTable[782], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        short length = NFilterCharUtil.encodedTable[31];
        btnTemp.setContentDescription(decodeString(414, length, length | 0x1994));
        layoutParams = (LinearLayout.LayoutParams) btnTemp.getLayoutParams();
        layoutParams.height = this.keyHeight;

        // && binds tighter than ||, so the button hides either when padOption is 2 with a non-zero
        // key mode or whenever the function bar is hidden.
        if (padOption == 2 && nFilterViewTO.getKeyMode() != 0 || this.functionBar == functionBarHidden) {
            btnTemp.setVisibility(View.GONE);
        } else {
            btnTemp.setLayoutParams(layoutParams);
            btnTemp.setOnClickListener(new ModeClickListener(NFilterCharUtil.this));
        }


        btnTemp = (ImageButton) this.activity.findViewById(this.resources.getIdentifier(decodeString(769, NFilterCharUtil.encodedTable[5], 54759), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage));
        btnTemp.setContentDescription(decodeString(232, NFilterCharUtil.encodedTable[31], 10592));

        layoutParams = (LinearLayout.LayoutParams) btnTemp.getLayoutParams();
        layoutParams.height = this.keyHeight;

        if (padOption != 2) {
            btnTemp.setLayoutParams(layoutParams);
            // The tag set here is a decoded string rather than a row, column and index triple, so
            // this button is told apart from letter keys by its tag.
            btnTemp.setTag(decodeString(754, NFilterCharUtil.encodedTable[47], 54837));
            btnTemp.setOnClickListener(new TagClickListener(NFilterCharUtil.this));
        } else {
            btnTemp.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the newest typed key and tells the listeners. With no input it does nothing, and any
     * exception is swallowed, so a failure leaves the state partly updated without any report.
     */
    @Override
    protected void remove() {
        try {
            if (this.lastIndex >= 0) {
                // The deleting flag reaches listeners only when masking is on, and it stays set
                // until clearDeleting runs.
                if (nFilterViewTO.getMasking() != 0) {
                    this.deleting = true;
                }

                // The slot is zeroed before lastIndex moves back; with lastIndex 0 the first byte
                // is cleared and lastIndex becomes -1, which notifyListeners treats as empty
                // input.
                this.digitBytes[this.lastIndex] = 0;
                this.lastIndex--;

                // Padded mode rebuilds the click data from the remaining key strings and calls
                // nFilterIP.remove before storing it; no-padding mode skips both.
                if (!nFilterViewTO.isNoPadding()) {
                    String resultValue = "";

                    for (int i = 0; i <= this.lastIndex; i++) {
                        if (this.keyStrings[i] != null) {
                            resultValue += this.keyStrings[i];
                        } else {
                            short length = NFilterCharUtil.encodedTable[347];
                            NFilterLOG.i(decodeString(125, length, 0xd5e1 | length), decodeString(671, NFilterCharUtil.encodedTable[82], 3773));
                        }
                    }

                    this.nFilterIP.remove();
                    nFilterViewTO.setClickData(resultValue.getBytes());
                }

                // Focus 0 means a data update, so listeners receive the freshly encoded remaining
                // input.
                notifyListeners(0L);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Drops all input by swapping in new buffers of the same length; the deleting flag and the
     * stored click data are left unchanged.
     */
    @Override
    public void resetData() {
        this.digitBytes = new byte[this.maxLength];
        this.keyStrings = new String[this.maxLength];

        this.lastIndex = -1;
    }

    /**
     * Clears each key image and nulls its slot; applyLayout looks up any null slot again, so a
     * later redraw still finds the buttons.
     */
    public void recycle() {
        for (int i = 0, length = this.keyButton.length; i < length; i++) {
            this.keyButton[i].destroyDrawingCache();
            this.keyButton[i].setImageBitmap(null);
            this.keyButton[i] = null;
        }
    }

    /**
     * Static entry point that lets callers outside the instance ask for a mode change.
     */
    static void requestModeChange(NFilterCharUtil util, long changedMode) {
        util.changeMode(changedMode);
    }

    /**
     * Turns a mode or action request into a label table, a resource prefix and a table id, then
     * redraws. keyMode first rewrites some requests: with keyMode 2, a shift request from symbol
     * mode becomes a refresh in lower case. Unknown requests leave labels null, and applyLayout
     * then only logs.
     */
    private void changeMode(long changedMode) {
        // A direct symbol request skips these rules; for other requests the first matching rule
        // wins, and it can change both the request and currentMode.
        if (changedMode != modeSymbol) {
            if (nFilterViewTO.getKeyMode() == 2 && currentMode == modeSymbol && changedMode == actionShift) {
                changedMode = actionRefresh;
                currentMode = modeLowerCase;
            } else if (nFilterViewTO.getKeyMode() == 2 && changedMode == actionShift) {
                changedMode = actionRefresh;
                currentMode = modeLowerCase;
            } else if (nFilterViewTO.getKeyMode() == 2 && currentMode == modeUpperCase) {
                currentMode = modeLowerCase;
            } else if (nFilterViewTO.getKeyMode() == 1 && currentMode == modeSymbol && changedMode == actionShift) {
                changedMode = actionShift;
                currentMode = modeUpperCase;
            } else if (nFilterViewTO.getKeyMode() == 1 && currentMode == modeUpperCase) {
                changedMode = actionShift;
                currentMode = modeUpperCase;
            }
        }

        String tag = "";
        String[][] labels = null;
        boolean refreshMode = true;
        int padOption = nFilterViewTO.getPadOption();

        // With pad option 2 the symbol table is refused: the nested refresh redraws the current
        // mode, and this call then reaches applyLayout with null labels, which only logs.
        if (changedMode == modeSymbol) {
            if (padOption != 2) {
                currentMode = modeSymbol;

                labels = symbolLabels;
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(391, length, 0xd5e4 | length);
                currentTableId = idSymbols;
            } else {
                changeMode(actionRefresh);
            }
        } else if (changedMode == actionShift) {
            // Both branches end in upper case, so shift always leaves the keypad in upper case
            // whether it starts from a letter mode or from symbols.
            if (currentMode == modeUpperCase || currentMode == modeLowerCase) {
                currentMode = modeUpperCase;

                labels = upperLabels;
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(409, length, 0xd5e4 | length);
                currentTableId = idAlphaUpper;
            } else if (currentMode == modeSymbol) {
                currentMode = modeUpperCase;

                labels = upperLabels;
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(409, length, 0xd5e4 | length);
                currentTableId = idAlphaUpper;
            }
        } else if (changedMode == actionToggleCase) {
            // A case toggle keeps the existing gaps (refreshMode false) and does nothing while in
            // symbol mode.
            refreshMode = false;
            if (currentMode == modeUpperCase || currentMode == modeLowerCase) {
                currentMode = (currentMode == modeUpperCase ? modeLowerCase : modeUpperCase);

                // Upper case uses upperLabels; lower case uses shiftLabels when shiftNumber is set
                // and lowerLabels otherwise, and the table id follows the same choice so that
                // toCharIndex agrees with the labels.
                labels = currentMode == modeUpperCase ? upperLabels : shiftNumber == true ? shiftLabels : lowerLabels;
                currentTableId = currentMode == modeUpperCase ? idAlphaUpper
                        :
                        shiftNumber == true ?
                        idAlphaShift
                        :
                        idAlphaLower;

                if (currentMode == modeUpperCase) {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(409, length, 0xd5e4 | length);
                } else {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(394, length, 0xd5e4 | length);
                }
            }
        } else if (changedMode == actionRefresh) {
            // A refresh keeps currentMode and only picks the matching table, prefix and id, then
            // draws with new gaps.
            if (currentMode == modeUpperCase || currentMode == modeLowerCase) {
                labels = currentMode == modeUpperCase ? upperLabels : shiftNumber == true ? shiftLabels : lowerLabels;
                currentTableId = currentMode == modeUpperCase ? idAlphaUpper
                        :
                        shiftNumber == true ?
                        idAlphaShift
                        :
                        idAlphaLower;
                if (currentMode == modeUpperCase) {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(409, length, 0xd5e4 | length);
                } else {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(394, length, 0xd5e4 | length);
                }
            } else if (currentMode == modeSymbol) {
                labels = symbolLabels;
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(391, length, 0xd5e4 | length);
                currentTableId = idSymbols;
            }
        }

        // The toggle image shows one resource in lower case and another in every other mode; only
        // the second lookup has its exception swallowed.
        if (currentMode == modeLowerCase) {
            this.toggleButton.setImageResource(this.resources.getIdentifier(decodeString(388, NFilterCharUtil.encodedTable[618], 54759), decodeString(776, NFilterCharUtil.encodedTable[25], 54769), this.defPackage));
        } else {
            try {
                this.toggleButton.setImageResource(this.resources.getIdentifier(decodeString(637, NFilterCharUtil.encodedTable[231], 54759), decodeString(776, NFilterCharUtil.encodedTable[25], 54769), this.defPackage));
            } catch (Exception ex) {
            }
        }

        this.layoutDirty = false;
        applyLayout(labels, tag, refreshMode);
    }

    /**
     * Sets one key's image from a resource whose name is tag plus the key index in symbol mode, or
     * tag plus the upper-case label in letter modes. When that name is missing it retries
     * first-row keys under another prefix, and it logs memory figures if setting the image runs
     * out of memory.
     */
    private void setKeyImage(String[][] labels, String tag, int index, int row, int column) {
        if (labels == null) {
            NFilterLOG.i(decodeString(471, NFilterCharUtil.encodedTable[89], 54770), decodeString(619, NFilterCharUtil.encodedTable[5], 54770) + tag);
            return;
        }

        String resourceName;
        // Letter modes name images by upperLabels even in lower case, so both letter modes share
        // one image set and only the tag prefix tells them apart.
        if (this.currentMode == modeSymbol) {
            resourceName = tag + index;
        } else {
            resourceName = tag + this.upperLabels[row][column];
        }

        int imageId;
        // getIdentifier returns 0 for a missing name, so zero or below starts the fallback.
        if ((imageId = this.resources.getIdentifier(resourceName, decodeString(776, NFilterCharUtil.encodedTable[25], 54769), this.defPackage)) <= 0) {
            // image not found: retry the first-row keys with another prefix
            int fallbackId = 0;
            try {
                // The fallback covers only first-row keys (index under 10) in a letter mode; in
                // that row the index equals the column, so labels[row][index] reads the same cell
                // as labels[row][column].
                if ((this.currentMode == modeUpperCase || this.currentMode == modeLowerCase) && index < 10) {
                    // Lower case without shiftNumber takes the same prefix as the symbol table,
                    // and upper case or shifted lower case take the other prefix.
                    if (this.currentMode != modeUpperCase && (this.currentMode != modeLowerCase || !this.shiftNumber)) {
                        short length = NFilterCharUtil.encodedTable[47];
                        resourceName = decodeString(391, length, 0xd5e4 | length);
                    } else {
                        short length = NFilterCharUtil.encodedTable[47];
                        resourceName = decodeString(413, length, 0xd5e4 | length);
                    }

                    // Lower case without shiftNumber names the image by index, as the symbol table
                    // does; the other cases name it by the table label.
                    if (this.currentMode == modeLowerCase && !this.shiftNumber) {
                        fallbackId = this.resources.getIdentifier(resourceName + index, decodeString(776, NFilterCharUtil.encodedTable[25], 54769), this.defPackage);
                    } else {
                        fallbackId = this.resources.getIdentifier(resourceName + labels[row][index], decodeString(776, NFilterCharUtil.encodedTable[25], 54769), this.defPackage);
                    }

                    if (fallbackId <= 0) {
                        NFilterLOG.i(decodeString(471, NFilterCharUtil.encodedTable[89], 54770), decodeString(keySeed | 0x133, NFilterCharUtil.encodedTable[29], 54759) + resourceName + labels[row][column]);
                        Log.e(decodeString(543, NFilterCharUtil.encodedTable[173], 54791), decodeString(keySeed | 0x133, NFilterCharUtil.encodedTable[29], 54759) + resourceName + labels[row][column]);
                    }
                }
                // A miss outside the first row leaves fallbackId at 0, so the key's image is
                // cleared rather than kept from the previous mode.
                imageId = fallbackId;
            } catch (Exception ex) {
                Log.e(decodeString(543, NFilterCharUtil.encodedTable[173], 54791), decodeString(keySeed | 0x133, NFilterCharUtil.encodedTable[29], 54759) + resourceName + labels[row][column] + decodeString(332, NFilterCharUtil.encodedTable[94], 54770) + ex.getMessage());
            }
        }

        try {
            this.keyButton[index].setImageResource(imageId);
        } catch (OutOfMemoryError error) {
            // The heap report divides byte counts by 1048576, so each figure is printed in whole
            // mebibytes, except the second free memory line, which prints raw bytes.
            System.gc();
            short length = NFilterCharUtil.encodedTable[347];
            String logTag = decodeString(125, length, 0xd5e1 | length);
            Log.e(logTag, decodeString(689, NFilterCharUtil.encodedTable[87], 54768) + error.getMessage());
            Log.d(logTag, decodeString(861, NFilterCharUtil.encodedTable[7], keySeed | 0xd522) + Debug.getNativeHeapSize());
            Log.d(logTag, decodeString(288, NFilterCharUtil.encodedTable[418], keySeed | 0xd522) + Debug.getNativeHeapFreeSize());
            Log.d(logTag, decodeString(833, NFilterCharUtil.encodedTable[199], keySeed | 0xd522) + Debug.getNativeHeapAllocatedSize());
            Log.d(logTag, decodeString(keySeed | 0x200, NFilterCharUtil.encodedTable[89], 54785) + Runtime.getRuntime().totalMemory() / 1048576L + decodeString(410, NFilterCharUtil.encodedTable[31], 54792));
            Log.d(logTag, decodeString(406, NFilterCharUtil.encodedTable[77], 54792) + Runtime.getRuntime().maxMemory() / 1048576L + decodeString(410, NFilterCharUtil.encodedTable[31], 54792));
            short freeLength = NFilterCharUtil.encodedTable[10];
            Log.d(logTag, decodeString(360, freeLength, 0xd602 | freeLength) + Runtime.getRuntime().freeMemory() / 1048576L + decodeString(410, NFilterCharUtil.encodedTable[31], 54792));
            Log.d(logTag, decodeString(360, freeLength, 0xd602 | freeLength) + Runtime.getRuntime().freeMemory());
            Log.d(logTag, decodeString(490, NFilterCharUtil.encodedTable[7], 54804) + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L + decodeString(410, NFilterCharUtil.encodedTable[31], 54792));
        } catch (Exception ex) {
            Log.e(decodeString(543, NFilterCharUtil.encodedTable[173], 54791), decodeString(keySeed | 0x133, NFilterCharUtil.encodedTable[29], 54759) + resourceName + labels[row][column] + decodeString(332, NFilterCharUtil.encodedTable[94], 54770) + ex.getMessage());
        }
    }

    /**
     * Gives a key fresh layout params with weight 1, a 1 dp margin on each side, and extra space
     * on one side when gaps fall before its column, then attaches click and touch listeners that
     * carry the key index.
     */
    private void setupKey(int index, int[] keyGaps, int column) {
        ImageButton button = this.keyButton[index];
        button.invalidate();
        sharedParams = new LinearLayout.LayoutParams(this.keyWidth, this.keyHeight, 1.0F);
        // sharedRightMargin is captured only once for the whole process and logged once per
        // instance.
        if (!this.gapInitialized) {
            if (sharedRightMargin == 0) {
                sharedRightMargin = sharedParams.rightMargin;
            }
            this.gapInitialized = true;
            NFilterLOG.i(decodeString(119, -NFilterCharUtil.encodedTable[143], 54791), decodeString(457, NFilterCharUtil.encodedTable[618], 54755) + sharedRightMargin);
        }
        sharedParams.leftMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
        sharedParams.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);

        // a gap before this column widens one side of the key at random
        int gapCount;
        // keyGaps can hold the same column more than once, so the gap width scales with the count:
        // two gaps and a keyGap of 8 give 16 pixels plus 1 dp.
        if ((gapCount = countOccurrences(keyGaps, column)) != 0) {
            // (int)(Math.random() * 3) is 0, 1 or 2, and dividing by 2 maps these to 0, 0 and 1,
            // so the extra space lands on the right about two thirds of the time and on the left
            // otherwise.
            if ((int) (Math.random() * 3.0) / 2 == 0) {
                sharedParams.rightMargin = this.keyGap * gapCount + (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
            } else {
                sharedParams.leftMargin = this.keyGap * gapCount + (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
            }
        } else {
            sharedParams.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
        }
        button.setLayoutParams(sharedParams);
        button.setOnClickListener(new KeyClickListener(NFilterCharUtil.this));
        button.setOnTouchListener(new KeyTouchListener(NFilterCharUtil.this, index));
    }

    /**
     * True while input is shorter than maxLength: with maxLength 18 and lastIndex 17 the length is
     * 18 and it returns false.
     */
    static boolean hasRoomForInput(NFilterCharUtil util) {
        return util.maxLength != util.lastIndex + 1;
    }

    /**
     * Builds the tooltip image id for a key from a mode prefix and a name. When the prefix is the
     * symbol prefix the name is the key index; otherwise it is the key's label, taken through its
     * tag, in lower case. First-row keys (index 9 or less) in letter modes use different prefixes
     * from the other rows.
     */
    static int getTooltipResourceId(NFilterCharUtil util, View view, int index) {
        String tag = "";
        if (util.currentMode == util.modeUpperCase) {
            if (index > 9) {
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(409, length, 0xd5e4 | length);
            } else {
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(413, length, 0xd5e4 | length);
            }
        } else if (util.currentMode == util.modeLowerCase) {
            if (util.shiftNumber) {
                if (index > 9) {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(394, length, 0xd5e4 | length);
                } else {
                    short length = NFilterCharUtil.encodedTable[47];
                    tag = decodeString(413, length, 0xd5e4 | length);
                }
            } else if (index > 9) {
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(394, length, 0xd5e4 | length);
            } else {
                short length = NFilterCharUtil.encodedTable[47];
                tag = decodeString(391, length, 0xd5e4 | length);
            }
        } else if (util.currentMode == util.modeSymbol) {
            short length = NFilterCharUtil.encodedTable[47];
            tag = decodeString(391, length, 0xd5e4 | length);
        }
        // The comparison is on the decoded prefix text, so lower case without shiftNumber, whose
        // first row uses the symbol prefix, also names its images by index.
        short length = NFilterCharUtil.encodedTable[47];
        byte[] name = tag.equals(decodeString(391, length, 0xd5e4 | length)) ? String.valueOf(index).getBytes()
                : util.tagToBytes(view.getTag());
        return util.resources.getIdentifier(tag + new String(name).toLowerCase(), decodeString(776, NFilterCharUtil.encodedTable[25], 54769), util.defPackage);
    }

    /**
     * Static entry point for tagToBytes.
     */
    static byte[] getTagBytes(NFilterCharUtil util, Object tag) {
        return util.tagToBytes(tag);
    }

    /**
     * Reads a key tag of the form row, separator, column, separator, character index, and returns
     * the bytes of the label at that row and column in the table for the current mode. It returns
     * null for a mode it does not know and throws if the tag is not a String or is malformed.
     */
    private byte[] tagToBytes(Object tag) {
        String tagValue = (String) tag;
        short length = NFilterCharUtil.encodedTable[46];
        String[] parts = tagValue.split(decodeString(746, length, 0xd629 | length));
        if (this.currentMode == modeUpperCase) {
            return this.upperLabels[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
        }
        if (this.currentMode == modeLowerCase) {
            if (this.shiftNumber) {
                return this.shiftLabels[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
            }
            return this.lowerLabels[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
        }
        if (this.currentMode == modeSymbol) {
            return this.symbolLabels[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
        }
        return null;
    }

    /**
     * Maps a key index from 0 to 35 to a character index for the current table: upper case gives 1
     * to 36; lower case gives 37 to 62 for the lower rows and 63 to 72 for the first row; shifted
     * lower case gives 1 to 10 and 37 to 62; symbols give 63 to 94. An unknown table id gives 0.
     */
    private int toCharIndex(int index) {
        switch (this.currentTableId) {
            case idAlphaUpper:
                return index + 1;
            case idAlphaLower:
                // Lower-case first-row keys break out to the shared index + 63 below, so index 3
                // gives 66 while index 12 gives 39.
                if (index >= 10) {
                    return index + 27;
                }
                break;
            case idAlphaShift:
                return index < 10 ? index + 1 : index + 27;
            case idSymbols:
                // Symbol indices above 31 fold back before the shared offset: 33 becomes 2, giving
                // 65, the same value as index 2.
                if (index > 31) {
                    index = 35 - index;
                }
                break;
            default:
                return 0;
        }
        return index + 63;
    }

    /**
     * Takes the last number in the tag minus one as a character index, finds where it sits in
     * permutation and returns 33 plus that position. A tag ending in 5 looks for the value 4; if
     * it sits at position 17 the result is char 50. A value that is not found gives position -1,
     * so char 32.
     */
    static char getPermutedChar(Object tag, int[] permutation) {
        String tagValue = (String) tag;
        short length = NFilterCharUtil.encodedTable[46];
        String[] parts = tagValue.split(decodeString(746, length, 0xd629 | length));
        int charIndex = Integer.parseInt(parts[parts.length - 1]) - 1;
        int position = -1;
        for (int i = 0; i < permutation.length; i++) {
            if (permutation[i] == charIndex) {
                position = i;
                break;
            }
        }
        return (char) (position + 33);
    }

    /**
     * Sets the key images, tags and (when refresh is set) the random key gaps.
     */
    private void applyLayout(String[][] labels, String tag, boolean refresh) {
        // A null table means changeMode did not choose one, so keys keep their current tags and
        // images.
        if (labels == null) {
            NFilterLOG.i(decodeString(420, NFilterCharUtil.encodedTable[347], 54755), decodeString(563, NFilterCharUtil.encodedTable[10], 54770) + currentMode);
            return;
        }

        // Keys per row and the first argument for generateGaps per row; the key counts must add up
        // to keyCount, since i runs across all rows to index keyButton.
        int[] keyCountPerRow = {10, 10, 9, 7};
        int[] indexLengthPerRow = {2, 2, 4, 2};

        int i = 0;

        for (int row = 0; row < 4; row++) {
            // Gap values are asked for over twice the row's key count, 20 for a 10-key row, but
            // only values equal to a column number 0 to count - 1 widen a key.
            int[] keyGaps = generateGaps(indexLengthPerRow[row], keyCountPerRow[row] << 1);

            for (int k = 0; k < keyCountPerRow[row]; k++) {
                // Buttons are found by a decoded prefix plus a one-based number, so slot 0 maps to
                // name suffix 1 and slot 35 to suffix 36.
                if (this.keyButton[i] == null) {
                    short length = NFilterCharUtil.encodedTable[347];
                    int buttonKeyID = this.resources.getIdentifier(decodeString(549, length, 0xd5e1 | length) + (i + 1), decodeString(777, NFilterCharUtil.encodedTable[31], keySeed | 0xd520), this.defPackage);
                    this.keyButton[i] = (ImageButton) this.activity.findViewById(buttonKeyID);
                }

                short separatorLength = NFilterCharUtil.encodedTable[46];
                String separator = decodeString(746, separatorLength, 0xd629 | separatorLength);
                // The tag carries row, column and toCharIndex(i); tagToBytes reads the first two
                // and getPermutedChar reads the last, and the content description is set from it
                // right away.
                this.keyButton[i].setTag(row + separator + k + separator + toCharIndex(i));
                this.keyButton[i].setContentDescription(new String(tagToBytes(this.keyButton[i].getTag())));

                setKeyImage(labels, tag, i, row, k);

                // Only when refresh is set do keys get new params and listeners; a case toggle
                // keeps the earlier gaps.
                if (refresh == true) {
                    setupKey(i, keyGaps, k);
                }

                // In symbol mode with cert keypad support, five fixed keys (row 1 column 7, row 2
                // columns 0, 1 and 8, row 3 column 3) stay visible but are disabled and blank, and
                // the other keys are not touched.
                if (this.currentMode == modeSymbol && this.supportCertKeypad) {
                    if (row == 1 && k == 7) {
                        this.keyButton[i].setVisibility(View.VISIBLE);
                        this.keyButton[i].setEnabled(false);
                        this.keyButton[i].setImageResource(0);
                    }

                    if (row == 2 && (k == 0 || k == 1 || k == 8)) {
                        this.keyButton[i].setVisibility(View.VISIBLE);
                        this.keyButton[i].setEnabled(false);
                        this.keyButton[i].setImageResource(0);
                    }

                    if (row == 3 && k == 3) {
                        this.keyButton[i].setVisibility(View.VISIBLE);
                        this.keyButton[i].setEnabled(false);
                        this.keyButton[i].setImageResource(0);
                    }
                } else {
                    // Every other mode shows and enables every key, which undoes the disabled keys
                    // left by the cert symbol layout.
                    this.keyButton[i].setVisibility(View.VISIBLE);
                    this.keyButton[i].setEnabled(true);
                }

                i++;
            }
        }
    }

    /**
     * Turns the engine's gap bytes into unsigned ints and sorts them ascending, so equal gap
     * columns end up next to each other.
     */
    private int[] generateGaps(int maxKeyGap, int maxKeyIndex) {
        byte[] genKeyString = this.nFilterIP.GenKeyGapString(maxKeyGap, maxKeyIndex);

        int[] gaps = new int[genKeyString.length];

        for (int i = 0; i < genKeyString.length; i++) {
            gaps[i] = genKeyString[i] & 0xFF;
        }

        Arrays.sort(gaps);
        return gaps;
    }

    /**
     * notifyListeners
     */
    final void notifyListeners(long focus) {
        // For each listener it builds an NFilterTO holding the field name, a fixed keypad type and
        // the focus. Only focus 0 adds the input: with at least one key typed it adds the
        // encrypted forms, an AES copy, the length, a dummy hash and the optional plain values;
        // with none typed it adds empty values instead.
        NFilterLOG.i(decodeString(231, NFilterCharUtil.encodedTable[199], 54791), decodeString(604, NFilterCharUtil.encodedTable[0] - 1, 54808));

        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener listener = this.listeners.elementAt(i);

            NFilterTO nFilterTo = new NFilterTO();

            nFilterTo.setFieldName(nFilterViewTO.getFieldName());
            nFilterTo.setKeyPadType(6868156910171058480L);
            nFilterTo.setFocus(focus);

            if (focus == 0L) {
                if (this.lastIndex != -1) {
                    // Copies only the live prefix: lastIndex 2 gives a 3-byte array from
                    // digitBytes[0..2].
                    byte[] keys = new byte[this.lastIndex + 1];
                    for (int i1 = 0; i1 < this.lastIndex + 1; i1++) {
                        keys[i1] = this.digitBytes[i1];
                    }

                    // The typed bytes are first decrypted with the same seed encryptKey uses, then
                    // re-encrypted to Base64 and decrypted again to recover the plain input as
                    // data.
                    byte[] enc = NFilterUtils.getInstance().decrypt(decodeString(805, NFilterCharUtil.encodedTable[358], 54820), keys);
                    String b64 = NFilterUtils.getInstance().encryptBase64(decodeString(805, NFilterCharUtil.encodedTable[358], 54820), enc);
                    byte[] data = NFilterUtils.getInstance().decrypt(b64);

                    nFilterTo.setClientEncData(NFilterUtils.getInstance().nSaferEncrypt(data));

                    // No-padding mode encrypts the recovered input itself; padded mode encrypts
                    // the click data instead and puts the two Base64 tags between the public key
                    // and the ciphertext.
                    if (nFilterViewTO.isNoPadding()) {
                        String encryptPlainData = this.nFilterIP.encrypt(data);
                        nFilterTo.setEncData(this.nFilterIP.GetPublicKey() + encryptPlainData);
                    } else {
                        int logLength = -NFilterCharUtil.encodedTable[782];
                        NFilterLOG.i(decodeString(727, NFilterCharUtil.encodedTable[82], 54755), decodeString(48, logLength, 0xd622 | logLength) + (nFilterViewTO.getClickData() == null ? 0 : nFilterViewTO.getClickData().length));

                        String encryptWrappingData = this.nFilterIP.encrypt(nFilterViewTO.getClickData());
                        nFilterTo.setEncData(this.nFilterIP.GetPublicKey() + this.encodedClientTag + this.encodedPlainTag + encryptWrappingData);
                    }

                    try {
                        // An AES failure is printed and skipped, so the listener still gets the
                        // remaining fields without an AES value.
                        nFilterTo.setAESEncData(NFAESEncryptor.getInstance().encrypt(AESKeyGenerator(this.nFilterIP.getServerPublicKey()), data));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    nFilterTo.setPlainLength(this.lastIndex + 1);
                    // The dummy value has one character per typed key, picked from the SHA-256
                    // string of the raw typed bytes by shuffleString.
                    nFilterTo.setDummyData(shuffleString(NFilterUtils.getInstance().getSHA256(new String(keys)), this.lastIndex + 1));
                    if (plainData) {
                        nFilterTo.setPlainData(b64);
                    }

                    if (this.plainNormalData) {
                        nFilterTo.setPlainNormalData(b64);
                    }

                    nFilterTo.setDeleting(this.deleting);

                    // The recovered plain bytes are zeroed after use; the Base64 string b64 and
                    // the keys array are not cleared.
                    for (int i1 = 0; i1 < data.length; i1++) {
                        data[i1] = 0;
                    }
                } else {
                    // No typed input: the encrypted data and dummy fields become empty strings and
                    // the length 0.
                    NFilterLOG.i(decodeString(727, NFilterCharUtil.encodedTable[82], 54755), decodeString(660, -NFilterCharUtil.encodedTable[782], 54754));
                    nFilterTo.setEncData("");
                    nFilterTo.setPlainLength(0);
                    nFilterTo.setDummyData("");
                    nFilterTo.setPlainData(null);
                }
            }

            // Listeners are called in index order with a new NFilterTO each, so no listener sees
            // another's object.
            listener.onNFilterClick(nFilterTo);
        }
    }

    /**
     * Counts the entries of datas equal to val; setupKey uses the count as the number of gaps
     * before a column.
     */
    private static int countOccurrences(int[] datas, int val) {
        int count = 0;

        for (int i = 0; i < datas.length - 1; i++) {
            if (datas[i] == val) {
                count++;
            }
        }

        return count;
    }

    /**
     * Static entry point for tooltip bounds without a second image; positions 4 and 5 of the
     * result are then 0.
     */
    static int[] getTooltipBounds(NFilterCharUtil util, View keyView) {
        return util.computeTooltipBounds(keyView, null);
    }

    /**
     * Static entry point that also places a second image over mapVkeyBtn.
     */
    static int[] getTooltipBoundsWithFake(NFilterCharUtil util, View keyView, ImageButton mapVkeyBtn) {
        return util.computeTooltipBounds(keyView, mapVkeyBtn);
    }

    /**
     * Computes the tooltip position.
     *
     * positions[0] = kx positions[1] = ky positions[2] = tkw positions[3] = tkh positions[4] = thkx positions[5] = thky
     */
    private int[] computeTooltipBounds(View keyView, ImageButton mapVkeyBtn) {
        int position[] = new int[2];
        // Works in screen coordinates, so the result can be used as absolute positions in the
        // tooltip overlay.
        keyView.getLocationOnScreen(position);
        Rect drawRect = new Rect(position[0], position[1], position[0] + keyView.getWidth(), position[1] + keyView.getHeight());

        this.rootLayout.measure(-2 /* WRAP_CONTENT */, -2 /* WRAP_CONTENT */);
        int displayWidth = ((WindowManager) this.context.getSystemService(decodeString(encodedTable[46], NFilterCharUtil.encodedTable[81], keySeed | 0xd512)))
                .getDefaultDisplay().getWidth();

        int kx = 0, ky = 0, tkw = 0, tkh = 0, thkx = 0, thky = 0, offset = 0;

        // A key whose right edge falls within 10 pixels of the display edge shifts left by half
        // its width plus 5; one within 10 of the left edge is pinned at 5; any other key shifts
        // left by a third of its width: a key at 300 that is 90 wide gives 270.
        if (drawRect.left + keyView.getWidth() > displayWidth - 10) {
            kx = drawRect.left - keyView.getWidth() / 2 - 5;
        } else if (drawRect.left < 10) {
            kx = 5;
        } else {
            kx = drawRect.left - keyView.getWidth() / 3;
        }

        // An offset of 0 in the settings means the default of 20 pixels.
        if (nFilterViewTO.getAddToolTipYPos() == 0) {
            offset = 20;
        } else {
            offset = nFilterViewTO.getAddToolTipYPos();
        }

        // By default the tooltip sits two key heights plus the offset above the key: top 1500,
        // height 120 and offset 20 give 1240; a root LinearLayout puts it below the key at 1500 +
        // 120 + 20 = 1640.
        int tty = drawRect.top - (keyView.getHeight() << 1) - offset;
        if (nFilterViewTO.isUsingRootLinearLayout()) {
            tty = drawRect.top + keyView.getHeight() + offset;
        }
        ky = tty;

        // The tooltip is 1.5 times the key in each dimension, with integer halves: a 90 by 120 key
        // gives 135 by 180.
        tkw = keyView.getWidth() + keyView.getWidth() / 2;
        tkh = keyView.getHeight() + keyView.getHeight() / 2;

        // The second image uses the same placement rules, applied to mapVkeyBtn's own position and
        // size.
        if (mapVkeyBtn != null) {
            int[] hiddenPoint = new int[2];
            mapVkeyBtn.getLocationOnScreen(hiddenPoint);
            Rect hiddendPosition = new Rect(hiddenPoint[0], hiddenPoint[1], hiddenPoint[0] + mapVkeyBtn.getWidth(), hiddenPoint[1] + mapVkeyBtn.getHeight());

            if (hiddendPosition.left + mapVkeyBtn.getWidth() > displayWidth - 10) {
                thkx = hiddendPosition.left - mapVkeyBtn.getWidth() / 2 - 5;
            } else if (hiddendPosition.left < 10) {
                thkx = 5;
            } else {
                thkx = hiddendPosition.left - mapVkeyBtn.getWidth() / 3;
            }

            if (nFilterViewTO.getAddToolTipYPos() == 0) {
                offset = 20;
            } else {
                offset = nFilterViewTO.getAddToolTipYPos();
            }

            int htty = hiddendPosition.top - (mapVkeyBtn.getHeight() << 1) - offset;
            if (nFilterViewTO.isUsingRootLinearLayout()) {
                htty = hiddendPosition.top + mapVkeyBtn.getHeight() + offset;
            }
            thky = htty;
        }

        return new int[]{kx, ky, tkw, tkh, thkx, thky};
    }

    /**
     * Builds a string of the given length by reading sha256Str at positions taken from a
     * permutation of maxLength; length must not exceed maxLength, which holds because it is
     * lastIndex + 1, and every permuted position must be within the hash string.
     */
    private String shuffleString(String sha256Str, int length) {
        char[] arrayToShuffle = new char[length];
        int[] result = NFilterUtils.getInstance().permutation(this.maxLength);

        for (int i = 0; i < length; i++) {
            arrayToShuffle[i] = sha256Str.charAt(result[i]);
        }

        return new String(arrayToShuffle);
    }

    /**
     * Rebuilds a string of stringLength + 1 characters: the first is 54869 - seed, and each next
     * one adds the next table entry, starting at encodedTable[865 - defaultSize]. With
     * stringLength n it reads n entries. The result is interned, so equal arguments return the
     * same String object.
     */
    private static String decodeString(int defaultSize, int stringLength, int seed) {
        int size = stringLength + 1;
        int tableIndex = 864 - defaultSize;
        int decodeIndex = -1;
        short[] table = NFilterCharUtil.encodedTable;
        // The seed picks the starting character: a larger seed gives a lower first char, and every
        // later char depends on it through the running sum.
        int value = 54869 - seed;
        char[] decodeChars = new char[size];
        int last = size - 1;

        while (true) {
            decodeIndex++;
            tableIndex++;
            decodeChars[decodeIndex] = (char) value;

            // The check comes before the next addition, so the last character is written without
            // reading one table entry beyond the run.
            if (decodeIndex == last) {
                return new String(decodeChars).intern();
            }

            value += table[tableIndex];
        }
    }
}
