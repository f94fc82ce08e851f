/*
 * Plays the bound MediaModel by asking the host activity, reached through the adapter, to open
 * TPActivity for it.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;

import com.ixsavo.control.iten.entity.MediaModel;

final class PlayClickListener implements View.OnClickListener {

   final MediaAdapter adapter;
   final MediaModel model;

   PlayClickListener(MediaAdapter adapter, MediaModel item) {
      this.adapter = adapter;
      this.model = item;
   }

   @Override
   public final void onClick(View view) {
      AudioTPActivity.playMedia(this.adapter.host, this.model);
   }
}
