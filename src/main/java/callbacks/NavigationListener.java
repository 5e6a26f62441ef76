package callbacks;

import andrei.brusentcov.eyecheck.pro.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.google.android.ump.ConsentInformation;

/**
 * Kind 1 (settings fragment, activity) opens the privacy policy in a browser; kind 2 (consent
 * information, activity) resets the ad consent and recreates the activity; kind 3 (vision test
 * fragment, its view) only holds the pair for the countdown.
 */
public final class NavigationListener implements Preference.OnPreferenceClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public NavigationListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1: {
                Activity activity = (Activity) second;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                return true;
            }
            case 2:
                ((ConsentInformation) first).reset();
                ((Activity) second).recreate();
                return true;
            default:
                return false;
        }
    }
}
