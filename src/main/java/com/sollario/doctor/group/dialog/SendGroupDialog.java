/*
 * Confirmation dialog that shows a group's name, a record name, a formatted limit and a combined
 * avatar built from the group's members. Views are bound by SendGroupDialog_ViewBinding, and
 * initData fills them from the values captured in the constructor. Confirm notifies the listener
 * and then cancels, cancel only cancels, and clicks on the root view are swallowed.
 */
package com.sollario.doctor.group.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;
import com.sollario.doctor.common.dialog.DoubleDialog;

import java.util.ArrayList;
import java.util.List;

public class SendGroupDialog extends BaseDialog {

    @BindView(R.id.img_head)
    ImageView imageViewHead;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_bingli_name)
    TextView tvBingLiName;
    @BindView(R.id.tv_visit_num)
    TextView tvVisitNum;
    private int maxNum;
    private String bingLiName;
    private String groupName;
    private List<String> memberList;
    private String groupId;
    private DoubleDialog.InnerListener innerListener;


    public SendGroupDialog(Context context, String bingLiName, String groupName, List<String> memberList, String groupId, int maxNum) {
        super(context);
        this.bingLiName = bingLiName;
        this.groupName = groupName;
        this.memberList = memberList;
        this.groupId = groupId;
        this.maxNum = maxNum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_send_group;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        tvGroupName.setText(groupName);
        tvBingLiName.setText(bingLiName);
        // maxNum fills the format argument of the select_max_dialog string; for example, 5
        // produces that string with 5 in place of its placeholder.
        tvVisitNum.setText(getContext().getString(R.string.select_max_dialog, maxNum));
        // With a null or empty member list no avatar is built, and the image view keeps what the
        // layout gives it.
        if (memberList != null && !memberList.isEmpty()) {
            List<String> userName=new ArrayList<>();
            List<String>  allList= EaseCommonUtils.delRepeat1(memberList);
            // Only the first nine entries of the list returned by delRepeat1 get avatar URLs; with
            // 12 entries, indices 0 to 8 are used and the rest are skipped.
            for (int i = 0; i < allList.size(); i++) {
                if(i<9)
                userName.add(EaseCommonUtils.getBaseAvatarUrl(allList.get(i),null));
            }
            // Builds one 40-size grid image from the collected avatars, with 2-unit gaps in the
            // given colour and tagged with groupId, showing the placeholder drawable until the
            // images load.
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(40)
                    .setGap(2)
                    .setGroupId(groupId)
                    .setGapColor(Color.parseColor("#dcdddf"))
                    .setPlaceholder(R.drawable.icon_g_default)
                    .setUrls(userName.toArray(new String[userName.size()]))
                    .setImageView(imageViewHead)
                    .build();
        }
    }


    public void setInnerListener(DoubleDialog.InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @OnClick({R.id.tv_canlce, R.id.tv_ok, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_canlce:
                cancel();
                break;
            // The listener is told first, then the dialog is cancelled whether or not a listener
            // is set.
            case R.id.tv_ok:
                if (innerListener != null) {
                    innerListener.ok();
                }
                cancel();
                break;
            // Root clicks are bound but do nothing, so tapping the root neither confirms nor
            // closes the dialog.
            case R.id.root:
                break;
        }

    }

    public interface InnerListener {
        void ok();
    }
}
