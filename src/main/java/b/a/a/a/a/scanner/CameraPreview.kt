/*
 * Runs a back camera through camera2, showing a preview on a TextureView and passing YUV frames to
 * frameCallback. The camera is opened during construction. initPreview builds a session with the
 * preview and ImageReader surfaces. startBackgroundThreads starts the camera and frame threads,
 * then calls startPreview once cameraDevice and captureSession both exist; if not, it sets
 * pendingStart. configureTransform sets previewRotation, which goes out with each frame.
 * setFlashMode and triggerAutoFocus change the shared captureBuilder and do nothing to the session
 * until previewStarted is true.
 */
package b.a.a.a.a.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.max

class CameraPreview(
        val context: Context,
        val textureView: TextureView,
        @JvmField val errorCallback: (ex: Exception) -> Unit
) {

    val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Each image is closed as soon as the callback returns, so the callback must not keep it. The
     * Int is previewRotation in degrees.
     */
    var frameCallback : (Image, Int) -> Unit = { _, _ -> }
    @SuppressLint("MissingPermission")
    val stateCallback = CameraDeviceCallback(this)

    /**
     * The first back-facing camera is used; if there is none, construction throws NO_CAMERA_FOUND.
     */
    val cameraId = cameraManager.cameraIdList.firstOrNull {
        val characteristics = cameraManager.getCameraCharacteristics(it)
        characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
    } ?: throw CameraException(CameraErrorCode.NO_CAMERA_FOUND)

    val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
    val flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
    val sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

    // Output size closest to the view's size in the current orientation.
    val previewSize = cameraCharacteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]!!
            .getOutputSizes(SurfaceTexture::class.java)
            ?.let {
                ((context as Activity).windowManager.defaultDisplay.rotation).let {
                    // ROTATION_90 and ROTATION_270 are 1 and 3, so they keep the view's width and
                    // height. At rotation 0, a 1080x1920 view is compared as 1920x1080.
                    if (it % 2 > 0)
                        Size(textureView.width, textureView.height)
                    else
                        Size(textureView.height, textureView.width)
                }.let { viewSize ->
                    it.fold(null, { acc: Pair<Size, Int>?, size: Size ->
                        val dist = abs(viewSize.width - size.width) + abs(viewSize.height - size.height)
                        // The size with the smallest summed width and height difference wins, and
                        // the earlier size wins a tie. Against 1920x1080, 1920x1080 scores 0 and
                        // 1280x720 scores 1000. An empty list gives 1280x720, and a null list
                        // gives 0x0.
                        if (acc == null || acc.second > dist) Pair(size, dist) else acc
                    })?.first ?: Size(1280, 720)
                }
            } ?: Size(0, 0)

    /**
     * acquireLatestImage in processFrame skips older images, so at most two are held at once.
     */
    @JvmField val imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, ImageFormat.YUV_420_888, 2)

    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var previewSurface: Surface? = null
    @JvmField var cameraThread: HandlerThread? = null
    @JvmField var cameraHandler: Handler? = null
    @JvmField var processorThread: HandlerThread? = null
    var processorHandler: Handler? = null

     var displayRotation = 0
         private set

     var previewRotation = 0
         private set

    @JvmField var captureSession: CameraCaptureSession? = null
    /**
     * This is set by startBackgroundThreads when the camera or session is not ready yet.
     */
    @JvmField var pendingStart = false
    var previewStarted = false
    @JvmField var captureBuilder: CaptureRequest.Builder? = null

    /**
     * The mode is stored even when it cannot be applied yet.
     */
    @JvmField var flashMode = CameraMetadata.FLASH_MODE_OFF

    init {
        Log.d("#PROF#CAM", "${previewSize.width}x${previewSize.height}")
        if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            throw CameraException(CameraErrorCode.PERMISSION_DENIED)
        }
        // cameraHandler is always null here, so the device callbacks run on the calling thread's
        // looper.
        cameraManager.openCamera(cameraId, stateCallback, cameraHandler)

    }

    /**
     * This does nothing until the surface texture exists and the camera has opened. previewSurface
     * is set only after the session is requested.
     */
    fun initPreview() {
        Log.d("###", "INIT PREVIEW")

        textureView.surfaceTexture?.let {

            configureTransform(textureView.width, textureView.height)

            it.setDefaultBufferSize(previewSize.width, previewSize.height)
            val surface = Surface(it)

            cameraDevice?.let { camera ->
                camera.createCaptureSession(listOf(surface, imageReader.surface), CaptureSessionCallback(this, camera, surface), null)
                previewSurface = surface
            }
        }

    }

    /**
     * The method re-posts itself, so it runs for as long as the processor thread accepts posts. A
     * null image or an exception only skips that pass.
     */
    fun processFrame() {
        try {
            imageReader.acquireLatestImage()?.use {
                frameCallback(it, previewRotation)
            }
        } catch (ex: Exception) {
            Log.v("###", "frame processing aborted", ex)
        }
        // Schedule the next frame on the processor thread.
        processorHandler?.post(this::processFrame)
    }

    /**
     * The mode reaches the camera only when preview has started and a builder exists; if not, it
     * is only stored.
     */
    fun setFlashMode(mode: Int) {
        flashMode = mode
        val builder = captureBuilder
        if (previewStarted && builder != null) {
            builder.apply {
                this[CaptureRequest.FLASH_MODE] = mode
            }
            captureSession?.setRepeatingRequest(builder.build(), null, cameraHandler)
        }
    }

    fun startPreview() {
        Log.d("###", "START PREVIEW")
        // The flag is set before the early return, so it stays true even when no builder exists
        // yet.
        previewStarted = true
        if (cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                        ?.contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) == true) {
            val builder = captureBuilder ?: return
            captureSession?.setRepeatingRequest(builder.build(), null, cameraHandler)
        } else {
            // Without continuous-picture AF, focus runs once at the top-left corner with weight 0.
            triggerAutoFocus(0, 0, 0)
        }
    }

    fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val wm = (context as Activity).windowManager
        val display = wm.defaultDisplay
        displayRotation = display.rotation

        val degrees = when (displayRotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        // With a sensor orientation of 90, display rotations 0, 90 and 270 give 90, 0 and 180.
        previewRotation = ((sensorOrientation - degrees + 360) % 360)

        val viewDim = PointF(viewWidth.toFloat(), viewHeight.toFloat())
        val bufferDim = PointF(previewSize.height.toFloat(), previewSize.width.toFloat())
        // The buffer is taken as portrait, width and height swapped. If it is narrower than the
        // view, it fills the width and is centred vertically; if not, it fills the height. A
        // 1920x1080 preview in a 1080x1920 view gives scale 1 and the rect 0,0,1080,1920.
        val isAR = bufferDim.x / bufferDim.y < viewDim.x / viewDim.y
        val scale = if (isAR) viewDim.x / bufferDim.x else viewDim.y / bufferDim.y

        val bufferRect = if (isAR)
            RectF(0f, ((viewDim.y - bufferDim.y * scale) / 2f),
                    bufferDim.x * scale,
                    ((viewDim.y - bufferDim.y * scale) / 2f) + bufferDim.y * scale)
        else
            RectF(((viewDim.x - bufferDim.x * scale) / 2f), 0f,
                    ((viewDim.x - bufferDim.x * scale) / 2f) + bufferDim.x * scale,
                    bufferDim.y * scale)

        val matrix = Matrix()

        matrix.setRectToRect(RectF(0f, 0f, viewDim.x, viewDim.y), bufferRect, Matrix.ScaleToFit.FILL)

        when (displayRotation) {
            // ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives 90, both about the
            // view's centre.
            Surface.ROTATION_90, Surface.ROTATION_270 -> matrix.postRotate((90 *
                    (displayRotation - 2)).toFloat(), viewDim.x / 2f, viewDim.y / 2f)
            Surface.ROTATION_180 -> matrix.postRotate(180f, viewDim.x / 2f, viewDim.y / 2f)
        }

        textureView.setTransform(matrix)
    }

    fun triggerAutoFocus(x: Int, y: Int, weight: Int) {

        // The area is a square one eighth of the preview width on each side, centred on x,y. It is
        // clamped at the left and top edges only: with a width of 1920 and a point at (100,100),
        // the square is 240 wide and starts at 0,0.
        val size = previewSize.width / 8
        val afAreas = MeteringRectangle(max(x - size / 2, 0), max(y - size / 2, 0), size, size, weight)

        captureBuilder?.let {
            if (!previewStarted)
                return

            // AE and AF regions are set only when the camera reports at least one region of that
            // kind.
            if (cameraCharacteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AE] ?: 0 > 0)
                it.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(afAreas))

            if (cameraCharacteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AF] ?: 0 > 0) {
                it.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(afAreas))
                it.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            }

            // The regions and AF mode go out first, then the START trigger runs focus once with
            // them.
            captureSession?.capture(it.build(), null, cameraHandler)
            it.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            captureSession?.capture(it.build(), null, cameraHandler)

            // Reset the trigger before resuming the repeating request.
            it.apply {
                set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            }

            // The regions and AF_MODE_AUTO stay in the builder, so the repeating request keeps
            // them.
            captureSession?.setRepeatingRequest(it.build(), null, cameraHandler)
        }
    }

    fun startBackgroundThreads() {
        HandlerThread("CAMERA").also {
            it.start()
            cameraThread = it
            cameraHandler = Handler(it.looper)
        }

        // The frame loop starts at once, before any session exists; until then it gets no images.
        HandlerThread("FRAME PROCESSOR").also {
            it.start()
            processorThread = it
            Handler(it.looper).also {
                processorHandler = it
                it.post(this::processFrame)
            }
        }

        // startPreview runs only when both the device and the session exist; if not, pendingStart
        // records the request.
        synchronized(this) {
            if (cameraDevice != null && captureSession != null) {
                this.startPreview()
            } else {
                pendingStart = true
            }
        }
    }


}
