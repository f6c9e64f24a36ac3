package core;

import pdfcore.FieldTapEvent;
import pdfcore.FormEvents;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of a tapped form field: it becomes the last field and
 * the app is told.
 */
public class FormFieldHandler implements PDFViewFormListener {
    private final FormView view;

    public FormFieldHandler(FormView view) {
        this.view = view;
    }

    @Override
    public void onFieldTapped(FormFieldEvent event) {
        FormView.setLastField(view, event.fieldName);
        if (FormEvents.instance != null && FormEvents.instance.fieldListener != null) {
            FormEvents.instance.fieldListener.onFormFieldTapped(new FieldTapEvent(event.fieldName, event.typeName));
        }
    }
}
