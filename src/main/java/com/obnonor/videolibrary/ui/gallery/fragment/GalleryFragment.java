/*
 * Shows one album's videos in a grid, reloading them whenever the sort order changes. onCreateView
 * inflates the binding, gets a fragment-scoped gallery view model and an activity-scoped main view
 * model, raises the shared loading flag and installs the sort menu. onViewCreated builds the
 * adapter and grid, subscribes to the video list and the sort order, and then posts Date as the
 * order. That post triggers loadVideos, which posts a list back to the videos observer; the
 * observer fills the adapter and lowers the loading flag. Subclasses can change selection mode,
 * click destination and adapter through the open methods.
 */
package com.obnonor.videolibrary.ui.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.R;

import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.GalleryFragmentBinding;
import unnamed.GalleryViewModel;
import unnamed.MainViewModel;
import unnamed.NavigationHelper;
import unnamed.PageState;
import unnamed.SortOrder;
import unnamed.VideoAdapter;
import unnamed.VideoFileHelper;

public class GalleryFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView. getBinding throws through checkNotNull
     * outside that window.
     */
    public GalleryFragmentBinding binding;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else scoped to
     * the same activity. Its loading flag is raised when a load starts or an item is opened, and
     * lowered when a list arrives.
     */
    public MainViewModel mainViewModel;

    /**
     * Scoped to this fragment. The getter throws UninitializedPropertyAccessException if it is
     * read before onCreateView has set it.
     */
    public GalleryViewModel viewModel;

    /**
     * Created in setupRecyclerView. The span lookup and the videos observer both read it and throw
     * if it is still unset.
     */
    public VideoAdapter adapter;

    public final GalleryFragmentBinding getBinding() {
        GalleryFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final GalleryViewModel getViewModel() {
        GalleryViewModel galleryViewModel = this.viewModel;
        if (galleryViewModel != null) {
            return galleryViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    public final void setViewModel(GalleryViewModel galleryViewModel) {
        Intrinsics.checkNotNullParameter(galleryViewModel, "<set-?>");
        this.viewModel = galleryViewModel;
    }

    public final void setMainViewModel(MainViewModel mainViewModel) {
        Intrinsics.checkNotNullParameter(mainViewModel, "<set-?>");
        this.mainViewModel = mainViewModel;
    }

    public final MainViewModel getMainViewModel() {
        MainViewModel mainViewModel = this.mainViewModel;
        if (mainViewModel != null) {
            return mainViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
        return null;
    }

    /**
     * Passed to the album loader in loadVideos. Subclasses override it to change how the list is
     * built.
     */
    public boolean isSelectionEnabled() {
        return false;
    }

    /**
     * Handed to NavigationHelper when a video item is clicked. It is null here unless a subclass
     * supplies a destination.
     */
    public Integer getDestinationId() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        this.binding = GalleryFragmentBinding.inflate(inflater, container, false);
        setViewModel(new ViewModelProvider(this).get(GalleryViewModel.class));
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNull(fragmentActivity);
        setMainViewModel(new ViewModelProvider(fragmentActivity).get(MainViewModel.class));
        // The loading flag stays raised until the first list reaches the videos observer.
        getMainViewModel().getLoading().postValue(true);
        GalleryFragmentBinding binding = getBinding();
        binding.setViewModel(getViewModel());
        // Binding to the view lifecycle makes data binding stop observing the view model once the
        // view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The menu provider is registered against the view lifecycle owner, so each view creation
        // adds a fresh provider and view destruction removes it.
        setupMenu();
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before observeViewModel, because the videos observer submits
        // lists into it.
        setupRecyclerView();
        observeViewModel();
        // Posted only after both observers are attached, so the value reaches the sort-order
        // observer and starts the first load.
        getViewModel().getSortOrder().postValue(SortOrder.Date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding releases the destroyed view hierarchy. Any getBinding call after
        // this throws.
        this.binding = null;
    }

    private final void setupRecyclerView() {
        this.adapter = createAdapter();

        // Captured once per view creation, so header rows and the grid always agree on the column
        // count.
        final int columnCount = getColumnCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VideoAdapter videoAdapter = GalleryFragment.this.adapter;
                if (videoAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    videoAdapter = null;
                }
                // Headers take up the whole row, videos one cell.
                return videoAdapter.getItemViewType(position) == PageState.TYPE_HEADER ? columnCount : 1;
            }
        });
        RecyclerView recyclerView = getBinding().recyclerView;
        VideoAdapter videoAdapter = this.adapter;
        if (videoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            videoAdapter = null;
        }
        recyclerView.setAdapter(videoAdapter);
        // Safe because the list's size comes from the layout, not from its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private final void observeViewModel() {
        GalleryViewModel viewModel = getViewModel();
        // Each new list replaces the adapter's content and ends the loading state. The value is
        // cast to ArrayList before submitList.
        viewModel.getVideos().observe(getViewLifecycleOwner(), new FunctionObserver(videos -> {
            VideoAdapter videoAdapter = this.adapter;
            if (videoAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                videoAdapter = null;
            }
            videoAdapter.submitList((ArrayList) videos);
            getMainViewModel().getLoading().postValue(false);
            return Unit.INSTANCE;
        }));
        // A null order is ignored. Any non-null value reloads, including one equal to the current
        // order.
        viewModel.getSortOrder().observe(getViewLifecycleOwner(), new FunctionObserver(sortOrder -> {
            if (sortOrder != null) {
                loadVideos((SortOrder) sortOrder);
            }
            return Unit.INSTANCE;
        }));
    }

    public VideoAdapter createAdapter() {
        // Only TYPE_ITEM entries react to clicks; header entries do nothing. A click raises the
        // loading flag, then navigates with the clicked item under the key "videoPojo".
        return new VideoAdapter(item -> {
            Intrinsics.checkNotNullParameter(item, "it");
            if (item.getViewType() == PageState.TYPE_ITEM) {
                getMainViewModel().getLoading().postValue(true);
                NavigationHelper.navigate(NavHostFragment.findNavController(this), getDestinationId(), BundleKt.bundleOf(TuplesKt.to("videoPojo", item)));
            }
            return Unit.INSTANCE;
        });
    }

    public final int getColumnCount() {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, which selects the landscape
        // column count. Every other orientation uses the default count.
        return 2 == getResources().getConfiguration().orientation ? getResources().getInteger(R.integer.tabletColumnsLandscape) : getResources().getInteger(R.integer.tabletColumns);
    }

    public final void setupMenu() {
        MenuHost menuHostActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(menuHostActivity, "requireActivity(...)");
        // The provider returns true only for the three sort items, so any other item selection is
        // left to other handlers.
        menuHostActivity.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_sort, menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                if (menuItem.getItemId() == R.id.sortByDate) {
                    // setValue runs on the main thread and re-triggers the sort-order observer,
                    // which reloads the list in the new order.
                    GalleryFragment.this.getViewModel().getSortOrder().setValue(SortOrder.Date);
                } else {
                    if (menuItem.getItemId() == R.id.sortByName) {
                        GalleryFragment.this.getViewModel().getSortOrder().setValue(SortOrder.Filename);
                    } else {
                        if (menuItem.getItemId() == R.id.sortBySize) {
                            GalleryFragment.this.getViewModel().getSortOrder().setValue(SortOrder.Size);
                        } else {
                            return false;
                        }
                    }
                }
                return true;
            }
        }, getViewLifecycleOwner());
    }

    /**
     * Requires an "albumPath" string in the fragment arguments; checkNotNull throws if it is
     * absent. The load runs on the calling thread, and only the finished list is posted.
     */
    public final void loadVideos(SortOrder sortOrder) {
        getMainViewModel().getLoading().postValue(true);
        String albumPath = requireArguments().getString("albumPath");
        Intrinsics.checkNotNull(albumPath);
        MutableLiveData<ArrayList<PageState>> videos = getViewModel().getVideos();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        videos.postValue(VideoFileHelper.loadAlbumVideosWithDefaults(context, albumPath, sortOrder, isSelectionEnabled(), false, 0, 48, null));
    }
}
