// Stand-in for the SmartRefreshLayout library: the classic header, a status text ("正在刷新...") over a
// line telling when the last refresh finished. setTextSizeTitle() sizes the status text,
// setTextSizeTime() the time line (sp).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView title;
    private final TextView time;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        title = new TextView(context);
        // The title always shows this one text here, unlike the library's ClassicsHeader, which
        // changes its text as the pull state changes and also shows an arrow and a progress icon.
        title.setText("正在刷新...");
        addView(title);
        time = new TextView(context);
        time.setVisibility(GONE);
        addView(time);
    }

    public ClassicsHeader setTextSizeTime(float size) {
        time.setTextSize(size);
        return this;
    }

    public ClassicsHeader setTextSizeTitle(float size) {
        title.setTextSize(size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            time.setTextColor(colors[1]);
        }
    }

    @Override
    public void onFinish() {
        time.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
        time.setVisibility(VISIBLE);
    }
}
