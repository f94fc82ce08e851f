/*
 * Shows one image at a time from a list of media models passed in the intent, lets the user step
 * through them, pick an auto-play interval, add image and text stickers over the image, and then
 * open the casting screen with the list. Each load goes through Glide into iv_image, after which
 * resizeEditor fits the image and the sticker overlay into the same box. Stickers are pending
 * edits: while any exist, stepping, re-picking and casting all stop at showApplyDialog. That
 * dialog either discards the stickers or bakes them into a saved bitmap whose path replaces the
 * current model's path.
 */
package com.ixsavo.control.iten.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.ColorPickerAdapter
import com.ixsavo.control.iten.adapter.WatermarkAdapter
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.entity.PickerMediaParameter
import com.ixsavo.control.iten.helper.BigDecimalUtil
import com.ixsavo.control.iten.helper.BitmapUtils
import com.ixsavo.control.iten.helper.Presets
import com.ixsavo.control.iten.view.PickerMediaContract
import com.zero.magicshow.stickers.StickerUtils
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import kotlinx.android.synthetic.main.activity_image_tp.*
import org.jetbrains.anko.startActivity

class ImageTPActivity : AdBaseActivity() {

    /**
     * Registered in setupAutoPlayAndEdit and null until then; the safe call on launch does nothing
     * if it was never set.
     */
    internal var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Replaced as a whole by the intent extra and by picker results. Applying stickers rewrites
     * the path of single entries in place.
     */
    internal var modelList: ArrayList<MediaModel> = arrayListOf()
    /**
     * Index of the shown image. The arrow handlers keep it within 0..size-1, and a new picker
     * result resets it to 0.
     */
    internal var imagePosition = 0
    /**
     * Position in the interval labels built in setupAutoPlayAndEdit, where 0 is the first label
     * ("关闭"). It is sent to TPActivity as AUTO_PLAY.
     */
    internal var autoPlayIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_image_tp
    }

    override fun init() {
        topBar.setTitle("图片投屏")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // With stickers pending, this only opens the apply dialog. The dialog does not go on to
        // start casting, so the user has to tap again.
        topBar.addRightTextButton("投屏", R.id.top_bar_right_image).setOnClickListener {
            if (!sticker_view.isNoneSticker()) {
                showApplyDialog()
            } else {
                startActivity<TPActivity>(
                    "MODEL_LIST" to modelList,
                    "TYPE" to 1,
                    "AUTO_PLAY" to autoPlayIndex
                )
            }
        }

        // A missing extra becomes an empty list, and the screen closes before loadImage could
        // index into it.
        modelList = intent.getParcelableArrayListExtra("MODEL_LIST") ?: arrayListOf()
        if (modelList.isEmpty()) {
            ToastUtils.showShort("请选择图片")
            finish()
            return
        }

        loadImage()
        iv_up.setOnClickListener {
            if (!sticker_view.isNoneSticker()) {
                showApplyDialog()
            } else {
                // Stops the index going below 0. With one image the arrows are hidden by loadImage
                // anyway.
                if (imagePosition == 0) {
                    ToastUtils.showShort("没有上一张了")
                    return@setOnClickListener
                }
                imagePosition--
                loadImage()
            }
        }
        iv_next.setOnClickListener {
            if (!sticker_view.isNoneSticker()) {
                showApplyDialog()
            } else {
                // Upper bound check, so imagePosition never passes the last index.
                if (imagePosition == modelList.size - 1) {
                    ToastUtils.showShort("没有下一张了")
                    return@setOnClickListener
                }
                imagePosition++
                loadImage()
            }
        }

        // The two tabs are exclusive. The selected flag also makes a repeat tap on the active tab
        // do nothing.
        tv_auto_play.isSelected = true
        tv_auto_play.setOnClickListener {
            if (tv_auto_play.isSelected) {
                return@setOnClickListener
            }
            tv_auto_play.isSelected = true
            tv_edit.isSelected = false
            recycler_view_auto_play.visibility = View.VISIBLE
            recycler_view_edit.visibility = View.GONE
        }
        tv_edit.setOnClickListener {
            if (tv_edit.isSelected) {
                return@setOnClickListener
            }
            tv_auto_play.isSelected = false
            tv_edit.isSelected = true
            recycler_view_auto_play.visibility = View.GONE
            recycler_view_edit.visibility = View.VISIBLE
        }

        setupAutoPlayAndEdit()
        setupWatermark()
        setupTextEditor()
        showBannerAds(flAdContainer1, flAdContainer2)
    }

    /**
     * Cancel throws the stickers away. Confirm captures the current image bitmap and merges the
     * sticker bitmap onto it. It then saves the result to a file, points the current model at that
     * file and shows the merged bitmap.
     */
    internal fun showApplyDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setMessage("是否应用当前修改？")
        builder.addAction("取消", object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                dialog.dismiss()
                sticker_view.removeAllStickers()
            }
        }).addAction("确定", object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                showInfoTip("正在保存")
                dialog.dismiss()
                sticker_view.setLocked(true)
                val bitmap = BitmapUtils.getImageViewBitmap(iv_image)
                val waterBitmap = BitmapUtils.mergeBitmap(bitmap, sticker_view.createBitmap())
                val tmpPath = BitmapUtils.saveBitmap(context, waterBitmap)
                // Later loads and the list sent to TPActivity use the merged file; the earlier
                // path is not kept.
                modelList[imagePosition].path = tmpPath
                iv_image.setImageBitmap(waterBitmap)
                sticker_view.setLocked(false)
                sticker_view.removeAllStickers()
                dismissTipDialog()
            }
        }).show()
    }

    private fun setupAutoPlayAndEdit() {
        // Six labels; the clicked position is stored in autoPlayIndex as is.
        val autoPlayIntervals = arrayListOf<String>("关闭", "3S", "5S", "8S", "10S", "15S")
        val autoPlayAdapter =
            ImageTitleAdapter(autoPlayIntervals, R.layout.item_image_tp, autoPlayIntervals)
        autoPlayAdapter.setOnItemClickListener { _, _, position ->
            if (autoPlayAdapter.select(position)) {
                autoPlayIndex = position
            }
        }
        recycler_view_auto_play.adapter = autoPlayAdapter
        recycler_view_auto_play.layoutManager = GridLayoutManager(context, 3)

        // Positions 0, 1 and 2 are mapped to actions by the when below, so reordering this list
        // means changing that mapping too.
        val editList = arrayListOf(R.mipmap.ic_image_icon_add, R.mipmap.ic_image_icon_stickers, R.mipmap.ic_image_icon_text)
        val editAdapter = ImageGridAdapter(editList, R.layout.item_image_edit, editList)
        editAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    if (!sticker_view.isNoneSticker()) {
                        showApplyDialog()
                    } else {
                        // Passes the current list as picker data with a maximum of 20. The
                        // callback below accepts only request code 1.
                        pickerLauncher?.launch(PickerMediaParameter().picture().max(20).pickerData(modelList).requestCode(1))
                    }
                }
                1 -> {
                    slideInFromBottom(rl_watermark)
                }
                2 -> {
                    // Hides the keyboard first, then brings in the text panel.
                    QMUIKeyboardHelper.hideKeyboard(et_text)
                    slideInFromBottom(rl_text)
                }
            }
        }
        recycler_view_edit.adapter = editAdapter
        recycler_view_edit.layoutManager = GridLayoutManager(context, 3)

        // An accepted result replaces the whole list and restarts at the first image. Cancelled
        // picks and other request codes are ignored.
        pickerLauncher = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker && it.requestCode == 1) {
                modelList = it.resultData
                imagePosition = 0
                loadImage()
            }
        }
    }

    internal fun setupWatermark() {
        btnWatermarkClose.setOnClickListener {
            slideOutToBottom(rl_watermark)
        }

        // Apply and close behave the same, because each watermark tap has already added its
        // sticker.
        btnWatermarkApply.setOnClickListener {
            slideOutToBottom(rl_watermark)
        }

        val watermarkAdapter = WatermarkAdapter()
        // Each tap adds another sticker. The position indexes Presets.getDaIconIds() directly, so
        // the adapter items and that list must be in the same order.
        watermarkAdapter.setOnItemClickListener { _, _, position ->
            StickerUtils.addImageSticker(sticker_view, Presets.getDaIconIds()[position])
        }
        recycler_watermark.layoutManager = GridLayoutManager(this, 5)
        recycler_watermark.adapter = watermarkAdapter
    }

    internal fun setupTextEditor() {
        btnTextClose.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_text)
            slideOutToBottom(rl_text)
        }
        // Empty input shows the field's hint as a failure tip. Otherwise the sticker copies the
        // preview tv_text's color, typeface and alpha, so the preview must be kept up to date.
        btnTextApply.setOnClickListener {
            val text = et_text.text.toString()
            if (text.isEmpty()) {
                showFailTip(topBar, et_text.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_text)
                slideOutToBottom(rl_text)
                StickerUtils.addTextSticker(
                    sticker_view, text, tv_text.currentTextColor, tv_text.typeface, tv_text.alpha
                )
            }
        }
        val adapter = ColorPickerAdapter()
        // The preview color changes only when select(position) returns true.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.select(position)) {
                tv_text.setTextColor(adapter.getItem(position))
            }
        }

        recycler_text.layoutManager = GridLayoutManager(context, 10)
        recycler_text.adapter = adapter

        // 关闭条目变更动画
        (recycler_text.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // Copies the input into tv_text after each change, so the preview always holds the text
        // the sticker will get.
        et_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_text.text = et_text.text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        seekBarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Divides progress by 255 through BigDecimalUtil with a third argument of 1. The
                // same float sets the label and the preview alpha that text stickers copy.
                val alpha = BigDecimalUtil.div(progress, 255, 1).toFloat()
                tv_alpha.text = "透明度:${alpha}"
                tv_text.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    internal fun loadImage() {
        // The arrows and their labels show only when there are at least two images.
        iv_up.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
        iv_next.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_up).visibility = iv_up.visibility
        findViewById<View>(R.id.tv_next).visibility = iv_next.visibility
        // The load is asynchronous. On success it also closes any tip dialog, such as the "正在保存"
        // tip shown by the apply dialog.
        Glide.with(this).asBitmap().load(modelList[imagePosition].path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    dismissTipDialog()
                    iv_image.setImageBitmap(resource)
                    // Posting waits until fl_picture_editor has been laid out, so its width and
                    // height are measured before resizeEditor divides by them.
                    fl_picture_editor.post {
                        resizeEditor(resource.width, resource.height)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Slides the panel up from the bottom over 200 ms.
     */
    internal fun slideInFromBottom(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Reverse of slideInFromBottom: slides the panel down and out over 200 ms.
     */
    internal fun slideOutToBottom(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Fits the image inside the container while keeping its aspect ratio. For a 1000x1500
     * container (ratio 0.667), a 2000x1000 image (ratio 2) gets 1000x500, because it fills the
     * width. A 1000x3000 image (ratio 0.333) gets 0.333*1500 = 500 by 1500, because it fills the
     * height.
     */
    internal fun resizeEditor(sourceWidth: Int, sourceHeight: Int) {
        val params = iv_image.layoutParams
        val ratio: Float = sourceWidth.toFloat() / sourceHeight
        val editorRatio = fl_picture_editor.width.toFloat() / fl_picture_editor.height
        if (ratio > editorRatio) {
            params.width = fl_picture_editor.width
            params.height = (fl_picture_editor.width / ratio).toInt()
        } else {
            params.width = (ratio * fl_picture_editor.height).toInt()
            params.height = fl_picture_editor.height
        }
        iv_image.layoutParams = params
        // The sticker overlay is given the same size as the image, so its bitmap lines up with the
        // image when the two are merged in showApplyDialog.
        sticker_view.layoutParams = sticker_view.layoutParams.apply {
            width = params.width
            height = params.height
        }
    }
}
