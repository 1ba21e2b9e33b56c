/*
 * Activity base that connects hiltViewModel() to hand-built components. On creation it injects the
 * activity. Hilt's factory then asks generatedComponent() for the activity entry point, and a
 * reflection proxy answers from ViewModelModule. ViewModelModule is built lazily from the
 * application's AppComponent and supplies the view-model class names and the builder that makes
 * each ViewModelFactory.
 */
package app.viewmodel

import android.os.Bundle
import app.core.BaseActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.component.GeneratedComponentHolder
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.android.components.ViewModelComponent as HiltViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import java.lang.reflect.Proxy

/**
 * The activity base that Hilt's code generator would write: its component hands hiltViewModel()
 * the view models of the app's own components (AppComponent, ViewModelModule, ViewModelFactory).
 */
abstract class GsonConverter : BaseActivity(), GeneratedComponentHolder {
    @JvmField
    var injected = false

    private val activityComponent: ViewModelModule by lazy {
        // The application must be a GeneratedComponentHolder whose component is an AppComponent;
        // otherwise the cast fails on first use.
        val appComponent = (application as GeneratedComponentHolder).generatedComponent() as AppComponent
        ViewModelModule(appComponent, ViewModelComponent(appComponent))
    }

    private val viewModelComponentBuilder = object : ViewModelComponentBuilder {
        // Both setters return the builder without keeping their argument, so build() depends only
        // on activityComponent.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): HiltViewModelComponent =
            ViewModelFactory(activityComponent.component, activityComponent.viewModelComponent)
    }

    // Hilt reads the activity component through an entry point it keeps package-private, so the
    // component is a proxy that answers it from ViewModelModule, and runs injection as Clearable.
    private val component: Any by lazy {
        val creator = Class.forName(
            "dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ActivityCreatorEntryPoint"
        )
        // Each class name is loaded and mapped to false, and onCleared goes to ViewModelModule.
        // Every other call, including Object methods such as toString, is invoked reflectively on
        // activityComponent.
        Proxy.newProxyInstance(creator.classLoader, arrayOf(creator, Clearable::class.java, GeneratedComponent::class.java)) { _, method, args ->
            when (method.name) {
                "getViewModelKeys" -> activityComponent.viewModelClassNames.associate { Class.forName(it) to false }
                "getViewModelComponentBuilder" -> viewModelComponentBuilder
                "onCleared" -> activityComponent.onCleared()
                else -> method.invoke(activityComponent, *(args ?: emptyArray()))
            }
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class's creation code runs.
        ActivityInjector(this).injectActivity()
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
}
