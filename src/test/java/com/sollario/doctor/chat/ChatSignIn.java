package com.sollario.doctor.chat;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.me.MeSignIn;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a doctor in for the chat tests through MeSignIn (the calls the app's login makes, each time
 * with a new mobile number), and makes a doctor's group through the app's own dpg/reportgroup call.
 */
final class ChatSignIn {

    private ChatSignIn() {
    }

    /** Signs in a new doctor. */
    static UserVo doctor() throws Exception {
        // Each call uses a new mobile number, so every doctor is a new user.
        return MeSignIn.signIn(MeSignIn.newMobile(), "ADDOCTOR");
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
        // await fails on an error answer, so a group that is not saved stops the test here.
        String gid = await(repository.saveGroup(report)).getResult().getGroupId();
        // The user is fetched again as the creation screen does; the result is not used.
        await(repository.getUserInfo());
        return gid;
    }

    /** The data of the first finished answer; fails on an error. */
    static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        return MeSignIn.await(live);
    }
}
