/*
 * Builds and drives a twelve-key numeric keypad on top of NFilterNumUtil. getResource finds the
 * toolbar, delete, clear and done buttons inside the view held by nFilterViewTO, sizes them from
 * DisplaySizeManager or from configured values, and attaches listeners. It then asks
 * buildKeyLayout for a key layout and hands it to bindKeyButtons, which wires the key buttons and
 * empties the typed input. Typed entries live in the shared eData/pData arrays, counted by
 * _INDEX_eDATA. remove and bindKeyButtons change that state and then call notifyListeners, which
 * sends a fresh NFilterTO event to every registered listener. Resource names, descriptions and log
 * texts are built at run time by decodeString from the shared short table.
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
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

public class NFilterDynamicSerialNumUtil extends NFilterNumUtil
{
	/**
	 * decodeString reads this table as successive deltas, starting at index 551 - seed. Call sites
	 * also read single entries as arguments, so editing or reordering any value changes several
	 * strings at once.
	 */
	private static final short[] stringTable2 = {47, 50, 108, 85, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11,
			13, -15, 9, -19, 4, -1, -5, 84, -70, -9, -6, 7, 10, 68, -82, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, -52,
			-13, -6, 71, -26, 26, -69, 33, -29, -19, 19, 14, -18, 2, -18, 3, 13, 69, -26, 26, -1, -1, -1, -1, -1, -1,
			-1, -1, 9, 8, 7, -7, -15, 7, 15, -20, 14, -13, 9, 8, -11, 13, -19, 13, -11, 4, 11, -2, -2, 5, 8, 7, -7, -15,
			7, 15, -3, -13, -5, 0, 5, 2, 14, -20, 14, -13, 9, 8, -11, 13, -5, -11, 1, 9, -14, 17, -22, 22, -1, -10, 7,
			8, -35, -3, -8, 15, -13, 36, -39, 8, 24, -31, 11, -3, 14, -15, 32, -13, -6, 71, -73, -10, 83, 8, 7, -12, 6,
			-20, 26, -20, 14, -13, 9, 8, -11, 3293, 1695, -19460, 15052, -4324, -28, -10700, 21518, -21518, 14491, 3936,
			-2, -17, 11, -13, 13, -11, -5, -48, -37, 19, -10, 3, 6, -8, 6, -20, 89, -26, 26, 8, -35, -3, -8, 15, -13,
			31, -18, -13, 9, 8, -11, 30, -39, 8, 77, -71, 2, -15, 34, -19, -14, 4, -6, 3, 15, -2, 8, -25, 17, -7, 8, -1,
			-7, 7, -15, 15, 69, -75, 6, -20, 13, -11, 4, 11, -2, -2, 69, -75, 6, -20, -5, 7, -13, 7, 2, 19, -19, -14, 4,
			-6, 3, 15, -2, -14, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -17, -2, 13, 4, 75,
			-66, -19, 1, 0, 5, 1, -6, -8, -3, -4, -5, -5, 7, -6, -7, 9, 19, -19, -14, 4, -6, 3, 15, -2, -14, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 75,
			8, -70, -3, -5, 13, -11, 76, -73, -5, -6, 25, -2, 61, -77, 12, -19, 2, 9, -15, 88, -9, -9, -6, 7, 10, 68,
			-82, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, 11, -24, 10, -6, 1, 34, -29, 0, -5, 84, -73, -10, 83, -78, -1,
			-5, 84, -70, -9, -6, 7, 10, -1, -5, 84, -70, -9, -6, 7, 10, 68, -78, 8, -3, -3, -8, 15, -13, 19, -15, -7, 8,
			14, -12, 6, -20, 26, -23, 13, 4, -18, 73, -74, 11, 1, 8, -35, -3, -8, 15, -13, 36, -39, 8, 77, -82, 13, -14,
			-2, 9, -8, 34, -19, -15, -1, 3, 4, 40, -35, -3, -8, 15, -13, 8, 7, -7, -15, 7, 15, -20, 14, -13, 9, 8, -11,
			13, -21, 5, -1, 8, 7, -7, -15, 7, 15, -20, 14, -13, 9, 8, -11, 13, -5, -1, -7, 7, -15, 15, -7, 8, 77, -67,
			-5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 83, -69, 8, 7, -20, 14, -13, 9, 8, -11, 13, -15, -7,
			8, 13, -14, 4, -6, 3, 15, -2, 69, -26, 26, -7, 8, 29, -17, -3, 34, -31, -2, -8, 4, -11, 3, -6, 7, 10, 68,
			-30, 30, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -20, 14, -13, 9, 8, -11, 13, -5, -11, 1, 9};
	/**
	 * Used shifted or ORed as decodeString arguments. For example, 92 >>> 1 is 46, so a length
	 * argument of 46 yields 56 - 46 = 10 characters.
	 */
	private static int seedValue = 92;
	/**
	 * Number of digit values and the permutation length passed to GenPermutation. keyCount -
	 * keyCountA, that is 2, is the number of blank positions the layout expects.
	 */
	private final int keyCountA = 10;
	/**
	 * Number of key buttons and layout positions. It sizes keyButton and the array built by
	 * buildKeyLayout.
	 */
	private final int keyCount = 12;
	private int buttonWidth;
	private int buttonHeight2;
	ViewGroup viewGroup;
	private ImageButton clearButton2;
	private ImageButton deleteButton2;
	private ImageButton doneButton;
	/**
	 * Set to true by remove when masking is enabled, and copied into each event through
	 * setDeleting.
	 */
	boolean deleting2;
	private int pressCount;
	/**
	 * Base64 form of a string decoded in the constructor. notifyListeners places it between the
	 * public key and the encrypted data unless noPadding is set.
	 */
	private String base64Key; 

	/**
	 * After the superclass call it sets up fields, including a twelve-slot keyButton array that
	 * setKeyButtons fills later.
	 */
	public NFilterDynamicSerialNumUtil(Context context, NFilterViewTO nfilterViewTO) {
		super(context, nfilterViewTO);
		pressCount = 0;
		// stringTable2[1] is 50, so the decoded string has 56 - 50 = 6 characters. The first
		// character code is 46 + 32, and the deltas are read from index 551 - 0x14e = 217.
		String _sessionKey = NFilterUtils.base64Encode(decodeString(stringTable2[1], stringTable2[1]-4,0x014e).getBytes());
		base64Key = _sessionKey;
		clearButton2 = null;
		deleteButton2 = null;
		doneButton = null;
		deleting2 = false;
		keyButton = new NFilterButton[keyCount];

	}
	/**
	 * Same setup as the other constructor, except that masterKey is passed on to the superclass.
	 */
	public NFilterDynamicSerialNumUtil(Context context, String masterKey, NFilterViewTO nfilterViewTO) {
		super(context, masterKey, nfilterViewTO);
		pressCount = 0;
		String _sessionKey = NFilterUtils.base64Encode(decodeString(stringTable2[1], stringTable2[1]-4,0x014e).getBytes());
		base64Key = _sessionKey;
		clearButton2 = null;
		deleteButton2 = null;
		doneButton = null;
		deleting2 = false;
		keyButton = new NFilterButton[keyCount];

	}
	@Override
	public boolean getResource(DisplaySizeManager displaySizeManager) {
		if(!init_nsafer()) {
			return false;
		}
		// Every findViewById call below searches this host view.
		viewGroup = (ViewGroup) nFilterViewTO.getView();

		if (viewGroup == null) {
			NFilterLOG.i(decodeString(-stringTable2[8+157], seedValue>>>1,0x0169), decodeString(stringTable2[95-43],stringTable2[14+328],0x00b2));
		} else {
			// A non-clickable background is also made transparent.
			if (!backgroundClickable) {
				viewGroup.setClickable(backgroundClickable);
				if (!backgroundClickable) {
					viewGroup.setBackgroundColor(Color.TRANSPARENT);
				}	
			}

			// BackgroundClickListener is registered only when the background is clickable and
			// closing on background click is enabled.
			if (backgroundClickable && BackgroundClickClose) {

				viewGroup.setOnClickListener(new BackgroundClickListener(this));

			}
		}
		// A configured button height of 0 means unset, so the DisplaySizeManager height is used
		// instead.
		if (nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
			buttonHeight2 = displaySizeManager.getBtnHeight();
		} else {
			buttonHeight2 = nFilterViewTO.getNumKeyPadButtonHeight();
		}
		buttonWidth = displaySizeManager.getBtnWidth();

		//Toolbar
		int w ;
		int h ;		
		w =  displaySizeManager.getBtnWidth();

		if (nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
			h =  displaySizeManager.getBtnHeight();
		} else {
			h = nFilterViewTO.getNumKeyPadButtonHeight();
		}

		// Toolbar buttons get half the key width and four fifths of the key height. For example,
		// 200 by 150 becomes 100 by 150 - 30 = 120.
		w = w/2;
		h = h - (h/5); 

		RelativeLayout topToolBar = (RelativeLayout) viewGroup.findViewById(
				resources.getIdentifier(
						decodeString(-stringTable2[133], -stringTable2[386], -stringTable2[386] | 0x11), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage));
		// When the top layout is off, the toolbar is hidden and its three buttons get no
		// listeners.
		if(!viewTopLayoutable) {
			topToolBar.setVisibility(View.GONE);
		} else {
			// A custom toolbar keeps its own layout. Otherwise the height is h + 10 (for example
			// 120 + 10 = 130), or the configured height when that is non-zero.
			if (!nFilterViewTO.isCustomTopToolbar()) {

				LinearLayout.LayoutParams layoutParamsAll = (LinearLayout.LayoutParams) topToolBar.getLayoutParams();

				if(nFilterViewTO.getTopToolbarHeight() == 0) {
					layoutParamsAll.height = h + 10;
				} else {
					layoutParamsAll.height = nFilterViewTO.getTopToolbarHeight();
				}
				topToolBar.setLayoutParams(layoutParamsAll);
			}

			// Previous button
			ImageButton preButton = (ImageButton) viewGroup.findViewById(
					resources.getIdentifier(
							decodeString(-stringTable2[127], -stringTable2[386], 0x0128), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
							defPackage));
			preButton.setOnClickListener(new PreButtonClickListener(this));

			// A configured layout string is split on a decoded separator. It must hold at least
			// two integer fields, used as width and height; otherwise indexing or Integer.parseInt
			// throws.
			if (nFilterViewTO.getPreButtonLayout() == null) {				
				setButtonSize(preButton, w, h);
			} else {

				String btnSize = nFilterViewTO.getPreButtonLayout();
				String btnSizeTemp[] = btnSize.split(decodeString(55,stringTable2[350],stringTable2[350] | 0x190));

				setButtonSize(preButton, Integer.parseInt(btnSizeTemp[0]), Integer.parseInt(btnSizeTemp[1]) );
			}
			// Next button
			ImageButton nextButton = (ImageButton) viewGroup.findViewById(
					resources.getIdentifier(
							decodeString(stringTable2[209], -stringTable2[386], 0x0223), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
							defPackage));
			nextButton.setOnClickListener(new NextButtonClickListener(this));

			if (nFilterViewTO.getNextButtonLayout() == null) {				
				setButtonSize(nextButton,w,h);
			} else {

				String btnSize = nFilterViewTO.getNextButtonLayout();
				String btnSizeTemp[] = btnSize.split(decodeString(55,stringTable2[350],stringTable2[350] | 0x190));

				setButtonSize(nextButton, Integer.parseInt(btnSizeTemp[0]), Integer.parseInt(btnSizeTemp[1]) );
			}		

			// Done button
			ImageButton doneLayout = (ImageButton) viewGroup.findViewById(
					resources.getIdentifier(
							decodeString(stringTable2[209], -stringTable2[386], stringTable2[104]), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
							defPackage));
			doneLayout.setOnClickListener(new DoneLayoutClickListener(this));

			if (nFilterViewTO.getDoneButtonLayout() == null) {				
				setButtonSize(doneLayout,w,h);
			} else {

				String btnSize = nFilterViewTO.getDoneButtonLayout();
				String btnSizeTemp[] = btnSize.split(decodeString(55,stringTable2[350],stringTable2[350] | 0x190));

				setButtonSize(doneLayout, Integer.parseInt(btnSizeTemp[0]), Integer.parseInt(btnSizeTemp[1]) );
			}
		}
		// deleteButton
		deleteButton2 = (ImageButton) viewGroup.findViewById(
				resources.getIdentifier(
						decodeString(stringTable2[132], -stringTable2[386], -stringTable2[386] + 1), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage));
		deleteButton2.setContentDescription(decodeString(seedValue>>>1,stringTable2[36-3],0x0149));
		// Delete, clear and done keep the full key width and lose a tenth of the key height. For
		// example, 150 becomes 150 - 15 = 135.
		int w2 = buttonWidth;
		int h2 = buttonHeight2;
		// The cast requires these buttons to sit directly in a LinearLayout.
		layoutParams = (LinearLayout.LayoutParams) deleteButton2.getLayoutParams();
		layoutParams.width =  w2;
		layoutParams.height = (h2 - (h2/10));
		deleteButton2.setLayoutParams(layoutParams);

		// Delete gets click, long-click and touch handlers, each bound to this instance.
		deleteButton2.setOnClickListener(new DeleteClickListener(this));

		deleteButton2.setOnLongClickListener(new DeleteLongClickListener(this));

		deleteButton2.setOnTouchListener(new DeleteTouchListener(this));

		// Clear button
		clearButton2 = (ImageButton) viewGroup.findViewById(
				resources.getIdentifier(
						decodeString(-stringTable2[127],-stringTable2[386],seedValue|0x0181), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage));
		clearButton2.setContentDescription(decodeString(45,-stringTable2[34],0x0140));
		int w3 = buttonWidth;
		int h3 = buttonHeight2;
		layoutParams = (LinearLayout.LayoutParams) clearButton2.getLayoutParams();
		layoutParams.width =  w3;
		layoutParams.height = (h3 - (h3/10));
		clearButton2.setLayoutParams(layoutParams);


		clearButton2.setOnClickListener(new ClearClickListener(this));


		//doneButton

		doneButton = (ImageButton) viewGroup.findViewById(
				resources.getIdentifier(
						decodeString(stringTable2[196],-stringTable2[386],0x01c8), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage));
		doneButton.setContentDescription(decodeString(stringTable2[0],0x4f,0x0114));
		int w4 = buttonWidth;
		int h4 = buttonHeight2;
		layoutParams = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
		layoutParams.width = w4;
		layoutParams.height = (h4 - (h4/10));
		doneButton.setLayoutParams(layoutParams);

		doneButton.setOnClickListener(new DoneClickListener(this));

		// Hides doneButton when the run mode equals a decoded constant.
		if (nFilterViewTO.getRunMode().equals(decodeString(-stringTable2[178],0x0041,seedValue | 0x0120))) {

			doneButton.setVisibility(View.GONE);
		}

		// A new layout is built on every getResource call. bindKeyButtons then also clears any
		// typed input and notifies listeners.
		int[]			keyNum = buildKeyLayout();

		bindKeyButtons(keyNum );

		return true;
	}
	/**
	 * Rebuilding through getResource produces a new key layout and discards typed input.
	 */
	@Override
	public void configurationChanged(DisplaySizeManager displaySizeManager) {
		getResource(displaySizeManager);
	}
	/**
	 * Does nothing for a custom top toolbar. The cast requires the button's parent to be a
	 * RelativeLayout.
	 */
	private void setButtonSize(ImageButton button, int width, int height) {
		if(nFilterViewTO.isCustomTopToolbar()) return;
		RelativeLayout.LayoutParams  eachButtonParams = (android.widget.RelativeLayout.LayoutParams) button.getLayoutParams();
		eachButtonParams.width =  width; 
		eachButtonParams.height = height ; 
		button.setLayoutParams(eachButtonParams);
	}

	@Override
	protected void remove() {
		// With no entries there is nothing to remove.
		if(_INDEX_eDATA-1 == -1) return;

		// Only the last entry is cleared. For example, with 3 entries, slot 2 is nulled and the
		// count drops to 2.
		eData[_INDEX_eDATA-1] = null;
		pData[_INDEX_eDATA-1] = -1;
		if(_INDEX_eDATA > 0)
			_INDEX_eDATA--;

		if(nFilterViewTO.getMasking() != 0) {
			deleting2 = true;
		}
		// Rebuilds the click data by concatenating the remaining eData entries in order, then
		// stores its bytes in nFilterViewTO before notifying.
		String maskingData = "";
		for (int i = 0; i <  _INDEX_eDATA; ++i) {
			if (!eData[i].equals(null)) {
				maskingData +=  eData[i];	
			} else {
				NFilterLOG.i(decodeString(stringTable2[1]-1,-stringTable2[386],0x0065), decodeString(44,51064,0x0187));
			}
		}

		nFilterIP.remove();
		nFilterViewTO.setClickData(maskingData.getBytes());
		notifyListeners(0);
	}
	@Override
	protected void reset() {


		clearButton2.setImageDrawable(null);
		clearButton2.setBackgroundDrawable(null);
		deleteButton2.setImageDrawable(null);
		deleteButton2.setBackgroundDrawable(null);
		int numKeys = keyButton.length;
		for ( int i = 0; i < numKeys; ++i) {
			keyButton[i].setImageDrawable(null);
			keyButton[i].setBackgroundDrawable(null);
		}
	}
	/**
	 * Creates a separate event for each listener in the order they are stored. Data fields are
	 * filled only when entries exist and focus is 0; with no entries, the event carries empty data
	 * and length 0. Every shown caller passes 0.
	 */
	private void notifyListeners(long focus) {
		int size = listeners.size();
		for ( int i = 0; i < size; ++i) {
			NFilterOnClickListener listener = (NFilterOnClickListener) listeners.elementAt(i);
			NFilterTO event = new NFilterTO();
			event.setFieldName(nFilterViewTO.getFieldName());
			// keypad type of the serial number pad
			event.setKeyPadType(-2515736638855147762L);
			event.setFocus(focus);
			if(_INDEX_eDATA > 0) {
				if ( focus == 0) {
					// Copies the first _INDEX_eDATA bytes of pData, decrypts them with a decoded
					// key, and re-encrypts the result as Base64 with the same key.
					byte[]  encData_temp = new byte[_INDEX_eDATA];
					for(int cnt=0; cnt <  _INDEX_eDATA; cnt++){
						encData_temp[cnt] = pData[cnt];
					}
					String plainDataEncryptData =NFilterUtils.getInstance().encryptBase64(decodeString(seedValue>>>1,stringTable2[120],0x01e6),NFilterUtils.getInstance().decrypt(decodeString(seedValue>>>1,stringTable2[120],0x01e6), encData_temp));

					event.setPlainData(plainDataEncryptData);
					event.setPlainLength(_INDEX_eDATA);
					if (isPlainNormalData) {
						event.setPlainNormalData(plainDataEncryptData);
					}
					event.setDeleting(deleting2);
					String encData = nFilterIP.encrypt(nFilterViewTO.getClickData());

					// The encrypted click data is prefixed with the public key's string form. With
					// padding, base64Key is inserted between them.
					if(nFilterViewTO.isNoPadding()) {
						String publicKey = String.valueOf(nFilterIP.GetPublicKey());
						event.setEncData(publicKey + encData);
					}
					else {
						String publicKey = String.valueOf(nFilterIP.GetPublicKey());
						event.setEncData(publicKey + base64Key + encData);
					}
					// One dummy item per typed entry, so 4 entries give 4 concatenated items.
					String dummy = randomDummy(_INDEX_eDATA);
					event.setDummyData(dummy);
				}
			} else {

				event.setPlainData(null);
				event.setEncData("");
				event.setDummyData("");
				event.setPlainLength(0);
			}

			listener.onNFilterClick(event);

		}
	}

	/**
	 * Converts the bytes from GenKeyGapString(1, 11) to unsigned ints (a byte of -1 becomes 255)
	 * and sorts them ascending. buildKeyLayout walks positions in increasing order and only
	 * compares against the next gap, so the sort is needed.
	 */
	private int[] finishWithError() {

		byte[] GenKeyGapString;
		GenKeyGapString = nFilterIP.GenKeyGapString(1, 11);
		int[] GenKeyGapString2 = new int[GenKeyGapString.length];
		for (int i = 0; i < GenKeyGapString2.length; i++) {
			int x = (int) (GenKeyGapString[i] & 0xFF);
			GenKeyGapString2[i] = x;
		}
		Arrays.sort(GenKeyGapString2);
		return GenKeyGapString2;
	}

	// positions from the key gap list become blank keys (10), the others take 1..9 and then 0
	final int[] buildKeyLayout() {
		// Example: gaps {3, 7} give 1,2,3,10,4,5,6,10,7,8,9,0. Exactly two distinct gaps within
		// 0..11 fit the ten digits; fewer matches push keyPadIdx to 10 and keyPad access throws.
		int[]			keyNum = new int[keyCount];
		int[] keyGap = finishWithError();
		int keyGapIdx = 0;
		int keyPadIdx = 0;
		// keyPad[9] is never assigned, so it keeps Java's default 0.
		int[] keyPad = new int[keyCountA];
		keyPad[0] = 1;
		keyPad[1] = 2;
		keyPad[2] = 3;
		keyPad[3] = 4;
		keyPad[4] = 5;
		keyPad[5] = 6;
		keyPad[6] = 7;
		keyPad[7] = 8;
		keyPad[8] = 9;


		for(int i=0; i < keyCount; i++){
			if( i == keyGap[keyGapIdx] ){
				keyNum[i] = 10;
				keyGapIdx++;
				// Wrapping back to 0 keeps the index in bounds after the last gap. Because the
				// gaps are sorted, later positions are larger than keyGap[0] and no longer match.
				if( keyGapIdx == keyGap.length ) keyGapIdx = 0;
			} else {
				keyNum[i] = keyPad[keyPadIdx];
				keyPadIdx++;
			}
		}

		return keyNum;
	}

	private int[] generatePermutation() {


		byte[] GenPermutation = nFilterIP.GenPermutation(keyCountA);




		int[] GenPermutation2 = new int[keyCountA];
		if(GenPermutation == null) {
			final int MAX_REPEAT_INIT = 5;
			for(int i=0; i<MAX_REPEAT_INIT; i++)
			{
				nFilterIP = new NFilterIP(activity);
				GenPermutation = nFilterIP.GenPermutation(keyCountA);
				if(GenPermutation != null)
				{

					for (int j = 0; j < GenPermutation.length; j++) {
						int x = (int) (GenPermutation[j] & 0xFF);
						GenPermutation2[j] = x;
					}
					return GenPermutation2;
				}
			}

			return GenPermutation2;
		} else {


			for (int i = 0; i < GenPermutation.length; i++) {
				int x = (int) (GenPermutation[i] & 0xFF);
				GenPermutation2[i] = x;
			}

			return GenPermutation2;
		}

	}

	/**
	 * Builds one string from dataLen randomly chosen dummy entries; dataLen 0 returns an empty
	 * string.
	 */
	private String randomDummy(int dataLen) {
		String returnData = "";

		for (int i = 0; i < dataLen; ++i) {
			int range = (int) (Math.random() * (dummy.length- 1));
			if (returnData.equals("")) {
				returnData = dummy[range];
			}  else {
				returnData += dummy[range];
			}
		}
		return returnData;
	}
	// decodes an entry of the obfuscated string table
	private static String decodeString(int length, int shift, int seed) {
		final int KEY_OFS = 0x20;
		int len = 56 - length;

		char[] cstr = new char[len];

		shift =  shift + KEY_OFS;
		// Each character is written before the end check, so len characters are produced from len
		// - 1 deltas.
		for (int i = 0, j = 551 - seed, k = len - 1;; j++) {
			cstr[i] = (char) shift;
			if (i == k)
				break;
			i++;
			shift -= stringTable2[j];
		}
		return new String(cstr).intern();
	}
	/**
	 * For each of the twelve positions it looks up a drawable named by a decoded prefix plus the
	 * key value. A value with no drawable becomes a hidden, disabled button with a fallback image.
	 * A value with a drawable gets a visible, enabled button with the digit as its content
	 * description, its position as tag, and a listener holding the values and the permutation.
	 * Buttons are found by a decoded name plus i + 1, so their ids are numbered 1 to 12.
	 */
	private void setKeyButtons(int keypadValue[], int keypadGap[]) {
		NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136), decodeString(stringTable2[104],stringTable2[202],0x00f9));
		String btnDes = decodeString(43,-stringTable2[386],stringTable2[450]);
		for (int i = 0; i < keyCount; i++) {


			// A resource id of 0 means the name did not resolve; that is the blank-key case.
			int rontId = resources.getIdentifier(btnDes + keypadValue[i], decodeString(-stringTable2[178],stringTable2[33],0x01b0), defPackage);

			NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136), decodeString(45, -stringTable2[34], -stringTable2[165]) +btnDes + keypadValue[i]);

			if (rontId <= 0) {
				int keypadName = resources.getIdentifier(decodeString(43,-stringTable2[386],0x0193)+(i+1), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage);
				keyButton[i] = (NFilterButton) viewGroup.findViewById(keypadName);
				keyButton[i].setVisibility(View.INVISIBLE);
				keyButton[i].setEnabled(false);
				keyButton[i].setImageDrawable(resources.getDrawable(resources.getIdentifier(btnDes+ decodeString(stringTable2[1],stringTable2[1] | 0xd,0x010c) , decodeString(-stringTable2[178],stringTable2[33],0x01b0),
						defPackage)));
				NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136), decodeString(-stringTable2[127],-stringTable2[386],0x020e));
			} else {
				int keypadName = resources.getIdentifier(decodeString(43,-stringTable2[386],0x0193)+(i+1), decodeString(54, stringTable2[424], stringTable2[424] | 0x180),
						defPackage);
				keyButton[i] = (NFilterButton) viewGroup.findViewById(keypadName);

				keyButton[i].setVisibility(View.VISIBLE);
				keyButton[i].setEnabled(true);


				keyButton[i].setContentDescription(String.valueOf(keypadValue[i]));

				NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136), decodeString(-stringTable2[133],-stringTable2[28],0x00c2));
				keyButton[i].setTag(i);

				NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0107), decodeString(seedValue>>>1, stringTable2[147], 0x019c)+i);

				if (keyButton[i] == null) {
					NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136), decodeString(stringTable2[122],-stringTable2[386],-stringTable2[386] << 1));
				}

				keyButton[i].setOnClickListener(new KeyButtonClickListener(this, keypadValue, keypadGap));
			}

			layoutParams = (LinearLayout.LayoutParams) keyButton[i].getLayoutParams();
			layoutParams.height = buttonHeight2;
			// Width is also set from buttonHeight2, which makes every key square.
			layoutParams.width = buttonHeight2;
			keyButton[i].setLayoutParams(layoutParams);
			// A failure to load a drawable or background is logged for that key only, and the loop
			// continues with the next position.
			try {

				if (rontId > 0){
					keyButton[i].setImageDrawable(resources.getDrawable(rontId));
				}
				// An optional background drawable name is applied only when it resolves to a
				// non-zero id.
				if(nFilterViewTO.getNumPadBackground() != null) {
					NFilterLOG.i(decodeString(42,0x002e,0x01a9),
							decodeString(-stringTable2[179],-stringTable2[386],-stringTable2[57]) + nFilterViewTO.getNumPadBackground());

					int bg = resources.getIdentifier(nFilterViewTO.getNumPadBackground(), decodeString(-stringTable2[178],stringTable2[33],0x01b0),
							defPackage);


					if (bg != 0) {
						keyButton[i].setBackgroundResource(bg);
					}
				}
			} catch (Exception e) {

				Log.i(decodeString(stringTable2[1]-1,-stringTable2[386],0x0065), decodeString(-stringTable2[127],-stringTable2[386],stringTable2[348]-1)+e);
				NFilterLOG.i(decodeString(stringTable2[450]+1,-stringTable2[320],0x0136),  decodeString(-stringTable2[127],-stringTable2[386],0x020e) + i);
			}
		}
	}

	/**
	 * A null layout leaves everything unchanged. Otherwise keys are wired with a fresh
	 * permutation, all entries are cleared, and listeners receive an event with length 0.
	 */
	private void bindKeyButtons(int[] keypadValue) {
		if (keypadValue != null) {
			setKeyButtons(keypadValue, generatePermutation());
			for (int i = 0; i <  _INDEX_eDATA; ++i) {
				eData[i] = null;
				pData[i] = -1;
			}
			_INDEX_eDATA = 0;

			notifyListeners(0);
		}
	}
	@Override
	public void resetData() {

		eData = new String[_maxlength];
		pData = new byte[_maxlength];
		_INDEX_eDATA = 0;

	}


}
