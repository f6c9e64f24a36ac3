/*
 * Drives a ten-key numeric secure keypad on Android and turns the typed digits into encrypted
 * payloads for registered listeners. getResource looks up the keypad views by resource name, sizes
 * the top toolbar, key, delete and clear buttons, then binds the ten keys to a permutation from
 * nFilterIP. Typed digits live in the parallel arrays eData and pData, with _INDEX_eDATA as the
 * count. remove and bindKeyButtons change that state and then call notifyListeners, which builds
 * one NFilterTO per listener from the first _INDEX_eDATA bytes. Every view name and log text comes
 * from decodeString over the shared stringTable.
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

public class NFilterNumUtil extends NFilterCommonUtil {

    /**
     * Fixed at ten digits; it sizes keyButton and every permutation requested from nFilterIP.
     */
    private final int buttonCount = 10;
    protected int layoutHeight;
    /**
     * Placeholder only: getResource and configurationChanged replace it with the configured height
     * or, when that is 0, the display manager's default.
     */
    private int buttonHeight = 50;
    private ImageButton clearButton = null;
    /**
     * Overwritten by both constructors with the view TO's maximum length; it caps how many digits
     * eData and pData can hold.
     */
    protected int _maxlength = 18;
    /**
     * Count of digits entered so far, and so also the index of the next free slot in eData and
     * pData.
     */
    protected int _INDEX_eDATA = 0;
    private ImageButton deleteButton = null;
    protected LinearLayout.LayoutParams layoutParams = null;
    protected String[] dummy = {
            decodeString(137, stringTable[15], 0xc77c | stringTable[15]),
            decodeString(137, stringTable[15], 0xc77b | stringTable[15]),
            decodeString(137, stringTable[15], 0xc77a | stringTable[15]),
            decodeString(137, stringTable[15], 0xc779 | stringTable[15]),
            decodeString(137, stringTable[15], 0xc778 | stringTable[15]),
            decodeString(137, stringTable[15], 0xc777 | stringTable[15]),
            decodeString(153, stringTable[15], 0xc776 | stringTable[15]),
            decodeString(173, stringTable[15], 0xc775 | stringTable[15]),
            decodeString(173, stringTable[15], 0xc774 | stringTable[15]),
            decodeString(173, stringTable[15], 0xc773 | stringTable[15])};
    /**
     * One encrypted string per typed digit; remove joins the first _INDEX_eDATA entries into the
     * click data.
     */
    protected String[] eData = null;
    /**
     * One encrypted byte per typed digit; cleared slots are set to 0xFF, and notifyListeners reads
     * only the first _INDEX_eDATA entries.
     */
    protected byte[] pData = null;
    LinearLayout rootLayout;
    /**
     * Set by remove when masking is non-zero, cleared by access$1600, and copied into each
     * NFilterTO so listeners can tell a deletion from a key press.
     */
    boolean deleting = false;
    int selectedIndex = -1;
    // true 이면 평문 데이터를 setPlainNormalData 로 함께 전달한다.
    protected boolean isPlainNormalData = false;

    /**
     * Base64 form of a decoded string, placed between the public key and the encrypted click data
     * unless the view TO asks for no padding.
     */
    private String encodedPrefix = NFilterUtils.base64Encode(decodeString(269, stringTable[12], 51038).getBytes());
    private boolean plainData = false;

    /**
     * Unlike the license constructor below, this one leaves isPlainNormalData false whatever the
     * view TO says.
     */
    public NFilterNumUtil(Context activity, NFilterViewTO nfViewTO) {
        super(activity, nfViewTO);

        _maxlength = nfViewTO.getMaxLength();
        keyButton = new ImageButton[buttonCount];
        // Both buffers hold exactly _maxlength entries, so digits can only be stored at slots 0 to
        // _maxlength-1.
        eData = new String[_maxlength];
        pData = new byte[_maxlength];
        plainData = nfViewTO.isPlainData();
    }

    public NFilterNumUtil(Context activity, String license, NFilterViewTO nfViewTO) {
        super(activity, license, nfViewTO);

        _maxlength = nfViewTO.getMaxLength();
        keyButton = new ImageButton[buttonCount];
        eData = new String[_maxlength];
        pData = new byte[_maxlength];
        isPlainNormalData = nfViewTO.isPlainNormalData();
        plainData = nfViewTO.isPlainData();
    }

    /**
     * Clearing the flag makes the next notification report a normal key press instead of a
     * deletion.
     */
    static void access$1600(NFilterNumUtil util) {
        util.deleting = false;
    }

    /**
     * Encrypts a typed digit under the seed that notifyListeners decrypts pData with.
     */
    static byte[] access$2400(NFilterNumUtil util, byte[] digit) {
        return NFilterUtils.getInstance().encrypt(decodeString(-stringTable[333], stringTable[79], 0xc772 | stringTable[79]), digit);
    }

    @Override
    public boolean getResource(DisplaySizeManager displayManager) {
        // Three negations equal one, so this returns false when init_nsafer fails and nothing is
        // bound.
        if (!!!init_nsafer()) {
            return false;
        }

        int layoutId = resources.getIdentifier(decodeString(173, stringTable[23], 0xc734 | stringTable[23]),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
        NFilterLOG.i(decodeString(515, stringTable[79], 0xc742 | stringTable[79]),
                decodeString(stringTable[15], stringTable[363], 51002) + layoutId);
        rootLayout = (LinearLayout) activity.findViewById(layoutId);
        // The keypad's views are found by hidden names; without them nothing can be bound.
        if (rootLayout == null) return false;

        // Outside the run mode named by the decoded string, and only with the root LinearLayout
        // option, the root is pulled up by the decor view's current height through a negative top
        // margin.
        if (!!!nFilterViewTO.getRunMode().equals(decodeString(194, stringTable[22], 51019)) && nFilterViewTO.isUsingRootLinearLayout()) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            marginParams.topMargin = -activity.getWindow().getDecorView().getHeight();
            rootLayout.setLayoutParams(marginParams);
        }
        NFilterLOG.i(decodeString(106, stringTable[4], 51038),
                decodeString(-stringTable[405], -stringTable[214], 51018) + backgroundClickable);
        // A clickable background makes the root layout itself non-clickable and transparent, so
        // taps are not consumed by it.
        if (!!!nFilterViewTO.getRunMode().equals(decodeString(194, stringTable[22], 51019))
                && backgroundClickable) {
            rootLayout.setClickable(!backgroundClickable);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // The background listener is attached only when the background is not clickable and the
        // close-on-background option is on.
        if (!!!backgroundClickable && BackgroundClickClose) {
            rootLayout.setOnClickListener(new BackgroundClickListener(this));
        }

        // A configured height of 0 means none was given, so the display manager's default applies.
        if (nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
            buttonHeight = displayManager.getBtnHeight();
        } else {
            buttonHeight = nFilterViewTO.getNumKeyPadButtonHeight();
        }
        // Toolbar buttons are sized and wired before the delete and clear buttons, all using the
        // buttonHeight just chosen.
        layoutButtons(displayManager);
        deleteButton = (ImageButton) activity.findViewById(resources.getIdentifier(decodeString(288, stringTable[46], 51006),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage));
        deleteButton.setContentDescription(decodeString(stringTable[355], stringTable[82], stringTable[82] | 0x6fe));
        layoutParams = (android.widget.LinearLayout.LayoutParams) deleteButton.getLayoutParams();
        layoutParams.height = buttonHeight;
        deleteButton.setLayoutParams(layoutParams);
        // Delete gets click, long-click and touch listeners, all sharing this instance's state.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));
        deleteButton.setOnTouchListener(new DeleteTouchListener(this));

        clearButton = (ImageButton) activity.findViewById(resources.getIdentifier(decodeString(153, -stringTable[131], 0xc72a | -stringTable[131]),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage));
        clearButton.setContentDescription(decodeString(keyOffset | 0x60, stringTable[49], stringTable[15]));
        layoutParams = (android.widget.LinearLayout.LayoutParams) clearButton.getLayoutParams();
        layoutParams.height = buttonHeight;
        clearButton.setLayoutParams(layoutParams);
        clearButton.setOnClickListener(new ClearClickListener(this));

        // Binding with a fresh permutation also clears any entered digits and sends an empty
        // notification.
        bindKeyButtons(finishWithError());
        return true;
    }

    /**
     * The top toolbar, key, delete and clear heights follow the new display sizes, by the same
     * rule as getResource.
     */
    @Override
    public void configurationChanged(DisplaySizeManager displayManager) {
        // With no root layout, getResource never bound any views, so there is nothing to resize.
        if (rootLayout == null) return;
        buttonHeight = ((nFilterViewTO.getNumKeyPadButtonHeight() == 0) ?
                displayManager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight());
        // Calling layoutButtons again also attaches new listener instances to the prev, next and
        // ok buttons.
        layoutButtons(displayManager);
        ImageButton[] sized = { deleteButton, clearButton };
        for (ImageButton button : sized) {
            if (button != null) {
                ViewGroup.LayoutParams params = button.getLayoutParams();
                params.height = buttonHeight;
                button.setLayoutParams(params);
            }
        }
        // Null slots are skipped; bindKeyButtons leaves a slot null when that key's image is
        // missing.
        for (ImageButton button : keyButton) {
            if (button != null) {
                ViewGroup.LayoutParams params = button.getLayoutParams();
                params.height = buttonHeight;
                button.setLayoutParams(params);
            }
        }
    }

    /**
     * Sizes and wires the top toolbar: prev, next and the two ok buttons. With btnWidth 180 and
     * btnHeight 60, l is 90 and k is 50, so prev, next and the second ok button get 90x50, the
     * first ok button 135x50, and the toolbar height 60.
     */
    private void layoutButtons(DisplaySizeManager displayManager) {
        // 버튼 높이를 지정하지 않은 경우 설정된 높이를 기본 사이즈로 적용한다.
        int btnWidth = displayManager.getBtnWidth();
        int btnHeight = ((nFilterViewTO.getNumKeyPadButtonHeight() == 0) ?
                displayManager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight());
        int l = btnWidth / 2;
        int k = btnHeight - 10;

        RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(resources.getIdentifier(
                decodeString(201, stringTable[363], 0xc732 | stringTable[363]),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage));
        // 상단 뷰를 사용하지 않으면 좌, 우, 확인 버튼 영역을 숨긴다.
        if (!!!viewTopLayoutable) {
            // When the top layout is hidden, the method returns early and none of the toolbar
            // buttons get listeners or sizes.
            relativeLayout.setVisibility(View.GONE);
            return;
        } else {
            // NFilterVO에서 높이 값을 지정했을 경우 높이 적용, 아니면 기본값 적용 (k + 10)
            if (!nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // k + 10 equals the button height, so the default toolbar is as tall as one key.
                params.height = nFilterViewTO.getTopToolbarHeight() == 0 ? ((k + 10)) : nFilterViewTO.getTopToolbarHeight();
                relativeLayout.setLayoutParams(params);
            }
        }

        int prevId = resources.getIdentifier(decodeString(137, stringTable[267], 0xc72e | stringTable[267]),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
        ImageButton prevButton = (ImageButton) activity.findViewById(prevId);
        prevButton.setOnClickListener(new PrevButtonClickListener(this));

        // NFilterVO에서 버튼 사이즈를 지정한 경우, 설정된 사이즈 적용
        if (nFilterViewTO.getPreButtonLayout() == null) {
            // 지정하지 않은 경우 Default 사이즈를 적용 (전체 너비 / 2)
            setButtonSize(prevButton, l, k);
        } else {
            // A custom layout is split on a decoded separator into width and height; parseInt
            // throws if either part is not an integer, and fewer than two parts throw on index 1.
            String[] wh = nFilterViewTO.getPreButtonLayout().split(decodeString(137, stringTable[15], 0xc780 | stringTable[15]));
            setButtonSize(prevButton, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }

        int nextId = resources.getIdentifier(decodeString(225, stringTable[104], 51006),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
        ImageButton nextButton = (ImageButton) activity.findViewById(nextId);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        if (nFilterViewTO.getNextButtonLayout() == null) {
            setButtonSize(nextButton, l, k);
        } else {
            String[] wh = nFilterViewTO.getNextButtonLayout().split(decodeString(137, stringTable[15], 0xc780 | stringTable[15]));
            setButtonSize(nextButton, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }

        int okId = resources.getIdentifier(decodeString(119, -stringTable[48], 0xc72c | -stringTable[48]),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
        ImageButton okButton = (ImageButton) activity.findViewById(okId);
        okButton.setOnClickListener(new OkButtonClickListener(this));

        if (nFilterViewTO.getDoneButtonLayout() == null) {
            // Only the first ok button is 1.5 times as wide; a custom width of 100 gives 150,
            // truncated to int.
            setButtonSize(okButton, (int) (l * 1.5), k);
        } else {
            String[] wh = nFilterViewTO.getDoneButtonLayout().split(decodeString(137, stringTable[15], 0xc780 | stringTable[15]));
            setButtonSize(okButton, (int) (Integer.parseInt(wh[0]) * 1.5), Integer.parseInt(wh[1]));
        }

        int okId2 = resources.getIdentifier(decodeString(425, stringTable[104], 51006),
                decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
        ImageButton okButton2 = (ImageButton) activity.findViewById(okId2);
        okButton2.setOnClickListener(new OkButton2ClickListener(this));

        // The second ok button reuses the done-button layout but without the 1.5 factor.
        if (nFilterViewTO.getDoneButtonLayout() == null) {
            setButtonSize(okButton2, l, k);
        } else {
            String wh[] = nFilterViewTO.getDoneButtonLayout().split(decodeString(137, stringTable[15], 0xc780 | stringTable[15]));
            setButtonSize(okButton2, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }
    }

    private void setButtonSize(ImageButton button, int width, int height) {
        // 상단 툴바를 커스터마이징한 경우 크기를 바꾸지 않는다.
        if (nFilterViewTO.isCustomTopToolbar()) return;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = width;
        params.height = height;
        button.setLayoutParams(params);
    }

    @Override
    protected void remove() {
        /* 아무키도 누르지 않은 상태에서 지우기 버튼을 클릭할 경우 아무것도 하지 않는다. */

        if (_INDEX_eDATA - 1 == -1) return;

        // With three digits entered, slot 2 is cleared and the count drops to 2.
        eData[_INDEX_eDATA - 1] = null;
        pData[_INDEX_eDATA - 1] = (byte) 0xFF;

        if (_INDEX_eDATA > 0) --_INDEX_eDATA;
        // A masking value of 0 leaves the deleting flag as it is.
        if (nFilterViewTO.getMasking() != 0) deleting = true;

        String encryptedData = "";
        // The click data is rebuilt from the remaining encrypted digits in their typed order.
        for (int i = 0; i < _INDEX_eDATA; ++i) {
            if (!!!eData[i].equals(null))
                encryptedData += eData[i];
            else
                NFilterLOG.i(decodeString(464, stringTable[94], 0xc738 | stringTable[94]),
                        decodeString(keyOffset | 0x25, stringTable[121], -stringTable[131]));
        }

        nFilterIP.remove();
        nFilterViewTO.setClickData(encryptedData.getBytes());
        // Focus 0 makes notifyListeners send the full payload for the digits that remain.
        notifyListeners((long) 0);
    }

    @Override
    public void resetData() {
        // Fresh arrays hold nulls and zero bytes, not the 0xFF marker that remove and
        // bindKeyButtons write; the listeners are not notified.
        eData = new String[_maxlength];
        pData = new byte[_maxlength];
        _INDEX_eDATA = 0;
    }

    /**
     * Linear search for the tag's value, returning the first matching index or -1; tag 7 in {3, 7,
     * 1} gives 1.
     */
    static int access$2000(Integer tag, int[] values) {
        int index = -1;
        NFilterLOG.i(decodeString(524, stringTable[110], 51014), decodeString(-stringTable[36], stringTable[9], 51000) + tag);
        for (int i = 0; i < values.length; i++) {
            if (tag.intValue() == values[i]) {
                index = i;
                break;
            }
        }
        NFilterLOG.i(decodeString(524, stringTable[110], 51014), decodeString(keyOffset | 0x160, stringTable[104], 51011) + index);
        return index;
    }

    static void access$2100(NFilterNumUtil util, int[] permutation) {
        util.bindKeyButtons(permutation);
    }

    /**
     * Assigns images, tags and listeners to the ten keys, then discards any typed input. A null
     * permutation returns before anything changes, so the old bindings and input stay.
     */
    private void bindKeyButtons(int[] permutation) {
        if (permutation == null)
            return;

        NFilterLOG.i(decodeString(274, stringTable[47], 51017), decodeString(311, 55, 51054));

        String prevKeyIdentifier = decodeString(307, stringTable[6], 0xc73a | stringTable[6]);
        for (int i = 0; i < buttonCount; i++) {
            int keyNumber = 0;
            int imageId = 0;

            // The fixed pad shows 1 to 9 followed by 0, so position 9 gets key 0; a shuffled pad
            // shows permutation[i] at position i.
            if (isOriginalKeyPad) {
                keyNumber = ((i == 9) ? 0 : i + 1);
                if (nFilterViewTO.getNumPadSrc() != null)
                    imageId = resources.getIdentifier((prevKeyIdentifier + keyNumber + nFilterViewTO.getNumPadSrc()), decodeString(99, stringTable[22], 51016), defPackage);
                else
                    imageId = resources.getIdentifier((prevKeyIdentifier + keyNumber), decodeString(99, stringTable[22], 51016), defPackage);
            } else {
                keyNumber = permutation[i];
                imageId = resources.getIdentifier((prevKeyIdentifier + permutation[i]), decodeString(99, stringTable[22], 51016), defPackage);
            }

            // A key with no matching drawable is skipped entirely: it gets no size, tag or
            // listener.
            if (imageId <= 0) {
                NFilterLOG.i(decodeString(274, stringTable[47], 51017),
                        decodeString(stringTable[363], -stringTable[131], 0xc72a | -stringTable[131]) + prevKeyIdentifier + keyNumber);
                continue;
            }

            int num_k = 0;
            // Key views are looked up once by name plus a 1-based position and then cached in
            // keyButton.
            if (keyButton[i] == null) {
                num_k = resources.getIdentifier(decodeString(keyOffset | 0x144, stringTable[110], 0xc736 | stringTable[110]) + (i + 1),
                        decodeString(stringTable[455], stringTable[82], 0xc742 | stringTable[82]), defPackage);
                keyButton[i] = (ImageButton) activity.findViewById(num_k);
            }
            if (keyButton[i] == null) {
                NFilterLOG.i(decodeString(274, stringTable[47], 51017), decodeString(392, stringTable[43], 51006));
            }

            layoutParams = (android.widget.LinearLayout.LayoutParams) keyButton[i].getLayoutParams();
            layoutParams.height = buttonHeight;
            keyButton[i].setLayoutParams(layoutParams);

            // On the fixed pad the tag is the digit itself; on a shuffled pad it is the position,
            // which listeners map back through the permutation they hold.
            if (isOriginalKeyPad) {
                keyButton[i].setTag(keyNumber);
                NFilterLOG.i(decodeString(274, stringTable[47], 51017), decodeString(244, stringTable[359], 51011) + permutation[i]);
            } else {
                keyButton[i].setTag(i);
                NFilterLOG.i(decodeString(274, stringTable[47], 51017), decodeString(366, stringTable[35], 51011) + i);
            }
            keyButton[i].setContentDescription(String.valueOf(keyNumber));

            // Both listener types receive the same permutation array used for this binding.
            if (nFilterViewTO.isFakeBtnPress()) {
                keyButton[i].setOnTouchListener(new KeyTouchListener(this, permutation));
            } else {
                keyButton[i].setOnClickListener(new KeyClickListener(this, permutation));
            }

            try {
                keyButton[i].setImageDrawable(resources.getDrawable(imageId));
            } catch (Exception e) {
                Log.i(decodeString(464, stringTable[94], 0xc738 | stringTable[94]),
                        decodeString(keyOffset | 0x14c, -stringTable[131], 0xc72a | -stringTable[131]) + e);
                NFilterLOG.i(decodeString(274, stringTable[47], 51017),
                        decodeString(stringTable[363], -stringTable[131], 0xc72a | -stringTable[131]) + i);
            }
        }

        // Rebinding clears every typed digit, so a new permutation never mixes with input typed
        // under the old one.
        for (int i = 0; i < _INDEX_eDATA; i++) {
            eData[i] = null;
            pData[i] = (byte) 0xFF;
        }

        _INDEX_eDATA = 0;
        notifyListeners((long) 0);
    }

    @Override
    protected void reset() {
        // Clearing images and backgrounds for clear, delete and all ten keys leaves the listeners
        // and tags in place.
        clearButton.setImageDrawable(null);
        clearButton.setBackgroundResource(0);

        deleteButton.setImageDrawable(null);
        deleteButton.setBackgroundResource(0);

        int length = keyButton.length;
        for (int i = 0; i < length; i++) {
            keyButton[i].setImageDrawable(null);
            keyButton[i].setBackgroundResource(0);
        }
    }

    static void access$2200(NFilterNumUtil util, long focus) {
        util.notifyListeners(focus);
    }

    /**
     * Builds and sends one NFilterTO per listener, redoing the encryption for each one. A non-zero
     * focus with input present sends only the field name, keypad type and focus; no input sends
     * empty payload fields.
     */
    private void notifyListeners(long focus) {
        NFilterOnClickListener listener = null;
        int sz = listeners.size();

        for (int i = 0; i < sz; i++) {
            listener = listeners.elementAt(i);
            NFilterTO cto = new NFilterTO();
            cto.setFieldName(nFilterViewTO.getFieldName());
            cto.setKeyPadType(-2516352365369848050L);
            cto.setFocus(focus);

            if (_INDEX_eDATA > 0) {
                if (focus == 0) {
                    // Only the entered prefix of pData is copied; the 0xFF-filled slots past
                    // _INDEX_eDATA are left out.
                    byte _temp[] = new byte[_INDEX_eDATA];
                    for (int j = 0; j < _INDEX_eDATA; j++) {
                        _temp[j] = pData[j];
                    }

                    // Digits are decrypted under the same seed string that access$2400 encrypted
                    // them with, then encrypted again to Base64 to give szBuf.
                    String szBuf = NFilterUtils.getInstance().encryptBase64(decodeString(-stringTable[333], stringTable[79], 0xc772 | stringTable[79]),
                            NFilterUtils.getInstance().decrypt(decodeString(-stringTable[333], stringTable[79], 0xc772 | stringTable[79]), _temp));

                    try {
                        // szBuf is decrypted to plain digit bytes, which feed both the client
                        // encryption and the AES encryption keyed from the server public key.
                        byte[] decrypted = NFilterUtils.getInstance().decrypt(szBuf);
                        String encrypted = NFilterUtils.getInstance().nSaferEncrypt(decrypted);
                        cto.setClientEncData(encrypted);
                        // WB-AES
                        cto.setAESEncData(NFAESEncryptor.getInstance().encrypt(AESKeyGenerator(nFilterIP.getServerPublicKey()), decrypted));
                        // 평문 버퍼 초기화
                        for (int j = 0; j < decrypted.length; j++)
                            decrypted[j] = 0;
                    } catch (Exception e) {
                        // A failure here only prints the stack trace; the plain, length, deleting,
                        // encrypted and dummy fields are still filled and sent.
                        e.printStackTrace();
                    }
                    // szBuf goes out as plain data only when the view TO requested it.
                    if (plainData) cto.setPlainData(szBuf);
                    cto.setPlainLength(_INDEX_eDATA);
                    if (isPlainNormalData) {
                        cto.setPlainNormalData(szBuf);
                    }
                    cto.setDeleting(deleting);
                    // The click data last stored on the view TO is encrypted by nFilterIP and
                    // prefixed with its public key.
                    String encryptedData =
                            nFilterIP.encrypt(nFilterViewTO.getClickData());

                    if (nFilterViewTO.isNoPadding()) {
                        cto.setEncData(nFilterIP.GetPublicKey() + encryptedData);
                        NFilterLOG.i(decodeString(keyOffset | 0x128, stringTable[106], 0xc748 | stringTable[106]),
                                decodeString(213, stringTable[363], 0xc780 | stringTable[363]) + nFilterIP.GetPublicKey());
                    } else {
                        cto.setEncData(nFilterIP.GetPublicKey() + encodedPrefix + encryptedData);
                        NFilterLOG.i(decodeString(keyOffset | 0x128, stringTable[106], 0xc748 | stringTable[106]),
                                decodeString(213, stringTable[363], 0xc780 | stringTable[363]) + nFilterIP.GetPublicKey());
                        NFilterLOG.i(decodeString(keyOffset | 0x128, stringTable[106], 0xc748 | stringTable[106]),
                                decodeString(stringTable[1], stringTable[94], 51084) + new String(NFilterUtils.base64Decode(encodedPrefix)));
                        NFilterLOG.i(decodeString(keyOffset | 0x128, stringTable[106], 0xc748 | stringTable[106]),
                                decodeString(38, stringTable[47], 51084) + encryptedData);
                    }

                    // Dummy data has one character per typed digit, taken from the SHA-256 string
                    // of the typed bytes.
                    cto.setDummyData(pickRandomChars(NFilterUtils.getInstance().getSHA256(new String(_temp)), _INDEX_eDATA));
                }
            } else {
                cto.setPlainData(null);
                cto.setEncData("");
                cto.setDummyData("");
                cto.setPlainLength(0);
            }
            listener.onNFilterClick(cto);
        }
    }

    static int[] access$2300(NFilterNumUtil util) {
        return util.finishWithError();
    }

    /**
     * Returns the key order as unsigned ints 0 to 255. If generation fails, up to five fresh
     * NFilterIP instances are tried, each replacing the shared nFilterIP; if all five fail, the
     * array stays all zeros.
     */
    private int[] finishWithError() {
        int[] tmp = new int[buttonCount];

        // 순열 생성에 실패하면 최대 5회까지 다시 시도한다.
        byte permutation[] = nFilterIP.GenPermutation(buttonCount);
        if (permutation == null) {
            for (int i = 0; i < 5; i++) {

                nFilterIP = new NFilterIP(activity);
                permutation = nFilterIP.GenPermutation(buttonCount);
                if (permutation != null) {
                    for (int j = 0; j < permutation.length; j++)
                        tmp[j] = permutation[j] & 0xFF;

                    break;
                }
            }
        } else {
            for (int i = 0; i < permutation.length; i++)
                tmp[i] = permutation[i] & 0xFF;
        }

        return tmp;
    }

    /**
     * Same retry scheme as finishWithError, but the first attempt uses nFilterIP.reGenPermutation;
     * only the retries use GenPermutation.
     */
    protected int[] reGenPermutation() {
        int[] tmp = new int[buttonCount];

        // 순열 생성에 실패하면 최대 5회까지 다시 시도한다.
        byte permutation[] = nFilterIP.reGenPermutation(buttonCount);
        if (permutation == null) {
            for (int i = 0; i < 5; i++) {

                nFilterIP = new NFilterIP(activity);
                permutation = nFilterIP.GenPermutation(buttonCount);
                if (permutation != null) {
                    for (int j = 0; j < permutation.length; j++)
                        tmp[j] = permutation[j] & 0xFF;

                    break;
                }
            }
        } else {
            for (int i = 0; i < permutation.length; i++)
                tmp[i] = permutation[i] & 0xFF;
        }

        return tmp;
    }

    /**
     * Picks len characters at positions from a random permutation of 0 to _maxlength-1. So len
     * must not exceed _maxlength, and str must be at least _maxlength characters long.
     */
    private String pickRandomChars(String str, int len) {
        char[] dummy_cs = new char[len];
        int order[] = NFilterUtils.getInstance().permutation(_maxlength);

        for (int i = 0; i < len; i++) {
            dummy_cs[i] = str.charAt(order[i]);
        }
        return new String(dummy_cs);
    }

    // stringTable 의 차분값을 누적해 문자열을 복원한다.
    private static String decodeString(int start, int lastIndex, int seed) {
        short[] table = stringTable;
        int pos = 0;
        int size = lastIndex + 1;
        int tableIndex = start + 4;
        int value = 51116 - seed;
        char[] chars = new char[size];
        int last = size - 1;
        while (true) {
            chars[pos] = (char) value;
            if (pos++ == last) {
                return new String(chars).intern();
            }
            short delta = table[tableIndex];
            tableIndex++;
            value -= delta;
        }
    }

    /**
     * Shared by every decodeString call; callers also pass its entries, sometimes negated, as the
     * start, length and seed arguments.
     */
    static final short[] stringTable = {23, 32, -45, -113, 13, -14, 4, -6, 3, 15, -2, 28, 5, 36, -26, 0, -1, -5, 84, -70, -9, -6,
            7, 10, 68, -82, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, -52, -13, -6, 71, -26, 26, -69, 33, -29, -19, 19,
            14, -18, 2, -18, 3, 13, 69, -26, 26, 19, -6, 71, -30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -1, -1, -1, -1, -1,
            -1, -1, -1, 9, -1903, 5, 1, -2, -8, 4, -11, 3, -6, 7, 10, 33, -41, 3, 6, -8, 10, -1, -10, 7, 69, -26, 0,
            -14, 17, -22, 22, -1, -10, 7, 8, -35, -3, -8, 15, -13, 36, -39, 8, 24, -31, 11, -3, 8, 7, -7, -15, 7, 15,
            -12, 6, -20, 26, -15, -2, 17, -17, 15, -18, -1, 15, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -15, -2, 17, -17,
            -2, 13, 8, 7, -15, -2, 17, -7, -15, 7, 15, -12, 6, -20, 26, -19, 13, -11, 4, 11, -2, -2, 8, 7, -15, -7, 8,
            14, -23, 13, 4, -18, 3293, 1695, -19460, 15052, -4324, -28, -10700, 21518, -21518, 14491, 3936, -2, -17, 11,
            -13, 13, -11, -5, 8, 7, -7, -15, 7, 15, -15, -2, 17, -21, 5, -1, -48, -37, 19, -10, 3, 6, -8, 6, -20, 89,
            -26, 26, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -15, -2, 17, -15, 9, -19, 4, 2940, -2500, -10, 36, -35, 9,
            2, -2, -5, 13, -11, 33, -26, -20, 41, -17, -3, 68, -84, 2, -3, 16, 69, -30, 0, 0, 30, 8, -25, 17, -7, 8, -5,
            7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 8, 7, -15, -2, 17, -7, -15, 7, 15, -12, 6, -20, 26, -5,
            -1, -7, 7, -15, 15, 8, 7, -15, -2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -67, -5, 7, -13,
            7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 75, 8, -70, -3, -5, 13, -11, 76, -73, -5, -6, 25, -2, 61, -77,
            12, -19, 2, 9, -15, 88, -9, -10, 36, -35, 9, 2, -2, -5, 13, -11, 33, -26, -20, 41, -17, -3, 68, -70, 5, -11,
            -7, 14, 69, -30, 0, 0, 30, -1, -5, 84, -70, -9, -6, 7, 10, 68, -78, 8, -3, -3, -8, 15, -13, 19, -15, -7, 8,
            14, -12, 6, -20, 26, -23, 13, 4, -18, 73, -74, 11, 1, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -15, -2, 17,
            -5, -11, 1, 9, 8, -35, -3, -8, 15, -13, 36, -39, 8, 77, -82, 13, -14, -2, 9, -8, 34, -19, -15, -1, 3, 4, 40,
            -35, -3, -8, 15, -13, 8, 7, -12, 6, -20, 26, -15, -2, -7, 8, 77, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6,
            3, 15, -2, -14, 83, -69, -5, 10, -1, -19, 88, -30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -3, 0, 16, -27, 0, 3,
            -8, 11, -7, -3, -5, 10, 27, -37, 10, -1, -19};
    /**
     * OR-ed into some decodeString start arguments, so 146 | 0x25 gives start 183.
     */
    static int keyOffset = 146;
}
