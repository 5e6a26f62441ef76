// Stand-in for the MPAndroidChart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setTextSize(float size) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
