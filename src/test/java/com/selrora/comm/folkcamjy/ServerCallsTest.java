/*
 * Drives the app's real request classes over HTTP against a local FolkServer, which each test
 * starts fresh and seeds directly (users, balances, bills). Every request reports into an Answer,
 * whose await() pumps the Robolectric main looper until a callback arrives or 5 s pass. Tests then
 * check both the callback's payload and, where money moves, the server's own records.
 */
package com.selrora.comm.folkcamjy;

import android.os.Looper;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.CustomerApiImpl;
import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.request.AccountMessageService;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.social.FriendListService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import folkserver.FolkServer;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own service classes against the server stand-in (stubs/server) on 127.0.0.1:8080.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * A new server per test, so phone numbers and postings from other tests never show up here.
     */
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerThenLogInAndAWrongPasswordIsRefused() throws Exception {
        CustomerApiImpl api = new CustomerApiImpl();
        String mobile = "13800000001", password = HttpUtil.md5("secret1");
        Answer<String> sent = new Answer<>();
        // Success only fills data, so a null message means no failure was reported.
        api.sendSmsCode(map("specifier", "0", "account", mobile), this, sent);
        assertNull(sent.await().message);

        Answer<String> registered = new Answer<>();
        // The code is read straight from the server instead of an SMS; it exists only after the
        // send request above has finished.
        api.register(map("mobile", mobile, "password", password, "sex", "0", "code", server.lastCode(mobile),
                "specifier", "0", "phoneType", "1"), this, registered);
        // For this callback the payload is a raw JSON string, so fields are parsed out by hand.
        String customerId = new JSONObject(registered.await().data).getString("customerId");

        Answer<String> loggedIn = new Answer<>();
        api.login(map("mobile", mobile, "password", password, "phoneType", "1"), this, loggedIn);
        assertEquals(customerId, new JSONObject(loggedIn.await().data).getString("customerId"));

        Answer<String> refused = new Answer<>();
        api.login(map("mobile", mobile, "password", HttpUtil.md5("secret2"), "phoneType", "1"), this, refused);
        // A refused login calls onFailed, which leaves data untouched (null) and carries the
        // server's message.
        assertNull(refused.await().data);
        assertEquals("密码错误", refused.message);
    }

    /** Creates an invitation "湖边夜景" of a new user through the service; returns its postId. */
    private String createPosting(PostServiceImpl posts, String mobile) throws Exception {
        FolkServer.User owner = server.addUser(mobile, HttpUtil.md5("pw"));
        Answer<BaseUrlBean<PostingBean>> created = new Answer<>();
        posts.createPosting(map("customerId", owner.customerId, "postTitle", "湖边夜景", "postType", "1",
                "postPrice", "5", "postTags", "10", "validMinute", "60", "postStatus", ""), this, created);
        // The outer data is the callback payload and the inner data is the wrapper's content.
        return created.await().data.data.postId;
    }

    @Test
    public void aCreatedPostingIsListedInItsFeed() throws Exception {
        PostServiceImpl posts = new PostServiceImpl();
        String postId = createPosting(posts, "13800000002");

        Answer<BaseUrlBean<List<PostingBean>>> listed = new Answer<>();
        posts.searchPosting(map("type", "6", "postType", "1", "pageIndex", "1", "pageItemCount", "10"), this, listed);
        List<PostingBean> feed = listed.await().data.data;
        // Exactly one entry, because the server starts empty for each test.
        assertEquals(1, feed.size());
        assertEquals(postId, feed.get(0).postId);
        assertEquals("湖边夜景", feed.get(0).postTitle);
    }

    @Test
    public void twoFeedRequestsInFlightEachGetTheirOwnAnswer() throws Exception {
        PostServiceImpl posts = new PostServiceImpl();
        createPosting(posts, "13800000008");

        Answer<BaseUrlBean<List<PostingBean>>> first = new Answer<>();
        Answer<BaseUrlBean<List<PostingBean>>> second = new Answer<>();
        posts.searchPosting(map("type", "6", "postType", "1", "pageIndex", "1", "pageItemCount", "10"), this, first);
        // Both requests are in flight on one service before either is awaited. Page 2 is past the
        // single posting and fails with its own code, so a swapped or dropped answer fails one of
        // the two checks.
        posts.searchPosting(map("type", "6", "postType", "1", "pageIndex", "2", "pageItemCount", "10"), this, second);
        assertEquals("湖边夜景", first.await().data.data.get(0).postTitle);
        assertEquals("10002", second.await().code);
    }

    @Test
    public void aFollowedUserIsInTheFollowingList() throws Exception {
        FolkServer.User me = server.addUser("13800000003", "a"), star = server.addUser("13800000004", "b");
        final Answer<BaseUrlBean> followed = new Answer<>();
        CustomerRelationRequest relation = new CustomerRelationRequest();
        // This class reports through a listener rather than an ApiCallback, so the listener
        // forwards into an Answer.
        relation.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
            @Override
            public void onSuccess2(BaseUrlBean body) {
                followed.onSuccess(body);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A transport failure also completes the Answer, so await ends at once instead of
                // waiting out the 5 s.
                followed.onFailed("", String.valueOf(e));
            }
        });
        relation.checkAttention(me.customerId, star.customerId, this);
        assertEquals(0, followed.await().data.code);

        Answer<List<FriendBean>> following = new Answer<>();
        new FriendListService().getFriends(me.customerId, 1, 1, this, following);
        assertEquals(1, following.await().data.size());
        assertEquals(star.customerId, following.data.get(0).customerId);
    }

    @Test
    public void aRedPacketMovesMoneyAndOneBeyondTheBalanceIsRefused() throws Exception {
        FolkServer.User payer = server.addUser("13800000005", "a"), friend = server.addUser("13800000006", "b");
        // Funds are set on the server record directly: 50 before the packet of 20.
        payer.rechargeBal = new BigDecimal("50");
        CustomerApiImpl api = new CustomerApiImpl();
        Answer<String> sent = new Answer<>();
        api.sendRedPacket(map("payCustomerId", payer.customerId, "gainCustomerId", friend.customerId,
                "tradeAmt", "20", "redRemark", "恭喜发财"), this, sent);
        // The failure code becomes the assertion message, so a refusal shows why.
        assertNull(sent.await().message, sent.code);

        Answer<WalletBean> wallet = new Answer<>();
        new WalletService().getWallet(friend.customerId, this, wallet);
        assertEquals("20", wallet.await().data.totalBal);
        // compareTo ignores scale, so 30, 30.0 and 30.00 all pass; 50 − 20 leaves 30.
        assertEquals(0, new BigDecimal("30").compareTo(payer.total()));

        Answer<String> refused = new Answer<>();
        api.sendRedPacket(map("payCustomerId", payer.customerId, "gainCustomerId", friend.customerId,
                "tradeAmt", "31", "redRemark", ""), this, refused);
        // 31 exceeds the remaining 30, and the second check shows that nothing was debited.
        assertEquals("-10", refused.await().code);
        assertEquals(0, new BigDecimal("30").compareTo(payer.total()));
    }

    @Test
    public void twoWalletQueriesOnOneServiceEachGetTheirOwnBalance() throws Exception {
        FolkServer.User first = server.addUser("13800000008", "a"), second = server.addUser("13800000009", "b");
        first.rechargeBal = new BigDecimal("7");
        second.rechargeBal = new BigDecimal("9");
        WalletService wallets = new WalletService();
        Answer<WalletBean> firstWallet = new Answer<>(), secondWallet = new Answer<>();
        wallets.getWallet(first.customerId, this, firstWallet);
        wallets.getWallet(second.customerId, this, secondWallet);
        // Awaiting the second answer first also pumps the looper for the first. Each balance must
        // still land in its own callback: 7 and 9 differ, so a mix-up shows.
        assertEquals(0, new BigDecimal("9").compareTo(new BigDecimal(secondWallet.await().data.totalBal)));
        assertEquals(0, new BigDecimal("7").compareTo(new BigDecimal(firstWallet.await().data.totalBal)));
    }

    @Test
    public void accountMessagesAreReadThenCleared() throws Exception {
        FolkServer.User user = server.addUser("13800000007", "a");
        // One bill is seeded on the server, and its type 5 comes back as the string "5" below.
        server.bill(user, 5, new BigDecimal("8"), "message", "红包");
        AccountMessageService messages = new AccountMessageService();

        Answer<List<AccountBean>> list = new Answer<>();
        messages.loadAccountList(user.customerId, "1", this, list);
        assertEquals("5", list.await().data.get(0).billType);

        Answer<String> read = new Answer<>();
        messages.markAccountRead(user.customerId, this, read);
        // Only waits for the mark-read reply; its outcome is judged by the unread count that
        // follows.
        read.await();
        Answer<String> unread = new Answer<>();
        messages.loadUnreadCount(user.customerId, this, unread);
        assertEquals("0", unread.await().data);

        Answer<String> cleared = new Answer<>();
        messages.clearAccountReadState(user.customerId, this, cleared);
        // Clearing reports success, so no failure code was set.
        assertNull(cleared.await().code);
        Answer<List<AccountBean>> empty = new Answer<>();
        messages.loadAccountList(user.customerId, "1", this, empty);
        assertTrue(empty.await().data.isEmpty());
    }

    /**
     * Builds a map from alternating keys and values; a repeated key keeps its last value, and an
     * odd count throws on the missing value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** What a callback got; await() turns the main looper (where callbacks arrive) for up to 5 s. */
    static class Answer<T> implements ApiCallback<T> {
        T data;
        String code, message;
        /**
         * Set by either callback, so await ends on success and on failure alike.
         */
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) {
                // Callbacks are posted to the main looper, which runs only when the test idles it;
                // the sleep gives the HTTP threads time to reply.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // After the deadline the test fails here rather than reading fields that were never
            // filled.
            assertTrue("no answer within 5 s", done);
            return this;
        }
    }
}
