package com.ixsavo.control.iten.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.view.RenameDialog;

import java.util.List;

import kotlin.text.StringsKt;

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
      String[] delimiters = new String[]{"."};
      String oldName = model.getName();
      List<String> parts = StringsKt.split(oldName, delimiters, false, 0);
      String baseName = parts.get(0);
      String fullName = model.getName();
      String extension = fullName.substring(fullName.lastIndexOf('.') + 1);
      (new RenameDialog(AudioTPActivity.getRecorder(adapter.host), baseName, new RenameConfirmListener(this, extension))).show();
   }
}
