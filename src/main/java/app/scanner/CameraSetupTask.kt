/*
 * Sets up the back camera so that each analysed frame goes to the barcode scanner, and acts on the
 * first barcode found in it. run builds the preview and analysis use cases and installs an
 * analyzer whose detection results are handled on the main thread. It then launches
 * BindCameraCoroutine in the activity's lifecycle scope, which waits for the preview view's
 * viewport and the camera provider before binding both use cases as one group. A valid code is
 * submitted only while the activity's permissionRequested flag is false, and submitting sets it.
 * Any other barcode restarts a five second timer on the view model that runs ResetFlagRunnable.
 */
package app.scanner

import android.util.Base64
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.velritor.rch.scanner.CodeInputActivity
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Builds the camera preview and the barcode analysis use cases and binds them to the
 * activity's lifecycle once the camera provider is available.
 */
class CameraSetupTask(
  val activity: CodeInputActivity,
  val scanner: BarcodeScanner,
  val cameraProviderFuture: Ref.ObjectRef<*>
):Runnable {

  override fun run() {
    // The capture use case is only built to validate its configuration; it is not bound.
    ImageCapture.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()

    // The preview draws into the cameraPreview view through its surface provider; the same view is
    // looked up again when binding, for its viewport.
    val preview = Preview.Builder().build()

    val previewView = activity.findViewById<View>(R.id.cameraPreview) as PreviewView
    preview.setSurfaceProvider(previewView.surfaceProvider)

    // Keeping only the latest frame drops frames that arrive while an earlier one is still open,
    // so slow detection never stalls the camera.
    val imageAnalysis = ImageAnalysis.Builder()
      .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
      .setImageQueueDepth(2)
      .build()
    // The analyzer runs on the activity's executor, while detection callbacks run on the main
    // thread.
    val ioExecutor = activity.executor

    val analyzer = ImageAnalysis.Analyzer { imageProxy ->
      val image = imageProxy.image
      if (image != null) {
        // Rotation is passed as 0, so the frame is scanned as the sensor delivers it.
        val mlKitImage = InputImage.fromMediaImage(image, 0)
        val detectionTask = scanner.process(mlKitImage)
        val onDetected = OnCompleteListener<List<Barcode>> { detectionResult ->
          imageProxy.close()

          // A failed detection counts as a frame without a barcode.
          val barcodeList = if (detectionResult.isSuccessful) detectionResult.result else emptyList()
          // Only the first barcode of a frame is considered; a frame with none ends here without
          // touching the timer.
          val firstBarcode = barcodeList.firstOrNull()

          if (firstBarcode != null) {
            val scanResult = firstBarcode.rawValue

            if (scanResult != null) {
              // Short codes are matched against a pattern, anything else must be a 20 byte token.
              val validScanCode = if (scanResult.length == 6) {
                CodeInputActivity.numericPattern.matches(scanResult)
              }
              else {
                try {
                  // Example: a 27 character unpadded token decodes to 20 bytes, since 27 × 6 = 162
                  // bits; any other decoded size is rejected, and illegal characters throw.
                  Base64.decode(scanResult, Base64.URL_SAFE).size == 20
                }
                catch (e: IllegalArgumentException) {
                  Log.d(CodeInputActivity.Companion::class.java.name, "invalid scan code", e)
                  false
                }
              }
              if (validScanCode) {
                Log.d(activity.javaClass.name, "scan result received")

                // After the flag is set, later valid frames skip the haptic tap and the submission
                // and just return, until something clears the flag.
                if (!activity.permissionRequested) {
                  activity.permissionRequested = true
                  activity.preview.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                  val viewModel = activity.viewModel

                  viewModel.menuEnabled.setValue(true)

                  // Each existing menu item is disabled while the scan is submitted; a null menu
                  // gives zero items.
                  val size = if (viewModel.menu != null) viewModel.menu!!.size() else 0
                  for (index in 0 until size) {
                    val item = if (viewModel.menu != null) viewModel.menu!!.getItem(index) else null
                    if (item != null) {
                      item.setEnabled(false)
                    }
                  }

                  try
                  {
                    // submitScan receives the code with both actions; if it throws
                    // NumberFormatException, the menu is re-enabled but the flag stays set.
                    val successAction = PairingAction(viewModel, scanResult)
                    val failureAction = OpenOfflineAction(viewModel)
                    viewModel.scannerService.submitScan(scanResult, successAction, failureAction)
                  }
                  catch (e: NumberFormatException) {
                    viewModel.enableMenu()
                  }
                }
                // A valid code never reaches the timer below, whether or not it was submitted this
                // time.
                return@OnCompleteListener
              }
            }

            // Reached for a barcode with no raw value or one that fails validation.
            val viewModel = activity.viewModel
            // A pending timer is cancelled without interrupting it and then replaced, so repeated
            // invalid scans push the reset back; progress is shown only when no timer was pending.
            if ((viewModel.timeoutTask != null) && !viewModel.timeoutTask!!.isDone()) {
              viewModel.timeoutTask!!.cancel(false)
            }
            else {
              viewModel.progressVisible.postValue(true)
            }
            // Example: invalid scans at 0 s and 3 s leave a single ResetFlagRunnable due at 8 s.
            viewModel.timeoutTask = viewModel.executor.schedule(
              ResetFlagRunnable(viewModel), 5L, TimeUnit.SECONDS)
          }
        }

        // Deliver the detection result on the main thread.
        detectionTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onDetected)
      }
      else {
        // Without an image the frame is released at once, so analysis goes on.
        imageProxy.close()
      }
    }

    imageAnalysis.setAnalyzer(ioExecutor, analyzer)

    val cameraPromise =
      BindCameraCoroutine(preview, imageAnalysis)

    activity.lifecycleScope.launchWhenCreated {
      cameraPromise.run()
    }
  }

  inner class BindCameraCoroutine(
    private val useCase: Preview,
    private val imageAnalysis: ImageAnalysis
  ) {
    /**
     * Switching to Default and yielding gives the main thread a chance to lay out the view between
     * checks.
     */
    private suspend fun waitForViewPort() {
      withContext(Dispatchers.Default) {
        yield()
      }
    }

    suspend fun run() {
      val previewView = activity.findViewById<View>(R.id.cameraPreview) as PreviewView

      // PreviewView has no viewport until it is attached and sized, so binding polls for it.
      while (previewView.viewPort == null) {
        waitForViewPort()
      }

      val viewPort = previewView.viewPort ?: throw IllegalStateException("Required value was null.")
      val cameraProvider = loadCameraProvider()

      val useCaseGroup = UseCaseGroup.Builder()
        .setViewPort(viewPort)
        .addUseCase(useCase)
        .addUseCase(imageAnalysis)
        .build()

      bind(cameraProvider, useCaseGroup)
    }

    private suspend fun loadCameraProvider(): ProcessCameraProvider {
      return withContext(Dispatchers.Default) {
        // The future's blocking get runs on Default so the main thread is not held while the
        // provider initialises; a failure propagates out of run.
        val cameraXPromise = cameraProviderFuture.element as ListenableFuture<*>
        cameraXPromise.get() as ProcessCameraProvider
      }
    }

    /**
     * The activity is the lifecycle owner, so the camera stops and starts with it.
     */
    private fun bind(cameraProvider: ProcessCameraProvider, useCaseGroup: UseCaseGroup) {
      // A use case already bound to another lifecycle throws; binding the same activity again
      // reuses its camera.
      cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, useCaseGroup)
    }
  }
}
