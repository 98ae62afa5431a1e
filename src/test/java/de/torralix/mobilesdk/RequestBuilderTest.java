/*
 * Tests RequestBuilder, which turns a scheme, host, method, path segments and parameters into an
 * OkHttp Request, together with HTTPParams, which flattens nested parameters into bracketed keys.
 * The checks cover URL encoding of paths and list queries, form bodies for POST, PUT and PATCH,
 * empty bodies for DELETE and a bare POST, and multipart bodies with progress once a file is
 * present. They also cover a Java serialization round trip of a builder. One test sends a real
 * request to a local HttpServer to see the bytes that go over the wire.
 */
package de.torralix.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /**
     * Pairs alternating keys and values in insertion order, so the encoded strings asserted below
     * have a fixed order. An odd argument count fails with an index error on the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Writes the body into an okio buffer and reads it back as UTF-8. This also drives any
     * progress listener on the body.
     */
    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void aGetCarriesItsPathQueryAndHeaders() {
        // addPath("a/b") stays a single segment with its slash encoded as %2F. A list value
        // repeats its key with encoded brackets, so types [1, 3] becomes
        // types%5B%5D=1&types%5B%5D=3.
        Request request = new RequestBuilder("http", "127.0.0.1:8640", RequestBuilder.Method.GET, "Bearer abc", "cars")
                .addPath("cars").addPath("a/b").addQueryParams(map("page", 2, "types", Arrays.asList(1, 3))).build();
        assertEquals("GET", request.method());
        assertEquals("http://127.0.0.1:8640/cars/a%2Fb?page=2&types%5B%5D=1&types%5B%5D=3", request.urlString());
        assertEquals("Bearer abc", request.header("Authorization"));
        assertEquals("OCC Android SDK 1.0", request.header("User-Agent"));
        assertEquals("cars", request.tag());
        assertNull(request.body());

        // The two-argument constructor adds no Authorization header.
        assertNull(new RequestBuilder("http", "127.0.0.1").build().header("Authorization"));
    }

    @Test
    public void postPutAndPatchSendFormBodiesAndDeleteAnEmptyOne() throws Exception {
        for (RequestBuilder.Method method : Arrays.asList(RequestBuilder.Method.POST, RequestBuilder.Method.PUT, RequestBuilder.Method.PATCH)) {
            // The "car" root wraps each key, so name becomes car[name], shown encoded as
            // car%5Bname%5D.
            Request request = new RequestBuilder("http", "127.0.0.1").setMethod(method).addParams(map("name", "Golf", "seats", 5), "car").build();
            assertEquals(method.name(), request.method());
            assertEquals("application/x-www-form-urlencoded", request.body().contentType().toString());
            assertEquals("car%5Bname%5D=Golf&car%5Bseats%5D=5", body(request));
        }
        // A POST without parameters still gets a body, of length 0, and so does a DELETE.
        Request empty = new RequestBuilder("http", "127.0.0.1").setMethod(RequestBuilder.Method.POST).build();
        assertEquals(0, empty.body().contentLength());

        Request delete = new RequestBuilder("http", "127.0.0.1").setMethod(RequestBuilder.Method.DELETE).addPath("cars").build();
        assertEquals("DELETE", delete.method());
        assertEquals(0, delete.body().contentLength());
    }

    @Test
    public void filesGoAsMultipartWithProgressAndMissingFilesAreLeftOut() throws Exception {
        File picture = File.createTempFile("car", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[5000]);
        }
        final List<long[]> progress = new ArrayList<>();
        // The listener records each written and total pair the body reports while it is written
        // out.
        Request request = new RequestBuilder("http", "127.0.0.1").setMethod(RequestBuilder.Method.POST)
                .setProgressListener((written, total) -> progress.add(new long[]{written, total}))
                .addParams(map("title", "Golf", "picture", picture, "missing", new File(picture.getPath() + ".gone"))).build();

        assertTrue(request.body().contentType().toString().startsWith("multipart/form-data"));
        String body = body(request);
        assertTrue(body.contains("name=\"title\""));
        assertTrue(body.contains("name=\"picture\"; filename=\"" + picture.getName() + "\""));
        // The entry whose file does not exist leaves no part in the body, while the title and the
        // picture with its file name do appear.
        assertTrue(!body.contains("name=\"missing\""));
        // The last report covers all 5000 bytes of the file, and there must be more than one
        // report in total.
        long[] last = progress.get(progress.size() - 1);
        assertEquals(5000, last[0]);
        assertEquals(5000, last[1]);
        assertTrue(progress.size() > 1);
    }

    @Test
    public void aPostWhoseOnlyFileIsMissingArrivesAsAnEmptyMultipartBody() throws Exception {
        final String[] received = new String[2];
        // Port 0 lets the system pick a free port. The handler stores the Content-Type and the raw
        // body, then answers 204 with no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            received[1] = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            Request request = new RequestBuilder("http", "127.0.0.1:" + server.getAddress().getPort())
                    .setMethod(RequestBuilder.Method.POST).addPath("pictures")
                    .addParams(map("picture", new File("missing-picture.png"))).build();
            assertEquals(204, new OkHttpClient().newCall(request).execute().code());
        } finally {
            server.stop(0);
        }
        assertTrue(received[0].startsWith("multipart/form-data; boundary="));
        // Everything after "boundary=" is the boundary, and the body must be only the closing
        // delimiter, because the sole file part was left out.
        String boundary = received[0].substring(received[0].indexOf("boundary=") + "boundary=".length());
        assertEquals("--" + boundary + "--\r\n", received[1]);
    }

    @Test
    public void aSerializedBuilderBuildsTheSameRequestWithoutItsProgressListener() throws Exception {
        // The builder is only built and compared, never sent, so the host is never contacted.
        RequestBuilder builder = new RequestBuilder("https", "example.invalid", RequestBuilder.Method.PUT, "Bearer abc", "tag")
                .addPath("users").addQueryParams(map("lang", "de")).addParams(map("name", "Anna"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(builder);
        }
        RequestBuilder copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (RequestBuilder) in.readObject();
        }
        Request original = builder.build();
        Request restored = copy.build();
        assertEquals(original.urlString(), restored.urlString());
        assertEquals("PUT", restored.method());
        assertEquals("Bearer abc", restored.header("Authorization"));
        assertEquals("tag", restored.tag());
        assertEquals(body(original), body(restored));
    }

    @Test
    public void nestedMapsAndListsFlattenUnderTheirRoot() {
        final List<String> seen = new ArrayList<>();
        File file = new File("picture.png");
        // Each leaf reaches the listener as a string or a file parameter under the root "r". Map
        // keys nest in brackets, list items get [], and the null entry "none" yields nothing.
        new HTTPParams(new HTTPParams.ParameterListener() {
            @Override
            public void onAddParameter(HTTPParams.StringParameter parameter) {
                seen.add(parameter.getKey() + "=" + parameter.getValue());
            }

            @Override
            public void onAddParameter(HTTPParams.FileParameter parameter) {
                seen.add(parameter.getKey() + "=file:" + parameter.getValue().getName());
            }
        }).add(map("user", map("name", "Anna", "address", map("city", "Köln")), "tags", Arrays.asList("a", "b"),
                "rows", Collections.singletonList(map("x", 1)), "none", null, "picture", file), "r");
        assertEquals(Arrays.asList("r[user][name]=Anna", "r[user][address][city]=Köln", "r[tags][]=a", "r[tags][]=b",
                "r[rows][][x]=1", "r[picture]=file:picture.png"), seen);
    }
}
