/*
 * Builds a follow-up medical-order card that carries a QR code, lets the user switch which group
 * or doctor code it shows, and submits a mailing name, phone and address. initView reads the
 * GroupChatBean passed in, creates the MedicalOrderDrawer from the logged-in user's details and
 * sets up both view models. A successful group fetch triggers the first render through
 * createBitmap. Renders run on an RxJava io thread, the image is shown on the main thread, and a
 * JPEG copy is written to filePath. currentGroupId and type are shared between the picker result,
 * createBitmap and the change-QR button. A successful submission closes the screen.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.RequestGroupCard;
import com.sollario.doctor.common.db.entity.SelectGroupBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.BusinessCardGenerator;
import com.sollario.doctor.common.widget.MedicalOrderDrawer;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 随访医嘱单邮寄
 */
public class GroupInvaluCardActivity extends BaseInitActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phonet)
    EditText etPhonet;
    @BindView(R.id.img_sample)
    ImageView imgSample;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_dse1)
    TextView tvDse1;
    @BindView(R.id.tv_dse2)
    TextView tvDse2;
    private MedicalOrderDrawer generator;
    private Bitmap saveBitmap;
    private UserViewModel userViewModel;
    private GroupDetailViewModel detailViewModel;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String currentGroupId;
    private String currentDoctorId;
    private GroupChatBean groupChatBean;
    private String filePath;
    /**
     * Starts as a group code. The picker result replaces it, and it decides both the description
     * text and whether createBitmap gets st 1 or st 2.
     */
    private BusinessCardGenerator.Type type = BusinessCardGenerator.Type.QR_CODE_GROUP;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity starts. Only RESULT_OK results are read, with the chosen
     * SelectGroupBean expected under the "group_id" extra.
     */
    private ActivityResultLauncher<Intent> groupPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            SelectGroupBean o = (SelectGroupBean) data.getSerializableExtra("group_id");
            handleSelectedGroup(o);
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupinvalu_card;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_1890FF);
        setStatusBarTextColor(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("随访医嘱单邮寄");
        // The timestamp gives each opening of the screen its own cache file. Every later render
        // overwrites this same path.
        filePath = getExternalCacheDir() + File.separator + "group_card_" + System.currentTimeMillis() + ".jpg";
        // The caller must supply a GroupChatBean under "group_bean". It is used right away for the
        // group name and in iniViewModel for the group id.
        groupChatBean = (GroupChatBean) getIntent().getSerializableExtra("group_bean");
        generator = new MedicalOrderDrawer(this, UserVoUtil.getUserInfo().getName(), UserVoUtil.getUserInfo().getTitle(), UserVoUtil.getUserInfo().getHospitalName(), UserVoUtil.getUserInfo().getDeptName());
        // type is still QR_CODE_GROUP at this point, so the text names this group.
        setDseText(groupChatBean.getGname(), type);
        iniViewModel();
        forbitionInput();
    }

    /**
     * Keeps the address on one line by removing every newline, including pasted ones, as soon as
     * it appears.
     */
    private void forbitionInput() {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                if (s1.contains("\n")) {
                    String replace = s1.replace("\n", "");
                    // setText fires this watcher again, but the new text has no newline, so the
                    // second pass changes nothing and the recursion stops. The cursor is then put
                    // back at the end.
                    etAddress.setText(replace);
                    etAddress.setSelection(replace.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void iniViewModel() {

        userViewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        detailViewModel.getGroupObservable().observe(this, new Observer<Resource<EMGroup>>() {
            @Override
            public void onChanged(Resource<EMGroup> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<EMGroup>(true) {
                    @Override
                    public void onSuccess(EMGroup data) {
                        if (data != null) {
                            try {

                                currentDoctorId = UserVoUtil.getUserInfo().getId();
                                // currentGroupId is set only here and in handleSelectedGroup. The
                                // picker and the doctor-code render both read it.
                                currentGroupId = groupChatBean.getGid();
                                // st 2 marks a group code. The first card is drawn only after the
                                // group fetch succeeds with a non-null group.
                                createBitmap(groupChatBean.getGid(), 2);


                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });

        // The observer above is attached before this request, so the fetched group reaches
        // onSuccess.
        detailViewModel.getGroup(groupChatBean.getGid());//向服务器请求群信息

        userViewModel.postGroupCardObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        dismissLoading();

                        // The screen closes only when the server reports success. Otherwise it
                        // stays open with the entered data.
                        if (null != data && data.isSuccess()) {
                            ToastUtils.show("提交成功");
                            finish();
                        }

                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        showLoading("提交中...");
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }

                    // Also dismisses the "提交中..." dialog shown in onLoading.
                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Puts a bold span from the end of the fixed prefix to the end of the text. The prefix
     * "当前二维码对应 " is 8 characters (seven characters plus a space), so in "当前二维码对应 A群" the bold
     * covers indices 8 to 10. The doctor branch ignores groupName.
     */
    private void setDseText(String groupName, BusinessCardGenerator.Type type) {
        String tip = "";
        if (type == BusinessCardGenerator.Type.QR_CODE_DOCTOR) {
            tvDse2.setText("（患者扫码后可选择加入您创建的全部群聊）");
            tip = "您的个人医生专属二维码";
            SpannableString spannableString = new SpannableString("当前二维码对应 " + tip);
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(styleSpan, "当前二维码对应 ".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDse1.setText(spannableString);
        } else {
            tip = "当前二维码对应 " + groupName;
            SpannableString spannableString = new SpannableString(tip);
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(styleSpan, "当前二维码对应 ".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDse1.setText(spannableString);
            tvDse2.setText("（患者扫码后可加入上述群聊）");
        }


    }

    /**
     * The description is always updated. For a doctor code, the card is redrawn with st 1 but only
     * if a group id is already known. For a group code, it is redrawn with st 2 only when the
     * group id changed. Other types only change the text.
     */
    private void handleSelectedGroup(SelectGroupBean groupBean) {
        if (groupBean == null) return;

        type = groupBean.getType();
        setDseText(groupBean.getGroupName(), type);

        if (type == BusinessCardGenerator.Type.QR_CODE_DOCTOR) {
            if (!TextUtils.isEmpty(currentGroupId)) {
                createBitmap(currentGroupId, 1);
            }

        } else {
            if (type == BusinessCardGenerator.Type.QR_CODE_GROUP) {
                String groupId = groupBean.getGroupId();
                if (!TextUtils.equals(currentGroupId, groupId)) {
                    currentGroupId = groupId;
                    createBitmap(groupId, 2);
                }
            }

        }

    }

    /**
     * Serializes a GroupBean with the user's id, the group id and st (1 for doctor, 2 for group)
     * to JSON. That JSON becomes the q parameter of a fixed page URL, which the drawer encodes.
     * Drawing runs on Schedulers.io. doFinally dismisses any loading dialog whether the render
     * succeeds or fails. If it fails, the previous image and saveBitmap stay as they were.
     */
    private void createBitmap(String groupId, int st) {
        GroupBean bean = new GroupBean();
        bean.setSt(st);
        bean.setId(UserVoUtil.getUserInfo().getId());
        bean.setGid(groupId);

        String content = "https://www.clinic.example/web/group.html" + "?" + "q=" + GsonUtils.toJson(bean);

        generator.setGroupContent(content);
        disposables.add(Observable.fromCallable(() -> {
            return generator.createFollowUpOrder(this);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            dismissLoading();
        }).subscribe((final Bitmap bitmap) -> {
            // Kept so the save button can write the latest render to the album.
            saveBitmap = bitmap;
            imgSample.setImageBitmap(bitmap);
            EaseThreadManager.getInstance().runOnIOThread(new Runnable() {
                @Override
                public void run() {
                    // Writing the JPEG runs on a separate IO thread so the main thread is not
                    // blocked. Each render replaces the file at filePath.
                    ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
                }
            });
        }, throwable -> {

        }));
    }


    @OnClick({R.id.tv_save, R.id.img_sample, R.id.tv_commit, R.id.tv_change_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_qrcode: {
                // Passes the current group and type so the picker knows the present selection. Its
                // answer comes back through groupPickLauncher.
                IntentUtils.startGroupOwnerListActivity(this, currentGroupId, groupPickLauncher, type);
            }
            break;
            case R.id.tv_save:
                saveBitmapToGallery(saveBitmap);
                break;
            case R.id.img_sample:
                preViewImage();
                break;
            case R.id.tv_commit: {
                creatCard();
            }
            break;
        }
    }

    /**
     * Shows a loading dialog, writes the bitmap to the album on an IO thread, then goes back to
     * the main thread to close the dialog. A null File from save2Album is reported as a failure.
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        showLoading("保存中...");
        EaseThreadManager.getInstance().runOnIOThread(new Runnable() {
            @Override
            public void run() {
                final File saved = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, false);
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    if (saved != null) {
                        com.blankj.utilcode.util.ToastUtils.showLong("已保存到相册");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showLong("保存失败");
                    }
                });
            }
        });

    }

    private void preViewImage() {
    }

    /**
     * Checks name, phone and address in that order. The first empty field shows a toast and stops
     * the submission. Whitespace-only text passes, since only isEmpty is checked. The result
     * arrives through the postGroupCardObs observer set in iniViewModel.
     */
    private void creatCard() {
        RequestGroupCard body = new RequestGroupCard();
        body.doctorId = UserVoUtil.getUserInfo().getId();
        String name = etName.getText().toString();
        if (name.isEmpty()) {
            com.blankj.utilcode.util.ToastUtils.showLong("姓名不能为空");
            return;
        }

        String phone = etPhonet.getText().toString();
        if (phone.isEmpty()) {
            com.blankj.utilcode.util.ToastUtils.showLong("电话不能为空");
            return;
        }
        String adddress = etAddress.getText().toString();
        if (adddress.isEmpty()) {
            com.blankj.utilcode.util.ToastUtils.showLong("地址不能为空");
            return;
        }
        body.name = name;
        body.phoneNumber = phone;
        body.postAddress = adddress;

        userViewModel.postGroupCard(body);
    }
}
