package notes.pro.android.notepad.ui.activities

import android.graphics.Color
import com.youth.banner.indicator.CircleIndicator

/** Colours the banner's dots for a dark or a light page. */
fun CircleIndicator.setIndicatColor(dark: Boolean) {
    if (dark) {
        indicatorConfig.setNormalColor(Color.parseColor("#4DFFFFFF")).setSelectedColor(Color.WHITE)
    } else {
        indicatorConfig.setNormalColor(Color.parseColor("#33000000")).setSelectedColor(Color.parseColor("#FF262626"))
    }
}
