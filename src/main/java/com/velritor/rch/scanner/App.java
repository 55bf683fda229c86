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
import app.scanner.EncryptedPreferencesStore;
import app.scanner.NetworkErrorCallback;
import app.scanner.SslPinningErrorListener;
import app.scanner.VersionCheckAction;
import app.scanner.VersionInfo;
import app.strings.EncodedStrings;

import h.b.k.n_2;
import h.r.m_2;
import h.r.v;
import h.r.y;

import i.b.b_2;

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

import l.j.f_2;
import l.n.b.k_2;

import m.a0;
import m.b0;
import m.c0;
import m.d;
import m.e0;
import m.g0;
import m.i0;
import m.j0;
import m.k0;
import m.o0.g.e;
import m.z;

/**
 * Application class that also receives every activity's lifecycle callbacks, so it can track the
 * front activity for the process-wide observer below.
 */
public class App extends b_2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on every resume and never cleared, so it can still refer to an activity that has since
     * stopped or been destroyed.
     */
    public Activity currentActivity;

    public EncryptedPreferencesStore dependencies;

    public NetworkErrorCallback eventListener;
    public SecurityClient securityClient;

    public SslPinningErrorListener settings;
    public final e0 defaultClient = new e0();

    // Same client as defaultClient, but without following redirects
    public final e0 noRedirectClient;

    // Closes the app when it goes to the background and re-checks the app version when it returns
    public final m_2 lifecycleObserver = new m_2() {
        @v(h.r.g_2.a.ON_STOP)
        public final void onMoveToBackground() {
            // Result code 0 is Activity.RESULT_CANCELED, set before finishAffinity so the caller
            // of this activity receives a cancel.
            if (App.this.currentActivity != null) {
                App.this.currentActivity.setResult(0);
            }
            if (App.this.currentActivity != null) {
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                App.this.currentActivity.finishAffinity();
            }
        }

        @v(h.r.g_2.a.ON_START)
        public final void onMoveToForeground() {
            Activity activity = App.this.currentActivity;
            // Skipped while the version check screen is in front, so returning to it does not
            // start a second check.
            if (activity != null && !(activity instanceof VersionCheckActivity)) {
                try {
                    k_2.b(activity);
                    k_2.d(activity, EncodedStrings.decode(-142174891777955L));
                    SecurityClient securityClient = App.this.securityClient;
                    if (securityClient != null) {
                        // The outcome goes to VersionCheckAction, which gets this app and the
                        // activity that was in front.
                        securityClient.checkAppVersion(VersionInfo.version, new VersionCheckAction(App.this, activity));
                        return;
                    }
                    k_2.h(EncodedStrings.decode(-142157711908771L));
                    throw null;
                } catch (Exception exception) {
                    Log.d(EncodedStrings.decode(-149484926115747L), EncodedStrings.decode(-149437681475491L));
                    return;
                }
            }
        }
    };

    /**
     * Throws rather than return null while securityClient is unset, which holds until onCreate
     * assigns it.
     */
    public final SecurityClient getSecurityClient() {
        SecurityClient securityClient = this.securityClient;
        if (securityClient != null) {
            return securityClient;
        }
        k_2.h(EncodedStrings.decode(-144584368431011L));
        throw null;
    }

    public App() {
        e0.a builder = this.defaultClient.b();
        builder.h = false;
        this.noRedirectClient = new e0(builder);
        n_2.l(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        y ownerProcess = y.m;
        k_2.c(ownerProcess, EncodedStrings.decode(-144481289215907L));
        // The observer is attached to ownerProcess's lifecycle, so its ON_START and ON_STOP
        // handlers follow the app as a whole rather than a single activity.
        ownerProcess.j.a(this.lifecycleObserver);
        registerActivityLifecycleCallbacks(this);
        // This one CookieManager becomes the JVM default and later backs the client's cookie jar,
        // so both share one cookie store.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieManager.setDefault(cookieManager);
        Uri appConfigBase = Uri.parse(EncodedStrings.decode(-144829181566883L));
        Uri cddcBase = Uri.parse(EncodedStrings.decode(-144601548300195L));
        String key = EncodedStrings.decode(-144902196010915L);
        k_2.c(appConfigBase, EncodedStrings.decode(-143102604713891L));
        BackendServiceConfiguration appConfigServiceConfiguration = new BackendServiceConfiguration(appConfigBase, key, 0L, null, 12);
        k_2.c(cddcBase, EncodedStrings.decode(-143055360073635L));
        // Both backends share the same key and settings; only the base URI differs.
        BackendServiceConfiguration cddcServiceConfiguration = new BackendServiceConfiguration(cddcBase, key, 0L, null, 12);
        String appConfigPath = EncodedStrings.decode(-143021000335267L);
        String appConfig = EncodedStrings.decode(-143557871247267L);
        SecurityConfiguration securityConfiguration = new SecurityConfiguration(appConfigServiceConfiguration, cddcServiceConfiguration, 26, appConfigPath, appConfig, VersionInfo.userAgent());
        // settings must be assigned before onCreate runs; a null value stops startup here instead
        // of building a client without the listener.
        SslPinningErrorListener sslPinningErrorListener = this.settings;
        if (sslPinningErrorListener == null) {
            k_2.h(EncodedStrings.decode(-143884288761763L));
            throw null;
        }
        this.securityClient = new SecurityClient(this, securityConfiguration, null, sslPinningErrorListener);
        String appMaintenanceUrl = EncodedStrings.decode(-143837044121507L);
        String maintenanceFlag = EncodedStrings.decode(-142166301843363L);
        k_2.d(maintenanceFlag, "aa");
        // The maintenance request runs only when the flag is exactly "1", and it runs on the
        // thread calling onCreate.
        if (k_2.a(maintenanceFlag, "1")) {
            k_2.d(appMaintenanceUrl, EncodedStrings.decode(-148441249062819L));
            g0.a requestBuilder = new g0.a();
            requestBuilder.h(appMaintenanceUrl);
            g0 request = requestBuilder.b();
            // Sent with noRedirectClient, so a redirect response comes back as is and is not
            // followed.
            j0 response = ((e) this.noRedirectClient.c(request)).a();
            k_2.d(request, "request");
            new LinkedHashMap<>();
            if (request.f.isEmpty()) {
                new LinkedHashMap<>();
            } else {
                f_2.s(request.f);
            }
            m.y.a headersBuilder = request.d.d();
            String headerName = EncodedStrings.decode(-148973825007523L);
            String headerValue = EncodedStrings.decode(-148913695465379L);
            k_2.d(headerName, "name");
            k_2.d(headerValue, "value");
            headersBuilder.a(headerName, headerValue);
            k0 body = response.l_3;
            c0 contentType = body != null ? body.e() : null;
            String mimeType = contentType != null ? contentType.b_4 : null;
            String subtype = contentType != null ? contentType.c : null;
            String contentTypeValue = mimeType != null && subtype != null ? mimeType + "/" + subtype : null;
            Charset charset;
            String encoding;
            if (contentType != null && (charset = c0.b(contentType, null, 1)) != null) {
                encoding = charset.name();
            } else {
                encoding = null;
            }
            InputStream stream;
            try {
                if (body != null) {
                    stream = body.j().Y();
                } else {
                    stream = null;
                }
                // A missing body, a negative available() or an IOException all leave stream null.
                if ((stream != null ? stream.available() : -1) < 0) {
                    stream = null;
                }
            } catch (IOException exception) {
                stream = null;
            }
            if (stream != null) {
                int status = response.i;
                String message = response.h;
                String statusText = message == null ? EncodedStrings.decode(-148780551479203L) : message;
                new WebResourceResponse(contentTypeValue, encoding, status, statusText, null, stream);
            }
        }
        // Built from a fresh e0, not from defaultClient, so none of the settings below reach
        // defaultClient or noRedirectClient.
        e0.a clientBuilder = new e0().b();

        // Certificate pins, two per host pattern
        ArrayList<m.g_2.b_2> certificatePins = new ArrayList<>();
        String pattern = EncodedStrings.decode(-142638748245923L);
        String[] pins = {EncodedStrings.decode(-142561438834595L), EncodedStrings.decode(-142887856349091L)};
        k_2.d(pattern, "pattern");
        k_2.d(pins, "pins");
        for (String pin : pins) {
            certificatePins.add(new m.g_2.b_2(pattern, pin));
        }
        String pattern2 = EncodedStrings.decode(-142664518049699L);
        String[] pins2 = {EncodedStrings.decode(-140946531131299L), EncodedStrings.decode(-141272948645795L)};
        k_2.d(pattern2, "pattern");
        k_2.d(pins2, "pins");
        for (String pin : pins2) {
            certificatePins.add(new m.g_2.b_2(pattern2, pin));
        }
        String pattern3 = EncodedStrings.decode(-141049610346403L);
        String[] pins3 = {EncodedStrings.decode(-141500581912483L), EncodedStrings.decode(-141826999426979L)};
        k_2.d(pattern3, "pattern");
        k_2.d(pins3, "pins");
        for (String pin : pins3) {
            certificatePins.add(new m.g_2.b_2(pattern3, pin));
        }
        clientBuilder.c(new m.g_2(f_2.u(certificatePins), null, 2));
        NetworkErrorCallback eventListener = this.eventListener;
        // eventListener must also be assigned before onCreate runs, or startup stops here.
        if (eventListener == null) {
            k_2.h(EncodedStrings.decode(-144361030131619L));
            throw null;
        }
        k_2.d(eventListener, "eventListener");
        k_2.d(eventListener, "$this$asFactory");
        clientBuilder.e = new m.o0.a(eventListener);
        // Three separate 5 second timeouts are set, on fields y, z and A.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        k_2.d(timeUnit, "unit");
        clientBuilder.y = m.o0.c_2.d("timeout", 5L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        k_2.d(timeUnit2, "unit");
        clientBuilder.z = m.o0.c_2.d("timeout", 5L, timeUnit2);
        TimeUnit timeUnit3 = TimeUnit.SECONDS;
        k_2.d(timeUnit3, "unit");
        clientBuilder.A = m.o0.c_2.d("timeout", 5L, timeUnit3);
        // Cookies for this client come from the CookieManager above, which accepts all cookies.
        b0 cookieJar = new b0(cookieManager);
        k_2.d(cookieJar, "cookieJar");
        clientBuilder.j = cookieJar;

        // Adds the security client's headers to every request
        clientBuilder.a(new a0() {
            @Override
            public final j0 a(a0.a chain) {
                k_2.d(chain, EncodedStrings.decode(-148763371610019L));
                g0 request = chain.b();
                if (request == null) {
                    throw null;
                }
                k_2.d(request, "request");
                new LinkedHashMap<>();
                z url = request.b_4;
                String method = request.c;
                i0 body = request.e_3;
                Map tags = request.f.isEmpty() ? new LinkedHashMap<>() : f_2.s(request.f);
                m.y.a headersBuilder = request.d.d();
                String strA = EncodedStrings.decode(-148754781675427L);
                // Token and credentials are read on every request, so each call carries the
                // current values; getSecurityClient throws if the client is unset.
                String accessToken = App.this.getSecurityClient().engine.tokenStore.token.value();
                k_2.d(strA, "name");
                k_2.d(accessToken, "value");
                headersBuilder.g(strA, accessToken);
                String strA2 = EncodedStrings.decode(-149248702914467L);
                String clientId = App.this.getSecurityClient().engine.credentialStore.load().getClientId();
                k_2.d(strA2, "name");
                k_2.d(clientId, "value");
                headersBuilder.g(strA2, clientId);
                String strA3 = EncodedStrings.decode(-149205753241507L);
                String implementationVersion = App.this.getSecurityClient().engine.credentialStore.load().getClientSignature();
                k_2.d(strA3, "name");
                k_2.d(implementationVersion, "value");
                headersBuilder.g(strA3, implementationVersion);
                // The url check comes after the headers are built; a null url throws
                // IllegalStateException with the message "url == null".
                if (url == null) {
                    throw new IllegalStateException("url == null".toString());
                }
                m.y headers = headersBuilder.d();
                // Tags, url, method and body are carried over, so the forwarded request differs
                // from the original only in its headers.
                Map immutableTags = m.o0.c_2.E(tags);
                return chain.a(new g0(url, method, headers, body, immutableTags));
            }
        });
        e0 client = new e0(clientBuilder);
        // A cache is attached only when the client has none: 10485760 bytes, that is 10 MiB, kept
        // in "cache_an" under the app's cache directory.
        if (client.o == null) {
            e0.a cacheBuilder = client.b();
            File cacheDir = getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "cache_an");
            cacheBuilder.k = new d(file, 10485760);
            client = new e0(cacheBuilder);
        }
        // Kept in a static field, so the configured client outlives this method.
        b.c.g.d.a_4 = client;
        b.c.g.b_2.b();
        // Double-checked creation: the second null test inside the lock keeps two threads from
        // both creating the instance.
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
        // Runs after super.attachBaseContext, so the application already has its base context when
        // passed on.
        h.t.a.f(this);
    }

    /**
     * Throws rather than return null while dependencies is unset.
     */
    public final EncryptedPreferencesStore getDependencies() {
        EncryptedPreferencesStore encryptedPreferencesStore = this.dependencies;
        if (encryptedPreferencesStore != null) {
            return encryptedPreferencesStore;
        }
        k_2.h(EncodedStrings.decode(-144133396864931L));
        throw null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        k_2.d(activity, EncodedStrings.decode(-148471313833891L));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        k_2.d(activity, EncodedStrings.decode(-148690357165987L));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        k_2.d(activity, EncodedStrings.decode(-141603661127587L));
        // Only resume updates currentActivity; the other callbacks just check their arguments.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        k_2.d(activity, EncodedStrings.decode(-141573596356515L));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        k_2.d(activity, EncodedStrings.decode(-148535738343331L));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        k_2.d(activity, EncodedStrings.decode(-148595867885475L));
        k_2.d(bundle, EncodedStrings.decode(-148565803114403L));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        k_2.d(activity, EncodedStrings.decode(-148625932656547L));
    }
}
