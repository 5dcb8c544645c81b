/*
 * Shows the details of one medical check, loaded by the id passed as the "disease_id" intent
 * extra, as a scrolling list with a side menu for jumping between sections and a share action.
 * initData sets up the list and observer, then asks UserViewModel for the data. The observer turns
 * the result into list items with coverData and builds the menu from them. ClickPosition and
 * clickId hold the current section; scrolling, menu picks and the back-to-top button all update
 * them, and the menu dialog reads clickId to mark its selected entry.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.CheckDetailBean;
import com.sollario.doctor.common.db.entity.DiseaCardBean;
import com.sollario.doctor.common.db.entity.DiseaseContentBean;
import com.sollario.doctor.common.db.entity.DiseaseDetailBean;
import com.sollario.doctor.common.db.entity.SectionMenuBean;
import com.sollario.doctor.common.dialog.MenuRightDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.adapter.CheckDetailAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCheckActivity extends BaseInitActivity {
    @BindView(R.id.mRecyclerVeiw)
    RecyclerView mRecyclerVeiw;
    @BindView(R.id.img_menu)
    ImageView imageViewMenu;

    @BindView(R.id.img_top)
    ImageView imageViewTop;
    /**
     * Share targets for the bottom sheet; each index is the position that shareDisea switches on
     * (0 group chat, 1 single person).
     */
    private String[] addressArray = {"分享到群聊", "分享到个人"};
    private String diseaseId;

    private UserViewModel viewUserModel;

    private CheckDetailAdapter diseaseDetailAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<SectionMenuBean> menuList;
    private MenuRightDialog dialog;
    /**
     * Adapter index of the section last jumped to or shown at the top of the list.
     */
    private int ClickPosition = 0;

    /**
     * Menu id of the current section (0 for the intro, 1–9 for content sections), passed to the
     * menu dialog as its selected entry.
     */
    private int clickId;

    /**
     * Last scroll state from onScrollStateChanged, kept so onScrolled can tell a finger drag from
     * a fling.
     */
    private int scrollState = 0;
    @BindView(R.id.root)
    View root;

    /**
     * Loaded check kept for sharing; it stays null until a successful response arrives, and
     * shareDisea does nothing while it is null.
     */
    private CheckDetailBean result;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Attaches the loading, empty and error page states to the root view, which showPageState
        // later switches between.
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
        setTitle("检查详情");
        setRightText("分享");
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        viewUserModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer and adapter are set up before getDiseaseDetail sends the request, because
        // onSuccess writes into diseaseDetailAdapter and menuList.
        iniModleObs();
        diseaseId = getIntent().getStringExtra("disease_id");
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerVeiw.setLayoutManager(linearLayoutManager);
        diseaseDetailAdapter = new CheckDetailAdapter(null);
        mRecyclerVeiw.setAdapter(diseaseDetailAdapter);
        getDiseaseDetail(diseaseId);
        mRecyclerVeiw.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Remembered for onScrolled, which tracks the section only while the user is
                // dragging.
                scrollState = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        updateMiddleItemPosition(recyclerView);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only at the very top, so the back-to-top button
                // hides there and shows once the list has moved down.
                if (!recyclerView.canScrollVertically(-1)) {
                    imageViewTop.setVisibility(View.INVISIBLE);  //已经滑动到顶部了
                } else {
                    imageViewTop.setVisibility(View.VISIBLE);
                }
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateMiddleItemPosition(recyclerView);
                }


            }
        });
    }

    private void showBottomSheetDialog() {

        // The sheet is built again on every tap, and the picked row index goes straight to
        // shareDisea.
        new XPopup.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)   //是否移动到软键盘之上
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 15f))
                .asBottomList(null, addressArray, null, -1, true, (position, text) -> {
                    shareDisea(position);
                }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();
    }

    private void iniModleObs() {
        viewUserModel.diseaseCheckObs().observe(this, new Observer<Resource<Result<CheckDetailBean>>>() {
            @Override
            public void onChanged(Resource<Result<CheckDetailBean>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<CheckDetailBean>>() {
                    @Override
                    public void onSuccess(@Nullable Result<CheckDetailBean> data) {
                        // SUCCESS is shown first and is then replaced by EMPTY when no items were
                        // built. A response that is not isSuccess leaves the list and menu
                        // unchanged.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        if (data.isSuccess()) {
                            result = data.getResult();
                            List<MultiItemEntity> datas = coverData(data.getResult());
                            if (datas != null && datas.size() > 0) {
                                // menuList stays null until a load yields items, so the side menu
                                // has no entries before then.
                                menuList = getMenuData(datas);
                                diseaseDetailAdapter.setList(datas);
                            } else {
                                showPageState(PageStatus.EMPTY, null, 0, true);
                            }

                        }

                    }

                    @Override
                    public void onError(int status, String message) {
                        super.onError(status, message);
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }
                });
            }
        });
    }

    /**
     * Builds the side menu to match the list that coverData produced: a header (id -1), an intro
     * entry with id 0 for item 0, and one entry per content item from index 1 on, using that
     * item's title and id. The cast from index 1 depends on coverData putting the check bean only
     * at index 0.
     */
    private List<SectionMenuBean> getMenuData(List<MultiItemEntity> datas) {
        List<SectionMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new SectionMenuBean(true, "检查名称", -1));
        menuBeans.add(new SectionMenuBean(false, "简介", 0));
        String itemTitle;
        int id;
        SectionMenuBean bean;
        for (int i = 1; i < datas.size(); i++) {
            DiseaseContentBean detailBean = (DiseaseContentBean) datas.get(i);
            itemTitle = detailBean.getTitle();
            id = detailBean.getId();
            bean = new SectionMenuBean(false, itemTitle, id);
            menuBeans.add(bean);
        }
        return menuBeans;
    }

    private void getDiseaseDetail(String id) {
        viewUserModel.diseaseCheck(id);

    }


    /**
     * Returns the check bean followed by nine content sections whose ids run from 1 to 9, so a
     * loaded check always gives 10 items. A null bean gives an empty list, which onSuccess shows
     * as the empty page. The ids double as the menu ids that findPosition matches.
     */
    private List<MultiItemEntity> coverData(CheckDetailBean detailBean) {
        List<MultiItemEntity> datas = new ArrayList<>(10);
        if (detailBean != null) {
            datas.add(detailBean);
            DiseaseContentBean[] contentBeans = new DiseaseContentBean[]{
                    new DiseaseContentBean(1, "基本信息", getBasicInfo(detailBean), null, null),
                    new DiseaseContentBean(2, "正常值", detailBean.getNormalValue(), null, null),
                    new DiseaseContentBean(3, "临床意义", detailBean.getClinicalSignificance(), null, null),
                    new DiseaseContentBean(4, "检查过程", detailBean.getProcess(), null, null),
                    new DiseaseContentBean(5, "不适宜人群", detailBean.getUnsuitability(), null, null),
                    new DiseaseContentBean(6, "不良反应", detailBean.getAdverseReaction(), null, null),
                    new DiseaseContentBean(7, "注意事项", detailBean.getCautions(), null, null),
                    new DiseaseContentBean(8, "相关症状", null, detailBean.getSymptomRelated(), null, null),
                    new DiseaseContentBean(9, "相关疾病", null, null, null, detailBean.getDiseaseRelated())
            };
            for (DiseaseContentBean contentBean : contentBeans) {
                datas.add(contentBean);
            }
        }
        return datas;
    }

    /**
     * Joins five labelled lines, each ending in a newline. A null field leaves its label with
     * nothing after it, and null data gives an empty string.
     */
    private String getBasicInfo(CheckDetailBean data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            builder.append("专科分类：").append(safeToString(data.getSpecialityClassification())).append("\n");
            builder.append("检查分类：").append(safeToString(data.getCheckClassification())).append("\n");
            builder.append("适用性别：").append(safeToString(data.getSex())).append("\n");
            builder.append("是否空腹：").append(safeToString(data.getEmptyStomach())).append("\n");
            builder.append("参考价格：").append(safeToString(data.getPriceIndication())).append("\n");
        }
        return builder.toString();
    }

    private String safeToString(Object data) {
        if (data != null) {
            return data.toString();
        }
        return "";
    }

    @OnClick({R.id.title_back, R.id.img_menu, R.id.img_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_menu:
                // menuList is null here if no data has loaded yet.
                showMenuRightDialog(menuList);
                break;
            case R.id.img_top:
                resetMenu();
                break;
        }
    }

    private void resetMenu() {
        // Clears the current section to item 0 and the intro id, so the menu marks the intro after
        // the jump back to the top.
        ClickPosition = 0;
        moveToPosition(0);
        clickId = 0;
    }

    private void showMenuRightDialog(List<SectionMenuBean> imageTextBeanList) {
        dialog = new MenuRightDialog(this, imageTextBeanList, new MenuRightDialog.MenuSeletedLisenner() {
            @Override
            public void onSeletedMenu(int id) {
                clickId = id;
                int position = findPosition(clickId);
                moveToPosition(position);
            }
        });
        // Marks the entry for the current section. A pick in the dialog turns its menu id into an
        // adapter index and scrolls there.
        dialog.setSeletedPos(clickId);
        // The popup is anchored to the title bar and shifted right by the screen width less 200dp,
        // so it opens against the right edge.
        new XPopup.Builder(this).atView(getTitleBar()).offsetX((DensityUtil.getRealScreenWidth(this) - DensityUtil.dip2px(this, 200)))
                .popupAnimation(PopupAnimation.TranslateAlphaFromRight).asCustom(dialog)
                .show();
    }

    /**
     * 点击子菜单后， 跳转到对应的列表位置
     */
    private int findPosition(int itemId) {
        // Scans the adapter's items in order and returns the first index whose DiseaseDetailBean
        // disease id or DiseaseContentBean id equals itemId, recording it in ClickPosition. With
        // coverData's layout, id 4 gives index 4. An id that no item carries, such as the intro's
        // 0, falls through to index 0.
        if (diseaseDetailAdapter.getData().isEmpty()) {
            //没有内容，默认跳转到首页
            ClickPosition = 0;
            return 0;
        }
        for (int i = 0; i < diseaseDetailAdapter.getData().size(); i++) {
            MultiItemEntity item = diseaseDetailAdapter.getItem(i);
            if (item instanceof DiseaseDetailBean) {
                DiseaseDetailBean bean = (DiseaseDetailBean) item;
                if (bean.getDiseaseId() == itemId) {
                    ClickPosition = i;
                    return i;
                }
            } else if (item instanceof DiseaseContentBean) {
                DiseaseContentBean bean = (DiseaseContentBean) item;
                if (bean.getId() == itemId) {
                    ClickPosition = i;
                    return i;
                }
            }
        }
        //未找到时，默认跳转到首页
        ClickPosition = 0;
        return 0;
    }

    /**
     * Despite its name, this takes the first visible item as the current section. For example,
     * with item 3 at the top, ClickPosition becomes 3 and clickId becomes that item's id.
     */
    private void updateMiddleItemPosition(@NonNull RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // This can be RecyclerView.NO_POSITION (-1) when nothing is laid out; getClickId then
        // looks up that position.
        ClickPosition = layoutManager.findFirstVisibleItemPosition();
        clickId = getClickId(ClickPosition);
    }


    /**
     * 获取位置对应的ID
     */
    private int getClickId(int position) {
        // Only content items carry a section id. The check bean, and any other item type, maps to
        // 0, the intro's menu id.
        MultiItemEntity item = diseaseDetailAdapter.getItem(position);
        if (item instanceof DiseaseDetailBean) {
            return 0;
        } else if (item instanceof DiseaseContentBean) {
            DiseaseContentBean detailBean = (DiseaseContentBean) item;
            return detailBean.getId();
        }
        return 0;
    }


    /**
     * 移到选择的位置
     */
    private void moveToPosition(int position) {
        // Out-of-range positions are ignored, so a jump on an empty list does not scroll and
        // leaves ClickPosition unchanged.
        if (position < 0 || position >= diseaseDetailAdapter.getItemCount()) {
            return;
        }
        // Places the target item 10dp below the top of the list rather than only scrolling it into
        // view.
        linearLayoutManager.scrollToPositionWithOffset(position, XPopupUtils.dp2px(this, 10));
        ClickPosition = position;
    }

    private void shareDisea(int position) {
        if (result == null) {
            return;
        }
        switch (position) {
            case 0:
                // Both cases send the same JSON card with the "forward_disease" tag; only the
                // picker screen and the argument slot that carries it differ.
                IntentUtils.startGroupPickActivity(this,
                        getDiseaContent(result.getCheckName(), result.getCheckId(),
                                result.getBriefIntroduction()), null, null, null, null,
                        "forward_disease");
                break;
            case 1:
                IntentUtils.startGroupSinglePickActivity(this, null,
                        getDiseaContent(result.getCheckName(), result.getCheckId(),
                                result.getBriefIntroduction()), "forward_disease");
                break;

        }
    }

    /**
     * Packs name, id and intro text into a DiseaCardBean with type 2 and serializes it with Gson,
     * giving the string handed to the picker activities.
     */
    private String getDiseaContent(String name, int id, String content) {
        DiseaCardBean diseaCardBean = new DiseaCardBean();
        diseaCardBean.diseaName = name;
        diseaCardBean.id = id;
        diseaCardBean.content = content;
        diseaCardBean.type = 2;
        return GsonUtils.toJson(diseaCardBean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_detail;
    }


}
