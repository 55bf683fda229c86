package app.scanner

import android.util.Base64
import android.util.Log
import android.util.Rational
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velritor.rch.scanner.CodeInputActivity
import h.e.b.d3
import h.e.b.e3
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor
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
  val scanner: b.d.f.b.a.b_2,
  val callback: Ref.ObjectRef<*>
):Runnable {

  override fun run() {
    val analysisSelector = h.e.b.g2.c_2(h.e.b.h3.c1.D())
    analysisSelector.a.F(h.e.b.h3.u0.b, h.e.b.h3.n0.c_2.OPTIONAL, 0)

    if ((analysisSelector.a.g(h.e.b.h3.u0.b, null) != null) && (analysisSelector.a.g(
        h.e.b.h3.u0.d, null) != null)
    ) {
      throw IllegalArgumentException(
        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
    }

    if (analysisSelector.a.g(h.e.b.h3.r0.y, null) != null) {
      // An explicit buffer format is kept only when no capture processor is set; otherwise a
      // default is stored that depends on whether a capture processor exists.
      h.b.k.o.i_2.i(analysisSelector.a.g(h.e.b.h3.r0.x, null) == null,
        "Cannot set buffer format with CaptureProcessor defined.")

      val imageFormat = analysisSelector.a.g(h.e.b.h3.r0.y, null)
      analysisSelector.a.F(h.e.b.h3.t0.a_4, h.e.b.h3.n0.c_2.OPTIONAL, imageFormat)
    }
    else if (analysisSelector.a.g(h.e.b.h3.r0.x, null) != null) {
      analysisSelector.a.F(h.e.b.h3.t0.a_4, h.e.b.h3.n0.c_2.OPTIONAL, 35)
    }
    else {
      analysisSelector.a.F(h.e.b.h3.t0.a_4, h.e.b.h3.n0.c_2.OPTIONAL, 256)
    }

    // The capture use case is only built to validate its configuration; it is not bound.
    h.e.b.g2(analysisSelector.b())
    val targetResolution = analysisSelector.a.g(h.e.b.h3.u0.d, null)

    if (targetResolution != null) {
      Rational(targetResolution.width, targetResolution.height)
    }

    // An unset count defaults to 2; zero or less throws.
    h.b.k.o.i_2.i(analysisSelector.a.g(h.e.b.h3.r0.z, 2).toInt() >= 1,
      "Maximum outstanding image count must be at least 1")
    h.b.k.o.i_2.m(analysisSelector.a.g<Executor>(
      h.e.b.i3.f_2.o, h.b.k.o.i_2.T()), "The IO executor can't be null")

    if (analysisSelector.a.c(h.e.b.h3.r0.v)) {
      val flashMode = analysisSelector.a.b(h.e.b.h3.r0.v).toInt()
      // Only flash modes 0, 1 and 2 are accepted.
      if ((flashMode != 0) && (flashMode != 1) && (flashMode != 2)) {
        throw IllegalArgumentException("The flash mode is not allowed to set: $flashMode")
      }
    }

    val previewSelector = h.e.b.u2.b_2(h.e.b.h3.c1.D())

    if ((previewSelector.a.g(h.e.b.h3.u0.b, null) != null) && (previewSelector.a.g(h.e.b.h3.u0.d,
        null) != null)
    ) {
      throw IllegalArgumentException(
        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
    }

    val previewConfig = previewSelector.b()
    val preview = h.e.b.u2(previewConfig)

    val previewView = activity.findViewById<PreviewView>(R.id.cameraPreview)
    val surfaceProvider = previewView.getSurfaceProvider()
    val executor = h.e.b.u2.s
    h.b.k.o.i_2.k()

    // Without a surface provider the preview is detached and marked INACTIVE.
    if (surfaceProvider == null) {
      preview.l = null
      preview.c = d3.b_2.INACTIVE
      preview.l()
    }
    else {
      preview.l = surfaceProvider
      preview.m = executor
      preview.j()
      if (preview.p) {
        if (preview.y()) {
          preview.z()
          preview.p = false
        }
      }
      else if (preview.g != null) {
        preview.k = preview.v(preview.c(), preview.f as h.e.b.h3.g1, preview.g).e()
        preview.k()
      }
    }

    val imageAnalysisSelector = h.e.b.c2.c_2(h.e.b.h3.c1.D())
    imageAnalysisSelector.a.F(h.e.b.h3.q0.u, h.e.b.h3.n0.c_2.OPTIONAL, 0)
    imageAnalysisSelector.a.F(h.e.b.h3.q0.v, h.e.b.h3.n0.c_2.OPTIONAL, 2)

    if ((imageAnalysisSelector.a.g(h.e.b.h3.u0.b, null) != null) && (imageAnalysisSelector.a.g(
        h.e.b.h3.u0.d, null) != null)
    ) {
      throw IllegalArgumentException(
        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
    }

    val imageAnalysisConfig = imageAnalysisSelector.b()
    val imageAnalysis = h.e.b.c2(imageAnalysisConfig)
    val ioExecutor = activity.executor

    val analyzer = h.e.b.c2.a { imageProxy ->
      val image = imageProxy.C()
      if (image != null) {
        val mlKitImage = b.d.f.b.b.a.a(image, 0)
        val detectionResult = scanner.O(mlKitImage)
        val detectionSuccess = b.d.b.b.k.d<List<b.d.f.b.a.a>> { detectionResult ->
          imageProxy.close()

          val barcodeList = detectionResult.b()
          val firstBarcode = barcodeList.firstOrNull()

          if (firstBarcode != null) {
            val scanResult = firstBarcode.a.j()

            if (scanResult != null) {
              // Short codes are matched against a pattern, anything else must be a 20 byte token.
              val validScanCode = if (scanResult.length == 6) {
                CodeInputActivity.SHORT_CODE_REGEX.matches(scanResult)
              }
              else {
                try {
                  Base64.decode(scanResult, Base64.URL_SAFE).size == 20
                }
                catch (e: IllegalArgumentException) {
                  Log.d(CodeInputActivity.Companion::class.java.name, "invalid scan code", e)
                  false
                }
              }
              if (validScanCode) {
                val tag = activity.javaClass.name + ""
                Log.d(tag, "scan result received")

                // Only the first valid scan is submitted; while the flag stays set, later valid
                // frames are ignored.
                if (!activity.permissionRequested) {
                  activity.permissionRequested = true
                  activity.preview.performHapticFeedback(3, 2)
                  val viewModel = activity.viewModel

                  viewModel.menuEnabled.k(true)

                  // With no menu the size is 0 and the loop is skipped.
                  val size = if (viewModel.menu != null) viewModel.menu!!.size() else 0
                  for (index in 0 until size) {
                    val item = if (viewModel.menu != null) viewModel.menu!!.getItem(index) else null
                    if (item != null) {
                      item.setEnabled(false)
                    }
                  }

                  try
                  {
                    val props = PairingAction(viewModel, scanResult)
                    val failureAction = OpenOfflineAction(viewModel)
                    viewModel.scannerService.submitScanCode(scanResult, props, failureAction)
                  }
                  catch (e: NumberFormatException) {
                    viewModel.enableMenu()
                  }
                }
                // A valid code returns here, so it never schedules the reset timeout below.
                return@d
              }
            }

            val viewModel = activity.viewModel
            // An unusable barcode cancels a pending timeout without interrupting it and schedules
            // a fresh one, so repeated bad scans keep moving the reset 5 seconds ahead. Progress
            // is shown only when no timeout was pending.
            if ((viewModel.timeoutTask != null) && !viewModel.timeoutTask!!.isDone()) {
              viewModel.timeoutTask!!.cancel(false)
            }
            else {
              viewModel.progressVisible.l(true)
            }
            viewModel.timeoutTask = viewModel.executor.schedule(
              ResetFlagRunnable(viewModel), 5L, TimeUnit.SECONDS)
          }
        }

        // Deliver the detection result on the main thread.
        val mainThreadExecutor = b.d.b.b.k.i_2.a
        val listenerQueue = detectionResult.b_4
        b.d.b.b.k.z.a(mainThreadExecutor)
        listenerQueue.a(b.d.b.b.k.o(mainThreadExecutor, detectionSuccess))
        detectionResult.h()
      }
    }

    // The analysis lock is taken before the wrapper lock.
    synchronized(imageAnalysis.m) {
      val analyzerWrapper = imageAnalysis.l
      val forwardingAnalyzer = h.e.b.c2.a { imageProxy -> imageAnalysis.y(analyzer, imageProxy) }
      synchronized(analyzerWrapper.d) {
        analyzerWrapper.a = forwardingAnalyzer
        analyzerWrapper.c = ioExecutor
      }

      // This runs only when no analyzer has been set yet.
      if (imageAnalysis.n == null) {
        imageAnalysis.j()
      }
      imageAnalysis.n = analyzer
    }

    val cameraPromise =
      BindCameraCoroutine(preview, imageAnalysis)

    // Binding waits until the activity is at least CREATED.
    activity.lifecycleScope.launchWhenCreated {
      cameraPromise.run()
    }
  }

  inner class BindCameraCoroutine(
    private val useCase: h.e.b.u2,
    private val imageAnalysis: h.e.b.c2
  ) {
    private suspend fun waitForViewPort() {
      withContext(Dispatchers.Default) {
        yield()
      }
    }

    suspend fun run() {
      val previewView = activity.findViewById<PreviewView>(R.id.cameraPreview)

      // Each pass suspends on Dispatchers.Default and yields, so the main thread stays free until
      // the preview view reports a viewport.
      while (previewView.getViewPort() == null) {
        waitForViewPort()
      }

      // The loop has just seen a non-null viewport, so this throws only if it turned null again.
      val viewPort = previewView.getViewPort() ?: throw IllegalStateException("Required value was null.")
      val cameraProvider = loadCameraProvider()

      val useCases = ArrayList<d3>()
      useCases.add(useCase)
      useCases.add(imageAnalysis)
      h.b.k.o.i_2.i(!useCases.isEmpty(), "UseCase must not be empty.")

      val useCaseGroup = e3(viewPort, useCases)

      bind(cameraProvider, useCaseGroup)
    }

    private suspend fun loadCameraProvider(): h.e.c.c_2 {
      return withContext(Dispatchers.Default) {
        // get() blocks until the provider is ready, so it runs off the main thread.
        val cameraXPromise = callback.element as b.d.c.a.a.a<*>
        cameraXPromise.get() as h.e.c.c_2
      }
    }

    private fun bind(cameraProvider: h.e.c.c_2, useCaseGroup: e3) {
      val lifecycleOwner = activity
      val baseSelector = h.e.b.t1.c
      val viewPort = useCaseGroup.a
      val useCases = (useCaseGroup.b as List<d3>).toTypedArray()

      h.b.k.o.i_2.k()
      val cameraIds = baseSelector.a
      // A LinkedHashSet keeps the base selector's filters first, then each use case's filters in
      // order, and drops duplicates.
      val set = LinkedHashSet<h.e.b.r1>(cameraIds)

      for (currentUseCase in useCases) {
        val cameraFilterSet = currentUseCase.f.v(null)
        if (cameraFilterSet != null) {
          for (cameraFilter in cameraFilterSet.a) {
            set.add(cameraFilter)
          }
        }
      }

      val cameraSelector = h.e.b.t1(set)
      val availableCameras = cameraSelector.a(cameraProvider.b.a_4.b())
      val baseUseCaseGroup = h.e.b.i3.d.b_2(availableCameras)
      val identifier = cameraProvider.a_4
      var lifecycleCamera: LifecycleCamera?

      synchronized(identifier.a) {
        lifecycleCamera = identifier.b.get(h.e.c.b_2(lifecycleOwner, baseUseCaseGroup))
      }

      val cameraRepository = cameraProvider.a_4
      val boundCameras: Collection<LifecycleCamera>
      synchronized(cameraRepository.a) {
        boundCameras = Collections.unmodifiableCollection(cameraRepository.b.values)
      }

      for (currentUseCase in useCases) {
        for (boundCamera in boundCameras) {
          var contains: Boolean
          synchronized(boundCamera.e) {
            contains = boundCamera.g.j().contains(currentUseCase)
          }
          // Rebinding to the same camera is allowed; a use case already held by another lifecycle
          // camera throws.
          if (contains && boundCamera != lifecycleCamera) {
            throw IllegalStateException(
              String.format("Use case %s already bound to a different lifecycle.",
                currentUseCase))
          }
        }
      }

      if (lifecycleCamera == null) {
        val camera = cameraProvider.a_4
        val cameraX = cameraProvider.b
        val appConfig = cameraX.h_3 ?: throw IllegalStateException("CameraX not initialized yet.")
        val cameraFactory = cameraX.i ?: throw IllegalStateException("CameraX not initialized yet.")
        val baseUseCaseGroup = h.e.b.i3.d(availableCameras, appConfig, cameraFactory)
        synchronized(camera.a) {
          val adapterCameraId = baseUseCaseGroup.i
          val identifier2 = h.e.c.b_2(lifecycleOwner, adapterCameraId)
          // The lookup is repeated under the repository lock, so a camera created since the
          // earlier check fails here rather than being duplicated.
          val isNewCamera = camera.b.get(identifier2) == null

          h.b.k.o.i_2.i(isNewCamera,
            "LifecycleCamera already exists for the given LifecycleOwner and set of cameras")
          // A camera is never created for a destroyed lifecycle.
          if (lifecycleOwner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("Trying to create LifecycleCamera with destroyed lifecycle.")
          }

          val createdCamera = LifecycleCamera(lifecycleOwner, baseUseCaseGroup)
          lifecycleCamera = createdCamera
          if (baseUseCaseGroup.j().isEmpty()) {
            createdCamera.h()
          }

          camera.d(createdCamera)
        }
      }

      if (!useCases.isEmpty()) {
        val camera = cameraProvider.a_4
        val listOfNonNullUseCases = Arrays.asList(*useCases)
        camera.a(lifecycleCamera, viewPort, listOfNonNullUseCases)
      }
    }
  }
}
