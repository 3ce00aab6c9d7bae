/*
 * Points the app's server hosts at a fresh RecordingServer and calls NetTask.getData with a raw
 * JSON string and a request id. It then waits for the broadcast whose action is that id. The
 * reply's status field decides the broadcast's status extra, and the raw reply comes back as
 * content. tearDown restores the hosts to the runner's server, so later test classes are not
 * affected.
 */
package com.bradador.badminton.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.http.RecordingServer;
import com.bradador.badminton.utils.GlobalSystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** NetTask.getData: the legacy type-coded call and the in-app broadcast that answers it. */
@RunWith(StandInTestRunner.class)
public class NetTaskTest {

    private RecordingServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // useServer rewrites the host fields, so the legacy path checked below resolves to this
        // server.
        GlobalSystemUtils.useServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
        // Puts the hosts back on the runner's server, because the fields are static and shared
        // with other tests.
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
    }

    /** The broadcast whose action is requestId, once it was sent. */
    private Intent answer(String requestId) throws InterruptedException {
        final Intent[] found = new Intent[1];
        // Scans every broadcast sent so far on each pass and keeps the last one whose action
        // matches.
        RecordingServer.await("broadcast " + requestId, () -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (requestId.equals(i.getAction())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theRequestIsPostedToTheLegacyHostAndAnsweredByItsRequestId() throws Exception {
        server.reply = "{\"status\":1,\"data\":[{\"id\":\"9\"}]}";
        String json = "{\"type\":\"3001\",\"usertoken\":\"tok\"}";
        NetTask.getInstance().getData(app, json, NetTask.NT_JLB_JLB_LIST);

        Intent intent = answer(NetTask.NT_JLB_JLB_LIST);
        RecordingServer.Sent sent = server.sent.poll(1, TimeUnit.SECONDS);
        // Legacy calls are posted to the /legacy prefix joined with INTERFACE_PATH.
        assertEquals("/legacy" + GlobalSystemUtils.INTERFACE_PATH, sent.path);
        // The body is the JSON string exactly as given, with no envelope around it.
        assertEquals(json, sent.text());
        // The answer is addressed to this app's own package.
        assertEquals(app.getPackageName(), intent.getPackage());
        // A reply status of 1 gives the string true.
        assertEquals("true", intent.getStringExtra("status"));
        assertEquals(server.reply, intent.getStringExtra("content"));
    }

    @Test
    public void aRefusalOrNoServerAnswersStatusFalse() throws Exception {
        // A status of 0 is a refusal: the broadcast says false but still carries the reply text.
        server.reply = "{\"status\":0,\"errmsg\":\"参数错误\"}";
        NetTask.getInstance().getData(app, "{\"type\":\"3003\"}", NetTask.NT_JLB_HD);
        Intent refused = answer(NetTask.NT_JLB_HD);
        assertEquals("false", refused.getStringExtra("status"));
        assertEquals(server.reply, refused.getStringExtra("content"));

        // With the server stopped, the connection fails; status is then false and content holds
        // some non-empty error text.
        server.close();
        NetTask.getInstance().getData(app, "{\"type\":\"3006\"}", NetTask.NT_JLB_HD_DETAIL);
        Intent down = answer(NetTask.NT_JLB_HD_DETAIL);
        assertEquals("false", down.getStringExtra("status"));
        assertTrue(down.getStringExtra("content").length() > 0);
    }
}
