package app.scanner;

import android.content.Context;

import app.databinding.ContextFactory;
import app.databinding.ContextHolder;
import app.identity.SecurityClient;
import b.a.a.a.a.scanner.OcrEngine;
import app.qualalin.QualaLinModule;
import app.qualalin.QualaLinServiceFactory;
import app.qualalin.QualaLinViewModelFactory;
import app.settings.FlashSettings;
import app.settings.FlashSettingsFactory;
import app.payment.model.InvoicePatterns;
import app.payment.slip.scan.ActivityRouter;
import app.payment.slip.scan.InvalidQrInvoiceController;
import app.payment.slip.scan.QrCodeNotRecognizedController;
import app.payment.slip.scan.ScanErrorModule;
import app.payment.slip.scan.ScanErrorRouterFactory;

import com.velritor.rch.scanner.App;
import com.velritor.rch.scanner.CodeInputActivity;
import com.velritor.rch.scanner.ConfirmationActivity;
import com.velritor.rch.scanner.OfflineActivity;
import com.velritor.rch.scanner.PreferencesActivity;
import com.velritor.rch.scanner.ScanSessionActivity;
import com.velritor.rch.scanner.SecurityAlertActivity;
import com.velritor.rch.scanner.ServerErrorActivity;
import com.velritor.rch.scanner.SplashActivity;
import com.velritor.rch.scanner.VersionCheckActivity;
import com.velritor.rch.scanner.WelcomeActivity;
import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;
import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app-wide object graph once, in the constructor. It then fills the fields of App and
 * of each activity listed in activityInjectorMap. Every activity injector is an inner class, so it
 * reads the app-wide providers of this component instance.
 */
public final class AppComponent implements i.b.a {
  /**
   * Field initialisers run before the constructor body calls initialize. When these fourteen
   * entries are created, every app-wide provider field below is therefore still null.
   */
  public k.a.a<Object> splashFactory = new SplashInjectorProvider(this);

  public k.a.a<Object> offlineFactory = new OfflineInjectorProvider(this);

  public k.a.a<Object> welcomeFactory = new WelcomeInjectorProvider(this);

  public k.a.a<Object> codeInputFactory = new CodeInputInjectorProvider(this);

  public k.a.a<Object> preferencesFactory = new PreferencesInjectorProvider(this);

  public k.a.a<Object> scanSessionFactory = new ScanSessionInjectorProvider(this);

  public k.a.a<Object> versionCheckFactory = new VersionCheckInjectorProvider(this);

  public k.a.a<Object> confirmationFactory = new ConfirmationInjectorProvider(this);

  public k.a.a<Object> serverErrorFactory = new ServerErrorInjectorProvider(this);

  public k.a.a<Object> securityAlertFactory = new SecurityAlertInjectorProvider(this);

  public k.a.a<Object> qualaLinFactory = new QualaLinInjectorProvider(this);

  public k.a.a<Object> qrNotRecognizedFactory = new QrNotRecognizedInjectorProvider(this);

  public k.a.a<Object> invalidQrFactory = new InvalidQrInjectorProvider(this);

  public k.a.a<Object> scanErrorFactory = new ScanErrorInjectorProvider(this);

  public k.a.a<App> appProvider;

  public k.a.a<Context> contextProvider;

  public k.a.a<NetworkSecurityService> networkSecurityServiceProvider;

  public k.a.a<NetworkErrorCallback> networkErrorCallbackProvider;

  public k.a.a<SslPinningErrorListener> sslPinningErrorListenerProvider;

  public k.a.a<KeystoreEncryptor> keystoreEncryptorProvider;

  public k.a.a<EncryptedPreferencesStore> preferencesStoreProvider;

  public k.a.a<ContextHolder> appContextHolderProvider;

  public k.a.a<SecurityClient> securityClientProvider;

  public k.a.a<BaseUrlProvider> baseUrlProvider;

  public k.a.a<UrlResolver> urlResolverProvider;

  public k.a.a<ScannerService> scannerServiceProvider;

  public k.a.a<InvoicePatterns> invoicePatternsProvider;

  public k.a.a<OcrEngine> ocrEngineProvider;

  public k.a.a<FlashSettings> flashSettingsProvider;

  // the last argument only marks the generated constructor and is never read
  public AppComponent(
      AppModule appModule,
      NetworkModule networkModule,
      QualaLinModule qualaLinModule,
      App appArg,
      SplashInjectorProvider unused) {
    initialize(appModule, networkModule, qualaLinModule, appArg);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModule,
      final NetworkModule networkModule,
      final QualaLinModule qualaLinModule,
      final App appArg) {
    // Order matters throughout this method. Each provider is built from providers assigned above
    // it, and a field read before its assignment is still null. Moving a line above one it depends
    // on hands null to a factory constructor.
    this.appProvider = i.c.c_2.a(appArg);
    // contextProvider, securityClientProvider and urlResolverProvider are assigned directly. Every
    // other factory in this method is passed through i.c.a.b first.
    this.contextProvider = new AppProvider(appModule, appProvider);
    this.networkSecurityServiceProvider =
        i.c.a.b(new NetworkSecurityServiceFactory(contextProvider));
    this.networkErrorCallbackProvider =
        i.c.a.b(new NetworkErrorCallbackProvider(networkSecurityServiceProvider));
    this.sslPinningErrorListenerProvider =
        i.c.a.b(new SslPingingErrorListener_Factory(networkSecurityServiceProvider));
    this.keystoreEncryptorProvider =
        i.c.a.b(new KeystoreEncryptor_Factory(contextProvider));
    this.preferencesStoreProvider =
        i.c.a.b(
            new PreferencesStoreFactory(
                contextProvider, keystoreEncryptorProvider));
    this.appContextHolderProvider = i.c.a.b(new ContextFactory(contextProvider));
    this.securityClientProvider =
        new SecurityManagerProvider(appModule, appProvider);
    this.baseUrlProvider =
        i.c.a.b(
            new BaseUrlProviderFactory(
                InstanceProvider.InstanceHolder.INSTANCE));
    this.urlResolverProvider = new UrlResolverProvider(networkModule, baseUrlProvider);
    // This needs the url resolver, the preferences store and the network security service, so it
    // must come after all three. InstanceProvider.InstanceHolder.INSTANCE is the same object given
    // to BaseUrlProviderFactory above.
    this.scannerServiceProvider =
        i.c.a.b(
            new ScanControllerFactory(
                urlResolverProvider,
                preferencesStoreProvider,
                InstanceProvider.InstanceHolder.INSTANCE,
                networkSecurityServiceProvider));
    this.invoicePatternsProvider =
        i.c.a.b(new QualaLinServiceFactory(qualaLinModule));
    // Takes invoicePatternsProvider as an argument, so it must stay after the assignment above.
    this.ocrEngineProvider =
        i.c.a.b(
            new QualaLinViewModelFactory(
                qualaLinModule, contextProvider, invoicePatternsProvider));
    this.flashSettingsProvider =
        i.c.a.b(new FlashSettingsFactory(contextProvider));
  }

  /**
   * Entry point for filling App. Any argument that is not an App throws ClassCastException at the
   * cast.
   */
  @Override
  public void a(Object input) {
    injectApp((App) input);
  }

  /**
   * Builds a new map on every call, so App and each activity get their own map object. Adding an
   * activity needs three things: a factory field, an injector factory class, and a put here.
   */
  @SuppressWarnings("unchecked")
  public final i.b.c_2<Object> activityInjectorMap() {
    // The 14 passed to X equals the number of entries put below.
    HashMap mapOfClassOfAndProviderOfObject =
        b.d.b.d.i0.h_2.X(14);
    mapOfClassOfAndProviderOfObject.put(SplashActivity.class, splashFactory);
    mapOfClassOfAndProviderOfObject.put(OfflineActivity.class, offlineFactory);
    mapOfClassOfAndProviderOfObject.put(WelcomeActivity.class, welcomeFactory);
    mapOfClassOfAndProviderOfObject.put(CodeInputActivity.class, codeInputFactory);
    mapOfClassOfAndProviderOfObject.put(PreferencesActivity.class, preferencesFactory);
    mapOfClassOfAndProviderOfObject.put(ScanSessionActivity.class, scanSessionFactory);
    mapOfClassOfAndProviderOfObject.put(VersionCheckActivity.class, versionCheckFactory);
    mapOfClassOfAndProviderOfObject.put(ConfirmationActivity.class, confirmationFactory);
    mapOfClassOfAndProviderOfObject.put(ServerErrorActivity.class, serverErrorFactory);
    mapOfClassOfAndProviderOfObject.put(SecurityAlertActivity.class, securityAlertFactory);
    mapOfClassOfAndProviderOfObject.put(
        QualaLinScannerActivity.class, qualaLinFactory);
    mapOfClassOfAndProviderOfObject.put(
        QrCodeNotRecognizedActivity.class, qrNotRecognizedFactory);
    mapOfClassOfAndProviderOfObject.put(InvalidQrInvoiceActivity.class, invalidQrFactory);
    mapOfClassOfAndProviderOfObject.put(ScanErrorActivity.class, scanErrorFactory);

    // The result is unmodifiable, so holders of it cannot add or replace entries. The second map
    // given to i.b.c_2 is always empty.
    Map injectorFactories = mapOfClassOfAndProviderOfObject.isEmpty()
        ? Collections.emptyMap()
        : Collections.unmodifiableMap(mapOfClassOfAndProviderOfObject);
    return new i.b.c_2<Object>(injectorFactories, Collections.emptyMap());
  }

  /**
   * Each get() runs at injection time, not when the component is built. activityInjector receives
   * a freshly built map.
   */
  private App injectApp(App instance) {
    instance.activityInjector = activityInjectorMap();
    instance.networkErrorCallback = networkErrorCallbackProvider.get();
    instance.sslPinningErrorListener = sslPinningErrorListenerProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
    return instance;
  }

  /**
   * Same shape as every factory class below. a(Object) casts its input to the activity type and
   * returns a new injector, so an input of another type throws ClassCastException. The constructor
   * argument is not read.
   */
  public final class SplashInjectorFactory implements i.b.a.a_2 {
    public SplashInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new SplashInjector((SplashActivity) input);
    }
  }

  /**
   * Holds no state. The activity given to the constructor is dropped, and a(Object) fills whatever
   * activity it is passed.
   */
  public final class SplashInjector implements i.b.a {
    public SplashInjector(SplashActivity ignoredInstance) {
    }

    @Override
    public void a(Object input) {
      injectSplashActivity((SplashActivity) input);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.contextHolder = appContextHolderProvider.get();
      instance.preferencesStore = preferencesStoreProvider.get();
      return instance;
    }
  }

  public final class OfflineInjectorFactory implements i.b.a.a_2 {
    public OfflineInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      // A new OfflineModule is created for each injector and never shared. The Welcome,
      // ServerError and ScanError factories do the same with their modules.
      return new OfflineInjector(new OfflineModule(), (OfflineActivity) input, null);
    }
  }

  public final class OfflineInjector implements i.b.a {
    public k.a.a<OfflineActivity> instanceProvider;

    public k.a.a<OfflineViewModel> viewModelProvider;

    public OfflineInjector(OfflineModule offlineModule, OfflineActivity activity,
        SplashInjectorProvider unused) {
      // instanceProvider is fixed to the activity given to this constructor, not to the argument
      // later passed to a(Object).
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider =
          new OfflineViewModelFactory(offlineModule, instanceProvider, appContextHolderProvider);
    }

    @Override
    public void a(Object input) {
      injectOfflineActivity((OfflineActivity) input);
    }

    private OfflineActivity injectOfflineActivity(OfflineActivity instance) {
      instance.androidInjector = activityInjectorMap();
      // The activity receives the provider itself, not a built view model.
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class WelcomeInjectorFactory implements i.b.a.a_2 {
    public WelcomeInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new WelcomeInjector(new ScanFlowConstants(), (WelcomeActivity) input, null);
    }
  }

  public final class WelcomeInjector implements i.b.a {
    public k.a.a<WelcomeActivity> instanceProvider;

    public k.a.a<ActivityScopedObject> viewModelProvider;

    public WelcomeInjector(ScanFlowConstants welcomeModule, WelcomeActivity activity,
        SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider = new WelcomeViewModelProvider(welcomeModule, instanceProvider);
    }

    @Override
    public void a(Object input) {
      injectWelcomeActivity((WelcomeActivity) input);
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.preferencesStore = preferencesStoreProvider.get();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class CodeInputInjectorFactory implements i.b.a.a_2 {
    public CodeInputInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new CodeInputInjector((CodeInputActivity) input, null);
    }
  }

  public final class CodeInputInjector implements i.b.a {
    public k.a.a<CodeInputActivity> instanceProvider;

    public k.a.a<CodeInputDelegate> delegateProvider;

    public k.a.a<CodeInputViewModel> viewModelProvider;

    public CodeInputInjector(CodeInputActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      // Must be assigned before viewModelProvider, because CodeInputViewModelFactory takes it as
      // an argument.
      this.delegateProvider =
          i.c.a.b(new CodeInputDelegateFactory(instanceProvider, preferencesStoreProvider));
      this.viewModelProvider =
          new CodeInputViewModelFactory(
              instanceProvider,
              preferencesStoreProvider,
              securityClientProvider,
              scannerServiceProvider,
              delegateProvider);
    }

    @Override
    public void a(Object input) {
      injectCodeInputActivity((CodeInputActivity) input);
    }

    private CodeInputActivity injectCodeInputActivity(CodeInputActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class PreferencesInjectorFactory implements i.b.a.a_2 {
    public PreferencesInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new PreferencesInjector((PreferencesActivity) input, null);
    }
  }

  public final class PreferencesInjector implements i.b.a {
    public k.a.a<PreferencesActivity> instanceProvider;

    public k.a.a<PreferencesViewModel> viewModelProvider;

    public PreferencesInjector(PreferencesActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider = new PreferencesViewModelFactory(instanceProvider);
    }

    @Override
    public void a(Object input) {
      injectPreferencesActivity((PreferencesActivity) input);
    }

    private PreferencesActivity injectPreferencesActivity(PreferencesActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class ScanSessionInjectorFactory implements i.b.a.a_2 {
    public ScanSessionInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new ScanSessionInjector((ScanSessionActivity) input);
    }
  }

  public final class ScanSessionInjector implements i.b.a {
    public ScanSessionInjector(ScanSessionActivity ignoredInstance) {
    }

    @Override
    public void a(Object input) {
      injectScanSessionActivity((ScanSessionActivity) input);
    }

    private ScanSessionActivity injectScanSessionActivity(ScanSessionActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.preferencesStore = preferencesStoreProvider.get();
      return instance;
    }
  }

  public final class VersionCheckInjectorFactory implements i.b.a.a_2 {
    public VersionCheckInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new VersionCheckInjector((VersionCheckActivity) input, null);
    }
  }

  public final class VersionCheckInjector implements i.b.a {
    public k.a.a<VersionCheckActivity> instanceProvider;

    public k.a.a<VersionCheckViewModel> viewModelProvider;

    public VersionCheckInjector(VersionCheckActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      // Among the screen view models, only this one and the confirmation view model are passed
      // through i.c.a.b.
      this.viewModelProvider =
          i.c.a.b(new VersionCheckViewModelFactory(instanceProvider, securityClientProvider));
    }

    @Override
    public void a(Object input) {
      injectVersionCheckActivity((VersionCheckActivity) input);
    }

    private VersionCheckActivity injectVersionCheckActivity(VersionCheckActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class ConfirmationInjectorFactory implements i.b.a.a_2 {
    public ConfirmationInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new ConfirmationInjector((ConfirmationActivity) input, null);
    }
  }

  public final class ConfirmationInjector implements i.b.a {
    public k.a.a<ConfirmationActivity> instanceProvider;

    public k.a.a<ConfirmationViewModel> viewModelProvider;

    public ConfirmationInjector(ConfirmationActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider =
          i.c.a.b(new ConfirmationViewModelFactory(instanceProvider, scannerServiceProvider));
    }

    @Override
    public void a(Object input) {
      injectConfirmationActivity((ConfirmationActivity) input);
    }

    private ConfirmationActivity injectConfirmationActivity(ConfirmationActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class ServerErrorInjectorFactory implements i.b.a.a_2 {
    public ServerErrorInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new ServerErrorInjector(new ServerErrorModule(), (ServerErrorActivity) input, null);
    }
  }

  public final class ServerErrorInjector implements i.b.a {
    public k.a.a<ServerErrorActivity> instanceProvider;

    public k.a.a<ServerErrorViewModel> viewModelProvider;

    public ServerErrorInjector(ServerErrorModule serverErrorModule, ServerErrorActivity activity,
        SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider = new ServerErrorViewModelFactory(serverErrorModule, instanceProvider);
    }

    @Override
    public void a(Object input) {
      injectServerErrorActivity((ServerErrorActivity) input);
    }

    private ServerErrorActivity injectServerErrorActivity(ServerErrorActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class SecurityAlertInjectorFactory implements i.b.a.a_2 {
    public SecurityAlertInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new SecurityAlertInjector((SecurityAlertActivity) input, null);
    }
  }

  public final class SecurityAlertInjector implements i.b.a {
    public k.a.a<SecurityAlertActivity> instanceProvider;

    public k.a.a<SecurityAlertViewModel> viewModelProvider;

    public SecurityAlertInjector(SecurityAlertActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.viewModelProvider = new SecurityAlertViewModelFactory(instanceProvider);
    }

    @Override
    public void a(Object input) {
      injectSecurityAlertActivity((SecurityAlertActivity) input);
    }

    private SecurityAlertActivity injectSecurityAlertActivity(SecurityAlertActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class QualaLinInjectorFactory implements i.b.a.a_2 {
    public QualaLinInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new QualaLinInjector((QualaLinScannerActivity) input);
    }
  }

  public final class QualaLinInjector implements i.b.a {
    public QualaLinInjector(QualaLinScannerActivity ignoredInstance) {
    }

    @Override
    public void a(Object input) {
      injectQualaLinScannerActivity((QualaLinScannerActivity) input);
    }

    private QualaLinScannerActivity injectQualaLinScannerActivity(QualaLinScannerActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.ocrEngine = ocrEngineProvider.get();
      instance.flashSettings = flashSettingsProvider.get();
      return instance;
    }
  }

  public final class QrNotRecognizedInjectorFactory implements i.b.a.a_2 {
    public QrNotRecognizedInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new QrNotRecognizedInjector((QrCodeNotRecognizedActivity) input, null);
    }
  }

  public final class QrNotRecognizedInjector implements i.b.a {
    public k.a.a<QrCodeNotRecognizedActivity> instanceProvider;

    public QrNotRecognizedInjector(QrCodeNotRecognizedActivity activity,
        SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
    }

    @Override
    public void a(Object input) {
      injectQrCodeNotRecognizedActivity((QrCodeNotRecognizedActivity) input);
    }

    private QrCodeNotRecognizedActivity injectQrCodeNotRecognizedActivity(
        QrCodeNotRecognizedActivity instance) {
      instance.androidInjector = activityInjectorMap();
      // A new controller is created on every injection. It is built from this injector's
      // instanceProvider, not from the instance argument.
      instance.controller = new QrCodeNotRecognizedController(i.c.a.a(instanceProvider));
      return instance;
    }
  }

  public final class InvalidQrInjectorFactory implements i.b.a.a_2 {
    public InvalidQrInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new InvalidQrInjector((InvalidQrInvoiceActivity) input, null);
    }
  }

  public final class InvalidQrInjector implements i.b.a {
    public k.a.a<InvalidQrInvoiceActivity> instanceProvider;

    public InvalidQrInjector(InvalidQrInvoiceActivity activity, SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
    }

    @Override
    public void a(Object input) {
      injectInvalidQrInvoiceActivity((InvalidQrInvoiceActivity) input);
    }

    private InvalidQrInvoiceActivity injectInvalidQrInvoiceActivity(
        InvalidQrInvoiceActivity instance) {
      instance.androidInjector = activityInjectorMap();
      instance.controller = new InvalidQrInvoiceController(i.c.a.a(instanceProvider));
      return instance;
    }
  }

  public final class ScanErrorInjectorFactory implements i.b.a.a_2 {
    public ScanErrorInjectorFactory(SplashInjectorProvider unused) {
    }

    @Override
    public i.b.a a(Object input) {
      return new ScanErrorInjector(new ScanErrorModule(), (ScanErrorActivity) input, null);
    }
  }

  public final class ScanErrorInjector implements i.b.a {
    public k.a.a<ScanErrorActivity> instanceProvider;

    public k.a.a<ActivityRouter> routerProvider;

    public ScanErrorInjector(ScanErrorModule scanErrorModule, ScanErrorActivity activity,
        SplashInjectorProvider unused) {
      this.instanceProvider = i.c.c_2.a(activity);
      this.routerProvider = new ScanErrorRouterFactory(scanErrorModule, instanceProvider);
    }

    @Override
    public void a(Object input) {
      injectScanErrorActivity((ScanErrorActivity) input);
    }

    private ScanErrorActivity injectScanErrorActivity(ScanErrorActivity instance) {
      instance.androidInjector = activityInjectorMap();
      // The activity receives the router provider, not a built router.
      instance.routerProvider = routerProvider;
      return instance;
    }
  }
}
