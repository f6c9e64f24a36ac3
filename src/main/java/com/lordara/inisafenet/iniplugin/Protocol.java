/*
 * Interface that reports a protocol's name, protocol version and implementation version.
 */
package com.lordara.inisafenet.iniplugin;

public interface Protocol {

    public abstract String getProtocolName();

    public abstract String getProtocolVersion();

    public abstract String getImplementationVersion();
}
