/*
 * Sizes and shows a keypad view from the settings in an NFilterViewTO, all during construction.
 * The constructor runs initView, which may narrow the view to a percentage of the real display
 * width, builds a DisplaySizeManager, then picks one of three keypad helpers by keypad type and
 * sets button sizes from the release version, screen layout size and density. Each path ends by
 * loading resources into the helper, attaching its listeners and making the view visible.
 * configurationChanged later reuses the same manager and helper. Log text, the run mode and the
 * layout-size names compared against are built at run time by decodeString from a static byte
 * table.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.NFilterCharUtil;
import com.melvivio.nfilter.NFilterCommonUtil;
import com.melvivio.nfilter.NFilterNumUtil;
import com.melvivio.nfilter.NFilterSerialNumUtil;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class NFilterView {
    /**
     * Stays null until initView matches one of the three keypad types; configurationChanged relies
     * on that null to do nothing.
     */
    private NFilterCommonUtil keypadUtil = null;
    /**
     * Created once in initView and reused by configurationChanged, which re-initialises it rather
     * than replacing it.
     */
    private DisplaySizeManager displaySizeManager = null;
    private NFilterViewTO viewTO = null;
    private Context context = null;

    /**
     * NFilterViewTO의 정보대로 View를 화면에 보이고, 이벤트를 적용하는 메소드
     */
    public NFilterView(Context context, NFilterViewTO viewTO) {
        // All setup happens here, so the view is already configured and visible when construction
        // returns.
        initView(context, viewTO);
    }

    /**
     * 실제 동작 메소드
     */
    private void initView(Context context, NFilterViewTO viewTO) {

        this.viewTO = viewTO;
        this.context = context;

        int customKeypadWidthPercent = viewTO.getCustomKeypadWidthPercent();
        int customKeypadLeftMargin = viewTO.getCustomKeypadLeftMargin();
        int customKeypadRightMargin = viewTO.getCustomKeypadRightMargin();
        int customKeypadBottomMargin = viewTO.getCustomKeypadBottomMargin();
        int[] customKeypadGravityArr = viewTO.getCustomKeypadGravityArr();

        // A zero percent means no custom width: the manager is built from the display alone and
        // the layout params are left untouched.
        if (customKeypadWidthPercent != 0) {
            int displayWidth = NFilterUtils.getRealDisplaySize(this.context)[0];
            // The real display width is scaled in float and truncated, e.g. 1080 px at 80 percent
            // gives 864.0 and a width of 864.
            int customWidth = (int) ((float) displayWidth * customKeypadWidthPercent / 100.0f);
            displaySizeManager = new DisplaySizeManager(this.context, customWidth);

            // The cast requires the view to sit in a RelativeLayout; any other LayoutParams type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTO.getView().getLayoutParams();
            layoutParams.width = customWidth;

            // Each margin is applied only when non-zero, so a zero keeps whatever margin the
            // layout already had.
            if (customKeypadLeftMargin != 0) {
                layoutParams.leftMargin = customKeypadLeftMargin;
            }

            if (customKeypadRightMargin != 0) {
                layoutParams.rightMargin = customKeypadRightMargin;
            }

            if (customKeypadBottomMargin != 0) {
                layoutParams.bottomMargin = customKeypadBottomMargin;
            }

            // Every entry is added as a RelativeLayout rule set to TRUE; a null or empty array
            // adds none.
            if (customKeypadGravityArr != null && customKeypadGravityArr.length != 0) {
                int len = customKeypadGravityArr.length;
                for (int i = 0; i < len; i++) {
                    layoutParams.addRule(customKeypadGravityArr[i], RelativeLayout.TRUE);
                }
            }

            // Setting the params back is what makes the changed width, margins and rules take
            // effect on the view.
            viewTO.getView().setLayoutParams(layoutParams);
        } else {
            displaySizeManager = new DisplaySizeManager(this.context);
        }

        String screenLayoutSize = displaySizeManager.getScreenlayoutSize();
        // The sum of the manager's width and height, e.g. 1080 + 1920 = 3000, which later passes
        // the 2080 threshold.
        int size_DPI = displaySizeManager.getWidth() + displaySizeManager.getHeight();

        NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(117, encodedBytes[39], encodedBytes[4]) + size_DPI);

        // The run mode is stored on the shared transfer object before any keypad helper is built,
        // so each helper receives it already set.
        viewTO.setRunMode(decodeString(encodedBytes[58] - 1, encodedBytes[26], encodedBytes[57]));
        if (viewTO.getKeypadType() == 6868156910171058480L) {
            NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(59, encodedBytes[89], encodedBytes[89]));
            keypadUtil = new NFilterCharUtil(context, viewTO);

            // Only the character keypad checks the layout size before the release version; a match
            // skips the version checks entirely.
            if (screenLayoutSize.equals(decodeString(125, 25, encodedBytes[58]))) {
                displaySizeManager.buttonSizeConfig(11, 4);
            } else {
                int buildVersion = NFilterUtils.getReleaseVersion(android.os.Build.VERSION.SDK_INT);
                NFilterLOG.i(decodeString(97, encodedBytes[57], (encodedBytes[57] | 40)), decodeString(encodedBytes[57], encodedBytes[89], encodedBytes[57]) + buildVersion);

                // For release-version codes 3 to 5 with this layout size, sizes are set and the
                // view shown here, returning before the shared tail.
                if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(-encodedBytes[91], -encodedBytes[64], (-encodedBytes[64]) | 6)))) {
                    NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(141, encodedBytes[18], val & 0x1f2));
                    displaySizeManager.buttonSizeConfig(11, 6);
                    // When density scaling is off and the summed size exceeds 2080,
                    // buttonSizeConfig is called again with both arguments doubled.
                    if (!viewTO.isAnyDensity() && (size_DPI > 2080)) {
                        displaySizeManager.buttonSizeConfig(22, 12);
                    }
                    // Resources are loaded before listeners are attached, and the view is made
                    // visible only after both.
                    keypadUtil.getResource(displaySizeManager);
                    keypadUtil.nFilterAddListener();
                    viewTO.getView().setVisibility(View.VISIBLE);
                    return;

                } else if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(121, 25, encodedBytes[13])))) {
                    NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(49, val & 0x3e, encodedBytes[90]));
                    displaySizeManager.buttonSizeConfig(11, 6);
                } else {
                    NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(186, encodedBytes[18], val & 0x1f2));
                    displaySizeManager.buttonSizeConfig(11, 5);
                }

            }
        } else if (viewTO.getKeypadType() == -2516352365369848050L) {
            NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(encodedBytes[0], -encodedBytes[29], encodedBytes[87]));
            // Same version and layout-size checks as the character branch, with smaller button
            // arguments and doubled values in the dense case.
            keypadUtil = new NFilterNumUtil(context, viewTO);

            int buildVersion = NFilterUtils.getReleaseVersion(android.os.Build.VERSION.SDK_INT);
            NFilterLOG.i(decodeString(170, encodedBytes[57], (encodedBytes[57] | 40)), decodeString(encodedBytes[57], encodedBytes[89], encodedBytes[57]) + buildVersion);

            if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(-encodedBytes[91], -encodedBytes[64], (-encodedBytes[64]) | 6)))) {
                displaySizeManager.buttonSizeConfig(3, 5);
                if (!viewTO.isAnyDensity() && (size_DPI > 2080)) {
                    displaySizeManager.buttonSizeConfig(6, 10);
                }
                keypadUtil.getResource(displaySizeManager);
                keypadUtil.nFilterAddListener();
                viewTO.getView().setVisibility(View.VISIBLE);
                return;

            } else if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(121, 25, encodedBytes[13])))) {
                displaySizeManager.buttonSizeConfig(3, 5);

            } else {
                displaySizeManager.buttonSizeConfig(3, 4);
            }
        } else if (viewTO.getKeypadType() == -2515736638855147762L) {
            NFilterLOG.i(decodeString((encodedBytes[26] & 0xFF), (encodedBytes[89] & 0xFF), 40), decodeString(encodedBytes[37] - 1, encodedBytes[18], encodedBytes[10]));
            // Mirrors the numeric branch, differing only in the helper class and the button
            // arguments passed.
            keypadUtil = new NFilterSerialNumUtil(context, viewTO);

            int buildVersion = 0;
            buildVersion = NFilterUtils.getReleaseVersion(android.os.Build.VERSION.SDK_INT);
            if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(-encodedBytes[91], -encodedBytes[64], (-encodedBytes[64]) | 6)))) {
                displaySizeManager.buttonSizeConfig(4, 5);
                if (!viewTO.isAnyDensity() && (size_DPI > 2080)) {
                    displaySizeManager.buttonSizeConfig(8, 10);
                }
                keypadUtil.getResource(displaySizeManager);
                keypadUtil.nFilterAddListener();
                viewTO.getView().setVisibility(View.VISIBLE);
                return;

            } else if (((buildVersion == 3) || (buildVersion == 4) || (buildVersion == 5)) && (screenLayoutSize.equals(decodeString(121, 25, encodedBytes[13])))) {
                displaySizeManager.buttonSizeConfig(4, 5);
            } else {
                displaySizeManager.buttonSizeConfig(4, 4);
            }
        }

        // Shared tail for the branches that did not return early; the same three steps run in the
        // same order.
        keypadUtil.getResource(displaySizeManager);
        keypadUtil.nFilterAddListener();
        viewTO.getView().setVisibility(View.VISIBLE);
    }

    public void configurationChanged() {
        // Does nothing until initView has chosen a helper; otherwise the manager is re-initialised
        // first so the helper reads fresh sizes.
        if (keypadUtil != null) {
            displaySizeManager.init();
            keypadUtil.configurationChanged(displaySizeManager);
        }
    }

    private static final byte[] encodedBytes = {
            68,7,51,-88,18,-8,4,-48,-3,-5,3,10,-13,42,-19,-2,15,-17,13,-23,6,-37,-5,-10,13,-15,26,-21,2,-20,85,-81,-5,7,2,-11,-8,17,-21,9,-8,-1,28,-33,-5,-4,17,-10,-13,18,-8,4,-58,10,9,-19,9,0,35,-19,-2,15,-17,13,-24,4,10,-13,-2,9,-19,9,0,-7,-12,1,2,9,-26,87,-86,3,-7,17,-13,74,-85,8,-19,19,67,-31,27,6,-37,-5,-10,13,-15,45,-39,5,-19,80,-81,-5,7,2,-11,-8,17,-21,9,-8,-1,28,-33,-5,-4,17,-10,-13,-9,6,75,-77,4,-22,7,13,-5,-7,5,-19,80,-77,4,-22,7,13,-5,17,-8,4,-46,9,-19,9,0,35,-19,-2,15,-17,13,-24,11,2,-20,10,9,-19,9,0,6,-37,-5,-10,13,-15,26,-21,2,-20,12,-15,7,6,-13,74,-80,-9,6,75,-77,4,-22,7,13,-5,15,-15,-3,8,-8,-1,76,-32,-2,-2
    };
    /**
     * Mutable static used only as a bit-masked argument to some decodeString calls.
     */
    private static int val = 79;
    /**
     * Reads the table from index 190 - xor and yields 30 - offset characters, starting from the
     * value 118 - pos.
     */
    private static String decodeString(int xor, int offset, int pos){
        byte[] bytes = encodedBytes;
        int start = 190 - xor;
        int sub = 118 - pos;
        // offset must be below 30: 30 gives an empty array and the first write throws, and above
        // 30 gives a negative size; e.g. offset 27 yields three characters.
        byte[] str = new byte[30 - offset];
        int count = 0;
        while (true) {
            str[count++] = (byte) sub;
            if (count == str.length) {
                // The hibyte constructor with 0 turns each byte into a char with a zero high byte;
                // intern returns the shared pooled instance.
                return new String(str, 0).intern();
            }
            // Each next value is the previous one minus the current table byte minus 2, so start
            // must stay inside the table for the whole length.
            sub = sub - bytes[start++];
            sub = sub - 2;
        }
    }
}
