/*
 * Grid of fifteen tiles for casting and tool screens. A tile tap, or the top bar's left button,
 * first calls showAdIfNeeded from AdBaseFragment, and the action itself runs in onAdDismissed. The
 * tapped position or pending action is held in fields across that gap and reset afterwards.
 * Entries that pick media launch a picker contract with a request code, and onMediaPicked maps the
 * returned code to the screen that receives the picked items.
 */
package com.ixsavo.control.iten.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.AudioTPActivity;
import com.ixsavo.control.iten.activity.FileTPActivity;
import com.ixsavo.control.iten.activity.ImageTPActivity;
import com.ixsavo.control.iten.activity.LupinActivity;
import com.ixsavo.control.iten.activity.MoreActivity;
import com.ixsavo.control.iten.activity.PhotographActivity;
import com.ixsavo.control.iten.activity.SettingActivity;
import com.ixsavo.control.iten.activity.SplicingActivity;
import com.ixsavo.control.iten.activity.TranslateVoiceActivity;
import com.ixsavo.control.iten.activity.VideoTPActivity;
import com.ixsavo.control.iten.activity.WebInputActivity;
import com.ixsavo.control.iten.activity.WjActivity;
import com.ixsavo.control.iten.ads.AdBaseFragment;
import com.ixsavo.control.iten.base.BaseActivity;
import com.ixsavo.control.iten.entity.PickerMediaParameter;
import com.ixsavo.control.iten.entity.PickerMediaResult;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.view.PickerMediaContract;

import java.util.Arrays;

/**
 * 投屏与工具
 */
public class SecondTabFragment extends AdBaseFragment {

    /**
     * These codes travel inside the picker parameter and come back in the result. That is the only
     * way onMediaPicked can tell which tile started the pick.
     */
    private static final int REQUEST_IMAGE_TP = 1;
    private static final int REQUEST_VIDEO_TP = 2;
    private static final int REQUEST_SPLICING = 3;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.recycler_second_tab)
    RecyclerView entryList;

    /**
     * titles and icons are parallel arrays, and openEntry switches on the same index, so tile i
     * takes its title, icon and action from position i. All three must change together.
     */
    private final String[] titles = {"连接设备", "图片投屏", "视频投屏", "音频投屏", "文档投屏",
            "网页投屏", "录屏", "拼图", "语音翻译", "拍照翻译", "文档管理", "文档查看",
            "影视", "剧照", "资讯"};

    private final Integer[] icons = {R.mipmap.ic_tab2_connect, R.mipmap.ic_tab2_image,
            R.mipmap.ic_tab2_video, R.mipmap.ic_tab2_audio, R.mipmap.ic_tab2_file,
            R.mipmap.ic_tab2_web, R.mipmap.ic_tab2_record, R.mipmap.ic_tab2_splicing,
            R.mipmap.ic_tab2_voice, R.mipmap.ic_tab2_photograph, R.mipmap.ic_tab2_doc_manage,
            R.mipmap.ic_tab2_doc_view, R.mipmap.ic_tab2_movie, R.mipmap.ic_tab2_still,
            R.mipmap.ic_tab2_news};

    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    /**
     * -1 means no tile tap is waiting for the ad to close.
     */
    private int clickedPosition = -1;

    /**
     * 10 marks the top-bar button as waiting, and -1 means nothing is waiting.
     */
    private int pendingAction = -1;

    /**
     * Opening settings waits for the ad in the same way a tile does. The screen opens in
     * onAdDismissed.
     */
    private void onMineClick(View v) {
        pendingAction = 10;
        showAdIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because launchers must exist before the fragment is started.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_tab;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("投屏");
        topBar.addLeftTextButton("我的", R.id.top_bar_left_image).setOnClickListener(this::onMineClick);
        // Three columns, so the fifteen tiles fill five rows.
        entryList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        EntryAdapter adapter = new EntryAdapter(titles);
        entryList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            clickedPosition = position;
            showAdIfNeeded();
        });
    }

    @Override
    protected void onAdDismissed() {
        // Posted to the top bar's queue, so it runs after onAdDismissed returns. A pending tile
        // takes precedence over the settings action. Both fields are reset afterwards, so a later
        // dismissal does nothing unless there is a new tap.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedPosition != -1) {
                    openEntry(clickedPosition);
                } else if (pendingAction == 10) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }

                pendingAction = -1;
                clickedPosition = -1;
            }
        });
    }

    private void openEntry(int position) {
        switch (position) {
            // This cast requires the host activity to be a BaseActivity.
            case 0:
                ((BaseActivity) activity).requestMediaPermissions();
                break;
            case 1:
                // Image casting allows up to 20 pictures and splicing, at position 7, allows up to
                // 9. The video pick at position 2 sets no maximum here.
                pickerLauncher.launch(new PickerMediaParameter().picture().max(20).requestCode(REQUEST_IMAGE_TP));
                break;
            case 2:
                pickerLauncher.launch(new PickerMediaParameter().video().requestCode(REQUEST_VIDEO_TP));
                break;
            case 3:
                startActivity(new Intent(getContext(), AudioTPActivity.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), FileTPActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContext(), WebInputActivity.class));
                break;
            case 6:
                startActivity(new Intent(getContext(), LupinActivity.class));
                break;
            case 7:
                pickerLauncher.launch(new PickerMediaParameter().picture().max(9).requestCode(REQUEST_SPLICING));
                break;
            case 8:
                startActivity(new Intent(getContext(), TranslateVoiceActivity.class));
                break;
            case 9:
                startActivity(new Intent(getContext(), PhotographActivity.class).putExtra("TYPE", 1));
                break;
            // The document manage and document view tiles share one branch. position - 9 gives
            // WjActivity type 1 for tile 10 and type 2 for tile 11.
            case 10:
            case 11:
                // The callback passed here is what starts WjActivity. The requested permission is
                // all-files storage access.
                PermissionHelper.requestPermissions(activity, () -> {
                    Intent intent = new Intent(getContext(), WjActivity.class);
                    intent.putExtra("type", position - 9);
                    startActivity(intent);
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
            // The default branch covers tiles 12 to 14, and position - 11 gives MoreActivity types
            // 1, 2 and 3.
            default:
                Intent moreIntent = new Intent(getContext(), MoreActivity.class);
                moreIntent.putExtra("type", position - 11);
                startActivity(moreIntent);
                break;
        }
    }

    /**
     * Nothing happens when the picker reports no pick or when the request code is unknown.
     * Otherwise the picked list is forwarded as the "MODEL_LIST" extra.
     */
    private void onMediaPicked(PickerMediaResult result) {
        if (!result.isPicker()) {
            return;
        }
        Class<?> target;
        switch (result.getRequestCode()) {
            case REQUEST_IMAGE_TP:
                target = ImageTPActivity.class;
                break;
            case REQUEST_VIDEO_TP:
                target = VideoTPActivity.class;
                break;
            case REQUEST_SPLICING:
                target = SplicingActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(getContext(), target);
        intent.putParcelableArrayListExtra("MODEL_LIST", result.getResultData());
        startActivity(intent);
    }

    /**
     * An inner class rather than static, so convert can read the fragment's icons array. The icon
     * is chosen by adapter position and the title comes from the bound item.
     */
    private class EntryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        EntryAdapter(String[] titles) {
            super(R.layout.item_second_tab, Arrays.asList(titles));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setImageResource(R.id.iv_icon, icons[helper.getAdapterPosition()]);
            helper.setText(R.id.tv_title, item);
        }
    }
}
