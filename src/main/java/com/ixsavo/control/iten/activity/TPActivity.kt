/*
 * Runs the cast-control screen: init reads TYPE from the intent and routes to castImage (1),
 * castVideo (2) or castAudio (3). Each of these builds a CastMedia from the chosen MediaModel,
 * registers it with App.getContext().screening and starts the cast. The startCast success callback
 * sets casting. That flag gates the play/pause button and decides whether back press asks for
 * confirmation, while playing and muted mirror the receiver's state for the toggle buttons. Image
 * casting chains itself through autoPlayTask, which is posted on the top bar and advances position
 * cyclically after each successful cast; onDestroy removes any pending task.
 */
package com.ixsavo.control.iten.activity

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.entity.MediaModel
import com.toupin.lib.screening.listener.ControlCallback
import com.toupin.lib.screening.model.CastMedia
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.PositionInfo

class TPActivity : AdBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tp
    }

    /**
     * Reads the intent extras that select the media kind and starts the matching cast. A branch
     * whose extras carry no media returns before the tip is shown, so nothing is cast and casting
     * stays false.
     */
    override fun init() {
        //常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //标题
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { onBackPressed() }
        showBannerAds(findViewById(ViewIds.ad_container), findViewById(R.id.bannerView2))

        //开始加载
        type = intent.getIntExtra("TYPE", 0)
        when (type) {
            1 -> {//投图片
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("投图片")
                val list: List<MediaModel> =
                    intent.getParcelableArrayListExtra("MODEL_LIST") ?: ArrayList()
                // The list is replaced rather than appended to, so position, which starts at 0,
                // indexes only the items received here.
                modelList.clear()
                modelList.addAll(list)
                if (modelList.size == 0) return
                // AUTO_PLAY must be read before computeDelayMillis runs, because that method
                // derives delayMillis from autoPlayMode.
                autoPlayMode = intent.getIntExtra("AUTO_PLAY", 0)
                showInfoTip("正在准备投屏")
                computeDelayMillis()
                castImage()
            }
            2 -> {//视频
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("投视频")

                // A null model returns before casting; castVideo and castAudio depend on this
                // check when they use currentModel!!.
                currentModel = intent.getParcelableExtra("MODEL")
                if (currentModel == null) return
                // IS_MUTE is stored here but only sent to the receiver inside castVideo's success
                // callback.
                muted = intent.getBooleanExtra("IS_MUTE", false)
                showInfoTip("正在准备投屏")
                castVideo()
            }
            3 -> {//音频
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("投音频")

                // The audio branch never reads IS_MUTE, so muted starts false and the first press
                // of the mute button mutes.
                currentModel = intent.getParcelableExtra("MODEL");
                if (currentModel == null) return
                showInfoTip("正在准备投屏")
                castAudio()
            }
        }
    }

    /**
     * Index into the interval table of computeDelayMillis; 0 and any unlisted value mean no
     * auto-advance.
     */
    private var autoPlayMode = 0
    private var currentModel: MediaModel? = null
    /**
     * Local copy of the mute state; it is flipped before setMute is sent, whatever that call
     * returns.
     */
    private var muted = false
    /**
     * True while the receiver is taken to be playing; the play button reads it to choose between
     * pause and play and to pick its icon.
     */
    private var playing = false
    /**
     * Set only in a startCast success callback; until then the play button ignores taps and back
     * press leaves without a dialog.
     */
    private var casting = false
    /**
     * Index into modelList of the image to cast; onSuccess advances it before scheduling, so the
     * next castImage call reads the advanced value.
     */
    private var position = 0
    private var delayMillis: Long = 0
    /**
     * A single Runnable instance, so onDestroy can remove exactly the callback that onSuccess
     * posted.
     */
    private val autoPlayTask = Runnable { castImage() }
    /**
     * Maps autoPlayMode to milliseconds; for example, mode 2 gives 5000, so each image stays 5 s
     * after its cast succeeds, and 0 turns off the chain in onSuccess.
     */
    private fun computeDelayMillis() {
        delayMillis = when (autoPlayMode) {
            0 -> 0
            1 -> 3000
            2 -> 5000
            3 -> 8000
            4 -> 10000
            5 -> 15000
            else -> 0
        }
    }

    private var type = 0
    private var modelList: ArrayList<MediaModel> = ArrayList()
    /**
     * Casts modelList[position]: it shows a local preview, builds a CastMedia and starts the cast.
     * Any exception is swallowed by the catch, and then nothing is cast and no message appears.
     */
    private fun castImage() {
        try {
            val url = modelList[position].path
            Glide.with(context).load(url).into(findViewById<ImageView>(ViewIds.iv_cover))
            //投屏
            val model: CastMedia = CastMedia()
            // The media id is the Base64 of the path bytes with NO_WRAP, so it has no line breaks
            // and equal paths give equal ids; an empty path leaves both id and url unset.
            if (!TextUtils.isEmpty(url)) {
                model.setMediaId(Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP))
                model.setUrl(url)
            }
            model.setName(modelList[position].name)
            model.setType(type)
            // The media is registered first, because startCast takes no media argument of its own.
            App.getContext().screening.setCastMedia(model)
            App.getContext().screening.startCast(object : ControlCallback {
                override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                    // A failed cast shows a toast and closes the whole screen.
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                    dismissTipDialog()
                    casting = true
                    // Only image casts with a nonzero interval chain; with 3 images and position 2
                    // the index wraps to 0, so the order loops 0, 1, 2, 0 and so on.
                    if (type == 1 && delayMillis > 0) {
                        if (position == modelList.size - 1) {
                            position = 0
                        } else {
                            position++
                        }
                        //自动播放下一张
                        findViewById<QMUITopBarLayout>(ViewIds.topbar).postDelayed(autoPlayTask, delayMillis)
                    }
                }

            })
        } catch (ignore: Exception) {
        }
    }

    /**
     * Works like castImage for a single model, but it also reveals the playback controls and wires
     * the play/pause and mute buttons. The listeners are attached right after the cast is
     * requested, so taps that arrive before success hit the casting guard.
     */
    private fun castVideo() {
        try {
            val videoController: ConstraintLayout = findViewById(ViewIds.cl_video_controller)
            videoController.visibility = View.VISIBLE
            // init returned earlier when currentModel was null, and the !! here relies on that
            // check.
            val url = currentModel!!.path
            Glide.with(context).load(url).into(findViewById<ImageView>(ViewIds.iv_cover))
            //投屏
            val model: CastMedia = CastMedia()
            if (!TextUtils.isEmpty(url)) {
                model.setMediaId(Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP))
                model.setUrl(url)
            }
            model.setName(currentModel!!.name)
            model.setType(type)
            App.getContext().screening.setCastMedia(model)
            App.getContext().screening.startCast(object : ControlCallback {
                override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                    dismissTipDialog()
                    casting = true
                    playing = true
                    //静音
                    if (muted) {
                        ToastUtils.showShort("已静音播放")
                        App.getContext().screening.setMute(muted, object : ControlCallback {
                            override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                            }

                            override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                            }

                            override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                            }

                        })
                    }
                    //获取播放状态
                    findViewById<ImageView>(ViewIds.iv_play).postDelayed(PositionTask,3000)
                }
            })
            //播放暂停
            findViewById<ImageView>(ViewIds.iv_play).setOnClickListener {
                // Taps made before a successful cast do nothing.
                if (!casting) return@setOnClickListener
                // The flag and icon flip before the request is sent; if pause fails, both are set
                // back so the button shows playing again.
                if (playing) {
                    playing = false
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_play)
                    App.getContext().screening.pause(object : ControlCallback {
                        override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                            // The callback changes a view, so the change is posted to the UI
                            // thread.
                            runOnUiThread {
                                playing = true
                                findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                            }
                        }

                        override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                        }
                    })
                } else {
                    playing = true
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                    App.getContext().screening.play(object : ControlCallback {
                        override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                        }
                    })
                }
            }
            //静音
            findViewById<ImageView>(ViewIds.iv_mute).setOnClickListener {
                // The new state is toasted and stored before setMute is sent, and the callbacks
                // leave it unchanged.
                muted = if (muted) {
                    ToastUtils.showShort("取消静音")
                    false
                } else {
                    ToastUtils.showShort("已静音")
                    true
                }
                App.getContext().screening.setMute(muted, object : ControlCallback {
                    override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    }

                    override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                    }

                    override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                    }

                })
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * A nested object Runnable holding no state; it asks the screening object for position info
     * and logs it.
     */
    object PositionTask : Runnable {
        override fun run() {
            App.getContext().screening.getPositionInfo(object : ControlCallback {
                override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    // extra may be empty or hold other types, so both cases are checked before the
                    // first element is logged.
                    if (extra.isNotEmpty() && extra[0] is PositionInfo) {
                        LogUtils.i(extra[0])
                    }
                }

                override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                }

                override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                }

            })
        }

    }

    /**
     * Follows the same flow as castVideo, but uses a fixed audio icon instead of a Glide preview
     * and sends no initial mute or position query after success.
     */
    private fun castAudio() {
        try {
            val videoController: ConstraintLayout = findViewById(ViewIds.cl_video_controller)
            videoController.visibility = View.VISIBLE
            val url = currentModel!!.path
            // The cover is a bundled icon, so the url is used only for the CastMedia below.
            findViewById<ImageView>(ViewIds.iv_cover).setImageResource(R.mipmap.ic_audio_icon_5)
            //投屏
            val model: CastMedia = CastMedia()
            if (!TextUtils.isEmpty(url)) {
                model.setMediaId(Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP))
                model.setUrl(url)
            }
            model.setName(currentModel!!.name)
            model.setType(type)
            App.getContext().screening.setCastMedia(model)
            App.getContext().screening.startCast(object : ControlCallback {
                override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                    dismissTipDialog()
                    // Both flags are set together, so the first tap on the play button sends
                    // pause.
                    casting = true
                    playing = true
                }
            })
            //播放暂停
            findViewById<ImageView>(ViewIds.iv_play).setOnClickListener {
                // Same guard as in castVideo: the button is inert until startCast succeeds.
                if (!casting) return@setOnClickListener
                if (playing) {
                    playing = false
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_play)
                    App.getContext().screening.pause(object : ControlCallback {
                        override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                            // Restores the playing state and pause icon on the UI thread when the
                            // pause request fails.
                            runOnUiThread {
                                playing = true
                                findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                            }
                        }

                        override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                        }
                    })
                } else {
                    playing = true
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                    App.getContext().screening.play(object : ControlCallback {
                        override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {

                        }
                    })
                }
            }
            //静音
            findViewById<ImageView>(ViewIds.iv_mute).setOnClickListener {
                // Same toggle as in castVideo; with audio, muted starts false because IS_MUTE is
                // not read.
                muted = if (muted) {
                    ToastUtils.showShort("取消静音")
                    false
                } else {
                    ToastUtils.showShort("已静音")
                    true
                }
                App.getContext().screening.setMute(muted, object : ControlCallback {
                    override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                    }

                    override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                    }

                    override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                    }

                })
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Removes a pending autoPlayTask so castImage cannot run after the activity is destroyed;
     * removeCallbacks must go through the top bar, the view that posted it.
     */
    override fun onDestroy() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).removeCallbacks(autoPlayTask)
        super.onDestroy()
    }

    /**
     * Without an active cast, closes ImageTPActivity and VideoTPActivity as well and then runs the
     * normal back handling; with an active cast, it asks for confirmation first.
     */
    override fun doOnBackPressed() {
        if (!casting) {
            ActivityUtils.finishActivity(ImageTPActivity::class.java)
            ActivityUtils.finishActivity(VideoTPActivity::class.java)
            super.doOnBackPressed()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("是否退出投屏？")
            // Cancel only dismisses the dialog, leaving the cast and this screen as they are.
            builder.addAction("取消", CancelExitAction)
                .addAction(
                    "确定"
                ) { dialog, index ->
                    dialog.dismiss()
                    // This screen, ImageTPActivity and VideoTPActivity close only when stopCast
                    // succeeds; on failure the user stays here with casting still true.
                    App.getContext().screening.stopCast(object : ControlCallback {
                        override fun onReceived(e: ActionInvocation<out Service<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: ActionInvocation<out Service<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: ActionInvocation<out Service<*, *>>?) {
                            ActivityUtils.finishActivity(ImageTPActivity::class.java)
                            ActivityUtils.finishActivity(VideoTPActivity::class.java)
                            finish()
                        }
                    })
                }
                .show()
        }
    }
}
