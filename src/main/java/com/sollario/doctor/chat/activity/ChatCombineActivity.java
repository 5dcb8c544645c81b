/*
 * Shows the messages bundled inside one combined chat message. The message arrives as a parcelable
 * intent extra, the chat SDK downloads and unpacks it, and the resulting list is handed to a
 * CombineAdapter on the main thread. While the screen is open, it listens for contact updates and
 * re-binds every row with a "nick" payload so the names shown follow the change.
 */
package com.sollario.doctor.chat.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.adapter.CombineAdapter;
import com.sollario.doctor.common.livedatas.LiveDataBus;

import java.util.List;

public class ChatCombineActivity extends BaseInitActivity {


    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    CombineAdapter combineAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群聊的聊天记录");
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(false);

    }

    @Override
    protected void initData() {
        super.initData();
        EMMessage message = getIntent().getParcelableExtra("groupcombineid");
        combineAdapter = new CombineAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(combineAdapter);
        // The observation is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                // The "nick" payload reaches each row's bind, so rows can be partly updated
                // instead of fully rebound.
                combineAdapter.notifyItemRangeChanged(0, combineAdapter.getItemCount(), "nick");
            }
        });
        // Called only after the adapter is attached, because the callback writes straight into
        // combineAdapter.
        getCombineDate(message);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_combine;
    }

    private void getCombineDate(EMMessage emMessage) {
        EMClient.getInstance().chatManager().downloadAndParseCombineMessage(
                emMessage, new EMValueCallBack<List<EMMessage>>() {
                    @Override
                    public void onSuccess(List<EMMessage> value) {

                        // The SDK callback may arrive off the main thread, and the adapter may
                        // only be changed on the main thread.
                        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                combineAdapter.setList(value);
                            }
                        });


                    }

                    // On failure the list simply stays empty.
                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                }
        );
    }
}
