/*
 * Shows one symptom's details as a scrolling list of sections, lets the user jump between sections
 * from a side menu, and lets the user share the symptom as a card. initData sets up the title bar
 * and registers the UserViewModel observer, then requests the symptom using the "disease_id"
 * intent extra. The observer turns the response into rows with coverData and builds the menu
 * entries with getMenuData. The scroll listener, the menu dialog and the back-to-top button all
 * read and write ClickPosition and clickId, which track the section currently shown at the top.
 * Sharing uses the last stored response and does nothing until one has arrived.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DiseaCardBean;
import com.sollario.doctor.common.db.entity.DiseaseContentBean;
import com.sollario.doctor.common.db.entity.DiseaseDetailBean;
import com.sollario.doctor.common.db.entity.SectionMenuBean;
import com.sollario.doctor.common.db.entity.SymptomDetailBean;
import com.sollario.doctor.common.dialog.MenuRightDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.adapter.SymtomDetailAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseSymptomActivity extends BaseInitActivity {

    @BindView(R.id.mRecyclerVeiw)
    RecyclerView mRecyclerVeiw;
    @BindView(R.id.img_menu)
    ImageView imageViewMenu;
    @BindView(R.id.img_top)
    ImageView imageViewTop;
    @BindView(R.id.root)
    View root;
    private UserViewModel viewUserModel;
    /**
     * 疾病id
     */
    private String diseaseId;
    private SymtomDetailAdapter diseaseDetailAdapter;
    private MenuRightDialog dialog;
    private List<SectionMenuBean> menuList;
    /**
     * Share targets shown in the bottom sheet; the order matters because shareDisea treats index 0
     * as group chat and index 1 as a single person.
     */
    private String[] addressArray = {"分享到群聊", "分享到个人"};
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the section last chosen or first visible; the scroll listener,
     * findPosition, moveToPosition and resetMenu all write it.
     */
    private int ClickPosition = 0;
    /**
     * Last state reported to onScrollStateChanged; onScrolled reads it so the tracked section is
     * only refreshed while the user drags, and a settling fling is caught up once the list turns
     * idle.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Section id to highlight in the menu: 0 for the intro row, 1 to 6 for the content sections,
     * as produced by getClickId or picked in the menu.
     */
    private int clickId;
    /**
     * Holds the last successful response; stays null until data arrives, so sharing before then
     * does nothing.
     */
    private SymptomDetailBean result;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(root);
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected void initData() {
        setTitle("症状详情");
        setRightText("分享");

        // The title bar's right text ("share") opens the share sheet.
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

        viewUserModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer is registered here, before the request is issued at the end of this setup.
        iniModleObs();
        diseaseId = getIntent().getStringExtra("disease_id");
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerVeiw.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; the observer fills it once the symptom arrives.
        diseaseDetailAdapter = new SymtomDetailAdapter(null);
        mRecyclerVeiw.setAdapter(diseaseDetailAdapter);
        getDiseaseDetail(diseaseId);
        mRecyclerVeiw.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // At drag start and when motion stops, the tracked section is re-read from the
                // first visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateMiddleItemPosition(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is already at its top, so
                // the back-to-top button is hidden there; INVISIBLE keeps its layout space so the
                // screen does not shift.
                if (!recyclerView.canScrollVertically(-1)) {
                    imageViewTop.setVisibility(View.INVISIBLE);
                } else {
                    imageViewTop.setVisibility(View.VISIBLE);
                }

                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateMiddleItemPosition(recyclerView);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_detail;
    }

    private void iniModleObs() {
        // The page is first set to its success state, then switched to empty if there is nothing
        // to show. A non-null symptom always yields 7 rows (intro plus six sections), and so 8
        // menu entries.
        viewUserModel.diseaseSymptomObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<SymptomDetailBean>>() {
            @Override
            public void onSuccess(Result<SymptomDetailBean> result) {
                showPageState(PageStatus.SUCESS, null, 0, true);
                if (result.isSuccess()) {
                    // Kept for shareDisea so a later share uses the data that was loaded.
                    DiseaseSymptomActivity.this.result = result.getResult();
                    List<MultiItemEntity> list = coverData(result.getResult());
                    // coverData returns an empty list only when the response carried no symptom
                    // object.
                    if (list == null || list.size() <= 0) {
                        showPageState(PageStatus.EMPTY, null, 0, true);
                    } else {
                        menuList = getMenuData(list);
                        diseaseDetailAdapter.setList(list);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showPageState(PageStatus.ERROR, null, 0, true);
            }
        }));
    }

    /**
     * 展示转发对话框
     */
    private void showBottomSheetDialog() {
        // Bottom list built from addressArray; the chosen index goes to shareDisea.
        new XPopup.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 15))
                .asBottomList(null, addressArray
                        , null, -1, true, (position, text) -> {
                            shareDisea(position);
                        }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();

    }

    /**
     * 0转发到群聊，1转发到个人
     * 分享症状
     */
    private void shareDisea(int position) {
        // Before any successful response there is nothing to share, so the tap is ignored.
        if (result == null) {
            return;
        }
        // Both targets receive the same card JSON and the "forward_disease" tag; any index other
        // than 0 or 1 does nothing.
        switch (position) {
            case 0:
                IntentUtils.startGroupPickActivity(this, getDiseaContent(result.getSymptomName(),
                        result.getSymptomId(), result.getBriefIntroduction()),
                        null, null, null, null, "forward_disease");
                break;
            case 1:
                IntentUtils.startGroupSinglePickActivity(this, null, getDiseaContent(result.getSymptomName(),
                        result.getSymptomId(), result.getBriefIntroduction()), "forward_disease");
                break;
        }
    }

    /**
     * 获取卡片消息内容
     */
    private String getDiseaContent(String name, int diseaid, String info) {
        // Serializes the symptom's name, id and intro to JSON with type fixed at 1 for every card
        // built here.
        DiseaCardBean forwardContentBean = new DiseaCardBean();
        forwardContentBean.diseaName = name;
        forwardContentBean.id = diseaid;
        forwardContentBean.content = info;
        forwardContentBean.type = 1;
        return GsonUtils.toJson(forwardContentBean);
    }

    private void getDiseaseDetail(String diseaseId) {
        viewUserModel.diseaseSymptom(diseaseId);
    }

    /**
     * Builds the adapter rows: the symptom bean itself first, then six DiseaseContentBean sections
     * with ids 1 to 6 in order, so each section's id equals its list index (for example "检查"
     * (checks), id 3, sits at index 3). Only section 3 also carries getCheckRelated, and section 6
     * uses the six-argument constructor to carry getDiseaseRelated instead of text. A null bean
     * gives an empty list.
     */
    private List<MultiItemEntity> coverData(SymptomDetailBean symptomDetailBean) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (symptomDetailBean != null) {
            list.add(symptomDetailBean);

            DiseaseContentBean diseaseContentBean1 = new DiseaseContentBean(1, "病因",
                    symptomDetailBean.getCause(), null, null);
            DiseaseContentBean diseaseContentBean2 = new DiseaseContentBean(2, "预防",
                    symptomDetailBean.getProphylaxis(), null, null);
            DiseaseContentBean diseaseContentBean3 = new DiseaseContentBean(3, "检查",
                    symptomDetailBean.getCheckInfo(), null, symptomDetailBean.getCheckRelated());
            DiseaseContentBean diseaseContentBean4 = new DiseaseContentBean(4, "诊断鉴别",
                    symptomDetailBean.getDiagnosis(), null, null);
            DiseaseContentBean diseaseContentBean5 = new DiseaseContentBean(5, "饮食保健",
                    symptomDetailBean.getDiet(), null, null);
            DiseaseContentBean diseaseContentBean6 = new DiseaseContentBean(6, "相关疾病",
                    null, null, null, symptomDetailBean.getDiseaseRelated());
            list.add(diseaseContentBean1);
            list.add(diseaseContentBean2);
            list.add(diseaseContentBean3);
            list.add(diseaseContentBean4);
            list.add(diseaseContentBean5);
            list.add(diseaseContentBean6);

        }
        return list;
    }


    /**
     * Menu entries are a header (id -1), the intro (id 0), then one per content row with that
     * row's title and id. Every item after index 0 is cast to DiseaseContentBean, which holds
     * because coverData puts only those there. For 7 rows this gives 8 entries: header, intro, ids
     * 1 to 6.
     */
    private List<SectionMenuBean> getMenuData(List<MultiItemEntity> list) {
        List<SectionMenuBean> menuList = new ArrayList<>();
        menuList.add(new SectionMenuBean(true, "症状名称", -1));
        menuList.add(new SectionMenuBean(false, "简介", 0));
        for (int i = 1; i < list.size(); i++) {
            DiseaseContentBean bean = (DiseaseContentBean) list.get(i);
            String name = bean.getTitle();
            menuList.add(new SectionMenuBean(false, name, bean.getId()));
        }
        return menuList;
    }

    @OnClick({R.id.title_back, R.id.img_menu, R.id.img_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_menu:
                // menuList is still null until the first non-empty response, and is passed as it
                // is.
                showMenuRightDialog(menuList);
                break;
            case R.id.img_top:
                resetMenu();
                break;
        }
    }

    /**
     * Scrolls back to the first row and selects the intro entry (id 0), so the menu highlight
     * matches the top of the list.
     */
    private void resetMenu() {
        ClickPosition = 0;
        moveToPosition(0);
        clickId = 0;
    }

    /**
     * A new dialog is built on every open. Its callback value is treated as a section id: it is
     * stored in clickId and turned into an adapter index by findPosition before scrolling.
     */
    private void showMenuRightDialog(List<SectionMenuBean> menuList) {
        dialog = new MenuRightDialog(this, menuList, position -> {
            clickId = position;
            int itemPosition = findPosition(position);
            moveToPosition(itemPosition);
        });

        // Highlights the section currently tracked, so the menu reflects both earlier picks and
        // manual scrolling.
        dialog.setSeletedPos(clickId);

        // offsetX places the 200dp-wide area at the right edge: on a 1080px screen at density 3
        // this is 1080 - 600 = 480px.
        new XPopup.Builder(this)
                .atView(getTitleBar())
                .offsetX(DensityUtil.getRealScreenWidth(this) - DensityUtil.dip2px(this, 200))
                .popupAnimation(PopupAnimation.TranslateAlphaFromRight)
                .asCustom(dialog)
                .show();
    }

    /**
     * Maps an adapter position to a menu id: a content row gives its own id, and anything else
     * gives 0, the intro's id.
     */
    private int getClickId(int position) {
        int clickId = 0;
        MultiItemEntity entity = diseaseDetailAdapter.getItem(position);
        if (entity instanceof DiseaseDetailBean) {
            clickId = 0;
        } else if (entity instanceof DiseaseContentBean) {
            DiseaseContentBean contentBean = (DiseaseContentBean) entity;
            clickId = contentBean.getId();
        }
        return clickId;
    }

    /**
     * Linear scan for the first row whose id matches. An empty adapter or an id with no match both
     * resolve to position 0, so the intro id 0 and the header id -1 land at the top. With the
     * layout from coverData, id 5 resolves to index 5. ClickPosition is updated on every path.
     */
    private int findPosition(int id) {
        if (diseaseDetailAdapter.getData().isEmpty()) {
            ClickPosition = 0;
            return ClickPosition;
        }

        for (int i = 0; i < diseaseDetailAdapter.getData().size(); i++) {
            MultiItemEntity entity = diseaseDetailAdapter.getItem(i);
            if (entity instanceof DiseaseDetailBean) {
                if (((DiseaseDetailBean) entity).getDiseaseId() == id) {
                    ClickPosition = i;
                    return ClickPosition;
                }
            } else if (entity instanceof DiseaseContentBean) {
                DiseaseContentBean contentBean = (DiseaseContentBean) entity;
                if (contentBean.getId() == id) {
                    ClickPosition = i;
                    return ClickPosition;
                }
            }
        }

        ClickPosition = 0;
        return ClickPosition;
    }

    private void updateMiddleItemPosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Uses the first visible row as the current section, and derives the menu id from it.
        ClickPosition = layoutManager.findFirstVisibleItemPosition();
        clickId = getClickId(ClickPosition);

    }

    private void moveToPosition(int position) {
        // Out-of-range positions are ignored and leave ClickPosition unchanged. The 10dp offset
        // leaves a small gap above the target row instead of pinning it flush to the top.
        if (position >= 0 && position < diseaseDetailAdapter.getItemCount()) {
            linearLayoutManager.scrollToPositionWithOffset(position, XPopupUtils.dp2px(this, 10));
            ClickPosition = position;
        }
    }

}
