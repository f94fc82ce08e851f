/*
 * Lets the user browse folders under Presets.externalStoragePath and pick one, returning its path
 * to the caller. Once the storage permission is granted, initRecycler points currentFile at the
 * root and fills the adapter from getList. getList lists only visible subdirectories and sorts
 * them. Tapping a row pushes its position onto positions and descends into that folder. The header
 * text, or the empty view's button, calls goUpDirectory, which climbs one level and pops that
 * position to restore the scroll. The confirm button sends the first selected entry's folderPath
 * back as the "movePath" extra with RESULT_OK.
 */
package com.ixsavo.control.iten.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.HomeFileAdapter
import com.ixsavo.control.iten.entity.HomeFileModel
import com.ixsavo.control.iten.helper.Presets

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedList
import java.util.Locale

class SelectActivity : AdBaseActivity() {

    /**
     * Stamps each entry's lastModified at day precision; because sortMode 3 compares these
     * strings, entries from the same day tie.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private lateinit var adapter: HomeFileAdapter
    /**
     * The folder whose children are listed. initRecycler, onItemClick and goUpDirectory set it,
     * and getList and updateEmptyView read it, so it must be set before either of those runs.
     */
    private lateinit var currentFile: File

    /**
     * Stack of tapped row positions: one is pushed per descent and one popped per ascent, so going
     * up scrolls back to the folder that was opened.
     */
    private val positions = LinkedList<Int>()
    private var sortMode = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_select
    }

    private var list: MutableList<HomeFileModel> = mutableListOf()

    /**
     * Builds a fresh list of the current folder's subdirectories. A missing path or a plain file
     * yields an empty list. A null from list() returns an empty list without sorting.
     */
    private fun getList(): List<HomeFileModel> {
        val list = ArrayList<HomeFileModel>()

        if (!currentFile.exists()) {
            sortFiles(list)
            return list
        }

        if (!currentFile.isDirectory) {
            sortFiles(list)
            return list
        }

        val fileList = currentFile.list()
        if (fileList == null) {
            return list
        }

        for (child in fileList) {
            // Dot-prefixed names and any child named exactly Android are skipped at every depth,
            // not just at the root.
            if (child.startsWith(".")) continue

            if ("Android".equals(child)) continue


            val childFile = File("${currentFile.absolutePath}/${child}")
            if (!childFile.exists()) continue

            val model = createModel(child, childFile)
            // Only directories are kept, so the picker can only ever return a folder.
            if (model.file.isFile) continue
            list += model
        }
        sortFiles(list)
        return list
    }


    /**
     * Fills a row model from a child. Directories also get flag 0, the folder icon, and a count of
     * their direct children with a suffix. When list() returns null the count is "0"; a folder
     * with three entries shows 3 followed by the suffix.
     */
    private fun createModel(name: String, file: File): HomeFileModel {
        val item = HomeFileModel()
        item.fileName = name
        item.file = file
        item.folderPath = item.file.absolutePath
        item.time = dateFormat.format(item.file.lastModified())

        if (!item.file.isFile) {
            item.count = (item.file.list()?.size?.toString() ?: "0") + "项"
            item.flag = 0
            item.icon = R.mipmap.ic_wjj
        }
        return item
    }

    // sortMode 2 sorts by flag, 3 by time, anything else by lower-cased file name
    private fun sortFiles(list: MutableList<HomeFileModel>): List<HomeFileModel> {
        Collections.sort(list, Comparator<HomeFileModel> { o1, o2 ->
            val result = when (sortMode) {
                2 -> o1.flag.compareTo(o2.flag)
                3 -> o1.time.compareTo(o2.time)
                else -> o1.fileName.toLowerCase(Locale.getDefault())
                    .compareTo(o2.fileName.toLowerCase(Locale.getDefault()))
            }
            when {
                // Clamps the raw comparison to -1, 0 or 1. For example, a name comparison giving 5
                // becomes 1, which sorts the same way.
                result > 0 -> 1
                result < 0 -> -1
                else -> 0
            }
        })
        return list
    }

    /**
     * Resets browsing to the root, builds a new adapter with selection enabled and wires the click
     * handlers, so calling it again starts over from the root.
     */
    private fun initRecycler() {
        currentFile = File(Presets.externalStoragePath)
        adapter = HomeFileAdapter(getList())
        adapter.setSelectable(true)

        adapter.setOnFileClickListener(object : HomeFileAdapter.OnFileClickListener {
            @SuppressLint("SetTextI18n")
            override fun onItemClick(model: HomeFileModel, position: Int) {
                // The tapped index refers to the parent listing, and it is pushed so that
                // goUpDirectory can restore that scroll position.
                positions += position
                findViewById<TextView>(R.id.tv_home_folder).setText("返回上一级" + "\n" + model.folderPath)
                currentFile = model.file
                adapter.setList(getList())

                // Jumps to the top of the new folder; this is skipped when the folder is empty
                // because there is no row to scroll to.
                if (adapter.itemCount > 0) findViewById<RecyclerView>(R.id.recycler_home).scrollToPosition(0)
                updateEmptyView()
            }


            override fun onItemLongClick(model: HomeFileModel, position: Int) {
            }

        })


        findViewById<RecyclerView>(R.id.recycler_home).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycler_home).adapter = adapter

        updateEmptyView()

        tvBack()

    }

    private fun tvBack() {
        findViewById<TextView>(R.id.tv_home_folder).setOnClickListener { goUpDirectory() }
    }


    /**
     * At the root there is nothing to climb to, so the empty view shows only a message. Deeper
     * folders also get a button that calls goUpDirectory.
     */
    private fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.emptyView).hide()
        } else {
            if (currentFile.absolutePath == Presets.externalStoragePath) {
                findViewById<QMUIEmptyView>(R.id.emptyView).show("空文件夹", null)
            } else {
                findViewById<QMUIEmptyView>(R.id.emptyView).show(
                    false,
                    "空文件夹",
                    null,
                    "返回上级目录"
                ) { goUpDirectory() }
            }
        }
    }


    /**
     * Its button opens the permission settings page; the return from that page is handled in
     * onSystemPermissionBack.
     */
    private fun showNoPermission() {
        findViewById<QMUIEmptyView>(R.id.emptyView).show(
            false,
            "未授予相关权限",
            null,
            "去授权"
        ) { XXPermissions.startPermissionActivity(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) }
    }


    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择地址")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_home_folder).setText(Presets.externalStoragePath)

        // The list is only built inside onGranted, so until then adapter stays uninitialized.
        val request = XXPermissions.with(activity)
        request.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        request.request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                showNoPermission()
            }

            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                if (allGranted) {
                    initRecycler()
                } else {
                    showNoPermission()
                }
            }
        })

        findViewById<QMUIAlphaTextView>(R.id.cancel).setOnClickListener {
            // A tap before the permission is granted finds no adapter and is treated like an empty
            // selection.
            val selectedList = if (::adapter.isInitialized) adapter.selectedFiles else null
            if (selectedList == null || selectedList.size == 0) {
                val toast = Toast.makeText(this, "请先选择", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val intent = Intent()
                // Only the first selected entry is returned, even when several are selected.
                intent.putExtra("movePath", selectedList.get(0).folderPath)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        showBannerAds(findViewById<FrameLayout>(R.id.adIconFrame),findViewById<FrameLayout>(R.id.adMediaFrame))
    }

    /**
     * Moves currentFile to its parent by cutting the path at its last slash, so root/A/B becomes
     * root/A, and returns true. At the root it does nothing and returns false. When the parent is
     * the root, the header shows the plain root path; otherwise it shows the back prompt with the
     * parent path.
     */
    @SuppressLint("SetTextI18n")
    fun goUpDirectory(): Boolean {
        if (backHandled) return true
        val currentPath = currentFile.absolutePath
        if (currentPath != Presets.externalStoragePath) {
            val i = currentPath.lastIndexOf("/")
            val lastPath = currentPath.substring(0, i)
            if (lastPath == Presets.externalStoragePath) {
                findViewById<TextView>(R.id.tv_home_folder).setText(Presets.externalStoragePath)
            } else {
                findViewById<TextView>(R.id.tv_home_folder).setText("返回上一级" + "\n" + lastPath)
            }

            currentFile = File(lastPath)
            adapter.setList(getList())
            updateEmptyView()
            // Scrolls to the row of the folder just left, then pops that position; the size check
            // covers an empty stack.
            if (positions.size > 0) {
                findViewById<RecyclerView>(R.id.recycler_home).scrollToPosition(positions.last)
                positions.removeLast()
            }

            return true
        }

        return false
    }


    private var backHandled = false

    /**
     * On return from the settings page, if access is now granted, it shows a loading state and
     * builds the list, whose updateEmptyView call then hides or replaces that state.
     */
    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(R.id.emptyView).show(
                true,
                "正在加载",
                null,
                null,
                null
            )
            initRecycler()
        }
    }
}
