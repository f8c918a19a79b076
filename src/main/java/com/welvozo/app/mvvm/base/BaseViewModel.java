/*
 * Supplies screen view models and lets them observe LiveData against their screen's lifecycle.
 * of() reads the concrete model class from the owner's generic superclass and gets it from the
 * owner's ViewModelProvider with the Android factory. It then records the owner, so that observe()
 * can bind observers to that owner.
 */
package com.welvozo.app.mvvm.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * View model of the MVVM screens. observe() ties an observer to the screen that owns this model,
 * so it stops with the screen.
 */
public class BaseViewModel extends AndroidViewModel {
    /**
     * Set by of() each time the model is fetched, so it follows the latest screen that asked for
     * the model.
     */
    private LifecycleOwner mOwner;

    public BaseViewModel(Application application) {
        super(application);
    }

    void setOwner(LifecycleOwner owner) {
        mOwner = owner;
    }

    public <T> void observe(LiveData<T> liveData, Observer<T> observer) {
        // Needs the owner set by of(); a model created any other way has none.
        liveData.observe(mOwner, observer);
    }

    /**
     * The model named by the owner class's type argument (BaseViewModel when it has none), kept
     * in the owner's store.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM of(Object owner, Class<?> base) {
        Class<? extends ViewModel> cls = BaseViewModel.class;
        Class<?> c = owner.getClass();
        // Example: for Shop extends Home and Home extends BaseFragment<HomeVM>, the loop moves
        // from Shop to Home, whose superclass is the base. If no class in the chain extends base
        // directly, c runs past Object to null and the default model is kept.
        while (c != null && c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        if (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only a concrete class is used; a type variable, as in X<V extends BaseViewModel>
                // extends BaseFragment<V>, leaves BaseViewModel.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    cls = (Class<? extends ViewModel>) arg;
                }
            }
        }
        ViewModelProvider provider;
        // Fragments and activities have separate stores, so a fragment gets its own instance even
        // of a class its activity also uses.
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            provider = new ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(fragment.getActivity().getApplication()));
        } else {
            FragmentActivity activity = (FragmentActivity) owner;
            // AndroidViewModelFactory builds the class through a constructor taking Application,
            // so a model class needs one like BaseViewModel's.
            provider = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(activity.getApplication()));
        }
        // The provider returns the instance already stored for cls if there is one, so repeated
        // calls give the same model.
        VM vm = (VM) provider.get(cls);
        vm.setOwner((LifecycleOwner) owner);
        return vm;
    }
}
