/*
 * Ties a TextureView surface to a CameraView's camera. When the surface becomes available, it
 * opens the camera and stores the returned CameraPreview in the view's camera field. When the
 * surface size changes, that preview recomputes its transform for the new width and height.
 */
package b.a.a.a.a.scanner;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.velritor.rch.scanner.lib.scanner.CameraView;

import kotlin.jvm.internal.Intrinsics;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {

    public final CameraView view;

    public CameraTextureListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // The camera is opened only here, so the field stays null until a surface exists; a
        // repeated availability call replaces the stored preview.
        this.view.camera = this.view.openCamera();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // Returning false tells TextureView not to release the SurfaceTexture itself, so releasing
        // it falls to the client.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        CameraPreview cameraPreview = this.view.camera;
        // Before the camera opens this is null, so early size changes are ignored.
        if (cameraPreview != null) {
            cameraPreview.configureTransform(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }
}
