/*
 * Exercises the chat layer against a shared test backend by driving the app's repositories, view
 * models and DemoHelper the way its screens do, then asserting on what comes back. Tests sign
 * users in through signIn: an SMS code, mobile login, the stored user and the chat sign-in, in
 * that order. Every answer is read with await, which observes a LiveData until the first Resource
 * that is not a loading state. The with helper makes a view model call first and then picks the
 * observable to watch. After each test, any chat session still open is logged out, and tests that
 * switch users call signOut themselves between sign-ins.
 */
package com.sollario.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.hyphenate.easeui.utils.MD5;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.GroupUserModel;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.PublicRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.contact.viewmodels.PublicGroupViewModel;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.BankListModel;
import com.sollario.doctor.utils.SmsRecordUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

import backend.DoctorServer;

/**
 * The rules the chat layer rests on, through the app's own repositories, view models and DemoHelper:
 * the chat session, a sent message, a group's members and admins, and the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    /**
     * Added to the time in newMobile, so two numbers made within the same 10 ms still differ.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /**
     * Started once for the class; its store hands out the last SMS code per mobile and sets user
     * roles.
     */
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void signOut() throws Exception {
        // Only a session that was signed in is logged out, and await blocks until that answer
        // arrives, so the next test starts with no chat user.
        if (EMClient.getInstance().isLoggedInBefore()) {
            await(new EMClientRepository().logout(true));
        }
    }

    // ---------------------------------------------------------------- session

    @Test
    public void chatSessionFollowsSignInSignOutAndStartUp() throws Exception {
        UserVo user = signIn(newMobile());
        // signIn signs into chat with the user's uid, so that uid becomes DemoHelper's current
        // user.
        assertEquals(user.getUid(), DemoHelper.getInstance().getCurrentUser());

        // The chat session is gone (as after a restart) while the app session stays: start-up signs in again.
        EMClient.getInstance().logout(false);
        assertEquals(Status.SUCCESS, await(new EMClientRepository().loadAllInfoFromHX()).status);
        assertEquals(user.getUid(), DemoHelper.getInstance().getCurrentUser());

        // A sign-out is remembered: start-up does not sign the user in again.
        assertEquals(Status.SUCCESS, await(new EMClientRepository().logout(true)).status);
        // logout(true) clears the current user and turns auto-login off; the start-up call below
        // must then answer EM_NOT_LOGIN rather than SUCCESS.
        assertNull(DemoHelper.getInstance().getCurrentUser());
        assertFalse(DemoHelper.getInstance().isAutoLogin());
        assertEquals(ErrorCode.EM_NOT_LOGIN, await(new EMClientRepository().loadAllInfoFromHX()).errorCode);
        assertNull(DemoHelper.getInstance().getCurrentUser());
    }

    // ---------------------------------------------------------------- messages

    @Test
    public void sentGroupCardIsReadBackFromItsConversation() throws Exception {
        String mobile = newMobile();
        // A doctor signs in because the card goes into a group this same user creates.
        UserVo doctor = signInDoctor(mobile);
        String groupId = createGroup("名片群");
        List<Object> changes = new ArrayList<>();
        Observer<Object> onChange = changes::add;
        // Registered before the send so its message_change event is caught; it is removed at the
        // end because observeForever would otherwise keep it past the test.
        LiveDataBus.get().with("message_change").observeForever(onChange);
        String card = "{\"groupId\":\"" + groupId + "\"}";

        DemoHelper.getInstance().sendGroupCard("[群名片]", card, groupId);

        // create is false, so this only finds a conversation that sending already stored locally.
        EMMessage sent = DemoHelper.getInstance()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat, false).getLastMessage();
        assertEquals(doctor.getUid(), sent.getFrom());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("[群名片]", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The card is marked by the "group" attribute and carries its JSON in "group_content"; the
        // defaults false and null make a missing attribute fail.
        assertTrue(sent.getBooleanAttribute("group", false));
        assertEquals(card, sent.getStringAttribute("group_content", null));
        // Waits for at least one message_change event.
        TestSupport.waitUntil(() -> !changes.isEmpty());
        LiveDataBus.get().with("message_change").removeObserver(onChange);
    }

    // ---------------------------------------------------------------- groups

    @Test
    public void ownerNamesAndRemovesAdminsAndMembersPlainMemberCannot() throws Exception {
        String ownerMobile = newMobile();
        UserVo owner = signInDoctor(ownerMobile);
        String groupId = createGroup("管理群");
        // Ends the owner's chat session so the next signIn acts as a different user.
        signOut();

        UserVo member = signIn(newMobile());
        // The member fetches the group object and joins it with an empty reason.
        EMGroup group = await(with(new GroupDetailViewModel(app()), vm -> vm.getGroup(groupId), GroupDetailViewModel::getGroupObservable)).data;
        assertEquals(Status.SUCCESS, await(with(new PublicGroupViewModel(app()), vm -> vm.joinGroup(group, ""), PublicGroupViewModel::getJoinObserv)).status);
        // A plain member trying to remove the owner is refused with GROUP_PERMISSION_DENIED.
        assertEquals(EMError.GROUP_PERMISSION_DENIED, change(vm -> vm.removeUserFromGroup(groupId, owner.getUid())).errorCode);
        signOut();

        // The same mobile signs in again; signIn requests a fresh SMS code for it.
        signIn(ownerMobile);
        assertEquals(Status.SUCCESS, change(vm -> vm.addGroupAdmin(groupId, member.getUid())).status);
        assertEquals(Collections.singletonList(member.getUid()), group(groupId).getAdminList());
        // Order is asserted too: owner first, then the new admin.
        assertEquals(Arrays.asList(owner.getUid(), member.getUid()), usernames(groupId));

        assertEquals(Status.SUCCESS, change(vm -> vm.removeGroupAdmin(groupId, member.getUid())).status);
        assertTrue(group(groupId).getAdminList().isEmpty());
        // Dropping the admin role keeps the user a member.
        assertTrue(group(groupId).getMembers().contains(member.getUid()));

        assertEquals(Status.SUCCESS, change(vm -> vm.removeUserFromGroup(groupId, member.getUid())).status);
        assertEquals(Collections.singletonList(owner.getUid()), usernames(groupId));
        // A member already gone counts as removed.
        assertEquals(Status.SUCCESS, change(vm -> vm.removeUserFromGroup(groupId, member.getUid())).status);
    }

    // ---------------------------------------------------------------- local database

    @Test
    public void groupUserCacheMergesQueuedWritesAndDropsAMembersSettings() {
        // nanoTime gives a user id that rows written by other runs cannot share.
        String user = "cache" + System.nanoTime();
        GroupUserEntity first = new GroupUserEntity(user);
        first.setNickname("张医生");
        first.setAvatar("a1");
        // First write: the user row plus two extensions, keyed by the MD5 of group id plus user id
        // as ext builds them.
        GroupUserModel.getInstance(app()).upsertGroupUsersAndExtensions(Collections.singletonList(first),
                Arrays.asList(ext("g1", user, "张主任"), ext("g2", user, "老张")));
        GroupUserEntity later = new GroupUserEntity(user);
        later.setAvatar("a2");
        // Second write sets only the avatar and passes no extensions; the asserts below show the
        // stored row is merged, keeping "张医生" from the first write while "a2" replaces "a1".
        GroupUserModel.getInstance(app()).upsertGroupUsersAndExtensions(Collections.singletonList(later), null);

        EaseUser stored = DemoHelper.getInstance().getGroupUserById(user);
        assertEquals("张医生", stored.getNickname());
        assertEquals("a2", stored.getAvatar());
        // Read back by the same MD5 key ext used for g1.
        assertEquals("张主任", DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5("g1" + user)).getGroupUserNick());

        // Removes every extension whose parent user is this id, so both the g1 and g2 rows go.
        DemoHelper.getInstance().deleteByParentUserId(user);
        assertNull(DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5("g1" + user)));
        assertNull(DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5("g2" + user)));
    }

    @Test
    public void bankListIsStoredAndShownWhileTheNextRequestRuns() throws Exception {
        // First fetch through the view model, answered by the backend.
        Resource<Result<List<MstEntity>>> fetched = await(with(new BankListModel(app()), vm -> vm.getBankList("maBank"), BankListModel::getBankListObs));
        assertTrue(names(fetched.data.getResult()).contains("中国工商银行"));

        AtomicReference<Result<List<MstEntity>>> shownWhileLoading = new AtomicReference<>();
        // A second request straight through the repository; the observer keeps any loading state
        // that already carries data.
        LiveData<Resource<Result<List<MstEntity>>>> next = new PublicRepository(app()).getPublicInfo("maBank");
        next.observeForever(resource -> {
            if (resource.status == Status.LOADING && resource.data != null) {
                shownWhileLoading.set(resource.data);
            }
        });
        TestSupport.waitUntil(() -> shownWhileLoading.get() != null);
        // The list shown while loading matches the fetched one name for name, in order.
        assertEquals(names(fetched.data.getResult()), names(shownWhileLoading.get().getResult()));
    }

    @Test
    public void codeRequestsStopAtTheTenthRecordedSend() throws Exception {
        String mobile = newMobile();
        // Cleared before and in finally so no other test meets the send limit.
        SmsRecordUtil.clearOverList();
        try {
            // Ten recorded sends for this mobile reach the limit.
            for (int i = 0; i < 10; i++) {
                SmsRecordUtil.addRecord(mobile);
            }
            LoginViewModel refused = new LoginViewModel(app());
            // An active observer, so any value the view model set would be delivered; getValue
            // stays null only if sendSms set nothing.
            refused.getSmsObserble().observeForever(resource -> { });
            refused.sendSms(mobile);
            // A request sets its loading state at once: none was made.
            assertNull(refused.getSmsObserble().getValue());
        } finally {
            SmsRecordUtil.clearOverList();
        }
        // With the records cleared, the same mobile is served again and the server stores a code
        // for it.
        assertEquals(Status.SUCCESS, await(with(new LoginViewModel(app()), vm -> vm.sendSms(mobile), LoginViewModel::getSmsObserble)).status);
        assertNotNull(server.store().lastSmsCode(mobile));
    }

    // ---------------------------------------------------------------- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newMobile() {
        // "137" plus eight zero-padded digits; for example, with millis/10 = 123456789012 and
        // counter 1, the sum 123456789013 mod 100000000 is 56789013, giving "13756789013".
        return String.format("137%08d", (System.currentTimeMillis() / 10 + NEXT.incrementAndGet()) % 100_000_000);
    }

    /**
     * The calls the app's code login makes: SMS code, login/mobile, the stored user, the chat sign-in.
     */
    private static UserVo signIn(String mobile) throws Exception {
        LoginRepository login = new LoginRepository(app());
        assertEquals(Status.SUCCESS, await(login.sendSMS(mobile)).status);
        // The code is read from the server store, so sendSMS above must have succeeded first.
        Resource<Result<UserVo>> answer = await(login.mobileLogin(mobile, server.store().lastSmsCode(mobile), null));
        UserVo user = answer.data.getResult();
        // Saved so createGroup can read the doctor id and uid through UserVoUtil.getUserInfo.
        UserVoUtil.saveUserInfo(user);
        assertEquals(Status.SUCCESS, await(new EMClientRepository().loginToServer(user.getUid(), mobile, false)).status);
        // Auto-login is on, so the start-up call loadAllInfoFromHX signs the user in again, as the
        // session test relies on.
        DemoHelper.getInstance().setAutoLogin(true);
        return user;
    }

    private static UserVo signInDoctor(String mobile) throws Exception {
        UserVo user = signIn(mobile);
        // The role is set on the server after login; the returned user is the one the login
        // answered.
        server.store().setUserRole(mobile, "ADDOCTOR");
        return user;
    }

    /**
     * Creates a free group as the create-group screen reports it; the answer is its id.
     */
    private static String createGroup(String name) throws Exception {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = name;
        // Both ids come from the user signIn saved, so a sign-in must come first.
        report.doctorId = UserVoUtil.getUserInfo().getId();
        report.uid = UserVoUtil.getUserInfo().getUid();
        report.isPublic = "1";
        report.groupType = "0";
        Resource<Result<CreatGroupBean>> saved =
                await(new UserInfoRepository(app()).saveGroup(report));
        assertEquals(Status.SUCCESS, saved.status);
        // The group id is taken from the create answer, after its status is checked.
        return saved.data.getResult().getGroupId();
    }

    private static EMGroup group(String groupId) throws Exception {
        // A fresh view model each call, so the group is fetched again rather than reused.
        return await(with(new GroupDetailViewModel(app()), vm -> vm.getGroup(groupId), GroupDetailViewModel::getGroupObservable)).data;
    }

    private static List<String> usernames(String groupId) throws Exception {
        List<String> names = new ArrayList<>();
        // Names are kept in the order the member observable gives them.
        for (EaseUser user : await(with(new GroupMemberAuthorityViewModel(app()), vm -> vm.getMembers(groupId),
                GroupMemberAuthorityViewModel::getMemberObservable)).data) {
            names.add(user.getUsername());
        }
        return names;
    }

    /**
     * One change through a fresh GroupMemberAuthorityViewModel; its answer on the refresh observable.
     */
    private static Resource<String> change(Consumer<GroupMemberAuthorityViewModel> call) throws Exception {
        // A change's answer arrives on the refresh observable, not on the member list.
        return await(with(new GroupMemberAuthorityViewModel(app()), call, GroupMemberAuthorityViewModel::getRefreshObservable));
    }

    private static <V, T> LiveData<Resource<T>> with(V viewModel, Consumer<V> call,
                                                     Function<V, LiveData<Resource<T>>> observable) {
        // The call runs first, then the observable is read; a value already set is still
        // delivered, since LiveData hands a new observer its latest value.
        call.accept(viewModel);
        return observable.apply(viewModel);
    }

    /**
     * The first answer that is not a loading state.
     */
    private static <T> Resource<T> await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> answer = new AtomicReference<>();
        Observer<Resource<T>> observer = resource -> {
            // Null and loading states are skipped, and only the first other answer is kept.
            if (resource != null && resource.status != Status.LOADING && answer.get() == null) {
                answer.set(resource);
            }
        };
        live.observeForever(observer);
        TestSupport.waitUntil(() -> answer.get() != null);
        // Removed so later emissions do not reach an observer nobody reads.
        live.removeObserver(observer);
        return answer.get();
    }

    private static GroupExtensionBean ext(String groupId, String user, String nick) {
        GroupExtensionBean bean = new GroupExtensionBean();
        // The same MD5 key the cache test looks extensions up by.
        bean.setId(MD5.encrypt2MD5(groupId + user));
        bean.setGroupId(groupId);
        bean.setParentUserId(user);
        bean.setGroupUserNick(nick);
        return bean;
    }

    private static List<String> names(List<MstEntity> entries) {
        List<String> names = new ArrayList<>();
        for (MstEntity entry : entries) {
            // Names are kept in list order so two lists can be compared in order.
            names.add(entry.getName());
        }
        return names;
    }
}
