/*
 * Holds two search tabs, one for users and one for doctors, in a ViewPager driven by a
 * SlidingTabLayout. Tab titles come from R.array.private_chat. initData reads the message, disease
 * content, select type, keywords and starting tab from the arguments set by either newInstance,
 * then builds the tabs. doSearch forwards keywords to both tab fragments, which must implement
 * SingChatSearchCallBack.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.home.SingChatSearchCallBack;

import java.util.ArrayList;

public class SearchSingleChatFragment extends BaseInitFragment {


    private String keywords;
    private EMMessage emMessage;
    /**
     * Starting tab. It is 0 when the arguments hold no "index", as with the three-argument
     * newInstance.
     */
    private int index = 0;
    private String diseaseContent, selectType;
    /**
     * Tab fragments in the same order as the title array. Built in initData, so doSearch needs
     * initData to have run first.
     */
    ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_jy_search;
    }
    @BindView(R.id.tab_indicator)
    SlidingTabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;




    @Override
    protected void initData() {
        super.initData();
        keywords = getArguments().getString("key_words");
        emMessage = getArguments().getParcelable("emMessage");
        // Bundle.getInt returns 0 for a missing key, so the first tab opens by default.
        index = getArguments().getInt("index");
        diseaseContent = getArguments().getString("groupdisease");
        selectType = getArguments().getString("group_select_type");
        iniTab();

    }
    private void iniTab() {
        fragments = new ArrayList<>();
        // Both tabs get the same message, disease content and select type.
        fragments.add(UserSingleChatFragment.newInstance(emMessage,diseaseContent,selectType));
        fragments.add(DoctorSingleChatFragment.newInstance(emMessage,diseaseContent,selectType));

        String[] iniTitle = getResources().getStringArray(R.array.private_chat);
        // Child fragment manager, so the tab fragments belong to this fragment rather than the
        // activity.
        ComFragmentAdapter adapter = new ComFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        tbLayout.setViewPager(mViewPager, iniTitle);
        // Selects the starting tab after the pager is linked, so the chosen index has a pager to
        // move.
        tbLayout.setCurrentTab(index);
    }




    public static SearchSingleChatFragment newInstance(EMMessage emMessage, @Nullable String diseaseContent, @Nullable String select_type) {
        SearchSingleChatFragment fragment = new SearchSingleChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("emMessage",emMessage);
        args.putString("groupdisease",diseaseContent);
        args.putString("group_select_type",select_type);
        fragment.setArguments(args);
        return fragment;
    }
    public static SearchSingleChatFragment newInstance(String keyWord,EMMessage emMessage,@Nullable String diseaseContent, @Nullable String select_type,int tage) {
        SearchSingleChatFragment fragment = new SearchSingleChatFragment();
        Bundle args = new Bundle();
        args.putString("key_words",keyWord);
        args.putParcelable("emMessage",emMessage);
        args.putString("groupdisease",diseaseContent);
        args.putString("group_select_type",select_type);
        args.putInt("index",tage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each tab fragment is cast to SingChatSearchCallBack, so any tab that does not implement it
     * throws ClassCastException.
     */
    public void doSearch(String keyWords) {
        this.keywords = keyWords;
        for (Fragment fragment : fragments) {
            SingChatSearchCallBack callBack = ((SingChatSearchCallBack) fragment);
            callBack.doSearch(keywords);
        }


    }
}
