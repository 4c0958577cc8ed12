/*
 * Points the product API's own Retrofit client at a local HttpServer that answers every request
 * with the current body, then checks how the client treats responses. A JSON object wrapped in
 * surrounding text is parsed into a product, while bodies that are all JSON, hold no JSON, or are
 * empty reach the caller unchanged.
 */
package me.velraren.json;

import com.dravovel.app.webservice.lanlanlife.LanlanlifeClient;
import com.dravovel.app.webservice.lanlanlife.ProductService;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

/** The product API's own client, with a local server in the test as its HTTP proxy answering {@link #body}. */
public class JsonBodyInterceptorTest {
    static HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it before
     * each call.
     */
    static volatile String body;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress later reports for the proxy.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // For HttpServer, -1 means no body, as the empty case needs, while 0 would mean a
            // chunked body.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    static Retrofit productApi() {
        Retrofit r = LanlanlifeClient.Companion.getRetrofit(LanlanlifeClient.companion);
        // Going through an HTTP proxy sends each request to the local server whatever its host,
        // while newBuilder keeps the client's interceptors.
        OkHttpClient c = ((OkHttpClient) r.callFactory()).newBuilder()
                .proxy(new Proxy(Proxy.Type.HTTP, server.getAddress())).build();
        return r.newBuilder().client(c).build();
    }

    @Test
    public void productIsParsedFromABodyWrappedInText() {
        body = "/**/cb({\"status\":{},\"result\":{\"itemId\":\"42\",\"title\":\"Dress\"}});\n";
        ProductService srv = productApi().create(ProductService.class);
        assertEquals("Dress", srv.getItemInfo("42").blockingFirst().getResult().getTitle());
    }

    @Test
    public void bodyAllJsonOrWithoutJsonIsUnchanged() throws Exception {
        OkHttpClient client = (OkHttpClient) productApi().callFactory();
        for (String b : new String[]{"{\"a\":{\"b\":1}}", "[{\"a\":1},{\"b\":2}]", "not found", "a}b{c", ""}) {
            body = b;
            Request req = new Request.Builder().url("http://www.lanlanlife.com/product/itemInfo").build();
            assertEquals(b, client.newCall(req).execute().body().string());
        }
    }
}
