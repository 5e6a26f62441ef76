/*
 * Builds the settings screen from XML and then adjusts it by build type and consent state. A
 * package name ending in ".pro" hides the privacy policy entry and the whole GDPR category.
 * Otherwise the consent status from the User Messaging Platform decides whether the category stays
 * visible, whether the withdraw entry is shown and which summary the non-personal ads entry gets.
 * Click listeners go on the privacy policy, reminder, non-personal ads and withdraw entries, the
 * last two only when both are found.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import callbacks.NavigationListener;

import app.listeners.NoopPreferenceListener;

import app.listeners.SettingsActionListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {
  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  @Override
  public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
    AppCompatActivity activity = (AppCompatActivity) this.getActivity();
    // Without an activity the method returns before inflating anything, so the screen stays empty.
    if (activity == null) {
      return;
    }
    int defaultFlag = MainActivityPro.DEFAULT_FLAG;
    boolean isProd = false;
    try {
      // Any exception while reading the package name leaves isProd false, so the screen falls back
      // to the non-pro layout.
      isProd = activity.getPackageName().endsWith(".pro");
    } catch (Throwable e) {}

    setPreferencesFromResource(R.xml.settings_preferences, rootKey);

    Preference privacyPolicy = findPreference("PRIVACY_POLICY");
    if (privacyPolicy != null) {
      // The entry is hidden in pro builds but still gets its click listener.
      if (isProd) {
        privacyPolicy.setVisible(false);
      }

      privacyPolicy.setOnPreferenceClickListener(new NavigationListener(this, 1, activity));
    }

    Preference reminder = findPreference("REMINDER");
    if (reminder != null) {
      reminder.setOnPreferenceClickListener(new SettingsActionListener(this));
    }

    // Every step below concerns the GDPR category, so a missing category ends setup here.
    Preference gdprCategory = findPreference("GDPR_PREFERENCE_CATEGORY");
    if (gdprCategory == null) {
      return;
    }
    if (isProd) {
      gdprCategory.setVisible(false);
    } else {
      gdprCategory.setVisible(true);
      ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
      int consentStatus = consentInformation.getConsentStatus();
      // Looks up the same key as gdprCategory, so hiding it hides the category that was just made
      // visible.
      Preference category = findPreference("GDPR_PREFERENCE_CATEGORY");
      Preference withdrawConsent = findPreference("WITHDRAW_CONSENT");
      // With a status of 1 the category is hidden and none of its entries get summaries or
      // listeners.
      if (consentStatus == 1) {
        if (category != null) {
          category.setVisible(false);
        }
      } else {
        Preference privacyOptionPref = findPreference("NON_PERSONAL_ADS");
        Preference withdrawPref = findPreference("WITHDRAW_CONSENT");
        if (privacyOptionPref != null && withdrawPref != null) {
          Context currentContext = getContext();
          if (currentContext != null) {
            int summaryId;
            // The status is read again through the fragment's context: 3 shows the withdraw entry
            // with the granted summary, and any other value hides it and uses the no-consent
            // summary.
            if (UserMessagingPlatform.getConsentInformation(currentContext).getConsentStatus() == 3) {
              withdrawPref.setVisible(true);
              summaryId = R.string.gdpr_consent_has_been_granted;
            } else {
              withdrawPref.setVisible(false);
              summaryId = R.string.gdpr_no_consent_was_givven;
            }

            privacyOptionPref.setSummary(privacyOptionPref.getContext().getString(summaryId));
          }
        }

        Preference nonPersonalAds = findPreference("NON_PERSONAL_ADS");
        // withdrawConsent comes from the earlier lookup, and neither listener is attached unless
        // both entries exist.
        if (nonPersonalAds != null && withdrawConsent != null) {
          nonPersonalAds.setOnPreferenceClickListener(new NoopPreferenceListener(0));
          withdrawConsent.setOnPreferenceClickListener(new NavigationListener(consentInformation, 2, activity));
        }
      }
    }
  }
}
