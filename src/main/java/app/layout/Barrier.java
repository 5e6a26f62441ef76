/*
 * Layout helper view that stores barrier settings in a BarrierWidget: type, margin and whether
 * gone widgets are allowed. It turns start and end types into left or right for the layout
 * direction. init fills that widget from XML attributes and assigns it to helperWidget. resolveRtl
 * recomputes resolvedType from the current type, so it must run again after setType.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import widgets.BarrierWidget;
import widgets.LayoutWidget;

public final class Barrier extends HelperView {
    public int type;
    public BarrierWidget layoutParams;
    public int resolvedType;

    public Barrier(Context context) {
        super(context);
        // Set to GONE at construction so the view takes no space in the layout.
        setVisibility(View.GONE);
    }

    @Override public final void init(AttributeSet attrs) {
        super.init(attrs);
        // The setters other than setType write into this object, so they need init to have run
        // first.
        layoutParams = new BarrierWidget();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.layoutAttrs);
            int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                // Index 26 sets the type, 25 sets whether gone widgets are allowed (true if
                // absent), and 27 sets the margin as a whole pixel size.
                if (attr == 26) {
                    int type = a.getInt(attr, 0);
                    setType(type);
                }
                else if (attr == 25) layoutParams.allowsGoneWidget = a.getBoolean(attr, true);
                else if (attr == 27) {
                    int margin = a.getDimensionPixelSize(attr, 0);
                    layoutParams.margin = margin;
                }
            }
            // Recycling returns the TypedArray to the system, so it must not be read after this
            // point.
            a.recycle();
        }
        // Assigned after parsing so the helper widget already holds the XML values when
        // validateParams runs.
        helperWidget = layoutParams;
        validateParams();
    }

    public boolean getAllowsGoneWidget() { return layoutParams.allowsGoneWidget; }

    public int getMargin() { return layoutParams.margin; }

    public int getType() { return type; }

    // start (5) and end (6) become left (0) or right (1) depending on the layout direction
    @Override
    public final void resolveRtl(LayoutWidget widget, boolean isRtl) {
        int type = this.type;
        // Any type other than 5 or 6 passes through unchanged in both directions; for example, 3
        // stays 3.
        resolvedType = type;
        if(isRtl) {
            if (type == 5) resolvedType = 1;
            else if(type == 6) resolvedType = 0;
        } else {
            if (type == 5) resolvedType = 0;
            else if (type == 6) resolvedType = 1;
        }
        // Widgets of other classes are left untouched, though resolvedType is still updated.
        if (widget instanceof BarrierWidget) ((BarrierWidget) widget).barrierType = resolvedType;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) { layoutParams.allowsGoneWidget = allowsGoneWidget; }

    public void setDpMargin(int margin) {
        final float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest value. For example, margin 3 at density
        // 1.5 gives 4.5 + 0.5, stored as 5.
        int arbitratry = (int) ((margin * density) + 0.5f);
        layoutParams.margin = arbitratry;
    }

    /**
     * Unlike setDpMargin, this stores the value as pixels without conversion.
     */
    public void setMargin(int margin) { layoutParams.margin = margin; }

    public void setType(int type) { this.type = type; }
}
