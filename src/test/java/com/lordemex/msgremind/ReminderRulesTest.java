/*
 * Robolectric tests for the rules behind the reminder screens. Saving asks for sign-in and then
 * VIP status before any row is stored. The saved-rules list shows one type at a time, opens edit
 * screens filled from the stored row, and deletes only after a confirm. DBUtil replaces a row that
 * has the same id and lists rows newest id first. Screen helpers such as open, type, save and
 * payingUser come in by static import from ReminderScreensTest. latestDialog, waitFor, server and
 * the sign-in steps come from AppTestBase.
 */
package com.lordemex.msgremind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordemex.msgremind.activity.*;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.TestPayments;

import static com.lordemex.msgremind.ReminderScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The save gate, the saved lists and the storage rules the reminder screens rest on. */
public class ReminderRulesTest extends AppTestBase {

    /**
     * Runs before every test so that each DBUtil call in the test has a database to work on.
     */
    @Before
    public void openDb() {
        DBUtil.initDB();
    }

    /**
     * The helper's argument order differs from DataModel's constructor, which takes title before
     * type. The constructor's seventh and eighth arguments are always "" and true here.
     */
    private static void put(long id, int type, String title, String tName, String ringName, String pName, String gjz) {
        DBUtil.insertData(new DataModel(id, title, type, tName, ringName, pName, "", true, gjz));
    }

    /**
     * Keeps the order that queryData returns, so equality checks on this list also check the sort
     * order.
     */
    private static List<Long> ids(int type) {
        List<Long> ids = new ArrayList<>();
        for (DataModel m : DBUtil.queryData(type)) {
            ids.add(m.getId());
        }
        return ids;
    }

    private static ListView rows(Activity list) {
        ListView rows = list.findViewById(R.id.list_item);
        // The ListView builds no child views until populateItems lays it out, so getChildAt would
        // return null without this call.
        shadowOf(rows).populateItems();
        return rows;
    }

    /**
     * Covers the whole gate: not signed in, signed in but not VIP, and paid, with the table
     * checked at each stage.
     */
    @Test
    public void saveRunsThroughTheVipCheck() {
        AddFriendActivity a = open(AddFriendActivity.class);
        type(a, R.id.ed_text, "老板");
        type(a, R.id.ed_text2, "老板来消息了");
        click(a, R.id.btn_add);
        // Saving while signed out opens the sign-in dialog instead of saving. This dialog is the
        // one that has btn_right2.
        Dialog login = latestDialog();
        assertNotNull(login.findViewById(R.id.btn_right2));
        clickInDialog(login, R.id.btn_select);
        clickInDialog(login, R.id.btn_right2);
        // Sign-in completes asynchronously, so the test polls until Utils reports a user id.
        waitFor("sign-in", () -> !Utils.getUserId().isEmpty());

        Dialog vip = vipRefusal(a);
        // The refusal leaves the table empty; nothing is stored before the VIP check passes.
        assertTrue(DBUtil.queryData(1).isEmpty());
        clickInDialog(vip, R.id.btn_right);
        assertEquals(VipActivity.class.getName(), started(a));

        TestPayments.markPaid(server, Utils.getUserId(), 30);
        long before = System.currentTimeMillis();
        save(a);
        long id = DBUtil.queryData(1).get(0).getId();
        // The new row's id falls between two clock readings taken around the save, which shows the
        // id is the save time in milliseconds.
        assertTrue(id >= before && id <= System.currentTimeMillis());
    }

    @Test
    public void savedListsShowRowsPerTypeAndEditShowsStoredValues() {
        // Makes com.example.chat a known package. The type-4 row's icon is then checked only as a
        // non-null background, since icons[3] is 0.
        installApp("聊天宝", "com.example.chat");
        put(1, 1, "老板", "语音文本", "", "", "");
        put(2, 2, "项目群", "开会,加班", "系统铃声：叮咚", "", "开会,加班");
        put(3, 3, "家人群", "", "", "广告", "");
        put(4, 4, "com.example.chat", "转账了", "", "聊天宝", "转账");
        // Each parallel array is indexed by type minus one: the list texts, the icon, the edit
        // screen, the field it fills, and the value that field shows.
        String[][] texts = {{"老板", "语音提示：语音文本"}, {"项目群（关键字）", "关键字：开会,加班"},
                {"家人群（屏蔽）", "屏蔽：广告"}, {"聊天宝", "语音提示：转账了"}};
        int[] icons = {R.mipmap.img_wxhy2, R.mipmap.img_qun2, R.mipmap.img_qun2, 0};
        Class<?>[] screens = {AddFriendActivity.class, AddGJZActivity.class, AddGroupActivity.class, AddAppTipActivity.class};
        int[] fields = {R.id.ed_text, R.id.ed_text, R.id.ed_group, R.id.ed_gjz};
        String[] stored = {"老板", "项目群", "家人群", "转账"};
        for (int i = 0; i < 4; i++) {
            // The int "item" extra picks which type the list shows. Here i=0 gives type 1.
            AlreadyAddActivity list = open(AlreadyAddActivity.class, new Intent().putExtra("item", i + 1));
            View row = rows(list).getChildAt(0);
            assertEquals(texts[i][0], text(row, R.id.tv_name));
            assertEquals(texts[i][1], text(row, R.id.tv_desc));
            View icon = row.findViewById(R.id.iv_icon);
            assertTrue(icons[i] == 0 ? icon.getBackground() != null : shows(icon, icons[i]));
            row.findViewById(R.id.btn_eidt).performClick();
            Intent edit = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), edit.getComponent().getClassName());
            // The edit intent carries the row id as the long "alreadyId". It equals i+1 only
            // because the rows were put with ids 1 to 4.
            assertEquals(i + 1, edit.getLongExtra("alreadyId", 0));
            Activity screen = open((Class<? extends Activity>) screens[i], edit);
            assertEquals(stored[i], text(screen, fields[i]));
            if (i == 1) {
                // The keyword screen rebuilds one chip per comma-separated keyword, so "开会,加班"
                // gives 2 chips.
                assertEquals(2, ((ViewGroup) screen.findViewById(R.id.afl_cotent)).getChildCount());
            }
        }
    }

    @Test
    public void deleteAsksFirstAlsoAfterAnEditAndAnEmptyListShowsItsView() {
        // Newest id first means row 0 is id 6 and row 1 is id 5.
        put(5, 2, "项目群", "开会", "叮咚", "", "开会");
        put(6, 2, "同学群", "聚会", "叮咚", "", "聚会");
        ActivityController<AlreadyAddActivity> c = Robolectric.buildActivity(AlreadyAddActivity.class,
                new Intent(GApp.instance(), AlreadyAddActivity.class).putExtra("item", 2)).setup();
        ListView rows = rows(c.get());
        // back from an edit screen first: the list reloads
        rows.getChildAt(1).findViewById(R.id.btn_eidt).performClick();
        // Pausing and resuming stands for coming back from the edit screen. The list is rebuilt
        // before the delete below.
        c.pause().resume();
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // The delete button only opens a confirm dialog; both rows are still stored until its
        // right button is clicked.
        assertEquals(2, DBUtil.queryData(2).size());
        clickInDialog(latestDialog(), R.id.btn_right);
        assertEquals(1, rows.getAdapter().getCount());
        // Row 0 was id 6, so only id 5 is left.
        assertEquals(Collections.singletonList(5L), ids(2));
        // deleting the last row shows the empty view
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        clickInDialog(latestDialog(), R.id.btn_right);
        assertTrue(ids(2).isEmpty());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_view).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        // Type 3 has no rows at all, so the empty view shows straight away.
        AlreadyAddActivity empty = open(AlreadyAddActivity.class, new Intent().putExtra("item", 3));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.list_item).getVisibility());
    }

    @Test
    public void insertUpdatesTheRowWithTheSameIdAndQueryIsByTypeNewestIdFirst() {
        // The rows go in with ids in the order 3, 1, 2, 9. Type 2 still comes back as 9, 3, 1, so
        // sorting is by id and not by insert order.
        put(3, 2, "a", "", "", "", "");
        put(1, 2, "b", "", "", "", "");
        put(2, 1, "c", "", "", "", "");
        put(9, 2, "d", "", "", "", "");
        assertEquals(Arrays.asList(9L, 3L, 1L), ids(2));
        assertEquals(Collections.singletonList(2L), ids(1));
        assertTrue(ids(4).isEmpty());
        // Reusing id 3 replaces the row: it moves from type 2 to type 1 and takes the new title.
        put(3, 1, "e", "", "", "", "");
        assertEquals(Arrays.asList(9L, 1L), ids(2));
        assertEquals(Arrays.asList(3L, 2L), ids(1));
        assertEquals("e", DBUtil.queryIDData(3).get(0).getTitle());
    }

    @Test
    public void editSavesUnderItsIdAndAnUnknownIdMakesANewRow() {
        put(1, 1, "老板", "语音文本", "", "", "");
        AddFriendActivity a = open(AddFriendActivity.class, new Intent().putExtra("alreadyId", 1L));
        type(a, R.id.ed_text2, "新文本");
        // A paid user is needed because the edit save goes through the same VIP gate as a new
        // save.
        payingUser(a);
        save(a);
        assertEquals(Collections.singletonList(1L), ids(1));
        assertEquals("新文本", DBUtil.queryIDData(1).get(0).getTName());

        // An id with no stored row opens empty fields. Saving then adds a fresh row instead of
        // using 77.
        AddFriendActivity b = open(AddFriendActivity.class, new Intent().putExtra("alreadyId", 77L));
        assertEquals("", text(b, R.id.ed_text));
        type(b, R.id.ed_text, "同事");
        type(b, R.id.ed_text2, "你好");
        // No second payingUser call is needed; the user marked paid above is still paid.
        save(b);
        assertEquals(2, ids(1).size());
        assertFalse(ids(1).contains(77L));
    }

    @Test
    public void groupChecksAllowBlockOnlyWithoutRingAndTreatBlanksAsEmpty() {
        AddGroupActivity a = open(AddGroupActivity.class);
        type(a, R.id.ed_group, "家人群");
        // Blank spaces count as empty and get the same toast as an empty nickname.
        type(a, R.id.ed_name, "  ");
        click(a, R.id.btn_add_friend);
        assertEquals("输入昵称不能为空", latestToast());
        type(a, R.id.ed_name2, "广告");
        click(a, R.id.btn_pb);
        payingUser(a);
        // With only a block chip, the save goes through without a ring chosen and stores empty
        // tName and ringName.
        save(a);
        DataModel m = DBUtil.queryData(3).get(0);
        assertEquals("", m.getTName());
        assertEquals("广告", m.getPName());
        assertEquals("", m.getRingName());
    }
}
