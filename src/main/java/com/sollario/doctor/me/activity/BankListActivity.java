/*
 * Shows bank types as a list and returns the one the user taps to the caller. The base list class
 * asks for data through getData, which records the page and asks BankListModel for the "maBank"
 * list. The observer set up in initData passes the result to setData. It also switches the
 * page-state view bound to the root layout between loading, success and error. Tapping a row puts
 * its MstEntity under "bankList", sets result code 200 and finishes.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.adapter.BankListAdapter;
import com.sollario.doctor.me.viewmodels.BankListModel;

import java.util.List;

/**
 * 银行卡卡类型选择
 */
public class BankListActivity extends BaseListActivity {

    // 根布局
    @BindView(R.id.root)
    ConstraintLayout cslRoot;

    private int page;
    private BankListModel bankListModel;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择卡片类型");
        // Registers the root layout with bindPageState; the showPageState calls in the observer
        // depend on it.
        bindPageState(cslRoot);
    }

    @Override
    protected void initData() {
        super.initData();
        // bankListModel is assigned here and getData calls it, so any load must come after this
        // line.
        bankListModel = new ViewModelProvider(this).get(BankListModel.class);
        bankListModel();

        BankListAdapter bankListAdapter = (BankListAdapter) mAdapter;
        bankListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("bankList", bankListAdapter.getData().get(position));
                setResult(200, intent);
                finish();
            }
        });
    }

    /**
     * 获取银行卡类型
     */
    private void bankListModel() {
        bankListModel.getBankListObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<List<MstEntity>>>() {
                @Override
                public void onSuccess(Result<List<MstEntity>> answer) {
                    if (answer.isSuccess()) {
                        // The page number stored by getData is passed through even though the
                        // request ignores it. A result whose isSuccess is false leaves the list
                        // unchanged.
                        setData(answer.getResult(), page, true);
                    }
                }


                @Override
                public void onLoading(Result<List<MstEntity>> data) {
                    super.onLoading(data);
                    showPageState(PageStatus.LODING, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    showPageState(PageStatus.ERROR, null, 0, true);
                }
            });
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BankListAdapter();
    }

    @Override
    protected void getData(int currentPage) {
        this.page = currentPage;
        // The page number is kept only for setData; every page asks for the same "maBank" list.
        bankListModel.getBankList("maBank");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }
}
