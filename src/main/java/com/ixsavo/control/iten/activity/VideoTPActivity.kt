/*
 * Lets the user preview one chosen video and, before casting it, trim it, mute it and lay text or
 * image stickers over it. init reads the first MediaModel from the intent and then wires the
 * preview, the crop bar and the two sliding panels. The cast button runs exportVideo, which takes
 * one of three paths: it hands over the untouched file, it clips the file, or it flattens the
 * stickers into a PNG on a worker thread and overlays it. encodeVideo writes the edited result
 * with EpEditor and then opens TPActivity with the new path and the mute flag.
 */
package com.ixsavo.control.iten.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

import com.blankj.utilcode.util.ToastUtils
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.ColorPickerAdapter
import com.ixsavo.control.iten.adapter.WatermarkAdapter
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.helper.BigDecimalUtil
import com.ixsavo.control.iten.helper.FileInfoUtil
import com.ixsavo.control.iten.helper.Presets
import com.ixsavo.control.iten.view.VideoCropSeekBar

import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerUtils

import kotlinx.android.synthetic.main.activity_video_tp.*

import org.jetbrains.anko.startActivity

import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * Description:视频投屏
 */
class VideoTPActivity : AdBaseActivity() {
    /**
     * Set in init from the first entry of MODEL_LIST; encodeVideo later changes its name and path
     * in place, so a later export from this screen reads the encoded file as its source.
     */
    private lateinit var model: MediaModel
    /**
     * Stays null until the VideoView reports it is prepared, so the mute button does nothing
     * before then.
     */
    private var player: MediaPlayer? = null

    override fun getLayoutId(): Int = R.layout.activity_video_tp
    override fun init() {
        topBar.setTitle("视频投屏")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("投屏", R.id.top_bar_right_image).setOnClickListener {
            exportVideo()
        }

        // A missing extra becomes an empty list, so both cases show a toast and finish before
        // model is assigned; the return keeps the init calls below from touching the unset
        // lateinit field.
        val modelList = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST")
            ?: arrayListOf()
        if (modelList.size == 0) {
            ToastUtils.showShort("请选择视频")
            finish()
            return
        }
        model = modelList[0]

        video_view.setVideoPath(model.path)
        video_view.start()
        // Looping and the volume calls need the MediaPlayer handed to this callback, which
        // VideoView does not expose directly.
        video_view.setOnPreparedListener {
            player = it
            player?.start()
            player?.isLooping = true
        }
        ivPlay.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ivPlay.setImageResource(R.mipmap.ic_play)
            } else {
                video_view.start()
                ivPlay.setImageResource(R.mipmap.ic_pause)
            }
        }
        ivCrop.setOnClickListener {
            video_crop_seek_bar.visibility = if (video_crop_seek_bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        llWatermark.setOnClickListener {
            slideInFromBottom(rl_watermark)
        }
        llText.setOnClickListener {
            slideInFromBottom(rl_text)
        }
        // The selected state doubles as the mute flag passed to TPActivity as IS_MUTE, so export
        // keeps whatever the preview was set to.
        iv_mute.setOnClickListener {
            if (player != null) {
                if (iv_mute.isSelected) {
                    ToastUtils.showShort("取消静音")
                    player?.setVolume(1f, 1f)
                    iv_mute.isSelected = false
                } else {
                    ToastUtils.showShort("已静音")
                    player?.setVolume(0f, 0f)
                    iv_mute.isSelected = true
                }
            }
        }
        // These calls must come after model is assigned, because initCropBar reads its path and
        // duration.
        initCropBar()
        initWatermarkPanel()
        initTextPanel()
        showBannerAds(bannerAdCon, nativeAdCon)
    }

    private fun initTextPanel() {
        ivClose.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_text)
            slideOutToBottom(rl_text)
        }
        // An empty entry shows the field's hint as the error; otherwise the sticker copies the
        // preview's colour, typeface and alpha, so it matches what the user saw.
        ivDone.setOnClickListener {
            val content = et_text.text.toString()
            if (content.isEmpty()) {
                showFailTip(topBar, et_text.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_text)
                slideOutToBottom(rl_text)
                val color = tv_text.currentTextColor
                val typeface = tv_text.typeface
                val alpha = tv_text.alpha
                StickerUtils.addTextSticker(sticker_view, content, color, typeface, alpha)
            }
        }
        val adapter = ColorPickerAdapter()
        // The preview colour changes only when select reports true for the tapped position.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.select(position)) {
                tv_text.setTextColor(adapter.getItem(position))
            }
        }
        recycler_text.layoutManager = GridLayoutManager(context, 10)
        recycler_text.adapter = adapter
        (recycler_text.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        et_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_text.text = et_text.text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        seekTlucent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The progress is divided by 255 through BigDecimalUtil with a scale argument of
                // 1; the same value is shown as text and used as the preview's alpha.
                val alpha=(BigDecimalUtil.div(progress, 255, 1)).toFloat()
                tv_alpha.text = "透明度:$alpha"
                tv_text.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    private fun initCropBar() {
        video_crop_seek_bar.setVideoUri(Uri.parse(model.path))
        // The crop range is limited to the model's durationV.
        video_crop_seek_bar.setCropMaxInterval(model.durationV)
    }

    private fun initWatermarkPanel() {
        ivClose2.setOnClickListener {
            slideOutToBottom(rl_watermark)
        }
        ivDone2.setOnClickListener {
            slideOutToBottom(rl_watermark)
        }
        val adapter = WatermarkAdapter()
        // The tapped position is used directly as an index into Presets.getDaIconIds(), so the
        // adapter's items must follow that same order.
        adapter.setOnItemClickListener { _, _, position ->
            StickerUtils.addImageSticker(sticker_view, Presets.getDaIconIds()[position])
        }
        recycler_watermark.layoutManager = GridLayoutManager(this, 5)
        recycler_watermark.adapter = adapter
    }


    /**
     * Playback pauses and a persistent tip stays up until a path dismisses it, which is either the
     * direct hand-off below or the encoder callbacks.
     */
    private fun exportVideo() {
        player?.pause()
        showPersistentTip("正在处理视频")
        // Any sticker forces re-encoding, so the panels close and the bitmap work runs off the UI
        // thread.
        if (!sticker_view.isNoneSticker()) {
            slideOutToBottom(rl_watermark)
            slideOutToBottom(rl_text)
            val runnable = Runnable { saveStickerAndTrim() }
            Thread(runnable).start()
        } else {
            // 未裁剪时直接投屏原视频
            val start =
                if (video_crop_seek_bar.getLeftSlideMillis() <= 0 && abs(video_crop_seek_bar.getRightSlideMillis() - video_view.duration) <= 10) null else video_crop_seek_bar.getLeftSlideMillis()
                    .toFloat() / 1000
            val end =
                if (video_crop_seek_bar.getLeftSlideMillis() <= 0 && abs(video_crop_seek_bar.getRightSlideMillis() - video_view.duration) <= 10) null else video_crop_seek_bar.getRightSlideMillis()
                    .toFloat() / 1000
            if (start == null || end == null) {
                dismissTipDialog()
                startActivity<TPActivity>(
                    "MODEL" to model,
                    "TYPE" to 2,
                    "IS_MUTE" to iv_mute.isSelected
                )
            } else {
                val srcPath = model.path
                val movie = EpVideo(srcPath)
                // The second argument is a length, not an end time: with start 2.0 and end 12.0
                // this clips 10.0 s from 2.0 s.
                movie.clip(start, end - start)
                encodeVideo(movie)
            }
        }
    }

    /**
     * 贴纸及修建视频
     */
    private fun saveStickerAndTrim() {
        // Runs on the worker thread started by exportVideo; any exception dismisses the tip, shows
        // a toast and resumes playback on the UI thread.
        try {
            sticker_view.setLocked(true)
            val bitmap = sticker_view.createBitmap() //获取整个贴纸view视图的图片
            val matrix = Matrix()
            // The capture is stretched to the video's own pixel size, e.g. a 1080x608 view over a
            // 1920x1080 video scales by about 1.78 on each axis, so the overlay drawn at 0,0
            // covers the whole frame.
            matrix.postScale((model.width * 1.0f) / bitmap.width, (model.height * 1.0f) / bitmap.height) //倍数
            val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true) //缩放后的贴纸图片
            val imgFile = File(App.getContext().getPicturesDir(), "${System.currentTimeMillis()}.png")
            val out = FileOutputStream(imgFile)
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            sticker_view.setLocked(false)
            // The EpVideo setup goes back to the UI thread because it reads the crop bar and the
            // VideoView duration; the trim test repeats exportVideo's rule, and the clip is
            // skipped when the range is untrimmed.
            runOnUiThread {
                val movie = EpVideo(model.path)
                movie.addDraw(EpDraw(imgFile.absolutePath, 0, 0, model.width, model.height, false))

                val start =
                    if (video_crop_seek_bar.getLeftSlideMillis() <= 0 && abs(video_crop_seek_bar.getRightSlideMillis() - video_view.duration) <= 10) null else video_crop_seek_bar.getLeftSlideMillis()
                        .toFloat() / 1000
                val end =
                    if (video_crop_seek_bar.getLeftSlideMillis() <= 0 && abs(video_crop_seek_bar.getRightSlideMillis() - video_view.duration) <= 10) null else video_crop_seek_bar.getRightSlideMillis()
                        .toFloat() / 1000
                if (start != null && end != null) {
                    movie.clip(start, end - start)
                }
                encodeVideo(movie)
            }
        } catch (e: Exception) {
            runOnUiThread {
                dismissTipDialog()
                ToastUtils.showShort("视频编辑失败")
                player?.start()
            }
        }
    }

    /**
     * 输出视频
     */
    private fun encodeVideo(movie: EpVideo) {
        // The output goes to a uniquely named mp4 in the app's movies directory, so earlier
        // exports are not overwritten.
        val fileName="video_" + FileInfoUtil.getUniqueName() + ".mp4"
        val filePath =App.getContext().getMoviesDir() + "/$fileName"
        val output = EpEditor.OutputOption(filePath)
        EpEditor.exec(movie, output, object : OnEditorListener {
            override fun onProgress(progress: Float) {

            }

            // A failed run removes any partial output, then resumes the preview and clears the tip
            // on the UI thread, because the callback may come from another thread.
            override fun onFailure() {
                FileInfoUtil.deleteFile(filePath)
                runOnUiThread {
                    dismissTipDialog()
                    ToastUtils.showShort("视频编辑失败")
                    player?.start()
                }
            }

            override fun onSuccess() {
                runOnUiThread {
                    dismissTipDialog()
                    // The model now points at the encoded file, so TPActivity receives the edited
                    // video rather than the source.
                    model.name=fileName
                    model.path = filePath
                    startActivity<TPActivity>("MODEL" to model, "TYPE" to 2,
                        "IS_MUTE" to iv_mute.isSelected)
                }
            }

        })
    }


    /**
     * Both helpers animate over 200 ms, sliding a panel up from the bottom edge or back down out
     * of view.
     */
    private fun slideInFromBottom(view: View) {
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true, QMUIDirection.BOTTOM_TO_TOP
        )
    }
    private fun slideOutToBottom(view: View) {
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true, QMUIDirection.TOP_TO_BOTTOM
        )
    }
}
