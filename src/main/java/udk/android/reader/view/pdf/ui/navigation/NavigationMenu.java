/*
 * Builds a black menu bar of icon buttons in code as two layers stacked in one FrameLayout: a row
 * of empty background cells and, on top, a row of item frames each holding a centred 30dp icon.
 * Five items are always present (search, contents, bookmark, history back and forward); TTS, sync
 * and more are appended when their LibConfiguration flags are on. Every constructor runs the same
 * build. After the items exist, two small labels are placed into the contents and bookmark items.
 * Items and buttons get IdTable ids so they can be found later by id.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import internal.ButtonBackgrounds;
import internal.IdTable;
import internal.ResourceBitmaps;

import udk.android.reader.env.LibConfiguration;
import udk.android.util.SystemUtil;

public class NavigationMenu extends FrameLayout {
	
	
	public NavigationMenu(Context context) {
		super(context);
		buildMenu(context);
	}
	
	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildMenu(context);
	}
	
	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildMenu(context);
	}
	
	private void buildMenu(Context context) {
		setBackgroundColor(Color.BLACK);
		
		LinearLayout buttonBaseArea = new LinearLayout(context);
		buttonBaseArea.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonBaseAreaLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		buttonBaseAreaLayoutParams.gravity = Gravity.CENTER;
		addView(buttonBaseArea, buttonBaseAreaLayoutParams);
		
		// Two parallel lists: entry i of itemDatas holds the item frame id then the button id, and
		// entry i of resourceIds names that button's bitmap, so adds must always happen in pairs
		// to keep the indexes aligned.
		List<int[]> itemDatas = new ArrayList<int[]>();
		List<String> resourceIds = new ArrayList<String>();
		itemDatas.add(new int[] { IdTable.SEARCH_ITEM_ID, IdTable.SEARCH_BUTTON_ID }); resourceIds.add("butt_search");
		itemDatas.add(new int[] { IdTable.CONTENTS_ITEM_ID, IdTable.CONTENTS_BUTTON_ID }); resourceIds.add("butt_contents");
		itemDatas.add(new int[] { IdTable.BOOKMARK_ITEM_ID, IdTable.BOOKMARK_BUTTON_ID }); resourceIds.add("butt_bookmark");
		itemDatas.add(new int[] { IdTable.HISTORY_BACK_ITEM_ID, IdTable.HISTORY_BACK_BUTTON_ID }); resourceIds.add("butt_history_backward");
		itemDatas.add(new int[] { IdTable.HISTORY_FORWARD_ITEM_ID, IdTable.HISTORY_FORWARD_BUTTON_ID }); resourceIds.add("butt_history_forward");
		
		// Optional items follow the fixed five, so with all flags on there are eight items and
		// with none there are five.
		if(LibConfiguration.USE_TTS) { itemDatas.add(new int[] { IdTable.TTS_ITEM_ID, IdTable.TTS_BUTTON_ID }); resourceIds.add("butt_tts"); }
		if(LibConfiguration.USE_COLLABORATION) { itemDatas.add(new int[] { IdTable.SYNC_ITEM_ID, IdTable.SYNC_BUTTON_ID }); resourceIds.add("butt_sync"); }
		
		if(LibConfiguration.UIVIEW_MENU_ENABLE) {
			itemDatas.add(new int[] { IdTable.MORE_ITEM_ID, IdTable.MORE_BUTTON_ID }); resourceIds.add("butt_more"); 
		}
		
		// One background cell per item, weighted 1 like the item frames added later in the top
		// layer.
		for(int i=0; i<itemDatas.size(); i++) {
			FrameLayout buttonArea = new FrameLayout(context);
			ButtonBackgrounds.getInstance();
			buttonArea.setBackgroundDrawable(ButtonBackgrounds.getBackground());
			LinearLayout.LayoutParams buttonAreaLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			buttonAreaLayoutParams.weight = 1;
			buttonBaseArea.addView(buttonArea, buttonAreaLayoutParams);
		}
		
		// Added after the background row, so FrameLayout draws the item frames and icons over the
		// cells.
		LinearLayout buttonArea = new LinearLayout(context);
		buttonArea.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonAreaLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		buttonAreaLayoutParams.gravity = Gravity.CENTER;
		addView(buttonArea, buttonAreaLayoutParams);
		
		int buttonSize = SystemUtil.dipToPixel(context, 30);
		for(int i=0; i<itemDatas.size(); i++) {
			FrameLayout item = new FrameLayout(context);
			// The item frame takes the first id and the icon the second; wrap width plus weight 1
			// spreads the items across the bar.
			item.setId(itemDatas.get(i)[0]);
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			itemLayoutParams.weight = 1;
			buttonArea.addView(item, itemLayoutParams);
			
			ImageView button = new ImageView(context);
			button.setId(itemDatas.get(i)[1]);
			button.setImageBitmap(ResourceBitmaps.getInstance().getBitmap(resourceIds.get(i)));
			FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
			buttonLayoutParams.gravity = Gravity.CENTER;
			item.addView(button, buttonLayoutParams);
		}
		
		TextView leftLabel = new TextView(context);
		leftLabel.setId(IdTable.LEFT_LABEL_ID);
		leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		leftLabel.setTextColor(LibConfiguration.COLOR_32_TEXT_IN_BLACK);
		leftLabel.setPadding(SystemUtil.dipToPixel(context, 3), SystemUtil.dipToPixel(context, 1), 0, 0);
		FrameLayout.LayoutParams leftLabelLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLabelLayoutParams.gravity = Gravity.TOP;
		// findViewById searches this view's own children, so it works here before the menu is
		// attached to a window; the contents item is added unconditionally above, so the lookup
		// cannot miss.
		View contents = findViewById(IdTable.CONTENTS_BUTTON_ID);
		ViewGroup parent = (ViewGroup)contents.getParent();
		// The label goes into the contents item frame after its icon, so it is drawn over the item
		// at its top-left corner rather than beside it.
		parent.addView(leftLabel, leftLabelLayoutParams);
		
		TextView rightLabel = new TextView(context);
		rightLabel.setId(IdTable.RIGHT_LABEL_ID);
		rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		rightLabel.setTextColor(LibConfiguration.COLOR_32_TEXT_IN_BLACK);
		rightLabel.setPadding(SystemUtil.dipToPixel(context, 3), SystemUtil.dipToPixel(context, 1), 0, 0);
		FrameLayout.LayoutParams rightLabelLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLabelLayoutParams.gravity = Gravity.TOP;
		// Same placement for the right label, inside the bookmark item, which is also always
		// present.
		View bookmark = findViewById(IdTable.BOOKMARK_BUTTON_ID);
		((ViewGroup)bookmark.getParent()).addView(rightLabel, rightLabelLayoutParams);
	}
}
