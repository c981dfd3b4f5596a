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

    public AppComponent(NetworkModule networkModule, AppModule appModule, Application application, DefaultConstructorMarker marker) {
        this.appModule = appModule;
        this.application = application;
        appModule.attach(application, networkModule);
    }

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
            type = Class.forName(className, false, application.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return; // declared but not part of this build
        }
        AndroidInjector.Factory<Object> factory = instance -> this::inject;
        injectors.put(type, () -> factory);
    }

    void inject(Object instance) {
        if (instance instanceof BaseActivity) {
            ((BaseActivity) instance).setViewModelFactory(appModule.provideViewModelFactory());
            return;
        }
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
}
