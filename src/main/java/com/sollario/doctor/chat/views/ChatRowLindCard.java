/*
 * Renders a chat message that carries a link card, using one of three layouts. The card is read
 * from JSON stored in the message's "link_content" attribute, and the layout is chosen from that
 * card and the message's text body. The base chat row calls onInflateView, onFindViewById and
 * onSetUpView in that order. Set-up parses the JSON into linkBean, first switches visibility and
 * then fills the views, and both steps use the same two tests: whether the card title is empty,
 * and whether the message text equals the card URL exactly. An empty title shows the raw text
 * only, text equal to the URL shows the standard card, and any other text shows the inner card
 * with the link coloured.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.model.LinkCardBean;

import java.net.URI;

/**
 * 链接卡片消息排版
 *
 */
public class ChatRowLindCard extends EaseChatRow {

    /**
     * Standard card container, shown only when the title is non-empty and the message text equals
     * the URL exactly.
     */
    private RelativeLayout cardInfo;

    private TextView cardTitle;

    private ImageView imgCard;

    private TextView cardDes;

    private TextView linkHost;

    /**
     * Inner card container, shown when the title is non-empty but the message text differs from
     * the URL, for example text that wraps the URL.
     */
    private RelativeLayout cardInfoTwo;

    private TextView origCardLink;

    private TextView cardTitleInner;

    private ImageView imgCardInner;

    private TextView cardDesInner;

    private TextView linkHostInner;

    /**
     * Plain text view for the unformatted message, the only one of the three shown when the card
     * has no title.
     */
    private TextView mOrignolLink;

    private LinkCardBean linkBean;

    public ChatRowLindCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // Picks the sent or received layout by isSender; both layouts must define every id looked
        // up in onFindViewById, or those fields stay null.
        inflater.inflate(isSender ? R.layout.ease_row_sent_link_card : R.layout.ease_row_received_link_card,
                this);
    }

    @Override
    protected void onFindViewById() {

        cardInfo = findViewById(R.id.rl_card_info);
        cardTitle = findViewById(R.id.tv_card_title);
        imgCard = findViewById(R.id.head_Image_view);
        cardDes = findViewById(R.id.tv_card_des);
        linkHost = findViewById(R.id.user_card);

        //内嵌其他连接
        cardInfoTwo = findViewById(R.id.rl_card_info_two);
        origCardLink = findViewById(R.id.tv_card_title_link);
        cardTitleInner = findViewById(R.id.tv_card_title_inner);
        imgCardInner = findViewById(R.id.head_Image_view_inner);
        cardDesInner = findViewById(R.id.tv_card_des_inner);
        linkHostInner = findViewById(R.id.user_card_inner);
        mOrignolLink = findViewById(R.id.tv_link);

    }

    @Override
    protected void onSetUpView() {
        // The attribute is cast to String, so the card must have been stored under this key as a
        // JSON string.
        String cardStr = (String) message.getAttributes().get("link_content");

        linkBean = GsonUtils.fromJson(cardStr, LinkCardBean.class);
        //处理界面需要展示的内容
        hanldUiWarp(linkBean);
    }

    private void hanldUiWarp(LinkCardBean linkBean) {
        // Visibility is set before data; both methods re-read the bean and the body, so the filled
        // views match the visible ones only while the two methods keep identical tests.
        setUiVisiability(linkBean);

        setUiData(linkBean);

    }

    /**
     * 界面数据展示
     *
     * @param linkBean
     */
    private void setUiData(LinkCardBean linkBean) {

        String title = linkBean.getTitle();
        String desc = linkBean.getDesc();
        String imgUrl = linkBean.getImgUrl();
        String url = linkBean.getUrl();
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String orgiMess = body.getMessage();

        // Mirrors the branches in setUiVisiability, so data goes into whichever layout that method
        // made visible.
        if (!TextUtils.isEmpty(title)) {
            //消息内容==url
            if (orgiMess.equals(url)) {

                setCardData(title, desc, imgUrl, url);
            } else {
                //消息内容==文本link
                setCardDataInner(orgiMess, title, desc, imgUrl, url);

            }

        } else {

            //直接展示文本连接
            mOrignolLink.setText(orgiMess);

        }
    }

    /**
     * 设置消息内容卡片为内嵌连接
     *
     * @param orgiMess
     * @param title
     * @param desc
     * @param imgUrl
     * @param url
     */
    private void setCardDataInner(String orgiMess, String title, String desc, String imgUrl, String url) {
        cardTitleInner.setText(title);
        cardDesInner.setText(TextUtils.isEmpty(desc) ? "" : desc);
        linkHostInner.setText(getHostFromUrl(url));

        // 创建 SpannableString 对象
        SpannableString spannableString = new SpannableString(orgiMess);

        int start = orgiMess.indexOf(url);
        if (start != -1) {
            // 设置部分文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2782D7")), start, start + url.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 将改变颜色的文本设置到 TextView 中
        origCardLink.setText(spannableString);

        ImageLoaderUtil.getInstance().loadImage(getContext(), imgUrl, imgCardInner);

    }

    /**
     * 从URL中提取域名 http://www.xxx.aa -》www.xxx.aa（链接不完整）
     *
     * @param url 原始URL
     * @return 域名，如果输入无效则返回原URL
     */
    private String getHostFromUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }

            // 处理可能缺少协议的URL
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url; // 添加默认协议
            }

            URI uri = new URI(url);
            String host = uri.getHost();
            // URI.getHost returns null when the authority is not a valid server name, for example
            // one containing an underscore; the prefixed URL is then shown instead.
            return host != null ? host : url;
        } catch (Exception e) {
            // 记录日志但返回原URL
            LogUtils.e("URL host parse error", e);
            // Any parse failure, such as a URISyntaxException from a space in the string, is
            // logged and swallowed so the row still renders.
            return url;
        }
    }

    /**
     * 设置标准link形式的卡片
     *
     * @param title
     * @param desc
     * @param imgUrl
     * @param url
     */
    private void setCardData(String title, String desc, String imgUrl, String url) {
        // Fills the standard card; a null or empty description is turned into an empty string
        // before it reaches the view.
        cardTitle.setText(title);
        cardDes.setText(TextUtils.isEmpty(desc) ? "" : desc);

        linkHost.setText(getHostFromUrl(url));

        //加载图片
        ImageLoaderUtil.getInstance().loadImage(getContext(), imgUrl, imgCard);

    }

    /**
     * 处理卡片界面逻辑
     *
     * @param linkBean
     */
    private void setUiVisiability(LinkCardBean linkBean) {
        String title = linkBean.getTitle();
        String desc = linkBean.getDesc();
        String imgUrl = linkBean.getImgUrl();
        String url = linkBean.getUrl();
        String orgiMess = ((EMTextMessageBody) message.getBody()).getMessage();

        LogUtils.i("Processing link card with title: {}, desc: {}, imgUrl: {}", title, desc, imgUrl);

        if (!TextUtils.isEmpty(title)) {
            handleNonEmptyTitleCase(orgiMess, url);
        } else {
            handleEmptyTitleCase();
        }
    }

    /**
     * 处理标题不为空的情况
     *
     * @param orgiMess 原始消息文本
     * @param url      链接地址
     */
    private void handleNonEmptyTitleCase(String orgiMess, String url) {
        // Exact, case-sensitive comparison: a trailing space or a different scheme in the text
        // sends the message to the inner card.
        if (orgiMess.equals(url)) {
            // 原始消息等于URL时，显示一级卡片
            cardInfo.setVisibility(View.VISIBLE);
            // Each branch here and in handleEmptyTitleCase sets all three views, so exactly one
            // layout is visible whatever state the view was in before.
            cardInfoTwo.setVisibility(View.GONE);
            mOrignolLink.setVisibility(View.GONE);
        } else {
            // 原始消息不等于URL时，显示二级卡片
            cardInfo.setVisibility(View.GONE);
            cardInfoTwo.setVisibility(View.VISIBLE);
            mOrignolLink.setVisibility(View.GONE);
        }
    }

    /**
     * 处理标题为空的情况
     */
    private void handleEmptyTitleCase() {
        // 显示原始消息链接
        mOrignolLink.setVisibility(View.VISIBLE);
        // 隐藏所有卡片
        cardInfo.setVisibility(View.GONE);
        cardInfoTwo.setVisibility(View.GONE);
    }
}
