package com.sollario.doctor.income;

import static com.sollario.doctor.income.IncomeSignIn.memberGroup;
import static com.sollario.doctor.income.IncomeSignIn.newOrder;
import static com.sollario.doctor.income.IncomeSignIn.row;
import static com.sollario.doctor.income.IncomeSignIn.tapMeRow;
import static com.sollario.doctor.me.MeSignIn.await;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.next;
import static com.sollario.doctor.me.MeSignIn.open;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.activity.BankCardBindingActivity;
import com.sollario.doctor.me.activity.BankListActivity;
import com.sollario.doctor.me.activity.DonationRecordsActivity;
import com.sollario.doctor.me.activity.InComeConfigActivity;
import com.sollario.doctor.me.activity.InComeSuccesActivity;
import com.sollario.doctor.me.activity.MonthOrderActivity;
import com.sollario.doctor.me.activity.MyBankCardActivity;
import com.sollario.doctor.me.activity.MyInComeActivity;
import com.sollario.doctor.me.activity.VipPriceSettingActivity;
import com.sollario.doctor.me.activity.WithdrawalFAQActivity;
import com.sollario.doctor.login.activity.RegistDocFreeGroupActivity;
import com.sollario.doctor.login.activity.RegistDocSetPriceActivity;
import com.sollario.doctor.login.activity.RegistDocVipHintActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.DoctorServer;

/**
 * The jobs about a doctor's money, each started from the screen the app starts it
 * from: the monthly income and a month's orders, taking income out to the bank card, binding the
 * card, and the consultation and member prices, plus their refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /** ButterKnife's click handlers stay disabled until a runnable they post has run. */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A doctor whose member group a payer joined, paid at the given time; answers the doctor's
     * mobile, signed in again.
     */
    private static String doctorWithIncome(long paidTime) throws Exception {
        // Each call makes a fresh doctor, so the income seen belongs to this order alone.
        String mobile = newMobile();
        signIn(mobile, "ADDOCTOR");
        String gid = memberGroup("20");
        // paidTime decides the month the income falls in. Last month can be taken out, while the
        // current month shows "下月可提取".
        server.store().confirmPayment(newOrder(gid), paidTime);
        // Signs in again with the same mobile, so this doctor is the current user once the order
        // is paid.
        signIn(mobile, "ADDOCTOR");
        return mobile;
    }

    /**
     * Calendar clamps the day, so Mar 31 becomes Feb 28 or 29. In January the result falls in the
     * previous year.
     */
    private static long lastMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis();
    }

    /** The income screen from the Me tab, showing the year of the given time. */
    private static MyInComeActivity incomeScreen(long time) throws Exception {
        tapMeRow("我的收入");
        MyInComeActivity income = open(MyInComeActivity.class);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String year = String.valueOf(c.get(Calendar.YEAR));
        // The year is switched only when it differs from the one shown. In January, last month's
        // income sits under the previous year.
        if (!year.equals(((TextView) income.findViewById(R.id.tv_select_years)).getText().toString())) {
            income.findViewById(R.id.tv_select_years).performClick();
            IncomeSignIn.clickText(income, year);
        }
        return income;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * "我的收入" lists last month's member fee; its row opens the month's orders with the
     * payer, and the screen's links open the withdrawal FAQ and the donation records.
     */
    @Test
    public void monthlyIncomeAndOrders() throws Exception {
        long paid = lastMonth();
        doctorWithIncome(paid);
        MyInComeActivity income = incomeScreen(paid);
        // Totals arrive from the server after the screen opens. A 20 member fee shows as
        // "可提现：￥20.00".
        TestSupport.waitUntil(() -> text(income, R.id.tv_priceing).equals("可提现：￥20.00"));
        assertEquals("￥20.00", text(income, R.id.tv_totle_price));

        RecyclerView months = income.findViewById(R.id.mRecyclerView);
        row(months, 0, R.id.tv_income).performClick();
        MonthOrderActivity month = open(MonthOrderActivity.class);
        RecyclerView orders = month.findViewById(R.id.mRecyclerView);
        // Row 0 is the header that holds the month's total (read below from child 0), so the first
        // order is at row 1.
        View order = row(orders, 1, R.id.tv_price);
        assertEquals("¥20.00", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("总计收入：￥20.00", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_totle)).getText().toString());

        income.findViewById(R.id.tv_rule).performClick();
        open(WithdrawalFAQActivity.class);
        // Lets the posted runnable re-enable ButterKnife's click handlers before the next click.
        ShadowLooper.idleMainLooper();
        income.getTitleBar().getRightLayout().performClick();
        open(DonationRecordsActivity.class);
    }

    /**
     * The doctor picks last month and takes it out to the bound card; the success screen
     * opens, the month shows as taken and the cash-out is listed in the records.
     */
    @Test
    public void withdrawToBankCard() throws Exception {
        long paid = lastMonth();
        doctorWithIncome(paid);
        // The card is stored before the income screen opens, so the withdrawal screen finds a
        // bound card.
        await(new UserInfoRepository(RuntimeEnvironment.getApplication())
                .saveBankInfo("1", "6222021234567890", "张医生", "工行朝阳支行", UserVoUtil.getUserInfo().getId(), "中国工商银行"));
        MyInComeActivity income = incomeScreen(paid);
        RecyclerView months = income.findViewById(R.id.mRecyclerView);
        row(months, 0, R.id.clt_select).findViewById(R.id.clt_select).performClick();
        assertEquals("已选：￥20.00", text(income, R.id.tv_selec_income));
        income.findViewById(R.id.tv_income_bank).performClick();

        InComeConfigActivity config = open(InComeConfigActivity.class);
        assertEquals("可提现金额：￥20.00", text(config, R.id.tv_totle_price));
        TestSupport.waitUntil(() -> config.findViewById(R.id.constraint_card).getVisibility() == View.VISIBLE);
        // On this screen tv_change_bank_card is the button that confirms the withdrawal.
        config.findViewById(R.id.tv_change_bank_card).performClick();
        open(InComeSuccesActivity.class);
        // Reads the income screen's list, which still exists behind the success screen.
        TestSupport.waitUntil(() -> "已提取".equals(IncomeSignIn.textAt(months, 0, R.id.tv_income_status)));

        DonationRecordsActivity records = Robolectric.buildActivity(DonationRecordsActivity.class,
                new Intent(income, DonationRecordsActivity.class)).setup().get();
        // The first record is read at position 1, as with the month's orders.
        View record = row(records.findViewById(R.id.mRecyclerView), 1, R.id.tv_jzje_name);
        assertEquals("20.00元", ((TextView) record.findViewById(R.id.tv_jzje_name)).getText().toString());
    }

    /**
     * Income of the current month cannot be taken out yet: its row cannot be picked, and taking
     * out with nothing picked is refused with the app's message.
     */
    @Test
    public void amountNotYetAvailableIsRefused() throws Exception {
        long now = System.currentTimeMillis();
        doctorWithIncome(now);
        MyInComeActivity income = incomeScreen(now);
        RecyclerView months = income.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> "下月可提取".equals(IncomeSignIn.textAt(months, 0, R.id.tv_income_status)));
        View month = row(months, 0, R.id.tv_income_status);
        // The current month's row cannot be picked, so the selected sum stays ￥0.00.
        month.findViewById(R.id.clt_select).performClick();
        assertEquals("已选：￥0.00", text(income, R.id.tv_selec_income));

        income.findViewById(R.id.tv_income_bank).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择要提现的月份收入", IncomeSignIn.toastText());
        assertNull(shadowOf(income).getNextStartedActivity());
    }

    /**
     * "我的银行卡" offers to add a card; the binding form picks the bank from the list,
     * saves the card, and the "bank_info" announcement shows it, masked, on the card screen.
     */
    @Test
    public void bindBankCard() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        IncomeSignIn.freeGroup();
        tapMeRow("我的银行卡");
        MyBankCardActivity cards = open(MyBankCardActivity.class);
        TestSupport.waitUntil(() -> cards.findViewById(R.id.constraintLayout_add).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.img_add).performClick();
        BankCardBindingActivity binding = open(BankCardBindingActivity.class);

        binding.findViewById(R.id.et_bank).performClick();
        // The bank list is started for a result. The test builds it from the same intent and feeds
        // its result back to the form.
        Intent pick = next(BankListActivity.class);
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        row(banks.findViewById(R.id.mRecyclerView), 1, R.id.tv_bank).performClick();
        shadowOf(binding).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国农业银行", text(binding, R.id.et_bank));

        ((EditText) binding.findViewById(R.id.et_cardholder)).setText("张医生");
        ((EditText) binding.findViewById(R.id.et_cardNum)).setText("6228480012345678");
        // Digits are grouped by four as they are typed, e.g. 16 digits give "6228 4800 1234 5678".
        assertEquals("6228 4800 1234 5678", text(binding, R.id.et_cardNum));
        ((EditText) binding.findViewById(R.id.et_bank_name)).setText("农行海淀支行");
        binding.findViewById(R.id.tv_change_bank_card).performClick();
        // The form closes after saving. The card screen then changes only when the "bank_info"
        // announcement reaches it.
        TestSupport.waitUntil(binding::isFinishing);
        TestSupport.waitUntil(() -> cards.findViewById(R.id.constraintLayout_change).getVisibility() == View.VISIBLE);
        assertEquals("中国农业银行", text(cards, R.id.tvMyBankCard));
        // Only the last four digits stay visible.
        assertEquals("**** **** **** 5678", text(cards, R.id.tvMyBankCardNum));
    }

    /**
     * Changing the card, a number is refused as the code says: an empty one (letters are dropped
     * as typed) by the form, a too short one by the server, whose message is shown; the form stays
     * open.
     */
    @Test
    public void malformedCardNumberIsRefused() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        await(repository.saveBankInfo("3", "6013821234567890", "张医生", "中行西城支行", UserVoUtil.getUserInfo().getId(), "中国银行"));
        // Passing the stored card as "bank" opens the form prefilled for changing that card.
        MyBankEntity card = await(repository.getMyBank()).getResult();
        BankCardBindingActivity binding = Robolectric.buildActivity(BankCardBindingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardBindingActivity.class).putExtra("bank", card)).setup().get();
        assertEquals("6013 8212 3456 7890", text(binding, R.id.et_cardNum));
        ((EditText) binding.findViewById(R.id.et_cardNum)).setText("abcd");
        binding.findViewById(R.id.tv_change_bank_card).performClick();
        // The empty-number check is synchronous, so the toast is read right after the click with
        // no waiting.
        assertEquals("请输入持卡人银行卡号", IncomeSignIn.toastText());
        // Lets the posted runnable re-enable the click handler for the second attempt.
        ShadowLooper.idleMainLooper();

        ((EditText) binding.findViewById(R.id.et_cardNum)).setText("6222");
        binding.findViewById(R.id.tv_change_bank_card).performClick();
        TestSupport.waitUntil(() -> "银行卡号不正确".equals(IncomeSignIn.toastText()));
        assertFalse(binding.isFinishing());
    }

    /**
     * "会员服务设置" lists the consultation types, a type's price is set through its row,
     * and the member fee is saved on the server and in the stored user.
     */
    @Test
    public void consultationAndMemberPrices() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        IncomeSignIn.freeGroup();
        tapMeRow("会员服务设置");
        VipPriceSettingActivity prices = open(VipPriceSettingActivity.class);
        RecyclerView types = prices.findViewById(R.id.rv_consultation);
        TestSupport.waitUntil(() -> "图文问诊".equals(IncomeSignIn.textAt(types, 0, R.id.tvGraphicalConsultation)));
        row(types, 0, R.id.tvGraphicalConsultation).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("25");
        IncomeSignIn.clickText(prices, "确定");
        TestSupport.waitUntil(() -> "25元".equals(IncomeSignIn.textAt(types, 0, R.id.tvGraphicalConsultationPrice)));

        ((EditText) prices.findViewById(R.id.et_price)).setText("30");
        prices.findViewById(R.id.tv_save).performClick();
        TestSupport.waitUntil(prices::isFinishing);
        // The fee "30" is stored with two decimals.
        assertEquals("30.00", UserVoUtil.getUserInfo().getVipAmount());
    }

    /** A member fee that is missing, zero or finer than a fen is refused; the screen stays open. */
    @Test
    public void wrongMemberFeeIsRefused() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        VipPriceSettingActivity prices = Robolectric.buildActivity(VipPriceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipPriceSettingActivity.class)).setup().get();
        EditText fee = prices.findViewById(R.id.et_price);
        String[][] cases = {{"", "请输入会员服务费"}, {"0", "请输入正确的金额"}, {"1.234", "请输入正确的金额"}};
        for (String[] c : cases) {
            fee.setText(c[0]);
            // Cleared before each click, so an earlier case's toast cannot be read as this case's
            // answer.
            ShadowToast.reset();
            prices.findViewById(R.id.tv_save).performClick();
            assertEquals(c[1], IncomeSignIn.toastText());
        }
        assertFalse(prices.isFinishing());
        // No case saved a fee, so the stored user still has the empty amount.
        assertEquals("", UserVoUtil.getUserInfo().getVipAmount());
    }

    /**
     * The registration's member-group offer asks for the fee first when none is set; once saved
     * it goes on to create the member group.
     */
    @Test
    public void registrationSetsMemberFee() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        RegistDocVipHintActivity hint = Robolectric.buildActivity(RegistDocVipHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistDocVipHintActivity.class)).setup().get();
        hint.findViewById(R.id.tv_creat_vip).performClick();
        RegistDocSetPriceActivity price = open(RegistDocSetPriceActivity.class);
        ((EditText) price.findViewById(R.id.et_price)).setText("18.5");
        price.findViewById(R.id.tv_save).performClick();
        assertEquals("1", next(RegistDocFreeGroupActivity.class).getStringExtra("group_type"));
        // The fee "18.5" is stored as "18.50".
        assertEquals("18.50", UserVoUtil.getUserInfo().getVipAmount());
    }
}
