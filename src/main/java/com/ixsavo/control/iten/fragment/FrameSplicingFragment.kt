/*
 * Shows the images from mediaList one after another inside the ll_splicing container and lets the
 * user add a coloured frame around them or crop all of them horizontally with two drag handles.
 * onFirstVisible starts the background image load and then wires the crop controls and the frame
 * controls. The frame choice is the checked radio button plus the adapter's selected colour. Crop
 * mode clears that frame, and closing it reapplies the frame from the same state. cutLeftX and
 * cutRightX are shared by the handle touch listeners, the crop button and applySplicingCrop, and a
 * zero value means the crop bounds still have to be measured.
 */
package com.ixsavo.control.iten.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.ThreadUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseFragment
import com.ixsavo.control.iten.adapter.FrameColorAdapter
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.helper.BitmapUtils
import com.ixsavo.control.iten.helper.DensityUtils

/**
 * mediaList is read in order on a background thread, and each entry's path is decoded into one
 * ImageView.
 */
class FrameSplicingFragment(private val mediaList: java.util.ArrayList<MediaModel>) : AdBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_vertical
    }


    /**
     * Builds the colour adapter first, because every listener registered below reads
     * frameColorAdapter.
     */
    private fun setupFrameControls() {
        frameColorAdapter = FrameColorAdapter(getFrameColors())

        frameColorAdapter.setOnItemClickListener { _, _, position ->
            frameColorAdapter.setSelectedPosition(position)
            // With the no-padding option checked, a colour tap only records the selection in the
            // adapter. The colour becomes visible later, when rb_frame2 or rb_frame3 is checked
            // and reads selectedColor.
            if (!requireView().findViewById<RadioButton>(ViewIds.rb_frame1).isChecked) {
                val splicingLayout = requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                val itemData = frameColorAdapter.getItem(position)
                splicingLayout.setBackgroundColor(itemData)
            }
        }

        // The colour list scrolls horizontally. Change animations are disabled so item updates
        // redraw in place instead of cross-fading.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_frame_color).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(ViewIds.recycler_frame_color).adapter = frameColorAdapter
        (requireView().findViewById<RecyclerView>(ViewIds.recycler_frame_color).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // Opens the frame panel. The bottom bar only plays its exit animation, and its visibility
        // is not changed.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_frame).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_bottom).startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.down_out
                )
            )
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_frame).visibility = View.VISIBLE
            val scrollParams =
                requireView().findViewById<ScrollView>(ViewIds.sv_splicing).layoutParams as ConstraintLayout.LayoutParams
            // Re-anchors the scroll view above the frame panel so the panel does not cover the
            // bottom of the images.
            scrollParams.bottomToTop = R.id.ll_splicing_frame
            requireView().findViewById<ScrollView>(ViewIds.sv_splicing).layoutParams = scrollParams
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_frame).startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.down_in
                )
            )
        }
        // Each option sets uniform padding on ll_splicing (0, 5 or 10 dp), and the background
        // colour shows only through that padding. The first option therefore also clears the
        // background to transparent.
        requireView().findViewById<RadioGroup>(ViewIds.rg_frame).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_frame1 -> {
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).setPadding(0, 0, 0, 0)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).setBackgroundColor(Color.TRANSPARENT)
                }

                R.id.rb_frame2 -> {
                    val padding = DensityUtils.dp2px(activity, 5f)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setPadding(padding, padding, padding, padding)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setBackgroundColor(frameColorAdapter.selectedColor)
                }

                R.id.rb_frame3 -> {
                    val padding = DensityUtils.dp2px(activity, 10f)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setPadding(padding, padding, padding, padding)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setBackgroundColor(frameColorAdapter.selectedColor)
                }
            }
        }
        // Reverses btn_frame. The panel becomes GONE only when its exit animation ends, and the
        // scroll view is anchored back to the bottom bar.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_frame_close).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_frame).animateOutView()
            val scrollParams =
                requireView().findViewById<ScrollView>(ViewIds.sv_splicing).layoutParams as ConstraintLayout.LayoutParams
            scrollParams.bottomToTop = R.id.ll_splicing_bottom
            requireView().findViewById<ScrollView>(ViewIds.sv_splicing).layoutParams = scrollParams
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_bottom).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.down_in)
            )
        }
        // Frame changes are applied live, so confirming only needs to run the close path.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_frame_confirm).setOnClickListener {
            requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_frame_close).callOnClick()
        }
    }

    /**
     * Must be assigned by setupFrameControls before the btn_cut_close handler runs, because that
     * handler reads selectedColor.
     */
    private lateinit var frameColorAdapter: FrameColorAdapter

    /**
     * Fixed palette of colour entries in display order, and the adapter position maps directly to
     * an index in this list.
     */
    private fun getFrameColors(): ArrayList<Int> {
        return arrayListOf(
            Color.WHITE,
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
            Color.parseColor("#0089FA"),
        )
    }

    /**
     * Crop mode uses two handle views, iv_frame_cut_left and iv_frame_cut_right, that slide along
     * x between cutLeftX and cutRightX and can never cross each other. Confirming turns their
     * positions into per-bitmap crop ratios.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupCutControls() {
        // Grab offset captured by the left handle's listener closure, kept separately from the
        // right handle's.
        var leftDownX = 0F
        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).setOnTouchListener { v, event ->
            val upX: Float = event.x
            // Only DOWN and MOVE are handled. UP and CANCEL leave the handle where it is.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    leftDownX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    // event.x is measured relative to the handle, which moves with every step, so
                    // the delta is how far the finger has moved from its grab point within the
                    // handle. For example, a grab at 20 and a move reported at 30 shifts the
                    // handle 10 px, after which the finger is back at 20 inside it.
                    val x = upX - leftDownX
                    // The left handle is clamped at cutLeftX. It may also not go past the right
                    // handle's x minus the left handle's own width, so the two handles cannot
                    // overlap.
                    if ((requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x + x) < cutLeftX) {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x = cutLeftX
                    } else if ((requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x + x) > (requireView().findViewById<ImageView>(
                            ViewIds.iv_frame_cut_right
                        ).x - requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).width)
                    ) {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x =
                            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x -
                                    requireView().findViewById<ImageView>(
                                        ViewIds.iv_frame_cut_left
                                    ).width
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x += x
                    }
                }
            }
            // Consuming every event, ACTION_DOWN included, is what keeps the following MOVE events
            // coming to this listener.
            true
        }
        var rightDownX = 0F
        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).setOnTouchListener { v, event ->
            val upX: Float = event.x
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    rightDownX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = upX - rightDownX
                    // Mirror of the left handle. The limit is cutRightX on the right, and the left
                    // handle's right edge on the inside.
                    if ((requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x + x) > cutRightX) {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x =
                            cutRightX
                    } else if ((requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x + x) < (requireView().findViewById<ImageView>(
                            ViewIds.iv_frame_cut_left
                        ).x + requireView().findViewById<ImageView>(
                            ViewIds.iv_frame_cut_left
                        ).width)
                    ) {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x =
                            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x +
                                    requireView().findViewById<ImageView>(
                                        ViewIds.iv_frame_cut_left
                                    ).width
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x += x
                    }
                }

            }
            true
        }
        // Enters crop mode. The frame padding and background are removed so the handle bounds line
        // up with the bare images.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_cut).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_bottom).startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.down_out
                )
            )
            requireView().findViewById<RelativeLayout>(ViewIds.rl_splicing_frame_cut).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_splicing_frame_cut).startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.down_in
                )
            )
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).setPadding(0, 0, 0, 0)
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                .setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).visibility = View.VISIBLE
            // The bounds are measured only when they are zero, which happens on first use and
            // after applySplicingCrop resets them. Because of the reset, the next crop measures
            // against the images' new widths.
            if (cutLeftX == 0F || cutRightX == 0F) {
                val padding = DensityUtils.dp2px(activity, 6f)
                // Posting defers the measurement until after the layout pass triggered by the
                // visibility change, so the widths read below are laid out.
                requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).post {
                    // For example, with ll_splicing at x=100 and width 500, a handle width of 40
                    // and a padding of 18 px, cutLeftX is 82 and cutRightX is 100+500-40+18 = 578.
                    // Both handles start at these outer limits.
                    cutLeftX =
                        requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).x - padding
                    cutRightX =
                        (requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).x +
                                requireView().findViewById<LinearLayout>(
                                    ViewIds.ll_splicing
                                ).width) - requireView().findViewById<ImageView>(
                            ViewIds.iv_frame_cut_right
                        ).width + padding
                    requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x = cutLeftX
                    requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x = cutRightX
                }
            }
        }
        // Leaves crop mode, hides the handles and rebuilds the frame from whichever radio button
        // is checked, because crop mode cleared it.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_cut_close).setOnClickListener {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_splicing_frame_cut).animateOutView()
            requireView().findViewById<LinearLayout>(ViewIds.ll_splicing_bottom).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.down_in)
            )
            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).visibility = View.GONE
            when {
                requireView().findViewById<RadioButton>(ViewIds.rb_frame1).isChecked -> {
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).setPadding(0, 0, 0, 0)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).setBackgroundColor(Color.TRANSPARENT)
                }
                requireView().findViewById<RadioButton>(ViewIds.rb_frame2).isChecked -> {
                    val padding = DensityUtils.dp2px(activity, 5f)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setPadding(padding, padding, padding, padding)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setBackgroundColor(frameColorAdapter.selectedColor)
                }
                requireView().findViewById<RadioButton>(ViewIds.rb_frame3).isChecked -> {
                    val padding = DensityUtils.dp2px(activity, 10f)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setPadding(padding, padding, padding, padding)
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
                        .setBackgroundColor(frameColorAdapter.selectedColor)
                }
            }

        }
        // The close path runs first and restores the frame. Hiding the handles does not change
        // their x values, so the crop still sees where they were left.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_cut_confirm).setOnClickListener {
            requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btn_cut_close).callOnClick()
            applySplicingCrop()
        }
    }

    /**
     * Clears the container and shows a tip. It then decodes each path on a new thread, scales each
     * image to half the screen width, and posts one addView per image to the UI thread in list
     * order.
     */
    private fun loadSplicingImages() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).removeAllViews()
        showInfoTip("")
        Thread(Runnable {
            val width = DensityUtils.getScreenWidth(activity) / 2F
            for (segment in mediaList) {
                val bitmapIn = BitmapUtils.loadBitmap(segment.path)
                val imageView = ImageView(activity)
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                var finalBitmap = bitmapIn
                // The scale is uniform, so the aspect ratio is preserved. For example, with a half
                // width of 540 and a 1080x1920 bitmap, sx is 0.5 and the result is 540x960.
                val sx = width / finalBitmap.width
                val matrix = Matrix()
                matrix.postScale(sx, sx)
                finalBitmap = Bitmap.createBitmap(
                    finalBitmap, 0, 0,
                    finalBitmap.width,
                    finalBitmap.height, matrix, true
                )
                imageView.setImageBitmap(finalBitmap)
                ThreadUtils.runOnUiThread(Runnable {
                    // view may be null here, which skips the add and does not throw.
                    view?.findViewById<LinearLayout>(ViewIds.ll_splicing)?.addView(imageView)
                })
            }
            // Posted after every addView, so the tip closes only after all images have been handed
            // to the UI thread.
            ThreadUtils.runOnUiThread(Runnable {
                dismissTipDialog()
            })
        }).start()
    }

    /**
     * Animation listener that sets the view to GONE at the end of its exit animation, so the view
     * keeps drawing while the animation plays.
     */
    private inner class HideViewListener(private val mView: View) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            mView.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Plays down_out on the receiver and sets it to GONE when the animation finishes.
     */
    private fun View.animateOutView() {
        val animation: Animation = AnimationUtils.loadAnimation(activity, R.anim.down_out)
        animation.setAnimationListener(HideViewListener(this))
        this.startAnimation(animation)
    }

    /**
     * Converts the handle insets into fractions of the bound span and crops every child bitmap by
     * those same fractions. For example, with bounds 82 and 578 the span is 496. A left handle at
     * 206 gives a leftRatio of 0.25, and a right handle at 454 gives a rightRatio of 0.25. A
     * 540-wide bitmap is then cut from x=135 with width 540-135-135=270.
     */
    private fun applySplicingCrop() {
        // When neither handle has moved, nothing is cropped and the measured bounds are kept.
        if (requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x == cutLeftX
            && requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x == cutRightX
        ) { //未裁剪
            return
        }
        val totalWidth = (cutRightX - cutLeftX)
        val leftRatio = (requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_left).x - cutLeftX) / totalWidth
        val rightRatio = (cutRightX - requireView().findViewById<ImageView>(ViewIds.iv_frame_cut_right).x) / totalWidth
        // One try covers the whole loop. A failure on one child stops the loop there, and the
        // children before it stay cropped.
        try {
            for (index in 0 until requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).childCount) {
                val imageView =
                    requireView().findViewById<LinearLayout>(ViewIds.ll_splicing).getChildAt(index) as ImageView
                // Assumes every child of ll_splicing is an ImageView holding a BitmapDrawable, as
                // loadSplicingImages creates them.
                val drawable: BitmapDrawable = imageView.drawable as BitmapDrawable
                var bitmap: Bitmap = drawable.bitmap
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    (bitmap.width * leftRatio).toInt(),
                    0,
                    (bitmap.width - (bitmap.width * leftRatio).toInt() - bitmap.width * rightRatio).toInt(),
                    bitmap.height
                )
                imageView.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Zeroing the bounds makes the next crop session re-measure them against the cropped
        // images.
        cutLeftX = 0F
        cutRightX = 0F
    }

    /**
     * Returns the container with the images, including its current frame padding and background.
     */
    fun getSplicingLayout(): View {
        return requireView().findViewById<LinearLayout>(ViewIds.ll_splicing)
    }

    /**
     * Crop bounds in the handles' x coordinates. cutLeftX is the leftmost position of the left
     * handle and cutRightX the rightmost position of the right handle, and 0 means not yet
     * measured.
     */
    private var cutLeftX = 0F
    private var cutRightX = 0F

    /**
     * The image load runs on its own thread and is not awaited, so the controls are wired while
     * images are still arriving. The minimum height of half the screen is posted until after
     * layout.
     */
    override fun onFirstVisible() {
        loadSplicingImages()
        setupCutControls()
        setupFrameControls()
        requireView().findViewById<RelativeLayout>(ViewIds.rl_splicing).post(Runnable {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_splicing).minimumHeight =
                DensityUtils.getScreenHeight(activity) / 2
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
