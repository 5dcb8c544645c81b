/*
 * Decides where to send the user when UserViewModel delivers group payment info. A member of the
 * group goes into the group chat, a free group leads to the join screen, and any other case shows
 * a toast. setGroupBean must be called before a result arrives, because the join screen is given
 * that stored bean.
 */
package com.sollario.doctor.common.utils;

import androidx.lifecycle.LifecycleOwner;

import com.sollario.doctor.base.BaseFragment;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.utils.GroupManagerHelper;
import com.sollario.doctor.utils.IntentUtils;

public class GroupOrderInfoHandler {
    private final BaseFragment fragment;
    private final UserViewModel userViewModel;
    private GroupBean mGroupBean;

    public GroupOrderInfoHandler(BaseFragment fragment, UserViewModel userViewModel) {
        this.fragment = fragment;
        this.userViewModel = userViewModel;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.mGroupBean = groupBean;
    }

    public void observeGroupPayInfo(LifecycleOwner owner) {
        userViewModel.getGroupPayInfoObs().observe(owner, (Resource<Result<GroupOrderInfoBean>> resource) -> {
            fragment.parseResource(resource, new OnResourceParseCallback<Result<GroupOrderInfoBean>>() {
                @Override
                public void onSuccess(Result<GroupOrderInfoBean> groupOrderInfoBeanResult) {
                    // A result whose isSuccess is false is ignored and shows no message.
                    if (groupOrderInfoBeanResult.isSuccess()) {
                        GroupOrderInfoBean result = groupOrderInfoBeanResult.getResult();
                        // Membership comes back through the callback passed to updateGroup for the
                        // result's gid.
                        GroupManagerHelper.getInstance().updateGroup(result.getGid(), isMember -> {
                            if (isMember) {
                                ChatActivity.actionStart(fragment.getActivity(), result.getGid(), 2);
                            } else if (result.isFree()){
                                IntentUtils.startJoinGroupActivity(fragment.getActivity(), mGroupBean);
                            } else {
                                // The toast says this type of QR code is not supported yet and to
                                // look out for later updates.
                                com.blankj.utilcode.util.ToastUtils.showLong("当前暂不支持此类型二维码，敬请期待后续更新");
                            }
                        });
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Shows a toast reading "request failed" followed by the server message.
                    com.blankj.utilcode.util.ToastUtils.showLong("请求失败: " + message);
                }
            });
        });
    }
}
