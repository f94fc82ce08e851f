package com.ixsavo.control.iten.activity;

import android.view.View;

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
      this.adapter.removeAt(this.holder.getAdapterPosition());
   }
}
