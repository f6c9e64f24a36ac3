/*
 * Exception that gathers other exceptions in a Vector so that several failures can travel as one
 * thrown object. exceptionHandler either reuses an incoming ExceptionList or wraps the exception
 * in a new one titled with the class name, and then appends the exception. toString shows only the
 * message, framed by rule lines when prettyPrint is set.
 */
package com.lordara.inisafenet.iniplugin;

import java.util.Enumeration;
import java.util.Vector;

public class ExceptionList extends LordaraException {

    private static final String PRETTY_WHOLE_HEADER = "===============================================\n";
    private static final String PRETTY_PART_HEADER = "-----------------------------------------------\n";
    private Vector errList = new Vector();
    private boolean stackTrace;
    private boolean prettyPrint;

    public ExceptionList() {
        this("ExceptionList");
    }

    public ExceptionList(String message) {
        this(message, true);
    }

    public ExceptionList(String message, boolean stacktrace) {
        super(message);
        stackTrace = false;
        prettyPrint = false;
        stackTrace = stacktrace;
    }

    public static ExceptionList exceptionHandler(Class class1, Exception exception) {
        ExceptionList exceptionlist;
        if (exception instanceof ExceptionList) {
            exceptionlist = (ExceptionList) exception;
        } else {
            exceptionlist = new ExceptionList(class1.getName());
        }
        exceptionlist.add(exception);
        return exceptionlist;
    }

    public void add(Exception exception) {
        errList.addElement(exception);
    }

    public Enumeration elements() {
        return errList.elements();
    }

    public boolean getPrettyPrint() {
        return prettyPrint;
    }

    public boolean isEmpty() {
        return errList.isEmpty();
    }

    public void remove(Exception exception) {
        // Removes only the first element equal to the argument, compared with equals.
        errList.removeElement(exception);
    }

    public void setPrettyPrint(boolean flag) {
        prettyPrint = flag;
    }

    public String toString() {
        Enumeration enumeration = errList.elements();
        StringBuffer stringbuffer = new StringBuffer();
        if (prettyPrint) stringbuffer.append(PRETTY_WHOLE_HEADER);
        // The listed exceptions are not printed. With prettyPrint on, the output is a rule line, a
        // blank line, the message, a newline, and a closing rule line.
        stringbuffer.append("\n").append(getMessage()).append("\n");
        if (prettyPrint) {
            stringbuffer.append(PRETTY_WHOLE_HEADER);
        }
        return stringbuffer.toString();
    }

}
