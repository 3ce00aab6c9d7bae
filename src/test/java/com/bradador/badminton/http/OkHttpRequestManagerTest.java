/*
 * Tests the HTTP client's request wrapping and reply handling against a RecordingServer on the
 * loopback address. Each test first resets the preference singleton and stores a user token. It
 * then drives OkHttpRequestManager.call through the call helper, which blocks by pumping the main
 * looper until the callback has stored a result. The server queues every request, so a test can
 * read back the exact bytes and headers that were sent. Afterwards SharedPreUtils is read for the
 * server-time offset the manager saved. Tests that make two calls reuse one manager, so the second
 * request can show what the first reply taught it.
 */
package com.bradador.badminton.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.base.AppActivityManager;
import com.bradador.badminton.model.WSGameListResponse;
import com.bradador.badminton.utils.SharedPreUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** What OkHttpRequestManager.call sends (envelope, signature, token) and what it learns from replies. */
@RunWith(StandInTestRunner.class)
public class OkHttpRequestManagerTest {

    /**
     * Created new for each test and closed in tearDown, so each test gets its own port and request
     * queue.
     */
    private RecordingServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Clears the private static singleton by reflection, so the next initSharedPreference call
        // starts from no instance rather than one left behind by an earlier test.
        java.lang.reflect.Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
        // The envelope test expects this token to appear in the header's token field.
        SharedPreUtils.getInstance().putUserToken("13800000001", "tok-1");
        // Clears any activity that an earlier test left as current.
        AppActivityManager.getInstance().setCurrentActivity(null);
        server = new RecordingServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Posts body and waits for the reply; returns the callback's result (or its failure). */
    private Object call(OkHttpRequestManager manager, Object body, Class<?> type) throws Exception {
        // Both the success and the failure branch write here, so null means the call is still
        // pending; callers use instanceof to tell a Throwable from a reply.
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.call(server.baseUrl() + "/race/webservice/x.do", body, type, new IRequestTCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                result.set(o);
            }

            @Override
            public void onFailure(Throwable t) {
                result.set(t);
            }
        });
        // await idles the main looper on each pass; without that, a callback posted to it would
        // never run and this wait would time out after 10 s.
        RecordingServer.await("the reply", () -> result.get() != null);
        return result.get();
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 makes BigInteger read the digest as unsigned, and %032x pads to 32 lowercase
        // hex digits, so a digest that starts with zero bytes still matches the header's
        // full-length form.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    @Test
    public void theBodyGoesInAnEnvelopeSignedWithTheMd5OfTheJsonSent() throws Exception {
        server.reply = "{\"status\":0,\"message\":\"ok\"}";
        // Read before the call, so snTime can be bounded between this value and the clock read
        // after the reply.
        long before = System.currentTimeMillis();
        Object answer = call(new OkHttpRequestManager(), Collections.singletonMap("raceId", 7), String.class);

        RecordingServer.Sent sent = server.sent.poll(1, TimeUnit.SECONDS);
        // The signature is checked against the raw bytes the server received, so any change to the
        // JSON after signing would show up as a mismatch.
        assertEquals(md5(sent.body), sent.headers.getFirst("X-Sn-Verify"));
        JsonObject envelope = JsonParser.parseString(sent.text()).getAsJsonObject();
        JsonObject header = envelope.getAsJsonObject("header");
        assertEquals("tok-1", header.get("token").getAsString());
        assertEquals("android", header.get("from").getAsString());
        long snTime = header.get("snTime").getAsLong();
        // With no offset learned from a server yet, snTime must fall within the call's own
        // wall-clock window in milliseconds.
        assertTrue(snTime >= before && snTime <= System.currentTimeMillis());
        assertEquals(7, envelope.getAsJsonObject("body").get("raceId").getAsInt());
        assertNotNull(sent.headers.getFirst("User-Agent"));
        // With String.class as the type, the callback gets the reply text unchanged.
        assertEquals(server.reply, answer);
    }

    @Test
    public void serverTimeInSecondsShiftsTheNextSnTime() throws Exception {
        OkHttpRequestManager manager = new OkHttpRequestManager();
        // The server time is given in seconds and is one hour ahead of the device.
        long hourAhead = System.currentTimeMillis() / 1000 + 3600;
        server.reply = "{\"status\":0,\"server_time\":" + hourAhead + "}";
        call(manager, Collections.emptyMap(), String.class);
        // The stored offset is in milliseconds: 3600 s ahead becomes about 3 600 000, and 5 s is
        // allowed for the round trip.
        long offset = Long.parseLong(SharedPreUtils.getInstance().getServeTimeChange());
        assertTrue("offset " + offset, Math.abs(offset - 3600_000) < 5000);

        // Drops the first request so that the poll below reads the second.
        server.sent.clear();
        long before = System.currentTimeMillis();
        call(manager, Collections.emptyMap(), String.class);
        JsonObject header = JsonParser.parseString(server.sent.poll(1, TimeUnit.SECONDS).text())
                .getAsJsonObject().getAsJsonObject("header");
        // The second snTime is the device clock plus the stored offset, for example now plus 3 600
        // 000 ms, within 2 s.
        assertEquals(before + offset, header.get("snTime").getAsLong(), 2000);
    }

    @Test
    public void aTypedReplyIsParsedLearnsServerTimeInMillisAndAnEmptyOneFails() throws Exception {
        OkHttpRequestManager manager = new OkHttpRequestManager();
        // Here server_time is in milliseconds and one minute behind, so the offset should come out
        // near -60 000.
        long behind = System.currentTimeMillis() - 60_000;
        server.reply = "{\"status\":0,\"message\":\"ok\",\"server_time\":" + behind + ",\"detail\":[{\"id\":5,\"name\":\"省赛\"}]}";
        Object parsed = call(manager, Collections.emptyMap(), WSGameListResponse.class);
        // With a model class as the type, the reply is parsed into it, and the first detail entry
        // keeps the name that was sent.
        assertEquals("省赛", ((WSGameListResponse) parsed).getDetail().get(0).getName());
        long offset = Long.parseLong(SharedPreUtils.getInstance().getServeTimeChange());
        assertTrue("offset " + offset, Math.abs(offset + 60_000) < 5000);

        // An empty reply body must reach onFailure as an IOException.
        server.reply = "";
        assertTrue(call(manager, Collections.emptyMap(), WSGameListResponse.class) instanceof java.io.IOException);
    }
}
