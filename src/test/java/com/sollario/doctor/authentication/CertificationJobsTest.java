package com.sollario.doctor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.authentication.activity.AssisatantCerActivity;
import com.sollario.doctor.authentication.activity.AssisatantPCerActivity;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.authentication.activity.DeptSubClassActivity;
import com.sollario.doctor.authentication.activity.DoctorAuthIdentityActivity;
import com.sollario.doctor.authentication.activity.PracticingCerActivity;
import com.sollario.doctor.authentication.activity.QuickCerActivity;
import com.sollario.doctor.authentication.activity.SearchHospitalActivity;
import com.sollario.doctor.authentication.bean.RequstAssisatant;
import com.sollario.doctor.authentication.bean.RequstQuickDoctor;
import com.sollario.doctor.common.constant.Constant;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.fragment.HomeFragment;
import com.sollario.doctor.login.activity.CerSuccessActivity;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.login.activity.RegistDocFreeGroupActivity;
import com.sollario.doctor.login.activity.VfCodeActivity;
import com.sollario.doctor.me.MeSignIn;
import com.sollario.doctor.me.activity.AssisaIdCardUpLoadActivity;
import com.sollario.doctor.me.activity.ChangeAvataActivity;
import com.sollario.doctor.me.activity.DocIdCardUpLoadActivity;
import com.sollario.doctor.me.activity.EditUserInfoActivity;
import com.sollario.doctor.me.activity.MyCerDataActivity;
import com.sollario.doctor.me.activity.MyIdCardActivity;
import com.sollario.doctor.me.activity.QualificationActivity;
import com.sollario.doctor.me.activity.UserDataManagementActivity;
import com.sollario.doctor.me.fragment.MeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.DoctorServer;

/**
 * Doctor and assistant certification, customer service and my certification data, each
 * started from the screen the app comes from (the Me and Home tabs, or the identity choice the
 * app opens after an uncertified user's first login), signed in through the app's own login
 * calls against the backend stand-in. Where a step needs pictures, the picture selector is
 * answered through the screen's own activity-result callback (see pickPictures).
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static DoctorServer server;
    /** The clock when the test last opened the picture selector. */
    private static long lastPicker;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * ButterKnife ignores taps until a task it posts after each tap has run; the tests share that
     * state, so each one lets the task run before it ends.
     */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A guest logs in from the Me tab with a new number; as the user is not certified, the
     * app opens the identity choice, whose assistant and doctor rows lead to their forms.
     */
    @Test
    public void firstLoginOfUncertifiedUserOpensIdentityChoice() throws Exception {
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();
        LoginActivity login = open(LoginActivity.class);
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_input)).setText(mobile);
        login.findViewById(R.id.tv_next_step).performClick();
        VfCodeActivity code = open(VfCodeActivity.class);
        ((EditText) code.findViewById(R.id.splitEdit2)).setText(server.lastSmsCode(mobile));

        DoctorAuthIdentityActivity identity = open(DoctorAuthIdentityActivity.class);
        RecyclerView rows = identity.findViewById(R.id.mRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 1).performClick();
        identity.findViewById(R.id.tv_next_step).performClick();
        next(AssisatantCerActivity.class);
        ShadowLooper.idleMainLooper();
        row(rows, 0).performClick();
        identity.findViewById(R.id.tv_next_step).performClick();
        next(DctorCerActivity.class);
    }

    /**
     * A fast-track doctor (certificates still to be supplied, status "3") opens the
     * certification from the Me tab, sets the avatar, specialty and introduction, uploads the ID
     * card and the certificates; the account goes into review and the chat profile takes the
     * doctor's name.
     */
    @Test
    public void fastTrackDoctorCertifiesFromMeTab() throws Exception {
        String uid = signInFastTrackDoctor("张医生");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        View me = fragment(main, MeFragment.class).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.constraint1).getVisibility());
        me.findViewById(R.id.tv_go_vf).performClick();

        DctorCerActivity form = open(DctorCerActivity.class);
        assertEquals("张医生", text(form, R.id.et_nickname));
        pickPictures(form, form.findViewById(R.id.iv_doctor), "head.jpg");
        answer(form, ChangeAvataActivity.class, avatar -> avatar.getTitleBar().getRightLayout().performClick());
        form.findViewById(R.id.tv_edit).performClick();
        answer(form, EditUserInfoActivity.class, editor -> type(editor, "心血管疾病"));
        form.findViewById(R.id.tv_edit_introduction).performClick();
        answer(form, EditUserInfoActivity.class, editor -> type(editor, "从医二十年"));
        form.findViewById(R.id.tv_next_step).performClick();

        DocIdCardUpLoadActivity idCard = open(DocIdCardUpLoadActivity.class);
        pickPictures(idCard, idCard.findViewById(R.id.img_idcard_face), "face.jpg");
        pickPictures(idCard, idCard.findViewById(R.id.img_idcard_back), "back.jpg");
        pickPictures(idCard, idCard.findViewById(R.id.img_hand_card), "hand.jpg");
        idCard.findViewById(R.id.btn_next_step).performClick();

        PracticingCerActivity certificates = open(PracticingCerActivity.class);
        pickPictures(certificates, addCell(certificates, R.id.rv_image), "licence.jpg");
        pickPictures(certificates, addCell(certificates, R.id.rv_image_zm), "title.jpg");
        certificates.findViewById(R.id.btn_next_step).performClick();

        TestSupport.waitUntil(() -> "0".equals(UserVoUtil.getUserInfo().getDoctorStatus()));
        assertEquals("心血管疾病", UserVoUtil.getUserInfo().getGoodat());
        assertEquals("从医二十年", UserVoUtil.getUserInfo().getIntroduction());
        AtomicReference<EMUserInfo> chatProfile = new AtomicReference<>();
        TestSupport.waitUntil(() -> {
            EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{uid}, new EMValueCallBack<Map<String, EMUserInfo>>() {
                @Override
                public void onSuccess(Map<String, EMUserInfo> value) {
                    chatProfile.set(value.get(uid));
                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
            return chatProfile.get() != null && "张医生".equals(chatProfile.get().getNickname())
                    && chatProfile.get().getAvatarUrl() != null;
        });
    }

    /**
     * A new user chooses "我是医生助理", names a certified doctor by phone number, uploads
     * the ID card and a certificate and ends on the success screen, in review. Refused by the
     * doctor, the assistant submits again from the result screen, on the assistant form.
     */
    @Test
    public void assistantCertifiesForDoctor() throws Exception {
        String doctorMobile = newMobile();
        signIn(doctorMobile);
        server.store().setUserRole(doctorMobile, "ADDOCTOR");
        String assistantMobile = newMobile();
        signIn(assistantMobile);
        DoctorAuthIdentityActivity identity = Robolectric.buildActivity(DoctorAuthIdentityActivity.class,
                new Intent(app(), DoctorAuthIdentityActivity.class)).setup().get();
        row(identity.findViewById(R.id.mRecyclerView), 1).performClick();
        identity.findViewById(R.id.tv_next_step).performClick();

        AssisatantCerActivity form = open(AssisatantCerActivity.class);
        ((EditText) form.findViewById(R.id.et_hos_name)).setText("小王");
        ((EditText) form.findViewById(R.id.et_dept_name)).setText(doctorMobile);
        TestSupport.waitUntil(() -> ("关联医生：" + doctorMobile).equals(text(form, R.id.tv_doctor)));
        form.findViewById(R.id.btn_next_step).performClick();

        AssisaIdCardUpLoadActivity idCard = open(AssisaIdCardUpLoadActivity.class);
        pickPictures(idCard, idCard.findViewById(R.id.img_idcard_face), "a-face.jpg");
        pickPictures(idCard, idCard.findViewById(R.id.img_idcard_back), "a-back.jpg");
        pickPictures(idCard, idCard.findViewById(R.id.img_hand_card), "a-hand.jpg");
        idCard.findViewById(R.id.btn_next_step).performClick();

        AssisatantPCerActivity certificates = open(AssisatantPCerActivity.class);
        pickPictures(certificates, addCell(certificates, R.id.rv_image), "student.jpg");
        certificates.findViewById(R.id.btn_next_step).performClick();

        CerSuccessActivity done = open(CerSuccessActivity.class);
        TestSupport.waitUntil(() -> "资质正在审核中....".equals(text(done, R.id.tv_suc)));
        assertEquals(View.GONE, done.findViewById(R.id.errror_status).getVisibility());
        assertEquals("0", UserVoUtil.getUserInfo().getAssistantStatus());

        signIn(doctorMobile);
        UserInfoRepository repository = new UserInfoRepository(app());
        AssisCerBean pending = await(repository.pendassilist(UserVoUtil.getUserInfo().getId())).getResult().get(0);
        await(repository.rejectAssi(pending.getUid(), pending.getId()));
        signIn(assistantMobile);
        CerSuccessActivity refused = Robolectric.buildActivity(CerSuccessActivity.class,
                new Intent(app(), CerSuccessActivity.class)).setup().get();
        TestSupport.waitUntil(() -> refused.findViewById(R.id.errror_status).getVisibility() == View.VISIBLE);
        refused.findViewById(R.id.tv_next_step).performClick();
        open(AssisatantCerActivity.class);
    }

    /**
     * An uncertified doctor taps a Home service, is sent to certification, and from there
     * contacts customer service, whose call button opens the dialer on the service number.
     */
    @Test
    public void customerServiceDuringCertificationDialsHotline() throws Exception {
        signIn(newMobile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment(main, HomeFragment.class).getView().findViewById(R.id.tv_data_manager).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("开通本服务，需进行执业资格认证", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
        ShadowLooper.idleMainLooper();
        prompt.findViewById(R.id.tv_ok).performClick();

        DctorCerActivity form = open(DctorCerActivity.class);
        form.findViewById(R.id.tv_service).performClick();
        OnLineActivity service = open(OnLineActivity.class);
        service.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
    }

    /**
     * A certified doctor opens the profile from the Me tab, then the certification data:
     * hospital, department and title, the certificates, and the ID card, whose photos open the
     * selector's preview.
     */
    @Test
    public void certifiedDoctorSeesCertificationData() throws Exception {
        String mobile = newMobile();
        signIn(mobile);
        RequstDoctor doctor = new RequstDoctor();
        doctor.name = "李医生";
        doctor.hospitalName = "第二人民医院";
        doctor.deptName = "儿科";
        doctor.title = "副主任医师";
        UserInfoRepository repository = new UserInfoRepository(app());
        await(repository.saveDoctor(GsonUtils.toJson(doctor), null,
                new String[]{file("f.jpg").getPath(), file("b.jpg").getPath(), file("h.jpg").getPath()},
                media("c1.jpg", "c2.jpg"), media("t1.jpg")));
        server.store().setUserRole(mobile, "ADDOCTOR");
        await(repository.getUserInfo());
        String[] idCard = UserVoUtil.getUserInfo().getIdcardImgUrl().split(";"); // face, back, hand
        assertTrue(idCard[0].endsWith("/f.jpg") && idCard[1].endsWith("/b.jpg") && idCard[2].endsWith("/h.jpg"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();
        UserDataManagementActivity profile = open(UserDataManagementActivity.class);
        profile.findViewById(R.id.constraintLayout5).performClick();
        MyCerDataActivity data = open(MyCerDataActivity.class);
        assertEquals("第二人民医院", text(data, R.id.tv_hos_name));
        assertEquals("儿科", text(data, R.id.tv_dept_name));
        assertEquals("副主任医师", text(data, R.id.tv_doc_name));

        data.findViewById(R.id.constraintLayout6).performClick();
        QualificationActivity qualification = open(QualificationActivity.class);
        assertEquals(2, ((RecyclerView) qualification.findViewById(R.id.rv_certificate)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) qualification.findViewById(R.id.rv_title_cer)).getAdapter().getItemCount());

        data.findViewById(R.id.constraintLayout5).performClick();
        MyIdCardActivity idCardPage = open(MyIdCardActivity.class);
        openSelector(idCardPage.findViewById(R.id.img_idcard_back));
        Intent preview = next(PictureSelectorTransparentActivity.class);
        assertEquals(1, preview.getIntExtra(PictureConfig.EXTRA_PREVIEW_CURRENT_POSITION, -1));
    }

    /**
     * The doctor form refuses to go on while a required field is missing, naming the first one
     * in form order; hospital and department come from their pickers.
     */
    @Test
    public void doctorFormRefusesMissingFieldsInOrder() throws Exception {
        signIn(newMobile());
        DctorCerActivity form = Robolectric.buildActivity(DctorCerActivity.class,
                new Intent(app(), DctorCerActivity.class)).setup().get();
        assertRefused(form, R.id.tv_next_step, "请填写您的姓名");
        ((EditText) form.findViewById(R.id.et_nickname)).setText("赵医生");
        assertRefused(form, R.id.tv_next_step, "请填写您所在医院");

        form.findViewById(R.id.et_hos_name).performClick();
        String[] hospital = new String[1];
        answer(form, SearchHospitalActivity.class, search -> {
            ((EditText) search.findViewById(R.id.input_edit)).setText("人民医院");
            search.findViewById(R.id.tv_search).performClick();
            RecyclerView list = search.findViewById(R.id.mRecyclerView);
            waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_hos_name) != null);
            View first = row(list, 0);
            hospital[0] = ((TextView) first.findViewById(R.id.tv_hos_name)).getText().toString();
            first.performClick();
        });
        assertEquals(hospital[0], text(form, R.id.et_hos_name));
        assertRefused(form, R.id.tv_next_step, "请填写您所在科室");

        form.findViewById(R.id.et_dept_name).performClick();
        String[] dept = new String[1];
        answer(form, DeptSubClassActivity.class, picker -> {
            RecyclerView subs = picker.findViewById(R.id.rv_sub_child);
            waitFor(() -> row(subs, 0) != null && row(subs, 0).findViewById(R.id.tv_name) != null);
            View first = row(subs, 0);
            dept[0] = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
            first.performClick();
            picker.findViewById(R.id.sub_comit).performClick();
        });
        assertEquals(dept[0], text(form, R.id.et_dept_name));
        assertRefused(form, R.id.tv_next_step, "请选择您的职称");
    }

    /**
     * Without pictures the doctor's ID card step and certificate step refuse to go on, naming
     * the missing one; with all pictures but no title certificate the certificate step still
     * refuses.
     */
    @Test
    public void doctorPictureStepsRefuseMissingPictures() throws Exception {
        signIn(newMobile());
        RequstDoctor doctor = new RequstDoctor();
        doctor.name = "钱医生";
        DocIdCardUpLoadActivity idCard = Robolectric.buildActivity(DocIdCardUpLoadActivity.class,
                new Intent(app(), DocIdCardUpLoadActivity.class).putExtra("doctor", doctor)).setup().get();
        assertRefused(idCard, R.id.btn_next_step, "请选择身份证人像面");
        pickPictures(idCard, idCard.findViewById(R.id.img_idcard_face), "face.jpg");
        assertRefused(idCard, R.id.btn_next_step, "请选择身份证国徽面");

        Bundle args = new Bundle();
        args.putSerializable("doctor", doctor);
        args.putStringArray("idCard", new String[]{file("f.jpg").getPath(), file("b.jpg").getPath(), file("h.jpg").getPath()});
        PracticingCerActivity certificates = Robolectric.buildActivity(PracticingCerActivity.class,
                new Intent(app(), PracticingCerActivity.class).putExtras(args)).setup().get();
        assertRefused(certificates, R.id.btn_next_step, "请选择执业证书");
        pickPictures(certificates, addCell(certificates, R.id.rv_image), "licence.jpg");
        assertRefused(certificates, R.id.btn_next_step, "请选择职业证明");
    }

    /**
     * The assistant form needs a name and the phone number of a doctor the server knows; the
     * ID card and certificate steps refuse to go on without their pictures.
     */
    @Test
    public void assistantStepsRefuseMissingFields() throws Exception {
        String notADoctor = newMobile();
        signIn(notADoctor);
        signIn(newMobile());
        AssisatantCerActivity form = Robolectric.buildActivity(AssisatantCerActivity.class,
                new Intent(app(), AssisatantCerActivity.class)).setup().get();
        assertRefused(form, R.id.btn_next_step, "请输入助理姓名");
        ((EditText) form.findViewById(R.id.et_hos_name)).setText("小李");
        ((EditText) form.findViewById(R.id.et_dept_name)).setText(notADoctor);
        waitFor(() -> !"请输入助理姓名".equals(toast()));
        assertRefused(form, R.id.btn_next_step, "未匹配到相关医生");

        RequstAssisatant assistant = new RequstAssisatant();
        AssisaIdCardUpLoadActivity idCard = Robolectric.buildActivity(AssisaIdCardUpLoadActivity.class,
                new Intent(app(), AssisaIdCardUpLoadActivity.class).putExtra("assisa", assistant)).setup().get();
        assertRefused(idCard, R.id.btn_next_step, "请选择身份证人像面");

        Bundle args = new Bundle();
        args.putSerializable("assisa", assistant);
        AssisatantPCerActivity certificates = Robolectric.buildActivity(AssisatantPCerActivity.class,
                new Intent(app(), AssisatantPCerActivity.class).putExtras(args)).setup().get();
        assertRefused(certificates, R.id.btn_next_step, "请选择执业证书");
    }

    /**
     * By invite: on the identity choice a new user scans a certified doctor's invite code;
     * the quick form opens with the code's token and sends name, hospital, department, title and
     * speciality; the account becomes a doctor with certificates still to come (status "3"), the
     * identity choice closes and the free consultation group is offered.
     */
    @Test
    public void scannedInviteCodeCertifiesQuickly() throws Exception {
        String inviter = newMobile();
        signIn(inviter);
        server.store().setUserRole(inviter, "ADDOCTOR");
        String token = await(new UserInfoRepository(app()).getIninviteQrCode()).getResult().getToken();
        signIn(newMobile());
        MNScanManager.setCode(Constant.DOCTR_QR_URL + token);
        DoctorAuthIdentityActivity identity = Robolectric.buildActivity(DoctorAuthIdentityActivity.class,
                new Intent(app(), DoctorAuthIdentityActivity.class)).setup().get();
        identity.getTitleBar().getRightLayout().performClick();

        QuickCerActivity form = open(QuickCerActivity.class);
        ((EditText) form.findViewById(R.id.et_nickname)).setText("孙医生");
        String hospital = pickHospital(form);
        pickDepartment(form);
        waitFor(() -> {
            form.findViewById(R.id.tv_title_select).performClick();
            return picker() != null;
        });
        choose(picker(), 1);
        ((EditText) form.findViewById(R.id.et_input_goot)).setText("儿童哮喘");
        form.findViewById(R.id.tv_next_step).performClick();

        next(RegistDocFreeGroupActivity.class);
        assertTrue(identity.isFinishing());
        UserVo doctor = UserVoUtil.getUserInfo();
        assertEquals("3", doctor.getDoctorStatus());
        assertEquals(hospital, doctor.getHospitalName());
        assertEquals("副主任医师", doctor.getTitle());
    }

    // ---- helpers ----

    /** Taps the button and checks that the screen toasts the refusal and starts nothing. */
    private static void assertRefused(Activity screen, int buttonId, String message) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(message, toast());
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNull(started == null ? null : started.toString(), started);
    }

    /** The text of the latest toast, a plain one or one showing its own view (utilcode's). */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            text = firstText(toast.getView());
        }
        return text;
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

    private static void waitFor(BooleanSupplier condition) {
        try {
            TestSupport.waitUntil(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the form's hospital field and picks the first hospital found for "人民医院"; returns its name. */
    private static String pickHospital(Activity form) throws Exception {
        form.findViewById(R.id.et_hos_name).performClick();
        String[] hospital = new String[1];
        answer(form, SearchHospitalActivity.class, search -> {
            ((EditText) search.findViewById(R.id.input_edit)).setText("人民医院");
            search.findViewById(R.id.tv_search).performClick();
            RecyclerView list = search.findViewById(R.id.mRecyclerView);
            waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_hos_name) != null);
            hospital[0] = ((TextView) row(list, 0).findViewById(R.id.tv_hos_name)).getText().toString();
            row(list, 0).performClick();
        });
        return hospital[0];
    }

    /** Taps the form's department field and picks the first department offered. */
    private static void pickDepartment(Activity form) throws Exception {
        form.findViewById(R.id.et_dept_name).performClick();
        answer(form, DeptSubClassActivity.class, picker -> {
            RecyclerView subs = picker.findViewById(R.id.rv_sub_child);
            waitFor(() -> row(subs, 0) != null && row(subs, 0).findViewById(R.id.tv_name) != null);
            row(subs, 0).performClick();
            picker.findViewById(R.id.sub_comit).performClick();
        });
    }

    /** The option picker on screen (a dialog holding a wheel), or null. */
    private static Dialog picker() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && wheel(dialog.getWindow().getDecorView()) != null ? dialog : null;
    }

    /** Turns the picker's wheel to the row and confirms. */
    private static void choose(Dialog picker, int row) {
        View content = picker.getWindow().getDecorView();
        wheel(content).setValue(row);
        ArrayList<View> confirm = new ArrayList<>();
        content.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = wheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    /** A small image file the test writes. */
    private static File file(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picked pictures as the selector describes them, for small image files the test writes. */
    private static ArrayList<LocalMedia> media(String... names) throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = file(name);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setFileName(name);
            media.setMimeType("image/jpeg");
            media.setWidth(8);
            media.setHeight(8);
            picked.add(media);
        }
        return picked;
    }

    /**
     * Taps a view that opens the picture selector. The selector ignores an opening less than
     * 600 ms after the one before (by the clock, which starts again with each test), so the
     * clock is first moved a second past the last opening.
     */
    private static void openSelector(View opener) {
        ShadowLooper.idleMainLooper(Math.max(0, lastPicker + 1000 - SystemClock.elapsedRealtime()), TimeUnit.MILLISECONDS);
        opener.performClick();
        lastPicker = SystemClock.elapsedRealtime();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the profile text editor and saves with its title-bar button. */
    private static void type(EditUserInfoActivity editor, String content) {
        ((EditText) editor.findViewById(R.id.et_input)).setText(content);
        editor.getTitleBar().getRightLayout().performClick();
    }

    /** The "add picture" cell of a certificate grid (the last row). */
    private static View addCell(Activity screen, int gridId) {
        RecyclerView grid = screen.findViewById(gridId);
        return row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.fiv);
    }

    /**
     * Taps a view that opens the picture selector, then answers the selector. The served
     * selector can't pick real files under Robolectric, so the test answers it the way the screen
     * receives a pick: through the activity-result callback the screen registered for it, with
     * the selector's own result intent (PictureSelector.putIntentResult) holding LocalMedia items
     * that point at small image files the test writes.
     */
    private static void pickPictures(Activity screen, View opener, String... names) throws Exception {
        openSelector(opener);
        Intent picker = next(PictureSelectorSupporterActivity.class);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media(names)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the screen the caller started for a result, lets it be used, and hands the result it
     * set back to the caller.
     */
    private static <A extends Activity> void answer(Activity caller, Class<A> type, Consumer<A> use) throws Exception {
        Intent request = next(type);
        A screen = Robolectric.buildActivity(type, request).setup().get();
        use.accept(screen);
        TestSupport.waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A fast-track doctor, as the invite QR code makes one: a certified doctor's invite token,
     * then a new number signed in and registered with it through the app's own calls. Returns
     * the new doctor's chat user name.
     */
    private static String signInFastTrackDoctor(String name) throws Exception {
        String inviter = newMobile();
        signIn(inviter);
        server.store().setUserRole(inviter, "ADDOCTOR");
        UserInfoRepository repository = new UserInfoRepository(app());
        RequstQuickDoctor quick = new RequstQuickDoctor();
        quick.token = await(repository.getIninviteQrCode()).getResult().getToken();
        quick.doctor = new RequstDoctor();
        quick.doctor.name = name;
        quick.doctor.hospitalName = "第一人民医院";
        quick.doctor.deptName = "心内科";
        quick.doctor.title = "主治医师";
        signIn(newMobile());
        await(repository.saveFalseDoctor(GsonUtils.toJson(quick), null));
        await(repository.getUserInfo());
        assertEquals("3", UserVoUtil.getUserInfo().getDoctorStatus());
        return UserVoUtil.getUserInfo().getUid();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newMobile() {
        return "137" + String.format("%08d", (System.currentTimeMillis() / 10 + NEXT.incrementAndGet() * 7919L) % 100_000_000L);
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The next screen the app starts, which must be of the given type; screens of other types
     * started meanwhile (by the tabs' own loading) are passed over.
     */
    private static Intent next(Class<? extends Activity> type) throws InterruptedException {
        List<String> others = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    // Lets ButterKnife's click debounce (re-enabled by a posted task) settle.
                    ShadowLooper.idleMainLooper();
                    return intent;
                }
                others.add(String.valueOf(intent));
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started; started instead: " + others);
    }

    /** The list's row at the position, laid out so it can be tapped. */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Builds the next screen the app started, of the given type. */
    private static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** Waits for the request's answer and returns its data; fails on an error answer. */
    private static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> answer = new AtomicReference<>();
        live.observeForever(r -> {
            if (r != null && r.status != Status.LOADING) {
                answer.set(r);
            }
        });
        TestSupport.waitUntil(() -> answer.get() != null);
        assertEquals(answer.get().getMessage(), Status.SUCCESS, answer.get().status);
        return answer.get().data;
    }

    /** Logs out of the app and the chat service, as the app's loginOut does. */
    private static void signOut() throws InterruptedException {
        await(new EMClientRepository().logout(true));
        UserVoUtil.cleanUserInfo(app());
    }

    /**
     * Signs a new mobile number in through the calls the app's login makes: SMS code, mobile
     * login, the stored user, the profile, then the chat sign-in.
     */
    private static void signIn(String mobile) throws Exception {
        signOut();
        MeSignIn.signIn(mobile, null);
    }
}
