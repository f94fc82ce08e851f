/*
 * When the rename is confirmed, appends the saved extension to the typed name, sets it on the
 * model and refreshes that row in the adapter.
 */
package com.ixsavo.control.iten.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.view.RenameDialog;

final class RenameConfirmListener implements RenameDialog.OnClickBottomListener {
   final String extension;
   
   final RenameClickListener clickListener;

   RenameConfirmListener(RenameClickListener clickListener, String extension) {
      this.clickListener = clickListener;
      this.extension = extension;
   }

   @Override
   public final void onPositiveClick(String newName) {
      clickListener.model.setName(newName + extension);

      MediaAdapter adapter = clickListener.adapter;
      // The position is read at confirm time, because the list may have changed while the dialog
      // was open. If the holder is unbound, the model is still renamed but no row is refreshed.
      int pos = clickListener.holder.getAdapterPosition();
      if (pos != RecyclerView.NO_POSITION) {
         adapter.setData(pos, clickListener.model);
      }
   }
}
