/*
 * Robolectric tests for the home-menu editor, the report shortcuts editor and the add-functions
 * screen, each run after AppsTestSupport.login. Each screen is built, then the test waits until
 * its three groups of apps and its chosen items have both answered. Taps, drags and dialog answers
 * from AppsTestSupport then change the choice. The limits the screens keep are read from toasts:
 * at most seven home menus and at least one item left. breakRequests delays or fails a single
 * request, so the tests can check that a late or failed answer leaves those limits and the saved
 * order intact.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huxq17.handygridview.HandyGridView;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalvolin.enterprise.ui.activity.main.AppsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20–22: the home menu editor, the report shortcuts editor and add functions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MenuEditJobsTest {

    @Before
    public void setUp() throws Exception {
        // Signs in and resets the shared dialog and history state before every test.
        login();
    }

    /** The add list's group at this row: its inner grid of apps. */
    private static AdapterView<?> group(Activity screen, int row) {
        // row is a child index of the list, so that group must be laid out. Its inner grid is what
        // tap clicks into.
        ListView list = screen.findViewById(R.id.add_dealing_listview);
        return list.getChildAt(row).findViewById(R.id.add_my_gridview);
    }

    /** Waits until the editor shows the three groups of apps and this many home menus. */
    private static MainSettingActivity loaded(MainSettingActivity setting, int menus) throws Exception {
        ListView list = setting.findViewById(R.id.add_dealing_listview);
        HandyGridView grid = setting.findViewById(R.id.normal_function_gridview);
        // Both the group list and the chosen-menu grid must be filled, because either request may
        // answer first.
        TestServer.waitFor(() -> list.getChildCount() == 3 && grid.getChildCount() == menus);
        return setting;
    }

    private static MainSettingActivity mainSetting(int menus) throws Exception {
        return loaded(Robolectric.buildActivity(MainSettingActivity.class).setup().get(), menus);
    }

    @Test
    public void editHomeMenu() throws Exception {
        MainActivity home = home();
        // Cell 3 of the home grid is the one after the three menus. open then checks that
        // MainSettingActivity was started.
        tap(home.findViewById(R.id.main_grid_view), 3);
        MainSettingActivity setting = loaded(open(home, MainSettingActivity.class), 3);
        HandyGridView grid = setting.findViewById(R.id.normal_function_gridview);
        assertEquals(Arrays.asList("设备统计", "采购申请", "工单统计"), texts(grid, R.id.tv_funcs));

        // Dragging the first menu onto the third moves 设备统计 to the end and shifts the other two
        // left.
        drag(grid, 0, 2);
        assertEquals(Arrays.asList("采购申请", "工单统计", "设备统计"), texts(grid, R.id.tv_funcs));
        // Tapping a chosen menu removes it, so 工单统计 at index 1 goes. Then one app from each of the
        // first two groups is appended in tap order.
        tap(grid, 1);
        tap(group(setting, 0), 2);
        tap(group(setting, 1), 3);
        assertEquals(Arrays.asList("采购申请", "设备统计", "耗材统计", "借用申请"), texts(grid, R.id.tv_funcs));

        // Confirm saves, shows 保存成功 and finishes the editor.
        setting.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The main screen is handed the OK result by hand, as the system would on return. It then
        // reloads its grid: the four saved menus plus 全部.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        ViewGroup homeGrid = home.findViewById(R.id.main_grid_view);
        TestServer.waitFor(() -> texts(homeGrid, R.id.tv_funcs).size() == 5);
        assertEquals(Arrays.asList("采购申请", "设备统计", "耗材统计", "借用申请", "全部"), texts(homeGrid, R.id.tv_funcs));
    }

    /** Taps apps of the add list ({row, cell} pairs) up to seven chosen, then an eighth: refused. */
    private static void addSevenAndAnEighth(Activity screen, int... rowCell) {
        // Pairs are read two at a time. Only the toast left after the last tap is checked, so that
        // tap must be the one refused.
        for (int i = 0; i < rowCell.length; i += 2) {
            tap(group(screen, rowCell[i]), rowCell[i + 1]);
        }
        assertEquals("最多可添加7个应用", ShadowToast.getTextOfLatestToast());
    }

    /** The plus icons of the add list: true where an app can still be added. */
    private static List<Boolean> addable(Activity screen) {
        List<Boolean> out = new ArrayList<>();
        // Group rows 0 to 2 are read in order and each grid's cells left to right, giving one flat
        // list of flags.
        for (int row = 0; row < 3; row++) {
            ViewGroup apps = (ViewGroup) group(screen, row);
            for (int i = 0; i < apps.getChildCount(); i++) {
                out.add(apps.getChildAt(i).findViewById(R.id.iv_func_plus).getVisibility() == View.VISIBLE);
            }
        }
        return out;
    }

    @Test
    public void homeMenuKeepsOneItemAndSevenAtMostAndSavesTheOrderShown() throws Exception {
        // the home menus answer after the full list: the count of seven still holds
        breakRequests(false, "/app/staff/menus");
        MainSettingActivity setting = mainSetting(3);
        HandyGridView grid = setting.findViewById(R.id.normal_function_gridview);
        // Three menus plus four added make seven. The fifth tap would be the eighth and is
        // refused, which leaves the grid at seven.
        addSevenAndAnEighth(setting, 0, 1, 0, 2, 1, 1, 1, 2, 1, 3);
        assertEquals(7, grid.getCount());

        // Six taps on the front cell leave only 转移申请, the last one added. The seventh tap would
        // empty the grid and is refused.
        for (int i = 0; i < 6; i++) {
            tap(grid, 0);
        }
        tap(grid, 0);
        assertEquals("最少需保留一项", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("转移申请"), texts(grid, R.id.tv_funcs));
        // a removed app can be added again, after the one kept
        tap(group(setting, 0), 0);
        // Leaving with changes asks first. The positive answer keeps the changes, as the next
        // visit shows.
        setting.findViewById(R.id.img_action_bar_back).performClick();
        answerDialog(R.id.positive_button);
        TestServer.waitFor(setting::isFinishing);

        // Requests answer normally again, and the new editor must show the two menus saved.
        breakRequests(false);
        setting = mainSetting(2);
        assertEquals(Arrays.asList("转移申请", "设备统计"),
                texts(setting.findViewById(R.id.normal_function_gridview), R.id.tv_funcs));
        assertEquals(Arrays.asList(false, true, true, true, true, false, true, true, true, true),
                addable(setting));
    }

    @Test
    public void addingWhileTheHomeMenusFailedToLoad() throws Exception {
        // The menus request fails with 500, so mainSetting(0) waits for an empty chosen grid next
        // to the three groups.
        breakRequests(true, "/app/staff/menus");
        MainSettingActivity setting = mainSetting(0);
        // A tap on an app while the chosen list failed adds nothing and leaves the screen open.
        tap(group(setting, 0), 1);
        HandyGridView grid = setting.findViewById(R.id.normal_function_gridview);
        assertEquals(0, grid.getCount());
        assertFalse(setting.isFinishing());

        // adding functions too: nothing is added, so nothing is saved over the home menus
        AddFunctionActivity add = Robolectric.buildActivity(AddFunctionActivity.class).setup().get();
        ListView list = add.findViewById(R.id.add_dealing_listview);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        tap(group(add, 0), 1);
        // Back with nothing added finishes at once, with no dialog to answer.
        add.findViewById(R.id.iv_back_action_bar).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void editReportShortcuts() throws Exception {
        MainActivity home = home();
        // The more icon opens the report list, which open checks is AllSheetsActivity.
        home.findViewById(R.id.iv_main_more).performClick();
        AllSheetsActivity sheets = open(home, AllSheetsActivity.class);
        HandyGridView quick = sheets.findViewById(R.id.quick_navi_gridview);
        GridView all = sheets.findViewById(R.id.all_sheet_gridview);
        // Two shortcuts and four reports must both be in before any tap.
        TestServer.waitFor(() -> quick.getChildCount() == 2 && all.getChildCount() == 4);
        // Of these two taps only one adds a shortcut, so a report already chosen is not added a
        // second time.
        tap(all, 3);
        tap(all, 0);
        assertEquals(Arrays.asList("设备报表", "备件报表", "工单报表"), texts(quick, R.id.tv_sheet));
        // Removing 设备报表 and then dragging the last shortcut onto the first leaves 工单报表 before
        // 备件报表.
        tap(quick, 0);
        drag(quick, 1, 0);
        assertEquals(Arrays.asList("工单报表", "备件报表"), texts(quick, R.id.tv_sheet));

        TextView edit = sheets.findViewById(R.id.tv_click_edit);
        // Leaving edit mode saves the shortcuts, and the label returns to 编辑.
        edit.performClick();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", edit.getText().toString());
        // Outside edit mode a tap opens the report page instead of removing the shortcut.
        tap(quick, 0);
        assertOpensWeb(shadowOf(sheets).getNextStartedActivity(), "工单报表", "http://h5.test.example/#/orderCount");

        sheets.findViewById(R.id.img_action_bar_back).performClick();
        assertTrue(sheets.isFinishing());
        // After the OK result the home tabs follow the saved order: two tabs, with 工单报表 first.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        TabLayout tabs = home.findViewById(R.id.toolbar_tab);
        TestServer.waitFor(() -> "工单报表".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals(2, tabs.getTabCount());
        assertEquals("备件报表", String.valueOf(tabs.getTabAt(1).getText()));
    }

    @Test
    public void reportShortcutsWithoutTheFullList() throws Exception {
        // Only the full report list fails, so the shortcuts still load and the retry cover shows
        // beside them.
        breakRequests(true, "/app/menus/bi");
        AllSheetsActivity sheets = Robolectric.buildActivity(AllSheetsActivity.class).setup().get();
        HandyGridView quick = sheets.findViewById(R.id.quick_navi_gridview);
        View retry = sheets.findViewById(R.id.tv_net_connect_error_refresh);
        TestServer.waitFor(() -> quick.getChildCount() == 2 && retry.isShown());
        // The second tap would remove the last shortcut and is refused.
        tap(quick, 0);
        tap(quick, 0);
        assertEquals("最少需保留一项", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("备件报表"), texts(quick, R.id.tv_sheet));
        sheets.findViewById(R.id.tv_click_edit).performClick();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the full list answers late: the quick list is in before it
        breakRequests(false, "/app/menus/bi");
        // The retry reloads with the full list now one second late. The single shortcut saved
        // above must survive it.
        retry.performClick();
        GridView all = sheets.findViewById(R.id.all_sheet_gridview);
        TestServer.waitFor(() -> all.getChildCount() == 4);
        assertEquals(Arrays.asList("备件报表"), texts(quick, R.id.tv_sheet));
        // Report 1 is the one already chosen, so only its add icon is hidden. INVISIBLE keeps its
        // space in the cell.
        for (int i = 0; i < 4; i++) {
            int plus = all.getChildAt(i).findViewById(R.id.iv_add).getVisibility();
            assertEquals(i == 1 ? View.INVISIBLE : View.VISIBLE, plus);
        }
    }

    @Test
    public void addFunctions() throws Exception {
        // the chosen apps answer after the full list: the count of seven still holds
        breakRequests(false, "/app/staff/menus");
        AddFunctionActivity add = Robolectric.buildActivity(AddFunctionActivity.class).setup().get();
        ListView list = add.findViewById(R.id.add_dealing_listview);
        // Besides the three groups, the test waits until ACache holds main_app_menus, so the
        // chosen menus are in before any tap.
        TestServer.waitFor(() -> list.getChildCount() == 3 && ACache.get(add).getAsObject("main_app_menus") != null);
        // Three chosen plus four added make seven, and the fifth tap, (1, 3), is refused.
        addSevenAndAnEighth(add, 0, 1, 2, 1, 1, 1, 1, 2, 1, 3);

        add.findViewById(R.id.iv_back_action_bar).performClick();
        // Back asks whether to keep the choice. Yes ends with RESULT_OK and the list under
        // main_menus, in the order chosen.
        answerDialog(R.id.positive_button);
        TestServer.waitFor(add::isFinishing);
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<String> names = new ArrayList<>();
        for (AllAppBean app : (List<AllAppBean>) result.getSerializableExtra("main_menus")) {
            names.add(app.getMenuName());
        }
        assertEquals(Arrays.asList("设备统计", "采购申请", "工单统计", "备件统计", "退库申请", "领用申请", "转移申请"), names);

        // the next visit starts from the seven saved
        ShadowToast.reset();
        AddFunctionActivity next = Robolectric.buildActivity(AddFunctionActivity.class).setup().get();
        ListView again = next.findViewById(R.id.add_dealing_listview);
        TestServer.waitFor(() -> again.getChildCount() == 3 && ACache.get(next).getAsObject("main_app_menus") != null);
        // With seven already saved, a single tap is the eighth and is refused.
        addSevenAndAnEighth(next, 1, 3);
    }
}
