/*
 * Checks that when its ViewModelStore is cleared, a BaseVM made through a ViewModelProvider
 * disposes what its private disposables set holds. Clearing the store calls the ViewModel's
 * onCleared.
 */
package me.velraren.base.mvvm;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;

import org.junit.Test;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertTrue;

public class BaseVMTest {
    @Test
    public void clearingTheStoreDisposesTheSubscriptions() throws Exception {
        ViewModelStore store = new ViewModelStore();
        BaseVM vm = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(BaseVM.class);
        // The set is private, so the test reaches it by reflection.
        Field f = BaseVM.class.getDeclaredField("disposables");
        f.setAccessible(true);
        CompositeDisposable subs = (CompositeDisposable) f.get(vm);
        Disposable d = Disposables.empty(), late = Disposables.empty();
        subs.add(d);
        store.clear();
        assertTrue(d.isDisposed());
        // A disposed CompositeDisposable disposes any later addition at once, which this checks.
        subs.add(late);
        assertTrue(late.isDisposed());
    }
}
