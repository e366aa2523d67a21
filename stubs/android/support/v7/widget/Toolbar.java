/*
 * Stand-in for the support library's Toolbar (Google's Maven, which serves it, is not reachable
 * here): a plain view group that lays out the views the layouts put in it.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    /**
     * Only the XML constructor exists here; the support Toolbar also has Toolbar(Context).
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
