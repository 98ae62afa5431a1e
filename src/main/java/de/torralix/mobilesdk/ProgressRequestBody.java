/*
 * Streams a file into OkHttp's sink in reads of at most 2048 bytes. After each read it flushes and
 * reports the running total against the file's length.
 */
package de.torralix.mobilesdk;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body that streams a file and tells its listener how many bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    /**
     * The largest read per step; each read triggers one progress call, so a 5000-byte file reports
     * 2048, 4096 and then 5000.
     */
    private static final int SEGMENT_SIZE = 2048;

    private final MediaType mContentType;
    private final File mFile;
    private final ProgressListener mListener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        mContentType = contentType;
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() {
        // File.length gives 0 for a missing file, so the reported total would be 0.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(mFile)) {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Flushing pushes the segment on before the count is reported, so the progress
                // reflects bytes handed downstream rather than bytes held in the buffer.
                sink.flush();
                mListener.onProgress(written, total);
            }
        }
    }
}
