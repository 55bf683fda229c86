package app.scanner;

import k.a.a;

/**
 * Each get builds a new BaseUrlProvider from the current decoder. AppComponent passes this factory
 * through i.c.a.b.
 */
public final class BaseUrlProviderFactory implements i.c.b_2 {
  public final a<StringDecoder> stringDecoderProvider;

  public BaseUrlProviderFactory(a<StringDecoder> stringDecoderProvider) {
    this.stringDecoderProvider = stringDecoderProvider;
  }

  @java.lang.Override()
  @org.jetbrains.annotations.NotNull()
  public app.scanner.BaseUrlProvider get() {
    StringDecoder stringDecoder = stringDecoderProvider.get();
    return new BaseUrlProvider(stringDecoder);
  }
}
