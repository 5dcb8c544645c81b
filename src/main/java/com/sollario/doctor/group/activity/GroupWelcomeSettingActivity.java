/*
 * Edits a group's welcome text, which may hold one "#客户昵称#" placeholder shown in the editor as a
 * nickname object. The group id and current text come from the intent extras "group_id" and
 * "group_welcome". With no current text the screen opens in edit mode. Otherwise it opens
 * read-only, and the title bar's right button switches it to edit mode first. Saving passes the
 * text to GroupDetailViewModel.setGroupDescription; the refresh observable's first emission posts
 * a "group_change" event on LiveDataBus and closes the screen. A sample text returned to
 * onActivityResult replaces the editor content.
 */
package com.sollario.doctor.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hyphenate.easeui.model.EaseEvent;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.TEditText;
import com.sollario.doctor.common.widget.TObject;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 设置入群欢迎语
 */
public class GroupWelcomeSettingActivity extends BaseInitActivity {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn_selected)
    TextView tvSelect;
    @BindView(R.id.et_input)
    TEditText etInput;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintLayout;
    /**
     * Right title-bar button; its selected flag marks edit mode when a text already existed, and
     * it stays unselected in read-only mode.
     */
    private TextView tvRight;
    /**
     * Text read from the editor at save time; an empty value triggers the clear-confirmation
     * dialog instead of saving directly.
     */
    private String inputText;
    private String groupId;
    /**
     * Text received at launch; whether it is empty decides the mode for the whole screen, since it
     * is never reassigned after initData.
     */
    private String wolcomeText;
    private GroupDetailViewModel detailViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_welcome_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("设置入群欢迎语");
        tvRight = getTitleBar().getRightText();
        tvRight.setOnClickListener(view -> saveGroupWelcome());
    }


    /**
     * With no text at launch, every tap saves. With an existing text, the first tap only unlocks
     * editing, shows the picker button and bottom bar, moves the cursor to the end and returns
     * without saving; later taps save.
     */
    private void saveGroupWelcome() {
        if (TextUtils.isEmpty(wolcomeText)) {
            inputText = etInput.getText().toString();
        } else {
            if (!tvRight.isSelected()) {  //查看状态---点击右按钮进入编辑，右按钮变为发布
                tvRight.setSelected(true);
                setRightText("发布");
                etInput.setEnabled(true);
                etInput.requestFocus();
                tvSelect.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.VISIBLE);
                etInput.setSelection(etInput.getText().length());
                // The keyboard is opened from a runnable posted 200 ms after requestFocus rather
                // than straight away.
                etInput.postDelayed(() -> KeyboardUtils.showSoftInput(this), 200);
                return;
            } else {  //编辑状态点击右按钮发布
                inputText = etInput.getText().toString();
            }
        }
        if (TextUtils.isEmpty(inputText)) {
            // Saving an empty text needs confirmation: "取消" does nothing, "确定" sends the empty
            // string.
            new XPopup.Builder(this).asConfirm(null, "清空群欢迎语", "取消", "确定", () -> {
                showLoading();
                detailViewModel.setGroupDescription(groupId, inputText);
            }, () -> {
            }, false).show();

        } else {
            // The loading indicator shown here is dismissed only by the refresh observer in
            // initData.
            showLoading();
            detailViewModel.setGroupDescription(groupId, inputText);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        // Registered before any save can run. On its first emission, whatever the Resource holds,
        // it removes itself so a later emission cannot post the event or finish again.
        detailViewModel.getRefreshObservable().observe(GroupWelcomeSettingActivity.this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resultResource) {
                detailViewModel.getRefreshObservable().removeObservers(GroupWelcomeSettingActivity.this);
                LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
                dismissLoading();
                finish();
            }
        });

        // Read after the observer is set up; mStrings must be filled before setFocus, because
        // setFocus reaches addTobject, which reads mStrings.get(0).
        groupId = getIntent().getStringExtra("group_id");
        wolcomeText = getIntent().getStringExtra("group_welcome");
        mStrings = new ArrayList<>();
        mStrings.add("客户昵称");
        setFocus(wolcomeText);
    }

    /**
     * 主要是根据是否存在群欢迎语状态，显示不同的输入状态；
     * 1、不存在群欢迎语，直接进入编辑，右按钮为“完成”
     * 2、存在群欢迎语，点击“编辑”按钮，进入编辑
     */
    private void setFocus(String wolcomeText) {
        if (TextUtils.isEmpty(wolcomeText)) {
            setRightText("完成");
            etInput.requestFocus();
            tvSelect.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
            etInput.postDelayed(() -> KeyboardUtils.showSoftInput(this), 200);
        } else {  //显示已有文本，隐藏底部布局，无焦点，编辑框不可修改；点击编辑后才可修改
            constraintLayout.setVisibility(View.INVISIBLE);
            etInput.clearFocus();
            tvSelect.setVisibility(View.INVISIBLE);
            etInput.setEnabled(false);
            // The editor holds no objects yet, so insertUserName rebuilds the stored placeholder
            // into a nickname object.
            insertUserName(wolcomeText);
            setRightText("编辑");
        }
    }

    private void clearText() {
        etInput.setText("");
    }

    /**
     * Holds a single entry, the nickname object's text; it is filled in initData before any
     * insertion.
     */
    private ArrayList<String> mStrings;

    /**
     * Does nothing when the editor already reports an object, so the nickname object is added at
     * most once. A null or empty argument adds just the object.
     */
    private void insertUserName(String inputText) {
        String tempKeyword = "#客户昵称#";

        if (etInput.getObjects().size() == 0) {
            if (TextUtils.isEmpty(inputText)) {           //文本为空
                addTobject();
            } else {
                // split takes a regex, but '#' and these characters match literally. Example:
                // "你好#客户昵称#欢迎" gives ["你好","欢迎"] → text, object, text; "#客户昵称#欢迎" gives ["","欢迎"]
                // and takes the same two-part branch.
                String[] arr = inputText.split(tempKeyword);     //返回一个数组
                int index = inputText.indexOf(tempKeyword);
                if (arr.length > 1) {                              //如果有关键字被分割成两个，
                    etInput.append(arr[0]);
                    addTobject();
                    etInput.append(arr[1]);
                } else if (arr.length == 1) {                      //文本数组仅有1个，即关键字在头、在尾或不存在
                    if (index == 0) {                               //此时关键字在头
                        addTobject();
                        etInput.append(arr[0]);
                    } else {                                        //此时关键字在尾或不存在，对象追加在末尾
                        etInput.append(arr[0]);
                        addTobject();
                    }
                } else {                                           //此时编辑框是一个“#客户昵称#”对象，无文本
                    addTobject();
                }
            }
        }
    }

    /**
     * 往输入框中插入自定义的一条数据
     */
    private void addTobject() {
        // Builds the nickname object with rule "#" and the text from mStrings, so it must not run
        // before initData.
        TObject object = new TObject();
        object.setObjectRule("#");
        object.setObjectText(mStrings.get(0));
        etInput.setObject(object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 102 is handled; the picked entity is read from the
        // "group_sample" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            GroupAnnSampleEntity groupAnnSampleEntity = (GroupAnnSampleEntity) data.getSerializableExtra("group_sample");
            String content = groupAnnSampleEntity.getContent();
            // The editor is cleared before insertion so the sample replaces the current text.
            // insertUserName still skips if the editor reports an object afterwards.
            clearText();
            insertUserName(content);
        }
    }


    /**
     * "tv_insert_user" calls insertUserName(null), which adds only the nickname object and is
     * skipped if one exists; "tv_clear" empties the editor; "btn_selected" opens the welcome-text
     * picker.
     */
    @OnClick({R.id.tv_insert_user, R.id.tv_clear, R.id.btn_selected})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_insert_user:            //插入客户昵称
                insertUserName(null);
                break;
            case R.id.tv_clear:                  //清空输入
                clearText();
                break;
            case R.id.btn_selected:              //选择欢迎语
                IntentUtils.startGroupWelcomeAddActivity(this);
                break;
            default:
                break;
        }
    }
}
