/*
 * Shows the same user/doctor private-chat pager, but carries data for a pick flow. newInstance
 * packs a start tab, an EMMessage, disease text and a select type into the arguments. initData
 * reads them back and hands the message, text and type to both child pages. The img_sys button
 * finishes ChatSigleCommonActivity and GroupSinglePickActivity through the app lifecycle
 * callbacks. Search forwards the same values along with the visible tab.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.group.activity.ChatSigleCommonActivity;
import com.sollario.doctor.group.activity.GroupSinglePickActivity;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 类描述: 单聊群消息
 */
public class SingleCommonChatFragment extends BaseInitFragment {

    @BindView(R.id.tab_indicator)
    SlidingTabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    ArrayList<Fragment> fragments;
    @BindView(R.id.img_sys)
    ImageView imgSys;
    /**
     * index and the fields below it are filled from the arguments in initData before iniTab uses
     * them.
     */
    private int index;
    private EMMessage emMessage;
    private String diseaseContent;
    private String selectType;//自选聊天标签


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_tab_jy;
    }

    @Override
    protected void initData() {

        super.initData();
        // The keys must match those written in newInstance; a missing int key reads as 0 and a
        // missing string reads as null.
        index=getArguments().getInt("index");
        emMessage=getArguments().getParcelable("emMessage");
        diseaseContent=getArguments().getString("groupdisease");
        selectType=getArguments().getString("group_select_type");

        iniTab();
    }

    @Override
    protected void initViewModel() {
        // No view models are needed; this screen only uses its arguments.
        super.initViewModel();

    }

    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add( UserSingleChatFragment.newInstance(emMessage,diseaseContent,selectType));
        fragments.add( DoctorSingleChatFragment.newInstance(emMessage,diseaseContent,selectType));

        String[] titles=getResources().getStringArray(R.array.private_chat);
        ComFragmentAdapter  adapter=new ComFragmentAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        tbLayout.setViewPager(mViewPager, titles);
        // index selects the first page shown: 0 for the user list, 1 for the doctor list.
        tbLayout.setCurrentTab(index);

    }

    @OnClick({R.id.img_search, R.id.img_sys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sys:
                // Instead of scanning, img_sys closes the pick-flow activities by class.
                App.getInstance().getLifecycleCallbacks().finishTarget(ChatSigleCommonActivity.class);
                App.getInstance().getLifecycleCallbacks().finishTarget(GroupSinglePickActivity.class);

                break;
            case R.id.img_search:
                // Unlike SingleChatFragment there is no login check; the carried message and
                // values go along with the current tab.
                IntentUtils.startSearchSigleListActivity(getActivity(),emMessage,selectType,diseaseContent,tbLayout.getCurrentTab());
                break;
        }
    }

    /**
     * Any of emMessage, diseaseContent or select may be null; each is stored unchanged under its
     * key.
     */
    public static SingleCommonChatFragment newInstance(int index,EMMessage emMessage,String diseaseContent,String select) {
        SingleCommonChatFragment ch = new SingleCommonChatFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putParcelable("emMessage", emMessage);
        args.putString("groupdisease", diseaseContent);
        args.putString("group_select_type", select);
        ch.setArguments(args);
        return ch;
    }
}
