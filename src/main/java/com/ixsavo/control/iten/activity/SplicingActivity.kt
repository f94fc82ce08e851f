/*
 * Shows the chosen images as two splice layouts in a pager and casts the result. init reads
 * MODEL_LIST from the intent and closes at once when it is empty; otherwise it builds two
 * fragments over the same list, with two tab labels switching pages. The right top-bar button runs
 * saveImage when App reports a connection; otherwise it requests media permissions, and
 * onPermissionsPrepared then runs saveImage. saveImage renders the visible page's layout to a
 * bitmap, writes it off the main thread, then opens TPActivity with the list, whose first entry
 * now points at the saved file.
 */
package com.ixsavo.control.iten.activity

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.FragmentTabAdapter
import com.ixsavo.control.iten.base.BaseFragment
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.fragment.FrameSplicingFragment
import com.ixsavo.control.iten.fragment.HorizontalSplicingFragment
import com.ixsavo.control.iten.helper.BitmapUtils

import org.jetbrains.anko.startActivity

import java.util.ArrayList

class SplicingActivity : AdBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splicing
    }


    private lateinit var verticalFragment: FrameSplicingFragment
    private lateinit var horizontalFragment: HorizontalSplicingFragment
    private var modelList: ArrayList<MediaModel> = arrayListOf()

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("拼接图片")


        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("投屏", R.id.top_bar_right_image)
            .setOnClickListener {

            if (App.getContext().connected){
                saveImage()
            }else{
                ToastUtils.showShort("请先连接设备")
                requestMediaPermissions()
            }

        }

        // A missing extra becomes an empty list, so both cases end here. Returning before
        // setupPager leaves both fragments unset.
        this.modelList = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST") ?: ArrayList()
        if (modelList.size == 0) {
            ToastUtils.showShort("请选择图片")
            finish()
            return
        }

        findViewById<TextView>(R.id.tv_vertical).isSelected = true
        findViewById<TextView>(R.id.tv_vertical).setOnClickListener {
            // A tap on the tab that is already selected does nothing. Otherwise the two tabs swap
            // their selected states and the pager moves to page 0.
            if (findViewById<TextView>(R.id.tv_vertical).isSelected) return@setOnClickListener

            findViewById<TextView>(R.id.tv_vertical).isSelected = true
            findViewById<TextView>(R.id.tv_horizontal).isSelected = false
            findViewById<QMUIViewPager>(R.id.view_pager).currentItem = 0
        }
        findViewById<TextView>(R.id.tv_horizontal).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_horizontal).isSelected) return@setOnClickListener
            findViewById<TextView>(R.id.tv_vertical).isSelected = false
            findViewById<TextView>(R.id.tv_horizontal).isSelected = true
            findViewById<QMUIViewPager>(R.id.view_pager).currentItem = 1
        }


        setupPager()

        showBannerAds(findViewById<FrameLayout>(R.id.adIconFrame),findViewById<FrameLayout>(R.id.adMediaFrame))
    }


    private fun setupPager() {
        val fragments = java.util.ArrayList<BaseFragment>()
        verticalFragment = FrameSplicingFragment(modelList)
        horizontalFragment = HorizontalSplicingFragment(modelList)

        fragments.add(verticalFragment)
        fragments.add(horizontalFragment)
        findViewById<QMUIViewPager>(R.id.view_pager).adapter =
            FragmentTabAdapter(supportFragmentManager, fragments)
        // With the limit equal to the two pages, neither fragment's view is dropped, so saveImage
        // can render whichever page is current.
        findViewById<QMUIViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
    }

    private fun saveImage(){
        showInfoTip("正在保存图片")
        // Page 0 is the frame fragment and page 1 the horizontal one, matching the order used in
        // setupPager. The bitmap is taken here on the main thread because it reads views.
        val currentItem = findViewById<QMUIViewPager>(R.id.view_pager).currentItem
        val bitmap: Bitmap = BitmapUtils.viewToBitmap(
            if (currentItem == 0) verticalFragment.getSplicingLayout() else horizontalFragment.splicingLayout
        )
        Thread(object : Runnable {
            override fun run() {
                // Writing the file runs on a plain thread, and the follow-up work is posted back
                // with runOnUiThread.
                val path =
                    BitmapUtils.saveBitmap(activity, bitmap)

                runOnUiThread(object : Runnable {
                    override fun run() {
                        dismissTipDialog()
                        // The name is the text after the last slash, so a/b/c.png gives c.png.
                        // With no slash the index is 0 and the whole path is kept.
                        val index = path.lastIndexOf("/") + 1
                        val name = path.substring(index)
                        // Only the first model is rewritten to point at the saved image; the whole
                        // list is then passed on with TYPE 1 and AUTO_PLAY 0.
                        modelList[0].path = path
                        modelList[0].name = name
                        this@SplicingActivity.startActivity<TPActivity>(
                            "MODEL_LIST" to modelList,
                            "TYPE" to 1,
                            "AUTO_PLAY" to 0
                        )
                    }
                })

            }
        }).start()
    }

    /**
     * Runs once the permission request from the top-bar button is satisfied, and saves just as a
     * tap while connected would.
     */
    override fun onPermissionsPrepared() {
        saveImage()
    }
}
