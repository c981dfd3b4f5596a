/*
 * Builds injectors from the manifest at run time: getInjectors maps each activity and service
 * class that loads to a factory whose injector calls inject. inject gives BaseActivity subclasses
 * the module's view model factory and fills their null public members. For any other instance, it
 * creates each public, non-static, non-final view model field through that factory.
 */
package modules.loan.app.di;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.lifecycle.ViewModel;

import com.zalbetor.credit.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The application's component: one injector per activity and service the manifest declares. An
 * activity's injector sets its viewModelFactory; a service's injector sets each public view model
 * field it has.
 */
public final class AppComponent {
    private final AppModule appModule;
    private final Application application;

    /**
     * attach must come first, because the module's provide reads the application and network
     * module set there.
     */
    public AppComponent(NetworkModule networkModule, AppModule appModule, Application application, DefaultConstructorMarker marker) {
        this.appModule = appModule;
        this.application = application;
        appModule.attach(application, networkModule);
    }

    /**
     * A new map on each call; only activities and services are requested, so other components get
     * no injector.
     */
    public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    add(injectors, activity.name);
                }
            }
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    add(injectors, service.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return injectors;
    }

    private void add(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors, String className) {
        Class<?> type;
        try {
            // false loads the class without running its static initializers; only the Class key is
            // needed.
            type = Class.forName(className, false, application.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return; // declared but not part of this build
        }
        // create ignores its argument and returns an injector that passes whatever it gets to
        // inject.
        AndroidInjector.Factory<Object> factory = instance -> this::inject;
        injectors.put(type, () -> factory);
    }

    void inject(Object instance) {
        if (instance instanceof BaseActivity) {
            ((BaseActivity) instance).setViewModelFactory(appModule.provideViewModelFactory());
            injectMembers(instance);
            return;
        }
        // getFields includes inherited public fields; each match gets a new view model on every
        // inject, replacing any value it held.
        for (Field field : instance.getClass().getFields()) {
            if (ViewModel.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())
                    && !Modifier.isFinal(field.getModifiers())) {
                try {
                    field.set(instance, appModule.provideViewModelFactory().create(field.getType().asSubclass(ViewModel.class)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * An activity's members to be injected (Kotlin lateinit properties: public fields still null,
     * such as ConfirmOrderActivity's managers) each get a new instance of their class.
     */
    private void injectMembers(Object instance) {
        // Only the class's own fields are read, not its superclasses'. The prefixes also skip
        // androidx and javax types: a field of an androidx type stays as it is, while one of a
        // project class with a public no-argument constructor is built.
        for (Field field : instance.getClass().getDeclaredFields()) {
            Class<?> type = field.getType();
            int modifiers = field.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                    || ViewModel.class.isAssignableFrom(type) || type.getName().startsWith("android")
                    || type.getName().startsWith("java")) {
                continue;
            }
            try {
                if (field.get(instance) == null) {
                    // Uses the no-argument constructor directly, not AppModule, so each activity
                    // gets its own instance; a field already set is kept.
                    field.set(instance, type.getConstructor().newInstance());
                }
            } catch (NoSuchMethodException e) {
                // not built without arguments: not one of the injected members
            } catch (ReflectiveOperationException e) {
                // A class that has a public no-argument constructor but still cannot be created,
                // such as an abstract one, fails here.
                throw new IllegalStateException(e);
            }
        }
    }
}
