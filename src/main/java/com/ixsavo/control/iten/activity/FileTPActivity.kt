/*
 * Lists office and text documents found on storage and lets the user filter them by type. init
 * builds both lists, then asks for storage permission and starts searchFiles once it is granted.
 * searchFiles walks the storage tree on a background thread with collectFiles and hands the
 * matches back on the UI thread. Those matches are stored in matchedFiles and mirrored into the
 * shared Presets list. The title row filters matchedFiles by extension into the file list. Tapping
 * a file or its cast button only shows a toast with the file's path.
 */
package com.ixsavo.control.iten.activity

import android.Manifest
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixsavo.control.iten.App
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.helper.PermissionHelper
import com.ixsavo.control.iten.helper.Presets
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.Locale

class FileTPActivity : AdBaseActivity() {
    /**
     * Every match from the search, which the first title shows unfiltered and the other titles
     * filter; results are added to it, never replaced.
     */
    private val matchedFiles: ArrayList<File> = ArrayList()
    /**
     * All entries are lowercase because collectFiles lowercases each suffix before looking it up,
     * so a name like "Notes.PDF" still matches.
     */
    private val extensions = arrayListOf("txt", "doc", "docx", "ppt", "pptx", "pdf", "xls", "xlsx")

    private lateinit var listAdapter: BaseQuickAdapter<File, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.activity_file_tp
    }

    /**
     * setupLists must run before the permission request, because searchFiles ends by calling
     * listAdapter, a lateinit that setupLists assigns.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("文件投屏")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton()
                .setOnClickListener { finish() }
        setupLists()
        PermissionHelper.requestPermissions(activity, object : PermissionHelper.GrantedCallback {
            override fun onGranted() {
                searchFiles()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        showBannerAds(findViewById(ViewIds.ad_container), findViewById(ViewIds.ad_container_secondary))
    }

    private fun setupLists() {
        val types = ArrayList<String>()
        types.add("全部")
        types.add("DOC")
        types.add("PDF")
        types.add("PPT")
        types.add("TXT")
        types.add("XLS")
        // Positions 0 to 5 in this list are the positions the click handler below branches on, so
        // adding or reordering titles means changing those branches too.
        val titleAdapter = FileTypeTitleAdapter(types, R.layout.item_file_title, types)
        titleAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The list is refiltered only when select reports true for the tapped position.
                if (titleAdapter.select(position)) {
                    if (position == 0) {
                        // The first title shows matchedFiles itself rather than a copy.
                        listAdapter.setNewInstance(matchedFiles)
                    } else {
                        // Positions follow the order of the type titles above
                        val filtered = ArrayList<File>()
                        for (file in matchedFiles) {
                            // Extensions are compared after lowercasing, so "Report.DOCX" gives
                            // "docx" and is kept under position 1, while "README" gives "" and
                            // matches no type.
                            val ext = getFileExtension(file)
                            if (position == 1) {
                                if (ext == "doc" || ext == "docx") {
                                    filtered.add(file)
                                }
                            } else if (position == 2) {
                                if (ext == "pdf") {
                                    filtered.add(file)
                                }
                            } else if (position == 3) {
                                if (ext == "ppt" || ext == "pptx") {
                                    filtered.add(file)
                                }
                            } else if (position == 4) {
                                if (ext == "txt") {
                                    filtered.add(file)
                                }
                            } else if (position == 5) {
                                if (ext == "xls" || ext == "xlsx") {
                                    filtered.add(file)
                                }
                            }
                        }
                        // Each filter builds a fresh list from matchedFiles, so switching titles
                        // never loses files that an earlier filter left out.
                        listAdapter.setNewInstance(filtered)
                    }
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_view_title).adapter = titleAdapter
        findViewById<RecyclerView>(ViewIds.recycler_view_title).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_view_title).setHasFixedSize(true)

        // Starts from the shared Presets list, so results from an earlier search are shown before
        // the new search finishes.
        listAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file, Presets.getFiles()) {
            override fun convert(holder: BaseViewHolder, item: File) {
                // The icon is picked from the same extension groups as the filter titles, and any
                // other extension falls back to the first icon.
                holder.setImageResource(R.id.iv_1, if (getFileExtension(item) == "doc" || getFileExtension(item) == "docx") {
                    R.mipmap.ic_file_icon_1
                } else if (getFileExtension(item) == "pdf") {
                    R.mipmap.ic_file_icon_2
                } else if (getFileExtension(item) == "ppt" || getFileExtension(item) == "pptx") {
                    R.mipmap.ic_file_icon_3
                } else if (getFileExtension(item) == "txt") {
                    R.mipmap.ic_file_icon_4
                } else if (getFileExtension(item) == "xls" || getFileExtension(item) == "xlsx") {
                    R.mipmap.ic_file_icon_5
                } else {
                    R.mipmap.ic_file_icon_1
                })
                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_size, FileUtils.getSize(item))
                // The listeners are set again on every bind, so a recycled holder acts on the row
                // it currently shows rather than an earlier one.
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // adapterPosition is NO_POSITION while the holder is not bound to a row,
                        // and the check skips removeAt in that case.
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) removeAt(holder.adapterPosition)
                    }
                })
                holder.getView<ImageView>(R.id.iv_tp).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showCastUnsupported(item)
                    }
                })
            }
        }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap on the row does the same as the cast button.
                showCastUnsupported(listAdapter.getItem(position))
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = listAdapter
        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(ViewIds.recycler_view).setHasFixedSize(true)
    }

    private fun searchFiles() {
        // The tip appears only when the shared list is empty, so a repeat visit with cached
        // results stays silent, but the tip is dismissed either way.
        if (Presets.getFiles().isEmpty()) {
            showInfoTip("正在查找文件")
        }
        // The tree walk can be long, so it runs off the main thread and gathers into a local list
        // instead of touching shared state.
        doAsync {
            val found = ArrayList<File>()
            App.getContext().picturesRootDir
                    .apply {
                        collectFiles(this, found)
                    }
            // Every change to the lists and the adapter happens back on the UI thread.
            uiThread {
                matchedFiles.addAll(found)
                // The shared list is cleared and refilled, so it ends up holding exactly the
                // current contents of matchedFiles.
                Presets.getFiles().clear()
                Presets.getFiles().addAll(matchedFiles)
                listAdapter.setNewInstance(matchedFiles)
                dismissTipDialog()
            }
        }
    }

    /**
     * A depth-first walk that adds each non-hidden file with a listed extension to found,
     * recursing into each non-hidden directory.
     */
    private fun collectFiles(file: File, found: ArrayList<File>) {
        // listFiles gives null for a path that is not a readable directory, and then nothing is
        // added.
        file.listFiles()
                ?.also { files ->
                    for (f in files) {
                        // Skip hidden entries
                        if (!f.name.startsWith(".")) {
                            if (f.isDirectory) {
                                collectFiles(f, found)
                            } else {
                                val dotIndex = f.name.lastIndexOf(".")
                                // A dot at index 0 or no dot at all means there is no extension to
                                // check, e.g. "notes" is skipped.
                                if (dotIndex > 0) {
                                    if (extensions.contains(f.name.substring(dotIndex + 1).lowercase(Locale.getDefault()))) {
                                        found.add(f)
                                    }
                                }
                            }
                        }
                    }
                }
    }

    private fun showCastUnsupported(file: File) {
        ToastUtils.showShort("文件暂时无法投屏" + file.absolutePath)
    }

    /**
     * Takes the text after the last dot, lowercased, so "a.tar.GZ" gives "gz", and returns "" when
     * the name has no dot or only a leading one.
     */
    fun getFileExtension(file: File): String {
        val dotIndex = file.name.lastIndexOf(".")
        if (dotIndex > 0) {
            return file.name.substring(dotIndex + 1).lowercase(Locale.getDefault())
        }
        return ""
    }
}
