/*
 * Shows the chosen images in ll_splicing, each scaled to one third of the screen height, and lets
 * the user add a coloured border or crop every image vertically at once. onFirstVisible decodes
 * the images on a background thread, then wires the crop handles and the border controls. The
 * border comes from ll_splicing's padding with the selected colour as its background. cutTopLimit
 * and cutBottomLimit are measured when the crop panel first opens, bound both drag handles, and
 * are read and then reset by applyCut. Opening or closing a panel re-anchors the bottom of
 * hsv_splicing to whichever bar is visible.
 */
package com.ixsavo.control.iten.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.adapter.FrameColorAdapter
import com.ixsavo.control.iten.ads.AdBaseFragment
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.helper.BitmapUtils
import com.ixsavo.control.iten.helper.DensityUtils

import kotlinx.android.synthetic.main.fragment_horizontal.*

class HorizontalSplicingFragment(private val list: ArrayList<MediaModel>) : AdBaseFragment() {
    // Created in setupFrameColors; the crop-back handler also reads its selectedColor, so that
    // handler relies on setupFrameColors having run first.
    private lateinit var frameColorAdapter: FrameColorAdapter

    /**
     * 下限
     */
    private var cutTopLimit: Float = 0f

    /**
     * 上限
     */
    private var cutBottomLimit: Float = 0f

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_horizontal
    }

    // Images arrive asynchronously, so the crop limits are not measured here but when the crop
    // button is pressed.
    override fun onFirstVisible() {
        loadSplicedImages()
        setupCutFrames()
        setupFrameColors()


        // Posted so it runs after layout, making the spliced row at least one screen wide.
        rl_splicing.post {
            rl_splicing.minimumWidth = DensityUtils.getScreenWidth(activity)
        }
    }

    /**
     * 边框可选的颜色
     */
    private fun getFrameColors(): ArrayList<Int> {
        // Sixteen colours. Adapter positions index this list, so its order is the order shown.
        return arrayListOf(Color.WHITE,
            Color.BLACK,
            Color.parseColor("#44D7B6"),
            Color.parseColor("#FA6400"),
            Color.parseColor("#F7B500"),
            Color.parseColor("#F71100"),
            Color.parseColor("#0091FF"),
            Color.parseColor("#6236FF"),
            Color.parseColor("#B620E0"),
            Color.parseColor("#2035E0"),
            Color.parseColor("#44FF00"),
            Color.parseColor("#3ECAF7"),
            Color.parseColor("#3EF7CB"),
            Color.parseColor("#FAC400"),
            Color.parseColor("#F0FA00"),
            Color.parseColor("#0089FA"))
    }

    /**
     * 设置边框的颜色
     */
    private fun setupFrameColors() {
        frameColorAdapter = FrameColorAdapter(getFrameColors())
        frameColorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The selection is always stored, but it is painted only when a border option
                // other than rb_frame1 is checked. With no border, the colour waits for the
                // rg_frame listener to apply it.
                frameColorAdapter.setSelectedPosition(position)
                if (!rb_frame1.isChecked) {
                    ll_splicing.setBackgroundColor(frameColorAdapter.getItem(position))
                }
            }
        })
        recycler_frame_color.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recycler_frame_color.adapter = frameColorAdapter
        (recycler_frame_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        /*边框*/
        btn_frame.setOnClickListener {

            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_out))
            ll_splicing_frame.visibility = View.VISIBLE

            // Anchors the scroll area above the frame panel so the panel does not cover the
            // images.
            val layoutParams = hsv_splicing.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = R.id.ll_splicing_frame
            hsv_splicing.layoutParams = layoutParams

            ll_splicing_frame.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_in))
        }
        // rb_frame1 clears the border, rb_frame2 gives 5dp of padding and rb_frame3 gives 10dp.
        // The background in the selected colour shows through that padding as the border. Any
        // other id leaves ll_splicing unchanged.
        rg_frame.setOnCheckedChangeListener { _, checkedId ->
            var padding = 0f
            when (checkedId) {
                R.id.rb_frame1 -> {
                    ll_splicing.setPadding(0, 0, 0, 0)
                    ll_splicing.setBackgroundColor(Color.TRANSPARENT)
                    return@setOnCheckedChangeListener
                }
                R.id.rb_frame2 -> padding = 5f
                R.id.rb_frame3 -> padding = 10f
                else -> return@setOnCheckedChangeListener
            }
            val paddingPixel = DensityUtils.dp2px(activity, padding)
            ll_splicing.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)
            ll_splicing.setBackgroundColor(frameColorAdapter.selectedColor)
        }
        // The frame panel is hidden only after its exit animation ends, and then the scroll area
        // is anchored back above the bottom bar.
        btn_frame_back.setOnClickListener {
            val frameLayer = ll_splicing_frame
            animateOutAndHide(frameLayer)

            val layoutParams = hsv_splicing.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = R.id.ll_splicing_bottom
            hsv_splicing.layoutParams = layoutParams

            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_in))
        }
        // Colour and padding already apply live, so confirming only closes the panel.
        btn_frame_ok.setOnClickListener { btn_frame_back.callOnClick() }
    }

    /**
     * 开始裁剪
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupCutFrames() {
        // lastY is the touch's offset inside the handle at ACTION_DOWN. event.y stays relative to
        // the moving handle, so diff is how far the finger drifted from that grip point.
        var lastY = 0f
        iv_frame_cut_top.setOnTouchListener { _, event ->
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val diff = y - lastY
                    // Clamps the top handle between cutTopLimit and just above the bottom handle.
                    // For example, with limit 100, bottom.y 400 and height 30, the range is
                    // 100..370; from 120 a diff of -50 would give 70, so it is clamped to 100.
                    if (iv_frame_cut_top.y + diff < cutTopLimit) {
                        iv_frame_cut_top.y = cutTopLimit
                    } else if (iv_frame_cut_top.y + diff > iv_frame_cut_bottom.y - iv_frame_cut_top.height) {
                        iv_frame_cut_top.y = iv_frame_cut_bottom.y - iv_frame_cut_top.height
                    } else {
                        iv_frame_cut_top.y = iv_frame_cut_top.y + diff
                    }
                }
                MotionEvent.ACTION_DOWN -> lastY = event.y
            }
            true
        }
        var lastBottomY = 0f
        iv_frame_cut_bottom.setOnTouchListener { _, event ->
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val diff = y - lastBottomY
                    // Mirror of the top clamp: the bottom handle is capped at cutBottomLimit and
                    // can never rise above the top handle's lower edge.
                    if (iv_frame_cut_bottom.y + diff > cutBottomLimit) {
                        iv_frame_cut_bottom.y = cutBottomLimit
                    } else if (iv_frame_cut_bottom.y + diff < iv_frame_cut_top.y + iv_frame_cut_top.height) {
                        iv_frame_cut_bottom.y = iv_frame_cut_top.y + iv_frame_cut_top.height
                    } else {
                        iv_frame_cut_bottom.y = iv_frame_cut_bottom.y + diff
                    }
                }
                MotionEvent.ACTION_DOWN -> lastBottomY = event.y
            }
            true
        }
        btn_cut.setOnClickListener {
            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_out))
            rl_splicing_frame_cut.visibility = View.VISIBLE
            rl_splicing_frame_cut.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_in))

            // Removes the border so the handles line up with the image edges while cropping.
            ll_splicing.setPadding(0, 0, 0, 0)
            ll_splicing.setBackgroundColor(Color.TRANSPARENT)

            iv_frame_cut_top.visibility = View.VISIBLE
            iv_frame_cut_bottom.visibility = View.VISIBLE

            // Measured only when a limit is zero, so handle positions survive a cancelled crop. It
            // is posted so the just-shown bottom handle has its height. The range reaches 6dp
            // beyond ll_splicing's top and bottom edges.
            if (cutTopLimit == 0f || cutBottomLimit == 0f) {
                val padding = DensityUtils.dp2px(activity, 6f)
                iv_frame_cut_bottom.post {
                    cutTopLimit = ll_splicing.y - padding
                    cutBottomLimit = ll_splicing.y + ll_splicing.height - iv_frame_cut_bottom.height + padding
                    iv_frame_cut_top.y = cutTopLimit
                    iv_frame_cut_bottom.y = cutBottomLimit
                }
            }
        }
        /*裁剪-返回*/
        btn_cut_back.setOnClickListener {
            animateOutAndHide(rl_splicing_frame_cut)

            val layoutParams = hsv_splicing.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = R.id.ll_splicing_bottom
            hsv_splicing.layoutParams = layoutParams

            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.down_in))

            iv_frame_cut_top.visibility = View.GONE
            iv_frame_cut_bottom.visibility = View.GONE

            // Restores the border from the radio state, using the same mapping as the rg_frame
            // listener. If no option is checked, the border stays cleared.
            if (rb_frame1.isChecked) {
                ll_splicing.setPadding(0, 0, 0, 0)
                ll_splicing.setBackgroundColor(Color.TRANSPARENT)
            } else {
                var padding = 0f
                if (rb_frame2.isChecked) {
                    padding = 5f
                } else if (rb_frame3.isChecked) {
                    padding = 10f
                } else {
                    return@setOnClickListener
                }

                val paddingInPx = DensityUtils.dp2px(activity, padding)
                ll_splicing.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx)
                ll_splicing.setBackgroundColor(frameColorAdapter.selectedColor)
            }
        }
        btn_cut_ok.setOnClickListener {
            // The border is restored before cropping. applyCut reads only handle positions and
            // limits, which the back handler does not change.
            btn_cut_back.callOnClick()
            applyCut()
        }
    }

    /**
     * 加载数据
     */
    private fun loadSplicedImages() {
        // Each image is decoded and scaled off the main thread to a height of screenHeight / 3,
        // keeping its aspect ratio. For example, 2400 / 3 = 800, so a 1600x1200 image gets a ratio
        // of about 0.667 and becomes about 1067x800. Views are posted in list order, so they
        // appear in that order.
        ll_splicing.removeAllViews()
        showInfoTip("")
        var threadLoadImages = Thread(Runnable {
            val imageHeight = DensityUtils.getScreenHeight(activity).toFloat() / 3
            for (i in list.indices) {
                val imagePath = list[i].path
                val srcBitmap = BitmapUtils.loadBitmap(imagePath)
                val imageView = ImageView(activity)

                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                val ratio = imageHeight / srcBitmap.height
                val matrix = Matrix()
                matrix.postScale(ratio, ratio)
                val destBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true)
                imageView.setImageBitmap(destBitmap)


                ThreadUtils.runOnUiThread {
                    // If the fragment's view is gone by the time this runs, the image is dropped
                    // instead of being added.
                    if (view != null) ll_splicing.addView(imageView)
                }
            }
            // Posted after every add, so the tip closes once all images are queued.
            ThreadUtils.runOnUiThread {
                dismissTipDialog()
            }
        })
        threadLoadImages.start()
    }

    // Visibility is set to GONE in the listener, so the view stays laid out until the exit
    // animation finishes.
    private fun animateOutAndHide(outLayer: View) {
        val frameAnim = AnimationUtils.loadAnimation(activity, R.anim.down_out)
        frameAnim.setAnimationListener(HideAnimationListener(outLayer))
        outLayer.startAnimation(frameAnim)
    }

    /**
     * 对布局裁剪
     */
    private fun applyCut() {

        // When neither handle moved, nothing is cropped and the limits are kept for the next
        // session.
        if (iv_frame_cut_top.y == cutTopLimit && iv_frame_cut_bottom.y == cutBottomLimit) {
            return
        }

        //计算裁剪百分比
        val totalHeight = this.cutBottomLimit - cutTopLimit
        // Each fraction is measured against the handles' travel range. For example, with limits
        // 100..700 (600 in total), a top at 160 gives 0.1 and a bottom at 640 gives 0.1. An 800px
        // bitmap then yields cropY 80 and a height of 800 - 80 - 80 = 640.
        val topPercent = (iv_frame_cut_top.y - cutTopLimit) / totalHeight
        val bottomPercent = (cutBottomLimit - iv_frame_cut_bottom.y) / totalHeight

        // A failure here, such as a cast error or a crop height of zero, ends the loop, and images
        // already cropped keep their new bitmaps.
        try {
            for (i in 0 until ll_splicing.childCount) {
                val imageView = (ll_splicing.getChildAt(i) as ImageView)
                val drawable = imageView.drawable as BitmapDrawable
                val bitmap = drawable.bitmap
                val cropY = (bitmap.height * topPercent).toInt()
                val cropHeight = (bitmap.height - cropY - bitmap.height * bottomPercent).toInt()
                val bitmapNew = Bitmap.createBitmap(bitmap, 0, cropY, bitmap.width, cropHeight)
                imageView.setImageBitmap(bitmapNew)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The images' height has changed, so the limits are cleared and measured again on the next
        // crop.
        this.cutTopLimit = 0f
        this.cutBottomLimit = 0f
    }


    /**
     * 获取分割好后需要保存的布局
     */
    val splicingLayout: View
        get() = ll_splicing

    /**
     * 退出动画结束后隐藏该布局
     */
    private class HideAnimationListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

}
