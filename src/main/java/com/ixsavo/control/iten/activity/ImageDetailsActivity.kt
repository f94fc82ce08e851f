/*
 * Shows a swipeable pager of images whose paths come from the launching intent, starting at the
 * requested position. Each time a page is selected, the image is loaded as a bitmap, blurred on a
 * worker thread and set as the background. The download button asks for storage permission, then
 * skips files already saved under downloadDir or fetches them with RxHttp. A successful download
 * is passed to MediaLoader.scanFile. The Launcher.start method puts the paths and position into
 * the intent extras that init reads back.
 */
package com.ixsavo.control.iten.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.ImagePagerAdapter
import com.ixsavo.control.iten.helper.BitmapUtils
import com.ixsavo.control.iten.helper.MediaLoader
import com.ixsavo.control.iten.helper.PermissionHelper
import com.ixsavo.control.iten.view.wallpaper.SlidingRecyclerView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import kotlin.concurrent.thread
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity

class ImageDetailsActivity : AdBaseActivity() {
    private lateinit var adapter: ImagePagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_image_details
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_back).setOnClickListener { finish() }
        // The keys "data" and "position" must match the ones Launcher.start writes.
        val paths = intent.getStringArrayListExtra("data")
        val index = intent.getIntExtra("position", 0)
        // With no paths the screen closes before adapter is assigned, and the return keeps the
        // rest of init from touching it.
        if (paths.isNullOrEmpty()) {
            finish()
            return
        }
        adapter = ImagePagerAdapter(this)
        findViewById<SlidingRecyclerView>(ViewIds.image_pager).adapter = adapter
        adapter.setPaths(paths)
        adapter.setListener(object : ImagePagerAdapter.OnPageSelectedListener {
            override fun onPageSelected(path: String) {
                loadBitmapPreview(path)
            }
        })
        // Scrolling happens after setPaths and the listener, so the page for the given index
        // exists when the jump is made.
        findViewById<SlidingRecyclerView>(ViewIds.image_pager).scrollToPosition(index)
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_download).setOnClickListener {
            PermissionHelper.requestPermissions(this, object : PermissionHelper.GrantedCallback {
                override fun onGranted() {
                    val url = adapter.getCurrentPath()
                    // The saved name is the path from its last "/" onward, so a path ending in
                    // "/photos/cat.jpg" is saved as downloadDir followed by "/cat.jpg".
                    val target = App.getContext().downloadDir + url.substring(url.lastIndexOf("/"))
                    // An existing file with that name counts as already downloaded, and no request
                    // is made.
                    if (File(target).exists()) {
                        showSuccessTip(findViewById<QMUIAlphaImageButton>(ViewIds.btn_back), "已下载！")
                        return
                    }
                    downloadImage(url, target)
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        showBannerAds(findViewById(ViewIds.ad_container), findViewById(ViewIds.ad_container_secondary))
    }

    /**
     * The info tip stays up until one of the two consumers dismisses it, and both report through
     * tips anchored on the back button.
     */
    private fun downloadImage(url: String?, target: String) {
        showInfoTip("正在下载...")
        RxHttp
                .get(url)
                .asDownload(target)
                .to(RxLife.toMain(this))
                .subscribe(
                        object : Consumer<String> {
                            override fun accept(s: String) {
                                dismissTipDialog()
                                showSuccessTip(findViewById<QMUIAlphaImageButton>(ViewIds.btn_back), "下载成功~")
                                // The saved file is passed to MediaLoader.scanFile only after a
                                // successful download.
                                MediaLoader.scanFile(activity, target)
                            }
                        },
                        object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                dismissTipDialog()
                                throwable.printStackTrace()
                                showFailTip(findViewById<QMUIAlphaImageButton>(ViewIds.btn_back), "下载失败！")
                            }
                        }
                )
    }

    /**
     * Each selected page starts its own load, and the last bitmap to finish blurring ends up as
     * the background.
     */
    private fun loadBitmapPreview(path: String?) {
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(
                        object : CustomTarget<Bitmap>() {
                            // The bitmap is not kept by this target, so there is nothing to
                            // release when the load is cleared.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                // 图片加载清理回调
                            }

                            override fun onResourceReady(
                                    image: Bitmap,
                                    transition: Transition<in Bitmap>?
                            ) {
                                // Blurring runs on a new thread to keep it off the main thread,
                                // and only setting the result goes back through runOnUiThread.
                                thread {
                                    val bmp = BitmapUtils.blur(context, image)
                                    runOnUiThread { findViewById<ImageView>(ViewIds.iv_background).setImageBitmap(bmp) }
                                }
                            }
                        }
                )
    }

    companion object Launcher {

        /**
         * A null context starts nothing, and position should be a valid index into data because
         * init scrolls straight to it.
         */
        fun start(context: Context?, position: Int, data: List<String>) {
            context?.startActivity<ImageDetailsActivity>("data" to data, "position" to position)
        }
    }
}
