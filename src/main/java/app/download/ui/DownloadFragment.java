/*
 * Shows stored downloads and opens a book's task list when its row is tapped. onViewCreated
 * attaches a DownloadAdapter over all book info from RealmRepository, with auto-update on. The
 * adapter posts a tapped BookInfoRealmEntity on the default EventBus, and onMessageEvent receives
 * it and starts DownloadTaskListActivity with the book id. Registration happens in onResume and
 * unregistration only in onDestroy, so the fragment stays subscribed while paused.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.base.ColorDividerDecoration;
import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.view.download.task.DownloadTaskListActivity;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DownloadFragment extends BaseFragment {

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    private void initList(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.download_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // With auto-update on, the adapter follows changes to the Realm data, so rows update as
        // downloads progress.
        recyclerView.setAdapter(new DownloadAdapter(getActivity(), RealmRepository.getInstance().queryAllBookInfo(), true));
        recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size, RecyclerView.VERTICAL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onDestroy() {
        // The isRegistered check keeps unregistering paired with an earlier registration, for
        // example when onResume never ran.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where startActivity is called. The
     * book id travels under the "bookId" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BookInfoRealmEntity entity) {
        Intent intent = new Intent(getActivity(), DownloadTaskListActivity.class);
        intent.putExtra("bookId", entity.getBookId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this fragment, and EventBus rejects registering a
        // subscriber twice, hence the check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
    }
}
