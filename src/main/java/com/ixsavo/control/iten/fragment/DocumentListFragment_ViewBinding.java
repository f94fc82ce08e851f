/*
 * Binds DocumentListFragment's document RecyclerView and empty-state text to its fields; unbind
 * clears both.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavo.control.iten.R;

/**
 * 文档列表 ViewBinding
 */
public class DocumentListFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment. unbind must run at most once, since it nulls this
     * reference first and a second call would dereference null.
     */
    private DocumentListFragment target;

    public DocumentListFragment_ViewBinding(DocumentListFragment target, View source) {
        this.target = target;
        target.documentList = Utils.findRequiredViewAsType(source, R.id.recycler_document, "field 'documentList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_document_empty, "field 'emptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the views are released.
        DocumentListFragment target = this.target;
        this.target = null;
        target.documentList = null;
        target.emptyView = null;
    }
}
