/*
 * Builds a title bar entirely in code: a vertical layout whose only child is a 45dp-high frame,
 * with a background image filling the frame and a horizontal content row laid over it. The row
 * holds a list button, a single-line title and a text button in that order. Both buttons start
 * hidden, so by default the title takes the full row width. Both constructors run the same setup.
 * The bar itself, its image, row, title and buttons receive IdTable ids, which is how these views
 * can be looked up afterward.
 */
package udk.android.reader.view.pdf.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import internal.IdTable;
import internal.ResourceBitmaps;

import udk.android.util.SystemUtil;

public class PDFUITitlebar extends LinearLayout {
	
	
	public PDFUITitlebar(Context context) {
		super(context);
		initLayout(context);
	}
	
	public PDFUITitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		setId(IdTable.TITLEBAR_ID);
		setOrientation(LinearLayout.VERTICAL);
		
		FrameLayout titlebarContainerLayout = new FrameLayout(context);
		// Height is converted from 45dp with SystemUtil.dipToPixel so the bar keeps the same
		// physical size across screen densities; width fills the parent.
		addView(titlebarContainerLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, SystemUtil.dipToPixel(context, 45)));
		
		ImageView titlebarBack = new ImageView(context);
		titlebarBack.setId(IdTable.TITLEBAR_BACK_ID);
		// The bitmap is set as the view background, so it is stretched to cover the whole frame.
		titlebarBack.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ResourceBitmaps.getInstance().getBitmap("top_back")));
		titlebarBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
		titlebarContainerLayout.addView(titlebarBack, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		LinearLayout titlebarContent = new LinearLayout(context);
		titlebarContent.setId(IdTable.TITLEBAR_CONTENT_ID);
		titlebarContent.setOrientation(LinearLayout.HORIZONTAL);
		titlebarContent.setGravity(Gravity.CENTER_VERTICAL);
		int titlebarContentPadding = SystemUtil.dipToPixel(context, 5);
		titlebarContent.setPadding(titlebarContentPadding, titlebarContentPadding, titlebarContentPadding, titlebarContentPadding);
		// Added after the background image, so FrameLayout draws this row on top of it; the 5dp
		// padding keeps the buttons and title off the bar's edges.
		titlebarContainerLayout.addView(titlebarContent, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		int titlebarButtonSize = SystemUtil.dipToPixel(context, 30);
		ImageView titlebarListButton = new ImageView(context);
		titlebarListButton.setId(IdTable.TITLEBAR_LIST_BUTTON_ID);
		titlebarListButton.setImageBitmap(ResourceBitmaps.getInstance().getBitmap("butt_list"));
		titlebarListButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams listButtonLayoutParams = new LinearLayout.LayoutParams(titlebarButtonSize, titlebarButtonSize);
		// Weight 0 keeps each button at its fixed 30dp square while the title's weight 1 absorbs
		// all leftover width.
		listButtonLayoutParams.weight = 0;
		titlebarContent.addView(titlebarListButton, listButtonLayoutParams);
		
		TextView titlebarTitle = new TextView(context);
		titlebarTitle.setId(IdTable.TITLEBAR_TITLE_ID);
		titlebarTitle.setSingleLine(true);
		// Long titles are cut to one line with an ellipsis at the end instead of wrapping inside
		// the fixed-height bar.
		titlebarTitle.setEllipsize(TextUtils.TruncateAt.END);
		titlebarTitle.setTextColor(Color.WHITE);
		titlebarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titlebarTitle.setGravity(Gravity.CENTER_VERTICAL);
		// A 3px-radius black shadow with no offset outlines the white text so it stays readable
		// over the background image.
		titlebarTitle.setShadowLayer(3, 0, 0, Color.BLACK);
		LinearLayout.LayoutParams titlebarTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titlebarTitleLayoutParams.weight = 1;
		titlebarContent.addView(titlebarTitle, titlebarTitleLayoutParams);
		
		ImageView titlebarTextButton = new ImageView(context);
		titlebarTextButton.setId(IdTable.TITLEBAR_TEXT_BUTTON_ID);
		titlebarTextButton.setImageBitmap(ResourceBitmaps.getInstance().getBitmap("butt_text"));
		titlebarTextButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams titlebarTextButtonLayoutParams = new LinearLayout.LayoutParams(titlebarButtonSize, titlebarButtonSize);
		titlebarTextButtonLayoutParams.weight = 0;
		titlebarContent.addView(titlebarTextButton, titlebarTextButtonLayoutParams);
	}
}
