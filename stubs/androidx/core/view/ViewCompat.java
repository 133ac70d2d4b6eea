/* Stand-in for androidx.core (not served here): the view call blankj utilcode's ToastUtils makes. */
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
