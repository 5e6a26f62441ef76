package app.listeners;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.SettingsFragment;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s1_2;
import androidx.preference.Preference;

import cancel.CancelListener;

import contentimpl.ContentInfoSource;

import inputcontent.InputContent;

import prefs.PreferenceClickHandler;

import reflection.KotlinUtils;

import viewcompat.ContentBuilder;
import viewcompat.LegacyContentBuilder;
import viewcompat.PlatformContentBuilder;
import viewcompat.ViewCompatHelper;

/**
 * Each method casts view to a different type (s1_2, SettingsFragment or View), so an instance only
 * works for the callback that matches what it was built with.
 */
public final class SettingsActionListener implements PreferenceClickHandler, CancelListener {

    public final Object view;
    private static final int API_25 = Build.VERSION_CODES.N_MR1;

    public SettingsActionListener(Object view) {
        this.view = view;
    }

    @Override
    public final void onCancel() {
        s1_2 v = (s1_2) view;
        KotlinUtils.checkNotNull("this$0", v);
        v.a();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final Fragment v = (SettingsFragment) view;
        int flag = SettingsFragment.DEFAULT_FLAG;
        MainActivityPro mainActivityPro = (MainActivityPro) v.getActivity();
        // When the fragment is detached, returning false reports the click as unhandled.
        if (mainActivityPro == null) return false;
        mainActivityPro.selectNavItem(R.id.nav_reminder);
        return true;
    }

    public final boolean commitContent(final InputContent inputContentInfo, int flags, Bundle opts) {
        final View v = (View) view;

        // When read permission is requested, ask for it and attach the content info to the extras
        if (Build.VERSION.SDK_INT >= API_25
                && (flags & 1) != 0) {
            try {
                ((ContentInfoSource) inputContentInfo.impl).requestPermission();
            } catch (Exception e) {
                // If the permission request throws, the content is rejected before it reaches the
                // view.
                return false;
            }
            final Parcelable linkUri = (Parcelable) ((ContentInfoSource) inputContentInfo.impl).getInputContentInfo();
            // The caller's bundle is copied rather than changed, so its extras stay as they were.
            if (opts == null) opts = new Bundle();
            else opts = new Bundle(opts);
            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri);
        }

        // Format clip data
        ClipData.Item clip = new ClipData.Item(((ContentInfoSource) inputContentInfo.impl).getContentUri());
        ClipData clipData = new ClipData(((ContentInfoSource) inputContentInfo.impl).getDescription(), clip);

        // Hand the content to the view; a null remainder means it was consumed
        final ContentBuilder builder = Build.VERSION.SDK_INT >= 31
                ? new PlatformContentBuilder(clipData, 2)
                : new LegacyContentBuilder(clipData, 2) ;
        builder.setLinkUri(((ContentInfoSource) inputContentInfo.impl).getLinkUri());
        // Below API 25 or without flag bit 1, opts passes through unchanged and may be null.
        builder.setExtras(opts);
        return ViewCompatHelper.performReceiveContent(v, builder.build()) == null;
    }

}
