/*
 * Polls once a second for a group id held in FetchGroupUserInfoList and fetches that group from
 * the server. It stores the owner, admins and members locally and posts a "group_update" event. A
 * BehaviorSubject works as a pause flag: a tick that finds a group pauses polling. Each outcome of
 * the async fetch, whether success, exception or error, resumes polling, so later ticks are
 * skipped while the fetch is pending. stopPolling disposes the subscription and resets the list
 * with init.
 */
package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.FetchGroupUserInfoList;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.common.livedatas.LiveDataBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FetchGroupUserRunnable {
    private static final String TAG = "FetchGroupUserRunnable";
    /**
     * Set by startPolling; a second call replaces the reference, so stopPolling can only dispose
     * the latest subscription.
     */
    private Disposable disposable;
    /**
     * The flag starts false, so ticks are handled as soon as polling starts.
     */
    private BehaviorSubject<Boolean> pauseSubject = BehaviorSubject.createDefault(false);
    private FetchGroupUserInfoList infoList;

    public FetchGroupUserRunnable() {
        // 初始化数据装载
        infoList = FetchGroupUserInfoList.getInstance();
    }

    /**
     * 开始轮询
     */
    public void startPolling() {
        // The first tick comes after one second, and each later tick one second after the one
        // before.
        disposable = Flowable.interval(1, TimeUnit.SECONDS)
                .filter(tick -> !pauseSubject.getValue())  // 暂停的时候跳过执行
                .observeOn(Schedulers.io())                // 在IO线程执行任务
                .subscribeOn(Schedulers.io())              // 订阅也在IO线程
                .doOnError(e -> EMLog.e(TAG, "Polling error: " + e.getMessage()))
                .retryWhen(errors -> errors.flatMap(e -> {
                    // 错误时等待5秒继续
                    EMLog.e(TAG, "Retrying polling after 5 seconds due to error: " + e.getMessage());
                    // retryWhen subscribes to the interval again five seconds after an upstream
                    // error.
                    return Flowable.timer(5, TimeUnit.SECONDS);
                }))
                .subscribe(
                        tick -> {
                            // getUserId's value is used as the group id only while getUserSize is
                            // above 0.
                            if (infoList.getUserSize() > 0) {
                                String groupId = infoList.getUserId();
                                if (TextUtils.isEmpty(groupId)) {
                                    // An empty id returns without pausing, so the next tick checks
                                    // again.
                                    return;
                                }

                                // 请求API时暂停轮询
                                pausePolling();
                                // 执行获取群成员操作
                                getAllGroupMember(groupId);
                            }
                        },
                        error -> EMLog.e(TAG, "Polling error: " + error.getMessage()),
                        () -> { }
                );
    }

    /**
     * 暂停轮询
     */
    public void pausePolling() {
        pauseSubject.onNext(true);
    }

    /**
     * 恢复轮询
     */
    public void resumePolling() {
        pauseSubject.onNext(false);
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        if (disposable != null && !disposable.isDisposed()) {
            // init runs only while a live subscription exists, so a second stopPolling call does
            // nothing.
            infoList.init();
            disposable.dispose();
        }
    }

    /**
     * 获取群成员列表
     *
     * @param groupId
     */
    public void getAllGroupMember(String groupId) {
        DemoHelper.getInstance().getGroupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup group) {
                try {
                    List<String> memberList = group.getMembers();
                    // 如果内存数据小于真实值，则获取服务器数据
                    if (memberList.size() < group.getMemberCount() - group.getAdminList().size() - 1) {
                        memberList = getAllGroupMemberByServer(groupId);
                    }

                    // Admins are put in front, then the owner at index 0, so the order is owner,
                    // admins, members.
                    memberList.addAll(0,group.getAdminList());
                    memberList.add(0, group.getOwner());

                    if (!memberList.isEmpty()) {
                        // 保存本地群成员
                        PreferenceManager.getInstance().saveGroupUid(groupId, memberList, App.getInstance());

                        // 发送群成员更新通知
                        EaseEvent event = EaseEvent.create("group_update", EaseEvent.TYPE.GROUP_USER_UPDATE);
                        // The group id goes into the event so observers know which group changed.
                        event.message = groupId;
                        LiveDataBus.get()
                                .with("group_update")
                                .postValue(event);
                    }

                    // 请求完成后恢复轮询
                    resumePolling();

                } catch (Exception e) {
                    // Any exception is dropped and polling resumes.
                    resumePolling();  // 发生异常时也恢复轮询
                }
            }


            @Override
            public void onError(int error, String errorMsg) {
                // 请求错误时也恢复轮询
                resumePolling();
            }
        });
    }

    /**
     * 获取群成员列表，调用api同步获取
     */
    public List<String> getAllGroupMemberByServer(String groupId) {
        List<String> allMemberList = new ArrayList<String>();
        EMCursorResult<String> result = null;
        // Members are read 20 per page, so 45 members take pages of 20, 20 and 5.
        final int pageSize = 20;
        // Each request passes the previous page's cursor, or "" the first time, and paging stops
        // when a page returns an empty cursor.
        do {
            try {
                // 分页获取群成员，需要传上一次获取后的cursor，第一次传""
                result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId,
                        result != null ? result.getCursor() : "", pageSize);
            } catch (HyphenateException e) {
                e.printStackTrace();
                // A HyphenateException ends paging, and the members gathered so far are returned.
                break;
            }
            if (result != null) {
                allMemberList.addAll(result.getData());
            }
        } while (result != null && !TextUtils.isEmpty(result.getCursor()));

        return allMemberList;
    }

}
