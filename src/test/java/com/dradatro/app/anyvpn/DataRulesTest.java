/*
 * Pins down the data rules of the app's helpers and two screens. It covers tag extraction and
 * config fetching against a local HTTP server, JSON round trips through JsonMapper, bean accessor
 * lookup, and PEM certificate loading. It also checks the free trial label and the account expiry
 * text. Each test runs under Robolectric with HostApp as the application, so process-wide state
 * starts fresh. Most checks feed fixed inputs and compare exact outputs, so a changed rule in the
 * code under test fails on the offending case.
 */
package com.dradatro.app.anyvpn;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.data.LocationInfo;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import app.vpn.config.DeviceInfoExt;
import app.vpn.config.VpnConfig;
import app.vpn.core.ObjectFileWriter;
import app.vpn.data.ConfigFetcher;
import app.vpn.data.RemoteConfig;
import app.vpn.data.ServerInfo;
import app.vpn.data.ServerListResponse;
import app.vpn.util.JsonMapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DataRulesTest {
    /**
     * The certificate test joins two copies of this block so the parsers must handle more than one
     * certificate in one text; the test expects the subject to read CN=a.
     */
    private static final String PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBLzCB16ADAgECAgg87bZmh4ZdWjAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwFh\n"
            + "MCAXDTI2MTIxMjIyNTUzOVoYDzIxMjYxMTE4MjI1NTM5WjAMMQowCAYDVQQDEwFh\n"
            + "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAErxPB2wIgVrGvrZ5u92J2bgXSgGWt\n"
            + "52v8oB8jefnnFVyqDRvpjc4d/S3PrPMTixBU0uoTKFD2jZm4kL0iR6340KMhMB8w\n"
            + "HQYDVR0OBBYEFAOsRKhj1fKtl+TZxinKTA/snci0MAoGCCqGSM49BAMCA0cAMEQC\n"
            + "IG1RbqINmagwEYPWk4AsG2Ty0krZsqpVBE0trQu6ABuLAiAX+Utafj2xB0YnM1PC\n"
            + "t9EOp6xBBITfXPOWE9RkjaM3FA==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Fixture whose names probe accessor lookup: a boxed Boolean field named isShown, a boolean
     * named island that starts with "is" without being a prefix, and a boolean on that has only an
     * isOn getter. The setters have empty bodies because the lookup only needs their names and
     * signatures.
     */
    public static class Flags {
        private Boolean isShown;
        private boolean island;
        private boolean on;

        public Boolean getShown() {
            return isShown;
        }

        public void setShown(Boolean shown) {
        }

        public void setIsland(boolean island) {
        }

        public boolean isOn() {
            return on;
        }
    }

    /**
     * Passes getter true for a getter and false for a setter, and returns only the found method's
     * name, or null when none matches. getDeclaredField throws on a misspelt field, so a typo
     * fails the test instead of returning null.
     */
    private static String accessor(Class<?> cls, String field, boolean getter) throws Exception {
        Method method = ObjectFileWriter.findAccessorMethod(cls, cls.getDeclaredField(field), getter);
        return method == null ? null : method.getName();
    }

    /**
     * Runs every task queued on the paused Robolectric main looper, so posted view updates are
     * done before assertions read them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configTagsAreTakenOnlyWhenAllEightArePresent() throws Exception {
        // An empty URL is enough here because this instance only calls extractTag.
        ConfigFetcher fetcher = new ConfigFetcher("");
        // The first <ca> block wins over later ones. With a newline on both sides the content
        // comes back as X, while the next case shows that a single leading newline is kept.
        assertEquals("X", fetcher.extractTag("ca", "a<ca>\nX\n</ca><ca>Y</ca>"));
        assertEquals("\nX", fetcher.extractTag("ca", "<ca>\nX</ca>"));
        // A missing closing tag yields the empty string, not null.
        assertEquals("", fetcher.extractTag("ca", "<ca>X"));

        // A one-element array lets the handler lambda read a reply that the test changes between
        // calls.
        String[] reply = {""};
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which must match what is written for the
            // body to be complete.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ConfigFetcher remote = new ConfigFetcher("http://127.0.0.1:" + server.getAddress().getPort() + "/cert");
            // The ca value carries JSON-style escapes (backslash-n and backslash-slash), and the
            // expected C/A shows they are unescaped and the newlines around the value dropped.
            String tags = "<ca>\\nC\\/A\\n</ca><cert>T</cert><key>K</key><static_key>S</static_key>"
                    + "<ikev_key>I</ikev_key><remote_id>R</remote_id><username>U</username>";
            reply[0] = tags + "<password>P</password>";
            VpnConfig config = (VpnConfig) remote.call();
            assertEquals(Arrays.asList("C/A", "T", "K", "S", "I", "R", "U", "P"), Arrays.asList(config.openVpn.ca,
                    config.openVpn.cert, config.openVpn.key, config.openVpn.static_key, config.ikve2.ikev_key,
                    config.ikve2.remote_id, config.username, config.password));
            // An empty password tag makes call return null instead of a partly filled config.
            reply[0] = tags + "<password></password>";
            assertNull(remote.call());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void jsonMapperRoundTrips() throws Exception {
        // Parses lenient JSON with unquoted keys and values, serialises it, and parses it again,
        // so a field lost in either direction fails the checks below.
        RemoteConfig remote = JsonMapper.fromJson(JsonMapper.toJson(JsonMapper.fromJson(
                "{cert_url:u,cert_ver:3,tcp_port:[443,80],servers:[{host:h,load:7}]}", RemoteConfig.class)), RemoteConfig.class);
        assertEquals("u", remote.getCert_url());
        assertEquals(3, remote.getCert_ver());
        assertEquals(Arrays.asList(443, 80), remote.getTcp_port());
        assertEquals("h", remote.getServers().get(0).getHost());
        assertEquals(7, remote.getServers().get(0).getLoad());
        // Absent from the input, vip_servers stays null rather than becoming an empty list.
        assertNull(remote.getVip_servers());

        ServerInfo info = new ServerInfo();
        info.ip = "10.0.0.1";
        info.tcpPorts = new String[]{"443", "80"};
        // This value is above the int range, so it checks that pingTime survives as a long.
        info.pingTime = 12345678901L;
        info.isPro = true;
        ServerInfo infoBack = JsonMapper.fromJson(JsonMapper.toJson(info), ServerInfo.class);
        assertEquals(info, infoBack);
        assertArrayEquals(info.tcpPorts, infoBack.tcpPorts);
        assertEquals(12345678901L, infoBack.pingTime);
        assertTrue(infoBack.isPro);

        VpnConfig config = new VpnConfig();
        config.openVpn.ca = "CA";
        config.ikve2.remote_id = "R";
        config.version = 4;
        VpnConfig configBack = JsonMapper.fromJson(JsonMapper.toJson(config), VpnConfig.class);
        assertEquals(Arrays.asList("CA", "R", 4), Arrays.asList(configBack.openVpn.ca, configBack.ikve2.remote_id, configBack.version));

        // The numeric ports in the JSON come back as the strings "1" and "2".
        ServerListResponse list = JsonMapper.fromJson("{servers:[{host:h,tcpPorts:[1,2],isPro:true}]}", ServerListResponse.class);
        assertEquals(Arrays.asList("1", "2"), list.servers.get(0).tcpPorts);
        assertTrue(list.servers.get(0).isPro);

        JSONObject device = new JSONObject(JsonMapper.toJson(new DeviceInfoExt()));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), device.getString("pkg"));
        assertEquals(35, device.getInt("sdk"));
        assertEquals("x", JsonMapper.fromJson("{pkg:x}", DeviceInfoExt.class).pkg);

        // Truncated input, a non-numeric int and an empty string each give null rather than an
        // exception.
        assertNull(JsonMapper.fromJson("{cert_ver:", RemoteConfig.class));
        assertNull(JsonMapper.fromJson("{cert_ver:x}", RemoteConfig.class));
        assertNull(JsonMapper.fromJson("", RemoteConfig.class));
    }

    @Test
    public void accessorNamesFollowTheBeanRules() throws Exception {
        // A plain field gets get or set plus its name with the first letter capitalised, and the
        // underscore is kept.
        assertEquals("getSave_time", accessor(NativeAdClickLimit.class, "save_time", true));
        assertEquals("setSave_time", accessor(NativeAdClickLimit.class, "save_time", false));
        // A primitive boolean field already named isVip uses its own name as the getter.
        assertEquals("isVip", accessor(ServerListResponse.ServerEntry.class, "isVip", true));
        assertEquals("isOn", accessor(Flags.class, "on", true));
        // A boxed Boolean named isShown drops the "is" and uses get and set, unlike the primitive
        // case.
        assertEquals("getShown", accessor(Flags.class, "isShown", true));
        assertEquals("setShown", accessor(Flags.class, "isShown", false));
        // For island the "is" is not treated as a prefix, so the setter is setIsland.
        assertEquals("setIsland", accessor(Flags.class, "island", false));
        // A field with no matching accessor yields null.
        assertNull(accessor(LocationInfo.class, "mCountry", true));
    }

    @Test
    public void certificatesAreReadFromPemTextAndFile() throws Exception {
        // The [[INLINE]] prefix marks the rest as PEM text rather than a path, and both blocks
        // come back.
        Certificate[] inline = ObjectFileWriter.loadCertificates("[[INLINE]]" + PEM + PEM);
        assertEquals(2, inline.length);
        assertEquals("CN=a", ((X509Certificate) inline[1]).getSubjectX500Principal().getName());
        File file = File.createTempFile("cert", ".pem");
        file.deleteOnExit();
        Files.write(file.toPath(), (PEM + PEM).getBytes(StandardCharsets.US_ASCII));
        // Loading by path is expected to return a single certificate from this two-block file,
        // while parseCertificates on the same bytes returns both.
        assertEquals(1, ObjectFileWriter.loadCertificates(file.getPath()).length);
        assertEquals(2, ObjectFileWriter.parseCertificates((PEM + PEM).getBytes(StandardCharsets.US_ASCII)).size());
    }

    @Test
    public void freeTrialTextShowsThePeriod() {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        // Each row pairs a period string with its expected label; lowercase p1w is accepted. A
        // bare D expects the same text as the P1Y before it. P1Y2M, P0D and 7D expect the generic
        // label, and each follows a P1Y row so the text has to change.
        String[][] cases = {{"P3D", "Start 3-day free trial"}, {"p1w", "Start 1-week free trial"},
                {"P2M", "Start 2-month free trial"}, {"P1Y", "Start 1-year free trial"}, {"D", "Start 1-year free trial"},
                {"P1Y2M", "Start free trial"}, {"P1Y", "Start 1-year free trial"}, {"P0D", "Start free trial"},
                {"P1Y", "Start 1-year free trial"}, {"7D", "Start free trial"}};
        for (String[] c : cases) {
            sub.updateFreeTrialText(c[0]);
            // The period string is the assertion message, which names the failing case.
            assertEquals(c[0], c[1], sub.mStartFreeTrial.getText().toString());
        }
    }

    @Test
    public void accountExpiryIsPurchaseTimePlusPlan() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Lets the screen's startup work on the main looper finish before purchases are fed in.
        idle();
        // Each row holds a product id, a purchase date as year-month-day with the zero-based month
        // GregorianCalendar takes, the expected expiry as MM-dd-yyyy, and the account label. A
        // monthly plan from the 31st clamps to the last day of February. A yearly plan from a leap
        // day lands on the 28th. A weekly plan crosses a year end. An unknown product shows its
        // purchase date and Free.
        String[][] cases = {{"vpn.subs.month01.premium", "2025-0-31", "02-28-2025", "Premium"},
                {"vpn.subs.month12", "2024-1-29", "02-28-2025", "Premium"},
                {"vpn.subs.week01", "2024-11-28", "01-04-2025", "Premium"},
                {"other.sku", "2025-4-6", "05-06-2025", "Free"}};
        for (String[] c : cases) {
            String[] d = c[1].split("-");
            // Noon rather than midnight leaves hours of margin on either side of the purchase day.
            long time = new GregorianCalendar(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), 12, 0).getTimeInMillis();
            Purchase purchase;
            try {
                // The Purchase constructor declares a checked exception, so any failure to parse
                // this JSON is rethrown as an AssertionError.
                purchase = new Purchase("{\"productId\":\"" + c[0] + "\",\"purchaseTime\":" + time + ",\"purchaseState\":0}", "");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Feeds the purchase in as if the billing client had reported it, and the idle after
            // it runs the posted view updates.
            account.onPurchasesUpdated(purchase.getSkus(), Collections.singletonList(purchase), true);
            idle();
            assertEquals(c[2], account.validText.getText().toString());
            assertEquals(c[3], account.accountText.getText().toString());
        }
    }
}
