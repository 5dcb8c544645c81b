/*
 * Shows the withdrawal-success screen. initView reads the type, amount and request time from the
 * intent. Type "1" adds a share action in the title bar, an amount hint with an icon above it, and
 * a different customer-service text. A clickable span appended to the service text opens
 * OnLineActivity. initData requests the monthly income for the passed year; a successful result
 * finishes any open InComeConfigActivity and posts the data on LiveDataBus under "refresh_come".
 */
package com.sollario.doctor.me.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.IncomeListBean;
import com.sollario.doctor.common.dialog.VerSampleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;

/**
 * 提现成功
 */
public class InComeSuccesActivity extends BaseInitActivity {
    @BindView(R.id.tv)
    TextView mtvHint;
    @BindView(R.id.tv_online)
    TextView textView;
    private String type;//记录公买
    private BasePopupView pop;
    /**
     * Amount text from the "totleBigDecimo" extra, used in the hint and the share dialog.
     */
    private String totlePrice;
    /**
     * Request time from the "pretime" extra. It is parsed as epoch milliseconds only when sharing.
     */
    private String preTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("提现成功");
        type = getIntent().getStringExtra("type");
        totlePrice = getIntent().getStringExtra("totleBigDecimo");
        preTime = getIntent().getStringExtra("pretime");
        setSpanOnline();
        // Runs after setSpanOnline; both read type, which must be set from the intent before
        // either call.
        setGongOrMy();
    }

    public void setGongOrMy() {
        if (type.equals("1")) {
            setRightText("分享");
            getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // User name and uid are read at tap time, not when the screen opens. preTime
                    // must be decimal milliseconds; it is formatted as a year-month-day string
                    // before being passed to the dialog.
                    showSheaeKbord(UserVoUtil.getUserInfo().getName(), UserVoUtil.getUserInfo().getUid(), TimeUtils.millis2String(Long.parseLong(preTime), "yyyy年MM月dd日"), totlePrice);
                }
            });
            mtvHint.setText(getString(R.string.income_totle_hint, totlePrice));

            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_juanz);
            if (drawable != null) {
                // The icon is placed in the top slot, above the hint text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mtvHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
    }

    private void showSheaeKbord(String name, String uid, String pretime, String totlePrice) {

        VerSampleDialog.showDialog(this, name, uid, pretime, totlePrice, false, null);
    }

    private void setSpanOnline() {
        String hint = getString(R.string.income_online);
        SpannableString ss2 = new SpannableString("联系客服");
        // The default service text is swapped for the type "1" version; the link text after it is
        // the same for both.
        if (type.equals("1")) hint = getString(R.string.income_juan_online);
        // The span covers the whole link string. updateDrawState paints it in the theme color with
        // no underline, and onClick clears the press highlight before opening OnLineActivity.
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                OnLineActivity.startAction(InComeSuccesActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(InComeSuccesActivity.this.mContext.getResources().getColor(R.color.c_19a3ae));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The plain hint is appended before the link, so the link always trails the text.
        textView.append(hint);
        textView.append(ss2);
        textView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance()); // 实现点击事件
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_income_success;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    private UserViewModel userViewModel;

    /**
     * Observes the monthly income result. It is registered in initData before monthlyincome is
     * called. The error, loading and hide overrides only delegate to the base callback.
     */
    private void regeasitObs() {
        userViewModel.getmIncomeListObs().observe(this, new Observer<Resource<Result<IncomeListBean>>>() {
            @Override
            public void onChanged(Resource<Result<IncomeListBean>> carconDataResource) {
                parseResource(carconDataResource, new OnResourceParseCallback<Result<IncomeListBean>>() {


                    @Override
                    public void onSuccess(Result<IncomeListBean> data) {
                        if (data.isSuccess()) {
                            IncomeListBean abDatas = data.getResult();
                            // Closes the withdrawal form if it is still on the back stack, then
                            // broadcasts the refreshed income under event code 20 for any screen
                            // listening on "refresh_come".
                            App.getInstance().getLifecycleCallbacks().finishTarget(InComeConfigActivity.class);
                            LiveDataBus.get().with("refresh_come").postValue(new AnyEvent(20, abDatas));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onLoading(Result<IncomeListBean> data) {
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

    private String year;

    @Override
    protected void initData() {
        super.initData();
        year = getIntent().getStringExtra("year");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        regeasitObs();
        // Triggers the request whose result the observer above handles.
        userViewModel.monthlyincome(year);
    }


    /**
     * Here tv_change_bank_card only closes this screen.
     */
    @OnClick({R.id.tv_change_bank_card})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_change_bank_card:
                finish();
                break;
        }
    }

}
