/*
 * Removes a row from MediaAdapter when its delete icon is tapped.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

final class DeleteClickListener implements View.OnClickListener {

   final MediaAdapter adapter;

   final BaseViewHolder holder;

   DeleteClickListener(MediaAdapter adapter, BaseViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // The position is read at click time, not at bind time, because rows shift after inserts and
      // removals. NO_POSITION means the holder is no longer bound, so nothing is removed.
      int position = this.holder.getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
         this.adapter.removeAt(position);
      }
   }
}
