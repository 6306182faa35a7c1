/*
 * Helper that drains an input stream into an output stream in 4096-byte chunks and reports how
 * many bytes it moved.
 */
package resto.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

public class StreamUtils {

    private static final int BUFFER_SIZE = 4096;

    /**
     * Копирует всё содержимое входного потока в выходной.
     */
    public static long copy(@NotNull InputStream in, @NotNull OutputStream out) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        long count = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            count += read;
        }
        // Flushes once at the end; neither stream is closed, so the caller still owns both.
        out.flush();
        return count;
    }
}
