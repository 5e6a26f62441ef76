// Stand-in for the MPAndroidChart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

public class Legend {
    public void setTextSize(float size) {
    }
}
