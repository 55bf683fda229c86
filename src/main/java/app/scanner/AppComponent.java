/*
 * Wires the application's object graph and injects the App and fourteen activity types. The
 * constructor fills the shared provider fields once, and most of them are cached by DoubleCheck so
 * each yields one object per component. inject(Object) passes the App to injectApp, which sets its
 * fields from those providers. activityInjectorMap gives each activity class a factory provider,
 * and the factory classes here cast the activity and build a per-activity injector whose inject
 * sets the activity's fields. Every injector reads the component's provider fields, which the
 * constructor fills before anything can call inject.
 */
package app.scanner;

import android.content.Context;

import app.databinding.ContextFactory;
import app.databinding.ContextHolder;
import app.identity.SecurityClient;
import b.a.a.a.a.scanner.OcrEngine;
import app.qualalin.QualaLinModule;
import app.qualalin.QualaLinServiceFactory;
import app.qualalin.OcrEngineFactory;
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

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class AppComponent implements AndroidInjector {
  /**
   * Each of the fourteen factory-provider fields is built with a reference to this component, and
   * activityInjectorMap hands it out under its activity class. Java runs field initializers before
   * the constructor body, so these fields exist before initialize starts. Adding an activity means
   * adding a field here, a put in activityInjectorMap and a new expected size there.
   */
  public Provider<Object> splashFactory = new SplashInjectorFactoryProvider(this);

  public Provider<Object> offlineFactory = new OfflineInjectorFactoryProvider(this);

  public Provider<Object> welcomeFactory = new WelcomeInjectorFactoryProvider(this);

  public Provider<Object> codeInputFactory = new CodeInputInjectorFactoryProvider(this);

  public Provider<Object> preferencesFactory = new PreferencesInjectorFactoryProvider(this);

  public Provider<Object> scanSessionFactory = new ScanSessionInjectorFactoryProvider(this);

  public Provider<Object> versionCheckFactory = new VersionCheckInjectorFactoryProvider(this);

  public Provider<Object> confirmationFactory = new ConfirmationInjectorFactoryProvider(this);

  public Provider<Object> serverErrorFactory = new ServerErrorInjectorFactoryProvider(this);

  public Provider<Object> securityAlertFactory = new SecurityAlertInjectorFactoryProvider(this);

  public Provider<Object> qualaLinFactory = new QualaLinInjectorFactoryProvider(this);

  public Provider<Object> qrNotRecognizedFactory = new QrNotRecognizedInjectorFactoryProvider(this);

  public Provider<Object> invalidQrFactory = new InvalidQrInjectorFactoryProvider(this);

  public Provider<Object> scanErrorFactory = new ScanErrorInjectorFactoryProvider(this);

  /**
   * The fields from here down are null until initialize assigns them. Every injector class below
   * reads them at inject time.
   */
  public Provider<App> appProvider;

  public Provider<Context> contextProvider;

  public Provider<NetworkSecurityService> networkSecurityServiceProvider;

  public Provider<NetworkErrorCallback> networkErrorCallbackProvider;

  public Provider<SslPinningErrorListener> sslPinningErrorListenerProvider;

  public Provider<KeystoreEncryptor> keystoreEncryptorProvider;

  public Provider<EncryptedPreferencesStore> preferencesStoreProvider;

  public Provider<ContextHolder> appContextHolderProvider;

  public Provider<SecurityClient> securityClientProvider;

  public Provider<BaseUrlProvider> baseUrlProvider;

  public Provider<StringTransformer> urlResolverProvider;

  public Provider<ScannerService> scannerServiceProvider;

  public Provider<InvoicePatterns> invoicePatternsProvider;

  public Provider<OcrEngine> ocrEngineProvider;

  public Provider<FlashSettings> flashSettingsProvider;

  // the last argument only marks the generated constructor and is never read
  public AppComponent(
      AppModule appModule,
      BackendModule networkModule,
      QualaLinModule qualaLinModule,
      App appArg,
      SplashInjectorFactoryProvider unused) {
    // No field keeps the three modules themselves. Later calls reach them only through the
    // providers that initialize builds from them.
    initialize(appModule, networkModule, qualaLinModule, appArg);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModule,
      final BackendModule networkModule,
      final QualaLinModule qualaLinModule,
      final App appArg) {
    // InstanceFactory.create rejects a null instance, so appArg must not be null. Each get()
    // returns that same App, which the context and security client providers are built from.
    this.appProvider = InstanceFactory.create(appArg);
    // contextProvider, securityClientProvider and urlResolverProvider are assigned directly. Every
    // other factory in this method is passed through DoubleCheck.provider first.
    this.contextProvider = new ContextProvider(appModule, appProvider);
    // Because this provider is cached, the network error callback and the pinning listener below
    // are built from one shared network security service provider rather than two.
    this.networkSecurityServiceProvider =
        DoubleCheck.provider(new SecurityServiceProvider(contextProvider));
    this.networkErrorCallbackProvider =
        DoubleCheck.provider(new NetworkErrorCallbackProvider(networkSecurityServiceProvider));
    this.sslPinningErrorListenerProvider =
        DoubleCheck.provider(new SslPinningErrorListener_Factory(networkSecurityServiceProvider));
    // The encryptor must be assigned before the preferences store, because PreferencesStoreFactory
    // takes its provider as an argument.
    this.keystoreEncryptorProvider =
        DoubleCheck.provider(new KeystoreEncryptor_Factory(contextProvider));
    this.preferencesStoreProvider =
        DoubleCheck.provider(
            new PreferencesStoreFactory(
                contextProvider, keystoreEncryptorProvider));
    // This cached holder is the one the Splash activity and the Offline controller provider
    // receive.
    this.appContextHolderProvider = DoubleCheck.provider(new ContextFactory(contextProvider));
    // Whether two get() calls return the same client is decided entirely by
    // SecurityClientProvider. The CodeInput and VersionCheck injectors read this field.
    this.securityClientProvider =
        new SecurityClientProvider(appModule, appProvider);
    // BaseUrlProviderFactory builds a new BaseUrlProvider on each get(). The DoubleCheck wrapper
    // limits that to one BaseUrlProvider per component.
    this.baseUrlProvider =
        DoubleCheck.provider(
            new BaseUrlProviderFactory(
                StringDecoderProvider.Holder.INSTANCE));
    // Only the resolver itself is uncached. The base URL provider it is given is the cached one
    // above.
    this.urlResolverProvider = new UrlResolverProvider(networkModule, baseUrlProvider);
    // This needs the url resolver, the preferences store and the network security service, so it
    // must come after all three. StringDecoderProvider.Holder.INSTANCE is the same object given
    // to BaseUrlProviderFactory above.
    this.scannerServiceProvider =
        DoubleCheck.provider(
            new ScannerServiceFactory(
                urlResolverProvider,
                preferencesStoreProvider,
                StringDecoderProvider.Holder.INSTANCE,
                networkSecurityServiceProvider));
    // The invoice patterns must be assigned before the OCR engine, because OcrEngineFactory takes
    // this provider as an argument.
    this.invoicePatternsProvider =
        DoubleCheck.provider(new QualaLinServiceFactory(qualaLinModule));
    this.ocrEngineProvider =
        DoubleCheck.provider(
            new OcrEngineFactory(
                qualaLinModule, contextProvider, invoicePatternsProvider));
    // Only QualaLinInjector reads this provider, together with the OCR engine.
    this.flashSettingsProvider =
        DoubleCheck.provider(new FlashSettingsFactory(contextProvider));
  }

  @Override
  public void inject(Object input) {
    // The cast means that passing anything other than an App throws ClassCastException before any
    // field is set.
    injectApp((App) input);
  }

  @SuppressWarnings("unchecked")
  public final DispatchingAndroidInjector<Object> activityInjectorMap() {
    // The 14 passed to newLinkedHashMapWithExpectedSize equals the number of entries put below.
    HashMap factoriesByClass =
        DaggerCollections.newLinkedHashMapWithExpectedSize(14);
    // The map keeps insertion order. Putting the same class twice would replace the earlier
    // factory and leave fewer entries than the expected size.
    factoriesByClass.put(SplashActivity.class, splashFactory);
    factoriesByClass.put(OfflineActivity.class, offlineFactory);
    factoriesByClass.put(WelcomeActivity.class, welcomeFactory);
    factoriesByClass.put(CodeInputActivity.class, codeInputFactory);
    factoriesByClass.put(PreferencesActivity.class, preferencesFactory);
    factoriesByClass.put(ScanSessionActivity.class, scanSessionFactory);
    factoriesByClass.put(VersionCheckActivity.class, versionCheckFactory);
    factoriesByClass.put(ConfirmationActivity.class, confirmationFactory);
    factoriesByClass.put(ServerErrorActivity.class, serverErrorFactory);
    factoriesByClass.put(SecurityAlertActivity.class, securityAlertFactory);
    factoriesByClass.put(
        QualaLinScannerActivity.class, qualaLinFactory);
    factoriesByClass.put(
        QrCodeNotRecognizedActivity.class, qrNotRecognizedFactory);
    factoriesByClass.put(InvalidQrInvoiceActivity.class, invalidQrFactory);
    factoriesByClass.put(ScanErrorActivity.class, scanErrorFactory);

    // The result is unmodifiable, so holders of it cannot add or replace entries. The second map
    // given to the dispatching injector is always empty.
    Map injectorFactories = factoriesByClass.isEmpty()
        ? Collections.emptyMap()
        : Collections.unmodifiableMap(factoriesByClass);
    // The second map is for injectors keyed by class name. None are registered, so lookups rely on
    // the class keys only.
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
  }

  /**
   * Each get() runs at injection time, not when the component is built. androidInjector receives
   * a freshly built map.
   */
  private App injectApp(App instance) {
    // The first get() on each cached provider builds its object, and later calls return the same
    // one. The first injectApp call therefore creates the callback, the listener and the
    // preferences store, and activities later share that store.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
    instance.eventListener = networkErrorCallbackProvider.get();
    instance.sslPinningErrorListener = sslPinningErrorListenerProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
    return instance;
  }

  /**
   * Same shape as every factory class below. create(Object) casts its input to the activity type
   * and returns a new injector, so an input of another type throws ClassCastException. The
   * constructor argument is not read.
   */
  public final class SplashInjectorFactory implements AndroidInjector.Factory {
    public SplashInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      // The cast sits inside create, so a wrong activity type fails when the injector is
      // requested, before any injection starts.
      return new SplashInjector((SplashActivity) input);
    }
  }

  /**
   * Holds no state. The activity given to the constructor is dropped, and inject(Object) fills
   * whatever activity it is passed.
   */
  public final class SplashInjector implements AndroidInjector {
    public SplashInjector(SplashActivity ignoredInstance) {
    }

    @Override
    public void inject(Object input) {
      injectSplashActivity((SplashActivity) input);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // The field named connectivityService receives the cached ContextHolder, the same instance
      // the Offline controller provider is given.
      instance.connectivityService = appContextHolderProvider.get();
      instance.preferencesStore = preferencesStoreProvider.get();
      return instance;
    }
  }

  public final class OfflineInjectorFactory implements AndroidInjector.Factory {
    public OfflineInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      // A new AppModule is created for each injector and never shared. The Welcome,
      // ServerError and ScanError factories do the same with their modules.
      return new OfflineInjector(new AppModule(), (OfflineActivity) input, null);
    }
  }

  public final class OfflineInjector implements AndroidInjector {
    public Provider<OfflineActivity> instanceProvider;

    public Provider<ConfirmAction> viewModelProvider;

    public OfflineInjector(AppModule offlineModule, OfflineActivity activity,
        SplashInjectorFactoryProvider unused) {
      // instanceProvider is fixed to the activity given to this constructor, not to the argument
      // later passed to inject(Object).
      this.instanceProvider = InstanceFactory.create(activity);
      // This provider is not cached, and the activity receives the provider itself rather than a
      // built object, so the activity decides when and how often get() runs.
      this.viewModelProvider =
          new OfflineControllerProvider(offlineModule, instanceProvider, appContextHolderProvider);
    }

    @Override
    public void inject(Object input) {
      injectOfflineActivity((OfflineActivity) input);
    }

    private OfflineActivity injectOfflineActivity(OfflineActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // Unlike the Splash injector, this one stores the per-injector provider on the activity
      // instead of calling get().
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class WelcomeInjectorFactory implements AndroidInjector.Factory {
    public WelcomeInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new WelcomeInjector(new WelcomeModule(), (WelcomeActivity) input, null);
    }
  }

  public final class WelcomeInjector implements AndroidInjector {
    public Provider<WelcomeActivity> instanceProvider;

    public Provider<ActivityScopedObject> viewModelProvider;

    public WelcomeInjector(WelcomeModule welcomeModule, WelcomeActivity activity,
        SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // Each get() on WelcomeViewModelProvider wraps the activity given to this constructor in a
      // new ActivityScopedObject, so repeated calls return distinct objects around the same
      // activity.
      this.viewModelProvider = new WelcomeViewModelProvider(welcomeModule, instanceProvider);
    }

    @Override
    public void inject(Object input) {
      injectWelcomeActivity((WelcomeActivity) input);
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // The store is the component-wide cached instance, identical to the one the App received in
      // injectApp.
      instance.preferencesStore = preferencesStoreProvider.get();
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class CodeInputInjectorFactory implements AndroidInjector.Factory {
    public CodeInputInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      // No module is created here, unlike the Offline, Welcome, ServerError and ScanError
      // factories.
      return new CodeInputInjector((CodeInputActivity) input, null);
    }
  }

  public final class CodeInputInjector implements AndroidInjector {
    public Provider<CodeInputActivity> instanceProvider;

    public Provider<CodeInputDialogHelper> delegateProvider;

    public Provider<ScanViewModel> viewModelProvider;

    public CodeInputInjector(CodeInputActivity activity, SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // Must be assigned before viewModelProvider, because CodeInputViewModelProvider takes it as
      // an argument.
      this.delegateProvider =
          DoubleCheck.provider(new CodeInputDialogHelper_Factory(instanceProvider, preferencesStoreProvider));
      // The view model provider is uncached, but the dialog helper it receives is cached per
      // injector. Every view model built through one injector therefore shares one helper, and a
      // new create call yields a new helper.
      this.viewModelProvider =
          new CodeInputViewModelProvider(
              instanceProvider,
              preferencesStoreProvider,
              securityClientProvider,
              scannerServiceProvider,
              delegateProvider);
    }

    @Override
    public void inject(Object input) {
      injectCodeInputActivity((CodeInputActivity) input);
    }

    private CodeInputActivity injectCodeInputActivity(CodeInputActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // Only the provider is assigned. The dialog helper, security client and scanner service are
      // not built until the activity calls get().
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class PreferencesInjectorFactory implements AndroidInjector.Factory {
    public PreferencesInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new PreferencesInjector((PreferencesActivity) input, null);
    }
  }

  public final class PreferencesInjector implements AndroidInjector {
    public Provider<PreferencesActivity> instanceProvider;

    public Provider<PreferencesPresenter> viewModelProvider;

    public PreferencesInjector(PreferencesActivity activity, SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // This provider is not cached. The activity stores it in a field named preferencesViewModel.
      this.viewModelProvider = new PreferencesPresenterFactory(instanceProvider);
    }

    @Override
    public void inject(Object input) {
      injectPreferencesActivity((PreferencesActivity) input);
    }

    private PreferencesActivity injectPreferencesActivity(PreferencesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.preferencesViewModel = viewModelProvider;
      return instance;
    }
  }

  public final class ScanSessionInjectorFactory implements AndroidInjector.Factory {
    public ScanSessionInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new ScanSessionInjector((ScanSessionActivity) input);
    }
  }

  public final class ScanSessionInjector implements AndroidInjector {
    /**
     * Holds no per-activity providers. Injection sets only the android injector and the shared
     * preferences store.
     */
    public ScanSessionInjector(ScanSessionActivity ignoredInstance) {
    }

    @Override
    public void inject(Object input) {
      injectScanSessionActivity((ScanSessionActivity) input);
    }

    private ScanSessionActivity injectScanSessionActivity(ScanSessionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.preferencesStore = preferencesStoreProvider.get();
      return instance;
    }
  }

  public final class VersionCheckInjectorFactory implements AndroidInjector.Factory {
    public VersionCheckInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new VersionCheckInjector((VersionCheckActivity) input, null);
    }
  }

  public final class VersionCheckInjector implements AndroidInjector {
    public Provider<VersionCheckActivity> instanceProvider;

    public Provider<VersionCheckViewModel> viewModelProvider;

    public VersionCheckInjector(VersionCheckActivity activity, SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // Among the screen view models, only this one and the confirmation view model are passed
      // through DoubleCheck.provider.
      this.viewModelProvider =
          DoubleCheck.provider(new VersionCheckViewModelFactory(instanceProvider, securityClientProvider));
    }

    @Override
    public void inject(Object input) {
      injectVersionCheckActivity((VersionCheckActivity) input);
    }

    private VersionCheckActivity injectVersionCheckActivity(VersionCheckActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class ConfirmationInjectorFactory implements AndroidInjector.Factory {
    public ConfirmationInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new ConfirmationInjector((ConfirmationActivity) input, null);
    }
  }

  public final class ConfirmationInjector implements AndroidInjector {
    public Provider<ConfirmationActivity> instanceProvider;

    public Provider<ConfirmationViewModel> viewModelProvider;

    public ConfirmationInjector(ConfirmationActivity activity, SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // As with the version check, the cached view model is scoped to this injector. The scanner
      // service it receives is the component-wide cached one.
      this.viewModelProvider =
          DoubleCheck.provider(new ConfirmationViewModelProvider(instanceProvider, scannerServiceProvider));
    }

    @Override
    public void inject(Object input) {
      injectConfirmationActivity((ConfirmationActivity) input);
    }

    private ConfirmationActivity injectConfirmationActivity(ConfirmationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.confirmationViewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class ServerErrorInjectorFactory implements AndroidInjector.Factory {
    public ServerErrorInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      // The ServerErrorModule is passed only into this injector's view model provider.
      return new ServerErrorInjector(new ServerErrorModule(), (ServerErrorActivity) input, null);
    }
  }

  public final class ServerErrorInjector implements AndroidInjector {
    public Provider<ServerErrorActivity> instanceProvider;

    public Provider<ServerErrorViewModel> viewModelProvider;

    public ServerErrorInjector(ServerErrorModule serverErrorModule, ServerErrorActivity activity,
        SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // This provider is uncached and takes the module and the activity held by instanceProvider.
      this.viewModelProvider = new ServerErrorViewModelProvider(serverErrorModule, instanceProvider);
    }

    @Override
    public void inject(Object input) {
      injectServerErrorActivity((ServerErrorActivity) input);
    }

    private ServerErrorActivity injectServerErrorActivity(ServerErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class SecurityAlertInjectorFactory implements AndroidInjector.Factory {
    public SecurityAlertInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new SecurityAlertInjector((SecurityAlertActivity) input, null);
    }
  }

  public final class SecurityAlertInjector implements AndroidInjector {
    public Provider<SecurityAlertActivity> instanceProvider;

    public Provider<SecurityAlertHolder> viewModelProvider;

    public SecurityAlertInjector(SecurityAlertActivity activity, SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // This provider is not cached. The activity receives the provider and decides when to build
      // the holder.
      this.viewModelProvider = new SecurityAlertHolderProvider(instanceProvider);
    }

    @Override
    public void inject(Object input) {
      injectSecurityAlertActivity((SecurityAlertActivity) input);
    }

    private SecurityAlertActivity injectSecurityAlertActivity(SecurityAlertActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.viewModelProvider = viewModelProvider;
      return instance;
    }
  }

  public final class QualaLinInjectorFactory implements AndroidInjector.Factory {
    public QualaLinInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new QualaLinInjector((QualaLinScannerActivity) input);
    }
  }

  public final class QualaLinInjector implements AndroidInjector {
    /**
     * Holds no per-activity providers. Both fields it sets come from component-wide caches, so
     * every scanner activity gets the same OCR engine and flash settings.
     */
    public QualaLinInjector(QualaLinScannerActivity ignoredInstance) {
    }

    @Override
    public void inject(Object input) {
      injectQualaLinScannerActivity((QualaLinScannerActivity) input);
    }

    private QualaLinScannerActivity injectQualaLinScannerActivity(QualaLinScannerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      instance.ocrEngine = ocrEngineProvider.get();
      instance.flashSettings = flashSettingsProvider.get();
      return instance;
    }
  }

  public final class QrNotRecognizedInjectorFactory implements AndroidInjector.Factory {
    public QrNotRecognizedInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new QrNotRecognizedInjector((QrCodeNotRecognizedActivity) input, null);
    }
  }

  public final class QrNotRecognizedInjector implements AndroidInjector {
    public Provider<QrCodeNotRecognizedActivity> instanceProvider;

    public QrNotRecognizedInjector(QrCodeNotRecognizedActivity activity,
        SplashInjectorFactoryProvider unused) {
      // Only the activity provider is kept. The controller is built inside inject rather than
      // here.
      this.instanceProvider = InstanceFactory.create(activity);
    }

    @Override
    public void inject(Object input) {
      injectQrCodeNotRecognizedActivity((QrCodeNotRecognizedActivity) input);
    }

    private QrCodeNotRecognizedActivity injectQrCodeNotRecognizedActivity(
        QrCodeNotRecognizedActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // A new controller is built on every inject call. DoubleCheck.lazy lets the controller fetch
      // the activity on demand and keeps the first result.
      instance.controller = new QrCodeNotRecognizedController(DoubleCheck.lazy(instanceProvider));
      return instance;
    }
  }

  public final class InvalidQrInjectorFactory implements AndroidInjector.Factory {
    public InvalidQrInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new InvalidQrInjector((InvalidQrInvoiceActivity) input, null);
    }
  }

  public final class InvalidQrInjector implements AndroidInjector {
    public Provider<InvalidQrInvoiceActivity> instanceProvider;

    public InvalidQrInjector(InvalidQrInvoiceActivity activity, SplashInjectorFactoryProvider unused) {
      // As with the QR-not-recognized injector, only the activity provider is kept, and the
      // controller is built per inject call.
      this.instanceProvider = InstanceFactory.create(activity);
    }

    @Override
    public void inject(Object input) {
      injectInvalidQrInvoiceActivity((InvalidQrInvoiceActivity) input);
    }

    private InvalidQrInvoiceActivity injectInvalidQrInvoiceActivity(
        InvalidQrInvoiceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // The Lazy passed to the controller returns the activity held by instanceProvider, fetched
      // once and then cached.
      instance.controller = new InvalidQrInvoiceController(DoubleCheck.lazy(instanceProvider));
      return instance;
    }
  }

  public final class ScanErrorInjectorFactory implements AndroidInjector.Factory {
    public ScanErrorInjectorFactory(SplashInjectorFactoryProvider unused) {
    }

    @Override
    public AndroidInjector create(Object input) {
      return new ScanErrorInjector(new ScanErrorModule(), (ScanErrorActivity) input, null);
    }
  }

  public final class ScanErrorInjector implements AndroidInjector {
    public Provider<ScanErrorActivity> instanceProvider;

    public Provider<ActivityRouter> routerProvider;

    public ScanErrorInjector(ScanErrorModule scanErrorModule, ScanErrorActivity activity,
        SplashInjectorFactoryProvider unused) {
      this.instanceProvider = InstanceFactory.create(activity);
      // The router provider is uncached and is given to the activity unbuilt through its
      // routerProvider field.
      this.routerProvider = new ScanErrorRouterFactory(scanErrorModule, instanceProvider);
    }

    @Override
    public void inject(Object input) {
      injectScanErrorActivity((ScanErrorActivity) input);
    }

    private ScanErrorActivity injectScanErrorActivity(ScanErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
      // The activity receives the provider itself, so no router exists until the activity calls
      // get().
      instance.routerProvider = routerProvider;
      return instance;
    }
  }
}
