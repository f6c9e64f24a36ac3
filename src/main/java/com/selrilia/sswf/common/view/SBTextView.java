/*
 * Subclass of SWTextView that adds no behavior; each of its three constructors passes its
 * arguments straight to the matching SWTextView constructor.
 */
package com.selrilia.sswf.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrilia.sswf.core.data.binder.view.SWTextView;

public class SBTextView extends SWTextView
{	
	public SBTextView(Context context, AttributeSet aset)
	{
		super(context, aset);
	}
	
	public SBTextView(Context context)
	{
		super(context);
	}
	
	public SBTextView(Context context, AttributeSet aset, int defst)
	{
		super(context, aset, defst);
	}
}
