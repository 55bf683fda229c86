/*
 * Collects device, app and security attributes and posts them as JSON to a configured endpoint,
 * skipping the post when nothing has changed. buildPayload gathers the attributes, drops security
 * details whose detection flag is off, and hashes the remaining sorted entries into a deviceKey.
 * sendReport compares that key with the one kept in SecureStorage and posts only when it differs,
 * when forced, or when extra data is pending. Construction queues an activation task behind
 * connectivity and starts a 30-second periodic report, and activity lifecycle callbacks count
 * resumed activities to restart or stop that schedule.
 */
package app.identity

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import b.a.a.a.a.scanner.ActionRunnable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class DeviceReporter(
    private val context: Context,
    private val rootThreshold: Int,
    private val httpClient: OkHttpClient,
    private val endpointUrl: Uri,
    private val scheduler: ScheduledThreadPoolExecutor,
    @JvmField val executor: Executor,
    private val deviceIdProvider: DeviceIdentity,
    private val cache: SecureStorage,
    connectivityService: ConnectivityReceiver
) : Application.ActivityLifecycleCallbacks {

    /**
     * Number of resumed activities not yet paused; onActivityResumed raises it and
     * onActivityPaused lowers it.
     */
    private var activeCount = 0
    /**
     * Holds the future of the current periodic report so a new schedule or the last pause can
     * cancel it.
     */
    private val reportFuture = AtomicReference<ScheduledFuture<*>?>()
    /**
     * Entries here join the report only after the deviceKey hash, so they never change the key,
     * but any entry that survives filtering forces a post.
     */
    private val extraData: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Merged after the base attributes, so a key here overrides the same key from buildPayload,
     * and it is part of the deviceKey hash.
     */
    val sessionData: MutableMap<String, Any?> = mutableMapOf()
    private var initialized = false

    init {
        // Lifecycle counting only happens when the context is the Application itself.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(this)
        }
        val action: () -> Unit = { executor.execute(AppActivatedTask(this)) }
        // When offline, the activation task waits in the connectivity queue and is handed to
        // executor after the next connected event.
        if (connectivityService.connected) {
            action()
        } else {
            connectivityService.pendingActions.add(action)
        }

        // Schedules the periodic report once; initialized also lets onActivityResumed reschedule
        // later.
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    scheduleReports()
                    initialized = true
                }
            }
        }
    }

    fun report() {
        // Never forced, so a periodic check posts only when the key changed or extra data is
        // pending.
        sendReport("periodicCheck", false)
    }

    private fun buildPayload(): CollectedData {
        val deviceId = deviceIdProvider.getDeviceId()
        val deviceTimeZone = TimeZone.getDefault().id
        // Falls back to -1 when the encryption status cannot be read.
        val osEncryption = try {
            val policyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            policyManager.storageEncryptionStatus
        } catch (_: Throwable) {
            -1
        }
        val osLanguage = Resources.getSystem().configuration.locales.toLanguageTags()
        val appUID = context.packageName
        val appVersion = getPackageInfo()?.versionName
        // Install time goes from milliseconds to seconds, e.g. 1700000000123 becomes 1700000000;
        // null when package info is unavailable.
        val appActivationDate = getPackageInfo()?.firstInstallTime?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
        val appLanguage = Locale.getDefault().toString()
        val keyguardMgr = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val screenLockAvailable = keyguardMgr.isDeviceSecure
        // getSimSlotCount returns -1 on failure, making both flags false; with 2 slots both are
        // true.
        val simCard = getSimSlotCount() > 0
        val simCardMulti = getSimSlotCount() > 1
        // Any failure reading the telephony service yields null instead of aborting the report.
        val providerName = try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE)
                    as TelephonyManager
            telephony.simOperatorName
        } catch (_: Throwable) {
            null
        }
        val roaming = try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE)
                    as TelephonyManager
            telephony.isNetworkRoaming
        } catch (_: Throwable) {
            null
        }
        val keyboardId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // Package of the activity resolved for the home intent, or null when nothing resolves.
        val launcherId = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) },
            PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName

        val appInstallationId = deviceIdProvider.getInstallationId()

        val data = linkedMapOf<String, Any?>(
            "deviceModel" to Build.MODEL,
            "deviceCode" to Build.PRODUCT,
            "deviceId" to deviceId,
            "deviceTimeZone" to deviceTimeZone,

            "osType" to "Android",
            "osVersion" to Build.VERSION.RELEASE,
            "osEncryption" to osEncryption,
            "osLanguage" to osLanguage,

            "appUID" to appUID,
            "appVersion" to appVersion,
            "appActivationDate" to appActivationDate,
            "appLanguage" to appLanguage,

            "screenLockAvailable" to screenLockAvailable,

            "simCard" to simCard,
            "simCardMulti" to simCardMulti,

            "providerName" to providerName,
            "roaming" to roaming,

            "keyboardId" to keyboardId,
            "launcherId" to launcherId,
            "appInstallationId" to appInstallationId
        )

        // Added after hashing, so the current time never alters deviceKey.
        val deviceTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val serverData = mapOf(
            "deviceTime" to deviceTime
        )

        // Each map is filtered using the detection flags found in that same map, so a flag in
        // sessionData only governs sessionData's own detail entries.
        val reportData = linkedMapOf<String, Any?>().apply {
            putAll(data.filterValues())
            putAll(this@DeviceReporter.sessionData.filterValues())
        }

        // Keys are sorted so the hash does not depend on map order; each key's bytes followed by
        // its value's bytes from ByteArrayConverter go in as one buffer, and rewind resets the
        // position after the puts so update reads the whole buffer.
        MessageDigest.getInstance("SHA-512").apply {
            reportData.keys.sorted().forEach {
                val key = it.toByteArray()
                val value = ByteArrayConverter.toBytes(reportData[it])
                update(ByteBuffer.allocate(key.size + value.size).put(key).put(value).apply { rewind() })
            }
        }.digest().also { hash ->
            val deviceKey = Base64.encodeToString(hash, Base64.NO_WRAP)

            val extraData = extraData.filterValues()
            reportData.putAll(extraData)
            reportData.putAll(serverData)

            // The third field is true when any extra entry remained after filtering.
            return CollectedData(reportData, deviceKey, extraData.isNotEmpty())
        }
    }

    // Keeps the detail entries of a detection group only when that group's detection flag is set.
    private fun Map<String, Any?>.filterValues(): Map<String, Any?> {
        // The rooted group is kept when rooted is certain or the probability reaches
        // rootThreshold; with a threshold of 70, a probability of 70 keeps it and 69 drops it
        // unless the certain flag is set. A missing probability counts as 0.
        val rootedCertain = (this[SecurityProperty.ROOTED_CERTAINLY.key] as Boolean?) == true
        val rootedProbability = this[SecurityProperty.ROOTED_PROBABILITY.key] as Int? ?: 0
        val rooted = rootedCertain || rootedProbability >= rootThreshold

        val keyboardUntrusted = (this[SecurityProperty.KEYBOARD_UNTRUSTED.key] as Boolean?) == true

        val screenMirroringDetected = (this[SecurityProperty.SCREEN_MIRRORING_DETECTED.key] as Boolean?) == true

        val screenReaderUntrusted = (this[SecurityProperty.SCREEN_READER_UNTRUSTED.key] as Boolean?) == true

        val isScanResultDetected =
            (this[SecurityProperty.SCAN_SUSPICIOUS_FILE_DETECTED.key] as Boolean?) == true ||
                    (this[SecurityProperty.SCAN_SUID_OR_SGID_DETECTED.key] as Boolean?) == true ||
                    (this[SecurityProperty.SCAN_SU_DETECTED.key] as Boolean?) == true

        // The watch group counts as detected when a suspicious file name is present, not only on
        // boolean flags.
        val isWatchResultDetected =
            (this[SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key] as String?) != null ||
                    (this[SecurityProperty.WATCH_SUID_OR_SGID_DETECTED.key] as Boolean?) == true ||
                    (this[SecurityProperty.WATCH_SU_DETECTED.key] as Boolean?) == true

        // A key in a group is copied only when its group flag is true; keys outside every group
        // are always copied.
        return buildMap<String, Any?> {
            for ((k, v) in this@filterValues) {
                when (k) {
                    in setOf(
                        SecurityProperty.ROOTED_PROBABILITY.key,
                        SecurityProperty.ROOTED_LAST_DETECTION_METHOD.key,
                        SecurityProperty.ROOTED_LAST_HEURISTIC_METHOD.key
                    ) -> {
                        rooted
                    }

                    in setOf(
                        SecurityProperty.KEYBOARD_UNTRUSTED.key,
                        SecurityProperty.KEYBOARD_PACKAGE_NAME.key,
                        SecurityProperty.KEYBOARD_VERSION.key,
                        SecurityProperty.KEYBOARD_APP_LABEL.key,
                        SecurityProperty.KEYBOARD_SIGNER.key
                    ) -> {
                        keyboardUntrusted
                    }

                    in setOf(
                        SecurityProperty.SCREEN_MIRRORING_DETECTED.key,
                        SecurityProperty.SCREEN_MIRRORING_BLOCKED.key
                    ) -> {
                        screenMirroringDetected
                    }

                    in setOf(
                        SecurityProperty.SCREEN_READER_UNTRUSTED.key,
                        SecurityProperty.SCREEN_READER_PACKAGE_NAME.key,
                        SecurityProperty.SCREEN_READER_VERSION.key,
                        SecurityProperty.SCREEN_READER_APP_LABEL.key,
                        SecurityProperty.SCREEN_READER_SIGNER.key
                    ) -> {
                        screenReaderUntrusted
                    }

                    in setOf(
                        SecurityProperty.SCAN_SUSPICIOUS_FILE_DETECTED.key,
                        SecurityProperty.SCAN_SUID_OR_SGID_DETECTED.key,
                        SecurityProperty.SCAN_SU_DETECTED.key
                    ) -> {
                        isScanResultDetected
                    }

                    in setOf(
                        SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key,
                        SecurityProperty.WATCH_SUID_OR_SGID_DETECTED.key,
                        SecurityProperty.WATCH_SU_DETECTED.key
                    ) -> {
                        isWatchResultDetected
                    }

                    else -> true
                }.also { if (it) put(k, v) }
            }
        }
    }

    fun sendReport(collectionPhase: String, forced: Boolean) {
        try {
            synchronized(this) {
                // Holding the lock keeps building, comparing and storing the key from interleaving
                // between the periodic task and other callers.
                val (data, deviceKey, mustSubmit) = buildPayload()

                // A post happens when the stored deviceKey differs from deviceKey, when forced, or
                // when extra data is pending. setDeviceKey runs only after postData returns true.
                if ((cache.getDeviceKey() != deviceKey || forced || mustSubmit) &&
                    postData(collectionPhase, data)
                ) {
                    // The stored key changes only after a 2xx response, so a failed or skipped
                    // post is retried on a later call.
                    cache.setDeviceKey(deviceKey)
                }

                // Cleared even when the post was skipped or returned false, so those entries are
                // not resent; a thrown exception skips this and the key update alike.
                extraData.clear()
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * The body is {"collectionPhase": ..., "data": {...}}; org.json's put with a null value
     * removes the name, so null attributes are absent from data.
     */
    private fun postData(collectionPhase: String, data: Map<String, Any?>): Boolean {
        val request = Request.Builder()
            .url(endpointUrl.toString())
            .header("Content-Type", "application/json")
            .method(
                "POST",
                JSONObject().apply {
                    put("collectionPhase", collectionPhase)
                    put("data", JSONObject().apply {
                        for ((k, v) in data) put(k, v)
                    })
                }.toString().toByteArray()
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
            .build()

        // Only a 2xx status counts as delivered. execute blocks the calling thread until the
        // response arrives; the response is closed so its connection goes back to the pool.
        return httpClient.newCall(request).execute().use { it.code in 200..299 }
    }

    /**
     * When the last resumed activity pauses, the stored future is cancelled without interrupting a
     * report already running.
     */
    override fun onActivityPaused(activity: Activity) {
        activeCount--
        if (activeCount < 1) {
            val future = reportFuture.getAndSet(null)
            future?.cancel(false)
            scheduler.remove(ActionRunnable { sendReport("periodicCheck", false) })
            scheduler.purge()

        }
    }

    /**
     * Returns null on any failure, which leaves appVersion and appActivationDate null.
     */
    private fun getPackageInfo(): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (_: Throwable) {
        null
    }

    private fun getSimSlotCount(): Int = try {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // activeModemCount is used from API 30 (R) on, phoneCount before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            telephony.activeModemCount
        } else {
            telephony.phoneCount
        }
    } catch (_: Throwable) {
        -1
    }

    private fun scheduleReports() {
        try {
            scheduler.remove(ActionRunnable(::report))
            // The new future is stored first and the previous one is then cancelled, so only the
            // latest schedule stays recorded; it first runs after 30 seconds and then every 30
            // seconds.
            reportFuture.getAndSet(
                scheduler.scheduleAtFixedRate(
                    ActionRunnable(::report),
                    30L,
                    30L,
                    TimeUnit.SECONDS
                )
            )?.cancel(false)
            scheduler.purge()
        } catch (_: RejectedExecutionException) {
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        val count = ++activeCount
        // Reschedules only when the count moves from 0 to 1, and only after init has scheduled
        // once.
        if (initialized && count == 1) {
            scheduleReports()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

}
