package com.sollario.doctor.chat;

import androidx.lifecycle.LiveData;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signs a person in for the chat tests through the calls the app's login makes (the SMS code and
 * mobile sign-in of LoginRepository, UserVoUtil.saveUserInfo, the chat sign-in of
 * EMClientRepository), each time with a new mobile number, and makes a doctor's group through
 * the app's own dpg/reportgroup call.
 */
final class ChatSignIn {
    private static final AtomicLong NEXT = new AtomicLong(13700000000L + System.nanoTime() % 1000000 * 100);

    private ChatSignIn() {
    }

    /** Signs in a new doctor. */
    static UserVo doctor() throws Exception {
        String mobile = String.valueOf(NEXT.incrementAndGet());
        mobileLogin(mobile);
        TestSupport.server().store().setUserRole(mobile, "ADDOCTOR");
        UserVo user = mobileLogin(mobile);
        UserVoUtil.saveUserInfo(user);
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(user.getUid(), mobile, false));
        return user;
    }

    /**
     * A free public group of the signed-in doctor, as the group-creation screen reports it; the
     * screen then fetches the user again (the group counts change).
     */
    static String newGroup(String name) throws Exception {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = name;
        report.groupType = "0";
        report.isPublic = "1";
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        String gid = await(repository.saveGroup(report)).getResult().getGroupId();
        await(repository.getUserInfo());
        return gid;
    }

    private static UserVo mobileLogin(String mobile) throws Exception {
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        Result<UserVo> result = await(login.mobileLogin(mobile, TestSupport.server().lastSmsCode(mobile), null));
        return result.getResult();
    }

    /** The data of the first finished answer; fails on an error. */
    static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> done = new AtomicReference<>();
        live.observeForever(resource -> {
            if (resource != null && resource.status != Status.LOADING) {
                done.compareAndSet(null, resource);
            }
        });
        TestSupport.waitUntil(() -> done.get() != null);
        if (done.get().status != Status.SUCCESS) {
            throw new AssertionError("failed: " + done.get());
        }
        return done.get().data;
    }
}
