/*
 * Each subclass supplies a view delegate, whose layout id becomes the content in onCreate, and a
 * model. Resume and pause report the concrete class to the application as in front or not. Server
 * requests go through one network model, created on first use. onDestroy clears the collected
 * subscriptions and closes the loading dialog before calling the superclass.
 */
package com.selravan.kids.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.view.dialog.DetermineDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: shows the view delegate's layout, sends requests to the server, holds
 * the screen's subscriptions, shows a loading dialog, and tells the app while it is in front.
 */
public abstract class MvpBaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NetworkModel networkModel;
    private Dialog loading;

    public abstract ViewDelegate getViewDelegate();

    public abstract Model getModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is asked for here, inside the subclass's super.onCreate call, so it must be
        // ready before the subclass's own onCreate code that follows.
        setContentView(getViewDelegate().getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyed by getClass, so each screen class is reported separately.
        MyApplication.getInstance().setIsRunningForeground(getClass(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setIsRunningForeground(getClass(), false);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription added through addDisposable.
        disposables.clear();
        closeLoading();
        super.onDestroy();
    }

    public NetworkModel getNetworkModel() {
        // Built on first use and then kept for the activity's lifetime.
        if (networkModel == null) {
            networkModel = new NetworkModel();
        }
        return networkModel;
    }

    public void loadDataFromServer(SocketRequest request) {
        getNetworkModel().loadDataFromServer(request);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showLoading() {
        // The dialog is built once and reused for each later show.
        if (loading == null) {
            loading = new Dialog(this);
            loading.setCancelable(false);
            loading.setContentView(new ProgressBar(this), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Skips showing while the activity is finishing, when its window may no longer accept a
        // dialog.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void closeLoading() {
        // Dismisses only a showing dialog, so calling this twice, or before showLoading, does
        // nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Asks to confirm: title, text, the confirming button's word, and what it does. */
    public void showDetermine(String title, String content, String buttonText, View.OnClickListener onDetermine) {
        new DetermineDialog(this).setTitle(title).setContent(content).setDetermine(buttonText)
                .setOnClickDetermineListener(onDetermine).show();
    }

    /**
     * Both progress methods just forward to the loading dialog methods.
     */
    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        closeLoading();
    }
}
