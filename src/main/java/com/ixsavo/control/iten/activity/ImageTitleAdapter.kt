/*
 * Binds titles shown as a selectable list, marking as selected the row whose position matches the
 * selectedPosition kept by SelectableAdapter.
 */
package com.ixsavo.control.iten.activity

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsavo.control.iten.R
import com.ixsavo.control.iten.adapter.SelectableAdapter
import java.util.ArrayList

class ImageTitleAdapter(
        list: ArrayList<String>,
        layoutResId: Int,
        data: List<String>?
) : SelectableAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_title)
                .apply {
                    setText(item)
                    // Only the row whose position equals selectedPosition is marked selected.
                    isSelected = selectedPosition == holder.adapterPosition
                }
    }
}
