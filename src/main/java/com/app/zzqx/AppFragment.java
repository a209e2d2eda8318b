/*
 * Base fragment that reports its lifecycle to RxLifecycle and manages an optional no-data page.
 * Each lifecycle callback pushes the matching FragmentEvent into one BehaviorSubject. lifecycle(),
 * bindUntilEvent and bindToLifecycle all read from that subject, so streams composed with those
 * transformers end at the chosen or matching event. An RxPermissions instance for the host
 * activity is created in onCreate.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base fragment. Subclasses inflate and bind their own views in onCreateView; onViewCreated then
 * calls initViewM and initDataM in that order. The no-data page works as in AppActivity, looked up in
 * the fragment's view.
 */
public class AppFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    public RxPermissions rxPermissions;

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound late still
     * learns the current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Looked up in the view passed to onViewCreated and null when the layout has no nodata_layout;
     * the show and hide methods then do nothing. When the page exists, nodata_image and
     * nodata_text are expected too.
     */
    private View nodataPage;
    private ImageView nodataImage;
    private TextView nodataText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        rxPermissions = new RxPermissions(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        nodataPage = view.findViewById(R.id.nodata_layout);
        nodataImage = view.findViewById(R.id.nodata_image);
        nodataText = view.findViewById(R.id.nodata_text);
        if (nodataPage != null) {
            // Clicks on the no-data page are throttled to one per 2000 ms before retrying, so
            // rapid taps cannot start several retries.
            RxView.clicks(nodataPage).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(o -> retryInitData());
        }
        initViewM(view);
        initDataM();
    }

    public void initViewM(View view) {
    }

    public void initDataM() {
    }

    /**
     * The default retry only hides the no-data page and loads nothing.
     */
    public void retryInitData() {
        showContentPage();
    }

    public void showNodataPage() {
        showNodataPage(R.mipmap.ic_0322_1_8);
    }

    public void showNodataPage(int showImage) {
        if (nodataPage != null) {
            nodataPage.setVisibility(View.VISIBLE);
            nodataImage.setImageResource(showImage);
            nodataText.setText("暂无数据");
        }
    }

    public void showContentPage() {
        if (nodataPage != null) {
            nodataPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Ending events are emitted before super, so streams bound to PAUSE, STOP, DESTROY_VIEW or
        // DESTROY are disposed while the fragment is still in the earlier state. Starting events
        // are emitted after super.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() keeps callers from casting the result back to the subject and pushing events.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the one current at subscription, for example
        // CREATE with DESTROY and RESUME with PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
