/*
 * Builds a popup layer on top of the shared OrchestraView machinery: it registers every popup
 * instance in a list kept on the application context, sizes itself over the bounds of named
 * sibling views, optionally adds a close button, and tears itself down with or without a slide
 * animation. The shared list is reached through reflection on the application object under a key
 * built from this class name and the context, and close() empties or drops it as popups go away.
 * Every string the class uses comes from decodeText, which reads the static short table, so
 * keyBase and that table must stay unchanged.
 */
package com.garvarel.orchestra.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.LifecycleLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup view that joins a per-context registry when constructed and leaves it in close(); doFits
 * and setCloseButton expect the view to sit in a FrameLayout parent.
 */
public class OrchestraPopupView extends OrchestraView {
    /**
     * Source table for every string decodeText builds; each entry after the read start adds (entry
     * - 565) to the previous character code, so changing, inserting or removing any entry alters
     * every string whose read range covers it.
     */
    private static final short[] z_encode = new short[]{
            (short) 95,
            (short) 53,
            (short) -104,
            (short) 66,
            (short) 574,
            (short) 568,
            (short) 569,
            (short) 551,
            (short) 562,
            (short) 584,
            (short) 564,
            (short) 565,
            (short) 560,
            (short) 564,
            (short) 550,
            (short) 589,
            (short) 551,
            (short) 560,
            (short) 566,
            (short) 576,
            (short) 573,
            (short) 556,
            (short) 566,
            (short) 571,
            (short) 564,
            (short) 556,
            (short) 563,
            (short) 566,
            (short) 577,
            (short) 554,
            (short) 570,
            (short) 579,
            (short) 548,
            (short) 587,
            (short) 543,
            (short) 566,
            (short) 575,
            (short) 558,
            (short) 556,
            (short) 563,
            (short) 566,
            (short) 577,
            (short) 560,
            (short) 566,
            (short) 548,
            (short) 579,
            (short) 553,
            (short) 582,
            (short) 554,
            (short) 567,
            (short) 570,
            (short) 574,
            (short) 568,
            (short) 569,
            (short) 551,
            (short) 562,
            (short) 584,
            (short) 564,
            (short) 565,
            (short) 560,
            (short) 564,
            (short) 528,
            (short) 601,
            (short) 553,
            (short) 571,
            (short) 563,
            (short) 556,
            (short) 563,
            (short) 566,
            (short) 577,
            (short) 560,
            (short) 571,
            (short) 564,
            (short) 552,
            (short) 573,
            (short) 567,
            (short) 572,
            (short) 548,
            (short) 535,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 510,
            (short) 552,
            (short) 567,
            (short) 567,
            (short) 575,
            (short) 566,
            (short) 550,
            (short) 578,
            (short) 522,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 510,
            (short) 567,
            (short) 552,
            (short) 579,
            (short) 565,
            (short) 551,
            (short) 564,
            (short) 558,
            (short) 566,
            (short) 579,
            (short) 560,
            (short) 564,
            (short) 571,
            (short) 564,
            (short) 574,
            (short) 568,
            (short) 569,
            (short) 551,
            (short) 496,
            (short) 645,
            (short) 564,
            (short) 566,
            (short) 570,
            (short) 560,
            (short) 548,
            (short) 520,
            (short) 576,
            (short) 600,
            (short) 550,
            (short) 570,
            (short) 562,
            (short) 579,
            (short) 566,
            (short) 563,
            (short) 548,
            (short) 563,
            (short) 579,
            (short) 553,
            (short) 578,
            (short) 552,
            (short) 571,
            (short) 563,
            (short) 578,
            (short) 552,
            (short) 573,
            (short) 567,
            (short) 572,
            (short) 548,
            (short) 535,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 558,
            (short) 566,
            (short) 579,
            (short) 544,
            (short) 579,
            (short) 553,
            (short) 582,
            (short) 554,
            (short) 567,
            (short) 570,
            (short) 565,
            (short) 560,
            (short) 574,
            (short) 568,
            (short) 569,
            (short) 551,
            (short) 496,
            (short) 645,
            (short) 564,
            (short) 566,
            (short) 570,
            (short) 560,
            (short) 548,
            (short) 519,
            (short) 577,
            (short) 576,
            (short) 573,
            (short) 556,
            (short) 570,
            (short) 569,
            (short) 574,
            (short) 552,
            (short) 561,
            (short) 583,
            (short) 573,
            (short) 554,
            (short) 546,
            (short) 571,
            (short) 563,
            (short) 580,
            (short) 520,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 563,
            (short) 580,
            (short) 520,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 510,
            (short) 566,
            (short) 568,
            (short) 560,
            (short) 553,
            (short) 576,
            (short) 560,
            (short) 558,
            (short) 570,
            (short) 609,
            (short) 577,
            (short) 552,
            (short) 567,
            (short) 567,
            (short) 575,
            (short) 566,
            (short) 550,
            (short) 578,
            (short) 522,
            (short) 602,
            (short) 568,
            (short) 552,
            (short) 564,
            (short) 576,
            (short) 536,
            (short) 584,
            (short) 573,
            (short) 560,
            (short) 563,
            (short) 582,
            (short) 565,
            (short) 565,
            (short) 493,
            (short) 558,
            (short) 566,
            (short) 579,
            (short) 560,
            (short) 571,
            (short) 564,
            (short) 576,
            (short) 573,
            (short) 556,
            (short) 560,
            (short) 570,
            (short) 558,
            (short) 566,
            (short) 579,
            (short) 554,
            (short) 570,
            (short) 556,
            (short) 563,
            (short) 578,
            (short) 553,
            (short) 556,
            (short) 579,
            (short) 553,
            (short) 582,
            (short) 554,
            (short) 567,
            (short) 570,
            (short) 574,
            (short) 568,
            (short) 569,
            (short) 551,
            (short) 562,
            (short) 584,
            (short) 564,
            (short) 565,
            (short) 560,
            (short) 564,
            (short) 550,
            (short) 574,
            (short) 562,
            (short) 569,
            (short) 563,
            (short) 566,
            (short) 577,
            (short) 570,
            (short) 574,
            (short) 552,
            (short) 563,
            (short) 582,
            (short) 554,
            (short) 571,
            (short) 564,
            (short) -646,
            (short) 582,
            (short) 562,
            (short) 548,
            (short) 584,
            (short) 554,
            (short) 571,
            (short) 564};

    /**
     * Base for the decodeText arguments used across the class, for example keyBase | 0xb269 gives
     * 0xb26f and keyBase - 2 gives 4; it is a mutable static, so assigning it would change every
     * decoded string at once.
     */
    private static int keyBase = 6;
    /**
     * Read only in close(), when the shared list becomes empty; that use sits inside a catch that
     * swallows any failure.
     */
    private static Context mContext;
    /**
     * Registry key, rewritten on every getPopupList call, so it always holds the key for the
     * context of the most recent call, and close() reuses it to drop the stored list.
     */
    private static String mPopupViewName;

    /**
     * View ids whose combined bounds doFits uses for this popup; an empty or null array makes the
     * popup cover its whole parent.
     */
    protected String[] fits = new String[0];
    private Button closebutton = null;
    /**
     * Dim overlay supplied through setDimView; close() removes it from the parent and from the
     * view manager.
     */
    private View dimView = null;
    /**
     * Cancel description handed to cancelPopup at the start of close() when it is non-null.
     */
    JSONObject cancel;

    /**
     * Every constructor ends by adding the new instance to the registry list for its context, so a
     * popup counts as open from creation until close() removes it.
     */
    public OrchestraPopupView(Context context) {
        super(context);
        List<OrchestraPopupView> list = getPopupList(context);
        list.add(this);
    }

    public OrchestraPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<OrchestraPopupView> list = getPopupList(context);
        list.add(this);
    }

    public OrchestraPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<OrchestraPopupView> list = getPopupList(context);
        list.add(this);
    }

    /**
     * Finds the popup list for this context by calling a one-String lookup method on the
     * application object through reflection, and creates and stores a new ArrayList through a
     * two-argument store method when none is found.
     */
    public static List<OrchestraPopupView> getPopupList(Context context) {
        // The key is the class name, a decoded separator and context.toString(), so popups created
        // with different context objects get separate lists.
        mPopupViewName = new StringBuilder(String.valueOf(OrchestraPopupView.class.getName()))
                .append(decodeText(19, 176, keyBase | 0xb269)).append(context).toString();
        // The list lives on the application context, so it outlasts any single screen context.
        Context ac = context.getApplicationContext();
        List<OrchestraPopupView> currentList = null;
        try {
            // Any reflection or invocation failure is swallowed, leaving currentList null so the
            // creation branch below runs.
            Method lookup = ac.getClass().getMethod(decodeText(keyBase, 204, 45700), new Class[]{String.class});
            Object viewListObject = lookup.invoke(ac, mPopupViewName);
            // A non-List result, including null, is treated as having no stored list.
            if (viewListObject instanceof List) {
                currentList = (List) viewListObject;
            }
            LifecycleLogger.log(new Object[]{decodeText(keyBase - 2, (keyBase - 2) | 0x81, 45724), new StringBuilder(decodeText(keyBase - 1, 218, 45700)).append(mPopupViewName).toString()});
        } catch (Exception e) {
        }

        // If the store call below also fails, the new list is still returned but is not saved, so
        // the next call builds another empty list.
        if (currentList == null) {
            currentList = new ArrayList<OrchestraPopupView>();
            try {
                Method store = ac.getClass().getMethod(decodeText(keyBase - 5, (keyBase - 5) | 0xf2, 45689), new Class[]{String.class, Object.class});
                store.invoke(ac, mPopupViewName, currentList);
                LifecycleLogger.log(new Object[]{decodeText(keyBase - 2, (keyBase - 2) | 0x81, 45724), new StringBuilder(decodeText(0, 87, 45689)).append(mPopupViewName).toString()});
            } catch (Exception e) {
            }
        }
        // Never null: either the stored list or a freshly created one.
        return currentList;
    }

    /**
     * Stores the given array reference as is; null is accepted because doFits treats it like an
     * empty array.
     */
    public void setFits(String fits[]) {
        this.fits = fits;
    }

    /**
     * Transparent inner background, so whatever lies behind the popup, such as a dim view, shows
     * through its empty areas.
     */
    @Override
    public int getInnerViewBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Sizes and positions this popup to the union rectangle of the fits views, using their
     * FrameLayout margins as origins; it must run while attached, because the parent is read
     * first.
     */
    public void doFits() {
        OrchestraViewManager vm = OrchestraViewManager.getInstance(getContext());
        ViewGroup vg = (ViewGroup) getParent();
        RectF rect = new RectF();
        // With an empty or null fits array the else branch covers the parent from (0,0) to its
        // current width and height.
        if (fits != null && fits.length != 0) {
            int idx = 0;
            float minX = 0;
            float minY = 0;
            float maxX = 0;
            float maxY = 0;
            for (int i = 0; i < fits.length; i++) {
                // Ids are trimmed before lookup, so " a" and "a" find the same view; ids with no
                // view are skipped.
                OrchestraView ov = vm.findViewByViewId(fits[i].trim());
                // Only views that share this popup's parent count, because their margins are in
                // the same coordinate space.
                if (ov != null && ov.getParent() == vg) {
                    if (vg instanceof FrameLayout) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ov.getLayoutParams();
                        // The first matching view seeds the bounds. For example, views at margins
                        // (10,20) sized 100x50 and (50,5) sized 30x30 give bounds left 10, top 5,
                        // right 110, bottom 70.
                        if (idx == 0) {
                            minX = lp.leftMargin;
                            minY = lp.topMargin;
                            maxX = minX + ov.getWidth();
                            maxY = minY + ov.getHeight();
                        } else {
                            float x0 = lp.leftMargin;
                            float y0 = lp.topMargin;
                            float x1 = x0 + ov.getWidth();
                            float y1 = y0 + ov.getHeight();
                            if (x0 < minX) {
                                minX = x0;
                            }
                            if (y0 < minY) {
                                minY = y0;
                            }
                            if (x1 > maxX) {
                                maxX = x1;
                            }
                            if (y1 > maxY) {
                                maxY = y1;
                            }
                        }
                    }
                    // idx counts matches even when the parent is not a FrameLayout; in that case
                    // the bounds stay at 0 and the rect below is empty.
                    idx++;
                }
            }
            rect.left = minX;
            rect.top = minY;
            rect.right = maxX;
            rect.bottom = maxY;
        } else {
            // Fallback when no fits are given: the whole parent area.
            rect.left = 0;
            rect.top = 0;
            rect.right = vg.getWidth();
            rect.bottom = vg.getHeight();
        }

        // Layout changes apply only in a FrameLayout parent, because the margins and gravity below
        // belong to FrameLayout.LayoutParams.
        if (vg instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
            // Origins are floored and sizes ceiled so that fractional bounds round outward; with
            // the example above the popup gets margins (10,5) and size 100x65.
            lp.leftMargin = (int) Math.floor(rect.left);
            lp.topMargin = (int) Math.floor(rect.top);
            lp.width = (int) Math.ceil(rect.width());
            lp.height = (int) Math.ceil(rect.height());
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // The animation frame bitmap is sized to the new dimensions before the params are
            // applied, so it matches the layout the popup is about to take.
            allocAnimationFrameBitmap(lp.width, lp.height);
            this.setLayoutParams(lp);
        }
    }

    /**
     * With value true, builds a close button from extarget (image, size and margins) and adds it
     * on top of this view; with value false, removes the current button. extarget must be non-null
     * when value is true.
     */
    @TargetApi(16)
    public void setCloseButton(boolean value, JSONObject extarget) {
        if (value) {
            PointF cd = OrchestraUtil.getScreenSize(this.getContext());
            closebutton = new Button(this.getContext());
            // Without the image key the button shows a decoded text label instead (else branch
            // below).
            if (extarget.has(decodeText(keyBase - 1, (keyBase - 1) | 0x2a, 45704))) {
                String imgpath;
                try {
                    imgpath = extarget.getString(decodeText(keyBase - 1, (keyBase - 1) | 0x2a, 45704));
                    try {
                        StateListDrawable states = new StateListDrawable();
                        // A path containing the decoded marker is parsed as a JSON object that
                        // names two asset files, one for the normal state and one for the pressed
                        // state; any other path names a single asset used for both states.
                        if (imgpath.indexOf(decodeText(20, 194, 45680)) >= 0) {
                            JSONObject target = new JSONObject(imgpath);
                            // Asset paths are formed by prefixing this decoded base to each file
                            // name.
                            String basePath = decodeText(17, keyBase | 0x100, 45684);
                            String statefile1 = new StringBuilder(String.valueOf(basePath)).append(target.getString(decodeText(keyBase | 9, 233, 45693))).toString();
                            String statefile2 = new StringBuilder(String.valueOf(basePath)).append(target.getString(decodeText(keyBase | 8, 107, 45691))).toString();

                            Drawable st1 = Drawable.createFromStream(
                                    this.getContext().getAssets().open(statefile1), null);
                            Drawable st2 = Drawable.createFromStream(
                                    this.getContext().getAssets().open(statefile2), null);

                            // The pressed state is added before the empty state set because
                            // StateListDrawable picks the first entry that matches; the empty set
                            // matches every state and must come last.
                            states.addState(new int[]{android.R.attr.state_pressed}, st2);
                            states.addState(new int[]{}, st1);
                        } else {
                            String stPath = new StringBuilder(decodeText(17, keyBase | 0x100, 45684)).append(imgpath).toString();

                            Drawable st1 = Drawable.createFromStream(
                                    this.getContext().getAssets().open(stPath), null);
                            // Single-image buttons reuse one drawable for both states, so pressing
                            // does not change the look.
                            states.addState(new int[]{android.R.attr.state_pressed}, st1);
                            states.addState(new int[]{}, st1);
                        }
                        // setBackground exists only from API 16; older devices use the deprecated
                        // setBackgroundDrawable with the same drawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            closebutton.setBackground(states);
                        } else {
                            closebutton.setBackgroundDrawable(states);
                        }
                    } catch (FileNotFoundException e) {
                        // Not an asset: fall back to a drawable resource named inside the path
                        imgpath = imgpath.substring(
                                imgpath.indexOf(decodeText(20, keyBase | 0x29, 45756)) + 1,
                                imgpath.indexOf(decodeText(20, keyBase | 0x29, 45757)));
                        // The name cut from the path is resolved in this app's package with a
                        // decoded resource type; getIdentifier returns 0 when nothing matches.
                        int res = getContext().getResources().getIdentifier(imgpath, decodeText(13, 27, keyBase | 0xb281), getContext().getPackageName());
                        closebutton.setBackgroundResource(res);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                // Fallback label when extarget has no image entry.
                closebutton.setText(decodeText(19, 317, 0));
            }
            // View alpha exists only from API 11; on older devices the button stays fully opaque.
            if (Build.VERSION.SDK_INT >= 11) {
                closebutton.setAlpha(0.5f);
            }

            // Both dimensions default to WRAP_CONTENT and keep it if the value read is missing or
            // not an int, because optInt falls back to it.
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (extarget.has(decodeText(keyBase - 1, keyBase - 1 - 5, 0xb288 | (keyBase - 1 - 5)))) {
                w = extarget.optInt(decodeText(keyBase - 3, 292, 45704), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (extarget.has(decodeText(keyBase - 3, 292, 45704))) {
                h = extarget.optInt(decodeText(keyBase - 3, 292, 45704), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            String r, l, t;
            // Each margin is read as a string with a shared decoded default, then turned into
            // pixels by getSize against the screen size, with a decoded axis argument that differs
            // for the top margin.
            r = extarget.optString(decodeText(keyBase + 3, (keyBase + 3) | 0x110, 45689), decodeText(18, 241, 45747));
            l = extarget.optString(decodeText(keyBase + 4, keyBase | 0xa0, keyBase | 0xb279), decodeText(18, 241, 45747));
            t = extarget.optString(decodeText(keyBase + 5, keyBase | 0x20, 0xb251 | (keyBase | 0x20)), decodeText(18, 241, 45747));
            lp.rightMargin = Math.round(getSize(r, cd, decodeText(20, 194, 45683)));
            lp.leftMargin = Math.round(getSize(l, cd, decodeText(20, 194, 45683)));
            lp.topMargin = Math.round(getSize(t, cd, decodeText(20, 194, 45682)));
            // Tapping the button runs the full close() teardown, not just a hide.
            closebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            // bringChildToFront keeps the button above children added earlier; each call with true
            // adds a new button and keeps only the newest in closebutton.
            this.addView(closebutton, lp);
            this.bringChildToFront(closebutton);
        } else {
            // Removes whichever button closebutton currently references; the field is then
            // cleared.
            removeView(closebutton);
            closebutton = null;
        }
    }

    /**
     * Detaches this popup and its dim view, removes the shared dim view when no other popup
     * remains in the same parent, and removes this instance from the registry list, dropping the
     * stored list when it becomes empty. The popup must still be attached, because its parent is
     * used throughout.
     */
    public void close() {
        if (cancel != null) {
            cancelPopup(cancel);
        }
        // The parent is saved before removal because getParent() returns null afterwards, and the
        // later steps still need it.
        ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);

        OrchestraViewManager vm = OrchestraViewManager.getInstance(getContext());
        vm.removeViewById(viewId);

        // This popup is already removed, so only other popup views still in the parent set
        // hasPopup.
        boolean hasPopup = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof OrchestraPopupView) {
                hasPopup = true;
            }
        }

        // A popup's own dim view is always removed, whether or not other popups remain.
        if (dimView != null) {
            parent.removeView(dimView);
            vm.removeNLView(dimView);
        }
        // The dim view found by the decoded tag is shared, so it is removed only once the last
        // popup in this parent is gone.
        if (!hasPopup) {
            View ndim = parent.findViewWithTag(decodeText(keyBase + 4, 194, keyBase | 0xb2a1));
            if (ndim != null) {
                parent.removeView(ndim);
                vm.removeNLView(ndim);
            }
        }

        // The list size is logged before and after removal; both reads go through getPopupList
        // again, which rewrites mPopupViewName for this view's context.
        LifecycleLogger.log(new Object[]{decodeText(keyBase - 2, (keyBase - 2) | 0x81, 45724), new StringBuilder(decodeText(keyBase + 1, 178, 45704)).append(getPopupList(getContext()).size()).toString()});
        List<OrchestraPopupView> popups = getPopupList(getContext());
        popups.remove(this);
        LifecycleLogger.log(new Object[]{decodeText(keyBase - 2, (keyBase - 2) | 0x81, 45724), new StringBuilder(decodeText(keyBase + 1, 120, 45704)).append(getPopupList(getContext()).size()).toString()});
        // When no popups remain, the stored list is deleted through a reflected one-String method
        // on the application object, with any failure swallowed.
        if (getPopupList(getContext()).size() == 0) {
            try {
                Context ac = mContext.getApplicationContext();
                Method m = ac.getClass().getMethod(decodeText(keyBase - 3, 149, 45689), new Class[]{String.class});
                m.invoke(ac, mPopupViewName);
                LifecycleLogger.log(new Object[]{decodeText(keyBase - 2, (keyBase - 2) | 0x81, 45724), new StringBuilder(decodeText(keyBase - 4, 69, 45689)).append(mPopupViewName).toString()});
            } catch (Exception e) {
            }
        }
    }


    /**
     * Closes the popup and then runs rn, either at once or when a slide animation ends: the
     * popup's current navigation view slides out while the current views of showViewIds slide in
     * from the opposite side. Every path calls close() and rn.run(), so rn must be non-null.
     */
    public void animationClose(final Runnable rn) {
        OrchestraViewManager vm = OrchestraViewManager.getInstance(this.getContext());
        try {
            // With no animationProps the else branch skips animation and only restores visibility
            // before closing.
            if (animationProps != null) {
                String type =
                        animationProps.optString(decodeText(keyBase << 1, 309, keyBase | 0xb281), decodeText(keyBase | 9, 276, keyBase | 0xb279));
                // Duration falls back to 300 ms when the key is missing or not a number.
                long duration =
                        animationProps.optLong(decodeText(13, keyBase | 0x138, keyBase | 0xb281), 300L);
                // Starts as true so that a type matching no group, or the first name of a group,
                // closes without animation.
                boolean instant = true;

                // Each direction has two names; only the second one animates, the first closes at once
                if (type.equals(decodeText(keyBase | 9, 276, keyBase | 0xb279))
                        || type.equals(decodeText(keyBase | 8, 265, keyBase | 0xb279))) {
                    if (type.equals(decodeText(keyBase | 8, 265, keyBase | 0xb279))) {
                        instant = false;
                    }
                    type = decodeText(17, 113, 45695);
                } else if (type.equals(decodeText(keyBase | 8, 21, 45689))
                        || type.equals(decodeText(13, keyBase | 0x38, 45689))) {
                    if (type.equals(decodeText(13, keyBase | 0x38, 45689))) {
                        instant = false;
                    }
                    type = decodeText(16, 34, 45689);
                } else if (type.equals(decodeText(17, keyBase | 0xe8, keyBase | 0xb270))
                        || type.equals(decodeText(16, 116, 45686))) {
                    if (type.equals(decodeText(16, 116, 45686))) {
                        instant = false;
                    }
                    type = decodeText(19, 177, keyBase | 0xb270);
                } else if (type.equals(decodeText(keyBase | 9, (keyBase | 9) | 0x100, keyBase | 0xb281))
                        || type.equals(decodeText(keyBase | 8, (keyBase | 8) + 1, keyBase | 0xb281))) {
                    if (type.equals(decodeText(keyBase | 8, (keyBase | 8) + 1, keyBase | 0xb281))) {
                        instant = false;
                    }
                    type = decodeText(17, 191, keyBase | 0xb281);
                }

                // vlist keeps the order of the views to animate, and anm maps each view to its own
                // entering animation.
                ArrayList<View> vlist = new ArrayList<View>();
                final HashMap<View, TranslateAnimation> anm = new HashMap<View, TranslateAnimation>();
                for (String viewId : showViewIds) {
                    OrchestraView v = vm.findViewByViewId(viewId);
                    if (v == null) continue;
                    try {
                        OrchestraView.Navigation navigation = v.navigations.get(v.navPtr);
                        // Entering animations are built only when animating and only for views
                        // with a current navigation view; failures for one view are swallowed so
                        // the others still run.
                        if (navigation.view != null && !instant) {
                            TranslateAnimation ta = null;
                            // Entering views start shifted by their own size and move to 0: by
                            // +width for the first canonical type, -width for the second, +height
                            // for the third and -height for the fourth.
                            if (type.equals(decodeText(17, 113, 45695))) {
                                ta = new TranslateAnimation(
                                        v.getWidth(), 0f, 0, 0f);
                            } else if (type.equals(decodeText(16, 34, 45689))) {
                                ta = new TranslateAnimation(
                                        -v.getWidth(), 0f, 0, 0f);
                            } else if (type.equals(decodeText(19, 177, keyBase | 0xb270))) {
                                ta = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            } else if (type.equals(decodeText(17, 191, keyBase | 0xb281))) {
                                ta = new TranslateAnimation(0, 0, -v.getHeight(), 0);
                            }
                            if (ta != null) {
                                anm.put(navigation.view, ta);
                                vlist.add(navigation.view);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // The popup slides out in the direction opposite to how the others enter; for the
                // first canonical type it moves from 0 to -getWidth(), so its content leaves as
                // the others arrive from the other edge.
                if (!instant) {
                    final ArrayList<View> _vlist = vlist;
                    TranslateAnimation ta = null;
                    if (type.equals(decodeText(17, 113, 45695))) {
                        ta = new TranslateAnimation(0f, -getWidth(), 0, 0);
                    } else if (type.equals(decodeText(16, 34, 45689))) {
                        ta = new TranslateAnimation(0f, getWidth(), 0, 0);
                    } else if (type.equals(decodeText(19, 177, keyBase | 0xb270))) {
                        ta = new TranslateAnimation(0, 0, 0, -getHeight());
                    } else if (type.equals(decodeText(17, 191, keyBase | 0xb281))) {
                        ta = new TranslateAnimation(0, 0, 0, getHeight());
                    }
                    if (ta != null) {
                        // The animated view is this popup's current navigation view, not the popup
                        // itself.
                        final View animview = navigations.get(navPtr).view;
                        ta.setDuration(duration);
                        // The listener makes views visible at start, so entering views appear
                        // during the slide, and calls close() and rn only at the end, so the popup
                        // stays attached while it animates.
                        ta.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                for (View v : _vlist) {
                                    v.setVisibility(View.VISIBLE);
                                }
                                close();
                                rn.run();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                                animview.setVisibility(View.VISIBLE);
                                for (View v : _vlist) {
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // The exit and entering animations start together and share one duration;
                        // only the exit animation has a listener, so completion follows that
                        // animation alone.
                        animview.startAnimation(ta);
                        for (View v : _vlist) {
                            TranslateAnimation ta1 = anm.get(v);
                            ta1.setDuration(duration);
                            v.startAnimation(ta1);
                        }
                    } else {
                        // No exit animation could be built, so visibility is restored and the
                        // popup closes immediately.
                        for (View v : vlist) {
                            v.setVisibility(View.VISIBLE);
                        }
                        close();
                        rn.run();
                    }
                } else {
                    // Instant close: restore any collected views, then close and run rn.
                    for (View v : vlist) {
                        v.setVisibility(View.VISIBLE);
                    }
                    close();
                    rn.run();
                }
            } else {
                // Without animationProps the current navigation views of showViewIds are made
                // visible directly, one at a time, ignoring per-view failures.
                for (String viewId : showViewIds) {
                    OrchestraView v = vm.findViewByViewId(viewId);
                    if (v == null)
                        continue;
                    try {
                        OrchestraView.Navigation navigation = v.navigations.get(v.navPtr);
                        if (navigation.view != null) {
                            navigation.view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
                close();
                rn.run();
            }
        } catch (Exception e) {
            // Any exception in the animation setup falls back to the same restore-and-close path,
            // so rn still runs.
            for (String viewId : showViewIds) {
                OrchestraView v = vm.findViewByViewId(viewId);
                if (v == null)
                    continue;
                try {
                    OrchestraView.Navigation navigation = v.navigations.get(v.navPtr);
                    if (navigation.view != null) {
                        navigation.view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e2) {
                }
            }
            close();
            rn.run();
        }
        // Runs as soon as the animations have started, not when they end; the listener only uses
        // _vlist and animview, which are already captured.
        showViewIds.clear();
    }

    /**
     * Stores the dim view that close() removes along with this popup.
     */
    public void setDimView(View dimView) {
        this.dimView = dimView;
    }

    public View getDimView() {
        return dimView;
    }

    /**
     * Stores the object close() passes to cancelPopup; null skips that step.
     */
    public void setCancel(JSONObject js) {
        this.cancel = js;
    }

    public JSONObject getCancel() {
        return cancel;
    }


    /**
     * Builds a string of 21 - lengthOffset characters, for example 2 characters when lengthOffset
     * is 19, and interns it so repeated calls return the same instance.
     */
    private static String decodeText(int lengthOffset, int start, int seed) {
        short[] table = z_encode;
        // lengthOffset must be below 21: 21 gives an empty array, whose first write throws, and a
        // larger value gives a negative array size.
        int length = 21 - lengthOffset;
        int pos = start + 4;
        // The first character code is 45803 - seed and uses no table entry; table reading starts
        // at index start + 4, so start 176 first reads entry 180.
        int value = 45803 - seed;
        int count = 0;
        char[] chars = new char[length];
        // z_encode is a non-null static final array, so this branch does not run.
        if (table == null) {
            value = (value + pos) - 565;
            pos++;
        }
        // Each further character adds (table[pos] - 565) to the previous code, so a string of n
        // characters reads n - 1 consecutive entries from start + 4.
        while (true) {
            int index = count;
            count++;
            chars[index] = (char) value;
            if (count == length) {
                // Returns as soon as the last character is written, so no table entry past the one
                // needed is read.
                return new String(chars).intern();
            }
            value = (value + table[pos]) - 565;
            pos++;
        }
    }
}
