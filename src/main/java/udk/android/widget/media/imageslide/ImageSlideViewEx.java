/*
 * Shows a sequence of bitmap frames, loaded either from a GIF stream or from a zip of PNG/JPG
 * images with an optional animation.xml. Each loader first clears the old frames, recycling their
 * bitmaps, then fills the frames list. If it holds at least one frame, the loader starts a
 * SlidePlayTask on a new thread at frame 0, with auto-play unless the control type is Slide.
 * onDraw builds a FrameDrawTask and either runs it or hands it to the renderer held in a
 * ValueHolder. Static accessors expose the frame index, repeat counter, thread list and listener
 * to the helper classes.
 */
package udk.android.widget.media.imageslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import o.StreamCloser;
import o.ErrorLogger;
import o.ValueHolder;
import o.XmlDocument;
import o.GifDecoder;
import o.FrameRenderer;
import o.SlidePlayTask;
import o.FrameDrawTask;
import o.SlideClickListener;

import org.w3c.dom.Element;

import udk.android.util.IOUtil;

public final class ImageSlideViewEx extends View {
    
    /**
     * Handed to SlideClickListener. Slide also sets slideMode, which turns off auto-play after
     * loading.
     */
    public enum ControlType {
        None,
        Slide,
        Toggle
    }

    /**
     * One frame; transition is only filled in by the zip loader, so GIF frames keep 0.
     */
    public static final class SlideFrame {
        public Bitmap bitmap;

        /**
         * 单位：毫秒
         */
        public int delay;

        public int transition;
    }

    /**
     * The list doubles as the lock for adding and clearing frames; currentFrame -1 means no frame
     * is selected.
     */
    public List<SlideFrame> frames = new ArrayList<SlideFrame>();
    public int currentFrame;
    private boolean slideMode;
    /**
     * Cleared by clearFrames under its own lock and exposed through getThreads.
     */
    private List<Thread> threads = new ArrayList<Thread>();

    /**
     * repeat count read from animation.xml, 0 means endless
     */
    private int repeatCount;
    /**
     * Only loadZip assigns this, as repeatCount == 0.
     */
    private boolean infinite;

    public ImageSlideViewEx(Context context, final ControlType control) {
        super(context);
        slideMode = control == ControlType.Slide;
        currentFrame = -1;
        setOnClickListener(new SlideClickListener(this, control));
    }

    /**
     * Starts empty, so onDraw runs the draw action directly until a renderer is set.
     */
    private ValueHolder<FrameRenderer> renderer = new ValueHolder<FrameRenderer>(null);

    public static boolean isInfinite(ImageSlideViewEx view) {
        return view.infinite;
    }

    public static int getRepeatCount(ImageSlideViewEx view) {
        return view.repeatCount;
    }

    public static int decrementRepeatCount(ImageSlideViewEx view) {
        // Post-decrement returns the old count: with 3 the call returns 3 and leaves 2.
        return view.repeatCount--;
    }

    public static int setCurrentFrame(ImageSlideViewEx view, int frame) {
        view.currentFrame = frame;
        return frame;
    }

    public static ValueHolder getRenderer(ImageSlideViewEx view) {
        return view.renderer;
    }

    public static void startPlay(ImageSlideViewEx view, int frame, boolean autoPlay) {
        SlidePlayTask t = new SlidePlayTask(view, frame, autoPlay);
        // Each call starts a new playback thread.
        new Thread(t).start();
    }

    public static int getCurrentFrame(ImageSlideViewEx view) {
        return view.currentFrame;
    }

    public static List getFrames(ImageSlideViewEx view) {
        return view.frames;
    }

    public static boolean isSlideMode(ImageSlideViewEx view) {
        return view.slideMode;
    }

    public static SlidePlayStateListener getPlayStateListener(ImageSlideViewEx view) {
        return view.playStateListener;
    }

    public static List getThreads(ImageSlideViewEx view) {
        return view.threads;
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Detaching recycles every frame bitmap.
        clearFrames();
        super.onDetachedFromWindow();
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // A zero-sized view draws nothing. A set renderer receives the canvas, size and draw
        // action, and decides how the action runs.
        if (width > 0 && height > 0) {
            FrameDrawTask action = new FrameDrawTask(this, width, height, canvas);

            if (renderer.value != null) {
                renderer.value.render(canvas, width, height, action);
            } else {
                action.run();
            }
        }
    }


    private SlidePlayStateListener playStateListener;

    public interface SlidePlayStateListener {
        void onPlayStateChanged();
    }
    
    public final void setOnPlayStateChangeListener(
            SlidePlayStateListener listener) {
        playStateListener = listener;
    }
    
    // #region 图片播放功能

    public final void clearFrames() {
        synchronized (frames) {
            // Resetting the index under the same lock keeps readers from pairing an old index with
            // an emptied list.
            currentFrame = -1;

            // recycle frame bitmaps
            for (SlideFrame f : frames) {
                if (f.bitmap != null) {
                    f.bitmap.recycle();
                }
            }
            frames.clear();
        }

        synchronized (threads) {
            threads.clear();
        }
    }
    
    public final boolean loadFrames(FileInputStream stream) {
        clearFrames();
        GifDecoder decoder = new GifDecoder();
        // A read result of 0 is taken as success; on any other result no frames are added.
        if (decoder.read(stream) == 0) {
            int count = decoder.frameCount;
            for (int i = 0; i < count; i++) {
                SlideFrame f = new SlideFrame();
                // delay of frame i, -1 when out of range
                decoder.delay = -1;
                if (i >= 0 && i < decoder.frameCount) {
                    decoder.delay = decoder.frames.elementAt(i).delay;
                }
                // Delays below 10 are replaced by 100: a 5 becomes 100, while 40 stays 40.
                f.delay = decoder.delay;
                if (f.delay < 10) {
                    f.delay = 100;
                }
                Bitmap bitmap;
                if (decoder.frameCount <= 0) {
                    bitmap = null;
                } else {
                    // Since i stays below frameCount, the modulo always selects frame i itself.
                    bitmap = decoder.frames.elementAt(i % decoder.frameCount).image;
                }
                f.bitmap = bitmap;
                synchronized (frames) {
                    frames.add(f);
                }
            }
        }
        // frames is never null here, so the size check alone decides whether playback starts and
        // true is returned.
        if (frames != null && frames.size() > 0) {
            SlidePlayTask t = new SlidePlayTask(this, 0,
                    !slideMode);
            new Thread(t).start();
            return true;
        }
        return false;
    }

    public final boolean loadZip(FileInputStream stream) {
        clearFrames();
        // #region zip 读取

        Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
        List<String> filenames = new ArrayList<String>();
        XmlDocument animation = null;
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(stream);
            ZipEntry en = null;
            while (true) {
                en = zip.getNextEntry();
                if (en == null) {
                    break;
                }
                if (!en.isDirectory()) {
                    String name = en.getName();
                    // The lower-cased name is matched on its suffix, so "a.PNG" counts but
                    // "a.jpeg" does not. Entries that fail to decode are logged and left out.
                    if (name.toLowerCase().endsWith("png")
                            || name.toLowerCase().endsWith("jpg")) {
                        Bitmap bmp = null;
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // The entry is read fully into memory before decoding.
                            IOUtil.streamBytes(zip, out);
                            out.flush();
                            byte[] data = out.toByteArray();
                            out.close();

                            bmp = BitmapFactory
                                    .decodeByteArray(data, 0, data.length);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                        if (bmp != null) {
                            filenames.add(name);
                            bitmaps.put(name, bmp);
                        }
                    } else if ("animation.xml".equals(name)) {
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            IOUtil.streamBytes(zip, out);
                            out.flush();
                            byte[] data = out.toByteArray();
                            out.close();
                            animation = new XmlDocument(data);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }

                    }
                }
            }
            if (animation != null) {
                // Missing or unparsable settings fall back to repeat 0, delay 100 and transition
                // 0.
                int repeat = 0;
                int defaultInterval = 100;
                int defaultTransition = 0;
                try {
                    repeat = Integer.parseInt(XmlDocument.getChildValue(
                                    animation.document
                                            .getDocumentElement(),
                                    "REPEAT_COUNT"));
                } catch (Exception ex) {
                }
                try {
                    defaultInterval = Integer
                            .parseInt(XmlDocument.getChildValue(animation.document
                                    .getDocumentElement(), "DEFAULT_DELAY"));
                } catch (Exception ex) {
                }
                try {
                    defaultTransition = Integer
                            .parseInt(XmlDocument.getChildValue(animation.document
                                    .getDocumentElement(),
                                    "DEFAULT_TRANSITION"));
                } catch (Exception ex) {

                }
                repeatCount = repeat;

                // Only the first FRAME_LIST is used. If it is absent, the outer catch logs the
                // failure and no frames are added.
                Element frameList[] = XmlDocument.getChildElements(
                        animation.getElements("FRAME_LIST")[0], "FRAME");
                for (Element frame : frameList) {
                    String filename = frame.getAttribute("filename");
                    int transition = defaultTransition;
                    try {
                        String value = frame.getAttribute("transition");
                        // A blank or "null" transition attribute keeps the default.
                        if (value != null && value.trim().length() > 0
                                && !value.equalsIgnoreCase("null")) {
                            transition = Integer.parseInt(value);
                        }
                    } catch (Exception ex) {
                    }
                    Bitmap bmp = bitmaps.get(filename);
                    // Frames naming an image that was absent or failed to decode are skipped.
                    if (bmp != null) {
                        SlideFrame f = new SlideFrame();
                        f.bitmap = bmp;
                        f.delay = defaultInterval;
                        f.transition = transition;
                        try {
                            // A missing or non-numeric delay attribute keeps the default interval.
                            f.delay = Integer.parseInt(frame
                                    .getAttribute("delay"));
                        } catch (Exception ex) {
                        }
                        synchronized (frames) {
                            frames.add(f);
                        }
                    }
                }
            } else {
                // Without animation.xml, frames follow zip entry order with a 100 delay and
                // endless repeat.
                repeatCount = 0;
                for (String name : filenames) {
                    Bitmap bmp = bitmaps.get(name);
                    if (bmp != null) {
                        SlideFrame f = new SlideFrame();
                        f.bitmap = bmp;
                        f.delay = 100;
                        synchronized (frames) {
                            frames.add(f);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Frames added before a failure stay, so a partly read zip can still play.
            ErrorLogger.log(ex);
        } finally {
            StreamCloser.closeQuietly(zip);
        }
        // #endregion

        infinite = repeatCount == 0;
        if (frames != null && frames.size() > 0) {
            SlidePlayTask t = new SlidePlayTask(this, 0,
                    !slideMode);
            new Thread(t).start();
            return true;
        }
        return false;
    }
    // #endregion
}
