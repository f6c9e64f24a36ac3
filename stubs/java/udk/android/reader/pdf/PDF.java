package udk.android.reader.pdf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.AnnotationService;
import core.DetachedSignature;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.form.FormService;

/**
 * Stand-in for the PDF engine's document. There is no renderer: a document knows its file, its
 * page count and the size of its first media box (read from the file's text), the current page and
 * zoom, and its form fields. Saving writes the opened file's bytes.
 */
public class PDF {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private String filePath;
    private byte[] content = new byte[0];
    private int pageCount = 0;
    private float pageWidth = 595f;
    private float pageHeight = 842f;
    private int page = 1;
    private float zoom = 1f;
    private final FormService formService = new FormService();
    private final AnnotationService annotationService = new AnnotationService(this);

    /** Reads the file; false when it can't be read or holds no page. */
    public boolean open(String path) {
        try {
            File f = new File(path);
            byte[] data = new byte[(int) f.length()];
            InputStream in = new FileInputStream(f);
            try {
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
            } finally {
                in.close();
            }
            String text = new String(data, StandardCharsets.ISO_8859_1);
            int pages = 0;
            Matcher m = PAGE.matcher(text);
            while (m.find()) {
                pages++;
            }
            if (pages == 0) {
                return false;
            }
            Matcher box = MEDIA_BOX.matcher(text);
            if (box.find()) {
                pageWidth = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
                pageHeight = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            }
            filePath = path;
            content = data;
            pageCount = pages;
            page = 1;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public byte[] getContent() {
        return content;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public int getPageWidth(int page, float zoom) {
        return (int) (pageWidth * zoom);
    }

    public int getPageHeight(int page, float zoom) {
        return (int) (pageHeight * zoom);
    }

    public FormService getFormService() {
        return formService;
    }

    public AnnotationService getAnnotationService() {
        return annotationService;
    }

    public Annotation getAnnotation(int page, String name) {
        return annotationService.find(page, name);
    }

    /** Page images can't be put into the file without an engine. */
    public void appendImage(Bitmap image, int page, float zoom, int left, int top, int right, int bottom,
                            boolean keepRatio, boolean flatten, String name) throws PDFException {
        if (page < 1 || page > pageCount) {
            throw new PDFException("no page " + page);
        }
    }

    public void flattenAllFormField(boolean keepValues) {
    }

    public void signDetachedCommit(DetachedSignature signature) {
    }

    public void save() {
    }

    public void saveWrite(OutputStream out) throws IOException {
        out.write(content);
        out.flush();
    }
}
