/*
 * Calls HttpController's singleton against the test server and checks each parsed reply. Read
 * calls cover the center list, goods, a random prize, prize detail and update info. The prize list
 * is checked before and after a user is saved. A commit and exchanges change server stock.
 * Requests with a bad sign or an empty field are refused. Each call takes a Cb, and get() blocks
 * until the callback fires, so calls run one after another.
 */
package com.jalrirex.async;

import com.jalrirex.AppTestBase;
import com.jalrirex.model.*;
import com.jalrirex.model.template.*;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;

import okhttp3.*;

import static org.junit.Assert.*;

/** HttpController's calls against the stand-in server. */
public class HttpControllerTest extends AppTestBase {

    /**
     * The same singleton is used by every call in these tests.
     */
    private final HttpController h = HttpController.getInstance();

    /**
     * onError sets done but leaves r null, so get() fails its assertion instead of waiting
     * forever.
     */
    abstract static class Cb<T> extends ObjectCallback<T> {
        T r;
        boolean done;
        public void onError(Call c, Exception e) { done = true; }
        public void onResponse(T t) { r = t; done = true; }

        T get() throws InterruptedException {
            waitFor(() -> done);
            assertNotNull(r);
            return r;
        }
    }

    private static PrizeStruct prize(String fa, String fre) {
        PrizeStruct p = new PrizeStruct();
        p.setFa_id(fa);
        p.setFre_id(fre);
        return p;
    }

    private static UserAddress address(String mobile) {
        UserAddress a = new UserAddress();
        a.setMobile(mobile);
        a.setFull_address("a");
        a.setName("n");
        return a;
    }

    /**
     * Reads page 1 of goods and returns the stock of the first item, 301; tests use it to see
     * stock go from 10 to 9 after an exchange.
     */
    private int goods301() throws Exception {
        Cb<LotterEntity> c = new Cb<LotterEntity>() { };
        h.getAllGoods(1, c);
        LotterEntity e = c.get();
        assertEquals(3, e.getData().size());
        assertEquals("301", e.getData().get(0).getFa_id());
        return e.getData().get(0).getNumber();
    }

    @Test
    public void readCallsParseTheirReplies() throws Exception {
        Cb<ListResult<CenterStrcut>> c = new Cb<ListResult<CenterStrcut>>() { };
        h.getCenter("2", c);
        assertEquals(3, c.get().getData().size());
        assertEquals("22", c.r.getData().get(0).getType_data().getType_id());
        assertEquals(10, goods301());
        Cb<SingleResult<Commodity>> r = new Cb<SingleResult<Commodity>>() { };
        h.getRandomPrize(r);
        assertEquals(0, r.get().getCode());
        assertTrue("301 302 303".contains(r.r.getData().getFa_id()));
        Cb<SingleResult<PrizeStruct>> d = new Cb<SingleResult<PrizeStruct>>() { };
        h.getPrizeDetail("301", "9001", d);
        // Joins three fields so one assertion checks fre_id, fa_id and fre_number together.
        assertEquals("9001 301 1", d.get().getData().getFre_id() + " " + d.r.getData().getFa_id() + " " + d.r.getData().getFre_number());
        Cb<SingleResult<UpdateEntity>> u = new Cb<SingleResult<UpdateEntity>>() { };
        h.checkUpdate(u);
        assertTrue(u.get().getData().isIs_update());
    }

    @Test
    public void prizeListIsTheSignedInUsers() throws Exception {
        Cb<ListResult<PrizeListStruct>> c = new Cb<ListResult<PrizeListStruct>>() { };
        h.getPrizeList(1, 15, c);
        // No user is saved yet, so the list is empty.
        assertEquals(0, c.get().getData().size());
        UserStruct u = new UserStruct();
        u.setAuth("auth-13800000000");
        // After a user with an auth value is saved, the same request returns that user's single
        // record.
        UserUtil.saveUser(u);
        c = new Cb<ListResult<PrizeListStruct>>() { };
        h.getPrizeList(1, 15, c);
        assertEquals(1, c.get().getData().size());
        assertEquals("9001", c.r.getData().get(0).getFre_id());
    }

    @Test
    public void commitAndExchangeChangeTheServersData() throws Exception {
        Cb<SingleResult<String>> c = new Cb<SingleResult<String>>() { };
        h.commitPrizeInfo(address("138"), prize("301", "9001"), c);
        assertEquals(0, c.get().getCode());
        Cb<SingleResult<Commodity>> e = new Cb<SingleResult<Commodity>>() { };
        // Exchanging 301 returns the updated goods with stock 9, and a fresh goods read confirms
        // it.
        h.exchangePrize(address("138"), prize("301", null), e);
        assertEquals(0, e.get().getCode());
        assertEquals(9, e.r.getData().getNumber());
        assertEquals(9, goods301());
        e = new Cb<SingleResult<Commodity>>() { };
        h.exchangePrize(address("138"), prize("303", null), e);
        // Exchanging 303 is refused with code 2.
        assertEquals(2, e.get().getCode());
    }

    @Test
    public void awardCallsRefuseBadSignAndEmptyField() throws Exception {
        // Posts straight through OkHttp with sign=bad, bypassing HttpController; the server
        // answers with code 401 in the body.
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://fun.example/award/goods?sign=bad")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\":{\"page\":1}}")).build())
                .execute().body().string();
        assertTrue(body, body.contains("\"code\":401"));
        Cb<SingleResult<String>> c = new Cb<SingleResult<String>>() { };
        h.commitPrizeInfo(address(""), prize("301", "9001"), c);
        // An address with an empty mobile is refused with code 400.
        assertEquals(400, c.get().getCode());
    }
}
