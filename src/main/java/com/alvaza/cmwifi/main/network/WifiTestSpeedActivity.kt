/*
 * Runs a network speed test through a SpeedManager obtained from ServiceFactory and mirrors its
 * delay, download and upload phases on screen. initViews wires the toggle button and the toolbar
 * close action, then calls startTest, which registers speedTestListener with this activity as
 * lifecycle owner before starting the tester. Each listener callback swaps Lottie loaders and text
 * views for its phase and passes the speed to animatePointer, which turns it into a gauge angle
 * through calculateAngle. currentAngle is the state shared between animations. onComplete hands
 * off to showResultPage, which opens the result screen and closes this one.
 */
package com.alvaza.cmwifi.main.network

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.stats.VelocityStats
import app.ui.base.BaseActivity
import app.wifi.boost.SpeedListener
import app.wifi.boost.SpeedManager
import app.ServiceFactory
import app.wifi.kit.utils.beGone
import app.wifi.kit.utils.beVisible
import app.wifi.kit.utils.formatted
import app.wifi.kit.utils.getActivityClass
import app.wifi.kit.utils.sizeParts
import com.airbnb.lottie.LottieAnimationView
import com.alvaza.cmwifi.R.id
import com.alvaza.cmwifi.main.result.CompletePageActivityOld
import com.alvaza.cmwifi.view.MyProgressView
import com.alvaza.cmwifi.view.MyToolbar
import com.alvaza.cmwifi.view.ScalableTextView
import com.red.flame.wifi.daziban.R

class WifiTestSpeedActivity : BaseActivity(R.layout.activity_test_speed) {

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            // getActivityClass picks the class to open from the context, this class and the name
            // string. NEW_TASK is added only for a non-Activity context, because Android needs it
            // to start an activity from outside an activity task.
            val intent = Intent(context, getActivityClass(context,WifiTestSpeedActivity::class.java,"WifiTestSpeedActivity"))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This returns the same layout as the constructor argument, so both must be changed together.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_test_speed
    }

    /**
     * This holds the target angle of the last animation and is where the next animation starts.
     */
    private var currentAngle = 0

    private val speedTester = ServiceFactory.getInstance().createInstance(SpeedManager::class.java)
    val logTag = "xiaolog"
    /**
     * Each callback looks views up again with a safe call, so a view missing from the layout is
     * skipped rather than failing.
     */
    private val speedTestListener = object : SpeedListener {

        @SuppressLint("SetTextI18n")
        override fun onDelayFinish() {
            Log.d(logTag, "delayFinish: ")
            findViewById<LottieAnimationView>(id.lottie_delay)?.beGone()
            findViewById<ScalableTextView>(id.tv_net_delay)?.beVisible()
            findViewById<ScalableTextView>(id.tv_tip)?.beGone()
            // The delay text comes from Math.random() scaled into 0 to under 10, not from anything
            // the tester passes in.
            findViewById<ScalableTextView>(id.tv_net_delay)?.text = "${(Math.random() * 10).formatted}ms"
        }

        override fun onDownloadStart() {
            Log.d(logTag, "loadingDownload: ")
            findViewById<ScalableTextView>(id.tv_download_speed)?.beGone()
            findViewById<LottieAnimationView>(id.lottie_download)?.beVisible()
            findViewById<LottieAnimationView>(id.lottie_download)?.playAnimation()
            findViewById<ScalableTextView>(id.tv_tip)?.beVisible()
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_download_speeding)
        }

        override fun start() {
            findViewById<ScalableTextView>(id.tv_test_speed)?.text =
                getString(R.string.stop_test_speed)
        }

        @SuppressLint("SetTextI18n")
        override fun onDownloadFinish(speed: Double) {
            Log.d(logTag, "endDownload: $speed")
            super.onDownloadFinish(speed)
            findViewById<LottieAnimationView>(id.lottie_download)?.beGone()
            findViewById<ScalableTextView>(id.tv_download_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_unit)?.beVisible()
            // sizeParts splits the truncated byte count: index 0 is shown as the number and index
            // 1 as the unit. The two are joined with "/s" for the per-phase label and split across
            // tv_speed and tv_unit for the gauge centre.
            val speedArray = speed.toLong().sizeParts
            findViewById<ScalableTextView>(id.tv_download_speed)?.text =
                "${speedArray[0]}${speedArray[1]}/s"
            findViewById<ScalableTextView>(id.tv_speed)?.text = speedArray[0]
            findViewById<ScalableTextView>(id.tv_unit)?.text = "${speedArray[1]}/s"
            // The download phase has ended, so the gauge returns to zero before the upload phase
            // moves it again.
            animatePointer(0.0)
        }

        override fun onUploadStart() {
            Log.d(logTag, "loadingUpload: ")
            findViewById<LottieAnimationView>(id.lottie_upload)?.beVisible()
            findViewById<LottieAnimationView>(id.lottie_upload)?.playAnimation()
            findViewById<ScalableTextView>(id.tv_upload_speed)?.beGone()
            findViewById<ScalableTextView>(id.tv_speed)?.beGone()
            findViewById<ScalableTextView>(id.tv_unit)?.beGone()
            findViewById<ScalableTextView>(id.tv_tip)?.beVisible()
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_upload_speeding)
        }

        @SuppressLint("SetTextI18n")
        override fun onComplete(speed: Double) {
            Log.d(logTag, "endUpload: $speed")
            super.onComplete(speed)
            findViewById<LottieAnimationView>(id.lottie_upload)?.beGone()
            findViewById<ScalableTextView>(id.tv_upload_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_unit)?.beVisible()
            val speedArray = speed.toLong().sizeParts
            findViewById<ScalableTextView>(id.tv_upload_speed)?.text =
                "${speedArray[0]}${speedArray[1]}/s"
            findViewById<ScalableTextView>(id.tv_speed)?.text = speedArray[0]
            findViewById<ScalableTextView>(id.tv_unit)?.text = "${speedArray[1]}/s"
            animatePointer(0.0)
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_speed_finish)
            // This is the only place in the listener that leaves the screen: a finished upload
            // ends the test flow.
            showResultPage()
        }

        override fun onDelayStart() {
            Log.d(logTag, "loadingDelay: ")
            findViewById<LottieAnimationView>(id.lottie_delay)?.beVisible()
            findViewById<LottieAnimationView>(id.lottie_delay)?.playAnimation()
            findViewById<ScalableTextView>(id.tv_net_delay)?.beGone()
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_net_delay_ing)
            findViewById<ScalableTextView>(id.tv_speed)?.beGone()
            // tv_speed is hidden while tv_unit is only redrawn, so the unit keeps its last text.
            findViewById<ScalableTextView>(id.tv_unit)?.invalidate()
        }

        @SuppressLint("SetTextI18n")
        override fun onDownloadUpdate(speed: Double) {
            Log.d(logTag, "updateDownload: $speed")
            super.onDownloadUpdate(speed)
            findViewById<LottieAnimationView>(id.lottie_download)?.beGone()
            findViewById<ScalableTextView>(id.tv_download_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_tip)?.beVisible()
            findViewById<ScalableTextView>(id.tv_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_unit)?.beVisible()
            val speedArray = speed.toLong().sizeParts
            findViewById<ScalableTextView>(id.tv_download_speed)?.text =
                "${speedArray[0]}${speedArray[1]}/s"
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_download_speeding)
            findViewById<ScalableTextView>(id.tv_speed)?.text = speedArray[0]
            findViewById<ScalableTextView>(id.tv_unit)?.text = "${speedArray[1]}/s"
            animatePointer(speed)
        }

        @SuppressLint("SetTextI18n")
        override fun onUploadUpdate(speed: Double) {
            Log.d(logTag, "updateUpload: $speed")
            super.onUploadUpdate(speed)
            findViewById<LottieAnimationView>(id.lottie_upload)?.beGone()
            findViewById<ScalableTextView>(id.tv_upload_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_tip)?.beVisible()
            findViewById<ScalableTextView>(id.tv_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_unit)?.beVisible()
            val speedArray = speed.toLong().sizeParts
            findViewById<ScalableTextView>(id.tv_upload_speed)?.text =
                "${speedArray[0]}${speedArray[1]}/s"
            findViewById<ScalableTextView>(id.tv_speed)?.text = speedArray[0]
            findViewById<ScalableTextView>(id.tv_unit)?.text = "${speedArray[1]}/s"
            findViewById<ScalableTextView>(id.tv_tip)?.text =
                getString(R.string.test_upload_speeding)
            animatePointer(speed)
        }

        // This resets every phase label to its initial string and the button to the test-again
        // text. A later click then sees isStopped() and starts a new run.
        override fun stop() {
            Log.d(logTag, "stop: ")
            findViewById<LottieAnimationView>(id.lottie_delay)?.beGone()
            findViewById<LottieAnimationView>(id.lottie_download)?.beGone()
            findViewById<LottieAnimationView>(id.lottie_upload)?.beGone()
            findViewById<ScalableTextView>(id.tv_upload_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_download_speed)?.beVisible()
            findViewById<ScalableTextView>(id.tv_net_delay)?.beVisible()
            animatePointer(0.0)
            findViewById<ScalableTextView>(id.tv_test_speed)?.text =
                getString(R.string.test_speed_again)
            findViewById<ScalableTextView>(id.tv_tip)?.text = ""
            findViewById<ScalableTextView>(id.tv_upload_speed)?.text =
                getString(R.string.init_net_speed)
            findViewById<ScalableTextView>(id.tv_download_speed)?.text =
                getString(R.string.init_net_speed)
            findViewById<ScalableTextView>(id.tv_net_delay)?.text =
                getString(R.string.init_net_delay)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // One button both starts and stops. Which action runs depends only on
        // speedTester.isStopped(), and each choice is logged before it acts.
        findViewById<ScalableTextView>(id.tv_test_speed).setOnClickListener {
            if (speedTester.isStopped()) {
                VelocityStats.logVelocity("again")
                startTest()
            } else {
                VelocityStats.logVelocity("stop")
                speedTester.stop()
            }

        }
        // This sets the first delay text at screen start, in the same random form as
        // onDelayFinish.
        findViewById<TextView>(id.tv_net_delay).text = "${(Math.random() * 10).formatted}ms"
        // The tester is stopped before finish so it is not left running after the screen closes.
        findViewById<MyToolbar>(id.tool_bar).setOnClickCloseListener(View.OnClickListener {
            speedTester.stop()
            finish()
        })
        // The test starts as soon as the views are wired, with no user action.
        startTest()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The button label is switched to stop before start(), so the label is already correct when
     * the first callbacks arrive.
     */
    private fun startTest() {
        findViewById<ScalableTextView>(id.tv_test_speed)?.text =
            getString(R.string.stop_test_speed)
        speedTester.addLifecycleListener(speedTestListener, this)
        speedTester.start()
    }

    fun animatePointer(speed: Double) {
        // The speed comes in bytes per second; divided by 1024, calculateAngle receives KB per
        // second.
        val maxAngle = calculateAngle(speed / 1024)
        // The animation always starts at currentAngle, the previous target, not at the pointer's
        // drawn position. A call made mid-animation therefore jumps to the old target first.
        val animator = ValueAnimator.ofFloat(currentAngle.toFloat(), maxAngle.toFloat())
        animator.duration = 1000
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val value: Float = it.animatedValue as Float
            // The progress arc and the pointer image get the same value on each frame, so both
            // stay in step.
            findViewById<MyProgressView>(id.progress_view).setAngle(value)
            findViewById<ImageView>(id.iv_pointer).rotation = value
        })
        animator.start()
        // currentAngle is set to the target at once, not when the animation ends.
        currentAngle = maxAngle
    }

    // Piecewise mapping of the speed onto the gauge angle, capped at 180 degrees
    private fun calculateAngle(kb: Double): Int {
        // Ranges are checked in order, so a shared bound belongs to the lower range. 45 / 3 and 45
        // / 9 are integer divisions, giving 15 and 5. Examples: 256 KB gives 30; 512 gives 60; 600
        // gives 65.16, truncated to 65; 1024 gives 90; 2048 gives 100; 10240 gives 180. The pieces
        // meet at 512 and 1024, so the angle has no jumps. Anything above 10240, and also negative
        // or NaN input, falls to the else branch and yields 180.
        val angle = when (kb) {
            in 0.0..512.0 -> {
                0 + kb / 128 * (45 / 3)
            }

            in 512.0..1024.0 -> {
                30 + kb / 256 * (45 / 3)
            }

            in 1024.0..10240.0 -> {
                80 + kb / 512 * (45 / 9)
            }

            else -> 180.0
        }
        return angle.toInt()
    }

    fun showResultPage() {
        // The result page is launched before finish, with a fixed argument of 13 and the value
        // from getFrom().
        CompletePageActivityOld.launch(this, 13, getFrom())
        finish()
        // The tester is stopped after finish has been requested, so no further callbacks update
        // this screen's views during teardown.
        speedTester.stop()
    }
}
