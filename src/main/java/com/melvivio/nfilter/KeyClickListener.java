package com.melvivio.nfilter;

import android.view.View;

/**
 * A key of one of the keypads was pressed. The typed character is kept only encrypted: the
 * keypad's buffer holds it under the keypad's own seed, and the text sent to the server holds
 * where the key sits in the session's random layout, never the character itself.
 */
class KeyClickListener implements View.OnClickListener {
    private NFilterCharUtil charUtil = null;
    private NFilterNumUtil numUtil = null;
    private NFilterSerialNumUtil serialUtil = null;
    private int[] layout = null;
    private int[] permutation = null;

    KeyClickListener(NFilterCharUtil util) {
        this.charUtil = util;
    }

    KeyClickListener(NFilterNumUtil util, int[] permutation) {
        this.numUtil = util;
        this.permutation = permutation;
    }

    KeyClickListener(NFilterSerialNumUtil util, int[] layout, int[] permutation) {
        this.serialUtil = util;
        this.layout = layout;
        this.permutation = permutation;
    }

    @Override
    public void onClick(View view) {
        if (charUtil != null) {
            if (!NFilterCharUtil.hasRoomForInput(charUtil)) {
                return;
            }
            Object tag = view.getTag();
            input(charUtil, NFilterCharUtil.getTagBytes(charUtil, tag), String.valueOf(NFilterCharUtil.getPermutedChar(tag, charUtil.keyPermutation)));
            NFilterCharUtil.clearDeleting(charUtil);
            charUtil.notifyListeners(0L);
        } else if (serialUtil != null) {
            if (serialUtil._INDEX_eDATA >= serialUtil._maxlength) {
                return;
            }
            int digit = layout[(Integer) view.getTag()];
            serialUtil.pData[serialUtil._INDEX_eDATA] = NFilterSerialNumUtil.encryptKey(serialUtil, String.valueOf(digit).getBytes())[0];
            serialUtil.eData[serialUtil._INDEX_eDATA] = String.valueOf(NFilterSerialNumUtil.findIndex(digit, permutation));
            serialUtil._INDEX_eDATA++;
            serialUtil.nFilterViewTO.setClickData(join(serialUtil.eData, serialUtil._INDEX_eDATA).getBytes());
            NFilterSerialNumUtil.resetDeleting(serialUtil);
            NFilterSerialNumUtil.notifyFocus(serialUtil, 0L);
        } else {
            if (numUtil._INDEX_eDATA >= numUtil._maxlength) {
                return;
            }
            // The original keypad tags its keys with the digit, the random one with the slot.
            int slot = numUtil.isOriginalKeyPad ? NFilterNumUtil.access$2000((Integer) view.getTag(), permutation) : (Integer) view.getTag();
            numUtil.pData[numUtil._INDEX_eDATA] = NFilterNumUtil.access$2400(numUtil, String.valueOf(permutation[slot]).getBytes())[0];
            numUtil.eData[numUtil._INDEX_eDATA] = String.valueOf(slot);
            numUtil._INDEX_eDATA++;
            numUtil.nFilterViewTO.setClickData(join(numUtil.eData, numUtil._INDEX_eDATA).getBytes());
            NFilterNumUtil.access$1600(numUtil);
            NFilterNumUtil.access$2200(numUtil, 0L);
        }
    }

    /**
     * Appends one typed character to the character keypad's buffers. Without padding only the
     * encrypted buffer is sent; with padding the server text is kept in step too.
     */
    static void input(NFilterCharUtil util, byte[] key, String serverText) {
        util.lastIndex++;
        util.digitBytes[util.lastIndex] = NFilterCharUtil.encryptKey(util, key)[0];
        util.keyStrings[util.lastIndex] = serverText;
        if (!util.nFilterViewTO.isNoPadding()) {
            util.nFilterViewTO.setClickData(join(util.keyStrings, util.lastIndex + 1).getBytes());
        }
    }

    private static String join(String[] parts, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(parts[i]);
        }
        return text.toString();
    }
}
