/*
 * Holds per-child layout settings for a CoordinatorLayout. When inflated from XML, it reads them
 * from the CoordinatorAttrs.LAYOUT styleable, resolves the declared behavior class name, and
 * creates the behavior reflectively with the same context and attributes. The other constructors
 * only pass through to the base size and margin values, so every field declared here keeps its
 * initial value.
 */
package app.layout2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import attrs.CoordinatorAttrs;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public int keyline = 0;
    public int anchorId;
    public int layoutPosition;
    public int anchorGravity = 0;
    public int insetEdge = -1;
    public int dodgeGravity = 0;
    public int anchorDirection = -1;
    public int insetGravity = 0;

    public View insetView;
    public View dodgeView;

    public boolean behaviorResolved = false;
    public boolean inlineEnabled;
    public boolean needsInset;
    public boolean insetEnabled;
    public boolean dodgeInsetEnabled;

    public LayoutBehavior behavior;

    public final Rect insetRect = new Rect();

    /**
     * Maps 0 to inlineEnabled and 1 to insetEnabled; any other index reports false.
     */
    public final boolean isFlagEnabled(int which) {
        switch (which) {
            case 0:
                return inlineEnabled;
            case 1:
                return insetEnabled;
            default:
                return false;
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
    }

    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    public CoordinatorLayoutParams() {
        super(-2, -2);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context
                .obtainStyledAttributes(attrs, CoordinatorAttrs.LAYOUT);
        this.keyline = a.getInteger(0, 0);
        this.anchorDirection = a.getResourceId(1, -1);
        this.anchorGravity =
                a.getInteger(2, 0);
        this.insetEdge = a.getInteger(6, -1);
        this.dodgeGravity = a.getInt(5, 0);
        this.insetGravity = a.getInt(4, 0);
        // Index 3 holds the behavior class name. Without it no behavior is created and behavior
        // stays null; anchorId and layoutPosition are not read here at all.
        behaviorResolved = a.hasValue(3);

        if (behaviorResolved) {
            final String className = a.getString(3);
            final String packageName = CoordinatorLayout.A;

            if (TextUtils.isEmpty(className)) {
                behavior = null;
            } else {
                // A leading dot is relative to the app package, so ".Foo" in package com.example
                // becomes com.example.Foo. A name with no dot is prefixed with CoordinatorLayout.A
                // when that is non-empty, and anything else is used as written.
                String packageName2 = className;
                if (className.startsWith(".")) {
                    packageName2 = context.getPackageName() + className;
                } else if (className.indexOf('.') < 0) {
                    if (!TextUtils.isEmpty(CoordinatorLayout.A)) {
                        packageName2 = CoordinatorLayout.A + '.' + className;
                    }
                }

                try {
                    // Constructors are cached by resolved class name in the map held by
                    // CoordinatorLayout.C, which is created here on first use, so the reflective
                    // lookup runs once per name.
                    Map<String, Constructor<LayoutBehavior>> constructors2 =
                            (Map) CoordinatorLayout.C.get();
                    if (constructors2 == null) {
                        constructors2 = new HashMap<>();
                        CoordinatorLayout.C.set(constructors2);
                    }
                    Constructor<LayoutBehavior> c = constructors2.get(packageName2);

                    if (c == null) {
                        // Passing false loads the class without initializing it; initialization
                        // waits until the constructor is first invoked.
                        final Class<?> clazz =
                                Class.forName(packageName2, false, context.getClassLoader());
                        c = (Constructor<LayoutBehavior>) clazz.getConstructor(CoordinatorLayout.B);
                        c.setAccessible(true);
                        constructors2.put(packageName2, c);
                    }

                    behavior = c.newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException(
                            "Could not inflate Behavior subclass " + packageName2, e);
                }
            }
        }

        a.recycle();
        // The behavior is notified only after the TypedArray is recycled and all fields are set,
        // so it sees the finished params.
        if (behavior != null) behavior.onAttachedToLayoutParams(this);
    }

}
