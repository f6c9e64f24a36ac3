/*
 * An image button that changes its accessibility behaviour: a hover entering the button moves
 * accessibility focus onto it, and a hover-enter event is filled with the button's content only
 * while HeadSetIntentReceiver reports a plugged headset.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.HeadSetIntentReceiver;

public class NFilterButton extends ImageButton{

	public NFilterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NFilterButton(Context context) {
    	super(context);
    }  
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onHoverEvent(MotionEvent event) { 
	    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) { 
		    // Action 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, so entering by hover
		    // moves accessibility focus here before normal hover handling runs.
		    if (Build.VERSION.SDK_INT > 15) {
		    	performAccessibilityAction(64, null);
			}
	    } 
	    return super.onHoverEvent(event); 
	} //onHoverEvent

    
    
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Event types other than these two are left unpopulated, so they carry no text or
		// description of the button.
		if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER){
			if(HeadSetIntentReceiver.isHeadsetPlug()){
				super.onPopulateAccessibilityEvent(event);
			}
		}else if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED){
			// Gaining focus sends a hover-enter event instead, which comes back through this
			// method and so is announced only under the headset check.
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
		}
    }  	

	// Intentionally leaves the event uninitialized
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
	}

	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	@Override
	public void onInitializeAccessibilityNodeInfo(
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
	}  
	

	
	

}
