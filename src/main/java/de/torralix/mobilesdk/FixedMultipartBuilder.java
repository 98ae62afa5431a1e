package de.torralix.mobilesdk;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Builds the multipart body of a request that carries files; hands the parts on to OkHttp's
 * MultipartBuilder. Unlike that builder, a body without any part is no error: it holds just the
 * closing boundary.
 */
class FixedMultipartBuilder {

    private final String mBoundary = UUID.randomUUID().toString();
    private final MultipartBuilder mBuilder = new MultipartBuilder(mBoundary);
    private MediaType mType = MultipartBuilder.MIXED;
    private boolean mHasParts;

    public FixedMultipartBuilder type(MediaType type) {
        mBuilder.type(type);
        mType = type;
        return this;
    }

    public FixedMultipartBuilder addFormDataPart(String name, String value) {
        mBuilder.addFormDataPart(name, value);
        mHasParts = true;
        return this;
    }

    public FixedMultipartBuilder addFormDataPart(String name, String filename, RequestBody body) {
        mBuilder.addFormDataPart(name, filename, body);
        mHasParts = true;
        return this;
    }

    public RequestBody build() {
        if (!mHasParts) {
            return RequestBody.create(MediaType.parse(mType + "; boundary=" + mBoundary),
                    ("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return mBuilder.build();
    }
}
