/*
 * Exercises the search screen against a server seeded with three postings: two of type "1" and one
 * of type "2", and two of the three titles share the keyword used. A search is triggered by
 * setting the input text and sending IME_ACTION_SEARCH to the EditText. The results are read with
 * Home.shown and Home.titles, which skip rows that are not PostingBean. A keyword that is searched
 * is saved in preferences and appears in the history list of the next search screen opened.
 */
package com.selrora.comm.folkcamjy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.SearchActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import folkserver.FolkServer;
import folkserver.FolkServer.User;

/** Searching invitations by a keyword, with the search history kept for next time. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        User owner = TestSupport.user(server, "小雨", "0");
        Home.posting(server, owner, "1", "西湖夜景");
        Home.posting(server, owner, "1", "城市跑步");
        Home.posting(server, owner, "2", "西湖排队");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchActivity open(String searchType) {
        // Each test passes its own searchType extra. setup() creates and resumes the screen so its
        // views can be found at once.
        Intent intent = new Intent().putExtra("searchType", searchType);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchFindsAnInvitationByTitleAndKeepsTheKeyword() {
        SearchActivity search = open("2");
        EditText input = (EditText) search.findViewById(R.id.et_search);
        ListView results = (ListView) search.findViewById(R.id.plv_search);

        input.setText("西湖");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TestSupport.waitUntil(() -> !Home.shown(results).isEmpty());
        // Two seeded titles contain the keyword, but only the type "1" posting comes back for
        // searchType "2", so the expected list has exactly one title.
        assertEquals(Collections.singletonList("西湖夜景"), Home.titles(results));
        // The keyword is stored inside the string kept under HistoryInvitationData.
        assertTrue(PrefsUtil.getString(search, "HistoryInvitationData").contains("西湖"));

        // A second screen with the same searchType reads that stored history, and the keyword
        // becomes its first history row.
        SearchActivity again = open("2");
        ListView history = (ListView) again.findViewById(R.id.lv_history_search);
        assertEquals("西湖", history.getAdapter().getItem(0));
    }

    @Test
    public void blankKeywordIsRefused() {
        SearchActivity search = open("3");
        EditText input = (EditText) search.findViewById(R.id.et_search);

        // Input of spaces only is treated as blank, so a toast appears and no search runs. The
        // toast is awaited because it may be posted asynchronously.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入您要搜索的关键字", ShadowToast.getTextOfLatestToast());
    }
}
