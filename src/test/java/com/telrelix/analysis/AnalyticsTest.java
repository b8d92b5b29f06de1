/*
 * Checks the HTTP layer and the event analytics against the server. request runs an HttpAsyncTask,
 * collects the bodies given to excueHttpResponse, and returns the status code that afterTask
 * received. events reads the lines the server wrote for uploaded events, one per event, each as
 * the package, a space and the event's JSON. The second test records events with TelrelixAgent and
 * checks that forceCommit uploads each recorded event only once.
 */
package com.telrelix.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.seldaFen.Pozgame.diana.Host;
import com.telrelix.PaymentSdkV2.activity.FreeKeyActivity;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.common.Constants;
import com.telrelix.model.HttpDatas;
import com.telrelix.net.HttpAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<String> answers = new ArrayList<>();

    /** Runs the request and returns the code that reached afterTask; the 200 answers go to answers. */
    private int request(Activity activity, String url, boolean post, String... params) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        // params alternate name and value, so they must come in an even number.
        for (int i = 0; i < params.length; i += 2) {
            pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        // 0 marks that afterTask has not run yet, so the wait below depends on afterTask never
        // passing 0. The array lets the anonymous callback set the value the method returns.
        int[] code = {0};
        new HttpAsyncTask(new HttpAsyncTask.TaskCallBack() {
            public int excueHttpResponse(String result) {
                // Every body handed here is kept and accepted with RESPONSE_OK.
                answers.add(result);
                return Constants.RESPONSE_OK;
            }

            public void beforeTask() {
            }

            public void afterTask(Integer result) {
                code[0] = result;
            }
        }, activity).execute(new HttpDatas(url, pairs, post));
        Host.await("afterTask", () -> code[0] != 0);
        return code[0];
    }

    private static List<String> events() throws IOException {
        File file = new File(StubServer.STATE, "events.txt");
        // No file yet means nothing was uploaded, which reads as an empty list.
        return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
    }

    private static void awaitEvents(int count) {
        Host.await(count + " events", () -> {
            try {
                // The wait needs the exact count, so an extra upload keeps it waiting until it
                // times out.
                return events().size() == count;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void requestsReachTheServerAndReportTheirStatus() throws Exception {
        Host.startServer();
        Activity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        assertEquals(Constants.RESPONSE_OK, request(activity, RequestParams.REQUEST_GIFTS_URL, false,
                "packageName", "com.seldaFen.Pozgame.diana"));
        assertEquals("Pozgame", new JSONObject(answers.get(0)).getJSONObject("data").getString("app_name"));
        // The server's answer leaves a cookie named session in the shared cookie store.
        assertEquals("session", Constants.cookieStore.getCookies().get(0).getName());

        assertEquals(Constants.RESPONSE_OK, request(activity, Constants.SENDAPI, true,
                "package", "com.example.game", "events[]", "{\"event\":\"a b&c\"}"));
        assertEquals(List.of("com.example.game {\"event\":\"a b&c\"}"), events());

        // An unknown package gives NO_RESPONSE and a body that is not JSON gives S_EXCEPTION. The
        // failed upload adds no line, so one event remains.
        assertEquals(Constants.NO_RESPONSE, request(activity, RequestParams.REQUEST_GIFTS_URL, false,
                "packageName", "com.example.unknown"));
        assertEquals(Constants.S_EXCEPTION, request(activity, Constants.SENDAPI, true,
                "package", "com.example.game", "events[]", "not an event"));
        assertEquals(1, events().size());
    }

    @Test
    public void recordedEventsAreUploadedOnceByForceCommit() throws Exception {
        Host.startServer();
        Activity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        TelrelixAgent.init(activity);
        TelrelixAgent.onEvent(activity, "pay", "buy_click", "coins");
        TelrelixAgent.onEvent(activity, "pay", "buy_done", "coins", "30");
        TelrelixAgent.forceCommit(activity);
        awaitEvents(2);
        // Stripping the package and its space leaves the event's JSON, where the value passed to
        // onEvent sits under value.
        JSONObject done = new JSONObject(events().get(1).substring("com.seldaFen.Pozgame.diana ".length()));
        assertEquals("buy_done", done.getString("event"));
        assertEquals("30", done.getString("value"));
        assertTrue(events().get(0).contains("\"event\":\"buy_click\""));

        TelrelixAgent.onEvent(activity, "game", "level_up", "3");
        // The second forceCommit sends only the new event, so the count goes from 2 to 3, not 5.
        TelrelixAgent.forceCommit(activity);
        awaitEvents(3);
        assertTrue(events().get(2).contains("\"event\":\"level_up\""));
    }
}
