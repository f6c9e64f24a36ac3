/*
 * Builds the bottom toolbar of the PDF view as a horizontal row inside a scroll view. It holds
 * navigation, page, reading, annotation, file, search and more controls. Only the page button and
 * the reading toolbar start visible, and other code reveals the rest through the fields. Buttons
 * appear in the order they are added, from left to right.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import core.ForwardButton;
import core.BackButton;
import core.PageButton;
import core.MoreButton;
import core.SearchButton;
import core.FileToolbarButton;
import core.AnnotationButton;

import udk.android.reader.view.pdf.menu.bottomtoolbar.PDFReadingToolbar;
import udk.android.util.SystemUtil;

/**
 * PDFView 하단에 표시되는 Toolbar를 구성하는 클래스.<br /><br />
 * 
 * {@link PDFReadingToolbar}를 포함하고 있다. 
 */
public class PDFViewBottomToolbar extends HorizontalScrollView {

	/**
	 * The public fields let outside code reach these controls; the package-private buttons are
	 * reachable only within this package.
	 */
	public MoreButton moreButton;

	public PageButton pageButton;

	public PDFReadingToolbar readingToolbar;

	FileToolbarButton fileToolbarButton;
	SearchButton searchButton;
	BackButton backButton;
	ForwardButton forwardButton;
	AnnotationButton annotationButton;

	/**
	 * Both constructors build the same layout, so a view created from code matches one inflated
	 * from XML.
	 */
	public PDFViewBottomToolbar(final Context context) {
		super(context);

		this.buildLayout(context);
	}

	public PDFViewBottomToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		this.buildLayout(context);
	}

	private void buildLayout(final Context context) {
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// A HorizontalScrollView takes only one direct child, so every control goes into this
		// single row, which scrolls when it is wider than the screen.
		addView(container);
		
		// The 5 dip spacing is converted to pixels once and reused for the padding and for every
		// control's side margins.
		int MARGIN = SystemUtil.dipToPixel(context, 5);

		// toolbar is the same object as container, so this orientation call repeats the earlier
		// one.
		LinearLayout toolbar = container;
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		toolbar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// No top padding is set, and bottom gravity lines up controls of different heights along
		// the bottom edge.
		toolbar.setPadding(MARGIN, 0, MARGIN, MARGIN);

		// Back Button
		{
			this.backButton = new BackButton(context);
			// GONE, unlike INVISIBLE, takes no space, so hidden buttons leave no gaps in the row.
			this.backButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.backButton, buttonParams);
		}

		// Forward Button
		{
			this.forwardButton = new ForwardButton(context);
			this.forwardButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.forwardButton, buttonParams);
		}

		// Page Button
		{
			this.pageButton = new PageButton(context);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.pageButton, buttonParams);
		}
		
		// Reading Toolbar
		{
			// The reading toolbar is a nested group added with the same wrap-content size and
			// margins as the buttons.
			this.readingToolbar = new PDFReadingToolbar(context);
			LinearLayout.LayoutParams subViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			subViewParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.readingToolbar, subViewParams);
		}

		// Annotation Button
		{
			this.annotationButton = new AnnotationButton(context);
			this.annotationButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.annotationButton, buttonParams);
		}

		// File Toolbar Button
		{
			this.fileToolbarButton = new FileToolbarButton(context);
			this.fileToolbarButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.fileToolbarButton, buttonParams);
		}

		// Search Button
		{
			this.searchButton = new SearchButton(context);
			this.searchButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.searchButton, buttonParams);
		}
		
		// More Button
		{
			// The more button is added last, so it sits at the right end of the row when it is
			// shown.
			this.moreButton = new MoreButton(context);
			this.moreButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(MARGIN, 0, MARGIN, 0);
			toolbar.addView(this.moreButton, buttonParams);
		}
	}
	
}
