/*
 * Sets up the application: dependency injection, the security client, and a pinned, cached HTTP
 * client that is stored in b.c.g.d.a at the end of onCreate. The process lifecycle observer and
 * the activity callbacks share currentActivity. The callbacks record the most recently resumed
 * activity. The observer finishes that activity's task when the whole app stops, and asks the
 * security client for a version check when the app starts again. onCreate reads
 * sslPinningErrorListener and eventListener after super.onCreate and throws if either is still
 * null.
 */
package com.velritor.rch.scanner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;

import app.identity.BackendServiceConfiguration;
import app.identity.SecurityClient;
import app.identity.SecurityConfiguration;
import app.qualalin.QualaLinModule;
import app.scanner.AppComponent;
import app.scanner.AppModule;
import app.scanner.BackendModule;
import app.scanner.EncryptedPreferencesStore;
import app.scanner.NetworkErrorCallback;
import app.scanner.SslPinningErrorListener;
import app.scanner.VersionCheckAction;
import app.scanner.VersionInfo;
import app.strings.EncodedStrings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class App extends DaggerApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Written only by onActivityResumed and never cleared on pause, stop or destroy, so it holds
     * the last resumed activity for as long as the process lives.
     */
    public Activity currentActivity;

    /**
     * Read through getPreferencesStore, which throws instead of returning null while this is
     * unset.
     */
    public EncryptedPreferencesStore preferencesStore;

    /**
     * Must be non-null when onCreate builds the pinned client; it becomes that client's OkHttp
     * event listener for every call.
     */
    public NetworkErrorCallback eventListener;
    /**
     * Built in onCreate; the foreground observer and the header interceptor read it, the
     * interceptor through getSecurityClient, which throws while it is null.
     */
    public SecurityClient securityClient;

    /**
     * Passed to the SecurityClient constructor in onCreate; startup throws if it is still null at
     * that point.
     */
    public SslPinningErrorListener sslPinningErrorListener;
    /**
     * Keeps OkHttp's default settings; the constructor derives noRedirectClient from it, and the
     * pinned client built in onCreate does not use it.
     */
    public final OkHttpClient defaultClient = new OkHttpClient();

    // Same client as defaultClient, but without following redirects
    public final OkHttpClient noRedirectClient;

    // Closes the app when it goes to the background and re-checks the app version when it returns
    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        // ProcessLifecycleOwner sends ON_STOP for the app as a whole, after its last visible
        // activity stops, not when a single activity stops.
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onMoveToBackground() {
            // Set before finishAffinity so the caller of this activity receives a cancel.
            if (App.this.currentActivity != null) {
                App.this.currentActivity.setResult(Activity.RESULT_CANCELED);
            }
            if (App.this.currentActivity != null) {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so leaving the app tears the task down instead of keeping it in
                // the background.
                App.this.currentActivity.finishAffinity();
            }
        }

        // Fires when the app as a whole returns to the foreground, including the first start after
        // launch.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onMoveToForeground() {
            Activity activity = App.this.currentActivity;
            // Skipped when no activity has been resumed yet, and when the version check screen is
            // the current one, so coming back to that screen does not start another check.
            if (activity != null && !(activity instanceof VersionCheckActivity)) {
                try {
                    Intrinsics.checkNotNull(activity);
                    Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-142174891777955L));
                    SecurityClient securityClient = App.this.securityClient;
                    if (securityClient != null) {
                        // The check gets VersionInfo.version and a VersionCheckAction bound to
                        // this application and the current activity; the return skips the throw
                        // below.
                        securityClient.checkAppVersion(VersionInfo.version, new VersionCheckAction(App.this, activity));
                        return;
                    }
                    // Reached only when securityClient is null; the thrown exception is caught
                    // just below, so it never leaves this method.
                    Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(-142157711908771L));
                    throw null;
                } catch (Exception exception) {
                    // Any failure of the check, including a security client that is not set yet,
                    // is logged at debug level and dropped, so the app stays open.
                    Log.d(EncodedStrings.decode(-149484926115747L), EncodedStrings.decode(-149437681475491L));
                    return;
                }
            }
        }
    };

    /**
     * Returns the field, or throws while it is null, that is, before onCreate has built the
     * security client.
     */
    public final SecurityClient getSecurityClient() {
        SecurityClient securityClient = this.securityClient;
        if (securityClient != null) {
            return securityClient;
        }
        Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(-144584368431011L));
        throw null;
    }

    /**
     * newBuilder on defaultClient gives noRedirectClient the same connection pool and dispatcher;
     * the only difference is that redirects are not followed.
     */
    public App() {
        OkHttpClient.Builder builder = this.defaultClient.newBuilder();
        builder.followRedirects(false);
        this.noRedirectClient = builder.build();
        // Lets AppCompat load vector drawables from resources on platform versions that lack
        // native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the component from three modules and this application, which DaggerApplication
        // then uses to inject members.
        return new AppComponent(new AppModule(), new BackendModule(), new QualaLinModule(), this, null);
    }

    @Override
    public void onCreate() {
        // Runs first because DaggerApplication performs injection here, before the listeners read
        // below are checked.
        super.onCreate();
        LifecycleOwner ownerProcess = ProcessLifecycleOwner.get();
        Intrinsics.checkNotNullExpressionValue(ownerProcess, EncodedStrings.decode(-144481289215907L));
        // The observer is attached to the process lifecycle rather than to an activity, so it sees
        // the app enter and leave the foreground as one unit.
        ownerProcess.getLifecycle().addObserver(this.lifecycleObserver);
        // These callbacks keep currentActivity up to date, and the lifecycle observer depends on
        // it.
        registerActivityLifecycleCallbacks(this);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Makes this manager the process-wide default cookie handler; the same instance later
        // backs the OkHttp cookie jar, so both share one cookie store that accepts every cookie.
        CookieManager.setDefault(cookieManager);
        Uri appConfigBase = Uri.parse(EncodedStrings.decode(-144829181566883L));
        Uri cddcBase = Uri.parse(EncodedStrings.decode(-144601548300195L));
        String key = EncodedStrings.decode(-144902196010915L);
        Intrinsics.checkNotNullExpressionValue(appConfigBase, EncodedStrings.decode(-143102604713891L));
        // The two backend configurations differ only in their base URI; they share one key.
        BackendServiceConfiguration appConfigServiceConfiguration = new BackendServiceConfiguration(appConfigBase, key, 0L, null, 12);
        Intrinsics.checkNotNullExpressionValue(cddcBase, EncodedStrings.decode(-143055360073635L));
        BackendServiceConfiguration cddcServiceConfiguration = new BackendServiceConfiguration(cddcBase, key, 0L, null, 12);
        String appConfigPath = EncodedStrings.decode(-143021000335267L);
        String appConfig = EncodedStrings.decode(-143557871247267L);
        // Combines both backends, the config path and value, and the user agent from VersionInfo
        // into the configuration the security client is built from.
        SecurityConfiguration securityConfiguration = new SecurityConfiguration(appConfigServiceConfiguration, cddcServiceConfiguration, 26, appConfigPath, appConfig, VersionInfo.userAgent());
        // sslPinningErrorListener must be assigned before onCreate runs; a null value stops startup
        // here instead of building a client without the listener.
        SslPinningErrorListener sslPinningErrorListener = this.sslPinningErrorListener;
        if (sslPinningErrorListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(-143884288761763L));
            throw null;
        }
        // Replaces any earlier client, so getSecurityClient and the interceptor see this instance
        // from here on.
        this.securityClient = new SecurityClient(this, securityConfiguration, null, sslPinningErrorListener);
        String appMaintenanceUrl = EncodedStrings.decode(-143837044121507L);
        String maintenanceFlag = EncodedStrings.decode(-142166301843363L);
        Intrinsics.checkNotNullParameter(maintenanceFlag, "aa");
        // The maintenance request runs only when the flag is exactly "1", and it runs on a thread
        // of its own, as the main thread may not wait on the network; a failed request is dropped.
        if (Intrinsics.areEqual(maintenanceFlag, "1")) {
            new Thread(() -> {
                Intrinsics.checkNotNullParameter(appMaintenanceUrl, EncodedStrings.decode(-148441249062819L));
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(appMaintenanceUrl);
                Request request = requestBuilder.build();
                Response response;
                try {
                    // noRedirectClient returns a 3xx response as it is instead of following it.
                    response = this.noRedirectClient.newCall(request).execute();
                } catch (Exception exception) {
                    return;
                }
                Intrinsics.checkNotNullParameter(request, "request");
                new LinkedHashMap<>();
                if (request.getTags$okhttp().isEmpty()) {
                    new LinkedHashMap<>();
                } else {
                    MapsKt.toMutableMap(request.getTags$okhttp());
                }
                Headers.Builder headersBuilder = request.headers().newBuilder();
                String headerName = EncodedStrings.decode(-148973825007523L);
                String headerValue = EncodedStrings.decode(-148913695465379L);
                Intrinsics.checkNotNullParameter(headerName, "name");
                Intrinsics.checkNotNullParameter(headerValue, "value");
                headersBuilder.add(headerName, headerValue);
                ResponseBody body = response.body();
                MediaType contentType = body != null ? body.contentType() : null;
                String mimeType = contentType != null ? contentType.type() : null;
                String subtype = contentType != null ? contentType.subtype() : null;
                // Keeps only type and subtype; for example, "text/html; charset=utf-8" gives
                // "text/html" here and "UTF-8" as the encoding below.
                String contentTypeValue = mimeType != null && subtype != null ? mimeType + "/" + subtype : null;
                Charset charset;
                String encoding;
                if (contentType != null && (charset = contentType.charset()) != null) {
                    encoding = charset.name();
                } else {
                    encoding = null;
                }
                InputStream stream;
                try {
                    if (body != null) {
                        stream = body.source().inputStream();
                    } else {
                        stream = null;
                    }
                    // A null stream maps to -1 and stays null; a negative available count also
                    // counts as no stream.
                    if ((stream != null ? stream.available() : -1) < 0) {
                        stream = null;
                    }
                } catch (IOException exception) {
                    // An I/O error while opening the body is treated the same as a response with
                    // no body.
                    stream = null;
                }
                if (stream != null) {
                    int status = response.code();
                    String message = response.message();
                    // When the response carries no status message, a fixed text takes its place.
                    String statusText = message == null ? EncodedStrings.decode(-148780551479203L) : message;
                    new WebResourceResponse(contentTypeValue, encoding, status, statusText, null, stream);
                }
            }).start();
        }
        // Built from a fresh OkHttpClient, not from defaultClient, so none of the settings below
        // reach defaultClient or noRedirectClient.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

        // Certificate pins, two per host pattern
        ArrayList<CertificatePinner.Pin> certificatePins = new ArrayList<>();
        // Three host patterns with two pins each go into one pinner; OkHttp accepts a connection
        // to a matching host only if its certificate chain contains at least one of that pattern's
        // pins.
        String pattern = EncodedStrings.decode(-142638748245923L);
        String[] pins = {EncodedStrings.decode(-142561438834595L), EncodedStrings.decode(-142887856349091L)};
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Intrinsics.checkNotNullParameter(pins, "pins");
        for (String pin : pins) {
            certificatePins.add(new CertificatePinner.Pin(pattern, pin));
        }
        String pattern2 = EncodedStrings.decode(-142664518049699L);
        String[] pins2 = {EncodedStrings.decode(-140946531131299L), EncodedStrings.decode(-141272948645795L)};
        Intrinsics.checkNotNullParameter(pattern2, "pattern");
        Intrinsics.checkNotNullParameter(pins2, "pins");
        for (String pin : pins2) {
            certificatePins.add(new CertificatePinner.Pin(pattern2, pin));
        }
        String pattern3 = EncodedStrings.decode(-141049610346403L);
        String[] pins3 = {EncodedStrings.decode(-141500581912483L), EncodedStrings.decode(-141826999426979L)};
        Intrinsics.checkNotNullParameter(pattern3, "pattern");
        Intrinsics.checkNotNullParameter(pins3, "pins");
        for (String pin : pins3) {
            certificatePins.add(new CertificatePinner.Pin(pattern3, pin));
        }
        // toSet drops duplicate pins before the pinner is built.
        clientBuilder.certificatePinner(new CertificatePinner(CollectionsKt.toSet(certificatePins), null));
        NetworkErrorCallback eventListener = this.eventListener;
        // Throws before the timeouts, cookie jar and interceptor are set, so no client is built
        // without the listener.
        if (eventListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(-144361030131619L));
            throw null;
        }
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        Intrinsics.checkNotNullParameter(eventListener, "$this$asFactory");
        clientBuilder.eventListener(eventListener);
        // Three separate 5 second timeouts are set: connect, read and write.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        clientBuilder.connectTimeout(5L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit2, "unit");
        clientBuilder.readTimeout(5L, timeUnit2);
        TimeUnit timeUnit3 = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit3, "unit");
        // A connect, a read or a write that stalls for more than 5 seconds fails the call with a
        // timeout exception.
        clientBuilder.writeTimeout(5L, timeUnit3);
        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        Intrinsics.checkNotNullParameter(cookieJar, "cookieJar");
        // Uses the default CookieManager set above, so cookies from this client and from any other
        // user of the default handler land in one store.
        clientBuilder.cookieJar(cookieJar);

        // Adds the security client's headers to every request
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Intrinsics.checkNotNullParameter(chain, EncodedStrings.decode(-148763371610019L));
                Request request = chain.request();
                // A null request throws NullPointerException here.
                if (request == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(request, "request");
                new LinkedHashMap<>();
                HttpUrl url = request.url();
                String method = request.method();
                RequestBody body = request.body();
                Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap<>() : MapsKt.toMutableMap(request.getTags$okhttp());
                Headers.Builder headersBuilder = request.headers().newBuilder();
                String tokenHeader = EncodedStrings.decode(-148754781675427L);
                // The token is read on every request, so a renewed token is sent without
                // rebuilding the client; this throws if the security client is unset.
                String accessToken = App.this.getSecurityClient().engine.tokenStore.token.value();
                Intrinsics.checkNotNullParameter(tokenHeader, "name");
                Intrinsics.checkNotNullParameter(accessToken, "value");
                // set replaces any value the caller put under this name, unlike add, so each
                // request carries exactly one token header.
                headersBuilder.set(tokenHeader, accessToken);
                String clientIdHeader = EncodedStrings.decode(-149248702914467L);
                // credentialStore.load() is called separately for the client ID and the signature,
                // so the store is read twice per request.
                String clientId = App.this.getSecurityClient().engine.credentialStore.load().getClientId();
                Intrinsics.checkNotNullParameter(clientIdHeader, "name");
                Intrinsics.checkNotNullParameter(clientId, "value");
                headersBuilder.set(clientIdHeader, clientId);
                String signatureHeader = EncodedStrings.decode(-149205753241507L);
                String clientSignature = App.this.getSecurityClient().engine.credentialStore.load().getClientSignature();
                Intrinsics.checkNotNullParameter(signatureHeader, "name");
                Intrinsics.checkNotNullParameter(clientSignature, "value");
                headersBuilder.set(signatureHeader, clientSignature);
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                Headers headers = headersBuilder.build();
                Map immutableTags = Util.toImmutableMap(tags);
                // The copy keeps the tags as an immutable map; proceed hands it to the next
                // interceptor and returns that result.
                return chain.proceed(new Request(url, method, headers, body, immutableTags));
            }
        });
        OkHttpClient client = clientBuilder.build();
        // A freshly built OkHttpClient has no cache, so a 10485760-byte (10 MiB) disk cache in
        // "cache_an" under the app's cache directory is always added here.
        if (client.cache() == null) {
            OkHttpClient.Builder cacheBuilder = client.newBuilder();
            File cacheDir = getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "cache_an");
            cacheBuilder.cache(new Cache(file, 10485760));
            client = cacheBuilder.build();
        }
        // The finished client, with pins, listener, timeouts, cookies, headers and cache, is
        // stored before b.c.g.b_2.b() runs.
        b.c.g.d.a = client;
        b.c.g.b_2.b();
        // Double-checked creation: the second null test inside the class lock stops two threads
        // from both creating b.c.g.a.c, which is sized by b.c.g.a.b.
        if (b.c.g.a.c == null) {
            synchronized (b.c.g.a.class) {
                if (b.c.g.a.c == null) {
                    int maxSize = b.c.g.a.b;
                    b.c.a.a cache = new b.c.a.a(maxSize);
                    b.c.g.a.c = new b.c.g.a(cache);
                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before other classes load, so the secondary dex files are
        // available on platforms without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Throws rather than return null while preferencesStore is unset.
     */
    public final EncryptedPreferencesStore getPreferencesStore() {
        EncryptedPreferencesStore encryptedPreferencesStore = this.preferencesStore;
        if (encryptedPreferencesStore != null) {
            return encryptedPreferencesStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(-144133396864931L));
        throw null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Apart from onActivityResumed, these callbacks only check their arguments for null.
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-148471313833891L));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-148690357165987L));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-141603661127587L));
        // The only callback with an effect: it makes the resumed activity the one the lifecycle
        // observer finishes or checks.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-141573596356515L));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-148535738343331L));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-148595867885475L));
        Intrinsics.checkNotNullParameter(bundle, EncodedStrings.decode(-148565803114403L));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Does not clear currentActivity, so the field can still point to a destroyed activity.
        Intrinsics.checkNotNullParameter(activity, EncodedStrings.decode(-148625932656547L));
    }
}
