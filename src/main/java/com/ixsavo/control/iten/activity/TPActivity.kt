package com.ixsavo.control.iten.activity

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.entity.MediaModel
import com.toupin.lib.screening.listener.ControlCallback
import com.toupin.lib.screening.model.CastMedia
import k.b.a.h.n.e_2
import k.b.a.h.q.n
import k.b.a.k.b.c_2

class TPActivity : AdBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tp
    }

    override fun init() {
        //常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //标题
        findViewById<QMUITopBarLayout>(ViewIds.topbar).r().setOnClickListener { onBackPressed() }
        showBannerAds(findViewById(ViewIds.ad_container), findViewById(R.id.bannerView2))

        //开始加载
        type = intent.getIntExtra("TYPE", 0)
        when (type) {
            1 -> {//投图片
                findViewById<QMUITopBarLayout>(ViewIds.topbar).v("投图片")
                val list: List<MediaModel> =
                    intent.getParcelableArrayListExtra("MODEL_LIST") ?: ArrayList()
                modelList.clear()
                modelList.addAll(list)
                if (modelList.size == 0) return
                autoPlayMode = intent.getIntExtra("AUTO_PLAY", 0)
                showInfoTip("正在准备投屏")
                computeDelayMillis()
                castImage()
            }
            2 -> {//视频
                findViewById<QMUITopBarLayout>(ViewIds.topbar).v("投视频")

                currentModel = intent.getParcelableExtra("MODEL")
                if (currentModel == null) return
                muted = intent.getBooleanExtra("IS_MUTE", false)
                showInfoTip("正在准备投屏")
                castVideo()
            }
            3 -> {//音频
                findViewById<QMUITopBarLayout>(ViewIds.topbar).v("投音频")

                currentModel = intent.getParcelableExtra("MODEL");
                if (currentModel == null) return
                showInfoTip("正在准备投屏")
                castAudio()
            }
        }
    }

    private var autoPlayMode = 0
    private var currentModel: MediaModel? = null
    private var muted = false
    private var playing = false
    private var casting = false
    private var position = 0
    private var delayMillis: Long = 0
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
    private fun castImage() {
        try {
            val url = modelList[position].path
            Glide.with(context).load(url).into(findViewById<ImageView>(ViewIds.iv_cover))
            //投屏
            val model: CastMedia = CastMedia()
            if (!TextUtils.isEmpty(url)) {
                model.setMediaId(Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP))
                model.setUrl(url)
            }
            model.setName(modelList[position].name)
            model.setType(type)
            App.getContext().castControl.setCastMedia(model)
            App.getContext().castControl.startCast(object : ControlCallback {
                override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                    ToastUtils.s("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: e_2<out n<*, *>>?) {
                    dismissTipDialog()
                    casting = true
                    if (type == 1 && delayMillis > 0) {
                        if (position == modelList.size - 1) {
                            position = 0
                        } else {
                            position++
                        }
                        //自动播放下一张
                        findViewById<QMUITopBarLayout>(ViewIds.topbar).postDelayed({
                            castImage()
                        }, delayMillis)
                    }
                }

            })
        } catch (ignore: Exception) {
        }
    }

    private fun castVideo() {
        try {
            val findViewById: ConstraintLayout = findViewById(ViewIds.cl_video_controller)
            findViewById.visibility = View.VISIBLE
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
            App.getContext().castControl.setCastMedia(model)
            App.getContext().castControl.startCast(object : ControlCallback {
                override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                    ToastUtils.s("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: e_2<out n<*, *>>?) {
                    dismissTipDialog()
                    casting = true
                    playing = true
                    //静音
                    if (muted) {
                        ToastUtils.s("已静音播放")
                        App.getContext().castControl.setMute(muted, object : ControlCallback {
                            override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                            }

                            override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                            }

                            override fun onSuccess(e: e_2<out n<*, *>>?) {
                            }

                        })
                    }
                    //获取播放状态
                    findViewById<ImageView>(ViewIds.iv_play).postDelayed(positionTask,3000)
                }
            })
            //播放暂停
            findViewById<ImageView>(ViewIds.iv_play).setOnClickListener {
                if (!casting) return@setOnClickListener
                if (playing) {
                    playing = false
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_play)
                    App.getContext().castControl.pause(object : ControlCallback {
                        override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: e_2<out n<*, *>>?) {
                        }
                    })
                } else {
                    playing = true
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                    App.getContext().castControl.play(object : ControlCallback {
                        override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: e_2<out n<*, *>>?) {
                        }
                    })
                }
            }
            //静音
            findViewById<ImageView>(ViewIds.iv_mute).setOnClickListener {
                muted = if (muted) {
                    ToastUtils.s("取消静音")
                    false
                } else {
                    ToastUtils.s("已静音")
                    true
                }
                App.getContext().castControl.setMute(muted, object : ControlCallback {
                    override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    }

                    override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                    }

                    override fun onSuccess(e: e_2<out n<*, *>>?) {
                    }

                })
            }
        } catch (ignore: Exception) {
        }
    }

    object positionTask : Runnable {
        override fun run() {
            App.getContext().castControl.getPositionInfo(object : ControlCallback {
                override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    if (extra.isNotEmpty() && extra[0] is c_2) {
                        com.blankj.utilcode.util.n.i((extra[0] as c_2))
                    }
                }

                override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                }

                override fun onSuccess(e: e_2<out n<*, *>>?) {
                }

            })
        }

    }

    private fun castAudio() {
        try {
            val findViewById: ConstraintLayout = findViewById(ViewIds.cl_video_controller)
            findViewById.visibility = View.VISIBLE
            val url = currentModel!!.path
            findViewById<ImageView>(ViewIds.iv_cover).setImageResource(R.mipmap.ic_audio_icon_5)
            //投屏
            val model: CastMedia = CastMedia()
            if (!TextUtils.isEmpty(url)) {
                model.setMediaId(Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP))
                model.setUrl(url)
            }
            model.setName(currentModel!!.name)
            model.setType(type)
            App.getContext().castControl.setCastMedia(model)
            App.getContext().castControl.startCast(object : ControlCallback {
                override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    Log.i("8899", "onReceived: $extra")
                }

                override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                    ToastUtils.s("投屏错误，请重试")
                    finish()
                    dismissTipDialog()
                }

                override fun onSuccess(e: e_2<out n<*, *>>?) {
                    dismissTipDialog()
                    casting = true
                    playing = true
                }
            })
            //播放暂停
            findViewById<ImageView>(ViewIds.iv_play).setOnClickListener {
                if (!casting) return@setOnClickListener
                if (playing) {
                    playing = false
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_play)
                    App.getContext().castControl.pause(object : ControlCallback {
                        override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: e_2<out n<*, *>>?) {
                        }
                    })
                } else {
                    playing = true
                    findViewById<ImageView>(ViewIds.iv_play).setImageResource(R.mipmap.ic_pause)
                    App.getContext().castControl.play(object : ControlCallback {
                        override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: e_2<out n<*, *>>?) {

                        }
                    })
                }
            }
            //静音
            findViewById<ImageView>(ViewIds.iv_mute).setOnClickListener {
                muted = if (muted) {
                    ToastUtils.s("取消静音")
                    false
                } else {
                    ToastUtils.s("已静音")
                    true
                }
                App.getContext().castControl.setMute(muted, object : ControlCallback {
                    override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                    }

                    override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                    }

                    override fun onSuccess(e: e_2<out n<*, *>>?) {
                    }

                })
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onExitRequested() {
        if (!casting) {
            com.blankj.utilcode.util.a.a(ImageTPActivity::class.java)
            com.blankj.utilcode.util.a.a(VideoTPActivity::class.java)
            super.onExitRequested()
        } else {
            val builder = com.qmuiteam.qmui.widget.dialog.b_2.c_2(this)
            builder.b("是否退出投屏？")
            builder.addAction("取消", CancelExitAction)
                .addAction(
                    "确定"
                ) { dialog, index ->
                    dialog.dismiss()
                    App.getContext().castControl.stopCast(object : ControlCallback {
                        override fun onReceived(e: e_2<out n<*, *>>?, vararg extra: Any) {
                        }

                        override fun onFailure(e: e_2<out n<*, *>>?, code: Int, errMsg: String?) {
                        }

                        override fun onSuccess(e: e_2<out n<*, *>>?) {
                            com.blankj.utilcode.util.a.a(ImageTPActivity::class.java)
                            com.blankj.utilcode.util.a.a(VideoTPActivity::class.java)
                            finish()
                        }
                    })
                }
                .show()
        }
    }
}
