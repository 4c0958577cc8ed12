/*
 * Declares a closeable source that reads bytes into an okio Buffer and exposes a Timeout.
 */
package buffer;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    public long read(Buffer sink, long byteCount) throws IOException;
    public Timeout timeout();
    @Override
    public void close() throws IOException;
}
