package app.scanner;

import app.strings.EncodedStrings;

import java.net.URL;

/**
 * Builds request URLs from a base URL that stringDecoder decodes again on every call. Nothing is
 * kept between calls.
 */
public final class BaseUrlProvider implements StringTransformer {
  public final StringDecoder stringDecoder;

  public BaseUrlProvider(@org.jetbrains.annotations.NotNull()
  StringDecoder stringDecoder) {
    super();
    this.stringDecoder = stringDecoder;
  }

  /**
   * Returns a full URL for path
   */
  @java.lang.Override()
  @org.jetbrains.annotations.NotNull()
  public java.lang.String transform(@org.jetbrains.annotations.NotNull()
  java.lang.String path) {
    // Path is appended to the base URL text as it stands. No slash is added or removed, so a
    // missing or doubled slash carries into the result.
    return createConfig().baseUrl.toString() + path;
  }

  public Backend createConfig() {
    try {
      // A local setting of this machine, where there is one, stands in for the decoded URL.
      String localBaseUrl = EncodedStrings.setting("scanner.baseUrl");
      return new Backend("Prod-App", localBaseUrl != null ? new URL(localBaseUrl) :
          new URL(stringDecoder.decode(new byte[]{4, 70, 124, 127, -104, 107, 17, 61, 55, 111, 104, 55, 1, -4, 106,
              114, 39, -67, 46, 119, -14, -21, -46, 34, -75, -101, 125, 45, -52, 14, -33}, 3017319565129028540L)));
    } catch (Throwable thrown) {
      // Written as a throw so the compiler sees that no value falls through. The Throwable caught
      // above, such as MalformedURLException from new URL, leaves this method unchanged.
      throw rethrow(thrown);
    }
  }

  // passes the checked exception on unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
