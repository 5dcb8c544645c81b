/*
 * Shows medical tips as an expandable list and scrolls to the tip whose title matches the
 * "position" intent extra. initView sets up the layout manager and an empty adapter, then asks
 * UserViewModel for tips by city code and hospital id. The observer registered in initViewModel
 * handles each result: on success it turns every tip into one root node, replaces the adapter
 * data, then scrolls to and expands the matching index. initViewModel has to run before the
 * tipsList call, because that is where userViewModel gets assigned.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.TipsLevelItem;
import com.sollario.doctor.common.db.entity.TipsListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.adapter.TipsExpandableItemAdapter;
import com.sollario.doctor.home.viewmodels.CenterLayoutManager;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class TipsListActivity extends BaseInitActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private String content;
    private TipsExpandableItemAdapter adapter;
    private UserViewModel userViewModel;
    private CenterLayoutManager centerLayoutManager;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();

        //设置状态栏深色
        setFitSystemForTheme(true,R.color.c_19a3ae);

        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips_list;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("就医小提示");
        // Must come before the tipsList query below, which dereferences userViewModel.
        initViewModel();
        getIntent().getStringExtra("hospitla_id");
        getIntent().getStringExtra("city_code");
        // The "position" extra holds a tip title, not an index; searchPosition turns it into one
        // once the data arrives.
        content = getIntent().getStringExtra("position");
        centerLayoutManager = new CenterLayoutManager(this);
        rvList.setLayoutManager(centerLayoutManager);

        // Starts with no data; rows appear only when the observer's onSuccess calls replaceData.
        adapter = new TipsExpandableItemAdapter(null);
        rvList.setAdapter(adapter);
        //设置查询
        userViewModel.tipsList(getIntent().getStringExtra("city_code"), getIntent().getStringExtra("hospitla_id"));
    }

    private void initViewModel() {
        userViewModel = new ViewModelProvider(TipsListActivity.this).get(UserViewModel.class);
        userViewModel.tipsListObs().observe(this, new Observer<Resource<Result<List<TipsListBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<TipsListBean>>> listResource) {
                parseResource(listResource, new OnResourceParseCallback<Result<List<TipsListBean>>>() {
                    @Override
                    public void onSuccess(Result<List<TipsListBean>> data) {
                       // Only a successful result changes the list; any other result leaves the
                       // current rows as they are.
                       if(data.isSuccess()){
                           List<TipsListBean> result = data.getResult();
                           List<BaseNode> baseNodes = converDate(result);
                           adapter.replaceData(baseNodes);
                           // Root i of the converted list comes from tip i, so the index found in
                           // the raw tips also addresses the matching root.
                           int position = searchPosition(content,result);
                           centerLayoutManager.smoothScrollToPosition(rvList,new RecyclerView.State(),position);
                           adapter.showItemPosition(position);
                       }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onLoading(Result<List<TipsListBean>> data) {
                        super.onLoading(data);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Scans titles in order and returns the first index whose title equals content, or 0 when
     * nothing matches, so an unknown title lands on the first tip. For titles ["A","B","C"] and
     * content "B", it returns 1. content must be non-null whenever the list has items, since
     * equals is called on it.
     */
    public int searchPosition(String content,List<TipsListBean> dataList){
        for (int i = 0; i < dataList.size(); i++){
            if(content.equals(dataList.get(i).getTitle())){
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds one TipsLevelItem per tip, in the same order. A tip is its own single child only when
     * its content is non-empty. For [A with content "x", B with empty content], A gets one child
     * (itself) and B gets none, so B has nothing to expand.
     */
    private List<BaseNode> converDate(List<TipsListBean> data) {
        List<BaseNode> roots = new ArrayList<>();
        for(int i = 0; i<data.size();i++){
            TipsListBean dataBean = data.get(i);
            List<BaseNode> levelChildNode = new ArrayList<>();
            if(!TextUtils.isEmpty(dataBean.getContent())){
                levelChildNode.add(dataBean);
            }
            TipsLevelItem entity = new TipsLevelItem(dataBean.getTipsId(),dataBean.getTipsType(),dataBean.getTitle(),dataBean.getContent(),levelChildNode);
            roots.add(entity);
         }
        return roots;
    }



}
