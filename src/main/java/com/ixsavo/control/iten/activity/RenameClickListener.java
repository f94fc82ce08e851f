/*
 * Opens a rename dialog for a row. The dialog shows only the part of the name before the last dot,
 * so the extension is kept unchanged.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.view.RenameDialog;

final class RenameClickListener implements View.OnClickListener {

   final MediaAdapter adapter;
   final MediaModel model;
   final BaseViewHolder holder;

   RenameClickListener(MediaAdapter adapter, MediaModel item, BaseViewHolder holder) {
      this.adapter = adapter;
      this.model = item;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      String oldName = model.getName();
      // Example: "take.v1.mp3" gives the base name "take.v1" and the extension ".mp3". A name with
      // no dot gives the whole name and an empty extension.
      int dot = oldName.lastIndexOf('.');
      String baseName = dot < 0 ? oldName : oldName.substring(0, dot);
      String extension = dot < 0 ? "" : oldName.substring(dot);
      (new RenameDialog(AudioTPActivity.getHostActivity(adapter.host), baseName, new RenameConfirmListener(this, extension))).show();
   }
}
