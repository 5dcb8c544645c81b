/*
 * Builds a printable card holding the QR code of the doctor's group and lets the user save it to
 * the album or print it. initData reads the "uservo" and "group_bean" extras, builds the code
 * text, renders the card on an IO thread and hands the bitmap back to the main thread. cardBitmap
 * stays null until that render lands, so both buttons do nothing until then. Loading is shown for
 * the render and for the save, and both are dismissed on the main thread.
 */
package com.sollario.doctor.home.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.print.PrintHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.constant.Constant;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.widget.BusinessCardGenerator;

/**
 * 群印码: the printable A4 card with the QR code of the doctor's group ("uservo" and
 * "group_bean"), to save to the album or send to a printer.
 */
public class PrintCodeActivity extends BaseInitActivity {

    private ImageView imgCard;
    private UserVo userVo;
    private GroupChatBean groupChatBean;
    /**
     * The rendered card. It is set only on the main thread once the background render finishes,
     * and both actions check it for null first.
     */
    private Bitmap cardBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_code;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("下载邀请卡");
        imgCard = findViewById(R.id.img_card);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_save).setOnClickListener(v -> saveCard());
        findViewById(R.id.tv_print).setOnClickListener(v -> printCard());
    }

    @Override
    protected void initData() {
        super.initData();
        userVo = (UserVo) getIntent().getSerializableExtra("uservo");
        groupChatBean = (GroupChatBean) getIntent().getSerializableExtra("group_bean");
        // Without both extras there is nothing to encode, so the screen closes before any render
        // starts.
        if (userVo == null || groupChatBean == null) {
            finish();
            return;
        }
        // The same group code as the invite card: st 2, the doctor's id and the group id.
        GroupBean bean = new GroupBean();
        bean.setSt(2);
        bean.setId(userVo.getId());
        bean.setGid(groupChatBean.getGid());
        // The QR text is Constant.BASE_QR_URL with the bean's JSON appended, so the scanner gets
        // the kind, the doctor id and the group id in one string.
        String content = Constant.BASE_QR_URL + GsonUtils.toJson(bean);
        showLoading();
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            BusinessCardGenerator generator = new BusinessCardGenerator(App.getInstance());
            generator.setType(BusinessCardGenerator.Type.QR_CODE_GROUP);
            generator.setQrCodeContent(content);
            Bitmap bitmap = generator.generateBusinessCard();
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                dismissLoading();
                // Loading is dismissed either way, but if the user has already left, the bitmap is
                // dropped rather than set on a finishing screen.
                if (isFinishing()) {
                    return;
                }
                cardBitmap = bitmap;
                imgCard.setImageBitmap(bitmap);
            });
        });
    }

    private void saveCard() {
        if (cardBitmap == null) {
            return;
        }
        // Copied to a local so the worker saves the card that was shown when the button was
        // pressed.
        Bitmap bitmap = cardBitmap;
        showLoading("保存中...");
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            // A null result from save2Album is taken as a failed save and reported as such.
            boolean saved = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, false) != null;
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                dismissLoading();
                ToastUtils.showLong(saved ? "已保存到相册" : "保存失败");
            });
        });
    }

    private void printCard() {
        if (cardBitmap == null) {
            return;
        }
        PrintHelper printHelper = new PrintHelper(this);
        // SCALE_MODE_FIT scales the whole card onto the page without cropping any part of it.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        // The print job is named after the group, or "group_code" when the group has no name.
        printHelper.printBitmap(groupChatBean.getGname() == null ? "group_code" : groupChatBean.getGname(), cardBitmap);
    }
}
