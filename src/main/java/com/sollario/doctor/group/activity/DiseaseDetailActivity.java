/*
 * Shows a disease's detail page: it reads the disease id from the launching intent, asks
 * UserViewModel for the detail, and turns the response into nine fixed content sections listed
 * below an intro header in a RecyclerView. The same section list builds a right-side jump menu.
 * Picking an entry scrolls the list, and scrolling writes the current section id back into
 * clickId, which the next menu opens with as its selected entry. The header's favorite button
 * calls favorite or unfavorite, and the observers then update the button and post an EventBus
 * event. Share serializes the loaded detail into a JSON card and hands it to a group or
 * single-chat picker.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DiseaCardBean;
import com.sollario.doctor.common.db.entity.DiseaseContentBean;
import com.sollario.doctor.common.db.entity.DiseaseDetailBean;
import com.sollario.doctor.common.db.entity.SectionMenuBean;
import com.sollario.doctor.common.dialog.MenuRightDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.adapter.DiseaseDetailAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiseaseDetailActivity extends BaseInitActivity {
    @BindView(R.id.mRecyclerVeiw)
    RecyclerView mRecyclerVeiw;
    @BindView(R.id.img_menu)
    ImageView imageViewMenu;
    @BindView(R.id.img_top)
    ImageView imageViewTop;
    @BindView(R.id.root)
    View root;

    private UserViewModel viewUserModel;
    private String diseaseId;
    private LinearLayoutManager linearLayoutManager;
    private DiseaseDetailAdapter diseaseDetailAdapter;
    private List<SectionMenuBean> menuList;
    private MenuRightDialog dialog;
    /**
     * Menu id of the current section: 1 to 9 for content sections and 0 for the intro. It is set
     * by menu picks, by scroll tracking and by the back-to-top button.
     */
    private int clickId;
    private int ClickPosition = 0;
    /**
     * Last successfully loaded detail; it stays null until the first successful response, and
     * shareDisea depends on that.
     */
    private DiseaseDetailBean result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(root);
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        setTitle("疾病详情");
        setRightText("分享");
        // The title bar's right text ("分享") opens the share bottom sheet.
        getTitleBar().getRightLayout().setOnClickListener(v -> showBottomSheetDialog());


        // The view model must exist before iniModleObs and getDiseaseDetail, which both call into
        // it.
        viewUserModel = new ViewModelProvider(this).get(UserViewModel.class);
        iniModleObs();

        // If the extra is missing this is null, and it is passed unchanged to the detail request
        // and to the favorite calls.
        diseaseId = getIntent().getStringExtra("disease_id");
        initRecyclerView();
        getDiseaseDetail(diseaseId);

        // The listener is added after initRecyclerView so it attaches to the list that already has
        // its adapter.
        setupScrollListener();
    }

    /**
     * Index 0 shares to a group chat and index 1 to a single person, matching the cases in
     * shareDisea.
     */
    private String[] addressArray = {"分享到群聊", "分享到个人"};

    /**
     * Bottom list popup; the index of the tapped entry goes straight to shareDisea.
     */
    private void showBottomSheetDialog() {
        new XPopup.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg( true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 15))
                .asBottomList(null, addressArray, null, -1, true, (position, text) -> {
                    shareDisea(position);
                },R.layout.dialog_bottom_sheet,R.layout.dialog_item)
                .show();
    }


    /**
     * Both branches send the same card JSON tagged "forward_disease", and any position other than
     * 0 or 1 does nothing.
     */
    private void shareDisea(int position){
        // 详情未加载成功时无可分享内容
        if (result == null) {
            return;
        }
        switch (position){
            case 0:
                IntentUtils.startGroupPickActivity(DiseaseDetailActivity.this,getDiseaContent(result.getDiseaseName(),result.getDiseaseId(),result.getBriefIntroduction()),null,null,null,null,"forward_disease");
                break;
            case 1:
                IntentUtils.startGroupSinglePickActivity(DiseaseDetailActivity.this, null,getDiseaContent(result.getDiseaseName(),result.getDiseaseId(),result.getBriefIntroduction()),"forward_disease");
                break;
        }

    }

    /**
     * Builds a card of type 0 from the name, id and brief introduction, and returns it as a Gson
     * JSON string for the pick screens.
     */
    private String getDiseaContent(String name,int id,String content) {
        DiseaCardBean diseaCardBean=new DiseaCardBean();
        diseaCardBean.diseaName = name;
        diseaCardBean.id = id;
        diseaCardBean.content = content;
        diseaCardBean.type = 0;
        return  GsonUtils.toJson(diseaCardBean);
    }

    /**
     * The adapter starts with no data. The header is inflated without a parent and added before
     * the data rows, so it sits at adapter position 0, and later position math adds or subtracts
     * getHeaderLayoutCount.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerVeiw.setLayoutManager(linearLayoutManager);

        diseaseDetailAdapter = new DiseaseDetailAdapter(null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_disea_jj, null);
        iniHeaderView(headerView);
        diseaseDetailAdapter.addHeaderView(headerView);


        mRecyclerVeiw.setAdapter(diseaseDetailAdapter);
    }


    /**
     * Keeps the last scroll state so that onScrolled tracks the section only while a finger is
     * dragging, not while a fling settles.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE; // 初始状态为空闲状态
    private void setupScrollListener() {
        mRecyclerVeiw.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // Recomputes the current section when scrolling stops and when a drag starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateMiddleItemPosition(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTopButtonVisibility(recyclerView);

                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateMiddleItemPosition(recyclerView);
                }
            }
        });
    }

    private void updateTopButtonVisibility(RecyclerView recyclerView) {
        // canScrollVertically(-1) is false only at the very top. There the back-to-top button
        // becomes INVISIBLE, which keeps its layout space.
        boolean canScrollVertically = recyclerView.canScrollVertically(-1);
        imageViewTop.setVisibility(canScrollVertically ? View.VISIBLE : View.INVISIBLE);
    }


    private TextView tvDisaeDept;
    private TextView tvDisaeInfo;
    private TextView tvDiseaTitle;
    private TextView tvDiseaContent;
    private LinearLayout llFavorite;
    private TextView tvFavorite;
    private ImageView imgFavate;

    /**
     * Caches the header's views. A favorite tap shows loading first, and the favorite and
     * unfavorite observers dismiss it on success or error.
     */
    private void iniHeaderView(View headerView) {
        tvDisaeDept = headerView.findViewById(R.id.tv_disea_dept);
        tvDisaeInfo = headerView.findViewById(R.id.tv_disea_info);
        tvDiseaTitle = headerView.findViewById(R.id.tv_disea_title);
        tvDiseaContent = headerView.findViewById(R.id.tv_disea_content);
        llFavorite = headerView.findViewById(R.id.ll_favorite);
        tvFavorite = headerView.findViewById(R.id.tv_disea_favorite);
        imgFavate = headerView.findViewById(R.id.img_disea);

        llFavorite.setOnClickListener(v -> {
            showLoading();
            toggleFavorite();
        });
    }

    private void diseaseFavorite(String disea_id) {
        viewUserModel.diseaseFavorite(disea_id, "2");
    }

    private void unDiseaseFavorite(String disea_id) {
        viewUserModel.diseaseUnFavorite(disea_id, "2");
    }

    private void toggleFavorite() {
        // The icon's selected flag is the only record of the current favorite state, and
        // updateFavoriteUI sets it. Before any update it is unselected, so a tap sends a favorite
        // request.
        if (imgFavate.isSelected()) {
            unDiseaseFavorite(diseaseId);
        } else {
            diseaseFavorite(diseaseId);
        }
    }


    /**
     * 0 shows not-favorited and 1 shows favorited. -1 and any other value leave the button as it
     * was.
     */
    private void updateFavoriteUI(int isCollect) {
        switch (isCollect){
            case 0:
                imgFavate.setImageResource(R.mipmap.btn_follow_n);
                tvFavorite.setText("收藏");
                imgFavate.setSelected(false);
                break;
            case 1:
                imgFavate.setImageResource(R.mipmap.btn_follow_p);
                imgFavate.setSelected(true);
                tvFavorite.setText("已收藏");
                break;
            case -1:
                return;
        }
    }

    private void iniModleObs() {
        viewUserModel.diseaseDetailObs().observe(this, new Observer<Resource<Result<DiseaseDetailBean>>>() {
            @Override
            public void onChanged(Resource<Result<DiseaseDetailBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<DiseaseDetailBean>>() {
                    @Override
                    public void onSuccess(Result<DiseaseDetailBean> data) {
                        // Success state is shown first. The block below may then replace it with
                        // EMPTY.
                        showPageState(PageStatus.SUCESS,null,0,true);
                        // When the call reports failure, the page stays in success state with no
                        // content bound.
                        if (data.isSuccess()) {
                            result=data.getResult();
                            //收藏
                            if (result != null) {
                                updateFavoriteUI(result.getFavoriteStatus());
                            }

                            // coverData returns nine items whenever the result is non-null and an
                            // empty list for null, so EMPTY is shown only when the result is null.
                            List<MultiItemEntity> list = coverData(data.getResult());
                            if (list != null && list.size()>0) {
                                // Runs only for a non-empty list, which guarantees non-null data;
                                // bindJJ dereferences it without checking.
                                bindJJ(data.getResult());
                                // The menu is built from the same list given to the adapter, so
                                // menu ids match the item ids that findPosition searches.
                                menuList = getMenuData(list);
                                diseaseDetailAdapter.setList(list);
                            }else {
                                showPageState(PageStatus.EMPTY,null,0,true);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showPageState(PageStatus.ERROR,null,0,true);
                    }
                });
            }
        });
        viewUserModel.diseaseFavoriteObs().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);

                }

                @Override
                public void onSuccess(Result<Boolean> data) {
                    dismissLoading();
                    // The button changes only when both the call and its returned flag succeed.
                    // Otherwise the loading indicator is just dismissed.
                    if (data.isSuccess() && data.getResult()) {
                        // 收藏成功，更新UI
                        updateFavoriteUI(1);
                        updateDiseaseFavoriteList(); // 更新列表
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }
            });
        });
        viewUserModel.diseaseUnFavoriteObs().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<Result<Boolean>>() {

                @Override
                public void onSuccess(Result<Boolean> data) {
                    dismissLoading();
                    // Same rule as favoriting: only a successful call with a true flag resets the
                    // button to "收藏".
                    if (data.isSuccess() && data.getResult()) {
                        // 取消收藏成功，更新UI
                        updateFavoriteUI(0);
                        updateDiseaseFavoriteList(); // 更新列表
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }
            });
        });

    }
    private void updateDiseaseFavoriteList() {
        // Posts an AnyEvent with code 23 and no payload on the default EventBus, for whichever
        // subscribers handle that code.
        EventBus.getDefault().post(new AnyEvent(23, null));
    }

    private void getDiseaseDetail(String diseaseId) {
        viewUserModel.diseaseDetail(diseaseId);
    }

    /**
     * Ids 1 to 9 follow a fixed order that getMenuData's index ranges rely on. Symptoms carry
     * their related data in the fourth argument, and checks carry theirs in the fifth.
     */
    private List<MultiItemEntity> coverData(DiseaseDetailBean data) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (data != null) {
            list.add(new DiseaseContentBean(1, "病因", data.getCause(), null, null));
            list.add(new DiseaseContentBean(2, "并发症", data.getComplications(), null, null));
            list.add(new DiseaseContentBean(3, "预防", data.getProphylaxis(), null, null));
            list.add(new DiseaseContentBean(4, "症状", data.getSymptom(), data.getSymptomRelated(), null));
            list.add(new DiseaseContentBean(5, "检查", data.getCheckInfo(), null, data.getCheckRelated()));
            list.add(new DiseaseContentBean(6, "诊断判别", data.getDiagnosis(), null, null));
            list.add(new DiseaseContentBean(7, "治疗", data.getTherapy(), null, null));
            list.add(new DiseaseContentBean(8, "护理", data.getNursing(), null, null));
            list.add(new DiseaseContentBean(9, "饮食保健", data.getDiet(), null, null));
        }
        return list;
    }


    /**
     * Empty or null parts become "". For example, className "内科" with no subclass gives "所属科室： 内科
     * " with a trailing space. The info line is hidden when the basic intro is empty.
     */
    public void bindJJ(DiseaseDetailBean data) {

        String className = TextUtils.isEmpty(data.getClassName()) ? "" : data.getClassName();
        String subClassName = TextUtils.isEmpty(data.getSubclassName()) ? "" : data.getSubclassName();
        String briefIntroBasic = TextUtils.isEmpty(data.getBriefIntroBasic()) ? "" : data.getBriefIntroBasic();
        String briefIntro = TextUtils.isEmpty(data.getBriefIntroduction()) ? "" : data.getBriefIntroduction();
        tvDiseaTitle.setText(data.getDiseaseName());
        tvDisaeDept.setText("所属科室： " + className + " " + subClassName);
        if (TextUtils.isEmpty(briefIntroBasic)) {
            tvDisaeInfo.setVisibility(View.GONE);
        } else {
            tvDisaeInfo.setText(briefIntroBasic);
        }
        tvDiseaContent.setText(briefIntro);
    }

    /**
     * Routes the menu, back-to-top and back buttons, which the binding class wires with debounced
     * listeners.
     */
    @OnClick({R.id.img_menu, R.id.img_top,R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                showMenuRightDialog(menuList);
                break;
            case R.id.img_top:
                resetMenu();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Position 0 is the header, and clickId 0 is the intro entry's id, so the menu reopens with
     * the intro selected.
     */
    private void resetMenu() {
        ClickPosition=0;
        moveToPosition(0);
        clickId=0;
    }

    /**
     * The index ranges assume the fixed order built in coverData: indices 0-2 go under the first
     * heading, 3-5 under the second, and 6 onward under the third. Headings carry id -1 and the
     * intro item carries id 0. Reordering coverData changes which sections land under which
     * heading.
     */
    private List<SectionMenuBean> getMenuData(List<MultiItemEntity> data) {
        List<SectionMenuBean> menuList = new ArrayList<>();
        menuList.add(new SectionMenuBean(true, "疾病常识", -1));
        // 简介项
        menuList.add(new SectionMenuBean(false, "简介", 0));
        // 疾病常识的3项
        addMenuItems(menuList, data, 0, 3);
        // 诊断方法标题
        menuList.add(new SectionMenuBean(true, "诊断方法", -1));
        // 诊断方法的3项
        addMenuItems(menuList, data, 3, 6);
        // 治疗方案标题
        menuList.add(new SectionMenuBean(true, "治疗方案", -1));
        // 治疗方案的剩余项
        addMenuItems(menuList, data, 6, data.size());
        // With the usual nine items the menu has 13 entries: three headings, the intro, and 3 + 3
        // + 3 sections.
        return menuList;
    }

    /**
     * Clamps the range to the data. For example, with 5 items, 3..6 becomes 3..5 and 6..5 adds
     * nothing. Items that are not DiseaseContentBean are skipped.
     */
    private void addMenuItems(List<SectionMenuBean> menuList, List<MultiItemEntity> data, int start, int end) {
        if (data == null || menuList == null) return;

        int safeStart = Math.max(0, start);
        int safeEnd = Math.min(end, data.size());

        for (int i = safeStart; i < safeEnd; i++) {
            MultiItemEntity item = data.get(i);
            if (item instanceof DiseaseContentBean) {
                DiseaseContentBean diseaseBean = (DiseaseContentBean) item;
                menuList.add(new SectionMenuBean(false, diseaseBean.getTitle(), diseaseBean.getId()));
            }
        }
    }



    /**
     * Nothing opens before a successful load builds menuList. A new dialog is made each time and
     * preselects the current clickId. Its callback stores the picked id, maps it to an adapter
     * position and scrolls there.
     */
    private void showMenuRightDialog(List<SectionMenuBean> menuList) {
        if (menuList==null||menuList.isEmpty()){
            return;
        }

        dialog = new MenuRightDialog(this, menuList, clickId -> {
            this.clickId = clickId;
            int menuPostion = findPosition(clickId);
            moveToPosition(menuPostion);
        });
        dialog.setSeletedPos(clickId);

        showPopupMenu(dialog);
    }


    /**
     * Anchored to the title bar and shifted right by the screen width minus 200dp. For example, a
     * 1080px screen at density 3 gives 1080 − 600 = 480px.
     */
    private void showPopupMenu(BasePopupView dialog) {
        new XPopup.Builder(this)
                .atView(getTitleBar())
                .offsetX(DensityUtil.getRealScreenWidth(this) - DensityUtil.dip2px(this, 200))
                .popupAnimation(PopupAnimation.TranslateAlphaFromRight)
                .asCustom(dialog)
                .show();
    }



    /**
     * Searches the adapter data for the id and returns the data index plus the header count. For
     * example, id 3 ("预防") at index 2 with one header gives 3. Unmatched ids, such as 0 for the
     * intro, fall through to 0, the header.
     */
    private int findPosition(int menuId) {
        if (diseaseDetailAdapter.getData().isEmpty()) {
            ClickPosition=0;
            return 0;
        }

        for (int i = 0; i < diseaseDetailAdapter.getData().size(); i++) {
            MultiItemEntity item = diseaseDetailAdapter.getItem(i);
            if (item instanceof DiseaseDetailBean) {
                if (((DiseaseDetailBean) item).getDiseaseId()==menuId) {
                    ClickPosition=i;
                    return i + diseaseDetailAdapter.getHeaderLayoutCount();
                }

            } else if (item instanceof DiseaseContentBean) {
                if (((DiseaseContentBean) item).getId() == menuId) {
                    ClickPosition=i;
                    return i + diseaseDetailAdapter.getHeaderLayoutCount();
                }
            }
        }
        ClickPosition=0;// 默认返回第一个位置
        return 0;
    }


    /**
     * Reverse of findPosition: maps a data index to its menu id, with 0 for anything that is not a
     * content section.
     */
    private int getClickId(int position) {
        MultiItemEntity item = diseaseDetailAdapter.getItem(position);
        if (item instanceof DiseaseDetailBean) {
            return 0;
        } else if (item instanceof DiseaseContentBean) {
            return ((DiseaseContentBean)item).getId();
        }
        return 0;// 默认返回第一个位置
    }

    /**
     * Converts the first visible adapter position into a data index. For example, position 4 with
     * one header gives index 3, which is id 4 (症状). While the header is visible the index is
     * negative, so clickId becomes 0 (intro).
     */
    private void updateMiddleItemPosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        ClickPosition = layoutManager.findFirstVisibleItemPosition();
        int dataPosition = ClickPosition - diseaseDetailAdapter.getHeaderLayoutCount();
        clickId = dataPosition >= 0 && dataPosition < diseaseDetailAdapter.getData().size() ? getClickId(dataPosition) : 0;
    }
    /**
     * Out-of-range positions are ignored. The target row is placed 10dp below the top of the list.
     */
    private void moveToPosition(int position) {
        if (position >= 0 && position < diseaseDetailAdapter.getItemCount()) {
            linearLayoutManager.scrollToPositionWithOffset(position,XPopupUtils.dp2px(this,10));
            ClickPosition=position;
        }
    }


}
