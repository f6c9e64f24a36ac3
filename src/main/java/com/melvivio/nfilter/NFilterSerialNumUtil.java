/*
 * Drives a numeric keypad: it finds its layout views by resource name, sizes them from a
 * DisplaySizeManager, spreads ten digit values over twelve key slots, and tracks what is typed.
 * getResource binds the root, utility and toolbar buttons, then passes a slot layout from
 * finishWithError to bindKeyButtons, which wires each visible key and clears the input. The
 * inherited eData, pData and _INDEX_eDATA arrays hold the typed entries and are shared by remove,
 * resetData, bindKeyButtons and notifyListeners. Every change ends in notifyListeners, which gives
 * each registered listener a fresh NFilterTO carrying the input in several encrypted forms.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

/**
 * Keypad controller layered on NFilterNumUtil; it reuses the inherited resources, activity,
 * nFilterIP, listeners and entry arrays, and adds serial key layout and reporting.
 */
public class NFilterSerialNumUtil extends NFilterNumUtil {
    /**
     * Ten digit values spread over twelve key slots; the arrays below are sized with the same
     * literals.
     */
    private final int defaultCount;
    private final int keyButtonCount;
    /**
     * Base64 text placed between the public key and the encrypted click data in EncData unless the
     * view asks for no padding.
     */
    private String encodedKeyPrefix;
    /**
     * Copied from the view settings; when true, notifyListeners also puts the re-encoded digits in
     * the plain data field.
     */
    private boolean plainDataEnabled;
    private ImageButton actionButton;
    private ImageButton deleteButton3;
    private ImageButton helperButton;
    /**
     * Side length of each square key, recomputed by layoutButtons from the configured height or
     * the display's button height.
     */
    private int buttonHeight3;
    private int buttonWidth;
    LinearLayout rootLayout2;
    /**
     * Slot numbers of the visible keys in binding order; for example, if slot 3 is hidden, entries
     * run 0, 1, 2, 4, and so on.
     */
    int[] keyValues;
    /**
     * Set by remove when masking is on, copied into each NFilterTO, and cleared only through
     * resetDeleting.
     */
    boolean deleting3;
    int lastIndex;

    /**
     * The two constructors set the same state; plainDataEnabled is first false and then replaced
     * by the view's setting.
     */
    public NFilterSerialNumUtil(Context context, NFilterViewTO nFilterViewTO) {
        super(context, nFilterViewTO);
        this.defaultCount = 10;
        this.keyButtonCount = 12;
        this.encodedKeyPrefix = NFilterUtils.base64Encode(decodeString(285, 46, 50).getBytes());
        this.plainDataEnabled = false;
        this.actionButton = null;
        this.deleteButton3 = null;
        this.helperButton = null;
        this.deleting3 = false;
        this.lastIndex = -1;
        this.keyValues = new int[10];
        this.keyButton = new ImageButton[12];
        this.plainDataEnabled = nFilterViewTO.isPlainData();
    }

    /**
     * Same setup as the other constructor, with a class name passed through to the superclass.
     */
    public NFilterSerialNumUtil(Context context, String className, NFilterViewTO nFilterViewTO) {
        super(context, className, nFilterViewTO);
        this.defaultCount = 10;
        this.keyButtonCount = 12;
        this.encodedKeyPrefix = NFilterUtils.base64Encode(decodeString(285, 46, 50).getBytes());
        this.plainDataEnabled = false;
        this.actionButton = null;
        this.deleteButton3 = null;
        this.helperButton = null;
        this.deleting3 = false;
        this.lastIndex = -1;
        this.keyValues = new int[10];
        this.keyButton = new ImageButton[12];
        this.plainDataEnabled = nFilterViewTO.isPlainData();
    }

    /**
     * Returns false if the secure module fails to start or the root layout is absent; otherwise it
     * binds every view and the first key layout and returns true.
     */
    @Override
    public boolean getResource(DisplaySizeManager source) {
        if (!this.init_nsafer()) {
            return false;
        }
        int identity = this.resources.getIdentifier(decodeString(-shortTable[56], shortTable[490], 38), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
        NFilterLOG.i(decodeString(568, 65, 46), new StringBuilder().append(decodeString(shortTable[47], -shortTable[56], 43)).append(identity).toString());
        this.rootLayout2 = (LinearLayout) this.activity.findViewById(identity);
        // The keypad's views are found by hidden names; without them nothing can be bound.
        if (this.rootLayout2 == null) {
            return false;
        }
        // Outside one named run mode, a root LinearLayout is shifted up by a negative top margin
        // equal to the window's decor view height.
        if (!this.nFilterViewTO.getRunMode().equals(decodeString(242, 65, -shortTable[276])) && this.nFilterViewTO.isUsingRootLinearLayout()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rootLayout2.getLayoutParams();
            marginLayoutParams.topMargin = -this.activity.getWindow().getDecorView().getHeight();
            this.rootLayout2.setLayoutParams(marginLayoutParams);
        }
        NFilterLOG.i(decodeString(197, 46, 42), new StringBuilder().append(decodeString(145, 66, shortTable[18])).append(this.backgroundClickable).toString());
        // A clickable background setting makes the root itself non-clickable and transparent, so
        // touches are not taken by the keypad's backdrop.
        if (!this.nFilterViewTO.getRunMode().equals(decodeString(242, 65, -shortTable[276])) && this.backgroundClickable) {
            this.rootLayout2.setClickable(!this.backgroundClickable);
            this.rootLayout2.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!this.backgroundClickable && this.BackgroundClickClose) {
            this.rootLayout2.setOnClickListener(new BackgroundCloseListener(this));
        }
        // A configured height of zero means the display's own button height is used; layoutButtons
        // below repeats this choice.
        this.buttonHeight3 = (this.nFilterViewTO.getNumKeyPadButtonHeight() == 0) ? source.getBtnHeight() : this.nFilterViewTO.getNumKeyPadButtonHeight();
        this.buttonWidth = source.getBtnWidth();
        NFilterLOG.i(decodeString(shortTable[145], shortTable[70], -shortTable[3]), new StringBuilder().append(decodeString(469, 63, -shortTable[203])).append(this.buttonHeight3).toString());
        this.layoutButtons(source);
        int buttonWidth = this.buttonWidth;
        // Utility buttons are 90% of the key height by integer math, for example 100 - 100/10 =
        // 90.
        int buttonHeight = (this.buttonHeight3 - this.buttonHeight3 / 10);
        int size = this.resources.getIdentifier(decodeString(512, shortTable[490], shortTable[13]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
        this.deleteButton3 = (ImageButton) this.activity.findViewById(size);
        this.deleteButton3.setContentDescription(decodeString(143, 49293, shortTable[484] - 1));
        this.setButtonSize(this.deleteButton3, buttonWidth, buttonHeight);
        // The delete button gets click, long-click and touch listeners, each holding this
        // instance.
        this.deleteButton3.setOnClickListener(new DeleteClickListener(this));
        this.deleteButton3.setOnLongClickListener(new DeleteLongClickListener(this));
        this.deleteButton3.setOnTouchListener(new DeleteTouchListener(this));
        size = this.resources.getIdentifier(decodeString(123, shortTable[490], -shortTable[203]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
        this.actionButton = (ImageButton) this.activity.findViewById(size);
        this.actionButton.setContentDescription(decodeString(283, 51084, 53));
        this.setButtonSize(this.actionButton, buttonWidth, buttonHeight);
        this.actionButton.setOnClickListener(new ActionClickListener(this));
        size = this.resources.getIdentifier(decodeString(stringSeed - 2, shortTable[490], -shortTable[212]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
        this.helperButton = (ImageButton) this.activity.findViewById(size);
        this.helperButton.setContentDescription(decodeString(stringSeed | 0x141, 54837, shortTable[484] - 1));
        this.setButtonSize(this.helperButton, buttonWidth, buttonHeight);
        this.helperButton.setOnClickListener(new HelperClickListener(this));
        // The helper button is hidden in the same run mode that skips the margin and background
        // changes above.
        if (this.nFilterViewTO.getRunMode().equals(decodeString(242, 65, -shortTable[276]))) {
            this.helperButton.setVisibility(View.GONE);
        }
        // finishWithError supplies the twelve-slot value layout; bindKeyButtons also wipes any
        // typed input and notifies listeners.
        this.bindKeyButtons(this.finishWithError());
        return true;
    }

    /**
     * Re-sizes views after a configuration change, doing nothing if getResource never found the
     * root layout.
     */
    @Override
    public void configurationChanged(DisplaySizeManager source) {
        if (this.rootLayout2 == null) {
            return;
        }
        // layoutButtons runs first because it refreshes buttonHeight3, which the sizes below
        // depend on.
        this.layoutButtons(source);
        this.buttonWidth = source.getBtnWidth();
        int buttonHeight = (this.buttonHeight3 - this.buttonHeight3 / 10);
        this.setButtonSize(this.deleteButton3, this.buttonWidth, buttonHeight);
        this.setButtonSize(this.actionButton, this.buttonWidth, buttonHeight);
        this.setButtonSize(this.helperButton, this.buttonWidth, buttonHeight);
        // Keys are kept square at buttonHeight3; slots never bound stay null and are skipped.
        for (int k = 0; k < this.keyButton.length; ++k) {
            if (this.keyButton[k] != null) {
                ViewGroup.LayoutParams keyParams = this.keyButton[k].getLayoutParams();
                keyParams.height = this.buttonHeight3;
                keyParams.width = this.buttonHeight3;
                this.keyButton[k].setLayoutParams(keyParams);
            }
        }
    }

    /**
     * Sizes the top toolbar and its four buttons; if viewTopLayoutable is false, the toolbar is
     * hidden and nothing else here runs.
     */
    private void layoutButtons(DisplaySizeManager source) {
        int buttonWidth = source.getBtnWidth();
        int buttonHeight;
        if(this.nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
            buttonHeight = source.getBtnHeight();
        } else {
            buttonHeight = this.nFilterViewTO.getNumKeyPadButtonHeight();
        }
        this.buttonHeight3 = buttonHeight;
        // Toolbar buttons default to half the key width and 80% of the key height, for example
        // width 120 and height 100 give 60 by 80.
        int buttonWidth2 = buttonWidth / 2;
        int size_y = (buttonHeight - buttonHeight / 5);
        int size = this.resources.getIdentifier(decodeString(496, shortTable[490], -shortTable[209]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
        RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewById(size);
        if (!this.viewTopLayoutable) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            if (!this.nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                int height;
                // With no configured toolbar height it is the button height plus 10 pixels, for
                // example 80 + 10 = 90; a custom toolbar keeps its own size.
                if(this.nFilterViewTO.getTopToolbarHeight() == 0) {
                    height = (size_y + 10);
                } else {
                    height = this.nFilterViewTO.getTopToolbarHeight();
                }
                layoutParams.height = height;
                relativeLayout.setLayoutParams(layoutParams);
            }
            size = this.resources.getIdentifier(decodeString(304, shortTable[490], -shortTable[203]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
            ImageButton imageButton = (ImageButton) this.activity.findViewById(size);
            imageButton.setOnClickListener(new TopButtonListener(this));
            // A layout string, when given, is split by a separator into width then height and
            // parsed as integers; a non-numeric part throws NumberFormatException.
            if (this.nFilterViewTO.getPreButtonLayout() == null) {
                this.setButtonSize(imageButton, buttonWidth2, size_y);
            } else {
                String[] array = this.nFilterViewTO.getPreButtonLayout().split(decodeString(210, shortTable[396], shortTable[484]));
                this.setButtonSize(imageButton, Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            }
            size = this.resources.getIdentifier(decodeString(shortTable[480], shortTable[490], shortTable[18]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
            ImageButton imageButton2 = (ImageButton) this.activity.findViewById(size);
            imageButton2.setOnClickListener(new PrevButtonListener(this));
            if (this.nFilterViewTO.getNextButtonLayout() == null) {
                this.setButtonSize(imageButton2, buttonWidth2, size_y);
            } else {
                String s10 = this.nFilterViewTO.getNextButtonLayout();
                String[] array2 = s10.split(decodeString(210, shortTable[396], shortTable[484]));
                this.setButtonSize(imageButton2, Integer.parseInt(array2[0]), Integer.parseInt(array2[1]));
            }
            size = this.resources.getIdentifier(decodeString(stringSeed | 0x51, shortTable[490], shortTable[74]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
            ImageButton imageButton3 = (ImageButton) this.activity.findViewById(size);
            imageButton3.setOnClickListener(new DoneButtonListener(this));
            // The done button is 1.5 times wider than the others, whether default or configured,
            // for example 60 becomes 90 and is truncated to int.
            if (this.nFilterViewTO.getDoneButtonLayout() == null) {
                size = (int) (buttonWidth2 * 1.5);
                this.setButtonSize(imageButton3, size, size_y);
            } else {
                String s11 = this.nFilterViewTO.getDoneButtonLayout();
                String[] array3 = s11.split(decodeString(210, shortTable[396], shortTable[484]));
                size = (int) (Integer.parseInt(array3[0]) * 1.5);
                this.setButtonSize(imageButton3, size, Integer.parseInt(array3[1]));
            }
            size = this.resources.getIdentifier(decodeString(607, shortTable[490], shortTable[18]), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
            ImageButton imageButton4 = (ImageButton) this.activity.findViewById(size);
            imageButton4.setOnClickListener(new ConfirmButtonListener(this));
            // The confirm button reads the done button's layout string but without the 1.5 width
            // factor.
            if (this.nFilterViewTO.getDoneButtonLayout() == null) {
                this.setButtonSize(imageButton4, buttonWidth2, size_y);
            } else {
                String s12 = this.nFilterViewTO.getDoneButtonLayout();
                String[] array4 = s12.split(decodeString(210, shortTable[396], shortTable[484]));
                this.setButtonSize(imageButton4, Integer.parseInt(array4[0]), Integer.parseInt(array4[1]));
            }
        }
    }

    /**
     * Sets width and height in pixels; it does nothing when the view uses a custom top toolbar, so
     * every caller's sizes are then ignored.
     */
    private void setButtonSize(ImageButton imageButton, int n, int n2) {
        if (this.nFilterViewTO.isCustomTopToolbar()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageButton.getLayoutParams();
        layoutParams.width = n;
        layoutParams.height = n2;
        imageButton.setLayoutParams(layoutParams);
    }

    /**
     * Static access point that clears the deleting flag, so later notifications report no deletion
     * until remove sets it again.
     */
    static void resetDeleting(NFilterSerialNumUtil util) {
        util.deleting3 = false;
    }

    /**
     * Encrypts a typed digit under the seed that notifyListeners decrypts pData with.
     */
    static byte[] encryptKey(NFilterSerialNumUtil util, byte[] digit) {
        return NFilterUtils.getInstance().encrypt(decodeString(114, shortTable[196], 46), digit);
    }

    /**
     * Deletes the last typed entry; with nothing typed it returns before touching any state.
     */
    @Override
    protected void remove() {
        if (this._INDEX_eDATA - 1 == -1) {
            return;
        }
        this.eData[this._INDEX_eDATA - 1] = null;
        // A cleared slot holds -1 in pData, while resetData leaves new slots at 0.
        this.pData[this._INDEX_eDATA - 1] = -1;
        if (this._INDEX_eDATA > 0) {
            --this._INDEX_eDATA;
        }
        if (this.nFilterViewTO.getMasking() != 0) {
            this.deleting3 = true;
        }
        // Rebuilds the click data from the remaining entries in order; it must be stored before
        // notifyListeners, which encrypts getClickData.
        String s16 = "";
        for (int i = 0; i < this._INDEX_eDATA; ++i) {
            if (!this.eData[i].equals(null)) {
                s16 += this.eData[i];
            } else {
                NFilterLOG.i(decodeString(stringSeed | 0x142, shortTable[490], 49), decodeString(231, 51064, 44));
            }
        }
        this.nFilterIP.remove();
        this.nFilterViewTO.setClickData(s16.getBytes());
        this.notifyListeners(0L);
    }

    /**
     * Discards all input by allocating new arrays of the maximum length; it does not notify
     * listeners.
     */
    @Override
    public void resetData() {
        this.eData = new String[this._maxlength];
        this.pData = new byte[this._maxlength];
        this._INDEX_eDATA = 0;
    }

    // Position of the value in the given array, or -1
    static int findIndex(Integer value, int[] values) {
        int index = -1;
        NFilterLOG.i(decodeString(599, -shortTable[50], 47), new StringBuilder().append(decodeString(99, shortTable[49], shortTable[495])).append(value).toString());
        for (int i = 0; i < values.length; i++) {
            if (value.intValue() == values[i]) {
                index = i;
                break;
            }
        }
        NFilterLOG.i(decodeString(599, -shortTable[50], 47), new StringBuilder().append(decodeString(551, shortTable[448], 38)).append(index).toString());
        return index;
    }

    // Position of the value among the active key buttons, or -1
    static int findKeyIndex(NFilterSerialNumUtil util, Integer value) {
        int index = -1;
        NFilterLOG.i(decodeString(599, -shortTable[50], 47), new StringBuilder().append(decodeString(99, shortTable[49], shortTable[495])).append(value).toString());
        for (int i = 0; i < util.keyValues.length; i++) {
            if (value.intValue() == util.keyValues[i]) {
                index = i;
                break;
            }
        }
        NFilterLOG.i(decodeString(599, -shortTable[50], 47), new StringBuilder().append(decodeString(551, shortTable[448], 38)).append(index).toString());
        return index;
    }

    /**
     * Static entry point to re-lay the keys; like any binding, it also clears typed input.
     */
    static void rebindKeys(NFilterSerialNumUtil util, int[] keys) {
        util.bindKeyButtons(keys);
    }

    /**
     * A null layout leaves every key as it was. values2 receives a 10-value permutation turned
     * into unsigned ints, shared by every key listener bound in this pass.
     */
    private void bindKeyButtons(int[] array) {
        if (array == null) {
            return;
        }
        byte[] permutation2 = this.nFilterIP.GenPermutation(10);
        int[] values2 = new int[10];
        if (permutation2 != null) {
            for(int j = 0; j < permutation2.length; ++j){
                values2[j] = permutation2[j] & 0xFF;
            }
        }
        else {
            // If the first permutation is null, the module is recreated and asked again, up to
            // five times, stopping at the first non-null result.
            int i;
            byte[] permutation3 = null;
            for (i = 0; i < 5; ++i) {
                this.nFilterIP = new NFilterIP(this.activity);
                permutation3 = this.nFilterIP.GenPermutation(10);
                if (permutation3 != null) {
                    int length;
                    for (length = permutation3.length, i = 0; i < length; ++i) {
                        values2[i] = (permutation3[i] & 0xFF);
                    }
                    break;
                }
            }
        }
        NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), decodeString(343, shortTable[118], shortTable[15]));
        String s = decodeString(577, shortTable[490], 43);
        int n = 0;
        // Each slot k looks up an image named by the prefix plus its layout value; a value with no
        // matching image hides and disables that slot's button.
        for (int k = 0; k < 12; ++k) {
            final int identifier3 = this.resources.getIdentifier(s + array[k], decodeString(stringSeed | 0x16, shortTable[55], -shortTable[276]), this.defPackage);
            NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), new StringBuilder().append(decodeString(589, -shortTable[56], -shortTable[3])).append(s).append(array[k]).toString());
            if (identifier3 <= 0) {
                final int identity4 = this.resources.getIdentifier(new StringBuilder().append(decodeString(219, shortTable[490], 43)).append(k + 1).toString(), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
                this.keyButton[k] = (ImageButton) this.activity.findViewById(identity4);
                this.keyButton[k].setVisibility(View.INVISIBLE);
                this.keyButton[k].setEnabled(false);
                this.keyButton[k].setImageDrawable(this.resources.getDrawable(this.resources.getIdentifier(s + decodeString(324, 63, 50), decodeString(stringSeed | 0x16, shortTable[55], -shortTable[276]), this.defPackage)));
                NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), decodeString(stringSeed >>> 2, shortTable[490], -shortTable[203]));
            } else {
                // A visible key records its slot in keyValues, tags itself with the slot number
                // and announces its layout value as content description.
                this.keyValues[n] = k;
                final int identity5 = this.resources.getIdentifier(new StringBuilder().append(decodeString(219, shortTable[490], 43)).append(k + 1).toString(), decodeString(144, shortTable[448], shortTable[484] - 1), this.defPackage);
                this.keyButton[k] = (ImageButton) this.activity.findViewById(identity5);
                this.keyButton[k].setVisibility(View.VISIBLE);
                this.keyButton[k].setEnabled(true);
                NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), decodeString(398, -shortTable[50], -shortTable[209]));
                this.keyButton[k].setTag(k);
                this.keyButton[k].setContentDescription(String.valueOf(array[k]));
                NFilterLOG.i(decodeString(329, -shortTable[366], -shortTable[160]), new StringBuilder().append(decodeString(210, shortTable[223], 46)).append(k).toString());
                ++n;
                if (this.keyButton[k] == null) {
                    NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), decodeString(414, shortTable[490], shortTable[198]));
                }

                // With fake button press enabled keys react to touch events, otherwise to clicks;
                // both listeners get the layout and the permutation.
                if (nFilterViewTO.isFakeBtnPress()) {
                    this.keyButton[k].setOnTouchListener(new KeyTouchListener2(this, array, values2));
                } else {
                    this.keyButton[k].setOnClickListener(new KeyClickListener(this, array, values2));
                }
            }

            // Hidden keys are also sized square, so all twelve slots keep the same footprint in
            // the grid.
            this.layoutParams = (LinearLayout.LayoutParams) this.keyButton[k].getLayoutParams();
            this.layoutParams.height = this.buttonHeight3;
            this.layoutParams.width = this.buttonHeight3;
            this.keyButton[k].setLayoutParams(this.layoutParams);
            if (identifier3 > 0) {
                // A failed image load is logged and the key stays enabled, showing whatever image
                // it had.
                try {
                    this.keyButton[k].setImageDrawable(this.resources.getDrawable(identifier3));
                } catch (Exception ex3) {
                    Log.i(decodeString(stringSeed | 0x142, shortTable[490], 49), new StringBuilder().append(decodeString(531, shortTable[490], -shortTable[203])).append(ex3).toString());
                    NFilterLOG.i(decodeString(290, -shortTable[366], -shortTable[160]), new StringBuilder().append(decodeString(stringSeed >>> 2, shortTable[490], -shortTable[203])).append(k).toString());
                }
            }
        }
        // A new layout changes which digit each key means, so earlier entries are wiped and
        // listeners are told with focus 0.
        for (int j2 = 0; j2 < this._INDEX_eDATA; ++j2) {
            this.eData[j2] = null;
            this.pData[j2] = -1;
        }
        this._INDEX_eDATA = 0;
        this.notifyListeners(0L);
    }

    /**
     * Strips images and backgrounds from the action, delete and key buttons; it needs all twelve
     * keys bound first, as a null entry would throw.
     */
    @Override
    protected void reset() {
        this.actionButton.setImageDrawable(null);
        this.actionButton.setBackgroundDrawable(null);
        this.deleteButton3.setImageDrawable(null);
        this.deleteButton3.setBackgroundDrawable(null);
        for (int length = this.keyButton.length, i = 0; i < length; ++i) {
            this.keyButton[i].setImageDrawable(null);
            this.keyButton[i].setBackgroundDrawable(null);
        }
    }

    /**
     * Static wrapper so a focus value can be pushed to the listeners from outside an instance
     * method.
     */
    static void notifyFocus(NFilterSerialNumUtil util, long focus) {
        util.notifyListeners(focus);
    }

    /**
     * The parameter is stored as the focus value, not as the key pad type, which is always the
     * fixed constant. Each listener gets its own NFilterTO, built again per listener.
     */
    private void notifyListeners(long keypadType) {
        for (int size = this.listeners.size(), i = 0; i < size; ++i) {
            final NFilterOnClickListener nFilterOnClickListener = this.listeners.elementAt(i);
            final NFilterTO nFilterTO = new NFilterTO();
            nFilterTO.setFieldName(this.nFilterViewTO.getFieldName());
            nFilterTO.setKeyPadType(-2515736638855147762L);
            nFilterTO.setFocus(keypadType);
            // Data is attached only when input exists and focus is 0; with input but another
            // focus, the object carries only field name, type and focus.
            if (this._INDEX_eDATA > 0) {
                if (keypadType == 0L) {
                    final byte[] array2 = new byte[this._INDEX_eDATA];
                    for (int j = 0; j < this._INDEX_eDATA; ++j) {
                        array2[j] = this.pData[j];
                    }
                    // The typed bytes are decrypted under the fixed seed and re-encrypted to
                    // base64; that text is then decrypted to raw bytes for the nSafer and AES
                    // forms.
                    final String s8 = NFilterUtils.getInstance().encryptBase64(decodeString(114, shortTable[196], 46), NFilterUtils.getInstance().decrypt(decodeString(114, shortTable[196], 46), array2));
                    try {
                        final byte[] decrypt = NFilterUtils.getInstance().decrypt(s8);
                        nFilterTO.setClientEncData(NFilterUtils.getInstance().nSaferEncrypt(decrypt));
                        // The AES key is derived from the server public key; the raw bytes are
                        // zeroed after both forms are made, but any exception skips the zeroing
                        // and those fields.
                        nFilterTO.setAESEncData(NFAESEncryptor.getInstance().encrypt(this.AESKeyGenerator(nFilterIP
                                .getServerPublicKey()), decrypt));
                        for (int k = 0; k < decrypt.length; ++k) {
                            decrypt[k] = 0;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (this.plainDataEnabled) {
                        nFilterTO.setPlainData(s8);
                    }
                    nFilterTO.setPlainLength(this._INDEX_eDATA);
                    if (isPlainNormalData) {
                        nFilterTO.setPlainNormalData(s8);
                    }
                    nFilterTO.setDeleting(this.deleting3);
                    // EncData joins the public key, the encoded prefix unless no padding is set,
                    // and the encrypted click data that remove and key presses store.
                    final String encrypt2 = this.nFilterIP.encrypt(this.nFilterViewTO.getClickData());
                    if (this.nFilterViewTO.isNoPadding()) {
                        nFilterTO.setEncData(this.nFilterIP.GetPublicKey() + encrypt2);
                    } else {
                        nFilterTO.setEncData(this.nFilterIP.GetPublicKey() + this.encodedKeyPrefix + encrypt2);
                        NFilterLOG.i(decodeString(stringSeed | 0x117, (stringSeed | 0x117) & 0x6e, shortTable[74]), decodeString(271, shortTable[15], shortTable[15] | 0x2b) + this.nFilterIP.GetPublicKey());
                        NFilterLOG.i(decodeString(stringSeed | 0x117, (stringSeed | 0x117) & 0x6e, shortTable[74]), decodeString(shortTable[394] + 1, shortTable[15], shortTable[15] | 0x31) + new String(NFilterUtils.base64Decode(this.encodedKeyPrefix)));
                        NFilterLOG.i(decodeString(stringSeed | 0x117, (stringSeed | 0x117) & 0x6e, shortTable[74]), decodeString(shortTable[55], shortTable[15], -shortTable[160]) + encrypt2);
                    }

                    // Dummy data has one character per entry, picked from the SHA-256 of the typed
                    // bytes, so its length matches the input length.
                    nFilterTO.setDummyData(this.pickRandomChars(NFilterUtils.getInstance().getSHA256(new String(array2)), this._INDEX_eDATA));
                }
            } else {
                // With no input, listeners still receive empty values and a length of zero.
                nFilterTO.setPlainData(null);
                nFilterTO.setEncData("");
                nFilterTO.setDummyData("");
                nFilterTO.setPlainLength(0);
            }
            nFilterOnClickListener.onNFilterClick(nFilterTO);
        }
    }

	/**
	 * Builds the twelve-slot layout: the sorted gap positions get the value 10, and the other
	 * slots take 1 to 9 and then 0 in order.
	 */
	final int[] finishWithError() {
        final int[] array = new int[12];
		byte[] permutation = nFilterIP.GenKeyGapString(1, 11);
        int[] permutation2 = new int[permutation.length];
        for (int i = 0; i < permutation.length; i++) {
            permutation2[i] = permutation[i] & 0xFF;
        }
        Arrays.sort(permutation2);
        final int[] array3 = new int[10];
        // Only the first nine entries are set, so array3 holds 1 to 9 followed by 0.
        for (int i = 0; i < 9; ++i) {
            array3[i] = i + 1;
        }
        int n = 0;
        int j = 0;
        // With gaps {3, 7} the result is [1, 2, 3, 10, 4, 5, 6, 10, 7, 8, 9, 0]; after the last
        // gap j returns to 0, a position already passed, so no later slot matches.
        for (int k = 0; k < 12; ++k) {
            if (k == permutation2[j]) {
                array[k] = 10;
                if (++j == permutation2.length) {
                    j = 0;
                }
            }
            else {
                array[k] = array3[n++];
            }
        }
        return array;
	}

    /**
     * Takes the first count values of a permutation of _maxlength and uses them as indices into s;
     * for example [5, 0, 9] gives s[5], s[0], s[9].
     */
    private String pickRandomChars(String s, int count) {
        char[] chars = new char[count];
        int[] getted = NFilterUtils.getInstance().permutation(this._maxlength);

        for (int i = 0; i < count; i++) {
            chars[i] = s.charAt(getted[i]);
        }

        return new String(chars);
    }


    /**
     * Builds an interned string of 56 minus index chars; the first char is seed plus 32, and each
     * later char subtracts the next table entry starting at offset plus 5.
     */
    private static String decodeString(int offset, int seed, int index) {
        // For example index 46 gives 10 chars, and offset 285 reads table entries 290 to 298 for
        // the nine steps.
        int shift = 56 - index;
        int c = seed + 32;
        int i = 0;
        int end = shift - 1;
        offset += 4;
        char[] arr = new char[shift];

        while (true) {
            arr[i] = (char) c;
            if (i == end) {
                return new String(arr).intern();
            }

            offset += 1;
            short diff = shortTable[offset];
            c -= diff;
            i++;
        }
    }

    /**
     * Per-character differences read by decodeString; several entries are also used directly as
     * decodeString arguments above.
     */
    static final short[] shortTable = new short[] {111, -21, -6, -45, 13, -14, 4, -6, 3, 15, -2, 28, 5, 36, -26, 0, 2, -15, 34, -19, -14, 4,
            -6, 3, 15, -2, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -15, 9, -19, 4, -1, -5,
            84, -70, -9, -6, 7, 10, 68, -82, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, -52, -13, -6, 71, -26, 26, -69, 33,
            -29, -19, 19, 14, -18, 2, -18, 3, 13, 69, -26, 26, 8, 7, -15, -7, 8, 14, -20, 14, -13, 9, 8, -11, 13, -23,
            13, 4, -18, 19, -6, 71, -30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -1, -1, -1, -1, -1, -1, -1, -1, 9, 8, 7, -7,
            -15, 7, 15, -20, 14, -13, 9, 8, -11, 13, -19, 13, -11, 4, 11, -2, -2, -1903, 5, 1, -2, -8, 4, -11, 3, -6, 7,
            10, 33, -41, 3, 6, -8, 10, -1, -10, 7, 69, -26, 0, 8, 7, -7, -15, 7, 15, -3, -13, -5, 0, 5, 2, 14, -20, 14,
            -13, 9, 8, -11, 13, -5, -11, 1, 9, -14, 17, -22, 22, -1, -10, 7, 8, -35, -3, -8, 15, -13, 36, -39, 8, 24,
            -31, 11, -3, 14, -15, 32, -13, -6, 71, -73, -10, 83, 8, 7, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 3293,
            1695, -19460, 15052, -4324, -28, -10700, 21518, -21518, 14491, 3936, -2, -17, 11, -13, 13, -11, -5, 8, 7,
            -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -17, 15, -18, -1, 15, -48, -37, 19, -10, 3, 6,
            -8, 6, -20, 89, -26, 26, 2940, -2500, 8, -25, 17, -7, 8, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2,
            -14, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -17, -2, 13, -6, -8, -3, -4, -5,
            -5, 7, -6, -7, 9, 19, -19, -14, 4, -6, 3, 15, -2, -14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            30, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 75, 8, -70, -3, -5, 13, -11, 76, -73, -5,
            -6, 25, -2, 61, -77, 12, -19, 2, 9, -15, 88, -9, -9, -6, 7, 10, 68, -82, 13, -14, 4, -6, 3, 15, -2, 69, -26,
            26, -1, -5, 84, -70, -9, -6, 7, 10, 68, -78, 8, -3, -3, -8, 15, -13, 19, -15, -7, 8, 14, -12, 6, -20, 26,
            -23, 13, 4, -18, 73, -74, 11, 1, 8, -35, -3, -8, 15, -13, 36, -39, 8, 77, -82, 13, -14, -2, 9, -8, 34, -19,
            -15, -1, 3, 4, -9, 3, -4, 2, -1, -12, 21, -12, 6, -20, 55, -51, 1, 0, 5, 1, 78, -29, -1, 30, 3805, 40, -35,
            -3, -8, 15, -13, 8, 7, -7, -15, 7, 15, -20, 14, -13, 9, 8, -11, 13, -21, 5, -1, 8, 7, -7, -15, 7, 15, -20,
            14, -13, 9, 8, -11, 13, -5, -1, -7, 7, -15, 15, -7, 8, 77, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3,
            15, -2, -14, 83, -69, -5, 10, -1, -19, 88, -30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -3, 0, 16, -27, 0, 3, -8,
            11, -7, 8, 7, -20, 14, -13, 9, 8, -11, 13, -15, -7, 8, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, -3, -5, 10,
            27, -37, 10, -1, -19, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -5, -11, 1, 9};

    // Base value from which several decodeString arguments are derived
    private static int stringSeed = 168;
}
