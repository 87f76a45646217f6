/*
 * Uploads a file as a multipart/form-data request body and reports bytes written to an
 * UploadProgressListener as OkHttp streams it. The file body is created once in the constructor,
 * and each RequestBody method delegates to it. writeTo wraps the caller's sink in a counting
 * ForwardingSink so each write updates the listener. The buffered wrapper is created on the first
 * writeTo and kept for later calls.
 */
package network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private UploadProgressListener listener;

    private BufferedSink bufferedSink;

    public ProgressRequestBody(File file, UploadProgressListener listener) {
        // The media type is fixed; the file's own type is not inspected.
        this.delegate = create(MediaType.parse("multipart/form-data"), file);
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // The counters live in the anonymous sink, so progress accumulates over every write
            // through this one wrapper.
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and cached. If the delegate reports 0,
                // it is requested again on each write.
                if (0 == contentLength) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                // done is true only when the running count equals the length exactly; a 1000-byte
                // file written as 600 then 400 reports (600, 1000, false), then (1000, 1000,
                // true).
                listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (null == bufferedSink) {
           bufferedSink = Okio.buffer(wrapSink(sink));
        }
        delegate.writeTo(bufferedSink);
        // Flushing pushes Okio's buffered bytes through the counting sink, so the final progress
        // call fires before writeTo returns.
        bufferedSink.flush();
    }
}
