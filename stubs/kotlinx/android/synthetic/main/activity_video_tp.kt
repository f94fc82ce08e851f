// Replacement for the kotlin-android-extensions synthetic views of layout activity_video_tp (the plugin no longer exists).
package kotlinx.android.synthetic.main.activity_video_tp

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.control.iten.view.VideoCropSeekBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView
import com.ixsavo.control.iten.R

/**
 * These look the view up anew on every access, whereas the plugin's synthetic properties kept a
 * per-activity cache of found views.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)
val Activity.video_view: VideoView get() = findViewById<VideoView>(R.id.video_view)
val Activity.ivPlay: ImageView get() = findViewById<ImageView>(R.id.ivPlay)
val Activity.ivCrop: View get() = findViewById<View>(R.id.ivCrop)
val Activity.video_crop_seek_bar: VideoCropSeekBar get() = findViewById<VideoCropSeekBar>(R.id.video_crop_seek_bar)
val Activity.llWatermark: View get() = findViewById<View>(R.id.llWatermark)
val Activity.llText: View get() = findViewById<View>(R.id.llText)
val Activity.rl_watermark: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_watermark)
val Activity.rl_text: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_text)
val Activity.iv_mute: ImageView get() = findViewById<ImageView>(R.id.iv_mute)
val Activity.bannerAdCon: FrameLayout get() = findViewById<FrameLayout>(R.id.bannerAdCon)
val Activity.nativeAdCon: FrameLayout get() = findViewById<FrameLayout>(R.id.nativeAdCon)
val Activity.ivClose: View get() = findViewById<View>(R.id.ivClose)
val Activity.ivDone: View get() = findViewById<View>(R.id.ivDone)
val Activity.ivClose2: View get() = findViewById<View>(R.id.ivClose2)
val Activity.ivDone2: View get() = findViewById<View>(R.id.ivDone2)
val Activity.et_text: EditText get() = findViewById<EditText>(R.id.et_text)
val Activity.tv_text: TextView get() = findViewById<TextView>(R.id.tv_text)
val Activity.sticker_view: StickerView get() = findViewById<StickerView>(R.id.sticker_view)
val Activity.recycler_text: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_text)
val Activity.recycler_watermark: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_watermark)
val Activity.seekTlucent: SeekBar get() = findViewById<SeekBar>(R.id.seekTlucent)
val Activity.tv_alpha: TextView get() = findViewById<TextView>(R.id.tv_alpha)
