/*
 * Subclass of SWButton that adds no behavior; each of its three constructors passes its arguments
 * straight to the matching SWButton constructor.
 */
package com.selrilia.sswf.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrilia.sswf.core.data.binder.view.SWButton;

public class SBButton extends SWButton
{
	public SBButton(Context context)
	{
		super(context);
	}
	
	public SBButton(Context context, AttributeSet aset)
	{
		super(context, aset);
	}
	
	public SBButton(Context context, AttributeSet aset, int defst)
    {
        super(context, aset, defst);
    }

}
