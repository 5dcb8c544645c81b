package com.sollario.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.SectionMenuBean;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.dialog.adapter.MenuRightAdapter;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.group.activity.DiseaseDetailActivity;
import com.sollario.doctor.group.activity.GroupTjActivity;
import com.sollario.doctor.group.activity.HospitalSampleActivity;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.home.activity.DiseaCollectActivity;
import com.sollario.doctor.home.activity.DoctorGroupListActivity;
import com.sollario.doctor.home.activity.HospitalDetailActivity;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.home.activity.SearchAllActivity;
import com.sollario.doctor.home.activity.SearchHospitalAllListActivity;
import com.sollario.doctor.home.activity.TipsListActivity;
import com.sollario.doctor.me.MeSignIn;
import com.sollario.doctor.me.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab and what it leads to: the dashboard, hospitals and their tips, disease knowledge,
 * favourite diseases, the disease search and the doctors' public groups.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** A certified doctor's home tab opens the QR-code screen, which draws the code. */
    @Test
    public void homeTabOpensQrCodeOfCertifiedDoctor() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), "ADDOCTOR");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main, R.id.tv_qrcode);
        Activity qr = start(next(main, MyQrCodeActivity.class));
        ImageView code = qr.findViewById(R.id.img_qr_code);
        TestSupport.waitUntil(() -> code.getDrawable() != null);
    }

    /** The home tab's gate: an uncertified account is asked to certify, and agreeing opens certification. */
    @Test
    public void homeTabSendsUncertifiedUserToCertification() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main, R.id.tv_qrcode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开通本服务，需进行执业资格认证", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));
        next(main, DctorCerActivity.class);
    }

    /** The hospital tab lists hospitals; one opens its detail, whose tip opens the hospital's tips. */
    @Test
    public void hospitalTabOpensDetailAndTips() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_hospital);
        TestSupport.waitUntil(() -> shows(main, "上海滨江人民医院"));
        clickRow(shown(main, R.id.mRecyclerView), "上海滨江人民医院");

        Activity detail = start(next(main, HospitalDetailActivity.class));
        TestSupport.waitUntil(() -> "上海滨江人民医院".equals(text(detail, R.id.tv_hospital_name)));
        ViewGroup marquee = detail.findViewById(R.id.marqueeview);
        assertEquals("就诊须知", ((TextView) marquee.getChildAt(0)).getText().toString());
        click(marquee.getChildAt(0));

        Activity tips = start(next(detail, TipsListActivity.class));
        TestSupport.waitUntil(() -> shows(tips, "请携带身份证和医保卡，提前30分钟到院取号。"));
    }

    /**
     * On a hospital's detail (on a phone tall enough to show its channel list) the picture
     * opens the hospital's intro, a registration channel opens its web page and a shared one its
     * share sheet, and the phone row lists the numbers to call.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void hospitalDetailOpensIntroAndChannel() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class)
                .putExtra("hospitla_id", "1001").putExtra("hospitla_NAME", "北京和平里中医医院");
        Activity detail = start(intent);
        RecyclerView channels = detail.findViewById(R.id.mRecycler);
        clickRow(channels, "北京和平里中医医院官方挂号");
        assertEquals("https://hospital-1001.example/guahao", next(detail, WebActivity.class).getStringExtra("web_url"));
        // A channel marked for sharing (useScene "1") opens the share sheet, whose link can be copied.
        clickRow(channels, "北京和平里中医医院挂号分享");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_link) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_link));
        assertEquals("https://hospital-1001.example/share", ((android.content.ClipboardManager) detail.getSystemService(
                android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // The phone row lists the hospital's numbers to dial, not its addresses.
        TestSupport.waitUntil(() -> "北京和平里中医医院".equals(text(detail, R.id.tv_hospital_name)));
        click(detail, R.id.rl_call_phone);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "010-60001001"));
        assertFalse(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "北京市东城区和平里示例街1号"));

        click(detail, R.id.img_hospital);
        Activity intro = start(next(detail, HospitalSampleActivity.class));
        TestSupport.waitUntil(() -> "北京和平里中医医院是一所三级甲等中医医院。".equals(text(intro, R.id.tv_hospital_intro)));
    }

    /** The hospital tab's search finds a hospital by a keyword. */
    @Test
    public void hospitalSearchFindsByKeyword() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_hospital);
        click(main, R.id.img_search);

        Activity search = start(next(main, SearchHospitalAllListActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("中医");
        click(search, R.id.tv_search);
        TestSupport.waitUntil(() -> shows(search, "北京和平里中医医院"));
        assertFalse(shows(search, "上海滨江人民医院"));
    }

    /** The home tab's search shows the hot words, finds a disease and keeps the word in the history. */
    @Test
    public void searchFromHomeFindsDiseaseAndKeepsHistory() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        SearchAllActivity search = openSearch();
        TestSupport.waitUntil(() -> shows(search.findViewById(R.id.tagView_hot), "高血压"));

        ((EditText) search.findViewById(R.id.et_search)).setText("糖尿病");
        click(search, R.id.tv_search);
        TestSupport.waitUntil(() -> shows(search.findViewById(R.id.container), "2型糖尿病"));
        assertTrue(shows(search.findViewById(R.id.tagView_history), "糖尿病"));
    }

    /** The search's rule: an empty search word is refused with a hint, not searched and not kept. */
    @Test
    public void emptySearchWordIsRefused() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        SearchAllActivity search = openSearch();
        int historyBefore = ((ViewGroup) search.findViewById(R.id.tagView_history)).getChildCount();

        click(search, R.id.tv_search);
        TestSupport.waitUntil(() -> "请输入搜索内容".equals(latestToast()));
        assertEquals(historyBefore, ((ViewGroup) search.findViewById(R.id.tagView_history)).getChildCount());
    }

    /** A found disease opens its knowledge page, where the doctor marks it a favourite. */
    @Test
    public void diseaseDetailShowsKnowledgeAndTakesFavourite() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        SearchAllActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("胃炎");
        click(search, R.id.tv_search);
        RecyclerView results = search.findViewById(R.id.container).findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> shows(results, "慢性胃炎"));
        clickRow(results, "慢性胃炎");

        Activity detail = start(next(search, DiseaseDetailActivity.class));
        TestSupport.waitUntil(() -> "慢性胃炎".equals(text(detail, R.id.tv_disea_title)));
        assertEquals("所属科室： 内科 消化内科", text(detail, R.id.tv_disea_dept));
        click(detail, R.id.ll_favorite);
        TestSupport.waitUntil(() -> "已收藏".equals(text(detail, R.id.tv_disea_favorite)));

        click(detail, R.id.img_menu);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerVeiw) != null);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerVeiw);
        List<String> sections = new ArrayList<>();
        for (SectionMenuBean item : ((MenuRightAdapter) menu.getAdapter()).getData()) {
            sections.add(String.valueOf(item.getObject()));
        }
        assertEquals(Arrays.asList("疾病常识", "简介", "病因", "并发症", "预防", "诊断方法", "症状", "检查", "诊断判别",
                "治疗方案", "治疗", "护理", "饮食保健"), sections);
    }

    /** The search screen's favourites list shows the doctor's favourite and opens it. */
    @Test
    public void favouriteDiseasesListOpensDetail() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), null);
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).diseaseFavorite("1", "2"));
        SearchAllActivity search = openSearch();
        click(search, R.id.tv_collect);

        Activity collect = start(next(search, DiseaCollectActivity.class));
        RecyclerView list = collect.findViewById(R.id.mRecycler);
        TestSupport.waitUntil(() -> shows(list, "高血压"));
        clickRow(list, "高血压");
        assertEquals("1", next(collect, DiseaseDetailActivity.class).getStringExtra("disease_id"));
    }

    /** A certified doctor's avatar opens the own public page with the groups; a group opens its chat. */
    @Test
    public void doctorPageListsOwnGroupsAndOpensChat() throws Exception {
        UserVo doctor = MeSignIn.signIn(MeSignIn.newMobile(), "ADDOCTOR");
        String gid = createGroup("糖友交流群");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_doctor);

        Intent intent = next(main, DoctorGroupListActivity.class);
        assertEquals(doctor.getId(), intent.getStringExtra("docId"));
        Activity page = start(intent);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> shows(list, "糖友交流群"));
        assertTrue(shows(page, doctor.getPhoneNumber() + "个人主页"));
        clickRow(list, "糖友交流群");
        assertEquals(gid, next(page, ChatActivity.class).getStringExtra("conversationId"));
    }

    /** The join screen of another doctor's group leads to the recommended groups: that doctor's other ones. */
    @Test
    public void joinScreenLeadsToRecommendedGroups() throws Exception {
        MeSignIn.signIn(MeSignIn.newMobile(), "ADDOCTOR");
        String gid = createGroup("高血压科普群");
        createGroup("高血压随访群");
        MeSignIn.signIn(MeSignIn.newMobile(), "ADDOCTOR");
        GroupBean group = new GroupBean();
        group.setGid(gid);
        Activity join = start(new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class).putExtra("group_id", group));
        click(join, R.id.tv_group_tj);

        Intent intent = next(join, GroupTjActivity.class);
        assertEquals(gid, intent.getStringExtra("group_id"));
        Activity recommended = start(intent);
        RecyclerView list = recommended.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> shows(list, "高血压随访群(1)"));
        assertFalse(shows(list, "高血压科普群(1)"));
    }

    // ---- helpers ----

    private static SearchAllActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_home_search);
        return (SearchAllActivity) start(next(main, SearchAllActivity.class));
    }

    /** A public free group of the signed-in doctor, reported the way the group screens report it. */
    private static String createGroup(String name) throws Exception {
        RequstGpReportEntity entity = new RequstGpReportEntity();
        entity.groupName = name;
        entity.isPublic = "1";
        entity.groupType = "0";
        Result<CreatGroupBean> result = MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveGroup(entity));
        return result.getResult().getGroupId();
    }

    /** The next screen the activity (or, through the app, a helper) started; waits for posted starts. */
    private static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the shown view with the id (the tabs' pages reuse ids) as a person would, one tap at a time. */
    private static void click(Activity activity, int id) {
        click(shown(activity, id));
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown view with the id. */
    private static <T extends View> T shown(Activity activity, int id) {
        View found = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("no shown view " + activity.getResources().getResourceEntryName(id), found);
        return (T) found;
    }

    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, also when it is shown through a view of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a shown view in the tree has exactly this text. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(RecyclerView list, String text) throws Exception {
        TestSupport.waitUntil(() -> shows(list, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                click(list.getChildAt(i));
                return;
            }
        }
    }
}
