/*
 * initData registers three observers and then asks for the groups; the group result goes through
 * showGroups, which picks a group and calls selectGroup, which loads that group's replies into
 * anwserObs and so into the right-hand list. selectedGroup is the state every handler shares: the
 * add, manage and edit actions pass its id and name, and reloads use its id. A delete stores the
 * reply in deletingAnwser before the request, and the delete observer removes that row only on a
 * true result. EventBus events and the group screen's result re-enter the same showGroups or
 * selectGroup path.
 */
package com.sollario.doctor.quickanswer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The doctor's canned replies, opened from the chat with request code 104: the groups
 * (dpg/getkjhffzlist) on the left, the replies of the selected group (dpg/getkjhflist) on the
 * right. Tapping a reply returns it under "quick_anwsedr" with RESULT_OK; a reply can be edited
 * or deleted (dpg/delkjhf), "添加" adds one to the selected group, "管理分组" opens the group list.
 * Changes made on those screens arrive as QuickAnwserEvent and reload the lists.
 */
@BindEventBus
public class QuickAnwserActivity extends BaseInitActivity {

    /**
     * onActivityResult acts only on a result carrying this request code.
     */
    private static final int REQUEST_GROUP = 103;

    private UserViewModel userViewModel;
    private QuickGroupAnwserAdapter groupAdapter;
    private BaseQuickAdapter<QuickAnwserBean, BaseViewHolder> anwserAdapter;
    /**
     * Passed into every quickList call, so each load of replies reaches the one observer that
     * initData sets up.
     */
    private final SingleSourceLiveData<Resource<Result<List<QuickAnwserBean>>>> anwserObs = new SingleSourceLiveData<>();
    private View tvEmpty;
    /**
     * The group shown on the right; null until the groups have loaded.
     */
    private QuickGroupAnwserBean selectedGroup;
    /**
     * The reply whose delete request is pending; a second confirm before the first result arrives
     * replaces it.
     */
    private QuickAnwserBean deletingAnwser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_anwser;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("快捷回复");
        setRightText("添加");
        tvEmpty = findViewById(R.id.tv_empty);

        RecyclerView rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new QuickGroupAnwserAdapter();
        rvGroup.setAdapter(groupAdapter);

        RecyclerView rvAnwser = findViewById(R.id.rv_anwser);
        rvAnwser.setLayoutManager(new LinearLayoutManager(this));
        anwserAdapter = new BaseQuickAdapter<QuickAnwserBean, BaseViewHolder>(R.layout.item_quick_anwser) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, QuickAnwserBean item) {
                holder.setText(R.id.tv_content, item.getContent());
            }
        };
        // Registering edit and delete as child clicks sends them to the child listener instead of
        // the item click, which would return the reply.
        anwserAdapter.addChildClickViewIds(R.id.tv_edit, R.id.tv_delete);
        rvAnwser.setAdapter(anwserAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Before the groups load, selectedGroup is null and both the name and the id passed are
        // null.
        getTitleBar().setRightLayoutClickListener(v -> IntentUtils.startAddQuickActivity(this, null,
                selectedGroup == null ? null : selectedGroup.getName(),
                selectedGroup == null ? null : selectedGroup.getId()));
        // This call takes the id before the name, the reverse order of startAddQuickActivity.
        findViewById(R.id.tv_manage_group).setOnClickListener(v -> IntentUtils.startAddQuickGroupActivity(this,
                selectedGroup == null ? null : selectedGroup.getId(),
                selectedGroup == null ? null : selectedGroup.getName()));
        groupAdapter.setOnItemClickListener((adapter, view, position) -> selectGroup(groupAdapter.getItem(position)));
        anwserAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("quick_anwsedr", anwserAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        anwserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            QuickAnwserBean item = anwserAdapter.getItem(position);
            if (view.getId() == R.id.tv_edit) {
                // Edit passes the reply's own gid as its group id, but the name of the group shown
                // on the right.
                IntentUtils.startAddQuickActivity(this, item,
                        selectedGroup == null ? null : selectedGroup.getName(), item.getGid());
            } else if (view.getId() == R.id.tv_delete) {
                // The second callback is cancel and does nothing, so no request is sent.
                new XPopup.Builder(this)
                        .asConfirm(null, "确定要删除该快捷回复", () -> {
                            // Set before the request so the delete observer knows which row to
                            // remove.
                            deletingAnwser = item;
                            userViewModel.delQiuckText(item.getId());
                        }, () -> {
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.quickGroupObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<List<QuickGroupAnwserBean>>>() {
            @Override
            public void onSuccess(Result<List<QuickGroupAnwserBean>> data) {
                if (data.isSuccess()) {
                    showGroups(data.getResult());
                }
            }
        }));
        anwserObs.observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<List<QuickAnwserBean>>>() {
            @Override
            public void onSuccess(Result<List<QuickAnwserBean>> data) {
                if (data.isSuccess()) {
                    anwserAdapter.setList(data.getResult());
                    tvEmpty.setVisibility(anwserAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }));
        userViewModel.delQiuckTextObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                // The row is removed only when the server answers true and a delete is pending,
                // then the empty view is updated.
                if (data.isSuccess() && Boolean.TRUE.equals(data.getResult()) && deletingAnwser != null) {
                    anwserAdapter.remove(deletingAnwser);
                    deletingAnwser = null;
                    tvEmpty.setVisibility(anwserAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }));
        // Starts the first load once all observers are in place; the result reaches showGroups.
        userViewModel.quickGroup();
    }

    /**
     * Keeps the selected group when it is still there, else selects the first one.
     */
    private void showGroups(List<QuickGroupAnwserBean> groups) {
        // Example: selected id "B", groups [A, B] selects B; groups [A, C] selects A; null or
        // empty clears the selection and the reply list.
        groupAdapter.setList(groups);
        QuickGroupAnwserBean select = null;
        if (groups != null && !groups.isEmpty()) {
            select = groups.get(0);
            if (selectedGroup != null) {
                for (QuickGroupAnwserBean group : groups) {
                    if (TextUtils.equals(group.getId(), selectedGroup.getId())) {
                        select = group;
                        break;
                    }
                }
            }
        }
        if (select != null) {
            selectGroup(select);
        } else {
            selectedGroup = null;
            groupAdapter.updateSelectGid(null);
            anwserAdapter.setList(null);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The replies shown stay until quickList delivers the new group's list through anwserObs.
     */
    private void selectGroup(QuickGroupAnwserBean group) {
        selectedGroup = group;
        groupAdapter.updateSelectGid(group.getId());
        userViewModel.quickList(group.getId(), anwserObs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group list returns the group tapped there.
        if (requestCode == REQUEST_GROUP && resultCode == RESULT_OK && data != null) {
            // The group screen returns its choice under the extra "group"; a missing extra leaves
            // the selection as it is.
            QuickGroupAnwserBean group = (QuickGroupAnwserBean) data.getSerializableExtra("group");
            if (group != null) {
                selectGroup(group);
            }
        }
    }

    /**
     * A saved reply reloads the shown group's replies; a group added, renamed or deleted reloads
     * the groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuickAnwserEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // A saved reply reloads only the replies, and only when a group is selected; ADD, EDIT and
        // DELETE reload the groups, and showGroups keeps the selection if it survives.
        if (messageEvent.type == QuickAnwserEvent.TYPE.QUICK_TEXT) {
            if (selectedGroup != null) {
                userViewModel.quickList(selectedGroup.getId(), anwserObs);
            }
        } else {
            userViewModel.quickGroup();
        }
    }
}
