/*
 * Drops down a part-shadow popup that lists the given section menu entries; a tap passes the
 * item's position to the caller's listener and then closes the popup. The highlighted entry comes
 * from setSeletedPos, which must be called before the popup is created, because the value is
 * handed to the adapter only in onCreate.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SectionMenuBean;
import com.sollario.doctor.common.dialog.adapter.MenuRightAdapter;

import java.util.List;

public class MenuRightDialog extends PartShadowPopupView {
    private RecyclerView mRecyclerVeiw;
    private List<SectionMenuBean> sectionMenuBeans;
    private MenuRightAdapter menuRightAdapter;
    private MenuSeletedLisenner menuSeletedLisenner;
    /**
     * Stays 0 if setSeletedPos is never called.
     */
    private int seletedPos;

    public MenuRightDialog(Context context, List<SectionMenuBean> sectionMenuBeans, MenuSeletedLisenner menuSeletedLisenner) {
        super(context);
        this.sectionMenuBeans = sectionMenuBeans;
        this.menuSeletedLisenner = menuSeletedLisenner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerVeiw = findViewById(R.id.mRecyclerVeiw);
        mRecyclerVeiw.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRightAdapter = new MenuRightAdapter(sectionMenuBeans);
        mRecyclerVeiw.setAdapter(menuRightAdapter);
        // The adapter's listener is bridged to this dialog's interface so the popup dismisses
        // itself after every pick, even when the caller gave no listener.
        menuRightAdapter.setMenuSeletedLisenner(new MenuRightAdapter.MenuSeletedLisenner() {
            @Override
            public void onSeletedMenu(int position) {
                if (menuSeletedLisenner != null) {
                    menuSeletedLisenner.onSeletedMenu(position);
                }
                dismiss();
            }
        });
        menuRightAdapter.setSeletedPos(seletedPos);

    }

    public void setSeletedPos(int seletedPos) {
        this.seletedPos = seletedPos;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwindow_menu_nag;
    }


    public interface MenuSeletedLisenner {
        void onSeletedMenu(int pos);
    }

}
