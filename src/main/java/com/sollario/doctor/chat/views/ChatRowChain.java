/*
 * Renders a chain message whose data attribute holds a JSON ChainListBean: an optional sample
 * line, a title, and the entries listed one per line with numbers. When the entry list has more
 * than two lines it is collapsed to two, with a tap-to-expand text that animates the view up to
 * its measured full height. Rows are recycled, so the expanded flag, full height and line count
 * are kept per message id in static maps shared by every instance. The first bind measures after
 * layout, and later binds reuse the cached values. The join area opens the chain screen unless the
 * chain has expired.
 */
package com.sollario.doctor.chat.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.ChainListBean;
import com.sollario.doctor.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatRowChain extends EaseChatRow {

    private TextView mTvExample;
    private TextView mTvTitle;
    private TextView mTvJoinData;
    private TextView mTvOpenText;
    private TextView mTvJoinBtn;
    private ChainListBean chainListBean;
    private boolean isOpen = false;
    /**
     * Keyed by message id and shared by all rows. Nothing in this class removes entries.
     */
    private static final Map<String, Boolean> sExpandedStates = new HashMap<>();
    private static final Map<String, Integer> sHeightCache = new HashMap<>();
    private static final Map<String, Integer> sLineCountCache = new HashMap<>();
    private int fullHeight;

    public ChatRowChain(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    public ChatRowChain(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_row_sent_chain : R.layout.ease_row_received_chain, this);
    }

    @Override
    protected void onFindViewById() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvExample = findViewById(R.id.tv_example);
        mTvJoinData = findViewById(R.id.tv_join_data);
        mTvOpenText = findViewById(R.id.tv_open_text);
        mTvJoinBtn = findViewById(R.id.tv_join_btn);
        View flJoinBtn = findViewById(R.id.fl_join_btn);
        flJoinBtn.setOnClickListener(v -> {
            // 检查是否过期
            long expTime = chainListBean.getExpTime();
            // expTime is compared with the current epoch time in milliseconds, so it must be in
            // milliseconds. A chain exactly at its expiry time still counts as open.
            long currentTime = System.currentTimeMillis();
            if (currentTime > expTime) {
                // 显示过期提示对话框
                showExpTimeDialog();
            } else {
                // 获取数据
                String chainId = chainListBean.getChainId();
                String gid = chainListBean.getGid();
                IntentUtils.startChainActivity(getContext(), chainId, gid, "add");
            }
        });
    }

    // 显示过期提示对话框
    private void showExpTimeDialog() {
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", "本次接龙已结束", "取消", "我知道了", () -> {
                }, null, true, R.layout.common_confirm)
                .show();
    }

    @Override
    protected void onSetUpView() {
        // The data attribute must be an org.json JSONObject. It is turned back into text so Gson
        // can map it onto ChainListBean.
        chainListBean = GsonUtils.fromJson(((JSONObject) message.getAttributes().get("data")).toString(), ChainListBean.class);
        bindBlData(chainListBean);

    }

    private void bindBlData(ChainListBean chainBean) {
        String example = chainBean.getSample();
        if (!TextUtils.isEmpty(example)) {
            mTvExample.setText("例：" + example);
            mTvExample.setVisibility(VISIBLE);
        } else {
            mTvExample.setVisibility(GONE);
        }

        mTvTitle.setText(TextUtils.isEmpty(chainBean.getTitle()) ?
                "" : chainBean.getTitle());

        mTvJoinData.setText(getChainListBean(chainBean.getData()));
        // The line limit is lifted before any measuring, so getLineCount and getHeight see every
        // entry.
        mTvJoinData.setMaxLines(Integer.MAX_VALUE);

        String msgId = message.getMsgId();
        Boolean expanded = sExpandedStates.get(msgId);
        isOpen = expanded != null && expanded;

        Integer cachedLineCount = sLineCountCache.get(msgId);
        Integer cachedHeight = sHeightCache.get(msgId);

        // Both caches are filled together in the posted runnable. A hit on both means this message
        // was measured before, so no new layout pass is waited for.
        if (cachedLineCount != null && cachedHeight != null) {
            fullHeight = cachedHeight;
            // Reset to WRAP_CONTENT to respect current maxLines
            android.view.ViewGroup.LayoutParams lp = mTvJoinData.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvJoinData.setLayoutParams(lp);
            }
            applyDisplayState(cachedLineCount);
        } else {
            mTvJoinData.setMaxLines(Integer.MAX_VALUE);
            android.view.ViewGroup.LayoutParams lp = mTvJoinData.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvJoinData.setLayoutParams(lp);
            }
            // Deferred until after layout so the height and line count are real. Both are measured
            // with no line limit and cached before applyDisplayState may clamp the view to two
            // lines.
            mTvJoinData.post(() -> {
                fullHeight = mTvJoinData.getHeight();
                int lineCount = mTvJoinData.getLineCount();
                sHeightCache.put(msgId, fullHeight);
                sLineCountCache.put(msgId, lineCount);
                applyDisplayState(lineCount);
            });
        }

        mTvOpenText.setOnClickListener(v -> {
            if (isOpen) return;
            // Animates from the current collapsed height up to fullHeight. The early return and
            // the saved flag keep a message expanded when its row is rebound.
            startExpandAnim(mTvJoinData, mTvJoinData.getHeight(), fullHeight);
            mTvOpenText.setVisibility(GONE);
            isOpen = true;
            sExpandedStates.put(message.getMsgId(), true);
        });
    }

    private void applyDisplayState(int lineCount) {
        // Example: a 5-line list that was not expanded is clamped to 2 lines with the expand text
        // shown. With 2 lines or fewer, the text stays hidden and the view keeps the unlimited
        // line limit set in bindBlData.
        if (lineCount > 2) {
            if (isOpen) {
                android.view.ViewGroup.LayoutParams lp = mTvJoinData.getLayoutParams();
                if (lp != null) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mTvJoinData.setLayoutParams(lp);
                }
                mTvJoinData.setMaxLines(Integer.MAX_VALUE);
                mTvOpenText.setVisibility(GONE);
            } else {
                android.view.ViewGroup.LayoutParams lp = mTvJoinData.getLayoutParams();
                if (lp != null) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mTvJoinData.setLayoutParams(lp);
                }
                mTvJoinData.setMaxLines(2);
                mTvOpenText.setVisibility(VISIBLE);
            }
        } else {
            android.view.ViewGroup.LayoutParams lp = mTvJoinData.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvJoinData.setLayoutParams(lp);
            }
            mTvOpenText.setVisibility(GONE);
        }
    }

    private void startExpandAnim(View targetView, int start, int end) {
        // Each frame writes the animated value into the layout height. maxLines stays at 2 while
        // the view grows and is lifted only when the 320 ms run ends. The height stays fixed at
        // the end value until the next bind resets it.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(320);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            android.view.ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            lp.height = value;
            targetView.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvJoinData.setMaxLines(Integer.MAX_VALUE);
            }
        });
        animator.start();
    }


    /**
     * Each non-empty content gets its 1-based list position, so skipped entries leave gaps. For
     * example, contents "a", "" and "c" give "1. a" and "3. c" on two lines. A null or empty list
     * gives an empty string.
     */
    private String getChainListBean(List<ChainListBean.ChainBean> chainBeans) {
        if (chainBeans == null || chainBeans.isEmpty()) {
            return "";
        } else {
            // 拼接序号和content，每条占一行
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chainBeans.size(); i++) {
                ChainListBean.ChainBean bean = chainBeans.get(i);
                String content = bean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    builder.append(i + 1).append(". ").append(content);
                    if (i < chainBeans.size() - 1) {
                        builder.append("\n");
                    }
                }
            }
            return builder.toString();
        }
    }
}
