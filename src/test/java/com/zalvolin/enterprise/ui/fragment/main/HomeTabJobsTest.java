/*
 * Robolectric tests of the logged-in main screen against TestServer. The first test waits until
 * the menu grid, the report pager, the banner and the stored unread count have all loaded, then
 * clicks each entry point and checks which screen it starts. The second records what
 * CollapseManager reports while the app bar collapses and tabs change. The third builds a
 * TabPagerAdapter by hand inside a bare FragmentActivity. The helpers next, tap and label read
 * started intents, click and drain the main looper, and render one grid cell; RxJavaHooks are
 * reset after every test so no test inherits another's hooks.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.MainSteps;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.adapter.TabPagerAdapter;
import com.zalvolin.enterprise.ui.activity.main.AllSheetsActivity;
import com.zalvolin.enterprise.ui.activity.main.MainSettingActivity;
import com.zalvolin.enterprise.ui.activity.main.SearchActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.widget.AppBarStateListener;
import com.zalvolin.enterprise.widget.CollapseManager;
import com.zalvolin.enterprise.widget.CollapseObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalvolin.enterprise.MainSteps.logInToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the home tab, and the URL its report pages load. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    /**
     * Takes the next recorded started intent off Robolectric's queue and fails if its target class
     * differs. Each call uses up one intent, so calls must follow the order in which screens were
     * started. When nothing was started the queue gives null and getComponent throws.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs every task queued on the main looper after the click, so the work the click posted is
     * done before the caller asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a fresh cell with no recycled view instead of reading an on-screen
     * child, so positions that are not laid out still work. The cell must hold a TextView with id
     * tv_funcs, or the cast fails.
     */
    private static String label(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_funcs)).getText().toString();
    }

    @Test
    public void homeTabShowsBannerMenusReportsAndOpensTheirScreens() throws Exception {
        TestServer.start();
        MainActivity main = logInToMain("13800000002", "pass1234");
        GridView grid = main.findViewById(R.id.main_grid_view);
        ViewPager reports = main.findViewById(R.id.my_order_view_pager);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_infiniteindicator)).getChildAt(0);
        // The parts of the screen load asynchronously, so the test waits for all of them together:
        // four menu cells, a report adapter, one banner page and an unread count of 2 in SPUtil.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 4 && reports.getAdapter() != null
                && banner.getAdapter().getCount() == 1 && (int) SPUtil.getValue("msg_unread_count", 0) == 2);

        assertEquals(Arrays.asList("设备统计", "采购申请", "工单统计", "全部"),
                Arrays.asList(label(grid, 0), label(grid, 1), label(grid, 2), label(grid, 3)));
        // The view passed is null and the id equals the position; position 1 is the second label,
        // 采购申请, which must open MyWebActivity with that title and its hash route.
        grid.performItemClick(null, 1, 1);
        Intent menu = next(main, MyWebActivity.class);
        assertEquals("采购申请", menu.getStringExtra("web_title"));
        assertEquals("http://h5.test.example/#/buyApply", menu.getStringExtra("web_url"));
        // Position 3, the last cell 全部, must start MainSettingActivity and not a web page.
        grid.performItemClick(null, 3, 3);
        next(main, MainSettingActivity.class);

        banner.getChildAt(0).performClick();
        assertEquals("http://h5.test.example/#/", next(main, MyWebActivity.class).getStringExtra("web_url"));

        TabLayout tabs = main.findViewById(R.id.toolbar_tab);
        assertEquals("设备报表", tabs.getTabAt(0).getText());
        assertEquals("备件报表", tabs.getTabAt(1).getText());
        // The first report page's WebView is found inside the pager's first child, and the URL it
        // last loaded shows which report it holds.
        WebView page = reports.getChildAt(0).findViewById(R.id.msg_web_view);
        assertEquals("http://h5.test.example/#/equCount", shadowOf(page).getLastLoadedUrl());

        tap(main.findViewById(R.id.main_search_layout));
        next(main, SearchActivity.class);
        tap(main.findViewById(R.id.img_msg_main));
        next(main, MsgActivity.class);

        // 报表编辑返回：取消不重载，保存后重载标签页
        MainSteps.answerAtOnce();
        // The adapter is compared by identity: assertSame after a cancelled AllSheetsActivity
        // shows nothing was rebuilt, and assertNotSame after RESULT_OK shows a new adapter was
        // set.
        TabPagerAdapter before = (TabPagerAdapter) reports.getAdapter();
        tap(main.findViewById(R.id.iv_main_more));
        // receiveResult delivers the result for the intent that was just started, and the looper
        // is then drained so any reload has run before the check.
        shadowOf(main).receiveResult(next(main, AllSheetsActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, reports.getAdapter());
        tap(main.findViewById(R.id.iv_main_more));
        shadowOf(main).receiveResult(next(main, AllSheetsActivity.class), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, reports.getAdapter());
    }

    @After
    public void answerLater() {
        RxJavaHooks.reset();
    }

    @Test
    public void collapsingTheBarTellsTheReportPagesAndStylesTheStatusBar() throws Exception {
        TestServer.start();
        MainActivity main = logInToMain("13800000003", "qwerty789");
        ViewPager reports = main.findViewById(R.id.my_order_view_pager);
        TestServer.waitFor(() -> reports.getAdapter() != null);
        List<AppBarStateListener.State> states = new ArrayList<>();
        // The method reference appends every state CollapseManager reports. It is removed right
        // after the collapse, so the later tab switches add nothing and the singleton keeps no
        // reference to it.
        CollapseObserver observer = states::add;
        CollapseManager.getInstance().addObserver(observer);
        View decor = main.getWindow().getDecorView();

        ((AppBarLayout) main.findViewById(R.id.main_app_bar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CollapseManager.getInstance().removeObserver(observer);
        // Only the last recorded state is checked, because other states may be reported before
        // COLLAPSED.
        assertEquals(AppBarStateListener.State.COLLAPSED, states.get(states.size() - 1));
        assertTrue(MainFragment2.appBarCollapsed);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // The My tab clears the light status bar flag, and switching back through
        // rb_get_order_main sets it again while the bar is still collapsed.
        tap(main.findViewById(R.id.rb_my_main));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tap(main.findViewById(R.id.rb_get_order_main));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void aReportPageLoadsTheUrlTheTabAdapterGaveIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.my_order_view_pager);
        host.setContentView(pager);
        // The listener's fragment gets an equCount argument while setUrls gives partCount. The
        // page loading partCount shows that the adapter's URL list wins over the fragment's own
        // argument.
        TabPagerAdapter adapter = new TabPagerAdapter(host.getSupportFragmentManager(), 1, Arrays.asList("设备报表"), host);
        adapter.setUrls(Arrays.asList("http://h5.test.example/#/partCount"));
        adapter.setListener(position -> {
            WebviewFragment fragment = new WebviewFragment();
            Bundle args = new Bundle();
            args.putString("MERCHANT_DETAILS_PAGE", "http://h5.test.example/#/equCount");
            fragment.setArguments(args);
            return fragment;
        });
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = pager.findViewById(R.id.msg_web_view);
        assertEquals("http://h5.test.example/#/partCount", shadowOf(page).getLastLoadedUrl());
    }
}
