package com.sollario.doctor.group.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;

/**
 * Shows a sample's title and whole text; the button closes it. Title and content may be set
 * before the popup is shown.
 */
public class SimpleDialog extends CenterPopupView {
    private String title;
    private String content;
    private TextView tvTitle;
    private TextView tvContent;

    public SimpleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_simple_sample;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // This lets the text view scroll its own content when the text is taller than the view.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        // Values set before the popup was created are applied here, since the views only exist
        // from onCreate on.
        tvTitle.setText(title);
        tvContent.setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        this.title = title;
        // The view is null before onCreate; the value is kept and applied there.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    /**
     * A long sample scrolls inside the popup instead of growing past the screen.
     */
    @Override
    protected int getMaxHeight() {
        // On a screen 2000 px tall, the popup grows to at most 1400 px.
        return (int) (ScreenUtils.getScreenHeight() * 0.7f);
    }
}
