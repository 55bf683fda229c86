/*
 * An exception whose message is the error code's constant name, such as CONFIGURATION_FAILED.
 */
package b.a.a.a.a.scanner;

import kotlin.jvm.internal.Intrinsics;

public final class CameraException extends Exception {
    public CameraException(CameraErrorCode cameraErrorCode) {
        super(cameraErrorCode.name());
        Intrinsics.checkNotNullParameter(cameraErrorCode, "errorCode");
    }
}
