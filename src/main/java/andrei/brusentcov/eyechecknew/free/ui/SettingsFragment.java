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

import k.o_2;

import l1.a0_2;
import l1.s_2;
import l1.w;

public class SettingsFragment extends s_2 {
  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  @Override
  public final void n(String rootKey) {
    o_2 activity = (o_2) this.getActivity();
    if (activity == null) {
      return;
    }
    int defaultFlag = MainActivityPro.DEFAULT_FLAG;
    boolean isProd = false;
    // The pro build is detected by the ".pro" package suffix. Any failure here counts as not pro.
    try {
      isProd = activity.getPackageName().endsWith(".pro");
    } catch (Throwable e) {}

    a0_2 manager = this.j0;
    if (manager == null) {
      throw new RuntimeException("This should be called after super.onCreate.");
    }
    Context context = this.requireContext();
    // manager.e stays true only while the XML is inflated and attached, and is cleared afterwards.
    manager.e = true;
    w inflater = new w(context, manager);
    XmlResourceParser parser = context.getResources().getXml(R.xml.settings_preferences);

    PreferenceGroup group;
    try {
      group = inflater.c(parser);
    } finally {
      // The parser is closed even when inflation throws.
      parser.close();
    }

    PreferenceScreen screen = (PreferenceScreen) group;
    Preference root = screen;
    root.j(manager);
    SharedPreferences.Editor editor = manager.d;
    if (editor != null) {
      editor.apply();
    }
    manager.e = false;

    // A non-null rootKey picks a nested screen, which must itself be a PreferenceScreen.
    if (rootKey != null) {
      root = screen.y(rootKey);
      if (!(root instanceof PreferenceScreen)) {
        throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
      }
    }
    PreferenceScreen newRoot = (PreferenceScreen) root;

    a0_2 currentManager = this.j0;
    PreferenceGroup oldRoot = currentManager.g;
    boolean rootChanged;
    // The old root is released only when the root actually changes. Passing the same screen again
    // does nothing.
    if (newRoot != oldRoot) {
      if (oldRoot != null) {
        oldRoot.m();
      }

      currentManager.g = newRoot;
      rootChanged = true;
    } else {
      rootChanged = false;
    }

    if (rootChanged && newRoot != null) {
      this.l0 = true;
      if (this.m0) {
        Handler h = this.o0;
        // At most one message 1 is queued, however often this runs before it is handled.
        if (!h.hasMessages(1)) {
          h.obtainMessage(1).sendToTarget();
        }
      }
    }

    // Each preference is looked up by key, and a missing key just skips its setup.
    Preference privacyPolicy = m("PRIVACY_POLICY");
    if (privacyPolicy != null) {
      // In pro the privacy policy is hidden, but its listener is still attached.
      if (isProd) {
        privacyPolicy.v(false);
      }

      privacyPolicy.l = new NavigationListener(this, 1, activity);
    }

    Preference reminder = m("REMINDER");
    if (reminder != null) {
      reminder.l = new SettingsActionListener(this);
    }

    Preference gdprCategory = (PreferenceCategory) m("GDPR_PREFERENCE_CATEGORY");
    if (gdprCategory == null) {
      return;
    }
    // The GDPR category is shown only in the non-pro build.
    if (isProd) {
      gdprCategory.v(false);
    } else {
      gdprCategory.v(true);
      ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
      int consentStatus = consentInformation.getConsentStatus();
      Preference category = (PreferenceCategory) m("GDPR_PREFERENCE_CATEGORY");
      Preference withdrawConsent = m("WITHDRAW_CONSENT");
      // In UMP, status 1 is NOT_REQUIRED, so the whole category is hidden.
      if (consentStatus == 1) {
        if (category != null) {
          category.v(false);
        }
      } else {
        Preference privacyOptionPref = m("NON_PERSONAL_ADS");
        Preference withdrawPref = m("WITHDRAW_CONSENT");
        if (privacyOptionPref != null && withdrawPref != null) {
          Context currentContext = getContext();
          if (currentContext != null) {
            int summaryId;
            // Status 3 is OBTAINED and shows the withdraw option with a granted summary. A null
            // context leaves both the summary and the visibility unchanged.
            if (UserMessagingPlatform.getConsentInformation(currentContext).getConsentStatus() == 3) {
              withdrawPref.v(true);
              summaryId = R.string.gdpr_consent_has_been_granted;
            } else {
              withdrawPref.v(false);
              summaryId = R.string.gdpr_no_consent_was_givven;
            }

            privacyOptionPref.u(privacyOptionPref.h.getString(summaryId));
          }
        }

        Preference nonPersonalAds = m("NON_PERSONAL_ADS");
        // The listeners are attached only when both preferences exist.
        if (nonPersonalAds != null && withdrawConsent != null) {
          nonPersonalAds.l = new NoopPreferenceListener(0);
          withdrawConsent.l = new NavigationListener(consentInformation, 2, activity);
        }
      }
    }
  }
}
