/*
 * Builds objects by reflection: build takes the public constructor with the most parameters and
 * asks provide for each argument, recursing until every parameter is met. provide returns the
 * application for context types, the network module's client for ApiClient, a new object for each
 * view model type, and one cached instance for any other type.
 */
package modules.loan.app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalbetor.credit.net.ApiClient;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides the view model factory. A view model, and each repository or helper its constructor
 * takes, is built from its public constructor with the most parameters; the application context and
 * the API client come from here, and non-view-model objects are shared.
 */
public final class AppModule {
    private final Map<Class<?>, Object> shared = new HashMap<>();
    private Application application;
    private NetworkModule networkModule;
    private ViewModelProvider.Factory factory;

    synchronized void attach(Application application, NetworkModule networkModule) {
        this.application = application;
        this.networkModule = networkModule;
    }

    public synchronized ViewModelProvider.Factory provideViewModelFactory() {
        // Made once and reused; create always builds a new view model, never a cached one.
        if (factory == null) {
            factory = new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return modelClass.cast(build(modelClass));
                }
            };
        }
        return factory;
    }

    synchronized Object provide(Class<?> type) {
        // isInstance also matches any superclass or interface of the application's class.
        if (type == Context.class || type == Application.class || type.isInstance(application)) {
            return application;
        }
        if (type == ApiClient.class) {
            return networkModule.provideApiClient();
        }
        if (ViewModel.class.isAssignableFrom(type)) {
            return build(type);
        }
        Object instance = shared.get(type);
        if (instance == null) {
            // An instance is cached only after it is built, so a cycle such as A needing B and B
            // needing A recurses until the stack overflows.
            instance = build(type);
            shared.put(type, instance);
        }
        return instance;
    }

    private Object build(Class<?> type) {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : type.getConstructors()) {
            // On a tie the first constructor met wins, and getConstructors returns them in no set
            // order.
            if (chosen == null || constructor.getParameterCount() > chosen.getParameterCount()) {
                chosen = constructor;
            }
        }
        if (chosen == null) {
            throw new IllegalArgumentException("no public constructor: " + type.getName());
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = provide(types[i]);
        }
        try {
            return chosen.newInstance(args);
        } catch (Exception e) {
            // Any constructor failure, including an exception thrown inside the constructor, is
            // wrapped with the type's name.
            throw new RuntimeException("cannot build " + type.getName(), e);
        }
    }
}
