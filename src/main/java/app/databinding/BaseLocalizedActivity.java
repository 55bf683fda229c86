package app.databinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.Locale;

/**
 * Activity that applies the saved language preference to its context.
 */
public abstract class BaseLocalizedActivity extends DaggerAppCompatActivity {

  public boolean mLocaleApplied = false;

  /**
   * The locale must be applied before super runs, because only the context passed to super becomes
   * this activity's base.
   */
  @Override
  public void attachBaseContext(Context newBase) {
    SharedPreferences prefs = newBase.getSharedPreferences("fl-essentials", MODE_PRIVATE);

    Locale locale = null;
    String language = prefs.getString("language_preference", null);
    if (language != null) {
      locale = new Locale(language);
    }

    if (locale != null && !mLocaleApplied) {
      // This changes the default locale for the whole process, not just this activity.
      Locale.setDefault(locale);
      Resources res = newBase.getResources();
      Configuration config = res.getConfiguration();
      config.setLocale(locale);
      newBase = newBase.createConfigurationContext(config);
    }
    super.attachBaseContext(newBase);
  }

  /**
   * Saves the language of the given locale so it can be applied in {@link
   * #attachBaseContext(Context)}.
   */
  public final void saveLanguagePreference(Locale locale) {
    SharedPreferences prefs = getSharedPreferences("fl-essentials", MODE_PRIVATE);
    prefs.edit().putString("language_preference", locale.getLanguage()).apply();
  }

  /**
   * Sets the title to the activity's label from the manifest, if it has one.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      int labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
      // A labelRes of 0 means the manifest gives this activity no label resource.
      if (labelRes > 0) {
        setTitle(getResources().getString(labelRes));
      }
    } catch(Throwable t) {
      // Checked exceptions such as a missing component propagate unchanged without being declared.
      throw rethrow(t);
    }
  }

  /** Rethrows the given throwable unchanged, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
