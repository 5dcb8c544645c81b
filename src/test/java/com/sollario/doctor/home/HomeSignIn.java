package com.sollario.doctor.home;

import androidx.lifecycle.LiveData;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * Signs a new account in through the calls the app's code login makes (SMS code, login/mobile,
 * the stored user, the profile fetch and the chat sign-in), optionally as a certified doctor.
 */
final class HomeSignIn {
    private static int next;

    private HomeSignIn() {
    }

    /** A fresh mobile number for each sign-in, so tests share no account. */
    static String newMobile() {
        return String.format("1390000%04d", ++next);
    }

    /**
     * Signs in a new account; with a role (e.g. "ADDOCTOR") the server gives it that role before
     * the profile is fetched, as its certification would.
     */
    static UserVo signIn(String mobile, String role) throws Exception {
        DoctorServer server = TestSupport.server();
        if (EMClient.getInstance().isLoggedInBefore()) {
            // The chat sign-in of an earlier test of this class: signed out as the app does.
            await(new EMClientRepository().logout(true));
        }
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        Result<UserVo> result = await(login.mobileLogin(mobile, server.lastSmsCode(mobile), null));
        UserVo userVo = result.getResult();
        userVo.setCer(false);
        UserVoUtil.saveUserInfo(userVo);
        if (role != null) {
            server.store().setUserRole(mobile, role);
        }
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        await(new EMClientRepository().loginToServer(UserVoUtil.getUserInfo().getUid(), mobile, false));
        return UserVoUtil.getUserInfo();
    }

    /** Observes a repository answer until it is no longer loading; fails on an error. */
    static <T> T await(LiveData<Resource<T>> data) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        data.observeForever(last::set);
        TestSupport.waitUntil(() -> last.get() != null && last.get().status != Status.LOADING);
        if (last.get().status != Status.SUCCESS) {
            throw new AssertionError("call failed: " + last.get().getMessage());
        }
        return last.get().data;
    }
}
