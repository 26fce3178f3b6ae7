// Stand-in for the BadgeView library: a red badge with a white count, drawn over a corner of the
// view it is bound to (through that view's overlay); a count of 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Unlike the library's QBadgeView, which is a View, this one is a Drawable added to the target's
 * overlay. Its setters and bindTarget return nothing, where the library's return the Badge for
 * chaining.
 */
public class QBadgeView extends Drawable {

    private final Context context;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gravity = Gravity.END | Gravity.TOP;
    private int offset;
    private int number;
    private View target;

    public QBadgeView(Context context) {
        this.context = context;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtil.dp2px(context, 10));
    }

    /** The corner the badge sits in, e.g. Gravity.END | Gravity.TOP. */
    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
    }

    /** The gap between the badge and the edges of its corner, in dp if isDp, else in px. */
    public void setGravityOffset(float offset, boolean isDp) {
        this.offset = isDp ? DisplayUtil.dp2px(context, offset) : (int) offset;
        invalidateSelf();
    }

    /** Binds the badge to the view, over which it is then drawn. */
    public void bindTarget(View view) {
        target = view;
        view.getOverlay().add(this);
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                setBounds(0, 0, right - left, bottom - top));
    }

    /** Shows the count; 0 hides the badge, a negative number shows a dot without text. */
    public void setBadgeNumber(int number) {
        this.number = number;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        String text = number < 0 ? "" : String.valueOf(number);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) (metrics.descent - metrics.ascent) + DisplayUtil.dp2px(context, 4);
        int width = Math.max(height, (int) textPaint.measureText(text) + DisplayUtil.dp2px(context, 8));
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, getBounds(), offset, offset, badge, target.getLayoutDirection());
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, backgroundPaint);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
