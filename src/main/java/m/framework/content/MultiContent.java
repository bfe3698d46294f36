/*
 * Joins other Content parts into one, in the order they were added. Its stream hands over each
 * part's stream in turn, its text is the parts' text concatenated, and its length is the sum of
 * theirs.
 */
package m.framework.content;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class MultiContent extends Content {
    private ArrayList<Content> parts = new ArrayList();

    /**
     * Returns this so calls can be chained. Adding the same part twice makes it appear twice in
     * the stream, text and length.
     */
    public MultiContent add(Content content) throws Throwable {
        this.parts.add(content);
        return this;
    }

    @Override
    protected InputStream openStream() throws Throwable {
        // Every part's stream is opened here before any is read, so each part's openStream runs
        // once per call, in add order.
        ConcatStream concatStream = new ConcatStream();
        Iterator iterator = this.parts.iterator();
        while (iterator.hasNext())
            concatStream.addStream(((Content) iterator.next()).openStream());
        return concatStream;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.parts.iterator();
        while (iterator.hasNext())
            builder.append(((Content) iterator.next()).toString());
        return builder.toString();
    }

    @Override
    protected long length() throws Throwable {
        Iterator iterator = this.parts.iterator();
        long l;
        // Sums each part's length. For example, parts of 5 and 3 bytes give 8, and with no parts
        // the result is 0.
        for (l = 0L; iterator.hasNext(); l += ((Content) iterator.next()).length());
        return l;
    }
}
