/*
 * Lists document files found under external storage, filtered by a file-type argument, and lets
 * the user open them in another app or manage them by moving, renaming or deleting, depending on a
 * page-type argument. Both ints are kept in the arguments bundle and read back on each use, so
 * they survive recreation through the no-argument constructor. On first visibility, loadDocuments
 * scans the storage tree on a background thread, sorts the files newest first, turns them into
 * FileBean rows and posts them back to the RecyclerView. The move action launches SelectActivity
 * and completes in onMoveTargetSelected, using the file remembered in movingFile.
 */
package com.ixsavo.control.iten.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.SelectActivity;
import com.ixsavo.control.iten.adapter.FileAdapter;
import com.ixsavo.control.iten.base.BaseFragment;
import com.ixsavo.control.iten.entity.FileBean;
import com.ixsavo.control.iten.entity.HomeFileModel;
import com.ixsavo.control.iten.helper.FileInfoUtil;
import com.ixsavo.control.iten.helper.Presets;
import com.ixsavo.control.iten.view.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 文档列表：fileType 0 全部, 3 Word, 4 Excel, 5 PPT, 6 PDF, 7 TXT；pageType 1 管理, 2 查看
 */
public class DocumentListFragment extends BaseFragment {

    @BindView(R.id.recycler_document)
    RecyclerView documentList;
    @BindView(R.id.tv_document_empty)
    TextView emptyView;

    private FileAdapter adapter;
    private ActivityResultLauncher<Intent> selectLauncher;
    /**
     * File chosen for a move while SelectActivity is open. It is set just before launching and
     * cleared in onMoveTargetSelected once a destination path arrives.
     */
    private FileBean movingFile;

    /**
     * The framework needs this empty constructor to recreate the fragment. The argument getters
     * then read the restored bundle.
     */
    public DocumentListFragment() {
    }

    public DocumentListFragment(int fileType, int pageType) {
        Bundle args = new Bundle();
        args.putInt("fileType", fileType);
        args.putInt("pageType", pageType);
        setArguments(args);
    }

    /**
     * Missing arguments or a missing key give 0, which matches treats as "all documents".
     */
    private int getFileType() {
        return getArguments() == null ? 0 : getArguments().getInt("fileType", 0);
    }

    /**
     * Only the value 1 enables selection mode in onDocumentClick, so 0 behaves like view mode.
     */
    private int getPageType() {
        return getArguments() == null ? 0 : getArguments().getInt("pageType", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must be called before the fragment reaches STARTED, so the
        // launcher is created here and not when the menu item is chosen.
        selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMoveTargetSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_document_list;
    }

    @Override
    protected void initViews() {
        adapter = new FileAdapter(new ArrayList<>());
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));
        documentList.setAdapter(adapter);
        // A tap on a row goes to onDocumentClick. Only the child view with id edit, registered on
        // the next line, opens the edit menu.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onDocumentClick(position));
        adapter.addChildClickViewIds(R.id.edit);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> showEditMenu(position));
    }

    @Override
    protected void onFirstVisible() {
        loadDocuments();
    }

    /**
     * Shows a loading message, then walks the whole tree on a new thread. The result is posted
     * through documentList so that adapter changes happen on the main thread. Each call rescans
     * from the root; it runs on first visibility and after a successful move.
     */
    private void loadDocuments() {
        emptyView.setText("正在加载...");
        emptyView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            findDocuments(new File(Presets.externalStoragePath), files);
            // Comparing f2 with f1 reverses the natural order, so the newest file comes first:
            // lastModified values 100 and 200 sort as [200, 100].
            Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            List<FileBean> beans = new ArrayList<>();
            for (File file : files) {
                beans.add(createBean(file));
            }
            documentList.post(() -> showDocuments(beans));
        }).start();
    }

    /**
     * Depth-first recursion that appends matching files to out. listFiles returns null for an
     * unreadable directory, and that branch then ends without an error.
     */
    private void findDocuments(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden entries are skipped, and any directory named exactly "Android" is skipped at
            // every depth, not only at the root.
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                if ("Android".equals(child.getName())) continue;
                findDocuments(child, out);
            } else if (matches(flagOf(child.getName()).getFlag())) {
                out.add(child);
            }
        }
    }

    /**
     * Builds a temporary HomeFileModel only to reuse its name-based flag and icon lookup. A
     * matching file goes through this twice: once during the scan and once in createBean.
     */
    private HomeFileModel flagOf(String name) {
        HomeFileModel model = new HomeFileModel();
        model.setFileName(name);
        model.setFlagAndIcon();
        return model;
    }

    /**
     * HomeFileModel 的 flag：2 PDF, 3 Word, 4 PPT, 5 Excel, 8 TXT
     */
    private boolean matches(int flag) {
        switch (getFileType()) {
            case 3:
                return flag == 3;
            case 4:
                return flag == 5;
            case 5:
                return flag == 4;
            case 6:
                return flag == 2;
            case 7:
                return flag == 8;
            default:
                return flag == 2 || flag == 3 || flag == 4 || flag == 5 || flag == 8;
        }
    }

    /**
     * The size is formatted once at scan time. Renaming later reuses this stored text and does not
     * measure the file again.
     */
    private FileBean createBean(File file) {
        return new FileBean(file.getName(), file.getAbsolutePath(),
                FileInfoUtil.formatFileSize(file.length()), flagOf(file.getName()).getIcon());
    }

    /**
     * Selection is cleared before the list is replaced, so an old index cannot point at a
     * different row in the new list.
     */
    private void showDocuments(List<FileBean> beans) {
        adapter.setSelectedPosition(-1);
        adapter.setList(beans);
        updateEmptyView();
    }

    /**
     * Also replaces the loading text, so the message reads as "empty" only after a load or delete
     * has finished.
     */
    private void updateEmptyView() {
        emptyView.setText("暂无文档");
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onDocumentClick(int position) {
        if (getPageType() == 1) {
            // In manage mode, a tap toggles selection: tapping the selected row sets -1, and
            // tapping any other row selects that row.
            adapter.setSelectedPosition(adapter.getSelectedPosition() == position ? -1 : position);
        } else {
            openDocument(adapter.getItem(position));
        }
    }

    private void openDocument(FileBean bean) {
        File file = new File(bean.getPath());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the intent, a toast is shown instead of letting the
            // exception end the fragment.
            ToastUtils.showShort("没有可以打开该文档的应用");
        }
    }

    /**
     * Menu indices 0, 1 and 2 map to move, rename and delete. The row is looked up when a menu
     * item is chosen, using the position captured when the edit view was tapped.
     */
    private void showEditMenu(int position) {
        new QMUIDialog.MenuDialogBuilder(getContext())
                .addItems(new String[]{"移动", "重命名", "删除"}, (dialog, which) -> {
                    dialog.dismiss();
                    FileBean bean = adapter.getItem(position);
                    if (which == 0) {
                        // The result from SelectActivity carries only the destination folder, so
                        // the file being moved has to be remembered here.
                        movingFile = bean;
                        selectLauncher.launch(new Intent(getContext(), SelectActivity.class));
                    } else if (which == 1) {
                        renameDocument(position, bean);
                    } else {
                        deleteDocument(position, bean);
                    }
                })
                .show();
    }

    /**
     * Returns early for a cancelled result, a result without data, or no pending file. The target
     * keeps the source's file name inside the chosen folder. An existing file with that name stops
     * the move, so nothing is overwritten. File.renameTo can return false, for example across file
     * systems, which shows the failure toast.
     */
    private void onMoveTargetSelected(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || movingFile == null) {
            return;
        }
        String movePath = result.getData().getStringExtra("movePath");
        if (movePath == null) {
            return;
        }
        File source = new File(movingFile.getPath());
        File target = new File(movePath, source.getName());
        // Cleared before the attempt, so success, a name clash and a failed rename all drop the
        // pending file.
        movingFile = null;
        if (target.exists()) {
            ToastUtils.showShort("目标文件夹已有同名文件");
        } else if (source.renameTo(target)) {
            ToastUtils.showShort("移动成功");
            // Rescans everything instead of removing the row, because the destination may still be
            // inside the scanned tree and the file would then still belong in the list.
            loadDocuments();
        } else {
            ToastUtils.showShort("移动失败");
        }
    }

    /**
     * Splits at the last dot only when that dot is past index 0. For example, "a.b.docx" edits
     * "a.b" and keeps ".docx", while ".txt" and "notes" have no separate extension. Only the base
     * name is editable, and the extension is added back before renaming. On success the row is
     * replaced in place, keeping its size text and icon, and the list is not re-sorted.
     */
    private void renameDocument(int position, FileBean bean) {
        String name = bean.getName();
        int dot = name.lastIndexOf(".");
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        new RenameDialog(getContext(), baseName, newName -> {
            File source = new File(bean.getPath());
            File target = new File(source.getParentFile(), newName + extension);
            if (target.exists()) {
                ToastUtils.showShort("文件名已存在");
            } else if (source.renameTo(target)) {
                adapter.setData(position, new FileBean(target.getName(), target.getAbsolutePath(), bean.getSize(), bean.getIconId()));
            } else {
                ToastUtils.showShort("重命名失败");
            }
        }).show();
    }

    /**
     * Deletes only after the user confirms. On success, selection is cleared before the row is
     * removed, because removing a row shifts the positions of the rows after it.
     */
    private void deleteDocument(int position, FileBean bean) {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("删除文档")
                .setMessage("确定删除“" + bean.getName() + "”吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("删除", (dialog, index) -> {
                    dialog.dismiss();
                    if (FileInfoUtil.deleteFile(bean.getPath())) {
                        adapter.setSelectedPosition(-1);
                        adapter.removeAt(position);
                        updateEmptyView();
                    } else {
                        ToastUtils.showShort("删除失败");
                    }
                })
                .show();
    }
}
