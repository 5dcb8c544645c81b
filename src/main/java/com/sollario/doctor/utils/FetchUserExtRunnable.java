/*
 * Polls a pending user-ID list from FetchUserExtList once per second. When the list holds IDs, it
 * fetches group member attributes in batches of up to ten, one request at a time, and stores the
 * results as group extension records. It then posts a contact_update event. Polling is paused
 * while a drain runs and resumed afterwards, and getBatch removes IDs from the list as they are
 * sent. stopPolling resets the list and ends the timer.
 */
package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.CoypBean;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.MD5;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.App;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.GroupUserModel;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FetchUserExtRunnable {
    private static final String TAG = FetchUserExtRunnable.class.getSimpleName();

    private  BehaviorSubject<Boolean> pauseSubject = BehaviorSubject.createDefault(false);
    private FetchUserExtList infoList;
    private Disposable disposable;

    {
        infoList = FetchUserExtList.getInstance();
    }

    /**
     * 开始定时轮训
     */
    public void startPolling() {
        // The filter reads the pause flag before each tick reaches observeOn. Ticks emitted while
        // a drain holds the flag true are therefore dropped instead of queuing behind the busy
        // subscriber.
        disposable = Flowable.interval(1, TimeUnit.SECONDS)
                .filter(aLong -> !pauseSubject.getValue())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> EMLog.e(TAG, "Polling error: " + throwable.getMessage()))
                .retryWhen(errors -> errors.flatMap(error -> {
                    // An upstream error does not end polling. After a 5 second timer the stream is
                    // resubscribed, which starts a fresh interval whose count begins at 0 again.
                    EMLog.e(TAG, "Retrying polling after 5 seconds due to error: " + error.getMessage());
                    return Flowable.timer(5, TimeUnit.SECONDS);
                }))
                .subscribe(count -> {
                    EMLog.e("FetchUserExtRunnable", "count=" + count);
                    if (infoList.getUserSize() > 0) {
                        CoypBean coypBean = infoList.getUserId();
                        LinkedList<String> userIds = coypBean.getUserIds();
                        // Batch size is fixed once, as the smaller of 10 and the starting list
                        // size. For 25 IDs the loop sends 10, 10 and 5; for 4 IDs it sends a
                        // single batch of 4.
                        int size = 10;
                        if (userIds.size() < size) {
                            size = userIds.size();
                        }
                        // No tick is processed while this drain runs. resumePolling below runs
                        // whether the loop ended normally or through the catch.
                        pausePolling();
                        while (true) {
                            try {
                                List<String> subList = getBatch(userIds, size);
                                if (subList.isEmpty()) {
                                    break;
                                }
                                // processBatch is asynchronous. Awaiting a fresh latch each time
                                // keeps one request in flight, and the next batch waits for the
                                // callback, whether success or error.
                                final CountDownLatch latch = new CountDownLatch(1);
                                processBatch(subList, coypBean.getGroupId(), latch);
                                latch.await();
                            } catch (Exception e) {
                                break;
                            }
                        }
                        resumePolling();
                    }
                }, throwable -> {
                    EMLog.e(TAG, "Polling error: " + throwable.getMessage());
                }, () -> {
                });
    }

    public void pausePolling() {
        pauseSubject.onNext(true);
    }

    public void resumePolling() {
        pauseSubject.onNext(false);
    }

    /**
     * Acts only while a subscription is active, and resets the pending list before disposing the
     * timer.
     */
    public void stopPolling() {
        if (disposable != null && !disposable.isDisposed()) {
            infoList.init();
            disposable.dispose();
        }
    }

    /**
     * Both callbacks count the latch down, which releases the wait in startPolling. A null or
     * empty result is only logged.
     */
    private void processBatch(List<String> subList,String groupId, CountDownLatch latch) {
        EMClient.getInstance().groupManager().asyncFetchGroupMembersAttributes(
                groupId,
                subList,
                null,
                new EMValueCallBack<Map<String, Map<String, String>>>() {
                    @Override
                    public void onSuccess(Map<String, Map<String, String>> userInfo) {
                        if (userInfo != null && userInfo.size() > 0) {
                            warpEMUserInfo(userInfo,groupId);
                        } else {
                            EMLog.e("FetchUserExtRunnable", "asyncFetchGroupMemberAllAttributes userInfo is null");
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        EMLog.e("FetchUserExtRunnable", error+errorMsg);
                        latch.countDown();
                    }
                });
    }

    /**
     * Removes up to BATCH_SIZE items from the front of items and returns them. The copy is taken
     * before clear, because subList is a view and clearing it removes from the backing list.
     * Example: [a, b, c] with 2 returns [a, b] and leaves [c].
     */
    private static List<String> getBatch(List<String> items, int BATCH_SIZE) {
        int size = items.size();
        if (size == 0) {
            return new ArrayList<>();
        }
        int toIndex = Math.min(size, BATCH_SIZE);
        List<String> batch = new ArrayList<>(items.subList(0, toIndex));
        items.subList(0, toIndex).clear();
        return batch;
    }

    /**
     * Builds one record per returned user ID, with the id set to the MD5 of the group ID followed
     * by the user ID, so a given group and member always yield the same id. Blank group_mark or
     * group_nick values leave that field unset.
     */
    private void warpEMUserInfo(Map<String, Map<String, String>> userInfo,String groupId) {
        EMLog.e("FetchUserExtRunnable", "asyncFetchGroupMemberAllAttributes userInfo warpEMUserInfo ");
        List<GroupExtensionBean> groupExtensionBeans = new ArrayList<>();
        for (String userId : userInfo.keySet()) {
            Map<String, String> userAttributes = userInfo.get(userId);
            // 创建一个新的 GroupExtensionBean 对象
            GroupExtensionBean groupExtensionBean = new GroupExtensionBean();
            groupExtensionBean.setParentUserId(userId);
            groupExtensionBean.setGroupId(groupId);
            groupExtensionBean.setId(MD5.encrypt2MD5(groupId+userId));
            if (userAttributes != null && userAttributes.size() > 0) {
                // 根据属性值设置 GroupExtensionBean 的相应属性
                if (userAttributes.containsKey("group_mark")) {
                    String groupMark = userAttributes.get("group_mark");
                    if (!TextUtils.isEmpty(groupMark)) {
                        groupExtensionBean.setGroupMark(groupMark);
                    }
                }
                if (userAttributes.containsKey("group_nick"))  {
                    String groupNick = userAttributes.get("group_nick");
                    if (!TextUtils.isEmpty(groupNick)) {
                        groupExtensionBean.setGroupUserNick(groupNick);
                    }
                }

                if (!TextUtils.isEmpty(groupExtensionBean.getGroupId())
                        && !TextUtils.isEmpty(groupExtensionBean.getParentUserId())) {
                    groupExtensionBean.setId(MD5.encrypt2MD5(groupExtensionBean.getGroupId() + groupExtensionBean.getParentUserId()));
                }
            }
            groupExtensionBeans.add(groupExtensionBean);
        }
        // 插入数据库
        if (!groupExtensionBeans.isEmpty()) {
            GroupUserModel.getInstance(App.getInstance()).upsertGroupUsersAndExtensions(null,groupExtensionBeans);

            EaseEvent update = EaseEvent.create("contact_update", EaseEvent.TYPE.CONTACT);
            LiveDataBus.get().with("contact_update").postValue(update);
        }
    }

}
