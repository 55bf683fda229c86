package app.scanner;

import javax.inject.Provider;

/**
 * Each get builds a new BaseUrlProvider from the current decoder. AppComponent passes this factory
 * through DoubleCheck.provider.
 */
public final class BaseUrlProviderFactory implements dagger.internal.Factory {
  public final Provider<StringDecoder> stringDecoderProvider;

  public BaseUrlProviderFactory(Provider<StringDecoder> stringDecoderProvider) {
    this.stringDecoderProvider = stringDecoderProvider;
  }

  @java.lang.Override()
  @org.jetbrains.annotations.NotNull()
  public app.scanner.BaseUrlProvider get() {
    return new BaseUrlProvider(stringDecoderProvider.get());
  }
}
