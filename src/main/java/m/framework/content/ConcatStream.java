/*
 * One InputStream over several others: it reads each added stream to its end, in the order they
 * were added, then moves on to the next. Closing it closes every added stream.
 */
package m.framework.content;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConcatStream extends InputStream {
    private ArrayList<InputStream> streams = new ArrayList<InputStream>();

    /**
     * Index of the stream being read; streams before it have reached their end.
     */
    private int current;

    public void addStream(InputStream stream) {
        this.streams.add(stream);
    }

    @Override
    public int read() throws IOException {
        while (this.current < this.streams.size()) {
            int b = this.streams.get(this.current).read();
            if (b != -1)
                return b;
            this.current++;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (count == 0)
            return 0;
        while (this.current < this.streams.size()) {
            int read = this.streams.get(this.current).read(buffer, offset, count);
            if (read > 0)
                return read;
            this.current++;
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        if (this.current < this.streams.size())
            return this.streams.get(this.current).available();
        return 0;
    }

    @Override
    public void close() throws IOException {
        for (InputStream stream : this.streams)
            stream.close();
    }
}
