/*
 * An in-memory Content whose bytes grow by appending and can be read back as a stream, measured as
 * a length, or rendered as hex text.
 */
package m.framework.content;

import m.framework.utils.HexEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ByteArrayContent extends Content {
    /**
     * Null until the first append. openStream and length treat null the same as no bytes.
     */
    private byte[] data;

    /**
     * Builds a new array holding the old bytes followed by the new ones. For example, 3 held bytes
     * plus a 2-byte append give a 5-byte array. Passing null throws from write.
     */
    public ByteArrayContent append(byte[] bytes) throws Throwable {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if ((this.data != null) && (this.data.length > 0))
            stream.write(this.data);
        stream.write(bytes);
        stream.flush();
        this.data = stream.toByteArray();
        stream.close();
        return this;
    }

    @Override
    protected InputStream openStream() throws Throwable {
        if ((this.data != null) && (this.data.length > 0))
            return new ByteArrayInputStream(this.data);
        // Returns an empty stream when there is no data, so callers always get a readable stream
        // rather than null.
        return new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public String toString() {
        return HexEncoder.encode(this.data);
    }

    @Override
    protected long length() throws Throwable {
        if (this.data == null)
            return 0L;
        return this.data.length;
    }
}
