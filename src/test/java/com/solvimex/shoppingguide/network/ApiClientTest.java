/*
 * Runs ApiClient's category-goods request against the server that TestEnv starts. It checks the
 * parsed page against the server's data file, checks that a GET made while offline is answered
 * from the HTTP cache, and checks that an offline request with no cached answer reaches the error
 * callback. setUp clears ApiClient's static httpClient before each test, so every ApiClient.create
 * builds a fresh client. fetch is the shared path: it blocks for the first answer and requires
 * status 0.
 */
package com.solvimex.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.ResponseGoods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String HOST = "http://mapi.shopping.example/";

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        // the shared client keeps the cache directory of the test that built it, which Robolectric deletes
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    /**
     * Asks for page 1 of a category, three goods per page, with sort "2". Each call returns a new
     * mutable map, so a test may overwrite entries without affecting others.
     */
    private static Map<String, String> cateGoods(String cid) {
        Map<String, String> p = new HashMap<>();
        p.put("r", "home/cate-goods");
        p.put("cid", cid);
        p.put("sort", "2");
        p.put("page", "1");
        p.put("size", "3");
        return p;
    }

    private static GoodsPage fetch(Map<String, String> p) {
        // blockingFirst waits on the calling thread and rethrows a failed request, so an error
        // fails the test here rather than at the status check.
        ResponseGoods r = ApiClient.create(HOST).fetchTodayCategoryGoodsList(p).blockingFirst();
        assertEquals(0, r.getStatus());
        return r.getData();
    }

    private static void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, any code that asks the connectivity service sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static List<String> ids(GoodsPage page) {
        List<String> ids = new ArrayList<>();
        for (GoodsBean g : page.getList()) ids.add(g.getId());
        return ids;
    }

    @Test
    public void categoryGoodsComeFromTheDataFile() throws Exception {
        List<Double> prices = new ArrayList<>();
        List<String> cateIds = new ArrayList<>();
        // Reads the same data file the server serves, relative to the working directory. It keeps
        // only goods of category 1 whose invalid flag is 0.
        try (Reader in = new FileReader("stubs/server/data.json")) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if ("1".equals(g.get("cid").getAsString()) && g.get("invalid").getAsInt() == 0) {
                    prices.add(g.get("price").getAsDouble());
                    cateIds.add(g.get("id").getAsString());
                }
            }
        }
        // After an ascending sort, the first three prices are the cheapest. The page must list
        // them in that order: prices 9.9, 5 and 19 must come back as 5, 9.9, 19.
        Collections.sort(prices);

        GoodsPage page = fetch(cateGoods("1"));

        // The total counts every valid good of the category, not only the three on this page.
        assertEquals(cateIds.size(), page.getTotal());
        assertEquals(3, page.getList().size());
        for (int i = 0; i < 3; i++) {
            assertEquals(prices.get(i), page.getList().get(i).getPrice(), 0.001);
            // Ids are only checked for membership, because goods with equal prices may come in
            // either order.
            assertTrue(cateIds.contains(page.getList().get(i).getId()));
        }
    }

    @Test
    public void offlineGetIsAnsweredFromTheCache() {
        List<String> online = ids(fetch(cateGoods("2")));
        networkDown();
        // With both the device and the server down, the second fetch can only succeed from what
        // the first one stored. The ids must match item for item.
        TestEnv.server().setDown(true);

        assertEquals(online, ids(fetch(cateGoods("2"))));
    }

    @Test
    public void offlineWithoutCacheRunsTheErrorPath() {
        networkDown();
        Map<String, String> p = cateGoods("3");
        // A nanoTime page number gives a URL no earlier request used, so no cached answer can
        // exist for it.
        p.put("page", String.valueOf(System.nanoTime()));
        final Object[] seen = new Object[2];
        // The asserts right after depend on one of these callbacks having run before subscribe
        // returns; the array lets the lambdas record the outcome.
        ApiClient.create(HOST).fetchTodayCategoryGoodsList(p).subscribe(r -> seen[0] = r, e -> seen[1] = e);

        assertNull(seen[0]);
        assertNotNull(seen[1]);
    }
}
