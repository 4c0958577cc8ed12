/*
 * A ViewModel owning a CompositeDisposable that it disposes when cleared, ending every
 * subscription added to it.
 */
package me.velraren.base.mvvm;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public final class BaseVM extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseVM() {
        super();
    }

    @Override
    protected void onCleared() {
        // release the subscriptions held by this VM
        this.disposables.dispose();
        super.onCleared();
    }
}
