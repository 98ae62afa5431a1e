package de.torralix.mobilesdk;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

/**
 * Builds the multipart body of a request that carries files; hands the parts on to OkHttp's
 * MultipartBuilder.
 */
class FixedMultipartBuilder {

    private final MultipartBuilder mBuilder = new MultipartBuilder();

    public FixedMultipartBuilder type(MediaType type) {
        mBuilder.type(type);
        return this;
    }

    public FixedMultipartBuilder addFormDataPart(String name, String value) {
        mBuilder.addFormDataPart(name, value);
        return this;
    }

    public FixedMultipartBuilder addFormDataPart(String name, String filename, RequestBody body) {
        mBuilder.addFormDataPart(name, filename, body);
        return this;
    }

    public RequestBody build() {
        return mBuilder.build();
    }
}
