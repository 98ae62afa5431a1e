/*
 * Assembles an OkHttp request from a URL built step by step, an HTTP method, optional
 * authorization and tag, and parameters split into query, form and file parts. The setters and add
 * methods all return the same builder for chaining, and build() reads the gathered state to pick
 * headers and a body type. Instances are serializable through custom writeObject/readObject, which
 * store the URL as a string. After deserialization that parsed URL takes the place of the
 * builder's URL parts.
 */
package de.torralix.mobilesdk;

import android.net.Uri;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class RequestBuilder implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * Every file part is sent with this one generic binary type, whatever the file holds.
     */
    private static final MediaType MEDIA_TYPE_BINARY = MediaType.parse("application/octet-stream");

    public enum Method {
        GET, POST, PUT, DELETE, PATCH;
    }

    private String mAuthorization = null;
    private Method mMethod = Method.GET;
    private String mTag;
    private final Uri.Builder mUriBuilder = new Uri.Builder();
    /**
     * Set only by readObject. Once non-null, getUri returns it and ignores mUriBuilder.
     */
    private Uri mUri = null;
    private List<HTTPParams.StringParameter> mFormParams = new LinkedList<>();
    private List<HTTPParams.FileParameter> mFileParams = new LinkedList<>();
    /**
     * Not written by writeObject, so a deserialized builder has no listener.
     */
    private ProgressRequestBody.ProgressListener mProgressListener = null;

    public RequestBuilder(String scheme, String host) {
        setScheme(scheme).setAuthority(host);
    }

    public RequestBuilder(String scheme, String host, Method method, String authorization, String tag) {
        this(scheme, host);
        // The two-argument constructor runs first, so scheme and host are set before method,
        // authorization and tag.
        setMethod(method).setAuthorization(authorization).setTag(tag);
    }

    public RequestBuilder setAuthorization(String authorization) {
        mAuthorization = authorization;
        return this;
    }

    public RequestBuilder setMethod(Method method) {
        mMethod = method;
        return this;
    }

    public RequestBuilder setTag(String tag) {
        mTag = tag;
        return this;
    }

    public RequestBuilder setScheme(String scheme) {
        mUriBuilder.scheme(scheme);
        return this;
    }

    public RequestBuilder setAuthority(String host) {
        // Uses the encoded variant, so the value goes in as given and must already be escaped; a
        // port such as "host:8080" can be part of it.
        mUriBuilder.encodedAuthority(host);
        return this;
    }

    public RequestBuilder setProgressListener(ProgressRequestBody.ProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    public RequestBuilder addPath(String path) {
        // appendPath escapes the segment, so "a/b" becomes a single segment with the slash
        // encoded, not two segments.
        mUriBuilder.appendPath(path);
        return this;
    }

    public RequestBuilder addQueryParams(Map<String, Object> parameter) {
        return addQueryParams(parameter, null);
    }

    /**
     * HTTPParams turns the map, under the optional root, into parameters and calls back for each
     * one. String values go into the query string and file values are dropped, since a query
     * cannot carry files.
     */
    public RequestBuilder addQueryParams(Map<String, Object> parameter, String root) {
        new HTTPParams(new HTTPParams.ParameterListener() {
            @Override
            public void onAddParameter(HTTPParams.StringParameter parameter) {
                mUriBuilder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }

            @Override
            public void onAddParameter(HTTPParams.FileParameter parameter) {
                //not applicable
            }
        }).add(parameter, root);
        return this;
    }

    public RequestBuilder addParams(Map<String, Object> parameter) {
        return addParams(parameter, null);
    }

    /**
     * String values are collected as form fields and file values as file parts. Repeated calls
     * append, so keys can repeat. Neither list is used unless the method is POST, PUT or PATCH.
     */
    public RequestBuilder addParams(Map<String, Object> parameter, String root) {
        new HTTPParams(new HTTPParams.ParameterListener() {
            @Override
            public void onAddParameter(HTTPParams.StringParameter parameter) {
                mFormParams.add(parameter);
            }

            @Override
            public void onAddParameter(HTTPParams.FileParameter parameter) {
                mFileParams.add(parameter);
            }
        }).add(parameter, root);
        return this;
    }

    private Uri getUri() {
        // A deserialized builder uses its stored URL; otherwise the URL is built fresh from the
        // current parts on each call.
        return (mUri != null) ? mUri : mUriBuilder.build();
    }

    public String toUrl() {
        return getUri().toString();
    }

    private RequestBody paramsAsFormEncoding() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (HTTPParams.StringParameter param : mFormParams) {
            builder.add(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    /**
     * Only used when at least one file parameter exists; string fields go into the same multipart
     * form. Files that do not exist on disk are skipped without an error. When a listener is set,
     * it is shared by every file part.
     */
    private RequestBody paramsAsFixedMultipart() {
        FixedMultipartBuilder builder = new FixedMultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        for (HTTPParams.StringParameter param : mFormParams) {
            builder.addFormDataPart(param.getKey(), param.getValue());
        }
        for (HTTPParams.FileParameter param : mFileParams) {
            if (param.getValue().exists()) {
                RequestBody requestBody;
                if (mProgressListener != null) {
                    requestBody = new ProgressRequestBody(MEDIA_TYPE_BINARY, param.getValue(), mProgressListener);
                } else {
                    requestBody = RequestBody.create(MEDIA_TYPE_BINARY, param.getValue());
                }
                builder.addFormDataPart(param.getKey(), param.getValue().getName(), requestBody);
            }
        }
        return builder.build();
    }

    /**
     * The body depends on the method and the parameters. For example, POST with one string
     * parameter and no files gives a form-encoded body, and adding one file switches to multipart.
     */
    Request build() {
        Request.Builder request = new Request.Builder()
                .tag(mTag)
                .url(toUrl())
                .header("User-Agent", "OCC Android SDK 1.0");
        if (mAuthorization != null) {
            request.header("Authorization", mAuthorization);
        }

        RequestBody body = null;
        // GET and DELETE never get a body here, so any form or file parameters are ignored for
        // them.
        if (mMethod == Method.POST || mMethod == Method.PUT || mMethod == Method.PATCH) {
            // Methods with a body need a non-null one, so an empty body with no media type is used
            // when there are no parameters.
            if (mFormParams.isEmpty() && mFileParams.isEmpty()) {
                // no parameters -> empty body
                body = RequestBody.create(null, "");
            } else if (mFileParams.isEmpty()) {
                body = paramsAsFormEncoding();
            } else {
                body = paramsAsFixedMultipart();
            }
        }

        if (body != null) {
            if (mMethod == Method.POST) {
                request.post(body);
            } else if (mMethod == Method.PUT) {
                request.put(body);
            } else if (mMethod == Method.PATCH) {
                request.patch(body);
            }
        }
        // DELETE is sent without a body, even if parameters were added.
        if (mMethod == Method.DELETE) {
            request.delete();
        }
        return request.build();
    }

    /**
     * Writes the fields in a fixed order that readObject must read back in the same order. The URL
     * is stored as the builder's string form, and the progress listener is left out.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.writeObject(mAuthorization);
        s.writeObject(mMethod);
        s.writeObject(mUriBuilder.toString());
        s.writeObject(mTag);
        s.writeObject(mFormParams);
        s.writeObject(mFileParams);
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        mAuthorization = (String) s.readObject();
        mMethod = (Method) s.readObject();
        // Parsing the stored string restores the full URL without rebuilding mUriBuilder.
        mUri = Uri.parse((String) s.readObject());
        mTag = (String) s.readObject();
        //noinspection unchecked
        mFormParams = (List<HTTPParams.StringParameter>) readObjectAndCast(s);
        //noinspection unchecked
        mFileParams = (List<HTTPParams.FileParameter>) readObjectAndCast(s);
    }

    @SuppressWarnings("unchecked")
    private static <T> T readObjectAndCast(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        return (T) stream.readObject();
    }

}
