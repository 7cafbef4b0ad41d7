/*
 * Robolectric tests drive the apps tab of the main screen, the app center, the search screen and
 * the new-application screen against the test server, after each test logs in through
 * AppsTestSupport.login. Each test builds a screen and waits until the server's answers fill its
 * lists. It then reads the shown texts with texts or names, and taps or drags through the
 * AppsTestSupport helpers. A tap that should open an H5 page is checked on the intent the shadow
 * activity recorded. One test feeds recycled row views straight to the adapters. Another removes
 * the fragments before their requests return and collects whatever reaches the main thread's
 * uncaught handler.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestApp;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.adapter.MyAppListAdapter;
import com.zalvolin.enterprise.adapter.SearchResultAdapter;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.model.application.AppListBean2;
import com.zalvolin.enterprise.ui.fragment.main.AppCenterFragment;
import com.zalvolin.enterprise.ui.fragment.main.MyAppFragment;
import com.zalvolin.enterprise.utils.SearchHistoryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zalvolin.enterprise.ui.activity.main.AppsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17–19 and 23: my apps, the app center, app search and new application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AppsJobsTest {

    /**
     * Every test starts signed in, with no dialog recorded and the search history cache cleared.
     */
    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Titles of the result rows. Rows whose title view is hidden or missing are skipped by texts,
     * so this count can be lower than the list's child count.
     */
    private static List<String> names(ViewGroup rows) {
        return texts(rows, R.id.search_type_name);
    }

    /** The apps tab of the main screen, on the page with this tab title. */
    private static View appsTab(MainActivity main, int page) {
        // Switches the bottom navigation to the apps tab first. The pager and its tab strip are
        // looked up only after 100 ms of main looper time.
        main.findViewById(R.id.rb_my_order_main).performClick();
        idle(100);
        ViewGroup pager = main.findViewById(R.id.app_view_pager);
        // The tab strip is reached through the pager's parent. Its first child holds one view per
        // tab, and page indexes those views: 0 is my apps and 1 is the app center in the tests
        // below.
        ViewGroup tabs = ((View) pager.getParent()).findViewById(R.id.toolbar_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(page).performClick();
        // A second of looper time lets the page switch settle before the caller waits on a list.
        idle(1000);
        return pager;
    }

    @Test
    public void myApps() throws Exception {
        MainActivity main = home();
        // The my-apps list of the first page must reach three group rows before any text is read.
        ListView groups = appsTab(main, 0).findViewById(R.id.my_app_list);
        TestServer.waitFor(() -> groups.getChildCount() == 3);
        assertEquals(Arrays.asList("资产管理", "申请", "工单"), texts(groups, R.id.tv_add_title));
        // getChildAt(1) is the second group row, 申请, so the grid read here is that group's inner
        // grid of four apps.
        AdapterView<?> apps = groups.getChildAt(1).findViewById(R.id.add_my_gridview);
        assertEquals(Arrays.asList("采购申请", "领用申请", "转移申请", "借用申请"), texts((ViewGroup) apps, R.id.tv_funcs));
        // Index 2 is the third app, 转移申请, and its page must open with the app name as title.
        tap(apps, 2);
        assertOpensWeb(shadowOf(main).getNextStartedActivity(), "转移申请", "http://h5.test.example/#/transferApply");
    }

    @Test
    public void appListRowsShowTheirOwnItems() {
        Context app = RuntimeEnvironment.getApplication();
        // a recycled row: no apps of the group before it, no icon of the item before it
        AllAppBean apply = new AllAppBean(null, null, "申请", null), none = new AllAppBean(null, null, "工单", null);
        apply.setChildren(Collections.singletonList(new AllAppBean(null, "http://h5.test.example/#/buyApply", "采购申请", "m1")));
        MyAppListAdapter groups = new MyAppListAdapter(app, Arrays.asList(apply, none));
        // Row 0 is built fresh and then handed back as convertView for row 1, whose group has no
        // children. The grid must end with no adapter and no click listener left over from row 0.
        GridView grid = groups.getView(1, groups.getView(0, null, null), null).findViewById(R.id.add_my_gridview);
        assertNull(grid.getAdapter());
        assertNull(grid.getOnItemClickListener());

        // The same recycling is checked on search rows: row 0 carries an icon path and row 1 none.
        AppListBean2 withIcon = new AppListBean2(), noIcon = new AppListBean2();
        withIcon.setIcon("file:///none.png");
        SearchResultAdapter rows = new SearchResultAdapter(app, Arrays.asList(withIcon, noIcon));
        View row = rows.getView(0, null, null);
        ImageView icon = row.findViewById(R.id.search_type_image);
        // A different image is set by hand, so the assertion can tell that binding row 1 replaced
        // it with R.mipmap.ic_default rather than leaving row 0's image.
        icon.setImageResource(R.mipmap.all);
        rows.getView(1, row, null);
        assertEquals(R.mipmap.ic_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTheAppsPagesBeforeTheirListsAnswer() throws Exception {
        FragmentManager fm = home().getSupportFragmentManager();
        Fragment mine = new MyAppFragment(), center = new AppCenterFragment();
        // commitNow adds and then removes both fragments synchronously, so their list requests are
        // still pending when the fragments are gone.
        fm.beginTransaction().add(R.id.content_main, mine).add(R.id.content_main, center).commitNow();
        fm.beginTransaction().remove(mine).remove(center).commitNow();
        // a failed answer handler reaches the main thread's uncaught handler, not the test
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept and put back in finally, so later code on this thread keeps
        // it even if waitForAnswers throws.
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            TestApp.waitForAnswers();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        // Comparing against an empty list makes a failure print the collected exceptions.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void appCenter() throws Exception {
        MainActivity main = home();
        View page = appsTab(main, 1);
        ListView rows = page.findViewById(R.id.search_result_list);
        // Four app rows sit under two group titles. Only the last app shows 详情, where the others
        // show the opened label.
        TestServer.waitFor(() -> names(rows).size() == 4);
        assertEquals(Arrays.asList("设备管理", "备件管理", "工单中心", "耗材管理"), names(rows));
        assertEquals(Arrays.asList("资产", "运维"), texts(rows, R.id.tv_group_title));
        assertEquals(Arrays.asList("已开通", "已开通", "已开通", "详情"), texts(rows, R.id.tv_get_approved));

        // pull down from the top and let go: the tree is loaded again
        Object first = rows.getItemAtPosition(1);
        // The gesture is DOWN at y=50, then nine MOVEs 30 px apart up to y=320 at i=9, then UP at
        // i=10. min(i, 9) keeps the release at y=320, where the last move was. 16 ms of looper
        // time between events paces them like frames.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, 50 + 30 * Math.min(i, 9), 0);
            rows.dispatchTouchEvent(event);
            event.recycle();
            idle(16);
        }
        // The item at position 1 is compared by identity, so the test passes only once a reload
        // has put a different object there.
        TestServer.waitFor(() -> rows.getItemAtPosition(1) != first);
        assertNotSame(first, rows.getItemAtPosition(1));

        // Child 4 here is the row of 耗材管理, the app marked 详情. Its row layout click opens the
        // details page titled 应用详情.
        rows.getChildAt(4).findViewById(R.id.search_item_rlayout).performClick();
        assertOpensWeb(shadowOf(main).getNextStartedActivity(), "应用详情", "http://h5.test.example/#/consumablesCount");
        // The page's search bar starts the search screen, and open checks that SearchActivity is
        // the one asked for.
        page.findViewById(R.id.main_search_layout).performClick();
        idle(100);
        open(main, SearchActivity.class);
    }

    @Test
    public void searchApps() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_main);
        ListView results = search.findViewById(R.id.search_result_list);
        ViewGroup tags = search.findViewById(R.id.search_tags_layout);
        ViewGroup chips = search.findViewById(R.id.search_tag_flowlayout);
        // The history tags start hidden because login cleared the cached history.
        assertEquals(View.GONE, tags.getVisibility());

        box.setText("管理");
        // Half a second of looper time lets the typing delay pass, so the search is sent (see the
        // next test).
        idle(500);
        TestServer.waitFor(() -> names(results).size() == 3);
        assertEquals(Arrays.asList("设备管理", "备件管理", "耗材管理"), names(results));
        assertEquals(Arrays.asList("资产", "运维"), texts(results, R.id.tv_group_title));
        box.setText("工单");
        idle(500);
        TestServer.waitFor(() -> names(results).size() == 1);
        assertEquals(Collections.singletonList("工单中心"), names(results));

        // an empty box sends nothing and shows the history, newest first
        box.setText("");
        // Emptying the box shows the tags and hides the results, with no request sent.
        idle(500);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // Chips are read with NO_ID, so each cell is itself the text. The latest search, 工单, comes
        // first.
        assertEquals(Arrays.asList("工单", "管理"), texts(chips, View.NO_ID));
        // Tapping the older chip fills the box and searches again. The history then moves 管理 to
        // the front without a second copy.
        chips.getChildAt(1).performClick();
        assertEquals("管理", box.getText().toString());
        idle(500);
        TestServer.waitFor(() -> names(results).size() == 3);
        assertEquals(Arrays.asList("管理", "工单"), SearchHistoryUtil.getHistoryList());

        box.setText("");
        idle(500);
        // Clearing the history asks for confirmation. Only after the positive button are the tags
        // hidden and the stored list empty.
        search.findViewById(R.id.tv_search_history_clear).performClick();
        answerDialog(R.id.positive_button);
        assertEquals(View.GONE, tags.getVisibility());
        assertTrue(SearchHistoryUtil.getHistoryList().isEmpty());
        search.findViewById(R.id.tv_cancel).performClick();
        // idle(0) runs the work already posted, so the cancel button's finish has taken effect.
        idle(0);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchWaitsForTheTypingToStop() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_main);
        ListView results = search.findViewById(R.id.search_result_list);
        // After each change the looper runs only 300 ms, which keeps restarting the wait. The
        // check below shows no search ran and nothing was recorded.
        for (String typed : new String[]{"设", "设备", "设备管"}) {
            box.setText(typed);
            idle(300);
        }
        assertTrue(SearchHistoryUtil.getHistoryList().isEmpty());
        // 200 ms more makes 500 since the last change, enough for the single search for 设备管 to run
        // and be saved.
        idle(200);
        TestServer.waitFor(() -> names(results).size() == 1);
        assertEquals(Collections.singletonList("设备管理"), names(results));
        assertEquals(Collections.singletonList("设备管"), SearchHistoryUtil.getHistoryList());

        // A term that matches no app ends with the no-data view shown.
        box.setText("无此应用");
        idle(500);
        View noData = search.findViewById(R.id.tv_no_data);
        TestServer.waitFor(noData::isShown);
    }

    @Test
    public void newApplication() throws Exception {
        NewApplyActivity apply = Robolectric.buildActivity(NewApplyActivity.class).setup().get();
        GridView grid = apply.findViewById(R.id.new_apply_grid);
        // The grid is read after 100 ms of looper time lets its six apps be laid out.
        idle(100);
        assertEquals(Arrays.asList("采购申请", "领用申请", "转移申请", "借用申请", "退库申请", "报废申请"),
                texts(grid, R.id.tv_funcs));
        // Position 5 is the sixth app, 报废申请, and its page must open with its name as title.
        tap(grid, 5);
        assertOpensWeb(shadowOf(apply).getNextStartedActivity(), "报废申请", "http://h5.test.example/#/scrapApply");
    }
}
