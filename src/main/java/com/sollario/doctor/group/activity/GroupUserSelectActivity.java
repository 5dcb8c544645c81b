/*
 * Screen for picking up to five members of a group. Those members will be allowed to see a medical
 * record that is shared to the group. Members are loaded through GroupContactViewModel, and the
 * current user and the group owner are removed before the list is shown. Tapping a row in the full
 * list, the search-result list or the horizontal strip flips the entity's isSelect flag.
 * updateBottomItem then adds the entity to the strip or removes it, and the strip's contents are
 * the selection. Focusing the search box switches from the full list to the search list.
 * Confirming the send dialog posts the record's visibility list on EventBus and closes this screen
 * and the screens that led to it.
 */
package com.sollario.doctor.group.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.group.adapter.RemoveGroupSelectUserAdapter;
import com.sollario.doctor.group.adapter.RemoveGroupSelectUserHAdapter;
import com.sollario.doctor.group.dialog.SendGroupDialog;
import com.sollario.doctor.home.activity.MyBingLiActivity;
import com.sollario.doctor.model.AnyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupUserSelectActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {

  @BindView(R.id.root)
  ConstraintLayout root;
  @BindView(R.id.img_clear)
  ImageView imgClear;
  @BindView(R.id.input_edit)
  EditText inputEdit;
  @BindView(R.id.constraint)
  ConstraintLayout constraint;
  @BindView(R.id.mRecyclerViewSearch)
  RecyclerView mRecyclerViewSearch;

  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mRecyclerView1)
  RecyclerView mRecyclerViewList;
  @BindView(R.id.tv_select_max)
  TextView tvSelectMax;
  @BindView(R.id.tv_remove)
  BLTextView tvRemove;
  @BindView(R.id.constraint1)
  ConstraintLayout constraintSelect;

  /**
   * Backs the full member list (mRecyclerView).
   */
  private RemoveGroupSelectUserAdapter removeGroupUserAdapter;
  /**
   * Backs the search-result list; its rows are refilled from removeGroupUserAdapter.searchUser on
   * every text change.
   */
  private RemoveGroupSelectUserAdapter removeGroupUserSelectAdapter;
  /**
   * Backs the horizontal strip of selected members; the size of its data list is the selection
   * count that is checked against the five-member cap.
   */
  private RemoveGroupSelectUserHAdapter removeHAdapter;

  private GroupContactViewModel viewModel;

  /**
   * Assigned by getGroup() once the member list has loaded.
   */
  private EMGroup group;

  private String groupId;
  /**
   * Read from the intent extras in initData and used to build the SendBingLiBean and the send
   * dialog.
   */
  private String medicalId;
  private String mediacalName;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_group_select;
  }

  @Override
  protected void initSystemFit() {
    super.initSystemFit();
    setFitSystemForTheme(true, R.color.c_19a3ae);
    setStatusBarTextColor(true);
  }

  @Override
  public void finish() {
    // While the search list is showing, finishing only leaves search mode: clearFocus triggers
    // onFocusChange, which restores the full list.
    if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
      clearFocus();
    }
    else {
      super.finish();
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    super.initView(savedInstanceState);
    setTitle("选择成员管理");
    // The activity is its own text watcher and focus listener; text drives the search results and
    // focus drives which list is visible.
    inputEdit.addTextChangedListener(this);
    inputEdit.setOnFocusChangeListener(this);

  }

  @Override
  protected void initData() {
    super.initData();
    groupId = getIntent().getStringExtra("group_id");
    medicalId = getIntent().getStringExtra("medical_id");
    mediacalName = getIntent().getStringExtra("medical_name");

    // The adapters must exist before the observer below can deliver data, because onSuccess writes
    // into removeGroupUserAdapter.
    iniAdapter();

    viewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
    viewModel.getGroupNoDataMember().observe(this, listResource -> parseResource(listResource, new OnResourceParseCallback<List<EaseUser>>() {
      @Override
      public void onSuccess(@Nullable List<EaseUser> data) {
        if (data != null && !data.isEmpty()) {

          // 当前自己
          EaseUser my = null;
          EaseUser owner = null;
          //过滤自己和群主
          for (EaseUser e : data) {
            // The owner and self are found in one pass and removed afterwards, because removing
            // inside the for-each loop would throw ConcurrentModificationException.
            if (GroupHelper.isOwner(DemoHelper.getInstance().getGroupManager().getGroup(groupId), e.getUsername())) {
              owner = e;
            }
            if (e.getUsername().equals(DemoHelper.getInstance().getCurrentUser())) {
              my = e;
            }
          }
          if (my != null) {
            data.remove(my);
          }

          if (owner != null) {
            data.remove(owner);
          }

          // For example, 10 members that include self and the owner give 8 selectable rows.
          removeGroupUserAdapter.setList(GroupUserEntity.parseList(data));
          getGroup();
        }
      }

      @Override
      public void hideLoading() {
        super.hideLoading();
      }
    }));


    // If a group change reports that this user has left the group, the screen is closed.
    viewModel.getMessageObservable().with("group_change", EaseEvent.class).observe(this, message -> {
      if (message == null) {
        return;
      }
      if (message.isGroupLeave()) {
        //被踢出群组ui状态变化
        finish();
      }
    });
    // Starts the member load after both observers are attached; the result arrives through
    // getGroupNoDataMember.
    refreshData();

  }

  private void refreshData() {
    viewModel.getGroupMemberNoUser(groupId);
  }

  private void getGroup() {
    group = DemoHelper.getInstance().getGroupManager().getGroup(groupId);
  }

  private void iniAdapter() {

    removeGroupUserAdapter = new RemoveGroupSelectUserAdapter(groupId);
    removeGroupUserSelectAdapter = new RemoveGroupSelectUserAdapter(groupId);
    removeHAdapter = new RemoveGroupSelectUserHAdapter();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    mRecyclerViewList.setLayoutManager(linearLayoutManager);
    mRecyclerViewList.setAdapter(removeHAdapter);
    removeHAdapter.setEmptyView(R.layout.empty_ver_data);
    // An entry in the strip is always selected, so flipping it deselects it and updateBottomItem
    // removes it from the strip. Both lists are refreshed in full because the entry's row position
    // in them is not known here.
    removeHAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        GroupUserEntity userEntity = removeHAdapter.getItem(position);
        userEntity.isSelect = !userEntity.isSelect;

        removeGroupUserAdapter.notifyDataSetChanged();
        removeGroupUserSelectAdapter.notifyDataSetChanged();

        updateBottomItem(userEntity);

      }
    });



    mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
    removeGroupUserSelectAdapter.setEmptyView(R.layout.empty_search_data);
    removeGroupUserSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        GroupUserEntity userEntity = removeGroupUserSelectAdapter.getItem(position);

        // Deselecting is always allowed, and in the search list it also leaves search mode.
        if (userEntity.isSelect) {
          userEntity.isSelect = !userEntity.isSelect;
          removeGroupUserSelectAdapter.notifyItemChanged(position);

          clearFocus();

          removeGroupUserAdapter.notifyDataSetChanged();
          updateBottomItem(userEntity);
        }
        else {
          // With 4 members selected a fifth can be added; with 5 selected, the tap changes nothing
          // and shows no message.
          if (removeHAdapter.getData().size() < 5) {
            userEntity.isSelect = !userEntity.isSelect;
            removeGroupUserSelectAdapter.notifyItemChanged(position);
            removeGroupUserAdapter.notifyDataSetChanged();
            updateBottomItem(userEntity);

          }

        }

      }
    });





    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(removeGroupUserAdapter);
    removeGroupUserAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Same select and deselect rules as the search list, but only this adapter's row is
        // refreshed.
        GroupUserEntity userEntity = removeGroupUserAdapter.getItem(position);

        if (userEntity.isSelect) {
          userEntity.isSelect = !userEntity.isSelect;
          removeGroupUserAdapter.notifyItemChanged(position);
          updateBottomItem(userEntity);
        }
        else {

          if (removeHAdapter.getData().size() < 5) {
            userEntity.isSelect = !userEntity.isSelect;
            removeGroupUserAdapter.notifyItemChanged(position);
            updateBottomItem(userEntity);
          }

        }

      }
    });
  }



  /**
   * Shows the send dialog, which reads the selection from removeHAdapter itself.
   */
  protected void removeFromGroup(ArrayList<String> groupmebmers) {
    showSendDialog();
  }



  /**
   * Toggles the entity's presence in the strip, using the list's contains check. A null entity
   * only refreshes the panel visibility and the count text.
   */
  private void updateBottomItem(GroupUserEntity entity) {
    if (entity != null) {
      if (removeHAdapter.getData().contains(entity)) {
        removeHAdapter.remove(entity);
      }
      else {
        removeHAdapter.addData(entity);
      }
    }

    List<GroupUserEntity> data = removeHAdapter.getData();
    // The bottom panel shows only while at least one member is selected.
    if (data != null && data.size() > 0) {
      constraintSelect.setVisibility(View.VISIBLE);
    }
    else {
      constraintSelect.setVisibility(View.GONE);
    }

    // The count is formatted into the select_max_hint string resource.
    tvSelectMax.setText(getResources().getString(R.string.select_max_hint, removeHAdapter.getData().size()));

  }

  @OnClick({R.id.tv_remove, R.id.constraint, R.id.img_clear})
  public void onClick(View view) {

    switch (view.getId()) {
    case R.id.tv_remove:

      // Does nothing when the strip holds no members.
      List<String> groupmebmers = removeHAdapter.getGroupmebmers();
      if (groupmebmers.size() > 0) {
        removeFromGroup((ArrayList<String>) groupmebmers);
      }

      break;
    case R.id.constraint:
      clearFocus();
      break;
    case R.id.img_clear:
      // Clearing the text fires onTextChanged with an empty string, which hides the clear icon.
      inputEdit.setText(null);
      break;
    }

  }

  private void clearFocus() {
    // The text is cleared before focus is dropped, so the search results are reset as the view
    // switches back to the full list.
    inputEdit.setText(null);
    inputEdit.clearFocus();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {


  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {


    if (s.toString().length() > 0) {
      imgClear.setVisibility(View.VISIBLE);
    }
    else {
      // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
      imgClear.setVisibility(View.INVISIBLE);
    }

    // The search runs over the full adapter's members, and the results replace the search list on
    // every keystroke.
    List<GroupUserEntity> users = removeGroupUserAdapter.searchUser(s.toString());


    removeGroupUserSelectAdapter.setList(users);

  }

  @Override
  public void afterTextChanged(Editable s) {


  }

  private void showSendDialog() {

    // Stored uids for this group, read from preferences and passed to the dialog.
    List<String> groupUids = PreferenceManager.getInstance().getGroupUid(groupId, App.getInstance());

    if (removeHAdapter.getData().size() > 0) {

      List<String> selectUser = removeHAdapter.getGroupmebmers();

      EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
      // Without a locally known group, no dialog is shown and nothing else happens.
      if (group == null) {
        return;
      }

      // The owner is added to the list, so the count given to the dialog is the selection plus
      // one; for example, 3 selected gives 4.
      selectUser.add(group.getOwner());
      SendGroupDialog sendGroupDialog = new SendGroupDialog(this, mediacalName, group.getGroupName(), groupUids, group.getGroupId(), selectUser.size());
      sendGroupDialog.setInnerListener(new DoubleDialog.InnerListener() {
        @Override
        public void ok() {

          if (selectUser != null && !selectUser.isEmpty()) {

            SendBingLiBean medical = new SendBingLiBean();
            // The current user's uid is added as well, so 3 selected members give an allow list of
            // 5 uids: the 3, the owner and self.
            selectUser.add(UserVoUtil.getUserInfo().getUid());
            medical.setAllowUidList(selectUser);
            medical.setId(medicalId);
            medical.setMedicalName(mediacalName);
            medical.setUid(UserVoUtil.getUserInfo().getUid());
            // Posts an AnyEvent with code 14 that carries the record id, name, sender uid and
            // allow list.
            EventBus.getDefault().post(new AnyEvent(14, medical));

            // Closes the earlier screens of this send flow through the app's lifecycle callbacks,
            // then closes this one.
            App.getInstance().getLifecycleCallbacks().finishTarget(MyBingLiActivity.class);
            App.getInstance().getLifecycleCallbacks().finishTarget(BingLiDetailActivity.class);
            App.getInstance().getLifecycleCallbacks().finishTarget(SelectSendTypeActivity.class);
            finish();
          }

        }
      });

      sendGroupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
      });
      sendGroupDialog.show();

    }
    else {
      ToastUtils.showLong("请选择可见成员");
      return;
    }

  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    uiChange(hasFocus);
  }

  /**
   * Gaining focus swaps the full list for the search list, and losing focus swaps them back.
   */
  private void uiChange(boolean hasFocus) {
    if (hasFocus) {
      mRecyclerView.setVisibility(View.GONE);
      mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }
    else {
      mRecyclerView.setVisibility(View.VISIBLE);
      mRecyclerViewSearch.setVisibility(View.GONE);
    }
  }


}
