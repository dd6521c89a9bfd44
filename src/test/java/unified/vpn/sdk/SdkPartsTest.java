/*
 * Three unrelated checks. TransportErrorCollector gathers errors added within processDelayMillis
 * into one batch, passes it to its processors, and answers every waiting callback with the result:
 * here r from the second processor, after the first returns null. AuthConfigPatch and RoutesPatch
 * write credentials and routes into a Hydra JSON config. VpnConfigMetaData reads an int from
 * application meta-data or fails with a message naming the missing key.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import testutil.Wait;
import unified.vpn.sdk.service.config.R;

// Transport error flush, Hydra config patches, VPN config meta-data.
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    @Test
    public void errorsFlushOnceThroughProcessors() {
        int old = TransportErrorCollector.processDelayMillis;
        // Shortened so the test waits less, and restored in finally since the field is static.
        TransportErrorCollector.processDelayMillis = 200;
        try {
            TransportErrorCollector c = new TransportErrorCollector();
            VpnException e1 = new VpnException("1"), e2 = new VpnException("2"), r = new VpnException("r");
            List<Object> runs = new CopyOnWriteArrayList<>(), answers = new CopyOnWriteArrayList<>();
            c.processors.add(l -> { runs.add(l); return null; });
            c.processors.add(l -> r);
            CompletableCallback cb = new CompletableCallback() {
                public void complete() { answers.add("ok"); }
                public void error(VpnException e) { answers.add(e); }
            };
            c.addError(e1, cb);
            c.addError(e2, cb);
            Wait.until(() -> answers.size() == 2);
            // Both errors reached the first processor together, in a single call.
            assertEquals(List.of(List.of(e1, e2)), runs);
            // Each of the two callbacks gets r through error, not a completion.
            assertEquals(List.of(r, r), answers);
        } finally {
            TransportErrorCollector.processDelayMillis = old;
        }
    }

    @Test
    public void patchesWriteTheirPaths() throws Exception {
        JSONObject root = new JSONObject("{\"sd\":{\"a\":1}}");
        JsonPatchHelper h = new JsonPatchHelper(root);
        RoutesConfig rc = new RoutesConfig(Map.of("k", List.of("1.1.1.1", "2.2.2.2")));
        PartnerApiCredentials cr = new Gson().fromJson("{\"username\":\"u\",\"password\":\"p\"}", PartnerApiCredentials.class);
        // AuthConfigPatch stores username and password under modules.tranceport as auth_string and
        // hash. RoutesPatch adds one section per IP of route k under sd.routes, each with sni_tag
        // default, and keeps sd.a.
        for (HydraConfigPatch p : new HydraConfigPatch[]{new AuthConfigPatch(), new RoutesPatch()}) p.apply(h, rc, cr);
        String s = "{\"servers\":[{\"ips\":[\"%s\"],\"sni_tag\":[\"default\"]}]}";
        // The string comparison relies on org.json keeping keys in insertion order, as Android's
        // JSONObject does.
        assertEquals("{\"sd\":{\"a\":1,\"routes\":{\"k\":{\"sections\":[" + String.format(s, "1.1.1.1") + ","
                + String.format(s, "2.2.2.2") + "]}}},\"modules\":{\"tranceport\":{\"auth_string\":\"u\",\"hash\":\"p\"}}}",
                root.toString());
    }

    @Test
    public void metaDataIntOrConfigError() {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle md = new Bundle();
        md.putInt("cfg", 7);
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = md;
        assertEquals(7, VpnConfigMetaData.getMetaDataInt(ctx, "cfg", R.raw.vpn_config_error));
        try {
            // A missing key throws, with a message that names it and points at
            // AndroidManifest.xml.
            VpnConfigMetaData.getMetaDataInt(ctx, "none", R.raw.vpn_config_error);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing VPN config meta-data none. Add it to the application in AndroidManifest.xml.", e.getMessage());
        }
    }
}
