/*
 * A piece of content that can be read as a stream of bytes, measured in bytes and shown as text.
 * ByteArrayContent holds its bytes in memory; MultiContent joins other parts into one.
 */
package m.framework.content;

import java.io.InputStream;

public abstract class Content {
    /**
     * Opens a new stream over the content's bytes, from the first one.
     */
    protected abstract InputStream openStream() throws Throwable;

    /**
     * The number of bytes that openStream hands over.
     */
    protected abstract long length() throws Throwable;

    /**
     * The content as text.
     */
    @Override
    public abstract String toString();
}
