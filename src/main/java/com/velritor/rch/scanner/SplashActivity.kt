/*
 * Chooses the app language from the system locale list, limited to German, French and Italian, and
 * saves it before routing. If the device is offline, an offline screen is opened for a result, and
 * on success the splash recreates itself to run the checks again. Otherwise a stored flag decides
 * between the welcome screen and code input.
 */
package com.velritor.rch.scanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import app.databinding.BaseLocalizedActivity
import app.databinding.ContextHolder
import app.scanner.EncryptedPreferencesStore
import java.util.Locale
import kotlin.reflect.KClass

class SplashActivity : BaseLocalizedActivity() {

  lateinit var connectivityService: ContextHolder
  lateinit var preferencesStore: EncryptedPreferencesStore

  init {
    mLocaleApplied = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val defaultLocale = Locale.GERMAN
    // The supported tags become "de", "fr" and "it", and the German default is used only when this
    // call returns null.
    val locale = LocaleList.getDefault().getFirstMatch(
      arrayOf(Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN).map(Locale::toString)
        .toTypedArray()
    )
    saveLanguagePreference(locale ?: defaultLocale)

    if (connectivityService.isOffline()) {
      startActivityForResult(Intent(this, OfflineActivity::class.java), 0)
    } else {
      val prefs = preferencesStore.prefs
      // The flag defaults to true, so the welcome screen shows until something stores false.
      val showWelcome = prefs.getBoolean("JD7xo'\$www9aKXz#Zf1E0jW;", true)
      if (showWelcome) launchActivity(WelcomeActivity::class)
      else launchActivity(CodeInputActivity::class)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 0 is the offline screen; an OK result reruns onCreate through recreate(), and
    // any other result closes the splash.
    if (requestCode == 0) {
      if (resultCode == Activity.RESULT_OK) recreate()
      else finish()
    }
  }

  fun <T : Activity> launchActivity(activity: KClass<T>) {
    // The target starts in a cleared new task, so back navigation cannot return to the splash.
    finish()
    startActivity(Intent(this, activity.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
  }

  override fun onDestroy() {
    super.onDestroy()
    Log.i("####", "splash destroyed")
  }
}
