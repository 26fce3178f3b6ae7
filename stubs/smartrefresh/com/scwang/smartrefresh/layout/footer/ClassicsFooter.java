// Stand-in for the SmartRefreshLayout library: the classic footer, a progress indicator beside a
// status text ("正在加载..."). setDrawableSize() sizes the indicator (dp), setTextSizeTitle() the text
// (sp).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        addView(progress);
        title = new TextView(context);
        // The text stays fixed in this stub, while the library's classic footer changes it with
        // the load state, such as finished or no more data.
        title.setText("正在加载...");
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title);
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        title.setTextSize(size);
        return this;
    }

    public ClassicsFooter setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }
}
