/*
 * Wraps a full-size TextureView that a CameraPreview renders into. openCamera builds a preview
 * only while the screen is interactive, pushing in the current flash mode and frame processor, and
 * returns it without storing it in camera. The flash and frame-processor setters keep their value
 * and forward it only when camera is set, and touches request autofocus from that same field.
 */
package com.velritor.rch.scanner.lib.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraMetadata
import android.media.Image
import android.os.PowerManager
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import b.a.a.a.a.scanner.CameraPreview

class CameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
  @JvmField val preview = TextureView(context)
  @JvmField var camera: CameraPreview? = null
  /**
   * Must be set before openCamera, which passes it to the preview and also uses it for its own
   * failures.
   */
  lateinit var errorHandler: (Exception) -> Unit
  var flashMode: Int = CameraMetadata.FLASH_MODE_OFF
    set(value) {
      field = value
      // While camera is null the value is only kept, and openCamera applies it later.
      camera?.setFlashMode(value)
    }
  var frameProcessor: (image: Image, rotationDegrees: Int) -> Unit = { _, _ -> }
    set(value) {
      val cameraPreview = camera
      field = value
      // The callback is forwarded to the camera only when one is set, so the field alone carries
      // it into later openCamera calls.
      if (cameraPreview != null) cameraPreview.frameCallback = value
    }

  init {
    addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun openCamera(): CameraPreview? {

    // When the screen is not interactive, null is returned and no preview is created.
    return if ((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive)
      try {
        val cameraPreview =
          CameraPreview(context, preview, errorHandler)
        Log.d("###", "OPEN CAM")
        cameraPreview.frameCallback = frameProcessor
        cameraPreview.setFlashMode(flashMode)
        cameraPreview.startBackgroundThreads()
        cameraPreview
      } catch (e: Exception) {
        errorHandler(e)
        null
      } else null
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {

    // Touch coordinates are truncated to whole pixels, and nothing happens while camera is null.
    event?.let { camera?.triggerAutoFocus(it.x.toInt(), it.y.toInt(), 999) }
    return super.onTouchEvent(event)
  }
}
