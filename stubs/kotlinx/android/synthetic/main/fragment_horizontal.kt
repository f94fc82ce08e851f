// Replacement for the kotlin-android-extensions synthetic views of layout fragment_horizontal (the plugin no longer exists).
package kotlinx.android.synthetic.main.fragment_horizontal

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.control.iten.R

/**
 * Each access searches the view again, and requireView() throws when the fragment has no view yet
 * or any more, while the plugin's accessors cached views and gave null without a view.
 */
val Fragment.rl_splicing: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_splicing)
val Fragment.ll_splicing: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_splicing)
val Fragment.hsv_splicing: HorizontalScrollView get() = requireView().findViewById<HorizontalScrollView>(R.id.hsv_splicing)
val Fragment.ll_splicing_bottom: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_splicing_bottom)
val Fragment.ll_splicing_frame: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_splicing_frame)
val Fragment.rl_splicing_frame_cut: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_splicing_frame_cut)
val Fragment.recycler_frame_color: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_frame_color)
val Fragment.rg_frame: RadioGroup get() = requireView().findViewById<RadioGroup>(R.id.rg_frame)
val Fragment.rb_frame1: RadioButton get() = requireView().findViewById<RadioButton>(R.id.rb_frame1)
val Fragment.rb_frame2: RadioButton get() = requireView().findViewById<RadioButton>(R.id.rb_frame2)
val Fragment.rb_frame3: RadioButton get() = requireView().findViewById<RadioButton>(R.id.rb_frame3)
val Fragment.btn_frame: View get() = requireView().findViewById<View>(R.id.btn_frame)
val Fragment.btn_frame_back: View get() = requireView().findViewById<View>(R.id.btn_frame_back)
val Fragment.btn_frame_ok: View get() = requireView().findViewById<View>(R.id.btn_frame_ok)
val Fragment.btn_cut: View get() = requireView().findViewById<View>(R.id.btn_cut)
val Fragment.btn_cut_back: View get() = requireView().findViewById<View>(R.id.btn_cut_back)
val Fragment.btn_cut_ok: View get() = requireView().findViewById<View>(R.id.btn_cut_ok)
val Fragment.iv_frame_cut_top: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_frame_cut_top)
val Fragment.iv_frame_cut_bottom: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom)
