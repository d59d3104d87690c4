/*
 * Robolectric tests that drive the user-centre screens against the fake server owned by the base
 * test case, checking both what each screen shows and what ends up in the server's JSON. A test
 * starts an activity with start(), reads its views through the small helpers below, and follows
 * navigation by taking the next started intent and starting that screen itself. Results between
 * screens are passed back by hand with receiveResult. Asynchronous loads are awaited with waitFor
 * on text, row counts or server fields, and dialogs are found through ShadowDialog. Reflection
 * reaches private pickers, list handlers and fragment arrays so selections can be made without
 * touching the pickers' own views.
 */
package com.renritix.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.WebViewActivity;
import com.renritix.study.controllers.user.AboutActivity;
import com.renritix.study.controllers.user.AwardListActivity;
import com.renritix.study.controllers.user.CardActivity;
import com.renritix.study.controllers.user.CardTakeGiveActivity;
import com.renritix.study.controllers.user.EmailDetailActivity;
import com.renritix.study.controllers.user.InteractionActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.controllers.user.AllTreeActivity;
import com.renritix.study.controllers.user.EnergyDetailActivity;
import com.renritix.study.controllers.user.analyse.DataAnalysisActivity;
import com.renritix.study.controllers.user.AccountInfoActivity;
import com.renritix.study.controllers.user.EditUserInfoActivity;
import com.renritix.study.controllers.user.EmailActivity;
import com.renritix.study.controllers.user.InfoActivity;
import com.renritix.study.controllers.user.LoginActivity;
import com.renritix.study.controllers.user.PointsActivity;
import com.renritix.study.controllers.user.SetActivity;
import com.renritix.study.controllers.user.TreeMainActivity;
import com.renritix.study.controllers.user.UserInfoActivity;
import com.renritix.study.controllers.user.UserPasswordChangeActivity;
import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.utils.StringUtil;
import com.yalantis.ucrop.UCropActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends AppTestCase {

    /**
     * Runs before every test, so each one starts signed in; tests that need another student call
     * signIn again, which replaces this session.
     */
    @Before
    public void signInAlice() throws Exception {
        signIn("alice", "alice123");
    }

    /**
     * Tests read letters and the interest_activity flags from this object, and change it so that
     * the next screen load returns different data.
     */
    private JsonObject centre() {
        return server.data().getAsJsonObject("user_centre");
    }

    /**
     * Returns the student's user_info as the server stores it, so assertions check what was saved
     * rather than what a screen shows.
     */
    private JsonObject info(String name) {
        return server.student(name).getAsJsonObject("user_info");
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and a
     * missing id gives a NullPointerException rather than a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * This overload takes fragment roots and list rows, where no Activity is at hand.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one recorded start, so a second call returns the following start or null;
     * tests use the null to check that nothing was opened.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * performClick runs the listener on the test thread, so synchronous navigation, toasts and
     * validation results are visible as soon as it returns.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The editors read the field's current text only when their confirm action runs, so typing
     * must come before the click or menu item.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The intent the activity started last, checked to open screen. */
    private static Intent opened(Activity activity, Class<?> screen) {
        // Only the component class is compared, so callers must check extras on the returned
        // intent; if nothing was started the intent is null and getComponent throws instead of
        // failing the assertion.
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a showing MaterialDialog that is not a progress and returns its message. */
    private static String dialogText() throws Exception {
        // Loading dialogs carry a progress bar and are skipped by this condition. Only the latest
        // dialog is looked at, so a dialog stacked beneath a newer one is never read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() == null);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Waits for a dialog (as dialogText) and presses its positive button; returns its message. */
    private static String confirm() throws Exception {
        // The positive button runs the dialog's callback; when that callback shows a follow-up
        // dialog, calling confirm again waits for it as the new latest dialog.
        String message = dialogText();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return message;
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, not its superclasses, so an
     * inherited field throws NoSuchFieldException. The unchecked cast means a wrong T fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * Each row is paired by index with the screen it must open, so both arrays must keep the same
     * length and order.
     */
    @Test
    public void tabRowsOpenTheUserCentreScreens() throws Exception {
        MainTabActivity activity = start(MainTabActivity.class, null);
        assertEquals("李晓雪", text(activity, R.id.tvName));
        int[] rows = {R.id.tvInfo, R.id.tvTree, R.id.tvPoints, R.id.tvQuest, R.id.tvInbox, R.id.tvOutbox, R.id.tvInteraction,
                R.id.tvPassword, R.id.tvSet};
        Class<?>[] screens = {InfoActivity.class, TreeMainActivity.class, PointsActivity.class, MineQuestActivity.class, EmailActivity.class,
                EmailActivity.class, InteractionActivity.class, UserPasswordChangeActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = opened(activity, screens[i]);
            if (screens[i] == EmailActivity.class) {
                // Inbox and outbox share EmailActivity and differ only in folder_type, 1 for inbox
                // and 2 for outbox; the default of 0 makes a missing extra fail.
                assertEquals(rows[i] == R.id.tvInbox ? 1 : 2, intent.getIntExtra("folder_type", 0));
            }
            if (screens[i] == MineQuestActivity.class) {
                // The default of false makes a missing flag fail.
                assertTrue(intent.getBooleanExtra("isUserCenterInto", false));
            }
        }
    }

    /**
     * Walks the profile screen through four kinds of field: text via the editor, bank via an
     * editor result, sex via an options picker and birthday via a date picker, each saved to the
     * server and echoed on screen.
     */
    @Test
    public void profileFieldsAreEditedAndSaved() throws Exception {
        InfoActivity info = start(InfoActivity.class, null);
        // The click handler is called directly with a null view, as if the layout had sent the
        // tap.
        info.onUserInfoClick(null);
        opened(info, UserInfoActivity.class);
        final UserInfoActivity activity = start(UserInfoActivity.class, null);
        assertEquals("每天进步一点点", text(activity, R.id.tvSign));

        // A text field goes through EditUserInfoActivity.
        click(activity, R.id.tvMobile);
        // The editor is opened with the field's current value in the content extra.
        Intent edit = next(activity);
        assertEquals("13800000001", edit.getStringExtra("content"));
        EditUserInfoActivity editor = start(EditUserInfoActivity.class, edit);
        // An empty mobile number must be refused with an error set on the field itself, not a
        // toast.
        type(editor, R.id.edtContent, "");
        shadowOf(editor).clickMenuItem(R.id.action_finish);
        assertEquals("请填写手机号", ((TextView) editor.findViewById(R.id.edtContent)).getError().toString());
        type(editor, R.id.edtContent, "13900000009");
        shadowOf(editor).clickMenuItem(R.id.action_finish);
        // Activities started separately in Robolectric do not deliver results to each other, so
        // the editor's result intent is handed to the profile screen with receiveResult.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The save is asynchronous: the test first waits for the server to store the value, then
        // for the label to show it.
        waitFor(() -> "13900000009".equals(info("alice").get("mobile").getAsString()));
        waitFor(() -> "13900000009".equals(text(activity, R.id.tvMobile)));

        // A bank field goes as the "bank" object.
        click(activity, R.id.tvCreateBank);
        // The result here is built by hand with only the content extra, as an editor would return
        // it.
        edit = next(activity);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "农业银行"));
        waitFor(() -> "农业银行".equals(text(activity, R.id.tvCreateBank)));
        // The bank object's name still holds the user's display name, as shown on the main tab,
        // while the label shows the new bank.
        assertEquals("李晓雪", info("alice").getAsJsonObject("bank").get("name").getAsString());

        // The profile fields live in a fragment inside lyFgm, and its pickers are private fields
        // of that fragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.lyFgm);
        click(activity, R.id.tvSex);
        ((OptionsPickerView) field(fragment, "sexPicker")).select(0);
        // Option index 0 is stored as sex "1" and shown as 男, so the stored code and the picker
        // index differ.
        waitFor(() -> "1".equals(User.getUser().getUser_info().getSex()));
        assertEquals("1", info("alice").get("sex").getAsString());
        assertEquals("男", text(activity, R.id.tvSex));

        // The first tap on birthday shows the picker for the field.
        click(activity, R.id.tvBirthday);
        // The tap must open the picker for this field; it is read back by reflection to make the
        // selection.
        TimePickerView picker = field(fragment, "birthdayPicker");
        assertTrue(picker.isShowing());
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, so the date is local midnight on 4 May 2001 with no leftover
        // time of day.
        day.clear();
        day.set(2001, Calendar.MAY, 4);
        picker.select(day.getTime());
        // The birthday is kept in whole seconds, so the millisecond time is divided by 1000; at
        // midnight this division loses nothing.
        waitFor(() -> User.getUser().getUser_info().getBirthday() == day.getTimeInMillis() / 1000);
        assertEquals("2001-05-04", text(activity, R.id.tvBirthday));
        assertEquals(day.getTimeInMillis() / 1000, info("alice").get("birthday").getAsLong());
    }

    /**
     * Runs the whole avatar path through the real uCrop screen and then signs out, checking that
     * the server forgets the device token.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start run's screen, on which uCrop loads the 800x600 picture whole
    public void avatarIsCroppedAndUploadedAndSignOutUnbinds() throws Exception {
        // A device token is put on the server record first, so sign-out can be seen to remove it.
        server.student("alice").addProperty("device_token", "t1");
        MainTabActivity tabs = start(MainTabActivity.class, null);
        click(tabs, R.id.tvInfo);
        InfoActivity info = start(InfoActivity.class, opened(tabs, InfoActivity.class));
        info.onUserInfoClick(null);
        UserInfoActivity activity = start(UserInfoActivity.class, opened(info, UserInfoActivity.class));
        // The camera permission is held, so the tap goes straight on to the image picker.
        click(activity, R.id.ivUserHead);
        // The picker is asked for at most one image, as the avatar takes a single photo.
        Intent select = opened(activity, MultiImageSelectorActivity.class);
        assertEquals(1, select.getIntExtra("max_select_count", 0));
        // An 800x600 PNG is written to a temporary file as the picked photo, with real pixels
        // under native graphics.
        File photo = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The selector's result is faked with the select_result list of paths that
        // MultiImageSelectorActivity returns.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Intent crop = opened(activity, UCropActivity.class);
        UCropActivity cropper = start(UCropActivity.class, crop);
        // The crop button shows once the image has loaded.
        waitFor(() -> !(Boolean) field(cropper, "mShowLoader"));
        // mShowLoader turning false means uCrop has loaded the image, and only then does the crop
        // action do anything.
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The crop goes to a file of its own; the picked photo stays as it was.
        assertEquals(800, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        // The uploaded avatar's URL ends in /files/ plus the picked photo's name, while the photo
        // on disk is still 800 wide, as asserted just above.
        waitFor(() -> User.getUser().getUser_info().getAvatar().endsWith("/files/" + photo.getName()));
        assertTrue(info("alice").get("avatar").getAsString().endsWith(photo.getName()));
        // The saved avatar's URL answers with the cropped 400x400 image.
        try (InputStream in = new URL(User.getUser().getUser_info().getAvatar()).openStream()) {
            // Fetching the saved URL from the fake server must return the 400x400 square crop, not
            // the 800x600 original.
            Bitmap avatar = BitmapFactory.decodeStream(in);
            assertEquals(400, avatar.getWidth());
            assertEquals(400, avatar.getHeight());
        }

        // Sign-out asks for confirmation, clears the task into the login screen, drops the local
        // login and user, then removes the token on the server asynchronously, hence the final
        // wait.
        click(activity, R.id.tvLogout);
        assertEquals("确定退出登录吗？", confirm());
        Intent login = opened(activity, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Login.getInstance(activity).isLogin());
        assertNull(User.getUser());
        waitFor(() -> !server.student("alice").has("device_token"));
    }

    private static String rowText(Activity activity, int position, int id) {
        // row comes from the base test case and gives the list's child at that adapter position.
        return text(row(list(activity), position), id);
    }

    /**
     * Rows 1 and 6 of the account list pair a title with the user's value, such as the student
     * number and the day count with its unit.
     */
    @Test
    public void accountShowsTheUsersFactsUnderTheAssetsTitles() throws Exception {
        InfoActivity info = start(InfoActivity.class, null);
        info.onAccountClick(null);
        opened(info, AccountInfoActivity.class);
        AccountInfoActivity activity = start(AccountInfoActivity.class, null);
        assertEquals("学号", rowText(activity, 1, R.id.tvTitle));
        assertEquals("2019010101", rowText(activity, 1, R.id.tvSubtitle));
        assertEquals("使用天数", rowText(activity, 6, R.id.tvTitle));
        assertEquals("45天", rowText(activity, 6, R.id.tvSubtitle));
    }

    /**
     * The About screen must show the app_name resource and the version text V.1.0.
     */
    @Test
    public void settingsOpenAboutWithNameAndVersion() throws Exception {
        SetActivity set = start(SetActivity.class, null);
        set.about(null);
        Intent intent = opened(set, AboutActivity.class);
        AboutActivity about = start(AboutActivity.class, intent);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tvName));
        assertEquals("V.1.0", text(about, R.id.tvVersion));
    }

    private static void typePasswords(Activity activity, String old, String fresh, String confirm) {
        // Validation runs on the confirm click, so a toast from a rejected input is readable as
        // soon as this returns.
        type(activity, R.id.edtOldPsw, old);
        type(activity, R.id.edtNewPsw, fresh);
        type(activity, R.id.edtNewPswConfirm, confirm);
        click(activity, R.id.btnConfirm);
    }

    /**
     * After a successful change the server holds the MD5 of the new password, and the local
     * session has already ended before the dialog is answered.
     */
    @Test
    public void passwordChangeSendsMd5sThenLeadsToSignIn() throws Exception {
        final UserPasswordChangeActivity activity = start(UserPasswordChangeActivity.class, null);
        typePasswords(activity, "alice123", "newpass1", "newpass1");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Only the hash is compared: StringUtil.getMD5 must give the same digest the app sent.
        assertEquals(StringUtil.getMD5("newpass1"), server.student("alice").get("password").getAsString());
        assertFalse(Login.getInstance(activity).isLogin());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        opened(activity, LoginActivity.class);
    }

    /**
     * Each case row holds the old, new and repeated passwords and the toast they must produce; the
     * first failing check wins, so an empty old password reports the length message.
     */
    @Test
    public void passwordChecksAndAWrongOldPassword() throws Exception {
        UserPasswordChangeActivity activity = start(UserPasswordChangeActivity.class, null);
        String[][] cases = {{"", "newpass1", "newpass1", "密码最少设置6位数"}, {"alice123", "short", "short", "密码最少设置6位数"},
                {"alice123", "newpass1", "", "密码最少设置6位数"}, {"alice123", "newpass1", "newpass2", "两次新密码不一致"}};
        for (String[] c : cases) {
            typePasswords(activity, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog at all means none of the rejected inputs reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong old password that passes local checks is refused by the server with a dialog,
        // leaving the stored hash and the session unchanged.
        typePasswords(activity, "wrong12", "newpass1", "newpass1");
        assertEquals("原密码错误", dialogText());
        assertEquals(StringUtil.getMD5("alice123"), server.student("alice").get("password").getAsString());
        assertTrue(Login.getInstance(activity).isLogin());
    }

    private static ICRecyclerView list(Activity activity) {
        // Every list screen in these tests uses the same recycler_view id, which lets one helper
        // serve them all.
        return (ICRecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static int rows(Activity activity) {
        // Tests use this count as the number of loaded records, compared against page sizes such
        // as 20 and 22.
        return list(activity).getAdapter().getBasicItemCount();
    }

    /** Asks for the next page as scrolling to the list's end does. */
    private static void loadMore(Activity activity) throws Exception {
        ((ICRecyclerView.RecyclerActionHandler) field(list(activity), "actionHandler")).onLoadMore();
        // The handler is private to the list, so onLoadMore is reached by reflection; idling the
        // main looper for 500 ms then lets delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int drawable(Activity activity, int id) {
        // Returns 0 when no drawable is set yet, so waiters can wait for a non-zero resource id
        // before comparing.
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /**
     * Checks the tree image for 320 g of energy, the four-row ranking with the user first, the
     * all-trees screen, and the energy and points records with paging.
     */
    @Test
    public void energyTreeRankingTreesAndRecords() throws Exception {
        final TreeMainActivity tree = start(TreeMainActivity.class, null);
        // The wait covers the energy label, the ranking and the tree image together, since they
        // come from separate loads.
        waitFor(() -> "320g能量".equals(text(tree, R.id.tvEnergy)) && rows(tree) == 4 && drawable(tree, R.id.ivTree) != 0);
        assertEquals(R.drawable.img_tree4, drawable(tree, R.id.ivTree));
        assertEquals("李晓雪", rowText(tree, 0, R.id.tvName));
        assertEquals("张明", rowText(tree, 2, R.id.tvName));
        assertEquals("80g", rowText(tree, 2, R.id.tvEnergy));

        tree.onAllTreeClick(null);
        // All-trees is started from the intent the tap recorded, so it gets whatever extras the
        // tree screen passed.
        final AllTreeActivity all = start(AllTreeActivity.class, next(tree));
        waitFor(() -> drawable(all, R.id.ivTree2) == R.drawable.img_tree4);
        assertEquals(R.drawable.img_tree1, drawable(all, R.id.ivTree1));

        tree.onCharClick(null);
        opened(tree, DataAnalysisActivity.class);
        click(tree, R.id.tvEnergy);
        final EnergyDetailActivity energy = start(EnergyDetailActivity.class, next(tree));
        assertEquals("能量：320g", text(energy, R.id.tvPoints));
        // The energy records arrive 20 to a page; one loadMore brings the total to 22.
        waitFor(() -> rows(energy) == 20);
        assertEquals("+10g", rowText(energy, 0, R.id.tvPoints));
        loadMore(energy);
        waitFor(() -> rows(energy) == 22);
        assertEquals("提交课程作业", rowText(energy, 21, R.id.tvTitle));

        final PointsActivity points = start(PointsActivity.class, null);
        assertEquals("积分：150", text(points, R.id.tvPoints));
        waitFor(() -> rows(points) == 3);
        // Points rows show signed amounts, minus for spending and plus for gains.
        assertEquals("-20", rowText(points, 0, R.id.tvPoints));
        assertEquals("+120", rowText(points, 2, R.id.tvPoints));
    }

    @Test
    public void topEnergyShowsTheTallestTreeAndTheRankingLoadsWhole() throws Exception {
        // Energy is raised to 5000 in both the total and the first yearly entry, which must show
        // the tallest tree, img_tree7.
        server.student("alice").getAsJsonObject("energy").addProperty("energy_value", 5000);
        server.student("alice").getAsJsonArray("year_energy_list").get(0).getAsJsonObject().addProperty("energy_value", 5000);
        // Signs in again after changing the fixture, before any screen is opened.
        signIn("alice", "alice123");
        JsonArray students = server.data().getAsJsonArray("students");
        // Eighteen copies of the third student, each with its own username and name, make the
        // ranking longer than one page.
        for (int i = 0; i < 18; i++) {
            JsonObject other = server.student("carol").deepCopy();
            other.getAsJsonObject("account").addProperty("username", "s" + i);
            other.getAsJsonObject("account").addProperty("name", "同学" + i);
            students.add(other);
        }
        final TreeMainActivity tree = start(TreeMainActivity.class, null);
        // 21 rows are the user's own row plus a first page of 20 ranked students.
        waitFor(() -> rows(tree) == 21 && drawable(tree, R.id.ivTree) != 0);
        assertEquals(R.drawable.img_tree7, drawable(tree, R.id.ivTree));
        tree.onAllTreeClick(null);
        final AllTreeActivity all = start(AllTreeActivity.class, next(tree));
        waitFor(() -> drawable(all, R.id.ivTree1) == R.drawable.img_tree7);
        // The first page holds 20 of the 21 ranked students (after "me"): one more is offered.
        assertTrue(list(tree).isEnableLoadMore());
        // The next page adds one row, the last copy added, at position 21.
        loadMore(tree);
        waitFor(() -> rows(tree) == 22);
        assertEquals("同学17", rowText(tree, 21, R.id.tvName));

        // Without the levels the all-trees tap does nothing.
        server.stop();
        // With the server stopped the screen shows an error dialog, and the levels needed by the
        // all-trees tap are never loaded.
        TreeMainActivity offline = start(TreeMainActivity.class, null);
        dialogText();
        offline.onAllTreeClick(null);
        // No intent was recorded, so the tap started nothing.
        assertNull(next(offline));
    }

    private static void layout(View view, int width, int height) {
        // Exact measure specs give the view a fixed size without a window, and layout places it at
        // the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Lays the chart out at 600x400, draws it, taps at (x, y) and draws it again (with its marker). */
    private static void tap(LineChart chart, float x, float y) {
        // The first draw sets the chart's value-to-pixel mapping, which the touch needs to find an
        // entry; a single ACTION_UP at the point is sent, and the second draw renders the
        // highlight and marker.
        layout(chart, 600, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        chart.draw(canvas);
    }

    /**
     * Covers the three analysis tabs: overall scores with a monthly line chart, a course radar
     * with a course picker, and a project line chart with a project picker.
     */
    @Test
    public void dataAnalysisShowsOverallCourseAndProjectCharts() throws Exception {
        DataAnalysisActivity activity = start(DataAnalysisActivity.class, null);
        // The private fragments array holds the overall, course and project tabs in pager order.
        Fragment[] tabs = field(activity, "fragments");
        final View overall = tabs[0].getView();
        waitFor(() -> "87.3".equals(text(overall, R.id.tvClassScore)));
        assertEquals("78.0", text(overall, R.id.tvTrainTaskScore));
        LineChart line = (LineChart) overall.findViewById(R.id.chart1);
        // The overall chart has three monthly points.
        assertEquals(3, line.getData().getDataSetByIndex(0).getEntryCount());
        // A tap on the last month shows its score in the marker and its details.
        tap(line, 600, 0);
        // Tapping at x 600, the right edge, picks the last of the three points; its class score
        // replaces the shown one and its score appears in the marker.
        assertEquals("92.0", text(overall, R.id.tvClassScore));
        assertEquals("88分", ((TextView) ((View) field(line, "marker")).findViewById(R.id.tvContent)).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        final View course = tabs[1].getView();
        // Moving the pager to the course tab loads its data, hence the wait on the score.
        waitFor(() -> "89.0".equals(text(course, R.id.tvClassScore)));
        assertEquals("Java程序设计", text(course, R.id.tvCourseName));
        RadarChart radar = (RadarChart) course.findViewById(R.id.radarChart);
        assertEquals("班级", radar.getData().getDataSetByIndex(1).getLabel());
        ((OptionsPickerView) field(tabs[1], "coursePicker")).select(1);
        // Picker index 1 switches to the second course, reloading the score and the name.
        waitFor(() -> "70.0".equals(text(course, R.id.tvClassScore)));
        assertEquals("数据库基础", text(course, R.id.tvCourseName));

        pager.setCurrentItem(2);
        final View project = tabs[2].getView();
        final LineChart projectLine = (LineChart) project.findViewById(R.id.chart1);
        // The project chart has no data until its load finishes.
        waitFor(() -> projectLine.getData() != null);
        assertEquals("电商网站实战", text(project, R.id.tvCourseName));
        assertEquals(75f, projectLine.getData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0f);
        ((OptionsPickerView) field(tabs[2], "projectPicker")).select(1);
        // The second project has a single entry in its first data set, with a Y value of 64.
        waitFor(() -> projectLine.getData().getDataSetByIndex(0).getEntryCount() == 1);
        assertEquals(64f, projectLine.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void aStudentWithoutProjectsGetsAnEmptyProjectChart() throws Exception {
        // The third student has no projects, so the project tab must leave its chart without data.
        signIn("carol", "carol123");
        DataAnalysisActivity activity = start(DataAnalysisActivity.class, null);
        Fragment[] tabs = field(activity, "fragments");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // The wait needs a latest dialog to exist; once the loading dialog is gone, the chart is
        // checked.
        final View project = tabs[2].getView();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((LineChart) project.findViewById(R.id.chart1)).getData());
    }

    /** The laid-out list row at position (rows take clicks only once attached). */
    private static View shownRow(Activity activity, int position) {
        // The list is laid out at 720x1280 so its layout manager creates and attaches the visible
        // rows; a position outside that area gives null.
        layout(list(activity), 720, 1280);
        return list(activity).getLayoutManager().findViewByPosition(position);
    }

    private static boolean shown(Activity activity, int id) {
        // GONE and INVISIBLE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Offers from interest_activity decide which entries the hub shows; with both flags false,
     * only the empty view remains.
     */
    @Test
    public void activitiesHubOpensTheLotteryAndTheCards() throws Exception {
        final InteractionActivity activity = start(InteractionActivity.class, null);
        waitFor(() -> shown(activity, R.id.tvLottery) && shown(activity, R.id.tvCard));
        click(activity, R.id.tvLottery);
        Intent web = opened(activity, WebViewActivity.class);
        // The lottery opens in the web screen with a wap URL ending in the roll-activity path.
        assertTrue(web.getStringExtra("wap").endsWith("draw-center/roll-act-app"));
        click(activity, R.id.tvCard);
        opened(activity, CardActivity.class);

        JsonObject offer = centre().getAsJsonObject("interest_activity");
        offer.addProperty("is_card", false);
        offer.addProperty("is_turnplate", false);
        final InteractionActivity none = start(InteractionActivity.class, null);
        waitFor(() -> shown(none, R.id.empty_view));
        assertFalse(shown(none, R.id.tvCard));
    }

    /**
     * The card screen pages through prizes; exchanging sends every card shown on the current page,
     * and the server refuses the exchange while any card is short.
     */
    @Test
    public void prizesAreExchangedWithEveryCardOnTheirPage() throws Exception {
        final CardActivity activity = start(CardActivity.class, null);
        // The level label fills in from a separate load, so the wait needs it non-empty as well as
        // the first prize name.
        waitFor(() -> "定制笔记本".equals(text(activity, R.id.tvAwardName)) && text(activity, R.id.tvPointLevel).length() > 0);
        assertEquals("当前等级：3", text(activity, R.id.tvPointLevel));
        assertEquals("库存5件", text(activity, R.id.tvStore));
        assertTrue(activity.findViewById(R.id.tvChange).isEnabled());
        click(activity, R.id.tvCard1);
        Intent give = opened(activity, CardTakeGiveActivity.class);
        assertEquals("赠送", give.getStringExtra("type"));
        activity.onMineAwardClick(null);
        // The my-prizes link opens the award list with type 2.
        assertEquals(2, next(activity).getIntExtra("type", 0));

        // The second prize wants the 创新卡 that alice lacks.
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("保温杯", text(activity, R.id.tvAwardName));
        assertEquals("索要", text(activity, R.id.tvCard2));
        // The exchange button is disabled for a prize that wants a missing card, but its handler
        // is called directly to reach the server-side refusal.
        assertFalse(activity.findViewById(R.id.tvChange).isEnabled());
        activity.onChangeAwardClick(null);
        // The first dialog is the question and the second the server's answer, so confirm is
        // called twice.
        assertEquals("确认兑换奖品吗？", confirm());
        assertEquals("卡片不足，不能兑换", confirm());

        JsonObject cards = server.student("alice").getAsJsonObject("cards");
        // Giving one card of id 5 covers the shortage, so the next exchange succeeds.
        cards.addProperty("5", 1);
        activity.onChangeAwardClick(null);
        confirm();
        assertEquals("恭喜你，兑换成功", confirm());
        // The reload shows the current page's cards with the current prize.
        waitFor(() -> "库存0件".equals(text(activity, R.id.tvStore)));
        // After reloading, the pager stays on the second prize, with its stock down to 0.
        assertEquals("保温杯", text(activity, R.id.tvAwardName));
        assertEquals("1", text(activity, R.id.tvCard1Num));
        assertEquals("索要", text(activity, R.id.tvCard2));
        // The exchange spent the card, and the award appended at index 2 has status 2.
        assertEquals(0, cards.get("5").getAsInt());
        JsonObject award = server.student("alice").getAsJsonArray("awards").get(2).getAsJsonObject();
        assertEquals("保温杯", award.get("goods_name").getAsString());
        assertEquals(2, award.get("status").getAsInt());
    }

    private CardTakeGiveActivity startCardContacts(String type, int cardId) throws Exception {
        // The type extra chooses giving (赠送) or asking (索要); the card id picks the card on the
        // server.
        Intent intent = new Intent().putExtra("type", type).putExtra("card_id", cardId).putExtra("card_name", "创新卡");
        final CardTakeGiveActivity activity = start(CardTakeGiveActivity.class, intent);
        // The contacts load asynchronously; two entries are expected for every student here.
        waitFor(() -> ((ListView) activity.findViewById(R.id.listView)).getCount() == 2);
        return activity;
    }

    private static void pick(CardTakeGiveActivity activity, String count, int position) {
        // The count is typed before the contact is tapped, since the tap sends the request with
        // whatever count the field holds.
        type(activity, R.id.edtCount, count);
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, 0);
    }

    /**
     * The second student gives and asks for cards; ending with 1 card of id 5 after giving 2 means
     * 3 were held, so asking to give 4 is refused.
     */
    @Test
    public void cardsAreGivenAndAskedForBetweenStudents() throws Exception {
        signIn("bob", "bob123");
        final CardTakeGiveActivity give = startCardContacts("赠送", 5);
        assertEquals("李晓雪", ((ListView) give.findViewById(R.id.listView)).getItemAtPosition(0));
        pick(give, "4", 0);
        assertEquals("卡片不足", dialogText());
        pick(give, "2", 0);
        waitFor(give::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(give).getResultCode());
        assertEquals(1, server.student("bob").getAsJsonObject("cards").get("5").getAsInt());
        // The receiver ends with exactly the 2 cards given.
        assertEquals(2, server.student("alice").getAsJsonObject("cards").get("5").getAsInt());

        CardTakeGiveActivity ask = startCardContacts("索要", 2);
        pick(ask, "1", 0);
        waitFor(ask::isFinishing);
        // The holder is told by letter.
        JsonArray letters = centre().getAsJsonArray("letters");
        // The newest letter is the last in the array.
        JsonObject letter = letters.get(letters.size() - 1).getAsJsonObject();
        assertEquals(1, letter.get("to").getAsInt());
        // The title names 好问卡 although the intent's card_name is 创新卡, so the title does not come
        // from that extra.
        assertEquals("张明向你索要好问卡×1", letter.get("title").getAsString());
    }

    /**
     * Type 2 lists exchanges and type 1 lists prizes won; only a pending prize offers a receipt
     * button.
     */
    @Test
    public void myPrizesArePagedByTypeAndReceiptIsConfirmed() throws Exception {
        final AwardListActivity exchanges = start(AwardListActivity.class, new Intent().putExtra("type", 2));
        assertEquals("兑换记录", exchanges.getSupportActionBar().getTitle());
        waitFor(() -> rows(exchanges) == 1);
        assertEquals("已收货", rowText(exchanges, 0, R.id.tvStatus));
        // A received exchange hides its receipt button.
        assertEquals(View.GONE, row(list(exchanges), 0).findViewById(R.id.tvTakeGoods).getVisibility());

        final AwardListActivity prizes = start(AwardListActivity.class, new Intent().putExtra("type", 1));
        assertEquals("中奖记录", prizes.getSupportActionBar().getTitle());
        waitFor(() -> rows(prizes) == 1);
        assertEquals("待收货", rowText(prizes, 0, R.id.tvStatus));
        // The row must be laid out and attached before its button takes the click, hence shownRow
        // instead of row.
        shownRow(prizes, 0).findViewById(R.id.tvTakeGoods).performClick();
        assertEquals("是否确认收货？", confirm());
        waitFor(() -> "已收货".equals(rowText(prizes, 0, R.id.tvStatus)));
        assertEquals("确认收货完成", ShadowToast.getTextOfLatestToast());
        // Confirming receipt sets the first award's status on the server to 1.
        assertEquals(1, server.student("alice").getAsJsonArray("awards").get(0).getAsJsonObject().get("status").getAsInt());
    }

    /**
     * Checks that a failed pull-to-refresh leaves each list's spinner stopped and its list
     * scrollable, on three different list screens.
     */
    @Test
    public void aFailedRefreshStopsTheSpinnerAndMyQuestionsKeepOneListWhenRecreated() throws Exception {
        final EmailActivity inbox = start(EmailActivity.class, new Intent().putExtra("folder_type", 1));
        final AwardListActivity prizes = start(AwardListActivity.class, new Intent().putExtra("type", 1));
        // The questions as a course opens them (one list), recreated as after a configuration change.
        final MineQuestActivity quests = Robolectric.buildActivity(MineQuestActivity.class).setup().recreate().get();
        // After the recreate there must still be exactly one fragment, not a second list added on
        // top of the restored one.
        assertEquals(1, quests.getSupportFragmentManager().getFragments().size());
        // All three lists must have loaded once before the server stops, so the failure comes from
        // the refresh.
        waitFor(() -> rows(inbox) == 20 && rows(prizes) == 1 && rows(quests) > 0);
        server.stop();
        for (Activity activity : new Activity[]{inbox, prizes, quests}) {
            // Pulls the list down from the decor view to start a refresh, which fails and shows an
            // error dialog.
            CertificateTest.pull(activity.getWindow().getDecorView());
            dialogText();
            ShadowDialog.getLatestDialog().dismiss();
            // The spinner must stop even though the request failed.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
            assertTrue(list(activity).getLayoutManager().canScrollVertically());
        }
    }

    /**
     * The inbox pages letters 20 at a time, opening a letter marks it read at once on screen and
     * then on the server, and the outbox lists sent letters.
     */
    @Test
    public void lettersArePagedAndOpeningOneMarksItRead() throws Exception {
        final EmailActivity inbox = start(EmailActivity.class, new Intent().putExtra("folder_type", 1));
        assertEquals("收件箱", inbox.getSupportActionBar().getTitle());
        waitFor(() -> rows(inbox) == 20);
        assertEquals("张明", rowText(inbox, 0, R.id.tvName));
        assertEquals("第1周学习提醒", rowText(inbox, 0, R.id.tvContent));
        // A visible vIsRead dot marks the first letter as unread.
        assertEquals(View.VISIBLE, row(list(inbox), 0).findViewById(R.id.vIsRead).getVisibility());
        loadMore(inbox);
        waitFor(() -> rows(inbox) == 22);

        shownRow(inbox, 0).performClick();
        Intent open = next(inbox);
        // The first row opens the letter with id 1.
        assertEquals(1, open.getIntExtra("letter_id", 0));
        // The dot hides as soon as the row is tapped, before the detail screen has loaded
        // anything.
        assertEquals(View.GONE, row(list(inbox), 0).findViewById(R.id.vIsRead).getVisibility());
        final EmailDetailActivity letter = start(EmailDetailActivity.class, open);
        waitFor(() -> "张明".equals(text(letter, R.id.tvName)));
        // The server marks the letter read only as the detail loads.
        assertTrue(centre().getAsJsonArray("letters").get(0).getAsJsonObject().get("is_read").getAsBoolean());

        final EmailActivity outbox = start(EmailActivity.class, new Intent().putExtra("folder_type", 2));
        assertEquals("发件箱", outbox.getSupportActionBar().getTitle());
        waitFor(() -> rows(outbox) == 1);
        // The outbox holds the single letter the user sent.
        assertEquals("一起组队做实战吧", rowText(outbox, 0, R.id.tvContent));
    }
}
