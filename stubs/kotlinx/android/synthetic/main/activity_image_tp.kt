// Replacement for the kotlin-android-extensions synthetic views of layout activity_image_tp (the plugin no longer exists).
package kotlinx.android.synthetic.main.activity_image_tp

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView
import com.ixsavo.control.iten.R

/**
 * Every access runs findViewById again, unlike the plugin's synthetic properties, which cache each
 * view they find per activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)
val Activity.sticker_view: StickerView get() = findViewById<StickerView>(R.id.sticker_view)
val Activity.iv_up: ImageView get() = findViewById<ImageView>(R.id.iv_up)
val Activity.iv_next: ImageView get() = findViewById<ImageView>(R.id.iv_next)
val Activity.tv_auto_play: TextView get() = findViewById<TextView>(R.id.tv_auto_play)
val Activity.tv_edit: TextView get() = findViewById<TextView>(R.id.tv_edit)
val Activity.recycler_view_auto_play: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view_auto_play)
val Activity.recycler_view_edit: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view_edit)
val Activity.flAdContainer1: FrameLayout get() = findViewById<FrameLayout>(R.id.flAdContainer1)
val Activity.flAdContainer2: FrameLayout get() = findViewById<FrameLayout>(R.id.flAdContainer2)
val Activity.rl_watermark: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_watermark)
val Activity.rl_text: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_text)
val Activity.et_text: EditText get() = findViewById<EditText>(R.id.et_text)
val Activity.iv_image: ImageView get() = findViewById<ImageView>(R.id.iv_image)
val Activity.btnWatermarkClose: View get() = findViewById<View>(R.id.btnWatermarkClose)
val Activity.btnWatermarkApply: View get() = findViewById<View>(R.id.btnWatermarkApply)
val Activity.btnTextClose: View get() = findViewById<View>(R.id.btnTextClose)
val Activity.btnTextApply: View get() = findViewById<View>(R.id.btnTextApply)
val Activity.recycler_watermark: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_watermark)
val Activity.recycler_text: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_text)
val Activity.tv_text: TextView get() = findViewById<TextView>(R.id.tv_text)
val Activity.seekBarAlpha: SeekBar get() = findViewById<SeekBar>(R.id.seekBarAlpha)
val Activity.tv_alpha: TextView get() = findViewById<TextView>(R.id.tv_alpha)
val Activity.fl_picture_editor: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_picture_editor)
