package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;
import com.sollario.doctor.common.utils.ToastUtils;

import java.io.File;

/**
 * Donation voucher to share: the doctor's name and id, the date and the amount, and for the total
 * also the number of donations. "保存图片" puts the card as a picture into the album, from where it
 * can be sent on.
 */
public class VerSampleDialog extends BaseDialog {
    private final String name;
    private final String uid;
    private final String time;
    private final String amount;
    private final boolean isTotal;
    private final String num;
    private View cardView;

    /**
     * The constructor is private, so the dialog is only built through showDialog, which shows it
     * at once.
     */
    private VerSampleDialog(Context context, String name, String uid, String time, String amount,
                            boolean isTotal, String num) {
        super(context, R.style.CustomProgressDialog);
        this.name = name;
        this.uid = uid;
        this.time = time;
        this.amount = amount;
        this.isTotal = isTotal;
        this.num = num;
    }

    /**
     * isTotal: the card sums all donations and num is their count; otherwise num is not used and
     * may be null.
     */
    public static void showDialog(Context context, String name, String uid, String time, String amount,
                                  boolean isTotal, String num) {
        new VerSampleDialog(context, name, uid, time, amount, isTotal, num).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ver_sample;
    }

    @Override
    protected void initUI() {
        cardView = findViewById(R.id.ll_sample_card);
        findViewById(R.id.tv_save_sample).setOnClickListener(v -> saveCard());
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {
        TextView tvName = findViewById(R.id.tv_sample_name);
        TextView tvUid = findViewById(R.id.tv_sample_uid);
        TextView tvAmount = findViewById(R.id.tv_sample_amount);
        TextView tvTime = findViewById(R.id.tv_sample_time);
        tvName.setText(name);
        // A null uid shows as "ID：" alone rather than "ID：null".
        tvUid.setText("ID：" + (uid == null ? "" : uid));
        // A null amount shows as "0元". Any other amount is shown exactly as given, without
        // formatting.
        String amountText = (amount == null ? "0" : amount) + "元";
        if (isTotal) {
            // With num "3" and amount "50" this reads "累计捐赠50元，共3笔". A null or empty num drops the
            // count part.
            tvAmount.setText(TextUtils.isEmpty(num) ? "累计捐赠" + amountText
                    : "累计捐赠" + amountText + "，共" + num + "笔");
        } else {
            tvAmount.setText("捐赠" + amountText);
        }
        tvTime.setText(time);
    }

    private void saveCard() {
        // A card that has not been laid out has zero size and cannot be drawn. In that case the
        // tap does nothing and shows no toast.
        if (cardView == null || cardView.getWidth() == 0 || cardView.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = ImageUtils.view2Bitmap(cardView);
        // A null bitmap and a null file both lead to the failure toast. The dialog then stays open
        // so the user can try again.
        File file = bitmap == null ? null : ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
        if (file != null) {
            ToastUtils.showToast("已保存到相册");
            dismiss();
        } else {
            ToastUtils.showToast("保存失败");
        }
    }
}
