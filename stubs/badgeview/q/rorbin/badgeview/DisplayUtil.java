// Stand-in for the BadgeView library: its display helper (dp to px).
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {

    /** Pixels for the given dp at the context's screen density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
