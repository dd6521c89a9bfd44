/*
 * Checks that IpInfoFetcher reports IP type 4 or 6 from the address a local HttpServer returns. A
 * failed or unparsable answer keeps the type last found, or gives 4 for a fetcher that has found
 * none. The server's handler sends whatever the volatile code and body fields hold, and get sets
 * them before each fetch, so one server covers every case.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Map;

import okhttp3.HttpUrl;
import testutil.Wait;

// IpInfoFetcher against a local HttpServer that stands in for the lookup host.
@RunWith(RobolectricTestRunner.class)
public class IpInfoFetcherTest {
    volatile int code;
    volatile String body;

    int get(IpInfoFetcher f, int c, String b) {
        code = c;
        body = b;
        var t = f.get();
        Wait.until(t::isCompleted);
        return t.getResult().type;
    }

    @Test
    public void typeFollowsTheAnswerAndFailuresFallBack() throws Exception {
        var s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            byte[] b = body.getBytes();
            x.sendResponseHeaders(code, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        var n = new OkHttpNetworkLayer("http://127.0.0.1:" + s.getAddress().getPort() + "/") {
            // Every request goes to the layer's baseUrl, the local server, whatever host the
            // fetcher asks for.
            public HttpUrl buildUrl(String u, String p, Map<String, String> q) {
                return super.buildUrl(baseUrl, p, q);
            }
        };
        var f = new IpInfoFetcher(n);
        // A new fetcher, so this 500 has no earlier answer to keep and falls back to 4.
        assertEquals(4, get(new IpInfoFetcher(n), 500, "no"));
        assertEquals(4, get(f, 200, "{\"ip\":\"1.2.3.4\"}"));
        assertEquals(6, get(f, 200, "{\"ip\":\"2001:db8::1\"}"));
        assertEquals(6, get(f, 503, "down"));
        assertEquals(6, get(f, 200, "not json"));
        s.stop(0);
    }
}
