/*
 * Lets the user pick images, videos or audio, as set by the PickerMediaParameter extra, and
 * returns the chosen MediaModel list to the caller. init reads the parameters and builds the
 * adapter with any earlier selection. It then requests the storage permission, and only a full
 * grant leads to load. load makes one MediaLoader call and hands the list to the adapter, and
 * refreshEmpty then picks the grid or the empty view. A denial shows a button to the system
 * permission screen, and onSystemPermissionBack reloads once the permission is held.
 */
package com.ixsavo.control.iten.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.ViewIds
import com.ixsavo.control.iten.ads.AdBaseActivity
import com.ixsavo.control.iten.adapter.MediaPickerAdapter
import com.ixsavo.control.iten.entity.MediaModel
import com.ixsavo.control.iten.entity.PickerMediaParameter
import com.ixsavo.control.iten.helper.MediaLoader
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.util.ArrayList

class PickerMediaActivity : AdBaseActivity() {

	/**
	 * Display word for the media type, used in the title, warnings and empty-view texts; it is set
	 * in init before any of them is shown.
	 */
	private lateinit var title: String
	private lateinit var pickerMediaParameter: PickerMediaParameter
	private lateinit var adapter: MediaPickerAdapter

	override fun getLayoutId(): Int {
		return R.layout.activity_picker_media
	}

	override fun init() {
		//顶部按钮
		findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
		// The right button submits; submitSelection returns without finishing when the count check
		// fails.
		findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener {
			submitSelection()
		}

		//参数
		pickerMediaParameter = intent.getParcelableExtra(PickerMediaParameter.PICKER_MEDIA) ?: PickerMediaParameter()

		// type 1: images, type 2: videos, anything else: audio
		title = when (pickerMediaParameter.type) {
			PickerMediaParameter.TYPE_PICTURE -> "图片"
			PickerMediaParameter.TYPE_VIDEO -> "视频"
			else -> "音频"
		}

		// Only the picture type shows a live count, such as (0/9) for max 9, which
		// onSelectionChanged updates; other types keep a fixed title.
		findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "选择图片(0/${pickerMediaParameter.max})" else "选择${title}")

		val existingSelection = intent.getParcelableArrayListExtra<MediaModel>(PickerMediaParameter.PICKER_MEDIA_DATA)

		// An earlier selection passed in the extra goes to the adapter; a null or empty list uses
		// the two-argument constructor instead.
		adapter = if (!existingSelection.isNullOrEmpty()) {
			MediaPickerAdapter(
				mutableListOf(), pickerMediaParameter.max, existingSelection
			)
		} else {
			MediaPickerAdapter(mutableListOf(), pickerMediaParameter.max)
		}
		adapter.setListener(object : MediaPickerAdapter.OnMediaSelectListener {
			override fun onMaxReached() {
				// Pictures and other types use different measure words; submitSelection follows
				// the same rule.
				val unit = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
				showWarningTip(findViewById(ViewIds.topBar), "最多${pickerMediaParameter.max}$unit$title")
			}

			override fun onSelectionChanged(count: Int) {
				if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) {
					findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择图片($count/${pickerMediaParameter.max})")
				}
			}
		})
		//列表
		findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).layoutManager = GridLayoutManager(this, 4)
		findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).adapter = adapter
		(findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

		//权限请求
		XXPermissions.with(this)
			.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
			.request(object : OnPermissionCallback {
				override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
					onPermissionDenied()
				}

				override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
					// A partial grant is treated the same as a denial.
					if (allGranted) {
						load()
					} else {
						onPermissionDenied()
					}
				}
			})
	}

	/**
	 * Same type mapping as the title: any type other than picture or video loads audio.
	 */
	private fun load() {
		when (pickerMediaParameter.type) {
			PickerMediaParameter.TYPE_PICTURE -> loadImages()
			PickerMediaParameter.TYPE_VIDEO -> loadVideos()
			else -> loadAudios()
		}
	}

	private fun loadImages() {
		MediaLoader.loadImages(this, object : MediaLoader.OnMediaLoadedListener {
			override fun onLoaded(mediaList: ArrayList<MediaModel>) {
				// Replaces the adapter's data with the loaded list, then updates the empty state
				// from the new item count.
				adapter.setNewInstance(mediaList)
				refreshEmpty()
			}
		})
	}

	private fun loadVideos() {
		MediaLoader.loadVideos(this, object : MediaLoader.OnMediaLoadedListener {
			override fun onLoaded(mediaList: ArrayList<MediaModel>) {
				adapter.setNewInstance(mediaList)
				refreshEmpty()
			}
		})
	}

	private fun loadAudios() {
		MediaLoader.loadAudios(this, object : MediaLoader.OnMediaLoadedListener {
			override fun onLoaded(mediaList: ArrayList<MediaModel>) {
				adapter.setNewInstance(mediaList)
				refreshEmpty()
			}
		})
	}

	/**
	 * When items exist, it hides the empty view and shows the grid. Otherwise it shows a no-items
	 * message without a progress spinner and leaves the grid's visibility unchanged.
	 */
	private fun refreshEmpty() {
		if (adapter.itemCount > 0) {
			findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
			findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).visibility = View.VISIBLE
		} else {
			findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "暂无" + title, null, null, null)
		}
	}

	private fun submitSelection() {
		val selected = adapter.getSelectedItems()

		if (selected.isEmpty()) {
			showWarningTip(findViewById(ViewIds.topBar), "请选择" + title)
			return
		}

		// Empty selections are handled above with their own message, so this only fires for 1 to
		// min-1 items, e.g. 2 chosen with min 3.
		if (selected.size < pickerMediaParameter.min) {
			val unit = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
			showWarningTip(findViewById(ViewIds.topBar), "最少${pickerMediaParameter.min}$unit$title")
			return
		}

		val intent = Intent().apply {
			// The result goes under the same key the input parameter was read from.
			putExtra(PickerMediaParameter.PICKER_MEDIA, selected)
		}
		// Uses the parameter's RESULT_OK constant, not Activity's.
		setResult(PickerMediaParameter.RESULT_OK, intent)
		finish()
	}

	private fun onPermissionDenied() {
		// The button opens the system page for the same permission; the reload then comes through
		// onSystemPermissionBack.
		findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "未授予访问存储权限，无法访问本地$title！", "", "去授权", object : View.OnClickListener {
			override fun onClick(v: View) {
				XXPermissions.startPermissionActivity(this@PickerMediaActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
			}
		})
	}

	override fun onSystemPermissionBack() {
		super.onSystemPermissionBack()
		// If the permission is still missing, the denied message stays. Otherwise a loading state
		// is shown until refreshEmpty replaces it with the loaded results.
		if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			findViewById<QMUIEmptyView>(ViewIds.emptyView).show(true, "正在加载...", null, null, null)
			load()
		}
	}

}
