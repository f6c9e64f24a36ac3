/*
 * Adapts an annotation's replies for a list view. Each row stacks a bold title over the reply
 * contents, and an attachment view is added when the reply has attachments. Row clicks, the
 * no-attachment clicks and postRefresh each pass this adapter to helper objects from core, which
 * can work with it later. Rows are never enabled as list items, so taps reach only the row
 * container's own listener.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import core.ReplyAttachmentView;
import core.AnnotationReply;
import core.AnnotationReplyView;
import core.ReplyListRefresher;
import core.ReplyClickListener;
import core.NoAttachmentClickListener;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;

public class AnnotationReplyListAdapter extends BaseAdapter {

	private PDF pdf;

	private Annotation annotation;

	private List<AnnotationReply> replies;

	public AnnotationReplyListAdapter(final PDF pdf, final Annotation annot, final List<AnnotationReply> replies) {
		super();

		this.pdf = pdf;
		this.annotation = annot;
		// A null list means the replies are loaded from the PDF's annotation store for this
		// annotation. Any list passed in is kept as given, so later changes to it show up once the
		// list is refreshed.
		this.replies = (replies != null ? replies : pdf.getAnnotationService().annotationStore.getAnnotationReplies(annot, false));
	}

	public final void postRefresh(final View v) {
		// The refresher runs later on the view's UI queue instead of immediately on the calling
		// thread.
		v.post(new ReplyListRefresher(this));
	}

	@Override
	public int getCount() {
		return this.replies.size();
	}

	@Override
	public AnnotationReply getItem(final int position) {
		return this.replies.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		Context c = parent.getContext();

		AnnotationReply arep = getItem(position);
		// A reply whose title equals the annotation's title is flagged for the root separator. A
		// null title on either side never matches.
		boolean isSeparatorForRoot = (this.annotation.title != null && arep.title != null && this.annotation.title.equals(arep.title));

		// The indent of 10 dip and row height of 20 dip are converted to pixels for the current
		// screen density.
		int SPACE_LEFT = (int) LibConfiguration.dip2pixel(10);
		int HEIGHT = (int) LibConfiguration.dip2pixel(20);

		LinearLayout container = new LinearLayout(c);
		container.setOrientation(LinearLayout.VERTICAL);

		TextView label = new TextView(c);
		label.setText(arep.title);
		label.setTextColor(LibConfiguration.COLOR_32_TEXT_IN_LIGHT);
		label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		container.addView(label);

		TextView text = new TextView(c);
		text.setText(arep.contents);
		text.setTextColor(LibConfiguration.COLOR_32_TEXT_IN_LIGHT);
		container.addView(text);

		ReplyAttachmentView attachmentView = null;

		/* On Click Listener of No Attachments View */
		NoAttachmentClickListener onClickListenerOfNoAttachment = new NoAttachmentClickListener(this, parent);

		// Both a null list and an empty list leave attachmentView null.
		if ((arep.attachments != null && arep.attachments.size() > 0)) {
			attachmentView = new ReplyAttachmentView(c, this.pdf, arep.attachments, onClickListenerOfNoAttachment);
		}

		/* View For Annotation Reply */
		AnnotationReplyView answerView = new AnnotationReplyView(c, container, attachmentView, isSeparatorForRoot, SPACE_LEFT, HEIGHT);

		// The listener sits on the inner container, while the returned row is the wrapping
		// AnnotationReplyView.
		container.setOnClickListener(new ReplyClickListener(this, c, arep, onClickListenerOfNoAttachment));

		return answerView;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Returning false keeps the list from selecting or highlighting rows.
		return false;
	}

}
