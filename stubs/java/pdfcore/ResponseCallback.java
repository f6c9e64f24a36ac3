package pdfcore;

/**
 * Stand-in for the PDF form SDK's answer callback of a server call made for a form page.
 */
public interface ResponseCallback<T, E> {
    void onResponse(T response);

    void onFailure();
}
