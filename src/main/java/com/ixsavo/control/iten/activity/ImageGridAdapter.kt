/*
 * Binds a grid of images given as drawable resource ids. Each cell shows its image and a label
 * chosen by the id: the add icon and the stickers icon get their own labels, and any other id gets
 * the third label.
 */
package com.ixsavo.control.iten.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsavo.control.iten.R
import java.util.ArrayList

class ImageGridAdapter(
        list: ArrayList<Int>,
        layoutResId: Int,
        data: MutableList<Int>?
) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

    protected fun convertImage(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_image, item)
        // Any id other than the add and stickers icons falls through to the last label, so a new
        // icon needs its own branch here.
        holder.setText(R.id.tv_image, when (item) { R.mipmap.ic_image_icon_add -> "添加"; R.mipmap.ic_image_icon_stickers -> "贴纸"; else -> "文字" })
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        convertImage(holder, item)
    }
}
