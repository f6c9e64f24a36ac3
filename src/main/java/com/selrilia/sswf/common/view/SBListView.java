/*
 * Subclass of SWListView that adds no behavior; each of its three constructors passes its
 * arguments straight to the matching SWListView constructor.
 */
package com.selrilia.sswf.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrilia.sswf.core.data.binder.view.SWListView;

public class SBListView extends SWListView
{

	public SBListView(Context context, AttributeSet aset)
	{
		super(context, aset);
	}

	public SBListView(Context context)
	{
		super(context);
	}
	
	public SBListView(Context context, AttributeSet aset, int defst)
	{
		super(context, aset, defst);
	}
	
}
