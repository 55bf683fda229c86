/*
 * Sends a scan code to a backend endpoint together with an app id read once at construction. The
 * constructor reads the id from the encrypted store; on failure it resets the key and retries,
 * then falls back to instanceId. submitScan decodes and resolves the endpoint, sends service,
 * appInstallKey and scanKey, and routes failures to the security service when an SSL error sits
 * two causes deep, else to the error callback.
 */
package app.scanner;

import android.util.Log;

import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScannerService {

  /**
   * Meaningful only after decoding with the seed used in submitScan.
   */
  public static final byte[] ENCODED_ENDPOINT = {-32, -120, 18, 47, 61, -22, -81, 28};
  public final StringTransformer urlResolver;
  public final NetworkSecurityService securityService;
  public final String appId;
  public final StringDecoder decoder;

  public ScannerService(StringTransformer urlResolver,
      EncryptedPreferencesStore preferencesStore, StringDecoder stringDecoder,
      NetworkSecurityService securityService) {
    // The outer catch rethrows any Throwable unchanged through sneakyThrow, so checked exceptions
    // from the store escape without being declared.
    try {
      Intrinsics.checkNotNullParameter(urlResolver, "backendProvider");
      Intrinsics.checkNotNullParameter(preferencesStore, "preferencesStore");
      Intrinsics.checkNotNullParameter(stringDecoder, "stringDecoder");
      Intrinsics.checkNotNullParameter(securityService, "securityService");
      this.urlResolver = urlResolver;
      this.decoder = stringDecoder;
      this.securityService = securityService;
      String id;
      try {
        // clearLegacyKey is inside the guarded block, so its failure also takes the reset path
        // below.
        preferencesStore.clearLegacyKey();
        id = preferencesStore.decryptStoredValue();
      } catch (Throwable readError) {
        // Drops the stored key, creates a new one and reads the id again.
        Log.e(EncryptedPreferencesStore.class.getSimpleName(), "G$QCl(5mXNIoA6XK21I%kPb$", readError);
        // Errors from this reset step are not caught locally and leave the constructor through the
        // outer rethrow.
        preferencesStore.encryptionService.loadKeyStore().deleteEntry(EncryptedPreferencesStore.KEY_ALIAS);
        preferencesStore.storeRandomValue();
        // If the retry also fails, instanceId is used, so construction still completes with some
        // id.
        try {
          id = preferencesStore.decryptStoredValue();
        } catch (Throwable retryError) {
          Log.e(EncryptedPreferencesStore.class.getSimpleName(), "Dsjs5J?xH'Xfr7~cdD7K9dh|", retryError);
          id = preferencesStore.instanceId;
        }
      }
      Log.i(EncryptedPreferencesStore.class.getSimpleName(), "id loaded");
      this.appId = id;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static final boolean isSslError(ScannerService service, b.c.d.a error) {
    if (service == null) {
      throw null;
    }
    // Only an SSLException that is the cause of the cause counts; a direct or deeper one, or a
    // missing cause, gives false.
    Throwable cause = error.getCause();
    return (cause != null ? cause.getCause() : null) instanceof SSLException;
  }

  public final void submitScan(String scanCode, Function0<Unit> success, Function0<Unit> error) {
    Intrinsics.checkNotNullParameter(scanCode, "scanCode");
    Intrinsics.checkNotNullParameter(success, "success");
    Intrinsics.checkNotNullParameter(error, "error");
    // The endpoint is decoded and passed through urlResolver again on every call, so each submit
    // uses the resolver's current answer.
    String url = urlResolver.transform(decoder.decode(ENCODED_ENDPOINT, 147648293164492538L));
    b.c.b.e.e_2 builder = new b.c.b.e.e_2<>(url);
    builder.j.put("service", "connect");
    // May be instanceId when the stored id could not be read.
    builder.j.put("appInstallKey", appId);
    builder.j.put("scanKey", scanCode);
    builder.a();
    b.c.b.e request = new b.c.b.e<>(builder);
    b.c.f.j listener = new b.c.f.j() {
      @Override
      public void a(b.c.d.a anError) {
        Intrinsics.checkNotNullParameter(anError, "anError");
        // SSL errors go only to securityService, so the caller's error callback is not invoked for
        // them.
        if (ScannerService.isSslError(ScannerService.this, anError)) {
          securityService.handleSslError();
        } else {
          error.invoke();
        }
      }

      @Override
      public void b(String response) {
        // The response body is ignored; any successful reply counts as success.
        success.invoke();
      }
    };
    request.f = b.c.b.j.STRING;
    request.y = listener;
    b.c.g.b_2.b().a(request);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast unchecked, so the original throwable is thrown as is and no value is
    // ever returned.
    throw (T) thrown;
  }

  public enum ScanErrorCode {
    GENERAL_FAILURE,
    INVALID_SCAN_CODE,
    MULTIPLE_SCANNERS_DETECTED,
    NETWORK_ERROR
  }
}
