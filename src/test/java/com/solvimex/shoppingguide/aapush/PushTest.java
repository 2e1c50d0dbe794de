/*
 * Exercises the MQTT push path end to end against a real local broker on port 1883 and the stub
 * API server. Starting the app stores the push settings and starts PushService. A published JSON
 * message leads to a receipt at the server and a notification. Tapping the notification opens
 * IndexActivity, which then either views the pushed url or moves the pushed goods to the top of
 * the home picks list. Each test writes fresh push settings, creates the service itself, and waits
 * on log lines and receipts while TestEnv idles the main looper.
 */
package com.solvimex.shoppingguide.aapush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.aapush.prefs.PushPrefs;
import com.solvimex.shoppingguide.aapush.service.PushService;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.index.home.HomePickNewFragment;
import com.solvimex.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stubserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    /**
     * Must equal the host the app stores from the push config, as the first test asserts.
     */
    private static final String BROKER = "tcp://127.0.0.1:1883";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private ServiceController<PushService> service;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        if (!brokerUp()) { // .ci/run starts it; otherwise the test does (from the repo root)
            final Process p = new ProcessBuilder("/usr/sbin/mosquitto", "-c", "stubs/mosquitto/mosquitto.conf")
                    .redirectErrorStream(true).redirectOutput(new File("target/mosquitto-push.log")).start();
            // The shutdown hook, not tearDown, stops the broker, so a broker started here serves
            // every later test in the JVM.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            // Checks up to 50 times, 100 ms apart, about 5 s in all. If the broker never listens,
            // the tests fail later when they connect.
            for (int i = 0; i < 50 && !brokerUp(); i++) Thread.sleep(100);
        }
    }

    @After
    public void tearDown() {
        // Only tests that called startService have a controller to destroy.
        if (service != null) service.destroy();
        HomePickPresenter.pushJumpValue = ""; // static: would put the pushed goods first in later tests too
    }

    @Test
    public void appStartStoresPushConfigAndStartsService() {
        app.onCreate(); // the start, now that the stand-in server answers (the push config over https only)
        // The service start is awaited first, so the settings below are read only after it.
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BROKER, PushPrefs.getHost(app));
        assertEquals("shopguide", PushPrefs.getUser(app));
        assertEquals("shopguide", PushPrefs.getPassword(app));
        assertEquals("shopguide/push", PushPrefs.getTopic(app));
        assertEquals(1, PushPrefs.getQos(app));
        assertEquals(1, PushPrefs.getCleanSession(app));
        // The client id only has to exist; no particular value is required.
        assertNotNull(PushPrefs.getClientId(app));
    }

    @Test
    public void pushedUrlIsReportedNotifiedAndOpenedOnTap() throws Exception {
        startService();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        // For type 6, the url field is opened as a web page after the tap, as the asserts below
        // check.
        publish("{\"type\":6,\"id\":\"m6\",\"url\":\"http://m.shopping.example/act\",\"title\":\"活动\",\"content\":\"大促开始\"}");
        Notification n = awaitNotification("6", "m6");
        assertEquals("大促开始", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap only brings IndexActivity back. The ACTION_VIEW intent is started from there, so
        // it is the next recorded activity.
        tap(n, index);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.shopping.example/act", view.getDataString());
    }

    @Test
    public void pushedGoodsComeFirstInPicksAfterTap() throws Exception {
        startService();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        // The child fragment and the list's items appear only after the looper runs, hence the
        // waits.
        Fragment home = index.get().getSupportFragmentManager().findFragmentByTag("index_tab_0");
        TestEnv.waitFor(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = ((HomePickNewFragment) home.getChildFragmentManager().getFragments().get(0)).getRecyclerView();
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        // Item 10001 heads the list before the push, so the later check proves the reorder.
        assertEquals("10001", adapter.getData().get(0).getId());
        // Type 13 puts a goods id in the url field.
        publish("{\"type\":13,\"id\":\"m13\",\"url\":\"10030\",\"title\":\"好货\",\"content\":\"数据线直降\"}");
        tap(awaitNotification("13", "m13"), index);
        // Waits for the same adapter's first item to become the pushed id.
        TestEnv.waitFor(() -> "10030".equals(adapter.getData().get(0).getId()));
    }

    @Test
    public void tapStartingTheAppPutsPushedGoodsFirst() throws Exception {
        startService();
        // Title and content are left out; only type, id and url are needed here.
        publish("{\"type\":13,\"id\":\"m14\",\"url\":\"10030\"}");
        // Sent before any IndexActivity exists, so the recorded intent is used to build the
        // activity instead of newIntent.
        awaitNotification("13", "m14").contentIntent.send();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Fragment home = index.getSupportFragmentManager().findFragmentByTag("index_tab_0");
        TestEnv.waitFor(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = ((HomePickNewFragment) home.getChildFragmentManager().getFragments().get(0)).getRecyclerView();
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("10030", ((GoodsListAdapter) list.getAdapter()).getData().get(0).getId());
    }

    @Test
    public void resubscribesAfterConnectionDrop() throws Exception {
        startService();
        // a client taking over the service's client id makes the broker drop the service's connection
        MqttClient other = new MqttClient(BROKER, PushPrefs.getClientId(app), new MemoryPersistence());
        other.connect(options());
        other.disconnect();
        other.close();
        // A second push-subscribed log line shows that the service reconnected and subscribed
        // again; the publish below then shows that delivery resumed.
        TestEnv.waitFor(() -> subscriptions() == 2);
        publish("{\"type\":6,\"id\":\"m7\",\"url\":\"http://m.shopping.example/\"}");
        awaitNotification("6", "m7");
    }

    /**
     * Settings are written before the service is created. The nanoTime client id keeps each test's
     * service apart at the broker, and the first subscribed log line marks the service as ready.
     */
    private void startService() {
        PushPrefs.setHost(app, BROKER);
        PushPrefs.setUser(app, "shopguide");
        PushPrefs.setPassword(app, "shopguide");
        PushPrefs.setTopic(app, "shopguide/push");
        PushPrefs.setQos(app, 1);
        PushPrefs.setCleanSession(app, 1);
        PushPrefs.setClientId(app, "test_" + System.nanoTime());
        service = Robolectric.buildService(PushService.class).create();
        TestEnv.waitFor(() -> subscriptions() == 1);
    }

    /**
     * Checks the first receipt's first two fields against type and id, then requires exactly one
     * notification, so a test may await only one push.
     */
    private Notification awaitNotification(String type, String id) {
        TestEnv.waitFor(() -> !server.receipts().isEmpty());
        assertEquals(type, server.receipts().get(0)[0]);
        assertEquals(id, server.receipts().get(0)[1]);
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /**
     * Sending the content intent records the started activity in the shadow application, and that
     * activity must be IndexActivity.
     */
    private void tap(Notification n, ActivityController<IndexActivity> index) throws Exception {
        n.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), open.getComponent().getClassName());
        index.newIntent(open); // IndexActivity is singleTask and already running
    }

    /**
     * Counts every push-subscribed message logged under LOG_PUSH, whatever follows the prefix.
     */
    private static long subscriptions() {
        return ShadowLog.getLogsForTag("LOG_PUSH").stream().filter(l -> l.msg.startsWith("push-subscribed")).count();
    }

    /**
     * The same credentials the tests store in PushPrefs.
     */
    private static MqttConnectOptions options() {
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName("shopguide");
        o.setPassword("shopguide".toCharArray());
        return o;
    }

    /**
     * A fresh client id on each call avoids taking over the service's connection. Messages go out
     * at QoS 1 and not retained, so the broker keeps no copy for later subscribers.
     */
    private static void publish(String json) throws Exception {
        MqttClient c = new MqttClient(BROKER, "test_pub_" + System.nanoTime(), new MemoryPersistence());
        c.connect(options());
        c.publish("shopguide/push", json.getBytes(StandardCharsets.UTF_8), 1, false);
        c.disconnect();
        c.close();
    }

    private static boolean brokerUp() {
        // A plain TCP connect; any failure counts as down, and try-with-resources closes the
        // socket.
        try (Socket s = new Socket("127.0.0.1", 1883)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
